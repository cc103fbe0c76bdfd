/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME, so every screen reads and writes
 * the same keys. Getters fall back to "" for a missing string and to false for a missing boolean.
 */
package com.telrorix.prolevel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept between screens, in the app's shared preferences.
 */
public class StaticDataHelper {
    private static final String PREFS_NAME = "prolevel";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringFromPreferences(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void setStringInPreferences(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanFromPreferences(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void setBooleanInPreferences(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setIntegerInPreferences(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
