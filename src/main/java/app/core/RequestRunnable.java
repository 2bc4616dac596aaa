package app.core;

import android.view.View;

/**
 * On the UI thread: a BLE request of the screen ended; a finished range write hides the
 * progress bar.
 */
final class RequestRunnable implements Runnable {

    private final BraceletDetailActivity activity;
    private final BleRequest request;

    RequestRunnable(BraceletDetailActivity activity, BleRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        if (request instanceof WritePowerRequest) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
