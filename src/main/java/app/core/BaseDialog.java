package app.core;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;

/**
 * Base of the app's own dialogs: an AppCompat dialog without a title bar.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    }
}
