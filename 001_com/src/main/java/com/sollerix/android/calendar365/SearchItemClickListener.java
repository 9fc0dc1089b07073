/*
 * Opens the search hit at the tapped position. The hit's colour index picks the screen: 0 opens
 * ScheduleEdit and 1 opens NoteEdit. Each is started with the row id and a matching type extra.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollerix.android.calendar365.calendar.CalendarInfo;

class SearchItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ToolSearchActivity activity;
	
        SearchItemClickListener(ToolSearchActivity activity)
        {
        	this.activity = activity;
        }
        
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id)
	{
		CalendarInfo info = (CalendarInfo) parent.getItemAtPosition(position);

		// Any colour index other than 0 or 1 falls through, and the click does nothing.
		switch (info.getColorIndex()) {
		case 0:
			Intent intent = new Intent(activity, ScheduleEdit.class);
			// With SearchResultAdapter as the list's adapter, this id is the hit's timestamp, not
			// its list position.
			intent.putExtra("id", parent.getItemIdAtPosition(position));
			intent.putExtra("type", 0);
			activity.startActivity(intent);
			break;
		case 1:
			Intent intent2 = new Intent(activity, NoteEdit.class);
			intent2.putExtra("id", parent.getItemIdAtPosition(position));
			intent2.putExtra("type", 1);
			activity.startActivity(intent2);
			break;
		}
	}
 }
