/*
 * Callback that receives a new minimum and maximum as one change.
 */
package com.sollerix.android.calendar365.view;

public interface RangeListener {
	public void onRangeChanged(int newMin, int newMax);
}
