/*
 * Thin static pass-throughs to View and ValueAnimator methods, giving code in the package one
 * place to reach view transforms, layer type and measurement state. Each method calls the
 * framework method directly with the same arguments and returns its result unchanged.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

class ViewCompatUtils {
    /**
     * Returns the animation frame interval in milliseconds, which is shared by all ValueAnimators
     * in the process.
     */
    static long getFrameDelay() {
        return ValueAnimator.getFrameDelay();
    }

    public static float getAlpha(View target) {
        return target.getAlpha();
    }

    public static void setLayerType(View target, int layerType, Paint inPaint) {
        target.setLayerType(layerType, inPaint);
    }

    public static int getLayerType(View v) {
        return v.getLayerType();
    }

    /**
     * Example: size 150 with an AT_MOST spec of 100 returns 100 with MEASURED_STATE_TOO_SMALL set.
     * An EXACTLY spec returns the spec size, and UNSPECIFIED returns size.
     */
    public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
        return View.resolveSizeAndState(size, measureSpec, childMeasuredState);
    }

    /**
     * The returned int holds the measured width in its low bits and state flags such as
     * MEASURED_STATE_TOO_SMALL in its high bits.
     */
    public static int getMeasuredWidthAndState(View view) {
        return view.getMeasuredWidthAndState();
    }

    public static int getMeasuredHeightAndState(View view) {
        return view.getMeasuredHeightAndState();
    }

    public static int getMeasuredState(View view) {
        return view.getMeasuredState();
    }

    public static float getTranslationX(View target) {
        return target.getTranslationX();
    }

    public static float getTranslationY(View target) {
        return target.getTranslationY();
    }

    public static float getScaleX(View target) {
        return target.getScaleX();
    }

    public static void setTranslationX(View target, float accumulatedOffset) {
        target.setTranslationX(accumulatedOffset);
    }

    public static void setTranslationY(View target, float accumulatedOffset) {
        target.setTranslationY(accumulatedOffset);
    }

    public static void setAlpha(View v, float alpha) {
        v.setAlpha(alpha);
    }

    public static void setScaleX(View target, float scaleX) {
        target.setScaleX(scaleX);
    }

    public static void setScaleY(View target, float scaleY) {
        target.setScaleY(scaleY);
    }

    public static void jumpDrawablesToCurrentState(View view) {
        view.jumpDrawablesToCurrentState();
    }

    public static void setSaveFromParentEnabled(View view, boolean enabled) {
        view.setSaveFromParentEnabled(enabled);
    }

    public static void setActivated(View view, boolean activated) {
        view.setActivated(activated);
    }
}
