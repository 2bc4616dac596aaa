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
    private final TimeUnit timeout;

    ExecutorShutdownRunnable(String name, ExecutorService executorService, TimeUnit timeout) {
        this.executorService = executorService;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        executorService.shutdown();
        try {
            if (!executorService.awaitTermination(1, timeout)) {
                executorService.shutdownNow();
            }
        } catch (InterruptedException e) {
            executorService.shutdownNow();
        }
    }
}
