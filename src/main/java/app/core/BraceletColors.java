package app.core;

/**
 * The palette a bracelet's colour is picked from (AlertController.AlertParams' palette); the first
 * one is the default of a new bracelet.
 */
public enum BraceletColors {
    INSTANCE;

    /**
     * A new array on every call, in grid order (three per row).
     */
    public int[] get() {
        return AlertController.AlertParams.getPaletteColors();
    }
}
