/*
 * Holds three strings for home-screen sections, with plain getters and setters that neither check
 * nor parse what they store.
 */
package com.melvolor.project.business.home.banner;

public class HomeJSON {
	
	private String apps;//app栏里面的
	private String middle;//活动栏
	private String banners;//轮播图

	public String getApps() {
		return apps;
	}

	public void setApps(String apps) {
		this.apps = apps;
	}

	public String getMiddle() {
		return middle;
	}

	public void setMiddle(String middle) {
		this.middle = middle;
	}

	public String getBanners() {
		return banners;
	}

	public void setBanners(String banners) {
		this.banners = banners;
	}
	
	
	
	

}
