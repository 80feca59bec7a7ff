/*
 * Shows the verses of one topic or one author and opens a tapped verse in QuoteDetailsActivity.
 * onCreate picks the filter from the "tab" extra and fetches the matching verses from
 * ServiceHelper once. It also reads the font colours and size from the settings once, so later
 * changes in SettingsActivity show only when the screen is created again. The adapter and the
 * click listener read the same quotes list, so a list position always names the verse drawn there.
 */
package com.garlevex.biblebookpsalms;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlevex.service.Quote;
import com.garlevex.service.ServiceHelper;

import java.util.List;

/**
 * The verses of one topic ("tab" Sport) or one author ("tab" Author), named by "selected_value".
 */
public class FilterQuoteListActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_list);
		final String tab = getIntent().getStringExtra("tab");
		String value = getIntent().getStringExtra("selected_value");
		// Only a tab equal to "Author", in any case, filters by author; any other value, null
		// included, filters by topic.
		final List<Quote> quotes = Tabs.Author.toString().equalsIgnoreCase(tab)
				? ServiceHelper.Instance().GetQuotesByAuthor(value)
				: ServiceHelper.Instance().GetQuotesBySport(value);
		final int fontcolor = settings.getInt("fontcolor", Color.WHITE);
		final int fontcolorauthor = settings.getInt("fontcolorauthor", Color.WHITE);
		final int fontsize = settings.getInt("font_size", 21);

		ListView listView = (ListView) findViewById(R.id.listViewQuotes);
		listView.setAdapter(new ArrayAdapter<Quote>(this, R.layout.list_item, quotes) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row still holds its old text and colours, so every field is set again
				// below.
				View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.list_item, parent, false);
				TextView txtQuoteText = (TextView) row.findViewById(R.id.txtQuoteText);
				TextView txtAuthor = (TextView) row.findViewById(R.id.txtAuthor);
				txtQuoteText.setText(getItem(position).getQuote());
				txtAuthor.setText("- " + getItem(position).getAuthor());
				txtQuoteText.setTextColor(fontcolor);
				txtAuthor.setTextColor(fontcolorauthor);
				// setTextSize takes sp; with the default size of 21 the verse is drawn at 15 sp
				// and the author at 12 sp.
				txtQuoteText.setTextSize(fontsize - 6);
				txtAuthor.setTextSize(fontsize - 9);
				return row;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FilterQuoteListActivity.this, QuoteDetailsActivity.class);
				intent.putExtra("tab", tab);
				intent.putExtra("quote_id", quotes.get(position).getId());
				startActivity(intent);
			}
		});
	}
}
