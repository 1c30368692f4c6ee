/*
 * Reads and writes single typed values in one app-wide preference file, each call looking up the
 * preferences again from the given context.
 */
package com.zallemex.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed static accessors over the app's default SharedPreferences. Writes use apply().
 */
public class PreferenceUtil {

    public static SharedPreferences getPreferences(Context context) {
        // The application context means every caller, activity or service, reaches the same
        // default file, and no activity is held.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(Context context, String key) {
        // A key that was never written returns null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory map at once, so a following get sees the value, and writes
        // to disk in the background.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * DoubleClickGuard.isLoggedIn reads the "isbind" flag through this getter.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Reading a key stored with a different type throws ClassCastException instead of returning
     * defValue.
     */
    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    /**
     * Use getLong for the same key; a long stored here is not readable through getInt.
     */
    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        getPreferences(context).edit().putFloat(key, value).apply();
    }
}
