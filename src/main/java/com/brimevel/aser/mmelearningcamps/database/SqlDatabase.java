package com.brimevel.aser.mmelearningcamps.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * This class is a concrete implementation of SQLiteOpenHelper. It is used
 * by database provider in order to access the database tables using SQLite queries.
 * <p>
 * ################################ IMPORTANT #################################
 * This database is ONLY used by content provider in order to update the database
 * the app will be able to access this database using CONTENT_URI.
 * For android app to access the sqlite database please see LocalSqlHelper class
 * ############################################################################
 */

public class SqlDatabase extends SQLiteOpenHelper {

    /**
     * Same file name and version as LocalSqlHelper. A version mismatch would make one helper run
     * an upgrade or downgrade on the shared file.
     */
    private static final String DATABASE_NAME = "MmeLearningCamps.db";
    private static final int DATABASE_VERSION = 2;

    /**
     * Constructor used to create database instance. Use this constructor only once.
     * Multiple SqlDatabase instances will cause problem in serializing data.
     * Always use only one instance of SqlDatabase in the lifetime of your application.
     */
    public SqlDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.v("SQLDatabase", "Creating database table");
        // IF NOT EXISTS keeps a table already present in the file, such as one copied from assets.
        // There is no key or constraint, so duplicate rows are accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + MmeLearningCamps.Database.TABLE_NAME + " ("
                + MmeLearningCamps.Database.COLUMN_NAME_STATE + " TEXT,"
                + MmeLearningCamps.Database.COLUMN_NAME_DISTRICT + " TEXT,"
                + MmeLearningCamps.Database.COLUMN_NAME_BLOCK + " TEXT"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs, so the existing schema and rows are kept when the version rises.
        Log.v("SQLDatabase", "Updating database table");
    }

}
