package com.sollerix.birthday.logic;

import static org.junit.Assert.assertEquals;

import com.sollerix.birthday.model.Birthday;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The days-left count that the birthday list, the reminders and the calendar marks rest on. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayRulesTest {

	static Calendar at(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, day, 8, 59);
		return calendar;
	}

	static Birthday birthday(String type, int year, int month, int day) {
		Birthday birthday = new Birthday();
		birthday.setCalendarType(type);
		birthday.setYear(year);
		birthday.setMonth(month);
		birthday.setDay(day);
		return birthday;
	}

	@Test
	public void leapDayBirthdayWaitsForTheNextLeapYear() {
		// from 1 Feb 2027 to 29 Feb 2028, with the year of birth known or not
		assertEquals(393, new DaysUntilBirthday(at(2027, Calendar.FEBRUARY, 1),
				birthday("S", 2000, Calendar.FEBRUARY, 29)).daysUntil());
		assertEquals(393, new DaysUntilBirthday(at(2027, Calendar.FEBRUARY, 1),
				birthday("S", 0, Calendar.FEBRUARY, 29)).daysUntil());
		assertEquals(28, new DaysUntilBirthday(at(2028, Calendar.FEBRUARY, 1),
				birthday("S", 0, Calendar.FEBRUARY, 29)).daysUntil());
	}

	@Test
	public void lunarBirthdayComesAgainInItsLeapMonth() {
		// lunar 2025 repeats its sixth month: 6/10 fell on 4 July, the leap 6/10 falls on 3 August
		assertEquals(29, new DaysUntilBirthday(at(2025, Calendar.JULY, 5), birthday("L", 1990, 5, 10)).daysUntil());
	}
}
