package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.Block;
import com.brimevel.aser.mmelearningcamps.model.District;
import com.brimevel.aser.mmelearningcamps.model.Donor;
import com.brimevel.aser.mmelearningcamps.model.ProgramBucket;
import com.brimevel.aser.mmelearningcamps.model.ProgramName;
import com.brimevel.aser.mmelearningcamps.model.State;
import com.brimevel.aser.mmelearningcamps.model.Subject;
import com.brimevel.aser.mmelearningcamps.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    public String getDayAndCompare(String dayAdded, String primarykey) {

        Log.d("DatabaseHandler", "Inside getDayAndCompare : " + dayAdded);
        Log.d("DatabaseHandler", "Inside getDayAndCompare primary key : " + primarykey);

        String dayAlreadyAdded = "";
        String selectQuery;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        selectQuery = "SELECT  * FROM campdays WHERE campday = ? AND schoolPrimaryKey = ?";

        Log.d("DatabaseHandler", "Inside getDayAndCompare SELECT QUERY : " + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dayAdded), String.valueOf(primarykey)});
        // The result of moveToFirst is not checked. On an empty cursor getString(0) throws
        // CursorIndexOutOfBoundsException, and that exception is the "not added yet" signal below.
        cursor.moveToFirst();
        try {
            dayAlreadyAdded = cursor.getString(0);
            Log.d("DatabaseHandler", "Day is already added : " + dayAlreadyAdded);
        } catch (CursorIndexOutOfBoundsException e) {
            Log.d("DatabaseHandler", "Inside day is not added already, add this day now");
        }
        // 4. close
        cursor.close();
        // Every method here opens and closes the database itself, so no handle is kept between
        // calls; the next getWritableDatabase reopens it.
        db.close();
        // An empty string means no campdays row matched. Otherwise this is the first column of the
        // first matching row.
        return dayAlreadyAdded;
    }

    /**
     * Same check as getDayAndCompare, but matched on schoolid instead of schoolPrimaryKey; an
     * empty string again means no match.
     */
    public String getDayAndCompareUsingSchoolId(String dayAdded, String schoolId) {

        Log.d("DatabaseHandler", "Inside getDayAndCompare : " + dayAdded);
        Log.d("DatabaseHandler", "Inside getDayAndCompare primary key : " + schoolId);

        String dayAlreadyAdded = "";
        String selectQuery;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        selectQuery = "SELECT  * FROM campdays WHERE campday = ? AND schoolid = ?";

        Log.d("DatabaseHandler", "Inside getDayAndCompare SELECT QUERY : " + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dayAdded), String.valueOf(schoolId)});
        cursor.moveToFirst();
        try {
            dayAlreadyAdded = cursor.getString(0);
            Log.d("DatabaseHandler", "Day is already added : " + dayAlreadyAdded);
        } catch (CursorIndexOutOfBoundsException e) {
            Log.d("DatabaseHandler", "Inside day is not added already, add this day now");
        }
        // 4. close
        cursor.close();
        db.close();
        return dayAlreadyAdded;
    }

    /** User Profile Functions **/
    public long addUserProfile(UserProfile userProfile) {

        Log.d("DatabaseHandler", "Inside addUserProfile : " + userProfile.getUserName());

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("userid", userProfile.getUserId());
        values.put("username", userProfile.getUserName());
        values.put("userage", userProfile.getUserAge());
        values.put("usergender", userProfile.getUserGender());
        values.put("userstate", userProfile.getUserState());
        values.put("userstateid", userProfile.getUserStateId());
        values.put("personneltype", userProfile.getPersonnelType());
        values.put("personneltypeid", userProfile.getPersonnelTypeID());
        values.put("usermobile", userProfile.getUserMobile());
        values.put("statecode", userProfile.getStateCode());
        values.put("profilepassword", userProfile.getProfilepassword());
        values.put("preferredlanguage", userProfile.getProfileLanguage());

        // 3. insert
        id = db.insert("userprofile", null, values);

        // 4. close
        db.close();

        // This is the row id from insert, or -1 when the insert fails. The other add methods
        // return ids the same way.
        return id;
    }

    // Getting User Profile
    public UserProfile getUserProfile() {

        UserProfile userProfile = null;

        // 1. build the query
        String query = "SELECT  * FROM userprofile";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. read the first row into a profile
        Cursor cursor = db.rawQuery(query, null);

        // Only the first row is read, and null is returned when the table is empty.
        if (cursor.moveToFirst()) {

            userProfile = new UserProfile();

            userProfile.setUserId(cursor.getString(0));
            userProfile.setUserName(cursor.getString(1));
            userProfile.setUserAge(cursor.getString(2));
            userProfile.setUserGender(cursor.getString(3));
            userProfile.setUserState(cursor.getString(4));
            userProfile.setUserStateId(cursor.getString(5));
            // Column index 6 is skipped, so that column is never read into the profile. The
            // indices follow the table's column order, so any schema change shifts them.
            userProfile.setPersonnelType(cursor.getString(7));
            userProfile.setUserMobile(cursor.getString(8));
            userProfile.setStateCode(cursor.getString(9));
            userProfile.setProfilepassword(cursor.getString(10));
            userProfile.setProfileLanguage(cursor.getString(11));
        }

        // 4. close
        cursor.close();
        db.close();

        return userProfile;
    }

    // Getting User Profile that is not yet synced
    public UserProfile getUserProfileForSync() {

        UserProfile userProfile = null;

        // 1. build the query
        String query = "SELECT  * FROM userprofile WHERE syncstatus = " + 0;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. read the first row into a profile
        Cursor cursor = db.rawQuery(query, null);

        // Only the first unsynced row is read. Null is returned when the table is empty or every
        // row has a non-zero syncstatus.
        if (cursor.moveToFirst()) {

            userProfile = new UserProfile();

            userProfile.setUserId(cursor.getString(0));
            userProfile.setUserName(cursor.getString(1));
            userProfile.setUserAge(cursor.getString(2));
            userProfile.setUserGender(cursor.getString(3));
            userProfile.setUserState(cursor.getString(4));
            userProfile.setUserStateId(cursor.getString(5));
            userProfile.setPersonnelType(cursor.getString(7));
            userProfile.setUserMobile(cursor.getString(8));
            userProfile.setStateCode(cursor.getString(9));
            userProfile.setProfilepassword(cursor.getString(10));
            userProfile.setProfileLanguage(cursor.getString(11));
        }

        // 4. close
        cursor.close();
        db.close();

        return userProfile;
    }

    /** State, District and Blocks **/
    public long addState(State state) {

        Log.d("DatabaseHandler", "Inside addState : " + state.getStateId());
        Log.d("DatabaseHandler", "Inside addState : " + state.getStateName());

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("stateid", state.getStateId());
        values.put("statename", state.getStateName());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // 3. insert
        id = db.insert("statetable", null, values);

        // 4. close
        db.close();

        return id;
    }

    public long addDistricts(District district) {

        Log.d("DatabaseHandler", "Inside addDistricts : " + district.getStateId());
        Log.d("DatabaseHandler", "Inside addDistricts : " + district.getDistrictId());
        Log.d("DatabaseHandler", "Inside addDistricts : " + district.getDistrictName());

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("stateid", district.getStateId());
        values.put("districtid", district.getDistrictId());
        values.put("districtname", district.getDistrictName());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // 3. insert
        id = db.insert("districttable", null, values);

        // 4. close
        db.close();

        return id;
    }

    public long addBlocks(Block block) {

        Log.d("DatabaseHandler", "Inside addBlock : " + block.getDistrictId());
        Log.d("DatabaseHandler", "Inside addBlock : " + block.getBlockId());
        Log.d("DatabaseHandler", "Inside addBlock : " + block.getBlockName());

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("districtid", block.getDistrictId());
        values.put("blockid", block.getBlockId());
        // block names are stored in the statename column of blocktable
        values.put("statename", block.getBlockName());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // 3. insert
        id = db.insert("blocktable", null, values);

        // 4. close
        db.close();

        return id;
    }

    /** Getting State and Districts and Blocks of specific state **/
    public List<String> getAllStates() {

        // 1. build the query
        List<String> states = new ArrayList<>();

        String query = "SELECT  * FROM statetable";
        SQLiteDatabase db = this.getWritableDatabase();
        // 3. go over each row and add it to list
        Cursor cursor = db.rawQuery(query, null);

        try {
            Log.i("DatabaseHandler", "Cursor count : " + cursor.getCount());
            // Move to first row
            if (cursor.getCount() > 0) {
                // Positioning before the first row lets the first moveToNext land on row 0 instead
                // of skipping it.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {

                    Log.i("DatabaseHandler", "Add States : " + cursor.getString(1));
                    // Column 1 is taken as the state name, by table column order.
                    states.add(cursor.getString(1));
                }
            }

        } catch (Exception e) {

            // Any read error is only printed, so callers get whatever was collected before it,
            // possibly an empty list.
            e.printStackTrace();

        } finally {
            cursor.close();
            db.close();
        }

        // return data
        Log.d("DatabaseHandler", "State list : " + states.size());
        return states;
    }

    public List<String> getDistrictsWithinState(String state_id) {

        Log.i("DatabaseHandler", "Inside getDistrictsWithinState()");
        // 1. build the query
        List<String> districts = new ArrayList<>();

        // Select All Query
        String query = "SELECT  * FROM districttable WHERE stateid = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // 3. go over each row and add it to list
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(state_id)});

        try {
            Log.i("DatabaseHandler", "Cursor count : " + cursor.getCount());
            // Move to first row
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {

                    Log.i("DatabaseHandler", "Add Districts : " + cursor.getString(2));
                    // Column 2 is read, so the list holds district names, not ids.
                    districts.add(cursor.getString(2));
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            cursor.close();
            db.close();
        }

        // 5. return data
        Log.d("DatabaseHandler", "District list for state : " + state_id + " : " + districts.size());
        return districts;
    }

    public String getStateIdFromName(String stateName) {

        Log.i("DatabaseHandler", "Inside getStateIdFromName : " + stateName);
        // 1. build the query
        String stateId = "1";

        // The name match ignores case, unlike getDistrictIdFromName. An unknown name returns the
        // default "1", so callers cannot tell a miss from state "1".
        String query = "SELECT  * FROM statetable WHERE statename = ? COLLATE NOCASE";
        SQLiteDatabase db = this.getReadableDatabase();
        // 3. run the query
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(stateName)});
        //Move to first row
        try {
            cursor.moveToFirst();
            // moveToFirst is unchecked, so when nothing matches this line throws and stateId keeps
            // its default.
            stateId = cursor.getString(cursor.getColumnIndex("stateid"));
        } catch (CursorIndexOutOfBoundsException e) {
            // no matching state, stateId stays "1"
        }
        // 5. return data
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "State id : " + stateId);
        return stateId;
    }

    public List<String> getBlocksWithInDistrict(String districtId) {

        Log.i("DatabaseHandler", "Inside getBlocksWithInDistrict having id : " + districtId);
        // 1. build the query
        List<String> blocks = new ArrayList<>();

        // Select All Query
        String query = "SELECT  * FROM blocktable WHERE districtid = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // 3. go over each row and add it to list
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(districtId)});

        try {
            Log.i("DatabaseHandler", "Cursor count : " + cursor.getCount());
            Log.i("DatabaseHandler", "Cursor count : " + cursor.toString());

            // Move to first row
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {

                    Log.i("DatabaseHandler", "Add Districts : " + cursor.getString(2));
                    // Column 2 of each matching blocktable row is collected.
                    blocks.add(cursor.getString(2));

                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            cursor.close();
            db.close();
        }

        // 5. return data
        Log.d("DatabaseHandler", "District list for state : " + districtId + " : " + blocks.size());
        return blocks;
    }

    public String getDistrictIdFromName(String districtName) {

        Log.i("DatabaseHandler", "Inside getDistrictIdFromName : " + districtName);
        // 1. build the query
        String districtId = "1";

        // This is an exact, case-sensitive match on the district name. A miss returns the default
        // "1", as in getStateIdFromName.
        String query = "SELECT  * FROM districttable WHERE districtname = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // 3. run the query
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(districtName)});
        //Move to first row
        try {
            cursor.moveToFirst();
            districtId = cursor.getString(cursor.getColumnIndex("districtid"));
        } catch (CursorIndexOutOfBoundsException e) {
            // no matching district, districtId stays "1"
        } finally {
            // 5. return data
            cursor.close();
            db.close();
        }
        Log.d("DatabaseHandler", "District id : " + districtId);
        return districtId;
    }

    public List<String> getAllBlocksOfSelectedState(String stateName) {

        Log.d("DatabaseHandler", "Inside getAllBlocksOfSelectedState for state : " + stateName);

        List<String> districtList;
        // An unknown state name resolves to "1", so the districts of state "1" are returned rather
        // than an empty list.
        String stateId = getStateIdFromName(stateName);
        districtList = getDistrictsWithinState(stateId);

        Log.d("DatabaseHandler", "Inside getAllBlocksOfSelectedState district list : " + districtList.toString());

        this.getReadableDatabase();
        for (int i = 0; i < districtList.size(); i++) {
            // The block lists from these calls are not kept; the method returns the district
            // names.
            getBlocksWithInDistrict(districtList.get(i));
        }

        // 5. return data
        return districtList;
    }

    /** Donors **/
    public long addDonor(Donor donor) {

        Log.d("DatabaseHandler", "Inside addDonor : " + donor);

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("donorid", donor.getDonorId());
        values.put("donorname", donor.getDonorName());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // 3. insert
        id = db.insert("donortable", null, values);

        // 4. close
        db.close();

        return id;
    }

    /** Buckets **/
    public long addBucket(ProgramBucket programBucket) {

        Log.d("DatabaseHandler", "Inside addBucket : " + programBucket);

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("bucketid", programBucket.getBucketId());
        values.put("bucketname", programBucket.getBucketName());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // 3. insert
        id = db.insert("buckettable", null, values);

        // 4. close
        db.close();

        return id;
    }

    /** Programs **/
    public long addProgram(ProgramName programName) {

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("programid", programName.getProgramId());
        values.put("programname", programName.getProgramName());
        values.put("alloted", programName.getProgramAlloted());
        values.put("group_ids", programName.getGroupIds());
        id = db.insert("programtable", null, values);

        db.close();
        return id;
    }

    /** Subjects **/
    public long addSubject(Subject subject) {

        Log.d("DatabaseHandler", "Inside addSubject : " + subject);

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("subjectid", subject.getSubjectId());
        values.put("subjectname", subject.getSubjectName());
        Log.d("DatabaseHandler", "Values : " + values.toString());

        // 3. insert
        id = db.insert("subjecttable", null, values);

        // 4. close
        db.close();

        return id;
    }

    /** Get All Program Bucket in list **/
    public List<String> getListOfProgramBucket() {

        Log.i("DatabaseHandler", "Inside getListOfProgramBucket");
        // 1. build the query
        List<String> buckets = new ArrayList<>();

        // Select All Query
        String query = "SELECT  * FROM buckettable";
        SQLiteDatabase db = this.getReadableDatabase();
        // 3. go over each row and add it to list
        Cursor cursor = db.rawQuery(query, null);

        try {
            Log.i("DatabaseHandler", "Cursor count : " + cursor.getCount());
            // Move to first row
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {

                    Log.i("DatabaseHandler", "Add Buckets : " + cursor.getString(1));
                    buckets.add(cursor.getString(1));
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            cursor.close();
            db.close();

        }

        // 5. return data
        Log.d("DatabaseHandler", "Bucket list : " + buckets.size());
        return buckets;
    }

    /** Get All Program Name in list **/
    public List<String> getListOfProgramName() {
        Log.i("DatabaseHandler", "Inside getListOfProgramName");
        List<String> programs = new ArrayList<>();

        String query = "SELECT  * FROM programtable";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    Log.i("DatabaseHandler", "Add Program : " + cursor.getString(1));
                    programs.add(cursor.getString(1));
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            cursor.close();
            db.close();
        }
        Log.d("DatabaseHandler", "ProgramName list : " + programs.toString());
        return programs;
    }

    /** Get All Donor in list **/
    public List<String> getListOfDonor() {

        Log.i("DatabaseHandler", "Inside getListOfDonor");
        // 1. build the query
        List<String> donors = new ArrayList<>();

        // Select All Query
        String query = "SELECT  * FROM donortable";
        SQLiteDatabase db = this.getReadableDatabase();
        // 3. go over each row and add it to list
        Cursor cursor = db.rawQuery(query, null);

        try {
            Log.i("DatabaseHandler", "Cursor count : " + cursor.getCount());
            // Move to first row
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {

                    Log.i("DatabaseHandler", "Add Buckets : " + cursor.getString(1));
                    donors.add(cursor.getString(1));
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            cursor.close();
            db.close();
        }

        // 5. return data
        Log.d("DatabaseHandler", "Donor list : " + donors.size());
        return donors;
    }

    /** Get All Subject in list **/
    public List<String> getListOfSubject() {

        Log.i("DatabaseHandler", "Inside getListOfSubject");
        // 1. build the query
        List<String> subjects = new ArrayList<>();

        // Select All Query
        String query = "SELECT  * FROM subjecttable";
        SQLiteDatabase db = this.getReadableDatabase();
        // 3. go over each row and add it to list
        Cursor cursor = db.rawQuery(query, null);

        try {
            Log.i("DatabaseHandler", "Cursor count : " + cursor.getCount());
            // Move to first row
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {

                    Log.i("DatabaseHandler", "Add Subjects : " + cursor.getString(1));
                    subjects.add(cursor.getString(1));
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            cursor.close();
            db.close();
        }

        // 5. return data
        Log.d("DatabaseHandler", "Subjects list : " + subjects.size());
        return subjects;
    }

    /**
     * Get all programs whose alloted value equals the given one.
     *
     * @param alloted alloted value to match
     * @return list of the matching programs
     */
    public ArrayList<ProgramName> getPrograms(int alloted) {
        ArrayList<ProgramName> programNames = new ArrayList<>();
        // alloted is an int, so the concatenation adds only digits and possibly a minus sign to
        // the SQL.
        String query = "SELECT * FROM programtable WHERE alloted=" + alloted;
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("programid"));
            String name = cursor.getString(cursor.getColumnIndex("programname"));
            ProgramName programName = new ProgramName(id, name);
            programNames.add(programName);
        }
        cursor.close();
        db.close();
        return programNames;
    }

    public ArrayList<ProgramName> getPrograms(int alloted, String programPart) {
        ArrayList<ProgramName> programNames = new ArrayList<>();
        String query = "SELECT * FROM programtable WHERE alloted=" + alloted + " AND programname LIKE ? ORDER BY programname ASC";
        SQLiteDatabase db = getReadableDatabase();

        // This is a prefix match: "Ma" binds "Ma%". SQLite's LIKE ignores ASCII case by default,
        // and any % or _ inside programPart also acts as a wildcard.
        Cursor cursor = db.rawQuery(query, new String[]{programPart + "%"});
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("programid"));
            String name = cursor.getString(cursor.getColumnIndex("programname"));
            ProgramName programName = new ProgramName(id, name);
            programNames.add(programName);
        }
        cursor.close();
        db.close();
        return programNames;
    }

    public String getGroupIds(String programId) {
        SQLiteDatabase db = getReadableDatabase();
        // "0" is returned when no program has this id.
        String groupIds = "0";
        String query = "SELECT group_ids FROM programtable WHERE programid = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(programId)});
        if (cursor.moveToFirst()) {
            groupIds = cursor.getString(cursor.getColumnIndex("group_ids"));
        }
        cursor.close();
        db.close();
        return groupIds;
    }

    public ArrayList<ProgramName> getPrograms() {
        ArrayList<ProgramName> programNames = new ArrayList<>();
        String query = "SELECT * FROM programtable ORDER BY programname ASC";
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("programid"));
            String name = cursor.getString(cursor.getColumnIndex("programname"));
            ProgramName programName = new ProgramName(id, name);
            programNames.add(programName);
        }
        cursor.close();
        db.close();
        return programNames;
    }

    /**
     * The bind order below puts the date first, ahead of the unit id, unlike the parameter order.
     */
    public long getVisitId(String unitId, String visitDate, String programId, String typeOfData) {
        String selectVisitIdQuery = "SELECT id FROM visit WHERE "
                + "visit_date = ? AND "
                + "unit_id = ? AND "
                + "program_id = ? AND "
                + "type_of_data = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectVisitIdQuery, new String[]{String.valueOf(visitDate),
                String.valueOf(unitId), String.valueOf(programId), String.valueOf(typeOfData)});
        // -1 marks no matching visit. The id is read with getInt, so a value outside the int range
        // would be truncated before widening to long.
        long visitId = -1;
        if (cursor.moveToFirst()) {
            visitId = cursor.getInt(0);
        }
        cursor.close();
        return visitId;
    }

    public String getVisitId(String unitId, String programId, String typeOfData) {
        String selectVisitIdQuery = "SELECT id FROM visit WHERE "
                + "unit_id = ? AND "
                + "program_id = ? AND "
                + "type_of_data = ?";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectVisitIdQuery, new String[]{String.valueOf(unitId),
                String.valueOf(programId), String.valueOf(typeOfData)});
        // An empty string marks no match. With several matches the first returned row wins, and
        // SQLite promises no order without ORDER BY.
        String visitId = "";
        if (cursor.moveToFirst()) {
            visitId = cursor.getString(0);
        }
        cursor.close();
        return visitId;
    }

    /**
     * Checks whether a visit row joined with a visit_data row exists for the given unit, date,
     * program, type of data, visit param id and visit param value id.
     * <p/>
     * true -> no such data, the new data can be added
     * false -> data is already available
     *
     * @param unitId
     * @param visitDate
     * @param typeOfData
     * @param programId
     * @param visitParamId
     * @param visitParamValId
     * @return
     */
    public boolean checkVisitDataExist(String unitId, String visitDate, String typeOfData,
                                       String programId, String visitParamId, String visitParamValId) {
        // The join returns one row per visit_data row linked to a matching visit; only whether any
        // row exists is used.
        String selectDataQuery = "SELECT v.id FROM visit v, visit_data vd WHERE v.id = vd.visit_id AND "
                + "v.visit_date = ? AND "
                + "v.unit_id = ? AND "
                + "v.program_id = ? AND "
                + "v.type_of_data = ? AND "
                + "vd.visit_param_id = ? AND "
                + "vd.visit_param_val_id = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // The bind order follows the query (date, unit, program, type of data, param id, value
        // id), not the order of the method parameters.
        Cursor cursor = db.rawQuery(selectDataQuery, new String[]{String.valueOf(visitDate),
                String.valueOf(unitId), String.valueOf(programId), String.valueOf(typeOfData),
                String.valueOf(visitParamId), String.valueOf(visitParamValId)});
        // True means no matching row, which callers read as the data not being present yet.
        boolean noData = !cursor.moveToFirst();
        cursor.close();
        db.close();
        return noData;
    }

    /**
     * Counts the visit_data rows for the given unit, date, program, type of data and visit param id
     * whose value id is in the given comma separated list.
     * Returns true when there is no result row or the count is at most 3.
     *
     * @param unitId
     * @param visitDate
     * @param typeOfData
     * @param programId
     * @param visitParamId
     * @param visitParamValId
     * @return
     */
    public boolean getVisitDataExist(String unitId, String visitDate, String typeOfData,
                                     String programId, String visitParamId, String visitParamValId) {
        // Arguments go in the order of the placeholders in the query below: date, unit, program,
        // param id, type of data, then the value ids. This differs from the parameter order and
        // from checkVisitDataExist, so reordering either side changes which column each value is
        // compared with.
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(visitDate));
        args.add(String.valueOf(unitId));
        args.add(String.valueOf(programId));
        args.add(String.valueOf(visitParamId));
        args.add(String.valueOf(typeOfData));
        StringBuilder placeholders = new StringBuilder();
        // Each comma-separated value id gets its own placeholder and a trimmed argument. For
        // example, "4, 7,9" builds "?,?,?" bound to "4", "7" and "9". An empty string still yields
        // one placeholder bound to "", and a null id becomes the literal text "null".
        String[] valIds = String.valueOf(visitParamValId).split(",");
        for (int i = 0; i < valIds.length; i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            args.add(valIds[i].trim());
        }
        // The IN list holds only placeholders, so the value ids are bound as arguments rather than
        // written into the SQL.
        String selectDataQuery = "SELECT " + "COUNT(v.id) FROM visit v, visit_data vd WHERE v.id = vd.visit_id AND "
                + "v.visit_date = ? AND "
                + "v.unit_id = ? AND "
                + "v.program_id = ? AND "
                + "vd.visit_param_id = ? AND "
                + "v.type_of_data = ? AND "
                + "vd.visit_param_val_id IN (" + placeholders + ")";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectDataQuery, args.toArray(new String[0]));
        // COUNT always returns exactly one row, so the result depends on the count alone. A count
        // of 3 gives true and a count of 4 gives false. The moveToFirst check only matters for an
        // empty cursor.
        boolean hasData = !cursor.moveToFirst() || cursor.getInt(0) <= 3;
        cursor.close();
        db.close();
        return hasData;
    }

    /**
     * Update the alloted value of the program with the given id.
     *
     * @param alloted
     * @param programId
     */
    public void updateProgram(int alloted, String programId) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // Every row with this programid is updated; an unknown id changes nothing and raises no
        // error.
        ContentValues values = new ContentValues();
        values.put("alloted", alloted);

        // 3. updating row
        db.update("programtable", values, "programid = ?",
                new String[]{String.valueOf(programId)});
        db.close();
    }
}
