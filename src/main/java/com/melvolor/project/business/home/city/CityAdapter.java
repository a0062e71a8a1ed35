/*
 * Sorts the city items with ContactItemComparator, then builds a section table in one pass. Each
 * run of items sharing a first index letter gets one section, recording its letter and starting
 * row. getView shows the letter header only on a section's first row, and the SectionIndexer
 * methods let a fast-scroll index jump between sections.
 */
package com.melvolor.project.business.home.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melvolor.platform.R;
import com.melvolor.project.business.home.city.citylist.ContactItemComparator;
import com.melvolor.project.business.home.city.citylist.ContactItemInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The city rows, sorted in place by pinyin: the caller's list and the rows keep one order. A
 * letter header starts each group of the same first letter, and the selected city is checked.
 */
public class CityAdapter extends ArrayAdapter<ContactItemInterface> implements SectionIndexer {

	private int resource;
	private List<String> sections = new ArrayList<String>();
	private List<Integer> sectionPositions = new ArrayList<Integer>();

	public CityAdapter(Context context, int resource, List<ContactItemInterface> items) {
		super(context, resource, items);
		this.resource = resource;
		// The sort must come before the table is built, because a section assumes that equal
		// letters sit next to each other.
		Collections.sort(items, new ContactItemComparator());
		for (int i = 0; i < items.size(); i++) {
			String letter = getLetter(i);
			// A new section starts at row 0 and wherever the letter changes. Example: index
			// strings anqing, baoding and beijing give section A at row 0 and section B at row 1.
			if (i == 0 || !letter.equals(getLetter(i - 1))) {
				sections.add(letter);
				sectionPositions.add(i);
			}
		}
	}

	private String getLetter(int position) {
		String index = getItem(position).getItemForIndex();
		return index == null || index.length() == 0 ? "#" : index.substring(0, 1).toUpperCase();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		ContactItemInterface item = getItem(position);
		int section = getSectionForPosition(position);

		TextView letter = (TextView) convertView.findViewById(R.id.city_list_letter);
		letter.setText(sections.get(section));
		// A recycled row may still show an old header, so visibility is set on every bind.
		letter.setVisibility(sectionPositions.get(section) == position ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.city_list_name)).setText(item.getDisplayInfo());
		convertView.findViewById(R.id.city_list_check)
				.setVisibility(item.getCitySelectInfo() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		return sectionPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = 0;
		// A linear scan for the last section that starts at or before position. With starts 0, 3
		// and 7, position 5 returns 1 and position 7 returns 2.
		while (section + 1 < sectionPositions.size() && sectionPositions.get(section + 1) <= position) {
			section++;
		}
		return section;
	}
}
