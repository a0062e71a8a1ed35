/*
 * Builds a banner page as a single ImageView from one BannerListBean held in the arguments. The
 * image starts on a default picture, and Picasso replaces it when the bean has an image URL. A tap
 * opens link_url in WebActivity, started from this fragment with the home screen's banner request
 * code.
 */
package com.melvolor.project.business.home.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseFragment;
import com.melvolor.platform.widget.WebHelper;
import com.melvolor.project.frag.HomeFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One banner page: the banner's image; a tap opens its link in the web page.
 */
public class BannerFragment extends BaseFragment {

	public static BannerFragment newInstance(int position, List<BannerListBean> list) {
		BannerFragment fragment = new BannerFragment();
		Bundle args = new Bundle();
		// Only the bean at position is stored, not the whole list; putSerializable works because
		// BannerListBean is Serializable.
		args.putSerializable("banner", list.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final BannerListBean banner = (BannerListBean) getArguments().getSerializable("banner");
		ImageView image = new ImageView(getActivity());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(R.mipmap.home_act_default);
		// With a null or empty URL, Picasso is skipped and the default image stays.
		if (banner.getImg_url_1() != null && banner.getImg_url_1().length() > 0) {
			Picasso.with(getActivity()).load(banner.getImg_url_1()).placeholder(R.mipmap.home_act_default).into(image);
		}
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebHelper.toWebActivity(BannerFragment.this, banner.getLink_url(), HomeFragment.REQUEST_FOR_BANNER);
			}
		});
		return image;
	}
}
