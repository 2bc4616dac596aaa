package app.core;

import android.database.DataSetObserver;
import android.support.v7.internal.widget.ActivityChooserView;

/**
 * Forwards change and invalidation to the object returned for chooserView, after the base class
 * has handled them.
 */
public final class ActivityChooserObserver extends DataSetObserver {
    final ActivityChooserView chooserView;

    public ActivityChooserObserver(ActivityChooserView activityChooserView) {
        this.chooserView = activityChooserView;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        ActivityChooserView.ˊ(this.chooserView).notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        super.onInvalidated();
        ActivityChooserView.ˊ(this.chooserView).notifyDataSetInvalidated();
    }
}
