package com.sollerix.android.calendar365.view;

import android.view.View;

/**
 * Tap on the detail (feed link) icon of a LinedEditText.
 */
public interface OnDetailClickListener {
	void onRssClick(View view);
}
