/*
 * Points AbstractKidswatchWebService at a fixed endpoint: the Context constructor uses the
 * SetAlarm URL, and the ApiClient constructor takes the client's context and the ResetPassword
 * URL.
 */
package app.core;

import android.content.Context;

import be.fennetia.mybino.ws.AbstractKidswatchWebService;

public final class AlarmWebService extends AbstractKidswatchWebService {
    protected AlarmWebService(Context context) {
        super(context, "https://api.example/api/public/v1/SetAlarm");
    }

    public AlarmWebService(ApiClient httpClient) {
        super(httpClient.getContext(), "https://api.example/api/public/v1/ResetPassword");
    }
}
