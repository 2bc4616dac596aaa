/*
 * Robolectric tests of the alarm screen for a bracelet the provider marks MISSING: its
 * notification and actions, reporting, snoozing, switching to another bracelet, closing when the
 * bracelet is back in range, and disarming. Setup gives the media player a fixed media info,
 * grants fine location and a last known location, adds and syncs a bracelet, then changes its
 * range state in the provider only. Started services are run by hand through run, and idle gives
 * loaders and main-thread messages time before each check.
 */
package app.core;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BraceletAlarmTest extends WebServiceTestBase {

    private long id;
    private NotificationManager notifications;

    @Before
    public void braceletMissing() {
        // Every data source gets a 1000 ms duration and no preparation delay, so the alarm sound
        // needs no real media file.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.85);
        here.setLongitude(4.35);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        id = server.addBracelet(userId, "94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5", 1, 2, "Lena", "Peeters");
        sync();
        // The state is changed locally after the sync, so the server's copy stays untouched.
        setRangeState(RangeState.MISSING);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void setRangeState(RangeState state) {
        ContentValues values = new ContentValues();
        values.put("bracelets_range_state", state.value);
        context.getContentResolver().update(BraceletContract.BRACELET_URI, values, "bracelets_id = ?", new String[]{"" + id});
    }

    private BraceletAlarmActivity openAlarm() {
        BraceletAlarmActivity activity = Robolectric.buildActivity(BraceletAlarmActivity.class,
                new Intent(context, BraceletAlarmActivity.class).putExtra("extra_bracelet_id", id)).setup().get();
        idle();
        return activity;
    }

    /** Lets the loader's background query and the main thread's messages run. */
    private static void idle() {
        // Twenty rounds of idling plus a 20 ms sleep, about 400 ms in all, with no condition
        // checked, so slower work would go unseen.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Actions are read by index from the notification with id 400; the tests use 0 as snooze and 1
     * as report.
     */
    private Intent actionIntent(int action) {
        Notification notification = shadowOf(notifications).getNotification(400);
        return shadowOf(notification.actions[action].actionIntent).getSavedIntent();
    }

    @Test
    public void alarmScreenSoundsAndNotifiesThenReportsAndSnoozes() {
        BraceletAlarmActivity activity = openAlarm();
        assertEquals(2, shadowOf(notifications).getNotification(400).actions.length);
        // The snooze intent is taken before the report runs, while the notification still holds
        // both actions.
        Intent snooze = actionIntent(0);

        // reporting the bracelet missing sends my location with it
        Intent report = run(AlarmActivity.class, actionIntent(1));
        // The report counts as done only when the result intent carries extra_success true; the
        // server then holds alarm Y and the last known latitude.
        assertTrue(report.getBooleanExtra("extra_success", false));
        assertEquals("Y", server.bracelet(id).get("alarm").getAsString());
        assertEquals(50.85, server.recentLocations(id).get(0).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);

        run(SnoozeService.class, snooze);
        idle();
        assertEquals(String.valueOf(RangeState.SNOOZED.value), value(BraceletContract.BRACELET_URI, "bracelets_range_state", "bracelets_id = ?", "" + id));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewAlarmForAnotherBraceletShowsThatBracelet() {
        BraceletAlarmActivity activity = openAlarm();
        // The second bracelet goes into the provider only, with the id one past the first and
        // already MISSING, with no server sync.
        insert(BraceletContract.BRACELET_URI, "bracelets_id", id + 1, "bracelets_firstname", "Tom", "bracelets_range_state", RangeState.MISSING.value);
        activity.onNewIntent(new Intent(context, BraceletAlarmActivity.class).putExtra("extra_bracelet_id", id + 1));
        idle();
        assertEquals("Tom is out of range!", ((TextView) activity.findViewById(be.fennetia.mybino.R.id.messageView)).getText().toString());
    }

    @Test
    public void backInRangeClosesTheAlarm() {
        BraceletAlarmActivity activity = openAlarm();
        // Only the provider changes; the screen must notice it, finish and cancel its
        // notification.
        setRangeState(RangeState.IN_RANGE);
        idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(notifications).getNotification(400));
    }

    @Test
    public void disarmClearsTheAlarm() {
        // Raises the alarm first by running the alarm service with extra_alarm true, so there is
        // something to disarm.
        run(AlarmActivity.class, new Intent().putExtra("extra_bracelet_id", id).putExtra("extra_alarm", true));
        BraceletAlarmActivity2 activity = Robolectric.buildActivity(BraceletAlarmActivity2.class,
                new Intent(context, BraceletAlarmActivity2.class).putExtra("extra_bracelet_id", id)).setup().get();
        idle();

        activity.findViewById(be.fennetia.mybino.R.id.buttonDisarm).performClick();
        // The disarm click only starts a service; running it by hand is what clears the alarm on
        // the server (N) and in the provider (0).
        run(AlarmActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        idle();

        assertEquals("N", server.bracelet(id).get("alarm").getAsString());
        assertEquals("0", value(BraceletContract.BRACELET_URI, "bracelets_alarm", "bracelets_id = ?", "" + id));
        assertTrue(activity.isFinishing());
    }
}
