/*
 * Holds one card row's child views, looked up once by BirthdayCardAdapter and kept as the row's
 * tag so recycled rows skip repeated lookups.
 */
package com.sollerix.birthday.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BirthdayCardViewHolder{
	ImageView typeIcon;
	TextView nameText;
	TextView daysText;
	TextView solarText;
	TextView lunarText;
	TextView lunarDateText;
	LinearLayout container;
	Button actionButton;
	final BirthdayCardAdapter adapter;
	BirthdayCardViewHolder(BirthdayCardAdapter adapter){
		this.adapter=adapter;
	}
}
