package app.core;

/**
 * Own marker type that bounds DependencyBlockingQueue's items; the queue calls nothing on it.
 */
public interface DependencyAware {
}
