package app.core;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.astuetz.PagerSlidingTabStrip;

public final class TabStripLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
  private PagerSlidingTabStrip tabStrip;

  public TabStripLayoutListener2(PagerSlidingTabStrip tabStrip) {
    this.tabStrip = tabStrip;
  }

  @SuppressWarnings("deprecation")
public final void onGlobalLayout() {
    // getChildAt returns null for an empty strip, which fails below only when the ˏ branch runs.
    View tabView = PagerSlidingTabStrip.ˋ(tabStrip).getChildAt(0);
    // The listener removes itself first, so the work runs once per registration. Below API 16 only
    // the deprecated removal method exists.
    if (Build.VERSION.SDK_INT < 16) {
      tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    } else {
      tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
    if (PagerSlidingTabStrip.ˏ(tabStrip)) {
      // Half the first tab's width. A 1000px strip with a 200px tab gives 500 - 100 = 400.
      int tabWidth = tabView.getWidth() / 2;
      PagerSlidingTabStrip.ˊ(tabStrip, PagerSlidingTabStrip.ˋ(tabStrip, tabStrip.getWidth() / 2 - tabWidth));
    }
    tabStrip.setPadding(PagerSlidingTabStrip.ᐝ(tabStrip), tabStrip.getPaddingTop(), PagerSlidingTabStrip.ʻ(tabStrip), tabStrip.getPaddingBottom());
    // Filled in only while still 0: half the strip width minus ᐝ.
    if (PagerSlidingTabStrip.ʼ(tabStrip) == 0) {
      PagerSlidingTabStrip.ˎ(tabStrip, tabStrip.getWidth() / 2 - PagerSlidingTabStrip.ᐝ(tabStrip));
    }
    PagerSlidingTabStrip.ˏ(tabStrip, PagerSlidingTabStrip.ˊ(tabStrip).ˋ);
    PagerSlidingTabStrip.ˊ(tabStrip, 0.0f);
    PagerSlidingTabStrip.ˊ(tabStrip, PagerSlidingTabStrip.ʽ(tabStrip), 0);
    PagerSlidingTabStrip.ᐝ(tabStrip, PagerSlidingTabStrip.ʽ(tabStrip));
  }
}
