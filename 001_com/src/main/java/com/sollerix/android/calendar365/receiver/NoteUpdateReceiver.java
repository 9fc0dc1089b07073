/*
 * Starts a note refresh on a new thread and gives it a WidgetUpdateHandler created here. The
 * widget broadcast is then sent from this receiver's thread once the refresh ends.
 */
package com.sollerix.android.calendar365.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NoteUpdateReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("NoteUpdateReceiver", "The notes will update to a new day.");
		WidgetUpdateHandler handler = new WidgetUpdateHandler(this, context);
		Thread t = new Thread(new NoteUpdateTask(this, context, handler));
		t.start();
	};
}
