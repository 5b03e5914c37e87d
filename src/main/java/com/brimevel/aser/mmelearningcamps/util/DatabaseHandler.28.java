package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brimevel.aser.mmelearningcamps.model.BRGRatingsData;
import com.brimevel.aser.mmelearningcamps.model.MotherModal;
import com.brimevel.aser.mmelearningcamps.model.OtherPallonjiVisitData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Local SQLite store for visits, BRG ratings, mother-group entries, teacher sync flags and
 * learning-level lookups. Most methods close the database before returning, but
 * insertBRGRatingsFromServer, insertMotherData, removeMother and the id/sync update methods leave
 * it open.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    //-------------------------- OTHER VISITS THAT ARE SYNCED AND NOT DELETED--------------------------

    public List<OtherPallonjiVisitData> getAllOtherVisitsWithDeleteStatusSetNotOneUsingSchoolid(String id, String type, String donor) {
        List<OtherPallonjiVisitData> visitList = new ArrayList<OtherPallonjiVisitData>();
        String selectQuery;
        // A null type throws here, because equals is called on it.
        if (type.equals("schoolCode"))
            selectQuery = "SELECT  * FROM othervisits WHERE isvisitdeleted != '1' AND syncstatus = '1' AND visitschoolcode = ? AND visitdonor = ? ORDER BY visitid";
        else
            selectQuery = "SELECT  * FROM othervisits WHERE isvisitdeleted != '1' AND syncstatus = '1' AND visitschoolid = ? AND visitdonor = ? ORDER BY visitid";

        SQLiteDatabase db = this.getWritableDatabase();

        // String.valueOf turns a null id or donor into the text "null", so that literal text is
        // matched instead of failing.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id), String.valueOf(donor)});

        if (c.moveToFirst()) {
            do {
                OtherPallonjiVisitData visitData = new OtherPallonjiVisitData();
                // Every read below is by position, so it depends on the column order of
                // othervisits under SELECT *. Adding or moving a column shifts every field. A NULL
                // or non-numeric visitid makes parseInt throw.
                visitData.setVisitId(Integer.parseInt(c.getString(0)));
                visitData.setProgramId(c.getString(1));
                visitData.setProgramName(c.getString(2));
                visitData.setSchoolId(c.getString(3));
                visitData.setSchoolPrimaryKey(c.getLong(4));
                visitData.setSchoolCode(c.getString(5));
                visitData.setVisitDonor(c.getString(6));
                visitData.setVisitDate(c.getString(7));
                visitData.setVisitDuration(c.getString(8));
                visitData.setVisitAttendance(c.getString(9));
                visitData.setVisitSubjectObserved(c.getString(10));
                visitData.setVisitTLMAvailable(c.getString(11));
                visitData.setVisitClassConduct(c.getString(12));
                visitData.setVisitChildrenEngaged(c.getString(13));
                visitData.setVisitRequireSupport(c.getString(14));
                visitData.setVisitLatitude(c.getString(15));
                visitData.setVisitLongitude(c.getString(16));
                visitData.setVisitImage(c.getBlob(17));
                visitData.setVisitComments(c.getString(18));
                visitData.setCreatedDate(c.getString(19));
                visitData.setSyncStatus(c.getInt(20));
                visitData.setIsDeleted(c.getInt(21));
                visitData.setVisitImgUrl(c.getString(22));
                visitData.setVisiterName(c.getString(23));
                visitData.setVisitServerId(c.getLong(24));

                visitList.add(visitData);
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        Log.d("DatabaseHandler", "Visit list not deleted: " + visitList.size());
        // return visit list
        return visitList;
    }

    //-------------------------- OTHER VISITS THAT HAVE BEEN UPLOADED ON SERVER--------------------------

    public List<OtherPallonjiVisitData> getOtherVisitsUploadedOnServerUsingSchoolid(String id, String type, String donor) {
        List<OtherPallonjiVisitData> visitList = new ArrayList<OtherPallonjiVisitData>();
        String selectQuery;
        if (type.equals("schoolCode"))
            selectQuery = "SELECT  * FROM othervisits WHERE syncstatus != '0' AND visitschoolcode = ? AND visitdonor = ? ORDER BY visitid";
        else
            selectQuery = "SELECT  * FROM othervisits WHERE syncstatus != '0' AND visitschoolid = ? AND visitdonor = ? ORDER BY visitid";


        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id), String.valueOf(donor)});

        if (c.moveToFirst()) {
            do {
                OtherPallonjiVisitData visitData = new OtherPallonjiVisitData();
                visitData.setVisitId(Integer.parseInt(c.getString(0)));
                visitData.setProgramId(c.getString(1));
                visitData.setProgramName(c.getString(2));
                visitData.setSchoolId(c.getString(3));
                visitData.setSchoolPrimaryKey(c.getLong(4));
                visitData.setSchoolCode(c.getString(5));
                visitData.setVisitDonor(c.getString(6));
                visitData.setVisitDate(c.getString(7));
                visitData.setVisitDuration(c.getString(8));
                visitData.setVisitAttendance(c.getString(9));
                visitData.setVisitSubjectObserved(c.getString(10));
                visitData.setVisitTLMAvailable(c.getString(11));
                visitData.setVisitClassConduct(c.getString(12));
                visitData.setVisitChildrenEngaged(c.getString(13));
                visitData.setVisitRequireSupport(c.getString(14));
                visitData.setVisitLatitude(c.getString(15));
                visitData.setVisitLongitude(c.getString(16));
                visitData.setVisitImage(c.getBlob(17));
                visitData.setVisitComments(c.getString(18));
                visitData.setCreatedDate(c.getString(19));
                visitData.setSyncStatus(c.getInt(20));
                visitData.setIsDeleted(c.getInt(21));
                visitData.setVisitImgUrl(c.getString(22));
                visitData.setVisiterName(c.getString(23));
                visitData.setVisitServerId(c.getLong(24));

                visitList.add(visitData);
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        Log.d("DatabaseHandler", "Visit list to upload on server : " + visitList.size());
        // return visit list
        return visitList;
    }


    //-------------------------- ALL OTHER VISITS OF A SCHOOL AND DONOR--------------------------

    public List<OtherPallonjiVisitData> getAllOtherVisitsUsingSchoolid(String id, String type, String donor) {
        List<OtherPallonjiVisitData> visitList = new ArrayList<OtherPallonjiVisitData>();
        String selectQuery;
        if (type.equals("schoolCode"))
            selectQuery = "SELECT  * FROM othervisits WHERE visitschoolcode = ? AND visitdonor = ? ORDER BY visitid";
        else
            selectQuery = "SELECT  * FROM othervisits WHERE visitschoolid = ? AND visitdonor = ? ORDER BY visitid";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id), String.valueOf(donor)});

        if (c.moveToFirst()) {
            do {
                OtherPallonjiVisitData visitData = new OtherPallonjiVisitData();
                visitData.setVisitId(Integer.parseInt(c.getString(0)));
                visitData.setProgramId(c.getString(1));
                visitData.setProgramName(c.getString(2));
                visitData.setSchoolId(c.getString(3));
                visitData.setSchoolPrimaryKey(c.getLong(4));
                visitData.setSchoolCode(c.getString(5));
                visitData.setVisitDonor(c.getString(6));
                visitData.setVisitDate(c.getString(7));
                visitData.setVisitDuration(c.getString(8));
                visitData.setVisitAttendance(c.getString(9));
                visitData.setVisitSubjectObserved(c.getString(10));
                visitData.setVisitTLMAvailable(c.getString(11));
                visitData.setVisitClassConduct(c.getString(12));
                visitData.setVisitChildrenEngaged(c.getString(13));
                visitData.setVisitRequireSupport(c.getString(14));
                visitData.setVisitLatitude(c.getString(15));
                visitData.setVisitLongitude(c.getString(16));
                visitData.setVisitImage(c.getBlob(17));
                visitData.setVisitComments(c.getString(18));
                visitData.setCreatedDate(c.getString(19));
                visitData.setSyncStatus(c.getInt(20));
                visitData.setIsDeleted(c.getInt(21));
                visitData.setVisitImgUrl(c.getString(22));
                visitData.setVisiterName(c.getString(23));
                visitData.setVisitServerId(c.getLong(24));

                Log.i("DatabaseHandler", "Fetching VisitData : " + visitData.toString());
                visitList.add(visitData);
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return visitList;
    }

    //-------------------------- OTHER VISITS MARKED AS DELETED--------------------------

    public List<OtherPallonjiVisitData> getAllOtherVisitsWithDeleteStatusSetToOneUsingSchoolid(String schoolid, String type, String donor) {
        List<OtherPallonjiVisitData> visitList = new ArrayList<OtherPallonjiVisitData>();
        String selectQuery;
        if (type.equals("schoolCode"))
            selectQuery = "SELECT  * FROM othervisits WHERE isvisitdeleted = '1' AND visitschoolcode = ? AND visitdonor = ?";
        else
            selectQuery = "SELECT  * FROM othervisits WHERE isvisitdeleted = '1' AND visitschoolid = ? AND visitdonor = ?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid), String.valueOf(donor)});

        if (c.moveToFirst()) {
            do {
                OtherPallonjiVisitData visitData = new OtherPallonjiVisitData();
                visitData.setVisitId(Integer.parseInt(c.getString(0)));
                visitData.setProgramId(c.getString(1));
                visitData.setProgramName(c.getString(2));
                visitData.setSchoolId(c.getString(3));
                visitData.setSchoolPrimaryKey(c.getLong(4));
                visitData.setSchoolCode(c.getString(5));
                visitData.setVisitDonor(c.getString(6));
                visitData.setVisitDate(c.getString(7));
                visitData.setVisitDuration(c.getString(8));
                visitData.setVisitAttendance(c.getString(9));
                visitData.setVisitSubjectObserved(c.getString(10));
                visitData.setVisitTLMAvailable(c.getString(11));
                visitData.setVisitClassConduct(c.getString(12));
                visitData.setVisitChildrenEngaged(c.getString(13));
                visitData.setVisitRequireSupport(c.getString(14));
                visitData.setVisitLatitude(c.getString(15));
                visitData.setVisitLongitude(c.getString(16));
                visitData.setVisitImage(c.getBlob(17));
                visitData.setVisitComments(c.getString(18));
                visitData.setCreatedDate(c.getString(19));
                visitData.setSyncStatus(c.getInt(20));
                visitData.setIsDeleted(c.getInt(21));
                visitData.setVisitImgUrl(c.getString(22));
                visitData.setVisiterName(c.getString(23));
                visitData.setVisitServerId(c.getLong(24));

                Log.i("DatabaseHandler", "Fetching Upper Primary Visit : " + visitData.toString());
                visitList.add(visitData);
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        Log.d("DatabaseHandler", "Visit list : " + visitList.size());
        return visitList;

    }


    //-------------------------- PROGRAM VISIT TO CHECK THE VISIT SCHOOL HAS BEEN LOADED AND NOT DELETED--------------------------

    public int checkSchoolLoadedOther(String id, String donor) {
        String selectQuery = "SELECT  COUNT(*) FROM schools WHERE schoolcode = ? AND isdeleted != '1'";
        String[] args = new String[]{String.valueOf(id)};
        if (!donor.equals("0")) {
            selectQuery = selectQuery + " AND donorname=?";
            args = new String[]{String.valueOf(id), donor};
        }
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor mCount = db.rawQuery(selectQuery, args);

        // COUNT(*) always yields exactly one row, so moveToFirst cannot land on an empty cursor.
        mCount.moveToFirst();
        int count = mCount.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);

        mCount.close();
        db.close();
        return count;
    }

    //Getting Other Visit count for each school

    public int getOtherVisitCount(String id, String type, String donor) {
        String selectQuery;
        if (type.equals("PrimaryKey"))
            selectQuery = "SELECT  COUNT(*) FROM othervisits WHERE schoolprimarykey = ? AND visitdonor =? AND isvisitdeleted != '1'";
        else
            selectQuery = "SELECT  COUNT(*) FROM othervisits WHERE visitschoolid = ? AND visitdonor =? AND isvisitdeleted != '1'";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor mCount = db.rawQuery(selectQuery, new String[]{String.valueOf(id), String.valueOf(donor)});

        mCount.moveToFirst();
        int count = mCount.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);

        mCount.close();
        db.close();
        return count;
    }

    //Inserting BRG ratings in Database

    public long insertBRGRatings(BRGRatingsData brg) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("visit_id", brg.getVisitId());
        values.put("library_structure", brg.getLibraryStructure());
        values.put("activities", brg.getActivities());
        values.put("project_work", brg.getProjectWork());
        values.put("familiar_with_children", brg.getFamiliar());
        values.put("guide_children", brg.getGuide());
        values.put("aware_library", brg.getAwareLibrary());
        values.put("support_children_groups", brg.getAwareSupport());
        values.put("aware_library_material", brg.getAwareLibraryMaterials());
        values.put("active", brg.getActive());
        values.put("sync", brg.getSync());
        values.put("rating_id", brg.getBrgRatingID());

        // insert returns the new row id, or -1 when the insert fails.
        long id = db.insert("brg_ratings", null, values);
        db.close();
        return id;
    }

    // Inserting BRG ratings from server
    public long insertBRGRatingsFromServer(BRGRatingsData ratings) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("visit_id", ratings.getVisitId());
        values.put("library_structure", ratings.getLibraryStructure());
        values.put("activities", ratings.getActivities());
        values.put("project_work", ratings.getProjectWork());
        values.put("familiar_with_children", ratings.getFamiliar());
        values.put("guide_children", ratings.getGuide());
        values.put("aware_library", ratings.getAwareLibrary());
        values.put("support_children_groups", ratings.getAwareSupport());
        values.put("aware_library_material", ratings.getAwareLibraryMaterials());
        values.put("active", ratings.getActive());
        values.put("sync", ratings.getSync());
        values.put("rating_id", ratings.getBrgRatingID());

        long id = db.insert("brg_ratings", null, values);
        return id;
    }

    // Transaction helpers on the writable database

    public void setbeginTransaction() {
        SQLiteDatabase writable = this.getWritableDatabase();
        writable.beginTransaction();
    }

    public void setTransactionCompleted() {
        SQLiteDatabase writable = this.getWritableDatabase();
        writable.setTransactionSuccessful();
    }

    /**
     * This must run once for each setbeginTransaction, even after a failure, or the transaction
     * stays open on the shared writable database.
     */
    public void TransactionComplete() {
        SQLiteDatabase writable = this.getWritableDatabase();
        writable.endTransaction();
    }

    // Checking whether an active mother entry exists for the month and unit

    public boolean checkMotherGroupExist(String month, String unitId) {
        boolean exists = false;
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT COUNT(id) FROM mother where month = ? AND unit_id = ? AND active = 1";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(month), String.valueOf(unitId)});

        if (cursor.moveToFirst()) {
            int count = cursor.getInt(0);
            if (count > 0) {
                exists = true;
            }
        }
        cursor.close();
        db.close();
        return exists;
    }

    // Inserting Mother details in Database

    public long insertMotherData(MotherModal newEntry) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("month", newEntry.getMonth());
        values.put("mother_id", newEntry.getMother_id());
        values.put("no_of_groups", newEntry.getNo_of_groups());
        values.put("no_of_children", newEntry.getNo_of_children());
        values.put("no_of_mother", newEntry.getNo_of_mother());
        values.put("no_of_groups_1_mother", newEntry.getNo_of_groups_1_mother());
        values.put("no_of_meeting_conducted", newEntry.getNo_of_meeting_conducted());
        values.put("mother_present", newEntry.getMother_present());
        values.put("total_attendance", newEntry.getTotal_attendance());
        values.put("completed_worksheet", newEntry.getCompleted_worksheet());
        values.put("total_completed_worksheet", newEntry.getTotal_completed_worksheet());
        values.put("unit_id", newEntry.getUnit_id());
        values.put("active", newEntry.getActive());
        values.put("sync", newEntry.getSync());

        // The database is left open. The value is the new row id, or -1 on failure.
        return db.insert("mother", null, values);
    }

    // Fetching Mother details from Database

    public ArrayList<MotherModal> getMotherData(String groupID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ArrayList<MotherModal> arrayDataList = new ArrayList<>();

        String selectQuery = "SELECT * FROM mother WHERE unit_id=? and active = 1 ORDER BY id ASC";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupID)});

        while (cursor.moveToNext()) {
            // getColumnIndex gives -1 for a missing column, and getString then throws, so these
            // names must match the mother table.
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String month = cursor.getString(cursor.getColumnIndex("month"));
            String no_of_groups = cursor.getString(cursor.getColumnIndex("no_of_groups"));
            String no_of_children = cursor.getString(cursor.getColumnIndex("no_of_children"));
            String no_of_mother = cursor.getString(cursor.getColumnIndex("no_of_mother"));
            String active = cursor.getString(cursor.getColumnIndex("active"));
            String sync = cursor.getString(cursor.getColumnIndex("sync"));

            arrayDataList.add(new MotherModal(id, month, no_of_groups, no_of_children, no_of_mother, active, sync));
        }
        cursor.close();
        db.close();

        return arrayDataList;
    }

    // Deleting Mother details in Database
    public long removeMother(String ID, int active) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (active == 1) {
            ContentValues cv = new ContentValues();
            cv.put("active", 0);
            cv.put("sync", 0);

            return db.update("mother", cv, "id=?", new String[]{String.valueOf(ID)});
        } else {
            // Any other active value removes the row outright, so nothing is left to sync.
            db.execSQL("DELETE FROM mother WHERE id=?", new Object[]{String.valueOf(ID)});
            // fixed value returned after a hard delete
            return 438;
        }
    }

    // Fetching unsynced Mother details

    public ArrayList<MotherModal> getMotherDataForSync() {
        SQLiteDatabase db = this.getWritableDatabase();

        ArrayList<MotherModal> arrayDataList = new ArrayList<>();

        String selectQuery = "SELECT * FROM mother where sync = 0 ";
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String mother_id = cursor.getString(cursor.getColumnIndex("mother_id"));
            String month = cursor.getString(cursor.getColumnIndex("month"));
            String no_of_groups = cursor.getString(cursor.getColumnIndex("no_of_groups"));
            String no_of_children = cursor.getString(cursor.getColumnIndex("no_of_children"));
            String no_of_mother = cursor.getString(cursor.getColumnIndex("no_of_mother"));
            String no_of_groups_1_mother = cursor.getString(cursor.getColumnIndex("no_of_groups_1_mother"));
            String no_of_meeting_conducted = cursor.getString(cursor.getColumnIndex("no_of_meeting_conducted"));
            String mother_present = cursor.getString(cursor.getColumnIndex("mother_present"));
            String total_attendance = cursor.getString(cursor.getColumnIndex("total_attendance"));
            String completed_worksheet = cursor.getString(cursor.getColumnIndex("completed_worksheet"));
            String total_completed_worksheet = cursor.getString(cursor.getColumnIndex("total_completed_worksheet"));
            String unit_id = cursor.getString(cursor.getColumnIndex("unit_id"));
            String active = cursor.getString(cursor.getColumnIndex("active"));
            String sync = cursor.getString(cursor.getColumnIndex("sync"));
            arrayDataList.add(new MotherModal(id, mother_id, month, no_of_groups, no_of_children, no_of_mother, no_of_groups_1_mother, no_of_meeting_conducted, mother_present, total_attendance, completed_worksheet, total_completed_worksheet, unit_id, active, sync));
        }
        cursor.close();
        db.close();

        return arrayDataList;
    }

    // Storing the server id of a teacher row and marking it synced

    public long updateLocalMonthlyAttendanceID(String localID, String serverID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("teacher_id", serverID);
        cv.put("sync", 1);

        return db.update("teachers", cv, "local_id=?", new String[]{String.valueOf(localID)});
    }

    // Marking a teacher row as synced

    public long updateMonthlySyncStatus(String localID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("sync", 1);

        return db.update("teachers", cv, "local_id=?", new String[]{String.valueOf(localID)});
    }

    // Updated Mother Id with Server Id

    public long updateLocalMotherID(String localID, String serverID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("mother_id", serverID);
        cv.put("sync", 1);

        return db.update("mother", cv, "id=?", new String[]{String.valueOf(localID)});
    }

    // Update Mother Sync_status

    public long updateMotherSyncStatus(String localID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("sync", 1);

        return db.update("mother", cv, "id=?", new String[]{String.valueOf(localID)});
    }

    // Learning Levels

    public HashMap<Integer, String> getLearningLevels(String program_id, String group_id, String parentId) {
        HashMap<Integer, String> hashMap = new HashMap<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Commas are added around applicable_group_ids so that only whole ids match. For example,
        // with ids "3,12,7" the value becomes ",3,12,7,". A group_id of "12" matches ",12,", but
        // "2" does not, even though "12" contains "2".
        String selectQuery = "SELECT tp.id, tp.display FROM test_parameters tp, test_parameter_mappings tpm WHERE tp.id = tpm.test_param_id AND tpm.program_id =? and parent_id = ? and (',' || applicable_group_ids || ',') LIKE '%,' || ? || ',%' ORDER BY tp.id";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(program_id), String.valueOf(parentId), String.valueOf(group_id)});

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String display = cursor.getString(cursor.getColumnIndex("display"));
            hashMap.put(id, display);
        }

        cursor.close();

        db.close();
        return hashMap;
    }

    //Get learning levels IDs for reporting

    public ArrayList<String> getLearningLevelsForReport(String program_id, String group_id, String parentId) {
        ArrayList<String> IDList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT tp.id FROM test_parameters tp, test_parameter_mappings tpm WHERE tp.id = tpm.test_param_id AND tpm.program_id =? and parent_id = ? and (',' || applicable_group_ids || ',') LIKE '%,' || ? || ',%' ORDER BY tp.id";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(program_id), String.valueOf(parentId), String.valueOf(group_id)});

        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            IDList.add(id);
        }

        cursor.close();

        db.close();
        return IDList;
    }

    // Checking for date verification status

    public boolean checkForDateVerification(String unitID, String date, String type, String group) {
        SQLiteDatabase db = this.getReadableDatabase();

        boolean flag = false;
        String selectQuery = "SELECT id FROM 'verification_test' WHERE verification_date = ? and unit_id = ? and active = 1 and applicable_group_id = ? and type_of_data = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date), String.valueOf(unitID), String.valueOf(group), String.valueOf(type)});

        while (cursor.moveToNext()) {
            flag = true;

        }
        cursor.close();
        db.close();
        return flag;
    }

}
