/*
 * Connects the city screen's annotated view fields to views in its inflated layout, and clears
 * them again. bind finds each required view by id through the Finder and casts it to the type of
 * its field. unbind sets the same five fields back to null, so the activity stops holding its
 * views.
 */
package com.melvolor.project.business.home.city;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvolor.platform.R;
import com.melvolor.project.business.home.city.citylist.ContactListViewImpl;

public class SelcetCityActivity$$ViewBinder<T extends SelcetCityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text passed with each id names the target field; the Finder reports it when a view
   * is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_city_text_title, "field 'location_city_text_title'");
    target.location_city_text_title = finder.castView(view, R.id.location_city_text_title, "field 'location_city_text_title'");
    view = finder.findRequiredView(source, R.id.location_city_text, "field 'location_city_text'");
    target.location_city_text = finder.castView(view, R.id.location_city_text, "field 'location_city_text'");
    view = finder.findRequiredView(source, R.id.location_city_text_tips, "field 'location_city_text_tips'");
    target.location_city_text_tips = finder.castView(view, R.id.location_city_text_tips, "field 'location_city_text_tips'");
    view = finder.findRequiredView(source, R.id.ll_hot_city, "field 'hotCityGroup'");
    target.hotCityGroup = finder.castView(view, R.id.ll_hot_city, "field 'hotCityGroup'");
    view = finder.findRequiredView(source, R.id.open_city_listview, "field 'open_city_listview'");
    target.open_city_listview = finder.castView(view, R.id.open_city_listview, "field 'open_city_listview'");
  }

  /**
   * Must mirror bind: each field assigned there is nulled here.
   */
  @Override public void unbind(T target) {
    target.location_city_text_title = null;
    target.location_city_text = null;
    target.location_city_text_tips = null;
    target.hotCityGroup = null;
    target.open_city_listview = null;
  }
}
