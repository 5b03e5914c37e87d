package com.brimevel.aser.mmelearningcamps.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Local SQLite store of the app. onCreate builds the tables used by the app
// when the database is first created.
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper runs this inside the transaction it opens for first creation. If any
     * execSQL below throws, every table made so far is rolled back, the version stays unset, and
     * the whole method runs again on the next open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // With AUTOINCREMENT, a userid freed by a deleted row is never handed out again. The
        // defaults '1' for preferredlanguage and 1 for syncstatus apply only when an insert leaves
        // the column out; an explicit null stays null.
        String memberstable = "CREATE TABLE IF NOT EXISTS userprofile"
                + "(userid INTEGER PRIMARY KEY AUTOINCREMENT,username TEXT,userage TEXT,usergender TEXT,userstate TEXT,userstateid TEXT,personneltypeid INTEGER, personneltype TEXT" +
                ",usermobile TEXT,statecode TEXT,profilepassword TEXT,preferredlanguage TEXT DEFAULT '1',syncstatus INTEGER DEFAULT 1 ) ";

        // These lookup tables have no primary key, so inserting the same stateid twice keeps both
        // rows.
        String states = "CREATE TABLE IF NOT EXISTS statetable"
                + "(stateid TEXT,statename TEXT ) ";

        String district = "CREATE TABLE IF NOT EXISTS districttable"
                + "(stateid TEXT,districtid TEXT,districtname TEXT ) ";

        String block = "CREATE TABLE IF NOT EXISTS blocktable"
                + "(districtid TEXT,blockid TEXT,statename TEXT ) ";

        String program = "CREATE TABLE IF NOT EXISTS programtable"
                + "(programid TEXT,programname TEXT,alloted INTEGER,supporting_classes TEXT,group_ids TEXT ) ";

        // DATETIME gives createdat NUMERIC affinity. A value that reads as a number is stored as a
        // number and any other text stays text, and in ORDER BY numbers come before text.
        String chatroom = "CREATE TABLE IF NOT EXISTS chatroom"
                + "(chatroomid INTEGER PRIMARY KEY AUTOINCREMENT,server_chat_room_id TEXT, schoolid TEXT, userid TEXT, createdat DATETIME ) ";

        String chatmessage = "CREATE TABLE IF NOT EXISTS chatmessage"
                + "(messageid INTEGER PRIMARY KEY AUTOINCREMENT,chatroomid TEXT, messagestring TEXT, campday TEXT, userid TEXT, sync TEXT, is_read TEXT, createdat DATETIME ) ";

        // Unlike visit and testings, local_created_at and local_modified_at here are INTEGER, so
        // numeric strings written to them are stored as numbers. An insert that leaves out
        // s_loaded gets 0, and one that leaves out village_id gets an empty string rather than
        // null.
        String units_table = "CREATE TABLE IF NOT EXISTS unit ( id INTEGER PRIMARY KEY AUTOINCREMENT , unit_id INTEGER ,unit_code TEXT ,unit_name TEXT ,program_id INTEGER ,district_name TEXT ,block_name TEXT ,combination_id INTEGER ,component_ids TEXT ,program_combinations_ids TEXT ,s_loaded INTEGER DEFAULT 0,village_id TEXT DEFAULT '',local_created_at INTEGER ,local_modified_at INTEGER ,active INTEGER ,sync INTEGER) ";

        String mothers_table = "CREATE TABLE IF NOT EXISTS mother ( id INTEGER PRIMARY KEY AUTOINCREMENT , mother_id INTEGER ,month TEXT ,no_of_groups INTEGER ,no_of_children INTEGER ,no_of_mother INTEGER ,no_of_groups_1_mother INTEGER ,no_of_meeting_conducted INTEGER ,mother_present INTEGER ,total_attendance INTEGER ,completed_worksheet INTEGER ,total_completed_worksheet INTEGER ,unit_id INTEGER ,active INTEGER ,sync INTEGER) ";

        // type_of_data becomes 2 and c_loaded becomes 0 only when the insert omits them; other
        // columns start as null.
        String visits_table = "CREATE TABLE IF NOT EXISTS visit ( id INTEGER PRIMARY KEY AUTOINCREMENT , visit_id INTEGER ,unit_id INTEGER ,program_id INTEGER ,visit_date TEXT ,type_of_data INTEGER DEFAULT 2,reason_id INTEGER ,camp_number INTEGER ,camp_day INTEGER ,geo_location TEXT ,applicable_class TEXT ,arrival_time INTEGER ,departure_time INTEGER ,enrolled INTEGER ,enrolled_attendance INTEGER ,not_enrolled_attendance INTEGER ,visit_type INTEGER ,camp_conducted INTEGER ,camp_conducted_months INTEGER ,groups_made INTEGER ,visit_image TEXT ,visit_url TEXT ,user_id INTEGER ,overall_rating INTEGER ,comments TEXT ,ref_visit_id INTEGER ,ref_visit_server_id INTEGER ,c_loaded INTEGER DEFAULT 0,local_created_at TEXT ,local_modified_at TEXT ,active INTEGER ,sync INTEGER) ";

        String visit_parameter_table = "CREATE TABLE IF NOT EXISTS visit_parameter ( id INTEGER PRIMARY KEY AUTOINCREMENT , applicable_state_ids TEXT ,applicable_program_ids TEXT ,parameter_name TEXT ,parameter_description TEXT ,value_type TEXT ,is_category TEXT ,parent_id TEXT ,allow_multiple TEXT ,is_dependent INTEGER ,minimum_value INTEGER ,maximum_value INTEGER ,use_for_reporting INTEGER ,parameter_reporting_name TEXT ,group_no INTEGER ,program_combination_ids INTEGER ,active INTEGER ,sync INTEGER) ";

        String visit_parameter_values_table = "CREATE TABLE IF NOT EXISTS visit_parameter_values ( id INTEGER PRIMARY KEY AUTOINCREMENT , visit_param_id INTEGER ,parameter_value TEXT ,parameter_value_description TEXT ,dependent_visit_param_id TEXT ,parameter_value_answer_id INTEGER ,active INTEGER ,sync INTEGER) ";

        String visit_parameter_mappings_table = "CREATE TABLE IF NOT EXISTS visit_parameter_mappings ( id INTEGER PRIMARY KEY AUTOINCREMENT , visit_param_id INTEGER ,program_id INTEGER ,combination_id INTEGER ,display_order INTEGER ,active INTEGER ,sync INTEGER) ";

        String visit_data_table = "CREATE TABLE IF NOT EXISTS visit_data ( id INTEGER PRIMARY KEY AUTOINCREMENT , visit_data_id INTEGER ,visit_id INTEGER ,visit_param_id INTEGER ,visit_param_val_id INTEGER ,visit_param_value TEXT ,group_no TEXT ,active INTEGER ,sync INTEGER) ";

        String teacher_table = "CREATE TABLE IF NOT EXISTS teachers ( local_id INTEGER PRIMARY KEY AUTOINCREMENT , teacher_id INTEGER ,month TEXT ,aw_holidays INTEGER ,training_days INTEGER ,volunteer_present INTEGER ,volunteer_absent INTEGER ,unit_id INTEGER ,active INTEGER ,sync INTEGER) ";

        String teacher_monthly_table = "CREATE TABLE IF NOT EXISTS teacher_monthly_update ( local_id INTEGER PRIMARY KEY AUTOINCREMENT , teacher_mu_id INTEGER ,teacher_id INTEGER ,month TEXT ,trainings TEXT ,is_teacher_active INTEGER ,date_of_leaving TEXT ,resaon_for_leaving TEXT ,active INTEGER ,sync INTEGER) ";

        String visit_rating_table = "CREATE TABLE IF NOT EXISTS brg_ratings ( local_id INTEGER PRIMARY KEY AUTOINCREMENT , rating_id INTEGER ,visit_id INTEGER ,library_structure INTEGER ,activities INTEGER ,project_work INTEGER ,familiar_with_children INTEGER ,guide_children INTEGER ,aware_library INTEGER ,aware_library_material INTEGER ,support_children_groups INTEGER ,active INTEGER ,sync INTEGER) ";

        // An insert that omits them gets 0 for ref_test_id and ref_test_server_id and 1 for
        // is_submit. A query for unset references must therefore look for 0 as well as null.
        String testing_table = "CREATE TABLE IF NOT EXISTS testings ( id INTEGER PRIMARY KEY AUTOINCREMENT , test_id INTEGER ,unit_id INTEGER ,program_id INTEGER ,owner_id INTEGER ,test_date TEXT ,applicable_class TEXT ,test_type TEXT ,total_students INTEGER ,total_enrolled INTEGER ,type_of_data INTEGER ,is_category INTEGER ,ref_test_id INTEGER DEFAULT 0,ref_test_server_id INTEGER DEFAULT 0,latitude TEXT ,longitude TEXT ,local_created_at TEXT ,local_modified_at TEXT ,is_submit INTEGER DEFAULT 1,active INTEGER ,sync INTEGER) ";

        // type_of_class defaults to 0 and expression to 1 when an insert leaves them out.
        String test_parameter_table = "CREATE TABLE IF NOT EXISTS test_parameters ( id INTEGER PRIMARY KEY AUTOINCREMENT , applicable_program_ids TEXT ,applicable_group_ids TEXT ,parameter_name TEXT ,value_type TEXT ,parent_id TEXT ,is_dependent INTEGER ,min_val INTEGER ,max_val INTEGER ,is_category INTEGER ,type_of_class INTEGER DEFAULT 0,type_of_testing TEXT ,expression INTEGER DEFAULT 1,program_combination_ids TEXT,display TEXT ,active INTEGER ,sync INTEGER) ";

        String test_parameter_values_table = "CREATE TABLE IF NOT EXISTS test_parameter_values ( id INTEGER PRIMARY KEY AUTOINCREMENT , parameter_value_id INTEGER ,parameter_value TEXT ,is_depend_on_total INTEGER ,parameter_value_answer_id INTEGER ,active INTEGER ,sync INTEGER) ";

        String test_parameter_mapping_table = "CREATE TABLE IF NOT EXISTS test_parameter_mappings ( id INTEGER PRIMARY KEY AUTOINCREMENT , test_param_id INTEGER ,program_id INTEGER ,display_order INTEGER ,active INTEGER ,sync INTEGER) ";

        String test_data_table = "CREATE TABLE IF NOT EXISTS test_data ( id INTEGER PRIMARY KEY AUTOINCREMENT , test_data_id INTEGER ,test_id TEXT ,tparameter_id INTEGER ,tpvalue_id INTEGER ,group_no INTEGER ,tpvalue_text TEXT ,is_valid INTEGER ,sync INTEGER) ";

        // SQLite ignores the 255 in VARCHAR(255). These columns get TEXT affinity and hold strings
        // of any length.
        String verification_test_table = "CREATE TABLE IF NOT EXISTS verification_test" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "verification_id INTEGER," +
                "unit_id INTEGER," +
                "program_id INTEGER," +
                "state_id INTEGER," +
                "district_id INTEGER," +
                "block_id INTEGER," +
                "applicable_group_id INTEGER," +
                "reason_id INTEGER," +
                "assessment_date VARCHAR(255)," +
                "verification_date VARCHAR(255)," +
                "assessment_cycle VARCHAR(255)," +
                "total_tested INTEGER," +
                "total_verified INTEGER," +
                "is_failed INTEGER," +
                "type_of_data INTEGER," +
                "local_created_at VARCHAR(255)," +
                "local_modified_at VARCHAR(255)," +
                "active INTEGER," +
                "sync INTEGER" +
                ")";

        String verification_child_list_table = "CREATE TABLE IF NOT EXISTS verification_child_list" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "child_id INTEGER," +
                "child_code INTEGER," +
                "unit_id INTEGER," +
                "applicable_group_id INTEGER," +
                "local_created_at VARCHAR(255)," +
                "local_modified_at VARCHAR(255)," +
                "active INTEGER," +
                "sync INTEGER" +
                ")";

        // SQLite checks these foreign keys only when foreign key enforcement is on for the
        // connection, and it is off by default. Without it, deleting a verification_test or
        // verification_child_list row leaves the rows pointing to it here.
        String verification_data_table = "CREATE TABLE IF NOT EXISTS verification_data" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "verification_test_id INTEGER," +
                "child_id INTEGER," +
                "user_type VARCHAR(255)," +
                "parameter_id VARCHAR(255)," +
                "local_created_at VARCHAR(255)," +
                "local_modified_at VARCHAR(255)," +
                "active INTEGER," +
                "sync INTEGER," +
                "FOREIGN KEY ('verification_test_id') REFERENCES verification_test('id')," +
                "FOREIGN KEY ('child_id') REFERENCES verification_child_list('id')" +
                ")";

        String language_table = "CREATE TABLE IF NOT EXISTS languages" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "name TEXT," +
                "iso TEXT" +
                ")";

        String chid_info_table = "CREATE TABLE IF NOT EXISTS child_info ( id INTEGER PRIMARY KEY AUTOINCREMENT , child_info_id INTEGER ,reference_visit_id INTEGER ,reference_visit_server_id INTEGER ,program_id INTEGER ,unit_id INTEGER ,hamlet_no INTEGER ,child_full_name TEXT ,age INTEGER ,gender INTEGER ,child_tested INTEGER ,covered_lc_19_20 INTEGER ,is_available_19_20 INTEGER ,user_id TEXT ,local_created_at TEXT ,local_modified_at TEXT ,active INTEGER ,sync INTEGER) ";

        String child_info_data_table = "CREATE TABLE IF NOT EXISTS child_info_data ( id INTEGER PRIMARY KEY AUTOINCREMENT , child_info_id INTEGER ,child_info_data_id INTEGER ,vparameter_id INTEGER ,vpvalue_id INTEGER ,vpvalue_text TEXT ,is_valid INTEGER ,sync INTEGER) ";

        String student_info_table = "CREATE TABLE IF NOT EXISTS student_info (id INTEGER PRIMARY KEY AUTOINCREMENT , student_info_id INTEGER ,program_id INTEGER ,unit_id INTEGER ,group_name TEXT ,enrollment_no INTEGER ,first_name TEXT ,middle_name TEXT ,last_name TEXT ,dob TEXT ,age INTEGER ,class INTEGER ,gender INTEGER ,local_created_at TEXT ,local_modified_at TEXT ,active INTEGER ,sync INTEGER )";

        String student_info_data_table = "CREATE TABLE IF NOT EXISTS student_info_data (id INTEGER PRIMARY KEY AUTOINCREMENT , student_data_info_id INTEGER ,student_info_id INTEGER ,vparameter_id INTEGER ,vpvalue_id INTEGER ,vpvalue_text TEXT ,local_created_at TEXT ,local_modified_at TEXT ,active INTEGER ,sync INTEGER )";

        // enrollment_no, ref_student_id and ref_student_server_id default to an empty string. A
        // row inserted without them matches = '' and not IS NULL.
        String student_form_table = "CREATE TABLE IF NOT EXISTS student_form (id INTEGER PRIMARY KEY AUTOINCREMENT , student_form_id INTEGER ,program_id INTEGER ,unit_id INTEGER ,is_category INTEGER ,enrollment_no TEXT DEFAULT '',ref_student_id TEXT DEFAULT '',ref_student_server_id TEXT DEFAULT '',local_created_at TEXT ,local_modified_at TEXT ,active INTEGER ,sync INTEGER )";

        String student_form_data_table = "CREATE TABLE IF NOT EXISTS student_form_data (id INTEGER PRIMARY KEY AUTOINCREMENT , student_form_id INTEGER ,student_form_data_id INTEGER ,vparameter_id INTEGER ,vpvalue_id INTEGER ,vpvalue_text TEXT ,local_created_at TEXT ,local_modified_at TEXT ,active INTEGER ,sync INTEGER )";

        // Each statement stands alone and uses IF NOT EXISTS, so a table that already exists is
        // skipped unchanged. A column added to one of these strings never reaches an existing
        // table. SQLite lets a foreign key name a table created later, so verification_data does
        // not depend on the order below.
        db.execSQL(memberstable);
        db.execSQL(states);
        db.execSQL(district);
        db.execSQL(block);
        db.execSQL(program);
        db.execSQL(chatroom);
        db.execSQL(chatmessage);
        db.execSQL(units_table);
        db.execSQL(mothers_table);
        db.execSQL(visits_table);
        db.execSQL(visit_parameter_table);
        db.execSQL(visit_parameter_values_table);
        db.execSQL(visit_parameter_mappings_table);
        db.execSQL(visit_data_table);
        db.execSQL(teacher_table);
        db.execSQL(teacher_monthly_table);
        db.execSQL(visit_rating_table);
        db.execSQL(testing_table);
        db.execSQL(test_parameter_table);
        db.execSQL(test_parameter_values_table);
        db.execSQL(test_parameter_mapping_table);
        db.execSQL(test_data_table);
        db.execSQL(verification_test_table);
        db.execSQL(verification_child_list_table);
        db.execSQL(verification_data_table);
        db.execSQL(language_table);
        db.execSQL(chid_info_table);
        db.execSQL(child_info_data_table);
        db.execSQL(student_info_table);
        db.execSQL(student_info_data_table);
        db.execSQL(student_form_table);
        db.execSQL(student_form_data_table);
    }
}
