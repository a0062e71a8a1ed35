/*
 * Backs a recycled-row list of coupons: each row shows the coupon count with the 张 suffix, the
 * title and an icon loaded by Picasso, plus separators that depend on the row's position.
 */
package com.melvolor.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvolor.platform.R;
import com.melvolor.project.bean.CouponListBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {
  /**
   * List shared with the caller, not copied; getCount treats null as empty, while getItem and
   * getView expect a non-null list.
   */
  private ArrayList<CouponListBean> data;
  private Context                   mContext;

  public CouponAdapter(Context ctx, ArrayList<CouponListBean> data) {
    mContext = ctx;
    this.data = data;
  }

  @Override public int getCount() {
    return data == null ? 0 : data.size();
  }

  @Override public Object getItem(int i) {
    return data.get(i);
  }

  @Override public long getItemId(int i) {
    return i;
  }

  @Override public View getView(int i, View view, ViewGroup viewGroup) {

    Holder holder;

    // Row views are inflated and looked up only once and kept in a Holder tag, which recycled rows
    // reuse.
    if (view == null) {

      view = LayoutInflater.from(mContext).inflate(R.layout.coupon_item, null);
      holder = new Holder();
      holder.count = (TextView) view.findViewById(R.id.coupon_count);
      holder.icon = (ImageView) view.findViewById(R.id.coupon_icon);
      holder.name = (TextView) view.findViewById(R.id.coupon_name);
      holder.line = view.findViewById(R.id.coupon_line);
      holder.headLine = view.findViewById(R.id.coupon_head_line);
      view.setTag(holder);
    } else {
      holder = (Holder) view.getTag();
    }

    CouponListBean item = data.get(i);

    holder.count.setText(item.count + "张");
    holder.name.setText(item.title);

    Picasso.with(mContext).load(item.img_url).into(holder.icon);

    // Only the first row shows the top head line; the GONE branch is needed because a recycled
    // view may have been row 0 before.
    if (i == 0) {
      holder.headLine.setVisibility(View.VISIBLE);
    } else {
      holder.headLine.setVisibility(View.GONE);
    }

    // The last row's divider runs full width; other rows indent it by 38 dp converted to pixels,
    // e.g. 76 px at density 2.0. The cast assumes the divider's parent is a LinearLayout.
    if (i == data.size() - 1) {
      ((LinearLayout.LayoutParams) holder.line.getLayoutParams()).leftMargin = 0;
    } else {
      ((LinearLayout.LayoutParams) holder.line.getLayoutParams()).leftMargin =
          (int) (38 * mContext.getResources().getDisplayMetrics().density);
    }

    return view;
  }

  private class Holder {
    public View     headLine;
    public ImageView icon;
    public TextView  count;
    public TextView  name;
    public View     line;
  }
}
