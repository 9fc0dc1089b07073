package com.sollerix.holiday.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final HolidayActivity activity;
	
	ItemClickListener(HolidayActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View v, int position, long arg3) {
		// the last item opens the dialog listing the categories not downloaded yet
		if(activity.holidayDao.getNotDownloadedCategories().size() != 0 && position == activity.typeDialog.adapter.getCount() - 1)
		{
			// The dialog is shown before the type dialog is dismissed, using the tapped view as
			// its anchor.
			activity.showMoreDialog(v);
			activity.typeDialog.dismiss();
		}
		// any other item selects that category
		else
		{
			// Position 0 is the "all" entry. Other positions name a category taken from the
			// dialog's adapter.
			HolidayActivity.typeIndex = position;
			if(position == 0)
				activity.titleView.setText("全部节日");
			else
				activity.titleView.setText(activity.typeDialog.adapter.getHoliday(position).getName());
			activity.refreshList();
			activity.typeDialog.dismiss();
		}
	}

}
