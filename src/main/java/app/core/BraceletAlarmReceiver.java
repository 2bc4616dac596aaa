/*
 * Reacts to a scheduled broadcast carrying a beacon Region whose unique id is a bracelet id. It
 * marks that bracelet MISSING with distance 0 and opens BraceletAlarmActivity in a new task. It
 * cancels the matching pending alarm broadcast if one still exists. It then announces
 * action_alarm_started with the region through the local broadcast manager.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import org.altbeacon.beacon.Region;

public class BraceletAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The region's unique id must be a decimal number. It is used as the selection value,
        // parsed as a long for the activity and as an int for the PendingIntent request code; for
        // example, "12" gives request code 12.
        Region region = intent.getExtras().getParcelable("region");

        // bracelet is missing
        ContentValues values = new ContentValues();
        values.put("bracelets_range_state", RangeState.MISSING.value);
        values.put("bracelets_distance", 0);
        // Matches the row by column value, so the id string goes in as a selection argument rather
        // than on the URI.
        context.getContentResolver().update(BraceletContract.BRACELET_URI, values, "bracelets_id = ?", new String[] { region.getUniqueId() });

        // start alarm activity
        Intent alarmIntent = new Intent(context, BraceletAlarmActivity.class);
        alarmIntent.putExtra("extra_bracelet_id", Long.valueOf(region.getUniqueId()));
        // A receiver has no activity task of its own, so the new-task flag is needed to start an
        // activity from it.
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(alarmIntent);

        // cancel alarm
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent1 = new Intent(context, BraceletAlarmReceiver.class);
        // FLAG_NO_CREATE only looks up an existing PendingIntent with the same request code and
        // target, and returns null when none exists, so nothing new is created.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.valueOf(region.getUniqueId()), intent1, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            alarmMgr.cancel(pendingIntent);
            // Cancels both the scheduled alarm and the PendingIntent itself so the same token
            // cannot fire again.
            pendingIntent.cancel();
        }

        Intent alarmStarted = new Intent("action_alarm_started");
        alarmStarted.putExtra("region", (Parcelable) region);

        LocalBroadcastManager localBroadcaster = LocalBroadcastManager.getInstance(context);
        localBroadcaster.sendBroadcast(alarmStarted);
    }
}
