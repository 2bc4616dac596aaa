/*
 * Carries the bracelet that the server returns after an update, read through getBracelet; toString
 * adds the parent's text.
 */
package be.fennetia.mybino.register.ws;

import be.fennetia.mybino.model.Bracelet;
import be.fennetia.mybino.ws.AbstractKidswatchResponse;

public class UpdateBraceletResponse extends AbstractKidswatchResponse {
    private Bracelet bracelet;

    public Bracelet getBracelet() {
        return bracelet;
    }

    @Override
    public String toString() {
        return "UpdateBraceletResponse{" +
                "bracelet=" + bracelet +
                "} " + super.toString();
    }
}
