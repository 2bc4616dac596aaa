/*
 * Asks the server to delete a bracelet described by the intent extras. On a 200 reply it removes
 * the matching local row and reports success through the base class. Every other outcome reports
 * onFail with a server error code or 0.
 */
package be.fennetia.mybino.register.service;

import android.content.Intent;

import java.net.HttpURLConnection;

import be.fennetia.mybino.register.ws.DeleteBraceletRequest;
import be.fennetia.mybino.register.ws.DeleteBraceletResponse;
import be.fennetia.mybino.register.ws.DeleteBraceletWebService;
import app.core.BaseIntentService;
import app.core.BraceletContract;

public class DeleteBraceletIntentService extends BaseIntentService {

    public static final String ACTION_DELETE_BRACELET = "be.fennetia.mybino.register.service.DeleteBraceletIntentService";

    public DeleteBraceletIntentService() {
        super(ACTION_DELETE_BRACELET, "DeleteBraceletIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or missing extras returns without calling onSuccess or onFail.
        if(intent == null || intent.getExtras() == null)
            return;

        try {
            final DeleteBraceletRequest request = new DeleteBraceletRequest(DeleteBraceletIntentService.this, intent.getExtras());
            final DeleteBraceletResponse response = new DeleteBraceletWebService(getApplicationContext()).execute(request, DeleteBraceletResponse.class);

            if(response != null) {
                switch(response.getStatusCode()) {
                    case HttpURLConnection.HTTP_OK:
                        // The local id comes from extra_bracelet_id. A missing id reads as 0,
                        // which reports onFail(0) even though the server accepted the delete.
                        long id = intent.getExtras().getLong("extra_bracelet_id", 0);
                        if(id != 0) {
                            getContentResolver().delete(BraceletContract.BRACELET_URI, "bracelets_id = ?", new String[]{String.valueOf(id)});

                            onSuccess();
                        } else {
                            onFail(0);
                        }
                        break;
                    default:
                        // Only the first error in the response header is passed on. An absent
                        // header or an empty list maps to code 0.
                        if(response.getHeader() != null && response.getHeader().getErrors() != null && response.getHeader().getErrors().size() > 0)
                            onFail(response.getHeader().getErrors().get(0).getCode());
                        else onFail(0);
                        break;
                }
            } else {
                onFail(0);
            }

        } catch(Exception e) {
            e.printStackTrace();
            onFail(0);
        }
    }
}
