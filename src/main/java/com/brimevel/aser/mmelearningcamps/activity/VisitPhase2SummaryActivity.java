/*
 * Shows a per-unit summary of counts taken from the local database, after first pulling newer
 * records for that unit and program from the server. onCreate reads the unit, program and filter
 * values from the launching Intent and then starts FetchData. FetchData posts those values
 * together with the last stored sync timestamp. On a "success" reply it inserts each record that
 * the database does not already hold, inside one transaction, and saves a new timestamp. The
 * finally block of onPostExecute always calls refreshActivity, so the counters are filled in
 * whether the fetch worked or not.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitPhase2SummaryActivity extends AppCompatActivity {
    /**
     * Header views are only looked up in onCreate and are never written afterwards; only the DICE
     * code and school name labels get text here.
     */
    TextView tvDiceCode, tvSchoolName, header_para_1, header_para_2, header_para_3, header_para_4, header_para_5, header_para_6, header_para_7, header_para_8, header_para_9
            , header_para_10, header_para_11, header_para_12, header_para_13, header_para_14, header_para_15, header_para_16, header_para_17, header_para_18, header_para_19, header_para_20, header_para_21, header_para_22;
    /**
     * Value labels filled by refreshActivity; para_20, para_21 and para_22 hold the group totals
     * and the personnel list rather than colour-coded counts.
     */
    TextView para_1, para_2, para_3, para_4, para_5, para_6, para_7, para_8, para_9, para_10, para_11, para_12, para_13, para_14, para_15, para_16, para_17, para_18, para_19, para_20, para_21, para_22;

    Context context;
    /**
     * Used on the main thread by refreshActivity; FetchData opens its own handler for the inserts.
     */
    DatabaseHandler dbHelper;

    /**
     * Created in FetchData.onPreExecute and dismissed in onPostExecute's finally block, so it is
     * shared across those two callbacks.
     */
    ProgressDialog progressDialog;
    /**
     * Set to true by FetchData.error when parsing or storing the reply fails.
     */
    private Boolean error = false;
    /**
     * Last sync time for this unit and program, read from preferences in onCreate and sent as
     * lastTimestamp; replaced after a successful sync.
     */
    private String categoryLastTimeStamp = "";
    UserPreferences pref;
    /**
     * villageId stays null when the Intent lacks it, and FetchData then sends an empty string.
     */
    String unitCode, unitName, unitId, PID, villageId;
    String USER_ID;
    /**
     * Loaded from preferences at the start of a successful sync and extended with new user/type
     * pairs as records are inserted.
     */
    ArrayList<HashMap<String, String>> personnelTypeList;
    /**
     * Filter passed to every count query; "3" is used unless the Intent supplies a "typeOfData"
     * extra.
     */
    String typeOfData = "3";
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_summary);

        context = this;

        dbHelper = new DatabaseHandler(context);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvDiceCode = findViewById(R.id.tv_dice_code);
        tvSchoolName = findViewById(R.id.tv_school_name);
        header_para_1 = findViewById(R.id.header_para_1);
        header_para_2 = findViewById(R.id.header_para_2);
        header_para_3 = findViewById(R.id.header_para_3);
        header_para_4 = findViewById(R.id.header_para_4);
        header_para_5 = findViewById(R.id.header_para_5);
        header_para_6 = findViewById(R.id.header_para_6);
        header_para_7 = findViewById(R.id.header_para_7);
        header_para_8 = findViewById(R.id.header_para_8);
        header_para_9 = findViewById(R.id.header_para_9);
        header_para_10 = findViewById(R.id.header_para_10);
        header_para_11 = findViewById(R.id.header_para_11);
        header_para_12 = findViewById(R.id.header_para_12);
        header_para_13 = findViewById(R.id.header_para_13);
        header_para_14 = findViewById(R.id.header_para_14);
        header_para_15 = findViewById(R.id.header_para_15);
        header_para_16 = findViewById(R.id.header_para_16);
        header_para_17 = findViewById(R.id.header_para_17);
        header_para_18 = findViewById(R.id.header_para_18);
        header_para_19 = findViewById(R.id.header_para_19);
        header_para_20 = findViewById(R.id.header_para_20);

        header_para_21 = findViewById(R.id.header_para_21);
        header_para_22 = findViewById(R.id.header_para_22);

        para_1 = findViewById(R.id.para_1);
        para_2 = findViewById(R.id.para_2);
        para_3 = findViewById(R.id.para_3);
        para_4 = findViewById(R.id.para_4);
        para_5 = findViewById(R.id.para_5);
        para_6 = findViewById(R.id.para_6);
        para_7 = findViewById(R.id.para_7);
        para_8 = findViewById(R.id.para_8);
        para_9 = findViewById(R.id.para_9);
        para_10 = findViewById(R.id.para_10);
        para_11 = findViewById(R.id.para_11);
        para_12 = findViewById(R.id.para_12);
        para_13 = findViewById(R.id.para_13);
        para_14 = findViewById(R.id.para_14);
        para_15 = findViewById(R.id.para_15);
        para_16 = findViewById(R.id.para_16);
        para_17 = findViewById(R.id.para_17);
        para_18 = findViewById(R.id.para_18);
        para_19 = findViewById(R.id.para_19);
        para_20 = findViewById(R.id.para_20);
        para_21 = findViewById(R.id.para_21);
        para_22 = findViewById(R.id.para_22);


        pref = new UserPreferences(context);
        USER_ID = pref.getUniqueid();

        Intent intent = getIntent();
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        PID = intent.getStringExtra("programId");
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        if (intent.hasExtra("villageId")) {
            villageId = intent.getStringExtra("villageId");
        }
        if (intent.hasExtra("typeOfData")) {
            typeOfData = intent.getStringExtra("typeOfData");
        }
        // title stays "" when the Intent has no "title" extra, which leaves the action bar title
        // empty.
        setTitle(title);
        tvDiceCode.setText(unitCode);
        tvSchoolName.setText(unitName);
        // The preference key joins unit and program, so each unit/program pair keeps its own sync
        // point; onPostExecute writes the same key.
        categoryLastTimeStamp = pref.getLastTimeStamp("category-" + unitId + "-" + PID);
        // Started last because doInBackground reads unitId, PID, villageId and
        // categoryLastTimeStamp, which are all set above.
        new FetchData(this).execute();

    }


    /**
     * Fills every value label from database counts and colours most of them green or red. Two
     * rules are used: a count that must equal its group total (para_3, para_6 to para_10), or a
     * count that only needs to be non-zero (para_4, para_11). For attendance and demographic
     * items, red means the count is below the number of forms submitted. It runs after each fetch
     * attempt, so it shows what is stored locally even when the server call failed.
     */
    private void refreshActivity() {

        int totalPstTest = dbHelper.totalTests(unitId, PID, typeOfData, "1");
        para_1.setText(String.valueOf(totalPstTest));

        // A null list from preferences, or any other failure here, is caught so the remaining
        // counters are still filled.
        try {
            // Distinct personnel types, shown as a comma separated list in brackets
            ArrayList<String> name_PersonnelType = new ArrayList<>();
            ArrayList<HashMap<String, String>> plist = pref.getPersonnelTypeList("personnelTypeList");
            for (HashMap<String, String> pListData : plist) {
                name_PersonnelType.add(pListData.get("personnel_type"));
            }
            // Wrapping the names in a HashSet removes duplicates, but set order is unspecified.
            // Its toString gives "[a, b]", so the substring drops the square brackets. For example
            // {"a","b","a"} becomes "[a, b]" and then "(a, b)". An empty list gives "[]" and shows
            // "()".
            String data = new HashSet<>(name_PersonnelType).toString();
            para_22.setText("(" + data.substring(1, data.length() - 1) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        int totalEndlineTest = dbHelper.totalTests(unitId, PID, typeOfData, "2");
        para_2.setText(String.valueOf(totalEndlineTest));

        // Uses the same unit, program, data type and fourth argument as totalEndlineTest, so the
        // two numbers are comparable; green only when every one of those tests matches.
        int endlineTestPrsmtTeacher = dbHelper.testParamValIdCount(unitId, PID, typeOfData, "2", "1095", "580");
        para_3.setText(String.valueOf(endlineTestPrsmtTeacher));
        if (endlineTestPrsmtTeacher == totalEndlineTest) {
            para_3.setTextColor(getResources().getColor(R.color.green));
        } else {
            para_3.setTextColor(getResources().getColor(R.color.red));
        }
        // Unlike para_3, this only has to occur at least once to show green.
        int endlineTestMathTeacherGrp2 = dbHelper.testParamValIdCount(unitId, PID, typeOfData, "2", "1096", "584");
        para_4.setText(String.valueOf(endlineTestMathTeacherGrp2));
        if (endlineTestMathTeacherGrp2 > 0) {
            para_4.setTextColor(getResources().getColor(R.color.green));
        } else {
            para_4.setTextColor(getResources().getColor(R.color.red));
        }

        int totalClassroomObservation = dbHelper.totalTests(unitId, PID, typeOfData, "3");
        para_5.setText(String.valueOf(totalClassroomObservation));
        // Each of the following five classroom counts is compared with totalClassroomObservation.
        // A value of 0 against a total of 0 counts as equal and shows green.
        int endlineclsrmtest1 = dbHelper.testParamValIdCount(unitId, PID, typeOfData, "3", "1105", "597");
        para_6.setText(String.valueOf(endlineclsrmtest1));
        if (endlineclsrmtest1 == totalClassroomObservation) {
            para_6.setTextColor(getResources().getColor(R.color.green));
        } else {
            para_6.setTextColor(getResources().getColor(R.color.red));
        }

        int endlineclsrmtest2 = dbHelper.testParamValIdCount(unitId, PID, typeOfData, "3", "1107", "599");
        para_7.setText(String.valueOf(endlineclsrmtest2));
        if (endlineclsrmtest2 == totalClassroomObservation) {
            para_7.setTextColor(getResources().getColor(R.color.green));
        } else {
            para_7.setTextColor(getResources().getColor(R.color.red));
        }

        int endlineclsrmtest3 = dbHelper.testParamValIdCount(unitId, PID, typeOfData, "3", "1109", "609");
        para_8.setText(String.valueOf(endlineclsrmtest3));
        if (endlineclsrmtest3 == totalClassroomObservation) {
            para_8.setTextColor(getResources().getColor(R.color.green));
        } else {
            para_8.setTextColor(getResources().getColor(R.color.red));
        }

        int endlineclsrmtest4 = dbHelper.testParamValIdCount(unitId, PID, typeOfData, "3", "1110", "611");
        para_9.setText(String.valueOf(endlineclsrmtest4));
        if (endlineclsrmtest4 == totalClassroomObservation) {
            para_9.setTextColor(getResources().getColor(R.color.green));
        } else {
            para_9.setTextColor(getResources().getColor(R.color.red));
        }

        int endlineclsrmtest5 = dbHelper.testParamValIdCount(unitId, PID, typeOfData, "3", "1111", "613");
        para_10.setText(String.valueOf(endlineclsrmtest5));
        if (endlineclsrmtest5 == totalClassroomObservation) {
            para_10.setTextColor(getResources().getColor(R.color.green));
        } else {
            para_10.setTextColor(getResources().getColor(R.color.red));
        }

        // Only needs to be non-zero, not equal to the observation total.
        int endlineclsrmtest6 = dbHelper.testParamValIdCount(unitId, PID, typeOfData, "3", "1112", "617");
        para_11.setText(String.valueOf(endlineclsrmtest6));
        if (endlineclsrmtest6 > 0) {
            para_11.setTextColor(getResources().getColor(R.color.green));
        } else {
            para_11.setTextColor(getResources().getColor(R.color.red));
        }

        // Group total for the three attendance counters below.
        int attendanceSheetCollected = dbHelper.totalTests(unitId, PID, typeOfData, "5");
        para_20.setText(String.valueOf(attendanceSheetCollected));
        // Uses testParamValCount, not testParamValIdCount. Red only when the result falls below
        // the attendance total, so a larger value still shows green. For example, 3 against 5
        // forms is red, and 7 against 5 is green.
        int totalValue = dbHelper.testParamValCount(unitId, PID, typeOfData, "5", "1119", "1122");
        para_12.setText(String.valueOf(totalValue));
        if (totalValue < attendanceSheetCollected) {
            para_12.setTextColor(getResources().getColor(R.color.red));
        } else {
            para_12.setTextColor(getResources().getColor(R.color.green));
        }

        int totalValue2 = dbHelper.testParamValCount(unitId, PID, typeOfData, "5", "1119", "1123");
        para_13.setText(String.valueOf(totalValue2));
        if (totalValue2 < attendanceSheetCollected) {
            para_13.setTextColor(getResources().getColor(R.color.red));
        } else {
            para_13.setTextColor(getResources().getColor(R.color.green));
        }

        int totalValue3 = dbHelper.testParamValCount(unitId, PID, typeOfData, "5", "1119", "1124");
        para_14.setText(String.valueOf(totalValue3));
        if (totalValue3 < attendanceSheetCollected) {
            para_14.setTextColor(getResources().getColor(R.color.red));
        } else {
            para_14.setTextColor(getResources().getColor(R.color.green));
        }


        // Group total for the five demographic counters below, which use the same
        // below-total-is-red rule as the attendance block.
        int totalDemographicSubmitted = dbHelper.totalTests(unitId, PID, typeOfData, "6");
        para_21.setText(String.valueOf(totalDemographicSubmitted));
        int totalValue4 = dbHelper.testParamValCount(unitId, PID, typeOfData, "6", "1129", "1130");
        para_15.setText(String.valueOf(totalValue4));
        if (totalValue4 < totalDemographicSubmitted) {
            para_15.setTextColor(getResources().getColor(R.color.red));
        } else {
            para_15.setTextColor(getResources().getColor(R.color.green));
        }

        int totalValue5 = dbHelper.testParamValCount(unitId, PID, typeOfData, "6", "1129", "1134");
        para_16.setText(String.valueOf(totalValue5));
        if (totalValue5 < totalDemographicSubmitted) {
            para_16.setTextColor(getResources().getColor(R.color.red));
        } else {
            para_16.setTextColor(getResources().getColor(R.color.green));
        }

        int totalValue6 = dbHelper.testParamValCount(unitId, PID, typeOfData, "6", "1129", "1135");
        para_17.setText(String.valueOf(totalValue6));
        if (totalValue6 < totalDemographicSubmitted) {
            para_17.setTextColor(getResources().getColor(R.color.red));
        } else {
            para_17.setTextColor(getResources().getColor(R.color.green));
        }

        int totalValue7 = dbHelper.testParamValCount(unitId, PID, typeOfData, "6", "1129", "1136");
        para_18.setText(String.valueOf(totalValue7));
        if (totalValue7 < totalDemographicSubmitted) {
            para_18.setTextColor(getResources().getColor(R.color.red));
        } else {
            para_18.setTextColor(getResources().getColor(R.color.green));
        }

        int totalValue8 = dbHelper.testParamValCount(unitId, PID, typeOfData, "6", "1129", "1137");
        para_19.setText(String.valueOf(totalValue8));
        if (totalValue8 < totalDemographicSubmitted) {
            para_19.setTextColor(getResources().getColor(R.color.red));
        } else {
            para_19.setTextColor(getResources().getColor(R.color.green));
        }


    }

    /**
     * Posts the unit filter to the phase 2 fetch URL on a background thread. Any failure returns
     * an empty string, and the reply is then parsed on the main thread.
     */
    private class FetchData extends AsyncTask<Void, Void, String> {

        OkHttpClient okHttpClient;
        DatabaseHandler dbHelper;
        /**
         * Holds the activity passed by onCreate; the ProgressDialog in onPreExecute needs this
         * activity context.
         */
        Context context;
        String SERVER = "";

        public FetchData(Context c) {
            this.okHttpClient = new OkHttpClient();
            context = c;
            SERVER = Constants.SERVER_URL_FETCH_PHASE_2_TEST_DATA;
            dbHelper = new DatabaseHandler(context);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Stays "" on a non-2xx reply or an IOException, which makes the JSON parse in
            // onPostExecute throw and go to error().
            String response = "";
            // Null villageId and categoryLastTimeStamp are replaced with "", so a first sync sends
            // an empty lastTimestamp.
            FormBody formBody = new FormBody.Builder()
                    .add("unit_id", unitId)
                    .add("program_id", PID)
                    .add("village_id", (villageId == null) ? "" : villageId)
                    .add("lastTimestamp", (categoryLastTimeStamp == null) ? "" : categoryLastTimeStamp)
                    .add("dbcheck", "123")
                    .build();

            Request request = new Request.Builder()
                    .url(SERVER)
                    .post(formBody)
                    .build();

            try {
                Response fetchResponse = okHttpClient.newCall(request).execute();
                if (fetchResponse.isSuccessful()) {
                    // string() reads the whole body and closes the response; the else branch
                    // closes it explicitly because the body is not read there.
                    response = fetchResponse.body().string();
                } else {
                    fetchResponse.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancelable by an outside touch, so the user waits until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Fetching Phase 2 Data. Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        /**
         * Parses the reply and stores the records, then always dismisses the dialog and redraws
         * the counters. transactionOpen records whether the catch block must still end a
         * transaction it began.
         */
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            boolean transactionOpen = false;
            try {
                JSONObject object = new JSONObject(response);
                // A missing "status" key throws and ends in error(); any status other than
                // "success" skips the inserts and the timestamp update.
                if (object.getString("status").equals("success")) {
                    dbHelper.setbeginTransaction();
                    transactionOpen = true;
                    personnelTypeList = pref.getPersonnelTypeList("personnelTypeList");
                    JSONArray dataArray = object.optJSONArray("test_data");
                    // Each record has its own try, so a malformed one is logged and skipped while
                    // the rest of the array is still stored in the same transaction.
                    for (int i = 0; i < dataArray.length(); i++) {
                        try {
                            JSONObject data = dataArray.getJSONObject(i);
                            JSONObject geoLocation = new JSONObject();
                            // Both a JSON null and the literal string "null" leave geoLocation
                            // empty, so latitude and longitude become "".
                            if (!data.isNull("geo_location") && !data.get("geo_location").equals("null")) {
                                geoLocation = data.getJSONObject("geo_location");
                            }
                            // Stores records under the activity's unitId, not a value from the
                            // reply; the local name shadows the field only inside this loop.
                            String unitId = VisitPhase2SummaryActivity.this.unitId;
                            String testId = data.getString("test_id");
                            String programId = data.getString("program_id");
                            String userId = data.getString("user_id");
                            // Converts the server's yyyy-MM-dd date to the dd-MM-yyyy text that is
                            // inserted; a date that cannot be parsed throws and skips the record.
                            Date dateOfTesting = new SimpleDateFormat("yyyy-MM-dd").parse(data.getString("date_of_testing"));
                            String testingDate = new SimpleDateFormat("dd-MM-yyyy").format(dateOfTesting);
                            String latitude = (geoLocation.has("lat")) ? geoLocation.getString("lat") : "";
                            String longitude = (geoLocation.has("long")) ? geoLocation.getString("long") : "";
                            String typeOfTesting = data.getString("type_of_testing");
                            String totalStudentTested = data.getString("total_students_tested");
                            String totalEnrolledStudent = (data.has("total_students_enrolled")) ? data.getString("total_students_enrolled") : "";
                            String applicableClass = (data.has("applicable_class")) ? data.getString("applicable_class") : "";
                            String isCategory = (data.has("is_category")) ? data.getString("is_category") : "0";
                            // This local shadows the activity's filter field and holds the
                            // record's own value, defaulting to "" when absent.
                            String typeOfData = (data.has("type_of_data")) ? data.getString("type_of_data") : "";
                            String refTestId = (data.has("ref_test_id")) ? data.getString("ref_test_id") : "0";
                            String refTestServerId = (data.has("ref_test_server_id")) ? data.getString("ref_test_server_id") : "0";

                            // Records already present are not inserted again. Because of this, a
                            // repeated fetch with an old or empty timestamp does not duplicate
                            // tests or their data rows.
                            if (!dbHelper.isTestAvailableAlready(unitId, programId, typeOfData, isCategory, testId)) {
                                // The returned row id links each child row inserted below to this
                                // test.
                                long id = dbHelper.insertTest(testId, unitId, programId, isCategory, userId, testingDate, latitude, longitude, totalEnrolledStudent, totalStudentTested, applicableClass, typeOfTesting, typeOfData, refTestId, refTestServerId, "", "", 1, 1);
                                JSONArray testDataArray = data.optJSONArray("data");
                                for (int m = 0; m < testDataArray.length(); m++) {
                                    JSONObject rec = testDataArray.getJSONObject(m);
                                    String parameterId = rec.getString("tparameter_id");
                                    String valueId = rec.getString("tpvalue_id");
                                    String text = rec.getString("tpvalue_text");
                                    String tdataId = rec.getString("tdata_id");
                                    String groupNo = rec.getString("group_no");
                                    // The row id is passed as a string through id + "".
                                    dbHelper.insertTestData(tdataId, id + "", parameterId, valueId, text, groupNo, 1, 1);
                                }
                                // Runs in its own try so that a record missing user_name or
                                // Personnel_Type still keeps its inserted test data.
                                try {
                                    HashMap<String, String> personnelTypeData = new HashMap<>();
                                    personnelTypeData.put("user_name", data.getString("user_name"));
                                    personnelTypeData.put("personnel_type", data.getString("Personnel_Type"));
                                    // contains compares maps by content, so the same user/type
                                    // pair is added only once; the full list is saved back after
                                    // each new record.
                                    if (!personnelTypeList.contains(personnelTypeData)) {
                                        personnelTypeList.add(personnelTypeData);
                                    }
                                    pref.setPersonnelTypeList("personnelTypeList", personnelTypeList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Remember when this unit/program was last synced
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Device time in yyyy-MM-dd HH:mm:ss, written only after a "success" reply and
                    // sent as lastTimestamp on the next fetch.
                    categoryLastTimeStamp = dateformat.format(new Date());
                    // This statement is outside the record loop, so unitId here is the activity's
                    // field.
                    pref.setLastTimeStamp("category-" + unitId + "-" + PID, categoryLastTimeStamp);
                }
                dbHelper.setTransactionCompleted();
                dbHelper.TransactionComplete();
                // Cleared so that, if a later step throws, the catch block does not end the
                // transaction a second time.
                transactionOpen = false;

            } catch (Exception e) {
                e.printStackTrace();
                // Ends the transaction only when one was begun and not yet completed above.
                if (transactionOpen) {
                    dbHelper.TransactionComplete();
                }
                error();


            } finally {
                progressDialog.dismiss();
                // Called in finally so the counters reflect the database after both successful and
                // failed fetches.
                refreshActivity();
            }

        }

        /**
         * Flags the failure and shows a long toast; the screen still shows locally stored counts.
         */
        public void error() {
            error = true;
            Toast.makeText(getApplicationContext(), "Something went wrong!!!. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // RESULT_OK is returned to the caller on the up arrow before finishing; other
                // items go straight to the superclass.
                setResult(RESULT_OK);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
