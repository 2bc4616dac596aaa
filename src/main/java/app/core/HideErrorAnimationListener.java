/*
 * Hides a number-picker error view when the animation it listens to ends; the start and repeat
 * callbacks do nothing.
 */
package app.core;

import android.view.View;
import android.view.animation.Animation;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerErrorTextView;

/**
 * Simple AnimationListener so the errorTextView can be set to invisible after fade
 */
public final class HideErrorAnimationListener implements Animation.AnimationListener {
    private NumberPickerErrorTextView errorView;

    HideErrorAnimationListener(NumberPickerErrorTextView numberPickerErrorTextView) {
        super();
        errorView = numberPickerErrorTextView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the view's space in the layout, so the widgets around
        // it do not move once the fade ends.
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
