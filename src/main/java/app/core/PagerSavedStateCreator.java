package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.astuetz.PagerSlidingTabStrip;

public final class PagerSavedStateCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        // Reads a SavedState back from the parcel.
        return new PagerSlidingTabStrip.SavedState(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns an array of the requested size with every slot null.
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
