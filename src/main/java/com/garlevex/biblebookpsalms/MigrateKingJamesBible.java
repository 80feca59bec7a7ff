/*
 * Shows an invitation screen whose two buttons share one click handler: one opens another app's
 * store page, the other moves on to HomeActivity.
 */
package com.garlevex.biblebookpsalms;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Invites the user to the King James Bible app, or goes on to the home screen.
 */
public class MigrateKingJamesBible extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.migrate);
		findViewById(R.id.btnGetKjv).setOnClickListener(this);
		findViewById(R.id.btnContinue).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnGetKjv) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.garlevex.biblekjv&referrer=utm_source%3DPsalm%26utm_medium%3Dapps%26utm_campaign%3DAppHeaderBanner");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else {
			// Any click other than the store button continues; finish removes this screen so back
			// from the home screen does not return here, while the store link leaves it open.
			startActivity(new Intent(this, HomeActivity.class));
			finish();
		}
	}
}
