package com.sollerix.android.calendar365.database;

import android.content.ContentProvider;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;

/**
 * The app's database, tables of CalendarDatabaseHelper, as content://AUTHORITY/name/<table>. The
 * selection goes to SQLite as it is given (callers put LIMIT and GROUP BY clauses in it), and an
 * insert returns a Uri that is just the new row id.
 */
public class CalendarDatabaseProvider extends ContentProvider
{
    public static final String AUTHORITY = "com.sollerix.android.calendar365.provider.database";

    SQLiteDatabase database;

    private static UriMatcher uriMatcher = null;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        /** Matches name/<table> URIs. */
        uriMatcher.addURI(AUTHORITY, "name/*", 1);
    }

    /**
     * Opened on first use: creating the tables also writes the default calendar, which needs the
     * application to be up.
     */
    private synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = new CalendarDatabaseHelper(getContext()).getWritableDatabase();
        }
        return database;
    }

    private String tableOf(Uri uri) {
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return uri.getLastPathSegment();
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList operations)
            throws OperationApplicationException {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return getDatabase().delete(tableOf(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = getDatabase().insert(tableOf(uri), null, values);
        return Uri.parse("" + id);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return getDatabase().query(tableOf(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return getDatabase().update(tableOf(uri), values, selection, selectionArgs);
    }
}
