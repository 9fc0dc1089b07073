package com.sollerix.android.calendar365.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.net.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Read-only view of the instance table for the home-screen widget (widgets/InstanceQuery):
 * day/<ms> gives the instances of that day with the table's columns, month/<ms> one row
 * (day of month, flag 1) for every instance of that month. The table is a cache that
 * InstanceManager fills around the days asked for, as it does for the app's own views.
 */
public class InstanceProvider extends ContentProvider {

	public static final String AUTHORITY = "com.sollerix.android.calendar365.provider.instance";

	private static final Uri INSTANCES = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/instance");

	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		uriMatcher.addURI(AUTHORITY, "day/#", 1);
		uriMatcher.addURI(AUTHORITY, "month/#", 2);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = uriMatcher.match(uri);
		if (match < 0) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(Long.parseLong(uri.getLastPathSegment()));
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		if (match == 2) {
			start.set(Calendar.DAY_OF_MONTH, 1);
		}
		Calendar end = (Calendar) start.clone();
		end.add(match == 1 ? Calendar.DAY_OF_MONTH : Calendar.MONTH, 1);

		InstanceManager manager = new InstanceManager();
		manager.ensureRangeCached(getContext(), start.getTime());
		manager.ensureRangeCached(getContext(), end.getTime());
		SimpleDateFormat format = DateUtils.createDateTimeFormat();
		String[] range = { format.format(start.getTime()), format.format(end.getTime()) };
		if (match == 1) {
			return getContext().getContentResolver().query(INSTANCES, null, "time >= ? AND time < ?", range, "time");
		}
		return getContext().getContentResolver().query(INSTANCES,
				new String[] { "CAST(substr(time, 9, 2) AS INTEGER) AS day", "1 AS flag" }, "time >= ? AND time < ?", range, null);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
