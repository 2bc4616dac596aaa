/*
 * Sends one analytics screen view per selected tab, named by its position: selecting the third
 * tab, position 2, sends "ScreenMainTab2".
 */
package app.core;

import android.support.v4.view.ViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Counts a screen view for each main-screen tab the user turns to.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The activity's application must be App, or the cast throws ClassCastException.
        Tracker tracker = ((App) activity.getApplication()).getTracker();
        tracker.setScreenName("ScreenMainTab" + position);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
