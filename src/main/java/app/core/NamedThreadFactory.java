/*
 * Builds default-factory threads that run each task through ForwardingRunnable and are named by
 * prefix plus counter.
 */
package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
  private AtomicLong counter;
  private String namePrefix;

  public NamedThreadFactory(String namePrefix, AtomicLong counter) {
    this.namePrefix = namePrefix;
    this.counter = counter;
  }

  @Override
  public final Thread newThread(Runnable r) {
    Thread thread = Executors.defaultThreadFactory().newThread(new ForwardingRunnable(this, r));
    // With prefix "io-" and the counter at 3, this thread becomes "io-3" and the next "io-4";
    // factories sharing one AtomicLong draw from a single sequence.
    thread.setName(namePrefix + counter.getAndIncrement());
    return thread;
  }
}
