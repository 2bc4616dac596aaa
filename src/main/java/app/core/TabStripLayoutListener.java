/*
 * A one-shot global layout listener: on the first layout pass it only unregisters itself from the
 * tab strip's ViewTreeObserver. Below Jelly Bean it calls removeGlobalOnLayoutListener, the older
 * name of the same operation.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.astuetz.PagerSlidingTabStrip;

public final class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private PagerSlidingTabStrip tabStrip;

    public TabStripLayoutListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
        this.tabStrip = pagerSlidingTabStrip;
    }

    @SuppressLint({"NewApi"})
    @Override
    public final void onGlobalLayout() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            this.tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
