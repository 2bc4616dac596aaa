package app.core;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Animates a showcase overlay out of sight.
 */
public interface ShowcaseAnimator {
    void fadeOut(MaterialShowcaseView showcaseView, long duration, OnFadeOutFinished onFadeOutFinished);
}
