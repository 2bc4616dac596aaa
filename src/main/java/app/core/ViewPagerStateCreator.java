package app.core;

import android.os.Parcel;
import android.support.v4.view.ViewPager;

public final class ViewPagerStateCreator implements ParcelCreatorCallbacks {
	@Override
	public final Object createFromParcel(Parcel in, ClassLoader loader) {
		return new ViewPager.SavedState(in, loader);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new ViewPager.SavedState[size];
	}
}
