package app.core;

import android.database.DataSetObserver;
import android.support.v7.internal.widget.ActivityChooserView;

public final class ActivityChooserObserver2 extends DataSetObserver {
    final ActivityChooserView chooserView;

    public ActivityChooserObserver2(ActivityChooserView chooser) {
        this.chooserView = chooser;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        ActivityChooserView.ˎ(this.chooserView);
    }
}
