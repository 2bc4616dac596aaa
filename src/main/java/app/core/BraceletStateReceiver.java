/*
 * Turns proximity broadcasts into screen changes on the ProximityActivity it was built with. The
 * known-bracelet action shows the missing-bracelet screen with the intent's extras, and the
 * unknown-bracelet action shows an error. The checking and stopped-scan actions also broadcast a
 * change-interval command with interval 0.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import be.fennetia.mybino.R;
import be.fennetia.mybino.register.NearScanFragment;

final class BraceletStateReceiver extends BroadcastReceiver {

   /**
    * Source of the fragment manager and the sender of the command broadcasts.
    */
   private ProximityActivity activity;

   BraceletStateReceiver(ProximityActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      Bundle extras = intent.getExtras();
      NearScanFragment nearScanFragment;
      Intent newIntent;

      // Any action other than the four cases below falls to default and does nothing.
      switch (intent.getAction()) {
         case "be.fennetia.mybino.proximiyt.known_bracelet":
            ProximityActivity.showMissingBraceletFragment(this.activity, extras);
            return;
         case "be.fennetia.mybino.proximity.unknown_bracelet":
            ProximityActivity.showScanErrorFragment(this.activity, R.string.warning_unknown_bracelet);
            return;
         case "be.fennetia.mybino.proximity.checking_bracelet":
            // The fragment is updated only if one with this tag is found; the command below is
            // sent either way.
            nearScanFragment = (NearScanFragment) this.activity.getSupportFragmentManager().findFragmentByTag("near_scan_fragment");
            if (nearScanFragment != null) {
               nearScanFragment.setState(NearScanFragment.STATE_CHECK_KNOWN_BRACELET);
            }
            // Built the same way as the command at the end of the stopped-scan case.
            newIntent = new Intent("be.fennetia.mybino.proximity.command");
            newIntent.putExtra("extra_command", "command_change_interval");
            newIntent.putExtra("extra_interval", 0);
            this.activity.sendBroadcast(newIntent);
            return;
         case "be.fennetia.mybino.proximity.stopped_near_scan":
            // A missing extra defaults to 0, which, like any code other than 1 to 4, shows the
            // generic location warning.
            // 4 = no location permission, 2 = timeout or failed server check (see BeaconService)
            int error = intent.getIntExtra("near_scan_error", 0);
            if (error == 4) {
               ProximityActivity.showScanErrorFragment(this.activity, R.string.warning_loc_disabled);
            } else if (error == 2) {
               ProximityActivity.showScanErrorFragment(this.activity, R.string.warning_scan_paused);
            } else if (error != 1) {
               // Only error 3 gets the network-location message; for example 1, 4, 0 or 7 all show
               // warning_loc_disabled.
               if (error == 3) {
                  ProximityActivity.showScanErrorFragment(this.activity, R.string.warning_network_loc_disabled);
               } else {
                  ProximityActivity.showScanErrorFragment(this.activity, R.string.warning_loc_disabled);
               }
            } else {
               ProximityActivity.showScanErrorFragment(this.activity, R.string.warning_loc_disabled);
            }
            // The interval command is sent after the warning, whatever the error code was.
            newIntent = new Intent("be.fennetia.mybino.proximity.command");
            newIntent.putExtra("extra_command", "command_change_interval");
            newIntent.putExtra("extra_interval", 0);
            this.activity.sendBroadcast(newIntent);
            break;
         default:
            break;
      }
   }
}
