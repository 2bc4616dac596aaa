/*
 * Logs the characteristic UUID of each config it was given, in order, tagged with the screen's
 * bracelet id. Nothing on screen changes.
 */
package app.core;

/**
 * On the UI thread: the settings a bracelet reported; only logged.
 */
final class RangeStatesRunnable implements Runnable {

    private final BraceletDetailActivity activity;
    private final RangeMonitor.Config[] configs;

    /**
     * The configs are varargs, so a call with none is allowed and logs nothing.
     */
    RangeStatesRunnable(BraceletDetailActivity activity, RangeMonitor.Config... configs) {
        this.activity = activity;
        this.configs = configs;
    }

    @Override
    public void run() {
        for (RangeMonitor.Config config : configs) {
            DebugLog.log("BraceletDetail", "bracelet " + activity.braceletId + " setting " + config.characteristic);
        }
    }
}
