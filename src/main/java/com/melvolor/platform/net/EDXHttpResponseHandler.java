/*
 * Turns raw HTTP replies from the async client into calls on a NetWorkResponse listener. Each call
 * carries the key given at construction, so one listener can tell requests apart. A successful
 * body is parsed as a common envelope. An accepted envelope passes on its data, and a rejected or
 * missing one passes on its message. An unparseable body or a transport failure passes on the
 * status code and error text.
 */
package com.melvolor.platform.net;

import com.alibaba.fastjson.JSON;
import com.melvolor.platform.modle.HttpCommonBean;
import com.melvolor.platform.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class EDXHttpResponseHandler extends AsyncHttpResponseHandler {
	public NetWorkResponse netWorkResponse;
	private String key;

	public String getKey() {
		return key;
	}

	public EDXHttpResponseHandler(String key, NetWorkResponse res) {
		this.key = key;
		netWorkResponse = res;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		// Bytes are decoded with the platform's default charset.
		String resp = new String(response);
		LogUtil.d("resp = " + resp);
		try {
			HttpCommonBean commonModel = JSON.parseObject(resp, HttpCommonBean.class);
			if (null == commonModel || !commonModel.isRet()) {
				String message = commonModel == null ? null : commonModel.getMessage();
				netWorkResponse.onRequstError(key, message);
				LogUtil.d("key" + key + " ,errorMsg = " + message);
			} else {
				netWorkResponse.onRequstSuccess(key, commonModel.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A body that is no common response still ends the request, as a failure.
			netWorkResponse.onRequestFailure(key, statusCode, e.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LogUtil.d("onFailure| statusCode= " + statusCode + " ,errorMsg = " + error.getMessage());
		netWorkResponse.onRequestFailure(key, statusCode, error.getMessage());
	}

	public void onNetworkFailed() {
		netWorkResponse.onNetworkFailed();
	}

}
