/*
 * Focuses the scroller's list and selects the stored position when it runs from the list's message
 * queue.
 */
package app.core;

final class SelectPositionRunnable implements Runnable
{
  private GlobalLayoutScroller listener;
  private int position;
  
  SelectPositionRunnable(GlobalLayoutScroller scroller, int position)
  {
    this.listener = scroller;
    this.position = position;
  }
  
  public final void run()
  {
    this.listener.holder.listView.requestFocus();
    this.listener.holder.listView.setSelection(this.position);
  }
}
