/*
 * Collects a new child's details with a baseline reading and number test, stores both locally, and
 * sends them to the server when a network is up; it can also show an existing baseline read-only.
 * onCreateView reads the arguments, wires the views, and pre-fills and locks every input when a
 * "baselineData" argument is present. onClick then handles three things: the test date picker, the
 * image source dialog and the submit button. Camera and gallery results come back through
 * onActivityResult and are scaled into the shared resized bitmap, which submit turns into stored
 * bytes. Submit inserts the child row first and then its test row, and only then navigates or
 * posts to the server; the server callback updates the local rows before navigating.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.ChildData;
import com.brimevel.aser.mmelearningcamps.model.ChildTestData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method serves as the listener for the date field, the capture button, the image and
 * the submit button, all registered at the end of onCreateView, and it branches on the clicked
 * view's id.
 */
public class AddBaselineFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "AddBaselineFragment";
    private EditText child_name,child_father_name,child_number;
    private TextView date_bl,child_dob,school_code,school_name,child_years,child_months;
    /**
     * Four groups of radio buttons: gender, standard (3 to 5), reading level (bl_beginner to
     * bl_story) and number recognition (bl_nr_beginner to bl_hundred). Submit turns each group's
     * checked button into a code string, and view mode in onCreateView maps the same strings back
     * to a checked button.
     */
    private RadioButton child_gender_male,child_gender_female,child_standard_three,
            child_standard_four,child_standard_five,bl_beginner,bl_letter,bl_word,bl_para,bl_story,
            bl_nr_beginner,bl_zero,bl_ten,bl_hundred;
    private ImageView childImage;
    private Button capture_image_bt,submit_baseline_bt;
    /**
     * resized holds the last image taken from the camera or gallery, already scaled, and submit
     * reads it when the ImageView has a drawable; childImageBitmap is set to the same bitmap
     * through setPostImageBitmap.
     */
    private Bitmap resized,childImageBitmap;
    private ProgressDialog pDialog;
    private String programBucket,programName;
    /**
     * Holds the path of the last JPEG written by saveImage.
     */
    private File file;
    private ScrollView scrollView;
    /**
     * childData and childTestData collect values during submit; their values are copied into fresh
     * ChildData and ChildTestData objects each time they go to the database or the server.
     */
    private ChildData childData = new ChildData();
    private ChildTestData childTestData = new ChildTestData();
    DatabaseHandler db;
    private UserPreferences pref;
    /**
     * value is the school code that is shown and stored on the child; schoolId scopes the
     * duplicate child-ID check and is sent to the server.
     */
    private String schoolId,targetedStudents,value,schoolName;
    /**
     * Local database key of the school, read from the "id" argument and stored on the child row.
     */
    private long schoolPrimaryKey;

    /**
     * Reads every argument with no null check on getArguments(), so the fragment must be created
     * with a Bundle that holds at least the school keys used here.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        value        = getArguments().getString("values");
        schoolName   = getArguments().getString("schoolName");
        schoolId     = getArguments().getString("schoolId");
        programBucket     = getArguments().getString("programbucket");
        programName       = getArguments().getString("programName");
        schoolPrimaryKey  = getArguments().getLong("id");
        Log.d(TAG, "Inside on create view : " + schoolId +"School Primary key : "+schoolPrimaryKey);
        Log.d(TAG, "Inside on create view values : " + value);
        Bundle bundle = getArguments();
        getActivity().setTitle("Add Baseline");
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_add_child,container,false);
        school_code = (TextView) v.findViewById(R.id.school_code);
        school_name = (TextView) v.findViewById(R.id.school_name);
        date_bl = (TextView) v.findViewById(R.id.date_bl);
        child_name = (EditText)v.findViewById(R.id.child_name);
        child_father_name = (EditText)v.findViewById(R.id.father_name);
        child_number = (EditText)v.findViewById(R.id.child_number);
        child_years = (TextView) v.findViewById(R.id.years);
        child_months = (TextView) v.findViewById(R.id.months);
        child_gender_male = (RadioButton) v.findViewById(R.id.male);
        child_gender_female = (RadioButton) v.findViewById(R.id.female);
        child_standard_three = (RadioButton) v.findViewById(R.id.three);
        child_standard_four = (RadioButton) v.findViewById(R.id.four);
        child_standard_five = (RadioButton) v.findViewById(R.id.five);
        capture_image_bt = (Button) v.findViewById(R.id.capture_child_image_bt);
        childImage = (ImageView) v.findViewById(R.id.child_image);
        bl_beginner = (RadioButton) v.findViewById(R.id.bl_beginner);
        bl_letter = (RadioButton) v.findViewById(R.id.bl_letter);
        bl_word = (RadioButton) v.findViewById(R.id.bl_word);
        bl_para = (RadioButton) v.findViewById(R.id.bl_para);
        bl_story = (RadioButton) v.findViewById(R.id.bl_story);
        bl_nr_beginner = (RadioButton) v.findViewById(R.id.bl_nr_beginner);
        bl_zero = (RadioButton) v.findViewById(R.id.bl_zero);
        bl_ten = (RadioButton) v.findViewById(R.id.bl_ten);
        bl_hundred = (RadioButton) v.findViewById(R.id.bl_hundred);
        scrollView = (ScrollView)v.findViewById(R.id.scrollView);
        submit_baseline_bt = (Button) v.findViewById(R.id.submit_baseline_bt);

        school_code.setText(value);
        school_name.setText(schoolName);
        // A "baselineData" argument switches to view mode: the form is filled from the arguments
        // and every input is disabled, and capture and submit are hidden so submit can't run.
        // Without the key the form stays empty and editable for a new child.
        if(getArguments().containsKey("baselineData")) {
            String object = getArguments().getString("baselineData");
            try {
                JSONObject jsonObjectBl = new JSONObject(object);
                Log.d("jsonObjectBl ",jsonObjectBl.toString());
                Log.d("baselineData--",jsonObjectBl.getString("testedParameters"));
                // testedParameters is stored as a JSON string inside the outer object, so it is
                // parsed a second time; for example
                // "{\"reading\":\"Word\",\"number_recognition\":\"0-9\"}" checks bl_word and
                // bl_zero.
                JSONObject jsonobject = new JSONObject(jsonObjectBl.getString("testedParameters"));
                // Matches the strings submit writes; any reading value other than the four tested
                // falls through to Story, just as an unknown number_recognition value falls
                // through to 100-999.
                if(jsonobject.getString("reading").equals("Beginner")){
                    bl_beginner.setChecked(true);
                }else if(jsonobject.getString("reading").equals("Letter")){
                    bl_letter.setChecked(true);
                }else if(jsonobject.getString("reading").equals("Word")){
                    bl_word.setChecked(true);
                }else if(jsonobject.getString("reading").equals("Para")){
                    bl_para.setChecked(true);
                }else {
                    bl_story.setChecked(true);
                }
                if(jsonobject.getString("number_recognition").equals("Beginner")){
                    bl_nr_beginner.setChecked(true);
                }else if(jsonobject.getString("number_recognition").equals("0-9")){
                    bl_zero.setChecked(true);
                }else if(jsonobject.getString("number_recognition").equals("10-99")){
                    bl_ten.setChecked(true);
                }else {
                    bl_hundred.setChecked(true);
                }
                date_bl.setText(jsonObjectBl.getString("testDate"));
                child_name.setText(getArguments().getString("childName"));
                child_father_name.setText(getArguments().getString("fatherName"));
                child_number.setText(getArguments().getString("childNumber"));
                JSONObject childDob = null;
                // dateOfBirth has the same JSON shape that submit builds, an object with string
                // fields "years" and "months".
                childDob = new JSONObject(getArguments().getString("dateOfBirth"));
                child_years.setText(childDob.getString("years"));
                child_months.setText(childDob.getString("months"));
                // Gender "M" checks male and any other value checks female; standard "3" and "4"
                // are matched and anything else checks standard five.
                if(getArguments().getString("gender").equals("M")){
                    child_gender_male.setChecked(true);
                }else {
                    child_gender_female.setChecked(true);
                }
                if(getArguments().getString("standard").equals("3")){
                    child_standard_three.setChecked(true);
                }else if(getArguments().getString("standard").equals("4")){
                    child_standard_four.setChecked(true);
                }else {
                    child_standard_five.setChecked(true);
                }
                // Picks the image source in order: stored bytes first, then a non-empty image URL
                // loaded asynchronously by Picasso, and otherwise a cleared ImageView.
                if(getArguments().getByteArray("childImage")!=null){
                    Bitmap bmp = BitmapFactory.decodeByteArray(getArguments().getByteArray("childImage"), 0, getArguments().getByteArray("childImage").length);
                    childImage.setImageBitmap(bmp);
                }else if(getArguments().getString("childImageUrl")!=null && !getArguments().getString("childImageUrl").equals("")){
                    Log.d(TAG,"Loading school image from url: "+getArguments().getString("childImageUrl"));
                    Toast.makeText(getActivity().getApplicationContext(), "Loading image....", Toast.LENGTH_SHORT).show();
                    // Load the image from the url
                    Picasso.with(getActivity().getApplicationContext()).load(getArguments().getString("childImageUrl")).into(childImage);
                }else {
                    childImage.setImageBitmap(null);
                }
                // Hiding submit is what keeps view mode from writing a second copy of the child,
                // since onClick has no mode check of its own.
                capture_image_bt.setVisibility(View.GONE);
                submit_baseline_bt.setVisibility(View.GONE);
                child_gender_male.setEnabled(false);
                child_gender_female.setEnabled(false);
                child_standard_three.setEnabled(false);
                child_standard_four.setEnabled(false);
                child_standard_five.setEnabled(false);
                date_bl.setEnabled(false);
                child_name.setEnabled(false);
                child_father_name.setEnabled(false);
                child_number.setEnabled(false);
                child_years.setEnabled(false);
                child_months.setEnabled(false);
                bl_beginner.setEnabled(false);
                bl_letter.setEnabled(false);
                bl_word.setEnabled(false);
                bl_para.setEnabled(false);
                bl_story.setEnabled(false);
                bl_nr_beginner.setEnabled(false);
                bl_zero.setEnabled(false);
                bl_ten.setEnabled(false);
                bl_hundred.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The database and preferences helpers are created in both modes, after the view-mode
        // block, so onClick and the server callback can use them.
        db = new DatabaseHandler(getActivity());
        pref = new UserPreferences(getActivity());

        date_bl.setOnClickListener(this);
        capture_image_bt.setOnClickListener(this);
        childImage.setOnClickListener(this);
        submit_baseline_bt.setOnClickListener(this);
        return v;
    }

    /**
     * DatePicker months are zero-based, hence the +1. The text is day-month-year with no zero
     * padding: day 7 and selectedMonth 0 give "7-1-" followed by the year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
            String year1  = String.valueOf(selectedYear);
            String month1 = String.valueOf(selectedMonth + 1);
            String day1   = String.valueOf(selectedDay);
            date_bl.setText(day1+"-"+month1 + "-" + year1);
        }
    };

    /**
     * Uses the same day-month-year format as the test date listener, but writes to child_dob.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerDob = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
            String year1  = String.valueOf(selectedYear);
            String month1 = String.valueOf(selectedMonth + 1);
            String day1   = String.valueOf(selectedDay);
            child_dob.setText(day1+"-"+month1 + "-" + year1);
        }
    };

    @Override
    public void onClick(View v) {
        // The picker opens on today's date, and on API 11 and above the max date is today, so a
        // baseline can't be dated in the future.
        if(v.getId() == R.id.date_bl){
            try{
                Calendar cal= Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog dialog = new DatePickerDialog(getActivity(),datePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                dialog.setCancelable(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                    dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
                }

                dialog.setTitle("Select the date");
                dialog.show();
            }catch (Exception e){
                e.getMessage();
            }
        }else if(v.getId() == R.id.capture_child_image_bt){
            Log.d(TAG,"Capture image is clicked");
            uploadOptions();

        }else if(v.getId() == R.id.submit_baseline_bt){
            // Submit reads all fields as text; none are trimmed, so a field of only spaces counts
            // as filled.
            String cName = child_name.getText().toString();
            String cFatherName = child_father_name.getText().toString();
            String bldate = date_bl.getText().toString();
            String year = child_years.getText().toString();
            String months = child_months.getText().toString();
            String cnumber = child_number.getText().toString();
            // Date of birth is kept as years and months strings, not a calendar date, in the same
            // shape view mode parses back.
            JSONObject object = new JSONObject();
            try {
                object.put("years",year);
                object.put("months",months);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An empty string means no button in the group is checked, and that makes the
            // validation below fail.
            String gender = "";
            if (child_gender_male.isChecked()) {
                gender = "M";
            } else if (child_gender_female.isChecked()) {
                gender = "F";
            }

            String std = "";
            if (child_standard_three.isChecked()) {
                std = "3";
            } else if(child_standard_four.isChecked()) {
                std = "4";
            }else if(child_standard_five.isChecked()){
                std = "5";
            }

            String reading = "";
            if (bl_beginner.isChecked()) {
                reading = "Beginner";
            } else if(bl_letter.isChecked()) {
                reading = "Letter";
            }else if(bl_word.isChecked()){
                reading = "Word";
            }else if(bl_para.isChecked()){
                reading = "Para";
            }else if(bl_story.isChecked()){
                reading = "Story";
            }

            String numberRecognition = "";
            if (bl_nr_beginner.isChecked()) {
                numberRecognition = "Beginner";
            } else if(bl_zero.isChecked()) {
                numberRecognition = "0-9";
            }else if(bl_ten.isChecked()){
                numberRecognition = "10-99";
            }else if(bl_hundred.isChecked()){
                numberRecognition = "100-999";
            }

            //_______________ get current date and time_______________________
            Calendar c = Calendar.getInstance();
            // The device's local time in "yyyy-MM-dd HH:mm:ss" is used as the created date for
            // both the child row and its test row.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String createdDate = df.format(c.getTime());

            // All ten values must be non-empty before anything is stored, otherwise only the
            // "Please Enter Details" toast is shown.
            if(!cName.isEmpty() && !cFatherName.isEmpty() && !cnumber.isEmpty() && !year.isEmpty()
                    && !months.isEmpty() && !bldate.isEmpty() && !gender.isEmpty() && !std.isEmpty()&& !reading.isEmpty() && !numberRecognition.isEmpty()){

                // The child ID's first character must equal the standard: with std "4", "412"
                // passes and "312" is rejected. cnumber is known to be non-empty here, so
                // substring(0,1) can't go out of range.
                if(!(cnumber.substring(0,1)).equals(std)){
                    Toast.makeText(getActivity(), "Child ID start with "+std, Toast.LENGTH_SHORT).show();
                }else if(db.checkChildIdExist(schoolId,cnumber)>0){
                    Toast.makeText(getActivity(), "Child ID "+cnumber+" already exist", Toast.LENGTH_SHORT).show();
                }else {
                    // Hides the soft keyboard before the fragment is replaced, using the focused
                    // view's window token; with no focused view nothing is done.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    childData.setSchoolId(schoolId);
                    childData.setSchoolPrimaryKey(schoolPrimaryKey);
                    childData.setSchoolCode(value);
                    // With an image shown, resized is stored as PNG bytes on the row and also
                    // written as a JPEG file; with no drawable the row's image is null.
                    if(childImage.getDrawable()==null){
                        childData.setChildImage(null);
                    }else{
                        childData.setChildImage(getBytes(resized));
                        saveImage(resized);
                    }
                    // A new child starts not deleted, unsynced (0) and with server id 0, and the
                    // test row below starts the same way; the server callback later fills in the
                    // ids through updateChildDetails.
                    childData.setIsDeleted(0);
                    childData.setSyncStatus(0);
                    childData.setChildServerId(0);
                    childData.setCreatedDate(createdDate);
                    childData.setChildName(cName);
                    childData.setChildFatherName(cFatherName);
                    childData.setChildNumber(cnumber);
                    childData.setChildGender(gender);
                    childData.setChildStandard(std);
                    childData.setChildDob(object);

                    childTestData.setProgramId(programBucket);
                    childTestData.setProgramName(programName);
                    childTestData.setTestDate(bldate);
                    childTestData.setTestType("BL"); // BL for baseline
                    JSONObject testedParameters = new JSONObject();
                    try {
                        testedParameters.put("reading",reading);
                        testedParameters.put("number_recognition",numberRecognition);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    childTestData.setTestedParameters(testedParameters);
                    childTestData.setCreatedDate(createdDate);
                    childTestData.setSyncStatus(0);
                    childTestData.setIsDeleted(0);
                    childTestData.setChildTestServerId(0);

                    Log.d(TAG,"Inserting child : "+childData.getSchoolId());

                    // addChild returns the new local row id; a non-positive value means the insert
                    // did not happen, and then no test row is written.
                    long rowId = db.addChild(new ChildData(childData.getIsDeleted(),childData.getSyncStatus(),childData.getChildServerId(),childData.getSchoolId(),childData.getSchoolCode(),childData.getChildName(),childData.getChildFatherName(),
                            childData.getChildNumber(),childData.getChildGender(),childData.getChildStandard(),childData.getChildDob(),childData.getCreatedDate(),childData.getChildImgUrl(),childData.getSchoolPrimaryKey(),childData.getChildImage(),childData.getIsSelected()));
                    long childTestRowId = 0;

                    Log.d(TAG, "Value after inserting school into database : " + value);
                    if(rowId > 0){
                        Log.d("newChildAdded", "" + rowId);
                        // The local row id links the test row to its child and is sent to the
                        // server as child_id.
                        childData.setChildId((int) rowId);
                        childTestData.setChildId((int)rowId);
                        childTestRowId = db.addChildTest(new ChildTestData(childTestData.getChildId(),childTestData.getIsDeleted(),childTestData.getSyncStatus(),childTestData.getChildTestServerId(),
                                childTestData.getProgramId(),childTestData.getProgramName(),childTestData.getTestDate(),childTestData.getTestType(),childTestData.getTestedParameters(),childTestData.getCreatedDate()));
                    }

                    // Both rows written and offline: navigate at once, leaving the rows unsynced.
                    // Both written and online: post to the server, which navigates when it
                    // answers. In every other case it navigates. Each connectivity check shows a
                    // "Not Connected" toast when it returns false.
                    if(rowId != 0 && childTestRowId != 0 && !checkInternetConenction()){
                        moveToMyChildFragment();
                    }else if(rowId != 0 && childTestRowId != 0 && checkInternetConenction()){
                        Log.d(TAG,"Check Internet connection is true");
                        // The test row id is set only on this path, so the payload's child_test_id
                        // names the local test row.
                        childTestData.setChildTestId((int)childTestRowId);
                        sendChildInfoToServer(new ChildData(childData.getChildId(),childData.getIsDeleted(),childData.getSyncStatus(),childData.getChildServerId(),childData.getSchoolId(),childData.getSchoolCode(),childData.getChildName(),childData.getChildFatherName(),
                                        childData.getChildNumber(),childData.getChildGender(),childData.getChildStandard(),childData.getChildDob(),childData.getCreatedDate(),childData.getChildImgUrl(),childData.getSchoolPrimaryKey(),childData.getChildImage(),childData.getIsSelected()),
                                new ChildTestData(childTestData.getChildTestId(),childTestData.getChildId(),childTestData.getIsDeleted(),childTestData.getSyncStatus(),childTestData.getChildTestServerId(),
                                        childTestData.getProgramId(),childTestData.getProgramName(),childTestData.getTestDate(),childTestData.getTestType(),childTestData.getTestedParameters(),childTestData.getCreatedDate()));
                    }else {
                        moveToMyChildFragment();
                    }
                }

            }else{
                Toast.makeText(getActivity(),"Please Enter Details",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Passes this fragment's own arguments to MyChildFragment unchanged and swaps it into
     * main_fragment_container. No back stack entry is added, so Back does not return to this form.
     */
    public void moveToMyChildFragment() {
        Fragment fragment = null;
        fragment = new MyChildFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(getArguments());
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Item 0 opens the gallery with request code 1, and item 1 opens the camera with request code
     * 0; onActivityResult switches on these same codes. The dialog can't be dismissed by tapping
     * outside, only by choosing an item or Cancel.
     */
    private void uploadOptions() {
        CharSequence[] items = {"Select From Gallery", "Open Camera"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Upload School Image");
        builder.setIcon(getResources().getDrawable(R.drawable.icon_capture));
        builder.setCancelable(false);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selection) {
                if (selection == 0) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(photoPickerIntent, 1);
                } else if (selection == 1) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the full image to the temp file rather
                    // than return a thumbnail, and onActivityResult reads it back from the same
                    // path.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile(getActivity())));
                    startActivityForResult(intent, 0);
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds a folder named after the package under the external storage root and returns a fixed
     * "image.tmp" inside it, so each capture overwrites the last. The result of mkdir is not
     * checked.
     */
    private File getTempFile(Context context) {
        File imageFile = new File(Environment.getExternalStorageDirectory(), context.getPackageName());

        if (!imageFile.exists()) {
            imageFile.mkdir();
        }

        return new File(imageFile, "image.tmp");
    }

    /**
     * Returns the display size in pixels; below API 13 getSize is not called and the point stays
     * (0,0). Callers scale images to the full width and a third of the height, so a 1080x1920
     * screen gives 1080x640.
     */
    public Point deviceDimensions() {
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point deviceDimension = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(deviceDimension);
        }
        return deviceDimension;
    }

    // ---------------set/get image bitmap------------------------------
    public Bitmap getPostImageBitmap() {
        return childImageBitmap;
    }

    public void setPostImageBitmap(Bitmap postBitmap) {
        this.childImageBitmap = postBitmap;
    }

    /**
     * The temp file is worked out again here, and the camera branch reads it; the gallery branch
     * uses the returned intent instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        File imageFile = getTempFile(getActivity());
        Log.d(TAG,"Inside onActivityResult : "+imageFile+", "+imageReturnedIntent);
        // A cancelled camera leaves the image as it was. Any exception is only logged.
        switch (requestCode) {
            case 0:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                Bitmap bitmap = null;
                try {
                    // The captured photo is decoded at full size and then stretched to screen
                    // width by a third of screen height; the aspect ratio is not kept.
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(imageFile));
                    Log.d(TAG,"Inside onActivityResult 2 : "+imageFile+", "+bitmap);
                    Log.d(TAG,"Inside onActivityResult 4 : "+imageFile+", "+imageReturnedIntent);

                    //Setting the Bitmap
                    resized = Bitmap.createScaledBitmap(bitmap, deviceDimensions().x , deviceDimensions().y/3, true);
                    Log.d(TAG,"Inside onActivityResult 8 : "+imageFile+", "+resized);
                    setPostImageBitmap(resized);
                    childImage.setImageBitmap(resized);
                    childImage.setBackgroundDrawable(null);
                } catch (OutOfMemoryError error) {
                    Log.d(TAG,"Inside out of memory");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 5;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    resized = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                    setPostImageBitmap(resized);
                    childImage.setImageBitmap(resized);
                    childImage.setBackgroundDrawable(null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The gallery branch does not check resultCode; if no intent comes back, getData
            // throws, the exception is printed and the current image stays as it was.
            case 1:
                try {
                    // image picked from the gallery
                    setEventImageResource(imageReturnedIntent.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // for getting image
    private void setEventImageResource(Uri selectedImageUri) {
        try {
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor imageCursor = getActivity().getContentResolver().query(selectedImageUri,filePathColumn, null, null, null);
            imageCursor.moveToFirst();
            int colIndex = imageCursor.getColumnIndex(filePathColumn[0]);
            String picturePath = imageCursor.getString(colIndex);
            imageCursor.close();
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.HONEYCOMB_MR2) {
                resized = Bitmap.createScaledBitmap(bitmap, deviceDimensions().x , deviceDimensions().y/3, true);
            } else {
                Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                resized = Bitmap.createScaledBitmap(bitmap, display.getWidth() , display.getHeight(), true);
            }
            setPostImageBitmap(resized);
            childImage.setImageBitmap(resized);
            childImage.setBackgroundDrawable(null);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // show progress dialog while loading or sync data
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        if(pDialog!=null && pDialog.isShowing()){
            pDialog.dismiss();
        }
    }

    /**
     * Returns true when the active network is connected or connecting. With no active network it
     * shows a "Not Connected" toast as a side effect and returns false.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();

        // Check for network connections
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity(),  " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Builds a form post with the action, the user id from preferences, the child's fields and a
     * student_tests array. The progress dialog stays up until one of the callbacks below dismisses
     * it.
     */
    private void sendChildInfoToServer(final ChildData childData, final ChildTestData childTestData) {
        showProgressDialog();
        /**
         * Build the request params and send the child with its test to the server
         */
        Log.d(TAG,"Inside sendChildInfoToServer : "+childData.toString());
        Log.d(TAG,"ROW ID Inside sendChildInfoToServer : "+childData.getChildId());
        RequestParams params = new RequestParams();
        params.put("action","add");
        params.put("user_id",pref.getUniqueid());
        params.put("child_id",childData.getChildId());
        params.put("school_id", childData.getSchoolId());
        params.put("school_primary_key", childData.getSchoolPrimaryKey());
        params.put("school_code", childData.getSchoolCode());
        params.put("student_name", childData.getChildName());
        params.put("child_number", childData.getChildName());
        params.put("father_name", childData.getChildFatherName());
        params.put("child_number", childData.getChildNumber());
        // The date of birth goes as the JSON object holding years and months, not as a date
        // string.
        params.put("date_of_birth",childData.getChildDob());
        params.put("gender", childData.getChildGender());
        params.put("student_class", childData.getChildStandard());
        // student_tests always holds exactly one entry, the baseline just saved, with
        // tested_parameters as a nested JSON object.
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("child_test_id", childTestData.getChildTestId());
            object.put("program_bucket",childTestData.getProgramId());
            object.put("program_name", childTestData.getProgramName());
            object.put("test_date", childTestData.getTestDate());
            object.put("test_type", childTestData.getTestType());
            object.put("tested_parameters", childTestData.getTestedParameters());
            array.put(object);
            params.put("student_tests", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("Request params child", params.toString());
        // send params on below given url
        AsyncHttpService.post(Constants.ADD_NEW_CHILD, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header "+ headers);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));
                    // On "success", app_student_id, student_id and the tests array are passed to
                    // db.updateChildDetails, which writes the server's ids back to the local rows
                    // before the list is shown.
                    if(response.getString("status").equalsIgnoreCase("success")) {
                        long appStudentId = response.getLong("app_student_id");
                        long studentId = response.getLong("student_id");
                        Log.d("student_id " + appStudentId, "app_student_id" + studentId);
                        JSONArray array = response.getJSONArray("tests");
                        db.updateChildDetails(appStudentId,studentId,array);

                        dismissProgressDialog();
                        moveToMyChildFragment();
                    }else if(response.getString("status").equalsIgnoreCase("fail")){
                        Log.d(TAG,"Child already on server : "+response.getString("status"));
                        response.getString("status");
                        dismissProgressDialog();
                        moveToMyChildFragment();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    moveToMyChildFragment();
                }
            }

            // In case of failure (Http response is failure from the server
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Log.d(TAG, "onFailure : " + statusCode + " " + responseString);
                dismissProgressDialog();
                moveToMyChildFragment();
            }

            // The JSON-body failure variant calls the base handler first, then dismisses and
            // navigates like the other failure path.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Dismiss pDialog when the server could not be reached
                Log.d(TAG, "Failed to reach server." + errorResponse);
                dismissProgressDialog();
                moveToMyChildFragment();
            }
        });
    }

    // -----------------------Convert bitmap to byte array-------------------
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Writes a JPEG at quality 90 into saved_images under the external storage root, with a name
     * from a random number 0 to 9999. An existing file with that name is deleted first, and write
     * errors are only printed.
     */
    private void saveImage(Bitmap b) {
        Log.d(TAG,"Inside SaveImage : "+b);
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "School-" + n + ".jpg";
        file = new File(myDir, fname);
        if (file.exists()) file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Log.d(TAG,"File saved");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog before the activity goes to the background and drops it, so a later
     * dismissProgressDialog call finds null and does nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        // dismiss progress dialog
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        pDialog = null;
    }
}
