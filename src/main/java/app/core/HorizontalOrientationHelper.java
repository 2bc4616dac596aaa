package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Measures along the horizontal axis. Byte 0 is passed to the superclass constructor.
 */
final class HorizontalOrientationHelper extends OrientationHelper {
    HorizontalOrientationHelper(RecyclerView.aux layoutManager) {
        super(layoutManager, (byte)0);
    }

    /**
     * Width minus right padding, each counting as 0 when manager.ͺ is null. Example: width 1080,
     * right padding 16 gives 1064.
     */
    @Override
    public final int getEndAfterPadding() {
        RecyclerView.aux manager = this.layoutManager;
        int i = 0;
        if (manager.ͺ != null) {
            i = manager.ͺ.getWidth();
        }
        RecyclerView.aux manager2 = this.layoutManager;
        int j = 0;
        if (manager2.ͺ != null) {
            j = manager2.ͺ.getPaddingRight();
        }
        return i - j;
    }

    @Override
    public final int getTotalSpace() {
        RecyclerView.aux manager = this.layoutManager;
        int i = 0;
        if (manager.ͺ != null) {
            i = manager.ͺ.getWidth();
        }
        return i;
    }

    @Override
    public final void offsetChildren(int offset) {
        this.layoutManager.ˏ(offset);
    }

    @Override
    public final int getStartAfterPadding() {
        RecyclerView.aux manager = this.layoutManager;
        int i = 0;
        if (manager.ͺ != null) {
            i = manager.ͺ.getPaddingLeft();
        }
        return i;
    }

    /**
     * Adds left and right margins. The cast requires RecyclerView.LayoutParams, otherwise a
     * ClassCastException is thrown.
     */
    @Override
    public final int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();
        return RecyclerView.aux.ˎ(view) + params.leftMargin + params.rightMargin;
    }

    @Override
    public final int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();
        return RecyclerView.aux.ˏ(view) + params.topMargin + params.bottomMargin;
    }

    /**
     * Right edge plus RecyclerView.aux.ʽ(view) plus right margin, the mirror of getDecoratedStart.
     */
    @Override
    public final int getDecoratedEnd(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();
        return view.getRight() + RecyclerView.aux.ʽ(view) + params.rightMargin;
    }

    @Override
    public final int getDecoratedStart(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();
        return view.getLeft() - RecyclerView.aux.ʼ(view) - params.leftMargin;
    }

    /**
     * Width minus both paddings, each 0 when manager.ͺ is null. Example: 1080 - 24 - 16 = 1040.
     */
    @Override
    public final int getSpaceWithoutPadding() {
        RecyclerView.aux manager = this.layoutManager;
        int i = 0;
        if (manager.ͺ != null) {
            i = manager.ͺ.getWidth();
        }
        RecyclerView.aux manager2 = this.layoutManager;
        int j = 0;
        if (manager2.ͺ != null) {
            j = manager2.ͺ.getPaddingLeft();
        }
        i -= j;
        RecyclerView.aux manager3 = this.layoutManager;
        int k = 0;
        if (manager3.ͺ != null) {
            k = manager3.ͺ.getPaddingRight();
        }
        return i - k;
    }

    @Override
    public final int getEndPadding() {
        RecyclerView.aux manager = this.layoutManager;
        int i = 0;
        if (manager.ͺ != null) {
            i = manager.ͺ.getPaddingRight();
        }
        return i;
    }
}
