/*
 * A Parcelable.Creator for RatingCompat. The untyped interface methods forward to typed ones, and
 * reading is delegated to RatingCompat.CREATOR.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;

public final class RatingCompatCreator implements Parcelable.Creator {
    public final RatingCompat readRatingCompat(Parcel parcel) {
        return RatingCompat.CREATOR.createFromParcel(parcel);
    }

    public final RatingCompat[] newRatingArray(int size) {
        return new RatingCompat[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readRatingCompat(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return newRatingArray(size);
    }
}
