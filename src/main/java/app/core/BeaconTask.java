package app.core;

/**
 * The near scan's timeout: posted when a near scan starts, it ends the scan with error 2 if no
 * bracelet was found meanwhile.
 */
final class BeaconTask {

    final BeaconService service;

    BeaconTask(BeaconService service) {
        this.service = service;
    }

    Runnable timeout() {
        return new NearScanTimeoutRunnable(this);
    }
}
