package app.core;

import android.view.View;

/**
 * Opens the birth date picker when the date field gains focus, as a click on it does.
 */
final class DateFocusListener implements View.OnFocusChangeListener {

    private final RegisterActivity activity;

    DateFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            new DateClickListener(activity).onClick(view);
        }
    }
}
