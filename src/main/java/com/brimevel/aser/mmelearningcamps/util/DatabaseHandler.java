package com.brimevel.aser.mmelearningcamps.util;

import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteDatabase;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import java.util.ArrayList;
import java.util.List;
import com.brimevel.aser.mmelearningcamps.model.DOVisitData;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
import com.brimevel.aser.mmelearningcamps.model.TeacherData;
import com.brimevel.aser.mmelearningcamps.model.TeacherMonthlyUpdateData;
import com.brimevel.aser.mmelearningcamps.model.VisitDataNew;
import com.brimevel.aser.mmelearningcamps.model.BRGRatingsData;
import android.util.Log;
import com.brimevel.aser.mmelearningcamps.model.SchoolChatData;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.UnitData;
import com.brimevel.aser.mmelearningcamps.model.ChatMessageData;
import com.brimevel.aser.mmelearningcamps.model.ChatRoomData;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.SyncChatData;
import com.brimevel.aser.mmelearningcamps.model.chatMessageModelToSend;
import com.brimevel.aser.mmelearningcamps.model.TestingData;
import android.database.CursorIndexOutOfBoundsException;
import com.brimevel.aser.mmelearningcamps.model.Filters;
import com.brimevel.aser.mmelearningcamps.model.Block;
import com.brimevel.aser.mmelearningcamps.model.District;
import com.brimevel.aser.mmelearningcamps.model.Donor;
import com.brimevel.aser.mmelearningcamps.model.ProgramBucket;
import com.brimevel.aser.mmelearningcamps.model.ProgramName;
import com.brimevel.aser.mmelearningcamps.model.State;
import com.brimevel.aser.mmelearningcamps.model.Subject;
import com.brimevel.aser.mmelearningcamps.model.UserProfile;
import com.brimevel.aser.mmelearningcamps.model.VisitData;
import com.brimevel.aser.mmelearningcamps.model.ChildData;
import com.brimevel.aser.mmelearningcamps.model.ChildTestData;
import com.brimevel.aser.mmelearningcamps.model.BRGVisitData;
import com.brimevel.aser.mmelearningcamps.model.BalwadiVisitData;
import com.brimevel.aser.mmelearningcamps.model.BalvachanVisitData;
import com.brimevel.aser.mmelearningcamps.model.OPGCData;
import com.brimevel.aser.mmelearningcamps.model.UpperPrimaryVisitData;
import com.brimevel.aser.mmelearningcamps.model.ScienceFairVisitData;
import com.brimevel.aser.mmelearningcamps.model.ScienceVisit;
import com.brimevel.aser.mmelearningcamps.model.RITestingData;
import com.brimevel.aser.mmelearningcamps.model.RIPlusVisitData;
import com.brimevel.aser.mmelearningcamps.model.OtherPallonjiVisitData;
import com.brimevel.aser.mmelearningcamps.model.MotherModal;
import java.util.HashMap;
import com.brimevel.aser.mmelearningcamps.model.CheckVerifyModal;
import com.brimevel.aser.mmelearningcamps.model.DOLanguage;
import com.brimevel.aser.mmelearningcamps.model.ParameterModal;
import com.brimevel.aser.mmelearningcamps.model.VerificationTest;
import java.util.LinkedHashMap;
import java.util.Map;
import com.brimevel.aser.mmelearningcamps.model.DOTests;
import com.brimevel.aser.mmelearningcamps.model.DOTestData;
import com.brimevel.aser.mmelearningcamps.model.SOTests;
import com.brimevel.aser.mmelearningcamps.model.ChildInfo;
import com.brimevel.aser.mmelearningcamps.model.ChildInfoData;
import org.json.JSONException;
import com.brimevel.aser.mmelearningcamps.model.StudentForm;
import com.brimevel.aser.mmelearningcamps.model.StudentFormData;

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
/**
 * Column name constants for the app's SQLite tables. Several tables reuse the same strings, such
 * as "id", "sync", "active", "schoolid" and "programid". Within a table each string must stay
 * unique, and, because SQLite compares names without case, it must also differ by more than letter
 * case.
 */

    // Teachers Table Columns Names
    private static final String KEY_TEACHERS_ID = "teacher_id";
    /**
     * Distinct from "teacher_id" above, so a teacher row carries two id columns.
     */
    private static final String KEY_TEACHERS_LOCAL_ID = "local_id";
    private static final String KEY_TEACHERS_NAME = "name";
    private static final String KEY_TEACHERS_CONTACT_NUMBER = "contact_number";
    private static final String KEY_TEACHERS_AGE = "age";
    private static final String KEY_TEACHERS_GENDER = "gender";
    private static final String KEY_TEACHERS_EDUCATION_QUALIFICATION = "qualification";
    private static final String KEY_TEACHERS_JOINING_DATE = "joining_date";
    private static final String KEY_TEACHERS_UNIT_ID = "unit_id";
    private static final String KEY_TEACHERS_WHATSAPP_ENABLED = "whatsapp_enabled";
    private static final String KEY_TEACHERS_ACTIVE = "active";
    private static final String KEY_TEACHERS_SYNC = "sync";

    // Teachers MU Table Columns names
    private static final String KEY_TEACHER_MONTHLY_UPDATE_ID = "teacher_mu_id";
    /**
     * Reuses "local_id" from the teachers table. Column names only need to be unique within one
     * table, so the same string is allowed here and for "sync" and "active".
     */
    private static final String KEY_TEACHER_MONTHLY_UPDATE_LOCAL_ID = "local_id";
    /**
     * Same "teacher_id" string as KEY_TEACHERS_ID, so the teachers table and this table use one
     * name for that column.
     */
    private static final String KEY_TEACHER_MONTHLY_UPDATE_TEACHER_ID = "teacher_id";
    private static final String KEY_TEACHER_MONTHLY_UPDATE_MONTH = "month";
    private static final String KEY_TEACHER_PRESENT = "teacher_present";
    private static final String KEY_TEACHER_SUPPORT = "teacher_support";
    private static final String KEY_TEACHER_MONTHLY_UPDATE_IS_TEACHER_ACTIVE = "is_teacher_active";
    private static final String KEY_TEACHER_MONTHLY_UPDATE_TRAININGS = "trainings";
    private static final String KEY_TEACHER_MONTHLY_UPDATE_DATE_OF_LEAVING = "date_of_leaving";
    private static final String KEY_TEACHER_MONTHLY_UPDATE_REASON_FOR_LEAVING = "resaon_for_leaving";
    private static final String KEY_TEACHER_MONTHLY_UPDATE_ACTIVE = "active";
    private static final String KEY_TEACHER_MONTHLY_UPDATE_SYNC = "sync";

    // Testings Table Columns names
    private static final String KEY_TESTINGS_TEST_ID = "test_id";
    private static final String KEY_TESTINGS_UNIT_ID = "unit_id";
    private static final String KEY_TESTINGS_OWNER_ID = "owner_id";
    private static final String KEY_TESTINGS_TEST_TYPE = "test_type";
    private static final String KEY_TESTINGS_TEST_DATE = "test_date";
    private static final String KEY_TESTINGS_TOTAL_STUDENTS = "total_students";
    private static final String KEY_TESTINGS_TOTAL_ENROLLED = "total_enrolled";
    private static final String KEY_TESTINGS_TYPE_OF_DATA = "type_of_data";
    private static final String KEY_TESTINGS_APPLICABLE_CLASS = "applicable_class";
    private static final String KEY_TESTINGS_LATITUDE = "latitude";
    private static final String KEY_TESTINGS_LONGITUDE = "longitude";
    /**
     * The testings table keeps its local row id in "id", unlike the teachers tables, which use
     * "local_id".
     */
    private static final String KEY_TESTINGS_LOCAL_ID = "id";
    /**
     * Kept apart from "ref_test_id" below, so one row can hold both a server reference and a local
     * reference.
     */
    private static final String KEY_TESTINGS_REF_SERVER_TEST_ID = "ref_test_server_id";
    private static final String KEY_TESTINGS_REF_TEST_ID = "ref_test_id";
    private static final String KEY_TESTINGS_IS_SUBMIT = "is_submit";
    private static final String KEY_TESTINGS_SYNC = "sync";
    private static final String KEY_TESTINGS_ACTIVE = "active";
    private static final String KEY_TESTINGS_LOCAL_CREATED_AT = "local_created_at";
    private static final String KEY_TESTINGS_LOCAL_MODIFIED_AT = "local_modified_at";
    private static final String KEY_TESTINGS_IS_CATEGORY = "is_category";
    private static final String KEY_TESTINGS_PROGRAM_ID = "program_id";

    // M2M Updates Table Columns Names
    private static final String KEY_PROGRAM_ID = "programid";
    private static final String KEY_PROGRAM_NAME = "programname";
    private static final String KEY_PROGRAM_ALLOTED = "alloted";
    private static final String KEY_PROGRAM_GROUP_IDS = "group_ids";
    private static final String KEY_PROGRAM_SUPPORTING_CLASSES = "supporting_classes";
    /**
     * Holds the same "sync" string as the per-table sync constants. It differs from "syncstatus",
     * which the RI and science visit tables use.
     */
    private static final String KEY_SYNC = "sync";

    // Chats table Columns names
    private static final String KEY_SERVER_CHAT_ROOM_ID = "server_chat_room_id";

    // RI Plus Visit Table
    private static final String KEY_RI_PLUS_VISIT_ID = "visitid";
    private static final String KEY_RI_PLUS_VISIT_SERVER_ID = "visitserverid";
    private static final String KEY_RI_PLUS_VISIT_PROGRAM_ID = "visitprogramid";
    private static final String KEY_RI_PLUS_VISIT_PROGRAM_NAME = "visitprogramname";
    private static final String KEY_RI_PLUS_VISITER_NAME = "visitername";
    private static final String KEY_RI_PLUS_VISIT_DATE = "visitdate";
    private static final String KEY_RI_PLUS_VISIT_DURATION = "visitduration";
    private static final String KEY_RI_PLUS_VISIT_AREA_OF_FOCUS = "visitareaoffocus";
    private static final String KEY_RI_PLUS_VISIT_SCHOOL_ID = "visitschoolid";
    private static final String KEY_RI_PLUS_VISIT_SCHOOL_CODE = "visitschoolcode";
    private static final String KEY_RI_PLUS_VISIT_CRITERIA = "visitcriteria";
    private static final String KEY_RI_PLUS_VISIT_TLM_AVAILABLE = "visittlmavailable";
    private static final String KEY_RI_PLUS_VISIT_VOLUNTEER = "visitvolunteer";
    private static final String KEY_RI_PLUS_VISIT_GROUPS_ENGAGED = "visitgroupsengaged";
    private static final String KEY_RI_PLUS_VISIT_CAMP_DAY = "visitcampday";
    private static final String KEY_RI_PLUS_VISIT_CAMP_OBSERVE = "visitcampobserve";
    private static final String KEY_RI_PLUS_VISIT_COMMENTS = "visitcomments";
    private static final String KEY_RI_PLUS_VISIT_ENGAGED_ACTIVITY = "visitengagedactivity";
    private static final String KEY_RI_PLUS_VISIT_CONDUCTING_CLASS = "visitconductingclass";
    private static final String KEY_RI_PLUS_VISIT_CONTENT_KNOWLEDGE = "visitcontentknowledge";
    private static final String KEY_RI_PLUS_VISIT_ATTENDANCE = "visitattendance";
    private static final String KEY_RI_PLUS_VISIT_PROGRESS_CHILD_DOC = "visitprogresschilddoc";
    private static final String KEY_RI_PLUS_VISIT_IMAGE = "visitimage";
    private static final String KEY_RI_PLUS_VISIT_IMAGE_URL = "visitimageurl";
    private static final String KEY_RI_PLUS_VISIT_LATITUDE = "visitlatitude";
    private static final String KEY_RI_PLUS_VISIT_LONGITUDE = "visitlongitude";
    private static final String KEY_RI_PLUS_VISIT_CREATED_DATE = "createddate";
    private static final String KEY_RI_PLUS_VISIT_SCHOOL_PRIMARY_KEY = "schoolprimarykey";
    private static final String KEY_RI_PLUS_VISIT_SYNC_STATUS = "syncstatus";

    // RI Testing Table
    private static final String KEY_RI_TESTING_PROGRAM_ID = "programid";
    /**
     * "programid" and "programname" match KEY_PROGRAM_ID and KEY_PROGRAM_NAME. The science visit
     * and science fair constants reuse the same strings.
     */
    private static final String KEY_RI_TESTING_PROGRAM_NAME = "programname";
    /**
     * Lower-case "schoolprimarykey", as in the visit tables. By SQLite's case-insensitive matching
     * it is the same name as "schoolPrimaryKey" under school columns.
     */
    private static final String KEY_RI_TESTING_SCHOOL_PRIMARY_KEY = "schoolprimarykey";
    private static final String KEY_RI_TESTING_SCHOOL_CODE = "schoolcode";
    private static final String KEY_RI_TESTING_SCHOOL_ID = "schoolid";
    private static final String KEY_RI_TESTING_CLASS = "testingclass";
    private static final String KEY_RI_TEST_TYPE = "testtype";
    private static final String KEY_RI_TEST_DATE = "testdate";
    private static final String KEY_RI_TOTAL_STUDENT_ONE_TO_ONE = "totalstudentonetoone";
    private static final String KEY_RI_TOTAL_STUDENT_PEN_PAPER = "totalstudentpenpaper";
    private static final String KEY_RI_TESTING_PEN_PAPER_TOOL = "penpapertool";
    private static final String KEY_RI_TESTING_ONE_TO_ONE_TOOL = "onetoonetool";
    private static final String KEY_RI_TESTING_CREATED_DATE = "createddate";
    private static final String KEY_RI_TESTING_ID = "testingid";
    private static final String KEY_RI_TESTING_SERVER_ID = "testingserverid";
    private static final String KEY_RI_TESTING_SYNC_STATUS = "syncstatus";

    // Students Table Columns names
    private static final String KEY_PARAMETER_STUDENT_INFO_ID = "student_info_id";
    private static final String KEY_PARAMETER_STUDENT_FIRST_NAME = "first_name";
    private static final String KEY_PARAMETER_STUDENT_MIDDLE_NAME = "middle_name";
    private static final String KEY_PARAMETER_STUDENT_LAST_NAME = "last_name";
    private static final String KEY_PARAMETER_STUDENT_ENROLLMENT_NO = "enrollment_no";
    private static final String KEY_PARAMETER_STUDENT_CLASS = "class";
    private static final String KEY_PARAMETER_STUDENT_DOB = "dob";
    private static final String KEY_PARAMETER_STUDENT_AGE = "age";
    private static final String KEY_PARAMETER_STUDENT_GENDER = "gender";
    private static final String KEY_PARAMETER_STUDENT_GROUP_NAME = "group_name";
    private static final String KEY_PARAMETER_STUDENT_SYNC = "sync";
    private static final String KEY_PARAMETER_STUDENT_ACTIVE = "active";
    private static final String KEY_STUDENT_LOCAL_CREATED_AT = "local_created_at";
    private static final String KEY_STUDENT_LOCAL_MODIFIED_AT = "local_modified_at";

    // Mothers monthly update table columns names
    private static final String KEY_PARAMETER_MOTHER_LOCAL_ID = "id";
    private static final String KEY_PARAMETER_MOTHER_UNIT_ID = "unit_id";
    private static final String KEY_PARAMETER_MOTHER_COMPLETED_WORKSHEET = "completed_worksheet";
    private static final String KEY_PARAMETER_MOTHER_ACTIVE = "active";
    private static final String KEY_PARAMETER_MOTHER_MOTHER_ID = "mother_id";
    private static final String KEY_PARAMETER_MOTHER_NO_OF_GROUPS = "no_of_groups";
    private static final String KEY_PARAMETER_MOTHER_NO_OF_MEETING_CONDUCTED = "no_of_meeting_conducted";
    private static final String KEY_PARAMETER_MOTHER_TOTAL_COMPLETED_WORKSHEET = "total_completed_worksheet";
    private static final String KEY_PARAMETER_MOTHER_MONTH = "month";
    private static final String KEY_PARAMETER_MOTHER_NO_OF_MOTHER = "no_of_mother";
    private static final String KEY_PARAMETER_MOTHER_NO_OF_CHILDREN = "no_of_children";
    private static final String KEY_PARAMETER_MOTHER_NO_OF_GROUPS_ONE_MOTHER = "no_of_groups_1_mother";
    private static final String KEY_PARAMETER_MOTHER_NO_OF_PRESENT = "mother_present";
    private static final String KEY_PARAMETER_MOTHER_TOTAL_ATTENDANCE = "total_attendance";
    private static final String KEY_PARAMETER_MOTHER_SYNC = "sync";

    // Student Form table columns names
    private static final String KEY_STUDENT_FORM_ID = "id";
    /**
     * Same "enrollment_no" string as KEY_PARAMETER_STUDENT_ENROLLMENT_NO in the students table.
     */
    private static final String KEY_STUDENT_FORM_ENROLLMENT_NO = "enrollment_no";
    private static final String KEY_STUDENT_FORM_UNIT_ID = "unit_id";
    /**
     * "student_form_id" is also the string held by KEY_STUDENT_FORM_DATA_FORM_ID, so the form
     * table and the form data table share this column name.
     */
    private static final String KEY_STUDENT_FORM_ID_SERVER = "student_form_id";
    private static final String KEY_STUDENT_FORM_PROGRAM_ID = "program_id";
    private static final String KEY_STUDENT_FORM_REF_STUDENT_ID = "ref_student_id";
    private static final String KEY_STUDENT_FORM_IS_CATEGORY = "is_category";
    private static final String KEY_STUDENT_FORM_REF_STUDENT_SERVER_ID = "ref_student_server_id";
    private static final String KEY_STUDENT_FORM_LOCAL_CREATED_AT = "local_created_at";
    private static final String KEY_STUDENT_FORM_LOCAL_MODIFIED_AT = "local_modified_at";

    // Student form data table columns names
    private static final String KEY_STUDENT_FORM_DATA_ID = "id";
    private static final String KEY_STUDENT_FORM_DATA_FORM_DATA_ID = "student_form_data_id";
    /**
     * Same string as KEY_STUDENT_FORM_ID_SERVER in the student form table, not the form table's
     * local "id".
     */
    private static final String KEY_STUDENT_FORM_DATA_FORM_ID = "student_form_id";
    private static final String KEY_STUDENT_FORM_DATA_VPARAMETER_ID = "vparameter_id";
    private static final String KEY_STUDENT_FORM_DATA_VPVALUE_ID = "vpvalue_id";
    private static final String KEY_STUDENT_FORM_DATA_VPVALUE_TEXT = "vpvalue_text";
    private static final String KEY_PARAMETER_STUDENT_FORM_DATA_ACTIVE = "active";
    private static final String KEY_PARAMETER_STUDENT_FORM_DATA_SYNC = "sync";
    private static final String KEY_STUDENT_FORM_DATA_LOCAL_CREATED_AT = "local_created_at";
    private static final String KEY_STUDENT_FORM_DATA_LOCAL_MODIFIED_AT = "local_modified_at";

    // Student data table columns names
    private static final String KEY_PARAMETER_STUDENT_DATA_LOCAL_ID = "id";
    /**
     * Same string as KEY_PARAMETER_STUDENT_INFO_ID in the students table.
     */
    private static final String KEY_PARAMETER_STUDENT_DATA_INFO_ID = "student_info_id";
    /**
     * Despite the constant name, this is "student_data_info_id", not the "student_info_id" held by
     * the constant just above. Swapping the two would read the wrong column without any SQL error.
     */
    private static final String KEY_PARAMETER_STUDENT_DATA_ID = "student_data_info_id";
    private static final String KEY_PARAMETER_STUDENT_DATA_VPARAMETER_ID = "vparameter_id";
    private static final String KEY_PARAMETER_STUDENT_DATA_VPVALUE_ID = "vpvalue_id";
    private static final String KEY_PARAMETER_STUDENT_DATA_VPVALUE_TEXT = "vpvalue_text";
    private static final String KEY_PARAMETER_STUDENT_DATA_ACTIVE = "active";
    private static final String KEY_PARAMETER_STUDENT_DATA_SYNC = "sync";
    private static final String KEY_STUDENT_DATA_LOCAL_CREATED_AT = "local_created_at";
    private static final String KEY_STUDENT_DATA_LOCAL_MODIFIED_AT = "local_modified_at";

    // Students monthly update table columns names
    private static final String KEY_PARAMETER_STUDENT_LOCAL_ID = "id";
    /**
     * "unit_id" and "program_id" are the same strings the student form table uses.
     */
    private static final String KEY_PARAMETER_STUDENT_UNIT_ID = "unit_id";
    private static final String KEY_PARAMETER_STUDENT_PROGRAM_ID = "program_id";
    private static final String KEY_PARAMETER_STUDENT_FORM_ACTIVE = "active";
    private static final String KEY_PARAMETER_STUDENT_FORM_SYNC = "sync";

    // Science visit table columns names
    private static final String KEY_SCIENCE_VISIT_ID = "visitid";
    /**
     * "visitid" and "visitserverid" are the same strings as the RI plus visit id columns. The
     * science fair table uses its own "sciencefairvisit..." prefix instead.
     */
    private static final String KEY_SCIENCE_VISIT_SERVER_ID = "visitserverid";
    private static final String KEY_SCIENCE_VISIT_PROGRAM_ID = "programid";
    private static final String KEY_SCIENCE_VISIT_PROGRAM_NAME = "programname";

    private static final String KEY_SCIENCE_VISITER_NAME = "visitername";
    private static final String KEY_SCIENCE_VISIT_DATE = "visitdate";
    private static final String KEY_SCIENCE_VISIT_DAY = "visitday";
    private static final String KEY_SCIENCE_VISIT_SCHOOL_ID = "schoolid";
    private static final String KEY_SCIENCE_VISIT_SCHOOL_CODE = "schoolcode";
    private static final String KEY_SCIENCE_VISIT_NUMBER = "visitnumber";
    private static final String KEY_SCIENCE_VISIT_HEAD_COUNT = "headcount";
    private static final String KEY_SCIENCE_VISIT_NOTEBOOKS_CHECKED = "notebookschecked";
    private static final String KEY_SCIENCE_VISIT_NOTEBOOKS_MAINTAINED = "notebooksmaintained";
    private static final String KEY_SCIENCE_VISIT_OBSERVATION = "observation";
    private static final String KEY_SCIENCE_VISIT_PRESENTATION = "presentation";
    private static final String KEY_SCIENCE_VISIT_MODEL_DISPLAYED = "modeldisplayed";
    private static final String KEY_SCIENCE_VISIT_MODEL_MAKING = "modelmaking";
    private static final String KEY_SCIENCE_VISIT_MODEL_USED = "modelused";
    private static final String KEY_SCIENCE_VISIT_OBSERVATION_IF_YES = "observationifyes";
    private static final String KEY_SCIENCE_VISIT_PRESENTATION_IF_YES = "presentationifyes";
    private static final String KEY_SCIENCE_VISIT_MODEL_MAKING_IF_YES = "modelmakingifyes";
    private static final String KEY_SCIENCE_VISIT_DISCUSSION_ON_TOPIC = "discussionontopic";
    private static final String KEY_SCIENCE_VISIT_DRAWING = "drawing";
    private static final String KEY_SCIENCE_VISIT_READING_MATERIAL = "readingmaterial";
    private static final String KEY_SCIENCE_VISIT_MIND_MAPPING = "mindmapping";
    private static final String KEY_SCIENCE_VISIT_ROLE_PLAY = "roleplay";
    private static final String KEY_SCIENCE_VISIT_DISCUSSION_ON_TOPIC_IF_YES = "discussionontopicifyes";
    private static final String KEY_SCIENCE_VISIT_DRAWING_IF_YES = "drawingifyes";
    private static final String KEY_SCIENCE_VISIT_READING_MATERIAL_IF_YES = "readingmaterialifyes";
    private static final String KEY_SCIENCE_VISIT_MIND_MAPPING_IF_YES = "mindmappingifyes";
    private static final String KEY_SCIENCE_VISIT_ROLE_PLAY_IF_YES = "roleplayifyes";
    private static final String KEY_SCIENCE_VISIT_GOVT_TEACHEAR_RESPONSE = "govtteacherresponse";
    private static final String KEY_SCIENCE_VISIT_CREATED_DATE = "createddate";
    private static final String KEY_SCIENCE_VISIT_SCHOOL_PRIMARY_KEY = "schoolprimarykey";
    private static final String KEY_SCIENCE_VISIT_SYNC_STATUS = "syncstatus";
    /**
     * Same "visitduration" string as KEY_RI_PLUS_VISIT_DURATION. The science fair duration column
     * is named differently.
     */
    private static final String KEY_SCIENCE_VISIT_DURATION = "visitduration";

    // Science fair visit table columns
    private static final String KEY_SCIENCE_FAIR_VISIT_ID = "sciencefairvisitid";
    private static final String KEY_SCIENCE_FAIR_VISIT_SERVER_ID = "sciencefairvisitserverid";
    private static final String KEY_SCIENCE_FAIR_VISIT_PROGRAM_ID = "programid";
    private static final String KEY_SCIENCE_FAIR_VISIT_PROGRAM_NAME = "programname";
    private static final String KEY_SCIENCE_FAIR_VISIT_DATE = "sciencefairvisitdate";
    private static final String KEY_SCIENCE_FAIR_VISITER_NAME = "visitername";
    private static final String KEY_SCIENCE_FAIR_VISIT_SCHOOL_ID = "schoolid";
    private static final String KEY_SCIENCE_FAIR_VISIT_SCHOOL_CODE = "schoolcode";
    private static final String KEY_SCIENCE_FAIR_SCIENCE_ACTIVITY = "sciencefairactivity";
    private static final String KEY_SCIENCE_FAIR_SCIENCE_SUB_ACTIVITY = "sciencefairsubactivity";
    private static final String KEY_SCIENCE_FAIR_COUNT_VISITORS = "sciencefaircountvisitors";
    private static final String KEY_SCIENCE_FAIR_BAL_VM_COUNT = "sciencefairbalvmcount";
    private static final String KEY_SCIENCE_FAIR_VISIT_SCHOOL_PRIMARY_KEY = "schoolprimarykey";
    private static final String KEY_SCIENCE_FAIR_VISIT_SYNC_STATUS = "syncstatus";
    private static final String KEY_SCIENCE_FAIR_VISIT_DURATION = "sciencefairvisitduration";
    private static final String KEY_SCIENCE_FAIR_VISIT_CREATED_DATE = "createddate";

    // Others Table
    private static final String KEY_PERSONNEL_TYPE = "personneltype";
    private static final String KEY_PERSONNEL_TYPE_ID = "personneltypeid";
    private static final String KEY_PREFERRED_LANGUAGE = "preferredlanguage";
    private static final String KEY_PROFILE_PASSWORD = "profilepassword";
    /**
     * Mixed-case like "schoolPrimaryKey" above. Since SQLite ignores identifier case,
     * "programType" and "programtype" cannot coexist as two columns in one table.
     */
    private static final String KEY_PROGRAMTYPE = "programType";
    /**
     * Stored as "syncStatus", while the visit and testing tables use "syncstatus". SQLite matches
     * column names without regard to case, so both strings name the same column if they ever share
     * a table, and a second column differing only in case cannot be added.
     */
    private static final String KEY_SYNC_STATUS = "syncStatus";
    private static final String KEY_TARGET = "target";

    // School columns names
    private static final String KEY_PRIMARY_KEY_SCHOOL = "schoolPrimaryKey";
    private static final String KEY_SCHOOLCODE = "schoolcode";
    /**
     * "schoolcode1" is a separate column from "schoolcode" above. Reads and writes through the two
     * constants never touch the same value.
     */
    private static final String KEY_SCHOOLCODE1 = "schoolcode1";
    private static final String KEY_SCHOOLID = "schoolid";
    /**
     * KEY_SCHOOLID, KEY_SCHOOLID1 and KEY_SCHOOL_ID all hold "schoolid", so any of them addresses
     * the same column. Changing the value of only one of them makes code using the others point at
     * a different column.
     */
    private static final String KEY_SCHOOLID1 = "schoolid";
    private static final String KEY_SCHOOLNAME = "schoolname";
    private static final String KEY_SCHOOL_ID = "schoolid";
    private static final String KEY_SCHOOL_IMAGE = "schoolImage";
    private static final String KEY_SCHOOL_UPDATE_REMAINING = "updateremaining";
    private static final String KEY_SCHOOL_URL = "schoolImageUrl";

    // State columns names
    private static final String KEY_STATE_CODE = "statecode";
    private static final String KEY_STATE_DISTRICT_ID = "stateid";
    /**
     * Holds the same "stateid" string as KEY_STATE_DISTRICT_ID, so both constants address one
     * column.
     */
    private static final String KEY_STATE_ID = "stateid";
    private static final String KEY_STATE_NAME = "statename";

    // Selection columns names
    private static final String KEY_SELECTED_BLOCK = "selectedblock";
    private static final String KEY_SELECTED_BUCKET = "selectedbucket";
    private static final String KEY_SELECTED_DONOR = "selectedDonor";
    private static final String KEY_SELECTED_DURATION = "selectedduration";
    private static final String KEY_SELECTED_PROGRAM_NAME = "selectedprogramname";
    private static final String KEY_SELECTED_STATE = "selectedstate";

    // Subject and reading columns names
    private static final String KEY_SUBECT_TYPE = "subjecttype";
    private static final String KEY_SUBJECT_ID = "subjectid";
    private static final String KEY_SUBJECT_NAME = "subjectname";
    private static final String KEY_SENTENCE = "sentence";
    private static final String KEY_SENTENCE_MEANING = "sentencemeaning";
    private static final String KEY_READING_COMPREHENSION = "readingComprehension";
    private static final String KEY_REPRESENTING_FRACTIONS = "representingfractions";
    private static final String KEY_STORY_READING = "storyreading";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        pref = new UserPreferences(context);
    }

// Local SQLite store of the app. onCreate builds the tables used by the app
// when the database is first created.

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
/**
 * Opens the "learningcamps" database. The onUpgrade blocks are separate ifs, not else-ifs, so a
 * device several versions behind runs every later block in ascending order.
 */
	private Context context;
	UserPreferences pref;

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Versions before 15 are not migrated. The stored token is cleared, the database file is
		// deleted and the schema is rebuilt through onCreate on the handle already open. All later
		// blocks then still run against that rebuilt schema.
		if (oldVersion < 15) {
			pref.setUserToken(null);
			deleteDatabase(context);
			onCreate(db);
		}
		if (oldVersion < 16) {
			// If any statement here throws, the rest of this try is skipped and only a stack trace
			// is printed. Later version blocks still run, and the upgrade is still recorded as
			// complete.
			try {
				db.execSQL("ALTER TABLE teachers ADD COLUMN aw_holidays INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE teachers ADD COLUMN training_days INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE teachers ADD COLUMN volunteer_present INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE teachers ADD COLUMN volunteer_absent INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN type_of_data INTEGER DEFAULT 2");
				db.execSQL("ALTER TABLE visit ADD COLUMN reason_id INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN camp_number INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN camp_day INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN user_id INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN overall_rating INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN comments TEXT DEFAULT ''");

				db.execSQL("ALTER TABLE userprofile ADD COLUMN preferredlanguage TEXT DEFAULT '1'");
				db.execSQL("ALTER TABLE userprofile ADD COLUMN syncstatus INTEGER DEFAULT 1");

				db.execSQL("CREATE TABLE IF NOT EXISTS languages(" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
						"name TEXT," +
						"iso TEXT" +
						")");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 17) {
			try {
				db.execSQL("ALTER TABLE visit_parameter ADD COLUMN use_for_reporting INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit_parameter ADD COLUMN parameter_reporting_name TEXT DEFAULT ''");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 19) {
			try {
				db.execSQL("ALTER TABLE visit_parameter ADD COLUMN group_no INTEGER DEFAULT 0");
				// The upgrade's own handle is passed in. Calling getWritableDatabase from inside
				// onUpgrade would re-enter the helper while it is still opening, which
				// SQLiteOpenHelper rejects.
				updateParameters(db, "0", "216");
				updateParameters(db, "473", "217");
				// Each call sets group_no on the listed ids, but only on rows with active = 1.
				// Inactive rows keep the default 0 from the ALTER above.
				updateParameters(db, "397", "298,299,300,301,302,303,304,305,306,307,308,309,310,311,312,313,314,315,316,317,318,319,320,321,322,494,323,324,495,325,326,327,496,328,329,330,331,332,333,334,335,336,337,338,339,497,340,341,498,342,343");
				updateParameters(db, "398", "344,345,346,347,348,349,350,351,352,353,354,355,356,357,480,481,499,358,359,360,361,362,500,363,364,365,366,367,501,511,368,369,370,371,372,373,374,375");
				updateParameters(db, "399", "376,377,378,379,380,381,382,383,384,385,386,387,388,502,389,390,391,503,392,393,394,395,396,397,398,399,400,401,402,403,404,405,406,504,407,408,505,409,410,411,412,413,414,415,416,417,418,419,420");
				updateParameters(db, "400", "421,422,423,424,425,426,427,428,429,430,431,482,483,506,432,433,434,435,484,436,507,437,438,439,440,441,508,512,442,492,443,493,444,445,446,447,448,449,450,509,451,452,510,453,454,455,485,456,486,457,487,458,488,459,489,460,490");
				updateParameters(db, "474", "469,470,471,472,473,474,475,476,477,478,479");
				updateParameters(db, "475", "461,462,463,464,465,466,467,468");
				// Display orders for program 5 only. Two pairs end up with equal values: 511 and
				// 501 both get 72, and 512 and 508 both get 146.
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 19 WHERE visit_param_id = 494 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 21 WHERE visit_param_id = 495 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 23 WHERE visit_param_id = 496 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 44 WHERE visit_param_id = 497 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 46 WHERE visit_param_id = 498 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 62 WHERE visit_param_id = 499 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 67 WHERE visit_param_id = 500 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 72 WHERE visit_param_id = 501 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 93 WHERE visit_param_id = 502 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 96 WHERE visit_param_id = 503 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 111 WHERE visit_param_id = 504 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 113 WHERE visit_param_id = 505 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 136 WHERE visit_param_id = 506 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 141 WHERE visit_param_id = 507 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 146 WHERE visit_param_id = 508 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 155 WHERE visit_param_id = 509 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 157 WHERE visit_param_id = 510 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 72 WHERE visit_param_id = 511 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 146 WHERE visit_param_id = 512 and program_id = 5");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This is a separate try, so the unit default is applied even if the parameter updates
			// above failed.
			try {
				// Only rows of program 5 whose combination_id is NULL change. Rows that already
				// have a value keep it.
				db.execSQL("UPDATE unit SET combination_id = 12 WHERE program_id = 5 AND combination_id IS NULL");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 20) {
			try {
				db.execSQL("ALTER TABLE programtable ADD COLUMN supporting_classes TEXT DEFAULT ''");
				db.execSQL("ALTER TABLE testings ADD COLUMN owner_id INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE testings ADD COLUMN local_modified_at TEXT");
				db.execSQL("ALTER TABLE testings ADD COLUMN is_category INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE testings ADD COLUMN latitude TEXT");
				db.execSQL("ALTER TABLE testings ADD COLUMN longitude TEXT");
				db.execSQL("ALTER TABLE test_parameters ADD COLUMN is_category INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN ref_visit_id INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE test_data ADD COLUMN is_valid INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE test_data ADD COLUMN sync INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE test_data ADD COLUMN test_id TEXT");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 21) {
			try {
				db.execSQL("ALTER TABLE test_parameters ADD COLUMN type_of_class INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE test_parameters ADD COLUMN type_of_testing TEXT ");
				db.execSQL("ALTER TABLE test_parameters ADD COLUMN expression INTEGER DEFAULT 1");
				db.execSQL("ALTER TABLE testings ADD COLUMN ref_test_id INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE testings ADD COLUMN ref_test_server_id INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE unit ADD COLUMN program_combinations_ids TEXT");
				db.execSQL("ALTER TABLE test_parameters ADD COLUMN program_combination_ids TEXT");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 22) {
			try {
				db.execSQL("ALTER TABLE test_parameter_values ADD COLUMN parameter_value_answer_id INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN ref_visit_server_id INTEGER DEFAULT 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Unlike the other blocks, nothing here is caught. An exception leaves onUpgrade, the
		// helper's upgrade transaction rolls back, and the version is not bumped, so the whole
		// upgrade runs again on the next open.
		if (oldVersion < 23) {
			db.execSQL("CREATE TABLE IF NOT EXISTS child_info" +
					" ( "
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
					" child_info_id INTEGER ," +
					"reference_visit_id INTEGER ," +
					"reference_visit_server_id INTEGER ," +
					"program_id INTEGER ," +
					"unit_id INTEGER ," +
					"hamlet_no INTEGER ," +
					"child_full_name TEXT ," +
					"age INTEGER ," +
					"gender INTEGER ," +
					"child_tested INTEGER ," +
					"covered_lc_19_20 INTEGER ," +
					"is_available_19_20 INTEGER ," +
					"user_id TEXT ," +
					"local_created_at TEXT ," +
					"local_modified_at TEXT ," +
					"active INTEGER ," +
					"sync INTEGER) ");

			db.execSQL("CREATE TABLE IF NOT EXISTS child_info_data" +
					" ( "
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
					" child_info_id INTEGER ," +
					"child_info_data_id INTEGER ," +
					"vparameter_id INTEGER ," +
					"vpvalue_id INTEGER ," +
					"vpvalue_text TEXT ," +
					"is_valid INTEGER ," +
					"sync INTEGER) ");
			// The CREATEs above are idempotent, but this ALTER is not. If it runs again on a table
			// that already has c_loaded, it throws.
			db.execSQL("ALTER TABLE visit ADD COLUMN c_loaded INTEGER DEFAULT 0");
		}
		if (oldVersion < 24) {
			try {
				db.execSQL("CREATE TABLE IF NOT EXISTS student_info (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT , " +
						"student_info_id INTEGER ," +
						"program_id INTEGER ," +
						"unit_id INTEGER ," +
						"group_name TEXT ," +
						"enrollment_no INTEGER ," +
						"first_name TEXT ," +
						"middle_name TEXT ," +
						"last_name TEXT ," +
						"dob TEXT ," +
						"age INTEGER ," +
						"class INTEGER ," +
						"gender INTEGER ," +
						"local_created_at TEXT ," +
						"local_modified_at TEXT ," +
						"active INTEGER ," +
						"sync INTEGER " +
						")");

				db.execSQL("CREATE TABLE IF NOT EXISTS student_info_data (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT , " +
						"student_data_info_id INTEGER ," +
						"student_info_id INTEGER ," +
						"vparameter_id INTEGER ," +
						"vpvalue_id INTEGER ," +
						"vpvalue_text TEXT ," +
						"local_created_at TEXT ," +
						"local_modified_at TEXT ," +
						"active INTEGER ," +
						"sync INTEGER " +
						")");

				// student_form is created here with enrollment_no already included. On such
				// devices the version-25 ALTER hits a duplicate column, and its catch absorbs the
				// error.
				db.execSQL("CREATE TABLE IF NOT EXISTS student_form (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT , " +
						"student_form_id INTEGER ," +
						"program_id INTEGER ," +
						"unit_id INTEGER ," +
						"is_category INTEGER ," +
						"enrollment_no TEXT DEFAULT ''," +
						"local_created_at TEXT ," +
						"local_modified_at TEXT ," +
						"active INTEGER ," +
						"sync INTEGER " +
						")");

				db.execSQL("CREATE TABLE IF NOT EXISTS student_form_data (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT , " +
						"student_form_id INTEGER ," +
						"student_form_data_id INTEGER ," +
						"vparameter_id INTEGER ," +
						"vpvalue_id INTEGER ," +
						"vpvalue_text TEXT ," +
						"local_created_at TEXT ," +
						"local_modified_at TEXT ," +
						"active INTEGER ," +
						"sync INTEGER " +
						")");
				db.execSQL("ALTER TABLE unit ADD COLUMN s_loaded INTEGER DEFAULT 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 25) {
			try {
				db.execSQL("ALTER TABLE student_form ADD COLUMN enrollment_no TEXT DEFAULT ''");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 26) {
			// Each column is added in its own try. That way ref_student_server_id is still added
			// when ref_student_id already exists and the first ALTER fails.
			try {
				db.execSQL("ALTER TABLE student_form ADD COLUMN ref_student_id TEXT DEFAULT ''");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE student_form ADD COLUMN ref_student_server_id TEXT DEFAULT ''");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 27) {
			// Existing testings rows get is_submit 1. Rows inserted later without the column also
			// get 1.
			try {
				db.execSQL("ALTER TABLE testings ADD COLUMN is_submit INTEGER DEFAULT 1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE unit ADD COLUMN village_id TEXT DEFAULT ''");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 28) {
			try {
				// The column has INTEGER affinity, while insertVisitParameter writes it as a
				// String. SQLite stores "3" as the integer 3 but keeps "3,7" as text.
				db.execSQL("ALTER TABLE visit_parameter ADD COLUMN program_combination_ids INTEGER DEFAULT 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes the database file through the Context passed in, not the field. Any handle that is
	 * still open keeps pointing at the removed file.
	 */
	public void deleteDatabase(Context context) {
		context.deleteDatabase("learningcamps");
	}

	/**
	 * Empties each listed table in array order without dropping it. If one DELETE throws, the loop
	 * stops and the tables after it keep their rows.
	 */
	public void resetTable() throws SQLException {
		final SQLiteDatabase db = this.getWritableDatabase();

		String tables[] = {"schools", "testing", "ri_testing", "visits", "riplusvisits", "upperprimaryvisits", "othervisits", "brgvisit", "balwadivisit", "balvachanvisit", "sciencefairvisit", "sciencevisit", "opgc_visit"};
		for (String table_name : tables) {
			String deleteQuery = "DELETE FROM " + table_name + "";
			db.execSQL(deleteQuery);
		}
	}

	/**
	 * The server id is written as the row id. SQLiteDatabase.insert returns the new row id, or -1
	 * if the insert fails, for example on a repeated id.
	 */
	public long insertVisitParameter(String id, String applicable_state_ids, String applicable_program_ids, String parameter_name,
									 String parameter_description, String value_type, String is_category, String parent_id, String allow_multiple,
									 String is_dependent, String minimum_value, String maximum_value, String use_for_reporting,
									 String parameter_reporting_name, String program_combination_ids, int active, int sync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("applicable_state_ids", applicable_state_ids);
		values.put("applicable_program_ids", applicable_program_ids);
		values.put("parameter_name", parameter_name);
		values.put("parameter_description", parameter_description);
		values.put("value_type", value_type);
		values.put("is_category", is_category);
		values.put("parent_id", parent_id);
		values.put("allow_multiple", allow_multiple);
		values.put("is_dependent", is_dependent);
		values.put("minimum_value", minimum_value);
		values.put("maximum_value", maximum_value);
		values.put("use_for_reporting", use_for_reporting);
		values.put("parameter_reporting_name", parameter_reporting_name);
		values.put("program_combination_ids", program_combination_ids);
		values.put("active", active);
		values.put("sync", sync);

		// Inserting Row
		long result = db.insert("visit_parameter", null, values);

		return result;
	}

	/**
	 * group_no and param_ids are pasted into the SQL text, not bound. group_no must be a numeric
	 * literal and param_ids a comma-separated id list, as in "473" and "469,470,471". A null
	 * handle falls back to the helper's writable database.
	 */
	public void updateParameters(SQLiteDatabase database, String group_no, String param_ids) {
		if (database == null) {
			database = this.getWritableDatabase();
		}
		String execQuery = "UPDATE visit_parameter SET group_no= " + group_no + " WHERE active = 1 AND id IN (" + param_ids + ")";
		database.execSQL(execQuery);
	}


	public long insertVisitParameterValues(String id, String visit_param_id, String parameter_value,
										   String parameter_value_description, String dependent_visit_param_id,
										   String parameter_value_answer_id, int active, int sync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("visit_param_id", visit_param_id);
		values.put("parameter_value", parameter_value);
		values.put("parameter_value_description", parameter_value_description);
		values.put("dependent_visit_param_id", dependent_visit_param_id);
		values.put("parameter_value_answer_id", parameter_value_answer_id);
		values.put("active", active);
		values.put("sync", sync);

		// Inserting Row
		long result = db.insert("visit_parameter_values", null, values);

		return result;
	}

	/**
	 * This overload puts no combination_id into the row. Use the six-argument form when the
	 * mapping belongs to a combination.
	 */
	public long insertVisitParameterMappings(String visit_param_id, String program_id,
											 String display_order, int active, int sync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("visit_param_id", visit_param_id);
		values.put("program_id", program_id);
		values.put("display_order", display_order);
		values.put("active", active);
		values.put("sync", sync);

		// Inserting Row
		long result = db.insert("visit_parameter_mappings", null, values);

		return result;
	}

	public long insertVisitParameterMappings(String visit_param_id, String program_id,
											 String combination_id, String display_order, int active, int sync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("visit_param_id", visit_param_id);
		values.put("program_id", program_id);
		values.put("combination_id", combination_id);
		values.put("display_order", display_order);
		values.put("active", active);
		values.put("sync", sync);

		// Inserting Row
		long result = db.insert("visit_parameter_mappings", null, values);

		return result;
	}


	public long insertTestParameter(String id, String applicable_program_ids, String applicable_group_ids,
									String parameter_name, String value_type, String parent_id,
									String is_dependent, String min_val, String max_val, String display, String is_category,
									String type_of_class, String type_of_testing, String expression, String program_combination_ids, int active, int sync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("applicable_program_ids", applicable_program_ids);
		values.put("applicable_group_ids", applicable_group_ids);
		values.put("parameter_name", parameter_name);
		values.put("value_type", value_type);
		values.put("parent_id", parent_id);
		values.put("is_dependent", is_dependent);
		values.put("min_val", min_val);
		values.put("max_val", max_val);
		values.put("display", display);
		values.put("is_category", is_category);
		values.put("type_of_class", type_of_class);
		values.put("type_of_testing", type_of_testing);
		values.put("expression", expression);
		values.put("program_combination_ids", program_combination_ids);
		values.put("active", active);
		values.put("sync", sync);

		// Inserting Row
		long result = db.insert("test_parameters", null, values);

		return result;
	}

	/**
	 * ContentValues is keyed by column name, so the order of the puts does not matter.
	 */
	public long insertTestParameterValues(String id, String parameter_value_id, String parameter_value, String parameter_value_answer_id, String is_depend_on_total, int active, int sync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("parameter_value_id", parameter_value_id);
		values.put("parameter_value", parameter_value);
		values.put("is_depend_on_total", is_depend_on_total);
		values.put("active", active);
		values.put("sync", sync);
		values.put("parameter_value_answer_id", parameter_value_answer_id);

		// Inserting Row
		long result = db.insert("test_parameter_values", null, values);

		return result;
	}

	public long insertTestParameterMappings(String test_param_id, String program_id,
											String display_order, int active, int sync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("test_param_id", test_param_id);
		values.put("program_id", program_id);
		values.put("display_order", display_order);
		values.put("active", active);
		values.put("sync", sync);

		// Inserting Row
		long result = db.insert("test_parameter_mappings", null, values);

		return result;
	}

	/**
	 * Returns true when at least one visit matches all four values. type_of_data is compared with
	 * isRiPlusModule as text. String.valueOf turns a null argument into the text "null", which is
	 * then bound as a literal value.
	 */
	public boolean isVisitAvailableOnDate(String unitId, String programId, String formatedDate, String isRiPlusModule) {
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "SELECT * FROM visit WHERE unit_id=?"
				+ " AND program_id=?"
				+ " AND visit_date=?"
				+ " AND type_of_data=?";

		Cursor c = db.rawQuery(query, new String[]{String.valueOf(unitId), String.valueOf(programId),
				String.valueOf(formatedDate), String.valueOf(isRiPlusModule)});
		boolean result = false;

		if (c.moveToFirst()) {
			result = true;
		} else {
			result = false;
		}

		c.close();
		return result;
	}

	/**
	 * applicable_class must not be null, because equals is called on it. An empty string means no
	 * class filter.
	 */
	public boolean isVisitAvailableOnDate_common(String unitId, String programId, String formatedDate, String isRiPlusModule, String applicable_class, String ref_visit_id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "SELECT * FROM visit WHERE unit_id=?"
				+ " AND program_id = ?"
				+ " AND visit_date=?"
				+ " AND type_of_data=?";
		List<String> args = new ArrayList<>();
		args.add(String.valueOf(unitId));
		args.add(String.valueOf(programId));
		args.add(String.valueOf(formatedDate));
		args.add(String.valueOf(isRiPlusModule));

		if (!applicable_class.equals("")) {
			query += " AND applicable_class = ?";
			args.add(applicable_class);
		}

		// A null, empty or "0" ref_visit_id leaves the filter off, so visits with any reference
		// match.
		if (ref_visit_id != null && !ref_visit_id.equals("") && !ref_visit_id.equals("0")) {
			query += " AND ref_visit_id = ?";
			args.add(ref_visit_id);
		}

		// The bind list grows in step with the appended placeholders: four, five or six values, in
		// the same order as the ? marks.
		Cursor c = db.rawQuery(query, args.toArray(new String[0]));

		boolean result = false;

		if (c.moveToFirst()) {
			result = true;
		} else {
			result = false;
		}

		c.close();
		// Only this check closes the helper's database. The next getWritableDatabase call reopens
		// it.
		db.close();
		return result;
	}

	/**
	 * Same check as above but over any date. It answers whether the unit has any visit of this
	 * data type for the program.
	 */
	public boolean isVisitAvailable(String unitId, String type_of_data,
									String program_id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "SELECT * FROM visit WHERE unit_id=?"
				+ " AND program_id=?"
				+ " AND type_of_data=?";
		Cursor c = db.rawQuery(query, new String[]{String.valueOf(unitId), String.valueOf(program_id),
				String.valueOf(type_of_data)});

		boolean result = false;

		if (c.moveToFirst()) {
			result = true;
		} else {
			result = false;
		}

		c.close();
		return result;
	}

	/**
	 * This overload also requires a visit_data row with the given value id. An empty value id
	 * returns false without querying, and a null one throws.
	 */
	public boolean isVisitAvailableOnDate(String unitId, String programId, String formatedDate, String visit_param_value_id, String isRiPlusModule) {
		SQLiteDatabase db = this.getWritableDatabase();

		boolean result = false;
		Cursor c = null;
		if (!visit_param_value_id.equals("")) {
			// The join keeps only visits that have a visit_data row with that value id. A visit
			// with no data rows never counts.
			String query = "SELECT v.id FROM visit v, visit_data vd WHERE v.id = vd.visit_id AND v.visit_date=? AND v.unit_id=?"
					+ " AND v.program_id=?"
					+ " AND vd.visit_param_val_id=? AND v.type_of_data=?";

			c = db.rawQuery(query, new String[]{String.valueOf(formatedDate), String.valueOf(unitId),
					String.valueOf(programId), visit_param_value_id, String.valueOf(isRiPlusModule)});

			if (c.moveToFirst()) {
				result = true;
			} else {
				result = false;
			}

			c.close();

		}


		return result;
	}
/**
 * SQLite access for visits, visit answers and the visit questionnaire. Question readers return a
 * JSONObject keyed by question id, where each entry carries its options under "options".
 */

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
/**
 * Helper over the visit, visit_data, teachers and teacher_monthly_update tables. Every method
 * opens its own handle with getWritableDatabase(). The query methods close the database before
 * returning. Of the insert and update methods, only insertTeacherMonthlyUpdate closes it.
 */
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
/**
 * SQLite access for the app's local tables. A row with sync=0 is still waiting to go to the
 * server, and the *ForSync readers and checkForUnsyncData select on that flag.
 */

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

/**
 * SQLiteOpenHelper over the app's local tables (schools, unit, visit, testings, teachers,
 * child_info, userprofile and others). Each method opens its own database handle; a sync flag of 1
 * marks a row the server already has, and 0 marks a pending one.
 */


    // Return true if School already exists else flase
    public boolean isSchoolAvailable(String schoolcode) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Only rows whose isdeleted is NULL count. A stored value of any kind, including "0",
        // makes the school look absent.
        String SearchQuery = " SELECT * FROM schools WHERE schoolid=? AND isdeleted IS NULL";
        // String.valueOf on a null code yields the text "null", so a null argument searches for
        // that literal text.
        Cursor cursor = db.rawQuery(SearchQuery, new String[]{String.valueOf(schoolcode)});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return  count>0?true:false;
    }

    // Return true if school already exists else flase
    public boolean isUnitAvailable(int unit_id, String program_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Inactive units (active other than 1) do not count, and the unit must belong to the given
        // program.
        String SearchQuery = " SELECT * FROM unit WHERE unit_id=? AND active=1 AND program_id=?";
        Cursor cursor = db.rawQuery(SearchQuery, new String[]{String.valueOf(unit_id), String.valueOf(program_id)});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count > 0;
    }

    // Update school details for allotted school
    public long updateAllottedUnit(String unit_id, String village_id, String user_id) {
        // unit_id is matched against schools.schoolid, and village_id is stored in
        // school_detail_id. The row is also forced active and synced. Returns the number of rows
        // changed; 0 means no school had that schoolid.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("owner_id", user_id);
        values.put("school_detail_id", village_id);
        values.put("sync", 1);
        values.put("active", 1);

        String where = "schoolid=?";
        long rows = db.update("schools", values, where, new String[]{String.valueOf(unit_id)});
        return rows;
    }

    // Delete records that are inactive and already synced
    public void deleteRemovedRecords() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Only rows that are both inactive and synced are removed. Inactive rows with sync=0 are
        // kept so their deactivation can still be sent.
        Cursor visitCursor = db.rawQuery("SELECT * FROM visit WHERE active=0 AND sync=1", null);
        while (visitCursor.moveToNext()) {
            String id = visitCursor.getString(visitCursor.getColumnIndex("id"));
            db.execSQL("DELETE FROM visit WHERE id='" + id + "'");
        }
        visitCursor.close();

        Cursor testingCursor = db.rawQuery("SELECT * FROM testings WHERE active=0 AND sync=1", null);
        while (testingCursor.moveToNext()) {
            String id = testingCursor.getString(testingCursor.getColumnIndex("id"));
            db.execSQL("DELETE FROM testings WHERE id='" + id + "'");
        }
        testingCursor.close();

        // teachers rows are keyed by local_id, unlike visit, testings and child_info, which are
        // keyed by id.
        Cursor teacherCursor = db.rawQuery("SELECT * FROM teachers WHERE active=0 AND sync=1", null);
        while (teacherCursor.moveToNext()) {
            String local_id = teacherCursor.getString(teacherCursor.getColumnIndex("local_id"));
            db.execSQL("DELETE FROM teachers WHERE local_id='" + local_id + "'");
        }
        teacherCursor.close();

        Cursor childCursor = db.rawQuery("SELECT id FROM child_info WHERE active=0 AND sync=1", null);
        while (childCursor.moveToNext()) {
            String local_id = childCursor.getString(childCursor.getColumnIndex("id"));
            db.execSQL("DELETE FROM child_info WHERE id='" + local_id + "'");
        }
        childCursor.close();

        db.close();
    }


    // Update profile sync status
    public long updateProfileSyncStatus(String user_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("syncstatus", 1);
        String where = "userid=?";
        // This table uses syncstatus, not sync, and is keyed by userid.
        long rows = db.update("userprofile", values, where, new String[]{String.valueOf(user_id)});
        return rows;
    }

    // Mark unit as synced in local database
    public long updateLocalUnitD(String localID, String unitID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sync", 1);
        // Both the local row id and the server unit_id must match, so a stale pairing updates
        // nothing.
        String where = "id=? AND unit_id = ?";
        long rows = db.update("unit", values, where, new String[]{String.valueOf(localID), String.valueOf(unitID)});
        return rows;
    }

    // Update document id in local database
    public long updateLocalVisitID(String id, String visitId, String refVisitServerId, String refVisitId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("visit_id", visitId);
        values.put("ref_visit_server_id", refVisitServerId);

        // ref_visit_id is overwritten with the server id only when refVisitId is exactly "142";
        // for any other value the stored ref_visit_id stays as it was. refVisitId must not be
        // null, since equals is called on it.
        if(refVisitId.equals("142"))
            values.put("ref_visit_id", refVisitServerId);

        values.put("sync", 1);
        String where = "id=?";
        long rows = db.update("visit", values, where, new String[]{String.valueOf(id)});
        return rows;
    }

    // Update visit sync status by visit id
    public long updateVisitSyncStatusByVID(String visitId, int i) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // i is written as given, so this can also mark visits as unsynced. Every visit row
        // carrying that visit_id is affected.
        values.put("sync", i);
        String where = "visit_id=?";
        long rows = db.update("visit", values, where, new String[]{String.valueOf(visitId)});
        return rows;
    }

    // Update document id in local database
    public long updateLocalTeacherID(String localID, String teacherId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("teacher_id", teacherId);
        values.put("sync", 1);
        String where = "local_id=?";
        long rows = db.update("teachers", values, where, new String[]{String.valueOf(localID)});
        return rows;
    }

    // Update document id in local database
    public long updateLocalBRGRatingID(String localID, String refid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("rating_id", refid);
        values.put("sync", 1);
        String where = "local_id=?";
        long rows = db.update("brg_ratings", values, where, new String[]{String.valueOf(localID)});
        return rows;
    }

    // Update document id in local database
    public long updateLocalTeacherMonthlyUpdateID(String localID, String teacherMUId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("teacher_mu_id", teacherMUId);
        values.put("sync", 1);
        String where = "local_id=?";
        long rows = db.update("teacher_monthly_update", values, where, new String[]{String.valueOf(localID)});
        return rows;
    }

    // update visit data table
    public long updateLocalVisitData(String visitid, String visitDId, String visit_data_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("visit_data_id", visit_data_id);
        values.put("sync", 1);
        String where = "visit_id=?";
        // Every visit_data row whose visit_id equals visitDId receives the same visit_data_id.
        long rows = db.update("visit_data", values, where, new String[]{String.valueOf(visitDId)});
        return rows;
    }

    // Adding new School
    public long addSchool(SchoolData school) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("schoolcode", school.getSchoolCode());
        values.put("schoolname", school.getSchoolName());
        values.put("district", school.getDistrict());
        values.put("block", school.getBlock());
        values.put("workType", school.getWorkType());
        values.put("programType", school.getProgramType());
        values.put("target", school.getTarget());
        values.put("checkbox1", school.getCheckBox1());
        values.put("checkbox2", school.getCheckBox2());
        values.put("checkbox3", school.getCheckBox3());
        values.put("checkbox4", school.getCheckBox4());
        values.put("enrolment", school.getEnrolment());
        values.put("date", school.getDate());
        values.put("latitude", school.getLatitude());
        values.put("longitude", school.getLongitude());
        values.put("schoolImage", school.getSchoolImage());
        values.put("schoolAdded", school.getBoolSuccess());
        values.put("schoolid", school.getSchoolId());
        values.put("isdeleted", school.getIsDeleted());
        values.put("buckettype", school.getBucketType());
        values.put("programname", school.getProgramName());
        values.put("donorname", school.getDonorName());
        values.put("subjecttype", school.getSubjectType());
        values.put("schoolImageUrl", school.getSchoolImgUrl());

        Log.d("DatabaseHandler","SchoolValues : "+values.toString());

        //Inserting row
        long inserted = db.insert("schools", null, values);
        db.close();
        return inserted;
    }

    // Insert unit received from server
    public long addUnitFromServer(UnitData unit) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("unit_id", unit.getUnitID());
        values.put("unit_code", unit.getUnitCode());
        values.put("unit_name", unit.getUnitName());
        values.put("program_id", unit.getProgramID());
        values.put("district_name", unit.getDistrictName());
        values.put("block_name", unit.getBlockName());
        values.put("combination_id", unit.getCombinationID());
        values.put("component_ids", unit.getComponentID());
        values.put("program_combinations_ids", unit.getProgramCombinationIDs());
        values.put("village_id", unit.getVillageId());
        values.put("active", unit.getActive());
        values.put("sync", unit.getSync());

        //Inserting row
        long inserted = db.insert("unit", null, values);

        return inserted;
    }

    // Insert school received from server
    public long addSchoolFromServer(SchoolData school) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("schoolcode", school.getSchoolCode());
        values.put("schoolname", school.getSchoolName());
        values.put("district", school.getDistrict());
        values.put("block", school.getBlock());
        values.put("workType", school.getWorkType());
        values.put("programType", school.getProgramType());
        values.put("target", school.getTarget());
        values.put("checkbox1", school.getCheckBox1());
        values.put("checkbox2", school.getCheckBox2());
        values.put("checkbox3", school.getCheckBox3());
        values.put("checkbox4", school.getCheckBox4());
        values.put("enrolment", school.getEnrolment());
        values.put("date", school.getDate());
        values.put("latitude", school.getLatitude());
        values.put("longitude", school.getLongitude());
        values.put("schoolImage", school.getSchoolImage());
        values.put("schoolAdded", school.getBoolSuccess());
        values.put("schoolid", school.getSchoolId());
        values.put("isdeleted", school.getIsDeleted());
        values.put("buckettype", school.getBucketType());
        values.put("programname", school.getProgramName());
        values.put("donorname", school.getDonorName());
        values.put("subjecttype", school.getSubjectType());
        values.put("schoolImageUrl", school.getSchoolImgUrl());

        Log.d("DatabaseHandler","SchoolValues : "+values.toString());

        //Inserting row
        long inserted = db.insert("schools", null, values);
        return inserted;
    }

    //Update School
    public long updateSchool(SchoolData school) {
        SQLiteDatabase db = this.getWritableDatabase();

        Log.i("DatabaseHandler", "Update school in DatabaseHandler : " + school.toString());
        Log.i("DatabaseHandler", "Update school in DatabaseHandler : " + school.get_id());

        ContentValues values = new ContentValues();
        values.put("schoolcode", school.getSchoolCode());
        values.put("schoolname", school.getSchoolName());
        values.put("district", school.getDistrict());
        values.put("block", school.getBlock());
        values.put("workType", school.getWorkType());
        values.put("programType", school.getProgramType());
        values.put("target", school.getTarget());
        values.put("checkbox1", school.getCheckBox1());
        values.put("checkbox2", school.getCheckBox2());
        values.put("checkbox3", school.getCheckBox3());
        values.put("checkbox4", school.getCheckBox4());
        values.put("enrolment", school.getEnrolment());
        values.put("date", school.getDate());
        values.put("latitude", school.getLatitude());
        values.put("longitude", school.getLongitude());

        // A null image leaves the stored image unchanged instead of clearing it. schoolid and
        // schoolImageUrl are never written here, so an update cannot change the key used below.
        if (school.getSchoolImage() != null)
            values.put("schoolImage", school.getSchoolImage());

        values.put("schoolAdded", school.getBoolSuccess());
        values.put("isdeleted", school.getIsDeleted());
        values.put("buckettype", school.getBucketType());
        values.put("programname", school.getProgramName());
        values.put("donorname", school.getDonorName());
        values.put("subjecttype", school.getSubjectType());

        // Setting updateremaining to "1" takes the school out of getSchoolsForSupport, which lists
        // only rows with updateremaining '0'. It stays hidden there until something sets the flag
        // back to '0'.
        values.put("updateremaining", "1");

        // Holds the number of rows updated, not a row id. It is 0 when nothing matched.
        long insertedId;
        Log.i("DatabaseHandler", "Updating School in DatabaseHandler : " + values.toString());
        // A school without a server schoolid is matched by its local row id; otherwise every row
        // sharing that schoolid is updated.
        if(school.getSchoolId() == null)
        {
             insertedId =  db.update("schools", values, "id = ?", new String[] { String.valueOf(school.get_id()) });
        }
        else
        {
             insertedId =  db.update("schools", values, "schoolid = ?", new String[] { String.valueOf(school.getSchoolId()) });
        }

        db.close();

        Log.i("DatabaseHandler", "Update School Affected in DatabaseHandler : " + insertedId);
        return insertedId;
    }

    //Getting school image
    public byte[] getSchoolImage(String campId, String whereBy) {
        Log.d("DatabaseHandler","Inside getTestCountFromSchoolCode : "+ campId);
        String SearchQuery;

        // Only the exact string "rowId" selects by local id; any other value selects by schoolid.
        // whereBy must not be null.
        if(whereBy.equals("rowId"))
            SearchQuery = " SELECT schoolImage FROM schools WHERE id = ?";
        else
            SearchQuery = " SELECT schoolImage FROM schools WHERE schoolid = ?";

        byte image[] = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SearchQuery, new String[]{String.valueOf(campId)});

        // Returns null when no row matches or when the stored image is NULL.
        if (cursor.moveToFirst()) {
            image = cursor.getBlob(0);
        }

        cursor.close();
        db.close();

        return image;
    }

    // Getting single school
    public SchoolData getSchoolCode(String schoolcode) {
        Log.d("DatabaseHandler", "Inside getSchoolCode : " + schoolcode);
        SQLiteDatabase db = this.getReadableDatabase();

        // The projection order fixes the positional indexes 0 to 24 passed to the SchoolData
        // constructor. Inserting a column shifts every later argument. If several rows share a
        // schoolcode, only the first is returned; null is returned when none match.
        Cursor cursor = db.query("schools", new String[]{"id", "schoolcode", "schoolname", "district", "block",
                        "workType", "programType", "target", "checkbox1", "checkbox2", "checkbox3",
                        "checkbox4", "enrolment", "date", "latitude", "longitude", "schoolImage", "schoolAdded",
                        "schoolid", "isdeleted", "buckettype", "programname", "donorname", "subjecttype","schoolImageUrl"},
                "schoolcode=?", new String[]{schoolcode}, null, null, null, null);

        SchoolData formtype = null;

        if (cursor.moveToFirst()) {
            formtype = new SchoolData(
                    Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    cursor.getString(9),
                    cursor.getString(10),
                    cursor.getString(11),
                    cursor.getString(12),
                    cursor.getString(13),
                    cursor.getString(14),
                    cursor.getString(15),
                    cursor.getBlob(16),
                    cursor.getString(17),
                    cursor.getString(18),
                    cursor.getString(19),
                    cursor.getString(20),
                    cursor.getString(21),
                    cursor.getString(22),
                    cursor.getString(23),
                    cursor.getString(24)
            );
        }

        cursor.close();
        return formtype;
    }

    // Return image_lcoation using school id
    public ArrayList<SchoolData> getImageLocation(long schoolCode) {
        ArrayList<SchoolData> dataObject = new ArrayList<>();

        String SearchQuery = " SELECT schoolImage, schoolImageUrl, latitude, longitude FROM schools WHERE id = '"+schoolCode+"'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SearchQuery, null);

        if (cursor.moveToFirst()) {
            SchoolData schoolData = new SchoolData();

            schoolData.setSchoolImage(cursor.getBlob(0));
            schoolData.setSchoolImgUrl(cursor.getString(1));
            schoolData.setLatitude(cursor.getString(2));
            schoolData.setLongitude(cursor.getString(3));

            dataObject.add(schoolData);
        }

        cursor.close();
        db.close();

        Log.d("DatabaseHandler","schoolData : "+dataObject);
        return dataObject;
    }

    // Get schools listed for support chat
    public ArrayList<SchoolChatData> getSchoolsForSupport() {
        ArrayList<SchoolChatData> contactList = new ArrayList<SchoolChatData>();

        SQLiteDatabase db = this.getWritableDatabase();

        // The LEFT JOIN keeps schools that have no chatroom rows; their createdat is NULL, and
        // SQLite sorts NULL lowest, so they come last under DESC. GROUP BY collapses each school
        // to one row, and all schools with a NULL schoolid fall into a single group.
        String SearchQuery = " SELECT  schoolcode , schoolname ,s.schoolid FROM schools s LEFT JOIN chatroom cm ON s.schoolid = cm. schoolid " +
                             "WHERE updateremaining = '0' group by s.schoolid order by createdat  DESC ";
        Cursor cursor = db.rawQuery(SearchQuery, null);


        if (cursor.moveToFirst()) {
            do {
                SchoolChatData cd = new SchoolChatData();
                cd.setSchoolcode(cursor.getString(0));
                cd.setSchoolname(cursor.getString(1));
                // The result column for s.schoolid is named schoolid, so the lookup by name works.
                cd.setSchoolid(cursor.getString(cursor.getColumnIndex("schoolid")));
                // Camp-day and unread counts are queried before the null check below, so they also
                // run for the NULL-schoolid group that is then dropped.
                cd.setCampday(getCampDaysCountFromSchoolId(cursor.getString(cursor.getColumnIndex("schoolid"))));
                cd.setUnreadCount(getUnreadMessage(cursor.getString(cursor.getColumnIndex("schoolid"))));
                // Rows from the NULL-schoolid group are left out of the result.
                if (cursor.getString(cursor.getColumnIndex("schoolid")) != null) {
                    contactList.add(cd);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Contact list : " + contactList.size());
        return contactList;
    }

    // Get all schools
    public List<SchoolData> getAllSchool() {
        List<SchoolData> contactList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * read by position assumes the table's columns are in the same order as the
        // projection in getSchoolCode. Index 24 (schoolImageUrl) is not read, so it stays unset on
        // these objects.
        String SearchQuery = " SELECT  * FROM schools";
        Cursor cursor = db.rawQuery(SearchQuery, null);

        if (cursor.moveToFirst()) {
            do {
                SchoolData cd = new SchoolData();
                cd.setID(Integer.parseInt(cursor.getString(0)));
                cd.setSchoolCode(cursor.getString(1));
                cd.setSchoolName(cursor.getString(2));
                cd.setDistrict(cursor.getString(3));
                cd.setBlock(cursor.getString(4));
                cd.setWorkType(cursor.getString(5));
                cd.setProgramType(cursor.getString(6));
                cd.setTarget(cursor.getString(7));
                cd.setCheckBox1(cursor.getString(8));
                cd.setCheckBox2(cursor.getString(9));
                cd.setCheckBox3(cursor.getString(10));
                cd.setCheckBox4(cursor.getString(11));
                cd.setEnrolment(cursor.getString(12));
                cd.setDate(cursor.getString(13));
                cd.setLatitude(cursor.getString(14));
                cd.setLongitude(cursor.getString(15));
                cd.setSchoolImage(cursor.getBlob(16));
                cd.setBoolSuccess(cursor.getString(17));
                cd.setSchoolId(cursor.getString(18));
                cd.setIsDeleted(cursor.getString(19));
                cd.setBucketType(cursor.getString(20));
                cd.setProgramName(cursor.getString(21));
                cd.setDonorName(cursor.getString(22));
                cd.setSubjectType(cursor.getString(23));

                contactList.add(cd);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Contact list : " + contactList.size());
        return contactList;
    }

    // Get all schools not marked as deleted
    public List<SchoolData> getAllSchoolsWithDeleteStatusSetToZero() {
        List<SchoolData> contactList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Same filter as isSchoolAvailable: any non-NULL isdeleted, even "0", excludes the school.
        String SearchQuery = " SELECT  * FROM schools WHERE isdeleted IS NULL";
        Cursor cursor = db.rawQuery(SearchQuery, null);

        if (cursor.moveToFirst()) {
            do {
                SchoolData cd = new SchoolData();

                cd.setID(Integer.parseInt(cursor.getString(0)));
                cd.setSchoolCode(cursor.getString(1));
                cd.setSchoolName(cursor.getString(2));
                cd.setDistrict(cursor.getString(3));
                cd.setBlock(cursor.getString(4));
                cd.setWorkType(cursor.getString(5));
                cd.setProgramType(cursor.getString(6));
                cd.setTarget(cursor.getString(7));
                cd.setCheckBox1(cursor.getString(8));
                cd.setCheckBox2(cursor.getString(9));
                cd.setCheckBox3(cursor.getString(10));
                cd.setCheckBox4(cursor.getString(11));
                cd.setEnrolment(cursor.getString(12));
                cd.setDate(cursor.getString(13));
                cd.setLatitude(cursor.getString(14));
                cd.setLongitude(cursor.getString(15));
                cd.setSchoolImage(cursor.getBlob(16));
                cd.setBoolSuccess(cursor.getString(17));
                cd.setSchoolId(cursor.getString(18));
                cd.setIsDeleted(cursor.getString(19));
                cd.setBucketType(cursor.getString(20));
                cd.setProgramName(cursor.getString(21));
                cd.setDonorName(cursor.getString(22));
                cd.setSubjectType(cursor.getString(23));
                contactList.add(cd);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Contact list : " + contactList.size());
        return contactList;
    }


    // Unit table
    // Get all active units of the given program
    public List<UnitData> getAllUnits(String program_id) {

        List<UnitData> contactList = new ArrayList<UnitData>();
        String SearchQuery = " SELECT  * FROM unit WHERE program_id=? AND active = 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SearchQuery, new String[]{String.valueOf(program_id)});

        if (cursor.moveToFirst()) {
            do {
                UnitData cd = new UnitData();
                // Integer.parseInt throws NumberFormatException if id, unit_id, program_id, sync
                // or active is NULL or not numeric.
                cd.setLocalID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                cd.setUnitID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("unit_id"))));
                cd.setUnitCode(cursor.getString(cursor.getColumnIndex("unit_code")));
                cd.setUnitName(cursor.getString(cursor.getColumnIndex("unit_name")));
                cd.setProgramID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("program_id"))));
                cd.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
                cd.setBlockName(cursor.getString(cursor.getColumnIndex("block_name")));
                cd.setCombinationID(cursor.getString(cursor.getColumnIndex("combination_id")));
                cd.setProgramCombinationIDs(cursor.getString(cursor.getColumnIndex("program_combinations_ids")));
                cd.setVillageId(cursor.getString(cursor.getColumnIndex("village_id")));
                cd.setSync(Integer.parseInt(cursor.getString(cursor.getColumnIndex("sync"))));
                cd.setActive(Integer.parseInt(cursor.getString(cursor.getColumnIndex("active"))));
                // s_loaded, combination, programme combinations and village are read here but not
                // in getUnitsForSync.
                cd.setsLoaded(cursor.getString(cursor.getColumnIndex("s_loaded")));

                contactList.add(cd);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return contactList;
    }

    // Return all units with sync = false
    public ArrayList<UnitData> getUnitsForSync() {
        ArrayList<UnitData> contactList = new ArrayList<>();
        // All unsynced units are included whatever their active value, so deactivations are sent
        // along with additions.
        String SearchQuery = " SELECT  * FROM unit WHERE sync = 0";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SearchQuery, null);

        if (cursor.moveToFirst()) {
            do {
                UnitData cd = new UnitData();
                cd.setLocalID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                cd.setUnitID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("unit_id"))));
                cd.setUnitCode(cursor.getString(cursor.getColumnIndex("unit_code")));
                cd.setUnitName(cursor.getString(cursor.getColumnIndex("unit_name")));

                cd.setProgramID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("program_id"))));
                cd.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
                cd.setBlockName(cursor.getString(cursor.getColumnIndex("block_name")));

                cd.setSync(Integer.parseInt(cursor.getString(cursor.getColumnIndex("sync"))));
                cd.setActive(Integer.parseInt(cursor.getString(cursor.getColumnIndex("active"))));

                contactList.add(cd);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return contactList;
    }
/**
 *
 * Creates a local SQLite database that stores the school details, camp days details
 * and chatroom details.
 *
 */

    /**
     *
     * @param program Gives all school whose isdeleted value is set to NULL.
     *                WARNING : This method does not return those schools whose isdeleted value is set to 0.
     *                Refer this method only IF YOU WANT TO MAKE SURE THAT NO SCHOOL IS BEING DELETED FROM THE DATABASE.
     *
     * @return schoolDBArrayList
     */
    public List<SchoolData> getAllSchoolsWithDeleteStatusSetToZero(String program) {

        List<SchoolData> schoolDBArrayList = new ArrayList<SchoolData>();
        // IS NULL matches only rows that were never flagged. Rows whose isdeleted holds '0' are
        // excluded just like rows holding '1'.
        String selectQuery = "SELECT  * FROM schools WHERE programname = ? AND isdeleted IS NULL";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null program into the text "null", so the bound argument is never
        // null and such a call matches only rows whose programname is that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(program)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SchoolData school = new SchoolData();
                // Columns are read by position from SELECT *, so these indexes follow the column
                // order of the schools table. Adding or reordering a column shifts every setter.
                // The id is read as text and parsed, so a non-numeric value throws
                // NumberFormatException.
                school.setID(Integer.parseInt(cursor.getString(0)));
                school.setSchoolCode(cursor.getString(1));
                school.setSchoolName(cursor.getString(2));
                school.setDistrict(cursor.getString(3));
                school.setBlock(cursor.getString(4));
                school.setWorkType(cursor.getString(5));
                school.setProgramType(cursor.getString(6));
                school.setTarget(cursor.getString(7));
                school.setCheckBox1(cursor.getString(8));
                school.setCheckBox2(cursor.getString(9));
                school.setCheckBox3(cursor.getString(10));
                school.setCheckBox4(cursor.getString(11));
                school.setEnrolment(cursor.getString(12));
                school.setDate(cursor.getString(13));
                school.setLatitude(cursor.getString(14));
                school.setLongitude(cursor.getString(15));
                school.setSchoolImage(cursor.getBlob(16));
                school.setBoolSuccess(cursor.getString(17));
                school.setSchoolId(cursor.getString(18));
                school.setIsDeleted(cursor.getString(19));
                school.setBucketType(cursor.getString(20));
                school.setProgramName(cursor.getString(21));
                school.setDonorName(cursor.getString(22));
                school.setSubjectType((cursor.getString(23)));
                schoolDBArrayList.add(school);
            } while (cursor.moveToNext());
        }

        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Contact list : " + schoolDBArrayList.size());
        return schoolDBArrayList;
    }

    /**
     *
     * @return Gives All Schools whose isdeleted value is set to 1.
     *         i.e. whose is_deleted status will be 1
     *         These School details need to be deleted from the database.
     *
     */
    public List<SchoolData> getAllSchoolsWithDeleteStatusSetToOne() {
        // Not filtered by programname, unlike getAllSchoolsWithDeleteStatusSetToZero: flagged
        // schools of every program are returned.
        List<SchoolData> schoolDBArrayList = new ArrayList<SchoolData>();

        // Select All Query
        String selectQuery = "SELECT  * FROM schools WHERE isdeleted = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SchoolData school = new SchoolData();
                // Same positional mapping as getAllSchoolsWithDeleteStatusSetToZero. Both must
                // change together whenever the schools table changes.
                school.setID(Integer.parseInt(cursor.getString(0)));
                school.setSchoolCode(cursor.getString(1));
                school.setSchoolName(cursor.getString(2));
                school.setDistrict(cursor.getString(3));
                school.setBlock(cursor.getString(4));
                school.setWorkType(cursor.getString(5));
                school.setProgramType(cursor.getString(6));
                school.setTarget(cursor.getString(7));
                school.setCheckBox1(cursor.getString(8));
                school.setCheckBox2(cursor.getString(9));
                school.setCheckBox3(cursor.getString(10));
                school.setCheckBox4(cursor.getString(11));
                school.setEnrolment(cursor.getString(12));
                school.setDate(cursor.getString(13));
                school.setLatitude(cursor.getString(14));
                school.setLongitude(cursor.getString(15));
                school.setSchoolImage(cursor.getBlob(16));
                school.setBoolSuccess(cursor.getString(17));
                school.setSchoolId(cursor.getString(18));
                school.setIsDeleted(cursor.getString(19));
                school.setBucketType(cursor.getString(20));
                school.setProgramName(cursor.getString(21));
                school.setDonorName(cursor.getString(22));
                school.setSubjectType((cursor.getString(23)));
                schoolDBArrayList.add(school);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Contact list : " + schoolDBArrayList.size());
        return schoolDBArrayList;

    }

    /**
     * Returns All those Camp Days whose isDeleted value is set to 1.
     * These Camp days need to be deleted from the database.
     *
     * @param schooldID : ID of the school whose camp days should be fetched
     * @return List of DayDB whose deleteStatus flag is set to 1.
     */
    public List<DayData> getAllDaysWithDeleteStatusSetToOne(String schooldID) {
        List<DayData> dayDBArrayList = new ArrayList<DayData>();
        String selectQuery = "SELECT  * FROM campdays WHERE isDayDeleted = '1' AND schoolPrimaryKey = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schooldID)});

        if (cursor.moveToFirst()) {
            do {
                DayData days = new DayData();

                // Indexes follow the campdays column order because the query is SELECT *. The same
                // mapping is repeated in the other day queries of this class and must be kept
                // identical in all of them.
                days.setID(Integer.parseInt(cursor.getString(0)));
                days.setCampDay(cursor.getString(1));
                days.setDate(cursor.getString(2));
                days.setChildrensNo(cursor.getString(3));
                days.setSchoolCode(cursor.getString(4));
                // schoolPrimaryKey is the only day column read as a number. The others stay
                // strings even where they hold counts, such as childrenNo and volunteerNo.
                days.setSchoolPrimaryKey(cursor.getLong(5));
                days.setSyncStatus(cursor.getString(6));
                days.setSchoolId(cursor.getString(7));
                days.setDayIsDeleted(cursor.getString(8));
                days.setVolunteersNo(cursor.getString(9));
                Log.i("DatabaseHandler", "Fetching DayData : " + days.toString());
                dayDBArrayList.add(days);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Day list : " + dayDBArrayList.size());
        return dayDBArrayList;
    }

    /**
     * Same as getAllDaysWithDeleteStatusSetToOne(String), but filters on the schoolid column
     * rather than schoolPrimaryKey.
     */
    public List<DayData> getAllDaysWithDeleteStatusSetToOneUsingSchoolid(String school_id) {
        List<DayData> dayDBArrayList = new ArrayList<DayData>();
        String selectQuery = "SELECT  * FROM campdays WHERE isDayDeleted = '1' AND schoolid = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(school_id)});

        if (cursor.moveToFirst()) {
            do {
                DayData days = new DayData();

                days.setID(Integer.parseInt(cursor.getString(0)));
                days.setCampDay(cursor.getString(1));
                days.setDate(cursor.getString(2));
                days.setChildrensNo(cursor.getString(3));
                days.setSchoolCode(cursor.getString(4));
                days.setSchoolPrimaryKey(cursor.getLong(5));
                days.setSyncStatus(cursor.getString(6));
                days.setSchoolId(cursor.getString(7));
                days.setDayIsDeleted(cursor.getString(8));
                days.setVolunteersNo(cursor.getString(9));
                Log.i("DatabaseHandler", "Fetching DayData : " + days.toString());
                dayDBArrayList.add(days);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Day list : " + dayDBArrayList.size());
        return dayDBArrayList;
    }

    /**
     * Returns All those Camp Days whose isDeleted value is set to 1. These Camp
     * days need to be deleted from the database.
     *
     * @return List of DayDB whose deleteStatus flag is set to 1.
     */
    public List<DayData> getAllDaysWithDeleteStatusSetToOne() {
        // Not filtered by school: returns the flagged days of every school.
        List<DayData> dayDBArrayList = new ArrayList<DayData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM campdays WHERE isDayDeleted = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData days = new DayData();

                days.setID(Integer.parseInt(cursor.getString(0)));
                days.setCampDay(cursor.getString(1));
                days.setDate(cursor.getString(2));
                days.setChildrensNo(cursor.getString(3));
                days.setSchoolCode(cursor.getString(4));
                days.setSchoolPrimaryKey(cursor.getLong(5));
                days.setSyncStatus(cursor.getString(6));
                days.setSchoolId(cursor.getString(7));
                days.setDayIsDeleted(cursor.getString(8));
                days.setVolunteersNo(cursor.getString(9));
                Log.i("DatabaseHandler", "Fetching DayData : " + days.toString());
                dayDBArrayList.add(days);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Day list : " + dayDBArrayList.size());
        return dayDBArrayList;

    }

    /**
     * Deletes a School from the database
     *
     * @param school : Contact containing the school details to be deleted
     * @return Number of rows affected
     */
    public int deleteSchool(SchoolData school) {
        Log.d("DatabaseHandler", "School Data Before Deleting : " + school.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the schools row with this local id is removed. campdays and chatroom rows that
        // refer to the school are not touched here.
        int deleteColumns = db.delete("schools", "id = ?",
                new String[]{String.valueOf(school.getID())});
        db.close();
        return deleteColumns;
    }

    /**
     * Deletes a Camp Day from the database
     *
     * @param day : Contact containing the camp day details to be deleted
     * @return Number of rows affected
     */
    public int deleteDay(DayData day) {
        Log.d("DatabaseHandler", "School Data Before Deleting : " + day.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting Row
        int deleteColumns = db.delete("campdays", "id = ?",
                new String[]{String.valueOf(day.getID())});
        db.close();
        return deleteColumns;
    }

    /*******************************
     * CHAT ROOM TABLE QUERY
     *******************************/
    public long addChatRoom(ChatRoomData data) {
        long rowid;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The value stored here can be overwritten afterwards by updateChatRoomID.
        values.put("server_chat_room_id", data.getChatroomserverid());
        values.put("schoolid", data.getSchoolid());
        values.put("userid", data.getUserid());
        values.put("createdat", data.getCreateAt());

        // insert reports failure by returning -1 rather than throwing.
        rowid = db.insert("chatroom", null, values);
        db.close();

        return rowid;
    }

    /*******************************
     * CHAT MESSAGE TABLE QUERY
     *******************************/

    public long addMessage(ChatMessageData data) {
        long rowid;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("chatroomid", data.getChatroomid());
        values.put("messagestring", data.getMessageString());
        values.put("userid", data.getUserID());
        values.put("createdat", data.getCreatedAT());
        values.put("sync", data.getIsSync());
        values.put("campday", data.getCampDay());
        values.put("is_read", data.getIsRead());

        // insertOrThrow makes a failed insert raise an exception, which is mapped to 0. Callers
        // must treat 0 as failure here, unlike addChatRoom and addCampDay, which report failure as
        // -1.
        try {
            rowid = db.insertOrThrow("chatmessage", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            rowid = 0;
        }

        db.close();
        return rowid;
    }

    /**
     * Returns 0 when no room carries this server id. With several matching rooms the first row
     * returned wins.
     */
    public long getLocalChatRoomIdFromServerID(String chatRoomId) {
        long chatroom_id = 0;
        String selectQuery = "SELECT   chatroomid  FROM chatroom WHERE server_chat_room_id = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(chatRoomId)});

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            chatroom_id = cursor.getLong(0);

        }

        cursor.close();
        db.close();

        return chatroom_id;
    }

    /**
     * Returns 0 when the school has no chat room. With several rooms the first row returned is
     * used.
     */
    public long getlocalChatRoomIDFromDetails(String schoolid) {
        String selectQuery = "SELECT  chatroomid FROM chatroom WHERE schoolid = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});

        cursor.moveToFirst();
        int chatroomid = 0;
        if (cursor.getCount() > 0) {
            chatroomid = cursor.getInt(0);
        } else {
            cursor.close();
            db.close();
            return 0;
        }

        cursor.close();
        db.close();

        return chatroomid;
    }


    public long getServerChatRoomIDFromDetails(String chatRoomID) {
        String selectQuery = "SELECT  server_chat_room_id FROM chatroom WHERE chatroomid = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(chatRoomID)});

        cursor.moveToFirst();
        int serverChatRoomId = cursor.getInt(0);
        if (serverChatRoomId > 0) {
            cursor.close();
            db.close();
            return 0;
        }

        cursor.close();
        db.close();

        return serverChatRoomId;
    }

    public int getUnreadMessage(String schoolID) {
        String selectQuery;
        String[] selectionArgs;
        // An empty schoolID counts unread messages across all chat rooms. A null schoolID throws
        // NullPointerException at equals.
        if (schoolID.equals("")) {
            // is_read != 1 also skips rows whose is_read is NULL, since that comparison is not
            // true in SQL. COUNT(*) always returns one row, so the getCount check below always
            // passes.
            selectQuery = "SELECT  COUNT(*) FROM chatmessage tcm,chatroom tcr  WHERE  tcr.chatroomid = tcm.chatroomid AND " + "is_read != 1";
            selectionArgs = null;
        } else {
            selectQuery = "SELECT  COUNT(*) FROM chatmessage tcm,chatroom tcr  WHERE  tcr.chatroomid = tcm.chatroomid AND schoolid = ? AND is_read != 1";
            selectionArgs = new String[]{schoolID};
        }

        SQLiteDatabase dbase = this.getWritableDatabase();
        Cursor cursor = dbase.rawQuery(selectQuery, selectionArgs);
        cursor.moveToFirst();
        int count = 0;
        if (cursor.getCount() > 0) {
            count = cursor.getInt(0);
        }

        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);
        cursor.close();
        dbase.close();

        return count;
    }

    /**
     * The argument is used as a chatroomid. Every message of that room, whoever wrote it, is set
     * to is_read 1, which drops them from getUnreadMessage.
     */
    public void updateReadMessages(String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("is_read", 1);
        int rowAffected = db.update("chatmessage", cv, "chatroomid = ?", new String[]{String.valueOf(url)});
        Log.i("DatabaseHandler", "Rows Affected while updating chat read status : " + rowAffected);
        db.close();
    }

    /**
     * Fetches the data that needs to be synced.
     */
    public ArrayList<SyncChatData> getChatDataToSync() {
        ArrayList<SyncChatData> schoolDataToSync = new ArrayList<SyncChatData>();
        SQLiteDatabase database = this.getWritableDatabase();
        String selectQuery;
        Cursor cursor;
        try {
            // GROUP BY tcr.chatroomid gives one row per chat room that has at least one message
            // whose sync is not '1'. Within each group campday comes from an arbitrary message,
            // and it is not read below.
            selectQuery = "SELECT  tcr.chatroomid ,server_chat_room_id ,tcr.userid ,schoolid ,campday FROM chatroom tcr,  chatmessage tcm  WHERE  tcr.chatroomid =  tcm.chatroomid AND sync != '1' GROUP BY tcr.chatroomid";
            cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    SyncChatData data = new SyncChatData();
                    data.setApp_local_id(cursor.getString(0));
                    data.setChat_room_id(cursor.getString(1));
                    data.setUser_id(cursor.getString(2));
                    data.setSchool_id(cursor.getString(3));
                    // Only messages written by the room's own userid are collected, so unsynced
                    // messages from other users in the same room are not part of this room's sync
                    // entry.
                    ArrayList<chatMessageModelToSend> message = getAllMessageFromChatRoom((cursor.getString(0)), (cursor.getString(2)));
                    data.setMessage(message);
                    schoolDataToSync.add(data);

                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return schoolDataToSync;
    }

    /**
     * Returns only this room's unsynced messages written by user_id. Without ORDER BY, their order
     * is whatever SQLite returns.
     */
    public ArrayList<chatMessageModelToSend> getAllMessageFromChatRoom(String chatRoomid, String user_id) {
        ArrayList<chatMessageModelToSend> chatMessageData = new ArrayList<>();

        String selectQuery = "SELECT  messagestring,createdat,messageid,campday FROM chatmessage WHERE  chatroomid = ?  AND userid = ? AND sync != 1 ";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(chatRoomid), String.valueOf(user_id)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                chatMessageModelToSend chat = new chatMessageModelToSend();
                chat.setMessage(cursor.getString(0));
                chat.setCreatedAt((cursor.getString(1)));
                chat.setMessageid(cursor.getString(2));
                chat.setCampDay(cursor.getString(3));
                chatMessageData.add(chat);
            } while (cursor.moveToNext());

        }
        Log.e("check all Messages", chatMessageData.toString());

        cursor.close();
        database.close();

        return chatMessageData;
    }


    /**
     * Get All Chat Messages of a school from the Database
     */

    public ArrayList<ChatMessageData> getAllChatMessages(String schoolid) {
        Log.i("DatabaseHandler", "Inside getAllCampDays : " + schoolid);

        ArrayList<ChatMessageData> ChatMessageDBList = new ArrayList<ChatMessageData>();
        // schoolid is stored on chatroom, not on chatmessage, so messages are reached through the
        // join. There is no ORDER BY, so message order is whatever SQLite returns.
        String selectQuery = "SELECT  campday , messagestring, tcm.createdat, tcm.userid FROM chatroom tcr,  chatmessage tcm  WHERE  tcr.chatroomid = tcm.chatroomid AND schoolid = ?";

        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : "
                + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ChatMessageData chat = new ChatMessageData();
                // campday and userid are read as integers here, while getAllMessageFromChatRoom
                // reads campday as a string.
                chat.setCampDay(cursor.getInt(0));
                chat.setMessageString(cursor.getString(1));
                chat.setCreatedAT(cursor.getString(2));
                chat.setUserID(cursor.getInt(3));

                Log.i("DatabaseHandler", "Fetching DayData : " + chat.toString());
                ChatMessageDBList.add(chat);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();

        return ChatMessageDBList;
    }

    /**
     * Stores the server id on the local room so getLocalChatRoomIdFromServerID can map it back.
     * When no row has this chatroomid nothing changes, and the 0 is only logged.
     */
    public void updateChatRoomID(int chatRoomId, int serverChatRoomId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("server_chat_room_id", serverChatRoomId);
        int rowAffected = db.update("chatroom", cv, "chatroomid = ?", new String[]{String.valueOf(chatRoomId)});
        Log.i("DatabaseHandler", "Rows Affected while updating test delete status : " + rowAffected);
        db.close();
    }

    /**
     * Setting sync to 1 removes the message from getChatDataToSync and getAllMessageFromChatRoom,
     * since both select only rows whose sync is not 1.
     */
    public void updateMessageID(int messageid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sync", 1);
        int rowAffected = db.update("chatmessage", cv, "messageid = ?", new String[]{String.valueOf(messageid)});
        Log.i("DatabaseHandler", "Rows Affected while updating test delete status : " + rowAffected);
        db.close();
    }

    /**
     * CAMP DAYS TABLE QUERY
     */

    /**
     * Add Camp Days values to the Database
     *
     * @param dayDB : Camp day value that would be added to the Database
     * @return : Row ID of the inserted row, or -1 on error
     */
    public long addCampDay(DayData dayDB) {
        long rowid;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("campday", dayDB.getCampDay());
        values.put("date", dayDB.getDate());
        values.put("childrenNo", dayDB.getChildrensNo());
        values.put("schoolcode1", dayDB.getSchoolCode());
        values.put("schoolPrimaryKey", dayDB.getSchoolPrimaryKey());
        values.put("syncStatus", dayDB.getSyncStatus());
        values.put("schoolid", dayDB.getSchoolId());
        values.put("isDayDeleted", dayDB.getDayIsDeleted());
        values.put("volunteerNo", dayDB.getVolunteersNo());
        rowid = db.insert("campdays", null, values);
        db.close();
        Log.i("DatabaseHandler", "New Camp Days Affected in DatabaseHandler : " + rowid);
        return rowid;

    }

    public String getLatestCampDay(String schoolid) {
        // ORDER BY id DESC picks the most recently inserted day, not the highest campday value.
        // "0" is returned when the school has no camp days.
        String selectQuery = "SELECT  campday  FROM campdays WHERE schoolid = ? ORDER BY id DESC LIMIT 1";
        String campdayCount = "0";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : "
                + selectQuery);

        if (cursor.moveToFirst()) {
            campdayCount = cursor.getString(0);
        }

        cursor.close();
        db.close();

        return campdayCount;
    }


    /**
     * Get All Camp Days values from the Database
     */

    public List<DayData> getAllCampDays(String schoolid) {
        Log.i("DatabaseHandler", "Inside getAllCampDays : " + schoolid);

        List<DayData> dayDBArrayList = new ArrayList<DayData>();
        // The argument is matched against schoolPrimaryKey. Days flagged as deleted are included,
        // so callers that need only active days must filter on isDayDeleted themselves.
        String selectQuery = "SELECT  * FROM campdays WHERE schoolPrimaryKey = ? ORDER BY campday";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : "
                + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData days = new DayData();

                days.setID(Integer.parseInt(cursor.getString(0)));
                days.setCampDay(cursor.getString(1));
                days.setDate(cursor.getString(2));
                days.setChildrensNo(cursor.getString(3));
                days.setSchoolCode(cursor.getString(4));
                days.setSchoolPrimaryKey(cursor.getLong(5));
                days.setSyncStatus(cursor.getString(6));
                days.setSchoolId(cursor.getString(7));
                days.setDayIsDeleted(cursor.getString(8));
                days.setVolunteersNo(cursor.getString(9));

                Log.i("DatabaseHandler", "Fetching DayData : " + days.toString());
                dayDBArrayList.add(days);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return dayDBArrayList;
    }

    /**
     * Same as getAllCampDays, but the argument is matched against the schoolid column instead of
     * schoolPrimaryKey. Deleted days are included here as well.
     */
    public List<DayData> getAllCampDaysUsingSchoolid(String schoolid) {
        Log.i("DatabaseHandler", "Inside getAllCampDays : " + schoolid);

        List<DayData> dayDBArrayList = new ArrayList<DayData>();
        String selectQuery = "SELECT  * FROM campdays WHERE schoolid = ? ORDER BY campday";

        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : "
                + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData days = new DayData();

                days.setID(Integer.parseInt(cursor.getString(0)));
                days.setCampDay(cursor.getString(1));
                days.setDate(cursor.getString(2));
                days.setChildrensNo(cursor.getString(3));
                days.setSchoolCode(cursor.getString(4));
                days.setSchoolPrimaryKey(cursor.getLong(5));
                days.setSyncStatus(cursor.getString(6));
                days.setSchoolId(cursor.getString(7));
                days.setDayIsDeleted(cursor.getString(8));
                days.setVolunteersNo(cursor.getString(9));

                Log.i("DatabaseHandler", "Fetching DayData : " + days.toString());
                dayDBArrayList.add(days);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();

        return dayDBArrayList;
    }

    /**
     * @param primaryKey : Primary key of the school whose camp days are fetched
     * @return number of camp days that is underway for the input school
     */
    public int getCampDaysCountFromPrimaryKey(String primaryKey) {
        Log.d("DatabaseHandler", "Inside getCampDaysCountFromSchoolCode : " + primaryKey);
        // Rows whose isDayDeleted is NULL are not counted either, because NULL != '1' is not true
        // in SQL. COUNT(*) always returns exactly one row, so a school with no days yields 0
        // without an emptiness check.
        String countQuery = "SELECT  COUNT(*) FROM campdays WHERE schoolPrimaryKey = ? AND isDayDeleted != '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(primaryKey)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);
        cursor.close();
        db.close();
        return count;
    }
// Query, insert and update helpers for the camp day and testing tables,
// which read rows into DayData and TestingData objects or write them back to the database.

    // Get the latest non-deleted test type for a school primary key
    public String getCurrentTestingFromPrimaryKey(String schoolPrimaryKey) {

        Log.d("DatabaseHandler", "Inside getCurrentTestingFromPrimaryKey : " + schoolPrimaryKey);
        // The != '1' test also drops rows whose istestdeleted is NULL, since a comparison with
        // NULL is never true in SQL; only the row with the highest testingid among the rest is
        // returned.
        String countQuery = "SELECT testtype FROM testing WHERE schoolprimarykey = ? AND istestdeleted != '1' ORDER BY testingid DESC LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null String gives the text "null", so a null key matches no row and
        // the method returns "N/A".
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolPrimaryKey)});

        // Returned unchanged when the school has no test that passes the filter, so callers get
        // "N/A" rather than null for that case.
        String currentTesting = "N/A";

        if (cursor.moveToFirst()) {
            currentTesting = cursor.getString(0);
        }

        Log.d("DatabaseHandler", "currentTesting  : " + currentTesting);
        cursor.close();
        // Every method here closes the database before returning, so no connection stays open
        // between calls.
        db.close();

        return currentTesting;
    }


    //Get number of camp days for School ID
    public int getCampDaysCountFromSchoolId(String schoolPrimaryKey) {

        Log.d("DatabaseHandler", "Inside getCampDaysCountFromSchoolCode : " + schoolPrimaryKey);
        // The != '1' test also leaves out days whose isDayDeleted is NULL.
        String countQuery = "SELECT  COUNT(*) FROM campdays WHERE schoolid = ? AND isDayDeleted != '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolPrimaryKey)});
        // COUNT(*) always yields exactly one row, so moveToFirst always lands on it and a school
        // with no matching days gives 0.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);
        cursor.close();
        db.close();

        return count;
    }

    // get days upload from school code
    public int getDaysToUploadFromSchoolCode(String schoolPrimaryKey) {
        // Stricter than the other counts: only days flagged exactly '0' as not deleted and '0' as
        // not synced are counted, so NULL flags are left out.
        String countQuery = "SELECT  COUNT(*) FROM campdays WHERE schoolPrimaryKey = ? AND isDayDeleted = '0' AND syncStatus = '0' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolPrimaryKey)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    //  Get count campday from server
    public int getCampDaysNeededToSyncFromServer(String schoolPrimaryKey) {
        // Matches on schoolPrimaryKey and, unlike getDaysToUploadFromSchoolCode, counts deleted
        // days too.
        String countQuery = "SELECT  COUNT(*) FROM campdays WHERE syncStatus = '0' AND schoolPrimaryKey = ?";



            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolPrimaryKey)});
            cursor.moveToFirst();
            int count = cursor.getInt(0);

            Log.d("DatabaseHandler", "TOTAL Days  : " + count);
            cursor.close();
            db.close();

            return count;
    }


    // get count campday from server from school id
    public int getCampDaysNeededToSyncFromServerUsingSchoolid(String schoolPrimaryKey) {
        // Same count as getCampDaysNeededToSyncFromServer but keyed on schoolid instead of
        // schoolPrimaryKey; deleted days are counted too.
        String countQuery = "SELECT  COUNT(*) FROM campdays WHERE syncStatus = '0' AND schoolid = ?";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolPrimaryKey)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);

        Log.d("DatabaseHandler", "TOTAL Days  : " + count);
        cursor.close();
        db.close();

        return count;
    }


    // Return all Camp Days of a particular School
    public List<DayData> getAllCampDaysFromPrimaryKey(long schoolPrimaryKey) {
        List<DayData> dayList = new ArrayList<DayData>();
        // No delete filter: days with isDayDeleted set are returned along with the rest.
        String selectQuery = "SELECT  * FROM campdays WHERE schoolPrimaryKey = ?";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolPrimaryKey)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount());

        // On an empty result the loop below runs zero times and an empty list is returned.
        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {

            DayData dd = new DayData();
            // Fields are read by position from SELECT *: 0 is the row id and 9 the volunteer
            // count, so the campdays column order must not change.
            dd.setID(Integer.parseInt(cursor.getString(0)));

            dd.setCampDay(cursor.getString(1));
            dd.setDate(cursor.getString(2));
            dd.setChildrensNo(cursor.getString(3));
            dd.setSchoolCode(cursor.getString(4));
            dd.setSchoolPrimaryKey(cursor.getLong(5));
            dd.setSyncStatus(cursor.getString(6));
            dd.setSchoolId(cursor.getString(7));
            dd.setDayIsDeleted(cursor.getString(8));
            dd.setVolunteersNo(cursor.getString(9));
            Log.i("DatabaseHandler", "Fetching DayData for Primary key : " + dd.toString());
            // Adding day to list
            dayList.add(dd);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return dayList;
    }


    // Return all camp days that are not yet synced
    public List<DayData> getAllCampDaysSync() {
        List<DayData> dayList = new ArrayList<DayData>();
        // Covers every school and keeps deleted days, so soft-deleted rows are returned here as
        // well.
        String selectQuery = "SELECT  * FROM campdays WHERE syncStatus = '0' ";



        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The loop runs getCount times after moveToFirst, so an empty result gives an empty list.
        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {

            DayData dd = new DayData();
            dd.setID(Integer.parseInt(cursor.getString(0)));

            dd.setCampDay(cursor.getString(1));
            dd.setDate(cursor.getString(2));
            dd.setChildrensNo(cursor.getString(3));
            dd.setSchoolCode(cursor.getString(4));
            dd.setSchoolPrimaryKey(cursor.getLong(5));
            dd.setSyncStatus(cursor.getString(6));
            dd.setSchoolId(cursor.getString(7));
            dd.setDayIsDeleted(cursor.getString(8));
            dd.setVolunteersNo(cursor.getString(9));
            Log.i("DatabaseHandler", "Fetching DayData for Primary key : " + dd.toString());
            // Adding day to list
            dayList.add(dd);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return dayList;
    }



    // get camp day from school id
    public List<DayData> getAllCampDaysFromUsingSchoolid(String schoolid) {
        List<DayData> dayList = new ArrayList<DayData>();
        // Same mapping as getAllCampDaysFromPrimaryKey, keyed on schoolid and with no delete
        // filter.
        String selectQuery = "SELECT  * FROM campdays WHERE schoolid = ?";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount());

        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {

            DayData dd = new DayData();
            dd.setID(Integer.parseInt(cursor.getString(0)));

            dd.setCampDay(cursor.getString(1));
            dd.setDate(cursor.getString(2));
            dd.setChildrensNo(cursor.getString(3));
            dd.setSchoolCode(cursor.getString(4));
            dd.setSchoolPrimaryKey(cursor.getLong(5));
            dd.setSyncStatus(cursor.getString(6));
            dd.setSchoolId(cursor.getString(7));
            dd.setDayIsDeleted(cursor.getString(8));
            dd.setVolunteersNo(cursor.getString(9));
            Log.i("DatabaseHandler", "Fetching DayData for Primary key : " + dd.toString());
            // Adding day to list
            dayList.add(dd);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return dayList;
    }


    // Deleting single camp day
    public void deleteCampDay(DayData day) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the row outright, unlike the isDayDeleted flag that the count queries filter on;
        // the match uses only the day's ID.
        db.delete("campdays", "id = ?",
                new String[]{String.valueOf(day.getID())});
        db.close();
    }


    // Add New School Testing
    public long addTesting(TestingData testingData) {
        // The database is opened here and closed before return, so each call opens a fresh
        // connection.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("programid", testingData.getProgramId()); // Program id
        values.put("programname", testingData.getProgramName()); // Program name
        values.put("schoolid", testingData.getSchoolId()); // School id
        values.put("schoolcode", testingData.getSchoolCode()); // School Code
        values.put("schoolprimarykey", testingData.getSchoolPrimaryKey()); // School Primary Key
        values.put("ownerid", testingData.getOwnerId()); // Owner id
        values.put("testtype", testingData.getTestType()); // Test Type
        values.put("testdate", testingData.getTestDate()); // Date
        values.put("totalstudent", testingData.getTotalStudents()); // Total Students
        values.put("langbeginner", testingData.getLangBeginner()); // LANGUAGE BEGINNER
        values.put("langletter", testingData.getLangLetter()); // Language Letter
        values.put("langword", testingData.getLangWord()); // Language Word
        values.put("langwordwithoutmatra", testingData.getLangWordWithoutMatra()); // Language Word Without Matra
        values.put("langwordwithmatra", testingData.getLangWordWithMatra()); // Language Word With Matra
        values.put("langpara", testingData.getLangPara()); // Language Paragraph
        values.put("langstory", testingData.getLangStory()); //Language Story
        values.put("sentence", testingData.getSentence());

        values.put("mathbeginner", testingData.getMathBeginner());
        values.put("mathone", testingData.getMathOne());
        values.put("mathten", testingData.getMathTen());
        values.put("mathhundred", testingData.getMathHundred());
        values.put("mathaddition", testingData.getMathAddition());
        values.put("mathsubtraction", testingData.getMathSubtraction());
        values.put("mathmultiplication", testingData.getMathMultiplication());
        values.put("mathdivision", testingData.getMathDivision());
        values.put("mathAddWordProblem", testingData.getMathAddWordProblem());//Add Word Problem
        values.put("mathSubWordProblem", testingData.getMathSubWordProblem());//Sub word Problem

        values.put("listeningcomprehension", testingData.getListeningComprehension());
        values.put("readingComprehension", testingData.getReadingComprehension());
        values.put("writingComprehension", testingData.getWritingComprehension());
        values.put("wordmeaning", testingData.getWordMeaning());
        values.put("sentencemeaning", testingData.getSentenceMeaning());
        values.put("storyreading", testingData.getStoryReading());
        values.put("divisionnumericalproblem", testingData.getDivisionNumericalProblem());
        values.put("divisionwordproblem", testingData.getDivisionWordProblem());
        values.put("representingfractions", testingData.getRepresentingFractions());

        values.put("createddate", testingData.getCreatedDate()); //Created Date
        values.put("syncstatus", testingData.getSyncStatus()); //Sync Status
        values.put("istestdeleted", testingData.getIsDeleted()); //Is Deleted

        Log.i("DatabaseHandler", "Adding Testing in DatabaseHandler : " + values.toString());
        // Inserting Row
        long newRowId= db.insert("testing", null, values);


        //newRowId holds the lastly inserted row id

        db.close(); // Closing database connection
        Log.i("DatabaseHandler", "New Testing Affected in DatabaseHandler : " + newRowId);

        return newRowId;
    }

    // Update Existing School's Testing
    public long updateTesting(TestingData testingData) {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.i("DatabaseHandler", "Adding Camp day in DatabaseHandler : " + testingData.toString());
        Log.i("DatabaseHandler", "Adding Camp day in DatabaseHandler : " + testingData.get_id());


        // Unlike addTesting, langwordwithoutmatra and langwordwithmatra are not put here, so an
        // update leaves those two columns holding whatever they held before.
        ContentValues values = new ContentValues();
        values.put("programid", testingData.getProgramId()); // Program id
        values.put("programname", testingData.getProgramName()); // Program name
        values.put("schoolid", testingData.getSchoolId()); // School id
        values.put("schoolcode", testingData.getSchoolCode()); // School Code
        values.put("schoolprimarykey", testingData.getSchoolPrimaryKey()); // School Primary Key
        values.put("ownerid", testingData.getOwnerId()); // Owner id
        values.put("testtype", testingData.getTestType()); // Test Type
        values.put("testdate", testingData.getTestDate()); // Date
        values.put("totalstudent", testingData.getTotalStudents()); // Total Students
        values.put("langbeginner", testingData.getLangBeginner()); // LANGUAGE BEGINNER
        values.put("langletter", testingData.getLangLetter()); // Language Letter
        values.put("langword", testingData.getLangWord()); // Language Word
        values.put("langpara", testingData.getLangPara()); // Language Paragraph
        values.put("langstory", testingData.getLangStory()); //Language Story
        values.put("sentence", testingData.getSentence());

        values.put("mathbeginner", testingData.getMathBeginner());
        values.put("mathone", testingData.getMathOne());
        values.put("mathten", testingData.getMathTen());
        values.put("mathhundred", testingData.getMathHundred());
        values.put("mathaddition", testingData.getMathAddition());
        values.put("mathsubtraction", testingData.getMathSubtraction());
        values.put("mathmultiplication", testingData.getMathMultiplication());
        values.put("mathdivision", testingData.getMathDivision());
        values.put("mathAddWordProblem", testingData.getMathAddWordProblem());//Add Word Problem
        values.put("mathSubWordProblem", testingData.getMathSubWordProblem());//Sub word Problem

        values.put("listeningcomprehension", testingData.getListeningComprehension());
        values.put("readingComprehension", testingData.getReadingComprehension());
        values.put("writingComprehension", testingData.getWritingComprehension());
        values.put("wordmeaning", testingData.getWordMeaning());
        values.put("sentencemeaning", testingData.getSentenceMeaning());
        values.put("storyreading", testingData.getStoryReading());
        values.put("divisionnumericalproblem", testingData.getDivisionNumericalProblem());
        values.put("divisionwordproblem", testingData.getDivisionWordProblem());
        values.put("representingfractions", testingData.getRepresentingFractions());

        values.put("createddate", testingData.getCreatedDate()); //Created Date
        values.put("syncstatus", testingData.getSyncStatus()); //Sync Status
        values.put("istestdeleted", testingData.getIsDeleted()); //Is Deleted

        Log.i("DatabaseHandler", "Adding Testing in DatabaseHandler : " + values.toString());


        // updating  Row
        long updatedRowId= db.update("testing", values, "testingid = ?",
                new String[] { String.valueOf(testingData.get_id()) });

        db.close(); // Closing database connection
        Log.i("DatabaseHandler", "New Testing Affected in DatabaseHandler : " + updatedRowId);

        return updatedRowId;
    }

    /**
     * Counts soft-deleted tests, those with istestdeleted = '1', for one school.
     */
    public int getTestsWithDeleteStatus(String key, String identifier) {
        String countQuery;

        // The match is exact and case sensitive; any other identifier, for example
        // "schoolprimarykey", falls through to the schoolid query.
        if(identifier.equals("schoolPrimaryKey")){

        countQuery = "SELECT  COUNT(*) FROM testing WHERE istestdeleted = '1' AND schoolprimarykey = ?";
        }else{
            countQuery = "SELECT  COUNT(*) FROM testing WHERE istestdeleted = '1' AND schoolid = ?";
        }
        Log.d("DatabaseHandler", "Inside getTestsWithDeleteStatus : " + countQuery);

        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getTestsWithDeleteStatus : " + db );
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(key)});
        Log.d("DatabaseHandler", "Inside getTestsWithDeleteStatus : " + cursor );
        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getTestsWithDeleteStatus : " +countQuery);
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "Inside getTestsWithDeleteStatus : " + count);
        Log.d("DatabaseHandler", "Total Tests  : " + count);
        cursor.close();
        db.close();
        return count;

    }

    // Get get tests count
    public int getTestsNeededToSyncFromServerUsingSchoolId(String key, String identifier) {
        String countQuery;
        // Same switch as getTestsWithDeleteStatus: only the exact text "schoolPrimaryKey" selects
        // the primary key column, anything else means schoolid.
        if(identifier.equals("schoolPrimaryKey")){
                countQuery = "SELECT  COUNT(*) FROM testing WHERE syncstatus = '0' AND schoolprimarykey = ?";
        }else{
            countQuery = "SELECT  COUNT(*) FROM testing WHERE syncstatus = '0' AND schoolid = ?";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(key)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL Tests  : " + count);
        cursor.close();
        db.close();
        return count;
    }

    // Return all Tests of a particular School
    public List<TestingData> getAllTestsUsingSchoolId(String key, String identifier) {
        Log.i("DatabaseHandler", "Inside getAllTest : " + key);
        List<TestingData> testingList = new ArrayList<>();
        String selectQuery;
        // Only the exact text "schoolPrimaryKey" selects the primary key column; every other
        // identifier filters on schoolid.
        if(identifier.equals("schoolPrimaryKey")){

            selectQuery = "SELECT  * FROM testing WHERE schoolprimarykey = ? ORDER BY testingid";
        }else{
            selectQuery = "SELECT  * FROM testing WHERE schoolid = ? ORDER BY testingid";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(key)});


        // On an empty result moveToFirst is false and an empty list is returned.
        if (cursor.moveToFirst()) {

            do {

                TestingData testingData = new TestingData();

                // Columns are read by position from SELECT *, so indexes 0 to 39 must follow the
                // column order of the testing table; adding or moving a column shifts every later
                // index.
                testingData.set_id(Integer.parseInt(cursor.getString(0)));

                testingData.setProgramId(cursor.getString(1));
                testingData.setProgramName(cursor.getString(2));
                testingData.setSchoolId(cursor.getString(3));
                testingData.setSchoolCode(cursor.getString(4));
                testingData.setSchoolPrimaryKey(cursor.getLong(5));
                testingData.setOwnerId(cursor.getString(6));
                testingData.setTestType(cursor.getString(7));
                testingData.setTestDate(cursor.getString(8));
                testingData.setTotalStudents(cursor.getString(9));
                testingData.setLangBeginner(cursor.getString(10));
                testingData.setLangLetter(cursor.getString(11));
                testingData.setLangWord(cursor.getString(12));
                testingData.setLangWordWithoutMatra(cursor.getString(13));
                testingData.setLangWordWithMatra(cursor.getString(14));
                testingData.setLangPara(cursor.getString(15));
                testingData.setLangStory(cursor.getString(16));
                    testingData.setSentence(cursor.getString(17));

                testingData.setMathBeginner(cursor.getString(18));
                testingData.setMathOne(cursor.getString(19));
                testingData.setMathTen(cursor.getString(20));
                testingData.setMathHundred(cursor.getString(21));
                testingData.setMathAddition(cursor.getString(22));
                testingData.setMathSubtraction(cursor.getString(23));
                testingData.setMathMultiplication(cursor.getString(24));
                testingData.setMathDivision(cursor.getString(25));

                testingData.setMathAddWordProblem(cursor.getString(26)); //MATH ADD WORD PROBLEM
                testingData.setMathSubWordProblem(cursor.getString(27)); //MATH SUB WORD PROBLEM


                testingData.setListeningComprehension(cursor.getString(28));
                testingData.setReadingComprehension(cursor.getString(29));
                testingData.setWritingComprehension(cursor.getString(30));
                testingData.setWordMeaning(cursor.getString(31));
                testingData.setSentenceMeaning(cursor.getString(32));
                testingData.setStoryReading(cursor.getString(33));

                testingData.setDivisionNumericalProblem(cursor.getString(34));
                testingData.setDivisionWordProblem(cursor.getString(35));
                testingData.setRepresentingFractions(cursor.getString(36));

                testingData.setCreatedDate(cursor.getString(37));
                // Sync status and the delete flag are read as ints here, while the write methods
                // put whatever the TestingData getters return.
                testingData.setSyncStatus(cursor.getInt(38));
                testingData.setIsDeleted(cursor.getInt(39));

                Log.i("DatabaseHandler", "Fetching TestingData : " + testingData.toString());
             // Adding testing data object to the new list
                testingList.add(testingData);



            } while (cursor.moveToNext());

        }


        cursor.close();
        db.close();
        //List of TestingDats will be returned
        return testingList;
    }

    public String getSubjectType(String key){
        // Reads from the schools table by its id column; key is bound as text like the other
        // lookups.
        String selectQuery = "SELECT subjecttype FROM schools WHERE id = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(key)});
        cursor.moveToFirst();

        String subject = cursor.getString(0);
        cursor.close();
        db.close();
        return subject;

    }

    // get all testing not yet synced
    public List<TestingData> getAllTestsUsingSchoolId() {
        List<TestingData> testingList = new ArrayList<TestingData>();
        // This overload ignores school entirely and returns every unsynced test, deleted ones
        // included, in testingid order.
        String selectQuery = "SELECT  * FROM testing WHERE syncstatus = '0' ORDER BY testingid";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Same column positions as the keyed overload; an empty result gives an empty list.
        if (cursor.moveToFirst()) {

            do {

                TestingData testingData = new TestingData();

                testingData.set_id(Integer.parseInt(cursor.getString(0)));

                testingData.setProgramId(cursor.getString(1));
                testingData.setProgramName(cursor.getString(2));
                testingData.setSchoolId(cursor.getString(3));
                testingData.setSchoolCode(cursor.getString(4));
                testingData.setSchoolPrimaryKey(cursor.getLong(5));
                testingData.setOwnerId(cursor.getString(6));
                testingData.setTestType(cursor.getString(7));
                testingData.setTestDate(cursor.getString(8));
                testingData.setTotalStudents(cursor.getString(9));
                testingData.setLangBeginner(cursor.getString(10));
                testingData.setLangLetter(cursor.getString(11));
                testingData.setLangWord(cursor.getString(12));
                testingData.setLangWordWithoutMatra(cursor.getString(13));
                testingData.setLangWordWithMatra(cursor.getString(14));
                testingData.setLangPara(cursor.getString(15));
                testingData.setLangStory(cursor.getString(16));
                testingData.setSentence(cursor.getString(17));

                testingData.setMathBeginner(cursor.getString(18));
                testingData.setMathOne(cursor.getString(19));
                testingData.setMathTen(cursor.getString(20));
                testingData.setMathHundred(cursor.getString(21));
                testingData.setMathAddition(cursor.getString(22));
                testingData.setMathSubtraction(cursor.getString(23));
                testingData.setMathMultiplication(cursor.getString(24));
                testingData.setMathDivision(cursor.getString(25));

                testingData.setMathAddWordProblem(cursor.getString(26)); //MATH ADD WORD PROBLEM
                testingData.setMathSubWordProblem(cursor.getString(27)); //MATH SUB WORD PROBLEM


                testingData.setListeningComprehension(cursor.getString(28));
                testingData.setReadingComprehension(cursor.getString(29));
                testingData.setWritingComprehension(cursor.getString(30));
                testingData.setWordMeaning(cursor.getString(31));
                testingData.setSentenceMeaning(cursor.getString(32));
                testingData.setStoryReading(cursor.getString(33));

                testingData.setDivisionNumericalProblem(cursor.getString(34));
                testingData.setDivisionWordProblem(cursor.getString(35));
                testingData.setRepresentingFractions(cursor.getString(36));

                testingData.setCreatedDate(cursor.getString(37));
                testingData.setSyncStatus(cursor.getInt(38));
                testingData.setIsDeleted(cursor.getInt(39));

                Log.i("DatabaseHandler", "Fetching TestingData : " + testingData.toString());
                // Adding testing data object to the new list
                testingList.add(testingData);



            } while (cursor.moveToNext());

        }


        cursor.close();
        db.close();
        //List of TestingDats will be returned
        return testingList;
    }

/**
 * Database helper. These methods read, change and remove test records in the testing table
 * and update school ids and sync status in the schools and campdays tables.
 */

    // Getting all tests of a particular school that are not yet synced to the server
    public List<TestingData> getTestsToUploadOnServerUsingSchoolId(String schoolId, String reference) {
        // Returns an empty list, never null, when no row matches. The cursor is closed before the
        // database.
        List<TestingData> testData = new ArrayList<TestingData>();
        // Select All Query
        String selectQuery;
        // reference is compared exactly and case-sensitively. Any other value, including a
        // different spelling, falls back to matching schoolid, and a null reference throws
        // NullPointerException.
        if (reference.equals("schoolPrimaryKey")) {
            // ORDER BY testingid keeps the upload list in id order, so records are handed back in
            // the order their ids were assigned.
            selectQuery = "SELECT  * FROM testing WHERE syncstatus = '0' AND schoolprimarykey = ? ORDER BY testingid";
        } else {
            selectQuery = "SELECT  * FROM testing WHERE syncstatus = '0' AND schoolid = ? ORDER BY testingid";
        }
        // getWritableDatabase is used although this method only reads. It opens, and if needed
        // creates or upgrades, the database in the same way as for a write.
        SQLiteDatabase db = this.getWritableDatabase();
        // schoolId is already a String. String.valueOf turns a null into the text "null", so a
        // null id matches only rows whose key column holds that text instead of throwing.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Fetch DAYS having sync status is null");
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TestingData dayData = new TestingData();
                // Columns are read by position from SELECT *, so indexes 0 to 39 follow the
                // testing table's column order. Adding, dropping or reordering a column shifts
                // every later index in all five readers that copy this mapping. The id at index 0
                // goes through Integer.parseInt, which throws NumberFormatException on a null or
                // non-numeric value.
                dayData.set_id(Integer.parseInt(cursor.getString(0)));
                dayData.setProgramId(cursor.getString(1));
                dayData.setProgramName(cursor.getString(2));
                dayData.setSchoolId(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                // The school primary key is read as a long, while the school id at index 3 stays a
                // string. The reference argument chooses which of these two columns the query
                // filters on.
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setOwnerId(cursor.getString(6));
                dayData.setTestType(cursor.getString(7));
                dayData.setTestDate(cursor.getString(8));
                dayData.setTotalStudents(cursor.getString(9));
                dayData.setLangBeginner(cursor.getString(10));
                dayData.setLangLetter(cursor.getString(11));
                dayData.setLangWord(cursor.getString(12));
                dayData.setLangWordWithoutMatra(cursor.getString(13));
                dayData.setLangWordWithMatra(cursor.getString(14));
                dayData.setLangPara(cursor.getString(15));
                dayData.setLangStory(cursor.getString(16));
                dayData.setSentence(cursor.getString(17));

                dayData.setMathBeginner(cursor.getString(18));
                dayData.setMathOne(cursor.getString(19));
                dayData.setMathTen(cursor.getString(20));
                dayData.setMathHundred(cursor.getString(21));
                dayData.setMathAddition(cursor.getString(22));
                dayData.setMathSubtraction(cursor.getString(23));
                dayData.setMathMultiplication(cursor.getString(24));
                dayData.setMathDivision(cursor.getString(25));
                dayData.setMathAddWordProblem(cursor.getString(26));
                dayData.setMathSubWordProblem(cursor.getString(27));

                dayData.setListeningComprehension(cursor.getString(28));
                dayData.setReadingComprehension(cursor.getString(29));
                dayData.setWritingComprehension(cursor.getString(30));

                dayData.setWordMeaning(cursor.getString(31));
                dayData.setSentenceMeaning(cursor.getString(32));
                dayData.setStoryReading(cursor.getString(33));

                dayData.setDivisionNumericalProblem(cursor.getString(34));
                dayData.setDivisionWordProblem(cursor.getString(35));
                dayData.setRepresentingFractions(cursor.getString(36));

                dayData.setCreatedDate(cursor.getString(37));
                dayData.setSyncStatus(cursor.getInt(38));
                dayData.setIsDeleted(cursor.getInt(39));
                // Adding test data to list
                testData.add(dayData);
            } while (cursor.moveToNext());
        }
        // closing cursor and database
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Tests list to upload on server : " + testData.size());
        return testData;
    }


    //Here we will delete a test from the testing table
    public int deleteTest(TestingData test) {
        Log.d("DatabaseHandler", "School Data Before Deleting : " + test.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed, or 0 when no row has this test's id.
        int i = db.delete("testing", "testingid = ?",
                new String[]{String.valueOf(test.get_id())});
        db.close();
        return i;
    }

    //Here we will update delete status of a Testing Data row
    public void updateTestStatusInDB(String reference, long rowId) {
        Log.i("DatabaseHandler", "Updating school id : " + reference);
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The given string is stored as it is. The readers treat only '1' as deleted, so "1" moves
        // the row into getAllTestsWithDeleteStatus and out of the not-deleted synced list. Any
        // other non-null value leaves it counted as not deleted.
        values.put("istestdeleted", reference);
        int i = db.update("testing", values, "testingid = ?",
                new String[]{String.valueOf(rowId)});
        Log.i("DatabaseHandler", "Rows Affected while updating test delete status : " + i);
        db.close();
    }

    //Here we will update sync status of a test of a school
    public void updateSchoolIdinTest(String id, String sync_status, long rowId, int testType) {
        Log.i("DatabaseHandler", "Updating school id in Test : " + id);
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        Log.i("DatabaseHandler", "Updating Row day " + testType);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("syncstatus", sync_status);
        // rowId is only logged. The rows that change are those whose schoolid equals id and whose
        // testingid equals testType, and the count is logged, not returned.
        int i = db.update("testing", values, "schoolid =? AND testingid =?",
                new String[]{id, String.valueOf(testType)});
        Log.i("DatabaseHandler", "Rows Affected : " + i + "" + "whose school id was : " + id);
        db.close();
    }

    // Getting all tests of a particular school having delete status set to one
    public List<TestingData> getAllTestsWithDeleteStatusSetToOneUsingSchoolid(String schoolId, String reference) {
        List<TestingData> testList = new ArrayList<TestingData>();
        // Select All Query
        String selectQuery;
        if (reference.equals("schoolPrimaryKey")) {
            // Unlike the other per-school readers, this query has no ORDER BY. Row order is
            // whatever SQLite returns, and callers must not depend on it.
            selectQuery = "SELECT  * FROM testing WHERE istestdeleted = '1' AND schoolprimarykey = ?";
        } else {
            selectQuery = "SELECT  * FROM testing WHERE istestdeleted = '1' AND schoolid = ?";

        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TestingData dayData = new TestingData();
                dayData.set_id(Integer.parseInt(cursor.getString(0)));
                dayData.setProgramId(cursor.getString(1));
                dayData.setProgramName(cursor.getString(2));
                dayData.setSchoolId(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setOwnerId(cursor.getString(6));
                dayData.setTestType(cursor.getString(7));
                dayData.setTestDate(cursor.getString(8));
                dayData.setTotalStudents(cursor.getString(9));
                dayData.setLangBeginner(cursor.getString(10));
                dayData.setLangLetter(cursor.getString(11));
                dayData.setLangWord(cursor.getString(12));
                dayData.setLangWordWithoutMatra(cursor.getString(13));
                dayData.setLangWordWithMatra(cursor.getString(14));
                dayData.setLangPara(cursor.getString(15));
                dayData.setLangStory(cursor.getString(16));
                dayData.setSentence(cursor.getString(17));
                dayData.setMathBeginner(cursor.getString(18));
                dayData.setMathOne(cursor.getString(19));
                dayData.setMathTen(cursor.getString(20));
                dayData.setMathHundred(cursor.getString(21));
                dayData.setMathAddition(cursor.getString(22));
                dayData.setMathSubtraction(cursor.getString(23));
                dayData.setMathMultiplication(cursor.getString(24));
                dayData.setMathDivision(cursor.getString(25));
                dayData.setMathAddWordProblem(cursor.getString(26));
                dayData.setMathSubWordProblem(cursor.getString(27));
                dayData.setListeningComprehension(cursor.getString(28));
                dayData.setReadingComprehension(cursor.getString(29));
                dayData.setWritingComprehension(cursor.getString(30));
                dayData.setWordMeaning(cursor.getString(31));
                dayData.setSentenceMeaning(cursor.getString(32));
                dayData.setStoryReading(cursor.getString(33));
                dayData.setDivisionNumericalProblem(cursor.getString(34));
                dayData.setDivisionWordProblem(cursor.getString(35));
                dayData.setRepresentingFractions(cursor.getString(36));
                dayData.setCreatedDate(cursor.getString(37));
                dayData.setSyncStatus(cursor.getInt(38));
                dayData.setIsDeleted(cursor.getInt(39));
                Log.i("DatabaseHandler", "Fetching DayData : " + dayData.toString());
                // Adding test data to list
                testList.add(dayData);
            } while (cursor.moveToNext());
        }
        // closing cursor and database
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Test list : " + testList.size());
        return testList;
    }

    // Getting all tests having delete status set to one
    public List<TestingData> getAllTestsWithDeleteStatus() {
        List<TestingData> testList = new ArrayList<TestingData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM testing WHERE istestdeleted = '1' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TestingData dayData = new TestingData();
                dayData.set_id(Integer.parseInt(cursor.getString(0)));
                dayData.setProgramId(cursor.getString(1));
                dayData.setProgramName(cursor.getString(2));
                dayData.setSchoolId(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setOwnerId(cursor.getString(6));
                dayData.setTestType(cursor.getString(7));
                dayData.setTestDate(cursor.getString(8));
                dayData.setTotalStudents(cursor.getString(9));
                dayData.setLangBeginner(cursor.getString(10));
                dayData.setLangLetter(cursor.getString(11));
                dayData.setLangWord(cursor.getString(12));
                dayData.setLangWordWithoutMatra(cursor.getString(13));
                dayData.setLangWordWithMatra(cursor.getString(14));
                dayData.setLangPara(cursor.getString(15));
                dayData.setLangStory(cursor.getString(16));
                dayData.setSentence(cursor.getString(17));

                dayData.setMathBeginner(cursor.getString(18));
                dayData.setMathOne(cursor.getString(19));
                dayData.setMathTen(cursor.getString(20));
                dayData.setMathHundred(cursor.getString(21));
                dayData.setMathAddition(cursor.getString(22));
                dayData.setMathSubtraction(cursor.getString(23));
                dayData.setMathMultiplication(cursor.getString(24));
                dayData.setMathDivision(cursor.getString(25));
                dayData.setMathAddWordProblem(cursor.getString(26));
                dayData.setMathSubWordProblem(cursor.getString(27));

                dayData.setListeningComprehension(cursor.getString(28));
                dayData.setReadingComprehension(cursor.getString(29));
                dayData.setWritingComprehension(cursor.getString(30));

                dayData.setWordMeaning(cursor.getString(31));
                dayData.setSentenceMeaning(cursor.getString(32));
                dayData.setStoryReading(cursor.getString(33));

                dayData.setDivisionNumericalProblem(cursor.getString(34));
                dayData.setDivisionWordProblem(cursor.getString(35));
                dayData.setRepresentingFractions(cursor.getString(36));

                dayData.setCreatedDate(cursor.getString(37));
                dayData.setSyncStatus(cursor.getInt(38));
                dayData.setIsDeleted(cursor.getInt(39));


                // Adding test data to list
                testList.add(dayData);
            } while (cursor.moveToNext());
        }
        // closing cursor and database
        cursor.close();
        db.close();
        return testList;
    }

    //Here we will set the sync status of a test in the Testing Table to one
    public void updateTestingId(long rowId) {
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        SQLiteDatabase db = this.getWritableDatabase();
        // i starts at 0, so the log below reports 0 rows when the update throws.
        int i = 0;
        try {
            ContentValues values = new ContentValues();
            // Setting syncstatus to 1 takes the row out of getTestsToUploadOnServerUsingSchoolId
            // and puts it into the uploaded list and, unless marked deleted, the not-deleted
            // synced list.
            values.put("syncstatus", 1);
            i = db.update("testing", values, "testingid = ?",
                    new String[]{String.valueOf(rowId)});
        } catch (Exception e) {

        } finally {
            db.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating testing Id: " + i);
        db.close();
    }

    // Getting all synced tests of a particular school whose delete status is not one
    public List<TestingData> getAllTestsWithDeleteStatusSetNotOneUsingSchoolid(String schoolId, String reference) {
        List<TestingData> testData = new ArrayList<TestingData>();
        // Select All Query
        String selectQuery;
        if (reference.equals("schoolPrimaryKey")) {
            // The != '1' test leaves out rows whose istestdeleted is NULL, because a comparison
            // with NULL is never true in SQL. Only rows with a non-null delete value other than
            // '1' and a syncstatus of '1' come back.
            selectQuery = "SELECT  * FROM testing WHERE istestdeleted != '1' AND syncstatus = '1' AND schoolprimarykey = ? ORDER BY testingid";
        } else {
            selectQuery = "SELECT  * FROM testing WHERE istestdeleted != '1' AND syncstatus = '1' AND schoolid = ? ORDER BY testingid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TestingData dayData = new TestingData();
                dayData.set_id(Integer.parseInt(cursor.getString(0)));
                dayData.setProgramId(cursor.getString(1));
                dayData.setProgramName(cursor.getString(2));
                dayData.setSchoolId(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setOwnerId(cursor.getString(6));
                dayData.setTestType(cursor.getString(7));
                dayData.setTestDate(cursor.getString(8));
                dayData.setTotalStudents(cursor.getString(9));
                dayData.setLangBeginner(cursor.getString(10));
                dayData.setLangLetter(cursor.getString(11));
                dayData.setLangWord(cursor.getString(12));
                dayData.setLangWordWithoutMatra(cursor.getString(13));
                dayData.setLangWordWithMatra(cursor.getString(14));
                dayData.setLangPara(cursor.getString(15));
                dayData.setLangStory(cursor.getString(16));
                dayData.setSentence(cursor.getString(17));

                dayData.setMathBeginner(cursor.getString(18));
                dayData.setMathOne(cursor.getString(19));
                dayData.setMathTen(cursor.getString(20));
                dayData.setMathHundred(cursor.getString(21));
                dayData.setMathAddition(cursor.getString(22));
                dayData.setMathSubtraction(cursor.getString(23));
                dayData.setMathMultiplication(cursor.getString(24));
                dayData.setMathDivision(cursor.getString(25));
                dayData.setMathAddWordProblem(cursor.getString(26));
                dayData.setMathSubWordProblem(cursor.getString(27));

                dayData.setListeningComprehension(cursor.getString(28));
                dayData.setReadingComprehension(cursor.getString(29));
                dayData.setWritingComprehension(cursor.getString(30));

                dayData.setWordMeaning(cursor.getString(31));
                dayData.setSentenceMeaning(cursor.getString(32));
                dayData.setStoryReading(cursor.getString(33));

                dayData.setDivisionNumericalProblem(cursor.getString(34));
                dayData.setDivisionWordProblem(cursor.getString(35));
                dayData.setRepresentingFractions(cursor.getString(36));

                dayData.setCreatedDate(cursor.getString(37));
                dayData.setSyncStatus(cursor.getInt(38));
                dayData.setIsDeleted(cursor.getInt(39));
                // Adding test data to list
                testData.add(dayData);
            } while (cursor.moveToNext());
        }
        // closing cursor and database
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Days list not deleted: " + testData.size());
        return testData;
    }


    // Getting all tests uploaded on the server of a particular school
    public List<TestingData> getTestsUploadedOnServerUsingSchoolid(String schoolId, String reference) {
        List<TestingData> testData = new ArrayList<TestingData>();
        // Select All Query
        String selectQuery;
        if (reference.equals("schoolPrimaryKey")) {
            // syncstatus != '0' likewise leaves out rows with a NULL syncstatus. Such a row shows
            // up neither here nor in the list of tests still to upload.
            selectQuery = "SELECT  * FROM testing WHERE syncstatus != '0' AND schoolprimarykey = ? ORDER BY testingid";
        } else {
            selectQuery = "SELECT  * FROM testing WHERE syncstatus != '0' AND schoolid = ? ORDER BY testingid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Fetch TESTS having sync status is null" + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TestingData dayData = new TestingData();
                dayData.set_id(Integer.parseInt(cursor.getString(0)));
                dayData.setProgramId(cursor.getString(1));
                dayData.setProgramName(cursor.getString(2));
                dayData.setSchoolId(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setOwnerId(cursor.getString(6));
                dayData.setTestType(cursor.getString(7));
                dayData.setTestDate(cursor.getString(8));
                dayData.setTotalStudents(cursor.getString(9));
                dayData.setLangBeginner(cursor.getString(10));
                dayData.setLangLetter(cursor.getString(11));
                dayData.setLangWord(cursor.getString(12));
                dayData.setLangWordWithoutMatra(cursor.getString(13));
                dayData.setLangWordWithMatra(cursor.getString(14));
                dayData.setLangPara(cursor.getString(15));
                dayData.setLangStory(cursor.getString(16));
                dayData.setSentence(cursor.getString(17));

                dayData.setMathBeginner(cursor.getString(18));
                dayData.setMathOne(cursor.getString(19));
                dayData.setMathTen(cursor.getString(20));
                dayData.setMathHundred(cursor.getString(21));
                dayData.setMathAddition(cursor.getString(22));
                dayData.setMathSubtraction(cursor.getString(23));
                dayData.setMathMultiplication(cursor.getString(24));
                dayData.setMathDivision(cursor.getString(25));
                dayData.setMathAddWordProblem(cursor.getString(26));
                dayData.setMathSubWordProblem(cursor.getString(27));

                dayData.setListeningComprehension(cursor.getString(28));
                dayData.setReadingComprehension(cursor.getString(29));
                dayData.setWritingComprehension(cursor.getString(30));

                dayData.setWordMeaning(cursor.getString(31));
                dayData.setSentenceMeaning(cursor.getString(32));
                dayData.setStoryReading(cursor.getString(33));

                dayData.setDivisionNumericalProblem(cursor.getString(34));
                dayData.setDivisionWordProblem(cursor.getString(35));
                dayData.setRepresentingFractions(cursor.getString(36));

                dayData.setCreatedDate(cursor.getString(37));
                dayData.setSyncStatus(cursor.getInt(38));
                dayData.setIsDeleted(cursor.getInt(39));
                // Adding test data to list
                testData.add(dayData);
            } while (cursor.moveToNext());
        }
        // closing cursor and database
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Days list to upload on server : " + testData.size());
        return testData;
    }

    // Getting all tests of a particular school regardless of delete status
    public List<TestingData> getAllTestsUsingSchoolid(String schoolId, String reference) {
        Log.i("DatabaseHandler", "Inside getAllTests : " + schoolId);
        List<TestingData> testList = new ArrayList<TestingData>();
        // Select All Query
        String selectQuery;
        if (reference.equals("schoolPrimaryKey")) {
            // There is no filter on sync or delete status here, so deleted and pending tests come
            // back alongside synced ones.
            selectQuery = "SELECT  * FROM testing WHERE schoolprimarykey = ? ORDER BY testingid";
        } else {
            selectQuery = "SELECT  * FROM testing WHERE schoolid = ? ORDER BY testingid";

        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TestingData dayData = new TestingData();
                dayData.set_id(Integer.parseInt(cursor.getString(0)));
                dayData.setProgramId(cursor.getString(1));
                dayData.setProgramName(cursor.getString(2));
                dayData.setSchoolId(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setOwnerId(cursor.getString(6));
                dayData.setTestType(cursor.getString(7));
                dayData.setTestDate(cursor.getString(8));
                dayData.setTotalStudents(cursor.getString(9));
                dayData.setLangBeginner(cursor.getString(10));
                dayData.setLangLetter(cursor.getString(11));
                dayData.setLangWord(cursor.getString(12));
                dayData.setLangWordWithoutMatra(cursor.getString(13));
                dayData.setLangWordWithMatra(cursor.getString(14));
                dayData.setLangPara(cursor.getString(15));
                dayData.setLangStory(cursor.getString(16));
                dayData.setSentence(cursor.getString(17));

                dayData.setMathBeginner(cursor.getString(18));
                dayData.setMathOne(cursor.getString(19));
                dayData.setMathTen(cursor.getString(20));
                dayData.setMathHundred(cursor.getString(21));
                dayData.setMathAddition(cursor.getString(22));
                dayData.setMathSubtraction(cursor.getString(23));
                dayData.setMathMultiplication(cursor.getString(24));
                dayData.setMathDivision(cursor.getString(25));
                dayData.setMathAddWordProblem(cursor.getString(26));
                dayData.setMathSubWordProblem(cursor.getString(27));

                dayData.setListeningComprehension(cursor.getString(28));
                dayData.setReadingComprehension(cursor.getString(29));
                dayData.setWritingComprehension(cursor.getString(30));

                dayData.setWordMeaning(cursor.getString(31));
                dayData.setSentenceMeaning(cursor.getString(32));
                dayData.setStoryReading(cursor.getString(33));

                dayData.setDivisionNumericalProblem(cursor.getString(34));
                dayData.setDivisionWordProblem(cursor.getString(35));
                dayData.setRepresentingFractions(cursor.getString(36));

                dayData.setCreatedDate(cursor.getString(37));
                dayData.setSyncStatus(cursor.getInt(38));
                dayData.setIsDeleted(cursor.getInt(39));
                Log.i("DatabaseHandler", "Fetching DayData : " + dayData.toString());
                // Adding test data to list
                testList.add(dayData);
            } while (cursor.moveToNext());
        }
        // closing cursor and database
        cursor.close();
        db.close();
        return testList;
    }


    //Here we will update New School Id in the Schools table after sync
    public void updateSchoolId(String id, long rowId) {
        Log.i("DatabaseHandler", "Updating school id : " + id);
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        SQLiteDatabase db = this.getWritableDatabase();
        int i = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("schoolid", id);
            // The new server id and updateremaining "0" are written in one update statement, so a
            // row never ends up with one changed and not the other.
            values.put("updateremaining", "0");
            // rowId is matched against the local id column of the schools table, not against
            // schoolid.
            i = db.update("schools", values, "id = ?",
                    new String[]{String.valueOf(rowId)});
        } catch (Exception e) {

        } finally {
            db.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating school Id: " + i);
        db.close();
    }


    //Here we will update New School Id and sync status in the CampDay Data after sync
    public void updateSchoolIdinCampDays(String id, String sync_status, long rowId, String campDate) {
        Log.i("DatabaseHandler", "Updating school id in CampDays : " + id + "");
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        Log.i("DatabaseHandler", "Updating Row day " + campDate);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("schoolid", id);
        values.put("syncStatus", sync_status);
        // Every camp day with this schoolPrimaryKey gets the new school id and sync status.
        // campDate is only logged and does not narrow the match.
        int i = db.update("campdays", values, "schoolPrimaryKey" + " =?",
                new String[]{String.valueOf(rowId)});
        Log.i("DatabaseHandler", "Rows Affected : " + i + "" + "whose school id was : " + id);
        db.close();
    }

    // Marks a camp day as synced
    public void updateCampDayStatus(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("syncStatus", 1);
        // Every campdays row whose campday column equals id is marked with sync status 1. Nothing
        // is returned, so callers cannot see how many rows matched.
        db.update("campdays", values, "campday" + " =?",
                new String[]{String.valueOf(id)});
        db.close();
    }
/**
 * Each query method opens the database and closes it again before returning. Rows are mapped to
 * model objects by column position.
 */

    public List<SchoolData> getSchoolsToUploadOnServer() {
        List<SchoolData> schoolDataList = new ArrayList<>();

        // A school needs uploading when it has never received a server id (schoolid IS NULL) or
        // was edited after upload (updateremaining = '1', set by updateSchoolStatus).
        String selectQuery = "SELECT  * FROM schools WHERE schoolid IS NULL OR updateremaining = '1'";

        Log.d("selectQuery", selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("DatabaseHandler", "Fetch schools having school id is null and isdeleted status is set to 1");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Fields are read by column position, so adding, removing or reordering columns in
                // the schools table shifts every index below. Column 16 must hold the image bytes
                // because it is read as a blob.
                SchoolData schoolData = new SchoolData();
                // The id is read as text and parsed, so a NULL or non-numeric value here throws
                // NumberFormatException.
                schoolData.setID(Integer.parseInt(cursor.getString(0)));
                schoolData.setSchoolCode(cursor.getString(1));
                schoolData.setSchoolName(cursor.getString(2));
                schoolData.setDistrict(cursor.getString(3));
                schoolData.setBlock(cursor.getString(4));
                schoolData.setWorkType(cursor.getString(5));
                schoolData.setProgramType(cursor.getString(6));
                schoolData.setTarget(cursor.getString(7));
                schoolData.setCheckBox1(cursor.getString(8));
                schoolData.setCheckBox2(cursor.getString(9));
                schoolData.setCheckBox3(cursor.getString(10));
                schoolData.setCheckBox4(cursor.getString(11));
                schoolData.setEnrolment(cursor.getString(12));
                schoolData.setDate(cursor.getString(13));
                schoolData.setLatitude(cursor.getString(14));
                schoolData.setLongitude(cursor.getString(15));
                schoolData.setSchoolImage(cursor.getBlob(16));
                schoolData.setBoolSuccess(cursor.getString(17));
                schoolData.setSchoolId(cursor.getString(18));
                schoolData.setIsDeleted(cursor.getString(19));
                schoolData.setBucketType(cursor.getString(20));
                schoolData.setProgramName(cursor.getString(21));
                schoolData.setDonorName(cursor.getString(22));
                schoolData.setSubjectType(cursor.getString(23));
                // Column 25 is read only for logging, yet the read still requires the schools
                // table to have at least 26 columns. Column 24 is skipped entirely.
                Log.d("updateRemaining", cursor.getString(25));
                Log.i("DatabaseHandler", "Fetching SchoolData : " + schoolData.toString());

                // Adding school to list
                schoolDataList.add(schoolData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return school list
        Log.d("DatabaseHandler", "School list : " + schoolDataList.size());
        return schoolDataList;
    }

    /**
     * Pending camp days for one school, looked up by its local primary key.
     */
    public List<DayData> getDaysToUploadOnServer(String schoolPrimaryKey) {
        List<DayData> dayDataList = new ArrayList<>();

        // Only days with syncStatus '0' are still waiting to upload. They are returned in campday
        // order.
        String selectQuery = "SELECT  * FROM campdays WHERE syncStatus = '0' AND schoolPrimaryKey = ?"
                + " ORDER BY campday";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null String yields the text "null", which then matches no row
        // instead of throwing.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolPrimaryKey) });

        Log.d("DatabaseHandler", "Fetch DAYS having sync status is null");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData dayData = new DayData();
                dayData.setID(Integer.parseInt(cursor.getString(0)));
                dayData.setCampDay(cursor.getString(1));
                dayData.setDate(cursor.getString(2));
                dayData.setChildrensNo(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                // The school key is read as a long here, although callers pass it to these queries
                // as a String.
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setSyncStatus(cursor.getString(6));
                dayData.setSchoolId(cursor.getString(7));
                dayData.setDayIsDeleted(cursor.getString(8));
                dayData.setVolunteersNo(cursor.getString(9));

                // Adding day to list
                dayDataList.add(dayData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return day list
        Log.d("DatabaseHandler", "Days list to upload on server : " + dayDataList.size());
        return dayDataList;
    }

    /**
     * Same query as getDaysToUploadOnServer, but keyed by the server school id. This only finds
     * days after updateSchoolDaysWithSchoolId has copied that id onto them.
     */
    public List<DayData> getDaysToUploadOnServerUsingSchoolId(String schoolId) {
        List<DayData> dayDataList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM campdays WHERE syncStatus = '0' AND schoolid = ?"
                + " ORDER BY campday";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolId) });

        Log.d("DatabaseHandler", "Fetch DAYS having sync status is null");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData dayData = new DayData();
                dayData.setID(Integer.parseInt(cursor.getString(0)));
                dayData.setCampDay(cursor.getString(1));
                dayData.setDate(cursor.getString(2));
                dayData.setChildrensNo(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setSyncStatus(cursor.getString(6));
                dayData.setSchoolId(cursor.getString(7));
                dayData.setDayIsDeleted(cursor.getString(8));
                dayData.setVolunteersNo(cursor.getString(9));

                // Adding day to list
                dayDataList.add(dayData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return day list
        Log.d("DatabaseHandler", "Days list to upload on server : " + dayDataList.size());
        return dayDataList;
    }

    /**
     * Counterpart of getDaysToUploadOnServer, returning days whose syncStatus is anything but '0'.
     */
    public List<DayData> getDaysUploadedOnServer(String schoolPrimaryKey) {
        List<DayData> dayDataList = new ArrayList<>();

        // syncStatus != '0' is never true for a NULL syncStatus, so days with no status appear in
        // neither this list nor the pending list.
        String selectQuery = "SELECT  * FROM campdays WHERE syncStatus != '0' AND schoolPrimaryKey = ?"
                + " ORDER BY campday";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolPrimaryKey) });

        Log.d("DatabaseHandler", "Fetch DAYS having sync status is null");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData dayData = new DayData();
                dayData.setID(Integer.parseInt(cursor.getString(0)));
                dayData.setCampDay(cursor.getString(1));
                dayData.setDate(cursor.getString(2));
                dayData.setChildrensNo(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setSyncStatus(cursor.getString(6));
                dayData.setSchoolId(cursor.getString(7));
                dayData.setDayIsDeleted(cursor.getString(8));
                dayData.setVolunteersNo(cursor.getString(9));

                // Adding day to list
                dayDataList.add(dayData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return day list
        Log.d("DatabaseHandler", "Days list to upload on server : " + dayDataList.size());
        return dayDataList;
    }

    /**
     * Same as getDaysUploadedOnServer, keyed by the server school id.
     */
    public List<DayData> getDaysUploadedOnServerUsingSchoolid(String schoolId) {
        List<DayData> dayDataList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM campdays WHERE syncStatus != '0' AND schoolid = ?"
                + " ORDER BY campday";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolId) });

        Log.d("DatabaseHandler", "Fetch DAYS having sync status is null");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData dayData = new DayData();
                dayData.setID(Integer.parseInt(cursor.getString(0)));
                dayData.setCampDay(cursor.getString(1));
                dayData.setDate(cursor.getString(2));
                dayData.setChildrensNo(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setSyncStatus(cursor.getString(6));
                dayData.setSchoolId(cursor.getString(7));
                dayData.setDayIsDeleted(cursor.getString(8));
                dayData.setVolunteersNo(cursor.getString(9));

                // Adding day to list
                dayDataList.add(dayData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return day list
        Log.d("DatabaseHandler", "Days list to upload on server : " + dayDataList.size());
        return dayDataList;
    }

    /**
     * Once the server assigns a school id, it is copied onto every camp day of the local school so
     * the *UsingSchoolId lookups can find them. rowsAffected is 0 when the school has no days.
     */
    public void updateSchoolDaysWithSchoolId(String schoolId, long primaryKey) {
        Log.i("DatabaseHandler", "Updating school id : " + schoolId);
        Log.i("DatabaseHandler", "Updating Row id : " + primaryKey);

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("schoolid", schoolId);

        // updating row
        int rowsAffected  = db.update("campdays", values,
                "schoolPrimaryKey = ?", new String[] { String.valueOf(primaryKey) });

        Log.i("DatabaseHandler", "Rows Affected while updating schooldays with schoolID: " + rowsAffected);

    }

    // update visit with school id

    public void updateSchoolOPGCWithSchoolId(String schoolId, long primaryKey) {
        Log.i("DatabaseHandler", "Updating school id : " + schoolId);
        Log.i("DatabaseHandler", "Updating Row id : " + primaryKey);

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("schoolid", schoolId);

        // updating row
        int rowsAffected  = db.update("opgc_visit", values,
                "schoolprimarykey = ?", new String[] { String.valueOf(primaryKey) });

        Log.i("DatabaseHandler", "Rows Affected while updating schooldays with schoolID: " + rowsAffected);

    }

    // update tests with school id
    public void updateTestsWithSchoolId(String schoolId, long primaryKey) {
        Log.i("DatabaseHandler", "Updating school id : " + schoolId);
        Log.i("DatabaseHandler", "Updating Row id : " + primaryKey);

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("schoolid", schoolId);

        // updating row
        int rowsAffected  = db.update("testing", values,
                "schoolprimarykey = ?", new String[] { String.valueOf(primaryKey) });

        Log.i("DatabaseHandler", "Rows Affected while updating tests with schoolID: " + rowsAffected);

    }

    public SchoolData getSchoolFromPrimaryKey(long primaryKey) {
        SchoolData schoolData = null;
        // primaryKey is a long, so the concatenated literal can contain only digits and an
        // optional minus sign.
        String selectQuery = "SELECT  * FROM schools WHERE id = '" + primaryKey + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        Log.d("DatabaseHandler", "Fetch schools having school id is null : " + primaryKey);

        // reading the first matching row
        if (cursor.moveToFirst()) {
            schoolData = new SchoolData();
            schoolData.setID(Integer.parseInt(cursor.getString(0)));
            schoolData.setSchoolCode(cursor.getString(1));
            schoolData.setSchoolName(cursor.getString(2));
            schoolData.setDistrict(cursor.getString(3));
            schoolData.setBlock(cursor.getString(4));
            schoolData.setWorkType(cursor.getString(5));
            schoolData.setProgramType(cursor.getString(6));
            schoolData.setTarget(cursor.getString(7));
            schoolData.setCheckBox1(cursor.getString(8));
            schoolData.setCheckBox2(cursor.getString(9));
            schoolData.setCheckBox3(cursor.getString(10));
            schoolData.setCheckBox4(cursor.getString(11));
            schoolData.setEnrolment(cursor.getString(12));
            schoolData.setDate(cursor.getString(13));
            schoolData.setLatitude(cursor.getString(14));
            schoolData.setLongitude(cursor.getString(15));
            schoolData.setSchoolImage(cursor.getBlob(16));
            schoolData.setBoolSuccess(cursor.getString(17));
            schoolData.setSchoolId(cursor.getString(18));
            schoolData.setIsDeleted(cursor.getString(19));
            schoolData.setBucketType(cursor.getString(20));
            schoolData.setProgramName(cursor.getString(21));
            schoolData.setDonorName(cursor.getString(22));
            schoolData.setSubjectType(cursor.getString(23));
        }

        if(schoolData != null)
        Log.i("DatabaseHandler", "Getting School from Primary key : " + schoolData.toString());

        cursor.close();
        db.close();

        return schoolData;
    }

    /**
     * Changes only the delete flag and leaves updateremaining untouched, so the school is not
     * queued for re-upload.
     */
    public void updateSchoolStatusInDB(String isDeleted, long primaryKey) {
        Log.i("DatabaseHandler", "Updating school id : " + isDeleted);
        Log.i("DatabaseHandler", "Updating Row id : " + primaryKey);

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("isdeleted", isDeleted);

        // updating row
        int rowsAffected  = db.update("schools", values,
                "id = ?", new String[] { String.valueOf(primaryKey) });

        Log.i("DatabaseHandler", "Rows Affected  while updating school delete status : " + rowsAffected);

        db.close();
    }

    /**
     * Unlike updateSchoolStatusInDB, this also sets updateremaining to '1', so the school is
     * returned again by getSchoolsToUploadOnServer.
     */
    public void updateSchoolStatus(String isDeleted, long primaryKey) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("isdeleted", isDeleted);
        values.put("updateremaining", "1");

        // updating row
        db.update("schools", values,
                "id = ?", new String[] { String.valueOf(primaryKey) });

        db.close();
    }

    /**
     * Sets both flags together. Both are stored as given, with no check on their values.
     */
    public void updateUnitStatus(String isActive, String isSync, long primaryKey) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("active", isActive);
        values.put("sync", isSync);

        // updating row
        db.update("unit", values,
                "id = ?", new String[] { String.valueOf(primaryKey) });

        db.close();
    }

    public void updateDayStatusInDB(String isDeleted, long primaryKey) {
        Log.i("DatabaseHandler", "Updating school id : " + isDeleted);
        Log.i("DatabaseHandler", "Updating Row id : " + primaryKey);

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("isDayDeleted", isDeleted);

        // updating row
        int rowsAffected  = db.update("campdays", values,
                "id = ?", new String[] { String.valueOf(primaryKey) });

        Log.i("DatabaseHandler", "Rows Affected while updating day delete status : " + rowsAffected);

        db.close();
    }

    /**
     * Counts deleted schools across the whole table, not per school.
     */
    public int getSchoolsWithDeleteStatus() {
        String countQuery = "SELECT  COUNT(*) FROM schools WHERE isdeleted = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // COUNT(*) always yields exactly one row, so moveToFirst cannot fail here. The count is 0
        // when nothing matches.
        cursor.moveToFirst();
        int schoolCount = cursor.getInt(0);
        // return count
        cursor.close();
        db.close();

        return schoolCount;
    }

    /**
     * Counts deleted days of one local school. The *UsingSchoolId variant counts by server id
     * instead.
     */
    public int getDaysWithDeleteStatus(String schoolPrimaryKey) {
        String countQuery = "SELECT  COUNT(*) FROM campdays WHERE isDayDeleted = '1' AND schoolPrimaryKey = ?";

        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + countQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(schoolPrimaryKey) });
        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + cursor);
        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + countQuery);
        int daysCount = cursor.getInt(0);

        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + daysCount);
        // return count
        Log.d("DatabaseHandler", "Total Days  : " + daysCount);
        cursor.close();
        db.close();

        return daysCount;
    }

    public int getDaysWithDeleteStatusUsingSchoolId(String schoolId) {
        String countQuery = "SELECT  COUNT(*) FROM campdays WHERE isDayDeleted = '1' AND schoolid = ?";

        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + countQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(schoolId) });
        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + cursor);
        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + countQuery);
        int daysCount = cursor.getInt(0);

        Log.d("DatabaseHandler", "Inside getDaysWithDeleteStatus : " + daysCount);
        // return count
        Log.d("DatabaseHandler", "Total Days  : " + daysCount);
        cursor.close();
        db.close();

        return daysCount;
    }

    public List<DayData> getAllDaysWithDeleteStatusSetNotOne(String schoolPrimaryKey) {
        List<DayData> dayDataList = new ArrayList<>();
        // Returns only days that are already synced ('1') and not deleted. A NULL isDayDeleted or
        // any other syncStatus value also excludes the row.
        String selectQuery = "SELECT  * FROM campdays WHERE isDayDeleted != '1' AND syncStatus = '1' AND "
                + "schoolPrimaryKey = ? ORDER BY campday";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolPrimaryKey) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData dayData = new DayData();
                dayData.setID(Integer.parseInt(cursor.getString(0)));
                dayData.setCampDay(cursor.getString(1));
                dayData.setDate(cursor.getString(2));
                dayData.setChildrensNo(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setSyncStatus(cursor.getString(6));
                dayData.setSchoolId(cursor.getString(7));
                dayData.setDayIsDeleted(cursor.getString(8));
                dayData.setVolunteersNo(cursor.getString(9));

                // Adding day to list
                dayDataList.add(dayData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return day list
        Log.d("DatabaseHandler", "Days list not deleted: " + dayDataList.size());
        return dayDataList;
    }

    /**
     * Same filter as getAllDaysWithDeleteStatusSetNotOne, keyed by the server school id.
     */
    public List<DayData> getAllDaysWithDeleteStatusSetNotOneUsingSchoolid(String schoolId) {
        List<DayData> dayDataList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM campdays WHERE isDayDeleted != '1' AND syncStatus = '1' AND "
                + "schoolid = ? ORDER BY campday";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolId) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DayData dayData = new DayData();
                dayData.setID(Integer.parseInt(cursor.getString(0)));
                dayData.setCampDay(cursor.getString(1));
                dayData.setDate(cursor.getString(2));
                dayData.setChildrensNo(cursor.getString(3));
                dayData.setSchoolCode(cursor.getString(4));
                dayData.setSchoolPrimaryKey(cursor.getLong(5));
                dayData.setSyncStatus(cursor.getString(6));
                dayData.setSchoolId(cursor.getString(7));
                dayData.setDayIsDeleted(cursor.getString(8));
                dayData.setVolunteersNo(cursor.getString(9));

                // Adding day to list
                dayDataList.add(dayData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return day list
        Log.d("DatabaseHandler", "Days list not deleted: " + dayDataList.size());
        return dayDataList;
    }

    public String getImgUrlFromDataBase(String schoolId) {
        Log.d("DatabaseHandler", "Inside getImgUrlFromDataBase : " + schoolId);
        SQLiteDatabase db = this.getReadableDatabase();
        String select_query = "SELECT  * FROM schools WHERE schoolid = ?";

        Cursor cursor = db.rawQuery(select_query, new String[] { String.valueOf(schoolId) });
        String img_url = null;
        // get the image url
        if (cursor.moveToFirst()) {
            // getColumnIndex returns -1 when schoolImageUrl is not a column, and getString(-1)
            // then throws. The result is null when no school has this id or the stored value is
            // NULL.
            img_url = cursor.getString(cursor.getColumnIndex("schoolImageUrl"));
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Image url is : " + img_url);
        return img_url;
    }

    /**
     * Only the first row of filter is read. With an empty table the returned Filters is new and
     * unpopulated, never null.
     */
    public Filters getAllSavedFilters () {
        String selectQuery = "SELECT  * FROM filter";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        Filters filters = new Filters();

        if (cursor.moveToFirst()) {
            filters.setId(cursor.getString(0));
            filters.setState(cursor.getString(1));
            filters.setBlock(cursor.getString(2));
            filters.setBucketType(cursor.getString(3));
            filters.setProgramName(cursor.getString(4));
            filters.setDonorName(cursor.getString(5));
            filters.setDuration(cursor.getString(6));
            Log.i("DatabaseHandler", "Fetching filters : " + filters.toString());
        }

        cursor.close();
        db.close();

        return filters;

    }

    /**
     * Always updates the row whose filterid is 1, whatever filters.getId() holds. It also writes
     * filters.getId() into filterid, which can move the row off key 1. Nothing is inserted when no
     * such row exists, and the return is then 0.
     */
    public long updateUserFilters(Filters filters) {
        Log.i("DatabaseHandler", "Updating user filters : " + filters.toString());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("filterid", filters.getId() );
        values.put("selectedstate", filters.getState() );
        values.put("selectedblock", filters.getBlock() );
        values.put("selectedbucket", filters.getBucketType() );
        values.put("selectedprogramname", filters.getProgramName() );
        values.put("selectedDonor", filters.getDonorName() );
        values.put("selectedduration", filters.getDuration() );

        // updating row
        int i  = db.update("filter", values,
                "filterid = ?", new String[] { String.valueOf(1) });

        Log.d("DatabaseHandler", "Rows Affected  while updating user filters : " + i);
        Log.d("DatabaseHandler", "Values : " + values.toString());
        db.close();
        return i;
    }

    /**
     * Returns the first column of the matching row (the day's row id, as the other readers map
     * column 0), not its date, or "" when no day matches. On an empty result moveToFirst fails,
     * getString then throws CursorIndexOutOfBoundsException and the catch keeps the "" default, so
     * callers treat a non-empty result as "already added".
     */
    public String getDateAndCompare(String campDay, String schoolPrimaryKey) {
        String dateInDB = "";

        Log.d("DatabaseHandler", "Inside getDateAndCompare date : " + campDay);
        Log.d("DatabaseHandler", "Inside getDateAndCompare primary key : " + schoolPrimaryKey);

        String selectQuery = "SELECT  * FROM campdays WHERE date = ? AND schoolPrimaryKey = ?";
        Log.d("DatabaseHandler", "Inside getDateAndCompare SELECT QUERY : " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,
                new String[] { String.valueOf(campDay), String.valueOf(schoolPrimaryKey) });
        cursor.moveToFirst();
        try {
            dateInDB = cursor.getString(0);
            Log.d("DatabaseHandler", "Day is already added : " + dateInDB);

        } catch (CursorIndexOutOfBoundsException e) {
            Log.d("DatabaseHandler", "Inside date is not added already, add this date now");
        }
        cursor.close();
        db.close();
        return dateInDB;
    }

    /**
     * Same check as getDateAndCompare, but matching on the server school id instead of the local
     * primary key. Returns "" when nothing matches.
     */
    public String getDateAndCompareUsingSchoolId(String campDay, String schoolId) {
        String dateInDB = "";

        Log.d("DatabaseHandler", "Inside getDateAndCompare date : " + campDay);
        Log.d("DatabaseHandler", "Inside getDateAndCompare primary key : " + schoolId);

        String selectQuery = "SELECT  * FROM campdays WHERE date = ? AND schoolid = ?";
        Log.d("DatabaseHandler", "Inside getDateAndCompare SELECT QUERY : " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,
                new String[] { String.valueOf(campDay), String.valueOf(schoolId) });
        cursor.moveToFirst();
        try {
            dateInDB = cursor.getString(0);
            Log.d("DatabaseHandler", "Day is already added : " + dateInDB);

        } catch (CursorIndexOutOfBoundsException e) {
            Log.d("DatabaseHandler", "Inside date is not added already, add this date now");
        }
        cursor.close();
        db.close();
        return dateInDB;
    }

    public String getDayAndCompare(String dayAdded, String primarykey) {

        Log.d("DatabaseHandler", "Inside getDayAndCompare : " + dayAdded);
        Log.d("DatabaseHandler", "Inside getDayAndCompare primary key : " + primarykey);

        String dayAlreadyAdded = "";
        String selectQuery;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        selectQuery = "SELECT  * FROM campdays WHERE campday = ? AND schoolPrimaryKey = ?";

        Log.d("DatabaseHandler", "Inside getDayAndCompare SELECT QUERY : " + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dayAdded), String.valueOf(primarykey)});
        // The result of moveToFirst is not checked. On an empty cursor getString(0) throws
        // CursorIndexOutOfBoundsException, and that exception is the "not added yet" signal below.
        cursor.moveToFirst();
        try {
            dayAlreadyAdded = cursor.getString(0);
            Log.d("DatabaseHandler", "Day is already added : " + dayAlreadyAdded);
        } catch (CursorIndexOutOfBoundsException e) {
            Log.d("DatabaseHandler", "Inside day is not added already, add this day now");
        }
        // 4. close
        cursor.close();
        // Every method here opens and closes the database itself, so no handle is kept between
        // calls; the next getWritableDatabase reopens it.
        db.close();
        // An empty string means no campdays row matched. Otherwise this is the first column of the
        // first matching row.
        return dayAlreadyAdded;
    }

    /**
     * Same check as getDayAndCompare, but matched on schoolid instead of schoolPrimaryKey; an
     * empty string again means no match.
     */
    public String getDayAndCompareUsingSchoolId(String dayAdded, String schoolId) {

        Log.d("DatabaseHandler", "Inside getDayAndCompare : " + dayAdded);
        Log.d("DatabaseHandler", "Inside getDayAndCompare primary key : " + schoolId);

        String dayAlreadyAdded = "";
        String selectQuery;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        selectQuery = "SELECT  * FROM campdays WHERE campday = ? AND schoolid = ?";

        Log.d("DatabaseHandler", "Inside getDayAndCompare SELECT QUERY : " + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dayAdded), String.valueOf(schoolId)});
        cursor.moveToFirst();
        try {
            dayAlreadyAdded = cursor.getString(0);
            Log.d("DatabaseHandler", "Day is already added : " + dayAlreadyAdded);
        } catch (CursorIndexOutOfBoundsException e) {
            Log.d("DatabaseHandler", "Inside day is not added already, add this day now");
        }
        // 4. close
        cursor.close();
        db.close();
        return dayAlreadyAdded;
    }

    /** User Profile Functions **/
    public long addUserProfile(UserProfile userProfile) {

        Log.d("DatabaseHandler", "Inside addUserProfile : " + userProfile.getUserName());

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("userid", userProfile.getUserId());
        values.put("username", userProfile.getUserName());
        values.put("userage", userProfile.getUserAge());
        values.put("usergender", userProfile.getUserGender());
        values.put("userstate", userProfile.getUserState());
        values.put("userstateid", userProfile.getUserStateId());
        values.put("personneltype", userProfile.getPersonnelType());
        values.put("personneltypeid", userProfile.getPersonnelTypeID());
        values.put("usermobile", userProfile.getUserMobile());
        values.put("statecode", userProfile.getStateCode());
        values.put("profilepassword", userProfile.getProfilepassword());
        values.put("preferredlanguage", userProfile.getProfileLanguage());

        // 3. insert
        id = db.insert("userprofile", null, values);

        // 4. close
        db.close();

        // This is the row id from insert, or -1 when the insert fails. The other add methods
        // return ids the same way.
        return id;
    }

    // Getting User Profile
    public UserProfile getUserProfile() {

        UserProfile userProfile = null;

        // 1. build the query
        String query = "SELECT  * FROM userprofile";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. read the first row into a profile
        Cursor cursor = db.rawQuery(query, null);

        // Only the first row is read, and null is returned when the table is empty.
        if (cursor.moveToFirst()) {

            userProfile = new UserProfile();

            userProfile.setUserId(cursor.getString(0));
            userProfile.setUserName(cursor.getString(1));
            userProfile.setUserAge(cursor.getString(2));
            userProfile.setUserGender(cursor.getString(3));
            userProfile.setUserState(cursor.getString(4));
            userProfile.setUserStateId(cursor.getString(5));
            // Column index 6 is skipped, so that column is never read into the profile. The
            // indices follow the table's column order, so any schema change shifts them.
            userProfile.setPersonnelType(cursor.getString(7));
            userProfile.setUserMobile(cursor.getString(8));
            userProfile.setStateCode(cursor.getString(9));
            userProfile.setProfilepassword(cursor.getString(10));
            userProfile.setProfileLanguage(cursor.getString(11));
        }

        // 4. close
        cursor.close();
        db.close();

        return userProfile;
    }

    // Getting User Profile that is not yet synced
    public UserProfile getUserProfileForSync() {

        UserProfile userProfile = null;

        // 1. build the query
        String query = "SELECT  * FROM userprofile WHERE syncstatus = " + 0;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. read the first row into a profile
        Cursor cursor = db.rawQuery(query, null);

        // Only the first unsynced row is read. Null is returned when the table is empty or every
        // row has a non-zero syncstatus.
        if (cursor.moveToFirst()) {

            userProfile = new UserProfile();

            userProfile.setUserId(cursor.getString(0));
            userProfile.setUserName(cursor.getString(1));
            userProfile.setUserAge(cursor.getString(2));
            userProfile.setUserGender(cursor.getString(3));
            userProfile.setUserState(cursor.getString(4));
            userProfile.setUserStateId(cursor.getString(5));
            userProfile.setPersonnelType(cursor.getString(7));
            userProfile.setUserMobile(cursor.getString(8));
            userProfile.setStateCode(cursor.getString(9));
            userProfile.setProfilepassword(cursor.getString(10));
            userProfile.setProfileLanguage(cursor.getString(11));
        }

        // 4. close
        cursor.close();
        db.close();

        return userProfile;
    }

    /** State, District and Blocks **/
    public long addState(State state) {

        Log.d("DatabaseHandler", "Inside addState : " + state.getStateId());
        Log.d("DatabaseHandler", "Inside addState : " + state.getStateName());

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("stateid", state.getStateId());
        values.put("statename", state.getStateName());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // 3. insert
        id = db.insert("statetable", null, values);

        // 4. close
        db.close();

        return id;
    }

    public long addDistricts(District district) {

        Log.d("DatabaseHandler", "Inside addDistricts : " + district.getStateId());
        Log.d("DatabaseHandler", "Inside addDistricts : " + district.getDistrictId());
        Log.d("DatabaseHandler", "Inside addDistricts : " + district.getDistrictName());

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("stateid", district.getStateId());
        values.put("districtid", district.getDistrictId());
        values.put("districtname", district.getDistrictName());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // 3. insert
        id = db.insert("districttable", null, values);

        // 4. close
        db.close();

        return id;
    }

    public long addBlocks(Block block) {

        Log.d("DatabaseHandler", "Inside addBlock : " + block.getDistrictId());
        Log.d("DatabaseHandler", "Inside addBlock : " + block.getBlockId());
        Log.d("DatabaseHandler", "Inside addBlock : " + block.getBlockName());

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("districtid", block.getDistrictId());
        values.put("blockid", block.getBlockId());
        // block names are stored in the statename column of blocktable
        values.put("statename", block.getBlockName());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // 3. insert
        id = db.insert("blocktable", null, values);

        // 4. close
        db.close();

        return id;
    }

    /** Getting State and Districts and Blocks of specific state **/
    public List<String> getAllStates() {

        // 1. build the query
        List<String> states = new ArrayList<>();

        String query = "SELECT  * FROM statetable";
        SQLiteDatabase db = this.getWritableDatabase();
        // 3. go over each row and add it to list
        Cursor cursor = db.rawQuery(query, null);

        try {
            Log.i("DatabaseHandler", "Cursor count : " + cursor.getCount());
            // Move to first row
            if (cursor.getCount() > 0) {
                // Positioning before the first row lets the first moveToNext land on row 0 instead
                // of skipping it.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {

                    Log.i("DatabaseHandler", "Add States : " + cursor.getString(1));
                    // Column 1 is taken as the state name, by table column order.
                    states.add(cursor.getString(1));
                }
            }

        } catch (Exception e) {

            // Any read error is only printed, so callers get whatever was collected before it,
            // possibly an empty list.
            e.printStackTrace();

        } finally {
            cursor.close();
            db.close();
        }

        // return data
        Log.d("DatabaseHandler", "State list : " + states.size());
        return states;
    }

    public List<String> getDistrictsWithinState(String state_id) {

        Log.i("DatabaseHandler", "Inside getDistrictsWithinState()");
        // 1. build the query
        List<String> districts = new ArrayList<>();

        // Select All Query
        String query = "SELECT  * FROM districttable WHERE stateid = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // 3. go over each row and add it to list
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(state_id)});

        try {
            Log.i("DatabaseHandler", "Cursor count : " + cursor.getCount());
            // Move to first row
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {

                    Log.i("DatabaseHandler", "Add Districts : " + cursor.getString(2));
                    // Column 2 is read, so the list holds district names, not ids.
                    districts.add(cursor.getString(2));
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            cursor.close();
            db.close();
        }

        // 5. return data
        Log.d("DatabaseHandler", "District list for state : " + state_id + " : " + districts.size());
        return districts;
    }

    public String getStateIdFromName(String stateName) {

        Log.i("DatabaseHandler", "Inside getStateIdFromName : " + stateName);
        // 1. build the query
        String stateId = "1";

        // The name match ignores case, unlike getDistrictIdFromName. An unknown name returns the
        // default "1", so callers cannot tell a miss from state "1".
        String query = "SELECT  * FROM statetable WHERE statename = ? COLLATE NOCASE";
        SQLiteDatabase db = this.getReadableDatabase();
        // 3. run the query
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(stateName)});
        //Move to first row
        try {
            cursor.moveToFirst();
            // moveToFirst is unchecked, so when nothing matches this line throws and stateId keeps
            // its default.
            stateId = cursor.getString(cursor.getColumnIndex("stateid"));
        } catch (CursorIndexOutOfBoundsException e) {
            // no matching state, stateId stays "1"
        }
        // 5. return data
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "State id : " + stateId);
        return stateId;
    }

    public List<String> getBlocksWithInDistrict(String districtId) {

        Log.i("DatabaseHandler", "Inside getBlocksWithInDistrict having id : " + districtId);
        // 1. build the query
        List<String> blocks = new ArrayList<>();

        // Select All Query
        String query = "SELECT  * FROM blocktable WHERE districtid = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // 3. go over each row and add it to list
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(districtId)});

        try {
            Log.i("DatabaseHandler", "Cursor count : " + cursor.getCount());
            Log.i("DatabaseHandler", "Cursor count : " + cursor.toString());

            // Move to first row
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {

                    Log.i("DatabaseHandler", "Add Districts : " + cursor.getString(2));
                    // Column 2 of each matching blocktable row is collected.
                    blocks.add(cursor.getString(2));

                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            cursor.close();
            db.close();
        }

        // 5. return data
        Log.d("DatabaseHandler", "District list for state : " + districtId + " : " + blocks.size());
        return blocks;
    }

    public String getDistrictIdFromName(String districtName) {

        Log.i("DatabaseHandler", "Inside getDistrictIdFromName : " + districtName);
        // 1. build the query
        String districtId = "1";

        // This is an exact, case-sensitive match on the district name. A miss returns the default
        // "1", as in getStateIdFromName.
        String query = "SELECT  * FROM districttable WHERE districtname = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // 3. run the query
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(districtName)});
        //Move to first row
        try {
            cursor.moveToFirst();
            districtId = cursor.getString(cursor.getColumnIndex("districtid"));
        } catch (CursorIndexOutOfBoundsException e) {
            // no matching district, districtId stays "1"
        } finally {
            // 5. return data
            cursor.close();
            db.close();
        }
        Log.d("DatabaseHandler", "District id : " + districtId);
        return districtId;
    }

    public List<String> getAllBlocksOfSelectedState(String stateName) {

        Log.d("DatabaseHandler", "Inside getAllBlocksOfSelectedState for state : " + stateName);

        List<String> districtList;
        // An unknown state name resolves to "1", so the districts of state "1" are returned rather
        // than an empty list.
        String stateId = getStateIdFromName(stateName);
        districtList = getDistrictsWithinState(stateId);

        Log.d("DatabaseHandler", "Inside getAllBlocksOfSelectedState district list : " + districtList.toString());

        this.getReadableDatabase();
        for (int i = 0; i < districtList.size(); i++) {
            // The block lists from these calls are not kept; the method returns the district
            // names.
            getBlocksWithInDistrict(districtList.get(i));
        }

        // 5. return data
        return districtList;
    }

    /** Donors **/
    public long addDonor(Donor donor) {

        Log.d("DatabaseHandler", "Inside addDonor : " + donor);

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("donorid", donor.getDonorId());
        values.put("donorname", donor.getDonorName());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // 3. insert
        id = db.insert("donortable", null, values);

        // 4. close
        db.close();

        return id;
    }

    /** Buckets **/
    public long addBucket(ProgramBucket programBucket) {

        Log.d("DatabaseHandler", "Inside addBucket : " + programBucket);

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("bucketid", programBucket.getBucketId());
        values.put("bucketname", programBucket.getBucketName());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // 3. insert
        id = db.insert("buckettable", null, values);

        // 4. close
        db.close();

        return id;
    }

    /** Programs **/
    public long addProgram(ProgramName programName) {

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("programid", programName.getProgramId());
        values.put("programname", programName.getProgramName());
        values.put("alloted", programName.getProgramAlloted());
        values.put("group_ids", programName.getGroupIds());
        id = db.insert("programtable", null, values);

        db.close();
        return id;
    }

    /** Subjects **/
    public long addSubject(Subject subject) {

        Log.d("DatabaseHandler", "Inside addSubject : " + subject);

        long id;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("subjectid", subject.getSubjectId());
        values.put("subjectname", subject.getSubjectName());
        Log.d("DatabaseHandler", "Values : " + values.toString());

        // 3. insert
        id = db.insert("subjecttable", null, values);

        // 4. close
        db.close();

        return id;
    }

    /** Get All Program Bucket in list **/
    public List<String> getListOfProgramBucket() {

        Log.i("DatabaseHandler", "Inside getListOfProgramBucket");
        // 1. build the query
        List<String> buckets = new ArrayList<>();

        // Select All Query
        String query = "SELECT  * FROM buckettable";
        SQLiteDatabase db = this.getReadableDatabase();
        // 3. go over each row and add it to list
        Cursor cursor = db.rawQuery(query, null);

        try {
            Log.i("DatabaseHandler", "Cursor count : " + cursor.getCount());
            // Move to first row
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {

                    Log.i("DatabaseHandler", "Add Buckets : " + cursor.getString(1));
                    buckets.add(cursor.getString(1));
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            cursor.close();
            db.close();

        }

        // 5. return data
        Log.d("DatabaseHandler", "Bucket list : " + buckets.size());
        return buckets;
    }

    /** Get All Program Name in list **/
    public List<String> getListOfProgramName() {
        Log.i("DatabaseHandler", "Inside getListOfProgramName");
        List<String> programs = new ArrayList<>();

        String query = "SELECT  * FROM programtable";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    Log.i("DatabaseHandler", "Add Program : " + cursor.getString(1));
                    programs.add(cursor.getString(1));
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            cursor.close();
            db.close();
        }
        Log.d("DatabaseHandler", "ProgramName list : " + programs.toString());
        return programs;
    }

    /** Get All Donor in list **/
    public List<String> getListOfDonor() {

        Log.i("DatabaseHandler", "Inside getListOfDonor");
        // 1. build the query
        List<String> donors = new ArrayList<>();

        // Select All Query
        String query = "SELECT  * FROM donortable";
        SQLiteDatabase db = this.getReadableDatabase();
        // 3. go over each row and add it to list
        Cursor cursor = db.rawQuery(query, null);

        try {
            Log.i("DatabaseHandler", "Cursor count : " + cursor.getCount());
            // Move to first row
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {

                    Log.i("DatabaseHandler", "Add Buckets : " + cursor.getString(1));
                    donors.add(cursor.getString(1));
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            cursor.close();
            db.close();
        }

        // 5. return data
        Log.d("DatabaseHandler", "Donor list : " + donors.size());
        return donors;
    }

    /** Get All Subject in list **/
    public List<String> getListOfSubject() {

        Log.i("DatabaseHandler", "Inside getListOfSubject");
        // 1. build the query
        List<String> subjects = new ArrayList<>();

        // Select All Query
        String query = "SELECT  * FROM subjecttable";
        SQLiteDatabase db = this.getReadableDatabase();
        // 3. go over each row and add it to list
        Cursor cursor = db.rawQuery(query, null);

        try {
            Log.i("DatabaseHandler", "Cursor count : " + cursor.getCount());
            // Move to first row
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {

                    Log.i("DatabaseHandler", "Add Subjects : " + cursor.getString(1));
                    subjects.add(cursor.getString(1));
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            cursor.close();
            db.close();
        }

        // 5. return data
        Log.d("DatabaseHandler", "Subjects list : " + subjects.size());
        return subjects;
    }

    /**
     * Get all programs whose alloted value equals the given one.
     *
     * @param alloted alloted value to match
     * @return list of the matching programs
     */
    public ArrayList<ProgramName> getPrograms(int alloted) {
        ArrayList<ProgramName> programNames = new ArrayList<>();
        // alloted is an int, so the concatenation adds only digits and possibly a minus sign to
        // the SQL.
        String query = "SELECT * FROM programtable WHERE alloted=" + alloted;
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("programid"));
            String name = cursor.getString(cursor.getColumnIndex("programname"));
            ProgramName programName = new ProgramName(id, name);
            programNames.add(programName);
        }
        cursor.close();
        db.close();
        return programNames;
    }

    public ArrayList<ProgramName> getPrograms(int alloted, String programPart) {
        ArrayList<ProgramName> programNames = new ArrayList<>();
        String query = "SELECT * FROM programtable WHERE alloted=" + alloted + " AND programname LIKE ? ORDER BY programname ASC";
        SQLiteDatabase db = getReadableDatabase();

        // This is a prefix match: "Ma" binds "Ma%". SQLite's LIKE ignores ASCII case by default,
        // and any % or _ inside programPart also acts as a wildcard.
        Cursor cursor = db.rawQuery(query, new String[]{programPart + "%"});
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("programid"));
            String name = cursor.getString(cursor.getColumnIndex("programname"));
            ProgramName programName = new ProgramName(id, name);
            programNames.add(programName);
        }
        cursor.close();
        db.close();
        return programNames;
    }

    public String getGroupIds(String programId) {
        SQLiteDatabase db = getReadableDatabase();
        // "0" is returned when no program has this id.
        String groupIds = "0";
        String query = "SELECT group_ids FROM programtable WHERE programid = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(programId)});
        if (cursor.moveToFirst()) {
            groupIds = cursor.getString(cursor.getColumnIndex("group_ids"));
        }
        cursor.close();
        db.close();
        return groupIds;
    }

    public ArrayList<ProgramName> getPrograms() {
        ArrayList<ProgramName> programNames = new ArrayList<>();
        String query = "SELECT * FROM programtable ORDER BY programname ASC";
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("programid"));
            String name = cursor.getString(cursor.getColumnIndex("programname"));
            ProgramName programName = new ProgramName(id, name);
            programNames.add(programName);
        }
        cursor.close();
        db.close();
        return programNames;
    }

    /**
     * The bind order below puts the date first, ahead of the unit id, unlike the parameter order.
     */
    public long getVisitId(String unitId, String visitDate, String programId, String typeOfData) {
        String selectVisitIdQuery = "SELECT id FROM visit WHERE "
                + "visit_date = ? AND "
                + "unit_id = ? AND "
                + "program_id = ? AND "
                + "type_of_data = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectVisitIdQuery, new String[]{String.valueOf(visitDate),
                String.valueOf(unitId), String.valueOf(programId), String.valueOf(typeOfData)});
        // -1 marks no matching visit. The id is read with getInt, so a value outside the int range
        // would be truncated before widening to long.
        long visitId = -1;
        if (cursor.moveToFirst()) {
            visitId = cursor.getInt(0);
        }
        cursor.close();
        return visitId;
    }

    public String getVisitId(String unitId, String programId, String typeOfData) {
        String selectVisitIdQuery = "SELECT id FROM visit WHERE "
                + "unit_id = ? AND "
                + "program_id = ? AND "
                + "type_of_data = ?";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectVisitIdQuery, new String[]{String.valueOf(unitId),
                String.valueOf(programId), String.valueOf(typeOfData)});
        // An empty string marks no match. With several matches the first returned row wins, and
        // SQLite promises no order without ORDER BY.
        String visitId = "";
        if (cursor.moveToFirst()) {
            visitId = cursor.getString(0);
        }
        cursor.close();
        return visitId;
    }

    /**
     * Checks whether a visit row joined with a visit_data row exists for the given unit, date,
     * program, type of data, visit param id and visit param value id.
     * <p/>
     * true -> no such data, the new data can be added
     * false -> data is already available
     *
     * @param unitId
     * @param visitDate
     * @param typeOfData
     * @param programId
     * @param visitParamId
     * @param visitParamValId
     * @return
     */
    public boolean checkVisitDataExist(String unitId, String visitDate, String typeOfData,
                                       String programId, String visitParamId, String visitParamValId) {
        // The join returns one row per visit_data row linked to a matching visit; only whether any
        // row exists is used.
        String selectDataQuery = "SELECT v.id FROM visit v, visit_data vd WHERE v.id = vd.visit_id AND "
                + "v.visit_date = ? AND "
                + "v.unit_id = ? AND "
                + "v.program_id = ? AND "
                + "v.type_of_data = ? AND "
                + "vd.visit_param_id = ? AND "
                + "vd.visit_param_val_id = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // The bind order follows the query (date, unit, program, type of data, param id, value
        // id), not the order of the method parameters.
        Cursor cursor = db.rawQuery(selectDataQuery, new String[]{String.valueOf(visitDate),
                String.valueOf(unitId), String.valueOf(programId), String.valueOf(typeOfData),
                String.valueOf(visitParamId), String.valueOf(visitParamValId)});
        // True means no matching row, which callers read as the data not being present yet.
        boolean noData = !cursor.moveToFirst();
        cursor.close();
        db.close();
        return noData;
    }

    /**
     * Counts the visit_data rows for the given unit, date, program, type of data and visit param id
     * whose value id is in the given comma separated list.
     * Returns true when there is no result row or the count is at most 3.
     *
     * @param unitId
     * @param visitDate
     * @param typeOfData
     * @param programId
     * @param visitParamId
     * @param visitParamValId
     * @return
     */
    public boolean getVisitDataExist(String unitId, String visitDate, String typeOfData,
                                     String programId, String visitParamId, String visitParamValId) {
        // Arguments go in the order of the placeholders in the query below: date, unit, program,
        // param id, type of data, then the value ids. This differs from the parameter order and
        // from checkVisitDataExist, so reordering either side changes which column each value is
        // compared with.
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(visitDate));
        args.add(String.valueOf(unitId));
        args.add(String.valueOf(programId));
        args.add(String.valueOf(visitParamId));
        args.add(String.valueOf(typeOfData));
        StringBuilder placeholders = new StringBuilder();
        // Each comma-separated value id gets its own placeholder and a trimmed argument. For
        // example, "4, 7,9" builds "?,?,?" bound to "4", "7" and "9". An empty string still yields
        // one placeholder bound to "", and a null id becomes the literal text "null".
        String[] valIds = String.valueOf(visitParamValId).split(",");
        for (int i = 0; i < valIds.length; i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            args.add(valIds[i].trim());
        }
        // The IN list holds only placeholders, so the value ids are bound as arguments rather than
        // written into the SQL.
        String selectDataQuery = "SELECT " + "COUNT(v.id) FROM visit v, visit_data vd WHERE v.id = vd.visit_id AND "
                + "v.visit_date = ? AND "
                + "v.unit_id = ? AND "
                + "v.program_id = ? AND "
                + "vd.visit_param_id = ? AND "
                + "v.type_of_data = ? AND "
                + "vd.visit_param_val_id IN (" + placeholders + ")";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectDataQuery, args.toArray(new String[0]));
        // COUNT always returns exactly one row, so the result depends on the count alone. A count
        // of 3 gives true and a count of 4 gives false. The moveToFirst check only matters for an
        // empty cursor.
        boolean hasData = !cursor.moveToFirst() || cursor.getInt(0) <= 3;
        cursor.close();
        db.close();
        return hasData;
    }

    /**
     * Update the alloted value of the program with the given id.
     *
     * @param alloted
     * @param programId
     */
    public void updateProgram(int alloted, String programId) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // Every row with this programid is updated; an unknown id changes nothing and raises no
        // error.
        ContentValues values = new ContentValues();
        values.put("alloted", alloted);

        // 3. updating row
        db.update("programtable", values, "programid = ?",
                new String[]{String.valueOf(programId)});
        db.close();
    }
/**
 * SQLite access for schools, visits, saved filters and the user profile. Each method opens its own
 * database handle and closes it before returning.
 */

    public boolean tableExists() {
        SQLiteDatabase db = this.getReadableDatabase();
        // count(*) counts rows, so this is true only when statetable holds at least one row. If
        // the table itself is missing, rawQuery throws instead of returning false.
        Cursor mCursor = db.rawQuery("SELECT count(*) FROM statetable", null);
        // An aggregate with no GROUP BY always yields exactly one row, so moveToFirst succeeds
        // even on an empty table.
        mCursor.moveToFirst();
        if (mCursor.getInt(0) > 0) {
            Log.d("DatabaseHandler", "TABLE Exists");
            return true;
        } else {
            Log.d("DatabaseHandler", "TABLE does not Exists");
            mCursor.close();
            db.close();
            return false;
        }
    }

    public boolean tableExistsBucket() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Same rule as tableExists: true only when buckettable has one or more rows, and it throws
        // if the table is missing.
        Cursor mCursor = db.rawQuery("SELECT count(*) FROM buckettable", null);
        mCursor.moveToFirst();
        if (mCursor.getInt(0) > 0) {
            Log.d("DatabaseHandler", "TABLE Exists");
            return true;
        } else {
            Log.d("DatabaseHandler", "TABLE does not Exists");
            mCursor.close();
            db.close();
            return false;
        }
    }

    public int deleteUserFilters() {

        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row, and the returned count is how many were removed
        // (0 on an empty table).
        int deleteTable = db.delete("filter", null, null);
        db.close();
        Log.d("DatabaseHandler", "Deleted table : " + deleteTable);
        return deleteTable;
    }

    public List<SchoolData> getAllSchoolsForAdapter() {
        List<SchoolData> schoolsList = new ArrayList<SchoolData>();
        // The != '1' test also drops rows whose isdeleted is SQL NULL, because comparing NULL
        // yields NULL rather than true.
        String selectQuery = "SELECT  * FROM schools WHERE isdeleted != '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            Log.d("DatabaseHandler", "Inside ");
            do {
                Log.d("DatabaseHandler", "Inside ");
                SchoolData school = new SchoolData();
                // Column positions come from SELECT *, so they follow the table's column order.
                // Adding or reordering columns shifts every index below. parseInt throws if column
                // 0 is null or not numeric.
                school.setID(Integer.parseInt(cursor.getString(0)));
                school.setSchoolCode(cursor.getString(1));
                school.setSchoolName(cursor.getString(2));
                school.setDistrict(cursor.getString(3));
                school.setBlock(cursor.getString(4));
                school.setWorkType(cursor.getString(5));
                school.setProgramType(cursor.getString(6));
                school.setTarget(cursor.getString(7));
                school.setCheckBox1(cursor.getString(8));
                school.setCheckBox2(cursor.getString(9));
                school.setCheckBox3(cursor.getString(10));
                school.setCheckBox4(cursor.getString(11));
                school.setEnrolment(cursor.getString(12));
                school.setDate(cursor.getString(13));
                school.setLatitude(cursor.getString(14));
                school.setLongitude(cursor.getString(15));
                // Column 16 is read as a blob; the other 23 columns are read as text.
                school.setSchoolImage(cursor.getBlob(16));
                school.setBoolSuccess(cursor.getString(17));
                school.setSchoolId(cursor.getString(18));
                school.setIsDeleted(cursor.getString(19));
                school.setBucketType(cursor.getString(20));
                school.setProgramName(cursor.getString(21));
                school.setDonorName(cursor.getString(22));
                school.setSubjectType(cursor.getString(23));
                schoolsList.add(school);
            } while (cursor.moveToNext());
        }
        // closing connection
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "School list : " + schoolsList.size());
        return schoolsList;
    }


    /**
     * Same query and column mapping as getAllSchoolsForAdapter, without the per-row logging. A
     * schema change has to be applied to both.
     */
    public List<SchoolData> getAllSchoolsForAdapterCopy() {
        List<SchoolData> schoolsList = new ArrayList<SchoolData>();
        String selectQuery = "SELECT  * FROM schools WHERE isdeleted != '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                SchoolData school = new SchoolData();
                school.setID(Integer.parseInt(cursor.getString(0)));
                school.setSchoolCode(cursor.getString(1));
                school.setSchoolName(cursor.getString(2));
                school.setDistrict(cursor.getString(3));
                school.setBlock(cursor.getString(4));
                school.setWorkType(cursor.getString(5));
                school.setProgramType(cursor.getString(6));
                school.setTarget(cursor.getString(7));
                school.setCheckBox1(cursor.getString(8));
                school.setCheckBox2(cursor.getString(9));
                school.setCheckBox3(cursor.getString(10));
                school.setCheckBox4(cursor.getString(11));
                school.setEnrolment(cursor.getString(12));
                school.setDate(cursor.getString(13));
                school.setLatitude(cursor.getString(14));
                school.setLongitude(cursor.getString(15));
                school.setSchoolImage(cursor.getBlob(16));
                school.setBoolSuccess(cursor.getString(17));
                school.setSchoolId(cursor.getString(18));
                school.setIsDeleted(cursor.getString(19));
                school.setBucketType(cursor.getString(20));
                school.setProgramName(cursor.getString(21));
                school.setDonorName(cursor.getString(22));
                school.setSubjectType(cursor.getString(23));
                schoolsList.add(school);
            } while (cursor.moveToNext());
        }
        // closing connection
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "School list : " + schoolsList.size());
        return schoolsList;
    }

    public List<SchoolData> getAllSchoolsUploaded() {

        List<SchoolData> contactList = new ArrayList<SchoolData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM schools WHERE schoolid != 'null' AND updateremaining = '0' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SchoolData contact = new SchoolData();
                // Column order matches getAllSchoolsForAdapter; the same index rules apply.
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setSchoolCode(cursor.getString(1));
                contact.setSchoolName(cursor.getString(2));
                contact.setDistrict(cursor.getString(3));
                contact.setBlock(cursor.getString(4));
                contact.setWorkType(cursor.getString(5));
                contact.setProgramType(cursor.getString(6));
                contact.setTarget(cursor.getString(7));
                contact.setCheckBox1(cursor.getString(8));
                contact.setCheckBox2(cursor.getString(9));
                contact.setCheckBox3(cursor.getString(10));
                contact.setCheckBox4(cursor.getString(11));
                contact.setEnrolment(cursor.getString(12));
                contact.setDate(cursor.getString(13));
                contact.setLatitude(cursor.getString(14));
                contact.setLongitude(cursor.getString(15));
                contact.setSchoolImage(cursor.getBlob(16));
                contact.setBoolSuccess(cursor.getString(17));
                contact.setSchoolId(cursor.getString(18));
                contact.setIsDeleted(cursor.getString(19));
                contact.setBucketType(cursor.getString(20));
                contact.setProgramName(cursor.getString(21));
                contact.setDonorName(cursor.getString(22));
                contact.setSubjectType(cursor.getString(23));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        // closing connection
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Contact list : " + contactList.size());
        return contactList;
    }


    public long saveUserSelectedFilters(Filters item) {
        Log.d("DatabaseHandler", "Adding saveUserSelectedFilters : " + item);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("filterid", item.getId());
        values.put("selectedstate", item.getState());
        values.put("selectedblock", item.getBlock());
        values.put("selectedbucket", item.getBucketType());
        values.put("selectedprogramname", item.getProgramName());
        values.put("selectedDonor", item.getDonorName());
        values.put("selectedduration", item.getDuration());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // CONFLICT_REPLACE deletes any row that clashes on a unique or primary key (such as a
        // repeated filterid) and inserts this one in its place. The result is the new row ID, or
        // -1 if the insert fails.
        long id = db.insertWithOnConflict("filter", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close(); // Closing database connection
        return id;
    }


    public List<SchoolData> getAllSchoolsWithDeleteStatusSetToZeroCopy() {
        List<SchoolData> contactList = new ArrayList<SchoolData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM schools WHERE isdeleted IS NULL AND schoolid IS NOT NULL";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SchoolData contact = new SchoolData();
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setSchoolCode(cursor.getString(1));
                contact.setSchoolName(cursor.getString(2));
                contact.setDistrict(cursor.getString(3));
                contact.setBlock(cursor.getString(4));
                contact.setWorkType(cursor.getString(5));
                contact.setProgramType(cursor.getString(6));
                contact.setTarget(cursor.getString(7));
                contact.setCheckBox1(cursor.getString(8));
                contact.setCheckBox2(cursor.getString(9));
                contact.setCheckBox3(cursor.getString(10));
                contact.setCheckBox4(cursor.getString(11));
                contact.setEnrolment(cursor.getString(12));
                contact.setDate(cursor.getString(13));
                contact.setLatitude(cursor.getString(14));
                contact.setLongitude(cursor.getString(15));
                contact.setSchoolImage(cursor.getBlob(16));
                contact.setBoolSuccess(cursor.getString(17));
                contact.setSchoolId(cursor.getString(18));
                contact.setIsDeleted(cursor.getString(19));
                contact.setBucketType(cursor.getString(20));
                contact.setProgramName(cursor.getString(21));
                contact.setDonorName(cursor.getString(22));
                contact.setSubjectType(cursor.getString(23));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        // closing connection
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Contact list : " + contactList.size());
        return contactList;
    }

    public void updateUserMobileNumber(String currentNumber, String newMobileNumber) {
        Log.d("DatabaseHandler", "Current number : " + currentNumber);
        Log.d("DatabaseHandler", "New number : " + newMobileNumber);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("usermobile", newMobileNumber);
        // Rows are matched by the old number, not by user ID, so every profile row holding that
        // number changes. The count is 0 when nothing matches. String.valueOf turns a null
        // argument into the text "null".
        int count = db.update("userprofile", values, "usermobile = ?", new String[]{String.valueOf(currentNumber)});
        Log.i("DatabaseHandler", "Rows Affected while updating mobile number: " + count);
        db.close(); // Closing database connection
    }

    public void updateUserPassword(String currentPassword, String newPassword) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("profilepassword", newPassword);
        // Rows are matched by the stored password value, so all rows with that password are
        // updated and a wrong current password changes nothing (count 0).
        int count = db.update("userprofile", values, "profilepassword = ?", new String[]{String.valueOf(currentPassword)});
        Log.i("DatabaseHandler", "Rows Affected while updating password : " + count);
        db.close(); // Closing database connection
    }

    public void updateUserName(String currentId, String newName) {
        Log.d("DatabaseHandler", "User Id : " + currentId);
        Log.d("DatabaseHandler", "New name : " + newName);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", newName);
        // Matched on userid; the logged count shows whether the ID existed.
        int count = db.update("userprofile", values, "userid = ?", new String[]{String.valueOf(currentId)});
        Log.i("DatabaseHandler", "Rows Affected while updating user name : " + count);
        db.close(); // Closing database connection
    }

    public void updateUserAge(String currentId, String newAge) {
        Log.d("DatabaseHandler", "User Id : " + currentId);
        Log.d("DatabaseHandler", "New age : " + newAge);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userage", newAge);
        int count = db.update("userprofile", values, "userid = ?", new String[]{String.valueOf(currentId)});
        Log.i("DatabaseHandler", "Rows Affected while updating user AGE : " + count);
        db.close(); // Closing database connection
    }

    public void updateUserPersonnelType(String currentId, String personnelType) {
        Log.d("DatabaseHandler", "User Id : " + currentId);
        Log.d("DatabaseHandler", "New personnel type : " + personnelType);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("personneltype", personnelType);
        int count = db.update("userprofile", values, "userid = ?", new String[]{String.valueOf(currentId)});
        Log.i("DatabaseHandler", "Rows Affected while updating user personnel type : " + count);
        db.close(); // Closing database connection
    }

    public void updateUserPreferredLanguage(String currentId, String selectedLanguage) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("preferredlanguage", selectedLanguage);
        // Mark the profile as not synced
        values.put("syncstatus", 0);
        // The number of updated rows is not checked, so an unknown ID goes unnoticed.
        db.update("userprofile", values, "userid = ?", new String[]{String.valueOf(currentId)});
        db.close(); // Closing database connection
    }


    // Adding new visit
    public long addVisit(VisitData visit) {
        Log.d("DatabaseHandler", "Adding school : " + visit.getSchoolId());
        Log.d("DatabaseHandler", "Adding school : " + visit.getVisitId());
        Log.d("DatabaseHandler", "Adding school : " + visit.getVisitId());
        Log.d("DatabaseHandler", "Adding school : " + visit.getVisitImgUrl());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("visitprogramid", visit.getProgramId());
        values.put("visitprogramname", visit.getProgramName());
        values.put("visitschoolid", visit.getSchoolId());
        values.put("schoolprimarykey", visit.getSchoolPrimaryKey());
        values.put("visitschoolcode", visit.getSchoolCode());
        values.put("visitcriteria", visit.getVisitCriteria());
        values.put("visitdate", visit.getVisitDate());
        values.put("visitduration", visit.getVisitDuration());
        values.put("visitcampday", visit.getVisitCampDay());
        values.put("visitattendance", visit.getVisitAttendance());
        values.put("visitvolunteer", visit.getVisitVolunteer());
        values.put("visitgrouping", visit.getVisitGrouping());
        values.put("visitactivities", visit.getVisitActivities());
        values.put("visitappmaterial", visit.getVisitAppMaterial());
        values.put("visitengaged", visit.getVisitEngaged());
        values.put("visitlatitude", visit.getVisitLatitude());
        values.put("visitlongitude", visit.getVisitLongitude());
        // The image is stored inline as a blob next to visitimageurl. Both are read back at
        // indexes 18 and 23.
        values.put("visitimage", visit.getVisitImage());
        values.put("visitcomments", visit.getVisitComments());
        values.put("createddate", visit.getCreatedDate());
        values.put("syncstatus", visit.getSyncStatus());
        values.put("isvisitdeleted", visit.getIsDeleted());
        values.put("visitimageurl", visit.getVisitImgUrl());
        values.put("visitername", visit.getVisiterName());
        values.put("visitserverid", visit.getVisitServerId());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // Inserting Row
        long id = db.insert("visits", null, values);
        db.close(); // Closing database connection
        return id;
    }

    public void updateVisitId(long localVisitId, long visitServerId) {
        Log.i("DatabaseHandler", "Updating Row id : " + localVisitId);
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;
        try {
            ContentValues values = new ContentValues();
            // Setting syncstatus to 1 takes the visit out of the syncstatus = '0' queries below,
            // so it is neither uploaded nor counted as pending again.
            values.put("syncstatus", 1);
            values.put("visitserverid", visitServerId);
            // On an exception the count stays 0 and the caller is not told. The log below is the
            // only trace.
            count = db.update("visits", values, "visitid = ?", new String[]{String.valueOf(localVisitId)});
        } catch (Exception e) {
            // update failures are ignored
        } finally {
            db.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating school Id: " + count);
        db.close(); // Closing database connection
    }

    public void updateVisitStatus(long id, int sync) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("sync", sync);
            // Any exception is swallowed, so a failed update leaves the row as it was without
            // reporting it.
            db.update("visit", values, "id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            // update failures are ignored
        }
    }

    public void updateVisitIdSchoolId(long localVisitId, long visitServerId, String schoolId) {

        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("syncstatus", 1);
            // The school ID is rewritten together with the sync flag, so later lookups by school
            // ID (rather than school code) find this visit.
            values.put("visitschoolid", schoolId);
            values.put("visitserverid", visitServerId);
            count = db.update("visits", values, "visitid = ?", new String[]{String.valueOf(localVisitId)});
        } catch (Exception e) {
            // update failures are ignored
        } finally {
            db.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating school Id: " + count);
        db.close(); // Closing database connection
    }

    public List<VisitData> getVisitsToUploadOnServerUsingSchoolId(String schoolId, String type) {

        List<VisitData> visitsList = new ArrayList<>();
        String selectQuery;
        // Only the exact text "schoolCode" filters by visitschoolcode. Any other value, including
        // a different case, filters by visitschoolid. A null type throws NullPointerException.
        if (type.equals("schoolCode")) {
            selectQuery = "SELECT  * FROM visits WHERE syncstatus = '0'" +
                    " AND visitschoolcode = ? ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM visits WHERE syncstatus = '0'" +
                    " AND visitschoolid = ? ORDER BY visitid";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        // schoolId is bound as a parameter, not concatenated. A null schoolId is bound as the text
        // "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Fetch VISITS having sync status is null");
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VisitData visit = new VisitData();
                // Indexes follow the visits column order, with visitid first and then the fields
                // in the order addVisit writes them. A schema change must keep these in step.
                visit.setVisitId(Integer.parseInt(cursor.getString(0)));
                visit.setProgramId(cursor.getString(1));
                visit.setProgramName(cursor.getString(2));
                visit.setSchoolId(cursor.getString(3));
                visit.setSchoolPrimaryKey(cursor.getLong(4));
                visit.setSchoolCode(cursor.getString(5));
                visit.setVisitCriteria(cursor.getString(6));
                visit.setVisitDate(cursor.getString(7));
                visit.setVisitDuration(cursor.getString(8));
                visit.setVisitCampDay(cursor.getString(9));
                visit.setVisitAttendance(cursor.getString(10));
                visit.setVisitVolunteer(cursor.getString(11));
                visit.setVisitGrouping(cursor.getString(12));
                visit.setVisitActivities(cursor.getString(13));
                visit.setVisitAppMaterial(cursor.getString(14));
                visit.setVisitEngaged(cursor.getString(15));
                visit.setVisitLatitude(cursor.getString(16));
                visit.setVisitLongitude(cursor.getString(17));
                visit.setVisitImage(cursor.getBlob(18));
                visit.setVisitComments(cursor.getString(19));
                visit.setCreatedDate(cursor.getString(20));
                // syncstatus and isvisitdeleted are read as integers, while the queries compare
                // them to the text '0' and '1'.
                visit.setSyncStatus(cursor.getInt(21));
                visit.setIsDeleted(cursor.getInt(22));
                visit.setVisitImgUrl(cursor.getString(23));
                visit.setVisiterName(cursor.getString(24));
                visit.setVisitServerId(cursor.getLong(25));

                visitsList.add(visit);
            } while (cursor.moveToNext());
        }
        // closing connection
        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Tests list to upload on server : " + visitsList.size());
        return visitsList;
    }


    public int getVisitsWithDeleteStatus(String schoolId, String type) {
        int visits;
        String selectQuery;
        if (type.equals("schoolCode")) {
            // Counts only visits flagged deleted with the text '1'. The type rule is the same as
            // in getVisitsToUploadOnServerUsingSchoolId.
            selectQuery = "SELECT  COUNT(*) FROM visits WHERE isvisitdeleted = '1'" +
                    " AND visitschoolcode = ?";
        } else {
            selectQuery = "SELECT  COUNT(*) FROM visits WHERE isvisitdeleted = '1'" +
                    " AND visitschoolid = ?";
        }

        Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + cursor);
        // COUNT(*) always returns one row, so getInt(0) is safe and gives 0 when no visit matches.
        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + selectQuery);
        visits = cursor.getInt(0);
        Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + visits);
        Log.d("DatabaseHandler", "Total Visits  : " + visits);
        cursor.close();
        db.close();
        return visits;
    }

    public int getVisitsNeededToSyncFromServerUsingSchoolId(String schoolId, String type) {
        int visits;
        String selectQuery;
        if (type.equals("schoolCode")) {
            // This counts the same rows that getVisitsToUploadOnServerUsingSchoolId returns for
            // the same arguments (unsynced visits), so it can be used to check for pending uploads
            // without loading them.
            selectQuery = "SELECT  COUNT(*) FROM visits WHERE syncstatus = '0'" +
                    " AND visitschoolcode = ?";
        } else {
            selectQuery = "SELECT  COUNT(*) FROM visits WHERE syncstatus = '0'" +
                    " AND visitschoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
        cursor.moveToFirst();
        visits = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL Visits  : " + visits);
        cursor.close();
        db.close();
        return visits;
    }
/**
 * Every method opens the database through getWritableDatabase, even for reads. Most methods close
 * it before returning, so no connection is held between calls.
 */

	public List<VisitData> getAllVisitsUsingSchoolId(String schoolid, String status) {
		Log.i("DatabaseHandler", "Inside getAllVisits : " + schoolid);
		List<VisitData> visitList = new ArrayList<>();
		String selectQuery;
		// Only the exact value "schoolCode" filters by visitschoolcode; any other status filters
		// by visitschoolid, and a null status throws before any query runs.
		if(status.equals("schoolCode")){
			selectQuery = "SELECT  * FROM visits WHERE visitschoolcode = ? ORDER BY visitid";
		}else{
			selectQuery = "SELECT  * FROM visits WHERE visitschoolid = ? ORDER BY visitid";
		}
		
		SQLiteDatabase db = this.getWritableDatabase();
		// String.valueOf on a null id yields the text "null", so a null argument matches rows
		// holding that literal string rather than rows whose column is SQL NULL.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolid) });
		Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
		if (cursor.moveToFirst()) {
			do {
				VisitData visitData = new VisitData();
				// Columns are read by position from SELECT *, so this mapping depends on the
				// physical column order of the visits table: indexes 0 to 25 must match it
				// exactly, and adding or reordering a column shifts every later field. visitid is
				// read as text and parsed, so a non-numeric value throws NumberFormatException.
				visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
				visitData.setProgramId(cursor.getString(1));
				visitData.setProgramName(cursor.getString(2));
				visitData.setSchoolId(cursor.getString(3));
				visitData.setSchoolPrimaryKey(cursor.getLong(4));
				visitData.setSchoolCode(cursor.getString(5));
				visitData.setVisitCriteria(cursor.getString(6));
				visitData.setVisitDate(cursor.getString(7));
				visitData.setVisitDuration(cursor.getString(8));
				visitData.setVisitCampDay(cursor.getString(9));
				visitData.setVisitAttendance(cursor.getString(10));
				visitData.setVisitVolunteer(cursor.getString(11));
				visitData.setVisitGrouping(cursor.getString(12));
				visitData.setVisitActivities(cursor.getString(13));
				visitData.setVisitAppMaterial(cursor.getString(14));
				visitData.setVisitEngaged(cursor.getString(15));
				visitData.setVisitLatitude(cursor.getString(16));
				visitData.setVisitLongitude(cursor.getString(17));
				visitData.setVisitImage(cursor.getBlob(18));
				visitData.setVisitComments(cursor.getString(19));
				visitData.setCreatedDate(cursor.getString(20));
				visitData.setSyncStatus(cursor.getInt(21));
				visitData.setIsDeleted(cursor.getInt(22));
				visitData.setVisitImgUrl(cursor.getString(23));
				visitData.setVisiterName(cursor.getString(24));
				visitData.setVisitServerId(cursor.getLong(25));
				Log.i("DatabaseHandler", "Fetching VisitData : " + visitData.toString());
				visitList.add(visitData);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return visitList;
	}

	/**
	 * Returns every matching row. The list is empty when nothing matches.
	 */
	public List<VisitData> getLearningCampVisit(String visitId, String schoolId, String schoolCode, int spref) {
		List<VisitData> visitList = new ArrayList<VisitData>();

		String selectQuery;
		String[] selectionArgs;
		// With spref 1, visitId is matched against the server-side id (visitserverid) under the
		// school id. Otherwise, it is matched against the local visitid under the school code. The
		// same string therefore means a different key in each mode.
		if(spref==1){
			selectQuery = "SELECT  * FROM visits WHERE visitschoolid = ? AND visitserverid=?";
			selectionArgs = new String[] { String.valueOf(schoolId), String.valueOf(visitId) };
		}else{
			selectQuery = "SELECT  * FROM visits WHERE visitschoolcode = ? AND visitid=? ORDER BY visitid";
			selectionArgs = new String[] { String.valueOf(schoolCode), String.valueOf(visitId) };
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
		if (cursor.moveToFirst()) {
			do {
				VisitData visitData = new VisitData();
				visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
				visitData.setProgramId(cursor.getString(1));
				visitData.setProgramName(cursor.getString(2));
				visitData.setSchoolId(cursor.getString(3));
				visitData.setSchoolPrimaryKey(cursor.getLong(4));
				visitData.setSchoolCode(cursor.getString(5));
				visitData.setVisitCriteria(cursor.getString(6));
				visitData.setVisitDate(cursor.getString(7));
				visitData.setVisitDuration(cursor.getString(8));
				visitData.setVisitCampDay(cursor.getString(9));
				visitData.setVisitAttendance(cursor.getString(10));
				visitData.setVisitVolunteer(cursor.getString(11));
				visitData.setVisitGrouping(cursor.getString(12));
				visitData.setVisitActivities(cursor.getString(13));
				visitData.setVisitAppMaterial(cursor.getString(14));
				visitData.setVisitEngaged(cursor.getString(15));
				visitData.setVisitLatitude(cursor.getString(16));
				visitData.setVisitLongitude(cursor.getString(17));
				visitData.setVisitImage(cursor.getBlob(18));
				visitData.setVisitComments(cursor.getString(19));
				visitData.setCreatedDate(cursor.getString(20));
				visitData.setSyncStatus(cursor.getInt(21));
				visitData.setIsDeleted(cursor.getInt(22));
				visitData.setVisitImgUrl(cursor.getString(23));
				visitData.setVisiterName(cursor.getString(24));
				visitData.setVisitServerId(cursor.getLong(25));

				Log.i("DatabaseHandler", "Fetching VisitData : " + visitData.toString());
				visitList.add(visitData);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return visitList;
	}

	public void deleteVisitData(String visitId, String flag) {
		SQLiteDatabase db = this.getWritableDatabase();

		// Only the text "1" soft-deletes; any other flag removes the row permanently, and a null
		// flag throws.
		if (flag.equals("1")) {
			// Soft delete: mark the row inactive and not synced
			ContentValues values = new ContentValues();
			values.put("active", 0);
			values.put("sync", 0);
			db.update("visit_data", values, "visit_id=?", new String[] { String.valueOf(visitId) });
		} else {
			// Hard delete: the row is removed outright and cannot be restored.
			db.execSQL("DELETE FROM visit_data WHERE visit_id = ?", new Object[] { String.valueOf(visitId) });
		}
	}

	// Deleting VisitData
	public void deleteVisit(String deletedIds, String flag) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Only the text "1" soft-deletes; any other flag removes the row permanently, and a null
		// flag throws.
		if (flag.equals("1")) {
			// Soft delete: mark the row inactive and not synced
			ContentValues values = new ContentValues();
			values.put("active", 0);
			values.put("sync", 0);
			db.update("visit", values, "id=?", new String[] { String.valueOf(deletedIds) });
		} else {
			db.execSQL("DELETE FROM visit WHERE id = ?", new Object[] { String.valueOf(deletedIds) });
		}
	}

	// Deleting single Visit
	public int deleteVisit(VisitData visitData) {
		Log.d("DatabaseHandler", "Visit Data Before Deleting : " + visitData.toString());
		SQLiteDatabase db = this.getWritableDatabase();
		// Matches on the local visitid only. The return value is the number of rows removed, which
		// is 0 when the id is unknown.
		int rowsAffected = db.delete("visits", "visitid = ?", new String[] { String.valueOf(visitData.getVisitId()) });
		db.close();
		return rowsAffected;
	}

	public void updateVisitStatusInDB(String status, long rowId) {
		Log.i("DatabaseHandler", "Updating school id : " + status);
		Log.i("DatabaseHandler", "Updating Row id : " + rowId);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The status is stored as given. The visit queries treat only the text '1' as deleted, so
		// any other value keeps the visit visible in counts and in the not-deleted lists.
		values.put("isvisitdeleted", status);
		int rowsAffected = db.update("visits", values, "visitid = ?", new String[] { String.valueOf(rowId) });
		Log.i("DatabaseHandler", "Rows Affected while updating visit delete status : " + rowsAffected);
		db.close();
	}

	public void updateChildStatusInDB(String status, long childId) {
		Log.i("DatabaseHandler", "Updating school id : " + status);
		Log.i("DatabaseHandler", "Updating Row id : " + childId);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("isdeleted", status);
		int rowsAffected = db.update("child", values, "childid = ?", new String[] { String.valueOf(childId) });
		Log.i("DatabaseHandler", "Rows Affected while updating child delete status : " + rowsAffected);
		// The child's test rows are marked only when the child row itself matched, so an unknown
		// childId leaves childtests untouched.
		if (rowsAffected > 0) {
			ContentValues val = new ContentValues();
			val.put("isdeleted", status);
			db.update("childtests", values, "childid = ?", new String[] { String.valueOf(childId) });
		}
		Log.i("DatabaseHandler", "Rows Affected while updating child test delete status : " + rowsAffected);
		db.close();
	}

	/**
	 * Returns the visits of one school that are marked deleted, in no guaranteed order since this
	 * query has no ORDER BY.
	 */
	public List<VisitData> getAllVisitsWithDeleteStatusSetToOneUsingSchoolid(String schoolid, String flag) {

		List<VisitData> VisitList = new ArrayList<VisitData>();
		String selectQuery;
		if(flag.equals("schoolCode")){
			// Only the exact value "schoolCode" filters by school code. Only rows whose
			// isvisitdeleted is exactly '1' are returned.
			selectQuery = "SELECT  * FROM visits WHERE isvisitdeleted = '1' AND visitschoolcode = ?";
		}else{
			selectQuery = "SELECT  * FROM visits WHERE isvisitdeleted = '1' AND visitschoolid = ?";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolid) });
		if (cursor.moveToFirst()) {
			do {
				VisitData visitData = new VisitData();
				visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
				visitData.setProgramId(cursor.getString(1));
				visitData.setProgramName(cursor.getString(2));
				visitData.setSchoolId(cursor.getString(3));
				visitData.setSchoolPrimaryKey(cursor.getLong(4));
				visitData.setSchoolCode(cursor.getString(5));
				visitData.setVisitCriteria(cursor.getString(6));
				visitData.setVisitDate(cursor.getString(7));
				visitData.setVisitDuration(cursor.getString(8));
				visitData.setVisitCampDay(cursor.getString(9));
				visitData.setVisitAttendance(cursor.getString(10));
				visitData.setVisitVolunteer(cursor.getString(11));
				visitData.setVisitGrouping(cursor.getString(12));
				visitData.setVisitActivities(cursor.getString(13));
				visitData.setVisitAppMaterial(cursor.getString(14));
				visitData.setVisitEngaged(cursor.getString(15));
				visitData.setVisitLatitude(cursor.getString(16));
				visitData.setVisitLongitude(cursor.getString(17));
				visitData.setVisitImage(cursor.getBlob(18));
				visitData.setVisitComments(cursor.getString(19));
				visitData.setCreatedDate(cursor.getString(20));
				visitData.setSyncStatus(cursor.getInt(21));
				visitData.setIsDeleted(cursor.getInt(22));
				visitData.setVisitImgUrl(cursor.getString(23));
				visitData.setVisiterName(cursor.getString(24));
				visitData.setVisitServerId(cursor.getLong(25));

				Log.i("DatabaseHandler", "Fetching DayData : " + visitData.toString());

				VisitList.add(visitData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		Log.d("DatabaseHandler", "Visit list : " + VisitList.size());
		return VisitList;
	}

	// Update sync status of a visit of a school
	public void updateSchoolIdinVisit(String schoolId, String status, long rowId, int day) {
		Log.i("DatabaseHandler", "Updating school id in Visit : " + schoolId);
		Log.i("DatabaseHandler", "Updating Row id : " + rowId);
		Log.i("DatabaseHandler", "Updating Row day " + day);

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// syncstatus is stored as given. Other queries read '0' as not uploaded and require '1'
		// for the not-deleted list, so values outside these change which list a visit appears in.
		values.put("syncstatus", status);
		int rowsAffected = db.update("visits", values, "visitschoolid =? AND visitid =?", new String[] { schoolId, String.valueOf(day) });
		Log.i("DatabaseHandler", "Rows Affected : " + rowsAffected + "whose school id was : " + schoolId);
		db.close();
	}

	public List<VisitData> getAllVisitsWithDeleteStatusSetNotOneUsingSchoolid(String id, String flag) {

		List<VisitData> visitList = new ArrayList<VisitData>();

		String selectQuery;

		if(flag.equals("schoolCode")){
			// A visit is listed only when isvisitdeleted is not '1' and syncstatus is exactly '1';
			// a NULL in either column excludes the row.
			selectQuery = "SELECT  * FROM visits WHERE isvisitdeleted != '1' AND syncstatus = '1' AND visitschoolcode = ? ORDER BY visitid";
		}else {
			selectQuery = "SELECT  * FROM visits WHERE isvisitdeleted != '1' AND syncstatus = '1' AND visitschoolid = ? ORDER BY visitid";
		}


		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
		if (cursor.moveToFirst()) {
			do {
				VisitData visitData = new VisitData();

				visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
				visitData.setProgramId(cursor.getString(1));
				visitData.setProgramName(cursor.getString(2));
				visitData.setSchoolId(cursor.getString(3));
				visitData.setSchoolPrimaryKey(cursor.getLong(4));
				visitData.setSchoolCode(cursor.getString(5));
				visitData.setVisitCriteria(cursor.getString(6));
				visitData.setVisitDate(cursor.getString(7));
				visitData.setVisitDuration(cursor.getString(8));
				visitData.setVisitCampDay(cursor.getString(9));
				visitData.setVisitAttendance(cursor.getString(10));
				visitData.setVisitVolunteer(cursor.getString(11));
				visitData.setVisitGrouping(cursor.getString(12));
				visitData.setVisitActivities(cursor.getString(13));
				visitData.setVisitAppMaterial(cursor.getString(14));
				visitData.setVisitEngaged(cursor.getString(15));
				visitData.setVisitLatitude(cursor.getString(16));
				visitData.setVisitLongitude(cursor.getString(17));
				visitData.setVisitImage(cursor.getBlob(18));
				visitData.setVisitComments(cursor.getString(19));
				visitData.setCreatedDate(cursor.getString(20));
				visitData.setSyncStatus(cursor.getInt(21));
				visitData.setIsDeleted(cursor.getInt(22));
				visitData.setVisitImgUrl(cursor.getString(23));
				visitData.setVisiterName(cursor.getString(24));
				visitData.setVisitServerId(cursor.getLong(25));
				visitList.add(visitData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		Log.d("DatabaseHandler", "Days list not deleted: " + visitList.size());
		return visitList;
	}

	public List<VisitData> getVisitsUploadedOnServerUsingSchoolid(String schoolid, String flag) {

		List<VisitData> visitList = new ArrayList<VisitData>();
		String selectQuery;

		if(flag.equals("schoolCode")){
			// Any syncstatus other than '0' counts as uploaded, including values such as '2'. Rows
			// whose syncstatus is NULL are excluded because the comparison is not true for NULL.
			selectQuery = "SELECT  * FROM visits WHERE syncstatus != '0' AND visitschoolcode = ? ORDER BY visitid";

		}else{
			selectQuery = "SELECT  * FROM visits WHERE syncstatus != '0' AND visitschoolid = ? ORDER BY visitid";

		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolid) });
		Log.d("DatabaseHandler", "Fetch TESTS having sync status is null" + selectQuery);
		if (cursor.moveToFirst()) {
			do {
				VisitData visitData = new VisitData();
				visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
				visitData.setProgramId(cursor.getString(1));
				visitData.setProgramName(cursor.getString(2));
				visitData.setSchoolId(cursor.getString(3));
				visitData.setSchoolPrimaryKey(cursor.getLong(4));
				visitData.setSchoolCode(cursor.getString(5));
				visitData.setVisitCriteria(cursor.getString(6));
				visitData.setVisitDate(cursor.getString(7));
				visitData.setVisitDuration(cursor.getString(8));
				visitData.setVisitCampDay(cursor.getString(9));
				visitData.setVisitAttendance(cursor.getString(10));
				visitData.setVisitVolunteer(cursor.getString(11));
				visitData.setVisitGrouping(cursor.getString(12));
				visitData.setVisitActivities(cursor.getString(13));
				visitData.setVisitAppMaterial(cursor.getString(14));
				visitData.setVisitEngaged(cursor.getString(15));
				visitData.setVisitLatitude(cursor.getString(16));
				visitData.setVisitLongitude(cursor.getString(17));
				visitData.setVisitImage(cursor.getBlob(18));
				visitData.setVisitComments(cursor.getString(19));
				visitData.setCreatedDate(cursor.getString(20));
				visitData.setSyncStatus(cursor.getInt(21));
				visitData.setIsDeleted(cursor.getInt(22));
				visitData.setVisitImgUrl(cursor.getString(23));
				visitData.setVisiterName(cursor.getString(24));
				visitData.setVisitServerId(cursor.getLong(25));
				visitList.add(visitData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		Log.d("DatabaseHandler", "Visit list to upload on server : " + visitList.size());
		return visitList;
	}

	public List<VisitData> getAllVisitsUsingSchoolid(String schoolid, String status) {
		Log.i("DatabaseHandler", "Inside getAllVisits : " + schoolid);
		List<VisitData> visitList = new ArrayList<>();
		String selectQuery;
		if(status.equals("schoolCode")){
			selectQuery = "SELECT  * FROM visits WHERE visitschoolcode = ? ORDER BY visitid";
		}else{
			selectQuery = "SELECT  * FROM visits WHERE visitschoolid = ? ORDER BY visitid";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolid) });
		Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
		if (cursor.moveToFirst()) {
			do {
				VisitData visitData = new VisitData();
				visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
				visitData.setProgramId(cursor.getString(1));
				visitData.setProgramName(cursor.getString(2));
				visitData.setSchoolId(cursor.getString(3));
				visitData.setSchoolPrimaryKey(cursor.getLong(4));
				visitData.setSchoolCode(cursor.getString(5));
				visitData.setVisitCriteria(cursor.getString(6));
				visitData.setVisitDate(cursor.getString(7));
				visitData.setVisitDuration(cursor.getString(8));
				visitData.setVisitCampDay(cursor.getString(9));
				visitData.setVisitAttendance(cursor.getString(10));
				visitData.setVisitVolunteer(cursor.getString(11));
				visitData.setVisitGrouping(cursor.getString(12));
				visitData.setVisitActivities(cursor.getString(13));
				visitData.setVisitAppMaterial(cursor.getString(14));
				visitData.setVisitEngaged(cursor.getString(15));
				visitData.setVisitLatitude(cursor.getString(16));
				visitData.setVisitLongitude(cursor.getString(17));
				visitData.setVisitImage(cursor.getBlob(18));
				visitData.setVisitComments(cursor.getString(19));
				visitData.setCreatedDate(cursor.getString(20));
				visitData.setSyncStatus(cursor.getInt(21));
				visitData.setIsDeleted(cursor.getInt(22));
				visitData.setVisitImgUrl(cursor.getString(23));
				visitData.setVisiterName(cursor.getString(24));
				visitData.setVisitServerId(cursor.getLong(25));
				Log.i("DatabaseHandler", "Fetching VisitData : " + visitData.toString());
				visitList.add(visitData);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return visitList;
	}

	/**
	 * The argument is matched against the schoolid column, even though its name suggests a primary
	 * key.
	 */
	public String getCurrentTestingFromSchoolId(String schoolPrimaryKey) {
		Log.d("DatabaseHandler", "Inside getTestCountFromSchoolCode : " + schoolPrimaryKey);

		// The latest test is the one with the highest testingid, not the latest testdate. "N/A" is
		// returned when the school has no undeleted test, and null is returned if the stored
		// testtype is NULL.
		String selectQuery = "SELECT testtype FROM testing WHERE schoolid = ? AND istestdeleted != '1' ORDER BY testingid DESC LIMIT 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolPrimaryKey) });

		String currentTestingQuery = "N/A";
		if (cursor.moveToFirst()) {
			currentTestingQuery = cursor.getString(0);
		}

		Log.d("DatabaseHandler", "currentTesting  : " + currentTestingQuery);

		cursor.close();
		db.close();
		return currentTestingQuery;
	}

	public String getLastTestingDateFromSchoolId(String schoolPrimaryKey, String flagString) {
		Log.d("DatabaseHandler", "Inside getTestCountFromSchoolCode : " + schoolPrimaryKey);
		String selectQuery;
		// Only the exact value "schoolPrimaryKey" matches on the schoolprimarykey column; any
		// other flag matches on schoolid.
		if (flagString.equals("schoolPrimaryKey")) {

			// As with the current test type, "latest" means the highest testingid, and "N/A" is
			// returned when no undeleted test exists.
			selectQuery = "SELECT testdate FROM testing WHERE schoolprimarykey = ? AND istestdeleted != '1' ORDER BY testingid DESC LIMIT 1";
		} else {
			selectQuery = "SELECT testdate FROM testing WHERE schoolid = ? AND istestdeleted != '1' ORDER BY testingid DESC LIMIT 1";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(schoolPrimaryKey) });

		String currentTestingQuery = "N/A";
		if (cursor.moveToFirst()) {
			currentTestingQuery = cursor.getString(0);
		}

		Log.d("DatabaseHandler", "currentTesting  : " + currentTestingQuery);

		cursor.close();
		db.close();
		return currentTestingQuery;
	}

	public int getVisitsCountFromSchoolId(String id) {

		Log.d("DatabaseHandler", "Inside getVisitsCountFromSchoolId : " + id);

		// Rows whose isvisitdeleted is SQL NULL are not counted, because NULL != '1' is not true
		// in SQLite.
		String selectQuery = "SELECT  COUNT(*) FROM visits WHERE visitschoolid = ? AND isvisitdeleted != '1'";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
		// COUNT(*) always yields exactly one row, even when nothing matches, so moveToFirst needs
		// no check and the result is 0 for a school without visits.
		cursor.moveToFirst();
		int result_Query = cursor.getInt(0);
		Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + result_Query);
		cursor.close();
		db.close();
		return result_Query;
	}

	/**
	 * The argument is matched against schoolprimarykey only when flagQuery is exactly
	 * "schoolPrimaryKey"; otherwise it is matched against schoolid.
	 */
	public ArrayList<String> getTypeOfTestingFromSchoolId(String id, String flagQuery) {
		ArrayList<String> testTypeList = new ArrayList<>();
		String selectQuery;
		if (flagQuery.equals("schoolPrimaryKey")) {
			selectQuery = "SELECT  testtype FROM testing WHERE schoolprimarykey = ? AND istestdeleted != '1'";
		} else {
			selectQuery = "SELECT  testtype FROM testing WHERE schoolid = ? AND istestdeleted != '1'";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

		// A fresh cursor sits before the first row, so moveToNext alone visits every row.
		// Duplicate test types are kept, and the list is empty when nothing matches.
		while (cursor.moveToNext()) {
			testTypeList.add(cursor.getString(0));
		}
		Log.d("DatabaseHandler", "TOTAL TEST TYPE  : " + testTypeList);
		cursor.close();
		db.close();

		return testTypeList;
	}

	// Adding Child
	public long addChild(ChildData childData) {

		Log.d("DatabaseHandler", "Adding school : " + childData.getSchoolId());
		Log.d("DatabaseHandler", "Adding school : " + childData.getChildId());
		Log.d("DatabaseHandler", "Adding school : " + childData.getChildImgUrl());
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("schoolid", childData.getSchoolId());
		values.put("primarykey", childData.getSchoolPrimaryKey());
		values.put("schoolcode", childData.getSchoolCode());

		values.put("childname", childData.getChildName());
		values.put("childfathername", childData.getChildFatherName());
		values.put("childnumber", childData.getChildNumber());
		// The date of birth is stored as its toString() text, so a null date of birth throws
		// before anything is inserted.
		values.put("childdob", childData.getChildDob().toString());
		values.put("childgender", childData.getChildGender());
		values.put("childstandard", childData.getChildStandard());
		values.put("childimage", childData.getChildImage());
		values.put("childimageurl", childData.getChildImgUrl());
		values.put("createddate", childData.getCreatedDate());
		values.put("syncstatus", childData.getSyncStatus());
		values.put("isdeleted", childData.getIsDeleted());
		values.put("childserverid", childData.getChildServerId());
		// Inserting Row
		long allocatedRowNumber = db.insert("child", null, values);
		db.close(); // Closing database connection
		return allocatedRowNumber;
	}
/**
 * Reads and writes the child and childtests tables. Each method opens the database and closes it
 * at the end of its normal path, so no method keeps a connection open between calls.
 */

    // Adding new Child from Server
    public long addChildFromServer(ChildData childData) {

        // Each put names a column explicitly, so the put order does not need to match the column
        // order that the readers rely on.
        Log.d("DatabaseHandler", "Adding school : " + childData.getSchoolId());
        Log.d("DatabaseHandler", "Adding school : " + childData.getChildId());
        Log.d("DatabaseHandler", "Adding school : " + childData.getChildImgUrl());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("childid", childData.getChildId());
        values.put("schoolid", childData.getSchoolId());
        values.put("primarykey", childData.getSchoolPrimaryKey());
        values.put("schoolcode", childData.getSchoolCode());
        values.put("childname", childData.getChildName());
        values.put("childfathername", childData.getChildFatherName());
        values.put("childnumber", childData.getChildNumber());
        // getChildDob must not be null. It is stored as JSON text, and every child reader parses
        // it back with new JSONObject.
        values.put("childdob", childData.getChildDob().toString());
        values.put("childgender", childData.getChildGender());
        values.put("childstandard", childData.getChildStandard());
        values.put("childimage", childData.getChildImage());
        values.put("childimageurl", childData.getChildImgUrl());
        values.put("createddate", childData.getCreatedDate());
        values.put("syncstatus", childData.getSyncStatus());
        values.put("isdeleted", childData.getIsDeleted());
        values.put("childserverid", childData.getChildServerId());
        values.put("isselected", childData.getIsSelected());

        // Inserting Row
        long school_id = db.insert("child", null, values);
        db.close();
        // This is the SQLite row id of the new row, or -1 when insert could not write it.
        return school_id; // returning Row id
    }

    // Adding new Test
    public long addChildTest(ChildTestData childTestData) {

        Log.d("DatabaseHandler", "Adding school : " + childTestData.getProgramId());
        Log.d("DatabaseHandler", "Adding school : " + childTestData.getChildId());
        Log.d("DatabaseHandler", "Adding school : " + childTestData.getProgramName());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // childtestid is not put here, unlike in addChildTestFromServer, so the stored value is
        // left to the table.
        values.put("childid", childTestData.getChildId());
        values.put("programid", childTestData.getProgramId());
        values.put("programname", childTestData.getProgramName());
        values.put("testdate", childTestData.getTestDate());
        values.put("testtype", childTestData.getTestType());
        // getTestedParameters must not be null. Its JSON text is parsed back at column 6 by the
        // test readers.
        values.put("testedparameters", childTestData.getTestedParameters().toString());
        values.put("createddate", childTestData.getCreatedDate());
        values.put("syncstatus", childTestData.getSyncStatus());
        values.put("isdeleted", childTestData.getIsDeleted());
        values.put("childtestserverid", childTestData.getChildTestServerId());

        Log.d("DatabaseHandler", "Values TABLE_CHILD_TESTES: " + values.toString());

        // Inserting Row
        long school_id = db.insert("childtests", null, values);
        db.close();
        // Row id of the inserted test, or -1 when the insert failed.
        return school_id; // returning Row id
    }

    // Adding new Test from Server
    public long addChildTestFromServer(ChildTestData childTestData) {

        Log.d("DatabaseHandler", "Adding school : " + childTestData.getProgramId());
        Log.d("DatabaseHandler", "Adding school : " + childTestData.getChildId());
        Log.d("DatabaseHandler", "Adding school : " + childTestData.getProgramName());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // childtestid is taken from the server data. This is the only column that addChildTest
        // does not also write.
        values.put("childtestid", childTestData.getChildTestId());
        values.put("childid", childTestData.getChildId());
        values.put("programid", childTestData.getProgramId());
        values.put("programname", childTestData.getProgramName());
        values.put("testdate", childTestData.getTestDate());
        values.put("testtype", childTestData.getTestType());
        values.put("testedparameters", childTestData.getTestedParameters().toString());
        values.put("createddate", childTestData.getCreatedDate());
        values.put("syncstatus", childTestData.getSyncStatus());
        values.put("isdeleted", childTestData.getIsDeleted());
        values.put("childtestserverid", childTestData.getChildTestServerId());

        Log.d("DatabaseHandler", "Values TABLE_CHILD_TESTES: " + values.toString());

        // Inserting Row
        long test_id = db.insert("childtests", null, values);
        db.close();
        // Row id of the inserted test, or -1 when the insert failed, for example when the row
        // could not be written.
        return test_id; // returning Row id
    }


    // Delete single Child, and its tests if the child row was removed
    public int deleteChild(ChildData childData) {
        int i = 0;
        Log.d("DatabaseHandler", "Child Data Before Deleting : " + childData.toString());

        SQLiteDatabase db = this.getWritableDatabase();
        // Tests are removed only when at least one child row matched. The return value counts
        // deleted test rows, not children. A result of 0 means either the child was not found or
        // it had no tests.
        if (db.delete("child", "childid = ?", new String[]{String.valueOf(childData.getChildId())}) > 0) {
            i = db.delete("childtests", "childid = ?", new String[]{String.valueOf(childData.getChildId())});
        }
        db.close();

        return i;
    }

    /// Count Childs not yet synced for a school
    public int getChildsNeededToSyncFromServerUsingSchoolId(String schoolId) {
        // COUNT(*) always yields exactly one row, so moveToFirst and getInt(0) need no guard. A
        // school with no pending children gives 0.
        String countQuery = "SELECT  COUNT(*) FROM child WHERE syncstatus = '0' AND schoolid = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{schoolId});

        int count = 0;

        cursor.moveToFirst();
        count = cursor.getInt(0);

        Log.d("DatabaseHandler", "TOTAL Childs  : " + count);

        // closing connection
        cursor.close();
        db.close();


        return count;
    }

    /// Get Child Records by delete status
    public int getChildsWithDeleteStatus(String schoolId) {
        // Counts the children of the school marked deleted. As with the count above, exactly one
        // row comes back, and it is 0 when none match.
        String countQuery = "SELECT  COUNT(*) FROM child WHERE isdeleted = '1' AND schoolid = ?";
        Log.d("DatabaseHandler", "Inside getChildsWithDeleteStatus : " + countQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getChildsWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(countQuery, new String[]{schoolId});
        Log.d("DatabaseHandler", "Inside getChildsWithDeleteStatus : " + cursor);
        int count = 0;

        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getChildsWithDeleteStatus : " + countQuery);
        count = cursor.getInt(0);
        Log.d("DatabaseHandler", "Inside getChildsWithDeleteStatus : " + count);
        Log.d("DatabaseHandler", "Total Childs  : " + count);

        // closing connection
        cursor.close();
        db.close();


        return count;
    }

    /// Get Childs to upload on Server
    public List<ChildData> getChildsToUploadOnServerUsingSchoolId(String schoolId) {
        // Returns the school's children with syncstatus 0, ordered by childid, each carrying all
        // of its tests. Returns an empty list when none match.
        List<ChildData> childDataList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM child WHERE syncstatus = '0' AND schoolid = ? ORDER BY childid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        Log.d("DatabaseHandler", "Fetch CHILDS having sync status is null");
        if (cursor.moveToFirst()) {
            // One try wraps the whole loop, so the first row that throws ends the read. Children
            // already added are still returned and the remaining rows are skipped, with only a
            // stack trace as a sign.
            try {
                do {
                    ChildData eachChild = new ChildData();
                    // Indices follow the column order of the child table, not the order of the
                    // puts in addChildFromServer. For example, childimageurl is read at 13 and
                    // childserverid at 14, while childnumber is at 15. Adding or moving a column
                    // shifts every index in all five child readers.
                    eachChild.setChildId(Integer.parseInt(cursor.getString(0)));
                    eachChild.setSchoolId(cursor.getString(1));
                    eachChild.setSchoolPrimaryKey(cursor.getLong(2));
                    eachChild.setSchoolCode(cursor.getString(3));
                    eachChild.setChildName(cursor.getString(4));
                    eachChild.setChildFatherName(cursor.getString(5));
                    // childdob holds the JSONObject text written by addChildFromServer. A NULL or
                    // non-JSON value throws JSONException and ends the loop.
                    eachChild.setChildDob(new JSONObject(cursor.getString(6)));
                    eachChild.setChildGender(cursor.getString(7));
                    eachChild.setChildStandard(cursor.getString(8));
                    eachChild.setChildImage(cursor.getBlob(9));
                    eachChild.setCreatedDate(cursor.getString(10));
                    eachChild.setSyncStatus(cursor.getInt(11));
                    eachChild.setIsDeleted(cursor.getInt(12));
                    eachChild.setChildImgUrl(cursor.getString(13));
                    // parseInt throws NumberFormatException when childserverid is NULL or not a
                    // whole number, which ends the loop like any other failure.
                    eachChild.setChildServerId(Integer.parseInt(cursor.getString(14)));
                    eachChild.setChildNumber(cursor.getString(15));
                    eachChild.setIsSelected(cursor.getInt(16));
                    // Column 0 (childid) is passed as text to a second query for this child. The
                    // child's tests are attached whatever their own syncstatus, because that query
                    // filters on childid only.
                    eachChild.setChildTestData(getChildsTestsToUploadOnServerUsingChildId(cursor.getString(0)));

                    childDataList.add(eachChild);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child list
        Log.d("DatabaseHandler", "Tests list to upload on server : " + childDataList.size());
        return childDataList;
    }
    /// Get Child Tests to upload on Server
    public List<ChildTestData> getChildsTestsToUploadOnServerUsingChildId(String childId) {
        // Returns every test of the child, ordered by childtestid, with no filter on syncstatus or
        // isdeleted.
        List<ChildTestData> childTestsDataList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM childtests WHERE childid = ? ORDER BY childtestid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{childId});

        Log.d("DatabaseHandler", "Fetch CHILDS having sync status is null");
        if (cursor.moveToFirst()) {
            // Same rule as the child readers: the first failing row ends the loop, and the tests
            // read so far are kept.
            try {
                do {
                    ChildTestData eachChildTest = new ChildTestData();

                    // Indices follow the childtests column order: childtestid 0, childid 1,
                    // testedparameters 6 and childtestserverid 10. Both parseInt calls throw on
                    // NULL, so a test row without a server id stops the read.
                    eachChildTest.setChildTestId(Integer.parseInt(cursor.getString(0)));
                    eachChildTest.setChildId(Integer.parseInt(cursor.getString(1)));
                    eachChildTest.setProgramId(cursor.getString(2));
                    eachChildTest.setProgramName(cursor.getString(3));
                    eachChildTest.setTestDate(cursor.getString(4));
                    eachChildTest.setTestType(cursor.getString(5));
                    // testedparameters holds the JSONObject text written by addChildTest or
                    // addChildTestFromServer.
                    eachChildTest.setTestedParameters(new JSONObject(cursor.getString(6)));
                    eachChildTest.setCreatedDate(cursor.getString(7));
                    eachChildTest.setSyncStatus(cursor.getInt(8));
                    eachChildTest.setIsDeleted(cursor.getInt(9));
                    eachChildTest.setChildTestServerId(Integer.parseInt(cursor.getString(10)));
                    childTestsDataList.add(eachChildTest);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child Tests list
        Log.d("DatabaseHandler", "Child Tests list to upload on server : " + childTestsDataList.size());
        return childTestsDataList;
    }

    // Get All Childs
    public List<ChildData> getAllChildsUsingSchoolId(String schoolId) {
        Log.i("DatabaseHandler", "Inside getAllChilds : "+schoolId);
        // Returns every child of the school regardless of sync or delete status, ordered by
        // childid, each with all of its tests.
        List<ChildData> childDataList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM child WHERE schoolid = ? ORDER BY childid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
        if (cursor.moveToFirst()) {
            try {
                do {
                    ChildData eachChild = new ChildData();
                    eachChild.setChildId(Integer.parseInt(cursor.getString(0)));
                    eachChild.setSchoolId(cursor.getString(1));
                    eachChild.setSchoolPrimaryKey(cursor.getLong(2));
                    eachChild.setSchoolCode(cursor.getString(3));
                    eachChild.setChildName(cursor.getString(4));
                    eachChild.setChildFatherName(cursor.getString(5));
                    eachChild.setChildDob(new JSONObject(cursor.getString(6)));
                    eachChild.setChildGender(cursor.getString(7));
                    eachChild.setChildStandard(cursor.getString(8));
                    eachChild.setChildImage(cursor.getBlob(9));
                    eachChild.setCreatedDate(cursor.getString(10));
                    eachChild.setSyncStatus(cursor.getInt(11));
                    eachChild.setIsDeleted(cursor.getInt(12));
                    eachChild.setChildImgUrl(cursor.getString(13));
                    eachChild.setChildServerId(Integer.parseInt(cursor.getString(14)));
                    eachChild.setChildNumber(cursor.getString(15));
                    eachChild.setIsSelected(cursor.getInt(16));
                    eachChild.setChildTestData(getAllChildsTestsUsingChildId(cursor.getString(0)));
                    childDataList.add(eachChild);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child list
        return childDataList;
    }
    // Get All Childs Tests
    public List<ChildTestData> getAllChildsTestsUsingChildId(String childId) {
        // Returns all tests of the child with no status filter. An unknown childid gives an empty
        // list.
        Log.i("DatabaseHandler", "Inside getAllChildsTests : "+childId);
        List<ChildTestData> childTestsDataList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM childtests WHERE childid = ? ORDER BY childtestid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{childId});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
        if (cursor.moveToFirst()) {
            try {
                do {
                    ChildTestData eachChildTest = new ChildTestData();

                    eachChildTest.setChildTestId(Integer.parseInt(cursor.getString(0)));
                    eachChildTest.setChildId(Integer.parseInt(cursor.getString(1)));
                    eachChildTest.setProgramId(cursor.getString(2));
                    eachChildTest.setProgramName(cursor.getString(3));
                    eachChildTest.setTestDate(cursor.getString(4));
                    eachChildTest.setTestType(cursor.getString(5));
                    eachChildTest.setTestedParameters(new JSONObject(cursor.getString(6)));
                    eachChildTest.setCreatedDate(cursor.getString(7));
                    eachChildTest.setSyncStatus(cursor.getInt(8));
                    eachChildTest.setIsDeleted(cursor.getInt(9));
                    eachChildTest.setChildTestServerId(Integer.parseInt(cursor.getString(10)));
                    childTestsDataList.add(eachChildTest);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child Tests list
        return childTestsDataList;
    }


    // Get synced Childs not with delete status
    public List<ChildData> getAllChildsWithDeleteStatusSetNotOneUsingSchoolid(String schoolId) {
        // Keeps only children with syncstatus exactly 1 and isdeleted other than 1. A row whose
        // isdeleted is NULL is also left out, because in SQL a comparison with NULL is never true.
        List<ChildData> childList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM child WHERE isdeleted != '1' AND syncstatus = '1' AND schoolid = ? ORDER BY childid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        if (cursor.moveToFirst()) {
            try {
                do {
                    ChildData eachChild = new ChildData();
                    eachChild.setChildId(Integer.parseInt(cursor.getString(0)));
                    eachChild.setSchoolId(cursor.getString(1));
                    eachChild.setSchoolPrimaryKey(cursor.getLong(2));
                    eachChild.setSchoolCode(cursor.getString(3));
                    eachChild.setChildName(cursor.getString(4));
                    eachChild.setChildFatherName(cursor.getString(5));
                    eachChild.setChildDob(new JSONObject(cursor.getString(6)));
                    eachChild.setChildGender(cursor.getString(7));
                    eachChild.setChildStandard(cursor.getString(8));
                    eachChild.setChildImage(cursor.getBlob(9));
                    eachChild.setCreatedDate(cursor.getString(10));
                    eachChild.setSyncStatus(cursor.getInt(11));
                    eachChild.setIsDeleted(cursor.getInt(12));
                    eachChild.setChildImgUrl(cursor.getString(13));
                    eachChild.setChildServerId(Integer.parseInt(cursor.getString(14)));
                    eachChild.setChildNumber(cursor.getString(15));
                    eachChild.setIsSelected(cursor.getInt(16));
                    // The attached tests pass the same two status filters, so a returned child can
                    // carry an empty test list.
                    eachChild.setChildTestData(getAllChildsTestsWithDeleteStatusSetNotOneUsingChildId(cursor.getString(0)));

                    childList.add(eachChild);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child list
        Log.d("DatabaseHandler", "Childs list not deleted: " + childList.size());
        return childList;
    }
    // Get synced Childs Tests not with delete status
    public List<ChildTestData> getAllChildsTestsWithDeleteStatusSetNotOneUsingChildId(String childId) {
        // Same filters as the child query above, applied to one child's tests. Tests with NULL
        // isdeleted or any syncstatus other than 1 are left out.
        List<ChildTestData> childTestsList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM childtests WHERE isdeleted != '1' AND syncstatus = '1' AND childid = ? ORDER BY childtestid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{childId});
        if (cursor.moveToFirst()) {
            try {
                do {
                    ChildTestData eachChildTest = new ChildTestData();
                    eachChildTest.setChildTestId(Integer.parseInt(cursor.getString(0)));
                    eachChildTest.setChildId(Integer.parseInt(cursor.getString(1)));
                    eachChildTest.setProgramId(cursor.getString(2));
                    eachChildTest.setProgramName(cursor.getString(3));
                    eachChildTest.setTestDate(cursor.getString(4));
                    eachChildTest.setTestType(cursor.getString(5));
                    eachChildTest.setTestedParameters(new JSONObject(cursor.getString(6)));
                    eachChildTest.setCreatedDate(cursor.getString(7));
                    eachChildTest.setSyncStatus(cursor.getInt(8));
                    eachChildTest.setIsDeleted(cursor.getInt(9));
                    eachChildTest.setChildTestServerId(Integer.parseInt(cursor.getString(10)));

                    childTestsList.add(eachChildTest);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child Tests list
        Log.d("DatabaseHandler", "Childs list not deleted: " + childTestsList.size());
        return childTestsList;
    }

    /// Get Childs already uploaded on Server
    public List<ChildData> getChildsUploadedOnServerUsingSchoolid(String schoolId) {
        // Selects any syncstatus other than 0. Rows whose syncstatus is NULL match neither this
        // query nor the syncstatus = '0' queries, so they are never listed as uploaded or pending.
        List<ChildData> childDataList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM child WHERE syncstatus != '0' AND schoolid = ? ORDER BY childid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        Log.d("DatabaseHandler", "Fetch CHILDS having sync status is null"+selectQuery);
        if (cursor.moveToFirst()) {
            try {
                do {
                    ChildData eachChild = new ChildData();
                    eachChild.setChildId(Integer.parseInt(cursor.getString(0)));
                    eachChild.setSchoolId(cursor.getString(1));
                    eachChild.setSchoolPrimaryKey(cursor.getLong(2));
                    eachChild.setSchoolCode(cursor.getString(3));
                    eachChild.setChildName(cursor.getString(4));
                    eachChild.setChildFatherName(cursor.getString(5));
                    eachChild.setChildDob(new JSONObject(cursor.getString(6)));
                    eachChild.setChildGender(cursor.getString(7));
                    eachChild.setChildStandard(cursor.getString(8));
                    eachChild.setChildImage(cursor.getBlob(9));
                    eachChild.setCreatedDate(cursor.getString(10));
                    eachChild.setSyncStatus(cursor.getInt(11));
                    eachChild.setIsDeleted(cursor.getInt(12));
                    eachChild.setChildImgUrl(cursor.getString(13));
                    eachChild.setChildServerId(Integer.parseInt(cursor.getString(14)));
                    eachChild.setChildNumber(cursor.getString(15));
                    eachChild.setIsSelected(cursor.getInt(16));
                    // Tests are filtered the same way, so a child counted as uploaded may still
                    // have tests with syncstatus 0 that are not attached here.
                    eachChild.setChildTestData(getChildsTestsUploadedOnServerUsingChildId(cursor.getString(0)));

                    childDataList.add(eachChild);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child list
        Log.d("DatabaseHandler", "Child list to upload on server : " + childDataList.size());
        return childDataList;
    }
    /// Get Childs Tests already uploaded on Server
    public List<ChildTestData> getChildsTestsUploadedOnServerUsingChildId(String childId) {
        // Returns the child's tests whose syncstatus is neither 0 nor NULL, ordered by
        // childtestid.
        List<ChildTestData> childTestsDataList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM childtests WHERE syncstatus != '0' AND childid = ? ORDER BY childtestid";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{childId});

        Log.d("DatabaseHandler", "Fetch CHILDS having sync status is null"+selectQuery);
        if (cursor.moveToFirst()) {
            try {
                do {
                    ChildTestData eachChildTest = new ChildTestData();
                    eachChildTest.setChildTestId(Integer.parseInt(cursor.getString(0)));
                    eachChildTest.setChildId(Integer.parseInt(cursor.getString(1)));
                    eachChildTest.setProgramId(cursor.getString(2));
                    eachChildTest.setProgramName(cursor.getString(3));
                    eachChildTest.setTestDate(cursor.getString(4));
                    eachChildTest.setTestType(cursor.getString(5));
                    eachChildTest.setTestedParameters(new JSONObject(cursor.getString(6)));
                    eachChildTest.setCreatedDate(cursor.getString(7));
                    eachChildTest.setSyncStatus(cursor.getInt(8));
                    eachChildTest.setIsDeleted(cursor.getInt(9));
                    eachChildTest.setChildTestServerId(Integer.parseInt(cursor.getString(10)));
                    childTestsDataList.add(eachChildTest);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child Tests list
        Log.d("DatabaseHandler", "Child list to upload on server : " + childTestsDataList.size());
        return childTestsDataList;
    }


    // Get Childs only deleted status
    public List<ChildData> getAllChildsWithDeleteStatusSetToOneUsingSchoolid(String schoolId) {
        // Returns the school's children marked deleted. There is no ORDER BY, so the row order is
        // whatever SQLite produces.
        List<ChildData> childList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM child WHERE isdeleted = '1' AND schoolid = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        if (cursor.moveToFirst()) {
            try{
                do {
                    ChildData eachChild = new ChildData();
                    eachChild.setChildId(Integer.parseInt(cursor.getString(0)));
                    eachChild.setSchoolId(cursor.getString(1));
                    eachChild.setSchoolPrimaryKey(cursor.getLong(2));
                    eachChild.setSchoolCode(cursor.getString(3));
                    eachChild.setChildName(cursor.getString(4));
                    eachChild.setChildFatherName(cursor.getString(5));
                    eachChild.setChildDob(new JSONObject(cursor.getString(6)));
                    eachChild.setChildGender(cursor.getString(7));
                    eachChild.setChildStandard(cursor.getString(8));
                    eachChild.setChildImage(cursor.getBlob(9));
                    eachChild.setCreatedDate(cursor.getString(10));
                    eachChild.setSyncStatus(cursor.getInt(11));
                    eachChild.setIsDeleted(cursor.getInt(12));
                    eachChild.setChildImgUrl(cursor.getString(13));
                    eachChild.setChildServerId(Integer.parseInt(cursor.getString(14)));
                    eachChild.setChildNumber(cursor.getString(15));
                    eachChild.setIsSelected(cursor.getInt(16));
                    // Column 0, the childid, is what gets passed for each child's tests.
                    eachChild.setChildTestData(getAllChildsTestsWithDeleteStatusSetToOneUsingSchoolid(cursor.getString(0)));

                    childList.add(eachChild);
                } while (cursor.moveToNext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // closing connection
        cursor.close();
        db.close();

        // Returning Child list
        Log.d("DatabaseHandler", "Child list : " + childList.size());
        return childList;
    }

/**
 * SQLiteOpenHelper subclass holding the child, child test and BRG visit queries. Most methods open
 * the database with getWritableDatabase, even for reads, and close it before returning. The String
 * param on visit methods chooses between filtering by schoolprimarykey and by schoolid.
 */

    //------------------child test--------------------------

    /*
     * Getting the tests of the given child id having delete status set 1
     */
    public List<ChildTestData> getAllChildsTestsWithDeleteStatusSetToOneUsingSchoolid(String schoolId) {
        List<ChildTestData> testsList = new ArrayList<ChildTestData>();


        // The argument is bound to childid, so the value passed as schoolId must be a child id for
        // any row to match.
        String selectQuery = "SELECT  * FROM childtests WHERE isdeleted = '1' AND childid = ?";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});


        // An empty result skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            try {
                do {
                    ChildTestData data = new ChildTestData();

                    // The numeric indexes follow the column order of the childtests table because
                    // the query uses SELECT *. Adding or reordering columns in the table shifts
                    // every index below. A NULL id column makes parseInt throw.
                    data.setChildTestId(Integer.parseInt(cursor.getString(0)));
                    data.setChildId(Integer.parseInt(cursor.getString(1)));
                    data.setProgramId(cursor.getString(2));
                    data.setProgramName(cursor.getString(3));
                    data.setTestDate(cursor.getString(4));
                    data.setTestType(cursor.getString(5));
                    // Column 6 must hold a JSON object. Malformed text throws, the catch ends the
                    // loop, and rows read before it are still returned.
                    data.setTestedParameters(new JSONObject(cursor.getString(6)));
                    data.setCreatedDate(cursor.getString(7));
                    data.setSyncStatus(cursor.getInt(8));
                    data.setIsDeleted(cursor.getInt(9));
                    data.setChildTestServerId(Integer.parseInt(cursor.getString(10)));

                    testsList.add(data);

                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Child test list : " + testsList.size());
        return testsList;
    }


    /*
     * Update child details:
     * Sets sync status 1 and the child server id, then updates each test
     * listed in the given array with its server id.
     */
    public void updateChildDetails(long childId, long childServerId, JSONArray programs) {

        SQLiteDatabase db = this.getWritableDatabase();

        int rowsAffected = 0;

        try {
            ContentValues values = new ContentValues();
            // Sync status 1 marks the child as sent to the server, and childserverid records the
            // id the server assigned.
            values.put("syncstatus", 1); // set child sync status 1
            values.put("childserverid", childServerId); // child server id

            // updating row
            rowsAffected = db.update("child", values, "childid = ?", new String[]{String.valueOf(childId)});

            // A null programs array throws on length() and lands in the empty catch. The child
            // update above has already been applied, so the child is marked synced with no tests
            // updated.
            for (int i = 0; i < programs.length(); i++) {
                JSONObject json = programs.getJSONObject(i);
                // Each array element must carry "app_test_id", the local childtestid to match, and
                // "student_test_id", which is stored as that test's childtestserverid. If a key is
                // missing, getJSONObject or getLong throws, the catch below ends the loop, and
                // later elements stay unsynced.
                long primaryKeyForDatabase = json.getLong("app_test_id");
                long childServerIdOfChild = json.getLong("student_test_id");
                updateChildTestDetails(childId, primaryKeyForDatabase, childServerIdOfChild);
            }
        } catch (Exception ex) {

        } finally {
            db.close();
        }

        // rowsAffected counts only the child row. The test updates log their own counts.
        Log.i("DatabaseHandler", "Rows Affected  while updating child: " + rowsAffected);
        db.close();
    }


    /*
     * Update child details:
     * Sets the child sync status to the given value.
     */
    public void updateChildDetailsSyncZero(long childId, int childSyncStatus) {

        SQLiteDatabase db = this.getWritableDatabase();

        int rowsAffected = 0;

        try {
            ContentValues values = new ContentValues();
            // The status is written as given, so this can also reset a child to unsynced, for
            // example with 0.
            values.put("syncstatus", childSyncStatus); // set child sync status


            // updating row
            rowsAffected = db.update("child", values, "childid = ?", new String[]{String.valueOf(childId)});


        } catch (Exception ex) {

        } finally {
            db.close();
        }

        Log.i("DatabaseHandler", "Rows Affected  while updating child: " + rowsAffected);
        db.close();
    }


    /*
     * Update child tests details:
     * Sets sync status 1 and the test server id.
     */
    public void updateChildTestDetails(long childId, long childTestId, long childTestServerIdFromServer) {
        Log.d("childTestId " + childTestId, "childTestId" + childTestId + " childTestServerId " + childTestServerIdFromServer);
        SQLiteDatabase db = this.getWritableDatabase();

        int rowsAffected = 0;

        try {
            ContentValues values = new ContentValues();
            values.put("syncstatus", 1); // set test sync status 1
            values.put("childtestserverid", childTestServerIdFromServer); // child test server id

            // updating row
            rowsAffected = db.update("childtests", values,
                    "childid = ? AND childtestid = ?",
                    new String[]{String.valueOf(childId), String.valueOf(childTestId)});
        } catch (Exception ex) {

        } finally {
            db.close();
        }

        Log.i("DatabaseHandler", "Rows Affected  while updating child test: " + rowsAffected);
        db.close();
    }

    /*
     * Getting count of children of a school which are not deleted
     */
    public int getChildsCountFromSchoolId(String schoolId) {
        Log.d("DatabaseHandler", "Inside getChildsCountFromSchoolId : " + schoolId);

        // "isdeleted != '1'" also excludes rows whose isdeleted is NULL, because a comparison with
        // NULL is never true in SQL.
        String countQuery = "SELECT  COUNT(*) FROM child WHERE schoolid = ? AND isdeleted != '1'";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{schoolId});

        // COUNT(*) always yields exactly one row, so moveToFirst needs no check here. An unmatched
        // school gives 0.
        cursor.moveToFirst();
        int count = cursor.getInt(0);

        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);

        cursor.close();
        db.close();

        return count;
    }

    /*
     * Getting count of children of a school having the given child number
     */
    public int checkChildIdExist(String schoolId, String childNumber) {
        Log.d("DatabaseHandler", "Inside checkChildIdExist : " + schoolId);

        // Deleted rows are counted too. A child number is treated as taken within a school even if
        // its row is marked deleted.
        String countQuery = "SELECT  COUNT(*) FROM child WHERE schoolid = ? AND childnumber = ?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{schoolId, childNumber});

        cursor.moveToFirst();
        int count = cursor.getInt(0);

        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);

        cursor.close();
        db.close();

        return count;
    }

    // Select child
    public void childSelect(long childId, int param) {

        SQLiteDatabase db = this.getWritableDatabase();

        int rowsAffected = 0;

        try {
            ContentValues values = new ContentValues();
            // param is stored unchanged in isselected. The method does not limit its value.
            values.put("isselected", param); // set selected tag

            rowsAffected = db.update("child", values, "childid = ?",
                    new String[]{String.valueOf(childId)});
        } catch (Exception ex) {

        } finally {
            db.close();
        }

        Log.i("DatabaseHandler", "Rows Affected  while selecting child: " + rowsAffected);
        db.close();
    }



    // BRG Visit Module
    /*
     * Adding new BRG Visit
     */
    public long addBRGVisit(BRGVisitData visit) {

        Log.d("DatabaseHandler", "Adding BRG Visit : " + visit.getSchoolId());
        Log.d("DatabaseHandler", "Adding BRG Visit : " + visit.getVisitId());


        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Each key must match a brgvisit column name exactly. An unknown key makes the insert fail
        // and return -1.
        values.put("programid", visit.getProgramId());
        values.put("programname", visit.getProgramName());
        values.put("schoolid", visit.getSchoolId());
        values.put("schoolcode", visit.getSchoolCode());
        values.put("schoolprimarykey", visit.getSchoolPrimaryKey());
        values.put("visitnumber", visit.getVisitNumber());
        values.put("visitdate", visit.getVisitDate());
        values.put("visitduration", visit.getVisitDuration());
        values.put("noofgroupsvisited", visit.getNoOfGroupsVisited());
        values.put("noofguardianspresent", visit.getNoOfGuardiansPresent());
        values.put("noofstudentsingrpvisited", visit.getNoOfStudentsInGrpVisited());
        values.put("noofstudentspresent", visit.getNoOfStudentsPresent());
        values.put("isvolunteerpresent", visit.getIsVolunteerPresent());
        values.put("createddate", visit.getCreatedDate());
        values.put("syncstatus", visit.getSyncStatus());
        values.put("isdeleted", visit.getIsDeleted());
        values.put("visitserverid", visit.getVisitServerId());

        Log.d("DatabaseHandler", "Values : " + values.toString());

        // insert returns the new row id, or -1 if the row could not be written. visitId is logged
        // above but is not put into the values, so the stored id is not taken from the visit
        // object.
        long row = db.insert("brgvisit", null, values);

        // closing connection
        db.close();

        return row;
    }

    /*
     * Update BRG Visit details:
     * Sets sync status 1 and the visit server id.
     */
    public void updateBRGVisitDetails(long visitId, long visitServerIdFromServer) {

        SQLiteDatabase db = this.getWritableDatabase();

        int rowsAffected = 0;

        try {
            ContentValues values = new ContentValues();
            // Setting 1 with the server id removes the visit from getBRGVisitsToUploadOnServer and
            // adds it to the synced lists.
            values.put("syncstatus", 1); // set visit sync status 1
            values.put("visitserverid", visitServerIdFromServer); // visit server id

            // updating row
            rowsAffected = db.update("brgvisit", values, "visitid = ?",
                    new String[]{String.valueOf(visitId)});
        } catch (Exception ex) {

        } finally {
            db.close();
        }

        Log.i("DatabaseHandler", "Rows Affected  while updating BRG Visit: " + rowsAffected);
        db.close();
    }

    /*
     * Getting count of BRG VISITs having delete status set 1
     */
    public int getBRGVisitsWithDeleteStatus(String schoolId, String param) {

        String countQuery = "";

        // The exact string "schoolPrimaryKey" filters by schoolprimarykey. Any other value filters
        // by schoolid. A null param throws before the database is opened.
        if (param.equals("schoolPrimaryKey")) {
            countQuery = "SELECT  COUNT(*) FROM brgvisit WHERE isdeleted = '1' AND schoolprimarykey = ?";
        } else {
            countQuery = "SELECT  COUNT(*) FROM brgvisit WHERE isdeleted = '1' AND schoolid = ?";
        }

        Log.d("DatabaseHandler", "Inside getBRGVisitWithDeleteStatus : " + countQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getBRGVisitWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(countQuery, new String[]{schoolId});
        Log.d("DatabaseHandler", "Inside getBRGVisitWithDeleteStatus : " + cursor);

        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getBRGVisitWithDeleteStatus : " + countQuery);
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "Inside getBRGVisitWithDeleteStatus : " + count);
        Log.d("DatabaseHandler", "Total BRG Visits  : " + count);
        cursor.close();
        db.close();
        return count;
    }

    /*
     * Getting count of BRG Visits having sync status 0
     */
    public int getBRGVisitsNeededToSyncFromServer(String id, String param) {

        String countQuery = "";

        if (param.equals("schoolPrimaryKey")) {
            // The count matches the rows that getBRGVisitsToUploadOnServer returns for the same id
            // and param.
            countQuery = "SELECT  COUNT(*) FROM brgvisit WHERE syncstatus = '0' AND schoolprimarykey = ?";
        } else {
            countQuery = "SELECT  COUNT(*) FROM brgvisit WHERE syncstatus = '0' AND schoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{id});

        cursor.moveToFirst();
        int count = cursor.getInt(0);

        Log.d("DatabaseHandler", "TOTAL Tests  : " + count);

        cursor.close();
        db.close();

        return count;
    }

    /*
     * Getting list of BRG Visits having sync status 0
     */
    public List<BRGVisitData> getBRGVisitsToUploadOnServer(String schoolId, String param) {
        List<BRGVisitData> visitList = new ArrayList<BRGVisitData>();

        String selectQuery = "";

        if (param.equals("schoolPrimaryKey")) {
            // ORDER BY visitid hands visits to the uploader in ascending local id order.
            selectQuery = "SELECT  * FROM brgvisit WHERE syncstatus = '0' AND schoolprimarykey = ? ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM brgvisit WHERE syncstatus = '0' AND schoolid = ? ORDER BY visitid";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        Log.d("DatabaseHandler", "Fetch BRG Visits having sync status is null");

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BRGVisitData data = new BRGVisitData();
                // Indexes 0 to 17 follow the column order of the brgvisit table because the query
                // uses SELECT *. There is no try block here, so a NULL visitid or visitnumber
                // makes parseInt throw out of the method.
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                data.setVisitDate(cursor.getString(7));
                data.setVisitDuration(cursor.getString(8));
                data.setNoOfGroupsVisited(cursor.getString(9));
                data.setNoOfGuardiansPresent(cursor.getString(10));
                data.setNoOfStudentsInGrpVisited(cursor.getString(11));
                data.setNoOfStudentsPresent(cursor.getString(12));
                data.setIsVolunteerPresent(cursor.getInt(13));
                data.setCreatedDate(cursor.getString(14));
                data.setSyncStatus(cursor.getInt(15));
                data.setIsDeleted(cursor.getInt(16));
                data.setVisitServerId(cursor.getInt(17));

                visitList.add(data);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "BRG Visit list to upload on server : " + visitList.size());
        return visitList;
    }

    /*
     * Getting all BRG VISITS
     * */
    public List<BRGVisitData> getAllBRGVisits(String id, String param) {
        List<BRGVisitData> visitList = new ArrayList<BRGVisitData>();
        String selectQuery;

        if (param.equals("schoolPrimaryKey")) {
            // Deleted and unsynced visits are included. Only the school filter applies.
            selectQuery = "SELECT  * FROM brgvisit WHERE schoolprimarykey = ? ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM brgvisit WHERE schoolid = ? ORDER BY visitid";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{id});

        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BRGVisitData data = new BRGVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                data.setVisitDate(cursor.getString(7));
                data.setVisitDuration(cursor.getString(8));
                data.setNoOfGroupsVisited(cursor.getString(9));
                data.setNoOfGuardiansPresent(cursor.getString(10));
                data.setNoOfStudentsInGrpVisited(cursor.getString(11));
                data.setNoOfStudentsPresent(cursor.getString(12));
                data.setIsVolunteerPresent(cursor.getInt(13));
                data.setCreatedDate(cursor.getString(14));
                data.setSyncStatus(cursor.getInt(15));
                data.setIsDeleted(cursor.getInt(16));
                data.setVisitServerId(cursor.getInt(17));

                visitList.add(data);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return visitList;
    }


    /*
     * Getting BRG Visits that are synced and not deleted
     * */
    public List<BRGVisitData> getAllBRGVisitsWithDeleteStatusSetNotOne(String schoolId, String param) {
        List<BRGVisitData> visitList = new ArrayList<BRGVisitData>();

        String selectQuery = "";

        if (param.equals("schoolPrimaryKey")) {
            // A visit is listed only if it is both synced and not deleted. Unsynced visits are
            // left out here even when they are live.
            selectQuery = "SELECT  * FROM brgvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolprimarykey = ? ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM brgvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolid = ? ORDER BY visitid";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        // Looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                BRGVisitData data = new BRGVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                data.setVisitDate(cursor.getString(7));
                data.setVisitDuration(cursor.getString(8));
                data.setNoOfGroupsVisited(cursor.getString(9));
                data.setNoOfGuardiansPresent(cursor.getString(10));
                data.setNoOfStudentsInGrpVisited(cursor.getString(11));
                data.setNoOfStudentsPresent(cursor.getString(12));
                data.setIsVolunteerPresent(cursor.getInt(13));
                data.setCreatedDate(cursor.getString(14));
                data.setSyncStatus(cursor.getInt(15));
                data.setIsDeleted(cursor.getInt(16));
                data.setVisitServerId(cursor.getInt(17));

                visitList.add(data);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Days list not deleted: " + visitList.size());
        return visitList;
    }

    /*
     * Getting list of BRG Visits having sync status other than 0
     */
    public List<BRGVisitData> getBRGVisitsUploadedOnServer(String schoolId, String param) {
        List<BRGVisitData> visitList = new ArrayList<BRGVisitData>();

        String selectQuery = "";

        if (param.equals("schoolPrimaryKey")) {
            // "!= '0'" selects every non-zero sync status. Rows whose syncstatus is NULL match
            // neither this query nor the "= '0'" upload query.
            selectQuery = "SELECT  * FROM brgvisit WHERE syncstatus != '0' AND schoolprimarykey = ? ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM brgvisit WHERE syncstatus != '0' AND schoolid = ? ORDER BY visitid";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        Log.d("DatabaseHandler", "Fetch TESTS having sync status is null" + selectQuery);
        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BRGVisitData data = new BRGVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                data.setVisitDate(cursor.getString(7));
                data.setVisitDuration(cursor.getString(8));
                data.setNoOfGroupsVisited(cursor.getString(9));
                data.setNoOfGuardiansPresent(cursor.getString(10));
                data.setNoOfStudentsInGrpVisited(cursor.getString(11));
                data.setNoOfStudentsPresent(cursor.getString(12));
                data.setIsVolunteerPresent(cursor.getInt(13));
                data.setCreatedDate(cursor.getString(14));
                data.setSyncStatus(cursor.getInt(15));
                data.setIsDeleted(cursor.getInt(16));
                data.setVisitServerId(cursor.getInt(17));

                visitList.add(data);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Days list to upload on server : " + visitList.size());
        return visitList;
    }

    /*
    * Getting BRG visits having delete status set 1
    */
    public List<BRGVisitData> getAllBRGVisitsWithDeleteStatusSetToOne(String schoolId, String param) {
        List<BRGVisitData> visitList = new ArrayList<BRGVisitData>();

        String selectQuery = "";

        if (param.equals("schoolPrimaryKey")) {
            // There is no ORDER BY, so rows come back in whatever order SQLite returns them,
            // unlike the other visit lists.
            selectQuery = "SELECT  * FROM brgvisit WHERE isdeleted = '1' AND schoolprimarykey = ?";
        } else {
            selectQuery = "SELECT  * FROM brgvisit WHERE isdeleted = '1' AND schoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schoolId});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BRGVisitData data = new BRGVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                data.setVisitDate(cursor.getString(7));
                data.setVisitDuration(cursor.getString(8));
                data.setNoOfGroupsVisited(cursor.getString(9));
                data.setNoOfGuardiansPresent(cursor.getString(10));
                data.setNoOfStudentsInGrpVisited(cursor.getString(11));
                data.setNoOfStudentsPresent(cursor.getString(12));
                data.setIsVolunteerPresent(cursor.getInt(13));
                data.setCreatedDate(cursor.getString(14));
                data.setSyncStatus(cursor.getInt(15));
                data.setIsDeleted(cursor.getInt(16));
                data.setVisitServerId(cursor.getInt(17));


                Log.i("DatabaseHandler", "Fetching BRG Visits : " + data.toString());
                visitList.add(data);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Test list : " + visitList.size());
        return visitList;
    }

    /*
    * Updating the BRG Visit rows of a school primary key with the given schoolId
    * */
    public void updateBRGVisitWithSchoolId(String schoolId, long schoolPrimaryKey) {
        Log.i("DatabaseHandler", "Updating visit id : " + schoolId);
        Log.i("DatabaseHandler", "Updating Row id : " + schoolPrimaryKey);

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("schoolid", schoolId);

        // updating row
        int rowsAffected = db.update("brgvisit", values, "schoolprimarykey = ?", new String[]{String.valueOf(schoolPrimaryKey)});

        Log.i("DatabaseHandler", "Rows Affected while updating tests with schoolID: " + rowsAffected);
    }

    /*
     * Getting count of BRG Visits which are not deleted
     */
    public int getBRGVisitCount(String id, String param) {

        String countQuery = "";

        // This check matches only "PrimaryKey", while the visit queries above match
        // "schoolPrimaryKey". The comparison is exact and case-sensitive, so passing
        // "schoolPrimaryKey" here counts by schoolid.
        if (param.equals("PrimaryKey")) {
            countQuery = "SELECT  COUNT(*) FROM brgvisit WHERE schoolprimarykey = ? AND isdeleted != '1'";
        } else {
            countQuery = "SELECT  COUNT(*) FROM brgvisit WHERE schoolid = ? AND isdeleted != '1'";
        }

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{id});

        cursor.moveToFirst();
        int count = cursor.getInt(0);

        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);

        cursor.close();
        db.close();

        return count;
    }

    /*
    * Checking whether a BRG visit which is not deleted exists on the given date
    * */
    public boolean isBRGVisitAvailableOnDate(String id, String param, String date) {

        String selectQuery = "";

        // The same exact "PrimaryKey" test applies here. Any other value, including
        // "schoolPrimaryKey", looks the visit up by schoolid.
        if (param.equals("PrimaryKey")) {
            selectQuery = "SELECT  visitid FROM brgvisit WHERE schoolprimarykey = ? AND visitdate = ? AND isdeleted != '1'";
        } else {
            selectQuery = "SELECT  visitid FROM brgvisit WHERE schoolid = ? AND visitdate = ? AND isdeleted != '1'";

        }

        SQLiteDatabase db = this.getWritableDatabase();
        // visitdate is compared by plain string equality. The date passed in must use exactly the
        // same text format that addBRGVisit stored, or no row matches.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{id, date});

        // At least one matching non-deleted visit on that date gives true.
        if (cursor.moveToFirst()) {
            return true;
        } else {
            return false;
        }
    }

/**
 * Each method opens the database with getWritableDatabase, even for reads, and closes it before
 * returning.
 */

    /**
     * OPGC visit operations
     */

    // Method For check is opgc visit is already present or not
    public boolean isOPGCVisitAvailable(String schoolId, String passingKey, String visitDate) {
        String selectQuery;

        // Only the exact string "PrimaryKey" selects the schoolprimarykey column; any other value,
        // including the "schoolPrimaryKey" spelling the Balwadi methods expect, falls through to
        // schoolid. A null passingKey throws NullPointerException.
        if (passingKey.equals("PrimaryKey")) {
            selectQuery = "SELECT  visitid FROM opgc_visit WHERE schoolprimarykey = ? AND visitdate = ? AND "
                    + "isdeleted != '1'";
        } else {
            selectQuery = "SELECT  visitid FROM opgc_visit WHERE schoolid = ? AND visitdate = ? AND "
                    + "isdeleted != '1'";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,
                new String[]{String.valueOf(schoolId), String.valueOf(visitDate)});

        boolean isVisitPresent = false;
        // moveToFirst is true as soon as one row exists, so this only reports existence. Rows with
        // isdeleted '1' are excluded, so a soft-deleted visit on the same date does not count.
        if (cursor.moveToFirst()) {
            isVisitPresent = true;
        }
        return isVisitPresent;
    }

    /**
     * BRG Visit operations
     */
    public int deleteBRGVisit(BRGVisitData brgVisitData) {

        // Logging calls toString on the argument, so a null brgVisitData throws here before the
        // database is opened.
        Log.d("DatabaseHandler", "BRG Visit Data Before Deleting : " + brgVisitData.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting the visit row
        int visitsDeleted = db.delete("brgvisit", "visitid = ?",
                new String[] { String.valueOf(brgVisitData.getVisitId()) });
        db.close();
        return visitsDeleted;
    }

    /**
     * rowId is matched against the visitid column, not a server id.
     */
    public void updateBRGVisitStatusInDB(String brgVisitServerID, long rowId) {

        Log.i("DatabaseHandler", "Updating BRG Visit id : " + brgVisitServerID);
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isdeleted", brgVisitServerID);
        // updating isdeleted status of the visit
        int updatedRow = db.update("brgvisit", values, "visitid = ?",
                new String[]{String.valueOf(rowId)});
        // A count of 0 means no brgvisit row had visitid equal to rowId.
        Log.i("DatabaseHandler", "Rows Affected while updating BRG Visit delete status : " + updatedRow);
        db.close();
    }

    /**
     * visitid is written from the server data rather than left to the database. The result is the
     * new row id, or -1 if the insert fails.
     */
    public long addBRGVisitFromServer(BRGVisitData brgVisitData) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("visitid", brgVisitData.getVisitId());
        values.put("programid", brgVisitData.getProgramId());
        values.put("programname", brgVisitData.getProgramName());
        values.put("schoolid", brgVisitData.getSchoolId());
        values.put("schoolcode", brgVisitData.getSchoolCode());
        values.put("schoolprimarykey", brgVisitData.getSchoolPrimaryKey());
        values.put("visitnumber", brgVisitData.getVisitNumber());
        values.put("visitdate", brgVisitData.getVisitDate());
        values.put("visitduration", brgVisitData.getVisitDuration());
        values.put("noofgroupsvisited", brgVisitData.getNoOfGroupsVisited());
        values.put("noofguardianspresent", brgVisitData.getNoOfGuardiansPresent());
        values.put("noofstudentsingrpvisited", brgVisitData.getNoOfStudentsInGrpVisited());
        values.put("noofstudentspresent", brgVisitData.getNoOfStudentsPresent());
        values.put("isvolunteerpresent", brgVisitData.getIsVolunteerPresent());
        values.put("createddate", brgVisitData.getCreatedDate());
        values.put("syncstatus", brgVisitData.getSyncStatus());
        values.put("isdeleted", brgVisitData.getIsDeleted());
        values.put("visitserverid", brgVisitData.getVisitServerId());

        // Inserting Row
        long brgVisitId = db.insert("brgvisit", null, values);
        db.close(); // Closing database connection

        return brgVisitId;
    }

    /**
     * Balwadi Visit operations
     */
    // Add Balwadi Visit Data and return Row id
    public long addBalwadiVisit(BalwadiVisitData balwadiVisitData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("programid", balwadiVisitData.getProgramId());
        values.put("programname", balwadiVisitData.getProgramName());
        values.put("schoolid", balwadiVisitData.getSchoolId());
        values.put("schoolcode", balwadiVisitData.getSchoolCode());
        values.put("schoolprimarykey", balwadiVisitData.getSchoolPrimaryKey());
        values.put("visitdate", balwadiVisitData.getVisitDate());
        values.put("visitduration", balwadiVisitData.getVisitDuration());

        values.put("totalenrolment", balwadiVisitData.getTotalEnrolment());
        values.put("enrolledchildren", balwadiVisitData.getEnrolledChildren());
        values.put("nonenrolledchildren", balwadiVisitData.getNonEnrolledChildren());
        values.put("istlmused", balwadiVisitData.getIsTLMUsed());
        values.put("childrendivided", balwadiVisitData.getChildDivided());
        values.put("childrenengaged", balwadiVisitData.getChildEngaged());
        values.put("meetfamilymembers", balwadiVisitData.getMeetFamilyMembers());
        values.put("totalfamilymembers", balwadiVisitData.getTotalFamilyMembers());
        values.put("totalfamilymembersaware", balwadiVisitData.getTotalFamilyMembersAware());

        values.put("createddate", balwadiVisitData.getCreatedDate());
        values.put("syncstatus", balwadiVisitData.getSyncStatus());
        values.put("isdeleted", balwadiVisitData.getIsDeleted());
        values.put("visitserverid", balwadiVisitData.getVisitServerId());
        values.put("visitername", balwadiVisitData.getVisiterName());
        values.put("visitusertype", balwadiVisitData.getUserType());

        Log.d("DatabaseHandler", "Values : " + values.toString());

        // Inserting Row
        long balwadiVisitId = db.insert("balwadivisit", null, values);
        db.close(); // Closing database connection

        return balwadiVisitId;
    }

    // Add Balwadi Visit Data received from server and return Row id
    public long addBalwadiVisitFromServer(BalwadiVisitData balwadiVisitData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("visitid", balwadiVisitData.getVisitId());
        values.put("programid", balwadiVisitData.getProgramId());
        values.put("programname", balwadiVisitData.getProgramName());
        values.put("schoolid", balwadiVisitData.getSchoolId());
        values.put("schoolcode", balwadiVisitData.getSchoolCode());
        values.put("schoolprimarykey", balwadiVisitData.getSchoolPrimaryKey());
        values.put("visitdate", balwadiVisitData.getVisitDate());
        values.put("visitduration", balwadiVisitData.getVisitDuration());

        values.put("totalenrolment", balwadiVisitData.getTotalEnrolment());
        values.put("enrolledchildren", balwadiVisitData.getEnrolledChildren());
        values.put("nonenrolledchildren", balwadiVisitData.getNonEnrolledChildren());
        values.put("istlmused", balwadiVisitData.getIsTLMUsed());
        values.put("childrendivided", balwadiVisitData.getChildDivided());
        values.put("childrenengaged", balwadiVisitData.getChildEngaged());
        values.put("meetfamilymembers", balwadiVisitData.getMeetFamilyMembers());
        values.put("totalfamilymembers", balwadiVisitData.getTotalFamilyMembers());
        values.put("createddate", balwadiVisitData.getCreatedDate());

        values.put("syncstatus", balwadiVisitData.getSyncStatus());
        values.put("isdeleted", balwadiVisitData.getIsDeleted());
        values.put("visitserverid", balwadiVisitData.getVisitServerId());
        values.put("visitername", balwadiVisitData.getVisiterName());
        values.put("visitusertype", balwadiVisitData.getUserType());

        Log.d("DatabaseHandler", "TABLE_BALWADI_VISIT : " + values.toString());

        // Inserting Row
        long balwadiVisitId = db.insert("balwadivisit", null, values);
        db.close(); // Closing database connection

        return balwadiVisitId;
    }

    // Mark balwadi visit as synced and store its server id
    public void updateBalwadiVisitDetails(long rowId, long visitId) {
        SQLiteDatabase db = this.getWritableDatabase();

        int updatedRows = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("syncstatus", 1);
            values.put("visitserverid", visitId);

            // updating row
            updatedRows = db.update("balwadivisit", values, "visitid = ?",
                    new String[] { String.valueOf(rowId)});
        } catch (Exception e) {
        } finally {
            db.close();
        }
        // updatedRows stays 0 both when no row has this visitid and when the update throws.
        Log.i("DatabaseHandler", "Rows Affected  while updating Balwadi Visit: "
                + updatedRows);

        db.close();
    }

    // Getting Balwadi Visits Data which are not uploaded on server
    // for given School
    public List<BalwadiVisitData> getBalwadiVisitsToUploadOnServer(
            String PrimaryKey, String passingkey, String visitType) {
        // The list is empty, never null, when no visit matches.
        List<BalwadiVisitData> balwadiList = new ArrayList<>();
        String selectQuery = "";
        // passingkey must be exactly "schoolPrimaryKey" to match on schoolprimarykey; every other
        // value matches on schoolid. visitType "1" keeps visits whose visitusertype is not
        // 'BRG/CRL/PCC', and any other visitType keeps only those. A row with a null visitusertype
        // fails both = and != in SQL, so it is returned by neither branch.
        if (passingkey.equals("schoolPrimaryKey")) {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolprimarykey = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolprimarykey = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        } else {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolid = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolid = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }

        }

        SQLiteDatabase db = this.getWritableDatabase();
        // PrimaryKey is a String, so String.valueOf picks the Object overload and a null key is
        // bound as the text "null", matching only a stored "null" instead of throwing.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(PrimaryKey)});

        Log.d("DatabaseHandler", "Fetch Balvachan Visits having sync status is null");
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BalwadiVisitData balwadiVisitData = new BalwadiVisitData();
                // Columns are read by position from SELECT *, so indexes 0 to 22 must follow the
                // table's column order; adding a column anywhere but the end shifts every later
                // index. visitid is read as text and parsed, so a null or non-numeric visitid
                // throws NumberFormatException.
                balwadiVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                balwadiVisitData.setProgramId(cursor.getString(1));
                balwadiVisitData.setProgramName(cursor.getString(2));
                balwadiVisitData.setSchoolId(cursor.getString(3));
                balwadiVisitData.setSchoolCode(cursor.getString(4));
                // schoolprimarykey is read as a long, while the lookups bind it as text through
                // the query arguments.
                balwadiVisitData.setSchoolPrimaryKey(cursor.getLong(5));
                balwadiVisitData.setVisitDate(cursor.getString(6));
                balwadiVisitData.setVisitDuration(cursor.getString(7));

                balwadiVisitData.setTotalEnrolment(cursor.getString(8));
                balwadiVisitData.setEnrolledChildren(cursor.getString(9));
                balwadiVisitData.setNonEnrolledChildren(cursor.getString(10));
                balwadiVisitData.setIsTLMUsed(cursor.getInt(11));
                balwadiVisitData.setChildDivided(cursor.getInt(12));
                balwadiVisitData.setChildEngaged(cursor.getInt(13));
                balwadiVisitData.setMeetFamilyMembers(cursor.getInt(14));
                balwadiVisitData.setTotalFamilyMembers(cursor.getString(15));
                balwadiVisitData.setTotalFamilyMembersAware(cursor.getString(16));

                balwadiVisitData.setCreatedDate(cursor.getString(17));
                balwadiVisitData.setSyncStatus(cursor.getInt(18));
                balwadiVisitData.setIsDeleted(cursor.getInt(19));
                // visitserverid is read as an int, so a server id beyond the int range does not
                // round-trip through this object.
                balwadiVisitData.setVisitServerId(cursor.getInt(20));
                balwadiVisitData.setVisiterName(cursor.getString(21));
                balwadiVisitData.setUserType(cursor.getString(22));


                balwadiList.add(balwadiVisitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Balwadi Visit list to upload on server : " + balwadiList.size());
        return balwadiList;
    }

    // Getting Balwadi Visits Data which are not uploaded on server
    public List<BalwadiVisitData> getBalwadiVisits() {
        List<BalwadiVisitData> balwadiList = new ArrayList<BalwadiVisitData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM balwadivisit"
                + " WHERE syncstatus = '0' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BalwadiVisitData balwadiVisitData = new BalwadiVisitData();
                balwadiVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                balwadiVisitData.setProgramId(cursor.getString(1));
                balwadiVisitData.setProgramName(cursor.getString(2));
                balwadiVisitData.setSchoolId(cursor.getString(3));
                balwadiVisitData.setSchoolCode(cursor.getString(4));
                balwadiVisitData.setSchoolPrimaryKey(cursor.getLong(5));
                balwadiVisitData.setVisitDate(cursor.getString(6));
                balwadiVisitData.setVisitDuration(cursor.getString(7));

                balwadiVisitData.setTotalEnrolment(cursor.getString(8));
                balwadiVisitData.setEnrolledChildren(cursor.getString(9));
                balwadiVisitData.setNonEnrolledChildren(cursor.getString(10));
                balwadiVisitData.setIsTLMUsed(cursor.getInt(11));
                balwadiVisitData.setChildDivided(cursor.getInt(12));
                balwadiVisitData.setChildEngaged(cursor.getInt(13));
                balwadiVisitData.setMeetFamilyMembers(cursor.getInt(14));
                balwadiVisitData.setTotalFamilyMembers(cursor.getString(15));
                balwadiVisitData.setTotalFamilyMembersAware(cursor.getString(16));

                balwadiVisitData.setCreatedDate(cursor.getString(17));
                balwadiVisitData.setSyncStatus(cursor.getInt(18));
                balwadiVisitData.setIsDeleted(cursor.getInt(19));
                balwadiVisitData.setVisitServerId(cursor.getInt(20));
                balwadiVisitData.setVisiterName(cursor.getString(21));
                balwadiVisitData.setUserType(cursor.getString(22));
                // Adding visit to list
                balwadiList.add(balwadiVisitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Balwadi Visit list to upload on server : " + balwadiList.size());
        return balwadiList;
    }

    // Count Balwadi Visits whose delete status is one but which
    // were not yet deleted from server
    public int getBalwadiVisitsWithDeleteStatus(String PrimaryKey, String passingkey, String visitType) {
        String selectQuery = "";
        if (passingkey.equals("schoolPrimaryKey")) {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE " +
                        "isdeleted = '1'" + " AND schoolprimarykey = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE " +
                        "isdeleted = '1'" + " AND schoolprimarykey = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC'";
            }

        } else {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE " +
                        "isdeleted = '1'" + " AND schoolid = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE " +
                        "isdeleted = '1'" + " AND schoolid = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC'";
            }
        }

        Log.d("DatabaseHandler", "Inside getBalwadiVisitsWithDeleteStatus : " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getBalwadiVisitsWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(PrimaryKey)});
        Log.d("DatabaseHandler", "Inside getBalwadiVisitsWithDeleteStatus : " + cursor);
        // COUNT(*) always yields exactly one row, even when nothing matches, so moving to the
        // first row without checking is enough and count is 0 for no matches.
        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getBalwadiVisitsWithDeleteStatus : " + selectQuery);
        int count = cursor.getInt(0);

        Log.d("DatabaseHandler", "Inside getBalwadiVisitsWithDeleteStatus : " + count);
        Log.d("DatabaseHandler", "Total Balwadi Visits  : " + count);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Method to count the Balwadi Visits which are not uploaded on server
     *
     * @return number of Balwadi Visits not yet synced
     **/
    public int getBalwadiVisitsNeededToSyncFromServer(String PrimaryKey, String passingkey, String visitType) {
        String selectQuery = "";
        if (passingkey.equals("schoolPrimaryKey")) {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolprimarykey = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolprimarykey = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC'";
            }
        } else {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolid = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                selectQuery = "SELECT  COUNT(*) FROM balwadivisit"
                        + " WHERE syncstatus = '0'  AND "
                        + "schoolid = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC'";
            }
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(PrimaryKey)});
        cursor.moveToFirst();

        // return row count
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL Tests  : " + count);
        cursor.close();
        db.close();

        return count;
    }

    // Getting All Balwadi Visits Data
    public List<BalwadiVisitData> getAllBalwadiVisits(String PrimaryKey, String passingkey, String visitType) {
        List<BalwadiVisitData> balwadiVisitList = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        if (passingkey.equals("schoolPrimaryKey")) {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE schoolprimarykey = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE schoolprimarykey = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        } else {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE schoolid = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE schoolid = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(PrimaryKey)});
        // getCount forces the query to run fully before the rows are read; it is used here only
        // for the log line.
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BalwadiVisitData balwadiVisitData = new BalwadiVisitData();
                balwadiVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                balwadiVisitData.setProgramId(cursor.getString(1));
                balwadiVisitData.setProgramName(cursor.getString(2));
                balwadiVisitData.setSchoolId(cursor.getString(3));
                balwadiVisitData.setSchoolCode(cursor.getString(4));
                balwadiVisitData.setSchoolPrimaryKey(cursor.getLong(5));
                balwadiVisitData.setVisitDate(cursor.getString(6));
                balwadiVisitData.setVisitDuration(cursor.getString(7));

                balwadiVisitData.setTotalEnrolment(cursor.getString(8));
                balwadiVisitData.setEnrolledChildren(cursor.getString(9));
                balwadiVisitData.setNonEnrolledChildren(cursor.getString(10));
                balwadiVisitData.setIsTLMUsed(cursor.getInt(11));
                balwadiVisitData.setChildDivided(cursor.getInt(12));
                balwadiVisitData.setChildEngaged(cursor.getInt(13));
                balwadiVisitData.setMeetFamilyMembers(cursor.getInt(14));
                balwadiVisitData.setTotalFamilyMembers(cursor.getString(15));
                balwadiVisitData.setTotalFamilyMembersAware(cursor.getString(16));

                balwadiVisitData.setCreatedDate(cursor.getString(17));
                balwadiVisitData.setSyncStatus(cursor.getInt(18));
                balwadiVisitData.setIsDeleted(cursor.getInt(19));
                balwadiVisitData.setVisitServerId(cursor.getInt(20));
                balwadiVisitData.setVisiterName(cursor.getString(21));
                balwadiVisitData.setUserType(cursor.getString(22));

                // Adding visit to list
                balwadiVisitList.add(balwadiVisitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // return visit list
        return balwadiVisitList;
    }

    // Getting All Balwadi Visits Data whose delete status was set not one
    public List<BalwadiVisitData> getAllBalwadiVisitsWithDeleteStatusSetNotOne(String PrimaryKey, String passingkey, String visitType) {
        List<BalwadiVisitData> balwadiVisitList = new ArrayList<>();
        // Select All Query
        String selectQuery = "";

        if (passingkey.equals("schoolPrimaryKey")) {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE isdeleted != '1' AND "
                        + "syncstatus = '1' AND schoolprimarykey"
                        + " = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE isdeleted != '1' AND "
                        + "syncstatus = '1' AND schoolprimarykey"
                        + " = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        } else {
            if (visitType.equals("1")) {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE isdeleted != '1' AND "
                        + "syncstatus = '1' AND schoolid"
                        + " = ?"
                        + " AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit"
                        + " WHERE isdeleted != '1' AND "
                        + "syncstatus = '1' AND schoolid"
                        + " = ?"
                        + " AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(PrimaryKey)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BalwadiVisitData balwadiVisitData = new BalwadiVisitData();
                balwadiVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                balwadiVisitData.setProgramId(cursor.getString(1));
                balwadiVisitData.setProgramName(cursor.getString(2));
                balwadiVisitData.setSchoolId(cursor.getString(3));
                balwadiVisitData.setSchoolCode(cursor.getString(4));
                balwadiVisitData.setSchoolPrimaryKey(cursor.getLong(5));
                balwadiVisitData.setVisitDate(cursor.getString(6));
                balwadiVisitData.setVisitDuration(cursor.getString(7));

                balwadiVisitData.setTotalEnrolment(cursor.getString(8));
                balwadiVisitData.setEnrolledChildren(cursor.getString(9));
                balwadiVisitData.setNonEnrolledChildren(cursor.getString(10));
                balwadiVisitData.setIsTLMUsed(cursor.getInt(11));
                balwadiVisitData.setChildDivided(cursor.getInt(12));
                balwadiVisitData.setChildEngaged(cursor.getInt(13));
                balwadiVisitData.setMeetFamilyMembers(cursor.getInt(14));
                balwadiVisitData.setTotalFamilyMembers(cursor.getString(15));
                balwadiVisitData.setTotalFamilyMembersAware(cursor.getString(16));

                balwadiVisitData.setCreatedDate(cursor.getString(17));
                balwadiVisitData.setSyncStatus(cursor.getInt(18));
                balwadiVisitData.setIsDeleted(cursor.getInt(19));
                balwadiVisitData.setVisitServerId(cursor.getInt(20));
                balwadiVisitData.setVisiterName(cursor.getString(21));
                balwadiVisitData.setUserType(cursor.getString(22));

                // Adding visit to list
                balwadiVisitList.add(balwadiVisitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        Log.d("DatabaseHandler", "Balwadi visit list not deleted: "
                + balwadiVisitList.size());
        // return visit list
        return balwadiVisitList;
    }
// Queries, inserts, updates and deletes for balwadi, balvachan and OPGC visit records.

    public List<BalwadiVisitData> getBalwadiVisitsUploadedOnServer(String userId, String userIdType, String filterKey) {
        List<BalwadiVisitData> visitList = new ArrayList<>();
        String sqlite_select_query;
        // If userIdType is "schoolPrimaryKey", userId is matched against schoolprimarykey; any
        // other value matches it against schoolid. If filterKey is "1", rows whose visitusertype
        // is not 'BRG/CRL/PCC' are kept; any other value keeps only 'BRG/CRL/PCC' rows. Both
        // arguments must be non-null, because equals is called on them.
        if (userIdType.equals("schoolPrimaryKey")) {
            if (filterKey.equals("1")) {
                // syncstatus != '0' keeps rows whose status is anything but the pending value 0. A
                // NULL syncstatus matches neither this nor the = '0' upload query.
                sqlite_select_query = "SELECT  * FROM balwadivisit WHERE syncstatus != '0' "
                        + " AND schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                sqlite_select_query = "SELECT  * FROM balwadivisit WHERE syncstatus != '0' "
                        + " AND schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        } else {
            if (filterKey.equals("1")) {
                sqlite_select_query = "SELECT  * FROM balwadivisit WHERE syncstatus != '0' "
                        + " AND schoolid = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                sqlite_select_query = "SELECT  * FROM balwadivisit WHERE syncstatus != '0' "
                        + " AND schoolid = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }
        // The cursor and database are both closed before returning, so the caller receives only
        // plain objects and no open cursor.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(sqlite_select_query, new String[]{String.valueOf(userId)});
        Log.d("DatabaseHandler", "Fetch Balvachan visit having sync status is null" + sqlite_select_query);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BalwadiVisitData balwadiVisitData = new BalwadiVisitData();
                // Columns are read by position from SELECT *, so indices 0 to 22 depend on the
                // table's column order, and adding or reordering a column shifts every field.
                // visitid is read as text and parsed, so a NULL or non-numeric value throws
                // NumberFormatException.
                balwadiVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                balwadiVisitData.setProgramId(cursor.getString(1));
                balwadiVisitData.setProgramName(cursor.getString(2));
                balwadiVisitData.setSchoolId(cursor.getString(3));
                balwadiVisitData.setSchoolCode(cursor.getString(4));
                balwadiVisitData.setSchoolPrimaryKey(cursor.getLong(5));
                balwadiVisitData.setVisitDate(cursor.getString(6));
                balwadiVisitData.setVisitDuration(cursor.getString(7));
                balwadiVisitData.setTotalEnrolment(cursor.getString(8));
                balwadiVisitData.setEnrolledChildren(cursor.getString(9));
                balwadiVisitData.setNonEnrolledChildren(cursor.getString(10));
                balwadiVisitData.setIsTLMUsed(cursor.getInt(11));
                balwadiVisitData.setChildDivided(cursor.getInt(12));
                balwadiVisitData.setChildEngaged(cursor.getInt(13));
                balwadiVisitData.setMeetFamilyMembers(cursor.getInt(14));
                balwadiVisitData.setTotalFamilyMembers(cursor.getString(15));
                balwadiVisitData.setTotalFamilyMembersAware(cursor.getString(16));
                balwadiVisitData.setCreatedDate(cursor.getString(17));
                balwadiVisitData.setSyncStatus(cursor.getInt(18));
                balwadiVisitData.setIsDeleted(cursor.getInt(19));
                balwadiVisitData.setVisitServerId(cursor.getInt(20));
                balwadiVisitData.setVisiterName(cursor.getString(21));
                balwadiVisitData.setUserType(cursor.getString(22));
                visitList.add(balwadiVisitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Balwadi visit list to upload on server : " + visitList.size());
        return visitList;
    }

    public List<BalwadiVisitData> getAllBalwadiVisitsWithDeleteStatusSetToOne(String userId, String userIdType, String filterKey) {
        List<BalwadiVisitData> balwadiVisitList = new ArrayList<>();
        String selectQuery;
        if (userIdType.equals("schoolPrimaryKey")) {
            if (filterKey.equals("1")) {
                // isdeleted = '1' selects only soft-deleted rows. There is no ORDER BY, so row
                // order is whatever SQLite returns.
                selectQuery = "SELECT  * FROM balwadivisit WHERE isdeleted = '1' "
                        + " AND schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit WHERE isdeleted = '1' "
                        + " AND schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC'";
            }
        } else {
            if (filterKey.equals("1")) {
                selectQuery = "SELECT  * FROM balwadivisit WHERE isdeleted = '1' "
                        + " AND schoolid = ? AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                selectQuery = "SELECT  * FROM balwadivisit WHERE isdeleted = '1' "
                        + " AND schoolid = ? AND visitusertype = 'BRG/CRL/PCC'";
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BalwadiVisitData visitData = new BalwadiVisitData();
                visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                visitData.setVisitDate(cursor.getString(6));
                visitData.setVisitDuration(cursor.getString(7));
                visitData.setTotalEnrolment(cursor.getString(8));
                visitData.setEnrolledChildren(cursor.getString(9));
                visitData.setNonEnrolledChildren(cursor.getString(10));
                visitData.setIsTLMUsed(cursor.getInt(11));
                visitData.setChildDivided(cursor.getInt(12));
                visitData.setChildEngaged(cursor.getInt(13));
                visitData.setMeetFamilyMembers(cursor.getInt(14));
                visitData.setTotalFamilyMembers(cursor.getString(15));
                visitData.setTotalFamilyMembersAware(cursor.getString(16));
                visitData.setCreatedDate(cursor.getString(17));
                visitData.setSyncStatus(cursor.getInt(18));
                visitData.setIsDeleted(cursor.getInt(19));
                visitData.setVisitServerId(cursor.getInt(20));
                visitData.setVisiterName(cursor.getString(21));
                visitData.setUserType(cursor.getString(22));
                Log.i("DatabaseHandler", "Fetching Balwadi Visits : " + visitData.toString());
                balwadiVisitList.add(visitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Balwadi visit list : " + balwadiVisitList.size());
        return balwadiVisitList;
    }

    public void updateBalwadiVisitWithSchoolId(String balvachanVisitId, long balvachanVisitRowId) {
        Log.i("DatabaseHandler", "Updating visit id : " + balvachanVisitId);
        Log.i("DatabaseHandler", "Updating Row id : " + balvachanVisitRowId);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Writes the first argument into schoolid on every balwadi row with the given
        // schoolprimarykey, not on a single visit. Zero affected rows is a normal result when
        // nothing matches.
        values.put("schoolid", balvachanVisitId);
        int balwadiRowsAffected = db.update("balwadivisit", values,
                "schoolprimarykey = ?",
                new String[]{String.valueOf(balvachanVisitRowId)});
        Log.i("DatabaseHandler", "Rows Affected while updating Balwadi visit with schoolID: " + balwadiRowsAffected);
    }

    public int getBalwadiVisitCount(String userId, String userIdType, String filterKey) {
        int visitCount;
        String countQuery;
        // Only the exact string "PrimaryKey" selects the schoolprimarykey column here. Any other
        // value, including the "schoolPrimaryKey" used by the list queries, matches userId against
        // schoolid. This count always covers only 'BRG/CRL/PCC' rows.
        if (userIdType.equals("PrimaryKey")) {
            countQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE schoolprimarykey = ?"
                    + " AND visitusertype ='BRG/CRL/PCC' AND isdeleted != '1'";
        } else {
            countQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE schoolid = ?"
                    + " AND visitusertype ='BRG/CRL/PCC' AND isdeleted != '1'";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(userId)});
        // COUNT(*) always yields exactly one row, so moveToFirst succeeds and an empty match reads
        // as 0.
        cursor.moveToFirst();
        visitCount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + visitCount);
        cursor.close();
        db.close();
        return visitCount;
    }

    public int getBalwadiVisitCountForVisiter(String userId, String userIdType, String filterKey) {
        int visitCount;
        String countQuery;
        // Uses the same key rule as getBalwadiVisitCount but counts the complementary set: rows
        // whose visitusertype is anything other than 'BRG/CRL/PCC'. A row whose visitusertype or
        // isdeleted is NULL fails the SQL comparisons, so neither count includes it.
        if (userIdType.equals("PrimaryKey")) {
            countQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE schoolprimarykey = ?"
                    + " AND visitusertype !='BRG/CRL/PCC' AND isdeleted != '1'";
        } else {
            countQuery = "SELECT  COUNT(*) FROM balwadivisit WHERE schoolid = ?"
                    + " AND visitusertype !='BRG/CRL/PCC' AND isdeleted != '1'";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(userId)});
        cursor.moveToFirst();
        visitCount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + visitCount);
        cursor.close();
        db.close();
        return visitCount;
    }

    public int deleteBalwadiVisit(BalwadiVisitData balwadiVisitData) {
        Log.d("DatabaseHandler", "Balwadi Visit Data Before Deleting : " + balwadiVisitData.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the row outright by visitid, unlike updateBalwadiVisitStatusInDB, which only
        // flags it. Returns the number of rows removed, which is 0 when no row matched.
        int visitCount = db.delete("balwadivisit", "visitid = ?",
                new String[]{String.valueOf(balwadiVisitData.getVisitId())});
        db.close();
        return visitCount;
    }

    public void updateBalwadiVisitStatusInDB(String balwadiVisitId, long balwadiVisitRowId) {
        Log.i("DatabaseHandler", "Updating balwadi Visit id : " + balwadiVisitId);
        Log.i("DatabaseHandler", "Updating Row id : " + balwadiVisitRowId);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The String argument is stored in isdeleted, and the long is matched against visitid.
        // Writing "1" flags the row as deleted without removing it. The row then appears in
        // getAllBalwadiVisitsWithDeleteStatusSetToOne and drops out of every query that requires
        // isdeleted != '1'.
        values.put("isdeleted", balwadiVisitId);
        int rowsAffectByBalwadiVisit = db.update("balwadivisit", values,
                "visitid = ?",
                new String[]{String.valueOf(balwadiVisitRowId)});
        Log.i("DatabaseHandler", "Rows Affected while updating balwadi Visit delete status : " + rowsAffectByBalwadiVisit);
        db.close();
    }

    public long addBalvachanVisitFromServer(BalvachanVisitData balvachanVisitData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // visitid is copied from the incoming object, so the identifier received with the data
        // becomes the local key. insert returns -1 rather than throwing when the row cannot be
        // added, for example on a conflicting key.
        values.put("visitid", balvachanVisitData.getVisitId());
        values.put("programid", balvachanVisitData.getProgramId());
        values.put("programname", balvachanVisitData.getProgramName());
        values.put("schoolid", balvachanVisitData.getSchoolId());
        values.put("schoolcode", balvachanVisitData.getSchoolCode());
        values.put("schoolprimarykey", balvachanVisitData.getSchoolPrimaryKey());
        values.put("visitdate", balvachanVisitData.getVisitDate());
        values.put("visitduration", balvachanVisitData.getVisitDuration());
        values.put("totalenrolment", balvachanVisitData.getTotalEnrolment());
        values.put("enrolledchildren", balvachanVisitData.getEnrolledChildren());
        values.put("nonenrolledchildren", balvachanVisitData.getNonEnrolledChildren());
        values.put("lessonplan", balvachanVisitData.getLessonPlan());
        values.put("childrendivided", balvachanVisitData.getChildDivided());
        values.put("childrenengaged", balvachanVisitData.getChildEngaged());
        values.put("meetfamilymembers", balvachanVisitData.getMeetFamilyMembers());
        values.put("totalfamilymembers", balvachanVisitData.getTotalFamilyMembers());
        values.put("isfamilymembersaware", balvachanVisitData.getIsFamilyAware());
        values.put("createddate", balvachanVisitData.getCreatedDate());
        values.put("syncstatus", balvachanVisitData.getSyncStatus());
        values.put("isdeleted", balvachanVisitData.getIsDeleted());
        values.put("visitserverid", Long.valueOf(balvachanVisitData.getVisitServerId()));
        values.put("visitername", balvachanVisitData.getVisiterName());
        values.put("visitusertype", balvachanVisitData.getUserType());
        Log.d("DatabaseHandler", "TABLE_BALVACHAN_VISIT : " + values.toString());
        long balvachanVisitRowId = db.insert("balvachanvisit", null, values);
        db.close();
        return balvachanVisitRowId;
    }

    /**
     * Writes the same columns as addBalvachanVisitFromServer except visitid, which is left to the
     * table. Returns the new row id, or -1 if the insert fails.
     */
    public long addBalvachanVisit(BalvachanVisitData balvachanVisitData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("programid", balvachanVisitData.getProgramId());
        values.put("programname", balvachanVisitData.getProgramName());
        values.put("schoolid", balvachanVisitData.getSchoolId());
        values.put("schoolcode", balvachanVisitData.getSchoolCode());
        values.put("schoolprimarykey", balvachanVisitData.getSchoolPrimaryKey());
        values.put("visitdate", balvachanVisitData.getVisitDate());
        values.put("visitduration", balvachanVisitData.getVisitDuration());
        values.put("totalenrolment", balvachanVisitData.getTotalEnrolment());
        values.put("enrolledchildren", balvachanVisitData.getEnrolledChildren());
        values.put("nonenrolledchildren", balvachanVisitData.getNonEnrolledChildren());
        values.put("lessonplan", balvachanVisitData.getLessonPlan());
        values.put("childrendivided", balvachanVisitData.getChildDivided());
        values.put("childrenengaged", balvachanVisitData.getChildEngaged());
        values.put("meetfamilymembers", balvachanVisitData.getMeetFamilyMembers());
        values.put("totalfamilymembers", balvachanVisitData.getTotalFamilyMembers());
        values.put("isfamilymembersaware", balvachanVisitData.getIsFamilyAware());
        values.put("createddate", balvachanVisitData.getCreatedDate());
        values.put("syncstatus", balvachanVisitData.getSyncStatus());
        values.put("isdeleted", balvachanVisitData.getIsDeleted());
        values.put("visitserverid", Long.valueOf(balvachanVisitData.getVisitServerId()));
        values.put("visitername", balvachanVisitData.getVisiterName());
        values.put("visitusertype", balvachanVisitData.getUserType());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        long balvachanVisitRowId = db.insert("balvachanvisit", null, values);
        db.close();
        return balvachanVisitRowId;
    }

    public int deleteBalvachanVisit(BalvachanVisitData balvachanVisitData) {
        Log.d("DatabaseHandler", "Balvachan Visit Data Before Deleting : " + balvachanVisitData.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        int visitCount = db.delete("balvachanvisit", "visitid = ?",
                new String[]{String.valueOf(balvachanVisitData.getVisitId())});
        db.close();
        return visitCount;
    }

    /**
     * Marks a local balvachan row as uploaded by setting syncstatus to 1 and storing the server's
     * id, matched on the local visitid. After this the row no longer satisfies syncstatus = '0' in
     * getBalvachanVisitsToUploadOnServer, so it is not picked up for upload again.
     */
    public void updateBalvachanVisitDetails(long balvachanVisitRowId, long balvachanServerId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int rowsAffectedByBalvachan = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("syncstatus", 1);
            values.put("visitserverid", balvachanServerId);
            // Any exception from the update is caught and ignored. rowsAffectedByBalvachan then
            // stays 0, and the log below reports 0 instead of the call failing.
            rowsAffectedByBalvachan = db.update("balvachanvisit", values,
                    "visitid = ?",
                    new String[]{String.valueOf(balvachanVisitRowId)});
        } catch (Exception e) {
        } finally {
            db.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating Balvachan Visit: " + rowsAffectedByBalvachan);
        db.close();
    }

    public void updateBalvachanVisitStatusInDB(String balvachanVisitId, long balvachanVisitRowId) {
        Log.i("DatabaseHandler", "Updating balvachan Visit id : " + balvachanVisitId);
        Log.i("DatabaseHandler", "Updating Row id : " + balvachanVisitRowId);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Works like the balwadi version: the String goes into isdeleted and the long selects the
        // row by visitid. A "1" makes the row count in getBalvachanVisitsWithDeleteStatus.
        values.put("isdeleted", balvachanVisitId);
        int rowsAffectByBalvachan = db.update("balvachanvisit", values,
                "visitid = ?",
                new String[]{String.valueOf(balvachanVisitRowId)});
        Log.i("DatabaseHandler", "Rows Affected while updating balvachan Visit delete status : " + rowsAffectByBalvachan);
        db.close();
    }

    /**
     * Returns a count, not the rows: the number of soft-deleted balvachan visits for the key and
     * user-type filter. It branches the same way as the balwadi list queries.
     */
    public int getBalvachanVisitsWithDeleteStatus(String userId, String userIdType, String filterKey) {
        int visitCount;
        String countQuery;
        if (userIdType.equals("schoolPrimaryKey")) {
            if (filterKey.equals("1")) {
                countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE isdeleted = '1' "
                        + " AND schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE isdeleted = '1' "
                        + " AND schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC'";
            }
        } else {
            if (filterKey.equals("1")) {
                countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE isdeleted = '1' "
                        + " AND schoolid = ? AND visitusertype != 'BRG/CRL/PCC'";
            } else {
                countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE isdeleted = '1' "
                        + " AND schoolid = ? AND visitusertype = 'BRG/CRL/PCC'";
            }
        }
        Log.d("DatabaseHandler", "Inside getBalvachanVisitsWithDeleteStatus : " + countQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getBalvachanVisitsWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(userId)});
        Log.d("DatabaseHandler", "Inside getBalvachanVisitsWithDeleteStatus : " + cursor);
        // COUNT(*) always yields exactly one row, so moveToFirst succeeds and no matches gives 0.
        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getBalvachanVisitsWithDeleteStatus : " + countQuery);
        visitCount = cursor.getInt(0);
        Log.d("DatabaseHandler", "Inside getBalvachanVisitsWithDeleteStatus : " + visitCount);
        Log.d("DatabaseHandler", "Total Balvachan Visits  : " + visitCount);
        cursor.close();
        db.close();
        return visitCount;
    }

    public List<BalvachanVisitData> getBalvachanVisitsToUploadOnServer(String userId, String userIdType, String filterKey) {
        List<BalvachanVisitData> visitList = new ArrayList<>();
        String sqlite_select_query;
        if (userIdType.equals("schoolPrimaryKey")) {
            if (filterKey.equals("1")) {
                // syncstatus = '0' selects rows not yet uploaded, and ORDER BY visitid returns
                // them in ascending key order. Rows with a NULL syncstatus are never selected.
                sqlite_select_query = "SELECT  * FROM balvachanvisit WHERE syncstatus = '0' "
                        + " AND schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                sqlite_select_query = "SELECT  * FROM balvachanvisit WHERE syncstatus = '0' "
                        + " AND schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        } else {
            if (filterKey.equals("1")) {
                sqlite_select_query = "SELECT  * FROM balvachanvisit WHERE syncstatus = '0' "
                        + " AND schoolid = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            } else {
                sqlite_select_query = "SELECT  * FROM balvachanvisit WHERE syncstatus = '0' "
                        + " AND schoolid = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(sqlite_select_query, new String[]{String.valueOf(userId)});
        Log.d("DatabaseHandler", "Fetch Balvachan Visits having sync status is null");
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                BalvachanVisitData balvachanVisitData = new BalvachanVisitData();
                balvachanVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                balvachanVisitData.setProgramId(cursor.getString(1));
                balvachanVisitData.setProgramName(cursor.getString(2));
                balvachanVisitData.setSchoolId(cursor.getString(3));
                balvachanVisitData.setSchoolCode(cursor.getString(4));
                balvachanVisitData.setSchoolPrimaryKey(cursor.getLong(5));
                balvachanVisitData.setVisitDate(cursor.getString(6));
                balvachanVisitData.setVisitDuration(cursor.getString(7));
                balvachanVisitData.setTotalEnrolment(cursor.getString(8));
                balvachanVisitData.setEnrolledChildren(cursor.getString(9));
                balvachanVisitData.setNonEnrolledChildren(cursor.getString(10));
                // In balvachanvisit, positions 11 and 16 hold the lesson plan and the family-aware
                // flag as ints. In balwadivisit, the same positions hold the TLM flag and an aware
                // count read as text, so the two row readers differ here.
                balvachanVisitData.setLessonPlan(cursor.getInt(11));
                balvachanVisitData.setChildDivided(cursor.getInt(12));
                balvachanVisitData.setChildEngaged(cursor.getInt(13));
                balvachanVisitData.setMeetFamilyMembers(cursor.getInt(14));
                balvachanVisitData.setTotalFamilyMembers(cursor.getString(15));
                balvachanVisitData.setIsFamilyAware(cursor.getInt(16));
                balvachanVisitData.setCreatedDate(cursor.getString(17));
                balvachanVisitData.setSyncStatus(cursor.getInt(18));
                balvachanVisitData.setIsDeleted(cursor.getInt(19));
                balvachanVisitData.setVisitServerId(cursor.getInt(20));
                balvachanVisitData.setVisiterName(cursor.getString(21));
                balvachanVisitData.setUserType(cursor.getString(22));
                visitList.add(balvachanVisitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "BRG Visit list to upload on server : " + visitList.size());
        return visitList;
    }

    public List<OPGCData> getAllOPGCData(String userId, String userIdType) {
        List<OPGCData> asertpuserList = new ArrayList<OPGCData>();
        String selectQuery;
        if (userIdType.equals("schoolPrimaryKey")) {
            // OPGC rows are filtered only by key and deletion flag, with no user-type filter. Rows
            // with a NULL isdeleted are excluded by the != comparison.
            selectQuery = "SELECT  * FROM opgc_visit WHERE schoolprimarykey = ? AND " +
                    "isdeleted != '1'  ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM opgc_visit WHERE schoolid = ? AND " +
                    "isdeleted != '1'   ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                OPGCData opgcData = new OPGCData();
                // Every column is read as text, and column 1 is skipped. Indices 2 to 19 map onto
                // the fields below, so a change in opgc_visit's column order shifts them.
                opgcData.setId(cursor.getString(0));
                opgcData.setBucket(cursor.getString(2));
                opgcData.setProgramName(cursor.getString(3));
                opgcData.setSchoolid(cursor.getString(4));
                opgcData.setSchoolcode(cursor.getString(5));
                opgcData.setSchoolPrimaryKey(cursor.getString(6));
                opgcData.setVisitDate(cursor.getString(7));
                opgcData.setClassGroup(cursor.getString(8));
                opgcData.setAttendance(cursor.getString(9));
                opgcData.setDonor(cursor.getString(10));
                opgcData.setTeacher_present(cursor.getString(11));
                opgcData.setApp_material_used(cursor.getString(12));
                opgcData.setGrouping_done(cursor.getString(13));
                opgcData.setActivities_per_learining_level(cursor.getString(14));
                opgcData.setChildren_engaged(cursor.getString(15));
                opgcData.setTeacher_support(cursor.getString(16));
                opgcData.setCreatedDate(cursor.getString(17));
                opgcData.setSyncStatus(cursor.getString(18));
                opgcData.setIsDeleted(cursor.getString(19));
                asertpuserList.add(opgcData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return asertpuserList;
    }
/**
 * Reads and writes the opgc_visit and balvachanvisit tables. Every query method opens the
 * database, maps the rows and closes both the cursor and the database before it returns, so a
 * caller never gets an open cursor.
 */

    // Get All OPGC visits which are not uploaded on server
    public List<OPGCData> getAllOPGCUnsyncData(String schoolId, String schoolIdIdentifier) {
        List<OPGCData> data_list = new ArrayList<>();
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            // The WHERE test uses the school primary key only when the identifier is exactly
            // "schoolPrimaryKey". Any other value matches on schoolid instead, and a null
            // identifier throws before any query runs. In SQL, a NULL isdeleted or syncstatus
            // makes "!= '1'" unknown, so such rows are left out.
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolprimarykey = ? AND isdeleted != '1'  AND syncstatus != '1'  ORDER BY visitid";
        } else {
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolid = ? AND isdeleted != '1'  AND syncstatus != '1'   ORDER BY visitid";
        }
        // getWritableDatabase is used even for reads. The close below shuts that connection, so
        // the next call opens it again.
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf of a null schoolId binds the text "null". That matches only rows holding
        // that literal text, not rows whose column is NULL.
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() +
                ", Query : " + SELECT_QUERY);
        // moveToFirst returns false on an empty result, so the list is returned empty rather than
        // null.
        if (cursor.moveToFirst()) {
            do {
                OPGCData data = new OPGCData();
                // Columns are read by position from SELECT *, so this mapping depends on the
                // column order of opgc_visit. Index 1 is not read here. A new or reordered column
                // moves every later index.
                data.setId(cursor.getString(0));
                data.setBucket(cursor.getString(2));
                data.setProgramName(cursor.getString(3));
                data.setSchoolid(cursor.getString(4));
                data.setSchoolcode(cursor.getString(5));
                data.setSchoolPrimaryKey(cursor.getString(6));
                data.setVisitDate(cursor.getString(7));
                data.setClassGroup(cursor.getString(8));
                data.setAttendance(cursor.getString(9));
                data.setDonor(cursor.getString(10));
                data.setTeacher_present(cursor.getString(11));
                data.setApp_material_used(cursor.getString(12));
                data.setGrouping_done(cursor.getString(13));
                data.setActivities_per_learining_level(cursor.getString(14));
                data.setChildren_engaged(cursor.getString(15));
                data.setTeacher_support(cursor.getString(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getString(18));
                data.setIsDeleted(cursor.getString(19));
                data_list.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return data_list;
    }

    /**
     * This returns the number of distinct visit dates that still have unsynced, undeleted OPGC
     * visits for the school.
     */
    public int getAllOPGCUnsyncDataCount(String schoolId, String schoolIdIdentifier) {
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            // GROUP BY visitdate collapses the rows of each date into one, so the result counts
            // distinct visit dates, not visits. For example, 5 unsynced visits spread over 2 dates
            // give 2.
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolprimarykey = ? AND isdeleted != '1'  AND syncstatus != '1'  GROUP BY visitdate ORDER BY visitid";

        }else {
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolid = ? AND isdeleted != '1'  AND syncstatus != '1'  GROUP BY visitdate  ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() +
                ", Query : " + SELECT_QUERY);
        // This is read after GROUP BY, so it is the number of groups. The count logged above is
        // the same value.
        int countData = cursor.getCount();
        cursor.close();
        db.close();
        return countData;
    }

    // Get All Offline Balvachan Data information
    public List<BalvachanVisitData> getAllBalvachanVisits(String schoolId, String schoolIdIdentifier, String user) {
        List<BalvachanVisitData> balvachanVisitDatas = new ArrayList<>();
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            // A user of exactly "1" gets every visit whose visitusertype is not 'BRG/CRL/PCC'. Any
            // other value gets only 'BRG/CRL/PCC' visits. A null user throws. A NULL visitusertype
            // fails both tests, so it never appears in either list.
            if (user.equals("1")){
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }

        } else {
            if (user.equals("1")){
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE schoolid = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE schoolid = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() +
                ", Query : " + SELECT_QUERY);
        // An empty result leaves the list empty. The method never returns null.
        if (cursor.moveToFirst()) {
            do {
                BalvachanVisitData data = new BalvachanVisitData();
                // parseInt throws if visitid is NULL or not numeric, and that aborts the whole
                // list. The index order 0 to 22 must match the column order of balvachanvisit.
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                // The school primary key is read as a long here, but the OPGC mapping reads it as
                // a string.
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitDate(cursor.getString(6));
                data.setVisitDuration(cursor.getString(7));
                data.setTotalEnrolment(cursor.getString(8));
                data.setEnrolledChildren(cursor.getString(9));
                data.setNonEnrolledChildren(cursor.getString(10));
                data.setLessonPlan(cursor.getInt(11));
                data.setChildDivided(cursor.getInt(12));
                data.setChildEngaged(cursor.getInt(13));
                data.setMeetFamilyMembers(cursor.getInt(14));
                data.setTotalFamilyMembers(cursor.getString(15));
                data.setIsFamilyAware(cursor.getInt(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getInt(18));
                data.setIsDeleted(cursor.getInt(19));
                data.setVisitServerId(cursor.getInt(20));
                data.setVisiterName(cursor.getString(21));
                data.setUserType(cursor.getString(22));
                balvachanVisitDatas.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return balvachanVisitDatas;
    }

    // Get All Offline Balvachan Data information having sync status as 0 which means that it is not uploaded on server
    public List<BalvachanVisitData> getAllBalvachanVisits() {
        List<BalvachanVisitData> balvachanVisitDatas = new ArrayList<>();
        // This has no school, user type or isdeleted filter. It returns every Balvachan visit with
        // syncstatus '0' across all schools, deleted ones included. A NULL syncstatus is not
        // selected.
        String SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE syncstatus = '0' ORDER BY visitid";
        SQLiteDatabase db = this.getWritableDatabase();
        // No placeholders are in the query, so null selection args are allowed.
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        if (cursor.moveToFirst()) {
            do {
                BalvachanVisitData data = new BalvachanVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitDate(cursor.getString(6));
                data.setVisitDuration(cursor.getString(7));
                data.setTotalEnrolment(cursor.getString(8));
                data.setEnrolledChildren(cursor.getString(9));
                data.setNonEnrolledChildren(cursor.getString(10));
                data.setLessonPlan(cursor.getInt(11));
                data.setChildDivided(cursor.getInt(12));
                data.setChildEngaged(cursor.getInt(13));
                data.setMeetFamilyMembers(cursor.getInt(14));
                data.setTotalFamilyMembers(cursor.getString(15));
                data.setIsFamilyAware(cursor.getInt(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getInt(18));
                data.setIsDeleted(cursor.getInt(19));
                data.setVisitServerId(cursor.getInt(20));
                data.setVisiterName(cursor.getString(21));
                data.setUserType(cursor.getString(22));
                balvachanVisitDatas.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return balvachanVisitDatas;
    }

    // Get Balvachan visits already synced to the server that are not marked as deleted
    public List<BalvachanVisitData> getAllBalvachanVisitsWithDeleteStatusSetNotOne(String schoolId, String schoolIdIdentifier, String user) {
        List<BalvachanVisitData> balvachanVisitDatas = new ArrayList<>();
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            if (user.equals("1")){
                // Only rows with syncstatus exactly '1' are returned. Rows with any other status,
                // including NULL, and rows marked deleted are excluded.
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }else {
            if (user.equals("1")){
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolid = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolid = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        if (cursor.moveToFirst()) {
            do {
                BalvachanVisitData data = new BalvachanVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitDate(cursor.getString(6));
                data.setVisitDuration(cursor.getString(7));
                data.setTotalEnrolment(cursor.getString(8));
                data.setEnrolledChildren(cursor.getString(9));
                data.setNonEnrolledChildren(cursor.getString(10));
                data.setLessonPlan(cursor.getInt(11));
                data.setChildDivided(cursor.getInt(12));
                data.setChildEngaged(cursor.getInt(13));
                data.setMeetFamilyMembers(cursor.getInt(14));
                data.setTotalFamilyMembers(cursor.getString(15));
                data.setIsFamilyAware(cursor.getInt(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getInt(18));
                data.setIsDeleted(cursor.getInt(19));
                data.setVisitServerId(cursor.getInt(20));
                data.setVisiterName(cursor.getString(21));
                data.setUserType(cursor.getString(22));
                balvachanVisitDatas.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // The list holds only synced, undeleted visits for the chosen school and user type.
        Log.d("DatabaseHandler", "Balvachan visit list not deleted: " + balvachanVisitDatas.size());
        return balvachanVisitDatas;
    }

    // Return the list of Balvachan visits whose sync status is not 0, i.e. already uploaded on server
    public List<BalvachanVisitData> getBalvachanVisitsUploadedOnServer(String schoolId, String schoolIdIdentifier, String user) {
        List<BalvachanVisitData> balvachanVisits = new ArrayList<>();
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            if (user.equals("1")){
                // "!= '0'" keeps every non-zero status, not only '1', so this can return more rows
                // than the syncstatus = '1' query above. Deleted rows are not filtered out here.
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE syncstatus != '0'  AND schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE syncstatus != '0'  AND schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        } else {
            if (user.equals("1")){
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE syncstatus != '0' AND schoolid = ? AND visitusertype != 'BRG/CRL/PCC' ORDER BY visitid";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE syncstatus != '0' AND schoolid = ? AND visitusertype = 'BRG/CRL/PCC' ORDER BY visitid";
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        // The cursor is already open at this point, but no rows have been read yet.
        Log.d("DatabaseHandler", "Fetch Balvachan visit having sync status is null" + SELECT_QUERY);
        if (cursor.moveToFirst()) {
            do {
                BalvachanVisitData data = new BalvachanVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitDate(cursor.getString(6));
                data.setVisitDuration(cursor.getString(7));
                data.setTotalEnrolment(cursor.getString(8));
                data.setEnrolledChildren(cursor.getString(9));
                data.setNonEnrolledChildren(cursor.getString(10));
                data.setLessonPlan(cursor.getInt(11));
                data.setChildDivided(cursor.getInt(12));
                data.setChildEngaged(cursor.getInt(13));
                data.setMeetFamilyMembers(cursor.getInt(14));
                data.setTotalFamilyMembers(cursor.getString(15));
                data.setIsFamilyAware(cursor.getInt(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getInt(18));
                data.setIsDeleted(cursor.getInt(19));
                data.setVisitServerId(cursor.getInt(20));
                data.setVisiterName(cursor.getString(21));
                data.setUserType(cursor.getString(22));
                balvachanVisits.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // The size logged here covers every row with a non-zero sync status.
        Log.d("DatabaseHandler", "Balvachan visit list to upload on server : " + balvachanVisits.size());
        return balvachanVisits;
    }

    // Get Balvachan visits marked as deleted
    public List<BalvachanVisitData> getAllBalvachanVisitsWithDeleteStatusSetToOne(String schoolId, String schoolIdIdentifier, String user) {
        List<BalvachanVisitData> balvachanVisitDatas = new ArrayList<>();
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            if (user.equals("1")){
                // Unlike the other Balvachan queries, this one has no ORDER BY. The row order is
                // whatever SQLite returns.
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted = '1' AND schoolprimarykey = ? AND visitusertype != 'BRG/CRL/PCC'";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted = '1' AND schoolprimarykey = ? AND visitusertype = 'BRG/CRL/PCC'";
            }
        }else {
            if (user.equals("1")){
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted = '1' AND schoolid = ? AND visitusertype != 'BRG/CRL/PCC'";
            }else{
                SELECT_QUERY = "SELECT  * FROM balvachanvisit WHERE isdeleted = '1' AND schoolid = ? AND visitusertype = 'BRG/CRL/PCC'";
            }
        }
        // The selection args carry only the school value. The user type and deleted flag are
        // written into the SQL text.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        if (cursor.moveToFirst()) {
            do {
                BalvachanVisitData data = new BalvachanVisitData();
                data.setVisitId(Integer.parseInt(cursor.getString(0)));
                data.setProgramId(cursor.getString(1));
                data.setProgramName(cursor.getString(2));
                data.setSchoolId(cursor.getString(3));
                data.setSchoolCode(cursor.getString(4));
                data.setSchoolPrimaryKey(cursor.getLong(5));
                data.setVisitDate(cursor.getString(6));
                data.setVisitDuration(cursor.getString(7));
                data.setTotalEnrolment(cursor.getString(8));
                data.setEnrolledChildren(cursor.getString(9));
                data.setNonEnrolledChildren(cursor.getString(10));
                data.setLessonPlan(cursor.getInt(11));
                data.setChildDivided(cursor.getInt(12));
                data.setChildEngaged(cursor.getInt(13));
                data.setMeetFamilyMembers(cursor.getInt(14));
                data.setTotalFamilyMembers(cursor.getString(15));
                data.setIsFamilyAware(cursor.getInt(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getInt(18));
                data.setIsDeleted(cursor.getInt(19));
                data.setVisitServerId(cursor.getInt(20));
                data.setVisiterName(cursor.getString(21));
                data.setUserType(cursor.getString(22));
                Log.i("DatabaseHandler", "Fetching BRG Visits : "+ data.toString() );
                balvachanVisitDatas.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // The size logged here is the number of deleted visits for the school and user type.
        Log.d("DatabaseHandler", "Test list : " + balvachanVisitDatas.size());
        return balvachanVisitDatas;
    }

    // Get OPGC visits marked as deleted that are not yet synced
    public List<OPGCData> getAllOPGCVisitsWithDeleteStatusSetToOne(String schoolId, String schoolIdIdentifier) {
        List<OPGCData> data_list = new ArrayList<>();
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            // Only syncstatus '0' counts here, whereas the unsynced OPGC query uses "!= '1'". A
            // deleted row with any other status, or with NULL, is not returned by this method.
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolprimarykey = ? AND isdeleted = '1'  AND syncstatus = '0'  ORDER BY visitid";
        } else {
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolid = ? AND isdeleted = '1'  AND syncstatus = '0'   ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        if (cursor.moveToFirst()) {
            do {
                OPGCData data = new OPGCData();
                data.setId(cursor.getString(0));
                data.setBucket(cursor.getString(2));
                data.setProgramName(cursor.getString(3));
                data.setSchoolid(cursor.getString(4));
                data.setSchoolcode(cursor.getString(5));
                data.setSchoolPrimaryKey(cursor.getString(6));
                data.setVisitDate(cursor.getString(7));
                data.setClassGroup(cursor.getString(8));
                data.setAttendance(cursor.getString(9));
                data.setDonor(cursor.getString(10));
                data.setTeacher_present(cursor.getString(11));
                data.setApp_material_used(cursor.getString(12));
                data.setGrouping_done(cursor.getString(13));
                data.setActivities_per_learining_level(cursor.getString(14));
                data.setChildren_engaged(cursor.getString(15));
                data.setTeacher_support(cursor.getString(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getString(18));
                data.setIsDeleted(cursor.getString(19));
                Log.i("DatabaseHandler", "Fetching BRG Visits : "+ data.toString() );
                data_list.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // The size logged here counts deleted OPGC visits that still have status '0'.
        Log.d("DatabaseHandler", "Test list : " + data_list.size());
        return data_list;
    }

    // Get the not deleted OPGC visits of the given visit's school and visit date
    public List<OPGCData> getAllOPGCVisitsTODelete(OPGCData opgcData) {
        List<OPGCData> data_list = new ArrayList<>();
        String SELECT_QUERY;
        String[] selectionArgs;
        // A null schoolid on the given visit switches the match to the school primary key. Either
        // way, the visit date must match exactly.
        if (opgcData.getSchoolid()==null) {
            // Here "not deleted" means isdeleted is exactly '0'. Rows with NULL or other values
            // are skipped, unlike the "!= '1'" tests used elsewhere.
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolprimarykey = ? AND visitdate = ? AND isdeleted = '0'  ORDER BY visitid";
            // String.valueOf turns a null primary key or visit date into the text "null", which
            // binds as that literal.
            selectionArgs = new String[]{String.valueOf(opgcData.getSchoolPrimaryKey()), String.valueOf(opgcData.getVisitDate())};
        } else {
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolid = ? AND visitdate = ? AND isdeleted = '0'  ORDER BY visitid";
            selectionArgs = new String[]{String.valueOf(opgcData.getSchoolid()), String.valueOf(opgcData.getVisitDate())};
        }
        // The query matches on two placeholders, school and date, in that order.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, selectionArgs);
        if (cursor.moveToFirst()) {
            do {
                OPGCData data = new OPGCData();
                data.setId(cursor.getString(0));
                data.setBucket(cursor.getString(2));
                data.setProgramName(cursor.getString(3));
                data.setSchoolid(cursor.getString(4));
                data.setSchoolcode(cursor.getString(5));
                data.setSchoolPrimaryKey(cursor.getString(6));
                data.setVisitDate(cursor.getString(7));
                data.setClassGroup(cursor.getString(8));
                data.setAttendance(cursor.getString(9));
                data.setDonor(cursor.getString(10));
                data.setTeacher_present(cursor.getString(11));
                data.setApp_material_used(cursor.getString(12));
                data.setGrouping_done(cursor.getString(13));
                data.setActivities_per_learining_level(cursor.getString(14));
                data.setChildren_engaged(cursor.getString(15));
                data.setTeacher_support(cursor.getString(16));
                data.setCreatedDate(cursor.getString(17));
                data.setSyncStatus(cursor.getString(18));
                data.setIsDeleted(cursor.getString(19));
                // This logs the argument visit once per matched row, not the row just read.
                Log.i("DatabaseHandler", "Fetching BRG Visits : "+ opgcData.toString() );
                data_list.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // Visits on other dates for the same school are not part of this list.
        Log.d("DatabaseHandler", "Test list : " + data_list.size());
        return data_list;
    }

    public int getAllOPGCVisitsCountWithDeleteStatusSetToOne(String schoolId, String schoolIdIdentifier) {
        String SELECT_QUERY;
        if (schoolIdIdentifier.equals("schoolPrimaryKey")) {
            // This counts distinct visit dates among deleted, unsynced rows, not individual rows.
            // For example, 3 deleted visits on the same date count as 1.
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolprimarykey = ? AND isdeleted = '1'  AND syncstatus = '0'  GROUP BY visitdate ORDER BY visitid";
        } else {
            SELECT_QUERY = "SELECT  * FROM opgc_visit WHERE schoolid = ? AND isdeleted = '1'  AND syncstatus = '0'  GROUP BY visitdate  ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(schoolId)});
        // The count is taken after grouping, so it is one per date.
        int countData = cursor.getCount();
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Test list : " + countData);
        return countData;
    }


    // Set the school id on all Balvachan visits having the given school primary key
    public void updateBalvachanVisitWithSchoolId(String schoolId, long id) {
        // This logs the school id value being written, not a visit id.
        Log.i("DatabaseHandler", "Updating visit id : " + schoolId);
        Log.i("DatabaseHandler", "Updating Row id : " + id);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues countValues = new ContentValues();
        // Putting a null schoolId here writes NULL into the column.
        countValues.put("schoolid", schoolId);
        // Every Balvachan visit with this primary key gets the same schoolid. If no row matches,
        // the update returns 0 and nothing else happens.
        int updated = db.update("balvachanvisit", countValues, "schoolprimarykey = ?",
                new String[]{String.valueOf(id)});
        // The number of rows affected can be greater than one, because the match is on the school
        // key and not on a visit.
        Log.i("DatabaseHandler", "Rows Affected while updating Balvachan visit with schoolID: " + updated);
    }

/**
 * Local SQLite store for balvachan and upper primary visit records. Every method opens the
 * database, runs one statement and closes it again, so no cursor or handle outlives a call. The
 * lists returned are built fully before the cursor is closed.
 */
	/**
	 * Method used to get count of Visit Data not yet uploaded on server using
	 * School Primary Key or School Id.
	 */
	// select count of visits from balvachan homes whose sync status is zero
	public int getBalvachanVisitsNeededToSyncFromServer(String Id,
			String keyType, String userType) {
		String countQuery = "";
		// Only the exact string "schoolPrimaryKey" filters on schoolprimarykey; any other keyType
		// filters on schoolid. A null keyType throws NullPointerException.
		if (keyType.equals("schoolPrimaryKey")) {
			/**
			 * select count of visits from balvachan homes with sync status 0
			 * where visiter is not PCC
			 */
			if (userType.equals("1")) {
				countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE syncstatus = '0'  AND schoolprimarykey = ?"
						+ " AND visitusertype != 'BRG/CRL/PCC'";
			} else {
				/**
				 * select count of visits from balvachan homes with sync status 0
				 * where visiter is PCC
				 */
				countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE syncstatus = '0'  AND schoolprimarykey = ?"
						+ " AND visitusertype = 'BRG/CRL/PCC'";
			}
		} else {
			if (userType.equals("1")) {
				countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE syncstatus = '0'  AND schoolid = ?"
						+ " AND visitusertype != 'BRG/CRL/PCC'";
			} else {
				/**
				 * select count of visits from balvachan homes with sync status 0
				 * where visiter is PCC
				 */
				countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE syncstatus = '0'  AND schoolid = ?"
						+ " AND visitusertype = 'BRG/CRL/PCC'";
			}
		}
		SQLiteDatabase db = this.getWritableDatabase();
		// A null Id passes through String.valueOf as the text "null", so it only matches rows
		// whose key is literally that text.
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(Id) });
		// COUNT(*) always yields exactly one row, so moveToFirst succeeds and the result is 0 when
		// nothing matches.
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		Log.d("DatabaseHandler", "TOTAL Tests  : " + count);
		cursor.close();
		// return count
		db.close();
		return count;
	}

	/**
	 * Method used to get count of not deleted Visit Data made by PCC using
	 * School Primary Key or School Id.
	 */
	public int getBalvachanVisitCount(String Id, String keyType,
			String userType) {
		String countQuery = "";
		// This method expects "PrimaryKey", not "schoolPrimaryKey" as the sync count does. Any
		// other value filters on schoolid. userType is not used in this method.
		if (keyType.equals("PrimaryKey")) {
			/**
			 * select count of not deleted visits from balvachan homes where
			 * visiter is PCC
			 */
			countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE schoolprimarykey = ?"
					+ " AND visitusertype ='BRG/CRL/PCC' AND isdeleted != '1'";
		} else {
			/**
			 * select count of not deleted visits from balvachan homes where
			 * visiter is PCC
			 */
			countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE schoolid = ?"
					+ " AND visitusertype ='BRG/CRL/PCC' AND isdeleted != '1'";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(Id) });
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);
		cursor.close();
		// return count
		db.close();
		return count;
	}

	/**
	 * Method used to get count of not deleted Visit Data made by visiters
	 * other than PCC using School Primary Key or School Id.
	 */
	public int getBalvachanVisitCountForVisiter(String Id, String keyType,
			String userType) {
		String countQuery = "";
		// This key check matches getBalvachanVisitCount; userType is again unused. Only the
		// visitusertype condition is inverted.
		if (keyType.equals("PrimaryKey")) {
			/**
			 * select count of not deleted visits from balvachan homes where
			 * visiter is not PCC
			 */
			countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE schoolprimarykey = ?"
					+ " AND visitusertype !='BRG/CRL/PCC' AND isdeleted != '1'";
		} else {
			/**
			 * select count of not deleted visits from balvachan homes where
			 * visiter is not PCC
			 */
			countQuery = "SELECT  COUNT(*) FROM balvachanvisit WHERE schoolid = ?"
					+ " AND visitusertype !='BRG/CRL/PCC' AND isdeleted != '1'";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(Id) });
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);
		cursor.close();
		// return count
		db.close();
		return count;
	}

	/**
	 * Method used to add Visit Info to SQLite Database.
	 */
	public long addUpperPrimaryVisit(UpperPrimaryVisitData Visit) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("visitprogramid", Visit.getProgramId());
		values.put("visitprogramname", Visit.getProgramName());
		values.put("visitschoolid", Visit.getSchoolId());
		values.put("schoolprimarykey", Visit.getSchoolPrimaryKey());
		values.put("visitschoolcode", Visit.getSchoolCode());
		values.put("visitsubject", Visit.getVisitSubject());
		values.put("visitdate", Visit.getVisitDate());
		values.put("visitduration", Visit.getVisitDuration());
		values.put("visitcampday", Visit.getVisitCampDay());
		values.put("visitattendance", Visit.getVisitAttendance());
		values.put("visitvolunteer", Visit.getVisitVolunteer());
		values.put("visitappmaterial", Visit.getVisitAppMaterial());
		values.put("visitactivities", Visit.getVisitActivities());
		values.put("visitlearninglevel", Visit.getVisitLearningLevel());
		values.put("visitengaged", Visit.getVisitEngaged());
		values.put("visitlessonplan", Visit.getVisitLessonPlan());
		values.put("visitwordwallused", Visit.getVisitWordWallUsed());
		values.put("visitlatitude", Visit.getVisitLatitude());
		values.put("visitlongitude", Visit.getVisitLongitude());
		values.put("visitimage", Visit.getVisitImage());
		values.put("visitcomments", Visit.getVisitComments());
		values.put("createddate", Visit.getCreatedDate());
		values.put("syncstatus", Visit.getSyncStatus());
		values.put("isvisitdeleted", Visit.getIsDeleted());
		values.put("visitimageurl", Visit.getVisitImgUrl());
		values.put("visitername", Visit.getVisiterName());
		Log.d("DatabaseHandler", "Values : " + values.toString());
		// Inserting Row
		long id = db.insert("upperprimaryvisits", null, values);
		db.close(); // Closing database connection
		return id;
	}

	/**
	 * Method used to add Visit Info to SQLite Database from server.
	 */
	public long addUpperPrimaryVisitFromServer(UpperPrimaryVisitData Visit) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("visitprogramid", Visit.getProgramId());
		values.put("visitprogramname", Visit.getProgramName());
		values.put("visitschoolid", Visit.getSchoolId());
		values.put("schoolprimarykey", Visit.getSchoolPrimaryKey());
		values.put("visitschoolcode", Visit.getSchoolCode());
		values.put("visitsubject", Visit.getVisitSubject());
		values.put("visitdate", Visit.getVisitDate());
		values.put("visitduration", Visit.getVisitDuration());
		values.put("visitcampday", Visit.getVisitCampDay());
		values.put("visitattendance", Visit.getVisitAttendance());
		values.put("visitvolunteer", Visit.getVisitVolunteer());
		values.put("visitappmaterial", Visit.getVisitAppMaterial());
		values.put("visitactivities", Visit.getVisitActivities());
		values.put("visitlearninglevel", Visit.getVisitLearningLevel());
		values.put("visitengaged", Visit.getVisitEngaged());
		values.put("visitlessonplan", Visit.getVisitLessonPlan());
		values.put("visitwordwallused", Visit.getVisitWordWallUsed());
		values.put("visitlatitude", Visit.getVisitLatitude());
		values.put("visitlongitude", Visit.getVisitLongitude());
		values.put("visitimage", Visit.getVisitImage());
		values.put("visitcomments", Visit.getVisitComments());
		values.put("createddate", Visit.getCreatedDate());
		values.put("syncstatus", Visit.getSyncStatus());
		values.put("isvisitdeleted", Visit.getIsDeleted());
		values.put("visitimageurl", Visit.getVisitImgUrl());
		values.put("visitername", Visit.getVisiterName());
		// Unlike addUpperPrimaryVisit, this stores the server id directly, so a row copied from
		// the server already carries its server reference.
		values.put("visitserverid", Visit.getVisitServerId());
		Log.d("DatabaseHandler", "Values : " + values.toString());
		// Inserting Row
		long id = db.insert("upperprimaryvisits", null, values);
		db.close(); // Closing database connection
		return id;
	}

	/**
	 * Method used to set sync status and server id of Visit.
	 */
	public void updateUpperPrimaryVisitDetails(long visitId, long serverId) {
		SQLiteDatabase db = this.getWritableDatabase();
		int i = 0;
		// Columns to be updated
		try {
			ContentValues values = new ContentValues();
			values.put("syncstatus", 1);
			values.put("visitserverid", serverId);
			// Only syncstatus and visitserverid change. If update throws, the exception is
			// dropped, i stays 0 and the log reports 0 rows, so a caller cannot tell a failure
			// from an unknown visitId.
			i = db.update("upperprimaryvisits", values, "visitid = ?",
					new String[] { String.valueOf(visitId) });

		} catch (Exception e) {
		} finally {
			db.close();
		}
		Log.i("DatabaseHandler", "Rows Affected  while updating Upper Primary Visit: " + i);
		db.close();
	}

	/**
	 * Method used to set sync status and server id of Visit and replace its
	 * school id.
	 */
	public void updateUpperPrimaryVisitIdSchoolId(long Testid, long serverId,
			String primaryKey) {
		SQLiteDatabase db = this.getWritableDatabase();
		int i = 0;
		// Columns to be updated
		try {
			ContentValues values = new ContentValues();
			values.put("syncstatus", 1);
			values.put("visitserverid", serverId);
			// The passed primaryKey is written into visitschoolid. Later lookups whose keyType is
			// not "schoolCode" match on visitschoolid, so after this call they find the row by
			// this value, not by the earlier school id.
			values.put("visitschoolid", primaryKey);
			// The exception handling matches updateUpperPrimaryVisitDetails: any failure is
			// swallowed and 0 rows are logged.
			i = db.update("upperprimaryvisits", values, "visitid = ?",
					new String[] { String.valueOf(Testid) });

		} catch (Exception e) {
		} finally {
			db.close();
		}
		Log.i("DatabaseHandler", "Rows Affected  while updating Upper Primary Visit: " + i);
		db.close();
	}

	/**
	 * Return total number of visits for which delete request is received.
	 * 
	 * @return The number of visits.
	 */
	public int getUpperPrimaryVisitsWithDeleteStatus(String Id, String keyType,
			String subject) {
		String totalTests = "";
		// Only "schoolCode" filters on visitschoolcode; any other keyType filters on
		// visitschoolid. Both branches also require an exact visitsubject match.
		if (keyType.equals("schoolCode")) {
			totalTests = "SELECT  COUNT(*) FROM upperprimaryvisits WHERE isvisitdeleted = '1' AND visitschoolcode = ?"
					+ " AND visitsubject = ?";
		} else {
			totalTests = "SELECT  COUNT(*) FROM upperprimaryvisits WHERE isvisitdeleted = '1' AND visitschoolid = ?"
					+ " AND visitsubject = ?";
		}

		Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + totalTests);
		SQLiteDatabase db = this.getWritableDatabase();
		Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + db);
		Cursor cursor = db.rawQuery(totalTests, new String[] {
				String.valueOf(Id), String.valueOf(subject) });
		Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + cursor);
		cursor.moveToFirst();
		Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + totalTests);
		int count = cursor.getInt(0);
		Log.d("DatabaseHandler", "Inside getVisitsWithDeleteStatus : " + count);
		Log.d("DatabaseHandler", "Total Visits  : " + count);
		cursor.close();
		// return count
		db.close();
		return count;
	}

	/**
	 * Gets count of Visits having sync status is 0.
	 */
	public int getUpperPrimaryVisitsNeededToSyncFromServerUsingSchoolId(
			String schoolId, String keyType, String subject) {
		String totalTests = "";
		// Counts rows still waiting for upload. updateUpperPrimaryVisitDetails sets syncstatus to
		// 1, which drops a row from this count.
		if (keyType.equals("schoolCode")) {
			totalTests = "SELECT  COUNT(*) FROM upperprimaryvisits WHERE syncstatus = '0' AND visitschoolcode = ?"
					+ " AND visitsubject = ?";
		} else {
			totalTests = "SELECT  COUNT(*) FROM upperprimaryvisits WHERE syncstatus = '0' AND visitschoolid = ?"
					+ " AND visitsubject = ?";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(totalTests, new String[] {
				String.valueOf(schoolId), String.valueOf(subject) });
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		Log.d("DatabaseHandler", "TOTAL Visits  : " + count);
		cursor.close();
		// return count
		db.close();
		return count;
	}

	/**
	 * This method will return all the visits having sync status is "0".
	 * 
	 * @return Fetched Visit List
	 */
	public List<UpperPrimaryVisitData> getUpperPVisitsToUploadOnServerUsingSchoolId(
			String schoolId, String keyType, String subject) {
		List<UpperPrimaryVisitData> fetchedVisitList = new ArrayList<UpperPrimaryVisitData>();
		// Select All Query
		String selectQuery = "";
		if (keyType.equals("schoolCode")) {
			// ORDER BY visitid returns the pending visits in ascending local id order, so uploads
			// are sent in a repeatable sequence.
			selectQuery = "SELECT * FROM upperprimaryvisits WHERE syncstatus = '0' AND visitschoolcode = ?"
					+ " AND visitsubject = ? ORDER BY visitid";
		} else {
			selectQuery = "SELECT * FROM upperprimaryvisits WHERE syncstatus = '0' AND visitschoolid = ?"
					+ " AND visitsubject = ? ORDER BY visitid";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(schoolId), String.valueOf(subject) });
		Log.d("DatabaseHandler", "Fetch VISITS having sync status is null");

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				UpperPrimaryVisitData fetchVisit = new UpperPrimaryVisitData();
				// Column positions 0 to 27 follow the column order of the upperprimaryvisits
				// table, because the query uses SELECT *. Adding, removing or reordering a table
				// column shifts every index below. The same mapping is repeated in three other
				// list methods, and all four must change together.
				fetchVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
				fetchVisit.setProgramId(cursor.getString(1));
				fetchVisit.setProgramName(cursor.getString(2));
				fetchVisit.setSchoolId(cursor.getString(3));
				fetchVisit.setSchoolPrimaryKey(cursor.getLong(4));
				fetchVisit.setSchoolCode(cursor.getString(5));
				fetchVisit.setVisitSubject(cursor.getString(6));
				fetchVisit.setVisitDate(cursor.getString(7));
				fetchVisit.setVisitDuration(cursor.getString(8));
				fetchVisit.setVisitCampDay(cursor.getString(9));
				fetchVisit.setVisitAttendance(cursor.getString(10));
				fetchVisit.setVisitVolunteer(cursor.getString(11));
				fetchVisit.setVisitAppMaterial(cursor.getString(12));
				fetchVisit.setVisitActivities(cursor.getString(13));
				fetchVisit.setVisitLearningLevel(cursor.getString(14));
				fetchVisit.setVisitEngaged(cursor.getString(15));
				fetchVisit.setVisitLessonPlan(cursor.getString(16));
				fetchVisit.setVisitWordWallUsed(cursor.getString(17));
				fetchVisit.setVisitLatitude(cursor.getString(18));
				fetchVisit.setVisitLongitude(cursor.getString(19));
				fetchVisit.setVisitImage(cursor.getBlob(20));
				fetchVisit.setVisitComments(cursor.getString(21));
				fetchVisit.setCreatedDate(cursor.getString(22));
				fetchVisit.setSyncStatus(cursor.getInt(23));
				fetchVisit.setIsDeleted(cursor.getInt(24));
				fetchVisit.setVisitImgUrl(cursor.getString(25));
				fetchVisit.setVisiterName(cursor.getString(26));
				fetchVisit.setVisitServerId(cursor.getLong(27));
				// Adding visit to list
				fetchedVisitList.add(fetchVisit);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		Log.d("DatabaseHandler", "Tests list to upload on server : "
				+ fetchedVisitList.size());
		return fetchedVisitList;
	}

	/**
	 * This method will return all the visits from local database having
	 * specified School Id.
	 * 
	 * @return List of fetched visits
	 */
	public List<UpperPrimaryVisitData> getAllUpperPVisitsUsingSchoolId(
			String schoolId, String keyType, String subject) {
		Log.i("DatabaseHandler", "Inside getAllVisits : " + schoolId);

		List<UpperPrimaryVisitData> visitList = new ArrayList<UpperPrimaryVisitData>();
		// Select All Query
		String selectQuery = "";

		if (keyType.equals("schoolCode")) {
			// No sync or delete filter is applied here, so rows marked deleted and rows not yet
			// uploaded are both returned.
			selectQuery = "SELECT  * FROM upperprimaryvisits WHERE visitschoolcode = ? AND visitsubject = ?"
					+ " ORDER BY visitid";
		} else {
			selectQuery = "SELECT  * FROM upperprimaryvisits WHERE visitschoolid = ? AND visitsubject = ?"
					+ " ORDER BY visitid";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(schoolId), String.valueOf(subject) });
		Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : "
				+ selectQuery);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				UpperPrimaryVisitData fetchVisit = new UpperPrimaryVisitData();
				// Same fixed column order as the other SELECT * readers; keep these indexes in
				// step with the table layout.
				fetchVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
				fetchVisit.setProgramId(cursor.getString(1));
				fetchVisit.setProgramName(cursor.getString(2));
				fetchVisit.setSchoolId(cursor.getString(3));
				fetchVisit.setSchoolPrimaryKey(cursor.getLong(4));
				fetchVisit.setSchoolCode(cursor.getString(5));
				fetchVisit.setVisitSubject(cursor.getString(6));
				fetchVisit.setVisitDate(cursor.getString(7));
				fetchVisit.setVisitDuration(cursor.getString(8));
				fetchVisit.setVisitCampDay(cursor.getString(9));
				fetchVisit.setVisitAttendance(cursor.getString(10));
				fetchVisit.setVisitVolunteer(cursor.getString(11));
				fetchVisit.setVisitAppMaterial(cursor.getString(12));
				fetchVisit.setVisitActivities(cursor.getString(13));
				fetchVisit.setVisitLearningLevel(cursor.getString(14));
				fetchVisit.setVisitEngaged(cursor.getString(15));
				fetchVisit.setVisitLessonPlan(cursor.getString(16));
				fetchVisit.setVisitWordWallUsed(cursor.getString(17));
				fetchVisit.setVisitLatitude(cursor.getString(18));
				fetchVisit.setVisitLongitude(cursor.getString(19));
				fetchVisit.setVisitImage(cursor.getBlob(20));
				fetchVisit.setVisitComments(cursor.getString(21));
				fetchVisit.setCreatedDate(cursor.getString(22));
				fetchVisit.setSyncStatus(cursor.getInt(23));
				fetchVisit.setIsDeleted(cursor.getInt(24));
				fetchVisit.setVisitImgUrl(cursor.getString(25));
				fetchVisit.setVisiterName(cursor.getString(26));
				fetchVisit.setVisitServerId(cursor.getLong(27));
				Log.i("DatabaseHandler", "Fetching VisitData : " + fetchVisit.toString());
				// Adding visit to list
				visitList.add(fetchVisit);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return visit list
		return visitList;
	}

	/**
	 * This method will delete the requested visit from local database.
	 */
	public int deleteUpperPVisit(UpperPrimaryVisitData visit) {
		Log.d("DatabaseHandler", "Visit Data Before Deleting : " + visit.toString());
		SQLiteDatabase db = this.getWritableDatabase();
		// delete visit from local database having visit id
		int i = db.delete("upperprimaryvisits", "visitid = ?",
				new String[] { String.valueOf(visit.getVisitId()) });
		db.close();
		return i;
	}

	/**
	 * This method will return all the synced visits from local database having
	 * specified School Id & isDelete column value is not set to "1".
	 * 
	 * @return List of fetched Visits.
	 */
	public List<UpperPrimaryVisitData> getAllUpperPVisitsWithDeleteStatusSetNotOneUsingSchoolid(
			String schoolId, String keyType, String subject) {
		List<UpperPrimaryVisitData> visitList = new ArrayList<UpperPrimaryVisitData>();
		// Select All Query
		String selectQuery = "";
		if (keyType.equals("schoolCode")) {
			// This list needs syncstatus exactly 1, while
			// getUpperPVisitsUploadedOnServerUsingSchoolid takes any value other than 0. A row
			// with another sync value appears only in the latter. A NULL isvisitdeleted also keeps
			// a row out of this list.
			selectQuery = "SELECT  * FROM upperprimaryvisits WHERE isvisitdeleted != '1' AND syncstatus = '1'"
					+ " AND visitschoolcode = ? AND visitsubject = ? ORDER BY visitid";
		} else {
			selectQuery = "SELECT  * FROM upperprimaryvisits WHERE isvisitdeleted != '1' AND syncstatus = '1'"
					+ " AND visitschoolid = ? AND visitsubject = ? ORDER BY visitid";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(schoolId), String.valueOf(subject) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				UpperPrimaryVisitData fetchVisit = new UpperPrimaryVisitData();
				// Same fixed column order as the other SELECT * readers; keep these indexes in
				// step with the table layout.
				fetchVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
				fetchVisit.setProgramId(cursor.getString(1));
				fetchVisit.setProgramName(cursor.getString(2));
				fetchVisit.setSchoolId(cursor.getString(3));
				fetchVisit.setSchoolPrimaryKey(cursor.getLong(4));
				fetchVisit.setSchoolCode(cursor.getString(5));
				fetchVisit.setVisitSubject(cursor.getString(6));
				fetchVisit.setVisitDate(cursor.getString(7));
				fetchVisit.setVisitDuration(cursor.getString(8));
				fetchVisit.setVisitCampDay(cursor.getString(9));
				fetchVisit.setVisitAttendance(cursor.getString(10));
				fetchVisit.setVisitVolunteer(cursor.getString(11));
				fetchVisit.setVisitAppMaterial(cursor.getString(12));
				fetchVisit.setVisitActivities(cursor.getString(13));
				fetchVisit.setVisitLearningLevel(cursor.getString(14));
				fetchVisit.setVisitEngaged(cursor.getString(15));
				fetchVisit.setVisitLessonPlan(cursor.getString(16));
				fetchVisit.setVisitWordWallUsed(cursor.getString(17));
				fetchVisit.setVisitLatitude(cursor.getString(18));
				fetchVisit.setVisitLongitude(cursor.getString(19));
				fetchVisit.setVisitImage(cursor.getBlob(20));
				fetchVisit.setVisitComments(cursor.getString(21));
				fetchVisit.setCreatedDate(cursor.getString(22));
				fetchVisit.setSyncStatus(cursor.getInt(23));
				fetchVisit.setIsDeleted(cursor.getInt(24));
				fetchVisit.setVisitImgUrl(cursor.getString(25));
				fetchVisit.setVisiterName(cursor.getString(26));
				fetchVisit.setVisitServerId(cursor.getLong(27));
				// Adding visit to list
				visitList.add(fetchVisit);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		Log.d("DatabaseHandler", "Visit list not deleted: " + visitList.size());
		// return visit list
		return visitList;

	}

	/**
	 * This method will return all the visits having sync status is not "0" i.e.
	 * Visits uploaded on server.
	 * 
	 * @return List of fetched visits
	 */
	public List<UpperPrimaryVisitData> getUpperPVisitsUploadedOnServerUsingSchoolid(
			String schoolId, String keyType, String subject) {
		List<UpperPrimaryVisitData> fetchedVisitList = new ArrayList<UpperPrimaryVisitData>();
		// Select All Query
		String selectQuery = "";
		if (keyType.equals("schoolCode")) {
			// The test is syncstatus != '0', so a NULL syncstatus matches neither this list nor
			// the pending-upload list.
			selectQuery = "SELECT  * FROM upperprimaryvisits WHERE syncstatus != '0' AND visitschoolcode = ?"
					+ " AND visitsubject = ? ORDER BY visitid";
		} else {
			selectQuery = "SELECT  * FROM upperprimaryvisits WHERE syncstatus != '0' AND visitschoolid = ?"
					+ " AND visitsubject = ? ORDER BY visitid";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(schoolId), String.valueOf(subject) });
		Log.d("DatabaseHandler", "Fetch TESTS having sync status is null" + selectQuery);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				UpperPrimaryVisitData fetchVisit = new UpperPrimaryVisitData();
				// Same fixed column order as the other SELECT * readers; keep these indexes in
				// step with the table layout.
				fetchVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
				fetchVisit.setProgramId(cursor.getString(1));
				fetchVisit.setProgramName(cursor.getString(2));
				fetchVisit.setSchoolId(cursor.getString(3));
				fetchVisit.setSchoolPrimaryKey(cursor.getLong(4));
				fetchVisit.setSchoolCode(cursor.getString(5));
				fetchVisit.setVisitSubject(cursor.getString(6));
				fetchVisit.setVisitDate(cursor.getString(7));
				fetchVisit.setVisitDuration(cursor.getString(8));
				fetchVisit.setVisitCampDay(cursor.getString(9));
				fetchVisit.setVisitAttendance(cursor.getString(10));
				fetchVisit.setVisitVolunteer(cursor.getString(11));
				fetchVisit.setVisitAppMaterial(cursor.getString(12));
				fetchVisit.setVisitActivities(cursor.getString(13));
				fetchVisit.setVisitLearningLevel(cursor.getString(14));
				fetchVisit.setVisitEngaged(cursor.getString(15));
				fetchVisit.setVisitLessonPlan(cursor.getString(16));
				fetchVisit.setVisitWordWallUsed(cursor.getString(17));
				fetchVisit.setVisitLatitude(cursor.getString(18));
				fetchVisit.setVisitLongitude(cursor.getString(19));
				fetchVisit.setVisitImage(cursor.getBlob(20));
				fetchVisit.setVisitComments(cursor.getString(21));
				fetchVisit.setCreatedDate(cursor.getString(22));
				fetchVisit.setSyncStatus(cursor.getInt(23));
				fetchVisit.setIsDeleted(cursor.getInt(24));
				fetchVisit.setVisitImgUrl(cursor.getString(25));
				fetchVisit.setVisiterName(cursor.getString(26));
				fetchVisit.setVisitServerId(cursor.getLong(27));
				fetchedVisitList.add(fetchVisit);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		Log.d("DatabaseHandler", "Visit list to upload on server : "
				+ fetchedVisitList.size());
		return fetchedVisitList;
	}

/**
 * Reads and writes the upperprimaryvisits and sciencefairvisit tables. Every method takes its
 * database from the helper and keeps no cursor or connection in fields.
 */





    /**
     * Returns a list of UpperPrimaryVisitData objects matching the given visit, school and subject
     * <p/>
     * Parameters :
     * <p/>
     * key              : visit server id (visitcode 1) or local visit id (otherwise)
     * schoolKey        : school id, used when visitcode is 1
     * keyCode          : school code, used when visitcode is not 1
     * visitcode        : 1 -> search by server visit id and school id, otherwise by visit id and school code
     * subject          : which subject details i.e Maths or Kannada
     */
    public List<UpperPrimaryVisitData> getUpperPrimaryVisit(String key, String schoolKey, String keyCode, int visitcode, String subject) {
        List<UpperPrimaryVisitData> visitDataList = new ArrayList<UpperPrimaryVisitData>();
        String SELECT_QUERY;
        String[] selectionArgs;
        // Select All Query

        if (visitcode == 1) {
            // When visitcode is 1, keyCode is ignored. Otherwise schoolKey is ignored. In each
            // branch key is matched against a different column, so the caller must pass the id
            // that fits visitcode.
            SELECT_QUERY = "SELECT  * FROM upperprimaryvisits WHERE visitschoolid = ?" +
                    " AND visitserverid = ?" +
                    " AND visitsubject = ?";
            // String.valueOf on a null String yields the text "null". A null argument is therefore
            // bound as that literal, not as SQL NULL, and matches nothing unless a column holds
            // that text. This applies to every query and update in this class.
            selectionArgs = new String[]{String.valueOf(schoolKey), String.valueOf(key), String.valueOf(subject)};
        } else {
            // There is no ORDER BY and no deletion filter. Several matching rows come back in
            // unspecified order, with deleted ones included.
            SELECT_QUERY = "SELECT  * FROM upperprimaryvisits WHERE visitschoolcode = ?" +
                    " AND visitid = ?" +
                    " AND visitsubject = ?";
            selectionArgs = new String[]{String.valueOf(keyCode), String.valueOf(key), String.valueOf(subject)};
        }
        SQLiteDatabase db = null;
        // Each method closes the helper's database before returning, so every call opens it again
        // here, even for reads.
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, selectionArgs);


        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + SELECT_QUERY);

        if (cursor.moveToFirst()) {
            do {
                UpperPrimaryVisitData upperPrimaryVisitData = new UpperPrimaryVisitData();
                // Rows are read by position, so these indexes hold only while SELECT * returns the
                // upperprimaryvisits columns in exactly this order: the id at 0, schoolprimarykey
                // at 4, schoolcode at 5, the image blob at 20 and the server id at 27. Adding or
                // reordering a table column shifts every index after it, here and in the two other
                // copies of this loop below. parseInt throws NumberFormatException if column 0 is
                // NULL or not numeric.
                upperPrimaryVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                upperPrimaryVisitData.setProgramId(cursor.getString(1));
                upperPrimaryVisitData.setProgramName(cursor.getString(2));
                upperPrimaryVisitData.setSchoolId(cursor.getString(3));
                upperPrimaryVisitData.setSchoolPrimaryKey(cursor.getLong(4));
                upperPrimaryVisitData.setSchoolCode(cursor.getString(5));
                upperPrimaryVisitData.setVisitSubject(cursor.getString(6));
                upperPrimaryVisitData.setVisitDate(cursor.getString(7));
                upperPrimaryVisitData.setVisitDuration(cursor.getString(8));
                upperPrimaryVisitData.setVisitCampDay(cursor.getString(9));
                upperPrimaryVisitData.setVisitAttendance(cursor.getString(10));
                upperPrimaryVisitData.setVisitVolunteer(cursor.getString(11));
                upperPrimaryVisitData.setVisitAppMaterial(cursor.getString(12));
                upperPrimaryVisitData.setVisitActivities(cursor.getString(13));
                upperPrimaryVisitData.setVisitLearningLevel(cursor.getString(14));
                upperPrimaryVisitData.setVisitEngaged(cursor.getString(15));
                upperPrimaryVisitData.setVisitLessonPlan(cursor.getString(16));
                upperPrimaryVisitData.setVisitWordWallUsed(cursor.getString(17));
                upperPrimaryVisitData.setVisitLatitude(cursor.getString(18));
                upperPrimaryVisitData.setVisitLongitude(cursor.getString(19));
                upperPrimaryVisitData.setVisitImage(cursor.getBlob(20));
                upperPrimaryVisitData.setVisitComments(cursor.getString(21));
                upperPrimaryVisitData.setCreatedDate(cursor.getString(22));
                upperPrimaryVisitData.setSyncStatus(cursor.getInt(23));
                upperPrimaryVisitData.setIsDeleted(cursor.getInt(24));
                upperPrimaryVisitData.setVisitImgUrl(cursor.getString(25));
                upperPrimaryVisitData.setVisiterName(cursor.getString(26));
                upperPrimaryVisitData.setVisitServerId(cursor.getLong(27));

                Log.i("DatabaseHandler", "Fetching VisitData : " + upperPrimaryVisitData.toString());

                // Adding visit to list
                visitDataList.add(upperPrimaryVisitData);
            } while (cursor.moveToNext());
        }
        // return visit list
        cursor.close();
        db.close();
        return visitDataList;
    }

    /**
     * Getting all visits for the given subject
     * returns list of UpperPrimaryVisitData objects for the given school code or school id
     */
    public List<UpperPrimaryVisitData> getAllUpperPVisitsUsingSchoolid(String key, String keyType, String subject) {
        Log.i("DatabaseHandler", "Inside getAllVisits : " + key);

        List<UpperPrimaryVisitData> visitDataList = new ArrayList<UpperPrimaryVisitData>();
        String SELECT_QUERY;
        // Select All Query
        if (keyType.equals("schoolCode")) {
            // Any keyType other than the exact "schoolCode" searches by visitschoolid. Deleted
            // visits are included, so the list size can exceed getUpperPVisitCount for the same
            // school.
            SELECT_QUERY = "SELECT  * FROM upperprimaryvisits WHERE visitschoolcode = ?" +
                    " AND visitsubject = ?" +
                    " ORDER BY visitid";
        } else {
            SELECT_QUERY = "SELECT  * FROM upperprimaryvisits WHERE visitschoolid = ?" +
                    " AND visitsubject = ?" +
                    " ORDER BY visitid";
        }

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key), String.valueOf(subject)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + SELECT_QUERY);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                UpperPrimaryVisitData upperPrimaryVisitData = new UpperPrimaryVisitData();
                upperPrimaryVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                upperPrimaryVisitData.setProgramId(cursor.getString(1));
                upperPrimaryVisitData.setProgramName(cursor.getString(2));
                upperPrimaryVisitData.setSchoolId(cursor.getString(3));
                upperPrimaryVisitData.setSchoolPrimaryKey(cursor.getLong(4));
                upperPrimaryVisitData.setSchoolCode(cursor.getString(5));
                upperPrimaryVisitData.setVisitSubject(cursor.getString(6));
                upperPrimaryVisitData.setVisitDate(cursor.getString(7));
                upperPrimaryVisitData.setVisitDuration(cursor.getString(8));
                upperPrimaryVisitData.setVisitCampDay(cursor.getString(9));
                upperPrimaryVisitData.setVisitAttendance(cursor.getString(10));
                upperPrimaryVisitData.setVisitVolunteer(cursor.getString(11));
                upperPrimaryVisitData.setVisitAppMaterial(cursor.getString(12));
                upperPrimaryVisitData.setVisitActivities(cursor.getString(13));
                upperPrimaryVisitData.setVisitLearningLevel(cursor.getString(14));
                upperPrimaryVisitData.setVisitEngaged(cursor.getString(15));
                upperPrimaryVisitData.setVisitLessonPlan(cursor.getString(16));
                upperPrimaryVisitData.setVisitWordWallUsed(cursor.getString(17));
                upperPrimaryVisitData.setVisitLatitude(cursor.getString(18));
                upperPrimaryVisitData.setVisitLongitude(cursor.getString(19));
                upperPrimaryVisitData.setVisitImage(cursor.getBlob(20));
                upperPrimaryVisitData.setVisitComments(cursor.getString(21));
                upperPrimaryVisitData.setCreatedDate(cursor.getString(22));
                upperPrimaryVisitData.setSyncStatus(cursor.getInt(23));
                upperPrimaryVisitData.setIsDeleted(cursor.getInt(24));
                upperPrimaryVisitData.setVisitImgUrl(cursor.getString(25));
                upperPrimaryVisitData.setVisiterName(cursor.getString(26));
                upperPrimaryVisitData.setVisitServerId(cursor.getLong(27));

                Log.i("DatabaseHandler", "Fetching VisitData : " + upperPrimaryVisitData.toString());

                // Adding visit to list
                visitDataList.add(upperPrimaryVisitData);
            } while (cursor.moveToNext());
        }
        // return Upper Primary Visit list
        cursor.close();
        db.close();
        return visitDataList;
    }


    /**
     * Getting all visits marked as deleted for the given subject
     * returns list of UpperPrimaryVisitData objects for the given school code or school id
     */
    public List<UpperPrimaryVisitData> getAllUpperPVisitsWithDeleteStatusSetToOneUsingSchoolid(String key, String keyType, String subject) {
        List<UpperPrimaryVisitData> visitDataList = new ArrayList<UpperPrimaryVisitData>();
        String SELECT_QUERY;
        // Select All Query
        if (keyType.equals("schoolCode")) {
            // Only rows whose isvisitdeleted equals '1' are returned. There is no ORDER BY, so the
            // row order is whatever SQLite produces.
            SELECT_QUERY = "SELECT  * FROM upperprimaryvisits WHERE isvisitdeleted = '1'" +
                    " AND visitschoolcode = ?" +
                    " AND visitsubject = ?";
        } else {
            SELECT_QUERY = "SELECT  * FROM upperprimaryvisits WHERE isvisitdeleted = '1'" +
                    " AND visitschoolid = ?" +
                    " AND visitsubject = ?";
        }

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key), String.valueOf(subject)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                UpperPrimaryVisitData upperPrimaryVisitData = new UpperPrimaryVisitData();
                upperPrimaryVisitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                upperPrimaryVisitData.setProgramId(cursor.getString(1));
                upperPrimaryVisitData.setProgramName(cursor.getString(2));
                upperPrimaryVisitData.setSchoolId(cursor.getString(3));
                upperPrimaryVisitData.setSchoolPrimaryKey(cursor.getLong(4));
                upperPrimaryVisitData.setSchoolCode(cursor.getString(5));
                upperPrimaryVisitData.setVisitSubject(cursor.getString(6));
                upperPrimaryVisitData.setVisitDate(cursor.getString(7));
                upperPrimaryVisitData.setVisitDuration(cursor.getString(8));
                upperPrimaryVisitData.setVisitCampDay(cursor.getString(9));
                upperPrimaryVisitData.setVisitAttendance(cursor.getString(10));
                upperPrimaryVisitData.setVisitVolunteer(cursor.getString(11));
                upperPrimaryVisitData.setVisitAppMaterial(cursor.getString(12));
                upperPrimaryVisitData.setVisitActivities(cursor.getString(13));
                upperPrimaryVisitData.setVisitLearningLevel(cursor.getString(14));
                upperPrimaryVisitData.setVisitEngaged(cursor.getString(15));
                upperPrimaryVisitData.setVisitLessonPlan(cursor.getString(16));
                upperPrimaryVisitData.setVisitWordWallUsed(cursor.getString(17));
                upperPrimaryVisitData.setVisitLatitude(cursor.getString(18));
                upperPrimaryVisitData.setVisitLongitude(cursor.getString(19));
                upperPrimaryVisitData.setVisitImage(cursor.getBlob(20));
                upperPrimaryVisitData.setVisitComments(cursor.getString(21));
                upperPrimaryVisitData.setCreatedDate(cursor.getString(22));
                upperPrimaryVisitData.setSyncStatus(cursor.getInt(23));
                upperPrimaryVisitData.setIsDeleted(cursor.getInt(24));
                upperPrimaryVisitData.setVisitImgUrl(cursor.getString(25));
                upperPrimaryVisitData.setVisiterName(cursor.getString(26));
                upperPrimaryVisitData.setVisitServerId(cursor.getLong(27));

                Log.i("DatabaseHandler", "Fetching Upper Primary Visit : " + upperPrimaryVisitData.toString());

                // Adding visit to list
                visitDataList.add(upperPrimaryVisitData);
            } while (cursor.moveToNext());
        }
        // return Upper Primary Visit list
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Visit list : " + visitDataList.size());
        return visitDataList;
    }


    /**
     * Returns total not deleted Upper Primary Visits for the given schoolPrimaryKey or school id and subject
     */
    public int getUpperPVisitCount(String key, String keyType, String subject) {
        // Select All Query
        String SELECT_QUERY;
        // Only the exact, case-sensitive string "PrimaryKey" selects schoolprimarykey. Any other
        // value falls through to visitschoolid, including the "schoolPrimaryKey" used by the
        // science fair methods. A null keyType throws NullPointerException.
        if (keyType.equals("PrimaryKey"))
            SELECT_QUERY = "SELECT  COUNT(*) FROM upperprimaryvisits WHERE schoolprimarykey = ?" +
                    " AND isvisitdeleted != '1' AND visitsubject = ?";
        else
            SELECT_QUERY = "SELECT  COUNT(*) FROM upperprimaryvisits WHERE visitschoolid = ?" +
                    " AND isvisitdeleted != '1' AND visitsubject = ?";

        // isvisitdeleted != '1' also excludes rows where that column is NULL, because a comparison
        // with NULL is never true in SQL. The count can therefore be smaller than the size of the
        // getAllUpperPVisitsUsingSchoolid list, which does not filter on deletion.
        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key), String.valueOf(subject)});
        // COUNT(*) always returns exactly one row, so moveToFirst always succeeds, and the value
        // is 0 when nothing matches.
        cursor.moveToFirst();
        int totalColumns = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalColumns);
        cursor.close();
        db.close();
        // return total count
        return totalColumns;
    }

    /**
     * Creating Science fair Visit
     * Parameter : ScienceFairVisitData Object
     */
    public long addScienceFairVist(ScienceFairVisitData sciencefairvisitdata) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put("programid", sciencefairvisitdata.getProgramId());
        values.put("programname", sciencefairvisitdata.getProgramName());
        values.put("schoolid", sciencefairvisitdata.getSchoolId());
        values.put("schoolprimarykey", sciencefairvisitdata.getSchoolPrimaryKey());
        values.put("schoolcode", sciencefairvisitdata.getSchoolCode());
        values.put("sciencefairactivity", sciencefairvisitdata.getScienceFairActivity());
        values.put("sciencefairsubactivity", sciencefairvisitdata.getScienceFairSubActivity());
        values.put("sciencefairvisitdate", sciencefairvisitdata.getScienceFairVisitDate());
        values.put("sciencefairbalvmcount", sciencefairvisitdata.getScienceFairBalVmCount());
        values.put("sciencefairvisitduration", sciencefairvisitdata.getScienceFairVisitDuration());
        values.put("sciencefaircountvisitors", sciencefairvisitdata.getScienceFairCountVisitors());
        values.put("createddate", sciencefairvisitdata.getCreatedDate());
        values.put("syncstatus", sciencefairvisitdata.getSyncStatus());
        values.put("isdeleted", sciencefairvisitdata.getIsDeleted());
        values.put("sciencefairvisitserverid", sciencefairvisitdata.getSciecneFairServerid());
        values.put("visitername", sciencefairvisitdata.getVisiterName());
        // insert returns the new row id, or -1 if the row could not be inserted.
        // sciencefairvisitid is not put here, so its value comes from the table itself.
        Log.d("DatabaseHandler", "Values : " + values.toString());
        // 3. insert
        long rowid = db.insert("sciencefairvisit", // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values
        // 4. close
        db.close();
        // id of created row will be returned
        return rowid;
    }

    /**
     * Marks the science fair visit as synced
     */
    public void updateScienceFairVisitId(long rowId) {
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        int rows = 0;
        // Any exception from the update is caught and ignored. rows then stays 0, and that is what
        // gets logged.
        try {
            // 2. create ContentValues to add key "column"/value
            ContentValues values = new ContentValues();
            // The upload queries select syncstatus = '0', so after this update the row is no
            // longer offered for upload. rowId is matched against sciencefairvisitid, so it must
            // be the local id, not the server id.
            values.put("syncstatus", 1);
            // 3. updating row
            rows = db.update("sciencefairvisit",
                    values,
                    "sciencefairvisitid = ?",
                    new String[]{String.valueOf(rowId)});
        } catch (Exception e) {

        } finally {
            db.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating school Id: " + rows);
        db.close();
    }


    /**
     * Getting ScienceFair Visit that where not uploaded on server
     * returns list of ScienceFair visit objects for the given schoolPrimaryKey or schoolID
     */
    public List<ScienceFairVisitData> getScienceFairVisitDataToUploadOnServerUsingSchoolId(String key, String keyType) {
        List<ScienceFairVisitData> visitDataList = new ArrayList<ScienceFairVisitData>();
        String SELECT_QUERY;
        // Select All Query
        if (keyType.equals("schoolPrimaryKey"))
            SELECT_QUERY = "SELECT  * FROM sciencefairvisit WHERE syncstatus = '0' AND " +
                    "schoolprimarykey = ?" +
                    " ORDER BY sciencefairvisitid";
        else
            SELECT_QUERY = "SELECT  * FROM sciencefairvisit WHERE syncstatus = '0' AND " +
                    "schoolid = ?" +
                    " ORDER BY sciencefairvisitid";

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key)});

        Log.d("DatabaseHandler", "Fetch VISITS having sync status is null");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ScienceFairVisitData visitData = new ScienceFairVisitData();
                // The positions differ from the upper primary table. Here schoolcode is at 4 and
                // schoolprimarykey at 5. The order of the puts in addScienceFairVist has no effect
                // on this; only the table's column order does. The same mapping is repeated in
                // every science fair reader below and must be changed in all of them together.
                visitData.setScienceFairVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                visitData.setScienceFairActivity(cursor.getString(6));
                visitData.setScienceFairSubActivity(cursor.getString(7));
                visitData.setScienceFairVisitDate(cursor.getString(8));
                visitData.setScienceFairBalVmCount(cursor.getString(9));
                visitData.setScienceFairVisitDuration(cursor.getString(10));
                visitData.setScienceFairCountVisitors(cursor.getString(11));
                visitData.setCreatedDate(cursor.getString(12));
                visitData.setSyncStatus(cursor.getInt(13));
                visitData.setIsDeleted(cursor.getInt(14));
                visitData.setVisiterName(cursor.getString(15));
                visitData.setSciecneFairServerid(cursor.getInt(16));
                // Adding visit to list

                visitDataList.add(visitData);
            } while (cursor.moveToNext());
        }
        // return visit list
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Tests list to upload on server : " + visitDataList.size());
        return visitDataList;
    }

    /**
     * Returns the number of ScienceFair visits marked as deleted
     * for the given schoolPrimaryKey or schoolID
     */
    public int getScienceFairVisitDataWithDeleteStatus(String key, String keyType) {
        String SELECT_QUERY;
        int totalColumns;
        // Unlike the deleted-visit list below, the non-primary-key branch here filters by
        // schoolid. The count and the list size agree only when keyType is "schoolPrimaryKey".
        if (keyType.equals("schoolPrimaryKey"))
            SELECT_QUERY = "SELECT  COUNT(*) FROM sciencefairvisit WHERE isdeleted = '1' AND " +
                    "schoolprimarykey = ?";
        else
            SELECT_QUERY = "SELECT  COUNT(*) FROM sciencefairvisit WHERE isdeleted = '1' AND " +
                    "schoolid = ?";

        Log.d("DatabaseHandler", "Inside getScienceFairVisitWithDeleteStatus : " + SELECT_QUERY);

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();

        Log.d("DatabaseHandler", "Inside getScienceFairVisitWithDeleteStatus : " + db);

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key)});

        Log.d("DatabaseHandler", "Inside getScienceFairVisitWithDeleteStatus : " + cursor);

        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getScienceFairVisitWithDeleteStatus : " + SELECT_QUERY);
        totalColumns = cursor.getInt(0);
        Log.d("DatabaseHandler", "Inside getScienceFairVisitWithDeleteStatus : " + totalColumns);
        Log.d("DatabaseHandler", "Total Visits  : " + totalColumns);
        // return total count
        cursor.close();
        db.close();

        return totalColumns;
    }

    /**
     * Returns the number of not synced ScienceFair Visits for the given schoolPrimaryKey or school id
     */
    public int getScienceFairVisitNeededToSyncFromServerUsingSchoolId(String key, String keyType) {
        // Select All Query
        String SELECT_QUERY;
        // This uses the same syncstatus = '0' filter and key columns as the upload list. For the
        // same key and keyType, the count equals that list's size.
        if (keyType.equals("schoolPrimaryKey"))
            SELECT_QUERY = "SELECT  COUNT(*) FROM sciencefairvisit WHERE syncstatus = '0' AND " +
                    "schoolprimarykey = ?";
        else
            SELECT_QUERY = "SELECT  COUNT(*) FROM sciencefairvisit WHERE syncstatus = '0' AND " +
                    "schoolid = ?";

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        // key is bound as text. A long primary key must be passed in its decimal form to match
        // schoolprimarykey, as updateScienceFairWithSchoolId does with String.valueOf.
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key)});
        cursor.moveToFirst();
        int totalColumns = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL Visits  : " + totalColumns);
        cursor.close();
        db.close();
        // return total count
        return totalColumns;
    }

    /**
     * Getting all science fair visits
     * returns list of ScienceFair objects for the given schoolPrimaryKey or schoolID
     */
    public List<ScienceFairVisitData> getAllScienceFairVisitUsingSchoolId(String key, String keyType) {
        Log.i("DatabaseHandler", "Inside getAllVisits : " + key);
        List<ScienceFairVisitData> visitDataList = new ArrayList<ScienceFairVisitData>();
        String SELECT_QUERY;
        // Select All Query
        if (keyType.equals("schoolPrimaryKey"))
            SELECT_QUERY = "SELECT  * FROM sciencefairvisit WHERE schoolprimarykey = ?" +
                    " ORDER BY sciencefairvisitid";
        else
            SELECT_QUERY = "SELECT  * FROM sciencefairvisit WHERE schoolid = ?" +
                    " ORDER BY sciencefairvisitid";

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();

        // The results are ordered by sciencefairvisitid and include both deleted and not-synced
        // visits. Callers filter on the returned sync and delete status if they need to.
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key)});

        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + SELECT_QUERY);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ScienceFairVisitData visitData = new ScienceFairVisitData();
                visitData.setScienceFairVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                visitData.setScienceFairActivity(cursor.getString(6));
                visitData.setScienceFairSubActivity(cursor.getString(7));
                visitData.setScienceFairVisitDate(cursor.getString(8));
                visitData.setScienceFairBalVmCount(cursor.getString(9));
                visitData.setScienceFairVisitDuration(cursor.getString(10));
                visitData.setScienceFairCountVisitors(cursor.getString(11));
                visitData.setCreatedDate(cursor.getString(12));
                visitData.setSyncStatus(cursor.getInt(13));
                visitData.setIsDeleted(cursor.getInt(14));
                visitData.setVisiterName(cursor.getString(15));
                visitData.setSciecneFairServerid(cursor.getInt(16));

                Log.i("DatabaseHandler", "Fetching ScienceFairVisitData : " + visitData.toString());

                // Adding visit to list
                visitDataList.add(visitData);
            } while (cursor.moveToNext());
        }
        // return visit list
        cursor.close();
        db.close();
        return visitDataList;
    }

    /**
     * Sets the school id of the science fair visits of the given school primary key
     */
    public void updateScienceFairWithSchoolId(String schoolCode, long rowId) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        // The schoolCode argument is written into the schoolid column. rowId is matched against
        // schoolprimarykey, so every visit of that school receives the id, not one row. rows is 0
        // when no visit has that primary key.
        values.put("schoolid", schoolCode);
        // 3. updating row

        int rows = db.update("sciencefairvisit",
                values,
                "schoolprimarykey = ?",
                new String[]{String.valueOf(rowId)});


        Log.i("DatabaseHandler", "Rows Affected while updating tests with schoolID: " + rows);

    }




    /**
     * Deletes a single science fair visit
     */
    public int deleteScienceFairVisitData(ScienceFairVisitData scienceFairVisitData) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. delete
        int i = db.delete("sciencefairvisit", //table name
                "sciencefairvisitid = ?",  // selections
                new String[]{String.valueOf(scienceFairVisitData.getScienceFairVisitId())}); //selections args
        // 3. close
        db.close();
        // i is the number of rows removed. It is 0 when no row has that sciencefairvisitid.
        return i;
    }

    /**
     * Updates science fair visit delete status
     */
    public void updateScienceFairVisitDataStatusInDB(String status, long rowId) {
        Log.i("DatabaseHandler", "Updating school id : " + status);
        Log.i("DatabaseHandler", "Updating Row id : " + rowId);
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        // status is stored as given. The readers test isdeleted = '1', so only "1" puts a visit
        // into the deleted lists and count. Any other value takes it out of them.
        values.put("isdeleted", status);
        // 3. updating row
        int rows = db.update("sciencefairvisit",
                values,
                "sciencefairvisitid = ?",
                new String[]{String.valueOf(rowId)});

        Log.i("DatabaseHandler", "Rows Affected while updating visit delete status : " + rows);

        db.close();
    }


    /**
     * Getting all visits that where marked for deletion status
     * returns list of ScienceFairVisitData objects for the given schoolPrimaryKey or visit id
     */
    public List<ScienceFairVisitData> getAllScienceFairVisitDataWithDeleteStatusSetToOneUsingSchoolid(String key, String keyType) {
        List<ScienceFairVisitData> scienceFairVisitDataList = new ArrayList<ScienceFairVisitData>();
        String SELECT_QUERY;
        // Select All Query
        if (keyType.equals("schoolPrimaryKey"))
            SELECT_QUERY = "SELECT  * FROM sciencefairvisit WHERE isdeleted = '1' AND " +
                    "schoolprimarykey = ?";
        else
            SELECT_QUERY = "SELECT  * FROM sciencefairvisit WHERE isdeleted = '1' AND " +
                    "sciencefairvisitid = ?";

        SQLiteDatabase db = null;
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(key)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ScienceFairVisitData scienceFairVisitData = new ScienceFairVisitData();
                scienceFairVisitData.setScienceFairVisitId(Integer.parseInt(cursor.getString(0)));
                scienceFairVisitData.setProgramId(cursor.getString(1));
                scienceFairVisitData.setProgramName(cursor.getString(2));
                scienceFairVisitData.setSchoolId(cursor.getString(3));
                scienceFairVisitData.setSchoolCode(cursor.getString(4));
                scienceFairVisitData.setSchoolPrimaryKey(cursor.getLong(5));
                scienceFairVisitData.setScienceFairActivity(cursor.getString(6));
                scienceFairVisitData.setScienceFairSubActivity(cursor.getString(7));
                scienceFairVisitData.setScienceFairVisitDate(cursor.getString(8));
                scienceFairVisitData.setScienceFairBalVmCount(cursor.getString(9));
                scienceFairVisitData.setScienceFairVisitDuration(cursor.getString(10));
                scienceFairVisitData.setScienceFairCountVisitors(cursor.getString(11));
                scienceFairVisitData.setCreatedDate(cursor.getString(12));
                scienceFairVisitData.setSyncStatus(cursor.getInt(13));
                scienceFairVisitData.setIsDeleted(cursor.getInt(14));
                scienceFairVisitData.setVisiterName(cursor.getString(15));
                scienceFairVisitData.setSciecneFairServerid(cursor.getInt(16));

                Log.i("DatabaseHandler", "Fetching ScienceFairVisitData : " + scienceFairVisitData.toString());

                // Adding visit to list
                scienceFairVisitDataList.add(scienceFairVisitData);
            } while (cursor.moveToNext());
        }
        // return visit list
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "ScienceFairVisitData list : " + scienceFairVisitDataList.size());
        return scienceFairVisitDataList;
    }


    /**
     * Returns the science fair visits for one school that are synced (syncstatus '1') and not
     * marked deleted. selectedPK chooses the key column: exactly "schoolPrimaryKey" matches on
     * schoolprimarykey, and any other value matches on schoolid. A null selectedPK throws before
     * any query runs.
     */
    public List<ScienceFairVisitData> getAllScienceFairVisitDataWithDeleteStatusSetNotOneUsingSchoolid(String schoolid, String selectedPK) {
        List<ScienceFairVisitData> visitDataList = new ArrayList<>();
        String selectQuery;
        if (selectedPK.equals("schoolPrimaryKey")) {
            // SQL comparisons with NULL are never true, so rows whose isdeleted or syncstatus is
            // NULL are left out as well as rows marked deleted.
            selectQuery = "SELECT  * FROM sciencefairvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolprimarykey = ?"
                    + " ORDER BY sciencefairvisitid";
        } else {
            selectQuery = "SELECT  * FROM sciencefairvisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolid = ?"
                    + " ORDER BY sciencefairvisitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        // Any string is passed through String.valueOf unchanged, so schoolid is bound as the text
        // to match. A null schoolid binds the four letters "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        if (cursor.moveToFirst()) {
            do {
                ScienceFairVisitData visitData = new ScienceFairVisitData();
                // These reads go by position against SELECT *, so the indexes must follow the
                // table's column order. Column 0 goes through Integer.parseInt, so it must hold
                // non-null decimal text.
                visitData.setScienceFairVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                visitData.setScienceFairActivity(cursor.getString(6));
                visitData.setScienceFairSubActivity(cursor.getString(7));
                visitData.setScienceFairVisitDate(cursor.getString(8));
                visitData.setScienceFairBalVmCount(cursor.getString(9));
                visitData.setScienceFairVisitDuration(cursor.getString(10));
                visitData.setScienceFairCountVisitors(cursor.getString(11));
                visitData.setCreatedDate(cursor.getString(12));
                visitData.setSyncStatus(cursor.getInt(13));
                visitData.setIsDeleted(cursor.getInt(14));
                visitData.setVisiterName(cursor.getString(15));
                visitData.setSciecneFairServerid(cursor.getInt(16));
                visitDataList.add(visitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The connection is closed at the end of every method, so each call opens the database
        // again through getWritableDatabase.
        db.close(); // Closing database connection
        Log.d("DatabaseHandler", "Science Fair Visit Data list not deleted: " + visitDataList.size());
        return visitDataList;
    }

    /**
     * Returns every fair visit for the school whose syncstatus is not '0'. Unlike the method
     * above, this includes deleted rows and any nonzero status. Rows with a NULL status are
     * excluded.
     */
    public List<ScienceFairVisitData> getScienceFairVisitDataUploadedOnServerUsingSchoolid(String schoolid, String selectedPK) {
        List<ScienceFairVisitData> visitDataList = new ArrayList<>();
        String selectQuery;
        if (selectedPK.equals("schoolPrimaryKey")) {
            selectQuery = "SELECT  * FROM sciencefairvisit WHERE syncstatus != '0' AND schoolprimarykey = ?"
                    + " ORDER BY sciencefairvisitid";
        } else {
            selectQuery = "SELECT  * FROM sciencefairvisit WHERE syncstatus != '0' AND schoolid = ?"
                    + " ORDER BY sciencefairvisitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Fetch TESTS having sync status is null" + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                ScienceFairVisitData visitData = new ScienceFairVisitData();
                visitData.setScienceFairVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                visitData.setScienceFairActivity(cursor.getString(6));
                visitData.setScienceFairSubActivity(cursor.getString(7));
                visitData.setScienceFairVisitDate(cursor.getString(8));
                visitData.setScienceFairBalVmCount(cursor.getString(9));
                visitData.setScienceFairVisitDuration(cursor.getString(10));
                visitData.setScienceFairCountVisitors(cursor.getString(11));
                visitData.setCreatedDate(cursor.getString(12));
                visitData.setSyncStatus(cursor.getInt(13));
                visitData.setIsDeleted(cursor.getInt(14));
                visitData.setVisiterName(cursor.getString(15));
                visitData.setSciecneFairServerid(cursor.getInt(16));
                visitDataList.add(visitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection
        Log.d("DatabaseHandler", "Visit list to upload on server : " + visitDataList.size());
        return visitDataList;
    }

    /**
     * Returns all fair visits for the school, whatever their sync or delete state. The key column
     * is chosen the same way as in the two methods above.
     */
    public List<ScienceFairVisitData> getAllScienceFairVisitDataUsingSchoolid(String schoolid, String selectedPK) {
        Log.i("DatabaseHandler", "Inside getAllVisits : " + schoolid);
        List<ScienceFairVisitData> visitDataList = new ArrayList<>();
        String selectQuery;
        if (selectedPK.equals("schoolPrimaryKey")) {
            selectQuery = "SELECT  * FROM sciencefairvisit WHERE schoolprimarykey = ? ORDER BY sciencefairvisitid";
        } else {
            selectQuery = "SELECT  * FROM sciencefairvisit WHERE schoolid = ? ORDER BY sciencefairvisitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                ScienceFairVisitData visitData = new ScienceFairVisitData();
                visitData.setScienceFairVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                visitData.setScienceFairActivity(cursor.getString(6));
                visitData.setScienceFairSubActivity(cursor.getString(7));
                visitData.setScienceFairVisitDate(cursor.getString(8));
                visitData.setScienceFairBalVmCount(cursor.getString(9));
                visitData.setScienceFairVisitDuration(cursor.getString(10));
                visitData.setScienceFairCountVisitors(cursor.getString(11));
                visitData.setCreatedDate(cursor.getString(12));
                visitData.setSyncStatus(cursor.getInt(13));
                visitData.setIsDeleted(cursor.getInt(14));
                visitData.setVisiterName(cursor.getString(15));
                visitData.setSciecneFairServerid(cursor.getInt(16));
                Log.i("DatabaseHandler", "Fetching ScienceFairVisitData : " + visitData.toString());
                visitDataList.add(visitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection
        return visitDataList;
    }


    /**
     * All Databases operations for Visits
     */

    /**
     * Insert records to db
     */
    public long addScienceVisit(ScienceVisit visitData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("programid", visitData.getProgramId());
        values.put("programname", visitData.getProgramName());
        values.put("schoolid", visitData.getSchoolId());
        values.put("schoolcode", visitData.getSchoolCode());
        values.put("schoolprimarykey", visitData.getSchoolPrimaryKey());
        values.put("visitnumber", visitData.getVisitNumber());
        values.put("visitdate", visitData.getVisitDate());
        values.put("visitduration", visitData.getVisitDuration());
        values.put("visitday", visitData.getVisitDay());
        values.put("headcount", visitData.getHeadCount());
        values.put("modeldisplayed", visitData.getModelDisplayed());
        values.put("modelused", visitData.getModelUsed());
        values.put("mindmapping", visitData.getMindMapping());
        values.put("mindmappingifyes", visitData.getMindMappingIfYes());
        values.put("discussionontopic", visitData.getDiscussionOnTopic());
        values.put("discussionontopicifyes", visitData.getDiscussionOnTopicIfYes());
        values.put("modelmaking", visitData.getModelMaking());
        values.put("modelmakingifyes", visitData.getModelMakingIfYes());
        values.put("observation", visitData.getObservation());
        values.put("observationifyes", visitData.getObservationIfYes());
        values.put("presentation", visitData.getPresentation());
        values.put("presentationifyes", visitData.getPresentationIfYes());
        values.put("roleplay", visitData.getRolePlay());
        values.put("roleplayifyes", visitData.getRolePlayIfYes());
        values.put("readingmaterial", visitData.getReadingMaterial());
        values.put("readingmaterialifyes", visitData.getReadingMaterialIfYes());
        values.put("drawing", visitData.getDrawing());
        values.put("drawingifyes", visitData.getDrawingIfYes());
        values.put("notebookschecked", visitData.getNotebooksChecked());
        values.put("notebooksmaintained", visitData.getNotebooksMaintained());
        values.put("govtteacherresponse", visitData.getGovtTeacherResponse());
        values.put("createddate", visitData.getCreatedDate());
        values.put("syncstatus", visitData.getSyncStatus());
        values.put("isdeleted", visitData.getIsDeleted());
        values.put("visitserverid", visitData.getVisitServerId());
        values.put("visitername", visitData.getVisiterName());
        Log.d("DatabaseHandler", "Values : " + values.toString());
        long visitID = db.insert("sciencevisit", null, values);
        db.close(); // Closing database connection
        return visitID; // return visitID
    }

    /**
     * Marks one science visit as uploaded and stores the server's ID for it. Setting syncstatus to
     * 1 takes the row out of getScienceVisitsToUploadOnServer and out of the count in
     * getScienceVisitsNeededToSyncFromServer.
     */
    public void updateScienceVisitDetails(long visitId, long visitServerId) {
        int sqid = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("syncstatus", 1);
            values.put("visitserverid", visitServerId);
            // The value is the number of rows changed, and it is 0 when no row has this visitid.
            // That is the number logged below.
            sqid = sqLiteDatabase.update("sciencevisit", values,
                    "visitid = ?",
                    new String[]{String.valueOf(visitId)});
        } catch (Exception e) {
        } finally {
            sqLiteDatabase.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating Science Fair Visit: " + sqid);
        sqLiteDatabase.close();
    }

    /**
     * This is the fair-visit counterpart of updateScienceVisitDetails. It matches on
     * sciencefairvisitid and writes the server ID into sciencefairvisitserverid. After this the
     * row is picked up by the methods above that require syncstatus '1'.
     */
    public void updateScienceFairDetails(long visitId, long visitServerId) {
        int sqid = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("syncstatus", 1);
            values.put("sciencefairvisitserverid", visitServerId);
            sqid = sqLiteDatabase.update("sciencefairvisit", values,
                    "sciencefairvisitid = ?",
                    new String[]{String.valueOf(visitId)});
        } catch (Exception e) {
        } finally {
            sqLiteDatabase.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating Science Fair: " + sqid);
        sqLiteDatabase.close();
    }

    /**
     * Like updateScienceVisitDetails, but it also overwrites schoolid. Afterwards the row is found
     * by queries keyed on the new schoolid, not the old one.
     */
    public void updateScienceVisitIdSchoolId(long visitId, long visitServerId, String schoolId) {
        int sqid = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("syncstatus", 1);
            values.put("visitserverid", visitServerId);
            values.put("schoolid", schoolId);
            sqid = sqLiteDatabase.update("sciencevisit", values,
                    "visitid = ?",
                    new String[]{String.valueOf(visitId)});
        } catch (Exception e) {
        } finally {
            sqLiteDatabase.close();
        }
        Log.i("DatabaseHandler", "Rows Affected  while updating BRG Visit: " + sqid);
        sqLiteDatabase.close();
    }

    /**
     * Counts the school's science visits marked deleted. Here selectedPK is compared with
     * "schoolCode", not "schoolPrimaryKey". Only that exact string selects schoolcode; anything
     * else selects schoolid.
     */
    public int getScienceVisitsWithDeleteStatus(String schoolid, String selectedPK) {
        String countQuery;
        if (selectedPK.equals("schoolCode")) {
            countQuery = "SELECT  COUNT(*) FROM sciencevisit WHERE isdeleted = '1' AND schoolcode = ?";
        } else {
            countQuery = "SELECT  COUNT(*) FROM sciencevisit WHERE isdeleted = '1' AND schoolid = ?";
        }
        Log.d("DatabaseHandler", "Inside getScienceVisitWithDeleteStatus : " + countQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("DatabaseHandler", "Inside getScienceVisitWithDeleteStatus : " + db);
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Inside getScienceVisitWithDeleteStatus : " + cursor);
        // COUNT(*) always returns exactly one row, even when nothing matches, so reading column 0
        // without checking moveToFirst gives 0 rather than failing.
        cursor.moveToFirst();
        Log.d("DatabaseHandler", "Inside getScienceVisitWithDeleteStatus : " + countQuery);
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "Inside getScienceVisitWithDeleteStatus : " + count);
        Log.d("DatabaseHandler", "Total Science Visits  : " + count);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Counts the school's science visits still waiting to upload (syncstatus '0'). This is the
     * same row set that getScienceVisitsToUploadOnServer returns for the same arguments.
     */
    public int getScienceVisitsNeededToSyncFromServer(String schoolid, String selectedPK) {
        String countQuery;
        if (selectedPK.equals("schoolCode")) {
            countQuery = "SELECT  COUNT(*) FROM sciencevisit"
                    + " WHERE syncstatus = '0' AND schoolcode = ?";
        } else {
            countQuery = "SELECT  COUNT(*) FROM sciencevisit"
                    + " WHERE syncstatus = '0' AND schoolid = ?";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolid)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL Tests  : " + count);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Returns the science visits that have not been uploaded, in visitid order. Each one is
     * expected to go through updateScienceVisitDetails or updateScienceVisitIdSchoolId after a
     * successful upload, which sets syncstatus to 1.
     */
    public List<ScienceVisit> getScienceVisitsToUploadOnServer(String schoolid, String selectedPK) {
        List<ScienceVisit> visitDataList = new ArrayList<>();
        String selectQuery;
        if (selectedPK.equals("schoolCode")) {
            selectQuery = "SELECT  * FROM sciencevisit WHERE syncstatus = '0' AND schoolcode = ?" +
                    " ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM sciencevisit WHERE syncstatus = '0' AND schoolid = ?" +
                    " ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Fetch Science Visits having sync status is null");
        if (cursor.moveToFirst()) {
            do {
                ScienceVisit visitData = new ScienceVisit();
                // As with the fair-visit reads, these indexes assume the sciencevisit column
                // order. Columns 0 and 6 are parsed as int, so visitid and visitnumber must hold
                // non-null decimal text.
                visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                visitData.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                visitData.setVisitDate(cursor.getString(7));
                visitData.setVisitDuration(cursor.getString(8));
                visitData.setVisitDay(cursor.getString(9));
                visitData.setHeadCount(cursor.getString(10));
                visitData.setModelDisplayed(cursor.getString(11));
                visitData.setModelUsed(cursor.getString(12));
                visitData.setMindMapping(cursor.getString(13));
                visitData.setMindMappingIfYes(cursor.getString(14));
                visitData.setDiscussionOnTopic(cursor.getString(15));
                visitData.setDiscussionOnTopicIfYes(cursor.getString(16));
                visitData.setModelMaking(cursor.getString(17));
                visitData.setModelMakingIfYes(cursor.getString(18));
                visitData.setObservation(cursor.getString(19));
                visitData.setObservationIfYes(cursor.getString(20));
                visitData.setPresentation(cursor.getString(21));
                visitData.setPresentationIfYes(cursor.getString(22));
                visitData.setRolePlay(cursor.getString(23));
                visitData.setRolePlayIfYes(cursor.getString(24));
                visitData.setReadingMaterial(cursor.getString(25));
                visitData.setReadingMaterialIfYes(cursor.getString(26));
                visitData.setDrawing(cursor.getString(27));
                visitData.setDrawingIfYes(cursor.getString(28));
                visitData.setNotebooksChecked(cursor.getString(29));
                visitData.setNotebooksMaintained(cursor.getString(30));
                visitData.setGovtTeacherResponse(cursor.getString(31));
                visitData.setCreatedDate(cursor.getString(32));
                visitData.setSyncStatus(cursor.getInt(33));
                visitData.setIsDeleted(cursor.getInt(34));
                // Column 35 is visitserverid and column 36 is visitername. This is the reverse of
                // the put order in addScienceVisit, which does not matter there because that
                // insert goes by name.
                visitData.setVisitServerId(cursor.getInt(35));
                visitData.setVisiterName(cursor.getString(36));
                visitDataList.add(visitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection
        Log.d("DatabaseHandler", "Science Visit list to upload on server : " + visitDataList.size());
        return visitDataList;
    }


    /**
     * Get all science visits of a school
     */
    public List<ScienceVisit> getAllScienceVisits(String schoolid, String selectedPK) {
        List<ScienceVisit> visitDataList = new ArrayList<>();
        String selectQuery;
        if (selectedPK.equals("schoolCode")) {
            selectQuery = "SELECT  * FROM sciencevisit WHERE schoolcode = ?" +
                    " ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM sciencevisit WHERE schoolid = ?" +
                    " ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid)});
        Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                ScienceVisit visitData = new ScienceVisit();
                visitData.setVisitId(Integer.parseInt(cursor.getString(0)));
                visitData.setProgramId(cursor.getString(1));
                visitData.setProgramName(cursor.getString(2));
                visitData.setSchoolId(cursor.getString(3));
                visitData.setSchoolCode(cursor.getString(4));
                visitData.setSchoolPrimaryKey(cursor.getLong(5));
                // visitnumber is parsed from text, so a stored value that is empty or not a number
                // throws NumberFormatException partway through the loop. The rows read so far are
                // not returned.
                visitData.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                visitData.setVisitDate(cursor.getString(7));
                visitData.setVisitDuration(cursor.getString(8));
                visitData.setVisitDay(cursor.getString(9));
                visitData.setHeadCount(cursor.getString(10));
                visitData.setModelDisplayed(cursor.getString(11));
                visitData.setModelUsed(cursor.getString(12));
                visitData.setMindMapping(cursor.getString(13));
                visitData.setMindMappingIfYes(cursor.getString(14));
                visitData.setDiscussionOnTopic(cursor.getString(15));
                visitData.setDiscussionOnTopicIfYes(cursor.getString(16));
                visitData.setModelMaking(cursor.getString(17));
                visitData.setModelMakingIfYes(cursor.getString(18));
                visitData.setObservation(cursor.getString(19));
                visitData.setObservationIfYes(cursor.getString(20));
                visitData.setPresentation(cursor.getString(21));
                visitData.setPresentationIfYes(cursor.getString(22));
                visitData.setRolePlay(cursor.getString(23));
                visitData.setRolePlayIfYes(cursor.getString(24));
                visitData.setReadingMaterial(cursor.getString(25));
                visitData.setReadingMaterialIfYes(cursor.getString(26));
                visitData.setDrawing(cursor.getString(27));
                visitData.setDrawingIfYes(cursor.getString(28));
                visitData.setNotebooksChecked(cursor.getString(29));
                visitData.setNotebooksMaintained(cursor.getString(30));
                visitData.setGovtTeacherResponse(cursor.getString(31));
                visitData.setCreatedDate(cursor.getString(32));
                visitData.setSyncStatus(cursor.getInt(33));
                visitData.setIsDeleted(cursor.getInt(34));
                visitData.setVisitServerId(cursor.getInt(35));
                visitData.setVisiterName(cursor.getString(36));
                // This logs every row through toString, so the amount of log output grows with the
                // number of visits the school has.
                Log.i("DatabaseHandler", "Fetching Science visitDataList : " + visitData.toString());
                visitDataList.add(visitData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection
        return visitDataList;
    }
/**
 * Reads and writes the local tables sciencevisit, sciencefairvisit, opgc_visit, schools, visits,
 * upperprimaryvisits and ri_testing. The flag columns isdeleted, istestdeleted and syncstatus are
 * compared with the text values '1' and '0' throughout.
 */

    /*
     * Getting filtered visits list based on id and column key
     */
    public List<ScienceVisit> getAllScienceVisitsWithDeleteStatusSetNotOne(String id, String columnKey) {
        List<ScienceVisit> scienceVisitsList = new ArrayList<ScienceVisit>();
        String selectQuery = "";
        // Any columnKey other than exactly "schoolCode" (case-sensitive) filters by schoolid
        // instead. A null columnKey throws NullPointerException.
        if (columnKey.equals("schoolCode")) {
            // A row whose isdeleted is NULL is dropped too, because a comparison with NULL is
            // never true in SQL. Only rows with syncstatus '1' are returned.
            selectQuery = "SELECT  * FROM sciencevisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolcode = ? ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM sciencevisit WHERE isdeleted != '1' AND syncstatus = '1' AND schoolid = ? ORDER BY visitid";
        }

        SQLiteDatabase db = this.getWritableDatabase();

        // String.valueOf on a null id yields the text "null", which is bound as the parameter and
        // matches only a stored literal "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ScienceVisit scienceVisit = new ScienceVisit();
                // Columns are read by position from SELECT *, so indexes 0 to 36 must match the
                // sciencevisit column order. A new or reordered column shifts every later getter.
                // parseInt throws NumberFormatException if visitid or visitnumber is null or not
                // numeric.
                scienceVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
                scienceVisit.setProgramId(cursor.getString(1));
                scienceVisit.setProgramName(cursor.getString(2));
                scienceVisit.setSchoolId(cursor.getString(3));
                scienceVisit.setSchoolCode(cursor.getString(4));
                scienceVisit.setSchoolPrimaryKey(cursor.getLong(5));
                scienceVisit.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                scienceVisit.setVisitDate(cursor.getString(7));
                scienceVisit.setVisitDuration(cursor.getString(8));
                scienceVisit.setVisitDay(cursor.getString(9));
                scienceVisit.setHeadCount(cursor.getString(10));
                scienceVisit.setModelDisplayed(cursor.getString(11));
                scienceVisit.setModelUsed(cursor.getString(12));
                scienceVisit.setMindMapping(cursor.getString(13));
                scienceVisit.setMindMappingIfYes(cursor.getString(14));
                scienceVisit.setDiscussionOnTopic(cursor.getString(15));
                scienceVisit.setDiscussionOnTopicIfYes(cursor.getString(16));
                scienceVisit.setModelMaking(cursor.getString(17));
                scienceVisit.setModelMakingIfYes(cursor.getString(18));
                scienceVisit.setObservation(cursor.getString(19));
                scienceVisit.setObservationIfYes(cursor.getString(20));
                scienceVisit.setPresentation(cursor.getString(21));
                scienceVisit.setPresentationIfYes(cursor.getString(22));
                scienceVisit.setRolePlay(cursor.getString(23));
                scienceVisit.setRolePlayIfYes(cursor.getString(24));
                scienceVisit.setReadingMaterial(cursor.getString(25));
                scienceVisit.setReadingMaterialIfYes(cursor.getString(26));
                scienceVisit.setDrawing(cursor.getString(27));
                scienceVisit.setDrawingIfYes(cursor.getString(28));
                scienceVisit.setNotebooksChecked(cursor.getString(29));
                scienceVisit.setNotebooksMaintained(cursor.getString(30));
                scienceVisit.setGovtTeacherResponse(cursor.getString(31));
                scienceVisit.setCreatedDate(cursor.getString(32));
                scienceVisit.setSyncStatus(cursor.getInt(33));
                scienceVisit.setIsDeleted(cursor.getInt(34));
                scienceVisit.setVisitServerId(cursor.getInt(35));
                scienceVisit.setVisiterName(cursor.getString(36));

                // Adding Science Visit to list
                scienceVisitsList.add(scienceVisit);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Days list not deleted: " + scienceVisitsList.size());
        // return list
        return scienceVisitsList;
    }


    /**
     * Returns this school's science visits whose syncstatus is anything but '0', ordered by
     * visitid. The list is empty when none match.
     */
    public List<ScienceVisit> getScienceVisitsUploadedOnServer(String id, String columnKey) {
        List<ScienceVisit> scienceVisitArrayList = new ArrayList<ScienceVisit>();
        String selectQuery = "";

        // Every non-zero syncstatus is kept. Deleted rows are not excluded here, unlike in
        // getAllScienceVisitsWithDeleteStatusSetNotOne.
        if (columnKey.equals("schoolCode")) {
            selectQuery = "SELECT  * FROM sciencevisit" +
                    " WHERE syncstatus != '0' AND " +
                    "schoolcode = ?" +
                    " ORDER BY visitid";
        } else {
            selectQuery = "SELECT  * FROM sciencevisit" +
                    " WHERE syncstatus != '0' AND " +
                    "schoolid = ?" +
                    " ORDER BY visitid";
        }

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        Log.d("DatabaseHandler", "Fetch TESTS having sync status is null" + selectQuery);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ScienceVisit modelScienceVisits = new ScienceVisit();
                // Same positional mapping as getAllScienceVisitsWithDeleteStatusSetNotOne. Both
                // copies must change together if the sciencevisit columns change.
                modelScienceVisits.setVisitId(Integer.parseInt(cursor.getString(0)));
                modelScienceVisits.setProgramId(cursor.getString(1));
                modelScienceVisits.setProgramName(cursor.getString(2));
                modelScienceVisits.setSchoolId(cursor.getString(3));
                modelScienceVisits.setSchoolCode(cursor.getString(4));
                modelScienceVisits.setSchoolPrimaryKey(cursor.getLong(5));
                modelScienceVisits.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                modelScienceVisits.setVisitDate(cursor.getString(7));
                modelScienceVisits.setVisitDuration(cursor.getString(8));
                modelScienceVisits.setVisitDay(cursor.getString(9));
                modelScienceVisits.setHeadCount(cursor.getString(10));
                modelScienceVisits.setModelDisplayed(cursor.getString(11));
                modelScienceVisits.setModelUsed(cursor.getString(12));
                modelScienceVisits.setMindMapping(cursor.getString(13));
                modelScienceVisits.setMindMappingIfYes(cursor.getString(14));
                modelScienceVisits.setDiscussionOnTopic(cursor.getString(15));
                modelScienceVisits.setDiscussionOnTopicIfYes(cursor.getString(16));
                modelScienceVisits.setModelMaking(cursor.getString(17));
                modelScienceVisits.setModelMakingIfYes(cursor.getString(18));
                modelScienceVisits.setObservation(cursor.getString(19));
                modelScienceVisits.setObservationIfYes(cursor.getString(20));
                modelScienceVisits.setPresentation(cursor.getString(21));
                modelScienceVisits.setPresentationIfYes(cursor.getString(22));
                modelScienceVisits.setRolePlay(cursor.getString(23));
                modelScienceVisits.setRolePlayIfYes(cursor.getString(24));
                modelScienceVisits.setReadingMaterial(cursor.getString(25));
                modelScienceVisits.setReadingMaterialIfYes(cursor.getString(26));
                modelScienceVisits.setDrawing(cursor.getString(27));
                modelScienceVisits.setDrawingIfYes(cursor.getString(28));
                modelScienceVisits.setNotebooksChecked(cursor.getString(29));
                modelScienceVisits.setNotebooksMaintained(cursor.getString(30));
                modelScienceVisits.setGovtTeacherResponse(cursor.getString(31));
                modelScienceVisits.setCreatedDate(cursor.getString(32));
                modelScienceVisits.setSyncStatus(cursor.getInt(33));
                modelScienceVisits.setIsDeleted(cursor.getInt(34));
                modelScienceVisits.setVisitServerId(cursor.getInt(35));
                modelScienceVisits.setVisiterName(cursor.getString(36));

                scienceVisitArrayList.add(modelScienceVisits);
            } while (cursor.moveToNext());
        }

        cursor.close();
        sqLiteDatabase.close();
        Log.d("DatabaseHandler", "Science list to upload on server : " + scienceVisitArrayList.size());
        // return list
        return scienceVisitArrayList;
    }

    /*
     * Getting all visits which need to be marked as deleted
     */
    public List<ScienceVisit> getAllScienceVisitsWithDeleteStatusSetToOne(String id, String columnKey) {
        List<ScienceVisit> listScienceVisits = new ArrayList<ScienceVisit>();
        String selectQuery = "";
        if (columnKey.equals("schoolCode")) {
            // There is no syncstatus filter and no ORDER BY, so rows come back in whatever order
            // SQLite returns them.
            selectQuery = "SELECT  * FROM sciencevisit WHERE isdeleted = '1' AND schoolcode = ?";
        } else {
            selectQuery = "SELECT  * FROM sciencevisit WHERE isdeleted = '1' AND schoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ScienceVisit modelScienceVisits = new ScienceVisit();
                modelScienceVisits.setVisitId(Integer.parseInt(cursor.getString(0)));
                modelScienceVisits.setProgramId(cursor.getString(1));
                modelScienceVisits.setProgramName(cursor.getString(2));
                modelScienceVisits.setSchoolId(cursor.getString(3));
                modelScienceVisits.setSchoolCode(cursor.getString(4));
                modelScienceVisits.setSchoolPrimaryKey(cursor.getLong(5));
                modelScienceVisits.setVisitNumber(Integer.parseInt(cursor.getString(6)));
                modelScienceVisits.setVisitDate(cursor.getString(7));
                modelScienceVisits.setVisitDuration(cursor.getString(8));
                modelScienceVisits.setVisitDay(cursor.getString(9));
                modelScienceVisits.setHeadCount(cursor.getString(10));
                modelScienceVisits.setModelDisplayed(cursor.getString(11));
                modelScienceVisits.setModelUsed(cursor.getString(12));
                modelScienceVisits.setMindMapping(cursor.getString(13));
                modelScienceVisits.setMindMappingIfYes(cursor.getString(14));
                modelScienceVisits.setDiscussionOnTopic(cursor.getString(15));
                modelScienceVisits.setDiscussionOnTopicIfYes(cursor.getString(16));
                modelScienceVisits.setModelMaking(cursor.getString(17));
                modelScienceVisits.setModelMakingIfYes(cursor.getString(18));
                modelScienceVisits.setObservation(cursor.getString(19));
                modelScienceVisits.setObservationIfYes(cursor.getString(20));
                modelScienceVisits.setPresentation(cursor.getString(21));
                modelScienceVisits.setPresentationIfYes(cursor.getString(22));
                modelScienceVisits.setRolePlay(cursor.getString(23));
                modelScienceVisits.setRolePlayIfYes(cursor.getString(24));
                modelScienceVisits.setReadingMaterial(cursor.getString(25));
                modelScienceVisits.setReadingMaterialIfYes(cursor.getString(26));
                modelScienceVisits.setDrawing(cursor.getString(27));
                modelScienceVisits.setDrawingIfYes(cursor.getString(28));
                modelScienceVisits.setNotebooksChecked(cursor.getString(29));
                modelScienceVisits.setNotebooksMaintained(cursor.getString(30));
                modelScienceVisits.setGovtTeacherResponse(cursor.getString(31));
                modelScienceVisits.setCreatedDate(cursor.getString(32));
                modelScienceVisits.setSyncStatus(cursor.getInt(33));
                modelScienceVisits.setIsDeleted(cursor.getInt(34));
                modelScienceVisits.setVisitServerId(cursor.getInt(35));
                modelScienceVisits.setVisiterName(cursor.getString(36));

                // Logs every fetched visit in full, once per row.
                Log.i("DatabaseHandler", "Fetching Science Visits : " + modelScienceVisits.toString());
                // Adding visits to list
                listScienceVisits.add(modelScienceVisits);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Science Visit list : " + listScienceVisits.size());
        // return visit list
        return listScienceVisits;
    }


    /**
     * Removes the row outright by visitid instead of setting isdeleted. Returns the number of rows
     * removed, which is 0 if no row had that id.
     */
    public int deleteScienceVisit(ScienceVisit visitData) {
        Log.d("DatabaseHandler", "Science Visit Data Before Deleting : " + visitData.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // delete Science Visits on the basis of visit id
        int rowsAffected = db.delete("sciencevisit", "visitid = ?",
                new String[]{String.valueOf(visitData.getVisitId())});
        db.close();
        return rowsAffected;
    }

    /*
     * Updating the school id of the science visits of a school primary key
     */
    public void updateScienceVisitWithSchoolId(String id, long primaryKey) {
        Log.i("DatabaseHandler", "Updating visit id : " + id);
        Log.i("DatabaseHandler", "Updating Row id : " + primaryKey);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("schoolid", id);

        // updating row
        int rowsAffected = sqLiteDatabase.update("sciencevisit", contentValues, "schoolprimarykey = ?",
                new String[]{String.valueOf(primaryKey)});

        Log.i("DatabaseHandler", "Rows Affected while updating tests with schoolID: " + rowsAffected);
    }

    /**
     * Performs the same delete by visitid as deleteScienceVisit and returns the same count.
     */
    public int deleteScienceVisitData(ScienceVisit visitData) {
        Log.d("DatabaseHandler", "Visit Data Before Deleting : " + visitData.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // delete Visit Data on the basis of visit id
        int rowsAffected = db.delete("sciencevisit", "visitid = ?",
                new String[]{String.valueOf(visitData.getVisitId())});
        db.close();
        return rowsAffected;
    }

    /*
     * Updating single visit data
     */
    public void updateScienceVisitDataStatusInDB(String isdeleted, long rowindexid) {
        Log.i("DatabaseHandler", "Updating school id : " + isdeleted);
        Log.i("DatabaseHandler", "Updating Row id : " + rowindexid);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isdeleted", isdeleted);

        // updating row
        int rowsAffected = sqLiteDatabase.update("sciencevisit", contentValues, "visitid = ?",
                new String[]{String.valueOf(rowindexid)});
        Log.i("DatabaseHandler", "Rows Affected while updating visit delete status : " + rowsAffected);
        sqLiteDatabase.close();
    }

    /*
     * Getting visit count of a school based on id and column key
     */
    public int getScienceFairVisitCount(String id, String columnKey) {
        String countQuery = "";
        // QUERY FOR CHECKING SCHOOL PRIMARY KEY
        if (columnKey.equals("PrimaryKey")) {
            // The key here is "PrimaryKey", while the science visit lists use "schoolCode" and the
            // RI test methods use "schoolPrimaryKey". Any other value falls through to schoolid.
            countQuery = "SELECT  COUNT(*) FROM sciencefairvisit WHERE schoolprimarykey = ?" + " AND isdeleted" + " != '1'";
        }
        // QUERY FOR CHECKING SCHOOL ID
        else {
            countQuery = "SELECT  COUNT(*) FROM sciencefairvisit WHERE schoolid = ?" + " AND isdeleted" + " != '1'";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        // COUNT(*) without GROUP BY always yields exactly one row, so moveToFirst lands on it and
        // getInt(0) is 0 when nothing matches.
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }

    /*
     * Counts the distinct visit dates of a school's OPGC visits
     */
    public int getOPGCVisitCount(String id, String columnKey) {
        String countQuery = "";
        // QUERY FOR CHECKING SCHOOL PRIMARY KEY
        if (columnKey.equals("PrimaryKey")) {
            // GROUP BY turns this into one row per visit date, and no rows at all when nothing
            // matches. The plain COUNT(*) queries elsewhere always return exactly one row.
            countQuery = "SELECT  COUNT(*) FROM opgc_visit WHERE schoolprimarykey = ?" + " AND isdeleted" + " != '1' GROUP BY visitdate";
        }
        // QUERY FOR CHECKING SCHOOL ID
        else {
            countQuery = "SELECT  COUNT(*) FROM opgc_visit WHERE schoolid = ?" + " AND isdeleted" + " != '1' GROUP BY visitdate";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        int totalcount = 0;
        if (cursor.moveToFirst()) {
            // The query groups by visitdate, so each result row is one distinct date and
            // getCount() counts those rows. The COUNT(*) in column 0 is the number of visits on a
            // single date and is never read. For example, three visits spread over two dates give
            // 2. With no matching rows, moveToFirst fails and the total stays 0.
            totalcount = cursor.getCount();

        }
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }


    public int getScienceVisitCount(String id, String columnKey) {
        String countQuery = "";
        // QUERY FOR CHECKING SCHOOL PRIMARY KEY
        if (columnKey.equals("PrimaryKey")) {
            // Counts only sciencevisit rows whose isdeleted is not '1'. Rows with a NULL isdeleted
            // are left out of the count.
            countQuery = "SELECT  COUNT(*) FROM sciencevisit WHERE schoolprimarykey = ?" + " AND isdeleted" + " != '1'";
        }
        // QUERY FOR CHECKING SCHOOL ID
        else {
            countQuery = "SELECT  COUNT(*) FROM sciencevisit WHERE schoolid = ?" + " AND isdeleted" + " != '1'";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }


    /*
     * method to check if a particular school is loaded in database
     */
    public int checkSchoolLoaded(String schoolcode, String subjecttype) {
        String countQuery = "SELECT  COUNT(*) FROM schools WHERE " +
                "schoolcode = ?" +
                " AND isdeleted" + " != '1'";
        String[] queryArgs = new String[]{String.valueOf(schoolcode)};

        // "0" means no subject filter. Otherwise a second placeholder is appended, and queryArgs
        // must list its value after schoolcode, in the same order.
        if (!subjecttype.equals("0")) {
            countQuery = countQuery + " AND subjecttype = ?";
            queryArgs = new String[]{String.valueOf(schoolcode), subjecttype};
        }


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, queryArgs);
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }

    /**
     * Counts non-deleted schools with this schoolid. A result above 0 means the school is already
     * stored.
     */
    public int checkSchoolLoadedUsingSchoolId(String schoolID) {
        String countQuery = "SELECT  COUNT(*) FROM schools WHERE schoolid = ?" + " AND isdeleted" + " != '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolID)});
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }


    /**
     * The visits table names its columns visitschoolcode and isvisitdeleted, unlike sciencevisit,
     * which uses schoolcode and isdeleted.
     */
    public int checkVisitLoaded(String visitServerId, String schoolCode) {
        String countQuery = "SELECT  COUNT(*) FROM visits WHERE visitserverid = ? AND visitschoolcode = ? AND isvisitdeleted != '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(visitServerId), String.valueOf(schoolCode)});
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }

    /**
     * Same check as checkVisitLoaded, but against upperprimaryvisits, which shares the visits
     * column names.
     */
    public int checkUpperPrimaryVisitLoaded(String visitServerId, String schoolCode) {
        String countQuery = "SELECT  COUNT(*) FROM upperprimaryvisits WHERE visitserverid = ? AND visitschoolcode = ? AND isvisitdeleted != '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(visitServerId), String.valueOf(schoolCode)});
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }


    /**
     * Counts non-deleted science visits with this server id and school code. A result above 0
     * means that server visit is already stored locally.
     */
    public int checkScienceVisitLoaded(String visitServerId, String schoolCode) {
        String countQuery = "SELECT  COUNT(*) FROM sciencevisit WHERE visitserverid = ? AND schoolcode = ? AND isdeleted != '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(visitServerId), String.valueOf(schoolCode)});
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }


    /**
     * The inserted row's syncstatus, istestdeleted and testingserverid come straight from the
     * given object. Nothing is defaulted here.
     */
    public long addRITesting(RITestingData testingData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("programid", testingData.getProgramId());
        values.put("programname", testingData.getProgramName());
        values.put("schoolid", testingData.getSchoolId());
        values.put("schoolcode", testingData.getSchoolCode());
        values.put("schoolprimarykey", testingData.getSchoolPrimaryKey());
        values.put("testingclass", testingData.getTestClass());
        values.put("testtype", testingData.getTestType());
        values.put("testdate", testingData.getTestDate());
        values.put("totalstudentonetoone", testingData.getTotalStudents());
        values.put("totalstudentpenpaper", testingData.getTotalPenPaperStudents());
        values.put("onetoonetool", testingData.getOneToOneTool());
        values.put("penpapertool", testingData.getPenPaperTool());
        values.put("createddate", testingData.getCreatedDate());
        values.put("syncstatus", testingData.getSyncStatus());
        values.put("istestdeleted", testingData.getIsDeleted());
        values.put("testingserverid", testingData.getTestServerId());
        // Inserting Row
        long rowId = db.insert("ri_testing", null, values);
        db.close();
        Log.i("DatabaseHandler", "New Testing Affected in DatabaseHandler : " + rowId);
        return rowId;
    }

    /**
     * Get Test Count Which Needs To Be Deleted
     */
    public int getRITestsWithDeleteStatus(String id, String columnKey) {
        String countQuery;
        // Only the exact string "schoolPrimaryKey" selects by schoolprimarykey. Anything else,
        // including "PrimaryKey", uses schoolid.
        if (columnKey.equals("schoolPrimaryKey")) {
            // Counts only tests flagged istestdeleted '1'; syncstatus is not checked.
            countQuery = "SELECT  COUNT(*) FROM ri_testing WHERE istestdeleted = '1' AND schoolprimarykey = ?";
        } else {
            countQuery = "SELECT  COUNT(*) FROM ri_testing WHERE istestdeleted = '1' AND schoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "Total Tests  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }

    public int getRITestsNeededToSyncFromServerUsingSchoolId(String id, String columnKey) {
        String countQuery;
        if (columnKey.equals("schoolPrimaryKey")) {
            // Counts tests with syncstatus '0'. For the same arguments, this equals the size of
            // the list from getRITestsToUploadOnServerUsingSchoolId.
            countQuery = "SELECT  COUNT(*) FROM ri_testing WHERE syncstatus = '0' AND schoolprimarykey = ?";
        } else {
            countQuery = "SELECT  COUNT(*) FROM ri_testing WHERE syncstatus = '0' AND schoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        int totalcount = cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL Tests  : " + totalcount);
        cursor.close();
        db.close();
        return totalcount;
    }

    /**
     * Returns tests with syncstatus '0', ordered by testingid. Tests marked istestdeleted are
     * included, because that column is not filtered.
     */
    public List<RITestingData> getRITestsToUploadOnServerUsingSchoolId(String id, String columnKey) {
        List<RITestingData> testingDatas = new ArrayList<RITestingData>();
        String selectQuery = "";
        if (columnKey.equals("schoolPrimaryKey")) {
            selectQuery = "SELECT  * FROM ri_testing WHERE syncstatus = '0' AND schoolprimarykey = ? ORDER BY testingid";
        } else {
            selectQuery = "SELECT  * FROM ri_testing WHERE syncstatus = '0' AND schoolid = ? ORDER BY testingid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        Log.d("DatabaseHandler", "Fetch DAYS having sync status is null");
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                RITestingData ritestData = new RITestingData();
                // parseInt throws NumberFormatException if testingid is null or not numeric.
                ritestData.set_id(Integer.parseInt(cursor.getString(0)));
                ritestData.setProgramId(cursor.getString(1));
                ritestData.setProgramName(cursor.getString(2));
                ritestData.setSchoolId(cursor.getString(3));
                ritestData.setSchoolCode(cursor.getString(4));
                ritestData.setSchoolPrimaryKey(cursor.getLong(5));
                ritestData.setTestType(cursor.getString(6));
                ritestData.setTestDate(cursor.getString(7));
                ritestData.setTotalStudents(cursor.getString(8));
                ritestData.setTotalPenPaperStudents(cursor.getString(9));
                ritestData.setOneToOneTool(cursor.getString(10));
                ritestData.setPenPaperTool(cursor.getString(11));
                ritestData.setCreatedDate(cursor.getString(12));
                ritestData.setSyncStatus(cursor.getInt(13));
                ritestData.setIsDeleted(cursor.getInt(14));
                ritestData.setTestServerId(cursor.getInt(15));
                // Column 16 is read last, although the insert puts testingclass right after
                // schoolprimarykey. The indexes follow the table's column order, not the
                // ContentValues order, so they must change whenever the schema changes.
                ritestData.setTestClass(cursor.getString(16));

                // Adding Test to list
                testingDatas.add(ritestData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d("DatabaseHandler", "Tests list to upload on server : " + testingDatas.size());
        // return test list
        return testingDatas;
    }

    /**
     * Deleting single Test
     */
    public int deleteRITest(RITestingData testingData) {

        Log.d("DatabaseHandler", "School Data Before Deleting : " + testingData.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // delete test on the basis of testing id
        int rowsAffected = db.delete("ri_testing", "testingid = ?",
                new String[]{String.valueOf(testingData.get_id())});
        db.close();
        return rowsAffected;
    }


/**
 * Every method opens the database with getWritableDatabase and closes it before returning, even
 * for reads. Callers get plain lists, strings or ids and never hold a cursor or connection.
 */


	// Getting All RITestingData Using School Id
	public List<RITestingData> getAllRITestsUsingSchoolId(String schoolId, String schoolIdType) {
		Log.i("DatabaseHandler", "Inside getAllTest : " + schoolId);
		List<RITestingData> allTestingList = new ArrayList<>();

		String selectQuery;
		// Only the exact, case-sensitive value "schoolPrimaryKey" selects the schoolprimarykey
		// column. Any other value falls back to schoolid. A null schoolIdType throws
		// NullPointerException.
		if (schoolIdType.equals("schoolPrimaryKey"))
			selectQuery = "SELECT  * FROM ri_testing WHERE schoolprimarykey = ? ORDER BY testingid";
		else
			selectQuery = "SELECT  * FROM ri_testing WHERE schoolid = ? ORDER BY testingid";
		SQLiteDatabase db = this.getWritableDatabase();
		// String.valueOf turns a null schoolId into the four-letter text "null". That text is then
		// bound as the parameter, not SQL NULL.
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
		// getCount runs the query in full before the rows are walked.
		Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RITestingData testingData = new RITestingData();
				// Columns are read by position from SELECT *, so indices 0 to 16 must follow the
				// column order of the ri_testing table, not the order used in the inserts below.
				// For example, testingclass is put sixth on insert but read here at index 16.
				// Index 0 is testingid, read as text and parsed. A NULL, non-numeric or
				// larger-than-int value there throws NumberFormatException and aborts the whole
				// list.
				testingData.set_id(Integer.parseInt(cursor.getString(0)));
				testingData.setProgramId(cursor.getString(1));
				testingData.setProgramName(cursor.getString(2));
				testingData.setSchoolId(cursor.getString(3));
				testingData.setSchoolCode(cursor.getString(4));
				testingData.setSchoolPrimaryKey(cursor.getLong(5));
				testingData.setTestType(cursor.getString(6));
				testingData.setTestDate(cursor.getString(7));
				testingData.setTotalStudents(cursor.getString(8));
				testingData.setTotalPenPaperStudents(cursor.getString(9));
				testingData.setOneToOneTool(cursor.getString(10));
				testingData.setPenPaperTool(cursor.getString(11));
				testingData.setCreatedDate(cursor.getString(12));
				testingData.setSyncStatus(cursor.getInt(13));
				testingData.setIsDeleted(cursor.getInt(14));
				testingData.setTestServerId(cursor.getInt(15));
				testingData.setTestClass(cursor.getString(16));

				// Adding testing data to list
				allTestingList.add(testingData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return data list
		db.close();
		return allTestingList;
	}

	// Getting All RITestingData Using School Id and not having soft deleted
	public List<RITestingData> getAllRITestsWithDeleteStatusSetNotOneUsingSchoolid(String schoolId, String schoolIdType) {
		List<RITestingData> allTestingList = new ArrayList<>();

		String selectQuery;
		if (schoolIdType.equals("schoolPrimaryKey"))
			selectQuery = "SELECT  * FROM ri_testing WHERE istestdeleted != '1' AND syncstatus = '1' AND schoolprimarykey = ?"
					+ " ORDER BY testingid";
		else
			selectQuery = "SELECT  * FROM ri_testing WHERE istestdeleted != '1' AND syncstatus = '1' AND schoolid = ?"
					+ " ORDER BY testingid";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RITestingData testingData = new RITestingData();
				testingData.set_id(Integer.parseInt(cursor.getString(0)));
				testingData.setProgramId(cursor.getString(1));
				testingData.setProgramName(cursor.getString(2));
				testingData.setSchoolId(cursor.getString(3));
				testingData.setSchoolCode(cursor.getString(4));
				testingData.setSchoolPrimaryKey(cursor.getLong(5));
				testingData.setTestType(cursor.getString(6));
				testingData.setTestDate(cursor.getString(7));
				testingData.setTotalStudents(cursor.getString(8));
				testingData.setTotalPenPaperStudents(cursor.getString(9));
				testingData.setOneToOneTool(cursor.getString(10));
				testingData.setPenPaperTool(cursor.getString(11));
				testingData.setCreatedDate(cursor.getString(12));
				testingData.setSyncStatus(cursor.getInt(13));
				testingData.setIsDeleted(cursor.getInt(14));
				testingData.setTestServerId(cursor.getInt(15));
				testingData.setTestClass(cursor.getString(16));

				// Adding testing data to list
				allTestingList.add(testingData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return data list
		db.close();
		Log.d("DatabaseHandler", "Days list not deleted: " + allTestingList.size());

		return allTestingList;
	}

	// Getting All RITestingData Using Uploaded on Server and having School Id
	public List<RITestingData> getRITestsUploadedOnServerUsingSchoolid(String schoolId, String schoolIdType) {
		List<RITestingData> allTestingList = new ArrayList<>();

		String selectQuery;
		if (schoolIdType.equals("schoolPrimaryKey"))
			selectQuery = "SELECT  * FROM ri_testing WHERE syncstatus != '0' AND schoolprimarykey = ? ORDER BY testingid";
		else
			selectQuery = "SELECT  * FROM ri_testing WHERE syncstatus != '0' AND schoolid = ? ORDER BY testingid";

		// The result is ordered by testingid, so rows come back in insertion order of local ids.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
		Log.d("DatabaseHandler", "Fetch TESTS having sync status is null" + selectQuery);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RITestingData testingData = new RITestingData();
				testingData.set_id(Integer.parseInt(cursor.getString(0)));
				testingData.setProgramId(cursor.getString(1));
				testingData.setProgramName(cursor.getString(2));
				testingData.setSchoolId(cursor.getString(3));
				testingData.setSchoolCode(cursor.getString(4));
				testingData.setSchoolPrimaryKey(cursor.getLong(5));
				testingData.setTestType(cursor.getString(6));
				testingData.setTestDate(cursor.getString(7));
				testingData.setTotalStudents(cursor.getString(8));
				testingData.setTotalPenPaperStudents(cursor.getString(9));
				testingData.setOneToOneTool(cursor.getString(10));
				testingData.setPenPaperTool(cursor.getString(11));
				testingData.setCreatedDate(cursor.getString(12));
				testingData.setSyncStatus(cursor.getInt(13));
				testingData.setIsDeleted(cursor.getInt(14));
				testingData.setTestServerId(cursor.getInt(15));
				testingData.setTestClass(cursor.getString(16));

				// Adding testing data to list
				allTestingList.add(testingData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return data list
		db.close();
		Log.d("DatabaseHandler", "Days list to upload on server : " + allTestingList.size());
		return allTestingList;
	}

	// Getting All RITestingData having sync status 0
	public List<RITestingData> getAllRITestsUploadedOnServer() {
		List<RITestingData> allTestingList = new ArrayList<>();

		// The literal '0' is compared against syncstatus. Any row left NULL by an insert is
		// therefore never picked up here.
		String selectQuery = "SELECT  * FROM ri_testing WHERE syncstatus = '0' ORDER BY testingid";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RITestingData testingData = new RITestingData();
				testingData.set_id(Integer.parseInt(cursor.getString(0)));
				testingData.setProgramId(cursor.getString(1));
				testingData.setProgramName(cursor.getString(2));
				testingData.setSchoolId(cursor.getString(3));
				testingData.setSchoolCode(cursor.getString(4));
				testingData.setSchoolPrimaryKey(cursor.getLong(5));
				testingData.setTestType(cursor.getString(6));
				testingData.setTestDate(cursor.getString(7));
				testingData.setTotalStudents(cursor.getString(8));
				testingData.setTotalPenPaperStudents(cursor.getString(9));
				testingData.setOneToOneTool(cursor.getString(10));
				testingData.setPenPaperTool(cursor.getString(11));
				testingData.setCreatedDate(cursor.getString(12));
				testingData.setSyncStatus(cursor.getInt(13));
				testingData.setIsDeleted(cursor.getInt(14));
				testingData.setTestServerId(cursor.getInt(15));
				testingData.setTestClass(cursor.getString(16));
				// Adding testing data to list
				allTestingList.add(testingData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return data list
		db.close();
		return allTestingList;
	}

	// Getting All RITestingData Using School Id
	public List<RITestingData> getAllRITestsUsingSchoolid(String schoolId, String schoolIdType) {
		Log.i("DatabaseHandler", "Inside getAllTests : " + schoolId);
		List<RITestingData> allTestingList = new ArrayList<>();

		String selectQuery;
		if(schoolIdType.equals("schoolPrimaryKey"))
			selectQuery = "SELECT  * FROM ri_testing WHERE schoolprimarykey = ? ORDER BY testingid";
		else
			selectQuery = "SELECT  * FROM ri_testing WHERE schoolid = ? ORDER BY testingid";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
		Log.d("DatabaseHandler", "Cursor count : " + cursor.getCount() + ", Query : " + selectQuery);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RITestingData testingData = new RITestingData();
				testingData.set_id(Integer.parseInt(cursor.getString(0)));
				testingData.setProgramId(cursor.getString(1));
				testingData.setProgramName(cursor.getString(2));
				testingData.setSchoolId(cursor.getString(3));
				testingData.setSchoolCode(cursor.getString(4));
				testingData.setSchoolPrimaryKey(cursor.getLong(5));
				testingData.setTestType(cursor.getString(6));
				testingData.setTestDate(cursor.getString(7));
				testingData.setTotalStudents(cursor.getString(8));
				testingData.setTotalPenPaperStudents(cursor.getString(9));
				testingData.setOneToOneTool(cursor.getString(10));
				testingData.setPenPaperTool(cursor.getString(11));
				testingData.setCreatedDate(cursor.getString(12));
				testingData.setSyncStatus(cursor.getInt(13));
				testingData.setIsDeleted(cursor.getInt(14));
				testingData.setTestServerId(cursor.getInt(15));
				testingData.setTestClass(cursor.getString(16));
				// Adding testing data to list
				allTestingList.add(testingData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return data list
		db.close();
		return allTestingList;
	}

	// Getting All RITestingData Using School Id and having soft deleted(IS_TEST_DELETED) = 1
	public List<RITestingData> getAllRITestsWithDeleteStatusSetToOneUsingSchoolid(String schoolId ,String schoolIdType) {
		List<RITestingData> allTestingList = new ArrayList<>();

		String selectQuery;
		if(schoolIdType.equals("schoolPrimaryKey"))
			selectQuery = "SELECT  * FROM ri_testing WHERE istestdeleted = '1' AND schoolprimarykey = ?";
		else
			selectQuery = "SELECT  * FROM ri_testing WHERE istestdeleted = '1' AND schoolid = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RITestingData testingData = new RITestingData();
				testingData.set_id(Integer.parseInt(cursor.getString(0)));
				testingData.setProgramId(cursor.getString(1));
				testingData.setProgramName(cursor.getString(2));
				testingData.setSchoolId(cursor.getString(3));
				testingData.setSchoolCode(cursor.getString(4));
				testingData.setSchoolPrimaryKey(cursor.getLong(5));
				testingData.setTestType(cursor.getString(6));
				testingData.setTestDate(cursor.getString(7));
				testingData.setTotalStudents(cursor.getString(8));
				testingData.setTotalPenPaperStudents(cursor.getString(9));
				testingData.setOneToOneTool(cursor.getString(10));
				testingData.setPenPaperTool(cursor.getString(11));
				testingData.setCreatedDate(cursor.getString(12));
				testingData.setSyncStatus(cursor.getInt(13));
				testingData.setIsDeleted(cursor.getInt(14));
				testingData.setTestServerId(cursor.getInt(15));
				testingData.setTestClass(cursor.getString(16));

				// Adding testing data to list
				allTestingList.add(testingData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return data list
		db.close();
		Log.d("DatabaseHandler", "Test list : " + allTestingList.size());
		return allTestingList;
	}

	// Getting All RITestingData having soft deleted(IS_TEST_DELETED) = 1
	public List<RITestingData> getAllRITestsWithDeleteStatusSetToOne() {
		List<RITestingData> allTestingList = new ArrayList<>();

		// This covers soft-deleted tests from every school, in no fixed order.
		String selectQuery = "SELECT  * FROM ri_testing WHERE istestdeleted = '1'";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RITestingData testingData = new RITestingData();
				testingData.set_id(Integer.parseInt(cursor.getString(0)));
				testingData.setProgramId(cursor.getString(1));
				testingData.setProgramName(cursor.getString(2));
				testingData.setSchoolId(cursor.getString(3));
				testingData.setSchoolCode(cursor.getString(4));
				testingData.setSchoolPrimaryKey(cursor.getLong(5));
				testingData.setTestType(cursor.getString(6));
				testingData.setTestDate(cursor.getString(7));
				testingData.setTotalStudents(cursor.getString(8));
				testingData.setTotalPenPaperStudents(cursor.getString(9));
				testingData.setOneToOneTool(cursor.getString(10));
				testingData.setPenPaperTool(cursor.getString(11));
				testingData.setCreatedDate(cursor.getString(12));
				testingData.setSyncStatus(cursor.getInt(13));
				testingData.setIsDeleted(cursor.getInt(14));
				testingData.setTestServerId(cursor.getInt(15));
				testingData.setTestClass(cursor.getString(16));
				// Adding testing data to list
				allTestingList.add(testingData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return data list
		db.close();
		Log.d("DatabaseHandler", "Test list : " + allTestingList.size());
		return allTestingList;
	}

	// Updating RITestingData
	public void updateRITestingId(long rowId, long testServerId) {

		Log.i("DatabaseHandler", "Updating Row id : " + rowId);
		SQLiteDatabase db = this.getWritableDatabase();
		// Starts at 0 so the log line reports 0 if the update throws before returning.
		int affectedTest = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("syncstatus", 1);
			values.put("testingserverid", testServerId);

			// update row
			affectedTest = db.update("ri_testing", 
					values, "testingid = ?", new String[]{String.valueOf(rowId)});
		} catch (Exception e) {
			// update failures are ignored; affectedTest stays 0
		} finally {
			db.close();
		}
		Log.i("DatabaseHandler", "Rows Affected  while updating testing Id: " + affectedTest);
		db.close();
	}

	// Getting Current RITesting From SchoolId
	public String getCurrentRITestingFromSchoolId(String schoolId) {

		// Always filters on the schoolid column; there is no primary-key variant. "Latest" means
		// the highest testingid, not the latest date. Returns "N/A" when the school has no
		// undeleted test, and null if that row's testtype is NULL.
		String currentTesting;
		String selectQuery = "SELECT testtype FROM ri_testing WHERE schoolid = ?"
				+ " AND istestdeleted != '1' ORDER BY testingid DESC LIMIT 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});
		if (cursor.moveToFirst()) {
			currentTesting = cursor.getString(0);
		} else {
			currentTesting = "N/A";
		}
		Log.d("DatabaseHandler", "currentTesting  : " + currentTesting);

		cursor.close();
		db.close();
		return currentTesting;
	}

	// Getting Types of RITesting From SchoolId
	public ArrayList<String> getTypeOfRITestingFromSchoolId(String schoolId, String schoolIdType, String testClass) {

		String selectQuery;
		// A fresh list is returned on every call, so callers may change it freely.
		ArrayList<String> currentTestingList = new ArrayList<>();
		if(schoolIdType.equals("schoolPrimaryKey"))
				selectQuery = "SELECT  testtype FROM ri_testing WHERE schoolprimarykey = ?"
						+ " AND istestdeleted != '1' AND testingclass = ?";
		else
			selectQuery = "SELECT  testtype FROM ri_testing WHERE schoolid = ?"
						+ " AND istestdeleted != '1' AND testingclass = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId), String.valueOf(testClass)});

		// The cursor starts before the first row, so a plain while loop visits every row and
		// yields an empty list when nothing matches. Duplicate test types are kept, and order is
		// not fixed.
		while (cursor.moveToNext()) {
			currentTestingList.add(cursor.getString(0));
			Log.d("selectQuery", cursor.getString(0));
		}
		Log.d("DatabaseHandler", "TOTAL TEST TYPE  : " + currentTestingList);
		cursor.close();
		db.close();
		return currentTestingList;
	}

	// Getting Last RITesting Date From SchoolId
	public String getLastRITestingDateFromSchoolId(String schoolId, String schoolIdType, String testClass) {
		Log.d("DatabaseHandler", "Inside getTestCountFromSchoolCode : " + schoolId);
		String testingDate;

		String selectQuery;
		// Also picks the row with the highest testingid for that school and class, not the
		// greatest testdate.
		if (schoolIdType.equals("schoolPrimaryKey"))
			selectQuery = "SELECT testdate FROM ri_testing WHERE schoolprimarykey = ?"
					+ " AND istestdeleted != '1' AND testingclass = ? ORDER BY testingid DESC LIMIT 1";
		else
			selectQuery = "SELECT testdate FROM ri_testing WHERE schoolid = ?"
					+ " AND istestdeleted != '1' AND testingclass = ? ORDER BY testingid DESC LIMIT 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId), String.valueOf(testClass)});
		if (cursor.moveToFirst()) {
			testingDate = cursor.getString(0);
		}else{
			// "N/A" is returned as a sentinel when there is no undeleted test for that school and
			// class.
			testingDate = "N/A";
		}
		Log.d("DatabaseHandler", "currentTesting  : " + testingDate);

		cursor.close();
		db.close();
		return testingDate;
	}

	// Adding new RITestingData While Syncing
	public long addRITestingFromServer(RITestingData testingData) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("programid", testingData.getProgramId());
		values.put("programname", testingData.getProgramName());
		values.put("schoolid", testingData.getSchoolId());
		values.put("schoolcode", testingData.getSchoolCode());
		values.put("schoolprimarykey", testingData.getSchoolPrimaryKey());
		values.put("testingclass", testingData.getTestClass());
		values.put("testtype", testingData.getTestType());
		values.put("testdate", testingData.getTestDate());
		values.put("totalstudentonetoone", testingData.getTotalStudents());
		values.put("totalstudentpenpaper", testingData.getTotalPenPaperStudents());
		values.put("onetoonetool", testingData.getOneToOneTool());
		values.put("penpapertool", testingData.getPenPaperTool());
		values.put("createddate", testingData.getCreatedDate());
		values.put("syncstatus", testingData.getSyncStatus());
		values.put("istestdeleted", testingData.getIsDeleted());
		values.put("testingserverid", Long.valueOf(testingData.getTestServerId()));

		// Inserting Row
		long newTestingId = db.insert("ri_testing", null, values);
		// 2nd argument is String containing null as the column hack
		db.close(); // Closing database connection
		Log.i("DatabaseHandler", "New Testing Affected in DatabaseHandler : " + newTestingId);
		return newTestingId;
	}


	// Adding new RIPlusVisitData
	public long addRIPlusVisit(RIPlusVisitData riPlusVisitData) {
		// Unlike addRIPlusVisitFromServer, no visitserverid is stored here, so a locally created
		// visit starts without a server id. The returned value is the new row id, or -1 if the
		// insert failed.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("visitprogramid", riPlusVisitData.getProgramId());
		values.put("visitprogramname", riPlusVisitData.getProgramName());
		values.put("visitschoolid", riPlusVisitData.getSchoolId());
		values.put("schoolprimarykey", riPlusVisitData.getSchoolPrimaryKey());
		values.put("visitschoolcode", riPlusVisitData.getSchoolCode());
		values.put("visitcriteria", riPlusVisitData.getVisitCriteria());
		values.put("visitdate", riPlusVisitData.getVisitDate());
		values.put("visitduration", riPlusVisitData.getVisitDuration());
		values.put("visitcampday", riPlusVisitData.getVisitCampDay());
		values.put("visitattendance", riPlusVisitData.getVisitAttendance());
		values.put("visitvolunteer", riPlusVisitData.getVisitVolunteer());
		values.put("visittlmavailable", riPlusVisitData.getTlmAvailable());
		values.put("visitconductingclass", riPlusVisitData.getConductingClass());
		values.put("visitengagedactivity", riPlusVisitData.getEngagedActivity());
		values.put("visitcontentknowledge", riPlusVisitData.getContentKnowledge());
		values.put("visitprogresschilddoc", riPlusVisitData.getProgressChildDoc());
		values.put("visitgroupsengaged", riPlusVisitData.getGroupsEngaged());
		values.put("visitareaoffocus", riPlusVisitData.getAreaOfFocus());
		values.put("visitlatitude", riPlusVisitData.getVisitLatitude());
		values.put("visitlongitude", riPlusVisitData.getVisitLongitude());
		values.put("visitimage", riPlusVisitData.getVisitImage());
		values.put("visitcomments", riPlusVisitData.getVisitComments());
		values.put("createddate", riPlusVisitData.getCreatedDate());
		values.put("syncstatus", riPlusVisitData.getSyncStatus());
		values.put("isvisitdeleted", riPlusVisitData.getIsDeleted());
		values.put("visitimageurl", riPlusVisitData.getVisitImgUrl());
		values.put("visitername", riPlusVisitData.getVisiterName());
		values.put("visitcampobserve", riPlusVisitData.getCampObserve());

		Log.d("DatabaseHandler", "Values : " + values.toString());

		// Inserting Row
		long id = db.insert("riplusvisits", null, values);
		// 2nd argument is String containing null as the column hack
		db.close(); // Closing database connection

		return id;
	}

	// Adding new RIPlusVisitData While Syncing
	public long addRIPlusVisitFromServer(RIPlusVisitData riPlusVisitData) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("visitprogramid", riPlusVisitData.getProgramId());
		values.put("visitprogramname", riPlusVisitData.getProgramName());
		values.put("visitschoolid", riPlusVisitData.getSchoolId());
		values.put("schoolprimarykey", riPlusVisitData.getSchoolPrimaryKey());
		values.put("visitschoolcode", riPlusVisitData.getSchoolCode());
		values.put("visitcriteria", riPlusVisitData.getVisitCriteria());
		values.put("visitdate", riPlusVisitData.getVisitDate());
		values.put("visitduration", riPlusVisitData.getVisitDuration());
		values.put("visitcampday", riPlusVisitData.getVisitCampDay());
		values.put("visitattendance", riPlusVisitData.getVisitAttendance());
		values.put("visitvolunteer", riPlusVisitData.getVisitVolunteer());
		values.put("visittlmavailable", riPlusVisitData.getTlmAvailable());
		values.put("visitconductingclass", riPlusVisitData.getConductingClass());
		values.put("visitengagedactivity", riPlusVisitData.getEngagedActivity());
		values.put("visitcontentknowledge", riPlusVisitData.getContentKnowledge());
		values.put("visitprogresschilddoc", riPlusVisitData.getProgressChildDoc());
		values.put("visitgroupsengaged", riPlusVisitData.getGroupsEngaged());
		values.put("visitareaoffocus", riPlusVisitData.getAreaOfFocus());
		values.put("visitlatitude", riPlusVisitData.getVisitLatitude());
		values.put("visitlongitude", riPlusVisitData.getVisitLongitude());
		values.put("visitimage", riPlusVisitData.getVisitImage());
		values.put("visitcomments", riPlusVisitData.getVisitComments());
		values.put("createddate", riPlusVisitData.getCreatedDate());
		values.put("syncstatus", riPlusVisitData.getSyncStatus());
		values.put("isvisitdeleted", riPlusVisitData.getIsDeleted());
		values.put("visitimageurl", riPlusVisitData.getVisitImgUrl());
		values.put("visitername", riPlusVisitData.getVisiterName());
		values.put("visitserverid", Long.valueOf(riPlusVisitData.getVisitServerId()));
		values.put("visitcampobserve", riPlusVisitData.getCampObserve());

		Log.d("DatabaseHandler", "Values : " + values.toString());

		// Inserting Row
		long id = db.insert("riplusvisits", null, values);
		// 2nd argument is String containing null as the column hack
		db.close(); // Closing database connection
		return id;
	}

	// Checking if same entry exists or not
	public int checkRIPlusVisitLoaded(String visitId, String visitSchoolCode) {
		// Returns how many undeleted visits share this visitid and school code. Callers can use a
		// non-zero result to skip re-inserting a visit already stored.
		int count = 0;
		String selectQuery = "SELECT  COUNT(*) FROM riplusvisits"
				+ " WHERE visitid = ? AND visitschoolcode = ? AND isvisitdeleted != '1'";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitId), String.valueOf(visitSchoolCode)});

		// COUNT(*) always yields exactly one row, so moveToFirst needs no check. Zero is returned
		// when no visit matches.
		cursor.moveToFirst();
		count += cursor.getInt(0);

		Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);

		cursor.close();
		db.close();
		return count;
	}


/**
 * Reads and writes the app's data in the local SQLite database.
 */

    /**
     * Marks a visit as synced and stores its server id and school id.
     *
     * @param visitid       local id of the visit to update
     * @param visitServerId id of the visit on the server
     * @param visitSchoolId school id to store for the visit
     */
    public void updateRIPlusVisitIdSchoolId(long visitid,long visitServerId,String visitSchoolId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int count=0;
        try {
            ContentValues values = new ContentValues();
            // Setting syncstatus to 1 takes the row out of the syncstatus = '0' queries used for
            // pending counts and uploads, and puts it into the synced queries.
            values.put("syncstatus",1);
            values.put("visitserverid",visitServerId);
            values.put("visitschoolid",visitSchoolId);
            // Rows are matched on the local visitid, not the server id being stored. If no row has
            // this id, update returns 0.
            count = db.update("riplusvisits", values, "visitid = ?",
                    new String[]{String.valueOf(visitid)});
        }catch(Exception e){

        }finally {
            db.close();
        }
        Log.i("DatabaseHandler","Rows Affected  while updating RI Plus Visit: "+count);
        db.close();
    }

    /**
     * Getting total no. of riplusvisits having delete status set to "1" for a school.
     * */
    public int getRIPlusVisitsWithDeleteStatus(String queryValue, String queryKey) {
        String countQuery = "";
        // queryKey must not be null, since equals is called on it. Any value other than exactly
        // "schoolCode" selects by visitschoolid.
        if(queryKey.equals("schoolCode")){
            countQuery = "SELECT  COUNT(*) FROM riplusvisits WHERE isvisitdeleted = '1' AND visitschoolcode = ?";
        }else{
            countQuery = "SELECT  COUNT(*) FROM riplusvisits WHERE isvisitdeleted = '1' AND visitschoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null String gives the text "null", so a null queryValue only matches
        // rows whose column holds that text.
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(queryValue)});
        // COUNT(*) without GROUP BY always yields exactly one row, holding 0 when nothing matches.
        // So moveToFirst always succeeds, and column 0 holds the result.
        cursor.moveToFirst();
        int count=cursor.getInt(0);
        Log.d("DatabaseHandler", "Total Visits  : "+count);
        cursor.close();
        // Each method closes the helper's database before it returns normally. The next
        // getWritableDatabase call opens it again.
        db.close();
        return count;
    }

    /**
     * Getting total no. of riplusvisits of a school that are not yet synced (sync status = 0).
     * */
    public int getRIPlusVisitsNeededToSyncFromServerUsingSchoolId(String schoolid,String queryKey) {
        String countQuery = "";
        if(queryKey.equals("schoolCode")){
            // syncstatus 0 marks a visit not yet sent. updateRIPlusVisitIdSchoolId sets it to 1,
            // after which the visit no longer counts here.
            countQuery = "SELECT  COUNT(*) FROM riplusvisits WHERE syncstatus = '0' AND visitschoolcode = ?";
        }else{
            countQuery = "SELECT  COUNT(*) FROM riplusvisits WHERE syncstatus = '0' AND visitschoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(schoolid)});
        cursor.moveToFirst();
        int count=cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL Visits  : "+count);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * This method will be used to upload the riplusvisits data to server. Fetches all riplusvisits having sync status = 0
     */

    public List<RIPlusVisitData> getRIPlusVisitsToUploadOnServerUsingSchoolId(String queryValue,String queryKey){
        List<RIPlusVisitData> visitsList = new ArrayList<RIPlusVisitData>();
        String selectQuery = "" ;

        if(queryKey.equals("schoolCode")){
            // Pending rows come back in ascending local visitid, so the list order is stable
            // between calls.
            selectQuery = "SELECT  * FROM riplusvisits WHERE syncstatus = '0' AND visitschoolcode = ? ORDER BY visitid";
        }else{
            selectQuery = "SELECT  * FROM riplusvisits WHERE syncstatus = '0' AND visitschoolid = ? ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValue)});
        Log.d("DatabaseHandler", "Fetch VISITS having sync status is null");
        // looping through all rows and adding to list; columns are read by position
        if (c.moveToFirst()) {
            // The do-while only runs after moveToFirst succeeded, so an empty result returns an
            // empty list rather than null.
            do {
                RIPlusVisitData curVisit = new RIPlusVisitData();
                // Column 0 is read as text and parsed, so a null visitid or one outside the int
                // range throws NumberFormatException and ends the whole read. Positions 0 to 29
                // below must match the column order of riplusvisits, since SELECT * returns
                // columns in table order. The same mapping is repeated in six other methods, so a
                // column added, removed or moved in the table has to be changed in every copy.
                curVisit.setVisitId(Integer.parseInt(c.getString(0)));
                curVisit.setProgramId(c.getString(1));
                curVisit.setProgramName(c.getString(2));
                curVisit.setSchoolId(c.getString(3));
                curVisit.setSchoolPrimaryKey(c.getLong(4));
                curVisit.setSchoolCode(c.getString(5));
                curVisit.setVisitCriteria(c.getString(6));
                curVisit.setVisitDate(c.getString(7));
                curVisit.setVisitDuration(c.getString(8));
                curVisit.setVisitCampDay(c.getString(9));
                curVisit.setVisitAttendance(c.getString(10));
                curVisit.setVisitVolunteer(c.getString(11));
                curVisit.setTlmAvailable(c.getString(12));
                curVisit.setConductingClass(c.getString(13));
                curVisit.setEngagedActivity(c.getString(14));
                curVisit.setContentKnowledge(c.getString(15));
                curVisit.setProgressChildDoc(c.getString(16));
                curVisit.setGroupsEngaged(c.getString(17));
                curVisit.setAreaOfFocus(c.getString(18));
                curVisit.setVisitLatitude(c.getString(19));
                curVisit.setVisitLongitude(c.getString(20));
                curVisit.setVisitImage(c.getBlob(21));
                curVisit.setVisitComments(c.getString(22));
                curVisit.setCreatedDate(c.getString(23));
                curVisit.setSyncStatus(c.getInt(24));
                curVisit.setIsDeleted(c.getInt(25));
                curVisit.setVisitImgUrl(c.getString(26));
                curVisit.setVisiterName(c.getString(27));
                curVisit.setVisitServerId(c.getLong(28));
                curVisit.setCampObserve(c.getString(29));

                // adding to visits list
                visitsList.add(curVisit);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        Log.d("DatabaseHandler", "Tests list to upload on server : "+visitsList.size());
        return visitsList;
    }

    /**
     * Getting all riplusvisits of a school.
     * */

    public List<RIPlusVisitData> getAllRIPlusVisitsUsingSchoolId(String queryValue, String queryKey) {
        Log.i("DatabaseHandler", "Inside getAllVisits : "+queryValue);
        List<RIPlusVisitData> visitsList = new ArrayList<RIPlusVisitData>();
        String selectQuery = "";
        if(queryKey.equals("schoolCode")){
            selectQuery = "SELECT  * FROM riplusvisits WHERE visitschoolcode = ? ORDER BY visitid";
        }else{
            selectQuery = "SELECT  * FROM riplusvisits WHERE visitschoolid = ? ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValue)});
        // getCount runs the query to the end before the loop. The logged count equals the number
        // of visits that will be built.
        Log.d("DatabaseHandler", "Cursor count : "+c.getCount()+", Query : "+selectQuery);
        // looping through all rows and adding to list; columns are read by position
        if (c.moveToFirst()) {
            do {
                RIPlusVisitData curVisit = new RIPlusVisitData();
                // Same 30-position mapping as getRIPlusVisitsToUploadOnServerUsingSchoolId; a
                // table change must be applied here too.
                curVisit.setVisitId(Integer.parseInt(c.getString(0)));
                curVisit.setProgramId(c.getString(1));
                curVisit.setProgramName(c.getString(2));
                curVisit.setSchoolId(c.getString(3));
                curVisit.setSchoolPrimaryKey(c.getLong(4));
                curVisit.setSchoolCode(c.getString(5));
                curVisit.setVisitCriteria(c.getString(6));
                curVisit.setVisitDate(c.getString(7));
                curVisit.setVisitDuration(c.getString(8));
                curVisit.setVisitCampDay(c.getString(9));
                curVisit.setVisitAttendance(c.getString(10));
                curVisit.setVisitVolunteer(c.getString(11));
                curVisit.setTlmAvailable(c.getString(12));
                curVisit.setConductingClass(c.getString(13));
                curVisit.setEngagedActivity(c.getString(14));
                curVisit.setContentKnowledge(c.getString(15));
                curVisit.setProgressChildDoc(c.getString(16));
                curVisit.setGroupsEngaged(c.getString(17));
                curVisit.setAreaOfFocus(c.getString(18));
                curVisit.setVisitLatitude(c.getString(19));
                curVisit.setVisitLongitude(c.getString(20));
                curVisit.setVisitImage(c.getBlob(21));
                curVisit.setVisitComments(c.getString(22));
                curVisit.setCreatedDate(c.getString(23));
                curVisit.setSyncStatus(c.getInt(24));
                curVisit.setIsDeleted(c.getInt(25));
                curVisit.setVisitImgUrl(c.getString(26));
                curVisit.setVisiterName(c.getString(27));
                curVisit.setVisitServerId(c.getLong(28));
                curVisit.setCampObserve(c.getString(29));
                Log.i("DatabaseHandler", "Fetching VisitData : " + curVisit.toString());

                // adding to visits list
                visitsList.add(curVisit);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return visitsList;
    }

    /**
     * Getting all riplusvisits using Id.
     * */
    public List<RIPlusVisitData> getRIPlusVisit(String visitId, String schoolId, String schoolCode,int schooIDType ) {
        Log.i("DatabaseHandler", "Inside getAllVisits : "+visitId);
        List<RIPlusVisitData> researchDataList = new ArrayList<RIPlusVisitData>();
        String selectQuery = null;
        String[] selectionArgs;
        // With type 1, visitId is compared with visitserverid and schoolCode is ignored. With any
        // other type, visitId is compared with the local visitid and schoolId is ignored. The same
        // string therefore holds a server id in one case and a local id in the other.
        if(schooIDType == 1 ){
            selectQuery = "SELECT  * FROM riplusvisits WHERE visitschoolid = ? AND visitserverid = ?";
            // Argument order must follow the placeholders: school id first, then visit id.
            selectionArgs = new String[]{String.valueOf(schoolId), String.valueOf(visitId)};
        }else{
            selectQuery = "SELECT  * FROM riplusvisits WHERE visitschoolcode = ? AND visitid = ?";
            selectionArgs = new String[]{String.valueOf(schoolCode), String.valueOf(visitId)};
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, selectionArgs);
        Log.d("DatabaseHandler", "Cursor count : "+c.getCount()+", Query : "+selectQuery);
        // looping through all rows and adding to list; columns are read by position
        if (c.moveToFirst()) {
            do {
                RIPlusVisitData curVisit = new RIPlusVisitData();
                // Same 30-position mapping as the other list readers; keep it in step with the
                // table's column order.
                curVisit.setVisitId(Integer.parseInt(c.getString(0)));
                curVisit.setProgramId(c.getString(1));
                curVisit.setProgramName(c.getString(2));
                curVisit.setSchoolId(c.getString(3));
                curVisit.setSchoolPrimaryKey(c.getLong(4));
                curVisit.setSchoolCode(c.getString(5));
                curVisit.setVisitCriteria(c.getString(6));
                curVisit.setVisitDate(c.getString(7));
                curVisit.setVisitDuration(c.getString(8));
                curVisit.setVisitCampDay(c.getString(9));
                curVisit.setVisitAttendance(c.getString(10));
                curVisit.setVisitVolunteer(c.getString(11));
                curVisit.setTlmAvailable(c.getString(12));
                curVisit.setConductingClass(c.getString(13));
                curVisit.setEngagedActivity(c.getString(14));
                curVisit.setContentKnowledge(c.getString(15));
                curVisit.setProgressChildDoc(c.getString(16));
                curVisit.setGroupsEngaged(c.getString(17));
                curVisit.setAreaOfFocus(c.getString(18));
                curVisit.setVisitLatitude(c.getString(19));
                curVisit.setVisitLongitude(c.getString(20));
                curVisit.setVisitImage(c.getBlob(21));
                curVisit.setVisitComments(c.getString(22));
                curVisit.setCreatedDate(c.getString(23));
                curVisit.setSyncStatus(c.getInt(24));
                curVisit.setIsDeleted(c.getInt(25));
                curVisit.setVisitImgUrl(c.getString(26));
                curVisit.setVisiterName(c.getString(27));
                curVisit.setVisitServerId(c.getLong(28));
                curVisit.setCampObserve(c.getString(29));
                Log.i("DatabaseHandler", "Fetching VisitData : "+curVisit.toString());

                // adding to visits list
                researchDataList.add(curVisit);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return researchDataList;
    }

    /**
     * Deleting a particular riplusvisits
     */

    public int deleteRIPlusVisit(RIPlusVisitData visit){
        SQLiteDatabase db = this.getWritableDatabase();
        // This removes the row outright, unlike the isvisitdeleted flag that the other queries
        // filter on. The return value is the number of rows removed, 0 when no row has this
        // visitid.
        int count = db.delete("riplusvisits", "visitid = ?",
                new String[]{String.valueOf(visit.getVisitId())});
        db.close();
        return count;
    }

    /**
     * Getting all synced riplusvisits whose delete status is not "1".
     * */

    public List<RIPlusVisitData> getAllRIPlusVisitsWithDeleteStatusSetNotOneUsingSchoolid(String queryValue, String queryKey) {
        List<RIPlusVisitData> visitsList = new ArrayList<RIPlusVisitData>();
        String selectQuery = "";

        if(queryKey.equals("schoolCode")) {

            // This query needs syncstatus to equal exactly 1, whereas
            // getRIPlusVisitsUploadedOnServerUsingSchoolid accepts any value but 0. A row with
            // syncstatus 2 is returned there but not here. Under SQL rules a NULL isvisitdeleted
            // makes != '1' not true, so such rows are left out as well.
            selectQuery = "SELECT  * FROM riplusvisits WHERE isvisitdeleted != '1' AND syncstatus = '1' AND visitschoolcode = ?"
                    + " ORDER BY visitid";
        }else{
            selectQuery = "SELECT  * FROM riplusvisits WHERE isvisitdeleted != '1' AND syncstatus = '1' AND visitschoolid = ?"
                    + " ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValue)});

        // looping through all rows and adding to list; columns are read by position
        if (c.moveToFirst()) {
            do {
                RIPlusVisitData curVisit = new RIPlusVisitData();
                // Same 30-position mapping as the other list readers; keep it in step with the
                // table's column order.
                curVisit.setVisitId(Integer.parseInt(c.getString(0)));
                curVisit.setProgramId(c.getString(1));
                curVisit.setProgramName(c.getString(2));
                curVisit.setSchoolId(c.getString(3));
                curVisit.setSchoolPrimaryKey(c.getLong(4));
                curVisit.setSchoolCode(c.getString(5));
                curVisit.setVisitCriteria(c.getString(6));
                curVisit.setVisitDate(c.getString(7));
                curVisit.setVisitDuration(c.getString(8));
                curVisit.setVisitCampDay(c.getString(9));
                curVisit.setVisitAttendance(c.getString(10));
                curVisit.setVisitVolunteer(c.getString(11));
                curVisit.setTlmAvailable(c.getString(12));
                curVisit.setConductingClass(c.getString(13));
                curVisit.setEngagedActivity(c.getString(14));
                curVisit.setContentKnowledge(c.getString(15));
                curVisit.setProgressChildDoc(c.getString(16));
                curVisit.setGroupsEngaged(c.getString(17));
                curVisit.setAreaOfFocus(c.getString(18));
                curVisit.setVisitLatitude(c.getString(19));
                curVisit.setVisitLongitude(c.getString(20));
                curVisit.setVisitImage(c.getBlob(21));
                curVisit.setVisitComments(c.getString(22));
                curVisit.setCreatedDate(c.getString(23));
                curVisit.setSyncStatus(c.getInt(24));
                curVisit.setIsDeleted(c.getInt(25));
                curVisit.setVisitImgUrl(c.getString(26));
                curVisit.setVisiterName(c.getString(27));
                curVisit.setVisitServerId(c.getLong(28));
                curVisit.setCampObserve(c.getString(29));

                // adding to visits list
                visitsList.add(curVisit);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        Log.d("DatabaseHandler", "Days list not deleted: "+visitsList.size());
        return visitsList;
    }

    /**
     * return riplusvisits of a school having sync status != 0
     * */
    public List<RIPlusVisitData> getRIPlusVisitsUploadedOnServerUsingSchoolid(String queryValue, String queryKey) {
        List<RIPlusVisitData> visitsList = new ArrayList<RIPlusVisitData>();
        String selectQuery = "";


        if(queryKey.equals("schoolCode")) {

            // != '0' takes in every sync state other than 0, not only 1. A NULL syncstatus fails
            // both this test and the = '0' tests, so such a row is never counted as pending or as
            // uploaded.
            selectQuery = "SELECT  * FROM riplusvisits WHERE syncstatus != '0' AND visitschoolcode = ? ORDER BY visitid";
        }else{
            selectQuery = "SELECT  * FROM riplusvisits WHERE syncstatus != '0' AND visitschoolid = ? ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValue)});
        Log.d("DatabaseHandler", "Fetch TESTS having sync status is null"+selectQuery);
        // looping through all rows and adding to list; columns are read by position
        if (c.moveToFirst()) {
            do {
                RIPlusVisitData curVisit = new RIPlusVisitData();
                // Same 30-position mapping as the other list readers; keep it in step with the
                // table's column order.
                curVisit.setVisitId(Integer.parseInt(c.getString(0)));
                curVisit.setProgramId(c.getString(1));
                curVisit.setProgramName(c.getString(2));
                curVisit.setSchoolId(c.getString(3));
                curVisit.setSchoolPrimaryKey(c.getLong(4));
                curVisit.setSchoolCode(c.getString(5));
                curVisit.setVisitCriteria(c.getString(6));
                curVisit.setVisitDate(c.getString(7));
                curVisit.setVisitDuration(c.getString(8));
                curVisit.setVisitCampDay(c.getString(9));
                curVisit.setVisitAttendance(c.getString(10));
                curVisit.setVisitVolunteer(c.getString(11));
                curVisit.setTlmAvailable(c.getString(12));
                curVisit.setConductingClass(c.getString(13));
                curVisit.setEngagedActivity(c.getString(14));
                curVisit.setContentKnowledge(c.getString(15));
                curVisit.setProgressChildDoc(c.getString(16));
                curVisit.setGroupsEngaged(c.getString(17));
                curVisit.setAreaOfFocus(c.getString(18));
                curVisit.setVisitLatitude(c.getString(19));
                curVisit.setVisitLongitude(c.getString(20));
                curVisit.setVisitImage(c.getBlob(21));
                curVisit.setVisitComments(c.getString(22));
                curVisit.setCreatedDate(c.getString(23));
                curVisit.setSyncStatus(c.getInt(24));
                curVisit.setIsDeleted(c.getInt(25));
                curVisit.setVisitImgUrl(c.getString(26));
                curVisit.setVisiterName(c.getString(27));
                curVisit.setVisitServerId(c.getLong(28));
                curVisit.setCampObserve(c.getString(29));

                // adding to visits list
                visitsList.add(curVisit);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        Log.d("DatabaseHandler", "Visit list to upload on server : "+visitsList.size());
        return visitsList;
    }

    /**
     * Getting all data using School Id from database.
     * */
    public List<RIPlusVisitData> getAllRIPlusVisitsUsingSchoolid(String queryValue, String queryKey) {
        // Apart from logging, this method runs the same query and mapping as
        // getAllRIPlusVisitsUsingSchoolId, so both return the same rows. A change to one does not
        // carry over to the other.
        Log.i("DatabaseHandler", "Inside getAllVisits : "+queryValue);
        List<RIPlusVisitData> visitsList = new ArrayList<RIPlusVisitData>();
        String selectQuery = "";
        if(queryKey.equals("schoolCode")){
            selectQuery = "SELECT  * FROM riplusvisits WHERE visitschoolcode = ? ORDER BY visitid";
        }else{
            selectQuery = "SELECT  * FROM riplusvisits WHERE visitschoolid = ? ORDER BY visitid";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValue)});
        Log.d("DatabaseHandler", "Cursor count : "+c.getCount()+", Query : "+selectQuery);
        // looping through all rows and adding to list; columns are read by position
        if (c.moveToFirst()) {
            do {
                RIPlusVisitData curVisit = new RIPlusVisitData();
                // Same 30-position mapping as the other list readers; keep it in step with the
                // table's column order.
                curVisit.setVisitId(Integer.parseInt(c.getString(0)));
                curVisit.setProgramId(c.getString(1));
                curVisit.setProgramName(c.getString(2));
                curVisit.setSchoolId(c.getString(3));
                curVisit.setSchoolPrimaryKey(c.getLong(4));
                curVisit.setSchoolCode(c.getString(5));
                curVisit.setVisitCriteria(c.getString(6));
                curVisit.setVisitDate(c.getString(7));
                curVisit.setVisitDuration(c.getString(8));
                curVisit.setVisitCampDay(c.getString(9));
                curVisit.setVisitAttendance(c.getString(10));
                curVisit.setVisitVolunteer(c.getString(11));
                curVisit.setTlmAvailable(c.getString(12));
                curVisit.setConductingClass(c.getString(13));
                curVisit.setEngagedActivity(c.getString(14));
                curVisit.setContentKnowledge(c.getString(15));
                curVisit.setProgressChildDoc(c.getString(16));
                curVisit.setGroupsEngaged(c.getString(17));
                curVisit.setAreaOfFocus(c.getString(18));
                curVisit.setVisitLatitude(c.getString(19));
                curVisit.setVisitLongitude(c.getString(20));
                curVisit.setVisitImage(c.getBlob(21));
                curVisit.setVisitComments(c.getString(22));
                curVisit.setCreatedDate(c.getString(23));
                curVisit.setSyncStatus(c.getInt(24));
                curVisit.setIsDeleted(c.getInt(25));
                curVisit.setVisitImgUrl(c.getString(26));
                curVisit.setVisiterName(c.getString(27));
                curVisit.setVisitServerId(c.getLong(28));
                curVisit.setCampObserve(c.getString(29));
                Log.i("DatabaseHandler", "Fetching VisitData : "+curVisit.toString());

                // adding to visits list
                visitsList.add(curVisit);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return visitsList;
    }

    /**
     * Getting all data with delete status set to "1".
     *
     * @return visitsList
     * */
    public List<RIPlusVisitData> getAllRIPlusVisitsWithDeleteStatusSetToOneUsingSchoolid(String queryValue, String queryKey) {
        List<RIPlusVisitData> visitsList = new ArrayList<RIPlusVisitData>();
        String selectQuery = "";

        if(queryKey.equals("schoolCode")){
            // Unlike the other list queries, this one has no ORDER BY, so the order of the
            // returned rows is not fixed.
            selectQuery = "SELECT  * FROM riplusvisits WHERE isvisitdeleted = '1' AND visitschoolcode = ?";
        }else{
            selectQuery = "SELECT  * FROM riplusvisits WHERE isvisitdeleted = '1' AND visitschoolid = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValue)});

        // looping through all rows and adding to list; columns are read by position
        if (c.moveToFirst()) {
            do {
                RIPlusVisitData curVisit = new RIPlusVisitData();
                // Same 30-position mapping as the other list readers; keep it in step with the
                // table's column order.
                curVisit.setVisitId(Integer.parseInt(c.getString(0)));
                curVisit.setProgramId(c.getString(1));
                curVisit.setProgramName(c.getString(2));
                curVisit.setSchoolId(c.getString(3));
                curVisit.setSchoolPrimaryKey(c.getLong(4));
                curVisit.setSchoolCode(c.getString(5));
                curVisit.setVisitCriteria(c.getString(6));
                curVisit.setVisitDate(c.getString(7));
                curVisit.setVisitDuration(c.getString(8));
                curVisit.setVisitCampDay(c.getString(9));
                curVisit.setVisitAttendance(c.getString(10));
                curVisit.setVisitVolunteer(c.getString(11));
                curVisit.setTlmAvailable(c.getString(12));
                curVisit.setConductingClass(c.getString(13));
                curVisit.setEngagedActivity(c.getString(14));
                curVisit.setContentKnowledge(c.getString(15));
                curVisit.setProgressChildDoc(c.getString(16));
                curVisit.setGroupsEngaged(c.getString(17));
                curVisit.setAreaOfFocus(c.getString(18));
                curVisit.setVisitLatitude(c.getString(19));
                curVisit.setVisitLongitude(c.getString(20));
                curVisit.setVisitImage(c.getBlob(21));
                curVisit.setVisitComments(c.getString(22));
                curVisit.setCreatedDate(c.getString(23));
                curVisit.setSyncStatus(c.getInt(24));
                curVisit.setIsDeleted(c.getInt(25));
                curVisit.setVisitImgUrl(c.getString(26));
                curVisit.setVisiterName(c.getString(27));
                curVisit.setVisitServerId(c.getLong(28));
                curVisit.setCampObserve(c.getString(29));
                Log.i("DatabaseHandler", "Fetching Visit Data : " +curVisit.toString());
                // adding to visits list
                visitsList.add(curVisit);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        Log.d("DatabaseHandler", "Visit list : "+visitsList.size());
        return visitsList;
    }


    /**
     * Getting total no. of riplusvisits of a school that are not deleted.
     * */

    public int getRIPlusVisitCount(String selectedSchoolId,String keyType) {
        String countQuery = "";

        // keyType must not be null, since equals is called on it.
        if(keyType.equals("PrimaryKey")){
            // keyType is compared with "PrimaryKey", unlike the other methods, which compare with
            // "schoolCode". Any other value, "schoolCode" included, selects by visitschoolid. A
            // NULL isvisitdeleted makes != '1' not true, so such rows are not counted.
            countQuery = "SELECT  COUNT(*) FROM riplusvisits WHERE schoolprimarykey = ? AND isvisitdeleted != '1'";
        }else{
            countQuery = "SELECT  COUNT(*) FROM riplusvisits WHERE visitschoolid = ? AND isvisitdeleted != '1'";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(selectedSchoolId)});
        cursor.moveToFirst();
        int count=cursor.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : "+count);
        cursor.close();
        db.close();
        return count;
    }
/**
 * Reads and writes the opgc_visit and othervisits tables. Removal is either a hard delete or a
 * soft flag, where the string '1' in isdeleted or isvisitdeleted hides a row from most queries.
 * Almost every method closes the database before it returns.
 */

	// Adding new OPGC VISIT data
	
	public long addOPGCVisit(OPGCData opgcVisit)
	{
		// Each call stores one row. getOPGCVisitListData later merges all rows of one school and
		// visit date by their classGroup.
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("visitserverid", opgcVisit.getOpgc_server_id());
		values.put("bucket", opgcVisit.getBucket());
		values.put("programname", opgcVisit.getProgramName());
		values.put("schoolid", opgcVisit.getSchoolid());
		values.put("schoolcode", opgcVisit.getSchoolcode());
		values.put("schoolprimarykey",opgcVisit.getSchoolPrimaryKey());
		values.put("visitdate",opgcVisit.getVisitDate() );
		values.put("classGroup",opgcVisit.getClassGroup() );
		values.put("visitattendance",opgcVisit.getAttendance() );
		values.put("donor",opgcVisit.getDonor() );
		values.put("teacher_present",opgcVisit.getTeacher_present() );
		values.put("app_material_used",opgcVisit.getApp_material_used() );
		values.put("grouping_done",opgcVisit.getGrouping_done() );
		values.put("activities_per_learining_level",opgcVisit.getActivities_per_learining_level() );
		values.put("children_engaged",opgcVisit.getChildren_engaged());
		values.put("createdDate",opgcVisit.getCreatedDate());
		values.put("teacher_support",opgcVisit.getTeacher_support());
		values.put("syncstatus",opgcVisit.getSyncStatus());
		values.put("isdeleted",opgcVisit.getIsDeleted());

		Log.i("DatabaseHandler", "Adding Testing in DatabaseHandler : "
				+ values.toString());

		// Inserting Row
		long id = db.insert("opgc_visit", null, values);
		db.close(); // Closing database connection
		
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert failed.
		return id;
	}
	
	/* Delete OPGC records of a visit date for a school */
	public int deleteOPGCVisit(OPGCData opgcData){
		// This is a hard delete. It removes every row of that visit date for the school, so all
		// class groups of the visit go together.
		SQLiteDatabase db = this.getWritableDatabase();

		 
		 int delete;
		 if(String.valueOf(opgcData.getSchoolid())==null){
			 delete = db.delete("opgc_visit", "visitdate = ? AND schoolid = ?", new String[] {String.valueOf(opgcData.getVisitDate()), String.valueOf(opgcData.getSchoolPrimaryKey()) });
		 }else{
			 // The schoolid column is matched against getSchoolid(), not against the school
			 // primary key.
			 delete = db.delete("opgc_visit", "visitdate = ? AND schoolid = ?", new String[] {String.valueOf(opgcData.getVisitDate()), String.valueOf(opgcData.getSchoolid()) });
		 }
		 db.close();
		 
		 return delete;
	}
	
	
	// Update OPGC delete status in local database
	public void updateOPGCDeleteInDB(String deleteStatus, String visit_date,
			String schoolId) {
		// This is a soft delete. It flags every row of the date and school instead of removing
		// them.
		SQLiteDatabase db = this.getWritableDatabase();

		
		ContentValues values = new ContentValues();
		values.put("isdeleted", deleteStatus);
		// Resetting syncstatus to 0 marks the rows as unsynced again.
		values.put("syncstatus", 0);

		// updating row
		int RowsAffected = db.update("opgc_visit", values,
				"visitdate = ? AND schoolid = ?",
				new String[] { String.valueOf(visit_date),
						String.valueOf(schoolId) });

		Log.i("DatabaseHandler",
				"Rows Affected while updating test delete status : "
						+ RowsAffected);

		db.close();
	}
	
	
	// Update OPGC Sync Status in local database
		public void updateOPGCSyncStatusInDB(String syncStatus,
				String visitServerId, String visitId) {
			// Rows are matched by the local visitid. The server id is stored at the same time as
			// the sync status.
			SQLiteDatabase db = this.getWritableDatabase();

			
			ContentValues values = new ContentValues();
			values.put("syncstatus", syncStatus);
			values.put("visitserverid", visitServerId);
		

			// updating row
			int RowsAffected = db.update("opgc_visit", values,
					"visitid = ? ",
					new String[] { String.valueOf(visitId) });

			Log.i("DatabaseHandler",
					"Rows Affected while updating test delete status : "
							+ RowsAffected);

			db.close();
		}

	// Get START OPGC VISIT DATA
	public List<OPGCData> getOPGCVisitListData(String schoolCode, String searchType) {

		List<OPGCData> opgcVisitList = new ArrayList<OPGCData>();

		// SELECT Query
		String fetchQuery;
		// The exact, case-sensitive value "PrimaryKey" matches on schoolprimarykey. Any other
		// value matches on schoolid. A null searchType throws.
		if(searchType.equals("PrimaryKey")){
			// GROUP BY visitdate yields one row per visit date. Its non-aggregate columns come
			// from just one of the rows sharing that date.
			fetchQuery = "SELECT  *  FROM opgc_visit WHERE schoolprimarykey = ?"
					+ " AND isdeleted != '1'"
					+ " GROUP BY visitdate";	
		}
		else{
			// The isdeleted filter also drops rows where isdeleted is NULL, because in SQL a NULL
			// compared with != '1' is not true.
			fetchQuery = "SELECT  * FROM opgc_visit WHERE schoolid = ?"
					+ " AND isdeleted != '1'"
					+ " GROUP BY visitdate";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(fetchQuery, new String[] { String.valueOf(schoolCode) });
		
		Log.d("DatabaseHandler", "Fetch VISITS having sync status is null");

		if (cursor.moveToFirst()) {
			do {
				OPGCData opgcVisit = new OPGCData();				
				// The indexes are positions in the table's column order, and index 1 is not read.
				// Any change to the table layout must be mirrored here.
				opgcVisit.setId(cursor.getString(0));
				opgcVisit.setBucket(cursor.getString(2));
				opgcVisit.setProgramName(cursor.getString(3));
				opgcVisit.setSchoolid(cursor.getString(4));
				opgcVisit.setSchoolcode(cursor.getString(5));
				opgcVisit.setSchoolPrimaryKey(cursor.getString(6));
				opgcVisit.setVisitDate(cursor.getString(7));
				opgcVisit.setClassGroup(cursor.getString(8));
				opgcVisit.setAttendance(cursor.getString(9));
				opgcVisit.setDonor(cursor.getString(10));
				opgcVisit.setTeacher_present(cursor.getString(11));
				opgcVisit.setApp_material_used(cursor.getString(12));
				opgcVisit.setGrouping_done(cursor.getString(13));
				opgcVisit.setActivities_per_learining_level(cursor.getString(14));
				opgcVisit.setChildren_engaged(cursor.getString(15));
				opgcVisit.setTeacher_support(cursor.getString(16));
				opgcVisit.setCreatedDate(cursor.getString(17));
				opgcVisit.setSyncStatus(cursor.getString(18));
				opgcVisit.setIsDeleted(cursor.getString(19));
				
				// GET ALL DETAILS FOR EACH DATE
				String fetchQuery2;
				// A second query per date collects the attendance of every non-deleted row of that
				// date. The grouped row alone holds only one class group.
				if(searchType.equals("PrimaryKey")){
					fetchQuery2 = "SELECT visitattendance,classGroup"
					+ " FROM opgc_visit WHERE schoolprimarykey = ?"
					+ " AND isdeleted != '1' "
					+ " AND visitdate =  ?";
				}else{
					fetchQuery2 = "SELECT visitattendance,classGroup"
							+ " FROM opgc_visit WHERE schoolid = ?"
							+ " AND isdeleted != '1' "
							+ " AND  visitdate =  ?";
				}

				// SQLiteOpenHelper hands back its cached open database, so db2 is the same
				// connection as db.
				SQLiteDatabase db2 = this.getWritableDatabase();
				Cursor cursor2 = db2.rawQuery(fetchQuery2,
						new String[] { String.valueOf(schoolCode), String.valueOf(cursor.getString(7)) });
			
				if (cursor2.moveToFirst()) {
					do {
						// classGroup must not be NULL. getString returns null for a NULL column,
						// and equalsIgnoreCase would then throw. For example, rows "1-2"/20,
						// "3-5"/15 and "6-8"/10 on one date fill all three attendance fields of
						// one entry.
						if(cursor2.getString(1).equalsIgnoreCase("1-2")){
							opgcVisit.setStd_1_2_attendance(cursor2.getString(0));
						}
						else if(cursor2.getString(1).equalsIgnoreCase("3-5")){
							opgcVisit.setStd_3_5_attendance(cursor2.getString(0));
						}
						else{
							// Any classGroup other than "1-2" or "3-5" lands here. If two rows
							// share a group, the later row's attendance overwrites the earlier
							// one.
							opgcVisit.setStd_6_8_attendance(cursor2.getString(0));
						}
					} while (cursor2.moveToNext());
					}
				// The list holds one entry per distinct visit date, not one per row.
				opgcVisitList.add(opgcVisit);
			}while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return opgcVisitList;
	}
	
	// GET particular OPGC Visit Details 
	
	public List<OPGCData> getOPGCUnsyncData(String searchType, String schoolCode,
			String visitDate) {
		
		List<OPGCData> opgcVisitList = new ArrayList<OPGCData>();

		// SELECT Query
		String fetchQuery;
		if(searchType.equals("PrimaryKey")){
			// syncstatus = 0 selects rows not yet sent to the server, and soft-deleted rows are
			// skipped.
			fetchQuery = "SELECT  *  FROM opgc_visit WHERE schoolprimarykey = ?"
					+ " AND visitdate = ?"
					+ " AND isdeleted != '1'" 
					+ " AND syncstatus = 0 ";	
		}
		else{
			fetchQuery = "SELECT  * FROM opgc_visit WHERE schoolid = ?"
					+ " AND visitdate = ?"
					+ " AND isdeleted != '1'" 
					+ " AND syncstatus = 0 ";
		}

		
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(fetchQuery,
				new String[] { String.valueOf(schoolCode), String.valueOf(visitDate) });
		// A new cursor sits before the first row, so moveToNext here behaves like moveToFirst.
		if (cursor.moveToNext()) {
			do {
				OPGCData opgcVisit = new OPGCData();				
				opgcVisit.setId(cursor.getString(0));
				opgcVisit.setBucket(cursor.getString(2));
				opgcVisit.setProgramName(cursor.getString(3));
				opgcVisit.setSchoolid(cursor.getString(4));
				opgcVisit.setSchoolcode(cursor.getString(5));
				opgcVisit.setSchoolPrimaryKey(cursor.getString(6));
				opgcVisit.setVisitDate(cursor.getString(7));
				opgcVisit.setClassGroup(cursor.getString(8));
				opgcVisit.setAttendance(cursor.getString(9));
				opgcVisit.setDonor(cursor.getString(10));
				opgcVisit.setTeacher_present(cursor.getString(11));
				opgcVisit.setApp_material_used(cursor.getString(12));
				opgcVisit.setGrouping_done(cursor.getString(13));
				opgcVisit.setActivities_per_learining_level(cursor.getString(14));
				opgcVisit.setChildren_engaged(cursor.getString(15));
				opgcVisit.setTeacher_support(cursor.getString(16));
				opgcVisit.setCreatedDate(cursor.getString(17));
				opgcVisit.setSyncStatus(cursor.getString(18));
				opgcVisit.setIsDeleted(cursor.getString(19));

				opgcVisitList.add(opgcVisit);
			} while (cursor.moveToNext());
		}
		
		// The list is empty when nothing matches.
		return opgcVisitList;
		
	}

	// Add Other/Pallonji/Learning Camp Visits
	public long addOtherVisit(OtherPallonjiVisitData otherPallonjiVisitData) {

		// visitserverid is not set here. addOtherVisitFromServer is the insert that stores it.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("visitprogramid", otherPallonjiVisitData.getProgramId());
		values.put("visitprogramname", otherPallonjiVisitData.getProgramName());
		values.put("visitschoolid", otherPallonjiVisitData.getSchoolId());
		values.put("schoolprimarykey", otherPallonjiVisitData.getSchoolPrimaryKey());
		values.put("visitschoolcode", otherPallonjiVisitData.getSchoolCode());
		values.put("visitdonor", otherPallonjiVisitData.getVisitDonor());
		values.put("visitdate", otherPallonjiVisitData.getVisitDate());
		values.put("visitduration", otherPallonjiVisitData.getVisitDuration());
		values.put("visitattendance", otherPallonjiVisitData.getVisitAttendance());
		values.put("visitsubjectobserved", otherPallonjiVisitData.getVisitSubjectObserved());
		values.put("visittlmavailable", otherPallonjiVisitData.getVisitTLMAvailable());
		values.put("visitclassconduct", otherPallonjiVisitData.getVisitClassConduct());
		values.put("visitchildrenengaged", otherPallonjiVisitData.getVisitChildrenEngaged());
		values.put("visitrequiresupport", otherPallonjiVisitData.getVisitRequireSupport());
		values.put("visitlatitude", otherPallonjiVisitData.getVisitLatitude());
		values.put("visitlongitude", otherPallonjiVisitData.getVisitLongitude());
		values.put("visitimage", otherPallonjiVisitData.getVisitImage());
		values.put("visitcomments", otherPallonjiVisitData.getVisitComments());
		values.put("createddate", otherPallonjiVisitData.getCreatedDate());
		values.put("syncstatus", otherPallonjiVisitData.getSyncStatus());
		values.put("isvisitdeleted", otherPallonjiVisitData.getIsDeleted());		
		values.put("visitimageurl", otherPallonjiVisitData.getVisitImgUrl());		
		values.put("visitername", otherPallonjiVisitData.getVisiterName());
		
		Log.d("DatabaseHandler", "Values : " + values.toString());

		// Inserting Row
		long id = db.insert("othervisits", null, values);
		db.close(); // Closing database connection

		return id;
	}
	
	
	// Check for load data first time from server
	public  int checkOtherVisitLoaded(String visitServerId, String schoolCode){

		// Select All Query
		String countQuery = "SELECT  COUNT(*) FROM othervisits WHERE visitserverid = ?"
				+ " AND visitschoolcode = ?"	
				+ " AND isvisitdeleted != '1'";

		// The result is the number of non-deleted rows with that server id and school code. A
		// result of 0 means the server visit is not stored yet.
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(visitServerId), String.valueOf(schoolCode) });

		// COUNT(*) always returns exactly one row, so moveToFirst cannot land on an empty cursor.
		cursor.moveToFirst();

		int total_columns = cursor.getInt(0);

		Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + total_columns);

		cursor.close();
		db.close();

		return total_columns;
	}
	
	
	// Add Other/Pallonji/Learning Camp Visits from server
		public long addOtherVisitFromServer(OtherPallonjiVisitData otherPallonjiVisitData) {

			// This matches addOtherVisit, plus visitserverid, so checkOtherVisitLoaded can find
			// the row later.
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("visitprogramid", otherPallonjiVisitData.getProgramId());
			values.put("visitprogramname", otherPallonjiVisitData.getProgramName());
			values.put("visitschoolid", otherPallonjiVisitData.getSchoolId());
			values.put("schoolprimarykey", otherPallonjiVisitData.getSchoolPrimaryKey());
			values.put("visitschoolcode", otherPallonjiVisitData.getSchoolCode());
			values.put("visitdonor", otherPallonjiVisitData.getVisitDonor());
			values.put("visitdate", otherPallonjiVisitData.getVisitDate());
			values.put("visitduration", otherPallonjiVisitData.getVisitDuration());
			values.put("visitattendance", otherPallonjiVisitData.getVisitAttendance());
			values.put("visitsubjectobserved", otherPallonjiVisitData.getVisitSubjectObserved());
			values.put("visittlmavailable", otherPallonjiVisitData.getVisitTLMAvailable());
			values.put("visitclassconduct", otherPallonjiVisitData.getVisitClassConduct());
			values.put("visitchildrenengaged", otherPallonjiVisitData.getVisitChildrenEngaged());
			values.put("visitrequiresupport", otherPallonjiVisitData.getVisitRequireSupport());
			values.put("visitlatitude", otherPallonjiVisitData.getVisitLatitude());
			values.put("visitlongitude", otherPallonjiVisitData.getVisitLongitude());
			values.put("visitimage", otherPallonjiVisitData.getVisitImage());
			values.put("visitcomments", otherPallonjiVisitData.getVisitComments());
			values.put("createddate", otherPallonjiVisitData.getCreatedDate());
			values.put("syncstatus", otherPallonjiVisitData.getSyncStatus());
			values.put("isvisitdeleted", otherPallonjiVisitData.getIsDeleted());		
			values.put("visitimageurl", otherPallonjiVisitData.getVisitImgUrl());		
			values.put("visitername", otherPallonjiVisitData.getVisiterName());
			values.put("visitserverid", otherPallonjiVisitData.getVisitServerId());
			
			Log.d("DatabaseHandler", "Values : " + values.toString());

			// Inserting Row
			long id = db.insert("othervisits", null, values);
			db.close(); // Closing database connection

			return id;
		}
	
	// Mark a visit as synced and store its server id and school id
	public void updateOtherVisitIdSchoolId(long visitId, long visitServerId,
			String schoolId) {
		SQLiteDatabase db = this.getWritableDatabase();

		// If update throws, the exception is dropped and 0 is logged as the affected row count.
		int RowsAffected = 0;

		try {
			ContentValues values = new ContentValues();
			// The 1 marks the row as synced, which takes it out of the syncstatus = '0' queries.
			values.put("syncstatus", 1);
			values.put("visitserverid", visitServerId);
			values.put("visitschoolid", schoolId);

			// updating row
			RowsAffected = db.update("othervisits", values,
					"visitid = ?", new String[] { String.valueOf(visitId) });
		} catch (Exception e) {
		} finally {
			db.close();
		}

		Log.i("DatabaseHandler",
				"Rows Affected  while updating Upper Primary Visit: "
						+ RowsAffected);

		db.close();
	}
	
	
	// Delete Other/Pallonji/Learning Camp Visits
	public int deleteOtherVisit(OtherPallonjiVisitData otherPallonjiVisitData) {

		// This is a hard delete by local visitid, unlike the isvisitdeleted flag counted
		// elsewhere.
		SQLiteDatabase db = this.getWritableDatabase();

		// Deleting Row
		int delete = db.delete("othervisits", "visitid = ?", new String[] { String.valueOf(otherPallonjiVisitData.getVisitId()) });
		db.close(); // Closing database connection

		return delete;
	}

	
	/**
	 * Counts soft-deleted visits for one school and donor. Only the exact value "schoolCode"
	 * matches on visitschoolcode; any other value matches on visitschoolid.
	 */
	public int getOtherVisitsWithDeleteStatus(String schoolId,String schoolSearchType, String donor) {

		
		String selectQuery = "";

		if (schoolSearchType.equals("schoolCode")) {
			selectQuery = "SELECT  COUNT(*) FROM othervisits WHERE isvisitdeleted = '1' AND visitschoolcode = ?" +
					" AND visitdonor = ?";
		} else {
			selectQuery = "SELECT  COUNT(*) FROM othervisits WHERE isvisitdeleted = '1' AND visitschoolid = ?" +
					" AND visitdonor = ?";
		}

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(schoolId), String.valueOf(donor) });

		cursor.moveToFirst();
		int total_columns = cursor.getInt(0);

		cursor.close();
		db.close();

		return total_columns;
	}
	
	
	// Get count Of Learning Camps Visits needed to sync from server using school
	// id
	public int getOtherVisitsNeededToSyncFromServerUsingSchoolId(
			String schoolId, String schoolSearchType, String donor) {

		// Select All Query
		String countQuery = "";

		// Counts visits for one school and donor that still have syncstatus '0'. The search type
		// works as in getOtherVisitsWithDeleteStatus.
		if (schoolSearchType.equals("schoolCode")) {
			countQuery = "SELECT  COUNT(*) FROM othervisits WHERE syncstatus = '0' AND visitschoolcode = ?" +
					" AND visitdonor = ?";
		} else {
			countQuery = "SELECT  COUNT(*) FROM othervisits WHERE syncstatus = '0' AND visitschoolid = ?" +
					" AND visitdonor = ?";
		}

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(countQuery,
				new String[] { String.valueOf(schoolId), String.valueOf(donor) });

		cursor.moveToFirst();

		int total_columns = cursor.getInt(0);

		Log.d("DatabaseHandler", "TOTAL Visits  : " + total_columns);

		cursor.close();
		db.close();

		return total_columns;
	}

	// Get Learning Camps Visits needed to sync from server using school id
	public List<OtherPallonjiVisitData> getOtherVisitsToUploadOnServerUsingSchoolId(
			String schoolId, String schoolSearchType, String donor) {

		List<OtherPallonjiVisitData> otherPallonjiVisitData = new ArrayList<OtherPallonjiVisitData>();

		String selectQuery = "";

		// This uses the same filter as the unsynced count, so the list size equals that count.
		// Rows come in visitid order.
		if (schoolSearchType.equals("schoolCode")){
			selectQuery = "SELECT * FROM othervisits WHERE syncstatus = '0' AND visitschoolcode = ?" +
					" AND visitdonor = ?" +
					" ORDER BY visitid";
		}
		else{
			selectQuery = "SELECT * FROM othervisits WHERE syncstatus = '0' AND visitschoolid = ?" +
					" AND visitdonor = ?" +
					" ORDER BY visitid";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(schoolId), String.valueOf(donor) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				OtherPallonjiVisitData otherPallonjiVisit = new OtherPallonjiVisitData();
				// Column 0 is parsed as an int, so a NULL or non-numeric id throws
				// NumberFormatException. Indexes 0 to 24 follow the table's column order.
				otherPallonjiVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
				otherPallonjiVisit.setProgramId(cursor.getString(1));
				otherPallonjiVisit.setProgramName(cursor.getString(2));
				otherPallonjiVisit.setSchoolId(cursor.getString(3));
				otherPallonjiVisit.setSchoolPrimaryKey(cursor.getLong(4));
				otherPallonjiVisit.setSchoolCode(cursor.getString(5));
				otherPallonjiVisit.setVisitDonor(cursor.getString(6));
				otherPallonjiVisit.setVisitDate(cursor.getString(7));
				otherPallonjiVisit.setVisitDuration(cursor.getString(8));
				otherPallonjiVisit.setVisitAttendance(cursor.getString(9));
				otherPallonjiVisit.setVisitSubjectObserved(cursor.getString(10));
				otherPallonjiVisit.setVisitTLMAvailable(cursor.getString(11));
				otherPallonjiVisit.setVisitClassConduct(cursor.getString(12));
				otherPallonjiVisit.setVisitChildrenEngaged(cursor.getString(13));
				otherPallonjiVisit.setVisitRequireSupport(cursor.getString(14));
				otherPallonjiVisit.setVisitLatitude(cursor.getString(15));
				otherPallonjiVisit.setVisitLongitude(cursor.getString(16));
				// The image is read as raw bytes, while its URL is kept separately in column 22.
				otherPallonjiVisit.setVisitImage(cursor.getBlob(17));
				otherPallonjiVisit.setVisitComments(cursor.getString(18));
				otherPallonjiVisit.setCreatedDate(cursor.getString(19));
				otherPallonjiVisit.setSyncStatus(cursor.getInt(20));
				otherPallonjiVisit.setIsDeleted(cursor.getInt(21));
				otherPallonjiVisit.setVisitImgUrl(cursor.getString(22));
				otherPallonjiVisit.setVisiterName(cursor.getString(23));
				otherPallonjiVisit.setVisitServerId(cursor.getLong(24));

				// Adding visit to list
				otherPallonjiVisitData.add(otherPallonjiVisit);
			} while (cursor.moveToNext());
		}
		cursor.close();

		db.close();

		Log.d("DatabaseHandler", "Tests list to upload on server : " + otherPallonjiVisitData.size());
		return otherPallonjiVisitData; // return visit list
	}

	// Get All Other Visits
	public List<OtherPallonjiVisitData> getAllOtherVisitsUsingSchoolId(String schoolId, String schoolSearchType, String donor) {
		List<OtherPallonjiVisitData> otherPallonjiVisitData = new ArrayList<OtherPallonjiVisitData>();

		String selectQuery = "";

		if (schoolSearchType.equals("schoolCode")) {
			selectQuery = "SELECT  * FROM othervisits WHERE visitschoolcode = ?" +
					" AND visitdonor = ?" +
					" ORDER BY visitid";
		} else {
			selectQuery = "SELECT  * FROM othervisits WHERE visitschoolid = ?" + 
					" AND visitdonor = ?" +
					" ORDER BY visitid";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(schoolId), String.valueOf(donor) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				OtherPallonjiVisitData otherPallonjiVisit = new OtherPallonjiVisitData();
				otherPallonjiVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
				otherPallonjiVisit.setProgramId(cursor.getString(1));
				otherPallonjiVisit.setProgramName(cursor.getString(2));
				otherPallonjiVisit.setSchoolId(cursor.getString(3));
				otherPallonjiVisit.setSchoolPrimaryKey(cursor.getLong(4));
				otherPallonjiVisit.setSchoolCode(cursor.getString(5));
				otherPallonjiVisit.setVisitDonor(cursor.getString(6));
				otherPallonjiVisit.setVisitDate(cursor.getString(7));
				otherPallonjiVisit.setVisitDuration(cursor.getString(8));
				otherPallonjiVisit.setVisitAttendance(cursor.getString(9));
				otherPallonjiVisit.setVisitSubjectObserved(cursor.getString(10));
				otherPallonjiVisit.setVisitTLMAvailable(cursor.getString(11));
				otherPallonjiVisit.setVisitClassConduct(cursor.getString(12));
				otherPallonjiVisit.setVisitChildrenEngaged(cursor.getString(13));
				otherPallonjiVisit.setVisitRequireSupport(cursor.getString(14));
				otherPallonjiVisit.setVisitLatitude(cursor.getString(15));
				otherPallonjiVisit.setVisitLongitude(cursor.getString(16));
				otherPallonjiVisit.setVisitImage(cursor.getBlob(17));
				otherPallonjiVisit.setVisitComments(cursor.getString(18));
				otherPallonjiVisit.setCreatedDate(cursor.getString(19));
				otherPallonjiVisit.setSyncStatus(cursor.getInt(20));
				otherPallonjiVisit.setIsDeleted(cursor.getInt(21));
				otherPallonjiVisit.setVisitImgUrl(cursor.getString(22));
				otherPallonjiVisit.setVisiterName(cursor.getString(23));
				otherPallonjiVisit.setVisitServerId(cursor.getLong(24));

				Log.i("DatabaseHandler", "Fetching VisitData : " + otherPallonjiVisit.toString());

				// Adding visit to list
				otherPallonjiVisitData.add(otherPallonjiVisit);
			} while (cursor.moveToNext());
		}
		cursor.close();

		db.close();

		return otherPallonjiVisitData; // return visit list
	}

	// Get Particular Visit details
	public List<OtherPallonjiVisitData> getOtherVisit(String visitId, String schoolId, String schoolCode, String donor, int type) {
		List<OtherPallonjiVisitData> otherPallonjiVisitData = new ArrayList<OtherPallonjiVisitData>();
		String selectQuery = "";
		String[] selectionArgs;
		// With type 1, visitId is taken as a server id and matched together with schoolId.
		if (type == 1) {
			selectQuery = "SELECT  * FROM othervisits WHERE visitschoolid = ? AND visitserverid = ?"
					+ " AND visitdonor = ?";
			selectionArgs = new String[] { String.valueOf(schoolId), String.valueOf(visitId), String.valueOf(donor) };
		} else {

			// With any other type, visitId is the local visitid and schoolCode is used, so the
			// meaning of visitId depends on type.
			selectQuery = "SELECT  * FROM othervisits WHERE visitschoolcode = ? AND visitid = ?"
					+ " AND visitdonor = ?";
			selectionArgs = new String[] { String.valueOf(schoolCode), String.valueOf(visitId), String.valueOf(donor) };

		}
		Log.d("query", selectQuery);
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				OtherPallonjiVisitData otherPallonjiVisit = new OtherPallonjiVisitData();
				otherPallonjiVisit.setVisitId(Integer.parseInt(cursor.getString(0)));
				otherPallonjiVisit.setProgramId(cursor.getString(1));
				otherPallonjiVisit.setProgramName(cursor.getString(2));
				otherPallonjiVisit.setSchoolId(cursor.getString(3));
				otherPallonjiVisit.setSchoolPrimaryKey(cursor.getLong(4));
				otherPallonjiVisit.setSchoolCode(cursor.getString(5));
				otherPallonjiVisit.setVisitDonor(cursor.getString(6));
				otherPallonjiVisit.setVisitDate(cursor.getString(7));
				otherPallonjiVisit.setVisitDuration(cursor.getString(8));
				otherPallonjiVisit.setVisitAttendance(cursor.getString(9));
				otherPallonjiVisit.setVisitSubjectObserved(cursor.getString(10));
				otherPallonjiVisit.setVisitTLMAvailable(cursor.getString(11));
				otherPallonjiVisit.setVisitClassConduct(cursor.getString(12));
				otherPallonjiVisit.setVisitChildrenEngaged(cursor.getString(13));
				otherPallonjiVisit.setVisitRequireSupport(cursor.getString(14));
				otherPallonjiVisit.setVisitLatitude(cursor.getString(15));
				otherPallonjiVisit.setVisitLongitude(cursor.getString(16));
				otherPallonjiVisit.setVisitImage(cursor.getBlob(17));
				otherPallonjiVisit.setVisitComments(cursor.getString(18));
				otherPallonjiVisit.setCreatedDate(cursor.getString(19));
				otherPallonjiVisit.setSyncStatus(cursor.getInt(20));
				otherPallonjiVisit.setIsDeleted(cursor.getInt(21));
				otherPallonjiVisit.setVisitImgUrl(cursor.getString(22));
				otherPallonjiVisit.setVisiterName(cursor.getString(23));
				otherPallonjiVisit.setVisitServerId(cursor.getLong(24));

				Log.i("DatabaseHandler", "Fetching VisitData : " + otherPallonjiVisit.toString());

				// Adding visit to list
				otherPallonjiVisitData.add(otherPallonjiVisit);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return otherPallonjiVisitData; // return visit list
	}
	
	
/**
 * Local SQLite store for visits, BRG ratings, mother-group entries, teacher sync flags and
 * learning-level lookups. Most methods close the database before returning, but
 * insertBRGRatingsFromServer, insertMotherData, removeMother and the id/sync update methods leave
 * it open.
 */

    //-------------------------- OTHER VISITS THAT ARE SYNCED AND NOT DELETED--------------------------

    public List<OtherPallonjiVisitData> getAllOtherVisitsWithDeleteStatusSetNotOneUsingSchoolid(String id, String type, String donor) {
        List<OtherPallonjiVisitData> visitList = new ArrayList<OtherPallonjiVisitData>();
        String selectQuery;
        // A null type throws here, because equals is called on it.
        if (type.equals("schoolCode"))
            selectQuery = "SELECT  * FROM othervisits WHERE isvisitdeleted != '1' AND syncstatus = '1' AND visitschoolcode = ? AND visitdonor = ? ORDER BY visitid";
        else
            selectQuery = "SELECT  * FROM othervisits WHERE isvisitdeleted != '1' AND syncstatus = '1' AND visitschoolid = ? AND visitdonor = ? ORDER BY visitid";

        SQLiteDatabase db = this.getWritableDatabase();

        // String.valueOf turns a null id or donor into the text "null", so that literal text is
        // matched instead of failing.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id), String.valueOf(donor)});

        if (c.moveToFirst()) {
            do {
                OtherPallonjiVisitData visitData = new OtherPallonjiVisitData();
                // Every read below is by position, so it depends on the column order of
                // othervisits under SELECT *. Adding or moving a column shifts every field. A NULL
                // or non-numeric visitid makes parseInt throw.
                visitData.setVisitId(Integer.parseInt(c.getString(0)));
                visitData.setProgramId(c.getString(1));
                visitData.setProgramName(c.getString(2));
                visitData.setSchoolId(c.getString(3));
                visitData.setSchoolPrimaryKey(c.getLong(4));
                visitData.setSchoolCode(c.getString(5));
                visitData.setVisitDonor(c.getString(6));
                visitData.setVisitDate(c.getString(7));
                visitData.setVisitDuration(c.getString(8));
                visitData.setVisitAttendance(c.getString(9));
                visitData.setVisitSubjectObserved(c.getString(10));
                visitData.setVisitTLMAvailable(c.getString(11));
                visitData.setVisitClassConduct(c.getString(12));
                visitData.setVisitChildrenEngaged(c.getString(13));
                visitData.setVisitRequireSupport(c.getString(14));
                visitData.setVisitLatitude(c.getString(15));
                visitData.setVisitLongitude(c.getString(16));
                visitData.setVisitImage(c.getBlob(17));
                visitData.setVisitComments(c.getString(18));
                visitData.setCreatedDate(c.getString(19));
                visitData.setSyncStatus(c.getInt(20));
                visitData.setIsDeleted(c.getInt(21));
                visitData.setVisitImgUrl(c.getString(22));
                visitData.setVisiterName(c.getString(23));
                visitData.setVisitServerId(c.getLong(24));

                visitList.add(visitData);
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        Log.d("DatabaseHandler", "Visit list not deleted: " + visitList.size());
        // return visit list
        return visitList;
    }

    //-------------------------- OTHER VISITS THAT HAVE BEEN UPLOADED ON SERVER--------------------------

    public List<OtherPallonjiVisitData> getOtherVisitsUploadedOnServerUsingSchoolid(String id, String type, String donor) {
        List<OtherPallonjiVisitData> visitList = new ArrayList<OtherPallonjiVisitData>();
        String selectQuery;
        if (type.equals("schoolCode"))
            selectQuery = "SELECT  * FROM othervisits WHERE syncstatus != '0' AND visitschoolcode = ? AND visitdonor = ? ORDER BY visitid";
        else
            selectQuery = "SELECT  * FROM othervisits WHERE syncstatus != '0' AND visitschoolid = ? AND visitdonor = ? ORDER BY visitid";


        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id), String.valueOf(donor)});

        if (c.moveToFirst()) {
            do {
                OtherPallonjiVisitData visitData = new OtherPallonjiVisitData();
                visitData.setVisitId(Integer.parseInt(c.getString(0)));
                visitData.setProgramId(c.getString(1));
                visitData.setProgramName(c.getString(2));
                visitData.setSchoolId(c.getString(3));
                visitData.setSchoolPrimaryKey(c.getLong(4));
                visitData.setSchoolCode(c.getString(5));
                visitData.setVisitDonor(c.getString(6));
                visitData.setVisitDate(c.getString(7));
                visitData.setVisitDuration(c.getString(8));
                visitData.setVisitAttendance(c.getString(9));
                visitData.setVisitSubjectObserved(c.getString(10));
                visitData.setVisitTLMAvailable(c.getString(11));
                visitData.setVisitClassConduct(c.getString(12));
                visitData.setVisitChildrenEngaged(c.getString(13));
                visitData.setVisitRequireSupport(c.getString(14));
                visitData.setVisitLatitude(c.getString(15));
                visitData.setVisitLongitude(c.getString(16));
                visitData.setVisitImage(c.getBlob(17));
                visitData.setVisitComments(c.getString(18));
                visitData.setCreatedDate(c.getString(19));
                visitData.setSyncStatus(c.getInt(20));
                visitData.setIsDeleted(c.getInt(21));
                visitData.setVisitImgUrl(c.getString(22));
                visitData.setVisiterName(c.getString(23));
                visitData.setVisitServerId(c.getLong(24));

                visitList.add(visitData);
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        Log.d("DatabaseHandler", "Visit list to upload on server : " + visitList.size());
        // return visit list
        return visitList;
    }


    //-------------------------- ALL OTHER VISITS OF A SCHOOL AND DONOR--------------------------

    public List<OtherPallonjiVisitData> getAllOtherVisitsUsingSchoolid(String id, String type, String donor) {
        List<OtherPallonjiVisitData> visitList = new ArrayList<OtherPallonjiVisitData>();
        String selectQuery;
        if (type.equals("schoolCode"))
            selectQuery = "SELECT  * FROM othervisits WHERE visitschoolcode = ? AND visitdonor = ? ORDER BY visitid";
        else
            selectQuery = "SELECT  * FROM othervisits WHERE visitschoolid = ? AND visitdonor = ? ORDER BY visitid";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id), String.valueOf(donor)});

        if (c.moveToFirst()) {
            do {
                OtherPallonjiVisitData visitData = new OtherPallonjiVisitData();
                visitData.setVisitId(Integer.parseInt(c.getString(0)));
                visitData.setProgramId(c.getString(1));
                visitData.setProgramName(c.getString(2));
                visitData.setSchoolId(c.getString(3));
                visitData.setSchoolPrimaryKey(c.getLong(4));
                visitData.setSchoolCode(c.getString(5));
                visitData.setVisitDonor(c.getString(6));
                visitData.setVisitDate(c.getString(7));
                visitData.setVisitDuration(c.getString(8));
                visitData.setVisitAttendance(c.getString(9));
                visitData.setVisitSubjectObserved(c.getString(10));
                visitData.setVisitTLMAvailable(c.getString(11));
                visitData.setVisitClassConduct(c.getString(12));
                visitData.setVisitChildrenEngaged(c.getString(13));
                visitData.setVisitRequireSupport(c.getString(14));
                visitData.setVisitLatitude(c.getString(15));
                visitData.setVisitLongitude(c.getString(16));
                visitData.setVisitImage(c.getBlob(17));
                visitData.setVisitComments(c.getString(18));
                visitData.setCreatedDate(c.getString(19));
                visitData.setSyncStatus(c.getInt(20));
                visitData.setIsDeleted(c.getInt(21));
                visitData.setVisitImgUrl(c.getString(22));
                visitData.setVisiterName(c.getString(23));
                visitData.setVisitServerId(c.getLong(24));

                Log.i("DatabaseHandler", "Fetching VisitData : " + visitData.toString());
                visitList.add(visitData);
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return visitList;
    }

    //-------------------------- OTHER VISITS MARKED AS DELETED--------------------------

    public List<OtherPallonjiVisitData> getAllOtherVisitsWithDeleteStatusSetToOneUsingSchoolid(String schoolid, String type, String donor) {
        List<OtherPallonjiVisitData> visitList = new ArrayList<OtherPallonjiVisitData>();
        String selectQuery;
        if (type.equals("schoolCode"))
            selectQuery = "SELECT  * FROM othervisits WHERE isvisitdeleted = '1' AND visitschoolcode = ? AND visitdonor = ?";
        else
            selectQuery = "SELECT  * FROM othervisits WHERE isvisitdeleted = '1' AND visitschoolid = ? AND visitdonor = ?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolid), String.valueOf(donor)});

        if (c.moveToFirst()) {
            do {
                OtherPallonjiVisitData visitData = new OtherPallonjiVisitData();
                visitData.setVisitId(Integer.parseInt(c.getString(0)));
                visitData.setProgramId(c.getString(1));
                visitData.setProgramName(c.getString(2));
                visitData.setSchoolId(c.getString(3));
                visitData.setSchoolPrimaryKey(c.getLong(4));
                visitData.setSchoolCode(c.getString(5));
                visitData.setVisitDonor(c.getString(6));
                visitData.setVisitDate(c.getString(7));
                visitData.setVisitDuration(c.getString(8));
                visitData.setVisitAttendance(c.getString(9));
                visitData.setVisitSubjectObserved(c.getString(10));
                visitData.setVisitTLMAvailable(c.getString(11));
                visitData.setVisitClassConduct(c.getString(12));
                visitData.setVisitChildrenEngaged(c.getString(13));
                visitData.setVisitRequireSupport(c.getString(14));
                visitData.setVisitLatitude(c.getString(15));
                visitData.setVisitLongitude(c.getString(16));
                visitData.setVisitImage(c.getBlob(17));
                visitData.setVisitComments(c.getString(18));
                visitData.setCreatedDate(c.getString(19));
                visitData.setSyncStatus(c.getInt(20));
                visitData.setIsDeleted(c.getInt(21));
                visitData.setVisitImgUrl(c.getString(22));
                visitData.setVisiterName(c.getString(23));
                visitData.setVisitServerId(c.getLong(24));

                Log.i("DatabaseHandler", "Fetching Upper Primary Visit : " + visitData.toString());
                visitList.add(visitData);
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        Log.d("DatabaseHandler", "Visit list : " + visitList.size());
        return visitList;

    }


    //-------------------------- PROGRAM VISIT TO CHECK THE VISIT SCHOOL HAS BEEN LOADED AND NOT DELETED--------------------------

    public int checkSchoolLoadedOther(String id, String donor) {
        String selectQuery = "SELECT  COUNT(*) FROM schools WHERE schoolcode = ? AND isdeleted != '1'";
        String[] args = new String[]{String.valueOf(id)};
        if (!donor.equals("0")) {
            selectQuery = selectQuery + " AND donorname=?";
            args = new String[]{String.valueOf(id), donor};
        }
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor mCount = db.rawQuery(selectQuery, args);

        // COUNT(*) always yields exactly one row, so moveToFirst cannot land on an empty cursor.
        mCount.moveToFirst();
        int count = mCount.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);

        mCount.close();
        db.close();
        return count;
    }

    //Getting Other Visit count for each school

    public int getOtherVisitCount(String id, String type, String donor) {
        String selectQuery;
        if (type.equals("PrimaryKey"))
            selectQuery = "SELECT  COUNT(*) FROM othervisits WHERE schoolprimarykey = ? AND visitdonor =? AND isvisitdeleted != '1'";
        else
            selectQuery = "SELECT  COUNT(*) FROM othervisits WHERE visitschoolid = ? AND visitdonor =? AND isvisitdeleted != '1'";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor mCount = db.rawQuery(selectQuery, new String[]{String.valueOf(id), String.valueOf(donor)});

        mCount.moveToFirst();
        int count = mCount.getInt(0);
        Log.d("DatabaseHandler", "TOTAL COLUMNS  : " + count);

        mCount.close();
        db.close();
        return count;
    }

    //Inserting BRG ratings in Database

    public long insertBRGRatings(BRGRatingsData brg) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("visit_id", brg.getVisitId());
        values.put("library_structure", brg.getLibraryStructure());
        values.put("activities", brg.getActivities());
        values.put("project_work", brg.getProjectWork());
        values.put("familiar_with_children", brg.getFamiliar());
        values.put("guide_children", brg.getGuide());
        values.put("aware_library", brg.getAwareLibrary());
        values.put("support_children_groups", brg.getAwareSupport());
        values.put("aware_library_material", brg.getAwareLibraryMaterials());
        values.put("active", brg.getActive());
        values.put("sync", brg.getSync());
        values.put("rating_id", brg.getBrgRatingID());

        // insert returns the new row id, or -1 when the insert fails.
        long id = db.insert("brg_ratings", null, values);
        db.close();
        return id;
    }

    // Inserting BRG ratings from server
    public long insertBRGRatingsFromServer(BRGRatingsData ratings) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("visit_id", ratings.getVisitId());
        values.put("library_structure", ratings.getLibraryStructure());
        values.put("activities", ratings.getActivities());
        values.put("project_work", ratings.getProjectWork());
        values.put("familiar_with_children", ratings.getFamiliar());
        values.put("guide_children", ratings.getGuide());
        values.put("aware_library", ratings.getAwareLibrary());
        values.put("support_children_groups", ratings.getAwareSupport());
        values.put("aware_library_material", ratings.getAwareLibraryMaterials());
        values.put("active", ratings.getActive());
        values.put("sync", ratings.getSync());
        values.put("rating_id", ratings.getBrgRatingID());

        long id = db.insert("brg_ratings", null, values);
        return id;
    }

    // Transaction helpers on the writable database

    public void setbeginTransaction() {
        SQLiteDatabase writable = this.getWritableDatabase();
        writable.beginTransaction();
    }

    public void setTransactionCompleted() {
        SQLiteDatabase writable = this.getWritableDatabase();
        writable.setTransactionSuccessful();
    }

    /**
     * This must run once for each setbeginTransaction, even after a failure, or the transaction
     * stays open on the shared writable database.
     */
    public void TransactionComplete() {
        SQLiteDatabase writable = this.getWritableDatabase();
        writable.endTransaction();
    }

    // Checking whether an active mother entry exists for the month and unit

    public boolean checkMotherGroupExist(String month, String unitId) {
        boolean exists = false;
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT COUNT(id) FROM mother where month = ? AND unit_id = ? AND active = 1";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(month), String.valueOf(unitId)});

        if (cursor.moveToFirst()) {
            int count = cursor.getInt(0);
            if (count > 0) {
                exists = true;
            }
        }
        cursor.close();
        db.close();
        return exists;
    }

    // Inserting Mother details in Database

    public long insertMotherData(MotherModal newEntry) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("month", newEntry.getMonth());
        values.put("mother_id", newEntry.getMother_id());
        values.put("no_of_groups", newEntry.getNo_of_groups());
        values.put("no_of_children", newEntry.getNo_of_children());
        values.put("no_of_mother", newEntry.getNo_of_mother());
        values.put("no_of_groups_1_mother", newEntry.getNo_of_groups_1_mother());
        values.put("no_of_meeting_conducted", newEntry.getNo_of_meeting_conducted());
        values.put("mother_present", newEntry.getMother_present());
        values.put("total_attendance", newEntry.getTotal_attendance());
        values.put("completed_worksheet", newEntry.getCompleted_worksheet());
        values.put("total_completed_worksheet", newEntry.getTotal_completed_worksheet());
        values.put("unit_id", newEntry.getUnit_id());
        values.put("active", newEntry.getActive());
        values.put("sync", newEntry.getSync());

        // The database is left open. The value is the new row id, or -1 on failure.
        return db.insert("mother", null, values);
    }

    // Fetching Mother details from Database

    public ArrayList<MotherModal> getMotherData(String groupID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ArrayList<MotherModal> arrayDataList = new ArrayList<>();

        String selectQuery = "SELECT * FROM mother WHERE unit_id=? and active = 1 ORDER BY id ASC";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupID)});

        while (cursor.moveToNext()) {
            // getColumnIndex gives -1 for a missing column, and getString then throws, so these
            // names must match the mother table.
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String month = cursor.getString(cursor.getColumnIndex("month"));
            String no_of_groups = cursor.getString(cursor.getColumnIndex("no_of_groups"));
            String no_of_children = cursor.getString(cursor.getColumnIndex("no_of_children"));
            String no_of_mother = cursor.getString(cursor.getColumnIndex("no_of_mother"));
            String active = cursor.getString(cursor.getColumnIndex("active"));
            String sync = cursor.getString(cursor.getColumnIndex("sync"));

            arrayDataList.add(new MotherModal(id, month, no_of_groups, no_of_children, no_of_mother, active, sync));
        }
        cursor.close();
        db.close();

        return arrayDataList;
    }

    // Deleting Mother details in Database
    public long removeMother(String ID, int active) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (active == 1) {
            ContentValues cv = new ContentValues();
            cv.put("active", 0);
            cv.put("sync", 0);

            return db.update("mother", cv, "id=?", new String[]{String.valueOf(ID)});
        } else {
            // Any other active value removes the row outright, so nothing is left to sync.
            db.execSQL("DELETE FROM mother WHERE id=?", new Object[]{String.valueOf(ID)});
            // fixed value returned after a hard delete
            return 438;
        }
    }

    // Fetching unsynced Mother details

    public ArrayList<MotherModal> getMotherDataForSync() {
        SQLiteDatabase db = this.getWritableDatabase();

        ArrayList<MotherModal> arrayDataList = new ArrayList<>();

        String selectQuery = "SELECT * FROM mother where sync = 0 ";
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String mother_id = cursor.getString(cursor.getColumnIndex("mother_id"));
            String month = cursor.getString(cursor.getColumnIndex("month"));
            String no_of_groups = cursor.getString(cursor.getColumnIndex("no_of_groups"));
            String no_of_children = cursor.getString(cursor.getColumnIndex("no_of_children"));
            String no_of_mother = cursor.getString(cursor.getColumnIndex("no_of_mother"));
            String no_of_groups_1_mother = cursor.getString(cursor.getColumnIndex("no_of_groups_1_mother"));
            String no_of_meeting_conducted = cursor.getString(cursor.getColumnIndex("no_of_meeting_conducted"));
            String mother_present = cursor.getString(cursor.getColumnIndex("mother_present"));
            String total_attendance = cursor.getString(cursor.getColumnIndex("total_attendance"));
            String completed_worksheet = cursor.getString(cursor.getColumnIndex("completed_worksheet"));
            String total_completed_worksheet = cursor.getString(cursor.getColumnIndex("total_completed_worksheet"));
            String unit_id = cursor.getString(cursor.getColumnIndex("unit_id"));
            String active = cursor.getString(cursor.getColumnIndex("active"));
            String sync = cursor.getString(cursor.getColumnIndex("sync"));
            arrayDataList.add(new MotherModal(id, mother_id, month, no_of_groups, no_of_children, no_of_mother, no_of_groups_1_mother, no_of_meeting_conducted, mother_present, total_attendance, completed_worksheet, total_completed_worksheet, unit_id, active, sync));
        }
        cursor.close();
        db.close();

        return arrayDataList;
    }

    // Storing the server id of a teacher row and marking it synced

    public long updateLocalMonthlyAttendanceID(String localID, String serverID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("teacher_id", serverID);
        cv.put("sync", 1);

        return db.update("teachers", cv, "local_id=?", new String[]{String.valueOf(localID)});
    }

    // Marking a teacher row as synced

    public long updateMonthlySyncStatus(String localID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("sync", 1);

        return db.update("teachers", cv, "local_id=?", new String[]{String.valueOf(localID)});
    }

    // Updated Mother Id with Server Id

    public long updateLocalMotherID(String localID, String serverID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("mother_id", serverID);
        cv.put("sync", 1);

        return db.update("mother", cv, "id=?", new String[]{String.valueOf(localID)});
    }

    // Update Mother Sync_status

    public long updateMotherSyncStatus(String localID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("sync", 1);

        return db.update("mother", cv, "id=?", new String[]{String.valueOf(localID)});
    }

    // Learning Levels

    public HashMap<Integer, String> getLearningLevels(String program_id, String group_id, String parentId) {
        HashMap<Integer, String> hashMap = new HashMap<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Commas are added around applicable_group_ids so that only whole ids match. For example,
        // with ids "3,12,7" the value becomes ",3,12,7,". A group_id of "12" matches ",12,", but
        // "2" does not, even though "12" contains "2".
        String selectQuery = "SELECT tp.id, tp.display FROM test_parameters tp, test_parameter_mappings tpm WHERE tp.id = tpm.test_param_id AND tpm.program_id =? and parent_id = ? and (',' || applicable_group_ids || ',') LIKE '%,' || ? || ',%' ORDER BY tp.id";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(program_id), String.valueOf(parentId), String.valueOf(group_id)});

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String display = cursor.getString(cursor.getColumnIndex("display"));
            hashMap.put(id, display);
        }

        cursor.close();

        db.close();
        return hashMap;
    }

    //Get learning levels IDs for reporting

    public ArrayList<String> getLearningLevelsForReport(String program_id, String group_id, String parentId) {
        ArrayList<String> IDList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT tp.id FROM test_parameters tp, test_parameter_mappings tpm WHERE tp.id = tpm.test_param_id AND tpm.program_id =? and parent_id = ? and (',' || applicable_group_ids || ',') LIKE '%,' || ? || ',%' ORDER BY tp.id";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(program_id), String.valueOf(parentId), String.valueOf(group_id)});

        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            IDList.add(id);
        }

        cursor.close();

        db.close();
        return IDList;
    }

    // Checking for date verification status

    public boolean checkForDateVerification(String unitID, String date, String type, String group) {
        SQLiteDatabase db = this.getReadableDatabase();

        boolean flag = false;
        String selectQuery = "SELECT id FROM 'verification_test' WHERE verification_date = ? and unit_id = ? and active = 1 and applicable_group_id = ? and type_of_data = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date), String.valueOf(unitID), String.valueOf(group), String.valueOf(type)});

        while (cursor.moveToNext()) {
            flag = true;

        }
        cursor.close();
        db.close();
        return flag;
    }

/**
 * Helper over the verification_test, verification_child_list, verification_data, languages and
 * visit tables. Most methods open their own connection and close it before returning.
 */

    /**
     * CHECK IF VERIFICATION ALREADY CONDUCTED FOR THIS CYCLE
     **/
    public boolean checkForAssessmentCycle(String unit_id, String assessment_cycle, String user_type, String applicable_group_id) {
        boolean isExistInCycle = false;
        String selectQuery = "SELECT id FROM 'verification_test' WHERE assessment_cycle = ? and unit_id = ? and active = 1 and applicable_group_id = ? and type_of_data = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // Arguments bind in placeholder order, so user_type is compared against the type_of_data
        // column.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(assessment_cycle), String.valueOf(unit_id), String.valueOf(applicable_group_id), String.valueOf(user_type)});
        // Any matching row makes the result true. No row leaves it false.
        while (cursor.moveToNext()) {
            isExistInCycle = true;
        }
        cursor.close();
        db.close();
        return isExistInCycle;
    }

    /**
     * INSERT VERIFICATION DATA
     **/
    public long insertVerificationData(VerificationTest test) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Left blank on local save; updateLocalVerificationTestID writes the id returned by a
        // successful sync.
        values.put("verification_id", "");
        values.put("unit_id", test.getUnit_id());
        values.put("program_id", test.getProgram_id());
        values.put("state_id", test.getState_id());
        values.put("block_id", test.getBlock_id());
        values.put("district_id", test.getDistrict_id());
        values.put("assessment_date", test.getAssessment_date());
        values.put("verification_date", test.getVerification_date());
        values.put("assessment_cycle", test.getAssessment_cycle());
        values.put("total_tested", test.getTotal_tested());
        values.put("total_verified", test.getTotal_verified());
        values.put("applicable_group_id", test.getGroup_id());
        values.put("reason_id", test.getReason_id());
        values.put("is_failed", test.getIs_failed());
        values.put("type_of_data", test.getType_of_data());
        values.put("local_created_at", test.getCreated_at());
        values.put("local_modified_at", test.getModified_at());
        // active = 1 with sync = 0 is what getVerificationTestForSync selects on.
        values.put("active", 1);
        values.put("sync", 0);
        // INSERT VERIFICATION TEST DATA
        long verification_local_id = db.insert("verification_test", null, values);

        // INSERT VERIFICATION CHILDREN DATA
        ArrayList<CheckVerifyModal> parameterModalData = test.getParameterData();
        // The method returns the id of the last verification_data row inserted. This stays 0 when
        // no child has parameters and is -1 if that last insert failed.
        long parameter_local_id = 0;
        for (int i = 0; i < parameterModalData.size(); i++) {

            CheckVerifyModal c_value = parameterModalData.get(i);
            ContentValues child_values = new ContentValues();
            // Created once per child and reused for every parameter. Every key is put again on
            // each pass, so no value from the previous parameter remains.
            ContentValues dataValues = new ContentValues();
            //  CHECK IN LOCAL DB FOR CHILD AND INSERT NEW RECORD
            long child_local_id = checkForVerificationChild(test.getUnit_id(), c_value.getChild_code(), db);
            if (child_local_id == -1) {
                child_values.put("unit_id", test.getUnit_id());
                child_values.put("child_id", c_value.getChild_id());
                child_values.put("child_code", c_value.getChild_code());
                child_values.put("applicable_group_id", c_value.getGroup_id());
                child_values.put("local_created_at", test.getCreated_at());
                child_values.put("local_modified_at", test.getCreated_at());
                child_values.put("active", 1);
                child_values.put("sync", 0);
                child_local_id = db.insert("verification_child_list", null, child_values);
            }
            // INSERT PARAMETERS VALUES OF CHILD FOR TEACHERS AND VOLUNTEERS
            for (int j = 0; j < c_value.getParameterModals().size(); j++) {
                ParameterModal parameterModal = (ParameterModal) c_value.getParameterModals().get(j);
                // The id of the header row just inserted, shared by every parameter row of this
                // test.
                dataValues.put("verification_test_id", verification_local_id);
                // child_id here holds the local id of the verification_child_list row, not that
                // table's child_id column. It is -1 if the child insert above failed.
                dataValues.put("child_id", child_local_id);
                dataValues.put("user_type", parameterModal.getUser_type());
                dataValues.put("parameter_id", parameterModal.getParameter_id());
                dataValues.put("local_created_at", test.getCreated_at());
                dataValues.put("local_modified_at", test.getCreated_at());
                dataValues.put("active", 1);
                dataValues.put("sync", 0);
                parameter_local_id = db.insert("verification_data", null, dataValues);
            }
        }
        db.close();
        return parameter_local_id;
    }

    /**
     * Returns the id of an active row for this unit and child_code, or -1 when none exists. If
     * several match, the last one read wins. The caller owns db, so it is not closed here.
     */
    public long checkForVerificationChild(String unit_id, String child_code, SQLiteDatabase db) {
        String selectChildQuery = "SELECT id FROM 'verification_child_list' WHERE child_code = ? and unit_id = ? and active = 1";
        Cursor cursorChild = db.rawQuery(selectChildQuery, new String[]{String.valueOf(child_code), String.valueOf(unit_id)});
        long localChildId = -1;
        while (cursorChild.moveToNext()) {
            localChildId = cursorChild.getInt(0);
        }
        cursorChild.close();
        return localChildId;
    }

    /***  REMOVE VERIFICATION OR INACTIVE WHICH ONE TO SELECTED*/
    public long removeVerification(String id, int method) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (method == 1) {
            ContentValues values = new ContentValues();
            values.put("active", 0);
            values.put("sync", 0);
            // The data rows are updated before their header, one id at a time.
            Cursor cursor_assessment = db.rawQuery("SELECT * FROM verification_data WHERE verification_test_id=?", new String[]{String.valueOf(id)});
            while (cursor_assessment.moveToNext()) {
                String local_verification_data_id = cursor_assessment.getString(cursor_assessment.getColumnIndex("id"));
                db.update("verification_data", values, "id=?", new String[]{String.valueOf(local_verification_data_id)});
            }
            cursor_assessment.close();
            db.update("verification_test", values, "id=?", new String[]{String.valueOf(id)});
            db.close();
        } else {
            // The data rows are deleted before the header row they point to.
            Cursor deleteCursor = db.rawQuery("SELECT * FROM verification_data WHERE verification_test_id=?", new String[]{String.valueOf(id)});
            while (deleteCursor.moveToNext()) {
                String id_to_delete = deleteCursor.getString(deleteCursor.getColumnIndex("id"));
                db.execSQL("DELETE FROM verification_data WHERE id=?", new Object[]{String.valueOf(id_to_delete)});
            }
            deleteCursor.close();
            db.execSQL("DELETE FROM verification_test WHERE id=?", new Object[]{String.valueOf(id)});
            db.close();
        }
        return 438L;
    }

    /**
     *  FETCH VERIFICATION DATA BY TYPE OF DATA AND UNIT_ID
     **/
    public ArrayList<VerificationTest> getVerificationData(String unit_id, String program_id, String type_of_data) {
        ArrayList<VerificationTest> verificationTests = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM 'verification_test' WHERE active =1 and unit_id = " + unit_id + " and program_id = " + program_id + " and type_of_data = ?;";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(type_of_data)});
        while (cursor.moveToNext()) {
            String local_id, assessment_date, verification_date, assessment_cycle, total_tested, total_verified, applicable_group_id, sync, is_failed;
            local_id = cursor.getString(cursor.getColumnIndex("id"));
            assessment_date = cursor.getString(cursor.getColumnIndex("assessment_date"));
            verification_date = cursor.getString(cursor.getColumnIndex("verification_date"));
            assessment_cycle = cursor.getString(cursor.getColumnIndex("assessment_cycle"));
            total_tested = cursor.getString(cursor.getColumnIndex("total_tested"));
            total_verified = cursor.getString(cursor.getColumnIndex("total_verified"));
            applicable_group_id = cursor.getString(cursor.getColumnIndex("applicable_group_id"));
            sync = cursor.getString(cursor.getColumnIndex("sync"));
            is_failed = cursor.getString(cursor.getColumnIndex("is_failed"));
            // This nine-argument constructor takes assessment_cycle before the two dates, while
            // the twenty-argument one in getVerificationTestForSync takes it after them.
            VerificationTest test = new VerificationTest(local_id, assessment_cycle, assessment_date, verification_date, total_tested, total_verified, applicable_group_id, is_failed, sync);
            verificationTests.add(test);
        }
        cursor.close();
        db.close();
        return verificationTests;
    }

    public String getAssessmentCycleByUnitId(String unit_id) {
        String status_assessment_cycle;
        SQLiteDatabase db = this.getReadableDatabase();
        // Considers only type_of_data = 2 rows, including inactive ones, and takes the newest by
        // local id.
        String selectQuery = "SELECT assessment_cycle FROM verification_test WHERE unit_id=? AND type_of_data=2 ORDER BY id DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unit_id)});
        if (cursor.moveToFirst()) {
            String assessment_cycle = cursor.getString(cursor.getColumnIndex("assessment_cycle"));
            // Cycle 1, 2 and 3 become BL, ML and EL. Any other value is returned unchanged, and no
            // matching row gives "N/A". equals is called on the column value, so that column must
            // not be NULL.
            if (assessment_cycle.equals("3"))
                status_assessment_cycle = "EL";
            else if (assessment_cycle.equals("2"))
                status_assessment_cycle = "ML";
            else if (assessment_cycle.equals("1"))
                status_assessment_cycle = "BL";
            else
                status_assessment_cycle = assessment_cycle;

        } else {
            status_assessment_cycle = "N/A";
        }
        cursor.close();
        db.close();
        return status_assessment_cycle;
    }

    /**
     * METHODS TO COME TO SYNC
     **/

    // 1. FETCH DATA FROM VERIFICATION TEST TABLE ON THE BASIS OF SYNC = 0
    public ArrayList<VerificationTest> getVerificationTestForSync() {
        ArrayList<VerificationTest> verificationTests = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Step 1 of the upload picks only headers that are active and not yet synced. Children and
        // parameters are then fetched per header.
        String selectQuery = "SELECT * FROM 'verification_test' WHERE active = 1 and sync = 0;";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            String local_id, verification_id, unit_id, assessment_date, verification_date, assessment_cycle, total_tested, total_verified, applicable_group_id, sync, is_failed, district_Id, block_Id, reason_id, state_Id, type_of_data, program_id, local_created_at, local_modified_at, active;
            local_id = cursor.getString(cursor.getColumnIndex("id"));
            verification_id = cursor.getString(cursor.getColumnIndex("verification_id"));
            unit_id = cursor.getString(cursor.getColumnIndex("unit_id"));
            program_id = cursor.getString(cursor.getColumnIndex("program_id"));
            state_Id = cursor.getString(cursor.getColumnIndex("state_id"));
            district_Id = cursor.getString(cursor.getColumnIndex("district_id"));
            block_Id = cursor.getString(cursor.getColumnIndex("block_id"));
            assessment_date = cursor.getString(cursor.getColumnIndex("assessment_date"));
            verification_date = cursor.getString(cursor.getColumnIndex("verification_date"));
            assessment_cycle = cursor.getString(cursor.getColumnIndex("assessment_cycle"));
            total_tested = cursor.getString(cursor.getColumnIndex("total_tested"));
            total_verified = cursor.getString(cursor.getColumnIndex("total_verified"));
            is_failed = cursor.getString(cursor.getColumnIndex("is_failed"));
            type_of_data = cursor.getString(cursor.getColumnIndex("type_of_data"));
            reason_id = cursor.getString(cursor.getColumnIndex("reason_id"));
            applicable_group_id = cursor.getString(cursor.getColumnIndex("applicable_group_id"));
            local_created_at = cursor.getString(cursor.getColumnIndex("local_created_at"));
            local_modified_at = cursor.getString(cursor.getColumnIndex("local_modified_at"));
            active = cursor.getString(cursor.getColumnIndex("active"));
            sync = cursor.getString(cursor.getColumnIndex("sync"));

            VerificationTest test = new VerificationTest(local_id, assessment_date, verification_date, assessment_cycle, total_tested, total_verified, unit_id, state_Id, district_Id, block_Id, program_id, verification_id, is_failed, type_of_data, reason_id, applicable_group_id, local_created_at, local_modified_at, active, sync);
            verificationTests.add(test);
        }
        cursor.close();
        db.close();
        return verificationTests;
    }

    // FETCH VERIFICATION CHILDREN
    public ArrayList<CheckVerifyModal> getVerificationChildForSync(String verification_test_id) {
        ArrayList<CheckVerifyModal> childList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Lists each child that has at least one active unsynced parameter row in this test. IN
        // yields each child once, however many parameters it has.
        String selectQuery = "SELECT * FROM 'verification_child_list' where id in " +
                "(SELECT child_id from verification_data WHERE verification_test_id = ? and sync = 0 and active = 1);";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(verification_test_id)});
        while (cursor.moveToNext()) {
            String local_id, _child_id, _child_code, applicable_group_id, local_created_at, local_modified_at, active, sync;
            local_id = cursor.getString(cursor.getColumnIndex("id"));
            _child_id = cursor.getString(cursor.getColumnIndex("child_id"));
            _child_code = cursor.getString(cursor.getColumnIndex("child_code"));
            applicable_group_id = cursor.getString(cursor.getColumnIndex("applicable_group_id"));
            local_created_at = cursor.getString(cursor.getColumnIndex("local_created_at"));
            local_modified_at = cursor.getString(cursor.getColumnIndex("local_modified_at"));
            active = cursor.getString(cursor.getColumnIndex("active"));
            sync = cursor.getString(cursor.getColumnIndex("sync"));
            CheckVerifyModal modal = new CheckVerifyModal(local_id, verification_test_id, applicable_group_id, local_created_at, local_modified_at, _child_id, _child_code, active, sync);
            childList.add(modal);
        }
        cursor.close();
        db.close();
        return childList;

    }

    // FETCH VERIFICATION DATA FOR EACH CHILD
    public ArrayList<ParameterModal> getVerificationParameterForSync(String verification_test_id, String local_child_id) {
        ArrayList<ParameterModal> parameterModals = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Step 3 returns the unsynced active parameter rows of one child within one test, keyed by
        // local ids.
        String selectQuery = "SELECT * FROM verification_data WHERE verification_test_id = ? and child_id = ? and active =1 and sync = 0";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(verification_test_id), String.valueOf(local_child_id)});
        while (cursor.moveToNext()) {
            String id, user_type, parameter_id, local_created_at, local_modified_at, active, sync;
            id = cursor.getString(cursor.getColumnIndex("id"));
            user_type = cursor.getString(cursor.getColumnIndex("user_type"));
            parameter_id = cursor.getString(cursor.getColumnIndex("parameter_id"));
            local_created_at = cursor.getString(cursor.getColumnIndex("local_created_at"));
            local_modified_at = cursor.getString(cursor.getColumnIndex("local_modified_at"));
            active = cursor.getString(cursor.getColumnIndex("active"));
            sync = cursor.getString(cursor.getColumnIndex("sync"));

            ParameterModal parameterModal = new ParameterModal(id, verification_test_id, local_child_id, user_type, parameter_id, local_created_at, local_modified_at, active, sync);
            parameterModals.add(parameterModal);
        }
        cursor.close();
        db.close();
        return parameterModals;
    }

    public ArrayList<CheckVerifyModal> getVerificationReport(String verification_test_id) {
        ArrayList<CheckVerifyModal> parameterModals = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Pivots verification_data into one row per child_id. MAX keeps the highest parameter_id
        // in each range per user_type: 1 feeds the t_ columns and 2 the v_ columns, and the result
        // is NULL when a child has no row in that range. For example, teacher rows 3 and 5 plus a
        // volunteer row 9 give t_reading 5, v_reading NULL, t_math NULL, v_math 9. Rows with
        // active = 0 are counted too.
        String selectQuery = "SELECT child_id, " +
                "MAX(CASE when user_type = 1 and parameter_id in (2,3,4,5,6) THEN parameter_id END) as t_reading," +
                "MAX(CASE when user_type = 2 and parameter_id in (2,3,4,5,6) THEN parameter_id END) as v_reading," +
                "MAX(CASE when user_type = 1 and parameter_id in (8,9,10,11,12,13) THEN parameter_id END) as t_math," +
                "MAX(CASE when user_type = 2 and parameter_id in (8,9,10,11,12,13) THEN parameter_id END) as v_math " +
                "FROM 'verification_data'" +
                "WHERE verification_test_id = ? " +
                "GROUP BY child_id";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(verification_test_id)});
        while (cursor.moveToNext()) {
            String child_id, vReading, tReading, vMath, tMath;
            child_id = cursor.getString(cursor.getColumnIndex("child_id"));
            tReading = cursor.getString(cursor.getColumnIndex("t_reading"));
            vReading = cursor.getString(cursor.getColumnIndex("v_reading"));
            tMath = cursor.getString(cursor.getColumnIndex("t_math"));
            vMath = cursor.getString(cursor.getColumnIndex("v_math"));
            // This constructor takes the volunteer values before the teacher values, unlike the
            // column order of the query.
            CheckVerifyModal parameterModal = new CheckVerifyModal(vReading, vMath, tReading, tMath, verification_test_id, child_id);
            parameterModals.add(parameterModal);
        }
        cursor.close();
        db.close();
        return parameterModals;
    }

    /**
     * ON SUCCESSFUL SYNC
     **/
    // 1. UPDATE LOCAL VERIFICATION TEST SYNC STATUS
    public long updateLocalVerificationTestID(String local_id, String verification_id) {
        long status = 0;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        values.put("verification_id", verification_id);
        values.put("sync", 1);
        // Returns the number of rows changed, which is 0 when no row has this local id.
        status = db.update("verification_test", values, "id=?", new String[]{String.valueOf(local_id)});
        db.close();
        return status;
    }

    // 2. UPDATE LOCAL VERIFICATION CHILD SYNC AND SET CHILD_ID
    public long updateVerificationChildData(String local_child_list_id, String cha_child_id) {
        long status = 0;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        values.put("sync", 1);
        // Replaces child_id with the id from the server. verification_data keeps pointing at this
        // row through its local id, which does not change.
        values.put("child_id", cha_child_id);
        status = db.update("verification_child_list", values, "id=?", new String[]{String.valueOf(local_child_list_id)});
        db.close();
        return status;
    }

    // 3. UPDATE VERIFICATION DATA TABLE
    public long updateVerificationData(String local_test_id) {
        long status = 0;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        values.put("sync", 1);
        // Marks every row of the test as synced, inactive ones included.
        status = db.update("verification_data", values, "verification_test_id=?", new String[]{String.valueOf(local_test_id)});
        db.close();
        return status;
    }

    /**
     * Stores a record received after login with the active and sync flags it came with.
     * total_tested is not set here, and the connection stays open.
     */
    public long insertVerificationAfterLogin(VerificationTest data) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

        values.put("verification_id", data.getVerificationId());
        values.put("unit_id", data.getUnit_id());
        values.put("program_id", data.getProgram_id());
        values.put("state_id", data.getState_id());
        values.put("block_id", data.getBlock_id());
        values.put("district_id", data.getDistrict_id());
        values.put("assessment_date", data.getAssessment_date());
        values.put("verification_date", data.getVerification_date());
        values.put("assessment_cycle", data.getAssessment_cycle());
        values.put("total_verified", data.getTotal_verified());
        values.put("is_failed", data.getIs_failed());
        values.put("type_of_data", data.getType_of_data());
        values.put("reason_id", data.getReason_id());
        values.put("applicable_group_id", data.getGroup_id());
        values.put("local_created_at", data.getCreated_at());
        values.put("local_modified_at", data.getModified_at());
        values.put("active", data.getActive());
        values.put("sync", data.getSync());
        // INSERT VERIFICATION TEST DATA
        long verification_local_id = db.insert("verification_test", null, values);
        return verification_local_id;
    }

    public long insertVerificationDataAfterLogin(ParameterModal modal){
        long parameter_local_id = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues dataValues = new ContentValues();
        dataValues.put("verification_test_id", modal.getVerification_test_id());
        dataValues.put("child_id", modal.getChild_id());
        dataValues.put("user_type", modal.getUser_type());
        dataValues.put("parameter_id", modal.getParameter_id());
        dataValues.put("local_created_at", modal.getCreated_at());
        dataValues.put("local_modified_at", modal.getModified_at());
        dataValues.put("active", modal.getActive());
        dataValues.put("sync", modal.getSync());
        parameter_local_id = db.insert("verification_data", null, dataValues);
        return parameter_local_id;
    }

    /**
     * Rows from the server are stored as already synced. Unlike insertVerificationData, there is
     * no check for an existing row with the same child_code.
     */
    public long insertChildDataAfterLogin(CheckVerifyModal c_value){
        long child_local_id = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues child_values = new ContentValues();
                child_values.put("unit_id", c_value.getUnit_id());
                child_values.put("child_id", c_value.getChild_id());
                child_values.put("child_code", c_value.getChild_code());
                child_values.put("applicable_group_id", c_value.getGroup_id());
                child_values.put("local_created_at", c_value.getCreated_at());
                child_values.put("local_modified_at", c_value.getModified_at());
                child_values.put("active", 1);
                child_values.put("sync", 1);
                child_local_id = db.insert("verification_child_list", null, child_values);
        return child_local_id;
    }

    // 4. GET LOCAL ID OF VERIFICATION CHILD BY CHILD_ID, -1 IF NOT FOUND
    public long getChildLocalId(String cha_child_id){
        long localId = -1;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT id FROM 'verification_child_list' WHERE child_id=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cha_child_id)});
        if(cursor.moveToFirst()){
            localId = cursor.getInt(0);
        }
        cursor.close();
        return localId;
    }

    /**
     * INSERT LANGUAGE
     **/
    public long insertLanguage(String id, String name) {
        ContentValues values = new ContentValues();
        // Returns the new row id, or -1 if the insert fails.
        SQLiteDatabase db = this.getReadableDatabase();
        values.put("id", id);
        values.put("name", name);
        long StatusId = db.insert("languages", null, values);
        return StatusId;
    }

    /**
     *  FETCH LANGUAGES, PRECEDED BY A PROMPT ENTRY
     **/
    public ArrayList<DOLanguage> getLanguages() {
        ArrayList<DOLanguage> languages = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // A placeholder with a blank id always sits at index 0, so real languages start at index
        // 1.
        DOLanguage doLanguage = new DOLanguage("", "Please Choose Preferred Language");
        languages.add(doLanguage);
        String languageQuery = "SELECT * FROM languages";
        Cursor languageCursor = db.rawQuery(languageQuery, null);
        while (languageCursor.moveToNext()) {
            String id, name;
            id = languageCursor.getString(languageCursor.getColumnIndex("id"));
            name = languageCursor.getString(languageCursor.getColumnIndex("name"));

            DOLanguage language = new DOLanguage(id, name);
            languages.add(language);
        }
        languageCursor.close();
        db.close();
        return languages;
    }


    public HashMap<String, String> getRatings_Comment(String visit_id) {
        HashMap<String, String> hmap = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns an empty map when no visit has this id. The comments column is stored under the
        // key overall_comment.
        String QUERY = "SELECT overall_rating, comments FROM visit WHERE id = " + visit_id;
        Cursor cursor = db.rawQuery(QUERY, null);
        if (cursor.moveToFirst()) {
            hmap.put("overall_rating", cursor.getString(cursor.getColumnIndex("overall_rating")));
            hmap.put("overall_comment", cursor.getString(cursor.getColumnIndex("comments")));
        }
        return hmap;
    }

    public ArrayList<HashMap> getReportingParameters(int parentID, String visit_id) {
        ArrayList<HashMap> hashArray = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // status is '1' only when a joined value row has parameter_value_answer_id 1. Otherwise
        // that column is NULL, the comparison is not true, and status falls to '0'. GROUP BY 3
        // groups on parameter_reporting_name, so each name appears once.
        String REPORTING_QUERY = "SELECT " +
                "   a.visit_id, " +
                "   a.visit_param_id, " +
                "   a.parameter_reporting_name AS reporting_name, " +
                "   (CASE " +
                "       WHEN a.parameter_value_answer_id != '' THEN '1' " +
                "       ELSE '0' " +
                "   END) AS status" +
                " FROM" +
                "   (SELECT " +
                "       v.visit_id, " +
                "           vd.visit_param_id, " +
                "           vp.parameter_reporting_name, " +
                "           vps.parameter_value_answer_id " +
                "   FROM " +
                "       visit_parameter vp " +
                "   LEFT JOIN visit_data vd ON vd.visit_param_id = vp.id " +
                "   LEFT JOIN visit_parameter_values vps ON vd.visit_param_val_id = vps.id " +
                "       AND vps.parameter_value_answer_id = 1 " +
                "   LEFT JOIN visit v ON v.id = vd.visit_id " +
                "   WHERE " +
                "       vd.visit_id = " + visit_id +
                "           AND vp.use_for_reporting = " + parentID +
                "   GROUP BY 3 " +
                "   ORDER BY vp.id) AS a";

        Cursor cursor = db.rawQuery(REPORTING_QUERY, null);

        // looping through all rows and adding to list
        while (cursor.moveToNext()) {
            String reportingName, status;
            reportingName = cursor.getString(cursor.getColumnIndex("reporting_name"));
            status = cursor.getString(cursor.getColumnIndex("status"));
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("reporting_name", reportingName);
            hashMap.put("status", status);
            hashArray.add(hashMap);
        }
        cursor.close();
        db.close();
        return hashArray;
    }

    // Average rating per parameter_reporting_name of a visit
    public Map<String, String> getratings(String visit_id) {
        // A LinkedHashMap keeps the query's order by vp.id. A later row with the same name would
        // replace the earlier value.
        Map<String, String> ratings = new LinkedHashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Averages the non-NULL visit_param_value entries per reporting name and rounds to one
        // decimal. Only parameters with use_for_reporting 5 or 6 are included.
        String REPORTING_RATING_QUERY = "SELECT " +
                "   v.visit_id, " +
                "   vp.parameter_reporting_name, " +
                "   vp.id, " +
                "   ROUND(SUM(visit_param_value) / COUNT(visit_param_value), " +
                "           1) AS average_rating " +
                "FROM " +
                "   visit_parameter vp " +
                "       LEFT JOIN " +
                "   visit_data vd ON vd.visit_param_id = vp.id " +
                "       LEFT JOIN " +
                "   visit_parameter_values vps ON vd.visit_param_val_id = vps.id " +
                "       AND vps.parameter_value_answer_id = 1 " +
                "       LEFT JOIN " +
                "   visit v ON v.id = vd.visit_id" +
                " WHERE " +
                "   vd.visit_id = " + visit_id +
                "       AND vp.use_for_reporting IN (5 , 6)" +
                "GROUP BY 2 ORDER by vp.id";
        Cursor cursor = db.rawQuery(REPORTING_RATING_QUERY, null);
        while (cursor.moveToNext()) {
            String param_name = cursor.getString(cursor.getColumnIndex("parameter_reporting_name"));
            String rating = cursor.getString(cursor.getColumnIndex("average_rating"));
            ratings.put(param_name, rating);
        }
        cursor.close();
        db.close();
        return ratings;
    }

    public String getSupportingClasses(String program_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT supporting_classes FROM programtable WHERE programid=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(program_id)});
        // "Unknown" is returned when the program has no row. A row whose column is NULL gives
        // null.
        String classes = "Unknown";
        if (cursor.moveToFirst()) {
            classes = cursor.getString(cursor.getColumnIndex("supporting_classes"));
        }


        if (cursor != null
                && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return classes;
    }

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

/**
 * Helper over the local SQLite tables for children, visits, student forms and testings. Ids come
 * in as strings and are bound through "?" placeholders unless a comment below says otherwise; read
 * methods read columns by name, so renaming a column breaks them.
 */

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
