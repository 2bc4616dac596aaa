/*
 * Keeps left and right insets, turning start and end values into sides according to isRtl.
 * resetInsets sets the defaults and current values and clears pendingDirty. setRelativeInsets
 * stores start and end as pending, sets pendingDirty and maps them onto left and right. In both
 * setters, Integer.MIN_VALUE leaves that side unchanged.
 */
package app.core;

import android.content.Context;
import android.util.TypedValue;

public final class LayoutInsets {
    public int left = 0;
    public int right = 0;

    // Integer.MIN_VALUE marks an inset that has not been set
    public int pendingLeft = Integer.MIN_VALUE;
    public int pendingRight = Integer.MIN_VALUE;

    public int defaultLeft = 0;
    public int defaultRight = 0;

    public boolean isRtl = false;
    public boolean pendingDirty = false;

    public final void setRelativeInsets(int start, int end) {
        this.pendingLeft = start;
        this.pendingRight = end;
        this.pendingDirty = true;
        // In RTL, start is the right side: setRelativeInsets(16, 8) gives left 8 and right 16,
        // while LTR gives left 16 and right 8.
        if(this.isRtl) {
            if(end != Integer.MIN_VALUE) {
                this.left = end;
            }

            if(start != Integer.MIN_VALUE) {
                this.right = start;
            }
        } else {
            if(start != Integer.MIN_VALUE) {
                this.left = start;
            }

            if(end != Integer.MIN_VALUE) {
                this.right = end;
            }
        }
    }

    public final void resetInsets(int left, int right) {
        this.pendingDirty = false;
        if (left != Integer.MIN_VALUE) {
            this.defaultLeft = left;
            this.left = left;
        }

        if (right != Integer.MIN_VALUE) {
            this.defaultRight = right;
            this.right = right;
        }
    }

    public static boolean isLightTheme(Context context) {
        TypedValue typedvalue = new TypedValue();
        // False when the theme lacks the attribute or it resolves to 0.
        return context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, typedvalue, true) && typedvalue.data != 0;
    }
}
