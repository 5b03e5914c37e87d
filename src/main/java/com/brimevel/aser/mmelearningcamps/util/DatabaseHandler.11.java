package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.TestingData;

import java.util.ArrayList;
import java.util.List;

/**
 * Database helper. These methods read, change and remove test records in the testing table
 * and update school ids and sync status in the schools and campdays tables.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Getting all tests of a particular school that are not yet synced to the server
    public List<TestingData> getTestsToUploadOnServerUsingSchoolId(String schoolId, String reference) {
        // Returns an empty list, never null, when no row matches. The cursor is closed before the
        // database.
        List<TestingData> testData = new ArrayList<TestingData>();
        // Select All Query
        String selectQuery;
        // reference is compared exactly and case-sensitively. Any other value, including a
        // different spelling, falls back to matching schoolid, and a null reference throws
        // NullPointerException.
        if (reference.equals("schoolPrimaryKey")) {
            // ORDER BY testingid keeps the upload list in id order, so records are handed back in
            // the order their ids were assigned.
            selectQuery = "SELECT  * FROM testing WHERE syncstatus = '0' AND schoolprimarykey = ? ORDER BY testingid";
        } else {
            selectQuery = "SELECT  * FROM testing WHERE syncstatus = '0' AND schoolid = ? ORDER BY testingid";
        }
        // getWritableDatabase is used although this method only reads. It opens, and if needed
        // creates or upgrades, the database in the same way as for a write.
        SQLiteDatabase db = this.getWritableDatabase();
        // schoolId is already a String. String.valueOf turns a null into the text "null", so a
        // null id matches only rows whose key column holds that text instead of throwing.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Fetch DAYS having sync status is null");
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TestingData dayData = new TestingData();
                // Columns are read by position from SELECT *, so indexes 0 to 39 follow the
                // testing table's column order. Adding, dropping or reordering a column shifts
                // every later index in all five readers that copy this mapping. The id at index 0
                // goes through Integer.parseInt, which throws NumberFormatException on a null or
                // non-numeric value.
                dayData.set_id(Integer.parseInt(cursor.getString(0)));
                dayData.setProgramId(cursor.getString(1));
                dayData.setProgramName(cursor.getString(2));
                dayData.setSchoolId(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                // The school primary key is read as a long, while the school id at index 3 stays a
                // string. The reference argument chooses which of these two columns the query
                // filters on.
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setOwnerId(cursor.getString(6));
                dayData.setTestType(cursor.getString(7));
                dayData.setTestDate(cursor.getString(8));
                dayData.setTotalStudents(cursor.getString(9));
                dayData.setLangBeginner(cursor.getString(10));
                dayData.setLangLetter(cursor.getString(11));
                dayData.setLangWord(cursor.getString(12));
                dayData.setLangWordWithoutMatra(cursor.getString(13));
                dayData.setLangWordWithMatra(cursor.getString(14));
                dayData.setLangPara(cursor.getString(15));
                dayData.setLangStory(cursor.getString(16));
                dayData.setSentence(cursor.getString(17));

                dayData.setMathBeginner(cursor.getString(18));
                dayData.setMathOne(cursor.getString(19));
                dayData.setMathTen(cursor.getString(20));
                dayData.setMathHundred(cursor.getString(21));
                dayData.setMathAddition(cursor.getString(22));
                dayData.setMathSubtraction(cursor.getString(23));
                dayData.setMathMultiplication(cursor.getString(24));
                dayData.setMathDivision(cursor.getString(25));
                dayData.setMathAddWordProblem(cursor.getString(26));
                dayData.setMathSubWordProblem(cursor.getString(27));

                dayData.setListeningComprehension(cursor.getString(28));
                dayData.setReadingComprehension(cursor.getString(29));
                dayData.setWritingComprehension(cursor.getString(30));

                dayData.setWordMeaning(cursor.getString(31));
                dayData.setSentenceMeaning(cursor.getString(32));
                dayData.setStoryReading(cursor.getString(33));

                dayData.setDivisionNumericalProblem(cursor.getString(34));
                dayData.setDivisionWordProblem(cursor.getString(35));
                dayData.setRepresentingFractions(cursor.getString(36));

                dayData.setCreatedDate(cursor.getString(37));
                dayData.setSyncStatus(cursor.getInt(38));
                dayData.setIsDeleted(cursor.getInt(39));
                // Adding test data to list
                testData.add(dayData);
            } while (cursor.moveToNext());
        }
        // closing cursor and database
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Tests list to upload on server : " + testData.size());
        return testData;
    }


    //Here we will delete a test from the testing table
    public int deleteTest(TestingData test) {
        Log.d("DatabaseHandler", "School Data Before Deleting : " + test.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed, or 0 when no row has this test's id.
        int i = db.delete("testing", "testingid = ?",
                new String[]{String.valueOf(test.get_id())});
        db.close();
        return i;
    }

    //Here we will update delete status of a Testing Data row
    public void updateTestStatusInDB(String reference, long rowId) {
        Log.i("DatabaseHandler", "Updating school id : " + reference);
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The given string is stored as it is. The readers treat only '1' as deleted, so "1" moves
        // the row into getAllTestsWithDeleteStatus and out of the not-deleted synced list. Any
        // other non-null value leaves it counted as not deleted.
        values.put("istestdeleted", reference);
        int i = db.update("testing", values, "testingid = ?",
                new String[]{String.valueOf(rowId)});
        Log.i("DatabaseHandler", "Rows Affected while updating test delete status : " + i);
        db.close();
    }

    //Here we will update sync status of a test of a school
    public void updateSchoolIdinTest(String id, String sync_status, long rowId, int testType) {
        Log.i("DatabaseHandler", "Updating school id in Test : " + id);
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        Log.i("DatabaseHandler", "Updating Row day " + testType);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("syncstatus", sync_status);
        // rowId is only logged. The rows that change are those whose schoolid equals id and whose
        // testingid equals testType, and the count is logged, not returned.
        int i = db.update("testing", values, "schoolid =? AND testingid =?",
                new String[]{id, String.valueOf(testType)});
        Log.i("DatabaseHandler", "Rows Affected : " + i + "" + "whose school id was : " + id);
        db.close();
    }

    // Getting all tests of a particular school having delete status set to one
    public List<TestingData> getAllTestsWithDeleteStatusSetToOneUsingSchoolid(String schoolId, String reference) {
        List<TestingData> testList = new ArrayList<TestingData>();
        // Select All Query
        String selectQuery;
        if (reference.equals("schoolPrimaryKey")) {
            // Unlike the other per-school readers, this query has no ORDER BY. Row order is
            // whatever SQLite returns, and callers must not depend on it.
            selectQuery = "SELECT  * FROM testing WHERE istestdeleted = '1' AND schoolprimarykey = ?";
        } else {
            selectQuery = "SELECT  * FROM testing WHERE istestdeleted = '1' AND schoolid = ?";

        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TestingData dayData = new TestingData();
                dayData.set_id(Integer.parseInt(cursor.getString(0)));
                dayData.setProgramId(cursor.getString(1));
                dayData.setProgramName(cursor.getString(2));
                dayData.setSchoolId(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setOwnerId(cursor.getString(6));
                dayData.setTestType(cursor.getString(7));
                dayData.setTestDate(cursor.getString(8));
                dayData.setTotalStudents(cursor.getString(9));
                dayData.setLangBeginner(cursor.getString(10));
                dayData.setLangLetter(cursor.getString(11));
                dayData.setLangWord(cursor.getString(12));
                dayData.setLangWordWithoutMatra(cursor.getString(13));
                dayData.setLangWordWithMatra(cursor.getString(14));
                dayData.setLangPara(cursor.getString(15));
                dayData.setLangStory(cursor.getString(16));
                dayData.setSentence(cursor.getString(17));
                dayData.setMathBeginner(cursor.getString(18));
                dayData.setMathOne(cursor.getString(19));
                dayData.setMathTen(cursor.getString(20));
                dayData.setMathHundred(cursor.getString(21));
                dayData.setMathAddition(cursor.getString(22));
                dayData.setMathSubtraction(cursor.getString(23));
                dayData.setMathMultiplication(cursor.getString(24));
                dayData.setMathDivision(cursor.getString(25));
                dayData.setMathAddWordProblem(cursor.getString(26));
                dayData.setMathSubWordProblem(cursor.getString(27));
                dayData.setListeningComprehension(cursor.getString(28));
                dayData.setReadingComprehension(cursor.getString(29));
                dayData.setWritingComprehension(cursor.getString(30));
                dayData.setWordMeaning(cursor.getString(31));
                dayData.setSentenceMeaning(cursor.getString(32));
                dayData.setStoryReading(cursor.getString(33));
                dayData.setDivisionNumericalProblem(cursor.getString(34));
                dayData.setDivisionWordProblem(cursor.getString(35));
                dayData.setRepresentingFractions(cursor.getString(36));
                dayData.setCreatedDate(cursor.getString(37));
                dayData.setSyncStatus(cursor.getInt(38));
                dayData.setIsDeleted(cursor.getInt(39));
                Log.i("DatabaseHandler", "Fetching DayData : " + dayData.toString());
                // Adding test data to list
                testList.add(dayData);
            } while (cursor.moveToNext());
        }
        // closing cursor and database
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Test list : " + testList.size());
        return testList;
    }

    // Getting all tests having delete status set to one
    public List<TestingData> getAllTestsWithDeleteStatus() {
        List<TestingData> testList = new ArrayList<TestingData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM testing WHERE istestdeleted = '1' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TestingData dayData = new TestingData();
                dayData.set_id(Integer.parseInt(cursor.getString(0)));
                dayData.setProgramId(cursor.getString(1));
                dayData.setProgramName(cursor.getString(2));
                dayData.setSchoolId(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setOwnerId(cursor.getString(6));
                dayData.setTestType(cursor.getString(7));
                dayData.setTestDate(cursor.getString(8));
                dayData.setTotalStudents(cursor.getString(9));
                dayData.setLangBeginner(cursor.getString(10));
                dayData.setLangLetter(cursor.getString(11));
                dayData.setLangWord(cursor.getString(12));
                dayData.setLangWordWithoutMatra(cursor.getString(13));
                dayData.setLangWordWithMatra(cursor.getString(14));
                dayData.setLangPara(cursor.getString(15));
                dayData.setLangStory(cursor.getString(16));
                dayData.setSentence(cursor.getString(17));

                dayData.setMathBeginner(cursor.getString(18));
                dayData.setMathOne(cursor.getString(19));
                dayData.setMathTen(cursor.getString(20));
                dayData.setMathHundred(cursor.getString(21));
                dayData.setMathAddition(cursor.getString(22));
                dayData.setMathSubtraction(cursor.getString(23));
                dayData.setMathMultiplication(cursor.getString(24));
                dayData.setMathDivision(cursor.getString(25));
                dayData.setMathAddWordProblem(cursor.getString(26));
                dayData.setMathSubWordProblem(cursor.getString(27));

                dayData.setListeningComprehension(cursor.getString(28));
                dayData.setReadingComprehension(cursor.getString(29));
                dayData.setWritingComprehension(cursor.getString(30));

                dayData.setWordMeaning(cursor.getString(31));
                dayData.setSentenceMeaning(cursor.getString(32));
                dayData.setStoryReading(cursor.getString(33));

                dayData.setDivisionNumericalProblem(cursor.getString(34));
                dayData.setDivisionWordProblem(cursor.getString(35));
                dayData.setRepresentingFractions(cursor.getString(36));

                dayData.setCreatedDate(cursor.getString(37));
                dayData.setSyncStatus(cursor.getInt(38));
                dayData.setIsDeleted(cursor.getInt(39));


                // Adding test data to list
                testList.add(dayData);
            } while (cursor.moveToNext());
        }
        // closing cursor and database
        cursor.close();
        db.close();
        return testList;
    }

    //Here we will set the sync status of a test in the Testing Table to one
    public void updateTestingId(long rowId) {
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        SQLiteDatabase db = this.getWritableDatabase();
        // i starts at 0, so the log below reports 0 rows when the update throws.
        int i = 0;
        try {
            ContentValues values = new ContentValues();
            // Setting syncstatus to 1 takes the row out of getTestsToUploadOnServerUsingSchoolId
            // and puts it into the uploaded list and, unless marked deleted, the not-deleted
            // synced list.
            values.put("syncstatus", 1);
            i = db.update("testing", values, "testingid = ?",
                    new String[]{String.valueOf(rowId)});
        } catch (Exception e) {

        } finally {
            db.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating testing Id: " + i);
        db.close();
    }

    // Getting all synced tests of a particular school whose delete status is not one
    public List<TestingData> getAllTestsWithDeleteStatusSetNotOneUsingSchoolid(String schoolId, String reference) {
        List<TestingData> testData = new ArrayList<TestingData>();
        // Select All Query
        String selectQuery;
        if (reference.equals("schoolPrimaryKey")) {
            // The != '1' test leaves out rows whose istestdeleted is NULL, because a comparison
            // with NULL is never true in SQL. Only rows with a non-null delete value other than
            // '1' and a syncstatus of '1' come back.
            selectQuery = "SELECT  * FROM testing WHERE istestdeleted != '1' AND syncstatus = '1' AND schoolprimarykey = ? ORDER BY testingid";
        } else {
            selectQuery = "SELECT  * FROM testing WHERE istestdeleted != '1' AND syncstatus = '1' AND schoolid = ? ORDER BY testingid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TestingData dayData = new TestingData();
                dayData.set_id(Integer.parseInt(cursor.getString(0)));
                dayData.setProgramId(cursor.getString(1));
                dayData.setProgramName(cursor.getString(2));
                dayData.setSchoolId(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setOwnerId(cursor.getString(6));
                dayData.setTestType(cursor.getString(7));
                dayData.setTestDate(cursor.getString(8));
                dayData.setTotalStudents(cursor.getString(9));
                dayData.setLangBeginner(cursor.getString(10));
                dayData.setLangLetter(cursor.getString(11));
                dayData.setLangWord(cursor.getString(12));
                dayData.setLangWordWithoutMatra(cursor.getString(13));
                dayData.setLangWordWithMatra(cursor.getString(14));
                dayData.setLangPara(cursor.getString(15));
                dayData.setLangStory(cursor.getString(16));
                dayData.setSentence(cursor.getString(17));

                dayData.setMathBeginner(cursor.getString(18));
                dayData.setMathOne(cursor.getString(19));
                dayData.setMathTen(cursor.getString(20));
                dayData.setMathHundred(cursor.getString(21));
                dayData.setMathAddition(cursor.getString(22));
                dayData.setMathSubtraction(cursor.getString(23));
                dayData.setMathMultiplication(cursor.getString(24));
                dayData.setMathDivision(cursor.getString(25));
                dayData.setMathAddWordProblem(cursor.getString(26));
                dayData.setMathSubWordProblem(cursor.getString(27));

                dayData.setListeningComprehension(cursor.getString(28));
                dayData.setReadingComprehension(cursor.getString(29));
                dayData.setWritingComprehension(cursor.getString(30));

                dayData.setWordMeaning(cursor.getString(31));
                dayData.setSentenceMeaning(cursor.getString(32));
                dayData.setStoryReading(cursor.getString(33));

                dayData.setDivisionNumericalProblem(cursor.getString(34));
                dayData.setDivisionWordProblem(cursor.getString(35));
                dayData.setRepresentingFractions(cursor.getString(36));

                dayData.setCreatedDate(cursor.getString(37));
                dayData.setSyncStatus(cursor.getInt(38));
                dayData.setIsDeleted(cursor.getInt(39));
                // Adding test data to list
                testData.add(dayData);
            } while (cursor.moveToNext());
        }
        // closing cursor and database
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Days list not deleted: " + testData.size());
        return testData;
    }


    // Getting all tests uploaded on the server of a particular school
    public List<TestingData> getTestsUploadedOnServerUsingSchoolid(String schoolId, String reference) {
        List<TestingData> testData = new ArrayList<TestingData>();
        // Select All Query
        String selectQuery;
        if (reference.equals("schoolPrimaryKey")) {
            // syncstatus != '0' likewise leaves out rows with a NULL syncstatus. Such a row shows
            // up neither here nor in the list of tests still to upload.
            selectQuery = "SELECT  * FROM testing WHERE syncstatus != '0' AND schoolprimarykey = ? ORDER BY testingid";
        } else {
            selectQuery = "SELECT  * FROM testing WHERE syncstatus != '0' AND schoolid = ? ORDER BY testingid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Fetch TESTS having sync status is null" + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TestingData dayData = new TestingData();
                dayData.set_id(Integer.parseInt(cursor.getString(0)));
                dayData.setProgramId(cursor.getString(1));
                dayData.setProgramName(cursor.getString(2));
                dayData.setSchoolId(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setOwnerId(cursor.getString(6));
                dayData.setTestType(cursor.getString(7));
                dayData.setTestDate(cursor.getString(8));
                dayData.setTotalStudents(cursor.getString(9));
                dayData.setLangBeginner(cursor.getString(10));
                dayData.setLangLetter(cursor.getString(11));
                dayData.setLangWord(cursor.getString(12));
                dayData.setLangWordWithoutMatra(cursor.getString(13));
                dayData.setLangWordWithMatra(cursor.getString(14));
                dayData.setLangPara(cursor.getString(15));
                dayData.setLangStory(cursor.getString(16));
                dayData.setSentence(cursor.getString(17));

                dayData.setMathBeginner(cursor.getString(18));
                dayData.setMathOne(cursor.getString(19));
                dayData.setMathTen(cursor.getString(20));
                dayData.setMathHundred(cursor.getString(21));
                dayData.setMathAddition(cursor.getString(22));
                dayData.setMathSubtraction(cursor.getString(23));
                dayData.setMathMultiplication(cursor.getString(24));
                dayData.setMathDivision(cursor.getString(25));
                dayData.setMathAddWordProblem(cursor.getString(26));
                dayData.setMathSubWordProblem(cursor.getString(27));

                dayData.setListeningComprehension(cursor.getString(28));
                dayData.setReadingComprehension(cursor.getString(29));
                dayData.setWritingComprehension(cursor.getString(30));

                dayData.setWordMeaning(cursor.getString(31));
                dayData.setSentenceMeaning(cursor.getString(32));
                dayData.setStoryReading(cursor.getString(33));

                dayData.setDivisionNumericalProblem(cursor.getString(34));
                dayData.setDivisionWordProblem(cursor.getString(35));
                dayData.setRepresentingFractions(cursor.getString(36));

                dayData.setCreatedDate(cursor.getString(37));
                dayData.setSyncStatus(cursor.getInt(38));
                dayData.setIsDeleted(cursor.getInt(39));
                // Adding test data to list
                testData.add(dayData);
            } while (cursor.moveToNext());
        }
        // closing cursor and database
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Days list to upload on server : " + testData.size());
        return testData;
    }

    // Getting all tests of a particular school regardless of delete status
    public List<TestingData> getAllTestsUsingSchoolid(String schoolId, String reference) {
        Log.i("DatabaseHandler", "Inside getAllTests : " + schoolId);
        List<TestingData> testList = new ArrayList<TestingData>();
        // Select All Query
        String selectQuery;
        if (reference.equals("schoolPrimaryKey")) {
            // There is no filter on sync or delete status here, so deleted and pending tests come
            // back alongside synced ones.
            selectQuery = "SELECT  * FROM testing WHERE schoolprimarykey = ? ORDER BY testingid";
        } else {
            selectQuery = "SELECT  * FROM testing WHERE schoolid = ? ORDER BY testingid";

        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TestingData dayData = new TestingData();
                dayData.set_id(Integer.parseInt(cursor.getString(0)));
                dayData.setProgramId(cursor.getString(1));
                dayData.setProgramName(cursor.getString(2));
                dayData.setSchoolId(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setOwnerId(cursor.getString(6));
                dayData.setTestType(cursor.getString(7));
                dayData.setTestDate(cursor.getString(8));
                dayData.setTotalStudents(cursor.getString(9));
                dayData.setLangBeginner(cursor.getString(10));
                dayData.setLangLetter(cursor.getString(11));
                dayData.setLangWord(cursor.getString(12));
                dayData.setLangWordWithoutMatra(cursor.getString(13));
                dayData.setLangWordWithMatra(cursor.getString(14));
                dayData.setLangPara(cursor.getString(15));
                dayData.setLangStory(cursor.getString(16));
                dayData.setSentence(cursor.getString(17));

                dayData.setMathBeginner(cursor.getString(18));
                dayData.setMathOne(cursor.getString(19));
                dayData.setMathTen(cursor.getString(20));
                dayData.setMathHundred(cursor.getString(21));
                dayData.setMathAddition(cursor.getString(22));
                dayData.setMathSubtraction(cursor.getString(23));
                dayData.setMathMultiplication(cursor.getString(24));
                dayData.setMathDivision(cursor.getString(25));
                dayData.setMathAddWordProblem(cursor.getString(26));
                dayData.setMathSubWordProblem(cursor.getString(27));

                dayData.setListeningComprehension(cursor.getString(28));
                dayData.setReadingComprehension(cursor.getString(29));
                dayData.setWritingComprehension(cursor.getString(30));

                dayData.setWordMeaning(cursor.getString(31));
                dayData.setSentenceMeaning(cursor.getString(32));
                dayData.setStoryReading(cursor.getString(33));

                dayData.setDivisionNumericalProblem(cursor.getString(34));
                dayData.setDivisionWordProblem(cursor.getString(35));
                dayData.setRepresentingFractions(cursor.getString(36));

                dayData.setCreatedDate(cursor.getString(37));
                dayData.setSyncStatus(cursor.getInt(38));
                dayData.setIsDeleted(cursor.getInt(39));
                Log.i("DatabaseHandler", "Fetching DayData : " + dayData.toString());
                // Adding test data to list
                testList.add(dayData);
            } while (cursor.moveToNext());
        }
        // closing cursor and database
        cursor.close();
        db.close();
        return testList;
    }


    //Here we will update New School Id in the Schools table after sync
    public void updateSchoolId(String id, long rowId) {
        Log.i("DatabaseHandler", "Updating school id : " + id);
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        SQLiteDatabase db = this.getWritableDatabase();
        int i = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("schoolid", id);
            // The new server id and updateremaining "0" are written in one update statement, so a
            // row never ends up with one changed and not the other.
            values.put("updateremaining", "0");
            // rowId is matched against the local id column of the schools table, not against
            // schoolid.
            i = db.update("schools", values, "id = ?",
                    new String[]{String.valueOf(rowId)});
        } catch (Exception e) {

        } finally {
            db.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating school Id: " + i);
        db.close();
    }


    //Here we will update New School Id and sync status in the CampDay Data after sync
    public void updateSchoolIdinCampDays(String id, String sync_status, long rowId, String campDate) {
        Log.i("DatabaseHandler", "Updating school id in CampDays : " + id + "");
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        Log.i("DatabaseHandler", "Updating Row day " + campDate);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("schoolid", id);
        values.put("syncStatus", sync_status);
        // Every camp day with this schoolPrimaryKey gets the new school id and sync status.
        // campDate is only logged and does not narrow the match.
        int i = db.update("campdays", values, "schoolPrimaryKey" + " =?",
                new String[]{String.valueOf(rowId)});
        Log.i("DatabaseHandler", "Rows Affected : " + i + "" + "whose school id was : " + id);
        db.close();
    }

    // Marks a camp day as synced
    public void updateCampDayStatus(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("syncStatus", 1);
        // Every campdays row whose campday column equals id is marked with sync status 1. Nothing
        // is returned, so callers cannot see how many rows matched.
        db.update("campdays", values, "campday" + " =?",
                new String[]{String.valueOf(id)});
        db.close();
    }
}
