/*
 * Handler that answers every message, whatever its what value, by broadcasting the widget update
 * action. It runs on the thread whose Looper was current when NoteUpdateReceiver created it.
 */
package com.sollerix.android.calendar365.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class WidgetUpdateHandler extends Handler{
	final NoteUpdateReceiver receiver;
	final Context context;
	
	WidgetUpdateHandler(NoteUpdateReceiver receiver, Context context){
		this.receiver = receiver;
		this.context = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Intent intent = new Intent("com.android.UPDATE_WIDGET");
		context.sendBroadcast(intent);
	}
}
