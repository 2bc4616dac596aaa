package app.core;

/**
 * Own holder of the Dependency type that bounds DependencyBlockingQueue's items.
 */
public final class Dependencies {

    /** An item that may have to wait for other work; the queue parks it until this is true. */
    public interface Dependency {
        boolean areDependenciesMet();
    }
}
