package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.brimevel.aser.mmelearningcamps.model.CheckVerifyModal;
import com.brimevel.aser.mmelearningcamps.model.DOLanguage;
import com.brimevel.aser.mmelearningcamps.model.ParameterModal;
import com.brimevel.aser.mmelearningcamps.model.VerificationTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helper over the verification_test, verification_child_list, verification_data, languages and
 * visit tables. Most methods open their own connection and close it before returning.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * CHECK IF VERIFICATION ALREADY CONDUCTED FOR THIS CYCLE
     **/
    public boolean checkForAssessmentCycle(String unit_id, String assessment_cycle, String user_type, String applicable_group_id) {
        boolean isExistInCycle = false;
        String selectQuery = "SELECT id FROM 'verification_test' WHERE assessment_cycle = ? and unit_id = ? and active = 1 and applicable_group_id = ? and type_of_data = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // Arguments bind in placeholder order, so user_type is compared against the type_of_data
        // column.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(assessment_cycle), String.valueOf(unit_id), String.valueOf(applicable_group_id), String.valueOf(user_type)});
        // Any matching row makes the result true. No row leaves it false.
        while (cursor.moveToNext()) {
            isExistInCycle = true;
        }
        cursor.close();
        db.close();
        return isExistInCycle;
    }

    /**
     * INSERT VERIFICATION DATA
     **/
    public long insertVerificationData(VerificationTest test) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Left blank on local save; updateLocalVerificationTestID writes the id returned by a
        // successful sync.
        values.put("verification_id", "");
        values.put("unit_id", test.getUnit_id());
        values.put("program_id", test.getProgram_id());
        values.put("state_id", test.getState_id());
        values.put("block_id", test.getBlock_id());
        values.put("district_id", test.getDistrict_id());
        values.put("assessment_date", test.getAssessment_date());
        values.put("verification_date", test.getVerification_date());
        values.put("assessment_cycle", test.getAssessment_cycle());
        values.put("total_tested", test.getTotal_tested());
        values.put("total_verified", test.getTotal_verified());
        values.put("applicable_group_id", test.getGroup_id());
        values.put("reason_id", test.getReason_id());
        values.put("is_failed", test.getIs_failed());
        values.put("type_of_data", test.getType_of_data());
        values.put("local_created_at", test.getCreated_at());
        values.put("local_modified_at", test.getModified_at());
        // active = 1 with sync = 0 is what getVerificationTestForSync selects on.
        values.put("active", 1);
        values.put("sync", 0);
        // INSERT VERIFICATION TEST DATA
        long verification_local_id = db.insert("verification_test", null, values);

        // INSERT VERIFICATION CHILDREN DATA
        ArrayList<CheckVerifyModal> parameterModalData = test.getParameterData();
        // The method returns the id of the last verification_data row inserted. This stays 0 when
        // no child has parameters and is -1 if that last insert failed.
        long parameter_local_id = 0;
        for (int i = 0; i < parameterModalData.size(); i++) {

            CheckVerifyModal c_value = parameterModalData.get(i);
            ContentValues child_values = new ContentValues();
            // Created once per child and reused for every parameter. Every key is put again on
            // each pass, so no value from the previous parameter remains.
            ContentValues dataValues = new ContentValues();
            //  CHECK IN LOCAL DB FOR CHILD AND INSERT NEW RECORD
            long child_local_id = checkForVerificationChild(test.getUnit_id(), c_value.getChild_code(), db);
            if (child_local_id == -1) {
                child_values.put("unit_id", test.getUnit_id());
                child_values.put("child_id", c_value.getChild_id());
                child_values.put("child_code", c_value.getChild_code());
                child_values.put("applicable_group_id", c_value.getGroup_id());
                child_values.put("local_created_at", test.getCreated_at());
                child_values.put("local_modified_at", test.getCreated_at());
                child_values.put("active", 1);
                child_values.put("sync", 0);
                child_local_id = db.insert("verification_child_list", null, child_values);
            }
            // INSERT PARAMETERS VALUES OF CHILD FOR TEACHERS AND VOLUNTEERS
            for (int j = 0; j < c_value.getParameterModals().size(); j++) {
                ParameterModal parameterModal = (ParameterModal) c_value.getParameterModals().get(j);
                // The id of the header row just inserted, shared by every parameter row of this
                // test.
                dataValues.put("verification_test_id", verification_local_id);
                // child_id here holds the local id of the verification_child_list row, not that
                // table's child_id column. It is -1 if the child insert above failed.
                dataValues.put("child_id", child_local_id);
                dataValues.put("user_type", parameterModal.getUser_type());
                dataValues.put("parameter_id", parameterModal.getParameter_id());
                dataValues.put("local_created_at", test.getCreated_at());
                dataValues.put("local_modified_at", test.getCreated_at());
                dataValues.put("active", 1);
                dataValues.put("sync", 0);
                parameter_local_id = db.insert("verification_data", null, dataValues);
            }
        }
        db.close();
        return parameter_local_id;
    }

    /**
     * Returns the id of an active row for this unit and child_code, or -1 when none exists. If
     * several match, the last one read wins. The caller owns db, so it is not closed here.
     */
    public long checkForVerificationChild(String unit_id, String child_code, SQLiteDatabase db) {
        String selectChildQuery = "SELECT id FROM 'verification_child_list' WHERE child_code = ? and unit_id = ? and active = 1";
        Cursor cursorChild = db.rawQuery(selectChildQuery, new String[]{String.valueOf(child_code), String.valueOf(unit_id)});
        long localChildId = -1;
        while (cursorChild.moveToNext()) {
            localChildId = cursorChild.getInt(0);
        }
        cursorChild.close();
        return localChildId;
    }

    /***  REMOVE VERIFICATION OR INACTIVE WHICH ONE TO SELECTED*/
    public long removeVerification(String id, int method) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (method == 1) {
            ContentValues values = new ContentValues();
            values.put("active", 0);
            values.put("sync", 0);
            // The data rows are updated before their header, one id at a time.
            Cursor cursor_assessment = db.rawQuery("SELECT * FROM verification_data WHERE verification_test_id=?", new String[]{String.valueOf(id)});
            while (cursor_assessment.moveToNext()) {
                String local_verification_data_id = cursor_assessment.getString(cursor_assessment.getColumnIndex("id"));
                db.update("verification_data", values, "id=?", new String[]{String.valueOf(local_verification_data_id)});
            }
            cursor_assessment.close();
            db.update("verification_test", values, "id=?", new String[]{String.valueOf(id)});
            db.close();
        } else {
            // The data rows are deleted before the header row they point to.
            Cursor deleteCursor = db.rawQuery("SELECT * FROM verification_data WHERE verification_test_id=?", new String[]{String.valueOf(id)});
            while (deleteCursor.moveToNext()) {
                String id_to_delete = deleteCursor.getString(deleteCursor.getColumnIndex("id"));
                db.execSQL("DELETE FROM verification_data WHERE id=?", new Object[]{String.valueOf(id_to_delete)});
            }
            deleteCursor.close();
            db.execSQL("DELETE FROM verification_test WHERE id=?", new Object[]{String.valueOf(id)});
            db.close();
        }
        return 438L;
    }

    /**
     *  FETCH VERIFICATION DATA BY TYPE OF DATA AND UNIT_ID
     **/
    public ArrayList<VerificationTest> getVerificationData(String unit_id, String program_id, String type_of_data) {
        ArrayList<VerificationTest> verificationTests = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM 'verification_test' WHERE active =1 and unit_id = " + unit_id + " and program_id = " + program_id + " and type_of_data = ?;";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(type_of_data)});
        while (cursor.moveToNext()) {
            String local_id, assessment_date, verification_date, assessment_cycle, total_tested, total_verified, applicable_group_id, sync, is_failed;
            local_id = cursor.getString(cursor.getColumnIndex("id"));
            assessment_date = cursor.getString(cursor.getColumnIndex("assessment_date"));
            verification_date = cursor.getString(cursor.getColumnIndex("verification_date"));
            assessment_cycle = cursor.getString(cursor.getColumnIndex("assessment_cycle"));
            total_tested = cursor.getString(cursor.getColumnIndex("total_tested"));
            total_verified = cursor.getString(cursor.getColumnIndex("total_verified"));
            applicable_group_id = cursor.getString(cursor.getColumnIndex("applicable_group_id"));
            sync = cursor.getString(cursor.getColumnIndex("sync"));
            is_failed = cursor.getString(cursor.getColumnIndex("is_failed"));
            // This nine-argument constructor takes assessment_cycle before the two dates, while
            // the twenty-argument one in getVerificationTestForSync takes it after them.
            VerificationTest test = new VerificationTest(local_id, assessment_cycle, assessment_date, verification_date, total_tested, total_verified, applicable_group_id, is_failed, sync);
            verificationTests.add(test);
        }
        cursor.close();
        db.close();
        return verificationTests;
    }

    public String getAssessmentCycleByUnitId(String unit_id) {
        String status_assessment_cycle;
        SQLiteDatabase db = this.getReadableDatabase();
        // Considers only type_of_data = 2 rows, including inactive ones, and takes the newest by
        // local id.
        String selectQuery = "SELECT assessment_cycle FROM verification_test WHERE unit_id=? AND type_of_data=2 ORDER BY id DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id)});
        if (cursor.moveToFirst()) {
            String assessment_cycle = cursor.getString(cursor.getColumnIndex("assessment_cycle"));
            // Cycle 1, 2 and 3 become BL, ML and EL. Any other value is returned unchanged, and no
            // matching row gives "N/A". equals is called on the column value, so that column must
            // not be NULL.
            if (assessment_cycle.equals("3"))
                status_assessment_cycle = "EL";
            else if (assessment_cycle.equals("2"))
                status_assessment_cycle = "ML";
            else if (assessment_cycle.equals("1"))
                status_assessment_cycle = "BL";
            else
                status_assessment_cycle = assessment_cycle;

        } else {
            status_assessment_cycle = "N/A";
        }
        cursor.close();
        db.close();
        return status_assessment_cycle;
    }

    /**
     * METHODS TO COME TO SYNC
     **/

    // 1. FETCH DATA FROM VERIFICATION TEST TABLE ON THE BASIS OF SYNC = 0
    public ArrayList<VerificationTest> getVerificationTestForSync() {
        ArrayList<VerificationTest> verificationTests = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Step 1 of the upload picks only headers that are active and not yet synced. Children and
        // parameters are then fetched per header.
        String selectQuery = "SELECT * FROM 'verification_test' WHERE active = 1 and sync = 0;";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            String local_id, verification_id, unit_id, assessment_date, verification_date, assessment_cycle, total_tested, total_verified, applicable_group_id, sync, is_failed, district_Id, block_Id, reason_id, state_Id, type_of_data, program_id, local_created_at, local_modified_at, active;
            local_id = cursor.getString(cursor.getColumnIndex("id"));
            verification_id = cursor.getString(cursor.getColumnIndex("verification_id"));
            unit_id = cursor.getString(cursor.getColumnIndex("unit_id"));
            program_id = cursor.getString(cursor.getColumnIndex("program_id"));
            state_Id = cursor.getString(cursor.getColumnIndex("state_id"));
            district_Id = cursor.getString(cursor.getColumnIndex("district_id"));
            block_Id = cursor.getString(cursor.getColumnIndex("block_id"));
            assessment_date = cursor.getString(cursor.getColumnIndex("assessment_date"));
            verification_date = cursor.getString(cursor.getColumnIndex("verification_date"));
            assessment_cycle = cursor.getString(cursor.getColumnIndex("assessment_cycle"));
            total_tested = cursor.getString(cursor.getColumnIndex("total_tested"));
            total_verified = cursor.getString(cursor.getColumnIndex("total_verified"));
            is_failed = cursor.getString(cursor.getColumnIndex("is_failed"));
            type_of_data = cursor.getString(cursor.getColumnIndex("type_of_data"));
            reason_id = cursor.getString(cursor.getColumnIndex("reason_id"));
            applicable_group_id = cursor.getString(cursor.getColumnIndex("applicable_group_id"));
            local_created_at = cursor.getString(cursor.getColumnIndex("local_created_at"));
            local_modified_at = cursor.getString(cursor.getColumnIndex("local_modified_at"));
            active = cursor.getString(cursor.getColumnIndex("active"));
            sync = cursor.getString(cursor.getColumnIndex("sync"));

            VerificationTest test = new VerificationTest(local_id, assessment_date, verification_date, assessment_cycle, total_tested, total_verified, unit_id, state_Id, district_Id, block_Id, program_id, verification_id, is_failed, type_of_data, reason_id, applicable_group_id, local_created_at, local_modified_at, active, sync);
            verificationTests.add(test);
        }
        cursor.close();
        db.close();
        return verificationTests;
    }

    // FETCH VERIFICATION CHILDREN
    public ArrayList<CheckVerifyModal> getVerificationChildForSync(String verification_test_id) {
        ArrayList<CheckVerifyModal> childList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Lists each child that has at least one active unsynced parameter row in this test. IN
        // yields each child once, however many parameters it has.
        String selectQuery = "SELECT * FROM 'verification_child_list' where id in " +
                "(SELECT child_id from verification_data WHERE verification_test_id = ? and sync = 0 and active = 1);";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(verification_test_id)});
        while (cursor.moveToNext()) {
            String local_id, _child_id, _child_code, applicable_group_id, local_created_at, local_modified_at, active, sync;
            local_id = cursor.getString(cursor.getColumnIndex("id"));
            _child_id = cursor.getString(cursor.getColumnIndex("child_id"));
            _child_code = cursor.getString(cursor.getColumnIndex("child_code"));
            applicable_group_id = cursor.getString(cursor.getColumnIndex("applicable_group_id"));
            local_created_at = cursor.getString(cursor.getColumnIndex("local_created_at"));
            local_modified_at = cursor.getString(cursor.getColumnIndex("local_modified_at"));
            active = cursor.getString(cursor.getColumnIndex("active"));
            sync = cursor.getString(cursor.getColumnIndex("sync"));
            CheckVerifyModal modal = new CheckVerifyModal(local_id, verification_test_id, applicable_group_id, local_created_at, local_modified_at, _child_id, _child_code, active, sync);
            childList.add(modal);
        }
        cursor.close();
        db.close();
        return childList;

    }

    // FETCH VERIFICATION DATA FOR EACH CHILD
    public ArrayList<ParameterModal> getVerificationParameterForSync(String verification_test_id, String local_child_id) {
        ArrayList<ParameterModal> parameterModals = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Step 3 returns the unsynced active parameter rows of one child within one test, keyed by
        // local ids.
        String selectQuery = "SELECT * FROM verification_data WHERE verification_test_id = ? and child_id = ? and active =1 and sync = 0";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(verification_test_id), String.valueOf(local_child_id)});
        while (cursor.moveToNext()) {
            String id, user_type, parameter_id, local_created_at, local_modified_at, active, sync;
            id = cursor.getString(cursor.getColumnIndex("id"));
            user_type = cursor.getString(cursor.getColumnIndex("user_type"));
            parameter_id = cursor.getString(cursor.getColumnIndex("parameter_id"));
            local_created_at = cursor.getString(cursor.getColumnIndex("local_created_at"));
            local_modified_at = cursor.getString(cursor.getColumnIndex("local_modified_at"));
            active = cursor.getString(cursor.getColumnIndex("active"));
            sync = cursor.getString(cursor.getColumnIndex("sync"));

            ParameterModal parameterModal = new ParameterModal(id, verification_test_id, local_child_id, user_type, parameter_id, local_created_at, local_modified_at, active, sync);
            parameterModals.add(parameterModal);
        }
        cursor.close();
        db.close();
        return parameterModals;
    }

    public ArrayList<CheckVerifyModal> getVerificationReport(String verification_test_id) {
        ArrayList<CheckVerifyModal> parameterModals = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Pivots verification_data into one row per child_id. MAX keeps the highest parameter_id
        // in each range per user_type: 1 feeds the t_ columns and 2 the v_ columns, and the result
        // is NULL when a child has no row in that range. For example, teacher rows 3 and 5 plus a
        // volunteer row 9 give t_reading 5, v_reading NULL, t_math NULL, v_math 9. Rows with
        // active = 0 are counted too.
        String selectQuery = "SELECT child_id, " +
                "MAX(CASE when user_type = 1 and parameter_id in (2,3,4,5,6) THEN parameter_id END) as t_reading," +
                "MAX(CASE when user_type = 2 and parameter_id in (2,3,4,5,6) THEN parameter_id END) as v_reading," +
                "MAX(CASE when user_type = 1 and parameter_id in (8,9,10,11,12,13) THEN parameter_id END) as t_math," +
                "MAX(CASE when user_type = 2 and parameter_id in (8,9,10,11,12,13) THEN parameter_id END) as v_math " +
                "FROM 'verification_data'" +
                "WHERE verification_test_id = ? " +
                "GROUP BY child_id";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(verification_test_id)});
        while (cursor.moveToNext()) {
            String child_id, vReading, tReading, vMath, tMath;
            child_id = cursor.getString(cursor.getColumnIndex("child_id"));
            tReading = cursor.getString(cursor.getColumnIndex("t_reading"));
            vReading = cursor.getString(cursor.getColumnIndex("v_reading"));
            tMath = cursor.getString(cursor.getColumnIndex("t_math"));
            vMath = cursor.getString(cursor.getColumnIndex("v_math"));
            // This constructor takes the volunteer values before the teacher values, unlike the
            // column order of the query.
            CheckVerifyModal parameterModal = new CheckVerifyModal(vReading, vMath, tReading, tMath, verification_test_id, child_id);
            parameterModals.add(parameterModal);
        }
        cursor.close();
        db.close();
        return parameterModals;
    }

    /**
     * ON SUCCESSFUL SYNC
     **/
    // 1. UPDATE LOCAL VERIFICATION TEST SYNC STATUS
    public long updateLocalVerificationTestID(String local_id, String verification_id) {
        long status = 0;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        values.put("verification_id", verification_id);
        values.put("sync", 1);
        // Returns the number of rows changed, which is 0 when no row has this local id.
        status = db.update("verification_test", values, "id=?", new String[]{String.valueOf(local_id)});
        db.close();
        return status;
    }

    // 2. UPDATE LOCAL VERIFICATION CHILD SYNC AND SET CHILD_ID
    public long updateVerificationChildData(String local_child_list_id, String cha_child_id) {
        long status = 0;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        values.put("sync", 1);
        // Replaces child_id with the id from the server. verification_data keeps pointing at this
        // row through its local id, which does not change.
        values.put("child_id", cha_child_id);
        status = db.update("verification_child_list", values, "id=?", new String[]{String.valueOf(local_child_list_id)});
        db.close();
        return status;
    }

    // 3. UPDATE VERIFICATION DATA TABLE
    public long updateVerificationData(String local_test_id) {
        long status = 0;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        values.put("sync", 1);
        // Marks every row of the test as synced, inactive ones included.
        status = db.update("verification_data", values, "verification_test_id=?", new String[]{String.valueOf(local_test_id)});
        db.close();
        return status;
    }

    /**
     * Stores a record received after login with the active and sync flags it came with.
     * total_tested is not set here, and the connection stays open.
     */
    public long insertVerificationAfterLogin(VerificationTest data) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

        values.put("verification_id", data.getVerificationId());
        values.put("unit_id", data.getUnit_id());
        values.put("program_id", data.getProgram_id());
        values.put("state_id", data.getState_id());
        values.put("block_id", data.getBlock_id());
        values.put("district_id", data.getDistrict_id());
        values.put("assessment_date", data.getAssessment_date());
        values.put("verification_date", data.getVerification_date());
        values.put("assessment_cycle", data.getAssessment_cycle());
        values.put("total_verified", data.getTotal_verified());
        values.put("is_failed", data.getIs_failed());
        values.put("type_of_data", data.getType_of_data());
        values.put("reason_id", data.getReason_id());
        values.put("applicable_group_id", data.getGroup_id());
        values.put("local_created_at", data.getCreated_at());
        values.put("local_modified_at", data.getModified_at());
        values.put("active", data.getActive());
        values.put("sync", data.getSync());
        // INSERT VERIFICATION TEST DATA
        long verification_local_id = db.insert("verification_test", null, values);
        return verification_local_id;
    }

    public long insertVerificationDataAfterLogin(ParameterModal modal){
        long parameter_local_id = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues dataValues = new ContentValues();
        dataValues.put("verification_test_id", modal.getVerification_test_id());
        dataValues.put("child_id", modal.getChild_id());
        dataValues.put("user_type", modal.getUser_type());
        dataValues.put("parameter_id", modal.getParameter_id());
        dataValues.put("local_created_at", modal.getCreated_at());
        dataValues.put("local_modified_at", modal.getModified_at());
        dataValues.put("active", modal.getActive());
        dataValues.put("sync", modal.getSync());
        parameter_local_id = db.insert("verification_data", null, dataValues);
        return parameter_local_id;
    }

    /**
     * Rows from the server are stored as already synced. Unlike insertVerificationData, there is
     * no check for an existing row with the same child_code.
     */
    public long insertChildDataAfterLogin(CheckVerifyModal c_value){
        long child_local_id = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues child_values = new ContentValues();
                child_values.put("unit_id", c_value.getUnit_id());
                child_values.put("child_id", c_value.getChild_id());
                child_values.put("child_code", c_value.getChild_code());
                child_values.put("applicable_group_id", c_value.getGroup_id());
                child_values.put("local_created_at", c_value.getCreated_at());
                child_values.put("local_modified_at", c_value.getModified_at());
                child_values.put("active", 1);
                child_values.put("sync", 1);
                child_local_id = db.insert("verification_child_list", null, child_values);
        return child_local_id;
    }

    // 4. GET LOCAL ID OF VERIFICATION CHILD BY CHILD_ID, -1 IF NOT FOUND
    public long getChildLocalId(String cha_child_id){
        long localId = -1;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT id FROM 'verification_child_list' WHERE child_id=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cha_child_id)});
        if(cursor.moveToFirst()){
            localId = cursor.getInt(0);
        }
        cursor.close();
        return localId;
    }

    /**
     * INSERT LANGUAGE
     **/
    public long insertLanguage(String id, String name) {
        ContentValues values = new ContentValues();
        // Returns the new row id, or -1 if the insert fails.
        SQLiteDatabase db = this.getReadableDatabase();
        values.put("id", id);
        values.put("name", name);
        long StatusId = db.insert("languages", null, values);
        return StatusId;
    }

    /**
     *  FETCH LANGUAGES, PRECEDED BY A PROMPT ENTRY
     **/
    public ArrayList<DOLanguage> getLanguages() {
        ArrayList<DOLanguage> languages = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // A placeholder with a blank id always sits at index 0, so real languages start at index
        // 1.
        DOLanguage doLanguage = new DOLanguage("", "Please Choose Preferred Language");
        languages.add(doLanguage);
        String languageQuery = "SELECT * FROM languages";
        Cursor languageCursor = db.rawQuery(languageQuery, null);
        while (languageCursor.moveToNext()) {
            String id, name;
            id = languageCursor.getString(languageCursor.getColumnIndex("id"));
            name = languageCursor.getString(languageCursor.getColumnIndex("name"));

            DOLanguage language = new DOLanguage(id, name);
            languages.add(language);
        }
        languageCursor.close();
        db.close();
        return languages;
    }


    public HashMap<String, String> getRatings_Comment(String visit_id) {
        HashMap<String, String> hmap = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns an empty map when no visit has this id. The comments column is stored under the
        // key overall_comment.
        String QUERY = "SELECT overall_rating, comments FROM visit WHERE id = " + visit_id;
        Cursor cursor = db.rawQuery(QUERY, null);
        if (cursor.moveToFirst()) {
            hmap.put("overall_rating", cursor.getString(cursor.getColumnIndex("overall_rating")));
            hmap.put("overall_comment", cursor.getString(cursor.getColumnIndex("comments")));
        }
        return hmap;
    }

    public ArrayList<HashMap> getReportingParameters(int parentID, String visit_id) {
        ArrayList<HashMap> hashArray = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // status is '1' only when a joined value row has parameter_value_answer_id 1. Otherwise
        // that column is NULL, the comparison is not true, and status falls to '0'. GROUP BY 3
        // groups on parameter_reporting_name, so each name appears once.
        String REPORTING_QUERY = "SELECT " +
                "   a.visit_id, " +
                "   a.visit_param_id, " +
                "   a.parameter_reporting_name AS reporting_name, " +
                "   (CASE " +
                "       WHEN a.parameter_value_answer_id != '' THEN '1' " +
                "       ELSE '0' " +
                "   END) AS status" +
                " FROM" +
                "   (SELECT " +
                "       v.visit_id, " +
                "           vd.visit_param_id, " +
                "           vp.parameter_reporting_name, " +
                "           vps.parameter_value_answer_id " +
                "   FROM " +
                "       visit_parameter vp " +
                "   LEFT JOIN visit_data vd ON vd.visit_param_id = vp.id " +
                "   LEFT JOIN visit_parameter_values vps ON vd.visit_param_val_id = vps.id " +
                "       AND vps.parameter_value_answer_id = 1 " +
                "   LEFT JOIN visit v ON v.id = vd.visit_id " +
                "   WHERE " +
                "       vd.visit_id = " + visit_id +
                "           AND vp.use_for_reporting = " + parentID +
                "   GROUP BY 3 " +
                "   ORDER BY vp.id) AS a";

        Cursor cursor = db.rawQuery(REPORTING_QUERY, null);

        // looping through all rows and adding to list
        while (cursor.moveToNext()) {
            String reportingName, status;
            reportingName = cursor.getString(cursor.getColumnIndex("reporting_name"));
            status = cursor.getString(cursor.getColumnIndex("status"));
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("reporting_name", reportingName);
            hashMap.put("status", status);
            hashArray.add(hashMap);
        }
        cursor.close();
        db.close();
        return hashArray;
    }

    // Average rating per parameter_reporting_name of a visit
    public Map<String, String> getratings(String visit_id) {
        // A LinkedHashMap keeps the query's order by vp.id. A later row with the same name would
        // replace the earlier value.
        Map<String, String> ratings = new LinkedHashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Averages the non-NULL visit_param_value entries per reporting name and rounds to one
        // decimal. Only parameters with use_for_reporting 5 or 6 are included.
        String REPORTING_RATING_QUERY = "SELECT " +
                "   v.visit_id, " +
                "   vp.parameter_reporting_name, " +
                "   vp.id, " +
                "   ROUND(SUM(visit_param_value) / COUNT(visit_param_value), " +
                "           1) AS average_rating " +
                "FROM " +
                "   visit_parameter vp " +
                "       LEFT JOIN " +
                "   visit_data vd ON vd.visit_param_id = vp.id " +
                "       LEFT JOIN " +
                "   visit_parameter_values vps ON vd.visit_param_val_id = vps.id " +
                "       AND vps.parameter_value_answer_id = 1 " +
                "       LEFT JOIN " +
                "   visit v ON v.id = vd.visit_id" +
                " WHERE " +
                "   vd.visit_id = " + visit_id +
                "       AND vp.use_for_reporting IN (5 , 6)" +
                "GROUP BY 2 ORDER by vp.id";
        Cursor cursor = db.rawQuery(REPORTING_RATING_QUERY, null);
        while (cursor.moveToNext()) {
            String param_name = cursor.getString(cursor.getColumnIndex("parameter_reporting_name"));
            String rating = cursor.getString(cursor.getColumnIndex("average_rating"));
            ratings.put(param_name, rating);
        }
        cursor.close();
        db.close();
        return ratings;
    }

    public String getSupportingClasses(String program_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT supporting_classes FROM programtable WHERE programid=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(program_id)});
        // "Unknown" is returned when the program has no row. A row whose column is NULL gives
        // null.
        String classes = "Unknown";
        if (cursor.moveToFirst()) {
            classes = cursor.getString(cursor.getColumnIndex("supporting_classes"));
        }


        if (cursor != null
                && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return classes;
    }
}
