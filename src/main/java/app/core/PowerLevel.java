/*
 * Pairs power levels 0 to 7, plus UNKNOWN, with RSSI values and converts between the two by exact
 * match.
 */
package app.core;

public enum PowerLevel {

    UNKNOWN(-1, 0),
    OFF(0, -115),
    ONE(1, -89),
    TWO(2, -86),
    THREE(3, -82),
    FOUR(4, -78),
    FIVE(5, -73),
    SIX(6, -68),
    SEVEN(7,-67);


    public final int level;
    public final int rssi;

    private PowerLevel(int level, int rssi) {
        this.level = level;
        this.rssi = rssi;
    }

    /**
     * fromRssi(0) returns UNKNOWN, because UNKNOWN's rssi is 0.
     */
    public static PowerLevel fromRssi(int rssi) {
        for (PowerLevel powerLevel : PowerLevel.values()) {
            if (powerLevel.rssi == rssi) {
                return powerLevel;
            }
        }

        // Any value not listed, such as rssi -80 or level 9, falls back to OFF, not UNKNOWN.
        return OFF;
    }

    public static PowerLevel fromLevel(int level) {
        for (PowerLevel powerLevel : PowerLevel.values()) {
            if (powerLevel.level == level) {
                return powerLevel;
            }
        }

        return OFF;
    }
}
