package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.Filters;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;

import java.util.ArrayList;
import java.util.List;

/**
 * Each query method opens the database and closes it again before returning. Rows are mapped to
 * model objects by column position.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public List<SchoolData> getSchoolsToUploadOnServer() {
        List<SchoolData> schoolDataList = new ArrayList<>();

        // A school needs uploading when it has never received a server id (schoolid IS NULL) or
        // was edited after upload (updateremaining = '1', set by updateSchoolStatus).
        String selectQuery = "SELECT  * FROM schools WHERE schoolid IS NULL OR updateremaining = '1'";

        Log.d("selectQuery", selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("DatabaseHandler", "Fetch schools having school id is null and isdeleted status is set to 1");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Fields are read by column position, so adding, removing or reordering columns in
                // the schools table shifts every index below. Column 16 must hold the image bytes
                // because it is read as a blob.
                SchoolData schoolData = new SchoolData();
                // The id is read as text and parsed, so a NULL or non-numeric value here throws
                // NumberFormatException.
                schoolData.setID(Integer.parseInt(cursor.getString(0)));
                schoolData.setSchoolCode(cursor.getString(1));
                schoolData.setSchoolName(cursor.getString(2));
                schoolData.setDistrict(cursor.getString(3));
                schoolData.setBlock(cursor.getString(4));
                schoolData.setWorkType(cursor.getString(5));
                schoolData.setProgramType(cursor.getString(6));
                schoolData.setTarget(cursor.getString(7));
                schoolData.setCheckBox1(cursor.getString(8));
                schoolData.setCheckBox2(cursor.getString(9));
                schoolData.setCheckBox3(cursor.getString(10));
                schoolData.setCheckBox4(cursor.getString(11));
                schoolData.setEnrolment(cursor.getString(12));
                schoolData.setDate(cursor.getString(13));
                schoolData.setLatitude(cursor.getString(14));
                schoolData.setLongitude(cursor.getString(15));
                schoolData.setSchoolImage(cursor.getBlob(16));
                schoolData.setBoolSuccess(cursor.getString(17));
                schoolData.setSchoolId(cursor.getString(18));
                schoolData.setIsDeleted(cursor.getString(19));
                schoolData.setBucketType(cursor.getString(20));
                schoolData.setProgramName(cursor.getString(21));
                schoolData.setDonorName(cursor.getString(22));
                schoolData.setSubjectType(cursor.getString(23));
                // Column 25 is read only for logging, yet the read still requires the schools
                // table to have at least 26 columns. Column 24 is skipped entirely.
                Log.d("updateRemaining", cursor.getString(25));
                Log.i("DatabaseHandler", "Fetching SchoolData : " + schoolData.toString());

                // Adding school to list
                schoolDataList.add(schoolData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return school list
        Log.d("DatabaseHandler", "School list : " + schoolDataList.size());
        return schoolDataList;
    }

    /**
     * Pending camp days for one school, looked up by its local primary key.
     */
    public List<DayData> getDaysToUploadOnServer(String schoolPrimaryKey) {
        List<DayData> dayDataList = new ArrayList<>();

        // Only days with syncStatus '0' are still waiting to upload. They are returned in campday
        // order.
        String selectQuery = "SELECT  * FROM campdays WHERE syncStatus = '0' AND schoolPrimaryKey = ?"
                + " ORDER BY campday";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null String yields the text "null", which then matches no row
        // instead of throwing.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolPrimaryKey) });

        Log.d("DatabaseHandler", "Fetch DAYS having sync status is null");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData dayData = new DayData();
                dayData.setID(Integer.parseInt(cursor.getString(0)));
                dayData.setCampDay(cursor.getString(1));
                dayData.setDate(cursor.getString(2));
                dayData.setChildrensNo(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                // The school key is read as a long here, although callers pass it to these queries
                // as a String.
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setSyncStatus(cursor.getString(6));
                dayData.setSchoolId(cursor.getString(7));
                dayData.setDayIsDeleted(cursor.getString(8));
                dayData.setVolunteersNo(cursor.getString(9));

                // Adding day to list
                dayDataList.add(dayData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return day list
        Log.d("DatabaseHandler", "Days list to upload on server : " + dayDataList.size());
        return dayDataList;
    }

    /**
     * Same query as getDaysToUploadOnServer, but keyed by the server school id. This only finds
     * days after updateSchoolDaysWithSchoolId has copied that id onto them.
     */
    public List<DayData> getDaysToUploadOnServerUsingSchoolId(String schoolId) {
        List<DayData> dayDataList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM campdays WHERE syncStatus = '0' AND schoolid = ?"
                + " ORDER BY campday";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolId) });

        Log.d("DatabaseHandler", "Fetch DAYS having sync status is null");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData dayData = new DayData();
                dayData.setID(Integer.parseInt(cursor.getString(0)));
                dayData.setCampDay(cursor.getString(1));
                dayData.setDate(cursor.getString(2));
                dayData.setChildrensNo(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setSyncStatus(cursor.getString(6));
                dayData.setSchoolId(cursor.getString(7));
                dayData.setDayIsDeleted(cursor.getString(8));
                dayData.setVolunteersNo(cursor.getString(9));

                // Adding day to list
                dayDataList.add(dayData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return day list
        Log.d("DatabaseHandler", "Days list to upload on server : " + dayDataList.size());
        return dayDataList;
    }

    /**
     * Counterpart of getDaysToUploadOnServer, returning days whose syncStatus is anything but '0'.
     */
    public List<DayData> getDaysUploadedOnServer(String schoolPrimaryKey) {
        List<DayData> dayDataList = new ArrayList<>();

        // syncStatus != '0' is never true for a NULL syncStatus, so days with no status appear in
        // neither this list nor the pending list.
        String selectQuery = "SELECT  * FROM campdays WHERE syncStatus != '0' AND schoolPrimaryKey = ?"
                + " ORDER BY campday";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolPrimaryKey) });

        Log.d("DatabaseHandler", "Fetch DAYS having sync status is null");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData dayData = new DayData();
                dayData.setID(Integer.parseInt(cursor.getString(0)));
                dayData.setCampDay(cursor.getString(1));
                dayData.setDate(cursor.getString(2));
                dayData.setChildrensNo(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setSyncStatus(cursor.getString(6));
                dayData.setSchoolId(cursor.getString(7));
                dayData.setDayIsDeleted(cursor.getString(8));
                dayData.setVolunteersNo(cursor.getString(9));

                // Adding day to list
                dayDataList.add(dayData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return day list
        Log.d("DatabaseHandler", "Days list to upload on server : " + dayDataList.size());
        return dayDataList;
    }

    /**
     * Same as getDaysUploadedOnServer, keyed by the server school id.
     */
    public List<DayData> getDaysUploadedOnServerUsingSchoolid(String schoolId) {
        List<DayData> dayDataList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM campdays WHERE syncStatus != '0' AND schoolid = ?"
                + " ORDER BY campday";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolId) });

        Log.d("DatabaseHandler", "Fetch DAYS having sync status is null");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData dayData = new DayData();
                dayData.setID(Integer.parseInt(cursor.getString(0)));
                dayData.setCampDay(cursor.getString(1));
                dayData.setDate(cursor.getString(2));
                dayData.setChildrensNo(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setSyncStatus(cursor.getString(6));
                dayData.setSchoolId(cursor.getString(7));
                dayData.setDayIsDeleted(cursor.getString(8));
                dayData.setVolunteersNo(cursor.getString(9));

                // Adding day to list
                dayDataList.add(dayData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return day list
        Log.d("DatabaseHandler", "Days list to upload on server : " + dayDataList.size());
        return dayDataList;
    }

    /**
     * Once the server assigns a school id, it is copied onto every camp day of the local school so
     * the *UsingSchoolId lookups can find them. rowsAffected is 0 when the school has no days.
     */
    public void updateSchoolDaysWithSchoolId(String schoolId, long primaryKey) {
        Log.i("DatabaseHandler", "Updating school id : " + schoolId);
        Log.i("DatabaseHandler", "Updating Row id : " + primaryKey);

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("schoolid", schoolId);

        // updating row
        int rowsAffected  = db.update("campdays", values,
                "schoolPrimaryKey = ?", new String[] { String.valueOf(primaryKey) });

        Log.i("DatabaseHandler", "Rows Affected while updating schooldays with schoolID: " + rowsAffected);

    }

    // update visit with school id

    public void updateSchoolOPGCWithSchoolId(String schoolId, long primaryKey) {
        Log.i("DatabaseHandler", "Updating school id : " + schoolId);
        Log.i("DatabaseHandler", "Updating Row id : " + primaryKey);

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("schoolid", schoolId);

        // updating row
        int rowsAffected  = db.update("opgc_visit", values,
                "schoolprimarykey = ?", new String[] { String.valueOf(primaryKey) });

        Log.i("DatabaseHandler", "Rows Affected while updating schooldays with schoolID: " + rowsAffected);

    }

    // update tests with school id
    public void updateTestsWithSchoolId(String schoolId, long primaryKey) {
        Log.i("DatabaseHandler", "Updating school id : " + schoolId);
        Log.i("DatabaseHandler", "Updating Row id : " + primaryKey);

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("schoolid", schoolId);

        // updating row
        int rowsAffected  = db.update("testing", values,
                "schoolprimarykey = ?", new String[] { String.valueOf(primaryKey) });

        Log.i("DatabaseHandler", "Rows Affected while updating tests with schoolID: " + rowsAffected);

    }

    public SchoolData getSchoolFromPrimaryKey(long primaryKey) {
        SchoolData schoolData = null;
        // primaryKey is a long, so the concatenated literal can contain only digits and an
        // optional minus sign.
        String selectQuery = "SELECT  * FROM schools WHERE id = '" + primaryKey + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("DatabaseHandler", "Fetch schools having school id is null : " + primaryKey);

        // reading the first matching row
        if (cursor.moveToFirst()) {
            schoolData = new SchoolData();
            schoolData.setID(Integer.parseInt(cursor.getString(0)));
            schoolData.setSchoolCode(cursor.getString(1));
            schoolData.setSchoolName(cursor.getString(2));
            schoolData.setDistrict(cursor.getString(3));
            schoolData.setBlock(cursor.getString(4));
            schoolData.setWorkType(cursor.getString(5));
            schoolData.setProgramType(cursor.getString(6));
            schoolData.setTarget(cursor.getString(7));
            schoolData.setCheckBox1(cursor.getString(8));
            schoolData.setCheckBox2(cursor.getString(9));
            schoolData.setCheckBox3(cursor.getString(10));
            schoolData.setCheckBox4(cursor.getString(11));
            schoolData.setEnrolment(cursor.getString(12));
            schoolData.setDate(cursor.getString(13));
            schoolData.setLatitude(cursor.getString(14));
            schoolData.setLongitude(cursor.getString(15));
            schoolData.setSchoolImage(cursor.getBlob(16));
            schoolData.setBoolSuccess(cursor.getString(17));
            schoolData.setSchoolId(cursor.getString(18));
            schoolData.setIsDeleted(cursor.getString(19));
            schoolData.setBucketType(cursor.getString(20));
            schoolData.setProgramName(cursor.getString(21));
            schoolData.setDonorName(cursor.getString(22));
            schoolData.setSubjectType(cursor.getString(23));
        }

        if(schoolData != null)
        Log.i("DatabaseHandler", "Getting School from Primary key : " + schoolData.toString());

        cursor.close();
        db.close();

        return schoolData;
    }

    /**
     * Changes only the delete flag and leaves updateremaining untouched, so the school is not
     * queued for re-upload.
     */
    public void updateSchoolStatusInDB(String isDeleted, long primaryKey) {
        Log.i("DatabaseHandler", "Updating school id : " + isDeleted);
        Log.i("DatabaseHandler", "Updating Row id : " + primaryKey);

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("isdeleted", isDeleted);

        // updating row
        int rowsAffected  = db.update("schools", values,
                "id = ?", new String[] { String.valueOf(primaryKey) });

        Log.i("DatabaseHandler", "Rows Affected  while updating school delete status : " + rowsAffected);

        db.close();
    }

    /**
     * Unlike updateSchoolStatusInDB, this also sets updateremaining to '1', so the school is
     * returned again by getSchoolsToUploadOnServer.
     */
    public void updateSchoolStatus(String isDeleted, long primaryKey) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("isdeleted", isDeleted);
        values.put("updateremaining", "1");

        // updating row
        db.update("schools", values,
                "id = ?", new String[] { String.valueOf(primaryKey) });

        db.close();
    }

    /**
     * Sets both flags together. Both are stored as given, with no check on their values.
     */
    public void updateUnitStatus(String isActive, String isSync, long primaryKey) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("active", isActive);
        values.put("sync", isSync);

        // updating row
        db.update("unit", values,
                "id = ?", new String[] { String.valueOf(primaryKey) });

        db.close();
    }

    public void updateDayStatusInDB(String isDeleted, long primaryKey) {
        Log.i("DatabaseHandler", "Updating school id : " + isDeleted);
        Log.i("DatabaseHandler", "Updating Row id : " + primaryKey);

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("isDayDeleted", isDeleted);

        // updating row
        int rowsAffected  = db.update("campdays", values,
                "id = ?", new String[] { String.valueOf(primaryKey) });

        Log.i("DatabaseHandler", "Rows Affected while updating day delete status : " + rowsAffected);

        db.close();
    }

    /**
     * Counts deleted schools across the whole table, not per school.
     */
    public int getSchoolsWithDeleteStatus() {
        String countQuery = "SELECT  COUNT(*) FROM schools WHERE isdeleted = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // COUNT(*) always yields exactly one row, so moveToFirst cannot fail here. The count is 0
        // when nothing matches.
        cursor.moveToFirst();
        int schoolCount = cursor.getInt(0);
        // return count
        cursor.close();
        db.close();

        return schoolCount;
    }

    /**
     * Counts deleted days of one local school. The *UsingSchoolId variant counts by server id
     * instead.
     */
    public int getDaysWithDeleteStatus(String schoolPrimaryKey) {
        String countQuery = "SELECT  COUNT(*) FROM campdays WHERE isDayDeleted = '1' AND schoolPrimaryKey = ?";

        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + countQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(schoolPrimaryKey) });
        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + cursor);
        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + countQuery);
        int daysCount = cursor.getInt(0);

        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + daysCount);
        // return count
        Log.d("DatabaseHandler", "Total Days  : " + daysCount);
        cursor.close();
        db.close();

        return daysCount;
    }

    public int getDaysWithDeleteStatusUsingSchoolId(String schoolId) {
        String countQuery = "SELECT  COUNT(*) FROM campdays WHERE isDayDeleted = '1' AND schoolid = ?";

        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + countQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(schoolId) });
        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + cursor);
        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + countQuery);
        int daysCount = cursor.getInt(0);

        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + daysCount);
        // return count
        Log.d("DatabaseHandler", "Total Days  : " + daysCount);
        cursor.close();
        db.close();

        return daysCount;
    }

    public List<DayData> getAllDaysWithDeleteStatusSetNotOne(String schoolPrimaryKey) {
        List<DayData> dayDataList = new ArrayList<>();
        // Returns only days that are already synced ('1') and not deleted. A NULL isDayDeleted or
        // any other syncStatus value also excludes the row.
        String selectQuery = "SELECT  * FROM campdays WHERE isDayDeleted != '1' AND syncStatus = '1' AND "
                + "schoolPrimaryKey = ? ORDER BY campday";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolPrimaryKey) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData dayData = new DayData();
                dayData.setID(Integer.parseInt(cursor.getString(0)));
                dayData.setCampDay(cursor.getString(1));
                dayData.setDate(cursor.getString(2));
                dayData.setChildrensNo(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setSyncStatus(cursor.getString(6));
                dayData.setSchoolId(cursor.getString(7));
                dayData.setDayIsDeleted(cursor.getString(8));
                dayData.setVolunteersNo(cursor.getString(9));

                // Adding day to list
                dayDataList.add(dayData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return day list
        Log.d("DatabaseHandler", "Days list not deleted: " + dayDataList.size());
        return dayDataList;
    }

    /**
     * Same filter as getAllDaysWithDeleteStatusSetNotOne, keyed by the server school id.
     */
    public List<DayData> getAllDaysWithDeleteStatusSetNotOneUsingSchoolid(String schoolId) {
        List<DayData> dayDataList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM campdays WHERE isDayDeleted != '1' AND syncStatus = '1' AND "
                + "schoolid = ? ORDER BY campday";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolId) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData dayData = new DayData();
                dayData.setID(Integer.parseInt(cursor.getString(0)));
                dayData.setCampDay(cursor.getString(1));
                dayData.setDate(cursor.getString(2));
                dayData.setChildrensNo(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setSyncStatus(cursor.getString(6));
                dayData.setSchoolId(cursor.getString(7));
                dayData.setDayIsDeleted(cursor.getString(8));
                dayData.setVolunteersNo(cursor.getString(9));

                // Adding day to list
                dayDataList.add(dayData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return day list
        Log.d("DatabaseHandler", "Days list not deleted: " + dayDataList.size());
        return dayDataList;
    }

    public String getImgUrlFromDataBase(String schoolId) {
        Log.d("DatabaseHandler", "Inside getImgUrlFromDataBase : " + schoolId);
        SQLiteDatabase db = this.getReadableDatabase();
        String select_query = "SELECT  * FROM schools WHERE schoolid = ?";

        Cursor cursor = db.rawQuery(select_query, new String[] { String.valueOf(schoolId) });
        String img_url = null;
        // get the image url
        if (cursor.moveToFirst()) {
            // getColumnIndex returns -1 when schoolImageUrl is not a column, and getString(-1)
            // then throws. The result is null when no school has this id or the stored value is
            // NULL.
            img_url = cursor.getString(cursor.getColumnIndex("schoolImageUrl"));
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Image url is : " + img_url);
        return img_url;
    }

    /**
     * Only the first row of filter is read. With an empty table the returned Filters is new and
     * unpopulated, never null.
     */
    public Filters getAllSavedFilters () {
        String selectQuery = "SELECT  * FROM filter";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        Filters filters = new Filters();

        if (cursor.moveToFirst()) {
            filters.setId(cursor.getString(0));
            filters.setState(cursor.getString(1));
            filters.setBlock(cursor.getString(2));
            filters.setBucketType(cursor.getString(3));
            filters.setProgramName(cursor.getString(4));
            filters.setDonorName(cursor.getString(5));
            filters.setDuration(cursor.getString(6));
            Log.i("DatabaseHandler", "Fetching filters : " + filters.toString());
        }

        cursor.close();
        db.close();

        return filters;

    }

    /**
     * Always updates the row whose filterid is 1, whatever filters.getId() holds. It also writes
     * filters.getId() into filterid, which can move the row off key 1. Nothing is inserted when no
     * such row exists, and the return is then 0.
     */
    public long updateUserFilters(Filters filters) {
        Log.i("DatabaseHandler", "Updating user filters : " + filters.toString());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("filterid", filters.getId() );
        values.put("selectedstate", filters.getState() );
        values.put("selectedblock", filters.getBlock() );
        values.put("selectedbucket", filters.getBucketType() );
        values.put("selectedprogramname", filters.getProgramName() );
        values.put("selectedDonor", filters.getDonorName() );
        values.put("selectedduration", filters.getDuration() );

        // updating row
        int i  = db.update("filter", values,
                "filterid = ?", new String[] { String.valueOf(1) });

        Log.d("DatabaseHandler", "Rows Affected  while updating user filters : " + i);
        Log.d("DatabaseHandler", "Values : " + values.toString());
        db.close();
        return i;
    }

    /**
     * Returns the first column of the matching row (the day's row id, as the other readers map
     * column 0), not its date, or "" when no day matches. On an empty result moveToFirst fails,
     * getString then throws CursorIndexOutOfBoundsException and the catch keeps the "" default, so
     * callers treat a non-empty result as "already added".
     */
    public String getDateAndCompare(String campDay, String schoolPrimaryKey) {
        String dateInDB = "";

        Log.d("DatabaseHandler", "Inside getDateAndCompare date : " + campDay);
        Log.d("DatabaseHandler", "Inside getDateAndCompare primary key : " + schoolPrimaryKey);

        String selectQuery = "SELECT  * FROM campdays WHERE date = ? AND schoolPrimaryKey = ?";
        Log.d("DatabaseHandler", "Inside getDateAndCompare SELECT QUERY : " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,
                new String[] { String.valueOf(campDay), String.valueOf(schoolPrimaryKey) });
        cursor.moveToFirst();
        try {
            dateInDB = cursor.getString(0);
            Log.d("DatabaseHandler", "Day is already added : " + dateInDB);

        } catch (CursorIndexOutOfBoundsException e) {
            Log.d("DatabaseHandler", "Inside date is not added already, add this date now");
        }
        cursor.close();
        db.close();
        return dateInDB;
    }

    /**
     * Same check as getDateAndCompare, but matching on the server school id instead of the local
     * primary key. Returns "" when nothing matches.
     */
    public String getDateAndCompareUsingSchoolId(String campDay, String schoolId) {
        String dateInDB = "";

        Log.d("DatabaseHandler", "Inside getDateAndCompare date : " + campDay);
        Log.d("DatabaseHandler", "Inside getDateAndCompare primary key : " + schoolId);

        String selectQuery = "SELECT  * FROM campdays WHERE date = ? AND schoolid = ?";
        Log.d("DatabaseHandler", "Inside getDateAndCompare SELECT QUERY : " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,
                new String[] { String.valueOf(campDay), String.valueOf(schoolId) });
        cursor.moveToFirst();
        try {
            dateInDB = cursor.getString(0);
            Log.d("DatabaseHandler", "Day is already added : " + dateInDB);

        } catch (CursorIndexOutOfBoundsException e) {
            Log.d("DatabaseHandler", "Inside date is not added already, add this date now");
        }
        cursor.close();
        db.close();
        return dateInDB;
    }
}
