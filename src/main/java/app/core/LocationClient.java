/*
 * Fetches a bracelet's recent locations. getLocation wraps the bracelet id in a request body and
 * has the base web service post it to the endpoint bound in the constructor, reading the answer as
 * a LocationResponse.
 */
package app.core;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;
import be.fennetia.mybino.ws.AbstractKidswatchWebService;

/**
 * Posts to the GetBraceletLocation endpoint: where a bracelet was seen lately.
 */
public final class LocationClient extends AbstractKidswatchWebService {

    public LocationClient(Context context) {
        super(context, "https://api.example/api/public/v1/GetBraceletLocation");
    }

    public LocationResponse getLocation(Context context, long braceletId) {
        // The context passed here goes to the request body; the one given to the constructor goes
        // to the service.
        return execute(new BraceletLocationRequest(context, braceletId), LocationResponse.class);
    }

    private static final class BraceletLocationRequest extends AbstractKidswatchRequest {
        @SerializedName("bracelet_id")
        private final long braceletId;

        BraceletLocationRequest(Context context, long braceletId) {
            super(context);
            this.braceletId = braceletId;
        }
    }
}
