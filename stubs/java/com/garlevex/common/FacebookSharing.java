package com.garlevex.common;

import android.content.Context;

/**
 * Stand-in for Facebook sign-in and sharing, a service not rebuilt here: sign-in is always done and
 * no session is ever valid, so nothing is shared.
 */
public class FacebookSharing {
    private static FacebookSharing _instance;
    private final FacebookInfo facebookInfo = new FacebookInfo();

    public static synchronized FacebookSharing Instance() {
        if (_instance == null) {
            _instance = new FacebookSharing();
        }
        return _instance;
    }

    public FacebookInfo getFacebookInfo() {
        return facebookInfo;
    }

    public boolean isValidSession(Context context) {
        return false;
    }

    public void share(String message, Context context) {
    }

    public static class FacebookInfo {
        public boolean IsDone = true;
    }
}
