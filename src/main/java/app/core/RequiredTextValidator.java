package app.core;

import com.rengwuxian.materialedittext.validation.METValidator;

final class RequiredTextValidator extends METValidator {
    private RegisterActivity form;

    /**
     * Instantiates a new validator and set the error message.
     *
     * @param errorMessage The error message to show when the validation fails.
     */
    RequiredTextValidator(RegisterActivity form, String errorMessage) {
        super(errorMessage);

        this.form = form;
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        return !isEmpty;
    }
}
