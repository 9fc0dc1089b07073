/*
 * Works out in the background whether the shown day is a holiday rest day or a make-up work day,
 * then sets a matching icon on the UI thread. Holiday data for a year is read from a serialized
 * map in an internal file, or else fetched through SubscriptionApi and written to that file.
 * doInBackground and onPostExecute delegate to the two helpers and share the target ImageView
 * through the icon field.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.sollerix.android.calendar365.entities.HolidayModel;
import com.sollerix.android.calendar365.subscription.api.SubscriptionApi;
import com.sollerix.android.calendar365.subscription.model.CityLocator;
import com.sollerix.android.calendar365.util.FileObjectUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

class HolidayIconLoadTask extends AsyncTask<ImageView, Integer, Integer> {
	ImageView icon;
	final CalendarDay calendarDay;
	private SubscriptionApi holidayCache = new SubscriptionApi();
		
	HolidayIconLoadTask(CalendarDay day) {
	  super();
	  calendarDay = day;
	}
    
	protected Integer loadHolidayType(ImageView... views) {
		// Only the first view passed to execute is used; keeping it in a field lets onPostExecute
		// reach it later.
		icon = views[0];
		// Map keys are dates formatted as year-month-day, so the lookup below formats currentDate
		// the same way.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// holiday data is cached per year in a file
		@SuppressWarnings("unchecked")
		Map<String, HolidayModel> serializedObject = (Map<String, HolidayModel>) FileObjectUtil
				.readObject(CityLocator.getInternalFilePath("holiday_data_cache" + calendarDay.currentDate.get(Calendar.YEAR)));
		if (serializedObject == null) {
			// A missing cache file is filled from listHolidays; an empty map is not cached. If that
			// returns null, the lookup below throws.
			serializedObject = holidayCache.listHolidays(calendarDay, calendarDay.year);
			if (serializedObject.size() > 0)
				FileObjectUtil.writeObject(
						serializedObject,
						CityLocator.getInternalFilePath("holiday_data_cache" + calendarDay.year));
		}
		HolidayModel model = serializedObject.get(format.format(calendarDay.currentDate.getTime()));

		// A day with no entry gives status 0, which leaves the icon unchanged.
		if (model != null) {
			return model.getStatus();
		} else {
			return 0;
		}
	}
	
	protected void showHolidayIcon(Integer status) {
		super.onPostExecute(status);
		// Status 2 shows the rest icon and 1 the work icon; any other value sets no drawable.
		if (status == 2) {
			icon.setImageDrawable(calendarDay.themeHelper.getDrawable(R.drawable.ic_holiday_rest));
		} else if (status == 1) {
			icon.setImageDrawable(calendarDay.themeHelper.getDrawable(R.drawable.ic_holiday_work));
		}		
	}
	
	@Override
	protected Integer doInBackground(ImageView... views) {
		return loadHolidayType(views);
	}
				
	@Override
	protected void onPostExecute(Integer type) {
		showHolidayIcon(type);
	}
	
}
