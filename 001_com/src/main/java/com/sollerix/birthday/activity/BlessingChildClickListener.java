/*
 * Child-click handler that returns the chosen blessing template to the calling screen. It reads
 * the template at the clicked group and child position, puts its content under the
 * "blessingContentStr" extra with RESULT_OK, then finishes the activity.
 */
package com.sollerix.birthday.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

class BlessingChildClickListener implements OnChildClickListener {
	final BlessingTemplateActivity activity;
	BlessingChildClickListener(BlessingTemplateActivity activity){
		this.activity=activity;
	}
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		BlessingTemplate block = (BlessingTemplate) ((TemplateAdapter) parent.getExpandableListAdapter()).getChild(groupPosition, childPosition);
		Intent intent = new Intent();
		intent.putExtra("blessingContentStr", block.getContent());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		// Returning true marks the click as handled.
		return true;
	}
}
