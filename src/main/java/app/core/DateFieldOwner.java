package app.core;

import android.widget.TextView;

/**
 * Owns a date field that DateFieldListener fills with the picked date.
 */
final class DateFieldOwner {

    final Holder holder = new Holder();

    static final class Holder {
        TextView dateView;
    }
}
