/*
 * Wraps a ParcelCreator so that it can serve as a Parcelable.Creator.
 */
package app.core;

import android.os.Parcelable;

class ParcelableFactory {
	static <T> Parcelable.Creator<T> createParcelable(final ParcelCreator<T> creator) {
		return new ParcelCreatorAdapter<T>(creator);
	}
}
