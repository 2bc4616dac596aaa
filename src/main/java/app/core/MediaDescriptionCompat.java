/*
 * Calls the platform MediaDescription APIs on objects passed as Object. Arguments of any other
 * type fail with ClassCastException.
 */
package app.core;

import android.media.MediaDescription;
import android.net.Uri;

public class MediaDescriptionCompat {
    MediaDescriptionCompat() {
    }

    public static class BuilderCompat {
        BuilderCompat() {
        }

        public static void setMediaUri21(Object builderObj, Uri url) {
            ((MediaDescription.Builder) builderObj).setMediaUri(url);
        }
    }

    public static Uri getMediaUri21(Object descriptionObj) {
        return ((MediaDescription) descriptionObj).getMediaUri();
    }
}
