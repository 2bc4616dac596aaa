/*
 * Binds the UpdateBracelet endpoint address to the shared web service base, passing it with the
 * context to the parent.
 */
package be.fennetia.mybino.register.ws;

import android.content.Context;

import be.fennetia.mybino.ws.AbstractKidswatchWebService;

public class UpdateBraceletWebService extends AbstractKidswatchWebService {
    public UpdateBraceletWebService(Context context) {
        super(context, "https://ws.bracelet-service.example/api/public/v1/UpdateBracelet");
    }
}
