/*
 * Caches one delete-list row's views in the row's tag, so ScheduleDeleteAdapter skips findViewById
 * on recycled rows.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder3 {

	RelativeLayout row;
	ImageView icon;
	TextView title;
	TextView subtitle;

	ViewHolder3(ScheduleDeleteAdapter scheduleDeleteAdapter) {
		adapter = scheduleDeleteAdapter;
	}

	final ScheduleDeleteAdapter adapter;
}
