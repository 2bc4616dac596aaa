package app.core;

import android.view.View;

final class TranslationXProperty extends ViewProperty {
    TranslationXProperty(String name) {
        super(name);
    }

    @Override
    public final Number get(Object target) {
        return ViewRefHelper.get((View)target).translationX;
    }

    /**
     * Acts only on a change. Listeners get the previous flags before the new value is stored and
     * update runs; notification is skipped when the view reference returns null.
     */
    @Override
    public final void set(Object target, float value) {
        ViewRefHelper helper = ViewRefHelper.get((View)target);
        if (helper.translationX != value) {
            View view = helper.viewRef.get();
            if (view != null) {
                helper.notifyChange(helper.changeFlags, view);
            }
            helper.translationX = value;
            helper.update();
        }
    }
}
