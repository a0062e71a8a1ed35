package com.melvolor.project.business.home.city.citylist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// SKELETON: to be completed by the city issue.
public class ContactListViewImpl extends ListView {

	public ContactListViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
