/*
 * Collects a person's bracelet registration details (first and last name, date of birth, gender,
 * locale, activation code, a colour and an optional photo), validates them and hands them to the
 * host activity as a Bundle. onCreate loads the colour palette and restores the colour and photo.
 * onViewCreated binds and wires the inputs. setColor retints every bound widget and tolerates
 * being called before the views exist. Tapping the bracelet goes through a storage permission
 * request whose grant starts a photo picker on the activity, and a picked bitmap is shown through
 * setImageBitmap. Tapping register runs validate, then bundleRegistrationForm, then the listener's
 * onRegister.
 */
package be.fennetia.mybino.register;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import be.fennetia.mybino.R;
import be.fennetia.mybino.bracelet.view.BraceletView;

import com.android.colorpicker.ColorPickerSwatch;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.core.BraceletColors;
import app.core.ColorHelper;
import be.fennetia.mybino.register.dialog.ColorPickerDialog;
import app.core.DatePickerBuilder;
import app.core.DatePickerFragment;
import app.core.Gender;
import app.core.LocaleItem;
import app.core.PermissionChecker;
import app.core.ConfirmDialog;
import app.core.BitmapHelper;
import app.core.SequenceItem;

/**
 * Handles clicks itself for the bracelet view, the colour button and the register button,
 * dispatching on view id in onClick.
 */
public class RegisterBraceletFragment extends SequenceItem implements
        View.OnClickListener
{

    private static final String TAG_COLOR_PICKER= "tag_color_picker";

    private static final String STATE_GENDER = "gender";
    private static final String STATE_PHOTO = "photo";
    private static final String STATE_LOCALE = "locale";
    private static final String STATE_COLOR = "color";

    /**
     * Requested when the bracelet is tapped and again from the rationale dialog, both times with
     * request code 19, which onRequestPermissionsResult matches.
     */
    private static final String[] PERMISSION_STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Photo shown on the bracelet. It is null until setImageBitmap or a restored state sets it,
     * and it is only encoded into the form when present.
     */
    private Bitmap mImage;
    /**
     * Selected colour as an ARGB int. It defaults to the first palette entry on a fresh start and
     * is left out of the form when it is 0.
     */
    private int mColor;
    private int[] mColors;
    private Color mCurrentColor;

    private MaterialEditText mEditFirstname;
    private MaterialEditText mEditLastname;
    private MaterialEditText mEditDateOfBirth;
    private MaterialEditText mEditActivationCode;
    private MaterialSpinner mSpinnerLocale;

    private RadioGroup mGroupGender;
    private RadioButton mRadioBoy;
    private RadioButton mRadioGirl;

    private ImageView mIvColorPicker;
    private Button mBtnColor;
    private Button mBtnRegister;

    private BraceletView mBraceletView;

    private ArrayAdapter<String> mLocaleAdapter;
    private ArrayAdapter<String> mGenderAdapter;

    private ConfirmDialog.PermissionListener mStoragePermissionListener;

    /**
     * Set from the host activity in onAttach or replaced through setListener. onResume and the
     * register click check it for null.
     */
    private RegisterBraceletFragmentListener mListener;
    public interface RegisterBraceletFragmentListener{
        void  setToolbarTitle(int titleRes);
        void onRegister(Bundle bundle);
    }

    public RegisterBraceletFragment()
    {
        super();
    }

    public void setListener(RegisterBraceletFragmentListener listener)
    {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The palette is loaded before the branch below because the fresh-start case reads
        // mColors[0].
        mColors = BraceletColors.INSTANCE.get();

        // restoreInstanceState calls setColor before any view is bound, so at this point
        // setColor's null checks reduce it to storing the field.
        if (savedInstanceState != null)
            restoreInstanceState(savedInstanceState);
        else
            mColor = mColors[0];

        // Permission listeners
        mStoragePermissionListener = new ConfirmDialog.PermissionListener() {

            // Opens the picker; it is called from onRequestPermissionsResult once every requested
            // permission is granted.
            @Override
            public void showAction() {
                startPhotoPicker();
            }

            @Override
            public void showRationale() {
                // Explains the need for storage access. Allow re-requests with code 19 but passes
                // no listener, so the outcome arrives through onRequestPermissionsResult.
                new ConfirmDialog.DialogBuilder(getActivity())
                        .setMessage(getString(R.string.info_permission_rationale_storage))
                        .setPositiveText(R.string.btn_allow)
                        .setNegativeText(R.string.btn_cancel)
                        .setCallback(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onPositive(ConfirmDialog dialog) {
                                PermissionChecker.Request.request(
                                        getActivity(),
                                        PERMISSION_STORAGE,
                                        19);
                            }

                            @Override
                            public void onNegative(ConfirmDialog dialog) {
                                super.onNegative(dialog);
                            }
                        }).build().show();
            }

            // A denial changes nothing, and the current photo or placeholder stays.
            @Override
            public void onDeniedAction() {

            }
        };
    }

    /**
     * Only the photo and colour are read back here. Gender is read back in onViewCreated, and the
     * saved locale position is not read.
     */
    private void restoreInstanceState(Bundle savedInstanceState)
    {
        mImage = savedInstanceState.getParcelable(STATE_PHOTO);
        setColor(savedInstanceState.getInt(STATE_COLOR));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_register_bracelet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Firstname
        mEditFirstname = (MaterialEditText) view.findViewById(R.id.editFirstname);
        // Each empty-check validator makes MaterialEditText.validate() show its message when the
        // field has no text.
        METValidator validatorFirstname = new METValidator(getString(R.string.error_input_firstname)) {
            @Override
            public boolean isValid(CharSequence charSequence, boolean isEmpty) {
                return !isEmpty;
            }
        };
        mEditFirstname.addValidator(validatorFirstname);

        // Lastname
        mEditLastname = (MaterialEditText) view.findViewById(R.id.editLastname);
        METValidator validatorLastname = new METValidator(getString(R.string.error_input_lastname)) {
            @Override
            public boolean isValid(CharSequence charSequence, boolean isEmpty) {
                return !isEmpty;
            }
        };
        mEditLastname.addValidator(validatorLastname);

        // Date of birth
        mEditDateOfBirth = (MaterialEditText) view.findViewById(R.id.editDateOfBirth);
        METValidator validatorDateOfBirth = new METValidator(getString(R.string.error_input_date_of_birth)) {
            @Override
            public boolean isValid(CharSequence charSequence, boolean isEmpty) {
                return !isEmpty;
            }
        };
        mEditDateOfBirth.addValidator(validatorDateOfBirth);

        // Second rule for the birth date: the Calendar the picker put in the view's tag must lie
        // before now. Text present without a picked date leaves the tag null and fails this rule.
        METValidator validatorDateOfBirthPast = new METValidator(getString(R.string.error_input_date_of_birth_past)) {
            @Override
            public boolean isValid(CharSequence charSequence, boolean isEmpty) {
                return !isEmpty && mEditDateOfBirth.getTag() != null && ((Calendar) mEditDateOfBirth.getTag()).before(Calendar.getInstance());
            }
        };
        mEditDateOfBirth.addValidator(validatorDateOfBirthPast);
        // Both a click and gaining focus open a date picker. The chosen date is kept as a Calendar
        // in the view's tag, which the validator and bundleRegistrationForm read.
        mEditDateOfBirth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickerBuilder dpb = new DatePickerBuilder();
                dpb.fragmentManager = getFragmentManager();
                dpb.styleRes = R.style.DatePickerStyle;
                DatePickerFragment.OnDateSetListener d = new DatePickerFragment.OnDateSetListener()
                {

                    @Override
                    public void onDialogDateSet(int reference, int year, int month, int day)
                    {
                        Calendar calendar = Calendar.getInstance();
                        // Calendar.set keeps the current time of day. The month is zero-based, so
                        // 5 March 2015 arrives as (2015, 2, 5), is shown as 05/03/2015 and is
                        // stored with month 2.
                        calendar.set(year, month, day);
                        mEditDateOfBirth.setTag(calendar);
                        mEditDateOfBirth.setText(String.format("%02d/%02d/%04d", day, month + 1, year));
                    }
                };
                dpb.listeners.add(d);
                dpb.show();
            }
        });

        mEditDateOfBirth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DatePickerBuilder dpb = new DatePickerBuilder();
                    dpb.fragmentManager = getFragmentManager();
                    dpb.styleRes = R.style.DatePickerStyle;
                    DatePickerFragment.OnDateSetListener d = new DatePickerFragment.OnDateSetListener() {
                        @Override
                        public void onDialogDateSet(int reference, int year, int month, int day) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, month, day);
                            mEditDateOfBirth.setTag(calendar);
                            mEditDateOfBirth.setText(String.format("%02d/%02d/%04d", day, month + 1, year));
                        }
                    };
                    dpb.listeners.add(d);
                    dpb.show();
                }
            }
        });

        // Locale
        mSpinnerLocale = (MaterialSpinner) view.findViewById(R.id.spinnerLocale);

        // Gender
        mGroupGender = (RadioGroup) view.findViewById(R.id.group_gender);
        mRadioBoy = (RadioButton) view.findViewById(R.id.radio_boy);
        mRadioGirl = (RadioButton) view.findViewById(R.id.radio_girl);
        // Restores the saved checked button id. Any other value, including 0 for a missing key,
        // selects boy.
        if (savedInstanceState != null && savedInstanceState.getInt(STATE_GENDER) == R.id.radio_girl)
            mRadioGirl.setChecked(true);
        else
            mRadioBoy.setChecked(true);

        // Bracelet
        mBraceletView = (BraceletView) view.findViewById(R.id.braceletView);
        mBraceletView.setProgress(100);
        mBraceletView.setBraceletColor(mColor);
        mBraceletView.setOnClickListener(this);
        // A placeholder drawable is shown until a photo has been chosen.
        if (mImage != null)
            mBraceletView.imageView.setImageBitmap(mImage);
        else
            mBraceletView.imageView.setImageResource(R.drawable.cupertino_photo);

        // Activation code
        mEditActivationCode = (MaterialEditText) view.findViewById(R.id.editActivationCode);
        METValidator validatorActivationCode = new METValidator(getString(R.string.error_input_activation_code)) {
            @Override
            public boolean isValid(CharSequence charSequence, boolean isEmpty) {
                return !isEmpty;
            }
        };
        mEditActivationCode.addValidator(validatorActivationCode);

        // Color picker
        mIvColorPicker = (ImageView) view.findViewById(R.id.ivColorPicker);
        mBtnColor = (Button) view.findViewById(R.id.btnColor);
        mBtnColor.setOnClickListener(this);
        mBtnRegister = (Button) view.findViewById(R.id.btnRegister);
        mBtnRegister.setOnClickListener(this);

        // Runs after every widget is found, so setColor can tint all of them.
        populateLocaleSpinner();
        setColor(mColor);

    }

    /**
     * Fills the locale spinner from LocaleItem.getAll and preselects the entry that matches the
     * device language.
     */
    private void populateLocaleSpinner()
    {
        ArrayList<String> list = LocaleItem.getAll(getActivity());
        mLocaleAdapter = new ArrayAdapter<String>(
                getActivity(),
                R.layout.material_spinner_header,
                android.R.id.text1,
                list);
        mLocaleAdapter.setDropDownViewResource(R.layout.material_spinner_row);

        mSpinnerLocale.setAdapter(mLocaleAdapter);
        mSpinnerLocale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clears the required-field error that validate sets when nothing is chosen.
                mSpinnerLocale.setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinnerLocale.setBaseColor(getResources().getColor(android.R.color.darker_gray));

        // Matches on the language only, so fr_BE looks up fr. If no LocaleItem matches, no
        // preselection is made.
        LocaleItem item = LocaleItem.findByLanguage(Locale.getDefault().getLanguage());
        if (item != null)
        {
            int i = mLocaleAdapter.getPosition(getResources().getString(item.nameRes));
            // The +1 offset lines up with validate, which treats spinner position 0 as no locale
            // chosen, so adapter index i is spinner position i + 1. If the name is not in the
            // adapter, getPosition returns -1 and the spinner ends at position 0.
            mSpinnerLocale.setSelection(i + 1);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host activity must implement the listener; otherwise attaching fails with
        // IllegalStateException.
        if (!(activity instanceof RegisterBraceletFragmentListener))
            throw new IllegalStateException("Activity must be instance of RegisterBraceletFragmentListener");
        mListener = ((RegisterBraceletFragmentListener) activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mListener != null)
            mListener.setToolbarTitle(R.string.title_register_bracelet);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Passes mStoragePermissionListener to PermissionChecker, whose showAction opens the
            // photo picker and whose showRationale shows the explanation dialog.
            case R.id.braceletView:
                PermissionChecker.Request.request(
                        getActivity(),
                        PERMISSION_STORAGE,
                        19,
                        mStoragePermissionListener);
                break;
            case R.id.btnColor:
                // The dialog receives the palette and the current colour. The chosen colour goes
                // through setColor so that every widget is retinted.
                ColorPickerDialog dialog = ColorPickerDialog.newInstance(mColors, mColor);
                dialog.listener = new ColorPickerSwatch.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        setColor(color);
                    }
                };
                dialog.show(getActivity().getFragmentManager(), TAG_COLOR_PICKER);
                break;
            case R.id.btnRegister:
                // validate runs first so that every invalid field shows its error. The form is
                // built only when all fields pass and a listener is set.
                if (validate() && mListener != null)
                {
                    final Bundle registrationForm = bundleRegistrationForm();
                    mListener.onRegister(registrationForm);
                }
                break;
        }
    }

    private void startPhotoPicker()
    {
        Intent intent = BitmapHelper.getInstance(getContext()).createPickIntent();
        // Started from the activity, not the fragment, so the picker's result is delivered to the
        // activity under REQUEST_IMAGE_CAPTURE.
        getActivity().startActivityForResult(intent, RegisterBraceletActivity.REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Writes into the fragment's own arguments Bundle and returns that same object, so any values
     * already in the arguments travel with the form.
     */
    private Bundle bundleRegistrationForm()
    {
        Bundle bundle = getArguments();
        bundle.putString("extra_firstname", mEditFirstname.getText().toString());
        bundle.putString("extra_lastname", mEditLastname.getText().toString());
        // Date of birth in Unix seconds: the tag Calendar's milliseconds divided by 1000, so
        // 1425513600000 becomes 1425513600. This relies on the tag having been set, which validate
        // checks.
        bundle.putLong("extra_dob", ((Calendar) mEditDateOfBirth.getTag()).getTimeInMillis() / 1000);
        // Any checked id other than the boy button maps to FEMALE.
        bundle.putString("extra_gender", mGroupGender.getCheckedRadioButtonId() == R.id.radio_boy ? Gender.MALE.value : Gender.FEMALE.value);
        // Maps the spinner's display name back to its locale code.
        bundle.putString("extra_locale", LocaleItem.findByName(getActivity(), (String) mSpinnerLocale.getSelectedItem()).code);
        bundle.putString("extra_activation_code", mEditActivationCode.getText().toString());
        if (mColor != 0)
            bundle.putInt("extra_color", mColor);
        // The photo travels as Base64 text of a JPEG at quality 50. Base64.DEFAULT inserts line
        // breaks into the encoded text.
        if (mImage != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            mImage.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
            byte[] array = outputStream.toByteArray();
            String encodedPhoto = Base64.encodeToString(array, Base64.DEFAULT);
            bundle.putString("extra_photo", encodedPhoto);
        }

        return bundle;
    }

    /**
     * Checks the fields in reverse form order, so viewToFocusOnFailure ends on the earliest-listed
     * failing field. For example, if last name and locale both fail, focus goes to last name.
     */
    private boolean validate()
    {
        boolean valid = true;
        View viewToFocusOnFailure = null;

        // Code
        boolean valid1 = mEditActivationCode.validate();
        // Every validate() call runs even after an earlier failure, so all invalid fields show
        // their errors at once; &= only combines the results.
        valid &= valid1;
        if (!valid1)
            viewToFocusOnFailure = mEditActivationCode;

        // Locale
        if (mSpinnerLocale.getSelectedItemPosition() == 0) {
            valid = false;
            mSpinnerLocale.setError(R.string.error_required);
            viewToFocusOnFailure = mSpinnerLocale;
        }

        // DOB
        boolean valid2 = mEditDateOfBirth.validate();
        valid &= valid2;
        if (!valid2)
            viewToFocusOnFailure = mEditDateOfBirth;

        // Lastname
        boolean valid3 = mEditLastname.validate();
        valid &= valid3;
        if (!valid3)
            viewToFocusOnFailure = mEditLastname;

        // Firstname
        boolean valid4 = mEditFirstname.validate();
        valid &= valid4;
        if (!valid4)
            viewToFocusOnFailure = mEditFirstname;

        if (!valid && viewToFocusOnFailure != null)
            viewToFocusOnFailure.requestFocus();
        return valid;
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    /**
     * Saves the photo, spinner position, checked gender id and colour. The locale position is
     * written only when the spinner has been bound.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save image
        if (mImage != null)
            outState.putParcelable(STATE_PHOTO, mImage);

        // Locale spinner
        if (mSpinnerLocale != null)
            outState.putInt(STATE_LOCALE, mSpinnerLocale.getSelectedItemPosition());

        // Gender
        outState.putInt(STATE_GENDER, mGroupGender.getCheckedRadioButtonId());

        // Current color
        outState.putInt(STATE_COLOR, mColor);
    }

    /**
     * Does nothing while the bracelet view is unbound; in that case the bitmap is not stored
     * either.
     */
    public void setImageBitmap(Bitmap bitmap)
    {
        if (mBraceletView != null) {
            this.mImage = bitmap;
            mBraceletView.imageView.setImageBitmap(mImage);
        }
    }

    /**
     * Stores the colour, then retints whichever widgets are bound, so it works both before and
     * after onViewCreated. setBackground requires API 16, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setColor(int color)
    {
        this.mColor = color;

        // Button color
        if (mBtnColor != null)
            mBtnColor.setBackgroundColor(color);

        // Bracelet
        if (mBraceletView != null)
            mBraceletView.setBraceletColor(color);

        if (mEditFirstname != null)
            mEditFirstname.setPrimaryColor(color);

        if (mEditLastname != null)
            mEditLastname.setPrimaryColor(color);

        if (mEditActivationCode != null)
            mEditActivationCode.setPrimaryColor(color);

        if (mEditDateOfBirth != null)
            mEditDateOfBirth.setPrimaryColor(color);

        if (mRadioBoy != null)
        {
            mRadioBoy.setBackground(ColorHelper.background(color));
            mRadioBoy.setTextColor(ColorHelper.textColor(getActivity(), color));
        }

        if (mRadioGirl != null)
        {
            mRadioGirl.setBackground(ColorHelper.background(color));
            mRadioGirl.setTextColor(ColorHelper.textColor(getActivity(), color));
        }

        if (mGroupGender != null) {
            mGroupGender.setBackground(ColorHelper.tint(color));
        }

        // SRC_ATOP paints the colour only over the icon's opaque pixels, so the icon keeps its
        // shape.
        if (mIvColorPicker != null)
            mIvColorPicker.getDrawable().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 19, the storage request, is handled here.
        if(requestCode == 19) {
            // If request is cancelled, the result arrays are empty.
            boolean granted = true;
            // Counts as granted only when every entry is PERMISSION_GRANTED.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                mStoragePermissionListener.showAction();
            } else {
                mStoragePermissionListener.onDeniedAction();
            }
        }
    }
}
