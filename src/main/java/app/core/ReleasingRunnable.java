package app.core;

/**
 * Wraps a runnable so the releaser is always released afterwards.
 */
final class ReleasingRunnable implements Runnable {
  private BackgroundTask.Releaser releaser;
  private Runnable delegate;

  ReleasingRunnable(BackgroundTask.Releaser releaser, Runnable delegate) {
    this.releaser = releaser;
    this.delegate = delegate;
  }

  public final void run() {
    try {
      this.delegate.run();
      return;
    } finally {
      // Runs whether the delegate returns normally or throws.
      releaser.release();
    }
  }
}
