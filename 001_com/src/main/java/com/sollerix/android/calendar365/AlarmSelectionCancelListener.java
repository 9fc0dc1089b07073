/*
 * Cancel button for AlarmSelection. It sets RESULT_CANCELED before finishing, so the caller sees a
 * cancel and receives no alarms extra.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.view.View;

class AlarmSelectionCancelListener implements View.OnClickListener {
	final AlarmSelection selection;

	AlarmSelectionCancelListener(AlarmSelection selection) {
		this.selection = selection;
	}

	@Override
	public void onClick(View v) {
		selection.setResult(Activity.RESULT_CANCELED);
		selection.finish();
	}
}
