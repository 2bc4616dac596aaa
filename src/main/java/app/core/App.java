package app.core;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: holds the one analytics tracker the screens send their hits to.
 */
public class App extends Application {

    private Tracker tracker;

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker("app");
        }
        return tracker;
    }

    public Tracker getDefaultTracker() {
        return getTracker();
    }
}
