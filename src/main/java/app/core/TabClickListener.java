package app.core;

import android.view.View;

import com.astuetz.PagerSlidingTabStrip;

public final class TabClickListener implements View.OnClickListener {
  private int position;
  private PagerSlidingTabStrip tabStrip;

  public TabClickListener(PagerSlidingTabStrip tabStrip, int position) {
    this.tabStrip = tabStrip;
    this.position = position;
  }

  /**
   * Clicking a tab other than the pager's current item switches the pager to it. Clicking the
   * current tab leaves the item unchanged.
   */
  public final void onClick(View v) {
    if (PagerSlidingTabStrip.ˊ(tabStrip).ˋ != position) {
      View currentTab = PagerSlidingTabStrip.ˋ(tabStrip).getChildAt(PagerSlidingTabStrip.ˊ(tabStrip).ˋ);
      PagerSlidingTabStrip.ˊ(tabStrip, currentTab);
      PagerSlidingTabStrip.ˊ(tabStrip).setCurrentItem(position);
    } else if (PagerSlidingTabStrip.ˎ(tabStrip) != null) {
      PagerSlidingTabStrip.ˎ(tabStrip);
    }
  }
}
