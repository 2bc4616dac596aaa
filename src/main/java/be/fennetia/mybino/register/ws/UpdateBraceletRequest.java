/*
 * Builds a partial update of a bracelet from a Bundle by copying extras into a new Bracelet, which
 * is the request's only data. The string fields are always set and become null when absent. Date
 * of birth, battery, sensitivity and interval are set only when supplied, so an absent value keeps
 * whatever the new Bracelet already holds.
 */
package be.fennetia.mybino.register.ws;

import android.content.Context;
import android.os.Bundle;

import be.fennetia.mybino.model.Bracelet;
import be.fennetia.mybino.ws.AbstractKidswatchRequest;

public class UpdateBraceletRequest extends AbstractKidswatchRequest {
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_FIRSTNAME = "extra_firstname";
    public static final String EXTRA_LASTNAME = "extra_lastname";
    public static final String EXTRA_LOCALE = "extra_locale";
    public static final String EXTRA_GENDER = "extra_gender";
    public static final String EXTRA_DOB = "extra_dob";
    public static final String EXTRA_COLOR = "extra_color";
    public static final String EXTRA_PHOTO = "extra_photo";
    public static final String EXTRA_BATTERY = "extra_battery";
    public static final String EXTRA_SENSITIVITY = "extra_sensitivity";
    public static final String EXTRA_INTERVAL = "extra_interval";

    private Bracelet bracelet;

    public UpdateBraceletRequest(Context context, Bundle extras) {
        super(context);

        this.bracelet = new Bracelet();

        // getLong yields 0 if EXTRA_ID is missing.
        this.bracelet.setId(
                extras.getLong(EXTRA_ID)
        );

        this.bracelet.setFirstname(
                extras.getString(EXTRA_FIRSTNAME, null)
        );

        this.bracelet.setLastname(
                extras.getString(EXTRA_LASTNAME, null)
        );

        this.bracelet.setLocale(
                extras.getString(EXTRA_LOCALE, null)
        );

        this.bracelet.setGender(
                extras.getString(EXTRA_GENDER, null)
        );

        // A zero date counts as absent: a Bundle with dob 0, or with no dob at all, leaves the
        // Bracelet's date untouched.
        if (extras.getLong(EXTRA_DOB, 0) != 0) {
            this.bracelet.setDob(
                    extras.getLong(EXTRA_DOB)
            );
        }

        this.bracelet.setPhotoUrl(
                extras.getString(EXTRA_PHOTO, null)
        );

        // These checks use containsKey rather than a zero test, so a battery level, sensitivity or
        // interval of 0 is still set.
        if (extras.containsKey(EXTRA_BATTERY)) {
            this.bracelet.setBatteryLevel(
                    extras.getInt(EXTRA_BATTERY)
            );
        }

        if (extras.containsKey(EXTRA_SENSITIVITY)) {
            this.bracelet.setSensitivity(
                    extras.getInt(EXTRA_SENSITIVITY)
            );
        }

        if (extras.containsKey(EXTRA_INTERVAL)) {
            this.bracelet.setInterval(
                    extras.getInt(EXTRA_INTERVAL)
            );
        }
    }
}
