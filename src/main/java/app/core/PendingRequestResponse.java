package app.core;

import com.google.gson.annotations.SerializedName;

import be.fennetia.mybino.model.Bracelet;
import be.fennetia.mybino.model.User;
import be.fennetia.mybino.ws.AbstractKidswatchResponse;

/**
 * A link request as the server holds it: who asks, and for which bracelet.
 */
public class PendingRequestResponse extends AbstractKidswatchResponse {
    @SerializedName("user")
    public User user;
    @SerializedName("bracelet")
    public Bracelet bracelet;
}
