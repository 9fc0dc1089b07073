/*
 * A dialog button handler that does nothing. The status-0 widget dialog uses it as the button that
 * dismisses without updating.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class WidgetDialogNoopListener implements DialogInterface.OnClickListener {
	final WidgetManageItemClickListener parent;
	
        WidgetDialogNoopListener(WidgetManageItemClickListener parent)
        {
        	this.parent = parent;
        }
        
				public void onClick(DialogInterface dialog, int which) {
				}

 }
