/*
 * Static helpers that return the start and end margins of MarginLayoutParams, which follow layout
 * direction rather than left and right.
 */
package app.core;

import android.view.ViewGroup;

class MarginLayoutParamsCompat {

    public static int getMarginStart(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginStart();
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginEnd();
    }
}
