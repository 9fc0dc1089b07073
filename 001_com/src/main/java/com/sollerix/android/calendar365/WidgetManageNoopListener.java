/*
 * A dialog button handler on WidgetManageView that does nothing, so its button only dismisses the
 * dialog.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class WidgetManageNoopListener implements DialogInterface.OnClickListener{
	final WidgetManageView manageView;
	
        WidgetManageNoopListener(WidgetManageView manageView)
        {
        	this.manageView = manageView;
        }
        
		public void onClick(DialogInterface dialog, int which) {}
 }
