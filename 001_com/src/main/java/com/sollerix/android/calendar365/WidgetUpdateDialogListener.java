/*
 * Handles the confirm button of the status-0 dialog. It calls setUpdate(1), then starts
 * downloading the apk from the file url of the row index captured when the dialog was built.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class WidgetUpdateDialogListener implements DialogInterface.OnClickListener {
	final WidgetManageItemClickListener parent;
	final int position;
	
        WidgetUpdateDialogListener(WidgetManageItemClickListener parent, int position)
        {
        	this.parent = parent;
        	this.position = position;
        }
        
				public void onClick(DialogInterface dialog, int which) {
					parent.manageView.setUpdate(1);
					// The index is read against whatever widgetItems holds at click time.
					com.sollerix.android.calendar365.net.UpdateControl.startApkDownload(parent.manageView.context, parent.manageView.widgetItems.get(position).getFileUrl());
				}
 }
