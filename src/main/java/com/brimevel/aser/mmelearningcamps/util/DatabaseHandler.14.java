package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.Filters;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.VisitData;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite access for schools, visits, saved filters and the user profile. Each method opens its own
 * database handle and closes it before returning.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public boolean tableExists() {
        SQLiteDatabase db = this.getReadableDatabase();
        // count(*) counts rows, so this is true only when statetable holds at least one row. If
        // the table itself is missing, rawQuery throws instead of returning false.
        Cursor mCursor = db.rawQuery("SELECT count(*) FROM statetable", null);
        // An aggregate with no GROUP BY always yields exactly one row, so moveToFirst succeeds
        // even on an empty table.
        mCursor.moveToFirst();
        if (mCursor.getInt(0) > 0) {
            Log.d("DatabaseHandler", "TABLE Exists");
            return true;
        } else {
            Log.d("DatabaseHandler", "TABLE does not Exists");
            mCursor.close();
            db.close();
            return false;
        }
    }

    public boolean tableExistsBucket() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Same rule as tableExists: true only when buckettable has one or more rows, and it throws
        // if the table is missing.
        Cursor mCursor = db.rawQuery("SELECT count(*) FROM buckettable", null);
        mCursor.moveToFirst();
        if (mCursor.getInt(0) > 0) {
            Log.d("DatabaseHandler", "TABLE Exists");
            return true;
        } else {
            Log.d("DatabaseHandler", "TABLE does not Exists");
            mCursor.close();
            db.close();
            return false;
        }
    }

    public int deleteUserFilters() {

        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row, and the returned count is how many were removed
        // (0 on an empty table).
        int deleteTable = db.delete("filter", null, null);
        db.close();
        Log.d("DatabaseHandler", "Deleted table : " + deleteTable);
        return deleteTable;
    }

    public List<SchoolData> getAllSchoolsForAdapter() {
        List<SchoolData> schoolsList = new ArrayList<SchoolData>();
        // The != '1' test also drops rows whose isdeleted is SQL NULL, because comparing NULL
        // yields NULL rather than true.
        String selectQuery = "SELECT  * FROM schools WHERE isdeleted != '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            Log.d("DatabaseHandler", "Inside ");
            do {
                Log.d("DatabaseHandler", "Inside ");
                SchoolData school = new SchoolData();
                // Column positions come from SELECT *, so they follow the table's column order.
                // Adding or reordering columns shifts every index below. parseInt throws if column
                // 0 is null or not numeric.
                school.setID(Integer.parseInt(cursor.getString(0)));
                school.setSchoolCode(cursor.getString(1));
                school.setSchoolName(cursor.getString(2));
                school.setDistrict(cursor.getString(3));
                school.setBlock(cursor.getString(4));
                school.setWorkType(cursor.getString(5));
                school.setProgramType(cursor.getString(6));
                school.setTarget(cursor.getString(7));
                school.setCheckBox1(cursor.getString(8));
                school.setCheckBox2(cursor.getString(9));
                school.setCheckBox3(cursor.getString(10));
                school.setCheckBox4(cursor.getString(11));
                school.setEnrolment(cursor.getString(12));
                school.setDate(cursor.getString(13));
                school.setLatitude(cursor.getString(14));
                school.setLongitude(cursor.getString(15));
                // Column 16 is read as a blob; the other 23 columns are read as text.
                school.setSchoolImage(cursor.getBlob(16));
                school.setBoolSuccess(cursor.getString(17));
                school.setSchoolId(cursor.getString(18));
                school.setIsDeleted(cursor.getString(19));
                school.setBucketType(cursor.getString(20));
                school.setProgramName(cursor.getString(21));
                school.setDonorName(cursor.getString(22));
                school.setSubjectType(cursor.getString(23));
                schoolsList.add(school);
            } while (cursor.moveToNext());
        }
        // closing connection
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "School list : " + schoolsList.size());
        return schoolsList;
    }


    /**
     * Same query and column mapping as getAllSchoolsForAdapter, without the per-row logging. A
     * schema change has to be applied to both.
     */
    public List<SchoolData> getAllSchoolsForAdapterCopy() {
        List<SchoolData> schoolsList = new ArrayList<SchoolData>();
        String selectQuery = "SELECT  * FROM schools WHERE isdeleted != '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                SchoolData school = new SchoolData();
                school.setID(Integer.parseInt(cursor.getString(0)));
                school.setSchoolCode(cursor.getString(1));
                school.setSchoolName(cursor.getString(2));
                school.setDistrict(cursor.getString(3));
                school.setBlock(cursor.getString(4));
                school.setWorkType(cursor.getString(5));
                school.setProgramType(cursor.getString(6));
                school.setTarget(cursor.getString(7));
                school.setCheckBox1(cursor.getString(8));
                school.setCheckBox2(cursor.getString(9));
                school.setCheckBox3(cursor.getString(10));
                school.setCheckBox4(cursor.getString(11));
                school.setEnrolment(cursor.getString(12));
                school.setDate(cursor.getString(13));
                school.setLatitude(cursor.getString(14));
                school.setLongitude(cursor.getString(15));
                school.setSchoolImage(cursor.getBlob(16));
                school.setBoolSuccess(cursor.getString(17));
                school.setSchoolId(cursor.getString(18));
                school.setIsDeleted(cursor.getString(19));
                school.setBucketType(cursor.getString(20));
                school.setProgramName(cursor.getString(21));
                school.setDonorName(cursor.getString(22));
                school.setSubjectType(cursor.getString(23));
                schoolsList.add(school);
            } while (cursor.moveToNext());
        }
        // closing connection
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "School list : " + schoolsList.size());
        return schoolsList;
    }

    public List<SchoolData> getAllSchoolsUploaded() {

        List<SchoolData> contactList = new ArrayList<SchoolData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM schools WHERE schoolid != 'null' AND updateremaining = '0' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SchoolData contact = new SchoolData();
                // Column order matches getAllSchoolsForAdapter; the same index rules apply.
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setSchoolCode(cursor.getString(1));
                contact.setSchoolName(cursor.getString(2));
                contact.setDistrict(cursor.getString(3));
                contact.setBlock(cursor.getString(4));
                contact.setWorkType(cursor.getString(5));
                contact.setProgramType(cursor.getString(6));
                contact.setTarget(cursor.getString(7));
                contact.setCheckBox1(cursor.getString(8));
                contact.setCheckBox2(cursor.getString(9));
                contact.setCheckBox3(cursor.getString(10));
                contact.setCheckBox4(cursor.getString(11));
                contact.setEnrolment(cursor.getString(12));
                contact.setDate(cursor.getString(13));
                contact.setLatitude(cursor.getString(14));
                contact.setLongitude(cursor.getString(15));
                contact.setSchoolImage(cursor.getBlob(16));
                contact.setBoolSuccess(cursor.getString(17));
                contact.setSchoolId(cursor.getString(18));
                contact.setIsDeleted(cursor.getString(19));
                contact.setBucketType(cursor.getString(20));
                contact.setProgramName(cursor.getString(21));
                contact.setDonorName(cursor.getString(22));
                contact.setSubjectType(cursor.getString(23));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        // closing connection
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Contact list : " + contactList.size());
        return contactList;
    }


    public long saveUserSelectedFilters(Filters item) {
        Log.d("DatabaseHandler", "Adding saveUserSelectedFilters : " + item);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("filterid", item.getId());
        values.put("selectedstate", item.getState());
        values.put("selectedblock", item.getBlock());
        values.put("selectedbucket", item.getBucketType());
        values.put("selectedprogramname", item.getProgramName());
        values.put("selectedDonor", item.getDonorName());
        values.put("selectedduration", item.getDuration());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // CONFLICT_REPLACE deletes any row that clashes on a unique or primary key (such as a
        // repeated filterid) and inserts this one in its place. The result is the new row ID, or
        // -1 if the insert fails.
        long id = db.insertWithOnConflict("filter", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close(); // Closing database connection
        return id;
    }


    public List<SchoolData> getAllSchoolsWithDeleteStatusSetToZeroCopy() {
        List<SchoolData> contactList = new ArrayList<SchoolData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM schools WHERE isdeleted IS NULL AND schoolid IS NOT NULL";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SchoolData contact = new SchoolData();
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setSchoolCode(cursor.getString(1));
                contact.setSchoolName(cursor.getString(2));
                contact.setDistrict(cursor.getString(3));
                contact.setBlock(cursor.getString(4));
                contact.setWorkType(cursor.getString(5));
                contact.setProgramType(cursor.getString(6));
                contact.setTarget(cursor.getString(7));
                contact.setCheckBox1(cursor.getString(8));
                contact.setCheckBox2(cursor.getString(9));
                contact.setCheckBox3(cursor.getString(10));
                contact.setCheckBox4(cursor.getString(11));
                contact.setEnrolment(cursor.getString(12));
                contact.setDate(cursor.getString(13));
                contact.setLatitude(cursor.getString(14));
                contact.setLongitude(cursor.getString(15));
                contact.setSchoolImage(cursor.getBlob(16));
                contact.setBoolSuccess(cursor.getString(17));
                contact.setSchoolId(cursor.getString(18));
                contact.setIsDeleted(cursor.getString(19));
                contact.setBucketType(cursor.getString(20));
                contact.setProgramName(cursor.getString(21));
                contact.setDonorName(cursor.getString(22));
                contact.setSubjectType(cursor.getString(23));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        // closing connection
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Contact list : " + contactList.size());
        return contactList;
    }

    public void updateUserMobileNumber(String currentNumber, String newMobileNumber) {
        Log.d("DatabaseHandler", "Current number : " + currentNumber);
        Log.d("DatabaseHandler", "New number : " + newMobileNumber);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("usermobile", newMobileNumber);
        // Rows are matched by the old number, not by user ID, so every profile row holding that
        // number changes. The count is 0 when nothing matches. String.valueOf turns a null
        // argument into the text "null".
        int count = db.update("userprofile", values, "usermobile = ?", new String[]{String.valueOf(currentNumber)});
        Log.i("DatabaseHandler", "Rows Affected while updating mobile number: " + count);
        db.close(); // Closing database connection
    }

    public void updateUserPassword(String currentPassword, String newPassword) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("profilepassword", newPassword);
        // Rows are matched by the stored password value, so all rows with that password are
        // updated and a wrong current password changes nothing (count 0).
        int count = db.update("userprofile", values, "profilepassword = ?", new String[]{String.valueOf(currentPassword)});
        Log.i("DatabaseHandler", "Rows Affected while updating password : " + count);
        db.close(); // Closing database connection
    }

    public void updateUserName(String currentId, String newName) {
        Log.d("DatabaseHandler", "User Id : " + currentId);
        Log.d("DatabaseHandler", "New name : " + newName);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", newName);
        // Matched on userid; the logged count shows whether the ID existed.
        int count = db.update("userprofile", values, "userid = ?", new String[]{String.valueOf(currentId)});
        Log.i("DatabaseHandler", "Rows Affected while updating user name : " + count);
        db.close(); // Closing database connection
    }

    public void updateUserAge(String currentId, String newAge) {
        Log.d("DatabaseHandler", "User Id : " + currentId);
        Log.d("DatabaseHandler", "New age : " + newAge);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userage", newAge);
        int count = db.update("userprofile", values, "userid = ?", new String[]{String.valueOf(currentId)});
        Log.i("DatabaseHandler", "Rows Affected while updating user AGE : " + count);
        db.close(); // Closing database connection
    }

    public void updateUserPersonnelType(String currentId, String personnelType) {
        Log.d("DatabaseHandler", "User Id : " + currentId);
        Log.d("DatabaseHandler", "New personnel type : " + personnelType);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("personneltype", personnelType);
        int count = db.update("userprofile", values, "userid = ?", new String[]{String.valueOf(currentId)});
        Log.i("DatabaseHandler", "Rows Affected while updating user personnel type : " + count);
        db.close(); // Closing database connection
    }

    public void updateUserPreferredLanguage(String currentId, String selectedLanguage) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("preferredlanguage", selectedLanguage);
        // Mark the profile as not synced
        values.put("syncstatus", 0);
        // The number of updated rows is not checked, so an unknown ID goes unnoticed.
        db.update("userprofile", values, "userid = ?", new String[]{String.valueOf(currentId)});
        db.close(); // Closing database connection
    }


    // Adding new visit
    public long addVisit(VisitData visit) {
        Log.d("DatabaseHandler", "Adding school : " + visit.getSchoolId());
        Log.d("DatabaseHandler", "Adding school : " + visit.getVisitId());
        Log.d("DatabaseHandler", "Adding school : " + visit.getVisitId());
        Log.d("DatabaseHandler", "Adding school : " + visit.getVisitImgUrl());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("visitprogramid", visit.getProgramId());
        values.put("visitprogramname", visit.getProgramName());
        values.put("visitschoolid", visit.getSchoolId());
        values.put("schoolprimarykey", visit.getSchoolPrimaryKey());
        values.put("visitschoolcode", visit.getSchoolCode());
        values.put("visitcriteria", visit.getVisitCriteria());
        values.put("visitdate", visit.getVisitDate());
        values.put("visitduration", visit.getVisitDuration());
        values.put("visitcampday", visit.getVisitCampDay());
        values.put("visitattendance", visit.getVisitAttendance());
        values.put("visitvolunteer", visit.getVisitVolunteer());
        values.put("visitgrouping", visit.getVisitGrouping());
        values.put("visitactivities", visit.getVisitActivities());
        values.put("visitappmaterial", visit.getVisitAppMaterial());
        values.put("visitengaged", visit.getVisitEngaged());
        values.put("visitlatitude", visit.getVisitLatitude());
        values.put("visitlongitude", visit.getVisitLongitude());
        // The image is stored inline as a blob next to visitimageurl. Both are read back at
        // indexes 18 and 23.
        values.put("visitimage", visit.getVisitImage());
        values.put("visitcomments", visit.getVisitComments());
        values.put("createddate", visit.getCreatedDate());
        values.put("syncstatus", visit.getSyncStatus());
        values.put("isvisitdeleted", visit.getIsDeleted());
        values.put("visitimageurl", visit.getVisitImgUrl());
        values.put("visitername", visit.getVisiterName());
        values.put("visitserverid", visit.getVisitServerId());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // Inserting Row
        long id = db.insert("visits", null, values);
        db.close(); // Closing database connection
        return id;
    }

    public void updateVisitId(long localVisitId, long visitServerId) {
        Log.i("DatabaseHandler", "Updating Row id : " + localVisitId);
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;
        try {
            ContentValues values = new ContentValues();
            // Setting syncstatus to 1 takes the visit out of the syncstatus = '0' queries below,
            // so it is neither uploaded nor counted as pending again.
            values.put("syncstatus", 1);
            values.put("visitserverid", visitServerId);
            // On an exception the count stays 0 and the caller is not told. The log below is the
            // only trace.
            count = db.update("visits", values, "visitid = ?", new String[]{String.valueOf(localVisitId)});
        } catch (Exception e) {
            // update failures are ignored
        } finally {
            db.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating school Id: " + count);
        db.close(); // Closing database connection
    }

    public void updateVisitStatus(long id, int sync) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("sync", sync);
            // Any exception is swallowed, so a failed update leaves the row as it was without
            // reporting it.
            db.update("visit", values, "id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            // update failures are ignored
        }
    }

    public void updateVisitIdSchoolId(long localVisitId, long visitServerId, String schoolId) {

        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("syncstatus", 1);
            // The school ID is rewritten together with the sync flag, so later lookups by school
            // ID (rather than school code) find this visit.
            values.put("visitschoolid", schoolId);
            values.put("visitserverid", visitServerId);
            count = db.update("visits", values, "visitid = ?", new String[]{String.valueOf(localVisitId)});
        } catch (Exception e) {
            // update failures are ignored
        } finally {
            db.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating school Id: " + count);
        db.close(); // Closing database connection
    }

    public List<VisitData> getVisitsToUploadOnServerUsingSchoolId(String schoolId, String type) {

        List<VisitData> visitsList = new ArrayList<>();
        String selectQuery;
        // Only the exact text "schoolCode" filters by visitschoolcode. Any other value, including
        // a different case, filters by visitschoolid. A null type throws NullPointerException.
        if (type.equals("schoolCode")) {
            selectQuery = "SELECT  * FROM visits WHERE syncstatus = '0'" +
                    " AND visitschoolcode = ? ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM visits WHERE syncstatus = '0'" +
                    " AND visitschoolid = ? ORDER BY visitid";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        // schoolId is bound as a parameter, not concatenated. A null schoolId is bound as the text
        // "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Fetch VISITS having sync status is null");
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VisitData visit = new VisitData();
                // Indexes follow the visits column order, with visitid first and then the fields
                // in the order addVisit writes them. A schema change must keep these in step.
                visit.setVisitId(Integer.parseInt(cursor.getString(0)));
                visit.setProgramId(cursor.getString(1));
                visit.setProgramName(cursor.getString(2));
                visit.setSchoolId(cursor.getString(3));
                visit.setSchoolPrimaryKey(cursor.getLong(4));
                visit.setSchoolCode(cursor.getString(5));
                visit.setVisitCriteria(cursor.getString(6));
                visit.setVisitDate(cursor.getString(7));
                visit.setVisitDuration(cursor.getString(8));
                visit.setVisitCampDay(cursor.getString(9));
                visit.setVisitAttendance(cursor.getString(10));
                visit.setVisitVolunteer(cursor.getString(11));
                visit.setVisitGrouping(cursor.getString(12));
                visit.setVisitActivities(cursor.getString(13));
                visit.setVisitAppMaterial(cursor.getString(14));
                visit.setVisitEngaged(cursor.getString(15));
                visit.setVisitLatitude(cursor.getString(16));
                visit.setVisitLongitude(cursor.getString(17));
                visit.setVisitImage(cursor.getBlob(18));
                visit.setVisitComments(cursor.getString(19));
                visit.setCreatedDate(cursor.getString(20));
                // syncstatus and isvisitdeleted are read as integers, while the queries compare
                // them to the text '0' and '1'.
                visit.setSyncStatus(cursor.getInt(21));
                visit.setIsDeleted(cursor.getInt(22));
                visit.setVisitImgUrl(cursor.getString(23));
                visit.setVisiterName(cursor.getString(24));
                visit.setVisitServerId(cursor.getLong(25));

                visitsList.add(visit);
            } while (cursor.moveToNext());
        }
        // closing connection
        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Tests list to upload on server : " + visitsList.size());
        return visitsList;
    }


    public int getVisitsWithDeleteStatus(String schoolId, String type) {
        int visits;
        String selectQuery;
        if (type.equals("schoolCode")) {
            // Counts only visits flagged deleted with the text '1'. The type rule is the same as
            // in getVisitsToUploadOnServerUsingSchoolId.
            selectQuery = "SELECT  COUNT(*) FROM visits WHERE isvisitdeleted = '1'" +
                    " AND visitschoolcode = ?";
        } else {
            selectQuery = "SELECT  COUNT(*) FROM visits WHERE isvisitdeleted = '1'" +
                    " AND visitschoolid = ?";
        }

        Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + cursor);
        // COUNT(*) always returns one row, so getInt(0) is safe and gives 0 when no visit matches.
        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + selectQuery);
        visits = cursor.getInt(0);
        Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + visits);
        Log.d("DatabaseHandler", "Total Visits  : " + visits);
        cursor.close();
        db.close();
        return visits;
    }

    public int getVisitsNeededToSyncFromServerUsingSchoolId(String schoolId, String type) {
        int visits;
        String selectQuery;
        if (type.equals("schoolCode")) {
            // This counts the same rows that getVisitsToUploadOnServerUsingSchoolId returns for
            // the same arguments (unsynced visits), so it can be used to check for pending uploads
            // without loading them.
            selectQuery = "SELECT  COUNT(*) FROM visits WHERE syncstatus = '0'" +
                    " AND visitschoolcode = ?";
        } else {
            selectQuery = "SELECT  COUNT(*) FROM visits WHERE syncstatus = '0'" +
                    " AND visitschoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        cursor.moveToFirst();
        visits = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL Visits  : " + visits);
        cursor.close();
        db.close();
        return visits;
    }
}
