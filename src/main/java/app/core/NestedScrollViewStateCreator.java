package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;

public final class NestedScrollViewStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new NestedScrollView.SavedState(in);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new NestedScrollView.SavedState[size];
	}
}
