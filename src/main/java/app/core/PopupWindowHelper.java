package app.core;

import android.view.View;
import android.widget.PopupWindow;

class PopupWindowHelper {
    /**
     * The overload that takes a gravity only exists from API 19.
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff, int gravity) {
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
