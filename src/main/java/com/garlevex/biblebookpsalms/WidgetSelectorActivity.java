package com.garlevex.biblebookpsalms;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Chooses the look of the verse widget. Opened from the app's menu ("FromApp") or by the launcher
 * as the widget's configuration screen, which then gets the placed widget's id back.
 */
public class WidgetSelectorActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_selector);
		final boolean fromApp = getIntent().getBooleanExtra("FromApp", false);
		final int widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		((ListView) findViewById(R.id.listViewLooks)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				settings.edit().putInt("widget_look", position).commit();
				QuoteWidgetProvider.updateAll(WidgetSelectorActivity.this);
				if (!fromApp) {
					setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
				}
				finish();
			}
		});
	}
}
