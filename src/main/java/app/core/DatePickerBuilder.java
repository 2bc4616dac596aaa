/*
 * The caller fills the public fields, then show() hands the fragment manager, style and every
 * handler in listeners, in list order, to betterpickers' builder. A new library builder is made on
 * each call, so fields changed after show() only affect a later call.
 */
package app.core;

import android.support.v4.app.FragmentManager;

import com.doomonafireball.betterpickers.datepicker.DatePickerDialogFragment;

import java.util.ArrayList;

/**
 * Opens betterpickers' date picker dialog: set the fields, then show().
 */
public class DatePickerBuilder {

    public FragmentManager fragmentManager;
    public int styleRes;
    /** Any date handler: DatePickerFragment.OnDateSetListener or betterpickers' own. */
    public final ArrayList<DatePickerDialogFragment.DatePickerDialogHandler> listeners = new ArrayList<>();

    public void show() {
        com.doomonafireball.betterpickers.datepicker.DatePickerBuilder builder =
                new com.doomonafireball.betterpickers.datepicker.DatePickerBuilder()
                        .setFragmentManager(fragmentManager)
                        .setStyleResId(styleRes);
        for (DatePickerDialogFragment.DatePickerDialogHandler listener : listeners) {
            builder.addDatePickerDialogHandler(listener);
        }
        builder.show();
    }
}
