/*
 * Robolectric tests for the home screen: the tab and other buttons, the options menu, and the exit
 * dialog that back opens. Each test clicks a button or menu item, then pops the next started
 * activity from the shadow and checks its component, extras or link.
 */
package com.garlevex.biblebookpsalms;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.garlevex.biblebookpsalms.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * JUnit makes a new test instance for each test, so each test gets a freshly set-up home
	 * screen.
	 */
	private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

	@Test
	public void buttonsOpenTheirScreensAndLinks() {
		// The two arrays run in parallel: the button at index i must open MainActivity with
		// tabs[i] as its "tab" extra.
		int[] tabButtons = { R.id.btnAToZ, R.id.btnFavorite, R.id.btnTopics, R.id.btnAuthors };
		Tabs[] tabs = { Tabs.Quotes, Tabs.Fav, Tabs.Sport, Tabs.Author };
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabButtons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each click is checked
			// against its own start only.
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(tabs[i].toString(), intent.getStringExtra("tab"));
		}
		home.findViewById(R.id.btnRandom).performClick();
		Intent random = shadowOf(home).getNextStartedActivity();
		assertEquals(QuoteDetailsActivity.class.getName(), random.getComponent().getClassName());
		assertEquals(0, random.getIntExtra("quote_id", -1));
		home.findViewById(R.id.btnSettings).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btnRate).performClick();
		assertEquals("market://details?id=com.garlevex.biblebookpsalms", nextLink(home));
		home.findViewById(R.id.btnInfo).performClick();
		assertTrue(nextLink(home).contains("id=com.garlevex.biblekjv"));
	}

	@Test
	public void menuOpensRateAppSettingsFacebookAndWidgetSettings() {
		// Menu items are clicked by id: 1 rate, 2 the other app's page, 3 settings, 4 the Facebook
		// page, 5 widget settings.
		shadowOf(home).clickMenuItem(1);
		assertEquals("market://details?id=com.garlevex.biblebookpsalms", nextLink(home));
		shadowOf(home).clickMenuItem(2);
		assertTrue(nextLink(home).contains("id=com.garlevex.biblekjv"));
		shadowOf(home).clickMenuItem(3);
		assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		shadowOf(home).clickMenuItem(4);
		assertEquals(home.getString(R.string.fb_page_link), nextLink(home));
		shadowOf(home).clickMenuItem(5);
		Intent widget = shadowOf(home).getNextStartedActivity();
		assertEquals(WidgetSelectorActivity.class.getName(), widget.getComponent().getClassName());
		assertTrue(widget.getBooleanExtra("FromApp", false));

		// Without the Facebook app, item 4 opens the plain page link; once a package of that name
		// and version is installed, the same item opens the page through the app's own link
		// scheme.
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		facebook.versionCode = 3002850;
		shadowOf(home.getPackageManager()).installPackage(facebook);
		shadowOf(home).clickMenuItem(4);
		assertEquals("fb://facewebmodal/f?href=" + home.getString(R.string.fb_page_link), nextLink(home));
	}

	@Test
	public void backAsksWhileExitAlertIsOneAndRemembersTheAnswer() {
		// The button index is the answer stored: positive saves 0, neutral 1, negative 2.
		int[] buttons = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE };
		for (int answer = 0; answer < buttons.length; answer++) {
			HomeActivity screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
			// exit_alert 1 is what makes back ask; each pass uses a new screen because answering
			// finishes it.
			screen.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putInt("exit_alert", 1).commit();
			screen.onBackPressed();
			// Back only shows the dialog; the screen finishes once a button is pressed and the
			// main looper has run.
			assertFalse(screen.isFinishing());
			ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[answer]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(screen.isFinishing());
			assertEquals(answer, screen.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getInt("exit_alert", -1));
			// Only the positive answer also opens a link.
			if (answer == 0) {
				assertEquals(home.getString(R.string.exit_dialog_ok_url), nextLink(screen));
			}
		}

		// After the loop the stored answer is 2; the home screen reads the same preferences and
		// shows no dialog on back.
		ShadowAlertDialog.reset();
		home.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
