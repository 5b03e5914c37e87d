package com.brimevel.aser.mmelearningcamps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * It is just a helper class to connect to local sqlite database and pre populate
 * sql database table with static data
 * This class also extends SQLiteOpenHelper and implements some methods
 * related to database access
 */

public class LocalSqlHelper extends SQLiteOpenHelper {

    //The android's default system path of your application database.
    String DB_PATH = null;

    /**
     * This is the same file name as SqlDatabase, so both helpers open one database file. The
     * version passed below, 2, must equal SqlDatabase's to avoid an upgrade or downgrade pass.
     */
    private static String DB_NAME = "MmeLearningCamps.db";

    private static final String TAG = "LocalSqlHelper";
    private SQLiteDatabase myDataBase;

    private final Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     */
    public LocalSqlHelper(Context context) {
        super(context, DB_NAME, null, 2);
        this.myContext = context;
        // The app's databases directory, where the asset is copied and later opened.
        DB_PATH = myContext.getDatabasePath(DB_NAME).getParent() + File.separator;
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() throws IOException {

        // Copying runs only when the provider reports no usable row. The order matters: create the
        // file, overwrite it with the asset, open it, then push rows through the provider.
        boolean dbExist = checkDataBase();

        if (dbExist) {
            //do nothing - database already exist
        } else {

            //By calling this method and empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();
            // Closed again, so that no connection of this helper is reading the file while the
            // asset is copied over it; copyDatabaseData then opens the copied file afresh.
            close();

            // The open just before this creates the databases directory and file, so
            // FileOutputStream has a place to write. A copy failure surfaces as an Error rather
            // than an Exception.
            try {
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }

            // Open failures are rethrown as a plain SQLException with no message.
            try {
                openDataBase();
            } catch (Exception e) {
                throw new android.database.SQLException();
            }

            copyDatabaseData();
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        // Presence is judged by data, not by the file. It is true only when the first row has a
        // non-empty state. An empty table, a null cursor, or any exception such as a missing table
        // counts as absent.
        try {
            String state = "";
            Cursor cursor = myContext.getContentResolver().query(MmeLearningCamps.Database.CONTENT_URI,
                    new String[]{MmeLearningCamps.Database.COLUMN_NAME_STATE}, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    state = cursor.getString(cursor.getColumnIndex(MmeLearningCamps.Database.COLUMN_NAME_STATE));
                }
                cursor.close();
            }
            return !TextUtils.isEmpty(state);
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     */
    private void copyDataBase() throws IOException {
        // Reads assets/database/MmeLearningCamps.db and overwrites the target file byte for byte.
        InputStream myInput = myContext.getAssets().open("database/" + DB_NAME);
        try {
            String outFileName = DB_PATH + DB_NAME;

            OutputStream myOutput = new FileOutputStream(outFileName);
            try {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream; each chunk is at most 1024 bytes.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }

                myOutput.flush();
            } finally {
                myOutput.close();
            }
        } finally {
            myInput.close();
        }

    }

    public void openDataBase() throws SQLException {
        String mPath = DB_PATH + DB_NAME;
        //Open the database
        myDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // Closes the handle from openDataBase, if any, before the helper's own connection.
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    /**
     * The schema comes from the copied asset file, so nothing is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // no use in this
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DB_NAME + "");
        onCreate(db);
    }


    private void copyDatabaseData() {
        // Reads every row of the table and reinserts each one through the content provider. Only
        // state, district and block are carried over. Skipped when the provider already reports rows,
        // as it shares this database file.
        if (checkDataBase()) {
            return;
        }
        String databaseQuery = "select * from " + MmeLearningCamps.Database.TABLE_NAME;
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(databaseQuery, null);
        if (cursor != null) {
            Log.i(TAG, "copyDatabaseData count : " + cursor.getCount());
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    ContentValues values = new ContentValues();
                    values.put(MmeLearningCamps.Database.COLUMN_NAME_STATE, cursor.getString(cursor.getColumnIndex(MmeLearningCamps.Database.COLUMN_NAME_STATE)));
                    values.put(MmeLearningCamps.Database.COLUMN_NAME_DISTRICT, cursor.getString(cursor.getColumnIndex(MmeLearningCamps.Database.COLUMN_NAME_DISTRICT)));
                    values.put(MmeLearningCamps.Database.COLUMN_NAME_BLOCK, cursor.getString(cursor.getColumnIndex(MmeLearningCamps.Database.COLUMN_NAME_BLOCK)));
                    myContext.getContentResolver().insert(MmeLearningCamps.Database.CONTENT_URI, values);
                    Log.i(TAG, "copyDatabaseData at " + cursor.getPosition() + " : " + values.toString());
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

    }

    /**
     * Returns a one-item list holding the prompt for the matched filter, compared
     * case-insensitively. Any other filter gives a single empty string. filters must not be null.
     */
    public List<String> getBlocksWithinDistrictInitial(String filters) {
        Log.i(TAG, "Inside getBlocksWithinDistrict()");
        List<String> blockList = new ArrayList<String>();
        if (filters.equalsIgnoreCase("Block")) {
            blockList.add("Please Choose Block");
        } else if (filters.equalsIgnoreCase("Donor")) {
            blockList.add("Please Choose Donor Name");
        } else if (filters.equalsIgnoreCase("Subject")) {
            blockList.add("Please Choose Subject Type");
        } else {
            blockList.add("");
        }
        return blockList;
    }

    public ArrayList<String> getBlocksWithinState(String stateName) {
        Log.i(TAG, "Inside getBlocksWithinDistrict()");
        ArrayList<String> blockList = new ArrayList<String>();

        // Distinct block names for one state, sorted ascending. The state is bound as a parameter,
        // not spliced into the SQL.
        String DISTINCT_SQL_QUERY = "SELECT DISTINCT " + MmeLearningCamps.Database.COLUMN_NAME_BLOCK +
                " FROM " + MmeLearningCamps.Database.TABLE_NAME +
                " WHERE " + MmeLearningCamps.Database.COLUMN_NAME_STATE + " = ? " +
                "ORDER BY " + MmeLearningCamps.Database.COLUMN_NAME_BLOCK + " ASC";

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // String.valueOf turns a null stateName into the text "null", so it matches only rows with
        // that literal state.
        Cursor cursor = sqLiteDatabase.rawQuery(DISTINCT_SQL_QUERY, new String[]{String.valueOf(stateName)});
        if (cursor != null) {
            try {
                Log.i(TAG, "Cursor count : " + cursor.getCount());
                if (cursor.getCount() > 0) {
                    // Rewinds before the first row so the loop visits row 0 first.
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        Log.i(TAG, "Cursor toString() : " + cursor.getString(cursor.getColumnIndex(MmeLearningCamps.Database.COLUMN_NAME_BLOCK)));
                        blockList.add(cursor.getString(cursor.getColumnIndex(MmeLearningCamps.Database.COLUMN_NAME_BLOCK)));
                    }
                }
            } catch (Exception e) {
                // A read error is logged and the list keeps the rows read so far; the cursor is
                // closed either way.
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        Log.d(TAG, "Blocks in state : " + blockList.size());
        return blockList;
    }

}
