package app.core;

/**
 * Where a watched bracelet stands, as stored in bracelets_range_state.
 */
public enum RangeState {

    UNKNOWN(0),
    IN_RANGE(1),
    OUT_OF_RANGE(2),
    MISSING(3),
    SNOOZED(4);

    public final int value;

    RangeState(int value) {
        this.value = value;
    }

    /**
     * Never null: a value that matches no state gives UNKNOWN.
     */
    public static RangeState fromValue(int value) {
        for (RangeState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return UNKNOWN;
    }
}
