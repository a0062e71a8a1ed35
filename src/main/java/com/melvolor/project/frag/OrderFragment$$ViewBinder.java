/*
 * Copies views from an inflated hierarchy into the matching fields of an OrderFragment, and later
 * clears those fields. bind looks up each view by id through the ButterKnife Finder, which throws
 * with the given field description if the view is absent, then casts it to the field's type.
 * unbind nulls the same five fields so the fragment stops referencing the views.
 */
package com.melvolor.project.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.melvolor.platform.R;

public class OrderFragment$$ViewBinder<T extends com.melvolor.project.frag.OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_order_type, "field 'll_orderType'");
    // ll_orderType is declared as a plain View, so the found view is assigned without a cast.
    target.ll_orderType = view;
    view = finder.findRequiredView(source, R.id.order_type, "field 'orderType'");
    target.orderType = finder.castView(view, R.id.order_type, "field 'orderType'");
    view = finder.findRequiredView(source, R.id.order_titlepageindicator, "field 'titlePageIndicator'");
    target.titlePageIndicator = finder.castView(view, R.id.order_titlepageindicator, "field 'titlePageIndicator'");
    view = finder.findRequiredView(source, R.id.order_undline_indiccator, "field 'undlinePageIndicator'");
    target.undlinePageIndicator = finder.castView(view, R.id.order_undline_indiccator, "field 'undlinePageIndicator'");
    view = finder.findRequiredView(source, R.id.order_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.order_viewpager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here; a field added to bind also needs a line here.
    target.ll_orderType = null;
    target.orderType = null;
    target.titlePageIndicator = null;
    target.undlinePageIndicator = null;
    target.viewPager = null;
  }
}
