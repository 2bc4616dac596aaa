/*
 * Applies a value read from a bracelet characteristic within the owning activity. A battery level
 * refreshes the battery display and is stored in the bracelet's row. A config value is stored,
 * scaled, as the interval, and a value from the write characteristic is ignored.
 */
package app.core;

import android.content.ContentValues;

final class ValueReadRunnable implements Runnable {
    private BraceletDetailActivity owner;
    private ReadRequest request;
    private int value;

    ValueReadRunnable(BraceletDetailActivity owner, ReadRequest request, int value) {
        this.owner = owner;
        this.request = request;
        this.value = value;
    }

    @Override
    public final void run() {
        new StringBuilder("onValueRead (line 279): ").append(this.request.characteristic.toString())
                .append(", value: ").append(this.value);
        // Matched by comparing UUID strings, while the other branches call equals directly on the
        // characteristic.
        if (this.request.characteristic.toString().equals(BleGattManager.BATTERY_LEVEL_UUID.toString())) {
            this.owner.updateBattery();
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("braclets_battery", value);
            new StringBuilder("onValueRead (line 358): read battery: ").append(value)
                    .append(", id:")
                    .append(owner.braceletId);

            // Updates only the row whose bracelets_id equals the activity's braceletId.
            owner.getContentResolver().update(BraceletContract.BRACELET_URI, contentvalues, "bracelets_id = ?", new String[]{
                    String.valueOf(owner.braceletId)
            });
        } else if (this.request.characteristic.equals(BleGattManager.DATA_WRITE_UUID)) {
            // nothing is stored for the write characteristic
        } else if (this.request.characteristic.equals(BleGattManager.CONFIG_UUID)) {
            ContentValues contentvalues = new ContentValues();
            // Stores the read value times 100; for example, a read of 5 stores 500.
            contentvalues.put("bracelets_interval", 100 * this.value);

            owner.getContentResolver().update(BraceletContract.BRACELET_URI, contentvalues, "bracelets_id = ?", new String[]{
                    String.valueOf(owner.braceletId)
            });
        }
    }
}
