/*
 * Carries the id of a bracelet to delete, read from a Bundle under EXTRA_BRACELET_ID.
 */
package be.fennetia.mybino.register.ws;

import android.content.Context;
import android.os.Bundle;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;

import com.google.gson.annotations.SerializedName;

public class DeleteBraceletRequest extends AbstractKidswatchRequest {
    public static final String EXTRA_BRACELET_ID = "extra_bracelet_id";

    /**
     * Gson writes this field under the key bracelet_id; getLong yields 0 when the extra is absent.
     */
    @SerializedName("bracelet_id")
    private long braceletId;

    public DeleteBraceletRequest(Context context, Bundle extras) {
        super(context);

        this.braceletId = extras.getLong(EXTRA_BRACELET_ID);
    }
}
