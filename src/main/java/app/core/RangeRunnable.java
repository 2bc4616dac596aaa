package app.core;

/**
 * On the UI thread: a bracelet's range settings changed, so the slider shows the stored level.
 */
final class RangeRunnable implements Runnable {

    private final BraceletDetailActivity activity;
    private final RangeMonitor request;

    RangeRunnable(BraceletDetailActivity activity, RangeMonitor request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        if (activity.powerLevel != null) {
            activity.updatePowerLevel(activity.powerLevel);
        }
    }
}
