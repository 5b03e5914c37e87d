package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brimevel.aser.mmelearningcamps.model.BRGRatingsData;
import com.brimevel.aser.mmelearningcamps.model.DOVisitData;
import com.brimevel.aser.mmelearningcamps.model.TeacherData;
import com.brimevel.aser.mmelearningcamps.model.TeacherMonthlyUpdateData;
import com.brimevel.aser.mmelearningcamps.model.VisitDataNew;

import java.util.ArrayList;

/**
 * SQLite access for the app's local tables. A row with sync=0 is still waiting to go to the
 * server, and the *ForSync readers and checkForUnsyncData select on that flag.
 */
public class DatabaseHandler extends SQLiteOpenHelper{

    /**
     * The return value depends on the branch: the local branch returns the number of rows updated,
     * and the other branch returns the fixed value below whatever was deleted. The local branch
     * matches on local_id and the other on teacher_id, so the caller must pass the id that fits
     * the flag.
     */
    public long removeTeacher(String teacher_id, int is_unit_for_teacher_local){
        SQLiteDatabase db = this.getWritableDatabase();
        long num = 0;
        if(is_unit_for_teacher_local == 1) {
            // Locally created teacher: mark inactive so the removal gets synced
            ContentValues cv = new ContentValues();
            cv.put("active", 0);
            cv.put("sync", 0);
            // The row is kept with active=0 and sync=0. getTeachersForSync then still returns it,
            // while getTeacherCountByUnitID no longer counts it.
            num = db.update("teachers", cv, "local_id=?", new String[]{String.valueOf(teacher_id)});
        } else {
            db.execSQL("DELETE FROM teachers WHERE teacher_id=?", new Object[]{String.valueOf(teacher_id)});
            // This is a constant and does not count the rows deleted. A teacher_id that matched
            // nothing gives the same result.
            num = 438;
        }
        return num;
    }

    /**
     * Returns true as soon as any tracked table holds an unsynced row. The order of the queries
     * only decides which tables are read before that happens, so an added table needs its own
     * block.
     */
    public boolean checkForUnsyncData() {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean check = false;
        // This table keeps its flag in syncstatus, not sync.
        String countQuery = "SELECT * FROM userprofile WHERE syncstatus=0";
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            check = true;
            cursor.close();
            return check;
        }
        cursor.close();

        countQuery = "SELECT * FROM unit WHERE sync=0";
        cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            check = true;
            cursor.close();
            return check;
        }
        cursor.close();

        countQuery = "SELECT * FROM visit WHERE sync=0";
        cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            check = true;
            cursor.close();
            return check;
        }
        cursor.close();

        // Testings count only once submitted. A sync=0 row with is_submit other than 1 does not
        // make this return true.
        countQuery = "SELECT * FROM testings WHERE sync=0 AND is_submit = 1";
        cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            check = true;
            cursor.close();
            return check;
        }
        cursor.close();

        countQuery = "SELECT * FROM verification_test WHERE sync=0";
        cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            check = true;
            cursor.close();
            return check;
        }
        cursor.close();

        countQuery = "SELECT * FROM teachers WHERE sync=0";
        cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            check = true;
            cursor.close();
            return check;
        }
        cursor.close();

        countQuery = "SELECT * FROM teacher_monthly_update WHERE sync=0";
        cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            check = true;
            cursor.close();
            return check;
        }
        cursor.close();

        countQuery = "SELECT * FROM brg_ratings WHERE sync=0";
        cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            check = true;
            cursor.close();
            return check;
        }
        cursor.close();

        countQuery = "SELECT * FROM mother WHERE sync=0";
        cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            check = true;
            cursor.close();
            return check;
        }
        cursor.close();

        countQuery = "SELECT * FROM child_info WHERE sync=0";
        cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            check = true;
            cursor.close();
            return check;
        }
        cursor.close();

        countQuery = "SELECT * FROM child_info_data WHERE sync=0";
        cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            check = true;
            cursor.close();
            return check;
        }
        cursor.close();

        countQuery = "SELECT * FROM student_form WHERE sync=0";
        cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            check = true;
            cursor.close();
            return check;
        }
        cursor.close();


        db.close();

        return check;
    }

    /**
     * Returns the is_teacher_active value of the teacher's newest monthly update, taken as the
     * highest local_id. It returns 1 when the teacher has no update yet.
     */
    public int getTeacherActiveStatus(String teacher_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int is_teacher_active = 1;
        // teacher_id goes into the SQL text unquoted rather than bound, so it must be a plain
        // number.
        String countQuery = "SELECT is_teacher_active FROM teacher_monthly_update WHERE teacher_id="+teacher_id+" ORDER BY local_id DESC LIMIT 0, 1";
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            is_teacher_active = cursor.getInt(cursor.getColumnIndex("is_teacher_active"));
        }
        cursor.close();
        db.close();

        return is_teacher_active;
    }

    /**
     * Returns at most ten unsynced visits per call. This method leaves sync unchanged, so the
     * remaining visits come back only after the caller marks the returned ones synced.
     */
    public ArrayList<VisitDataNew> getVisitsForSync(){
        ArrayList<VisitDataNew> arr_vdn = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM visit WHERE sync=0 LIMIT 10";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while(cursor.moveToNext()){
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String visit_id = cursor.getString(cursor.getColumnIndex("visit_id"));
            String unit_id = cursor.getString(cursor.getColumnIndex("unit_id"));
            String program_id = cursor.getString(cursor.getColumnIndex("program_id"));
            String visit_date = cursor.getString(cursor.getColumnIndex("visit_date"));
            String type_of_data = cursor.getString(cursor.getColumnIndex("type_of_data"));
            String reason_id = cursor.getString(cursor.getColumnIndex("reason_id"));

            String camp_number = cursor.getString(cursor.getColumnIndex("camp_number"));
            String camp_day = cursor.getString(cursor.getColumnIndex("camp_day"));
            String geo_location = cursor.getString(cursor.getColumnIndex("geo_location"));
            String applicable_class = cursor.getString(cursor.getColumnIndex("applicable_class"));
            String arrival_time = cursor.getString(cursor.getColumnIndex("arrival_time"));
            String departure_time = cursor.getString(cursor.getColumnIndex("departure_time"));
            String enrolled = cursor.getString(cursor.getColumnIndex("enrolled"));
            String enrolled_attendance = cursor.getString(cursor.getColumnIndex("enrolled_attendance"));
            String not_enrolled_attendance = cursor.getString(cursor.getColumnIndex("not_enrolled_attendance"));

            String visit_type = "";
            String camp_conducted = "";
            String camp_conducted_months = "";
            String groups_made = "";

            // These columns may be missing; values not read stay empty
            try{
                visit_type = cursor.getString(cursor.getColumnIndex("visit_type"));

                camp_conducted = cursor.getString(cursor.getColumnIndex("camp_conducted"));
                camp_conducted_months = cursor.getString(cursor.getColumnIndex("camp_conducted_months"));
                groups_made = cursor.getString(cursor.getColumnIndex("groups_made"));
            } catch (Exception e){
                e.printStackTrace();
            }

            String local_created_at = cursor.getString(cursor.getColumnIndex("local_created_at"));
            String local_modified_at = cursor.getString(cursor.getColumnIndex("local_modified_at"));
            String ref_visit_id = cursor.getString(cursor.getColumnIndex("ref_visit_id"));
            String ref_visit_server_id = cursor.getString(cursor.getColumnIndex("ref_visit_server_id"));
            byte[] visit_image = cursor.getBlob(cursor.getColumnIndex("visit_image"));
            int active = cursor.getInt(cursor.getColumnIndex("active"));
            String child_app_overall_rating = cursor.getString(cursor.getColumnIndex("overall_rating"));
            String child_app_comments = cursor.getString(cursor.getColumnIndex("comments"));


            // Child rows are matched on the visit's local id column, not on visit_id, and only
            // unsynced child rows are attached.
            String countQuery = "SELECT * FROM visit_data WHERE visit_id=? AND sync=0";
            Cursor cursor2 = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
            ArrayList<DOVisitData> visitDataList = new ArrayList<>();
            String ay = "";

            while(cursor2.moveToNext()){
                String id2 = cursor2.getString(cursor2.getColumnIndex("id"));
                String visit_data_id = cursor2.getString(cursor2.getColumnIndex("visit_data_id"));
                String visit_id2 = cursor2.getString(cursor2.getColumnIndex("visit_id"));
                String visit_param_id = cursor2.getString(cursor2.getColumnIndex("visit_param_id"));
                String visit_param_val_id = cursor2.getString(cursor2.getColumnIndex("visit_param_val_id"));
                String visit_param_value = cursor2.getString(cursor2.getColumnIndex("visit_param_value"));
                String group_number = cursor2.getString(cursor2.getColumnIndex("group_no"));
                int active2 = cursor2.getInt(cursor2.getColumnIndex("active"));

                // Academic year derived from parameter 1514
                if (visit_param_id.equals("1514")) {
                    if (visit_param_val_id.equals("3144")) {
                        ay = "2021-22";
                    } else {
                        ay = "2022-23";
                    }
                }

                DOVisitData doVisitData = new DOVisitData(id2, visit_data_id, visit_id2, visit_param_id, visit_param_val_id, visit_param_value, group_number, active2+"");
                visitDataList.add(doVisitData);
            }
            cursor2.close();
            VisitDataNew vdn = new VisitDataNew(id, visit_id, unit_id, program_id, visit_date,
                    type_of_data, reason_id, camp_number, camp_day, geo_location, applicable_class,
                    arrival_time, departure_time, enrolled, enrolled_attendance, not_enrolled_attendance,
                    visit_type, camp_conducted, camp_conducted_months, groups_made, local_created_at, local_modified_at,
                    ref_visit_id, ref_visit_server_id, active+"", child_app_overall_rating, child_app_comments, visitDataList, ay);
            vdn.setVisitImage(visit_image);

            arr_vdn.add(vdn);
        }
        cursor.close();
        db.close();

        return arr_vdn;
    }

    public ArrayList<TeacherData> getTeachersForSync(){
        ArrayList<TeacherData> arr_teacher = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM teachers WHERE sync=0";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while(cursor.moveToNext()){
            String unique_id = cursor.getString(cursor.getColumnIndex("local_id"));
            String teacher_id = cursor.getString(cursor.getColumnIndex("teacher_id"));
            String month = cursor.getString(cursor.getColumnIndex("month"));
            String aw_holidays = cursor.getString(cursor.getColumnIndex("aw_holidays"));
            String training_days = cursor.getString(cursor.getColumnIndex("training_days"));
            String volunteer_present = cursor.getString(cursor.getColumnIndex("volunteer_present"));
            String volunteer_absent = cursor.getString(cursor.getColumnIndex("volunteer_absent"));
            String unit_id = cursor.getString(cursor.getColumnIndex("unit_id"));
            String active = cursor.getString(cursor.getColumnIndex("active"));
            String is_synced = cursor.getString(cursor.getColumnIndex("sync"));

            TeacherData teacher_data = new TeacherData(unique_id, teacher_id, month, aw_holidays, training_days, volunteer_present, volunteer_absent, unit_id, active, is_synced);

            arr_teacher.add(teacher_data);
        }
        cursor.close();
        db.close();

        return arr_teacher;
    }

    public ArrayList<TeacherMonthlyUpdateData> getTeachersMonthlyUpdateForSync(){
        ArrayList<TeacherMonthlyUpdateData> arr_teacher_mu = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM teacher_monthly_update WHERE sync=0";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while(cursor.moveToNext()){
            String unique_id = cursor.getString(cursor.getColumnIndex("local_id"));
            String teacher_id = cursor.getString(cursor.getColumnIndex("teacher_id"));
            String teacher_mu_id = cursor.getString(cursor.getColumnIndex("teacher_mu_id"));
            String month = cursor.getString(cursor.getColumnIndex("month"));
            String trainings = cursor.getString(cursor.getColumnIndex("trainings"));
            String is_teacher_active = cursor.getString(cursor.getColumnIndex("is_teacher_active"));
            String date_of_leaving = cursor.getString(cursor.getColumnIndex("date_of_leaving"));
            String resaon_for_leaving = cursor.getString(cursor.getColumnIndex("resaon_for_leaving"));
            String active = cursor.getString(cursor.getColumnIndex("active"));

            TeacherMonthlyUpdateData teacher_mu_data = new TeacherMonthlyUpdateData(month, trainings, is_teacher_active, date_of_leaving, resaon_for_leaving, teacher_id, unique_id, teacher_mu_id, active);

            arr_teacher_mu.add(teacher_mu_data);
        }
        cursor.close();
        db.close();

        return arr_teacher_mu;
    }

    public ArrayList<BRGRatingsData> getBRGRatingsForSync(){
        ArrayList<BRGRatingsData> arr_ratings = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM brg_ratings WHERE sync=0";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while(cursor.moveToNext()){
            int id = cursor.getInt(cursor.getColumnIndex("local_id"));
            String rating_id = cursor.getString(cursor.getColumnIndex("rating_id"));
            String visit_id = cursor.getString(cursor.getColumnIndex("local_id"));
            String library_structure = cursor.getString(cursor.getColumnIndex("library_structure"));
            String activities = cursor.getString(cursor.getColumnIndex("activities"));
            String project_work = cursor.getString(cursor.getColumnIndex("project_work"));
            String familiar_with_children = cursor.getString(cursor.getColumnIndex("familiar_with_children"));
            String guide_children = cursor.getString(cursor.getColumnIndex("guide_children"));
            String aware_library = cursor.getString(cursor.getColumnIndex("aware_library"));
            String support_children_groups = cursor.getString(cursor.getColumnIndex("support_children_groups"));
            String aware_library_material = cursor.getString(cursor.getColumnIndex("aware_library_material"));
            int active = cursor.getInt(cursor.getColumnIndex("active"));
            int is_synced = cursor.getInt(cursor.getColumnIndex("sync"));

            BRGRatingsData brgRatingsData = new BRGRatingsData(visit_id, library_structure, activities, project_work, familiar_with_children, guide_children, aware_library, support_children_groups, aware_library_material, active, is_synced, id, rating_id);

            arr_ratings.add(brgRatingsData);
        }
        cursor.close();
        db.close();

        return arr_ratings;
    }

    /**
     * Counts active visits of type_of_data '2'. The int flag is compared with program_id and goes
     * into the SQL text directly.
     */
    public int getVisitCountByUnitID(String unit_id, int is_unit_for_teacher_local) {
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;
        String selectQuery = "SELECT COUNT(id) FROM visit WHERE unit_id=? AND type_of_data = '2' AND program_id = "+is_unit_for_teacher_local+" AND active = 1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id)});
        // COUNT always yields exactly one row, so moveToFirst succeeds and the result is 0 when
        // nothing matches.
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        db.close();

        return count;
    }

    public int getVisitCountByUnitID(String unit_id, int is_unit_for_teacher_local, String visit_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;
        // Same as the overload above, but with the type passed in instead of fixed to '2'.
        String selectQuery = "SELECT COUNT(id) FROM visit WHERE unit_id=? AND type_of_data = ? AND program_id = "+is_unit_for_teacher_local+" AND active = 1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(visit_type)});
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        db.close();

        return count;
    }

    public int getVisitCountByUnitID(String unit_id, int is_unit_for_teacher_local, String visit_type, String applicable_class) {
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;
        // Adds an applicable_class filter to the type filter.
        String selectQuery = "SELECT COUNT(id) FROM visit WHERE unit_id=? AND type_of_data = ? AND program_id = "+is_unit_for_teacher_local+" AND applicable_class = ? AND active = 1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(visit_type), String.valueOf(applicable_class)});
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        db.close();

        return count;
    }

    public int getVisitCountByUnitID(String unit_id, int is_unit_for_teacher_local, String visit_type, String applicable_class, String ref_visit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;
        // Also narrows to visits whose ref_visit_id equals the argument.
        String selectQuery = "SELECT COUNT(id) FROM visit WHERE unit_id=? AND type_of_data = ? AND program_id = "+is_unit_for_teacher_local+" AND applicable_class = ? AND ref_visit_id = ? AND active = 1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(visit_type), String.valueOf(applicable_class), String.valueOf(ref_visit_id)});
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        db.close();

        return count;
    }

    /**
     * Returns the visit_date string of the unit's latest active visit of the given type. It
     * returns "N/A" when there is none.
     */
    public String getCommonLastDate(String unit_id, String visit_type, int is_unit_for_teacher_local) {
        SQLiteDatabase db = this.getWritableDatabase();
        String lastdate = "N/A";
        // visit_date is stored as dd?mm?yyyy, so it is reordered to sort by date
        String selectQuery = "SELECT visit_date FROM visit WHERE unit_id=? AND type_of_data = ? AND program_id='"+is_unit_for_teacher_local+"' AND active = 1 ORDER BY (substr(visit_date, 7, 4) || '-' || substr(visit_date, 4, 2) || '-' || substr(visit_date, 1, 2)) DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(visit_type)});
        if (cursor.moveToFirst()) {
            lastdate = cursor.getString(0);
        }
        cursor.close();
        db.close();

        return lastdate;
    }

    /**
     * param_ids is placed inside IN (...) as raw SQL text, so it must be a comma-separated list
     * such as "12,15". Only the first matching row is read, in no set order, and "N/A" is returned
     * when nothing matches.
     */
    public String getVisitDataVal(String visit_id, String param_ids) {
        SQLiteDatabase db = this.getWritableDatabase();
        String val = "N/A";
        String selectQuery = "SELECT vpv.parameter_value FROM visit_data vd, visit_parameter_values vpv WHERE vpv.id=vd.visit_param_val_id AND vd.visit_param_id IN ("+param_ids+") AND vd.visit_id= ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visit_id)});
        if (cursor.moveToFirst()) {
            val = cursor.getString(0);
        }
        cursor.close();

        return val;
    }

    /**
     * Returns the free-text value stored on the visit_data row rather than a looked-up option. The
     * param_ids and first-row rules are those of getVisitDataVal.
     */
    public String getVisitDataParamVal(String visit_id, String param_ids) {
        SQLiteDatabase db = this.getWritableDatabase();
        String val = "N/A";
        String selectQuery = "SELECT vd.visit_param_value FROM visit_data vd, visit_parameter vp WHERE vp.id=vd.visit_param_id AND vd.visit_param_id IN ("+param_ids+") AND vd.visit_id= ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visit_id)});
        if (cursor.moveToFirst()) {
            val = cursor.getString(0);
        }
        cursor.close();

        return val;
    }

    /**
     * Returns the option text from visit_parameter_values. The join on visit_parameter also drops
     * rows whose parameter id has no entry there.
     */
    public String getVisitDataParamName(String visit_id, String param_ids) {
        SQLiteDatabase db = this.getWritableDatabase();
        String val = "N/A";
        String selectQuery = "SELECT vpv.parameter_value FROM visit_data vd, visit_parameter vp, visit_parameter_values vpv WHERE vp.id=vd.visit_param_id AND vd.visit_param_id IN ("+param_ids+") AND vpv.id=vd.visit_param_val_id AND vd.visit_id= ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visit_id)});
        if (cursor.moveToFirst()) {
            val = cursor.getString(0);
        }
        cursor.close();

        return val;
    }

    /**
     * COUNT always returns a row, so the result is "0", never "N/A", when no answer matches.
     * param_answer_ids is raw SQL text in IN (...).
     */
    public String getVisitDataParamValCount(String visit_id, String param_answer_ids) {
        SQLiteDatabase db = this.getWritableDatabase();
        String val = "N/A";
        String selectQuery = "SELECT COUNT(vd.id) FROM visit_data vd, visit_parameter vp, visit_parameter_values vpv " +
                "WHERE vp.id = vd.visit_param_id AND vd.visit_param_val_id = vpv.id " +
                "AND vpv.parameter_value_answer_id IN ("+param_answer_ids+") AND vd.visit_id = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visit_id)});
        if (cursor.moveToFirst()) {
            val = cursor.getString(0);
        }
        cursor.close();

        return val;
    }

    public String getVisitDataParamValId(String visit_id, String param_ids) {
        SQLiteDatabase db = this.getWritableDatabase();
        String val = "N/A";
        String selectQuery = "SELECT vd.visit_param_val_id FROM visit_data vd, visit_parameter vp WHERE vp.id=vd.visit_param_id AND vd.visit_param_id IN ("+param_ids+") AND vd.visit_id= ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visit_id)});
        if (cursor.moveToFirst()) {
            val = cursor.getString(0);
        }
        cursor.close();

        return val;
    }

    /**
     * Looks across all visits of the unit with the given type and program, not one visit. The
     * first matching row decides the result.
     */
    public String getVisitDataParamValId(String unit_id, String param_ids, String visit_type, String is_unit_for_teacher_local) {
        SQLiteDatabase db = this.getWritableDatabase();
        String val = "N/A";
        String selectQuery = "SELECT vd.visit_param_val_id FROM visit_data vd, visit v WHERE v.id=vd.visit_id AND vd.visit_param_id IN ("+param_ids+") AND v.unit_id= ? AND v.type_of_data= ? AND v.program_id= ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(visit_type), String.valueOf(is_unit_for_teacher_local)});
        if (cursor.moveToFirst()) {
            val = cursor.getString(0);
        }
        cursor.close();

        return val;
    }

    /**
     * The program flag is quoted here, so it is compared with program_id as text.
     */
    public String getVisitDataParamVal(String unit_id, String param_id, String visit_type, int is_unit_for_teacher_local) {
        SQLiteDatabase db = this.getWritableDatabase();
        String val = "N/A";
        String selectQuery = "SELECT vd.visit_param_value FROM visit v, visit_data vd " +
                "WHERE v.id = vd.visit_id AND v.unit_id=? AND vd.visit_param_id = ? AND v.type_of_data = ? AND v.program_id = '"+is_unit_for_teacher_local+"' AND v.active = 1 ";
        // Type "1" takes the highest value, others the latest visit
        if (visit_type.equals("1")) {
            // CAST makes the comparison numeric. Without it, "9" would sort above "10" as text.
            selectQuery += "ORDER BY CAST(vd.visit_param_value AS INTEGER) DESC LIMIT 1";
        } else {
            // Dates are rebuilt as yyyy-mm-dd so text order equals date order. For example,
            // "05/03/2022" becomes "2022-03-05".
            selectQuery += "ORDER BY (substr(v.visit_date, 7, 4) || '-' || substr(v.visit_date, 4, 2) || '-' || substr(v.visit_date, 1, 2)) DESC LIMIT 1";
        }
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(param_id), String.valueOf(visit_type)});
        if (cursor.moveToFirst()) {
            val = cursor.getString(0);
        }
        cursor.close();

        return val;
    }

    /**
     * True when any active visit of the unit and type stored exactly param_val for the parameter.
     * The match is on the stored text, and program_id is not filtered here.
     */
    public boolean checkVisitDataParamValExist(String unit_id, String param_id, String visit_type, String param_val) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean val = false;
        String selectQuery = "SELECT vd.visit_param_value FROM visit v, visit_data vd WHERE v.id = vd.visit_id AND v.unit_id=? AND vd.visit_param_id = ? AND v.type_of_data = ? AND v.active = 1 " +
                            "AND vd.visit_param_value = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(param_id), String.valueOf(visit_type), String.valueOf(param_val)});
        if (cursor.moveToFirst()) {
            val = true;
        }
        cursor.close();

        return val;
    }

    /**
     * Reads the first rating row of the visit. The result is 0 when the visit has no ratings.
     */
    public int getBRGAvg(String visit_id) {
        int val = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT activities, aware_library, support_children_groups, familiar_with_children, guide_children, library_structure, " +
                "project_work FROM brg_ratings WHERE visit_id=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visit_id)});
        if (cursor.moveToFirst()) {
            // Sum of the first six ratings as a percentage of 30
            float avg = (float)(cursor.getInt(0) + cursor.getInt(1) + cursor.getInt(2) + cursor.getInt(3) +
                    cursor.getInt(4) + cursor.getInt(5));
            // Example: ratings summing to 24 give 24 / 30 * 100 = 80. The float division keeps the
            // fraction before rounding, so 25 gives 83.
            val = Math.round((avg / 30f) * 100);
        }
        cursor.close();

        return val;
    }

    /**
     * Only active teachers count, so locally removed teachers (active=0) are excluded.
     */
    public int getTeacherCountByUnitID(String unit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int teacher_count = 0;
        String selectQuery = "SELECT COUNT(local_id) FROM teachers WHERE unit_id=? AND active=1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id)});
        cursor.moveToFirst();
        teacher_count = cursor.getInt(0);
        cursor.close();
        db.close();

        return teacher_count;
    }

    /**
     * Counts active mother-group rows of the unit. The result is 0 when it has none.
     */
    public int getMothersGroupCountByUnitID(String unit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int mothers_cnt = 0;
        String selectQuery = "SELECT COUNT(id) FROM mother WHERE unit_id=? AND active=1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id)});
        cursor.moveToFirst();
        mothers_cnt = cursor.getInt(0);
        cursor.close();
        db.close();

        return mothers_cnt;
    }

}
