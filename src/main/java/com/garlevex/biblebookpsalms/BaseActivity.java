package com.garlevex.biblebookpsalms;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

/**
 * Shared by the app's screens: the MyPrefsFile settings, the default font, the connection check and
 * the folder that saved verses go to.
 */
public class BaseActivity extends Activity {
	protected SharedPreferences settings;
	protected Typeface font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		font = Typeface.DEFAULT;
	}

	public boolean checkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void MakeFolder() {
		new File(Environment.getExternalStorageDirectory(), getString(R.string.sdcard_folder_name)).mkdirs();
	}
}
