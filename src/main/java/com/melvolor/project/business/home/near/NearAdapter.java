/*
 * Feeds a list of banner beans into near_item rows: each row shows a round image loaded by
 * Picasso, a title built from the name and first description, and the second description as
 * content. Views are recycled through a ViewHolder kept in the row tag. With an empty list the
 * adapter still reports four rows, which stay as the inflated layout with no data set.
 */
package com.melvolor.project.business.home.near;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvolor.platform.R;
import com.melvolor.project.business.home.banner.BannerListBean;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NearAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Read on every call, so changing this list changes what the next built rows show.
     */
    public List<BannerListBean> bannerListBeans;

    public NearAdapter(Context mContext, List<BannerListBean> bannerListBeans) {
        this.mContext = mContext;
        this.bannerListBeans = bannerListBeans;
    }

    @Override
    public int getCount() {
        // Example: an empty list gives 4 placeholder rows; a list of 3 gives 3 rows.
        return bannerListBeans.size() == 0 ? 4 : bannerListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return bannerListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View view, ViewGroup parent) {
        BannerListBean bannerListBean=null;

        // Stays null for placeholder rows, which skips all data binding below.
        if (bannerListBeans.size() > 0) {
            bannerListBean = bannerListBeans.get(position);
        }
        ViewHolder viHolder;
        // A recycled row already carries its holder and border, so only new inflations set them
        // up.
        if (view != null) {
            viHolder = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(mContext, R.layout.near_item, null);
            viHolder = new ViewHolder(view);
            // 设置控件边框
            viHolder.home_gv_item_icon.setBorderWidth(1);

            viHolder.home_gv_item_icon.setBorderColor(mContext.getResources().getColor(R.color.slipline_color));

            view.setTag(viHolder);
        }
        if(bannerListBean!=null) {
            if (bannerListBean.getImg_url_1() != null) {

                try{
                    // The default image's pixel size fixes the resize target, so downloaded images
                    // match the placeholder's dimensions.
                    Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
                            R.mipmap.home_gridview_default);
                    int w = bmp.getWidth();
                    int h = bmp.getHeight();
                    Picasso.with(mContext).load(bannerListBean.getImg_url_1()).resize(w, h).placeholder(R.mipmap.home_gridview_default)
                            .error(R.mipmap.home_gridview_default).into(viHolder.home_gv_item_icon);
                }catch(Exception e){
                    // If decoding or sizing throws, the same load runs without a resize.
                    Picasso.with(mContext).load(bannerListBean.getImg_url_1()).placeholder(R.mipmap.home_gridview_default)
                            .error(R.mipmap.home_gridview_default).into(viHolder.home_gv_item_icon);
                }
            }
            viHolder.home_tv_item_title.setText(bannerListBean.getName() + " " + bannerListBean
                    .getDesc_1());

            viHolder.home_tv_item_content.setText(bannerListBean.getDesc_2());
            // Both branches are needed because a recycled row may have hidden its divider earlier;
            // only the last row hides it.
            if (position == getCount()-1) {
                viHolder.line.setVisibility(View.INVISIBLE);
            }else {
                viHolder.line.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.home_gv_item_icon)
        CircleImageView home_gv_item_icon;
        @Bind(R.id.home_tv_item_content)
        TextView home_tv_item_content;
        @Bind(R.id.home_tv_item_title)
        TextView home_tv_item_title;
        @Bind(R.id.bottom_line)
        View line;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
