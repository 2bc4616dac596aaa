package app.core;

/**
 * Told when a showcase overlay has faded out.
 */
public interface OnFadeOutFinished {
    void onFadeOutFinished();
}
