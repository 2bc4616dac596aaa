/*
 * Builds the registration payload for a new bracelet from a Bundle: first and last name,
 * activation code, locale, gender, date of birth, beacon identity and photo. The constructor
 * copies each extra once into a field, and those fields are the request's only own data. Fields
 * with SerializedName go out under the keys activation_code, dob and photo; the rest use their
 * field names.
 */
package be.fennetia.mybino.register.ws;

import android.content.Context;
import android.os.Bundle;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;

import com.google.gson.annotations.SerializedName;

public class RegisterBraceletRequest extends AbstractKidswatchRequest {
    /**
     * Keys that callers use when filling the Bundle. The name, locale, gender, dob, color and
     * photo keys use the same strings as in UpdateBraceletRequest, so one Bundle reads the same
     * way in both.
     */
    public static final String EXTRA_FIRSTNAME = "extra_firstname";
    public static final String EXTRA_LASTNAME = "extra_lastname";
    public static final String EXTRA_ACTIVATION_CODE = "extra_activation_code";
    public static final String EXTRA_LOCALE = "extra_locale";
    public static final String EXTRA_GENDER = "extra_gender";
    public static final String EXTRA_DOB = "extra_dob";
    public static final String EXTRA_COLOR = "extra_color";
    public static final String EXTRA_PHOTO = "extra_photo";

    private String firstname;
    private String lastname;
    @SerializedName("activation_code")
    private String activationCode;
    private String locale;
    private String gender;
    @SerializedName("dob")
    private long dateOfBirth;
    private String uuid;
    private int major;
    private int minor;
    @SerializedName("photo")
    private String photo;

    public RegisterBraceletRequest(Context context, Bundle extras) {
        super(context);

        // getString returns null for a missing extra, so an absent value stays null in the
        // request.
        this.firstname = extras.getString(EXTRA_FIRSTNAME);
        this.lastname = extras.getString(EXTRA_LASTNAME);
        this.activationCode = extras.getString(EXTRA_ACTIVATION_CODE);
        this.locale = extras.getString(EXTRA_LOCALE);
        this.gender = extras.getString(EXTRA_GENDER);
        // getLong gives 0 when the date of birth extra is missing.
        this.dateOfBirth = extras.getLong(EXTRA_DOB);
        // The beacon identity is read from the literal keys extra_uuid, extra_major and
        // extra_minor, which have no constants, so callers must spell them exactly like this; a
        // missing major or minor reads as 0.
        this.uuid = extras.getString("extra_uuid");
        this.major = extras.getInt("extra_major");
        this.minor = extras.getInt("extra_minor");
        this.photo = extras.getString(EXTRA_PHOTO);
    }

    @Override
    public String toString() {
        return "RegisterBraceletRequest{" +
                "firstname='" + firstname + '\'' +
                ", lastname='" + lastname + '\'' +
                ", activationCode='" + activationCode + '\'' +
                ", locale='" + locale + '\'' +
                ", gender='" + gender + '\'' +
                ", dateOfBirth=" + dateOfBirth +
                ", uuid='" + uuid + '\'' +
                ", major=" + major +
                ", minor=" + minor +
                "} " + super.toString();
    }
}
