/*
 * Feeds the main screen's view pager. Pages come from the list given at construction, and titles
 * from a fixed table of four strings looked up through the activity.
 */
package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The main screen's tabs: one page per fragment, in list order, titled bracelets, settings,
 * requests and profile.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TITLES = {R.string.tab_bracelets, R.string.tab_settings, R.string.tab_history, R.string.tab_profile};

    private final MainActivity activity;
    /**
     * Kept by reference, so the page count follows the list's size. Each element must be a
     * Fragment, since getItem returns it as one.
     */
    private final ArrayList<SequenceItem> fragments;

    public MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager, ArrayList<SequenceItem> fragments) {
        super(fragmentManager);
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the fourth get no title: position 4 is not below 4, so null.
        return position < TITLES.length ? activity.getString(TITLES[position]) : null;
    }
}
