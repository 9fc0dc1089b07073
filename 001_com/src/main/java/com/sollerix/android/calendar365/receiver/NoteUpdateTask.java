/*
 * Runnable that refreshes notes through InstanceManager and then posts message 1 to the handler.
 * The message goes out only after refreshNotes returns, and it triggers the widget update
 * broadcast.
 */
package com.sollerix.android.calendar365.receiver;

import android.content.Context;
import android.os.Handler;

import com.sollerix.android.calendar365.calendar.InstanceManager;

class NoteUpdateTask implements Runnable {
	final NoteUpdateReceiver receiver;
	final Context context;
	final Handler handler;
	
	NoteUpdateTask(NoteUpdateReceiver receiver, Context context, Handler handler) {
		this.receiver = receiver;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		InstanceManager instanceManager = new InstanceManager();
		instanceManager.refreshNotes(context);
		
		handler.sendEmptyMessage(1);
	}
}
