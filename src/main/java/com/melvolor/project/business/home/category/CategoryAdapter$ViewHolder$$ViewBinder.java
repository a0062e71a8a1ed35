/*
 * Wires CategoryAdapter's ViewHolder fields to the views of one grid cell: ButterKnife.bind in the
 * holder's constructor finds this class by its name, and bind looks up the icon, title and hot
 * marker by id and casts each to its field's type.
 */
package com.melvolor.project.business.home.category;

import android.view.View;

import butterknife.ButterKnife;

import com.melvolor.platform.R;

public class CategoryAdapter$ViewHolder$$ViewBinder<T extends CategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent, so a cell layout missing one of these views
    // fails at inflate time.
    view = finder.findRequiredView(source, R.id.home_gv_item_icon, "field 'home_gv_item_icon'");
    target.home_gv_item_icon = finder.castView(view, R.id.home_gv_item_icon, "field 'home_gv_item_icon'");
    view = finder.findRequiredView(source, R.id.home_tv_item_title, "field 'home_tv_item_title'");
    target.home_tv_item_title = finder.castView(view, R.id.home_tv_item_title, "field 'home_tv_item_title'");
    view = finder.findRequiredView(source, R.id.hot_icon, "field 'hot_icon'");
    target.hot_icon = finder.castView(view, R.id.hot_icon, "field 'hot_icon'");
  }

  @Override public void unbind(T target) {
    target.home_gv_item_icon = null;
    target.home_tv_item_title = null;
    target.hot_icon = null;
  }
}
