/*
 * Runs each of the app's web service workers once through WebServiceTestBase.run and checks the
 * result broadcast it sends. It also checks the record on the API server and, where the service
 * writes locally, the provider row. Most tests first put records on the server and sync, so the
 * provider already holds the rows the service then changes. One test points the base URL at a
 * local HTTP server that answers every request with 400, to check the failure broadcast.
 */
package app.core;

import android.Manifest;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import be.fennetia.mybino.bracelet.location.model.RecentLocation;
import be.fennetia.mybino.model.Location;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebServicesTest extends WebServiceTestBase {

    /**
     * Every bracelet here shares this UUID and is told apart by its major and minor numbers.
     */
    private static final String UUID = "94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5";

    /**
     * Puts a bracelet owned by the signed-in user on the server, adds Bob, and links him with the
     * given function. It returns the connection id, not the bracelet id.
     */
    private long linkedBracelet(String function) {
        long bracelet = server.addBracelet(userId, UUID, 1, 2, "Lena", "Peeters");
        long bob = server.addUser("bob@example.com", "pw", "Bob", "Claes", "0470000000");
        return server.addConnection(bracelet, bob, function);
    }

    @Test
    public void setAlarmRaisesTheAlarmOnTheServerAndMarksTheBracelet() {
        long id = server.addBracelet(userId, UUID, 1, 2, "Lena", "Peeters");
        sync();

        // The location extra is what the server records as the bracelet's one recent location,
        // next to the raised alarm.
        Intent result = run(AlarmActivity.class, new Intent().putExtra("extra_bracelet_id", id).putExtra("extra_alarm", true)
                .putExtra("extra_location", new Location(50.85, 4.35, 10)));

        assertTrue(result.getBooleanExtra("extra_success", false));
        assertEquals("Y", server.bracelet(id).get("alarm").getAsString());
        assertEquals(1, server.recentLocations(id).size());
        // The same alarm state reads "Y" on the server but "1" in the provider column.
        assertEquals("1", value(BraceletContract.BRACELET_URI, "bracelets_alarm", "bracelets_id = ?", "" + id));
    }

    @Test
    public void setAlarmAnsweredWith400ReportsAFailure() throws Exception {
        // Port 0 lets the system choose a free port, which is read back with
        // getAddress().getPort() to build the base URL.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            // A length of -1 sends the 400 status with no response body.
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        });
        refusing.start();
        // Overrides the URL that startServer set, for this test only; stopServer clears the
        // property afterwards.
        System.setProperty(BaseWebService.BASE_URL_PROPERTY, "http://127.0.0.1:" + refusing.getAddress().getPort());
        try {
            // No sync or server bracelet is needed, because every request fails whatever the id.
            // The service still broadcasts a result, with extra_success false.
            Intent result = run(AlarmActivity.class, new Intent().putExtra("extra_bracelet_id", 1L).putExtra("extra_alarm", true));
            assertNotNull(result);
            assertFalse(result.getBooleanExtra("extra_success", true));
        } finally {
            // Runs in finally, so the refusing server stops even when an assertion fails; stop(0)
            // does not wait for open exchanges.
            refusing.stop(0);
        }
    }

    @Test
    public void snoozeMarksTheBraceletSnoozed() {
        long id = server.addBracelet(userId, UUID, 1, 2, "Lena", "Peeters");
        sync();

        Intent result = run(SnoozeService.class, new Intent().putExtra("bracelet_id", id));

        // The snooze result is recognised by its action rather than a success extra. The provider
        // keeps SNOOZED's numeric value as text.
        assertEquals("be.fennetia.mybino.alarm.service.SnoozeIntentService", result.getAction());
        assertEquals(String.valueOf(RangeState.SNOOZED.value),
                value(BraceletContract.BRACELET_URI, "bracelets_range_state", "bracelets_id = ?", "" + id));
    }

    @Test
    public void updateFunctionRenamesTheLinkedUser() {
        long connection = linkedBracelet("uncle");
        sync();

        Intent result = run(UpdateFunctionIntentService.class, new Intent().putExtra("extra_connection_id", connection)
                .putExtra("extra_function", "grandpa"));

        assertTrue(result.getBooleanExtra("extra_success", false));
        // The service writes the new function into the provider itself. The check after the next
        // sync shows it survives a refresh from the server.
        assertEquals("grandpa", value(BraceletContract.BRACELET_USER_URI, "bracelet_user_function", "bracelet_user_id = ?", "" + connection));
        sync();
        assertEquals("grandpa", value(BraceletContract.BRACELET_USER_URI, "bracelet_user_function", "bracelet_user_id = ?", "" + connection));
    }

    @Test
    public void switchConnectionMovesTheLinkedUser() {
        long connection = linkedBracelet("uncle");
        // This second bracelet has the same UUID but major 7 and minor 8, so it counts as a
        // different bracelet.
        long other = server.addBracelet(userId, UUID, 7, 8, "Tom", "Peeters");
        sync();

        Intent result = run(SwitchConnectionService.class, new Intent().putExtra("extra_connection_id", connection)
                .putExtra("extra_new_bracelet_id", other));

        assertTrue(result.getBooleanExtra("extra_success", false));
        assertEquals(String.valueOf(other), value(BraceletContract.BRACELET_USER_URI, "bracelet_user_bracelet_id", "bracelet_user_id = ?", "" + connection));
        // On the server, the moved user is now the only link on the other bracelet.
        assertEquals(1, server.bracelet(other).getAsJsonArray("linked_users").size());
    }

    @Test
    public void deleteConnectionUnlinksTheUser() {
        long connection = linkedBracelet("uncle");
        sync();

        Intent result = run(DeleteConnectionIntentService.class, new Intent().putExtra("extra_connection_id", connection));

        assertTrue(result.getBooleanExtra("extra_success", false));
        assertEquals(null, value(BraceletContract.BRACELET_USER_URI, "bracelet_user_id", "bracelet_user_id = ?", "" + connection));
        // braceletId finds the linked bracelet by its UUID, major 1 and minor 2, as created in
        // linkedBracelet.
        assertEquals(0, server.bracelet(server.braceletId(UUID, 1, 2)).getAsJsonArray("linked_users").size());
    }

    @Test
    public void updateLocationReportsMyPositionOnlyWithPermission() {
        // The same intent is sent twice, once before and once after the permission is granted.
        Intent fix = new Intent().putExtra("extra_unique_id", "u-1").putExtra("extra_location", new Location(50.85, 4.35, 10));
        run(UpdateLocationIntentService.class, fix);
        // Without fine location permission the service reports nothing, so the server holds no
        // location for the user.
        assertEquals(null, server.userLocation(userId));

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent result = run(UpdateLocationIntentService.class, fix);

        assertTrue(result.getBooleanExtra("extra_success", false));
        assertEquals(50.85, server.userLocation(userId).get("latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void braceletLocationsAreReportedAndFetched() {
        long other = server.addUser("bob@example.com", "pw", "Bob", "Claes", "0470000000");
        // The bracelet belongs to Bob, not to the signed-in user, so her access to its locations
        // depends on a connection.
        long id = server.addBracelet(other, UUID, 1, 2, "Lena", "Claes");

        // Major and minor go as strings, and the server matches the bracelet by the UUID together
        // with them.
        Intent report = run(UpdateBraceletLocationService.class, new Intent().putExtra("extra_uuid", UUID)
                .putExtra("extra_major", "1").putExtra("extra_minor", "2").putExtra("extra_location", new RecentLocation(50.85, 4.35, 12f)));
        assertTrue(report.getBooleanExtra("extra_success", false));
        assertEquals(1, server.recentLocations(id).size());

        Intent refused = run(GetBraceletLocationService.class, new Intent().putExtra("extra_bracelet_id", id));
        // Before any connection exists, the fetch is refused and the broadcast carries error code
        // 202.
        assertEquals(202, refused.getIntExtra("extra_error_code", 0));
        server.addConnection(id, userId, "aunt");
        // After linking the signed-in user as "aunt", the same request succeeds and returns the
        // one reported location.
        Intent fetched = run(GetBraceletLocationService.class, new Intent().putExtra("extra_bracelet_id", id));
        assertNotNull(fetched.getParcelableArrayListExtra("extra_recent_locations"));
        assertEquals(1, fetched.getParcelableArrayListExtra("extra_recent_locations").size());
    }
}
