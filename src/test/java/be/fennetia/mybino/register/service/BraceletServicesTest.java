/*
 * Robolectric tests that run each bracelet intent service against the test server and the device's
 * content provider. server, userId, run, sync, value and insert come from WebServiceTestBase. Each
 * test seeds the server and runs a service with intent extras. It then checks extra_success on the
 * result intent, the server's record and, through value, the matching local row.
 */
package be.fennetia.mybino.register.service;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.BraceletContract;
import app.core.WebServiceTestBase;
import be.fennetia.mybino.register.ws.GetBraceletWebService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BraceletServicesTest extends WebServiceTestBase {

    /**
     * Several bracelets share this UUID and are told apart by major and minor, as braceletId(UUID,
     * 1, 2) shows.
     */
    private static final String UUID = "94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5";

    @Test
    public void registerStoresTheNewBraceletActiveWithItsColour() {
        // Seeds a bracelet with owner 0; the owner check below expects registration to set it to
        // userId.
        server.addBracelet(0, UUID, 1, 2, null, null);
        Intent intent = new Intent().putExtra("extra_firstname", "Lena").putExtra("extra_lastname", "Peeters")
                .putExtra("extra_activation_code", "ABC123").putExtra("extra_locale", "nl").putExtra("extra_gender", "F")
                .putExtra("extra_dob", 1400000000L).putExtra("extra_uuid", UUID).putExtra("extra_major", 1)
                .putExtra("extra_minor", 2).putExtra("extra_color", 5);

        Intent result = run(RegisterBraceletIntentService.class, intent);

        assertTrue(result.getBooleanExtra("extra_success", false));
        // The new bracelet is found on the server by UUID, major 1 and minor 2, and its id is then
        // used for the local lookups.
        long id = server.braceletId(UUID, 1, 2);
        assertEquals(userId, server.bracelet(id).get("owner_id").getAsLong());
        assertEquals("Lena", value(BraceletContract.BRACELET_URI, "bracelets_firstname", "bracelets_id = ?", "" + id));
        // value returns columns as strings, so active is compared with "1" and colour 5 with "5".
        assertEquals("1", value(BraceletContract.BRACELET_URI, "bracelets_active", "bracelets_id = ?", "" + id));
        assertEquals("5", value(BraceletContract.BRACELET_URI, "bracelets_color", "bracelets_id = ?", "" + id));
    }

    @Test
    public void updateChangesTheBraceletOnTheServerAndOnTheDevice() {
        long id = server.addBracelet(userId, UUID, 1, 2, "Lena", "Peeters");
        // sync() runs before the service so that the device side has the bracelet too.
        sync();

        // Only the first name is passed, and only that field is checked afterwards.
        Intent result = run(UpdateBraceletIntentService.class, new Intent().putExtra("extra_id", id).putExtra("extra_firstname", "Lea"));

        assertTrue(result.getBooleanExtra("extra_success", false));
        assertEquals("Lea", server.bracelet(id).get("firstname").getAsString());
        assertEquals("Lea", value(BraceletContract.BRACELET_URI, "bracelets_firstname", "bracelets_id = ?", "" + id));
    }

    @Test
    public void deleteRemovesTheBraceletAndRefusesSomeoneElses() {
        long mine = server.addBracelet(userId, UUID, 1, 2, "Lena", "Peeters");
        long other = server.addUser("bob@example.com", "pw", "Bob", "Claes", "0470000000");
        // Bob's bracelet shares the UUID but uses major 3 and minor 4.
        long theirs = server.addBracelet(other, UUID, 3, 4, "Tom", "Claes");
        sync();

        Intent deleted = run(DeleteBraceletIntentService.class, new Intent().putExtra("extra_bracelet_id", mine));
        assertTrue(deleted.getBooleanExtra("extra_success", false));
        assertNull(server.bracelet(mine));
        // A null value means no local row is left for the deleted id.
        assertNull(value(BraceletContract.BRACELET_URI, "bracelets_id", "bracelets_id = ?", "" + mine));

        Intent refused = run(DeleteBraceletIntentService.class, new Intent().putExtra("extra_bracelet_id", theirs));
        // The default of true makes this assert fail unless the service explicitly reported false.
        assertEquals(false, refused.getBooleanExtra("extra_success", true));
        assertEquals(304, refused.getIntExtra("extra_error_code", 0));
    }

    @Test
    public void requestLinkStoresThePendingRequest() {
        long other = server.addUser("bob@example.com", "pw", "Bob", "Claes", "0470000000");
        long theirs = server.addBracelet(other, UUID, 3, 4, "Tom", "Claes");
        // The extra is the bracelet that GetBraceletWebService returns for Bob's id.
        Intent intent = new Intent().putExtra("extra_bracelet", new GetBraceletWebService(context).execute(context, theirs).getBracelet());

        Intent result = run(RequestLinkIntentService.class, intent);

        assertTrue(result.getBooleanExtra("extra_success", false));
        assertEquals(1, server.pendingRequests().size());
        // the request list joins users and bracelets, so they must be known locally to show it
        insert(BraceletContract.USER_URI, "users_id", userId);
        insert(BraceletContract.BRACELET_URI, "bracelets_id", theirs);
        // For userId, the request row must hold theirs, read back as a string.
        assertEquals(String.valueOf(theirs), value(BraceletContract.PENDING_REQUEST_URI, "pending_requests_bracelet_id",
                "pending_requests_user_id = ?", "" + userId));
    }
}
