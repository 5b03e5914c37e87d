/*
 * Serves a single table through one content URI, backed by a SqlDatabase helper that is opened on
 * first use. A query may return only the state, district and block columns. Insert answers with
 * the new row's URI, while delete and update answer with row counts. A URI that does not match
 * fails differently by method: query throws, and the other methods change nothing. LocalSqlHelper
 * both reads from and inserts into this provider, and it uses the same database file name.
 */
package com.brimevel.aser.mmelearningcamps.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class DatabaseProvider extends ContentProvider {

    private static UriMatcher sUriMatcher;
    private static final int DATABASE_CODE = 2;


    private static HashMap<String, String> sDatabaseProjectionMap;

    private SqlDatabase mOpenHelper;

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        sUriMatcher.addURI(MmeLearningCamps.AUTHORITY, MmeLearningCamps.Database.TABLE_NAME, DATABASE_CODE);

        sDatabaseProjectionMap = new HashMap<>();
        // Requested columns are resolved through this map, and a null projection selects all three
        // of these columns.
        sDatabaseProjectionMap.put(MmeLearningCamps.Database.COLUMN_NAME_STATE, MmeLearningCamps.Database.COLUMN_NAME_STATE);
        sDatabaseProjectionMap.put(MmeLearningCamps.Database.COLUMN_NAME_DISTRICT, MmeLearningCamps.Database.COLUMN_NAME_DISTRICT);
        sDatabaseProjectionMap.put(MmeLearningCamps.Database.COLUMN_NAME_BLOCK, MmeLearningCamps.Database.COLUMN_NAME_BLOCK);

    }

    @Override
    public boolean onCreate() {
        // No database is opened here; the file is created or opened when a later call asks for a
        // readable or writable database.
        mOpenHelper = new SqlDatabase(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (sUriMatcher.match(uri)) {
            case DATABASE_CODE:
                qb.setTables(MmeLearningCamps.Database.TABLE_NAME);
                qb.setProjectionMap(sDatabaseProjectionMap);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // No grouping or having clause is used. The cursor is returned open, so the caller must
        // close it.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        return c;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // Falls back to the given uri when nothing was inserted
        Uri insertedNoteUri = uri;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        switch (sUriMatcher.match(uri)) {
            case DATABASE_CODE: {
                long rowId = db.insert(MmeLearningCamps.Database.TABLE_NAME, null, initialValues);
                if (rowId > 0) {
                    insertedNoteUri = ContentUris.withAppendedId(MmeLearningCamps.Database.CONTENT_URI, rowId);
                }
                break;
            }
            default: {
                break;
            }
        }
        return insertedNoteUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
            case DATABASE_CODE:
                // A null selection deletes every row, and the count of rows removed is returned.
                count = db.delete(MmeLearningCamps.Database.TABLE_NAME, selection, selectionArgs);
                break;
            default:
                // An unmatched URI deletes nothing and returns 0.
                count = 0;
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        switch (sUriMatcher.match(uri)) {
            case DATABASE_CODE:
                return db.update(MmeLearningCamps.Database.TABLE_NAME, values, selection, selectionArgs);
        }
        // Reached only for an unmatched URI, with no rows changed.
        return 0;
    }
}
