package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.RITestingData;
import com.brimevel.aser.mmelearningcamps.model.ScienceVisit;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the local tables sciencevisit, sciencefairvisit, opgc_visit, schools, visits,
 * upperprimaryvisits and ri_testing. The flag columns isdeleted, istestdeleted and syncstatus are
 * compared with the text values '1' and '0' throughout.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /*
     * Getting filtered visits list based on id and column key
     */
    public List<ScienceVisit> getAllScienceVisitsWithDeleteStatusSetNotOne(String id, String columnKey) {
        List<ScienceVisit> scienceVisitsList = new ArrayList<ScienceVisit>();
        String selectQuery = "";
        // Any columnKey other than exactly "schoolCode" (case-sensitive) filters by schoolid
        // instead. A null columnKey throws NullPointerException.
        if (columnKey.equals("schoolCode")) {
            // A row whose isdeleted is NULL is dropped too, because a comparison with NULL is
            // never true in SQL. Only rows with syncstatus '1' are returned.
            selectQuery = "SELECT  * FROM sciencevisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolcode = ? ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM sciencevisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolid = ? ORDER BY visitid";
        }

        SQLiteDatabase db = this.getWritableDatabase();

        // String.valueOf on a null id yields the text "null", which is bound as the parameter and
        // matches only a stored literal "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ScienceVisit scienceVisit = new ScienceVisit();
                // Columns are read by position from SELECT *, so indexes 0 to 36 must match the
                // sciencevisit column order. A new or reordered column shifts every later getter.
                // parseInt throws NumberFormatException if visitid or visitnumber is null or not
                // numeric.
                scienceVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
                scienceVisit.setProgramId(cursor.getString(1));
                scienceVisit.setProgramName(cursor.getString(2));
                scienceVisit.setSchoolId(cursor.getString(3));
                scienceVisit.setSchoolCode(cursor.getString(4));
                scienceVisit.setSchoolPrimaryKey(cursor.getLong(5));
                scienceVisit.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                scienceVisit.setVisitDate(cursor.getString(7));
                scienceVisit.setVisitDuration(cursor.getString(8));
                scienceVisit.setVisitDay(cursor.getString(9));
                scienceVisit.setHeadCount(cursor.getString(10));
                scienceVisit.setModelDisplayed(cursor.getString(11));
                scienceVisit.setModelUsed(cursor.getString(12));
                scienceVisit.setMindMapping(cursor.getString(13));
                scienceVisit.setMindMappingIfYes(cursor.getString(14));
                scienceVisit.setDiscussionOnTopic(cursor.getString(15));
                scienceVisit.setDiscussionOnTopicIfYes(cursor.getString(16));
                scienceVisit.setModelMaking(cursor.getString(17));
                scienceVisit.setModelMakingIfYes(cursor.getString(18));
                scienceVisit.setObservation(cursor.getString(19));
                scienceVisit.setObservationIfYes(cursor.getString(20));
                scienceVisit.setPresentation(cursor.getString(21));
                scienceVisit.setPresentationIfYes(cursor.getString(22));
                scienceVisit.setRolePlay(cursor.getString(23));
                scienceVisit.setRolePlayIfYes(cursor.getString(24));
                scienceVisit.setReadingMaterial(cursor.getString(25));
                scienceVisit.setReadingMaterialIfYes(cursor.getString(26));
                scienceVisit.setDrawing(cursor.getString(27));
                scienceVisit.setDrawingIfYes(cursor.getString(28));
                scienceVisit.setNotebooksChecked(cursor.getString(29));
                scienceVisit.setNotebooksMaintained(cursor.getString(30));
                scienceVisit.setGovtTeacherResponse(cursor.getString(31));
                scienceVisit.setCreatedDate(cursor.getString(32));
                scienceVisit.setSyncStatus(cursor.getInt(33));
                scienceVisit.setIsDeleted(cursor.getInt(34));
                scienceVisit.setVisitServerId(cursor.getInt(35));
                scienceVisit.setVisiterName(cursor.getString(36));

                // Adding Science Visit to list
                scienceVisitsList.add(scienceVisit);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Days list not deleted: " + scienceVisitsList.size());
        // return list
        return scienceVisitsList;
    }


    /**
     * Returns this school's science visits whose syncstatus is anything but '0', ordered by
     * visitid. The list is empty when none match.
     */
    public List<ScienceVisit> getScienceVisitsUploadedOnServer(String id, String columnKey) {
        List<ScienceVisit> scienceVisitArrayList = new ArrayList<ScienceVisit>();
        String selectQuery = "";

        // Every non-zero syncstatus is kept. Deleted rows are not excluded here, unlike in
        // getAllScienceVisitsWithDeleteStatusSetNotOne.
        if (columnKey.equals("schoolCode")) {
            selectQuery = "SELECT  * FROM sciencevisit" +
                    " WHERE syncstatus != '0' AND " +
                    "schoolcode = ?" +
                    " ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM sciencevisit" +
                    " WHERE syncstatus != '0' AND " +
                    "schoolid = ?" +
                    " ORDER BY visitid";
        }

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        Log.d("DatabaseHandler", "Fetch TESTS having sync status is null" + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ScienceVisit modelScienceVisits = new ScienceVisit();
                // Same positional mapping as getAllScienceVisitsWithDeleteStatusSetNotOne. Both
                // copies must change together if the sciencevisit columns change.
                modelScienceVisits.setVisitId(Integer.parseInt(cursor.getString(0)));
                modelScienceVisits.setProgramId(cursor.getString(1));
                modelScienceVisits.setProgramName(cursor.getString(2));
                modelScienceVisits.setSchoolId(cursor.getString(3));
                modelScienceVisits.setSchoolCode(cursor.getString(4));
                modelScienceVisits.setSchoolPrimaryKey(cursor.getLong(5));
                modelScienceVisits.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                modelScienceVisits.setVisitDate(cursor.getString(7));
                modelScienceVisits.setVisitDuration(cursor.getString(8));
                modelScienceVisits.setVisitDay(cursor.getString(9));
                modelScienceVisits.setHeadCount(cursor.getString(10));
                modelScienceVisits.setModelDisplayed(cursor.getString(11));
                modelScienceVisits.setModelUsed(cursor.getString(12));
                modelScienceVisits.setMindMapping(cursor.getString(13));
                modelScienceVisits.setMindMappingIfYes(cursor.getString(14));
                modelScienceVisits.setDiscussionOnTopic(cursor.getString(15));
                modelScienceVisits.setDiscussionOnTopicIfYes(cursor.getString(16));
                modelScienceVisits.setModelMaking(cursor.getString(17));
                modelScienceVisits.setModelMakingIfYes(cursor.getString(18));
                modelScienceVisits.setObservation(cursor.getString(19));
                modelScienceVisits.setObservationIfYes(cursor.getString(20));
                modelScienceVisits.setPresentation(cursor.getString(21));
                modelScienceVisits.setPresentationIfYes(cursor.getString(22));
                modelScienceVisits.setRolePlay(cursor.getString(23));
                modelScienceVisits.setRolePlayIfYes(cursor.getString(24));
                modelScienceVisits.setReadingMaterial(cursor.getString(25));
                modelScienceVisits.setReadingMaterialIfYes(cursor.getString(26));
                modelScienceVisits.setDrawing(cursor.getString(27));
                modelScienceVisits.setDrawingIfYes(cursor.getString(28));
                modelScienceVisits.setNotebooksChecked(cursor.getString(29));
                modelScienceVisits.setNotebooksMaintained(cursor.getString(30));
                modelScienceVisits.setGovtTeacherResponse(cursor.getString(31));
                modelScienceVisits.setCreatedDate(cursor.getString(32));
                modelScienceVisits.setSyncStatus(cursor.getInt(33));
                modelScienceVisits.setIsDeleted(cursor.getInt(34));
                modelScienceVisits.setVisitServerId(cursor.getInt(35));
                modelScienceVisits.setVisiterName(cursor.getString(36));

                scienceVisitArrayList.add(modelScienceVisits);
            } while (cursor.moveToNext());
        }

        cursor.close();
        sqLiteDatabase.close();
        Log.d("DatabaseHandler", "Science list to upload on server : " + scienceVisitArrayList.size());
        // return list
        return scienceVisitArrayList;
    }

    /*
     * Getting all visits which need to be marked as deleted
     */
    public List<ScienceVisit> getAllScienceVisitsWithDeleteStatusSetToOne(String id, String columnKey) {
        List<ScienceVisit> listScienceVisits = new ArrayList<ScienceVisit>();
        String selectQuery = "";
        if (columnKey.equals("schoolCode")) {
            // There is no syncstatus filter and no ORDER BY, so rows come back in whatever order
            // SQLite returns them.
            selectQuery = "SELECT  * FROM sciencevisit WHERE isdeleted = '1' AND schoolcode = ?";
        } else {
            selectQuery = "SELECT  * FROM sciencevisit WHERE isdeleted = '1' AND schoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ScienceVisit modelScienceVisits = new ScienceVisit();
                modelScienceVisits.setVisitId(Integer.parseInt(cursor.getString(0)));
                modelScienceVisits.setProgramId(cursor.getString(1));
                modelScienceVisits.setProgramName(cursor.getString(2));
                modelScienceVisits.setSchoolId(cursor.getString(3));
                modelScienceVisits.setSchoolCode(cursor.getString(4));
                modelScienceVisits.setSchoolPrimaryKey(cursor.getLong(5));
                modelScienceVisits.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                modelScienceVisits.setVisitDate(cursor.getString(7));
                modelScienceVisits.setVisitDuration(cursor.getString(8));
                modelScienceVisits.setVisitDay(cursor.getString(9));
                modelScienceVisits.setHeadCount(cursor.getString(10));
                modelScienceVisits.setModelDisplayed(cursor.getString(11));
                modelScienceVisits.setModelUsed(cursor.getString(12));
                modelScienceVisits.setMindMapping(cursor.getString(13));
                modelScienceVisits.setMindMappingIfYes(cursor.getString(14));
                modelScienceVisits.setDiscussionOnTopic(cursor.getString(15));
                modelScienceVisits.setDiscussionOnTopicIfYes(cursor.getString(16));
                modelScienceVisits.setModelMaking(cursor.getString(17));
                modelScienceVisits.setModelMakingIfYes(cursor.getString(18));
                modelScienceVisits.setObservation(cursor.getString(19));
                modelScienceVisits.setObservationIfYes(cursor.getString(20));
                modelScienceVisits.setPresentation(cursor.getString(21));
                modelScienceVisits.setPresentationIfYes(cursor.getString(22));
                modelScienceVisits.setRolePlay(cursor.getString(23));
                modelScienceVisits.setRolePlayIfYes(cursor.getString(24));
                modelScienceVisits.setReadingMaterial(cursor.getString(25));
                modelScienceVisits.setReadingMaterialIfYes(cursor.getString(26));
                modelScienceVisits.setDrawing(cursor.getString(27));
                modelScienceVisits.setDrawingIfYes(cursor.getString(28));
                modelScienceVisits.setNotebooksChecked(cursor.getString(29));
                modelScienceVisits.setNotebooksMaintained(cursor.getString(30));
                modelScienceVisits.setGovtTeacherResponse(cursor.getString(31));
                modelScienceVisits.setCreatedDate(cursor.getString(32));
                modelScienceVisits.setSyncStatus(cursor.getInt(33));
                modelScienceVisits.setIsDeleted(cursor.getInt(34));
                modelScienceVisits.setVisitServerId(cursor.getInt(35));
                modelScienceVisits.setVisiterName(cursor.getString(36));

                // Logs every fetched visit in full, once per row.
                Log.i("DatabaseHandler", "Fetching Science Visits : " + modelScienceVisits.toString());
                // Adding visits to list
                listScienceVisits.add(modelScienceVisits);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Science Visit list : " + listScienceVisits.size());
        // return visit list
        return listScienceVisits;
    }


    /**
     * Removes the row outright by visitid instead of setting isdeleted. Returns the number of rows
     * removed, which is 0 if no row had that id.
     */
    public int deleteScienceVisit(ScienceVisit visitData) {
        Log.d("DatabaseHandler", "Science Visit Data Before Deleting : " + visitData.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // delete Science Visits on the basis of visit id
        int rowsAffected = db.delete("sciencevisit", "visitid = ?",
                new String[]{String.valueOf(visitData.getVisitId())});
        db.close();
        return rowsAffected;
    }

    /*
     * Updating the school id of the science visits of a school primary key
     */
    public void updateScienceVisitWithSchoolId(String id, long primaryKey) {
        Log.i("DatabaseHandler", "Updating visit id : " + id);
        Log.i("DatabaseHandler", "Updating Row id : " + primaryKey);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("schoolid", id);

        // updating row
        int rowsAffected = sqLiteDatabase.update("sciencevisit", contentValues, "schoolprimarykey = ?",
                new String[]{String.valueOf(primaryKey)});

        Log.i("DatabaseHandler", "Rows Affected while updating tests with schoolID: " + rowsAffected);
    }

    /**
     * Performs the same delete by visitid as deleteScienceVisit and returns the same count.
     */
    public int deleteScienceVisitData(ScienceVisit visitData) {
        Log.d("DatabaseHandler", "Visit Data Before Deleting : " + visitData.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // delete Visit Data on the basis of visit id
        int rowsAffected = db.delete("sciencevisit", "visitid = ?",
                new String[]{String.valueOf(visitData.getVisitId())});
        db.close();
        return rowsAffected;
    }

    /*
     * Updating single visit data
     */
    public void updateScienceVisitDataStatusInDB(String isdeleted, long rowindexid) {
        Log.i("DatabaseHandler", "Updating school id : " + isdeleted);
        Log.i("DatabaseHandler", "Updating Row id : " + rowindexid);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isdeleted", isdeleted);

        // updating row
        int rowsAffected = sqLiteDatabase.update("sciencevisit", contentValues, "visitid = ?",
                new String[]{String.valueOf(rowindexid)});
        Log.i("DatabaseHandler", "Rows Affected while updating visit delete status : " + rowsAffected);
        sqLiteDatabase.close();
    }

    /*
     * Getting visit count of a school based on id and column key
     */
    public int getScienceFairVisitCount(String id, String columnKey) {
        String countQuery = "";
        // QUERY FOR CHECKING SCHOOL PRIMARY KEY
        if (columnKey.equals("PrimaryKey")) {
            // The key here is "PrimaryKey", while the science visit lists use "schoolCode" and the
            // RI test methods use "schoolPrimaryKey". Any other value falls through to schoolid.
            countQuery = "SELECT  COUNT(*) FROM sciencefairvisit WHERE schoolprimarykey = ?" + " AND isdeleted" + " != '1'";
        }
        // QUERY FOR CHECKING SCHOOL ID
        else {
            countQuery = "SELECT  COUNT(*) FROM sciencefairvisit WHERE schoolid = ?" + " AND isdeleted" + " != '1'";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        // COUNT(*) without GROUP BY always yields exactly one row, so moveToFirst lands on it and
        // getInt(0) is 0 when nothing matches.
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }

    /*
     * Counts the distinct visit dates of a school's OPGC visits
     */
    public int getOPGCVisitCount(String id, String columnKey) {
        String countQuery = "";
        // QUERY FOR CHECKING SCHOOL PRIMARY KEY
        if (columnKey.equals("PrimaryKey")) {
            // GROUP BY turns this into one row per visit date, and no rows at all when nothing
            // matches. The plain COUNT(*) queries elsewhere always return exactly one row.
            countQuery = "SELECT  COUNT(*) FROM opgc_visit WHERE schoolprimarykey = ?" + " AND isdeleted" + " != '1' GROUP BY visitdate";
        }
        // QUERY FOR CHECKING SCHOOL ID
        else {
            countQuery = "SELECT  COUNT(*) FROM opgc_visit WHERE schoolid = ?" + " AND isdeleted" + " != '1' GROUP BY visitdate";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        int totalcount = 0;
        if (cursor.moveToFirst()) {
            // The query groups by visitdate, so each result row is one distinct date and
            // getCount() counts those rows. The COUNT(*) in column 0 is the number of visits on a
            // single date and is never read. For example, three visits spread over two dates give
            // 2. With no matching rows, moveToFirst fails and the total stays 0.
            totalcount = cursor.getCount();

        }
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }


    public int getScienceVisitCount(String id, String columnKey) {
        String countQuery = "";
        // QUERY FOR CHECKING SCHOOL PRIMARY KEY
        if (columnKey.equals("PrimaryKey")) {
            // Counts only sciencevisit rows whose isdeleted is not '1'. Rows with a NULL isdeleted
            // are left out of the count.
            countQuery = "SELECT  COUNT(*) FROM sciencevisit WHERE schoolprimarykey = ?" + " AND isdeleted" + " != '1'";
        }
        // QUERY FOR CHECKING SCHOOL ID
        else {
            countQuery = "SELECT  COUNT(*) FROM sciencevisit WHERE schoolid = ?" + " AND isdeleted" + " != '1'";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }


    /*
     * method to check if a particular school is loaded in database
     */
    public int checkSchoolLoaded(String schoolcode, String subjecttype) {
        String countQuery = "SELECT  COUNT(*) FROM schools WHERE " +
                "schoolcode = ?" +
                " AND isdeleted" + " != '1'";
        String[] queryArgs = new String[]{String.valueOf(schoolcode)};

        // "0" means no subject filter. Otherwise a second placeholder is appended, and queryArgs
        // must list its value after schoolcode, in the same order.
        if (!subjecttype.equals("0")) {
            countQuery = countQuery + " AND subjecttype = ?";
            queryArgs = new String[]{String.valueOf(schoolcode), subjecttype};
        }


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, queryArgs);
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }

    /**
     * Counts non-deleted schools with this schoolid. A result above 0 means the school is already
     * stored.
     */
    public int checkSchoolLoadedUsingSchoolId(String schoolID) {
        String countQuery = "SELECT  COUNT(*) FROM schools WHERE schoolid = ?" + " AND isdeleted" + " != '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolID)});
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }


    /**
     * The visits table names its columns visitschoolcode and isvisitdeleted, unlike sciencevisit,
     * which uses schoolcode and isdeleted.
     */
    public int checkVisitLoaded(String visitServerId, String schoolCode) {
        String countQuery = "SELECT  COUNT(*) FROM visits WHERE visitserverid = ? AND visitschoolcode = ? AND isvisitdeleted != '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(visitServerId), String.valueOf(schoolCode)});
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }

    /**
     * Same check as checkVisitLoaded, but against upperprimaryvisits, which shares the visits
     * column names.
     */
    public int checkUpperPrimaryVisitLoaded(String visitServerId, String schoolCode) {
        String countQuery = "SELECT  COUNT(*) FROM upperprimaryvisits WHERE visitserverid = ? AND visitschoolcode = ? AND isvisitdeleted != '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(visitServerId), String.valueOf(schoolCode)});
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }


    /**
     * Counts non-deleted science visits with this server id and school code. A result above 0
     * means that server visit is already stored locally.
     */
    public int checkScienceVisitLoaded(String visitServerId, String schoolCode) {
        String countQuery = "SELECT  COUNT(*) FROM sciencevisit WHERE visitserverid = ? AND schoolcode = ? AND isdeleted != '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(visitServerId), String.valueOf(schoolCode)});
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }


    /**
     * The inserted row's syncstatus, istestdeleted and testingserverid come straight from the
     * given object. Nothing is defaulted here.
     */
    public long addRITesting(RITestingData testingData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("programid", testingData.getProgramId());
        values.put("programname", testingData.getProgramName());
        values.put("schoolid", testingData.getSchoolId());
        values.put("schoolcode", testingData.getSchoolCode());
        values.put("schoolprimarykey", testingData.getSchoolPrimaryKey());
        values.put("testingclass", testingData.getTestClass());
        values.put("testtype", testingData.getTestType());
        values.put("testdate", testingData.getTestDate());
        values.put("totalstudentonetoone", testingData.getTotalStudents());
        values.put("totalstudentpenpaper", testingData.getTotalPenPaperStudents());
        values.put("onetoonetool", testingData.getOneToOneTool());
        values.put("penpapertool", testingData.getPenPaperTool());
        values.put("createddate", testingData.getCreatedDate());
        values.put("syncstatus", testingData.getSyncStatus());
        values.put("istestdeleted", testingData.getIsDeleted());
        values.put("testingserverid", testingData.getTestServerId());
        // Inserting Row
        long rowId = db.insert("ri_testing", null, values);
        db.close();
        Log.i("DatabaseHandler", "New Testing Affected in DatabaseHandler : " + rowId);
        return rowId;
    }

    /**
     * Get Test Count Which Needs To Be Deleted
     */
    public int getRITestsWithDeleteStatus(String id, String columnKey) {
        String countQuery;
        // Only the exact string "schoolPrimaryKey" selects by schoolprimarykey. Anything else,
        // including "PrimaryKey", uses schoolid.
        if (columnKey.equals("schoolPrimaryKey")) {
            // Counts only tests flagged istestdeleted '1'; syncstatus is not checked.
            countQuery = "SELECT  COUNT(*) FROM ri_testing WHERE istestdeleted = '1' AND schoolprimarykey = ?";
        } else {
            countQuery = "SELECT  COUNT(*) FROM ri_testing WHERE istestdeleted = '1' AND schoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "Total Tests  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }

    public int getRITestsNeededToSyncFromServerUsingSchoolId(String id, String columnKey) {
        String countQuery;
        if (columnKey.equals("schoolPrimaryKey")) {
            // Counts tests with syncstatus '0'. For the same arguments, this equals the size of
            // the list from getRITestsToUploadOnServerUsingSchoolId.
            countQuery = "SELECT  COUNT(*) FROM ri_testing WHERE syncstatus = '0' AND schoolprimarykey = ?";
        } else {
            countQuery = "SELECT  COUNT(*) FROM ri_testing WHERE syncstatus = '0' AND schoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL Tests  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }

    /**
     * Returns tests with syncstatus '0', ordered by testingid. Tests marked istestdeleted are
     * included, because that column is not filtered.
     */
    public List<RITestingData> getRITestsToUploadOnServerUsingSchoolId(String id, String columnKey) {
        List<RITestingData> testingDatas = new ArrayList<RITestingData>();
        String selectQuery = "";
        if (columnKey.equals("schoolPrimaryKey")) {
            selectQuery = "SELECT  * FROM ri_testing WHERE syncstatus = '0' AND schoolprimarykey = ? ORDER BY testingid";
        } else {
            selectQuery = "SELECT  * FROM ri_testing WHERE syncstatus = '0' AND schoolid = ? ORDER BY testingid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        Log.d("DatabaseHandler", "Fetch DAYS having sync status is null");
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                RITestingData ritestData = new RITestingData();
                // parseInt throws NumberFormatException if testingid is null or not numeric.
                ritestData.set_id(Integer.parseInt(cursor.getString(0)));
                ritestData.setProgramId(cursor.getString(1));
                ritestData.setProgramName(cursor.getString(2));
                ritestData.setSchoolId(cursor.getString(3));
                ritestData.setSchoolCode(cursor.getString(4));
                ritestData.setSchoolPrimaryKey(cursor.getLong(5));
                ritestData.setTestType(cursor.getString(6));
                ritestData.setTestDate(cursor.getString(7));
                ritestData.setTotalStudents(cursor.getString(8));
                ritestData.setTotalPenPaperStudents(cursor.getString(9));
                ritestData.setOneToOneTool(cursor.getString(10));
                ritestData.setPenPaperTool(cursor.getString(11));
                ritestData.setCreatedDate(cursor.getString(12));
                ritestData.setSyncStatus(cursor.getInt(13));
                ritestData.setIsDeleted(cursor.getInt(14));
                ritestData.setTestServerId(cursor.getInt(15));
                // Column 16 is read last, although the insert puts testingclass right after
                // schoolprimarykey. The indexes follow the table's column order, not the
                // ContentValues order, so they must change whenever the schema changes.
                ritestData.setTestClass(cursor.getString(16));

                // Adding Test to list
                testingDatas.add(ritestData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Tests list to upload on server : " + testingDatas.size());
        // return test list
        return testingDatas;
    }

    /**
     * Deleting single Test
     */
    public int deleteRITest(RITestingData testingData) {

        Log.d("DatabaseHandler", "School Data Before Deleting : " + testingData.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // delete test on the basis of testing id
        int rowsAffected = db.delete("ri_testing", "testingid = ?",
                new String[]{String.valueOf(testingData.get_id())});
        db.close();
        return rowsAffected;
    }


}
