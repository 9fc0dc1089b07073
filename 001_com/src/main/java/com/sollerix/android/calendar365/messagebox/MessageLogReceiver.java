/*
 * Broadcast receiver that asks the MessageCenter singleton to delete all messages when it receives
 * the logout action string. Any other action is ignored.
 */
package com.sollerix.android.calendar365.messagebox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageLogReceiver extends BroadcastReceiver {
	private MessageCenter controller;
	@Override
	public void onReceive(Context context, Intent intent) {
		controller = MessageCenter.getInstance(context);
		String intentAction = intent.getAction();
		if(intentAction.equals("when.action.after.logout")){
			controller.deleteAll();
		}
	}
}
