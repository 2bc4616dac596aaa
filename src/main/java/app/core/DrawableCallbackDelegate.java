/*
 * Forwards every redraw and scheduling request a drawable receives to another drawable's own
 * self-methods. The delegate's own callback then handles those requests, so changes in an inner
 * drawable reach whatever hosts the outer one. It keeps no state besides the target drawable.
 */
package app.core;

import android.graphics.drawable.Drawable;

final class DrawableCallbackDelegate implements Drawable.Callback {
    final Drawable delegate;

    DrawableCallbackDelegate(Drawable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        delegate.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long delay) {
        delegate.scheduleSelf(runnable, delay);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        delegate.unscheduleSelf(runnable);
    }
}
