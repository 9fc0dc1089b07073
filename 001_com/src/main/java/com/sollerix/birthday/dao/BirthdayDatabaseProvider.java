package com.sollerix.birthday.dao;

import android.content.ContentProvider;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

public class BirthdayDatabaseProvider extends ContentProvider
{
    SQLiteDatabase database;

    private static UriMatcher uriMatcher = null;
    private static HashMap projectionMap;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        /** Matches name/<table> URIs. */
        uriMatcher.addURI("com.sollerix.android.calendar365.birthday.provider.database", "name/*", 1);

        projectionMap = new HashMap();

        projectionMap.put("_id", "_id");
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList operations)
            throws OperationApplicationException {
        database.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            database.setTransactionSuccessful();
            return results;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tablename;
        int count = 0;

        /** Determine which URI pattern matches the passed-in URI, and
         * attempt to remove rows for that URI.
         */
        switch (uriMatcher.match(uri)) {
            /**
             * Remove rows for the URI pattern with the `name' prefix
             */
            case 1:
                tablename  = uri.getLastPathSegment();
                count = database.delete(tablename,selection,selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        /**
         * Return the number of rows that were removed
         */
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tablename;
        Uri newUri = null;

        /**
         * Determine which URI pattern matches the passed-in URI, and
         * perform the insert for that URI.
         */
        switch (uriMatcher.match(uri)) {
            case 1:
                /**
                 * Insert into the table named by the last path segment
                 */
                tablename = uri.getLastPathSegment();
                newUri = Uri.parse("" + database.insert(tablename, null, values));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return newUri;
    }

    @Override
    public boolean onCreate() {
        database = BirthdayDbHelper.getDatabase(getContext());
        return database != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        String tablename;

        /** Determine which URI pattern matches the passed-in URI,
         * and perform the query for that URI.
         */
        switch (uriMatcher.match(uri)) {
            case 1:
                tablename = uri.getLastPathSegment();
                cursor = database.query(tablename,projection,selection,selectionArgs,null,null,sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        String tablename;

        /** Determine which URI pattern matches the passed-in URI, and
         * update rows for that URI.
         */
        switch (uriMatcher.match(uri)) {
            case 1:
                tablename = uri.getLastPathSegment();
                count = database.update(tablename,values,selection,selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return count;
    }
}
