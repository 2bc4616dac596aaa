package app.core;

/**
 * A bracelet's transmit power setting and how far, in metres, it reaches at each power level
 * (levels as in PowerLevel; OFF and UNKNOWN count as the lowest, so a range is never 0).
 */
public final class TransmitPower {

    private static final int[] RANGES = {2, 2, 5, 10, 15, 20, 30, 40};

    public final int level;

    private TransmitPower(int level) {
        this.level = level;
    }

    /**
     * The power level to write to a bracelet.
     */
    public static TransmitPower of(int level) {
        return new TransmitPower(level);
    }

    public static int getRange(int level) {
        return RANGES[Math.max(0, Math.min(level, RANGES.length - 1))];
    }

    public static int getMaxDistance(int level) {
        return getRange(level);
    }

    /**
     * The range of the power level that transmits at this RSSI.
     */
    public static int getRangeForRssi(int rssi) {
        return getRange(PowerLevel.fromRssi(rssi).level);
    }
}
