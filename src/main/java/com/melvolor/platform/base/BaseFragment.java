package com.melvolor.platform.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melvolor.platform.net.EDXHttpResponseHandler;
import com.melvolor.platform.net.NetWorkResponse;
import com.melvolor.platform.net.NetworkChangedEnvent;
import com.melvolor.platform.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers with EventBus for its whole life. Requests go through the hosting BaseActivity and
 * come back to this fragment's NetWorkResponse callbacks, labelled with their tag.
 */
public class BaseFragment extends Fragment implements NetWorkResponse {

	protected BaseActivity mContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = (BaseActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * BaseActivity handles network changes and calls onNetworkConnected on its fragments. This
	 * method also gives EventBus a subscriber method on fragments that have none of their own.
	 */
	public void onEventMainThread(NetworkChangedEnvent event) {
	}

	public void httpPost(String tag, String url, Map<String, ?> params) {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			paramMap.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		mContext.httpPost(url, paramMap, new EDXHttpResponseHandler(tag, this));
	}

	public void onNetworkConnected() {
	}

	@Override
	public void onNetworkFailed() {
		mContext.showNetErrorTip();
	}

	@Override
	public void onRequestFailure(String key, int statusCode, String errorMsg) {
		if (LogUtil.DEBUG)
			mContext.showTipsDialog("request failre" + key + errorMsg);
	}

	@Override
	public void onRequstSuccess(String key, String data) {
	}

	@Override
	public void onRequstError(String key, String message) {
		mContext.showTipsDialog(message);
	}

	@Override
	public void onLogout() {
		mContext.onLogout();
	}
}
