/*
 * Request body for the set-alarm call, serialized by Gson under the annotated names and built from
 * the same extras bundle that AlarmActivity receives.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import be.fennetia.mybino.model.Location;
import be.fennetia.mybino.ws.AbstractKidswatchRequest;

import com.google.gson.annotations.SerializedName;

public class SetAlarmRequest extends AbstractKidswatchRequest {

    @SerializedName("bracelet_id")
    private long braceletId;

    @SerializedName("alarm")
    private boolean alarm;

    @SerializedName("location")
    private Location location;

    public SetAlarmRequest(Context context, Bundle bundle) {
        super(context);
        // Missing extras give alarm false, a null location and bracelet id 0.
        this.alarm = bundle.getBoolean("extra_alarm", false);
        this.location = bundle.getParcelable("extra_location");
        this.braceletId = bundle.getLong("extra_bracelet_id");
    }
}
