/*
 * Closes ToolSearchActivity when its view is clicked.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ToolSearchBackListener implements View.OnClickListener {
	final ToolSearchActivity activity;
	
	ToolSearchBackListener(ToolSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
