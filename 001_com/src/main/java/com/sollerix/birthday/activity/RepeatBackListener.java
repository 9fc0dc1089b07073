package com.sollerix.birthday.activity;

import android.view.View;

/**
 * Click handler that only asks the duplicate-review activity to show its exit dialog.
 */
class RepeatBackListener implements View.OnClickListener {
	final ImportRepeatActivity repeatActivity;

	RepeatBackListener(ImportRepeatActivity activity) {
		this.repeatActivity = activity;
	}

	@Override
	public void onClick(View v) {
		repeatActivity.showExitDialog();
	}
}
