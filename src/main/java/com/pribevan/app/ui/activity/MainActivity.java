/*
 * Hosts the home screen: a view pager of three tabs, a title that follows the selected tab, a row
 * showing the saved city, and an update prompt. initDatas reads cached update info from
 * preferences. When that info holds a nonzero version code, it shows one of two dialogs. If no apk
 * is found yet at the expected path, it shows a download dialog that starts the download and
 * receives progress through the listener callbacks. If the apk is already there, it shows an
 * install dialog. configViews builds the tabs and runs the same update check on every page change.
 * Back must be pressed twice within two seconds to exit.
 */
package com.pribevan.app.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pribevan.app.BaseActivity;
import com.pribevan.app.Const;
import com.pribevan.app.R;
import com.pribevan.app.bean.UpdateInfo;
import com.pribevan.app.ui.adapter.HomeFragmentViewPagerAdapter;
import com.pribevan.app.utils.AppUtils;
import com.pribevan.app.utils.DownloadHelper;
import com.pribevan.app.utils.FileDownloadManager;
import com.pribevan.app.utils.SharedPreferencesUtil;
import com.pribevan.app.utils.ToastUtils;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MainActivity extends BaseActivity implements FileDownloadManager.DownloadListner {

    /**
     * Time window in milliseconds within which a second back press exits.
     */
    private static final int BACK_PRESSED_INTERVAL = 2000;
    private int index;

    public static void ActionStart(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    HomeFragmentViewPagerAdapter adapter;
    public UpdateInfo updateInfo = null;
    public Dialog prodlg, prodlg_ed;

    public String info;
    public String app_path;
    /**
     * Starts nonzero but only has an effect together with app_path. readUpdateInfo overwrites it
     * with the cached version code, and a value of 0 turns the update dialogs off.
     */
    public int code = 2;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    @Bind(R.id.re_left_local)
    RelativeLayout re_left_local;
    @Bind(R.id.tab_main)
    TabLayout tab_main;
    @Bind(R.id.txt_local)
    TextView txt_local;
    @Bind(R.id.txt_main_title)
    TextView txt_main_title;
    public ProgressBar pro_push;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initDatas() {
        readUpdateInfo();
        if (code != 0) {
            showDia();
        }

    }

    @Override
    public void configViews() {
        // The tab to open first, passed in through ActionStart; it is 0 when the extra is missing.
        index = getIntent().getIntExtra("index", 0);
        adapter = new HomeFragmentViewPagerAdapter(getSupportFragmentManager(), this);
        vp_main.setAdapter(adapter);
        tab_main.setupWithViewPager(vp_main);
        // Gives each tab its custom view from the adapter. select runs on each tab in turn, so the
        // last tab ends up selected until setCurrentItem moves the pager to index.
        for (int i = 0; i < tab_main.getTabCount(); i++) {
            TabLayout.Tab tab = tab_main.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
            tab.select();
        }
        // Keeps up to three pages on each side alive, so switching among the three tabs does not
        // recreate their fragments.
        vp_main.setOffscreenPageLimit(3);
        vp_main.setCurrentItem(index);
        MobclickAgent.onEvent(this, "sc_tab_home");
        vp_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the home tab shows the city row. The other tabs hide it and take their
                // title from the adapter's titles array.
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(MainActivity.this, "sc_tab_home");
                        re_left_local.setVisibility(View.VISIBLE);
                        txt_main_title.setText(R.string.app_name);
                        break;
                    case 1:
                        MobclickAgent.onEvent(MainActivity.this, "sc_tab_lean");
                        re_left_local.setVisibility(View.GONE);
                        txt_main_title.setText(HomeFragmentViewPagerAdapter.titles[1]);
                        break;
                    case 2:
                        MobclickAgent.onEvent(MainActivity.this, "sc_tab_my");
                        re_left_local.setVisibility(View.GONE);
                        txt_main_title.setText(HomeFragmentViewPagerAdapter.titles[2]);
                        break;
                }
                // The update check runs again on each tab switch, so a pending update is prompted
                // each time.
                if (code != 0) {
                    showDia();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.re_left_local)
    public void re_left_local() {
        LocalActivity.ActionStart(this);
    }

    /**
     * String ids indexed by the saved city number 0 to 3, in the same order as LocalActivity's
     * rows.
     */
    private int[] citystr = {R.string.bj_city, R.string.sz_city, R.string.sh_city, R.string.gz_city};

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from LocalActivity shows the city just chosen
        // there.
        txt_local.setText(citystr[Const.City]);
    }

    private long currentBackPressedTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The first back press shows a hint and consumes the event; a second press within 2000 ms
        // finishes the activity. Example: presses at 0 ms and 1500 ms exit, while presses at 0 ms
        // and 2500 ms each show the hint.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
                currentBackPressedTime = System.currentTimeMillis();
                ToastUtils.showToast(getString(R.string.exit_tips));
                return true;
            } else {
                finish();
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Picks a dialog by whether the file at app_path exists: missing means the download dialog,
     * present means the install dialog. With no app_path, nothing is shown.
     */
    public void showDia() {
        if (app_path != null && !app_path.isEmpty()) {
            if (!fileIsExists(app_path)) {
                showProDlg();
            } else {
                showProDlg_ed();
            }

        }
    }

    public void showProDlg() {
        prodlg = new Dialog(this, R.style.style_dialog);
        prodlg.setContentView(getPushs());
        prodlg.show();
        prodlg.setCanceledOnTouchOutside(true);
        // The download starts as soon as the dialog appears. Progress and completion come back
        // through OnProgress and OnComplete, because readUpdateInfo registered this activity as
        // the listener.
        startDownload();
    }

    public void startDownload() {

        //下载应用
        FileDownloadManager.getInstance().Download(this, updateInfo.update_info.url, updateInfo.update_info.ver_code);
    }

    public View getPushs() {
        View view = LayoutInflater.from(this).inflate(R.layout.prodlg, null);
        Button btnToPush = view.findViewById(R.id.btn_topushbyself);
        TextView txt_push_title = view.findViewById(R.id.txt_push_title);
        TextView txt_push_info = view.findViewById(R.id.txt_push_info);
        // pro_push is shared by both dialog layouts, and the dialog built last owns it.
        pro_push = view.findViewById(R.id.pro_push);

        return view;
    }

    public void readUpdateInfo() {
        // The listener is registered before any dialog can start a download, so callbacks reach
        // this activity.
        FileDownloadManager.getInstance().setDownloadListner(this);
        info = SharedPreferencesUtil.getInstance().getString("update_info");
        if (!TextUtils.isEmpty(info)) {
            Gson gson = new Gson();
            // Gson maps the stored JSON into UpdateInfo. An empty or missing string leaves
            // updateInfo null and code at its default.
            updateInfo = gson.fromJson(info, UpdateInfo.class);
        }
        if (updateInfo != null) {
            code = updateInfo.update_info.ver_code;
            // The expected apk path is the downloader's default save path for the URL with ".apk"
            // appended; showDia checks for a file there.
            app_path = FileDownloadUtils.getDefaultSaveFilePath(updateInfo.update_info.url) + ".apk";
        }

    }


    @Override
    public void OnProgress(int progess) {
        if (pro_push != null) {
            pro_push.setProgress(progess);
        }
    }

    @Override
    public void OnFail() {

    }

    @Override
    public void OnComplete() {
        // Closes the download dialog when the download finishes, if it is still showing.
        if (pro_push != null && prodlg.isShowing()) {
            prodlg.dismiss();
        }
    }

    /**
     * Returns false both when the file is absent and when the check throws.
     */
    public boolean fileIsExists(String strFile) {
        boolean isExists = false;
        try {
            File f = new File(strFile);
            if (f.exists()) {
                isExists = true;
            }
        } catch (Exception e) {

        }
        return isExists;
    }

    public void showProDlg_ed() {
        prodlg_ed = new Dialog(this, R.style.style_dialog);
        prodlg_ed.setContentView(getPushsed());
        prodlg_ed.show();
        prodlg_ed.setCanceledOnTouchOutside(true);
    }

    public View getPushsed() {
        View view = LayoutInflater.from(this).inflate(R.layout.prodlg_pushed, null);
        Button btn_topush = view.findViewById(R.id.btn_topush);
        TextView txt_push_title = view.findViewById(R.id.txt_push_title);
        TextView txt_push_info = view.findViewById(R.id.txt_push_info);
        pro_push = view.findViewById(R.id.pro_push);


        // The install button passes the apk path to DownloadHelper and closes the dialog; it does
        // nothing when no path is known.
        btn_topush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app_path != null && !app_path.isEmpty()) {
                    DownloadHelper.install(AppUtils.getAppContext(), app_path);
                    prodlg_ed.dismiss();
                }
            }
        });
        return view;
    }
}
