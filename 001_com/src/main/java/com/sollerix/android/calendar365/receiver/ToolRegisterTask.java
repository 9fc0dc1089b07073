/*
 * Runnable that passes the FriendToolInfo built by ToolsRegisterReceiver to
 * ToolManager.registerFriendTool, so registration runs on whichever thread executes it.
 */
package com.sollerix.android.calendar365.receiver;

import android.content.Context;

import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;

class ToolRegisterTask implements Runnable {
	final ToolsRegisterReceiver receiver;
	final Context context;
	final FriendToolInfo info;
	
	ToolRegisterTask(ToolsRegisterReceiver receiver, Context context, FriendToolInfo info) {
		this.receiver = receiver;
		this.context = context;
		this.info = info;
	}

	@Override
	public void run() {
		ToolManager.registerFriendTool(context, info);
	}
}
