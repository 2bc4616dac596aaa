package app.core;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;

/**
 * LE scan results (API 21 and later) while BleGattManager looks for the head request's bracelet.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class ScanResultCallback extends ScanCallback {

    private final BleGattManager manager;
    /** The latest scan result, read by ResultTaskAdapter. */
    ScanResult result;

    ScanResultCallback(BleGattManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        this.result = result;
        if (result.getScanRecord() != null) {
            manager.onDeviceFound(result.getDevice(), result.getScanRecord().getBytes(), result.getRssi());
        }
    }
}
