package app.core;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

/**
 * LE scan results (API 21 and later) while BleGattManager looks for the head request's bracelet.
 */
@TargetApi(21)
final class ScanResultCallback extends ScanCallback {

    private final BleGattManager manager;

    ScanResultCallback(BleGattManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        if (result.getScanRecord() != null) {
            manager.onDeviceFound(result.getDevice(), result.getScanRecord().getBytes(), result.getRssi());
        }
    }
}
