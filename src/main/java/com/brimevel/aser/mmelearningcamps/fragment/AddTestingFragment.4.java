package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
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

public class AddTestingFragment extends Fragment implements View.OnClickListener {

    private UserPreferences pref;
    private ProgressDialog pDialog;
    DatabaseHandler db;

    private String programName,subject;

    /**
     * Shows a blocking progress dialog while a request to the server is running
     */
    private void showProgressDialog() {
        // The dialog is built once and reused. onPause clears it, so the next call builds one for
        // the current activity.
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss it while the request is still in flight.
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }
    /**
     * Removes the progress dialog when the response is received
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * Checks whether application is Connected to Internet.
     * If not connected, shows a short notice to the user.
     */
    private boolean checkInternetConenction() {

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()){
            return true;
        }
        Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
        return false;
    }

    private void sendTestingInfoToServer(TestingData testingData){
        showProgressDialog();
        Log.d("AddTestingFragment", "Inside sendTestingInfoToServer : "+testingData.toString());
        // The local row id is captured as final so the async callback can still mark that row
        // after the request returns.
        final long rowId= testingData.get_id();
        Log.d("AddTestingFragment", "ROW ID Inside sendTestingInfoToServer : "+rowId);
        RequestParams params = new RequestParams();
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        params.put("owner_id","0");
        params.put("test_id", testingData.get_id());
        params.put("program_bucket",testingData.getProgramId());
        params.put("program_name",testingData.getProgramName());
        params.put("school_id", testingData.getSchoolId());
        params.put("school_code", testingData.getSchoolCode());
        // RequestParams keeps one value per key, so this replaces the "0" placed under owner_id
        // above.
        params.put("owner_id",testingData.getOwnerId());
        params.put("test_type",testingData.getTestType());
        params.put("test_date",testingData.getTestDate());
        params.put("total_students_tested", testingData.getTotalStudents());
        JSONObject mathLevels= new JSONObject();
        JSONObject languageLevels = new JSONObject();
        JSONObject number_recoginition= new JSONObject();
        JSONObject operations= new JSONObject();
        try {
            languageLevels.put("beginner", testingData.getLangBeginner());
            languageLevels.put("letter", testingData.getLangLetter());
            // The balvachan check reads the program name from testingData, while the Upper Primary
            // checks below read the programName and subject fields. Both fields must be set before
            // this runs, or equalsIgnoreCase throws a NullPointerException.
            if(testingData.getProgramName().equalsIgnoreCase("balvachan")) {
                languageLevels.put("wordWithoutMatra", testingData.getLangWordWithoutMatra());
                languageLevels.put("wordWithMatra", testingData.getLangWordWithMatra());
                operations.put("addition", testingData.getMathAddition());
                operations.put("subtraction", testingData.getMathSubtraction());
            }
            else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English") ){
                languageLevels.put("word", testingData.getLangWord());

            }else{
                languageLevels.put("word", testingData.getLangWord());
                operations.put("addition", testingData.getMathAddition());
                operations.put("subtraction", testingData.getMathSubtraction());
                operations.put("multiplication", testingData.getMathMultiplication());
                operations.put("division", testingData.getMathDivision());
                operations.put("addtionWordProblem",testingData.getMathAddWordProblem());
                operations.put("subtractionWordProblem",testingData.getMathSubWordProblem());
            }
            // For Upper Primary English, sentence replaces para and story, and number recognition
            // is skipped. mathLevels then stays empty.
            if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English") ){
                languageLevels.put("sentence",testingData.getSentence());
            }else{
                languageLevels.put("para", testingData.getLangPara());
                languageLevels.put("story", testingData.getLangStory());
                number_recoginition.put("beginner", testingData.getMathBeginner());
                number_recoginition.put("one", testingData.getMathOne());
                number_recoginition.put("ten", testingData.getMathTen());
                number_recoginition.put("hundred", testingData.getMathHundred());
                mathLevels.put("number_recognition", number_recoginition);
                mathLevels.put("operations", operations);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only one level object is sent. English sends it as basic_reading. Math sends none, only
        // the three division and fraction values. Every other case sends language_learning_levels.
        if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
            params.put("basic_reading",languageLevels);
            params.put("word_meaning",testingData.getWordMeaning());
            params.put("sentence_meaning",testingData.getSentenceMeaning());
            params.put("story_reading",testingData.getStoryReading());
            params.put("reading_comprehension",testingData.getReadingComprehension());
        }else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Math")){
            params.put("division_numerical_problems",testingData.getDivisionNumericalProblem());
            params.put("division_word_problems",testingData.getDivisionWordProblem());
            params.put("representing_fractions",testingData.getRepresentingFractions());
        }
        else{
            params.put("language_learning_levels",languageLevels);
            // This uses testingData's program name rather than the field. Upper Primary here gets
            // comprehension and writing values instead of math levels.
            if(testingData.getProgramName().equalsIgnoreCase("Upper Primary")) {
                params.put("listening_comprehension", testingData.getListeningComprehension());
                params.put("reading_comprehension",testingData.getReadingComprehension());
                params.put("writing",testingData.getWritingComprehension());
            }else params.put("math_learning_levels", mathLevels);
        }
        params.put("school_primary_key",testingData.getSchoolPrimaryKey());
        Log.d("addTesting Param",params.toString());
        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL_TEST, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("AddTestingFragment", "Success response: " + response);
                Log.d("AddTestingFragment", "At create customer success response:header " + headers);
                try {
                    Log.d("AddTestingFragment", "Unique id : " + response.getString("status"));
                    if (response.getString("status").equalsIgnoreCase("success")){
                        Log.d("AddTestingFragment","Test added successfully"+response.getString("test_id"));
                        // The local row is updated only on status "success". An "Error" status, a
                        // parse failure or a network failure leave it as it was.
                        db.updateTestingId(rowId);
                        dismissProgressDialog();
                        // Each handled outcome finishes the activity and relaunches it with its
                        // own intent, so the screen rebuilds from current data.
                        Intent i = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(i);
                    }else if(response.getString("status").equalsIgnoreCase("Error")){
                        Log.d("AddTestingFragment","Test already on server : "+response.getString("status"));
                        response.getString("status");
                        dismissProgressDialog();
                        Intent i = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    Intent i = getActivity().getIntent();
                    getActivity().finish();
                    getActivity().startActivity(i);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("AddTestingFragment", "onFailure : " + statusCode + " " + responseString);
                dismissProgressDialog();
                Intent i = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(i);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("AddTestingFragment", "Failed to reach server." + errorResponse);
                dismissProgressDialog();
                Intent i = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(i);
            }
        });
    }


    /**
     * Returns true only when the tested count is not above the enrolled count. For example, 30
     * tested of 32 enrolled passes, while 33 of 32 fails. Empty input returns false. Non-numeric
     * text in either string throws NumberFormatException from Integer.parseInt.
     */
    public static boolean isValidAttendance(Editable total_students_string,String total_students_enrolled){
        Log.d("AddTestingFragment","Inside isValidAttendance : "+total_students_string);
        Log.d("AddTestingFragment","Inside totalenrolment : "+total_students_enrolled);
        if(!total_students_string.toString().equalsIgnoreCase("")) {
            int x = Integer.parseInt(total_students_string.toString());
            int y = Integer.parseInt(total_students_enrolled);
            Log.d("AddTestingFragment", "Value x : " + x);
            Log.d("AddTestingFragment", "Value y : " + y);
            if (y >= x) {
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    public void moveToMyTestingFragment(String schoolCode){
        Fragment myTestingFragment = new MyTestingFragment();
        // The new fragment gets this fragment's argument bundle unchanged.
        myTestingFragment.setArguments(this.getArguments());
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container,myTestingFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // The activity is finished and restarted right after the transaction is committed.
        Intent i = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(i);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog window from outliving the paused activity. Nulling it
        // forces a fresh dialog next time.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        pDialog = null;
    }
}
