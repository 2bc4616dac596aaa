package app.core;

import android.content.Context;

import be.fennetia.mybino.ws.AbstractKidswatchWebService;

public final class SyncWebService extends AbstractKidswatchWebService {

    /**
     * Constructs a new SyncWebService object.
     *
     * @param context the context
     */
    protected SyncWebService(Context context) {
        // Every instance is bound to this one fixed Sync endpoint.
        super(context, "https://api.example/api/public/v1/Sync");
    }
}
