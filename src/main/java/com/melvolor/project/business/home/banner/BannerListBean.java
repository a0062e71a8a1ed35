/*
 * Plain data holder for one home-section entry, with a getter and setter per field so fastjson can
 * fill it by its JSON names. It is Serializable so an entry can travel in a Bundle, as
 * BannerFragment does.
 */
package com.melvolor.project.business.home.banner;

import java.io.Serializable;

/**
 * One entry of a home section (banner, category, activity or nearby offer), as fastjson fills it.
 */
public class BannerListBean implements Serializable {

	/**
	 * Every field is a String, ids and flags included, so callers must parse any value they need
	 * as a number.
	 */
	private String id;
	private String name;
	/**
	 * img_url_1 is the image BannerFragment loads. The field names must match the JSON keys, so
	 * renaming one breaks parsing.
	 */
	private String img_url_1;
	private String img_url_2;
	private String desc_1;
	private String desc_2;
	private String category_id;
	private String is_open;
	private String scene_img;
	private String link_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg_url_1() {
		return img_url_1;
	}

	public void setImg_url_1(String img_url_1) {
		this.img_url_1 = img_url_1;
	}

	public String getImg_url_2() {
		return img_url_2;
	}

	public void setImg_url_2(String img_url_2) {
		this.img_url_2 = img_url_2;
	}

	public String getDesc_1() {
		return desc_1;
	}

	public void setDesc_1(String desc_1) {
		this.desc_1 = desc_1;
	}

	public String getDesc_2() {
		return desc_2;
	}

	public void setDesc_2(String desc_2) {
		this.desc_2 = desc_2;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getIs_open() {
		return is_open;
	}

	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}

	public String getScene_img() {
		return scene_img;
	}

	public void setScene_img(String scene_img) {
		this.scene_img = scene_img;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
}
