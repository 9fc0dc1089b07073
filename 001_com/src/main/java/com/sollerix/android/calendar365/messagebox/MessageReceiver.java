/*
 * On any broadcast, gets the MessageCenter bound to the owning MessageManager and registers the
 * manager's sync listener, which is ignored if already present. It then has the manager rebuild
 * its list.
 */
package com.sollerix.android.calendar365.messagebox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageReceiver extends BroadcastReceiver {
	final MessageManager manager;
	
	MessageReceiver(MessageManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		MessageCenter messageCenter = MessageCenter.getInstance(manager);
		messageCenter.addChangeListener(manager.syncListener);
		manager.refreshList();
	}
}
