package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class BackgroundTaskFuture extends FutureTask {
  private BackgroundTask owner;

  BackgroundTaskFuture(BackgroundTask owner, BackgroundCallable callable) {
    super(callable);
    this.owner = owner;
  }

  /**
   * Called once the future finishes, whether it completed, threw or was cancelled.
   */
  protected final void done() {
    try {
      BackgroundTask.postResultIfNotInvoked(owner, get());
    } catch (InterruptedException e) {
    } catch (ExecutionException e) {
      // A failure in doInBackground is rethrown unchecked with its original cause.
      throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
    } catch (CancellationException e) {
      // A cancelled task still reports, with a null result.
      BackgroundTask.postResultIfNotInvoked(owner, null);
    }
  }
}
