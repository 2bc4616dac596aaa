package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * LE scan results before API 21, while BleGattManager looks for the head request's bracelet.
 */
final class LegacyScanCallback implements BluetoothAdapter.LeScanCallback {

    private final BleGattManager manager;

    LegacyScanCallback(BleGattManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        manager.onDeviceFound(device, scanRecord, rssi);
    }
}
