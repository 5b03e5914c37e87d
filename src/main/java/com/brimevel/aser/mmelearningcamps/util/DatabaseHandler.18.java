package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.BRGVisitData;
import com.brimevel.aser.mmelearningcamps.model.BalwadiVisitData;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens the database with getWritableDatabase, even for reads, and closes it before
 * returning.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * OPGC visit operations
     */

    // Method For check is opgc visit is already present or not
    public boolean isOPGCVisitAvailable(String schoolId, String passingKey, String visitDate) {
        String selectQuery;

        // Only the exact string "PrimaryKey" selects the schoolprimarykey column; any other value,
        // including the "schoolPrimaryKey" spelling the Balwadi methods expect, falls through to
        // schoolid. A null passingKey throws NullPointerException.
        if (passingKey.equals("PrimaryKey")) {
            selectQuery = "SELECT  visitid FROM opgc_visit WHERE schoolprimarykey = ? AND visitdate = ? AND "
                    + "isdeleted != '1'";
        } else {
            selectQuery = "SELECT  visitid FROM opgc_visit WHERE schoolid = ? AND visitdate = ? AND "
                    + "isdeleted != '1'";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,
                new String[]{String.valueOf(schoolId), String.valueOf(visitDate)});

        boolean isVisitPresent = false;
        // moveToFirst is true as soon as one row exists, so this only reports existence. Rows with
        // isdeleted '1' are excluded, so a soft-deleted visit on the same date does not count.
        if (cursor.moveToFirst()) {
            isVisitPresent = true;
        }
        return isVisitPresent;
    }

    /**
     * BRG Visit operations
     */
    public int deleteBRGVisit(BRGVisitData brgVisitData) {

        // Logging calls toString on the argument, so a null brgVisitData throws here before the
        // database is opened.
        Log.d("DatabaseHandler", "BRG Visit Data Before Deleting : " + brgVisitData.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting the visit row
        int visitsDeleted = db.delete("brgvisit", "visitid = ?",
                new String[] { String.valueOf(brgVisitData.getVisitId()) });
        db.close();
        return visitsDeleted;
    }

    /**
     * rowId is matched against the visitid column, not a server id.
     */
    public void updateBRGVisitStatusInDB(String brgVisitServerID, long rowId) {

        Log.i("DatabaseHandler", "Updating BRG Visit id : " + brgVisitServerID);
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isdeleted", brgVisitServerID);
        // updating isdeleted status of the visit
        int updatedRow = db.update("brgvisit", values, "visitid = ?",
                new String[]{String.valueOf(rowId)});
        // A count of 0 means no brgvisit row had visitid equal to rowId.
        Log.i("DatabaseHandler", "Rows Affected while updating BRG Visit delete status : " + updatedRow);
        db.close();
    }

    /**
     * visitid is written from the server data rather than left to the database. The result is the
     * new row id, or -1 if the insert fails.
     */
    public long addBRGVisitFromServer(BRGVisitData brgVisitData) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("visitid", brgVisitData.getVisitId());
        values.put("programid", brgVisitData.getProgramId());
        values.put("programname", brgVisitData.getProgramName());
        values.put("schoolid", brgVisitData.getSchoolId());
        values.put("schoolcode", brgVisitData.getSchoolCode());
        values.put("schoolprimarykey", brgVisitData.getSchoolPrimaryKey());
        values.put("visitnumber", brgVisitData.getVisitNumber());
        values.put("visitdate", brgVisitData.getVisitDate());
        values.put("visitduration", brgVisitData.getVisitDuration());
        values.put("noofgroupsvisited", brgVisitData.getNoOfGroupsVisited());
        values.put("noofguardianspresent", brgVisitData.getNoOfGuardiansPresent());
        values.put("noofstudentsingrpvisited", brgVisitData.getNoOfStudentsInGrpVisited());
        values.put("noofstudentspresent", brgVisitData.getNoOfStudentsPresent());
        values.put("isvolunteerpresent", brgVisitData.getIsVolunteerPresent());
        values.put("createddate", brgVisitData.getCreatedDate());
        values.put("syncstatus", brgVisitData.getSyncStatus());
        values.put("isdeleted", brgVisitData.getIsDeleted());
        values.put("visitserverid", brgVisitData.getVisitServerId());

        // Inserting Row
        long brgVisitId = db.insert("brgvisit", null, values);
        db.close(); // Closing database connection

        return brgVisitId;
    }

    /**
     * Balwadi Visit operations
     */
    // Add Balwadi Visit Data and return Row id
    public long addBalwadiVisit(BalwadiVisitData balwadiVisitData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("programid", balwadiVisitData.getProgramId());
        values.put("programname", balwadiVisitData.getProgramName());
        values.put("schoolid", balwadiVisitData.getSchoolId());
        values.put("schoolcode", balwadiVisitData.getSchoolCode());
        values.put("schoolprimarykey", balwadiVisitData.getSchoolPrimaryKey());
        values.put("visitdate", balwadiVisitData.getVisitDate());
        values.put("visitduration", balwadiVisitData.getVisitDuration());

        values.put("totalenrolment", balwadiVisitData.getTotalEnrolment());
        values.put("enrolledchildren", balwadiVisitData.getEnrolledChildren());
        values.put("nonenrolledchildren", balwadiVisitData.getNonEnrolledChildren());
        values.put("istlmused", balwadiVisitData.getIsTLMUsed());
        values.put("childrendivided", balwadiVisitData.getChildDivided());
        values.put("childrenengaged", balwadiVisitData.getChildEngaged());
        values.put("meetfamilymembers", balwadiVisitData.getMeetFamilyMembers());
        values.put("totalfamilymembers", balwadiVisitData.getTotalFamilyMembers());
        values.put("totalfamilymembersaware", balwadiVisitData.getTotalFamilyMembersAware());

        values.put("createddate", balwadiVisitData.getCreatedDate());
        values.put("syncstatus", balwadiVisitData.getSyncStatus());
        values.put("isdeleted", balwadiVisitData.getIsDeleted());
        values.put("visitserverid", balwadiVisitData.getVisitServerId());
        values.put("visitername", balwadiVisitData.getVisiterName());
        values.put("visitusertype", balwadiVisitData.getUserType());

        Log.d("DatabaseHandler", "Values : " + values.toString());

        // Inserting Row
        long balwadiVisitId = db.insert("balwadivisit", null, values);
        db.close(); // Closing database connection

        return balwadiVisitId;
    }

    // Add Balwadi Visit Data received from server and return Row id
    public long addBalwadiVisitFromServer(BalwadiVisitData balwadiVisitData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("visitid", balwadiVisitData.getVisitId());
        values.put("programid", balwadiVisitData.getProgramId());
        values.put("programname", balwadiVisitData.getProgramName());
        values.put("schoolid", balwadiVisitData.getSchoolId());
        values.put("schoolcode", balwadiVisitData.getSchoolCode());
        values.put("schoolprimarykey", balwadiVisitData.getSchoolPrimaryKey());
        values.put("visitdate", balwadiVisitData.getVisitDate());
        values.put("visitduration", balwadiVisitData.getVisitDuration());

        values.put("totalenrolment", balwadiVisitData.getTotalEnrolment());
        values.put("enrolledchildren", balwadiVisitData.getEnrolledChildren());
        values.put("nonenrolledchildren", balwadiVisitData.getNonEnrolledChildren());
        values.put("istlmused", balwadiVisitData.getIsTLMUsed());
        values.put("childrendivided", balwadiVisitData.getChildDivided());
        values.put("childrenengaged", balwadiVisitData.getChildEngaged());
        values.put("meetfamilymembers", balwadiVisitData.getMeetFamilyMembers());
        values.put("totalfamilymembers", balwadiVisitData.getTotalFamilyMembers());
        values.put("createddate", balwadiVisitData.getCreatedDate());

        values.put("syncstatus", balwadiVisitData.getSyncStatus());
        values.put("isdeleted", balwadiVisitData.getIsDeleted());
        values.put("visitserverid", balwadiVisitData.getVisitServerId());
        values.put("visitername", balwadiVisitData.getVisiterName());
        values.put("visitusertype", balwadiVisitData.getUserType());

        Log.d("DatabaseHandler", "TABLE_BALWADI_VISIT : " + values.toString());

        // Inserting Row
        long balwadiVisitId = db.insert("balwadivisit", null, values);
        db.close(); // Closing database connection

        return balwadiVisitId;
    }

    // Mark balwadi visit as synced and store its server id
    public void updateBalwadiVisitDetails(long rowId, long visitId) {
        SQLiteDatabase db = this.getWritableDatabase();

        int updatedRows = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("syncstatus", 1);
            values.put("visitserverid", visitId);

            // updating row
            updatedRows = db.update("balwadivisit", values, "visitid = ?",
                    new String[] { String.valueOf(rowId)});
        } catch (Exception e) {
        } finally {
            db.close();
        }
        // updatedRows stays 0 both when no row has this visitid and when the update throws.
        Log.i("DatabaseHandler", "Rows Affected  while updating Balwadi Visit: "
                + updatedRows);

        db.close();
    }

    // Getting Balwadi Visits Data which are not uploaded on server
    // for given School
    public List<BalwadiVisitData> getBalwadiVisitsToUploadOnServer(
            String PrimaryKey, String passingkey, String visitType) {
        // The list is empty, never null, when no visit matches.
        List<BalwadiVisitData> balwadiList = new ArrayList<>();
        String selectQuery = "";
        // passingkey must be exactly "schoolPrimaryKey" to match on schoolprimarykey; every other
        // value matches on schoolid. visitType "1" keeps visits whose visitusertype is not
        // 'BRG/CRL/PCC', and any other visitType keeps only those. A row with a null visitusertype
        // fails both = and != in SQL, so it is returned by neither branch.
        if (passingkey.equals("schoolPrimaryKey")) {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolprimarykey = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolprimarykey = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        } else {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolid = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolid = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }

        }

        SQLiteDatabase db = this.getWritableDatabase();
        // PrimaryKey is a String, so String.valueOf picks the Object overload and a null key is
        // bound as the text "null", matching only a stored "null" instead of throwing.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(PrimaryKey)});

        Log.d("DatabaseHandler", "Fetch Balvachan Visits having sync status is null");
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BalwadiVisitData balwadiVisitData = new BalwadiVisitData();
                // Columns are read by position from SELECT *, so indexes 0 to 22 must follow the
                // table's column order; adding a column anywhere but the end shifts every later
                // index. visitid is read as text and parsed, so a null or non-numeric visitid
                // throws NumberFormatException.
                balwadiVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                balwadiVisitData.setProgramId(cursor.getString(1));
                balwadiVisitData.setProgramName(cursor.getString(2));
                balwadiVisitData.setSchoolId(cursor.getString(3));
                balwadiVisitData.setSchoolCode(cursor.getString(4));
                // schoolprimarykey is read as a long, while the lookups bind it as text through
                // the query arguments.
                balwadiVisitData.setSchoolPrimaryKey(cursor.getLong(5));
                balwadiVisitData.setVisitDate(cursor.getString(6));
                balwadiVisitData.setVisitDuration(cursor.getString(7));

                balwadiVisitData.setTotalEnrolment(cursor.getString(8));
                balwadiVisitData.setEnrolledChildren(cursor.getString(9));
                balwadiVisitData.setNonEnrolledChildren(cursor.getString(10));
                balwadiVisitData.setIsTLMUsed(cursor.getInt(11));
                balwadiVisitData.setChildDivided(cursor.getInt(12));
                balwadiVisitData.setChildEngaged(cursor.getInt(13));
                balwadiVisitData.setMeetFamilyMembers(cursor.getInt(14));
                balwadiVisitData.setTotalFamilyMembers(cursor.getString(15));
                balwadiVisitData.setTotalFamilyMembersAware(cursor.getString(16));

                balwadiVisitData.setCreatedDate(cursor.getString(17));
                balwadiVisitData.setSyncStatus(cursor.getInt(18));
                balwadiVisitData.setIsDeleted(cursor.getInt(19));
                // visitserverid is read as an int, so a server id beyond the int range does not
                // round-trip through this object.
                balwadiVisitData.setVisitServerId(cursor.getInt(20));
                balwadiVisitData.setVisiterName(cursor.getString(21));
                balwadiVisitData.setUserType(cursor.getString(22));


                balwadiList.add(balwadiVisitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Balwadi Visit list to upload on server : " + balwadiList.size());
        return balwadiList;
    }

    // Getting Balwadi Visits Data which are not uploaded on server
    public List<BalwadiVisitData> getBalwadiVisits() {
        List<BalwadiVisitData> balwadiList = new ArrayList<BalwadiVisitData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM balwadivisit"
                + " WHERE syncstatus = '0' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BalwadiVisitData balwadiVisitData = new BalwadiVisitData();
                balwadiVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                balwadiVisitData.setProgramId(cursor.getString(1));
                balwadiVisitData.setProgramName(cursor.getString(2));
                balwadiVisitData.setSchoolId(cursor.getString(3));
                balwadiVisitData.setSchoolCode(cursor.getString(4));
                balwadiVisitData.setSchoolPrimaryKey(cursor.getLong(5));
                balwadiVisitData.setVisitDate(cursor.getString(6));
                balwadiVisitData.setVisitDuration(cursor.getString(7));

                balwadiVisitData.setTotalEnrolment(cursor.getString(8));
                balwadiVisitData.setEnrolledChildren(cursor.getString(9));
                balwadiVisitData.setNonEnrolledChildren(cursor.getString(10));
                balwadiVisitData.setIsTLMUsed(cursor.getInt(11));
                balwadiVisitData.setChildDivided(cursor.getInt(12));
                balwadiVisitData.setChildEngaged(cursor.getInt(13));
                balwadiVisitData.setMeetFamilyMembers(cursor.getInt(14));
                balwadiVisitData.setTotalFamilyMembers(cursor.getString(15));
                balwadiVisitData.setTotalFamilyMembersAware(cursor.getString(16));

                balwadiVisitData.setCreatedDate(cursor.getString(17));
                balwadiVisitData.setSyncStatus(cursor.getInt(18));
                balwadiVisitData.setIsDeleted(cursor.getInt(19));
                balwadiVisitData.setVisitServerId(cursor.getInt(20));
                balwadiVisitData.setVisiterName(cursor.getString(21));
                balwadiVisitData.setUserType(cursor.getString(22));
                // Adding visit to list
                balwadiList.add(balwadiVisitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Balwadi Visit list to upload on server : " + balwadiList.size());
        return balwadiList;
    }

    // Count Balwadi Visits whose delete status is one but which
    // were not yet deleted from server
    public int getBalwadiVisitsWithDeleteStatus(String PrimaryKey, String passingkey, String visitType) {
        String selectQuery = "";
        if (passingkey.equals("schoolPrimaryKey")) {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE " +
                        "isdeleted = '1'" + " AND schoolprimarykey = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE " +
                        "isdeleted = '1'" + " AND schoolprimarykey = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC'";
            }

        } else {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE " +
                        "isdeleted = '1'" + " AND schoolid = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE " +
                        "isdeleted = '1'" + " AND schoolid = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC'";
            }
        }

        Log.d("DatabaseHandler", "Inside getBalwadiVisitsWithDeleteStatus : " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getBalwadiVisitsWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(PrimaryKey)});
        Log.d("DatabaseHandler", "Inside getBalwadiVisitsWithDeleteStatus : " + cursor);
        // COUNT(*) always yields exactly one row, even when nothing matches, so moving to the
        // first row without checking is enough and count is 0 for no matches.
        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getBalwadiVisitsWithDeleteStatus : " + selectQuery);
        int count = cursor.getInt(0);

        Log.d("DatabaseHandler", "Inside getBalwadiVisitsWithDeleteStatus : " + count);
        Log.d("DatabaseHandler", "Total Balwadi Visits  : " + count);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Method to count the Balwadi Visits which are not uploaded on server
     *
     * @return number of Balwadi Visits not yet synced
     **/
    public int getBalwadiVisitsNeededToSyncFromServer(String PrimaryKey, String passingkey, String visitType) {
        String selectQuery = "";
        if (passingkey.equals("schoolPrimaryKey")) {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolprimarykey = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolprimarykey = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC'";
            }
        } else {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolid = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolid = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC'";
            }
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(PrimaryKey)});
        cursor.moveToFirst();

        // return row count
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL Tests  : " + count);
        cursor.close();
        db.close();

        return count;
    }

    // Getting All Balwadi Visits Data
    public List<BalwadiVisitData> getAllBalwadiVisits(String PrimaryKey, String passingkey, String visitType) {
        List<BalwadiVisitData> balwadiVisitList = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        if (passingkey.equals("schoolPrimaryKey")) {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE schoolprimarykey = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE schoolprimarykey = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        } else {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE schoolid = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE schoolid = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(PrimaryKey)});
        // getCount forces the query to run fully before the rows are read; it is used here only
        // for the log line.
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BalwadiVisitData balwadiVisitData = new BalwadiVisitData();
                balwadiVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                balwadiVisitData.setProgramId(cursor.getString(1));
                balwadiVisitData.setProgramName(cursor.getString(2));
                balwadiVisitData.setSchoolId(cursor.getString(3));
                balwadiVisitData.setSchoolCode(cursor.getString(4));
                balwadiVisitData.setSchoolPrimaryKey(cursor.getLong(5));
                balwadiVisitData.setVisitDate(cursor.getString(6));
                balwadiVisitData.setVisitDuration(cursor.getString(7));

                balwadiVisitData.setTotalEnrolment(cursor.getString(8));
                balwadiVisitData.setEnrolledChildren(cursor.getString(9));
                balwadiVisitData.setNonEnrolledChildren(cursor.getString(10));
                balwadiVisitData.setIsTLMUsed(cursor.getInt(11));
                balwadiVisitData.setChildDivided(cursor.getInt(12));
                balwadiVisitData.setChildEngaged(cursor.getInt(13));
                balwadiVisitData.setMeetFamilyMembers(cursor.getInt(14));
                balwadiVisitData.setTotalFamilyMembers(cursor.getString(15));
                balwadiVisitData.setTotalFamilyMembersAware(cursor.getString(16));

                balwadiVisitData.setCreatedDate(cursor.getString(17));
                balwadiVisitData.setSyncStatus(cursor.getInt(18));
                balwadiVisitData.setIsDeleted(cursor.getInt(19));
                balwadiVisitData.setVisitServerId(cursor.getInt(20));
                balwadiVisitData.setVisiterName(cursor.getString(21));
                balwadiVisitData.setUserType(cursor.getString(22));

                // Adding visit to list
                balwadiVisitList.add(balwadiVisitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // return visit list
        return balwadiVisitList;
    }

    // Getting All Balwadi Visits Data whose delete status was set not one
    public List<BalwadiVisitData> getAllBalwadiVisitsWithDeleteStatusSetNotOne(String PrimaryKey, String passingkey, String visitType) {
        List<BalwadiVisitData> balwadiVisitList = new ArrayList<>();
        // Select All Query
        String selectQuery = "";

        if (passingkey.equals("schoolPrimaryKey")) {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE isdeleted != '1' AND "
                        + "syncstatus = '1' AND schoolprimarykey"
                        + " = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE isdeleted != '1' AND "
                        + "syncstatus = '1' AND schoolprimarykey"
                        + " = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        } else {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE isdeleted != '1' AND "
                        + "syncstatus = '1' AND schoolid"
                        + " = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE isdeleted != '1' AND "
                        + "syncstatus = '1' AND schoolid"
                        + " = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(PrimaryKey)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BalwadiVisitData balwadiVisitData = new BalwadiVisitData();
                balwadiVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                balwadiVisitData.setProgramId(cursor.getString(1));
                balwadiVisitData.setProgramName(cursor.getString(2));
                balwadiVisitData.setSchoolId(cursor.getString(3));
                balwadiVisitData.setSchoolCode(cursor.getString(4));
                balwadiVisitData.setSchoolPrimaryKey(cursor.getLong(5));
                balwadiVisitData.setVisitDate(cursor.getString(6));
                balwadiVisitData.setVisitDuration(cursor.getString(7));

                balwadiVisitData.setTotalEnrolment(cursor.getString(8));
                balwadiVisitData.setEnrolledChildren(cursor.getString(9));
                balwadiVisitData.setNonEnrolledChildren(cursor.getString(10));
                balwadiVisitData.setIsTLMUsed(cursor.getInt(11));
                balwadiVisitData.setChildDivided(cursor.getInt(12));
                balwadiVisitData.setChildEngaged(cursor.getInt(13));
                balwadiVisitData.setMeetFamilyMembers(cursor.getInt(14));
                balwadiVisitData.setTotalFamilyMembers(cursor.getString(15));
                balwadiVisitData.setTotalFamilyMembersAware(cursor.getString(16));

                balwadiVisitData.setCreatedDate(cursor.getString(17));
                balwadiVisitData.setSyncStatus(cursor.getInt(18));
                balwadiVisitData.setIsDeleted(cursor.getInt(19));
                balwadiVisitData.setVisitServerId(cursor.getInt(20));
                balwadiVisitData.setVisiterName(cursor.getString(21));
                balwadiVisitData.setUserType(cursor.getString(22));

                // Adding visit to list
                balwadiVisitList.add(balwadiVisitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Balwadi visit list not deleted: "
                + balwadiVisitList.size());
        // return visit list
        return balwadiVisitList;
    }
}
