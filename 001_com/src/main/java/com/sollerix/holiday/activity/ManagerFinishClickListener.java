/*
 * Closes the manager activity when the view this listener is attached to is clicked.
 */
package com.sollerix.holiday.activity;

import android.view.View;

class ManagerFinishClickListener implements View.OnClickListener {
	final ManagerActivity activity;

	ManagerFinishClickListener(ManagerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
