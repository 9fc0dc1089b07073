/*
 * Passes each MessageHub message to AlarmService.updateHandler, so ToolsUpdateHandler handles it
 * on that handler's thread instead of the sender's.
 */
package com.sollerix.android.calendar365.service;

import android.os.Message;

import com.sollerix.android.calendar365.sync.syncml.listener.MessageListener;

class ServiceMessageForwarder implements MessageListener {
	final AlarmService service;

	ServiceMessageForwarder(AlarmService service) {
		this.service = service;
	}

	public void onMessage(Message msg) {
		service.updateHandler.sendMessage(msg);
	}
}
