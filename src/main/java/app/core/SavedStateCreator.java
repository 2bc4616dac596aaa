package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.doomonafireball.betterpickers.widget.UnderlinePageIndicatorPicker;

/**
 * An instance of Parcelable.Creator that instantiates SavedState objects.
 */
public final class SavedStateCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // The byte argument only selects the parcel-reading constructor; its value is not used
        // here.
        return new UnderlinePageIndicatorPicker.SavedState(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Array of the given length, every slot null.
        return new UnderlinePageIndicatorPicker.SavedState[i];
    }
}
