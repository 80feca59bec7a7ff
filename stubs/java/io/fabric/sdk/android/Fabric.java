package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for Fabric's kit starter (crash reporting is a service not rebuilt here): starts nothing.
 */
public class Fabric {

    public static void with(Context context, Crashlytics kit) {
    }
}
