package app.core;

import android.content.Context;

/**
 * Own holder of the Loader type that LazyValue loads its value with.
 */
public final class Loaders {

    /** Creates the value; LazyValue treats a null result as an error. */
    public interface Loader<T> {
        T load(Context context);
    }
}
