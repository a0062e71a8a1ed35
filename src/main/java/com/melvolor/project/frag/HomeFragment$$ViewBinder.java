/*
 * Connects a HomeFragment to the views of an inflated layout and later lets go of them. bind looks
 * up each required view by id in source, casts it to the type of its target field and stores it,
 * then makes the current-city view call jumpCity when tapped; unbind clears the same six fields.
 */
package com.melvolor.project.frag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.platform.R;
import com.melvolor.platform.view.ExpandableHeightGridView;
import com.melvolor.platform.view.tabviewpager.AutoScrollViewPager;
import com.melvolor.platform.view.tabviewpager.CirclePageIndicator;

public class HomeFragment$$ViewBinder<T extends com.melvolor.project.frag.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and the quoted text names the
    // field in that error; castView likewise reports a view of the wrong type.
    view = finder.findRequiredView(source, R.id.home_banner_viewpager, "field 'home_banner_viewpager'");
    target.home_banner_viewpager = finder.castView(view, R.id.home_banner_viewpager, "field 'home_banner_viewpager'");
    view = finder.findRequiredView(source, R.id.home_banner_indicator, "field 'home_banner_indicator'");
    target.home_banner_indicator = finder.castView(view, R.id.home_banner_indicator, "field 'home_banner_indicator'");
    view = finder.findRequiredView(source, R.id.home_gv_middle, "field 'categoryGridView'");
    target.categoryGridView = finder.castView(view, R.id.home_gv_middle, "field 'categoryGridView'");
    view = finder.findRequiredView(source, R.id.home_middle, "field 'middleGridView'");
    target.middleGridView = finder.castView(view, R.id.home_middle, "field 'middleGridView'");
    view = finder.findRequiredView(source, R.id.near, "field 'nearGridView'");
    target.nearGridView = finder.castView(view, R.id.near, "field 'nearGridView'");
    view = finder.findRequiredView(source, R.id.current_city, "field 'lbsCityBtn' and method 'jumpCity'");
    target.lbsCityBtn = finder.castView(view, R.id.current_city, "field 'lbsCityBtn'");
    // DebouncingOnClickListener drops taps that come in right after one it has passed on, so a
    // quick double tap opens the city picker once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpCity();
        }
      });
  }

  /**
   * Clears exactly the six fields bind filled; the click listener stays set on the view.
   */
  @Override public void unbind(T target) {
    target.home_banner_viewpager = null;
    target.home_banner_indicator = null;
    target.categoryGridView = null;
    target.middleGridView = null;
    target.nearGridView = null;
    target.lbsCityBtn = null;
  }
}
