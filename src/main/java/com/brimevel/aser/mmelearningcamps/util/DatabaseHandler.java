package com.brimevel.aser.mmelearningcamps.util;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Column names for the app's local SQLite database. Each value is the name stored on the device.
 * Changing a value points queries at a column that databases already created under the current
 * version do not have. Schema changes go together with raising DATABASE_VERSION, which makes
 * SQLiteOpenHelper call onUpgrade on the next open. Many constants share one value, so the same
 * column name is reused across tables, and editing a shared value here changes it for every table
 * that uses that constant.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 28;

    // Database Name
    private static final String DATABASE_NAME = "learningcamps";
    /**
     * The stored column is "statename" even though the constant is named for a block. Anything
     * read or written through this constant uses that column.
     */
    private static final String KEY_BLOCK_NAME = "statename";
    private static final String KEY_DISTRICT_NAME = "districtname";
    private static final String KEY_BLOCK_ID = "blockid";
    private static final String KEY_DISTRICT_ID = "districtid";
    private static final String KEY_FILTER_ID = "filterid";
    private static final String KEY_MESSAGE_ID = "messageid";
    private static final String KEY_ID = "id";
    /**
     * Same value as KEY_ID. Either constant refers to the "id" column.
     */
    private static final String KEY_ID1 = "id";
    private static final String KEY_CHAT_ROOM_ID = "chatroomid";
    private static final String KEY_MESSAGE_STRING = "messagestring";
    private static final String KEY_IS_READ = "is_read";
    private static final String KEY_CREATED_AT = "createdat";
    /**
     * Same value as KEY_DISTRICT_ID. A table declared with both constants would list "districtid"
     * twice, which SQLite rejects as a duplicate column.
     */
    private static final String KEY_DISTRICT_BLOCK_ID = "districtid";
    private static final String KEY_DISTRICT = "district";
    private static final String KEY_BLOCK = "block";
    private static final String KEY_DONOR_ID = "donorid";
    private static final String KEY_DONOR_NAME = "donorname";
    private static final String KEY_DATE = "date";
    private static final String KEY_NEW_TEACHERS_VOLUNTEER_PRESENT = "volunteer_present";

    private static final String KEY_NEW_TEACHERS_VOLUNTEER_ABSENT = "volunteer_absent";

    private static final String KEY_NEW_TEACHERS_LOCAL_ID = "local_id";

    private static final String KEY_NEW_TEACHERS_TEACHER_ID = "teacher_id";

    private static final String KEY_NEW_TEACHERS_ACTIVE = "active";

    private static final String KEY_NEW_TEACHERS_SYNC = "sync";

    private static final String KEY_NEW_TEACHERS_MONTH = "month";

    private static final String KEY_NEW_TEACHERS_AW_HOLIDAYS = "aw_holidays";

    private static final String KEY_NEW_TEACHERS_TRAINING_DAYS = "training_days";
    private static final String KEY_NEW_TEACHERS_UNIT_ID = "unit_id";


    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";

    /**
     * Same value as KEY_DATE. Both name a "date" column.
     */
    private static final String KEY_DATESCHOOL = "date";
    /**
     * The mixed case is kept as written. SQLite treats this name case-insensitively, so no other
     * column in the same table may differ from it only in case.
     */
    private static final String KEY_CHILDREN_NO = "childrenNo";
    private static final String KEY_CHILDREN_ENGAGED = "children_engaged";
    private static final String KEY_ENROLMENT = "enrolment";
    private static final String KEY_GROUPING_DONE = "grouping_done";
    /**
     * The school delete flag shares "isdeleted" with the child and visit delete flags.
     */
    private static final String KEY_IS_SCHOOL_DELETED = "isdeleted";


    private static final String KEY_BOOL_SUCCESS = "schoolAdded";
    private static final String KEY_BUCKET_ID = "bucketid";
    private static final String KEY_BUCKET_NAME = "bucketname";
    private static final String KEY_BUCKET_TYPE = "buckettype";
    private static final String KEY_CHECKBOX_1 = "checkbox1";
    private static final String KEY_CHECKBOX_2 = "checkbox2";
    private static final String KEY_CHECKBOX_3 = "checkbox3";
    private static final String KEY_CHECKBOX_4 = "checkbox4";
    private static final String KEY_CAMP_DAY = "campday";


    private static final String KEY_LANG_LETTER = "langletter";
    private static final String KEY_LANG_STORY = "langstory";
    private static final String KEY_LANG_PARA = "langpara";
    private static final String KEY_LANG_BEGINNER = "langbeginner";
    private static final String KEY_LANG_WORD = "langword";
    private static final String KEY_LANG_WORD_WITH_MATRA = "langwordwithmatra";
    private static final String KEY_LANG_WORD_WITHOUT_MATRA = "langwordwithoutmatra";
    private static final String KEY_MATH_ONE = "mathone";
    private static final String KEY_MATH_TEN = "mathten";
    private static final String KEY_MATH_HUNDRED = "mathhundred";
    private static final String KEY_MATH_BEGINNER = "mathbeginner";
    private static final String KEY_MATH_ADDITION = "mathaddition";
    private static final String KEY_MATH_ADD_WORD_PROBLEM = "mathAddWordProblem";
    private static final String KEY_MATH_SUBTRACTION = "mathsubtraction";
    private static final String KEY_MATH_SUB_WORD_PROBLEM = "mathSubWordProblem";
    private static final String KEY_MATH_MULTIPLICATION = "mathmultiplication";
    private static final String KEY_MATH_DIVISION = "mathdivision";
    private static final String KEY_LISTENING_COMPREHENSION = "listeningcomprehension";
    private static final String KEY_APP_MATERIAL_USED = "app_material_used";
    /**
     * The spelling is part of the stored column name and is matched exactly. Editing it here alone
     * would point queries at a column existing databases lack.
     */
    private static final String KEY_ACTIVITIES_PER_LEARNING_LEVEL = "activities_per_learining_level";
    private static final String KEY_DIVISION_WORD_PROBLEM = "divisionwordproblem";
    private static final String KEY_DIVISION_NUMERICAL_PROBLEM = "divisionnumericalproblem";
    private static final String KEY_CHILD_ID = "childid";
    /**
     * Same value as KEY_CHILD_ID. Both refer to a "childid" column.
     */
    private static final String KEY_CHILD_ID_FOREIGN = "childid";
    private static final String KEY_CHILD_NAME = "childname";
    private static final String KEY_CHILD_SERVER_ID = "childserverid";
    private static final String KEY_CHILD_IMAGE = "childimage";
    private static final String KEY_CHILD_IMAGE_URL = "childimageurl";
    private static final String KEY_CHILD_DOB = "childdob";
    /**
     * "isdeleted" is shared with KEY_IS_SCHOOL_DELETED, KEY_IS_CHILD_TEST_DELETED and the science,
     * OPGC, Balwadi, Balvachan and BRG visit delete flags.
     */
    private static final String KEY_IS_CHILD_DELETED = "isdeleted";
    private static final String KEY_CHILD_CREATED_DATE = "createddate";
    private static final String KEY_CHILD_LOCAL_CREATED_AT = "local_created_at";
    private static final String KEY_CHILD_LOCAL_MODIFIED_AT = "local_modified_at";
    private static final String KEY_CHILD_SCHOOL_ID = "schoolid";
    private static final String KEY_CHILD_SCHOOL_CODE = "schoolcode";
    private static final String KEY_CHILD_SCHOOL_PRIMARY_KEY = "primarykey";
    private static final String KEY_CHILD_GENDER = "childgender";
    private static final String KEY_CHILD_FATHER_NAME = "childfathername";
    private static final String KEY_CHILD_STANDARD = "childstandard";
    private static final String KEY_CHILD_TESTED_PARAMETERS = "testedparameters";
    /**
     * Same value as KEY_CAMP_DAY.
     */
    private static final String KEY_CAMPDAY = "campday";

    private static final String KEY_IS_CHILD_SELECTED = "isselected";
    private static final String KEY_IS_DAY_DELETED = "isDayDeleted";

    // Child test columns
    private static final String KEY_CHILD_TEST_ID = "childtestid";
    private static final String KEY_CHILD_TEST_SERVER_ID = "childtestserverid";
    private static final String KEY_CHILD_TEST_DATE = "testdate";
    /**
     * Same value as KEY_CHILD_CREATED_DATE and KEY_OTHER_VISIT_CREATED_DATE.
     */
    private static final String KEY_CHILD_TEST_CREATED_DATE = "createddate";
    private static final String KEY_CHILD_TEST_TYPE = "testtype";
    private static final String KEY_CHILD_TEST_PROGRAM_ID = "programid";
    private static final String KEY_CHILD_TEST_PROGRAM_NAME = "programname";
    private static final String KEY_CHILD_TEST_SYNC_STATUS = "syncstatus";
    private static final String KEY_IS_CHILD_TEST_DELETED = "isdeleted";

    // RI Data
    private static final String KEY_IS_TEST_DELETED = "istestdeleted";

    private static final String KEY_IS_VISIT_DELETED = "isvisitdeleted";

    /**
     * Same value as KEY_IS_TEST_DELETED. Both name the "istestdeleted" column.
     */
    private static final String KEY_IS_RI_TEST_DELETED = "istestdeleted";
    /**
     * Same value as KEY_IS_VISIT_DELETED, KEY_IS_OTHER_VISIT_DELETED and
     * KEY_IS_UPPER_PRIMARY_VISIT_DELETED.
     */
    private static final String KEY_IS_RI_PLUS_VISIT_DELETED = "isvisitdeleted";

    // Other visit columns
    private static final String KEY_OTHER_VISIT_ID = "visitid";
    private static final String KEY_OTHER_VISIT_SERVER_ID = "visitserverid";
    private static final String KEY_OTHER_VISITER_NAME = "visitername";
    private static final String KEY_OTHER_VISIT_DATE = "visitdate";
    private static final String KEY_OTHER_VISIT_CREATED_DATE = "createddate";
    private static final String KEY_OTHER_VISIT_DURATION = "visitduration";
    private static final String KEY_OTHER_VISIT_ATTENDANCE = "visitattendance";
    private static final String KEY_OTHER_VISIT_CHILDREN_ENGAGED = "visitchildrenengaged";
    private static final String KEY_OTHER_VISIT_CLASS_CONDUCT = "visitclassconduct";
    private static final String KEY_OTHER_VISIT_COMMENTS = "visitcomments";
    private static final String KEY_OTHER_VISIT_DONOR = "visitdonor";
    private static final String KEY_OTHER_VISIT_IMAGE = "visitimage";
    private static final String KEY_OTHER_VISIT_IMAGE_URL = "visitimageurl";
    private static final String KEY_OTHER_VISIT_LATITUDE = "visitlatitude";
    private static final String KEY_OTHER_VISIT_LONGITUDE = "visitlongitude";
    private static final String KEY_OTHER_VISIT_PROGRAM_ID = "visitprogramid";
    private static final String KEY_OTHER_VISIT_PROGRAM_NAME = "visitprogramname";
    private static final String KEY_OTHER_VISIT_REQUIRE_SUPPORT = "visitrequiresupport";
    private static final String KEY_OTHER_VISIT_SCHOOL_CODE = "visitschoolcode";
    private static final String KEY_OTHER_VISIT_SCHOOL_ID = "visitschoolid";
    private static final String KEY_OTHER_VISIT_SCHOOL_PRIMARY_KEY = "schoolprimarykey";
    private static final String KEY_OTHER_VISIT_SUBJECT_OBSERVED = "visitsubjectobserved";
    /**
     * "syncstatus" is also the value of KEY_CHILD_TEST_SYNC_STATUS, KEY_CHILD_SYNC_STATUS and
     * every visit type's sync status constant.
     */
    private static final String KEY_OTHER_VISIT_SYNC_STATUS = "syncstatus";
    private static final String KEY_OTHER_VISIT_TLM_AVAILABLE = "visittlmavailable";
    private static final String KEY_IS_OTHER_VISIT_DELETED = "isvisitdeleted";

    private static final String KEY_IS_UPPER_PRIMARY_VISIT_DELETED = "isvisitdeleted";
    private static final String KEY_IS_SCIENCE_VISIT_DELETED = "isdeleted";
    private static final String KEY_IS_SCIENCE_FAIR_VISIT_DELETED = "isdeleted";

    // OPGC visit columns
    private static final String KEY_OPGC_VISIT_ID = "visitid";
    private static final String KEY_OPGC_VISIT_SERVER_ID = "visitserverid";
    private static final String KEY_OPGC_VISIT_DATE = "visitdate";
    /**
     * SQLite column names are case-insensitive, so "createdDate" here and "createddate" in
     * KEY_CHILD_CREATED_DATE name the same column. The two cannot both be declared in one table.
     */
    private static final String KEY_OPGC_CREATED_DATE = "createdDate";
    private static final String KEY_OPGC_DONOR = "donor";
    private static final String KEY_OPGC_VISIT_ATTENDANCE = "visitattendance";
    private static final String KEY_OPGC_VISIT_BUCKET = "bucket";
    private static final String KEY_OPGC_VISIT_CLASS_GROUP = "classGroup";
    private static final String KEY_OPGC_VISIT_PROGRAM_ID = "programid";
    private static final String KEY_OPGC_VISIT_PROGRAM_NAME = "programname";
    private static final String KEY_OPGC_VISIT_SCHOOL_CODE = "schoolcode";
    private static final String KEY_OPGC_VISIT_SCHOOL_ID = "schoolid";
    private static final String KEY_OPGC_VISIT_SCHOOL_PRIMARY_KEY = "schoolprimarykey";
    private static final String KEY_OPGC_VISIT_SYNC_STATUS = "syncstatus";
    private static final String KEY_IS_OPGC_VISIT_DELETED = "isdeleted";

    // Balwadi visit columns
    private static final String KEY_BALWADI_VISIT_ID = "visitid";
    private static final String KEY_BALWADI_VISIT_SERVER_ID = "visitserverid";
    private static final String KEY_BALWADI_VISITER_NAME = "visitername";
    private static final String KEY_BALWADI_VISIT_USER_TYPE = "visitusertype";
    private static final String KEY_BALWADI_VISIT_DATE = "visitdate";
    private static final String KEY_BALWADI_VISIT_CREATED_DATE = "createddate";
    private static final String KEY_BALWADI_VISIT_DURATION = "visitduration";
    private static final String KEY_BALWADI_VISIT_CHILDREN_DIVIDED = "childrendivided";
    private static final String KEY_BALWADI_VISIT_CHILDREN_ENGAGED = "childrenengaged";
    private static final String KEY_BALWADI_VISIT_ENROLLED_CHILDREN = "enrolledchildren";
    private static final String KEY_BALWADI_VISIT_NON_ENROLLED_CHILDREN = "nonenrolledchildren";
    private static final String KEY_BALWADI_VISIT_TOTAL_ENROLMENT = "totalenrolment";
    private static final String KEY_BALWADI_VISIT_IS_TLM_USED = "istlmused";
    private static final String KEY_BALWADI_VISIT_MEET_FAMILY_MEMBERS = "meetfamilymembers";
    private static final String KEY_BALWADI_VISIT_TOTAL_FAMILY_MEMBERS = "totalfamilymembers";
    private static final String KEY_BALWADI_VISIT_TOTAL_FAMILY_MEMBERS_AWARE = "totalfamilymembersaware";
    private static final String KEY_BALWADI_VISIT_PROGRAM_ID = "programid";
    private static final String KEY_BALWADI_VISIT_PROGRAM_NAME = "programname";
    private static final String KEY_BALWADI_VISIT_SCHOOL_CODE = "schoolcode";
    private static final String KEY_BALWADI_VISIT_SCHOOL_ID = "schoolid";
    private static final String KEY_BALWADI_VISIT_SCHOOL_PRIMARY_KEY = "schoolprimarykey";
    private static final String KEY_BALWADI_VISIT_SYNC_STATUS = "syncstatus";
    private static final String KEY_IS_BALWADI_VISIT_DELETED = "isdeleted";

    // Balvachan visit columns
    private static final String KEY_BALVACHAN_VISIT_ID = "visitid";
    private static final String KEY_BALVACHAN_VISIT_SERVER_ID = "visitserverid";
    private static final String KEY_BALVACHAN_VISITER_NAME = "visitername";
    private static final String KEY_BALVACHAN_VISIT_USER_TYPE = "visitusertype";
    private static final String KEY_BALVACHAN_VISIT_DATE = "visitdate";
    private static final String KEY_BALVACHAN_VISIT_CREATED_DATE = "createddate";
    private static final String KEY_BALVACHAN_VISIT_DURATION = "visitduration";
    private static final String KEY_BALVACHAN_VISIT_CHILDREN_DIVIDED = "childrendivided";
    private static final String KEY_BALVACHAN_VISIT_CHILDREN_ENGAGED = "childrenengaged";
    private static final String KEY_BALVACHAN_VISIT_ENROLLED_CHILDREN = "enrolledchildren";
    private static final String KEY_BALVACHAN_VISIT_NON_ENROLLED_CHILDREN = "nonenrolledchildren";
    private static final String KEY_BALVACHAN_VISIT_TOTAL_ENROLMENT = "totalenrolment";
    private static final String KEY_BALVACHAN_VISIT_LESSON_PLAN = "lessonplan";
    private static final String KEY_BALVACHAN_VISIT_MEET_FAMILY_MEMBERS = "meetfamilymembers";
    private static final String KEY_BALVACHAN_VISIT_TOTAL_FAMILY_MEMBERS = "totalfamilymembers";
    private static final String KEY_BALVACHAN_VISIT_IS_FAMILY_MEMBERS_AWARE = "isfamilymembersaware";
    private static final String KEY_BALVACHAN_VISIT_PROGRAM_ID = "programid";
    private static final String KEY_BALVACHAN_VISIT_PROGRAM_NAME = "programname";
    private static final String KEY_BALVACHAN_VISIT_SCHOOL_CODE = "schoolcode";
    private static final String KEY_BALVACHAN_VISIT_SCHOOL_ID = "schoolid";
    private static final String KEY_BALVACHAN_VISIT_SCHOOL_PRIMARY_KEY = "schoolprimarykey";
    private static final String KEY_BALVACHAN_VISIT_SYNC_STATUS = "syncstatus";
    private static final String KEY_IS_BALVACHAN_VISIT_DELETED = "isdeleted";

    // BRG visit columns
    private static final String KEY_BRG_VISIT_ID = "visitid";
    private static final String KEY_BRG_VISIT_SERVER_ID = "visitserverid";
    private static final String KEY_BRG_VISIT_NUMBER = "visitnumber";
    private static final String KEY_BRG_VISIT_DATE = "visitdate";
    private static final String KEY_BRG_VISIT_CREATED_DATE = "createddate";
    private static final String KEY_BRG_VISIT_DURATION = "visitduration";
    private static final String KEY_BRG_VISIT_IS_VOLUNTEER_PRESENT = "isvolunteerpresent";
    private static final String KEY_BRG_VISIT_NO_OF_GROUPS_VISITED = "noofgroupsvisited";
    private static final String KEY_BRG_VISIT_NO_OF_GUARDIANS_PRESENT = "noofguardianspresent";
    private static final String KEY_BRG_VISIT_NO_OF_STUDENTS_IN_GROUP_VISITED = "noofstudentsingrpvisited";
    private static final String KEY_BRG_VISIT_NO_OF_STUDENTS_PRESENT = "noofstudentspresent";
    private static final String KEY_BRG_VISIT_PROGRAM_ID = "programid";
    private static final String KEY_BRG_VISIT_PROGRAM_NAME = "programname";
    private static final String KEY_BRG_VISIT_SCHOOL_CODE = "schoolcode";
    private static final String KEY_BRG_VISIT_SCHOOL_ID = "schoolid";
    private static final String KEY_BRG_VISIT_SCHOOL_PRIMARY_KEY = "schoolprimarykey";
    private static final String KEY_BRG_VISIT_SYNC_STATUS = "syncstatus";
    private static final String KEY_IS_BRG_VISIT_DELETED = "isdeleted";

    // BRG ratings columns
    private static final String KEY_BRG_RATINGS_LOCAL_ID = "local_id";
    private static final String KEY_BRG_RATINGS_RATING_ID = "rating_id";
    private static final String KEY_BRG_RATINGS_VISIT_ID = "visit_id";
    private static final String KEY_BRG_RATINGS_ACTIVE = "active";
    private static final String KEY_BRG_RATINGS_SYNC = "sync";
    private static final String KEY_BRG_RATINGS_ACTIVITIES = "activities";
    private static final String KEY_BRG_RATINGS_AWARE_LIBRARY = "aware_library";
    private static final String KEY_BRG_RATINGS_AWARE_LIBRARY_MATERIAL = "aware_library_material";
    /**
     * The value has no "aware_" prefix, unlike the constant name. The column is
     * "support_children_groups".
     */
    private static final String KEY_BRG_RATINGS_AWARE_SUPPORT_CHILDREN_GROUPS = "support_children_groups";
    private static final String KEY_BRG_RATINGS_FAMILIAR_WITH_CHILDREN = "familiar_with_children";
    private static final String KEY_BRG_RATINGS_GUIDE_CHILDREN = "guide_children";
    private static final String KEY_BRG_RATINGS_LIBRARY_STRUCTURE = "library_structure";
    private static final String KEY_BRG_RATINGS_PROJECT_WORK = "project_work";


    // Parameter data table constants

    private static final String KEY_PARAMETER_DATA_TEST_ID = "test_id";
    private static final String KEY_PARAMETER_DATA_PARAM_VAL_ID = "tpvalue_id";
    private static final String KEY_PARAMETER_DATA_PARAM_ID = "tparameter_id";
    private static final String KEY_PARAMETER_DATA_PARAM_VALUE = "tpvalue_text";

    private static final String KEY_PARAMETER_DATA_PARAM_GROUP_NO = "group_no";
    /**
     * "id" is also the value of KEY_ID, KEY_PARAMETER_MAPPING_LOCAL_ID,
     * KEY_PARAMETER_CHILD_LOCAL_ID and KEY_PARAMETER_CHILD_INFO_DATA_LOCAL_ID.
     */
    private static final String KEY_PARAMETER_DATA_LOCAL_ID = "id";
    /**
     * "sync" is shared with the new teachers, BRG ratings, program mapping, child info and child
     * info data sync constants.
     */
    private static final String KEY_PARAMETER_DATA_SYNC = "sync";
    /**
     * Same value as KEY_PARAMETER_CHILD_INFO_DATA_VALID.
     */
    private static final String KEY_PARAMETER_DATA_VALID = "is_valid";

    private static final String KEY_PARAMETER_DATA_ID = "test_data_id";


    private static final String KEY_PARAMETER_CHILD_AVAILABLE_19_20 = "is_available_19_20";
    private static final String KEY_PARAMETER_CHILD_COVERED_LC_19_20 = "covered_lc_19_20";


    // Program Mapping Table Constants

    private static final String KEY_PARAMETER_MAPPING_PROGRAM_ID = "program_id";
    private static final String KEY_PARAMETER_MAPPING_LOCAL_ID = "id";
    private static final String KEY_PARAMETER_MAPPING_PARAM_ID = "test_param_id";
    private static final String KEY_PARAMETER_MAPPING_SYNC = "sync";
    private static final String KEY_PARAMETER_MAPPING_ACTIVE = "active";
    private static final String KEY_PARAMETER_MAPPING_DISPLAY_ORDER = "display_order";

    //CHILD
    private static final String KEY_PARAMETER_CHILD_HAMLET_NO = "hamlet_no";
    private static final String KEY_CHILD_NUMBER = "childnumber";


    //CHILD INFO
    private static final String KEY_PARAMETER_CHILD_INFO__ID = "child_info_id";
    private static final String KEY_PARAMETER_CHILD_AGE = "age";
    private static final String KEY_PARAMETER_CHILD_GENDER = "gender";
    private static final String KEY_PARAMETER_CHILD_LOCAL_ID = "id";
    /**
     * Same value as KEY_PARAMETER_MAPPING_PROGRAM_ID.
     */
    private static final String KEY_PARAMETER_CHILD_PROGRAM_ID = "program_id";
    private static final String KEY_PARAMETER_CHILD_SYNC = "sync";
    /**
     * "active" is shared with KEY_NEW_TEACHERS_ACTIVE, KEY_BRG_RATINGS_ACTIVE and
     * KEY_PARAMETER_MAPPING_ACTIVE.
     */
    private static final String KEY_PARAMETER_CHILD_ACTIVE = "active";
    private static final String KEY_PARAMETER_CHILD_USERID = "user_id";
    private static final String KEY_PARAMETER_CHILD_REF_VISIT_ID = "reference_visit_id";
    private static final String KEY_PARAMETER_CHILD_REF_SERVER_VISIT_ID = "reference_visit_server_id";
    /**
     * Same value as KEY_NEW_TEACHERS_UNIT_ID.
     */
    private static final String KEY_PARAMETER_CHILD_UNIT_ID = "unit_id";
    private static final String KEY_PARAMETER_CHILD_TESTED = "child_tested";



    //CHILD INFO DATA

    private static final String KEY_PARAMETER_CHILD_INFO_DATA_ID = "child_info_data_id";
    private static final String KEY_PARAMETER_CHILD_INFO_DATA_VALID = "is_valid";
    private static final String KEY_PARAMETER_CHILD_INFO_DATA_LOCAL_ID = "id";
    private static final String KEY_PARAMETER_CHILD_INFO_DATA_SYNC = "sync";
    private static final String KEY_PARAMETER_CHILD_INFO_DATA_PARAMETER_ID = "vparameter_id";
    private static final String KEY_PARAMETER_CHILD_INFO_DATA_VALUE_TEXT = "vpvalue_text";
    private static final String KEY_PARAMETER_CHILD_INFO_DATA_VALUE_ID = "vpvalue_id";
    /**
     * Kept equal to KEY_PARAMETER_CHILD_INFO__ID, so both tables name this column "child_info_id".
     */
    private static final String KEY_PARAMETER_CHILD_INFO_DATA_CHILD_ID = "child_info_id";

    private static final String KEY_PARAMETER_CHILD_FULL_NAME = "child_full_name";



    private static final String KEY_CHILD_SYNC_STATUS = "syncstatus";


    /**
     * Same value as the child test, OPGC, Balwadi, Balvachan and BRG program name constants.
     */
    private static final String COL_PROGRAM_NAME="programname";
    /**
     * Same value as KEY_DONOR_NAME.
     */
    private static final String COL_DONOR_NAME="donorname";
}
