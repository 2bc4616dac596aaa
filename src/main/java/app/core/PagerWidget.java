package app.core;

/**
 * Own holder of the ViewListener type that PageController.getListener returns; no member of it is
 * used yet.
 */
public final class PagerWidget {

    public interface ViewListener {
    }
}
