/*
 * Feeds the home screen's three pages and their custom tab views. titles and ids are parallel
 * arrays indexed by position, and each position has a Holder that lazily caches its fragment and
 * tab view, so each is created at most once per adapter.
 */
package com.melvolor.project.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvolor.platform.R;
import com.melvolor.platform.view.tabviewpager.CustomTabIndicatorAdapter;
import com.melvolor.project.frag.HomeFragment;
import com.melvolor.project.frag.OrderFragment;
import com.melvolor.project.frag.UserCenterFragment;

import java.util.ArrayList;

public class HomePageIndicatorAdapter extends FragmentPagerAdapter implements CustomTabIndicatorAdapter{
	
	private static String[] titles = new String [] {"首页","订单","我的"};
	private static int [] ids = new int[]{R.drawable.home_tab_home_selector,R.drawable.home_tab_order_selector,R.drawable.home_tab_user_selector};
	/**
	 * One Holder per page, filled in the constructor so getItem and getTabItem can index 0 to 2
	 * directly.
	 */
	private ArrayList<Holder> data = new ArrayList<Holder>(3);
	private Context mcontext;
	
	public HomePageIndicatorAdapter(Context context,FragmentManager fm) {
		super(fm);
		for(int i=0;i<3;i++){
			data.add(new Holder());
		}
		mcontext = context;
	}

	@Override
	public Fragment getItem(int position) {
		// Position 0 is home, 1 orders, 2 user center; any other index throws from data.get before
		// a fragment is made.
		if(data.get(position).fragment==null){
			Holder holder = data.get(position);
			if(position == 0){
				holder.fragment = new HomeFragment();
			}else if(position == 1){
				holder.fragment = new OrderFragment();
			}else if(position == 2){
				holder.fragment = new UserCenterFragment();
			}
		}
		
		return data.get(position).fragment;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public View getTabItem(int index) {
		
		// Inflates the tab once, sets the selector drawable as the icon background and sets the
		// title; later calls return the same view.
		if(data.get(index).tabItem == null){
			Holder holder = data.get(index);
			holder.tabItem = (LinearLayout) View.inflate(mcontext, R.layout.activity_home_tab_item,null);
			ImageView iv  = (ImageView) holder.tabItem.findViewById(R.id.tab_image);
			TextView  tv  = (TextView)  holder.tabItem.findViewById(R.id.tab_text);
			iv.setBackgroundResource(ids[index]);
			tv.setText(titles[index]);
		}
		
		return data.get(index).tabItem;
	}
	@Override
	public int getCount() {
		// Must match the three entries in titles, ids and data.
		return 3;
	}
	
	private class Holder
	{
		public Fragment fragment;
		public LinearLayout tabItem;
	}  

}
