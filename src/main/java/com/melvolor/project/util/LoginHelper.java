/*
 * Keeps login state and app config in shared preferences and mirrors the session into the WebView
 * cookie store. saveLoginState writes the login fields, and removeLoginState resets them and wipes
 * all cookies. synCookie rebuilds a PHPSESSID cookie from the saved session, domain and expire
 * values, so it yields a meaningful cookie only after saveLoginState has run. App config is stored
 * as a fastjson string and parsed back on each read.
 */
package com.melvolor.project.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSON;
import com.melvolor.platform.util.LogUtil;
import com.melvolor.platform.util.SharedPreferencesUtil;
import com.melvolor.project.bean.AppConfigBean;
import com.melvolor.project.bean.LoginResultBean;

public class LoginHelper {

	public static boolean  isLogin(Context context) {
		// The cast relies on IS_LOGINED being stored as a Boolean; the false default covers a
		// first launch.
		return (Boolean) SharedPreferencesUtil.getData(context, KeepingData.IS_LOGINED, false);
	}

	/**
	 * 登录成功保存分享数据
	 * @param user
	 */
	public static void saveLoginState(Context ctx, LoginResultBean user){
		SharedPreferencesUtil.saveData(ctx, KeepingData.IS_LOGINED, true);
		SharedPreferencesUtil.saveData(ctx, KeepingData.USER_ACCESS_TOKEN, user.user_token);
		SharedPreferencesUtil.saveData(ctx, KeepingData.USER_ID, user.user_id);
		SharedPreferencesUtil.saveData(ctx, KeepingData.USER_SESSION, user.user_session);
		SharedPreferencesUtil.saveData(ctx, KeepingData.USER_PHONE_NUM, user.user_phone);
		SharedPreferencesUtil.saveData(ctx, KeepingData.USER_TYPE,user.user_type);
		SharedPreferencesUtil.saveData(ctx, KeepingData.PUSH_TOKEN,user.push_token);
		SharedPreferencesUtil.saveData(ctx, KeepingData.DOMAIN,user.domain);
		SharedPreferencesUtil.saveData(ctx, KeepingData.EXPIRE,user.expire);
	}

	/**
	 * 注销登录，清楚数据
	 * @param ctx
	 */
	public static void removeLoginState(Context ctx){
		SharedPreferencesUtil.saveData(ctx, KeepingData.IS_LOGINED, false);
		SharedPreferencesUtil.saveData(ctx, KeepingData.USER_ACCESS_TOKEN, "");
		SharedPreferencesUtil.saveData(ctx, KeepingData.USER_ID, "");
		SharedPreferencesUtil.saveData(ctx, KeepingData.USER_SESSION, "");
		SharedPreferencesUtil.saveData(ctx, KeepingData.USER_PHONE_NUM, "");
		SharedPreferencesUtil.saveData(ctx, KeepingData.USER_TYPE,"");
		SharedPreferencesUtil.saveData(ctx, KeepingData.PUSH_TOKEN,"");
		SharedPreferencesUtil.saveData(ctx, KeepingData.DOMAIN,"");
		// EXPIRE is reset to the same number synCookie uses as its default, not to an empty
		// string.
		SharedPreferencesUtil.saveData(ctx, KeepingData.EXPIRE,129600);
		// createInstance has to run before getInstance is called. Removing the session cookie and
		// all others drops the logged-out session from web pages.
		CookieSyncManager.createInstance(ctx);
		CookieSyncManager.getInstance().startSync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	public static synchronized void  synCookie(Context context){

		LogUtil.e("sign", "start synCookie");
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();

		CookieSyncManager.getInstance().startSync();
		cookieManager.setAcceptCookie(true);
		// Clearing every cookie first leaves only the rebuilt session cookie for the host.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();

		String cookies = SharedPreferencesUtil.getData(context,KeepingData.USER_SESSION, "").toString();
	 	LogUtil.d("cookie","to set session cookie");
		// Builds one cookie string. For example, session abc and domain d with EXPIRE unset give
		// PHPSESSID=abc;domain=d;path=/;expire=129600.
		String  phpsessid = String.format("PHPSESSID=%s", cookies)
				+ String.format(";domain=%s", SharedPreferencesUtil.getData(context, KeepingData.DOMAIN, ""))
				+ String.format(";path=%s", "/")
				+ String.format(";expire=%s", SharedPreferencesUtil.getData(context, KeepingData.EXPIRE, 129600));
		cookieManager.setCookie(Constants.HOST_MELVOLOR, phpsessid);
		CookieSyncManager.getInstance().sync();
		LogUtil.e("sign", "end syn cookie ");
	}

	public static void saveAppConfig(Context ctx, AppConfigBean config){
		SharedPreferencesUtil.saveData(ctx,KeepingData.APP_CONFIG,JSON.toJSONString(config));
	}

	public static AppConfigBean getAppConfig(Context context){
		String jsonString=(String) SharedPreferencesUtil.getData(context,KeepingData.APP_CONFIG,"") ;
		// A missing or empty config, or JSON that parses to null, yields a fresh AppConfigBean, so
		// callers can read fields such as kefu_phone without first checking the bean for null.
		AppConfigBean config=null;
		if(!jsonString.equalsIgnoreCase(""))
			config=JSON.parseObject(jsonString,AppConfigBean.class);
		if(config==null)
			config=new AppConfigBean();
		return config;
	}
}
