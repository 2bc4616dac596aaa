package app.core;

import org.altbeacon.beacon.Beacon;

/**
 * One piece of GATT work on one bracelet, queued in BleGattManager. A bracelet built from its
 * beacon ids has no Bluetooth address, so the key is its uuid:major:minor until a scan finds it.
 */
public abstract class BleRequest {

    /** What a screen learns about its requests. */
    public interface Callback {
        void onValueRead(ReadRequest request, int value);

        void onRangeStates(RangeMonitor.Config... configs);

        void onBeaconChanged(ReadRequest request);

        void onRangeChanged(RangeMonitor request);

        void onRequestComplete(BleRequest request);
    }

    final Beacon beacon;
    final Callback callback;
    /** The queue this request is in, set by BleGattManager.enqueue. */
    BleGattManager manager;

    BleRequest(Beacon beacon, Callback callback) {
        this.beacon = beacon;
        this.callback = callback;
    }

    public String getAddress() {
        if (beacon.getBluetoothAddress() != null) {
            return beacon.getBluetoothAddress();
        }
        return beacon.getId1() + ":" + beacon.getId2() + ":" + beacon.getId3();
    }

    /** Whether an advertisement seen in a scan comes from this request's bracelet. */
    boolean matches(Beacon seen) {
        return seen != null && seen.getIdentifiers().equals(beacon.getIdentifiers());
    }

    /** Ends this request, successful or not, and lets the queue go on with the next one. */
    public void complete() {
        if (manager != null) {
            manager.finish(this);
        }
        if (callback != null) {
            callback.onRequestComplete(this);
        }
    }
}
