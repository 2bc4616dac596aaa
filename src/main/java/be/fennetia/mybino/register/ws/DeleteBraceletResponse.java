/*
 * Response type for a bracelet deletion; it adds no fields to its parent.
 */
package be.fennetia.mybino.register.ws;

import be.fennetia.mybino.ws.AbstractKidswatchResponse;

public class DeleteBraceletResponse extends AbstractKidswatchResponse {
}
