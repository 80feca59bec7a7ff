/*
 * Thin wrappers that log an event or a view to the FacebookAnalytics helper; the int overloads
 * first resolve a string resource id to its text, while the String overloads pass the text
 * straight through.
 */
package com.garlevex.util;

import android.content.Context;

import com.salemwebnetwork.analytics.FacebookAnalytics;

public class Utils {

    public static void facebookAnalyticsTracking(Context context, int resourceId) {
        FacebookAnalytics fa = FacebookAnalytics.getInstance(context);
        fa.logEvent(context.getString(resourceId));
    }

    public static void facebookAnalyticsTrackingEvent(Context context, String resourceId) {
        FacebookAnalytics fa = FacebookAnalytics.getInstance(context);
        fa.logEvent(resourceId);
    }

    public static void facebookAnalyticsTrackingView(Context context, int resourceId) {
        FacebookAnalytics fa = FacebookAnalytics.getInstance(context);
        fa.logView(context.getString(resourceId));
    }

    /**
     * Interstitial calls this overload with fixed view names such as ad_loading.
     */
    public static void facebookAnalyticsTrackingView(Context context, String resourceId) {
        FacebookAnalytics fa = FacebookAnalytics.getInstance(context);
        fa.logView(resourceId);
    }
}
