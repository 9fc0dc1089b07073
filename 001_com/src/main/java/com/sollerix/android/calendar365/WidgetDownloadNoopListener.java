/*
 * A dialog button handler that does nothing. The status-1 widget dialog uses it, so choosing it
 * only dismisses the dialog.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class WidgetDownloadNoopListener implements DialogInterface.OnClickListener {
	final WidgetManageItemClickListener parent;
	
        WidgetDownloadNoopListener(WidgetManageItemClickListener parent)
        {
        	this.parent = parent;
        }
        
				public void onClick(DialogInterface dialog, int which) {
				}

 }
