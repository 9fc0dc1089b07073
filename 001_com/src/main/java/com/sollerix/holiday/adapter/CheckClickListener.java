/*
 * Toggles a category's shown state when its checkbox image is tapped. It keeps the in-memory item,
 * the stored flag and the image in step.
 */
package com.sollerix.holiday.adapter;

import android.view.View;

import com.sollerix.android.calendar365.R;

class CheckClickListener implements View.OnClickListener {

	final HolidayCheckAdapter adapter;
	
	CheckClickListener(HolidayCheckAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the row's holder, set in getView, so position names the item the row shows
		// now.
		CheckViewHolder v2 =  (CheckViewHolder) v.getTag();
		if(adapter.getHoliday(v2.position).isSelected() == false){
			adapter.getHoliday(v2.position).setSelected(true);
			adapter.holidayDao.setShown(adapter.getHoliday(v2.position).getId(), true);
			v2.checkBox.setImageResource(R.drawable.checkbox_on);
		}else{
			adapter.getHoliday(v2.position).setSelected(false);
			adapter.holidayDao.setShown(adapter.getHoliday(v2.position).getId(), false);
			v2.checkBox.setImageResource(R.drawable.checkbox_off);
		}

	}

}
