/*
 * Returns the drawable that a compound button draws as its check mark or radio indicator.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

class CompoundButtonHelper{

    static Drawable getCompoundButtonDrawable(CompoundButton compoundButton)
    {
        return compoundButton.getButtonDrawable();
    }
}
