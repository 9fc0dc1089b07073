/*
 * Handles the confirm button of a widget's status-1 dialog. It marks the manage view as updating,
 * then installs the apk for the row index captured when the dialog was built. The file is expected
 * under external storage at 365riliDownload/apk, named after the last segment of the item's file
 * url.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.os.Environment;

import com.sollerix.android.calendar365.net.UpdateControl;

class WidgetDownloadDialogListener implements DialogInterface.OnClickListener {
	final WidgetManageItemClickListener parent;
	final int position;
	
        WidgetDownloadDialogListener(WidgetManageItemClickListener parent, int position)
        {
        	this.parent = parent;
        	this.position = position;
        }
        
				public void onClick(DialogInterface dialog, int which) {
					// setUpdate(1) runs before the install call.
					parent.manageView.setUpdate(1);
					String url = parent.manageView.widgetItems.get(position).getFileUrl();
					// A file url "a/b/clock" maps to "<external
					// storage>/365riliDownload/apk/clock.apk". With no slash, the whole url
					// becomes the file name.
					UpdateControl
							.installApk(parent.manageView.context, Environment.getExternalStorageDirectory()
									+ "/365riliDownload/apk" + "/"
									+ url.substring(url.lastIndexOf("/") + 1)
									+ ".apk");
				}
 }
