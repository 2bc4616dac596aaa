/*
 * Acts as a FutureTask that, when it completes, hands its result to the owning BackgroundTask's
 * finish. A cancelled task delivers null, an interrupted wait delivers nothing, and any failure of
 * the callable is rethrown as a RuntimeException with the original cause.
 */
package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class WorkerFuture
  extends FutureTask
{
  final BackgroundTask owner;
  
  WorkerFuture(BackgroundTask task, BackgroundTask.TaskCallable callable)
  {
    super(callable);
    this.owner = task;
  }
  
  protected final void done()
  {
    Object result = null;
    try
    {
      // done() runs only after the task has completed, so get() returns at once.
      result = get();
    }
    catch (InterruptedException e)
    {
      return;
    }
    catch (ExecutionException e)
    {
      throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
    }
    catch (CancellationException e)
    {
      //send null
    }
    catch (Throwable t)
    {
      throw new RuntimeException("An error occurred while executing doInBackground()", t);
    }
    
    this.owner.finish(result);
  }
}
