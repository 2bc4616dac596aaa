package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.Region;

/**
 * Monitor notifier interface that handles entering and leaving a bracelet region.
 */
final class BraceletMonitorNotifier implements MonitorNotifier {

    private BeaconService activity;

    /**
     *
     * @param activity the Bluetooth service
     */
    BraceletMonitorNotifier(final BeaconService activity) {
        this.activity = activity;
    }

    @Override
    public final void didEnterRegion(final Region region) {
        new StringBuilder("didEnterRegion (line 300): ").append(region.toString());

        // Add the region to the set of insideRegions
        this.activity.insideRegions.add(region);

        final ContentValues values = new ContentValues();
        values.put("bracelets_range_state", RangeState.IN_RANGE.value);
        this.activity.getContentResolver().update(BraceletContract.BRACELET_URI, values,
                "bracelets_id = ?", new String[] { region.getUniqueId() });

        // Show notifications
        final Cursor cursor = this.activity.getContentResolver().query(
                BraceletContract.BRACELET_OVERVIEW_URI,
                null,
                "bracelets_id = ? AND (bracelets_owner_id = ? OR (bracelet_user_bracelet_id = bracelets_id AND bracelet_user_user_id = ?))",
                new String[]{
                        region.getUniqueId(),
                        String.valueOf(this.activity.getApplicationContext().getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE)
                                .getLong("user_id", 0L)),
                        String.valueOf(this.activity.getApplicationContext().getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE)
                                .getLong("user_id", 0L))

                },
                null
        );
        // A count of 0 means the bracelet belongs to someone else. Its alert can be turned off in
        // preferences, while for the user's own bracelets a pending alarm is cancelled.
        if (cursor != null && cursor.getCount() == 0) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this
                    .activity.getApplicationContext());
            if (preferences.getBoolean("show_alerts", true)) {
                // Show an alert to the user
                BeaconService.showAlarmNotification(this.activity,
                        Integer.valueOf(region.getUniqueId()));
            }
        } else {
            BeaconService.cancelAlarm(this.activity, region);
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public final void didExitRegion(final Region region) {
        // Nothing to do on exit
    }

    @Override
    public final void didDetermineStateForRegion(final int state, final Region region) {
        // Any state other than INSIDE, including unknown, removes the region from the inside set.
        if (state == MonitorNotifier.INSIDE) {
            new StringBuilder("didDetermineStateForRegion (line 314): inside ").append(region.getUniqueId());
            this.activity.insideRegions.add(region);
        } else {
            new StringBuilder("didDetermineStateForRegion (line 314): outside ").append(region.getUniqueId());
            this.activity.insideRegions.remove(region);
        }
    }

}
