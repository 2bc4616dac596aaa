/*
 * Gson-mapped sync reply that adds a user id, users, a unique id, bracelets and pending requests
 * to the base response fields. BraceletSyncWriter reads the package-private fields directly.
 */
package app.core;

import be.fennetia.mybino.model.Bracelet;
import be.fennetia.mybino.model.PendingRequest;
import be.fennetia.mybino.model.User;
import be.fennetia.mybino.ws.AbstractKidswatchResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncResponse extends AbstractKidswatchResponse {
    /**
     * Stays 0 when the key is absent, which the writer takes as no user id.
     */
    @SerializedName("user_id")
    long userId;

    @SerializedName("users")
    List<User> users;

    @SerializedName("unique_id")
    public String uniqueId;

    /**
     * Null when the key is absent, in which case the writer clears the bracelet tables instead of
     * inserting.
     */
    @SerializedName("bracelets")
    List<Bracelet> bracelets;

    @SerializedName("pending_requests")
    List<PendingRequest> pendingRequests;

    @Override
    public String toString() {
        return "SyncResponse{" +
                "userId=" + userId +
                ", users=" + users +
                ", uniqueId=" + uniqueId +
                ", bracelets=" + bracelets +
                ", pendingRequests=" + pendingRequests +
                "} " + super.toString();
    }
}
