/*
 * A Parcelable holder of a latitude, a longitude and an accuracy, whose fields Gson maps to JSON
 * keys of the same names. The Parcel constructor reads the three doubles in the order
 * writeToParcel writes them, so any field that is added or reordered must change in both places,
 * and CREATOR is how Android rebuilds an instance from a Parcel.
 */
package be.fennetia.mybino.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A position as the web API takes it: where the user is, or where an alarm was raised.
 */
public class Location implements Parcelable {

    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("accuracy")
    private double accuracy;

    public Location(double latitude, double longitude, double accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    protected Location(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        accuracy = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(accuracy);
    }

    /**
     * Android's Parcelable contract requires a static field with exactly this name.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
