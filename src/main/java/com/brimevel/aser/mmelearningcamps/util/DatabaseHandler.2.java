package com.brimevel.aser.mmelearningcamps.util;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Column name constants for the app's SQLite tables. Several tables reuse the same strings, such
 * as "id", "sync", "active", "schoolid" and "programid". Within a table each string must stay
 * unique, and, because SQLite compares names without case, it must also differ by more than letter
 * case.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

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
}
