package app.core;

/**
 * A runnable that calls BeaconService.stopNearScan with error 2 while the near scan is still on.
 */
final class NearScanTimeoutRunnable implements Runnable {

    private BeaconTask owner;

    /**
     * Constructor.
     *
     * @param o {@link #owner}.
     */
    NearScanTimeoutRunnable(final BeaconTask o) {
        this.owner = o;
    }

    @Override
    public final void run() {
        // If scanning stopped before this delayed run, nothing happens, so a scan that already
        // stopped is not reported as timed out.
        if (this.owner.service.nearScanning) {
            BeaconService.stopNearScan(this.owner.service, 2);
        }
    }

}
