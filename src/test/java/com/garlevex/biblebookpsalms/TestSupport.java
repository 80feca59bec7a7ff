package com.garlevex.biblebookpsalms;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garlevex.common.PreferenceUtils;
import com.garlevex.service.Quote;
import com.garlevex.service.ServiceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubhost.ContentServer;
import stubhost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as its host starts it: fresh singletons, pointed at the stand-in content server.
 */
public class TestSupport {
	private static String host;

	/**
	 * Forgets the feed and the favourites' context of an earlier test, and points the app at the
	 * stand-in server.
	 */
	public static void freshApp() throws Exception {
		for (Class<?> type : new Class<?>[] { ServiceHelper.class, PreferenceUtils.class }) {
			Field instance = type.getDeclaredField("_instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		if (host == null) {
			host = ContentServer.start();
		}
		System.setProperty("content.host", host);
	}

	/**
	 * What the splash screen starts: the feed, downloaded from the stand-in server.
	 */
	public static List<Quote> loadFeed() throws Exception {
		freshApp();
		ServiceHelper.LoadContent(RuntimeEnvironment.getApplication());
		runUntil(() -> ServiceHelper.Instance().getRandom() != null);
		return ServiceHelper.Instance().GetQuotes();
	}

	public static void runUntil(BooleanSupplier done) throws InterruptedException {
		assertTrue(Host.runUntil(done));
	}

	/**
	 * Opens the activity that the given one started last, with its intent.
	 */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static String nextLink(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
