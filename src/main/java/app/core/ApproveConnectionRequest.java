/*
 * Request body that carries a request id and an approval flag. Both are read from a Bundle, and
 * Gson serializes them under request_id and approved.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;

import com.google.gson.annotations.SerializedName;

public class ApproveConnectionRequest extends AbstractKidswatchRequest {

    @SerializedName("request_id")
    private long requestId;

    @SerializedName("approved")
    private boolean approved;

    public ApproveConnectionRequest(Context context, Bundle bundle) {
        super(context);

        // A missing key yields the Bundle defaults, so the id becomes 0 and approved becomes
        // false.
        this.requestId = bundle.getLong("extra_request_id");
        this.approved = bundle.getBoolean("extra_approved");
    }

    @Override
    public String toString() {
        return "ApproveConnectionRequest{" +
                "requestId=" + requestId +
                ", approved=" + approved +
                '}';
    }


}
