/*
 * Holds a pending request's id with a user id and a bracelet id, read from JSON by Gson and passed
 * between components as a Parcelable.
 */
package be.fennetia.mybino.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PendingRequest implements Parcelable {
    @SerializedName("id")
    private long id;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("bracelet_id")
    private long braceletId;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public long getBraceletId() {
        return braceletId;
    }

    @Override
    public String toString() {
        // Lists all three ids, so two requests with the same ids print the same text.
        return "PendingRequest{" +
                "id=" + id +
                ", userId=" + userId +
                ", braceletId=" + braceletId +
                '}';
    }

    /**
     * Reads id, userId and braceletId in the order writeToParcel writes them; since all three are
     * longs, reordering only one side would swap values without any error.
     */
    protected PendingRequest(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        braceletId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeLong(braceletId);
    }

    public static final Parcelable.Creator<PendingRequest> CREATOR = new Parcelable.Creator<PendingRequest>() {
        @Override
        public PendingRequest createFromParcel(Parcel in) {
            return new PendingRequest(in);
        }

        @Override
        public PendingRequest[] newArray(int size) {
            return new PendingRequest[size];
        }
    };
}
