package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.brimevel.aser.mmelearningcamps.model.DOVisitData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SQLite access for visits, visit answers and the visit questionnaire. Question readers return a
 * JSONObject keyed by question id, where each entry carries its options under "options".
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Returns the active visit for a unit, date and type, with the row's id exposed as "local_id".
     * If nothing matches, the object is empty.
     */
    public JSONObject getAvailableVisitDetails(String unit_id, String visit_date,String visit_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        JSONObject object = new JSONObject();
        // Select All Query
        String selectQuery = "SELECT  * FROM visit WHERE unit_id=? AND visit_date=? " +
                "AND visit_type=? AND active=1";

        // String.valueOf turns a null argument into the text "null". The query then matches
        // nothing instead of failing on a null bind value.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id),
                String.valueOf(visit_date), String.valueOf(visit_type)});

        // Only the first matching row is read, even if several active visits share the same unit,
        // date and type.
        if (cursor.moveToFirst()) {
            try {
                object.put("local_id",cursor.getString(cursor.getColumnIndex("id")));
                object.put("visit_id",cursor.getString(cursor.getColumnIndex("visit_id")));
                object.put("visit_type",cursor.getString(cursor.getColumnIndex("visit_type")));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        cursor.close();
        return object;
    }

    /**
     * Counts the active answer rows stored for one question of a visit.
     */
    public int getGroupCount(String visit_id, String visit_param_id){
        SQLiteDatabase db = this.getWritableDatabase();
        String countQuery = "SELECT count(id) FROM visit_data WHERE visit_id=? AND visit_param_id=? AND active=1";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(visit_id), String.valueOf(visit_param_id)});
        // An aggregate query always yields exactly one row, so moving to it needs no check. With
        // no matches the count is 0.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Loads questions and their options. An empty combination_id selects by program_id; otherwise
     * only combination_id is used and program_id is ignored.
     */
    public JSONObject getQuestionOptionData_level1(String program_id, String combination_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        JSONObject opt_object = new JSONObject();
        String selectQuery;
        String[] args;
        // combination_id must be non-null. An empty string is the "no combination" case.
        if(combination_id.equals("")){
            selectQuery = "SELECT vp.id, vp.is_category, vp.parent_id, vp.allow_multiple, vp.parameter_name, " +
                    "vp.parameter_description, vp.applicable_state_ids, vp.applicable_program_ids, vp.value_type, " +
                    "vp.minimum_value, vp.maximum_value, vp.is_dependent FROM visit_parameter vp, visit_parameter_mappings vpm " +
                    "WHERE vp.id = vpm.visit_param_id AND vpm.program_id = ? ";
            args = new String[]{String.valueOf(program_id)};

        }else {
            selectQuery = "SELECT vp.id, vp.is_category, vp.parent_id, vp.allow_multiple, vp.parameter_name, " +
                    "vp.parameter_description, vp.applicable_state_ids, vp.applicable_program_ids, vp.value_type, " +
                    "vp.minimum_value, vp.maximum_value, vp.is_dependent FROM visit_parameter vp, visit_parameter_mappings vpm " +
                    "WHERE vp.id = vpm.visit_param_id AND vpm.combination_id = ? ";
            args = new String[]{String.valueOf(combination_id)};
        }

        // Multiplying by 1 makes display_order sort as a number, not as text. Without it, "10"
        // would sort between "1" and "2" instead of after "9".
        selectQuery += "ORDER BY vpm.display_order * 1";
        Cursor cursor = db.rawQuery(selectQuery, args);
        while (cursor.moveToNext()) {
            JSONArray inner = new JSONArray();
            String question_id = "";
            String is_category="", parent_id="", allow_multiple="", option_id="", option="";
            String option_description="", parameter_name="", parameter_description="";
            String dependent_question_id="";
            String value_type="",min_val="", max_val="",is_dependent="";

            // getString returns null for a NULL column. The split calls below then throw, so every
            // visit_parameter row read here needs non-null applicable_state_ids and
            // applicable_program_ids.
            String state_ids = cursor.getString(cursor.getColumnIndex("applicable_state_ids"));
            String program_ids = cursor.getString(cursor.getColumnIndex("applicable_program_ids"));

            String [] states = state_ids.split(",");
            String [] programs = program_ids.split(",");

            question_id = cursor.getString(cursor.getColumnIndex("id"));
            parameter_name = cursor.getString(cursor.getColumnIndex("parameter_name"));
            parameter_description = cursor.getString(cursor.getColumnIndex("parameter_description"));
            value_type = cursor.getString(cursor.getColumnIndex("value_type"));
            is_category = cursor.getString(cursor.getColumnIndex("is_category"));
            parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
            allow_multiple = cursor.getString(cursor.getColumnIndex("allow_multiple"));
            question_id = cursor.getString(cursor.getColumnIndex("id"));
            min_val = cursor.getString(cursor.getColumnIndex("minimum_value"));
            max_val = cursor.getString(cursor.getColumnIndex("maximum_value"));
            is_dependent = cursor.getString(cursor.getColumnIndex("is_dependent"));

            // question_id is the id of the current outer row. One option query runs per question,
            // and its cursor is closed before the outer cursor advances.
            String query_options = "SELECT vs.visit_param_id, vs.dependent_visit_param_id, " +
                    "vs.id as option_id, vs.parameter_value as option, vs.parameter_value_description as option_description " +
                    "FROM visit_parameter_values vs " +
                    "Where vs.visit_param_id ="+question_id;
            Cursor cursor_options = db.rawQuery(query_options,null);
            while (cursor_options.moveToNext()) {
                JSONObject opt_details = new JSONObject();
                try {
                    option_id = cursor_options.getString(cursor_options.getColumnIndex("option_id"));
                    option = cursor_options.getString(cursor_options.getColumnIndex("option"));
                    option_description = cursor_options.getString(cursor_options.getColumnIndex("option_description"));
                    dependent_question_id = cursor_options.getString(cursor_options.getColumnIndex("dependent_visit_param_id"));

                    opt_details.put("option_id", option_id);
                    opt_details.put("option", option);
                    opt_details.put("option_description", option_description);
                    opt_details.put("dependent_question_id", dependent_question_id);
                    inner.put(opt_details);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            cursor_options.close();
            JSONObject question_details = new JSONObject();
            try {
                // In org.json, putting a null value removes the key. Columns that are NULL in the
                // database are therefore absent from the JSON, not present as null.
                question_details.put("question_id",question_id);
                question_details.put("is_category", is_category);
                question_details.put("parent_id",parent_id);
                question_details.put("allow_multiple",allow_multiple);
                question_details.put("value_type",value_type);
                question_details.put("parameter_name",parameter_name);
                question_details.put("parameter_description",parameter_description);
                question_details.put("min_val",min_val);
                question_details.put("max_val",max_val);
                question_details.put("is_dependent",is_dependent);
                question_details.put("options",inner);
                // The result is keyed by question id. If the join returns the same question twice,
                // the later row replaces the earlier entry.
                opt_object.put(question_id,question_details);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();
        return opt_object;
    }

    //get the questions of one category of a program
    public JSONObject getQuestionOptionData_level2(String program_id, String card_name) {
        // Returns the questions whose is_category equals card_name, restricted to mappings for
        // program_id. Options here also carry parameter_value_answer_id.
        SQLiteDatabase db = this.getWritableDatabase();
        JSONObject opt_object = new JSONObject();
        String selectQuery = "SELECT vp.id, vp.is_category, vp.parent_id, vp.allow_multiple, vp.parameter_name, " +
                "vp.parameter_description, vp.applicable_state_ids, vp.applicable_program_ids, vp.value_type, " +
                "vp.minimum_value, vp.maximum_value, vp.is_dependent FROM visit_parameter vp, visit_parameter_mappings vpm " +
                "WHERE vp.id = vpm.visit_param_id AND vpm.program_id = ? AND is_category = ? " +
                "ORDER BY vpm.display_order * 1";

        // card_name is compared to is_category as one whole value.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(program_id), String.valueOf(card_name)});
        while (cursor.moveToNext()) {
            JSONArray inner = new JSONArray();
            String question_id = "";
            String is_category="", parent_id="", allow_multiple="", option_id="", option="";
            String option_description="", parameter_name="", parameter_description="";
            String dependent_question_id="";

            String value_type="",min_val="", max_val="",is_dependent="";

            String state_ids = cursor.getString(cursor.getColumnIndex("applicable_state_ids"));
            String program_ids = cursor.getString(cursor.getColumnIndex("applicable_program_ids"));

            String [] states = state_ids.split(",");
            String [] programs = program_ids.split(",");

            question_id = cursor.getString(cursor.getColumnIndex("id"));
            parameter_name = cursor.getString(cursor.getColumnIndex("parameter_name"));
            parameter_description = cursor.getString(cursor.getColumnIndex("parameter_description"));
            value_type = cursor.getString(cursor.getColumnIndex("value_type"));
            is_category = cursor.getString(cursor.getColumnIndex("is_category"));
            parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
            allow_multiple = cursor.getString(cursor.getColumnIndex("allow_multiple"));
            question_id = cursor.getString(cursor.getColumnIndex("id"));
            min_val = cursor.getString(cursor.getColumnIndex("minimum_value"));
            max_val = cursor.getString(cursor.getColumnIndex("maximum_value"));
            is_dependent = cursor.getString(cursor.getColumnIndex("is_dependent"));

            String query_options = "SELECT vs.visit_param_id, vs.dependent_visit_param_id, " +
                    "vs.id as option_id, vs.parameter_value as option, vs.parameter_value_description as option_description," +
                    "parameter_value_answer_id as answer_id " +
                    "FROM visit_parameter_values vs " +
                    "Where vs.visit_param_id ="+question_id;

            Cursor cursor_options = db.rawQuery(query_options,null);
            while (cursor_options.moveToNext()) {
                JSONObject opt_details = new JSONObject();
                try {
                    option_id = cursor_options.getString(cursor_options.getColumnIndex("option_id"));
                    option = cursor_options.getString(cursor_options.getColumnIndex("option"));
                    option_description = cursor_options.getString(cursor_options.getColumnIndex("option_description"));
                    dependent_question_id = cursor_options.getString(cursor_options.getColumnIndex("dependent_visit_param_id"));

                    opt_details.put("option_id", option_id);
                    opt_details.put("option", option);
                    opt_details.put("option_description", option_description);
                    opt_details.put("dependent_question_id", dependent_question_id);
                    // Only the level2 and level3 readers select and return the answer id column;
                    // the other readers omit this key.
                    opt_details.put("parameter_value_answer_id", cursor_options.getString(cursor_options.getColumnIndex("answer_id")));
                    inner.put(opt_details);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            cursor_options.close();
            JSONObject question_details = new JSONObject();
            try {
                question_details.put("question_id",question_id);
                question_details.put("is_category", is_category);
                question_details.put("parent_id",parent_id);
                question_details.put("allow_multiple",allow_multiple);
                question_details.put("value_type",value_type);
                question_details.put("parameter_name",parameter_name);
                question_details.put("parameter_description",parameter_description);
                question_details.put("min_val",min_val);
                question_details.put("max_val",max_val);
                question_details.put("is_dependent",is_dependent);
                question_details.put("options",inner);
                opt_object.put(question_id,question_details);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();
        return opt_object;
    }

    //get the questions of one category of a program, limited to the given program combinations
    public JSONObject getQuestionOptionData_level3(String program_id, String card_name, String combination_id) {
        // Like level2, but also keeps only questions whose program_combination_ids contains at
        // least one id from the comma-separated combination_id.
        SQLiteDatabase db = this.getWritableDatabase();
        JSONObject opt_object = new JSONObject();
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(program_id));
        args.add(String.valueOf(card_name));
        // The program and category filters sit in the JOIN's ON clause rather than the WHERE. The
        // combination tests appended below are joined by bare ORs with no parentheses, so putting
        // the filters here keeps every OR branch bound to program_id and card_name.
        String selectQuery = "SELECT vp.id, vp.is_category, vp.parent_id, vp.allow_multiple, vp.parameter_name, " +
                "vp.parameter_description, vp.applicable_state_ids, vp.applicable_program_ids, vp.value_type, " +
                "vp.minimum_value, vp.maximum_value, vp.is_dependent FROM visit_parameter vp " +
                "INNER JOIN visit_parameter_mappings vpm ON vp.id = vpm.visit_param_id AND vpm.program_id = ? AND is_category = ? " +
                "WHERE ";

        // An empty combination_id turns the combination filter off. A non-empty one is split on
        // commas, and each part adds four bound values.
        if(!combination_id.equals("")){
            List<String> selected_combination = Arrays.asList(combination_id.split(","));
            for(int i=0;i<selected_combination.size();i++) {
                if (i != 0)
                    selectQuery += " OR ";
                // program_combination_ids is a comma-separated list. These four patterns match one
                // id in the middle, at the end, at the start, or as the whole value. A plain "%7%"
                // would wrongly match "17".
                selectQuery += "vp.program_combination_ids LIKE ? OR " +
                        "vp.program_combination_ids LIKE ? OR " +
                        "vp.program_combination_ids LIKE ? OR " +
                        "vp.program_combination_ids=?";
                // For id 7 the four bound values are "%,7,%", "%,7", "7,%" and "7". Against
                // "3,7,12" only the first matches. Against "3,17" none match, because ",17" does
                // not end in ",7".
                args.add("%,"+selected_combination.get(i)+",%");
                args.add("%,"+selected_combination.get(i));
                args.add(selected_combination.get(i)+",%");
                args.add(selected_combination.get(i));
            }
        } else {
            // no combination filter
            selectQuery += "1";
        }

        // With an empty combination_id the clause reads "WHERE 1", which keeps the SQL complete
        // and filters nothing.
        selectQuery += " ORDER BY vpm.display_order * 1";
        // Bind order must follow placeholder order: program_id and card_name for the ON clause
        // first, then four values per combination in loop order.
        Cursor cursor = db.rawQuery(selectQuery, args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            JSONArray inner = new JSONArray();
            String question_id = "";
            String is_category="", parent_id="", allow_multiple="", option_id="", option="";
            String option_description="", parameter_name="", parameter_description="";
            String dependent_question_id="";

            String value_type="",min_val="", max_val="",is_dependent="";

            String state_ids = cursor.getString(cursor.getColumnIndex("applicable_state_ids"));
            String program_ids = cursor.getString(cursor.getColumnIndex("applicable_program_ids"));

            String [] states = state_ids.split(",");
            String [] programs = program_ids.split(",");

            question_id = cursor.getString(cursor.getColumnIndex("id"));
            parameter_name = cursor.getString(cursor.getColumnIndex("parameter_name"));
            parameter_description = cursor.getString(cursor.getColumnIndex("parameter_description"));
            value_type = cursor.getString(cursor.getColumnIndex("value_type"));
            is_category = cursor.getString(cursor.getColumnIndex("is_category"));
            parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
            allow_multiple = cursor.getString(cursor.getColumnIndex("allow_multiple"));
            question_id = cursor.getString(cursor.getColumnIndex("id"));
            min_val = cursor.getString(cursor.getColumnIndex("minimum_value"));
            max_val = cursor.getString(cursor.getColumnIndex("maximum_value"));
            is_dependent = cursor.getString(cursor.getColumnIndex("is_dependent"));

            String query_options = "SELECT vs.visit_param_id, vs.dependent_visit_param_id, " +
                    "vs.id as option_id, vs.parameter_value as option, vs.parameter_value_description as option_description," +
                    "parameter_value_answer_id as answer_id " +
                    "FROM visit_parameter_values vs " +
                    "Where vs.visit_param_id ="+question_id;

            Cursor cursor_options = db.rawQuery(query_options,null);
            while (cursor_options.moveToNext()) {
                JSONObject opt_details = new JSONObject();
                try {
                    option_id = cursor_options.getString(cursor_options.getColumnIndex("option_id"));
                    option = cursor_options.getString(cursor_options.getColumnIndex("option"));
                    option_description = cursor_options.getString(cursor_options.getColumnIndex("option_description"));
                    dependent_question_id = cursor_options.getString(cursor_options.getColumnIndex("dependent_visit_param_id"));

                    opt_details.put("option_id", option_id);
                    opt_details.put("option", option);
                    opt_details.put("option_description", option_description);
                    opt_details.put("dependent_question_id", dependent_question_id);
                    opt_details.put("parameter_value_answer_id", cursor_options.getString(cursor_options.getColumnIndex("answer_id")));
                    inner.put(opt_details);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            cursor_options.close();
            JSONObject question_details = new JSONObject();
            try {
                question_details.put("question_id",question_id);
                question_details.put("is_category", is_category);
                question_details.put("parent_id",parent_id);
                question_details.put("allow_multiple",allow_multiple);
                question_details.put("value_type",value_type);
                question_details.put("parameter_name",parameter_name);
                question_details.put("parameter_description",parameter_description);
                question_details.put("min_val",min_val);
                question_details.put("max_val",max_val);
                question_details.put("is_dependent",is_dependent);
                question_details.put("options",inner);
                opt_object.put(question_id,question_details);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        cursor.close();
        db.close();
        return opt_object;
    }

    //If category is not specified retrieves all the questions of the given program
    public JSONObject getCommonQuestionOptionData_level1(String program_id, String combination_id, String card_names) {
        // Returns all questions mapped to program_id. An empty card_names keeps every category.
        SQLiteDatabase db = this.getWritableDatabase();
        JSONObject opt_object = new JSONObject();
        String selectQuery;
        if(combination_id.equals("")){
            selectQuery = "SELECT vp.id, vp.is_category, vp.parent_id, vp.allow_multiple, vp.parameter_name, " +
                    "vp.parameter_description, vp.applicable_state_ids, vp.applicable_program_ids, vp.value_type, " +
                    "vp.minimum_value, vp.maximum_value, vp.is_dependent FROM visit_parameter vp, visit_parameter_mappings vpm " +
                    "WHERE vp.id = vpm.visit_param_id AND vpm.program_id = ? ";

        }else {
            selectQuery = "SELECT vp.id, vp.is_category, vp.parent_id, vp.allow_multiple, vp.parameter_name, " +
                    "vp.parameter_description, vp.applicable_state_ids, vp.applicable_program_ids, vp.value_type, " +
                    "vp.minimum_value, vp.maximum_value, vp.is_dependent FROM visit_parameter vp, visit_parameter_mappings vpm " +
                    "WHERE vp.id = vpm.visit_param_id AND vpm.program_id = ? ";
        }
        String[] args = new String[]{String.valueOf(program_id)};
        // card_names is bound as one value and compared exactly; it is not split on commas.
        if(!card_names.equals("")) {
            selectQuery += "AND is_category = ? ";
            args = new String[]{String.valueOf(program_id), card_names};
        }
        selectQuery += "ORDER BY vpm.display_order * 1";
        Cursor cursor = db.rawQuery(selectQuery, args);
        while (cursor.moveToNext()) {
            JSONArray inner = new JSONArray();
            String question_id = "";
            String is_category="", parent_id="", allow_multiple="", option_id="", option="";
            String option_description="", parameter_name="", parameter_description="";
            String dependent_question_id="";
            String value_type="",min_val="", max_val="",is_dependent="";

            String state_ids = cursor.getString(cursor.getColumnIndex("applicable_state_ids"));
            String program_ids = cursor.getString(cursor.getColumnIndex("applicable_program_ids"));

            String [] states = state_ids.split(",");
            String [] programs = program_ids.split(",");

            question_id = cursor.getString(cursor.getColumnIndex("id"));
            parameter_name = cursor.getString(cursor.getColumnIndex("parameter_name"));
            parameter_description = cursor.getString(cursor.getColumnIndex("parameter_description"));
            value_type = cursor.getString(cursor.getColumnIndex("value_type"));
            is_category = cursor.getString(cursor.getColumnIndex("is_category"));
            parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
            allow_multiple = cursor.getString(cursor.getColumnIndex("allow_multiple"));
            question_id = cursor.getString(cursor.getColumnIndex("id"));
            min_val = cursor.getString(cursor.getColumnIndex("minimum_value"));
            max_val = cursor.getString(cursor.getColumnIndex("maximum_value"));
            is_dependent = cursor.getString(cursor.getColumnIndex("is_dependent"));

            String query_options = "SELECT vs.visit_param_id, vs.dependent_visit_param_id, " +
                    "vs.id as option_id, vs.parameter_value as option, vs.parameter_value_description as option_description " +
                    "FROM visit_parameter_values vs " +
                    "Where vs.visit_param_id ="+question_id;

            Cursor cursor_options = db.rawQuery(query_options,null);
            while (cursor_options.moveToNext()) {
                JSONObject opt_details = new JSONObject();
                try {
                    option_id = cursor_options.getString(cursor_options.getColumnIndex("option_id"));
                    option = cursor_options.getString(cursor_options.getColumnIndex("option"));
                    option_description = cursor_options.getString(cursor_options.getColumnIndex("option_description"));
                    dependent_question_id = cursor_options.getString(cursor_options.getColumnIndex("dependent_visit_param_id"));

                    opt_details.put("option_id", option_id);
                    opt_details.put("option", option);
                    opt_details.put("option_description", option_description);
                    opt_details.put("dependent_question_id", dependent_question_id);
                    inner.put(opt_details);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            cursor_options.close();
            JSONObject question_details = new JSONObject();
            try {
                question_details.put("question_id",question_id);
                question_details.put("is_category", is_category);
                question_details.put("parent_id",parent_id);
                question_details.put("allow_multiple",allow_multiple);
                question_details.put("value_type",value_type);
                question_details.put("parameter_name",parameter_name);
                question_details.put("parameter_description",parameter_description);
                question_details.put("min_val",min_val);
                question_details.put("max_val",max_val);
                question_details.put("is_dependent",is_dependent);
                question_details.put("options",inner);
                opt_object.put(question_id,question_details);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();
        return opt_object;
    }

    //get the questions of one group of a program or combination
    public JSONObject getQuestionOptionData_level1(String program_id, String combination_id, String group_no) {
        // Returns the questions of one group_no, selected by program_id when combination_id is
        // empty and by combination_id otherwise.
        SQLiteDatabase db = this.getWritableDatabase();
        JSONObject opt_object = new JSONObject();
        String selectQuery;
        String filterValue;
        if(combination_id.equals("")){
            selectQuery = "SELECT vp.id, vp.is_category, vp.parent_id, vp.allow_multiple, vp.parameter_name, " +
                    "vp.parameter_description, vp.applicable_state_ids, vp.applicable_program_ids, vp.value_type, " +
                    "vp.minimum_value, vp.maximum_value, vp.is_dependent FROM visit_parameter vp, visit_parameter_mappings vpm " +
                    "WHERE vp.id = vpm.visit_param_id AND vpm.program_id = ? ";
            filterValue = String.valueOf(program_id);

        }else {
            selectQuery = "SELECT vp.id, vp.is_category, vp.parent_id, vp.allow_multiple, vp.parameter_name, " +
                    "vp.parameter_description, vp.applicable_state_ids, vp.applicable_program_ids, vp.value_type, " +
                    "vp.minimum_value, vp.maximum_value, vp.is_dependent FROM visit_parameter vp, visit_parameter_mappings vpm " +
                    "WHERE vp.id = vpm.visit_param_id AND vpm.combination_id = ? ";
            filterValue = String.valueOf(combination_id);
        }
        // Both branches end with exactly one placeholder, so filterValue and group_no always bind
        // in that order.
        selectQuery += "AND vp.group_no = ? ORDER BY vpm.display_order * 1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{filterValue, String.valueOf(group_no)});
        while (cursor.moveToNext()) {
            JSONArray inner = new JSONArray();
            String question_id = "";
            String is_category="", parent_id="", allow_multiple="", option_id="", option="";
            String option_description="", parameter_name="", parameter_description="";
            String dependent_question_id="";

            String value_type="",min_val="", max_val="",is_dependent="";

            String state_ids = cursor.getString(cursor.getColumnIndex("applicable_state_ids"));
            String program_ids = cursor.getString(cursor.getColumnIndex("applicable_program_ids"));

            String [] states = state_ids.split(",");
            String [] programs = program_ids.split(",");

            question_id = cursor.getString(cursor.getColumnIndex("id"));
            parameter_name = cursor.getString(cursor.getColumnIndex("parameter_name"));
            parameter_description = cursor.getString(cursor.getColumnIndex("parameter_description"));
            value_type = cursor.getString(cursor.getColumnIndex("value_type"));
            is_category = cursor.getString(cursor.getColumnIndex("is_category"));
            parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
            allow_multiple = cursor.getString(cursor.getColumnIndex("allow_multiple"));
            question_id = cursor.getString(cursor.getColumnIndex("id"));
            min_val = cursor.getString(cursor.getColumnIndex("minimum_value"));
            max_val = cursor.getString(cursor.getColumnIndex("maximum_value"));
            is_dependent = cursor.getString(cursor.getColumnIndex("is_dependent"));

            String query_options = "SELECT vs.visit_param_id, vs.dependent_visit_param_id, " +
                    "vs.id as option_id, vs.parameter_value as option, vs.parameter_value_description as option_description " +
                    "FROM visit_parameter_values vs " +
                    "Where vs.visit_param_id ="+question_id;

            Cursor cursor_options = db.rawQuery(query_options,null);
            while (cursor_options.moveToNext()) {
                JSONObject opt_details = new JSONObject();
                try {
                    option_id = cursor_options.getString(cursor_options.getColumnIndex("option_id"));
                    option = cursor_options.getString(cursor_options.getColumnIndex("option"));
                    option_description = cursor_options.getString(cursor_options.getColumnIndex("option_description"));
                    dependent_question_id = cursor_options.getString(cursor_options.getColumnIndex("dependent_visit_param_id"));

                    opt_details.put("option_id", option_id);
                    opt_details.put("option", option);
                    opt_details.put("option_description", option_description);
                    opt_details.put("dependent_question_id", dependent_question_id);
                    inner.put(opt_details);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            cursor_options.close();
            JSONObject question_details = new JSONObject();
            try {
                question_details.put("question_id",question_id);
                question_details.put("is_category", is_category);
                question_details.put("parent_id",parent_id);
                question_details.put("allow_multiple",allow_multiple);
                question_details.put("value_type",value_type);
                question_details.put("parameter_name",parameter_name);
                question_details.put("parameter_description",parameter_description);
                question_details.put("min_val",min_val);
                question_details.put("max_val",max_val);
                question_details.put("is_dependent",is_dependent);
                question_details.put("options",inner);
                opt_object.put(question_id,question_details);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();
        return opt_object;
    }

    /**
     * Returns every answer row for a visit as DOVisitData, in the order SQLite yields them.
     */
    public ArrayList<DOVisitData> getVisitAnswers(String visit_id){
        ArrayList<DOVisitData> list = new ArrayList<>();
        SQLiteDatabase db= this.getWritableDatabase();
        // Unlike getGroupCount, this reads inactive rows too. Callers get the active and sync
        // flags and must filter themselves.
        String selectQuery = "SELECT * FROM visit_data " +
                "WHERE visit_id = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visit_id)});
        while (cursor.moveToNext()) {
            String id  = cursor.getString(cursor.getColumnIndex("id"));
            String visit_data_id  = cursor.getString(cursor.getColumnIndex("visit_data_id"));
            String v_id  = cursor.getString(cursor.getColumnIndex("visit_id"));
            String visit_param_id  = cursor.getString(cursor.getColumnIndex("visit_param_id"));
            String visit_param_val_id  = cursor.getString(cursor.getColumnIndex("visit_param_val_id"));
            String visit_param_value  = cursor.getString(cursor.getColumnIndex("visit_param_value"));
            String group_no  = cursor.getString(cursor.getColumnIndex("group_no"));
            // accessory_id is always passed as an empty string; it is never read from the row.
            String accessory_id  = "";
            String active  = cursor.getString(cursor.getColumnIndex("active"));
            String sync  = cursor.getString(cursor.getColumnIndex("sync"));
            DOVisitData ans = new DOVisitData(id, visit_data_id, v_id, visit_param_id,
                    visit_param_val_id, visit_param_value, group_no, accessory_id, active, sync);
            list.add(ans);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * True when at least one question mapping exists for the program, for example when the
     * parameters for that program are already stored locally.
     */
    public boolean checkParaExist(String program_id) {
        boolean hasRecords = false;
        SQLiteDatabase db = this.getWritableDatabase();
        String countQuery = "SELECT COUNT(id) FROM visit_parameter_mappings where program_id = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(program_id)});
        if (cursor.moveToFirst()) {
            if(cursor.getInt(0) > 0)
                hasRecords = true;
        }
        cursor.close();
        db.close();
        return hasRecords;
    }

    /**
     * Saves the overall rating and comments on the local visit row chosen by its local id.
     */
    public long updateVisitWithOverallRating(String local_id, String overall_rating, String comments){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("overall_rating", overall_rating);
        values.put("comments", comments);
        // Every rating update resets sync to 0, whatever its previous value.
        values.put("sync", 0);

        // Returns the number of rows updated, which is 0 when no visit has this local id.
        return db.update("visit", values, "id=?", new String[]{String.valueOf(local_id)});
    }
}
