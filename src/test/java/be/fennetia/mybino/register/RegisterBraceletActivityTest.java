package be.fennetia.mybino.register;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.doomonafireball.betterpickers.datepicker.DatePicker;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.core.BraceletContract;
import app.core.WebServiceTestBase;
import be.fennetia.mybino.R;
import be.fennetia.mybino.register.service.RegisterBraceletIntentService;
import be.fennetia.mybino.register.service.RequestLinkIntentService;
import be.fennetia.mybino.register.ws.GetBraceletWebService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterBraceletActivityTest extends WebServiceTestBase {

    private static final String UUID = "94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5";

    private RegisterBraceletActivity activity;

    @Before
    public void startScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(RegisterBraceletActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.fragment_near_scan_button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_register_bracelet_content);
    }

    /** The scan's result for a bracelet nobody registered yet. */
    private void scanUnknownBracelet() {
        activity.sendBroadcast(new Intent("be.fennetia.mybino.proximity.activate_bracelet")
                .putExtra("extra_uuid", UUID).putExtra("extra_major", 1).putExtra("extra_minor", 2));
        idle();
    }

    private void fillForm(String firstname) {
        ((EditText) activity.findViewById(R.id.editFirstname)).setText(firstname);
        ((EditText) activity.findViewById(R.id.editLastname)).setText("Peeters");
        ((EditText) activity.findViewById(R.id.editActivationCode)).setText("ABC123");
        activity.findViewById(R.id.editDateOfBirth).performClick();
        idle();
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("date_dialog");
        ((DatePicker) picker.getView().findViewById(com.doomonafireball.betterpickers.R.id.date_picker)).setDate(2014, 4, 10);
        picker.getView().findViewById(com.doomonafireball.betterpickers.R.id.set_button).performClick();
        idle();
    }

    @Test
    public void unknownBraceletIsRegisteredAndShowsOnTheDashboard() {
        scanUnknownBracelet();
        assertTrue(shown() instanceof RegisterBraceletFragment);
        fillForm("Lena");
        assertEquals("10/05/2014", ((TextView) activity.findViewById(R.id.editDateOfBirth)).getText().toString());

        activity.findViewById(R.id.btnRegister).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(RegisterBraceletIntentService.class.getName(), service.getComponent().getClassName());
        run(RegisterBraceletIntentService.class, service);
        idle();

        assertTrue(activity.isFinishing());
        long id = server.braceletId(UUID, 1, 2);
        assertEquals(userId, server.bracelet(id).get("owner_id").getAsLong());
        assertEquals("Lena", value(BraceletContract.BRACELET_OVERVIEW_URI, "bracelets_firstname", "bracelets_id = ?", "" + id));
    }

    @Test
    public void someoneElsesBraceletGetsALinkRequest() {
        long other = server.addUser("bob@example.com", "pw", "Bob", "Claes", "0470000000");
        long theirs = server.addBracelet(other, UUID, 3, 4, "Tom", "Claes");
        activity.sendBroadcast(new Intent("be.fennetia.mybino.proximity.request_link")
                .putExtra("extra_bracelet", new GetBraceletWebService(context).execute(context, theirs).getBracelet()));
        idle();
        assertTrue(shown() instanceof RequestLinkFragment);

        activity.findViewById(R.id.btnRequestLink).performClick();
        run(RequestLinkIntentService.class, shadowOf(activity).getNextStartedService());
        idle();

        assertTrue(shown() instanceof RequestLinkSentFragment);
        assertEquals(theirs, server.pendingRequests().get(0).getAsJsonObject().get("bracelet_id").getAsLong());
    }

    @Test
    public void formWithAnEmptyFieldIsRefused() {
        scanUnknownBracelet();
        fillForm("");

        activity.findViewById(R.id.btnRegister).performClick();

        assertNull(shadowOf(activity).getNextStartedService());
        assertNotNull(((MaterialEditText) activity.findViewById(R.id.editFirstname)).getError());
    }

    @Test
    public void scanErrorOffersARescan() {
        activity.sendBroadcast(new Intent("be.fennetia.mybino.proximity.stopped_near_scan").putExtra("near_scan_error", 2));
        idle();
        assertEquals(activity.getString(R.string.scan_timeout), ((TextView) activity.findViewById(R.id.tvError)).getText().toString());
        int sent = shadowOf(activity.getApplication()).getBroadcastIntents().size();

        activity.findViewById(R.id.btnRescan).performClick();
        idle();

        assertTrue(shown() instanceof NearScanFragment);
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals("command_check_bracelet", broadcasts.get(sent).getStringExtra("extra_command"));
    }
}
