/*
 * Exercises MainActivity, its first-start tutorial and its tabs under Robolectric, using the API
 * server and signed-in account from WebServiceTestBase. Whether the tutorial opens depends on the
 * boolean isFirstStartup in the app's own shared preferences. Tests that want the tabs directly
 * set it to false beforehand. Tab content arrives asynchronously, so tests poll with waitUntil and
 * find views by their visible text with withText, which pageButton also uses to reach a tutorial
 * page's action button. Services and syncs the screens request are run on the test thread through
 * run and runRequestedSyncs.
 */
package app.core;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest extends WebServiceTestBase {

    private SharedPreferences appPrefs() {
        // The isFirstStartup flag lives in this named file; the settings checked below are read
        // from the default preferences instead.
        return context.getSharedPreferences("app_shared_preferences", Context.MODE_PRIVATE);
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Tries up to 250 times, sleeping 20 ms and idling the main looper between checks, so it
        // gives up after about 5 seconds. Running out of time returns quietly; the caller's next
        // lookup or assertion is what fails.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The view under root whose text is the given text, or null. */
    private static View withText(View root, String text) {
        // contentEquals compares characters, so a styled CharSequence still matches the plain
        // string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Searches depth first through the children in order, so the first match in layout
            // order is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The action button of the tutorial page with the given title. */
    private static Button pageButton(ViewPager pager, int titleRes) {
        View title = withText(pager, pager.getContext().getString(titleRes));
        // The button is looked up under the title's parent, so a title and its button must share a
        // parent in the page layout.
        return (Button) ((View) title.getParent()).findViewById(R.id.tutorial_page_button);
    }

    private MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs what the activity posted during setup, such as starting the tutorial on a
        // first start.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tutorialOnFirstStartAsksPermissionsSwitchesBluetoothOnAndContinueEndsTheFirstStart() {
        MainActivity main = startMain();
        // No isFirstStartup value is stored yet, so MainActivity starts the tutorial; the test
        // then builds it from that same intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), started.getComponent().getClassName());
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, started).setup().get();
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.vpPager);
        // Of the five pages, the test uses page 1 for location, page 3 for Bluetooth and page 4
        // for registering a bracelet.
        assertEquals(5, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        pageButton(pager, R.string.permission_request_location_action_title).performClick();
        assertEquals(14, shadowOf(tutorial).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request without answering it. The test therefore
        // grants the permissions and delivers the result itself, with the same request code.
        shadowOf(tutorial.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        tutorial.onRequestPermissionsResult(14, TutorialActivity.LOCATION_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Button location = pageButton(pager, R.string.permission_request_location_action_title);
        assertEquals(tutorial.getString(R.string.tutorial_permission_granted), location.getText().toString());
        // After the grant, the page's button shows the granted text and is disabled, so it cannot
        // be tapped again.
        assertFalse(location.isEnabled());

        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // a phone without Bluetooth: the tap does nothing
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        pageButton(pager, R.string.tutorial_bluetooth_title).performClick();
        // With support restored, the adapter is switched off first, so the enabled check proves
        // the next tap turned it on.
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        BluetoothAdapter.getDefaultAdapter().disable();
        pageButton(pager, R.string.tutorial_bluetooth_title).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        pageButton(pager, R.string.tutorial_register_title).performClick();
        // The registration page opens the registration screen from the other package, checked by
        // its class name.
        assertEquals("be.fennetia.mybino.register.RegisterBraceletActivity",
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());

        // Continue stores isFirstStartup as false and closes the tutorial, so the next start goes
        // straight to the tabs.
        tutorial.findViewById(R.id.continue_button).performClick();
        assertFalse(appPrefs().getBoolean("isFirstStartup", true));
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void settingsTabShowsThePreferencesWithTheirDefaultsAndStoresAChange() throws Exception {
        // commit writes synchronously, so the flag is in place before MainActivity reads it.
        appPrefs().edit().putBoolean("isFirstStartup", false).commit();
        MainActivity main = startMain();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // These defaults are in the default preferences right after start, before the settings tab
        // is shown: alarm delay "60", with auto-disable and alerts both on.
        assertEquals("60", prefs.getString("alarm_delay", null));
        assertTrue(prefs.getBoolean("auto_disable", false));
        assertTrue(prefs.getBoolean("show_alerts", false));

        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        final View settings = main.findViewById(R.id.settings_container);
        // The preference list fills in after its tab is selected, so the test waits for the
        // auto-disable title to appear.
        waitUntil(() -> withText(settings, main.getString(R.string.pref_auto_disable_title)) != null);
        View row = withText(settings, main.getString(R.string.pref_auto_disable_title));
        // Climbs from the title to the row that is a direct child of the RecyclerView; clicking
        // that row toggles the preference, as the next check confirms.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The value was true before, so one click leaves false. Reading it with a default of true
        // means a missing key would fail the check too.
        assertFalse(prefs.getBoolean("auto_disable", true));
    }

    @Test
    public void approvingARequestLinksTheUserOnTheServerAndInTheProvider() throws Exception {
        // A bracelet owned by the signed-in user and a link request for it from Bob; the sync
        // brings them to the device before the screen opens.
        long bracelet = server.addBracelet(userId, "94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5", 1, 2, "Lena", "Peeters");
        long bob = server.addUser("bob@example.com", "pw", "Bob", "Claes", "0470000000");
        server.addRequest(bob, bracelet);
        sync();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        appPrefs().edit().putBoolean("isFirstStartup", false).commit();
        MainActivity main = startMain();

        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // The recycler is looked up inside the third page's fragment view, where the pending
        // request is listed.
        final View history = main.pagerAdapter.getItem(2).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> withText(history, "Bob Claes") != null);
        // The name text sits two levels below the row that holds the approve button.
        View row = (View) withText(history, "Bob Claes").getParent().getParent();
        row.findViewById(R.id.button_approve_request).performClick();

        Intent approve = shadowOf(main).getNextStartedService();
        // MainActivity may have started other services first; the loop skips their intents until
        // RequestApprovalService's comes up.
        while (!RequestApprovalService.class.getName().equals(approve.getComponent().getClassName())) {
            approve = shadowOf(main).getNextStartedService();
        }
        assertTrue(approve.getBooleanExtra("extra_approved", false));
        run(RequestApprovalService.class, approve);
        // Running the worker answers the request on the server, leaving nothing pending.
        assertEquals(0, server.pendingRequests().size());
        // the result broadcast reaches the tab, whose sync brings the new link into the provider
        shadowOf(Looper.getMainLooper()).idle();
        runRequestedSyncs(context);
        // The link row for the bracelet now names Bob's user id, which shows the sync brought the
        // approval into the provider.
        assertEquals(String.valueOf(bob), value(BraceletContract.BRACELET_USER_URI, "bracelet_user_user_id",
                "bracelet_user_bracelet_id = ?", "" + bracelet));
    }

    @Test
    public void profileTabShowsMyOwnRow() throws Exception {
        // The sync brings the signed-in user's own row into the provider, and the profile tab
        // shows it.
        sync();
        appPrefs().edit().putBoolean("isFirstStartup", false).commit();
        MainActivity main = startMain();

        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        final TextView name = (TextView) main.findViewById(R.id.profile_name);
        // The name appears once the profile loads; waiting for the full "Ann Peeters" keeps the
        // email check from running on a half-filled screen.
        waitUntil(() -> "Ann Peeters".contentEquals(name.getText()));
        assertEquals("Ann Peeters", name.getText().toString());
        assertEquals("ann@example.com", ((TextView) main.findViewById(R.id.profile_email)).getText().toString());
    }
}
