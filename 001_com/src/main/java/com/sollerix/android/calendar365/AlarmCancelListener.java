/*
 * Click handler that closes the alarm selection screen with RESULT_CANCELED, so its caller sees a
 * canceled result.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.view.View;

class AlarmCancelListener implements View.OnClickListener {
	final AlarmSelection owner;
	AlarmCancelListener(AlarmSelection selection) {
		owner = selection;
	}

	@Override
	public void onClick(View v) {
		owner.setResult(Activity.RESULT_CANCELED);
		owner.finish();
	}
}
