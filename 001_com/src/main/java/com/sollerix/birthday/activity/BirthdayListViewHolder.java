/*
 * Holds one list row's child views, looked up once by BirthdayListAdapter and kept as the row's
 * tag so recycled rows skip the lookups.
 */
package com.sollerix.birthday.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BirthdayListViewHolder {
	RelativeLayout topCard;
	RelativeLayout bottomCard;
	ImageView typeIcon;
	TextView lunarText;
	TextView daysText;
	TextView nameText;
	TextView ageText;
	TextView zodiacText;
	ImageView flagIcon;
	TextView solarText;
	TextView lunarDateText;
	final BirthdayListAdapter adapter;
	
	BirthdayListViewHolder(BirthdayListAdapter adapter){
		this.adapter=adapter;
	}
}
