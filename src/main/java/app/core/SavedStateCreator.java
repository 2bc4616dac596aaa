/*
 * Parcelable creator that hands unparceling to LinearLayoutManager.SavedState's own CREATOR and
 * builds arrays of that type.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;

public final class SavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return LinearLayoutManager.SavedState.CREATOR.createFromParcel(parcel);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new LinearLayoutManager.SavedState[size];
  }
}
