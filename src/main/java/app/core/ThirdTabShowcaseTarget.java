package app.core;

import android.app.Activity;

/**
 * Points a showcase at the third tab of the main screen (tab index 2).
 */
public final class ThirdTabShowcaseTarget extends TabShowcaseTarget {

    public ThirdTabShowcaseTarget(Activity activity, int centerX, int tabWidth, int size, int centerY) {
        super(activity, centerX + 2 * tabWidth, size, centerY);
    }
}
