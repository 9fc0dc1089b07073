package com.sollerix.android.calendar365;

import android.view.View;

import com.sollerix.android.calendar365.view.editor.ViewSwitchDialog;

/**
 * The title's menu icon (also the menu key): opens the view menu under it. A menu already showing
 * is not opened twice.
 */
class IndexTodayClickListener implements View.OnClickListener {
	final CalendarIndex calendarIndex;

	IndexTodayClickListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public void onClick(View v) {
		if (calendarIndex.viewSwitchDialog == null || !calendarIndex.viewSwitchDialog.isShowing()) {
			calendarIndex.viewSwitchDialog = new ViewSwitchDialog(calendarIndex, v, 170,
					calendarIndex.getParent());
			calendarIndex.viewSwitchDialog.show();
		}
	}
}
