/*
 * Extends ListView with a header whose height follows vertical finger moves and a clickable
 * footer. While the first row shows, onTouchEvent grows or shrinks the header. A release past the
 * threshold height enters the refreshing state and calls onRefresh; otherwise the header
 * collapses. The footer loads more when tapped or when scrolling stops with the last row visible,
 * guarded so only one load runs until stopLoadMore. The caller ends each state through stopRefresh
 * and stopLoadMore.
 */
package com.melvolor.platform.view.pullrefreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down header (pulled past its height and released: onRefresh) and a
 * "load more" footer (reached by scrolling or tapped: onLoadMore).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * The header grows by the finger's movement divided by this, e.g. 90 px of drag adds (int)(90
	 * / 1.8) = 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private BaseAdapter mAdapter;
	private IXListViewListener mListener;

	private TextView mHeaderText;
	private int mHeaderHeight;
	/**
	 * -1 means no touch is being tracked; a release resets it so the next gesture starts fresh.
	 */
	private float mLastY = -1;
	private boolean mEnablePullRefresh = true, mPullRefreshing;

	private LinearLayout mFooter;
	private TextView mFooterText;
	private boolean mEnablePullLoad, mPullLoading;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		// The header text starts at height 0, which hides it; that height is the only record of
		// how far the header is pulled.
		header.addView(mHeaderText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Added as a non-selectable header at list position 0, so getFirstVisiblePosition() == 0
		// means the header row is on screen.
		addHeaderView(header, null, false);

		mFooter = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		// The footer text stays hidden until setPullLoadEnable(true).
		mFooterText.setVisibility(GONE);
		mFooter.addView(mFooterText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Registers the list as its own scroll listener so onScrollStateChanged can start loading;
		// a caller's setOnScrollListener would replace it.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only once, before the adapter reaches the list, so repeated
		// setAdapter calls do not stack footers.
		if (getFooterViewsCount() == 0) {
			addFooterView(mFooter, null, false);
		}
		// The cast requires a BaseAdapter; any other ListAdapter throws ClassCastException. It is
		// kept because super wraps the adapter once headers or footers exist, so getAdapter would
		// not return it.
		mAdapter = (BaseAdapter) adapter;
		super.setAdapter(adapter);
	}

	/** The adapter given to setAdapter; notifying it updates what the list shows. */
	public BaseAdapter getWrapAdapter() {
		return mAdapter;
	}

	/** Puts the view into this list's parent, in place of the previous one, shown while the list is empty. */
	@Override
	public void setEmptyView(View emptyView) {
		ViewGroup parent = (ViewGroup) getParent();
		View old = getEmptyView();
		// Acts only when attached to a parent and the view has changed; passing the same view
		// again only registers it with super again.
		if (parent != null && old != emptyView) {
			if (old != null) {
				parent.removeView(old);
			}
			// Added at the end of the parent at full size; how it overlaps the list depends on the
			// parent's layout.
			parent.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		super.setEmptyView(emptyView);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Disabling collapses any visible header but leaves mPullRefreshing as it was.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Resetting mPullLoading here also clears the guard of a load still running.
		mPullLoading = false;
		mFooterText.setText("查看更多");
		mFooterText.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterText.setText("查看更多");
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	private void setHeaderHeight(int height) {
		// Negative heights clamp to 0, so an upward drag cannot shrink the header below hidden.
		mHeaderText.getLayoutParams().height = Math.max(0, height);
		// Refreshing takes priority; otherwise only a height above mHeaderHeight shows the release
		// label, e.g. with mHeaderHeight 90 a height of exactly 90 still shows the pull label.
		mHeaderText.setText(mPullRefreshing ? "正在刷新..." : height > mHeaderHeight ? "松开刷新" : "下拉刷新");
		mHeaderText.requestLayout();
	}

	private void startLoadMore() {
		// Ignored while loading is disabled or a load is running, so repeated scroll stops and
		// taps call onLoadMore once until stopLoadMore.
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterText.setText("正在加载...");
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Besides ACTION_DOWN, this covers the first event after a release reset mLastY to -1.
		if (mLastY == -1 || ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getRawY();
		}
		int height = mHeaderText.getLayoutParams().height;
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// The delta is taken from the previous event, not the gesture start, so the header
			// changes step by step; rawY is screen-based and unaffected by the list's own
			// scrolling.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Acts only while the header row shows, and only if the header is already open or the
			// finger moves down; an upward move with a closed header is left to normal scrolling.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (height > 0 || deltaY > 0)) {
				setHeaderHeight(height + (int) (deltaY / OFFSET_RADIO));
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			mLastY = -1;
			// height was read before this event, so it reflects where the drag ended.
			if (height > 0 && !mPullRefreshing) {
				// Released past the header's height: refresh, keeping the header shown until stopRefresh.
				if (height > mHeaderHeight) {
					mPullRefreshing = true;
					// While refreshing, the header snaps to exactly its threshold height.
					setHeaderHeight(mHeaderHeight);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
		}
		// The list still handles every event itself, so it may scroll along with the header
		// change.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount() counts the header and footer too, so this holds when the last row (the footer
		// once an adapter is set) is visible as scrolling stops.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
