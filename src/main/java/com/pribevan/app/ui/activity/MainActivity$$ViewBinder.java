/*
 * Binding class that connects MainActivity's annotated view fields to views in its layout and
 * attaches the location-row click handler. bind looks up each id as a required view, casts it into
 * the matching field, and sends clicks on the location row to target.re_left_local. unbind sets
 * every bound field back to null so the activity stops referencing the views.
 */
package com.pribevan.app.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevan.app.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these ids makes binding fail.
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    view = finder.findRequiredView(source, R.id.re_left_local, "field 're_left_local' and method 're_left_local'");
    target.re_left_local = finder.castView(view, R.id.re_left_local, "field 're_left_local'");
    // A debouncing listener suppresses rapid repeated clicks before they reach re_left_local.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.re_left_local();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_main, "field 'tab_main'");
    target.tab_main = finder.castView(view, R.id.tab_main, "field 'tab_main'");
    view = finder.findRequiredView(source, R.id.txt_local, "field 'txt_local'");
    target.txt_local = finder.castView(view, R.id.txt_local, "field 'txt_local'");
    view = finder.findRequiredView(source, R.id.txt_main_title, "field 'txt_main_title'");
    target.txt_main_title = finder.castView(view, R.id.txt_main_title, "field 'txt_main_title'");
  }

  @Override public void unbind(T target) {
    target.vp_main = null;
    target.re_left_local = null;
    target.tab_main = null;
    target.txt_local = null;
    target.txt_main_title = null;
  }
}
