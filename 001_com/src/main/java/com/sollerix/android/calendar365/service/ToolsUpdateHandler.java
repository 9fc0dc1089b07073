/*
 * Handles messages forwarded by ServiceMessageForwarder: what 2 loads alarm messages and installs
 * the multi-calendar tool; every other value is ignored.
 */
package com.sollerix.android.calendar365.service;

import android.os.Handler;
import android.os.Message;

import com.sollerix.android.calendar365.tools.ToolManager;

class ToolsUpdateHandler extends Handler {
	final AlarmService service;

	ToolsUpdateHandler(AlarmService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case 2:
			service.scheduleAlarm();
			ToolManager.installMultiCalendarTool(service);
			break;
		}
	}
}
