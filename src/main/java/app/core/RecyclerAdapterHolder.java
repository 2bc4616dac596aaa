package app.core;

import android.view.View;

/**
 * Own holder of the item view whose parent RecyclerScrollListener invalidates.
 */
final class RecyclerAdapterHolder {
    View view;
}
