package app.core;

import android.app.DialogFragment;

/**
 * Base of the app's dialog fragments; they are shown on the activity's (platform) fragment manager.
 */
public class BaseDialogFragment extends DialogFragment {
}
