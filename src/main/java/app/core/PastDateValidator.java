package app.core;

import com.rengwuxian.materialedittext.validation.METValidator;

import java.util.Calendar;

final class PastDateValidator extends METValidator {
    private RegisterActivity form;

    /**
     * Instantiates a new validator and set the error message.
     *
     * @param errorMessage The error message to show when the validation fails.
     */
    PastDateValidator(RegisterActivity form, String errorMessage) {
        super(errorMessage);

        this.form = form;
    }

    /**
     * Valid only when isEmpty is false and the date field's tag holds a Calendar before now. A missing
     * tag fails, and a non-Calendar tag throws ClassCastException.
     */
    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {

        if (!isEmpty && form.dobEdit.getTag() != null) {
            return ((Calendar) form.dobEdit.getTag()).before(Calendar.getInstance());
        }

        return false;
    }
}
