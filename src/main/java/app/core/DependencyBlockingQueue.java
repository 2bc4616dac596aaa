package app.core;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * take() and timed poll() park items whose dependencies are unmet in delayedItems. Parked items
 * return to the priority heap only through promoteReady(), so take() keeps blocking until that is
 * called.
 */
public final class DependencyBlockingQueue<E extends Dependencies.Dependency & DependencyAware> extends PriorityBlockingQueue<E> {
  private LinkedList<E> delayedItems;
  /**
   * Guards delayedItems and the combined views of both stores. The heap calls inside dequeue run
   * without it.
   */
  private final ReentrantLock lock;

  public DependencyBlockingQueue() {
    this.delayedItems = new LinkedList<E>();
    this.lock = new ReentrantLock();
  }

  @Override
  public E peek() {
    // Returns the heap head without checking its dependencies.
    return peekReady();
  }

  @Override
  public E poll() {
    // Returns the heap head without checking its dependencies.
    return pollReady();
  }

  @Override
  public E poll(long timeout, TimeUnit unit) throws InterruptedException {
    // The timeout applies to each dequeue attempt, and null means it ran out.
    return takeWhenReady(3, Long.valueOf(timeout), unit);
  }

  @Override
  public E take() throws InterruptedException {
    return takeWhenReady(0, null, null);
  }

  private E peekReady() {
    try {
      return dequeue(1, null, null);
    } catch (InterruptedException e) {
      return null;
    }
  }

  private E pollReady() {
    try {
      return dequeue(2, null, null);
    } catch (InterruptedException e) {
      return null;
    }
  }

  @Override
  public int size() {
    try {
      lock.lock();
      // Counts parked items as well as those in the heap.
      return delayedItems.size() + super.size();
    } finally {
      lock.unlock();
    }
  }

  @Override
  public Object[] toArray(Object[] array) {
    try {
      lock.lock();
      // Heap items come first, then parked ones, in a new array of the combined length.
      Object[] empty = Arrays.copyOf(array, 0);
      return concatArrays(super.toArray(empty), delayedItems.toArray(empty));
    } finally {
      lock.unlock();
    }
  }

  @Override
  public Object[] toArray() {
    try {
      lock.lock();
      return concatArrays(super.toArray(), delayedItems.toArray());
    } finally {
      lock.unlock();
    }
  }

  @Override
  public int drainTo(Collection<? super E> items) {
    try {
      lock.lock();
      // The parked count is taken before they are moved.
      int count = super.drainTo(items) + delayedItems.size();
      while (!delayedItems.isEmpty()) {
        items.add(delayedItems.poll());
      }
      return count;
    } finally {
      lock.unlock();
    }
  }

  @Override
  public int drainTo(Collection<? super E> items, int maxElements) {
    try {
      lock.lock();
      int count = super.drainTo(items, maxElements);
      // The heap is drained first, and parked items only fill whatever room maxElements leaves.
      while (!delayedItems.isEmpty() && count < maxElements) {
        items.add(delayedItems.poll());
        count++;
      }
      return count;
    } finally {
      lock.unlock();
    }
  }

  @Override
  public boolean contains(Object item) {
    try {
      lock.lock();

      if (super.contains(item) || delayedItems.contains(item)) {
        return true;
      }

      return false;
    } finally {
      lock.unlock();
    }
  }

  @Override
  public void clear() {
    try {
      lock.lock();
      delayedItems.clear();
      super.clear();
    } finally {
      lock.unlock();
    }
  }

  @Override
  public boolean remove(Object item) {
    try {
      lock.lock();

      if (super.remove(item) || delayedItems.remove(item)) {
        return true;
      }

      return false;
    } finally {
      lock.unlock();
    }
  }

  @Override
  public boolean removeAll(Collection<?> items) {
    try {
      lock.lock();
      // Non-short-circuit | so that both stores are always cleaned.
      return super.removeAll(items) | delayedItems.removeAll(items);
    } finally {
      lock.unlock();
    }
  }

  // mode: 0 = take, 1 = peek, 2 = poll, 3 = poll with timeout
  private E dequeue(int mode, Long timeout, TimeUnit unit) throws InterruptedException {
    E item = null;
    switch (mode) {
      case 0:
        item = super.take();
        break;
      case 1:
        item = super.peek();
        break;
      case 2:
        item = super.poll();
        break;
      case 3:
        item = super.poll(timeout.longValue(), unit);
        break;
      default:
        break;
    }
    return item;
  }

  private boolean defer(int mode, E item) {
    try {
      lock.lock();

      // A peeked item is still in the heap and must leave it before being parked. Taken or polled
      // items have already left it.
      if (mode == 1) {
        super.remove(item);
      }

      return delayedItems.offer(item);
    } finally {
      lock.unlock();
    }
  }

  private E takeWhenReady(int action, Long timeout, TimeUnit unit) throws InterruptedException {
    E item;
    do {
      item = dequeue(action, timeout, unit);
      // Null means a timeout, or an empty queue for the non-blocking modes. It is returned as is.
      if (item == null || item.areDependenciesMet()) {
        break;
      }
      // Loops straight back to wait for the next heap item.
      defer(action, item);
    } while (true);

    return item;
  }

  public void promoteReady() {
    try {
      lock.lock();

      Iterator<E> iterator = delayedItems.iterator();
      while (iterator.hasNext()) {
        E delayedItem = iterator.next();
        if (delayedItem.areDependenciesMet()) {
          // Goes back into the heap, where a waiting take() can receive it.
          super.offer(delayedItem);
          iterator.remove();
        }
      }
    } finally {
      lock.unlock();
    }
  }

  private static <T> T[] concatArrays(T[] first, T[] second) {
    int firstLength = first.length;
    int secondLength = second.length;
    @SuppressWarnings("unchecked")
    T[] result = (T[]) Array.newInstance(first.getClass().getComponentType(), firstLength + secondLength);
    System.arraycopy(first, 0, result, 0, firstLength);
    System.arraycopy(second, 0, result, firstLength, secondLength);
    return result;
  }
}
