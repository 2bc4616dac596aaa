/*
 * Holds integer priority levels and compares an item's priority against any other object's.
 */
package app.core;

public final class Priority {
  public static final int HIGH = 2;
  public static final int NORMAL = 3;
  public static final int LOW = 4;

  // Items that are not prioritized count as priority 2
  static <Y> int comparePriority(PrioritizedItem x, Y y) {
    int yPriority = (y instanceof PrioritizedItem) ? ((PrioritizedItem) y).getPriority() : 2;
    int xPriority = x.getPriority();
    // For example, x at HIGH (2) against y at LOW (4) gives 4 - 2 = 2, which is positive.
    return yPriority - xPriority;
  }

  protected Priority() {
  }
}
