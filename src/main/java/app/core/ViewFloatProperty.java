package app.core;

import android.view.View;

/**
 * Reads and writes the value through the view's wrapper. The target must be a View.
 */
final class ViewFloatProperty
  extends ViewProperty
{
  ViewFloatProperty(String paramString)
  {
    super(paramString);
  }
  
  @Override
  public final Number get(Object paramObject)
  {
    return ViewRefHelper.wrap((View)paramObject).value;
  }
  
  @Override
  public final void setValue(Object paramObject, float paramFloat)
  {
    ViewRefHelper.wrap((View)paramObject).setValue(paramFloat);
  }
}
