/*
 * Walks the app's start-up chain under Robolectric, reading each screen's started intent through
 * TestSupport.next. The splash screen, once finished, must have started the verse-of-the-day
 * screen. That screen must show a verse taken from the downloaded feed. Its Next button leads to
 * the invite screen, whose two buttons open a view link for the KJV package and then start the
 * home screen.
 */
package com.garlevex.biblebookpsalms;

import android.widget.TextView;

import com.garlevex.service.Quote;
import com.garlevex.service.ServiceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.garlevex.biblebookpsalms.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensTheVerseOfTheDayThenTheInviteThenHome() throws Exception {
		// Clears the ServiceHelper and PreferenceUtils singletons and sets content.host to the
		// local content server, so the splash screen loads a fresh feed from there.
		freshApp();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		runUntil(splash::isFinishing);
		QuoteOfDayActivity verseOfDay = next(splash, QuoteOfDayActivity.class);
		TextView verse = verseOfDay.findViewById(R.id.txtQuoteofday);
		// The verse is filled in after the feed arrives, so wait for non-empty text rather than
		// reading it right after setup.
		runUntil(() -> verse.length() > 0);
		List<String> feed = new ArrayList<String>();
		for (Quote quote : ServiceHelper.Instance().GetQuotes()) {
			feed.add(quote.getQuote());
		}
		// The served feed holds ten quotes, and the shown verse must be one of them.
		assertEquals(10, feed.size());
		assertTrue(feed.contains(verse.getText().toString()));

		verseOfDay.findViewById(R.id.btnNext).performClick();
		MigrateKingJamesBible invite = next(verseOfDay, MigrateKingJamesBible.class);
		invite.findViewById(R.id.btnGetKjv).performClick();
		assertTrue(nextLink(invite).contains("id=com.garlevex.biblekjv"));
		invite.findViewById(R.id.btnContinue).performClick();
		next(invite, HomeActivity.class);
	}
}
