/*
 * Points the shared web service base at the RegisterBracelet endpoint, passing the address and the
 * context to the parent constructor.
 */
package be.fennetia.mybino.register.ws;

import android.content.Context;

import be.fennetia.mybino.ws.AbstractKidswatchWebService;

public class RegisterBraceletWebService extends AbstractKidswatchWebService {
    public RegisterBraceletWebService(Context context) {
        super(context, "https://ws.bracelet-service.example/api/public/v1/RegisterBracelet");
    }
}
