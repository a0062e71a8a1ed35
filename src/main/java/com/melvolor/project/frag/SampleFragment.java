/*
 * Abstract fragment base whose view is assembled entirely by FadingActionBarHelper. The final
 * onCreateView reads the action-bar background from the arguments and configures the helper. It
 * then asks the subclass for the content view and then the header view, and returns the root the
 * helper creates. The fragment registers itself as both the pull listener and the scroll-over-head
 * listener. Its pull callbacks do nothing, so subclasses override them to react.
 */
package com.melvolor.project.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseFragment;
import com.melvolor.platform.base.FadingActionBarHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.manuelpeinado.fadingactionbar.ScrollOverHeadListener;

public abstract class SampleFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2, ScrollOverHeadListener {

	/**
	 * These are argument keys read from getArguments(); only ARG_ACTION_BG_RES is read here.
	 */
	public static final String ARG_IMAGE_RES = "image_source";
	public static final String ARG_ACTION_BG_RES = "image_action_bs_res";

	private FadingActionBarHelper mFadingHelper;
	private Bundle mArguments;
	


	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mArguments = getArguments();

		int actBgRes;
		if (mArguments != null) {
			// A bundle lacking ARG_ACTION_BG_RES falls back to white, as no bundle does.
			actBgRes = mArguments.getInt(ARG_ACTION_BG_RES, R.color.white);
		} else {
			actBgRes = R.color.white;
		}

		// lightActionBar is true exactly when the background is R.color.white, which includes the
		// default case.
		mFadingHelper = (FadingActionBarHelper) new FadingActionBarHelper()
				.actionBarBackground(actBgRes)
				.lightActionBar(actBgRes == R.color.white);

		mFadingHelper.initActionBar(mContext);
		
		// The content hook is called before the header hook.
		mFadingHelper.contentView(onCreateContentView(inflater,savedInstanceState));
		mFadingHelper.headerView(onCreatHeadView(inflater,savedInstanceState));
		mFadingHelper.setPullListener(this);
		mFadingHelper.setmScrollOverHeadListener(this);
		View root = mFadingHelper.createView(inflater);
		
		return root;
	}
	
	public abstract View onCreateContentView(LayoutInflater inflater,
			Bundle savedInstanceState);
	public abstract View onCreatHeadView(LayoutInflater inflater,
			Bundle savedInstanceState);

	@Override
	public void onPullDownToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {

	}

	@Override
	public void onPullUpToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {

	}

}
