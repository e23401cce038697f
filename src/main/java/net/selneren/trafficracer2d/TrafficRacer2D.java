/*
 * Creates the app's analytics tracker lazily on the first getDefaultTracker call and returns that
 * same instance on later calls. Because the method is synchronized, two concurrent first calls
 * cannot create two trackers.
 */
package net.selneren.trafficracer2d;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class TrafficRacer2D extends Application {

    private Tracker tracker;

    // the app's one analytics tracker, set up from res/xml/global_tracker
    synchronized public Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
}
