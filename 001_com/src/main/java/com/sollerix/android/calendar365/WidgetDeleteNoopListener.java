/*
 * A dialog button handler that does nothing. The details-only widget dialog uses it, so clicking
 * the button just dismisses the dialog.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class WidgetDeleteNoopListener implements DialogInterface.OnClickListener {
	final WidgetManageItemClickListener parent;
	
        WidgetDeleteNoopListener(WidgetManageItemClickListener parent)
        {
        	this.parent = parent;
        }
        
				public void onClick(DialogInterface dialog, int which) {
				}

 }
