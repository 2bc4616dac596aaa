/*
 * Adapts a plain Runnable to the BackgroundRunnable type: onRun just runs the wrapped task, which
 * is how NamedThreadFactory hands work to its threads.
 */
package app.core;

final class ForwardingRunnable extends BackgroundRunnable
{
    private NamedThreadFactory factory;
    private Runnable runnable;

    ForwardingRunnable(NamedThreadFactory factory, Runnable runnable)
    {
        this.factory = factory;
        this.runnable = runnable;
    }

    public final void onRun()
    {
        runnable.run();
    }
}
