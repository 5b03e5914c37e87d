package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.BalvachanVisitData;
import com.brimevel.aser.mmelearningcamps.model.OPGCData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the opgc_visit and balvachanvisit tables. Every query method opens the
 * database, maps the rows and closes both the cursor and the database before it returns, so a
 * caller never gets an open cursor.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Get All OPGC visits which are not uploaded on server
    public List<OPGCData> getAllOPGCUnsyncData(String schoolId, String schoolIdIdentifier) {
        List<OPGCData> data_list = new ArrayList<>();
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            // The WHERE test uses the school primary key only when the identifier is exactly
            // "schoolPrimaryKey". Any other value matches on schoolid instead, and a null
            // identifier throws before any query runs. In SQL, a NULL isdeleted or syncstatus
            // makes "!= '1'" unknown, so such rows are left out.
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolprimarykey = ? AND isdeleted != '1'  AND syncstatus != '1'  ORDER BY visitid";
        } else {
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolid = ? AND isdeleted != '1'  AND syncstatus != '1'   ORDER BY visitid";
        }
        // getWritableDatabase is used even for reads. The close below shuts that connection, so
        // the next call opens it again.
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf of a null schoolId binds the text "null". That matches only rows holding
        // that literal text, not rows whose column is NULL.
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() +
                ", Query : " + SELECT_QUERY);
        // moveToFirst returns false on an empty result, so the list is returned empty rather than
        // null.
        if (cursor.moveToFirst()) {
            do {
                OPGCData data = new OPGCData();
                // Columns are read by position from SELECT *, so this mapping depends on the
                // column order of opgc_visit. Index 1 is not read here. A new or reordered column
                // moves every later index.
                data.setId(cursor.getString(0));
                data.setBucket(cursor.getString(2));
                data.setProgramName(cursor.getString(3));
                data.setSchoolid(cursor.getString(4));
                data.setSchoolcode(cursor.getString(5));
                data.setSchoolPrimaryKey(cursor.getString(6));
                data.setVisitDate(cursor.getString(7));
                data.setClassGroup(cursor.getString(8));
                data.setAttendance(cursor.getString(9));
                data.setDonor(cursor.getString(10));
                data.setTeacher_present(cursor.getString(11));
                data.setApp_material_used(cursor.getString(12));
                data.setGrouping_done(cursor.getString(13));
                data.setActivities_per_learining_level(cursor.getString(14));
                data.setChildren_engaged(cursor.getString(15));
                data.setTeacher_support(cursor.getString(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getString(18));
                data.setIsDeleted(cursor.getString(19));
                data_list.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return data_list;
    }

    /**
     * This returns the number of distinct visit dates that still have unsynced, undeleted OPGC
     * visits for the school.
     */
    public int getAllOPGCUnsyncDataCount(String schoolId, String schoolIdIdentifier) {
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            // GROUP BY visitdate collapses the rows of each date into one, so the result counts
            // distinct visit dates, not visits. For example, 5 unsynced visits spread over 2 dates
            // give 2.
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolprimarykey = ? AND isdeleted != '1'  AND syncstatus != '1'  GROUP BY visitdate ORDER BY visitid";

        }else {
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolid = ? AND isdeleted != '1'  AND syncstatus != '1'  GROUP BY visitdate  ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() +
                ", Query : " + SELECT_QUERY);
        // This is read after GROUP BY, so it is the number of groups. The count logged above is
        // the same value.
        int countData = cursor.getCount();
        cursor.close();
        db.close();
        return countData;
    }

    // Get All Offline Balvachan Data information
    public List<BalvachanVisitData> getAllBalvachanVisits(String schoolId, String schoolIdIdentifier, String user) {
        List<BalvachanVisitData> balvachanVisitDatas = new ArrayList<>();
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            // A user of exactly "1" gets every visit whose visitusertype is not 'BRG/CRL/PCC'. Any
            // other value gets only 'BRG/CRL/PCC' visits. A null user throws. A NULL visitusertype
            // fails both tests, so it never appears in either list.
            if (user.equals("1")){
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }

        } else {
            if (user.equals("1")){
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE schoolid = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE schoolid = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() +
                ", Query : " + SELECT_QUERY);
        // An empty result leaves the list empty. The method never returns null.
        if (cursor.moveToFirst()) {
            do {
                BalvachanVisitData data = new BalvachanVisitData();
                // parseInt throws if visitid is NULL or not numeric, and that aborts the whole
                // list. The index order 0 to 22 must match the column order of balvachanvisit.
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                // The school primary key is read as a long here, but the OPGC mapping reads it as
                // a string.
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitDate(cursor.getString(6));
                data.setVisitDuration(cursor.getString(7));
                data.setTotalEnrolment(cursor.getString(8));
                data.setEnrolledChildren(cursor.getString(9));
                data.setNonEnrolledChildren(cursor.getString(10));
                data.setLessonPlan(cursor.getInt(11));
                data.setChildDivided(cursor.getInt(12));
                data.setChildEngaged(cursor.getInt(13));
                data.setMeetFamilyMembers(cursor.getInt(14));
                data.setTotalFamilyMembers(cursor.getString(15));
                data.setIsFamilyAware(cursor.getInt(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getInt(18));
                data.setIsDeleted(cursor.getInt(19));
                data.setVisitServerId(cursor.getInt(20));
                data.setVisiterName(cursor.getString(21));
                data.setUserType(cursor.getString(22));
                balvachanVisitDatas.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return balvachanVisitDatas;
    }

    // Get All Offline Balvachan Data information having sync status as 0 which means that it is not uploaded on server
    public List<BalvachanVisitData> getAllBalvachanVisits() {
        List<BalvachanVisitData> balvachanVisitDatas = new ArrayList<>();
        // This has no school, user type or isdeleted filter. It returns every Balvachan visit with
        // syncstatus '0' across all schools, deleted ones included. A NULL syncstatus is not
        // selected.
        String SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE syncstatus = '0' ORDER BY visitid";
        SQLiteDatabase db = this.getWritableDatabase();
        // No placeholders are in the query, so null selection args are allowed.
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        if (cursor.moveToFirst()) {
            do {
                BalvachanVisitData data = new BalvachanVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitDate(cursor.getString(6));
                data.setVisitDuration(cursor.getString(7));
                data.setTotalEnrolment(cursor.getString(8));
                data.setEnrolledChildren(cursor.getString(9));
                data.setNonEnrolledChildren(cursor.getString(10));
                data.setLessonPlan(cursor.getInt(11));
                data.setChildDivided(cursor.getInt(12));
                data.setChildEngaged(cursor.getInt(13));
                data.setMeetFamilyMembers(cursor.getInt(14));
                data.setTotalFamilyMembers(cursor.getString(15));
                data.setIsFamilyAware(cursor.getInt(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getInt(18));
                data.setIsDeleted(cursor.getInt(19));
                data.setVisitServerId(cursor.getInt(20));
                data.setVisiterName(cursor.getString(21));
                data.setUserType(cursor.getString(22));
                balvachanVisitDatas.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return balvachanVisitDatas;
    }

    // Get Balvachan visits already synced to the server that are not marked as deleted
    public List<BalvachanVisitData> getAllBalvachanVisitsWithDeleteStatusSetNotOne(String schoolId, String schoolIdIdentifier, String user) {
        List<BalvachanVisitData> balvachanVisitDatas = new ArrayList<>();
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            if (user.equals("1")){
                // Only rows with syncstatus exactly '1' are returned. Rows with any other status,
                // including NULL, and rows marked deleted are excluded.
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }else {
            if (user.equals("1")){
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolid = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolid = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        if (cursor.moveToFirst()) {
            do {
                BalvachanVisitData data = new BalvachanVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitDate(cursor.getString(6));
                data.setVisitDuration(cursor.getString(7));
                data.setTotalEnrolment(cursor.getString(8));
                data.setEnrolledChildren(cursor.getString(9));
                data.setNonEnrolledChildren(cursor.getString(10));
                data.setLessonPlan(cursor.getInt(11));
                data.setChildDivided(cursor.getInt(12));
                data.setChildEngaged(cursor.getInt(13));
                data.setMeetFamilyMembers(cursor.getInt(14));
                data.setTotalFamilyMembers(cursor.getString(15));
                data.setIsFamilyAware(cursor.getInt(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getInt(18));
                data.setIsDeleted(cursor.getInt(19));
                data.setVisitServerId(cursor.getInt(20));
                data.setVisiterName(cursor.getString(21));
                data.setUserType(cursor.getString(22));
                balvachanVisitDatas.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // The list holds only synced, undeleted visits for the chosen school and user type.
        Log.d("DatabaseHandler", "Balvachan visit list not deleted: " + balvachanVisitDatas.size());
        return balvachanVisitDatas;
    }

    // Return the list of Balvachan visits whose sync status is not 0, i.e. already uploaded on server
    public List<BalvachanVisitData> getBalvachanVisitsUploadedOnServer(String schoolId, String schoolIdIdentifier, String user) {
        List<BalvachanVisitData> balvachanVisits = new ArrayList<>();
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            if (user.equals("1")){
                // "!= '0'" keeps every non-zero status, not only '1', so this can return more rows
                // than the syncstatus = '1' query above. Deleted rows are not filtered out here.
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE syncstatus != '0'  AND schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE syncstatus != '0'  AND schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        } else {
            if (user.equals("1")){
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE syncstatus != '0' AND schoolid = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE syncstatus != '0' AND schoolid = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        // The cursor is already open at this point, but no rows have been read yet.
        Log.d("DatabaseHandler", "Fetch Balvachan visit having sync status is null" + SELECT_QUERY);
        if (cursor.moveToFirst()) {
            do {
                BalvachanVisitData data = new BalvachanVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitDate(cursor.getString(6));
                data.setVisitDuration(cursor.getString(7));
                data.setTotalEnrolment(cursor.getString(8));
                data.setEnrolledChildren(cursor.getString(9));
                data.setNonEnrolledChildren(cursor.getString(10));
                data.setLessonPlan(cursor.getInt(11));
                data.setChildDivided(cursor.getInt(12));
                data.setChildEngaged(cursor.getInt(13));
                data.setMeetFamilyMembers(cursor.getInt(14));
                data.setTotalFamilyMembers(cursor.getString(15));
                data.setIsFamilyAware(cursor.getInt(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getInt(18));
                data.setIsDeleted(cursor.getInt(19));
                data.setVisitServerId(cursor.getInt(20));
                data.setVisiterName(cursor.getString(21));
                data.setUserType(cursor.getString(22));
                balvachanVisits.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // The size logged here covers every row with a non-zero sync status.
        Log.d("DatabaseHandler", "Balvachan visit list to upload on server : " + balvachanVisits.size());
        return balvachanVisits;
    }

    // Get Balvachan visits marked as deleted
    public List<BalvachanVisitData> getAllBalvachanVisitsWithDeleteStatusSetToOne(String schoolId, String schoolIdIdentifier, String user) {
        List<BalvachanVisitData> balvachanVisitDatas = new ArrayList<>();
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            if (user.equals("1")){
                // Unlike the other Balvachan queries, this one has no ORDER BY. The row order is
                // whatever SQLite returns.
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted = '1' AND schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC'";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted = '1' AND schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC'";
            }
        }else {
            if (user.equals("1")){
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted = '1' AND schoolid = ? AND visitusertype != 'BRG/CRL/PCC'";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted = '1' AND schoolid = ? AND visitusertype = 'BRG/CRL/PCC'";
            }
        }
        // The selection args carry only the school value. The user type and deleted flag are
        // written into the SQL text.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        if (cursor.moveToFirst()) {
            do {
                BalvachanVisitData data = new BalvachanVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitDate(cursor.getString(6));
                data.setVisitDuration(cursor.getString(7));
                data.setTotalEnrolment(cursor.getString(8));
                data.setEnrolledChildren(cursor.getString(9));
                data.setNonEnrolledChildren(cursor.getString(10));
                data.setLessonPlan(cursor.getInt(11));
                data.setChildDivided(cursor.getInt(12));
                data.setChildEngaged(cursor.getInt(13));
                data.setMeetFamilyMembers(cursor.getInt(14));
                data.setTotalFamilyMembers(cursor.getString(15));
                data.setIsFamilyAware(cursor.getInt(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getInt(18));
                data.setIsDeleted(cursor.getInt(19));
                data.setVisitServerId(cursor.getInt(20));
                data.setVisiterName(cursor.getString(21));
                data.setUserType(cursor.getString(22));
                Log.i("DatabaseHandler", "Fetching BRG Visits : "+ data.toString() );
                balvachanVisitDatas.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // The size logged here is the number of deleted visits for the school and user type.
        Log.d("DatabaseHandler", "Test list : " + balvachanVisitDatas.size());
        return balvachanVisitDatas;
    }

    // Get OPGC visits marked as deleted that are not yet synced
    public List<OPGCData> getAllOPGCVisitsWithDeleteStatusSetToOne(String schoolId, String schoolIdIdentifier) {
        List<OPGCData> data_list = new ArrayList<>();
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            // Only syncstatus '0' counts here, whereas the unsynced OPGC query uses "!= '1'". A
            // deleted row with any other status, or with NULL, is not returned by this method.
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolprimarykey = ? AND isdeleted = '1'  AND syncstatus = '0'  ORDER BY visitid";
        } else {
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolid = ? AND isdeleted = '1'  AND syncstatus = '0'   ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        if (cursor.moveToFirst()) {
            do {
                OPGCData data = new OPGCData();
                data.setId(cursor.getString(0));
                data.setBucket(cursor.getString(2));
                data.setProgramName(cursor.getString(3));
                data.setSchoolid(cursor.getString(4));
                data.setSchoolcode(cursor.getString(5));
                data.setSchoolPrimaryKey(cursor.getString(6));
                data.setVisitDate(cursor.getString(7));
                data.setClassGroup(cursor.getString(8));
                data.setAttendance(cursor.getString(9));
                data.setDonor(cursor.getString(10));
                data.setTeacher_present(cursor.getString(11));
                data.setApp_material_used(cursor.getString(12));
                data.setGrouping_done(cursor.getString(13));
                data.setActivities_per_learining_level(cursor.getString(14));
                data.setChildren_engaged(cursor.getString(15));
                data.setTeacher_support(cursor.getString(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getString(18));
                data.setIsDeleted(cursor.getString(19));
                Log.i("DatabaseHandler", "Fetching BRG Visits : "+ data.toString() );
                data_list.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // The size logged here counts deleted OPGC visits that still have status '0'.
        Log.d("DatabaseHandler", "Test list : " + data_list.size());
        return data_list;
    }

    // Get the not deleted OPGC visits of the given visit's school and visit date
    public List<OPGCData> getAllOPGCVisitsTODelete(OPGCData opgcData) {
        List<OPGCData> data_list = new ArrayList<>();
        String SELECT_QUERY;
        String[] selectionArgs;
        // A null schoolid on the given visit switches the match to the school primary key. Either
        // way, the visit date must match exactly.
        if (opgcData.getSchoolid()==null) {
            // Here "not deleted" means isdeleted is exactly '0'. Rows with NULL or other values
            // are skipped, unlike the "!= '1'" tests used elsewhere.
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolprimarykey = ? AND visitdate = ? AND isdeleted = '0'  ORDER BY visitid";
            // String.valueOf turns a null primary key or visit date into the text "null", which
            // binds as that literal.
            selectionArgs = new String[]{String.valueOf(opgcData.getSchoolPrimaryKey()), String.valueOf(opgcData.getVisitDate())};
        } else {
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolid = ? AND visitdate = ? AND isdeleted = '0'  ORDER BY visitid";
            selectionArgs = new String[]{String.valueOf(opgcData.getSchoolid()), String.valueOf(opgcData.getVisitDate())};
        }
        // The query matches on two placeholders, school and date, in that order.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, selectionArgs);
        if (cursor.moveToFirst()) {
            do {
                OPGCData data = new OPGCData();
                data.setId(cursor.getString(0));
                data.setBucket(cursor.getString(2));
                data.setProgramName(cursor.getString(3));
                data.setSchoolid(cursor.getString(4));
                data.setSchoolcode(cursor.getString(5));
                data.setSchoolPrimaryKey(cursor.getString(6));
                data.setVisitDate(cursor.getString(7));
                data.setClassGroup(cursor.getString(8));
                data.setAttendance(cursor.getString(9));
                data.setDonor(cursor.getString(10));
                data.setTeacher_present(cursor.getString(11));
                data.setApp_material_used(cursor.getString(12));
                data.setGrouping_done(cursor.getString(13));
                data.setActivities_per_learining_level(cursor.getString(14));
                data.setChildren_engaged(cursor.getString(15));
                data.setTeacher_support(cursor.getString(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getString(18));
                data.setIsDeleted(cursor.getString(19));
                // This logs the argument visit once per matched row, not the row just read.
                Log.i("DatabaseHandler", "Fetching BRG Visits : "+ opgcData.toString() );
                data_list.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // Visits on other dates for the same school are not part of this list.
        Log.d("DatabaseHandler", "Test list : " + data_list.size());
        return data_list;
    }

    public int getAllOPGCVisitsCountWithDeleteStatusSetToOne(String schoolId, String schoolIdIdentifier) {
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            // This counts distinct visit dates among deleted, unsynced rows, not individual rows.
            // For example, 3 deleted visits on the same date count as 1.
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolprimarykey = ? AND isdeleted = '1'  AND syncstatus = '0'  GROUP BY visitdate ORDER BY visitid";
        } else {
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolid = ? AND isdeleted = '1'  AND syncstatus = '0'  GROUP BY visitdate  ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        // The count is taken after grouping, so it is one per date.
        int countData = cursor.getCount();
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Test list : " + countData);
        return countData;
    }


    // Set the school id on all Balvachan visits having the given school primary key
    public void updateBalvachanVisitWithSchoolId(String schoolId, long id) {
        // This logs the school id value being written, not a visit id.
        Log.i("DatabaseHandler", "Updating visit id : " + schoolId);
        Log.i("DatabaseHandler", "Updating Row id : " + id);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues countValues = new ContentValues();
        // Putting a null schoolId here writes NULL into the column.
        countValues.put("schoolid", schoolId);
        // Every Balvachan visit with this primary key gets the same schoolid. If no row matches,
        // the update returns 0 and nothing else happens.
        int updated = db.update("balvachanvisit", countValues, "schoolprimarykey = ?",
                new String[]{String.valueOf(id)});
        // The number of rows affected can be greater than one, because the match is on the school
        // key and not on a visit.
        Log.i("DatabaseHandler", "Rows Affected while updating Balvachan visit with schoolID: " + updated);
    }

}
