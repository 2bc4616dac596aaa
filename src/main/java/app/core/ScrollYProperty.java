package app.core;

import android.view.View;

import com.nineoldandroids.util.IntProperty;
import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Property for the vertical scroll position of the referenced view.
 */
final class ScrollYProperty extends IntProperty<Object> {

    /**
     * Constructor.
     *
     * @param name name of the property.
     */
    ScrollYProperty(final String name) {
        super(name);
    }

    @Override
    public final Integer get(final Object bean) {
        // The view is read through a reference that may have been cleared. A cleared view reads as
        // 0 and ignores writes.
        return AnimatorProxy.wrap((View) bean).getScrollY();
    }

    @Override
    public final void setValue(final Object bean, final int value) {
        // Only the vertical position changes. The current horizontal scroll stays as it is.
        AnimatorProxy.wrap((View) bean).setScrollY(value);
    }

}
