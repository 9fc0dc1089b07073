package com.sollerix.birthday.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.sollerix.birthday.model.BirthdayRecord;

/**
 * Shared by all name boxes of the duplicate list: writes the typed text into the record of the box
 * that has the focus (the activity's nameInput).
 */
class NameTextWatcher implements TextWatcher {
	final ImportRepeatAdapter adapter;

	NameTextWatcher(ImportRepeatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (adapter.activity.nameInput != null) {
			BirthdayRecord record = (BirthdayRecord) adapter.activity.nameInput.getTag();
			if (record != null) {
				record.name = adapter.activity.nameInput.getText().toString();
			}
		}
	}
}
