/*
 * Parcelable.Creator that rebuilds RecentLocation objects from a Parcel and creates typed
 * RecentLocation arrays, so lists of recent locations can travel in Bundles.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import be.fennetia.mybino.bracelet.location.model.RecentLocation;

public final class RecentLocationCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel source) {
        return new RecentLocation(source);
    }

    public final Object[] newArray(int size) {
        return new RecentLocation[size];
    }
}
