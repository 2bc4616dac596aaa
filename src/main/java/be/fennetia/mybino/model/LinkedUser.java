/*
 * Describes one user's link to a bracelet, read from JSON by Gson and passed between components as
 * a Parcelable. braceletId and id have no SerializedName, so Gson maps them under those field
 * names.
 */
package be.fennetia.mybino.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LinkedUser implements Parcelable {
    @SerializedName("connection_id")
    private long connectionId;
    private long braceletId;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("function")
    private String function;
    private long id;

    /**
     * Reads userId, function, connectionId, braceletId and id, which is writeToParcel's order, not
     * the declaration order; both sides must change together.
     */
    protected LinkedUser(Parcel in) {
        userId = in.readLong();
        function = in.readString();
        connectionId = in.readLong();
        braceletId = in.readLong();
        id = in.readLong();
    }

    public long getConnectionId() {
        return connectionId;
    }

    public long getBraceletId() {
        return braceletId;
    }

    public long getUserId() {
        return userId;
    }

    public String getFunction() {
        return function;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(function);
        dest.writeLong(connectionId);
        dest.writeLong(braceletId);
        dest.writeLong(id);
    }

    public static final Parcelable.Creator<LinkedUser> CREATOR = new Parcelable.Creator<LinkedUser>() {
        @Override
        public LinkedUser createFromParcel(Parcel in) {
            return new LinkedUser(in);
        }

        @Override
        public LinkedUser[] newArray(int size) {
            return new LinkedUser[size];
        }
    };
}
