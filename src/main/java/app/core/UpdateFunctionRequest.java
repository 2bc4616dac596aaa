package app.core;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;

/**
 * Renames what a linked user is to the child (the linked user's function).
 */
public class UpdateFunctionRequest extends AbstractKidswatchRequest {

    @SerializedName("connection_id")
    private long connectionId;
    @SerializedName("function")
    private String function;

    public UpdateFunctionRequest(Context context, Bundle bundle) {
        super(context);
        connectionId = bundle.getLong("extra_connection_id");
        function = bundle.getString("extra_function");
    }
}
