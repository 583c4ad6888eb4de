/*
 * Lets the user pick one of four cities, each shown as a tappable row, and marks the city that is
 * currently saved. initDatas reads the stored index from the "CITY" preferences and shows the
 * matching marker image. A row click passes that row's index, 0 to 3, to saveCity, which stores
 * it, copies it into Const.City and closes the screen. The preferences field is only assigned in
 * initDatas, so saveCity relies on initDatas having run first.
 */
package com.pribevan.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.pribevan.app.BaseActivity;
import com.pribevan.app.Const;
import com.pribevan.app.R;

public class LocalActivity extends BaseActivity {
    /**
     * Static helper so callers can open this screen without building the intent themselves.
     */
    public static void ActionStart(Context context) {
        Intent intent = new Intent(context,LocalActivity.class);
        context.startActivity(intent);
    }
    @Bind(R.id.img_back)
    ImageView img_back;

    @Bind(R.id.img_local_bj)
    ImageView img_local_bj;
    @Bind(R.id.img_local_sz)
    ImageView img_local_sz;
    @Bind(R.id.img_local_sh)
    ImageView img_local_sh;
    @Bind(R.id.img_local_gz)
    ImageView img_local_gz;
    @Bind(R.id.re_bj)
    RelativeLayout re_bj;

    @Bind(R.id.re_sz)
    RelativeLayout re_sz;
    @Bind(R.id.re_sh)
    RelativeLayout re_sh;
    @Bind(R.id.re_gz)
    RelativeLayout re_gz;

    SharedPreferences sharedPreferences;

    @Override
    public int getLayoutId() {
        return R.layout.local;
    }

    @Override
    public void initDatas() {
        sharedPreferences = getSharedPreferences("CITY", MODE_PRIVATE);
        // Falls back to 0 when nothing is stored yet, so a first visit marks the first city.
        int city = sharedPreferences.getInt("city", 0);
        switch (city)
        {
            case 0:
                img_local_bj.setVisibility(View.VISIBLE);
                break;
            case 1:
                img_local_sz.setVisibility(View.VISIBLE);
                break;
            case 2:
                img_local_sh.setVisibility(View.VISIBLE);
                break;
            case 3:
                img_local_gz.setVisibility(View.VISIBLE);
                break;
            // Any stored value outside 0 to 3 marks the first city, the same as case 0.
            default:
                img_local_bj.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void configViews() {

    }
    @OnClick(R.id.img_back)
    public void img_back()
    {
        onBackPressed();
    }
    @OnClick(R.id.re_bj)
    public void re_bj()
    {
        saveCity(0);
    }
    @OnClick(R.id.re_sz)
    public void re_sz()
    {
        saveCity(1);
    }
    @OnClick(R.id.re_sh)
    public void re_sh()
    {
        saveCity(2);
    }
    @OnClick(R.id.re_gz)
    public void re_gz()
    {
        saveCity(3);

    }
    /**
     * commit writes synchronously, so the choice is on disk before the screen closes. Const.City
     * is updated too because MainActivity.onResume uses it as an index into its four-entry array,
     * so city must stay within 0 to 3.
     */
    public void saveCity(int city)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("city",city);
        editor.commit();
        Const.City = city;
        onBackPressed();
        finish();
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }
}
