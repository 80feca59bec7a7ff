/*
 * Reads and writes single values in one private SharedPreferences file. Each save opens an editor,
 * writes one key and commits synchronously, returning whether the commit succeeded. Each get
 * returns a fixed default when the key is missing, so callers cannot tell a stored default from an
 * absent key.
 */
package com.garlevex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Manage the application preferences.
 *
 */

public class Preferences {

    /**
     * Name of the file every method shares; changing it starts from an empty file and leaves the
     * old values unread.
     */
    public static final String GARLEVEX_BIBLE_BOOK_OF_PSALMS_PREFERENCES_KEY = "hmobilebibleBookOfPsalms";


    // Saves String
    public static boolean saveString(Context context, String key, String value) {
        // Stays false when a NullPointerException, such as from a null context, is caught; the
        // getters below have no such guard.
        boolean saveStatus = false;
        try {
            SharedPreferences settings = context.getSharedPreferences(GARLEVEX_BIBLE_BOOK_OF_PSALMS_PREFERENCES_KEY, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putString(key, value);
            // commit writes synchronously and returns whether the write succeeded.
            saveStatus = editor.commit();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            saveStatus = false;
        }
        return saveStatus;
    }

    // Saves boolean value
    public static boolean saveBoolean(Context context, String key, boolean value) {
        boolean saveStatus = false;
        try {
            SharedPreferences settings = context.getSharedPreferences(GARLEVEX_BIBLE_BOOK_OF_PSALMS_PREFERENCES_KEY, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putBoolean(key, value);
            saveStatus = editor.commit();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            saveStatus = false;
        }
        return saveStatus;
    }

    // Saves int
    public static boolean saveInteger(Context context, String key, int value) {
        boolean saveStatus = false;
        try {
            SharedPreferences settings = context.getSharedPreferences(GARLEVEX_BIBLE_BOOK_OF_PSALMS_PREFERENCES_KEY, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putInt(key, value);
            saveStatus = editor.commit();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            saveStatus = false;
        }
        return saveStatus;
    }

    // Saves Long
    public static boolean saveLong(Context context, String key, long value) {
        boolean saveStatus = false;
        try {
            SharedPreferences settings = context.getSharedPreferences(GARLEVEX_BIBLE_BOOK_OF_PSALMS_PREFERENCES_KEY, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putLong(key, value);
            saveStatus = editor.commit();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            saveStatus = false;
        }
        return saveStatus;
    }

    // Gets the String value from the SharedPreferences
    public static String getString(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(GARLEVEX_BIBLE_BOOK_OF_PSALMS_PREFERENCES_KEY, Context.MODE_PRIVATE);
        // Missing keys read as the empty string.
        return settings.getString(key, "");
    }

    // Gets the boolean value from the SharedPreferences
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(GARLEVEX_BIBLE_BOOK_OF_PSALMS_PREFERENCES_KEY, Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }

    // Gets the int value from the SharedPreferences
    public static int getInteger(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(GARLEVEX_BIBLE_BOOK_OF_PSALMS_PREFERENCES_KEY, Context.MODE_PRIVATE);
        return settings.getInt(key, 0);
    }

    // Gets the long value from the SharedPreferences
    public static long getLong(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(GARLEVEX_BIBLE_BOOK_OF_PSALMS_PREFERENCES_KEY, Context.MODE_PRIVATE);
        // Missing keys read as 0, which Interstitial treats as never recorded.
        return settings.getLong(key, 0);
    }

    // remove the value from the SharedPreferences
    public static void deleteString(Context context, String key) {
        // Stores an empty string instead of removing the key; getString then returns the same
        // value as for a key never set.
        saveString(context, key, "");
    }

    /**
     * Clears every key in the shared file, including the ad timestamps and counter Interstitial
     * keeps here.
     */
    public static void deleteAllPreferences(Context context) {
        SharedPreferences settings = context.getSharedPreferences(GARLEVEX_BIBLE_BOOK_OF_PSALMS_PREFERENCES_KEY, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.clear().commit();
    }
}
