/*
 * Asks for confirmation before unbinding the "qz" binding, wiring QZUnbindOkListener and
 * QZUnbindCancelListener to the two buttons. When getLoginMode returns "qz", the click is ignored
 * and no dialog appears. The button labels are given as raw resource ids rather than R constants.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.view.View;

class QZUnbindClickListener implements View.OnClickListener {
	final CalendarAccountManager manager;

	QZUnbindClickListener(CalendarAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View arg0) {
		String loginMode = CalendarAccountManagerBefore.getLoginMode(manager);
		if (loginMode.equals("qz"))
			return;
		new AlertDialog.Builder(manager)
				.setTitle(R.string.dialog_title_confirmdelete)
				.setMessage(R.string.dialog_message_qzconfirmunbind)
				.setPositiveButton(2131165469, new QZUnbindOkListener(this))
				.setNegativeButton(2131165467, new QZUnbindCancelListener(this))
				.show();
	}
}
