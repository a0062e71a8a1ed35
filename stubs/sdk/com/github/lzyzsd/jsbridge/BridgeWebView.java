// Stand-in for the JsBridge library's BridgeWebView (com.github.lzyzsd:jsbridge), which no registry serves.
// The page calls WebViewJavascriptBridge.callHandler(name, data); the named handler runs on the main
// thread and its answer goes back through window.onBridgeCallback(name, data) if the page defines it.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
	private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
	private final Handler main = new Handler(Looper.getMainLooper());

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new Bridge(), "WebViewJavascriptBridge");
	}

	public void registerHandler(String name, BridgeHandler handler) {
		handlers.put(name, handler);
	}

	/** The object the page sees as WebViewJavascriptBridge. */
	public class Bridge {
		@JavascriptInterface
		public void callHandler(final String handlerName, final String data) {
			main.post(new Runnable() {
				@Override
				public void run() {
					BridgeHandler h = handlers.get(handlerName);
					if (h != null) {
						h.handler(data, new CallBackFunction() {
							@Override
							public void onCallBack(String answer) {
								loadUrl("javascript:window.onBridgeCallback&&onBridgeCallback(" + JSONObject.quote(handlerName) + "," + JSONObject.quote(answer) + ")");
							}
						});
					}
				}
			});
		}
	}
}
