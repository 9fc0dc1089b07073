/*
 * Opens the detail screen for a tapped holiday row. It passes the current category index and one
 * id that combines the record's begin time with the row id.
 */
package com.sollerix.holiday.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final HolidayActivity activity;
	
	ChildClickListener(HolidayActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent();
		long time = activity.holidayAdapter.getRecord(groupPosition, childPosition).getBeginTime();
		Bundle bundle = new Bundle();
		bundle.putInt("tag", HolidayActivity.typeIndex);
		// Packs two numbers into one long: begin time 3 and row id 42 give 300042. The two parts
		// stay apart only while the row id is below 100000.
		bundle.putLong("id", time * 100000 + id);
		intent.putExtras(bundle);
		intent.setClass(activity, DetailActivity.class);
		activity.startActivity(intent);
		// Returning false reports the click to the list view as not consumed.
		return false;
	}

}
