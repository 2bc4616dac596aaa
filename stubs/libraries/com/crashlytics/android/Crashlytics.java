// Stand-in for the Crashlytics crash-reporting SDK's Crashlytics class: not the real library.
// Messages go to android.util.Log; reported exceptions are kept in memory and logged.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crashlytics {

    /** Every throwable passed to logException, oldest first. */
    public static final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<Throwable>());

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void logException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        exceptions.add(throwable);
        Log.e(TAG, "logException", throwable);
    }
}
