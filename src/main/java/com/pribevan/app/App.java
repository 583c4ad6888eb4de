/*
 * Sets up the app-wide helpers once when the process starts, before any activity runs.
 */
package com.pribevan.app;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.pribevan.app.utils.AppUtils;
import com.pribevan.app.utils.SharedPreferencesUtil;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        SharedPreferencesUtil.init(this);
        FileDownloader.setup(this);
        // Restores the city chosen earlier from the CITY preferences file; 0 when nothing was
        // saved.
        Const.City = getSharedPreferences("CITY", MODE_PRIVATE).getInt("city", 0);
    }
}
