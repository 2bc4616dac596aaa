/*
 * Deletes a connection on the server through ApiClient with a DeleteConnectionRequest built from
 * the intent extras. After a 200 response, it removes the matching bracelet_user row from the
 * local content provider. Results are reported through onSuccess or onFail, which pass on the
 * server's first error code when there is one and 0 otherwise.
 */
package app.core;

import android.content.Intent;

import be.fennetia.mybino.ws.AbstractKidswatchResponse;

public class DeleteConnectionIntentService extends BaseIntentService {
    public DeleteConnectionIntentService() {
        super("be.fennetia.mybino.linkedusers.service.DeleteConnectionIntentService", "DeleteConnectionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or one without extras is ignored, and neither onSuccess nor onFail is
        // called.
        if (intent != null && intent.getExtras() != null) {
            try {
                KidswatchAckResponse response = new ApiClient(getApplicationContext()).execute(
                        new DeleteConnectionRequest(this, intent.getExtras()), KidswatchAckResponse.class);
                if (response == null) {
                    onFail(0);
                    return;
                }
                switch (response.getStatusCode()) {
                    case 200:
                        long connectionId = intent.getExtras().getLong("extra_connection_id", 0);
                        // A missing or zero "extra_connection_id" counts as failure even after the
                        // server acknowledged, and no local row is deleted.
                        if (connectionId != 0) {
                            getContentResolver().delete(BraceletContract.BRACELET_USER_URI,
                                    "bracelet_user_id = ?", new String[]{String.valueOf(connectionId)});
                            onSuccess();
                            return;
                        }
                        onFail(0);
                        return;
                    default:
                        // With a non-200 status, only the first error in the response header is
                        // reported; if there is no header or no error, the code is 0.
                        if (response.getHeader() == null || response.getHeader().getErrors() == null || response.getHeader().getErrors().size() <= 0) {
                            onFail(0);
                            return;
                        } else {
                            onFail(((AbstractKidswatchResponse.Header.Message) response.getHeader().getErrors().get(0)).getCode());
                            return;
                        }
                }
            } catch (Exception e) {
                // Any exception, from the request or from the local delete, ends in onFail(0).
                e.printStackTrace();
                onFail(0);
            }
        }
    }
}
