/*
 * A dialog button handler that does nothing. The status-2 update dialog uses it, so choosing it
 * only dismisses without downloading.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class WidgetUpdateNoopListener implements DialogInterface.OnClickListener {
	final WidgetManageItemClickListener parent;
	
        WidgetUpdateNoopListener(WidgetManageItemClickListener parent)
        {
        	this.parent = parent;
        }
        
				public void onClick(DialogInterface dialog, int which) {
				}

 }
