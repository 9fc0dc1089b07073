package com.sollerix.android.calendar365;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.tools.ToolManager;

/**
 * Tap on a friend or tool row, whose tag is the CalendarInfo: colour index 2 opens the activity
 * named by getNote in this app, 3 the tool whose package is getNote.
 */
class IndexDetailClickListener implements View.OnClickListener {
	final CalendarIndex calendarIndex;

	IndexDetailClickListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public void onClick(View v) {
		CalendarInfo info = (CalendarInfo) v.getTag();
		if (info.getColorIndex() == 2) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(calendarIndex, info.getNote()));
			intent.putExtra("id", info.getTimestamp());
			calendarIndex.startActivity(intent);
		} else if (info.getColorIndex() == 3) {
			Intent intent = ToolManager.getLaunchIntent(calendarIndex, info.getNote());
			// A tool that is no longer installed gives null, and the tap does nothing.
			if (intent != null) {
				intent.putExtra("id", info.getTimestamp());
				calendarIndex.startActivity(intent);
			}
		}
	}
}
