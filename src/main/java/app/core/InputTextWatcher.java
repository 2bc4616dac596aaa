package app.core;

import android.text.Editable;
import android.text.TextWatcher;

// small package class to realize the "changeable input text" of the input dialog
final class InputTextWatcher implements TextWatcher
{
    // dialog whose input should be watched
    private ConfirmDialog dialog;

    /**
     * Constructs/attaches this class to the dialog.
     *
     * @param dialog  the dialog whose input should be watched
     */
    InputTextWatcher(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    // Public Interface TextWatcher

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // no code required
    }

    /**
     * Runs on every edit; length is the full current text, not the size of the change.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // set the positiv button enabled depending on whether the input is empty
        int length = s.toString().length();
        // Stays false when empty input is allowed, so the dialog is then never told the content is
        // empty.
        boolean emptyContent = false;

        // disable positiv button if content is empty
        if (!dialog.builder.allowEmptyInput)
        {
            emptyContent = (length == 0);
            dialog.getButton(DialogButton.POSITIVE).setEnabled(!emptyContent);
        }

        // Called after the button state is set, for every edit, whether or not empty input is
        // allowed.
        dialog.onInputLengthChanged(length, emptyContent);
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // no code required
    }
}
