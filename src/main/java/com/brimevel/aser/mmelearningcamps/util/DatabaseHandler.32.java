package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.brimevel.aser.mmelearningcamps.model.ChildInfo;
import com.brimevel.aser.mmelearningcamps.model.ChildInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper {
    public HashMap<String, String> getLastTest(String program_id, String unit_id, String is_category) {
        HashMap<String, String> lastTest = new HashMap<>();
        String id = "";
        String test_id = "";
        SQLiteDatabase db = this.getReadableDatabase();
        // If nothing matches, MAX(id) is NULL, the outer id = NULL matches no row, and an empty
        // map is returned.
        String query = "SELECT id, test_id FROM testings WHERE id = (SELECT MAX(id) as id FROM testings WHERE is_category = ? AND  program_id = ? and unit_id = ? and active = 1)";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(is_category), String.valueOf(program_id), String.valueOf(unit_id)});
        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex("id"));
            test_id = cursor.getString(cursor.getColumnIndex("test_id"));

            lastTest.put("id", id);
            lastTest.put("test_id", test_id);
        }
        cursor.close();
        db.close();
        return lastTest;
    }

    public List<String> getCurrentlyWorkingActivitiesWithCategoryValue(String programParamId, String programId, String unitId, String is_category) {

        String tpvalue_id = "";
        List<String> tpvalue_id_array = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // programId and unitId appear twice in the query, once in the outer filter and once in the
        // subquery. That is why they are bound twice, in placeholder order. If no active testing
        // matches, max() is NULL and the list comes back empty.
        String query = "SELECT td.tpvalue_id FROM test_data td,testings t WHERE td.test_id = t.id and td.tparameter_id = ? and t.program_id = ? and t.unit_id = ? and td.test_id = (SELECT max(t.id) as id from testings t WHERE t.is_category = ? and t.program_id = ? and t.unit_id = ? and t.active = 1)";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(programParamId), String.valueOf(programId), String.valueOf(unitId),
                String.valueOf(is_category), String.valueOf(programId), String.valueOf(unitId)});
        while (cursor.moveToNext()) {
            tpvalue_id = cursor.getString(cursor.getColumnIndex("tpvalue_id"));
            tpvalue_id_array.add(tpvalue_id);
        }
        cursor.close();
        db.close();
        return tpvalue_id_array;
    }

    public boolean isTestAvailableOnDate_V3(String programId, String unitId, String test_date, String type_of_data, String is_category, String appClass, String ref_test_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT id FROM testings WHERE program_id=? AND test_date=? " +
                "AND type_of_data=? AND unit_id = ? AND is_category = ?" +
                " AND active = 1" +
                " AND ref_test_id = ?";
        // appClass is a comma separated list of classes
        if (appClass != null) {
            // appClass is spliced into the SQL text, not bound, so it must already be a comma
            // separated list of valid SQL literals. The bound arguments below cover only the six ?
            // placeholders before it.
            query += " and applicable_class IN (" + appClass + ") ";
        }
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(programId), String.valueOf(test_date), String.valueOf(type_of_data),
                String.valueOf(unitId), String.valueOf(is_category), String.valueOf(ref_test_id)});
        return cursor.moveToFirst();

    }

    /*Get last max test type in assessment*/
    public int getLastTestType(String programId, String unitId, String type_of_data, String is_category, String applicable_class, String ref_test_id) {
        int test_type = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT test_type FROM testings WHERE program_id = ? and unit_id = ? AND is_category = ? AND type_of_data = ?  and active = '1' and ref_test_id = ?";
        if (applicable_class != null) {
            // applicable_class is spliced into the SQL text and must be a comma separated list of
            // SQL literals. The bound arguments cover only the five placeholders.
            query += " and applicable_class IN (" + applicable_class + ")";
        }
        // Sorting descending and keeping one row gives the highest test_type. 0 is returned when
        // no active testing matches.
        query += " ORDER BY test_type DESC LIMIT 1";
        Cursor cur = db.rawQuery(query, new String[]{String.valueOf(programId), String.valueOf(unitId), String.valueOf(is_category),
                String.valueOf(type_of_data), String.valueOf(ref_test_id)});
        if (cur.moveToFirst()) {
            test_type = cur.getInt(0);
        }
        cur.close();
        db.close();

        return test_type;
    }

    /*check is assessment available*/
    public boolean isTestAvailableOnTestType_V3(String test_type, String program_id, String type_of_data, String unit_id, String is_category, String ref_test_id, String applicable_class) {
        boolean flag = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT count(test_type) FROM testings WHERE program_id=? AND unit_id = ? AND test_type=? AND type_of_data=?  AND is_category = ? AND ref_test_id = ?  and active=1 ";
        if (applicable_class != null) {
            // applicable_class is spliced into the SQL text unbound and must be a comma separated
            // list of SQL literals.
            query += "and applicable_class IN (" + applicable_class + ") ";
        }
        query += " ORDER BY sync ASC";
        Cursor curs = db.rawQuery(query, new String[]{String.valueOf(program_id), String.valueOf(unit_id), String.valueOf(test_type),
                String.valueOf(type_of_data), String.valueOf(is_category), String.valueOf(ref_test_id)});
        if (curs.moveToFirst()) {
            // COUNT without GROUP BY always yields exactly one row, so the result rests only on
            // the count being above zero.
            flag = curs.getInt(0) > 0;
        } else {
            db.close();
            flag = false;
        }
        return flag;
    }


    public JSONObject getTestValueData(String test_id) {
        String type_of_data = "";
        String test_date = "";
        String application_class = "";
        JSONObject assData = new JSONObject();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM testings where id = ? AND active = '1'";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(test_id)});
        while (cursor.moveToNext()) {
            JSONObject testval1 = new JSONObject();
            cursor.getString(cursor.getColumnIndex("id"));
            type_of_data = cursor.getString(cursor.getColumnIndex("type_of_data"));
            test_date = cursor.getString(cursor.getColumnIndex("test_date"));
            application_class = cursor.getString(cursor.getColumnIndex("applicable_class"));
            try {
                assData.put("type_of_data", type_of_data);
                assData.put("test_date", test_date);
            } catch (JSONException e) {
                e.printStackTrace();

            }
            // group_concat joins every tpvalue_id of a parameter with commas, e.g. ids 4 and 7
            // give "4,7". tpvalue_text is a bare column, so SQLite takes it from one row of the
            // group. The filter uses the test_id argument rather than the row's id.
            Cursor curs = db.rawQuery("SELECT id,tparameter_id,group_concat(tpvalue_id) as tpvalue_id,tpvalue_text FROM test_data WHERE test_id = ? AND is_valid = '1' GROUP by tparameter_id", new String[]{String.valueOf(test_id)});
            while (curs.moveToNext()) {
                JSONObject valMap = new JSONObject();
                try {
                    valMap.put("test_param_id", curs.getString(curs.getColumnIndex("tparameter_id")));
                    valMap.put("test_param_value_id", curs.getString(curs.getColumnIndex("tpvalue_id")));
                    valMap.put("test_param_value", curs.getString(curs.getColumnIndex("tpvalue_text")));
                    testval1.put(curs.getString(curs.getColumnIndex("tparameter_id")), valMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            try {
                // The result has the form {type_of_data, test_date, <applicable_class>:
                // {<tparameter_id>: {test_param_id, test_param_value_id, test_param_value}}}.
                assData.put(application_class, testval1);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        cursor.close();
        db.close();

        return assData;

    }

    public JSONObject getTestValueDataWithRefTestId(String ref_test_id, String test_type) {
        String type_of_data = "";
        String test_date = "";
        String application_class = "";
        JSONObject assData = new JSONObject();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM testings where ref_test_id = ? AND active = '1' AND test_type = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(ref_test_id), String.valueOf(test_type)});
        // Several testings may match. type_of_data and test_date keep the last row's values, and
        // each row's parameters sit under its applicable_class key. If two rows share a class, the
        // later one replaces the earlier one.
        while (cursor.moveToNext()) {
            JSONObject testval1 = new JSONObject();
            String test_id = cursor.getString(cursor.getColumnIndex("id"));
            type_of_data = cursor.getString(cursor.getColumnIndex("type_of_data"));
            test_date = cursor.getString(cursor.getColumnIndex("test_date"));
            application_class = cursor.getString(cursor.getColumnIndex("applicable_class"));
            try {
                assData.put("type_of_data", type_of_data);
                assData.put("test_date", test_date);
            } catch (JSONException e) {
                e.printStackTrace();

            }
            // This reads the data of the current testings row (test_id from the outer cursor), not
            // the ref_test_id argument. group_concat joins the value ids of a parameter with
            // commas.
            Cursor curs = db.rawQuery("SELECT id,tparameter_id,group_concat(tpvalue_id) as tpvalue_id,tpvalue_text FROM test_data WHERE test_id = ? AND is_valid = '1' GROUP by tparameter_id", new String[]{String.valueOf(test_id)});
            while (curs.moveToNext()) {
                JSONObject valMap = new JSONObject();
                try {
                    valMap.put("test_param_id", curs.getString(curs.getColumnIndex("tparameter_id")));
                    valMap.put("test_param_value_id", curs.getString(curs.getColumnIndex("tpvalue_id")));
                    valMap.put("test_param_value", curs.getString(curs.getColumnIndex("tpvalue_text")));
                    testval1.put(curs.getString(curs.getColumnIndex("tparameter_id")), valMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            try {
                assData.put(application_class, testval1);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        cursor.close();
        db.close();

        return assData;

    }


    /*delete or update testings table*/

    public long removeTestVolunteerClass(int flag, String unit_id, String program_id, String klass, String ref_test_id) {
        long isUpdated = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        if (flag == 1) {
            ContentValues values = new ContentValues();
            values.put("active", 0);
            values.put("sync", 0);
            // AND binds tighter than OR, so this reads (unit_id, program_id and id all match) OR
            // ref_test_id matches. Every row carrying that ref_test_id is affected, whatever its
            // unit or program. The klass argument is compared against id.
            String where = "unit_id = ? AND program_id = ? and id = ? OR ref_test_id = ?";
            String[] whereArgs = new String[]{String.valueOf(unit_id), String.valueOf(program_id), String.valueOf(klass), String.valueOf(ref_test_id)};
            isUpdated = db.update("testings", values, where, whereArgs);
        } else {
            String where = "unit_id = ? AND program_id = ? and id = ? OR ref_test_id = ?";
            String[] whereArgs = new String[]{String.valueOf(unit_id), String.valueOf(program_id), String.valueOf(klass), String.valueOf(ref_test_id)};
            db.execSQL("DELETE FROM testings WHERE " + where, whereArgs);
            // execSQL reports no row count, so this branch returns a fixed value instead of the
            // number of deleted rows.
            isUpdated = 438;
        }
        return isUpdated;
    }

    public String getTestDataParamValText(String testId, String tparameter_id_array) {
        String val_text = "N/A";

        SQLiteDatabase db = this.getReadableDatabase();
        // tparameter_id_array is spliced into the SQL text and must be a comma separated list of
        // ids. Only testId is bound.
        Cursor cursor = db.rawQuery("SELECT td.tpvalue_text, td.tpvalue_id FROM test_data td, test_parameters tp WHERE tp.id = td.tparameter_id AND td.tparameter_id IN (" + tparameter_id_array + ") AND td.test_id = ?", new String[]{String.valueOf(testId)});
        // Only the last matching row survives. An empty tpvalue_text falls back to that row's
        // tpvalue_id. With no rows the result is "N/A".
        while (cursor.moveToNext()) {
            val_text = cursor.getString(cursor.getColumnIndex("tpvalue_text"));
            String val_id = cursor.getString(cursor.getColumnIndex("tpvalue_id"));
            if (val_text.equals("")) {
                val_text = val_id;
            }
        }
        cursor.close();
        db.close();
        return val_text;
    }

    public String getTestDataParamNameText(String testId, String tparameter_id_array) {
        SQLiteDatabase db = this.getReadableDatabase();
        String tpvalue_id = "N/A";
        Cursor cursor = db.rawQuery("SELECT vpv.parameter_value FROM test_data vd, test_parameters vp, test_parameter_values vpv WHERE vp.id=vd.tparameter_id AND vd.tparameter_id IN (" + tparameter_id_array + ") AND vpv.id=vd.tpvalue_id AND vd.test_id= ?", new String[]{String.valueOf(testId)});
        // Only the last row's parameter_value is kept. With no rows the result is "N/A".
        while (cursor.moveToNext()) {
            tpvalue_id = cursor.getString(cursor.getColumnIndex("parameter_value"));
        }
        cursor.close();
        db.close();
        return tpvalue_id;
    }

    public String getTestDataParamNameTextV2(String testId, String tparameter_id_array) {
        SQLiteDatabase db = this.getReadableDatabase();
        String tpvalue_id = "";
        Cursor cursor = db.rawQuery("SELECT vpv.parameter_value FROM test_data vd, test_parameters vp, test_parameter_values vpv WHERE vp.id=vd.tparameter_id AND vd.tparameter_id IN (" + tparameter_id_array + ") AND vpv.id=vd.tpvalue_id AND vd.test_id= ?", new String[]{String.valueOf(testId)});
        // Values are joined with ", \n" and there is no separator after the last one. For example,
        // "A" and "B" give "A, \nB". With no rows the result is "".
        while (cursor.moveToNext()) {
            tpvalue_id += cursor.getString(cursor.getColumnIndex("parameter_value"));
            if (cursor.getCount() > 1 && !cursor.isLast()) {
                tpvalue_id += ", \n";
            }
        }
        cursor.close();
        db.close();
        return tpvalue_id;
    }

    public JSONObject getVisitValueData(String visit_id) {
        String type_of_data = "";
        String visit_date = "";
        JSONObject assData = new JSONObject();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM visit where id = ? AND active = '1'";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(visit_id)});
        while (cursor.moveToNext()) {
            cursor.getString(cursor.getColumnIndex("id"));
            type_of_data = cursor.getString(cursor.getColumnIndex("type_of_data"));
            visit_date = cursor.getString(cursor.getColumnIndex("visit_date"));
            try {
                assData.put("type_of_data", type_of_data);
                assData.put("visit_date", visit_date);
            } catch (JSONException e) {
                e.printStackTrace();

            }
            Cursor curs = db.rawQuery("SELECT id,visit_param_id,group_concat(visit_param_val_id) as visit_param_val_id ,visit_param_value FROM visit_data WHERE visit_id = ? AND active = '1'GROUP by visit_param_id", new String[]{String.valueOf(visit_id)});
            while (curs.moveToNext()) {
                JSONObject valMap = new JSONObject();
                try {
                    valMap.put("visit_param_id", curs.getString(curs.getColumnIndex("visit_param_id")));
                    valMap.put("visit_param_val_id", curs.getString(curs.getColumnIndex("visit_param_val_id")));
                    valMap.put("visit_param_value", curs.getString(curs.getColumnIndex("visit_param_value")));
                    // Unlike the test variants, parameter maps are put straight into assData and
                    // keyed by visit_param_id, next to type_of_data and visit_date.
                    assData.put(curs.getString(curs.getColumnIndex("visit_param_id")), valMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            JSONObject assData1 = new JSONObject();

        }
        cursor.close();
        return assData;
    }

    public String getParameterValueAnswerIdCount(String testId, String tparameter_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String count = "N/A";
        // COUNT returns a single row, so the result is the count as text, "0" when nothing
        // matches. The tparameter_id argument is compared against parameter_value_answer_id.
        Cursor cursor = db.rawQuery("SELECT COUNT(td.id) as count FROM test_data td, test_parameter_values tvp WHERE td.tpvalue_id = tvp.id and td.test_id = ? and tvp.parameter_value_answer_id = ?", new String[]{String.valueOf(testId), String.valueOf(tparameter_id)});
        while (cursor.moveToNext()) {
            count = cursor.getString(cursor.getColumnIndex("count"));
        }
        cursor.close();
        db.close();
        return count;
    }

    public int getTableTestingWithRefId(String ref_test_id, String grade_value) {
        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(id) as rowCount FROM testings WHERE ref_test_id = ? and applicable_class = ?", new String[]{String.valueOf(ref_test_id), String.valueOf(grade_value)});
        // COUNT returns one row, so this runs once, and the count is 0 when nothing matches.
        while (cursor.moveToNext()) {
            count = Integer.parseInt(cursor.getString(cursor.getColumnIndex("rowCount")));
        }
        cursor.close();
        db.close();
        return count;
    }

    public long insertNewChildInfo(String child_info_id, String unit_id, String program_id, String hamet_no, String child_full_name,
                                   String age, String gender, String child_tested, String covered_lc_19_20, String local_created_at, String local_modified_at, String reference_visit_id, String reference_visit_server_id, String is_available_19_20, String user_id, int active, int sync) {
        long insert_child_info = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("child_info_id", child_info_id);
        cv.put("unit_id", unit_id);
        cv.put("program_id", program_id);
        // The hamet_no parameter is stored in the hamlet_no column.
        cv.put("hamlet_no", hamet_no);
        cv.put("child_full_name", child_full_name);
        cv.put("age", age);
        cv.put("gender", gender);
        cv.put("child_tested", child_tested);
        cv.put("covered_lc_19_20", covered_lc_19_20);
        cv.put("local_created_at", local_created_at);
        cv.put("local_modified_at", local_modified_at);
        cv.put("reference_visit_id", reference_visit_id);
        cv.put("reference_visit_server_id", reference_visit_server_id);
        cv.put("is_available_19_20", is_available_19_20);
        cv.put("active", active);
        cv.put("sync", sync);
        cv.put("user_id", user_id);
        // insert returns the new row id, or -1 if the insert fails.
        insert_child_info = db.insert("child_info", null, cv);
        return insert_child_info;


    }

    public long updateChildInfo(String hamet_no, String child_full_name, String age, String gender, String child_tested, String covered_lc_19_20, String is_available_19_20,String child_info_id) {
        long insert_child_info = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        // An empty string means "leave this column unchanged". Arguments must be non-null because
        // equals is called on each one. If every argument is empty, ContentValues stays empty and
        // Android's update rejects it with IllegalArgumentException.
        if (!hamet_no.equals(""))
            cv.put("hamlet_no", hamet_no);
        if (!child_full_name.equals(""))
            cv.put("child_full_name", child_full_name);
        if (!age.equals(""))
            cv.put("age", age);
        if (!gender.equals(""))
            cv.put("gender", gender);
        if (!child_tested.equals(""))
            cv.put("child_tested", child_tested);
        if (!covered_lc_19_20.equals(""))
            cv.put("covered_lc_19_20", covered_lc_19_20);
        if (!is_available_19_20.equals(""))
            cv.put("is_available_19_20", is_available_19_20);
        // child_info_id is matched against the local id column, not the child_info_id column. The
        // return value is the number of rows updated.
        insert_child_info = db.update("child_info", cv, "id=?", new String[]{String.valueOf(child_info_id)});
        return insert_child_info;
    }

    public long insertChildInfoData(String child_info_data_id, String child_info_id, String vparameter_id, String vpvalue_id, String vpvalue_text, int is_valid, int sync) {
        long insert_child_info_data = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("child_info_data_id", child_info_data_id);
        cv.put("child_info_id", child_info_id);
        cv.put("vparameter_id", vparameter_id);
        cv.put("vpvalue_id", vpvalue_id);
        cv.put("vpvalue_text", vpvalue_text);
        cv.put("is_valid", is_valid);
        cv.put("sync", sync);
        insert_child_info_data = db.insert("child_info_data", null, cv);
        return insert_child_info_data;
    }

    public boolean isSameMonthAlreadyPresentChild(String reference_visit_id, String vparam_id_array, String vpvalue_id) {
        boolean flag = false;
        SQLiteDatabase db = this.getReadableDatabase();
        // vparam_id_array is spliced into the SQL text as a comma separated id list. The result is
        // true if any active child under this reference visit already holds the value vpvalue_id
        // for one of those parameters.
        String query = "SELECT vpv.id FROM child_info_data cd, visit_parameter vp, visit_parameter_values vpv, child_info c WHERE vp.id=cd.vparameter_id AND cd.vparameter_id IN (" + vparam_id_array + ") AND vpv.id=cd.vpvalue_id AND c.id = cd.child_info_id AND c.reference_visit_id = ? AND vpv.id= ? AND c.active =1";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(reference_visit_id), String.valueOf(vpvalue_id)});
        if (cursor.moveToFirst()) {
            flag = true;
        }
        cursor.close();
        return flag;

    }

    public ArrayList<ChildInfo> getChildInfoForSync() {
        ArrayList<ChildInfo> mChildInfoList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // There is no ORDER BY, so the same unsynced rows keep coming back in batches of at most
        // 10 until their sync flag changes.
        Cursor cur = db.rawQuery("SELECT * FROM child_info WHERE sync=0 LIMIT 10", null);
        while (cur.moveToNext()) {

            String id = cur.getString(cur.getColumnIndex("id"));
            String child_info_id = cur.getString(cur.getColumnIndex("child_info_id"));
            String program_id = cur.getString(cur.getColumnIndex("program_id"));
            String unit_id = cur.getString(cur.getColumnIndex("unit_id"));
            String hamlet_no = cur.getString(cur.getColumnIndex("hamlet_no"));
            String child_full_name = cur.getString(cur.getColumnIndex("child_full_name"));
            String age = cur.getString(cur.getColumnIndex("age"));
            String gender = cur.getString(cur.getColumnIndex("gender"));
            String child_tested = cur.getString(cur.getColumnIndex("child_tested"));
            String covered_lc_19_20 = cur.getString(cur.getColumnIndex("covered_lc_19_20"));
            String reference_visit_id = cur.getString(cur.getColumnIndex("reference_visit_id"));
            String reference_visit_server_id = cur.getString(cur.getColumnIndex("reference_visit_server_id"));
            String is_available_19_20 = cur.getString(cur.getColumnIndex("is_available_19_20"));
            String local_created_at = cur.getString(cur.getColumnIndex("local_created_at"));
            String local_modified_at = cur.getString(cur.getColumnIndex("local_modified_at"));
            String active = cur.getString(cur.getColumnIndex("active"));
            String sync = cur.getString(cur.getColumnIndex("sync"));
            String user_id = cur.getString(cur.getColumnIndex("user_id"));

            // child_info_data.child_info_id refers to the local child_info.id, not the
            // child_info_id column. Only the unsynced data rows are attached.
            Cursor cursor = db.rawQuery("SELECT * FROM child_info_data WHERE child_info_id=? AND sync=0", new String[]{String.valueOf(id)});
            ArrayList<ChildInfoData> childInfoData = new ArrayList<>();
            while (cursor.moveToNext()) {
                String mId = cursor.getString(cursor.getColumnIndex("id"));
                String mChildInfoId = cursor.getString(cursor.getColumnIndex("child_info_id"));
                String mChildInfoDataId = cursor.getString(cursor.getColumnIndex("child_info_data_id"));
                String mVparameterId = cursor.getString(cursor.getColumnIndex("vparameter_id"));
                String mVpValueId = cursor.getString(cursor.getColumnIndex("vpvalue_id"));
                String mVpValueText = cursor.getString(cursor.getColumnIndex("vpvalue_text"));
                String mIsValid = cursor.getString(cursor.getColumnIndex("is_valid"));
                // The sync field is passed as "0" because the query above returns only rows with
                // sync=0.
                childInfoData.add(new ChildInfoData(mId, mChildInfoId, mChildInfoDataId, mVparameterId, mVpValueId, mVpValueText, "" + mIsValid, "0"));
            }
            cursor.close();

            // The ChildInfo constructor takes is_available_19_20 and user_id after the data list.
            // The arguments are positional, so their order must match the constructor.
            mChildInfoList.add(new ChildInfo(id, child_info_id, program_id, unit_id, hamlet_no,
                    child_full_name, age, gender, child_tested, covered_lc_19_20, reference_visit_id,
                    reference_visit_server_id, local_created_at, local_modified_at, active, sync, childInfoData, is_available_19_20, user_id));
        }
        cur.close();
        db.close();
        return mChildInfoList;
    }

}
