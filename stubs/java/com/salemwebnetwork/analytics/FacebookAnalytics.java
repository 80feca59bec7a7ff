package com.salemwebnetwork.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook analytics wrapper: events and views are written to the log instead of
 * being sent.
 */
public class FacebookAnalytics {
    private static final String TAG = "FacebookAnalytics";

    public static FacebookAnalytics getInstance(Context context) {
        return new FacebookAnalytics();
    }

    public void logEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    public void logView(String view) {
        Log.i(TAG, "view " + view);
    }
}
