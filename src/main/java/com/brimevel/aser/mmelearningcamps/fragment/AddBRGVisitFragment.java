/*
 * Records a BRG visit for one school: a form collects the visit fields, validates them, stores the
 * visit in the local database and then, when a network is available, uploads it to the server. The
 * school and program keys arrive in the fragment arguments and are copied into fields in
 * onCreateView. onClick drives everything: the date field opens a picker whose listener writes the
 * chosen date back into the same text view, and the submit button runs validation, the local
 * insert and the optional upload. Every path after a successful insert ends in
 * moveToMyBRGVisitFragment, which shows the visit list and restarts the host activity.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.BRGVisitData;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBRGVisitFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "AddBRGVisitFragment";
    private Button submit_brg_visit_bt;
    private ScrollView scrollView;
    /**
     * The progress dialog is created lazily by showProgressDialog and cleared in onPause, so it is
     * null between pauses.
     */
    private String[] listOfTestingType = null;
    private String programBucket;
    private String programName;
    DatabaseHandler db;
    private ProgressDialog pDialog;
    private TextView testing_type;
    TextView vDate;
    /**
     * visitData is reused across submits; each successful submit overwrites all its fields before
     * the row is built from it.
     */
    private DayData data = new DayData();
    private BRGVisitData visitData = new BRGVisitData();
    EditText is_volunteer_present, no_of_grps_visited, no_of_guardians_present, no_of_students_in_grp_visited,
            no_of_students_present, visit_duration, visit_number;
    RadioButton volunteer_present, volunteer_not_present;
    Drawable drawableError;
    int day, month, year, totalDays;
    Calendar cal;
    private UserPreferences pref;
    TextView school_code, school_name;
    /**
     * value is the school code shown on screen and sent as school_code; schoolId may be null,
     * which switches the duplicate-date check to the primary key.
     */
    String value, schoolName, schoolId, targetedStudents;
    long schoolPrimaryKey;
    private String testDate, nextTestType;
    private ArrayList<String> typeOfTest;
    private ArrayList<String> campDays;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All keys are read from the arguments Bundle, so the fragment must be created with one;
        // getInt and getLong yield 0 when the key is absent.
        value = getArguments().getString("values");
        schoolName = getArguments().getString("schoolName");
        schoolId = getArguments().getString("schoolId");
        totalDays = getArguments().getInt("totalDays");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        schoolPrimaryKey = getArguments().getLong("id");
        Log.d(TAG, "Inside on create view : " + schoolId + "School Primary key : " + schoolPrimaryKey);
        Log.d(TAG, "Inside on create view values : " + value);
        Log.d(TAG, "Inside on create view targetedStudents : " + targetedStudents);
        Log.d(TAG, "Inside on create view totalDays : " + totalDays);


        getActivity().setTitle("Add BRG Visit");
        View view = inflater.inflate(R.layout.fragment_add_brg_visit, container, false);

        school_code = (TextView) view.findViewById(R.id.school_code);
        school_name = (TextView) view.findViewById(R.id.school_name);
        visit_number = (EditText) view.findViewById(R.id.visit_number);
        vDate = (TextView) view.findViewById(R.id.visit_date);
        visit_duration = (EditText) view.findViewById(R.id.visit_duration);
        no_of_grps_visited = (EditText) view.findViewById(R.id.no_groups_visited);
        no_of_guardians_present = (EditText) view.findViewById(R.id.no_of_guardians_visited);
        no_of_students_in_grp_visited = (EditText) view.findViewById(R.id.no_of_students_in_group_visited);
        no_of_students_present = (EditText) view.findViewById(R.id.no_of_students_present);
        volunteer_present = (RadioButton) view.findViewById(R.id.volunteer_present);
        volunteer_not_present = (RadioButton) view.findViewById(R.id.volunteer_not_present);
        // The bounds are set so the drawable can be drawn as a compound or error icon at its
        // natural size.
        drawableError = ContextCompat.getDrawable(getActivity(), R.drawable.error);
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());
        submit_brg_visit_bt = (Button) view.findViewById(R.id.submit_brg_visit_bt);

        school_code.setText(value);
        school_name.setText(schoolName);
        db = new DatabaseHandler(getActivity());
        pref = new UserPreferences(getActivity());
        // One listener handles both the date field and the submit button; onClick tells them apart
        // by view id.
        submit_brg_visit_bt.setOnClickListener(this);
        vDate.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        // Tapping the date text opens a picker that starts on today in the device time zone.
        if (v.getId() == R.id.visit_date) {
            try {
                Calendar c = Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog ad = new DatePickerDialog(getActivity(), datePickerListener,
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH)
                );
                ad.setCancelable(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // The maximum date is now, so a visit can only be dated today or earlier; the
                    // API check keeps older devices from calling getDatePicker.
                    ad.getDatePicker().setMaxDate(c.getTimeInMillis());
                }

                ad.show();
            } catch (Exception ex) {
                ex.getMessage();
            }
        } else if (v.getId() == R.id.submit_brg_visit_bt) {

            String visitNumber = visit_number.getText().toString();
            String visitDate = vDate.getText().toString();
            // The picker writes unpadded day and month, so day 5 and month index 2 give text like
            // 5-3-yyyy; reparsing with dd-M-yyyy and formatting with dd-MM-yyyy turns it into
            // 05-03-yyyy. The placeholder and empty text are skipped, and a parse failure leaves
            // the text unchanged.
            if (!visitDate.equalsIgnoreCase("VISIT DATE") && !visitDate.equals("")) {
                SimpleDateFormat format = new SimpleDateFormat("dd-M-yyyy");
                try {
                    Date date = format.parse(visitDate);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    visitDate = simpleDateFormat.format(date);
                } catch (Exception e) {
                }
            }
            String duration = visit_duration.getText().toString();
            String noOfGroupsVisited = no_of_grps_visited.getText().toString();
            String noOfGuardiansPresent = no_of_guardians_present.getText().toString();
            String noOfStudentsInGrpVisited = no_of_students_in_grp_visited.getText().toString();
            String noOfStudentsPresent = no_of_students_present.getText().toString();
            // volunteer stays empty when neither radio button is checked, which the check below
            // treats as missing input.
            String volunteer = "";
            if (volunteer_present.isChecked()) {
                volunteer = "1";
            } else if (volunteer_not_present.isChecked()) {
                volunteer = "0";
            }

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // createdDate is the local wall-clock time at submit, stored with the row.
            String createdDate = simpleDateFormat.format(cal.getTime());

            // Empty fields are rejected first, so every Integer.valueOf in the later branches
            // receives a non-empty string.
            if (visitNumber.isEmpty() || visitDate.equalsIgnoreCase("VISIT DATE")
                    || duration.isEmpty() || noOfGroupsVisited.isEmpty()
                    || noOfGuardiansPresent.isEmpty() || noOfStudentsInGrpVisited.isEmpty()
                    || noOfStudentsPresent.isEmpty() || volunteer.isEmpty()) {
                Toast.makeText(getActivity(), "Please Enter Details", Toast.LENGTH_SHORT).show();
            } else if (schoolId == null && db.isBRGVisitAvailableOnDate(String.valueOf(schoolPrimaryKey), "PrimaryKey", visitDate)) {
                Toast.makeText(getActivity(), "You can't add multiple visits on same date.", Toast.LENGTH_SHORT).show();
            } else if (schoolId != null && db.isBRGVisitAvailableOnDate(schoolId, "schoolId", visitDate)) {
                Toast.makeText(getActivity(), "You can't add multiple visits on same date.", Toast.LENGTH_SHORT).show();
            } else if (Integer.valueOf(visitNumber) < 0 || Integer.valueOf(visitNumber) > 70) {
                Toast.makeText(getActivity(), "Visit number should be equal to or less than 50.", Toast.LENGTH_SHORT).show();
            } else if (Integer.valueOf(duration) < 1 || Integer.valueOf(duration) > 1000) {
                Toast.makeText(getActivity(), "Duration should be equal to or less than 1000.", Toast.LENGTH_SHORT).show();
            } else if (Integer.valueOf(noOfGroupsVisited) < 0 || Integer.valueOf(noOfGroupsVisited) > 100) {
                Toast.makeText(getActivity(), "Groups should be equal to or less than 100.", Toast.LENGTH_SHORT).show();
            } else if (Integer.valueOf(noOfGuardiansPresent) < 0 || Integer.valueOf(noOfGuardiansPresent) > 100) {
                Toast.makeText(getActivity(), "Guardians should be equal to or less than 100.", Toast.LENGTH_SHORT).show();
            } else if (Integer.valueOf(noOfStudentsInGrpVisited) < 0 || Integer.valueOf(noOfStudentsInGrpVisited) > 1000) {
                Toast.makeText(getActivity(), "Childrens in the group should be equal to or less than 1000.", Toast.LENGTH_SHORT).show();
            } else if (Integer.valueOf(noOfStudentsPresent) < 0 || Integer.valueOf(noOfStudentsPresent) > Integer.valueOf(noOfStudentsInGrpVisited)) {
                Toast.makeText(getActivity(), "Childrens in the group should be equal to or less than " + Integer.valueOf(noOfStudentsInGrpVisited) + ".", Toast.LENGTH_SHORT).show();
            } else {

                // The soft keyboard is hidden before the screen is replaced; the focused view's
                // window token is needed, so nothing is done when no view has focus.
                View viewFocus = getActivity().getCurrentFocus();
                if (viewFocus != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
                }

                visitData.setProgramId(programBucket);
                visitData.setProgramName(programName);
                visitData.setSchoolId(schoolId);
                visitData.setSchoolCode(value);
                visitData.setSchoolPrimaryKey(schoolPrimaryKey);
                visitData.setVisitNumber(Integer.parseInt(visitNumber));
                visitData.setVisitDate(visitDate);
                visitData.setVisitDuration(duration);
                visitData.setNoOfGroupsVisited(noOfGroupsVisited);
                visitData.setNoOfGuardiansPresent(noOfGuardiansPresent);
                visitData.setNoOfStudentsInGrpVisited(noOfStudentsInGrpVisited);
                visitData.setNoOfStudentsPresent(noOfStudentsPresent);
                visitData.setIsVolunteerPresent(Integer.parseInt(volunteer));
                visitData.setCreatedDate(createdDate);
                // A new visit starts with sync status 0 and is not deleted.
                visitData.setSyncStatus(0);
                visitData.setIsDeleted(0);

                Log.d(TAG, "Inserting Visit : " + visitData.getSchoolId());

                // The insert returns the new row id; a result of 0 is treated as a failed insert.
                long visitId = db.addBRGVisit(new BRGVisitData(visitData.getVisitNumber(), visitData.getIsVolunteerPresent(),
                        visitData.getIsDeleted(), visitData.getSyncStatus(), visitData.getProgramId(), visitData.getProgramName(),
                        visitData.getSchoolId(), visitData.getSchoolCode(), visitData.getVisitDate(), visitData.getVisitDuration(),
                        visitData.getNoOfGroupsVisited(), visitData.getNoOfGuardiansPresent(), visitData.getNoOfStudentsInGrpVisited(),
                        visitData.getNoOfStudentsPresent(), visitData.getCreatedDate(), visitData.getSchoolPrimaryKey()));

                Log.d(TAG, "Value after inserting school into database : " + value);

                // An offline save goes straight to the list and leaves the row for later upload.
                // checkInternetConenction also shows a toast when offline.
                if (!(visitId == 0) && !checkInternetConenction()) {
                    moveToMyBRGVisitFragment();
                } else if (!(visitId == 0) && checkInternetConenction()) {
                    Log.d(TAG, "Check Internet connection is true");
                    // The local row id is set on visitData so the upload sends it as visit_id and
                    // the response handler can update that exact row.
                    visitData.setVisitId((int) visitId);
                    sendBRGVisitInfoToServer(new BRGVisitData(visitData.getVisitId(), visitData.getVisitNumber(), visitData.getIsVolunteerPresent(),
                            visitData.getIsDeleted(), visitData.getSyncStatus(), visitData.getProgramId(), visitData.getProgramName(),
                            visitData.getSchoolId(), visitData.getSchoolCode(), visitData.getVisitDate(), visitData.getVisitDuration(),
                            visitData.getNoOfGroupsVisited(), visitData.getNoOfGuardiansPresent(), visitData.getNoOfStudentsInGrpVisited(),
                            visitData.getNoOfStudentsPresent(), visitData.getCreatedDate(), visitData.getSchoolPrimaryKey()));
                } else {
                    moveToMyBRGVisitFragment();
                }
            }
        }
    }


    /**
     * The dialog cannot be cancelled, so the user stays on this screen until the upload callback
     * dismisses it.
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

    // Method to manually check connection status
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(getActivity().getApplicationContext().CONNECTIVITY_SERVICE);
        // A null active network or one that is neither connected nor connecting counts as offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Check for network connections
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Posts the visit as form parameters and, on every outcome it handles, dismisses the progress
     * dialog and navigates to the visit list. data is final because the anonymous handler reads it
     * after this method returns.
     */
    private void sendBRGVisitInfoToServer(final BRGVisitData data) {

        showProgressDialog();
        Log.d(TAG, "Inside sendBRGVisitInfoToServer : " + data.toString());
        Log.d(TAG, "ROW ID Inside sendTestingInfoToServer : " + data.getVisitId());

        //  Posting visit params to the server
        RequestParams params = new RequestParams();
        params.put("action", "add");
        // user_id comes from the stored user preferences, not from the visit data.
        params.put("user_id", pref.getUniqueid());
        params.put("visit_id", data.getVisitId());
        params.put("program_bucket", data.getProgramId());
        params.put("program_name", data.getProgramName());
        params.put("school_id", data.getSchoolId());
        params.put("school_code", data.getSchoolCode());
        // The local school primary key is sent as school_program_key alongside the server
        // school_id, which may be null.
        params.put("school_program_key", data.getSchoolPrimaryKey());
        params.put("visit_no", data.getVisitNumber());
        params.put("visit_date", data.getVisitDate());
        params.put("duration", data.getVisitDuration());
        params.put("total_groups", data.getNoOfGroupsVisited());
        params.put("total_guardians", data.getNoOfGuardiansPresent());
        params.put("total_children_groups", data.getNoOfStudentsInGrpVisited());
        params.put("total_attendance", data.getNoOfStudentsPresent());
        // Volunteer presence goes as the 1 or 0 chosen in onClick.
        params.put("is_village_volunteer", data.getIsVolunteerPresent());

        Log.d("addBRGVisit Param", params.toString());

        // The request runs asynchronously, so control returns at once and the callbacks below run
        // when the response arrives.
        AsyncHttpService.post(Constants.ADD_NEW_BRG_VISIT, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);

                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // On success the server's visit_id is paired with the local row id so the
                    // database handler can link the local record to the server record.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        Log.d(TAG, "BRG Visit added successfully" + response.getString("visit_id"));
                        long rowId = data.getVisitId();
                        long visitId = response.getLong("visit_id");
                        db.updateBRGVisitDetails(rowId, visitId);
                        dismissProgressDialog();
                        moveToMyBRGVisitFragment();

                    } else if (response.getString("status").equalsIgnoreCase("fail")) {
                        Log.d(TAG, "BRG Visit already on server : " + response.getString("status"));
                        dismissProgressDialog();
                        moveToMyBRGVisitFragment();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    moveToMyBRGVisitFragment();
                }


            }

            // Handles responses that arrive as plain text rather than JSON; the visit remains
            // saved locally either way.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "onFailure : " + statusCode + " " + responseString);
                dismissProgressDialog();
                moveToMyBRGVisitFragment();
            }

            // Handles failures that come with a JSON body. The super call runs first, then the
            // dialog is closed and the list is shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                Log.d(TAG, "Failed to reach server." + response);
                dismissProgressDialog();
                moveToMyBRGVisitFragment();
            }


        });
    }

    /**
     * Receives the date when the user confirms the picker and writes it as day-month-year text
     * without zero padding.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            String sDate, sMonth, sYear;
            sYear = String.valueOf(selectedYear);
            // DatePicker months run from 0, so 1 is added to get the calendar month.
            sMonth = String.valueOf(selectedMonth + 1);
            sDate = String.valueOf(selectedDay);

            vDate.setText(sDate + "-" + sMonth + "-" + sYear);
        }
    };

    /**
     * Returns true only when x is non-empty and its integer value is at most y; for example x 40
     * with y 45 passes and x 50 fails. An empty x returns false.
     */
    public static boolean isValidAttendance(Editable x, String y) {
        Log.d(TAG, "Inside isValidAttendance : " + x);
        Log.d(TAG, "Inside totalenrolment : " + y);

        if((!x.toString().equalsIgnoreCase(""))) {

            // Both strings are parsed with Integer.parseInt, so callers must pass digits only.
            int x1 = Integer.parseInt(x.toString());
            int y1 = Integer.parseInt(y);

            Log.d(TAG, "Value x : " + x1);
            Log.d(TAG, "Value y : " + y1);
            if(y1>=x1) {

                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    private void dismissProgressDialog() {
        // The isShowing check keeps dismiss from being called on a dialog that is not on screen.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    public void moveToMyBRGVisitFragment() {
        Fragment fragment = null;
        fragment = new MyBRGVisitFragment();
        Bundle args = new Bundle();
        // MyBRGVisitFragment receives this fragment's own arguments, so it gets the same school
        // and program keys.
        fragment.setArguments(getArguments());
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The list replaces this fragment in the main container and is added to the back stack.
        transaction.replace(R.id.main_fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

        // The host activity is then finished and restarted with its current intent, which rebuilds
        // it from scratch.
        Intent refresh = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(refresh);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        // Clearing the reference makes showProgressDialog build a new dialog for the current
        // activity after the fragment resumes.
        pDialog = null;
    }
}
