package app.core;

/**
 * An exception class which is used to notify that an operation was canceled.
 */
public final class OperationCanceledException extends RuntimeException {

    /**
     * Constructor.
     */
    public OperationCanceledException() {
        // Unchecked, so a cancellation can propagate through code that does not declare it.
        super("The operation has been canceled.");
    }

}
