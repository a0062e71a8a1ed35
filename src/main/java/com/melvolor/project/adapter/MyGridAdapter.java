/*
 * Backs a grid of category names from a list of OrderTypeBean, one TextView per item. setData
 * swaps the list and setSelectId changes the marked id. Both call notifyDataSetChanged, so getView
 * repaints each cell, matching on the item's id rather than its position.
 */
package com.melvolor.project.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvolor.project.bean.OrderTypeBean;

import java.util.ArrayList;

/**
 * One grid cell per order category name; the cell of the selected id is marked.
 */
public class MyGridAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<OrderTypeBean> data;
	/**
	 * Starts at -1, so no cell is marked until setSelectId is called, unless some item's id is -1.
	 */
	private int selectId = -1;

	public MyGridAdapter(Context context, ArrayList<OrderTypeBean> data) {
		mContext = context;
		this.data = data;
	}

	public void setData(ArrayList<OrderTypeBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/** Marks the item whose id this is; -1 marks none. */
	public void setSelectId(int id) {
		selectId = id;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(mContext);
			// Converts 40 dp to pixels: at density 2, each cell is 80 px tall.
			int h = (int) (40 * mContext.getResources().getDisplayMetrics().density);
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
			view.setGravity(Gravity.CENTER);
		}
		OrderTypeBean type = data.get(position);
		// Colours and selected state are set on every bind, recycled views included, so a reused
		// cell never keeps an old mark.
		boolean selected = type.id == selectId;
		view.setText(type.name);
		view.setSelected(selected);
		view.setBackgroundColor(selected ? 0xFF4CAF50 : 0xFFFFFFFF);
		view.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
		return view;
	}
}
