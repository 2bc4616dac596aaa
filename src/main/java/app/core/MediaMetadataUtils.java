/*
 * Static accessors that cast a plain Object to android.media.MediaMetadata and return its keys, or
 * a bitmap, long, rating or text stored under a key, so callers can hold the metadata as an
 * Object. Any other type throws ClassCastException.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.MediaMetadata;

import java.util.Set;

public class MediaMetadataUtils {
    MediaMetadataUtils() {
    }

    public static Set<String> getKeys(Object obj) {
        MediaMetadata mediaMetadata = (MediaMetadata) obj;
        return mediaMetadata.keySet();
    }

    public static Bitmap getBitmap(Object obj, String str) {
        MediaMetadata mediaMetadata = (MediaMetadata) obj;
        return mediaMetadata.getBitmap(str);
    }

    public static long getLong(Object obj, String str) {
        MediaMetadata mediaMetadata = (MediaMetadata) obj;
        return mediaMetadata.getLong(str);
    }

    public static Object getRating(Object obj, String str) {
        MediaMetadata mediaMetadata = (MediaMetadata) obj;
        return mediaMetadata.getRating(str);
    }

    public static CharSequence getText(Object obj, String str) {
        MediaMetadata mediaMetadata = (MediaMetadata) obj;
        return mediaMetadata.getText(str);
    }
}
