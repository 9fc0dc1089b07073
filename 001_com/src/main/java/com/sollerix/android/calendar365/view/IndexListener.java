/*
 * Callback that receives a newly selected index as one int.
 */
package com.sollerix.android.calendar365.view;

public interface IndexListener {
	public void onIndexSelected(int newIndex);
}
