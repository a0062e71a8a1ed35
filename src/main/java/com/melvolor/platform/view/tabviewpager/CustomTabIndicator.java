/*
 * Builds one equal-width tab per pager page from the adapter's tab views and keeps the tab
 * selection in step with the pager. A tap sets the pager's item, and a page-change listener marks
 * the matching tab selected.
 */
package com.melvolor.platform.view.tabviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of tabs, one per page, each from the pager adapter's CustomTabIndicatorAdapter.getTabItem.
 * A tap selects its page; the current page's tab is selected, so tab selectors can show it.
 */
public class CustomTabIndicator extends LinearLayout {

	private ViewPager mViewPager;

	public CustomTabIndicator(Context context) {
		super(context);
	}

	public CustomTabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager, int initialPosition) {
		mViewPager = pager;
		removeAllViews();
		// The pager's adapter must also implement CustomTabIndicatorAdapter, or this cast throws.
		CustomTabIndicatorAdapter adapter = (CustomTabIndicatorAdapter) pager.getAdapter();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int index = i;
			View tab = adapter.getTabItem(i);
			// A tab view that already has a parent is detached first, because Android lets a view
			// be added to only one parent.
			if (tab.getParent() != null) {
				((ViewGroup) tab.getParent()).removeView(tab);
			}
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 splits the row evenly among the tabs.
			addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setCurrentTab(position);
			}
		});
		pager.setCurrentItem(initialPosition);
		// Also called directly, because ViewPager fires no onPageSelected when the pager is
		// already on that item.
		setCurrentTab(initialPosition);
	}

	private void setCurrentTab(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}
}
