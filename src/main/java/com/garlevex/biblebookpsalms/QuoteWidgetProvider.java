/*
 * Draws the home-screen verse widget from MyPrefsFile: the stored verse of the day and its author,
 * coloured by the look index that WidgetSelectorActivity saves. onUpdate builds one RemoteViews
 * and applies it to every id it is given. updateAll gathers this provider's placed ids and calls
 * onUpdate itself, so other screens can redraw without waiting for a system update.
 */
package com.garlevex.biblebookpsalms;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.RemoteViews;

/**
 * Home-screen widget: the stored verse of the day, in the look chosen in WidgetSelectorActivity.
 */
public class QuoteWidgetProvider extends AppWidgetProvider {
	/**
	 * The two arrays are read with the same look index, so one index picks a background and its
	 * text colour together: look 1 pairs a white background with black text.
	 */
	private static final int[] LOOK_BACKGROUNDS = { Color.BLACK, Color.WHITE, 0xFF5C3A1E };
	private static final int[] LOOK_TEXT_COLORS = { Color.WHITE, Color.BLACK, Color.YELLOW };

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		int look = settings.getInt("widget_look", 0);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_quote);
		// Before any verse of the day is stored, both texts show empty.
		views.setTextViewText(R.id.widgetQuote, settings.getString("quoteofday", ""));
		views.setTextViewText(R.id.widgetAuthor, settings.getString("quoteofday_author", ""));
		views.setInt(R.id.widgetLayout, "setBackgroundColor", LOOK_BACKGROUNDS[look]);
		views.setTextColor(R.id.widgetQuote, LOOK_TEXT_COLORS[look]);
		views.setTextColor(R.id.widgetAuthor, LOOK_TEXT_COLORS[look]);
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}

	/**
	 * Redraws every placed widget, after the look or the verse of the day changed.
	 */
	public static void updateAll(Context context) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		int[] ids = manager.getAppWidgetIds(new ComponentName(context, QuoteWidgetProvider.class));
		new QuoteWidgetProvider().onUpdate(context, manager, ids);
	}
}
