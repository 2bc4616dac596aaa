package app.core;

import android.content.Context;

import be.fennetia.mybino.ws.AbstractKidswatchWebService;

/**
 * Points the shared web-service base at the UpdateFunction endpoint.
 */
public final class UpdateFunctionService extends AbstractKidswatchWebService {
  public UpdateFunctionService(Context context) {
    super(context, "https://webservices.example/api/public/v1/UpdateFunction");
  }
}
