/*
 * Places a caller-supplied header view and content view inside an ObservableScrollView and fades a
 * custom action bar's background colour as the user scrolls past the header. The caller sets the
 * header, content and bar, then calls createView. createView does nothing unless all of them and
 * the scroll view are present. createScrollView builds the layout and registers the scroll
 * callback, so each scroll reaches onNewScroll. onNewScroll tells the ScrollOverHeadListener when
 * thresholds are crossed and sets the bar alpha from the scroll position.
 */
package com.manuelpeinado.fadingactionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.manuelpeinado.fadingactionbar.view.ObservableScrollView;
import com.manuelpeinado.fadingactionbar.view.OnScrollChangedCallback;

public class MyCustomActionBarHelper {

    /**
     * Offset from the previous scroll event, starting at 0; onNewScroll compares it with the new
     * offset to detect when a threshold is crossed.
     */
    private int mLastScrollPosition;
    /**
     * Lets the global layout listener apply the laid-out header height only once, and only after
     * that height becomes nonzero.
     */
    private boolean mFirstGlobalLayoutPerformed;
    private LayoutInflater mInflater;
    private ScrollOverHeadListener mScrollOverHeadListener;

    /**
     * Spacer inside the content container; its height is kept equal to the header height so the
     * content begins below the header.
     */
    private FrameLayout mMarginView;
    private int barBackGroundColor;
    private View customActionBar;
    /**
     * Alpha reached once the header is fully scrolled past; while it stays 0, the computed alpha
     * is always 0.
     */
    private int maxAlpla;

    private View mContentView;
    private View mHeaderView;

    private ObservableScrollView myScrollView;
    private Context mContex;

    /**
     * Only the vertical offset t is forwarded; the horizontal offset l is ignored.
     */
    private OnScrollChangedCallback mOnScrollChangedListener = new OnScrollChangedCallback() {
        @Override
        public void onScroll(int l, int t) {
            onNewScroll(t);
        }
    };

    public MyCustomActionBarHelper(Context context, ObservableScrollView view) {
        myScrollView = view;
        mContex = context;
    }

    /**
     * If a colour was already set, it is passed through Utils.changeAlpha with 0 before being
     * applied to this bar.
     */
    public void setCustomActionBar(View actionBar) {
        customActionBar = actionBar;
        if (barBackGroundColor != 0) {
            barBackGroundColor = Utils.changeAlpha(barBackGroundColor, 0);
            customActionBar.setBackgroundColor(barBackGroundColor);
        }
    }

    public final void createView(Context context) {
        if (mHeaderView != null && mContentView != null && customActionBar != null && myScrollView != null) {
            mInflater = LayoutInflater.from(context);
            createScrollView();

            // The measured height is only a first value for the spacer; the global layout listener
            // below replaces it with the real laid-out height.
            int newWidthSpec = View.MeasureSpec.makeMeasureSpec(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    View.MeasureSpec.EXACTLY);
            int newHeightSpec = View.MeasureSpec.makeMeasureSpec(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    View.MeasureSpec.EXACTLY);
            mHeaderView.measure(newWidthSpec, newHeightSpec);
            updateHeaderHeight(mHeaderView.getMeasuredHeight());
            myScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    int headerHeight = mHeaderView.getHeight();
                    if (!mFirstGlobalLayoutPerformed && headerHeight != 0) {
                        updateHeaderHeight(headerHeight);
                        mFirstGlobalLayoutPerformed = true;
                    }
                }
            });
        }

    }

    /**
     * Must run before updateHeaderHeight, because it is what assigns mMarginView. The header goes
     * in at index 0 of its container, ahead of any existing children. Fill-viewport stretches the
     * content when it is shorter than the screen.
     */
    private void createScrollView() {
        ViewGroup root = (ViewGroup) mInflater.inflate(R.layout.fab__scrollview_container, null);
        ViewGroup container = (ViewGroup) root.findViewById(R.id.fab__container);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(lp);
        container.addView(mContentView);
        FrameLayout headerContainer = (FrameLayout) root.findViewById(R.id.fab__header_container);
        headerContainer.addView(mHeaderView, 0);
        mMarginView = (FrameLayout) container.findViewById(R.id.fab__content_top_margin);
        myScrollView.addView(root);
        myScrollView.setOnScrollChangedCallback(mOnScrollChangedListener);
        myScrollView.setFillViewport(true);
    }

    public void setmScrollOverHeadListener(ScrollOverHeadListener scrollOverHeadListener) {
        mScrollOverHeadListener = scrollOverHeadListener;
    }

    private void onNewScroll(int scrollPosition) {
        if (!isActionBarNull()) {
            Log.d("sroll", "pre:" + mLastScrollPosition + " cur:" + scrollPosition);
            if (mScrollOverHeadListener != null) {
				/*
				 * 滚动越过标题栏高度时通知事件处理器；scrollPosition 为负数表示下拉
				 */
                if (mLastScrollPosition <= getActionBarHeight() && getActionBarHeight() <= scrollPosition) {
                    mScrollOverHeadListener.onScrollOverHead(true);
                } else if (mLastScrollPosition >= getActionBarHeight() && getActionBarHeight() >= scrollPosition) {
                    mScrollOverHeadListener.onScrollOverHead(false);
                } else if (scrollPosition < 0 && mLastScrollPosition < 0) {
                    int scroll = scrollPosition * -1;
                    int scrollpre = mLastScrollPosition * -1;
                    int half = getActionBarHeight() / 2;
                    if (scroll >= half && half >= scrollpre) {
                        mScrollOverHeadListener.pullDownOverHead(true);
                    } else if (scroll <= half && half <= scrollpre) {
                        mScrollOverHeadListener.pullDownOverHead(false);
                    }
                }
            }

            // With a 400 header and a 100 bar, the range is 300. An offset of 150 gives a ratio of
            // 0.5, so a maxAlpla of 255 gives 127. Negative offsets clamp to 0 and offsets above
            // 300 clamp to full alpha.
            int headerHeight = mHeaderView.getHeight();
            int scrollRange = headerHeight - getActionBarHeight();
            float ratio = (float) Math.min(Math.max(scrollPosition, 0), scrollRange) / scrollRange;
            int newAlpha = (int) (maxAlpla * ratio);
            barBackGroundColor = Utils.changeAlpha(barBackGroundColor, newAlpha);
            customActionBar.setBackgroundColor(barBackGroundColor);
            // Saved last so the next event compares against this offset.
            mLastScrollPosition = scrollPosition;
        }
    }

    private void updateHeaderHeight(int headerHeight) {
        ViewGroup.LayoutParams layoutParams = mMarginView.getLayoutParams();
        layoutParams.height = headerHeight;
        mMarginView.setLayoutParams(layoutParams);
    }

    /**
     * Returns 0 when no bar is set or before it is laid out, which moves every threshold in
     * onNewScroll to 0.
     */
    protected int getActionBarHeight() {
        int actionBarHeight = 0;
        if (customActionBar != null) {
            actionBarHeight = customActionBar.getHeight();
        }

        return actionBarHeight;
    }

    public void setHeadView(View headerView) {
        this.mHeaderView = headerView;
    }

    public void setContentView(View contentView) {
        this.mContentView = contentView;
    }

    protected boolean isActionBarNull() {
        return customActionBar == null;
    }

    public void setActionBarBackgroundDrawable(Drawable d) {
        // Above API 16 this uses setBackground, otherwise setBackgroundDrawable; both need
        // setCustomActionBar to have been called first.
        if (Build.VERSION.SDK_INT > 16) {
            customActionBar.setBackground(d);
        } else {
            customActionBar.setBackgroundDrawable(d);
        }
    }

    /**
     * Resolves the colour resource and skips it when it is unchanged or 0. Otherwise the stored
     * colour goes through Utils.changeAlpha with 0 before being applied, and a bar must already be
     * set.
     */
    public void setBarBackGroundColor(int colorId) {
        int barBackGroundColorNew = Utils.getResourcesColor(mContex, colorId);
        if (barBackGroundColor == barBackGroundColorNew || barBackGroundColorNew == 0) {
            return;
        }
        barBackGroundColor = Utils.changeAlpha(barBackGroundColorNew, 0);
        customActionBar.setBackgroundColor(barBackGroundColor);
    }

    public void setMaxAlpla(int maxAlpla) {
        this.maxAlpla = maxAlpla;
    }
}
