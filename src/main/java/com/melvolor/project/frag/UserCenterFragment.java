/*
 * Shows the user-center screen. Login state decides whether the stored phone number or a login
 * button is visible, and logged-in users get a coupon count fetched over HTTP. Row clicks open the
 * more, address, advice and coupon screens, and address, advice and coupon fall back to toLogin
 * when nobody is logged in. callNum is read from the stored app config in onCreate, so it is set
 * before onCreateView labels the call button and before toCall builds its dialog; an AppConfigBean
 * event can replace it later. A LoginStateChanged event or a RESULT_OK from the more screen reruns
 * checkLogState.
 */
package com.melvolor.project.frag;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseFragment;
import com.melvolor.platform.util.LogUtil;
import com.melvolor.platform.util.SharedPreferencesUtil;
import com.melvolor.platform.view.CustomThemeConfirmDialog;
import com.melvolor.platform.widget.WebHelper;
import com.melvolor.project.act.CoupponActivity;
import com.melvolor.project.act.LoginActivity;
import com.melvolor.project.act.MoreActivty;
import com.melvolor.project.bean.AppConfigBean;
import com.melvolor.project.event.LoginStateChanged;
import com.melvolor.project.util.Constants;
import com.melvolor.project.util.KeepingData;
import com.melvolor.project.util.LoginHelper;

import java.util.HashMap;

public class UserCenterFragment extends BaseFragment {
	/**
	 * Request codes passed to startActivityForResult or WebHelper; onActivityResult acts only on
	 * REQUSET_CODE_MORE.
	 */
	private static final int REQUSET_CODE_LOGIN = 1;
	private static final int REQUSET_CODE_MORE = 2;
	private static final int REQUSET_CODE_COUPON = 3;
	private static final int REQUSET_CODE_SUGGEST= 4;
	private static final int REQUSET_CODE_ADDRESS = 5;


	@Bind(R.id.login_btn) TextView login;
	@Bind(R.id.userid) TextView userID;
	@Bind(R.id.coupon_count) TextView couponCount;
	@Bind(R.id.server_call) Button servercall;
	/**
	 * Customer-service phone number. When it is null or empty, the call button keeps its layout
	 * text and toCall uses its fixed fallback number.
	 */
	private String callNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		callNum= LoginHelper.getAppConfig(getActivity()).kefu_phone;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_usercenter, null);
		// Fills login, userID, couponCount and servercall from the inflated view, so it must run
		// before any of them is touched below.
		ButterKnife.bind(this, view);
		// Stays hidden until a coupon_count reply arrives, so no empty label shows in the
		// meantime.
		couponCount.setVisibility(View.GONE);
		if(callNum!=null && !callNum.equalsIgnoreCase(""))
		 	servercall.setText("客服："+callNum);
		checkLogState();
		return view;
	}


	/**
	 * Switches between the stored phone number and the login button using the saved login flag.
	 * When logged out it also hides the coupon count; when logged in the count is left for a later
	 * reply to show.
	 */
	private void checkLogState(){
		if (LoginHelper.isLogin(getActivity())) {
			String phone = SharedPreferencesUtil.getData(getActivity(), KeepingData.USER_PHONE_NUM, "").toString();
			userID.setText(phone);
			userID.setVisibility(View.VISIBLE);
			login.setVisibility(View.GONE);
		}else{
			userID.setText("");
			userID.setVisibility(View.GONE);
			login.setVisibility(View.VISIBLE);
			couponCount.setVisibility(View.GONE);
		}
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The coupon request is sent only once the view exists, because its reply writes into
		// couponCount.
		if(LoginHelper.isLogin(getActivity()))
			getCouponCount();
	}

	@OnClick(R.id.login_btn)
	public void toLogin(){
		Intent in = new Intent(getActivity(),LoginActivity.class);
		startActivity(in);
	}

	@OnClick(R.id.ll_more)
	public void toMore() {
		Intent in = new Intent(getActivity(), MoreActivty.class);
		startActivityForResult(in,REQUSET_CODE_MORE);
	}

	@OnClick(R.id.ll_address)
	public void toAddress() {
		if(LoginHelper.isLogin(getActivity()))
			WebHelper.toWebActivity(this,LoginHelper.getAppConfig(getActivity()).user_address_list,null,REQUSET_CODE_ADDRESS);
		else
			toLogin();
	}

	@OnClick(R.id.ll_advicce)
	public void toAdvice() {
		if(LoginHelper.isLogin(getActivity()))
			WebHelper.toWebActivity(this,LoginHelper.getAppConfig(getActivity()).user_suggest,null,REQUSET_CODE_SUGGEST);
		else
			toLogin();
	}

	@OnClick(R.id.ll_coupon)
	public void toCoupon() {
		if(LoginHelper.isLogin(getActivity())) {
			Intent in = new Intent();
			in.setClass(getActivity(), CoupponActivity.class);
			startActivityForResult(in, REQUSET_CODE_COUPON);
		}else
			toLogin();
	}

	@OnClick(R.id.server_call)
	public void  toCall(){
		// Asks before dialling. Both the message and the dial intent fall back to the fixed number
		// when callNum is empty.
		CustomThemeConfirmDialog.Builder builder = new CustomThemeConfirmDialog.Builder(getActivity()).setTitle("提示");
		if(callNum!=null && !callNum.equalsIgnoreCase(""))
		 builder.setMessage("拨打客户电话 "+callNum+"?");
		else
			builder.setMessage("拨打客服电话 "+ "400-000-0000?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					if(callNum!=null && !callNum.equalsIgnoreCase("")) {
						// Dashes are stripped for the tel: URI, so 021-1234 becomes tel:0211234.
						// ACTION_DIAL only opens the dialer with the number filled in; it does not
						// place the call.
						intent.setData(Uri.parse("tel:" + callNum.replace("-", "")));
					}else
						intent.setData(Uri.parse("tel:4000000000"));
					dialogInterface.dismiss();
					startActivity(intent);
				}
			});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
		}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the more screen re-reads login state; results for the other
		// request codes are ignored.
		if(requestCode==REQUSET_CODE_MORE && resultCode==Activity.RESULT_OK) {
			checkLogState();
		}
	}

	private void getCouponCount(){
		LogUtil.d("coupon","request coupon");
		HashMap<String, String> params = new HashMap<>();
		// The user id comes from saved preferences and is empty if none is stored. The key
		// coupon_count tags the request so onRequstSuccess and onRequstError can pick out its
		// reply.
		params.put("user_id", String.valueOf(SharedPreferencesUtil.getData(getActivity(), KeepingData.USER_ID, "")));
		httpPost("coupon_count", Constants.URL_COUPON_COUNT, params);
	}

	@Override
	public void onRequstSuccess(String key, String result) {
		super.onRequstSuccess(key, result);
		if("coupon_count".equalsIgnoreCase(key)){
			// The reply body is parsed as a decimal integer, so a reply of "3" shows as 3张.
			int count=Integer.parseInt(result);
			couponCount.setText(count+"张");
			couponCount.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRequstError(String key, String error) {
		super.onRequstError(key, error);
		if("coupon_count".equalsIgnoreCase(key)){
			// On failure the count is hidden rather than left showing an old value.
			couponCount.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNetworkConnected() {
		super.onNetworkConnected();
		// Refetches the count when the network comes back, but only for a logged-in user.
		if(LoginHelper.isLogin(getActivity()))
			getCouponCount();
	}

	public void onEventMainThread(AppConfigBean event){
		// Events without a phone are ignored, so the current label and callNum stay as they are.
		if(event!=null && event.kefu_phone!=null){
			servercall.setText("客服："+event.kefu_phone);
			callNum=event.kefu_phone;
		}
	}

	public void onEventMainThread(LoginStateChanged event){
		// The view is refreshed first, and a logged-in event also requests a fresh coupon count.
		checkLogState();
		if(event.isLogin){
			getCouponCount();
		}
	}
}
