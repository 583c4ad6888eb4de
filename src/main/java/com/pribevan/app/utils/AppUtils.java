/*
 * Keeps the application context in a static field for code that has no Context; getAppContext
 * returns null until init runs.
 */
package com.pribevan.app.utils;

import android.content.Context;

public class AppUtils {

    private static Context context;

    public static void init(Context context) {
        AppUtils.context = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
