/*
 * Shows one tab of a user's orders, filtered by a status tab (position) and a category
 * (orderType), and loads them ten at a time from the order-list endpoint. Requests are posted
 * under the keys "order_normal", "order_refresh", "order_loadmore" and "order_cancle", and the
 * BaseFragment callbacks route each reply by its key. Loads that come in while the tab is hidden
 * set waitRequest, and onResume or onVisible run them once the view exists. EventBus events from
 * list rows are handled only by the tab whose position matches the event's status. deleteIndex
 * queues the rows whose cancel request is still waiting for a reply.
 */
package com.melvolor.project.frag;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseActivity;
import com.melvolor.platform.base.BaseFragment;
import com.melvolor.platform.view.CustomThemeConfirmDialog;
import com.melvolor.platform.view.EmptyView;
import com.melvolor.platform.view.pullrefreshlist.XListView;
import com.melvolor.platform.view.pullrefreshlist.XListView.IXListViewListener;
import com.melvolor.platform.widget.WebHelper;
import com.melvolor.project.act.LoginActivity;
import com.melvolor.project.adapter.OrderListAdapter;
import com.melvolor.project.bean.OrderBean;
import com.melvolor.project.bean.OrderRecordData;
import com.melvolor.project.event.LoginStateChanged;
import com.melvolor.project.event.OrderCancle;
import com.melvolor.project.event.ToMainPositon;
import com.melvolor.project.event.ToOrderAction;
import com.melvolor.project.event.ToOrderDetail;
import com.melvolor.project.event.UpdateOrder;
import com.melvolor.project.util.LoginHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderListFragment extends BaseFragment implements
		IXListViewListener {
	/**
	 * Each of these is swapped in as the list's empty view: login_view when logged out, empty_view
	 * when logged in with no orders, and error_view after a failed load.
	 */
	private EmptyView empty_view,error_view,login_view;
	/**
	 * isPrepair becomes true once onCreateView has built the list. waitRequest records a page-1
	 * load that was put off while the tab was hidden.
	 */
	private boolean isPrepair, waitRequest;
	/**
	 * isRefreshing and isLoadingmore stay true from a pull request until its reply or failure.
	 * They block duplicate pulls and tell onNetworkFailed which spinner to stop.
	 */
	private  boolean isVisibale, isRefreshing, isLoadingmore;
	@Bind(R.id.order_list)
    XListView mlist;
	private OrderListAdapter mAdapter;
	/**
	 * These are consecutive codes 0 to 4. The first three are request types for requestOrderList,
	 * and REQUEST_CODE_WEB is the activity request code matched in onActivityResult.
	 */
	public final int REQUEST_ORDER_NORMAL = 0;
	public final int REQUEST_ORDER_REFRESH = REQUEST_ORDER_NORMAL + 1;
	public final int REQUEST_ORDER_LOADMORE = REQUEST_ORDER_REFRESH + 1;
	public final int REQUEST_CODE_LOGIN = REQUEST_ORDER_LOADMORE + 1;
	public final int REQUEST_CODE_WEB = REQUEST_CODE_LOGIN + 1;
	/**
	 * Row indexes are kept in the order their cancels were sent, so the head always belongs to the
	 * oldest cancel still outstanding.
	 */
	private ArrayList<Integer> deleteIndex = new ArrayList<Integer>();

	private int orderType = 0;
	/**
	 * The status sent to the server is position + 1, and events whose status field differs from
	 * position are ignored.
	 */
	private int position = 0;
	/**
	 * currentPage is the last page loaded. Page-1 loads reset it to 1, and it goes up only when a
	 * load-more page brings back orders.
	 */
	private int currentPage = 1;
	
	/**
	 * Call this before onCreateView, because the adapter is built with position there.
	 */
	public void setPostion(int position) {
		this.position = position;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * onCreateView has already run at this point, so mlist and mAdapter exist when the first page
	 * is requested.
	 */
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if(LoginHelper.isLogin(getActivity())){
			requestOrderList(REQUEST_ORDER_NORMAL);
		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.oder_list, null);
		ButterKnife.bind(this, v);
		empty_view = new EmptyView(getActivity());
		empty_view.setButtonText("去下单");
		empty_view.setImageViewBackground(R.mipmap.error_noorder);
		empty_view.setButtonClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new ToMainPositon(0));
			}
		});
		
		error_view = new EmptyView(getActivity());
		error_view.setImageViewBackground(R.mipmap.error_fail);
		error_view.setButtonClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestOrderList(REQUEST_ORDER_NORMAL);
			}
		});
		
		login_view = new EmptyView(getActivity());
		login_view.setImageViewBackground(R.mipmap.error_normal);
		login_view.setButtonText("登录");
		login_view.setButtonClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),LoginActivity.class);
				startActivity(in);
			}
		});
		
		// The adapter starts with no data, and setData fills it when replies arrive.
		mAdapter = new OrderListAdapter(getActivity(), position, null);
		mlist.setAdapter(mAdapter);

		mlist.setPullLoadEnable(true);
		mlist.setPullRefreshEnable(true);
		mlist.setXListViewListener(this);
		mlist.setVerticalScrollBarEnabled(false);
		// This choice of empty view only covers the first display; later, replies and
		// LoginStateChanged switch it.
		if (!LoginHelper.isLogin(getActivity())){
			mlist.setEmptyView(login_view);
		}else{			
			mlist.setEmptyView(empty_view);
		}
		// From here on, deferred loads in onResume and onVisible may touch mlist.
		isPrepair = true;

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// waitRequest is cleared even when the user is logged out, so in that case the deferred
		// load is dropped rather than kept.
		if (isPrepair && waitRequest) {
			waitRequest = false;
			if (LoginHelper.isLogin(getActivity())) {
				requestOrderList(REQUEST_ORDER_NORMAL);
			}
		}
	}

	/**
	 * Holds the latest accepted page-1 reply, and load-more pages are appended to its orders. It
	 * stays null until a reply is accepted.
	 */
	private OrderRecordData orderRecordData;

	/**
	 * The adapter from getWrapAdapter is notified, not mAdapter. selected scrolls the list: 0 goes
	 * to the top, and after appending to 10 rows, 10 lands on the first new row.
	 */
	public void setData(ArrayList<OrderBean> dt, int selected) {
		mAdapter.setData(dt);
		mlist.getWrapAdapter().notifyDataSetChanged();
		mlist.setSelection(selected);
	}

	public void onRequstSuccess(String key, String result) {
		super.onRequstSuccess(key, result);
		// Any success replaces a login or error empty view, so a later empty list shows the "no
		// orders" prompt.
		mlist.setEmptyView(empty_view);
		if ("order_normal".equalsIgnoreCase(key)) {
			OrderRecordData data = JSON.parseObject(result, OrderRecordData.class);
			// Drops replies whose category no longer matches orderType, e.g. a stale reply
			// arriving after notifyTypeChanged. Only a kept reply is what load more appends to.
			if (data != null && data.category_id == this.orderType) {
				orderRecordData =  data;
				setData(orderRecordData.orders, 0);
				currentPage = 1;
				mlist.setPullLoadEnable(true);
			}
			// A page with fewer than page_size (10) orders, say 7, means no next page, so pull-up
			// is turned off. This check still runs on the previous data when the reply was
			// dropped.
			if (orderRecordData != null && orderRecordData.orders != null
					&& orderRecordData.orders.size()<10){
				mlist.setPullLoadEnable(false);
			}
		} else if ("order_loadmore".equalsIgnoreCase(key)) {
			isLoadingmore = false;
			mlist.stopLoadMore();
			OrderRecordData data = JSON.parseObject(result, OrderRecordData.class);
			if (data != null && data.category_id == this.orderType) {
				if (data.orders != null && data.orders.size() > 0) {
					// The size is read before addAll, so it is the index of the first appended
					// row.
					int select = orderRecordData.orders.size();
					orderRecordData.orders.addAll(data.orders);
					currentPage++;
					setData(orderRecordData.orders, select);
				} else {
					((BaseActivity)getActivity()).showTipsDialog("没有更多订单了");
					mlist.setPullLoadEnable(false);
				}
			}
		} else if ("order_refresh".equalsIgnoreCase(key)) {
			isRefreshing = false;
			mlist.stopRefresh();
			OrderRecordData data = JSON.parseObject(result, OrderRecordData.class);
			if (data != null && data.category_id == this.orderType) {
				orderRecordData =  data;
				setData(orderRecordData.orders, 0);
				currentPage = 1;
				mlist.setPullLoadEnable(true);
			}
			if (orderRecordData != null && orderRecordData.orders != null
					&& orderRecordData.orders.size()<10){
				mlist.setPullLoadEnable(false);
			}
		}else if("order_cancle".equalsIgnoreCase(key)){
			// Cancel replies are assumed to arrive in request order, so the head index belongs to
			// this reply.
			// Load more appends to orderRecordData.orders, so the order leaves it too.
			int index = deleteIndex.get(0);
			// The bounds check protects only orderRecordData. mAdapter.removeItem still gets the
			// same index.
			if (orderRecordData.orders.size() > index) {
				orderRecordData.orders.remove(index);
			}
			mAdapter.removeItem(deleteIndex.get(0));
			deleteIndex.remove(0);
			// Rows below the removed one moved up, and so did the cancels still queued for them.
			for (int i = 0; i < deleteIndex.size(); i++) {
				if (deleteIndex.get(i) > index) {
					deleteIndex.set(i, deleteIndex.get(i) - 1);
				}
			}
			mlist.getWrapAdapter().notifyDataSetChanged();
		}
	};
	
	/**
	 * Pagers call this when the tab is shown or hidden, possibly before the view exists, which is
	 * why onVisible checks isPrepair.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibale = isVisibleToUser;
		if (isVisibale) {
			onVisible();
		}
	}

	private void onVisible() {
		if (isPrepair && waitRequest) {
			waitRequest = false;
			if (LoginHelper.isLogin(getActivity())) {
				requestOrderList(REQUEST_ORDER_NORMAL);
			}
		}
	}

	/**
	 * A cancel error drops the head index so the queue stays lined up with the replies. Pull
	 * errors only stop their spinner and keep the rows, and any other key clears the list behind
	 * error_view.
	 */
	public void onRequstError(String key, String error) {
		super.onRequstError(key, error);
		if ("order_cancle".equalsIgnoreCase(key)) {
			if (deleteIndex.size()>0){				
				deleteIndex.remove(0);
			}
		} else if ("order_loadmore".equalsIgnoreCase(key)) {
			isLoadingmore = false;
			mlist.stopLoadMore();
		} else if ("order_refresh".equalsIgnoreCase(key)) {
			isRefreshing = false;
			mlist.stopRefresh();
		}else {
			mlist.setEmptyView(error_view);
			setData(null, -1);
		}
	}

	/**
	 * This callback has no key, so every queued cancel is discarded. The list is cleared only when
	 * no pull was in progress, so a failed pull keeps the rows on screen.
	 */
	@Override
	public void onNetworkFailed() {
		mlist.setEmptyView(error_view);
		if (deleteIndex.size() > 0){
			deleteIndex.clear();
		}
		if (!isLoadingmore && !isRefreshing) {
			setData(null, 0);
		}
		if (isLoadingmore){
			mlist.stopLoadMore();
			isLoadingmore = false;
		}
		if (isRefreshing){
			mlist.stopRefresh();
			isRefreshing = false;
		}
		super.onNetworkFailed();
	}

	@Override
	public void onRequestFailure(String key,int errorCode,String msg) {
		super.onRequestFailure(key,errorCode,msg);
		if ("order_cancle".equalsIgnoreCase(key)) {
			// Like onRequstError, a failure response drops only its own pending index.
			if (deleteIndex.size() > 0){
				deleteIndex.remove(0);
			}
		}else if ("order_loadmore".equalsIgnoreCase(key)) {
			isLoadingmore = false;
			mlist.stopLoadMore();
		} else if ("order_refresh".equalsIgnoreCase(key)) {
			isRefreshing = false;
			mlist.stopRefresh();
		} else if ("order_normal".equalsIgnoreCase(key)) {
			mlist.setEmptyView(error_view);
			setData(null, -1);
		}
	}

	@Override
	public void onNetworkConnected() {
		if (isVisibale){
			requestOrderList(REQUEST_ORDER_NORMAL);
		}else{
			waitRequest = true;
		}
		super.onNetworkConnected();
	}

	/**
	 * The category changes right away, so late replies for the old category fail the category_id
	 * check and are dropped.
	 */
	public void notifyTypeChanged(int orderType) {
		this.orderType = orderType;
		if (isVisibale) {
			requestOrderList(REQUEST_ORDER_NORMAL);
		} else {
			waitRequest = true;
		}
	}

	@Override
	public void onRefresh() {
		// A pull that starts while a refresh is running issues no second request.
		if (!isRefreshing) {
			isRefreshing = true;
			requestOrderList(REQUEST_ORDER_REFRESH);
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoadingmore) {
			isLoadingmore = true;
			requestOrderList(REQUEST_ORDER_LOADMORE);
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(final OrderCancle event) {
		if (event != null) {
			if (event.stauts == position) {
				CustomThemeConfirmDialog.Builder builder = new CustomThemeConfirmDialog.Builder(
						mContext);
				builder.setTitle("提示");
				builder.setMessage("确定要取消当前订单？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface,
									int i) {
								if (event.index >= 0 && event.orderId != null) {
									deleteIndex.add(event.index);
									requestCancleOrder(event.orderId);
								}
								dialogInterface.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		}
	}

	/**
	 * The web page opens with from = event.from. If it returns RESULT_OK with a positive from,
	 * onActivityResult reloads.
	 */
	public void onEventMainThread(ToOrderAction event) {
		if (event != null) {
			if (event.status == position && event.url != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("from", event.from);
				WebHelper.toWebActivity(this, event.url, bundle, REQUEST_CODE_WEB);
			}
		}
	}
	/**
	 * The event's content is not checked, so this fragment reloads or defers whichever tab it
	 * shows.
	 */
	public void onEventMainThread(UpdateOrder event){
		if(isVisibale){
			requestOrderList(REQUEST_ORDER_NORMAL);
		}else{					
			waitRequest = true;
		}
	} 
	/**
	 * from is set to REQUEST_CODE_WEB (4), so a result that echoes this extra back with RESULT_OK
	 * triggers a reload.
	 */
	public void onEventMainThread(ToOrderDetail event) {
		if (event != null) {
			if (event.status == position && event.url != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("from", REQUEST_CODE_WEB);
				WebHelper.toWebActivity(this, event.url, bundle, REQUEST_CODE_WEB);
			}
		}
	}
	
	/**
	 * event.isLogin is read without a null check. Logging out shows the login prompt and clears
	 * the rows.
	 */
	public void onEventMainThread(LoginStateChanged event){
		if (event.isLogin){
			mlist.setEmptyView(empty_view);
			if (isVisibale){
				requestOrderList(REQUEST_ORDER_NORMAL);
			}else{
				waitRequest = true;
			}
		}else{
			mlist.setEmptyView(login_view);
			setData(null, -1);
		}
		
	}

	private static final String ACTION_NORMAL = "https://open.app.example/order/order_list";
	private static final String CANCLE_ORDER = "https://open.app.example/order/cancel_order";

	private void requestOrderList(int type) {
		// When logged out, the matching spinner is stopped and its flag reset; otherwise the list
		// would keep spinning and block further pulls.
		if (!LoginHelper.isLogin(mContext)){
			if (type == REQUEST_ORDER_REFRESH){
				mlist.stopRefresh();
				isRefreshing = false;
			}else if (type == REQUEST_ORDER_LOADMORE){
				mlist.stopLoadMore();
				isLoadingmore = false;
			}
			return;
		}
		 HashMap<String,String> params = new HashMap<String, String>();
		params.put("status", "" + (position + 1));
		params.put("category_id", "" + orderType);
		// page_size 10 is the same number the size < 10 checks in onRequstSuccess use.
		params.put("page_size", "10");
		if (type == REQUEST_ORDER_NORMAL) {
			params.put("page", "1");
			httpPost("order_normal", ACTION_NORMAL, params);
		} else if (type == REQUEST_ORDER_REFRESH) {
			params.put("page", "1");
			httpPost("order_refresh", ACTION_NORMAL, params);
		} else if (type == REQUEST_ORDER_LOADMORE) {
			// After two pages currentPage is 2, so this asks for page "3".
			params.put("page", "" + (currentPage + 1));
			httpPost("order_loadmore", ACTION_NORMAL, params);
		}
	}
	private void requestCancleOrder(String id){
		 HashMap<String,String> params = new HashMap<String, String>();
		params.put("order_id", id);
		// The "order_cancle" key routes the reply to the branch that pops deleteIndex.
		httpPost("order_cancle", CANCLE_ORDER, params);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Page 1 reloads only for REQUEST_CODE_WEB with RESULT_OK and a positive "from" extra. A
		// missing extra reads as 0, so nothing reloads.
		switch (requestCode) {
		case REQUEST_CODE_WEB:
			if (resultCode == getActivity().RESULT_OK) {
				if (data != null) {
					int from = data.getIntExtra("from", 0);
					if (from > 0) {
						requestOrderList(REQUEST_ORDER_NORMAL);
					}
				}
			}
			break;
		default:
			break;
		}
	}
	public void onDestroy(){
		super.onDestroy();
	}

	
}
