/*
 * Asks for a bracelet by its numeric id; toString appends the parent's text for logging.
 */
package be.fennetia.mybino.register.ws;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class GetBraceletByIdRequest extends GetBraceletRequest {
    /**
     * Gson sends this under bracelet_id, unlike the plain field names of the beacon variant.
     */
    @SerializedName("bracelet_id")
    private long braceletId;

    public GetBraceletByIdRequest(Context context, long braceletId) {
        super(context);

        this.braceletId = braceletId;
    }

    @Override
    public String toString() {
        return "GetBraceletByIdRequest{" +
                "braceletId=" + braceletId +
                "} " + super.toString();
    }
}
