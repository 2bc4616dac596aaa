/*
 * Marker interface that adds nothing to ViewPager's page change listener.
 */
package app.core;

import android.support.v4.view.ViewPager;

public interface PagerChangeListener extends ViewPager.OnPageChangeListener {
}
