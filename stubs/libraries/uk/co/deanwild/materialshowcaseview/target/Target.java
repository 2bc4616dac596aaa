// Stand-in for the material showcase view library's Target: not the real library.
// What a showcase points at, in window coordinates.
package uk.co.deanwild.materialshowcaseview.target;

import android.graphics.Point;
import android.graphics.Rect;

public interface Target {
    Point getPoint();

    Rect getBounds();
}
