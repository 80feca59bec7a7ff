/*
 * Shows one quote full screen and lets the user move through quotes and share, favorite or save
 * them. The current quote is held by the shared ServiceHelper singleton. onCreate wires the views
 * and buttons, then LoadDataAsync fetches the quote named by the "quote_id" extra (or a random
 * one) off the UI thread. It hands the result to setQuote, the single place where the quote text,
 * author and favorite icon are updated. Buttons and horizontal flings call prev, next or getRandom
 * on ServiceHelper and pass the result to setQuote, while sharing and saving read current().
 * onResume reapplies colors, text size, font and background from the "MyPrefsFile" preferences
 * whenever the screen comes back to the front.
 */
package com.garlevex.biblebookpsalms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.garlevex.common.FacebookSharing;
import com.garlevex.common.PreferenceUtils;
import com.garlevex.service.Quote;
import com.garlevex.service.ServiceHelper;
import com.garlevex.util.Utils;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class QuoteDetailsActivity  extends BaseActivity implements View.OnClickListener {

	/**
	 * Created in onCreate and reused by LoadDataAsync, which shows it before the load and
	 * dismisses it afterwards.
	 */
	private ProgressDialog pd;
	private RelativeLayout rlContent;
	private LinearLayout rlQuotesButton;
	private RelativeLayout rlMain;
	private RelativeLayout rlTopBar;
	private Button btnPrev, btnNext, btnAddToFav, btnShareQuote, btnRefresh, btnFbShare, btnInfo, btnSave;
	private TextView txtQuoteContent, txtQuoteAuthor;
	private Typeface fonttype;
	/**
	 * Display settings read from preferences in onResume; backgroundImage is also reapplied by
	 * SaveBackground before the screen is captured.
	 */
	private int backgroundImage,fontcolor,fontcolorauthor,fontsize;
	private PublisherAdView adView;
	
	
	private GestureDetector flingDetector;
	private View.OnTouchListener gestureListener;
	/**
	 * Fling limits compared in MyFlingListener.onFling: distances are in pixels and the velocity
	 * is in pixels per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private Context mContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		Utils.facebookAnalyticsTrackingView(getApplicationContext(), "/QuoteDetails");
		mContext = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.quotedetails);
		// The dialog is created here so that LoadDataAsync.onPreExecute can call show() on an
		// existing instance; dismissing it at once keeps it hidden until then.
		pd = ProgressDialog.show(this, "", "Loading...Pls wait", true, true, null);
		pd.dismiss();
		// The detector is fed from dispatchTouchEvent, so a fling anywhere on the screen reaches
		// MyFlingListener.
		flingDetector = new GestureDetector(new MyFlingListener());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (flingDetector.onTouchEvent(event)) {
					return true;
				} else {
					return false;
				}
			}
		};
		txtQuoteContent = (TextView) findViewById(R.id.txtQuoteContent);
		txtQuoteAuthor = (TextView) findViewById(R.id.txtQuoteAuthor);

		// font comes from the base class; onResume later replaces it with the typeface named in
		// preferences.
		txtQuoteContent.setTypeface(font);
		txtQuoteAuthor.setTypeface(font);

		// An id of 0 or less makes LoadDataAsync load a random quote instead. getExtras() must not
		// be null, so the starting intent has to carry extras.
		int quoteid = getIntent().getExtras().getInt("quote_id");
		btnPrev = (Button) findViewById(R.id.btnPrevious);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnAddToFav = (Button) findViewById(R.id.btnAddToFavorite);
		btnShareQuote = (Button) findViewById(R.id.btnShareQuote);
		btnRefresh = (Button) findViewById(R.id.btnRefresh);
		btnFbShare = (Button) findViewById(R.id.btnShareFb);
		btnInfo = (Button) findViewById(R.id.btnInfo);
		btnSave = (Button) findViewById(R.id.btnSave);

		rlContent = (RelativeLayout) findViewById(R.id.rlContent);
		rlMain = (RelativeLayout) findViewById(R.id.rlMainLayout);
		rlQuotesButton = (LinearLayout) findViewById(R.id.rlQuotesButtons);
		rlTopBar = (RelativeLayout) findViewById(R.id.RlTopBar);
		
		btnPrev.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnAddToFav.setOnClickListener(this);
		btnShareQuote.setOnClickListener(this);
		btnRefresh.setOnClickListener(this);
		btnFbShare.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		btnSave.setOnClickListener(this);

		// The quote appears only once onPostExecute calls setQuote; until then the text views keep
		// their layout contents.
		new LoadDataAsync().execute(quoteid);

		adView = (PublisherAdView)findViewById(R.id.adView);
		// The builder registers one device as a test device for ad requests.
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
	        .addTestDevice("B62B83CE5FF6A90EEA4124E24DF888DC")
	        .build();
		
		adView.loadAd(adRequest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item IDs 1 to 5 are the keys that onOptionsItemSelected switches on.
		menu.add(0, 1, 0, "Rate").setIcon(android.R.drawable.ic_menu_info_details);
		menu.add(0, 2, 0, "NEW Bible App").setIcon(android.R.drawable.ic_menu_help);
		menu.add(0, 3, 0, "Settings").setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, 4, 0, "Facebook Page").setIcon(android.R.drawable.ic_menu_more);
		menu.add(0, 5, 0, "Widget Settings").setIcon(android.R.drawable.ic_menu_preferences);	    
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		Intent intent = null;
		// Each handled item starts an activity and returns true; any other ID falls through to
		// false.
		switch (item.getItemId()) {
		case 1:
			intent = new Intent(Intent.ACTION_VIEW);
			// Opens this app's store page through the market: scheme, using the package name from
			// a string resource.
			intent.setData(Uri.parse("market://details?id=" + getResources().getString(R.string.package_name)));
			startActivity(intent);
			return true;
		case 2:
			String promotionlink = "https://play.google.com/store/apps/details?id=com.garlevex.biblekjv&referrer=utm_source%3DPsalm%26utm_medium%3Dapps%26utm_campaign%3DAppOptionLink";
			Uri uri = Uri.parse(promotionlink);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			return true;
		case 3:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case 4:
			Uri fburi = Uri.parse(getString(R.string.fb_page_link));    
			startActivity(new Intent(Intent.ACTION_VIEW, fburi));
			return true;
		case 5:
			Intent intentWidget=new Intent(this,WidgetSelectorActivity.class);
			intentWidget.putExtra("FromApp", true);
			startActivity(intentWidget);
			return true;
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		// Reading preferences before super.onResume means that changes made in SettingsActivity
		// show up when the user returns here.
		settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		backgroundImage = settings.getInt("backgroundImage", R.drawable.background_wood2);
		fontcolor = settings.getInt("fontcolor", Color.WHITE);
		fontcolorauthor = settings.getInt("fontcolorauthor", Color.WHITE);
		// The default size is 21; the author line is 7 smaller, so 21 gives 14.
		fontsize = settings.getInt("font_size", 21);

		txtQuoteAuthor.setTextColor(fontcolorauthor);
		txtQuoteContent.setTextColor(fontcolor);
		txtQuoteContent.setTextSize(fontsize);
		txtQuoteAuthor.setTextSize(fontsize-7);

		String fontStyle = settings.getString("fontstyle", "chalkduster.ttf");

		// The stored name is a file path under assets, chalkduster.ttf by default, and it is
		// applied to both text views.
		Typeface custom_font = Typeface.createFromAsset(getAssets(), fontStyle);
		txtQuoteContent.setTypeface(custom_font);
		txtQuoteAuthor.setTypeface(custom_font);
		rlMain.setBackgroundResource(backgroundImage);
		
		super.onResume();
	}
	
	/**
	 * Turns horizontal flings into navigation: a finger moving left goes to the next quote, and a
	 * finger moving right goes to the previous one.
	 */
	class MyFlingListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// A fling that drifts more than 250 px vertically is ignored. Example: from
				// (400,300) to (200,320) gives dx 200 > 120 and dy 20 < 250, so with |velocityX| >
				// 200 it moves to the next quote.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
					return false;
				}

				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					setQuote(ServiceHelper.Instance().next());

				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					setQuote(ServiceHelper.Instance().prev());
				}
			} catch (Exception e) {
			}
			// Returns false even after handling the fling. Any exception from the service lookup
			// is swallowed and the shown quote stays as it is.
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}

	
	@Override
	public void onClick(View v) {
		// Views are matched by identity against the buttons stored in onCreate, and each branch
		// logs an analytics event first.
		if (v == btnPrev) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "SwipePrev");
			setQuote(ServiceHelper.Instance().prev());
		} else if (v == btnNext) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "SwipeNext");
			setQuote(ServiceHelper.Instance().next());
		} else if (v == btnShareQuote) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "ClickShareButton");
			Quote q = ServiceHelper.Instance().current();
			// The share text is the quote in double quotes, then " - ", the author and a suffix
			// from resources, e.g. "Text" - Author followed by the suffix.
			String share_text = "\"" + q.getQuote() + "\" - "+ q.getAuthor()+getString(R.string.share_quote_append_text);
			
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, share_text);
			startActivity(Intent.createChooser(shareIntent, "Share Quote"));
		} else if (v == btnAddToFav) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "ClickAddToFavButton");
			// The icon is chosen from the favorite state read before setFavoriteId runs: a quote
			// that is not yet a favorite gets the remove icon, and one that already is gets the
			// add icon.
			if (PreferenceUtils.Instance(getApplicationContext()).isFavorite(String.valueOf(ServiceHelper.Instance().current().getId())) == false) {
				btnAddToFav.setBackgroundResource(R.drawable.removefromfav);
			} else {
				btnAddToFav.setBackgroundResource(R.drawable.addtofav);
			}
			PreferenceUtils.Instance(getApplicationContext()).setFavoriteId(ServiceHelper.Instance().current().getId() + "");
		} else if (v == btnRefresh) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "ClickRandomButton");
			setQuote(ServiceHelper.Instance().getRandom());
		} else if (v == btnFbShare) {
				Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "ClickFaceBookShareButton");
				Quote q = ServiceHelper.Instance().current();
				String fb_text = "\"" + q.getQuote() + "\" - "+ q.getAuthor()+getString(R.string.share_quote_append_text);
				
				// Only apps whose package or activity name contains "facebook" get an intent; if
				// none match, the result is null and nothing is started.
				List<Intent> targetedShareIntents = getShareIntent("facebook", "subject", fb_text);
				if(targetedShareIntents != null && targetedShareIntents.size() > 0){
					// The first match becomes the chooser's main intent and the rest are passed as
					// extra initial intents, so the chooser lists those apps.
					Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Facebook");
					chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {  }));
					startActivity(chooserIntent);
				}
		}
		else if (v == btnSave) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "ClickSaveButton");
			SaveItemDialog(getString(R.string.save_dialog_title), ServiceHelper.Instance().current());
		}
		else if (v == btnInfo) {
			Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "QuotesDetailsInfoButton");
			String promotionlink = "https://play.google.com/store/apps/details?id=com.garlevex.biblekjv&referrer=utm_source%3DPsalm%26utm_medium%3Dapps%26utm_campaign%3DAppHeaderBanner";
			Uri appsuri = Uri.parse(promotionlink);    
			startActivity(new Intent(Intent.ACTION_VIEW, appsuri));
		}
			
	}
	
	
	/**
	 * A null quote leaves the screen unchanged. Otherwise it shows the text, the author prefixed
	 * with "- ", and the favorite icon that matches the stored state for the quote's id.
	 */
	private void setQuote(Quote quote) {
		if (quote != null) {
			txtQuoteContent.setText(quote.getQuote());
			txtQuoteAuthor.setText("- " + quote.getAuthor());
			if (PreferenceUtils.Instance(getApplicationContext()).isFavorite(String.valueOf(quote.getId()))) {
				btnAddToFav.setBackgroundResource(R.drawable.removefromfav);
			} else {
				btnAddToFav.setBackgroundResource(R.drawable.addtofav);
			}
		}
	}
	
	/**
	 * Takes one quote id; the result is delivered on the UI thread in onPostExecute.
	 */
	class LoadDataAsync extends AsyncTask<Integer, Void, Quote> {

		@Override
		protected void onPreExecute() {
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Quote doInBackground(Integer... arg0) {
			int quoteid = arg0[0];
			Quote quote = null;
			// A positive id fetches that quote; anything else falls back to a random one.
			if (quoteid > 0) {
				quote = ServiceHelper.Instance().getById(quoteid);
			} else {
				try {
					// If the random fetch throws, the user sees a toast and the task returns null.
					quote = ServiceHelper.Instance().getRandom();
				} catch (Exception e) {
					// Toasts must be shown from the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(),"Please check your Internet connection. It is required.",Toast.LENGTH_LONG).show();
						}
					});
				}
			}
			return quote;
		}

		@Override
		protected void onPostExecute(Quote result) {
			if (result != null) {
				setQuote(result);
			}
			else
			{
				// With no quote there is nothing to show, so the activity closes; the dialog is
				// dismissed in both cases.
				finish();
			}
			pd.dismiss();
			super.onPostExecute(result);
		}

	}
	
	/**
	 * The options are handled by list index: 0 saves a screenshot to storage, 1 saves it and sets
	 * it as wallpaper, and 2 stores the quote as the quote of the day.
	 */
	protected void SaveItemDialog(String title, final Quote quote) {
		final CharSequence[] items = { "To SD Card", "Wallpaper","Quote of Day" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "ClickSaveToSDButton");
					SaveBackground();
					// Restores the bars that SaveBackground hid.
					rlQuotesButton.setVisibility(View.VISIBLE);
					adView.setVisibility(View.VISIBLE);
					rlTopBar.setVisibility(View.VISIBLE);
					Toast.makeText(getApplicationContext(), getString(R.string.image_save_to_sdcard_text), Toast.LENGTH_LONG).show();				
				} else if (item == 1) {
					Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "ClickSaveAsWallPaperButton");
					// The wallpaper is decoded from the file just written, so it is the same
					// capture.
					String path = SaveBackground();
					rlQuotesButton.setVisibility(View.VISIBLE);
					adView.setVisibility(View.VISIBLE);
					rlTopBar.setVisibility(View.VISIBLE);
					SetBackground(path);
				}
				else if(item == 2)
				{
					Utils.facebookAnalyticsTrackingEvent(getApplicationContext(), "ClickSaveAsQuoteOfDayButton");
					// QuoteOfDayActivity reads these keys: an auto value of 1 (any value >= 0)
					// makes it show this stored quote instead of fetching a random one.
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("quoteofday", quote.getQuote());
						
					editor.putString("quoteofday_author", quote.getAuthor());
					
					editor.putInt("auto", 1);
					
					editor.commit();
	
				}
				
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Hides the top bar, buttons and ad, captures rlMain as a bitmap and writes it as a PNG to a
	 * folder on external storage. The caller must make the bars visible again. The path is
	 * returned even if writing failed.
	 */
	public String SaveBackground() {
		rlQuotesButton.setVisibility(View.GONE);
		adView.setVisibility(View.GONE);
		rlTopBar.setVisibility(View.GONE);
		ServiceHelper.Instance().current();
		rlMain.setBackgroundResource(backgroundImage);
		rlMain.invalidate();
		// The layout, redrawn without the bars, is rendered into the drawing cache, and the cache
		// is switched off once the bitmap has been taken.
		rlMain.setDrawingCacheEnabled(true);
		rlMain.buildDrawingCache(true);
		Bitmap bitmap = Bitmap.createBitmap(rlMain.getDrawingCache());

		rlMain.setDrawingCacheEnabled(false);

		MakeFolder();
		// The name is the absolute value of a random UUID's hash plus ".png"; e.g. a hash of
		// -12345 gives 12345.png, so repeated saves rarely share a name.
		String fileName = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.sdcard_folder_name) + File.separator + Math.abs(UUID.randomUUID().hashCode()) + ".png";

		OutputStream outStream = null;
		if (bitmap != null) {
			try {
				outStream = new FileOutputStream(fileName);
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.close();

				// Sent after writing so gallery apps scan the image and pick it up.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.parse("file://" + fileName)));
			} catch (IOException e) {
				com.garlevex.common.Utils.LogException(e);
			}
		}
		return fileName;
	}

	/**
	 * Decodes the saved PNG and sets it as the device wallpaper. On an IOException the stack trace
	 * is printed and the success toast is skipped.
	 */
	public void SetBackground(String path) {
		try {
			Bitmap b = BitmapFactory.decodeFile(path);

			getBaseContext().setWallpaper(b);
			Toast.makeText(getApplicationContext(), "Wallpaper has been set",
					Toast.LENGTH_SHORT).show();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Every touch goes through normal view handling first, so buttons still get clicks; the
		// same event is then fed to the fling detector, whose result is returned.
		super.dispatchTouchEvent(ev);
		return flingDetector.onTouchEvent(ev);
	}

	// Builds text share intents for the apps whose package or activity name contains the given type
	private ArrayList<Intent> getShareIntent(String type,String subject,String text) {
	    // found records whether any app matched. No match, an empty query result or an exception
	    // all lead to null, which onClick checks for.
	    boolean found = false;
	    ArrayList<Intent> targetedShareIntents = new ArrayList<Intent>();
	    Intent share = new Intent(android.content.Intent.ACTION_SEND);
	    share.setType("text/plain");
		try
		{
			PackageManager pm = getPackageManager();
		    List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
		    if (!resInfo.isEmpty()){
		        for (ResolveInfo info : resInfo) {
		            // Matching is a substring test on the lowercased package or activity name, so
		            // type must be lowercase to match, as "facebook" is.
		            if (info.activityInfo.packageName.toLowerCase().contains(type) || info.activityInfo.name.toLowerCase().contains(type) ) {
						
		                Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
		                targetedShare.setType("text/plain");
		                targetedShare.putExtra(Intent.EXTRA_SUBJECT, subject);
		                targetedShare.putExtra(Intent.EXTRA_TEXT, text);
		                targetedShare.setPackage(info.activityInfo.packageName);
		                targetedShareIntents.add(targetedShare);
		                found = true;
		            }
		        }
		       
		        if (!found){
		            return null;
		        }
		        return targetedShareIntents;
		    }
		}
		catch(Exception ex)
		{
		}
	    return null;
	}
	
	/**
	 * Polls once a second in the background until the Facebook sharing helper reports IsDone.
	 * Then, on the UI thread, it shares the first parameter if the session is valid.
	 */
	class FacebookCompletion extends AsyncTask<String, String, Boolean>{
		String msg = "";
		  
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			msg = params[0];
			// There is no time limit; the loop ends only when IsDone becomes true.
			while(FacebookSharing.Instance().getFacebookInfo().IsDone == false){
				try{
					publishProgress("Waiting for Facebook...");
					Thread.sleep(1000);
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if(FacebookSharing.Instance().isValidSession(QuoteDetailsActivity.this)){
				FacebookSharing.Instance().share(msg, QuoteDetailsActivity.this);
				Toast.makeText(QuoteDetailsActivity.this, "Your message has been sent successfully.", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
	}

}
