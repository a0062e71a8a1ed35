/*
 * Integer codes for where a page reached through JavaScript jumps back to; comment and category
 * share the value 3.
 */
package com.melvolor.project.util;

/**
 * 其他界面通过Js返回的跳转状态
 * 2:去支付
 * 3：回退到订单界面
 */

public class JsNativeJumpState {
    public static final int FROM_ORDER_PAY=2;
    public static final int FROM_ORDER_CATEGORY=3;
    public static final int FROM_ORDER_COMMENT=FROM_ORDER_CATEGORY;
    public static final int FROM_ORDER_DETAIL=4;

}
