/*
 * Sends bracelet edits from the intent extras to the server and, on a 200 reply, applies the same
 * edits to the local bracelet row. createContentValues turns the extras into a partial update
 * holding only the fields present. The update is limited to a row owned by the account's user id,
 * read from shared preferences. Missing extras return silently, while a zero id, a non-200 reply,
 * a null response or an exception report onFail.
 */
package be.fennetia.mybino.register.service;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import java.net.HttpURLConnection;

import be.fennetia.mybino.register.ws.UpdateBraceletRequest;
import be.fennetia.mybino.register.ws.UpdateBraceletResponse;
import be.fennetia.mybino.register.ws.UpdateBraceletWebService;
import app.core.BaseIntentService;
import app.core.BraceletContract;

public class UpdateBraceletIntentService extends BaseIntentService {

    public static final String ACTION_UPDATE_BRACELET = "be.fennetia.mybino.register.service.UpdateBraceletIntentService";

    public UpdateBraceletIntentService() {
        super(ACTION_UPDATE_BRACELET, "UpdateBraceletIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent == null || intent.getExtras() == null)
            return;

        try {
            final UpdateBraceletRequest request = new UpdateBraceletRequest(UpdateBraceletIntentService.this, intent.getExtras());
            final UpdateBraceletResponse response = new UpdateBraceletWebService(getApplicationContext()).execute(request, UpdateBraceletResponse.class);

            if(response != null) {
                switch(response.getStatusCode()) {
                    case HttpURLConnection.HTTP_OK:
                        // The local row is found by extra_id. A value of 0 means the extra is
                        // absent, and it reports onFail(0) despite the server's success.
                        long id = intent.getExtras().getLong("extra_id", 0);
                        if(id != 0) {
                            // Update the changed fields of the bracelet
                            ContentValues contentValues = createContentValues(intent.getExtras());
                            // Both id and owner must match, so a bracelet owned by another user,
                            // or a user_id missing from preferences (read as 0), leaves the table
                            // unchanged. The row count is not checked, and onSuccess still
                            // follows.
                            getContentResolver().update(BraceletContract.BRACELET_URI,
                                                        contentValues,
                                                        "bracelets_id = ? AND bracelets_owner_id = ?",
                                                        new String[]{String.valueOf(id), String.valueOf(getApplicationContext().getSharedPreferences("account_shared_prefs", MODE_PRIVATE).getLong("user_id", 0))});
                            onSuccess();

                        } else onFail(0);
                        break;
                    default:
                        if(response.getHeader() != null && response.getHeader().getErrors() != null && response.getHeader().getErrors().size() > 0)
                            onFail(response.getHeader().getErrors().get(0).getCode());
                        else onFail(0);
                        break;
                }
            } else onFail(0);

        } catch(Exception e) {
            e.printStackTrace();
            onFail(0);
        }
    }

    /**
     * Builds a partial update, so untouched fields keep their stored values; each column is set
     * only when its extra is present.
     */
    private ContentValues createContentValues(final Bundle bundle) {
        ContentValues contentValues = new ContentValues();

        String firstname = bundle.getString("extra_firstname", null);
        String lastname = bundle.getString("extra_lastname", null);
        String locale = bundle.getString("extra_locale", null);
        String gender = bundle.getString("extra_gender", null);
        long dob = bundle.getLong("extra_dob", 0);
        int color = bundle.getInt("extra_color", 0);

        if(firstname != null)
            contentValues.put("bracelets_firstname", bundle.getString("extra_firstname"));

        if(lastname != null)
            contentValues.put("bracelets_lastname", bundle.getString("extra_lastname"));

        if(locale != null)
            contentValues.put("bracelets_locale", bundle.getString("extra_locale"));

        if(gender != null)
            contentValues.put("bracelets_gender", bundle.getString("extra_gender"));

        // dob and colour use 0 to mean "not given", so neither can be set to 0 through this path.
        if(dob != 0)
            contentValues.put("bracelets_dob", bundle.getLong("extra_dob"));

        if(color != 0)
            contentValues.put("bracelets_color", bundle.getInt("extra_color"));

        // Battery, sensitivity and interval are tested with containsKey instead, so an explicit 0
        // is written.
        if(bundle.containsKey("extra_battery"))
            contentValues.put("braclets_battery", bundle.getInt("extra_battery"));

        if(bundle.containsKey("extra_sensitivity"))
            contentValues.put("bracelets_power_level", bundle.getInt("extra_sensitivity"));

        if(bundle.containsKey("extra_interval"))
            contentValues.put("bracelets_interval", bundle.getInt("extra_interval"));

        return contentValues;
    }

}
