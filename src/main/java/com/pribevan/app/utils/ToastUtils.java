/*
 * Shows a short toast with the application context, so AppUtils.init must run first.
 */
package com.pribevan.app.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
