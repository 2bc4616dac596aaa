/*
 * Background intent service that builds an update-location request from the intent's extras and
 * sends it through ApiClient, expecting an UpdateLocationResponse. It reports through
 * BaseIntentService: onSuccess on HTTP 200, otherwise onFail with the first server error code or
 * 0. Intents without extras get no callback.
 */
package app.core;

import android.content.Intent;

public class UpdateBraceletLocationService extends BaseIntentService {

    public UpdateBraceletLocationService() {
        super("be.fennetia.mybino.bracelet.location.service.UpdateBraceletLocationIntentService", "UpdateBraceletLocationIntentService");
    }

    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            try {
                UpdateBraceletLocationRequest request = new UpdateBraceletLocationRequest(this, intent.getExtras());
                ApiClient client = new ApiClient(getApplicationContext());
                UpdateLocationResponse response = client.execute(request, UpdateLocationResponse.class);
                if (response == null) {
                    onFail(0);
                    return;
                }
                switch (response.getStatusCode()) {
                    case 200:
                        onSuccess();
                        return;
                    default:
                        // The header, list and size checks cover replies without error details;
                        // for example, a 500 with an empty error list reports code 0.
                        if (response.getHeader() != null && response.getHeader().getErrors() != null && response.getHeader().getErrors().size() > 0) {
                            onFail(response.getHeader().getErrors().get(0).getCode());
                            return;
                        } else {
                            onFail(0);
                            return;
                        }
                }
            } catch (Exception e) {
                // Exceptions from building or executing the request also end in onFail(0).
                e.printStackTrace();
                onFail(0);
            }
        }
    }
}
