/*
 * Downloads a user's data after login, unpacks the compressed reply and fills the local database,
 * then opens the main navigation screen or shows an error toast. The activity's onCreate reads the
 * user id and personnel type from UserPreferences and starts a PostLogin task. That task's
 * background step posts both values to the login endpoint, inflates the reply into JSON and writes
 * each section in turn inside one database transaction. Child rows such as values, mappings and
 * visit data point at the local row id that the parent insert returns. Each record that fails is
 * logged through createException and skipped. A JSON failure for the whole reply or a network
 * failure clears the stored token and deletes the database.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.classess.SlidingPuzzleView;
import com.brimevel.aser.mmelearningcamps.model.BRGRatingsData;
import com.brimevel.aser.mmelearningcamps.model.CheckVerifyModal;
import com.brimevel.aser.mmelearningcamps.model.MotherModal;
import com.brimevel.aser.mmelearningcamps.model.ParameterModal;
import com.brimevel.aser.mmelearningcamps.model.TeacherData;
import com.brimevel.aser.mmelearningcamps.model.UnitData;
import com.brimevel.aser.mmelearningcamps.model.VerificationTest;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.FileHandling;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.zip.InflaterInputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Loading extends AppCompatActivity {

    /**
     * Preferences store shared by onCreate, which reads the ids, and by the background task, which
     * clears the user token when loading fails.
     */
    UserPreferences pref;
    DatabaseHandler dbHelper;
    Context context;
    /**
     * Filled once in onCreate, before the task starts. It is sent as the "userid" form field and
     * is also written into every exception log line by createException.
     */
    private String USER_ID;
    private String personnel_type_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById, or the puzzle view lookup returns null and
        // start() throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        context = this;
        dbHelper = new DatabaseHandler(context);
        setTitle("");

        // The sliding puzzle view acts as the busy indicator for as long as the download runs.
        // This activity never stops it, because a successful load calls finish() and a failed one
        // leaves the screen up behind the toast.
        SlidingPuzzleView spv = findViewById(R.id.pc_progress);
        spv.start();

        pref = new UserPreferences(context);
        // Both ids must be read before the task is created, because doInBackground reads these
        // outer fields when it builds the request body.
        USER_ID = pref.getUniqueid();
        personnel_type_id = pref.getPersonnelTypeID();

        // Each onCreate starts a new task. onPostExecute then either moves on to the next screen
        // or leaves this activity open after showing the toast.
        new PostLogin(context).execute();
    }

    /**
     * Runs the whole download and import off the main thread in doInBackground and reports either
     * "SUCCESS" or "FAILURE" to onPostExecute. That method runs on the main thread, so it can show
     * a toast or start an activity.
     */
    private class PostLogin extends AsyncTask<String, String, String> {

        Context context;
        /**
         * This handler belongs to the task and hides the activity's own dbHelper field. Every
         * insert and transaction call below goes through this one.
         */
        DatabaseHandler dbHelper;

        /**
         * Connecting and sending each time out after 10 seconds and reading after 30 seconds. The
         * reply is read in full before parsing, so a slow compressed body has the whole 30-second
         * read window for each read.
         */
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();

        String SERVER = Constants.POST_LOGIN_API;

        public PostLogin(Context context) {
            this.context = context;
            dbHelper = new DatabaseHandler(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            // The default result. It is returned when the status is not "success" or after either
            // catch block has run, so only a full pass through every section returns "SUCCESS".
            String RESPONSE = "FAILURE";

            // The form is URL-encoded with the two values read from preferences in onCreate.
            FormBody requestBody = new FormBody.Builder()
                    .add("userid", USER_ID)
                    .add("personnel_type_id", personnel_type_id)
                    .build();

            Request request = new Request.Builder()
                    .removeHeader("Content-Encoding")
                    .url(SERVER)
                    .post(requestBody)
                    .build();

            try {

                // execute() blocks until the server replies, which is allowed here because
                // doInBackground runs on a worker thread.
                Response response = okHttpClient.newCall(request).execute();
                // A non-2xx reply returns "FAILURE" at once, before the catch blocks that clear
                // the token and delete the database. A server error therefore keeps the current
                // local data and login.
                if (!response.isSuccessful()) {
                    response.close();
                    return "FAILURE";
                }

                String responseData = "";

                ByteArrayOutputStream outputStream;
                // The body is treated as zlib-deflated bytes. InflaterInputStream inflates them as
                // they are read, so the loop below collects plain text.
                InflaterInputStream input = new InflaterInputStream(response.body().byteStream());
                try {
                    int readBytes;
                    outputStream = new ByteArrayOutputStream();
                    // Reads one inflated byte at a time until read() returns -1 at the end of the
                    // stream, and copies each byte into the in-memory buffer.
                    while ((readBytes = input.read()) != -1) {
                        outputStream.write(readBytes);
                    }
                    outputStream.close();
                    // toString decodes the bytes with the platform default charset, which is UTF-8
                    // on Android.
                    responseData = outputStream.toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        input.close();
                    } catch (IOException closeEx) {
                        closeEx.printStackTrace();
                    }
                    response.close();
                }

                try {

                    JSONObject responseMainObj = new JSONObject(responseData);

                    // getString throws JSONException when "status" is missing. Any value other
                    // than "success" skips every insert and falls through to return "FAILURE".
                    if (responseMainObj.getString("status").equals("success")) {

                        JSONArray unit_array = responseMainObj.optJSONArray("data_unit");

                        // All the inserts from here down to setTransactionCompleted belong to one
                        // transaction. The finally block further down calls TransactionComplete on
                        // every path out of this try, including the early return of "SUCCESS".
                        dbHelper.setbeginTransaction();

                        // One unit row per entry. A bad entry, such as a non-numeric UnitId that
                        // makes parseInt throw, is caught inside the loop, logged and skipped
                        // while the remaining units are still inserted.
                        for (int i = 0; i < unit_array.length(); i++) {

                            try {

                                JSONObject unit_info_obj = unit_array.getJSONObject(i);

                                UnitData unit_data = new UnitData();

                                // UnitId and ProgramId arrive as strings and are parsed to int.
                                // For example, "15" becomes 15, while an empty string throws
                                // NumberFormatException, which is caught below.
                                unit_data.setUnitID(Integer.parseInt(unit_info_obj.getString("UnitId")));
                                unit_data.setUnitCode(unit_info_obj.getString("UnitCode"));
                                unit_data.setUnitName(unit_info_obj.getString("UnitName"));
                                unit_data.setDistrictName(unit_info_obj.getString("PrathamDistrictName"));
                                unit_data.setBlockName(unit_info_obj.getString("PrathamBlockName"));
                                unit_data.setProgramID(Integer.parseInt(unit_info_obj.getString("ProgramId")));
                                // get() throws if the key is missing. A present JSON null becomes
                                // an empty string, and any other value is stored as text.
                                unit_data.setCombinationID(unit_info_obj.get("combination_id").equals(JSONObject.NULL) ? "" : unit_info_obj.getString("combination_id"));
                                unit_data.setComponentID(unit_info_obj.getString("component_ids"));
                                // Unlike combination_id, this key may be absent. It falls back to
                                // an empty string when it is missing or null.
                                unit_data.setProgramCombinationIDs((unit_info_obj.has("program_combination_ids") && !unit_info_obj.get("program_combination_ids").equals(JSONObject.NULL)) ?
                                        unit_info_obj.getString("program_combination_ids") : "");

                                if (unit_info_obj.has("VillageId"))
                                    unit_data.setVillageId(unit_info_obj.getString("VillageId"));

                                // Rows from the server are stored as already synced (1) and active
                                // (1). The same pair of 1s is passed to every insert in this
                                // method.
                                unit_data.setSync(1);
                                unit_data.setActive(1);

                                dbHelper.addUnitFromServer(unit_data);

                            } catch (Exception e) {
                                e.printStackTrace();
                                // The first argument is always null here, so the log line carries
                                // only the user id and the exception message.
                                createException(null, e.getMessage());
                            }
                        }

                        JSONArray parameter_array = responseMainObj.optJSONArray("visit_tool");

                        // Visit parameters are inserted first. Each one's local id is then used
                        // for that parameter's values and mappings, so a child row is never
                        // written before its parent exists.
                        for (int i = 0; i < parameter_array.length(); i++) {

                            try {

                                JSONObject parameter_object = parameter_array.getJSONObject(i);

                                String visit_parameter_id = parameter_object.getString("vparameter_id");
                                String parameter_name = parameter_object.getString("parameter_name");
                                // Only parameter_description is optional here. Any other missing
                                // key throws inside the try, and the whole parameter is skipped
                                // together with its values and mappings.
                                String parameter_description = parameter_object.has("parameter_description") ? parameter_object.getString("parameter_description") : "";
                                String value_type = parameter_object.getString("value_type");
                                String is_category = parameter_object.getString("is_category");
                                String parent_id = parameter_object.getString("parent_id");
                                String allow_multiple = parameter_object.getString("allow_multiple");
                                String is_dependent = parameter_object.getString("is_dependent");
                                String minimum_value = parameter_object.getString("minimum_value");
                                String maximum_value = parameter_object.getString("maximum_value");
                                String use_for_reporting = parameter_object.getString("use_for_reporting");
                                String reporting_parameter_name = parameter_object.getString("reporting_parameter_name");

                                String program_combination_ids = "";

                                if (parameter_object.has("program_combination_ids") && !parameter_object.get("program_combination_ids").equals(JSONObject.NULL))
                                    program_combination_ids = parameter_object.getString("program_combination_ids");

                                // The returned local row id, not the server's vparameter_id, is
                                // what the value and mapping rows below store as their parent
                                // reference.
                                long visit_parameter_local_id = dbHelper.insertVisitParameter(visit_parameter_id, "", "", parameter_name, parameter_description, value_type, is_category, parent_id, allow_multiple, is_dependent, minimum_value, maximum_value, use_for_reporting, reporting_parameter_name, program_combination_ids, 1, 1);

                                JSONArray values_array = parameter_object.optJSONArray("values");

                                for (int j = 0; j < values_array.length(); j++) {

                                    JSONObject value_object = values_array.getJSONObject(j);

                                    String visit_parameter_value_id = value_object.getString("vpvalue_id");
                                    String parameter_value = value_object.getString("parameter_value");
                                    String description = value_object.has("description") ? value_object.getString("description") : "";
                                    String dependent_parameter_id = value_object.has("dependent_parameter_id") ? value_object.getString("dependent_parameter_id") : "";
                                    // An absent key and a JSON null both give an empty
                                    // value_answer_id.
                                    String value_answer_id = value_object.has("value_answer_id") && !value_object.isNull("value_answer_id") ? value_object.getString("value_answer_id") : "";

                                    dbHelper.insertVisitParameterValues(visit_parameter_value_id, String.valueOf(visit_parameter_local_id), parameter_value, description, dependent_parameter_id, value_answer_id, 1, 1);
                                }

                                JSONArray mappings_array = parameter_object.optJSONArray("mappings");

                                for (int j = 0; j < mappings_array.length(); j++) {

                                    JSONObject mapping_object = mappings_array.getJSONObject(j);
                                    String program_id = mapping_object.getString("program_id");
                                    String display_order = mapping_object.getString("display_order");
                                    // isNull is true both when combination_id is missing and when
                                    // it is JSON null, so both cases store an empty string.
                                    String combination_id = !mapping_object.isNull("combination_id") ? mapping_object.getString("combination_id") : "";

                                    dbHelper.insertVisitParameterMappings(String.valueOf(visit_parameter_local_id), program_id, combination_id, display_order, 1, 1);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                createException(null, e.getMessage());
                            }
                        }

                        // These eight calls run after all visit parameters have been inserted,
                        // with fixed arguments. Moving them above the visit_tool loop would leave
                        // them with no parameter rows to act on.
                        dbHelper.updateParameters(null, "0", "216");
                        dbHelper.updateParameters(null, "473", "217");
                        dbHelper.updateParameters(null, "397", "298,299,300,301,302,303,304,305,306,307,308,309,310,311,312,313,314,315,316,317,318,319,320,321,322,494,323,324,495,325,326,327,496,328,329,330,331,332,333,334,335,336,337,338,339,497,340,341,498,342,343");
                        dbHelper.updateParameters(null, "398", "344,345,346,347,348,349,350,351,352,353,354,355,356,357,480,481,499,358,359,360,361,362,500,363,364,365,366,367,501,511,368,369,370,371,372,373,374,375");
                        dbHelper.updateParameters(null, "399", "376,377,378,379,380,381,382,383,384,385,386,387,388,502,389,390,391,503,392,393,394,395,396,397,398,399,400,401,402,403,404,405,406,504,407,408,505,409,410,411,412,413,414,415,416,417,418,419,420");
                        dbHelper.updateParameters(null, "400", "421,422,423,424,425,426,427,428,429,430,431,482,483,506,432,433,434,435,484,436,507,437,438,439,440,441,508,512,442,492,443,493,444,445,446,447,448,449,450,509,451,452,510,453,454,455,485,456,486,457,487,458,488,459,489,460,490");
                        dbHelper.updateParameters(null, "474", "469,470,471,472,473,474,475,476,477,478,479");
                        dbHelper.updateParameters(null, "475", "461,462,463,464,465,466,467,468");

                        JSONArray visit_array = responseMainObj.optJSONArray("visit_data");

                        // Each visit is parsed and inserted on its own. A bad date or a missing
                        // required key skips that visit together with its visit data and ratings.
                        for (int v_obj = 0; v_obj < visit_array.length(); v_obj++) {

                            try {

                                JSONObject visit_object = visit_array.getJSONObject(v_obj);

                                String visit_id = visit_object.getString("visit_id");
                                String unit_id = visit_object.getString("unit_id");

                                // The server's year-month-day text is parsed and then re-formatted
                                // as day-month-year, the form stored locally. Text that does not
                                // match makes parse throw ParseException, which the per-visit
                                // catch handles.
                                SimpleDateFormat read_date_format = new SimpleDateFormat("yyyy-MM-dd"); // Server's date format

                                Date date_of_visit = read_date_format.parse(visit_object.getString("date_of_visit"));
                                SimpleDateFormat date_of_visit_format = new SimpleDateFormat("dd-MM-yyyy");
                                String date_of_visit_final = date_of_visit_format.format(date_of_visit);

                                String geo_location = visit_object.getString("geo_location");
                                String applicable_class = visit_object.getString("applicable_class");
                                String arrival_time = visit_object.getString("arrival_time");
                                String departure_time = visit_object.getString("departure_time");

                                String enrolled_count = visit_object.getString("enrolled");
                                String enrolled_attendance = visit_object.getString("enrolled_attendance");
                                String not_enrolled_attendance = visit_object.getString("not_enrolled_attendance");
                                String program_id = visit_object.getString("program_id");

                                // The data type defaults to "2" when the server omits it. The
                                // other optional keys below default to "0" for numeric ids and
                                // ratings and to an empty string for text.
                                String type_of_data = "2";
                                if (visit_object.has("type_of_data"))
                                    type_of_data = visit_object.getString("type_of_data");

                                String camp_number = "", camp_day = "";

                                if (visit_object.has("camp_number"))
                                    camp_number = visit_object.getString("camp_number");

                                if (visit_object.has("camp_day"))
                                    camp_day = visit_object.getString("camp_day");

                                String ratings = "0", comment = "", reason_id = "0", user_id = "", reference_visit_id = "0";

                                if (visit_object.has("ratings"))
                                    ratings = visit_object.getString("ratings");

                                if (visit_object.has("comment"))
                                    comment = visit_object.getString("comment");

                                if (visit_object.has("reason_id"))
                                    reason_id = visit_object.getString("reason_id");

                                if (visit_object.has("user_id"))
                                    user_id = visit_object.getString("user_id");

                                if (visit_object.has("reference_visit_id"))
                                    reference_visit_id = visit_object.getString("reference_visit_id");

                                // These four keys use isNull, so a missing key and a JSON null
                                // both become an empty string instead of throwing.
                                String visit_type = !visit_object.isNull("visit_type") ? visit_object.getString("visit_type") : "";
                                String camp_conducted = !visit_object.isNull("camp_conducted") ? visit_object.getString("camp_conducted") : "";
                                String camp_conducted_months = !visit_object.isNull("camp_conducted_months") ? visit_object.getString("camp_conducted_months") : "";
                                String groups_made = !visit_object.isNull("groups_made") ? visit_object.getString("groups_made") : "";

                                // The returned local id links the visit data and BRG ratings rows
                                // below to this visit.
                                long new_visit_updated_id = dbHelper.insertNewVisitFromServer(visit_id, unit_id, date_of_visit_final, geo_location, program_id, type_of_data, reason_id, camp_number, camp_day, ratings, comment, user_id, arrival_time, departure_time, enrolled_count, enrolled_attendance, not_enrolled_attendance, applicable_class, visit_type, camp_conducted, camp_conducted_months, groups_made, reference_visit_id, reference_visit_id, 1, 1);

                                JSONArray visit_data_array = visit_object.optJSONArray("visit_data");

                                // Every visit data row gets the local visit id converted to a
                                // string by concatenation. For example, a returned id of 42 is
                                // stored as "42".
                                for (int i = 0; i < visit_data_array.length(); i++) {

                                    JSONObject data_obj = visit_data_array.getJSONObject(i);

                                    String vdata_id = data_obj.getString("vdata_id");
                                    String vparameter_id = data_obj.getString("vparameter_id");
                                    String vpvalue_id = data_obj.getString("vpvalue_id");
                                    String vpvalue_text = data_obj.getString("vpvalue_text");

                                    dbHelper.insertVisitDataFromServer(vdata_id, new_visit_updated_id + "", vparameter_id, vpvalue_id, vpvalue_text, "", 1, 1);

                                }

                                // The reference visit is updated only when both conditions hold:
                                // the program is not "142" and the reference id is not the default
                                // "0".
                                if (!program_id.equals("142") && !reference_visit_id.equals("0"))
                                    dbHelper.updateRefVisitID(reference_visit_id);

                                JSONArray brg_ratings_array = visit_object.optJSONArray("brg_ratings");

                                for (int b = 0; b < brg_ratings_array.length(); b++) {

                                    // optJSONObject returns null for an entry that is not an
                                    // object. The getString call after it then throws, and the
                                    // per-visit catch handles that.
                                    JSONObject brg_obj = brg_ratings_array.optJSONObject(b);

                                    String library_structure = brg_obj.getString("library_structure");
                                    String activities = brg_obj.getString("activities");
                                    String project_work = brg_obj.getString("project_work");
                                    String familiar = brg_obj.getString("familiar");
                                    String guide = brg_obj.getString("guide");
                                    String aware_library = brg_obj.getString("aware_library");
                                    String aware_support = brg_obj.getString("aware_support");
                                    String aware_library_material = brg_obj.getString("aware_library_material");

                                    // Each rating row refers back to the visit by its local id,
                                    // converted to a string.
                                    BRGRatingsData rating_data = new BRGRatingsData(String.valueOf(new_visit_updated_id), library_structure, activities, project_work, familiar, guide, aware_library, aware_support, aware_library_material, 1, 1);

                                    dbHelper.insertBRGRatingsFromServer(rating_data);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                createException(null, e.getMessage());
                            }
                        }

                        JSONArray test_data_array = responseMainObj.optJSONArray("test_data");

                        // Test records are handled like visits. The local test id returned by
                        // insertTest becomes the parent id of every data row in the test's "data"
                        // array.
                        for (int i = 0; i < test_data_array.length(); i++) {

                            try {

                                JSONObject jsonObject = test_data_array.getJSONObject(i);
                                JSONObject geo_location_obj = new JSONObject();
                                // geo_location may be JSON null, the text "null" or an object.
                                // Only an object replaces the empty geo_location_obj, so latitude and
                                // longitude fall back to "" in the other two cases.
                                if(!(jsonObject.isNull("geo_location")))
                                {
                                    if (!jsonObject.get("geo_location").equals("null"))
                                        geo_location_obj = jsonObject.getJSONObject("geo_location");

                                }

                                String unit_id = jsonObject.getString("unit_id");
                                String test_id = jsonObject.getString("test_id");
                                String program_id = jsonObject.getString("program_id");
                                String user_id = jsonObject.getString("user_id");

                                // The date is converted from year-month-day to day-month-year, the
                                // same as for visits, using new formatter instances.
                                Date date_of_testing = new SimpleDateFormat("yyyy-MM-dd").parse(jsonObject.getString("date_of_testing"));
                                String date_of_testing_final = new SimpleDateFormat("dd-MM-yyyy").format(date_of_testing);

                                // When geo_location was not an object, geo_location_obj is still
                                // empty, so both coordinates become empty strings.
                                String latitude = geo_location_obj.has("lat") ? geo_location_obj.getString("lat") : "";
                                String longitude = geo_location_obj.has("long") ? geo_location_obj.getString("long") : "";

                                String type_of_testing = jsonObject.getString("type_of_testing");
                                String total_students_tested = jsonObject.getString("total_students_tested");
                                // The optional test keys default to an empty string for text and
                                // to "0" for is_category and both reference ids.
                                String total_students_enrolled = jsonObject.has("total_students_enrolled") ? jsonObject.getString("total_students_enrolled") : "";
                                String applicable_class = jsonObject.has("applicable_class") ? jsonObject.getString("applicable_class") : "";
                                String is_category = jsonObject.has("is_category") ? jsonObject.getString("is_category") : "0";
                                String type_of_data = jsonObject.has("type_of_data") ? jsonObject.getString("type_of_data") : "";
                                String ref_test_id = jsonObject.has("ref_test_id") ? jsonObject.getString("ref_test_id") : "0";
                                String ref_test_server_id = jsonObject.has("ref_test_server_id") ? jsonObject.getString("ref_test_server_id") : "0";

                                long test_local_id = dbHelper.insertTest(test_id, unit_id, program_id, is_category, user_id, date_of_testing_final, latitude, longitude, total_students_enrolled, total_students_tested, applicable_class, type_of_testing, type_of_data, ref_test_id, ref_test_server_id, "", "", 1, 1);

                                JSONArray test_values_array = jsonObject.optJSONArray("data");

                                for (int j = 0; j < test_values_array.length(); j++) {

                                    JSONObject data_obj = test_values_array.getJSONObject(j);

                                    String tparameter_id = data_obj.getString("tparameter_id");
                                    String tpvalue_id = data_obj.getString("tpvalue_id");
                                    String tpvalue_text = data_obj.getString("tpvalue_text");
                                    String tdata_id = data_obj.getString("tdata_id");
                                    String group_no = data_obj.getString("group_no");

                                    // group_no is passed through unchanged for each data row, and
                                    // the local test id links the row to its test.
                                    dbHelper.insertTestData(tdata_id, test_local_id + "", tparameter_id, tpvalue_id, tpvalue_text, group_no, 1, 1);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                createException(null, ex.getMessage());
                            }
                        }

                        JSONArray teacher_array = responseMainObj.optJSONArray("volunteer_info");

                        // Each volunteer is inserted first and then their monthly updates. A
                        // failure inside the updates loop also skips the rest of that volunteer's
                        // updates.
                        for (int i = 0; i < teacher_array.length(); i++) {

                            try {

                                JSONObject teacher_object = teacher_array.getJSONObject(i);
                                String teacher_id = teacher_object.getString("teacher_id");
                                String local_id = teacher_object.getString("app_local_id");
                                String teacher_name = teacher_object.getString("teacher_name");
                                String joining_date = teacher_object.getString("joining_date");
                                String unit_id = teacher_object.getString("unit_id");
                                String contact_number = teacher_object.getString("contact_number");
                                String whatsapp_enabled = teacher_object.getString("whatsapp_enabled");
                                String qualification = teacher_object.getString("qualification");
                                String gender = teacher_object.getString("gender");
                                String age = teacher_object.getString("age");

                                dbHelper.insertTeacherFromServer(teacher_id, teacher_name, joining_date, contact_number, whatsapp_enabled, qualification, gender, age, unit_id, 1, 1);

                                JSONArray teacher_monthly_update_array = teacher_object.optJSONArray("teachers_monthly_update");

                                for (int j = 0; j < teacher_monthly_update_array.length(); j++) {

                                    JSONObject teacher_update_object = teacher_monthly_update_array.getJSONObject(j);

                                    String id = teacher_update_object.getString("id");
                                    String app_local_id = teacher_update_object.getString("app_local_id");
                                    String month = teacher_update_object.getString("month");
                                    String training_attended = teacher_update_object.getString("training_attended");
                                    String date_of_leaving = teacher_update_object.getString("date_of_leaving");
                                    String reason_for_leaving = teacher_update_object.getString("reason_for_leaving");
                                    String teacher_active = teacher_update_object.getString("teacher_active");

                                    // Monthly updates store the server teacher_id from the
                                    // enclosing volunteer entry, not a local row id.
                                    dbHelper.insertTeacherMonthlyUpdateFromServer(id, teacher_id, month, training_attended, teacher_active, date_of_leaving, reason_for_leaving, 1, 1);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                createException(null, ex.getMessage());
                            }
                        }

                        // This section is optional. has() guards getJSONArray, so a reply without
                        // the key skips it instead of raising a JSONException that would delete
                        // the database.
                        if (responseMainObj.has("monthly_attendance")) {

                            JSONArray monthly_attendance_array = responseMainObj.getJSONArray("monthly_attendance");

                            for (int i = 0; i < monthly_attendance_array.length(); i++) {

                                try {

                                    JSONObject monthly_attendance_object = monthly_attendance_array.getJSONObject(i);

                                    String monthly_attendance_server_id = monthly_attendance_object.getString("monthly_attendance_id");
                                    String monthly_attendance_local_id = monthly_attendance_object.getString("app_local_id");
                                    String unit_id = monthly_attendance_object.getString("unit_id");
                                    String user_id = monthly_attendance_object.getString("user_id");
                                    String month = monthly_attendance_object.getString("month");
                                    String aw_holidays = monthly_attendance_object.getString("aw_holidays");
                                    String training_days_ = monthly_attendance_object.getString("training_days");
                                    String volunteer_present_ = monthly_attendance_object.getString("volunteer_present");
                                    String volunteer_absent_ = monthly_attendance_object.getString("volunteer_absent");

                                    // The monthly attendance record goes in through insertTeacher
                                    // as a TeacherData with an empty first field and the server id
                                    // second. unit_id and the two "1" flags come last.
                                    dbHelper.insertTeacher(new TeacherData("", monthly_attendance_server_id, month, aw_holidays, training_days_, volunteer_present_, volunteer_absent_, unit_id, "1", "1"));

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    createException(null, ex.getMessage());
                                }
                            }
                        }

                        // Optional like monthly_attendance, and guarded the same way with has().
                        if (responseMainObj.has("mothers_group")) {

                            JSONArray mothers_group_array = responseMainObj.getJSONArray("mothers_group");

                            for (int i = 0; i < mothers_group_array.length(); i++) {

                                try {

                                    JSONObject mother_object = mothers_group_array.getJSONObject(i);

                                    String mother_info_id = mother_object.getString("mother_info_id");
                                    String unit_id = mother_object.getString("unit_id");
                                    String user_id = mother_object.getString("user_id");
                                    String app_local_id = mother_object.getString("app_local_id");
                                    String month = mother_object.getString("month");
                                    String no_of_groups = mother_object.getString("no_of_groups");
                                    String no_of_children = mother_object.getString("no_of_children");
                                    String no_of_mother = mother_object.getString("no_of_mother");
                                    String no_of_groups_one_mother = mother_object.getString("no_of_groups_one_mother");
                                    String no_of_meeting_conducted = mother_object.getString("no_of_meeting_conducted");
                                    String mother_present = mother_object.getString("mother_present");
                                    String total_attendance = mother_object.getString("total_attendace");
                                    String completed_worksheet = mother_object.getString("completed_worksheet");
                                    String total_completed_worksheet = mother_object.getString("total_completed_worksheet");

                                    // As in the other sections, the first MotherModal field is
                                    // empty and the server mother_info_id comes second. The two
                                    // sync and active flags are passed as the strings "1".
                                    dbHelper.insertMotherData(new MotherModal("", mother_info_id, month, no_of_groups, no_of_children, no_of_mother, no_of_groups_one_mother, no_of_meeting_conducted, mother_present, total_attendance, completed_worksheet, total_completed_worksheet, unit_id, "1", "1"));

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    createException(null, ex.getMessage());
                                }
                            }
                        }

                        JSONArray test_tool_array = responseMainObj.optJSONArray("test_tool");

                        // Test tool parameters follow the same parent-then-children pattern as
                        // visit_tool. The insert returns a local id, which is converted to a
                        // string once and reused for every value and mapping row of that
                        // parameter.
                        for (int i = 0; i < test_tool_array.length(); i++) {

                            try {

                                JSONObject test_parameter_object = test_tool_array.optJSONObject(i);

                                String test_parameter_id = test_parameter_object.getString("tparameter_id");
                                String parameter_name = test_parameter_object.getString("parameter_name");
                                String applicable_group_ids = test_parameter_object.getString("applicable_group_ids");
                                String value_type = test_parameter_object.getString("value_type");
                                String parent_id = test_parameter_object.getString("parent_id");
                                String is_dependent = test_parameter_object.getString("is_dependent");
                                String minimum_value = test_parameter_object.getString("minimum_value");
                                String maximum_value = test_parameter_object.getString("maximum_value");
                                String display = test_parameter_object.getString("display");
                                String type_of_class = test_parameter_object.getString("type_of_class");
                                String type_of_testing = test_parameter_object.getString("type_of_testing");
                                String expression = test_parameter_object.getString("expression");
                                // is_category defaults to "0", and program_combination_ids falls
                                // back to an empty string when it is missing or null.
                                String is_category = test_parameter_object.has("is_category") ? test_parameter_object.getString("is_category") : "0";

                                String program_combination_ids = "";

                                if (test_parameter_object.has("program_combination_ids") && !test_parameter_object.get("program_combination_ids").equals(JSONObject.NULL))
                                    program_combination_ids = test_parameter_object.getString("program_combination_ids");

                                String test_parameter_local_id = String.valueOf(dbHelper.insertTestParameter(test_parameter_id, "", applicable_group_ids, parameter_name, value_type, parent_id, is_dependent, minimum_value, maximum_value, display, is_category, type_of_class, type_of_testing, expression, program_combination_ids, 1, 1));

                                // The values array is read only when the key is present. Mappings
                                // have no such guard.
                                if (test_parameter_object.has("values")) {

                                    JSONArray values_array = test_parameter_object.optJSONArray("values");

                                    for (int j = 0; j < values_array.length(); j++) {

                                        JSONObject value_object = values_array.getJSONObject(j);

                                        String tpvalue_id = value_object.getString("tpvalue_id");
                                        String parameter_value_id = value_object.getString("parameter_value_id");
                                        String parameter_value = value_object.getString("parameter_value");
                                        String is_depend_on_total = value_object.getString("is_depend_on_total");

                                        dbHelper.insertTestParameterValues(tpvalue_id, test_parameter_local_id, parameter_value, parameter_value_id, is_depend_on_total, 1, 1);
                                    }
                                }

                                JSONArray mappings_array = test_parameter_object.optJSONArray("mappings");

                                for (int j = 0; j < mappings_array.length(); j++) {

                                    JSONObject mapping_object = mappings_array.getJSONObject(j);
                                    String program_id = mapping_object.getString("program_id");
                                    String display_order = mapping_object.getString("display_order");

                                    dbHelper.insertTestParameterMappings(test_parameter_local_id, program_id, display_order, 1, 1);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                createException(null, ex.getMessage());
                            }
                        }

                        // getJSONArray throws JSONException if the key is missing or is not an
                        // array. That goes to the outer catch, which clears the token and deletes
                        // the database, so this key and "verifications" must be in every
                        // successful reply.
                        JSONArray verification_child_array = responseMainObj.getJSONArray("verification_child");

                        // Children are inserted before the verifications so that getChildLocalId
                        // below can find their local ids. Failures here are only printed, not
                        // passed to createException.
                        for (int i = 0; i < verification_child_array.length(); i++) {

                            try {

                                JSONObject child_object = verification_child_array.getJSONObject(i);

                                String child_id = child_object.getString("child_id");
                                String unit_id = child_object.getString("unit_id");
                                String child_code = child_object.getString("child_code");
                                String group = child_object.getString("group");

                                dbHelper.insertChildDataAfterLogin(new CheckVerifyModal(group, "", "", child_id, child_code, "1", "1"));

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        JSONArray verifications_array = responseMainObj.getJSONArray("verifications");

                        for (int i = 0; i < verifications_array.length(); i++) {

                            try {

                                JSONObject verification_object = verifications_array.getJSONObject(i);

                                String tverification_id = verification_object.getString("tverification_id");
                                String unit_id = verification_object.getString("unit_id");
                                String program_id = verification_object.getString("program_id");
                                String assessment_cycle = verification_object.getString("assessment_cycle");
                                String date_of_testing = verification_object.getString("date_of_testing");
                                String date_of_verification = verification_object.getString("date_of_verification");
                                String reason_for_selection = verification_object.getString("reason_for_selection");
                                String total_verified = verification_object.getString("total_verified");
                                String confidence = verification_object.getString("confidence");
                                String type_of_data = verification_object.getString("type_of_data");
                                String group_id = verification_object.getString("group_id");

                                // The local verification id becomes the parent reference for every
                                // verification data row of this entry.
                                long verification_local_id = dbHelper.insertVerificationAfterLogin(new VerificationTest(tverification_id, unit_id, program_id, "", "", "", assessment_cycle, date_of_testing, date_of_verification, total_verified, confidence, type_of_data, reason_for_selection, group_id, "", "", "1", "1"));

                                // A single holder is kept across the rows of one verification.
                                // getChildLocalId is called only when the row's child_id differs
                                // from the previous row's child_id.
                                long child_local_id = 0L;
                                String last_child_id = null;

                                JSONArray verification_data_array = verification_object.getJSONArray("verification_data");

                                for (int j = 0; j < verification_data_array.length(); j++) {

                                    JSONObject data_obj = verification_data_array.getJSONObject(j);

                                    String user_type = data_obj.getString("user_type");
                                    String child_id = data_obj.getString("child_id");
                                    String tparameter_id = data_obj.getString("tparameter_id");

                                    // On the first row last_child_id is null, so the comparison
                                    // always triggers a lookup. For rows with child ids A, A, B,
                                    // A, getChildLocalId runs three times: for the first A, for B
                                    // and again for the last A.
                                    if (!child_id.equals(last_child_id)) {
                                        child_local_id = dbHelper.getChildLocalId(data_obj.getString("child_id"));
                                        last_child_id = child_id;
                                    }

                                    dbHelper.insertVerificationDataAfterLogin(new ParameterModal(String.valueOf(verification_local_id), String.valueOf(child_local_id), user_type, tparameter_id, "", "", "1", "1"));
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // Reached only after every section has been processed. Individual records
                        // that were skipped still leave this call in place.
                        dbHelper.setTransactionCompleted();

                        return "SUCCESS";
                    }

                } catch (JSONException e) {
                    // A JSON failure here, such as a bad top-level reply, a missing status or a
                    // missing required array, logs the user out and deletes the local database.
                    // The next launch then starts from a fresh login.
                    pref.setUserToken(null);
                    dbHelper.deleteDatabase(getApplicationContext());
                    e.printStackTrace();
                    createException(null, e.getMessage());
                } finally {
                    // Runs after either a success return, a status other than "success" or a
                    // JSONException, so the transaction is ended on every path out of the parsing
                    // block.
                    dbHelper.TransactionComplete();
                }
            } catch (IOException e) {
                // Network and read failures from execute() land here and get the same reset as a
                // JSON failure: the token is cleared, the database is deleted and the exception is
                // logged.
                pref.setUserToken(null);
                dbHelper.deleteDatabase(getApplicationContext());
                e.printStackTrace();
                createException(null, e.getMessage());
            }

            return RESPONSE;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // On any result other than "SUCCESS" the user stays on this screen with a long toast.
            if (!response.equals("SUCCESS"))
                Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            else {

                Intent intent = new Intent(context, NavigationDrawerActivity.class);
                startActivity(intent);
                // finish() removes this activity from the back stack, so pressing back on the
                // navigation screen does not return to the loading screen.
                finish();
            }
        }
    }

    /**
     * Builds one multi-line log entry that holds the user id, the response data argument and the
     * exception message, and hands it to FileHandling.saveExceptions. Every call in this activity
     * passes null as the response data, so that part reads "null".
     */
    public void createException(String response_data, String crashlytics) {

        String data = "\nLoading Request Data => user_id = " + USER_ID + "\n Loading Response Data => " + response_data + "\n Loading Crashlytics => " + crashlytics;
        FileHandling.saveExceptions(data, context);
    }

}
