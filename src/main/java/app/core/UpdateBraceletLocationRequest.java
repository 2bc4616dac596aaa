package app.core;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

import be.fennetia.mybino.bracelet.location.model.RecentLocation;
import be.fennetia.mybino.ws.AbstractKidswatchRequest;

/**
 * Reports where a bracelet of someone else was seen: its beacon ids (sent as Strings by
 * BeaconService) and the place.
 */
public class UpdateBraceletLocationRequest extends AbstractKidswatchRequest {

    @SerializedName("uuid")
    private String uuid;
    @SerializedName("major")
    private int major;
    @SerializedName("minor")
    private int minor;
    @SerializedName("location")
    private RecentLocation location;

    public UpdateBraceletLocationRequest(Context context, Bundle bundle) {
        super(context);
        uuid = bundle.getString("extra_uuid");
        major = Integer.parseInt(bundle.getString("extra_major"));
        minor = Integer.parseInt(bundle.getString("extra_minor"));
        location = bundle.getParcelable("extra_location");
    }
}
