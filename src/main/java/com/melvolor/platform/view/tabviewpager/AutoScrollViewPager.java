package com.melvolor.platform.view.tabviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to the next page every interval, back to the first after the last.
 */
public class AutoScrollViewPager extends ViewPager {

	/** A swipe past the first or last page is left to the parent. */
	public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

	private int interval;
	private int slideBorderMode;
	private float downX;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				setCurrentItem((getCurrentItem() + 1) % count);
			}
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts (or restarts) moving one page every delayTimeInMills. */
	public void startAutoScroll(int delayTimeInMills) {
		interval = delayTimeInMills;
		removeCallbacks(scrollTask);
		postDelayed(scrollTask, interval);
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT && getAdapter() != null && getParent() != null) {
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
				downX = ev.getX();
			} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
				int last = getAdapter().getCount() - 1;
				if ((getCurrentItem() == 0 && ev.getX() > downX)
						|| (getCurrentItem() == last && ev.getX() < downX)) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
