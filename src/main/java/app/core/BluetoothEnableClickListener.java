/*
 * Handles a tutorial button that turns Bluetooth on. When the app holds Bluetooth permission, it
 * asks the default adapter to enable; if that request is accepted, it locks the button and shows
 * an "enabling" label.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.Button;

final class BluetoothEnableClickListener implements View.OnClickListener {

    private Button button;
    private TutorialPagerAdapter owner;

    BluetoothEnableClickListener(TutorialPagerAdapter owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    public final void onClick(View v) {
        if (PermissionChecker.hasBluetoothPermission(this.owner.activity)) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Nothing changes when the device has no adapter, when Bluetooth is already on, or
            // when enable() returns false, so the button stays clickable for another try.
            if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled() && bluetoothAdapter.enable()) {
                this.button.setClickable(false);
                this.button.setText(this.owner.activity.getString(R.string.tutorial_bluetooth_enabling));
            }
        }
    }
}
