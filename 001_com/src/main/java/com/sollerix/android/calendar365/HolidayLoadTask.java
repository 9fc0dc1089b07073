package com.sollerix.android.calendar365;

import android.os.AsyncTask;

import com.sollerix.android.calendar365.entities.DayInfo;
import com.sollerix.android.calendar365.entities.HolidayModel;
import com.sollerix.android.calendar365.subscription.api.SubscriptionApi;
import com.sollerix.android.calendar365.subscription.model.CityLocator;
import com.sollerix.android.calendar365.util.FileObjectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Looks up the holiday status (2 rest day, 1 work day, 0 none) of every day in the index list in
 * the background and stores it as the day's index, which EventAdapter draws as an icon.
 */
class HolidayLoadTask extends AsyncTask<Void, Void, Map<String, Integer>> {
	final CalendarIndex calendarIndex;
	private SubscriptionApi holidayLoader = new SubscriptionApi();
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	HolidayLoadTask(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	protected Map<String, Integer> doInBackground(Void... params) {
		List days = new ArrayList(CalendarIndex.eventList);
		Map<String, Integer> statuses = new HashMap<String, Integer>();
		// One map per year, read from the file cache or fetched and cached, as in HolidayLoadTask2.
		Map<Integer, Map<String, HolidayModel>> years = new HashMap<Integer, Map<String, HolidayModel>>();
		for (Object o : days) {
			DayInfo day = (DayInfo) o;
			if (!years.containsKey(day.getYear())) {
				Map<String, HolidayModel> values = (Map<String, HolidayModel>) FileObjectUtil.readObject(
						CityLocator.getInternalFilePath("holiday_data_cache" + day.getYear()));
				if (values == null) {
					values = holidayLoader.listHolidays(calendarIndex, day.getYear());
					if (values != null && values.size() > 0)
						FileObjectUtil.writeObject(values,
								CityLocator.getInternalFilePath("holiday_data_cache" + day.getYear()));
				}
				years.put(day.getYear(), values);
			}
			Map<String, HolidayModel> values = years.get(day.getYear());
			String key = format.format(new Date(day.getTimeMillis()));
			HolidayModel model = values != null ? values.get(key) : null;
			statuses.put(key, model != null ? model.getStatus() : 0);
		}
		return statuses;
	}

	@Override
	protected void onPostExecute(Map<String, Integer> statuses) {
		for (Object o : CalendarIndex.eventList) {
			DayInfo day = (DayInfo) o;
			Integer status = statuses.get(format.format(new Date(day.getTimeMillis())));
			if (status != null)
				day.setIndex(status);
		}
		calendarIndex.eventAdapter.notifyDataSetChanged();
	}
}
