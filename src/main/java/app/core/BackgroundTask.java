package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Own AsyncTask-style task for BackgroundCallable, BackgroundTaskFuture, WorkerFuture and
 * ReleasingRunnable (it takes the place of the support library's package-private ModernAsyncTask).
 * The work runs in doInBackground; its result, or null for a cancelled task, goes to finish on the
 * thread that completed the work.
 */
abstract class BackgroundTask {
    /** Set once the callable has started; from then on the callable itself reports the result. */
    final AtomicBoolean taskStarted = new AtomicBoolean();

    abstract Object doInBackground();

    abstract void finish(Object result);

    static Object postResult(BackgroundTask task, Object result) {
        task.finish(result);
        return result;
    }

    /** Reports only for a task whose callable never ran, e.g. one cancelled before it started. */
    static void postResultIfNotInvoked(BackgroundTask task, Object result) {
        if (!task.taskStarted.get()) {
            postResult(task, result);
        }
    }

    /** Base of the task's callable; the byte argument only selects this constructor. */
    abstract static class CallableBase implements Callable<Object> {
        CallableBase(byte unused) {
        }
    }

    /** The callable whose result WorkerFuture reports. */
    interface TaskCallable extends Callable<Object> {
    }

    /** Released after each wrapped runnable, e.g. to start the next queued one. */
    interface Releaser {
        void release();
    }
}
