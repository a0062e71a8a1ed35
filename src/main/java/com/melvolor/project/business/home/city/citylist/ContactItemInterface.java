/*
 * Contract for city-list items: display text, sort key, selection flag and city id.
 */
package com.melvolor.project.business.home.city.citylist;

public interface ContactItemInterface {
	String getDisplayInfo();
	String getItemForIndex();
	boolean getCitySelectInfo();
	String getCityIdInfo();
}
