package app.core;

import android.view.View;
import android.widget.PopupWindow;

class PopupWindowHelper {
    /**
     * Passes i3 as the gravity argument. This overload only exists from API 19.
     */
    public static void showAsDropDown(PopupWindow popupWindow, View view, int i, int i2, int i3) {
        popupWindow.showAsDropDown(view, i, i2, i3);
    }
}
