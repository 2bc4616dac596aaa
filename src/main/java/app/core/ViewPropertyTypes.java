/*
 * Eleven adapters let a nineoldandroids animator drive a View attribute through a property object
 * rather than by a reflected method name. Each get asks AnimatorProxy.wrap for the view's proxy
 * and returns the boxed value; each setValue passes the primitive straight to that proxy. Ten are
 * float properties and ScrollXProperty is an int one. Targets are typed Object but cast to View,
 * so any other target throws ClassCastException.
 */
package app.core;

import android.view.View;

import com.nineoldandroids.util.FloatProperty;
import com.nineoldandroids.util.IntProperty;
import com.nineoldandroids.view.animation.AnimatorProxy;

/*
 * The view properties of ViewProperties that have no file of their own: each reads and writes one
 * value through the view's AnimatorProxy, like TranslationXProperty.
 */

final class PivotXProperty extends FloatProperty<Object> {
    /**
     * The name is only the label the base property reports; it does not select the attribute.
     */
    PivotXProperty(String name) {
        super(name);
    }

    @Override
    public Float get(Object target) {
        return AnimatorProxy.wrap((View) target).getPivotX();
    }

    @Override
    public void setValue(Object target, float value) {
        // setValue takes an unboxed float, the path animators use to avoid allocating a Float each
        // frame.
        AnimatorProxy.wrap((View) target).setPivotX(value);
    }
}

final class PivotYProperty extends FloatProperty<Object> {
    PivotYProperty(String name) {
        super(name);
    }

    @Override
    public Float get(Object target) {
        // Pivot values are offsets from the view's top-left corner that rotations and scales turn
        // around.
        return AnimatorProxy.wrap((View) target).getPivotY();
    }

    @Override
    public void setValue(Object target, float value) {
        AnimatorProxy.wrap((View) target).setPivotY(value);
    }
}

final class TranslationYProperty extends FloatProperty<Object> {
    TranslationYProperty(String name) {
        super(name);
    }

    @Override
    public Float get(Object target) {
        // Translation is an offset added to the laid-out position, not a position itself.
        return AnimatorProxy.wrap((View) target).getTranslationY();
    }

    @Override
    public void setValue(Object target, float value) {
        AnimatorProxy.wrap((View) target).setTranslationY(value);
    }
}

final class RotationProperty extends FloatProperty<Object> {
    RotationProperty(String name) {
        super(name);
    }

    @Override
    public Float get(Object target) {
        // Rotation is in degrees around the axis facing the viewer; RotationX and RotationY tilt
        // the view instead.
        return AnimatorProxy.wrap((View) target).getRotation();
    }

    @Override
    public void setValue(Object target, float value) {
        AnimatorProxy.wrap((View) target).setRotation(value);
    }
}

final class RotationXProperty extends FloatProperty<Object> {
    RotationXProperty(String name) {
        super(name);
    }

    @Override
    public Float get(Object target) {
        return AnimatorProxy.wrap((View) target).getRotationX();
    }

    @Override
    public void setValue(Object target, float value) {
        AnimatorProxy.wrap((View) target).setRotationX(value);
    }
}

final class RotationYProperty extends FloatProperty<Object> {
    RotationYProperty(String name) {
        super(name);
    }

    @Override
    public Float get(Object target) {
        return AnimatorProxy.wrap((View) target).getRotationY();
    }

    @Override
    public void setValue(Object target, float value) {
        AnimatorProxy.wrap((View) target).setRotationY(value);
    }
}

final class ScaleXProperty extends FloatProperty<Object> {
    ScaleXProperty(String name) {
        super(name);
    }

    @Override
    public Float get(Object target) {
        // A scale of 1 is the view's natural size, and the scale is applied around the pivot.
        return AnimatorProxy.wrap((View) target).getScaleX();
    }

    @Override
    public void setValue(Object target, float value) {
        AnimatorProxy.wrap((View) target).setScaleX(value);
    }
}

final class ScaleYProperty extends FloatProperty<Object> {
    ScaleYProperty(String name) {
        super(name);
    }

    @Override
    public Float get(Object target) {
        return AnimatorProxy.wrap((View) target).getScaleY();
    }

    @Override
    public void setValue(Object target, float value) {
        AnimatorProxy.wrap((View) target).setScaleY(value);
    }
}

/**
 * Scroll offsets are whole pixels, hence an int property with an unboxed int setValue.
 */
final class ScrollXProperty extends IntProperty<Object> {
    ScrollXProperty(String name) {
        super(name);
    }

    @Override
    public Integer get(Object target) {
        return AnimatorProxy.wrap((View) target).getScrollX();
    }

    @Override
    public void setValue(Object target, int value) {
        AnimatorProxy.wrap((View) target).setScrollX(value);
    }
}

final class XProperty extends FloatProperty<Object> {
    XProperty(String name) {
        super(name);
    }

    @Override
    public Float get(Object target) {
        // X is the left edge plus the x translation, so setting it changes the translation, not
        // the layout.
        return AnimatorProxy.wrap((View) target).getX();
    }

    @Override
    public void setValue(Object target, float value) {
        AnimatorProxy.wrap((View) target).setX(value);
    }
}

final class YProperty extends FloatProperty<Object> {
    YProperty(String name) {
        super(name);
    }

    @Override
    public Float get(Object target) {
        // Y pairs with the top edge and y translation in the same way.
        return AnimatorProxy.wrap((View) target).getY();
    }

    @Override
    public void setValue(Object target, float value) {
        AnimatorProxy.wrap((View) target).setY(value);
    }
}
