/*
 * Registered by MonthGridView's constructor; each theme change rebuilds that view through
 * setCalendar for its current month.
 */
package com.sollerix.android.calendar365.view;

import com.sollerix.android.calendar365.theme.ThemeObserver;

class ThemeRefreshListener extends ThemeObserver {
	final MonthGridView view;

	ThemeRefreshListener(MonthGridView view) {
		this.view = view;
	}

	@Override
	public void onThemeChanged() {
		view.setCalendar(view.currentMonth);
	}
}
