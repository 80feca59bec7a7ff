package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for App Indexing: starting and ending a view action records nothing.
 */
public class AppIndex {
    public static final String API = "AppIndex.API";

    public static class AppIndexApi {

        public static void start(GoogleApiClient client, Action action) {
        }

        public static void end(GoogleApiClient client, Action action) {
        }
    }
}
