package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.SchoolChatData;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.UnitData;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper over the app's local tables (schools, unit, visit, testings, teachers,
 * child_info, userprofile and others). Each method opens its own database handle; a sync flag of 1
 * marks a row the server already has, and 0 marks a pending one.
 */
public class DatabaseHandler extends SQLiteOpenHelper {


    // Return true if School already exists else flase
    public boolean isSchoolAvailable(String schoolcode) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Only rows whose isdeleted is NULL count. A stored value of any kind, including "0",
        // makes the school look absent.
        String SearchQuery = " SELECT * FROM schools WHERE schoolid=? AND isdeleted IS NULL";
        // String.valueOf on a null code yields the text "null", so a null argument searches for
        // that literal text.
        Cursor cursor = db.rawQuery(SearchQuery, new String[]{String.valueOf(schoolcode)});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return  count>0?true:false;
    }

    // Return true if school already exists else flase
    public boolean isUnitAvailable(int unit_id, String program_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Inactive units (active other than 1) do not count, and the unit must belong to the given
        // program.
        String SearchQuery = " SELECT * FROM unit WHERE unit_id=? AND active=1 AND program_id=?";
        Cursor cursor = db.rawQuery(SearchQuery, new String[]{String.valueOf(unit_id), String.valueOf(program_id)});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count > 0;
    }

    // Update school details for allotted school
    public long updateAllottedUnit(String unit_id, String village_id, String user_id) {
        // unit_id is matched against schools.schoolid, and village_id is stored in
        // school_detail_id. The row is also forced active and synced. Returns the number of rows
        // changed; 0 means no school had that schoolid.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("owner_id", user_id);
        values.put("school_detail_id", village_id);
        values.put("sync", 1);
        values.put("active", 1);

        String where = "schoolid=?";
        long rows = db.update("schools", values, where, new String[]{String.valueOf(unit_id)});
        return rows;
    }

    // Delete records that are inactive and already synced
    public void deleteRemovedRecords() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Only rows that are both inactive and synced are removed. Inactive rows with sync=0 are
        // kept so their deactivation can still be sent.
        Cursor visitCursor = db.rawQuery("SELECT * FROM visit WHERE active=0 AND sync=1", null);
        while (visitCursor.moveToNext()) {
            String id = visitCursor.getString(visitCursor.getColumnIndex("id"));
            db.execSQL("DELETE FROM visit WHERE id='" + id + "'");
        }
        visitCursor.close();

        Cursor testingCursor = db.rawQuery("SELECT * FROM testings WHERE active=0 AND sync=1", null);
        while (testingCursor.moveToNext()) {
            String id = testingCursor.getString(testingCursor.getColumnIndex("id"));
            db.execSQL("DELETE FROM testings WHERE id='" + id + "'");
        }
        testingCursor.close();

        // teachers rows are keyed by local_id, unlike visit, testings and child_info, which are
        // keyed by id.
        Cursor teacherCursor = db.rawQuery("SELECT * FROM teachers WHERE active=0 AND sync=1", null);
        while (teacherCursor.moveToNext()) {
            String local_id = teacherCursor.getString(teacherCursor.getColumnIndex("local_id"));
            db.execSQL("DELETE FROM teachers WHERE local_id='" + local_id + "'");
        }
        teacherCursor.close();

        Cursor childCursor = db.rawQuery("SELECT id FROM child_info WHERE active=0 AND sync=1", null);
        while (childCursor.moveToNext()) {
            String local_id = childCursor.getString(childCursor.getColumnIndex("id"));
            db.execSQL("DELETE FROM child_info WHERE id='" + local_id + "'");
        }
        childCursor.close();

        db.close();
    }


    // Update profile sync status
    public long updateProfileSyncStatus(String user_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("syncstatus", 1);
        String where = "userid=?";
        // This table uses syncstatus, not sync, and is keyed by userid.
        long rows = db.update("userprofile", values, where, new String[]{String.valueOf(user_id)});
        return rows;
    }

    // Mark unit as synced in local database
    public long updateLocalUnitD(String localID, String unitID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sync", 1);
        // Both the local row id and the server unit_id must match, so a stale pairing updates
        // nothing.
        String where = "id=? AND unit_id = ?";
        long rows = db.update("unit", values, where, new String[]{String.valueOf(localID), String.valueOf(unitID)});
        return rows;
    }

    // Update document id in local database
    public long updateLocalVisitID(String id, String visitId, String refVisitServerId, String refVisitId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("visit_id", visitId);
        values.put("ref_visit_server_id", refVisitServerId);

        // ref_visit_id is overwritten with the server id only when refVisitId is exactly "142";
        // for any other value the stored ref_visit_id stays as it was. refVisitId must not be
        // null, since equals is called on it.
        if(refVisitId.equals("142"))
            values.put("ref_visit_id", refVisitServerId);

        values.put("sync", 1);
        String where = "id=?";
        long rows = db.update("visit", values, where, new String[]{String.valueOf(id)});
        return rows;
    }

    // Update visit sync status by visit id
    public long updateVisitSyncStatusByVID(String visitId, int i) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // i is written as given, so this can also mark visits as unsynced. Every visit row
        // carrying that visit_id is affected.
        values.put("sync", i);
        String where = "visit_id=?";
        long rows = db.update("visit", values, where, new String[]{String.valueOf(visitId)});
        return rows;
    }

    // Update document id in local database
    public long updateLocalTeacherID(String localID, String teacherId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("teacher_id", teacherId);
        values.put("sync", 1);
        String where = "local_id=?";
        long rows = db.update("teachers", values, where, new String[]{String.valueOf(localID)});
        return rows;
    }

    // Update document id in local database
    public long updateLocalBRGRatingID(String localID, String refid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("rating_id", refid);
        values.put("sync", 1);
        String where = "local_id=?";
        long rows = db.update("brg_ratings", values, where, new String[]{String.valueOf(localID)});
        return rows;
    }

    // Update document id in local database
    public long updateLocalTeacherMonthlyUpdateID(String localID, String teacherMUId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("teacher_mu_id", teacherMUId);
        values.put("sync", 1);
        String where = "local_id=?";
        long rows = db.update("teacher_monthly_update", values, where, new String[]{String.valueOf(localID)});
        return rows;
    }

    // update visit data table
    public long updateLocalVisitData(String visitid, String visitDId, String visit_data_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("visit_data_id", visit_data_id);
        values.put("sync", 1);
        String where = "visit_id=?";
        // Every visit_data row whose visit_id equals visitDId receives the same visit_data_id.
        long rows = db.update("visit_data", values, where, new String[]{String.valueOf(visitDId)});
        return rows;
    }

    // Adding new School
    public long addSchool(SchoolData school) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("schoolcode", school.getSchoolCode());
        values.put("schoolname", school.getSchoolName());
        values.put("district", school.getDistrict());
        values.put("block", school.getBlock());
        values.put("workType", school.getWorkType());
        values.put("programType", school.getProgramType());
        values.put("target", school.getTarget());
        values.put("checkbox1", school.getCheckBox1());
        values.put("checkbox2", school.getCheckBox2());
        values.put("checkbox3", school.getCheckBox3());
        values.put("checkbox4", school.getCheckBox4());
        values.put("enrolment", school.getEnrolment());
        values.put("date", school.getDate());
        values.put("latitude", school.getLatitude());
        values.put("longitude", school.getLongitude());
        values.put("schoolImage", school.getSchoolImage());
        values.put("schoolAdded", school.getBoolSuccess());
        values.put("schoolid", school.getSchoolId());
        values.put("isdeleted", school.getIsDeleted());
        values.put("buckettype", school.getBucketType());
        values.put("programname", school.getProgramName());
        values.put("donorname", school.getDonorName());
        values.put("subjecttype", school.getSubjectType());
        values.put("schoolImageUrl", school.getSchoolImgUrl());

        Log.d("DatabaseHandler","SchoolValues : "+values.toString());

        //Inserting row
        long inserted = db.insert("schools", null, values);
        db.close();
        return inserted;
    }

    // Insert unit received from server
    public long addUnitFromServer(UnitData unit) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("unit_id", unit.getUnitID());
        values.put("unit_code", unit.getUnitCode());
        values.put("unit_name", unit.getUnitName());
        values.put("program_id", unit.getProgramID());
        values.put("district_name", unit.getDistrictName());
        values.put("block_name", unit.getBlockName());
        values.put("combination_id", unit.getCombinationID());
        values.put("component_ids", unit.getComponentID());
        values.put("program_combinations_ids", unit.getProgramCombinationIDs());
        values.put("village_id", unit.getVillageId());
        values.put("active", unit.getActive());
        values.put("sync", unit.getSync());

        //Inserting row
        long inserted = db.insert("unit", null, values);

        return inserted;
    }

    // Insert school received from server
    public long addSchoolFromServer(SchoolData school) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("schoolcode", school.getSchoolCode());
        values.put("schoolname", school.getSchoolName());
        values.put("district", school.getDistrict());
        values.put("block", school.getBlock());
        values.put("workType", school.getWorkType());
        values.put("programType", school.getProgramType());
        values.put("target", school.getTarget());
        values.put("checkbox1", school.getCheckBox1());
        values.put("checkbox2", school.getCheckBox2());
        values.put("checkbox3", school.getCheckBox3());
        values.put("checkbox4", school.getCheckBox4());
        values.put("enrolment", school.getEnrolment());
        values.put("date", school.getDate());
        values.put("latitude", school.getLatitude());
        values.put("longitude", school.getLongitude());
        values.put("schoolImage", school.getSchoolImage());
        values.put("schoolAdded", school.getBoolSuccess());
        values.put("schoolid", school.getSchoolId());
        values.put("isdeleted", school.getIsDeleted());
        values.put("buckettype", school.getBucketType());
        values.put("programname", school.getProgramName());
        values.put("donorname", school.getDonorName());
        values.put("subjecttype", school.getSubjectType());
        values.put("schoolImageUrl", school.getSchoolImgUrl());

        Log.d("DatabaseHandler","SchoolValues : "+values.toString());

        //Inserting row
        long inserted = db.insert("schools", null, values);
        return inserted;
    }

    //Update School
    public long updateSchool(SchoolData school) {
        SQLiteDatabase db = this.getWritableDatabase();

        Log.i("DatabaseHandler", "Update school in DatabaseHandler : " + school.toString());
        Log.i("DatabaseHandler", "Update school in DatabaseHandler : " + school.get_id());

        ContentValues values = new ContentValues();
        values.put("schoolcode", school.getSchoolCode());
        values.put("schoolname", school.getSchoolName());
        values.put("district", school.getDistrict());
        values.put("block", school.getBlock());
        values.put("workType", school.getWorkType());
        values.put("programType", school.getProgramType());
        values.put("target", school.getTarget());
        values.put("checkbox1", school.getCheckBox1());
        values.put("checkbox2", school.getCheckBox2());
        values.put("checkbox3", school.getCheckBox3());
        values.put("checkbox4", school.getCheckBox4());
        values.put("enrolment", school.getEnrolment());
        values.put("date", school.getDate());
        values.put("latitude", school.getLatitude());
        values.put("longitude", school.getLongitude());

        // A null image leaves the stored image unchanged instead of clearing it. schoolid and
        // schoolImageUrl are never written here, so an update cannot change the key used below.
        if (school.getSchoolImage() != null)
            values.put("schoolImage", school.getSchoolImage());

        values.put("schoolAdded", school.getBoolSuccess());
        values.put("isdeleted", school.getIsDeleted());
        values.put("buckettype", school.getBucketType());
        values.put("programname", school.getProgramName());
        values.put("donorname", school.getDonorName());
        values.put("subjecttype", school.getSubjectType());

        // Setting updateremaining to "1" takes the school out of getSchoolsForSupport, which lists
        // only rows with updateremaining '0'. It stays hidden there until something sets the flag
        // back to '0'.
        values.put("updateremaining", "1");

        // Holds the number of rows updated, not a row id. It is 0 when nothing matched.
        long insertedId;
        Log.i("DatabaseHandler", "Updating School in DatabaseHandler : " + values.toString());
        // A school without a server schoolid is matched by its local row id; otherwise every row
        // sharing that schoolid is updated.
        if(school.getSchoolId() == null)
        {
             insertedId =  db.update("schools", values, "id = ?", new String[] { String.valueOf(school.get_id()) });
        }
        else
        {
             insertedId =  db.update("schools", values, "schoolid = ?", new String[] { String.valueOf(school.getSchoolId()) });
        }

        db.close();

        Log.i("DatabaseHandler", "Update School Affected in DatabaseHandler : " + insertedId);
        return insertedId;
    }

    //Getting school image
    public byte[] getSchoolImage(String campId, String whereBy) {
        Log.d("DatabaseHandler","Inside getTestCountFromSchoolCode : "+ campId);
        String SearchQuery;

        // Only the exact string "rowId" selects by local id; any other value selects by schoolid.
        // whereBy must not be null.
        if(whereBy.equals("rowId"))
            SearchQuery = " SELECT schoolImage FROM schools WHERE id = ?";
        else
            SearchQuery = " SELECT schoolImage FROM schools WHERE schoolid = ?";

        byte image[] = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SearchQuery, new String[]{String.valueOf(campId)});

        // Returns null when no row matches or when the stored image is NULL.
        if (cursor.moveToFirst()) {
            image = cursor.getBlob(0);
        }

        cursor.close();
        db.close();

        return image;
    }

    // Getting single school
    public SchoolData getSchoolCode(String schoolcode) {
        Log.d("DatabaseHandler", "Inside getSchoolCode : " + schoolcode);
        SQLiteDatabase db = this.getReadableDatabase();

        // The projection order fixes the positional indexes 0 to 24 passed to the SchoolData
        // constructor. Inserting a column shifts every later argument. If several rows share a
        // schoolcode, only the first is returned; null is returned when none match.
        Cursor cursor = db.query("schools", new String[]{"id", "schoolcode", "schoolname", "district", "block",
                        "workType", "programType", "target", "checkbox1", "checkbox2", "checkbox3",
                        "checkbox4", "enrolment", "date", "latitude", "longitude", "schoolImage", "schoolAdded",
                        "schoolid", "isdeleted", "buckettype", "programname", "donorname", "subjecttype","schoolImageUrl"},
                "schoolcode=?", new String[]{schoolcode}, null, null, null, null);

        SchoolData formtype = null;

        if (cursor.moveToFirst()) {
            formtype = new SchoolData(
                    Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    cursor.getString(9),
                    cursor.getString(10),
                    cursor.getString(11),
                    cursor.getString(12),
                    cursor.getString(13),
                    cursor.getString(14),
                    cursor.getString(15),
                    cursor.getBlob(16),
                    cursor.getString(17),
                    cursor.getString(18),
                    cursor.getString(19),
                    cursor.getString(20),
                    cursor.getString(21),
                    cursor.getString(22),
                    cursor.getString(23),
                    cursor.getString(24)
            );
        }

        cursor.close();
        return formtype;
    }

    // Return image_lcoation using school id
    public ArrayList<SchoolData> getImageLocation(long schoolCode) {
        ArrayList<SchoolData> dataObject = new ArrayList<>();

        String SearchQuery = " SELECT schoolImage, schoolImageUrl, latitude, longitude FROM schools WHERE id = '"+schoolCode+"'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SearchQuery, null);

        if (cursor.moveToFirst()) {
            SchoolData schoolData = new SchoolData();

            schoolData.setSchoolImage(cursor.getBlob(0));
            schoolData.setSchoolImgUrl(cursor.getString(1));
            schoolData.setLatitude(cursor.getString(2));
            schoolData.setLongitude(cursor.getString(3));

            dataObject.add(schoolData);
        }

        cursor.close();
        db.close();

        Log.d("DatabaseHandler","schoolData : "+dataObject);
        return dataObject;
    }

    // Get schools listed for support chat
    public ArrayList<SchoolChatData> getSchoolsForSupport() {
        ArrayList<SchoolChatData> contactList = new ArrayList<SchoolChatData>();

        SQLiteDatabase db = this.getWritableDatabase();

        // The LEFT JOIN keeps schools that have no chatroom rows; their createdat is NULL, and
        // SQLite sorts NULL lowest, so they come last under DESC. GROUP BY collapses each school
        // to one row, and all schools with a NULL schoolid fall into a single group.
        String SearchQuery = " SELECT  schoolcode , schoolname ,s.schoolid FROM schools s LEFT JOIN chatroom cm ON s.schoolid = cm. schoolid " +
                             "WHERE updateremaining = '0' group by s.schoolid order by createdat  DESC ";
        Cursor cursor = db.rawQuery(SearchQuery, null);


        if (cursor.moveToFirst()) {
            do {
                SchoolChatData cd = new SchoolChatData();
                cd.setSchoolcode(cursor.getString(0));
                cd.setSchoolname(cursor.getString(1));
                // The result column for s.schoolid is named schoolid, so the lookup by name works.
                cd.setSchoolid(cursor.getString(cursor.getColumnIndex("schoolid")));
                // Camp-day and unread counts are queried before the null check below, so they also
                // run for the NULL-schoolid group that is then dropped.
                cd.setCampday(getCampDaysCountFromSchoolId(cursor.getString(cursor.getColumnIndex("schoolid"))));
                cd.setUnreadCount(getUnreadMessage(cursor.getString(cursor.getColumnIndex("schoolid"))));
                // Rows from the NULL-schoolid group are left out of the result.
                if (cursor.getString(cursor.getColumnIndex("schoolid")) != null) {
                    contactList.add(cd);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Contact list : " + contactList.size());
        return contactList;
    }

    // Get all schools
    public List<SchoolData> getAllSchool() {
        List<SchoolData> contactList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * read by position assumes the table's columns are in the same order as the
        // projection in getSchoolCode. Index 24 (schoolImageUrl) is not read, so it stays unset on
        // these objects.
        String SearchQuery = " SELECT  * FROM schools";
        Cursor cursor = db.rawQuery(SearchQuery, null);

        if (cursor.moveToFirst()) {
            do {
                SchoolData cd = new SchoolData();
                cd.setID(Integer.parseInt(cursor.getString(0)));
                cd.setSchoolCode(cursor.getString(1));
                cd.setSchoolName(cursor.getString(2));
                cd.setDistrict(cursor.getString(3));
                cd.setBlock(cursor.getString(4));
                cd.setWorkType(cursor.getString(5));
                cd.setProgramType(cursor.getString(6));
                cd.setTarget(cursor.getString(7));
                cd.setCheckBox1(cursor.getString(8));
                cd.setCheckBox2(cursor.getString(9));
                cd.setCheckBox3(cursor.getString(10));
                cd.setCheckBox4(cursor.getString(11));
                cd.setEnrolment(cursor.getString(12));
                cd.setDate(cursor.getString(13));
                cd.setLatitude(cursor.getString(14));
                cd.setLongitude(cursor.getString(15));
                cd.setSchoolImage(cursor.getBlob(16));
                cd.setBoolSuccess(cursor.getString(17));
                cd.setSchoolId(cursor.getString(18));
                cd.setIsDeleted(cursor.getString(19));
                cd.setBucketType(cursor.getString(20));
                cd.setProgramName(cursor.getString(21));
                cd.setDonorName(cursor.getString(22));
                cd.setSubjectType(cursor.getString(23));

                contactList.add(cd);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Contact list : " + contactList.size());
        return contactList;
    }

    // Get all schools not marked as deleted
    public List<SchoolData> getAllSchoolsWithDeleteStatusSetToZero() {
        List<SchoolData> contactList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Same filter as isSchoolAvailable: any non-NULL isdeleted, even "0", excludes the school.
        String SearchQuery = " SELECT  * FROM schools WHERE isdeleted IS NULL";
        Cursor cursor = db.rawQuery(SearchQuery, null);

        if (cursor.moveToFirst()) {
            do {
                SchoolData cd = new SchoolData();

                cd.setID(Integer.parseInt(cursor.getString(0)));
                cd.setSchoolCode(cursor.getString(1));
                cd.setSchoolName(cursor.getString(2));
                cd.setDistrict(cursor.getString(3));
                cd.setBlock(cursor.getString(4));
                cd.setWorkType(cursor.getString(5));
                cd.setProgramType(cursor.getString(6));
                cd.setTarget(cursor.getString(7));
                cd.setCheckBox1(cursor.getString(8));
                cd.setCheckBox2(cursor.getString(9));
                cd.setCheckBox3(cursor.getString(10));
                cd.setCheckBox4(cursor.getString(11));
                cd.setEnrolment(cursor.getString(12));
                cd.setDate(cursor.getString(13));
                cd.setLatitude(cursor.getString(14));
                cd.setLongitude(cursor.getString(15));
                cd.setSchoolImage(cursor.getBlob(16));
                cd.setBoolSuccess(cursor.getString(17));
                cd.setSchoolId(cursor.getString(18));
                cd.setIsDeleted(cursor.getString(19));
                cd.setBucketType(cursor.getString(20));
                cd.setProgramName(cursor.getString(21));
                cd.setDonorName(cursor.getString(22));
                cd.setSubjectType(cursor.getString(23));
                contactList.add(cd);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Contact list : " + contactList.size());
        return contactList;
    }


    // Unit table
    // Get all active units of the given program
    public List<UnitData> getAllUnits(String program_id) {

        List<UnitData> contactList = new ArrayList<UnitData>();
        String SearchQuery = " SELECT  * FROM unit WHERE program_id=? AND active = 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SearchQuery, new String[]{String.valueOf(program_id)});

        if (cursor.moveToFirst()) {
            do {
                UnitData cd = new UnitData();
                // Integer.parseInt throws NumberFormatException if id, unit_id, program_id, sync
                // or active is NULL or not numeric.
                cd.setLocalID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                cd.setUnitID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("unit_id"))));
                cd.setUnitCode(cursor.getString(cursor.getColumnIndex("unit_code")));
                cd.setUnitName(cursor.getString(cursor.getColumnIndex("unit_name")));
                cd.setProgramID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("program_id"))));
                cd.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
                cd.setBlockName(cursor.getString(cursor.getColumnIndex("block_name")));
                cd.setCombinationID(cursor.getString(cursor.getColumnIndex("combination_id")));
                cd.setProgramCombinationIDs(cursor.getString(cursor.getColumnIndex("program_combinations_ids")));
                cd.setVillageId(cursor.getString(cursor.getColumnIndex("village_id")));
                cd.setSync(Integer.parseInt(cursor.getString(cursor.getColumnIndex("sync"))));
                cd.setActive(Integer.parseInt(cursor.getString(cursor.getColumnIndex("active"))));
                // s_loaded, combination, programme combinations and village are read here but not
                // in getUnitsForSync.
                cd.setsLoaded(cursor.getString(cursor.getColumnIndex("s_loaded")));

                contactList.add(cd);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return contactList;
    }

    // Return all units with sync = false
    public ArrayList<UnitData> getUnitsForSync() {
        ArrayList<UnitData> contactList = new ArrayList<>();
        // All unsynced units are included whatever their active value, so deactivations are sent
        // along with additions.
        String SearchQuery = " SELECT  * FROM unit WHERE sync = 0";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SearchQuery, null);

        if (cursor.moveToFirst()) {
            do {
                UnitData cd = new UnitData();
                cd.setLocalID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                cd.setUnitID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("unit_id"))));
                cd.setUnitCode(cursor.getString(cursor.getColumnIndex("unit_code")));
                cd.setUnitName(cursor.getString(cursor.getColumnIndex("unit_name")));

                cd.setProgramID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("program_id"))));
                cd.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
                cd.setBlockName(cursor.getString(cursor.getColumnIndex("block_name")));

                cd.setSync(Integer.parseInt(cursor.getString(cursor.getColumnIndex("sync"))));
                cd.setActive(Integer.parseInt(cursor.getString(cursor.getColumnIndex("active"))));

                contactList.add(cd);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return contactList;
    }
}
