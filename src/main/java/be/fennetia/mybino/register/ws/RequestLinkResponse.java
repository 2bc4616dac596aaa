/*
 * Returns the pending request created by a link request; Gson fills it from the pending_request
 * key, and it is read through the getter.
 */
package be.fennetia.mybino.register.ws;

import be.fennetia.mybino.model.PendingRequest;
import be.fennetia.mybino.ws.AbstractKidswatchResponse;

import com.google.gson.annotations.SerializedName;

public class RequestLinkResponse extends AbstractKidswatchResponse {
    @SerializedName("pending_request")
    private PendingRequest pendingRequest;

    public PendingRequest getPendingRequest() {
        return pendingRequest;
    }
}
