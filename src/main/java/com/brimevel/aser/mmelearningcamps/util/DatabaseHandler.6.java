package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.brimevel.aser.mmelearningcamps.model.TeacherData;
import com.brimevel.aser.mmelearningcamps.model.TeacherMonthlyUpdateData;
import com.brimevel.aser.mmelearningcamps.model.VisitDataNew;

import java.util.ArrayList;

/**
 * Helper over the visit, visit_data, teachers and teacher_monthly_update tables. Every method
 * opens its own handle with getWritableDatabase(). The query methods close the database before
 * returning. Of the insert and update methods, only insertTeacherMonthlyUpdate closes it.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    //Visit Table
    public long updateVisitSyncStatusByLID(String visitId, int sync){

        SQLiteDatabase db = this.getWritableDatabase();
        long num = 0;
        ContentValues values = new ContentValues();
        values.put("sync", sync);
        // String.valueOf on a null String yields the text "null". A null id therefore matches no
        // row instead of throwing. The same holds for every String.valueOf binding in this class.
        num = db.update("visit", values, "id=?", new String[]{String.valueOf(visitId)});
        return num;
    }
    /**
     * Full local insert. The three insertNewVisit overloads differ only in arity (24, 9 and 13
     * parameters), and nearly all of the parameters are Strings. A swapped argument still compiles
     * and lands in the wrong column. Columns an overload leaves out are not written, so they get
     * whatever the table gives them. Returns the new row id, or -1 if SQLite rejects the row.
     */
    public long insertNewVisit(String visit_id,
                               String unit_id,
                               String program_id,
                               String visit_date,
                               String type_of_data,
                               String reason_id,
                               String camp_number,
                               String camp_day,
                               String geo_location,
                               String arrival_time,
                               String departure_time,
                               String enrolled,
                               String enrolled_attendance,
                               String not_enrolled_attendance,
                               String visit_type,
                               String camp_conducted,
                               String camp_conducted_months,
                               String groups_made,
                               String applicable_class,
                               String user_id,
                               String local_created_at,
                               String local_modified_at,
                               int active,
                               int sync){
        SQLiteDatabase db = this.getWritableDatabase();
        long num = 0;
        ContentValues values = new ContentValues();
        values.put("visit_id", visit_id);
        values.put("unit_id", unit_id);
        values.put("program_id", program_id);
        values.put("visit_date", visit_date);
        values.put("type_of_data", type_of_data);
        values.put("reason_id", reason_id);
        values.put("camp_number", camp_number);
        values.put("camp_day", camp_day);
        values.put("geo_location", geo_location);
        values.put("arrival_time", arrival_time);
        values.put("departure_time", departure_time);
        values.put("enrolled", enrolled);
        values.put("enrolled_attendance", enrolled_attendance);
        values.put("not_enrolled_attendance", not_enrolled_attendance);
        values.put("visit_type", visit_type);
        values.put("camp_conducted", camp_conducted);
        values.put("camp_conducted_months", camp_conducted_months);
        values.put("groups_made", groups_made);
        values.put("applicable_class", applicable_class);
        values.put("user_id", user_id);
        values.put("local_created_at", local_created_at);
        values.put("local_modified_at", local_modified_at);
        values.put("active", active);
        values.put("sync", sync);
        num = db.insert("visit", null, values);
        return num;
    }
    /**
     * Minimal insert. It writes no visit details, reason, times or attendance, only the keys, the
     * date, the data type, the timestamps and the flags.
     */
    public long insertNewVisit(String visit_id,
                               String unit_id,
                               String program_id,
                               String visit_date,
                               String type_of_data,
                               String local_created_at,
                               String local_modified_at,
                               int active,
                               int sync){
        SQLiteDatabase db = this.getWritableDatabase();
        long num = 0;
        ContentValues values = new ContentValues();
        values.put("visit_id", visit_id);
        values.put("unit_id", unit_id);
        values.put("program_id", program_id);
        values.put("visit_date", visit_date);
        values.put("type_of_data", type_of_data);
        values.put("local_created_at", local_created_at);
        values.put("local_modified_at", local_modified_at);
        values.put("active", active);
        values.put("sync", sync);
        num = db.insert("visit", null, values);
        return num;
    }
    /**
     * Insert for a visit tied to another visit through ref_visit_id and ref_visit_server_id. The
     * second getVisitData overload filters on ref_visit_id, so rows meant for that lookup must
     * come through here or from the server insert.
     */
    public long insertNewVisit(String visit_id,
                               String unit_id,
                               String program_id,
                               String visit_date,
                               String type_of_data,
                               String applicable_class,
                               String local_created_at,
                               String local_modified_at,
                               String ref_visit_id,
                               String ref_visit_server_id,
                               String user_id,
                               int active,
                               int sync){
        SQLiteDatabase db = this.getWritableDatabase();
        long num = 0;
        ContentValues values = new ContentValues();
        values.put("visit_id", visit_id);
        values.put("unit_id", unit_id);
        values.put("program_id", program_id);
        values.put("visit_date", visit_date);
        values.put("type_of_data", type_of_data);
        values.put("local_created_at", local_created_at);
        values.put("local_modified_at", local_modified_at);

        values.put("applicable_class", applicable_class);
        values.put("ref_visit_id", ref_visit_id);
        values.put("ref_visit_server_id", ref_visit_server_id);
        values.put("user_id", user_id);
        values.put("active", active);
        values.put("sync", sync);
        num = db.insert("visit", null, values);
        return num;
    }

    /**
     * Server copy of a visit. It is the only insert here that writes overall_rating and comments,
     * which getVisitDataForProgram_5 reads back. Parameter order differs from the local overloads,
     * for example visit_date comes before program_id.
     */
    public long insertNewVisitFromServer(String visit_id,
                               String unit_id,
                               String visit_date,
                               String geo_location,
                               String program_id,
                               String type_of_data,
                               String reason_id,
                               String camp_number,
                               String camp_day,
                               String overall_rating,
                               String comments,
                               String user_id,
                               String arrival_time,
                               String departure_time,
                               String enrolled,
                               String enrolled_attendance,
                               String not_enrolled_attendance,
                               String applicable_class,
                               String visit_type,
                               String camp_conducted,
                               String camp_conducted_months,
                               String groups_made,
                               String ref_visit_id,
                               String ref_visit_server_id,
                               int active,
                               int sync){
        SQLiteDatabase db = this.getWritableDatabase();
        long num = 0;

        ContentValues values = new ContentValues();
        values.put("visit_id", visit_id);
        values.put("unit_id", unit_id);
        values.put("visit_date", visit_date);
        values.put("geo_location", geo_location);
        values.put("program_id", program_id);
        values.put("type_of_data", type_of_data);
        values.put("reason_id", reason_id);
        values.put("camp_number", camp_number);
        values.put("camp_day", camp_day);
        values.put("overall_rating", overall_rating);
        values.put("comments", comments);
        values.put("user_id", user_id);
        values.put("arrival_time", arrival_time);
        values.put("departure_time", departure_time);
        values.put("enrolled", enrolled);
        values.put("enrolled_attendance", enrolled_attendance);
        values.put("not_enrolled_attendance", not_enrolled_attendance);
        values.put("applicable_class", applicable_class);
        values.put("visit_type", visit_type);
        values.put("camp_conducted", camp_conducted);
        values.put("camp_conducted_months", camp_conducted_months);
        values.put("groups_made", groups_made);
        values.put("ref_visit_id", ref_visit_id);
        values.put("ref_visit_server_id", ref_visit_server_id);
        values.put("active", active);
        values.put("sync", sync);


        num = db.insert("visit", null, values);
        return num;
    }


    //Visit_Data Table
    public long insertVisitData (String visit_data_id,String visit_id, String visit_param_id,String visit_param_val_id,
                                 String visit_param_value,String group_no, int active,int sync){
        SQLiteDatabase db = this.getWritableDatabase();
        long num = 0;

        ContentValues values = new ContentValues();
        values.put("visit_data_id", visit_data_id);
        values.put("visit_id", visit_id);
        values.put("visit_param_id", visit_param_id);
        values.put("visit_param_val_id", visit_param_val_id);
        values.put("visit_param_value", visit_param_value);
        values.put("group_no", group_no);
        values.put("active", active);
        values.put("sync", sync);
        num = db.insert("visit_data", null, values);
        return num;
    }
    /**
     * Matches on visit_id plus visit_param_id only. Every group_no row for that pair gets the same
     * value. A return of 0 means no row existed, and nothing is inserted in that case.
     */
    public long updateVisitData(String visit_id, String visit_param_id, String visit_param_val_id, String visit_param_value,int sync) {
        SQLiteDatabase db = this.getWritableDatabase();
        long num = 0;

        ContentValues values = new ContentValues();
        values.put("visit_param_val_id", visit_param_val_id);
        values.put("visit_param_value", visit_param_value);
        values.put("sync", sync);
        num = db.update("visit_data", values, "visit_id= ? AND visit_param_id= ?",
                new String[]{String.valueOf(visit_id), String.valueOf(visit_param_id)});
        return num;
    }
    /**
     * Writes the same columns as insertVisitData. The two are kept as separate entry points for
     * local and server data.
     */
    public long insertVisitDataFromServer (String visit_data_id,String visit_id, String visit_param_id,String visit_param_val_id,
                                 String visit_param_value,String group_no, int active,int sync){
        SQLiteDatabase db = this.getWritableDatabase();
        long num = 0;

        ContentValues values = new ContentValues();
        values.put("visit_data_id", visit_data_id);
        values.put("visit_id", visit_id);
        values.put("visit_param_id", visit_param_id);
        values.put("visit_param_val_id", visit_param_val_id);
        values.put("visit_param_value", visit_param_value);
        values.put("group_no", group_no);
        values.put("active", active);
        values.put("sync", sync);
        num = db.insert("visit_data", null, values);
        return num;
    }

    /**
     * Returns every visit for the unit, data type and program, newest date first. An empty list
     * means no match, never null.
     */
    public ArrayList<VisitDataNew> getVisitData(String unit_id,String type_of_data,String program_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<VisitDataNew> dataNewList = new ArrayList<>();
        String selectQuery;
        Cursor cursor;
        // visit_date is stored as dd-MM-yyyy, so it is rearranged to sort by date
        selectQuery = "SELECT * FROM visit WHERE " +
                "unit_id=?" +
                " and type_of_data = ?"+
                " AND program_id=?" +
                " ORDER BY (substr(visit_date, 7, 4) || '-' || substr(visit_date, 4, 2) || '-' || substr(visit_date, 1, 2)) DESC";

        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(type_of_data),
                String.valueOf(program_id)});

        while (  cursor.moveToNext()) {

            String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
            String visit_id = cursor.getString(cursor.getColumnIndex("id"));
            String visit_id1 = cursor.getString(cursor.getColumnIndex("visit_id"));
            String unit_id1 = cursor.getString(cursor.getColumnIndex("unit_id"));
            String arraival_time = cursor.getString(cursor.getColumnIndex("arrival_time"));
            String departure_time = cursor.getString(cursor.getColumnIndex("departure_time"));
            String enrolled = cursor.getString(cursor.getColumnIndex("enrolled"));
            String enrolled_attendance = cursor.getString(cursor.getColumnIndex("enrolled_attendance"));
            String not_enrolled_attendence = cursor.getString(cursor.getColumnIndex("not_enrolled_attendance"));
            String program_id1 = cursor.getString(cursor.getColumnIndex("program_id"));
            String visit_date = cursor.getString(cursor.getColumnIndex("visit_date"));
            String geo_location = cursor.getString(cursor.getColumnIndex("geo_location"));
            String applicable_class = cursor.getString(cursor.getColumnIndex("applicable_class"));
            String visit_type = cursor.getString(cursor.getColumnIndex("visit_type"));
            String c_loaded = cursor.getString(cursor.getColumnIndex("c_loaded"));
            String local_created_at = cursor.getString(cursor.getColumnIndex("local_created_at"));
            String local_modified_at = cursor.getString(cursor.getColumnIndex("local_modified_at"));
            String active = cursor.getString(cursor.getColumnIndex("active"));
            String sync = cursor.getString(cursor.getColumnIndex("sync"));


            // The local key "id" goes into the visit_id slot of VisitDataNew and the visit_id
            // column goes into visit_id1. Keep this order if the constructor changes.
            dataNewList.add(new VisitDataNew( user_id, visit_id,  visit_id1,  unit_id1,  program_id1,  visit_date,
                     geo_location,  applicable_class,  arraival_time,  departure_time,  enrolled,  enrolled_attendance,
                     not_enrolled_attendence,  visit_type,  c_loaded,  local_created_at,  local_modified_at,  active,  sync));
        }


        cursor.close();

        db.close();
        return dataNewList;
    }

    /**
     * Same as the three-argument lookup, but also restricted to visits pointing at ref_visit_id,
     * and optionally to one class. ref_visit_id is compared with "=", so visits whose ref_visit_id
     * is SQL NULL never match.
     */
    public ArrayList<VisitDataNew> getVisitData(String unit_id,String type_of_data,String program_id,String class_id,String ref_visit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<VisitDataNew> dataNewList = new ArrayList<>();
        ArrayList<String> selectionArgs = new ArrayList<>();
        String selectQuery;
        Cursor cursor;
        selectQuery = "SELECT * FROM visit WHERE " +
                "unit_id=?" +
                " and type_of_data = ?"+
                " AND ref_visit_id = ?"+
                " AND program_id=?";
        // selectionArgs must stay in the same order as the "?" placeholders above: unit, type, ref
        // visit, program, then class if added.
        selectionArgs.add(String.valueOf(unit_id));
        selectionArgs.add(String.valueOf(type_of_data));
        selectionArgs.add(String.valueOf(ref_visit_id));
        selectionArgs.add(String.valueOf(program_id));

            // An empty class_id means "any class" and adds no clause. A null class_id throws here.
            if (!(class_id.equals(""))) {
                // Appended before ORDER BY, which must remain the last clause in the query.
                selectQuery += " AND applicable_class = ?";
                selectionArgs.add(class_id);
            }

            // Characters 7-10 of a dd-MM-yyyy value are the year, 4-5 the month and 1-2 the day.
            // Joined as yyyy-MM-dd, the text sorts in date order.
            selectQuery += " ORDER BY (substr(visit_date, 7, 4) || '-' || substr(visit_date, 4, 2) || '-' || substr(visit_date, 1, 2)) DESC";

        cursor = db.rawQuery(selectQuery, selectionArgs.toArray(new String[0]));

        while (  cursor.moveToNext()) {

            String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
            String visit_id = cursor.getString(cursor.getColumnIndex("id"));
            String visit_id1 = cursor.getString(cursor.getColumnIndex("visit_id"));
            String unit_id1 = cursor.getString(cursor.getColumnIndex("unit_id"));
            String arraival_time = cursor.getString(cursor.getColumnIndex("arrival_time"));
            String departure_time = cursor.getString(cursor.getColumnIndex("departure_time"));
            String enrolled = cursor.getString(cursor.getColumnIndex("enrolled"));
            String enrolled_attendance = cursor.getString(cursor.getColumnIndex("enrolled_attendance"));
            String not_enrolled_attendence = cursor.getString(cursor.getColumnIndex("not_enrolled_attendance"));
            String program_id1 = cursor.getString(cursor.getColumnIndex("program_id"));
            String visit_date = cursor.getString(cursor.getColumnIndex("visit_date"));
            String geo_location = cursor.getString(cursor.getColumnIndex("geo_location"));
            String applicable_class = cursor.getString(cursor.getColumnIndex("applicable_class"));
            String visit_type = cursor.getString(cursor.getColumnIndex("visit_type"));
            String c_loaded = cursor.getString(cursor.getColumnIndex("c_loaded"));
            String local_created_at = cursor.getString(cursor.getColumnIndex("local_created_at"));
            String local_modified_at = cursor.getString(cursor.getColumnIndex("local_modified_at"));
            String active = cursor.getString(cursor.getColumnIndex("active"));
            String sync = cursor.getString(cursor.getColumnIndex("sync"));


            dataNewList.add(new VisitDataNew( user_id, visit_id,  visit_id1,  unit_id1,  program_id1,  visit_date,
                    geo_location,  applicable_class,  arraival_time,  departure_time,  enrolled,  enrolled_attendance,
                    not_enrolled_attendence,  visit_type,  c_loaded,  local_created_at,  local_modified_at,  active,  sync));
        }


        cursor.close();

        db.close();
        return dataNewList;
    }
    /**
     * Parameter order is (unit, program, date, type), but the bindings below follow the
     * placeholder order (unit, type, program, date). Reads only the first matching row and returns
     * null when nothing matches.
     */
    public VisitDataNew getVisitData(String unit_id, String program_id,String visit_date,String type_of_data) {
        VisitDataNew  groupDetails = null;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        Cursor cursor;
        selectQuery = "SELECT camp_number, camp_day, reason_id FROM visit WHERE " +
                "unit_id=?" +
                " and type_of_data = ?"+
                " AND  program_id = ?" +
                " AND visit_date = ?" +
                " ORDER BY visit_date ASC";

        // Binding order must match the placeholders: unit_id, type_of_data, program_id,
        // visit_date.
        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(type_of_data),
                String.valueOf(program_id), String.valueOf(visit_date)});

        if (cursor.moveToFirst()){


           String reason_id = cursor.getString(cursor.getColumnIndex("reason_id"));
            String camp_number = cursor.getString(cursor.getColumnIndex("camp_number"));
            String camp_day = cursor.getString(cursor.getColumnIndex("camp_day"));

            // Three-argument constructor taking reason_id, camp_number, camp_day in that order.
            groupDetails = new VisitDataNew(reason_id,camp_number,camp_day);
        }


        cursor.close();

        db.close();
        return groupDetails;
    }
    /**
     * Looks up one visit by its local key "id". Returns null when no row has that key.
     */
    public VisitDataNew getVisitData(String id) {
        VisitDataNew  groupDetails = null;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        Cursor cursor;
        selectQuery = "SELECT type_of_data, visit_date, camp_number, camp_day, reason_id FROM visit WHERE " +
                "id=?" ;

        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        if (cursor.moveToFirst()){


            String type_of_data = cursor.getString(cursor.getColumnIndex("type_of_data"));
            String visit_date = cursor.getString(cursor.getColumnIndex("visit_date"));
            String reason_id = cursor.getString(cursor.getColumnIndex("reason_id"));
            String camp_number = cursor.getString(cursor.getColumnIndex("camp_number"));
            String camp_day = cursor.getString(cursor.getColumnIndex("camp_day"));

            // The constructor takes visit_date before type_of_data, the reverse of the SELECT
            // column order.
            groupDetails = new VisitDataNew(visit_date,type_of_data,reason_id,camp_number,camp_day);
        }


        cursor.close();

        db.close();
        return groupDetails;
    }

    /**
     * One row per visit: the join with visit_data is collapsed by GROUP BY v.id. Visits with no
     * visit_data rows drop out because this is an inner join.
     */
    public ArrayList<VisitDataNew> getVisitDataForProgram_5(String unit_id,String type_of_data,String program_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<VisitDataNew> dataNewsList5 = new ArrayList<VisitDataNew>();

        String selectQuery;
        Cursor cursor;
        // Each MAX(CASE ...) gives '1' if any visit_data row of the visit has that
        // visit_param_val_id, else '0'. For example, a visit whose data rows carry ids 397 and 474
        // yields std_1_2_read = '1', tools = '1' and the other four columns '0'. The texts '1' and
        // '0' compare as strings, and '1' is the larger.
        selectQuery = "SELECT v.user_id, v.id, v.overall_rating,v.visit_date, v.sync, v.active, " +
                "MAX(CASE WHEN vd.visit_param_val_id = 397 THEN '1' ELSE '0' END) as std_1_2_read, " +
                "MAX(CASE WHEN vd.visit_param_val_id = 398 THEN '1' ELSE '0' END) as std_1_2_math, " +
                "MAX(CASE WHEN vd.visit_param_val_id = 399 THEN '1' ELSE '0' END) as std_3_5_read, " +
                "MAX(CASE WHEN vd.visit_param_val_id = 400 THEN '1' ELSE '0' END) as std_3_5_math, " +
                "MAX(CASE WHEN vd.visit_param_val_id = 474 THEN '1' ELSE '0' END) as tools, " +
                "MAX(CASE WHEN vd.visit_param_val_id = 475 THEN '1' ELSE '0' END) as mother_meeting " +
                "FROM visit v, visit_data vd WHERE " +
                "vd.visit_id=v.id AND " +
                "unit_id=?" +
                " and v.type_of_data = ?"+
                " AND program_id=?" +
                " GROUP by v.id " +
                " ORDER BY visit_date ASC";

        // The bindings cover only unit_id, type_of_data and program_id. No active filter is
        // applied, and active is returned for the caller to check.
        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id), String.valueOf(type_of_data),
                String.valueOf(program_id)});

        while (  cursor.moveToNext()) {

            VisitDataNew visitDataNew = null;
            String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
            String visit_id = cursor.getString(cursor.getColumnIndex("id"));
            String overall_rating = cursor.getString(cursor.getColumnIndex("overall_rating"));
            String std_1_2_read = cursor.getString(cursor.getColumnIndex("std_1_2_read"));
            String std_1_2_math = cursor.getString(cursor.getColumnIndex("std_1_2_math"));
            String std_3_5_read = cursor.getString(cursor.getColumnIndex("std_3_5_read"));
            String std_3_5_math = cursor.getString(cursor.getColumnIndex("std_3_5_math"));
            String tools = cursor.getString(cursor.getColumnIndex("tools"));
            String mother_meeting = cursor.getString(cursor.getColumnIndex("mother_meeting"));
            String visit_date = cursor.getString(cursor.getColumnIndex("visit_date"));
            String active = cursor.getString(cursor.getColumnIndex("active"));
            String sync = cursor.getString(cursor.getColumnIndex("sync"));

            visitDataNew  = new VisitDataNew(user_id,visit_id,overall_rating,std_1_2_read,std_1_2_math,std_3_5_read,std_3_5_math,tools,mother_meeting,visit_date,active,sync );

            dataNewsList5.add(visitDataNew);

        }


        cursor.close();

        db.close();
        return dataNewsList5;
    }
    /**
     * Only the visit row is touched on either path. Its visit_data rows are left in place. The
     * delete path returns the fixed value 438 regardless of how many rows were removed. The other
     * path returns the updated-row count, which is 0 for an unknown id. A null showData throws.
     */
    public long removeVisit(String id, String showData) {

        int intDelete;
        SQLiteDatabase db = this.getWritableDatabase();
        long num = 0;
        // unsynced visits are deleted outright, synced ones are only deactivated
        if (showData.equals("0")) {

            db.execSQL("DELETE FROM visit WHERE id=?", new Object[]{String.valueOf(id)});
            intDelete = 438;
            num = intDelete;

        }
        else {
            ContentValues values = new ContentValues();
            values.put("active", 0);
            // sync is cleared together with active, so the deactivated row carries the unsynced
            // flag again.
            values.put("sync", 0);

            num = db.update("visit", values, "id=?", new String[]{String.valueOf(id)});
        }
        return num;
    }

    //teacher Table
    public boolean checkTeacherDataExist(String month, String unit_id) {
        boolean isTeacherDataAvailable = false;
        String selectQuery;
        Cursor cursor;
        SQLiteDatabase db = this.getWritableDatabase();
        selectQuery = "SELECT COUNT(local_id) FROM teachers where month = ? AND unit_id = ? AND active = 1";

        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(month), String.valueOf(unit_id)});


        // COUNT always returns exactly one row, so moveToFirst succeeds even when nothing matches.
        // The decision rests on the count alone.
        if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
            isTeacherDataAvailable = true;
        } else {
            isTeacherDataAvailable = false;
        }
        cursor.close();
        db.close();
        return isTeacherDataAvailable;
    }

    /**
     * Writes the per-month columns of a teachers row. insertTeacherFromServer writes the profile
     * columns into the same table, so each path leaves the other's columns unset.
     */
    public long insertTeacher(TeacherData teacherData){

        SQLiteDatabase db = this.getWritableDatabase();
        long num = 0;
        ContentValues values = new ContentValues();
        values.put("teacher_id", teacherData.getTeacher_id());
        values.put("month", teacherData.getMonth());
        values.put("aw_holidays", teacherData.getAw_holidays());
        values.put("training_days", teacherData.getTraining_days());
        values.put("volunteer_present", teacherData.getVolunteer_present());
        values.put("volunteer_absent", teacherData.getVolunteer_absent());
        values.put("unit_id", teacherData.getUnit_id());
        values.put("active", teacherData.getActive());
        values.put("sync", teacherData.getSync());
        num = db.insert("teachers", null, values);
        return num;
    }
    /**
     * Returns the new row id, or -1 on failure. month is not written here, so
     * checkTeacherDataExist never counts these rows for any month.
     */
    public long insertTeacherFromServer(String teacher_id,
                                        String name,
                                        String joining_date,
                                        String contact_number,
                                        String whatsapp_enabled,
                                        String qualification,
                                        String gender,
                                        String age,
                                        String unit_id,
                                        int active,
                                        int sync){

        SQLiteDatabase db = this.getWritableDatabase();
        long num = 0;
        ContentValues values = new ContentValues();
        values.put("teacher_id", teacher_id);
        values.put("name", name);
        values.put("joining_date", joining_date);
        values.put("whatsapp_enabled", whatsapp_enabled);
        values.put("contact_number", contact_number);
        values.put("qualification", qualification);
        values.put("gender", gender);
        values.put("age", age);
        values.put("unit_id", unit_id);
        values.put("active", active);
        values.put("sync", sync);
        num = db.insert("teachers", null, values);
        return num;
    }

    //teacher_monthly_update Table
    public long insertTeacherMonthlyUpdate (String teacher_mu_id, String teacher_id, String month, String trainings,
                                            String is_teacher_active, String date_of_leaving, String resaon_for_leaving, int active, int sync){
        SQLiteDatabase db = this.getWritableDatabase();
        long num = 0;

        ContentValues values = new ContentValues();
        values.put("teacher_mu_id", teacher_mu_id);
        values.put("teacher_id", teacher_id);
        values.put("month", month);
        values.put("trainings", trainings);
        values.put("is_teacher_active", is_teacher_active);
        values.put("date_of_leaving", date_of_leaving);
        values.put("resaon_for_leaving", resaon_for_leaving);
        values.put("active", active);
        values.put("sync", sync);
        num = db.insert("teacher_monthly_update", null, values);
        db.close();
        return num;
    }

    public long insertTeacherMonthlyUpdateFromServer (String teacher_mu_id, String teacher_id, String month, String trainings,
                                            String is_teacher_active, String date_of_leaving, String resaon_for_leaving, int active, int sync){
        SQLiteDatabase db = this.getWritableDatabase();
        long num = 0;

        ContentValues values = new ContentValues();
        values.put("teacher_mu_id", teacher_mu_id);
        values.put("teacher_id", teacher_id);
        values.put("month", month);
        values.put("trainings", trainings);
        values.put("is_teacher_active", is_teacher_active);
        values.put("date_of_leaving", date_of_leaving);
        values.put("resaon_for_leaving", resaon_for_leaving);
        values.put("active", active);
        values.put("sync", sync);
        num = db.insert("teacher_monthly_update", null, values);
        return num;
    }
    /**
     * Returns all update rows for the teacher, oldest first by local_id, active or not. An empty
     * list means none.
     */
    public ArrayList<TeacherMonthlyUpdateData> getTeacherMonthlyUpdateData(String teacher_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<TeacherMonthlyUpdateData> teacherMonthlyUpdateDataList = new ArrayList<>();
        String selectQuery;
        Cursor cursor;
        selectQuery = "SELECT * FROM teacher_monthly_update WHERE teacher_id=? ORDER BY local_id ASC";

        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(teacher_id)});

        while (  cursor.moveToNext()) {

            String local_id = cursor.getString(cursor.getColumnIndex("local_id"));
            String teacher_mu_id = cursor.getString(cursor.getColumnIndex("teacher_mu_id"));
            String teacher_id1 = cursor.getString(cursor.getColumnIndex("teacher_mu_id"));
            String month = cursor.getString(cursor.getColumnIndex("month"));
            String trainings = cursor.getString(cursor.getColumnIndex("trainings"));
            String is_teacher_active = cursor.getString(cursor.getColumnIndex("is_teacher_active"));
            String date_of_leaving = cursor.getString(cursor.getColumnIndex("date_of_leaving"));
            String resaon_for_leaving = cursor.getString(cursor.getColumnIndex("resaon_for_leaving"));
            String active = cursor.getString(cursor.getColumnIndex("active"));
            String sync = cursor.getString(cursor.getColumnIndex("sync"));


            teacherMonthlyUpdateDataList.add(new TeacherMonthlyUpdateData( month, trainings, is_teacher_active, date_of_leaving,
                    resaon_for_leaving, teacher_id1, local_id, teacher_mu_id, active, sync));
        }


        cursor.close();

        db.close();
        return teacherMonthlyUpdateDataList;
    }
    /**
     * Only active rows for the unit, in insertion order of local_id. The unit_id argument is
     * passed to each TeacherData rather than read back from the row. It is equal to the column
     * value because of the WHERE filter.
     */
    public ArrayList<TeacherData> getTeacherData(String unit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<TeacherData> teacherDataNewsList = new ArrayList<TeacherData>();

        String selectQuery;
        Cursor cursor;
        selectQuery = "SELECT * FROM teachers WHERE unit_id=? and active = 1 ORDER BY local_id ASC";
        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id)});

        while (cursor.moveToNext()) {

            TeacherData teacherDataNew = null;
            String local_id = cursor.getString(cursor.getColumnIndex("local_id"));
            String teacher_id = cursor.getString(cursor.getColumnIndex("teacher_id"));
            String month = cursor.getString(cursor.getColumnIndex("month"));
            String aw_holidays = cursor.getString(cursor.getColumnIndex("aw_holidays"));
            String training_days = cursor.getString(cursor.getColumnIndex("training_days"));
            String volunteer_present = cursor.getString(cursor.getColumnIndex("volunteer_present"));
            String volunteer_absent = cursor.getString(cursor.getColumnIndex("volunteer_absent"));
            String active = cursor.getString(cursor.getColumnIndex("active"));
            String sync = cursor.getString(cursor.getColumnIndex("sync"));

            teacherDataNew = new TeacherData(local_id, teacher_id, month, aw_holidays, training_days, volunteer_present, volunteer_absent, unit_id, active, sync);

            teacherDataNewsList.add(teacherDataNew);
        }


        cursor.close();

        db.close();
        return teacherDataNewsList;
    }
}
