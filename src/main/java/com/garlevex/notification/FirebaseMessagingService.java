/*
 * Turns each incoming push message that carries a notification payload into a system notification
 * showing its title and body; messages without that payload post nothing. onMessageReceived pulls
 * out the text, and sendNotification builds the notification. It makes sure the channel exists on
 * Android 8 and later, then posts under a fixed id, and a tap opens the splash screen.
 */
package com.garlevex.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.garlevex.biblebookpsalms.R;
import com.garlevex.biblebookpsalms.SplashActivity;
import com.garlevex.common.Const;

/**
 * Handling new notification service
 */
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";

    /**
     * Receive new message
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // A missing title or body stays an empty string rather than null, so the notification is
        // still posted with whatever text is present.
        String messageBody = "", messageTitle = "";
        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            if (message.getNotification().getBody() != null) {
                messageBody = message.getNotification().getBody();
            }
            if (message.getNotification().getTitle() != null) {
                messageTitle = message.getNotification().getTitle();
            }
            sendNotification(messageTitle, messageBody);
        }
    }

    /**
     * Send recent message to notification bar
     */
    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP closes any activities above an existing splash screen in the task instead of
        // stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent fire only once, which fits the auto-cancel below:
        // the notification goes away on the first tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /*
         * Request
         * code
         */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Resources resources = this.getResources();
        Bitmap bitmap = null;
        // The large icon is set only when the app icon resolves to a bitmap drawable; any other
        // drawable type leaves bitmap null, so no large icon is shown.
        Drawable drawable = resources.getDrawable(R.drawable.icon);
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                bitmap = bitmapDrawable.getBitmap();
            }
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // On Android 8 and later the notification is shown only if a channel with this id exists, so
        // it is created below before posting.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, Const.NOTIFICATION_CHANNEL_REMOTE)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentText(messageBody)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so this can
            // run before every post without piling up channels.
            notificationManager.createNotificationChannel(new NotificationChannel(Const.NOTIFICATION_CHANNEL_REMOTE,
                    getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 0 means each new message replaces the previous notification rather than
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
