package app.core;

import android.view.View;

/**
 * Each click builds a new FragmentReplacer and DatePickerCallback and swaps the picker into the
 * registration_date_picker container.
 */
final class EditFragment implements View.OnClickListener {
    final RegisterActivity host;

    EditFragment(RegisterActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        DatePickerBuilder replacer = new DatePickerBuilder();
        replacer.fragmentManager = this.host.getSupportFragmentManager();
        replacer.styleRes = R.style.DatePickerStyle;
        DateFieldListener distance = new DateFieldListener(this);
        replacer.listeners.add(distance);
        replacer.show();
    }
}
