/*
 * Tests the main screen's routing and its dashboard list without WebServiceTestBase. setUp points
 * the API base property at a closed local port, and tearDown clears it. signIn seeds an account, a
 * preference and a stored user id, and start builds the activity and runs its pending main-thread
 * work. The tests check which screens open on first start, when signed in and after a logout
 * broadcast. They also check which local bracelets the dashboard lists and that pull-to-refresh
 * syncs from a real ApiServer.
 */
package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // a closed local port: web calls fail at once
        System.setProperty("mybino.api.base", "http://127.0.0.1:9");
    }

    @After
    public void tearDown() {
        System.clearProperty("mybino.api.base");
    }

    /**
     * Adds an account of the app's type, marks the first start done, and saves the user id.
     * Without signIn, the first-start test shows that the screen opens the tutorial and the login
     * screen.
     */
    private void signIn(long userId) {
        shadowOf(AccountManager.get(context)).addAccount(new Account("ann@example.com", "be.fennetia.mybino"));
        context.getSharedPreferences("app_shared_preferences", Context.MODE_PRIVATE).edit().putBoolean("isFirstStartup", false).commit();
        UserIdStore.save(context, userId);
    }

    /**
     * Polls up to 200 times, sleeping 20 ms and idling the main looper each time, about 4 s in
     * all. It returns quietly on timeout, so each caller asserts the condition again afterwards.
     */
    private static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work the activity posted during setup before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstStartShowsTheTutorialAndNoAccountLeadsToLogin() {
        MainActivity activity = start();

        // the last started is on top: login first, then the tutorial
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        // The tutorial is matched by class name as a string.
        assertEquals("app.core.TutorialActivity", tutorial.getComponent().getClassName());
    }

    @Test
    public void signedInUserStaysOnTheMainScreen() {
        signIn(7);
        MainActivity activity = start();

        // A signed-in user with the first start done opens no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        signIn(7);
        MainActivity activity = start();
        // The account is removed before the broadcast, so no account is present when the screen
        // handles the logout.
        shadowOf(AccountManager.get(context)).removeAllAccounts();

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_logout"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void dashboardShowsMyBraceletsAndTheAddCard() throws Exception {
        signIn(7);
        // Bracelets 1 and 2 belong to user 7, and bracelet 3 belongs to user 8.
        for (long id = 1; id <= 3; id++) {
            ContentValues values = new ContentValues();
            values.put("bracelets_id", id);
            values.put("bracelets_firstname", "Child " + id);
            // the third bracelet belongs to someone else and is not linked to user 7
            values.put("bracelets_owner_id", id < 3 ? 7L : 8L);
            context.getContentResolver().insert(BraceletContract.BRACELET_URI, values);
        }
        // the first bracelet is shared with two other users: still one card
        for (long user = 8; user <= 9; user++) {
            ContentValues link = new ContentValues();
            link.put("bracelet_user_bracelet_id", 1L);
            link.put("bracelet_user_user_id", user);
            context.getContentResolver().insert(BraceletContract.BRACELET_USER_URI, link);
        }
        final MainActivity activity = start();
        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);

        // Three items means bracelets 1 and 2 plus the add card. Bracelet 3 is left out, and
        // shared bracelet 1 appears once. Bracelet cards have view type 0 and the add card, last
        // at position 2, has view type 1.
        waitUntil(() -> recycler.getAdapter().getItemCount() == 3);
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals(0, recycler.getAdapter().getItemViewType(0));
        assertEquals(1, recycler.getAdapter().getItemViewType(2));

        // the last bracelets deleted: only the add card is left
        context.getContentResolver().delete(BraceletContract.BRACELET_URI, null, null);
        // Waits on child views rather than the adapter count, checking what is laid out after the
        // delete.
        waitUntil(() -> recycler.getChildCount() == 1);
        assertEquals(1, recycler.getChildCount());
    }

    @Test
    public void pullToRefreshSyncsMyBraceletsFromTheServer() throws Exception {
        // A live ApiServer replaces the closed port set in setUp. It is stopped in finally, so a
        // failed assertion does not leave it running.
        ApiServer server = ApiServer.start();
        System.setProperty("mybino.api.base", server.baseUrl());
        try {
            long userId = server.addUser("ann@example.com", "secret", "Ann", "Peeters", "0470123456");
            server.addBracelet(userId, "f7826da6-4fa2-4e98-8024-bc5b71e0893e", 1, 2, "Lena", "Peeters");
            signIn(userId);
            // Stores a server token under the "mybino_user" token type for the account signIn
            // added.
            AccountManager.get(context).setAuthToken(new Account("ann@example.com", "be.fennetia.mybino"), "mybino_user", server.tokenFor(userId));
            MainActivity activity = start();
            final SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
            final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
            // Before the sync only the add card is listed.
            assertEquals(1, recycler.getAdapter().getItemCount());

            ((DashboardFragment) activity.pagerAdapter.getItem(0)).onRefresh();
            // Refreshing must already be true before any sync has run.
            assertTrue(swipe.isRefreshing());
            // Runs the syncs the refresh requested. The loop below then waits for the spinner to
            // stop and the list to grow.
            WebServiceTestBase.runRequestedSyncs(context);
            waitUntil(() -> !swipe.isRefreshing() && recycler.getAdapter().getItemCount() == 2);
            assertFalse(swipe.isRefreshing());
            // the server's bracelet and the add card
            assertEquals(2, recycler.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
