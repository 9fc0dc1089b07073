/*
 * Turns horizontal swipes on the detail screen into moves through the activity's holidays, which
 * are grouped by month in activity.months. The listener writes monthIndex and holidayIndex on the
 * activity directly and then asks the activity to redraw. In both directions a swipe wraps around
 * the month list and skips months that have no holidays.
 */
package com.sollerix.holiday.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import com.sollerix.holiday.model.MonthGroup;

public class DetailFlingListener implements GestureDetector.OnGestureListener{
	final DetailActivity activity;
	
	public DetailFlingListener(DetailActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
		// The distance is in density-independent units, so at density 2.0 a swipe must cover more
		// than 160 pixels. The velocity threshold is compared raw against the gesture's pixels per
		// second.
		final int FLING_MIN_DISTANCE = 80, FLING_MIN_VELOCITY = 30;
		// right to left swipe
		float density = activity.getResources().getDisplayMetrics().density;
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE * density
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			result = true;

			activity.holidayIndex++;
			// Past the last holiday of a month, this moves forward to the next month that has any,
			// wrapping from the last month to the first. At least one month must hold a holiday
			// for the loop to stop.
			if (activity.holidayIndex == ((MonthGroup) activity.months.get(
					activity.monthIndex)).getHolidays().size()) {
				activity.monthIndex = (activity.monthIndex + 1)
						% activity.months.size();
				while (((MonthGroup) activity.months.get(activity.monthIndex)).getHolidays()
						.size() == 0) {
					activity.monthIndex = (activity.monthIndex + 1)
							% activity.months.size();
				}
				activity.holidayIndex = 0;
			}

			activity.showNextHoliday();
		}// left to right swipe
		else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE * density
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			result = true;

			activity.holidayIndex--;
			// Before the first holiday of a month, this steps back to the nearest earlier month
			// with holidays, wrapping to the last month, and lands on that month's final holiday.
			if (activity.holidayIndex < 0) {
				activity.monthIndex--;
				if (activity.monthIndex < 0) {
					activity.monthIndex = activity.months.size() - 1;
				}
				while (((MonthGroup) activity.months.get(activity.monthIndex)).getHolidays()
						.size() == 0) {
					activity.monthIndex--;
					if (activity.monthIndex < 0) {
						activity.monthIndex = activity.months.size() - 1;
					}
				}

				activity.holidayIndex = ((MonthGroup) activity.months.get(
						activity.monthIndex)).getHolidays().size() - 1;
			}

			activity.showPreviousHoliday();
		}
		// True only when a swipe was recognised in either direction.
		return result;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
}
