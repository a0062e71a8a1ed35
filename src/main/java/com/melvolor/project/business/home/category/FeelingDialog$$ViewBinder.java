/*
 * Binds FeelingDialog's image and checkbox fields by id and attaches the start button's click to
 * startBtnClick. ButterKnife.bind(this) in onCreate reaches this class by name, so the content
 * view must be set first.
 */
package com.melvolor.project.business.home.category;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.platform.R;

public class FeelingDialog$$ViewBinder<T extends FeelingDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feel_img, "field 'feelImg'");
    target.feelImg = finder.castView(view, R.id.feel_img, "field 'feelImg'");
    view = finder.findRequiredView(source, R.id.showCheck, "field 'showCheck'");
    target.showCheck = finder.castView(view, R.id.showCheck, "field 'showCheck'");
    view = finder.findRequiredView(source, R.id.feel_start, "method 'startBtnClick'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so one tap saves and posts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.feelImg = null;
    target.showCheck = null;
  }
}
