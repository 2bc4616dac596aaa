package app.core;

import android.view.View;

/**
 * Each click builds a new DatePickerBuilder and DateFieldListener and shows the birth date picker
 * dialog.
 */
final class DateClickListener implements View.OnClickListener {
    final RegisterActivity host;

    DateClickListener(RegisterActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        DatePickerBuilder builder = new DatePickerBuilder();
        builder.fragmentManager = this.host.getSupportFragmentManager();
        builder.styleRes = R.style.DatePickerStyle;
        DateFieldListener listener = new DateFieldListener(this);
        builder.listeners.add(listener);
        builder.show();
    }
}
