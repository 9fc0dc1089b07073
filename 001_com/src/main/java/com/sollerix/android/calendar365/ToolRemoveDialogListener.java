/*
 * Confirm-button handler that removes its tool from the owner's app management view, ignoring
 * which button was pressed.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.tools.entities.ToolInfo;

class ToolRemoveDialogListener implements DialogInterface.OnClickListener {
    final ToolInfo tool;
    final AppManageItemClickListener2 owner;
    ToolRemoveDialogListener(AppManageItemClickListener2 owner,
            final ToolInfo tool) {
        this.owner = owner;
        this.tool = tool;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.appManageView.removeTool(tool);
    }
}
