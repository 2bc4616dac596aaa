/*
 * Copies the connection id and the new bracelet id from a Bundle into the JSON fields
 * connection_id and bracelet_id.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;

/**
 * Moves a linked user to another of the owner's bracelets.
 */
public class SwitchConnectionRequest extends AbstractKidswatchRequest {

    @SerializedName("connection_id")
    private long connectionId;
    @SerializedName("bracelet_id")
    private long braceletId;

    public SwitchConnectionRequest(Context context, Bundle bundle) {
        super(context);
        // Bundle.getLong returns 0 for a missing extra, so an absent id is sent as 0.
        connectionId = bundle.getLong("extra_connection_id");
        braceletId = bundle.getLong("extra_new_bracelet_id");
    }
}
