package com.melvolor.platform.view.tabviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: to be completed by the orders issue.
public class UnderlinePageIndicator extends View {

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager viewPager, int initialPosition) {
	}

	public void setFades(boolean fades) {
	}
}
