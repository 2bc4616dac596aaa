/*
 * Receives the date chosen in a picker dialog and stores it on the host's dobEdit field, both as a
 * Calendar tag and as day/month/year text.
 */
package app.core;

import com.doomonafireball.betterpickers.datepicker.DatePickerDialogFragment;

import java.util.Calendar;

final class DateFieldListener implements DatePickerDialogFragment.DatePickerDialogHandler {

    private DateClickListener owner;

    DateFieldListener(DateClickListener owner) {
        this.owner = owner;
    }

    public final void onDialogDateSet(int dialogId, int year, int monthOfYear, int dayOfMonth) {
        // set() changes only the date fields, so the time of day stays at the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        this.owner.host.dobEdit.setTag(calendar);
        // monthOfYear is zero-based, as Calendar expects, hence +1 for display; for example 5, 2,
        // 1990 shows as 05/03/1990.
        this.owner.host.dobEdit.setText(String.format("%02d/%02d/%04d", dayOfMonth, monthOfYear + 1, year));
    }
}
