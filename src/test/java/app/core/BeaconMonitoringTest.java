/*
 * Robolectric tests of bracelet monitoring that call the beacon notifiers by hand with ranged
 * beacons or empty scans, then check the provider, scheduled alarms, started services,
 * notifications and the server. Setup gives the device BLE and a last known location, adds a
 * bracelet on the test server and syncs it into the provider, creates BeaconService and wraps a
 * range notifier around it, with a region matching that bracelet. The server, context, user id and
 * the sync, value and run helpers come from WebServiceTestBase.
 */
package app.core;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The BLE host's part is played here: ranged beacons are handed to the notifiers, or withheld,
 * the way the beacon library does every scan cycle.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconMonitoringTest extends WebServiceTestBase {

    /**
     * The user's own bracelet and strangers' bracelets share this UUID and differ only by major
     * and minor.
     */
    private static final String UUID = "94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5";

    private BeaconService service;
    private BraceletRangeNotifier ranging;
    private long id;
    private Region region;

    @Before
    public void startMonitoring() {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // This fix is what the reporting tests expect the server to receive, with latitude 50.85.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.85);
        here.setLongitude(4.35);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        id = server.addBracelet(userId, UUID, 1, 2, "Lena", "Peeters");
        // The bracelet is synced before the service is created, so its row already exists when the
        // service starts.
        sync();
        service = Robolectric.buildService(BeaconService.class).create().get();
        // Runs the main-thread work the service posted while it was being created.
        shadowOf(Looper.getMainLooper()).idle();
        ranging = new BraceletRangeNotifier(service);
        // Named by the bracelet's id and matching its UUID, major 1 and minor 2.
        region = new Region(String.valueOf(id), Identifier.parse(UUID), Identifier.fromInt(1), Identifier.fromInt(2));
    }

    /**
     * Only the identifiers and the transmit power vary; the RSSI is always -60.
     */
    private static Beacon beacon(String uuid, int major, int minor, int txPower) {
        return new Beacon.Builder().setId1(uuid).setId2(String.valueOf(major)).setId3(String.valueOf(minor))
                .setTxPower(txPower).setRssi(-60).build();
    }

    private String column(String name) {
        return value(BraceletContract.BRACELET_URI, name, "bracelets_id = ?", "" + id);
    }

    /**
     * Each empty list plays one scan cycle in which the bracelet was not seen.
     */
    private void missScans(int scans) {
        for (int i = 0; i < scans; i++) {
            ranging.didRangeBeaconsInRegion(Collections.<Beacon>emptyList(), region);
        }
    }

    @Test
    public void aBraceletOutOfRangeRaisesTheAlarmScreenAfterTheDelay() {
        // Worked through: one sighting at transmit power -68 stores IN_RANGE and power level SIX;
        // two misses schedule nothing; the third schedules one alarm; three more leave that single
        // alarm as it was; firing it marks the bracelet MISSING and starts the alarm screen for
        // this bracelet's id.
        ranging.didRangeBeaconsInRegion(Collections.singletonList(beacon(UUID, 1, 2, -68)), region);
        assertEquals(String.valueOf(RangeState.IN_RANGE.value), column("bracelets_range_state"));
        assertEquals(String.valueOf(PowerLevel.SIX.level), column("bracelets_power_level"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        missScans(2);
        assertEquals(0, alarms.getScheduledAlarms().size());
        missScans(1);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // more misses while the alarm is pending do not push it further away
        long due = alarms.getScheduledAlarms().get(0).getTriggerAtMs();
        missScans(3);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(due, alarms.getScheduledAlarms().get(0).getTriggerAtMs());

        // Firing only sends the alarm's PendingIntent; idling the main looper lets the resulting
        // work run before the checks.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(String.valueOf(RangeState.MISSING.value), column("bracelets_range_state"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BraceletAlarmActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getLongExtra("extra_bracelet_id", 0));
    }

    @Test
    public void aDestroyedServiceStopsWatchingTheBracelets() {
        service.onDestroy();
        // After onDestroy no content observer may remain registered on the bracelet URI.
        assertEquals(0, shadowOf(context.getContentResolver()).getContentObservers(BraceletContract.BRACELET_URI).size());
    }

    @Test
    public void aStrangersBraceletInRangeIsReportedOnceInFiveMinutes() {
        long bob = server.addUser("bob@example.com", "pw", "Bob", "Claes", "0470000000");
        long bobs = server.addBracelet(bob, UUID, 8, 9, "Tom", "Claes");
        // Two sightings of the same stranger's bracelet and one of the user's own bracelet, all in
        // the all-UUID region, must start exactly one service between them.
        ranging.didRangeBeaconsInRegion(Collections.singletonList(beacon(UUID, 8, 9, -68)), BeaconService.allUuidRegion);
        ranging.didRangeBeaconsInRegion(Collections.singletonList(beacon(UUID, 8, 9, -68)), BeaconService.allUuidRegion);
        // my own bracelet is not reported
        ranging.didRangeBeaconsInRegion(Collections.singletonList(beacon(UUID, 1, 2, -68)), BeaconService.allUuidRegion);

        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // run executes the recorded report by hand, after which the server lists the last known
        // latitude as that bracelet's most recent location.
        run(UpdateBraceletLocationService.class, report);
        assertEquals(50.85, server.recentLocations(bobs).get(0).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void aReportedBraceletOfAnotherUserInRangeOpensTheProximityScreen() {
        // Bob's bracelet is reported missing; the sync brings it and its owner to this phone
        long bob = server.addUser("bob@example.com", "pw", "Bob", "Claes", "0470000000");
        long missing = server.addBracelet(bob, UUID, 8, 9, "Tom", "Claes");
        server.setAlarm(missing, true);
        sync();

        // Entering the reported bracelet's region posts notification 301, whose content intent
        // holds a stack of intents with MainActivity first and the proximity screen's intent last.
        new BraceletMonitorNotifier(service).didEnterRegion(new Region(String.valueOf(missing), Identifier.parse(UUID), Identifier.fromInt(8), Identifier.fromInt(9)));

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(301);
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        Intent open = stack[stack.length - 1];
        // The screen is built from the stack's last intent and must show the owner's full name.
        ProximityActivity screen = Robolectric.buildActivity(ProximityActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob Claes", ((TextView) screen.findViewById(be.fennetia.mybino.R.id.ownerName)).getText().toString());
    }
}
