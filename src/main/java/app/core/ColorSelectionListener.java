/*
 * Forwards each color picked in a color picker swatch to the register activity's applyColor,
 * passing the chosen color int unchanged.
 */
package app.core;

import com.android.colorpicker.ColorPickerSwatch;

final class ColorSelectionListener
  implements ColorPickerSwatch.OnColorSelectedListener
{
  private RegisterActivity target;
  
  ColorSelectionListener(RegisterActivity paramRegisterActivity)
  {
    target = paramRegisterActivity;
  }
  
  @Override
  public final void onColorSelected(int paramInt)
  {
    target.applyColor(paramInt);
  }
}
