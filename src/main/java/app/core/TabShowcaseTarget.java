package app.core;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import uk.co.deanwild.materialshowcaseview.target.Target;

/**
 * Points a showcase at a circle of the given size on the first tab of the main screen's tab
 * strip; the subclasses move it right by whole tab widths.
 */
public class TabShowcaseTarget implements Target {

    private final Activity activity;
    private final int centerX;
    private final int size;
    private final int centerY;

    public TabShowcaseTarget(Activity activity, int centerX, int size, int centerY) {
        this.activity = activity;
        this.centerX = centerX;
        this.size = size;
        this.centerY = centerY;
    }

    @Override
    public Point getPoint() {
        // The tab strip sits below the toolbar, so the centre is measured from the strip's top.
        int[] location = new int[2];
        View tabs = activity.findViewById(R.id.tabs);
        if (tabs != null) {
            tabs.getLocationInWindow(location);
        }
        return new Point(location[0] + centerX, location[1] + centerY);
    }

    @Override
    public Rect getBounds() {
        Point point = getPoint();
        return new Rect(point.x - size / 2, point.y - size / 2, point.x + size / 2, point.y + size / 2);
    }
}
