package com.melvolor.platform.view.tabviewpager;

import android.view.View;

/**
 * A pager adapter that gives CustomTabIndicator one tab view per page.
 */
public interface CustomTabIndicatorAdapter {
	View getTabItem(int index);
}
