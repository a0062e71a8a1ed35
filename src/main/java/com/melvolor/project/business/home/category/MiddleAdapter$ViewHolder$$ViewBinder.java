/*
 * Binds the middle_item_icon view into MiddleAdapter's ViewHolder field named home_gv_item_icon,
 * failing if the id is absent, and clears it on unbind.
 */
package com.melvolor.project.business.home.category;

import android.view.View;

import butterknife.ButterKnife;

import com.melvolor.platform.R;

public class MiddleAdapter$ViewHolder$$ViewBinder<T extends MiddleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.middle_item_icon, "field 'home_gv_item_icon'");
    target.home_gv_item_icon = finder.castView(view, R.id.middle_item_icon, "field 'home_gv_item_icon'");
  }

  @Override public void unbind(T target) {
    target.home_gv_item_icon = null;
  }
}
