/*
 * Sends a link request for a bracelet to the server. On a 200 reply it stores the returned pending
 * request locally and reports success with the original extras. Non-200 replies report the first
 * server error code, with the extras attached only when such a code exists. A null response or an
 * exception reports onFail(0).
 */
package be.fennetia.mybino.register.service;

import android.content.ContentValues;
import android.content.Intent;

import java.net.HttpURLConnection;

import be.fennetia.mybino.model.PendingRequest;
import be.fennetia.mybino.register.ws.RequestLinkRequest;
import be.fennetia.mybino.register.ws.RequestLinkResponse;
import be.fennetia.mybino.register.ws.RequestLinkWebService;
import app.core.BaseIntentService;
import app.core.BraceletContract;

public class RequestLinkIntentService extends BaseIntentService {

    public static final String ACTION_LINK_REQUEST = "be.fennetia.mybino.register.service.RequestLinkIntentService";

    public RequestLinkIntentService() {
        super(ACTION_LINK_REQUEST, "RequestLinkIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or missing extras returns without reporting any result.
        if(intent == null || intent.getExtras() == null)
            return;

        try {
            final RequestLinkRequest request = new RequestLinkRequest(RequestLinkIntentService.this, intent.getExtras());
            final RequestLinkResponse response = new RequestLinkWebService(getApplicationContext()).execute(request, RequestLinkResponse.class);
            if(response != null) {
                switch(response.getStatusCode()) {
                    case HttpURLConnection.HTTP_OK:
                        // The pending request row is inserted before onSuccess, so the local table
                        // already holds it when success is reported.
                        getContentResolver().insert(BraceletContract.PENDING_REQUEST_URI, createContentValues(response.getPendingRequest()));
                        // Passes back the caller's own extras so the result can be matched to the
                        // request that produced it.
                        onSuccess(intent.getExtras());
                        break;
                    default:
                        if(response.getHeader() != null && response.getHeader().getErrors() != null && response.getHeader().getErrors().size() > 0)
                            onFail(response.getHeader().getErrors().get(0).getCode(), intent.getExtras());
                        else onFail(0);
                        break;
                }
            } else onFail(0);

        } catch(Exception e) {
            e.printStackTrace();
            onFail(0);
        }

    }

    /**
     * Maps the pending request's id, user id and bracelet id to the pending_requests_* columns; no
     * other fields are stored.
     */
    private ContentValues createContentValues(final PendingRequest pendingRequest) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pending_requests_id", pendingRequest.getId());
        contentValues.put("pending_requests_user_id", pendingRequest.getUserId());
        contentValues.put("pending_requests_bracelet_id", pendingRequest.getBraceletId());

        return contentValues;
    }
}
