/*
 * Runnable that takes the package name after the last colon of the broadcast's data string, as
 * ToolInstallTask does, and unregisters that tool through ToolManager.
 */
package com.sollerix.android.calendar365.receiver;

import android.content.Context;
import android.content.Intent;

import com.sollerix.android.calendar365.tools.ToolManager;

class ToolRemoveTask implements Runnable {
	final ToolsRegisterReceiver receiver;
	final Intent intent;
	final Context context;
	
	ToolRemoveTask(ToolsRegisterReceiver receiver, Intent intent, Context context){
		this.receiver = receiver;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public void run() {
		String dataStr = intent.getDataString();
		String packageName = dataStr.substring(dataStr.lastIndexOf(":") + 1);
		ToolManager.unregisterTool(context, packageName);
	}
}
