/*
 * Holds the bracelet and user returned by a bracelet lookup. The fields have no setters, so only
 * deserialization fills them.
 */
package be.fennetia.mybino.register.ws;

import be.fennetia.mybino.model.Bracelet;
import be.fennetia.mybino.model.User;
import be.fennetia.mybino.ws.AbstractKidswatchResponse;

public class GetBraceletResponse extends AbstractKidswatchResponse {
    private Bracelet bracelet;
    private User user;

    public Bracelet getBracelet() {
        return bracelet;
    }

    public User getUser() {
        return user;
    }

    /**
     * Unlike the other responses here, this does not append the parent's toString text.
     */
    @Override
    public String toString() {
        return "GetBraceletResponse{" +
                "bracelet=" + bracelet +
                ", user=" + user +
                '}';
    }
}
