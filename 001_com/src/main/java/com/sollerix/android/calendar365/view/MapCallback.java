package com.sollerix.android.calendar365.view;

import android.view.View;

/**
 * Tap on the location icon of a LinedEditText.
 */
public interface MapCallback {
	void onMapClick(View view);
}
