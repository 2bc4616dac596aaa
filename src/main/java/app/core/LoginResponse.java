package app.core;

import com.google.gson.annotations.SerializedName;

import be.fennetia.mybino.ws.AbstractKidswatchResponse;

/**
 * The answer to a login or a new account: who the user is; the auth token comes in the header.
 */
public class LoginResponse extends AbstractKidswatchResponse {
    @SerializedName("user_id")
    public long userId;
    @SerializedName("unique_id")
    public String uniqueId;
}
