/*
 * Collects a learning-camp visit report for one school, saves it to the local database and, when a
 * network is available, posts it to the server; it can also show an already stored visit
 * read-only. onCreateView reads the school and program from the fragment arguments. The presence
 * of a "sync" argument picks read-only mode, which loads the stored visit through DatabaseHandler
 * and locks every input. In entry mode, the location button fills the shared latitude and
 * longitude fields, and the image dialog and onActivityResult fill the resized bitmap. The submit
 * click validates every field, inserts a row, writes the image file and hands the row to
 * sendVisitInfoToServer, whose callbacks update local rows and restart the host activity.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.Manifest;
import android.annotation.TargetApi;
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
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.VisitData;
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
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the date text, the capture button, the image preview and the
 * submit button. These are wired only in entry mode, so in read-only mode their clicks never reach
 * onClick.
 */
public class AddVisitFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "AddVisitFragment";

    private TextView school_code, school_name, date_tv;
    /**
     * Numeric inputs, each checked by one of the patterns below, plus the free-text comments box.
     * In read-only mode all five are filled from the stored row and made non-focusable.
     */
    private EditText children_et, visit_duration, visit_camp_day, visit_attendance, visit_volunteer, visit_comments;
    private RadioButton visit_child_grp_spinner;
    private Spinner visit_activity_conduct_spinner, visit_app_material_spinner, visit_child_engaged_spinner;
    private ScrollView scrollView;
    /**
     * resized holds the most recently picked or captured image after scaling. The submit click
     * turns it into PNG bytes for the database row and into a JPEG file for the upload.
     */
    private Bitmap visitImageBitmap,resized;
    /**
     * Labels offered in the multi-select criteria spinner, filled in a fixed order in
     * onCreateView.
     */
    private ArrayList<String> visitCriteriaList;
    private DayData data1 = new DayData();
    private VisitData visitData = new VisitData();
    private ImageView visitImage;
    private Button location_bt, capture_image_bt, submit_visit_bt;
    private String[] listOfVisitChildGrp = null, listOfVisitActivityConduct = null, listOfVisitAppMaterial = null, listOfVisitChildEngaged = null,
            listOfVisitCriteria = null;
    private MultiSelectionSpinner visit_criteria_spinner;
    /**
     * appLocalId and visitId are the two keys a stored visit can be loaded by. Which one is read
     * from the arguments depends on the sync flag.
     */
    private int appLocalId;
    private long visitId;
    /**
     * Image of a stored visit, either as raw bytes from the row or as a URL. Read-only mode fills
     * the preview from one of them.
     */
    private byte[] visitImageByte;
    private String visitImageUrl;
    /**
     * Rows returned for the visit being shown. Read-only mode reads only the first, so the lookup
     * must return at least one row; get(0) throws on an empty list.
     */
    private List<VisitData> selctedVisitData = new ArrayList<>();
    private GPSTracker gps;
    /**
     * Last captured position. Both stay 0.0 until a location click succeeds, and the submit click
     * stores whatever they hold, so a visit submitted without capturing a location carries "0.0"
     * for each.
     */
    private double latitude, longitude;
    DatabaseHandler db;
    /**
     * JPEG written by saveImage during submit and read by sendVisitInfoToServer for the
     * visit_images part. saveImage sets it to null when writing fails.
     */
    private File file;
    private List<String> items;
    /**
     * Created lazily by showProgressDialog and cleared in onPause, so a new dialog is built for
     * each resumed screen.
     */
    private ProgressDialog pDialog;
    private UserPreferences pref;
    /**
     * Copied from the "sync" argument: 1 means the visit is loaded by visitId, and any other value
     * means it is loaded by appLocalId.
     */
    private int sync;
    /**
     * Camp day must be 1-9, 10-49 or exactly 50, so "0", "05" and "51" all fail. matches()
     * requires the whole text to fit, so empty text fails too.
     */
    public static String CAMP_DAY_PATTERNS = "([1-9]|[1-4][0-9]|50)";
    /**
     * Duration must be one digit, 10-89, 90-99, 100-299 or 300. A leading zero such as "07" fails
     * because every multi-digit branch starts with a non-zero digit.
     */
    public static String DURATION_PATTERNS = "([0-9]|[1-8][0-9]|9[0-9]|[12][0-9]{2}|300)";
    /**
     * Attendance must be one digit, 10-99, 100-199 or 200. For example, "150" matches 1[0-9]{2},
     * while "201" matches no branch.
     */
    public static String ATTENDANCE_PATTERNS = "([0-9]|[1-8][0-9]|9[0-9]|1[0-9]{2}|200)";
    /**
     * Volunteers must be exactly one digit, so only 0 to 9 is accepted and "10" fails.
     */
    public static String VOLNTEER_PATTERNS = "([0-9])";
    /**
     * Request code passed with the location permission request from the location button.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    public LocationManager locationManager;
    public LocationListener locationListenerGPS;
    public LocationListener locationListenerNET;

    /* Input records to pass services */
    private String programName;
    /**
     * Program and subject values copied from the arguments. programBucket is stored and sent as
     * the program id, and subject narrows the local school lookup after an upload.
     */
    private String programBucket;
    private String subject;
    private ArrayList<String> campDays;
    /**
     * Local primary key of the school, read from the "id" argument; getLong yields 0 when the key
     * is absent.
     */
    long schoolPrimaryKey;
    String schoolName;
    String schoolId;

    /**
     * School code taken from the "values" argument. It is shown in the header, stored as the
     * visit's school code and used in every lookup of stored visits and schools.
     */
    String value;

    int totalDays;

    /**
     * Each question has three buttons whose order maps to "YES", "NO" and "N/A". The same order is
     * used when a stored visit is shown and when a new one is read at submit.
     */
    RadioButton rbGrouping1, rbGrouping2, rbGrouping3;
    RadioButton rbActivities1, rbActivities2, rbActivities3;
    RadioButton rbTLM1, rbTLM2, rbTLM3,rbEngagement1,rbEngagement2,rbEngagement3;
    /**
     * Rebuilt on every location click and asked for a fresh fix before a possibly stale one.
     */
    FallbackLocationTracker tracker;

    String targetedStudents;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Criteria labels for the multi-select spinner. In read-only mode the saved criteria text
        // is split on commas and handed back to setSelection as label strings, so it is compared
        // against these labels.
        visitCriteriaList = new ArrayList<>();
        visitCriteriaList.add(0, "New BRG");
        visitCriteriaList.add(1, "Performance of BRG in training");
        visitCriteriaList.add(2, "Geography");
        visitCriteriaList.add(3, "Enrolment");
        visitCriteriaList.add(4, "Learning data");
        visitCriteriaList.add(5, "volunteer(s)");
        visitCriteriaList.add(6, "Children attendance");
        visitCriteriaList.add(7, "Other");

        // Every read below assumes the caller supplied an argument bundle. A missing string key
        // gives null, and a missing int key gives 0.
        value = getArguments().getString("values");
        schoolName = getArguments().getString("schoolName");
        schoolId = getArguments().getString("schoolId");
        targetedStudents = getArguments().getString("targetedStudents");
        totalDays = getArguments().getInt("totalDays");

        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        subject = getArguments().getString("subject");

        schoolPrimaryKey = getArguments().getLong("id");

        Log.d(TAG, "Inside on create view : " + schoolId +
                "School Primary key : " + schoolPrimaryKey);
        Log.d(TAG, "Inside on create view values : " + value);
        Log.d(TAG, "Inside on create view targetedStudents : " + targetedStudents);
        Log.d(TAG, "Inside on create view totalDays : " + totalDays);

        getActivity().setTitle("Add Visit");
        View v = inflater.inflate(R.layout.fragment_add_visit, container, false);

        school_code = (TextView) v.findViewById(R.id.school_code);
        school_name = (TextView) v.findViewById(R.id.school_name);
        date_tv = (TextView) v.findViewById(R.id.date_tv);
        visit_criteria_spinner = (MultiSelectionSpinner) v.findViewById(R.id.visit_criteria_spinner);

        visit_duration = (EditText) v.findViewById(R.id.visit_duration);
        visit_camp_day = (EditText) v.findViewById(R.id.visit_camp_day);
        visit_attendance = (EditText) v.findViewById(R.id.visit_attendance);
        visit_volunteer = (EditText) v.findViewById(R.id.visit_volunteer);
        visit_comments = (EditText) v.findViewById(R.id.visit_comments);

        rbGrouping1 = (RadioButton) v.findViewById(R.id.visit_grouping_i);
        rbGrouping2 = (RadioButton) v.findViewById(R.id.visit_grouping_ii);
        rbGrouping3 = (RadioButton) v.findViewById(R.id.visit_grouping_iii);

        rbActivities1 = (RadioButton) v.findViewById(R.id.visit_activities_i);
        rbActivities2 = (RadioButton) v.findViewById(R.id.visit_activities_ii);
        rbActivities3 = (RadioButton) v.findViewById(R.id.visit_activities_iii);

        rbTLM1 = (RadioButton) v.findViewById(R.id.visit_tlm_i);
        rbTLM2 = (RadioButton) v.findViewById(R.id.visit_tlm_ii);
        rbTLM3 = (RadioButton) v.findViewById(R.id.visit_tlm_iii);

        rbEngagement1 = (RadioButton) v.findViewById(R.id.visit_engagement_i);
        rbEngagement2 = (RadioButton) v.findViewById(R.id.visit_engagement_ii);
        rbEngagement3 = (RadioButton) v.findViewById(R.id.visit_engagement_iii);

        location_bt = (Button) v.findViewById(R.id.location_bt);
        capture_image_bt = (Button) v.findViewById(R.id.capture_image_bt);
        visitImage = (ImageView) v.findViewById(R.id.visit_image);
        scrollView = (ScrollView) v.findViewById(R.id.scrollView);
        submit_visit_bt = (Button) v.findViewById(R.id.submit_visit_bt);

        // The school code always shows in the header.
        school_code.setText(value);

        // A null schoolId hides the school name view instead of showing an empty or null name.
        if (schoolId == null) {
            school_name.setVisibility(View.GONE);
        } else {
            school_name.setText(schoolName);
        }

        // Loads the eight criteria labels into the spinner before read-only mode tries to select
        // stored ones below.
        visit_criteria_spinner.setItems(visitCriteriaList);

        // Live check for camp day. onTextChanged clears any old error on every keystroke, and
        // afterTextChanged sets it again when the whole text fails the pattern, so emptying the
        // field also shows the error. Typing "5" and then "1" gives "51", which fails.
        visit_camp_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "Character : " + s);
                Log.d(TAG, "Start : " + start);
                Log.d(TAG, "Count : " + count);
                Log.d(TAG, "After : " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "Inside onTextChanged CharSequence : " + s);
                Log.d(TAG, "Inside onTextChanged start : " + start);
                Log.d(TAG, "Inside onTextChanged before : " + before);
                Log.d(TAG, "Inside onTextChanged count : " + count);
                visit_camp_day.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "Inside afterTextChanged : " + s);
                if (isValidCampDay(s)) {
                    Log.d(TAG, "Inside afterTextChanged valid school : " + s);
                    visit_camp_day.setError(null);
                } else {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + s);
                    visit_camp_day.setError("Camp Day should be between 1-50 digits");
                }
            }
        });

        // Same live check using the duration pattern. The watcher only marks the field; the submit
        // click repeats the check before anything is saved.
        visit_duration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "Character : " + s);
                Log.d(TAG, "Start : " + start);
                Log.d(TAG, "Count : " + count);
                Log.d(TAG, "After : " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "Inside onTextChanged CharSequence : " + s);
                Log.d(TAG, "Inside onTextChanged start : " + start);
                Log.d(TAG, "Inside onTextChanged before : " + before);
                Log.d(TAG, "Inside onTextChanged count : " + count);
                visit_duration.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "Inside afterTextChanged : " + s);
                if (isValidDuration(s)) {
                    Log.d(TAG, "Inside afterTextChanged valid duration : " + s);
                    visit_duration.setError(null);
                } else {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + s);
                    visit_duration.setError("Duration should be between 0-300 digits");
                }
            }
        });

        // Same live check using the attendance pattern; for example, "200" clears the error and
        // "250" shows it.
        visit_attendance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "Character : " + s);
                Log.d(TAG, "Start : " + start);
                Log.d(TAG, "Count : " + count);
                Log.d(TAG, "After : " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "Inside onTextChanged CharSequence : " + s);
                Log.d(TAG, "Inside onTextChanged start : " + start);
                Log.d(TAG, "Inside onTextChanged before : " + before);
                Log.d(TAG, "Inside onTextChanged count : " + count);
                visit_attendance.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "Inside afterTextChanged : " + s);
                if (isValidAttendance(s)) {
                    Log.d(TAG, "Inside afterTextChanged valid duration : " + s);
                    visit_attendance.setError(null);
                } else {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + s);
                    visit_attendance.setError("Attendance should be between 0-200 digits");
                }
            }
        });

        // Same live check using the single-digit volunteer pattern, so any second digit shows the
        // error.
        visit_volunteer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "Character : " + s);
                Log.d(TAG, "Start : " + start);
                Log.d(TAG, "Count : " + count);
                Log.d(TAG, "After : " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "Inside onTextChanged CharSequence : " + s);
                Log.d(TAG, "Inside onTextChanged start : " + start);
                Log.d(TAG, "Inside onTextChanged before : " + before);
                Log.d(TAG, "Inside onTextChanged count : " + count);
                visit_volunteer.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "Inside afterTextChanged : " + s);
                if (isValidVolunteer(s)) {
                    Log.d(TAG, "Inside afterTextChanged valid duration : " + s);
                    visit_volunteer.setError(null);
                } else {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + s);
                    visit_volunteer.setError("Volunteer should be between 0-9 digits");
                }
            }
        });

        // The database handler is created before the read-only branch below, which queries it
        // immediately.
        db = new DatabaseHandler(getActivity());

        // The presence of "sync", not its value, switches to a read-only display of a stored
        // visit. Without it, the screen starts empty for a new entry and its click listeners are
        // attached instead.
        if (getArguments().containsKey("sync")) {
            sync = getArguments().getInt("sync");

            // A value of 1 loads the visit by visitId, and any other value loads it by appLocalId.
            // Both calls also pass the school id, the school code and the flag itself to
            // getLearningCampVisit.
            if (sync == 1) {
                visitId = getArguments().getLong("visitId");
                selctedVisitData = db.getLearningCampVisit(String.valueOf(visitId), schoolId, value, sync);
            } else {
                appLocalId = getArguments().getInt("appLocalId");
                selctedVisitData = db.getLearningCampVisit(String.valueOf(appLocalId), schoolId, value, sync);
            }

            // Saved criteria are one comma-separated string. The split pattern also trims spaces
            // around each comma, so "Geography , Enrolment" becomes ["Geography", "Enrolment"]
            // before being passed to the spinner.
            List<String> myCriteria = Arrays.asList(selctedVisitData.get(0).getVisitCriteria().split("\\s*,\\s*"));
            visit_criteria_spinner.setSelection(myCriteria);
            date_tv.setText(selctedVisitData.get(0).getVisitDate());
            date_tv.setFocusable(false);

            String durationString = null;
            // A stored duration may carry a decimal part, and only the digits before the dot are
            // shown. For example, "45.0" becomes "45" and "45." also becomes "45", while text
            // without a dot is shown unchanged.
            boolean isDecimalDuration = Pattern.matches("([0-9]*)\\.([0-9]*)", selctedVisitData.get(0).getVisitDuration());
            if (isDecimalDuration) {
                durationString = selctedVisitData.get(0).getVisitDuration().substring(0, selctedVisitData.get(0).getVisitDuration().indexOf("."));
            } else {
                durationString = selctedVisitData.get(0).getVisitDuration();
            }

            visit_duration.setText(durationString);
            // setFocusable(false) keeps the value visible but stops the keyboard from editing it.
            // The date and every numeric and comment field get the same treatment.
            visit_duration.setFocusable(false);

            visit_camp_day.setText(selctedVisitData.get(0).getVisitCampDay());
            visit_camp_day.setFocusable(false);
            visit_attendance.setText(selctedVisitData.get(0).getVisitAttendance());
            visit_attendance.setFocusable(false);
            visit_volunteer.setText(selctedVisitData.get(0).getVisitVolunteer());
            visit_volunteer.setFocusable(false);
            visit_comments.setText(selctedVisitData.get(0).getVisitComments());
            visit_comments.setFocusable(false);

            // Stored answers are mapped back to the three buttons: "YES" checks the first, "NO"
            // the second and any other text, including "N/A", the third. The other two buttons are
            // disabled so the shown answer cannot change. The same mapping repeats for the next
            // three questions.
            if (selctedVisitData.get(0).getVisitGrouping().equals("YES")) {
                rbGrouping1.setChecked(true);
                rbGrouping2.setEnabled(false);
                rbGrouping3.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitGrouping().equals("NO")) {
                rbGrouping2.setChecked(true);
                rbGrouping1.setEnabled(false);
                rbGrouping3.setEnabled(false);
            } else {
                rbGrouping3.setChecked(true);
                rbGrouping1.setEnabled(false);
                rbGrouping2.setEnabled(false);
            }

            if (selctedVisitData.get(0).getVisitActivities().equals("YES")) {
                rbActivities1.setChecked(true);
                rbActivities2.setEnabled(false);
                rbActivities3.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitActivities().equals("NO")) {
                rbActivities2.setChecked(true);
                rbActivities1.setEnabled(false);
                rbActivities3.setEnabled(false);
            } else {
                rbActivities3.setChecked(true);
                rbActivities1.setEnabled(false);
                rbActivities2.setEnabled(false);
            }

            if (selctedVisitData.get(0).getVisitAppMaterial().equals("YES")) {
                rbTLM1.setChecked(true);
                rbTLM2.setEnabled(false);
                rbTLM3.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitAppMaterial().equals("NO")) {
                rbTLM2.setChecked(true);
                rbTLM1.setEnabled(false);
                rbTLM3.setEnabled(false);
            } else {
                rbTLM3.setChecked(true);
                rbTLM1.setEnabled(false);
                rbTLM2.setEnabled(false);
            }

            if (selctedVisitData.get(0).getVisitEngaged().equals("YES")) {
                rbEngagement1.setChecked(true);
                rbEngagement2.setEnabled(false);
                rbEngagement3.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitEngaged().equals("NO")) {
                rbEngagement2.setChecked(true);
                rbEngagement1.setEnabled(false);
                rbEngagement3.setEnabled(false);
            } else {
                rbEngagement3.setChecked(true);
                rbEngagement1.setEnabled(false);
                rbEngagement2.setEnabled(false);
            }

            // When both stored image bytes and a URL exist, the bytes win. A URL alone is loaded
            // asynchronously by Picasso straight into the preview, with a toast while it loads.
            // With neither, the preview is cleared.
            visitImageByte = selctedVisitData.get(0).getVisitImage();
            visitImageUrl = selctedVisitData.get(0).getVisitImgUrl();

            if (visitImageByte != null) {
                Bitmap imageBitmap = BitmapFactory.decodeByteArray(visitImageByte, 0, visitImageByte.length);
                visitImage.setImageBitmap(imageBitmap);
            } else if (visitImageUrl != null) {
                Log.d(TAG, "Loading visit image from url: " + visitImageUrl);
                Toast.makeText(getActivity(), "Loading image....", Toast.LENGTH_SHORT).show();
                Picasso.with(getActivity()).load(visitImageUrl).into(visitImage);
            } else {
                visitImage.setImageBitmap(null);
            }

            // Read-only mode removes every way to edit: the preview no longer opens the image
            // dialog, and the submit, capture and location buttons disappear.
            visitImage.setOnClickListener(null);
            submit_visit_bt.setVisibility(View.GONE);
            capture_image_bt.setVisibility(View.GONE);
            location_bt.setVisibility(View.GONE);

        } else {
            // Only entry mode wires these four views to onClick, which branches on their ids.
            date_tv.setOnClickListener(this);
            capture_image_bt.setOnClickListener(this);
            visitImage.setOnClickListener(this);
            submit_visit_bt.setOnClickListener(this);
        }

        // Preferences supply the visitor name stored with each new row and the user id sent with
        // the upload, so they must exist before submit.
        pref = new UserPreferences(getActivity());

        // Wired in both modes, though the button is hidden in read-only mode. Each click first
        // hides the keyboard, then builds fresh GPSTracker and FallbackLocationTracker instances,
        // then checks permission.
        location_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hide Keyboard if open
                View v = getActivity().getCurrentFocus();
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Getting GPS location of user
                gps = new GPSTracker(getActivity());
                tracker = new FallbackLocationTracker(getActivity());

                // From API 23 location needs a runtime grant. Only FINE is requested, after a
                // short note when a rationale is due. This click does not go on to read the
                // location, so the user presses the button again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                        } else {
                            Toast.makeText(getActivity(), "Location permission is needed to capture location.", Toast.LENGTH_LONG).show();
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                        }
                    } else {
                        // With permission granted, the position is taken in order of preference:
                        // the tracker's current fix, then its possibly stale fix, then whatever
                        // GPSTracker reports. The first one available fills latitude and
                        // longitude.
                        if (gps.canGetLocation()) {
                            if (tracker.hasLocation()) {
                                Location presentLocation = tracker.getLocation();
                                latitude = presentLocation.getLatitude();
                                longitude = presentLocation.getLongitude();
                            } else if (tracker.hasPossiblyStaleLocation()) {
                                Location presentLocation = tracker.getPossiblyStaleLocation();
                                latitude = presentLocation.getLatitude();
                                longitude = presentLocation.getLongitude();
                            } else {
                                latitude = gps.getLatitude();
                                longitude = gps.getLongitude();
                            }
                            // String.valueOf(0.0) is "0.0", so a latitude of exactly zero, which
                            // is also the value before any fix, is reported as no location and the
                            // user is asked to click again. The zero value still stays in the
                            // field and is what a submit would store.
                            if (String.valueOf(latitude).equalsIgnoreCase("0.0")) {
                                // Latitude = 0.0, Longitude = 0.0
                                Toast.makeText(getActivity(), "Please Click On Capture Location Again", Toast.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(scrollView, "Your Location is, \nLatitude: " + latitude + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT).setActionTextColor(Color.CYAN).show();
                            }
                        } else {
                            // When GPSTracker reports it cannot get a location, it shows its own
                            // settings prompt and the fields keep their earlier values.
                            gps.showSettingsAlert();
                        }
                    }

                } else {
                    // Below API 23, location permission needs no runtime grant, so the same
                    // three-step lookup runs directly. Here the zero-latitude case is reported
                    // with a Snackbar instead of a Toast.
                    if (gps.canGetLocation()) {
                        if (tracker.hasLocation()) {
                            Location presentLocation = tracker.getLocation();
                            latitude = presentLocation.getLatitude();
                            longitude = presentLocation.getLongitude();
                        } else if (tracker.hasPossiblyStaleLocation()) {
                            Location presentLocation = tracker.getPossiblyStaleLocation();
                            latitude = presentLocation.getLatitude();
                            longitude = presentLocation.getLongitude();
                        } else {
                            latitude = gps.getLatitude();
                            longitude = gps.getLongitude();
                        }
                        if (String.valueOf(latitude).equalsIgnoreCase("0.0")) {
                            // Latitude = 0.0, Longitude = 0.0
                            Snackbar.make(scrollView,"Please Click On Capture Location Again", Snackbar.LENGTH_SHORT).setActionTextColor(Color.CYAN).show();
                        } else {
                            Snackbar.make(scrollView, "Your Location is, \nLatitude: " + latitude + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT).setActionTextColor(Color.CYAN).show();
                        }
                    } else {
                        gps.showSettingsAlert();
                    }
                }
            }
        });

        return v;
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the clicked view. Only the date, capture, preview and submit
        // views are registered, and the preview and capture button share one case.
        int id = v.getId();

        switch (id) {
            case R.id.date_tv:

                try {
                    // The picker opens on today's date in the default time zone and, from API 11,
                    // cannot select a date after today. Its result arrives in datePickerListener,
                    // which writes the date text.
                    Calendar mcurrentDate1 = Calendar.getInstance(TimeZone.getDefault());
                    int y = mcurrentDate1.get(Calendar.YEAR);
                    int m = mcurrentDate1.get(Calendar.MONTH);
                    int d = mcurrentDate1.get(Calendar.DATE);

                    DatePickerDialog dialog = new DatePickerDialog(getActivity(), datePickerListener, y, m, d);
                    dialog.setCancelable(true);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        dialog.getDatePicker().setMaxDate (mcurrentDate1.getTimeInMillis());
                    }

                    dialog.setTitle("Select the date");
                    dialog.show();
                } catch (Exception e) {
                    String message = e.getMessage();
                }

                break;
            case R.id.capture_image_bt:
            case R.id.visit_image:
                // Both the capture button and a tap on the preview open the same gallery-or-camera
                // dialog.
                Log.d(TAG, "Capture image is clicked");
                uploadOptions();
                break;
            case R.id.submit_visit_bt:

                // Every input is read as text first. Radio answers start as "" and stay empty when
                // no button in a group is checked, which fails the completeness check below.
                String visit_criteria = visit_criteria_spinner.getSelectedItemsAsString();
                String visit_date = date_tv.getText().toString();
                String visit_child_duration = visit_duration.getText().toString();
                String visit_child_camp_day = visit_camp_day.getText().toString();
                String visit_child_attendance = visit_attendance.getText().toString();
                String visit_chid_volunteer = visit_volunteer.getText().toString();

                String visit_child_group = "";
                String visit_child_activity = "";
                String visit_app_material = "";
                String visit_child_engagement = "";
                String visit_child_comments = visit_comments.getText().toString();

                // Radio answers become "YES", "NO" or "N/A" from the button order, the same
                // mapping read-only mode uses to restore them.
                if (rbGrouping1.isChecked()) {
                    visit_child_group = "YES";
                } else if (rbGrouping2.isChecked()) {
                    visit_child_group = "NO";
                } else if (rbGrouping3.isChecked()) {
                    visit_child_group = "N/A";
                }
                if (rbActivities1.isChecked()) {
                    visit_child_activity = "YES";
                } else if (rbActivities2.isChecked()) {
                    visit_child_activity = "NO";
                } else if (rbActivities3.isChecked()) {
                    visit_child_activity = "N/A";
                }
                if (rbTLM1.isChecked()) {
                    visit_app_material = "YES";
                } else if (rbTLM2.isChecked()) {
                    visit_app_material = "NO";
                } else if (rbTLM3.isChecked()) {
                    visit_app_material = "N/A";
                }
                if (rbEngagement1.isChecked()) {
                    visit_child_engagement = "YES";
                } else if (rbEngagement2.isChecked()) {
                    visit_child_engagement = "NO";
                } else if (rbEngagement3.isChecked()) {
                    visit_child_engagement = "N/A";
                }

                // Creation time from the device clock, in its default zone, formatted like
                // "yyyy-MM-dd HH:mm:ss" and stored as the row's created date.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = df.format(c.getTime());

                // Every field, including criteria and comments, must be non-empty, and the date
                // text must differ from "Select Visit Date". Otherwise nothing is saved and
                // "Please Enter Details" appears.
                if ((!visit_criteria.isEmpty()) && (!visit_date.equalsIgnoreCase("Select Visit Date")) && (!visit_child_duration.isEmpty()) &&
                        (!visit_child_camp_day.isEmpty()) && (!visit_child_attendance.isEmpty()) && (!visit_chid_volunteer.isEmpty()) &&
                        (!visit_child_group.isEmpty()) && (!visit_child_activity.isEmpty()) && (!visit_app_material.isEmpty()) &&
                        (!visit_child_engagement.isEmpty()) && (!visit_child_comments.isEmpty())) {

                    if (visit_child_group.equalsIgnoreCase("Children were grouped as per their learning level")) {
                        Toast.makeText(getActivity(), "All fields need to be entered.", Toast.LENGTH_SHORT).show();
                    } else if (visit_child_activity.equalsIgnoreCase("Activities were conducted as per learning leavel")) {
                        Toast.makeText(getActivity(), "All fields need to be entered.", Toast.LENGTH_SHORT).show();
                    } else if (visit_app_material.equalsIgnoreCase("Appropriate material was used while teaching")) {
                        Toast.makeText(getActivity(), "All fields need to be entered.", Toast.LENGTH_SHORT).show();
                    } else if (visit_child_engagement.equalsIgnoreCase("Childeren were engaged and participating")) {
                        Toast.makeText(getActivity(), "All fields need to be entered.", Toast.LENGTH_SHORT).show();
                    } else if (isValidDuration(visit_duration.getText()) && (Integer.valueOf(visit_child_duration) >= 0) && (Integer.valueOf(visit_child_duration) <= 300)) {
                        if (isValidCampDay(visit_camp_day.getText()) && (Integer.valueOf(visit_child_camp_day) >= 1) && (Integer.valueOf(visit_child_camp_day) <= 50)) {
                            if (isValidVolunteer(visit_volunteer.getText()) && (Integer.valueOf(visit_chid_volunteer) >= 0) && (Integer.valueOf(visit_chid_volunteer) <= 9)) {
                                if (isValidAttendance(visit_attendance.getText()) && (Integer.valueOf(visit_child_attendance) >= 0) && (Integer.valueOf(visit_child_attendance) <= 200)) {
                                    // Hide Keyboard if open
                                    View view = getActivity().getCurrentFocus();
                                    if (view != null) {
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }

                                    // Fills the shared visitData field, which is later copied into
                                    // new VisitData objects for the insert and the upload.
                                    visitData.setProgramId(programBucket);
                                    visitData.setProgramName(programName);
                                    visitData.setSchoolId(schoolId);
                                    visitData.setSchoolPrimaryKey(schoolPrimaryKey);
                                    visitData.setSchoolCode(value);
                                    visitData.setVisitCriteria(visit_criteria);
                                    visitData.setVisitDate(visit_date);
                                    visitData.setVisitDuration(visit_child_duration);
                                    visitData.setVisitCampDay(visit_child_camp_day);
                                    visitData.setVisitAttendance(visit_child_attendance);
                                    visitData.setVisitVolunteer(visit_chid_volunteer);
                                    visitData.setVisitGrouping(visit_child_group);
                                    visitData.setVisitActivities(visit_child_activity);
                                    visitData.setVisitAppMaterial(visit_app_material);
                                    visitData.setVisitEngaged(visit_child_engagement);
                                    visitData.setVisitLatitude(String.valueOf(latitude));
                                    visitData.setVisitLongitude(String.valueOf(longitude));
                                    // When the preview shows an image, resized is stored as PNG
                                    // bytes in the row and also written as a JPEG by saveImage.
                                    // saveImage sets the file field that the upload sends, so it
                                    // must run before sendVisitInfoToServer below.
                                    if (visitImage.getDrawable() == null) {
                                        visitData.setVisitImage(null);
                                    } else {
                                        visitData.setVisitImage(getBytes(resized));
                                        saveImage(resized);
                                    }
                                    visitData.setVisitComments(visit_child_comments);
                                    visitData.setCreatedDate(formattedDate);
                                    // New rows start unsynced (0) and not deleted (0). Rows copied
                                    // from the server after an upload are stored with sync status
                                    // 1 instead.
                                    visitData.setSyncStatus(0);
                                    visitData.setIsDeleted(0);
                                    visitData.setVisiterName(pref.getName());

                                    Log.d(TAG, "Inserting Visit : " + visitData.getSchoolId());
                                    // Inserting Visit Data
                                    VisitData visitToSave = new VisitData(visitData.getIsDeleted(), visitData.getSyncStatus(),
                                            visitData.getProgramId(), visitData.getProgramName(), visitData.getSchoolId(),
                                            visitData.getSchoolCode(), visitData.getVisitCriteria(), visitData.getVisitDate(),
                                            visitData.getVisitDuration(), visitData.getVisitCampDay(),
                                            visitData.getVisitAttendance(), visitData.getVisitVolunteer(),
                                            visitData.getVisitGrouping(), visitData.getVisitActivities(),
                                            visitData.getVisitAppMaterial(), visitData.getVisitEngaged(), visitData.getVisitLatitude(),
                                            visitData.getVisitLongitude(), visitData.getVisitImage(), visitData.getVisitComments(),
                                            visitData.getCreatedDate(), visitData.getSchoolPrimaryKey(), visitData.getVisitImgUrl(),
                                            visitData.getVisiterName(), visitData.getVisitServerId());
                                    // The insert uses a copy built without a visit id. The
                                    // returned row id then becomes the id of the copy that is
                                    // uploaded, and the response handler uses it to find this row
                                    // again.
                                    long insertedVisitId = db.addVisit(visitToSave);
                                    Log.d(TAG, "Value after inserting school into database : " + value);

                                    // An offline device goes straight to the visit list, and the
                                    // break leaves the switch so the upload branch is skipped.
                                    // checkInternetConenction shows a "Not Connected" toast as it
                                    // returns false. A zero id from addVisit skips both checks and
                                    // also ends at the visit list, without an upload.
                                    if (insertedVisitId != 0 && !checkInternetConenction()) {
                                        moveToMyVisitFragment();
                                        break;
                                    }

                                    if (insertedVisitId != 0 && checkInternetConenction()) {
                                        Log.d(TAG, "Check Internet connection is true");
                                        // The long row id is narrowed to int because VisitData
                                        // keeps its id as an int.
                                        visitData.setVisitId((int) insertedVisitId);
                                        VisitData visitToSend = new VisitData(visitData.getVisitId(), visitData.getIsDeleted(), visitData.getSyncStatus(),
                                                visitData.getProgramId(), visitData.getProgramName(), visitData.getSchoolId(),
                                                visitData.getSchoolCode(), visitData.getVisitCriteria(), visitData.getVisitDate(),
                                                visitData.getVisitDuration(), visitData.getVisitCampDay(),
                                                visitData.getVisitAttendance(), visitData.getVisitVolunteer(),
                                                visitData.getVisitGrouping(), visitData.getVisitActivities(),
                                                visitData.getVisitAppMaterial(), visitData.getVisitEngaged(), visitData.getVisitLatitude(),
                                                visitData.getVisitLongitude(), visitData.getVisitImage(), visitData.getVisitComments(),
                                                visitData.getCreatedDate(), visitData.getSchoolPrimaryKey(), visitData.getVisitImgUrl(),
                                                visitData.getVisiterName(), visitData.getVisitServerId());
                                        sendVisitInfoToServer(visitToSend);
                                    } else {
                                        moveToMyVisitFragment();
                                    }
                                } else {
                                    // Each range failure names the upper bound only, although the
                                    // same message also covers text that fails the pattern.
                                    Toast.makeText(getActivity(), "Attendance should be equal to or less than 200.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Volunteer should be equal to or less than 9.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Camp Day should be equal to or less than 50.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Duration should be equal to or less than 300.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Enter Details", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Compiles the pattern on each call and tests the whole text; for example, "50" passes and "0"
     * fails. The other three validators work the same way with their own patterns.
     */
    public static boolean isValidCampDay(Editable campDay) {
        Pattern pattern = Pattern.compile(CAMP_DAY_PATTERNS);
        Matcher matcher = pattern.matcher(campDay);
        return matcher.matches();
    }

    public static boolean isValidDuration(Editable childDuration) {
        Pattern pattern = Pattern.compile(DURATION_PATTERNS);
        Matcher matcher = pattern.matcher(childDuration);
        return matcher.matches();
    }

    public static boolean isValidAttendance(Editable childAttendance) {
        Pattern pattern = Pattern.compile(ATTENDANCE_PATTERNS);
        Matcher matcher = pattern.matcher(childAttendance);
        return matcher.matches();
    }

    public static boolean isValidVolunteer(Editable volunteer) {
        Pattern pattern = Pattern.compile(VOLNTEER_PATTERNS);
        Matcher matcher = pattern.matcher(volunteer);
        return matcher.matches();
    }

    /* Show Visit List */
    public void moveToMyVisitFragment() {
        // Passes the current arguments on to MyVisitFragment and commits the swap. It then
        // finishes the host activity and starts it again with the intent it was originally
        // launched with.
        Fragment fragment = new MyVisitFragment();
        Bundle bundle = getArguments();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
        Intent i = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(i);
    }

    /* Upload Method for phone camera and gallery*/
    private void uploadOptions() {
        // Item 0 opens the gallery with request code 1, and item 1 opens the camera with request
        // code 0; onActivityResult branches on these codes. Because the dialog is not cancelable,
        // only a choice or the Cancel button closes it.
        final CharSequence[] items = {"Select From Gallery", "Open Camera"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Upload School Image");
        builder.setIcon(getResources().getDrawable(R.drawable.icon_capture));
        builder.setCancelable(false);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                } else if (i == 1) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its full-size photo to the fixed temp file instead of
                    // returning a thumbnail. onActivityResult reads the same path back, so both
                    // sides must go through getTempFile.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile(getActivity())));
                    startActivityForResult(cameraIntent, 0);
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private File getTempFile(Context context) {
        // Uses a folder named after the app package at the external storage root, created on first
        // use. Every capture reuses "image.tmp" inside it, so a new photo replaces the previous
        // one.
        File imageFile = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (!imageFile.exists()) {
            imageFile.mkdir();
        }
        return new File(imageFile, "image.tmp");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public Point deviceDimensions() {
        // getSize exists only from API 13. On older devices the point stays at 0 by 0.
        Display defaultDisplay = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point dimensions = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            defaultDisplay.getSize(dimensions);
        }
        return dimensions;
    }

    public Bitmap getPostImageBitmap() {
        // Always the same bitmap as resized after a load, because every image path calls
        // setPostImageBitmap with it.
        return visitImageBitmap;
    }

    public void setPostImageBitmap(Bitmap bitmap) {
        visitImageBitmap = bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The temp file path is computed for every result, but only the camera branch reads it.
        File imageFile = getTempFile(getActivity());
        Log.d(TAG, "Inside onActivityResult : " + imageFile + ", " + data);
        Bitmap imageBitmap = null;
        switch (requestCode) {
            case 0:
                // A cancelled or failed capture leaves both the preview and resized unchanged.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                try {
                    imageBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(imageFile));
                    Log.d(TAG, "Inside onActivityResult 2 : " + imageFile + ", " + imageBitmap);
                    Log.d(TAG, "Inside onActivityResult 4 : " + imageFile + ", " + data);
                    // Scales to the full screen width and one third of its height, without keeping
                    // the photo's aspect ratio. On a 1080 by 1920 screen, the result is 1080 by
                    // 640.
                    resized = Bitmap.createScaledBitmap(imageBitmap, deviceDimensions().x, deviceDimensions().y / 3, true);
                    Log.d(TAG, "Inside onActivityResult 8 : " + imageFile + ", " + resized);
                    setPostImageBitmap(resized);
                    visitImage.setImageBitmap(resized);
                    visitImage.setBackgroundDrawable(null);
                } catch(java.lang.OutOfMemoryError e) {
                    Log.d(TAG, "Inside out of memory");

                    BitmapFactory.Options options=new BitmapFactory.Options();
                    options.inSampleSize = 5;
                    options.inPurgeable=true;
                    options.inInputShareable=true;
                    resized=BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

                    setPostImageBitmap(resized);
                    visitImage.setImageBitmap(resized);
                    visitImage.setBackgroundDrawable(null);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // A null result intent throws inside this call, and the exception is only
                    // printed.
                    setEventImageResource(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setEventImageResource(Uri selectedImage) {
        try {
            // Resolve the file path of the picked gallery image
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, projection, null, null, null);
            String filePath;
            try {
                cursor.moveToFirst();
                filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
            } finally {
                cursor.close();
            }

            // Decoded at full size and then scaled: on API 13 and above to screen width by one
            // third of the screen height, as with camera photos, and on older versions to the full
            // display size.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                resized = Bitmap.createScaledBitmap(bitmap, deviceDimensions().x, deviceDimensions().y / 3, true);
            } else {
                Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                resized = Bitmap.createScaledBitmap(bitmap, display.getWidth(), display.getHeight(), true);

            }

            setPostImageBitmap(resized);
            visitImage.setImageBitmap(resized);

            //Removing default background of imageview
            visitImage.setBackgroundDrawable(null);
        } catch (Exception e) {
            Log.e(TAG, "Unable to load the selected image", e);
            Toast.makeText(getActivity(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
        }
    }

    private void getCurrentLocation() {

        Log.i("Location","Started Updates");

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Toast.makeText(getContext(),"Please turn on your GPS from settings and please click on Capture Location again.",Toast.LENGTH_LONG).show();
        }

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Log.i("GPS AVAILABLE","TRUE");
            locationListenerGPS = new LocationListener() {

                @Override
                public void onLocationChanged(Location location) {
                    android.util.Log.e("GPS", "LT:" + location.getLatitude() + " LN:"
                            + location.getLongitude() + " TI:" + location.getTime()
                            + " AC:" + location.getAccuracy());
                    Toast.makeText(getContext(),"GPS LT:" + location.getLatitude() + " LN:"
                                    + location.getLongitude() + " TI:" + location.getTime()
                                    + " AC:" + location.getAccuracy(),
                            Toast.LENGTH_LONG).show();

                    if (location.getAccuracy() < 500) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }

                    if (ActivityCompat.checkSelfPermission(getContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getContext(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                    PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getContext(),"Please turn on your GPS from settings and please click on Capture Location again.",Toast.LENGTH_LONG).show();
                        return;
                    }

                    locationManager.removeUpdates(locationListenerGPS); // turn (stop) location update service
                    locationManager = null;
                    locationListenerGPS = null;
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };

        } else {
            Log.i("GPS AVAILABLE","FALSE");
            locationListenerNET = new LocationListener() {

                @Override
                public void onLocationChanged(Location netloc) {
                    // Called when a new location is found by the network location provider.
                    android.util.Log.e("NET", "LT:" + netloc.getLatitude() + " LN:"
                            + netloc.getLongitude() + " TI:" + netloc.getTime()
                            + " AC:" + netloc.getAccuracy());
                    Toast.makeText(getContext(),"NET "+"LT:" + netloc.getLatitude() + " LN:"
                                    + netloc.getLongitude() + " TI:" + netloc.getTime()
                                    + " AC:" + netloc.getAccuracy(),
                            Toast.LENGTH_LONG).show();

                    if (netloc.getAccuracy() < 500) {
                        latitude = netloc.getLatitude();
                        longitude = netloc.getLongitude();
                    }

                    if (ActivityCompat.checkSelfPermission(getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getContext(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                    PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getContext(),"Please turn on your GPS from settings and please click on Capture Location again.",Toast.LENGTH_LONG).show();
                        return;
                    }
                    locationManager.removeUpdates(locationListenerNET); // turn (stop) location update service

                    locationManager = null;
                    locationListenerNET = null;

                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };
        }


        if (String.valueOf(latitude).equalsIgnoreCase("0.0")) {
            // Latitude = 0.0, Longitude = 0.0
            Toast.makeText(getActivity(), "Please Click On Capture Location Again", Toast.LENGTH_LONG).show();
        } else {
            Snackbar.make(scrollView, "Your Location is, \nLatitude: " + latitude + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT).setActionTextColor(Color.CYAN).show();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (pDialog != null) {
            boolean isShowing = pDialog.isShowing();
            if (isShowing) {
                pDialog.dismiss();
            }
        }
        pDialog = null;
    }

    private void showProgressDialog() {
        // Builds the dialog only when none exists and reuses it otherwise. It cannot be cancelled
        // by the user, so only dismissProgressDialog or onPause closes it.
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already hidden, so every response branch can
        // call it unconditionally.
        if ((pDialog != null) && (pDialog.isShowing())) {
            pDialog.dismiss();
        }
    }

    //function cheecking internet is available or not
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(getActivity().getApplicationContext().CONNECTIVITY_SERVICE);

        // A network that is still connecting counts as online. A null result means there is no
        // active network, and the false path shows a "Not Connected" toast as a side effect of the
        // check.
        NetworkInfo networkInfo = connec.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /* Uploading visit information to server */
    private void sendVisitInfoToServer(final VisitData visitData) {

        // The dialog stays up until one of the response callbacks dismisses it.
        showProgressDialog();

        Log.d(TAG, "Inside sendSchoolInfoToServer : " + visitData.toString());

        // rowId is the local row id set after the insert. The success path uses it to attach the
        // server's visit and school ids to that row.
        final long rowId = visitData.getVisitId();
        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);

        // Setting parameters in RequestParams to send visit data information
        RequestParams params = new RequestParams();
        // Form fields for the add-visit endpoint. The local row id is sent as visit_id, and the
        // school's local key is sent as school_program_key.
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        params.put("visit_id", visitData.getVisitId()); // Id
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
        params.put("visit_volunteers", visitData.getVisitVolunteer());
        params.put("grouped_activities", visitData.getVisitGrouping());
        params.put("visit_activities", visitData.getVisitActivities());
        params.put("app_material_used", visitData.getVisitAppMaterial());
        params.put("student_teacher_engagement", visitData.getVisitEngaged());

        // Adding latitude and longitude in form of json object
        JSONObject obj = new JSONObject();
        // Latitude and longitude are sent as strings inside one JSON object under geo_location,
        // for example {"lat":"1.5","long":"2.5"}. A JSON error is only printed, and the object is
        // still sent.
        try {
            obj.put("lat", visitData.getVisitLatitude());
            obj.put("long", visitData.getVisitLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("geo_location", obj);

        try {
            // Attaches whatever saveImage last wrote; file is null if saveImage never ran in this
            // fragment or failed.
            params.put("visit_images", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("comments", visitData.getVisitComments());

        Log.d("Request params", params.toString());

        /* Sending add visit request to server */
        AsyncHttpService.post(Constants.ADD_NEW_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));

                    // On "success" the response must carry visit_id, a school object and a visits
                    // array. A missing key throws JSONException and falls to the catch below,
                    // which still restarts the activity, possibly after some local updates have
                    // already been made.
                    if (response.getString("status").equalsIgnoreCase("success")) {

                        Log.d(TAG, "Visit added successfully" + response.getString("visit_id"));

                        long visitServerId = response.getLong("visit_id");

                        /* Response after successfully adding visit */
                        JSONObject jsonSchoolDataInfo = response.getJSONObject("school"); /* school value */

                        // Links the local row, found by rowId, to the server's visit id and the
                        // school id from the response.
                        db.updateVisitIdSchoolId(rowId, visitServerId, jsonSchoolDataInfo.getString("schoolid"));

                        JSONArray jsonVisitData = response.getJSONArray("visits"); /* visit value */

                        // When no local school with this code and subject is found, the school
                        // from the response is inserted with isDeleted "0" and then updated with
                        // the server school id. Errors here are printed and do not stop the visit
                        // loop below.
                        int check2 = db.checkSchoolLoaded(visitData.getSchoolCode(), subject);
                        if (check2 == 0) {
                            try {
                                SchoolData data1 = new SchoolData();

                                data1.setSchoolId(jsonSchoolDataInfo.getString("schoolid"));
                                data1.setDistrict(jsonSchoolDataInfo.getString("district"));
                                data1.setSchoolCode(jsonSchoolDataInfo.getString("schoolcode"));
                                data1.setSchoolName(jsonSchoolDataInfo.getString("school_name"));
                                data1.setBlock(jsonSchoolDataInfo.getString("block"));
                                data1.setWorkType(jsonSchoolDataInfo.getString("worktype"));
                                data1.setProgramType(jsonSchoolDataInfo.getString("programtype"));
                                data1.setTarget(jsonSchoolDataInfo.getString("target"));
                                data1.setCheckBox1(jsonSchoolDataInfo.getString("std1_2"));
                                data1.setCheckBox2(jsonSchoolDataInfo.getString("std3_5"));
                                data1.setCheckBox3(jsonSchoolDataInfo.getString("std6_8"));
                                data1.setCheckBox4(jsonSchoolDataInfo.getString("pre_school"));
                                data1.setEnrolment(jsonSchoolDataInfo.getString("enrolment"));
                                data1.setDate(jsonSchoolDataInfo.getString("date_sch"));
                                data1.setLatitude(jsonSchoolDataInfo.getString("lat"));
                                data1.setLongitude(jsonSchoolDataInfo.getString("lng"));
                                data1.setSchoolImgUrl(jsonSchoolDataInfo.getString("image"));
                                data1.setBoolSuccess(jsonSchoolDataInfo.getString("boolsuccess"));
                                data1.setIsDeleted("0");
                                data1.setBucketType(jsonSchoolDataInfo.getString("programBucket"));
                                data1.setProgramName(jsonSchoolDataInfo.getString("programName"));
                                data1.setDonorName(jsonSchoolDataInfo.getString("donor"));
                                data1.setSubjectType(jsonSchoolDataInfo.getString("subject"));

                                long id = db.addSchool(data1);
                                db.updateSchoolId(jsonSchoolDataInfo.getString("schoolid"), id);

                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (jsonVisitData != null) {
                            Log.d(TAG, "Inside jsonVisitData is not null");

                            // Copies each server visit for this school that the local database
                            // does not already hold under its server visit_id.
                            for (int j = 0; j < jsonVisitData.length(); j++) {
                                JSONObject jsonVisitDataInfo = jsonVisitData.getJSONObject(j);

                                int check = db.checkVisitLoaded(String.valueOf(jsonVisitDataInfo.getInt("visit_id")), visitData.getSchoolCode());
                                if (check == 0) {
                                    VisitData data = new VisitData();

                                    // The copied row's id field receives the server's app_local_id
                                    // value.
                                    data.setVisitId(jsonVisitDataInfo.getInt("app_local_id"));

                                    data.setVisiterName(jsonVisitDataInfo.getString("user_name"));
                                    data.setSchoolId(jsonVisitDataInfo.getString("school_id"));
                                    data.setSchoolPrimaryKey(jsonVisitDataInfo.getInt("school_primary_key"));
                                    data.setSchoolCode(jsonVisitDataInfo.getString("school_code"));
                                    data.setProgramId(jsonVisitDataInfo.getString("program_bucket"));
                                    data.setProgramName(jsonVisitDataInfo.getString("program_name"));
                                    data.setVisitDate(jsonVisitDataInfo.getString("visit_date"));

                                    // Optional keys are copied only when present. The remaining
                                    // keys are required, and a missing one throws JSONException,
                                    // which ends the loop through the catch below.
                                    if (jsonVisitDataInfo.has("student_teacher_engagement")) {
                                        data.setVisitEngaged(jsonVisitDataInfo.getString("student_teacher_engagement"));
                                    }

                                    data.setVisitAppMaterial(jsonVisitDataInfo.getString("app_material_used"));
                                    data.setVisitGrouping(jsonVisitDataInfo.getString("grouped_activities"));

                                    if (jsonVisitDataInfo.has("visit_activities")) {
                                        if (jsonVisitDataInfo.getString("visit_activities") != null) {
                                            data.setVisitActivities(jsonVisitDataInfo.getString("visit_activities"));
                                        }
                                    }

                                    data.setVisitDuration(jsonVisitDataInfo.getString("visit_duration"));
                                    data.setVisitCampDay(jsonVisitDataInfo.getString("visit_camp_day"));
                                    data.setVisitVolunteer(jsonVisitDataInfo.getString("visit_volunteers"));

                                    if (jsonVisitDataInfo.has("visit_criteria")) {
                                        if (jsonVisitDataInfo.getString("visit_criteria") != null) {
                                            data.setVisitCriteria(jsonVisitDataInfo.getString("visit_criteria"));
                                        }
                                    }

                                    data.setVisitAttendance(jsonVisitDataInfo.getString("total_attendance"));
                                    data.setVisitComments(jsonVisitDataInfo.getString("comments"));
                                    data.setVisitImgUrl(jsonVisitDataInfo.getString("visit_images"));

                                    // geo_location may be JSON null, in which case the copied
                                    // row's coordinates are left unset.
                                    if (!jsonVisitDataInfo.isNull("geo_location")) {
                                        JSONObject geoLocationInfo = jsonVisitDataInfo.getJSONObject("geo_location");

                                        data.setVisitLongitude(geoLocationInfo.getString("long"));
                                        data.setVisitLatitude(geoLocationInfo.getString("lat"));
                                    }

                                    // Server copies are stored as already synced and not deleted,
                                    // unlike rows entered on this screen.
                                    data.setSyncStatus(1);
                                    data.setIsDeleted(0);
                                    db.addVisit(data);
                                }
                            }
                        } else {
                            Log.d(TAG, "Inside jsonVisitData is null");
                        }

                        dismissProgressDialog();

                        Intent i = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(i);

                    } else if (response.getString("status").contains("Error")) {
                        Log.d(TAG, "Visit already on server : " + response.getString("status"));
                        String message = response.getString("status");

                        dismissProgressDialog();

                        Intent i = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(i);
                    }

                } catch (JSONException e) {
                    // A malformed response still closes the dialog and restarts the activity; any
                    // local updates made before the exception stay in place.
                    e.printStackTrace();

                    dismissProgressDialog();

                    Intent i = getActivity().getIntent();
                    getActivity().finish();
                    getActivity().startActivity(i);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // This and the overload below cover string and JSON error bodies. Both only log,
                // dismiss the dialog and restart the activity, so the saved row stays in the
                // database with sync status 0.
                Log.d(TAG, "onFailure : " + statusCode + " " + res);

                dismissProgressDialog();

                Intent i = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(i);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);

                dismissProgressDialog();

                Intent i = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(i);
            }
        });
    }

    /**
     * Compares attendance with an enrolment string. Empty attendance returns false, and otherwise
     * attendance must not exceed enrolment: 30 against "40" returns true, 50 against "40" returns
     * false. A non-numeric value in either string makes parseInt throw NumberFormatException,
     * which this method does not catch.
     */
    public static boolean isValidAttendance(Editable childAttendance, String totalEnrolment) {
        Log.d(TAG, "Inside isValidAttendance : " + childAttendance);
        Log.d(TAG, "Inside totalenrolment : " + totalEnrolment);

        if (!(childAttendance.toString().equalsIgnoreCase(""))) {

            int x = Integer.parseInt(childAttendance.toString());
            int y = Integer.parseInt(totalEnrolment);

            Log.d(TAG, "Value x : " + x);
            Log.d(TAG, "Value y : " + y);
            if(y >= x) {
                return true;
            }
        }
        return false;
    }

    public void moveToMySchoolFragment(String campDay) {

        // Opens MySchoolFragment with the school code under both "values" and "value" plus the
        // given camp day, then restarts the host activity with its launch intent.
        Fragment fragment = new MySchoolFragment();
        Bundle bundle = new Bundle();
        bundle.putString("values", value);
        bundle.putString("value", value);

        bundle.putString("campDay", campDay);

        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
        Intent i = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(i);
    }

    /**
     * Called when a date is chosen in the picker opened from the date text. The text it writes is
     * what the submit check compares against the prompt and stores as visit_date.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            String year1 = String.valueOf(selectedYear);
            // DatePicker months are zero-based, so 1 is added. Parts are not zero-padded, so day 5
            // with month index 2 gives "5-3-" followed by the year.
            String month1 = String.valueOf(selectedMonth + 1);
            String day1 = String.valueOf(selectedDay);

            date_tv.setText(day1 + "-" + month1 + "-" + year1);
        }
    };

    // convert from bitmap to byte array
    public static byte[] getBytes(Bitmap bitmap) {
        // PNG ignores the quality argument, so these bytes are lossless and usually larger than
        // the JPEG saveImage writes from the same bitmap.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    private void saveImage(Bitmap finalBitmap) {
        Log.d(TAG, "Inside SaveImage : " + finalBitmap);
        // Writes into a saved_images folder at the external storage root; mkdirs creates it when
        // missing and does nothing when it already exists.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        // The name is School-0.jpg to School-9999.jpg, picked at random. An existing file with the
        // same name is deleted first, so a later visit can replace an earlier visit's file.
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fName = "School-" + n + ".jpg";
        file = new File(myDir, fName);
        if (file.exists()) file.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90. The resulting file is what sendVisitInfoToServer attaches as
            // visit_images.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Log.d(TAG, "File saved");
        } catch (Exception e) {
            Log.e(TAG, "Unable to save image", e);
            // A failed write clears file, so the upload is sent without an image file.
            file = null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
