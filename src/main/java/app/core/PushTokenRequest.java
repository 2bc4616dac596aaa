/*
 * Request body that adds the push token, serialized by Gson under the key push_token, to whatever
 * the context-built base request carries.
 */
package app.core;

import android.content.Context;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;

import com.google.gson.annotations.SerializedName;

public class PushTokenRequest extends AbstractKidswatchRequest {
    @SerializedName("push_token")
    private String pushToken;


    public PushTokenRequest(Context context, String pushToken) {
        super(context);
        this.pushToken = pushToken;
    }

}
