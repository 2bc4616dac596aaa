package app.core;

import android.os.Process;

final class BackgroundCallable extends BackgroundTask.CallableBase {
  private BackgroundTask task;

  BackgroundCallable(BackgroundTask task) {
    super((byte) 0);
    this.task = task;
  }

  public final Object call() {
    // Set before doInBackground runs, so it is already true if that throws.
    this.task.taskStarted.set(true);
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    return BackgroundTask.postResult(this.task, this.task.doInBackground());
  }
}
