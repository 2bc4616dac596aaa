package app.core;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the miss counting while Bluetooth is off (a bracelet is not missing because the radio is
 * off) and ranges again once it is back on.
 */
final class BluetoothStateReceiver extends BroadcastReceiver {

    private final BeaconService service;

    BluetoothStateReceiver(BeaconService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
            BeaconService.disableRanging(service);
            service.missCounts.clear();
        } else if (state == BluetoothAdapter.STATE_ON) {
            service.rangingEnabled = true;
            if (service.beaconConnected) {
                BeaconService.restartRanging(service);
            }
        }
    }
}
