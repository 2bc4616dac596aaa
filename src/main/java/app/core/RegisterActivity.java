/*
 * An edit screen for one bracelet record. It loads the row through a cursor loader keyed by the id
 * from the starting intent and fills the form once from the first non-empty cursor. If the stored
 * owner id differs from the user id in shared preferences, the form becomes read-only. The
 * bracelet color drives toolbar, status bar, button and field tints. Back navigation compares the
 * form with the loaded values and either starts the update service with only the changed fields
 * or, for non-owners, writes a changed color straight to the content provider. A broadcast
 * receiver for the update and delete services is registered only between onResume and onPause.
 */
package app.core;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import be.fennetia.mybino.bracelet.view.BraceletView;
import be.fennetia.mybino.register.service.UpdateBraceletIntentService;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import app.core.ConnectivityUtils.ConnectivityCheck;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.core.AlertController.AlertParams;
import be.fennetia.mybino.register.dialog.ColorPickerDialog;

/**
 * Acts as the click listener for the color, delete and bracelet views and as the touch listener
 * for the delete button, and it receives the bracelet cursor from its own loader.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener,
        LoaderManager.LoaderCallbacks, View.OnTouchListener {

    /**
     * Its tag holds the selected Calendar, and onBackPressed reads that tag rather than parsing
     * the text.
     */
    MaterialEditText dobEdit;
    BraceletView braceletView;
    /**
     * Created when an update starts; onPause dismisses it so none stays showing on a paused
     * screen.
     */
    ProgressDialog progressDialog;
    /**
     * Taken from the intent extra; 0 when the extra is absent.
     */
    long braceletId;
    MaterialSpinner localeSpinner;

    /**
     * Static so other classes holding the activity can report an update failure through the same
     * message dialog.
     */
    static void showUpdateErrorDialog(RegisterActivity activity) {
        activity.showMessageDialog(R.string.bracelet_update_error);
    }

    /**
     * Uses REQUEST_PERFORM_CROP so the picked or cropped image comes back in onActivityResult's
     * crop branch.
     */
    static void startPhotoPicker(RegisterActivity activity) {
        activity.startActivityForResult(
                BitmapHelper.getInstance(activity.getApplicationContext()).createPickIntent(),
                REQUEST_PERFORM_CROP);
    }

    /**
     * The firstLoad guard fills the form only from the first non-empty cursor, so later cursor
     * deliveries never overwrite what the user has typed.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        if (cursor != null && cursor.moveToFirst()) {
            if (firstLoad) {
                firstLoad = false;

                // These original values are the baseline that onBackPressed compares against to
                // decide whether anything changed.
                originalFirstName = cursor.getString(cursor.getColumnIndex("bracelets_firstname"));
                originalLastName = cursor.getString(cursor.getColumnIndex("bracelets_lastname"));
                // Stored in seconds since the epoch; it is multiplied by 1000 below for Calendar
                // and divided back when saving.
                dateOfBirth = cursor.getLong(cursor.getColumnIndex("bracelets_dob"));
                photoUrl = cursor.getString(cursor.getColumnIndex("bracelets_photo_url"));
                originalLocale = cursor.getString(cursor.getColumnIndex("bracelets_locale"));
                gender = cursor.getString(cursor.getColumnIndex("bracelets_gender"));
                color = cursor.getInt(cursor.getColumnIndex("bracelets_color"));
                ownerId=cursor.getInt(cursor.getColumnIndex("bracelets_owner_id"));
                batteryLevel=cursor.getInt(cursor.getColumnIndex("braclets_battery"));
                sensitivity=cursor.getInt(cursor.getColumnIndex("bracelets_power_level"));
                interval=cursor.getInt(cursor.getColumnIndex("bracelets_interval"));

                // Range state, power level and active flag go straight to the bracelet view and
                // are not part of change detection.
                RangeState state=RangeState.fromValue(cursor.getInt(cursor.getColumnIndex("bracelets_range_state")));
                braceletView.setRangeState(state);

                PowerLevel level=PowerLevel.fromLevel(
                        cursor.getInt(cursor.getColumnIndex("bracelets_power_level")));
                braceletView.setPowerLevel(level);

                int active=cursor.getInt(cursor.getColumnIndex("bracelets_active"));
                // The active column is an integer flag; only 1 shows as active.
                braceletView.setActive(active==1);

                firstNameEdit.setText(originalFirstName);
                lastNameEdit.setText(originalLastName);
                // A stored 0 means no date. The field stays empty and its tag stays null, so
                // onBackPressed skips the date comparison.
                if (dateOfBirth != 0) {
                    Calendar dob = Calendar.getInstance();
                    dob.setTimeInMillis(dateOfBirth * 1000L);
                    dobEdit.setTag(dob);
                    // Calendar months are zero-based, hence the +1; a date of 5 March 2010 shows
                    // as "05/03/2010".
                    dobEdit.setText(String.format("%02d/%02d/%04d",
                            dob.get(Calendar.DAY_OF_MONTH),
                            dob.get(Calendar.MONTH) + 1,
                            dob.get(Calendar.YEAR)));
                }

                // Only "M" and "F" check a button; any other value leaves the group unchecked.
                if (gender.equals("M")) {
                    maleButton.setChecked(true);
                } else if (gender.equals("F")) {
                    femaleButton.setChecked(true);
                }
                braceletView.setPhotoUrl(photoUrl, false);

                originalColor = color;
                // Runs before the ownership check, so the gray styling below replaces the colors
                // this call puts on the gender controls.
                applyColor(color);

                boolean enabled = true;

                // A missing user id reads as 0.
                long userId = getSharedPreferences("account_shared_prefs", MODE_PRIVATE)
                        .getLong("user_id", 0);
                // When the owner is someone else, every editable control is disabled and the photo
                // and delete controls are hidden. Removing the bracelet view's click listener also
                // stops the storage permission and photo flow in onClick.
                if (ownerId != userId) {
                    enabled = false;
                    deleteButton.setVisibility(View.GONE);
                    photoIcon.setVisibility(View.GONE);
                    firstNameEdit.setEnabled(false);
                    lastNameEdit.setEnabled(false);
                    dobEdit.setEnabled(false);
                    genderGroup.setEnabled(false);
                    maleButton.setEnabled(false);
                    femaleButton.setEnabled(false);
                    localeSpinner.setEnabled(false);
                    braceletView.setOnClickListener(null);

                    TextView titleView = ((TextView) findViewById(R.id.text_title));
                    titleView.setText(getString(R.string.bracelet_body_text));

                    // One fixed color value replaces the bracelet color on the gender buttons and
                    // group background in read-only mode.
                    if (maleButton != null) {
                        maleButton.setBackground(ColorHelper.background(-5658199));
                        maleButton.setTextColor(ColorHelper.textColor(getApplicationContext(), -5658199));
                    }
                    if (femaleButton != null) {
                        femaleButton.setBackground(ColorHelper.background(-5658199));
                        femaleButton.setTextColor(ColorHelper.textColor(getApplicationContext(), -5658199));
                    }
                    if(genderGroup!=null) {
                        genderGroup.setBackground(ColorHelper.tint(-5658199));
                    }
                }

                // Read-only and editable modes use different item layouts, but both share the same
                // dropdown layout.
                int spinnerItemLayout = !enabled ? R.layout.locale_spinner_item_view :
                        R.layout.locale_spinner_item_edit;
                ArrayList<String> localeData = LocaleItem.getAll(getApplicationContext());

                localeAdapter = new ArrayAdapter<>(getApplicationContext(),
                        spinnerItemLayout,
                        android.R.id.text1,
                        localeData);
                localeAdapter.setDropDownViewResource(R.layout.locale_spinner_item_dropdown);
                localeSpinner.setAdapter(localeAdapter);
                localeSpinner.setOnItemSelectedListener(new LocaleSelectedListener(this));
                localeSpinner.setBaseColor(getResources().getColor(android.R.color.darker_gray));

                // fromCode can give null for an unknown stored code, and then the spinner keeps
                // its default position.
                LocaleItem localeInfo = LocaleItem.fromCode(originalLocale);
                if (localeAdapter != null && localeInfo != null) {
                    int position = localeAdapter.getPosition(getResources().getString(localeInfo.nameResId));
                    // The offset of one matches the rest of the activity, which treats spinner
                    // position 0 as no choice and real entries as starting at 1.
                    localeSpinner.setSelection(position + 1);
                }

            }
        }
        // Checked on every delivery, not only the first. The screen leaves for the main activity,
        // clearing activities above it, whenever the query returns no rows, such as after the
        // bracelet is deleted.
        if(cursor != null && cursor.getCount()==0){
            Intent newIntent = new Intent(this, MainActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(newIntent);
            finish();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        //Do nothing
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up button goes through onBackPressed so it gets the same change check
            // and save as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; broadcasts sent while the activity is paused
        // are not received.
        unregisterReceiver(updateReceiver);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        // One receiver handles results from both the update and delete services.
        intentFilter.addAction("be.fennetia.mybino.register.service.UpdateBraceletIntentService");
        intentFilter.addAction("be.fennetia.mybino.register.service.DeleteBraceletIntentService");
        registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * Attached to the delete button in onCreate. It returns false so the click still reaches
     * onClick. The button's background must be a GradientDrawable for the cast to succeed.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean onTouch(View view, MotionEvent event) {
        PorterDuffColorFilter defaultFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // pressed state shows the bracelet color darkened by 20%
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales the HSV value channel by 0.8; a color with value 1.0 is drawn at 0.8 while the
        // button is held down.
        hsv[2] *= 0.8f;
        int selectedColor = Color.HSVToColor(hsv);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
        GradientDrawable background = (GradientDrawable) view.getBackground();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                background.setColorFilter(filter);
                break;
            case MotionEvent.ACTION_UP:
                // Only down and up change the tint; other actions keep whichever filter was set
                // last.
                background.setColorFilter(defaultFilter);
                break;
        }
        return false;

    }

    /**
     * The args bundle must carry EXTRA_BRACELET_ID, which onCreate always puts in. Id 7, for
     * example, queries BRACELET_URI with "/7" appended.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri.Builder uri = BraceletContract.BRACELET_URI.buildUpon();
        ContentUris.appendId(uri, args.getLong(EXTRA_BRACELET_ID));
        return new BraceletCursorLoader(this, uri.build(), null, null, null, null);
    }

    /**
     * A color of 0 means none. The screen then uses one fixed default color value, but the color
     * field is left as it was, so change detection ignores it. Each view is null-checked so the
     * method works whether or not that view was found.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void applyColor(int newColor) {
        if (newColor == 0) {
            newColor = -14761303;
        } else {
            color = newColor;
        }
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(newColor));
        // setStatusBarColor exists only from Lollipop on, and it gets the same 80% value darkening
        // used for the pressed delete button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            float[] hsv = new float[3];
            Color.colorToHSV(newColor, hsv);
            hsv[2] *= 0.8f;
            window.setStatusBarColor(Color.HSVToColor(hsv));
        }

        if (colorButton != null) {
            colorButton.setBackgroundColor(newColor);
        }
        if (braceletView != null) {
            braceletView.setBraceletColor(newColor);
        }
        if (deleteButton != null) {
            deleteButton.getBackground().setColorFilter(
                    new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_ATOP));
        }
        if (firstNameEdit != null) {
            firstNameEdit.setPrimaryColor(newColor);
        }
        if (lastNameEdit != null) {
            lastNameEdit.setPrimaryColor(newColor);
        }
        if (dobEdit != null) {
            dobEdit.setPrimaryColor(newColor);
        }

        if (maleButton != null) {
            maleButton.setBackground(ColorHelper.background(newColor));
            maleButton.setTextColor(ColorHelper.textColor(getApplicationContext(), newColor));
        }
        if (femaleButton != null) {
            femaleButton.setBackground(ColorHelper.background(newColor));
            femaleButton.setTextColor(ColorHelper.textColor(getApplicationContext(), newColor));
        }
        if(genderGroup!=null) {
            genderGroup.setBackground(ColorHelper.tint(newColor));
        }
        if (photoIcon != null) {
            photoIcon.getBackground().setColorFilter(
                    new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_ATOP));
        }
        if (avatarView != null) {
            // Assumes the avatar view has a drawable set; a null one would fail here.
            avatarView.getDrawable().setColorFilter(
                    new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_ATOP));
        }
    }

    /**
     * Each check after the first runs only while nothing has changed yet, so the first difference
     * found settles the result. The order is first name, last name, date, locale, gender, color,
     * then photo.
     */
    @Override
    public void onBackPressed() {
        boolean changed = false;
        if (!firstNameEdit.getText().toString().equals(originalFirstName)) {
            changed = true;
        }
        if (!changed && !lastNameEdit.getText().toString().equals(originalLastName)) {
            changed = true;
        }

        Calendar calendar = (Calendar) dobEdit.getTag();
        // Compares in seconds. A null tag means no date was picked, and the check is skipped.
        if (calendar != null && !(changed) && dateOfBirth != calendar.getTimeInMillis() / 1000L) {
            changed = true;
        }

        int selectedPosition = localeSpinner.getSelectedItemPosition();
        // A locale spinner left at position 0 counts as a change, so validation runs below and
        // flags the spinner instead of leaving silently.
        if (selectedPosition > 0) {
            String localeName = (String)localeSpinner.getSelectedItem();
            LocaleItem localeInfo = LocaleItem.fromName(getApplicationContext(), localeName);
            if (!changed && !originalLocale.equals(localeInfo.code)) {
                changed = true;
            }
        }else{
            changed=true;
        }

        // Any checked id other than the male button, including none checked, maps to the female
        // value.
        String newGender = genderGroup.getCheckedRadioButtonId() == R.id.button_male
                ? Gender.MALE.value : Gender.FEMALE.value;
        if (!changed && !gender.equals(newGender)) {
            changed = true;
        }

        // A color of 0 never counts as a change, matching applyColor, which does not store 0.
        if (!changed && color != 0 && originalColor != color) {
            changed = true;
        }

        // photo is only set by onActivityResult, so a non-null value means the user picked a new
        // picture.
        if (!changed && photo != null) {
            changed = true;
        }

        if(changed){
            //edit
            SharedPreferences accounts = getSharedPreferences("account_shared_prefs", MODE_PRIVATE);
            long userId = accounts.getLong("user_id", 0);
            // Owners validate and send changes to the service; non-owners can only save a color
            // change locally.
            boolean enabled=ownerId==userId;
            if (enabled) {
                boolean valid = true;
                View invalidView = null;
                // All three validators run without stopping early, so each field shows its own
                // error. invalidView ends as the last failure in the order first name, last name,
                // date, locale; if the first name and date both fail, focus goes to the date.
                boolean validated = firstNameEdit.validate();
                valid &= validated;
                if (!validated) {
                    invalidView = firstNameEdit;
                }
                validated = lastNameEdit.validate();
                valid &= validated;
                if (!validated) {
                    invalidView = lastNameEdit;
                }
                validated = dobEdit.validate();
                valid &= validated;
                if (!validated) {
                    invalidView = dobEdit;
                }
                selectedPosition = localeSpinner.getSelectedItemPosition();
                if (selectedPosition == 0) {
                    localeSpinner.setError(R.string.bracelet_edit_locale_error);
                    valid = false;
                    invalidView = localeSpinner;
                }

                if (!valid && invalidView != null) {
                    invalidView.requestFocus();
                }
                if (valid) {
                    // validation ok
                    boolean online = ConnectivityCheck.isConnected(getApplicationContext());
                    if (online) {
                        // The dialog cannot be cancelled and stays until it is dismissed
                        // elsewhere, at the latest in onPause.
                        progressDialog = new ProgressDialog(RegisterActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(getString(R.string.bracelet_update_progress));
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        // Only changed name, gender, locale and color values are added. The date
                        // is always sent, as 0 when none is set, and the id identifies the record.
                        Bundle data = new Bundle();
                        data.putLong("extra_id", braceletId);
                        if (!firstNameEdit.getText().toString().equals(originalFirstName)) {
                            data.putString("extra_firstname", firstNameEdit.getText().toString());
                        }
                        if (!lastNameEdit.getText().toString().equals(originalLastName)) {
                            data.putString("extra_lastname", lastNameEdit.getText().toString());
                        }
                        calendar = (Calendar) dobEdit.getTag();
                        data.putLong("extra_dob", calendar != null ? calendar.getTimeInMillis() / 1000L : 0);

                        newGender = genderGroup.getCheckedRadioButtonId() == R.id.button_male
                                ? Gender.MALE.value : Gender.FEMALE.value;
                        if (!gender.equals(newGender)) {
                            data.putString("extra_gender", newGender);
                        }

                        selectedPosition = localeSpinner.getSelectedItemPosition();
                        if (selectedPosition > 0) {
                            String localeName = (String) localeSpinner.getSelectedItem();
                            LocaleItem localeInfo = LocaleItem.fromName(getApplicationContext(), localeName);
                            if (!originalLocale.equals(localeInfo.code)) {
                                data.putString("extra_locale", localeInfo.code);
                            }
                        }
                        if (color != 0 && originalColor != color) {
                            data.putInt("extra_color", color);
                        }
                        if (photo != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Compressed as JPEG at quality 70 and sent as Base64 text;
                            // Base64.DEFAULT inserts line breaks into the output.
                            photo.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                            byte[] bytes = baos.toByteArray();
                            String strB64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                            data.putString("extra_photo", strB64);
                        }

                        // A battery or sensitivity of -1 and an interval of 0 are left out of the
                        // request.
                        if(batteryLevel!=-1){
                            data.putInt("extra_battery",batteryLevel);
                        }
                        if(sensitivity!=-1){
                            data.putInt("extra_sensitivity",sensitivity);
                        }
                        if(interval!=0){
                            data.putInt("extra_interval",interval);
                        }

                        Intent serviceIntent = new Intent(this, UpdateBraceletIntentService.class);
                        serviceIntent.putExtras(data);
                        startService(serviceIntent);
                    } else {
                        showMessageDialog(R.string.bracelet_online_error);
                    }
                }
            }
            else{
                // Only color can differ here because the other controls are disabled. The new
                // color is written to rows whose bracelets_id matches braceletId, and then the
                // screen closes normally.
                ContentValues values = new ContentValues();
                boolean update=false;
                if (color != 0 && originalColor != color) {
                    values.put("bracelets_color", color);
                    update=true;
                }
                if(update){
                    getContentResolver().update(BraceletContract.BRACELET_URI, values,
                            "bracelets_id = ?", new String[]{String.valueOf(braceletId)}
                    );
                }
                super.onBackPressed();
            }
        }
        else{
            super.onBackPressed();
        }
    }

    /**
     * DialogFinisher is attached as the dismiss listener, so closing the message dialog runs its
     * handling whichever button is used.
     */
    final void showMessageDialog(int message) {
        ConfirmDialog dialog = new ConfirmDialog.DialogBuilder(this)
                .setTitle(R.string.bracelet_edit_confirm)
                .setMessage(message)
                .setTitleVisible()
                .setPositiveButton(R.string.ok)
                .setNegativeButton(R.string.no)
                .setOnDismissListener(new DialogFinisher(this))
                .create();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // The picker opens on the current color, and ColorSelectionListener receives the choice.
        if (view == colorButton) {
            ColorPickerDialog dialog = ColorPickerDialog.newInstance(
                    colorPalette, color);
            dialog.listener = new ColorSelectionListener(this);

            dialog.show(getFragmentManager(), "tag_color_picker");
        }else if (view == braceletView) {
            // Opening the photo picker first needs storage permission. The outcome comes back
            // through onRequestPermissionsResult, which calls permissionHelper.
            PermissionChecker.Request.request(this, storagePermissions,
                    PERMISSION_STORAGE_REQUEST_CODE, permissionHelper);

        } else if (view == deleteButton) {
            // Deletion is handled by DeleteBraceletCallback when the confirmation dialog is
            // dismissed.
            ConfirmDialog dialog = new ConfirmDialog.DialogBuilder(this)
                    .setTitle(R.string.bracelet_delete_confirm)
                    .setMessage(R.string.bracelet_delete_confirm_message)
                    .setPositiveButton(R.string.yes)
                    .setNegativeButton(R.string.no)
                    .setOnDismissListener(new DeleteBraceletCallback(this))
                    .create();
            dialog.show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_PERFORM_CROP:{
                // A cancelled pick leaves photo and the preview unchanged.
                if (resultCode == RESULT_OK) {
                    Bitmap bmp = null;
                    BitmapHelper helper = BitmapHelper.getInstance(getApplicationContext());
                    // With no returned URI, the image is read from the helper's temp file, which
                    // is deleted afterwards. In both branches photo is set only when the bracelet
                    // view exists.
                    if ((data == null || data.getData() == null) && helper.tempUri != null) {
                        //No Intent present no data given
                        bmp = BitmapHelper.decodeFile(helper.toFile(helper.tempUri));
                        if (braceletView != null) {
                            photo = bmp;
                            braceletView.imageView.setImageBitmap(photo);
                        }
                        helper.deleteTempFile();
                    } else {
                        //Any data returned is used from there
                        Uri resultUri = data != null ? data.getData() : null;
                        if (resultUri != null) {
                            bmp = helper.loadBitmap(resultUri);
                            if (braceletView != null) {
                                photo = bmp;
                                braceletView.imageView.setImageBitmap(bmp);
                            }
                        }
                    }
                }
                break;
                }
            default:

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_STORAGE_REQUEST_CODE: {

                // Granted only when every result is PERMISSION_GRANTED; an empty results array
                // also counts as granted because the loop never runs.
                boolean granted = true;
                for(int grantResult:grantResults){
                    if(grantResult!= PackageManager.PERMISSION_GRANTED){
                        granted=false;
                        break;
                    }
                }

                if (granted) {
                    permissionHelper.showAction();
                } else {
                    permissionHelper.onDeniedAction();
                }
            }

        }
    }

    // constants -----------------------------------------------------------------------------------

    // Activity request codes (used for onActivityResult)
    private static final int REQUEST_PERFORM_CROP=3;

    /**
     * Matched in onRequestPermissionsResult to route the storage permission outcome.
     */
    private static final int PERMISSION_STORAGE_REQUEST_CODE=19;
    /**
     * Loader id passed to initLoader in onCreate.
     */
    private static final int URI_BRACELET_LOADER=4;
    /**
     * Used both as the intent extra key for the bracelet id and as the loader argument key.
     */
    private static final String EXTRA_BRACELET_ID="extra_bracelet_id";

    // activity fields -----------------------------------------------------------------------------
    private boolean firstLoad;
    private String photoUrl;
    private int[] colorPalette;
    /**
     * Current bracelet color; stays 0 until a non-zero color is applied.
     */
    private int color;
    /**
     * Color as loaded; compared with color to detect a change.
     */
    private int originalColor;
    private String originalFirstName;
    private String originalLastName;
    private long dateOfBirth;
    private String originalLocale;
    private String gender;
    private Button colorButton;
    private ImageButton deleteButton;
    private MaterialEditText firstNameEdit;
    private MaterialEditText lastNameEdit;
    private ImageView photoIcon;
    private RadioGroup genderGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private ImageView avatarView;
    /**
     * Newly picked photo; null until the user picks one.
     */
    private Bitmap photo;
    /**
     * Created together with the activity and registered and unregistered around onResume and
     * onPause.
     */
    private BraceletResultReceiver updateReceiver = new BraceletResultReceiver(this);
    /**
     * Compared with the signed-in user id to choose between owner edit mode and read-only mode.
     */
    private int ownerId;
    private int sensitivity;
    private int interval;
    /**
     * A value of -1 means unknown and is not sent to the service.
     */
    private int batteryLevel;

    private PermissionRequester permissionHelper;

    static final String[] storagePermissions=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ArrayAdapter<String> localeAdapter;

    /**
     * All views and listeners are bound before the loader starts, because onLoadFinished and
     * applyColor write to them. The date field uses two validators, required and past date, and
     * both must pass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register_activity);

        Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.bracelet_edit_title));
        }

        deleteButton = (ImageButton) findViewById(R.id.button_delete);
        deleteButton.setOnClickListener(this);
        deleteButton.setOnTouchListener(this);

        firstNameEdit = (MaterialEditText) findViewById(R.id.edit_firstname);
        RequiredValidator firstNameValidator = new RequiredValidator(this, getString(R.string.bracelet_edit_firstname_error));
        firstNameEdit.addValidator(firstNameValidator);

        lastNameEdit = (MaterialEditText) findViewById(R.id.edit_lastname);
        RequiredTextValidator lastNameValidator = new RequiredTextValidator(this, getString(R.string.bracelet_edit_lastname_error));
        lastNameEdit.addValidator(lastNameValidator);

        dobEdit = (MaterialEditText) findViewById(R.id.edit_dob);
        RequiredInputValidator dobValidator = new RequiredInputValidator(this, getString(R.string.bracelet_edit_dob_required));
        dobEdit.addValidator(dobValidator);
        PastDateValidator pastDateValidator = new PastDateValidator(this, getString(R.string.bracelet_edit_dob_past));
        dobEdit.addValidator(pastDateValidator);

        dobEdit.setOnClickListener(new DateClickListener(this));
        dobEdit.setOnFocusChangeListener(new DateFocusListener(this));
        localeSpinner = (MaterialSpinner) findViewById(R.id.edit_locale);

        genderGroup = (RadioGroup) findViewById(R.id.toggle_gender);
        maleButton = (RadioButton) findViewById(R.id.button_male);
        femaleButton = (RadioButton) findViewById(R.id.button_female);

        braceletView = (BraceletView) findViewById(R.id.bracelet_view);
        braceletView.setOnClickListener(this);
        braceletView.setIconVisible(false);
        braceletView.setProgress(100,false);

        avatarView = (ImageView) findViewById(R.id.profile_avatar);

        colorButton = (Button) findViewById(R.id.button_color);
        colorButton.setOnClickListener(this);

        photoIcon = (ImageView) findViewById(R.id.icon_photo);
        Tracker tracker = ((App) getApplication()).getTracker();
        tracker.setScreenName("ScreenBraceletEdit");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        firstLoad=true;
        getApplicationContext();
        colorPalette = AlertParams.getPaletteColors();


        // The same id goes into the loader arguments and later into the update request.
        braceletId = getIntent().getLongExtra(EXTRA_BRACELET_ID, 0);

        Bundle arguments = new Bundle();
        arguments.putLong(EXTRA_BRACELET_ID,braceletId);
        // initLoader reuses an existing loader with this id if there is one, and otherwise creates
        // it through onCreateLoader.
        getSupportLoaderManager().initLoader(URI_BRACELET_LOADER, arguments, this);

        permissionHelper=new PermissionRequester(this);
    }
}
