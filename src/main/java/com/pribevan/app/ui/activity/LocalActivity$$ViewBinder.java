/*
 * Connects LocalActivity's fields to views in its layout and routes clicks to its handlers. bind
 * finds each view by id, casts it into the matching field and, for the back image and the four re_
 * rows, attaches a debouncing listener that calls the method of the same name on the target. The
 * four img_local_ fields are only bound and get no listener. unbind clears every field so the
 * activity keeps no view references after it.
 */
package com.pribevan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevan.app.R;

public class LocalActivity$$ViewBinder<T extends LocalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so a layout change that drops one of these
    // views fails here at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'img_back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    // The debouncing listener ignores a click that comes while an earlier click is still being
    // handled, so repeated taps don't run img_back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.img_back();
      }
    });
    view = finder.findRequiredView(source, R.id.img_local_bj, "field 'img_local_bj'");
    target.img_local_bj = finder.castView(view, R.id.img_local_bj, "field 'img_local_bj'");
    view = finder.findRequiredView(source, R.id.img_local_sz, "field 'img_local_sz'");
    target.img_local_sz = finder.castView(view, R.id.img_local_sz, "field 'img_local_sz'");
    view = finder.findRequiredView(source, R.id.img_local_sh, "field 'img_local_sh'");
    target.img_local_sh = finder.castView(view, R.id.img_local_sh, "field 'img_local_sh'");
    view = finder.findRequiredView(source, R.id.img_local_gz, "field 'img_local_gz'");
    target.img_local_gz = finder.castView(view, R.id.img_local_gz, "field 'img_local_gz'");
    view = finder.findRequiredView(source, R.id.re_bj, "field 're_bj' and method 're_bj'");
    target.re_bj = finder.castView(view, R.id.re_bj, "field 're_bj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.re_bj();
      }
    });
    view = finder.findRequiredView(source, R.id.re_sz, "field 're_sz' and method 're_sz'");
    target.re_sz = finder.castView(view, R.id.re_sz, "field 're_sz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.re_sz();
      }
    });
    view = finder.findRequiredView(source, R.id.re_sh, "field 're_sh' and method 're_sh'");
    target.re_sh = finder.castView(view, R.id.re_sh, "field 're_sh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.re_sh();
      }
    });
    view = finder.findRequiredView(source, R.id.re_gz, "field 're_gz' and method 're_gz'");
    target.re_gz = finder.castView(view, R.id.re_gz, "field 're_gz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.re_gz();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.img_back = null;
    target.img_local_bj = null;
    target.img_local_sz = null;
    target.img_local_sh = null;
    target.img_local_gz = null;
    target.re_bj = null;
    target.re_sz = null;
    target.re_sh = null;
    target.re_gz = null;
  }
}
