package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.brimevel.aser.mmelearningcamps.model.DOTests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper {

    public JSONObject getTestQuestionOptionData_level1(String programID,String isCategory,String program_combination_id) {

        JSONObject testQuestionsObj = new JSONObject();
        JSONObject testQuestionTempObj;

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT tp.id, tp.parent_id, tp.is_dependent, tp.parameter_name, tp.applicable_program_ids, tp.value_type, " +
                "tpm.program_id, tp.min_val, tp.max_val, tp.expression " +
                "FROM test_parameters tp, test_parameter_mappings tpm " +
                "WHERE tp.id = tpm.test_param_id AND tpm.program_id =" + programID + " AND tp.is_category = '" + isCategory + "' ";
        if (program_combination_id != null && !program_combination_id.equals("")) {
            selectQuery = selectQuery + "AND tp.program_combination_ids LIKE '%" + program_combination_id + "%' ";
        }
        selectQuery = selectQuery + "ORDER BY tpm.display_order * 1";

        Cursor c = db.rawQuery(selectQuery, null);

        while(c.moveToNext()) {
            try {
                String parameter_id = c.getString(c.getColumnIndex("id"));
                String parameter_name = c.getString(c.getColumnIndex("parameter_name"));
                String value_type = c.getString(c.getColumnIndex("value_type"));
                String parent_id = c.getString(c.getColumnIndex("parent_id"));
                String is_dependent = c.getString(c.getColumnIndex("is_dependent"));
                String question_id = c.getString(c.getColumnIndex("id"));
                String program_id = c.getString(c.getColumnIndex("program_id"));
                String min_val = c.getString(c.getColumnIndex("min_val"));
                String max_val = c.getString(c.getColumnIndex("max_val"));
                String expression = c.getString(c.getColumnIndex("expression"));
                JSONArray optionsArr = new JSONArray();

                String appl_prog_ids = c.getString(c.getColumnIndex("applicable_program_ids"));
                String[] appl_prog_ids_split = appl_prog_ids.split(",");

                String selectQueryVal = "SELECT vs.id as option_id, vs.parameter_value as option, " +
                        "is_depend_on_total as dependent_visit_param_id, " +
                        "parameter_value_answer_id as answer_id " +
                        "FROM test_parameter_values vs " +
                        "Where vs.parameter_value_id =" + parameter_id+"" ;

                Cursor cV = db.rawQuery(selectQueryVal, null);

                while (cV.moveToNext()) {
                    try {
                        JSONObject optionObj = new JSONObject();
                        optionObj.put("option_id", cV.getString(cV.getColumnIndex("option_id")));
                        optionObj.put("option", cV.getString(cV.getColumnIndex("option")));
                        try {
                            optionObj.put("dependent_question_id", cV.getString(cV.getColumnIndex("dependent_visit_param_id")));
                            optionObj.put("parameter_value_answer_id", cV.getString(cV.getColumnIndex("answer_id")));
                            optionsArr.put(optionObj);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }catch (Exception e ){
                        e.printStackTrace();
                    }

                }
                testQuestionTempObj = new JSONObject();
                testQuestionTempObj.put("question_id", question_id);
                testQuestionTempObj.put("parent_id", parent_id);
                testQuestionTempObj.put("is_dependent", is_dependent);
                testQuestionTempObj.put("value_type", value_type);
                testQuestionTempObj.put("parameter_name", parameter_name);
                testQuestionTempObj.put("min_val", min_val);
                testQuestionTempObj.put("max_val", max_val);
                testQuestionTempObj.put("expression", expression);
                testQuestionTempObj.put("options",optionsArr);
                testQuestionsObj.put(question_id,testQuestionTempObj);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        c.close();
        db.close();
        return testQuestionsObj;
    }

    public boolean isTestAvailableOnDate_V4(String unitID, String ProgramID, String typeOfData, String is_category) {
        boolean yes = false;

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM testings WHERE unit_id='"+unitID+"' AND program_id='"+ProgramID+"' AND type_of_data='"+typeOfData+"' AND is_category='"+is_category+"' AND active = 1";

        Cursor c = db.rawQuery(selectQuery, null);

        if(c.moveToFirst())
            yes = true;

        c.close();
        db.close();

        return yes;
    }

    public int totalTests(String unitID, String programID, String typeOfData, String is_categories) {
        int totalTests = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM testings WHERE active=1 AND unit_id="+unitID+" AND program_id="+programID+" AND type_of_data="+typeOfData+" AND is_category IN ("+is_categories+")";

        Cursor c = db.rawQuery(selectQuery, null);

        if(c.moveToFirst())
            totalTests = c.getInt(0);

        c.close();
        db.close();

        return totalTests;
    }


    public int testParamValIdCount(String unitID, String programID, String typeOfData, String is_categories,String tParameterId,String tpValueId) {
        int testParamValIdCount = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(td.tpvalue_id) " +
                "FROM test_data td, testings t " +
                "WHERE t.id = td.test_id " +
                "AND td.tparameter_id = "+tParameterId+" " +
                "AND td.tpvalue_id = "+tpValueId+" " +
                "AND t.unit_id = '" + unitID + "' " +
                "AND t.program_id = '" + programID + "' " +
                "AND t.is_category IN (" + is_categories + ")  AND t.type_of_data = '" + typeOfData + "' AND t.active = 1 ";

        Cursor c = db.rawQuery(selectQuery, null);

        if(c.moveToFirst())
            testParamValIdCount = c.getInt(0);

        c.close();
        db.close();

        return testParamValIdCount;
    }

    public int testCount(String unitID, String programID, String typeOfData, String is_categories,String tParameterId,String tpValueId) {
        int testCount = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT COUNT(DISTINCT t.id) " +
                "FROM test_data td, testings t " +
                "WHERE t.id = td.test_id " +
                "AND td.tparameter_id = "+tParameterId+" " +
                "AND td.tpvalue_id IN ("+tpValueId+") " +
                "AND t.unit_id = '" + unitID + "' " +
                "AND t.program_id = '" + programID + "' " +
                "AND t.is_category IN (" + is_categories + ")  AND t.type_of_data = '" + typeOfData + "' AND t.active = 1 ";


        Cursor c = db.rawQuery(selectQuery, null);

        if(c.moveToFirst())
            testCount = c.getInt(0);

        c.close();
        db.close();

        return testCount;
    }

    public int testParamValCount(String unitID, String programID, String typeOfData, String is_category,String tParameterId,String tpValueId) {
        int testIdCount = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT \n" +
                "   SUM(CASE \n" +
                "        WHEN val1 = val2 THEN 1 \n" +
                "        ELSE 0 \n" +
                "    END) AS total\n" +
                "FROM\n" +
                "    (SELECT \n" +
                "        MAX(CASE \n" +
                "                WHEN td.tparameter_id = "+tParameterId+" THEN td.tpvalue_text \n" +
                "                ELSE 0 \n" +
                "            END) AS val1, \n" +
                "            MAX(CASE \n" +
                "                WHEN td.tparameter_id = "+tpValueId+" THEN td.tpvalue_text \n" +
                "                ELSE 0 \n" +
                "            END) AS val2\n" +
                "    FROM \n" +
                "        test_data td, testings t \n" +
                "    WHERE \n" +
                "        t.id = td.test_id \n" +
                "            AND td.tparameter_id IN ("+tParameterId+" , " + tpValueId + ") \n" +
                "            AND t.unit_id = '" + unitID + "' \n" +
                "            AND t.program_id = '" + programID + "' \n" +
                "            AND t.is_category = '" + is_category + "' \n" +
                "            AND t.type_of_data = '" + typeOfData + "' \n" +
                "            AND t.active = 1 \n"+
                "   GROUP BY t.id) a";


        Cursor c = db.rawQuery(selectQuery, null);

        if(c.moveToFirst())
            testIdCount = c.getInt(0);

        c.close();
        db.close();

        return testIdCount;
    }

    public boolean isTestAvailableAlready(String unitID, String ProgramID, String typeOfData, String is_category, String ref_test_id) {
        boolean yes = false;

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM testings WHERE unit_id='"+unitID+"' AND program_id='"+ProgramID+"' AND type_of_data='"+typeOfData+"' AND is_category='"+is_category+"' AND test_id='"+ref_test_id+"' ";

        Cursor c = db.rawQuery(selectQuery, null);

        if(c.moveToFirst())
            yes = true;

        c.close();

        return yes;
    }

    public long getTestId(String unit_id, String program_id, String typeOfData, String is_category) {
        long test_id = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM testings WHERE unit_id='"+unit_id+"' AND program_id='"+program_id+"' AND type_of_data='"+typeOfData+"' AND is_category='"+is_category+"' AND active = 1";

        Cursor c = db.rawQuery(selectQuery, null);

        if(c.moveToFirst())
            test_id = c.getLong(0);

        c.close();
        db.close();

        return test_id;
    }


    public long insertNewTest_v2(String test_id, String unit_id, String program_id, String owner_id,
                             String test_date, String test_type, String applicable_class,
                             String total_enrolled, String total_students, String type_of_data,
                             String latitude, String longitude, String local_created_at,
                             String local_modified_at, String is_category, int ref_test_id, int ref_test_server_id, int active, int sync) {

        long insert_id = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("test_id", test_id);
        values.put("unit_id", unit_id);
        values.put("program_id", program_id);
        values.put("owner_id", owner_id);
        values.put("test_date", test_date);
        values.put("test_type", test_type);
        values.put("applicable_class", applicable_class);
        values.put("total_enrolled", total_enrolled);
        values.put("total_students", total_students);
        values.put("type_of_data", type_of_data);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("is_category", is_category);
        values.put("ref_test_id",ref_test_id);
        values.put("ref_test_server_id",ref_test_server_id);
        values.put("local_created_at", local_created_at);
        values.put("local_modified_at", local_modified_at);
        values.put("active",active);
        values.put("sync",sync);

        insert_id = db.insert("testings",null,values);

        return insert_id;
    }

    public long insertNewTestWithSaveDraft(String test_id, String unit_id, String program_id, String owner_id,
                                 String test_date, String test_type, String applicable_class,
                                 String total_enrolled, String total_students, String type_of_data,
                                 String latitude, String longitude, String local_created_at,
                                 String local_modified_at, String is_category, int ref_test_id, int ref_test_server_id, int active, int sync, int isSubmit) {

        long insert_id = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("test_id", test_id);
        values.put("unit_id", unit_id);
        values.put("program_id", program_id);
        values.put("owner_id", owner_id);
        values.put("test_date", test_date);
        values.put("test_type", test_type);
        values.put("applicable_class", applicable_class);
        values.put("total_enrolled", total_enrolled);
        values.put("total_students", total_students);
        values.put("type_of_data", type_of_data);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("is_category", is_category);
        values.put("ref_test_id",ref_test_id);
        values.put("ref_test_server_id",ref_test_server_id);
        values.put("local_created_at", local_created_at);
        values.put("local_modified_at", local_modified_at);
        values.put("active",active);
        values.put("sync",sync);
        values.put("is_submit",isSubmit);

        insert_id = db.insert("testings",null,values);

        return insert_id;
    }

    public String getTestDataParamVal(String unitID, String programID, String tParameterId, String isCategory, String typeOfData) {
        String testId = "N/A";
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT td.tpvalue_text " +
                "FROM test_data td, testings t " +
                "WHERE t.id = td.test_id " +
                "AND td.tparameter_id IN ("+tParameterId+") " +
                "AND t.unit_id = '" + unitID + "' " +
                "AND t.program_id = '" + programID + "' " +
                "AND t.is_category = '" + isCategory + "' " +
                "AND t.type_of_data = '" + typeOfData + "' " +
                "AND td.test_id = (SELECT max(t.id) as id from testings t WHERE t.is_category = " + isCategory + " AND t.program_id = '" + programID + "' and t.unit_id = '" + unitID + "' and t.active = 1) AND t.active = 1";


        Cursor c = db.rawQuery(selectQuery, null);

        if(c.moveToFirst())
            testId = c.getString(0);

        c.close();
        return testId;
    }

    public String getTestDataParamValWithoutTypeOfData(String unitID, String programID, String tParameterId, String isCategory) {
        String testId = "N/A";

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT td.tpvalue_text " +
                "FROM test_data td, testings t " +
                "WHERE t.id = td.test_id " +
                "AND td.tparameter_id IN (" + tParameterId + ") " +
                "AND t.unit_id = '" + unitID + "' " +
                "AND t.program_id = '" + programID + "' " +
                "AND t.is_category = '" + isCategory + "' " +
                "AND t.active = 1 ";

        Cursor c = db.rawQuery(selectQuery, null);

        if(c.moveToFirst())
            testId = c.getString(0);

        c.close();
        db.close();

        return testId;
    }
    public String getTestDataParamValText(String unitID, String programID, String tParameterId, String isCategory,String typeOfData) {
        String testId = "N/A";
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT tpv.parameter_value " +
                "FROM test_data td, testings t, test_parameters tp, test_parameter_values tpv " +
                "WHERE t.id = td.test_id " +
                "AND tp.id=td.tparameter_id " +
                "AND tpv.id=td.tpvalue_id " +
                "AND td.tparameter_id IN ("+tParameterId+") " +
                "AND t.unit_id = '" + unitID + "' " +
                "AND t.program_id = '" + programID + "' " +
                "AND t.is_category = '" + isCategory + "' " +
                " AND td.test_id = (SELECT max(t.id) as id from testings t WHERE t.is_category = " + isCategory + " AND t.program_id = '" + programID + "' and t.unit_id = '" + unitID + "' and t.active = 1) AND t.type_of_data = '" + typeOfData + "' AND t.active = 1" ;


        Cursor c = db.rawQuery(selectQuery, null);

        if(c.moveToFirst())
            testId = c.getString(0);

        c.close();

        return testId;
    }

    public String getTestDataClassValText(String id, String tParameterId) {
        List<String> valueList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT vpv.parameter_value " +
                "FROM test_data vd, test_parameters vp, test_parameter_values vpv " +
                "WHERE vp.id=vd.tparameter_id " +
                "AND vd.tparameter_id IN ("+tParameterId+") " +
                "AND vpv.id=vd.tpvalue_id " +
                "AND vd.test_id= '" + id + "'";


        Cursor c = db.rawQuery(selectQuery, null);

        while(c.moveToNext()) {
            valueList.add(c.getString(c.getColumnIndex("parameter_value")));
        }

        c.close();
        db.close();

        return String.join(", ",valueList);
    }

    public long insertTestData(String test_data_id, String test_id, String tParameterId,
                               String tpValueId, String tpvalue_text, String group_no,
                               int is_valid,int sync) {

        long insert_id = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("test_data_id", test_data_id);
        values.put("test_id", test_id);
        values.put("tparameter_id", tParameterId);
        values.put("tpvalue_id", tpValueId);
        values.put("tpvalue_text", tpvalue_text);
        values.put("group_no", group_no);
        values.put("is_valid", is_valid);
        values.put("sync", sync);

        insert_id = db.insert("test_data",null,values);

        return insert_id;
    }

    public ArrayList<DOTests> getTests_V3(String unit_id, String program_id, String typeOfData, String is_categories, String applicable_class, String ref_test_id, boolean activeOnly) {
        ArrayList<DOTests> tests = new ArrayList<DOTests>();

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM testings WHERE unit_id='"+unit_id+"' AND program_id = '"+program_id+"' AND type_of_data='"+typeOfData+"' AND is_category IN ("+is_categories+") AND ref_test_id = '"+ref_test_id+"' ";


        if(activeOnly){
            selectQuery = selectQuery + " AND active = 1 ";
        }

        if(applicable_class != null){
            selectQuery = selectQuery + " AND applicable_class IN("+applicable_class+")";
        }

        selectQuery = selectQuery + " ORDER BY test_date ASC";

        Cursor c = db.rawQuery(selectQuery, null);

        while (c.moveToNext()) {
            String id = c.getString(c.getColumnIndex("id"));
            String test_id = c.getString(c.getColumnIndex("test_id"));
            String owner_id = c.getString(c.getColumnIndex("owner_id"));
            String test_date = c.getString(c.getColumnIndex("test_date"));
            String test_type = c.getString(c.getColumnIndex("test_type"));
            String total_students = c.getString(c.getColumnIndex("total_students"));
            String applicable_classes = c.getString(c.getColumnIndex("applicable_class"));
            String total_enrolled = c.getString(c.getColumnIndex("total_enrolled"));
            String type_of_data = c.getString(c.getColumnIndex("type_of_data"));
            String is_category = c.getString(c.getColumnIndex("is_category"));
            int ref_test_id_ = c.getInt(c.getColumnIndex("ref_test_id"));
            int sync = c.getInt(c.getColumnIndex("sync"));
            int active = c.getInt(c.getColumnIndex("active"));
            int isSubmit = c.getInt(c.getColumnIndex("is_submit"));
            tests.add(new DOTests(id, test_id, owner_id, test_type, test_date, total_enrolled, total_students, applicable_classes, type_of_data, is_category, ref_test_id_, sync, active,isSubmit));
        }

        c.close();
        db.close();

        return tests;
    }

    public long removeTest(int type, String unit_id, String program_id, String test_id) {
        long status = 438;
        SQLiteDatabase db = this.getReadableDatabase();

        // type 1 deactivates the test for syncing; any other type deletes the row
        if(type == 1) {
            ContentValues values = new ContentValues();
            values.put("active", 0);
            values.put("sync", 0);

            String where = "unit_id = '" + unit_id + "' AND " +
                    "program_id = '" + program_id + "' and " +
                    "id = '" + test_id + "'";

            status = db.update("testings", values, where, null);

        }
        else{
            String delTestQuery = "DELETE FROM testings" +
                    " WHERE unit_id = '" + unit_id + "'" +
                    " AND program_id = '" + program_id + "'" +
                    " and id = '" + test_id + "'" ;

            db.execSQL(delTestQuery);
        }

        return status;
    }

    public long removeChildTest(String unit_id, String program_id, String ref_test_id) {
        long status = 438;

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT id, test_id, sync" +
                " FROM testings" +
                " WHERE unit_id = '" + unit_id + "'" +
                " AND program_id = '" + program_id + "'" +
                " AND ref_test_id='" + ref_test_id + "'";

        Cursor c = db.rawQuery(selectQuery, null);

        while (c.moveToNext()) {
            String id = c.getString(c.getColumnIndex("id"));
            String test_id = c.getString(c.getColumnIndex("test_id"));
            int sync = c.getInt(c.getColumnIndex("sync"));

            // never-synced child tests without a server id are deleted, the rest are deactivated
            if(sync == 0 && test_id.equals("")) {
                String delTestQuery = "DELETE FROM testings" +
                        " WHERE unit_id = '" + unit_id + "'" +
                        " AND program_id = '" + program_id + "'" +
                        " AND id='" + id + "'";

                db.execSQL(delTestQuery);
            }
            else{
                ContentValues values = new ContentValues();
                values.put("active", 0);
                values.put("sync", 0);

                String where = "unit_id = '" + unit_id + "'" +
                        " AND program_id = '" + program_id + "'" +
                        " AND id='" + id + "'";

                db.update("testings", values, where, null);
            }
        }

        c.close();

        return status;
    }

    public long updateTestStatusIsSubmit(String unit_id, String program_id, String test_id) {
        long status = 438;
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("is_submit", 1);
        values.put("sync", 0);

        String where = "unit_id = '" + unit_id + "' AND " +
                "program_id = '" + program_id + "' and " +
                "id = '" + test_id + "'";

        status = db.update("testings", values, where, null);

        return status;
    }

    public String getTestDataParamVal(String testId, String tParameterId) {

        SQLiteDatabase db = this.getReadableDatabase();
        String run = "SELECT td.tpvalue_text, td.tpvalue_id " +
                "FROM test_data td, test_parameters tp " +
                "WHERE tp.id = td.tparameter_id AND td.tparameter_id IN (" + tParameterId + ") " +
                "AND td.test_id = '" + testId + "'" ;
        Cursor c = db.rawQuery(run, null);
        int value = 0;
        String x="N/A";

        while(c.moveToNext()){
           String val = c.getString(c.getColumnIndex("tpvalue_text"));
           String valId = c.getString(c.getColumnIndex("tpvalue_id"));
           int a = !val.equals("")?Integer.parseInt(val):Integer.parseInt(valId);
           value += a;
           x=String.valueOf(value);
        }
        c.close();
        db.close();
        return x;
    }

    public String getSumOfHamletStudents(String testId, String tParameterId) {

        SQLiteDatabase db = this.getReadableDatabase();
        String run = "SELECT SUM(td.tpvalue_text) as totalval  FROM test_data td, test_parameters tp WHERE tp.id = td.tparameter_id AND td.tparameter_id IN (" + tParameterId + ") AND td.test_id = '" + testId + "'" ;
        Cursor c = db.rawQuery(run, null);
        String x="N/A";
        while(c.moveToNext()){
            x = String.valueOf(c.getString(0));
        }
        c.close();
        db.close();
        return x;
    }

    public String getTestDataParamValue(String testId, String tParameterId) {

        SQLiteDatabase db = this.getReadableDatabase();
        String run = "SELECT td.tpvalue_text, td.tpvalue_id FROM test_data td WHERE td.tparameter_id IN (" + tParameterId + ") AND td.test_id = '" + testId + "'";
        Cursor c = db.rawQuery(run, null);
        int value = 0;
        String x="N/A";

        while(c.moveToNext()){
            String val = c.getString(c.getColumnIndex("tpvalue_text"));
            String valId = c.getString(c.getColumnIndex("tpvalue_id"));
            int a = !val.equals("")?Integer.parseInt(val):Integer.parseInt(valId);
            value += a;
            x=String.valueOf(value);
        }
        c.close();
        db.close();
        return x;
    }

}
