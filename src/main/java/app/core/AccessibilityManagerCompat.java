package app.core;

import android.os.Build;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityManagerCompat {
  private static AccessibilityManagerImpl impl;

  static {
    // The implementation is chosen once, when the class loads.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      impl = new AccessibilityManagerCompatIcsImpl();
    } else {
      impl = new AccessibilityManagerCompatBaseImpl();
    }
  }

  public static boolean isTouchExplorationEnabled(AccessibilityManager accessibilityManager) {
    return impl.isTouchExplorationEnabled(accessibilityManager);
  }

  static class AccessibilityManagerCompatIcsImpl extends AccessibilityManagerCompatBaseImpl {
    @Override
    public boolean isTouchExplorationEnabled(AccessibilityManager manager) {
      return manager.isTouchExplorationEnabled();
    }
  }

  static class AccessibilityManagerCompatBaseImpl implements AccessibilityManagerImpl {
    @Override
    public boolean isTouchExplorationEnabled(AccessibilityManager manager) {
      // Before Ice Cream Sandwich, touch exploration is always reported as off.
      return false;
    }
  }

  static interface AccessibilityManagerImpl {
    boolean isTouchExplorationEnabled(AccessibilityManager manager);
  }
}
