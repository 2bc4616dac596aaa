/*
 * Parcelable creator for MediaMetadataCompat. It delegates reading to the class's own CREATOR and
 * builds plain arrays of the requested size, with the public helpers doing the work.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaMetadataCompat;

public final class MediaMetadataCreator implements Parcelable.Creator<MediaMetadataCompat> {

    @Override
    public final MediaMetadataCompat createFromParcel(Parcel parcel) {
        return readMetadata(parcel);
    }

    @Override
    public final MediaMetadataCompat[] newArray(int i) {
        return newMetadataArray(i);
    }

    public final MediaMetadataCompat readMetadata(Parcel parcel) {
        return MediaMetadataCompat.CREATOR.createFromParcel(parcel);
    }

    public final MediaMetadataCompat[] newMetadataArray(int i) {
        return new MediaMetadataCompat[i];
    }
}
