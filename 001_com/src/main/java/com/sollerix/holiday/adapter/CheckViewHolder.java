/*
 * Caches one checklist row's views and its current position; the checkbox carries this holder as
 * its tag.
 */
package com.sollerix.holiday.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CheckViewHolder {
	final HolidayCheckAdapter adapter;
	ImageView iconView;
	TextView nameText;
	ImageView checkBox;
	int position;
	
	CheckViewHolder(HolidayCheckAdapter adapter){
		this.adapter = adapter;
	}
	
}
