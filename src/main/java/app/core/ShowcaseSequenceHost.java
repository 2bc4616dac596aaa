package app.core;

/**
 * What hosts a showcase sequence: it hears when a sequence has been dismissed.
 */
public final class ShowcaseSequenceHost {

    private ShowcaseSequenceHost() {
    }

    public interface Listener {
        void onShowcaseDismissed(String sequenceId);
    }
}
