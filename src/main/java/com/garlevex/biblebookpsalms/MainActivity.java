/*
 * Shows a tabbed list screen. The quotes and favourites tabs list Quote objects from
 * ServiceHelper, and the topics and authors tabs list plain strings; tapping a row opens another
 * activity. The starting tab comes from the launching intent's "tab" extra. onResume reloads the
 * selected tab only while fromSettings is true, which it is at first and again when the settings
 * screen returns true. The adapters read the shared Quotelist and FilterList fields on every call,
 * so each load replaces the list before a new adapter is set.
 */
package com.garlevex.biblebookpsalms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.garlevex.common.PreferenceUtils;
import com.garlevex.service.Quote;
import com.garlevex.service.ServiceHelper;
import com.garlevex.util.Utils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings preferences object used in onResume is not declared here, so it is inherited.
 */
public class MainActivity extends BaseActivity implements OnClickListener {
	private ListView listViewQuotes;
	private MyQuotesListAdapter adapter;
	private MyFavQuotesListAdapter fav_adapter;
	private MyFilterQuotesListAdapter filter_adapter;
	/**
	 * Rows for the quotes and favourites adapters. LoadAllQuotes and LoadFavQuotes each replace it
	 * with a new list, which is empty rather than null when nothing loads.
	 */
	private ArrayList<Quote> Quotelist;
	/**
	 * Titles for the filter adapter, rebuilt for the topics and authors tabs and when a sport is
	 * drilled into.
	 */
	private ArrayList<String> FilterList;
	private Button btnQuotes, btnFav, btnTopics, btnAuthor, btnInfo;
	private RelativeLayout rlContent, rlMain;
	/**
	 * Stays Quotes when the "tab" extra matches no Tabs name, and is passed on as the "tab" extra
	 * to the activities opened from rows.
	 */
	private Tabs m_selectedTab = Tabs.Quotes;
	/**
	 * When true, tapping a filter row replaces FilterList with that sport's authors instead of
	 * opening a list. Every branch of LoadSelectedTab sets it false.
	 */
	private boolean is_sports = false;
	/**
	 * Created once in onCreate and reused by LoadDataAsync through show and dismiss.
	 */
	private ProgressDialog pd;
	private int backgroundImage;
	private int fontcolor;
	private int fontcolorauthor;
	/**
	 * Base text size. Quote text uses fontsize - 6, author text fontsize - 9 and filter titles
	 * fontsize - 4; with the default 21 these are 15, 12 and 17.
	 */
	private int fontsize;
	private String fontstyle;
	private Typeface fonttype;
	
	/**
	 * Request code for SettingsActivity, matched again in onActivityResult.
	 */
	private int SETTING_ACT_FLAG = 0;
	
	private GoogleApiClient client;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.main);
		// The arguments are an empty title, indeterminate true, cancelable true and no cancel
		// listener; the dialog is hidden at once so the task can show it later.
		pd = ProgressDialog.show(this, "", "Please wait...", true, true, null);
		pd.dismiss();

		btnQuotes = (Button) findViewById(R.id.btnQuotes);
		btnFav = (Button) findViewById(R.id.btnFav);
		btnTopics = (Button) findViewById(R.id.btnTopics);
		btnAuthor = (Button) findViewById(R.id.btnAuthor);
		btnInfo = (Button) findViewById(R.id.btnInfo);

		rlContent = (RelativeLayout) findViewById(R.id.rlContent);
		rlMain = (RelativeLayout) findViewById(R.id.rlMainLayout);
		listViewQuotes = (ListView) findViewById(R.id.listViewQuotes);

		btnQuotes.setOnClickListener(this);
		btnFav.setOnClickListener(this);
		btnTopics.setOnClickListener(this);
		btnAuthor.setOnClickListener(this);
		btnInfo.setOnClickListener(this);

		PublisherAdView adView = (PublisherAdView) this
				.findViewById(R.id.adView);
		// Builds a request with one registered test device and loads it into the layout's ad view.
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
				.addTestDevice("B62B83CE5FF6A90EEA4124E24DF888DC")
				.build();
		adView.loadAd(adRequest);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The launching intent must carry extras with a "tab" string; it is compared to each Tabs
		// name ignoring case.
		String selected_tab = extras.getString("tab");

		if (selected_tab.equalsIgnoreCase(Tabs.Quotes.toString())) {
			m_selectedTab = Tabs.Quotes;
		} else if (selected_tab.equalsIgnoreCase(Tabs.Fav.toString())) {
			m_selectedTab = Tabs.Fav;
		} else if (selected_tab.equalsIgnoreCase(Tabs.Author.toString())) {
			m_selectedTab = Tabs.Author;
		} else if (selected_tab.equalsIgnoreCase(Tabs.Sport.toString())) {
			m_selectedTab = Tabs.Sport;
		}
		
		
		// Only warns here; onResume checks the connection again before loading.
		if (!checkConnection(MainActivity.this)) {  
			Toast.makeText(
					getApplicationContext(), "Please check your Internet connection. It is required.",  
					Toast.LENGTH_LONG).show();
		} 
		
		
		// Connected in onStart and disconnected in onStop, around the App Indexing view action.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	
	 
	}
	@Override
	 protected void onActivityResult(
			   final int requestCode, final int resultCode, final Intent data ) {
			  super.onActivityResult(requestCode, resultCode, data);
			  // Runs before the following onResume, so a true "fromSettings" extra makes that
			  // onResume reread the fonts and reload the tab. The result intent must carry that
			  // extra.
			  if(requestCode == SETTING_ACT_FLAG){
			   fromSettings = data.getExtras().getBoolean("fromSettings");
			   
			  }
			 }
			 
	/**
	 * Starts true so that the first onResume loads the tab.
	 */
	private boolean fromSettings = true;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 1 to 5 are the cases matched in onOptionsItemSelected.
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

		switch (item.getItemId()) {
		case 1:
			final Intent intent = new Intent(Intent.ACTION_VIEW);

			// A market: URI for this app's own package name, taken from the package_name string
			// resource.
			intent.setData(Uri.parse("market://details?id="
					+ getResources().getString(R.string.package_name)));
			startActivity(intent);
			return true;
		case 2:
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.garlevex.biblekjv&referrer=utm_source%3DPsalm%26utm_medium%3Dapps%26utm_campaign%3DAppOptionLink");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			return true;
		case 3:
			Intent intent1 = new Intent(this, SettingsActivity.class);
			// The settings result comes back to onActivityResult under SETTING_ACT_FLAG.
			startActivityForResult(intent1, SETTING_ACT_FLAG);
			return true;
		case 4:
			Uri u = Uri.parse(getString(R.string.fb_page_link));
			startActivity(new Intent(Intent.ACTION_VIEW, u));
			return true;
		case 5:
			Intent intent3 = new Intent(this, WidgetSelectorActivity.class);
			intent3.putExtra("FromApp", true);
			startActivity(intent3);
			return true;
		}
		// Any other item id is left unhandled.
		return false;
	}

	@Override
	protected void onResume() {

		// Reloads only on the first resume or after settings returned true; coming back from any
		// other activity keeps the current list.
		if (fromSettings) {

			// Defaults are white text, size 21 and the chalkduster.ttf asset. These reads use the
			// settings object held before the reassignment below.
			fontcolor = settings.getInt("fontcolor", Color.WHITE);
			fontcolorauthor = settings.getInt("fontcolorauthor", Color.WHITE);
			fontsize = settings.getInt("font_size", 21);
			fontstyle = settings.getString("fontstyle", "chalkduster.ttf");

			// From here settings points at the "MyPrefsFile" preferences, which later reads will
			// use.
			settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

			// Without a connection the tab is not loaded, yet fromSettings is still cleared, so
			// the list stays as it was until settings returns again.
			if (checkConnection(this)) {

		 
				LoadSelectedTab();
		 

			}
			fromSettings = false;

		}

		// The superclass is resumed only after the fonts are read and the tab is loaded.
		super.onResume();

	}

	/**
	 * Quotes load when a background task completes. Favourites load on the calling thread. Topics
	 * and authors copy ServiceHelper's lists and show a toast when the list is null or empty.
	 */
	private void LoadSelectedTab() {

		if (m_selectedTab == Tabs.Quotes) {  
			Utils.facebookAnalyticsTrackingView(getApplicationContext(), "/AllQuotesTab");
			is_sports = false;
			// Highlights the tab's button; the list itself fills only when the task below
			// finishes.
			setSelectedTab(rlContent, btnQuotes);
			new LoadDataAsync().execute();
		
		} else if (m_selectedTab == Tabs.Fav) {
			Utils.facebookAnalyticsTrackingView(getApplicationContext(), "/FavTab");
			is_sports = false;
  
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			setSelectedTab(rlContent, btnFav);
			// Quotelist must hold the favourites before the adapter is set, because the adapter
			// reads the field for its count and rows.
			LoadFavQuotes();
			fav_adapter = new MyFavQuotesListAdapter(this);
			listViewQuotes.setAdapter(fav_adapter);
		} else if (m_selectedTab == Tabs.Sport) {
			Utils.facebookAnalyticsTrackingView(getApplicationContext(), "/CategoryTab");
			is_sports = false;
			setSelectedTab(rlContent, btnTopics);
			FilterList = new ArrayList<String>();
			// The topics tab lists the sport names, which are copied so that later drill-down can
			// replace FilterList without touching ServiceHelper's list.
			if (ServiceHelper.Instance().getAllSports() != null && ServiceHelper.Instance().getAllSports().size() > 0) {
			FilterList.addAll(ServiceHelper.Instance().getAllSports());
			LoadFilterData();
			} else {
			Toast.makeText(
			getApplicationContext(), "Could not establish connection to the server",
			Toast.LENGTH_LONG).show();
			}
		} else if (m_selectedTab == Tabs.Author) {
			Utils.facebookAnalyticsTrackingView(getApplicationContext(), "/AuthorsTab");
			is_sports = false;
 
			setSelectedTab(rlContent, btnAuthor);
			FilterList = new ArrayList<String>();
			if (ServiceHelper.Instance().getAllAuthors() != null && ServiceHelper.Instance().getAllAuthors().size() > 0) {
			FilterList.addAll(ServiceHelper.Instance().getAllAuthors());
			LoadFilterData();
			} else {
			Toast.makeText(
			getApplicationContext(), "Could not establish connection to the server",
			Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The client is connected before the view action starts, and onStop ends the same action
		// before disconnecting.
		client.connect();
		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				"Main Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://com.garlevex.biblebookpsalms/http/host/path")
				);
		AppIndex.AppIndexApi.start(client, viewAction);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Rebuilt with the same title and URIs as in onStart, so that end matches the action that
		// start began.
		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				"Main Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://com.garlevex.biblebookpsalms/http/host/path")
				);
		AppIndex.AppIndexApi.end(client, viewAction);
		client.disconnect();
	}

	/**
	 * Shows pd while the task runs. The quotes and the adapter are set in onPostExecute, because
	 * Quotelist and the views may only be touched on the UI thread.
	 */
	class LoadDataAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// No work runs off the UI thread; all loading happens in onPostExecute.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The tab is checked here, on the UI thread, so that a tab switched during the load
			// keeps the Quotelist and adapter it set.
			if (m_selectedTab == Tabs.Quotes) {
				LoadAllQuotes();
				adapter = new MyQuotesListAdapter(MainActivity.this);
				listViewQuotes.setAdapter(adapter);

			}

			// Dismissed whatever the tab is, so the dialog never stays up after a switch.
			pd.dismiss();
			super.onPostExecute(result);
		}
	}

	private void LoadAllQuotes() {
		// A new list each call; the adapters read the field, so they see it at once.
		Quotelist = new ArrayList<Quote>();
		List<Quote> tmpList = ServiceHelper.Instance().GetQuotes();
		// A null result leaves Quotelist empty, so getCount returns 0 and the list shows no rows.
		if (tmpList != null) {
			Quotelist.addAll(tmpList);
		}
	}

	private void LoadFavQuotes() {
		try {
			Quotelist = new ArrayList<Quote>();
			List<Quote> tmpList = ServiceHelper.Instance().GetQuotes();
			// If GetQuotes returns null, the loop throws, the catch shows the connection toast,
			// and Quotelist is left as a new empty list.
			for (Quote qt : tmpList) {
				
				// Favourites are stored by the quote id as a string, so a quote with id 42 is
				// checked as "42".
				if (PreferenceUtils.Instance(getApplicationContext()).isFavorite(String.valueOf(qt.getId()))) {
					
					Quotelist.add(qt);
				}
				
			}
		} catch (Exception e) {
			Toast.makeText(
					getApplicationContext(), "Please check your Internet connection. It is required.",
					 Toast.LENGTH_LONG).show();
		}
	}

	private void LoadFilterData() {
		// Shows the list only when there are titles; otherwise the previous adapter stays and a
		// toast appears.
		if (FilterList != null && FilterList.size() > 0) {
			filter_adapter = new MyFilterQuotesListAdapter(this);
			listViewQuotes.setAdapter(filter_adapter);
		} else {
			Toast.makeText(
					getApplicationContext(), "Could not establish connection to the server",
					Toast.LENGTH_LONG).show();
		}
	}

	private void setSelectedTab(RelativeLayout rlSelected, Button btnSelected) {
		// Resets all four tab buttons to the plain background before marking the chosen one;
		// btnInfo keeps its own background.
		btnQuotes.setBackgroundResource(R.drawable.tab_middle);
		btnFav.setBackgroundResource(R.drawable.tab_middle);
		btnTopics.setBackgroundResource(R.drawable.tab_middle);
		btnAuthor.setBackgroundResource(R.drawable.tab_middle);

		btnSelected.setBackgroundResource(R.drawable.tab_middle_sel);
	}

	@Override
	public void onClick(View v) {
		// These labels have no leading slash, so a tap logs one view here and a second,
		// slash-prefixed one in LoadSelectedTab, for example "AllQuotesTab" and then
		// "/AllQuotesTab".
		if (v == btnQuotes) {
			Utils.facebookAnalyticsTrackingView(getApplicationContext(), "AllQuotesTab");
			m_selectedTab = Tabs.Quotes;
			LoadSelectedTab();
		} else if (v == btnFav) {
			Utils.facebookAnalyticsTrackingView(getApplicationContext(), "FavTab");

			m_selectedTab = Tabs.Fav;
			LoadSelectedTab();
		} else if (v == btnTopics) {
			Utils.facebookAnalyticsTrackingView(getApplicationContext(), "TopicsTab");

			m_selectedTab = Tabs.Sport;
			LoadSelectedTab();
		} else if (v == btnAuthor) {
			Utils.facebookAnalyticsTrackingView(getApplicationContext(), "AuthorsTab");

			m_selectedTab = Tabs.Author;
			LoadSelectedTab();
		} else if (v == btnInfo) {
			Utils.facebookAnalyticsTrackingView(getApplicationContext(), "TabsInfoButton");

			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.garlevex.biblekjv&referrer=utm_source%3DPsalm%26utm_medium%3Dapps%26utm_campaign%3DAppHeaderBanner");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);

		}
	}

	/**
	 * Reads Quotelist on every call rather than keeping its own copy; the context argument is not
	 * used.
	 */
	private class MyQuotesListAdapter extends BaseAdapter {

		public MyQuotesListAdapter(Context context) {

		}

		public int getCount() {
			return Quotelist.size();
		}

		/**
		 * getItem returns the position and every id is 0; rows are looked up directly in
		 * Quotelist.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// This holder is kept only when a row is inflated; a recycled row takes the holder
			// stored in its tag.
			ViewHolder holder = new ViewHolder();

			// check to see if you have a valid convertView
			if (convertView == null) {
				// convertView is not valid so we inflate a new one from our
				// layout file
				convertView = getLayoutInflater().inflate(R.layout.list_item,
						null);

				// set your tag for easier access to your views.
				convertView.setTag(holder);

				holder.txtQuoteText = (TextView) convertView
						.findViewById(R.id.txtQuoteText);
				holder.txtAuthor = (TextView) convertView
						.findViewById(R.id.txtAuthor);
				holder.rlQuoteItem = (RelativeLayout) convertView
						.findViewById(R.id.rlQuoteItem);

				// Colours, sizes and typeface are set only when a row is inflated, so a recycled
				// row keeps the style it was built with.
				holder.txtAuthor.setTextColor(fontcolorauthor);
				holder.txtQuoteText.setTextColor(fontcolor);  
				holder.txtAuthor.setTextSize(fontsize - 9);
				holder.txtQuoteText.setTextSize(fontsize - 6);

				Typeface fonttype = Typeface.createFromAsset(getAssets(),
						fontstyle);
				holder.txtQuoteText.setTypeface(fonttype);
				holder.txtAuthor.setTypeface(fonttype);

			} else {
				// your convertView has been initialized, get your tag that
				// holds your views
				holder = (ViewHolder) convertView.getTag();
			}
			// position is below getCount, so it indexes Quotelist directly.
			final Quote quote = Quotelist.get(position);
			holder.txtQuoteText.setText(quote.getQuote());
			holder.txtAuthor.setText("- " + quote.getAuthor());

			// Set on every bind so that the listener captures this row's quote rather than the one
			// that used the recycled view before.
			holder.rlQuoteItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this,
							QuoteDetailsActivity.class);
					intent.putExtra("tab", m_selectedTab.toString());
					intent.putExtra("quote_id", quote.getId());
					startActivity(intent);
				}
			});

			return convertView;
		}

	}

	public static class ViewHolder {
		TextView txtQuoteText;
		TextView txtAuthor;
		RelativeLayout rlQuoteItem;
	}

	/**
	 * Same row handling as the quotes adapter, plus a favourite icon that removes the quote after
	 * a confirmation.
	 */
	private class MyFavQuotesListAdapter extends BaseAdapter {

		public MyFavQuotesListAdapter(Context context) {

		}

		public int getCount() {
			return Quotelist.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			FavViewHolder holder = new FavViewHolder();

			// check to see if you have a valid convertView
			if (convertView == null) {
				// convertView is not valid so we inflate a new one from our
				// layout file
				convertView = getLayoutInflater().inflate(R.layout.fav_list_item,
						null);

				// set your tag for easier access to your views.
				convertView.setTag(holder);

				holder.txtQuoteText = (TextView) convertView
						.findViewById(R.id.txtQuoteText);
				holder.txtAuthor = (TextView) convertView
						.findViewById(R.id.txtAuthor);
				holder.imgFav = (ImageView) convertView
						.findViewById(R.id.imgFav);
				holder.rlQuoteItem = (RelativeLayout) convertView
						.findViewById(R.id.rlFavQuoteItem);

				holder.txtAuthor.setTextColor(fontcolorauthor);
				holder.txtQuoteText.setTextColor(fontcolor);   
				holder.txtAuthor.setTextSize(fontsize - 9);
				holder.txtQuoteText.setTextSize(fontsize - 6);

				Typeface fonttype = Typeface.createFromAsset(getAssets(),
						fontstyle);
				holder.txtQuoteText.setTypeface(fonttype);
				holder.txtAuthor.setTypeface(fonttype);

			} else {
				// your convertView has been initialized, get your tag that
				// holds your views
				holder = (FavViewHolder) convertView.getTag();
			}
			final Quote quote = Quotelist.get(position);
			holder.txtQuoteText.setText(quote.getQuote());
			holder.txtAuthor.setText("- " + quote.getAuthor());
			
			 
			// Opens a non-cancelable Yes or No dialog before removing the favourite.
			holder.imgFav.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							MainActivity.this);
					builder.setMessage(
							"Are you sure want to remove quote from favorite?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
 
											// Removes the id, then rebuilds Quotelist and sets a
											// new adapter so the removed row disappears.
											PreferenceUtils.Instance().removeFavoriteId(String.valueOf(quote.getId()));
											
										 
											
											try {
												Thread.sleep(100);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
											LoadFavQuotes();
											fav_adapter = new MyFavQuotesListAdapter(
													MainActivity.this);
											listViewQuotes
													.setAdapter(fav_adapter);

										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

					AlertDialog alert = builder.create();
					alert.setTitle("Alert");
					alert.show();

				}
			});

			holder.rlQuoteItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this,
							QuoteDetailsActivity.class);
					intent.putExtra("tab", m_selectedTab.toString());
					intent.putExtra("quote_id", quote.getId());
					startActivity(intent);
				}
			});

			return convertView;
		}

	}

	/**
	 * Like ViewHolder, with the favourite icon added.
	 */
	public static class FavViewHolder {
		TextView txtQuoteText;
		TextView txtAuthor;
		RelativeLayout rlQuoteItem;
		ImageView imgFav;
	}

	/**
	 * Shows the strings of FilterList, for sports and authors alike, with one tap action that
	 * depends on is_sports.
	 */
	private class MyFilterQuotesListAdapter extends BaseAdapter {

		public MyFilterQuotesListAdapter(Context context) {

		}

		public int getCount() {
			return FilterList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			FilterViewHolder holder = new FilterViewHolder();

			// check to see if you have a valid convertView
			if (convertView == null) {
				// convertView is not valid so we inflate a new one from our
				// layout file
				convertView = getLayoutInflater().inflate(
						R.layout.filter_criteria_list_item, null);

				// set your tag for easier access to your views.
				convertView.setTag(holder);

				holder.txtTitleText = (TextView) convertView
						.findViewById(R.id.txtTitleText);
				holder.rlFilterTitleItem = (RelativeLayout) convertView
						.findViewById(R.id.rlFilterTitleItem);

				Typeface tf = Typeface.createFromAsset(getAssets(),
						fontstyle);

				holder.txtTitleText.setTypeface(tf);

				// With the default size 21, titles are 17.
				holder.txtTitleText.setTextSize(fontsize - 4);
				holder.txtTitleText.setTextColor(fontcolor);

			} else {
				// your convertView has been initialized, get your tag that
				// holds your views
				holder = (FilterViewHolder) convertView.getTag();
			}

 

			holder.txtTitleText.setText(FilterList.get(position));
			// Captured at bind time for the drill-down; the other branch reads FilterList again
			// when tapped.
			final String tName = FilterList.get(position);
			holder.rlFilterTitleItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Drill-down mode. The sport's authors replace FilterList and are shown
					// through LoadFilterData, and is_sports is cleared so the next tap opens a
					// quote list.
					if (is_sports) {
						ArrayList<String> tempFilterList = ServiceHelper.Instance()
								.getAllAuthorsBySport(
										FilterList.get(position));
						// An empty or null author list keeps the current FilterList and only shows
						// a toast.
						if (tempFilterList != null && tempFilterList.size() > 0) {
						FilterList = new ArrayList<String>();
						FilterList.addAll(ServiceHelper.Instance()
								.getAllAuthorsBySport(tName));
						LoadFilterData();
						} else {
							Toast.makeText(
									getApplicationContext(), "Could not establish connection to the server",
									Toast.LENGTH_LONG).show();
						}
						
	
						is_sports = false;
	
					} else {
						// Opens the quote list for this title, passing the current tab and the
						// chosen value as extras.
						Intent intent = new Intent(MainActivity.this,
								FilterQuoteListActivity.class);
						intent.putExtra("tab", m_selectedTab.toString());
						intent.putExtra("selected_value",
								FilterList.get(position));
						startActivity(intent);
					}
				}
			});

			return convertView;
		}

	}

	public static class FilterViewHolder {
		TextView txtTitleText;
		RelativeLayout rlFilterTitleItem;
	}

}
