/*
 * Receives the set-alarm result broadcast on behalf of BraceletAlarmActivity2, which registers it
 * only between onResume and onPause. On success it sets bracelets_alarm back to 0 for the
 * activity's bracelet and closes the activity. Otherwise it shows the error code from the extras,
 * if there are any. It then hides layoutIds and shows layoutSettings again, undoing what the
 * disarm click switched.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import be.fennetia.mybino.ws.WebServiceError;

final class AlarmResultReceiver extends BroadcastReceiver {

    private BraceletAlarmActivity2 activity;

    AlarmResultReceiver(BraceletAlarmActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();

            // Switching on a String throws NullPointerException for a broadcast without an action;
            // the activity registers this receiver for a single action.
            switch (intent.getAction()) {
                case "be.fennetia.mybino.alarm.ws.SetAlarmIntentService": {
                    if (bundle != null && bundle.getBoolean("extra_success", false)) {
                        ContentValues values = new ContentValues();
                        values.put("bracelets_alarm", 0);
                        Uri.Builder uriBuilder = BraceletContract.BRACELET_URI.buildUpon();
                        // Reads the activity's package-private braceletId field, so the receiver
                        // must stay in the same package as the activity.
                        this.activity.getContentResolver().update(ContentUris.appendId(uriBuilder, activity.braceletId).build(), values, null, null);
                        this.activity.finish();
                    } else {
                        // A failure with no extras shows no dialog but still restores the layouts
                        // below.
                        if (bundle != null) {
                            WebServiceError.showErrorAlertDialog(activity, bundle.getInt("extra_error_code", 0));
                        }
                        this.activity.findViewById(R.id.layoutIds).setVisibility(View.GONE);
                        this.activity.findViewById(R.id.layoutSettings).setVisibility(View.VISIBLE);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }
}
