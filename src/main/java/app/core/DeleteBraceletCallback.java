/*
 * Handles the answers of a delete confirmation dialog for the register activity. On confirm, if
 * location permission is granted, it starts the delete service with the activity's braceletId and
 * shows a spinner; otherwise it shows an error. Declining defers to the base listener.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import be.fennetia.mybino.register.service.DeleteBraceletIntentService;

final class DeleteBraceletCallback
  extends ConfirmDialog.ConfirmDialogListener
{
  private RegisterActivity activity;
  
  DeleteBraceletCallback(RegisterActivity paramRegisterActivity)
  {
    activity = paramRegisterActivity;
  }
  
  @Override
  public final void onPositive(ConfirmDialog paramConfirmDialog)
  {
    if (Permissions.LocationPermission.isGranted(activity.getApplicationContext()))
    {
      Bundle localBundle = new Bundle();
      localBundle.putLong("extra_bracelet_id", activity.braceletId);
      Intent localIntent = new Intent(activity, DeleteBraceletIntentService.class);
      localIntent.putExtras(localBundle);
      activity.startService(localIntent);
      // The dialog is stored on the activity, so it outlives this callback. setCancelable(false)
      // means the back key can't close it.
      activity.progressDialog = new ProgressDialog(activity);
      activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      activity.progressDialog.setMessage(activity.getString(R.string.bracelet_delete_progress));
      activity.progressDialog.setIndeterminate(true);
      activity.progressDialog.setCancelable(false);
      activity.progressDialog.show();
      return;
    }
    ErrorHelper.showError(activity);
  }
  
  @Override
  public final void onNegative(ConfirmDialog paramConfirmDialog)
  {
    super.onNegative(paramConfirmDialog);
  }
}
