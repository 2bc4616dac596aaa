package app.core;

/**
 * Hands the manager whose scan found the bracelet to GattConnectRunnable.
 */
final class GattManagerHandle {

    final BleGattManager manager;

    GattManagerHandle(BleGattManager manager) {
        this.manager = manager;
    }
}
