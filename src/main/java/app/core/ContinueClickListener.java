package app.core;

import android.content.Context;
import android.view.View;

/**
 * Ends the first start: the flag the tutorial and the main screen read is cleared and the
 * tutorial closes, back to the main screen.
 */
final class ContinueClickListener implements View.OnClickListener {

    private final TutorialActivity activity;

    ContinueClickListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.getSharedPreferences("app_shared_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstStartup", false).apply();
        activity.finish();
    }
}
