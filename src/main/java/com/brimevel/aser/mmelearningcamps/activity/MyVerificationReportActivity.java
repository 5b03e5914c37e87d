/*
 * Shows a verification report that compares the reading and arithmetic levels recorded by a
 * teacher with those recorded by a verifier for one unit. onCreate reads the unit and filter
 * values from the launching intent and loads the ordered reading and arithmetic level lists from
 * the local database. It then takes report rows either from the local database, when a
 * verificationId extra is present, or from a server POST in loadData. Both paths feed
 * generateReport, which counts how many rows differ by each number of positions in the level list
 * and writes those counts to the screen. One progress dialog covers the request, and a destroyed
 * flag stops a late response from touching a finished activity.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.CheckVerifyModal;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVerificationReportActivity extends AppCompatActivity {
    private static final String TAG = "MyVReportsActivity";

    /**
     * tvReadingLevelN and tvMathLevelN show how many rows had a teacher/verifier gap of exactly N
     * positions in the matching level list.
     */
    private TextView tvUnitCode, tvUnitName, tvTotalVerified, tvConfidence, tvReadingLevel0, tvReadingLevel1, tvReadingLevel2,
            tvReadingLevel3, tvReadingLevel4, tvMathLevel0, tvMathLevel1, tvMathLevel2, tvMathLevel3;
    private Button btnShare;
    private DatabaseHandler dbHelper;
    private ArrayList<CheckVerifyModal> verifyModalList;

    /**
     * These counters are fields and are never reset, so each call to generateReport adds to the
     * totals of any earlier call on the same instance.
     */
    private int countReadingOneLevel = 0;
    private int countReadingTwoLevel = 0;
    private int countReadingThreeLevel = 0;
    private int countReadingFourLevel = 0;
    private int countReadingNoLevel = 0;
    private int countArithOneLevel = 0;
    private int countArithTwoLevel = 0;
    private int countArithThreeLevel = 0;
    private int countArithNoLevel = 0;

    private int countCorrect = 0;
    /**
     * A level's position in these lists is the only thing generateReport compares, so the list
     * order defines how far apart two levels are.
     */
    private ArrayList<String> readingList;
    private ArrayList<String> arithList;
    private TextView tvLocationName;

    private Context context;
    private String unitCode;
    private String verificationId;
    private String confidence;
    private String totalVerified;
    private String unitId, unitName, programId;
    private String filterType;
    private String assessmentCycle;
    private String groupId;
    private String typeOfData;

    /**
     * Rows parsed from the server response, used only on the loadData path.
     */
    private ArrayList<CheckVerifyModal> filtersList;

    private Intent intent;
    private ProgressDialog pDialog;
    /**
     * Set in onDestroy and checked in the network callback so a response that arrives after the
     * activity is gone does no UI work.
     */
    private boolean destroyed = false;

    private LinearLayout layoutParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_verification_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = MyVerificationReportActivity.this;
        dbHelper = new DatabaseHandler(this);
        intent = getIntent();
        unitId = intent.getStringExtra("unitId");
        unitName = intent.getStringExtra("unitName");
        // Extras guarded by hasExtra stay null when absent, and a null value is passed on as is to
        // the database query or the request parameters.
        if (intent.hasExtra("unitCode")) {
            unitCode = intent.getStringExtra("unitCode");
        }
        programId = intent.getStringExtra("programId");
        if (intent.hasExtra("verificationId")) {
            verificationId = intent.getStringExtra("verificationId");
        }
        confidence = intent.getStringExtra("confidence");
        totalVerified = intent.getStringExtra("totalVerified");
        if (intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId");
        }
        if (intent.hasExtra("assessment_cycle")) {
            assessmentCycle = intent.getStringExtra("assessment_cycle");
        }
        if (intent.hasExtra("filter_type")) {
            filterType = intent.getStringExtra("filter_type");
        }
        if (intent.hasExtra("type_of_data")) {
            typeOfData = intent.getStringExtra("type_of_data");
        }

        getWindow().getDecorView().findViewById(android.R.id.content);

        tvUnitCode = (TextView) findViewById(R.id.tv_dice_code);
        tvUnitName = (TextView) findViewById(R.id.tv_school_name);
        tvTotalVerified = (TextView) findViewById(R.id.tv_total_verified);
        tvConfidence = (TextView) findViewById(R.id.tv_confidence);

        tvReadingLevel0 = (TextView) findViewById(R.id.tv_reading_level0);
        tvReadingLevel1 = (TextView) findViewById(R.id.tv_reading_level1);
        tvReadingLevel2 = (TextView) findViewById(R.id.tv_reading_level2);
        tvReadingLevel3 = (TextView) findViewById(R.id.tv_reading_level3);
        tvReadingLevel4 = (TextView) findViewById(R.id.tv_reading_level4);

        tvMathLevel0 = (TextView) findViewById(R.id.tv_math_level0);
        tvMathLevel1 = (TextView) findViewById(R.id.tv_math_level1);
        tvMathLevel2 = (TextView) findViewById(R.id.tv_math_level2);
        tvMathLevel3 = (TextView) findViewById(R.id.tv_math_level3);

        tvLocationName = (TextView) findViewById(R.id.locationName);

        btnShare = (Button) findViewById(R.id.btn_share);
        layoutParent = (LinearLayout) findViewById(R.id.layout_parent);
        // Sharing captures layoutParent as it is on screen, so it only reflects the counts once
        // generateReport has filled them in.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.getScreenShot(context, layoutParent, "", "");
            }
        });

        try {
            tvConfidence.setText(confidence + "%");
            tvTotalVerified.setText(totalVerified);
            tvLocationName.setText("Unit Name: " + unitName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both lists must be loaded before either report path runs, because generateReport reads
        // them for every row; the two calls differ only in their last argument.
        readingList = dbHelper.getLearningLevelsForReport("5", groupId, "1");
        arithList = dbHelper.getLearningLevelsForReport("5", groupId, "7");

        // The verificationId extra picks the source: with it, rows come from the local database
        // and the report is built synchronously; without it, rows are fetched from the server.
        if (intent.hasExtra("verificationId")) {
            setTitle(R.string.MyVerificationReport);
            verifyModalList = dbHelper.getVerificationReport(verificationId);
            generateReport(verifyModalList);
        } else {
            setTitle("Verification Report");
            loadData();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // RESULT_OK is set before finishing so the calling activity receives a result when
                // the user leaves with the Up button.
                setResult(RESULT_OK);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * For each row, finds the verifier's and the teacher's level in readingList and arithList and
     * adds one to the counter for the absolute distance between the two indices. Reading gaps from
     * 0 to 4 and arithmetic gaps from 0 to 3 are counted. It then writes every counter to its
     * TextView.
     */
    public void generateReport(ArrayList<CheckVerifyModal> verifyData) {
        for (int i = 0; i < verifyData.size(); i++) {
            try {
                CheckVerifyModal checkVerify = verifyData.get(i);

                // A value missing from the list gives indexOf -1, so a row where both values are
                // missing counts as a zero gap, and a single missing value is compared as if it
                // were at index -1.
                if (readingList.indexOf(checkVerify.getVerifier_reading()) ==
                        readingList.indexOf(checkVerify.getTeacher_reading())) {
                    countReadingNoLevel = countReadingNoLevel + 1;
                }

                // The +N and -N checks together test the absolute difference; for example,
                // verifier index 3 and teacher index 1 fail 3+1==1 but match 3-1==1 below, so the
                // two-level check counts the row.
                if (readingList.indexOf(checkVerify.getVerifier_reading()) + 1 ==
                        readingList.indexOf(checkVerify.getTeacher_reading())) {
                    countReadingOneLevel = countReadingOneLevel + 1;
                } else if (readingList.indexOf(checkVerify.getVerifier_reading()) - 1 ==
                        readingList.indexOf(checkVerify.getTeacher_reading())) {
                    countReadingOneLevel = countReadingOneLevel + 1;
                }

                if (readingList.indexOf(checkVerify.getVerifier_reading()) + 2 ==
                        readingList.indexOf(checkVerify.getTeacher_reading())) {
                    countReadingTwoLevel = countReadingTwoLevel + 1;
                } else if (readingList.indexOf(checkVerify.getVerifier_reading()) - 2 ==
                        readingList.indexOf(checkVerify.getTeacher_reading())) {
                    countReadingTwoLevel = countReadingTwoLevel + 1;
                }


                if (readingList.indexOf(checkVerify.getVerifier_reading()) + 3 ==
                        readingList.indexOf(checkVerify.getTeacher_reading())) {
                    countReadingThreeLevel = countReadingThreeLevel + 1;
                } else if (readingList.indexOf(checkVerify.getVerifier_reading()) - 3 ==
                        readingList.indexOf(checkVerify.getTeacher_reading())) {
                    countReadingThreeLevel = countReadingThreeLevel + 1;
                }

                // Reading gaps of five or more positions match none of these checks and are left
                // out of every counter.
                if (readingList.indexOf(checkVerify.getVerifier_reading()) + 4 ==
                        readingList.indexOf(checkVerify.getTeacher_reading())) {
                    countReadingFourLevel = countReadingFourLevel + 1;
                } else if (readingList.indexOf(checkVerify.getVerifier_reading()) - 4 ==
                        readingList.indexOf(checkVerify.getTeacher_reading())) {
                    countReadingFourLevel = countReadingFourLevel + 1;
                }


                // The arithmetic checks follow the same rule as reading but stop at a gap of
                // three, so gaps of four or more are not counted.
                if (arithList.indexOf(checkVerify.getVerifier_arithmetic()) ==
                        arithList.indexOf(checkVerify.getTeacher_arithmetic())) {
                    countArithNoLevel = countArithNoLevel + 1;
                }


                if (arithList.indexOf(checkVerify.getVerifier_arithmetic()) + 1 ==
                        arithList.indexOf(checkVerify.getTeacher_arithmetic())) {
                    countArithOneLevel = countArithOneLevel + 1;
                } else if (arithList.indexOf(checkVerify.getVerifier_arithmetic()) - 1 ==
                        arithList.indexOf(checkVerify.getTeacher_arithmetic())) {
                    countArithOneLevel = countArithOneLevel + 1;
                }


                if (arithList.indexOf(checkVerify.getVerifier_arithmetic()) + 2 ==
                        arithList.indexOf(checkVerify.getTeacher_arithmetic())) {
                    countArithTwoLevel = countArithTwoLevel + 1;
                } else if (arithList.indexOf(checkVerify.getVerifier_arithmetic()) - 2 ==
                        arithList.indexOf(checkVerify.getTeacher_arithmetic())) {
                    countArithTwoLevel = countArithTwoLevel + 1;
                }


                if (arithList.indexOf(checkVerify.getVerifier_arithmetic()) + 3 ==
                        arithList.indexOf(checkVerify.getTeacher_arithmetic())) {
                    countArithThreeLevel = countArithThreeLevel + 1;
                } else if (arithList.indexOf(checkVerify.getVerifier_arithmetic()) - 3 ==
                        arithList.indexOf(checkVerify.getTeacher_arithmetic())) {
                    countArithThreeLevel = countArithThreeLevel + 1;
                }

            } catch (Exception e) {
                // An exception while handling one row is only logged, and the loop continues with
                // the next row.
                e.printStackTrace();
            }
        }

        try {
            // The count is joined to an empty string so that setText receives text; passing a bare
            // int would call TextView.setText(int), which treats the value as a string resource
            // id.
            tvReadingLevel0.setText("" + countReadingNoLevel);
            tvReadingLevel1.setText("" + countReadingOneLevel);
            tvReadingLevel2.setText("" + countReadingTwoLevel);
            tvReadingLevel3.setText("" + countReadingThreeLevel);
            tvReadingLevel4.setText("" + countReadingFourLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tvMathLevel0.setText("" + countArithNoLevel);
            tvMathLevel1.setText("" + countArithOneLevel);
            tvMathLevel2.setText("" + countArithTwoLevel);
            tvMathLevel3.setText("" + countArithThreeLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadData() {

        // The request is filtered by the values taken from the intent; unitId is sent as the
        // filter value for filter_type.
        RequestParams params = new RequestParams();
        params.put("filter_type", filterType);
        params.put("filter_value", unitId);
        params.put("program_id", programId);
        params.put("type_of_data", typeOfData);
        params.put("assessment_cycle", assessmentCycle);
        params.put("group_id", groupId);

        // The dialog is shown before posting, and every callback below dismisses it on each of its
        // exits.
        showProgressDialog();
        AsyncHttpService.post(Constants.SERVER_URL_VERIFICATION_REPORT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {

                Log.d(TAG, "Success response of get aser data base : " + responseObject);
                // After onDestroy the views and the dialog must not be touched, so the response is
                // dropped.
                if (destroyed) {
                    return;
                }
                try {
                    JSONArray dataArray = responseObject.optJSONArray("data");
                    // With no rows, generateReport is not called, so the level fields keep
                    // whatever text the layout gives them.
                    if (dataArray == null || dataArray.length() == 0) {
                        Log.d(TAG, "Found no results : ");
                        dismissProgressDialog();
                    } else {

                        filtersList = new ArrayList<>();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject object = dataArray.getJSONObject(i);
                            CheckVerifyModal verifyModal = new CheckVerifyModal();
                            // T_ keys are mapped to the teacher fields and R_ keys to the verifier
                            // fields; getString throws JSONException when a key is absent, which
                            // skips generateReport for the whole response.
                            verifyModal.setTeacher_reading(object.getString("T_reading"));
                            verifyModal.setVerifier_reading(object.getString("R_reading"));
                            verifyModal.setTeacher_arithmetic(object.getString("T_math"));
                            verifyModal.setVerifier_arithmetic(object.getString("R_math"));
                            filtersList.add(i, verifyModal);

                        }
                        // Called only after every row has parsed, so a response with one malformed
                        // row shows no counts at all.
                        generateReport(filtersList);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs on every success path, including after a JSONException; on an empty
                // response the dialog has already been dismissed, and the isShowing check makes
                // this second call do nothing.
                dismissProgressDialog();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                // Called when the error response body is JSON; it only logs the response and
                // clears the dialog, leaving the report empty.
                super.onFailure(statusCode, headers, t, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Called when the error response body is not JSON, for example plain text or an
                // empty body; as in the JSON case, it only logs and clears the dialog.
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG, "Failed to reach server, response : " + responseString);
                dismissProgressDialog();
            }

        });

    }

    private void showProgressDialog() {
        // The dialog is created on first use and reused on later calls, so loadData never stacks
        // several dialogs.
        if (pDialog == null) {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss it by tapping outside it or pressing Back
            // while a request is in flight.
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // Both checks are needed because this runs from callbacks and from onDestroy, where the
        // dialog may never have been created or may already be hidden.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The flag is set before dismissing so that any callback running afterwards returns early
        // and does no UI work.
        destroyed = true;
        dismissProgressDialog();
        super.onDestroy();
    }

}
