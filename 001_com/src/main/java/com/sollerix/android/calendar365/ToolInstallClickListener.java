/*
 * Dialog button handler that asks the manage view of the given AppManageItemClickListener to
 * install or open the tool this listener was created with.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.tools.entities.ToolInfo;

class ToolInstallClickListener implements DialogInterface.OnClickListener {
	final AppManageItemClickListener panel;
	final ToolInfo info;
	
	ToolInstallClickListener(AppManageItemClickListener paramAppManageItemClickListener, ToolInfo paramToolInfo){		
		panel = paramAppManageItemClickListener;
		info = paramToolInfo;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.panel.manageView.installOrOpenTool(info);
	}
}
