/*
 * Lets one registered callback receive the new scroll offsets after each scroll change, once
 * ScrollView's own handling has run.
 */
package com.manuelpeinado.fadingactionbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll position to its callback.
 */
public class ObservableScrollView extends ScrollView {

	/**
	 * Only one callback is held; a later setter call replaces it, and null stops notifications.
	 */
	private OnScrollChangedCallback mOnScrollChangedCallback;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedCallback != null) {
			mOnScrollChangedCallback.onScroll(l, t);
		}
	}

	public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
		mOnScrollChangedCallback = callback;
	}
}
