/*
 * Shows a titled message with a single OK button and returns the dialog already on screen;
 * showAlert is a second name for the same call.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Plain message dialogs with a title, a text and one OK button.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A null onOk still gives a working OK button, which only closes the dialog.
     */
    public static AlertDialog showMessage(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }

    public static AlertDialog showAlert(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        return showMessage(context, title, message, onOk);
    }
}
