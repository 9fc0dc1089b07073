/*
 * Handles the minus icon on a tool row, whose tag holds the tool. A FriendToolInfo is treated as
 * an installed package named by its getUrl value and is sent to the system uninstall screen. A
 * MyToolInfo is removed from the dialog's list at once and logged as an analytics event, and a
 * note-list tool also has its note preferences cleared.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.preference.NotePreferences;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;

class ToolOrderDeleteListener implements View.OnClickListener {
	final ToolOrderAdapter adapter;

	ToolOrderDeleteListener(ToolOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof FriendToolInfo) {
			Uri packageURI = Uri.parse("package:" + ((FriendToolInfo) v.getTag()).getUrl());
			Intent uninstallIntent = new Intent(
					Intent.ACTION_DELETE, packageURI);
			// The current list is saved before the uninstall screen opens, which is started with
			// request code 1.
			ToolManager.saveRegisterList(adapter.dialog, adapter.dialog.toolList);
			adapter.dialog.startActivityForResult(uninstallIntent, 1);
		} else if (v.getTag() instanceof MyToolInfo){
			MyToolInfo mt = (MyToolInfo)v.getTag();
			// This removal changes only the in-memory toolList; it is persisted when the confirm
			// listener saves the list.
			adapter.dialog.toolList.remove(mt);
			adapter.notifyDataSetChanged();
			MobclickAgent.onEvent(adapter.dialog, "ToolStatus", "unInstall "+mt.getName());
			if (mt.getClassName().contains("NoteList")) {
				NotePreferences notePreferences = new NotePreferences(adapter.dialog);
				notePreferences.clearPreferences();
			}
		}
	}
}
