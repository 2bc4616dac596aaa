/*
 * Runs Bluetooth LE work against bracelets one request at a time. enqueue appends a request, and
 * when nothing is connecting, processNextRequest takes the queue head without removing it and
 * hands it to a connect method. If the device is not cached, the connect method starts a scan and
 * arms a 6-second timeout; onDeviceFound tests parsed advertisements against the head request and
 * posts the connection. finish tears down the scan, the timeout and the connection, drops the
 * request and starts the next one. initialize must have created the singleton before the static
 * methods are used.
 */
package app.core;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import org.altbeacon.beacon.BeaconParser;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BleGattManager {
    private static BleGattManager instance;
    private BluetoothLeScanner leScanner;
    public static final UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_LEVEL_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA_SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA_NOTIFY_UUID = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA_WRITE_UUID = UUID.fromString("0000fff5-0000-1000-8000-00805f9b34fb");
    public static final UUID CONFIG_UUID = UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb");
    public static final UUID AUX_SERVICE_UUID = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");

    static {
        UUID.fromString("0000fffa-0000-1000-8000-00805f9b34fb");
    }

    LockObject lock;
    final Context appContext;
    BluetoothAdapter bluetoothAdapter;
    /**
     * Volatile so that a write from one thread, as in onDeviceFound, is seen by other threads.
     */
    volatile BluetoothDevice connectedDevice;
    BleRequest currentRequest;
    BluetoothGatt gatt;
    /**
     * True from the start of a connect until finish; while it is set, enqueue only queues.
     */
    boolean connecting;
    boolean scanning;
    ScanResultCallback scanCallback;
    LegacyScanCallback legacyScanCallback;
    /**
     * Raw map from a request's address to its BluetoothDevice; a miss means the device has to be
     * found by scanning.
     */
    final HashMap deviceCache;
    /**
     * The head is the request in progress; it stays in the queue until finish removes it.
     */
    LinkedList<BleRequest> requestQueue;
    BeaconConnection gattCallback;
    /**
     * Bound to the main looper, so timeouts and connect runnables run on the main thread.
     */
    Handler handler;
    boolean useLegacyScan;
    /**
     * Turns raw scan records into beacons that requests test with matches.
     */
    private final BeaconParser parser = new BraceletBeaconParser();


    private BleGattManager(final Context appContext) {
        super();
        this.lock = new LockObject();
        this.legacyScanCallback = new LegacyScanCallback(this);
        this.deviceCache = new HashMap();
        this.requestQueue = new LinkedList<BleRequest>();
        this.appContext = appContext;
        this.handler = new Handler(appContext.getMainLooper());
    }

    /**
     * Creates the singleton once, and only on devices that BluetoothSupport accepts. It holds the
     * application context, so no activity is kept alive. Lollipop and later scan through
     * BluetoothLeScanner with ScanResultCallback; older releases use the adapter's startLeScan
     * with the legacy callback built in the constructor.
     */
    public static void initialize(final Context context) {
        if (BleGattManager.instance == null && BluetoothSupport.isSupported(context)) {
            BleGattManager.instance = new BleGattManager(context.getApplicationContext());
            final BluetoothManager bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);

            BleGattManager.instance.bluetoothAdapter = bluetoothManager.getAdapter();

            instance.gattCallback = new BeaconConnection(BleGattManager.instance);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BleGattManager.instance.useLegacyScan = false;
                BleGattManager.instance.scanCallback = new ScanResultCallback(BleGattManager.instance);
                BleGattManager.instance.leScanner = BleGattManager.instance.bluetoothAdapter.getBluetoothLeScanner();
            }
            else {
                BleGattManager.instance.useLegacyScan = true;
            }
        }
    }

    /**
     * Links the request to the manager and appends it. Work starts at once only when no request is
     * connecting; otherwise finish reaches the request in queue order.
     */
    public static void enqueue(final BleRequest bleRequest) {
        bleRequest.manager = BleGattManager.instance;
        BleGattManager.instance.requestQueue.addLast(bleRequest);
        if (!BleGattManager.instance.connecting) {
            BleGattManager.instance.processNextRequest();
        }
    }
    /**
     * Closes any open connection and drops every queued request, including the one in progress, so
     * the next enqueue starts from an empty queue.
     */
    public static void release() {
        final BleGattManager bleGattManager = BleGattManager.instance;
        if (bleGattManager.gatt != null) {
            bleGattManager.gatt.close();
        }
        bleGattManager.connecting = false;
        bleGattManager.gatt = null;
        bleGattManager.currentRequest = null;
        bleGattManager.requestQueue.clear();
    }

    /**
     * Peeks rather than polls: the head stays queued as currentRequest until finish removes it.
     * Only ReadRequest and WritePowerRequest start a connection, and an empty queue does nothing.
     */
    final void processNextRequest() {
        if (!this.requestQueue.isEmpty()) {
            this.currentRequest = this.requestQueue.getFirst();
            if (this.currentRequest instanceof ReadRequest) {
                this.connectForRead((ReadRequest)this.currentRequest);
            }
            else if (this.currentRequest instanceof WritePowerRequest) {
                this.connectForWrite((WritePowerRequest)this.currentRequest);
            }
        }
    }


    /**
     * Marks the manager busy. It connects directly if the address is cached; otherwise it arms a
     * 6000 ms timeout and scans, and finish later cancels that timeout.
     */
    private void connectForRead(ReadRequest readRequest) {
        this.connecting = true;
        BluetoothDevice bluetoothDevice = (BluetoothDevice)this.deviceCache.get(readRequest.getAddress());
        if (bluetoothDevice == null) {
            this.handler.postDelayed(new ConnectTimeoutRunnable(this), 6000L);
            startScan();
        } else {
            // autoConnect true lets the platform connect whenever the device becomes available,
            // and events are reported to gattCallback.
            this.gatt = bluetoothDevice.connectGatt(this.appContext, true, this.gattCallback);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startScan() {

        // The scanner is fetched again from the adapter on each call rather than taken from
        // leScanner.
        if(!this.useLegacyScan){
            this.bluetoothAdapter.getBluetoothLeScanner().startScan(this.scanCallback);
        }else{
            this.bluetoothAdapter.startLeScan(legacyScanCallback);
        }
        // Set after the scan starts, so onDeviceFound accepts results only while a scan is active.
        this.scanning = true;
    }

    /**
     * Must pass the same callback object given to startScan, or the platform will not match and
     * stop the scan.
     */
    final void stopScan() {
        this.scanning = false;
        if (!this.useLegacyScan) {
            this.bluetoothAdapter.getBluetoothLeScanner().stopScan(this.scanCallback);
        } else {
            this.bluetoothAdapter.stopLeScan(legacyScanCallback);
        }
    }




    /**
     * Same flow as connectForRead, keyed by the write request's address.
     */
    private void connectForWrite(WritePowerRequest powerRequest) {
        this.connecting = true;
        BluetoothDevice bluetoothDevice = (BluetoothDevice)this.deviceCache.get(powerRequest.getAddress());
        if (bluetoothDevice == null) {
            this.handler.postDelayed(new ConnectTimeoutRunnable(this), 6000L);
            startScan();
        } else {
            this.gatt = bluetoothDevice.connectGatt(this.appContext, true, this.gattCallback);
        }
    }


    /**
     * A scan result while looking for the head request's bracelet: the first advertisement with
     * its ids is connected to (GattConnectRunnable).
     */
    final void onDeviceFound(BluetoothDevice device, byte[] scanRecord, int rssi) {
        // Clearing scanning here makes later results from the same scan ignored, so only one
        // connect is posted.
        if (this.scanning && this.currentRequest != null
                && this.currentRequest.matches(this.parser.fromScanData(scanRecord, rssi, device, System.currentTimeMillis()))) {
            this.scanning = false;
            this.connectedDevice = device;
            this.handler.post(new GattConnectRunnable(new GattManagerHandle(this)));
        }
    }

    /**
     * Ends the head request: the scan, timeout and connection stop and the next request starts.
     */
    final void finish(BleRequest bleRequest) {
        // A null token removes every pending runnable on this handler, including the 6-second
        // timeout and any queued connect.
        this.handler.removeCallbacksAndMessages(null);
        if (this.scanning) {
            stopScan();
        }
        final BluetoothGatt closing = this.gatt;
        // The field is cleared before disconnect and close, so code run afterwards sees no
        // connection.
        this.gatt = null;
        if (closing != null) {
            closing.disconnect();
            closing.close();
        }
        // Removed by object rather than by position in the queue.
        this.requestQueue.remove(bleRequest);
        this.currentRequest = null;
        this.connecting = false;
        // Starts the next queued request, if there is one.
        processNextRequest();
    }
}
