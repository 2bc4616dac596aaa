/*
 * A Parcelable user record with an id, a first and last name, an email and a phone, filled by Gson
 * from the JSON keys in the annotations or built empty and filled through the setters. The Parcel
 * constructor reads id first and then the four strings, in the order writeToParcel writes them, so
 * both must change together, and CREATOR rebuilds instances from a Parcel.
 */
package be.fennetia.mybino.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A user of the service: the logged-in parent, a bracelet's owner, a linked user or a requester.
 */
public class User implements Parcelable {

    @SerializedName("id")
    private long id;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("email")
    private String email;
    /**
     * The JSON key is telephone, while the field and its accessors say phone.
     */
    @SerializedName("telephone")
    private String phone;

    /**
     * Lets an instance be built first and filled afterwards; an id never set stays 0 and strings
     * never set stay null.
     */
    public User() {
    }

    protected User(Parcel in) {
        id = in.readLong();
        firstname = in.readString();
        lastname = in.readString();
        email = in.readString();
        phone = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // Parcel.writeString accepts null, so a user with no name, email or phone still
        // round-trips, coming back with null in that field.
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(email);
        dest.writeString(phone);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
