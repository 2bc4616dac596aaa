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
        BleGattManager.access$4000(state.manager);
        // autoConnect false requests a direct connection. The device is recorded under the pending
        // device's key afterwards.
        state.manager.gatt = state.manager.device.connectGatt(state.manager.context, false, state.manager.gattCallback);
        state.manager.gatt.connect();
        state.manager.deviceMap.put(state.manager.pendingDevice.getKey(), state.manager.device);
    }
}
