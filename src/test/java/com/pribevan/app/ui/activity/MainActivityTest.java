/*
 * Robolectric tests for MainActivity, LocalActivity and FileDownloadManager, run against a local
 * HTTP server that serves a 300 KB body at /app.apk and counts the requests. Before MainActivity
 * starts, the update JSON is written into the default preferences under update_info; the tests use
 * ver_code 0 for no update and 2 for an update offered. Download threads report through the main
 * looper, so idleUntil alternates between sleeping and draining that looper. The class is itself a
 * download listener and records fail and complete events in a buffer.
 */
package com.pribevan.app.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.pribevan.app.App;
import com.pribevan.app.Const;
import com.pribevan.app.R;
import com.pribevan.app.ui.adapter.HomeFragmentViewPagerAdapter;
import com.pribevan.app.utils.FileDownloadManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest implements FileDownloadManager.DownloadListner {

    /**
     * 300 * 1024 = 307200 bytes, about 38 reads of 8192 bytes, so progress is reported many times.
     */
    private static final byte[] APK = new byte[300 * 1024];

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String url;
    /**
     * volatile because the server's handler thread increments it and the test thread reads it.
     */
    private volatile int requests;
    private final StringBuilder events = new StringBuilder();

    @Before
    public void serveApk() throws Exception {
        // Port 0 picks a free port, and create binds at once; each test starts the server itself,
        // so requests made earlier wait until then.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            requests++;
            // Sending the exact length gives the download a positive total, so it reports
            // percentages.
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ActivityController<MainActivity> start(int index) {
        // setup() takes the activity through create, start and resume, so the index extra has been
        // read when it returns.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("index", index)).setup();
    }

    private void storeUpdate(int verCode) {
        // Gives the JSON the update_info shape, for example update_info with url pointing at this
        // server and ver_code 2.
        String json = "{\"update_info\":{\"url\":\"" + url + "\",\"ver_code\":" + verCode + "}}";
        // commit() writes synchronously, so the value is stored before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("update_info", json).commit();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds, then returns without failing; the
        // assertions that follow catch a timeout.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs the callbacks the download thread posted to the main looper, which here run
            // only when the looper is idled.
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void tabsAndTitleFollowThePage() {
        storeUpdate(0);
        // Index 2 in the intent opens the third page directly.
        MainActivity main = start(2).get();
        assertEquals(2, main.vp_main.getCurrentItem());
        assertEquals(3, main.tab_main.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(HomeFragmentViewPagerAdapter.titles[i], ((TextView) main.tab_main.getTabAt(i).getCustomView()).getText().toString());
        }
        // The title follows the page: titles[1] and titles[2] on pages 1 and 2, the app name on
        // page 0; the city button shows only on page 0.
        main.vp_main.setCurrentItem(1);
        assertEquals(HomeFragmentViewPagerAdapter.titles[1], main.txt_main_title.getText().toString());
        assertEquals(View.GONE, main.re_left_local.getVisibility());
        main.vp_main.setCurrentItem(2);
        assertEquals(HomeFragmentViewPagerAdapter.titles[2], main.txt_main_title.getText().toString());
        main.vp_main.setCurrentItem(0);
        assertEquals(app.getString(R.string.app_name), main.txt_main_title.getText().toString());
        assertEquals(View.VISIBLE, main.re_left_local.getVisibility());
        assertNull(ShadowDialog.getLatestDialog()); // ver_code 0: no update

        // Clicking the city button opens LocalActivity; idling lets the work the click posted run.
        main.re_left_local.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(LocalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cityChoiceIsSavedAndShown() {
        // Mode 0 is MODE_PRIVATE, the same CITY file that App reads at startup.
        SharedPreferences city = app.getSharedPreferences("CITY", 0);
        // The index order is bj, sz, sh, gz, so 2 marks sh and tapping re_gz stores 3.
        city.edit().putInt("city", 2).commit();
        ActivityController<MainActivity> main = start(0);
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        assertEquals(View.VISIBLE, local.img_local_sh.getVisibility());
        assertEquals(View.GONE, local.img_local_bj.getVisibility());
        // Choosing re_gz saves 3 to both the preferences file and Const.City, then finishes
        // LocalActivity.
        local.re_gz.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, city.getInt("city", -1));
        assertEquals(3, Const.City);
        assertTrue(local.isFinishing());
        // The city label is expected to refresh from Const.City when MainActivity resumes.
        main.pause().resume();
        assertEquals(app.getString(R.string.gz_city), main.get().txt_local.getText().toString());

        local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        // Back leaves without changing the stored choice.
        local.img_back.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(local.isFinishing());
        assertEquals(3, city.getInt("city", -1));

        // Resetting first proves that onCreate reloads the value rather than keeping the old one.
        Const.City = 0;
        ((App) app).onCreate(); // a restart takes the saved city
        assertEquals(3, Const.City);
    }

    @Test
    public void secondBackWithinTwoSecondsExitsAndMenuIsSwallowed() {
        MainActivity main = start(0).get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows exit_tips.
        assertTrue(main.dispatchKeyEvent(back));
        assertEquals(app.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The menu key is consumed too, and it must not stop the next back press from exiting.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        // No clock time passes between the presses, so this is within two seconds and the activity
        // finishes.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateIsDownloadedWithProgress() throws InterruptedException {
        storeUpdate(2);
        MainActivity main = start(0).get();
        // Changing page while the request waits shows that paging doesn't disturb the pending
        // download.
        main.vp_main.setCurrentItem(1); // while the download waits for the server
        // The download started at activity startup has been queued on the bound socket until now.
        server.start();
        // With ver_code 2, the progress dialog is up as soon as the activity starts.
        assertSame(main.prodlg, ShadowDialog.getLatestDialog());
        // The dialog closing marks the end of the download.
        idleUntil(() -> !main.prodlg.isShowing());
        // Exactly one request, so there is no retry and no duplicate download.
        assertEquals(1, requests);
        assertEquals(100, main.pro_push.getProgress());
        assertFalse(main.prodlg.isShowing());
        // app_path points at the saved file, which holds the whole body.
        assertEquals(APK.length, new File(main.app_path).length());
    }

    /**
     * Progress is ignored; only the final outcome is recorded.
     */
    @Override
    public void OnProgress(int progess) {
    }

    @Override
    public void OnFail() {
        events.append("fail");
    }

    @Override
    public void OnComplete() {
        events.append("complete");
    }

    @Test
    public void failedDownloadReachesOnFailAndLeavesNoFile() throws InterruptedException {
        server.start();
        // Replaces the one "app" in the path, giving /missing.apk, a path with no handler, which
        // the server answers with 404.
        String missing = url.replace("app", "missing");
        FileDownloadManager.getInstance().setDownloadListner(this);
        FileDownloadManager.getInstance().Download(app, missing, 2);
        idleUntil(() -> events.length() > 0);
        assertEquals("fail", events.toString());
        // No .apk exists for the missing URL after the failure.
        assertFalse(new File(FileDownloadUtils.getDefaultSaveFilePath(missing) + ".apk").exists());
    }

    @Test
    public void downloadedUpdateIsHandedToTheInstaller() throws Exception {
        storeUpdate(2);
        // This is the path FileDownloadManager uses for this URL, so writing it here makes the
        // update look already downloaded.
        File apk = new File(FileDownloadUtils.getDefaultSaveFilePath(url) + ".apk");
        Files.write(apk.toPath(), APK);
        MainActivity main = start(0).get();
        // With the file present, the dialog prodlg_ed offers btn_topush, which sends the file to
        // the installer.
        main.prodlg_ed.findViewById(R.id.btn_topush).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(main.prodlg_ed.isShowing());
    }
}
