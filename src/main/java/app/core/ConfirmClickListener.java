package app.core;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

/**
 * Confirms the e-mail dialog: with a well-formed address, starts the e-mail service, tells the
 * listener and closes the dialog; otherwise marks the field.
 */
final class ConfirmClickListener implements View.OnClickListener {

    private final EmailInputDialog dialog;
    private final EmailInputDialog.OnConfirmListener listener;

    ConfirmClickListener(EmailInputDialog dialog, EmailInputDialog.OnConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        CharSequence email = dialog.emailField.getText();
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            dialog.emailField.setError(dialog.getContext().getString(R.string.error_invalid_email));
            return;
        }
        EmailInputDialog.startSendEmailService(dialog);
        if (listener != null) {
            listener.onConfirm();
        }
        dialog.dismiss();
    }
}
