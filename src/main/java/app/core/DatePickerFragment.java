package app.core;

import com.doomonafireball.betterpickers.datepicker.DatePickerDialogFragment;

/**
 * The date picker dialog the forms open (betterpickers); see DatePickerBuilder.
 */
public final class DatePickerFragment {

    private DatePickerFragment() {
    }

    /**
     * Gets the picked date: onDialogDateSet(reference, year, month (0-based), day).
     */
    public interface OnDateSetListener extends DatePickerDialogFragment.DatePickerDialogHandler {
    }
}
