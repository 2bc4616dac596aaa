/*
 * Shows a full-screen alarm over the lock screen for one bracelet, whose id arrives as an intent
 * extra and is loaded through a loader. When the loaded range state is MISSING, UNKNOWN or
 * SNOOZED, the screen shows the bracelet in red with a message and posts one notification with
 * snooze and alarm actions. For any other state it cancels that notification and finishes, unless
 * the auto_disable preference is off. Between onStart and onStop a looping alarm sound plays at
 * maximum music volume, unless the alarm was user-initiated or a call is active. A location from
 * the fused location API is kept for the alarm intent, and the buttons start a snooze, raise an
 * alarm or open the details screen.
 */
package app.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.fennetia.mybino.R;
import be.fennetia.mybino.bracelet.view.BraceletView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import app.core.ConnectivityUtils.ConnectivityCheck;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.Loader;

public class BraceletAlarmActivity extends BaseActivity implements LoaderManager.LoaderCallbacks,
        View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener
{

    /**
     * Projection handed to the loader; every column read by name in onLoadFinished must be listed
     * here, or getColumnIndex returns -1.
     */
    private static final String[] columns = new String[]{
            "bracelets_id", "bracelets_active", "bracelets_alarm", "bracelets_range_state",
            "bracelets_firstname", "bracelets_lastname", "bracelets_photo_url"};

    /**
     * Set by loadBracelet from each incoming intent, and 0 when the extra is absent; read by both
     * intent builders and the details button.
     */
    private long braceletId;

    private LinearLayout backgroundLayout;

    private BraceletView braceletView;

    private TextView messageView;


    private ImageButton dismissButton;
    private ImageButton alarmButton;
    private ImageButton detailsButton;


    private NotificationManager notificationManager;

    /**
     * Keeps the notification to at most one per activity instance, since onLoadFinished can run
     * again after a reload or a new intent.
     */
    private boolean notificationPending = true;

    /**
     * Stays null until onConnected or onLocationChanged supplies a fix; buildAlarmIntent has a
     * fallback for null.
     */
    private Location lastLocation;

    private GoogleApiClient apiClient;

    private MediaPlayer mediaPlayer;

    /**
     * Captured in onStart and restored in onStop, but only when a MediaPlayer was started.
     */
    private int originalVolume;

    private AlarmReceiver alarmReceiver;

    private SnoozeReceiver snoozeReceiver;


    public BraceletAlarmActivity()
    {
        super();

        // Created once so that onResume registers, and onPause unregisters, the same instances;
        // unregistering an instance that was never registered throws.
        alarmReceiver = new AlarmReceiver(this);
        snoozeReceiver = new SnoozeReceiver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The flags are added before super.onCreate and setContentView, so the window can wake the
        // screen and show above the keyguard when the alarm starts on a locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bracelet_alarm);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        backgroundLayout = (LinearLayout) findViewById(R.id.backgroundLayout);

        // setBackground exists only from API 16; older versions need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            backgroundLayout.setBackground(new AlarmBackgroundDrawable(this));
        }
        else
        {
            backgroundLayout.setBackgroundDrawable(new AlarmBackgroundDrawable(this));
        }

        braceletView = (BraceletView) findViewById(R.id.braceletView1);

        messageView = (TextView) findViewById(R.id.messageView);

        dismissButton = (ImageButton) findViewById(R.id.dismissButton);
        alarmButton = (ImageButton) findViewById(R.id.alarmButton);
        detailsButton = (ImageButton) findViewById(R.id.detailsButton);

        alarmButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        detailsButton.setOnClickListener(this);

        // The connection starts before the bracelet loads, so a location may already be known when
        // an alarm is raised.
        connectApiClient();

        loadBracelet(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        loadBracelet(intent);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Read before the volume is raised, so onStop can put it back.
        originalVolume = ((AudioManager) getSystemService(AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);

        // getIntent() still returns the launching intent, because onNewIntent never calls
        // setIntent; a later intent does not change this check. No sound plays for user-initiated
        // alarms or during a call.
        if (!getIntent().getBooleanExtra("extra_user_initiated", false) &&
                ((AudioManager) getSystemService(AUDIO_SERVICE)).getMode() != AudioManager.MODE_IN_CALL)
        {
            AudioManager audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

            mediaPlayer = MediaPlayer.create(this, R.raw.alarm);

            mediaPlayer.setLooping(true);

            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // mediaPlayer is non-null only if onStart started the sound. It is nulled after release so
        // a later onStop does not stop or release it again.
        if (mediaPlayer != null)
        {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).setStreamVolume(AudioManager
                    .STREAM_MUSIC, originalVolume, 0);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void loadBracelet(Intent intent)
    {
        // Id 0 means no bracelet and starts no loader. Loader 0 is restarted, so a new intent's
        // bracelet replaces the one shown.
        braceletId = intent.getLongExtra("extra_bracelet_id", 0L);

        if (braceletId != 0L)
        {
            Bundle bundle = new Bundle();
            bundle.putLong("extra_bracelet_id", braceletId);

            getSupportLoaderManager().restartLoader(0, bundle, this);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The receivers are active only while the activity is resumed, matching the unregister
        // calls in onPause.
        registerReceiver(alarmReceiver, new IntentFilter("be.fennetia.mybino.alarm.ws.SetAlarmIntentService"));
        registerReceiver(snoozeReceiver, new IntentFilter("be.fennetia.mybino.alarm.service.SnoozeIntentService"));
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        unregisterReceiver(alarmReceiver);
        unregisterReceiver(snoozeReceiver);
    }


    // LoaderManager.LoaderCallbacks

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        // Builds BRACELET_URI with the id appended as the last path segment. loadBracelet always
        // passes a bundle with the id, so args is not null here.
        return new BraceletCursorLoader(this,
                ContentUris.appendId(BraceletContract.BRACELET_URI.buildUpon(), args.getLong("extra_bracelet_id", 0L))
                        .build(), columns, null, null, null);
    }

    // LoaderManager.LoaderCallbacks

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        Cursor cursor = (Cursor) data;

        // A null or empty cursor leaves the screen as it is.
        if (cursor != null && cursor.moveToFirst())
        {
            // Watches the whole bracelet URI, so a change to any bracelet row can cause a reload
            // and re-run this method.
            cursor.setNotificationUri(getContentResolver(), BraceletContract.BRACELET_URI);

            RangeState rangeState = RangeState.fromValue(cursor.getInt(cursor.getColumnIndex("bracelets_range_state")));

            // Only these three states keep the alarm on screen. For example, a later reload with
            // any other state takes the else branch and may close the screen.
            if (rangeState.equals(RangeState.MISSING) || rangeState.equals(RangeState.UNKNOWN) || rangeState.equals(RangeState.SNOOZED))
            {
                int color = 0xb3ff0000;

                braceletView.setBraceletColor(color);
                braceletView.setBraceletPhotoUrl(cursor.getString(cursor.getColumnIndex("bracelets_photo_url")));
                braceletView.setProgress(100, false);
                braceletView.setPhotoUrl(cursor.getString(cursor.getColumnIndex("bracelets_photo_url")), false);

                String firstName = cursor.getString(cursor.getColumnIndex("bracelets_firstname"));

                boolean userInitiated = getIntent().getBooleanExtra("extra_user_initiated", false);

                // A user-initiated alarm gets its own message, hides the time block and removes
                // the name block's margins; other alarms show the out-of-range message.
                if (userInitiated)
                {
                    messageView.setText(getString(R.string.alarm_raised_message, firstName));

                    findViewById(R.id.timeLayout).setVisibility(View.GONE);

                    LinearLayout nameLayout = (LinearLayout) findViewById(R.id.nameLayout);

                    LinearLayout.LayoutParams nameLayoutParms = (LinearLayout.LayoutParams) nameLayout
                            .getLayoutParams();
                    nameLayoutParms.setMargins(0, 0, 0, 0);
                    nameLayout.setLayoutParams(nameLayoutParms);
                }
                else
                {
                    messageView.setText(getString(R.string.bracelet_out_of_range_alarm, firstName));
                }

                if (notificationPending)
                {
                    // Distinct request codes keep the two PendingIntents from replacing each
                    // other. FLAG_UPDATE_CURRENT refreshes their extras with the current
                    // braceletId.
                    PendingIntent snoozeIntent = PendingIntent.getService(getApplicationContext(),
                            1402, buildSnoozeIntent(), PendingIntent.FLAG_UPDATE_CURRENT);

                    PendingIntent alarmIntent = PendingIntent.getService(getApplicationContext(),
                            1401, buildAlarmIntent(), PendingIntent.FLAG_UPDATE_CURRENT);

                    // The notification always uses the out-of-range text, even when the on-screen
                    // message is the user-initiated one.
                    String notificationMessage = getString(R.string.bracelet_out_of_range_alarm, cursor.getString(
                            cursor.getColumnIndex("bracelets_firstname")));

                    NotificationHelper.Builder builder = new NotificationHelper.Builder(this);
                    builder.setTitle(getString(R.string.notification_title));
                    builder.setText(notificationMessage);
                    builder.setStyle(new NotificationHelper.BigTextStyle().bigText(notificationMessage));
                    builder.setSmallIcon(R.drawable.ic_stat_pick_red);
                    builder.setAutoCancel(true);
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                    builder.addAction(R.drawable.ic_notification_snooze, getString(R.string.notification_snooze), snoozeIntent);
                    builder.addAction(R.drawable.ic_notification_alarm, getString(R.string.notification_title), alarmIntent);

                    // The same two actions are repeated for wearables, with tile icons.
                    NotificationHelper.WearableExtender style = new NotificationHelper.WearableExtender();
                    style.addAction(new NotificationHelper.Action(R.drawable.ic_tile_snooze, getString(R.string
                            .notification_snooze), snoozeIntent));
                    style.addAction(new NotificationHelper.Action(R.drawable.ic_tile_alarm, getString(R.string.notification_title), alarmIntent));

                    builder.extend(style);

                    // Id 400 is also put into both service intents and is the id cancelled below,
                    // so these values must stay in sync.
                    notificationManager.notify(400, builder.build());

                    notificationPending = false;
                }
            }
            else
            {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

                // auto_disable defaults to true, so unless it is turned off, a bracelet leaving
                // the alarm states clears the notification and closes the screen.
                if (settings.getBoolean("auto_disable", true))
                {
                    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(400);

                    finish();
                }
            }
        }
    }

    // LoaderManager.LoaderCallbacks

    @Override
    public void onLoaderReset(Loader loader)
    {
    }

    // public interface OnClickListener
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.dismissButton:
                // Dismiss only starts the snooze service; the screen itself stays open.
                startService(buildSnoozeIntent());
                break;

            case R.id.alarmButton:
                // The alarm is sent only with connectivity. On success the layouts swap to show
                // that it was sent; otherwise an error is shown and nothing is sent.
                if (ConnectivityCheck.isConnected(this))
                {
                    startService(buildAlarmIntent());

                    findViewById(R.id.alarmSentLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.alarmRaiseLayout).setVisibility(View.GONE);
                }
                else
                {
                    ErrorHelper.showConnectionError(this);
                }
                break;

            case R.id.detailsButton:
                // Opening details also requires connectivity and passes the current braceletId.
                if (ConnectivityCheck.isConnected(this))
                {
                    Intent detailsIntent = new Intent(this, BraceletDetailsActivity.class);
                    detailsIntent.putExtra("extra_bracelet_id", braceletId);
                    startActivity(detailsIntent);
                }
                else
                {
                    ErrorHelper.showConnectionError(this);
                }
                break;
        }
    }

    /**
     * Uses the keys bracelet_id and notification_id, not the extra_bracelet_id key used in
     * buildAlarmIntent, so any change must match whatever reads this intent.
     */
    private Intent buildSnoozeIntent()
    {
        Bundle args = new Bundle();

        args.putLong("bracelet_id", braceletId);
        args.putInt("notification_id", 400);

        Intent intent = new Intent(this, SnoozeService.class);
        intent.putExtras(args);

        return intent;
    }

    @Override
    public void onBackPressed()
    {
        // Backing out of an automatic alarm snoozes it before super.onBackPressed closes the
        // screen; user-initiated alarms are left alone.
        if (!getIntent().getBooleanExtra("extra_user_initiated", false))
        {
            startService(buildSnoozeIntent());
        }

        super.onBackPressed();
    }

    private Intent buildAlarmIntent()
    {
        Bundle args = new Bundle();
        args.putLong("extra_bracelet_id", braceletId);

        args.putBoolean("extra_alarm", true);
        // Stores a snapshot of latitude, longitude and accuracy. With no known location, the fixed
        // values 0, 0 and 1 are sent instead.
        args.putParcelable("extra_location", lastLocation != null ? new be.fennetia.mybino.model.Location(lastLocation.getLatitude(),
                lastLocation.getLongitude(), lastLocation.getAccuracy()) : new be.fennetia.mybino.model.Location(0D, 0D, 1D));
        args.putInt("notification_id", 400);

        Intent intent = new Intent(this, AlarmActivity.class);
        intent.putExtras(args);

        return intent;
    }

    /**
     * Registers this activity for connection callbacks and failures, with only the location API
     * added; the connection itself is asynchronous.
     */
    private synchronized void connectApiClient()
    {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        apiClient.connect();
    }

    // public interface com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks

    @Override
    public void onConnected(Bundle bundle)
    {
        // getLastLocation can return null, and buildAlarmIntent then uses its fallback.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
    }

    // public interface com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks

    @Override
    public void onConnectionSuspended(int cause)
    {
    }

    // public interface com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener

    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
    }

    // public interface com.google.android.gms.location.LocationListener

    @Override
    public void onLocationChanged(Location location)
    {
        // Each update replaces the stored fix, so buildAlarmIntent always uses the latest one
        // received.
        lastLocation = location;
    }
}
