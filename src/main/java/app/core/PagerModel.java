package app.core;

/**
 * Own holder of the OnChangeListener type that PageController.setOnChangeListener takes; no member
 * of it is used yet.
 */
public final class PagerModel {

    public interface OnChangeListener {
    }
}
