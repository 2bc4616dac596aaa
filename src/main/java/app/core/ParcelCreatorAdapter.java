/*
 * Adapts a ParcelCreator to Parcelable.ClassLoaderCreator by passing every call straight through
 * to the wrapped creator.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelCreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T> {
    private final ParcelCreator<T> creator;

    public ParcelCreatorAdapter(ParcelCreator<T> creator) {
        this.creator = creator;
    }

    @Override
    public T createFromParcel(Parcel in) {
        // The one-argument form passes a null loader, so the wrapped creator must accept null.
        return createFromParcel(in, null /* loader */);
    }

    @Override
    public T createFromParcel(Parcel source, ClassLoader loader) {
        return creator.createFromParcel(source, loader);
    }

    @Override
    public T[] newArray(int size) {
        return creator.newArray(size);
    }
}
