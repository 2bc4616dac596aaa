/*
 * Sends the reset-password request through AlarmWebService and turns the reply into onSuccess, or
 * into onFail with the first server error code or 0.
 */
package app.core;

import android.content.Intent;

/**
 * Sends the forgotten-password request for the e-mail address in extra_email; the result goes to
 * the login screen's ResetPasswordReceiver.
 */
public class SendEmailService extends BaseIntentService {

    public static final String ACTION_SEND_EMAIL = "be.fennetia.mybino.account.service.SendEmailIntentService";

    public SendEmailService() {
        super(ACTION_SEND_EMAIL, "SendEmailIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing intent or missing extras still reports failure 0, so the login screen always
        // hears back.
        if (intent == null || intent.getExtras() == null) {
            onFail(0);
            return;
        }
        try {
            // If the response is null, the getStatusCode call throws and the catch reports failure
            // 0.
            KidswatchAckResponse response = new AlarmWebService(new ApiClient(getApplicationContext()))
                    .execute(new ResetPasswordRequest(this, intent.getStringExtra("extra_email")), KidswatchAckResponse.class);
            if (response.getStatusCode() == 200) {
                onSuccess();
            } else if (response.hasErrors()) {
                onFail(response.getHeader().getErrors().get(0).getCode());
            } else {
                onFail(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFail(0);
        }
    }
}
