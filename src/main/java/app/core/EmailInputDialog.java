package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class EmailInputDialog extends BaseDialog {
  MaterialEditText emailField;
  private AccountLoginActivity listener;

  // Hands the entered e-mail address to the service that sends it.
  static void startSendEmailService(EmailInputDialog dialog) {
    Intent intent = new Intent(dialog.getContext(), SendEmailService.class);
    Bundle extras = new Bundle();
    // Reads the field when the service starts, so later edits in the dialog are included.
    extras.putString("extra_email", dialog.emailField.getText().toString());
    intent.putExtras(extras);
    dialog.getContext().startService(intent);
  }

  public EmailInputDialog(AccountLoginActivity context, String emailAddress, AccountLoginActivity onConfirmListener) {
    super(context);
    setContentView(R.layout.dialog_send_email);
    this.listener = onConfirmListener;
    this.emailField = findViewById(R.id.dialEmailInput);
    if (!TextUtils.isEmpty(emailAddress)) {
      this.emailField.setText(emailAddress);
      // Puts the cursor after the prefilled address instead of at its start.
      this.emailField.setSelection(this.emailField.getText().length());
    }
    ((Button) findViewById(R.id.dialConfirmButton)).setOnClickListener(new ConfirmClickListener(this, onConfirmListener));
    ((Button) findViewById(R.id.dialCancelButton)).setOnClickListener(new CancelClickListener(this));
    // The keyboard opens with the dialog.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(getWindow().getAttributes());
    // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: full width, with height fitted to the content.
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    getWindow().setAttributes(layoutParams);
  }

  public final void dismiss() {
    // The keyboard is hidden through the field's window token before the dialog closes and the
    // token is gone.
    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.emailField.getWindowToken(), 0);
    super.dismiss();
  }

  public static abstract interface OnConfirmListener {
    public abstract void onConfirm();
  }
}
