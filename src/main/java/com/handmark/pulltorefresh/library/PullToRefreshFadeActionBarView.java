package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.manuelpeinado.fadingactionbar.ScrollOverHeadListener;
import com.manuelpeinado.fadingactionbar.view.ObservableScrollView;

// SKELETON: to be completed by the home issue.
public class PullToRefreshFadeActionBarView extends PullToRefreshBase<ObservableScrollView> {

	public PullToRefreshFadeActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActionBarView(View bar) {
	}

	public void setBarbackgroundColor(int colorRes) {
	}

	public void setContentView(View content) {
	}

	public void setHeadView(View head) {
	}

	public void setOnScrollOverHeadListener(ScrollOverHeadListener listener) {
	}

	public void creatView() {
	}
}
