package com.sollerix.holiday.dao;

import com.sollerix.holiday.model.HolidayRecord;

import java.util.Comparator;

/**
 * Orders one day's holiday records by date, earliest first; returns 1 when the first is
 * strictly later, 0 when the dates are the same, otherwise -1.
 */
class HolidayDaySortComparator implements Comparator<HolidayRecord> {
	final HolidayDao dao;

	HolidayDaySortComparator(HolidayDao dao) {
		this.dao = dao;
	}

	public int compareByDate(final HolidayRecord date1,
			final HolidayRecord date2) {
		if(date1.getDate().after(date2.getDate())){

			return 1;
		}
		if(!date1.getDate().before(date2.getDate())){
			return 0;
		}
		return -1;
	}

	@Override
	public int compare(HolidayRecord object1, HolidayRecord object2) {
		HolidayRecord date1 = (HolidayRecord) object1;
		HolidayRecord date2 = (HolidayRecord) object2;

		return compareByDate(date1, date2);
	}
}
