/*
 * Draws one bar, a page's width, that tracks the pager's scroll through a listener registered in
 * setViewPager. Scroll callbacks store the page and offset and redraw. State changes set the
 * moving flag, which hides the bar while fading is on and the pager is idle.
 */
package com.melvolor.platform.view.tabviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the current page's tab that follows the pager as it scrolls. With fades on, the
 * line shows only while the pager moves.
 */
public class UnderlinePageIndicator extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;
	private int mCurrentPage;
	private float mPositionOffset;
	private boolean mFades = true, mMoving;

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFF4CAF50);
	}

	public void setViewPager(ViewPager viewPager, int initialPosition) {
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mCurrentPage = position;
				mPositionOffset = positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				mMoving = state != ViewPager.SCROLL_STATE_IDLE;
				invalidate();
			}
		});
		// Places the bar at initialPosition before any scroll callback arrives.
		mCurrentPage = initialPosition;
		invalidate();
	}

	public void setFades(boolean fades) {
		mFades = fades;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null || mViewPager.getAdapter() == null || mViewPager.getAdapter().getCount() == 0
				|| (mFades && !mMoving)) {
			return;
		}
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mViewPager.getAdapter().getCount();
		// The left edge is the page index plus the fraction scrolled, times one page's width.
		// Example: width 300, no padding and 3 pages give 100 per page, so page 1 scrolled by 0.5
		// draws the bar from 150 to 250.
		float left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
	}
}
