/*
 * Cancels the named notification, sends the approval to the server, and reports the outcome
 * through the base service's onSuccess or onFail. Only status 200 counts as success. Any other
 * reply reports the first server error code, or 0 when there is no response or no error list.
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Approves or declines a link request (extra_request_id, extra_approved). When started from the
 * request's notification, extra_notification_id names the notification to cancel. The outcome is
 * the broadcast that PendingRequestReceiver handles.
 */
public class RequestApprovalService extends BaseIntentService {
    public RequestApprovalService() {
        super("be.fennetia.mybino.pendingrequests.service.ApproveConnectionIntentService", "RequestApprovalService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without extras there is nothing to send, and unlike SendEmailService no failure is
        // reported.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        // The notification is cancelled before the server call, so it goes away even when the
        // request then fails.
        if (extras.containsKey("extra_notification_id")) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(extras.getInt("extra_notification_id"));
        }
        try {
            KidswatchAckResponse response = new ApproveConnectionWebService(getApplicationContext()).execute(
                    new ApproveConnectionRequest(this, extras), KidswatchAckResponse.class);
            if (response != null && response.getStatusCode() == 200) {
                onSuccess();
            } else if (response == null || response.getHeader() == null || response.getHeader().getErrors() == null
                    || response.getHeader().getErrors().isEmpty()) {
                onFail(0);
            } else {
                onFail(response.getHeader().getErrors().get(0).getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFail(0);
        }
    }
}
