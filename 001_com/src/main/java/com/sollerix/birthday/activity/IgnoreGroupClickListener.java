/*
 * Group-click handler for the template list whose true return marks every header click as handled,
 * so ExpandableListView skips its default toggle; the group and view are unused.
 */
package com.sollerix.birthday.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

class IgnoreGroupClickListener implements OnGroupClickListener {
	final BlessingTemplateActivity activity;
	IgnoreGroupClickListener(BlessingTemplateActivity activity){
		this.activity=activity;
	}
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// consume the click so groups never collapse
		return true;
	}
}
