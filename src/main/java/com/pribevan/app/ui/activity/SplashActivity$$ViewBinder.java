/*
 * Binds SplashActivity's fields to its layout views by id and throws if any of the five is
 * missing. Only splash_login_btn gets a click listener, which calls splash_login_btn on the
 * activity; the other views are bound as fields only. unbind nulls all five fields.
 */
package com.pribevan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevan.app.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_skip, "field 'v_skip'");
    target.v_skip = finder.castView(view, R.id.v_skip, "field 'v_skip'");
    // The field is named btn_login but the view id is splash_login_btn; the layout must define the
    // id.
    view = finder.findRequiredView(source, R.id.splash_login_btn, "field 'btn_login' and method 'splash_login_btn'");
    target.btn_login = finder.castView(view, R.id.splash_login_btn, "field 'btn_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.splash_login_btn();
      }
    });
    view = finder.findRequiredView(source, R.id.img_redbag, "field 'img_redbag'");
    target.img_redbag = finder.castView(view, R.id.img_redbag, "field 'img_redbag'");
    view = finder.findRequiredView(source, R.id.ad_container, "field 'ad_container'");
    target.ad_container = finder.castView(view, R.id.ad_container, "field 'ad_container'");
    view = finder.findRequiredView(source, R.id.img_splash_btm, "field 'img_splash_btm'");
    target.img_splash_btm = finder.castView(view, R.id.img_splash_btm, "field 'img_splash_btm'");
  }

  /**
   * Clears the field references only; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.v_skip = null;
    target.btn_login = null;
    target.img_redbag = null;
    target.ad_container = null;
    target.img_splash_btm = null;
  }
}
