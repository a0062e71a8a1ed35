package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

// SKELETON: to be completed by the home issue.
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public enum Mode {
		PULL_FROM_START
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
	}

	public void setPullToRefreshOverScrollEnabled(boolean enabled) {
	}

	public void setScrollingWhileRefreshingEnabled(boolean enabled) {
	}

	public void onRefreshComplete() {
	}
}
