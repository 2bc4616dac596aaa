/*
 * Runnable that, when run, calls close on the gatt object held by the owner's bleManager.
 */
package app.core;

final class StreamCloser implements Runnable {

    private BeaconConnection owner;

    StreamCloser(BeaconConnection con) {
        this.owner = con;
    }

    @Override
    public final void run() {
        this.owner.bleManager.gatt.close();
    }
}
