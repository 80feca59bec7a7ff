/*
 * Each change reads the whole id list, edits it in memory and writes it back joined with commas,
 * so new ids land at the end.
 */
package com.garlevex.common;

import android.content.Context;
import android.text.TextUtils;

import com.garlevex.util.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The favourite verses, kept as a comma-separated list of ids in the app's Preferences.
 */
public class PreferenceUtils {
    private static final String FAVORITES_KEY = "favorite_ids";
    private static PreferenceUtils _instance;
    private final Context context;

    private PreferenceUtils(Context context) {
        this.context = context;
    }

    /**
     * The first call fixes the context, and later calls ignore theirs; Instance() without
     * arguments returns null until then.
     */
    public static synchronized PreferenceUtils Instance(Context context) {
        if (_instance == null) {
            _instance = new PreferenceUtils(context.getApplicationContext());
        }
        return _instance;
    }

    public static PreferenceUtils Instance() {
        return _instance;
    }

    public boolean isFavorite(String id) {
        return getFavoriteIds().contains(id);
    }

    /**
     * Toggles: adds the id when it is absent, removes it when it is present.
     */
    public void setFavoriteId(String id) {
        List<String> ids = getFavoriteIds();
        // remove reports whether the id was there: with "3,7" saved, id 7 leaves "3" and id 5
        // gives "3,7,5".
        if (!ids.remove(id)) {
            ids.add(id);
        }
        Preferences.saveString(context, FAVORITES_KEY, TextUtils.join(",", ids));
    }

    public void removeFavoriteId(String id) {
        List<String> ids = getFavoriteIds();
        ids.remove(id);
        Preferences.saveString(context, FAVORITES_KEY, TextUtils.join(",", ids));
    }

    private List<String> getFavoriteIds() {
        String saved = Preferences.getString(context, FAVORITES_KEY);
        List<String> ids = new ArrayList<String>();
        // An empty saved string would split into one empty id, so it is read as no favourites.
        if (!saved.isEmpty()) {
            ids.addAll(Arrays.asList(saved.split(",")));
        }
        return ids;
    }
}
