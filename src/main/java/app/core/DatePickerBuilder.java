package app.core;

import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Opens betterpickers' date picker dialog: set the fields, then show().
 */
public class DatePickerBuilder {

    public FragmentManager fragmentManager;
    public int styleRes;
    public final ArrayList<DatePickerFragment.OnDateSetListener> listeners = new ArrayList<>();

    public void show() {
        com.doomonafireball.betterpickers.datepicker.DatePickerBuilder builder =
                new com.doomonafireball.betterpickers.datepicker.DatePickerBuilder()
                        .setFragmentManager(fragmentManager)
                        .setStyleResId(styleRes);
        for (DatePickerFragment.OnDateSetListener listener : listeners) {
            builder.addDatePickerDialogHandler(listener);
        }
        builder.show();
    }
}
