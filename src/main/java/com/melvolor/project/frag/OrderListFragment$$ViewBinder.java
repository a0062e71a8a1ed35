/*
 * Binds OrderListFragment's mlist field to the view with id R.id.order_list and releases it. bind
 * looks the view up in source, fails if it is missing, and casts it to the field's type; unbind
 * sets the field back to null.
 */
package com.melvolor.project.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.melvolor.platform.R;
import com.melvolor.platform.view.pullrefreshlist.XListView;

public class OrderListFragment$$ViewBinder<T extends com.melvolor.project.frag.OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_list, "field 'mlist'");
    target.mlist = finder.castView(view, R.id.order_list, "field 'mlist'");
  }

  @Override public void unbind(T target) {
    target.mlist = null;
  }
}
