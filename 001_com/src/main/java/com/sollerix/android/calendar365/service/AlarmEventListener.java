/*
 * Shows the message-center notification whenever the category equal to AlarmService.alarmId
 * changes, ignoring all others; AlarmService.scheduleAlarm registers it.
 */
package com.sollerix.android.calendar365.service;

import com.sollerix.android.calendar365.messagebox.MessageCenter;
import com.sollerix.android.calendar365.messagebox.MessageChangeListener;

class AlarmEventListener implements MessageChangeListener {
	final AlarmService service;

	AlarmEventListener(AlarmService service) {
		this.service = service;
	}

	public void onMessageChanged(int category, int newMessageNum) {
		if (category == service.alarmId) {
			MessageCenter center = MessageCenter
					.getInstance(service);
			center.showNotification(service);
		}
	}
}
