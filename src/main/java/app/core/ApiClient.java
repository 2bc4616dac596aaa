/*
 * Chooses the web service for a request by its runtime type and runs it. UpdateLocationRequest
 * gets its own service class. Four other request types get a generic Endpoint whose URL is API_URL
 * plus the endpoint name. Any other type throws IllegalArgumentException.
 */
package app.core;

import android.content.Context;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;
import be.fennetia.mybino.ws.AbstractKidswatchResponse;
import be.fennetia.mybino.ws.AbstractKidswatchWebService;

/**
 * Sends a request to the endpoint that its type belongs to, for the requests that have no web
 * service class of their own.
 */
public class ApiClient {

    private static final String API_URL = "https://api.example/api/public/v1/";

    private final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public <T extends AbstractKidswatchResponse> T execute(AbstractKidswatchRequest request, Class<T> responseClass) {
        return webServiceFor(request).execute(request, responseClass);
    }

    private AbstractKidswatchWebService webServiceFor(AbstractKidswatchRequest request) {
        if (request instanceof UpdateLocationRequest) {
            return new UpdateLocationWebService(context);
        }
        String endpoint;
        if (request instanceof GetPendingRequestRequest) {
            endpoint = "GetPendingRequest";
        } else if (request instanceof DeleteConnectionRequest) {
            endpoint = "DeleteConnection";
        } else if (request instanceof UpdateBraceletLocationRequest) {
            endpoint = "UpdateBraceletLocation";
        } else if (request instanceof LoginRequest) {
            endpoint = "Login";
        } else {
            throw new IllegalArgumentException("no endpoint for " + request.getClass().getSimpleName());
        }
        // For a LoginRequest the URL ends in "Login".
        return new Endpoint(context, API_URL + endpoint);
    }

    /**
     * Only binds a URL to the shared web service behaviour for each generic endpoint.
     */
    private static final class Endpoint extends AbstractKidswatchWebService {
        Endpoint(Context context, String url) {
            super(context, url);
        }
    }
}
