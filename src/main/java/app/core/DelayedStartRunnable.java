package app.core;

/**
 * A runnable that calls {@link BeaconService#start(int)} while the service is still scanning.
 */
final class DelayedStartRunnable implements Runnable {

    private BeaconTask owner;

    /**
     * Constructor.
     *
     * @param o {@link #owner}.
     */
    DelayedStartRunnable(final BeaconTask o) {
        this.owner = o;
    }

    @Override
    public final void run() {
        // If scanning stopped before this delayed run, the start is skipped so a stopped scan is
        // not restarted.
        if (this.owner.service.scanning) {
            this.owner.service.start(2);
        }
    }

}
