/*
 * Callback that receives the new year value after it changes.
 */
package com.sollerix.android.calendar365.view;

public interface YearListener {
	public void onYearChanged(int newYear);
}
