package app.core;

import com.rengwuxian.materialedittext.validation.METValidator;

final class RequiredInputValidator extends METValidator {
    private RegisterActivity form;

    /**
     * Instantiates a new validator and set the error message.
     *
     * @param errorMessage The error message to show when the validation fails.
     */
    RequiredInputValidator(RegisterActivity form, String errorMessage) {
        super(errorMessage);

        this.form = form;
    }

    /**
     * Valid exactly when isEmpty is false; the text itself is not inspected.
     */
    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        return !isEmpty;
    }
}
