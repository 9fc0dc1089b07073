package com.sollerix.holiday.dao;

import com.sollerix.holiday.model.HolidayRecord;

import java.util.Comparator;

/**
 * Orders a year's holiday records by date, earliest first; returns 1 only when the first is
 * strictly later, -1 when it is strictly earlier, otherwise 0.
 */
class HolidayYearSortComparator implements Comparator<HolidayRecord> {
	final HolidayDao dao;

	HolidayYearSortComparator(HolidayDao dao) {
		this.dao = dao;
	}

	public int compareByDate(final HolidayRecord date1,
							 final HolidayRecord date2) {
		if(date1.getDate().after(date2.getDate())){

			return 1;
		}
		return date1.getDate().before(date2.getDate()) ? -1 : 0;
	}

	@Override
	public int compare(HolidayRecord object1, HolidayRecord object2) {
		HolidayRecord date1 = (HolidayRecord) object1;
		HolidayRecord date2 = (HolidayRecord) object2;

		return compareByDate(date1, date2);
	}
}
