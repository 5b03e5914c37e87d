package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.BalvachanVisitData;
import com.brimevel.aser.mmelearningcamps.model.BalwadiVisitData;
import com.brimevel.aser.mmelearningcamps.model.OPGCData;

import java.util.ArrayList;
import java.util.List;

// Queries, inserts, updates and deletes for balwadi, balvachan and OPGC visit records.
public class DatabaseHandler extends SQLiteOpenHelper {

    public List<BalwadiVisitData> getBalwadiVisitsUploadedOnServer(String userId, String userIdType, String filterKey) {
        List<BalwadiVisitData> visitList = new ArrayList<>();
        String sqlite_select_query;
        // If userIdType is "schoolPrimaryKey", userId is matched against schoolprimarykey; any
        // other value matches it against schoolid. If filterKey is "1", rows whose visitusertype
        // is not 'BRG/CRL/PCC' are kept; any other value keeps only 'BRG/CRL/PCC' rows. Both
        // arguments must be non-null, because equals is called on them.
        if (userIdType.equals("schoolPrimaryKey")) {
            if (filterKey.equals("1")) {
                // syncstatus != '0' keeps rows whose status is anything but the pending value 0. A
                // NULL syncstatus matches neither this nor the = '0' upload query.
                sqlite_select_query = "SELECT  * FROM balwadivisit WHERE syncstatus != '0' "
                        + " AND schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                sqlite_select_query = "SELECT  * FROM balwadivisit WHERE syncstatus != '0' "
                        + " AND schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        } else {
            if (filterKey.equals("1")) {
                sqlite_select_query = "SELECT  * FROM balwadivisit WHERE syncstatus != '0' "
                        + " AND schoolid = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                sqlite_select_query = "SELECT  * FROM balwadivisit WHERE syncstatus != '0' "
                        + " AND schoolid = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }
        // The cursor and database are both closed before returning, so the caller receives only
        // plain objects and no open cursor.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(sqlite_select_query, new String[]{String.valueOf(userId)});
        Log.d("DatabaseHandler", "Fetch Balvachan visit having sync status is null" + sqlite_select_query);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BalwadiVisitData balwadiVisitData = new BalwadiVisitData();
                // Columns are read by position from SELECT *, so indices 0 to 22 depend on the
                // table's column order, and adding or reordering a column shifts every field.
                // visitid is read as text and parsed, so a NULL or non-numeric value throws
                // NumberFormatException.
                balwadiVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                balwadiVisitData.setProgramId(cursor.getString(1));
                balwadiVisitData.setProgramName(cursor.getString(2));
                balwadiVisitData.setSchoolId(cursor.getString(3));
                balwadiVisitData.setSchoolCode(cursor.getString(4));
                balwadiVisitData.setSchoolPrimaryKey(cursor.getLong(5));
                balwadiVisitData.setVisitDate(cursor.getString(6));
                balwadiVisitData.setVisitDuration(cursor.getString(7));
                balwadiVisitData.setTotalEnrolment(cursor.getString(8));
                balwadiVisitData.setEnrolledChildren(cursor.getString(9));
                balwadiVisitData.setNonEnrolledChildren(cursor.getString(10));
                balwadiVisitData.setIsTLMUsed(cursor.getInt(11));
                balwadiVisitData.setChildDivided(cursor.getInt(12));
                balwadiVisitData.setChildEngaged(cursor.getInt(13));
                balwadiVisitData.setMeetFamilyMembers(cursor.getInt(14));
                balwadiVisitData.setTotalFamilyMembers(cursor.getString(15));
                balwadiVisitData.setTotalFamilyMembersAware(cursor.getString(16));
                balwadiVisitData.setCreatedDate(cursor.getString(17));
                balwadiVisitData.setSyncStatus(cursor.getInt(18));
                balwadiVisitData.setIsDeleted(cursor.getInt(19));
                balwadiVisitData.setVisitServerId(cursor.getInt(20));
                balwadiVisitData.setVisiterName(cursor.getString(21));
                balwadiVisitData.setUserType(cursor.getString(22));
                visitList.add(balwadiVisitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Balwadi visit list to upload on server : " + visitList.size());
        return visitList;
    }

    public List<BalwadiVisitData> getAllBalwadiVisitsWithDeleteStatusSetToOne(String userId, String userIdType, String filterKey) {
        List<BalwadiVisitData> balwadiVisitList = new ArrayList<>();
        String selectQuery;
        if (userIdType.equals("schoolPrimaryKey")) {
            if (filterKey.equals("1")) {
                // isdeleted = '1' selects only soft-deleted rows. There is no ORDER BY, so row
                // order is whatever SQLite returns.
                selectQuery = "SELECT  * FROM balwadivisit WHERE isdeleted = '1' "
                        + " AND schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit WHERE isdeleted = '1' "
                        + " AND schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC'";
            }
        } else {
            if (filterKey.equals("1")) {
                selectQuery = "SELECT  * FROM balwadivisit WHERE isdeleted = '1' "
                        + " AND schoolid = ? AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit WHERE isdeleted = '1' "
                        + " AND schoolid = ? AND visitusertype = 'BRG/CRL/PCC'";
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BalwadiVisitData visitData = new BalwadiVisitData();
                visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                visitData.setVisitDate(cursor.getString(6));
                visitData.setVisitDuration(cursor.getString(7));
                visitData.setTotalEnrolment(cursor.getString(8));
                visitData.setEnrolledChildren(cursor.getString(9));
                visitData.setNonEnrolledChildren(cursor.getString(10));
                visitData.setIsTLMUsed(cursor.getInt(11));
                visitData.setChildDivided(cursor.getInt(12));
                visitData.setChildEngaged(cursor.getInt(13));
                visitData.setMeetFamilyMembers(cursor.getInt(14));
                visitData.setTotalFamilyMembers(cursor.getString(15));
                visitData.setTotalFamilyMembersAware(cursor.getString(16));
                visitData.setCreatedDate(cursor.getString(17));
                visitData.setSyncStatus(cursor.getInt(18));
                visitData.setIsDeleted(cursor.getInt(19));
                visitData.setVisitServerId(cursor.getInt(20));
                visitData.setVisiterName(cursor.getString(21));
                visitData.setUserType(cursor.getString(22));
                Log.i("DatabaseHandler", "Fetching Balwadi Visits : " + visitData.toString());
                balwadiVisitList.add(visitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Balwadi visit list : " + balwadiVisitList.size());
        return balwadiVisitList;
    }

    public void updateBalwadiVisitWithSchoolId(String balvachanVisitId, long balvachanVisitRowId) {
        Log.i("DatabaseHandler", "Updating visit id : " + balvachanVisitId);
        Log.i("DatabaseHandler", "Updating Row id : " + balvachanVisitRowId);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Writes the first argument into schoolid on every balwadi row with the given
        // schoolprimarykey, not on a single visit. Zero affected rows is a normal result when
        // nothing matches.
        values.put("schoolid", balvachanVisitId);
        int balwadiRowsAffected = db.update("balwadivisit", values,
                "schoolprimarykey = ?",
                new String[]{String.valueOf(balvachanVisitRowId)});
        Log.i("DatabaseHandler", "Rows Affected while updating Balwadi visit with schoolID: " + balwadiRowsAffected);
    }

    public int getBalwadiVisitCount(String userId, String userIdType, String filterKey) {
        int visitCount;
        String countQuery;
        // Only the exact string "PrimaryKey" selects the schoolprimarykey column here. Any other
        // value, including the "schoolPrimaryKey" used by the list queries, matches userId against
        // schoolid. This count always covers only 'BRG/CRL/PCC' rows.
        if (userIdType.equals("PrimaryKey")) {
            countQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE schoolprimarykey = ?"
                    + " AND visitusertype ='BRG/CRL/PCC' AND isdeleted != '1'";
        } else {
            countQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE schoolid = ?"
                    + " AND visitusertype ='BRG/CRL/PCC' AND isdeleted != '1'";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(userId)});
        // COUNT(*) always yields exactly one row, so moveToFirst succeeds and an empty match reads
        // as 0.
        cursor.moveToFirst();
        visitCount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + visitCount);
        cursor.close();
        db.close();
        return visitCount;
    }

    public int getBalwadiVisitCountForVisiter(String userId, String userIdType, String filterKey) {
        int visitCount;
        String countQuery;
        // Uses the same key rule as getBalwadiVisitCount but counts the complementary set: rows
        // whose visitusertype is anything other than 'BRG/CRL/PCC'. A row whose visitusertype or
        // isdeleted is NULL fails the SQL comparisons, so neither count includes it.
        if (userIdType.equals("PrimaryKey")) {
            countQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE schoolprimarykey = ?"
                    + " AND visitusertype !='BRG/CRL/PCC' AND isdeleted != '1'";
        } else {
            countQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE schoolid = ?"
                    + " AND visitusertype !='BRG/CRL/PCC' AND isdeleted != '1'";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(userId)});
        cursor.moveToFirst();
        visitCount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + visitCount);
        cursor.close();
        db.close();
        return visitCount;
    }

    public int deleteBalwadiVisit(BalwadiVisitData balwadiVisitData) {
        Log.d("DatabaseHandler", "Balwadi Visit Data Before Deleting : " + balwadiVisitData.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the row outright by visitid, unlike updateBalwadiVisitStatusInDB, which only
        // flags it. Returns the number of rows removed, which is 0 when no row matched.
        int visitCount = db.delete("balwadivisit", "visitid = ?",
                new String[]{String.valueOf(balwadiVisitData.getVisitId())});
        db.close();
        return visitCount;
    }

    public void updateBalwadiVisitStatusInDB(String balwadiVisitId, long balwadiVisitRowId) {
        Log.i("DatabaseHandler", "Updating balwadi Visit id : " + balwadiVisitId);
        Log.i("DatabaseHandler", "Updating Row id : " + balwadiVisitRowId);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The String argument is stored in isdeleted, and the long is matched against visitid.
        // Writing "1" flags the row as deleted without removing it. The row then appears in
        // getAllBalwadiVisitsWithDeleteStatusSetToOne and drops out of every query that requires
        // isdeleted != '1'.
        values.put("isdeleted", balwadiVisitId);
        int rowsAffectByBalwadiVisit = db.update("balwadivisit", values,
                "visitid = ?",
                new String[]{String.valueOf(balwadiVisitRowId)});
        Log.i("DatabaseHandler", "Rows Affected while updating balwadi Visit delete status : " + rowsAffectByBalwadiVisit);
        db.close();
    }

    public long addBalvachanVisitFromServer(BalvachanVisitData balvachanVisitData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // visitid is copied from the incoming object, so the identifier received with the data
        // becomes the local key. insert returns -1 rather than throwing when the row cannot be
        // added, for example on a conflicting key.
        values.put("visitid", balvachanVisitData.getVisitId());
        values.put("programid", balvachanVisitData.getProgramId());
        values.put("programname", balvachanVisitData.getProgramName());
        values.put("schoolid", balvachanVisitData.getSchoolId());
        values.put("schoolcode", balvachanVisitData.getSchoolCode());
        values.put("schoolprimarykey", balvachanVisitData.getSchoolPrimaryKey());
        values.put("visitdate", balvachanVisitData.getVisitDate());
        values.put("visitduration", balvachanVisitData.getVisitDuration());
        values.put("totalenrolment", balvachanVisitData.getTotalEnrolment());
        values.put("enrolledchildren", balvachanVisitData.getEnrolledChildren());
        values.put("nonenrolledchildren", balvachanVisitData.getNonEnrolledChildren());
        values.put("lessonplan", balvachanVisitData.getLessonPlan());
        values.put("childrendivided", balvachanVisitData.getChildDivided());
        values.put("childrenengaged", balvachanVisitData.getChildEngaged());
        values.put("meetfamilymembers", balvachanVisitData.getMeetFamilyMembers());
        values.put("totalfamilymembers", balvachanVisitData.getTotalFamilyMembers());
        values.put("isfamilymembersaware", balvachanVisitData.getIsFamilyAware());
        values.put("createddate", balvachanVisitData.getCreatedDate());
        values.put("syncstatus", balvachanVisitData.getSyncStatus());
        values.put("isdeleted", balvachanVisitData.getIsDeleted());
        values.put("visitserverid", Long.valueOf(balvachanVisitData.getVisitServerId()));
        values.put("visitername", balvachanVisitData.getVisiterName());
        values.put("visitusertype", balvachanVisitData.getUserType());
        Log.d("DatabaseHandler", "TABLE_BALVACHAN_VISIT : " + values.toString());
        long balvachanVisitRowId = db.insert("balvachanvisit", null, values);
        db.close();
        return balvachanVisitRowId;
    }

    /**
     * Writes the same columns as addBalvachanVisitFromServer except visitid, which is left to the
     * table. Returns the new row id, or -1 if the insert fails.
     */
    public long addBalvachanVisit(BalvachanVisitData balvachanVisitData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("programid", balvachanVisitData.getProgramId());
        values.put("programname", balvachanVisitData.getProgramName());
        values.put("schoolid", balvachanVisitData.getSchoolId());
        values.put("schoolcode", balvachanVisitData.getSchoolCode());
        values.put("schoolprimarykey", balvachanVisitData.getSchoolPrimaryKey());
        values.put("visitdate", balvachanVisitData.getVisitDate());
        values.put("visitduration", balvachanVisitData.getVisitDuration());
        values.put("totalenrolment", balvachanVisitData.getTotalEnrolment());
        values.put("enrolledchildren", balvachanVisitData.getEnrolledChildren());
        values.put("nonenrolledchildren", balvachanVisitData.getNonEnrolledChildren());
        values.put("lessonplan", balvachanVisitData.getLessonPlan());
        values.put("childrendivided", balvachanVisitData.getChildDivided());
        values.put("childrenengaged", balvachanVisitData.getChildEngaged());
        values.put("meetfamilymembers", balvachanVisitData.getMeetFamilyMembers());
        values.put("totalfamilymembers", balvachanVisitData.getTotalFamilyMembers());
        values.put("isfamilymembersaware", balvachanVisitData.getIsFamilyAware());
        values.put("createddate", balvachanVisitData.getCreatedDate());
        values.put("syncstatus", balvachanVisitData.getSyncStatus());
        values.put("isdeleted", balvachanVisitData.getIsDeleted());
        values.put("visitserverid", Long.valueOf(balvachanVisitData.getVisitServerId()));
        values.put("visitername", balvachanVisitData.getVisiterName());
        values.put("visitusertype", balvachanVisitData.getUserType());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        long balvachanVisitRowId = db.insert("balvachanvisit", null, values);
        db.close();
        return balvachanVisitRowId;
    }

    public int deleteBalvachanVisit(BalvachanVisitData balvachanVisitData) {
        Log.d("DatabaseHandler", "Balvachan Visit Data Before Deleting : " + balvachanVisitData.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        int visitCount = db.delete("balvachanvisit", "visitid = ?",
                new String[]{String.valueOf(balvachanVisitData.getVisitId())});
        db.close();
        return visitCount;
    }

    /**
     * Marks a local balvachan row as uploaded by setting syncstatus to 1 and storing the server's
     * id, matched on the local visitid. After this the row no longer satisfies syncstatus = '0' in
     * getBalvachanVisitsToUploadOnServer, so it is not picked up for upload again.
     */
    public void updateBalvachanVisitDetails(long balvachanVisitRowId, long balvachanServerId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int rowsAffectedByBalvachan = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("syncstatus", 1);
            values.put("visitserverid", balvachanServerId);
            // Any exception from the update is caught and ignored. rowsAffectedByBalvachan then
            // stays 0, and the log below reports 0 instead of the call failing.
            rowsAffectedByBalvachan = db.update("balvachanvisit", values,
                    "visitid = ?",
                    new String[]{String.valueOf(balvachanVisitRowId)});
        } catch (Exception e) {
        } finally {
            db.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating Balvachan Visit: " + rowsAffectedByBalvachan);
        db.close();
    }

    public void updateBalvachanVisitStatusInDB(String balvachanVisitId, long balvachanVisitRowId) {
        Log.i("DatabaseHandler", "Updating balvachan Visit id : " + balvachanVisitId);
        Log.i("DatabaseHandler", "Updating Row id : " + balvachanVisitRowId);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Works like the balwadi version: the String goes into isdeleted and the long selects the
        // row by visitid. A "1" makes the row count in getBalvachanVisitsWithDeleteStatus.
        values.put("isdeleted", balvachanVisitId);
        int rowsAffectByBalvachan = db.update("balvachanvisit", values,
                "visitid = ?",
                new String[]{String.valueOf(balvachanVisitRowId)});
        Log.i("DatabaseHandler", "Rows Affected while updating balvachan Visit delete status : " + rowsAffectByBalvachan);
        db.close();
    }

    /**
     * Returns a count, not the rows: the number of soft-deleted balvachan visits for the key and
     * user-type filter. It branches the same way as the balwadi list queries.
     */
    public int getBalvachanVisitsWithDeleteStatus(String userId, String userIdType, String filterKey) {
        int visitCount;
        String countQuery;
        if (userIdType.equals("schoolPrimaryKey")) {
            if (filterKey.equals("1")) {
                countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE isdeleted = '1' "
                        + " AND schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE isdeleted = '1' "
                        + " AND schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC'";
            }
        } else {
            if (filterKey.equals("1")) {
                countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE isdeleted = '1' "
                        + " AND schoolid = ? AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE isdeleted = '1' "
                        + " AND schoolid = ? AND visitusertype = 'BRG/CRL/PCC'";
            }
        }
        Log.d("DatabaseHandler", "Inside getBalvachanVisitsWithDeleteStatus : " + countQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getBalvachanVisitsWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(userId)});
        Log.d("DatabaseHandler", "Inside getBalvachanVisitsWithDeleteStatus : " + cursor);
        // COUNT(*) always yields exactly one row, so moveToFirst succeeds and no matches gives 0.
        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getBalvachanVisitsWithDeleteStatus : " + countQuery);
        visitCount = cursor.getInt(0);
        Log.d("DatabaseHandler", "Inside getBalvachanVisitsWithDeleteStatus : " + visitCount);
        Log.d("DatabaseHandler", "Total Balvachan Visits  : " + visitCount);
        cursor.close();
        db.close();
        return visitCount;
    }

    public List<BalvachanVisitData> getBalvachanVisitsToUploadOnServer(String userId, String userIdType, String filterKey) {
        List<BalvachanVisitData> visitList = new ArrayList<>();
        String sqlite_select_query;
        if (userIdType.equals("schoolPrimaryKey")) {
            if (filterKey.equals("1")) {
                // syncstatus = '0' selects rows not yet uploaded, and ORDER BY visitid returns
                // them in ascending key order. Rows with a NULL syncstatus are never selected.
                sqlite_select_query = "SELECT  * FROM balvachanvisit WHERE syncstatus = '0' "
                        + " AND schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                sqlite_select_query = "SELECT  * FROM balvachanvisit WHERE syncstatus = '0' "
                        + " AND schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        } else {
            if (filterKey.equals("1")) {
                sqlite_select_query = "SELECT  * FROM balvachanvisit WHERE syncstatus = '0' "
                        + " AND schoolid = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                sqlite_select_query = "SELECT  * FROM balvachanvisit WHERE syncstatus = '0' "
                        + " AND schoolid = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(sqlite_select_query, new String[]{String.valueOf(userId)});
        Log.d("DatabaseHandler", "Fetch Balvachan Visits having sync status is null");
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BalvachanVisitData balvachanVisitData = new BalvachanVisitData();
                balvachanVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                balvachanVisitData.setProgramId(cursor.getString(1));
                balvachanVisitData.setProgramName(cursor.getString(2));
                balvachanVisitData.setSchoolId(cursor.getString(3));
                balvachanVisitData.setSchoolCode(cursor.getString(4));
                balvachanVisitData.setSchoolPrimaryKey(cursor.getLong(5));
                balvachanVisitData.setVisitDate(cursor.getString(6));
                balvachanVisitData.setVisitDuration(cursor.getString(7));
                balvachanVisitData.setTotalEnrolment(cursor.getString(8));
                balvachanVisitData.setEnrolledChildren(cursor.getString(9));
                balvachanVisitData.setNonEnrolledChildren(cursor.getString(10));
                // In balvachanvisit, positions 11 and 16 hold the lesson plan and the family-aware
                // flag as ints. In balwadivisit, the same positions hold the TLM flag and an aware
                // count read as text, so the two row readers differ here.
                balvachanVisitData.setLessonPlan(cursor.getInt(11));
                balvachanVisitData.setChildDivided(cursor.getInt(12));
                balvachanVisitData.setChildEngaged(cursor.getInt(13));
                balvachanVisitData.setMeetFamilyMembers(cursor.getInt(14));
                balvachanVisitData.setTotalFamilyMembers(cursor.getString(15));
                balvachanVisitData.setIsFamilyAware(cursor.getInt(16));
                balvachanVisitData.setCreatedDate(cursor.getString(17));
                balvachanVisitData.setSyncStatus(cursor.getInt(18));
                balvachanVisitData.setIsDeleted(cursor.getInt(19));
                balvachanVisitData.setVisitServerId(cursor.getInt(20));
                balvachanVisitData.setVisiterName(cursor.getString(21));
                balvachanVisitData.setUserType(cursor.getString(22));
                visitList.add(balvachanVisitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "BRG Visit list to upload on server : " + visitList.size());
        return visitList;
    }

    public List<OPGCData> getAllOPGCData(String userId, String userIdType) {
        List<OPGCData> asertpuserList = new ArrayList<OPGCData>();
        String selectQuery;
        if (userIdType.equals("schoolPrimaryKey")) {
            // OPGC rows are filtered only by key and deletion flag, with no user-type filter. Rows
            // with a NULL isdeleted are excluded by the != comparison.
            selectQuery = "SELECT  * FROM opgc_visit WHERE schoolprimarykey = ? AND " +
                    "isdeleted != '1'  ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM opgc_visit WHERE schoolid = ? AND " +
                    "isdeleted != '1'   ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                OPGCData opgcData = new OPGCData();
                // Every column is read as text, and column 1 is skipped. Indices 2 to 19 map onto
                // the fields below, so a change in opgc_visit's column order shifts them.
                opgcData.setId(cursor.getString(0));
                opgcData.setBucket(cursor.getString(2));
                opgcData.setProgramName(cursor.getString(3));
                opgcData.setSchoolid(cursor.getString(4));
                opgcData.setSchoolcode(cursor.getString(5));
                opgcData.setSchoolPrimaryKey(cursor.getString(6));
                opgcData.setVisitDate(cursor.getString(7));
                opgcData.setClassGroup(cursor.getString(8));
                opgcData.setAttendance(cursor.getString(9));
                opgcData.setDonor(cursor.getString(10));
                opgcData.setTeacher_present(cursor.getString(11));
                opgcData.setApp_material_used(cursor.getString(12));
                opgcData.setGrouping_done(cursor.getString(13));
                opgcData.setActivities_per_learining_level(cursor.getString(14));
                opgcData.setChildren_engaged(cursor.getString(15));
                opgcData.setTeacher_support(cursor.getString(16));
                opgcData.setCreatedDate(cursor.getString(17));
                opgcData.setSyncStatus(cursor.getString(18));
                opgcData.setIsDeleted(cursor.getString(19));
                asertpuserList.add(opgcData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return asertpuserList;
    }
}
