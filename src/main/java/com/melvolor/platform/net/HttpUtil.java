/*
 * Sends signed GET and POST requests and image downloads through one static async HTTP client,
 * which every instance shares and which is configured once when the class loads. Each instance
 * holds a context that tags its requests, so calcelRequest cancels only those started with that
 * same context, interrupting any in flight. get and post first pass the caller's map to
 * XAuathUtil, which adds the common and signature fields into that same map. They then copy the
 * map into request params and send it to the url, optionally redirected by toApiBase.
 */
package com.melvolor.platform.net;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import com.melvolor.platform.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.Header;

public class HttpUtil {
	private static final String TAG = HttpUtil.class.getSimpleName();

	private static final int timeout = 20 * 1000;
	public static final String USER_AGENT = "";
	private static AsyncHttpClient client = new AsyncHttpClient();

	private Context mContext;

	static {
		client.setTimeout(timeout);
		client.setUserAgent(USER_AGENT);

		client.addHeader("Cache-Control", "no-cache");
		client.addHeader("Cache-Control", "no-store");
	}

	public HttpUtil(Context context) {
		this.mContext = context;
	}

	public void calcelRequest() {
		HttpUtil.client.cancelRequests(mContext, true);
	}

	public void get(String url, HashMap<String, String> params, AsyncHttpResponseHandler responseHandler) {

		// Only the side effect matters here. Signing adds version, user, timestamp and sign
		// entries to params, so it must run before the loop copies the map, and the returned url
		// is discarded.
		getAuathUrl(mContext, url, params);

		RequestParams getParams = new RequestParams();
		Set<String> keys = params.keySet();
		Iterator<String> iterator = keys.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			getParams.add(key, params.get(key));
		}

		client.get(mContext, toApiBase(url), getParams, responseHandler);

	}

	public void post(String url, HashMap<String, String> params, AsyncHttpResponseHandler responseHandler) {
		String postUrl = getAuathUrl(mContext, url, params);
		LogUtil.d("post url---" + postUrl);

		// Built after signing, so the added fields are posted as well.
		RequestParams postParams = new RequestParams(params);
		client.post(mContext, toApiBase(url), postParams, responseHandler);
	}

	public static void bitmapViewUtil(Context ctx, final View view, String bitmapUrl) {
		client.get(ctx, bitmapUrl, new BinaryHttpResponseHandler() {

			@Override
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
				if (statusCode == 200) {
					Bitmap bmp = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
					BitmapDrawable bd = new BitmapDrawable(bmp);
					// API 16 and above use setBackground, and older versions fall back to
					// setBackgroundDrawable.
					if (Build.VERSION.SDK_INT > 15) {
						view.setBackground(bd);
					} else {
						view.setBackgroundDrawable(bd);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
				error.printStackTrace();
			}

		});
	}

	/**
	 * With the setting api.base (e.g. http://127.0.0.1:8080), the request goes to that base plus
	 * the url's path and query instead of the host written in the url.
	 */
	private static String toApiBase(String url) {
		String base = System.getProperty("api.base");
		if (base == null || base.equals("")) {
			return url;
		}
		java.net.URI uri = java.net.URI.create(url);
		return base + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
	}

	private String getAuathUrl(Context mContext, String url, HashMap<String, String> params) {
		String authUrl = "";
		try {
			// If signing throws, the url comes back empty, though any fields already added remain
			// in params.
			authUrl = XAuathUtil.signHttpUrl(mContext, url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return authUrl;
	}

}
