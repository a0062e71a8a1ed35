/*
 * Assigns GiftDialog's webview field from the giftWebView id, throwing if that id is absent, and
 * clears the field on unbind.
 */
package com.melvolor.project.business.home.category;

import android.view.View;

import butterknife.ButterKnife;

import com.melvolor.platform.R;

public class GiftDialog$$ViewBinder<T extends GiftDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.giftWebView, "field 'webview'");
    target.webview = finder.castView(view, R.id.giftWebView, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
