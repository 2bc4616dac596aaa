/*
 * Binds the RequestConnection endpoint, which serves link requests, to the shared web service base
 * with the given context.
 */
package be.fennetia.mybino.register.ws;

import android.content.Context;

import be.fennetia.mybino.ws.AbstractKidswatchWebService;

public class RequestLinkWebService extends AbstractKidswatchWebService {
    public RequestLinkWebService(Context context) {
        super(context, "https://ws.bracelet-service.example/api/public/v1/RequestConnection");
    }
}
