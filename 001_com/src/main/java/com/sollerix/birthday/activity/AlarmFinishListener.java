/*
 * Closes the owning AlarmActivity when a countdown dialog reports that it closed, by calling
 * finish on it.
 */
package com.sollerix.birthday.activity;

import com.sollerix.birthday.view.dialog.CountdownCloseListener;

class AlarmFinishListener implements CountdownCloseListener {

	@Override
	public void onClose() {
		owner.finish();
	}

	final AlarmActivity owner;

	AlarmFinishListener(AlarmActivity owner) {
		this.owner = owner;
	}

}
