package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.manuelpeinado.fadingactionbar.MyCustomActionBarHelper;
import com.manuelpeinado.fadingactionbar.ScrollOverHeadListener;
import com.manuelpeinado.fadingactionbar.view.ObservableScrollView;
import com.manuelpeinado.fadingactionbar.view.OnScrollChangedCallback;

/**
 * A pull-to-refresh scroll view whose page (a header over the content) fades a bar in as it
 * scrolls, through MyCustomActionBarHelper. Set the bar, its colour, content and header, then call
 * creatView().
 */
public class PullToRefreshFadeActionBarView extends PullToRefreshBase<ObservableScrollView> {

	private final MyCustomActionBarHelper mHelper;

	public PullToRefreshFadeActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHelper = new MyCustomActionBarHelper(context, getRefreshableView());
		mHelper.setMaxAlpla(255);
	}

	@Override
	protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new PageScrollView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		return getRefreshableView().getScrollY() == 0;
	}

	public void setActionBarView(View bar) {
		mHelper.setCustomActionBar(bar);
	}

	public void setBarbackgroundColor(int colorRes) {
		mHelper.setBarBackGroundColor(colorRes);
	}

	public void setContentView(View content) {
		mHelper.setContentView(content);
	}

	public void setHeadView(View head) {
		mHelper.setHeadView(head);
	}

	public void setOnScrollOverHeadListener(ScrollOverHeadListener listener) {
		mHelper.setmScrollOverHeadListener(listener);
	}

	public void creatView() {
		mHelper.createView(getContext());
	}

	/**
	 * A pull scrolls this view above its top; the helper hears it as a negative scroll of the page,
	 * which is how it tells a pull down.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		OnScrollChangedCallback callback = ((PageScrollView) getRefreshableView()).callback;
		if (callback != null && t <= 0) {
			callback.onScroll(0, t);
		}
	}

	/** Keeps the helper's scroll callback so pulls can be reported to it too. */
	private static class PageScrollView extends ObservableScrollView {

		private OnScrollChangedCallback callback;

		PageScrollView(Context context) {
			super(context);
		}

		@Override
		public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
			super.setOnScrollChangedCallback(callback);
			this.callback = callback;
		}
	}
}
