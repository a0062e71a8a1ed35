package com.melvolor.platform.view.tabviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: to be completed by the home issue.
public class CirclePageIndicator extends View {

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager view) {
	}
}
