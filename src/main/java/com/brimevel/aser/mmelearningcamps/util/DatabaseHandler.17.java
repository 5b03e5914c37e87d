package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.BRGVisitData;
import com.brimevel.aser.mmelearningcamps.model.ChildTestData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SQLiteOpenHelper subclass holding the child, child test and BRG visit queries. Most methods open
 * the database with getWritableDatabase, even for reads, and close it before returning. The String
 * param on visit methods chooses between filtering by schoolprimarykey and by schoolid.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    //------------------child test--------------------------

    /*
     * Getting the tests of the given child id having delete status set 1
     */
    public List<ChildTestData> getAllChildsTestsWithDeleteStatusSetToOneUsingSchoolid(String schoolId) {
        List<ChildTestData> testsList = new ArrayList<ChildTestData>();


        // The argument is bound to childid, so the value passed as schoolId must be a child id for
        // any row to match.
        String selectQuery = "SELECT  * FROM childtests WHERE isdeleted = '1' AND childid = ?";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});


        // An empty result skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            try {
                do {
                    ChildTestData data = new ChildTestData();

                    // The numeric indexes follow the column order of the childtests table because
                    // the query uses SELECT *. Adding or reordering columns in the table shifts
                    // every index below. A NULL id column makes parseInt throw.
                    data.setChildTestId(Integer.parseInt(cursor.getString(0)));
                    data.setChildId(Integer.parseInt(cursor.getString(1)));
                    data.setProgramId(cursor.getString(2));
                    data.setProgramName(cursor.getString(3));
                    data.setTestDate(cursor.getString(4));
                    data.setTestType(cursor.getString(5));
                    // Column 6 must hold a JSON object. Malformed text throws, the catch ends the
                    // loop, and rows read before it are still returned.
                    data.setTestedParameters(new JSONObject(cursor.getString(6)));
                    data.setCreatedDate(cursor.getString(7));
                    data.setSyncStatus(cursor.getInt(8));
                    data.setIsDeleted(cursor.getInt(9));
                    data.setChildTestServerId(Integer.parseInt(cursor.getString(10)));

                    testsList.add(data);

                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Child test list : " + testsList.size());
        return testsList;
    }


    /*
     * Update child details:
     * Sets sync status 1 and the child server id, then updates each test
     * listed in the given array with its server id.
     */
    public void updateChildDetails(long childId, long childServerId, JSONArray programs) {

        SQLiteDatabase db = this.getWritableDatabase();

        int rowsAffected = 0;

        try {
            ContentValues values = new ContentValues();
            // Sync status 1 marks the child as sent to the server, and childserverid records the
            // id the server assigned.
            values.put("syncstatus", 1); // set child sync status 1
            values.put("childserverid", childServerId); // child server id

            // updating row
            rowsAffected = db.update("child", values, "childid = ?", new String[]{String.valueOf(childId)});

            // A null programs array throws on length() and lands in the empty catch. The child
            // update above has already been applied, so the child is marked synced with no tests
            // updated.
            for (int i = 0; i < programs.length(); i++) {
                JSONObject json = programs.getJSONObject(i);
                // Each array element must carry "app_test_id", the local childtestid to match, and
                // "student_test_id", which is stored as that test's childtestserverid. If a key is
                // missing, getJSONObject or getLong throws, the catch below ends the loop, and
                // later elements stay unsynced.
                long primaryKeyForDatabase = json.getLong("app_test_id");
                long childServerIdOfChild = json.getLong("student_test_id");
                updateChildTestDetails(childId, primaryKeyForDatabase, childServerIdOfChild);
            }
        } catch (Exception ex) {

        } finally {
            db.close();
        }

        // rowsAffected counts only the child row. The test updates log their own counts.
        Log.i("DatabaseHandler", "Rows Affected  while updating child: " + rowsAffected);
        db.close();
    }


    /*
     * Update child details:
     * Sets the child sync status to the given value.
     */
    public void updateChildDetailsSyncZero(long childId, int childSyncStatus) {

        SQLiteDatabase db = this.getWritableDatabase();

        int rowsAffected = 0;

        try {
            ContentValues values = new ContentValues();
            // The status is written as given, so this can also reset a child to unsynced, for
            // example with 0.
            values.put("syncstatus", childSyncStatus); // set child sync status


            // updating row
            rowsAffected = db.update("child", values, "childid = ?", new String[]{String.valueOf(childId)});


        } catch (Exception ex) {

        } finally {
            db.close();
        }

        Log.i("DatabaseHandler", "Rows Affected  while updating child: " + rowsAffected);
        db.close();
    }


    /*
     * Update child tests details:
     * Sets sync status 1 and the test server id.
     */
    public void updateChildTestDetails(long childId, long childTestId, long childTestServerIdFromServer) {
        Log.d("childTestId " + childTestId, "childTestId" + childTestId + " childTestServerId " + childTestServerIdFromServer);
        SQLiteDatabase db = this.getWritableDatabase();

        int rowsAffected = 0;

        try {
            ContentValues values = new ContentValues();
            values.put("syncstatus", 1); // set test sync status 1
            values.put("childtestserverid", childTestServerIdFromServer); // child test server id

            // updating row
            rowsAffected = db.update("childtests", values,
                    "childid = ? AND childtestid = ?",
                    new String[]{String.valueOf(childId), String.valueOf(childTestId)});
        } catch (Exception ex) {

        } finally {
            db.close();
        }

        Log.i("DatabaseHandler", "Rows Affected  while updating child test: " + rowsAffected);
        db.close();
    }

    /*
     * Getting count of children of a school which are not deleted
     */
    public int getChildsCountFromSchoolId(String schoolId) {
        Log.d("DatabaseHandler", "Inside getChildsCountFromSchoolId : " + schoolId);

        // "isdeleted != '1'" also excludes rows whose isdeleted is NULL, because a comparison with
        // NULL is never true in SQL.
        String countQuery = "SELECT  COUNT(*) FROM child WHERE schoolid = ? AND isdeleted != '1'";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{schoolId});

        // COUNT(*) always yields exactly one row, so moveToFirst needs no check here. An unmatched
        // school gives 0.
        cursor.moveToFirst();
        int count = cursor.getInt(0);

        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);

        cursor.close();
        db.close();

        return count;
    }

    /*
     * Getting count of children of a school having the given child number
     */
    public int checkChildIdExist(String schoolId, String childNumber) {
        Log.d("DatabaseHandler", "Inside checkChildIdExist : " + schoolId);

        // Deleted rows are counted too. A child number is treated as taken within a school even if
        // its row is marked deleted.
        String countQuery = "SELECT  COUNT(*) FROM child WHERE schoolid = ? AND childnumber = ?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{schoolId, childNumber});

        cursor.moveToFirst();
        int count = cursor.getInt(0);

        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);

        cursor.close();
        db.close();

        return count;
    }

    // Select child
    public void childSelect(long childId, int param) {

        SQLiteDatabase db = this.getWritableDatabase();

        int rowsAffected = 0;

        try {
            ContentValues values = new ContentValues();
            // param is stored unchanged in isselected. The method does not limit its value.
            values.put("isselected", param); // set selected tag

            rowsAffected = db.update("child", values, "childid = ?",
                    new String[]{String.valueOf(childId)});
        } catch (Exception ex) {

        } finally {
            db.close();
        }

        Log.i("DatabaseHandler", "Rows Affected  while selecting child: " + rowsAffected);
        db.close();
    }



    // BRG Visit Module
    /*
     * Adding new BRG Visit
     */
    public long addBRGVisit(BRGVisitData visit) {

        Log.d("DatabaseHandler", "Adding BRG Visit : " + visit.getSchoolId());
        Log.d("DatabaseHandler", "Adding BRG Visit : " + visit.getVisitId());


        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Each key must match a brgvisit column name exactly. An unknown key makes the insert fail
        // and return -1.
        values.put("programid", visit.getProgramId());
        values.put("programname", visit.getProgramName());
        values.put("schoolid", visit.getSchoolId());
        values.put("schoolcode", visit.getSchoolCode());
        values.put("schoolprimarykey", visit.getSchoolPrimaryKey());
        values.put("visitnumber", visit.getVisitNumber());
        values.put("visitdate", visit.getVisitDate());
        values.put("visitduration", visit.getVisitDuration());
        values.put("noofgroupsvisited", visit.getNoOfGroupsVisited());
        values.put("noofguardianspresent", visit.getNoOfGuardiansPresent());
        values.put("noofstudentsingrpvisited", visit.getNoOfStudentsInGrpVisited());
        values.put("noofstudentspresent", visit.getNoOfStudentsPresent());
        values.put("isvolunteerpresent", visit.getIsVolunteerPresent());
        values.put("createddate", visit.getCreatedDate());
        values.put("syncstatus", visit.getSyncStatus());
        values.put("isdeleted", visit.getIsDeleted());
        values.put("visitserverid", visit.getVisitServerId());

        Log.d("DatabaseHandler", "Values : " + values.toString());

        // insert returns the new row id, or -1 if the row could not be written. visitId is logged
        // above but is not put into the values, so the stored id is not taken from the visit
        // object.
        long row = db.insert("brgvisit", null, values);

        // closing connection
        db.close();

        return row;
    }

    /*
     * Update BRG Visit details:
     * Sets sync status 1 and the visit server id.
     */
    public void updateBRGVisitDetails(long visitId, long visitServerIdFromServer) {

        SQLiteDatabase db = this.getWritableDatabase();

        int rowsAffected = 0;

        try {
            ContentValues values = new ContentValues();
            // Setting 1 with the server id removes the visit from getBRGVisitsToUploadOnServer and
            // adds it to the synced lists.
            values.put("syncstatus", 1); // set visit sync status 1
            values.put("visitserverid", visitServerIdFromServer); // visit server id

            // updating row
            rowsAffected = db.update("brgvisit", values, "visitid = ?",
                    new String[]{String.valueOf(visitId)});
        } catch (Exception ex) {

        } finally {
            db.close();
        }

        Log.i("DatabaseHandler", "Rows Affected  while updating BRG Visit: " + rowsAffected);
        db.close();
    }

    /*
     * Getting count of BRG VISITs having delete status set 1
     */
    public int getBRGVisitsWithDeleteStatus(String schoolId, String param) {

        String countQuery = "";

        // The exact string "schoolPrimaryKey" filters by schoolprimarykey. Any other value filters
        // by schoolid. A null param throws before the database is opened.
        if (param.equals("schoolPrimaryKey")) {
            countQuery = "SELECT  COUNT(*) FROM brgvisit WHERE isdeleted = '1' AND schoolprimarykey = ?";
        } else {
            countQuery = "SELECT  COUNT(*) FROM brgvisit WHERE isdeleted = '1' AND schoolid = ?";
        }

        Log.d("DatabaseHandler", "Inside getBRGVisitWithDeleteStatus : " + countQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getBRGVisitWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(countQuery, new String[]{schoolId});
        Log.d("DatabaseHandler", "Inside getBRGVisitWithDeleteStatus : " + cursor);

        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getBRGVisitWithDeleteStatus : " + countQuery);
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "Inside getBRGVisitWithDeleteStatus : " + count);
        Log.d("DatabaseHandler", "Total BRG Visits  : " + count);
        cursor.close();
        db.close();
        return count;
    }

    /*
     * Getting count of BRG Visits having sync status 0
     */
    public int getBRGVisitsNeededToSyncFromServer(String id, String param) {

        String countQuery = "";

        if (param.equals("schoolPrimaryKey")) {
            // The count matches the rows that getBRGVisitsToUploadOnServer returns for the same id
            // and param.
            countQuery = "SELECT  COUNT(*) FROM brgvisit WHERE syncstatus = '0' AND schoolprimarykey = ?";
        } else {
            countQuery = "SELECT  COUNT(*) FROM brgvisit WHERE syncstatus = '0' AND schoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{id});

        cursor.moveToFirst();
        int count = cursor.getInt(0);

        Log.d("DatabaseHandler", "TOTAL Tests  : " + count);

        cursor.close();
        db.close();

        return count;
    }

    /*
     * Getting list of BRG Visits having sync status 0
     */
    public List<BRGVisitData> getBRGVisitsToUploadOnServer(String schoolId, String param) {
        List<BRGVisitData> visitList = new ArrayList<BRGVisitData>();

        String selectQuery = "";

        if (param.equals("schoolPrimaryKey")) {
            // ORDER BY visitid hands visits to the uploader in ascending local id order.
            selectQuery = "SELECT  * FROM brgvisit WHERE syncstatus = '0' AND schoolprimarykey = ? ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM brgvisit WHERE syncstatus = '0' AND schoolid = ? ORDER BY visitid";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        Log.d("DatabaseHandler", "Fetch BRG Visits having sync status is null");

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BRGVisitData data = new BRGVisitData();
                // Indexes 0 to 17 follow the column order of the brgvisit table because the query
                // uses SELECT *. There is no try block here, so a NULL visitid or visitnumber
                // makes parseInt throw out of the method.
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                data.setVisitDate(cursor.getString(7));
                data.setVisitDuration(cursor.getString(8));
                data.setNoOfGroupsVisited(cursor.getString(9));
                data.setNoOfGuardiansPresent(cursor.getString(10));
                data.setNoOfStudentsInGrpVisited(cursor.getString(11));
                data.setNoOfStudentsPresent(cursor.getString(12));
                data.setIsVolunteerPresent(cursor.getInt(13));
                data.setCreatedDate(cursor.getString(14));
                data.setSyncStatus(cursor.getInt(15));
                data.setIsDeleted(cursor.getInt(16));
                data.setVisitServerId(cursor.getInt(17));

                visitList.add(data);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "BRG Visit list to upload on server : " + visitList.size());
        return visitList;
    }

    /*
     * Getting all BRG VISITS
     * */
    public List<BRGVisitData> getAllBRGVisits(String id, String param) {
        List<BRGVisitData> visitList = new ArrayList<BRGVisitData>();
        String selectQuery;

        if (param.equals("schoolPrimaryKey")) {
            // Deleted and unsynced visits are included. Only the school filter applies.
            selectQuery = "SELECT  * FROM brgvisit WHERE schoolprimarykey = ? ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM brgvisit WHERE schoolid = ? ORDER BY visitid";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{id});

        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BRGVisitData data = new BRGVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                data.setVisitDate(cursor.getString(7));
                data.setVisitDuration(cursor.getString(8));
                data.setNoOfGroupsVisited(cursor.getString(9));
                data.setNoOfGuardiansPresent(cursor.getString(10));
                data.setNoOfStudentsInGrpVisited(cursor.getString(11));
                data.setNoOfStudentsPresent(cursor.getString(12));
                data.setIsVolunteerPresent(cursor.getInt(13));
                data.setCreatedDate(cursor.getString(14));
                data.setSyncStatus(cursor.getInt(15));
                data.setIsDeleted(cursor.getInt(16));
                data.setVisitServerId(cursor.getInt(17));

                visitList.add(data);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return visitList;
    }


    /*
     * Getting BRG Visits that are synced and not deleted
     * */
    public List<BRGVisitData> getAllBRGVisitsWithDeleteStatusSetNotOne(String schoolId, String param) {
        List<BRGVisitData> visitList = new ArrayList<BRGVisitData>();

        String selectQuery = "";

        if (param.equals("schoolPrimaryKey")) {
            // A visit is listed only if it is both synced and not deleted. Unsynced visits are
            // left out here even when they are live.
            selectQuery = "SELECT  * FROM brgvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolprimarykey = ? ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM brgvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolid = ? ORDER BY visitid";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        // Looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                BRGVisitData data = new BRGVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                data.setVisitDate(cursor.getString(7));
                data.setVisitDuration(cursor.getString(8));
                data.setNoOfGroupsVisited(cursor.getString(9));
                data.setNoOfGuardiansPresent(cursor.getString(10));
                data.setNoOfStudentsInGrpVisited(cursor.getString(11));
                data.setNoOfStudentsPresent(cursor.getString(12));
                data.setIsVolunteerPresent(cursor.getInt(13));
                data.setCreatedDate(cursor.getString(14));
                data.setSyncStatus(cursor.getInt(15));
                data.setIsDeleted(cursor.getInt(16));
                data.setVisitServerId(cursor.getInt(17));

                visitList.add(data);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Days list not deleted: " + visitList.size());
        return visitList;
    }

    /*
     * Getting list of BRG Visits having sync status other than 0
     */
    public List<BRGVisitData> getBRGVisitsUploadedOnServer(String schoolId, String param) {
        List<BRGVisitData> visitList = new ArrayList<BRGVisitData>();

        String selectQuery = "";

        if (param.equals("schoolPrimaryKey")) {
            // "!= '0'" selects every non-zero sync status. Rows whose syncstatus is NULL match
            // neither this query nor the "= '0'" upload query.
            selectQuery = "SELECT  * FROM brgvisit WHERE syncstatus != '0' AND schoolprimarykey = ? ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM brgvisit WHERE syncstatus != '0' AND schoolid = ? ORDER BY visitid";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        Log.d("DatabaseHandler", "Fetch TESTS having sync status is null" + selectQuery);
        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BRGVisitData data = new BRGVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                data.setVisitDate(cursor.getString(7));
                data.setVisitDuration(cursor.getString(8));
                data.setNoOfGroupsVisited(cursor.getString(9));
                data.setNoOfGuardiansPresent(cursor.getString(10));
                data.setNoOfStudentsInGrpVisited(cursor.getString(11));
                data.setNoOfStudentsPresent(cursor.getString(12));
                data.setIsVolunteerPresent(cursor.getInt(13));
                data.setCreatedDate(cursor.getString(14));
                data.setSyncStatus(cursor.getInt(15));
                data.setIsDeleted(cursor.getInt(16));
                data.setVisitServerId(cursor.getInt(17));

                visitList.add(data);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Days list to upload on server : " + visitList.size());
        return visitList;
    }

    /*
    * Getting BRG visits having delete status set 1
    */
    public List<BRGVisitData> getAllBRGVisitsWithDeleteStatusSetToOne(String schoolId, String param) {
        List<BRGVisitData> visitList = new ArrayList<BRGVisitData>();

        String selectQuery = "";

        if (param.equals("schoolPrimaryKey")) {
            // There is no ORDER BY, so rows come back in whatever order SQLite returns them,
            // unlike the other visit lists.
            selectQuery = "SELECT  * FROM brgvisit WHERE isdeleted = '1' AND schoolprimarykey = ?";
        } else {
            selectQuery = "SELECT  * FROM brgvisit WHERE isdeleted = '1' AND schoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BRGVisitData data = new BRGVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                data.setVisitDate(cursor.getString(7));
                data.setVisitDuration(cursor.getString(8));
                data.setNoOfGroupsVisited(cursor.getString(9));
                data.setNoOfGuardiansPresent(cursor.getString(10));
                data.setNoOfStudentsInGrpVisited(cursor.getString(11));
                data.setNoOfStudentsPresent(cursor.getString(12));
                data.setIsVolunteerPresent(cursor.getInt(13));
                data.setCreatedDate(cursor.getString(14));
                data.setSyncStatus(cursor.getInt(15));
                data.setIsDeleted(cursor.getInt(16));
                data.setVisitServerId(cursor.getInt(17));


                Log.i("DatabaseHandler", "Fetching BRG Visits : " + data.toString());
                visitList.add(data);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Test list : " + visitList.size());
        return visitList;
    }

    /*
    * Updating the BRG Visit rows of a school primary key with the given schoolId
    * */
    public void updateBRGVisitWithSchoolId(String schoolId, long schoolPrimaryKey) {
        Log.i("DatabaseHandler", "Updating visit id : " + schoolId);
        Log.i("DatabaseHandler", "Updating Row id : " + schoolPrimaryKey);

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("schoolid", schoolId);

        // updating row
        int rowsAffected = db.update("brgvisit", values, "schoolprimarykey = ?", new String[]{String.valueOf(schoolPrimaryKey)});

        Log.i("DatabaseHandler", "Rows Affected while updating tests with schoolID: " + rowsAffected);
    }

    /*
     * Getting count of BRG Visits which are not deleted
     */
    public int getBRGVisitCount(String id, String param) {

        String countQuery = "";

        // This check matches only "PrimaryKey", while the visit queries above match
        // "schoolPrimaryKey". The comparison is exact and case-sensitive, so passing
        // "schoolPrimaryKey" here counts by schoolid.
        if (param.equals("PrimaryKey")) {
            countQuery = "SELECT  COUNT(*) FROM brgvisit WHERE schoolprimarykey = ? AND isdeleted != '1'";
        } else {
            countQuery = "SELECT  COUNT(*) FROM brgvisit WHERE schoolid = ? AND isdeleted != '1'";
        }

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{id});

        cursor.moveToFirst();
        int count = cursor.getInt(0);

        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);

        cursor.close();
        db.close();

        return count;
    }

    /*
    * Checking whether a BRG visit which is not deleted exists on the given date
    * */
    public boolean isBRGVisitAvailableOnDate(String id, String param, String date) {

        String selectQuery = "";

        // The same exact "PrimaryKey" test applies here. Any other value, including
        // "schoolPrimaryKey", looks the visit up by schoolid.
        if (param.equals("PrimaryKey")) {
            selectQuery = "SELECT  visitid FROM brgvisit WHERE schoolprimarykey = ? AND visitdate = ? AND isdeleted != '1'";
        } else {
            selectQuery = "SELECT  visitid FROM brgvisit WHERE schoolid = ? AND visitdate = ? AND isdeleted != '1'";

        }

        SQLiteDatabase db = this.getWritableDatabase();
        // visitdate is compared by plain string equality. The date passed in must use exactly the
        // same text format that addBRGVisit stored, or no row matches.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{id, date});

        // At least one matching non-deleted visit on that date gives true.
        if (cursor.moveToFirst()) {
            return true;
        } else {
            return false;
        }
    }

}
