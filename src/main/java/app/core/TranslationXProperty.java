package app.core;

import android.view.View;

import com.nineoldandroids.util.FloatProperty;
import com.nineoldandroids.view.animation.AnimatorProxy;

final class TranslationXProperty extends FloatProperty<Object> {
    TranslationXProperty(String name) {
        super(name);
    }

    @Override
    public final Float get(Object target) {
        return AnimatorProxy.wrap((View)target).getTranslationX();
    }

    /**
     * Acts only on a change: the proxy notes the old area, stores the value and invalidates; a
     * cleared view reference is skipped.
     */
    @Override
    public final void setValue(Object target, float value) {
        AnimatorProxy.wrap((View)target).setTranslationX(value);
    }
}
