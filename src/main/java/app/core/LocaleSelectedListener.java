package app.core;

import android.view.View;
import android.widget.AdapterView;

/**
 * Clears the language error once a language (any position but the hint at 0) is picked.
 */
final class LocaleSelectedListener implements AdapterView.OnItemSelectedListener {

    private final RegisterActivity activity;

    LocaleSelectedListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            activity.localeSpinner.setError(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
