/*
 * Keeps one integer per sequence id in the private showcase_sequences preferences, under the key
 * status_ followed by the id.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores how far a showcase sequence has got, so that a single-use sequence is shown once.
 */
public final class ShowcasePreferences {

    public static final int SEQUENCE_NEVER_STARTED = 0;
    /**
     * 0 is also what an unset key reads as; -1 marks a sequence that ran to its end.
     */
    public static final int SEQUENCE_FINISHED = -1;

    private final SharedPreferences preferences;
    private final String sequenceId;

    public ShowcasePreferences(Context context, String sequenceId) {
        this.preferences = context.getSharedPreferences("showcase_sequences", Context.MODE_PRIVATE);
        this.sequenceId = sequenceId;
    }

    public int getSequenceStatus() {
        return preferences.getInt("status_" + sequenceId, SEQUENCE_NEVER_STARTED);
    }

    void setSequenceStatus(int status) {
        // apply writes asynchronously, so this returns before the value reaches disk.
        preferences.edit().putInt("status_" + sequenceId, status).apply();
    }
}
