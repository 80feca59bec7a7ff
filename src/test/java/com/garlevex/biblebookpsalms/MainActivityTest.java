/*
 * Robolectric tests for the list screen: the all-verses tab, the topic and author tabs with their
 * filtered lists, the favourites tab, a tab switch during a slow load, and restyling after
 * settings. The lists fill asynchronously, so the helpers wait with runUntil before reading the
 * adapter. Each tap is then followed into the activity it starts.
 */
package com.garlevex.biblebookpsalms;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlevex.service.Quote;
import com.garlevex.service.ServiceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static com.garlevex.biblebookpsalms.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * setup runs the screen through create, start and resume with only the "tab" extra set.
	 */
	private static ActivityController<MainActivity> open(Tabs tab) {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", tab.toString())).setup();
	}

	private static ListView listOf(MainActivity main) throws Exception {
		ListView list = main.findViewById(R.id.listViewQuotes);
		// The adapter is set only once the verses have loaded.
		runUntil(() -> list.getAdapter() != null);
		return list;
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	@Test
	public void allTabListsTheFeedAndATapOpensThatVerse() throws Exception {
		List<Quote> feed = loadFeed();
		MainActivity main = open(Tabs.Quotes).get();
		ListView list = listOf(main);
		assertEquals(feed.size(), list.getAdapter().getCount());
		// Row positions follow feed order, so row 3 shows and opens the fourth verse.
		assertEquals(feed.get(3).getQuote(), text(list, 3, R.id.txtQuoteText));
		row(list, 3).performClick();
		assertEquals(feed.get(3).getId(), next(main, QuoteDetailsActivity.class).getIntent().getIntExtra("quote_id", 0));
	}

	@Test
	public void topicsAndAuthorsListEachOnceAndOpenTheirVerses() throws Exception {
		loadFeed();
		// Each case holds the tab, the names expected in order with no repeats, and the quote_id
		// of the second verse listed under the first name.
		Object[][] cases = {
				{ Tabs.Sport, new String[] { "Trust", "Wisdom", "Strength", "Longing", "Repentance", "Praise" }, 2 },
				{ Tabs.Author, new String[] { "David", "Sons of Korah", "Moses", "Asaph", "Solomon" }, 5 } };
		for (Object[] c : cases) {
			MainActivity main = open((Tabs) c[0]).get();
			ListView names = listOf(main);
			String[] expected = (String[]) c[1];
			assertEquals(expected.length, names.getAdapter().getCount());
			for (int i = 0; i < expected.length; i++) {
				assertEquals(expected[i], text(names, i, R.id.txtTitleText));
			}
			row(names, 0).performClick();
			FilterQuoteListActivity filtered = next(main, FilterQuoteListActivity.class);
			assertEquals(c[0].toString(), filtered.getIntent().getStringExtra("tab"));
			ListView verses = filtered.findViewById(R.id.listViewQuotes);
			// The first topic has two verses and the first author has four; position 1 is the
			// second of them.
			assertEquals(c[0] == Tabs.Sport ? 2 : 4, verses.getAdapter().getCount());
			verses.performItemClick(null, 1, 0);
			assertEquals(c[2], next(filtered, QuoteDetailsActivity.class).getIntent().getIntExtra("quote_id", 0));
		}
	}

	@Test
	public void favouritesTabListsTheFavouritesAndYesRemovesOne() throws Exception {
		loadFeed();
		// Verses 5 and 8 are marked through the detail screen, which stores them as favourites.
		for (int id : new int[] { 5, 8 }) {
			QuoteDetailsActivity details = QuoteDetailsActivityTest.open(id).get();
			details.findViewById(R.id.btnAddToFavorite).performClick();
		}
		MainActivity main = open(Tabs.Fav).get();
		ListView list = listOf(main);
		assertEquals(2, list.getAdapter().getCount());
		// The heart on a favourites row asks first; only the positive answer removes the verse,
		// and the list is redrawn with the other one.
		row(list, 0).findViewById(R.id.imgFav).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Create in me a clean heart, O God; and renew a right spirit within me.", text(list, 0, R.id.txtQuoteText));
	}

	@Test
	public void favouritesChosenWhileAllVersesLoadKeepTheirRows() throws Exception {
		List<Quote> feed = loadFeed();
		QuoteDetailsActivityTest.open(5).get().findViewById(R.id.btnAddToFavorite).performClick();
		CountDownLatch favouritesShown = new CountDownLatch(1);
		// The ServiceHelper singleton is swapped by reflection for one that serves the loaded feed
		// but holds back calls made off the main thread.
		Field instance = ServiceHelper.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, new ServiceHelper() {
			@Override
			public List<Quote> GetQuotes() {
				try {
					// The load off the main thread goes on only once Favourites is on screen.
					if (Looper.myLooper() != Looper.getMainLooper()) {
						favouritesShown.await();
					}
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				return feed;
			}
		});
		MainActivity main = open(Tabs.Quotes).get();
		// The Favourites tab is chosen while the all-verses load is still held back, and the load
		// is released only afterwards, so its late result must not replace the favourites list.
		main.findViewById(R.id.btnFav).performClick();
		favouritesShown.countDown();
		// The latest dialog is the loading one; once it hides, the list must hold just the one
		// favourite.
		runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, listOf(main).getAdapter().getCount());
	}

	@Test
	public void settingsFromTheMenuComeBackAndRestyleTheRows() throws Exception {
		loadFeed();
		ActivityController<MainActivity> controller = open(Tabs.Quotes);
		MainActivity main = controller.get();
		ListView list = listOf(main);
		// The first pass leaves settings without saving; the second saves font size 25 and yellow
		// verse text.
		for (boolean save : new boolean[] { false, true }) {
			shadowOf(main).clickMenuItem(3);
			ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
			SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
			((Spinner) settings.findViewById(R.id.spnFontSize)).setSelection(2);
			((Spinner) settings.findViewById(R.id.spnFontColor)).setSelection(1);
			if (save) {
				settings.findViewById(R.id.btnSave).performClick();
			} else {
				settings.finish();
			}
			// The result is delivered while the screen is paused and the screen is then resumed,
			// the order Android uses for an activity coming back to the front.
			controller.pause();
			shadowOf(main).receiveResult(request.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
			ListAdapter before = list.getAdapter();
			controller.resume();
			// A save must replace the adapter; after the cancelled pass nothing is awaited.
			runUntil(() -> list.getAdapter() != before || !save);
		}
		TextView verse = row(list, 0).findViewById(R.id.txtQuoteText);
		assertEquals(Color.YELLOW, verse.getCurrentTextColor());
		// Rows draw the verse at font size minus 6, here 19 sp, which getTextSize reports in
		// pixels scaled by scaledDensity.
		assertEquals((25 - 6) * main.getResources().getDisplayMetrics().scaledDensity, verse.getTextSize(), 0.01);
	}
}
