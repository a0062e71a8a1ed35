package com.melvolor.platform.widget;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.melvolor.platform.base.BaseActivity;

/**
 * Shows a page in an EDXWebView. Leaving it (back or up) finishes with RESULT_OK and the "from"
 * it was started with; a page's jumpNativeHandle call passes a JsNativeJumpState, which is then
 * the "from".
 */
public class WebActivity extends BaseActivity {

	public static final String EXTRA_URL = "url";

	EDXWebView webView;

	@Override
	protected void initView() {
		actionBar.setDisplayHomeAsUpEnabled(true);
		webView = new EDXWebView(this);
		setContentView(webView);
		webView.registerHandler("jumpNativeHandle", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				finishWithFrom(Integer.parseInt(data.trim()));
			}
		});
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	@Override
	protected boolean onBackKeyDown() {
		finishWithFrom(getIntent().getIntExtra("from", 0));
		return true;
	}

	private void finishWithFrom(int from) {
		setResult(RESULT_OK, new Intent().putExtra("from", from));
		finish();
	}
}
