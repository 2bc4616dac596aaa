package app.core;

import android.app.Activity;

/**
 * Points a showcase at the last tab of the main screen (tab index 3).
 */
public final class LastTabShowcaseTarget extends TabShowcaseTarget {

    public LastTabShowcaseTarget(Activity activity, int centerX, int tabWidth, int size, int centerY) {
        super(activity, centerX + 3 * tabWidth, size, centerY);
    }
}
