/*
 * Launch screen whose behaviour depends on whether this is the first launch in the current month.
 * The flag lives in a preference file named after the year and month, so checkLoad returns false
 * once per month and records the visit. On that first launch the screen animates a red-packet
 * image and a login button, which opens MainActivity on tab index 2. Otherwise it launches the
 * com.pribevan.app package if it is installed, or else checks permissions and fetches a splash ad.
 * After an ad appears, a countdown on the skip view leads to MainActivity, and so does tapping
 * skip or an ad that fails to load.
 */
package com.pribevan.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevan.app.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements SplashADListener {

    private static final String SKIP_TEXT = "点击跳过 %d";

    /**
     * onPause clears it and onResume sets it after checking it, so next runs only when onResume
     * finds it still set from an earlier resume with no pause in between.
     */
    public boolean canJump = false;

    Handler handler = new Handler();

    @Bind(R.id.v_skip)
    TextView v_skip;
    @Bind(R.id.splash_login_btn)
    Button btn_login;
    @Bind(R.id.img_redbag)
    ImageView img_redbag;
    @Bind(R.id.ad_container)
    RelativeLayout ad_container;
    @Bind(R.id.img_splash_btm)
    ImageView img_splash_btm;

    /**
     * Seconds shown on the skip view; runnable decreases it by one on each tick.
     */
    private int time = 4;
    /**
     * Set once an ad appears, so a later no-ad callback does not also navigate.
     */
    private Boolean isGo = false;
    View vv_skip;

    private SimpleDateFormat simpleDateFormat;
    private String datestr;
    SharedPreferences sharedPreferences;

    /**
     * Runs once per second: it shows the remaining count, decreases it, and navigates when the
     * count reaches 0. Starting from 4, it shows 4, 3, 2 and 1, and gotoMain runs on the fifth
     * tick, about four seconds after the first. If v_skip is null, the ticks stop.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time == 0) {
                gotoMain();
            } else if (v_skip != null) {
                v_skip.setText("点击跳过:" + time--);
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_FullScreen);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        vv_skip = findViewById(R.id.vv_skip);
        simpleDateFormat = new SimpleDateFormat("yy-MM");
        datestr = simpleDateFormat.format(new Date());
        // The file name contains "yy-MM", so the first-launch flag resets each calendar month: the
        // first launch in a new month reads a new, empty file.
        sharedPreferences = getSharedPreferences(datestr + "IsLogin", MODE_PRIVATE);
        // checkLoad returns true only when the flag was already set earlier this month.
        if (checkLoad() == true) {
            if (this.isAppInstalled(this, "com.pribevan.app") == true) {
                this.doStartApplicationWithPackageName("com.pribevan.app");
                finish();
            } else {
                // Runtime permission checks apply only from API 23; older versions fetch the ad
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermission();
                } else {
                    fetchSplashAD(this, ad_container, vv_skip, "YOUR_APP_ID", "YOUR_POS_ID", this, 3000);
                }
            }
        } else {
            ad_container.setVisibility(View.GONE);
            img_splash_btm.setVisibility(View.GONE);
            LoadRed();
        }
        // Tapping skip cancels pending countdown ticks before navigating, so gotoMain does not run
        // a second time from the countdown.
        v_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(runnable);
                gotoMain();
            }
        });
    }

    @OnClick(R.id.splash_login_btn)
    public void splash_login_btn() {
        MainActivity.ActionStart(this, 2);
        finish();
    }

    /**
     * Returns the value stored before this call and then sets the flag, so the first call in a
     * month returns false and later calls return true.
     */
    public boolean checkLoad() {
        boolean isLogin = sharedPreferences.getBoolean("islogin", false);
        if (isLogin == false) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("islogin", true);
            editor.commit();

        }
        return isLogin;
    }

    public void LoadRed() {
        // Shows the red-packet and login-button animations 500 ms after this is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                img_redbag.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.hongbao_anim);
                img_redbag.startAnimation(animation);
                btn_login.setVisibility(View.VISIBLE);
                Animation animation_login = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.login_anim);
                btn_login.startAnimation(animation_login);
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Consumes these key codes so they do nothing on this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 拉取开屏广告
     *
     * @param activity     展示广告的activity
     * @param adContainer  展示广告的大容器
     * @param skipContainer 自定义的跳过按钮
     * @param appId        应用ID
     * @param posId        广告位ID
     * @param adListener   广告状态监听器
     * @param fetchDelay   拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // Ad results arrive through this activity's SplashADListener callbacks, such as
        // onADPresent and onNoAD.
        splashAD = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
    }

    @Override
    public void onADDismissed() {

    }

    @Override
    public void onNoAD(AdError adError) {
        if (isGo == false) {
            gotoMain();
        }

    }

    @Override
    public void onADPresent() {
        MobclickAgent.onEvent(this, "ad_splash_show");
        isGo = true;
        // The skip view appears and the countdown starts only once an ad is actually showing.
        if (v_skip.getVisibility() == View.GONE) {
            v_skip.setVisibility(View.VISIBLE);
        }
        handler.post(runnable);
    }

    @Override
    public void onADClicked() {
        MobclickAgent.onEvent(this, "ad_splash_click");
    }

    @Override
    public void onADTick(long l) {

    }

    private SplashAD splashAD;


    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        // Adds each of the three permissions that is not yet granted, so only the missing ones are
        // requested.
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {

            fetchSplashAD(this, ad_container, findViewById(R.id.v_skip), "YOUR_APP_ID", "YOUR_POS_ID", this, 3000);

        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 1024 is the request code that onRequestPermissionsResult checks for.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns false at the first denied entry; an empty array counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial, or a different request code, sends the user to this app's system settings
        // page and closes the splash.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, ad_container, vv_skip, "YOUR_APP_ID", "YOUR_POS_ID", this, 3000);
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;
    }

    public void gotoMain() {
        MainActivity.ActionStart(this, 0);
        finish();
    }

    /**
     * Starts MainActivity without an index extra, so it opens on tab 0.
     */
    private void next() {
        if (canJump) {
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            canJump = true;
        }
    }

    private void doStartApplicationWithPackageName(String packagename) {
        try {
            // Any exception while starting the launch intent is ignored; the caller finishes the
            // splash either way.
            startActivity(getPackageManager().getLaunchIntentForPackage(packagename));
        } catch (Exception e) {

        }
    }

    public boolean isAppInstalled(Context context, String packagename) {
        boolean valid = false;
        PackageInfo packageinfo = null;
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // the catch turns that into false.
            packageinfo = context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            if (packageinfo != null) {

                valid = true;
            }
        } catch (Exception e) {

            valid = false;
        }
        return valid;
    }
}
