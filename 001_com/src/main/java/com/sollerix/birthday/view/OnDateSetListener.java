package com.sollerix.birthday.view;

/**
 * Told each time a wheel of the picker settles on a new value. month is 0-based; atTime is when
 * the change happened, in epoch milliseconds.
 */
public interface OnDateSetListener {
	void onDateChanged(int year, int month, int day, long atTime);
}
