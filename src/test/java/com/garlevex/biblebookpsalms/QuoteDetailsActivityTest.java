/*
 * Robolectric tests for the verse detail screen: stepping with buttons, random picks and swipes,
 * the favourite toggle, restyling on resume, sharing, and the save dialog's three options. Verses
 * load asynchronously, so open waits until the verse text appears. The tests take quote_id n to be
 * shown from feed index n - 1.
 */
package com.garlevex.biblebookpsalms;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garlevex.common.PreferenceUtils;
import com.garlevex.service.Quote;
import com.garlevex.service.ServiceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import java.util.List;

import static com.garlevex.biblebookpsalms.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuoteDetailsActivityTest {

	/**
	 * The detail screen as the lists open it, with its verse loaded.
	 */
	static ActivityController<QuoteDetailsActivity> open(int quoteId) throws Exception {
		// The extras match what the lists send: the "tab" name and the verse's quote_id.
		ActivityController<QuoteDetailsActivity> controller = Robolectric.buildActivity(QuoteDetailsActivity.class,
				new Intent().putExtra("tab", Tabs.Quotes.toString()).putExtra("quote_id", quoteId)).setup();
		TextView verse = controller.get().findViewById(R.id.txtQuoteContent);
		// An empty text means the verse has not loaded yet.
		runUntil(() -> verse.length() > 0);
		return controller;
	}

	private static String shown(QuoteDetailsActivity details) {
		return ((TextView) details.findViewById(R.id.txtQuoteContent)).getText().toString();
	}

	private static int drawableOf(View view) {
		// Robolectric records which resource a drawable was built from, so backgrounds are
		// compared by resource id.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void previousNextAndRandomWalkTheFeedInOrder() throws Exception {
		List<Quote> feed = loadFeed();
		QuoteDetailsActivity details = open(5).get();
		assertEquals(feed.get(4).getQuote(), shown(details));
		details.findViewById(R.id.btnNext).performClick();
		assertEquals(feed.get(5).getQuote(), shown(details));
		details.findViewById(R.id.btnPrevious).performClick();
		assertEquals(feed.get(4).getQuote(), shown(details));
		// Previous steps back past the opening verse too, from feed index 4 to 3.
		details.findViewById(R.id.btnPrevious).performClick();
		assertEquals(feed.get(3).getQuote(), shown(details));

		int random;
		// Random is pressed until it lands past the first verse, so previous has a verse before
		// it; the check after it shows that random also moves the position previous steps from.
		do {
			details.findViewById(R.id.btnRefresh).performClick();
			random = feed.indexOf(ServiceHelper.Instance().current());
		} while (random == 0);
		assertEquals(feed.get(random).getQuote(), shown(details));
		details.findViewById(R.id.btnPrevious).performClick();
		assertEquals(feed.get(random - 1).getQuote(), shown(details));
	}

	@Test
	public void favouriteButtonTogglesTheVerseAndItsIcon() throws Exception {
		loadFeed();
		QuoteDetailsActivity details = open(3).get();
		View favourite = details.findViewById(R.id.btnAddToFavorite);
		// Favourite ids are stored as text, so verse 3 is checked as "3"; each click switches the
		// button's background between the remove and add icons.
		favourite.performClick();
		assertEquals(R.drawable.removefromfav, drawableOf(favourite));
		assertTrue(PreferenceUtils.Instance().isFavorite("3"));
		favourite.performClick();
		assertEquals(R.drawable.addtofav, drawableOf(favourite));
		assertFalse(PreferenceUtils.Instance().isFavorite("3"));
	}

	/**
	 * A horizontal swipe at y 300: down, a move to the midpoint, then up, 40 ms in all.
	 */
	private static void swipe(QuoteDetailsActivity details, float fromX, float toX) {
		long start = android.os.SystemClock.uptimeMillis();
		details.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		details.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		details.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void swipesWalkTheFeedAndTheChosenLookAppliesOnResume() throws Exception {
		List<Quote> feed = loadFeed();
		ActivityController<QuoteDetailsActivity> controller = open(5);
		QuoteDetailsActivity details = controller.get();
		// Right to left moves to the next verse, left to right back to the previous one.
		swipe(details, 400, 200);
		assertEquals(feed.get(5).getQuote(), shown(details));
		swipe(details, 200, 400);
		assertEquals(feed.get(4).getQuote(), shown(details));

		// The look is written straight to the preferences; pause and resume must apply it without
		// reopening the screen.
		details.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putInt("font_size", 25).putInt("fontcolor", Color.YELLOW)
				.putInt("fontcolorauthor", Color.CYAN).putInt("backgroundImage", R.drawable.background_night).commit();
		controller.pause().resume();
		TextView verse = details.findViewById(R.id.txtQuoteContent);
		TextView author = details.findViewById(R.id.txtQuoteAuthor);
		float scale = details.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(25 * scale, verse.getTextSize(), 0.01);
		// With font_size 25 the verse is drawn at 25 sp and the author at 18 sp, both reported in
		// pixels.
		assertEquals(18 * scale, author.getTextSize(), 0.01);
		assertEquals(Color.YELLOW, verse.getCurrentTextColor());
		assertEquals(Color.CYAN, author.getCurrentTextColor());
		assertEquals(R.drawable.background_night, drawableOf(details.findViewById(R.id.rlMainLayout)));
	}

	@Test
	public void shareOffersTheVerseAndFacebookOnlyInstalledFacebookApps() throws Exception {
		List<Quote> feed = loadFeed();
		QuoteDetailsActivity details = open(1).get();
		// The shared text is the verse in double quotes, a dash and the author, then the app's
		// appended text.
		String expected = "\"" + feed.get(0).getQuote() + "\" - David" + details.getString(R.string.share_quote_append_text);
		details.findViewById(R.id.btnShareQuote).performClick();
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(expected, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		// With no Facebook app able to receive ACTION_SEND, the Facebook button starts nothing.
		details.findViewById(R.id.btnShareFb).performClick();
		assertNull(shadowOf(details).getNextStartedActivity());

		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		// Two apps now accept plain text; the Facebook button must aim its send intent at the
		// Facebook package alone, carrying the same text.
		for (String app : new String[] { "com.facebook.katana", "com.example.mail" }) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = app;
			info.activityInfo.name = app + ".ShareActivity";
			shadowOf(details.getPackageManager()).addResolveInfoForIntent(send, info);
		}
		details.findViewById(R.id.btnShareFb).performClick();
		Intent facebook = (Intent) shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.facebook.katana", facebook.getPackage());
		assertEquals(expected, facebook.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void saveWritesAPngSetsTheWallpaperAndTheVerseOfTheDay() throws Exception {
		List<Quote> feed = loadFeed();
		QuoteDetailsActivity details = open(7).get();
		File folder = new File(Environment.getExternalStorageDirectory(), details.getString(R.string.sdcard_folder_name));
		// Each of the three options is chosen once, each from a newly opened dialog.
		for (int option = 0; option < 3; option++) {
			details.findViewById(R.id.btnSave).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(3, dialog.getListView().getAdapter().getCount());
			shadowOf(dialog).clickOnItem(option);
		}
		File[] saved = folder.listFiles();
		// The three options together leave two files in the folder.
		assertEquals(2, saved.length);
		byte[] png = Files.readAllBytes(saved[0].toPath());
		// Bytes 1 to 3 of a PNG file's signature read "PNG".
		assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
		assertTrue(ShadowToast.showedToast(details.getString(R.string.image_save_to_sdcard_text)));
		for (File image : saved) {
			// Every saved file must be announced to the media scanner by its own path.
			assertTrue(shadowOf(details).getBroadcastIntents().stream().anyMatch(sent -> sent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE) && image.equals(new File(sent.getData().getPath()))));
		}
		assertNotNull(shadowOf(WallpaperManager.getInstance(details)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		// A new verse-of-the-day screen must now show verse 7, feed index 6, with its author.
		QuoteOfDayActivity verseOfDay = Robolectric.buildActivity(QuoteOfDayActivity.class).setup().get();
		assertEquals(feed.get(6).getQuote(), ((TextView) verseOfDay.findViewById(R.id.txtQuoteofday)).getText().toString());
		assertEquals(feed.get(6).getAuthor(), ((TextView) verseOfDay.findViewById(R.id.txtQuoteofdayAuthor)).getText().toString());
	}
}
