/*
 * Shows one bracelet's location screen. It logs a screen view, reads the bracelet color and id
 * from the launching intent, tints the action bar and status bar with that color, and adds a map
 * fragment for that id to the map container. When the intent has no extras or the id is 0, the
 * activity closes itself, so callers must pass a nonzero id. The toolbar's home arrow behaves like
 * back.
 */
package app.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class BraceletDetailsActivity extends BaseActivity {
    
    /**
     * Taken from the intent, or 0xff1ec2a9 when the extra is absent. The toolbar, the status bar
     * and the map fragment all use it.
     */
    private int braceletColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_bracelet_details);

        Tracker mTracker = ((App) getApplication()).getTracker();
        mTracker.setScreenName("ScreenBraceletLocation");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        braceletColor = getIntent().getIntExtra("extra_bracelet_color", 0xff1ec2a9);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.braceletLocation));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(braceletColor));
        }

        // setStatusBarColor exists only from Lollipop on, so older versions keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Status bar uses a darker shade of the bracelet color
            float[] hsv = new float[3];
            Color.colorToHSV(braceletColor, hsv);
            // Scaling the HSV value keeps hue and saturation and only darkens: a value of 1.0
            // becomes 0.8.
            hsv[2] *= 0.8f;
            window.setStatusBarColor(Color.HSVToColor(hsv));
        }

        // finish() only schedules closing, so onCreate still returns normally with the toolbar
        // already set up.
        if(getIntent().getExtras() != null) {
            long linkedBraceletId = getIntent().getLongExtra("extra_bracelet_id", 0);
            if(linkedBraceletId != 0) {
                MapFragment mapFragment = MapFragment.newInstance(linkedBraceletId, braceletColor);
                getSupportFragmentManager().beginTransaction().add(R.id.map_container, mapFragment).commit();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like back, so it returns to whichever screen launched this one.
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
