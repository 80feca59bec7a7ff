package com.garlevex.common;

public class Const {

    /**
     * The notification channel that push messages are posted on.
     */
    public static final String NOTIFICATION_CHANNEL_REMOTE = "remote_messages";
}
