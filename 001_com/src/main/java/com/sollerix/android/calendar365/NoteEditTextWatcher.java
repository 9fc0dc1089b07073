package com.sollerix.android.calendar365;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing into an editable note switches the top buttons to submit and cancel, as the star and the
 * deadline picker do.
 */
class NoteEditTextWatcher implements TextWatcher {
	final NoteEdit editor;

	NoteEditTextWatcher(NoteEdit editor) {
		this.editor = editor;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (editor.isEditable && !editor.voiceMode) {
			editor.voiceMode = true;
			editor.updateEditMode();
		}
	}
}
