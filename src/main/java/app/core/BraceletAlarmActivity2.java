/*
 * Shows the alarm screen for one bracelet and lets the user disarm it or open its details.
 * onCreate reads the bracelet id and starts loader 0. The loader's cursor fills the bracelet view
 * and name while bracelets_alarm is 1, and closes the screen once it is not. Disarm starts
 * AlarmActivity with extra_alarm false and swaps layoutSettings for layoutIds.
 * AlarmResultReceiver, registered between onResume and onPause, reports the outcome back. The
 * receiver reads braceletId directly.
 */
package app.core;

import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.fennetia.mybino.bracelet.view.BraceletView;
import app.core.ConnectivityUtils.ConnectivityCheck;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

public class BraceletAlarmActivity2 extends BaseActivity implements View.OnClickListener, LoaderCallbacks<Cursor> {

    /**
     * Bracelet row id from the launching intent; 0 means none was given, and then no loader is
     * started.
     */
    long braceletId;
    private BraceletView braceletView;
    private TextView nameView;

    /**
     * Created with the activity so the same instance is registered in onResume and unregistered in
     * onPause.
     */
    private AlarmResultReceiver alarmReceiver = new AlarmResultReceiver(this);

    /**
     * Columns requested by the loader; onLoadFinished looks columns up by name, so every name it
     * reads must stay in this list.
     */
    private static final String[] PROJECTION = new String[]{
            "bracelets_id",
            "bracelets_active",
            "bracelets_alarm",
            "bracelets_range_state",
            "bracelets_firstname",
            "bracelets_lastname",
            "bracelets_photo_url"
    };

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // An empty cursor leaves the screen as it is rather than closing it.
        if (data != null && data.moveToFirst()) {
            // Watches the whole bracelet table, so a change to any bracelet notifies this cursor;
            // a cleared alarm then lands in the finish branch.
            data.setNotificationUri(getContentResolver(), BraceletContract.BRACELET_URI);
            int alarm = data.getInt(data.getColumnIndex("bracelets_alarm"));
            if (alarm == 1) {
                braceletView.setBraceletColor(-1275133952);
                braceletView.setBraceletPhotoUrl(data.getString(data.getColumnIndex("bracelets_photo_url")));
                braceletView.setProgress(100, false);
                braceletView.setPhotoUrl(data.getString(data.getColumnIndex("bracelets_photo_url")), false);
                nameView.setText(getString(R.string.alarm_reported_name,
                        data.getString(data.getColumnIndex("bracelets_firstname"))));
            } else {
                finish();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bracelet_alarm2);

        // set listener
        findViewById(R.id.buttonDisarm).setOnClickListener(this);
        findViewById(R.id.buttonSettings).setOnClickListener(this);

        braceletView = (BraceletView) findViewById(R.id.braceletView);
        nameView = (TextView) findViewById(R.id.nameView);

        LinearLayout background = (LinearLayout) findViewById(R.id.background);
        // setBackground exists only from API 16; older devices need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            background.setBackground(new AlarmBackgroundDrawable(this));
        } else {
            background.setBackgroundDrawable(new AlarmBackgroundDrawable(this));
        }

        braceletId = getIntent().getLongExtra("extra_bracelet_id", 0);

        // With id 0 the layout keeps its defaults, and the screen never finishes because of loader
        // data.
        if (braceletId != 0) {
            Bundle args = new Bundle();
            args.putLong("extra_bracelet_id", braceletId);
            // Loader 0 is the only loader here; onCreateLoader ignores the id and takes the
            // bracelet id from these args.
            getSupportLoaderManager().initLoader(0, args, this);
        }
    }


    /***
     * Handles the disarm and settings buttons
     *
     * @param v The view that was clicked
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonDisarm: {
                // Ask the service to turn the alarm off
                Intent intent = new Intent(this, AlarmActivity.class);

                Bundle bundle = new Bundle();
                // No notification_id is put, so AlarmActivity cancels no notification for this
                // request.
                bundle.putLong("extra_bracelet_id", braceletId);
                bundle.putBoolean("extra_alarm", false);
                intent.putExtras(bundle);

                startService(intent);

                // Hides the settings while the request runs; AlarmResultReceiver shows them again
                // on failure.
                findViewById(R.id.layoutIds).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutSettings).setVisibility(View.GONE);
                break;
            }

            case R.id.buttonSettings: {
                // Details open only when the device is online; otherwise the shared network error
                // is shown.
                if (ConnectivityCheck.isConnected(this)) {
                    // Go to the details screen
                    Intent intent = new Intent(this, BraceletDetailsActivity.class);
                    intent.putExtra("extra_bracelet_id", braceletId);
                    startActivity(intent);
                } else {
                    ErrorHelper.showNetworkError(this);
                }
                break;
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // args is never null here, because the only initLoader call passes them; the URI becomes
        // BRACELET_URI/<id>.
        return new BraceletCursorLoader(this,
                ContentUris.appendId(BraceletContract.BRACELET_URI.buildUpon(), args.getLong("extra_bracelet_id", 0)).build(),
                PROJECTION, null, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This action string matches the only case AlarmResultReceiver handles.
        IntentFilter filter = new IntentFilter("be.fennetia.mybino.alarm.ws.SetAlarmIntentService");
        registerReceiver(alarmReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the activity is paused, a result broadcast is not received, and the layouts stay
        // as the click left them.
        unregisterReceiver(alarmReceiver);
    }

}
