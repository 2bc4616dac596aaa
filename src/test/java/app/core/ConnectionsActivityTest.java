/*
 * Drives the connections screen for one bracelet against the test server. Setup adds two bracelets
 * and one user linked to the first, syncs, and registers a provider subclass that records the
 * cursors it returns. The test then edits the linked user's function, moves the link to the other
 * bracelet, re-adds the link and removes it. Each step clicks a button in the row, confirms the
 * dialog, runs the service the screen started, and checks both the server and the list. list()
 * waits for the screen's loader before rows are read, and every helper needs activity to be set
 * first.
 */
package app.core;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsActivityTest extends WebServiceTestBase {

    private ConnectionsActivity activity;

    /** The app's provider, keeping the cursors it hands out beside the list's own. */
    public static class CursorKeepingProvider extends BraceletProvider {
        /**
         * Holds every cursor returned for a URI other than the bracelet-user URI, so the test can
         * check later that each was closed.
         */
        final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            // Queries on the bracelet-user URI are left out of the record.
            if (!uri.equals(BraceletContract.BRACELET_USER_URI)) {
                cursors.add(cursor);
            }
            return cursor;
        }
    }

    /** The list once the screen's loader has delivered (it loads on a background thread). */
    private RecyclerView list() {
        // The first pass idles at once. Later passes sleep 50 ms and idle while the loader manager
        // still reports running loaders, up to 40 passes, about 1950 ms in all.
        for (int i = 0; i < 40 && (i == 0 || activity.getSupportLoaderManager().hasRunningLoaders()); i++) {
            try { Thread.sleep(i == 0 ? 0 : 50); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // A measure and layout at 480x2000 makes the RecyclerView create child views. Without
        // this, getChildAt would find no rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private MaterialDialog clickInRow(int buttonId) {
        // Child 1 is the linked user's row, as the name assertion in the test shows. The dialog
        // that the click opened is read back as the latest one shown.
        list().getChildAt(1).findViewById(buttonId).performClick();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the service the screen started and delivers its result to the screen. */
    private void runStartedService(Class<? extends android.app.IntentService> service) {
        run(service, shadowOf(activity).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject linkedUser(long bracelet) {
        // Returns the first linked user of the bracelet on the server, or null when its list is
        // empty.
        return server.bracelet(bracelet).getAsJsonArray("linked_users").size() == 0 ? null
                : server.bracelet(bracelet).getAsJsonArray("linked_users").get(0).getAsJsonObject();
    }

    @Test
    public void linkedUsersAreListedAndTheirFunctionEditedMovedAndRemoved() {
        long lena = server.addBracelet(userId, "94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5", 1, 2, "Lena", "Peeters");
        long tom = server.addBracelet(userId, "94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5", 1, 3, "Tom", "Peeters");
        long bob = server.addUser("bob@example.com", "pw", "Bob", "Claes", "0470000000");
        server.addConnection(lena, bob, "uncle");
        sync();
        CursorKeepingProvider provider = Robolectric.setupContentProvider(CursorKeepingProvider.class, "be.fennetia.mybino.provider");
        activity = Robolectric.buildActivity(ConnectionsActivity.class, new Intent(context, ConnectionsActivity.class)
                .putExtra("extra_bracelet_id", lena).putExtra("extra_owner_id", userId)).setup().get();

        // With one linked user the adapter holds two items, and the user is in child 1.
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Bob Claes", ((TextView) list().getChildAt(1).findViewById(R.id.name)).getText().toString());

        MaterialDialog edit = clickInRow(R.id.edit_button);
        edit.getInputEditText().setText("grandpa");
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the update service that the dialog's confirmation started. The server then holds
        // the new function and the reloaded row shows it.
        runStartedService(UpdateFunctionIntentService.class);
        assertEquals("grandpa", linkedUser(lena).get("function").getAsString());
        assertEquals("grandpa", ((TextView) list().getChildAt(1).findViewById(R.id.function)).getText().toString());

        MaterialDialog move = clickInRow(R.id.select_button);
        // the rows' and the dialog's lookups are closed
        for (Cursor cursor : provider.cursors) {
            assertTrue(cursor.isClosed());
        }
        // Selecting index 1 moves the link to the second bracelet, as the assertions after the
        // switch show.
        move.setSelectedIndex(1);
        move.getActionButton(DialogAction.POSITIVE).performClick();
        runStartedService(SwitchConnectionService.class);
        assertEquals(null, linkedUser(lena));
        assertEquals(bob, linkedUser(tom).get("user_id").getAsLong());

        // Restores the link on the server and syncs it into the provider. syncFinishedAll makes
        // the screen reload, so row 1 exists again for the remove button.
        server.addConnection(lena, bob, "uncle");
        sync();
        activity.syncFinishedAll();
        MaterialDialog remove = clickInRow(R.id.remove_button);
        remove.getActionButton(DialogAction.POSITIVE).performClick();
        runStartedService(DeleteConnectionIntentService.class);
        assertEquals(null, linkedUser(lena));
        // Once the link is deleted, the one item left has no linked user.
        assertEquals(1, list().getAdapter().getItemCount());
    }
}
