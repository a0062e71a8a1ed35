/*
 * Shows a full-screen dialog holding a web page whose scripts can call two named bridge handlers:
 * one closes the dialog, the other closes it and opens CoupponActivity. onCreate binds the web
 * view, makes its background translucent, stretches the window, registers the handlers and only
 * then loads the page.
 */
package com.melvolor.project.business.home.category;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvolor.platform.R;
import com.melvolor.platform.widget.EDXWebView;
import com.melvolor.project.act.CoupponActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

// 优惠券
public class GiftDialog extends Dialog {

	@Bind(R.id.giftWebView)
	EDXWebView webview ;

	private String pageUrl;
	
	private Context context ;

	public GiftDialog(Context context, String pageUrl) {
		// This constructor fixes the full_dialog style; the other lets the caller pick the theme.
		super(context,R.style.full_dialog);
		this.context = context;
		this.pageUrl = pageUrl;
	}

	public GiftDialog(Context context, int themeid, String pageUrl) {
		super(context, themeid);

		this.pageUrl = pageUrl;
		this.context = context ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift);
		ButterKnife.bind(this);
		int color = context.getResources().getColor(R.color.translucent);
		webview.setBackgroundColor(color);

		

		Window win = getWindow();  
		// Clearing the decor padding and setting both sizes to MATCH_PARENT makes the window cover
		// the whole screen.
		win.getDecorView().setPadding(0, 0, 0, 0);    
		WindowManager.LayoutParams lp = win.getAttributes();  
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;

		win.setAttributes(lp); 
		
		// Handlers are registered before loadUrl so they exist before the page's scripts can call
		// them.
		registerHandler();

		webview.loadUrl(pageUrl);
	}

	//处理webview的回调事件
	private void registerHandler(){
		//关闭webview事件
		webview.registerHandler("closeWebviewHandle", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// The callback function is not invoked, so the page receives no reply.
				dismiss();
			}
		});
		
		//我的优惠券页面
		webview.registerHandler("goToMyCouponHandle", new BridgeHandler() {
			
			@Override
			public void handler(String data, CallBackFunction function) {
				dismiss();
				Intent in = new Intent();
				in.setClass(context, CoupponActivity.class);
				context.startActivity(in);
			}
		});

	}
}
