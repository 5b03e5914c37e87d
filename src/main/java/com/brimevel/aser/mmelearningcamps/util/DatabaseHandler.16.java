package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.ChildData;
import com.brimevel.aser.mmelearningcamps.model.ChildTestData;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Reads and writes the child and childtests tables. Each method opens the database and closes it
 * at the end of its normal path, so no method keeps a connection open between calls.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Adding new Child from Server
    public long addChildFromServer(ChildData childData) {

        // Each put names a column explicitly, so the put order does not need to match the column
        // order that the readers rely on.
        Log.d("DatabaseHandler", "Adding school : " + childData.getSchoolId());
        Log.d("DatabaseHandler", "Adding school : " + childData.getChildId());
        Log.d("DatabaseHandler", "Adding school : " + childData.getChildImgUrl());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("childid", childData.getChildId());
        values.put("schoolid", childData.getSchoolId());
        values.put("primarykey", childData.getSchoolPrimaryKey());
        values.put("schoolcode", childData.getSchoolCode());
        values.put("childname", childData.getChildName());
        values.put("childfathername", childData.getChildFatherName());
        values.put("childnumber", childData.getChildNumber());
        // getChildDob must not be null. It is stored as JSON text, and every child reader parses
        // it back with new JSONObject.
        values.put("childdob", childData.getChildDob().toString());
        values.put("childgender", childData.getChildGender());
        values.put("childstandard", childData.getChildStandard());
        values.put("childimage", childData.getChildImage());
        values.put("childimageurl", childData.getChildImgUrl());
        values.put("createddate", childData.getCreatedDate());
        values.put("syncstatus", childData.getSyncStatus());
        values.put("isdeleted", childData.getIsDeleted());
        values.put("childserverid", childData.getChildServerId());
        values.put("isselected", childData.getIsSelected());

        // Inserting Row
        long school_id = db.insert("child", null, values);
        db.close();
        // This is the SQLite row id of the new row, or -1 when insert could not write it.
        return school_id; // returning Row id
    }

    // Adding new Test
    public long addChildTest(ChildTestData childTestData) {

        Log.d("DatabaseHandler", "Adding school : " + childTestData.getProgramId());
        Log.d("DatabaseHandler", "Adding school : " + childTestData.getChildId());
        Log.d("DatabaseHandler", "Adding school : " + childTestData.getProgramName());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // childtestid is not put here, unlike in addChildTestFromServer, so the stored value is
        // left to the table.
        values.put("childid", childTestData.getChildId());
        values.put("programid", childTestData.getProgramId());
        values.put("programname", childTestData.getProgramName());
        values.put("testdate", childTestData.getTestDate());
        values.put("testtype", childTestData.getTestType());
        // getTestedParameters must not be null. Its JSON text is parsed back at column 6 by the
        // test readers.
        values.put("testedparameters", childTestData.getTestedParameters().toString());
        values.put("createddate", childTestData.getCreatedDate());
        values.put("syncstatus", childTestData.getSyncStatus());
        values.put("isdeleted", childTestData.getIsDeleted());
        values.put("childtestserverid", childTestData.getChildTestServerId());

        Log.d("DatabaseHandler", "Values TABLE_CHILD_TESTES: " + values.toString());

        // Inserting Row
        long school_id = db.insert("childtests", null, values);
        db.close();
        // Row id of the inserted test, or -1 when the insert failed.
        return school_id; // returning Row id
    }

    // Adding new Test from Server
    public long addChildTestFromServer(ChildTestData childTestData) {

        Log.d("DatabaseHandler", "Adding school : " + childTestData.getProgramId());
        Log.d("DatabaseHandler", "Adding school : " + childTestData.getChildId());
        Log.d("DatabaseHandler", "Adding school : " + childTestData.getProgramName());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // childtestid is taken from the server data. This is the only column that addChildTest
        // does not also write.
        values.put("childtestid", childTestData.getChildTestId());
        values.put("childid", childTestData.getChildId());
        values.put("programid", childTestData.getProgramId());
        values.put("programname", childTestData.getProgramName());
        values.put("testdate", childTestData.getTestDate());
        values.put("testtype", childTestData.getTestType());
        values.put("testedparameters", childTestData.getTestedParameters().toString());
        values.put("createddate", childTestData.getCreatedDate());
        values.put("syncstatus", childTestData.getSyncStatus());
        values.put("isdeleted", childTestData.getIsDeleted());
        values.put("childtestserverid", childTestData.getChildTestServerId());

        Log.d("DatabaseHandler", "Values TABLE_CHILD_TESTES: " + values.toString());

        // Inserting Row
        long test_id = db.insert("childtests", null, values);
        db.close();
        // Row id of the inserted test, or -1 when the insert failed, for example when the row
        // could not be written.
        return test_id; // returning Row id
    }


    // Delete single Child, and its tests if the child row was removed
    public int deleteChild(ChildData childData) {
        int i = 0;
        Log.d("DatabaseHandler", "Child Data Before Deleting : " + childData.toString());

        SQLiteDatabase db = this.getWritableDatabase();
        // Tests are removed only when at least one child row matched. The return value counts
        // deleted test rows, not children. A result of 0 means either the child was not found or
        // it had no tests.
        if (db.delete("child", "childid = ?", new String[]{String.valueOf(childData.getChildId())}) > 0) {
            i = db.delete("childtests", "childid = ?", new String[]{String.valueOf(childData.getChildId())});
        }
        db.close();

        return i;
    }

    /// Count Childs not yet synced for a school
    public int getChildsNeededToSyncFromServerUsingSchoolId(String schoolId) {
        // COUNT(*) always yields exactly one row, so moveToFirst and getInt(0) need no guard. A
        // school with no pending children gives 0.
        String countQuery = "SELECT  COUNT(*) FROM child WHERE syncstatus = '0' AND schoolid = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{schoolId});

        int count = 0;

        cursor.moveToFirst();
        count = cursor.getInt(0);

        Log.d("DatabaseHandler", "TOTAL Childs  : " + count);

        // closing connection
        cursor.close();
        db.close();


        return count;
    }

    /// Get Child Records by delete status
    public int getChildsWithDeleteStatus(String schoolId) {
        // Counts the children of the school marked deleted. As with the count above, exactly one
        // row comes back, and it is 0 when none match.
        String countQuery = "SELECT  COUNT(*) FROM child WHERE isdeleted = '1' AND schoolid = ?";
        Log.d("DatabaseHandler", "Inside getChildsWithDeleteStatus : " + countQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getChildsWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(countQuery, new String[]{schoolId});
        Log.d("DatabaseHandler", "Inside getChildsWithDeleteStatus : " + cursor);
        int count = 0;

        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getChildsWithDeleteStatus : " + countQuery);
        count = cursor.getInt(0);
        Log.d("DatabaseHandler", "Inside getChildsWithDeleteStatus : " + count);
        Log.d("DatabaseHandler", "Total Childs  : " + count);

        // closing connection
        cursor.close();
        db.close();


        return count;
    }

    /// Get Childs to upload on Server
    public List<ChildData> getChildsToUploadOnServerUsingSchoolId(String schoolId) {
        // Returns the school's children with syncstatus 0, ordered by childid, each carrying all
        // of its tests. Returns an empty list when none match.
        List<ChildData> childDataList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM child WHERE syncstatus = '0' AND schoolid = ? ORDER BY childid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        Log.d("DatabaseHandler", "Fetch CHILDS having sync status is null");
        if (cursor.moveToFirst()) {
            // One try wraps the whole loop, so the first row that throws ends the read. Children
            // already added are still returned and the remaining rows are skipped, with only a
            // stack trace as a sign.
            try {
                do {
                    ChildData eachChild = new ChildData();
                    // Indices follow the column order of the child table, not the order of the
                    // puts in addChildFromServer. For example, childimageurl is read at 13 and
                    // childserverid at 14, while childnumber is at 15. Adding or moving a column
                    // shifts every index in all five child readers.
                    eachChild.setChildId(Integer.parseInt(cursor.getString(0)));
                    eachChild.setSchoolId(cursor.getString(1));
                    eachChild.setSchoolPrimaryKey(cursor.getLong(2));
                    eachChild.setSchoolCode(cursor.getString(3));
                    eachChild.setChildName(cursor.getString(4));
                    eachChild.setChildFatherName(cursor.getString(5));
                    // childdob holds the JSONObject text written by addChildFromServer. A NULL or
                    // non-JSON value throws JSONException and ends the loop.
                    eachChild.setChildDob(new JSONObject(cursor.getString(6)));
                    eachChild.setChildGender(cursor.getString(7));
                    eachChild.setChildStandard(cursor.getString(8));
                    eachChild.setChildImage(cursor.getBlob(9));
                    eachChild.setCreatedDate(cursor.getString(10));
                    eachChild.setSyncStatus(cursor.getInt(11));
                    eachChild.setIsDeleted(cursor.getInt(12));
                    eachChild.setChildImgUrl(cursor.getString(13));
                    // parseInt throws NumberFormatException when childserverid is NULL or not a
                    // whole number, which ends the loop like any other failure.
                    eachChild.setChildServerId(Integer.parseInt(cursor.getString(14)));
                    eachChild.setChildNumber(cursor.getString(15));
                    eachChild.setIsSelected(cursor.getInt(16));
                    // Column 0 (childid) is passed as text to a second query for this child. The
                    // child's tests are attached whatever their own syncstatus, because that query
                    // filters on childid only.
                    eachChild.setChildTestData(getChildsTestsToUploadOnServerUsingChildId(cursor.getString(0)));

                    childDataList.add(eachChild);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child list
        Log.d("DatabaseHandler", "Tests list to upload on server : " + childDataList.size());
        return childDataList;
    }
    /// Get Child Tests to upload on Server
    public List<ChildTestData> getChildsTestsToUploadOnServerUsingChildId(String childId) {
        // Returns every test of the child, ordered by childtestid, with no filter on syncstatus or
        // isdeleted.
        List<ChildTestData> childTestsDataList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM childtests WHERE childid = ? ORDER BY childtestid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{childId});

        Log.d("DatabaseHandler", "Fetch CHILDS having sync status is null");
        if (cursor.moveToFirst()) {
            // Same rule as the child readers: the first failing row ends the loop, and the tests
            // read so far are kept.
            try {
                do {
                    ChildTestData eachChildTest = new ChildTestData();

                    // Indices follow the childtests column order: childtestid 0, childid 1,
                    // testedparameters 6 and childtestserverid 10. Both parseInt calls throw on
                    // NULL, so a test row without a server id stops the read.
                    eachChildTest.setChildTestId(Integer.parseInt(cursor.getString(0)));
                    eachChildTest.setChildId(Integer.parseInt(cursor.getString(1)));
                    eachChildTest.setProgramId(cursor.getString(2));
                    eachChildTest.setProgramName(cursor.getString(3));
                    eachChildTest.setTestDate(cursor.getString(4));
                    eachChildTest.setTestType(cursor.getString(5));
                    // testedparameters holds the JSONObject text written by addChildTest or
                    // addChildTestFromServer.
                    eachChildTest.setTestedParameters(new JSONObject(cursor.getString(6)));
                    eachChildTest.setCreatedDate(cursor.getString(7));
                    eachChildTest.setSyncStatus(cursor.getInt(8));
                    eachChildTest.setIsDeleted(cursor.getInt(9));
                    eachChildTest.setChildTestServerId(Integer.parseInt(cursor.getString(10)));
                    childTestsDataList.add(eachChildTest);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child Tests list
        Log.d("DatabaseHandler", "Child Tests list to upload on server : " + childTestsDataList.size());
        return childTestsDataList;
    }

    // Get All Childs
    public List<ChildData> getAllChildsUsingSchoolId(String schoolId) {
        Log.i("DatabaseHandler", "Inside getAllChilds : "+schoolId);
        // Returns every child of the school regardless of sync or delete status, ordered by
        // childid, each with all of its tests.
        List<ChildData> childDataList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM child WHERE schoolid = ? ORDER BY childid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
        if (cursor.moveToFirst()) {
            try {
                do {
                    ChildData eachChild = new ChildData();
                    eachChild.setChildId(Integer.parseInt(cursor.getString(0)));
                    eachChild.setSchoolId(cursor.getString(1));
                    eachChild.setSchoolPrimaryKey(cursor.getLong(2));
                    eachChild.setSchoolCode(cursor.getString(3));
                    eachChild.setChildName(cursor.getString(4));
                    eachChild.setChildFatherName(cursor.getString(5));
                    eachChild.setChildDob(new JSONObject(cursor.getString(6)));
                    eachChild.setChildGender(cursor.getString(7));
                    eachChild.setChildStandard(cursor.getString(8));
                    eachChild.setChildImage(cursor.getBlob(9));
                    eachChild.setCreatedDate(cursor.getString(10));
                    eachChild.setSyncStatus(cursor.getInt(11));
                    eachChild.setIsDeleted(cursor.getInt(12));
                    eachChild.setChildImgUrl(cursor.getString(13));
                    eachChild.setChildServerId(Integer.parseInt(cursor.getString(14)));
                    eachChild.setChildNumber(cursor.getString(15));
                    eachChild.setIsSelected(cursor.getInt(16));
                    eachChild.setChildTestData(getAllChildsTestsUsingChildId(cursor.getString(0)));
                    childDataList.add(eachChild);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child list
        return childDataList;
    }
    // Get All Childs Tests
    public List<ChildTestData> getAllChildsTestsUsingChildId(String childId) {
        // Returns all tests of the child with no status filter. An unknown childid gives an empty
        // list.
        Log.i("DatabaseHandler", "Inside getAllChildsTests : "+childId);
        List<ChildTestData> childTestsDataList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM childtests WHERE childid = ? ORDER BY childtestid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{childId});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
        if (cursor.moveToFirst()) {
            try {
                do {
                    ChildTestData eachChildTest = new ChildTestData();

                    eachChildTest.setChildTestId(Integer.parseInt(cursor.getString(0)));
                    eachChildTest.setChildId(Integer.parseInt(cursor.getString(1)));
                    eachChildTest.setProgramId(cursor.getString(2));
                    eachChildTest.setProgramName(cursor.getString(3));
                    eachChildTest.setTestDate(cursor.getString(4));
                    eachChildTest.setTestType(cursor.getString(5));
                    eachChildTest.setTestedParameters(new JSONObject(cursor.getString(6)));
                    eachChildTest.setCreatedDate(cursor.getString(7));
                    eachChildTest.setSyncStatus(cursor.getInt(8));
                    eachChildTest.setIsDeleted(cursor.getInt(9));
                    eachChildTest.setChildTestServerId(Integer.parseInt(cursor.getString(10)));
                    childTestsDataList.add(eachChildTest);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child Tests list
        return childTestsDataList;
    }


    // Get synced Childs not with delete status
    public List<ChildData> getAllChildsWithDeleteStatusSetNotOneUsingSchoolid(String schoolId) {
        // Keeps only children with syncstatus exactly 1 and isdeleted other than 1. A row whose
        // isdeleted is NULL is also left out, because in SQL a comparison with NULL is never true.
        List<ChildData> childList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM child WHERE isdeleted != '1' AND syncstatus = '1' AND schoolid = ? ORDER BY childid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        if (cursor.moveToFirst()) {
            try {
                do {
                    ChildData eachChild = new ChildData();
                    eachChild.setChildId(Integer.parseInt(cursor.getString(0)));
                    eachChild.setSchoolId(cursor.getString(1));
                    eachChild.setSchoolPrimaryKey(cursor.getLong(2));
                    eachChild.setSchoolCode(cursor.getString(3));
                    eachChild.setChildName(cursor.getString(4));
                    eachChild.setChildFatherName(cursor.getString(5));
                    eachChild.setChildDob(new JSONObject(cursor.getString(6)));
                    eachChild.setChildGender(cursor.getString(7));
                    eachChild.setChildStandard(cursor.getString(8));
                    eachChild.setChildImage(cursor.getBlob(9));
                    eachChild.setCreatedDate(cursor.getString(10));
                    eachChild.setSyncStatus(cursor.getInt(11));
                    eachChild.setIsDeleted(cursor.getInt(12));
                    eachChild.setChildImgUrl(cursor.getString(13));
                    eachChild.setChildServerId(Integer.parseInt(cursor.getString(14)));
                    eachChild.setChildNumber(cursor.getString(15));
                    eachChild.setIsSelected(cursor.getInt(16));
                    // The attached tests pass the same two status filters, so a returned child can
                    // carry an empty test list.
                    eachChild.setChildTestData(getAllChildsTestsWithDeleteStatusSetNotOneUsingChildId(cursor.getString(0)));

                    childList.add(eachChild);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child list
        Log.d("DatabaseHandler", "Childs list not deleted: " + childList.size());
        return childList;
    }
    // Get synced Childs Tests not with delete status
    public List<ChildTestData> getAllChildsTestsWithDeleteStatusSetNotOneUsingChildId(String childId) {
        // Same filters as the child query above, applied to one child's tests. Tests with NULL
        // isdeleted or any syncstatus other than 1 are left out.
        List<ChildTestData> childTestsList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM childtests WHERE isdeleted != '1' AND syncstatus = '1' AND childid = ? ORDER BY childtestid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{childId});
        if (cursor.moveToFirst()) {
            try {
                do {
                    ChildTestData eachChildTest = new ChildTestData();
                    eachChildTest.setChildTestId(Integer.parseInt(cursor.getString(0)));
                    eachChildTest.setChildId(Integer.parseInt(cursor.getString(1)));
                    eachChildTest.setProgramId(cursor.getString(2));
                    eachChildTest.setProgramName(cursor.getString(3));
                    eachChildTest.setTestDate(cursor.getString(4));
                    eachChildTest.setTestType(cursor.getString(5));
                    eachChildTest.setTestedParameters(new JSONObject(cursor.getString(6)));
                    eachChildTest.setCreatedDate(cursor.getString(7));
                    eachChildTest.setSyncStatus(cursor.getInt(8));
                    eachChildTest.setIsDeleted(cursor.getInt(9));
                    eachChildTest.setChildTestServerId(Integer.parseInt(cursor.getString(10)));

                    childTestsList.add(eachChildTest);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child Tests list
        Log.d("DatabaseHandler", "Childs list not deleted: " + childTestsList.size());
        return childTestsList;
    }

    /// Get Childs already uploaded on Server
    public List<ChildData> getChildsUploadedOnServerUsingSchoolid(String schoolId) {
        // Selects any syncstatus other than 0. Rows whose syncstatus is NULL match neither this
        // query nor the syncstatus = '0' queries, so they are never listed as uploaded or pending.
        List<ChildData> childDataList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM child WHERE syncstatus != '0' AND schoolid = ? ORDER BY childid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        Log.d("DatabaseHandler", "Fetch CHILDS having sync status is null"+selectQuery);
        if (cursor.moveToFirst()) {
            try {
                do {
                    ChildData eachChild = new ChildData();
                    eachChild.setChildId(Integer.parseInt(cursor.getString(0)));
                    eachChild.setSchoolId(cursor.getString(1));
                    eachChild.setSchoolPrimaryKey(cursor.getLong(2));
                    eachChild.setSchoolCode(cursor.getString(3));
                    eachChild.setChildName(cursor.getString(4));
                    eachChild.setChildFatherName(cursor.getString(5));
                    eachChild.setChildDob(new JSONObject(cursor.getString(6)));
                    eachChild.setChildGender(cursor.getString(7));
                    eachChild.setChildStandard(cursor.getString(8));
                    eachChild.setChildImage(cursor.getBlob(9));
                    eachChild.setCreatedDate(cursor.getString(10));
                    eachChild.setSyncStatus(cursor.getInt(11));
                    eachChild.setIsDeleted(cursor.getInt(12));
                    eachChild.setChildImgUrl(cursor.getString(13));
                    eachChild.setChildServerId(Integer.parseInt(cursor.getString(14)));
                    eachChild.setChildNumber(cursor.getString(15));
                    eachChild.setIsSelected(cursor.getInt(16));
                    // Tests are filtered the same way, so a child counted as uploaded may still
                    // have tests with syncstatus 0 that are not attached here.
                    eachChild.setChildTestData(getChildsTestsUploadedOnServerUsingChildId(cursor.getString(0)));

                    childDataList.add(eachChild);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child list
        Log.d("DatabaseHandler", "Child list to upload on server : " + childDataList.size());
        return childDataList;
    }
    /// Get Childs Tests already uploaded on Server
    public List<ChildTestData> getChildsTestsUploadedOnServerUsingChildId(String childId) {
        // Returns the child's tests whose syncstatus is neither 0 nor NULL, ordered by
        // childtestid.
        List<ChildTestData> childTestsDataList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM childtests WHERE syncstatus != '0' AND childid = ? ORDER BY childtestid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{childId});

        Log.d("DatabaseHandler", "Fetch CHILDS having sync status is null"+selectQuery);
        if (cursor.moveToFirst()) {
            try {
                do {
                    ChildTestData eachChildTest = new ChildTestData();
                    eachChildTest.setChildTestId(Integer.parseInt(cursor.getString(0)));
                    eachChildTest.setChildId(Integer.parseInt(cursor.getString(1)));
                    eachChildTest.setProgramId(cursor.getString(2));
                    eachChildTest.setProgramName(cursor.getString(3));
                    eachChildTest.setTestDate(cursor.getString(4));
                    eachChildTest.setTestType(cursor.getString(5));
                    eachChildTest.setTestedParameters(new JSONObject(cursor.getString(6)));
                    eachChildTest.setCreatedDate(cursor.getString(7));
                    eachChildTest.setSyncStatus(cursor.getInt(8));
                    eachChildTest.setIsDeleted(cursor.getInt(9));
                    eachChildTest.setChildTestServerId(Integer.parseInt(cursor.getString(10)));
                    childTestsDataList.add(eachChildTest);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child Tests list
        Log.d("DatabaseHandler", "Child list to upload on server : " + childTestsDataList.size());
        return childTestsDataList;
    }


    // Get Childs only deleted status
    public List<ChildData> getAllChildsWithDeleteStatusSetToOneUsingSchoolid(String schoolId) {
        // Returns the school's children marked deleted. There is no ORDER BY, so the row order is
        // whatever SQLite produces.
        List<ChildData> childList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM child WHERE isdeleted = '1' AND schoolid = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        if (cursor.moveToFirst()) {
            try{
                do {
                    ChildData eachChild = new ChildData();
                    eachChild.setChildId(Integer.parseInt(cursor.getString(0)));
                    eachChild.setSchoolId(cursor.getString(1));
                    eachChild.setSchoolPrimaryKey(cursor.getLong(2));
                    eachChild.setSchoolCode(cursor.getString(3));
                    eachChild.setChildName(cursor.getString(4));
                    eachChild.setChildFatherName(cursor.getString(5));
                    eachChild.setChildDob(new JSONObject(cursor.getString(6)));
                    eachChild.setChildGender(cursor.getString(7));
                    eachChild.setChildStandard(cursor.getString(8));
                    eachChild.setChildImage(cursor.getBlob(9));
                    eachChild.setCreatedDate(cursor.getString(10));
                    eachChild.setSyncStatus(cursor.getInt(11));
                    eachChild.setIsDeleted(cursor.getInt(12));
                    eachChild.setChildImgUrl(cursor.getString(13));
                    eachChild.setChildServerId(Integer.parseInt(cursor.getString(14)));
                    eachChild.setChildNumber(cursor.getString(15));
                    eachChild.setIsSelected(cursor.getInt(16));
                    // Column 0, the childid, is what gets passed for each child's tests.
                    eachChild.setChildTestData(getAllChildsTestsWithDeleteStatusSetToOneUsingSchoolid(cursor.getString(0)));

                    childList.add(eachChild);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child list
        Log.d("DatabaseHandler", "Child list : " + childList.size());
        return childList;
    }

}
