/*
 * Robolectric tests of the bracelet detail screen, in which the test answers the screen's BLE
 * scans and GATT connections itself. Setup clears the BleGattManager singleton, enables BLE on the
 * adapter, adds and syncs a bracelet and opens the screen for its id, waiting for its loaders.
 * answerConnection sends the bracelet's advertisement to every registered scan callback, then
 * gives the newest GATT the wanted services and reports it connected; each connection the screen
 * makes needs one such call, in the order the screen makes them.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The test plays the BLE host: it answers the screen's scan with the bracelet's advertisement and
 * its GATT requests through Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class BraceletDetailActivityTest extends WebServiceTestBase {

    private static final String UUID_1 = "94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5";

    private BluetoothAdapter adapter;
    private BluetoothDevice device;
    private BraceletDetailActivity activity;
    private long id;

    @Before
    public void openDetail() throws Exception {
        // The static instance is cleared through reflection before the screen is built, because
        // each test brings a new adapter and device.
        java.lang.reflect.Field instance = BleGattManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // The scan results carry this device, so the connections the screen opens are found on it.
        device = adapter.getRemoteDevice("00:11:22:33:44:55");

        id = server.addBracelet(userId, UUID_1, 1, 2, "Lena", "Peeters");
        sync();
        activity = Robolectric.buildActivity(BraceletDetailActivity.class,
                new Intent(context, BraceletDetailActivity.class).putExtra("extra_bracelet_id", id)).setup().get();
        load();
    }

    private void load() {
        awaitLoaders(activity);
    }

    /** The bracelet's iBeacon advertisement. */
    private ScanResult advertisement() {
        UUID uuid = UUID.fromString(UUID_1);
        // Nine header bytes, 16 for the UUID, two each for major 1 and minor 2 and one for the
        // transmit power fill the 30 bytes exactly; ByteBuffer writes big-endian by default, the
        // byte order iBeacon fields use.
        ByteBuffer data = ByteBuffer.allocate(30).put(new byte[]{2, 1, 6, 26, (byte) 0xFF, 0x4C, 0, 2, 0x15})
                .putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits())
                .putShort((short) 1).putShort((short) 2).put((byte) -59);
        return new ScanResult(device, ScanRecord.parseFromBytes(data.array()), -60, 0);
    }

    /** Answers the screen's next connection: the scan if it scans, then the connection with these services. */
    private BluetoothGatt answerConnection(BluetoothGattService service) {
        // Iterates over a copy, so a callback that stops its scan while handling the result does
        // not change the collection being walked.
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettingsCallbackType.ALL, advertisement());
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The newest GATT is the one just opened; earlier connections to this device stay in the
        // list.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(device.getAddress());
        shadowOf(Looper.getMainLooper()).idle();
        return gatt;
    }

    private static BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    /**
     * Permissions are 0 and the value is set in advance, so a read returns it straight away.
     */
    private static BluetoothGattCharacteristic characteristic(UUID uuid, int property, byte... value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, property, 0);
        characteristic.setValue(value);
        return characteristic;
    }

    private String row(String column) {
        return value(BraceletContract.BRACELET_URI, column, "bracelets_id = ?", "" + id);
    }

    private static final class ScanSettingsCallbackType {
        static final int ALL = 1;
    }

    @Test
    public void showsTheBraceletAndReadsItsBatteryOverBle() {
        assertEquals("Lena", activity.getSupportActionBar().getTitle().toString());

        answerConnection(service(BleGattManager.BATTERY_SERVICE_UUID,
                characteristic(BleGattManager.BATTERY_LEVEL_UUID, BluetoothGattCharacteristic.PROPERTY_READ, (byte) 24)));
        load();

        // The level 24 read over BLE is stored in the column named braclets_battery, spelled as it
        // stands.
        assertEquals("24", row("braclets_battery"));
        // Robolectric does not pass a change of the whole table on to the screen's one-row
        // observer (a device does); the screen's next reload shows the level.
        activity.syncFinishedAll();
        load();
        // For a reading of 24 the battery icon's drawable level is expected to be 80.
        assertEquals(80, ((android.widget.ImageView) activity.findViewById(R.id.bracelet_detail_battery_icon)).getDrawable().getLevel());
    }

    @Test
    public void monitoringIsSwitchedOnAndOffAfterConfirming() {
        // Switching on takes one click; switching off opens a dialog whose positive button must be
        // pressed before the row changes.
        activity.findViewById(R.id.bracelet_detail_active).performClick();
        load();
        assertEquals("1", row("bracelets_active"));

        activity.findViewById(R.id.bracelet_detail_active).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        load();
        assertEquals("0", row("bracelets_active"));
    }

    @Test
    public void aNewRangeIsWrittenToTheBraceletAndSentToTheServer() {
        // The screen first connects to read the battery, so that connection is answered before the
        // slider moves.
        answerConnection(service(BleGattManager.BATTERY_SERVICE_UUID,
                characteristic(BleGattManager.BATTERY_LEVEL_UUID, BluetoothGattCharacteristic.PROPERTY_READ, (byte) 24)));
        SeekBar slider = (SeekBar) activity.findViewById(R.id.bracelet_detail_power_slider);
        slider.setProgress(2);
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand, as a
        // finished drag would call it.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);

        // The power change opens a second connection, answered with the data service, whose write
        // characteristic must receive the byte 6 for slider progress 2.
        BluetoothGatt gatt = answerConnection(service(BleGattManager.DATA_SERVICE_UUID,
                characteristic(BeaconConnection.EDIT_OK_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE),
                characteristic(BleGattManager.DATA_WRITE_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE)));
        assertArrayEquals(new byte[]{6}, shadowOf(gatt).getLatestWrittenBytes());

        // The update service the screen started is run by hand; its success extra, the provider's
        // power level 6 and the server's sensitivity 6 are then checked.
        Intent result = run(be.fennetia.mybino.register.service.UpdateBraceletIntentService.class, shadowOf(activity).getNextStartedService());
        assertTrue(result.getBooleanExtra("extra_success", false));
        assertEquals("6", row("bracelets_power_level"));
        assertEquals(6, server.bracelet(id).get("sensitivity").getAsInt());
    }
}
