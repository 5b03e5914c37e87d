/*
 * Shows a form for recording one visit to a school under a program. It is blank for a new entry,
 * or filled in and locked when the arguments carry "visit_id". On submit, onClick turns the text
 * fields and radio choices into string codes, checks the required fields and numeric ranges, fills
 * the shared visitData field and stores a copy through DatabaseHandler.addBalvachanVisit. If a row
 * id comes back and a network is up, sendBalvachanVisitInfoToServer posts the same fields with
 * that local row id and, on a "success" status, saves the server's visit id against the row. The
 * handled outcomes end in moveToMyBalvachanVisitFragment, which swaps in the list screen and
 * restarts the host activity.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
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
import com.brimevel.aser.mmelearningcamps.model.BalvachanVisitData;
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

/**
 * One onClick, picked by view id, serves the date label, both "met family" radio buttons and the
 * submit button, so each new clickable view needs its listener set and its own id branch.
 */
public class AddBalvachanVisitFragment extends Fragment implements View.OnClickListener{
    EditText total_enrolment,enrolled_children,non_enrolled_children,visit_duration,total_family_members;
    /**
     * value is the school code: it is shown in school_code, saved as the school code and posted as
     * school_code. schoolId and schoolName also come from the arguments.
     */
    String value,schoolName,schoolId,targetedStudents;
    private String programBucket,programName;
    /**
     * Read from the long argument "id", stored with the visit and posted as school_program_key.
     */
    long schoolPrimaryKey;
    TextView visit_date,school_code,school_name;
    Drawable drawableError;
    private Button submit_balvachan_visit_bt;
    int totalEnrolled;
    private UserPreferences pref;
    private ScrollView scrollView;
    RadioButton aware_yes,aware_no,child_not_engaged,child_engaged,child_divided,child_not_divided,
            meet_family,not_meet_family,language_lesson,maths_lesson,language_maths_lesson,no_lesson;
    DatabaseHandler db;
    /**
     * A single instance is reused for every submit on this fragment. Its setters are called in
     * onClick, and fresh copies built from its getters are what get stored and posted.
     */
    private BalvachanVisitData visitData = new BalvachanVisitData();

    private static final String TAG = "AddBalvachanVisitFrag";
    /**
     * Created lazily by showProgressDialog and set back to null in onPause, so a later show builds
     * a new dialog for the current activity.
     */
    private ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // All school and program context comes from the arguments bundle, and getArguments() is
        // dereferenced directly, so the bundle must be set before the fragment is shown.
        value = getArguments().getString("values");
        schoolName = getArguments().getString("schoolName");
        schoolId = getArguments().getString("schoolId");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        schoolPrimaryKey = getArguments().getLong("id");
        Log.d(TAG ,"Inside on create view : " + schoolId + "School Primary key : " + schoolPrimaryKey);

        Log.d(TAG ,"Inside on create view values : " + value);
        Log.d(TAG ,"Inside on create view targetedStudents : " + targetedStudents);

        //Set Title to fragment being used
        getActivity().setTitle("Add Balvachan Visit");

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_add_balvachan_visit, container, false);
        school_code = (TextView)v.findViewById(R.id.school_code);
        school_name = (TextView)v.findViewById(R.id.school_name);
        visit_date = (TextView)v.findViewById(R.id.visit_date);
        visit_duration = (EditText)v.findViewById(R.id.visit_duration);
        total_enrolment = (EditText)v.findViewById(R.id.total_enrolment);

        enrolled_children = (EditText)v.findViewById(R.id.enrolled_children);
        non_enrolled_children = (EditText)v.findViewById(R.id.non_enrolled_children);
        total_family_members = (EditText)v.findViewById(R.id.total_family_members);
        aware_yes = (RadioButton)v.findViewById(R.id.aware_yes);
        aware_no = (RadioButton)v.findViewById(R.id.aware_no);
        language_lesson = (RadioButton)v.findViewById(R.id.language_lesson);
        maths_lesson = (RadioButton)v.findViewById(R.id.maths_lesson);
        language_maths_lesson = (RadioButton)v.findViewById(R.id.language_maths_lesson);
        no_lesson = (RadioButton)v.findViewById(R.id.no_lesson);
        child_divided = (RadioButton)v.findViewById(R.id.divided_yes);
        child_not_divided = (RadioButton)v.findViewById(R.id.divided_no);
        child_engaged = (RadioButton)v.findViewById(R.id.engaged_yes);
        child_not_engaged = (RadioButton)v.findViewById(R.id.engaged_no);
        meet_family = (RadioButton)v.findViewById(R.id.meet_family_yes);
        not_meet_family = (RadioButton)v.findViewById(R.id.meet_family_no);
        drawableError = ContextCompat.getDrawable(getActivity(),R.drawable.error);
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());

        submit_balvachan_visit_bt = (Button)v.findViewById(R.id.submit_balvachan_visit_bt);
        school_code.setText(value);
        school_name.setText(schoolName);
        // The awareness choice and the family-member count start locked. They only open up once
        // "met family: yes" is clicked in onClick.
        aware_yes.setEnabled(false);
        aware_no.setEnabled(false);
        total_family_members.setFocusable(false);
        // These four views share this fragment as listener; the lesson, grouping and engagement
        // radios need no listener because they are only read at submit time.
        submit_balvachan_visit_bt.setOnClickListener(this);
        visit_date.setOnClickListener(this);
        meet_family.setOnClickListener(this);
        not_meet_family.setOnClickListener(this);

        // When the fragment initiates for visual purposes we check if contains key (visit_id)
        if(getArguments().containsKey("visit_id")){
            // In view mode, text values arrive as strings and choices as ints. The int codes are
            // the same ones onClick produces on submit.
            visit_date.setText(getArguments().getString("visit_date"));
            visit_duration.setText(getArguments().getString("duration"));
            total_enrolment.setText(getArguments().getString("total_enrollment_register"));
            enrolled_children.setText(getArguments().getString("head_count_enrolled"));
            non_enrolled_children.setText(getArguments().getString("head_count_non_enrolled"));
            // The lesson plan codes are 0 for none, 1 for language and maths, 2 for language, and
            // anything else shows maths. For example, 3 checks maths_lesson, and so would 7. A
            // missing key reads as 0 and shows "no lesson".
            int LessonPlan = getArguments().getInt("available_lesson_plan");
            if(LessonPlan == 0){
                no_lesson.setChecked(true);
            }
            else if(LessonPlan == 1){
                language_maths_lesson.setChecked(true);
            }
            else if(LessonPlan == 2){
                language_lesson.setChecked(true);
            }
            else{
                maths_lesson.setChecked(true);
            }
            // Any non-zero value counts as yes here, as it does for the two flags below.
            int levelWiseGrouping = getArguments().getInt("level_wise_grouping");
            if(levelWiseGrouping == 0){
                child_not_divided.setChecked(true);
            }else {
                child_divided.setChecked(true);
            }

            int studentEngaged = getArguments().getInt("student_engaged_activities");
            if(studentEngaged == 0){
                child_not_engaged.setChecked(true);
            }else {
                child_engaged.setChecked(true);
            }
            // The family count and awareness answer are only filled in when met_family_members is
            // non-zero; otherwise they stay blank and unchecked.
            int metFamilyMembers = getArguments().getInt("met_family_members");
            if(metFamilyMembers == 0){
                not_meet_family.setChecked(true);
            }else{
                meet_family.setChecked(true);
                total_family_members.setText(getArguments().getString("total_family_members_met"));
                int awareOfChildLearning = getArguments().getInt("aware_of_child_learning");
                if( awareOfChildLearning==0){
                    aware_no.setChecked(true);
                }else{
                    aware_yes.setChecked(true);
                }
            }
            // Dropping the date listener, disabling every input and hiding submit makes the screen
            // read-only, so a stored visit cannot be saved again from here.
            visit_date.setOnClickListener(null);
            visit_duration.setFocusable(false);
            total_enrolment.setFocusable(false);
            enrolled_children.setFocusable(false);
            non_enrolled_children.setFocusable(false);
            aware_yes.setEnabled(false);
            aware_no.setEnabled(false);
            language_lesson.setEnabled(false);
            maths_lesson.setEnabled(false);
            language_maths_lesson.setEnabled(false);
            no_lesson.setEnabled(false);
            child_divided.setEnabled(false);
            child_not_divided.setEnabled(false);
            child_engaged.setEnabled(false);
            child_not_engaged.setEnabled(false);
            meet_family.setEnabled(false);
            total_family_members.setFocusable(false);
            not_meet_family.setEnabled(false);
            submit_balvachan_visit_bt.setVisibility(View.GONE);
        }
        // The database and preference helpers are only used from onClick and the upload path, both
        // of which run after this view exists.
        db = new DatabaseHandler(getActivity());
        pref = new UserPreferences(getActivity());
        return v;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.visit_date){
            try{
                // The picker opens on today's date in the device time zone. Calendar months start
                // at 0, which is also what DatePickerDialog expects.
                Calendar c = Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog datePickerDialog =  new DatePickerDialog(getActivity(), datePickerListener, // Use the current date as the default
                        // date in the picker
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.setCancelable(true);
                // setMaxDate caps the choice at the current moment so future dates cannot be
                // picked; the call exists only from API 11, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                }
                datePickerDialog.show();
            } catch (Exception e) {
                // Any exception while building or showing the picker is caught and dropped,
                // leaving the date label as it was.
                e.getMessage();
            }
        }

        else if(v.getId() == R.id.meet_family_yes){
            // The radio button is checked before its click listener runs, so isChecked is true
            // here. setFocusableInTouchMode(true) also makes the count field focusable again,
            // undoing the setFocusable(false) applied elsewhere.
            if(meet_family.isChecked()){
                total_family_members.setFocusableInTouchMode(true);
                aware_yes.setEnabled(true);
                aware_no.setEnabled(true);
            }
        }
        else if(v.getId() == R.id.meet_family_no){
            // Choosing "no" locks the awareness radios and unchecks whichever one was set, so an
            // earlier answer is not submitted with "no".
            if(not_meet_family.isChecked()){
                total_family_members.setFocusable(false);
                aware_yes.setEnabled(false);
                aware_no.setEnabled(false);
                if(aware_yes.isChecked()){
                    aware_yes.setChecked(false);
                }else if(aware_no.isChecked()){
                    aware_no.setChecked(false);
                }
            }
        }
        else if(v.getId() == R.id.submit_balvachan_visit_bt){
            // The date label keeps its placeholder text "Date of visit" until the picker sets a
            // date, and the required-field check below compares against that exact text.
            String visitDate = visit_date.getText().toString();
            String visitDuration = visit_duration.getText().toString();
            String totalEnrolment =  total_enrolment.getText().toString();
            String enrolledChildren =  enrolled_children.getText().toString();
            String nonEnrolledChildren = non_enrolled_children.getText().toString();
            // Each radio group becomes a string code, with an empty string meaning nothing is
            // chosen. The required check rejects empty codes, so the later parseInt calls only
            // ever see digits.
            String lessonPlan ;
            if(language_lesson.isChecked()){
                lessonPlan = "2";
            }else if(maths_lesson.isChecked()){
                lessonPlan = "3";
            }else if(language_maths_lesson.isChecked()){
                lessonPlan = "1";
            }else if(no_lesson.isChecked()){
                lessonPlan = "0";
            }else{
                lessonPlan = "";
            }
            String childDivided ;
            if(child_divided.isChecked()){
                childDivided = "1";
            }
            else if(child_not_divided.isChecked()){
                childDivided = "0";
            }
            else{
                childDivided = "";
            }
            String childEngaged ;
            if(child_engaged.isChecked()){
                childEngaged = "1";
            }
            else if(child_not_engaged.isChecked()){
                childEngaged = "0";
            }
            else{
                childEngaged = "";
            }
            String meetFamilyMembers ;
            if(meet_family.isChecked()){
                meetFamilyMembers = "1";
            }
            else if(not_meet_family.isChecked()){
                meetFamilyMembers = "0";
            }
            else{
                meetFamilyMembers = "";
            }
            // This holds the awareness answer (0 for no, 1 for yes, empty for none). It is not in
            // the required list, because it only applies when the family was met.
            String allFamilyMembers ;
            if(aware_no.isChecked()){
                allFamilyMembers = "0";
            }
            else if(aware_yes.isChecked()){
                allFamilyMembers = "1";
            }
            else{
                allFamilyMembers = "";
            }
            // A blank family count becomes 0, and that value is stored whether or not the family
            // was met.
            int totalMothers = 0;
            if(!total_family_members.getText().toString().isEmpty()) {
                totalMothers = Integer.valueOf(total_family_members.getText().toString());
            }

            // The creation timestamp uses the device's default zone in 24-hour "yyyy-MM-dd
            // HH:mm:ss" form.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String createdDate = simpleDateFormat.format(calendar.getTime());
            // Required: a picked date, every text field except the family count, and every radio
            // group except awareness. If any is missing, the outer else shows "Please Enter
            // Details".
            if((!visitDate.equalsIgnoreCase("Date of visit"))&& !visitDuration.isEmpty() && !totalEnrolment.isEmpty()
                    && !enrolledChildren.isEmpty() && !nonEnrolledChildren.isEmpty() && !lessonPlan.isEmpty() && !childDivided.isEmpty()
                    && !childEngaged.isEmpty() && !meetFamilyMembers.isEmpty() ){
                // Nested range checks, each paired with the toast in its matching else below.
                // Duration must be 30 to 300 inclusive: 30 passes and 301 fails.
                if((Integer.valueOf(visitDuration) >= 30) &&(Integer.valueOf(visitDuration) <= 300)) {
                    // Total enrolment must be 0 to 100 inclusive.
                    if((Integer.valueOf(totalEnrolment) >= 0) && (Integer.valueOf(totalEnrolment) <= 100)) {
                        // Enrolled head count is bounded by the total just entered. With a total
                        // of 40, an enrolled count of 40 passes and 41 fails.
                        if((Integer.valueOf(enrolledChildren) >= 0) && (Integer.valueOf(enrolledChildren) <= Integer.parseInt(totalEnrolment))) {
                            // The non-enrolled head count has its own 0 to 100 bound and is not
                            // compared with the total.
                            if((Integer.valueOf(nonEnrolledChildren) >= 0) && (Integer.valueOf(nonEnrolledChildren) <= 100)){
                                // Blocked only when the family was met and both the count and the
                                // awareness answer are blank. For example, met with a blank count
                                // but "aware: yes" passes, and the count is stored as 0.
                                if(meet_family.isChecked() && total_family_members.getText().toString().isEmpty() && allFamilyMembers.isEmpty()){
                                    Toast.makeText(getActivity(),"Please Enter Details",Toast.LENGTH_SHORT).show();
                                }else if(meet_family.isChecked() && ((Integer.valueOf(totalMothers) < 0)|| (Integer.valueOf(totalMothers) > 20))){
                                    Toast.makeText(getActivity(),"Mothers/family members should be equal to or less than 20.",Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    // Hides the soft keyboard from whichever view has focus before
                                    // the screen is replaced.
                                    View focusedView = getActivity().getCurrentFocus();
                                    if (focusedView != null) {
                                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
                                                getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                                    }
                                    /* create visit object to enter into db */
                                    visitData.setProgramId(programBucket);
                                    visitData.setProgramName(programName);
                                    visitData.setSchoolId(schoolId);
                                    visitData.setSchoolCode(value);
                                    visitData.setSchoolPrimaryKey(schoolPrimaryKey);
                                    visitData.setVisitDate(visitDate);
                                    visitData.setVisitDuration(visitDuration);
                                    visitData.setTotalEnrolment(totalEnrolment);
                                    visitData.setEnrolledChildren(enrolledChildren);
                                    visitData.setNonEnrolledChildren(nonEnrolledChildren);
                                    visitData.setLessonPlan(Integer.parseInt(lessonPlan));
                                    visitData.setChildDivided(Integer.parseInt(childDivided));
                                    visitData.setChildEngaged(Integer.parseInt(childEngaged));
                                    visitData.setMeetFamilyMembers(Integer.parseInt(meetFamilyMembers));
                                    visitData.setTotalFamilyMembers(String.valueOf(totalMothers));
                                    // The awareness flag is only set when answered; otherwise
                                    // visitData keeps whatever value it already held.
                                    if(!allFamilyMembers.isEmpty()){
                                        visitData.setIsFamilyAware(Integer.parseInt(allFamilyMembers));
                                    }
                                    visitData.setCreatedDate(createdDate);
                                    // A new local record starts with sync status 0 and not
                                    // deleted. The server id is attached later by
                                    // updateBalvachanVisitDetails.
                                    visitData.setSyncStatus(0);
                                    visitData.setIsDeleted(0);
                                    // The visitor name and personnel type come from the stored
                                    // user preferences.
                                    visitData.setVisiterName(pref.getName());
                                    visitData.setUserType(pref.getPersonnelType());

                                    /* adding balvachan visit to database */
                                    Log.d(TAG ,"Inserting Visit : " + visitData.getSchoolId());
                                    // Stores a fresh object built from visitData's getters in this
                                    // constructor's argument order, without a visit id. The
                                    // returned row id decides the next step and becomes the id
                                    // used for the upload.
                                    long rowId = db.addBalvachanVisit(new BalvachanVisitData(visitData.getLessonPlan(),visitData.getChildDivided(),visitData.getChildEngaged(),visitData.getMeetFamilyMembers(),
                                            visitData.getIsDeleted(),visitData.getSyncStatus(),visitData.getProgramId(),visitData.getProgramName(),visitData.getSchoolId(),visitData.getSchoolCode(),
                                            visitData.getVisitDate(),visitData.getVisitDuration(),visitData.getTotalEnrolment(),visitData.getEnrolledChildren(),visitData.getNonEnrolledChildren(),
                                            visitData.getTotalFamilyMembers(),visitData.getIsFamilyAware(),visitData.getCreatedDate(),visitData.getSchoolPrimaryKey(),
                                            visitData.getVisitServerId(),visitData.getVisiterName(),visitData.getUserType()));
                                    /* check if balvachan is added to local database and also check if internet is available to send data to server */
                                    Log.d(TAG , "Value after inserting Balvachan Visit into database : " + value);
                                    // A row id of 0 skips the upload. With a real row id but no
                                    // network, the list screen opens right away, and
                                    // checkInternetConenction shows its "Not Connected" toast.
                                    if(rowId != 0 && !checkInternetConenction()){
                                        moveToMyBalvachanVisitFragment();
                                    }
                                    else if (rowId != 0 && checkInternetConenction()) {
                                        Log.d(TAG , "Check Internet connection is true");
                                        // The local row id becomes the visit id. It is posted as
                                        // app_local_id and used to find the row again when the
                                        // server replies.
                                        visitData.setVisitId((int) rowId);
                                 /* send data to the server */
                                        sendBalvachanVisitInfoToServer(new BalvachanVisitData(visitData.getVisitId(),visitData.getLessonPlan(),visitData.getChildDivided(),visitData.getChildEngaged(),visitData.getMeetFamilyMembers(),
                                                visitData.getIsDeleted(),visitData.getSyncStatus(),visitData.getProgramId(),visitData.getProgramName(),visitData.getSchoolId(),visitData.getSchoolCode(),
                                                visitData.getVisitDate(),visitData.getVisitDuration(),visitData.getTotalEnrolment(),visitData.getEnrolledChildren(),visitData.getNonEnrolledChildren(),
                                                visitData.getTotalFamilyMembers(),visitData.getIsFamilyAware(),visitData.getCreatedDate(),visitData.getSchoolPrimaryKey(),
                                                visitData.getVisitServerId(),visitData.getVisiterName(),visitData.getUserType()));
                                    }
                                    /* otherwise move to the list view */
                                    else{
                                        // Reached when the insert returned 0; the list screen
                                        // still opens, with no upload.
                                        moveToMyBalvachanVisitFragment();
                                    }
                                }
                            }else{
                                Toast.makeText(getActivity(), "Head count of non-enrolled children should be equal to or less than 100.", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getActivity(), "Head count of enrolled children should be equal to or less than " + Integer.parseInt(totalEnrolment) +".", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(getActivity(), "Total Enrolment should be equal to or less than 100.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(), "Duration should be greater than 30 or less than 300.", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(getActivity(),"Please Enter Details",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * DatePicker months start at 0, hence +1. The label is day-month-year without zero padding, so
     * day 5 with month index 2 becomes "5-3-" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            String year1 = String.valueOf(selectedYear);
            String month1 = String.valueOf(selectedMonth + 1);
            String day1 = String.valueOf(selectedDay);
            visit_date.setText((day1 + "-" + month1 + "-" + year1));
        }
    };

    /**
     * The dialog is not cancellable, so it stays up while the post runs. The same instance is
     * reused until onPause clears it.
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

    // To dismiss progress bar
    private void dismissProgressDialog() {
        // Does nothing when there is no dialog or it is hidden, so each response path can call it
        // without checking first.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Returns true when the active network is connected or connecting. Otherwise it shows a long
     * "Not Connected" toast and returns false, so each call made while offline shows a toast.
     */
    private boolean checkInternetConenction() {

        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
            return true;

        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
    }

    /**
     * The parameter shadows the visitData field. The response handlers below use this copy, whose
     * visit id is the local row id.
     */
    private void sendBalvachanVisitInfoToServer(BalvachanVisitData visitData){
        //show Progress Dialog
        showProgressDialog();

        Log.d(TAG ,"Inside sendBalvachanVisitInfoToServer : " + visitData.toString());
        Log.d(TAG , "ROW ID Inside sendBalvachanVisitInfoToServer : " + visitData.getVisitId());

        // Create parameters to add into query
        RequestParams params = new RequestParams();
        // "action" is always "add", and user_id is the unique id from UserPreferences. The rest
        // mirrors the stored visit field by field, with choices sent as their int codes.
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        params.put("app_local_id", visitData.getVisitId());
        params.put("program_bucket", visitData.getProgramId());
        params.put("program_name", visitData.getProgramName());
        params.put("school_id", visitData.getSchoolId());
        params.put("school_code", visitData.getSchoolCode());
        params.put("school_program_key", visitData.getSchoolPrimaryKey());
        params.put("visit_date", visitData.getVisitDate());
        params.put("duration", visitData.getVisitDuration());
        params.put("total_enrollment_register", visitData.getTotalEnrolment());
        params.put("head_count_enrolled", visitData.getEnrolledChildren());
        params.put("head_count_non_enrolled", visitData.getNonEnrolledChildren());
        params.put("available_lesson_plan", visitData.getLessonPlan());
        params.put("level_wise_grouping", visitData.getChildDivided());
        params.put("student_engaged_activities", visitData.getChildEngaged());
        params.put("met_family_members", visitData.getMeetFamilyMembers());
        params.put("total_family_members_met", visitData.getTotalFamilyMembers());
        params.put("aware_of_child_learning", visitData.getIsFamilyAware());
        params.put("user_type", visitData.getUserType());
        Log.d("addBalvachanVisit Param", params.toString());

        // The request is sent to Constants.BALWADI_BALVACHAN_VISIT, and the result is handled in
        // the callbacks below.
        AsyncHttpService.post(Constants.BALWADI_BALVACHAN_VISIT, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        Log.d(TAG ,"Success response: " + response);
                        Log.d(TAG,"At create customer success response:header " + headers);
                        try {
                            Log.d(TAG ,"Unique id : " + response.getString("status"));
                            // On "success", the server's visit_id is saved against the local row.
                            // On "fail", the local row is left unchanged and the screen still
                            // moves on.
                            if (response.getString("status").equalsIgnoreCase("success")) {
                                Log.d(TAG ,"Balvachan Visit added successfully"+ response.getString("visit_id"));
                                long id = visitData.getVisitId();
                                long uniqueid =   response.getLong("visit_id");
                                // Links the local row (id) to the server's id (uniqueid).
                                db.updateBalvachanVisitDetails(id,uniqueid);
                                dismissProgressDialog();
                                moveToMyBalvachanVisitFragment();
                            }else if(response.getString("status").equalsIgnoreCase("fail")){
                                Log.d(TAG ,"Balvachan Visit already on server : " + response.getString("status"));
                                dismissProgressDialog();
                                moveToMyBalvachanVisitFragment();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                            moveToMyBalvachanVisitFragment();
                        }
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
                        Log.d(TAG ,"onFailure : " + statusCode + " " + responseString);
                        dismissProgressDialog();
                        moveToMyBalvachanVisitFragment();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable e, JSONObject response) {
                        super.onFailure(statusCode, headers, e, response);
                        Log.d(TAG,"Failed to reach server." + response);
                         dismissProgressDialog();
                        moveToMyBalvachanVisitFragment();
                    }
                });

    }

    /**
     * Returns true only when x is non-empty and its integer value is at most y. For example, "12"
     * against "30" is true, "31" against "30" is false, and empty x is false. Non-numeric text in
     * either throws NumberFormatException.
     */
    public static boolean isValidAttendance(Editable x, String y){
        Log.d(TAG,"Inside isValidAttendance : " + x);
        Log.d(TAG,"Inside totalenrolment : " + y);
        if((!(x.toString()).equalsIgnoreCase(""))) {
            int a = Integer.parseInt(x.toString());
            int b = Integer.parseInt(y);
            Log.d(TAG,"Value x : " + a);
            Log.d(TAG,"Value y : " + b);

            if (b >= a) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Replaces the main container with MyBalvachanVisitFragment, passing on this fragment's own
     * arguments bundle, and adds the change to the back stack.
     */
    public void moveToMyBalvachanVisitFragment(){
        Fragment addFragment = new MyBalvachanVisitFragment();
        Bundle args = new Bundle();
        addFragment.setArguments(getArguments());
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container, addFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        // The host activity is then finished and started again with its current intent, so the
        // screen is rebuilt from that intent.
        Intent intent = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(intent);
    }

    /**
     * Dismissing and dropping the dialog on pause keeps it from outliving the activity window; the
     * next showProgressDialog builds a new one.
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
