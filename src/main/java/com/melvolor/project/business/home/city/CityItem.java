package com.melvolor.project.business.home.city;

import com.melvolor.project.business.home.city.citylist.ContactItemInterface;

/**
 * One row of the city list: the name, its pinyin (the sort and index key), the city id and
 * whether it is the current city.
 */
public class CityItem implements ContactItemInterface {

	private String name;
	private String pinyin;
	private String id;
	private boolean selected;

	public CityItem(String name, String pinyin, String id, boolean selected) {
		this.name = name;
		this.pinyin = pinyin;
		this.id = id;
		this.selected = selected;
	}

	@Override
	public String getDisplayInfo() {
		return name;
	}

	@Override
	public String getItemForIndex() {
		return pinyin;
	}

	@Override
	public boolean getCitySelectInfo() {
		return selected;
	}

	@Override
	public String getCityIdInfo() {
		return id;
	}

	public void setSelect(boolean selected) {
		this.selected = selected;
	}
}
