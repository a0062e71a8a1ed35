/*
 * Holds one coupon entry: image, link and title strings plus an integer count.
 */
package com.melvolor.project.bean;

import java.io.Serializable;

public class CouponListBean implements Serializable{

	public String img_url;
	
	public String appid;
	
	public String jump_url;
	
	public String title;
	
	public int count;//个数
}
