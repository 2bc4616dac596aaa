/*
 * Returns the density-scaled touch slop used before a drag starts paging.
 */
package app.core;

import android.view.ViewConfiguration;

class ViewConfigurationCompat {

    public static int getPagingTouchSlop(ViewConfiguration config) {
        return config.getScaledPagingTouchSlop();
    }
}
