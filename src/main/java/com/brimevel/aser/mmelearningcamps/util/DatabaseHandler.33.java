package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.brimevel.aser.mmelearningcamps.model.ChildInfo;
import com.brimevel.aser.mmelearningcamps.model.StudentForm;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper over the local SQLite tables for children, visits, student forms and testings. Ids come
 * in as strings and are bound through "?" placeholders unless a comment below says otherwise; read
 * methods read columns by name, so renaming a column breaks them.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public ArrayList<ChildInfo> getChildInfo(String unit_id, String program_id, String hamlet_no, String reference_visit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<ChildInfo> childInfoListBank = new ArrayList<ChildInfo>();
        String selectQuery = "SELECT * FROM child_info WHERE unit_id=? and program_id = ? AND reference_visit_id = ?";
        String[] selectionArgs = {String.valueOf(unit_id), String.valueOf(program_id), String.valueOf(reference_visit_id)};
        // Program 142 lists all children of the unit, others only those of one hamlet
        if (!program_id.equals("142")) {
            selectQuery += " AND hamlet_no = ? ";
            // Rebuilt in full because hamlet_no's placeholder is appended last. The array order
            // must follow the placeholder order, so a new condition means editing both.
            selectionArgs = new String[]{String.valueOf(unit_id), String.valueOf(program_id),
                    String.valueOf(reference_visit_id), String.valueOf(hamlet_no)};
        }
        // The ORDER BY must be appended after every WHERE condition, which is why it comes after
        // the hamlet filter. Program 142 is sorted by name, others newest first.
        if (program_id.equals("142")) {
            selectQuery += " ORDER BY child_full_name";
        } else {
            selectQuery += " ORDER BY local_created_at DESC";
        }
        // With SELECT *, every column read below must exist in child_info; getColumnIndex gives -1
        // for a missing name and getString then throws.
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String child_info_id = cursor.getString(cursor.getColumnIndex("child_info_id"));
            String program_ids = cursor.getString(cursor.getColumnIndex("program_id"));
            String unit_ids = cursor.getString(cursor.getColumnIndex("unit_id"));
            String hamlet_nos = cursor.getString(cursor.getColumnIndex("hamlet_no"));
            String child_full_names = cursor.getString(cursor.getColumnIndex("child_full_name"));
            String ages = cursor.getString(cursor.getColumnIndex("age"));
            String genders = cursor.getString(cursor.getColumnIndex("gender"));
            String child_tested = cursor.getString(cursor.getColumnIndex("child_tested"));
            String covered_lc = cursor.getString(cursor.getColumnIndex("covered_lc_19_20"));
            String reference_visit_ids = cursor.getString(cursor.getColumnIndex("reference_visit_id"));
            String reference_visit_server_ids = cursor.getString(cursor.getColumnIndex("reference_visit_server_id"));
            String is_available = cursor.getString(cursor.getColumnIndex("is_available_19_20"));
            String local_created_at = cursor.getString(cursor.getColumnIndex("local_created_at"));
            String local_modified_at = cursor.getString(cursor.getColumnIndex("local_modified_at"));
            String active = cursor.getString(cursor.getColumnIndex("active"));
            String sync = cursor.getString(cursor.getColumnIndex("sync"));
            String user_id = cursor.getString(cursor.getColumnIndex("user_id"));

            // The constructor order differs from the read order: is_available is passed after
            // sync, not before local_created_at.
            childInfoListBank.add(new ChildInfo(id, child_info_id, program_ids, unit_ids, hamlet_nos, child_full_names, ages, genders, child_tested, covered_lc, reference_visit_ids, reference_visit_server_ids, local_created_at, local_modified_at, active, sync, is_available, user_id));
        }
        cursor.close();
        db.close();
        return childInfoListBank;
    }

    /**
     * Only children with at least one of the three math values are returned, lowest level first.
     * All are filtered by unit, program and reference visit.
     */
    public ArrayList<ChildInfo> getChildInfoBasedOnMathLevel(String unit_id, String program_id, String hamlet_no, String reference_visit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<ChildInfo> childInfoListBank = new ArrayList<ChildInfo>();

        // Math levels 1 to 3 come from the parameter values 3003, 3004 and 3005
        String selectQuery = "SELECT ci.*, CASE WHEN cid.vpvalue_id = 3003 THEN 1 WHEN cid.vpvalue_id = 3004 then 2 WHEN cid.vpvalue_id = 3005 then 3 END as mathLevel" +
                " FROM child_info ci INNER join child_info_data" +
                " cid ON ci.id = cid.child_info_id WHERE ci.unit_id=? and ci.program_id = ?" +
                " AND ci.reference_visit_id = ? AND cid.vpvalue_id IN(3003,3004,3005) GROUP by ci.id ORDER BY mathLevel";

        // Only ci.* is selected, so "id" and "child_info_id" below are child_info's own columns,
        // not the join columns of child_info_data. GROUP BY ci.id gives one row per child even if
        // it has several of these values; mathLevel then comes from one of them.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(program_id),
                String.valueOf(reference_visit_id)});
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String child_info_id = cursor.getString(cursor.getColumnIndex("child_info_id"));
            String program_ids = cursor.getString(cursor.getColumnIndex("program_id"));
            String unit_ids = cursor.getString(cursor.getColumnIndex("unit_id"));
            String hamlet_nos = cursor.getString(cursor.getColumnIndex("hamlet_no"));
            String child_full_names = cursor.getString(cursor.getColumnIndex("child_full_name"));
            String ages = cursor.getString(cursor.getColumnIndex("age"));
            String genders = cursor.getString(cursor.getColumnIndex("gender"));
            String child_tested = cursor.getString(cursor.getColumnIndex("child_tested"));
            String covered_lc = cursor.getString(cursor.getColumnIndex("covered_lc_19_20"));
            String reference_visit_ids = cursor.getString(cursor.getColumnIndex("reference_visit_id"));
            String reference_visit_server_ids = cursor.getString(cursor.getColumnIndex("reference_visit_server_id"));
            String is_available = cursor.getString(cursor.getColumnIndex("is_available_19_20"));
            String local_created_at = cursor.getString(cursor.getColumnIndex("local_created_at"));
            String local_modified_at = cursor.getString(cursor.getColumnIndex("local_modified_at"));
            String active = cursor.getString(cursor.getColumnIndex("active"));
            String sync = cursor.getString(cursor.getColumnIndex("sync"));
            String user_id = cursor.getString(cursor.getColumnIndex("user_id"));

            childInfoListBank.add(new ChildInfo(id, child_info_id, program_ids, unit_ids, hamlet_nos, child_full_names, ages, genders, child_tested, covered_lc, reference_visit_ids, reference_visit_server_ids, local_created_at, local_modified_at, active, sync, is_available, user_id));
        }
        cursor.close();
        db.close();
        return childInfoListBank;
    }

    // Getting child Param Value
    public String getChildParamVal(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT parameter_value FROM visit_parameter_values WHERE id = ?";

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        String name = "N/A";
        if (c.moveToFirst()) {
            name = c.getString(0);
        }
        c.close();
        return name;
    }

    // Getting child Data Value
    public String getChildDataVal(String child_info_id, String vparam_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // vparam_id is inserted into the SQL text, so it must hold only ids, one or
        // comma-separated such as "5,7". The result is the label from visit_parameter_values for
        // the first matching row, or "N/A" when none matches.
        String selectQuery = "SELECT vpv.parameter_value FROM child_info_data vd, visit_parameter_values"
                + " vpv WHERE vpv.id=vd.vpvalue_id"
                + " AND vd.vparameter_id IN (" + vparam_id + ") AND vd.child_info_id= ?";

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(child_info_id)});

        String name = "N/A";
        if (c.moveToFirst()) {
            name = c.getString(0);
        }
        c.close();
        return name;
    }

    // Getting child Data Param Value
    public String getChildDataParamVal(String child_info_id, String vparam_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same id list rule as above, but this returns the typed text vpvalue_text rather than a
        // looked-up label.
        String selectQuery = "SELECT vd.vpvalue_text FROM child_info_data vd, visit_parameter"
                + " vp WHERE vp.id=vd.vparameter_id"
                + " AND vd.vparameter_id IN (" + vparam_id + ") AND vd.child_info_id= ?";

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(child_info_id)});

        String name = "N/A";
        if (c.moveToFirst()) {
            name = c.getString(0);
        }
        c.close();
        return name;
    }


    // Get total number of child
    public int getChildAttendanceCount(String unit_id, String program_id, String reference_visit_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Only active = 1 rows are counted. The arguments go in the placeholder order: unit,
        // reference visit, program.
        String countQuery = "SELECT COUNT(id) FROM child_info WHERE unit_id=? AND reference_visit_id = ? AND program_id = ? AND active = 1";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(unit_id), String.valueOf(reference_visit_id),
                String.valueOf(program_id)});
        // COUNT always yields exactly one row, 0 when nothing matches, so no moveToFirst check is
        // needed.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    // Updating child Id
    public long updateLocalChildID(String id, String child_info_id, String reference_id) {
        // Called once the server has accepted the child: its server ids are stored and sync is set
        // to 1. The same reference_id goes into both reference columns, so later lookups by
        // reference_visit_id must use that value. Returns the number of rows updated.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("child_info_id", child_info_id);
        values.put("reference_visit_server_id", reference_id);
        values.put("reference_visit_id", reference_id);
        values.put("sync", 1);

        return db.update("child_info", values, "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Every data row of the child gets the same child_info_data_id, matched by the child's
     * child_info_id.
     */
    public long updateLocalChildData(String child_info_id, String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("child_info_data_id", id);
        values.put("sync", 1);

        return db.update("child_info_data", values, "child_info_id=?", new String[]{String.valueOf(child_info_id)});
    }

    /**
     * Matches on child_info_id, not the local id.
     */
    public long updateChildSyncStatusByVID(String id, int sync) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("sync", sync);

        return db.update("child_info", values, "child_info_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Builds one JSON object for an active child: its info fields, plus one nested object per
     * vparameter_id, keyed by that id. If no active row matches, the object stays empty and the
     * data rows are not read.
     */
    public JSONObject getChildValueData(String child_info_id) {
        JSONObject childValueObject = new JSONObject();
        SQLiteDatabase db = this.getReadableDatabase();
        String hamlet_no = "";
        String child_full_name = "";
        String age = "";
        String gender = "";
        String child_tested = "";
        String covered_lc = "";
        String is_available = "";
        String visit_param_id = "";
        String visit_param_value_id = "";
        String visit_param_value_text = "";

        String selectChildInfoQuery = "SELECT id,hamlet_no,child_full_name,age,gender,child_tested,covered_lc_19_20,is_available_19_20 FROM child_info where id = ? AND active = '1'";
        Cursor childInfoCursor = db.rawQuery(selectChildInfoQuery, new String[]{String.valueOf(child_info_id)});
        while (childInfoCursor.moveToNext()) {
            childInfoCursor.getString(childInfoCursor.getColumnIndex("id"));
            hamlet_no = childInfoCursor.getString(childInfoCursor.getColumnIndex("hamlet_no"));
            child_full_name = childInfoCursor.getString(childInfoCursor.getColumnIndex("child_full_name"));
            age = childInfoCursor.getString(childInfoCursor.getColumnIndex("age"));
            gender = childInfoCursor.getString(childInfoCursor.getColumnIndex("gender"));
            child_tested = childInfoCursor.getString(childInfoCursor.getColumnIndex("child_tested"));
            covered_lc = childInfoCursor.getString(childInfoCursor.getColumnIndex("covered_lc_19_20"));
            is_available = childInfoCursor.getString(childInfoCursor.getColumnIndex("is_available_19_20"));

            try {
                childValueObject.put("hamlet_no", hamlet_no);
                childValueObject.put("child_full_name", child_full_name);
                childValueObject.put("age", age);
                childValueObject.put("gender", gender);
                childValueObject.put("child_tested", child_tested);
                childValueObject.put("covered_lc_19_20", covered_lc);
                childValueObject.put("is_available_19_20", is_available);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // group_concat joins the several values chosen for one parameter, e.g. "3003,3004".
            // vpvalue_text then comes from one row of the group. Only rows with is_valid = '1' are
            // included.
            String selectQuery = "SELECT id,"
                    + "vparameter_id,group_concat(vpvalue_id) as vpvalue_id ,vpvalue_text"
                    + " FROM child_info_data"
                    + " WHERE child_info_id = ? AND is_valid = '1'" + "GROUP by vparameter_id";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(child_info_id)});
            while (cursor.moveToNext()) {
                JSONObject valueObject = new JSONObject();
                visit_param_id = cursor.getString(cursor.getColumnIndex("vparameter_id"));
                visit_param_value_id = cursor.getString(cursor.getColumnIndex("vpvalue_id"));
                visit_param_value_text = cursor.getString(cursor.getColumnIndex("vpvalue_text"));
                try {
                    valueObject.put("visit_param_id", visit_param_id);
                    valueObject.put("visit_param_val_id", visit_param_value_id);
                    valueObject.put("visit_param_value", visit_param_value_text);
                    // Keyed by parameter id, so each parameter appears once in the result.
                    childValueObject.put(visit_param_id, valueObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        childInfoCursor.close();
        return childValueObject;
    }

    /**
     * Sets c_loaded to the given value; updateCloaded below always sets 1.
     */
    public long updateCLoaded(String localVId, int c_loaded) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("c_loaded", c_loaded);
        return db.update("visit", values, "id=?", new String[]{String.valueOf(localVId)});
    }


    //Check for hamlet already created
    public List<String> checkHamletNoIsExist(String unit_id, String program_id, String type_of_data, String visit_param_id) {
        List<String> hamletNoList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT vd.visit_param_value FROM "
                + "visit v " + "INNER JOIN visit_data vd on vd.visit_id = v.id"
                + " WHERE v.unit_id = ? and v.program_id = ? and v.type_of_data = ? and vd.visit_param_id = ? group BY v.id";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(program_id),
                String.valueOf(type_of_data), String.valueOf(visit_param_id)});
        while (cursor.moveToNext()) {
            String hamlet_no_code = cursor.getString(cursor.getColumnIndex("visit_param_value"));
            hamletNoList.add(hamlet_no_code);
        }
        cursor.close();
        return hamletNoList;
    }

    //GET TOTAL CHILD COUNT ON HAMLET
    public String getChildCountByHamlet(String unit_id, String program_id, String reference_visit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The count comes back as text, "0" when no active child matches, since COUNT always
        // yields a row.
        String selectQuery = "SELECT COUNT(id) as count_id FROM child_info WHERE unit_id = ? and program_id = ? and reference_visit_id = ? AND active = 1";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(program_id),
                String.valueOf(reference_visit_id)});

        String name = "N/A";
        if (c.moveToFirst()) {
            name = c.getString(0);
        }
        c.close();
        return name;
    }

    public long updateCloaded(String localVId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("c_loaded", 1);
        return db.update("visit", values, "id=?", new String[]{String.valueOf(localVId)});
    }

    /**
     * Collect these ids before deleteVisitByUnitId. Once the visits are gone, the ids needed for
     * deleteVisitDataByUnitId can no longer be found.
     */
    public List<String> getVisitLocalIdByUnit(String unit_id, String user_id) {
        List<String> localVIdList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT id FROM "
                + "visit WHERE unit_id = ? and user_id = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(user_id)});
        while (cursor.moveToNext()) {
            String localVId = cursor.getString(cursor.getColumnIndex("id"));
            localVIdList.add(localVId);
        }
        cursor.close();
        return localVIdList;
    }

    public long deleteVisitByUnitId(String unit_id, String user_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only visit rows. Their visit_data rows are removed per visit id by
        // deleteVisitDataByUnitId.
        long count = db.delete("visit", "unit_id=? and user_id = ?", new String[]{String.valueOf(unit_id), String.valueOf(user_id)});
        return count;
    }

    public long deleteVisitDataByUnitId(String local_visit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        long count = db.delete("visit_data", "visit_id=?", new String[]{String.valueOf(local_visit_id)});
        return count;
    }

    /**
     * As with visits, collect these ids before deleteChildByUnitId so each child's child_info_data
     * can still be deleted by id.
     */
    public List<String> getChildInfoLocalIdByUnit(String unit_id, String user_id) {
        List<String> localChildInfoIdList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT id FROM "
                + "child_info WHERE unit_id = ? and user_id = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(user_id)});
        while (cursor.moveToNext()) {
            String localChildInfoId = cursor.getString(cursor.getColumnIndex("id"));
            localChildInfoIdList.add(localChildInfoId);
        }
        cursor.close();
        return localChildInfoIdList;
    }

    public long deleteChildByUnitId(String unit_id, String user_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only child_info rows. Data rows go through deleteChildDataByUnitId.
        long count = db.delete("child_info", "unit_id=? and user_id = ?", new String[]{String.valueOf(unit_id), String.valueOf(user_id)});
        return count;
    }

    public long deleteChildDataByUnitId(String local_child_info_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        long count = db.delete("child_info_data", "child_info_id=?", new String[]{String.valueOf(local_child_info_id)});
        return count;
    }

    // Unsynced rows (status "0") are deleted and 438 is returned; others are marked inactive
    public long removeChildInfo(String id, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (status.equals("0")) {
            String deleteChildInfoQuery = "DELETE FROM child_info WHERE id=?";
            db.execSQL(deleteChildInfoQuery, new Object[]{String.valueOf(id)});
            return 438;
        } else {
            ContentValues values = new ContentValues();
            // Clearing sync puts the row back among the unsynced ones, so the deactivation is sent
            // on the next sync.
            values.put("active", 0);
            values.put("sync", 0);
            return db.update("child_info", values, "id=?", new String[]{String.valueOf(id)});
        }
    }

    // Check for serial number already used
    public List<String> checkSerialNoIsExist(String unit_id, String program_id, String is_category, String tparameter_id) {
        // Only active testings count. One tpvalue_text per testing is returned for the caller to
        // check a serial number against.
        List<String> hamletNoList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT td.tpvalue_text FROM "
                + "testings t " + "INNER JOIN test_data td on td.test_id = t.id"
                + " WHERE t.unit_id = ? and t.program_id = ? and t.is_category = ? and td.tparameter_id = ? " + " and t.active=1 group BY t.id";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(program_id),
                String.valueOf(is_category), String.valueOf(tparameter_id)});
        while (cursor.moveToNext()) {
            String hamlet_no_code = cursor.getString(cursor.getColumnIndex("tpvalue_text"));
            hamletNoList.add(hamlet_no_code);
        }
        cursor.close();
        return hamletNoList;
    }

    // Inserting student form
    public long insertStudentForm(String child_form_id, String program_id, String unit_id,
                                  String is_category, String enrollment_no, String ref_child_id, String ref_child_server_id,
                                  String local_created_at, String local_modified_at, String active, String sync) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("student_form_id", child_form_id);
        values.put("program_id", program_id);
        values.put("unit_id", unit_id);
        values.put("is_category", is_category);
        values.put("enrollment_no", enrollment_no);
        values.put("ref_student_id", ref_child_id);
        values.put("ref_student_server_id", ref_child_server_id);
        values.put("local_created_at", local_created_at);
        values.put("local_modified_at", local_modified_at);
        values.put("active", active);
        values.put("sync", sync);
        return db.insert("student_form", null, values);
    }

    // Inserting Student form data
    public long insertStudentFormData(String child_info_id, String child_info_data_id,
                                      String vparameter_id, String vpvalue_id, String vpvalue_text, String local_created_at, String local_modified_at, String active, String sync) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("student_form_id", child_info_id);
        values.put("student_form_data_id", child_info_data_id);
        values.put("vparameter_id", vparameter_id);
        values.put("vpvalue_id", vpvalue_id);
        values.put("vpvalue_text", vpvalue_text);
        values.put("local_created_at", local_created_at);
        values.put("local_created_at", local_modified_at);
        values.put("active", active);
        values.put("sync", sync);
        return db.insert("student_form_data", null, values);
    }

    // Getting student forms
    public ArrayList<StudentForm> getStudentFormData(String unit_id, String program_id, String is_category, String ref_student_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<StudentForm> childFormListBank = new ArrayList<StudentForm>();
        // Only active forms for one student are returned, newest first.
        String selectQuery = "SELECT * FROM student_form WHERE unit_id=? and program_id" +
                " = ? AND is_category = ? AND active = 1 AND ref_student_id" +
                " = ? ORDER BY local_created_at DESC";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(program_id),
                String.valueOf(is_category), String.valueOf(ref_student_id)});
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String child_info_id = cursor.getString(cursor.getColumnIndex("student_form_id"));
            String is_category_code = cursor.getString(cursor.getColumnIndex("is_category"));
            String enrollment_no = cursor.getString(cursor.getColumnIndex("enrollment_no"));
            String ref_student_id_text = cursor.getString(cursor.getColumnIndex("ref_student_id"));
            String ref_student_server_id = cursor.getString(cursor.getColumnIndex("ref_student_server_id"));
            String local_created_at = cursor.getString(cursor.getColumnIndex("local_created_at"));
            String local_modified_at = cursor.getString(cursor.getColumnIndex("local_modified_at"));
            String active = cursor.getString(cursor.getColumnIndex("active"));
            String sync = cursor.getString(cursor.getColumnIndex("sync"));
            // program_id and unit_id come from the arguments, not the columns; the WHERE clause
            // makes them equal. The constructor order differs from the read order: enrollment_no
            // and the ref fields come last.
            childFormListBank.add(new StudentForm(id, child_info_id, program_id, unit_id, is_category_code, local_created_at, local_modified_at, active, sync, enrollment_no, ref_student_id_text, ref_student_server_id));
        }
        cursor.close();
        db.close();
        return childFormListBank;
    }


    // Checking whether a student form exists
    public Boolean isStudentFormDataExist(String unit_id, String program_id, String is_category, String ref_student_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Boolean isStudentExist = false;
        String selectQuery = "SELECT * FROM student_form WHERE unit_id=? and program_id" +
                " = ? AND is_category = ? AND active = 1 AND ref_student_id" +
                " = ? ORDER BY local_created_at DESC";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(program_id),
                String.valueOf(is_category), String.valueOf(ref_student_id)});
        while (cursor.moveToNext()) {
            isStudentExist = true;
        }
        cursor.close();
        db.close();
        return isStudentExist;
    }

    // Getting student Data Param Value
    public String getStudentDataParamVal(String student_info_id, String vparam_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // vparam_id is inserted into the SQL text, so it must hold only ids, one or
        // comma-separated. Returns the typed text of the first match, or "N/A".
        String selectQuery = "SELECT vd.vpvalue_text FROM student_form_data vd, visit_parameter"
                + " vp WHERE vp.id=vd.vparameter_id"
                + " AND vd.vparameter_id IN (" + vparam_id + ") AND vd.student_form_id= ?";

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(student_info_id)});

        String name = "N/A";
        if (c.moveToFirst()) {
            name = c.getString(0);
        }
        c.close();
        return name;
    }

    // REMOVE STUDENT FORM
    public long removeStudentForm(String id, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        // As with removeChildInfo: status "0" deletes the row and returns 438. Any other status
        // deactivates the row and returns the update count.
        if (status.equals("0")) {
            String deleteChildFormQuery = "DELETE FROM student_form WHERE id=?";
            db.execSQL(deleteChildFormQuery, new Object[]{String.valueOf(id)});
            return 438;
        } else {
            ContentValues values = new ContentValues();
            values.put("active", 0);
            values.put("sync", 0);
            return db.update("student_form", values, "id=?", new String[]{String.valueOf(id)});
        }
    }

    // Getting student Data Param Name
    public String getStudentDataParamName(String student_info_id, String vparam_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Unlike getStudentDataParamVal, this returns the label from visit_parameter_values for
        // the chosen value id, or "N/A" when none matches.
        String selectQuery = "SELECT vpv.parameter_value FROM student_form_data vd, visit_parameter"
                + " vp, visit_parameter_values vpv WHERE vp.id=vd.vparameter_id"
                + " AND vd.vparameter_id IN (" + vparam_id + ") AND vpv.id=vd.vpvalue_id AND vd.student_form_id= ?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(student_info_id)});
        String name = "N/A";
        if (c.moveToFirst()) {
            name = c.getString(0);
        }
        c.close();
        return name;
    }

}
