/*
 * Dialog button handler that launches a tool. A MyToolInfo is started by class name as a component
 * of this app. Any other ToolInfo is cast to FriendToolInfo, and its URL is used as a package name
 * to fetch that package's launch intent.
 */
package com.sollerix.android.calendar365;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;

class ToolLaunchListener implements DialogInterface.OnClickListener {
	final ToolInfo info;
	final Context context;
	final AppManageItemClickListener2 owner;
	ToolLaunchListener(AppManageItemClickListener2 owner,
			final ToolInfo info, Context c) {
		this.owner = owner;
		this.info = info;
		this.context = c;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		// An explicit component resolves the activity by class name within this app's context.
		if (info instanceof MyToolInfo) {
			intent.setComponent(new ComponentName(context,
					((MyToolInfo) info).getClassName()));
		} else {
			// getLaunchIntentForPackage returns null when that package has no launchable activity.
			intent = context.getPackageManager()
					.getLaunchIntentForPackage(
							((FriendToolInfo) info).getUrl());
		}
		context.startActivity(intent);
	}
}
