/*
 * Supplies integer interpolation for Android property animations and, separately, a static helper
 * that registers a JVM shutdown hook running ExecutorShutdownRunnable for an executor.
 */
package app.core;

import android.animation.TypeEvaluator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class IntEvaluator implements TypeEvaluator<Number>
{
    // Linear interpolation between two Integer values.
    @Override
    public Number evaluate(float fraction, Number start, Number end)
    {
        // Both arguments are cast to Integer, so another Number subtype throws ClassCastException;
        // start 10, end 20, fraction 0.25 gives 10 + 10 × 0.25 = 12.5, truncated to 12.
        int startInt = (Integer) start;
        return (int) (startInt + (((Integer) end) - startInt) * fraction);
    }

    public static final void registerShutdownHook(String storeDir, ExecutorService executorService, TimeUnit timeout)
    {
        Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorShutdownRunnable(storeDir, executorService, timeout),
    "Crashlytics Shutdown Hook for " + storeDir));
    }
}
