package com.sollerix.android.calendar365;

import android.view.View;

class NoteToggleClickListener implements View.OnClickListener {
	final NoteEdit editor;

	NoteToggleClickListener(NoteEdit editor) {
		this.editor = editor;
	}

	public void onClick(View view) {
		// Flips priority (the star) between 0 and 1, then switches the editor into editable voice mode and
		// refreshes it.
		if (editor.priority == 0) {
			editor.priority = 1;
			editor.starIcon.setImageDrawable(editor.themeManager.getDrawable(R.drawable.ic_menu_star_selected));
		} else {
			editor.priority = 0;
			editor.starIcon.setImageDrawable(editor.themeManager.getDrawable(R.drawable.ic_menu_star_unselected));
		}
		editor.isEditable = true;
		editor.voiceMode = true;
		editor.updateEditMode();
	}
}
