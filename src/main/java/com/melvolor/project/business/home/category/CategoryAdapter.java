/*
 * Feeds the home grid: each cell shows one BannerListBean's icon, its name and, when a second
 * image url is set, a hot marker. Cells are recycled through a ViewHolder kept in the view's tag,
 * so getView must set every view for every item. An empty list still yields four cells, which
 * getView leaves as inflated. Icons are loaded by Picasso, resized to the default placeholder's
 * size.
 */
package com.melvolor.project.business.home.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvolor.platform.R;
import com.melvolor.project.business.home.banner.BannerListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

//首页app的适配器
public class CategoryAdapter extends BaseAdapter {
	private Context mContext;
	public List<BannerListBean> bannerListBeans;

	public CategoryAdapter(Context mContext, List<BannerListBean> bannerListBeans) {
		this.mContext = mContext ;
		this.bannerListBeans = bannerListBeans ;
	}

	@Override
	public int getCount() {
		// Example: an empty list reports 4 cells and a list of 6 reports 6; the list must not be
		// null.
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
		// Stays null on an empty list, so the cell keeps its layout defaults instead of reading a
		// position that does not exist.
		BannerListBean bannerListBean = null;
		if(bannerListBeans.size()>0){
			bannerListBean = bannerListBeans.get(position);
		}
		ViewHolder viHolder;

		if (convertView != null) {
			viHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext, R.layout.category_item, null);
			viHolder = new ViewHolder(convertView);

			convertView.setTag(viHolder);
		}
		
		if(bannerListBean!=null){
			if (bannerListBean.getImg_url_1()!= null) {
				try {
					// The placeholder is decoded only to read its width and height; if that
					// throws, the catch loads the same url unresized.
					Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
							R.mipmap.home_gridview_default);
					
					int w = bmp.getWidth();
					int h = bmp.getHeight();
					Picasso.with(mContext).load(bannerListBean.getImg_url_1()).resize(w, h)
					.placeholder(R.mipmap.home_gridview_default).error(R.mipmap.home_gridview_default).into(viHolder.home_gv_item_icon) ;
				} catch (Exception e) {
					Picasso.with(mContext).load(bannerListBean.getImg_url_1())
					.placeholder(R.mipmap.home_gridview_default).error(R.mipmap.home_gridview_default).into(viHolder.home_gv_item_icon);
				}
			} else {
				// No url: a recycled cell drops its last item's icon, and any load still on its way.
				Picasso.with(mContext).load((String) null).placeholder(R.mipmap.home_gridview_default).into(viHolder.home_gv_item_icon);
			}
			viHolder.home_tv_item_title.setText(bannerListBean.getName()) ;
			// Both branches are needed: without GONE, a recycled cell would keep the hot marker of
			// the item it showed before.
			if(!TextUtils.isEmpty(bannerListBean.getImg_url_2())){
				viHolder.hot_icon.setVisibility(View.VISIBLE);
			}else{
				viHolder.hot_icon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	static class ViewHolder {

		@Bind(R.id.home_gv_item_icon)
		ImageView home_gv_item_icon;

		@Bind(R.id.home_tv_item_title)
		TextView home_tv_item_title;
		
		@Bind(R.id.hot_icon)
		ImageView hot_icon ;
		
		public ViewHolder(View view){
			ButterKnife.bind(this, view);
		}

	}


}
