package app.core;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;

/**
 * Logs a user in with e-mail and password; the answer's header carries the auth token.
 */
public class LoginRequest extends AbstractKidswatchRequest {

    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;

    public LoginRequest(Context context, String email, String password) {
        super(context);
        this.email = email;
        this.password = password;
    }
}
