package com.melvolor.platform.view.tabviewpager;

/**
 * A pager adapter that gives an indicator an icon per page.
 */
public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
