package com.sollerix.birthday.activity;

import android.view.View;

/**
 * Click handler that calls ImportRepeatActivity.saveEdits; RepeatActionListener does exactly the
 * same.
 */
class RepeatConfirmListener implements View.OnClickListener {
	final ImportRepeatActivity repeatActivity;

	RepeatConfirmListener(ImportRepeatActivity activity) {
		this.repeatActivity = activity;
	}

	@Override
	public void onClick(View v) {
		repeatActivity.saveEdits();
	}
}
