/*
 * Reacts to each ranging result from the beacon library and handles three kinds of region
 * differently. For the near-scan region it takes the first beacon closer than 1.0, looks it up
 * through a web service, reports the outcome to the rest of the app through broadcast intents and
 * then stops the near scan. For the all-UUID region, while an account token is present, it reports
 * the last known location of beacons that are not the user's own or linked bracelets, at most once
 * per five minutes per beacon. Any other region stands for one bracelet: its row gets distance,
 * power level and range state, and after three empty scans an alarm may be scheduled. The miss
 * counters, the inside-region set, the last alert times and the ranging and near-scan flags all
 * live on BeaconService.
 */
package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.RemoteException;

import be.fennetia.mybino.model.Bracelet;
import be.fennetia.mybino.register.ws.GetBraceletResponse;
import be.fennetia.mybino.register.ws.GetBraceletWebService;

import java.net.HttpURLConnection;
import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import app.core.Permissions.LocationPermission;

/**
 * Range notifier interface that manages the received beacons.
 */
final class BraceletRangeNotifier implements RangeNotifier {

    /**
     * The service whose content resolver, flags and maps every callback reads and writes; it is
     * also the context used for broadcasts and preferences.
     */
    private BeaconService activity;

    /**
     *
     * @param activity the beacon service
     */
    BraceletRangeNotifier(final BeaconService activity) {
        this.activity = activity;
    }

    /**
     * Runs once per ranging cycle for each ranged region, and the region's unique id decides which
     * of the three branches applies.
     */
    @Override
    public final void didRangeBeaconsInRegion(final Collection<Beacon> beacons, final Region region) {
        // Near scan
        if (region.getUniqueId().equals("region_all_devices")) {
            // Beacons at 1.0 or farther are skipped without stopping the scan, so the near scan
            // keeps running until a close beacon appears or something else stops it.
            for (Beacon beacon : beacons) {
                // Check for bracelet on server when the distance is less than 1
                if (beacon.getDistance() < 1.0) {
                    // Got a bracelet, check if we can access user's geolocation
                    if (LocationPermission.isGranted(this.activity.getApplicationContext())) {
                        // Any exception from the lookup ends in the same stopped-near-scan
                        // broadcast with error code 2 as a server error does.
                        try {
                            // Tells listeners a lookup has begun before the web call below.
                            this.activity.sendBroadcast(new Intent("be.fennetia.mybino.proximity.checking_bracelet"));

                            // Check for the bracelet on server
                            final GetBraceletWebService getBracelet = new GetBraceletWebService(
                                    this.activity.getApplicationContext());
                            // The response is returned directly, so this callback waits for the
                            // server before any further intent is sent.
                            final GetBraceletResponse response = getBracelet.execute(this.activity, beacon);
                            // A status other than 200 with no header errors sends no intent here,
                            // and only the near scan is stopped below.
                            if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                                // An Intent to be sent on certain conditions below
                                Intent intent;

                                // A null bracelet in an OK response means the server does not know
                                // these beacon ids, which the else branch treats as an activation
                                // request.
                                final Bracelet bracelet = response.getBracelet();
                                if (bracelet != null) {
                                    // Check if this is the user's own bracelet or one without an owner
                                    if (bracelet.getOwnerId() == 0L ||
                                            bracelet.getOwnerId() == this.activity.getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE)
                                                    .getLong("user_id", 0L)) {
                                        // An owner id of 0, meaning no owner, and an owner id
                                        // equal to the stored user id both take this branch, so
                                        // neither the pending-request check nor the linked-user
                                        // check is made for them.
                                        intent = new Intent("be.fennetia.mybino.proximity.scanned_own_bracelet");
                                        intent.putExtra("extra_bracelet", bracelet);
                                        this.activity.sendBroadcast(intent);
                                    } else {
                                        // For someone else's bracelet the local pending-request
                                        // table is checked first, so a request already sent wins
                                        // over the linked-user check.
                                        final Cursor cursor = this.activity.getContentResolver().query(
                                                BraceletContract.PENDING_REQUEST_URI,
                                                null,
                                                "pending_requests_bracelet_id = ?",
                                                new String[] { String.valueOf(bracelet.getId()) },
                                                null);
                                        // The count is taken before closing because the cursor
                                        // cannot be read afterwards.
                                        final int pendingCount = cursor.getCount();
                                        cursor.close();
                                        if (pendingCount > 0) {
                                            // A link request for this bracelet is still pending
                                            intent = new Intent("be.fennetia.mybino.proximity.already_sent_connect_message");
                                            intent.putExtra("extra_bracelet", bracelet);
                                            this.activity.sendBroadcast(intent);
                                        } else if (bracelet.getLinkedUsers() != null &&
                                                bracelet.getLinkedUsers().size() > 0) {
                                            // Search for current logged in user
                                            boolean notify = false;
                                            // The loop condition stops at the first linked user
                                            // whose id matches the stored user id.
                                            for (int i = 0; !notify && i < bracelet.getLinkedUsers().size(); i++) {
                                                if (bracelet.getLinkedUsers().get(i).getUserId() ==
                                                        this.activity.getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE)
                                                                .getLong("user_id", 0L)) {
                                                    // The user is already linked to this bracelet
                                                    notify = true;
                                                }
                                            }
                                            if (notify) {
                                                intent = new Intent("be.fennetia.mybino.proximity.scanned_linked_bracelet");
                                                intent.putExtra("extra_bracelet", bracelet);
                                                this.activity.sendBroadcast(intent);
                                            } else {
                                                // Linked users that do not include this user get the
                                                // same request-link broadcast as a bracelet with no
                                                // linked users at all.
                                                intent = new Intent("be.fennetia.mybino.proximity.request_link");
                                                intent.putExtra("extra_bracelet", bracelet);
                                                this.activity.sendBroadcast(intent);
                                            }
                                        } else {
                                            intent = new Intent("be.fennetia.mybino.proximity.request_link");
                                            intent.putExtra("extra_bracelet", bracelet);
                                            this.activity.sendBroadcast(intent);
                                        }
                                    }

                                    // Sent after whichever owner-branch intent above, for every
                                    // bracelet the server returns, and it carries both the
                                    // bracelet and the response's user.
                                    intent = new Intent("be.fennetia.mybino.proximiyt.known_bracelet");
                                    intent.putExtra("extra_bracelet", bracelet);
                                    intent.putExtra("extra_user", response.getUser());
                                    this.activity.sendBroadcast(intent);
                                } else {
                                    // Unknown bracelet, ask for activation
                                    intent = new Intent("be.fennetia.mybino.proximity.activate_bracelet");
                                    // The three beacon identifiers are sent as UUID text and two
                                    // ints, so the receiver can tell exactly which beacon is to be
                                    // activated.
                                    intent.putExtra("extra_uuid", beacon.getId1().toUuidString());
                                    intent.putExtra("extra_major", beacon.getId2().toInt());
                                    intent.putExtra("extra_minor", beacon.getId3().toInt());
                                    this.activity.sendBroadcast(intent);

                                    // A second broadcast follows the activation one, so listeners
                                    // of either action are told about the unknown bracelet.
                                    this.activity.sendBroadcast(new Intent("be.fennetia.mybino.proximity.unknown_bracelet"));
                                }
                            } else if (response.getHeader() != null && response.getHeader().getErrors() != null) {
                                // Report the server error
                                final Intent intent = new Intent("be.fennetia.mybino.proximity.stopped_near_scan");
                                // Server errors reported in the response header use error code 2,
                                // the same code as the exception branch below and the near-scan
                                // timeout.
                                intent.putExtra("near_scan_error", 2);
                                this.activity.sendBroadcast(intent);
                            }
                        } catch (final Exception e) {
                            // Report the error
                            final Intent intent = new Intent("be.fennetia.mybino.proximity.stopped_near_scan");
                            intent.putExtra("near_scan_error", 2);
                            this.activity.sendBroadcast(intent);
                        }
                    } else {
                        // Location permission was not granted
                        final Intent intent = new Intent("be.fennetia.mybino.proximity.stopped_near_scan");
                        // Code 4 marks a missing location permission; no web lookup is made in
                        // this case, but the scan is still stopped below.
                        intent.putExtra("near_scan_error", 4);
                        this.activity.sendBroadcast(intent);
                    }

                    // Stop the near scan
                    try {
                        // The flag is cleared before ranging stops, so NearScanTimeoutRunnable will
                        // not report a timeout if stopping throws.
                        this.activity.nearScanning = false;
                        // Stopping happens for the first close beacon whatever the lookup result,
                        // so one near scan yields at most one lookup.
                        this.activity.beaconManager.stopRangingBeaconsInRegion(BeaconService.allDevicesRegion);
                    } catch (final RemoteException e) {
                        e.printStackTrace();
                    }

                    // Only need to process the first near scan beacon that satisfies the filter
                    break;
                }
            }
        // All UUID scan, only while the user is logged in
        } else if (region.getUniqueId().equals("region_all_uuid_devices")
                && isLoggedIn(this.activity.getApplicationContext())) {
            // Show notifications
            for (final Beacon beacon : beacons) {
                // The stored user id, 0 when none is stored, fills both the owner and the
                // linked-user placeholders of the query.
                final String userId = String.valueOf(this.activity.getApplicationContext().getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE)
                        .getLong("user_id", 0L));
                // Matches the beacon's UUID, major and minor against bracelets the user owns or is
                // linked to; major and minor are passed in their string forms.
                final Cursor cursor = this.activity.getContentResolver().query(
                        BraceletContract.BRACELET_OVERVIEW_URI,
                        null,
                        "bracelets_uuid= ? AND bracelets_major = ? AND bracelets_minor = ? AND (bracelets_owner_id = ?  OR (bracelet_user_bracelet_id = bracelets_id AND bracelet_user_user_id = ?))",
                        new String[]{
                                beacon.getId1().toUuidString(),
                                beacon.getId2().toString(),
                                beacon.getId3().toString(),
                                userId,
                                userId
                        },
                        null
                );

                // A count of 0 means this beacon is not one of the user's bracelets, so its
                // sighting is reported; a null cursor reports nothing.
                if (cursor != null && cursor.getCount() == 0) {
                    // Report where it was seen
                    if (this.activity.lastLocation != null) {
                        // Times are whole seconds, the same unit as the values stored in
                        // lastAlerts.
                        final long now = System.currentTimeMillis() / 1000;
                        // A beacon with no stored time is recorded and reported at once, while one
                        // already seen is reported again only after the interval below.
                        if (this.activity.lastAlerts.containsKey(beacon)) {
                            // Report it again only if more than 5 minutes passed since the last time
                            final long lastAlert = this.activity.lastAlerts.get(beacon);
                            // The cast binds before the division, so elapsed seconds become whole
                            // minutes rounded down: 359 seconds gives 5 and is not reported, while
                            // 360 gives 6 and is.
                            final int minutes = (int) (now - lastAlert) / 60;
                            if (minutes > 5) {
                                // Report the location
                                BeaconService.reportBeaconLocation(this.activity, beacon, this.activity.lastLocation);

                                // Remember time
                                this.activity.lastAlerts.put(beacon, now);
                            }
                        } else {
                            // Remember time
                            this.activity.lastAlerts.put(beacon, now);

                            // Report the location
                            BeaconService.reportBeaconLocation(this.activity, beacon, this.activity.lastLocation);
                        }
                    }
                }

                // Each cursor is closed inside the loop, once per beacon.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            new StringBuilder("didRangeBeaconsInRegion (line 276): ").append(region.getUniqueId());
            if (beacons != null && !beacons.isEmpty()) {
                Beacon beacon;
                // Every beacon updates the same row, the one whose id is the region's unique id,
                // so with several beacons the last one written wins.
                for (final Object beacon0 : beacons) {
                    beacon = (Beacon) beacon0;
                    final ContentValues values = new ContentValues();
                    values.put("bracelets_distance", beacon.getDistance());
                    // Any non-empty result marks the bracelet in range, whatever state it had
                    // before.
                    values.put("bracelets_range_state", RangeState.IN_RANGE.value);

                    // Write power level to database
                    final int powerLevel = PowerLevel.fromRssi(beacon.getTxPower()).level;
                    values.put("bracelets_power_level", powerLevel);
                    this.activity.getContentResolver().update(BraceletContract.BRACELET_URI, values,
                            "bracelets_id = ?", new String[]{region.getUniqueId()});

                    // A power level below 4 queues a connection to write settings to the bracelet,
                    // setting its transmit power to level 6.
                    if (powerLevel < 4) {
                        BleGattManager.enqueue(new WritePowerRequest(beacon, TransmitPower.of(6)));
                    }
                    // Reset count
                    this.activity.missCounts.put(region.getUniqueId(), 0);
                }
            } else {
                // Mark a device that was inside the region as out of range
                if (this.activity.insideRegions.contains(region)) {
                    // Only a bracelet recorded as inside its region is marked out of range, so an
                    // empty scan for a region never entered leaves the row untouched.
                    final ContentValues values = new ContentValues();
                    values.put("bracelets_range_state", RangeState.OUT_OF_RANGE.value);
                    this.activity.getContentResolver().update(BraceletContract.BRACELET_URI, values,
                            "bracelets_id = ?", new String[] { region.getUniqueId() });
                }

                // Misses are counted only while ranging is enabled; otherwise the count stays as
                // it was.
                if (this.activity.rangingEnabled) {
                    // Count the missed scans
                    if (this.activity.missCounts.containsKey(region.getUniqueId())) {
                        // Example: three empty scans in a row take the count to 1, 2 and 3, and
                        // any non-empty scan in between resets it to 0.
                        this.activity.missCounts.put(region.getUniqueId(), ((Integer) this.activity.missCounts.get(
                                region.getUniqueId())) +1);
                    } else {
                        this.activity.missCounts.put(region.getUniqueId(), 1);
                    }
                }
            }

            // Wait for three missed scans before displaying the warning
            if (this.activity.missCounts.get(region.getUniqueId()) != null &&
                    this.activity.missCounts.get(region.getUniqueId()) >= 3 &&
                    this.activity.rangingEnabled) {
                // Check that this is the user's own or linked bracelet and the alarm is deactivated
                final Cursor cursor = this.activity.getContentResolver().query(
                        BraceletContract.BRACELET_OVERVIEW_URI,
                        null,
                        "bracelets_id = ? AND (bracelets_owner_id = ? OR (bracelet_user_bracelet_id = bracelets_id AND bracelet_user_user_id = ?)) AND bracelets_alarm = 0",
                        new String[] {
                                region.getUniqueId(),
                                String.valueOf(this.activity.getApplicationContext().getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE)
                                        .getLong("user_id", 0L)),
                                String.valueOf(this.activity.getApplicationContext().getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE)
                                        .getLong("user_id", 0L))
                        },
                        null
                );
                // Only the first row is read; an empty result schedules nothing, yet the count is
                // still reset below.
                if (cursor != null && cursor.moveToFirst()) {
                    // May show Warning notification only if:
                    // - the bracelet is not marked as missing
                    final boolean explicitLeave = cursor.getInt(cursor.getColumnIndex("bracelets_range_state")) ==
                            RangeState.MISSING.value;
                    // - Bluetooth is not off or turning off
                    boolean bluetoothEnabled = true;
                    // Without Bluetooth support this check is skipped and Bluetooth counts as
                    // enabled.
                    if (BluetoothSupport.isSupported(this.activity.getApplicationContext())) {
                        final BluetoothAdapter adapter = ((BluetoothManager) this.activity.getApplicationContext()
                                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                        // A null adapter yields state 0, which matches neither STATE_TURNING_OFF
                        // nor STATE_OFF, so it counts as enabled.
                        if ((adapter != null ? adapter.getState() : 0) != BluetoothAdapter.STATE_TURNING_OFF) {
                            final BluetoothAdapter adapter1 = ((BluetoothManager) this.activity.getApplicationContext()
                                    .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                            if ((adapter1 != null ? adapter1.getState() : 0) == BluetoothAdapter.STATE_OFF) {
                                bluetoothEnabled = false;
                            }
                        } else {
                            // A radio that is turning off counts as disabled, so scans missed
                            // while it shuts down raise no alarm.
                            bluetoothEnabled = false;
                        }
                    }
                    // hasPendingAlarm keeps a second alarm from being scheduled for the same
                    // region while one is waiting.
                    if (!explicitLeave && bluetoothEnabled && !this.activity.hasPendingAlarm(region)) {
                        // Show alert
                        BeaconService.scheduleAlarm(this.activity, region);
                    }
                }
                // The count is reset after every check, whether or not an alarm was scheduled, so
                // the next check needs three more misses.
                if (cursor != null) {
                    cursor.close();
                }
                // Reset count
                this.activity.missCounts.put(region.getUniqueId(), 0);
            }
        }
    }

    /**
     * @param context used to access the account manager.
     * @return whether an account with an access token is present.
     */
    private static boolean isLoggedIn(final Context context) {
        final AccountManager accountManager = AccountManager.get(context);
        // Only the first account of this type is checked.
        final Account[] accounts = accountManager.getAccountsByType("be.fennetia.mybino");

        Account account = null;
        if (accounts.length > 0) {
            account = accounts[0];
        }
        // peekAuthToken returns only a cached token and never fetches one, so an account whose
        // token was invalidated counts as logged out.
        return account != null && accountManager.peekAuthToken(account, "mybino_user") != null;
    }

}
