package app.core;

import android.graphics.Rect;

class TopInsetAdjuster implements RectAdjuster {
    final TooltipController owner;

    TopInsetAdjuster(TooltipController controller) {
        this.owner = controller;
    }

    @Override
    public void applyTopOffset(Rect rect) {
        rect.top = this.owner.offsetTop(rect.top);
    }
}
