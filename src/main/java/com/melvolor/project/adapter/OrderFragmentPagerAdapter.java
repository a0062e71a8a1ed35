/*
 * Supplies the three order-status pages and their tab labels. All three OrderListFragment
 * instances are created up front, each given its page index and the current order type, and
 * setCurrentType pushes a new type to each of them.
 */
package com.melvolor.project.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvolor.platform.R;
import com.melvolor.platform.view.tabviewpager.CustomTabIndicatorAdapter;
import com.melvolor.project.frag.OrderListFragment;

import java.util.ArrayList;

public class OrderFragmentPagerAdapter extends FragmentPagerAdapter implements CustomTabIndicatorAdapter {
  private static String[]               titles  = new String[]{"进行中", "待评价", "已完成"};
  private Context mContext;
  private ArrayList<OrderListFragment> mFragment;
  private int currentType;
  public OrderFragmentPagerAdapter(FragmentActivity ctx, int currentType) {
    super(ctx.getSupportFragmentManager());

    mContext = ctx;
    this.currentType = currentType;

    mFragment = new ArrayList<OrderListFragment>(3);

    for(int i=0;i<3;i++){
      OrderListFragment f = new OrderListFragment();
      f.setPostion(i);
      f.setOrderType(currentType);
      mFragment.add(f);
    }
  }

  @Override public Fragment getItem(int position) {
    return mFragment.get(position);
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
  }

  @Override
  public View getTabItem(int i) {
    // Unlike the fragments, tab views are not cached: each call inflates a new TextView labelled
    // from titles.
    TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.fragment_order_status_item, null);
    view.setText(titles[i]);
    return view;
  }

  @Override public int getCount() {
    return 3;
  }

  /**
   * Does nothing when the type is unchanged; otherwise it stores the new type and calls
   * notifyTypeChanged on all three fragments.
   */
  public void setCurrentType(int currentType){
    if(this.currentType != currentType) {
      this.currentType = currentType;
      for(OrderListFragment f : mFragment){
        f.notifyTypeChanged(currentType);
      }
    }
  }

}
