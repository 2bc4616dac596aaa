/*
 * Points the inherited web-service behaviour at the ApproveConnection endpoint URL and adds no
 * request or response handling of its own.
 */
package app.core;

import android.content.Context;

import be.fennetia.mybino.ws.AbstractKidswatchWebService;

public final class ApproveConnectionWebService extends AbstractKidswatchWebService
{
    public ApproveConnectionWebService(Context context)
    {
        super(context, "https://api.example/api/public/v1/ApproveConnection");
    }
}
