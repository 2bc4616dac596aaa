package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.altbeacon.beacon.Region;

/**
 * Local action_alarm_started: the alarm of a region went off, so its miss count starts again and
 * no other alarm stays scheduled for it.
 */
final class AlarmStartedReceiver extends BroadcastReceiver {

    private final BeaconService service;

    AlarmStartedReceiver(BeaconService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Region region = intent.getParcelableExtra("region");
        if (region != null) {
            service.missCounts.remove(region.getUniqueId());
            BeaconService.cancelAlarm(service, region);
        }
    }
}
