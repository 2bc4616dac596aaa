/*
 * Drawable wrapper that passes jumpToCurrentState through to the wrapped drawable, so pending
 * state transitions on that drawable are skipped.
 */
package app.core;

import android.graphics.drawable.Drawable;

class JumpableDrawableWrapper extends android.support.v7.graphics.drawable.DrawableWrapper {
    JumpableDrawableWrapper(Drawable wrapped) {
        super(wrapped);
    }

    @Override
    public void jumpToCurrentState() {
        getWrappedDrawable().jumpToCurrentState();
    }
}
