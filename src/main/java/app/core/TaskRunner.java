package app.core;

/**
 * Own holder of the CallableTask type that TaskWrapper holds; no member of it is used yet.
 */
final class TaskRunner {

    interface CallableTask {
    }
}
