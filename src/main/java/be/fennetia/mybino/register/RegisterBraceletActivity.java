/*
 * Runs the flow of adding a bracelet by swapping fragments in one content frame: the near scan, a
 * registration form, a link request, a link-sent confirmation or an error screen. Which fragment
 * appears is decided by broadcasts from the proximity service and from two intent services,
 * received only while the activity is resumed. The activity steers the proximity service by
 * broadcasting commands to start or stop checking and to change the scan interval. Registration
 * and link requests run in intent services, with a non-cancelable spinner shown until their result
 * broadcast arrives. Fragments call back through listener interfaces, which are set again by tag
 * after recreation, and every finish also requests an account sync.
 */
package be.fennetia.mybino.register;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import be.fennetia.mybino.R;
import be.fennetia.mybino.model.Bracelet;
import be.fennetia.mybino.register.service.RegisterBraceletIntentService;
import be.fennetia.mybino.register.service.RequestLinkIntentService;
import be.fennetia.mybino.ws.WebServiceError;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import app.core.AlertController;
import app.core.BaseActivity;
import app.core.BitmapHelper;
import app.core.ConfirmDialog;
import app.core.DialogUtils;
import app.core.ErrorHelper;
import app.core.App;
import app.core.Permissions;

/**
 * You can register your bracelet here.
 */
public class RegisterBraceletActivity extends BaseActivity implements NearScanFragment.NearScanFragmentListener,
                                                                      RegisterBraceletFragment.RegisterBraceletFragmentListener,
                                                                      RequestLinkFragment.RequestLinkFragmentListener,
                                                                      ScanErrorFragment.ScanErrorFragmentListener {

    /**
     * Each fragment is found again by its tag; the start methods add a fragment only when none
     * with that tag exists yet.
     */
    private static final String TAG_NEAR_SCAN_FRAGMENT = "near_scan_fragment";
    private static final String TAG_REGISTER_BRACELET_FRAGMENT = "register_bracelet_fragment";
    private static final String TAG_REQUEST_LINK_FRAGMENT = "request_link_fragment";
    private static final String TAG_SCAN_ERROR_FRAGMENT = "scan_error_fragment";
    private static final String TAG_REQUEST_LINK_SENT_FRAGMENT = "request_link_sent_fragment";

    private Toolbar toolbar;
    private FrameLayout flContent;
    /**
     * Kept in a field so the service result handlers and onPause can dismiss the spinner.
     */
    private ProgressDialog progressDialog;

    // Image capturing
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * In this class the uri is only saved and restored; the camera result reads the bitmap
     * helper's own temp uri instead.
     */
    private static final String KEY_TEMP_URI = "temp_uri";
    private Uri tempPhotoUri;

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts sent while the activity is
     * paused are not handled.
     */
    private BroadcastReceiver proximityServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read once for the cases below; the two service result cases check it for null before
            // use.
            Bundle extras = intent.getExtras();

            switch(intent.getAction()) {
                // If the bracelet has been activated.
                case "be.fennetia.mybino.proximity.activate_bracelet":
                    // Track the successful scan and open the registration form.
                    App app = (App) getApplication();
                    Tracker t = app.getTracker();
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("EventCategoryScan")
                            .setAction("EventActionScanSuccess")
                            .setLabel("EventLabelScanSuccessRegister")
                            .build());

                    // The scan extras are handed on unchanged as the registration form's
                    // arguments.
                    startRegistrationForm(intent.getExtras());
                    break;

                case "be.fennetia.mybino.proximity.checking_bracelet":
                    // Show the difference between scanning for an unknown bracelet,
                    // and checking for a known bracelet.
                    NearScanFragment f = (NearScanFragment)getSupportFragmentManager().findFragmentByTag(TAG_NEAR_SCAN_FRAGMENT);
                    // Null once another fragment has replaced the scan screen, in which case only
                    // the interval command is sent.
                    if(f != null) {
                        // Checking bracelet
                        f.setState(NearScanFragment.STATE_CHECK_KNOWN_BRACELET);
                    }

                    // Change the scan interval.
                    Intent commandIntent = new Intent("be.fennetia.mybino.proximity.command");
                    commandIntent.putExtra("extra_command", "command_change_interval");
                    // Interval 0 is sent here and after the scan stops, while startNearScan sends
                    // 1; how the service interprets these values is decided by the service.
                    commandIntent.putExtra("extra_interval", 0);
                    sendBroadcast(commandIntent);

                    break;

                // If a bracelet requests a link access.
                case "be.fennetia.mybino.proximity.request_link":
                    app = (App) getApplication();
                    t = app.getTracker();
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("EventCategoryScan")
                            .setAction("EventActionScanSuccess")
                            .setLabel("EventLabelScanSuccessRequestConnection")
                            .build());

                    // The bracelet data from the scan become the link fragment's arguments.
                    startRequestLinkFragment(intent.getExtras());
                    break;

                case "be.fennetia.mybino.proximity.scanned_own_bracelet": {
                    app = (App) getApplication();
                    t = app.getTracker();
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("EventCategoryScan")
                            .setAction("EventActionScanFailed")
                            .setLabel("EventLabelScanFailedAlreadyRegistered")
                            .build());
                    // Show the user that he is already known to the bracelet
                    Bracelet b = (Bracelet) extras.get("extra_bracelet");
                    // The bracelet's first name fills the placeholder in the error string.
                    showErrorFragment(String.format(getString(R.string.error_own_bracelet), b.getFirstname()));
                    break;
                }
                case "be.fennetia.mybino.proximity.scanned_linked_bracelet": {
                    app = (App) getApplication();
                    t = app.getTracker();
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("EventCategoryScan")
                            .setAction("EventActionScanFailed")
                            .setLabel("EventLabelScanFailedAlreadyConnected")
                            .build());
                    // Show the user that he is already linked to the bracelet
                    Bracelet b = (Bracelet) extras.get("extra_bracelet");
                    showErrorFragment(String.format(getString(R.string.error_already_linked_bracelet), b.getFirstname()));
                    break;
                }
                case "be.fennetia.mybino.proximity.already_sent_connect_message": {
                    app = (App) getApplication();
                    t = app.getTracker();
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("EventCategoryScan")
                            .setAction("EventActionScanFailed")
                            .setLabel("EventLabelScanFailedConnectionRequestSent")
                            .build());
                    // Show the user that he already has a pending connection with the bracelet
                    Bracelet b = (Bracelet) extras.get("extra_bracelet");
                    showErrorFragment(String.format(getString(R.string.error_already_sent_connect_message), b.getFirstname()));
                    break;
                }

                // Stopped the near scan
                case "be.fennetia.mybino.proximity.stopped_near_scan":
                    // Sent by BeaconService and BraceletRangeNotifier: 4 = no location permission,
                    // 2 = no bracelet found in time, or the server check failed.
                    int error = intent.getIntExtra("near_scan_error", 0);
                    // Codes 4, 2 and 1 are tracked before the error is shown; code 3 and any other
                    // value show an error without tracking. A missing extra gives 0, which falls
                    // through to the network error message.
                    if (error == 4) {
                        app = (App) getApplication();
                        t = app.getTracker();
                        t.send(new HitBuilders.EventBuilder()
                                .setCategory("EventCategoryScan")
                                .setAction("EventActionScanFailed")
                                .setLabel("EventLabelScanFailedWebservice")
                                .build());
                        showErrorFragment(R.string.permission_request_location_action_message);
                    } else if (error == 2) {
                        app = (App) getApplication();
                        t = app.getTracker();
                        t.send(new HitBuilders.EventBuilder()
                                .setCategory("EventCategoryScan")
                                .setAction("EventActionScanFailed")
                                .setLabel("EventLabelScanFailedScanTimeout")
                                .build());
                        showErrorFragment(R.string.scan_timeout);
                    } else if (error == 1) {
                        app = (App) getApplication();
                        t = app.getTracker();
                        t.send(new HitBuilders.EventBuilder()
                                .setCategory("EventCategoryScan")
                                .setAction("EventActionScanFailed")
                                .setLabel("EventLabelScanFailedWebservice")
                                .build());
                        showErrorFragment(R.string.network_error);
                    } else if (error == 3) {
                        showErrorFragment(R.string.error_bracelet_scanned);
                    } else {
                        showErrorFragment(R.string.network_error);
                    }

                    // Change the scan interval
                    Intent execIntent = new Intent("be.fennetia.mybino.proximity.command");
                    execIntent.putExtra("extra_command", "command_change_interval");
                    execIntent.putExtra("extra_interval", 0);
                    sendBroadcast(execIntent);
                    break;

                case "be.fennetia.mybino.register.service.RegisterBraceletIntentService.action_get_bracelet":
                    // Close the activity when the registration succeeded.
                    if (extras != null && extras.getBoolean("extra_success", false)) {
                        // The caller receives RESULT_OK; the overridden finish also requests an
                        // account sync. The spinner is left to onPause, which dismisses it as the
                        // activity goes away.
                        RegisterBraceletActivity.this.setResult(RESULT_OK);
                        finish();
                    } else {
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if(extras != null) {
                            // Show why the call has failed
                            int errorCode = extras.getInt("extra_error_code", 0);
                            WebServiceError.showErrorAlertDialog(RegisterBraceletActivity.this, errorCode);
                        }
                    }
                    break;

                // This action string is the link service's class name.
                case "be.fennetia.mybino.register.service.RequestLinkIntentService":
                    // Dismissed before either outcome, because both leave the activity open.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    if (extras != null && extras.getBoolean("extra_success", false)) {
                        // Show the success fragment
                        startRequestLinkSentFragment(extras);
                    } else {
                        // Show error
                        if(extras != null) {
                            // Show why the call has failed
                            Bracelet b = extras.getParcelable("extra_bracelet");
                            int errorCode = extras.getInt("extra_error_code", 0);
                            // A request that is already pending gets its own message naming the
                            // bracelet; every other code goes through the shared web service error
                            // dialog.
                            if(errorCode == WebServiceError.REQUEST_ALREADY_PENDING.getCode()) {
                                DialogUtils.showAlert(RegisterBraceletActivity.this,
                                                      RegisterBraceletActivity.this.getString(R.string.alert_error_title),
                                        String.format(RegisterBraceletActivity.this.getString(R.string.connect_message_already_send_message),
                                                b.getFirstname()), null);
                            } else {
                                WebServiceError.showErrorAlertDialog(RegisterBraceletActivity.this, errorCode);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Ends the activity with RESULT_OK for any broadcast delivered to it.
     */
    private BroadcastReceiver requestLinkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // End this activity.
            RegisterBraceletActivity.this.setResult(RESULT_OK);
            finish();
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_bracelet);
        App app = (App) getApplication();
        Tracker t = app.getTracker();
        t.setScreenName("ScreenAddBraceletRegister");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Views are set up first so the toolbar exists before any fragment sets its title.
        setupViews();
        // Opened from the first-start tutorial, before MainActivity could start the services.
        if (Permissions.LocationPermission.isGranted(this)) {
            startLocationService();
            startProximityService();
        }

        // After recreation the fragment manager restores the current fragment, so a new scan
        // screen is only added on first creation.
        if (savedInstanceState == null) {
            startNearScanFragment();
        }
        // Restored fragments are new instances whose listener fields start unset, so the activity
        // registers itself with each one it finds.
        setFragmentListeners();
        restoreSaveInstanceState(savedInstanceState);
    }

    /**
     * Set this activity as listener of the fragments that already exist.
     */
    private void setFragmentListeners() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(TAG_NEAR_SCAN_FRAGMENT);
        if (f != null) {
            NearScanFragment df = (NearScanFragment) f;
            df.setListener(this);
        }

        f = fm.findFragmentByTag(TAG_REGISTER_BRACELET_FRAGMENT);
        if (f != null) {
            RegisterBraceletFragment pf = (RegisterBraceletFragment) f;
            pf.setListener(this);
        }

        f = fm.findFragmentByTag(TAG_REQUEST_LINK_FRAGMENT);
        if (f != null) {
            RequestLinkFragment df = (RequestLinkFragment) f;
            df.setListener(this);
        }

        f = fm.findFragmentByTag(TAG_SCAN_ERROR_FRAGMENT);
        if (f != null) {
            ScanErrorFragment df = (ScanErrorFragment) f;
            df.setListener(this);
        }
    }

    /**
     * Restore the SaveInstanceState.
     *
     * @param savedInstanceState Current activity saved state.
     */
    private void restoreSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Stays null when nothing was saved under the key.
            tempPhotoUri = savedInstanceState.getParcelable(KEY_TEMP_URI);
        }
    }

    /**
     * Sets up the layout
     */
    private void setupViews() {
        flContent = (FrameLayout) findViewById(R.id.activity_register_bracelet_content);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow is handled in onOptionsItemSelected, which routes it to onBackPressed.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * Start the near scan fragment.
     */
    private void startNearScanFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(TAG_NEAR_SCAN_FRAGMENT);
        // Guards against stacking a second scan screen when one is already present.
        if (f == null) {
            NearScanFragment fragment = NearScanFragment.newInstance(NearScanFragment.SCAN_TYPE_REGISTER_BRACELET);
            // Fragments are replaced without a back stack, so back leaves the activity instead of
            // returning to an earlier screen.
            fm.beginTransaction().replace(R.id.activity_register_bracelet_content, fragment, TAG_NEAR_SCAN_FRAGMENT).commit();
        }
    }

    /**
     * Start the registration form for the user.
     */
    private void startRegistrationForm(Bundle data) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(TAG_REGISTER_BRACELET_FRAGMENT);
        // A repeated activate broadcast while the form is already present changes nothing.
        if (f == null) {
            RegisterBraceletFragment fragment = new RegisterBraceletFragment();
            fragment.setArguments(data);
            fm.beginTransaction().replace(R.id.activity_register_bracelet_content, fragment, TAG_REGISTER_BRACELET_FRAGMENT).commit();
        }
    }

    /**
     * Start the request link fragment.
     *
     * @param data Bundle with the bracelet data for the fragment.
     */
    private void startRequestLinkFragment(Bundle data) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(TAG_REQUEST_LINK_FRAGMENT);
        // Only one link fragment is added, even if several request-link broadcasts arrive.
        if (f == null) {
            f = new RequestLinkFragment();
            f.setArguments(data);
            fm.beginTransaction()
                    .replace(R.id.activity_register_bracelet_content, f, TAG_REQUEST_LINK_FRAGMENT).commit();
        }
    }

    private void startRequestLinkSentFragment(Bundle data) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(TAG_REQUEST_LINK_SENT_FRAGMENT);
        // Triggered from the link service success branch, with the service's result extras as
        // arguments.
        if (f == null) {
            f = new RequestLinkSentFragment();
            f.setArguments(data);
            fm.beginTransaction()
                    .replace(R.id.activity_register_bracelet_content, f, TAG_REQUEST_LINK_SENT_FRAGMENT).commit();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Each action added here has a matching case in proximityServiceReceiver; the list must be
        // kept in step with that switch.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("be.fennetia.mybino.proximity.activate_bracelet");
        intentFilter.addAction("be.fennetia.mybino.proximity.request_link");
        intentFilter.addAction("be.fennetia.mybino.proximity.scanned_own_bracelet");
        intentFilter.addAction("be.fennetia.mybino.proximity.scanned_linked_bracelet");
        intentFilter.addAction("be.fennetia.mybino.proximity.already_sent_connect_message");
        intentFilter.addAction("be.fennetia.mybino.proximity.checking_bracelet");
        intentFilter.addAction("be.fennetia.mybino.register.service.RegisterBraceletIntentService.action_get_bracelet");
        intentFilter.addAction("be.fennetia.mybino.register.service.RequestLinkIntentService");
        intentFilter.addAction("be.fennetia.mybino.proximity.stopped_near_scan");

        registerReceiver(proximityServiceReceiver, intentFilter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Dismissing here also covers the registration
        // success path, which finishes while the spinner is still showing.
        unregisterReceiver(proximityServiceReceiver);
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Save the activity state.
     * @param outState Bundle where the data can be put.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the temp photo uri
        outState.putParcelable(KEY_TEMP_URI, tempPhotoUri);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startNearScan() {
        // Start looking for a bracelet
        Intent intent = new Intent("be.fennetia.mybino.proximity.command");
        intent.putExtra("extra_command", "command_check_bracelet");

        // The scan screen is switched to its scanning message before the command is sent, so the
        // text is in place when service replies arrive.
        NearScanFragment f = (NearScanFragment) getSupportFragmentManager().findFragmentByTag(TAG_NEAR_SCAN_FRAGMENT);
        if(f != null) {
            f.setState(NearScanFragment.STATE_SCANNING);
        }
        sendBroadcast(intent);

        // Change the scan interval.
        Intent commandIntent = new Intent("be.fennetia.mybino.proximity.command");
        commandIntent.putExtra("extra_command", "command_change_interval");
        // Interval 1 while actively scanning; the checking and stopped handlers set it back to 0.
        commandIntent.putExtra("extra_interval", 1);
        sendBroadcast(commandIntent);
    }

    @Override
    public void setToolbarTitle(int titleResId) {
        // The toolbar is null until setupViews has run.
        if (toolbar != null) {
            toolbar.setTitle(titleResId);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRegister(Bundle data) {
        // Check the permissions
        if(!Permissions.LocationPermission.isGranted(RegisterBraceletActivity.this)) {
            ErrorHelper.showPermissionError(RegisterBraceletActivity.this);
            return;
        }

        // Non-cancelable, so it stays until the failure branch of the result handler or onPause
        // dismisses it.
        progressDialog = new ProgressDialog(RegisterBraceletActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.progress_message_pairing));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        Intent intent = new Intent(RegisterBraceletActivity.this, RegisterBraceletIntentService.class);
        // The form data is passed on to the service as intent extras.
        intent.putExtras(data);
        startService(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rescan() {
        // Reuses the existing scan fragment or adds a new one, then restarts checking. Unlike
        // startNearScan, it does not change the scan interval.
        NearScanFragment f = (NearScanFragment) getSupportFragmentManager().findFragmentByTag(TAG_NEAR_SCAN_FRAGMENT);
        if(f == null) {
            f = NearScanFragment.newInstance(NearScanFragment.SCAN_TYPE_REGISTER_BRACELET);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_register_bracelet_content, f, TAG_NEAR_SCAN_FRAGMENT).commit();
        } else {
            f.setState(NearScanFragment.STATE_SCANNING);
        }

        // Start unknown bracelet scan again
        Intent intent = new Intent("be.fennetia.mybino.proximity.command");
        intent.putExtra("extra_command", "command_check_bracelet");
        sendBroadcast(intent);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void requestLink(Bracelet bracelet) {
        // Check the permissions
        if(!Permissions.LocationPermission.isGranted(getApplicationContext())) {
            ErrorHelper.showPermissionError(getApplicationContext());
            return;
        }

        //Starts a progress dialog
        progressDialog = new ProgressDialog(RegisterBraceletActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.progress_message_send_connect_message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        Intent intent = new Intent(RegisterBraceletActivity.this, RequestLinkIntentService.class);
        // The bracelet travels as an extra under the same key that the failure branch reads back
        // from the service result.
        intent.putExtra("extra_bracelet", bracelet);
        startService(intent);
    }

    /**
     * Add ErrorFragment for the scan.
     *
     * @param errorMessage Error message that the user sees.
     */
    private void showErrorFragment(int errorMessage) {
        // No tag check here: each error replaces whatever is shown, including an earlier error
        // screen.
        ScanErrorFragment f = ScanErrorFragment.newInstance(errorMessage);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_register_bracelet_content, f, TAG_SCAN_ERROR_FRAGMENT).commit();
    }

    /**
     * Add ErrorFragment for the scan.
     *
     * @param errorMessage Error message that the user sees.
     */
    private void showErrorFragment(String errorMessage) {
        ScanErrorFragment f = ScanErrorFragment.newInstance(errorMessage);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_register_bracelet_content, f, TAG_SCAN_ERROR_FRAGMENT).commit();
    }

    @Override
    public void onBackPressed() {
        // Only while the registration form is visible does back ask for confirmation. Confirming
        // calls the framework back handling directly, so the stop-check command from the other
        // branch is not sent.
        Fragment registerFragment = getSupportFragmentManager().findFragmentByTag(TAG_REGISTER_BRACELET_FRAGMENT);
        if (registerFragment != null && registerFragment.isVisible()) {
            ConfirmDialog dialog = new ConfirmDialog.DialogBuilder(this)
                    .setTitle(R.string.confirm_less_distance_title)
                    .setMessage(R.string.confirm_less_distance_message)
                    .setPositiveText(R.string.ok)
                    .setNegativeText(R.string.cancel)
                    .setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositive(ConfirmDialog confirmDialog) {
                            RegisterBraceletActivity.super.onBackPressed();
                        }
                    })
                    .create();
            dialog.show();
        } else {
            // With no back stack this finishes the activity, after which the service is told to
            // stop checking.
            super.onBackPressed();

            // Tell the service that we are no longer scanning
            Intent intent = new Intent("be.fennetia.mybino.proximity.command");
            intent.putExtra("extra_command", "command_stop_check_bracelet");
            sendBroadcast(intent);
        }
    }


    /**
     * Pictures for the bracelet.
     * @param requestCode On this requestCode you can see which result you get.
     * @param resultCode The succeeded or failed result.
     * @param data Bundle data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE: {
                if (resultCode == RESULT_OK) {
                    final BitmapHelper helper = BitmapHelper.getInstance(getApplicationContext());
                    RegisterBraceletFragment f = (RegisterBraceletFragment) getSupportFragmentManager()
                            .findFragmentByTag(TAG_REGISTER_BRACELET_FRAGMENT);

                    // When the result carries no uri but the helper holds a temp file uri, the
                    // photo is decoded from that file and the temp is cleared. The temp is only
                    // cleared when the form is present.
                    if ((data == null || data.getData() == null) && helper.tempUri != null) {
                        if (f != null) {
                            Bitmap bitmap = BitmapHelper.decodeFile(helper.readFile(helper.tempUri));
                            f.setImageBitmap(bitmap);
                            helper.clearTemp();
                        }
                    } else {
                        // A null intent gives a null uri here, so nothing is set.
                        final Uri selectedUri = data != null ? data.getData() : null;
                        if (selectedUri != null && f != null) {
                            f.setImageBitmap(helper.decodeUri(selectedUri));
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish path, including successful registration, the link receiver and
        // back, after the framework finish.
        AlertController.requestAccountSync(getApplicationContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // There is only a default case: every permission result goes to the registration form if
        // present and is otherwise dropped.
        switch (requestCode) {
            default:
                RegisterBraceletFragment f = (RegisterBraceletFragment) getSupportFragmentManager()
                        .findFragmentByTag(TAG_REGISTER_BRACELET_FRAGMENT);

                if(f != null) {
                    f.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
        }
    }
}
