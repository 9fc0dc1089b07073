/*
 * Asks for confirmation before deleting a calendar with a dialog. Its positive button hands the
 * choice to FinishOwnerDialogClick and its negative button to IgnoreDialogClick, both built around
 * this listener.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.app.AlertDialog;
import android.view.View;

import com.sollerix.android.calendar365.R;

class DeleteCalendarListener implements View.OnClickListener {
	final MultiCalendarWeiboFriends owner;
	DeleteCalendarListener(MultiCalendarWeiboFriends friends){
		owner = friends;
	}
	@Override
	public void onClick(View view) {
		new AlertDialog.Builder(owner).setTitle(
				R.string.share_delete_message)
				.setPositiveButton(R.string.ok, new FinishOwnerDialogClick(this))
				.setNegativeButton(R.string.cancel_btn, new IgnoreDialogClick(this))
				.show();
	}

}
