/*
 * Shows one bracelet's stored state and lets the user switch it on or off or open its related
 * screens. A cursor loader with id 4 reads the bracelet row by id. onLoadFinished paints the
 * alarm, active state, registration date, battery, power level, distance progress, range warning,
 * photo, title and theme color from that row. It closes the screen when the row is missing or its
 * alarm flag is set. On the first load it builds a Beacon from the row and queues a battery read
 * through BleGattManager, and each BLE callback is posted to the UI thread as a runnable. The
 * loader restarts in onStart and after a sync, and onStop releases BleGattManager.
 */
package app.core;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import be.fennetia.mybino.bracelet.view.BraceletView;
import be.fennetia.mybino.register.service.UpdateBraceletIntentService;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;
import java.util.Locale;

import org.altbeacon.beacon.Beacon;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;

public class BraceletDetailActivity extends BaseActivity
        implements View.OnTouchListener, View.OnClickListener,
                   BleRequest.Callback, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Created once, on the first load that has the alarm off, for the beacon built from that row.
     */
    private ReadRequest batteryRequest;
    /**
     * Built together with batteryRequest from the same beacon, with a config count of 5.
     */
    private RangeMonitor rangeMonitor;
    private BraceletView braceletView;
    private ImageView batteryImage;
    /**
     * Theme color from the row, or the default literal when the row holds 0. It drives every tint,
     * the status bar shade and the pressed shade in onTouch, and it is passed to the map and
     * connections screens.
     */
    private int color;
    /**
     * Stays null until onLoadFinished reaches the tinting step; onTouch puts it back on ACTION_UP.
     */
    private PorterDuffColorFilter colorFilter;
    private boolean alarmEnabled;
    private ImageButton infoButton;
    private ImageButton settingsButton;
    private RangeState rangeState;
    private ImageButton editButton;
    PowerLevel powerLevel;
    ProgressBar progressBar;
    private ImageButton mapButton;
    /**
     * Read from the row on each load; decides whether the power button asks for confirmation or
     * switches the bracelet on directly.
     */
    private boolean active;
    ImageButton activeButton;
    private TextView dateText;
    Beacon beacon;
    private long ownerId;
    private String firstName;
    SeekBar powerSeekBar;
    /**
     * The same listener instance serves for the whole lifetime of the activity.
     */
    private SeekBarListener seekBarListener = new SeekBarListener(this);
    /**
     * Comes from the "extra_bracelet_id" intent extra and is 0 when that extra is absent; every
     * query and update keys on it.
     */
    long braceletId;
    /**
     * Guards the one-time BLE setup in onLoadFinished. Nothing in this class resets it, so loader
     * restarts never queue a second battery read.
     */
    boolean loaded = false;

    // Pushes the stored battery, sensitivity and interval of the bracelet to the update service
    static void startUpdateService(BraceletDetailActivity activity) {
        // Reads the row again instead of using loader state, so the extras carry whatever is
        // stored at call time.
        Cursor cursor = activity.getContentResolver().query(
                BraceletContract.BRACELET_URI,
                null,
                "bracelets_id = ?",
                new String[]{String.valueOf(activity.braceletId)},
                null);
        if (cursor != null && cursor.moveToFirst()) {
            int battery = cursor.getInt(cursor.getColumnIndex("braclets_battery"));
            int sensitivity = cursor.getInt(cursor.getColumnIndex("bracelets_power_level"));
            int interval = cursor.getInt(cursor.getColumnIndex("bracelets_interval"));
            Bundle bundle = new Bundle();
            bundle.putLong("extra_id", activity.braceletId);
            // -1 is the marker onCreate writes when the stored battery is 0, so an unknown battery
            // is left out of the extras. The same applies to sensitivity -1 and interval 0.
            if (battery != -1) {
                bundle.putInt("extra_battery", battery);
            }
            if (sensitivity != -1) {
                bundle.putInt("extra_sensitivity", sensitivity);
            }
            if (interval != 0) {
                bundle.putInt("extra_interval", interval);
            }
            Intent intent = new Intent(activity, UpdateBraceletIntentService.class);
            intent.putExtras(bundle);
            activity.startService(intent);
        }
        // Closed whether or not a row was found; when no row exists, no service is started.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Gives code outside this class a way to call the private updatePowerLabel.
     */
    static void showPowerLabel(BraceletDetailActivity activity, SeekBar seekBar) {
        activity.updatePowerLabel(seekBar);
    }

    // Switches the bracelet off and resets its range information
    static void deactivate(BraceletDetailActivity activity) {
        // Disables the UI before writing the row. Range state goes back to UNKNOWN and distance to
        // 0, so the next load shows no stale range.
        activity.powerSeekBar.setEnabled(false);
        activity.activeButton.setImageResource(R.drawable.ic_btn_power_off);
        ContentValues values = new ContentValues();
        values.put("bracelets_active", 0);
        values.put("bracelets_range_state", RangeState.UNKNOWN.value);
        values.put("bracelets_distance", 0);
        activity.getContentResolver().update(
                ContentUris.appendId(BraceletContract.BRACELET_URI.buildUpon(), activity.braceletId).build(),
                values, null, null);
    }

    /**
     * Always returns true after setting the flag, so it can be used directly as a boolean result.
     */
    static boolean markLoaded(BraceletDetailActivity activity) {
        activity.loaded = true;
        return true;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A missing or deleted bracelet row closes the screen instead of showing empty views.
        if (cursor == null || !cursor.moveToFirst()) {
            finish();
        } else {
            // Ties the cursor to this row's URI, so a change notified on that URI makes the loader
            // deliver again.
            cursor.setNotificationUri(getContentResolver(), ContentUris.withAppendedId(BraceletContract.BRACELET_URI, braceletId));

            braceletView.setAlarm(cursor.getInt(cursor.getColumnIndex("bracelets_alarm")) == 1);

            // With the alarm flag set, nothing else is painted and the outer else finishes the
            // screen.
            if(cursor.getInt(cursor.getColumnIndex("bracelets_alarm")) != 1)
            {
                if(!loaded)
                {
                    if (cursor != null) {
                        String uuid = cursor.getString(cursor.getColumnIndex("bracelets_uuid"));
                        int major = cursor.getInt(cursor.getColumnIndex("bracelets_major"));
                        int minor = cursor.getInt(cursor.getColumnIndex("bracelets_minor"));
                        // The beacon's three ids are the stored uuid, then major and minor as
                        // decimal strings.
                        beacon = new Beacon.Builder().setId1(uuid).setId2(String.valueOf(major))
                                .setId3(String.valueOf(minor)).build();
                    } else {
                        beacon = null;
                    }
                    batteryRequest = new ReadRequest(beacon, BleGattManager.BATTERY_SERVICE_UUID, BleGattManager.BATTERY_LEVEL_UUID, this);
                    rangeMonitor = new RangeMonitor(beacon, this, new RangeMonitor.Config(BleGattManager.DATA_SERVICE_UUID, BleGattManager.CONFIG_UUID, 5));
                    // GATT state is released before the battery read is queued. onStop releases it
                    // again.
                    BleGattManager.release();
                    BleGattManager.enqueue(batteryRequest);
                    loaded = true;
                }

                color = cursor.getInt(cursor.getColumnIndex("bracelets_color"));
                this.firstName = cursor.getString(cursor.getColumnIndex("bracelets_firstname"));
                String photoUrl = cursor.getString(cursor.getColumnIndex("bracelets_photo_url"));
                long dateMillis = cursor.getLong(cursor.getColumnIndex("bracelets_data_registered"));
                ownerId = cursor.getLong(cursor.getColumnIndex("bracelets_owner_id"));
                active = cursor.getInt(cursor.getColumnIndex("bracelets_active")) == 1;
                braceletView.setActive(active);

                if(active)
                {
                    powerSeekBar.setEnabled(true);
                    activeButton.setImageResource(R.drawable.ic_btn_power_on);
                }
                else
                {
                    powerSeekBar.setEnabled(false);
                    activeButton.setImageResource(R.drawable.ic_btn_power_off);
                }

                alarmEnabled = cursor.getInt(cursor.getColumnIndex("bracelets_alarm")) == 1;

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateMillis * 1000); // registration date is stored in seconds
                // Builds the date as day, full month name in the default locale, then year, and
                // drops it into the string resource's format placeholder.
                String date = String.format(
                        getResources().getString(R.string.fragment_bracelet_detail_registration_date),
                        calendar.get(Calendar.DAY_OF_MONTH) + " " +
                        calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " +
                        calendar.get(Calendar.YEAR));
                dateText.setText(date);

                double voltage = cursor.getDouble(cursor.getColumnIndex("braclets_battery"));
                // -1 shows a full battery; any other reading is divided by 30 and capped at 1. For
                // example, 24 gives 0.8, so 80, and 36 is capped at 100.
                double batteryPercentage = voltage == -1 ? 100 : Math.min(voltage / 30.0d, 1.0d) * 100.0d;
                ImageView batteryIcon = (ImageView) findViewById(R.id.bracelet_detail_battery_icon);
                // Level 0–100 selects the icon state; the cast truncates, so 79.9 becomes 79.
                batteryIcon.setImageLevel((int) batteryPercentage);

                braceletView.setAlarm(cursor.getInt(cursor.getColumnIndex("bracelets_alarm")) == 1);

                if(cursor.getInt(cursor.getColumnIndex("bracelets_alarm")) != 1)
                {
                    powerLevel = PowerLevel.fromLevel(
                            cursor.getInt(cursor.getColumnIndex("bracelets_power_level")));
                    // Reveals the slider only for levels above 3; see updatePowerLevel.
                    updatePowerLevel(powerLevel);
                    braceletView.setPowerLevel(powerLevel);

                    // Update the progressview
                    if(active)
                    {
                        double distance = cursor.getDouble(cursor.getColumnIndex("bracelets_distance"));
                        int progress = 0;
                        // A stored distance of 0 means no distance is known, and progress stays 0.
                        if(distance != 0.0d && powerLevel != null)
                        {
                            int range = TransmitPower.getRangeForRssi(powerLevel.rssi);
                            // 100 / range is integer division. For range 20 the step is 5, so
                            // distance 4 gives (20 − 4) × 5 = 80. For range 30 the step is 3, so
                            // distance 10 gives 60. Any range above 100 gives a step of 0.
                            progress = (int) ((range - distance) * (100 / range));
                        }
                        braceletView.setProgress(progress);
                    }
                    else
                    {
                        braceletView.setProgress(0, false);
                    }

                    rangeState = RangeState.fromValue(
                            cursor.getInt(cursor.getColumnIndex("bracelets_range_state")));

                    // The warning, which is also infoButton, appears only for an active bracelet
                    // whose state is UNKNOWN, SNOOZED, MISSING or OUT_OF_RANGE.
                    if(rangeState.equals(RangeState.UNKNOWN) || rangeState.equals(RangeState.SNOOZED) || rangeState.equals(RangeState.MISSING) || rangeState.equals(RangeState.OUT_OF_RANGE)) {
                        if(active) {
                            findViewById(R.id.bracelet_detail_out_of_range_warning)
                                    .setVisibility(View.VISIBLE);
                        }
                        else {
                            findViewById(R.id.bracelet_detail_out_of_range_warning)
                                    .setVisibility(View.GONE);
                        }
                    }
                    else {
                        findViewById(R.id.bracelet_detail_out_of_range_warning)
                                .setVisibility(View.GONE);
                    }
                    braceletView.setRangeState(rangeState);

                    braceletView.setActive(cursor.getInt(cursor.getColumnIndex("bracelets_active")) == 1);

                    braceletView.setPhotoUrl(photoUrl, false);

                    getSupportActionBar().setTitle(this.firstName);

                    //Appbar Color (hardcoded color)
                    if(color == 0) {
                        color = Color.parseColor("#1EC2A9");
                    }

                    braceletView.setBraceletColor(color);

                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));

                    // From API 21 the status bar gets the same hue with its HSV value scaled to
                    // 80%. onTouch uses the same darker shade for pressed buttons.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        float[] hsv = new float[3];
                        Color.colorToHSV(color, hsv);
                        hsv[2] *= 0.8f; // value component
                        window.setStatusBarColor(Color.HSVToColor(hsv));
                    }

                    // Update color of appbar buttons
                    colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    progressBar.getIndeterminateDrawable().setColorFilter(colorFilter);
                    activeButton.getBackground().setColorFilter(colorFilter);
                    editButton.getBackground().setColorFilter(colorFilter);
                    mapButton.getBackground().setColorFilter(colorFilter);
                    settingsButton.getBackground().setColorFilter(colorFilter);
                    batteryImage.setColorFilter(colorFilter);

                    // A fresh thumb drawable is loaded and tinted on each load and then replaces
                    // the slider's thumb.
                    Drawable progressDrawable = getResources().getDrawable(R.drawable.ic_progress_thumb);
                    progressDrawable.setColorFilter(colorFilter);
                    powerSeekBar.setThumb(progressDrawable);
                    powerSeekBar.getProgressDrawable().setColorFilter(colorFilter);

                    if(cursor.getCount() == 0)
                    {
                        Intent intent = new Intent(BraceletDetailActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
                else {
                    finish();
                }

            }
            else {
                finish();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private void updatePowerLabel(SeekBar seekBar)
    {
        // Progress 0–3 picks the label in brackets. The hint shows only for 2 and 3. Any other
        // value leaves the subtitle as it is and the hint hidden.
        TextView subtitle = (TextView) findViewById(R.id.bracelet_detail_subtitle);
        TextView hint = (TextView) findViewById(R.id.bracelet_detail_power_hint);

        hint.setVisibility(View.GONE);

        switch(seekBar.getProgress())
        {
            case 0:
                subtitle.setText(getString(R.string.dialog_title_power) + " (" + getString(R.string.dialog_menu_headphones) + ")");
                break;
            case 1:
                subtitle.setText(getString(R.string.dialog_title_power) + " (" + getString(R.string.dialog_menu_handbag) + ")");
                break;
            case 2:
                subtitle.setText(getString(R.string.dialog_title_power) + " (" + getString(R.string.dialog_menu_jeans) + ")");
                hint.setVisibility(View.VISIBLE);
                break;
            case 3:
                subtitle.setText(getString(R.string.dialog_title_power) + " (" + getString(R.string.dialog_menu_jacket) + ")");
                hint.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bracelet_detail);
        // Initialized before any request is built; onLoadFinished relies on this when it queues
        // the battery read.
        BleGattManager.initialize(this);

        // Sends one analytics screen view per creation.
        App app = (App)getApplication();
        Tracker t = app.getTracker();
        t.setScreenName("ScreenBraceletDetail");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.bracelet_detail_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        dateText = (TextView) findViewById(R.id.bracelet_detail_register_date);

        // The out-of-range warning view doubles as a button that opens the alarm screen.
        infoButton = (ImageButton) findViewById(R.id.bracelet_detail_out_of_range_warning);
        infoButton.setOnClickListener(this);

        braceletView = (BraceletView) findViewById(R.id.bracelet_detail_bracelet_view);

        powerSeekBar = (SeekBar) findViewById(R.id.bracelet_detail_power_slider);
        progressBar = (ProgressBar) findViewById(R.id.bracelet_detail_power_progress);
        powerSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Stays hidden until updatePowerLevel receives a level above 3.
        powerSeekBar.setVisibility(View.GONE);

        batteryImage = (ImageView) findViewById(R.id.bracelet_detail_power_icon);

        activeButton = (ImageButton) findViewById(R.id.bracelet_detail_active);
        activeButton.setOnClickListener(this);
        activeButton.setOnTouchListener(this);

        // Despite its id, this button opens the edit screen for a result; see onClick.
        editButton = (ImageButton) findViewById(R.id.bracelet_detail_power);
        editButton.setOnClickListener(this);
        editButton.setOnTouchListener(this);

        // Despite its id, this button opens BraceletDetailsActivity with the bracelet id and
        // color.
        mapButton = (ImageButton) findViewById(R.id.bracelet_detail_color);
        mapButton.setOnClickListener(this);
        mapButton.setOnTouchListener(this);

        settingsButton = (ImageButton) findViewById(R.id.bracelet_detail_settings);
        settingsButton.setOnClickListener(this);
        settingsButton.setOnTouchListener(this);

        // Initialize default color, can be overwritten later
        color = Color.parseColor("#1EC2A9");

        // Showcases run in the order they are added: active, edit, map, settings, then the name
        // container.
        ShowcaseSequence sequence = new ShowcaseSequence(this, "braceelt_detail_sequence_id");

        MaterialShowcaseView.Builder activeBuilder = new MaterialShowcaseView.Builder(this);
        // Each step targets one view through ChildViewShowcaseTarget and is dismissed by a touch.
        activeBuilder.showcaseView.setTarget(new ChildViewShowcaseTarget(activeButton));
        MaterialShowcaseView.setContentText(activeBuilder.showcaseView, getString(R.string.bracelet_detail_introduction_active));
        MaterialShowcaseView.enableDismissOnTouch(activeBuilder.showcaseView);
        sequence.showcases.add(activeBuilder.showcaseView);

        MaterialShowcaseView.Builder editBuilder = new MaterialShowcaseView.Builder(this);
        editBuilder.showcaseView.setTarget(new ChildViewShowcaseTarget(editButton));
        MaterialShowcaseView.setContentText(editBuilder.showcaseView, getString(R.string.bracelet_detail_introduction_power));
        MaterialShowcaseView.enableDismissOnTouch(editBuilder.showcaseView);
        sequence.showcases.add(editBuilder.showcaseView);

        MaterialShowcaseView.Builder mapBuilder = new MaterialShowcaseView.Builder(this);
        mapBuilder.showcaseView.setTarget(new ChildViewShowcaseTarget(mapButton));
        MaterialShowcaseView.setContentText(mapBuilder.showcaseView, getString(R.string.bracelet_detail_introduction_color));
        MaterialShowcaseView.enableDismissOnTouch(mapBuilder.showcaseView);
        sequence.showcases.add(mapBuilder.showcaseView);

        MaterialShowcaseView.Builder settingsBuilder = new MaterialShowcaseView.Builder(this);
        settingsBuilder.showcaseView.setTarget(new ChildViewShowcaseTarget(settingsButton));
        MaterialShowcaseView.setContentText(settingsBuilder.showcaseView, getString(R.string.bracelet_detail_introduction_settings));
        MaterialShowcaseView.enableDismissOnTouch(settingsBuilder.showcaseView);
        sequence.showcases.add(settingsBuilder.showcaseView);

        MaterialShowcaseView.Builder nameBuilder = new MaterialShowcaseView.Builder(this);
        nameBuilder.showcaseView.setTarget(new ChildViewShowcaseTarget(findViewById(R.id.bracelet_detail_name_container)));
        MaterialShowcaseView.setContentText(nameBuilder.showcaseView, getString(R.string.bracelet_detail_introduction_name));
        MaterialShowcaseView.enableDismissOnTouch(nameBuilder.showcaseView);
        sequence.showcases.add(nameBuilder.showcaseView);

        sequence.start();

        // Get Bracelet if needed
        braceletId = getIntent().getLongExtra("extra_bracelet_id", 0);
        Cursor cursor = getContentResolver().query(
                BraceletContract.BRACELET_URI,
                null,
                "bracelets_id = ?",
                new String[]{String.valueOf(braceletId)},
                null);
        if (cursor != null && cursor.moveToFirst()) {
            int voltage = cursor.getInt(cursor.getColumnIndex("braclets_battery"));
            // A stored battery of 0 is rewritten to -1 before onStart starts the loader.
            // onLoadFinished then shows a full battery, and startUpdateService leaves the battery
            // out.
            if (voltage == 0) {
                ContentValues values = new ContentValues();
                values.put("braclets_battery", -1);
                // Updates through the base URI with a where clause, unlike the id-appended URI
                // used by the active toggles.
                getContentResolver().update(BraceletContract.BRACELET_URI, values, "bracelets_id = ?", new String[] {String.valueOf(braceletId)});
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Bundle args = new Bundle();
        args.putLong("extra_bracelet_id", braceletId);
        // Restarting rather than initing reloads the row each time the screen returns to the
        // foreground; the args carry the id to onCreateLoader.
        getSupportLoaderManager().restartLoader(4, args, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode)
        {
            // Request code 5 is the one the edit button passes to startActivityForResult.
            // Result 10 sets RESULT_OK, and 11 also closes this screen. Other codes are ignored.
            case 5:
                switch(resultCode)
                {
                    case 10:
                        setResult(RESULT_OK);
                        break;
                    case 11:
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.bracelet_detail_out_of_range_warning:
                // Marks the alarm screen as opened by the user and starts it in a new task.
                Intent intent = new Intent(BraceletDetailActivity.this, BraceletAlarmActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putBoolean("extra_user_initiated", true);
                bundle.putLong("extra_bracelet_id", braceletId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.bracelet_detail_active:
                // An active bracelet gets a confirm dialog handled by DeactivateConfirmListener. An
                // inactive one is switched on directly.
                if(active)
                {
                    new ConfirmDialog.DialogBuilder(BraceletDetailActivity.this)
                            .setTitle(R.string.dialog_title_delete_bracelet)
                            .setMessage(getResources().getString(R.string.dialog_message_delete_bracelet, firstName))
                            .setPositiveButton(R.string.dialog_ok)
                            .setNegativeButton(R.string.dialog_cancel)
                            .setListener(new DeactivateConfirmListener(BraceletDetailActivity.this))
                            .build()
                            .show();

                }
                else
                {
                    // Only the active column is written; range state and distance stay as they are
                    // until a later reading changes them.
                    powerSeekBar.setEnabled(true);
                    activeButton.setImageResource(R.drawable.ic_btn_power_on);
                    ContentValues values = new ContentValues();
                    values.put("bracelets_active", 1);
                    getContentResolver().update(
                            ContentUris.appendId(BraceletContract.BRACELET_URI.buildUpon(), braceletId).build(),
                            values, null, null);
                }
                break;
            case R.id.bracelet_detail_power:
                Intent editIntent = new Intent(BraceletDetailActivity.this, RegisterActivity.class);
                editIntent.putExtra("extra_bracelet_id", braceletId);
                // Request code 5 is matched in onActivityResult; braceletView is shared with the
                // edit screen under the transition name "bracelet".
                ActivityCompat.startActivityForResult(BraceletDetailActivity.this, editIntent, 5, ActivityOptionsCompat.makeSceneTransitionAnimation(BraceletDetailActivity.this, braceletView, "bracelet").toBundle());
                break;
            case R.id.bracelet_detail_color:
                Intent mapIntent = new Intent(BraceletDetailActivity.this, BraceletDetailsActivity.class);
                mapIntent.putExtra("extra_bracelet_id", braceletId);
                mapIntent.putExtra("extra_bracelet_color", color);
                startActivity(mapIntent);
                break;
            case R.id.bracelet_detail_settings:
                Intent connectionsIntent = new Intent(BraceletDetailActivity.this, ConnectionsActivity.class);
                connectionsIntent.putExtra("extra_bracelet_id", braceletId);
                connectionsIntent.putExtra("extra_owner_id", ownerId);
                connectionsIntent.putExtra("extra_bracelet_color", color);
                // Starts with no options bundle, so no shared-element transition runs.
                ContextCompat.startActivity(BraceletDetailActivity.this, connectionsIntent, null);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void syncFinishedAll() {
        // A finished sync reloads the row so the screen shows the synced values.
        super.syncFinishedAll();
        Bundle args = new Bundle();
        args.putLong("extra_bracelet_id", braceletId);
        getSupportLoaderManager().restartLoader(4, args, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // loaded stays true, so when onStart restarts the loader the battery read is not queued
        // again.
        BleGattManager.release();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float[] hsv = new float[3];
        // The pressed shade keeps the hue and scales the HSV value to 80%, matching the status
        // bar.
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8F; // value component
        PorterDuffColorFilter darkFilter = new PorterDuffColorFilter(Color.HSVToColor(hsv), PorterDuff.Mode.SRC_ATOP);

        // Every button given this listener must have a GradientDrawable background, or this cast
        // throws.
        GradientDrawable drawable = (GradientDrawable) v.getBackground();

        // Only DOWN and UP change the tint; other actions leave it as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawable.setColorFilter(darkFilter);
                break;
            case MotionEvent.ACTION_UP:
                drawable.setColorFilter(colorFilter);
                break;
        }
        // Returning false leaves the event unconsumed, so onClick still fires.
        return false;
    }

    @Override
    public final void onValueRead(ReadRequest beaconMonitor, int value) {
        // Each BLE callback is wrapped with this activity and its arguments and run on the UI
        // thread, where views may be touched.
        runOnUiThread(new ValueReadRunnable(this, beaconMonitor, value));
    }

    @Override
    public final void onRangeStates(RangeMonitor.Config... configs) {
        runOnUiThread(new RangeStatesRunnable(this, configs));
    }

    @Override
    public final void onBeaconChanged(ReadRequest beaconMonitor) {
        runOnUiThread(new BeaconRunnable(this, beaconMonitor));
    }

    @Override
    public final void onRangeChanged(RangeMonitor rangeMonitor) {
        runOnUiThread(new RangeRunnable(this, rangeMonitor));
    }

    @Override
    public final void onRequestComplete(BleRequest request) {
        runOnUiThread(new RequestRunnable(this, request));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loads the single row at the bracelet URI with the id appended, with no projection,
        // selection or sort order.
        return new BraceletCursorLoader(this,
                ContentUris.withAppendedId(
                        BraceletContract.BRACELET_URI,
                        args.getLong("extra_bracelet_id")),
                null,
                null,
                null,
                null);
    }

    public final void updatePowerLevel(PowerLevel powerLevel) {
        // Levels 4–7 map to slider positions 0–3. For example, level 5 gives position 1 and the
        // handbag label. Levels of 3 or below change nothing.
        boolean powerReady = powerLevel.level > 3;
        if(powerReady)
        {
            powerSeekBar.setProgress(powerLevel.level - 4);
            updatePowerLabel(powerSeekBar);
            powerSeekBar.setVisibility(View.VISIBLE);
            powerSeekBar.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A battery level was read over BLE; the row is written next and the loader shows its level.
     */
    final void updateBattery() {
        // Only makes the icon visible; onLoadFinished sets its level from the stored reading.
        findViewById(R.id.bracelet_detail_battery_icon).setVisibility(View.VISIBLE);
    }
}
