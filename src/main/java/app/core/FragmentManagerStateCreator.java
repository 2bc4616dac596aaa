package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManagerState;

/**
 * An instance of Parcelable.Creator that instantiates FragmentManagerState
 * objects.
 */
public final class FragmentManagerStateCreator implements Parcelable.Creator
{
    /**
     * Rebuilds FragmentManagerState from the parcel when state is restored.
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        return new FragmentManagerState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed array of the given size with all entries null.
        return new FragmentManagerState[size];
    }
}
