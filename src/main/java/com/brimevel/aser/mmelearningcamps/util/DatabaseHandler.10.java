package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.TestingData;

import java.util.ArrayList;
import java.util.List;

// Query, insert and update helpers for the camp day and testing tables,
// which read rows into DayData and TestingData objects or write them back to the database.
public class DatabaseHandler extends SQLiteOpenHelper {

    // Get the latest non-deleted test type for a school primary key
    public String getCurrentTestingFromPrimaryKey(String schoolPrimaryKey) {

        Log.d("DatabaseHandler", "Inside getCurrentTestingFromPrimaryKey : " + schoolPrimaryKey);
        // The != '1' test also drops rows whose istestdeleted is NULL, since a comparison with
        // NULL is never true in SQL; only the row with the highest testingid among the rest is
        // returned.
        String countQuery = "SELECT testtype FROM testing WHERE schoolprimarykey = ? AND istestdeleted != '1' ORDER BY testingid DESC LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null String gives the text "null", so a null key matches no row and
        // the method returns "N/A".
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolPrimaryKey)});

        // Returned unchanged when the school has no test that passes the filter, so callers get
        // "N/A" rather than null for that case.
        String currentTesting = "N/A";

        if (cursor.moveToFirst()) {
            currentTesting = cursor.getString(0);
        }

        Log.d("DatabaseHandler", "currentTesting  : " + currentTesting);
        cursor.close();
        // Every method here closes the database before returning, so no connection stays open
        // between calls.
        db.close();

        return currentTesting;
    }


    //Get number of camp days for School ID
    public int getCampDaysCountFromSchoolId(String schoolPrimaryKey) {

        Log.d("DatabaseHandler", "Inside getCampDaysCountFromSchoolCode : " + schoolPrimaryKey);
        // The != '1' test also leaves out days whose isDayDeleted is NULL.
        String countQuery = "SELECT  COUNT(*) FROM campdays WHERE schoolid = ? AND isDayDeleted != '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolPrimaryKey)});
        // COUNT(*) always yields exactly one row, so moveToFirst always lands on it and a school
        // with no matching days gives 0.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);
        cursor.close();
        db.close();

        return count;
    }

    // get days upload from school code
    public int getDaysToUploadFromSchoolCode(String schoolPrimaryKey) {
        // Stricter than the other counts: only days flagged exactly '0' as not deleted and '0' as
        // not synced are counted, so NULL flags are left out.
        String countQuery = "SELECT  COUNT(*) FROM campdays WHERE schoolPrimaryKey = ? AND isDayDeleted = '0' AND syncStatus = '0' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolPrimaryKey)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    //  Get count campday from server
    public int getCampDaysNeededToSyncFromServer(String schoolPrimaryKey) {
        // Matches on schoolPrimaryKey and, unlike getDaysToUploadFromSchoolCode, counts deleted
        // days too.
        String countQuery = "SELECT  COUNT(*) FROM campdays WHERE syncStatus = '0' AND schoolPrimaryKey = ?";



            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolPrimaryKey)});
            cursor.moveToFirst();
            int count = cursor.getInt(0);

            Log.d("DatabaseHandler", "TOTAL Days  : " + count);
            cursor.close();
            db.close();

            return count;
    }


    // get count campday from server from school id
    public int getCampDaysNeededToSyncFromServerUsingSchoolid(String schoolPrimaryKey) {
        // Same count as getCampDaysNeededToSyncFromServer but keyed on schoolid instead of
        // schoolPrimaryKey; deleted days are counted too.
        String countQuery = "SELECT  COUNT(*) FROM campdays WHERE syncStatus = '0' AND schoolid = ?";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolPrimaryKey)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);

        Log.d("DatabaseHandler", "TOTAL Days  : " + count);
        cursor.close();
        db.close();

        return count;
    }


    // Return all Camp Days of a particular School
    public List<DayData> getAllCampDaysFromPrimaryKey(long schoolPrimaryKey) {
        List<DayData> dayList = new ArrayList<DayData>();
        // No delete filter: days with isDayDeleted set are returned along with the rest.
        String selectQuery = "SELECT  * FROM campdays WHERE schoolPrimaryKey = ?";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolPrimaryKey)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount());

        // On an empty result the loop below runs zero times and an empty list is returned.
        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {

            DayData dd = new DayData();
            // Fields are read by position from SELECT *: 0 is the row id and 9 the volunteer
            // count, so the campdays column order must not change.
            dd.setID(Integer.parseInt(cursor.getString(0)));

            dd.setCampDay(cursor.getString(1));
            dd.setDate(cursor.getString(2));
            dd.setChildrensNo(cursor.getString(3));
            dd.setSchoolCode(cursor.getString(4));
            dd.setSchoolPrimaryKey(cursor.getLong(5));
            dd.setSyncStatus(cursor.getString(6));
            dd.setSchoolId(cursor.getString(7));
            dd.setDayIsDeleted(cursor.getString(8));
            dd.setVolunteersNo(cursor.getString(9));
            Log.i("DatabaseHandler", "Fetching DayData for Primary key : " + dd.toString());
            // Adding day to list
            dayList.add(dd);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return dayList;
    }


    // Return all camp days that are not yet synced
    public List<DayData> getAllCampDaysSync() {
        List<DayData> dayList = new ArrayList<DayData>();
        // Covers every school and keeps deleted days, so soft-deleted rows are returned here as
        // well.
        String selectQuery = "SELECT  * FROM campdays WHERE syncStatus = '0' ";



        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The loop runs getCount times after moveToFirst, so an empty result gives an empty list.
        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {

            DayData dd = new DayData();
            dd.setID(Integer.parseInt(cursor.getString(0)));

            dd.setCampDay(cursor.getString(1));
            dd.setDate(cursor.getString(2));
            dd.setChildrensNo(cursor.getString(3));
            dd.setSchoolCode(cursor.getString(4));
            dd.setSchoolPrimaryKey(cursor.getLong(5));
            dd.setSyncStatus(cursor.getString(6));
            dd.setSchoolId(cursor.getString(7));
            dd.setDayIsDeleted(cursor.getString(8));
            dd.setVolunteersNo(cursor.getString(9));
            Log.i("DatabaseHandler", "Fetching DayData for Primary key : " + dd.toString());
            // Adding day to list
            dayList.add(dd);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return dayList;
    }



    // get camp day from school id
    public List<DayData> getAllCampDaysFromUsingSchoolid(String schoolid) {
        List<DayData> dayList = new ArrayList<DayData>();
        // Same mapping as getAllCampDaysFromPrimaryKey, keyed on schoolid and with no delete
        // filter.
        String selectQuery = "SELECT  * FROM campdays WHERE schoolid = ?";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount());

        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {

            DayData dd = new DayData();
            dd.setID(Integer.parseInt(cursor.getString(0)));

            dd.setCampDay(cursor.getString(1));
            dd.setDate(cursor.getString(2));
            dd.setChildrensNo(cursor.getString(3));
            dd.setSchoolCode(cursor.getString(4));
            dd.setSchoolPrimaryKey(cursor.getLong(5));
            dd.setSyncStatus(cursor.getString(6));
            dd.setSchoolId(cursor.getString(7));
            dd.setDayIsDeleted(cursor.getString(8));
            dd.setVolunteersNo(cursor.getString(9));
            Log.i("DatabaseHandler", "Fetching DayData for Primary key : " + dd.toString());
            // Adding day to list
            dayList.add(dd);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return dayList;
    }


    // Deleting single camp day
    public void deleteCampDay(DayData day) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the row outright, unlike the isDayDeleted flag that the count queries filter on;
        // the match uses only the day's ID.
        db.delete("campdays", "id = ?",
                new String[]{String.valueOf(day.getID())});
        db.close();
    }


    // Add New School Testing
    public long addTesting(TestingData testingData) {
        // The database is opened here and closed before return, so each call opens a fresh
        // connection.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("programid", testingData.getProgramId()); // Program id
        values.put("programname", testingData.getProgramName()); // Program name
        values.put("schoolid", testingData.getSchoolId()); // School id
        values.put("schoolcode", testingData.getSchoolCode()); // School Code
        values.put("schoolprimarykey", testingData.getSchoolPrimaryKey()); // School Primary Key
        values.put("ownerid", testingData.getOwnerId()); // Owner id
        values.put("testtype", testingData.getTestType()); // Test Type
        values.put("testdate", testingData.getTestDate()); // Date
        values.put("totalstudent", testingData.getTotalStudents()); // Total Students
        values.put("langbeginner", testingData.getLangBeginner()); // LANGUAGE BEGINNER
        values.put("langletter", testingData.getLangLetter()); // Language Letter
        values.put("langword", testingData.getLangWord()); // Language Word
        values.put("langwordwithoutmatra", testingData.getLangWordWithoutMatra()); // Language Word Without Matra
        values.put("langwordwithmatra", testingData.getLangWordWithMatra()); // Language Word With Matra
        values.put("langpara", testingData.getLangPara()); // Language Paragraph
        values.put("langstory", testingData.getLangStory()); //Language Story
        values.put("sentence", testingData.getSentence());

        values.put("mathbeginner", testingData.getMathBeginner());
        values.put("mathone", testingData.getMathOne());
        values.put("mathten", testingData.getMathTen());
        values.put("mathhundred", testingData.getMathHundred());
        values.put("mathaddition", testingData.getMathAddition());
        values.put("mathsubtraction", testingData.getMathSubtraction());
        values.put("mathmultiplication", testingData.getMathMultiplication());
        values.put("mathdivision", testingData.getMathDivision());
        values.put("mathAddWordProblem", testingData.getMathAddWordProblem());//Add Word Problem
        values.put("mathSubWordProblem", testingData.getMathSubWordProblem());//Sub word Problem

        values.put("listeningcomprehension", testingData.getListeningComprehension());
        values.put("readingComprehension", testingData.getReadingComprehension());
        values.put("writingComprehension", testingData.getWritingComprehension());
        values.put("wordmeaning", testingData.getWordMeaning());
        values.put("sentencemeaning", testingData.getSentenceMeaning());
        values.put("storyreading", testingData.getStoryReading());
        values.put("divisionnumericalproblem", testingData.getDivisionNumericalProblem());
        values.put("divisionwordproblem", testingData.getDivisionWordProblem());
        values.put("representingfractions", testingData.getRepresentingFractions());

        values.put("createddate", testingData.getCreatedDate()); //Created Date
        values.put("syncstatus", testingData.getSyncStatus()); //Sync Status
        values.put("istestdeleted", testingData.getIsDeleted()); //Is Deleted

        Log.i("DatabaseHandler", "Adding Testing in DatabaseHandler : " + values.toString());
        // Inserting Row
        long newRowId= db.insert("testing", null, values);


        //newRowId holds the lastly inserted row id

        db.close(); // Closing database connection
        Log.i("DatabaseHandler", "New Testing Affected in DatabaseHandler : " + newRowId);

        return newRowId;
    }

    // Update Existing School's Testing
    public long updateTesting(TestingData testingData) {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.i("DatabaseHandler", "Adding Camp day in DatabaseHandler : " + testingData.toString());
        Log.i("DatabaseHandler", "Adding Camp day in DatabaseHandler : " + testingData.get_id());


        // Unlike addTesting, langwordwithoutmatra and langwordwithmatra are not put here, so an
        // update leaves those two columns holding whatever they held before.
        ContentValues values = new ContentValues();
        values.put("programid", testingData.getProgramId()); // Program id
        values.put("programname", testingData.getProgramName()); // Program name
        values.put("schoolid", testingData.getSchoolId()); // School id
        values.put("schoolcode", testingData.getSchoolCode()); // School Code
        values.put("schoolprimarykey", testingData.getSchoolPrimaryKey()); // School Primary Key
        values.put("ownerid", testingData.getOwnerId()); // Owner id
        values.put("testtype", testingData.getTestType()); // Test Type
        values.put("testdate", testingData.getTestDate()); // Date
        values.put("totalstudent", testingData.getTotalStudents()); // Total Students
        values.put("langbeginner", testingData.getLangBeginner()); // LANGUAGE BEGINNER
        values.put("langletter", testingData.getLangLetter()); // Language Letter
        values.put("langword", testingData.getLangWord()); // Language Word
        values.put("langpara", testingData.getLangPara()); // Language Paragraph
        values.put("langstory", testingData.getLangStory()); //Language Story
        values.put("sentence", testingData.getSentence());

        values.put("mathbeginner", testingData.getMathBeginner());
        values.put("mathone", testingData.getMathOne());
        values.put("mathten", testingData.getMathTen());
        values.put("mathhundred", testingData.getMathHundred());
        values.put("mathaddition", testingData.getMathAddition());
        values.put("mathsubtraction", testingData.getMathSubtraction());
        values.put("mathmultiplication", testingData.getMathMultiplication());
        values.put("mathdivision", testingData.getMathDivision());
        values.put("mathAddWordProblem", testingData.getMathAddWordProblem());//Add Word Problem
        values.put("mathSubWordProblem", testingData.getMathSubWordProblem());//Sub word Problem

        values.put("listeningcomprehension", testingData.getListeningComprehension());
        values.put("readingComprehension", testingData.getReadingComprehension());
        values.put("writingComprehension", testingData.getWritingComprehension());
        values.put("wordmeaning", testingData.getWordMeaning());
        values.put("sentencemeaning", testingData.getSentenceMeaning());
        values.put("storyreading", testingData.getStoryReading());
        values.put("divisionnumericalproblem", testingData.getDivisionNumericalProblem());
        values.put("divisionwordproblem", testingData.getDivisionWordProblem());
        values.put("representingfractions", testingData.getRepresentingFractions());

        values.put("createddate", testingData.getCreatedDate()); //Created Date
        values.put("syncstatus", testingData.getSyncStatus()); //Sync Status
        values.put("istestdeleted", testingData.getIsDeleted()); //Is Deleted

        Log.i("DatabaseHandler", "Adding Testing in DatabaseHandler : " + values.toString());


        // updating  Row
        long updatedRowId= db.update("testing", values, "testingid = ?",
                new String[] { String.valueOf(testingData.get_id()) });

        db.close(); // Closing database connection
        Log.i("DatabaseHandler", "New Testing Affected in DatabaseHandler : " + updatedRowId);

        return updatedRowId;
    }

    /**
     * Counts soft-deleted tests, those with istestdeleted = '1', for one school.
     */
    public int getTestsWithDeleteStatus(String key, String identifier) {
        String countQuery;

        // The match is exact and case sensitive; any other identifier, for example
        // "schoolprimarykey", falls through to the schoolid query.
        if(identifier.equals("schoolPrimaryKey")){

        countQuery = "SELECT  COUNT(*) FROM testing WHERE istestdeleted = '1' AND schoolprimarykey = ?";
        }else{
            countQuery = "SELECT  COUNT(*) FROM testing WHERE istestdeleted = '1' AND schoolid = ?";
        }
        Log.d("DatabaseHandler", "Inside getTestsWithDeleteStatus : " + countQuery);

        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getTestsWithDeleteStatus : " + db );
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(key)});
        Log.d("DatabaseHandler", "Inside getTestsWithDeleteStatus : " + cursor );
        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getTestsWithDeleteStatus : " +countQuery);
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "Inside getTestsWithDeleteStatus : " + count);
        Log.d("DatabaseHandler", "Total Tests  : " + count);
        cursor.close();
        db.close();
        return count;

    }

    // Get get tests count
    public int getTestsNeededToSyncFromServerUsingSchoolId(String key, String identifier) {
        String countQuery;
        // Same switch as getTestsWithDeleteStatus: only the exact text "schoolPrimaryKey" selects
        // the primary key column, anything else means schoolid.
        if(identifier.equals("schoolPrimaryKey")){
                countQuery = "SELECT  COUNT(*) FROM testing WHERE syncstatus = '0' AND schoolprimarykey = ?";
        }else{
            countQuery = "SELECT  COUNT(*) FROM testing WHERE syncstatus = '0' AND schoolid = ?";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(key)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL Tests  : " + count);
        cursor.close();
        db.close();
        return count;
    }

    // Return all Tests of a particular School
    public List<TestingData> getAllTestsUsingSchoolId(String key, String identifier) {
        Log.i("DatabaseHandler", "Inside getAllTest : " + key);
        List<TestingData> testingList = new ArrayList<>();
        String selectQuery;
        // Only the exact text "schoolPrimaryKey" selects the primary key column; every other
        // identifier filters on schoolid.
        if(identifier.equals("schoolPrimaryKey")){

            selectQuery = "SELECT  * FROM testing WHERE schoolprimarykey = ? ORDER BY testingid";
        }else{
            selectQuery = "SELECT  * FROM testing WHERE schoolid = ? ORDER BY testingid";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(key)});


        // On an empty result moveToFirst is false and an empty list is returned.
        if (cursor.moveToFirst()) {

            do {

                TestingData testingData = new TestingData();

                // Columns are read by position from SELECT *, so indexes 0 to 39 must follow the
                // column order of the testing table; adding or moving a column shifts every later
                // index.
                testingData.set_id(Integer.parseInt(cursor.getString(0)));

                testingData.setProgramId(cursor.getString(1));
                testingData.setProgramName(cursor.getString(2));
                testingData.setSchoolId(cursor.getString(3));
                testingData.setSchoolCode(cursor.getString(4));
                testingData.setSchoolPrimaryKey(cursor.getLong(5));
                testingData.setOwnerId(cursor.getString(6));
                testingData.setTestType(cursor.getString(7));
                testingData.setTestDate(cursor.getString(8));
                testingData.setTotalStudents(cursor.getString(9));
                testingData.setLangBeginner(cursor.getString(10));
                testingData.setLangLetter(cursor.getString(11));
                testingData.setLangWord(cursor.getString(12));
                testingData.setLangWordWithoutMatra(cursor.getString(13));
                testingData.setLangWordWithMatra(cursor.getString(14));
                testingData.setLangPara(cursor.getString(15));
                testingData.setLangStory(cursor.getString(16));
                    testingData.setSentence(cursor.getString(17));

                testingData.setMathBeginner(cursor.getString(18));
                testingData.setMathOne(cursor.getString(19));
                testingData.setMathTen(cursor.getString(20));
                testingData.setMathHundred(cursor.getString(21));
                testingData.setMathAddition(cursor.getString(22));
                testingData.setMathSubtraction(cursor.getString(23));
                testingData.setMathMultiplication(cursor.getString(24));
                testingData.setMathDivision(cursor.getString(25));

                testingData.setMathAddWordProblem(cursor.getString(26)); //MATH ADD WORD PROBLEM
                testingData.setMathSubWordProblem(cursor.getString(27)); //MATH SUB WORD PROBLEM


                testingData.setListeningComprehension(cursor.getString(28));
                testingData.setReadingComprehension(cursor.getString(29));
                testingData.setWritingComprehension(cursor.getString(30));
                testingData.setWordMeaning(cursor.getString(31));
                testingData.setSentenceMeaning(cursor.getString(32));
                testingData.setStoryReading(cursor.getString(33));

                testingData.setDivisionNumericalProblem(cursor.getString(34));
                testingData.setDivisionWordProblem(cursor.getString(35));
                testingData.setRepresentingFractions(cursor.getString(36));

                testingData.setCreatedDate(cursor.getString(37));
                // Sync status and the delete flag are read as ints here, while the write methods
                // put whatever the TestingData getters return.
                testingData.setSyncStatus(cursor.getInt(38));
                testingData.setIsDeleted(cursor.getInt(39));

                Log.i("DatabaseHandler", "Fetching TestingData : " + testingData.toString());
             // Adding testing data object to the new list
                testingList.add(testingData);



            } while (cursor.moveToNext());

        }


        cursor.close();
        db.close();
        //List of TestingDats will be returned
        return testingList;
    }

    public String getSubjectType(String key){
        // Reads from the schools table by its id column; key is bound as text like the other
        // lookups.
        String selectQuery = "SELECT subjecttype FROM schools WHERE id = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(key)});
        cursor.moveToFirst();

        String subject = cursor.getString(0);
        cursor.close();
        db.close();
        return subject;

    }

    // get all testing not yet synced
    public List<TestingData> getAllTestsUsingSchoolId() {
        List<TestingData> testingList = new ArrayList<TestingData>();
        // This overload ignores school entirely and returns every unsynced test, deleted ones
        // included, in testingid order.
        String selectQuery = "SELECT  * FROM testing WHERE syncstatus = '0' ORDER BY testingid";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Same column positions as the keyed overload; an empty result gives an empty list.
        if (cursor.moveToFirst()) {

            do {

                TestingData testingData = new TestingData();

                testingData.set_id(Integer.parseInt(cursor.getString(0)));

                testingData.setProgramId(cursor.getString(1));
                testingData.setProgramName(cursor.getString(2));
                testingData.setSchoolId(cursor.getString(3));
                testingData.setSchoolCode(cursor.getString(4));
                testingData.setSchoolPrimaryKey(cursor.getLong(5));
                testingData.setOwnerId(cursor.getString(6));
                testingData.setTestType(cursor.getString(7));
                testingData.setTestDate(cursor.getString(8));
                testingData.setTotalStudents(cursor.getString(9));
                testingData.setLangBeginner(cursor.getString(10));
                testingData.setLangLetter(cursor.getString(11));
                testingData.setLangWord(cursor.getString(12));
                testingData.setLangWordWithoutMatra(cursor.getString(13));
                testingData.setLangWordWithMatra(cursor.getString(14));
                testingData.setLangPara(cursor.getString(15));
                testingData.setLangStory(cursor.getString(16));
                testingData.setSentence(cursor.getString(17));

                testingData.setMathBeginner(cursor.getString(18));
                testingData.setMathOne(cursor.getString(19));
                testingData.setMathTen(cursor.getString(20));
                testingData.setMathHundred(cursor.getString(21));
                testingData.setMathAddition(cursor.getString(22));
                testingData.setMathSubtraction(cursor.getString(23));
                testingData.setMathMultiplication(cursor.getString(24));
                testingData.setMathDivision(cursor.getString(25));

                testingData.setMathAddWordProblem(cursor.getString(26)); //MATH ADD WORD PROBLEM
                testingData.setMathSubWordProblem(cursor.getString(27)); //MATH SUB WORD PROBLEM


                testingData.setListeningComprehension(cursor.getString(28));
                testingData.setReadingComprehension(cursor.getString(29));
                testingData.setWritingComprehension(cursor.getString(30));
                testingData.setWordMeaning(cursor.getString(31));
                testingData.setSentenceMeaning(cursor.getString(32));
                testingData.setStoryReading(cursor.getString(33));

                testingData.setDivisionNumericalProblem(cursor.getString(34));
                testingData.setDivisionWordProblem(cursor.getString(35));
                testingData.setRepresentingFractions(cursor.getString(36));

                testingData.setCreatedDate(cursor.getString(37));
                testingData.setSyncStatus(cursor.getInt(38));
                testingData.setIsDeleted(cursor.getInt(39));

                Log.i("DatabaseHandler", "Fetching TestingData : " + testingData.toString());
                // Adding testing data object to the new list
                testingList.add(testingData);



            } while (cursor.moveToNext());

        }


        cursor.close();
        db.close();
        //List of TestingDats will be returned
        return testingList;
    }

  }
