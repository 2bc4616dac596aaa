/*
 * Fades a showcase view to full transparency over the given duration with an accelerate-decelerate
 * curve, and reports the end of the fade through an AnimatorEndListener that wraps the caller's
 * OnFadeOutFinished.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public final class FadeOutAnimator implements ShowcaseAnimator {

    private final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public final void fadeOut(MaterialShowcaseView materialShowcaseView, long duration, OnFadeOutFinished onFadeOutFinished) {
        // With a single target value, ObjectAnimator animates from the view's current alpha down
        // to 0.
        ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(materialShowcaseView, "alpha", new float[]{0.0f});
        hideAnimation.setDuration(duration).addListener(new AnimatorEndListener(this, onFadeOutFinished));
        hideAnimation.start();
    }
}
