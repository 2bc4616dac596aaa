/*
 * Rebuilds ViewPager saved state from a Parcel. It delegates to ViewPager.SavedState.CREATOR as a
 * ClassLoaderCreator so that the given class loader is used.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;

public final class ViewPagerStateCreator implements ParcelCreator<Object> {
	@Override
	public final Object createFromParcel(Parcel in, ClassLoader loader) {
		return ((Parcelable.ClassLoaderCreator<?>) ViewPager.SavedState.CREATOR).createFromParcel(in, loader);
	}
	
	@Override
	public final Object[] newArray(int size) {
		// Returns a SavedState array, so the array's element type matches the objects created
		// above.
		return new ViewPager.SavedState[size];
	}
}
