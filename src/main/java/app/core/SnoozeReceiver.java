package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The alarm was snoozed (SnoozeService): the alarm screen closes, which stops its sound.
 */
final class SnoozeReceiver extends BroadcastReceiver {

    private final BraceletAlarmActivity activity;

    SnoozeReceiver(BraceletAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
