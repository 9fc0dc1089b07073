/*
 * Dialog button handler that passes its ToolInfo to installOrOpenTool on the manage view of the
 * AppManageItemClickListener that created it.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.tools.entities.ToolInfo;

class ToolClickListener implements DialogInterface.OnClickListener {
	final AppManageItemClickListener holder;
	final ToolInfo info;

	ToolClickListener(AppManageItemClickListener holder,
			ToolInfo info) {
		this.holder = holder;
		this.info = info;
	}

	public void onClick(DialogInterface dialog, int i) {
		holder.manageView.installOrOpenTool(info);
	}
}
