package app.core;

import be.fennetia.mybino.ws.AbstractKidswatchResponse;

/**
 * Gives the web service call a concrete type; status and header come from the base class.
 */
public class SetAlarmResponse extends AbstractKidswatchResponse {

    // No data beyond the common response
}
