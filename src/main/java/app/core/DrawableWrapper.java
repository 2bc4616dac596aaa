/*
 * Wraps another Drawable and forwards drawing, bounds, state, level, tint, hotspot and size
 * queries to it, so callers can treat the wrapper as the inner drawable. The wrapper registers
 * itself as the inner drawable's callback, which routes invalidation and scheduling requests from
 * the inner drawable up to whatever holds the wrapper. Tint, hotspot, auto-mirror and
 * jump-to-state calls go through DrawableCompat, which covers API levels where Drawable lacks
 * those methods.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * Forwarding methods use this field without a null check, so a drawable must be set before any
     * of them is called.
     */
    private Drawable wrappedDrawable;

    /**
     * Goes through setWrappedDrawable so that the callback link is made from the start.
     */
    public DrawableWrapper(Drawable wrappedDrawable) {
        setWrappedDrawable(wrappedDrawable);
    }

    public void draw(Canvas canvas) {
        wrappedDrawable.draw(canvas);
    }

    /**
     * Bounds set on the wrapper are pushed into the inner drawable, so it draws in the same
     * rectangle.
     */
    protected void onBoundsChange(Rect bounds) {
        wrappedDrawable.setBounds(bounds);
    }

    public void setChangingConfigurations(int configs) {
        wrappedDrawable.setChangingConfigurations(configs);
    }

    public int getChangingConfigurations() {
        return wrappedDrawable.getChangingConfigurations();
    }

    public void setDither(boolean dither) {
        wrappedDrawable.setDither(dither);
    }

    public void setFilterBitmap(boolean filter) {
        wrappedDrawable.setFilterBitmap(filter);
    }

    public void setAlpha(int alpha) {
        wrappedDrawable.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        wrappedDrawable.setColorFilter(cf);
    }

    public boolean isStateful() {
        return wrappedDrawable.isStateful();
    }

    public boolean setState(int[] state) {
        return wrappedDrawable.setState(state);
    }

    public int[] getState() {
        return wrappedDrawable.getState();
    }

    public void jumpToCurrentState() {
        DrawableCompat.jumpToCurrentState(wrappedDrawable);
    }

    public Drawable getCurrent() {
        return wrappedDrawable.getCurrent();
    }

    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || wrappedDrawable.setVisible(visible, restart);
    }

    public int getOpacity() {
        return wrappedDrawable.getOpacity();
    }

    public Region getTransparentRegion() {
        return wrappedDrawable.getTransparentRegion();
    }

    public int getIntrinsicWidth() {
        return wrappedDrawable.getIntrinsicWidth();
    }

    public int getIntrinsicHeight() {
        return wrappedDrawable.getIntrinsicHeight();
    }

    public int getMinimumWidth() {
        return wrappedDrawable.getMinimumWidth();
    }

    public int getMinimumHeight() {
        return wrappedDrawable.getMinimumHeight();
    }


    public boolean getPadding(Rect padding) {
        return wrappedDrawable.getPadding(padding);
    }

    /**
     * The inner drawable calls this. Invalidating the wrapper instead makes the owning view
     * redraw, because that view only knows the wrapper.
     */
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    /**
     * Scheduling requests from the inner drawable are rerouted through the wrapper's own callback,
     * whichever drawable asked.
     */
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    /**
     * Drawable.setLevel on the wrapper reaches this hook, and returning the inner result tells the
     * caller whether a redraw is needed.
     */
    protected boolean onLevelChange(int level) {
        return wrappedDrawable.setLevel(level);
    }

    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(wrappedDrawable, mirrored);
    }

    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(wrappedDrawable);
    }

    @Override
    public void setTint(int tintColor) {
        DrawableCompat.setTint(wrappedDrawable, tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(wrappedDrawable, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrappedDrawable, tintMode);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(wrappedDrawable, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(wrappedDrawable, left, top, right, bottom);
    }

    /**
     * Clears the old inner drawable's callback first, so it can no longer invalidate this wrapper,
     * then attaches this wrapper to the new one; passing null leaves nothing wrapped.
     */
    public void setWrappedDrawable(Drawable drawable) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setCallback(null);
        }

        wrappedDrawable = drawable;

        if (drawable != null) {
            drawable.setCallback(this);
        }
    }
}
