/*
 * Checks that a location fix reaches the server. The test grants fine-location permission, creates
 * LocationService and starts it twice, then simulates one GPS fix through the shadow
 * LocationManager. It runs the UpdateLocationIntentService that the fix started and reads the
 * user's stored latitude from the server.
 */
package app.core;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest extends WebServiceTestBase {

    @Test
    public void aLocationFixReachesTheServer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // started again, as each screen that starts it does: still one listener, one upload per fix
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1).startCommand(0, 2);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(50.85);
        fix.setLongitude(4.35);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // The shadow delivers the fix to registered listeners. Idling the main looper runs their
        // callbacks, which start the upload service.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        run(UpdateLocationIntentService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // A second started service would mean the second start registered another listener and
        // uploaded twice.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Compares with a tolerance of 1e-9 because the latitude goes through a double round trip.
        assertEquals(50.85, server.userLocation(userId).get("latitude").getAsDouble(), 1e-9);
    }
}
