package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Passes the end of a fade-out animation on to its OnFadeOutFinished.
 */
final class AnimatorEndListener extends AnimatorListenerAdapter {

    private final OnFadeOutFinished onFadeOutFinished;

    AnimatorEndListener(FadeOutAnimator animator, OnFadeOutFinished onFadeOutFinished) {
        this.onFadeOutFinished = onFadeOutFinished;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onFadeOutFinished.onFadeOutFinished();
    }
}
