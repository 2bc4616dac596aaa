/*
 * Handles the password-reset result broadcast for the login activity by showing a success or
 * failure dialog, then hiding the login progress view.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ResetPasswordReceiver extends BroadcastReceiver
{
    private AccountLoginActivity owner;

    ResetPasswordReceiver(AccountLoginActivity activity)
    {
        owner = activity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        // A missing extra_success counts as false, so a broadcast without it shows the failure
        // message.
        if (intent.getBooleanExtra("extra_success", false))
        {
            // The owning activity replaces the receiver's context, so the dialog and its strings
            // come from that activity.
            context = owner;
            DialogUtils.showMessage(
                context,
                context.getString(R.string.reset_password_title),
                context.getString(R.string.reset_password_sent),
                null);
        }
        else
        {
            context = owner;
            DialogUtils.showMessage(
                context,
                context.getString(R.string.reset_password_title),
                context.getString(R.string.reset_password_failed),
                null);
        }
        // Runs after either outcome.
        owner.findViewById(R.id.login_progress).setVisibility(View.GONE);
    }
}
