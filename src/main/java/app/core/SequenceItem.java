package app.core;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: shows a refresh state, reloads after a full sync and starts one
 * through its BaseActivity.
 */
public abstract class SequenceItem extends Fragment {

    public abstract void setRefreshing(boolean refreshing);

    public void syncFinishedAll() {
        setRefreshing(false);
    }

    public boolean syncApplicationData() {
        Activity activity = getActivity();
        return activity instanceof BaseActivity && ((BaseActivity) activity).syncApplicationData();
    }
}
