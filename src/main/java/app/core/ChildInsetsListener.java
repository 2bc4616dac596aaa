/*
 * Callback contract that hands window insets, as an untyped object, to a child together with
 * whether a top inset is present.
 */
package app.core;

public interface ChildInsetsListener {

    void setChildInsets(final Object insets, final boolean hasTopInset);

}
