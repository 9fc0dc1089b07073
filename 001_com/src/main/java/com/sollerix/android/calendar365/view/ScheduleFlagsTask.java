/*
 * Posted by MonthGridView.refresh; loads schedule flags, repaints, then clears lastLoadedMonth so
 * a later refresh reloads.
 */
package com.sollerix.android.calendar365.view;

class ScheduleFlagsTask implements Runnable {
	final MonthGridView view;

	ScheduleFlagsTask(MonthGridView view) {
		this.view = view;
	}

	@Override
	public synchronized void run() {
	    System.currentTimeMillis();
	    view.getScheduleFlags();
	    view.invalidate();
	    view.lastLoadedMonth = null;
	}
}
