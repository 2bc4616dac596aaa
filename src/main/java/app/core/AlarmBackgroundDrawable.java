/*
 * A red radial gradient that is rebuilt for each new size, centred on the shape.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * Background of the alarm screens: red, brightest in the middle.
 */
final class AlarmBackgroundDrawable extends ShapeDrawable {

    AlarmBackgroundDrawable(Context context) {
        super(new RectShape());
        setShaderFactory(new ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // RadialGradient needs a positive radius, hence max(1, …) for a 0×0 size;
                // 1080×1920 gives centre (540, 960) and radius 1920.
                return new RadialGradient(width / 2f, height / 2f, Math.max(1, Math.max(width, height)),
                        Color.rgb(230, 40, 40), Color.rgb(120, 0, 0), Shader.TileMode.CLAMP);
            }
        });
    }
}
