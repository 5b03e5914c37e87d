package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.ChildData;
import com.brimevel.aser.mmelearningcamps.model.VisitData;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method opens the database through getWritableDatabase, even for reads. Most methods close
 * it before returning, so no connection is held between calls.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	public List<VisitData> getAllVisitsUsingSchoolId(String schoolid, String status) {
		Log.i("DatabaseHandler", "Inside getAllVisits : " + schoolid);
		List<VisitData> visitList = new ArrayList<>();
		String selectQuery;
		// Only the exact value "schoolCode" filters by visitschoolcode; any other status filters
		// by visitschoolid, and a null status throws before any query runs.
		if(status.equals("schoolCode")){
			selectQuery = "SELECT  * FROM visits WHERE visitschoolcode = ? ORDER BY visitid";
		}else{
			selectQuery = "SELECT  * FROM visits WHERE visitschoolid = ? ORDER BY visitid";
		}
		
		SQLiteDatabase db = this.getWritableDatabase();
		// String.valueOf on a null id yields the text "null", so a null argument matches rows
		// holding that literal string rather than rows whose column is SQL NULL.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolid) });
		Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
		if (cursor.moveToFirst()) {
			do {
				VisitData visitData = new VisitData();
				// Columns are read by position from SELECT *, so this mapping depends on the
				// physical column order of the visits table: indexes 0 to 25 must match it
				// exactly, and adding or reordering a column shifts every later field. visitid is
				// read as text and parsed, so a non-numeric value throws NumberFormatException.
				visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
				visitData.setProgramId(cursor.getString(1));
				visitData.setProgramName(cursor.getString(2));
				visitData.setSchoolId(cursor.getString(3));
				visitData.setSchoolPrimaryKey(cursor.getLong(4));
				visitData.setSchoolCode(cursor.getString(5));
				visitData.setVisitCriteria(cursor.getString(6));
				visitData.setVisitDate(cursor.getString(7));
				visitData.setVisitDuration(cursor.getString(8));
				visitData.setVisitCampDay(cursor.getString(9));
				visitData.setVisitAttendance(cursor.getString(10));
				visitData.setVisitVolunteer(cursor.getString(11));
				visitData.setVisitGrouping(cursor.getString(12));
				visitData.setVisitActivities(cursor.getString(13));
				visitData.setVisitAppMaterial(cursor.getString(14));
				visitData.setVisitEngaged(cursor.getString(15));
				visitData.setVisitLatitude(cursor.getString(16));
				visitData.setVisitLongitude(cursor.getString(17));
				visitData.setVisitImage(cursor.getBlob(18));
				visitData.setVisitComments(cursor.getString(19));
				visitData.setCreatedDate(cursor.getString(20));
				visitData.setSyncStatus(cursor.getInt(21));
				visitData.setIsDeleted(cursor.getInt(22));
				visitData.setVisitImgUrl(cursor.getString(23));
				visitData.setVisiterName(cursor.getString(24));
				visitData.setVisitServerId(cursor.getLong(25));
				Log.i("DatabaseHandler", "Fetching VisitData : " + visitData.toString());
				visitList.add(visitData);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return visitList;
	}

	/**
	 * Returns every matching row. The list is empty when nothing matches.
	 */
	public List<VisitData> getLearningCampVisit(String visitId, String schoolId, String schoolCode, int spref) {
		List<VisitData> visitList = new ArrayList<VisitData>();

		String selectQuery;
		String[] selectionArgs;
		// With spref 1, visitId is matched against the server-side id (visitserverid) under the
		// school id. Otherwise, it is matched against the local visitid under the school code. The
		// same string therefore means a different key in each mode.
		if(spref==1){
			selectQuery = "SELECT  * FROM visits WHERE visitschoolid = ? AND visitserverid=?";
			selectionArgs = new String[] { String.valueOf(schoolId), String.valueOf(visitId) };
		}else{
			selectQuery = "SELECT  * FROM visits WHERE visitschoolcode = ? AND visitid=? ORDER BY visitid";
			selectionArgs = new String[] { String.valueOf(schoolCode), String.valueOf(visitId) };
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
		if (cursor.moveToFirst()) {
			do {
				VisitData visitData = new VisitData();
				visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
				visitData.setProgramId(cursor.getString(1));
				visitData.setProgramName(cursor.getString(2));
				visitData.setSchoolId(cursor.getString(3));
				visitData.setSchoolPrimaryKey(cursor.getLong(4));
				visitData.setSchoolCode(cursor.getString(5));
				visitData.setVisitCriteria(cursor.getString(6));
				visitData.setVisitDate(cursor.getString(7));
				visitData.setVisitDuration(cursor.getString(8));
				visitData.setVisitCampDay(cursor.getString(9));
				visitData.setVisitAttendance(cursor.getString(10));
				visitData.setVisitVolunteer(cursor.getString(11));
				visitData.setVisitGrouping(cursor.getString(12));
				visitData.setVisitActivities(cursor.getString(13));
				visitData.setVisitAppMaterial(cursor.getString(14));
				visitData.setVisitEngaged(cursor.getString(15));
				visitData.setVisitLatitude(cursor.getString(16));
				visitData.setVisitLongitude(cursor.getString(17));
				visitData.setVisitImage(cursor.getBlob(18));
				visitData.setVisitComments(cursor.getString(19));
				visitData.setCreatedDate(cursor.getString(20));
				visitData.setSyncStatus(cursor.getInt(21));
				visitData.setIsDeleted(cursor.getInt(22));
				visitData.setVisitImgUrl(cursor.getString(23));
				visitData.setVisiterName(cursor.getString(24));
				visitData.setVisitServerId(cursor.getLong(25));

				Log.i("DatabaseHandler", "Fetching VisitData : " + visitData.toString());
				visitList.add(visitData);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return visitList;
	}

	public void deleteVisitData(String visitId, String flag) {
		SQLiteDatabase db = this.getWritableDatabase();

		// Only the text "1" soft-deletes; any other flag removes the row permanently, and a null
		// flag throws.
		if (flag.equals("1")) {
			// Soft delete: mark the row inactive and not synced
			ContentValues values = new ContentValues();
			values.put("active", 0);
			values.put("sync", 0);
			db.update("visit_data", values, "visit_id=?", new String[] { String.valueOf(visitId) });
		} else {
			// Hard delete: the row is removed outright and cannot be restored.
			db.execSQL("DELETE FROM visit_data WHERE visit_id = ?", new Object[] { String.valueOf(visitId) });
		}
	}

	// Deleting VisitData
	public void deleteVisit(String deletedIds, String flag) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Only the text "1" soft-deletes; any other flag removes the row permanently, and a null
		// flag throws.
		if (flag.equals("1")) {
			// Soft delete: mark the row inactive and not synced
			ContentValues values = new ContentValues();
			values.put("active", 0);
			values.put("sync", 0);
			db.update("visit", values, "id=?", new String[] { String.valueOf(deletedIds) });
		} else {
			db.execSQL("DELETE FROM visit WHERE id = ?", new Object[] { String.valueOf(deletedIds) });
		}
	}

	// Deleting single Visit
	public int deleteVisit(VisitData visitData) {
		Log.d("DatabaseHandler", "Visit Data Before Deleting : " + visitData.toString());
		SQLiteDatabase db = this.getWritableDatabase();
		// Matches on the local visitid only. The return value is the number of rows removed, which
		// is 0 when the id is unknown.
		int rowsAffected = db.delete("visits", "visitid = ?", new String[] { String.valueOf(visitData.getVisitId()) });
		db.close();
		return rowsAffected;
	}

	public void updateVisitStatusInDB(String status, long rowId) {
		Log.i("DatabaseHandler", "Updating school id : " + status);
		Log.i("DatabaseHandler", "Updating Row id : " + rowId);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The status is stored as given. The visit queries treat only the text '1' as deleted, so
		// any other value keeps the visit visible in counts and in the not-deleted lists.
		values.put("isvisitdeleted", status);
		int rowsAffected = db.update("visits", values, "visitid = ?", new String[] { String.valueOf(rowId) });
		Log.i("DatabaseHandler", "Rows Affected while updating visit delete status : " + rowsAffected);
		db.close();
	}

	public void updateChildStatusInDB(String status, long childId) {
		Log.i("DatabaseHandler", "Updating school id : " + status);
		Log.i("DatabaseHandler", "Updating Row id : " + childId);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("isdeleted", status);
		int rowsAffected = db.update("child", values, "childid = ?", new String[] { String.valueOf(childId) });
		Log.i("DatabaseHandler", "Rows Affected while updating child delete status : " + rowsAffected);
		// The child's test rows are marked only when the child row itself matched, so an unknown
		// childId leaves childtests untouched.
		if (rowsAffected > 0) {
			ContentValues val = new ContentValues();
			val.put("isdeleted", status);
			db.update("childtests", values, "childid = ?", new String[] { String.valueOf(childId) });
		}
		Log.i("DatabaseHandler", "Rows Affected while updating child test delete status : " + rowsAffected);
		db.close();
	}

	/**
	 * Returns the visits of one school that are marked deleted, in no guaranteed order since this
	 * query has no ORDER BY.
	 */
	public List<VisitData> getAllVisitsWithDeleteStatusSetToOneUsingSchoolid(String schoolid, String flag) {

		List<VisitData> VisitList = new ArrayList<VisitData>();
		String selectQuery;
		if(flag.equals("schoolCode")){
			// Only the exact value "schoolCode" filters by school code. Only rows whose
			// isvisitdeleted is exactly '1' are returned.
			selectQuery = "SELECT  * FROM visits WHERE isvisitdeleted = '1' AND visitschoolcode = ?";
		}else{
			selectQuery = "SELECT  * FROM visits WHERE isvisitdeleted = '1' AND visitschoolid = ?";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolid) });
		if (cursor.moveToFirst()) {
			do {
				VisitData visitData = new VisitData();
				visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
				visitData.setProgramId(cursor.getString(1));
				visitData.setProgramName(cursor.getString(2));
				visitData.setSchoolId(cursor.getString(3));
				visitData.setSchoolPrimaryKey(cursor.getLong(4));
				visitData.setSchoolCode(cursor.getString(5));
				visitData.setVisitCriteria(cursor.getString(6));
				visitData.setVisitDate(cursor.getString(7));
				visitData.setVisitDuration(cursor.getString(8));
				visitData.setVisitCampDay(cursor.getString(9));
				visitData.setVisitAttendance(cursor.getString(10));
				visitData.setVisitVolunteer(cursor.getString(11));
				visitData.setVisitGrouping(cursor.getString(12));
				visitData.setVisitActivities(cursor.getString(13));
				visitData.setVisitAppMaterial(cursor.getString(14));
				visitData.setVisitEngaged(cursor.getString(15));
				visitData.setVisitLatitude(cursor.getString(16));
				visitData.setVisitLongitude(cursor.getString(17));
				visitData.setVisitImage(cursor.getBlob(18));
				visitData.setVisitComments(cursor.getString(19));
				visitData.setCreatedDate(cursor.getString(20));
				visitData.setSyncStatus(cursor.getInt(21));
				visitData.setIsDeleted(cursor.getInt(22));
				visitData.setVisitImgUrl(cursor.getString(23));
				visitData.setVisiterName(cursor.getString(24));
				visitData.setVisitServerId(cursor.getLong(25));

				Log.i("DatabaseHandler", "Fetching DayData : " + visitData.toString());

				VisitList.add(visitData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		Log.d("DatabaseHandler", "Visit list : " + VisitList.size());
		return VisitList;
	}

	// Update sync status of a visit of a school
	public void updateSchoolIdinVisit(String schoolId, String status, long rowId, int day) {
		Log.i("DatabaseHandler", "Updating school id in Visit : " + schoolId);
		Log.i("DatabaseHandler", "Updating Row id : " + rowId);
		Log.i("DatabaseHandler", "Updating Row day " + day);

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// syncstatus is stored as given. Other queries read '0' as not uploaded and require '1'
		// for the not-deleted list, so values outside these change which list a visit appears in.
		values.put("syncstatus", status);
		int rowsAffected = db.update("visits", values, "visitschoolid =? AND visitid =?", new String[] { schoolId, String.valueOf(day) });
		Log.i("DatabaseHandler", "Rows Affected : " + rowsAffected + "whose school id was : " + schoolId);
		db.close();
	}

	public List<VisitData> getAllVisitsWithDeleteStatusSetNotOneUsingSchoolid(String id, String flag) {

		List<VisitData> visitList = new ArrayList<VisitData>();

		String selectQuery;

		if(flag.equals("schoolCode")){
			// A visit is listed only when isvisitdeleted is not '1' and syncstatus is exactly '1';
			// a NULL in either column excludes the row.
			selectQuery = "SELECT  * FROM visits WHERE isvisitdeleted != '1' AND syncstatus = '1' AND visitschoolcode = ? ORDER BY visitid";
		}else {
			selectQuery = "SELECT  * FROM visits WHERE isvisitdeleted != '1' AND syncstatus = '1' AND visitschoolid = ? ORDER BY visitid";
		}


		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
		if (cursor.moveToFirst()) {
			do {
				VisitData visitData = new VisitData();

				visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
				visitData.setProgramId(cursor.getString(1));
				visitData.setProgramName(cursor.getString(2));
				visitData.setSchoolId(cursor.getString(3));
				visitData.setSchoolPrimaryKey(cursor.getLong(4));
				visitData.setSchoolCode(cursor.getString(5));
				visitData.setVisitCriteria(cursor.getString(6));
				visitData.setVisitDate(cursor.getString(7));
				visitData.setVisitDuration(cursor.getString(8));
				visitData.setVisitCampDay(cursor.getString(9));
				visitData.setVisitAttendance(cursor.getString(10));
				visitData.setVisitVolunteer(cursor.getString(11));
				visitData.setVisitGrouping(cursor.getString(12));
				visitData.setVisitActivities(cursor.getString(13));
				visitData.setVisitAppMaterial(cursor.getString(14));
				visitData.setVisitEngaged(cursor.getString(15));
				visitData.setVisitLatitude(cursor.getString(16));
				visitData.setVisitLongitude(cursor.getString(17));
				visitData.setVisitImage(cursor.getBlob(18));
				visitData.setVisitComments(cursor.getString(19));
				visitData.setCreatedDate(cursor.getString(20));
				visitData.setSyncStatus(cursor.getInt(21));
				visitData.setIsDeleted(cursor.getInt(22));
				visitData.setVisitImgUrl(cursor.getString(23));
				visitData.setVisiterName(cursor.getString(24));
				visitData.setVisitServerId(cursor.getLong(25));
				visitList.add(visitData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		Log.d("DatabaseHandler", "Days list not deleted: " + visitList.size());
		return visitList;
	}

	public List<VisitData> getVisitsUploadedOnServerUsingSchoolid(String schoolid, String flag) {

		List<VisitData> visitList = new ArrayList<VisitData>();
		String selectQuery;

		if(flag.equals("schoolCode")){
			// Any syncstatus other than '0' counts as uploaded, including values such as '2'. Rows
			// whose syncstatus is NULL are excluded because the comparison is not true for NULL.
			selectQuery = "SELECT  * FROM visits WHERE syncstatus != '0' AND visitschoolcode = ? ORDER BY visitid";

		}else{
			selectQuery = "SELECT  * FROM visits WHERE syncstatus != '0' AND visitschoolid = ? ORDER BY visitid";

		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolid) });
		Log.d("DatabaseHandler", "Fetch TESTS having sync status is null" + selectQuery);
		if (cursor.moveToFirst()) {
			do {
				VisitData visitData = new VisitData();
				visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
				visitData.setProgramId(cursor.getString(1));
				visitData.setProgramName(cursor.getString(2));
				visitData.setSchoolId(cursor.getString(3));
				visitData.setSchoolPrimaryKey(cursor.getLong(4));
				visitData.setSchoolCode(cursor.getString(5));
				visitData.setVisitCriteria(cursor.getString(6));
				visitData.setVisitDate(cursor.getString(7));
				visitData.setVisitDuration(cursor.getString(8));
				visitData.setVisitCampDay(cursor.getString(9));
				visitData.setVisitAttendance(cursor.getString(10));
				visitData.setVisitVolunteer(cursor.getString(11));
				visitData.setVisitGrouping(cursor.getString(12));
				visitData.setVisitActivities(cursor.getString(13));
				visitData.setVisitAppMaterial(cursor.getString(14));
				visitData.setVisitEngaged(cursor.getString(15));
				visitData.setVisitLatitude(cursor.getString(16));
				visitData.setVisitLongitude(cursor.getString(17));
				visitData.setVisitImage(cursor.getBlob(18));
				visitData.setVisitComments(cursor.getString(19));
				visitData.setCreatedDate(cursor.getString(20));
				visitData.setSyncStatus(cursor.getInt(21));
				visitData.setIsDeleted(cursor.getInt(22));
				visitData.setVisitImgUrl(cursor.getString(23));
				visitData.setVisiterName(cursor.getString(24));
				visitData.setVisitServerId(cursor.getLong(25));
				visitList.add(visitData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		Log.d("DatabaseHandler", "Visit list to upload on server : " + visitList.size());
		return visitList;
	}

	public List<VisitData> getAllVisitsUsingSchoolid(String schoolid, String status) {
		Log.i("DatabaseHandler", "Inside getAllVisits : " + schoolid);
		List<VisitData> visitList = new ArrayList<>();
		String selectQuery;
		if(status.equals("schoolCode")){
			selectQuery = "SELECT  * FROM visits WHERE visitschoolcode = ? ORDER BY visitid";
		}else{
			selectQuery = "SELECT  * FROM visits WHERE visitschoolid = ? ORDER BY visitid";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolid) });
		Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
		if (cursor.moveToFirst()) {
			do {
				VisitData visitData = new VisitData();
				visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
				visitData.setProgramId(cursor.getString(1));
				visitData.setProgramName(cursor.getString(2));
				visitData.setSchoolId(cursor.getString(3));
				visitData.setSchoolPrimaryKey(cursor.getLong(4));
				visitData.setSchoolCode(cursor.getString(5));
				visitData.setVisitCriteria(cursor.getString(6));
				visitData.setVisitDate(cursor.getString(7));
				visitData.setVisitDuration(cursor.getString(8));
				visitData.setVisitCampDay(cursor.getString(9));
				visitData.setVisitAttendance(cursor.getString(10));
				visitData.setVisitVolunteer(cursor.getString(11));
				visitData.setVisitGrouping(cursor.getString(12));
				visitData.setVisitActivities(cursor.getString(13));
				visitData.setVisitAppMaterial(cursor.getString(14));
				visitData.setVisitEngaged(cursor.getString(15));
				visitData.setVisitLatitude(cursor.getString(16));
				visitData.setVisitLongitude(cursor.getString(17));
				visitData.setVisitImage(cursor.getBlob(18));
				visitData.setVisitComments(cursor.getString(19));
				visitData.setCreatedDate(cursor.getString(20));
				visitData.setSyncStatus(cursor.getInt(21));
				visitData.setIsDeleted(cursor.getInt(22));
				visitData.setVisitImgUrl(cursor.getString(23));
				visitData.setVisiterName(cursor.getString(24));
				visitData.setVisitServerId(cursor.getLong(25));
				Log.i("DatabaseHandler", "Fetching VisitData : " + visitData.toString());
				visitList.add(visitData);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return visitList;
	}

	/**
	 * The argument is matched against the schoolid column, even though its name suggests a primary
	 * key.
	 */
	public String getCurrentTestingFromSchoolId(String schoolPrimaryKey) {
		Log.d("DatabaseHandler", "Inside getTestCountFromSchoolCode : " + schoolPrimaryKey);

		// The latest test is the one with the highest testingid, not the latest testdate. "N/A" is
		// returned when the school has no undeleted test, and null is returned if the stored
		// testtype is NULL.
		String selectQuery = "SELECT testtype FROM testing WHERE schoolid = ? AND istestdeleted != '1' ORDER BY testingid DESC LIMIT 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolPrimaryKey) });

		String currentTestingQuery = "N/A";
		if (cursor.moveToFirst()) {
			currentTestingQuery = cursor.getString(0);
		}

		Log.d("DatabaseHandler", "currentTesting  : " + currentTestingQuery);

		cursor.close();
		db.close();
		return currentTestingQuery;
	}

	public String getLastTestingDateFromSchoolId(String schoolPrimaryKey, String flagString) {
		Log.d("DatabaseHandler", "Inside getTestCountFromSchoolCode : " + schoolPrimaryKey);
		String selectQuery;
		// Only the exact value "schoolPrimaryKey" matches on the schoolprimarykey column; any
		// other flag matches on schoolid.
		if (flagString.equals("schoolPrimaryKey")) {

			// As with the current test type, "latest" means the highest testingid, and "N/A" is
			// returned when no undeleted test exists.
			selectQuery = "SELECT testdate FROM testing WHERE schoolprimarykey = ? AND istestdeleted != '1' ORDER BY testingid DESC LIMIT 1";
		} else {
			selectQuery = "SELECT testdate FROM testing WHERE schoolid = ? AND istestdeleted != '1' ORDER BY testingid DESC LIMIT 1";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolPrimaryKey) });

		String currentTestingQuery = "N/A";
		if (cursor.moveToFirst()) {
			currentTestingQuery = cursor.getString(0);
		}

		Log.d("DatabaseHandler", "currentTesting  : " + currentTestingQuery);

		cursor.close();
		db.close();
		return currentTestingQuery;
	}

	public int getVisitsCountFromSchoolId(String id) {

		Log.d("DatabaseHandler", "Inside getVisitsCountFromSchoolId : " + id);

		// Rows whose isvisitdeleted is SQL NULL are not counted, because NULL != '1' is not true
		// in SQLite.
		String selectQuery = "SELECT  COUNT(*) FROM visits WHERE visitschoolid = ? AND isvisitdeleted != '1'";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
		// COUNT(*) always yields exactly one row, even when nothing matches, so moveToFirst needs
		// no check and the result is 0 for a school without visits.
		cursor.moveToFirst();
		int result_Query = cursor.getInt(0);
		Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + result_Query);
		cursor.close();
		db.close();
		return result_Query;
	}

	/**
	 * The argument is matched against schoolprimarykey only when flagQuery is exactly
	 * "schoolPrimaryKey"; otherwise it is matched against schoolid.
	 */
	public ArrayList<String> getTypeOfTestingFromSchoolId(String id, String flagQuery) {
		ArrayList<String> testTypeList = new ArrayList<>();
		String selectQuery;
		if (flagQuery.equals("schoolPrimaryKey")) {
			selectQuery = "SELECT  testtype FROM testing WHERE schoolprimarykey = ? AND istestdeleted != '1'";
		} else {
			selectQuery = "SELECT  testtype FROM testing WHERE schoolid = ? AND istestdeleted != '1'";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

		// A fresh cursor sits before the first row, so moveToNext alone visits every row.
		// Duplicate test types are kept, and the list is empty when nothing matches.
		while (cursor.moveToNext()) {
			testTypeList.add(cursor.getString(0));
		}
		Log.d("DatabaseHandler", "TOTAL TEST TYPE  : " + testTypeList);
		cursor.close();
		db.close();

		return testTypeList;
	}

	// Adding Child
	public long addChild(ChildData childData) {

		Log.d("DatabaseHandler", "Adding school : " + childData.getSchoolId());
		Log.d("DatabaseHandler", "Adding school : " + childData.getChildId());
		Log.d("DatabaseHandler", "Adding school : " + childData.getChildImgUrl());
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("schoolid", childData.getSchoolId());
		values.put("primarykey", childData.getSchoolPrimaryKey());
		values.put("schoolcode", childData.getSchoolCode());

		values.put("childname", childData.getChildName());
		values.put("childfathername", childData.getChildFatherName());
		values.put("childnumber", childData.getChildNumber());
		// The date of birth is stored as its toString() text, so a null date of birth throws
		// before anything is inserted.
		values.put("childdob", childData.getChildDob().toString());
		values.put("childgender", childData.getChildGender());
		values.put("childstandard", childData.getChildStandard());
		values.put("childimage", childData.getChildImage());
		values.put("childimageurl", childData.getChildImgUrl());
		values.put("createddate", childData.getCreatedDate());
		values.put("syncstatus", childData.getSyncStatus());
		values.put("isdeleted", childData.getIsDeleted());
		values.put("childserverid", childData.getChildServerId());
		// Inserting Row
		long allocatedRowNumber = db.insert("child", null, values);
		db.close(); // Closing database connection
		return allocatedRowNumber;
	}
}
