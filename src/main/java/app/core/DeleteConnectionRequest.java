/*
 * Builds the body of a request that removes one connection: the id comes from the bundle, and Gson
 * sends it as connection_id. A bundle without that key gives 0.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;

/**
 * Removes a linked user from a bracelet.
 */
public class DeleteConnectionRequest extends AbstractKidswatchRequest {

    @SerializedName("connection_id")
    private long connectionId;

    public DeleteConnectionRequest(Context context, Bundle bundle) {
        super(context);
        connectionId = bundle.getLong("extra_connection_id");
    }
}
