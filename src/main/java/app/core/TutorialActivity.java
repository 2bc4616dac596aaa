/*
 * A startup tutorial screen that shows tutorial pages in a ViewPager and handles the location and
 * account permission requests started from those pages. onCreate reads a first-startup flag from
 * the app's private shared preferences. When the flag is set, the toolbar is hidden and a continue
 * button is active; otherwise the toolbar becomes an action bar with up navigation, and the button
 * is hidden. The pager adapter receives this activity as the object that requests permissions.
 * Results come back through onRequestPermissionsResult, which sends them by request code to the
 * matching listener. Each listener is built at the end of onCreate.
 */
package app.core;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import be.fennetia.mybino.register.RegisterBraceletActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import be.fennetia.mybino.R;

public class TutorialActivity extends BaseActivity implements
        ConfirmDialog.PermissionRequester {

    private ViewPager viewPager;
    private Button continueButton;
    /**
     * Each request covers exactly one permission, and grant results are checked for all entries.
     */
    static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    static final String[] ACCOUNT_PERMISSIONS = new String[]{Manifest.permission.GET_ACCOUNTS};
    private PermissionCallback accountListener;
    private LocationPermissionListener locationListener;
    private ImageView backgroundImage;
    TutorialPagerAdapter pagerAdapter;
    private boolean permissionRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.initial_tutorial_activity);

        // Sends one screen-view hit under a fixed screen name each time the activity is created,
        // including re-creation after a configuration change.
        Tracker tracker = ((App) this.getApplication()).getDefaultTracker();
        tracker.setScreenName("ScreenStartupTutorial");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);


        //see if it is the first startup
        boolean isFirstStartup = getApplicationContext().getSharedPreferences("app_shared_preferences",
                Context.MODE_PRIVATE).getBoolean("isFirstStartup", true);
        // A missing flag defaults to true, so a fresh install counts as a first startup.
        if (isFirstStartup) {
            toolbar.setVisibility(View.GONE);

        } else {
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setTitle(getResources().getString(R.string.app_name_bino));
            }
        }

        backgroundImage = (ImageView) findViewById(R.id.image_background);

        // fit() waits until the ImageView has been measured, and the image then scales to fill the
        // view and is cropped to it.
        Picasso.with(getApplicationContext())
                .load(R.drawable.startup_background)
                .fit()
                .centerCrop()
                .into(backgroundImage);



        viewPager = (ViewPager) findViewById(R.id.vpPager);
        // The activity is passed twice: once as the context and once as the PermissionRequester
        // that pages call.
        pagerAdapter = new TutorialPagerAdapter(this, this);

        // Attach the adapter to the pager
        viewPager.setAdapter(pagerAdapter);


        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.circle_view_pager_indicator);
        circlePageIndicator.setViewPager(viewPager);


        continueButton = (Button) findViewById(R.id.continue_button);

        // The flag is read again with the same key and default, so both branches agree with the
        // toolbar choice made above.
        isFirstStartup = getApplicationContext().getSharedPreferences("app_shared_preferences",
                Context.MODE_PRIVATE).getBoolean("isFirstStartup", true);
        if (isFirstStartup) {
            continueButton.setOnClickListener(new ContinueClickListener(this));
        } else {
            continueButton.setVisibility(View.GONE);
        }


        // The request methods pass these listeners to PermissionChecker, so no request should
        // start before onCreate finishes.
        locationListener = new LocationPermissionListener(this);
        accountListener = new PermissionCallback(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation reuses back handling, so it simply leaves the tutorial.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * The tutorial's register action: opens bracelet registration.
     */
    public final void openRegisterBracelet() {
        startActivity(new Intent(this, RegisterBraceletActivity.class));
    }

    /**
     * Request code 14 must match the case handled in onRequestPermissionsResult.
     */
    @Override
    public final void requestLocationPermission() {
        permissionRequested = true;
        PermissionChecker.Request.request(this, LOCATION_PERMISSIONS, 14, locationListener);
    }

    /**
     * Uses request code 13, handled by the second case of onRequestPermissionsResult.
     */
    @Override
    public final void requestAccountPermission() {
        PermissionChecker.Request.request(this, ACCOUNT_PERMISSIONS, 13, accountListener);
    }

    /**
     * Codes other than 13 and 14 are ignored here and are not passed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 14: {

                // A single denied entry marks the request as denied. An empty results array leaves
                // the flag true, so it takes the granted path.
                boolean allPermissionsGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        break;
                    }
                }
                // The return skips the denied call, so exactly one listener method runs per
                // result.
                if (allPermissionsGranted) {
                    locationListener.showAction();
                    return;
                }
                locationListener.onDeniedAction();
                break;
            }
            case 13: {
                boolean allPermissionsGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        break;
                    }
                }
                if (allPermissionsGranted) {
                    accountListener.showAction();
                    return;
                }
                accountListener.onDeniedAction();
                break;
            }
        }
    }


}
