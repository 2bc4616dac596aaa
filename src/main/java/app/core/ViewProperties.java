/*
 * Keeps one package-wide instance per view property name, each built once in the static
 * initializer from its name string. The fields are static but not final, so any code in the
 * package can replace an instance, and every user then sees the replacement.
 */
package app.core;

final class ViewProperties {
    static ViewFloatProperty ALPHA;
    static PivotXProperty PIVOT_X;
    static PivotYProperty PIVOT_Y;
    static TranslationXProperty TRANSLATION_X;
    static TranslationYProperty TRANSLATION_Y;
    static RotationProperty ROTATION;
    static RotationXProperty ROTATION_X;
    static RotationYProperty ROTATION_Y;
    static ScaleXProperty SCALE_X;
    static ScaleYProperty SCALE_Y;
    static ScrollXProperty SCROLL_X;
    static ScrollYProperty SCROLL_Y;
    static XProperty X;
    static YProperty Y;

    static {
        // Alpha uses the general ViewFloatProperty class, while each other name has a class of its
        // own.
        ALPHA = new ViewFloatProperty("alpha");
        PIVOT_X = new PivotXProperty("pivotX");
        PIVOT_Y = new PivotYProperty("pivotY");
        TRANSLATION_X = new TranslationXProperty("translationX");
        TRANSLATION_Y = new TranslationYProperty("translationY");
        ROTATION = new RotationProperty("rotation");
        ROTATION_X = new RotationXProperty("rotationX");
        ROTATION_Y = new RotationYProperty("rotationY");
        SCALE_X = new ScaleXProperty("scaleX");
        SCALE_Y = new ScaleYProperty("scaleY");
        SCROLL_X = new ScrollXProperty("scrollX");
        SCROLL_Y = new ScrollYProperty("scrollY");
        X = new XProperty("x");
        Y = new YProperty("y");
    }
}
