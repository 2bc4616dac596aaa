/*
 * A Robolectric test of the BLE write queue: it resets the BleGattManager singleton, enqueues a
 * power write for one bracelet, feeds two scan results to the scanner's callback and answers the
 * connection the manager opens with a writable data service. The write must arrive on the data
 * characteristic as the single byte 6.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.altbeacon.beacon.Beacon;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bracelet's side of a power write is played by Robolectric's Bluetooth shadows: its
 * advertisement in a scan, the connection and its GATT services.
 */
@RunWith(RobolectricTestRunner.class)
public class BleGattManagerTest {

    /**
     * Major and minor each take one low byte after a zero high byte, so only values from 0 to 255
     * are encoded as given.
     */
    private static byte[] advertisement(int major, int minor) {
        // flags, then the iBeacon manufacturer data: uuid, major, minor, transmit power
        return new byte[] {2, 1, 6, 26, (byte) 0xFF, 0x4C, 0, 2, 0x15,
                (byte) 0x94, (byte) 0xEE, 0x2A, (byte) 0xA3, (byte) 0xE4, (byte) 0xFE, 0x40, (byte) 0xDA,
                (byte) 0xB8, 0x0C, (byte) 0x9C, 0x0F, 0x7F, 0x17, (byte) 0xF0, (byte) 0xD5,
                0, (byte) major, 0, (byte) minor, (byte) 0xB2};
    }

    @Test
    public void aLowPowerBraceletGetsItsLevelWrittenThroughTheQueue() {
        // BLE support and an enabled adapter are set up before the manager is initialized.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // a fresh queue on this test's Bluetooth adapter
        ReflectionHelpers.setStaticField(BleGattManager.class, "instance", null);
        BleGattManager.initialize(RuntimeEnvironment.getApplication());

        // These identifiers match the advertisement with major 1 and minor 2, so that is the
        // device the queue should connect to.
        Beacon bracelet = new Beacon.Builder().setId1("94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5").setId2("1").setId3("2").build();
        BleGattManager.enqueue(new WritePowerRequest(bracelet, TransmitPower.of(6)));

        // the scan sees another bracelet, then this one
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // The manager must already have registered a scan callback by this point; the first one
        // found is used.
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // The bracelet with minor 3 is seen first, from another address, so the queue has to pass
        // over it and wait for minor 2.
        for (int minor : new int[] {3, 2}) {
            ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                    ReflectionHelpers.ClassParameter.from(byte[].class, advertisement(1, minor)));
            scan.onScanResult(1, new ScanResult(minor == 2 ? device : ShadowBluetoothDevice.newInstance("00:11:22:33:44:66"), record, -60, 0L));
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Index 0 is the first connection opened to the matching device.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService settings = new BluetoothGattService(BleGattManager.DATA_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        settings.addCharacteristic(new BluetoothGattCharacteristic(BeaconConnection.EDIT_OK_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        settings.addCharacteristic(new BluetoothGattCharacteristic(BleGattManager.DATA_WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service is added before the connection is reported, so service discovery finds both
        // writable characteristics.
        shadowOf(gatt).addDiscoverableService(settings);
        shadowOf(gatt).notifyConnection(device.getAddress());
        shadowOf(Looper.getMainLooper()).idle();

        // TransmitPower.of(6) must arrive as exactly this one byte.
        assertArrayEquals(new byte[] {6}, settings.getCharacteristic(BleGattManager.DATA_WRITE_UUID).getValue());
    }
}
