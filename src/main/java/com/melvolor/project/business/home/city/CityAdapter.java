package com.melvolor.project.business.home.city;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melvolor.project.business.home.city.citylist.ContactItemInterface;

import java.util.List;

// SKELETON: to be completed by the city issue.
public class CityAdapter extends ArrayAdapter<ContactItemInterface> {

	public CityAdapter(Context context, int resource, List<ContactItemInterface> items) {
		super(context, resource, items);
	}
}
