/*
 * Places the note editor's cursor after the last character of its text, once the edit click
 * listener posts it after a delay.
 */
package com.sollerix.android.calendar365;

class CursorToEndRunnable implements Runnable {
	final NoteEditClickListener clickListener;
	CursorToEndRunnable(NoteEditClickListener clickListener) {
		this.clickListener = clickListener;
	}
	public void run() {
		clickListener.editor.contentEdit.setSelection(clickListener.editor.contentEdit.getText().length());
	}

}
