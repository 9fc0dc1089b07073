/*
 * Callback that receives the new month value after it changes.
 */
package com.sollerix.android.calendar365.view;

public interface MonthListener {
	public void onMonthChanged(int newMonth);
}
