/*
 * Feeds the home page's middle row: each cell shows one BannerListBean's first image, resized to
 * the home_act_default placeholder's size. It follows CategoryAdapter's pattern without a title or
 * hot marker, and recycles cells through a ViewHolder stored in the view's tag.
 */
package com.melvolor.project.business.home.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvolor.platform.R;
import com.melvolor.project.business.home.banner.BannerListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

//中间活动栏
public class MiddleAdapter extends BaseAdapter {
	private Context mContext;
	public List<BannerListBean> bannerListBeans;

	public MiddleAdapter(Context mContext, List<BannerListBean> bannerListBeans) {
		this.mContext = mContext ;
		this.bannerListBeans = bannerListBeans ;
	}

	@Override
	public int getCount() {
		// Example: 0 items report 4 cells and 3 items report 3; the list must not be null.
		return bannerListBeans.size()==0?4:bannerListBeans.size() ;
	}

	@Override
	public Object getItem(int position) {
		return bannerListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Null when the list is empty; the cell is then returned as inflated, or with its earlier
		// image if recycled.
		BannerListBean bannerListBean = null;
		if(bannerListBeans.size()>0){
			bannerListBean = bannerListBeans.get(position);
		}
		ViewHolder viHolder;

		if (convertView != null) {
			// A recycled view already carries the holder set below at first inflate, so the view
			// lookups are not repeated.
			viHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext, R.layout.middle_item, null);
			viHolder = new ViewHolder(convertView);

			convertView.setTag(viHolder);
		}

		if(bannerListBean!=null){
			if (bannerListBean.getImg_url_1() != null) {
				// The placeholder is decoded only for its size. If sizing fails, the image is loaded
				// without resize.
				try {
					Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
							R.mipmap.home_act_default);
					int w = bmp.getWidth();
					int h = bmp.getHeight();
					Picasso.with(mContext).load(bannerListBean.getImg_url_1()).resize(w, h)
					.placeholder(R.mipmap.home_act_default).into(viHolder.home_gv_item_icon) ;
				} catch (Exception e) {
					Picasso.with(mContext).load(bannerListBean.getImg_url_1())
					.placeholder(R.mipmap.home_act_default).into(viHolder.home_gv_item_icon);
				} 
			} else {
				// No url: a recycled cell drops its last item's image, and any load still on its way.
				Picasso.with(mContext).load((String) null).placeholder(R.mipmap.home_act_default).into(viHolder.home_gv_item_icon);
			}
		}
		return convertView;
	}

	static class ViewHolder {

		@Bind(R.id.middle_item_icon)
		ImageView home_gv_item_icon;


		public ViewHolder(View view){
			ButterKnife.bind(this, view);
		}

	}


}
