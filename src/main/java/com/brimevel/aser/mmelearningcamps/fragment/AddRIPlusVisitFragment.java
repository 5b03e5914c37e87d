/*
 * Form screen for recording one camp visit to a school, which either collects a new visit or shows
 * a stored one read-only. onCreateView reads the school and program from the fragment arguments
 * and wires the radio groups, the live range checks and the location button. When a "sync"
 * argument is present it instead loads the stored visit through DatabaseHandler, fills every field
 * and hides the action buttons. In edit mode onClick handles the date, image and submit taps; the
 * image dialog hands camera or gallery results to onActivityResult, which leaves a screen-scaled
 * bitmap in resized. Submit validates, inserts the visit locally, then either returns to the visit
 * list or posts it to the server, whose reply updates local ids and caches the school and its
 * visits.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.RIPlusVisitData;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.FallbackLocationTracker;
import com.brimevel.aser.mmelearningcamps.util.GPSTracker;
import com.brimevel.aser.mmelearningcamps.util.MultiSelectionSpinner;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the date label, the capture button, the image view and the submit
 * button, but only while the form is editable; the location button gets its own anonymous listener
 * in every mode.
 */
public class AddRIPlusVisitFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "AddVisitFragment";

    /**
     * Image bytes read back from the database in view mode; when present they take priority over
     * the remote image URL.
     */
    private byte[] visitImageByte;
    /**
     * Mirror of the latest scaled photo, written through setPostImageBitmap each time a camera or
     * gallery image is loaded.
     */
    private Bitmap visitImageBitmap;
    private String targetedStudents;
    private ProgressDialog pDialog;
    private ImageView visitImage;
    private Button capture_image_bt, location_bt;
    private Button submit_visit_bt;

    private EditText visit_comments, children_et;
    private EditText visit_camp_day;
    private EditText visit_duration;
    private EditText visit_volunteer;
    private EditText visit_attendance;
    private Spinner visit_activity_conduct_spinner;
    private Spinner visit_app_material_spinner;
    private Spinner visit_child_engaged_spinner;
    private RadioButton visit_child_grp_spinner;
    private ScrollView scrollView;

    // listeners
    public LocationListener locationListenerGPS;
    public LocationListener locationListenerNET;
    public LocationManager locationManager;

    //camera
    private Bitmap resized;
    /**
     * JPEG most recently written by saveImage; sendVisitInfoToServer uploads this field as
     * visit_images, so saveImage has to run before the upload for the new photo to be sent.
     */
    private File file;

    // GPS Location
    private GPSTracker gps;
    /**
     * Coordinates stay 0.0 until a location is captured, and that value is what gets stored and
     * sent if the user never taps the location button.
     */
    private double latitude;
    private double longitude;

    //UserPreferences
    private UserPreferences pref;
    private long visitId;
    /**
     * School code taken from the "values" argument; it is shown on screen, stored as the visit's
     * school code and used to look up stored visits.
     */
    private String value;
    private String schoolName;
    private String schoolId;
    private TextView date_tv;
    private TextView school_code;
    private TextView school_name;
    private MultiSelectionSpinner visit_criteria_spinner;
    /**
     * Each answer string starts empty and is filled only by its radio group's listener, so an
     * empty string at submit time means that question was never answered.
     */
    private String tlmAvailableString = "", conductingClassString = "", engagedActivityString = "";
    private String contentKnowledgeString = "", progressChildDocString = "", groupsEngagedString = "";
    private String areaOfFocusString = "", campObserve = "", campObserveString = "";
    /**
     * Choices offered by the multi-select criteria spinner, in display order.
     */
    private ArrayList<String> visitCriteriaList;
    private RadioButton rbTlmAvailable,rbConductingClass,rbEngagedActivity,rbContentKnowledge,rbProgressChildDoc,rbGroupsEngaged,rbAreaOfFocus, rbCampObserve;

    private RadioGroup rgTlmAvailable, rgConductingClass, rgEngagedActivity, rgContentKnowledge, rgProgressChildDoc, rgGroupsEngaged, rgAreaOfFocus, rgCampObserve;
    private String subject;
    private String visitImageUrl;
    /**
     * One instance reused for every submit; its fields are copied into fresh RIPlusVisitData
     * objects for the database insert and the upload.
     */
    private RIPlusVisitData visitData = new RIPlusVisitData();
    /**
     * Rows returned for the visit being viewed; view mode reads only the first row.
     */
    private List<RIPlusVisitData> selctedVisitData = new ArrayList<>();
    private int appLocalId;
    private String programBucket;
    private String programName;
    /**
     * Present only in view mode; 1 means the visit is identified by its server id ("visitId"), any
     * other value by its local id ("appLocalId").
     */
    private int sync;
    int totalDays;
    DatabaseHandler db;
    long schoolPrimaryKey;
    /**
     * Exactly one digit, so 0 to 9 volunteers; "10" fails because matches() needs the whole text
     * to fit.
     */
    public static String VOLNTEER_PATTERNS = "([0-9])";
    /**
     * Alternatives cover 0-9, 10-89, 90-99, 100-299 and 300, giving 0 to 300 with no leading
     * zeros; "045" and "301" both fail.
     */
    public static String DURATION_PATTERNS = "([0-9]|[1-8][0-9]|9[0-9]|[12][0-9]{2}|300)";
    /**
     * Same shape as the duration pattern but capped at 200: 0-9, 10-89, 90-99, 100-199 and 200.
     */
    public static String ATTENDANCE_PATTERNS = "([0-9]|[1-8][0-9]|9[0-9]|1[0-9]{2}|200)";
    /**
     * Accepts 1-9, 10-49 and 50, so day zero and "05" are rejected.
     */
    public static String CAMP_DAY_PATTERNS = "([1-9]|[1-4][0-9]|50)";


    /**
     * Request code passed with the location permission request; the request is made through the
     * activity, so the result comes back there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    FallbackLocationTracker tracker;

    //date picker initialize
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // DatePicker months are zero-based, so one is added; month index 2 becomes 3, and no
            // zero padding is applied, so day 5 shows as "5-3-" followed by the year.
            String year1 = String.valueOf(selectedYear);
            String month1 = String.valueOf(selectedMonth + 1);
            String day1 = String.valueOf(selectedDay);
            date_tv.setText(day1 + "-" + month1 + "-" + year1);
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Fixed list of criteria; items are inserted by explicit index, so the order here is the
        // order shown in the spinner.
        visitCriteriaList = new ArrayList<String>();
        visitCriteriaList.add(0,"New BRG");
        visitCriteriaList.add(1,"Performance of BRG in training");
        visitCriteriaList.add(2,"Geography");
        visitCriteriaList.add(3,"Enrolment");
        visitCriteriaList.add(4,"Learning data");
        visitCriteriaList.add(5,"Children attendance");
        visitCriteriaList.add(6,"Other");

        // getArguments() must be non-null, since every key is read without a null check; missing
        // string keys come back as null and missing int or long keys as zero.
        value = getArguments().getString("values");
        schoolName = getArguments().getString("schoolName");
        schoolId = getArguments().getString("schoolId");
        targetedStudents = getArguments().getString("targetedStudents");
        totalDays = getArguments().getInt("totalDays");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        subject = getArguments().getString("subject");
        schoolPrimaryKey = getArguments().getLong("id");

        // Set title
        getActivity().setTitle("Add Visit");

        // All widget lookups below depend on this layout; a missing id would give a null field and
        // fail on first use.
        View view = inflater.inflate(R.layout.fragment_add_ri_visit, container, false);

        school_code = (TextView) view.findViewById(R.id.school_code);
        school_name = (TextView) view.findViewById(R.id.school_name);
        date_tv = (TextView) view.findViewById(R.id.date_tv);
        visit_criteria_spinner = (MultiSelectionSpinner) view.findViewById(R.id.visit_criteria_spinner);
        visit_duration = (EditText) view.findViewById(R.id.visit_duration);
        visit_camp_day = (EditText) view.findViewById(R.id.visit_camp_day);
        visit_attendance = (EditText) view.findViewById(R.id.visit_attendance);
        visit_volunteer = (EditText) view.findViewById(R.id.visit_volunteer);
        visit_comments = (EditText) view.findViewById(R.id.visit_comments);

        rgTlmAvailable = (RadioGroup) view.findViewById(R.id.rg_tlm_available);
        rgConductingClass = (RadioGroup) view.findViewById(R.id.rg_conducting_class);
        rgEngagedActivity = (RadioGroup) view.findViewById(R.id.rg_engaged_activity);
        rgContentKnowledge = (RadioGroup) view.findViewById(R.id.rg_content_knowledge);
        rgProgressChildDoc = (RadioGroup) view.findViewById(R.id.rg_progress_child_doc);
        rgGroupsEngaged = (RadioGroup) view.findViewById(R.id.rg_groups_engaged);
        rgAreaOfFocus = (RadioGroup) view.findViewById(R.id.rg_area_of_focus);
        rgCampObserve = (RadioGroup) view.findViewById(R.id.rg_camp_observe);

        location_bt = (Button) view.findViewById(R.id.location_bt);
        capture_image_bt = (Button) view.findViewById(R.id.capture_image_bt);
        visitImage = (ImageView) view.findViewById(R.id.visit_image);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        submit_visit_bt = (Button) view.findViewById(R.id.submit_visit_bt);

        school_code.setText(value);
        // Without a school id only the code is shown and the name label is hidden.
        if(schoolId == null) {
            school_name.setVisibility(View.GONE);
        } else {
            school_name.setText(schoolName);
        }


        // Each radio listener looks up the newly checked button in the root view and keeps its
        // label text; that label is what gets stored, and view mode later matches stored values
        // against the same exact labels.
        rgTlmAvailable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbTlmAvailable = (RadioButton) view.findViewById(checkedId);
                tlmAvailableString = rbTlmAvailable.getText().toString();
            }
        });

        rgConductingClass.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbConductingClass = (RadioButton) view.findViewById(checkedId);
                conductingClassString = rbConductingClass.getText().toString();
            }
        });

        rgEngagedActivity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbEngagedActivity = (RadioButton) view.findViewById(checkedId);
                engagedActivityString = rbEngagedActivity.getText().toString();
            }
        });

        rgContentKnowledge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbContentKnowledge = (RadioButton) view.findViewById(checkedId);
                contentKnowledgeString = rbContentKnowledge.getText().toString();
            }
        });

        rgProgressChildDoc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbProgressChildDoc = (RadioButton) view.findViewById(checkedId);
                progressChildDocString = rbProgressChildDoc.getText().toString();
            }
        });

        rgGroupsEngaged.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbGroupsEngaged = (RadioButton) view.findViewById(checkedId);
                groupsEngagedString = rbGroupsEngaged.getText().toString();
            }
        });

        rgAreaOfFocus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbAreaOfFocus = (RadioButton) view.findViewById(checkedId);
                areaOfFocusString = rbAreaOfFocus.getText().toString();
            }
        });

        rgCampObserve.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbCampObserve = (RadioButton) view.findViewById(checkedId);
                campObserveString = rbCampObserve.getText().toString();
            }
        });

        // The spinner needs its items before view mode calls setSelection on it further down.
        visit_criteria_spinner.setItems(visitCriteriaList);

        // set listener to onTextChanged methods

        visit_camp_day.addTextChangedListener(new TextWatcher() {

            //Error Message displays while you type.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Log.d(TAG, "Character : " + charSequence);
                Log.d(TAG, "Start : " + i);
                Log.d(TAG, "Count : " + i2);
                Log.d(TAG, "After : " + i3);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Log.d(TAG, "Inside onTextChanged CharSequence : " + charSequence);
                Log.d(TAG, "Inside onTextChanged start : " + i);
                Log.d(TAG, "Inside onTextChanged before : " + i2);
                Log.d(TAG, "Inside onTextChanged count : " + i3);
                // Clears any old error as soon as the text changes; afterTextChanged then sets it
                // again if the new text still fails.
                visit_camp_day.setError(null);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d(TAG, "Inside afterTextChanged : " + editable);
                // Runs on every edit, so the error shows while typing; clearing the field also
                // fails the pattern and shows the error, and "51" shows it while "5" does not.
                if(!isValidCampDay(editable)) {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + editable);
                    visit_camp_day.setError("Camp Day should be between 1-50 digits");
                } else {
                    Log.d(TAG, "Inside afterTextChanged valid school : " + editable);
                    visit_camp_day.setError(null);
                }
            }
        });

        visit_duration.addTextChangedListener(new TextWatcher() {

            //Error Message displays while you type.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                Log.d(TAG, "Character : " + charSequence);
                Log.d(TAG, "Start : " + i);
                Log.d(TAG, "Count : " + i2);
                Log.d(TAG, "After : " + i3);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Log.d(TAG, "Inside onTextChanged CharSequence : " + charSequence);
                Log.d(TAG, "Inside onTextChanged start : " + i);
                Log.d(TAG, "Inside onTextChanged before : " + i2);
                Log.d(TAG, "Inside onTextChanged count : " + i3);
                // Same clear-then-recheck cycle as the camp day field, this time against the 0-300
                // duration pattern.
                visit_duration.setError(null);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d(TAG, "Inside afterTextChanged : " + editable);
                // For example typing "3", "30", "301" passes, passes and then flags the field,
                // because 301 is above the 300 alternative.
                if(!isValidDuration(editable)) {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + editable);
                    visit_duration.setError("Duration should be between 0-300 digits");
                } else {
                    Log.d(TAG, "Inside afterTextChanged valid duration : " + editable);
                    visit_duration.setError(null);
                }
            }
        });


        visit_attendance.addTextChangedListener(new TextWatcher() {

            //Error Message displays while you type.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                Log.d(TAG, "Character : " + charSequence);
                Log.d(TAG, "Start : " + i);
                Log.d(TAG, "Count : " + i2);
                Log.d(TAG, "After : " + i3);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Log.d(TAG, "Inside onTextChanged CharSequence : " + charSequence);
                Log.d(TAG, "Inside onTextChanged start : " + i);
                Log.d(TAG, "Inside onTextChanged before : " + i2);
                Log.d(TAG, "Inside onTextChanged count : " + i3);
                // Same clear-then-recheck cycle, against the 0-200 attendance pattern.
                visit_attendance.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d(TAG, "Inside afterTextChanged : " + editable);
                // This is the single-argument check; the two-argument overload that compares with
                // enrolment is not used here.
                if(!isValidAttendance(editable)) {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + editable);
                    visit_attendance.setError("Attendance should be between 0-200 digits");
                } else {
                    Log.d(TAG, "Inside afterTextChanged valid duration : " + editable);
                    visit_attendance.setError(null);
                }
            }
        });

        visit_volunteer.addTextChangedListener(new TextWatcher() {

            //Error Message displays while you type.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                Log.d(TAG, "Character : " + charSequence);
                Log.d(TAG, "Start : " + i);
                Log.d(TAG, "Count : " + i2);
                Log.d(TAG, "After : " + i3);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Log.d(TAG, "Inside onTextChanged CharSequence : " + charSequence);
                Log.d(TAG, "Inside onTextChanged start : " + i);
                Log.d(TAG, "Inside onTextChanged before : " + i2);
                Log.d(TAG, "Inside onTextChanged count : " + i3);
                // Same clear-then-recheck cycle, against the single-digit volunteer pattern.
                visit_volunteer.setError(null);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d(TAG, "Inside afterTextChanged : " + editable);
                // Any second digit fails, so "12" is flagged while "9" is not.
                if(!isValidVolunteer(editable)) {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + editable);
                    visit_volunteer.setError("Volunteer should be between 0-9 digits");
                } else {
                    Log.d(TAG, "Inside afterTextChanged valid duration : " + editable);
                    visit_volunteer.setError(null);
                }
            }
        });

        // instantiate objecs
        db = new DatabaseHandler(getActivity());
        // Supplies the visitor name saved with the visit and the user id sent to the server.
        pref = new UserPreferences(getActivity());

        // if value is sync, than it is online record
        if (getArguments().containsKey("sync")) {
            // The presence of this key, not its value, selects read-only mode; the value only
            // chooses which id is used for the lookup.
            sync = getArguments().getInt("sync");
            if (sync == 1) {
                visitId = getArguments().getLong("visitId");
                // Looks up the stored visit by server id together with school id, school code and
                // sync flag.
                selctedVisitData = db.getRIPlusVisit(String.valueOf(visitId), schoolId, value, sync);
            } else {
                appLocalId = getArguments().getInt("appLocalId");
                // Unsynced visits are looked up by their local id instead.
                selctedVisitData = db.getRIPlusVisit(String.valueOf(appLocalId), schoolId, value, sync);
            }
            Log.d("selctedVisitData", selctedVisitData.toString());
            // The stored criteria string is split on commas, dropping spaces around them, so
            // "Geography , Other" becomes the two items Geography and Other for the spinner's
            // selection.
            List<String> visitCriteria = Arrays.asList(
                    selctedVisitData.get(0).getVisitCriteria().split("\\s*,\\s*"));
            visit_criteria_spinner.setSelection(visitCriteria);
            Log.d("visitCriteria", visitCriteria.toString());
            date_tv.setText(selctedVisitData.get(0).getVisitDate());
            // Fields are made non-focusable so the stored values can be seen but not edited.
            date_tv.setFocusable(false);
            String duration;
            // Durations stored with a decimal part are cut at the dot, so "45.00" shows as "45"; a
            // value with no dot is shown as stored.
            if (Pattern.matches("([0-9]*)\\.([0-9]*)", selctedVisitData.get(0).getVisitDuration())) {
                duration = selctedVisitData.get(0).getVisitDuration().substring(0,
                        selctedVisitData.get(0).getVisitDuration().indexOf("."));
            } else {
                duration = selctedVisitData.get(0).getVisitDuration();
            }
            visit_duration.setText(duration);
            visit_duration.setFocusable(false);
            visit_camp_day.setText(selctedVisitData.get(0).getVisitCampDay());
            visit_camp_day.setFocusable(false);
            visit_attendance.setText(selctedVisitData.get(0).getVisitAttendance());
            visit_attendance.setFocusable(false);
            visit_volunteer.setText(selctedVisitData.get(0).getVisitVolunteer());
            visit_volunteer.setFocusable(false);
            visit_comments.setText(selctedVisitData.get(0).getVisitComments());
            visit_comments.setFocusable(false);

            // Calling check() fires the listeners set above, so the answer strings get refilled
            // from the button labels; any stored text that matches none of the branches falls to
            // the last option.
            if(selctedVisitData.get(0).getTlmAvailable().equals("Available and used correctly")) {
                rgTlmAvailable.check(R.id.tlm_used_correctly);
            } else if(selctedVisitData.get(0).getTlmAvailable().equals("Available but used incorrectly")) {
                rgTlmAvailable.check(R.id.tlm_used_incorrectly);
            } else if(selctedVisitData.get(0).getTlmAvailable().equals("Available but not used")) {
                rgTlmAvailable.check(R.id.tlm_not_used);
            } else {
                rgTlmAvailable.check(R.id.tlm_not_available);
            }

            if(selctedVisitData.get(0).getConductingClass().equals("Class conducted perfectly")) {
                rgConductingClass.check(R.id.class_conducted_correctly);
            } else if(selctedVisitData.get(0).getConductingClass().equals("Conducted correctly but facilitation can improve")) {
                rgConductingClass.check(R.id.class_conducted_improve);
            } else {
                rgConductingClass.check(R.id.brg_not_facilitating);
            }

            if(selctedVisitData.get(0).getEngagedActivity().equals("Yes")) {
                rgEngagedActivity.check(R.id.children_engaged);
            } else if(selctedVisitData.get(0).getEngagedActivity().equals("1 or 2 children not engaged")) {
                rgEngagedActivity.check(R.id.children_not_engaged_1_or_2);
            } else {
                rgEngagedActivity.check(R.id.children_not_engaged_3_or_more);
            }

            if(selctedVisitData.get(0).getContentKnowledge().equals("Good")) {
                rgContentKnowledge.check(R.id.good);
            } else if(selctedVisitData.get(0).getContentKnowledge().equals("Needs improvement")) {
                rgContentKnowledge.check(R.id.needs_improvement);
            } else {
                rgContentKnowledge.check(R.id.not_extra_insights_shared);
            }

            if(selctedVisitData.get(0).getProgressChildDoc().equals("Yes")) {
                rgProgressChildDoc.check(R.id.progress_doc);
            } else {
                rgProgressChildDoc.check(R.id.no_progress_doc);
            }

            if(selctedVisitData.get(0).getGroupsEngaged().equals("Yes")) {
                rgGroupsEngaged.check(R.id.group_engaged);
            } else if(selctedVisitData.get(0).getGroupsEngaged().equals("No, because there were no non-participants")) {
                rgGroupsEngaged.check(R.id.no_participants);
            } else {
                rgGroupsEngaged.check(R.id.not_engaged);
            }

            if(selctedVisitData.get(0).getAreaOfFocus().equals("Content understanding")) {
                rgAreaOfFocus.check(R.id.content_understanding);
            } else if(selctedVisitData.get(0).getAreaOfFocus().equals("Content delivery")) {
                rgAreaOfFocus.check(R.id.content_delivery);
            } else if(selctedVisitData.get(0).getAreaOfFocus().equals("Data usage")) {
                rgAreaOfFocus.check(R.id.data_usage);
            } else if(selctedVisitData.get(0).getAreaOfFocus().equals("Lesson Planning/Time Management")) {
                rgAreaOfFocus.check(R.id.lesson_planning);
            } else if(selctedVisitData.get(0).getAreaOfFocus().equals("other")) {
                rgAreaOfFocus.check(R.id.other);
            } else {
                rgAreaOfFocus.check(R.id.none);
            }

            if(selctedVisitData.get(0).getCampObserve().equals("Primary only")) {
                rgCampObserve.check(R.id.primary_camp);
            } else if(selctedVisitData.get(0).getCampObserve().equals("Upper Primary only")) {
                rgCampObserve.check(R.id.upper_primary_camp);
            } else if(selctedVisitData.get(0).getCampObserve().equals("Both Primary and Upper Primary (sitting together)")) {
                rgCampObserve.check(R.id.primary_upper_primary_camp);
            } else {
                rgCampObserve.check(R.id.primary_upper_primary_camp_separate);
            }

            visitImageByte = selctedVisitData.get(0).getVisitImage();
            visitImageUrl = selctedVisitData.get(0).getVisitImgUrl();
            // Stored bytes win; otherwise a non-empty URL is loaded with Picasso, and with neither
            // the image view is cleared.
            if (visitImageByte != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(visitImageByte, 0, visitImageByte.length);
                visitImage.setImageBitmap(bitmap);
            } else {
                if (visitImageUrl != null && !visitImageUrl.equals("")) {
                    Log.d(TAG, "Loading visit image from url: " + visitImageUrl);
                    Toast.makeText(getActivity(), "Loading image....", Toast.LENGTH_SHORT).show();
                    Picasso.with(getActivity())
                            .load(visitImageUrl)
                            .into(visitImage);
                } else {
                    visitImage.setImageBitmap(null);
                }
            }

            // View mode removes every way to change or resubmit the visit; the location button is
            // hidden but keeps the listener set below.
            visitImage.setOnClickListener(null);
            submit_visit_bt.setVisibility(View.GONE);
            capture_image_bt.setVisibility(View.GONE);
            location_bt.setVisibility(View.GONE);

        } else {
            // Edit mode only: date, image and submit taps all go to onClick in this fragment.
            date_tv.setOnClickListener(this);
            capture_image_bt.setOnClickListener(this);
            visitImage.setOnClickListener(this);

            submit_visit_bt.setOnClickListener(this);
        }

        location_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard, if a view has focus, so the result snackbar is not
                // covered.
                View view1 = getActivity().getCurrentFocus();
                if (view1 != null) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }

                // Both trackers are created anew on every tap, so each tap starts from whatever
                // they report at that moment.
                gps = new GPSTracker(getActivity());
                tracker = new FallbackLocationTracker(getActivity());
                // call this method, if phone is already marshmallow
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Permission is requested only when both fine and coarse location are denied.
                    // If a rationale should be shown, a short note is shown before the request is
                    // made again. Because the request goes through the activity, the result
                    // is delivered to the activity, not to this fragment.
                    if ((ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                            (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // The same request is made with or without a rationale; the only
                            // difference is the toast shown first.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                        } else {
                            Toast.makeText(getActivity(), "Location permission is needed to capture location.", Toast.LENGTH_LONG).show();
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                        }
                    } else {
                        // Fix preference order: the tracker's current location, then its possibly
                        // stale one, then the GPS tracker's own coordinates.
                        if (gps.canGetLocation()) {
                            if (tracker.hasLocation()) {
                                Location location = tracker.getLocation();
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            } else if (tracker.hasPossiblyStaleLocation()) {
                                Location possiblyStaleLocation = tracker.getPossiblyStaleLocation();
                                latitude = possiblyStaleLocation.getLatitude();
                                longitude = possiblyStaleLocation.getLongitude();
                            } else {
                                latitude = gps.getLatitude();
                                longitude = gps.getLongitude();
                            }
                            // String.valueOf(0.0) is "0.0", so a latitude still at exactly zero is
                            // taken as no fix and the user is asked to try again.
                            if (String.valueOf(latitude).equalsIgnoreCase("0.0")) {
                                Toast.makeText(getActivity(), "Please Click On Capture Location Again", Toast.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(scrollView, "Your Location is, \nLatitude: " + latitude + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT)
                                        .setActionTextColor(Color.CYAN)
                                        .show();
                            }

                        } else {
                            gps.showSettingsAlert();
                        }
                    }
                } else {
                    // Below Android M permissions are granted at install time, so the same lookup
                    // runs without a runtime check; here a missing fix is reported by snackbar
                    // rather than toast.
                    if (gps.canGetLocation()) {
                        if (tracker.hasLocation()) {
                            Location location = tracker.getLocation();
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        } else if (tracker.hasPossiblyStaleLocation()) {
                            Location possiblyStaleLocation = tracker.getPossiblyStaleLocation();
                            latitude = possiblyStaleLocation.getLatitude();
                            longitude = possiblyStaleLocation.getLongitude();
                        } else {
                            latitude = gps.getLatitude();
                            longitude = gps.getLongitude();
                        }
                        if (String.valueOf(latitude).equalsIgnoreCase("0.0")) {
                            Snackbar.make(scrollView, "Please Click On Capture Location Again", Snackbar.LENGTH_SHORT)
                                    .setActionTextColor(Color.CYAN)
                                    .show();
                        } else {
                            Snackbar.make(scrollView, "Your Location is, \nLatitude: " + latitude + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT)
                                    .setActionTextColor(Color.CYAN)
                                    .show();
                        }
                    } else {
                        gps.showSettingsAlert();
                    }
                }


            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.date_tv) {

            // The dialog opens on today's date in the device's default time zone.
            try {
                // Get the calendar object and display the current date.
                Calendar cal = Calendar.getInstance(TimeZone.getDefault());

                // Create a new DatePickerDialog instance and set the current
                // date.
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        datePickerListener, cal.get(Calendar.YEAR), cal
                        .get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                dpd.setCancelable(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Capping the picker at the current time stops a visit date later than today
                    // from being chosen.
                    dpd.getDatePicker().setMaxDate(cal.getTimeInMillis());
                }
                dpd.setTitle("Select the date");
                dpd.show();

            } catch (Exception e) {
                // Any failure while building the dialog is swallowed, so the tap simply does
                // nothing.
                e.getMessage();
            }


        } else if (v.getId() == R.id.capture_image_bt || v.getId() == R.id.visit_image) {
            // Both the capture button and a tap on the image itself open the same source chooser.
            Log.d(TAG, "Capture image is clicked");
            uploadOptions();

        } else if (v.getId() == R.id.submit_visit_bt) {
            // fetch user input values
            String visitCriteria = visit_criteria_spinner.getSelectedItemsAsString();
            // Until a date is picked the label still holds its prompt text, which the validation
            // below treats as no date.
            String visitDate = date_tv.getText().toString();
            String visitDuration = visit_duration.getText().toString();
            String visitCampDay = visit_camp_day.getText().toString();
            String visitAttendance = visit_attendance.getText().toString();
            String visitVolunteer = visit_volunteer.getText().toString();
            String visitComments = visit_comments.getText().toString();
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Creation time in local time, formatted like "2024-01-05 14:30:00" shape of
            // year-month-day and 24-hour clock.
            String date = sdf.format(cal.getTime());

            // validate user text field inputs
            if (visitCriteria.isEmpty() || visitDate.equalsIgnoreCase("Select Visit Date") || visitDuration.isEmpty() || visitCampDay.isEmpty() || visitAttendance.isEmpty()
                     ||  visitVolunteer.isEmpty() || tlmAvailableString.isEmpty() || conductingClassString.isEmpty() || engagedActivityString.isEmpty()
                    || contentKnowledgeString.isEmpty() || progressChildDocString.isEmpty() || groupsEngagedString.isEmpty() || areaOfFocusString.isEmpty()
                    || campObserveString.isEmpty()) {
                // Reached when any text field is blank, the date was never chosen, or any of the
                // eight radio questions is unanswered.
                Toast.makeText(getActivity(), "Please Enter Details", Toast.LENGTH_SHORT).show();
            } else if(!isValidDuration(visit_duration.getText()) || Integer.valueOf(visitDuration) < 0 || Integer.valueOf(visitDuration) > 300) {
                Toast.makeText(getActivity(), "Duration should be equal to or less than 300.", Toast.LENGTH_SHORT).show();
            } else if(!isValidCampDay(visit_camp_day.getText()) || Integer.valueOf(visitCampDay) < 1 || Integer.valueOf(visitCampDay) > 50) {
                Toast.makeText(getActivity(), "Camp Day should be equal to or less than 50.", Toast.LENGTH_SHORT).show();
            } else if(!isValidVolunteer(visit_volunteer.getText()) || Integer.valueOf(visitVolunteer) < 0 || Integer.valueOf(visitVolunteer) > 9) {
                Toast.makeText(getActivity(), "Volunteer should be equal to or less than 9.", Toast.LENGTH_SHORT).show();
            } else if(!isValidAttendance(visit_attendance.getText()) || Integer.valueOf(visitAttendance) < 0 || Integer.valueOf(visitAttendance) > 200) {
                Toast.makeText(getActivity(), "Attendance should be equal to or less than 200.", Toast.LENGTH_SHORT).show();
            } else {

                // Keyboard is hidden before the save so it does not linger over the next screen.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Program, school and answer values are copied into the shared visitData before
                // the insert.
                visitData.setProgramId(programBucket);
                visitData.setProgramName(programName);
                visitData.setSchoolId(schoolId);
                visitData.setSchoolPrimaryKey(schoolPrimaryKey);
                visitData.setSchoolCode(value);
                visitData.setVisitCriteria(visitCriteria);
                visitData.setVisitDate(visitDate);
                visitData.setVisitDuration(visitDuration);
                visitData.setVisitCampDay(visitCampDay);
                visitData.setVisitAttendance(visitAttendance);
                visitData.setVisitVolunteer(visitVolunteer);
                visitData.setTlmAvailable(tlmAvailableString);
                visitData.setConductingClass(conductingClassString);
                visitData.setEngagedActivity(engagedActivityString);
                visitData.setContentKnowledge(contentKnowledgeString);
                visitData.setProgressChildDoc(progressChildDocString);
                visitData.setGroupsEngaged(groupsEngagedString);
                visitData.setAreaOfFocus(areaOfFocusString);
                visitData.setCampObserve(campObserveString);
                visitData.setVisitLatitude(String.valueOf(latitude));
                visitData.setVisitLongitude(String.valueOf(longitude));
                // An image view with no drawable saves no image; otherwise the scaled bitmap is
                // stored as PNG bytes and also written out as a JPEG for the upload.
                if (visitImage.getDrawable() == null) {
                    visitData.setVisitImage(null);
                } else {
                    visitData.setVisitImage(getBytes(resized));
                    saveImage(resized);
                }
                visitData.setVisitComments(visitComments);
                visitData.setCreatedDate(date);
                // New visits start unsynced (0) and not deleted (0); only visits copied from the
                // server response are saved with sync status 1.
                visitData.setSyncStatus(0);
                visitData.setIsDeleted(0);
                visitData.setVisiterName(pref.getName());
                Log.d(TAG, "Inserting Visit : " + visitData.getSchoolId());
                // add the visit into database
                long rowId = db.addRIPlusVisit(
                        new RIPlusVisitData(visitData.getIsDeleted(), visitData.getSyncStatus(), visitData.getProgramId(),
                                visitData.getProgramName(), visitData.getSchoolId(), visitData.getSchoolCode(), visitData.getVisitCriteria(),
                                visitData.getVisitDate(), visitData.getVisitDuration(), visitData.getVisitCampDay(), visitData.getVisitAttendance(),
                                visitData.getVisitVolunteer(), visitData.getTlmAvailable(), visitData.getConductingClass(), visitData.getEngagedActivity(),
                                visitData.getContentKnowledge(), visitData.getProgressChildDoc(), visitData.getGroupsEngaged(), visitData.getAreaOfFocus(),
                                visitData.getVisitLatitude(), visitData.getVisitLongitude(),
                                visitData.getVisitComments(), visitData.getCreatedDate(), visitData.getVisitImgUrl(),
                                visitData.getVisiterName(), visitData.getSchoolPrimaryKey(), visitData.getVisitServerId(), visitData.getVisitImage(), visitData.getCampObserve()));

                Log.d(TAG, "Value after inserting school into database : " + value);

                // checkInternetConenction toasts when offline, so an offline save shows that toast
                // and goes straight back to the visit list; when online it is called twice and
                // returns true both times.
                if (rowId != 0 && !checkInternetConenction()) {
                    moveToMyVisitFragment();
                } else if (rowId != 0 && checkInternetConenction()) {
                    Log.d(TAG, "Check Internet connection is true");
                    // if internet is available, syn with online
                    visitData.setVisitId((int) rowId);
                    // The local row id becomes the visit id sent to the server, which is how the
                    // success reply is matched back to this row.
                    sendVisitInfoToServer(
                            new RIPlusVisitData(visitData.getVisitId(), visitData.getIsDeleted(), visitData.getSyncStatus(),
                                    visitData.getProgramId(), visitData.getProgramName(), visitData.getSchoolId(), visitData.getSchoolCode(),
                                    visitData.getVisitCriteria(),
                                    visitData.getVisitDate(), visitData.getVisitDuration(), visitData.getVisitCampDay(), visitData.getVisitAttendance(),
                                    visitData.getVisitVolunteer(), visitData.getTlmAvailable(), visitData.getConductingClass(), visitData.getEngagedActivity(),
                                    visitData.getContentKnowledge(), visitData.getProgressChildDoc(), visitData.getGroupsEngaged(), visitData.getAreaOfFocus(),
                                    visitData.getVisitLatitude(), visitData.getVisitLongitude(),
                                    visitData.getVisitComments(), visitData.getCreatedDate(), visitData.getVisitImgUrl(),
                                    visitData.getVisiterName(), visitData.getSchoolPrimaryKey(), visitData.getVisitServerId(), visitData.getVisitImage(), visitData.getCampObserve()));
                } else {
                    // move back to visit fragment
                    moveToMyVisitFragment();
                }
            }
        }
    }

    //to check camp day
    public static boolean isValidCampDay(final Editable editable) {
        // matches() checks the whole text, so surrounding spaces or extra characters fail the camp
        // day check.
        return Pattern.compile(CAMP_DAY_PATTERNS).matcher(editable).matches();
    }

    //to check the duration
    public static boolean isValidDuration(final Editable editable) {
        // Whole-text match against the 0-300 duration pattern.
        return Pattern.compile(DURATION_PATTERNS).matcher(editable).matches();
    }

    //to check attendance pattern
    public static boolean isValidAttendance(final Editable editable) {
        // Whole-text match against the 0-200 attendance pattern.
        return Pattern.compile(ATTENDANCE_PATTERNS).matcher(editable).matches();
    }

    //to check Volunteer pattern
    public static boolean isValidVolunteer(final Editable editable) {
        // Whole-text match against the single-digit volunteer pattern.
        return Pattern.compile(VOLNTEER_PATTERNS).matcher(editable).matches();
    }

    // move back to visit fragment
    public void moveToMyVisitFragment() {
        // The visit list fragment receives this fragment's own arguments, so it sees the same
        // school and program keys.
        Fragment fragment = new MyVisitFragment();
        fragment.setArguments(getArguments());
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.main_fragment_container, fragment);
        ft.commit();
        // After the transaction the hosting activity is finished and started again with its
        // original intent, which reloads the screen.
        Intent intent = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(intent);
    }

    // To Launch Image Dialog
    private void uploadOptions() {
        // Position 0 is the gallery (request code 1) and position 1 the camera (request code 0);
        // onActivityResult branches on those codes.
        final CharSequence[] items = {"Select From Gallery", "Open Camera"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Upload School Image");
        // set icon to options
        builder.setIcon(getResources().getDrawable(R.drawable.icon_capture));
        builder.setCancelable(false);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 1);//one can be replaced with any action code

                } else if (item == 1) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // create a file to save the image
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile(getActivity())));
                    startActivityForResult(cameraIntent, 0);//zero can be replaced with any action code
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The path is derived the same way on every call, so the camera target and the file read in
     * onActivityResult always match; mkdir creates only the last directory level.
     */
    private File getTempFile(Context context) {
        //it will return <external storage>/<package name>/image.tmp
        final File path = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (!path.exists()) {
            path.mkdir();
        }
        return new File(path, "image.tmp");
    }

    /**
     * function to give device width and height at runtime
     */
    public Point deviceDimensions() {
        // Used to size captured images to the screen width.
        Display display = ((WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        // Below HONEYCOMB_MR2 the point is not filled in and stays at 0,0.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        }
        return size;
    }

    /**
     * Returns the bitmap last stored by setPostImageBitmap, null before any image is chosen.
     */
    public Bitmap getPostImageBitmap() {
        return visitImageBitmap;
    }

    public void setPostImageBitmap(Bitmap photoBitmap) {
        visitImageBitmap = photoBitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageIntent) {
        super.onActivityResult(requestCode, resultCode, imageIntent);
        // Same temp path the camera was told to write to.
        final File file = getTempFile(getActivity());
        Log.d(TAG, "Inside onActivityResult : " + file + ", " + imageIntent);

        // Camera result; a cancelled capture has a result code other than RESULT_OK and leaves the
        // current image unchanged.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            try {
                Bitmap photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(file));
                Log.d(TAG, "Inside onActivityResult 2 : " + file + ", " + photo);

                Log.d(TAG, "Inside onActivityResult 4 : " + file + ", " + imageIntent);
                // Scales to full screen width and a third of screen height, ignoring the photo's
                // aspect ratio; on a 1080x1920 screen every photo becomes 1080x640.
                resized = Bitmap.createScaledBitmap(photo, deviceDimensions().x, deviceDimensions().y / 3, true);
                Log.d(TAG, "Inside onActivityResult 8 : " + file + ", " + resized);

                // set bitmap to global object
                setPostImageBitmap(resized);
                visitImage.setImageBitmap(resized); // set bitmap to image view
                // Clears any placeholder background so only the photo shows.
                visitImage.setBackgroundDrawable(null);
            } catch (OutOfMemoryError ooe) {
                Log.d(TAG, "Inside out of memory");

                // try to decode a smaller version of the picture
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                // If the full-size decode runs out of memory, the file is decoded again at a
                // reduced sample size and shown without screen scaling.
                o2.inSampleSize = 5;
                o2.inPurgeable = true;
                o2.inInputShareable = true;
                resized = BitmapFactory.decodeFile(file.getAbsolutePath(), o2);
                // and display it
                setPostImageBitmap(resized);
                visitImage.setImageBitmap(resized);
                visitImage.setBackgroundDrawable(null);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 1) {
            // Gallery result is handled whatever the result code; a cancelled pick can leave the
            // intent null, and the resulting exception is caught and only logged.
            try {
                Uri selectedImage = imageIntent.getData();
                setEventImageResource(selectedImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // set select image to image view
    private void setEventImageResource(Uri selectedImage) {
        try {
            // Asks the media provider for the file path behind the picked content URI.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, projection,
                    null, null, null);
            String path;
            try {
                // The cursor is closed in finally even if reading the path throws.
                cursor.moveToFirst();
                //get colum and filepath to retrieve path
                int column_filepath = cursor.getColumnIndex(projection[0]);
                path = cursor.getString(column_filepath);
            } finally {
                cursor.close();
            }

            // Decodes from the resolved path, not from the content URI.
            Bitmap photo = BitmapFactory.decodeFile(path);
            // Same one-third-height scaling as the camera path where screen size is available;
            // older versions scale to the full display width and height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                resized = Bitmap.createScaledBitmap(photo, deviceDimensions().x, deviceDimensions().y / 3, true);
            } else {
                Display display = ((WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE)).getDefaultDisplay();
                resized = Bitmap.createScaledBitmap(photo, display.getWidth(), display.getHeight(), true);
            }
            setPostImageBitmap(resized);
            visitImage.setImageBitmap(resized);
            visitImage.setBackgroundDrawable(null);
        } catch (Exception e) {
            // Any failure while resolving, decoding or scaling leaves the previous image in place
            // and shows a toast.
            Log.e(TAG, "Unable to load the selected image", e);
            Toast.makeText(getActivity(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a one-shot listener for the GPS provider when it is enabled, otherwise for the
     * network provider; without either location permission it returns before touching the location
     * manager.
     */
    private void getCurrentLocation() {
        Log.i("Location", "Started Updates");
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Both providers off only produces a hint; a network listener is still created below.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Toast.makeText(getContext(), "Please turn on your GPS from settings and please click on Capture Location again.", Toast.LENGTH_LONG).show();
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Log.i("GPS AVAILABLE", "TRUE");
// gps available
            locationListenerGPS = new LocationListener() {
                public void onLocationChanged(Location location) {
                    Log.e("GPS", "LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy());
                    Toast.makeText(getContext(), "GPS LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy(), Toast.LENGTH_LONG).show();

                    // getAccuracy() is a radius in metres, so only fixes within 500 m replace the
                    // stored coordinates; a coarser fix is ignored but still ends the listener.
                    if (location.getAccuracy() < 500) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getContext(), "Please turn on your GPS from settings and please click on Capture Location again.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The listener removes itself after its first fix and clears both references.
                    locationManager.removeUpdates(locationListenerGPS);
                    locationManager = null;
                    locationListenerGPS = null;
                }

                public void onStatusChanged(String s, int i, Bundle bundle) {
                }

                public void onProviderEnabled(String s) {
                }

                public void onProviderDisabled(String s) {
                }
            };
        } else {
            Log.i("GPS AVAILABLE", "FALSE");
// gps not available
            locationListenerNET = new LocationListener() {
                public void onLocationChanged(Location location) {
                    Log.e("NET", "LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy());
                    Toast.makeText(getContext(), "NET LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy(), Toast.LENGTH_LONG).show();
                    if (location.getAccuracy() < 500) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getContext(), "Please turn on your GPS from settings and please click on Capture Location again.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    locationManager.removeUpdates(locationListenerNET);
                    locationManager = null;
                    locationListenerNET = null;
                }

                public void onStatusChanged(String s, int i, Bundle bundle) {
                }

                public void onProviderEnabled(String s) {
                }

                public void onProviderDisabled(String s) {
                }
            };
        }
        // Reports the coordinates already in the fields when this method runs, using the same
        // "0.0" test as the location button.
        if (String.valueOf(latitude).equalsIgnoreCase("0.0")) {
            Toast.makeText(getActivity(), "Please Click On Capture Location Again", Toast.LENGTH_LONG).show();
        } else {
            Snackbar.make(scrollView, "Your Location is, \nLatitude: " + latitude + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT)
                    .setActionTextColor(Color.CYAN)
                    .show();
        }
    }

    // Show progress bar while loading
    private void showProgressDialog() {
        // The dialog is created once and reused; onPause nulls it so the next show builds a fresh
        // one for the current activity.
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    // Dismiss the progressDialog
    private void dismissProgressDialog() {
        // Safe to call when no dialog exists or it is already hidden.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    // Method to check internet connection
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(getActivity().getApplicationContext().CONNECTIVITY_SERVICE);

        // Check for network connections
        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
        // A network that is still connecting counts as online.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {

            return true;

        } else {
            // Callers rely on this toast for offline feedback; the method returns false without
            // any further notice.
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();


            return false;
        }
    }

    // Sends the visit data to the server
    private void sendVisitInfoToServer(RIPlusVisitData visitData) {
        // The dialog is not cancellable, so it stays up until one of the callbacks below dismisses
        // it.
        showProgressDialog();

        Log.d(TAG, "Inside sendSchoolInfoToServer : " + visitData.toString());

        // Kept final so the response callback can use the local row id when storing the server
        // ids.
        final long rowId = visitData.getVisitId();

        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);

        RequestParams params = new RequestParams();
        // The "add" action and the field keys here define the server request; the keys differ from
        // local names, for example the TLM answer goes as app_material_used.
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        params.put("visit_id", visitData.getVisitId());
        params.put("program_bucket", visitData.getProgramId());
        params.put("program_name", visitData.getProgramName());
        params.put("school_id", visitData.getSchoolId());
        params.put("school_program_key", visitData.getSchoolPrimaryKey());
        params.put("school_code", visitData.getSchoolCode());
        params.put("visit_criteria", visitData.getVisitCriteria());
        params.put("visit_date", visitData.getVisitDate());
        params.put("duration", visitData.getVisitDuration());
        params.put("visit_camp_day", visitData.getVisitCampDay());
        params.put("total_attendance", visitData.getVisitAttendance());
        params.put("visit_volunteers",visitData.getVisitVolunteer());
        params.put("app_material_used", visitData.getTlmAvailable());
        params.put("brg_conduct", visitData.getConductingClass());
        params.put("children_engaged",visitData.getEngagedActivity());
        params.put("crl_knowledge", visitData.getContentKnowledge());
        params.put("brg_document", visitData.getProgressChildDoc());
        params.put("brg_asking_questions",visitData.getGroupsEngaged());
        params.put("brg_focus", visitData.getAreaOfFocus());
        params.put("camps_observed", visitData.getCampObserve());
        // Coordinates are sent as a nested JSON object with keys "lat" and "long", both as
        // strings.
        JSONObject obj = new JSONObject();
        try {
            obj.put("lat", visitData.getVisitLatitude());
            obj.put("long", visitData.getVisitLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("geo_location", obj);
        try {
            // Uploads the JPEG last written by saveImage; a missing file only prints the exception
            // and the request is still sent.
            params.put("visit_images", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("comments", visitData.getVisitComments());

        Log.d("Request params", params.toString());

        // Every handled outcome below dismisses the dialog and restarts the activity, so the
        // screen reloads whether or not the upload worked.
        AsyncHttpService.post(Constants.RI_PLUS_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseBody) {
                Log.d(TAG, "Success response: " + responseBody);
                Log.d(TAG, "At create customer success response:header " + headers);
                // insert into db
                try {
                    Log.d(TAG, "Unique id : " + responseBody.getString("status"));
                    // Status is compared ignoring case, so "Success" also counts.
                    if (responseBody.getString("status").equalsIgnoreCase("success")) {

                        Log.d(TAG, "Visit added successfully" + responseBody.getString("visit_id"));
                        // The server's id for the new visit and the school id from the reply are
                        // written back onto the local row created at submit.
                        long visitServerId = responseBody.getLong("visit_id");

                        JSONObject jsonSchoolData = responseBody.getJSONObject("school");
                        db.updateRIPlusVisitIdSchoolId(rowId, visitServerId, jsonSchoolData.getString("schoolid"));
                        // getJSONArray throws if "visits" is missing, which ends in the
                        // JSONException branch below.
                        JSONArray jsonVisitData = responseBody.getJSONArray("visits");
                        // Check whether school is loaded in the same subject previously.
                        if (db.checkSchoolLoaded(visitData.getSchoolCode(), subject) == 0) {
                            // When the school is not yet stored for this subject it is copied from
                            // the reply into the local schools table; any missing key skips the
                            // whole copy without affecting the visit update.
                            try {
                                SchoolData sch = new SchoolData();
                                sch.setSchoolId(jsonSchoolData.getString("schoolid"));
                                sch.setDistrict(jsonSchoolData.getString("district"));
                                sch.setSchoolCode(jsonSchoolData.getString("schoolcode"));
                                sch.setSchoolName(jsonSchoolData.getString("school_name"));
                                sch.setBlock(jsonSchoolData.getString("block"));
                                sch.setWorkType(jsonSchoolData.getString("worktype"));
                                sch.setProgramType(jsonSchoolData.getString("programtype"));
                                sch.setTarget(jsonSchoolData.getString("target"));
                                sch.setCheckBox1(jsonSchoolData.getString("std1_2"));
                                sch.setCheckBox2(jsonSchoolData.getString("std3_5"));
                                sch.setCheckBox3(jsonSchoolData.getString("std6_8"));
                                sch.setCheckBox4(jsonSchoolData.getString("pre_school"));
                                sch.setEnrolment(jsonSchoolData.getString("enrolment"));
                                sch.setDate(jsonSchoolData.getString("date_sch"));
                                sch.setLatitude(jsonSchoolData.getString("lat"));
                                sch.setLongitude(jsonSchoolData.getString("lng"));
                                sch.setSchoolImgUrl(jsonSchoolData.getString("image"));
                                sch.setBoolSuccess(jsonSchoolData.getString("boolsuccess"));
                                sch.setIsDeleted("0");
                                sch.setBucketType(jsonSchoolData.getString("programBucket"));
                                sch.setProgramName(jsonSchoolData.getString("programName"));
                                sch.setDonorName(jsonSchoolData.getString("donor"));
                                sch.setSubjectType(jsonSchoolData.getString("subject"));
                                // The new local school row is then tagged with the server school
                                // id.
                                long dbSchoolKey = db.addSchool(sch);
                                db.updateSchoolId(jsonSchoolData.getString("schoolid"),
                                        dbSchoolKey);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // if visits are available then save it to sqlite database
                        if (jsonVisitData != null) {
                            Log.d(TAG, "Inside jsonVisitData is not null");
                            // Caches every visit the server returned for this school; a visit
                            // already present locally is skipped.
                            for (int i = 0; i < jsonVisitData.length(); i++) {
                                JSONObject jsonObjData = jsonVisitData.getJSONObject(i);

                                // This local appLocalId hides the field of the same name, and the
                                // lookup on the next line still uses the method parameter's school
                                // code because the inner visitData is declared after it.
                                int appLocalId = jsonObjData.getInt("app_local_id");
                                if (db.checkRIPlusVisitLoaded(String.valueOf(appLocalId), visitData.getSchoolCode()) == 0) {
                                    RIPlusVisitData visitData = new RIPlusVisitData();
                                    visitData.setVisitId(jsonObjData.getInt("app_local_id"));
                                    visitData.setVisiterName(jsonObjData.getString("user_name"));
                                    visitData.setSchoolId(jsonObjData.getString("school_id"));
                                    visitData.setSchoolPrimaryKey(jsonObjData.getInt("school_primary_key"));
                                    visitData.setSchoolCode(jsonObjData.getString("school_code"));
                                    visitData.setProgramId(jsonObjData.getString("program_bucket"));
                                    visitData.setProgramName(jsonObjData.getString("program_name"));
                                    visitData.setVisitDate(jsonObjData.getString("visit_date"));
                                    visitData.setTlmAvailable(jsonObjData.getString("app_material_used"));
                                    visitData.setConductingClass(jsonObjData.getString("brg_conduct"));
                                    visitData.setEngagedActivity(jsonObjData.getString("children_engaged"));
                                    visitData.setContentKnowledge(jsonObjData.getString("crl_knowledge"));
                                    visitData.setProgressChildDoc(jsonObjData.getString("brg_document"));
                                    visitData.setGroupsEngaged(jsonObjData.getString("brg_asking_questions"));
                                    visitData.setAreaOfFocus(jsonObjData.getString("brg_focus"));
                                    visitData.setCampObserve(jsonObjData.getString("camps_observed"));
                                    visitData.setVisitDuration(jsonObjData.getString("visit_duration"));
                                    visitData.setVisitCampDay(jsonObjData.getString("visit_camp_day"));
                                    visitData.setVisitVolunteer(jsonObjData.getString("visit_volunteers"));
                                    // Criteria are copied only when the key is present; has()
                                    // alone decides, since getString never returns null.
                                    if (jsonObjData.has("visit_criteria") && jsonObjData.getString("visit_criteria") != null) {
                                        visitData.setVisitCriteria(jsonObjData.getString("visit_criteria"));
                                    }
                                    visitData.setVisitAttendance(jsonObjData.getString("total_attendance"));
                                    visitData.setVisitComments(jsonObjData.getString("comments"));
                                    visitData.setVisitImgUrl(jsonObjData.getString("visit_images"));
                                    // Coordinates are copied only when geo_location is present and
                                    // not JSON null; otherwise they stay unset.
                                    if (!jsonObjData.isNull("geo_location")) {

                                        JSONObject geoObj = jsonObjData.getJSONObject("geo_location");
                                        visitData.setVisitLongitude(geoObj.getString("long"));
                                        visitData.setVisitLatitude(geoObj.getString("lat"));
                                    }
                                    // Visits copied from the server are marked as already synced.
                                    visitData.setSyncStatus(1);
                                    visitData.setIsDeleted(0);
                                    db.addRIPlusVisit(visitData);
                                }
                            }
                        } else {
                            Log.d(TAG, "Inside jsonVisitData is null");
                        }
                        // After caching, the activity restarts so the updated visits are shown.
                        dismissProgressDialog();
                        Intent intent = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(intent);
                    }

                    // Error exist in responses
                    else if (responseBody.getString("status").contains("Error")) {
                        // Any status containing "Error" is logged and the activity restarted; the
                        // local row keeps its unsynced state.
                        Log.d(TAG, "Visit already on server : " + responseBody.getString("status"));
                        responseBody.getString("status");

                        // Dismiss the progress dialog
                        dismissProgressDialog();
                        Intent intent = getActivity().getIntent();
                        getActivity().finish();

                        getActivity().startActivity(intent);
                    }
                } catch (JSONException jsonException) {
                    // A malformed reply is logged and handled like a failure.
                    jsonException.printStackTrace();
                    // Dismiss the progress dialog
                    dismissProgressDialog();
                    Intent intent = getActivity().getIntent();
                    getActivity().finish();
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Non-JSON failure, for example a server error page: the visit stays local and
                // unsynced.
                Log.d(TAG, "onFailure : " + statusCode + " " + responseString);
                // Dismiss the progress dialog
                dismissProgressDialog();
                Intent intent = getActivity().getIntent();
                getActivity().finish();

                getActivity().startActivity(intent);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // JSON failure, or the server could not be reached: same handling as above.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                // Dismiss the progress dialog
                dismissProgressDialog();
                Intent intent = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * Compares attendance with enrolment: true only when both parse and attendance does not exceed
     * enrolment, so "30" against "25" is false; empty text is false, and non-numeric text in
     * either argument makes parseInt throw.
     */
    public static boolean isValidAttendance(final Editable editable, String totalEnrolment) {
        Log.d(TAG, "Inside isValidAttendance : " + editable);
        Log.d(TAG, "Inside totalenrolment : " + totalEnrolment);
        if(!editable.toString().equalsIgnoreCase("")) {
            int x = Integer.parseInt(editable.toString());
            int y = Integer.parseInt(totalEnrolment);
            Log.d(TAG, "Value x : " + x);
            Log.d(TAG, "Value y : " + y);


            if(y >= x) {
                return true;
            } else {
                return  false;
            }
        }
        return false;
    }

    /**
     * Passes the school code under both "values" and "value", plus the camp day, then restarts the
     * activity the same way as moveToMyVisitFragment.
     */
    public void moveToMySchoolFragment(String campDay) {
        Fragment fragment = new MySchoolFragment();
        Bundle args = new Bundle();
        args.putString("values", value);
        args.putString("value", value);
        args.putString("campDay", campDay);
        fragment.setArguments(args);
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.main_fragment_container, fragment);
        ft.commit();
        Intent intent = getActivity().getIntent();
        getActivity().finish();

        getActivity().startActivity(intent);

    }

    // convert bitmap to byte array
    public static byte[] getBytes(Bitmap bitmap) {
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes stored in the
        // database.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a saved_images folder under external storage
     * and records it in the file field for the upload.
     */
    private void saveImage(Bitmap finalBitmap) {
        Log.d(TAG, "Inside SaveImage : " + finalBitmap);
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // The name uses a random number from 0 to 9999, for example "School-4821.jpg"; a
        // same-named file is deleted first, so a clash replaces an earlier image.
        n = generator.nextInt(n);
        String fname = "School-" + n + ".jpg";
        file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Log.d(TAG, "File saved");

        } catch (Exception e) {
            // A write failure is only printed; the file field still points at the intended path.
            e.printStackTrace();
        }
    }

    // Dismiss the progress bar when the fragment is paused
    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog when the fragment pauses and drops the reference, so a later show
        // creates a new one rather than reusing one tied to a paused screen.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
    }
}
