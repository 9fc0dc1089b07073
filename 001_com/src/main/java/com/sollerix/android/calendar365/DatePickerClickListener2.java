/*
 * Opens a wheel date picker for the note's deadline in a title-less dialog. The picker starts at
 * the current deadline, or at today when the deadline is null or 0. A picked date goes to
 * DatePickerSetCallback, while the confirm action goes to DatePickerClearCallback, which clears
 * the deadline.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.view.View;

import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

import java.util.Calendar;

class DatePickerClickListener2 implements View.OnClickListener {
	final NoteEdit editor;

	DatePickerClickListener2(NoteEdit editor) {
		this.editor = editor;
	}

	public void onClick(View view) {
		Calendar calendar = Calendar.getInstance();
		if ((editor.deadline != null) && (editor.deadline.getTime() != 0L)) {
			calendar.setTime(editor.deadline);
		}
		WheelDatePicker picker = new WheelDatePicker(editor, false, 
				1, calendar.get(1), calendar.get(2), calendar.get(5), -1, -1);
		picker.setTitle(editor.getString(R.string.dialog_deadline_date_title)).setOnConfirmListener(new DatePickerClearCallback(this));
		picker.setOnDateChangedListener(new DatePickerSetCallback(this));
		Dialog dialog = new Dialog(editor);
		dialog.requestWindowFeature(1);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(picker.createView());
		picker.attachDialog(dialog);
		dialog.show();
		// Opening the picker also switches the editor into editable voice mode, the state that
		// NoteSaveClickListener needs before it will save.
		editor.isEditable = true;
		editor.voiceMode = true;
		editor.updateEditMode();
	}
}
