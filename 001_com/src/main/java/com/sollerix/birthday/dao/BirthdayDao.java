/*
 * Reads and writes birthday rows through a content provider at one fixed URI, turning each row
 * into a Birthday and back. Months are stored 1-based and held 0-based, so every write adds one
 * and every read subtracts one. The count and date queries and queryUnsyncedBirthdays drop rows
 * whose syncstate is "d" in any case; queryBirthdayById and deleteAll do not filter.
 * setSyncStateForAll and clearSyncState write the syncstate flag that hasUnsyncedBirthdays checks.
 */
package com.sollerix.birthday.dao;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.birthday.model.Birthday;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class BirthdayDao {

	private Context context;
	/**
	 * Set in the constructor; most methods fetch it again from context only if it is null, while
	 * insertBirthday and updateBirthday use their own local resolver.
	 */
	ContentResolver resolver;
	
	public BirthdayDao(Context context) {
		super();
		this.context = context;
		resolver = context.getContentResolver();
	}

	/**
	 * Fills the list with one Birthday per row, starting from the first row whatever the cursor's
	 * position. getColumnIndexOrThrow throws IllegalArgumentException if any of the sixteen
	 * columns is absent, so the callers query with a null projection. An empty cursor adds
	 * nothing, because moveToFirst leaves it after the last row. The caller closes the cursor.
	 */
	private void readBirthdays(Cursor c, List birthdays) {
		int rowid = c.getColumnIndexOrThrow("_id");
		int uuid = c.getColumnIndexOrThrow("uuid");
		int name = c.getColumnIndexOrThrow("name");
		int birthdaytime = c.getColumnIndexOrThrow("birthdaytime");
		int islunar = c.getColumnIndexOrThrow("islunar");
		int note = c.getColumnIndexOrThrow("note");
		int syncstate = c.getColumnIndexOrThrow("syncstate");		
		int created = c.getColumnIndexOrThrow("created");
		int modified = c.getColumnIndexOrThrow("modified");
		int isignoreyear = c.getColumnIndexOrThrow("isignoreyear");
		int ownerid = c.getColumnIndexOrThrow("ownerid");		
		int mobile = c.getColumnIndexOrThrow("mobile");
		int sex = c.getColumnIndexOrThrow("sex");
		int year = c.getColumnIndexOrThrow("year");
		int month = c.getColumnIndexOrThrow("month");
		int day = c.getColumnIndexOrThrow("day");	
		c.moveToFirst();
		while (true) {
			if (c.isAfterLast()) break;
			Birthday item = new Birthday();
			item.setId(c.getLong(rowid));
			item.setUuid(c.getString(uuid));
			item.setName(c.getString(name));
			item.setBirthdayTime(new Date(c.getLong(birthdaytime)));
			item.setIsLunar(c.getString(islunar));
			item.setNote(c.getString(note));
			item.setSyncState(c.getString(syncstate));
			item.setCreated(new Date(c.getLong(created)));
			item.setModified(new Date(c.getLong(modified)));
			item.setIgnoreYear(c.getInt(isignoreyear));
			// ownerid is read as a 32-bit int and then widened, so only values within int range
			// come back unchanged.
			item.setOwnerId((long) c.getInt(ownerid));
			item.setMobile(c.getString(mobile));
			item.setSex(c.getInt(sex));
			item.setYear(c.getInt(year));
			// months are stored 1-based, kept 0-based in memory
			item.setMonth(c.getInt(month)-1);
			item.setDay(c.getInt(day));
			birthdays.add(item);
			c.moveToNext();
		}
	}
	
	/**
	 * Counts rows with this exact name, year, 0-based month and day whose islunar equals lunar
	 * ignoring case and whose syncstate is not "d". Apostrophes are stripped before the name is
	 * quoted. For example, "O'Hara" with month 4 builds "name = 'OHara' ... month=5". lunar must
	 * be non-null because it is upper-cased first.
	 */
	public int countBirthdays(String name, int year, int month, int day, String lunar) {
		lunar=lunar.toUpperCase();
		if (resolver == null) resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday");
		String where = "name = '" + name.replaceAll("'", "") 
				+ "' and year=" + year
				+ " and month=" + (month + 1)
				+ " and day=" + day
				+ " and LOWER("
				+ "syncstate) <> 'd' and UPPER(" 
				+ "islunar) = '" + lunar + "'";
		Cursor cursor = resolver.query(uri, null, where, null, null);
		int count = (cursor != null) ? cursor.getCount() : 0;
		cursor.close();
		return count;
	}
	
	/**
	 * Converts Dates to epoch milliseconds and the month to 1-based, so birthdayTime, created and
	 * modified must be non-null. The returned value is the path of the provider's result Uri
	 * parsed as a long. That path must be the bare number, or Long.parseLong throws
	 * NumberFormatException.
	 */
	public long insertBirthday(Birthday b) {	
		String time = "content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday";
		ContentValues values = new ContentValues();
		values.put("uuid", b.getUuid());
		values.put("name", b.getName());
		values.put("birthdaytime", b.getBirthdayTime().getTime());
		values.put("islunar", b.getIsLunar());
		values.put("note", b.getNote());
		values.put("syncstate", b.getSyncState());
		values.put("created", b.getCreated().getTime());
		values.put("modified", b.getModified().getTime());
		values.put("isignoreyear", b.getIgnoreYear());
		values.put("ownerid", b.getOwnerId());	
		values.put("mobile", b.getMobile());
		values.put("sex", b.getSex());
		values.put("year", b.getYear());
		values.put("month", b.getMonth()+1);
		values.put("day", b.getDay());
		ContentResolver resolver = context.getContentResolver();
		Uri uri = resolver.insert(Uri.parse(time), values);
		return Long.parseLong(uri.getPath());
	}

	/**
	 * Maps the row with this _id the same way readBirthdays does, or returns null when none
	 * matches. Only the first row is read, and the cursor is closed on both branches.
	 */
	public Birthday queryBirthdayById(long id) {
		Birthday birthday=null;
		if (resolver == null) resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday");
		String where = "_id = " + id;
		Cursor cursor = resolver.query(uri, null, where, null, null);
		if(cursor.getCount()==0){
			cursor.close();
		}else{
			cursor.moveToFirst();
			int rowid = cursor.getColumnIndexOrThrow("_id");
			int uuid = cursor.getColumnIndexOrThrow("uuid");
			int name = cursor.getColumnIndexOrThrow("name");
			int birthdaytime = cursor.getColumnIndexOrThrow("birthdaytime");
			int islunar = cursor.getColumnIndexOrThrow("islunar");
			int note = cursor.getColumnIndexOrThrow("note");
			int syncstate = cursor.getColumnIndexOrThrow("syncstate");		
			int created = cursor.getColumnIndexOrThrow("created");
			int modified = cursor.getColumnIndexOrThrow("modified");
			int isignoreyear = cursor.getColumnIndexOrThrow("isignoreyear");
			int ownerid = cursor.getColumnIndexOrThrow("ownerid");
			int mobile = cursor.getColumnIndexOrThrow("mobile");
			int sex = cursor.getColumnIndexOrThrow("sex");
			int year = cursor.getColumnIndexOrThrow("year");
			int month = cursor.getColumnIndexOrThrow("month");
			int day = cursor.getColumnIndexOrThrow("day");
			birthday = new Birthday();
			birthday.setId(cursor.getLong(rowid));
			birthday.setUuid(cursor.getString(uuid));
			birthday.setName(cursor.getString(name));
			birthday.setBirthdayTime(new Date(cursor.getLong(birthdaytime)));
			birthday.setIsLunar(cursor.getString(islunar));
			birthday.setNote(cursor.getString(note));
			birthday.setSyncState(cursor.getString(syncstate));
			birthday.setCreated(new Date(cursor.getLong(created)));
			birthday.setModified(new Date(cursor.getLong(modified)));
			birthday.setIgnoreYear(cursor.getInt(isignoreyear));
			birthday.setOwnerId((long) cursor.getInt(ownerid));	
			birthday.setMobile(cursor.getString(mobile));
			birthday.setSex(cursor.getInt(sex));
			birthday.setYear(cursor.getInt(year));
			birthday.setMonth(cursor.getInt(month)-1);
			birthday.setDay(cursor.getInt(day));
			cursor.close();
		}	
		return birthday;
	}

	
	/**
	 * Matches birthdays falling on this day in either calendar, ignoring the year. 'S' rows use
	 * the date's Gregorian month and day, and 'L' rows use the month and day of the LunarDate
	 * built from the same date. For a Calendar.MONTH of 2 (March), the solar branch tests month =
	 * 3.
	 */
	public List queryBirthdaysOn(Calendar date) {
		List birthdays = new ArrayList();
		int month = date.get(Calendar.MONTH) + 1;
		int day = date.get(Calendar.DAY_OF_MONTH);
		LunarDate ld = new LunarDate(date);
		// The lunar month gets the same +1 as Calendar.MONTH, so both branches compare against the
		// 1-based column.
		int monthly = ld.getMonth() + 1;
		int dayly = ld.getDay();
		if (resolver == null) resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday");
		String where = "( (month = " + month
				+ " and day = " + day
				+ " and UPPER(islunar) = 'S') or  "
				+ " (month = " + monthly
				+ " and day = " + dayly
				+ " and UPPER(islunar) = 'L') ) "
				+ "and LOWER(syncstate) <> 'd' ";
		Cursor cursor = resolver.query(uri, null, where, null, null);
		if (cursor != null) {
			readBirthdays(cursor, birthdays);
			cursor.close();
		}
		return birthdays;
	}
	
	/**
	 * Returns live birthdays whose month and day lie inclusively between start and end, in
	 * Gregorian terms for 'S' rows and lunar terms for 'L' rows; years are ignored. Start Mar 5
	 * and end Apr 10 give (month 3 and day >= 5, or month > 3) and (month 4 and day <= 10, or
	 * month < 4), covering Mar 5–31 and Apr 1–10. Because the bounds are joined with and, start
	 * must not come after end in month/day order.
	 */
	public List queryBirthdaysBetween(Calendar start, Calendar end) {
		List birthdays = new ArrayList();
		int month1 = start.get(Calendar.MONTH) + 1;
		int day1 = start.get(Calendar.DAY_OF_MONTH);
		int month2 = end.get(Calendar.MONTH) + 1;
		int day2 = end.get(Calendar.DAY_OF_MONTH);
		LunarDate ld1 = new LunarDate(start);
		int monthly1 = ld1.getMonth() + 1;
		int dayly1 = ld1.getDay();
		LunarDate ld2 = new LunarDate(end);
		int monthly2 = ld2.getMonth() + 1;
		int dayly2 = ld2.getDay();
		if (resolver == null) resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday");
		String where = "( ( (("
				+ "month = " + month1
				+ " and day >= " + day1 
				+ ") or (month > " + month1 + ")) and "
				+ "    ((month = " + month2
				+ " and day <= " + day2
				+ ") or (month < " + month2 
				+ ")) and UPPER(islunar) = 'S' ) or  "
				+ " ( ((month = " + monthly1
				+ " and day >= " + dayly1
				+ ") or (month>" + monthly1+ ")) and "
				+ "    ((month = " + monthly2
				+ " and day <= " + dayly2
				+ ") or (month < " + monthly2
				+ ")) and UPPER(islunar) = 'L') ) "
				+ "and LOWER(syncstate) <> 'd' ";
		Cursor cursor = resolver.query(uri, null, where, null, null);
		if (cursor != null) {
			readBirthdays(cursor, birthdays);
			cursor.close();
		}
		return birthdays;
	}
	 
	/**
	 * No selection is passed, so rows whose syncstate is "d" are deleted too.
	 */
	public void deleteAll() {
		if (resolver == null) resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday");
		resolver.delete(uri, null, null);
	}

	/**
	 * A null values object does nothing. The values are written as given, so a month put here is
	 * not shifted to 1-based.
	 */
	public void updateById(long id, ContentValues values) {
		if (values != null) {
			if (resolver == null) resolver = context.getContentResolver();
			Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday");
			String where = "_id = " + id;
			resolver.update(uri, values, where, null);				
		}
	}

	/**
	 * id is placed into the selection text as is, so it must be a numeric _id.
	 */
	public void deleteBirthday(String id) {
		if (resolver == null) resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday");
		String selection = "_id = " + id ;
		resolver.delete(uri, selection, null);	
	}
	
	/**
	 * Writes the given syncstate and ownerId to every row, deleted or not, as one update operation
	 * per _id sent in a single applyBatch call. RemoteException and OperationApplicationException
	 * are printed and not rethrown, so the caller gets no signal of failure. The cursor is closed
	 * either way.
	 */
	public void setSyncStateForAll(String syncstate, long ownerId) {
		if (resolver == null) resolver = context.getContentResolver();		
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday");
		String[] projection = new String[]{"_id"};
		Cursor cursor = resolver.query(uri, projection, null, null, null);
		if (cursor != null) {
			ContentValues values = new ContentValues();
			values.put("syncstate", syncstate);
			values.put("ownerid", ownerId);
			ArrayList ops = new ArrayList();
			while (cursor.moveToNext()) {
				// every row gets a fresh uuid
				values.put("uuid", UUID.randomUUID().toString());
				ops.add(ContentProviderOperation.newUpdate(uri)
						.withValues(values)
						.withSelection("_id = " + cursor.getLong(0), null)
						.build());
			}
			try {
				int results = resolver.applyBatch("com.sollerix.android.calendar365.birthday.provider.database", ops).length;
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}
			cursor.close();
		}
	}
	
	/**
	 * Returns every row whose syncstate is not "d" in any case. The list is empty when nothing
	 * matches or no cursor comes back.
	 */
	public List queryUnsyncedBirthdays() {
		List birthdays = new ArrayList();
		if (resolver == null) resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday");
		String selection = "LOWER(syncstate) <> 'd' ";
		Cursor cursor = resolver.query(uri, null, selection, null, null);
		if (cursor != null) {
			readBirthdays(cursor, birthdays);
			cursor.close();
		}
		return birthdays;
	}
	
	/**
	 * uuid and created are not written, so they keep their stored values. The month is shifted to
	 * 1-based as in insertBirthday, and birthdayTime and modified must be non-null.
	 */
	public void updateBirthday(Birthday b) {
		ContentValues values = new ContentValues();
		values.put("name", b.getName());
		values.put("birthdaytime", b.getBirthdayTime().getTime());
		values.put("islunar", b.getIsLunar());
		values.put("note", b.getNote());
		values.put("modified", b.getModified().getTime());
		values.put("isignoreyear", b.getIgnoreYear());
		values.put("ownerid", b.getOwnerId());
		values.put("syncstate", b.getSyncState());
		values.put("mobile", b.getMobile());
		values.put("sex", b.getSex());
		values.put("year", b.getYear());
		values.put("month", (b.getMonth()+1));
		values.put("day", b.getDay());
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday");
		resolver.update(uri, values, "_id = " + b.getId(), null);
	}

	/**
	 * Sets syncstate to an empty string, which hasUnsyncedBirthdays no longer counts.
	 */
	public void clearSyncState(String bId) {
		if (resolver == null) resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday");
		String where = "_id = " + bId;
		ContentValues values = new ContentValues();
		values.put("syncstate", "");
		resolver.update(uri, values, where, null);
	}

	/**
	 * True when any row has a syncstate that is neither empty nor NULL, including rows marked "d".
	 * The count is only compared with zero, so one returned row is enough.
	 */
	public boolean hasUnsyncedBirthdays() {
		if (resolver == null) resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday");
		String selection = "syncstate != '' AND "
				+ "syncstate NOT NULL LIMIT 1";
		Cursor cursor = resolver.query(uri, null, selection, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}
	
}
