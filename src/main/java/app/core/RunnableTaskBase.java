package app.core;

import android.bluetooth.le.ScanResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * A task that runs a Runnable and then answers the result its subclass reads at that moment,
 * not one fixed when it was made.
 */
abstract class RunnableTaskBase extends FutureTask<ScanResult> {

    RunnableTaskBase(Runnable runnable, ScanResult result) {
        super(runnable, result);
    }

    public abstract ScanResult getResult();

    @Override
    public ScanResult get() throws InterruptedException, ExecutionException {
        super.get();
        return getResult();
    }
}
