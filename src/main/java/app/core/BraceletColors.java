package app.core;

import android.graphics.Color;

/**
 * The palette a bracelet's colour is picked from; the first one is the default of a new bracelet.
 */
public enum BraceletColors {
    INSTANCE;

    private static final String[] COLORS = {
            "#a6df4d", "#fd9d13", "#fdc313",
            "#61d3e4", "#6597fb", "#08adae",
            "#b492ec", "#f984ed", "#fd547e"
    };

    /**
     * A new array on every call, in grid order (three per row).
     */
    public int[] get() {
        int[] colors = new int[COLORS.length];
        for (int i = 0; i < COLORS.length; i++) {
            colors[i] = Color.parseColor(COLORS[i]);
        }
        return colors;
    }
}
