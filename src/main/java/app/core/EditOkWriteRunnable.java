/*
 * Continues a GATT connection after service discovery by writing a fixed value to one
 * characteristic of the data service and then handing control back to the owning BeaconConnection.
 * When discovery has failed it completes the current BLE request instead. A missing service or
 * characteristic is only logged, and only when debug logging is enabled.
 */
package app.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.UUID;

/**
 * A runnable that writes the edit-ok characteristic of the settings service.
 */
final class EditOkWriteRunnable implements Runnable {

    private BeaconConnection owner;
    private int status;
    private BluetoothGatt gatt;

    /**
     * Constructor.
     *
     * @param o {@see #owner}.
     * @param s {@see #status}.
     * @param g {@see #gatt}.
     */
    EditOkWriteRunnable(final BeaconConnection o, final int s, final BluetoothGatt g) {
        this.owner = o;
        this.status = s;
        // This gatt is used to look up the service, while the write itself goes through the
        // owner's manager gatt.
        this.gatt = g;
    }

    @Override
    public final void run() {
        if (this.status == BluetoothGatt.GATT_SUCCESS) {
            final BluetoothGattService service = this.gatt.getService(BleGattManager.DATA_SERVICE_UUID);
            if (service != null) {
                final BluetoothGattCharacteristic charact = service.getCharacteristic(
                        UUID.fromString("A1EA8131-0E1B-D4A1-B840-63F88C8DA1EA"));
                if (charact != null) {
                    charact.setValue("AcCrEdItiSOK");
                    this.owner.bleManager.gatt.writeCharacteristic(charact);
                } else {
                    if (DebugLog.isEnabled()) {
                        Crashlytics.log(Log.ERROR, "BeaconOperation",
                                "onServicesDiscovered: failed to find editOk-characteristic");
                    }
                }
            } else {
                if (DebugLog.isEnabled()) {
                    Crashlytics.log(Log.ERROR, "BeaconOperation",
                            "onServicesDiscovered: failed to find settings service");
                }
            }
            // The write callback is called directly with a null characteristic and a success
            // status, even when no write was started, so the owner moves on in every success case.
            this.owner.onCharacteristicWrite(this.gatt, null, BluetoothGatt.GATT_SUCCESS);
        } else {
            // On a failed discovery the current request is completed here, and
            // onCharacteristicWrite is not called.
            this.owner.bleManager.currentRequest.complete();
            if (DebugLog.isEnabled()) {
                Crashlytics.log(Log.ERROR, "BeaconOperation", "onServicesDiscovered: GATT_FAILURE");
            }
        }
    }

}
