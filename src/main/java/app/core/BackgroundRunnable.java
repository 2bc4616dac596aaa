package app.core;

import android.os.Process;

/**
 * Own base of ForwardingRunnable: run() moves the current thread to background priority and then
 * calls onRun.
 */
abstract class BackgroundRunnable implements Runnable {

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        onRun();
    }

    protected abstract void onRun();
}
