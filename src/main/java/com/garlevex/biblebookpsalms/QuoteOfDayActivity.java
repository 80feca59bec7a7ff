/*
 * Opening screen that shows a quote of the day, or goes straight to HomeActivity when the
 * show_quote_of_day_screen string resource is not "true". A quote saved in "MyPrefsFile" with a
 * non-negative "auto" value is shown as it is; otherwise LoadAsync fetches a random quote from
 * ServiceHelper in the background. The Next button opens MigrateKingJamesBible and closes this
 * screen.
 */
package com.garlevex.biblebookpsalms;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.garlevex.service.Quote;
import com.garlevex.service.ServiceHelper;
import com.garlevex.util.Utils;

import io.fabric.sdk.android.Fabric;

public class QuoteOfDayActivity extends BaseActivity {
	public static final String PREFS_NAME = "MyPrefsFile";
	private TextView txtQuote, txtAuthor;
	private Button btnNext;
	SharedPreferences settings;
	int totalRecords = 0;
	private ProgressDialog pd;
	/**
	 * -1 means no saved quote; QuoteDetailsActivity stores 1 when the user picks a quote of the
	 * day.
	 */
	int automatic = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		Utils.facebookAnalyticsTrackingView(getApplicationContext(), "/QuoteOfDay");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.quote_of_day);
		settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if(getString(R.string.show_quote_of_day_screen).equalsIgnoreCase("true"))
		{
			txtQuote = (TextView) findViewById(R.id.txtQuoteofday);
			txtAuthor = (TextView) findViewById(R.id.txtQuoteofdayAuthor);
			
			btnNext = (Button) findViewById(R.id.btnNext);
			
			// The dialog is created and hidden now so that LoadAsync can change its message and
			// show it later.
			pd = ProgressDialog.show(this, "", "Please wait...", true, true,null);
			pd.dismiss();
			
			btnNext.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(QuoteOfDayActivity.this, MigrateKingJamesBible.class));
					finish();
				}
			});
			
			ServiceHelper.Instance();
			LoadQuoteOfTheDay();
		}
		else
		{
			startActivity(new Intent(QuoteOfDayActivity.this, HomeActivity.class));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	private void LoadQuoteOfTheDay() {

		String quoteofday = settings.getString("quoteofday", "");
		String quoteofdayauthor = settings.getString("quoteofday_author", "");
		automatic = settings.getInt("auto", -1);

		// Any auto value from 0 upward uses the saved text, even if it is empty.
		if (automatic >= 0) {
			txtQuote.setText(quoteofday);
			txtAuthor.setText(quoteofdayauthor);
		}
		else {
			LoadAsync task = new LoadAsync();
			task.execute();
		}
	}

	class LoadAsync extends AsyncTask<Void, Void, Quote> {
		@Override
		protected void onPreExecute() {
			pd.setMessage("Loading Verse of The Day.");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Quote doInBackground(Void... params) {
			Quote result = null;
			try {
				result = ServiceHelper.Instance().getRandom();
			} catch (Exception ex) {
				// A failed fetch is logged and yields null, so onPostExecute leaves the text views
				// unchanged and only dismisses the dialog.
				com.garlevex.common.Utils.LogException(ex);
			}
			return result;
		}

		@Override
		protected void onPostExecute(Quote result) {
			if(result != null){
				txtQuote.setText(result.getQuote());
				txtAuthor.setText(result.getAuthor());
			}
			if (pd != null) {
				pd.dismiss();
			}
			super.onPostExecute(result);
		}
	}
}
