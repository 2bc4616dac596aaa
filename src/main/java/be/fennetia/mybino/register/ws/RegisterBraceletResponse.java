/*
 * Carries the bracelet that the server returns after registration, read through getBracelet;
 * toString adds the parent's text.
 */
package be.fennetia.mybino.register.ws;

import be.fennetia.mybino.model.Bracelet;
import be.fennetia.mybino.ws.AbstractKidswatchResponse;

public class RegisterBraceletResponse extends AbstractKidswatchResponse {
    private Bracelet bracelet;

    public Bracelet getBracelet() {
        return bracelet;
    }

    @Override
    public String toString() {
        return "RegisterBraceletResponse{" +
                "bracelet=" + bracelet +
                "} " + super.toString();
    }
}
