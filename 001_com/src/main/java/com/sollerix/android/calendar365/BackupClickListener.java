/*
 * Starts a data export when its view is clicked. Each click builds a new ExportTask for the
 * BakupActivity with a false flag and executes it with no Context arguments.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.View;

import com.sollerix.android.calendar365.calendar.helper.ExportTask;

class BackupClickListener implements View.OnClickListener {
	final BakupActivity activity;
	
	BackupClickListener(BakupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		 ExportTask exportTask = new ExportTask(activity, false);
		 exportTask.execute(new Context[0]);
	}
}
