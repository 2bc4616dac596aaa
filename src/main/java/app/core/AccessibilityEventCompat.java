package app.core;

import android.view.accessibility.AccessibilityEvent;

class AccessibilityEventCompat {
  /**
   * Calls straight through; getContentChangeTypes needs API 19 or higher.
   */
  public static int getContentChangeTypes(AccessibilityEvent event) {
    return event.getContentChangeTypes();
  }

  public static void setContentChangeTypes(AccessibilityEvent event, int changeTypes) {
    event.setContentChangeTypes(changeTypes);
  }
}
