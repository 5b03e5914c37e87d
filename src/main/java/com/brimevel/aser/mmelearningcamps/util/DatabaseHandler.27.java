package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.OPGCData;
import com.brimevel.aser.mmelearningcamps.model.OtherPallonjiVisitData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the opgc_visit and othervisits tables. Removal is either a hard delete or a
 * soft flag, where the string '1' in isdeleted or isvisitdeleted hides a row from most queries.
 * Almost every method closes the database before it returns.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	// Adding new OPGC VISIT data
	
	public long addOPGCVisit(OPGCData opgcVisit)
	{
		// Each call stores one row. getOPGCVisitListData later merges all rows of one school and
		// visit date by their classGroup.
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("visitserverid", opgcVisit.getOpgc_server_id());
		values.put("bucket", opgcVisit.getBucket());
		values.put("programname", opgcVisit.getProgramName());
		values.put("schoolid", opgcVisit.getSchoolid());
		values.put("schoolcode", opgcVisit.getSchoolcode());
		values.put("schoolprimarykey",opgcVisit.getSchoolPrimaryKey());
		values.put("visitdate",opgcVisit.getVisitDate() );
		values.put("classGroup",opgcVisit.getClassGroup() );
		values.put("visitattendance",opgcVisit.getAttendance() );
		values.put("donor",opgcVisit.getDonor() );
		values.put("teacher_present",opgcVisit.getTeacher_present() );
		values.put("app_material_used",opgcVisit.getApp_material_used() );
		values.put("grouping_done",opgcVisit.getGrouping_done() );
		values.put("activities_per_learining_level",opgcVisit.getActivities_per_learining_level() );
		values.put("children_engaged",opgcVisit.getChildren_engaged());
		values.put("createdDate",opgcVisit.getCreatedDate());
		values.put("teacher_support",opgcVisit.getTeacher_support());
		values.put("syncstatus",opgcVisit.getSyncStatus());
		values.put("isdeleted",opgcVisit.getIsDeleted());

		Log.i("DatabaseHandler", "Adding Testing in DatabaseHandler : "
				+ values.toString());

		// Inserting Row
		long id = db.insert("opgc_visit", null, values);
		db.close(); // Closing database connection
		
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert failed.
		return id;
	}
	
	/* Delete OPGC records of a visit date for a school */
	public int deleteOPGCVisit(OPGCData opgcData){
		// This is a hard delete. It removes every row of that visit date for the school, so all
		// class groups of the visit go together.
		SQLiteDatabase db = this.getWritableDatabase();

		 
		 int delete;
		 if(String.valueOf(opgcData.getSchoolid())==null){
			 delete = db.delete("opgc_visit", "visitdate = ? AND schoolid = ?", new String[] {String.valueOf(opgcData.getVisitDate()), String.valueOf(opgcData.getSchoolPrimaryKey()) });
		 }else{
			 // The schoolid column is matched against getSchoolid(), not against the school
			 // primary key.
			 delete = db.delete("opgc_visit", "visitdate = ? AND schoolid = ?", new String[] {String.valueOf(opgcData.getVisitDate()), String.valueOf(opgcData.getSchoolid()) });
		 }
		 db.close();
		 
		 return delete;
	}
	
	
	// Update OPGC delete status in local database
	public void updateOPGCDeleteInDB(String deleteStatus, String visit_date,
			String schoolId) {
		// This is a soft delete. It flags every row of the date and school instead of removing
		// them.
		SQLiteDatabase db = this.getWritableDatabase();

		
		ContentValues values = new ContentValues();
		values.put("isdeleted", deleteStatus);
		// Resetting syncstatus to 0 marks the rows as unsynced again.
		values.put("syncstatus", 0);

		// updating row
		int RowsAffected = db.update("opgc_visit", values,
				"visitdate = ? AND schoolid = ?",
				new String[] { String.valueOf(visit_date),
						String.valueOf(schoolId) });

		Log.i("DatabaseHandler",
				"Rows Affected while updating test delete status : "
						+ RowsAffected);

		db.close();
	}
	
	
	// Update OPGC Sync Status in local database
		public void updateOPGCSyncStatusInDB(String syncStatus,
				String visitServerId, String visitId) {
			// Rows are matched by the local visitid. The server id is stored at the same time as
			// the sync status.
			SQLiteDatabase db = this.getWritableDatabase();

			
			ContentValues values = new ContentValues();
			values.put("syncstatus", syncStatus);
			values.put("visitserverid", visitServerId);
		

			// updating row
			int RowsAffected = db.update("opgc_visit", values,
					"visitid = ? ",
					new String[] { String.valueOf(visitId) });

			Log.i("DatabaseHandler",
					"Rows Affected while updating test delete status : "
							+ RowsAffected);

			db.close();
		}

	// Get START OPGC VISIT DATA
	public List<OPGCData> getOPGCVisitListData(String schoolCode, String searchType) {

		List<OPGCData> opgcVisitList = new ArrayList<OPGCData>();

		// SELECT Query
		String fetchQuery;
		// The exact, case-sensitive value "PrimaryKey" matches on schoolprimarykey. Any other
		// value matches on schoolid. A null searchType throws.
		if(searchType.equals("PrimaryKey")){
			// GROUP BY visitdate yields one row per visit date. Its non-aggregate columns come
			// from just one of the rows sharing that date.
			fetchQuery = "SELECT  *  FROM opgc_visit WHERE schoolprimarykey = ?"
					+ " AND isdeleted != '1'"
					+ " GROUP BY visitdate";	
		}
		else{
			// The isdeleted filter also drops rows where isdeleted is NULL, because in SQL a NULL
			// compared with != '1' is not true.
			fetchQuery = "SELECT  * FROM opgc_visit WHERE schoolid = ?"
					+ " AND isdeleted != '1'"
					+ " GROUP BY visitdate";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(fetchQuery, new String[] { String.valueOf(schoolCode) });
		
		Log.d("DatabaseHandler", "Fetch VISITS having sync status is null");

		if (cursor.moveToFirst()) {
			do {
				OPGCData opgcVisit = new OPGCData();				
				// The indexes are positions in the table's column order, and index 1 is not read.
				// Any change to the table layout must be mirrored here.
				opgcVisit.setId(cursor.getString(0));
				opgcVisit.setBucket(cursor.getString(2));
				opgcVisit.setProgramName(cursor.getString(3));
				opgcVisit.setSchoolid(cursor.getString(4));
				opgcVisit.setSchoolcode(cursor.getString(5));
				opgcVisit.setSchoolPrimaryKey(cursor.getString(6));
				opgcVisit.setVisitDate(cursor.getString(7));
				opgcVisit.setClassGroup(cursor.getString(8));
				opgcVisit.setAttendance(cursor.getString(9));
				opgcVisit.setDonor(cursor.getString(10));
				opgcVisit.setTeacher_present(cursor.getString(11));
				opgcVisit.setApp_material_used(cursor.getString(12));
				opgcVisit.setGrouping_done(cursor.getString(13));
				opgcVisit.setActivities_per_learining_level(cursor.getString(14));
				opgcVisit.setChildren_engaged(cursor.getString(15));
				opgcVisit.setTeacher_support(cursor.getString(16));
				opgcVisit.setCreatedDate(cursor.getString(17));
				opgcVisit.setSyncStatus(cursor.getString(18));
				opgcVisit.setIsDeleted(cursor.getString(19));
				
				// GET ALL DETAILS FOR EACH DATE
				String fetchQuery2;
				// A second query per date collects the attendance of every non-deleted row of that
				// date. The grouped row alone holds only one class group.
				if(searchType.equals("PrimaryKey")){
					fetchQuery2 = "SELECT visitattendance,classGroup"
					+ " FROM opgc_visit WHERE schoolprimarykey = ?"
					+ " AND isdeleted != '1' "
					+ " AND visitdate =  ?";
				}else{
					fetchQuery2 = "SELECT visitattendance,classGroup"
							+ " FROM opgc_visit WHERE schoolid = ?"
							+ " AND isdeleted != '1' "
							+ " AND  visitdate =  ?";
				}

				// SQLiteOpenHelper hands back its cached open database, so db2 is the same
				// connection as db.
				SQLiteDatabase db2 = this.getWritableDatabase();
				Cursor cursor2 = db2.rawQuery(fetchQuery2,
						new String[] { String.valueOf(schoolCode), String.valueOf(cursor.getString(7)) });
			
				if (cursor2.moveToFirst()) {
					do {
						// classGroup must not be NULL. getString returns null for a NULL column,
						// and equalsIgnoreCase would then throw. For example, rows "1-2"/20,
						// "3-5"/15 and "6-8"/10 on one date fill all three attendance fields of
						// one entry.
						if(cursor2.getString(1).equalsIgnoreCase("1-2")){
							opgcVisit.setStd_1_2_attendance(cursor2.getString(0));
						}
						else if(cursor2.getString(1).equalsIgnoreCase("3-5")){
							opgcVisit.setStd_3_5_attendance(cursor2.getString(0));
						}
						else{
							// Any classGroup other than "1-2" or "3-5" lands here. If two rows
							// share a group, the later row's attendance overwrites the earlier
							// one.
							opgcVisit.setStd_6_8_attendance(cursor2.getString(0));
						}
					} while (cursor2.moveToNext());
					}
				// The list holds one entry per distinct visit date, not one per row.
				opgcVisitList.add(opgcVisit);
			}while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return opgcVisitList;
	}
	
	// GET particular OPGC Visit Details 
	
	public List<OPGCData> getOPGCUnsyncData(String searchType, String schoolCode,
			String visitDate) {
		
		List<OPGCData> opgcVisitList = new ArrayList<OPGCData>();

		// SELECT Query
		String fetchQuery;
		if(searchType.equals("PrimaryKey")){
			// syncstatus = 0 selects rows not yet sent to the server, and soft-deleted rows are
			// skipped.
			fetchQuery = "SELECT  *  FROM opgc_visit WHERE schoolprimarykey = ?"
					+ " AND visitdate = ?"
					+ " AND isdeleted != '1'" 
					+ " AND syncstatus = 0 ";	
		}
		else{
			fetchQuery = "SELECT  * FROM opgc_visit WHERE schoolid = ?"
					+ " AND visitdate = ?"
					+ " AND isdeleted != '1'" 
					+ " AND syncstatus = 0 ";
		}

		
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(fetchQuery,
				new String[] { String.valueOf(schoolCode), String.valueOf(visitDate) });
		// A new cursor sits before the first row, so moveToNext here behaves like moveToFirst.
		if (cursor.moveToNext()) {
			do {
				OPGCData opgcVisit = new OPGCData();				
				opgcVisit.setId(cursor.getString(0));
				opgcVisit.setBucket(cursor.getString(2));
				opgcVisit.setProgramName(cursor.getString(3));
				opgcVisit.setSchoolid(cursor.getString(4));
				opgcVisit.setSchoolcode(cursor.getString(5));
				opgcVisit.setSchoolPrimaryKey(cursor.getString(6));
				opgcVisit.setVisitDate(cursor.getString(7));
				opgcVisit.setClassGroup(cursor.getString(8));
				opgcVisit.setAttendance(cursor.getString(9));
				opgcVisit.setDonor(cursor.getString(10));
				opgcVisit.setTeacher_present(cursor.getString(11));
				opgcVisit.setApp_material_used(cursor.getString(12));
				opgcVisit.setGrouping_done(cursor.getString(13));
				opgcVisit.setActivities_per_learining_level(cursor.getString(14));
				opgcVisit.setChildren_engaged(cursor.getString(15));
				opgcVisit.setTeacher_support(cursor.getString(16));
				opgcVisit.setCreatedDate(cursor.getString(17));
				opgcVisit.setSyncStatus(cursor.getString(18));
				opgcVisit.setIsDeleted(cursor.getString(19));

				opgcVisitList.add(opgcVisit);
			} while (cursor.moveToNext());
		}
		
		// The list is empty when nothing matches.
		return opgcVisitList;
		
	}

	// Add Other/Pallonji/Learning Camp Visits
	public long addOtherVisit(OtherPallonjiVisitData otherPallonjiVisitData) {

		// visitserverid is not set here. addOtherVisitFromServer is the insert that stores it.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("visitprogramid", otherPallonjiVisitData.getProgramId());
		values.put("visitprogramname", otherPallonjiVisitData.getProgramName());
		values.put("visitschoolid", otherPallonjiVisitData.getSchoolId());
		values.put("schoolprimarykey", otherPallonjiVisitData.getSchoolPrimaryKey());
		values.put("visitschoolcode", otherPallonjiVisitData.getSchoolCode());
		values.put("visitdonor", otherPallonjiVisitData.getVisitDonor());
		values.put("visitdate", otherPallonjiVisitData.getVisitDate());
		values.put("visitduration", otherPallonjiVisitData.getVisitDuration());
		values.put("visitattendance", otherPallonjiVisitData.getVisitAttendance());
		values.put("visitsubjectobserved", otherPallonjiVisitData.getVisitSubjectObserved());
		values.put("visittlmavailable", otherPallonjiVisitData.getVisitTLMAvailable());
		values.put("visitclassconduct", otherPallonjiVisitData.getVisitClassConduct());
		values.put("visitchildrenengaged", otherPallonjiVisitData.getVisitChildrenEngaged());
		values.put("visitrequiresupport", otherPallonjiVisitData.getVisitRequireSupport());
		values.put("visitlatitude", otherPallonjiVisitData.getVisitLatitude());
		values.put("visitlongitude", otherPallonjiVisitData.getVisitLongitude());
		values.put("visitimage", otherPallonjiVisitData.getVisitImage());
		values.put("visitcomments", otherPallonjiVisitData.getVisitComments());
		values.put("createddate", otherPallonjiVisitData.getCreatedDate());
		values.put("syncstatus", otherPallonjiVisitData.getSyncStatus());
		values.put("isvisitdeleted", otherPallonjiVisitData.getIsDeleted());		
		values.put("visitimageurl", otherPallonjiVisitData.getVisitImgUrl());		
		values.put("visitername", otherPallonjiVisitData.getVisiterName());
		
		Log.d("DatabaseHandler", "Values : " + values.toString());

		// Inserting Row
		long id = db.insert("othervisits", null, values);
		db.close(); // Closing database connection

		return id;
	}
	
	
	// Check for load data first time from server
	public  int checkOtherVisitLoaded(String visitServerId, String schoolCode){

		// Select All Query
		String countQuery = "SELECT  COUNT(*) FROM othervisits WHERE visitserverid = ?"
				+ " AND visitschoolcode = ?"	
				+ " AND isvisitdeleted != '1'";

		// The result is the number of non-deleted rows with that server id and school code. A
		// result of 0 means the server visit is not stored yet.
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(visitServerId), String.valueOf(schoolCode) });

		// COUNT(*) always returns exactly one row, so moveToFirst cannot land on an empty cursor.
		cursor.moveToFirst();

		int total_columns = cursor.getInt(0);

		Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + total_columns);

		cursor.close();
		db.close();

		return total_columns;
	}
	
	
	// Add Other/Pallonji/Learning Camp Visits from server
		public long addOtherVisitFromServer(OtherPallonjiVisitData otherPallonjiVisitData) {

			// This matches addOtherVisit, plus visitserverid, so checkOtherVisitLoaded can find
			// the row later.
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("visitprogramid", otherPallonjiVisitData.getProgramId());
			values.put("visitprogramname", otherPallonjiVisitData.getProgramName());
			values.put("visitschoolid", otherPallonjiVisitData.getSchoolId());
			values.put("schoolprimarykey", otherPallonjiVisitData.getSchoolPrimaryKey());
			values.put("visitschoolcode", otherPallonjiVisitData.getSchoolCode());
			values.put("visitdonor", otherPallonjiVisitData.getVisitDonor());
			values.put("visitdate", otherPallonjiVisitData.getVisitDate());
			values.put("visitduration", otherPallonjiVisitData.getVisitDuration());
			values.put("visitattendance", otherPallonjiVisitData.getVisitAttendance());
			values.put("visitsubjectobserved", otherPallonjiVisitData.getVisitSubjectObserved());
			values.put("visittlmavailable", otherPallonjiVisitData.getVisitTLMAvailable());
			values.put("visitclassconduct", otherPallonjiVisitData.getVisitClassConduct());
			values.put("visitchildrenengaged", otherPallonjiVisitData.getVisitChildrenEngaged());
			values.put("visitrequiresupport", otherPallonjiVisitData.getVisitRequireSupport());
			values.put("visitlatitude", otherPallonjiVisitData.getVisitLatitude());
			values.put("visitlongitude", otherPallonjiVisitData.getVisitLongitude());
			values.put("visitimage", otherPallonjiVisitData.getVisitImage());
			values.put("visitcomments", otherPallonjiVisitData.getVisitComments());
			values.put("createddate", otherPallonjiVisitData.getCreatedDate());
			values.put("syncstatus", otherPallonjiVisitData.getSyncStatus());
			values.put("isvisitdeleted", otherPallonjiVisitData.getIsDeleted());		
			values.put("visitimageurl", otherPallonjiVisitData.getVisitImgUrl());		
			values.put("visitername", otherPallonjiVisitData.getVisiterName());
			values.put("visitserverid", otherPallonjiVisitData.getVisitServerId());
			
			Log.d("DatabaseHandler", "Values : " + values.toString());

			// Inserting Row
			long id = db.insert("othervisits", null, values);
			db.close(); // Closing database connection

			return id;
		}
	
	// Mark a visit as synced and store its server id and school id
	public void updateOtherVisitIdSchoolId(long visitId, long visitServerId,
			String schoolId) {
		SQLiteDatabase db = this.getWritableDatabase();

		// If update throws, the exception is dropped and 0 is logged as the affected row count.
		int RowsAffected = 0;

		try {
			ContentValues values = new ContentValues();
			// The 1 marks the row as synced, which takes it out of the syncstatus = '0' queries.
			values.put("syncstatus", 1);
			values.put("visitserverid", visitServerId);
			values.put("visitschoolid", schoolId);

			// updating row
			RowsAffected = db.update("othervisits", values,
					"visitid = ?", new String[] { String.valueOf(visitId) });
		} catch (Exception e) {
		} finally {
			db.close();
		}

		Log.i("DatabaseHandler",
				"Rows Affected  while updating Upper Primary Visit: "
						+ RowsAffected);

		db.close();
	}
	
	
	// Delete Other/Pallonji/Learning Camp Visits
	public int deleteOtherVisit(OtherPallonjiVisitData otherPallonjiVisitData) {

		// This is a hard delete by local visitid, unlike the isvisitdeleted flag counted
		// elsewhere.
		SQLiteDatabase db = this.getWritableDatabase();

		// Deleting Row
		int delete = db.delete("othervisits", "visitid = ?", new String[] { String.valueOf(otherPallonjiVisitData.getVisitId()) });
		db.close(); // Closing database connection

		return delete;
	}

	
	/**
	 * Counts soft-deleted visits for one school and donor. Only the exact value "schoolCode"
	 * matches on visitschoolcode; any other value matches on visitschoolid.
	 */
	public int getOtherVisitsWithDeleteStatus(String schoolId,String schoolSearchType, String donor) {

		
		String selectQuery = "";

		if (schoolSearchType.equals("schoolCode")) {
			selectQuery = "SELECT  COUNT(*) FROM othervisits WHERE isvisitdeleted = '1' AND visitschoolcode = ?" +
					" AND visitdonor = ?";
		} else {
			selectQuery = "SELECT  COUNT(*) FROM othervisits WHERE isvisitdeleted = '1' AND visitschoolid = ?" +
					" AND visitdonor = ?";
		}

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(schoolId), String.valueOf(donor) });

		cursor.moveToFirst();
		int total_columns = cursor.getInt(0);

		cursor.close();
		db.close();

		return total_columns;
	}
	
	
	// Get count Of Learning Camps Visits needed to sync from server using school
	// id
	public int getOtherVisitsNeededToSyncFromServerUsingSchoolId(
			String schoolId, String schoolSearchType, String donor) {

		// Select All Query
		String countQuery = "";

		// Counts visits for one school and donor that still have syncstatus '0'. The search type
		// works as in getOtherVisitsWithDeleteStatus.
		if (schoolSearchType.equals("schoolCode")) {
			countQuery = "SELECT  COUNT(*) FROM othervisits WHERE syncstatus = '0' AND visitschoolcode = ?" +
					" AND visitdonor = ?";
		} else {
			countQuery = "SELECT  COUNT(*) FROM othervisits WHERE syncstatus = '0' AND visitschoolid = ?" +
					" AND visitdonor = ?";
		}

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(schoolId), String.valueOf(donor) });

		cursor.moveToFirst();

		int total_columns = cursor.getInt(0);

		Log.d("DatabaseHandler", "TOTAL Visits  : " + total_columns);

		cursor.close();
		db.close();

		return total_columns;
	}

	// Get Learning Camps Visits needed to sync from server using school id
	public List<OtherPallonjiVisitData> getOtherVisitsToUploadOnServerUsingSchoolId(
			String schoolId, String schoolSearchType, String donor) {

		List<OtherPallonjiVisitData> otherPallonjiVisitData = new ArrayList<OtherPallonjiVisitData>();

		String selectQuery = "";

		// This uses the same filter as the unsynced count, so the list size equals that count.
		// Rows come in visitid order.
		if (schoolSearchType.equals("schoolCode")){
			selectQuery = "SELECT * FROM othervisits WHERE syncstatus = '0' AND visitschoolcode = ?" +
					" AND visitdonor = ?" +
					" ORDER BY visitid";
		}
		else{
			selectQuery = "SELECT * FROM othervisits WHERE syncstatus = '0' AND visitschoolid = ?" +
					" AND visitdonor = ?" +
					" ORDER BY visitid";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(schoolId), String.valueOf(donor) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				OtherPallonjiVisitData otherPallonjiVisit = new OtherPallonjiVisitData();
				// Column 0 is parsed as an int, so a NULL or non-numeric id throws
				// NumberFormatException. Indexes 0 to 24 follow the table's column order.
				otherPallonjiVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
				otherPallonjiVisit.setProgramId(cursor.getString(1));
				otherPallonjiVisit.setProgramName(cursor.getString(2));
				otherPallonjiVisit.setSchoolId(cursor.getString(3));
				otherPallonjiVisit.setSchoolPrimaryKey(cursor.getLong(4));
				otherPallonjiVisit.setSchoolCode(cursor.getString(5));
				otherPallonjiVisit.setVisitDonor(cursor.getString(6));
				otherPallonjiVisit.setVisitDate(cursor.getString(7));
				otherPallonjiVisit.setVisitDuration(cursor.getString(8));
				otherPallonjiVisit.setVisitAttendance(cursor.getString(9));
				otherPallonjiVisit.setVisitSubjectObserved(cursor.getString(10));
				otherPallonjiVisit.setVisitTLMAvailable(cursor.getString(11));
				otherPallonjiVisit.setVisitClassConduct(cursor.getString(12));
				otherPallonjiVisit.setVisitChildrenEngaged(cursor.getString(13));
				otherPallonjiVisit.setVisitRequireSupport(cursor.getString(14));
				otherPallonjiVisit.setVisitLatitude(cursor.getString(15));
				otherPallonjiVisit.setVisitLongitude(cursor.getString(16));
				// The image is read as raw bytes, while its URL is kept separately in column 22.
				otherPallonjiVisit.setVisitImage(cursor.getBlob(17));
				otherPallonjiVisit.setVisitComments(cursor.getString(18));
				otherPallonjiVisit.setCreatedDate(cursor.getString(19));
				otherPallonjiVisit.setSyncStatus(cursor.getInt(20));
				otherPallonjiVisit.setIsDeleted(cursor.getInt(21));
				otherPallonjiVisit.setVisitImgUrl(cursor.getString(22));
				otherPallonjiVisit.setVisiterName(cursor.getString(23));
				otherPallonjiVisit.setVisitServerId(cursor.getLong(24));

				// Adding visit to list
				otherPallonjiVisitData.add(otherPallonjiVisit);
			} while (cursor.moveToNext());
		}
		cursor.close();

		db.close();

		Log.d("DatabaseHandler", "Tests list to upload on server : " + otherPallonjiVisitData.size());
		return otherPallonjiVisitData; // return visit list
	}

	// Get All Other Visits
	public List<OtherPallonjiVisitData> getAllOtherVisitsUsingSchoolId(String schoolId, String schoolSearchType, String donor) {
		List<OtherPallonjiVisitData> otherPallonjiVisitData = new ArrayList<OtherPallonjiVisitData>();

		String selectQuery = "";

		if (schoolSearchType.equals("schoolCode")) {
			selectQuery = "SELECT  * FROM othervisits WHERE visitschoolcode = ?" +
					" AND visitdonor = ?" +
					" ORDER BY visitid";
		} else {
			selectQuery = "SELECT  * FROM othervisits WHERE visitschoolid = ?" + 
					" AND visitdonor = ?" +
					" ORDER BY visitid";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(schoolId), String.valueOf(donor) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				OtherPallonjiVisitData otherPallonjiVisit = new OtherPallonjiVisitData();
				otherPallonjiVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
				otherPallonjiVisit.setProgramId(cursor.getString(1));
				otherPallonjiVisit.setProgramName(cursor.getString(2));
				otherPallonjiVisit.setSchoolId(cursor.getString(3));
				otherPallonjiVisit.setSchoolPrimaryKey(cursor.getLong(4));
				otherPallonjiVisit.setSchoolCode(cursor.getString(5));
				otherPallonjiVisit.setVisitDonor(cursor.getString(6));
				otherPallonjiVisit.setVisitDate(cursor.getString(7));
				otherPallonjiVisit.setVisitDuration(cursor.getString(8));
				otherPallonjiVisit.setVisitAttendance(cursor.getString(9));
				otherPallonjiVisit.setVisitSubjectObserved(cursor.getString(10));
				otherPallonjiVisit.setVisitTLMAvailable(cursor.getString(11));
				otherPallonjiVisit.setVisitClassConduct(cursor.getString(12));
				otherPallonjiVisit.setVisitChildrenEngaged(cursor.getString(13));
				otherPallonjiVisit.setVisitRequireSupport(cursor.getString(14));
				otherPallonjiVisit.setVisitLatitude(cursor.getString(15));
				otherPallonjiVisit.setVisitLongitude(cursor.getString(16));
				otherPallonjiVisit.setVisitImage(cursor.getBlob(17));
				otherPallonjiVisit.setVisitComments(cursor.getString(18));
				otherPallonjiVisit.setCreatedDate(cursor.getString(19));
				otherPallonjiVisit.setSyncStatus(cursor.getInt(20));
				otherPallonjiVisit.setIsDeleted(cursor.getInt(21));
				otherPallonjiVisit.setVisitImgUrl(cursor.getString(22));
				otherPallonjiVisit.setVisiterName(cursor.getString(23));
				otherPallonjiVisit.setVisitServerId(cursor.getLong(24));

				Log.i("DatabaseHandler", "Fetching VisitData : " + otherPallonjiVisit.toString());

				// Adding visit to list
				otherPallonjiVisitData.add(otherPallonjiVisit);
			} while (cursor.moveToNext());
		}
		cursor.close();

		db.close();

		return otherPallonjiVisitData; // return visit list
	}

	// Get Particular Visit details
	public List<OtherPallonjiVisitData> getOtherVisit(String visitId, String schoolId, String schoolCode, String donor, int type) {
		List<OtherPallonjiVisitData> otherPallonjiVisitData = new ArrayList<OtherPallonjiVisitData>();
		String selectQuery = "";
		String[] selectionArgs;
		// With type 1, visitId is taken as a server id and matched together with schoolId.
		if (type == 1) {
			selectQuery = "SELECT  * FROM othervisits WHERE visitschoolid = ? AND visitserverid = ?"
					+ " AND visitdonor = ?";
			selectionArgs = new String[] { String.valueOf(schoolId), String.valueOf(visitId), String.valueOf(donor) };
		} else {

			// With any other type, visitId is the local visitid and schoolCode is used, so the
			// meaning of visitId depends on type.
			selectQuery = "SELECT  * FROM othervisits WHERE visitschoolcode = ? AND visitid = ?"
					+ " AND visitdonor = ?";
			selectionArgs = new String[] { String.valueOf(schoolCode), String.valueOf(visitId), String.valueOf(donor) };

		}
		Log.d("query", selectQuery);
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				OtherPallonjiVisitData otherPallonjiVisit = new OtherPallonjiVisitData();
				otherPallonjiVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
				otherPallonjiVisit.setProgramId(cursor.getString(1));
				otherPallonjiVisit.setProgramName(cursor.getString(2));
				otherPallonjiVisit.setSchoolId(cursor.getString(3));
				otherPallonjiVisit.setSchoolPrimaryKey(cursor.getLong(4));
				otherPallonjiVisit.setSchoolCode(cursor.getString(5));
				otherPallonjiVisit.setVisitDonor(cursor.getString(6));
				otherPallonjiVisit.setVisitDate(cursor.getString(7));
				otherPallonjiVisit.setVisitDuration(cursor.getString(8));
				otherPallonjiVisit.setVisitAttendance(cursor.getString(9));
				otherPallonjiVisit.setVisitSubjectObserved(cursor.getString(10));
				otherPallonjiVisit.setVisitTLMAvailable(cursor.getString(11));
				otherPallonjiVisit.setVisitClassConduct(cursor.getString(12));
				otherPallonjiVisit.setVisitChildrenEngaged(cursor.getString(13));
				otherPallonjiVisit.setVisitRequireSupport(cursor.getString(14));
				otherPallonjiVisit.setVisitLatitude(cursor.getString(15));
				otherPallonjiVisit.setVisitLongitude(cursor.getString(16));
				otherPallonjiVisit.setVisitImage(cursor.getBlob(17));
				otherPallonjiVisit.setVisitComments(cursor.getString(18));
				otherPallonjiVisit.setCreatedDate(cursor.getString(19));
				otherPallonjiVisit.setSyncStatus(cursor.getInt(20));
				otherPallonjiVisit.setIsDeleted(cursor.getInt(21));
				otherPallonjiVisit.setVisitImgUrl(cursor.getString(22));
				otherPallonjiVisit.setVisiterName(cursor.getString(23));
				otherPallonjiVisit.setVisitServerId(cursor.getLong(24));

				Log.i("DatabaseHandler", "Fetching VisitData : " + otherPallonjiVisit.toString());

				// Adding visit to list
				otherPallonjiVisitData.add(otherPallonjiVisit);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return otherPallonjiVisitData; // return visit list
	}
	
	
}
