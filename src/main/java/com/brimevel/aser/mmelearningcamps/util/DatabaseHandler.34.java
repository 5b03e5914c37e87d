package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.brimevel.aser.mmelearningcamps.model.StudentForm;
import com.brimevel.aser.mmelearningcamps.model.StudentFormData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper {

    public ArrayList<StudentForm> getStudentFormForSync() {
        ArrayList<StudentForm> stdFormModels = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Only rows with sync=0 are picked, at most ten per call, so a backlog drains over
        // repeated calls. A form leaves the batch once updateLocalStudentID sets sync=1.
        // Soft-deleted rows (active=0, sync=0) are picked up here too.
        Cursor cursor1 = sqLiteDatabase.rawQuery("SELECT * FROM student_form WHERE sync=0 LIMIT 10", null);
        while (cursor1.moveToNext()) {
            String id = cursor1.getString(cursor1.getColumnIndex("id"));
            String student_form_id = cursor1.getString(cursor1.getColumnIndex("student_form_id"));
            String program_id = cursor1.getString(cursor1.getColumnIndex("program_id"));
            String unit_id = cursor1.getString(cursor1.getColumnIndex("unit_id"));
            String is_category = cursor1.getString(cursor1.getColumnIndex("is_category"));
            String enrollment_no = cursor1.getString(cursor1.getColumnIndex("enrollment_no"));
            String ref_student_id = cursor1.getString(cursor1.getColumnIndex("ref_student_id"));
            String ref_student_server_id = cursor1.getString(cursor1.getColumnIndex("ref_student_server_id"));
            String local_created_at = cursor1.getString(cursor1.getColumnIndex("local_created_at"));
            String local_modified_at = cursor1.getString(cursor1.getColumnIndex("local_modified_at"));
            String active = cursor1.getString(cursor1.getColumnIndex("active"));
            String sync = cursor1.getString(cursor1.getColumnIndex("sync"));

            ArrayList<StudentFormData> resultsData = new ArrayList<>();

            // Data rows are matched on the form's local id, not its server student_form_id. Only
            // data rows still at sync=0 are attached.
            Cursor cursor2 = sqLiteDatabase.rawQuery("SELECT * FROM student_form_data WHERE student_form_id=? AND sync=0", new String[]{id});
            // Stays "" when the form has no parameter 1504 row. If several such rows exist, the
            // last one read wins. Any value other than 3120 gives "2022-23".
            String acedmic_year2223 = "";
            while (cursor2.moveToNext()) {
                String id_data = cursor2.getString(cursor2.getColumnIndex("id"));
                String data_student_form_id = cursor2.getString(cursor2.getColumnIndex("student_form_id"));
                String student_form_data_id = cursor2.getString(cursor2.getColumnIndex("student_form_data_id"));
                String vparameter_id = cursor2.getString(cursor2.getColumnIndex("vparameter_id"));
                String vpvalue_id = cursor2.getString(cursor2.getColumnIndex("vpvalue_id"));
                String vpvalue_text = cursor2.getString(cursor2.getColumnIndex("vpvalue_text"));
                String data_local_created_at = cursor2.getString(cursor2.getColumnIndex("local_created_at"));
                String data_local_modified_at = cursor2.getString(cursor2.getColumnIndex("local_modified_at"));
                String data_active = cursor2.getString(cursor2.getColumnIndex("active"));
                String data_sync = cursor2.getString(cursor2.getColumnIndex("sync"));

                // Parameter 1504 carries the academic year; value 3120 maps to 2021-22
                if (vparameter_id.equals("1504")) {
                    if (vpvalue_id.equals("3120")) {
                        acedmic_year2223 = "2021-22";
                    } else {
                        acedmic_year2223 = "2022-23";
                    }
                }
                resultsData.add(new StudentFormData(id_data, data_student_form_id, student_form_data_id, vparameter_id, vpvalue_id, vpvalue_text, data_local_created_at, data_local_modified_at, data_active, data_sync));
            }
            cursor2.close();
            stdFormModels.add(new StudentForm(id, student_form_id, program_id, unit_id, is_category, local_created_at, local_modified_at, active, sync, resultsData, enrollment_no, ref_student_id, ref_student_server_id, acedmic_year2223));
        }
        cursor1.close();
        // Closing the helper's database here means the next getWritableDatabase or
        // getReadableDatabase call reopens it.
        sqLiteDatabase.close();
        return stdFormModels;
    }

    /**
     * Stores the server-issued id and marks the row synced in one update, so the form drops out of
     * the next getStudentFormForSync batch. Returns the number of rows changed, 0 when local_id
     * matches nothing.
     */
    public long updateLocalStudentID(String local_id, String student_form_id) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cVal = new ContentValues();
        cVal.put("student_form_id", student_form_id);
        cVal.put("sync", 1);
        return db.update("student_form", cVal, "id=?", new String[]{local_id});
    }

    /**
     * The second argument is written to the student_form_data_id column, keyed on the data row's
     * local id.
     */
    public long updateLocalStudentData(String local_id, String student_form_id) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cVal = new ContentValues();
        cVal.put("student_form_data_id", student_form_id);
        cVal.put("sync", 1);
        return db.update("student_form_data", cVal, "id=?", new String[]{local_id});
    }

    /**
     * Matches on the server id in student_form_id, not the local id, so every row carrying that id
     * is changed.
     */
    public long updateStudentSyncStatusByVID(String vid, int synced) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cVal = new ContentValues();
        cVal.put("sync", synced);
        return db.update("student_form", cVal, "student_form_id=?", new String[]{vid});
    }

    public long updateSLoaded(String unit_id, int sLoaded) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cVal = new ContentValues();
        cVal.put("s_loaded", sLoaded);
        return db.update("unit", cVal, "unit_id=?", new String[]{unit_id});

    }

    /**
     * group_concat joins all value ids of one parameter, e.g. values 11 and 12 give "11,12". id
     * and vpvalue_text are bare columns, so SQLite takes them from one row of the group. Keys are
     * vparameter_id, so each parameter appears once. Only active='1' rows count.
     */
    public JSONObject getStudentValueData(String ref_student_id) {
        JSONObject student_list = new JSONObject();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id,vparameter_id,group_concat(vpvalue_id) as visit_param_val_id ,vpvalue_text FROM student_form_data WHERE student_form_id = ? AND active = '1'GROUP by vparameter_id", new String[]{ref_student_id});
        while (cursor.moveToNext()) {
            JSONObject nodes_object = new JSONObject();
            try {
                nodes_object.put("visit_param_id", cursor.getString(cursor.getColumnIndex("vparameter_id")));
                nodes_object.put("visit_param_val_id", cursor.getString(cursor.getColumnIndex("visit_param_val_id")));
                nodes_object.put("visit_param_value", cursor.getString(cursor.getColumnIndex("vpvalue_text")));

                student_list.put(cursor.getString(cursor.getColumnIndex("vparameter_id")), nodes_object);
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        }
        return student_list;
    }

    /**
     * A form with is_sync "1" is kept as active=0, sync=0 so the next sync batch carries the
     * deactivation. Any other value deletes the row outright.
     */
    public void deleteStudentForm(String id, String is_sync) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        if (is_sync.equals("1")) {
            ContentValues cVal = new ContentValues();
            cVal.put("active", 0);
            cVal.put("sync", 0);
            sqLiteDatabase.update("student_form", cVal, "id=?", new String[]{id});
        } else {
            sqLiteDatabase.execSQL("DELETE FROM student_form WHERE id = ?", new Object[]{id});
        }
    }

    /**
     * Same rule as deleteStudentForm, applied to all data rows of one form at once.
     */
    public void deleteStudentFormData(String student_form_id, String is_sync) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        if (is_sync.equals("1")) {
            ContentValues cVal = new ContentValues();
            cVal.put("active", 0);
            cVal.put("sync", 0);
            sqLiteDatabase.update("student_form_data", cVal, "student_form_id=?", new String[]{student_form_id});
        } else {
            sqLiteDatabase.execSQL("DELETE FROM student_form_data WHERE student_form_id = ?", new Object[]{student_form_id});
        }
    }

    /**
     * vparameter_ids is spliced into IN (...) as written, so it must be a comma-separated id list
     * such as "12,13". Returns true once any active test of the unit holds vpvalue_id.
     */
    public boolean isSameMonthAlreadyPresent(String unit_id, String vparameter_ids, String vpvalue_id) {
        SQLiteDatabase db = getReadableDatabase();
        String countQuery = "SELECT vpv.id FROM test_data vd, test_parameters vp, test_parameter_values vpv,testings t" +
                " WHERE vp.id=vd.tparameter_id AND vd.tparameter_id IN (" + vparameter_ids + ")" +
                " AND vpv.id=vd.tpvalue_id AND t.id = vd.test_id AND t.unit_id = ? AND t.active = 1";
        Cursor cursor = db.rawQuery(countQuery, new String[]{unit_id});
        boolean isEmpty = false;
        while (cursor.moveToNext()) {
            String visit_param_val_id = cursor.getString(cursor.getColumnIndex("id"));
            if (visit_param_val_id.equals(vpvalue_id)) {
                isEmpty = true;
            }

        }
        cursor.close();
        return isEmpty;
    }

    /**
     * Unlike isSameMonthAlreadyPresent, this query has no t.active filter, so value ids from
     * inactive tests are listed too.
     */
    public List<String> getSelectedActivities(String unit_id, String vparameter_ids) {
        List<String> visit_param_ids = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        String countQuery = "SELECT vpv.id FROM test_data vd, test_parameters vp, test_parameter_values vpv,testings t" +
                " WHERE vp.id=vd.tparameter_id AND vd.tparameter_id IN (" + vparameter_ids + ")" +
                " AND vpv.id=vd.tpvalue_id AND t.id = vd.test_id AND t.unit_id = ? ";
        Cursor cursor = db.rawQuery(countQuery, new String[]{unit_id});
        while (cursor.moveToNext()) {
            String visit_param_val_id = cursor.getString(cursor.getColumnIndex("id"));
            visit_param_ids.add(visit_param_val_id);
        }
        cursor.close();
        return visit_param_ids;
    }

    public long updateEnrollmentNo(String id, String enrollment_no) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cVal = new ContentValues();
        cVal.put("enrollment_no", enrollment_no);
        return db.update("student_form", cVal, "id=?", new String[]{id});
    }

    /**
     * Returns only the first matching row's text. Without ORDER BY, which row comes first is not
     * fixed. Gives "N/A" when nothing matches.
     */
    public String getStudenttDataParamVal(String student_id, String vparam_ids) {
        String vpvalue_text = "N/A";

        SQLiteDatabase db = getWritableDatabase();
        String countQuery = "SELECT vd.vpvalue_text FROM student_form_data vd, visit_parameter vp" +
                " WHERE vp.id=vd.vparameter_id AND vd.vparameter_id IN (" + vparam_ids + ")" + " AND vd.student_form_id= ?";

        Cursor cursor = db.rawQuery(countQuery, new String[]{student_id});

        if (cursor.moveToFirst()) {
            vpvalue_text = cursor.getString(0);
        }
        cursor.close();
        return vpvalue_text;
    }

    /**
     * True only from the second match on: one existing match (count 1) still returns false.
     * isSameMonthExamTypeAlreadyPresentStudent returns true on the first.
     */
    public boolean isSameMonthAlreadyPresentStudent(String ref_student_id, String vparameter_ids, String vpvalue_id) {
        SQLiteDatabase db = getReadableDatabase();
        String countQuery = "SELECT vpv.id FROM student_form_data vd, visit_parameter vp, visit_parameter_values vpv,student_form t" +
                " WHERE vp.id=vd.vparameter_id AND vd.vparameter_id IN (" + vparameter_ids + ")" +
                " AND vpv.id=vd.vpvalue_id AND t.id = vd.student_form_id AND t.ref_student_id = ? AND t.active =1";
        int count = 0;
        Cursor cursor = db.rawQuery(countQuery, new String[]{ref_student_id});
        boolean isEmpty = false;
        while (cursor.moveToNext()) {
            String visit_param_val_id = cursor.getString(cursor.getColumnIndex("id"));
            if (visit_param_val_id.equals(vpvalue_id)) {
                count++;
                if (count >= 2) {
                    isEmpty = true;
                }
            }
        }
        cursor.close();
        return isEmpty;
    }

    public boolean isSameMonthExamTypeAlreadyPresentStudent(String ref_student_id, String vparameter_ids, String vpvalue_id) {
        SQLiteDatabase db = getReadableDatabase();
        String countQuery = "SELECT vpv.id FROM student_form_data vd, visit_parameter vp, visit_parameter_values vpv,student_form t" +
                " WHERE vp.id=vd.vparameter_id AND vd.vparameter_id IN (" + vparameter_ids + ")" +
                " AND vpv.id=vd.vpvalue_id AND t.id = vd.student_form_id AND t.ref_student_id = ? AND t.active =1";
        Cursor cursor = db.rawQuery(countQuery, new String[]{ref_student_id});
        boolean isEmpty = false;
        while (cursor.moveToNext()) {
            String visit_param_val_id = cursor.getString(cursor.getColumnIndex("id"));
            if (visit_param_val_id.equals(vpvalue_id)) {
                isEmpty = true;
            }

        }
        cursor.close();
        return isEmpty;
    }


    /**
     * Same two-match rule as isSameMonthAlreadyPresentStudent, over visit tables keyed on
     * ref_visit_id.
     */
    public boolean isSameMonthAlreadyPresentVillage(String ref_visit_id, String vparameter_ids, String vpvalue_id) {
        SQLiteDatabase db = getReadableDatabase();
        String countQuery = "SELECT vpv.id FROM visit_data vd, visit_parameter vp, visit_parameter_values vpv,visit t" +
                " WHERE vp.id=vd.visit_param_id AND vd.visit_param_id IN (" + vparameter_ids + ")" +
                " AND vpv.id=vd.visit_param_val_id AND t.id = vd.visit_id AND t.ref_visit_id = ? AND t.active =1";
        Cursor cursor = db.rawQuery(countQuery, new String[]{ref_visit_id});
        boolean isEmpty = false;
        int count = 0;
        while (cursor.moveToNext()) {
            String visit_param_val_id = cursor.getString(cursor.getColumnIndex("id"));
            if (visit_param_val_id.equals(vpvalue_id)) {
                count++;
                if (count >= 2) {
                    isEmpty = true;
                }
            }
        }
        cursor.close();
        return isEmpty;
    }

    /**
     * Returns the first matching value id, or "N/A" when none matches.
     */
    public String getStudentDataParamValId(String student_id, String vparam_ids) {
        String vpvalue_id = "N/A";

        SQLiteDatabase db = getWritableDatabase();
        String countQuery = "SELECT vd.vpvalue_id FROM student_form_data vd, visit_parameter vp" +
                " WHERE vp.id=vd.vparameter_id AND vd.vparameter_id IN (" + vparam_ids + ")" + " AND vd.student_form_id= ?";

        Cursor cursor = db.rawQuery(countQuery, new String[]{student_id});

        if (cursor.moveToFirst()) {
            vpvalue_id = cursor.getString(0);
        }
        cursor.close();
        return vpvalue_id;
    }

    /**
     * group_concat yields one string per form, e.g. "41,57". True only when a form has exactly two
     * values in the order vpvalue_id, vpvalue_id2. "57,41" or a three-value form gives false, and
     * SQLite does not fix group_concat order.
     */
    public boolean isSameOngoingPhaseStudent(String ref_student_id, String vparameter_ids, String vpvalue_id, String vpvalue_id2) {
        SQLiteDatabase db = getReadableDatabase();
        String countQuery = "SELECT group_concat(vpv.id) as id FROM student_form_data vd, visit_parameter vp, visit_parameter_values vpv,student_form t" +
                " WHERE vp.id=vd.vparameter_id AND vd.vparameter_id IN (" + vparameter_ids + ")" +
                " AND vpv.id=vd.vpvalue_id AND t.id = vd.student_form_id AND t.ref_student_id = ? AND t.active =1 GROUP BY vd.student_form_id";
        Cursor cursor = db.rawQuery(countQuery, new String[]{ref_student_id});
        boolean isEmpty = false;
        while (cursor.moveToNext()) {
            String visit_param_val_id = cursor.getString(cursor.getColumnIndex("id"));
            List<String> myList = new ArrayList<String>(Arrays.asList(visit_param_val_id.split(",")));
            if (myList.size() == 2) {
                if (myList.get(0).equals(vpvalue_id) && myList.get(1).equals(vpvalue_id2)) {
                    isEmpty = true;
                }
            }
        }
        cursor.close();
        return isEmpty;
    }

    /**
     * Same two-value ordered match as isSameOngoingPhaseStudent, grouped per visit.
     */
    public boolean isSameOngoingPhaseVillage(String ref_visit_id, String vparameter_ids, String vpvalue_id, String vpvalue_id2) {
        SQLiteDatabase db = getReadableDatabase();
        String countQuery = "SELECT group_concat(vpv.id) as id FROM visit_data vd, visit_parameter vp, visit_parameter_values vpv,visit t" +
                " WHERE vp.id=vd.visit_param_id AND vd.visit_param_id IN (" + vparameter_ids + ")" +
                " AND vpv.id=vd.visit_param_val_id AND t.id = vd.visit_id AND t.ref_visit_id = ? AND t.active =1 GROUP BY vd.visit_id";
        Cursor cursor = db.rawQuery(countQuery, new String[]{ref_visit_id});
        boolean isEmpty = false;
        while (cursor.moveToNext()) {
            String visit_param_val_id = cursor.getString(cursor.getColumnIndex("id"));
            List<String> myList = new ArrayList<String>(Arrays.asList(visit_param_val_id.split(",")));
            if (myList.size() == 2) {
                if (myList.get(0).equals(vpvalue_id) && myList.get(1).equals(vpvalue_id2)) {
                    isEmpty = true;
                }
            }
        }
        cursor.close();
        return isEmpty;
    }

    /**
     * Compares parameter_value texts, not value ids, across all active visits of the unit.
     */
    public boolean isVillageAttendanceFilled(String unit_id, String vparameter_ids, String vpvalue_id, String vpvalue_id2) {
        SQLiteDatabase db = getReadableDatabase();
        String countQuery = "SELECT group_concat(vpv.parameter_value) as id FROM visit_data vd, visit_parameter vp, visit_parameter_values vpv,visit t" +
                " WHERE vp.id=vd.visit_param_id AND vd.visit_param_id IN (" + vparameter_ids + ")" +
                " AND vpv.id=vd.visit_param_val_id AND t.id = vd.visit_id AND t.unit_id = ? AND t.active =1 GROUP BY vd.visit_id";
        Cursor cursor = db.rawQuery(countQuery, new String[]{unit_id});
        boolean isEmpty = false;

        while (cursor.moveToNext()) {
            String visit_param_val_id = cursor.getString(cursor.getColumnIndex("id"));
            List<String> myList = new ArrayList<String>(Arrays.asList(visit_param_val_id.split(",")));
            if (myList.size() == 2) {
                if (myList.get(0).equals(vpvalue_id) && myList.get(1).equals(vpvalue_id2))
                    isEmpty = true;
            }
        }
        cursor.close();
        return isEmpty;
    }

    /**
     * vparameter_ids is matched against parameter_value, not ids. The subquery picks one visit id
     * via LIMIT 1. Bind order follows placeholder order in the text: visit_param_id first, then
     * unit_id inside the subquery.
     */
    public String getVillageVisitDataByParamId(String unit_id, String vparam_id, String vparameter_ids) {
        String vpvalue_text = "N/A";

        SQLiteDatabase db = getWritableDatabase();
        String countQuery = "SELECT vd.visit_param_value FROM visit_data vd" + " WHERE vd.visit_param_id = ?" +
                " and vd.visit_id = (SELECT t.id FROM visit_data vd, visit_parameter vp, visit_parameter_values vpv,visit t" +
                " WHERE vp.id=vd.visit_param_id AND vpv.parameter_value in(" + vparameter_ids + ")" +
                " AND vpv.id=vd.visit_param_val_id AND t.id = vd.visit_id AND t.unit_id = ? AND t.active=1 GROUP BY vpv.id LIMIT 1)";

        Cursor cursor = db.rawQuery(countQuery, new String[]{vparam_id, unit_id});

        if (cursor.moveToFirst()) {
            vpvalue_text = cursor.getString(0);
        }
        cursor.close();
        return vpvalue_text;
    }

    /**
     * GROUP BY gives one row per form and the loop keeps the last one, so with several matching
     * forms the last returned wins. Returns a value id despite the variable name. Binds run
     * program, unit, category, ref student.
     */
    public String getStudentFormDataValue(String unit_id, String program_id, String is_category, String ref_student_id, String
            vparameter_ids) {

        String vp_value_text = "N/A";
        SQLiteDatabase db = getReadableDatabase();
        String countQuery = "SELECT vd.vpvalue_id     FROM student_form_data vd,     student_form t     WHERE     t.id = vd.student_form_id     AND vd.vparameter_id IN (" + vparameter_ids + ")     AND t.program_id = " +
                "?    AND t.unit_id = ?    AND t.is_category = ?    AND t.ref_student_id = ?    AND t.active =1    GROUP BY vd.student_form_id";

        Cursor cursor = db.rawQuery(countQuery, new String[]{program_id, unit_id, is_category, ref_student_id});
        while (cursor.moveToNext()) {
            vp_value_text = cursor.getString(0);
        }
        cursor.close();
        return vp_value_text;
    }

    /**
     * Same selection as getStudentFormDataValue, returning the text instead of the value id.
     */
    public String getStudentFormDataTextValue(String unit_id, String program_id, String is_category, String ref_student_id, String vparameter_ids) {
        String vpvalue_id = "N/A";
        SQLiteDatabase db = getReadableDatabase();
        String countQuery = "SELECT vd.vpvalue_text " +
                "FROM student_form_data vd, student_form t " +
                "WHERE t.id = vd.student_form_id " +
                "AND vd.vparameter_id IN (" + vparameter_ids + ") " +
                "AND t.program_id = ? " +
                "AND t.unit_id = ? " +
                "AND t.is_category = ? " +
                "AND t.ref_student_id = ? " +
                "AND t.active =1 " +
                "GROUP BY vd.student_form_id";

        Cursor cursor = db.rawQuery(countQuery, new String[]{program_id, unit_id, is_category, ref_student_id});
        while (cursor.moveToNext()) {
            vpvalue_id = cursor.getString(0);
        }
        cursor.close();
        return vpvalue_id;
    }

    /**
     * COUNT always yields exactly one row, so the loop runs once and 0 stays only when nothing
     * matches. type_of_data is spliced as a list, e.g. "1,2".
     */
    public int getVisitFromRefId(String ref_visit_id, String type_of_data, String program_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT COUNT(id) as rowCount FROM visit" +
                " WHERE ref_visit_id = ? and type_of_data IN(" + type_of_data + ")" +
                " and program_id = ? and active = 1";
        Cursor cursor = db.rawQuery(query, new String[]{ref_visit_id, program_id});

        int count = 0;
        while (cursor.moveToNext()) {
            count = Integer.parseInt(cursor.getString(cursor.getColumnIndex("rowCount")));
        }

        cursor.close();
        db.close();
        return count;
    }

    /**
     * Both placeholders take child_info_id: visits whose ref_visit_id still holds it are repointed
     * to that child_info row's id. If no child_info row matches, the subquery yields NULL and
     * ref_visit_id becomes NULL.
     */
    public void updateRefVisitIDFromChild(String child_info_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "UPDATE visit SET ref_visit_id = (SELECT id FROM child_info WHERE child_info_id = ?) WHERE ref_visit_id = ?";

        Cursor cursor = db.rawQuery(query, new String[]{child_info_id, child_info_id});

        // rawQuery only runs the statement once the cursor is moved
        cursor.moveToFirst();
    }

    /**
     * The subquery takes the newest active test (max id) holding tpvalue_id. The outer query
     * returns it only if that test also matches tparameter_id and type_of_data. Otherwise the
     * result is "N/A".
     */
    public String getTestIdUsingParameter(String unit_id, String program_id, String tparameter_id, String is_category, String type_of_data, String tpvalue_id) {
        String test_id = "N/A";
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT t.id FROM test_data td, testings t, test_parameters tp, test_parameter_values tpv" +
                " WHERE t.id = td.test_id" +
                " AND tp.id=td.tparameter_id AND tpv.id=td.tpvalue_id" +
                " AND td.tparameter_id IN (" + tparameter_id + ") " +
                " AND t.unit_id = ? " +
                " AND t.program_id = ? " +
                " AND t.is_category = ? " +
                " AND td.test_id = (SELECT max(t.id) as id " +
                "                   from testings t, test_data td " +
                "                   WHERE t.id = td.test_id AND t.is_category = ? " +
                "                   AND t.program_id = ? and t.unit_id = ? " +
                "                   AND td.tpvalue_id = ? and t.active = 1) ";
        // Appended after the subquery, so its placeholder binds last, after tpvalue_id.
        query += " AND t.type_of_data = ?";
        query += " AND t.active = 1";
        // Eight binds in text order: unit, program, category for the outer query; category,
        // program, unit, tpvalue_id for the subquery; then type_of_data.
        Cursor cursor = db.rawQuery(query, new String[]{unit_id, program_id, is_category, is_category, program_id, unit_id, tpvalue_id, type_of_data});
        if (cursor.moveToFirst()) {
            test_id = cursor.getString(0);
        }
        cursor.close();
        return test_id;
    }

    /**
     * The test is fixed by test_id; the other filters only confirm it belongs to this unit,
     * program, category and type and is active.
     */
    public String getTestDataParamValTextUsingTestId(String unit_id, String program_id, String tparameter_id, String is_category, String type_of_data, String test_id) {
        String tpvalue_id = "N/A";

        SQLiteDatabase db = getReadableDatabase();
        String countQuery = "SELECT tpv.parameter_value FROM test_data td, testings t, test_parameters tp, test_parameter_values tpv" +
                " WHERE t.id = td.test_id" +
                " AND tp.id=td.tparameter_id AND tpv.id=td.tpvalue_id" +
                " AND td.tparameter_id IN (" + tparameter_id + ") " +
                " AND t.unit_id = ? " +
                " AND t.program_id = ? " +
                " AND t.is_category = ? ";

        countQuery += " AND t.type_of_data = ? ";

        countQuery += " AND t.id = ? " + " AND t.active = 1";

        Cursor cursor = db.rawQuery(countQuery, new String[]{unit_id, program_id, is_category, type_of_data, test_id});

        if (cursor.moveToFirst()) {
            tpvalue_id = cursor.getString(0);
        }
        cursor.close();
        return tpvalue_id;
    }

    /**
     * The subquery picks the newest active test for unit, program and category regardless of
     * value. Combined with t.id = ?, a value comes back only when test_id is that newest test,
     * else "N/A".
     */
    public String getGradeUsingTestId(String unit_id, String program_id, String tparameter_id, String is_category, String type_of_data, String test_id) {
        String tpvalue_id = "N/A";

        SQLiteDatabase db = getReadableDatabase();
        String coutQuery = "SELECT tpv.parameter_value FROM test_data td, testings t, test_parameters tp, test_parameter_values tpv" +
                " WHERE t.id = td.test_id" +
                " AND tp.id=td.tparameter_id AND tpv.id=td.tpvalue_id" +
                " AND td.tparameter_id IN (" + tparameter_id + ") " +
                " AND t.unit_id = ? " +
                " AND t.program_id = ? " +
                " AND t.is_category = ? " +
                " AND td.test_id = (SELECT max(t.id) as id" +
                " from testings t" +
                " WHERE t.is_category = ?" +
                " AND t.program_id = ? and t.unit_id = ?" +
                " and t.active = 1) AND t.type_of_data = ? AND t.id = ? AND t.active = 1";
        // Binds follow placeholder order: outer unit, program, category; subquery category,
        // program, unit; then type_of_data and test_id.
        Cursor cursor = db.rawQuery(coutQuery, new String[]{unit_id, program_id, is_category, is_category, program_id, unit_id, type_of_data, test_id});
        if (cursor.moveToFirst()) {
            tpvalue_id = cursor.getString(0);
        }

        cursor.close();
        return tpvalue_id;
    }


}
