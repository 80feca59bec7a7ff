/*
 * Checks two screens. The widget look picker redraws an existing widget with the verse of the day
 * stored in preferences, both when opened from the app's menu and when opened as the widget's
 * configuration screen. The info screen's buttons start view intents with the expected links,
 * except More apps, which starts nothing. Launching the info screen with no active network shows a
 * warning toast.
 */
package com.garlevex.biblebookpsalms;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import static com.garlevex.biblebookpsalms.TestSupport.nextLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetAndInfoTest {

	@Test
	public void chosenLookRedrawsTheWidgetWithTheVerseOfTheDay() {
		Application app = RuntimeEnvironment.getApplication();
		// The widget provider reads the verse and its author from these two keys in MyPrefsFile.
		// commit writes them at once, before the widget is drawn.
		app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putString("quoteofday", "The LORD is my shepherd; I shall not want.")
				.putString("quoteofday_author", "David").commit();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Registers a widget with Robolectric's widget manager so that getViewFor can later return
		// the views the provider pushes to it.
		int widgetId = widgets.createWidget(QuoteWidgetProvider.class, R.layout.widget_quote);

		// The FromApp extra marks the menu route, where choosing a look only redraws and closes
		// the screen, as isFinishing confirms.
		WidgetSelectorActivity fromMenu = Robolectric.buildActivity(WidgetSelectorActivity.class,
				new Intent().putExtra("FromApp", true)).setup().get();
		((ListView) fromMenu.findViewById(R.id.listViewLooks)).performItemClick(null, 1, 0);
		assertTrue(fromMenu.isFinishing());
		View widget = widgets.getViewFor(widgetId);
		TextView verse = widget.findViewById(R.id.widgetQuote);
		assertEquals("The LORD is my shepherd; I shall not want.", verse.getText().toString());
		assertEquals("David", ((TextView) widget.findViewById(R.id.widgetAuthor)).getText().toString());
		// Row 1 is the black-on-white look; its colours show in the text colour and in the root
		// view's ColorDrawable background.
		assertEquals(Color.BLACK, verse.getCurrentTextColor());
		assertEquals(Color.WHITE, ((ColorDrawable) widget.getBackground()).getColor());

		// Opened with EXTRA_APPWIDGET_ID instead, the picker acts as the widget's configuration
		// screen. It must return RESULT_OK carrying the same widget id. Row 2 then recolours that
		// widget's text yellow.
		WidgetSelectorActivity asConfiguration = Robolectric.buildActivity(WidgetSelectorActivity.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
		((ListView) asConfiguration.findViewById(R.id.listViewLooks)).performItemClick(null, 2, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(asConfiguration).getResultCode());
		assertEquals(widgetId, shadowOf(asConfiguration).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertEquals(Color.YELLOW, ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.widgetQuote)).getCurrentTextColor());
	}

	@Test
	public void infoButtonsOpenTheirLinksAndOfflineWarns() {
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		// No toast yet, because Robolectric starts with an active network; this also keeps the
		// later toast check from passing on stale text.
		assertNull(ShadowToast.getTextOfLatestToast());
		int[] buttons = { R.id.btnRate, R.id.btnFeedback, R.id.btnWebsite, R.id.btnCheckOutThisApp };
		// The rate link is written out literally, while the other three come from string
		// resources; index i pairs each button with its link.
		String[] links = { "market://details?id=com.garlevex.biblebookpsalms", info.getString(R.string.feedback_link),
				info.getString(R.string.website_link), info.getString(R.string.check_out_this_app_link) };
		for (int i = 0; i < buttons.length; i++) {
			info.findViewById(buttons[i]).performClick();
			assertEquals(links[i], nextLink(info));
		}
		info.findViewById(R.id.btnMoreApps).performClick();
		// More apps starts no activity at all, so no intent is waiting.
		assertNull(shadowOf(info).getNextStartedActivity());

		// Removing the active network makes the device offline. The new InfoActivity then warns
		// during setup.
		shadowOf((ConnectivityManager) info.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(InfoActivity.class).setup();
		assertEquals("Please check your Internet connection. It is required.", ShadowToast.getTextOfLatestToast());
	}
}
