/*
 * For a message whose what is 1, runs an ExportTask for the service with its flag true; all other
 * messages are ignored.
 */
package com.sollerix.android.calendar365.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sollerix.android.calendar365.calendar.helper.ExportTask;

class CalendarRefreshHandler extends Handler {
	final AlarmService service;

	CalendarRefreshHandler(AlarmService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			new ExportTask(service, true).execute(new Context[0]);
		}
	}
}
