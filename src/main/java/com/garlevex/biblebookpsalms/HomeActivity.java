/*
 * Runs the app's home screen: onCreate inflates the home layout, starts crash reporting, logs a
 * screen view and sends every button to the one onClick handler. That handler logs an analytics
 * event per button and starts the matching screen or store page. The options menu gives a second
 * route to similar places, with the integer item ids 1 to 5 that onOptionsItemSelected switches
 * on. A back press reads the exit_alert preference from the inherited settings object and, while
 * it is 1, shows a three-button exit dialog that writes the new value through the editor made in
 * onCreate.
 */
package com.garlevex.biblebookpsalms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.garlevex.util.Utils;

import io.fabric.sdk.android.Fabric;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	private Button btnRandom;
	private Button btnAToZ;
	private Button btnFavorite;
	private Button btnAuthors;
	private Button btnSettings;
	private Button btnRate;
	private Button btnInfo;
	private Button btnTopics;
	private RelativeLayout rlMain;
	/**
	 * Set in onCreate from the inherited settings. The exit-dialog callbacks write through it, so
	 * onBackPressed depends on onCreate having run first.
	 */
	private SharedPreferences.Editor editor;
	private static final int BUTTON_POSITIVE=0;
	private static final int BUTTON_NEUTRAL=1;
	private static final int BUTTON_NEGATIVE=2;
	private int backgroundImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.home);
		Utils.facebookAnalyticsTrackingView(getApplicationContext(), "/HomeScreen");
		btnRandom=(Button)findViewById(R.id.btnRandom);
		btnAToZ=(Button)findViewById(R.id.btnAToZ);
		btnFavorite=(Button)findViewById(R.id.btnFavorite);
		btnAuthors=(Button)findViewById(R.id.btnAuthors);
		btnSettings=(Button)findViewById(R.id.btnSettings);
		btnRate=(Button)findViewById(R.id.btnRate);
		btnTopics=(Button)findViewById(R.id.btnTopics);
		rlMain=(RelativeLayout)findViewById(R.id.rlMainLayout);
		btnInfo=(Button)findViewById(R.id.btnInfo);

		btnRandom.setOnClickListener(this);
		btnAToZ.setOnClickListener(this);
		btnFavorite.setOnClickListener(this);
		btnAuthors.setOnClickListener(this);
		btnSettings.setOnClickListener(this);
		btnTopics.setOnClickListener(this);
		btnRate.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		// Held as a field so all three dialog callbacks in onBackPressed share one editor.
		editor= settings.edit();
	}

	/**
	 * Opens the page named by fb_page_link. It prefers the Facebook app when it is installed. When
	 * getPackageInfo throws because the package is absent, the catch block falls back to a plain
	 * VIEW intent on the web link, which any browser can handle.
	 */
	private void openFacebookProfile()
	{

		Uri uri = Uri.parse(getString(R.string.fb_page_link));
		Intent intent = null;
		try {
			PackageInfo application = getPackageManager().getPackageInfo(
					"com.facebook.katana", 0);

			// Newer Facebook app versions open the page through a facewebmodal link
			if (application.versionCode >= 3002850) {
				// The web link is not replaced but wrapped as the href parameter of the app link.
				uri = Uri.parse("fb://facewebmodal/f?href="
						+ getString(R.string.fb_page_link));
				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} else {
				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		} catch (Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// These ids, 1 to 5, must match the cases in onOptionsItemSelected. An item whose id has
		// no case falls through and returns false.
		menu.add(0, 1, 0, "Rate").setIcon(	android.R.drawable.ic_menu_info_details);
		menu.add(0, 2, 0, "NEW Bible App").setIcon(	android.R.drawable.ic_menu_help);
		menu.add(0, 3, 0, "Settings").setIcon(	android.R.drawable.ic_menu_preferences);
		menu.add(0, 4, 0, "Facebook Page").setIcon(android.R.drawable.ic_menu_more);
		menu.add(0, 5, 0, "Widget Settings").setIcon(android.R.drawable.ic_menu_preferences);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			case 1: {
				Intent intent = new Intent (Intent.ACTION_VIEW);
				// The market: scheme with this app's own package name opens its store listing, the
				// same target as the home Rate button.
				intent.setData(Uri.parse("market://details?id=" + getResources().getString(R.string.package_name)));
				startActivity(intent);
				return true;
			}
			case 2:
			{
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.garlevex.biblekjv&referrer=utm_source%3DPsalm%26utm_medium%3Dapps%26utm_campaign%3DAppOptionLink");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
				return true;
			}
			case 3:
				startActivity(new Intent(this, SettingsActivity.class));
				return true;
			case 4: {
				openFacebookProfile();
				return true;
			}
			case 5: {
				Intent intent = new Intent(this, WidgetSelectorActivity.class);
				// Adds a boolean FromApp extra set to true for WidgetSelectorActivity to read.
				intent.putExtra("FromApp", true);
				startActivity(intent);
				return true;
			}
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		// Buttons are matched by identity against the fields bound in onCreate. A click from any
		// other view matches no branch and does nothing.
		if (v == btnRandom) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "HomeRandomButton");
			Intent intent = new Intent(this, QuoteDetailsActivity.class);
			intent.putExtra("tab", Tabs.Quotes.toString());
			// The Random button sends quote_id 0 with the Quotes tab. What 0 means is left to
			// QuoteDetailsActivity.
			intent.putExtra("quote_id", 0);
			startActivity(intent);
			
		} else if (v == btnAToZ) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "HomeAllButton");
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("tab", Tabs.Quotes.toString());
			startActivity(intent);
			
		} else if (v == btnFavorite) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "HomeFavButton");
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("tab", Tabs.Fav.toString());
			startActivity(intent);
			
		} else if (v == btnSettings) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "HomeSettingsButton");
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			
		}
		else if (v == btnTopics) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "HomeTopicsButton");
			Intent intent = new Intent(this, MainActivity.class);
			// The Topics button opens MainActivity on the Sport tab.
			intent.putExtra("tab", Tabs.Sport.toString());
			startActivity(intent);

		} else if (v == btnAuthors) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "HomeAuthorsButton");
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("tab", Tabs.Author.toString());
			startActivity(intent);

		} else if (v == btnRate) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "HomeRateButton");
			Intent intent = new Intent (Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + getResources().getString(R.string.package_name)));
			startActivity(intent);
			
		} else if (v == btnInfo){
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "HomeHeaderInfoButton");
			// This is the same store listing as menu item 2. Only the utm_campaign value differs,
			// so visits from the header banner can be told apart from visits through the menu
			// option.
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.garlevex.biblekjv&referrer=utm_source%3DPsalm%26utm_medium%3Dapps%26utm_campaign%3DAppHeaderBanner");
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
		}
	}
	@Override
	public void onBackPressed()
	{
		// exit_alert: 1 = ask on exit, 0 = accepted, 2 = never ask again
		int exitAlert=settings.getInt("exit_alert", 1);
		if (exitAlert ==1 )	{
			AlertDialog.Builder alertDialogBuilder= new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle(getString(R.string.exit_app_dialog_title));
			alertDialogBuilder.setMessage(getString(R.string.exit_app_dialog_text));
			alertDialogBuilder.create();
			alertDialogBuilder.setPositiveButton(getString(R.string.exit_dialog_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							// Stores 0, so later back presses skip the dialog and go straight to
							// super.onBackPressed. It then closes and opens the exit_dialog_ok_url
							// page.
							editor.putInt("exit_alert", 0);
							editor.commit();
							dialog.cancel();
							finish();
							Intent intent = new Intent (Intent.ACTION_VIEW);
							intent.setData(Uri.parse(getString(R.string.exit_dialog_ok_url)));
							startActivity(intent);
						}
					});
			alertDialogBuilder.setNeutralButton(getString(R.string.exit_dialog_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							// Rewrites 1, so the dialog appears again on the next back press.
							editor.putInt("exit_alert", 1);
							editor.commit();
							dialog.cancel();
							finish();
						}
					});
			alertDialogBuilder.setNegativeButton(getString(R.string.exit_dialog_never),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							// Stores 2. Like 0, any value other than 1 stops the dialog from
							// showing again.
							editor.putInt("exit_alert", 2);
							editor.commit();
							dialog.cancel();
							finish();
						}
					});
			alertDialogBuilder.show();
		}
		else {
			// Reached only when exit_alert is not 1, giving the default back behaviour.
			super.onBackPressed();
		}
	}
}
