/*
 * Animatable float property that reads and writes a view's alpha through AnimatorProxy. The target
 * must be a View, or the casts throw.
 */
package app.core;

import android.view.View;

import com.nineoldandroids.util.FloatProperty;
import com.nineoldandroids.view.animation.AnimatorProxy;

final class ViewFloatProperty
  extends FloatProperty<Object>
{
  ViewFloatProperty(String paramString)
  {
    super(paramString);
  }
  
  @Override
  public final Float get(Object target)
  {
    return AnimatorProxy.wrap((View)target).getAlpha();
  }
  
  @Override
  public final void setValue(Object target, float value)
  {
    AnimatorProxy.wrap((View)target).setAlpha(value);
  }
}
