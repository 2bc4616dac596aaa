package app.core;

import com.doomonafireball.betterpickers.radialtimepicker.RadialPickerLayout;

/**
 * Runnable that applies flags[0] to the picker layout. flags needs a non-null first element, or
 * run throws.
 */
public final class PickerUpdateTask implements Runnable {

    private RadialPickerLayout pickerLayout;
    private Boolean[] flags;

    public PickerUpdateTask(RadialPickerLayout pickerLayout, Boolean[] flags) {
        this.pickerLayout = pickerLayout;
        this.flags = flags;
    }

    @Override
    public final void run() {
        RadialPickerLayout.ˎ(pickerLayout);
        RadialPickerLayout.ˊ(pickerLayout, RadialPickerLayout.ˊ(pickerLayout, RadialPickerLayout.ˏ(pickerLayout), flags[0].booleanValue()));
        RadialPickerLayout.ᐝ(pickerLayout);
        pickerLayout.ˊ();
    }
}
