/*
 * Records one balwadi visit for a school and program, both taken from the fragment arguments.
 * onCreateView binds the form, and when the arguments hold a "visit_id" it fills every field from
 * them and locks the form for viewing. onClick handles the date picker, the family-count toggle
 * and submit, which validates the input and inserts the visit into the local database with sync
 * status 0. If a network is reachable, the visit is then posted to the server, and a server
 * "success" stores the returned server id against the local row. The shared visitData object
 * carries the form values into both the insert and the request, while a progress dialog covers the
 * post.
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.BalwadiVisitData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBalwadiVisitFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = "AddBalwadiVisitFragment";

    /**
     * Form views bound in onCreateView; the radio buttons come in yes/no pairs whose checked state
     * becomes 1/0 on submit.
     */
    TextView school_code, visit_date, school_name;
    EditText visit_duration, total_enrolment, enrolled_children, non_enrolled_children;
    EditText total_family_members, total_family_members_aware;
    RadioButton isTLMUsed,isTLMNotUsed,child_divided, child_not_divided, child_engaged, child_not_engaged, meet_family, not_meet_family;
    private Button submit_balwadi_visit_bt;
    /**
     * Error icon loaded in onCreateView with bounds set to its intrinsic size.
     */
    Drawable drawableError;
    String schoolName;
    /**
     * School code passed in as the "values" argument; shown in school_code and saved as the
     * visit's school code.
     */
    String value;
    String schoolId;
    /**
     * Taken from the "id" argument and sent to the server as school_program_key; Bundle.getLong
     * gives 0 when the key is absent.
     */
    long schoolPrimaryKey;
    private UserPreferences pref;
    DatabaseHandler db;
    private ProgressDialog pDialog;
    private ScrollView scrollView;
    String targetedStudents;
    private String programBucket, programName, isVisitor;
    int totalEnrolled;
    /**
     * Filled field by field on submit, then copied into new BalwadiVisitData objects for the
     * database insert and the server post.
     */
    private BalwadiVisitData visitData = new BalwadiVisitData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle; missing string keys come back as null.
        value=getArguments().getString("values");
        schoolName=getArguments().getString("schoolName");
        schoolId=getArguments().getString("schoolId");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        isVisitor = getArguments().getString("isVisitor");
        schoolPrimaryKey = getArguments().getLong("id");
        Log.d(TAG, "Inside on create view : " + schoolId + "School Primary key : "+schoolPrimaryKey);
        Log.d(TAG, "Inside on create view values : " + value);
        Log.d(TAG, "Inside on create view targetedStudents : " + targetedStudents);

        getActivity().setTitle("Add Balwadi Visit");

        View view = inflater.inflate(R.layout.fragment_add_balwadi_visit, container, false);

        school_code = (TextView) view.findViewById(R.id.school_code);
        school_name = (TextView) view.findViewById(R.id.school_name);
        visit_date = (TextView) view.findViewById(R.id.visit_date);
        visit_duration = (EditText) view.findViewById(R.id.visit_duration);
        total_enrolment = (EditText) view.findViewById(R.id.total_enrolment);
        enrolled_children = (EditText) view.findViewById(R.id.enrolled_children);
        non_enrolled_children = (EditText) view.findViewById(R.id.non_enrolled_children);
        total_family_members = (EditText) view.findViewById(R.id.total_family_members);
        total_family_members_aware = (EditText) view.findViewById(R.id.total_family_members_aware);
        isTLMUsed = (RadioButton) view.findViewById(R.id.activities_yes);
        isTLMNotUsed = (RadioButton) view.findViewById(R.id.activities_no);
        child_divided = (RadioButton) view.findViewById(R.id.divided_yes);
        child_not_divided = (RadioButton) view.findViewById(R.id.divided_no);
        child_engaged = (RadioButton) view.findViewById(R.id.engaged_yes);
        child_not_engaged = (RadioButton) view.findViewById(R.id.engaged_no);
        meet_family = (RadioButton) view.findViewById(R.id.meet_family_yes);
        not_meet_family = (RadioButton) view.findViewById(R.id.meet_family_no);

        // The drawable's bounds are set explicitly because a Drawable with empty bounds draws
        // nothing.
        drawableError = ContextCompat.getDrawable(getActivity(), R.drawable.error);
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());


        submit_balwadi_visit_bt = (Button) view.findViewById(R.id.submit_balwadi_visit_bt);

        school_code.setText(value);
        school_name.setText(schoolName);
        // The family-member count stays unfocusable until "met family: yes" is clicked, which
        // makes it focusable in touch mode.
        total_family_members.setFocusable(false);

        // Only these four views route clicks into onClick; the remaining radio buttons just toggle
        // within their groups.
        submit_balwadi_visit_bt.setOnClickListener(this);
        visit_date.setOnClickListener(this);
        meet_family.setOnClickListener(this);
        not_meet_family.setOnClickListener(this);

        // An existing visit is shown read-only
       if(getArguments().containsKey("visit_id")){
            // The stored visit's text values come straight from the argument strings, using the
            // same keys that sendBalwadiVisitInfoToServer posts.
            visit_date.setText(getArguments().getString("visit_date"));
            visit_duration.setText(getArguments().getString("duration"));
            total_enrolment.setText(getArguments().getString("total_enrollment_register"));
            enrolled_children.setText(getArguments().getString("head_count_enrolled"));
            non_enrolled_children.setText(getArguments().getString("head_count_non_enrolled"));

            // Each flag is an int where 0 checks the "no" button and any other value checks "yes";
            // Bundle.getInt returns 0 for a missing key, so an absent flag shows as "no".
            if(getArguments().getInt("app_material_used") == 0){
                isTLMNotUsed.setChecked(true);
            }
            else{
                isTLMUsed.setChecked(true);
            }

            if(getArguments().getInt("children_in_groups") == 0){
                child_not_divided.setChecked(true);
            }
            else{
                child_divided.setChecked(true);
            }

            if(getArguments().getInt("student_engaged_activities") == 0){
                child_not_engaged.setChecked(true);
            }
            else{
                child_engaged.setChecked(true);
            }

            if(getArguments().getInt("met_family_members") == 0){
                not_meet_family.setChecked(true);
            }
            else{
                meet_family.setChecked(true);
                // The family-member count is only filled when the family was met, matching how it
                // is cleared when "no" is chosen.
                total_family_members.setText(getArguments().getString("total_family_members_met"));
            }


            // Removing the date listener, dropping focusability, disabling the radios and hiding
            // the submit button keeps onClick's date and submit branches from running for a stored
            // visit.
            visit_date.setOnClickListener(null);
            visit_duration.setFocusable(false);
            total_enrolment.setFocusable(false);
            enrolled_children.setFocusable(false);
            non_enrolled_children.setFocusable(false);
            isTLMUsed.setEnabled(false);
            isTLMNotUsed.setEnabled(false);
            child_divided.setEnabled(false);
            child_not_divided.setEnabled(false);
            child_engaged.setEnabled(false);
            child_not_engaged.setEnabled(false);
            meet_family.setEnabled(false);
            total_family_members.setFocusable(false);
            not_meet_family.setEnabled(false);
            submit_balwadi_visit_bt.setVisibility(View.GONE);
        }

        // Created after the views; both are used only on submit and in the server callback.
        db = new DatabaseHandler(getActivity());
        pref = new UserPreferences(getActivity());

        return view;
    }

    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // Shows the picked date as d-M-yyyy
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            String year1 = String.valueOf(selectedYear);
            // DatePicker months are zero-based, so one is added; no zero padding is applied, e.g.
            // day 5 and month index 2 give "5-3-" followed by the year.
            String month1 = String.valueOf(selectedMonth + 1);
            String day1 = String.valueOf(selectedDay);
            visit_date.setText(day1 + "-" + month1 + "-" + year1);

        }
    };

    /**
     * Dispatches on the clicked view's id; a view with any other id does nothing.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.visit_date) {
            try {
                // Today's date in the default time zone seeds the picker and also caps it, so a
                // visit date can't be in the future.
                Calendar c = Calendar.getInstance(TimeZone.getDefault());
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog _date = new DatePickerDialog(getActivity(),
                        datePickerListener, year, month, day);
                _date.setCancelable(true);

                // setMaxDate exists only from API 11, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    _date.getDatePicker().setMaxDate(c.getTimeInMillis());
                }
                _date.show();
            } catch (Exception e) {
                // Any exception while building or showing the dialog is swallowed, so the click
                // then has no effect.
                e.getMessage();
            }
        }
        else if(v.getId() == R.id.meet_family_yes) {
            // The check state is already updated when the click arrives, so the count field is
            // opened only when "yes" is now selected.
            if(meet_family.isChecked()) {
                total_family_members.setFocusableInTouchMode(true);
            }
        }
        else if(v.getId() == R.id.meet_family_no) {
            if(not_meet_family.isChecked()) {
                // Clearing the text means a later "no" submit reads an empty count and stores 0
                // instead of a stale number.
                total_family_members.setText("");
                total_family_members.setFocusable(false);
            }
        }
        else if (v.getId() == R.id.submit_balwadi_visit_bt) {
            // While no date has been picked, this holds the placeholder "Date of visit", which the
            // first validation check looks for.
            String dateofvisit = visit_date.getText().toString();
            String durationofvisit =  visit_duration.getText().toString();
            String totalenrolmrnt =  total_enrolment.getText().toString();
            String totalnoofchildenrolled = enrolled_children.getText().toString();
            String totalnoofchildnotenrolled = non_enrolled_children.getText().toString();
            String tlmUsed = "";
            String childDivided = "";
            String childEngaged = "";
            String meetFamilyMembers = "";
            int totalFamilyMembers;
            // An empty count becomes 0, so a visit where the family was not met still stores "0"
            // members.
            if(!total_family_members.getText().toString().isEmpty()){
                totalFamilyMembers = Integer.valueOf(total_family_members.getText().toString());
            }
            else {
                totalFamilyMembers = 0;
            }

            Calendar calendar = Calendar.getInstance();
            // Creation time in device local time as "yyyy-MM-dd HH:mm:ss", e.g. a midday save
            // gives a time part of "12:00:00".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String createdDate = format.format(calendar.getTime());

            // Each yes/no pair maps to "1" or "0"; if neither button is checked the string stays
            // empty and a check below rejects the form.
            if(isTLMUsed.isChecked()){
                tlmUsed = "1";
            }
            else if(isTLMNotUsed.isChecked()){
                tlmUsed = "0";
            }

            if(child_divided.isChecked()){
                childDivided = "1";
            }
            else if(child_not_divided.isChecked()){
                childDivided = "0";
            }

            if(child_engaged.isChecked()){
                childEngaged = "1";
            }
            else if(child_not_engaged.isChecked()){
                childEngaged = "0";
            }

            if(meet_family.isChecked()){
                meetFamilyMembers = "1";
            }
            else if(not_meet_family.isChecked()){
                meetFamilyMembers = "0";
            }

            // Checks run in order and only the first failure shows a toast; nothing is saved until
            // every check passes. The date check compares case-insensitively against the
            // placeholder text.
            if (dateofvisit.equalsIgnoreCase("Date of visit")) {
                Toast.makeText(getActivity(),"Please Enter Details",Toast.LENGTH_SHORT).show();
            }
            else if (durationofvisit.isEmpty()) {
                Toast.makeText(getActivity(),"Please Enter Details",Toast.LENGTH_SHORT).show();
            }
            else if (totalenrolmrnt.isEmpty()) {
                Toast.makeText(getActivity(),"Please Enter Details",Toast.LENGTH_SHORT).show();
            }
            else if (totalnoofchildenrolled.isEmpty()) {
                Toast.makeText(getActivity(),"Please Enter Details",Toast.LENGTH_SHORT).show();
            }
            else if (totalnoofchildnotenrolled.isEmpty()) {
                Toast.makeText(getActivity(),"Please Enter Details",Toast.LENGTH_SHORT).show();
            }
            else if(tlmUsed.isEmpty()){
                Toast.makeText(getActivity(),"Please Enter Details",Toast.LENGTH_SHORT).show();
            }
            else if(childDivided.isEmpty()){
                Toast.makeText(getActivity(),"Please Enter Details",Toast.LENGTH_SHORT).show();
            }
            else if(childEngaged.isEmpty()){
                Toast.makeText(getActivity(),"Please Enter Details",Toast.LENGTH_SHORT).show();
            }
            else if(meetFamilyMembers.isEmpty()){
                Toast.makeText(getActivity(),"Please Enter Details",Toast.LENGTH_SHORT).show();
            }

            else if(Integer.valueOf(durationofvisit) < 30 || Integer.valueOf(durationofvisit) >300){
                Toast.makeText(getActivity(), "Duration should be greater than 30 or less than 300.", Toast.LENGTH_SHORT).show();
            }
            else if(Integer.valueOf(totalenrolmrnt) < 0 || Integer.valueOf(totalenrolmrnt) >100){
                Toast.makeText(getActivity(), "Total Enrolment should be equal to or less than 100.", Toast.LENGTH_SHORT).show();
            }
            else if(Integer.valueOf(totalnoofchildenrolled) < 0 ||Integer.valueOf(totalnoofchildenrolled) > Integer.parseInt(totalenrolmrnt)) {
                Toast.makeText(getActivity(), "Head count of enrolled children should be equal to or less than " + Integer.parseInt(totalenrolmrnt) + ".", Toast.LENGTH_SHORT).show();
            }
            else if(Integer.valueOf(totalnoofchildnotenrolled) < 0 ||Integer.valueOf(totalnoofchildnotenrolled) > 100 ) {
                Toast.makeText(getActivity(), "Head count of non-enrolled children should be equal to or less than 100.", Toast.LENGTH_SHORT).show();
            }
            else if(meet_family.isChecked() && total_family_members.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(),"Please Enter Details",Toast.LENGTH_SHORT).show();
            }
            else if(meet_family.isChecked() && (Integer.valueOf(totalFamilyMembers) < 0 || Integer.valueOf(totalFamilyMembers) > 20)) {
                Toast.makeText(getActivity(),"Mothers/family members should be equal to or less than 20." ,Toast.LENGTH_SHORT).show();
            }
            else {
                // Hides the soft keyboard from whichever view holds focus before the save and
                // navigation.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Copies the validated strings and 1/0 flags into visitData; sync status and
                // deleted flag both start at 0 for a fresh visit.
                visitData.setProgramId(programBucket);
                visitData.setProgramName(programName);
                visitData.setSchoolId(schoolId);
                visitData.setSchoolCode(value);
                visitData.setSchoolPrimaryKey(schoolPrimaryKey);
                visitData.setVisitDate(dateofvisit);
                visitData.setVisitDuration(durationofvisit);
                visitData.setTotalEnrolment(totalenrolmrnt);
                visitData.setEnrolledChildren(totalnoofchildenrolled);
                visitData.setNonEnrolledChildren(totalnoofchildnotenrolled);
                visitData.setIsTLMUsed(Integer.parseInt(tlmUsed));
                visitData.setChildDivided(Integer.parseInt(childDivided));
                visitData.setChildEngaged(Integer.parseInt(childEngaged));
                visitData.setMeetFamilyMembers(Integer.parseInt(meetFamilyMembers));
                visitData.setTotalFamilyMembers(String.valueOf(totalFamilyMembers));
                visitData.setCreatedDate(createdDate);
                visitData.setSyncStatus(0);
                visitData.setIsDeleted(0);
                // Visitor name and personnel type come from the stored user preferences, not from
                // the form.
                visitData.setVisiterName(pref.getName());
                visitData.setUserType(pref.getPersonnelType());

                Log.d(TAG, "Inserting Visit : " + visitData.getSchoolId());

                // The insert returns the new local row id; an id of 0 skips the server post and
                // goes straight to navigation.
                long id = db.addBalwadiVisit(new BalwadiVisitData(visitData.getIsTLMUsed(),visitData.getChildDivided(),visitData.getChildEngaged(),visitData.getMeetFamilyMembers(),
                        visitData.getIsDeleted(),visitData.getSyncStatus(), visitData.getProgramId(), visitData.getProgramName(), visitData.getSchoolId(),visitData.getSchoolCode(),visitData.getVisitDate(),
                        visitData.getVisitDuration(),visitData.getTotalEnrolment(),visitData.getEnrolledChildren(),visitData.getNonEnrolledChildren(),visitData.getTotalFamilyMembers(),visitData.getTotalFamilyMembersAware()
                        ,visitData.getCreatedDate(),visitData.getSchoolPrimaryKey(), visitData.getVisitServerId(), visitData.getVisiterName(), visitData.getUserType()));

                Log.d(TAG, "Value after inserting Balwadi Visit into database : " + value);

                // With a nonzero id, an offline check shows "Not Connected" and navigates at once.
                // When a network is reachable, the first condition is false, and the second one
                // runs the check a second time before posting.
                if(id != 0 && !checkInternetConenction()){
                    moveToMyBalwadiVisitFragment();
                }
                else if (id != 0 && checkInternetConenction()) {
                    Log.d(TAG, "Check Internet connection is true");
                    // The local row id is placed on the visit so it is sent as app_local_id and
                    // lets the success callback update the same row.
                    visitData.setVisitId((int) id);
                    sendBalwadiVisitInfoToServer(new BalwadiVisitData(visitData.getVisitId(), visitData.getIsTLMUsed(),visitData.getChildDivided(),visitData.getChildEngaged(),visitData.getMeetFamilyMembers(),
                            visitData.getIsDeleted(),visitData.getSyncStatus(), visitData.getProgramId(), visitData.getProgramName(), visitData.getSchoolId(),visitData.getSchoolCode(),visitData.getVisitDate(),
                            visitData.getVisitDuration(),visitData.getTotalEnrolment(),visitData.getEnrolledChildren(),visitData.getNonEnrolledChildren(),visitData.getTotalFamilyMembers(),visitData.getTotalFamilyMembersAware()
                            ,visitData.getCreatedDate(),visitData.getSchoolPrimaryKey(), visitData.getVisitServerId(), visitData.getVisiterName(), visitData.getUserType()));
                } else {
                    moveToMyBalwadiVisitFragment();
                }
            }
        }
    }

    /**
     * The dialog is built once and reused; onPause sets it to null, so the next call builds a
     * fresh one for the current activity.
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
     * Guards against a dialog that was never created, already dismissed or cleared by onPause.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Returns true when the active network is connected or connecting; otherwise it shows a "Not
     * Connected" toast before returning false, so each call can produce a toast.
     */
    private boolean checkInternetConenction() {
        FragmentActivity activity = getActivity();
        NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Shows the progress dialog first; each handled outcome below dismisses it before navigating.
     * The parameter shadows the visitData field, so the callbacks use the copy passed in.
     */
    private void sendBalwadiVisitInfoToServer(final BalwadiVisitData visitData)  {
        showProgressDialog();
        Log.d(TAG, "Inside sendBalwadiVisitInfoToServer : " + visitData.toString());
        Log.d(TAG, "ROW ID Inside sendBalwadiVisitInfoToServer : " + visitData.getVisitId());
        RequestParams addBRGVisitParam = new RequestParams();
        // The server is told to add a record for this user, with the local row id so the reply can
        // be matched to the row.
        addBRGVisitParam.put("action", "add");
        addBRGVisitParam.put("user_id", pref.getUniqueid());
        addBRGVisitParam.put("app_local_id", visitData.getVisitId());
        addBRGVisitParam.put("program_bucket", visitData.getProgramId());
        addBRGVisitParam.put("program_name", visitData.getProgramName());
        addBRGVisitParam.put("school_id", visitData.getSchoolId());
        addBRGVisitParam.put("school_code", visitData.getSchoolCode());
        addBRGVisitParam.put("school_program_key", visitData.getSchoolPrimaryKey());
        addBRGVisitParam.put("visit_date", visitData.getVisitDate());
        addBRGVisitParam.put("duration", visitData.getVisitDuration());
        addBRGVisitParam.put("total_enrollment_register", visitData.getTotalEnrolment());
        addBRGVisitParam.put("head_count_enrolled", visitData.getEnrolledChildren());
        addBRGVisitParam.put("head_count_non_enrolled", visitData.getNonEnrolledChildren());
        // Flags go as the ints 1 or 0, while the counts go as the strings entered in the form.
        addBRGVisitParam.put("app_material_used", visitData.getIsTLMUsed());
        addBRGVisitParam.put("children_in_groups", visitData.getChildDivided());
        addBRGVisitParam.put("student_engaged_activities", visitData.getChildEngaged());
        addBRGVisitParam.put("met_family_members", visitData.getMeetFamilyMembers());
        addBRGVisitParam.put("total_family_members_met", visitData.getTotalFamilyMembers());
        addBRGVisitParam.put("total_family_members_aware", visitData.getTotalFamilyMembersAware());
        Log.d("addBRGVisit Param", addBRGVisitParam.toString());

        // Posts the form parameters to the visit endpoint; the handler callbacks below decide
        // whether the local row gets a server id.
        AsyncHttpService.post(Constants.BALWADI_BALVACHAN_VISIT, addBRGVisitParam, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG,"Success response: "+response);
                Log.d(TAG, "At create customer success response:header "+headers);

                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // On "success" the server's visit_id is written against the local row id
                    // through updateBalwadiVisitDetails; on "fail" the reply is logged as a visit
                    // already on the server and the row is left unchanged.
                    if(response.getString("status").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Balwadi Visit added successfully" + response.getString("visit_id"));
                        long row_id = visitData.getVisitId();
                        long vid = response.getLong("visit_id");
                        db.updateBalwadiVisitDetails(row_id, vid);
                        dismissProgressDialog();
                        moveToMyBalwadiVisitFragment();
                    }
                    else if(response.getString("status").equalsIgnoreCase("fail")){
                        Log.d(TAG, "Balwadi Visit already on server : " + response.getString("status"));
                        dismissProgressDialog();
                        moveToMyBalwadiVisitFragment();
                    }
                }
                catch(JSONException e){
                    e.printStackTrace();
                    dismissProgressDialog();
                    moveToMyBalwadiVisitFragment();
                }

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "onFailure : " + statusCode + " " + responseString);
                dismissProgressDialog();
                moveToMyBalwadiVisitFragment();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, final JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                Log.d(TAG,"Failed to reach server."+response);
                dismissProgressDialog();
                moveToMyBalwadiVisitFragment();
            }
        });
    }

    //Checks that the entered count is not empty and not greater than the given total
    public static boolean isValidAttendance(Editable x, String y){
        Log.d(TAG, "Inside isValidAttendance : " + x);
        Log.d(TAG, "Inside totalenrolment : " + y);
        boolean isValid;

        // An empty count is invalid; otherwise both strings are parsed as ints and the count
        // passes when it does not exceed the total, e.g. "25" against "25" is valid and "26"
        // against "25" is not. A non-numeric string makes parseInt throw NumberFormatException.
        if(!x.toString().equalsIgnoreCase("")) {
            int x1 = Integer.parseInt(x.toString());
            int y1 = Integer.parseInt(y);
            Log.d(TAG, "Value x : "+x1);
            Log.d(TAG, "Value y : "+y1);
            isValid = (y1 >= x1) ? true: false;
        }
        else {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Replaces the form with MyBalwadiVisitFragment, passing on this fragment's own arguments. It
     * then finishes the host activity and restarts it with the intent that launched it, so the
     * activity is rebuilt from that intent.
     */
    public void moveToMyBalwadiVisitFragment(){

        Fragment fragment;
        Bundle args = new Bundle();
        fragment = new MyBalwadiVisitFragment();
        fragment.setArguments(getArguments());
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container,fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        Intent intent = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(intent);

    }


    /**
     * The dialog is dismissed and dropped on pause so it isn't left attached to a window that may
     * go away; showProgressDialog will build a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(pDialog != null && pDialog.isShowing()){
            pDialog.dismiss();
        }
        pDialog = null;
    }
}
