/*
 * Reads calendar data for widgets from the app's instance content provider. Each public method
 * builds a provider URI that ends in a time in epoch milliseconds, queries it, and closes the
 * cursor itself. getDayInstances turns rows into CalendarInfo objects through readInstances and
 * then drops rows whose display_type has bit 2 set. getMonthFlags reads (day, flag) rows into a
 * boolean array indexed by day.
 */
package com.sollerix.android.calendar365.widgets;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sollerix.android.calendar365.calendar.CalendarInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

 /**
 *
 *
 * Instances query class
 */
public class InstanceQuery {
	/**
	 * Taken from the context once in the constructor and used by both query methods.
	 */
	ContentResolver resolver;

	/**
	 * Constructor
	 * @param context the context
	 */
	public InstanceQuery(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * Read the instances from cursor
	 * @param cur the cursor
	 * @return a list of instances(CalendarInfo)
	 */
	private List readInstances(Cursor cur) {
		int content = cur.getColumnIndex("content");
		int displayType = cur.getColumnIndex("display_type");
		int className = cur.getColumnIndex("classname");
		int icon = cur.getColumnIndex("icon");
		int referenceId = cur.getColumnIndex("reference_id");
		int time = cur.getColumnIndex("time");
		int type = cur.getColumnIndex("type");
		int id = cur.getColumnIndex("_id");
		int rightIcon = cur.getColumnIndex("right_icon");
		int rightContent = cur.getColumnIndex("right_content");

		List data = new ArrayList();
		// An empty cursor makes moveToFirst fail and isAfterLast true, so the loop never runs and
		// an empty list is returned.
		for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
			CalendarInfo instance = new CalendarInfo();
			instance.setName(cur.getString(content));
			instance.setSortOrder(cur.getInt(displayType));
			instance.setNote(cur.getString(className));
			instance.setUrl(cur.getString(icon));
			// reference_id and _id are read as int and then widened to long.
			instance.setTimestamp((long) cur.getInt(referenceId));
			instance.setSummary(cur.getString(time));
			instance.setColorIndex(cur.getInt(type));
			instance.setId((long) cur.getInt(id));
			instance.setAccountName(cur.getString(rightIcon));
			instance.setAccountType(cur.getString(rightContent));
			data.add(instance);
		}

		return data;
	}
	
	
	/**
	 * Get instances on a day
	 * @param day the day
	 * @return a list of instances(CalendarInfo)
	 */
	public List getDayInstances(Calendar day) {
		List instances = new ArrayList();
		// A day whose getTimeInMillis is 1000 gives the path "/day/1000".
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.provider.instance/day/" + day.getTimeInMillis());
		Cursor cursor = resolver.query(uri, null, null, null, null);
		// If the query returns null, the empty list from the line above is returned as it is.
		if (cursor != null) {
			instances = readInstances(cursor);
			cursor.close();
		}

		if (!instances.isEmpty()) {
			List tasks = new ArrayList();

			for (int i = 0; i < instances.size(); i++) {
				// Bit 2 of display_type marks a row for removal: a value of 3 gives 3 & 2 = 2, so
				// the row is dropped, and 1 gives 0, so it is kept.
				if ((((CalendarInfo) instances.get(i)).getSortOrder() & 2) > 0)
					tasks.add(instances.get(i));
			}
			if (!tasks.isEmpty()) {
				instances.removeAll(tasks);
			}
		}
		return instances;
	}

	
	/**
	 * Get the flags of instances in a month
	 * @param time the month
	 * @return an array of flags indexed by day
	 */
	public boolean[] getMonthFlags(Calendar time) {
		// Has slots 0 to 42, so each "day" value from the provider must fall in that range.
		boolean[] flags = new boolean[42 + 1];
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.provider.instance/month/" + time.getTimeInMillis());
		Cursor cur = null;
		
		// An IllegalArgumentException leaves cur null, and the method then returns all-false
		// flags.
		try {
			cur = resolver.query(uri, null, null, null, null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		if (cur != null) {
			int day = cur.getColumnIndex("day");
			int flag = cur.getColumnIndex("flag");

			while (cur.moveToNext()) {
				// A flag is true only when the value is exactly 1. A later row for the same day
				// overwrites an earlier one.
				flags[cur.getInt(day)] = cur.getInt(flag) == 1;
			}
			cur.close();
		}
		return flags;
	}
}
