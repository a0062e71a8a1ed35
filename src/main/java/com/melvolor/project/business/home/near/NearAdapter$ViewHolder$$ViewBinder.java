/*
 * Wires a NearAdapter.ViewHolder to its row layout: bind looks up each view by resource id and
 * stores it in the matching holder field, and unbind clears those fields so the holder stops
 * referencing the views. ButterKnife.bind on the holder reaches this class through its name.
 */
package com.melvolor.project.business.home.near;

import android.view.View;

import butterknife.ButterKnife;

import com.melvolor.platform.R;

public class NearAdapter$ViewHolder$$ViewBinder<T extends NearAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_gv_item_icon, "field 'home_gv_item_icon'");
    target.home_gv_item_icon = finder.castView(view, R.id.home_gv_item_icon, "field 'home_gv_item_icon'");
    view = finder.findRequiredView(source, R.id.home_tv_item_content, "field 'home_tv_item_content'");
    target.home_tv_item_content = finder.castView(view, R.id.home_tv_item_content, "field 'home_tv_item_content'");
    view = finder.findRequiredView(source, R.id.home_tv_item_title, "field 'home_tv_item_title'");
    target.home_tv_item_title = finder.castView(view, R.id.home_tv_item_title, "field 'home_tv_item_title'");
    // Stored as a plain View, so no cast is needed; each description string names the field if a
    // lookup fails.
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'line'");
    target.line = view;
  }

  @Override public void unbind(T target) {
    target.home_gv_item_icon = null;
    target.home_tv_item_content = null;
    target.home_tv_item_title = null;
    target.line = null;
  }
}
