/*
 * Handles command broadcasts for BeaconService by working directly on its beacon manager, handler
 * and nearScanning flag. A near scan ranges every device and arms one timeout on the service
 * handler; the stop command or that timeout ends it through BeaconService.stopNearScan. The
 * interval command switches the foreground scan timing, and the ranging command builds a region
 * for one bracelet.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

/**
 * Commands sent to BeaconService by the screens (action be.fennetia.mybino.proximity.command,
 * extra_command): start or stop a near scan, change the scan speed, range a bracelet.
 */
final class ProximityCommandReceiver extends BroadcastReceiver {

    /** How long a near scan looks for a bracelet before it stops with error 2. */
    static final long NEAR_SCAN_TIMEOUT = 30000L;

    private final BeaconService service;

    ProximityCommandReceiver(BeaconService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("extra_command");
        // Broadcasts without a command, or ones that arrive before the service has a beacon
        // manager, are ignored.
        if (command == null || service.beaconManager == null) {
            return;
        }
        try {
            switch (command) {
                case "command_check_bracelet":
                    service.nearScanning = true;
                    service.beaconManager.startRangingBeaconsInRegion(BeaconService.allDevicesRegion);
                    // Every pending callback and message on the service handler is cleared, so a
                    // repeated check restarts the 30 second timeout instead of stacking a second
                    // one.
                    service.handler.removeCallbacksAndMessages(null);
                    service.handler.postDelayed(new BeaconTask(service).timeout(), NEAR_SCAN_TIMEOUT);
                    break;
                case "command_stop_check_bracelet":
                    // Ends the near scan with code 0, while the timeout ends it with error 2.
                    BeaconService.stopNearScan(service, 0);
                    break;
                case "command_change_interval":
                    // 1 scans continuously while looking for a bracelet close by; 0 is the normal cycle
                    boolean fast = intent.getIntExtra("extra_interval", 0) == 1;
                    // Fast mode scans for 1100 ms with no pause; normal mode scans for 3500 ms and
                    // then waits 1500 ms. updateScanPeriods applies the new values to a scan that
                    // is already running.
                    service.beaconManager.setForegroundScanPeriod(fast ? 1100L : 3500L);
                    service.beaconManager.setForegroundBetweenScanPeriod(fast ? 0L : 1500L);
                    service.beaconManager.updateScanPeriods();
                    break;
                case "command_start_ranging":
                    // The bracelet id becomes the region's unique id, and a missing major or minor
                    // extra becomes 0.
                    Region region = new Region(String.valueOf(intent.getLongExtra("extra_bracelet_id", 0L)),
                            Identifier.parse(intent.getStringExtra("extra_uuid")),
                            Identifier.fromInt(intent.getIntExtra("extra_major", 0)),
                            Identifier.fromInt(intent.getIntExtra("extra_minor", 0)));
                    service.beaconManager.startRangingBeaconsInRegion(region);
                    service.beaconManager.startMonitoringBeaconsInRegion(region);
                    break;
                default:
                    break;
            }
        } catch (RemoteException e) {
            // A RemoteException from the beacon manager is only printed, and that command is lost.
            e.printStackTrace();
        }
    }
}
