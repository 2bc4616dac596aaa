package app.core;

/**
 * Own type for Priority.comparePriority: an item with one of Priority's levels (HIGH,
 * NORMAL or LOW).
 */
public interface PrioritizedItem {
    int getPriority();
}
