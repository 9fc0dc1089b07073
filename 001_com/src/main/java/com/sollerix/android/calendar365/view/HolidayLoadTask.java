/*
 * Loads holiday marks for the month a MonthGridView shows, on a worker thread. The year to fetch
 * is the first execute parameter. doInBackground reads a cached map for the view's year from
 * internal storage, or asks the subscription API, and fills the view's dayMarks with each day's
 * status. onPostExecute writes a non-empty map back to that cache file and redraws the view.
 */
package com.sollerix.android.calendar365.view;

import android.os.AsyncTask;

import com.sollerix.android.calendar365.entities.HolidayModel;
import com.sollerix.android.calendar365.subscription.api.SubscriptionApi;
import com.sollerix.android.calendar365.subscription.model.CityLocator;
import com.sollerix.android.calendar365.util.FileObjectUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

class HolidayLoadTask extends AsyncTask {
	final MonthGridView calendarView;
	private SubscriptionApi fetcher = new SubscriptionApi();
	
	HolidayLoadTask(final MonthGridView calendarView) {
		super();
		this.calendarView = calendarView;
	}
	
	protected Map<String, HolidayModel> loadHolidays(final Integer... params) {
		Map<String, HolidayModel> holidayMap = null;
		
		final int year = params[0];
		final String filePath = CityLocator.getInternalFilePath("holiday_data_cache"+calendarView.currentMonth.get(Calendar.YEAR));
		final Object loadedObj = FileObjectUtil.readObject(filePath);
		
		// A cached map is used as it is. With no cache, a year more than one beyond the current
		// one is not fetched, so holidayMap stays null and every cell below is marked 0.
		if (loadedObj != null || year > Calendar.getInstance().get(Calendar.YEAR)+1) {
			holidayMap = (Map<String, HolidayModel>) loadedObj;
		} else {
			holidayMap = fetcher.listHolidays(calendarView.context, year);
		}
		
		final Calendar year_month_tmp = (Calendar) calendarView.currentMonth.clone();
		year_month_tmp.set(Calendar.DAY_OF_MONTH, 1);
		
		final SimpleDateFormat FORMAT5 = new SimpleDateFormat("yyyy-MM-dd");
		// A fresh array is made on each load. Cells from leadingDays through nextMonthStart
		// inclusive each take one date, starting at day 1 of currentMonth and matched by
		// yyyy-MM-dd key. Cells outside that range stay 0.
		calendarView.dayMarks = new int[52];
		
		for (int i = calendarView.leadingDays; i <= calendarView.nextMonthStart; ++i) {
			final String dateString = FORMAT5.format(year_month_tmp.getTime());
			final HolidayModel model = holidayMap != null ? holidayMap.get(dateString) : null;
			
			if (model != null) {
				calendarView.dayMarks[i] = model.getStatus();
			} else {
				calendarView.dayMarks[i] = 0;
			}
			
			year_month_tmp.add(Calendar.DAY_OF_MONTH, 1);
		}
		
		return holidayMap;
	}
	
	protected void showHolidays(final Map<String, HolidayModel> holidays) {
		super.onPostExecute(holidays);
		// A null or empty result leaves any existing cache file untouched.
		if (holidays!=null && holidays.size()>0) {
			final String fileName = "holiday_data_cache" + calendarView.currentMonth.get(Calendar.YEAR);
			FileObjectUtil.writeObject(
					holidays,
					CityLocator.getInternalFilePath(fileName));
		}

		calendarView.invalidate();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadHolidays((Integer[])params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		showHolidays((Map<String, HolidayModel>)result);
	}
}
