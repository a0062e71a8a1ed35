package com.melvolor.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The app's web view: JavaScript on, links open inside it, pages reach the app through the
 * bridge's handlers.
 */
public class EDXWebView extends BridgeWebView {

	public EDXWebView(Context context) {
		super(context);
		init();
	}

	public EDXWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
	}
}
