/*
 * Static wrappers read and write string, boolean and int values in one private SharedPreferences
 * file named by USER_PREFERENCES. Each setter opens a fresh editor and calls apply(), which
 * updates memory at once and writes to disk in the background. Each getter reads the same file and
 * returns a fixed default when the key is absent.
 */
package com.melvoria.kathalkavithaigal.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** This class is useful to abstract all the preference data **/
public class PreferenceHelper {

    /** Declaring private constructor to avoid object instantiation **/
    private PreferenceHelper() {}
    private static final String USER_PREFERENCES = "userPreferences";
    /**
     * Only this key carries the file name as a prefix; the others are bare strings. A key saved
     * under one type and read with another getter throws ClassCastException.
     */
    public static final String PREF_BOOKMARK_LEVEL = USER_PREFERENCES + ".bookmark_level";
    /**
     * These two keys are the short digit strings "0" and "1", so any new key must not reuse them.
     */
    public static final String PREF_SURVEY_QUESTION_IDS = "0";
    public static final String PREF_FLAG_SHOW_SURVEY = "1";
    public static final String PREF_DAILY_KAVITHAI = ".daily_kavithai_count";
    public static final String PREF_CURRENT_DAILY_K_COUNT = ".current_daily_kavithai_count";
    public static final String PREF_SUB_ID = ".sub_category_id";

    public static void setPreference(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        editor.apply();
    }

    public static void setPreferenceBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value);
        editor.apply();
    }
    public static void setPreferenceInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value);
        editor.apply();
    }
    /**
     * keyId is not used in the lookup; a missing key returns the empty string.
     */
    public static String getPreference(Context context, String key, int keyId) {
        SharedPreferences settings = getSharedPreferences(context);
        return settings.getString(key, "");
    }

    /**
     * A missing key returns false, the same as a stored false.
     */
    public static boolean getPreferenceBoolean(Context context, String key) {
        SharedPreferences settings = getSharedPreferences(context);
        return settings.getBoolean(key, false);
    }

    /**
     * A missing key returns 0, so a stored zero and an absent key cannot be told apart.
     */
    public static int getPreferenceInt(Context context, String key) {
        SharedPreferences settings = getSharedPreferences(context);
        return settings.getInt(key, 0);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.edit();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
    }
}
