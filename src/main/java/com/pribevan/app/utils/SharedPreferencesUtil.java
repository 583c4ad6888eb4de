/*
 * Wraps the app's default SharedPreferences in a static instance created by init; getInstance
 * returns null before init, and getString returns null for a missing key.
 */
package com.pribevan.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;

    private SharedPreferences prefs;

    public static void init(Context context) {
        instance = new SharedPreferencesUtil();
        instance.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }
}
