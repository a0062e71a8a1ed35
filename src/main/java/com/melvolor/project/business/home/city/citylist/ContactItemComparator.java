package com.melvolor.project.business.home.city.citylist;

import java.util.Comparator;

/**
 * Orders items by their index key in String natural order, which compares by character code and is
 * case-sensitive.
 */
public class ContactItemComparator implements Comparator<ContactItemInterface> {
	public int compare(ContactItemInterface item1,ContactItemInterface item2){
		if(item1.getItemForIndex() != null && item2.getItemForIndex() != null){
		
		return item1.getItemForIndex().compareTo(item2.getItemForIndex());
		
		}else{
			// An item without a key comes first, and two without are equal.
			return item1.getItemForIndex() == null ? (item2.getItemForIndex() == null ? 0 : -1) : 1;
		}
	}
}
