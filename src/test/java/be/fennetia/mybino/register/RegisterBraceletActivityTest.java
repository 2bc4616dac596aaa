/*
 * Drives the bracelet registration screen under Robolectric, playing the bracelet scan by hand.
 * Setup grants location, reports BLE support and opens RegisterBraceletActivity. It then builds
 * and connects the BeaconService that the activity starts, and taps the near scan button. range
 * then hands a beacon to every ranging notifier, and the screen shows the step matching what the
 * server knows of it. That is a form for an unknown bracelet, a link request for someone else's,
 * or an error with a rescan after a timeout. The services the fragments start are run through
 * WebServiceTestBase.run, and the results are read back from the server and the provider.
 */
package be.fennetia.mybino.register;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.doomonafireball.betterpickers.datepicker.DatePicker;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.core.BeaconService;
import app.core.BraceletColors;
import app.core.BraceletContract;
import app.core.LocationService;
import app.core.WebServiceTestBase;
import be.fennetia.mybino.R;
import be.fennetia.mybino.register.service.RegisterBraceletIntentService;
import be.fennetia.mybino.register.service.RequestLinkIntentService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterBraceletActivityTest extends WebServiceTestBase {

    /**
     * Every ranged beacon uses this UUID; only major and minor change between tests.
     */
    private static final String UUID = "94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5";

    private RegisterBraceletActivity activity;

    @Before
    public void startScreen() {
        // Permission and the BLE feature are set before the activity is built, the state the
        // first-start tutorial leaves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // as from the first-start tutorial: location granted, no service started yet
        activity = Robolectric.buildActivity(RegisterBraceletActivity.class).setup().get();
        // The activity starts LocationService, then BeaconService, in that order; the second
        // intent is kept to build the service from.
        assertEquals(LocationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        Intent proximity = shadowOf(activity).getNextStartedService();
        assertEquals(BeaconService.class.getName(), proximity.getComponent().getClassName());
        // the host starts it, and the beacon library connects it to its scanner
        Robolectric.buildService(BeaconService.class, proximity).create().get().onBeaconServiceConnect();
        // Idling after each step lets posted work finish before the screen is read. The scan
        // button then starts the near scan, which the tests either answer with range or let time
        // out.
        idle();
        activity.findViewById(R.id.fragment_near_scan_button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        // The fragment currently in the content container; tests check its class to see which step
        // the screen shows.
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_register_bracelet_content);
    }

    /** The BLE host's part: a bracelet held close to the phone is ranged by the near scan. */
    private void range(int major, int minor) {
        // The major and minor become the beacon's second and third identifiers, as strings.
        Beacon beacon = new Beacon.Builder().setId1(UUID).setId2(String.valueOf(major)).setId3(String.valueOf(minor))
                .setTxPower(-59).setRssi(-50).build();
        // Each registered notifier receives the beacon in allDevicesRegion, just as a ranging
        // result would arrive; the idle afterwards runs what they post.
        for (RangeNotifier notifier : BeaconManager.getInstanceForApplication(context).getRangingNotifiers()) {
            notifier.didRangeBeaconsInRegion(Collections.singletonList(beacon), BeaconService.allDevicesRegion);
        }
        idle();
    }

    private void scanUnknownBracelet() {
        // No bracelet with major 1 and minor 2 is on the server at this point, so the screen
        // treats it as unknown.
        range(1, 2);
    }

    private void fillForm(String firstname) {
        ((EditText) activity.findViewById(R.id.editFirstname)).setText(firstname);
        ((EditText) activity.findViewById(R.id.editLastname)).setText("Peeters");
        ((EditText) activity.findViewById(R.id.editActivationCode)).setText("ABC123");
        // Tapping the field opens the picker dialog, and idling adds its fragment before it is
        // found by tag.
        activity.findViewById(R.id.editDateOfBirth).performClick();
        idle();
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("date_dialog");
        ((DatePicker) picker.getView().findViewById(com.doomonafireball.betterpickers.R.id.date_picker)).setDate(2014, 4, 10);
        // setDate(2014, 4, 10) shows as "10/05/2014" in the field, so the month argument counts
        // from 0.
        picker.getView().findViewById(com.doomonafireball.betterpickers.R.id.set_button).performClick();
        idle();
    }

    @Test
    public void unknownBraceletIsRegisteredAndShowsOnTheDashboard() throws Exception {
        scanUnknownBracelet();
        assertTrue(shown() instanceof RegisterBraceletFragment);
        fillForm("Lena");
        assertEquals("10/05/2014", ((TextView) activity.findViewById(R.id.editDateOfBirth)).getText().toString());
        // the palette's second swatch
        activity.findViewById(R.id.btnColor).performClick();
        idle();
        DialogFragment palette = (DialogFragment) activity.getFragmentManager().findFragmentByTag("tag_color_picker");
        // The palette's second child is clicked, and its width above 0 shows the recycler had laid
        // it out first. That matches the provider's color being the palette's second entry.
        View swatch = ((RecyclerView) palette.getDialog().findViewById(R.id.bracelept_colors)).getChildAt(1);
        assertTrue(swatch.getWidth() > 0);
        swatch.performClick();
        // the camera writes its picture where the photo picker asked
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.braceletView).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The chooser's first initial intent is the camera, and its EXTRA_OUTPUT uri is where the
        // screen expects the picture.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        try (OutputStream out = context.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // Writes a 4x4 JPEG to that uri through the resolver, as a camera would, before the
            // result arrives.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result has null data, so the picture must be read from the camera's output uri.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        // a camera answer with no picture left to read (as after a process restart) keeps the photo
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);

        // With every field filled, the register tap starts RegisterBraceletIntentService, and the
        // test runs that service on this thread.
        activity.findViewById(R.id.btnRegister).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(RegisterBraceletIntentService.class.getName(), service.getComponent().getClassName());
        run(RegisterBraceletIntentService.class, service);
        idle();

        assertTrue(activity.isFinishing());
        // Runs the syncs requested so far, bringing the user row and the new bracelet into the
        // provider.
        runRequestedSyncs(context);
        assertEquals("Ann", value(BraceletContract.USER_URI, "users_firstname", "users_id = ?", "" + userId));
        long id = server.braceletId(UUID, 1, 2);
        // The server gives the new bracelet to the signed-in user, and the checks after it cover
        // the name, color and photo that came with it.
        assertEquals(userId, server.bracelet(id).get("owner_id").getAsLong());
        assertEquals("Lena", value(BraceletContract.BRACELET_OVERVIEW_URI, "bracelets_firstname", "bracelets_id = ?", "" + id));
        assertEquals(String.valueOf(BraceletColors.INSTANCE.get()[1]), value(BraceletContract.BRACELET_URI, "bracelets_color", "bracelets_id = ?", "" + id));
        assertFalse(server.bracelet(id).get("photo").isJsonNull());
    }

    @Test
    public void someoneElsesBraceletGetsALinkRequest() {
        long other = server.addUser("bob@example.com", "pw", "Bob", "Claes", "0470000000");
        // Bob owns a bracelet at major 3, minor 4, so ranging it shows the link request step
        // instead of the form.
        long theirs = server.addBracelet(other, UUID, 3, 4, "Tom", "Claes");
        range(3, 4);
        assertTrue(shown() instanceof RequestLinkFragment);

        activity.findViewById(R.id.btnRequestLink).performClick();
        // Runs the link request service; once idled, the screen moves on to the sent step.
        run(RequestLinkIntentService.class, shadowOf(activity).getNextStartedService());
        idle();

        assertTrue(shown() instanceof RequestLinkSentFragment);
        // The one pending request on the server points at Bob's bracelet.
        assertEquals(theirs, server.pendingRequests().get(0).getAsJsonObject().get("bracelet_id").getAsLong());
    }

    @Test
    public void formWithAnEmptyFieldIsRefused() {
        scanUnknownBracelet();
        // The first name is left empty while every other field is filled.
        fillForm("");

        activity.findViewById(R.id.btnRegister).performClick();

        // A refused form starts no service and puts an error on the first name field.
        assertNull(shadowOf(activity).getNextStartedService());
        assertNotNull(((MaterialEditText) activity.findViewById(R.id.editFirstname)).getError());
    }

    @Test
    public void scanErrorOffersARescan() {
        // no bracelet comes close: the near scan times out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // idleFor moves the main looper clock on by 31 seconds, so the near scan's timeout runs
        // and its error text shows.
        assertEquals(activity.getString(R.string.scan_timeout), ((TextView) activity.findViewById(R.id.tvError)).getText().toString());
        // Counting the broadcasts before the rescan marks where new ones begin, so index sent is
        // the first broadcast the rescan sends.
        int sent = shadowOf(activity.getApplication()).getBroadcastIntents().size();

        activity.findViewById(R.id.btnRescan).performClick();
        idle();

        // Rescan goes back to the near scan step and broadcasts the "command_check_bracelet"
        // command under extra_command.
        assertTrue(shown() instanceof NearScanFragment);
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals("command_check_bracelet", broadcasts.get(sent).getStringExtra("extra_command"));
    }
}
