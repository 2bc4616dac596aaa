/*
 * Joins FutureTaskBase with Callable, leaving call() for subclasses.
 */
package app.core;

import java.util.concurrent.Callable;

public abstract class CallableTask<V> extends FutureTaskBase implements Callable<V> {
}
