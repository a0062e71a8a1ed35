package com.melvolor.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvolor.project.bean.OrderTypeBean;

import java.util.ArrayList;

// SKELETON: to be completed by the orders issue.
public class MyGridAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<OrderTypeBean> data;

	public MyGridAdapter(Context context, ArrayList<OrderTypeBean> data) {
		mContext = context;
		this.data = data;
	}

	public void setData(ArrayList<OrderTypeBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public void setSelectId(int id) {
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
		TextView view = new TextView(mContext);
		view.setText(data.get(position).name);
		return view;
	}
}
