package app.core;

import android.view.View;

import com.nineoldandroids.util.FloatProperty;
import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Reads and writes the value through the view's wrapper. The target must be a View.
 */
final class ViewFloatProperty
  extends FloatProperty<Object>
{
  ViewFloatProperty(String paramString)
  {
    super(paramString);
  }
  
  @Override
  public final Float get(Object paramObject)
  {
    return AnimatorProxy.wrap((View)paramObject).getAlpha();
  }
  
  @Override
  public final void setValue(Object paramObject, float paramFloat)
  {
    AnimatorProxy.wrap((View)paramObject).setAlpha(paramFloat);
  }
}
