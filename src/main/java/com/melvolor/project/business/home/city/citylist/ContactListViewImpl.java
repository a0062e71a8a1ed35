package com.melvolor.project.business.home.city.citylist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The city list: a ListView whose fast scroll goes by the letters of a SectionIndexer adapter.
 */
public class ContactListViewImpl extends ListView {

	public ContactListViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
