/*
 * Shows an info screen whose buttons log an analytics event and, for most of them, open an
 * external link through an ACTION_VIEW intent. onCreate starts crash reporting and logs a screen
 * view. It shows a toast when checkConnection reports no connection, binds the buttons to the
 * shared onClick handler and loads a banner ad.
 */
package com.garlevex.biblebookpsalms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.garlevex.util.Utils;

import io.fabric.sdk.android.Fabric;

public class InfoActivity extends BaseActivity implements View.OnClickListener {
	private Button btnRate;
	private Button btnFeedback;
	private Button btnWebsite;
	private Button btnMoreApps;
	private RelativeLayout rlMain;
	private Button btnCheckOutThisApp;

	/**
	 * Set to this activity in onCreate.
	 */
	private Context mContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.info);
		Utils.facebookAnalyticsTrackingView(getApplicationContext(), "/Info");
		mContext = this;
		// checkConnection comes from BaseActivity. A missing connection only triggers a warning
		// toast, and setup carries on either way.
		if(checkConnection(this) == false){
			Toast.makeText(getApplicationContext(), "Please check your Internet connection. It is required.", Toast.LENGTH_LONG).show();
		}
		btnRate=(Button)findViewById(R.id.btnRate);
		btnFeedback=(Button)findViewById(R.id.btnFeedback);
		btnWebsite=(Button)findViewById(R.id.btnWebsite);
		btnMoreApps=(Button) findViewById(R.id.btnMoreApps);
		rlMain=(RelativeLayout)findViewById(R.id.rlMainLayout);
		btnCheckOutThisApp = (Button) findViewById(R.id.btnCheckOutThisApp);
		btnRate.setOnClickListener(this);
		btnFeedback.setOnClickListener(this);
		btnWebsite.setOnClickListener(this);
		btnMoreApps.setOnClickListener(this);
		btnCheckOutThisApp.setOnClickListener(this);

		PublisherAdView adView = (PublisherAdView) this.findViewById(R.id.adView);
		// The addTestDevice call registers one device id so that this device is served test ads
		// instead of live ones. The request goes to the adView from the layout.
		final PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
				.addTestDevice("B62B83CE5FF6A90EEA4124E24DF888DC").build();
		adView.loadAd(adRequest);

	}
	@Override
	public void onClick(View v) {
		// Buttons are matched by identity against the fields bound in onCreate.
		if (v == btnRate) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "InfoRateButton");
			Intent intent = new Intent (Intent.ACTION_VIEW);
			// The market: scheme with this app's package name opens its own store listing.
			intent.setData(Uri.parse("market://details?id=" + getResources().getString(R.string.package_name)));
			startActivity(intent);
			
		} else if (v == btnFeedback) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "InfoFeedBackButton");
			Intent intent = new Intent (Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getString(R.string.feedback_link)));
			startActivity(intent);
			
		} else if (v == btnWebsite) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "InfoWebsiteButton");
			Uri uri = Uri.parse(getString(R.string.website_link));
			 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			 startActivity(intent);
			
		} else if (v == btnMoreApps) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "InfoMoreAppsButton");
			
		} else if (v == btnCheckOutThisApp) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "InfoCheckOutThisAppButton");
			// The link comes from the check_out_this_app_link string resource, so the target can
			// change without any code change.
			Uri uri = Uri.parse(getString(R.string.check_out_this_app_link));
			 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			 startActivity(intent);

		}
	}
	
	
}
