package com.melvolor.platform.view.pullrefreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

// SKELETON: to be completed by the orders issue.
public class XListView extends ListView {

	private BaseAdapter mAdapter;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = (BaseAdapter) adapter;
		super.setAdapter(adapter);
	}

	public BaseAdapter getWrapAdapter() {
		return mAdapter;
	}

	public void setPullRefreshEnable(boolean enable) {
	}

	public void setPullLoadEnable(boolean enable) {
	}

	public void stopRefresh() {
	}

	public void stopLoadMore() {
	}

	public void setXListViewListener(IXListViewListener listener) {
	}
}
