/*
 * Base for activities that start in a fixed order: set the layout from getLayoutId, bind views
 * with ButterKnife, then call initDatas and configViews, and unbind on destroy.
 */
package com.pribevan.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Runs after binding, so subclasses can use their bound fields here.
        initDatas();
        configViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutId();

    public abstract void initDatas();

    public abstract void configViews();
}
