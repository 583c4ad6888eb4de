/*
 * Pager adapter with one page per entry in titles; getItem gives a new empty Fragment for each
 * position, and getTabView inflates tab_main_item to show the page title.
 */
package com.pribevan.app.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pribevan.app.R;

public class HomeFragmentViewPagerAdapter extends FragmentPagerAdapter {

    public static String[] titles = {"首页", "学习", "我的"};

    private Context context;

    public HomeFragmentViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return new Fragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    public View getTabView(int position) {
        // The root of tab_main_item must be a TextView or this cast fails; position must be 0 to
        // 2.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.tab_main_item, null);
        view.setText(titles[position]);
        return view;
    }
}
