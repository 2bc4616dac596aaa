/*
 * Holds one bracelet's profile, uuid/major/minor identifiers, linked users, alarm fields and
 * runtime readings, filled from JSON by Gson through the SerializedName keys and passed between
 * Android components as a Parcelable. As an Observable, only setPowerLevel and setDistance mark it
 * changed, and only when their value really changes; observers hear of it only once a caller
 * invokes notifyObservers. The parcel carries the profile, linked users and alarm fields, so power
 * level, battery, sensitivity, interval, distance, range, power state, color and active come back
 * as null, zero or false after a round trip.
 */
package be.fennetia.mybino.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import app.core.TransmitPower;
import app.core.Ignored;
import app.core.PowerLevel;
import app.core.PowerState;
import app.core.RangeState;

public class Bracelet extends Observable implements Parcelable {
    @SerializedName("id")
    private long id;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("major")
    private Integer major;
    @SerializedName("minor")
    private Integer minor;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("dob")
    private Long dob;
    @SerializedName("locale")
    private String locale;
    @SerializedName("photo")
    private String photoUrl;
    @SerializedName("gender")
    private String gender;
    @SerializedName("linked_users")
    private List<LinkedUser> linkedUsers;
    @SerializedName("owner_id")
    private Long ownerId;
    @SerializedName("date_registered")
    private Long dateRegistered;

    @Ignored
    private PowerLevel powerLevel;
    @SerializedName("battery")
    private Integer batteryLevel;
    @SerializedName("sensitivity")
    private Integer sensitivity;
    @SerializedName("interval")
    private Integer interval;
    @Ignored
    private Double distance;
    @Ignored
    private RangeState rangeState;
    @Ignored
    private PowerState powerState;
    @Ignored
    private int color;
    /**
     * Has no SerializedName, so Gson maps it under its own field name "active".
     */
    private boolean active;
    /**
     * Both setAlarm overloads store "Y" or "N"; a value read from JSON is kept exactly as
     * received.
     */
    @SerializedName("alarm")
    private String alarm;
    @SerializedName("alarm_time")
    private String alarmTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Unboxes the Integer field, so major must have been set by JSON or setMajor before this is
     * called, otherwise NullPointerException is thrown; the same precondition holds for the minor,
     * dob, ownerId, dateRegistered, batteryLevel, sensitivity, interval and distance getters.
     */
    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public long getDob() {
        return dob;
    }

    public void setDob(long dob) {
        this.dob = dob;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public List<LinkedUser> getLinkedUsers() {
        return linkedUsers;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getDateRegistered() {
        return dateRegistered;
    }

    public int getColor() {
        return color;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setLinkedUsers(List<LinkedUser> linkedUsers) {
        this.linkedUsers = linkedUsers;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setDateRegistered(long dateRegistered) {
        this.dateRegistered = dateRegistered;
    }

    public PowerLevel getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(PowerLevel powerLevel) {
        // Compared by reference and null is ignored, so once set the power level cannot be
        // cleared, and passing the same instance again does not mark the bracelet changed.
        if (this.powerLevel != powerLevel && powerLevel != null) {
            this.powerLevel = powerLevel;
            setChanged();
        }
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        // The first call always counts as a change because distance starts null; after that,
        // calling with 1.5 twice marks the bracelet changed only once.
        if (this.distance == null || this.distance != distance) {
            this.distance = distance;
            setChanged();
        }
    }

    /**
     * Gives the distance as a whole percentage of the maximum for the current power level,
     * truncated by the int cast: 2.5 against a maximum of 10 gives 250 / 10 = 25. With no
     * distance, a zero distance or no power level it returns 0, and nothing caps the result at
     * 100.
     */
    public int getDistanceInPercentage() {
        if (distance != null && distance != 0 && powerLevel != null) {
            return (int) (getDistance() * 100 / TransmitPower.getMaxDistance(powerLevel.level));
        }
        return 0;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    public void setRangeState(RangeState rangeState) {
        this.rangeState = rangeState;
    }

    public PowerState getPowerState() {
        return powerState;
    }

    public void setPowerState(PowerState powerState) {
        this.powerState = powerState;
    }

    public boolean isActive() {
        return active;
    }

    public String getAlarm() {
        return alarm;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    @Override
    public String toString() {
        return "Bracelet{" +
                "id=" + id +
                ", uuid='" + uuid + '\'' +
                ", major=" + major +
                ", minor=" + minor +
                ", firstname='" + firstname + '\'' +
                ", lastname='" + lastname + '\'' +
                ", dob=" + dob +
                ", locale='" + locale + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", gender='" + gender + '\'' +
                ", linkedUsers=" + linkedUsers +
                ", ownerId=" + ownerId +
                ", dateRegistered=" + dateRegistered +
                ", powerLevel=" + powerLevel +
                ", batteryLevel=" + batteryLevel +
                ", distance=" + distance +
                ", rangeState=" + rangeState +
                ", powerState=" + powerState +
                ", color=" + color +
                ", active=" + active +
                ", alarm='" + alarm + '\'' +
                ", alarmTime='" + alarmTime + '\'' +
                '}';
    }

    public Bracelet() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added to one side
     * must be added at the same position on the other.
     */
    protected Bracelet(Parcel in) {
        id = in.readLong();
        uuid = in.readString();
        major = in.readInt();
        minor = in.readInt();
        firstname = in.readString();
        lastname = in.readString();
        dob = in.readLong();
        locale = in.readString();
        photoUrl = in.readString();
        gender = in.readString();
        // A flag byte tells null apart from an empty list, so an empty list comes back empty and a
        // null list comes back null.
        if (in.readByte() == 0x01) {
            linkedUsers = new ArrayList<LinkedUser>();
            in.readList(linkedUsers, LinkedUser.class.getClassLoader());
        } else {
            linkedUsers = null;
        }
        ownerId = in.readLong();
        dateRegistered = in.readLong();
        alarm = in.readString();
        alarmTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(uuid);
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeLong(dob);
        dest.writeString(locale);
        dest.writeString(photoUrl);
        dest.writeString(gender);
        if (linkedUsers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(linkedUsers);
        }
        dest.writeLong(ownerId);
        dest.writeLong(dateRegistered);
        dest.writeString(alarm);
        dest.writeString(alarmTime);
    }

    public static final Parcelable.Creator<Bracelet> CREATOR = new Parcelable.Creator<Bracelet>() {
        @Override
        public Bracelet createFromParcel(Parcel in) {
            return new Bracelet(in);
        }

        @Override
        public Bracelet[] newArray(int size) {
            return new Bracelet[size];
        }
    };

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Any value other than 1 stores "N".
     */
    public void setAlarm(int alarm) {
        this.alarm = (alarm == 1) ? "Y" : "N";
    }

    /**
     * Any value other than 1 means inactive.
     */
    public void setActive(int active) {
        this.active = active == 1;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = (alarm) ? "Y" : "N";
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }
}
