/*
 * Robolectric tests that drive the login screen against a local ApiServer started fresh for every
 * test, covering registration, login, both error dialogs and the forgotten-password mail. setUp
 * points the web layer at that server through a system property before the screen is built, and
 * tearDown clears the property and stops the server. Clicks start background work, so tests wait
 * through settle until the activity finishes or a dialog appears, and the syncs a login requested
 * are run by hand before the content provider is queried.
 */
package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    private ApiServer server;
    private Context context;
    private AccountLoginActivity activity;

    @Before
    public void setUp() {
        server = ApiServer.start();
        System.setProperty(BaseWebService.BASE_URL_PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(BaseWebService.BASE_URL_PROPERTY);
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Lets the background call finish and its answer reach the screen. */
    private void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls at most 200 times with a 25 ms sleep, about five seconds, and returns silently
        // when time runs out, so a stuck call shows up as a failed assertion in the caller. The
        // sleep gives the background thread real time, and idling the main looper delivers
        // whatever that thread posted to it.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String dialogMessage() throws Exception {
        // If no dialog appears in time, getLatestDialog is still null and the next line throws.
        settle(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void createAccountLogsInAndSyncsTheServersData() throws Exception {
        // The register button is clicked once before the extra fields are filled and again
        // afterwards to submit them.
        activity.findViewById(R.id.login_register_button).performClick();
        type(R.id.login_email, "ann@example.com");
        type(R.id.login_password, "secret");
        type(R.id.login_firstname, "Ann");
        type(R.id.login_lastname, "Peeters");
        type(R.id.login_phone, "0470123456");
        activity.findViewById(R.id.login_register_button).performClick();
        settle(activity::isFinishing);

        // The server assigns the id during registration, so it is only read back once the activity
        // has finished.
        long userId = server.userId("ann@example.com");
        Account[] accounts = AccountManager.get(context).getAccountsByType("be.fennetia.mybino");
        assertEquals("ann@example.com", accounts[0].name);
        assertTrue(AuthUtils.getAuthToken(context) != null);
        // A user_id that was never stored reads as the default 0.
        assertEquals(userId, context.getSharedPreferences("account_shared_prefs", 0).getLong("user_id", 0));
        // The provider holds the server's data only after the syncs requested by the login have
        // run.
        WebServiceTestBase.runRequestedSyncs(context);
        assertTrue(ownRow(userId));
    }

    private boolean ownRow(long userId) {
        try (android.database.Cursor c = context.getContentResolver().query(BraceletContract.USER_URI, null,
                "users_id = ?", new String[]{String.valueOf(userId)}, null)) {
            // moveToFirst is true when at least one row has this users_id.
            return c.moveToFirst();
        }
    }

    @Test
    public void loginThenSyncFillsTheProviderWithTheUsersBracelets() throws Exception {
        long userId = server.addUser("ann@example.com", "secret", "Ann", "Peeters", "0470123456");
        server.addBracelet(userId, "94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5", 1, 2, "Lena", "Peeters");
        type(R.id.login_email, "ann@example.com");
        type(R.id.login_password, "secret");
        activity.findViewById(R.id.login_button).performClick();
        settle(activity::isFinishing);
        WebServiceTestBase.runRequestedSyncs(context);

        // braceletNames joins the names with no separator, so this equality also fails when extra
        // bracelet rows turn up.
        assertEquals("Lena", braceletNames());
        assertTrue(activity.isFinishing());
    }

    private String braceletNames() {
        StringBuilder names = new StringBuilder();
        try (android.database.Cursor c = context.getContentResolver().query(BraceletContract.BRACELET_URI,
                new String[]{"bracelets_firstname"}, null, null, null)) {
            while (c.moveToNext()) {
                names.append(c.getString(0));
            }
        }
        return names.toString();
    }

    @Test
    public void wrongPasswordShowsItsErrorDialog() throws Exception {
        server.addUser("ann@example.com", "secret", "Ann", "Peeters", "0470123456");
        type(R.id.login_email, "ann@example.com");
        type(R.id.login_password, "wrong");
        activity.findViewById(R.id.login_button).performClick();

        // dialogMessage waits for the dialog to appear before its text is compared with the
        // wrong-account string.
        assertEquals(context.getString(R.string.error_wrong_account_message), dialogMessage());
        // No account of this type may be stored after a rejected login.
        assertEquals(0, AccountManager.get(context).getAccountsByType("be.fennetia.mybino").length);
    }

    @Test
    public void emailInUseShowsItsErrorDialog() throws Exception {
        server.addUser("ann@example.com", "secret", "Ann", "Peeters", "0470123456");
        activity.findViewById(R.id.login_register_button).performClick();
        type(R.id.login_email, "ann@example.com");
        type(R.id.login_password, "other");
        type(R.id.login_firstname, "Ann");
        type(R.id.login_lastname, "Claes");
        type(R.id.login_phone, "0470000000");
        activity.findViewById(R.id.login_register_button).performClick();

        assertEquals(context.getString(R.string.error_email_in_use_message), dialogMessage());
    }

    @Test
    public void forgottenPasswordIsMailedAndReported() throws Exception {
        server.addUser("ann@example.com", "secret", "Ann", "Peeters", "0470123456");
        type(R.id.login_email, "ann@example.com");
        activity.findViewById(R.id.login_forgot_password).performClick();
        Dialog emailDialog = ShadowDialog.getLatestDialog();
        emailDialog.findViewById(R.id.dialConfirmButton).performClick();

        // Robolectric records the started service without running it, so the test builds that
        // IntentService from the recorded intent and calls handleIntent on this thread; idling the
        // main looper then lets the result reach the screen.
        android.content.Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(SendEmailService.class, sent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        // The server must have received exactly one reset request, for this email.
        assertEquals(java.util.Collections.singletonList("ann@example.com"), server.passwordResets());
        assertEquals(context.getString(R.string.reset_password_sent), dialogMessage());
    }
}
