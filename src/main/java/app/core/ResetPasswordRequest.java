package app.core;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;

/**
 * Asks the server to mail a new password to this address.
 */
public class ResetPasswordRequest extends AbstractKidswatchRequest {

    @SerializedName("email")
    private String email;

    public ResetPasswordRequest(Context context, String email) {
        super(context);
        this.email = email;
    }
}
