package app.core;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;

/**
 * Asks the server for one link request, by the id a push message gives.
 */
public class GetPendingRequestRequest extends AbstractKidswatchRequest {

    @SerializedName("request_id")
    private long requestId;

    public GetPendingRequestRequest(Context context, Bundle bundle) {
        super(context);
        requestId = bundle.getInt("extra_pending_request_id");
    }
}
