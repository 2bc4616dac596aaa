/*
 * Stops the device scan, then opens a direct (autoConnect false) GATT connection to the manager's
 * selected device and stores the handle on the manager. It then caches that device under the
 * current request's address, reading all state through the shared handle.
 */
package app.core;

final class GattConnectRunnable implements Runnable
{
    private GattManagerHandle state;

    GattConnectRunnable(GattManagerHandle state)
    {
        this.state = state;
    }

    public final void run()
    {
        state.manager.stopScan();
        state.manager.gatt = state.manager.connectedDevice.connectGatt(state.manager.appContext, false, state.manager.gattCallback);
        state.manager.gatt.connect();
        state.manager.deviceCache.put(state.manager.currentRequest.getAddress(), state.manager.connectedDevice);
    }
}
