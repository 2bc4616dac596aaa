/*
 * Handles a snooze action. It cancels the notification given by notification_id and sets the
 * bracelet's range state to SNOOZED when bracelet_id is present. It then broadcasts the snooze
 * action, even when the intent or its extras are missing.
 */
package app.core;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/***
 * Cancels a notification and marks its bracelet as snoozed
 *
 */
public class SnoozeService extends IntentService {

    public SnoozeService() {
        super("SnoozeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null && intent.getExtras() != null) {
            int notificationId = intent.getExtras().getInt("notification_id", -1);

            if (notificationId != -1) {
                // Cancel notification
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notificationId);
            }

            // The key here is bracelet_id, not extra_bracelet_id; 0 means absent and skips the
            // update.
            long braceletId = intent.getExtras().getLong("bracelet_id", 0);

            if (braceletId != 0) {
                ContentValues values = new ContentValues();
                values.put("bracelets_range_state", RangeState.SNOOZED.value);
                Uri.Builder uriBuilder = BraceletContract.BRACELET_URI.buildUpon();
                getContentResolver().update(ContentUris.appendId(uriBuilder, braceletId).build(), values, null, null);
            }
        }

        // Sent outside the extras check, so listeners hear that each intent was handled whatever
        // it carried.
        sendBroadcast(new Intent("be.fennetia.mybino.alarm.service.SnoozeIntentService"));
    }
}
