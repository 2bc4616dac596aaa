/*
 * Lets a compound button accept a tint color list and a blending mode for its button drawable.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CompoundButtonTintable {
    void setSupportButtonTintList(ColorStateList tintList);
    void setSupportButtonTintMode(PorterDuff.Mode tintMode);
}
