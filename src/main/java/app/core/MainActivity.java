/*
 * Main screen. It hosts four tabs in a ViewPager under a tab strip, opens the tutorial on first
 * start, starts location-related services when fine-location permission is held, and runs
 * first-run showcase sequences that highlight the tabs. When the first tab sequence is dismissed,
 * onShowcaseDismissed chains into a dashboard sequence that points at the bottom visible list row.
 * A result with request code 4 reloads the dashboard's data, and a finished sync or a resume
 * refreshes the pager.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;

import be.fennetia.mybino.register.RegisterBraceletActivity;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView.Builder;

public class MainActivity extends BaseActivity implements ShowcaseSequenceHost.Listener, DashboardFragment.DashboardFragmentListener {

    /**
     * All of these must be granted before the location service starts.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    private PendingRequestsFragment historyFragment;
    private ProfileFragment profileFragment;
    MainPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * The order of this list is the tab order; the showcase geometry in showSequence assumes four
     * tabs of equal width.
     */
    private ArrayList<SequenceItem> fragments;
    private DashboardFragment devicesFragment;
    private SettingsFragment settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A first start shows the startup tutorial over this screen.
        if (getSharedPreferences("app_shared_preferences", MODE_PRIVATE).getBoolean("isFirstStartup", true)) {
            startActivity(new Intent(this, TutorialActivity.class));
        }

        // New fragment instances are created on each onCreate and given to the adapter as one
        // list.
        devicesFragment = new DashboardFragment();
        settingsFragment = new SettingsFragment();
        historyFragment = new PendingRequestsFragment();
        profileFragment = new ProfileFragment();

        fragments = new ArrayList<>();
        fragments.add(devicesFragment);
        fragments.add(settingsFragment);
        fragments.add(historyFragment);
        fragments.add(profileFragment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = (ViewPager) findViewById(R.id.pager);

        pagerAdapter = new MainPagerAdapter(
                this,
                getSupportFragmentManager(),
                fragments
        );

        viewPager.setAdapter(pagerAdapter);
        // A limit of three off-screen pages keeps all four tabs alive once they are created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new PageChangeListener(this));

        // The first sequence is requested on every create; whether it shows again is left to
        // ShowcaseSequence, which receives singleUse and preferences keyed by the sequence id.
        showSequence("main_first_sequence_id");
        setTitle(getString(R.string.title_home));

        // The location service needs every entry of LOCATION_PERMISSIONS, while the proximity
        // service checks fine location on its own.
        if (PermissionChecker.hasPermissions(getApplicationContext(), LOCATION_PERMISSIONS)) {
            startLocationService();
        }
        if (PermissionChecker.hasPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            startProximityService();
        }
    }

    /**
     * Builds the showcase sequence for one of two known ids and starts it; for any other id, a
     * sequence with no id and no showcases is started.
     */
    public final void showSequence(String sequenceId) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example for a 1080 px wide screen at density 3: tabWidth is 270, circleX is 135 (the
        // first tab's centre), circleSize is 312 and circleY is 120.
        int tabWidth = metrics.widthPixels / 4;
        // The +0.5 rounds the dp-to-px product to the nearest pixel before the int cast truncates
        // it.
        int circleSize = (int) ((104.0f * getApplicationContext().getResources().getDisplayMetrics().density) + 0.5);
        int circleX = tabWidth / 2;
        int circleY = (int) ((40.0f * getApplicationContext().getResources().getDisplayMetrics().density) + 0.5);

        ShowcaseSequence showcaseSequence = new ShowcaseSequence(this);
        // Setting the listener routes each dismissal, with its sequence id, back to
        // onShowcaseDismissed.
        showcaseSequence.listener = this;
        if (sequenceId.equals("main_first_sequence_id")) {
            showcaseSequence.sequenceId = "main_first_sequence_id";
            showcaseSequence.singleUse = true;
            showcaseSequence.preferences = new ShowcasePreferences(showcaseSequence.context, "main_first_sequence_id");
            Builder builder = new Builder(this);
            MaterialShowcaseView.setContentText(builder.showcaseView, getString(R.string.showcase_tab_bracelets));
            MaterialShowcaseView.enableDismissOnTouch(builder.showcaseView);
            builder.showcaseView.setTarget(new TabShowcaseTarget(this, circleX, circleSize, circleY));
            showcaseSequence.showcases.add(builder.showcaseView);
        } else if (sequenceId.equals("main_last_sequence_id")) {
            showcaseSequence.sequenceId = "main_last_sequence_id";
            showcaseSequence.singleUse = true;
            showcaseSequence.preferences = new ShowcasePreferences(showcaseSequence.context, "main_last_sequence_id");
            Builder builder = new Builder(this);
            MaterialShowcaseView.setContentText(builder.showcaseView, getString(R.string.showcase_tab_profile));
            MaterialShowcaseView.enableDismissOnTouch(builder.showcaseView);
            builder.showcaseView.setTarget(new LastTabShowcaseTarget(this, circleX, tabWidth, circleSize, circleY));
            showcaseSequence.showcases.add(builder.showcaseView);
            Builder builder2 = new Builder(this);
            MaterialShowcaseView.setContentText(builder2.showcaseView, getString(R.string.showcase_tab_settings));
            MaterialShowcaseView.enableDismissOnTouch(builder2.showcaseView);
            builder2.showcaseView.setTarget(new SecondTabShowcaseTarget(this, circleX, tabWidth, circleSize, circleY));
            showcaseSequence.showcases.add(builder2.showcaseView);
            Builder builder3 = new Builder(this);
            MaterialShowcaseView.setContentText(builder3.showcaseView, getString(R.string.showcase_tab_history));
            MaterialShowcaseView.enableDismissOnTouch(builder3.showcaseView);
            builder3.showcaseView.setTarget(new ThirdTabShowcaseTarget(this, circleX, tabWidth, circleSize, circleY));
            showcaseSequence.showcases.add(builder3.showcaseView);
        }
        showcaseSequence.start();
    }

    public final void openRegisterBracelet() {
        startActivity(new Intent(this, RegisterBraceletActivity.class));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with RESULT_OK restarts the dashboard's loader 1, with the dashboard
        // as its callbacks; the isAdded check avoids using a fragment that is not attached to an
        // activity.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            if (this.devicesFragment != null && this.devicesFragment.isAdded()) {
                DashboardFragment devicesFragment = this.devicesFragment;
                devicesFragment.getLoaderManager().restartLoader(1, null, devicesFragment);
            }
        }
    }

    public void syncFinishedAll() {
        super.syncFinishedAll();
        if (pagerAdapter != null) {
            // notifyDataSetChanged makes the ViewPager query each page's position again after a
            // sync; onResume does the same.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    protected void onResume() {
        super.onResume();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the end of the first tab sequence leads on, to a dashboard sequence whose listener is
     * the dashboard fragment itself.
     */
    public final void onShowcaseDismissed(String sequenceId) {
        if (this.devicesFragment != null && this.devicesFragment.isAdded()) {
            if (sequenceId.equals("main_first_sequence_id")) {
                DashboardFragment devicesFragment = this.devicesFragment;
                ShowcaseSequence showcaseSequence = new ShowcaseSequence(devicesFragment.getActivity(), "dashboard_add_sequence_id");
                showcaseSequence.listener = devicesFragment;
                if (devicesFragment.recyclerView.getChildCount() > 0) {
                    // getChildAt works on laid-out child views, so this targets the bottom visible
                    // row, not the last data item; for example, with 3 visible rows, index 2 is
                    // used. With no rows, the sequence starts empty.
                    int bottomChildIndex = devicesFragment.recyclerView.getChildCount() - 1;
                    Builder builder = new Builder(devicesFragment.getActivity());
                    builder.showcaseView.setTarget(new ChildViewShowcaseTarget(devicesFragment.recyclerView.getChildAt(bottomChildIndex)));
                    MaterialShowcaseView.setContentText(builder.showcaseView, devicesFragment.getString(R.string.showcase_add_bracelet));
                    MaterialShowcaseView.enableDismissOnTouch(builder.showcaseView);
                    showcaseSequence.showcases.add(builder.showcaseView);
                }
                showcaseSequence.start();
            }
        }
    }
}
