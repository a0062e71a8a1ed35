package com.melvolor.project.business.home.banner;

import com.melvolor.platform.base.BaseFragment;

import java.util.List;

// SKELETON: to be completed by the home issue.
public class BannerFragment extends BaseFragment {

	public static BannerFragment newInstance(int position, List<BannerListBean> list) {
		return new BannerFragment();
	}
}
