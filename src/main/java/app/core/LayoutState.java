/*
 * Mutable cursor for a RecyclerView layout pass: the space still available, the next adapter
 * position and its step direction, the layout direction and start and end lines. hasMore holds
 * while currentPosition lies in 0 to itemCount minus 1.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

public final class LayoutState
{
  public int available;
  public int currentPosition;
  public int itemDirection;
  public int layoutDirection;
  public int startLine = 0;
  public int endLine = 0;
  
  public final boolean hasMore(RecyclerView.State state)
  {
    // the item count depends on whether the state is in pre-layout
    return (currentPosition >= 0) && (currentPosition < state.getItemCount());
  }
  
  @Override
  public final String toString()
  {
    return "LayoutState{mAvailable=" + available + ", mCurrentPosition=" + currentPosition + ", mItemDirection=" + itemDirection + ", mLayoutDirection=" + layoutDirection + ", mStartLine=" + startLine + ", mEndLine=" + endLine + '}';
  }
}
