// Stand-in for Google Analytics' Tracker: prints each hit it is sent, with the screen name set on it.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        System.out.println("Analytics: screen " + screenName + " " + hit);
    }
}
