/*
 * Holds the views of one manage_widget_item row. WidgetListAdapter stores it as the row's tag.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class WidgetListViewHolder {
	final WidgetManageView manageView;
	
        WidgetListViewHolder(WidgetManageView manageView)
        {
        	this.manageView = manageView;
        }
        
		ImageView icon;
		TextView nameView;
		TextView infoView;
		TextView statusView;
	}
