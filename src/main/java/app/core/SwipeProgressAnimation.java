package app.core;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwipeProgressAnimation extends Animation {
  final SwipeRefreshLayout refreshLayout;

  public SwipeProgressAnimation(SwipeRefreshLayout refreshLayout) {
    this.refreshLayout = refreshLayout;
  }

  public final void applyTransformation(float paramFloat, Transformation paramTransformation) {
    int i = !SwipeRefreshLayout.ι(this.refreshLayout)
        ? (int)(SwipeRefreshLayout.ʾ(this.refreshLayout) - Math.abs(this.refreshLayout.ˋ))
        : (int) SwipeRefreshLayout.ʾ(this.refreshLayout);
    // Linear interpolation from the starting offset to i as paramFloat goes from 0 to 1. For
    // example, 0 to 100 at 0.5 gives 50.
    int j = this.refreshLayout.ˊ + (int)((i - this.refreshLayout.ˊ) * paramFloat);
    SwipeRefreshLayout.ˊ(this.refreshLayout, j - SwipeRefreshLayout.ᐝ(this.refreshLayout).getTop(), false);
    ProgressDrawable.Ring ring = SwipeRefreshLayout.ˋ(this.refreshLayout).ring;
    // The ring shrinks from full size to zero, and it is redrawn only when the scale actually
    // changes.
    float scale = 1.0F - paramFloat;
    if (scale != ring.scale) {
      ring.scale = scale;
      ring.callback.invalidateDrawable(null);
    }
  }
}
