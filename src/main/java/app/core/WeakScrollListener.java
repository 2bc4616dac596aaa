/*
 * Forwards scroll-change callbacks to a delegate only while the popup window still holds a live
 * view reference. That reference is read by reflection from the given field on each callback.
 */
package app.core;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class WeakScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final ViewTreeObserver.OnScrollChangedListener delegate;
    final Field viewRefField;
    final PopupWindow popup;

    public WeakScrollListener(Field field, PopupWindow popup, ViewTreeObserver.OnScrollChangedListener delegate) {
        this.viewRefField = field;
        this.popup = popup;
        this.delegate = delegate;
    }

    @Override
    public final void onScrollChanged() {
        try {
            // An IllegalAccessException from the reflective read is caught and ignored, so that
            // callback is dropped without reaching the delegate.
            WeakReference viewRef = (WeakReference) this.viewRefField.get(this.popup);
            if (viewRef != null && viewRef.get() != null) {
                this.delegate.onScrollChanged();
            }
        } catch (IllegalAccessException e) {
        }
    }
}
