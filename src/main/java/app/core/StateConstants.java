/*
 * Holds two int constants, set to 1 and 2 in a static block; the protected constructor limits
 * construction to this package.
 */
package app.core;

public final class StateConstants
{
    // ================================= Constants =========================================
    public static final int VALUE_ONE;
    public static final int VALUE_TWO;

    static
    {
        VALUE_ONE = 1;
        VALUE_TWO = 2;
        int[] values = {1, 2};
    }

    protected StateConstants()
    {
        super();
    }
}
