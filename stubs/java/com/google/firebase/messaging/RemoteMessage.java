package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for Firebase Messaging's message, built from the extras that the push host delivers:
 * "gcm.notification.title" and "gcm.notification.body" make its notification payload.
 */
public class RemoteMessage {
    public static final String TITLE = "gcm.notification.title";
    public static final String BODY = "gcm.notification.body";
    private final Notification notification;

    public RemoteMessage(Bundle data) {
        boolean hasPayload = data != null && (data.containsKey(TITLE) || data.containsKey(BODY));
        notification = hasPayload ? new Notification(data.getString(TITLE), data.getString(BODY)) : null;
    }

    /**
     * Null when the message carries no notification payload.
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
