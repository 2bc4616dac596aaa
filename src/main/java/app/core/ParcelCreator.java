/*
 * Parcel factory that takes an explicit class loader.
 */
package app.core;

import android.os.Parcel;

public interface ParcelCreator<T> {
    T createFromParcel(Parcel source, ClassLoader loader);

    T[] newArray(int size);
}
