/*
 * Travels between components as a Parcel, and to and from the server as JSON under the
 * SerializedName keys.
 */
package be.fennetia.mybino.bracelet.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.core.RecentLocationCreator;

/**
 * A place where a bracelet was seen, with when (seconds since the epoch, set by the server).
 */
public class RecentLocation implements Parcelable {

    /**
     * The creator lives in another class; the system finds it through this public static field
     * named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new RecentLocationCreator();

    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("accuracy")
    private float accuracy;
    @SerializedName("time")
    private long time;

    /**
     * time stays 0 from this constructor until a server response fills it.
     */
    public RecentLocation(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    /**
     * Fields are read in the order writeToParcel writes them; changing one order without the other
     * would scramble every field.
     */
    public RecentLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        accuracy = in.readFloat();
        time = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(accuracy);
        dest.writeLong(time);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Seconds since the epoch. */
    public long getTime() {
        return time;
    }
}
