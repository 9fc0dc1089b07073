package com.sollerix.android.calendar365;

import android.view.View;

import com.sollerix.android.calendar365.view.editor.MoreMenuDialog;

/**
 * Opens the more-menu anchored to the clicked view and fills its five slots with listeners held by
 * the editor before showing it.
 */
class ShowOptionsListener implements View.OnClickListener {

	ShowOptionsListener(ScheduleEdit scheduleEdit) {
		this.edit = scheduleEdit;
	}

	public void onClick(View view) {
		MoreMenuDialog dialog = new MoreMenuDialog(edit, view, 100);
		dialog.setFirstListener(edit.repeatSelectListener);
		dialog.setSecondListener(edit.dismissListener);
		dialog.setThirdListener(edit.confirmListener);
		dialog.setFourthListener(edit.cancelListener);
		dialog.setFifthListener(edit.showListener);
		// All five listeners are set before show, so none is missing when the menu first appears.
		dialog.show();
	}

	final ScheduleEdit edit;
}
