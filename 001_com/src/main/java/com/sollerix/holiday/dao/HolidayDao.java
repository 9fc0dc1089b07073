/*
 * Reads and updates holiday categories and holiday rows through one content provider, using the
 * Context's ContentResolver. The standard_category table lists the categories, and each category's
 * db value, kept as the item's title, names that category's own "_holiday" and "_description"
 * tables. The year and day queries first list the downloaded categories through getAllCategories,
 * then query each category's holiday table over a half-open millisecond window, map the rows to
 * HolidayRecord and sort them by date with a comparator. The update methods write the show and
 * download flags that the read methods later filter on.
 */
package com.sollerix.holiday.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sollerix.holiday.model.HolidayItem;
import com.sollerix.holiday.model.HolidayRecord;
import com.sollerix.holiday.model.HolidayType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Holds no state besides the Context; each query method opens, reads and closes its own cursor, so
 * the methods can be called in any order.
 */
public class HolidayDao {
	private Context context;

	public HolidayDao(Context context) {
		this.context = context;
	}

	/**
	 * Returns every category row in id order, whatever its download flag, without the date or note
	 * fields.
	 */
	public List<HolidayItem> getCategories() {
		List<HolidayItem> categories = new ArrayList<HolidayItem>();

		Uri uri = Uri.parse("content://com.sollerix.holiday.provider.database/name/standard_category");
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, "id ASC");
		if (cursor != null) {
			// getColumnIndexOrThrow throws IllegalArgumentException if the provider's table lacks
			// the column, so a renamed column fails here rather than yielding empty fields.
			int categoryIdIndex = cursor.getColumnIndexOrThrow("id");
			int categoryNameIndex = cursor.getColumnIndexOrThrow("name");
			int categoryShowIndex = cursor.getColumnIndexOrThrow("show");
			// The "db" value becomes the title, and the other methods join it with "_holiday" or
			// "_description" to build table URIs.
			int categoryLableIndex = cursor.getColumnIndexOrThrow("db");
			// On an empty cursor moveToFirst returns false and isAfterLast is true, so the loop is
			// skipped and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				HolidayItem item = new HolidayItem();
				item.setId(cursor.getLong(categoryIdIndex));
				item.setName(cursor.getString(categoryNameIndex));
				// Any positive show value counts as selected; zero or a negative value does not.
				item.setSelected(cursor.getInt(categoryShowIndex) > 0);
				item.setTitle(cursor.getString(categoryLableIndex));
				categories.add(item);
				cursor.moveToNext();

			}

			cursor.close();
		}

		return categories;
	}

	// Only categories that have been downloaded
	public List<HolidayItem> getAllCategories() {
		// Same read as getCategories, but it also loads the "lable" column into the item's date
		// and skips rows whose download value is not positive.
		List<HolidayItem> categories = new ArrayList<HolidayItem>();

		Uri uri = Uri.parse("content://com.sollerix.holiday.provider.database/name/standard_category");
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, "id ASC");
		if (cursor != null) {
			int categoryIdIndex = cursor.getColumnIndexOrThrow("id");
			int categoryNameIndex = cursor.getColumnIndexOrThrow("name");
			int categoryShowIndex = cursor.getColumnIndexOrThrow("show");
			int categoryLableIndex = cursor.getColumnIndexOrThrow("db");
			int categoryDateIndex = cursor.getColumnIndexOrThrow("lable");
			int categoryDownloadIndex = cursor.getColumnIndexOrThrow("download");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Keeps only rows with download greater than zero; getNotDownloadedCategories
				// takes those equal to zero, so a negative value lands in neither list.
				if(cursor.getInt(categoryDownloadIndex)>0){
					HolidayItem item = new HolidayItem();
					item.setId(cursor.getLong(categoryIdIndex));
					item.setName(cursor.getString(categoryNameIndex));
					item.setSelected(cursor.getInt(categoryShowIndex) > 0);
					item.setDate(cursor.getString(categoryDateIndex));
					item.setTitle(cursor.getString(categoryLableIndex));
					categories.add(item);
				}
				cursor.moveToNext();
			}
			cursor.close();
		}

		return categories;
	}

	/**
	 * Returns null only when the provider gives no cursor; otherwise it fills the item from the
	 * first matching row.
	 */
	public HolidayItem getCategoryById(long id) {
		HolidayItem item = null;
		Uri uri = Uri.parse("content://com.sollerix.holiday.provider.database/name/standard_category");
		Cursor cursor = context.getContentResolver().query(uri, null,
				"id = " + id, null, "id ASC");
		if (cursor != null) {
			item = new HolidayItem();
			int categoryIdIndex = cursor.getColumnIndexOrThrow("id");
			int categoryNameIndex = cursor.getColumnIndexOrThrow("name");
			int categoryShowIndex = cursor.getColumnIndexOrThrow("show");
			int categoryLableIndex = cursor.getColumnIndexOrThrow("db");
			int categoryNoteIndex = cursor.getColumnIndexOrThrow("db_url");
			int categoryDateIndex = cursor.getColumnIndexOrThrow("lable");
			int categoryDownloadIndex = cursor
					.getColumnIndexOrThrow("download");
			cursor.moveToFirst();
			item.setId(cursor.getLong(categoryIdIndex));
			item.setName(cursor.getString(categoryNameIndex));
			item.setSelected(cursor.getInt(categoryShowIndex) > 0);
			item.setTitle(cursor.getString(categoryLableIndex));
			item.setNote(cursor.getString(categoryNoteIndex));
			item.setDate(cursor.getString(categoryDateIndex));
			// The hidden flag is filled from the download column, so a downloaded category reads
			// back as hidden true.
			item.setHidden(cursor.getInt(categoryDownloadIndex) > 0);		
			cursor.close();
		}
		
		return item;
	}

	// Looks up the holiday's description id in the category's holiday table,
	// then reads that description from the category's description table
	public HolidayType getDescription(long categoryId, long descriptionId) {
		HolidayType item = null;
		// The category lookup must succeed first, because its title supplies the table names for
		// both queries below.
		HolidayItem category = getCategoryById(categoryId);
		String categoryTitle = category.getTitle();
		Uri uri = Uri.parse("content://com.sollerix.holiday.provider.database/name/" + categoryTitle + "_holiday");
		Cursor cursor = context.getContentResolver().query(uri, null,
				"id = " + descriptionId, null,
				"id ASC");
		if (cursor != null) {
			int holidayDescIndex = cursor
					.getColumnIndexOrThrow("desc_id");
			cursor.moveToFirst();

			// The desc_id of the first holiday row with the given id is the key used in the
			// description table.
			long descriptionholidayId = cursor.getLong(holidayDescIndex);
			cursor.close();

			Uri uri2 = Uri.parse("content://com.sollerix.holiday.provider.database/name/"
					+ categoryTitle + "_description");
			Cursor cursor2 = context.getContentResolver()
					.query(uri2,
							null,
							"id = " + descriptionholidayId,
							null, "id ASC");
			if (cursor2 != null) {

				int descIdIndex = cursor2
						.getColumnIndexOrThrow("id");
				int descUrlIndex = cursor2
						.getColumnIndexOrThrow("url");
				int descTitleIndex = cursor2.getColumnIndexOrThrow("desc");

				cursor2.moveToFirst();
				item = new HolidayType();
				item.setId(cursor2.getLong(descIdIndex));
				// The description table's url column fills the description field and its desc
				// column fills the name.
				item.setDescription(cursor2.getString(descUrlIndex));
				item.setName(cursor2.getString(descTitleIndex));
				cursor2.close();
			}
		}
		
		// Stays null when either cursor is null.
		return item;
	}

	// categoryferred is a 1-based position in the downloaded categories
	public List<HolidayRecord> getYearHolidays(int categoryferred) {
		// Moves today's Calendar back to local midnight at the start of 1 January of the current
		// year, giving the inclusive lower bound.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.MONTH, Calendar.JANUARY);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long begin = c.getTimeInMillis();
		// End is 1 January of the next year at 00:00:00.000, so the "time <" bound keeps 31
		// December.
		c.add(Calendar.YEAR, 1);
		long end = c.getTimeInMillis();

		List<HolidayRecord> yearHolidays = new ArrayList<HolidayRecord>();
		List<HolidayItem> categories = this.getAllCategories();
		// The argument counts from 1 over getAllCategories' downloaded list in id order: 1 selects
		// the first downloaded category, and a value of 0 or above the list size makes get throw
		// IndexOutOfBoundsException.
		HolidayItem category = categories.get(categoryferred-1);
		String categoryTitle = category.getTitle();
		Uri uri = Uri.parse("content://com.sollerix.holiday.provider.database/name/" + categoryTitle + "_holiday");


		// The time column is compared in epoch milliseconds, the same unit that is later wrapped
		// in a Date.
		Cursor cursor = context.getContentResolver().query(uri, null,
				"time >= " + begin + " and time <"
						 + end, null, "id ASC");
		if (cursor != null) {
			int holidayIdIndex = cursor
					.getColumnIndexOrThrow("id");
			int holidayNameIndex = cursor
					.getColumnIndexOrThrow("name");
			int holidayCategoryIndex = cursor
					.getColumnIndexOrThrow("cat_id");
			int holidayDescIndex = cursor
					.getColumnIndexOrThrow("desc_id");
			int holidayDateIndex = cursor
					.getColumnIndexOrThrow("time");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				HolidayRecord holiday = new HolidayRecord();
				holiday.setId(cursor.getLong(holidayIdIndex));
				holiday.setName(cursor.getString(holidayNameIndex));
				// The row's cat_id goes into the begin-time field and its desc_id into the
				// end-time field, so readers of those fields get these ids.
				holiday.setBeginTime(cursor.getLong(holidayCategoryIndex));
				holiday.setEndTime(cursor.getLong(holidayDescIndex));
				long date = cursor.getLong(holidayDateIndex);
				holiday.setDate(new Date(date));
				yearHolidays.add(holiday);
				cursor.moveToNext();
			}
			cursor.close();

			// Sorts only when a cursor was returned; a null cursor gives an empty list.
			Collections.sort(yearHolidays, new HolidaySortComparator(HolidayDao.this));
		}
		return yearHolidays;
	}

	/**
	 * Collects the current year's holidays from every downloaded category, shown or not, over the
	 * same January-to-January window as getYearHolidays.
	 */
	public List<HolidayRecord> getCurrentYearHolidays() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.MONTH, Calendar.JANUARY);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long begin = c.getTimeInMillis();
		c.add(Calendar.YEAR, 1);
		long end = c.getTimeInMillis();

		List<HolidayRecord> yearHolidays = new ArrayList<HolidayRecord>();
		List<HolidayItem> categories = this.getAllCategories();
		// Categories are visited in id order and their rows appended, so the list is grouped by
		// category until the final sort.
		for (int i = 0; i < categories.size(); i++) {
			HolidayItem category = categories.get(i);
			String categoryTitle = category.getTitle();
			Uri uri = Uri.parse("content://com.sollerix.holiday.provider.database/name/" + categoryTitle + "_holiday");
			Cursor cursor = context.getContentResolver().query(uri, null,
					"time >= " + begin + " and time <" + end, null,
					"id ASC");
			// A null cursor ends the method at once, returning the records gathered from earlier
			// categories without the sort below.
			if (cursor == null) {
				return yearHolidays;
			}
			int holidayIdIndex = cursor
					.getColumnIndexOrThrow("id");
			int holidayNameIndex = cursor
					.getColumnIndexOrThrow("name");
			int holidayCategoryIndex = cursor
					.getColumnIndexOrThrow("cat_id");
			int holidayDescIndex = cursor
					.getColumnIndexOrThrow("desc_id");
			int holidayDateIndex = cursor
					.getColumnIndexOrThrow("time");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				HolidayRecord holiday = new HolidayRecord();
				holiday.setId(cursor.getLong(holidayIdIndex));
				holiday.setName(cursor.getString(holidayNameIndex));
				holiday.setBeginTime(cursor.getLong(holidayCategoryIndex));
				holiday.setEndTime(cursor.getInt(holidayDescIndex));
				long date = cursor.getLong(holidayDateIndex);
				holiday.setDate(new Date(date));
				yearHolidays.add(holiday);
				cursor.moveToNext();
			}
			cursor.close();
		}
		// The comparator orders by date only, so holidays on the same instant have no defined
		// relative order beyond what the sort keeps.
		Collections.sort(yearHolidays, new HolidayYearSortComparator(HolidayDao.this));
		return yearHolidays;
	}

	// Holidays of the shown categories that fall on the given day
	public List<HolidayRecord> getHolidaysOnDate(Date date) {


		// Holds the day's holidays from the shown categories, despite the variable name.
		List<HolidayRecord> yearHolidays = new ArrayList<HolidayRecord>();

		Calendar c = Calendar.getInstance();
		// Only the calendar day of the given date matters; the time of day is cleared below to get
		// the inclusive lower bound.
		c.setTime((Date) date.clone());
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long begin = c.getTimeInMillis();
		// End is the next day's local midnight, so days of 23 or 25 hours are covered whole.
		c.add(Calendar.DAY_OF_MONTH, 1);
		long end = c.getTimeInMillis();
		List<HolidayItem> categories = this.getAllCategories();

		for (int i = 0; i < categories.size(); i++) {
			// Unlike the year queries, only categories whose show flag is positive are searched.
			if (categories.get(i).isSelected()) {
				Uri uri = Uri.parse("content://com.sollerix.holiday.provider.database/name/"
						+ categories.get(i).getTitle() + "_holiday");
				Cursor cursor = context.getContentResolver().query(uri, null,
						"time >= " + begin + " and time <"
								+ end, null, "id ASC");
				if (cursor != null) {
					int holidayIdIndex = cursor
							.getColumnIndexOrThrow("id");
					int holidayNameIndex = cursor
							.getColumnIndexOrThrow("name");
					int holidayCategoryIndex = cursor
							.getColumnIndexOrThrow("cat_id");
					int holidayDescIndex = cursor
							.getColumnIndexOrThrow("desc_id");
					int holidayDateIndex = cursor
							.getColumnIndexOrThrow("time");
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						HolidayRecord holiday = new HolidayRecord();
						holiday.setId(cursor.getLong(holidayIdIndex));
						holiday.setName(cursor.getString(holidayNameIndex));
						holiday.setBeginTime(cursor.getLong(holidayCategoryIndex));
						holiday.setEndTime(cursor.getInt(holidayDescIndex));
                        long holidaryDate = cursor.getLong(holidayDateIndex);
						holiday.setDate(new Date(holidaryDate));
						yearHolidays.add(holiday);
						cursor.moveToNext();
					}
					cursor.close();
				} else {
					// A null cursor for any shown category returns what has been collected so far,
					// unsorted.
					return yearHolidays;
				}
			}
		}

		// Sorts the combined rows of all shown categories by date, earliest first.
		Collections.sort(yearHolidays, new HolidayDaySortComparator(
				HolidayDao.this));

		return yearHolidays;
	}

	/**
	 * Writes the given columns to the category row with this id; a null ContentValues does
	 * nothing.
	 */
	public void updateCategory(long categoryId, ContentValues values) {
		if (values != null) {
			int rows = context.getContentResolver().update(Uri.parse(
							"content://com.sollerix.holiday.provider.database/name/standard_category"), values,
					"id = " + categoryId, null);
			// The provider's count of changed rows is only printed to standard output and not
			// returned, so callers cannot tell if the id matched.
			System.out.println("The update num is: " + rows + " " + categoryId);
		}
	}

	public void setShown(long categoryId, boolean show) {
		ContentValues values = new ContentValues();
		// Stores the flag as 1 or 0, matching the positive test that getCategories and
		// getHolidaysOnDate use for show.
		values.put("show", Integer.valueOf(show ? 1 : 0));
		this.updateCategory(categoryId, values);
	}

	public void setDownloaded(long categoryId, boolean download) {
		ContentValues values = new ContentValues();
		// Stores 1 or 0, which moves the category between getAllCategories and
		// getNotDownloadedCategories.
		values.put("download", Integer.valueOf(download ? 1 : 0));
		this.updateCategory(categoryId, values);
	}

	/**
	 * Returns categories whose download value is exactly zero, with the db_url column loaded into
	 * each item's note.
	 */
	public List<HolidayItem> getNotDownloadedCategories() {
		List<HolidayItem> categories = new ArrayList<HolidayItem>();

		Uri uri = Uri.parse("content://com.sollerix.holiday.provider.database/name/standard_category");
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, "id ASC");
		if (cursor != null) {
			int categoryIdIndex = cursor.getColumnIndexOrThrow("id");
			int categoryNameIndex = cursor.getColumnIndexOrThrow("name");
			int categoryShowIndex = cursor.getColumnIndexOrThrow("show");
			int categoryLableIndex = cursor.getColumnIndexOrThrow("db");
			int categoryNoteIndex = cursor.getColumnIndexOrThrow("db_url");

			int categoryDownloadIndex = cursor.getColumnIndexOrThrow("download");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {


				if (cursor.getInt(categoryDownloadIndex) == 0) {
					HolidayItem item = new HolidayItem();
					item.setId(cursor.getLong(categoryIdIndex));
					item.setName(cursor.getString(categoryNameIndex));
					item.setSelected(cursor.getInt(categoryShowIndex) > 0);
					item.setTitle(cursor.getString(categoryLableIndex));

					item.setNote(cursor.getString(categoryNoteIndex));
					categories.add(item);

				}

				cursor.moveToNext();

			}
			cursor.close();
		}

		return categories;
	}
}
