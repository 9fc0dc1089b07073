package com.sollerix.android.calendar365.view;

import android.view.View;

/**
 * Tap on the voice icon of a LinedEditText.
 */
public interface OnVoiceClickListener {
	void onRecordClick(View view);
}
