/*
 * Static accessors that cast a plain Object to android.media.Rating and return whether it is
 * rated, its style, and its heart, thumb, star or percent value. Passing any other type throws
 * ClassCastException.
 */
package app.core;

import android.media.Rating;

public class RatingApiHelper {
    RatingApiHelper() {
    }

    public static boolean isRated(Object obj) {
        Rating rating = (Rating) obj;
        return rating.isRated();
    }

    public static int getRatingStyle(Object obj) {
        Rating rating = (Rating) obj;
        return rating.getRatingStyle();
    }

    public static boolean hasHeart(Object obj) {
        Rating rating = (Rating) obj;
        return rating.hasHeart();
    }

    public static boolean isThumbUp(Object obj) {
        Rating rating = (Rating) obj;
        return rating.isThumbUp();
    }

    public static float getStarRating(Object obj) {
        Rating rating = (Rating) obj;
        return rating.getStarRating();
    }

    public static float getPercentRating(Object obj) {
        Rating rating = (Rating) obj;
        return rating.getPercentRating();
    }
}
