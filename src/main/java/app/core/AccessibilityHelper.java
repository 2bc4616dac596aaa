/*
 * Passes an accessibility event from a child view up to its parent and returns whether the parent
 * accepted sending it.
 */
package app.core;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityHelper {

    public static boolean requestSendEvent(ViewParent parent, View child, AccessibilityEvent event) {
        return parent.requestSendAccessibilityEvent(child, event);
    }
}
