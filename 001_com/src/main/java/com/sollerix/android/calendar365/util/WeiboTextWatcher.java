/*
 * Caps the edited text at 140 characters and shows how many characters remain.
 */
package com.sollerix.android.calendar365.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

final class WeiboTextWatcher implements TextWatcher {
	final EditText editText;
	final TextView countView;
	
	WeiboTextWatcher(EditText et, TextView cv) {
		editText = et;
		countView = cv;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Text over 140 is cut to its first 140 characters. setText fires this watcher again, and
		// that call updates the count. Because it then sees exactly 140, it moves the cursor to
		// the end, for example after pasting 200 characters.
		if (s.length() > 140) {
			editText.setText(s.toString().substring(0, 140));
		} else {
			countView.setText("您还可以输入" + (140 - s.length()) + "字");
			if (s.length() == 140) {
				editText.setSelection(editText.getText().length());
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}	
}
