package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.UpperPrimaryVisitData;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store for balvachan and upper primary visit records. Every method opens the
 * database, runs one statement and closes it again, so no cursor or handle outlives a call. The
 * lists returned are built fully before the cursor is closed.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Method used to get count of Visit Data not yet uploaded on server using
	 * School Primary Key or School Id.
	 */
	// select count of visits from balvachan homes whose sync status is zero
	public int getBalvachanVisitsNeededToSyncFromServer(String Id,
			String keyType, String userType) {
		String countQuery = "";
		// Only the exact string "schoolPrimaryKey" filters on schoolprimarykey; any other keyType
		// filters on schoolid. A null keyType throws NullPointerException.
		if (keyType.equals("schoolPrimaryKey")) {
			/**
			 * select count of visits from balvachan homes with sync status 0
			 * where visiter is not PCC
			 */
			if (userType.equals("1")) {
				countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE syncstatus = '0'  AND schoolprimarykey = ?"
						+ " AND visitusertype != 'BRG/CRL/PCC'";
			} else {
				/**
				 * select count of visits from balvachan homes with sync status 0
				 * where visiter is PCC
				 */
				countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE syncstatus = '0'  AND schoolprimarykey = ?"
						+ " AND visitusertype = 'BRG/CRL/PCC'";
			}
		} else {
			if (userType.equals("1")) {
				countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE syncstatus = '0'  AND schoolid = ?"
						+ " AND visitusertype != 'BRG/CRL/PCC'";
			} else {
				/**
				 * select count of visits from balvachan homes with sync status 0
				 * where visiter is PCC
				 */
				countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE syncstatus = '0'  AND schoolid = ?"
						+ " AND visitusertype = 'BRG/CRL/PCC'";
			}
		}
		SQLiteDatabase db = this.getWritableDatabase();
		// A null Id passes through String.valueOf as the text "null", so it only matches rows
		// whose key is literally that text.
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(Id) });
		// COUNT(*) always yields exactly one row, so moveToFirst succeeds and the result is 0 when
		// nothing matches.
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		Log.d("DatabaseHandler", "TOTAL Tests  : " + count);
		cursor.close();
		// return count
		db.close();
		return count;
	}

	/**
	 * Method used to get count of not deleted Visit Data made by PCC using
	 * School Primary Key or School Id.
	 */
	public int getBalvachanVisitCount(String Id, String keyType,
			String userType) {
		String countQuery = "";
		// This method expects "PrimaryKey", not "schoolPrimaryKey" as the sync count does. Any
		// other value filters on schoolid. userType is not used in this method.
		if (keyType.equals("PrimaryKey")) {
			/**
			 * select count of not deleted visits from balvachan homes where
			 * visiter is PCC
			 */
			countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE schoolprimarykey = ?"
					+ " AND visitusertype ='BRG/CRL/PCC' AND isdeleted != '1'";
		} else {
			/**
			 * select count of not deleted visits from balvachan homes where
			 * visiter is PCC
			 */
			countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE schoolid = ?"
					+ " AND visitusertype ='BRG/CRL/PCC' AND isdeleted != '1'";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(Id) });
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);
		cursor.close();
		// return count
		db.close();
		return count;
	}

	/**
	 * Method used to get count of not deleted Visit Data made by visiters
	 * other than PCC using School Primary Key or School Id.
	 */
	public int getBalvachanVisitCountForVisiter(String Id, String keyType,
			String userType) {
		String countQuery = "";
		// This key check matches getBalvachanVisitCount; userType is again unused. Only the
		// visitusertype condition is inverted.
		if (keyType.equals("PrimaryKey")) {
			/**
			 * select count of not deleted visits from balvachan homes where
			 * visiter is not PCC
			 */
			countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE schoolprimarykey = ?"
					+ " AND visitusertype !='BRG/CRL/PCC' AND isdeleted != '1'";
		} else {
			/**
			 * select count of not deleted visits from balvachan homes where
			 * visiter is not PCC
			 */
			countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE schoolid = ?"
					+ " AND visitusertype !='BRG/CRL/PCC' AND isdeleted != '1'";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(Id) });
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);
		cursor.close();
		// return count
		db.close();
		return count;
	}

	/**
	 * Method used to add Visit Info to SQLite Database.
	 */
	public long addUpperPrimaryVisit(UpperPrimaryVisitData Visit) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("visitprogramid", Visit.getProgramId());
		values.put("visitprogramname", Visit.getProgramName());
		values.put("visitschoolid", Visit.getSchoolId());
		values.put("schoolprimarykey", Visit.getSchoolPrimaryKey());
		values.put("visitschoolcode", Visit.getSchoolCode());
		values.put("visitsubject", Visit.getVisitSubject());
		values.put("visitdate", Visit.getVisitDate());
		values.put("visitduration", Visit.getVisitDuration());
		values.put("visitcampday", Visit.getVisitCampDay());
		values.put("visitattendance", Visit.getVisitAttendance());
		values.put("visitvolunteer", Visit.getVisitVolunteer());
		values.put("visitappmaterial", Visit.getVisitAppMaterial());
		values.put("visitactivities", Visit.getVisitActivities());
		values.put("visitlearninglevel", Visit.getVisitLearningLevel());
		values.put("visitengaged", Visit.getVisitEngaged());
		values.put("visitlessonplan", Visit.getVisitLessonPlan());
		values.put("visitwordwallused", Visit.getVisitWordWallUsed());
		values.put("visitlatitude", Visit.getVisitLatitude());
		values.put("visitlongitude", Visit.getVisitLongitude());
		values.put("visitimage", Visit.getVisitImage());
		values.put("visitcomments", Visit.getVisitComments());
		values.put("createddate", Visit.getCreatedDate());
		values.put("syncstatus", Visit.getSyncStatus());
		values.put("isvisitdeleted", Visit.getIsDeleted());
		values.put("visitimageurl", Visit.getVisitImgUrl());
		values.put("visitername", Visit.getVisiterName());
		Log.d("DatabaseHandler", "Values : " + values.toString());
		// Inserting Row
		long id = db.insert("upperprimaryvisits", null, values);
		db.close(); // Closing database connection
		return id;
	}

	/**
	 * Method used to add Visit Info to SQLite Database from server.
	 */
	public long addUpperPrimaryVisitFromServer(UpperPrimaryVisitData Visit) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("visitprogramid", Visit.getProgramId());
		values.put("visitprogramname", Visit.getProgramName());
		values.put("visitschoolid", Visit.getSchoolId());
		values.put("schoolprimarykey", Visit.getSchoolPrimaryKey());
		values.put("visitschoolcode", Visit.getSchoolCode());
		values.put("visitsubject", Visit.getVisitSubject());
		values.put("visitdate", Visit.getVisitDate());
		values.put("visitduration", Visit.getVisitDuration());
		values.put("visitcampday", Visit.getVisitCampDay());
		values.put("visitattendance", Visit.getVisitAttendance());
		values.put("visitvolunteer", Visit.getVisitVolunteer());
		values.put("visitappmaterial", Visit.getVisitAppMaterial());
		values.put("visitactivities", Visit.getVisitActivities());
		values.put("visitlearninglevel", Visit.getVisitLearningLevel());
		values.put("visitengaged", Visit.getVisitEngaged());
		values.put("visitlessonplan", Visit.getVisitLessonPlan());
		values.put("visitwordwallused", Visit.getVisitWordWallUsed());
		values.put("visitlatitude", Visit.getVisitLatitude());
		values.put("visitlongitude", Visit.getVisitLongitude());
		values.put("visitimage", Visit.getVisitImage());
		values.put("visitcomments", Visit.getVisitComments());
		values.put("createddate", Visit.getCreatedDate());
		values.put("syncstatus", Visit.getSyncStatus());
		values.put("isvisitdeleted", Visit.getIsDeleted());
		values.put("visitimageurl", Visit.getVisitImgUrl());
		values.put("visitername", Visit.getVisiterName());
		// Unlike addUpperPrimaryVisit, this stores the server id directly, so a row copied from
		// the server already carries its server reference.
		values.put("visitserverid", Visit.getVisitServerId());
		Log.d("DatabaseHandler", "Values : " + values.toString());
		// Inserting Row
		long id = db.insert("upperprimaryvisits", null, values);
		db.close(); // Closing database connection
		return id;
	}

	/**
	 * Method used to set sync status and server id of Visit.
	 */
	public void updateUpperPrimaryVisitDetails(long visitId, long serverId) {
		SQLiteDatabase db = this.getWritableDatabase();
		int i = 0;
		// Columns to be updated
		try {
			ContentValues values = new ContentValues();
			values.put("syncstatus", 1);
			values.put("visitserverid", serverId);
			// Only syncstatus and visitserverid change. If update throws, the exception is
			// dropped, i stays 0 and the log reports 0 rows, so a caller cannot tell a failure
			// from an unknown visitId.
			i = db.update("upperprimaryvisits", values, "visitid = ?",
					new String[] { String.valueOf(visitId) });

		} catch (Exception e) {
		} finally {
			db.close();
		}
		Log.i("DatabaseHandler", "Rows Affected  while updating Upper Primary Visit: " + i);
		db.close();
	}

	/**
	 * Method used to set sync status and server id of Visit and replace its
	 * school id.
	 */
	public void updateUpperPrimaryVisitIdSchoolId(long Testid, long serverId,
			String primaryKey) {
		SQLiteDatabase db = this.getWritableDatabase();
		int i = 0;
		// Columns to be updated
		try {
			ContentValues values = new ContentValues();
			values.put("syncstatus", 1);
			values.put("visitserverid", serverId);
			// The passed primaryKey is written into visitschoolid. Later lookups whose keyType is
			// not "schoolCode" match on visitschoolid, so after this call they find the row by
			// this value, not by the earlier school id.
			values.put("visitschoolid", primaryKey);
			// The exception handling matches updateUpperPrimaryVisitDetails: any failure is
			// swallowed and 0 rows are logged.
			i = db.update("upperprimaryvisits", values, "visitid = ?",
					new String[] { String.valueOf(Testid) });

		} catch (Exception e) {
		} finally {
			db.close();
		}
		Log.i("DatabaseHandler", "Rows Affected  while updating Upper Primary Visit: " + i);
		db.close();
	}

	/**
	 * Return total number of visits for which delete request is received.
	 * 
	 * @return The number of visits.
	 */
	public int getUpperPrimaryVisitsWithDeleteStatus(String Id, String keyType,
			String subject) {
		String totalTests = "";
		// Only "schoolCode" filters on visitschoolcode; any other keyType filters on
		// visitschoolid. Both branches also require an exact visitsubject match.
		if (keyType.equals("schoolCode")) {
			totalTests = "SELECT  COUNT(*) FROM upperprimaryvisits WHERE isvisitdeleted = '1' AND visitschoolcode = ?"
					+ " AND visitsubject = ?";
		} else {
			totalTests = "SELECT  COUNT(*) FROM upperprimaryvisits WHERE isvisitdeleted = '1' AND visitschoolid = ?"
					+ " AND visitsubject = ?";
		}

		Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + totalTests);
		SQLiteDatabase db = this.getWritableDatabase();
		Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + db);
		Cursor cursor = db.rawQuery(totalTests, new String[] {
				String.valueOf(Id), String.valueOf(subject) });
		Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + cursor);
		cursor.moveToFirst();
		Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + totalTests);
		int count = cursor.getInt(0);
		Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + count);
		Log.d("DatabaseHandler", "Total Visits  : " + count);
		cursor.close();
		// return count
		db.close();
		return count;
	}

	/**
	 * Gets count of Visits having sync status is 0.
	 */
	public int getUpperPrimaryVisitsNeededToSyncFromServerUsingSchoolId(
			String schoolId, String keyType, String subject) {
		String totalTests = "";
		// Counts rows still waiting for upload. updateUpperPrimaryVisitDetails sets syncstatus to
		// 1, which drops a row from this count.
		if (keyType.equals("schoolCode")) {
			totalTests = "SELECT  COUNT(*) FROM upperprimaryvisits WHERE syncstatus = '0' AND visitschoolcode = ?"
					+ " AND visitsubject = ?";
		} else {
			totalTests = "SELECT  COUNT(*) FROM upperprimaryvisits WHERE syncstatus = '0' AND visitschoolid = ?"
					+ " AND visitsubject = ?";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(totalTests, new String[] {
				String.valueOf(schoolId), String.valueOf(subject) });
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		Log.d("DatabaseHandler", "TOTAL Visits  : " + count);
		cursor.close();
		// return count
		db.close();
		return count;
	}

	/**
	 * This method will return all the visits having sync status is "0".
	 * 
	 * @return Fetched Visit List
	 */
	public List<UpperPrimaryVisitData> getUpperPVisitsToUploadOnServerUsingSchoolId(
			String schoolId, String keyType, String subject) {
		List<UpperPrimaryVisitData> fetchedVisitList = new ArrayList<UpperPrimaryVisitData>();
		// Select All Query
		String selectQuery = "";
		if (keyType.equals("schoolCode")) {
			// ORDER BY visitid returns the pending visits in ascending local id order, so uploads
			// are sent in a repeatable sequence.
			selectQuery = "SELECT * FROM upperprimaryvisits WHERE syncstatus = '0' AND visitschoolcode = ?"
					+ " AND visitsubject = ? ORDER BY visitid";
		} else {
			selectQuery = "SELECT * FROM upperprimaryvisits WHERE syncstatus = '0' AND visitschoolid = ?"
					+ " AND visitsubject = ? ORDER BY visitid";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(schoolId), String.valueOf(subject) });
		Log.d("DatabaseHandler", "Fetch VISITS having sync status is null");

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				UpperPrimaryVisitData fetchVisit = new UpperPrimaryVisitData();
				// Column positions 0 to 27 follow the column order of the upperprimaryvisits
				// table, because the query uses SELECT *. Adding, removing or reordering a table
				// column shifts every index below. The same mapping is repeated in three other
				// list methods, and all four must change together.
				fetchVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
				fetchVisit.setProgramId(cursor.getString(1));
				fetchVisit.setProgramName(cursor.getString(2));
				fetchVisit.setSchoolId(cursor.getString(3));
				fetchVisit.setSchoolPrimaryKey(cursor.getLong(4));
				fetchVisit.setSchoolCode(cursor.getString(5));
				fetchVisit.setVisitSubject(cursor.getString(6));
				fetchVisit.setVisitDate(cursor.getString(7));
				fetchVisit.setVisitDuration(cursor.getString(8));
				fetchVisit.setVisitCampDay(cursor.getString(9));
				fetchVisit.setVisitAttendance(cursor.getString(10));
				fetchVisit.setVisitVolunteer(cursor.getString(11));
				fetchVisit.setVisitAppMaterial(cursor.getString(12));
				fetchVisit.setVisitActivities(cursor.getString(13));
				fetchVisit.setVisitLearningLevel(cursor.getString(14));
				fetchVisit.setVisitEngaged(cursor.getString(15));
				fetchVisit.setVisitLessonPlan(cursor.getString(16));
				fetchVisit.setVisitWordWallUsed(cursor.getString(17));
				fetchVisit.setVisitLatitude(cursor.getString(18));
				fetchVisit.setVisitLongitude(cursor.getString(19));
				fetchVisit.setVisitImage(cursor.getBlob(20));
				fetchVisit.setVisitComments(cursor.getString(21));
				fetchVisit.setCreatedDate(cursor.getString(22));
				fetchVisit.setSyncStatus(cursor.getInt(23));
				fetchVisit.setIsDeleted(cursor.getInt(24));
				fetchVisit.setVisitImgUrl(cursor.getString(25));
				fetchVisit.setVisiterName(cursor.getString(26));
				fetchVisit.setVisitServerId(cursor.getLong(27));
				// Adding visit to list
				fetchedVisitList.add(fetchVisit);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		Log.d("DatabaseHandler", "Tests list to upload on server : "
				+ fetchedVisitList.size());
		return fetchedVisitList;
	}

	/**
	 * This method will return all the visits from local database having
	 * specified School Id.
	 * 
	 * @return List of fetched visits
	 */
	public List<UpperPrimaryVisitData> getAllUpperPVisitsUsingSchoolId(
			String schoolId, String keyType, String subject) {
		Log.i("DatabaseHandler", "Inside getAllVisits : " + schoolId);

		List<UpperPrimaryVisitData> visitList = new ArrayList<UpperPrimaryVisitData>();
		// Select All Query
		String selectQuery = "";

		if (keyType.equals("schoolCode")) {
			// No sync or delete filter is applied here, so rows marked deleted and rows not yet
			// uploaded are both returned.
			selectQuery = "SELECT  * FROM upperprimaryvisits WHERE visitschoolcode = ? AND visitsubject = ?"
					+ " ORDER BY visitid";
		} else {
			selectQuery = "SELECT  * FROM upperprimaryvisits WHERE visitschoolid = ? AND visitsubject = ?"
					+ " ORDER BY visitid";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(schoolId), String.valueOf(subject) });
		Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : "
				+ selectQuery);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				UpperPrimaryVisitData fetchVisit = new UpperPrimaryVisitData();
				// Same fixed column order as the other SELECT * readers; keep these indexes in
				// step with the table layout.
				fetchVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
				fetchVisit.setProgramId(cursor.getString(1));
				fetchVisit.setProgramName(cursor.getString(2));
				fetchVisit.setSchoolId(cursor.getString(3));
				fetchVisit.setSchoolPrimaryKey(cursor.getLong(4));
				fetchVisit.setSchoolCode(cursor.getString(5));
				fetchVisit.setVisitSubject(cursor.getString(6));
				fetchVisit.setVisitDate(cursor.getString(7));
				fetchVisit.setVisitDuration(cursor.getString(8));
				fetchVisit.setVisitCampDay(cursor.getString(9));
				fetchVisit.setVisitAttendance(cursor.getString(10));
				fetchVisit.setVisitVolunteer(cursor.getString(11));
				fetchVisit.setVisitAppMaterial(cursor.getString(12));
				fetchVisit.setVisitActivities(cursor.getString(13));
				fetchVisit.setVisitLearningLevel(cursor.getString(14));
				fetchVisit.setVisitEngaged(cursor.getString(15));
				fetchVisit.setVisitLessonPlan(cursor.getString(16));
				fetchVisit.setVisitWordWallUsed(cursor.getString(17));
				fetchVisit.setVisitLatitude(cursor.getString(18));
				fetchVisit.setVisitLongitude(cursor.getString(19));
				fetchVisit.setVisitImage(cursor.getBlob(20));
				fetchVisit.setVisitComments(cursor.getString(21));
				fetchVisit.setCreatedDate(cursor.getString(22));
				fetchVisit.setSyncStatus(cursor.getInt(23));
				fetchVisit.setIsDeleted(cursor.getInt(24));
				fetchVisit.setVisitImgUrl(cursor.getString(25));
				fetchVisit.setVisiterName(cursor.getString(26));
				fetchVisit.setVisitServerId(cursor.getLong(27));
				Log.i("DatabaseHandler", "Fetching VisitData : " + fetchVisit.toString());
				// Adding visit to list
				visitList.add(fetchVisit);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return visit list
		return visitList;
	}

	/**
	 * This method will delete the requested visit from local database.
	 */
	public int deleteUpperPVisit(UpperPrimaryVisitData visit) {
		Log.d("DatabaseHandler", "Visit Data Before Deleting : " + visit.toString());
		SQLiteDatabase db = this.getWritableDatabase();
		// delete visit from local database having visit id
		int i = db.delete("upperprimaryvisits", "visitid = ?",
				new String[] { String.valueOf(visit.getVisitId()) });
		db.close();
		return i;
	}

	/**
	 * This method will return all the synced visits from local database having
	 * specified School Id & isDelete column value is not set to "1".
	 * 
	 * @return List of fetched Visits.
	 */
	public List<UpperPrimaryVisitData> getAllUpperPVisitsWithDeleteStatusSetNotOneUsingSchoolid(
			String schoolId, String keyType, String subject) {
		List<UpperPrimaryVisitData> visitList = new ArrayList<UpperPrimaryVisitData>();
		// Select All Query
		String selectQuery = "";
		if (keyType.equals("schoolCode")) {
			// This list needs syncstatus exactly 1, while
			// getUpperPVisitsUploadedOnServerUsingSchoolid takes any value other than 0. A row
			// with another sync value appears only in the latter. A NULL isvisitdeleted also keeps
			// a row out of this list.
			selectQuery = "SELECT  * FROM upperprimaryvisits WHERE isvisitdeleted != '1' AND syncstatus = '1'"
					+ " AND visitschoolcode = ? AND visitsubject = ? ORDER BY visitid";
		} else {
			selectQuery = "SELECT  * FROM upperprimaryvisits WHERE isvisitdeleted != '1' AND syncstatus = '1'"
					+ " AND visitschoolid = ? AND visitsubject = ? ORDER BY visitid";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(schoolId), String.valueOf(subject) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				UpperPrimaryVisitData fetchVisit = new UpperPrimaryVisitData();
				// Same fixed column order as the other SELECT * readers; keep these indexes in
				// step with the table layout.
				fetchVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
				fetchVisit.setProgramId(cursor.getString(1));
				fetchVisit.setProgramName(cursor.getString(2));
				fetchVisit.setSchoolId(cursor.getString(3));
				fetchVisit.setSchoolPrimaryKey(cursor.getLong(4));
				fetchVisit.setSchoolCode(cursor.getString(5));
				fetchVisit.setVisitSubject(cursor.getString(6));
				fetchVisit.setVisitDate(cursor.getString(7));
				fetchVisit.setVisitDuration(cursor.getString(8));
				fetchVisit.setVisitCampDay(cursor.getString(9));
				fetchVisit.setVisitAttendance(cursor.getString(10));
				fetchVisit.setVisitVolunteer(cursor.getString(11));
				fetchVisit.setVisitAppMaterial(cursor.getString(12));
				fetchVisit.setVisitActivities(cursor.getString(13));
				fetchVisit.setVisitLearningLevel(cursor.getString(14));
				fetchVisit.setVisitEngaged(cursor.getString(15));
				fetchVisit.setVisitLessonPlan(cursor.getString(16));
				fetchVisit.setVisitWordWallUsed(cursor.getString(17));
				fetchVisit.setVisitLatitude(cursor.getString(18));
				fetchVisit.setVisitLongitude(cursor.getString(19));
				fetchVisit.setVisitImage(cursor.getBlob(20));
				fetchVisit.setVisitComments(cursor.getString(21));
				fetchVisit.setCreatedDate(cursor.getString(22));
				fetchVisit.setSyncStatus(cursor.getInt(23));
				fetchVisit.setIsDeleted(cursor.getInt(24));
				fetchVisit.setVisitImgUrl(cursor.getString(25));
				fetchVisit.setVisiterName(cursor.getString(26));
				fetchVisit.setVisitServerId(cursor.getLong(27));
				// Adding visit to list
				visitList.add(fetchVisit);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		Log.d("DatabaseHandler", "Visit list not deleted: " + visitList.size());
		// return visit list
		return visitList;

	}

	/**
	 * This method will return all the visits having sync status is not "0" i.e.
	 * Visits uploaded on server.
	 * 
	 * @return List of fetched visits
	 */
	public List<UpperPrimaryVisitData> getUpperPVisitsUploadedOnServerUsingSchoolid(
			String schoolId, String keyType, String subject) {
		List<UpperPrimaryVisitData> fetchedVisitList = new ArrayList<UpperPrimaryVisitData>();
		// Select All Query
		String selectQuery = "";
		if (keyType.equals("schoolCode")) {
			// The test is syncstatus != '0', so a NULL syncstatus matches neither this list nor
			// the pending-upload list.
			selectQuery = "SELECT  * FROM upperprimaryvisits WHERE syncstatus != '0' AND visitschoolcode = ?"
					+ " AND visitsubject = ? ORDER BY visitid";
		} else {
			selectQuery = "SELECT  * FROM upperprimaryvisits WHERE syncstatus != '0' AND visitschoolid = ?"
					+ " AND visitsubject = ? ORDER BY visitid";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(schoolId), String.valueOf(subject) });
		Log.d("DatabaseHandler", "Fetch TESTS having sync status is null" + selectQuery);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				UpperPrimaryVisitData fetchVisit = new UpperPrimaryVisitData();
				// Same fixed column order as the other SELECT * readers; keep these indexes in
				// step with the table layout.
				fetchVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
				fetchVisit.setProgramId(cursor.getString(1));
				fetchVisit.setProgramName(cursor.getString(2));
				fetchVisit.setSchoolId(cursor.getString(3));
				fetchVisit.setSchoolPrimaryKey(cursor.getLong(4));
				fetchVisit.setSchoolCode(cursor.getString(5));
				fetchVisit.setVisitSubject(cursor.getString(6));
				fetchVisit.setVisitDate(cursor.getString(7));
				fetchVisit.setVisitDuration(cursor.getString(8));
				fetchVisit.setVisitCampDay(cursor.getString(9));
				fetchVisit.setVisitAttendance(cursor.getString(10));
				fetchVisit.setVisitVolunteer(cursor.getString(11));
				fetchVisit.setVisitAppMaterial(cursor.getString(12));
				fetchVisit.setVisitActivities(cursor.getString(13));
				fetchVisit.setVisitLearningLevel(cursor.getString(14));
				fetchVisit.setVisitEngaged(cursor.getString(15));
				fetchVisit.setVisitLessonPlan(cursor.getString(16));
				fetchVisit.setVisitWordWallUsed(cursor.getString(17));
				fetchVisit.setVisitLatitude(cursor.getString(18));
				fetchVisit.setVisitLongitude(cursor.getString(19));
				fetchVisit.setVisitImage(cursor.getBlob(20));
				fetchVisit.setVisitComments(cursor.getString(21));
				fetchVisit.setCreatedDate(cursor.getString(22));
				fetchVisit.setSyncStatus(cursor.getInt(23));
				fetchVisit.setIsDeleted(cursor.getInt(24));
				fetchVisit.setVisitImgUrl(cursor.getString(25));
				fetchVisit.setVisiterName(cursor.getString(26));
				fetchVisit.setVisitServerId(cursor.getLong(27));
				fetchedVisitList.add(fetchVisit);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		Log.d("DatabaseHandler", "Visit list to upload on server : "
				+ fetchedVisitList.size());
		return fetchedVisitList;
	}

}
