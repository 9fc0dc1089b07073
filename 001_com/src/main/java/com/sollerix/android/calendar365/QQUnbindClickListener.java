/*
 * Asks for confirmation before unbinding the "qq" binding, wiring QQUnbindOkListener and
 * QQUnbindCancelListener to the two buttons. When getLoginMode returns "qq", the click is ignored
 * and no dialog appears. The button labels are given as raw resource ids rather than R constants.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.view.View;

class QQUnbindClickListener implements View.OnClickListener {
	final CalendarAccountManager manager;

	QQUnbindClickListener(CalendarAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View arg0) {
		String loginMode = CalendarAccountManagerBefore.getLoginMode(manager);
		if (loginMode.equals("qq"))
			return;
		new AlertDialog.Builder(manager)
				.setTitle(R.string.dialog_title_confirmdelete)
				.setMessage(R.string.dialog_message_qqconfirmunbind)
				.setPositiveButton(2131165469, new QQUnbindOkListener(this))
				.setNegativeButton(2131165467, new QQUnbindCancelListener(this))
				.show();
	}
}
