/*
 * Request body for a location update: it reads the unique id and location from a bundle, and Gson
 * serializes them under unique_id and location.
 */
package app.core;

import android.os.Bundle;

import be.fennetia.mybino.model.Location;
import be.fennetia.mybino.ws.AbstractKidswatchRequest;

import com.google.gson.annotations.SerializedName;

public class UpdateLocationRequest extends AbstractKidswatchRequest {

    @SerializedName("unique_id")
    private String uniqueId;

    @SerializedName("location")
    private Location location;

    public UpdateLocationRequest(UpdateLocationIntentService intentService, Bundle bundle) {
        super(intentService);
        // A missing key leaves the matching field null.
        uniqueId = bundle.getString("extra_unique_id");
        location = bundle.getParcelable("extra_location");
    }

}
