package app.core;

import android.graphics.drawable.Drawable;

class JumpableDrawableWrapper extends DrawableWrapperBase {
    JumpableDrawableWrapper(Drawable wrapped) {
        super(wrapped);
    }

    @Override
    public void jumpToCurrentState() {
        this.wrapped.jumpToCurrentState();
    }
}
