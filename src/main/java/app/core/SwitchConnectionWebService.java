package app.core;

import android.content.Context;

import be.fennetia.mybino.ws.AbstractKidswatchWebService;

/**
 * Posts to the SwitchConnection endpoint: moves a linked user to another of the owner's bracelets.
 */
public final class SwitchConnectionWebService extends AbstractKidswatchWebService {

    public SwitchConnectionWebService(Context context) {
        super(context, "https://api.example/api/public/v1/SwitchConnection");
    }
}
