/*
 * Confirms that the manifest routes Firebase messaging intents to the app's
 * FirebaseMessagingService. It then feeds that service two messages: one with a notification
 * payload and one with only a data extra. Only the first must post a notification. That
 * notification sits on the remote channel, carries the payload's title and body, and its tap
 * intent opens SplashActivity. The channel must exist once a message has been handled.
 */
package com.garlevex.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garlevex.biblebookpsalms.SplashActivity;
import com.garlevex.common.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {

	@Test
	public void aNotificationPayloadPostsOneNotificationThatOpensSplashAndOtherMessagesNone() {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits the query to this app, so get(0) is the app's own service rather than
		// one from another package.
		Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
		assertEquals(FirebaseMessagingService.class.getName(),
				app.getPackageManager().queryIntentServices(message, 0).get(0).serviceInfo.name);

		// RemoteMessage builds a notification payload from the gcm.notification.title or body
		// extras. Separate start ids let each start call stop only itself.
		Robolectric.buildService(FirebaseMessagingService.class, new Intent(message)
				.putExtra("gcm.notification.title", "Verse of the day").putExtra("gcm.notification.body", "Psalm 23:1"))
				.create().startCommand(0, 1);
		// With only a topic extra, getNotification is null, so this message must add nothing.
		Robolectric.buildService(FirebaseMessagingService.class, new Intent(message).putExtra("topic", "psalms"))
				.create().startCommand(0, 2);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(manager.getNotificationChannel(Const.NOTIFICATION_CHANNEL_REMOTE));
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		// Exactly one notification proves the data-only message was ignored rather than posted
		// with empty text.
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals(Const.NOTIFICATION_CHANNEL_REMOTE, notification.getChannelId());
		assertEquals("Verse of the day", shadowOf(notification).getContentTitle().toString());
		assertEquals("Psalm 23:1", shadowOf(notification).getContentText().toString());
		assertEquals(SplashActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
