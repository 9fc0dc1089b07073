/*
 * Caches the month label, count label and arrow image of one month header row.
 */
package com.sollerix.holiday.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
	final HolidayExpandableAdapter adapter;
	TextView monthText; 
	TextView countText;
	ImageView arrowIcon;
	
	GroupViewHolder(HolidayExpandableAdapter adapter){
		this.adapter = adapter;
	}

}
