/*
 * Checks that the bracelet details screen shows the bracelet's recent locations on its map. The
 * test stores two location fixes for one bracelet through UpdateBraceletLocationService against
 * the server from WebServiceTestBase. It then opens the details screen, runs the location service
 * that the screen started, and counts the lines in the map view.
 */
package app.core;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import be.fennetia.mybino.bracelet.location.model.RecentLocation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BraceletDetailsActivityTest extends WebServiceTestBase {

    @Test
    public void mapShowsTheBraceletsRecentLocations() {
        long id = server.addBracelet(userId, "94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5", 1, 2, "Lena", "Peeters");
        // Two passes give latitudes 50.8 and 51.8 with the same longitude and accuracy, so two
        // distinct locations are stored.
        for (int i = 0; i < 2; i++) {
            run(UpdateBraceletLocationService.class, new Intent().putExtra("extra_uuid", "94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5")
                    .putExtra("extra_major", "1").putExtra("extra_minor", "2").putExtra("extra_location", new RecentLocation(50.8 + i, 4.3, 12f)));
        }

        BraceletDetailsActivity activity = Robolectric.buildActivity(BraceletDetailsActivity.class,
                new Intent(context, BraceletDetailsActivity.class).putExtra("extra_bracelet_id", id)).setup().get();
        // Runs the service the activity started when it was set up. Idling the main looper
        // afterwards lets the activity handle the result before the map is read.
        run(GetBraceletLocationService.class, shadowOf(activity).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();

        TextView map = (TextView) ((ViewGroup) activity.findViewById(R.id.map_container)).getChildAt(0);
        // The map container's first child is a TextView with one line per location, so its text
        // splits on newlines into 2 parts.
        assertEquals(2, map.getText().toString().split("\n").length);
    }
}
