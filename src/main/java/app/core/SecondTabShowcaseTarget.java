package app.core;

import android.app.Activity;

/**
 * Points a showcase at the second tab of the main screen (tab index 1).
 */
public final class SecondTabShowcaseTarget extends TabShowcaseTarget {

    public SecondTabShowcaseTarget(Activity activity, int centerX, int tabWidth, int size, int centerY) {
        super(activity, centerX + 1 * tabWidth, size, centerY);
    }
}
