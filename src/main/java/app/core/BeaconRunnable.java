package app.core;

/**
 * On the UI thread: a bracelet's read request reports a change, so its battery shows again.
 */
final class BeaconRunnable implements Runnable {

    private final BraceletDetailActivity activity;
    private final ReadRequest request;

    BeaconRunnable(BraceletDetailActivity activity, ReadRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        if (BleGattManager.BATTERY_LEVEL_UUID.equals(request.characteristic)) {
            activity.updateBattery();
        }
    }
}
