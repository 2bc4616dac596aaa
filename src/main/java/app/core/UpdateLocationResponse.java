/*
 * Response type for the location update, adding nothing to its base class.
 */
package app.core;

import be.fennetia.mybino.ws.AbstractKidswatchResponse;

public class UpdateLocationResponse extends AbstractKidswatchResponse {

}
