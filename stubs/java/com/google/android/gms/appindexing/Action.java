package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for App Indexing's action: app indexing is a service not rebuilt here.
 */
public class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action();
    }
}
