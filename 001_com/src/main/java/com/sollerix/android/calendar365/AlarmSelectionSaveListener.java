/*
 * Save button for AlarmSelection. It returns the selection's alarms field under the "alarms" extra
 * with RESULT_OK and then finishes; setResult has to precede finish for the caller to receive it.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AlarmSelectionSaveListener implements View.OnClickListener {
	final AlarmSelection selection;

	AlarmSelectionSaveListener(AlarmSelection selection) {
		this.selection = selection;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.putExtra("alarms", selection.alarms);
		selection.setResult(Activity.RESULT_OK, i);
		selection.finish();
	}
}
