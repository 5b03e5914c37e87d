package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.ScienceFairVisitData;
import com.brimevel.aser.mmelearningcamps.model.UpperPrimaryVisitData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the upperprimaryvisits and sciencefairvisit tables. Every method takes its
 * database from the helper and keeps no cursor or connection in fields.
 */
public class DatabaseHandler extends SQLiteOpenHelper {





    /**
     * Returns a list of UpperPrimaryVisitData objects matching the given visit, school and subject
     * <p/>
     * Parameters :
     * <p/>
     * key              : visit server id (visitcode 1) or local visit id (otherwise)
     * schoolKey        : school id, used when visitcode is 1
     * keyCode          : school code, used when visitcode is not 1
     * visitcode        : 1 -> search by server visit id and school id, otherwise by visit id and school code
     * subject          : which subject details i.e Maths or Kannada
     */
    public List<UpperPrimaryVisitData> getUpperPrimaryVisit(String key, String schoolKey, String keyCode, int visitcode, String subject) {
        List<UpperPrimaryVisitData> visitDataList = new ArrayList<UpperPrimaryVisitData>();
        String SELECT_QUERY;
        String[] selectionArgs;
        // Select All Query

        if (visitcode == 1) {
            // When visitcode is 1, keyCode is ignored. Otherwise schoolKey is ignored. In each
            // branch key is matched against a different column, so the caller must pass the id
            // that fits visitcode.
            SELECT_QUERY = "SELECT  * FROM upperprimaryvisits WHERE visitschoolid = ?" +
                    " AND visitserverid = ?" +
                    " AND visitsubject = ?";
            // String.valueOf on a null String yields the text "null". A null argument is therefore
            // bound as that literal, not as SQL NULL, and matches nothing unless a column holds
            // that text. This applies to every query and update in this class.
            selectionArgs = new String[]{String.valueOf(schoolKey), String.valueOf(key), String.valueOf(subject)};
        } else {
            // There is no ORDER BY and no deletion filter. Several matching rows come back in
            // unspecified order, with deleted ones included.
            SELECT_QUERY = "SELECT  * FROM upperprimaryvisits WHERE visitschoolcode = ?" +
                    " AND visitid = ?" +
                    " AND visitsubject = ?";
            selectionArgs = new String[]{String.valueOf(keyCode), String.valueOf(key), String.valueOf(subject)};
        }
        SQLiteDatabase db = null;
        // Each method closes the helper's database before returning, so every call opens it again
        // here, even for reads.
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, selectionArgs);


        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + SELECT_QUERY);

        if (cursor.moveToFirst()) {
            do {
                UpperPrimaryVisitData upperPrimaryVisitData = new UpperPrimaryVisitData();
                // Rows are read by position, so these indexes hold only while SELECT * returns the
                // upperprimaryvisits columns in exactly this order: the id at 0, schoolprimarykey
                // at 4, schoolcode at 5, the image blob at 20 and the server id at 27. Adding or
                // reordering a table column shifts every index after it, here and in the two other
                // copies of this loop below. parseInt throws NumberFormatException if column 0 is
                // NULL or not numeric.
                upperPrimaryVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                upperPrimaryVisitData.setProgramId(cursor.getString(1));
                upperPrimaryVisitData.setProgramName(cursor.getString(2));
                upperPrimaryVisitData.setSchoolId(cursor.getString(3));
                upperPrimaryVisitData.setSchoolPrimaryKey(cursor.getLong(4));
                upperPrimaryVisitData.setSchoolCode(cursor.getString(5));
                upperPrimaryVisitData.setVisitSubject(cursor.getString(6));
                upperPrimaryVisitData.setVisitDate(cursor.getString(7));
                upperPrimaryVisitData.setVisitDuration(cursor.getString(8));
                upperPrimaryVisitData.setVisitCampDay(cursor.getString(9));
                upperPrimaryVisitData.setVisitAttendance(cursor.getString(10));
                upperPrimaryVisitData.setVisitVolunteer(cursor.getString(11));
                upperPrimaryVisitData.setVisitAppMaterial(cursor.getString(12));
                upperPrimaryVisitData.setVisitActivities(cursor.getString(13));
                upperPrimaryVisitData.setVisitLearningLevel(cursor.getString(14));
                upperPrimaryVisitData.setVisitEngaged(cursor.getString(15));
                upperPrimaryVisitData.setVisitLessonPlan(cursor.getString(16));
                upperPrimaryVisitData.setVisitWordWallUsed(cursor.getString(17));
                upperPrimaryVisitData.setVisitLatitude(cursor.getString(18));
                upperPrimaryVisitData.setVisitLongitude(cursor.getString(19));
                upperPrimaryVisitData.setVisitImage(cursor.getBlob(20));
                upperPrimaryVisitData.setVisitComments(cursor.getString(21));
                upperPrimaryVisitData.setCreatedDate(cursor.getString(22));
                upperPrimaryVisitData.setSyncStatus(cursor.getInt(23));
                upperPrimaryVisitData.setIsDeleted(cursor.getInt(24));
                upperPrimaryVisitData.setVisitImgUrl(cursor.getString(25));
                upperPrimaryVisitData.setVisiterName(cursor.getString(26));
                upperPrimaryVisitData.setVisitServerId(cursor.getLong(27));

                Log.i("DatabaseHandler", "Fetching VisitData : " + upperPrimaryVisitData.toString());

                // Adding visit to list
                visitDataList.add(upperPrimaryVisitData);
            } while (cursor.moveToNext());
        }
        // return visit list
        cursor.close();
        db.close();
        return visitDataList;
    }

    /**
     * Getting all visits for the given subject
     * returns list of UpperPrimaryVisitData objects for the given school code or school id
     */
    public List<UpperPrimaryVisitData> getAllUpperPVisitsUsingSchoolid(String key, String keyType, String subject) {
        Log.i("DatabaseHandler", "Inside getAllVisits : " + key);

        List<UpperPrimaryVisitData> visitDataList = new ArrayList<UpperPrimaryVisitData>();
        String SELECT_QUERY;
        // Select All Query
        if (keyType.equals("schoolCode")) {
            // Any keyType other than the exact "schoolCode" searches by visitschoolid. Deleted
            // visits are included, so the list size can exceed getUpperPVisitCount for the same
            // school.
            SELECT_QUERY = "SELECT  * FROM upperprimaryvisits WHERE visitschoolcode = ?" +
                    " AND visitsubject = ?" +
                    " ORDER BY visitid";
        } else {
            SELECT_QUERY = "SELECT  * FROM upperprimaryvisits WHERE visitschoolid = ?" +
                    " AND visitsubject = ?" +
                    " ORDER BY visitid";
        }

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key), String.valueOf(subject)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + SELECT_QUERY);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                UpperPrimaryVisitData upperPrimaryVisitData = new UpperPrimaryVisitData();
                upperPrimaryVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                upperPrimaryVisitData.setProgramId(cursor.getString(1));
                upperPrimaryVisitData.setProgramName(cursor.getString(2));
                upperPrimaryVisitData.setSchoolId(cursor.getString(3));
                upperPrimaryVisitData.setSchoolPrimaryKey(cursor.getLong(4));
                upperPrimaryVisitData.setSchoolCode(cursor.getString(5));
                upperPrimaryVisitData.setVisitSubject(cursor.getString(6));
                upperPrimaryVisitData.setVisitDate(cursor.getString(7));
                upperPrimaryVisitData.setVisitDuration(cursor.getString(8));
                upperPrimaryVisitData.setVisitCampDay(cursor.getString(9));
                upperPrimaryVisitData.setVisitAttendance(cursor.getString(10));
                upperPrimaryVisitData.setVisitVolunteer(cursor.getString(11));
                upperPrimaryVisitData.setVisitAppMaterial(cursor.getString(12));
                upperPrimaryVisitData.setVisitActivities(cursor.getString(13));
                upperPrimaryVisitData.setVisitLearningLevel(cursor.getString(14));
                upperPrimaryVisitData.setVisitEngaged(cursor.getString(15));
                upperPrimaryVisitData.setVisitLessonPlan(cursor.getString(16));
                upperPrimaryVisitData.setVisitWordWallUsed(cursor.getString(17));
                upperPrimaryVisitData.setVisitLatitude(cursor.getString(18));
                upperPrimaryVisitData.setVisitLongitude(cursor.getString(19));
                upperPrimaryVisitData.setVisitImage(cursor.getBlob(20));
                upperPrimaryVisitData.setVisitComments(cursor.getString(21));
                upperPrimaryVisitData.setCreatedDate(cursor.getString(22));
                upperPrimaryVisitData.setSyncStatus(cursor.getInt(23));
                upperPrimaryVisitData.setIsDeleted(cursor.getInt(24));
                upperPrimaryVisitData.setVisitImgUrl(cursor.getString(25));
                upperPrimaryVisitData.setVisiterName(cursor.getString(26));
                upperPrimaryVisitData.setVisitServerId(cursor.getLong(27));

                Log.i("DatabaseHandler", "Fetching VisitData : " + upperPrimaryVisitData.toString());

                // Adding visit to list
                visitDataList.add(upperPrimaryVisitData);
            } while (cursor.moveToNext());
        }
        // return Upper Primary Visit list
        cursor.close();
        db.close();
        return visitDataList;
    }


    /**
     * Getting all visits marked as deleted for the given subject
     * returns list of UpperPrimaryVisitData objects for the given school code or school id
     */
    public List<UpperPrimaryVisitData> getAllUpperPVisitsWithDeleteStatusSetToOneUsingSchoolid(String key, String keyType, String subject) {
        List<UpperPrimaryVisitData> visitDataList = new ArrayList<UpperPrimaryVisitData>();
        String SELECT_QUERY;
        // Select All Query
        if (keyType.equals("schoolCode")) {
            // Only rows whose isvisitdeleted equals '1' are returned. There is no ORDER BY, so the
            // row order is whatever SQLite produces.
            SELECT_QUERY = "SELECT  * FROM upperprimaryvisits WHERE isvisitdeleted = '1'" +
                    " AND visitschoolcode = ?" +
                    " AND visitsubject = ?";
        } else {
            SELECT_QUERY = "SELECT  * FROM upperprimaryvisits WHERE isvisitdeleted = '1'" +
                    " AND visitschoolid = ?" +
                    " AND visitsubject = ?";
        }

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key), String.valueOf(subject)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                UpperPrimaryVisitData upperPrimaryVisitData = new UpperPrimaryVisitData();
                upperPrimaryVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                upperPrimaryVisitData.setProgramId(cursor.getString(1));
                upperPrimaryVisitData.setProgramName(cursor.getString(2));
                upperPrimaryVisitData.setSchoolId(cursor.getString(3));
                upperPrimaryVisitData.setSchoolPrimaryKey(cursor.getLong(4));
                upperPrimaryVisitData.setSchoolCode(cursor.getString(5));
                upperPrimaryVisitData.setVisitSubject(cursor.getString(6));
                upperPrimaryVisitData.setVisitDate(cursor.getString(7));
                upperPrimaryVisitData.setVisitDuration(cursor.getString(8));
                upperPrimaryVisitData.setVisitCampDay(cursor.getString(9));
                upperPrimaryVisitData.setVisitAttendance(cursor.getString(10));
                upperPrimaryVisitData.setVisitVolunteer(cursor.getString(11));
                upperPrimaryVisitData.setVisitAppMaterial(cursor.getString(12));
                upperPrimaryVisitData.setVisitActivities(cursor.getString(13));
                upperPrimaryVisitData.setVisitLearningLevel(cursor.getString(14));
                upperPrimaryVisitData.setVisitEngaged(cursor.getString(15));
                upperPrimaryVisitData.setVisitLessonPlan(cursor.getString(16));
                upperPrimaryVisitData.setVisitWordWallUsed(cursor.getString(17));
                upperPrimaryVisitData.setVisitLatitude(cursor.getString(18));
                upperPrimaryVisitData.setVisitLongitude(cursor.getString(19));
                upperPrimaryVisitData.setVisitImage(cursor.getBlob(20));
                upperPrimaryVisitData.setVisitComments(cursor.getString(21));
                upperPrimaryVisitData.setCreatedDate(cursor.getString(22));
                upperPrimaryVisitData.setSyncStatus(cursor.getInt(23));
                upperPrimaryVisitData.setIsDeleted(cursor.getInt(24));
                upperPrimaryVisitData.setVisitImgUrl(cursor.getString(25));
                upperPrimaryVisitData.setVisiterName(cursor.getString(26));
                upperPrimaryVisitData.setVisitServerId(cursor.getLong(27));

                Log.i("DatabaseHandler", "Fetching Upper Primary Visit : " + upperPrimaryVisitData.toString());

                // Adding visit to list
                visitDataList.add(upperPrimaryVisitData);
            } while (cursor.moveToNext());
        }
        // return Upper Primary Visit list
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Visit list : " + visitDataList.size());
        return visitDataList;
    }


    /**
     * Returns total not deleted Upper Primary Visits for the given schoolPrimaryKey or school id and subject
     */
    public int getUpperPVisitCount(String key, String keyType, String subject) {
        // Select All Query
        String SELECT_QUERY;
        // Only the exact, case-sensitive string "PrimaryKey" selects schoolprimarykey. Any other
        // value falls through to visitschoolid, including the "schoolPrimaryKey" used by the
        // science fair methods. A null keyType throws NullPointerException.
        if (keyType.equals("PrimaryKey"))
            SELECT_QUERY = "SELECT  COUNT(*) FROM upperprimaryvisits WHERE schoolprimarykey = ?" +
                    " AND isvisitdeleted != '1' AND visitsubject = ?";
        else
            SELECT_QUERY = "SELECT  COUNT(*) FROM upperprimaryvisits WHERE visitschoolid = ?" +
                    " AND isvisitdeleted != '1' AND visitsubject = ?";

        // isvisitdeleted != '1' also excludes rows where that column is NULL, because a comparison
        // with NULL is never true in SQL. The count can therefore be smaller than the size of the
        // getAllUpperPVisitsUsingSchoolid list, which does not filter on deletion.
        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key), String.valueOf(subject)});
        // COUNT(*) always returns exactly one row, so moveToFirst always succeeds, and the value
        // is 0 when nothing matches.
        cursor.moveToFirst();
        int totalColumns = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalColumns);
        cursor.close();
        db.close();
        // return total count
        return totalColumns;
    }

    /**
     * Creating Science fair Visit
     * Parameter : ScienceFairVisitData Object
     */
    public long addScienceFairVist(ScienceFairVisitData sciencefairvisitdata) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put("programid", sciencefairvisitdata.getProgramId());
        values.put("programname", sciencefairvisitdata.getProgramName());
        values.put("schoolid", sciencefairvisitdata.getSchoolId());
        values.put("schoolprimarykey", sciencefairvisitdata.getSchoolPrimaryKey());
        values.put("schoolcode", sciencefairvisitdata.getSchoolCode());
        values.put("sciencefairactivity", sciencefairvisitdata.getScienceFairActivity());
        values.put("sciencefairsubactivity", sciencefairvisitdata.getScienceFairSubActivity());
        values.put("sciencefairvisitdate", sciencefairvisitdata.getScienceFairVisitDate());
        values.put("sciencefairbalvmcount", sciencefairvisitdata.getScienceFairBalVmCount());
        values.put("sciencefairvisitduration", sciencefairvisitdata.getScienceFairVisitDuration());
        values.put("sciencefaircountvisitors", sciencefairvisitdata.getScienceFairCountVisitors());
        values.put("createddate", sciencefairvisitdata.getCreatedDate());
        values.put("syncstatus", sciencefairvisitdata.getSyncStatus());
        values.put("isdeleted", sciencefairvisitdata.getIsDeleted());
        values.put("sciencefairvisitserverid", sciencefairvisitdata.getSciecneFairServerid());
        values.put("visitername", sciencefairvisitdata.getVisiterName());
        // insert returns the new row id, or -1 if the row could not be inserted.
        // sciencefairvisitid is not put here, so its value comes from the table itself.
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // 3. insert
        long rowid = db.insert("sciencefairvisit", // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values
        // 4. close
        db.close();
        // id of created row will be returned
        return rowid;
    }

    /**
     * Marks the science fair visit as synced
     */
    public void updateScienceFairVisitId(long rowId) {
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        int rows = 0;
        // Any exception from the update is caught and ignored. rows then stays 0, and that is what
        // gets logged.
        try {
            // 2. create ContentValues to add key "column"/value
            ContentValues values = new ContentValues();
            // The upload queries select syncstatus = '0', so after this update the row is no
            // longer offered for upload. rowId is matched against sciencefairvisitid, so it must
            // be the local id, not the server id.
            values.put("syncstatus", 1);
            // 3. updating row
            rows = db.update("sciencefairvisit",
                    values,
                    "sciencefairvisitid = ?",
                    new String[]{String.valueOf(rowId)});
        } catch (Exception e) {

        } finally {
            db.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating school Id: " + rows);
        db.close();
    }


    /**
     * Getting ScienceFair Visit that where not uploaded on server
     * returns list of ScienceFair visit objects for the given schoolPrimaryKey or schoolID
     */
    public List<ScienceFairVisitData> getScienceFairVisitDataToUploadOnServerUsingSchoolId(String key, String keyType) {
        List<ScienceFairVisitData> visitDataList = new ArrayList<ScienceFairVisitData>();
        String SELECT_QUERY;
        // Select All Query
        if (keyType.equals("schoolPrimaryKey"))
            SELECT_QUERY = "SELECT  * FROM sciencefairvisit WHERE syncstatus = '0' AND " +
                    "schoolprimarykey = ?" +
                    " ORDER BY sciencefairvisitid";
        else
            SELECT_QUERY = "SELECT  * FROM sciencefairvisit WHERE syncstatus = '0' AND " +
                    "schoolid = ?" +
                    " ORDER BY sciencefairvisitid";

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key)});

        Log.d("DatabaseHandler", "Fetch VISITS having sync status is null");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ScienceFairVisitData visitData = new ScienceFairVisitData();
                // The positions differ from the upper primary table. Here schoolcode is at 4 and
                // schoolprimarykey at 5. The order of the puts in addScienceFairVist has no effect
                // on this; only the table's column order does. The same mapping is repeated in
                // every science fair reader below and must be changed in all of them together.
                visitData.setScienceFairVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                visitData.setScienceFairActivity(cursor.getString(6));
                visitData.setScienceFairSubActivity(cursor.getString(7));
                visitData.setScienceFairVisitDate(cursor.getString(8));
                visitData.setScienceFairBalVmCount(cursor.getString(9));
                visitData.setScienceFairVisitDuration(cursor.getString(10));
                visitData.setScienceFairCountVisitors(cursor.getString(11));
                visitData.setCreatedDate(cursor.getString(12));
                visitData.setSyncStatus(cursor.getInt(13));
                visitData.setIsDeleted(cursor.getInt(14));
                visitData.setVisiterName(cursor.getString(15));
                visitData.setSciecneFairServerid(cursor.getInt(16));
                // Adding visit to list

                visitDataList.add(visitData);
            } while (cursor.moveToNext());
        }
        // return visit list
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Tests list to upload on server : " + visitDataList.size());
        return visitDataList;
    }

    /**
     * Returns the number of ScienceFair visits marked as deleted
     * for the given schoolPrimaryKey or schoolID
     */
    public int getScienceFairVisitDataWithDeleteStatus(String key, String keyType) {
        String SELECT_QUERY;
        int totalColumns;
        // Unlike the deleted-visit list below, the non-primary-key branch here filters by
        // schoolid. The count and the list size agree only when keyType is "schoolPrimaryKey".
        if (keyType.equals("schoolPrimaryKey"))
            SELECT_QUERY = "SELECT  COUNT(*) FROM sciencefairvisit WHERE isdeleted = '1' AND " +
                    "schoolprimarykey = ?";
        else
            SELECT_QUERY = "SELECT  COUNT(*) FROM sciencefairvisit WHERE isdeleted = '1' AND " +
                    "schoolid = ?";

        Log.d("DatabaseHandler", "Inside getScienceFairVisitWithDeleteStatus : " + SELECT_QUERY);

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();

        Log.d("DatabaseHandler", "Inside getScienceFairVisitWithDeleteStatus : " + db);

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key)});

        Log.d("DatabaseHandler", "Inside getScienceFairVisitWithDeleteStatus : " + cursor);

        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getScienceFairVisitWithDeleteStatus : " + SELECT_QUERY);
        totalColumns = cursor.getInt(0);
        Log.d("DatabaseHandler", "Inside getScienceFairVisitWithDeleteStatus : " + totalColumns);
        Log.d("DatabaseHandler", "Total Visits  : " + totalColumns);
        // return total count
        cursor.close();
        db.close();

        return totalColumns;
    }

    /**
     * Returns the number of not synced ScienceFair Visits for the given schoolPrimaryKey or school id
     */
    public int getScienceFairVisitNeededToSyncFromServerUsingSchoolId(String key, String keyType) {
        // Select All Query
        String SELECT_QUERY;
        // This uses the same syncstatus = '0' filter and key columns as the upload list. For the
        // same key and keyType, the count equals that list's size.
        if (keyType.equals("schoolPrimaryKey"))
            SELECT_QUERY = "SELECT  COUNT(*) FROM sciencefairvisit WHERE syncstatus = '0' AND " +
                    "schoolprimarykey = ?";
        else
            SELECT_QUERY = "SELECT  COUNT(*) FROM sciencefairvisit WHERE syncstatus = '0' AND " +
                    "schoolid = ?";

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        // key is bound as text. A long primary key must be passed in its decimal form to match
        // schoolprimarykey, as updateScienceFairWithSchoolId does with String.valueOf.
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key)});
        cursor.moveToFirst();
        int totalColumns = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL Visits  : " + totalColumns);
        cursor.close();
        db.close();
        // return total count
        return totalColumns;
    }

    /**
     * Getting all science fair visits
     * returns list of ScienceFair objects for the given schoolPrimaryKey or schoolID
     */
    public List<ScienceFairVisitData> getAllScienceFairVisitUsingSchoolId(String key, String keyType) {
        Log.i("DatabaseHandler", "Inside getAllVisits : " + key);
        List<ScienceFairVisitData> visitDataList = new ArrayList<ScienceFairVisitData>();
        String SELECT_QUERY;
        // Select All Query
        if (keyType.equals("schoolPrimaryKey"))
            SELECT_QUERY = "SELECT  * FROM sciencefairvisit WHERE schoolprimarykey = ?" +
                    " ORDER BY sciencefairvisitid";
        else
            SELECT_QUERY = "SELECT  * FROM sciencefairvisit WHERE schoolid = ?" +
                    " ORDER BY sciencefairvisitid";

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();

        // The results are ordered by sciencefairvisitid and include both deleted and not-synced
        // visits. Callers filter on the returned sync and delete status if they need to.
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key)});

        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + SELECT_QUERY);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ScienceFairVisitData visitData = new ScienceFairVisitData();
                visitData.setScienceFairVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                visitData.setScienceFairActivity(cursor.getString(6));
                visitData.setScienceFairSubActivity(cursor.getString(7));
                visitData.setScienceFairVisitDate(cursor.getString(8));
                visitData.setScienceFairBalVmCount(cursor.getString(9));
                visitData.setScienceFairVisitDuration(cursor.getString(10));
                visitData.setScienceFairCountVisitors(cursor.getString(11));
                visitData.setCreatedDate(cursor.getString(12));
                visitData.setSyncStatus(cursor.getInt(13));
                visitData.setIsDeleted(cursor.getInt(14));
                visitData.setVisiterName(cursor.getString(15));
                visitData.setSciecneFairServerid(cursor.getInt(16));

                Log.i("DatabaseHandler", "Fetching ScienceFairVisitData : " + visitData.toString());

                // Adding visit to list
                visitDataList.add(visitData);
            } while (cursor.moveToNext());
        }
        // return visit list
        cursor.close();
        db.close();
        return visitDataList;
    }

    /**
     * Sets the school id of the science fair visits of the given school primary key
     */
    public void updateScienceFairWithSchoolId(String schoolCode, long rowId) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        // The schoolCode argument is written into the schoolid column. rowId is matched against
        // schoolprimarykey, so every visit of that school receives the id, not one row. rows is 0
        // when no visit has that primary key.
        values.put("schoolid", schoolCode);
        // 3. updating row

        int rows = db.update("sciencefairvisit",
                values,
                "schoolprimarykey = ?",
                new String[]{String.valueOf(rowId)});


        Log.i("DatabaseHandler", "Rows Affected while updating tests with schoolID: " + rows);

    }




    /**
     * Deletes a single science fair visit
     */
    public int deleteScienceFairVisitData(ScienceFairVisitData scienceFairVisitData) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. delete
        int i = db.delete("sciencefairvisit", //table name
                "sciencefairvisitid = ?",  // selections
                new String[]{String.valueOf(scienceFairVisitData.getScienceFairVisitId())}); //selections args
        // 3. close
        db.close();
        // i is the number of rows removed. It is 0 when no row has that sciencefairvisitid.
        return i;
    }

    /**
     * Updates science fair visit delete status
     */
    public void updateScienceFairVisitDataStatusInDB(String status, long rowId) {
        Log.i("DatabaseHandler", "Updating school id : " + status);
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        // status is stored as given. The readers test isdeleted = '1', so only "1" puts a visit
        // into the deleted lists and count. Any other value takes it out of them.
        values.put("isdeleted", status);
        // 3. updating row
        int rows = db.update("sciencefairvisit",
                values,
                "sciencefairvisitid = ?",
                new String[]{String.valueOf(rowId)});

        Log.i("DatabaseHandler", "Rows Affected while updating visit delete status : " + rows);

        db.close();
    }


    /**
     * Getting all visits that where marked for deletion status
     * returns list of ScienceFairVisitData objects for the given schoolPrimaryKey or visit id
     */
    public List<ScienceFairVisitData> getAllScienceFairVisitDataWithDeleteStatusSetToOneUsingSchoolid(String key, String keyType) {
        List<ScienceFairVisitData> scienceFairVisitDataList = new ArrayList<ScienceFairVisitData>();
        String SELECT_QUERY;
        // Select All Query
        if (keyType.equals("schoolPrimaryKey"))
            SELECT_QUERY = "SELECT  * FROM sciencefairvisit WHERE isdeleted = '1' AND " +
                    "schoolprimarykey = ?";
        else
            SELECT_QUERY = "SELECT  * FROM sciencefairvisit WHERE isdeleted = '1' AND " +
                    "sciencefairvisitid = ?";

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ScienceFairVisitData scienceFairVisitData = new ScienceFairVisitData();
                scienceFairVisitData.setScienceFairVisitId(Integer.parseInt(cursor.getString(0)));
                scienceFairVisitData.setProgramId(cursor.getString(1));
                scienceFairVisitData.setProgramName(cursor.getString(2));
                scienceFairVisitData.setSchoolId(cursor.getString(3));
                scienceFairVisitData.setSchoolCode(cursor.getString(4));
                scienceFairVisitData.setSchoolPrimaryKey(cursor.getLong(5));
                scienceFairVisitData.setScienceFairActivity(cursor.getString(6));
                scienceFairVisitData.setScienceFairSubActivity(cursor.getString(7));
                scienceFairVisitData.setScienceFairVisitDate(cursor.getString(8));
                scienceFairVisitData.setScienceFairBalVmCount(cursor.getString(9));
                scienceFairVisitData.setScienceFairVisitDuration(cursor.getString(10));
                scienceFairVisitData.setScienceFairCountVisitors(cursor.getString(11));
                scienceFairVisitData.setCreatedDate(cursor.getString(12));
                scienceFairVisitData.setSyncStatus(cursor.getInt(13));
                scienceFairVisitData.setIsDeleted(cursor.getInt(14));
                scienceFairVisitData.setVisiterName(cursor.getString(15));
                scienceFairVisitData.setSciecneFairServerid(cursor.getInt(16));

                Log.i("DatabaseHandler", "Fetching ScienceFairVisitData : " + scienceFairVisitData.toString());

                // Adding visit to list
                scienceFairVisitDataList.add(scienceFairVisitData);
            } while (cursor.moveToNext());
        }
        // return visit list
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "ScienceFairVisitData list : " + scienceFairVisitDataList.size());
        return scienceFairVisitDataList;
    }

}
