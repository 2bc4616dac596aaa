/*
 * Runnable that, when run, calls close on the gatt object held by the given BeaconConnection's
 * bleManager.
 */
package app.core;

final class ResourceCloser implements Runnable  {
    private BeaconConnection owner;

    ResourceCloser(BeaconConnection con) {
        this.owner = con;
    }

    @Override
    public final void run() {
        this.owner.bleManager.gatt.close();
    }
}
