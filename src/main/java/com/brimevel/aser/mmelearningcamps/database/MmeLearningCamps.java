package com.brimevel.aser.mmelearningcamps.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * This class is the contract class for this database. It may be used for implementing
 * the content provider.
 */

public class MmeLearningCamps {

    /**
     * Holds constants only and cannot be instantiated.
     */
    private MmeLearningCamps() {
    }

    //Public fields to be used for declaring authorities
    public static final String AUTHORITY = "com.brimevel.aser.mmelearningcamps";

    /**
     * Table contract for the database table
     */
    public static final class Database implements BaseColumns {
        private Database() {
        }   //Disabling default constructor

        //Public and personal fields
        public static final String TABLE_NAME = "database";
        private static final String SCHEME = "content://";
        private static final String PATH_DATABASE = "/" + TABLE_NAME;
        public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_DATABASE);
        public static final String COLUMN_NAME_STATE = "state";
        public static final String COLUMN_NAME_DISTRICT = "district";
        public static final String COLUMN_NAME_BLOCK = "block";
    }
}
