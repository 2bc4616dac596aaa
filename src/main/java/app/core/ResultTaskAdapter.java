package app.core;

/**
 * Exposes the owning callbacks' current result rather than a value captured at construction time.
 */
final class ResultTaskAdapter extends RunnableTaskBase {

    private BraceletScanner.ScanCallbacks owner;

    ResultTaskAdapter(BraceletScanner.ScanCallbacks callbacks, Runnable runnable) {
        super(runnable, null);
        this.owner = callbacks;
    }

    @Override
    public final ScanResult getResult() {
        return owner.result;
    }
}
