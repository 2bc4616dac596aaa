/*
 * Gives every RecyclerView item the same offsets: 25 pixels above and none on the other sides. The
 * values live in fields, so every item gets the same spacing whatever its position.
 */
package app.core;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class TopSpacingDecoration extends RecyclerView.ItemDecoration {

    private int topSpacing=25;
    private int rightSpacing=0;
    private int bottomSpacing=0;
    private int leftSpacing=0;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets are in pixels as given, with no density scaling.
        outRect.top=topSpacing;
        outRect.right=rightSpacing;
        outRect.bottom=bottomSpacing;
        outRect.left=leftSpacing;
    }

}
