package app.core;

import android.content.ContentValues;
import android.widget.SeekBar;

/**
 * The detection range slider: positions 0-3 are power levels 4-7. Moving it relabels the range;
 * letting go stores the level, writes it to the bracelet over BLE and sends it to the server.
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final BraceletDetailActivity activity;

    SeekBarListener(BraceletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BraceletDetailActivity.showPowerLabel(activity, seekBar);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int level = seekBar.getProgress() + 4;
        ContentValues values = new ContentValues();
        values.put("bracelets_power_level", level);
        activity.getContentResolver().update(BraceletContract.BRACELET_URI, values, "bracelets_id = ?",
                new String[]{String.valueOf(activity.braceletId)});
        if (activity.beacon != null) {
            BleGattManager.enqueue(new WritePowerRequest(activity.beacon, TransmitPower.of(level), activity));
        }
        BraceletDetailActivity.startUpdateService(activity);
    }
}
