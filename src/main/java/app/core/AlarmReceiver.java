package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import be.fennetia.mybino.R;

/**
 * Result of reporting a bracelet missing (SetAlarm) for the alarm screen: on failure the error is
 * shown and the report button comes back.
 */
final class AlarmReceiver extends BroadcastReceiver {

    private final BraceletAlarmActivity activity;

    AlarmReceiver(BraceletAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getBooleanExtra("extra_success", false)) {
            ErrorHelper.showError(activity);
            activity.findViewById(R.id.alarmSentLayout).setVisibility(View.GONE);
            activity.findViewById(R.id.alarmRaiseLayout).setVisibility(View.VISIBLE);
        }
    }
}
