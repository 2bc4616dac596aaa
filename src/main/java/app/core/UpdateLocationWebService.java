/*
 * Binds the base web service to the location update endpoint for a given context.
 */
package app.core;

import android.content.Context;

import be.fennetia.mybino.ws.AbstractKidswatchWebService;

public final class UpdateLocationWebService extends AbstractKidswatchWebService {

    public UpdateLocationWebService(Context context) {
        super(context, "https://service.example/api/public/v1/UpdateLocation");
    }

}
