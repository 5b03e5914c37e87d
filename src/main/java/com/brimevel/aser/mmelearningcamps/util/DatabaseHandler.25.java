package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.RIPlusVisitData;
import com.brimevel.aser.mmelearningcamps.model.RITestingData;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method opens the database with getWritableDatabase and closes it before returning, even
 * for reads. Callers get plain lists, strings or ids and never hold a cursor or connection.
 */
public class DatabaseHandler extends SQLiteOpenHelper {


	// Getting All RITestingData Using School Id
	public List<RITestingData> getAllRITestsUsingSchoolId(String schoolId, String schoolIdType) {
		Log.i("DatabaseHandler", "Inside getAllTest : " + schoolId);
		List<RITestingData> allTestingList = new ArrayList<>();

		String selectQuery;
		// Only the exact, case-sensitive value "schoolPrimaryKey" selects the schoolprimarykey
		// column. Any other value falls back to schoolid. A null schoolIdType throws
		// NullPointerException.
		if (schoolIdType.equals("schoolPrimaryKey"))
			selectQuery = "SELECT  * FROM ri_testing WHERE schoolprimarykey = ? ORDER BY testingid";
		else
			selectQuery = "SELECT  * FROM ri_testing WHERE schoolid = ? ORDER BY testingid";
		SQLiteDatabase db = this.getWritableDatabase();
		// String.valueOf turns a null schoolId into the four-letter text "null". That text is then
		// bound as the parameter, not SQL NULL.
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
		// getCount runs the query in full before the rows are walked.
		Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RITestingData testingData = new RITestingData();
				// Columns are read by position from SELECT *, so indices 0 to 16 must follow the
				// column order of the ri_testing table, not the order used in the inserts below.
				// For example, testingclass is put sixth on insert but read here at index 16.
				// Index 0 is testingid, read as text and parsed. A NULL, non-numeric or
				// larger-than-int value there throws NumberFormatException and aborts the whole
				// list.
				testingData.set_id(Integer.parseInt(cursor.getString(0)));
				testingData.setProgramId(cursor.getString(1));
				testingData.setProgramName(cursor.getString(2));
				testingData.setSchoolId(cursor.getString(3));
				testingData.setSchoolCode(cursor.getString(4));
				testingData.setSchoolPrimaryKey(cursor.getLong(5));
				testingData.setTestType(cursor.getString(6));
				testingData.setTestDate(cursor.getString(7));
				testingData.setTotalStudents(cursor.getString(8));
				testingData.setTotalPenPaperStudents(cursor.getString(9));
				testingData.setOneToOneTool(cursor.getString(10));
				testingData.setPenPaperTool(cursor.getString(11));
				testingData.setCreatedDate(cursor.getString(12));
				testingData.setSyncStatus(cursor.getInt(13));
				testingData.setIsDeleted(cursor.getInt(14));
				testingData.setTestServerId(cursor.getInt(15));
				testingData.setTestClass(cursor.getString(16));

				// Adding testing data to list
				allTestingList.add(testingData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return data list
		db.close();
		return allTestingList;
	}

	// Getting All RITestingData Using School Id and not having soft deleted
	public List<RITestingData> getAllRITestsWithDeleteStatusSetNotOneUsingSchoolid(String schoolId, String schoolIdType) {
		List<RITestingData> allTestingList = new ArrayList<>();

		String selectQuery;
		if (schoolIdType.equals("schoolPrimaryKey"))
			selectQuery = "SELECT  * FROM ri_testing WHERE istestdeleted != '1' AND syncstatus = '1' AND schoolprimarykey = ?"
					+ " ORDER BY testingid";
		else
			selectQuery = "SELECT  * FROM ri_testing WHERE istestdeleted != '1' AND syncstatus = '1' AND schoolid = ?"
					+ " ORDER BY testingid";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RITestingData testingData = new RITestingData();
				testingData.set_id(Integer.parseInt(cursor.getString(0)));
				testingData.setProgramId(cursor.getString(1));
				testingData.setProgramName(cursor.getString(2));
				testingData.setSchoolId(cursor.getString(3));
				testingData.setSchoolCode(cursor.getString(4));
				testingData.setSchoolPrimaryKey(cursor.getLong(5));
				testingData.setTestType(cursor.getString(6));
				testingData.setTestDate(cursor.getString(7));
				testingData.setTotalStudents(cursor.getString(8));
				testingData.setTotalPenPaperStudents(cursor.getString(9));
				testingData.setOneToOneTool(cursor.getString(10));
				testingData.setPenPaperTool(cursor.getString(11));
				testingData.setCreatedDate(cursor.getString(12));
				testingData.setSyncStatus(cursor.getInt(13));
				testingData.setIsDeleted(cursor.getInt(14));
				testingData.setTestServerId(cursor.getInt(15));
				testingData.setTestClass(cursor.getString(16));

				// Adding testing data to list
				allTestingList.add(testingData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return data list
		db.close();
		Log.d("DatabaseHandler", "Days list not deleted: " + allTestingList.size());

		return allTestingList;
	}

	// Getting All RITestingData Using Uploaded on Server and having School Id
	public List<RITestingData> getRITestsUploadedOnServerUsingSchoolid(String schoolId, String schoolIdType) {
		List<RITestingData> allTestingList = new ArrayList<>();

		String selectQuery;
		if (schoolIdType.equals("schoolPrimaryKey"))
			selectQuery = "SELECT  * FROM ri_testing WHERE syncstatus != '0' AND schoolprimarykey = ? ORDER BY testingid";
		else
			selectQuery = "SELECT  * FROM ri_testing WHERE syncstatus != '0' AND schoolid = ? ORDER BY testingid";

		// The result is ordered by testingid, so rows come back in insertion order of local ids.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
		Log.d("DatabaseHandler", "Fetch TESTS having sync status is null" + selectQuery);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RITestingData testingData = new RITestingData();
				testingData.set_id(Integer.parseInt(cursor.getString(0)));
				testingData.setProgramId(cursor.getString(1));
				testingData.setProgramName(cursor.getString(2));
				testingData.setSchoolId(cursor.getString(3));
				testingData.setSchoolCode(cursor.getString(4));
				testingData.setSchoolPrimaryKey(cursor.getLong(5));
				testingData.setTestType(cursor.getString(6));
				testingData.setTestDate(cursor.getString(7));
				testingData.setTotalStudents(cursor.getString(8));
				testingData.setTotalPenPaperStudents(cursor.getString(9));
				testingData.setOneToOneTool(cursor.getString(10));
				testingData.setPenPaperTool(cursor.getString(11));
				testingData.setCreatedDate(cursor.getString(12));
				testingData.setSyncStatus(cursor.getInt(13));
				testingData.setIsDeleted(cursor.getInt(14));
				testingData.setTestServerId(cursor.getInt(15));
				testingData.setTestClass(cursor.getString(16));

				// Adding testing data to list
				allTestingList.add(testingData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return data list
		db.close();
		Log.d("DatabaseHandler", "Days list to upload on server : " + allTestingList.size());
		return allTestingList;
	}

	// Getting All RITestingData having sync status 0
	public List<RITestingData> getAllRITestsUploadedOnServer() {
		List<RITestingData> allTestingList = new ArrayList<>();

		// The literal '0' is compared against syncstatus. Any row left NULL by an insert is
		// therefore never picked up here.
		String selectQuery = "SELECT  * FROM ri_testing WHERE syncstatus = '0' ORDER BY testingid";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RITestingData testingData = new RITestingData();
				testingData.set_id(Integer.parseInt(cursor.getString(0)));
				testingData.setProgramId(cursor.getString(1));
				testingData.setProgramName(cursor.getString(2));
				testingData.setSchoolId(cursor.getString(3));
				testingData.setSchoolCode(cursor.getString(4));
				testingData.setSchoolPrimaryKey(cursor.getLong(5));
				testingData.setTestType(cursor.getString(6));
				testingData.setTestDate(cursor.getString(7));
				testingData.setTotalStudents(cursor.getString(8));
				testingData.setTotalPenPaperStudents(cursor.getString(9));
				testingData.setOneToOneTool(cursor.getString(10));
				testingData.setPenPaperTool(cursor.getString(11));
				testingData.setCreatedDate(cursor.getString(12));
				testingData.setSyncStatus(cursor.getInt(13));
				testingData.setIsDeleted(cursor.getInt(14));
				testingData.setTestServerId(cursor.getInt(15));
				testingData.setTestClass(cursor.getString(16));
				// Adding testing data to list
				allTestingList.add(testingData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return data list
		db.close();
		return allTestingList;
	}

	// Getting All RITestingData Using School Id
	public List<RITestingData> getAllRITestsUsingSchoolid(String schoolId, String schoolIdType) {
		Log.i("DatabaseHandler", "Inside getAllTests : " + schoolId);
		List<RITestingData> allTestingList = new ArrayList<>();

		String selectQuery;
		if(schoolIdType.equals("schoolPrimaryKey"))
			selectQuery = "SELECT  * FROM ri_testing WHERE schoolprimarykey = ? ORDER BY testingid";
		else
			selectQuery = "SELECT  * FROM ri_testing WHERE schoolid = ? ORDER BY testingid";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
		Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RITestingData testingData = new RITestingData();
				testingData.set_id(Integer.parseInt(cursor.getString(0)));
				testingData.setProgramId(cursor.getString(1));
				testingData.setProgramName(cursor.getString(2));
				testingData.setSchoolId(cursor.getString(3));
				testingData.setSchoolCode(cursor.getString(4));
				testingData.setSchoolPrimaryKey(cursor.getLong(5));
				testingData.setTestType(cursor.getString(6));
				testingData.setTestDate(cursor.getString(7));
				testingData.setTotalStudents(cursor.getString(8));
				testingData.setTotalPenPaperStudents(cursor.getString(9));
				testingData.setOneToOneTool(cursor.getString(10));
				testingData.setPenPaperTool(cursor.getString(11));
				testingData.setCreatedDate(cursor.getString(12));
				testingData.setSyncStatus(cursor.getInt(13));
				testingData.setIsDeleted(cursor.getInt(14));
				testingData.setTestServerId(cursor.getInt(15));
				testingData.setTestClass(cursor.getString(16));
				// Adding testing data to list
				allTestingList.add(testingData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return data list
		db.close();
		return allTestingList;
	}

	// Getting All RITestingData Using School Id and having soft deleted(IS_TEST_DELETED) = 1
	public List<RITestingData> getAllRITestsWithDeleteStatusSetToOneUsingSchoolid(String schoolId ,String schoolIdType) {
		List<RITestingData> allTestingList = new ArrayList<>();

		String selectQuery;
		if(schoolIdType.equals("schoolPrimaryKey"))
			selectQuery = "SELECT  * FROM ri_testing WHERE istestdeleted = '1' AND schoolprimarykey = ?";
		else
			selectQuery = "SELECT  * FROM ri_testing WHERE istestdeleted = '1' AND schoolid = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RITestingData testingData = new RITestingData();
				testingData.set_id(Integer.parseInt(cursor.getString(0)));
				testingData.setProgramId(cursor.getString(1));
				testingData.setProgramName(cursor.getString(2));
				testingData.setSchoolId(cursor.getString(3));
				testingData.setSchoolCode(cursor.getString(4));
				testingData.setSchoolPrimaryKey(cursor.getLong(5));
				testingData.setTestType(cursor.getString(6));
				testingData.setTestDate(cursor.getString(7));
				testingData.setTotalStudents(cursor.getString(8));
				testingData.setTotalPenPaperStudents(cursor.getString(9));
				testingData.setOneToOneTool(cursor.getString(10));
				testingData.setPenPaperTool(cursor.getString(11));
				testingData.setCreatedDate(cursor.getString(12));
				testingData.setSyncStatus(cursor.getInt(13));
				testingData.setIsDeleted(cursor.getInt(14));
				testingData.setTestServerId(cursor.getInt(15));
				testingData.setTestClass(cursor.getString(16));

				// Adding testing data to list
				allTestingList.add(testingData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return data list
		db.close();
		Log.d("DatabaseHandler", "Test list : " + allTestingList.size());
		return allTestingList;
	}

	// Getting All RITestingData having soft deleted(IS_TEST_DELETED) = 1
	public List<RITestingData> getAllRITestsWithDeleteStatusSetToOne() {
		List<RITestingData> allTestingList = new ArrayList<>();

		// This covers soft-deleted tests from every school, in no fixed order.
		String selectQuery = "SELECT  * FROM ri_testing WHERE istestdeleted = '1'";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RITestingData testingData = new RITestingData();
				testingData.set_id(Integer.parseInt(cursor.getString(0)));
				testingData.setProgramId(cursor.getString(1));
				testingData.setProgramName(cursor.getString(2));
				testingData.setSchoolId(cursor.getString(3));
				testingData.setSchoolCode(cursor.getString(4));
				testingData.setSchoolPrimaryKey(cursor.getLong(5));
				testingData.setTestType(cursor.getString(6));
				testingData.setTestDate(cursor.getString(7));
				testingData.setTotalStudents(cursor.getString(8));
				testingData.setTotalPenPaperStudents(cursor.getString(9));
				testingData.setOneToOneTool(cursor.getString(10));
				testingData.setPenPaperTool(cursor.getString(11));
				testingData.setCreatedDate(cursor.getString(12));
				testingData.setSyncStatus(cursor.getInt(13));
				testingData.setIsDeleted(cursor.getInt(14));
				testingData.setTestServerId(cursor.getInt(15));
				testingData.setTestClass(cursor.getString(16));
				// Adding testing data to list
				allTestingList.add(testingData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return data list
		db.close();
		Log.d("DatabaseHandler", "Test list : " + allTestingList.size());
		return allTestingList;
	}

	// Updating RITestingData
	public void updateRITestingId(long rowId, long testServerId) {

		Log.i("DatabaseHandler", "Updating Row id : " + rowId);
		SQLiteDatabase db = this.getWritableDatabase();
		// Starts at 0 so the log line reports 0 if the update throws before returning.
		int affectedTest = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("syncstatus", 1);
			values.put("testingserverid", testServerId);

			// update row
			affectedTest = db.update("ri_testing", 
					values, "testingid = ?", new String[]{String.valueOf(rowId)});
		} catch (Exception e) {
			// update failures are ignored; affectedTest stays 0
		} finally {
			db.close();
		}
		Log.i("DatabaseHandler", "Rows Affected  while updating testing Id: " + affectedTest);
		db.close();
	}

	// Getting Current RITesting From SchoolId
	public String getCurrentRITestingFromSchoolId(String schoolId) {

		// Always filters on the schoolid column; there is no primary-key variant. "Latest" means
		// the highest testingid, not the latest date. Returns "N/A" when the school has no
		// undeleted test, and null if that row's testtype is NULL.
		String currentTesting;
		String selectQuery = "SELECT testtype FROM ri_testing WHERE schoolid = ?"
				+ " AND istestdeleted != '1' ORDER BY testingid DESC LIMIT 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
		if (cursor.moveToFirst()) {
			currentTesting = cursor.getString(0);
		} else {
			currentTesting = "N/A";
		}
		Log.d("DatabaseHandler", "currentTesting  : " + currentTesting);

		cursor.close();
		db.close();
		return currentTesting;
	}

	// Getting Types of RITesting From SchoolId
	public ArrayList<String> getTypeOfRITestingFromSchoolId(String schoolId, String schoolIdType, String testClass) {

		String selectQuery;
		// A fresh list is returned on every call, so callers may change it freely.
		ArrayList<String> currentTestingList = new ArrayList<>();
		if(schoolIdType.equals("schoolPrimaryKey"))
				selectQuery = "SELECT  testtype FROM ri_testing WHERE schoolprimarykey = ?"
						+ " AND istestdeleted != '1' AND testingclass = ?";
		else
			selectQuery = "SELECT  testtype FROM ri_testing WHERE schoolid = ?"
						+ " AND istestdeleted != '1' AND testingclass = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId), String.valueOf(testClass)});

		// The cursor starts before the first row, so a plain while loop visits every row and
		// yields an empty list when nothing matches. Duplicate test types are kept, and order is
		// not fixed.
		while (cursor.moveToNext()) {
			currentTestingList.add(cursor.getString(0));
			Log.d("selectQuery", cursor.getString(0));
		}
		Log.d("DatabaseHandler", "TOTAL TEST TYPE  : " + currentTestingList);
		cursor.close();
		db.close();
		return currentTestingList;
	}

	// Getting Last RITesting Date From SchoolId
	public String getLastRITestingDateFromSchoolId(String schoolId, String schoolIdType, String testClass) {
		Log.d("DatabaseHandler", "Inside getTestCountFromSchoolCode : " + schoolId);
		String testingDate;

		String selectQuery;
		// Also picks the row with the highest testingid for that school and class, not the
		// greatest testdate.
		if (schoolIdType.equals("schoolPrimaryKey"))
			selectQuery = "SELECT testdate FROM ri_testing WHERE schoolprimarykey = ?"
					+ " AND istestdeleted != '1' AND testingclass = ? ORDER BY testingid DESC LIMIT 1";
		else
			selectQuery = "SELECT testdate FROM ri_testing WHERE schoolid = ?"
					+ " AND istestdeleted != '1' AND testingclass = ? ORDER BY testingid DESC LIMIT 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId), String.valueOf(testClass)});
		if (cursor.moveToFirst()) {
			testingDate = cursor.getString(0);
		}else{
			// "N/A" is returned as a sentinel when there is no undeleted test for that school and
			// class.
			testingDate = "N/A";
		}
		Log.d("DatabaseHandler", "currentTesting  : " + testingDate);

		cursor.close();
		db.close();
		return testingDate;
	}

	// Adding new RITestingData While Syncing
	public long addRITestingFromServer(RITestingData testingData) {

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
		values.put("testingserverid", Long.valueOf(testingData.getTestServerId()));

		// Inserting Row
		long newTestingId = db.insert("ri_testing", null, values);
		// 2nd argument is String containing null as the column hack
		db.close(); // Closing database connection
		Log.i("DatabaseHandler", "New Testing Affected in DatabaseHandler : " + newTestingId);
		return newTestingId;
	}


	// Adding new RIPlusVisitData
	public long addRIPlusVisit(RIPlusVisitData riPlusVisitData) {
		// Unlike addRIPlusVisitFromServer, no visitserverid is stored here, so a locally created
		// visit starts without a server id. The returned value is the new row id, or -1 if the
		// insert failed.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("visitprogramid", riPlusVisitData.getProgramId());
		values.put("visitprogramname", riPlusVisitData.getProgramName());
		values.put("visitschoolid", riPlusVisitData.getSchoolId());
		values.put("schoolprimarykey", riPlusVisitData.getSchoolPrimaryKey());
		values.put("visitschoolcode", riPlusVisitData.getSchoolCode());
		values.put("visitcriteria", riPlusVisitData.getVisitCriteria());
		values.put("visitdate", riPlusVisitData.getVisitDate());
		values.put("visitduration", riPlusVisitData.getVisitDuration());
		values.put("visitcampday", riPlusVisitData.getVisitCampDay());
		values.put("visitattendance", riPlusVisitData.getVisitAttendance());
		values.put("visitvolunteer", riPlusVisitData.getVisitVolunteer());
		values.put("visittlmavailable", riPlusVisitData.getTlmAvailable());
		values.put("visitconductingclass", riPlusVisitData.getConductingClass());
		values.put("visitengagedactivity", riPlusVisitData.getEngagedActivity());
		values.put("visitcontentknowledge", riPlusVisitData.getContentKnowledge());
		values.put("visitprogresschilddoc", riPlusVisitData.getProgressChildDoc());
		values.put("visitgroupsengaged", riPlusVisitData.getGroupsEngaged());
		values.put("visitareaoffocus", riPlusVisitData.getAreaOfFocus());
		values.put("visitlatitude", riPlusVisitData.getVisitLatitude());
		values.put("visitlongitude", riPlusVisitData.getVisitLongitude());
		values.put("visitimage", riPlusVisitData.getVisitImage());
		values.put("visitcomments", riPlusVisitData.getVisitComments());
		values.put("createddate", riPlusVisitData.getCreatedDate());
		values.put("syncstatus", riPlusVisitData.getSyncStatus());
		values.put("isvisitdeleted", riPlusVisitData.getIsDeleted());
		values.put("visitimageurl", riPlusVisitData.getVisitImgUrl());
		values.put("visitername", riPlusVisitData.getVisiterName());
		values.put("visitcampobserve", riPlusVisitData.getCampObserve());

		Log.d("DatabaseHandler", "Values : " + values.toString());

		// Inserting Row
		long id = db.insert("riplusvisits", null, values);
		// 2nd argument is String containing null as the column hack
		db.close(); // Closing database connection

		return id;
	}

	// Adding new RIPlusVisitData While Syncing
	public long addRIPlusVisitFromServer(RIPlusVisitData riPlusVisitData) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("visitprogramid", riPlusVisitData.getProgramId());
		values.put("visitprogramname", riPlusVisitData.getProgramName());
		values.put("visitschoolid", riPlusVisitData.getSchoolId());
		values.put("schoolprimarykey", riPlusVisitData.getSchoolPrimaryKey());
		values.put("visitschoolcode", riPlusVisitData.getSchoolCode());
		values.put("visitcriteria", riPlusVisitData.getVisitCriteria());
		values.put("visitdate", riPlusVisitData.getVisitDate());
		values.put("visitduration", riPlusVisitData.getVisitDuration());
		values.put("visitcampday", riPlusVisitData.getVisitCampDay());
		values.put("visitattendance", riPlusVisitData.getVisitAttendance());
		values.put("visitvolunteer", riPlusVisitData.getVisitVolunteer());
		values.put("visittlmavailable", riPlusVisitData.getTlmAvailable());
		values.put("visitconductingclass", riPlusVisitData.getConductingClass());
		values.put("visitengagedactivity", riPlusVisitData.getEngagedActivity());
		values.put("visitcontentknowledge", riPlusVisitData.getContentKnowledge());
		values.put("visitprogresschilddoc", riPlusVisitData.getProgressChildDoc());
		values.put("visitgroupsengaged", riPlusVisitData.getGroupsEngaged());
		values.put("visitareaoffocus", riPlusVisitData.getAreaOfFocus());
		values.put("visitlatitude", riPlusVisitData.getVisitLatitude());
		values.put("visitlongitude", riPlusVisitData.getVisitLongitude());
		values.put("visitimage", riPlusVisitData.getVisitImage());
		values.put("visitcomments", riPlusVisitData.getVisitComments());
		values.put("createddate", riPlusVisitData.getCreatedDate());
		values.put("syncstatus", riPlusVisitData.getSyncStatus());
		values.put("isvisitdeleted", riPlusVisitData.getIsDeleted());
		values.put("visitimageurl", riPlusVisitData.getVisitImgUrl());
		values.put("visitername", riPlusVisitData.getVisiterName());
		values.put("visitserverid", Long.valueOf(riPlusVisitData.getVisitServerId()));
		values.put("visitcampobserve", riPlusVisitData.getCampObserve());

		Log.d("DatabaseHandler", "Values : " + values.toString());

		// Inserting Row
		long id = db.insert("riplusvisits", null, values);
		// 2nd argument is String containing null as the column hack
		db.close(); // Closing database connection
		return id;
	}

	// Checking if same entry exists or not
	public int checkRIPlusVisitLoaded(String visitId, String visitSchoolCode) {
		// Returns how many undeleted visits share this visitid and school code. Callers can use a
		// non-zero result to skip re-inserting a visit already stored.
		int count = 0;
		String selectQuery = "SELECT  COUNT(*) FROM riplusvisits"
				+ " WHERE visitid = ? AND visitschoolcode = ? AND isvisitdeleted != '1'";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitId), String.valueOf(visitSchoolCode)});

		// COUNT(*) always yields exactly one row, so moveToFirst needs no check. Zero is returned
		// when no visit matches.
		cursor.moveToFirst();
		count += cursor.getInt(0);

		Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);

		cursor.close();
		db.close();
		return count;
	}


}
