package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.brimevel.aser.mmelearningcamps.model.DOTestData;
import com.brimevel.aser.mmelearningcamps.model.SOTests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper{

    public long removeChildVisit(String ref_visit_id, int type) {
        SQLiteDatabase db = getReadableDatabase();
        if (type == 1) {
            ContentValues cv = new ContentValues();
            cv.put("active", 0);
            cv.put("sync", 0);
            return db.update("visit", cv, "ref_visit_id=?", new String[]{ref_visit_id});
        } else {
            db.execSQL("DELETE FROM visit WHERE ref_visit_id=?", new Object[]{ref_visit_id});
        }
        return 438;
    }

    public ArrayList<SOTests> getTestsForSync() {

        ArrayList<SOTests> listSOTests = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM testings WHERE sync=0 AND is_submit=1 LIMIT 10";
        Cursor cs = db.rawQuery(query, null);

        while (cs.moveToNext()) {

            String local_visit_id = cs.getString(cs.getColumnIndex("id"));
            String visit_id = cs.getString(cs.getColumnIndex("test_id"));
            String unit_id = cs.getString(cs.getColumnIndex("unit_id"));
            String program_id = cs.getString(cs.getColumnIndex("program_id"));
            String owner_id = cs.getString(cs.getColumnIndex("owner_id"));
            String visit_date = cs.getString(cs.getColumnIndex("test_date"));
            String latitude = cs.getString(cs.getColumnIndex("latitude"));
            String longitude = cs.getString(cs.getColumnIndex("longitude"));
            String total_students = cs.getString(cs.getColumnIndex("total_students"));
            String total_enrolled = cs.getColumnIndex("total_enrolled") == -1 ? "" :
                    cs.getString(cs.getColumnIndex("total_enrolled"));
            String applicable_class = cs.getString(cs.getColumnIndex("applicable_class"));
            String test_type = cs.getString(cs.getColumnIndex("test_type"));
            String type_of_data = cs.getString(cs.getColumnIndex("type_of_data"));
            String isCategory = cs.getString(cs.getColumnIndex("is_category"));
            String ref_visit_id = cs.getString(cs.getColumnIndex("ref_test_id"));
            String ref_visit_server_id = cs.getString(cs.getColumnIndex("ref_test_server_id"));
            String created_at = cs.getString(cs.getColumnIndex("local_created_at"));
            String modified_at = cs.getString(cs.getColumnIndex("local_modified_at"));
            int active = cs.getInt(cs.getColumnIndex("active"));

            ArrayList<DOTestData> sub_visit = new ArrayList<> ();
            String query_sub = "SELECT * FROM test_data WHERE test_id=? AND sync=0";

            Cursor cs_sub = db.rawQuery(query_sub, new String[]{local_visit_id});

            while (cs_sub.moveToNext()) {

                String sub_local_visit_id = cs_sub.getString(cs_sub.getColumnIndex("id"));
                String visit_sub_id = cs_sub.getString(cs_sub.getColumnIndex("test_data_id"));
                String local_ref_visit_id = cs_sub.getString(cs_sub.getColumnIndex("test_id"));
                String tparameter_id = cs_sub.getString(cs_sub.getColumnIndex("tparameter_id"));
                String tpvalue_id = cs_sub.getString(cs_sub.getColumnIndex("tpvalue_id"));
                String tpvalue_text = cs_sub.getString(cs_sub.getColumnIndex("tpvalue_text"));
                String group_no = cs_sub.getString(cs_sub.getColumnIndex("group_no"));
                int is_valid = cs_sub.getInt(cs_sub.getColumnIndex("is_valid"));

                sub_visit.add(new DOTestData(sub_local_visit_id, visit_sub_id
                        , local_ref_visit_id, tparameter_id, tpvalue_id, tpvalue_text, group_no, is_valid+""));
            }

            cs_sub.close();

            listSOTests.add(new SOTests(local_visit_id, visit_id, unit_id, program_id, owner_id, visit_date, latitude, longitude, total_students,
                    total_enrolled, applicable_class, test_type, type_of_data, isCategory
                    , ref_visit_id, ref_visit_server_id, created_at, modified_at, active, sub_visit));

        }

        cs.close();
        db.close();

        return listSOTests;
    }

    public long updateLocalTestID(String id, String test_id, String ref_test_id) {
        //create ContentValues to add key "column"/value
        SQLiteDatabase db = getReadableDatabase();
        ContentValues args = new ContentValues();
        args.put("test_id", test_id);
        args.put("ref_test_id", ref_test_id);
        args.put("ref_test_server_id", ref_test_id);
        args.put("sync", 1);
        // updating row
        return db.update("testings", args, "id=?", new String[]{id});
    }

    public long updateLocalTestData(String id) {
        //create ContentValues to add key "column"/value
        SQLiteDatabase db = getReadableDatabase();
        ContentValues args = new ContentValues();
        args.put("sync", 1);

        // updating row
        return db.update("test_data", args, "id=?", new String[]{id});
    }

    public long updateTestData(String localvisitId, String parameter_id, String value_id,
                               String sub_value, int valid) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues args = new ContentValues();

        args.put("tpvalue_id", value_id);
        args.put("tpvalue_text", sub_value);
        args.put("sync", valid);

        return db.update("test_data", args, "test_id= ? AND tparameter_id= ?", new String[]{localvisitId, parameter_id});
    }

    public long updateTestSyncStatusByTID(String test_id, int mode) {
        SQLiteDatabase db = getReadableDatabase();
        ContentValues args = new ContentValues();
        args.put("sync", mode);

        // updating row
        return db.update("testings", args, "test_id=?", new String[]{test_id});
    }

    public long updateTestSyncStatusByLocalId(String id, int mode) {
        SQLiteDatabase db = getReadableDatabase();
        ContentValues args = new ContentValues();
        args.put("sync", mode);

        // updating row
        return db.update("testings", args, "id=?", new String[]{id});
    }

    public long insertTest(String test_id, String unit_id, String program_id, String is_category,
                           String owner_id,
                           String testDate, String latitude,
                           String longitude, String total_enrolled, String total_students,
                           String applicable_class,
                           String test_type, String type_of_data, String ref_test_id,
                           String ref_test_server_id, String local_created_at, String local_modified_at, int active,
                           int sync) {
        SQLiteDatabase db = getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("test_id", test_id);
        values.put("unit_id", unit_id);
        values.put("program_id", program_id);
        values.put("is_category", is_category);
        values.put("owner_id", owner_id);
        values.put("test_date", testDate);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("total_enrolled", total_enrolled);
        values.put("total_students", total_students);
        values.put("applicable_class", applicable_class);
        values.put("test_type", test_type);
        values.put("type_of_data", type_of_data);
        values.put("ref_test_id", ref_test_id);
        values.put("ref_test_server_id", ref_test_server_id);
        values.put("local_created_at", local_created_at);
        values.put("local_modified_at", local_modified_at);
        values.put("active", active);
        values.put("sync", sync);

        return db.insert("testings", null, values);
    }

    public long insertTestMohalla(String unit_id, String program_id, String is_category, String owner_id,
                                  String testDate, String type_of_data, String local_created_at, String local_modified_at, int active,
                                  int sync) {
        SQLiteDatabase db = getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("test_id", "");
        values.put("unit_id", unit_id);
        values.put("program_id", program_id);
        values.put("is_category", is_category);
        values.put("owner_id", owner_id);
        values.put("test_date", testDate);
        values.put("latitude", "");
        values.put("longitude", "");
        values.put("total_enrolled", "");
        values.put("total_students", "");
        values.put("applicable_class", "");
        values.put("test_type", "");
        values.put("ref_test_id", "");
        values.put("ref_test_server_id", "");
        values.put("type_of_data", type_of_data);
        values.put("local_created_at", local_created_at);
        values.put("local_modified_at", local_modified_at);
        values.put("active", active);
        values.put("sync", sync);

        return db.insert("testings", null, values);
    }

    public void updateRefVisitID(String test_id) {
        SQLiteDatabase db = getReadableDatabase();

        String sql = "UPDATE visit SET ref_visit_id = " +
                "(SELECT id FROM visit WHERE visit_id = ?) " +
                "WHERE ref_visit_id = ?";
        Cursor cs_sub = db.rawQuery(sql, new String[]{test_id, test_id});
        cs_sub.moveToFirst();
    }

    public List<String> getTestDataParamName(String localvisitId, String parameterString) {
        List<String> questionOption = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT vpv.id FROM " +
                "test_data vd, " +
                "test_parameters vp, " +
                "test_parameter_values vpv " +
                "WHERE vp.id=vd.tparameter_id AND " +
                "vd.tparameter_id IN (" + parameterString + ") AND " +
                "vpv.id=vd.tpvalue_id AND " +
                "vd.test_id= ?", new String[]{localvisitId});
        while (cursor.moveToNext()) {
            String childOption = cursor.getString(cursor.getColumnIndex("id"));
            questionOption.add(childOption);
        }
        cursor.close();
        database.close();
        return questionOption;
    }

    public JSONObject getTestQuestionOptionData_level2(String program_id, String isCategory, String applicable_class,
                                                       String test_type, String visit_type, String applicable_subjects) {
        JSONObject visitQuestion = new JSONObject();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT tp.id,tp.parent_id,tp.is_dependent," +
                "tp.parameter_name,tp.applicable_program_ids,tp.value_type," +
                "tpm.program_id,tp.min_val,tp.max_val,tp.expression FROM test_parameters tp, test_parameter_mappings tpm WHERE " +
                "tp.id = " +
                "tpm.test_param_id AND " +
                "tpm.program_id =? AND tp.is_category = ?" +
                " AND tp.applicable_group_ids LIKE ?" +
                " AND type_of_testing like ?" +
                " AND type_of_class in(" + applicable_class + ")" +
                " AND program_combination_ids LIKE ?" +
                " ORDER BY tpm.display_order * 1", new String[]{program_id, isCategory,
                "%" + visit_type + "%", "%" + test_type + "%", "%" + applicable_subjects + "%"});
        while (cursor.moveToNext()) {
            try {
                JSONArray options = new JSONArray();

                cursor.getString(cursor.getColumnIndex("applicable_program_ids")).split(",");

                String parameter_id = cursor.getString(cursor.getColumnIndex("id"));
                String parameter_name = cursor.getString(cursor.getColumnIndex("parameter_name"));
                String value_type = cursor.getString(cursor.getColumnIndex("value_type"));
                String parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
                String is_dependent = cursor.getString(cursor.getColumnIndex("is_dependent"));
                String parent_question_id = cursor.getString(cursor.getColumnIndex("id"));
                cursor.getString(cursor.getColumnIndex("program_id"));
                String min_val = cursor.getString(cursor.getColumnIndex("min_val"));
                String max_val = cursor.getString(cursor.getColumnIndex("max_val"));
                String expression = cursor.getString(cursor.getColumnIndex("expression"));


                String sqlCountQuery = "SELECT vs.id as option_id, vs.parameter_value as option" +
                        " FROM " +
                        "test_parameter_values vs " +
                        "Where vs.parameter_value_id =" + parameter_id + "";
                Cursor cursor_sub = database.rawQuery(sqlCountQuery, null);
                while (cursor_sub.moveToNext()) {
                    JSONObject optionObject = new JSONObject();
                    try {
                        optionObject.put("option_id", cursor_sub.getString(cursor_sub.getColumnIndex("option_id")));
                        optionObject.put("option", cursor_sub.getString(cursor_sub.getColumnIndex("option")));
                        options.put(optionObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                JSONObject object = new JSONObject();
                object.put("question_id", parent_question_id);
                object.put("parent_id", parent_id);
                object.put("is_dependent", is_dependent);
                object.put("value_type", value_type);
                object.put("parameter_name", parameter_name);
                object.put("min_val", min_val);
                object.put("max_val", max_val);
                object.put("expression", expression);
                object.put("options", options);
                visitQuestion.put(parent_question_id, object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        database.close();
        return visitQuestion;
    }

    public JSONObject getTestQuestionOptionData_level3(String program_id, String isCategory, String visit_type) {
        JSONObject visitQuestion = new JSONObject();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT tp.id,tp.parent_id,tp.is_dependent," +
                "tp.parameter_name,tp.applicable_program_ids,tp.value_type," +
                "tpm.program_id,tp.min_val,tp.max_val,tp.expression FROM test_parameters tp, test_parameter_mappings tpm WHERE" +
                " tp.id = " +
                "tpm.test_param_id AND " +
                "tpm.program_id =? AND tp.is_category = ?" +
                " AND tp.applicable_group_ids LIKE ?" +
                " ORDER BY tpm.display_order * 1", new String[]{program_id, isCategory, "%" + visit_type + "%"});
        while (cursor.moveToNext()) {
            try {

                JSONArray options = new JSONArray();

                cursor.getString(cursor.getColumnIndex("applicable_program_ids")).split(",");

                String parameter_id = cursor.getString(cursor.getColumnIndex("id"));
                String parameter_name = cursor.getString(cursor.getColumnIndex("parameter_name"));
                String value_type = cursor.getString(cursor.getColumnIndex("value_type"));
                String parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
                String is_dependent = cursor.getString(cursor.getColumnIndex("is_dependent"));
                String parent_question_id = cursor.getString(cursor.getColumnIndex("id"));
                cursor.getString(cursor.getColumnIndex("program_id"));
                String min_val = cursor.getString(cursor.getColumnIndex("min_val"));
                String max_val = cursor.getString(cursor.getColumnIndex("max_val"));
                String expression = cursor.getString(cursor.getColumnIndex("expression"));

                String sqlCountQuery = "SELECT vs.id as option_id, vs.parameter_value as option, is_depend_on_total as dependent_visit_param_id, parameter_value_answer_id as answer_id FROM " +
                        "test_parameter_values vs Where vs.parameter_value_id =" + parameter_id + "";

                Cursor cursor_sub = database.rawQuery(sqlCountQuery, null);
                while (cursor_sub.moveToNext()) {
                    JSONObject optionObject = new JSONObject();
                    try {
                        optionObject.put("option_id", cursor_sub.getString(cursor_sub.getColumnIndex("option_id")));
                        optionObject.put("option", cursor_sub.getString(cursor_sub.getColumnIndex("option")));
                        try {
                            optionObject.put("dependent_question_id", cursor_sub.getString(cursor_sub.getColumnIndex("dependent_visit_param_id")));
                            optionObject.put("parameter_value_answer_id", cursor_sub.getString(cursor_sub.getColumnIndex("answer_id")));
                            options.put(optionObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                JSONObject object = new JSONObject();
                object.put("question_id", parent_question_id);
                object.put("parent_id", parent_id);
                object.put("is_dependent", is_dependent);
                object.put("value_type", value_type);
                object.put("parameter_name", parameter_name);
                object.put("min_val", min_val);
                object.put("max_val", max_val);
                object.put("expression", expression);
                object.put("options", options);
                visitQuestion.put(parent_question_id, object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        database.close();

        return visitQuestion;
    }


    public long removeTestTypeOfData(String test_type, int mode, String program_id, String type_of_data
            , String is_category, String ref_test_id, String applicable_class) {
        SQLiteDatabase db = getReadableDatabase();
        if (mode == 1) {
            ContentValues cv = new ContentValues();
            cv.put("active", 0);
            cv.put("sync", 0);
            return db.update("testings", cv, "test_type=? and " +
                    "program_id = ? and " +
                    "type_of_data = ? and " +
                    "is_category = ? and " +
                    "ref_test_id = ? and "+
                    "applicable_class IN(" + applicable_class + ")",
                    new String[]{test_type, program_id, type_of_data, is_category, ref_test_id});
        } else {
            db.execSQL("DELETE FROM testings WHERE test_type=? and " +
                    "program_id = ? and " +
                    "type_of_data = ? and " +
                    "is_category = ? and " +
                    "ref_test_id = ? "+
                    "and applicable_class IN(" + applicable_class + ")",
                    new Object[]{test_type, program_id, type_of_data, is_category, ref_test_id});
        }
        return 438;
    }

    public long removeTestData(String localtestId, String param_id) {
        SQLiteDatabase db = getReadableDatabase();
        db.execSQL("DELETE FROM test_data" +
                " WHERE test_id =? AND tparameter_id=?", new Object[]{localtestId, param_id});
        return 10000;
    }

    public boolean isOneTimeVillagePresent(String program_id, String unit_id, String type_of_data, String isCategory) {
        boolean isOneTimeVillageAdded = false;
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT id FROM testings " +
                "WHERE program_id = ? and " +
                "unit_id = ? and " +
                "type_of_data = ? and " +
                "is_category=?" +
                " AND active = '1'", new String[]{program_id, unit_id, type_of_data, isCategory});
        while (cursor.moveToNext()) {
            isOneTimeVillageAdded = true;
        }
        cursor.close();
        return isOneTimeVillageAdded;
    }

    public boolean isTestDataPresent(String program_id, String unit_id, String is_category) {
        boolean isTestDataPresent = false;
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT id FROM testings " +
                "WHERE program_id = ? and unit_id = ? and " +
                "is_category=? AND active = '1'", new String[]{program_id, unit_id, is_category});
        while (cursor.moveToNext()) {
            isTestDataPresent = true;
        }
        cursor.close();
        return isTestDataPresent;
    }

    public boolean isTestDataPresent(String program_id, String unit_id, String is_category, String ref_test_id) {
        boolean isTestDataPresent = false;
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT id FROM testings " +
                "WHERE program_id = ? and unit_id = ? and " +
                "is_category=? AND ref_test_id = ? AND active = '1'",
                new String[]{program_id, unit_id, is_category, ref_test_id});
        while (cursor.moveToNext()) {
            isTestDataPresent = true;
        }
        cursor.close();
        return isTestDataPresent;
    }

    public List<String> getCurrentlyWorkingActivities(String param_id, String program_id, String unit_id) {
        List<String> questionOption = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT td.tpvalue_id" +
                " FROM test_data td,testings t " +
                "WHERE td.test_id = t.id and td.tparameter_id = ?" +
                " and t.program_id = ? and " +
                "t.unit_id = ? and " +
                "td.test_id = (SELECT max(t.id) as id from " +
                "testings t WHERE t.is_category = 3 and t.program_id = ? and " +
                "t.unit_id = ? and " +
                "t.active = 1)", new String[]{param_id, program_id, unit_id, program_id, unit_id});
        while (cursor.moveToNext()) {
            String childOption = cursor.getString(cursor.getColumnIndex("tpvalue_id"));
            questionOption.add(childOption);
        }
        cursor.close();
        database.close();
        return questionOption;
    }

    public String getSelectedParamIdTestData(String param_id, String program_id, String unit_id, String is_category) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT td.tpvalue_id" +
                " FROM test_data td,testings t " +
                "WHERE td.test_id = t.id " +
                "AND td.tparameter_id = ?" +
                " AND t.program_id = ? " +
                "AND t.unit_id = ? " +
                "AND t.is_category = ? " +
                "AND td.test_id = (SELECT max(t.id) as id from " +
                "testings t WHERE t.is_category = ? AND t.program_id = ? and " +
                "t.unit_id = ? and " +
                "t.active = 1) AND t.type_of_data = '3' AND t.active = 1",
                new String[]{param_id, program_id, unit_id, is_category, is_category, program_id, unit_id});
        String childOption = "";
        while (cursor.moveToNext()) {
            childOption = cursor.getString(cursor.getColumnIndex("tpvalue_id"));
        }
        cursor.close();
        database.close();
        return childOption;
    }

    public List<String> getCurrentlyWorkingActivitiesWithCategory(String param_id, String program_id, String unit_id, String is_category) {
        List<String> questionOption = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT td.tpvalue_id" +
                " FROM test_data td,testings t " +
                "WHERE td.test_id = t.id and td.tparameter_id = ?" +
                " and t.program_id = ? and " +
                "t.unit_id = ? and " +
                "td.test_id = (SELECT max(t.id) as id from " +
                "testings t WHERE t.is_category = ? and t.program_id = ? and " +
                "t.unit_id = ? and " +
                "t.active = 1)", new String[]{param_id, program_id, unit_id, is_category, program_id, unit_id});
        while (cursor.moveToNext()) {
            String childOption = cursor.getString(cursor.getColumnIndex("tpvalue_id"));
            questionOption.add(childOption);
        }
        cursor.close();
        database.close();
        return questionOption;
    }
}
