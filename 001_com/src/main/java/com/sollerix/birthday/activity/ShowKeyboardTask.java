/*
 * Asks the input method manager to show the soft keyboard for one EditText.
 * ImportRepeatAdapter.scheduleKeyboard runs it once from a Timer after a delay, so it runs on the
 * Timer's thread.
 */
package com.sollerix.birthday.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final ImportRepeatAdapter adapter;
	final EditText text;

	ShowKeyboardTask(ImportRepeatAdapter adapter, EditText text) {
		this.adapter = adapter;
		this.text = text;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) adapter.activity.getApplicationContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// If the system returns no input method manager, the task ends without showing anything.
		if (imm != null) {
			imm.showSoftInput(text, 0);
		}
	}
}
