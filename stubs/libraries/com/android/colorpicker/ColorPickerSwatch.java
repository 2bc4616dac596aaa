// Stand-in for the com.android.colorpicker library's ColorPickerSwatch: not the real library. The app
// uses only its colour-selection listener.
package com.android.colorpicker;

public class ColorPickerSwatch {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
