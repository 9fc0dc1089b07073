/*
 * Result listener for the duplicate-review screen: after a save completes, whatever the status, it
 * starts BirthdayActivity and finishes the review screen. Loaded-birthday results are ignored.
 */
package com.sollerix.birthday.activity;

import android.content.Intent;

import com.sollerix.birthday.logic.BirthdayResultListener;
import com.sollerix.birthday.model.BirthdayRecord;

import java.util.List;

class ImportRepeatCallback implements BirthdayResultListener {
	final ImportRepeatActivity repeatActivity;

	ImportRepeatCallback(ImportRepeatActivity activity) {
		this.repeatActivity = activity;
	}

	public void onSaveCompleted(int status) {
		Intent intent = new Intent();
		intent.setClass(repeatActivity, BirthdayActivity.class);
		repeatActivity.startActivity(intent);
		repeatActivity.finish();
	}

	public void onBirthdaysLoaded(int type, List<BirthdayRecord> birthdays, boolean checkRepeat) {
	}
}
