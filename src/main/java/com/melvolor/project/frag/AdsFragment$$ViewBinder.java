/*
 * Assigns AdsFragment's skip, ads_img and time fields from the views with ids ads_bt, ads_img and
 * ads_text, and sets them back to null in unbind.
 */
package com.melvolor.project.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.melvolor.platform.R;

public class AdsFragment$$ViewBinder<T extends AdsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with this description, when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.ads_bt, "field 'skip'");
    target.skip = finder.castView(view, R.id.ads_bt, "field 'skip'");
    view = finder.findRequiredView(source, R.id.ads_img, "field 'ads_img'");
    target.ads_img = finder.castView(view, R.id.ads_img, "field 'ads_img'");
    view = finder.findRequiredView(source, R.id.ads_text, "field 'time'");
    target.time = finder.castView(view, R.id.ads_text, "field 'time'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be released along with their layout.
    target.skip = null;
    target.ads_img = null;
    target.time = null;
  }
}
