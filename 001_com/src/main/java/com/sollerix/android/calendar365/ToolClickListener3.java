/*
 * Handles uninstall clicks in the tool manager list: package-based tools go to the system
 * uninstaller, while built-in tools move back to the available list and are saved.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.b.LocationHelper;
import com.sollerix.android.calendar365.preference.NotePreferences;
import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;

class ToolClickListener3 implements View.OnClickListener
{
  public void onClick(View v) {
    // The view tag selects the case; any other tag type does nothing.
    if ((v.getTag() instanceof FriendToolInfo)) {
      // tools installed as separate packages are removed through the system uninstaller
      Uri uri = Uri.parse("package:" + ((FriendToolInfo)v.getTag()).getUrl());
      // Needs the manager's context to be an Activity for the cast below; the result comes back
      // under request code 1.
      Intent de = new Intent("android.intent.action.DELETE", uri);
      ((Activity)this.adapter.manageView.context).startActivityForResult(de, 1);
    }
    else if ((v.getTag() instanceof MyToolInfo)) {
      MyToolInfo tool = (MyToolInfo)v.getTag();
      // Moves the tool from installedTools to availableTools and saves the installed list.
      this.adapter.manageView.installedTools.remove(tool);
      this.adapter.manageView.availableTools.add(tool);
      // Saved right after the move so the stored installed list matches the in-memory one.
      this.adapter.manageView.saveInstalledTools();
      this.adapter.notifyDataSetChanged();
      // Records an analytics event named ToolStatus with the tool's name.
      MobclickAgent.onEvent(this.adapter.manageView.context, "ToolStatus", "unInstall " + tool.getName());

	  // Removing a tool whose class name contains NoteList also clears the note preferences.
	  if (tool.getClassName().contains("NoteList")) {
		NotePreferences mNotePrefs = new NotePreferences(
				this.adapter.manageView.context);
		mNotePrefs.clearPreferences();
	  }

      // Location is started after every built-in tool removal.
      new LocationHelper(this.adapter.manageView.context).startLocation();
    }
  }

  ToolClickListener3(ToolListAdapter toolListAdapter)
  {
    this.adapter = toolListAdapter;
  }

  final ToolListAdapter adapter;
}
