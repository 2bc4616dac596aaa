package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Rebuilds LinearLayoutManager saved state from a parcel. newArray returns an array of nulls of
 * the requested size.
 */
public final class SavedStateCreator2
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return LinearLayoutManager.SavedState.CREATOR.createFromParcel(paramParcel);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new LinearLayoutManager.SavedState[paramInt];
  }
}
