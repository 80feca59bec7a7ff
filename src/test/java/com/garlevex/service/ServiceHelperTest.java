/*
 * Tests ServiceHelper's downloads against the local content server. The more-apps list fills in
 * place. Downloads from a port with no listener leave every list empty and getRandom null. A feed
 * that fails to parse keeps the feed already loaded, and XmlParserHelper returns null for a quote
 * without an id.
 */
package com.garlevex.service;

import android.os.Looper;

import com.garlevex.biblebookpsalms.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceHelperTest {

	/**
	 * The live list that GetAppList hands out, read without starting another download.
	 */
	private static List<?> appListOf(ServiceHelper helper) throws Exception {
		// Reads the private field directly, because calling GetAppList may itself start another
		// download.
		Field list = ServiceHelper.class.getDeclaredField("otherapplist");
		list.setAccessible(true);
		return (List<?>) list.get(helper);
	}

	@Test
	public void appListFillsFromTheMoreAppsFile() throws Exception {
		TestSupport.freshApp();
		ServiceHelper helper = ServiceHelper.LoadContent(RuntimeEnvironment.getApplication());
		List<?> apps = appListOf(helper);
		// The served more-apps file yields two entries; the list is filled in place by the
		// download.
		TestSupport.runUntil(() -> apps.size() == 2);
		// GetAppList hands out that same list object, not a copy.
		assertSame(apps, helper.GetAppList());
		assertEquals(2, helper.GetAppList().size());
	}

	@Test
	public void failedDownloadsLeaveTheListsAsTheyWere() throws Exception {
		TestSupport.freshApp();
		// Binding port 0 takes a free port, and closing it leaves a port nothing listens on, so
		// each request is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("content.host", "http://127.0.0.1:" + closed.getLocalPort());
		ServiceHelper helper = ServiceHelper.LoadContent(RuntimeEnvironment.getApplication());
		// There is no success condition to wait for, so run the looper for a fixed two seconds,
		// letting the failed downloads report back.
		for (int step = 0; step < 20; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(appListOf(helper).isEmpty());
		assertEquals(null, helper.getRandom());
		assertTrue(helper.GetQuotesByAuthor("David").isEmpty());
		assertTrue(helper.GetQuotesBySport("Praise").isEmpty());
	}

	@Test
	public void aFeedThatFailsToParseKeepsTheLoadedOne() throws Exception {
		List<Quote> feed = TestSupport.loadFeed();
		// Truncated XML fails to parse, and the helper must keep the previously loaded list
		// object.
		ServiceHelper.Instance().onVolleyDownloadResponse(new ByteArrayInputStream("<Quotes><Quote id=\"1\">".getBytes()));
		assertSame(feed, ServiceHelper.Instance().GetQuotes());
		assertEquals(null, new XmlParserHelper(new ByteArrayInputStream("<Quotes><Quote>no id</Quote></Quotes>".getBytes())).parse());
	}
}
