/*
 * Minimal view contract: report whether nested scrolling is enabled, and stop it.
 */
package app.core;

public abstract interface NestedScrollChild
{
    public abstract boolean isNestedScrollingEnabled();

    public abstract void stopNestedScroll();
}
