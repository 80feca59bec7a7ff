package com.garlevex.biblebookpsalms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.garlevex.service.ServiceHelper;

/**
 * Launcher: starts the feed download, then opens the verse of the day after a short delay.
 */
public class SplashActivity extends BaseActivity {
	public static final int SPLASH_DELAY = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		ServiceHelper.LoadContent(getApplicationContext());
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(SplashActivity.this, QuoteOfDayActivity.class));
				finish();
			}
		}, SPLASH_DELAY);
	}
}
