/*
 * Wraps a Runnable and reports as its result whatever the callback's result field holds when
 * getResult is called.
 */
package app.core;

import android.bluetooth.le.ScanResult;

final class ResultTaskAdapter extends RunnableTaskBase {

    private ScanResultCallback owner;

    ResultTaskAdapter(ScanResultCallback callbacks, Runnable runnable) {
        super(runnable, null);
        this.owner = callbacks;
    }

    @Override
    public final ScanResult getResult() {
        return owner.result;
    }
}
