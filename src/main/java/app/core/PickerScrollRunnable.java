/*
 * Scrolls a YearPickerView when run, putting the item at position offset pixels below the list's
 * top edge, then asking for a new layout.
 */
package app.core;

import com.doomonafireball.betterpickers.calendardatepicker.YearPickerView;

public final class PickerScrollRunnable implements Runnable {
   private int offset;
   private YearPickerView pickerView;
   private int position;

   public PickerScrollRunnable(YearPickerView view, int position, int offset) {
      this.pickerView = view;
      this.position = position;
      this.offset = offset;
   }

   @Override
   public final void run() {
      this.pickerView.setSelectionFromTop(this.position, this.offset);
      this.pickerView.requestLayout();
   }
}
