/*
 * Robolectric tests for SplashActivity's launch paths. On a first launch this month it shows the
 * red-envelope login. Once a login flag keyed by year and month is set, it hands off to an
 * installed launcher activity of the package if one is registered; otherwise it requests three
 * permissions, and with all of them granted it goes on to MainActivity. Every hand-off to
 * MainActivity carries an index extra and finishes the splash.
 */
package com.pribevan.app.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The order must match the order the activity requests them in, since assertArrayEquals
     * compares element by element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch() { // the manifest's launcher, as the device starts it
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private SplashActivity launchLaterThisMonth() {
        // The key is the two-digit year and month followed by IsLogin, so the flag only counts
        // within the current month.
        String month = new SimpleDateFormat("yy-MM").format(new Date());
        app.getSharedPreferences(month + "IsLogin", 0).edit().putBoolean("islogin", true).commit();
        return launch();
    }

    private static void assertStartsMain(SplashActivity splash, int index) {
        // Takes the next recorded start; if nothing was started it is null and getComponent
        // throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check.
        assertEquals(index, next.getIntExtra("index", -1));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchShowsRedEnvelopeAndLoginOpensPage2() {
        SplashActivity splash = launch();
        // A first launch hides the ad views and keeps the login button invisible until a delayed
        // reveal.
        assertEquals(View.GONE, splash.ad_container.getVisibility());
        assertEquals(View.GONE, splash.img_splash_btm.getVisibility());
        assertEquals(View.INVISIBLE, splash.btn_login.getVisibility());
        // Moves the looper clock 500 ms ahead, enough for the delayed reveal to run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, splash.img_redbag.getVisibility());
        assertEquals(View.VISIBLE, splash.btn_login.getVisibility());

        // A full back press, down then up, is ignored on this screen.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
        splash.btn_login.performClick();
        shadowOf(getMainLooper()).idle();
        // Login opens MainActivity on page 2.
        assertStartsMain(splash, 2);
    }

    @Test
    public void laterLaunchHandsOffToInstalledApp() {
        // Registers a second launcher activity in the package; when it exists, a later launch
        // starts it instead of the splash flow.
        ComponentName installed = new ComponentName("com.pribevan.app", "com.pribevan.app.Launcher");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installed);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installed, filter);

        SplashActivity splash = launchLaterThisMonth();
        assertEquals(installed, shadowOf(splash).getNextStartedActivity().getComponent());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchAsksPermissionsThenFetchesAdOrOpensSettings() {
        SplashActivity splash = launchLaterThisMonth();
        // Without such a launcher, a later launch first requests the three permissions.
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // Clears that start so assertStartsMain sees the next one.
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        // 1024 is the request code passed back to the activity; 0 is PERMISSION_GRANTED and -1 is
        // PERMISSION_DENIED.
        splash.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{0, 0, 0});
        // Idling runs the posted follow-up, after which MainActivity opens at page 0.
        shadowOf(getMainLooper()).idle();
        assertStartsMain(splash, 0);

        // This launch reuses the login flag written above, since preferences persist within the
        // test.
        splash = launch();
        shadowOf(splash).getNextStartedActivity();
        // One denied permission opens this app's details settings and ends the splash.
        splash.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{0, -1, 0});
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void shownAdCountsDownToMainAndSkipGoesAtOnce() {
        SplashActivity splash = launchLaterThisMonth();
        shadowOf(splash).getNextStartedActivity();
        // Calling the ad callback directly acts as if an ad were shown.
        splash.onADPresent();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.v_skip.getVisibility());
        // The counter starts at 4: after 3.5 s nothing has started yet, and within one more second
        // MainActivity opens.
        assertEquals("点击跳过:4", splash.v_skip.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertStartsMain(splash, 0);

        splash = launch();
        shadowOf(splash).getNextStartedActivity();
        splash.onADPresent();
        // Skip moves on at once, with no idling needed.
        splash.v_skip.performClick();
        assertStartsMain(splash, 0);
    }
}
