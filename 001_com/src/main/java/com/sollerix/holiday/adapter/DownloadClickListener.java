/*
 * Starts a HolidayDownloadTask for the row whose button was tapped. It passes the item's id, the
 * adapter and the activity, with the item's note as the task argument.
 */
package com.sollerix.holiday.adapter;

import android.view.View;

import com.sollerix.holiday.dao.HolidayDownloadTask;

class DownloadClickListener implements View.OnClickListener {
	
	final HolidayListCallback adapter;
	
	DownloadClickListener(HolidayListCallback adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CategoryViewHolder v2 = (CategoryViewHolder) v.getTag();
		long holidayId = adapter.getHoliday(v2.position).getId();
		new HolidayDownloadTask(v.getContext(), holidayId, adapter.callback, adapter.activity).execute(adapter.getHoliday(v2.position).getNote());
	}

}
