/*
 * Maps each spinner's position to a value in the matching array and shows the stored values on
 * open. On save it writes all four back and returns RESULT_OK.
 */
package com.garlevex.biblebookpsalms;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

/**
 * Font size, verse colour, author colour and background, saved to MyPrefsFile. The result intent
 * always carries "fromSettings": true once the choices are saved.
 */
public class SettingsActivity extends BaseActivity {
	/**
	 * Each array is read by the position of its spinner, so the spinner's entries must follow the
	 * same order and count; position 2 of the font size spinner stores 25.
	 */
	private static final int[] FONT_SIZES = { 17, 21, 25 };
	private static final int[] COLORS = { Color.WHITE, Color.YELLOW, 0xFFADD8E6 };
	private static final int[] BACKGROUNDS = { R.drawable.background_wood2, R.drawable.background_night, R.drawable.background_forest };
	private Spinner spnFontSize, spnFontColor, spnAuthorColor, spnBackground;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		// Set first, so leaving by back without saving returns RESULT_CANCELED with "fromSettings"
		// false.
		setResult(RESULT_CANCELED, new Intent().putExtra("fromSettings", false));
		spnFontSize = (Spinner) findViewById(R.id.spnFontSize);
		spnFontColor = (Spinner) findViewById(R.id.spnFontColor);
		spnAuthorColor = (Spinner) findViewById(R.id.spnAuthorColor);
		spnBackground = (Spinner) findViewById(R.id.spnBackground);
		spnFontSize.setSelection(indexOf(FONT_SIZES, settings.getInt("font_size", 21)));
		spnFontColor.setSelection(indexOf(COLORS, settings.getInt("fontcolor", Color.WHITE)));
		spnAuthorColor.setSelection(indexOf(COLORS, settings.getInt("fontcolorauthor", Color.WHITE)));
		spnBackground.setSelection(indexOf(BACKGROUNDS, settings.getInt("backgroundImage", R.drawable.background_wood2)));

		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// commit writes synchronously, so the caller already finds the new values when it
				// handles the result.
				settings.edit()
						.putInt("font_size", FONT_SIZES[spnFontSize.getSelectedItemPosition()])
						.putInt("fontcolor", COLORS[spnFontColor.getSelectedItemPosition()])
						.putInt("fontcolorauthor", COLORS[spnAuthorColor.getSelectedItemPosition()])
						.putInt("backgroundImage", BACKGROUNDS[spnBackground.getSelectedItemPosition()])
						.commit();
				setResult(RESULT_OK, new Intent().putExtra("fromSettings", true));
				finish();
			}
		});
	}

	/**
	 * Returns the position of value in values, or 0 when it is absent: a stored font size of 19
	 * selects 17, which a save then writes back.
	 */
	private static int indexOf(int[] values, int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value)
				return i;
		}
		return 0;
	}
}
