package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit: crash reporting is a service not rebuilt here, so it reports nothing.
 */
public class Crashlytics {
}
