// Stand-in for the analytics tracker: keeps the screen name and logs each hit it is sent.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";

    private String screenName;

    public Tracker(Context context) {
    }

    // Sets the screen name for the hits that follow.
    public void setScreenName(String screenName) {
        this.screenName = screenName;
        Log.d(TAG, "screen: " + screenName);
    }

    // Sends a hit.
    public void send(Map<String, String> hit) {
        Log.d(TAG, "hit on " + screenName + ": " + hit);
    }
}
