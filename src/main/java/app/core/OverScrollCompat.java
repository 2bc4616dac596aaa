/*
 * Returns a view's over-scroll mode straight from View.getOverScrollMode.
 */
package app.core;

import android.view.View;

class OverScrollCompat {
    public static int getOverScrollMode(View v) {
        return v.getOverScrollMode();
    }
}
