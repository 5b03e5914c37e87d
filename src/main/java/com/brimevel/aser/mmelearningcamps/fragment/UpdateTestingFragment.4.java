package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.TestingData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an edited testing record to the server as an "update" and restarts the host activity on
 * every completed response path.
 */
public class UpdateTestingFragment extends Fragment implements View.OnClickListener {


    DatabaseHandler db;
    private ProgressDialog pDialog;
    private UserPreferences pref;
    private String programName;
    private String subject;
    String value;

    /**
     * The dialog is created once and reused. It cannot be cancelled, so it stays up until a
     * response handler dismisses it.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();

    }


    /**
     * Does nothing when the dialog was never created or is already hidden, so every response path
     * can call it.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    /**
     * "connectivity" is the connectivity service name. A connection still being set up counts as
     * available. With no active network the user gets a toast and false is returned.
     */
    private boolean checkInternetConenction() {
        FragmentActivity activity = getActivity();
        getActivity().getApplicationContext();
        // get Connectivity Manager object to check connection
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService("connectivity"))
                .getActiveNetworkInfo();

        // Check for network connections
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }

    }

    private void sendTestingInfoToServer(final TestingData testingData) {
        showProgressDialog();
        Log.d("AddTestingFragment", "Inside sendTestingInfoToServer : " + testingData.toString());
        // Kept final so the response callback can mark this same local row after the server
        // accepts it.
        final long rowId = testingData.get_id();

        Log.d("AddTestingFragment", "ROW ID Inside sendTestingInfoToServer : " + rowId);

        RequestParams params = new RequestParams();
        params.put("action", "update");
        params.put("user_id", pref.getUniqueid());
        // The local row id goes along so the server entry can be tied back to this record.
        params.put("app_local_id", testingData.get_id()); // offline testing row id
        params.put("program_bucket", testingData.getProgramId());
        params.put("program_name", testingData.getProgramName());
        params.put("school_id", testingData.getSchoolId());
        params.put("school_code", testingData.getSchoolCode());
        params.put("owner_id", testingData.getOwnerId());
        params.put("test_type", testingData.getTestType());
        params.put("test_date", testingData.getTestDate());
        params.put("total_students_tested", testingData.getTotalStudents());

        JSONObject langObj = new JSONObject();
        JSONObject mathObj = new JSONObject();
        JSONObject balVachana = new JSONObject();
        JSONObject operationsObj = new JSONObject();

        try {

            langObj.put("beginner", testingData.getLangBeginner());
            langObj.put("letter", testingData.getLangLetter());

            // This test reads the record's own program name, while the later tests read the
            // fragment's programName and subject fields. Both fields must be non-null whenever the
            // record is not balvachan.
            if (testingData.getProgramName().equalsIgnoreCase("balvachan")) {

                langObj.put("wordWithoutMatra", testingData.getLangWordWithoutMatra());
                langObj.put("wordWithMatra", testingData.getLangWordWithMatra());

                operationsObj.put("addition", testingData.getMathAddition());
                operationsObj.put("subtraction", testingData.getMathSubtraction());

            } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")) {

                langObj.put("word", testingData.getLangWord());

            } else {
                langObj.put("word", testingData.getLangWord());

                operationsObj.put("addition", testingData.getMathAddition());
                operationsObj.put("subtraction", testingData.getMathSubtraction());
                operationsObj.put("multiplication", testingData.getMathMultiplication());
                operationsObj.put("division", testingData.getMathDivision());
                operationsObj.put("addtionWordProblem", testingData.getMathAddWordProblem());
                operationsObj.put("subtractionWordProblem", testingData.getMathSubWordProblem());


            }


            // For Upper Primary English, mathObj and balVachana stay empty and are never sent.
            if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")) {

                langObj.put("sentence", testingData.getSentence());

            } else {

                langObj.put("para", testingData.getLangPara());
                langObj.put("story", testingData.getLangStory());

                mathObj.put("beginner", testingData.getMathBeginner());
                mathObj.put("one", testingData.getMathOne());
                mathObj.put("ten", testingData.getMathTen());
                mathObj.put("hundred", testingData.getMathHundred());

                balVachana.put("number_recognition", mathObj);
                balVachana.put("operations", operationsObj);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payload shape depends on program and subject. Upper Primary English sends langObj as
        // basic_reading. Upper Primary Math sends only the three division and fraction fields and
        // no langObj. Everything else sends language_learning_levels.
        if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")) {
            params.put("basic_reading", langObj);
            params.put("word_meaning", testingData.getWordMeaning());
            params.put("sentence_meaning", testingData.getSentenceMeaning());
            params.put("story_reading", testingData.getStoryReading());
            params.put("reading_comprehension", testingData.getReadingComprehension());
        } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Math")) {

            params.put("division_numerical_problems", testingData.getDivisionNumericalProblem());
            params.put("division_word_problems", testingData.getDivisionWordProblem());
            params.put("representing_fractions", testingData.getRepresentingFractions());

        } else {

            params.put("language_learning_levels", langObj);

            // Upper Primary with any subject other than English or Math sends comprehension scores
            // here in place of math_learning_levels.
            if (testingData.getProgramName().equalsIgnoreCase("Upper Primary")) {
                params.put("listening_comprehension", testingData.getListeningComprehension());
                params.put("reading_comprehension", testingData.getReadingComprehension());
                params.put("writing", testingData.getWritingComprehension());
            } else {
                params.put("math_learning_levels", balVachana);
            }
        }


        params.put("school_primary_key", testingData.getSchoolPrimaryKey());


        Log.d("addTesting Param", params.toString());

        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL_TEST, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                Log.d("AddTestingFragment", "Success response: " + jsonObject);
                Log.d("AddTestingFragment", "At create customer success response:header " + headers);

                try {
                    Log.d("AddTestingFragment", "Unique id : " + jsonObject.getString("status"));


                    // Only a "success" status marks the local row through updateTestingId. A
                    // status containing "fail" restarts the activity without marking it. Any other
                    // status matches neither branch, so the dialog stays up and the activity is
                    // left as it is.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        Log.d("AddTestingFragment", "Test added successfully" + jsonObject.getString("test_id"));

                        db.updateTestingId(rowId);

                        dismissProgressDialog();

                        // The intent is read before finish() so the activity can be relaunched
                        // with the same intent, rebuilding its screens.
                        Intent intent = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(intent);

                    } else if (jsonObject.getString("status").contains("fail")) {

                        Log.d("AddTestingFragment", "Test already on server : " + jsonObject.getString("status"));
                        jsonObject.getString("status");
                        dismissProgressDialog();

                        Intent intent = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(intent);

                    }
                } catch (JSONException e) {
                    // A missing "status" or "test_id" key lands here. Because "test_id" is read
                    // before updateTestingId, its absence leaves the row unmarked.
                    e.printStackTrace();
                    dismissProgressDialog();

                    Intent intent = getActivity().getIntent();
                    getActivity().finish();
                    getActivity().startActivity(intent);

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                Log.d("AddTestingFragment", "onFailure : " + i + " " + s);

                dismissProgressDialog();

                Intent intent = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(intent);

            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                super.onFailure(i, headers, throwable, jsonObject);
                Log.d("AddTestingFragment", "Failed to reach server." + jsonObject);
                dismissProgressDialog();

                Intent intent = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(intent);

            }


        });
    }

    /**
     * Returns true only when x is non-empty and not greater than y. For example, "25" against "30"
     * gives true, "31" against "30" gives false, and an empty x gives false. Non-numeric text in
     * x, or in y once x is non-empty, throws NumberFormatException.
     */
    public static boolean isValidAttendance(Editable x, String y) {

        int a = 0;
        int b = 0;

        Log.d("AddTestingFragment", "Inside isValidAttendance : " + x);
        Log.d("AddTestingFragment", "Inside totalenrolment : " + y);

        if (!x.toString().equalsIgnoreCase("")) {
            a = Integer.parseInt(x.toString());
            b = Integer.parseInt(y);

            Log.d("AddTestingFragment", "Value x : " + a);
            Log.d("AddTestingFragment", "Value y : " + b);
            if (b >= a) {

                return true;
            } else {
                return false;
            }
        } else
            return false;
    }

    /**
     * The same value is stored under both "values" and "value". The host activity is restarted
     * right after the transaction is committed.
     */
    public void moveToMyTestingFragment(String testingType) {
        Fragment fragment;

        fragment = new MyTestingFragment();


        Bundle extras = new Bundle();
        extras.putString("values", value);
        extras.putString("value", value);
        extras.putString("testingType", testingType);

        fragment.setArguments(extras);//send data to the destination fragment using arguments

        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.main_fragment_container, fragment);

        /*
         * Add the fragment to the back stack so it can be returned to
         * by pressing back
         */
        trans.addToBackStack(null);

        trans.commit();

        Intent intent = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(intent);

    }


    /**
     * Dismissing here keeps the dialog from outliving the activity window. Clearing the reference
     * makes the next showProgressDialog build a new one from the current activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
    }


}
