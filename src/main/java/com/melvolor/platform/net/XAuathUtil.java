/*
 * Signs API requests. It adds the app version, user type, mark flag, push token, the user id when
 * logged in, and a timestamp to the parameter map. It then hashes the sorted parameters together
 * with a fixed suffix and, for logged-in requests, the user's access token. The map is changed in
 * place and also receives the resulting sign, while the return value is the url with the full
 * query. Helpers read the app version and the device id.
 */
package com.melvolor.platform.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.melvolor.platform.util.DateUtil;
import com.melvolor.platform.util.MD5Util;
import com.melvolor.platform.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class XAuathUtil {
	private static final String MD5_MIX = "qwertyuiop";

	/**
	 * 对http的url进行签名
	 * 
	 * @param mContext
	 * @param httpUrl
	 * @param httpParams
	 * @return
	 */
	public static String signHttpUrl(Context mContext, String httpUrl, HashMap<String, String> httpParams) {
		String markFlag = (String) SharedPreferencesUtil.getData(mContext, "Mark_Flag", "Default");

		if (httpParams == null) {
			httpParams = new HashMap<String, String>();
		}

		httpParams.put("version", getAppVersion(mContext));
		String type = (String) SharedPreferencesUtil.getData(mContext, "user_type", "");
		if (type.equalsIgnoreCase("")) {
			type = "3";
		}
		httpParams.put("user_type", type);
		httpParams.put("mark", markFlag);
		String pushtoken = (String) SharedPreferencesUtil.getData(mContext, "push_token", "");
		if(pushtoken.equalsIgnoreCase("")){
			pushtoken=" ";
		}
		httpParams.put("push_token", pushtoken);
		if ((Boolean) SharedPreferencesUtil.getData(mContext, "Is_Logined", false)) {
			// user_id is added only when logged in with a non-empty stored id, and its presence
			// later decides whether the access token joins the hash.
			if (!"".equals(SharedPreferencesUtil.getData(mContext, "User_Id", ""))) {
				httpParams.put("user_id", (String) SharedPreferencesUtil.getData(mContext, "User_Id", ""));
			}
		}

		// 设置时间戳
		httpParams.put("ts", String.valueOf(DateUtil.getTimestamp()));

		List<String> paramsList = new ArrayList<String>();
		for (Iterator<String> i = httpParams.keySet().iterator(); i.hasNext();) {
			String key = i.next();
			paramsList.add(key + "=" + httpParams.get(key));
		}
		// sort the string in asc
		Collections.sort(paramsList);

		StringBuilder sb = new StringBuilder();
		for (String i : paramsList) {
			sb.append(i);
			sb.append("&");
		}

		// Drops the trailing "&"; the list is never empty because several fields were added above.
		String addString = sb.substring(0, sb.length() - 1);
		// md5 add string
		String string2md5 = MD5Util.string2MD5(addString + MD5_MIX + (httpParams.containsKey("user_id") ? getUserAccessToken(mContext) : ""));
		addString = addString + "&sign=" + string2md5;

		String signHttpUrlString = httpUrl + "?" + addString;

		// Writing sign back lets callers that send the map itself include it.
		httpParams.put("sign", string2md5);

		return signHttpUrlString;
	}

	private static String getUserAccessToken(Context mContext) {
		return (String) SharedPreferencesUtil.getData(mContext, "User_Access_Token", "");
	}

	/**
	 * 获得当前App的Version
	 * 
	 * @return
	 */
	public static String getAppVersion(Context context) {
		// Stays "-1" when the package info cannot be found.
		String versionName = "-1";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获得设备ID作为标识
	 * 
	 * @return
	 */
	public static String getAppUUID(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Concatenating with "" turns a null device id into the string "null".
		return "" + tm.getDeviceId();
	}

}
