package app.core;

/**
 * Posted when a scan for the head request's bracelet starts: if the bracelet was not found in
 * time, the scan stops and the request ends unfinished.
 */
final class ConnectTimeoutRunnable implements Runnable {

    private final BleGattManager manager;

    ConnectTimeoutRunnable(BleGattManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.scanning && manager.currentRequest != null) {
            manager.stopScan();
            manager.currentRequest.complete();
        }
    }
}
