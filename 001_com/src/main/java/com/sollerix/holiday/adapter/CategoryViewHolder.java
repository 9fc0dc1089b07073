/*
 * Holds one download-list row's views and its position, which the row's download button reads
 * through its tag.
 */
package com.sollerix.holiday.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
	final HolidayListCallback adapter;
	
	TextView nameText;
	ImageView downloadButton;
	int position;
	
	CategoryViewHolder(HolidayListCallback callback){
		super();
		adapter = callback;
	}
}
