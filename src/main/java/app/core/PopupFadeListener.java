package app.core;

import android.view.View;

class PopupFadeListener extends AnimatorListenerBase {
    final PopupShower owner;

    PopupFadeListener(PopupShower popupShower) {
        this.owner = popupShower;
    }

    @Override
    public void onAnimationStart(View view) {
        this.owner.owner.anchor.setVisibility(0);
    }

    @Override
    public void onAnimationEnd(View view) {
        ViewCompatHelper.setAlpha(this.owner.owner.anchor, 1.0f);
        this.owner.owner.animator.setListener(null);
        this.owner.owner.animator = null;
    }
}
