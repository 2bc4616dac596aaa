package app.core;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class RefreshAnimation extends Animation {
    final SwipeRefreshLayout layout;

    public RefreshAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        this.layout = swipeRefreshLayout;
    }

    @Override
    public final void applyTransformation(float f, Transformation transformation) {
        // Passes ʿ scaled by (1 - f): 40 at f = 0.5 gives 20, and f = 1 gives 0.
        SwipeRefreshLayout.ˊ(this.layout, SwipeRefreshLayout.ʿ(this.layout) + (((float) (-SwipeRefreshLayout.ʿ(this.layout))) * f));
        SwipeRefreshLayout.ˋ(this.layout, f);
    }
}
