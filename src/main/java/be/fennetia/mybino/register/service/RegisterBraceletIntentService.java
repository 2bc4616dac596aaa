/*
 * Registers a bracelet with the server using the intent extras, then stores the returned bracelet
 * in the local content provider and reports the new row's URI. Only a 200 reply that carries a
 * bracelet leads to onSuccess. A non-200 reply reports the first server error code, and a null
 * intent, a null response or any exception reports onFail(0).
 */
package be.fennetia.mybino.register.service;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.net.HttpURLConnection;

import be.fennetia.mybino.model.Bracelet;
import be.fennetia.mybino.register.ws.RegisterBraceletRequest;
import be.fennetia.mybino.register.ws.RegisterBraceletResponse;
import be.fennetia.mybino.register.ws.RegisterBraceletWebService;
import app.core.BaseIntentService;
import app.core.BraceletContract;

public class RegisterBraceletIntentService extends BaseIntentService {

    public static final String ACTION_REGISTER_BRACELET = "be.fennetia.mybino.register.service.RegisterBraceletIntentService.action_get_bracelet";
    public static final String EXTRA_URI = "extra_uri";

    public RegisterBraceletIntentService() {
        super(ACTION_REGISTER_BRACELET, "RegisterBraceletIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Missing extras report onFail(0) instead of returning silently.
        if(intent == null || intent.getExtras() == null) {
            onFail(0);
            return;
        }

        try {
            final RegisterBraceletRequest request = new RegisterBraceletRequest(RegisterBraceletIntentService.this, intent.getExtras());
            final RegisterBraceletResponse response = new RegisterBraceletWebService(getApplicationContext()).execute(request, RegisterBraceletResponse.class);
            if(response != null) {
                switch(response.getStatusCode()) {
                    case HttpURLConnection.HTTP_OK:
                        // A 200 with no bracelet reports onFail(0).
                        if(response.getBracelet() != null) {
                            // Create content values and insersert to DB
                            ContentValues contentValues = createContentValues(response.getBracelet());
                            // These are columns the server reply does not supply: the row is
                            // marked active and takes the colour chosen on the device, or 0 when
                            // extra_color is absent.
                            contentValues.put("bracelets_active", 1);
                            contentValues.put("bracelets_color", intent.getIntExtra("extra_color", 0));

                            Uri uri = getContentResolver().insert(BraceletContract.BRACELET_URI, contentValues);
                            new StringBuilder("onHandleIntent (line 51): ").append(uri.toString());

                            // Send intent result
                            Bundle bundle = new Bundle();
                            // The bundle carries the inserted row's URI under EXTRA_URI, so
                            // whoever handles onSuccess can locate the new row.
                            bundle.putParcelable(EXTRA_URI, uri);
                            onSuccess(bundle);
                        } else {
                            onFail(0);
                        }
                        break;
                    default:
                        if(response.getHeader() != null && response.getHeader().getErrors() != null && response.getHeader().getErrors().size() > 0)
                            onFail(response.getHeader().getErrors().get(0).getCode());
                        else onFail(0);
                        break;
                }
                // Every path for a non-null response reports its result and returns here, so the
                // onFail(0) below runs only for a null response or a caught exception.
                return;
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        onFail(0);
    }

    /**
     * Create ContentValues out of Bracelet object
     */
    private ContentValues createContentValues(final Bracelet bracelet) {
        // Each server-side field maps one-to-one onto a bracelets_* column. bracelets_active and
        // bracelets_color are added by the caller, not here.
        ContentValues contentValues = new ContentValues();
        contentValues.put("bracelets_id", bracelet.getId());
        contentValues.put("bracelets_uuid", bracelet.getUuid());
        contentValues.put("bracelets_major", bracelet.getMajor());
        contentValues.put("bracelets_minor", bracelet.getMinor());
        contentValues.put("bracelets_data_registered", bracelet.getDateRegistered());
        contentValues.put("bracelets_firstname", bracelet.getFirstname());
        contentValues.put("bracelets_lastname", bracelet.getLastname());
        contentValues.put("bracelets_dob", bracelet.getDob());
        contentValues.put("bracelets_locale", bracelet.getLocale());
        contentValues.put("bracelets_gender", bracelet.getGender());
        contentValues.put("bracelets_photo_url", bracelet.getPhotoUrl());
        contentValues.put("bracelets_owner_id", bracelet.getOwnerId());

        return contentValues;
    }

}
