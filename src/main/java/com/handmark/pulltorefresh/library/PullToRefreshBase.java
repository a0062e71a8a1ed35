package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout holding a header above its refreshable view. A pull down while the refreshable
 * view is at its top scrolls this layout so the header comes into view; releasing once the whole
 * header shows starts a refresh, which lasts until onRefreshComplete().
 */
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

	/** The finger moves this many pixels for each pixel the header moves. */
	private static final float FRICTION = 2.0f;

	private final T mRefreshableView;
	private final View mHeader;
	private final int mHeaderHeight;
	private final int mTouchSlop;

	private State mState = State.RESET;
	private boolean mScrollingWhileRefreshing;
	private boolean mBeingDragged;
	private float mInitialMotionY;

	private OnRefreshListener2<T> mOnRefreshListener;
	private OnPullEventListener<T> mOnPullEventListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);

		mHeader = new View(context);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		// The header sits above the top edge until a pull scrolls it in.
		setPadding(0, -mHeaderHeight, 0, 0);
		updateHeader();
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when a pull down may start, i.e. the refreshable view shows its top. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	/**
	 * Kept for callers; here the header shows for pulls only, not for the end of a fling.
	 */
	public void setPullToRefreshOverScrollEnabled(boolean enabled) {
	}

	/** Whether the refreshable view can still be scrolled while a refresh runs. */
	public void setScrollingWhileRefreshingEnabled(boolean enabled) {
		mScrollingWhileRefreshing = enabled;
	}

	public void onRefreshComplete() {
		if (mState == State.REFRESHING) {
			setState(State.RESET);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mState == State.REFRESHING) {
			return !mScrollingWhileRefreshing;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialMotionY = event.getY();
				mBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mBeingDragged && event.getY() - mInitialMotionY > mTouchSlop && isReadyForPull()) {
					mBeingDragged = true;
				}
				break;
			default:
				mBeingDragged = false;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mState == State.REFRESHING) {
			return !mScrollingWhileRefreshing;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialMotionY = event.getY();
				return isReadyForPull();
			case MotionEvent.ACTION_MOVE:
				if (!mBeingDragged && event.getY() - mInitialMotionY > mTouchSlop && isReadyForPull()) {
					mBeingDragged = true;
				}
				if (mBeingDragged) {
					int pull = Math.round(Math.max(event.getY() - mInitialMotionY, 0) / FRICTION);
					scrollTo(0, -pull);
					if (pull == 0) {
						setState(State.RESET);
					} else {
						setState(pull < mHeaderHeight ? State.PULL_TO_REFRESH : State.RELEASE_TO_REFRESH);
					}
					return true;
				}
				return false;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mBeingDragged) {
					mBeingDragged = false;
					if (mState == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
						setState(State.REFRESHING);
						if (mOnRefreshListener != null) {
							mOnRefreshListener.onPullDownToRefresh(this);
						}
					} else {
						setState(State.RESET);
					}
					return true;
				}
				return false;
		}
		return false;
	}

	private void setState(State state) {
		if (state == mState) {
			return;
		}
		mState = state;
		if (state == State.RESET) {
			scrollTo(0, 0);
		} else if (state == State.REFRESHING) {
			scrollTo(0, -mHeaderHeight);
		}
		updateHeader();
		if (mOnPullEventListener != null) {
			mOnPullEventListener.onPullEvent(this, state, Mode.PULL_FROM_START);
		}
	}

	/** The header's colour tells pulling, ready to release and refreshing apart. */
	private void updateHeader() {
		mHeader.setBackgroundColor(mState == State.REFRESHING ? Color.rgb(0x8B, 0xC3, 0x4A)
				: mState == State.RELEASE_TO_REFRESH ? Color.rgb(0xDC, 0xED, 0xC8) : Color.rgb(0xEE, 0xEE, 0xEE));
	}
}
