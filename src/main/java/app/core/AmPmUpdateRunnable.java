package app.core;

import com.doomonafireball.betterpickers.radialtimepicker.RadialPickerLayout;

/**
 * Runnable for animation
 */
public final class AmPmUpdateRunnable implements Runnable {
    private RadialPickerLayout layout;

    public AmPmUpdateRunnable(RadialPickerLayout radialPickerLayout) {
        super();
        layout = radialPickerLayout;
    }

    @Override
    public final void run() {
        // Passes RadialPickerLayout.ˊ(layout) to setAmOrPmPressed, then invalidates so the new
        // state is drawn.
        RadialPickerLayout.ˋ(layout).setAmOrPmPressed(RadialPickerLayout.ˊ(layout));
        RadialPickerLayout.ˋ(layout).invalidate();
    }
}
