/*
 * Server endpoint URLs. Each is the shared host constant followed by a path, so changing
 * HOST_MELVOLOR moves every endpoint together. UserCenterFragment posts to URL_COUPON_COUNT, and
 * LoginHelper uses the bare host as the URL for its session cookie.
 */
package com.melvolor.project.util;

public class Constants {

	public static final  String HOST_MELVOLOR = "https://api.homeservice.example";

	//App 接口
	public static final  String URL_APP_CONFIG = HOST_MELVOLOR+"/common/app_config";
	public static final  String URL_ADS = HOST_MELVOLOR+"/common/ads";

	// 首页
	public static final  String URL_HOME = HOST_MELVOLOR+"/banner/getBannerList";
	public static final  String URL_NEAR = HOST_MELVOLOR+"/banner/getNearbyList";

	// 订单
	public static final  String URL_ORDER_LIST = HOST_MELVOLOR+"/order/order_list";
	public static final  String URL_ORDER_CANCLE = HOST_MELVOLOR+"/order/cancel_order";
	public static final  String URL_ORDER_TYPE = HOST_MELVOLOR+"/common/top_categorys";

	// 登录
	public static final String URL_LOGIN = Constants.HOST_MELVOLOR+"/user/login";
	public static final String URL_SYNC_LOGINSTATE = Constants.HOST_MELVOLOR+"/user/sync";
	public static final String URL_GET_VERIFY_CODE = Constants.HOST_MELVOLOR+"/user/password";
	public static final String URL_LOGOUT = Constants.HOST_MELVOLOR+"/user/logout";

	//城市
	public static final String URL_CITY = HOST_MELVOLOR+"/city/getList";



	/**
	 * A separate endpoint from URL_COUPON_COUNT below; the fragment calls only the latter.
	 */
	public static final  String URL_COUPON_LIST_COUNT = HOST_MELVOLOR+"/coupon/coupon_list_count";


	public static final  String URL_COUPON_COUNT = HOST_MELVOLOR+"/coupon/coupon_count";



}
