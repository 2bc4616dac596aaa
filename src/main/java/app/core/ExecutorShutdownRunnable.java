package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Own shutdown-hook body for IntEvaluator.registerShutdownHook: shuts the executor down, waits one
 * unit of the given time unit for running work, then interrupts whatever is still running. The name
 * only labels the hook thread, so it is not kept.
 */
final class ExecutorShutdownRunnable implements Runnable {
    private final ExecutorService executorService;
    private final TimeUnit timeUnit;

    ExecutorShutdownRunnable(String name, ExecutorService executorService, TimeUnit timeUnit) {
        this.executorService = executorService;
        this.timeUnit = timeUnit;
    }

    @Override
    public void run() {
        executorService.shutdown();
        try {
            if (!executorService.awaitTermination(1, timeUnit)) {
                executorService.shutdownNow();
            }
        } catch (InterruptedException e) {
            executorService.shutdownNow();
        }
    }
}
