/*
 * Serves two read-only queries about one day. query splits the path into a kind and a day segment,
 * builds the matching item source through the subclass factory on first use, and copies one row
 * per item into an in-memory MatrixCursor. A subclass supplies only the two sources; insert,
 * update and delete always throw.
 */
package com.sollerix.birthday.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;

/**
 * Read-only provider that answers the calendar host about one day, given in the path as epoch
 * milliseconds:
 * content://&lt;authority&gt;/icon/&lt;ms&gt; - one row per day icon, from createActivityProvider,
 * with columns img_url, name, class_name, package_name, data, rsid;
 * content://&lt;authority&gt;/list/&lt;ms&gt; - one row per event, from createListProvider, with
 * columns title, subtitle, timestamp, icon_name, package_name, item_type, item_color,
 * action_label.
 * A day the sources do not know gives an empty cursor.
 */
public abstract class BaseProvider extends ContentProvider {

	/**
	 * Column order is part of the contract: each row array in query is matched to these names by
	 * position.
	 */
	public static final String[] ICON_COLUMNS = { "img_url", "name", "class_name", "package_name",
			"data", "rsid" };
	public static final String[] LIST_COLUMNS = { "title", "subtitle", "timestamp", "icon_name",
			"package_name", "item_type", "item_color", "action_label" };

	private ItemProviderBase activityProvider;
	private ExtendedItemProviderBase listProvider;

	/**
	 * Called on the first icon query, and again only while the kept result is still null.
	 */
	public abstract ItemProviderBase createActivityProvider();

	public abstract ExtendedItemProviderBase createListProvider();

	@Override
	public boolean onCreate() {
		// No work at startup; both sources are built lazily in query.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		List<String> segments = uri.getPathSegments();
		// A path of "icon" alone has one segment and is refused, while "list/<ms>/extra" passes
		// and segments after the second are ignored.
		if (segments.size() < 2) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String kind = segments.get(0);
		String day = segments.get(1);
		if ("icon".equals(kind)) {
			if (activityProvider == null) {
				activityProvider = createActivityProvider();
			}
			MatrixCursor cursor = new MatrixCursor(ICON_COLUMNS);
			// Rows are added only when isKnown accepts the day string; otherwise the cursor keeps
			// its columns and has no rows.
			if (activityProvider.isKnown(day)) {
				for (int i = 0; i < activityProvider.getCount(); i++) {
					// Values reach ICON_COLUMNS by position only, so this array's order decides
					// which getter fills which column.
					cursor.addRow(new Object[] { activityProvider.getIconName(i),
							activityProvider.getItemType(i), activityProvider.getTitle(i),
							activityProvider.getPackageName(i), activityProvider.getSubtitle(i),
							activityProvider.getItemColor(i) });
				}
			}
			return cursor;
		}
		if ("list".equals(kind)) {
			if (listProvider == null) {
				listProvider = createListProvider();
			}
			MatrixCursor cursor = new MatrixCursor(LIST_COLUMNS);
			if (listProvider.isKnown(day)) {
				for (int i = 0; i < listProvider.getCount(); i++) {
					// The same positional rule holds here against LIST_COLUMNS, eight values per
					// row.
					cursor.addRow(new Object[] { listProvider.getTitle(i),
							listProvider.getSubtitle(i), listProvider.getTimestamp(i),
							listProvider.getIconName(i), listProvider.getPackageName(i),
							listProvider.getItemType(i), listProvider.getItemColor(i),
							listProvider.getActionLabel(i) });
				}
			}
			return cursor;
		}
		// Any first segment other than icon or list is refused the same way as a short path.
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is declared for either path.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read-only provider");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only provider");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only provider");
	}
}
