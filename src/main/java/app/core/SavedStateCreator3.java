package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.doomonafireball.betterpickers.timepicker.TimePicker;

/**
 * Parcelable creator that rebuilds TimePicker.SavedState from a parcel. newArray returns an array
 * of nulls of the given size.
 */
public final class SavedStateCreator3 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TimePicker.SavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TimePicker.SavedState[size];
    }
}
