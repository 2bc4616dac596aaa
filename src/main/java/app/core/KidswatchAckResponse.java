/*
 * Response type that adds nothing to AbstractKidswatchResponse.
 */
package app.core;

import be.fennetia.mybino.ws.AbstractKidswatchResponse;

public class KidswatchAckResponse extends AbstractKidswatchResponse {
}
