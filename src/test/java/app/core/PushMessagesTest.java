/*
 * Sends push payloads to PushReceiverService and checks their effects. setUp starts an ApiServer
 * with one owner and one bracelet, points the API base at it, and adds an account holding the
 * owner's token. tearDown stops the server and clears the property. push() calls the service's
 * onHandleIntent directly and then runs any syncs it requested. The tests cover logout, link
 * request and request result notifications, and pushes that only sync.
 */
package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;
import be.fennetia.mybino.gcm.PushReceiverService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages delivered as the push host does: an intent with string extras. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private Application app;
    private ApiServer server;
    /**
     * Server ids of the owner and the bracelet created in setUp, which the tests use in local rows
     * and push payloads.
     */
    private long owner;
    private long bracelet;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = ApiServer.start();
        System.setProperty("mybino.api.base", server.baseUrl());
        owner = server.addUser("an@example.org", "secret", "An", "Smet", "0470");
        bracelet = server.addBracelet(owner, "e2c56db5-dffb-48d2-b060-d0f5a71096e0", 1, 2, "Lena", "Smet");
        Account account = new Account("an@example.org", "be.fennetia.mybino");
        AccountManager.get(app).addAccountExplicitly(account, "secret", null);
        AccountManager.get(app).setAuthToken(account, "mybino_user", server.tokenFor(owner));
    }

    @After
    public void tearDown() throws InterruptedException {
        server.stop();
        System.clearProperty("mybino.api.base");
    }

    /**
     * Arguments alternate key, value. An odd count throws at keysAndValues[i + 1]. The intent is
     * handled on the test thread, and requested syncs then run so that their server calls finish
     * before any assertion.
     */
    private void push(String... keysAndValues) throws InterruptedException {
        Intent intent = new Intent(app, PushReceiverService.class);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildIntentService(PushReceiverService.class, intent).create().get().onHandleIntent(intent);
        WebServiceTestBase.runRequestedSyncs(app);
    }

    private Notification notification(int id) {
        // Returns the notification posted under this id, or null when none is showing.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into "null" instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void logoutRemovesTheAccountAndTheLocalData() throws InterruptedException {
        ContentValues row = new ContentValues();
        row.put("bracelets_id", bracelet);
        row.put("bracelets_owner_id", owner);
        app.getContentResolver().insert(BraceletContract.BRACELET_URI, row);
        // Seeds the account preferences, which the logout push must empty.
        app.getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE).edit().putLong("user_id", owner).commit();
        final List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("action_logout"));

        // A type 1 push removes the account, deletes the bracelet rows and clears the preferences.
        // It broadcasts action_logout once and makes no Sync call.
        push("type", "1");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, AccountManager.get(app).getAccountsByType("be.fennetia.mybino").length);
        try (Cursor cursor = app.getContentResolver().query(BraceletContract.BRACELET_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        assertTrue(app.getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(Collections.singletonList("action_logout"), received);
        assertFalse(server.calls().contains("Sync"));

        // a second logout finds no account and still clears what was stored since
        app.getContentResolver().insert(BraceletContract.BRACELET_URI, row);
        // The second logout finds no account. It still deletes the row inserted since and
        // broadcasts again, bringing the total to 2.
        push("type", "1");
        shadowOf(Looper.getMainLooper()).idle();
        try (Cursor cursor = app.getContentResolver().query(BraceletContract.BRACELET_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        assertEquals(2, received.size());
    }

    @Test
    public void linkRequestIsApprovedFromItsNotification() throws InterruptedException {
        long requester = server.addUser("jo@example.org", "secret", "Jo", "Peeters", "0471");
        long request = server.addRequest(requester, bracelet);

        // A type 3 push carries the link request's id, and its notification is posted under id 2.
        push("type", "3", "id", String.valueOf(request));

        Notification notification = notification(2);
        assertEquals("Jo Peeters asks to be linked to Lena Smet.", text(notification));
        assertEquals("Decline", notification.actions[1].title.toString());
        // The decline action carries extra_approved false. Because the lookup defaults to true, a
        // missing extra would fail this check.
        assertFalse(shadowOf(notification.actions[1].actionIntent).getSavedIntent().getBooleanExtra("extra_approved", true));
        Intent approve = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(RequestApprovalService.class.getName(), approve.getComponent().getClassName());
        // Running the approval service with the approve action's intent cancels notification 2. It
        // also links the requester on the server and leaves no pending requests.
        Robolectric.buildIntentService(RequestApprovalService.class, approve).create().get().onHandleIntent(approve);

        assertNull(notification(2));
        JsonObject link = server.bracelet(bracelet).getAsJsonArray("linked_users").get(0).getAsJsonObject();
        assertEquals(requester, link.get("user_id").getAsLong());
        assertEquals(0, server.pendingRequests().size());
    }

    @Test
    public void requestResultIsNotified() throws InterruptedException {
        // A type 4 push carries the bracelet id and result "true". It posts notification 0, whose
        // content intent opens MainActivity.
        push("type", "4", "id", String.valueOf(bracelet), "result", "true");

        Notification notification = notification(0);
        assertEquals("Your request to be linked to Lena Smet was approved.", text(notification));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void otherTypesSync() throws InterruptedException {
        String[] types = {"2", "5", "7", "8", "9", "10", "11"};
        for (String type : types) {
            // Each of the seven types is sent with an id and a previous_id. A type 6 push with
            // beacon fields follows, and then a push with no type at all.
            push("type", type, "id", "1", "previous_id", "2");
        }
        push("type", "6", "id", "1", "uuid", "u", "major", "1", "minor", "2", "alarm", "true");
        push("id", "1");

        // Across these nine pushes the server records exactly types.length + 1 = 8 calls, each of
        // them Sync.
        assertEquals(Collections.nCopies(types.length + 1, "Sync"), server.calls());
        // After syncing, the provider holds the owner's one bracelet from the server.
        try (Cursor cursor = app.getContentResolver().query(BraceletContract.BRACELET_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
