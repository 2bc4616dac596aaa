/*
 * Drives the bracelet edit screen end to end under Robolectric, against the API server and
 * signed-in user set up by WebServiceTestBase. Setup puts one bracelet on the server and gives it
 * a locale, gender and birth date through UpdateBraceletIntentService. It then syncs the bracelet
 * into the provider, opens RegisterActivity for that id and waits for the loaders. Each test works
 * the widgets and lets the activity start its service, which runStartedService then runs on this
 * thread. The checks cover the server record, the provider row, the activity's result code and
 * whether it is finishing.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.doomonafireball.betterpickers.datepicker.DatePicker;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import be.fennetia.mybino.register.dialog.ColorPickerDialog;
import be.fennetia.mybino.register.service.DeleteBraceletIntentService;
import be.fennetia.mybino.register.service.UpdateBraceletIntentService;
import fr.ganfra.materialspinner.MaterialSpinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends WebServiceTestBase {

    private long id;
    private RegisterActivity activity;

    @Before
    public void openEditScreen() {
        // The bracelet belongs to the signed-in user; its returned server id keys every later
        // lookup, both on the server and in the provider.
        id = server.addBracelet(userId, "94ee2aa3-e4fe-40da-b80c-9c0f7f17f0d5", 1, 2, "Lena", "Peeters");
        // Running the update service first means the screen opens on a bracelet that already has a
        // gender, a locale and a birth date, not just names.
        run(UpdateBraceletIntentService.class, new Intent().putExtra("extra_id", id).putExtra("extra_locale", "nl")
                .putExtra("extra_gender", "F").putExtra("extra_dob", 1400000000L));
        // The sync copies the server's bracelet into the provider, which gives the screen's
        // loaders a row to fill the form from.
        sync();
        activity = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(context, RegisterActivity.class).putExtra("extra_bracelet_id", id)).setup().get();
        // Waits for the loaders to deliver, so the form holds the loaded bracelet before a test
        // reads or edits a field.
        awaitLoaders(activity);
    }

    /**
     * Takes the next service the activity asked to start and runs its worker on this thread. It
     * then idles the main looper so the result broadcast, and whatever it posts, is handled before
     * the assertions. The caller must pass the class the intent targets, because run sets that
     * class on the intent.
     */
    private void runStartedService(Class<? extends android.app.IntentService> service) {
        run(service, shadowOf(activity).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editsAreSavedOnTheServerAndInTheProvider() throws Exception {
        // The first name loaded from the provider shows before it is edited, which proves the
        // loaders filled the form.
        assertEquals("Lena", ((MaterialEditText) activity.findViewById(R.id.edit_firstname)).getText().toString());
        ((MaterialEditText) activity.findViewById(R.id.edit_firstname)).setText("Lea");
        activity.findViewById(R.id.button_male).performClick();
        activity.findViewById(R.id.edit_dob).performClick();
        // Idling lets the date picker dialog fragment be added before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("date_dialog");
        ((DatePicker) picker.getView().findViewById(com.doomonafireball.betterpickers.R.id.date_picker)).setDate(2015, 4, 10);
        // Tapping set writes the chosen date into the form; only its year and day are checked
        // after the save. The spinner position set next is one past the enum ordinal, and it is
        // saved as "fr".
        picker.getView().findViewById(com.doomonafireball.betterpickers.R.id.set_button).performClick();
        ((MaterialSpinner) activity.findViewById(R.id.edit_locale)).setSelection(1 + LocaleItem.FR.ordinal());

        activity.findViewById(R.id.button_color).performClick();
        // After idling, the color picker fragment exists, and its listener is called directly with
        // the palette's second entry. That same value is expected later in the provider's color
        // column.
        shadowOf(Looper.getMainLooper()).idle();
        int red = BraceletColors.INSTANCE.get()[1];
        ((ColorPickerDialog) activity.getFragmentManager().findFragmentByTag("tag_color_picker")).listener.onColorSelected(red);

        // The photo picker answers with an image.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tapping the bracelet picture starts a picker for a result; the storage permission
        // granted just before is in place when it does.
        activity.findViewById(R.id.bracelet_view).performClick();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/picked/1");
        // The content resolver returns a freshly made 4x4 PNG for the picked uri, so the activity
        // has an image to read from the result data.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result is handed back against the same intent the activity started, so it reaches
        // that request.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // a camera answer with no picture left to read (as after a process restart) keeps the photo
        BitmapHelper.getInstance(context).tempUri = null;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);

        // The back press is what saves here: it makes the activity start
        // UpdateBraceletIntentService with the edited values and then finish.
        activity.onBackPressed();
        runStartedService(UpdateBraceletIntentService.class);

        assertEquals("Lea", server.bracelet(id).get("firstname").getAsString());
        // The male button shows up on the server as gender "M", replacing the "F" set in setup.
        assertEquals("M", server.bracelet(id).get("gender").getAsString());
        assertEquals("fr", server.bracelet(id).get("locale").getAsString());
        Calendar dob = Calendar.getInstance();
        // The server's dob is multiplied by 1000 to give Calendar milliseconds; the year and day
        // then match the picked 2015 and 10.
        dob.setTimeInMillis(server.bracelet(id).get("dob").getAsLong() * 1000);
        assertEquals(2015, dob.get(Calendar.YEAR));
        assertEquals(10, dob.get(Calendar.DAY_OF_MONTH));
        // The photo must be present and not JSON null, which shows the picked image was sent with
        // the update.
        assertTrue(server.bracelet(id).has("photo") && !server.bracelet(id).get("photo").isJsonNull());
        // The provider row carries the same edits, so the screen's data and the server agree
        // without another sync.
        assertEquals("Lea", value(BraceletContract.BRACELET_URI, "bracelets_firstname", "bracelets_id = ?", "" + id));
        assertEquals(String.valueOf(red), value(BraceletContract.BRACELET_URI, "bracelets_color", "bracelets_id = ?", "" + id));
        assertEquals(10, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteRemovesTheBracelet() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Delete first asks for confirmation in a MaterialDialog. Only its positive button goes on
        // to start DeleteBraceletIntentService.
        activity.findViewById(R.id.button_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        runStartedService(DeleteBraceletIntentService.class);

        assertNull(server.bracelet(id));
        // Once the service has run, the provider has no row for the id, so value finds nothing and
        // returns null.
        assertNull(value(BraceletContract.BRACELET_URI, "bracelets_id", "bracelets_id = ?", "" + id));
        assertEquals(11, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
