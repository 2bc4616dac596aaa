/*
 * Steps through the showcases list with a position counter. Each showcase gets this object as its
 * listener, and its dismissal moves on to the next one. When the list is used up or the activity
 * is finishing, a single-use sequence is marked finished and the listener is given the sequence
 * id.
 */
package app.core;

import android.app.Activity;

import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Shows showcases one after the other; the listener hears the sequence id when the last one is
 * dismissed. A single-use sequence that has finished once shows nothing again.
 */
public final class ShowcaseSequence implements IShowcaseListener {

    public ShowcaseSequenceHost.Listener listener;
    public String sequenceId;
    public boolean singleUse;
    public ShowcasePreferences preferences;
    public final Activity context;
    public final ArrayList<MaterialShowcaseView> showcases = new ArrayList<>();
    private int position;

    /**
     * This constructor leaves singleUse false and sets no preferences, so the sequence shows on
     * every start and tells the listener nothing unless sequenceId is set later.
     */
    public ShowcaseSequence(Activity activity) {
        this.context = activity;
    }

    public ShowcaseSequence(Activity activity, String sequenceId) {
        this(activity);
        this.sequenceId = sequenceId;
        this.singleUse = true;
        this.preferences = new ShowcasePreferences(activity, sequenceId);
    }

    public void start() {
        if (singleUse && preferences != null
                && preferences.getSequenceStatus() == ShowcasePreferences.SEQUENCE_FINISHED) {
            return;
        }
        position = 0;
        showNext();
    }

    private void showNext() {
        // A finishing activity also counts as the end, so the sequence is marked finished without
        // showing the rest.
        if (context.isFinishing() || position >= showcases.size()) {
            if (singleUse && preferences != null) {
                preferences.setSequenceStatus(ShowcasePreferences.SEQUENCE_FINISHED);
            }
            if (listener != null && sequenceId != null) {
                listener.onShowcaseDismissed(sequenceId);
            }
            return;
        }
        MaterialShowcaseView showcase = showcases.get(position);
        showcase.addShowcaseListener(this);
        // A showcase that show declines is treated as dismissed at once, so the sequence moves
        // straight on to the next one.
        if (!showcase.show(context)) {
            onShowcaseDismissed(showcase);
        }
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
        position++;
        showNext();
    }
}
