package app.core;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;

import java.util.UUID;

/**
 * GATT events of BleGattManager's connection, for its head request: once connected the services
 * are discovered, then a read request reads its characteristic, and a power write unlocks the
 * settings service and writes the level.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
final class BeaconConnection extends BluetoothGattCallback {

    static final UUID EDIT_OK_UUID = UUID.fromString("A1EA8131-0E1B-D4A1-B840-63F88C8DA1EA");

    final BleGattManager bleManager;
    private boolean levelWritten;

    BeaconConnection(BleGattManager bleManager) {
        this.bleManager = bleManager;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        BleRequest request = bleManager.currentRequest;
        // a connection closed by BleGattManager.finish is not the head request's any more
        if (request == null || gatt != bleManager.gatt) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            levelWritten = false;
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            request.complete();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BleRequest request = bleManager.currentRequest;
        if (request instanceof ReadRequest) {
            BluetoothGattCharacteristic characteristic = characteristic(gatt, ((ReadRequest) request).service,
                    ((ReadRequest) request).characteristic);
            if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null || !gatt.readCharacteristic(characteristic)) {
                request.complete();
            }
        } else if (request instanceof WritePowerRequest) {
            bleManager.handler.post(new EditOkWriteRunnable(this, status, gatt));
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BleRequest request = bleManager.currentRequest;
        if (!(request instanceof ReadRequest)) {
            return;
        }
        byte[] value = characteristic.getValue();
        if (status == BluetoothGatt.GATT_SUCCESS && value != null && value.length > 0 && request.callback != null) {
            request.callback.onValueRead((ReadRequest) request, value[0] & 0xFF);
        }
        request.complete();
    }

    /**
     * Called with a null characteristic once the unlock write was started (EditOkWriteRunnable),
     * and by the stack when a write is done: the level is written once, and its own write ends
     * the request.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BleRequest request = bleManager.currentRequest;
        if (!(request instanceof WritePowerRequest)) {
            return;
        }
        if (characteristic != null && BleGattManager.DATA_WRITE_UUID.equals(characteristic.getUuid())) {
            request.complete();
            return;
        }
        if (levelWritten) {
            return;
        }
        BluetoothGattCharacteristic level = characteristic(gatt, BleGattManager.DATA_SERVICE_UUID, BleGattManager.DATA_WRITE_UUID);
        if (level == null) {
            request.complete();
            return;
        }
        level.setValue(new byte[] { (byte) ((WritePowerRequest) request).power.level });
        // false while the unlock write is still under way: its own callback comes back here
        levelWritten = gatt.writeCharacteristic(level);
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, UUID service, UUID characteristic) {
        BluetoothGattService gattService = gatt.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(characteristic);
    }
}
