/*
 * Records one school visit for a single subject, or shows an earlier visit read-only. onCreateView
 * reads the arguments bundle and wires the form. If a "sync" argument is present, it fills and
 * locks every field from the stored row; otherwise it attaches the click handlers used for data
 * entry. Submitting validates the inputs and inserts a row through DatabaseHandler. It then either
 * restarts the activity or posts the row with sendVisitInfoToServer, whose callbacks store the
 * server ids, the school and the visits, then restart the activity. The fragment fields carry
 * state between steps: the location button fills latitude and longitude, the image results fill
 * resized, and saveImage sets file just before the upload reads it.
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
import android.widget.ArrayAdapter;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.model.UpperPrimaryVisitData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.FallbackLocationTracker;
import com.brimevel.aser.mmelearningcamps.util.GPSTracker;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddUpperPrimaryVisitFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "AddUpperPVisitFragment";
    /**
     * Request code for the location permission request. The request is made through the host
     * activity, so the result goes to the activity's permission callback, not to this fragment.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private DayData data1 = new DayData();
    /**
     * Scratch record filled by the submit branch of onClick. Its values are copied into two new
     * UpperPrimaryVisitData objects: one without an id for the insert, and one with the new row id
     * for the upload.
     */
    private UpperPrimaryVisitData visitData = new UpperPrimaryVisitData();
    DatabaseHandler db;
    private GPSTracker gps;
    /**
     * value is the school code; it is shown in school_code and used as the school code in lookups
     * and in the saved record. A null schoolId hides the school name label.
     */
    String value, schoolId, schoolName, targetedStudents;
    private String programBucket, subject, programName;
    int totalDays;
    private List<String> items;
    private TextView date_tv;
    FallbackLocationTracker tracker;
    private TextView school_name, school_code;
    /**
     * Set only by the location button or the location listeners. Both stay 0.0 until a fix is
     * read, and the submit path stores them as strings, so an uncaptured location is saved as
     * "0.0".
     */
    private double longitude, latitude;
    /**
     * Used with matches(), so the whole text must match. The alternatives cover 0-9, 10-89, 90-99,
     * 100-299 and 300. For example, "300" passes, while "301", "07" and an empty string fail.
     */
    public static String DURATION_PATTERNS = "([0-9]|[1-8][0-9]|9[0-9]|[12][0-9]{2}|300)";
    /**
     * Whole-text pattern accepting 1-9, 10-49 and 50 with no leading zero. "0", "51" and "05" all
     * fail.
     */
    public static String CAMP_DAY_PATTERNS = "([1-9]|[1-4][0-9]|50)";
    /**
     * Whole-text pattern accepting 0-9, 10-89, 90-99, 100-199 and 200. "200" passes and "201"
     * fails.
     */
    public static String ATTENDANCE_PATTERNS = "([0-9]|[1-8][0-9]|9[0-9]|1[0-9]{2}|200)";
    /**
     * A single digit 0-9, so "10" fails even though it is numeric.
     */
    public static String VOLNTEER_PATTERNS = "([0-9])";
    private EditText visit_duration, visit_camp_day, visit_attendance,
            visit_volunteer, visit_comments;
    /**
     * Each group of buttons maps to one stored string in onClick, and onCreateView maps the same
     * strings back when showing a saved visit.
     */
    RadioButton materialUsed, noActivities, materialNotApplicable, learningLevel,
            noLearningLevel, learningLevelNotApplicable, allEngaged, someEngaged, fewEngaged, engagedNone, lessonPlan,
            noLessonPlan,activitiesInPairs,lessonPlanNotApplicable, wordWallUsed, wordWallNotUsed, wordWallNotApplicable;
    private Spinner visit_subject_spinner;

    /**
     * Anchor view for every Snackbar this fragment shows.
     */
    private ScrollView scrollView;
    /**
     * Local key of the visit to show, read only when the sync argument equals 1.
     */
    private long visitId;
    /**
     * Scaled picture produced by onActivityResult or setEventImageResource. The submit path turns
     * it into PNG bytes for the database and a JPEG file for the upload.
     */
    private Bitmap resized;
    private RadioGroup rgWordWall;
    private String[] listOfVisitSubject = null;
    private String[] listOfVisitActivityConduct = null;
    private String[] listOfVisitAppMaterial = null;
    private String[] listOfVisitChildEngaged = null;
    private String[] listOfVisitCriteria = null;
    /**
     * The presence of the "sync" argument switches the screen to read-only mode. A value of 1
     * looks up the row by visitId; any other value looks it up by appLocalId.
     */
    private int sync;
    private int appLocalId;
    /**
     * Result of the read-only lookup. Only element 0 is ever read.
     */
    private List<UpperPrimaryVisitData> selctedVisitData = new ArrayList<UpperPrimaryVisitData>();
    RadioButton materialNotUsed;
    RadioButton activitiesSmallGroup;
    RadioButton activitiesLargeGroup;
    /**
     * Taken from the "id" argument and stored with the visit as its school key.
     */
    long schoolPrimaryKey;
    private UserPreferences pref;
    private TextView tvWordWall;
    /**
     * Stored image bytes of a saved visit. When present they take precedence over visitImageUrl.
     */
    private byte[] visitImageByte;
    private String visitImageUrl;

    /**
     * getCurrentLocation creates these listeners; each one unregisters itself and is set to null
     * after its first fix.
     */
    public LocationListener locationListenerGPS;
    public LocationManager locationManager;
    public LocationListener locationListenerNET;
    private Button location_bt;
    private Bitmap visitImageBitmap;
    /**
     * JPEG written by saveImage during a submit. sendVisitInfoToServer attaches it as
     * "visit_images".
     */
    private File file;
    private Button capture_image_bt;
    private ImageView visitImage;
    private Button submit_visit_bt;
    private EditText children_et;
    private ArrayList<String> campDays;
    private ArrayList<String> visitCriteriaList;

    /**
     * Reads the arguments, inflates the layout and looks up the views. It installs live validation
     * on the four numeric fields. It then either fills a read-only copy of a saved visit or
     * enables entry, and finally wires the location button in both modes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getArguments() must be non-null. subject must also be present, because it is logged and
        // compared below without a null check.
        value = getArguments().getString("values");
        schoolName = getArguments().getString("schoolName");
        schoolId = getArguments().getString("schoolId");
        targetedStudents = getArguments().getString("targetedStudents");
        totalDays = getArguments().getInt("totalDays");

        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        subject = getArguments().getString("subject");
        Log.d("subject",subject);
        schoolPrimaryKey = getArguments().getLong("id");
        getActivity().setTitle("Add Visit");

        View view = inflater.inflate(R.layout.fragment_add_upper_primary_visit,
                container, false);

        school_code = (TextView) view.findViewById(R.id.school_code);
        school_name = (TextView) view.findViewById(R.id.school_name);
        date_tv = (TextView) view.findViewById(R.id.date_tv);
        visit_subject_spinner = (Spinner) view.findViewById(R.id.visit_subject_spinner);
        visit_duration = (EditText) view.findViewById(R.id.visit_duration);
        visit_camp_day = (EditText) view.findViewById(R.id.visit_camp_day);
        visit_attendance = (EditText) view.findViewById(R.id.visit_attendance);
        visit_volunteer = (EditText) view.findViewById(R.id.visit_volunteer);
        visit_comments = (EditText) view.findViewById(R.id.visit_comments);
        materialUsed = (RadioButton) view.findViewById(R.id.visit_material_used);
        materialNotUsed = (RadioButton) view.findViewById(R.id.visit_material_not_used);
        materialNotApplicable = (RadioButton) view.findViewById(R.id.visit_material_not_applicable);
        activitiesLargeGroup = (RadioButton) view.findViewById(R.id.visit_activities_large_group);
        activitiesSmallGroup = (RadioButton) view.findViewById(R.id.visit_activities_small_group);
        activitiesInPairs = (RadioButton) view.findViewById(R.id.visit_activities_in_pairs);
        noActivities = (RadioButton) view.findViewById(R.id.visit_no_activities);
        learningLevel = (RadioButton) view.findViewById(R.id.visit_grouping_done);
        noLearningLevel = (RadioButton) view.findViewById(R.id.visit_grouping_not_done);
        learningLevelNotApplicable = (RadioButton) view.findViewById(R.id.visit_grouping_not_applicable);
        allEngaged = (RadioButton) view.findViewById(R.id.visit_engaged_all);
        someEngaged = (RadioButton) view.findViewById(R.id.visit_engaged_some);
        fewEngaged = (RadioButton) view.findViewById(R.id.visit_engaged_few);
        engagedNone = (RadioButton) view.findViewById(R.id.visit_engaged_none);
        lessonPlan = (RadioButton) view.findViewById(R.id.visit_lesson_plan);
        noLessonPlan = (RadioButton) view.findViewById(R.id.visit_no_lesson_plan);
        lessonPlanNotApplicable = (RadioButton) view.findViewById(R.id.visit_lesson_plan_not_applicable);
        wordWallUsed = (RadioButton) view.findViewById(R.id.visit_word_wall_used);
        wordWallNotUsed = (RadioButton) view.findViewById(R.id.visit_word_wall_not_used);
        wordWallNotApplicable = (RadioButton) view.findViewById(R.id.visit_word_wall_not_applicable);
        tvWordWall = (TextView) view.findViewById(R.id.tv_word_wall);
        rgWordWall = (RadioGroup) view.findViewById(R.id.rg_word_wall);
        location_bt = (Button) view.findViewById(R.id.location_bt);
        capture_image_bt = (Button) view.findViewById(R.id.capture_image_bt);
        visitImage = (ImageView) view.findViewById(R.id.visit_image);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        submit_visit_bt = (Button) view.findViewById(R.id.submit_visit_bt);

        school_code.setText(value);

        // A visit for a school without a server id shows only the code, because the name label is
        // hidden.
        if (schoolId == null) {
            school_name.setVisibility(View.GONE);
        } else {
            school_name.setText(schoolName);
        }

        // English shows the word-wall question. Math shows the in-pairs option. Any other subject
        // hides the word wall and leaves the in-pairs button as the layout defines it.
        if (subject.equalsIgnoreCase("english")) {
            tvWordWall.setVisibility(View.VISIBLE);
            rgWordWall.setVisibility(View.VISIBLE);
        } else if(subject.equalsIgnoreCase("math"))
        {
            tvWordWall.setVisibility(View.GONE);
            rgWordWall.setVisibility(View.GONE);
            activitiesInPairs.setVisibility(View.VISIBLE);
        }else {
            tvWordWall.setVisibility(View.GONE);
            rgWordWall.setVisibility(View.GONE);
        }

        // The spinner is filled from the resource array and then hidden. The visit subject comes
        // from the subject argument instead.
        listOfVisitSubject = getResources().getStringArray(
                R.array.visit_child_group_array);

        ArrayAdapter<String> listOfVisitSubjectAdapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_spinner_item,
                listOfVisitSubject);

        listOfVisitSubjectAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        listOfVisitSubjectAdapter.notifyDataSetChanged();
        visit_subject_spinner.setAdapter(listOfVisitSubjectAdapter);

        visit_subject_spinner.setVisibility(View.GONE);

        // Each field's watcher clears the error while the user types, then re-checks the whole
        // text in afterTextChanged. Because the pattern needs at least one digit, clearing the
        // field also shows the error.
        visit_camp_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.d(TAG, "Inside onTextChanged CharSequence : " + s);
                Log.d(TAG, "Inside onTextChanged start : " + start);
                Log.d(TAG, "Inside onTextChanged before : " + before);
                Log.d(TAG, "Inside onTextChanged count : " + count);

                visit_camp_day.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.d(TAG, "Character : " + s);
                Log.d(TAG, "Start : " + start);
                Log.d(TAG, "Count : " + count);
                Log.d(TAG, "After : " + after);
            }

            public void afterTextChanged(Editable s) {
                Log.d(TAG, "Inside afterTextChanged : " + s);
                // For example, "25" clears the error, while "0" or "60" sets it.
                if (isValidCampDay(s)) {
                    Log.d(TAG, "Inside afterTextChanged valid school : " + s);
                    visit_camp_day.setError(null);
                } else {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + s);
                    visit_camp_day.setError("Camp Day should be between 1-50 digits");
                }
            }
        });

        // Same watcher scheme as the camp-day field, checked against DURATION_PATTERNS.
        visit_duration.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.d(TAG, "Inside onTextChanged CharSequence : " + s);
                Log.d(TAG, "Inside onTextChanged start : " + start);
                Log.d(TAG, "Inside onTextChanged before : " + before);
                Log.d(TAG, "Inside onTextChanged count : " + count);

                visit_duration.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.d(TAG, "Character : " + s);
                Log.d(TAG, "Start : " + start);
                Log.d(TAG, "Count : " + count);
                Log.d(TAG, "After : " + after);
            }

            public void afterTextChanged(Editable s) {
                Log.d(TAG, "Inside afterTextChanged : " + s);
                // For example, "120" is accepted and "301" shows the error.
                if (isValidDuration(s)) {
                    Log.d(TAG, "Inside afterTextChanged valid duration : " + s);
                    visit_duration.setError(null);
                } else {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + s);
                    visit_duration.setError("Duration should be between 0-300 digits");
                }
            }
        });

        // Same watcher scheme, checked against ATTENDANCE_PATTERNS (0-200).
        visit_attendance.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.d(TAG, "Inside onTextChanged CharSequence : " + s);
                Log.d(TAG, "Inside onTextChanged start : " + start);
                Log.d(TAG, "Inside onTextChanged before : " + before);
                Log.d(TAG, "Inside onTextChanged count : " + count);

                visit_attendance.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.d(TAG, "Character : " + s);
                Log.d(TAG, "Start : " + start);
                Log.d(TAG, "Count : " + count);
                Log.d(TAG, "After : " + after);
            }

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

        // Same watcher scheme, checked against VOLNTEER_PATTERNS (a single digit).
        visit_volunteer.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.d(TAG, "Inside onTextChanged CharSequence : " + s);
                Log.d(TAG, "Inside onTextChanged start : " + start);
                Log.d(TAG, "Inside onTextChanged before : " + before);
                Log.d(TAG, "Inside onTextChanged count : " + count);

                visit_volunteer.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.d(TAG, "Character : " + s);
                Log.d(TAG, "Start : " + start);
                Log.d(TAG, "Count : " + count);
                Log.d(TAG, "After : " + after);
            }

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

        db = new DatabaseHandler(getActivity());

        // Read-only mode: the stored row is loaded, every input is filled and locked, and the
        // entry buttons are hidden.
        if (getArguments().containsKey("sync")) {
            sync = getArguments().getInt("sync");

            // The key is passed as a string together with the school id, code, sync value and
            // subject.
            if (sync == 1) {
                visitId = getArguments().getLong("visitId");
                selctedVisitData = db.getUpperPrimaryVisit(
                        String.valueOf(visitId), schoolId, value, sync, subject);
            } else {
                appLocalId = getArguments().getInt("appLocalId");
                selctedVisitData = db.getUpperPrimaryVisit(
                        String.valueOf(appLocalId), schoolId, value, sync, subject);
            }

            // Every field below reads element 0, so the lookup must return at least one row.
            date_tv.setText(selctedVisitData.get(0).getVisitDate());
            // Making the views non-focusable keeps the filled values from being edited.
            date_tv.setFocusable(false);

            String visitDuration = selctedVisitData.get(0).getVisitDuration();
            // A stored duration with a fractional part is cut at the dot: "45.0" and "45.50" both
            // show as "45". Values without a dot are shown unchanged.
            String pattern = "([0-9]*)\\.([0-9]*)";

            if (Pattern.matches(pattern, visitDuration)) {
                visitDuration = selctedVisitData.get(0).getVisitDuration().substring(0, selctedVisitData.get(0).getVisitDuration().indexOf("."));
                visit_duration.setText(visitDuration);
            }else
                visit_duration.setText(selctedVisitData.get(0).getVisitDuration());

            visit_duration.setFocusable(false);

            visit_camp_day.setText(selctedVisitData.get(0).getVisitCampDay());
            visit_camp_day.setFocusable(false);

            visit_attendance.setText(selctedVisitData.get(0).getVisitAttendance());
            visit_attendance.setFocusable(false);

            visit_volunteer.setText(selctedVisitData.get(0).getVisitVolunteer());
            visit_volunteer.setFocusable(false);

            visit_comments.setText(selctedVisitData.get(0).getVisitComments());
            visit_comments.setFocusable(false);

            // The comparisons are exact and case-sensitive. "YES" and "NO" select their buttons,
            // and any other value, including "N/A", selects not-applicable. The other two buttons
            // are disabled so the choice cannot change.
            if (selctedVisitData.get(0).getVisitAppMaterial()
                    .equals("YES")) {
                materialUsed.setChecked(true);
                materialNotUsed.setEnabled(false);
                materialNotApplicable.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitAppMaterial()
                    .equals("NO")) {
                materialNotUsed.setChecked(true);
                materialUsed.setEnabled(false);
                materialNotApplicable.setEnabled(false);
            } else {
                materialNotApplicable.setChecked(true);
                materialUsed.setEnabled(false);
                materialNotUsed.setEnabled(false);
            }

            // "No Activities conducted", or any value not listed, falls through to noActivities.
            if (selctedVisitData.get(0).getVisitActivities()
                    .equals("In a large group")) {
                activitiesLargeGroup.setChecked(true);
                activitiesSmallGroup.setEnabled(false);
                activitiesInPairs.setEnabled(false);
                noActivities.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitActivities()
                    .equals("In a small group")) {
                activitiesSmallGroup.setChecked(true);
                activitiesLargeGroup.setEnabled(false);
                activitiesInPairs.setEnabled(false);
                noActivities.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitActivities()
                    .equals("In pairs")) {
                activitiesInPairs.setChecked(true);
                activitiesSmallGroup.setEnabled(false);
                activitiesLargeGroup.setEnabled(false);
                noActivities.setEnabled(false);
            }else {
                noActivities.setChecked(true);
                activitiesLargeGroup.setEnabled(false);
                activitiesInPairs.setEnabled(false);
                activitiesSmallGroup.setEnabled(false);
            }

            if (selctedVisitData.get(0).getVisitLearningLevel()
                    .equals("YES")) {
                learningLevel.setChecked(true);
                noLearningLevel.setEnabled(false);
                learningLevelNotApplicable.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitLearningLevel()
                    .equals("NO")) {
                noLearningLevel.setChecked(true);
                learningLevel.setEnabled(false);
                learningLevelNotApplicable.setEnabled(false);
            } else {
                learningLevelNotApplicable.setChecked(true);
                learningLevel.setEnabled(false);
                noLearningLevel.setEnabled(false);
            }

            // "None" and any unknown value select engagedNone.
            if (selctedVisitData.get(0).getVisitEngaged().equals("All")) {
                allEngaged.setChecked(true);
                someEngaged.setEnabled(false);
                fewEngaged.setEnabled(false);
                engagedNone.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitEngaged()
                    .equals("Some")) {
                someEngaged.setChecked(true);
                allEngaged.setEnabled(false);
                fewEngaged.setEnabled(false);
                engagedNone.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitEngaged()
                    .equals("Few")) {
                fewEngaged.setChecked(true);
                allEngaged.setEnabled(false);
                someEngaged.setEnabled(false);
                engagedNone.setEnabled(false);
            } else {
                engagedNone.setChecked(true);
                allEngaged.setEnabled(false);
                someEngaged.setEnabled(false);
                fewEngaged.setEnabled(false);
            }

            if (selctedVisitData.get(0).getVisitLessonPlan()
                    .equals("YES")) {
                lessonPlan.setChecked(true);
                noLessonPlan.setEnabled(false);
                lessonPlanNotApplicable.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitLessonPlan()
                    .equals("NO")) {
                noLessonPlan.setChecked(true);
                lessonPlan.setEnabled(false);
                lessonPlanNotApplicable.setEnabled(false);
            } else {
                lessonPlanNotApplicable.setChecked(true);
                lessonPlan.setEnabled(false);
                noLessonPlan.setEnabled(false);
            }
            // The word-wall value is only applied for English, the only subject that shows that
            // group.
            if (subject.equalsIgnoreCase("english")) {
                if (selctedVisitData.get(0).getVisitWordWallUsed()
                        .equals("YES")) {
                    wordWallUsed.setChecked(true);
                    wordWallNotUsed.setEnabled(false);
                    wordWallNotApplicable.setEnabled(false);
                } else if (selctedVisitData.get(0).getVisitWordWallUsed()
                        .equals("NO")) {
                    wordWallNotUsed.setChecked(true);
                    wordWallUsed.setEnabled(false);
                    wordWallNotApplicable.setEnabled(false);
                } else {
                    wordWallNotApplicable.setChecked(true);
                    wordWallUsed.setEnabled(false);
                    wordWallNotUsed.setEnabled(false);
                }
            }

            // Stored bytes are decoded directly. Otherwise a non-empty URL is loaded through
            // Picasso; with neither, the image is cleared.
            visitImageByte = selctedVisitData.get(0).getVisitImage();
            visitImageUrl = selctedVisitData.get(0).getVisitImgUrl();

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

            // Removing the image click and hiding the submit, capture and location buttons leaves
            // nothing in this mode that writes data.
            visitImage.setOnClickListener(null);
            submit_visit_bt.setVisibility(View.GONE);
            capture_image_bt.setVisibility(View.GONE);
            location_bt.setVisibility(View.GONE);

        } else {
            // Entry mode: tapping the date, the capture button or the image preview goes to
            // onClick.
            date_tv.setOnClickListener(this);
            capture_image_bt.setOnClickListener(this);
            visitImage.setOnClickListener(this);
            submit_visit_bt.setOnClickListener(this);
        }
        pref = new UserPreferences(getActivity());

        // Attached in both modes, but the button is hidden in read-only mode. Each press builds
        // new trackers and reads a fix into latitude and longitude.
        location_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hides the soft keyboard before any dialog or message appears.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                gps = new GPSTracker(getActivity());
                tracker = new FallbackLocationTracker(getActivity());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A request is made when neither fine nor coarse location is granted, after a
                    // short note when a rationale is due. Once either permission is granted, the
                    // fix is read.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                        } else {
                            Toast.makeText(getActivity(), "Location permission is needed to capture location.", Toast.LENGTH_LONG).show();
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                        }
                    } else {

                        // Sources are tried in order: a current tracker fix, then a possibly stale
                        // one, then GPSTracker's own values.
                        if (gps.canGetLocation()) {
                            if (tracker.hasLocation()) {
                                Location location1 = tracker.getLocation();
                                latitude = location1.getLatitude();
                                longitude = location1.getLongitude();
                            } else if (tracker.hasPossiblyStaleLocation()) {
                                Location location2 = tracker.getPossiblyStaleLocation();
                                latitude = location2.getLatitude();
                                longitude = location2.getLongitude();
                            } else {
                                latitude = gps.getLatitude();
                                longitude = gps.getLongitude();
                            }

                            // Only an exact 0.0 latitude counts as no fix, because
                            // String.valueOf(0.0) is "0.0". A latitude of 12.97 shows the
                            // Snackbar.
                            if (String.valueOf(latitude).equalsIgnoreCase("0.0")) {
                                Toast.makeText(getActivity(), "Please Click On Capture Location Again", Toast.LENGTH_LONG).show();
                            } else {
                                final Snackbar snackbar = Snackbar.make(scrollView, "Your Location is, \nLatitude: " + latitude + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT);
                                snackbar.setActionTextColor(Color.CYAN).show();
                            }

                        } else {
                            gps.showSettingsAlert();
                        }
                    }
                } else {
                    // Below API 23 permissions are granted at install, so the same chain runs
                    // directly. The no-fix message is shown as a Snackbar here rather than a
                    // Toast.
                    if (gps.canGetLocation()) {
                        if (tracker.hasLocation()) {
                            Location location1 = tracker.getLocation();
                            latitude = location1.getLatitude();
                            longitude = location1.getLongitude();
                        } else if (tracker.hasPossiblyStaleLocation()) {
                            Location location2 = tracker.getPossiblyStaleLocation();
                            latitude = location2.getLatitude();
                            longitude = location2.getLongitude();
                        } else {
                            latitude = gps.getLatitude();
                            longitude = gps.getLongitude();
                        }

                        if (String.valueOf(latitude).equalsIgnoreCase("0.0")) {
                            Snackbar snackbar = Snackbar.make(scrollView, "Please Click On Capture Location Again", Snackbar.LENGTH_SHORT);
                            snackbar.setActionTextColor(Color.CYAN).show();
                        } else {
                            final Snackbar snackbar = Snackbar.make(scrollView, "Your Location is, \nLatitude: " + latitude + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT);
                            snackbar.setActionTextColor(Color.CYAN).show();
                        }

                    } else {
                        gps.showSettingsAlert();
                    }
                }
            }
        });

        return view;
    }

    /**
     * Dispatches the three entry-mode clicks. A date tap opens a picker limited to today or
     * earlier, an image tap opens the source chooser, and submit validates, inserts and possibly
     * uploads.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.date_tv) {
            try {
                // Both the starting date and the max date come from the current time in the
                // default zone.
                Calendar cal = Calendar.getInstance(TimeZone.getDefault());

                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        datePickerListener, cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                dpd.setCancelable(true);
                // setMaxDate needs API 11, so older devices allow any date.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    dpd.getDatePicker()
                            .setMaxDate(cal.getTimeInMillis());
                }
                dpd.setTitle("Select the date");
                dpd.show();
            } catch (Exception e) {
                e.getMessage();
            }

        } else if (v.getId() == R.id.capture_image_bt || v.getId() == R.id.visit_image) {
            Log.d(TAG, "Capture image is clicked");
            uploadOptions();

        } else if (v.getId() == R.id.submit_visit_bt) {
            String visitSubject = subject;
            String visitDate = date_tv.getText().toString();
            String visitDuration = visit_duration.getText().toString();
            String visitCampDay = visit_camp_day.getText().toString();
            String visitAttendance = visit_attendance.getText().toString();
            String visitVolunteer = visit_volunteer.getText().toString();
            // Each group becomes the exact string onCreateView compares against; no selection
            // gives "". The same applies to the groups below.
            String visitAppMaterial;
            if (materialUsed.isChecked()) {
                visitAppMaterial = "YES";
            } else if (materialNotUsed.isChecked()) {
                visitAppMaterial = "NO";
            } else if (materialNotApplicable.isChecked()) {
                visitAppMaterial = "N/A";
            } else {
                visitAppMaterial = "";
            }
            String visitActivities;
            if (activitiesLargeGroup.isChecked()) {
                visitActivities = "In a large group";
            } else if (activitiesSmallGroup.isChecked()) {
                visitActivities = "In a small group";
            } else if(activitiesInPairs.isChecked()){
                visitActivities = "In pairs";
            } else if(noActivities.isChecked()){
                visitActivities = "No Activities conducted";
            } else {
                visitActivities = "";
            }
            String visitLearningLevel;
            if (learningLevel.isChecked()) {
                visitLearningLevel = "YES";
            } else if (noLearningLevel.isChecked()) {
                visitLearningLevel = "NO";
            } else if(learningLevelNotApplicable.isChecked()){
                visitLearningLevel = "N/A";
            } else {
                visitLearningLevel = "";
            }
            String visitEngaged;
            if (allEngaged.isChecked()) {
                visitEngaged = "All";
            } else if (someEngaged.isChecked()) {
                visitEngaged = "Some";
            } else if (fewEngaged.isChecked()) {
                visitEngaged = "Few";
            }else if (engagedNone.isChecked()) {
                visitEngaged = "None";
            } else {
                visitEngaged = "";
            }
            String visitLessonPlan;
            if (lessonPlan.isChecked()) {
                visitLessonPlan = "YES";
            } else if (noLessonPlan.isChecked()) {
                visitLessonPlan = "NO";
            } else if(lessonPlanNotApplicable.isChecked()){
                visitLessonPlan = "N/A";
            } else {
                visitLessonPlan = "";
            }
            String visitWordWallUsed;
            if(wordWallUsed.isChecked()) {
                visitWordWallUsed = "YES";
            } else if(wordWallNotUsed.isChecked()) {
                visitWordWallUsed = "NO";
            } else if (wordWallNotApplicable.isChecked()) {
                visitWordWallUsed = "N/A";
            } else {
                visitWordWallUsed = "";
            }
            String visitComments = visit_comments.getText().toString();

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat createdSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String createdDate = createdSdf.format(cal.getTime());

            // Required fields are checked first. A date_tv still showing "Select Visit Date"
            // counts as no date, and comments are required. Each required radio group must have a
            // selection.
            if (visitDate.equalsIgnoreCase("Select Visit Date")
                    || visitDuration.isEmpty() || visitCampDay.isEmpty() ||
                    visitAttendance.isEmpty() || visitVolunteer.isEmpty() ||
                    visitAppMaterial.equals("") || visitActivities.equals("") ||
                    visitLearningLevel.equals("") || visitEngaged.equals("") ||
                    visitLessonPlan.equals("") || visitComments.isEmpty())
            {
                Toast.makeText(getActivity(), "Please Enter Details",
                        Toast.LENGTH_SHORT).show();
            } else if (subject.equalsIgnoreCase("english") && visitWordWallUsed.equals("")) {
                Toast.makeText(getActivity(), "Please Enter Details",
                        Toast.LENGTH_SHORT).show();
            } else if (!isValidDuration(visit_duration.getText()) || Integer.valueOf(visitDuration) < 0 || Integer.valueOf(visitDuration) > 300) {
                Toast.makeText(getActivity(), "Duration should be equal to or less than 300.",
                        Toast.LENGTH_SHORT).show();
            } else if (!isValidCampDay(visit_camp_day.getText()) || Integer.valueOf(visitCampDay) < 1 || Integer.valueOf(visitCampDay) > 50) {
                Toast.makeText(getActivity(), "Camp Day should be equal to or less than 50.",
                        Toast.LENGTH_SHORT).show();
            } else if (!isValidVolunteer(visit_volunteer.getText()) || Integer.valueOf(visitVolunteer) < 0 || Integer.valueOf(visitVolunteer) > 9) {
                Toast.makeText(getActivity(), "Volunteer should be equal to or less than 9.",
                        Toast.LENGTH_SHORT).show();
            } else if (!isValidAttendance(visit_attendance.getText()) || Integer.valueOf(visitAttendance) < 0 || Integer.valueOf(visitAttendance) > 200) {
                Toast.makeText(getActivity(), "Attendance should be equal to or less than 200.",
                        Toast.LENGTH_SHORT).show();
            } else {

                // Hides the keyboard so it does not stay open over the next screen.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                visitData.setProgramId(programBucket);
                visitData.setProgramName(programName);
                visitData.setSchoolId(schoolId);
                visitData.setSchoolPrimaryKey(schoolPrimaryKey);
                visitData.setSchoolCode(value);
                visitData.setVisitSubject(visitSubject);
                visitData.setVisitDate(visitDate);
                visitData.setVisitDuration(visitDuration);
                visitData.setVisitCampDay(visitCampDay);
                visitData.setVisitAttendance(visitAttendance);
                visitData.setVisitVolunteer(visitVolunteer);
                visitData.setVisitAppMaterial(visitAppMaterial);
                visitData.setVisitActivities(visitActivities);
                visitData.setVisitLearningLevel(visitLearningLevel);
                visitData.setVisitEngaged(visitEngaged);
                visitData.setVisitLessonPlan(visitLessonPlan);
                visitData.setVisitWordWallUsed(visitWordWallUsed);
                // Coordinates are stored as text. If no location was captured they are "0.0".
                visitData.setVisitLatitude(String.valueOf(latitude));
                visitData.setVisitLongitude(String.valueOf(longitude));

                // A preview with no drawable means no picture. Otherwise resized is saved twice:
                // as PNG bytes in the row and as a JPEG file for the upload.
                if (visitImage.getDrawable() == null) {
                    visitData.setVisitImage(null);
                } else {
                    visitData.setVisitImage(getBytes(resized));
                    saveImage(resized);
                }

                visitData.setVisitComments(visitComments);
                visitData.setCreatedDate(createdDate);
                // New rows start with sync status 0. Rows copied from a server response are stored
                // with 1.
                visitData.setSyncStatus(0);
                visitData.setIsDeleted(0);
                visitData.setVisiterName(pref.getName());

                Log.d(TAG, "Inserting Visit : " + visitData.getSchoolId());

                // Inserted without an id. The returned row id decides whether an upload follows.
                long visitID = db.addUpperPrimaryVisit(new UpperPrimaryVisitData(visitData.getIsDeleted(), visitData.getSyncStatus(), visitData.getProgramId(), visitData.getProgramName(), visitData.getSchoolId(), visitData.getSchoolCode(), visitData.getVisitSubject(), visitData.getVisitDate(), visitData.getVisitDuration(), visitData.getVisitCampDay(), visitData.getVisitAttendance(), visitData.getVisitVolunteer(), visitData.getVisitAppMaterial(), visitData.getVisitActivities(), visitData.getVisitLearningLevel(), visitData.getVisitEngaged(), visitData.getVisitLessonPlan(), visitData.getVisitWordWallUsed(), visitData.getVisitLatitude(), visitData.getVisitLongitude(), visitData.getVisitComments(), visitData.getCreatedDate(), visitData.getVisitImgUrl(), visitData.getVisiterName(), visitData.getSchoolPrimaryKey(), visitData.getVisitServerId(), visitData.getVisitImage()));

                Log.d(TAG, "Value after inserting school into database : " + value);

                // The check shows a "Not Connected" toast when offline. Offline, or a row id of 0,
                // leads to moveToMyVisitFragment.
                boolean connected = checkInternetConenction();
                if (visitID != 0 && !connected) {
                    moveToMyVisitFragment();
                } else if (visitID != 0 && connected) {
                    Log.d(TAG, "Check Internet connection is true");
                    // The row id is stored as an int so the upload carries the local key as
                    // "visit_id".
                    visitData.setVisitId((int) visitID);
                    sendVisitInfoToServer(new UpperPrimaryVisitData(visitData.getVisitId(), visitData.getIsDeleted(), visitData.getSyncStatus(), visitData.getProgramId(), visitData.getProgramName(), visitData.getSchoolId(), visitData.getSchoolCode(), visitData.getVisitSubject(), visitData.getVisitDate(), visitData.getVisitDuration(), visitData.getVisitCampDay(), visitData.getVisitAttendance(), visitData.getVisitVolunteer(), visitData.getVisitAppMaterial(), visitData.getVisitActivities(), visitData.getVisitLearningLevel(), visitData.getVisitEngaged(), visitData.getVisitLessonPlan(), visitData.getVisitWordWallUsed(), visitData.getVisitLatitude(), visitData.getVisitLongitude(), visitData.getVisitComments(), visitData.getCreatedDate(), visitData.getVisitImgUrl(), visitData.getVisiterName(), visitData.getSchoolPrimaryKey(), visitData.getVisitServerId(), visitData.getVisitImage()));
                } else {
                    moveToMyVisitFragment();
                }
            }
        }
    }

    /**
     * Compiles CAMP_DAY_PATTERNS on each call and requires the whole text to match, so "" returns
     * false.
     */
    public static boolean isValidCampDay(final Editable editable) {

        Pattern pattern;
        Matcher matcher;

        pattern = Pattern.compile(AddUpperPrimaryVisitFragment.CAMP_DAY_PATTERNS);
        matcher = pattern.matcher(editable);
        return matcher.matches();
    }

    /**
     * Whole-text check against DURATION_PATTERNS (0-300).
     */
    public static boolean isValidDuration(final Editable editable) {

        Pattern pattern;
        Matcher matcher;

        pattern = Pattern.compile(AddUpperPrimaryVisitFragment.DURATION_PATTERNS);
        matcher = pattern.matcher(editable);
        return matcher.matches();
    }

    /**
     * Whole-text check against ATTENDANCE_PATTERNS (0-200).
     */
    public static boolean isValidAttendance(final Editable editable) {

        Pattern pattern;
        Matcher matcher;

        pattern = Pattern.compile(AddUpperPrimaryVisitFragment.ATTENDANCE_PATTERNS);
        matcher = pattern.matcher(editable);
        return matcher.matches();
    }

    /**
     * Whole-text check against VOLNTEER_PATTERNS (one digit).
     */
    public static boolean isValidVolunteer(final Editable editable) {

        Pattern pattern;
        Matcher matcher;

        pattern = Pattern.compile(AddUpperPrimaryVisitFragment.VOLNTEER_PATTERNS);
        matcher = pattern.matcher(editable);
        return matcher.matches();
    }

    /**
     * Replaces the container with the visit list, passing this fragment's own arguments bundle. It
     * then finishes the host activity and starts it again from its current intent.
     */
    public void moveToMyVisitFragment() {

        Fragment fragment = new MyUpperPrimaryVisitFragment();
        Bundle bundle = getArguments();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();

        Intent intent = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(intent);
    }

    /**
     * Offers gallery or camera. The request codes tie the choice to onActivityResult: 1 for the
     * gallery pick, 0 for a camera capture written to the temp file. The dialog ignores back and
     * outside taps, so only an item or Cancel closes it.
     */
    private void uploadOptions() {

        String[] list = {"Select From Gallery", "Open Camera"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Upload School Image");
        builder.setIcon(getResources().getDrawable(R.drawable.icon_capture));
        builder.setCancelable(false);
        builder.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int pos) {

                switch (pos) {
                    case 0:
                        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(gallery, 1);
                        break;

                    case 1:
                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera app writes the full-size picture to this file URI.
                        // onActivityResult reads it back from the same path.
                        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile(getActivity())));
                        startActivityForResult(camera, 0);

                        break;

                }

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });


        AlertDialog chooseImageAlert = builder.create();
        chooseImageAlert.show();

    }

    /**
     * Always returns the same path, image.tmp in a folder named after the package under external
     * storage, so the camera and the result reader agree. Each capture overwrites the previous
     * one.
     */
    private File getTempFile(Context context) {

        final File path = new File(Environment.getExternalStorageDirectory(),
                context.getPackageName());
        if (!path.exists()) {
            path.mkdir();
        }
        return new File(path, "image.tmp");
    }

    /**
     * Fills the point with the display size on API 13 and above. Older devices get (0, 0).
     */
    @SuppressWarnings("deprecation")
    public Point deviceDimensions() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();

        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            disp.getSize(point);
        }
        return point;
    }

    public Bitmap getPostImageBitmap() {
        return visitImageBitmap;
    }

    public void setPostImageBitmap(Bitmap visitImageBitmap) {
        this.visitImageBitmap = visitImageBitmap;
    }

    /**
     * Request 0 (camera) is handled only with RESULT_OK. Request 1 (gallery) does not check the
     * result code: a cancelled pick gives null data, and the NullPointerException is caught and
     * printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        File pictureFile = getTempFile(getActivity());
        Log.d(TAG, "Inside onActivityResult : " + pictureFile + ", " + data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {

            try {
                bitmap = android.provider.MediaStore.Images.Media
                        .getBitmap(getActivity().getContentResolver(),
                                Uri.fromFile(pictureFile));

                Log.d(TAG, "Inside onActivityResult 2 : " + pictureFile + ", " + bitmap);
                Log.d(TAG, "Inside onActivityResult 4 : " + pictureFile + ", " + data);

                // Scales to the full display width and one third of its height, without keeping
                // the aspect ratio. On a 1080x1920 display this gives 1080x640.
                resized = Bitmap.createScaledBitmap(bitmap, deviceDimensions().x, deviceDimensions().y / 3, true);

                Log.d(TAG, "Inside onActivityResult 8 : " + pictureFile + ", " + resized);

                setPostImageBitmap(resized);
                visitImage.setImageBitmap(resized);
                visitImage.setBackgroundDrawable(null);

            } catch (OutOfMemoryError ex) {
                Log.d(TAG, "Inside out of memory");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 5;
                options.inPurgeable = true;
                options.inInputShareable = true;

                resized = BitmapFactory.decodeFile(pictureFile.getAbsolutePath(), options);
                setPostImageBitmap(resized);
                visitImage.setImageBitmap(resized);
                visitImage.setBackgroundDrawable(null);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1) {

            try {
                setEventImageResource(data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves the picked URI to a file path through the MediaStore DATA column, then decodes and
     * scales it like a camera capture. Any failure, such as a null cursor or a missing path, is
     * caught, logged and reported with a toast.
     */
    private void setEventImageResource(Uri uri) {
        try {

            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity()
                    .getContentResolver()
                    .query(uri, projection, null, null, null);
            String imagePath;
            try {
                // The cursor is closed in finally, so it is released even when reading the column
                // throws.
                cursor.moveToFirst();
                imagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
            } finally {
                cursor.close();
            }

            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

            // Below API 13 the full display width and height are used rather than one third of the
            // height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                resized = Bitmap.createScaledBitmap(bitmap, deviceDimensions().x, deviceDimensions().y / 3, true);
            } else {
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                resized = Bitmap.createScaledBitmap(bitmap, display.getWidth(), display.getHeight(), true);
            }

            setPostImageBitmap(resized);
            visitImage.setImageBitmap(resized);
            visitImage.setBackgroundDrawable(null);
        } catch (Exception e) {
            Log.e(TAG, "Unable to load the selected image", e);
            Toast.makeText(getActivity(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns early unless fine or coarse location is granted. It creates a GPS listener when GPS
     * is enabled, otherwise a network listener, then reports the latitude and longitude already
     * held. The listeners change those fields only when they are called.
     */
    private void getCurrentLocation() {

        Log.i("Location", "Started Updates");

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

        // With both providers off the toast is shown, but the method still continues to the
        // network branch below.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            Toast.makeText(getContext(), "Please turn on your GPS from settings and please click on Capture Location again.", Toast.LENGTH_LONG).show();
        }

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Log.i("GPS AVAILABLE", "TRUE");
            locationListenerGPS = new LocationListener() {
                @Override
                public void onLocationChanged(android.location.Location location) {
                    Log.e("GPS", "LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy());
                    Toast.makeText(getContext(), "GPS LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy(), Toast.LENGTH_LONG).show();


                    // Fixes with accuracy under 500 metres are kept. For example, 35 m is stored
                    // and 800 m is ignored, but the listener still unregisters after that first
                    // callback.
                    if (location.getAccuracy() < 500) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getContext(), "Please turn on your GPS from settings and please click on Capture Location again.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Removing the listener and nulling both fields makes it a one-shot listener.
                    locationManager.removeUpdates(locationListenerGPS);
                    locationManager = null;
                    locationListenerGPS = null;

                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {
                }

                @Override
                public void onProviderEnabled(String s) {
                }

                @Override
                public void onProviderDisabled(String s) {
                }

            };

        } else {
            Log.i("GPS AVAILABLE", "FALSE");
            locationListenerNET = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    Log.e("NET", "LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy());
                    Toast.makeText(getContext(), "NET LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy(), Toast.LENGTH_LONG).show();

                    // Same 500-metre rule for network fixes.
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

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {

                }

                @Override
                public void onProviderEnabled(String s) {

                }

                @Override
                public void onProviderDisabled(String s) {

                }
            };
        }

        // Same exact-zero check as the location button.
        if (String.valueOf(latitude).equalsIgnoreCase("0.0")) {
            Toast.makeText(getActivity(), "Please Click On Capture Location Again", Toast.LENGTH_LONG).show();
        } else {
            final Snackbar snackbar = Snackbar.make(scrollView, "Your Location is, \nLatitude: " + latitude + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(Color.CYAN).show();
        }

    }

    /**
     * Writes the picked date as day-month-year with no zero padding. Day 5 with month index 2
     * becomes "5-3-" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            String stringSelectedYear = String.valueOf(selectedYear);
            String stringSelectedMonth = String.valueOf(selectedMonth);
            String stringSselectedDay = String.valueOf(selectedDay);

            // DatePicker months are zero-based
            stringSelectedMonth = String
                    .valueOf((Integer.parseInt(stringSelectedMonth) + 1));

            date_tv.setText(stringSselectedDay + "-"
                    + stringSelectedMonth + "-" + stringSelectedYear);

        }
    };

    /**
     * Created lazily by showProgressDialog and set to null in onPause, so the next show builds a
     * new dialog for the current activity.
     */
    private ProgressDialog pDialog;

    /**
     * Reuses the existing dialog if there is one. It cannot be cancelled, so only
     * dismissProgressDialog or onPause closes it.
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
     * Does nothing when the dialog was never created or was cleared in onPause.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Counts a connecting network as connected. When there is no active network it also shows a
     * toast.
     */
    private boolean checkInternetConenction() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        // test for connection
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Uploads one visit. The success path, a "fail" status, unparseable JSON and both HTTP failure
     * paths all end by restarting the activity, while the fragment is still attached. Outside the
     * success branch the local row is left as it was inserted.
     */
    private void sendVisitInfoToServer(final UpperPrimaryVisitData visitData) {
        showProgressDialog();
        // The local row id is captured so the success callback can link that row to the server id.
        final long rowId = visitData.getVisitId();
        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);
        RequestParams params = new RequestParams();
        params.put("action", "add");
        // The user id comes from UserPreferences and identifies the sender to the server.
        params.put("user_id", pref.getUniqueid());
        params.put("visit_id", visitData.getVisitId());
        params.put("program_bucket", visitData.getProgramId());
        params.put("program_name", visitData.getProgramName());
        params.put("school_id", visitData.getSchoolId());
        params.put("school_program_key", visitData.getSchoolPrimaryKey());
        params.put("school_code", visitData.getSchoolCode());
        params.put("subject", visitData.getVisitSubject());
        params.put("visit_date", visitData.getVisitDate());
        params.put("duration", visitData.getVisitDuration());
        params.put("visit_camp_day", visitData.getVisitCampDay());
        params.put("total_attendance", visitData.getVisitAttendance());
        params.put("visit_volunteers", visitData.getVisitVolunteer());
        params.put("app_material_used", visitData.getVisitAppMaterial());
        params.put("grouped_activities", visitData.getVisitActivities());
        params.put("grouping_done", visitData.getVisitLearningLevel());
        params.put("children_engaged", visitData.getVisitEngaged());
        params.put("class_run_lp", visitData.getVisitLessonPlan());
        // "class_word_wall" is sent only for English, matching the form.
        if(subject.equalsIgnoreCase("english")) {
            params.put("class_word_wall", visitData.getVisitWordWallUsed());
        }
        // Latitude and longitude are sent as a nested JSON object under "geo_location", using the
        // strings stored in the row.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lat", visitData.getVisitLatitude());
            jsonObject.put("long", visitData.getVisitLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("geo_location", jsonObject);

        try {
            // file is the JPEG saveImage wrote in this submit when a picture was attached.
            params.put("visit_images", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("comments", visitData.getVisitComments());

        Log.d("Request params", params.toString());

        AsyncHttpService.post(Constants.UPPER_PRIMARY_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);

                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));

                    // "success" is compared without case. "fail" is matched with contains, which
                    // is case-sensitive, so any status that contains "fail" takes that branch.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Visit added successfully" + response.getString("visit_id"));
                        // The server's visit id and school id are written to the local row
                        // identified by rowId.
                        long visitServerId = response.getLong("visit_id");

                        JSONObject jsonSchool = response.getJSONObject("school");
                        db.updateUpperPrimaryVisitIdSchoolId(rowId, visitServerId, jsonSchool.getString("schoolid"));

                        // getJSONArray throws when "visits" is missing, which sends control to the
                        // JSONException catch below.
                        JSONArray jsonVisitData = response.getJSONArray("visits");

                        // The returned school is stored locally only when no school with this code
                        // and subject is already loaded.
                        int school_load = db.checkSchoolLoaded(visitData.getSchoolCode(), subject);

                        if (school_load == 0) {

                            try {
                                SchoolData school = new SchoolData();
                                school.setSchoolId(jsonSchool.getString("schoolid"));
                                school.setDistrict(jsonSchool.getString("district"));
                                school.setSchoolCode(jsonSchool.getString("schoolcode"));
                                school.setSchoolName(jsonSchool.getString("school_name"));
                                school.setBlock(jsonSchool.getString("block"));
                                school.setWorkType(jsonSchool.getString("worktype"));
                                school.setProgramType(jsonSchool.getString("programtype"));
                                school.setTarget(jsonSchool.getString("target"));
                                school.setCheckBox1(jsonSchool.getString("std1_2"));
                                school.setCheckBox2(jsonSchool.getString("std3_5"));
                                school.setCheckBox3(jsonSchool.getString("std6_8"));
                                school.setCheckBox4(jsonSchool.getString("pre_school"));
                                school.setEnrolment(jsonSchool.getString("enrolment"));
                                school.setDate(jsonSchool.getString("date_sch"));
                                school.setLatitude(jsonSchool.getString("lat"));
                                school.setLongitude(jsonSchool.getString("lng"));
                                school.setSchoolImgUrl(jsonSchool.getString("image"));
                                school.setBoolSuccess(jsonSchool.getString("boolsuccess"));
                                school.setIsDeleted("0");
                                school.setBucketType(jsonSchool.getString("programBucket"));
                                school.setProgramName(jsonSchool.getString("programName"));
                                school.setDonorName(jsonSchool.getString("donor"));
                                school.setSubjectType(jsonSchool.getString("subject"));
                                // The new school row is inserted, then its server school id is
                                // written to that row by its returned row id.
                                long insertedRowSchool = db.addSchool(school);
                                db.updateSchoolId(jsonSchool.getString("schoolid"), insertedRowSchool);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        if (jsonVisitData != null) {
                            Log.d(TAG, "Inside jsonVisitData is not null");
                            for (int i = 0; i < jsonVisitData.length(); i++) {

                                JSONObject visitObject = jsonVisitData.getJSONObject(i);
                                // Each returned visit is looked up by server visit id and school
                                // code, and only unseen ones are inserted.
                                int count_visit_data = db.checkUpperPrimaryVisitLoaded(String.valueOf(visitObject.getLong("visit_id")), visitData.getSchoolCode());
                                if (count_visit_data == 0) {

                                    UpperPrimaryVisitData visit = new UpperPrimaryVisitData();

                                    // The server's "app_local_id" becomes the visit id of the
                                    // copied row.
                                    visit.setVisitId(visitObject.getInt("app_local_id"));
                                    visit.setSchoolId(visitObject.getString("school_id"));
                                    visit.setSchoolPrimaryKey(visitObject.getInt("school_primary_key"));
                                    visit.setSchoolCode(visitObject.getString("school_code"));
                                    visit.setProgramId(visitObject.getString("program_bucket"));
                                    visit.setProgramName(visitObject.getString("program_name"));
                                    visit.setVisitSubject(visitObject.getString("subject"));
                                    visit.setVisitDate(visitObject.getString("visit_date"));
                                    visit.setVisitDuration(visitObject.getString("visit_duration"));
                                    visit.setVisitCampDay(visitObject.getString("visit_camp_day"));
                                    visit.setVisitAttendance(visitObject.getString("total_attendance"));
                                    visit.setVisitVolunteer(visitObject.getString("visit_volunteers"));
                                    visit.setVisitAppMaterial(visitObject.getString("app_material_used"));
                                    visit.setVisitActivities(visitObject.getString("grouped_activities"));
                                    visit.setVisitLearningLevel(visitObject.getString("grouping_done"));
                                    visit.setVisitEngaged(visitObject.getString("children_engaged"));
                                    visit.setVisitLessonPlan(visitObject.getString("class_run_lp"));
                                    // A missing or null geo_location leaves the coordinates unset.
                                    if(!(visitObject.isNull("geo_location"))) {
                                        JSONObject jsonLocation = visitObject.getJSONObject("geo_location");
                                        visit.setVisitLongitude(jsonLocation.getString("long"));
                                        visit.setVisitLatitude(jsonLocation.getString("lat"));
                                    }
                                    visit.setVisitComments(visitObject.getString("comments"));
                                    visit.setVisitImgUrl(visitObject.getString("visit_images"));
                                    visit.setVisiterName(visitObject.getString("user_name"));
                                    visit.setVisitServerId(visitObject.getLong("visit_id"));
                                    // Word-wall data is read only for English, the only subject
                                    // that sends it.
                                    if(subject.equalsIgnoreCase("english")) {
                                        visit.setVisitWordWallUsed(visitObject.getString("class_word_wall"));
                                    }
                                    // Server copies are stored with sync status 1, unlike the 0
                                    // used for new local rows.
                                    visit.setSyncStatus(1);
                                    visit.setIsDeleted(0);
                                    db.addUpperPrimaryVisitFromServer(visit);
                                }
                            }
                        } else {
                            Log.d(TAG, "Inside jsonVisitData is null");
                        }
                        // Once all writes are done, the dialog is closed and the activity is
                        // restarted if the fragment is still attached.
                        dismissProgressDialog();
                        if (getActivity() != null) {
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(intent);
                        }
                    } else if (response.getString("status").contains("fail")) {

                        Log.d(TAG, "Visit already on server : " + response.getString("status"));
                        String message = response.getString("message");
                        String schoolCode = response.getString("school_code");
                        dismissProgressDialog();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), message + " for school code: "+schoolCode + " AND subject: "+subject, Toast.LENGTH_LONG)
                                    .show();
                            Intent intent = getActivity().getIntent();
                            getActivity().finish();
                            getActivity().startActivity(intent);
                        }
                    }

                } catch (
                        JSONException e
                        )

                {
                    // A JSON error can happen after some database writes are already done. Those
                    // writes stay in place, and the activity is restarted.
                    e.printStackTrace();
                    dismissProgressDialog();
                    if (getActivity() != null) {
                        Intent intent = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(intent);
                    }
                }

            }

            // Failure with a text body: the error is logged, the dialog is closed and the activity
            // restarted.
            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                Log.d(TAG, "onFailure : " + statusCode + " " + responseString);
                dismissProgressDialog();
                if (getActivity() != null) {
                    Intent intent = getActivity().getIntent();
                    getActivity().finish();
                    getActivity().startActivity(intent);
                }
            }

            // Failure with a JSON body: the superclass handler runs first, then the same
            // close-and-restart steps.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject jsonObject) {
                super.onFailure(statusCode, headers, throwable, jsonObject);
                Log.d(TAG, "Failed to reach server." + jsonObject);
                dismissProgressDialog();
                if (getActivity() != null) {
                    Intent intent = getActivity().getIntent();
                    getActivity().finish();
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Parses both strings and returns true when attendance does not exceed enrolment. For example,
     * 30 against 45 is true and 50 against 45 is false. Empty attendance returns false, and
     * non-numeric text throws NumberFormatException.
     */
    public static boolean isValidAttendance(final Editable editable, final String enrolment) {
        int x = 0;
        int y = 0;

        Log.d(TAG, "Inside isValidAttendance : " + editable);
        Log.d(TAG, "Inside totalenrolment : " + enrolment);
        if (!editable.toString().equalsIgnoreCase("")) {
            x = Integer.parseInt(editable.toString());
            y = Integer.parseInt(enrolment);

            Log.d(TAG, "Value x : " + x);
            Log.d(TAG, "Value y : " + y);

            if (y >= x) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Opens the school screen with a new bundle that holds the school code under both "values" and
     * "value", plus the camp day. It then restarts the host activity like moveToMyVisitFragment.
     */
    public void moveToMySchoolFragment(String latestCampDay) {

        Fragment fragment = new MySchoolFragment();
        Bundle bundle = new Bundle();
        bundle.putString("values", value);
        bundle.putString("value", value);
        bundle.putString("campDay", latestCampDay);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();

        Intent intent = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(intent);
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. The bitmap must be non-null.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into saved_images on external storage. The name
     * has a random number from 0 to 9999, such as "School-42.jpg", and an existing file with that
     * name is deleted first. file is set before writing, so it points at the path even if the
     * write fails.
     */
    private void saveImage(Bitmap finalBitmap) {
        Log.d(TAG, "Inside SaveImage : " + finalBitmap);
        String file_path = Environment.getExternalStorageDirectory().toString() + "/saved_images";
        File dir = new File(file_path);
        dir.mkdirs();
        String fileName = "School-" + new Random().nextInt(10000) + ".jpg";
        file = new File(dir, fileName);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Log.d(TAG, "File saved");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismissing and nulling the dialog here means a callback that arrives after the pause finds
     * pDialog null, so dismissProgressDialog does nothing.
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
