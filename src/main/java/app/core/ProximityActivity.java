/*
 * Hosts the missing-bracelet flow in a single content container, swapping between a scan fragment,
 * a scan error fragment and a missing-bracelet detail fragment, each kept under a fixed tag. On
 * creation it logs a screen view and sets up the toolbar with an up button. It then shows the
 * detail fragment directly when the launch intent carries both the bracelet and user extras, and
 * the scan fragment otherwise. Scans start by broadcasting a check command, and a receiver listens
 * for bracelet-state broadcasts only between onResume and onPause.
 */
package app.core;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import be.fennetia.mybino.register.NearScanFragment;
import be.fennetia.mybino.register.ScanErrorFragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ProximityActivity extends BaseActivity implements NearScanFragment.NearScanFragmentListener, ScanErrorFragment.ScanErrorFragmentListener {

    private Toolbar toolbar;
    /**
     * Created once with the activity, so the same instance is registered in onResume and
     * unregistered in onPause; unregisterReceiver needs that same instance.
     */
    private BraceletStateReceiver proximityReceiver = new BraceletStateReceiver(this);

    /**
     * Each fragment here replaces the one in the content container, under a tag that later code
     * finds it by.
     */
    static void showScanErrorFragment(ProximityActivity activity, int errorCode) {
        ScanErrorFragment fragment = ScanErrorFragment.newInstance(errorCode);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.proximity_content, fragment, "scan_error_fragment")
                .commit();
    }

    /**
     * Hands the given bundle to the detail fragment as its arguments source.
     */
    static void showMissingBraceletFragment(ProximityActivity activity, Bundle bundle) {
        MissingDetailFragment missingDetailFragment = MissingDetailFragment.newInstance(bundle);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.proximity_content, missingDetailFragment, "missing_bracelet_fragment")
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proximity);

        // analytics screen name
        Tracker tracker = ((App) getApplication()).getDefaultTracker();
        tracker.setScreenName("ScreenMissingScan");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        // Both extras are required; with only one of them, the scan fragment is shown instead.
        if (extras != null && extras.containsKey("extra_bracelet") && extras.containsKey("extra_user")) {
            MissingDetailFragment missingDetailFragment = MissingDetailFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.proximity_content, missingDetailFragment, "missing_bracelet_fragment")
                    .commit();
            // Returning here skips the scan-fragment block below, so the detail fragment is not
            // replaced.
            return;
        }
        // After a configuration change the fragment manager restores the tagged scan fragment, so
        // a new one is added only when none exists and the restored one keeps its state.
        if (getSupportFragmentManager().findFragmentByTag("near_scan_fragment") == null) {
            NearScanFragment fragment = NearScanFragment.newInstance(NearScanFragment.SCAN_TYPE_MISSING_BRACELET);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.proximity_content, fragment, "near_scan_fragment")
                    .commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the known, unknown and checking bracelet states and the end of a near scan.
        // Because the receiver is registered here, these broadcasts are missed while the activity
        // is paused.
        IntentFilter filter = new IntentFilter();
        filter.addAction("be.fennetia.mybino.proximiyt.known_bracelet");
        filter.addAction("be.fennetia.mybino.proximity.unknown_bracelet");
        filter.addAction("be.fennetia.mybino.proximity.checking_bracelet");
        filter.addAction("be.fennetia.mybino.proximity.stopped_near_scan");
        registerReceiver(proximityReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, since unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(proximityReceiver);
    }

    @Override
    public void startNearScan() {
        // The check is requested through a broadcast with command_check_bracelet in extra_command,
        // and whatever listens for the command action performs it.
        Intent intent = new Intent("be.fennetia.mybino.proximity.command");
        intent.putExtra("extra_command", "command_check_bracelet");
        NearScanFragment fragment = (NearScanFragment) getSupportFragmentManager().findFragmentByTag("near_scan_fragment");
        // The fragment is switched to scanning only when it is present, but the command is sent in
        // either case.
        if (fragment != null) {
            fragment.setState(NearScanFragment.STATE_SCANNING);
        }
        sendBroadcast(intent);
    }

    @Override
    public void setToolbarTitle(int title) {
        // Guards against calls made before onCreate has found the toolbar.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void rescan() {
        // Unlike startNearScan, this shows the scan fragment when it is missing before sending the
        // check command.
        NearScanFragment fragment = (NearScanFragment) getSupportFragmentManager().findFragmentByTag("near_scan_fragment");
        if (fragment == null) {
            fragment = NearScanFragment.newInstance(NearScanFragment.SCAN_TYPE_MISSING_BRACELET);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.proximity_content, fragment, "near_scan_fragment")
                    .commit();
        } else {
            fragment.setState(NearScanFragment.STATE_SCANNING);
        }
        Intent intent = new Intent("be.fennetia.mybino.proximity.command");
        intent.putExtra("extra_command", "command_check_bracelet");
        sendBroadcast(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button acts like the back button; all other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
