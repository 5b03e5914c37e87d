/*
 * Shows a form for recording a classroom visit to a school: blank for a new entry, or filled and
 * locked from a stored visit when the arguments carry "sync". A new entry collects a date,
 * duration, attendance, subject checkboxes, radio-button answers, an optional photo from the
 * gallery or camera and a location, then checks them in onClick. It writes the row to the local
 * DatabaseHandler with sync status 0. If a network is available, the same record is posted by
 * sendVisitInfoToServer, whose reply stores the server ids and merges the school and its visits
 * into the local database; without a network the screen moves to the visit list. Image picking
 * links uploadOptions, onActivityResult, getBytes and saveImage through the fields resized and
 * file, so a photo must be chosen before submit to be stored and attached. Most exit paths finish
 * the hosting activity and start it again with its original intent.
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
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
import com.brimevel.aser.mmelearningcamps.model.OtherPallonjiVisitData;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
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
 * Click handling for the date view, the image button, the image itself and submit all goes through
 * the onClick below, and it is registered only in new-entry mode; the location button has its own
 * listener.
 */
public class AddOtherPallonjiVisitFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Whole-string pattern for a duration from 0 to 300 with no leading zeros. The alternatives
     * cover 0-9, 10-89, 90-99, 100-299 and 300. For example "250" matches [12][0-9]{2}, while
     * "301", "05" and the empty string match none of them. The field is public and static so
     * isValidDuration works without an instance.
     */
    public static String DURATION_PATTERNS = "([0-9]|[1-8][0-9]|9[0-9]|[12][0-9]{2}|300)";
    private static final String TAG = "AddOtherPVisitFragment";
    /**
     * Local key used to load a visit whose sync value is 1; appLocalId plays the same role for any
     * other sync value. Both are read from the arguments only in read mode.
     */
    private long visitId;
    private int appLocalId;
    /**
     * Request code passed with the location permission request; nothing in this class reads a
     * permission result back.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ArrayList<String> campDays;
    int totalDays;
    private ProgressDialog pDialog;
    /**
     * Latest picked or captured photo after scaling. onActivityResult or setEventImageResource
     * sets it, and submit reads it through getBytes and saveImage, so it must stay the bitmap that
     * visitImage shows.
     */
    private Bitmap resized;
    private UserPreferences pref;
    /**
     * Both stay 0.0 until a location click stores a fix. The string "0.0" for latitude is the "no
     * fix yet" test in every location path, and submit sends whatever values these hold at that
     * moment.
     */
    private double latitude, longitude;
    FallbackLocationTracker tracker;
    /**
     * JPEG written by saveImage during submit and attached as "visit_images" by
     * sendVisitInfoToServer; it keeps pointing at the last saved file across submits.
     */
    private File file;
    /**
     * Collects the form values on submit; both the database row and the server record are built
     * from its getters, and the server copy also carries the id of the inserted row.
     */
    private OtherPallonjiVisitData visitData = new OtherPallonjiVisitData();
    /**
     * In read mode, the rows returned by db.getOtherVisit. Only the first element is displayed.
     */
    private List<OtherPallonjiVisitData> selctedVisitData = new ArrayList<>();

    /**
     * Mirrors resized through setPostImageBitmap; getPostImageBitmap exposes it to callers.
     */
    private Bitmap visitImageBitmap;
    private String programBucket, programName, subject;
    /**
     * School code from the "values" argument. It is shown at the top, stored as the visit's school
     * code and passed on by moveToMySchoolFragment.
     */
    String value;
    String schoolId, schoolName;
    String donor;
    long schoolPrimaryKey;
    /**
     * Kept as a string and parsed by isValidAttendance on every edit and on submit, so it must
     * hold a decimal integer.
     */
    String targetedStudents;
    private GPSTracker gps;
    private Button capture_image_bt, submit_visit_bt, location_bt;
    private EditText visit_comments, visit_duration, visit_attendance;
    DatabaseHandler db;
    private ScrollView scrollView;
    /**
     * Set and cleared by getCurrentLocation and by the listener it creates; each listener nulls
     * its own field and the manager after its first update.
     */
    public LocationManager locationManager;
    public LocationListener locationListenerGPS;
    public LocationListener locationListenerNET;
    private TextView school_code, school_name, date_tv;
    private ImageView visitImage;
    /**
     * Read only when the arguments contain "sync". A value of 1 selects lookup by visitId; any
     * other value selects lookup by appLocalId.
     */
    private int sync;
    private List<String> items;
    private ArrayList<String> visitCriteriaList;
    RadioButton tlmAvailableUsed, tlmAvailableUsedIncorrectly, tlmAvailableNotUsed, tlmNotAvailable;
    RadioButton classConduct, classNotConduct, childrenEngaged, childrenNotEngaged;
    RadioButton supportContentUnderstanding, supportContentDelivery, supportEngagementWithChildren,
            supportLessonPlanTimeManagement, supportOther, supportNone;
    CheckBox subjectLanguage, subjectMath, subjectEnglish, subjectScience;
    /**
     * In read mode, hold the stored image bytes and URL that decide what visitImage shows.
     */
    private byte[] visitImageByte;
    private String visitImageUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        //get the value which is passed
        value = getArguments().getString("values");
        schoolName = getArguments().getString("schoolName");
        schoolId = getArguments().getString("schoolId");
        targetedStudents = getArguments().getString("targetedStudents");
        // Read but not used elsewhere in this class; the other arguments below feed the stored
        // visit and the server request.
        totalDays = getArguments().getInt("totalDays");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        subject = getArguments().getString("subject");
        schoolPrimaryKey = getArguments().getLong("id");
        donor = getArguments().getString("donor");

        //set the title
        getActivity().setTitle("Add Visit");

        //inflate the view
        View view = inflater.inflate(R.layout.fragment_add_other_pallonji_visit, container, false);

        //get the view references
        school_code = (TextView) view.findViewById(R.id.school_code);
        school_name = (TextView) view.findViewById(R.id.school_name);
        date_tv = (TextView) view.findViewById(R.id.date_tv);
        visit_duration = (EditText) view.findViewById(R.id.visit_duration);
        visit_attendance = (EditText) view.findViewById(R.id.visit_attendance);
        visit_comments = (EditText) view.findViewById(R.id.visit_comments);
        tlmAvailableUsed=(RadioButton)view.findViewById(R.id.visit_tlm_available_used);
        tlmAvailableUsedIncorrectly=(RadioButton)view.findViewById(R.id.visit_tlm_available_used_incorrectly);
        tlmAvailableNotUsed=(RadioButton)view.findViewById(R.id.visit_tlm_available_not_used);
        tlmNotAvailable=(RadioButton)view.findViewById(R.id.visit_tlm_not_available);
        classConduct=(RadioButton)view.findViewById(R.id.visit_class_conduct);
        classNotConduct=(RadioButton)view.findViewById(R.id.visit_class_not_conduct);
        childrenEngaged=(RadioButton)view.findViewById(R.id.visit_children_engaged);
        childrenNotEngaged=(RadioButton)view.findViewById(R.id.visit_children_not_engaged);
        supportContentUnderstanding=(RadioButton)view.findViewById(R.id.visit_support_content_understanding);
        supportContentDelivery=(RadioButton)view.findViewById(R.id.visit_support_content_delivery);
        supportEngagementWithChildren=(RadioButton)view.findViewById(R.id.visit_support_engagement_with_children);
        supportLessonPlanTimeManagement=(RadioButton)view.findViewById(R.id.visit_support_lesson_plan_time_management);
        supportOther=(RadioButton)view.findViewById(R.id.visit_support_other);
        supportNone=(RadioButton)view.findViewById(R.id.visit_support_none);
        subjectLanguage=(CheckBox)view.findViewById(R.id.visit_subject_language);
        subjectMath=(CheckBox)view.findViewById(R.id.visit_subject_math);
        subjectEnglish=(CheckBox)view.findViewById(R.id.visit_subject_english);
        subjectScience=(CheckBox)view.findViewById(R.id.visit_subject_science);
        location_bt = (Button) view.findViewById(R.id.location_bt);
        capture_image_bt = (Button) view.findViewById(R.id.capture_image_bt);
        visitImage = (ImageView) view.findViewById(R.id.visit_image);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        submit_visit_bt = (Button) view.findViewById(R.id.submit_visit_bt);


        //set the text of school code
        school_code.setText(value);
        // Without a school id the name row is hidden rather than left blank.
        if (schoolId == null) {
            school_name.setVisibility(View.GONE);
        } else {
            school_name.setText(schoolName);
        }

        // Both watchers are added before read mode fills the fields, so the setText calls there
        // run the same checks and can flag a loaded value.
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

                // Clears any old error while typing; afterTextChanged sets it again if the final
                // text is out of range.
                visit_duration.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "Inside afterTextChanged : " + s);
                // Checks the whole text on each change. "120" passes, while "" or "350" shows the
                // error, so an emptied field is flagged at once.
                if (isValidDuration(s)) {
                    Log.d(TAG, "Inside afterTextChanged valid duration : " + s);
                    visit_duration.setError(null);
                } else {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + s);
                    visit_duration.setError("Duration should be between 0-300 digits");
                }
            }
        });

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

                // Same clearing step as the duration field; afterTextChanged decides the final
                // state.
                visit_attendance.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "Inside afterTextChanged : " + s);
                // Compares against targetedStudents. With a target of "30", "25" passes and "31"
                // or "" fails. Text that is not a decimal integer, in either string, makes
                // Integer.parseInt throw inside the watcher.
                if (isValidAttendance(s, targetedStudents)) {
                    Log.d(TAG, "Inside afterTextChanged valid duration : " + s);
                    visit_attendance.setError(null);
                } else {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + s);
                    visit_attendance.setError("Attendance should be between 0-" + targetedStudents + " digits");
                }
            }
        });

        //get the database instcae
        db = new DatabaseHandler(getActivity());

        //get the user preferences instance
        pref = new UserPreferences(getActivity());

        // The presence of the "sync" key alone switches to a read-only view of a stored visit.
        // Without it the form stays blank and gets its click handlers.
        if (getArguments().containsKey("sync")) {
            sync = getArguments().getInt("sync");
            // A sync value of 1 means the visit is found by visitId. Otherwise it is looked up by
            // the local id it was created with, passed as "appLocalId".
            if (sync == 1) {
                visitId = getArguments().getLong("visitId");
                selctedVisitData = db.getOtherVisit(String.valueOf(visitId), schoolId, value, donor, sync);
            }else{
                appLocalId = getArguments().getInt("appLocalId");
                selctedVisitData = db.getOtherVisit(String.valueOf(appLocalId), schoolId, value, donor, sync);
            }

            // Only the first matching row is shown; an empty result makes get(0) throw
            // IndexOutOfBoundsException.
            date_tv.setText(selctedVisitData.get(0).getVisitDate());
            date_tv.setFocusable(false);

            String stringToMatch=selctedVisitData.get(0).getVisitDuration();
            // A duration stored with a decimal point is cut at the point, so "45.0" shows as "45".
            // A value without a point, such as "45", does not match and is shown as it is.
            boolean visitDurationCheck = Pattern.matches("([0-9]*)\\.([0-9]*)", stringToMatch);
            if (visitDurationCheck)
            {
                stringToMatch = selctedVisitData.get(0).getVisitDuration().substring(0, selctedVisitData.get(0).getVisitDuration().indexOf("."));
            }
            visit_duration.setText(stringToMatch);
            visit_duration.setFocusable(false);

            // Attendance and comments are shown as stored. Making the fields non-focusable stops
            // typing, but setText has already run the watchers on these values.
            visit_attendance.setText(selctedVisitData.get(0).getVisitAttendance());
            visit_attendance.setFocusable(false);

            visit_comments.setText(selctedVisitData.get(0).getVisitComments());
            visit_comments.setFocusable(false);

            // All subject boxes start disabled. Each subject named in the stored comma list is
            // then checked and enabled again, so only saved subjects look active. The match is
            // exact and case sensitive: "Language,Math" checks two boxes, and "language" checks
            // none.
            subjectLanguage.setEnabled(false);
            subjectMath.setEnabled(false);
            subjectEnglish.setEnabled(false);
            subjectScience.setEnabled(false);
            // The stored list uses the same comma form that submit builds, with no spaces after
            // the commas.
            List<String> str = Arrays.asList(selctedVisitData.get(0).getVisitSubjectObserved().split(","));
            if(str.contains("Language")){
                subjectLanguage.setChecked(true);
                subjectLanguage.setEnabled(true);
            }
            if(str.contains("Math")){
                subjectMath.setChecked(true);
                subjectMath.setEnabled(true);
            }
            if(str.contains("English")){
                subjectEnglish.setChecked(true);
                subjectEnglish.setEnabled(true);
            }
            if(str.contains("Science")){
                subjectScience.setChecked(true);
                subjectScience.setEnabled(true);
            }

            // Each radio group shows the stored answer checked and disables the others. Exact
            // matches select the first three teaching-material options; any other value, including
            // an empty one, lands on "Not available".
            if (selctedVisitData.get(0).getVisitTLMAvailable().equals("Available and used correctly")){
                tlmAvailableUsed.setChecked(true);
                tlmAvailableUsedIncorrectly.setEnabled(false);
                tlmAvailableNotUsed.setEnabled(false);
                tlmNotAvailable.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitTLMAvailable().equals("Available but used incorrectly")){
                tlmAvailableUsedIncorrectly.setChecked(true);
                tlmAvailableUsed.setEnabled(false);
                tlmAvailableNotUsed.setEnabled(false);
                tlmNotAvailable.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitTLMAvailable().equals("Available but not used")){
                tlmAvailableNotUsed.setChecked(true);
                tlmAvailableUsed.setEnabled(false);
                tlmAvailableUsedIncorrectly.setEnabled(false);
                tlmNotAvailable.setEnabled(false);
            } else{
                tlmNotAvailable.setChecked(true);
                tlmAvailableUsed.setEnabled(false);
                tlmAvailableUsedIncorrectly.setEnabled(false);
                tlmAvailableNotUsed.setEnabled(false);
            }

            // Only the exact string "Yes" selects "conducted"; "No", "yes" or anything else shows
            // "not conducted". The children-engaged group below follows the same rule.
            if (selctedVisitData.get(0).getVisitClassConduct().equals("Yes")){
                classConduct.setChecked(true);
                classNotConduct.setEnabled(false);
            } else {
                classNotConduct.setChecked(true);
                classConduct.setEnabled(false);
            }

            if (selctedVisitData.get(0).getVisitChildrenEngaged().equals("Yes")){
                childrenEngaged.setChecked(true);
                childrenNotEngaged.setEnabled(false);
            } else {
                childrenNotEngaged.setChecked(true);
                childrenEngaged.setEnabled(false);
            }

            // The first four support answers need an exact match, "other" is compared ignoring
            // case, and anything else shows None. These strings match the ones written on submit,
            // so a change to either list has to be made in both places.
            if (selctedVisitData.get(0).getVisitRequireSupport().equals("Content understanding")){
                supportContentUnderstanding.setChecked(true);
                supportContentDelivery.setEnabled(false);
                supportEngagementWithChildren.setEnabled(false);
                supportLessonPlanTimeManagement.setEnabled(false);
                supportOther.setEnabled(false);
                supportNone.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitRequireSupport().equals("Content delivery")){
                supportContentDelivery.setChecked(true);
                supportContentUnderstanding.setEnabled(false);
                supportEngagementWithChildren.setEnabled(false);
                supportLessonPlanTimeManagement.setEnabled(false);
                supportOther.setEnabled(false);
                supportNone.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitRequireSupport().equals("Engagement with children")){
                supportEngagementWithChildren.setChecked(true);
                supportContentUnderstanding.setEnabled(false);
                supportContentDelivery.setEnabled(false);
                supportLessonPlanTimeManagement.setEnabled(false);
                supportOther.setEnabled(false);
                supportNone.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitRequireSupport().equals("Lesson plan/time management")){
                supportLessonPlanTimeManagement.setChecked(true);
                supportContentUnderstanding.setEnabled(false);
                supportContentDelivery.setEnabled(false);
                supportEngagementWithChildren.setEnabled(false);
                supportOther.setEnabled(false);
                supportNone.setEnabled(false);
            } else if (selctedVisitData.get(0).getVisitRequireSupport().equalsIgnoreCase("other")){
                supportOther.setChecked(true);
                supportContentUnderstanding.setEnabled(false);
                supportContentDelivery.setEnabled(false);
                supportEngagementWithChildren.setEnabled(false);
                supportLessonPlanTimeManagement.setEnabled(false);
                supportNone.setEnabled(false);
            } else {
                supportNone.setChecked(true);
                supportContentUnderstanding.setEnabled(false);
                supportContentDelivery.setEnabled(false);
                supportEngagementWithChildren.setEnabled(false);
                supportLessonPlanTimeManagement.setEnabled(false);
                supportOther.setEnabled(false);
            }

            // Stored bytes take priority over the URL. Picasso loads the URL only when it is
            // non-empty, and with neither source the image is cleared.
            visitImageByte = selctedVisitData.get(0).getVisitImage();
            visitImageUrl=selctedVisitData.get(0).getVisitImgUrl();
            if (visitImageByte != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(visitImageByte, 0, visitImageByte.length);
                visitImage.setImageBitmap(bitmap);
            } else if (visitImageUrl != null && !visitImageUrl.equals("")) {
                Log.d(TAG, "Loading visit image from url: " + visitImageUrl);
                Toast.makeText(getActivity(), "Loading image....", Toast.LENGTH_SHORT).show();
                Picasso.with(getActivity()).load(visitImageUrl).into(visitImage);

            } else {
                visitImage.setImageBitmap(null);
            }

            // Together with hiding the three buttons, this leaves no control on screen that
            // changes the record; the text fields and date view were already made non-focusable.
            visitImage.setOnClickListener(null);

            submit_visit_bt.setVisibility(View.GONE);
            capture_image_bt.setVisibility(View.GONE);
            location_bt.setVisibility(View.GONE);
        } else {

            //set on click listeners
            date_tv.setOnClickListener(this);
            capture_image_bt.setOnClickListener(this);
            visitImage.setOnClickListener(this);
            submit_visit_bt.setOnClickListener((this));
        }

        // Wired in both modes, although read mode hides the button.
        location_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the keyboard first so the Snackbar shown below is not covered.
                View view2 = getActivity().getCurrentFocus();
                if (view2 != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                }

                // Both trackers are created fresh on each click, and the location is read from
                // them in this same click.
                gps = new GPSTracker(getActivity());
                tracker = new FallbackLocationTracker(getActivity());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A request is made when both fine and coarse location are denied, after a
                    // short note when a rationale is due. This click does not read a location. The
                    // result goes to the activity, not to this fragment, because the activity's
                    // requestPermissions is used.
                    if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    PERMISSION_REQUEST_CODE);
                            return;
                        } else {
                            Toast.makeText(getActivity(), "Location permission is needed to capture location.", Toast.LENGTH_LONG).show();
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                        }
                    } else {
                        // With permission held, the fix comes from the first one available: the
                        // tracker's current location, then its possibly stale one, then
                        // GPSTracker's own coordinates.
                        if (gps.canGetLocation()) {
                            if (tracker.hasLocation()) {
                                Location location = tracker.getLocation();
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();

                            } else if (tracker.hasPossiblyStaleLocation()) {
                                Location location = tracker.getPossiblyStaleLocation();
                                // getting latitude and longitude
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();

                            } else {
                                latitude = gps.getLatitude();
                                longitude = gps.getLongitude();

                            }
                            // A latitude of exactly 0.0 counts as no fix, since
                            // String.valueOf(0.0) is "0.0". The user is asked to click again and
                            // the fields keep whatever was just read.
                            if (String.valueOf(latitude).equalsIgnoreCase("0.0")) {

                                Toast.makeText(getActivity(), "Please Click On Capture Location Again", Toast.LENGTH_LONG).show();

                            } else {
                                // A Snackbar shows the stored pair. These values are sent on
                                // submit only if the user submits after this click.
                                Snackbar snackbar = Snackbar.make(scrollView, "Your Location is, \nLatitude: " + latitude + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT);
                                snackbar.setActionTextColor(Color.CYAN);
                                snackbar.show();
                            }
                        } else {
                            // can't get location
                            // GPS or Network is not enabled
                            // Ask user to enable GPS/network in settings
                            gps.showSettingsAlert();
                        }
                    }
                } else {
                    // Below API 23 this branch skips the runtime permission check and goes
                    // straight to the same fallback chain. It differs only in showing the retry
                    // message as a Snackbar instead of a Toast.
                    if (gps.canGetLocation()) {
                        if (tracker.hasLocation()) {
                            Location location = tracker.getLocation();
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();

                        } else if (tracker.hasPossiblyStaleLocation()) {
                            Location location = tracker.getPossiblyStaleLocation();
                            // getting latitude and longitude
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();

                        } else {
                            latitude = gps.getLatitude();
                            longitude = gps.getLongitude();

                        }
                        if (String.valueOf(latitude).equalsIgnoreCase("0.0")) {

                            Snackbar snackbar = Snackbar.make(scrollView, "Please Click On Capture Location Again", Snackbar.LENGTH_SHORT);
                            snackbar.setActionTextColor(Color.CYAN);
                            snackbar.show();

                        } else {

                            Snackbar snackbar = Snackbar.make(scrollView, "Your Location is, \nLatitude: " + latitude + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT);
                            snackbar.setActionTextColor(Color.CYAN);
                            snackbar.show();
                        }
                    } else {
                        // can't get location
                        // GPS or Network is not enabled
                        // Ask user to enable GPS/network in settings
                        gps.showSettingsAlert();
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {

        // A single handler dispatches by view id: the date view opens a picker, the image button
        // or image opens the source chooser, and submit validates and stores the visit.
        if (v.getId() == R.id.date_tv) {
            try {
                DatePickerDialog dateDialog = null;
                // The calendar uses the default time zone. Its current time is both the picker's
                // starting date and its maximum, so no future date can be chosen.
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

                dateDialog = new DatePickerDialog(getActivity(), datePickerListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                dateDialog.setCancelable(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    dateDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                }
                dateDialog.setTitle("Select the date");
                dateDialog.show();
            } catch (Exception e) {
                // The message is discarded, so a failure here only means no dialog appears.
                e.getMessage();
            }
        } else if (v.getId() == R.id.capture_image_bt || v.getId() == R.id.visit_image) {
            Log.d(TAG, "Capture image is clicked");
            // Both the button and a tap on the image open the same source chooser.
            uploadOptions();
        } else if (v.getId() == R.id.submit_visit_bt) {

            // Each radio group maps to a fixed string. A group with nothing checked leaves an
            // empty string, which the first check below rejects.
            String date = date_tv.getText().toString();
            String duration = visit_duration.getText().toString();
            String attendance = visit_attendance.getText().toString();
            String visitSchoolTLM = "";
            String visitClassConduct = "";
            String visitChildrenEngaged = "";
            String visitTeacherRequireSupport = "";
            String visitSubjectObserved = "";

            if (tlmAvailableUsed.isChecked()) {
                visitSchoolTLM = "Available and used correctly";
            } else if (tlmAvailableUsedIncorrectly.isChecked()) {
                visitSchoolTLM = "Available but used incorrectly";
            } else if (tlmAvailableNotUsed.isChecked()) {
                visitSchoolTLM = "Available but not used";
            } else if (tlmNotAvailable.isChecked()){
                visitSchoolTLM = "Not available";
            }

            if (classConduct.isChecked()) {
                visitClassConduct = "Yes";
            } else if (classNotConduct.isChecked()) {
                visitClassConduct = "No";
            }

            if (childrenEngaged.isChecked()) {
                visitChildrenEngaged = "Yes";
            } else if (childrenNotEngaged.isChecked()) {
                visitChildrenEngaged = "No";
            }

            if (supportContentUnderstanding.isChecked()) {
                visitTeacherRequireSupport = "Content understanding";
            } else if (supportContentDelivery.isChecked()) {
                visitTeacherRequireSupport = "Content delivery";
            } else if (supportEngagementWithChildren.isChecked()) {
                visitTeacherRequireSupport = "Engagement with children";
            } else if (supportLessonPlanTimeManagement.isChecked()) {
                visitTeacherRequireSupport = "Lesson plan/time management";
            } else if (supportOther.isChecked()) {
                visitTeacherRequireSupport = "Other";
            } else if (supportNone.isChecked()) {
                visitTeacherRequireSupport = "None";
            }

            // This local list shadows the field of the same name. Subjects are added in a fixed
            // order: Language, Math, English, Science.
            List<String> visitCriteriaList = new ArrayList<String>();
            if (subjectLanguage.isChecked()) {
                visitCriteriaList.add("Language");
            }
            if (subjectMath.isChecked()) {
                visitCriteriaList.add("Math");
            }
            if (subjectEnglish.isChecked()) {
                visitCriteriaList.add("English");
            }
            if (subjectScience.isChecked()) {
                visitCriteriaList.add("Science");
            }
            // List.toString gives "[Language, Math]". Stripping the brackets and the spaces after
            // commas yields "Language,Math", the form read mode splits on ",". With no box checked
            // the result is "" and submit is refused.
            String newString = visitCriteriaList.toString();
            newString = newString.substring(1, newString.length() - 1).replace(", ", ",");
            visitSubjectObserved=newString;
            Log.d("visitSubjectObserved", visitSubjectObserved);

            String comments = visit_comments.getText().toString();
            Calendar c = Calendar.getInstance();
            // The creation stamp uses the device clock and default zone in yyyy-MM-dd HH:mm:ss,
            // unlike the d-M-yyyy visit date from the picker.
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String createdDate = dateformat.format(c.getTime());

            // The checks run in order and only the first failure is reported. The date check fails
            // while the date view still reads "Select Visit Date", compared ignoring case.
            if (date.equalsIgnoreCase("Select Visit Date") || duration.isEmpty() || attendance.isEmpty() || visitSchoolTLM.equals("") || visitClassConduct.equals("") || visitChildrenEngaged.equals("") || visitTeacherRequireSupport.equals("") || visitSubjectObserved.equals("")) {
                Toast.makeText(getActivity(), "Please Enter Details", Toast.LENGTH_SHORT).show();
            } else if (!isValidDuration(visit_duration.getText()) || Integer.valueOf(duration) < 0 || Integer.valueOf(duration) > 300) {
                Toast.makeText(getActivity(), "Duration should be equal to or less than 300.", Toast.LENGTH_SHORT).show();
            } else if (!isValidAttendance(visit_attendance.getText(), targetedStudents)) {
                Toast.makeText(getActivity(), "Attendance should be equal to or less than " + targetedStudents + ".", Toast.LENGTH_SHORT).show();
            } else {

                // Hides the keyboard before the screen changes or the progress dialog appears.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                //prepare the data for server
                visitData.setProgramId(programBucket);
                visitData.setProgramName(programName);
                visitData.setSchoolId(schoolId);
                visitData.setSchoolPrimaryKey(schoolPrimaryKey);
                visitData.setSchoolCode(value);
                visitData.setVisitDonor(donor);
                visitData.setVisitDate(date);
                visitData.setVisitDuration(duration);
                visitData.setVisitAttendance(attendance);
                visitData.setVisitSubjectObserved(visitSubjectObserved);
                visitData.setVisitTLMAvailable(visitSchoolTLM);
                visitData.setVisitClassConduct(visitClassConduct);
                visitData.setVisitChildrenEngaged(visitChildrenEngaged);
                visitData.setVisitRequireSupport(visitTeacherRequireSupport);
                // Coordinates are stored as strings; "0.0" is stored when no location was
                // captured.
                visitData.setVisitLatitude(String.valueOf(latitude));
                visitData.setVisitLongitude(String.valueOf(longitude));
                // An empty ImageView means no photo. Otherwise resized is encoded as PNG bytes for
                // the row and also written as a JPEG, so sendVisitInfoToServer has a file to
                // attach.
                if (visitImage.getDrawable() == null) {
                    visitData.setVisitImage(null);
                } else {
                    byte[] visitImgByte = getBytes(resized);
                    visitData.setVisitImage(visitImgByte);
                    saveImage(resized);
                }
                visitData.setVisitComments(comments);
                visitData.setCreatedDate(createdDate);
                visitData.setSyncStatus(0); // 0: NOT SYNCED, 1: SYNCED
                visitData.setIsDeleted(0); // 0: NOT DELETED, 1: DELETED
                visitData.setVisiterName(pref.getName());
                Log.d(TAG, "Inserting Visit : "+visitData.getSchoolId());

                // The constructor arguments are positional and must follow the order the model's
                // constructor expects. The return value is the new row's id, and 0 is treated as a
                // failed insert.
                long visitInsertId = db.addOtherVisit(new OtherPallonjiVisitData(visitData.getIsDeleted(), visitData.getSyncStatus(), visitData.getProgramId(), visitData.getProgramName(),
                        visitData.getSchoolId(), visitData.getSchoolCode(), visitData.getVisitDonor(), visitData.getVisitDate(), visitData.getVisitDuration(), visitData.getVisitAttendance(),
                        visitData.getVisitSubjectObserved(), visitData.getVisitTLMAvailable(), visitData.getVisitClassConduct(), visitData.getVisitChildrenEngaged(), visitData.getVisitRequireSupport(),
                        visitData.getVisitLatitude(), visitData.getVisitLongitude(), visitData.getVisitComments(), visitData.getCreatedDate(), visitData.getVisitImgUrl(), visitData.getVisiterName(),
                        visitData.getSchoolPrimaryKey(), visitData.getVisitServerId(), visitData.getVisitImage()));
                Log.d(TAG, "Value after inserting school into database : " + value);

                // Because of short-circuit evaluation, the connection test and its "Not Connected"
                // toast run only after a non-zero insert.
                boolean internetCheck = visitInsertId != 0 && checkInternetConenction();
                // Inserted but offline: the visit stays unsynced locally and the screen moves to
                // the list.
                if (visitInsertId != 0) {
                    if (!internetCheck) {
                        moveToMyVisitFragment();
                    }
                }

                // Online: the row id becomes app_local_id so the server reply can be matched back
                // to this row. For example, an insert id of 12 is sent as app_local_id 12, and the
                // reply's visit_id is then written to row 12. The cast to int keeps only the low
                // 32 bits.
                if (internetCheck) {
                    Log.d(TAG, "Check Internet connection is true");
                    visitData.setVisitId((int) visitInsertId);
                    // This second construction differs from the one above by carrying the visit id
                    // in front, which sendVisitInfoToServer sends and uses as the row key.
                    OtherPallonjiVisitData visitSyncDataServer = new OtherPallonjiVisitData(visitData.getVisitId(), visitData.getIsDeleted(), visitData.getSyncStatus(), visitData.getProgramId(), visitData.getProgramName(),
                            visitData.getSchoolId(), visitData.getSchoolCode(), visitData.getVisitDonor(), visitData.getVisitDate(), visitData.getVisitDuration(), visitData.getVisitAttendance(),
                            visitData.getVisitSubjectObserved(), visitData.getVisitTLMAvailable(), visitData.getVisitClassConduct(), visitData.getVisitChildrenEngaged(), visitData.getVisitRequireSupport(),
                            visitData.getVisitLatitude(), visitData.getVisitLongitude(), visitData.getVisitComments(), visitData.getCreatedDate(), visitData.getVisitImgUrl(), visitData.getVisiterName(),
                            visitData.getSchoolPrimaryKey(), visitData.getVisitServerId(), visitData.getVisitImage());
                    sendVisitInfoToServer(visitSyncDataServer);

                } else if (visitInsertId == 0) {
                    moveToMyVisitFragment();
                }
            }
        }
    }

    /**
     * matches requires the entire text to fit DURATION_PATTERNS. A new Pattern is compiled on each
     * call, including on every keystroke through the watcher.
     */
    public static boolean isValidDuration(Editable x) {
        Pattern p = Pattern.compile(DURATION_PATTERNS);
        Matcher m = p.matcher(x);
        return m.matches();
    }

    /**
     * Replaces this screen with the visit list and hands it this fragment's own arguments bundle,
     * so read-mode keys such as "sync" travel with it if present.
     */
    public void moveToMyVisitFragment() {

        Fragment myVisitFragment = new MyOtherPallonjiVisitFragment();

        Bundle bundle = getArguments();
        myVisitFragment.setArguments(bundle);

        //call the transaction
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment_container, myVisitFragment);
        transaction.addToBackStack(null);
        transaction.commit();

        // After the transaction is committed, the activity is finished and started again with the
        // intent it was launched with.
        Intent intent = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(intent);

    }

    /**
     * Request codes link the chooser to onActivityResult: 1 for a gallery pick and 0 for the
     * camera. The dialog is not cancelable, so it closes only through an item or Cancel.
     */
    private void uploadOptions() {

        final CharSequence options[] = new CharSequence[]{"Select From Gallery", "Open Camera"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Upload School Image");
        builder.setIcon(getResources().getDrawable(R.drawable.icon_capture));
        builder.setCancelable(false);

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                if (position == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);

                } else if (position == 1) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its full-size picture to the fixed temp file, which
                    // onActivityResult reads back from the same path.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile(getActivity())));
                    startActivityForResult(intent, 0);
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    private File getTempFile(Context context) {
        // Returns <external storage>/<package name>/image.tmp and creates the folder if needed.
        // Capture and result both use this one path, so each capture overwrites the last.
        File path = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (!path.exists()) {
            path.mkdir();
        }
        return new File(path, "image.tmp");
    }

    /**
     * On API 13 and above the size is that of the default display; below that it stays 0 x 0.
     */
    public Point deviceDimensions() {

        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            display.getSize(size);
        return size;
    }

    public Bitmap getPostImageBitmap() {
        return visitImageBitmap;
    }

    public void setPostImageBitmap(Bitmap bitmap) {
        this.visitImageBitmap = bitmap;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        // The temp file is resolved for every result, though only the camera branch reads it.
        super.onActivityResult(reqCode, resultCode, data);
        File f = getTempFile(getActivity());
        Log.d(TAG, "Inside onActivityResult : " + f + ", " + data);
        // Request code 0 is the camera, and the file is read only when the result is OK. Request
        // code 1 is the gallery, and its URI goes to setEventImageResource.
        if (reqCode == 0 && resultCode == Activity.RESULT_OK) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(f));
                Log.d(TAG, "Inside onActivityResult 2 : " + f + ", " + bitmap);
                Log.d(TAG, "Inside onActivityResult 4 : " + f + ", " + data);
                // The photo is stretched to the screen width and a third of the screen height
                // without keeping its aspect ratio. On a 1080 x 1920 screen every image becomes
                // 1080 x 640.
                resized = Bitmap.createScaledBitmap(bitmap, deviceDimensions().x, deviceDimensions().y / 3, true);
                Log.d(TAG, "Inside onActivityResult 8 : " + f + ", " + resized);
                setPostImageBitmap(resized);
                visitImage.setImageBitmap(resized);
                visitImage.setBackgroundDrawable(null);

            } catch (OutOfMemoryError ex) {

                Log.d(TAG, "Inside out of memory");
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 5;
                options.inPurgeable = true;
                options.inInputShareable = true;
                resized = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                setPostImageBitmap(resized);
                visitImage.setImageBitmap(resized);
                visitImage.setBackgroundDrawable(null);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (reqCode == 1) {
            try {
                setEventImageResource(data.getData());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Turns a gallery URI into the scaled bitmap that visitImage shows and resized keeps, through
     * a file path read from MediaStore.
     */
    private void setEventImageResource(Uri uri) {

        try {
            // The DATA column gives a file path that BitmapFactory can decode. Any failure here,
            // including a null cursor, ends in the catch, which tells the user and leaves the
            // earlier image as it was.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
            String picturePath;
            try {
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(projection[0]);
                picturePath = cursor.getString(columnIndex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            Bitmap bm = BitmapFactory.decodeFile(picturePath);
            // Newer devices scale to the full width and a third of the height, as the camera path
            // does. Older ones use the whole display size, so the two paths give different shapes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                resized = Bitmap.createScaledBitmap(bm, deviceDimensions().x, deviceDimensions().y / 3, true);
            } else {
                Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                resized = Bitmap.createScaledBitmap(bm, display.getWidth(), display.getHeight(), true);
            }
            setPostImageBitmap(resized);
            visitImage.setImageBitmap(resized);
            visitImage.setBackgroundDrawable(null);

        } catch (Exception ex) {
            Log.e(TAG, "Unable to load the selected image", ex);
            Toast.makeText(getActivity(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
        }
    }

    //method to getCurrentLocation
    private void getCurrentLocation() {

        // Builds a listener for one provider and then reports the coordinates held in the fields
        // at the moment of the call.
        Log.i("Location", "Started Updates");
        // Without either location permission nothing is set up, and the method returns before the
        // final report.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // TODO: Consider calling
            //    ActivityCompat#requestPermissions
            // here to request the missing permissions, and then overriding
            //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
            //                                          int[] grantResults)
            // to handle the case where the user grants the permission. See the documentation
            // for ActivityCompat#requestPermissions for more details.
            return;
        } else {
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // Only a hint; the code continues and still picks a provider below.
            if (!(isGPSEnabled || isNetworkEnabled))
                Toast.makeText(getContext(), "Please turn on your GPS from settings and please click on Capture Location again.", Toast.LENGTH_LONG).show();

            // GPS is preferred; the network listener is built only when GPS is off.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Log.i("GPS AVAILABLE", "TRUE");
                locationListenerGPS = new LocationListener() {
                    @Override
                    public void onLocationChanged(android.location.Location location) {
                        Log.e("GPS", "LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy());
                        Toast.makeText(getContext(), "GPS LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy(), Toast.LENGTH_LONG).show();

                        // A fix with an accuracy radius of 500 metres or more is shown in the
                        // Toast but not stored. For example, a 650 m fix leaves latitude and
                        // longitude unchanged.
                        if (location.getAccuracy() < 500) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getContext(), "Please turn on your GPS from settings and please click on Capture Location again.", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            // After its first update the listener removes itself and clears both
                            // fields, so each listener instance handles at most one location.
                            locationManager.removeUpdates(locationListenerGPS);
                            locationManager = null;
                            locationListenerGPS = null;
                        }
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
                    public void onLocationChanged(android.location.Location location) {
                        Log.e("NET", "LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy());
                        Toast.makeText(getContext(), "NET LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy(), Toast.LENGTH_LONG).show();

                        // The network listener uses the same 500 metre rule as the GPS one.
                        if (location.getAccuracy() < 500) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getContext(), "Please turn on your GPS from settings and please click on Capture Location again.", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            // As with GPS, the listener unregisters and clears the shared fields
                            // after its first update.
                            locationManager.removeUpdates(locationListenerNET);
                            locationManager = null;
                            locationListenerNET = null;
                        }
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
        }
        // Reads the fields as they are when the method runs, not any value a listener stores
        // later, and applies the same 0.0 test as the location button.
        if (String.valueOf(latitude).equalsIgnoreCase("0.0")) {

            Toast.makeText(getActivity(), "Please Click On Capture Location Again", Toast.LENGTH_LONG).show();

        } else {

            Snackbar snackbar = Snackbar.make(scrollView, "Your Location is, \nLatitude: " + latitude + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(Color.CYAN);
            snackbar.show();
        }
    }

    private void showProgressDialog() {

        // A single dialog is created lazily and reused. onPause sets it to null, so the next call
        // builds one for the current activity.
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // Safe to call when no dialog exists or it is already hidden.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Returns true while the active network is connected or connecting. Otherwise it shows a "Not
     * Connected" toast as a side effect and returns false.
     */
    private boolean checkInternetConenction() {
        ConnectivityManager check = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = check.getActiveNetworkInfo();
        if (network != null && network.isConnectedOrConnecting())
            return true;
        else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Posts one visit as request parameters to Constants.OTHER_VISIT and handles the reply
     * asynchronously. The progress dialog shown here is dismissed on every reply path that ends by
     * restarting the activity.
     */
    private void sendVisitInfoToServer(final OtherPallonjiVisitData visitData) {
        showProgressDialog();
        Log.d(TAG, "Inside sendSchoolInfoToServer : " + visitData.toString());
        // Kept final so the callback can update the same local row after the request returns.
        final long rowId = visitData.getVisitId();
        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);
        RequestParams params = new RequestParams();
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        // The local row id doubles as the server's app_local_id; server visits returned below
        // carry it back.
        params.put("app_local_id",visitData.getVisitId());
        params.put("program_bucket",visitData.getProgramId());
        params.put("program_name",visitData.getProgramName());
        params.put("school_id", visitData.getSchoolId());
        params.put("school_program_key", visitData.getSchoolPrimaryKey());
        params.put("school_code", visitData.getSchoolCode());
        params.put("donor", visitData.getVisitDonor());
        params.put("visit_date", visitData.getVisitDate());
        params.put("duration", visitData.getVisitDuration());
        params.put("total_attendance", visitData.getVisitAttendance());
        params.put("subjects_observed", visitData.getVisitSubjectObserved());
        params.put("app_material_used", visitData.getVisitTLMAvailable());
        params.put("class_conducted", visitData.getVisitClassConduct());
        params.put("children_engaged", visitData.getVisitChildrenEngaged());
        params.put("teacher_support", visitData.getVisitRequireSupport());
        // The coordinates go as a nested JSON object whose lat and long values are the strings
        // stored on the visit, such as "0.0" when no fix was taken.
        JSONObject geoLocation = new JSONObject();
        try {
            geoLocation.put("lat", visitData.getVisitLatitude());
            geoLocation.put("long", visitData.getVisitLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("geo_location", geoLocation);

        try {
            // file is whatever saveImage last wrote. A FileNotFoundException only prints its
            // trace, and the request is still sent.
            params.put("visit_images", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("comments",visitData.getVisitComments());
        Log.d("Request params", params.toString());

        // These callbacks run once a reply or failure arrives, after onClick has already returned.
        AsyncHttpService.post(Constants.OTHER_VISIT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // A status of "success", ignoring case, means three things: the local row gets
                    // the server visit id and school id, the school is added locally if absent,
                    // and server visits missing locally are inserted as synced.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Visit added successfully" + response.getString("visit_id"));
                        long visitServerId = response.getLong("visit_id");
                        JSONObject jsonData = response.getJSONObject("school");

                        // This update comes first, so the local visit is linked to its server
                        // record even if a later step throws.
                        db.updateOtherVisitIdSchoolId(rowId, visitServerId, jsonData.getString("schoolid"));
                        JSONArray jsonVisitData = response.getJSONArray("visits");
                        //check if the particular school is already loaded or not
                        int checkSchool = db.checkSchoolLoadedOther(visitData.getSchoolCode(), donor);
                        if (checkSchool == 0) {
                            // The school insert has its own try, so a missing key in the "school"
                            // object skips the school but still lets the visit list be merged.
                            try {
                                SchoolData schoolData = new SchoolData();
                                schoolData.setSchoolId(jsonData.getString("schoolid"));
                                schoolData.setDistrict(jsonData.getString("district"));
                                schoolData.setSchoolCode(jsonData.getString("schoolcode"));
                                schoolData.setSchoolName(jsonData.getString("school_name"));
                                schoolData.setBlock(jsonData.getString("block"));
                                schoolData.setWorkType(jsonData.getString("worktype"));
                                schoolData.setProgramType(jsonData.getString("programtype"));
                                schoolData.setTarget(jsonData.getString("target"));
                                schoolData.setCheckBox1(jsonData.getString("std1_2"));
                                schoolData.setCheckBox2(jsonData.getString("std3_5"));
                                schoolData.setCheckBox3(jsonData.getString("std6_8"));
                                schoolData.setCheckBox4(jsonData.getString("pre_school"));
                                schoolData.setEnrolment(jsonData.getString("enrolment"));
                                schoolData.setDate(jsonData.getString("date_sch"));
                                schoolData.setLatitude(jsonData.getString("lat"));
                                schoolData.setLongitude(jsonData.getString("lng"));
                                schoolData.setSchoolImgUrl(jsonData.getString("image"));
                                schoolData.setBoolSuccess(jsonData.getString("boolsuccess"));
                                schoolData.setIsDeleted("0");
                                schoolData.setBucketType(jsonData.getString("programBucket"));
                                schoolData.setProgramName(jsonData.getString("programName"));
                                schoolData.setDonorName(jsonData.getString("donor"));
                                schoolData.setSubjectType(jsonData.getString("subject"));
                                long insertedRowId = db.addSchool(schoolData);
                                // The new local row is then tied to the server's school id.
                                db.updateSchoolId(jsonData.getString("schoolid"), insertedRowId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (jsonVisitData != null) {
                            Log.d(TAG, "Inside jsonVisitData is not null");

                            // Each server visit is matched by its visit_id and this school code.
                            // One already present is skipped, so repeated replies add no
                            // duplicates.
                            for (int i = 0; i < jsonVisitData.length(); i++) {
                                JSONObject visitDataObj = jsonVisitData.getJSONObject(i);
                                // Here visitData still means the method parameter; the local of
                                // the same name is declared only inside the if below.
                                int visitCheck = db.checkOtherVisitLoaded(String.valueOf(visitDataObj.getLong("visit_id")), visitData.getSchoolCode());
                                if (visitCheck == 0) {
                                    OtherPallonjiVisitData visitData = new OtherPallonjiVisitData();
                                    visitData.setVisitId(visitDataObj.getInt("app_local_id"));
                                    visitData.setSchoolId(visitDataObj.getString("school_id"));
                                    visitData.setSchoolPrimaryKey(visitDataObj.getInt("school_primary_key"));
                                    visitData.setSchoolCode(visitDataObj.getString("school_code"));
                                    visitData.setProgramId(visitDataObj.getString("program_bucket"));
                                    visitData.setProgramName(visitDataObj.getString("program_name"));
                                    visitData.setVisitDonor(visitDataObj.getString("donor"));
                                    visitData.setVisitDate(visitDataObj.getString("visit_date"));
                                    visitData.setVisitDuration(visitDataObj.getString("visit_duration"));
                                    visitData.setVisitAttendance(visitDataObj.getString("total_attendance"));
                                    visitData.setVisitSubjectObserved(visitDataObj.getString("subjects_observed"));
                                    visitData.setVisitTLMAvailable(visitDataObj.getString("app_material_used"));
                                    visitData.setVisitClassConduct(visitDataObj.getString("class_conducted"));
                                    visitData.setVisitChildrenEngaged(visitDataObj.getString("children_engaged"));
                                    visitData.setVisitRequireSupport(visitDataObj.getString("teacher_support"));
                                    // geo_location may be JSON null in the reply; in that case the
                                    // coordinates are left unset.
                                    if (!visitDataObj.isNull("geo_location")) {
                                        JSONObject geo_location = visitDataObj.getJSONObject("geo_location");
                                        visitData.setVisitLongitude(geo_location.getString("long"));
                                        visitData.setVisitLatitude(geo_location.getString("lat"));
                                    }
                                    visitData.setVisitComments(visitDataObj.getString("comments"));
                                    visitData.setVisitImgUrl(visitDataObj.getString("visit_images"));
                                    visitData.setVisiterName(visitDataObj.getString("user_name"));
                                    visitData.setVisitServerId(visitDataObj.getLong("visit_id"));
                                    // Rows from the server are stored as synced and not deleted,
                                    // unlike the locally created row, which starts at sync status
                                    // 0.
                                    visitData.setSyncStatus(1);
                                    visitData.setIsDeleted(0);
                                    db.addOtherVisitFromServer(visitData);
                                }
                            }
                        } else {
                            Log.d(TAG, "Inside jsonVisitData is null");
                        }
                        // Dismissed before the restart so the dialog does not outlive its
                        // activity.
                        dismissProgressDialog();
                        //finish the current activity
                        Intent intent = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(intent);
                    } else if (response.getString("status").contains("fail")) {
                        Log.d(TAG, "Visit already on server : " + response.getString("status"));
                        String messsageTxt = response.getString("message");
                        String schoolCode = response.getString("school_code");
                        dismissProgressDialog();
                        Toast.makeText(getActivity(), messsageTxt+" for school code: "+schoolCode+" AND subject: "+subject, Toast.LENGTH_LONG).show();
                        Intent intent = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    //finish the current activity
                    Intent intent = getActivity().getIntent();
                    getActivity().finish();
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "onFailure : " + statusCode + " " + responseString);
                dismissProgressDialog();
                //finish the current activity
                Intent intent = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(intent);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                // Called when the failure body parses as JSON; it runs the parent handler first,
                // then cleans up and restarts.
                super.onFailure(statusCode, headers, e, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
                //finish the current activity
                Intent intent = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(intent);
            }
        });
    }

    //check that the attendance does not exceed the targeted students
    public static boolean isValidAttendance(Editable s, String totalenrolment) {

        boolean isValid = true;
        Log.d(TAG, "Inside isValidAttendance : " + s);
        Log.d(TAG, "Inside totalenrolment : " + totalenrolment);
        // Empty text is invalid. Otherwise both strings are parsed as ints, so non-numeric text in
        // either throws NumberFormatException to the caller. Attendance equal to the target
        // passes: 30 against "30" is valid, 31 is not. No lower bound is checked here.
        if (!s.toString().equalsIgnoreCase("")) {
            int x = Integer.parseInt(s.toString());
            int y = Integer.parseInt(totalenrolment);
            Log.d(TAG, "Value x : " + x);
            Log.d(TAG, "Value y : " + y);

            if (y >= x) {
                isValid = true;
            } else {
                isValid = false;
            }
        } else {
            isValid = false;
        }

        return isValid;
    }

    /**
     * Opens the school list with a fresh bundle that holds the school code under both "values" and
     * "value", plus campDay. Unlike moveToMyVisitFragment it adds nothing to the back stack. It
     * then restarts the activity in the same way.
     */
    public void moveToMySchoolFragment(String campDay) {

        Fragment mySchoolFragment = new MySchoolFragment();

        Bundle bundle = new Bundle();
        bundle.putString("values", value);
        bundle.putString("value", value);
        bundle.putString("campDay", campDay);
        mySchoolFragment.setArguments(bundle);
        //call the transaction
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment_container, mySchoolFragment);
        transaction.commit();

        Intent intent = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(intent);

    }

    /**
     * PNG is lossless, so the quality of 100 has no effect on the output. These bytes are what the
     * database row stores and what read mode decodes.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into saved_images under external storage, and
     * records the result in file for the upload.
     */
    private void saveImage(Bitmap finalBitmap) {

        Log.d(TAG, "Inside SaveImage : " + finalBitmap);
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        // The name is School-<n>.jpg with n from 0 to 9999. A name already in use is deleted
        // first, so an earlier file that drew the same number is replaced.
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "School-" + n + ".jpg";
        file = new File(myDir, fname);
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

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the dialog reference here pairs with the lazy creation in showProgressDialog.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
    }

    //date picker configuration
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // called when a date is set in the dialog
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            String year1 = String.valueOf(selectedYear);
            // The picker's month is zero-based, hence the +1. Nothing is zero-padded, so day 5 of
            // month index 2 is written as "5-3-" followed by the year, and submit stores that text
            // as the visit date.
            String month1 = String.valueOf(selectedMonth + 1);
            String day1 = String.valueOf(selectedDay);
            date_tv.setText(day1 + "-" + month1 + "-" + year1);

        }
    };
}
