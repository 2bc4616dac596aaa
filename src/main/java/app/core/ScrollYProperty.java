package app.core;

import android.view.View;

/**
 * Property for the vertical scroll position of the referenced view.
 */
final class ScrollYProperty extends PropertyBase {

    /**
     * Constructor.
     *
     * @param name name of the property.
     */
    ScrollYProperty(final String name) {
        super(name);
    }

    @Override
    public final Number getValue(final Object bean) {
        // The view is read through a reference that may have been cleared. A cleared view reads as
        // 0 and ignores writes.
        final View node = ViewRefHelper.of((View) bean).ref.get();
        return node == null ? 0 : node.getScrollY();
    }

    @Override
    public final void setValue(final Object bean, final int value) {
        final View node = ViewRefHelper.of((View) bean).ref.get();
        if (node != null) {
            // Only the vertical position changes. The current horizontal scroll stays as it is.
            node.scrollTo(node.getScrollX(), value);
        }
    }

}
