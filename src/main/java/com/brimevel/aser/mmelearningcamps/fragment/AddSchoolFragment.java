/*
 * Collects a new school record through a form, validates it, saves it in the local database and,
 * when a network is up, posts it to a server. Cascading spinners choose district and block,
 * program bucket and donor, and program name and subject, each list starting with a prompt item at
 * index 0. Checkboxes, the work-type radio group, the photo chooser and the location listeners
 * write into shared fields such as the standard flags, workType, resized, latitude and longitude.
 * The submit click reads those fields, copies them into a SchoolData, inserts a row and writes a
 * JPEG to the file field, which the upload then attaches. The server reply either stores the
 * server-side school id on that row or deletes it and shows who already added the school.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.Manifest;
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
import android.graphics.Matrix;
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
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.database.LocalSqlHelper;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.SchoolData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.FallbackLocationTracker;
import com.brimevel.aser.mmelearningcamps.util.GPSTracker;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own handler for button clicks, the work-type radio group and the three
 * standard checkboxes. Its own spinner callbacks are empty because every spinner gets a dedicated
 * anonymous listener in onCreateView.
 */
public class AddSchoolFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final String TAG = "AddSchoolFragment";
    /**
     * One instance is reused for every submit and filled through setters before its values are
     * copied into a fresh SchoolData for the insert and the upload. Fields this fragment never
     * sets, such as the fourth checkbox, the school id and the deleted flag, keep whatever the
     * no-argument constructor gives them.
     */
    SchoolData data = new SchoolData();
    DatabaseHandler db;

    /**
     * Both stay at 0.0 until a location listener accepts a fix. Submit sends them as strings even
     * at 0.0, and getCurrentLocation reads a latitude of exactly 0.0 as "no fix yet".
     */
    private double latitude;
    private double longitude;

    private Spinner districtSpinner;
    private Spinner blockSpinner;
    private Spinner donorSpinner;

    private EditText school_code_et;
    private EditText school_name_et;
    private EditText target_et;
    private EditText enrolment_et;

    private TextView date_tv;

    private Button location_bt;
    private Button submit_bt;
    private Button capture_image_bt;

    private RadioButton school_rb;
    private RadioButton community_rb;
    private CheckBox std_1_2;
    private CheckBox std_3_5;
    private CheckBox std_6_8;

    private RadioGroup workType_rg;
    /**
     * Stays null until a work-type radio button is checked. The submit gate rejects both null and
     * empty.
     */
    private String workType = null;

    private ImageView schoolImage;


    /**
     * Each flag is "1" while its checkbox is ticked and "0" otherwise. Submit refuses to save when
     * all three are "0", and the values are stored and sent as they are.
     */
    private String std1_2 = "0";
    private String std3_5 = "0";
    private String std6_8 = "0";

    /**
     * The scaled photo from the camera or the gallery. Submit requires it to be non-null, stores
     * it as PNG bytes in the database and writes it as a JPEG for the upload.
     */
    private Bitmap resized;

    private BitmapFactory.Options options;
    /**
     * Set by saveImage to the JPEG written during submit and attached as "img" by
     * sendSchoolInfoToServer. onActivityResult declares a local variable with the same name, so it
     * does not change this field.
     */
    private File file;

    private ScrollView scrollView;

    /**
     * Receives the same bitmap as resized through setPostImageBitmap each time a photo is taken or
     * picked.
     */
    private Bitmap schoolImageBitmap;

    /**
     * Holds the indefinite "already added" snackbar so that the scroll-view touch handler can
     * dismiss it. checkInternetConenction uses its own local snackbar and leaves this field alone.
     */
    private Snackbar snackBar;
    /**
     * Created lazily by showProgressDialog and reused for every later upload.
     */
    private ProgressDialog pDialog;

    LocalSqlHelper localSqlHelper = null;
    UserPreferences pref;

    /**
     * Each list is loaded from DatabaseHandler and gets a prompt string inserted at index 0, so a
     * real choice always has a position of 1 or more.
     */
    List<String> listOfDistricts = null;
    List<String> listOfBlocks = null;
    private Spinner programTypeSpinner;
    private Spinner bucketSpinner;
    private Spinner programNameSpinner;
    private Spinner subjectSpinner;
    List<String> listOfBucket = null;
    List<String> listOfProgram = null;
    List<String> listOfDonor = null;
    List<String> listOfSubject = null;
    private Button schoolExistsButton;
    private TextView schoolExistsTextView;
    private GPSTracker gps;
    private LinearLayout schoolExistsLayout;

    // Writes the picked date into the date field as day-month-year
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            String year = String.valueOf(selectedYear);
            // DatePicker months are zero-based, hence the +1, and no part is zero-padded: day 7
            // with month index 2 becomes "7-3-" followed by the year.
            String month = String.valueOf(selectedMonth + 1);
            String day = String.valueOf(selectedDay);
            date_tv.setText(day + "-" + month + "-" + year);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sets the host activity title while this form is shown.
        getActivity().setTitle("Add School");
        View rootView = inflater.inflate(R.layout.fragment_add_school,
                container, false);

        districtSpinner = (Spinner) rootView.findViewById(R.id.district_spinner);
        blockSpinner = (Spinner) rootView.findViewById(R.id.block_code_spinner);
        workType_rg = (RadioGroup) rootView.findViewById(R.id.workType_rg);
        school_rb = (RadioButton) rootView.findViewById(R.id.school_rb);
        community_rb = (RadioButton) rootView.findViewById(R.id.community_rb);

        bucketSpinner = (Spinner) rootView.findViewById(R.id.program_bucket_spinner);
        programNameSpinner = (Spinner) rootView.findViewById(R.id.program_name_spinner);
        donorSpinner = (Spinner) rootView.findViewById(R.id.donor_spinner);
        subjectSpinner = (Spinner) rootView.findViewById(R.id.subject_spinner);
        school_code_et = (EditText) rootView.findViewById(R.id.school_code_et);
        school_name_et = (EditText) rootView.findViewById(R.id.school_name_et);
        target_et = (EditText) rootView.findViewById(R.id.target_et);
        std_1_2 = (CheckBox) rootView.findViewById(R.id.std_1_2);
        std_3_5 = (CheckBox) rootView.findViewById(R.id.std_3_5);
        std_6_8 = (CheckBox) rootView.findViewById(R.id.std_6_8);
        enrolment_et = (EditText) rootView.findViewById(R.id.enrolment_et);
        location_bt = (Button) rootView.findViewById(R.id.location_bt);
        submit_bt = (Button) rootView.findViewById(R.id.submit_bt);
        date_tv = (TextView) rootView.findViewById(R.id.date_tv);
        capture_image_bt = (Button) rootView.findViewById(R.id.capture_image_bt);
        schoolImage = (ImageView) rootView.findViewById(R.id.school_image);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        // Both helpers must exist before any list below is built, because every spinner list is
        // read from them.
        db = new DatabaseHandler(getActivity());
        pref = new UserPreferences(getActivity());
        Log.d(TAG, "State : " + pref.getState());


        // The state is kept in preferences as a name. Its id is looked up here so that only
        // districts of that state are listed.
        String  stateid = db.getStateIdFromName(pref.getState());

        Log.d(TAG, "State id  : " + stateid);

        listOfDistricts = db.getDistrictsWithinState(stateid);
        // The district listener treats position 0, this prompt, as "no district chosen".
        listOfDistricts.add(0, "Please choose a district");

        localSqlHelper = new LocalSqlHelper(getActivity());
        ArrayAdapter dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, listOfDistricts);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapter.notifyDataSetChanged();
        districtSpinner.setAdapter(dataAdapter);

        // A starter list from LocalSqlHelper for the "Block" key fills the block spinner, which
        // stays disabled until a real district is picked.
        listOfBlocks = localSqlHelper.getBlocksWithinDistrictInitial("Block");

        ArrayAdapter dataAdapterB = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, listOfBlocks);

        dataAdapterB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapterB.notifyDataSetChanged();

        blockSpinner.setEnabled(false);
        blockSpinner.setAdapter(dataAdapterB);

        // Position 0 restores the starter block list and disables the spinner. Any other position
        // loads that district's blocks behind a "Please Choose Block" prompt and enables it. A
        // Spinner also fires this callback for its first layout at position 0, so the starter
        // state is applied again on open.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (districtSpinner.getSelectedItemPosition() == 0) {

                    listOfBlocks = localSqlHelper.getBlocksWithinDistrictInitial("Block");
                    ArrayAdapter dataAdapterB = new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_spinner_item, listOfBlocks);

                    dataAdapterB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapterB.notifyDataSetChanged();

                    blockSpinner.setEnabled(false);
                    blockSpinner.setAdapter(dataAdapterB);
                } else {

                    // The spinner shows names only, so the district id is recovered from the
                    // selected name before the blocks are queried.
                    String districtid = db.getDistrictIdFromName(String.valueOf(districtSpinner.getSelectedItem()));
                    listOfBlocks = db.getBlocksWithInDistrict(districtid);
                    // Submit compares the block text to this prompt, ignoring case, to reject a
                    // district chosen without a block.
                    listOfBlocks.add(0, "Please Choose Block");
                    blockSpinner.setEnabled(true);
                    ArrayAdapter dataAdapterB = new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_spinner_item, listOfBlocks);

                    dataAdapterB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapterB.notifyDataSetChanged();


                    blockSpinner.setAdapter(dataAdapterB);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                listOfBlocks = localSqlHelper.getBlocksWithinDistrictInitial("Block");
                ArrayAdapter dataAdapterB = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, listOfBlocks);

                dataAdapterB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                dataAdapterB.notifyDataSetChanged();

                blockSpinner.setEnabled(false);
                blockSpinner.setAdapter(dataAdapterB);


            }
        });

        //===================Program Type code Start here=============================================

        listOfBucket = db.getListOfProgramBucket();
        listOfBucket.add(0, "Please choose Program bucket");
        Log.d(TAG, "List of buckets : " + listOfBucket.toString());


        // This donor list is shown only while the bucket spinner is at position 2. Otherwise the
        // starter list in listOfDonors is used.
        listOfDonor = db.getListOfDonor();
        listOfDonor.add(0, "Please choose Donor");
        Log.d(TAG, "List of Donor : " + listOfDonor.toString());

        listOfSubject = db.getListOfSubject();
        listOfSubject.add(0, "Please choose Subject");
        Log.d(TAG, "List of Subject : " + listOfSubject.toString());


        listOfProgram = db.getListOfProgramName();
        listOfProgram.add(0, "Please choose Program Name");
        Log.d(TAG, "List of Programs : " + listOfProgram.toString());

        ArrayAdapter bucketAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, listOfBucket);

        bucketAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bucketAdapter.notifyDataSetChanged();

        bucketSpinner.setAdapter(bucketAdapter);

        ArrayAdapter programNameAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, listOfProgram);

        programNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        programNameAdapter.notifyDataSetChanged();
        programNameSpinner.setAdapter(programNameAdapter);


        // Declared final so the bucket listener can reuse it. The donor spinner starts disabled
        // and unclickable with this starter list.
        final List<String> listOfDonors = localSqlHelper.getBlocksWithinDistrictInitial("Donor");

        ArrayAdapter dataAdapterDonor = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, listOfDonors);

        dataAdapterDonor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapterDonor.notifyDataSetChanged();

        donorSpinner.setEnabled(false);
        donorSpinner.setAdapter(dataAdapterDonor);
        donorSpinner.setClickable(false);

        // The choice of donor list depends on the bucket's position, not its text, so the order of
        // getListOfProgramBucket decides which bucket unlocks the donor spinner.
        bucketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Index 0 is the prompt, so position 2 is the second bucket from the database:
                // with [prompt, A, B], choosing B fills and enables the donor spinner.
                if (bucketSpinner.getSelectedItemPosition() == 2) {

                    Log.d(TAG, "Second item is selected now show donor spinner");
                    ArrayAdapter dataAdapterDonor = new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_spinner_item, listOfDonor);

                    dataAdapterDonor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapterDonor.notifyDataSetChanged();

                    donorSpinner.setEnabled(true);
                    donorSpinner.setAdapter(dataAdapterDonor);
                    donorSpinner.setClickable(true);


                } else {


                    localSqlHelper.getBlocksWithinDistrictInitial("Donor");

                    // Any other bucket puts back the starter list and disables the spinner again,
                    // so a donor picked earlier is no longer selected.
                    ArrayAdapter dataAdapterDonor = new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_spinner_item, listOfDonors);

                    dataAdapterDonor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapterDonor.notifyDataSetChanged();

                    donorSpinner.setEnabled(false);
                    donorSpinner.setAdapter(dataAdapterDonor);
                    donorSpinner.setClickable(false);

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                localSqlHelper.getBlocksWithinDistrictInitial("Donor");

                ArrayAdapter dataAdapterDonor = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, listOfDonors);

                dataAdapterDonor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                dataAdapterDonor.notifyDataSetChanged();

                donorSpinner.setEnabled(false);
                donorSpinner.setAdapter(dataAdapterDonor);


            }
        });


        // The subject spinner starts disabled with a starter list for the "Subject" key. It
        // unlocks only for one program name.
        List<String> subjectList = localSqlHelper.getBlocksWithinDistrictInitial("Subject");

        ArrayAdapter subjectAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, subjectList);

        subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectAdapter.notifyDataSetChanged();

        subjectSpinner.setEnabled(false);
        subjectSpinner.setAdapter(subjectAdapter);


        // Unlike the bucket listener, this one decides by the item's text: only "Upper Primary",
        // compared case-insensitively, enables the subject spinner.
        programNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The adapter always holds at least the prompt, so a selected item exists whenever
                // this callback fires.
                String item = programNameSpinner.getSelectedItem().toString();
                if (item.equalsIgnoreCase("Upper Primary")) {

                    Log.d(TAG, "Sixth item is selected now show subject spinner");

                    ArrayAdapter subjectAdapter = new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_spinner_item, listOfSubject);

                    subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    subjectAdapter.notifyDataSetChanged();

                    subjectSpinner.setEnabled(true);
                    subjectSpinner.setAdapter(subjectAdapter);

                } else {
                    Log.d(TAG, "Hide subject spinner");
                    // Every other program reloads the starter subject list and disables the
                    // spinner, so a subject picked earlier is no longer selected.
                    List<String> listOfSubjects = localSqlHelper.getBlocksWithinDistrictInitial("Subject");

                    ArrayAdapter subjectAdapter = new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_spinner_item, listOfSubjects);

                    subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    subjectAdapter.notifyDataSetChanged();

                    subjectSpinner.setEnabled(false);
                    subjectSpinner.setAdapter(subjectAdapter);


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                List<String> listOfSubjects = localSqlHelper.getBlocksWithinDistrictInitial("Subject");

                ArrayAdapter subjectAdapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, listOfSubjects);

                subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                subjectAdapter.notifyDataSetChanged();

                subjectSpinner.setEnabled(false);
                subjectSpinner.setAdapter(subjectAdapter);

            }
        });


        //==========================Program Type code Ends here=========================================


        workType_rg.setOnCheckedChangeListener(this);

        // The location button has its own listener, so the fragment-level onClick never handles
        // it.
        location_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurrentLocation();
            }
        });

        // These four views are dispatched by view id in onClick(View). The camera button and the
        // image view both open the photo chooser.
        submit_bt.setOnClickListener(this);
        date_tv.setOnClickListener(this);
        capture_image_bt.setOnClickListener(this);
        schoolImage.setOnClickListener(this);
        // The checkboxes go to onCheckedChanged(CompoundButton, boolean), which keeps the std flag
        // strings in step.
        std_1_2.setOnCheckedChangeListener(this);
        std_3_5.setOnCheckedChangeListener(this);
        std_6_8.setOnCheckedChangeListener(this);

        // Flags a target larger than the typed enrolment while the user edits the target.
        // onTextChanged clears the error first, and afterTextChanged sets it again when the check
        // fails. With enrolment 40, a target of 45 shows the error and 40 does not. Editing the
        // enrolment later does not re-run this check, but submit compares the two again.
        target_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target_et.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty target leaves the error cleared.
                if (s != null && !s.toString().equalsIgnoreCase("")) {


                    // isValidTargetChildren also returns false when the enrolment is blank or not
                    // a number, so the error shows in that case as well.
                    if(isValidTargetChildren(s, enrolment_et.getText().toString())){

                        target_et.setError(null);

                    }else{
                        target_et.setError("Target should be equal to or less than Total Enrolled ("+enrolment_et.getText().toString()+") students.");
                    }


                }
            }
        });


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // setOnTouchListener replaces any earlier listener, so running this again on each resume
        // keeps a single touch handler.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.d(TAG, "Inside onTouch : " + scrollView + "\n" + String.valueOf(snackBar));

                // While a snackbar is held, a touch on the scroll view dismisses it. Returning
                // true consumes the touch, so the view does not scroll for it.
                if (snackBar != null) {

                    Log.d(TAG, "Inside onTouch dismiss progress dialog " + String.valueOf(snackBar));

                    snackBar.dismiss();

                    return true;
                }

                return false;
            }
        });


        // Re-checks the whole school code after every edit. "ABC1234567" passes, while
        // "abc1234567" (lowercase) and "ABC123456" (six digits) fail and show the error.
        school_code_et.addTextChangedListener(new TextWatcher() {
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
                // Clearing here and setting the error again in afterTextChanged keeps the message
                // in step with the latest text.
                school_code_et.setError(null);

            }

            @Override
            public void afterTextChanged(Editable s) {

                Log.d(TAG, "Inside afterTextChanged : " + s);
                if (isValidSchoolCode(s)) {
                    Log.d(TAG, "Inside afterTextChanged valid school : " + s);
                    school_code_et.setError(null);

                } else {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + s);
                    school_code_et.setError("School code should be a combination of 3 uppercase letters followed by 7 digits.");
                }
            }
        });


        // Re-checks the school name after every edit against letters and whitespace only, 5 to 100
        // characters long. "Hill School" passes, "Hill School 2" fails because of the digit, and
        // "Abc" fails for being too short.
        school_name_et.addTextChangedListener(new TextWatcher() {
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
                school_name_et.setError(null);

            }

            @Override
            public void afterTextChanged(Editable s) {

                Log.d(TAG, "Inside afterTextChanged : " + s);
                if (isValidSchoolName(s)) {
                    Log.d(TAG, "Inside afterTextChanged valid school : " + s);
                    school_name_et.setError(null);

                } else {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + s);
                    school_name_et.setError("School name should be between 5-100 characters long.");
                }
            }
        });
    }

    /**
     * Both patterns are used with Matcher.matches, so the whole input must match, not just a part
     * of it.
     */
    public static String SCHOOL_CODE_PATTERNS = "[A-Z]{3}[0-9]{7}";

    public static String SCHOOL_NAME_PATTERNS = "[a-zA-Z\\s]{5,100}";


    /**
     * Unused by the spinners, which each have their own listener; present to satisfy the
     * interface.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Dispatches on view id: submit validates and saves, the date field opens a picker, and the
     * camera button and image both open the photo chooser.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.location_bt) {


        } else if (v.getId() == R.id.submit_bt) {

            // String.valueOf turns a missing selection into the text "null", so the isEmpty checks
            // below pass for spinners even when nothing is selected.
            String districtName = String.valueOf(districtSpinner.getSelectedItem());
            String blockName = String.valueOf(blockSpinner.getSelectedItem());
            String projectType = String.valueOf(bucketSpinner.getSelectedItem());
            String programName = String.valueOf(programNameSpinner.getSelectedItem());
            String donorName = String.valueOf(donorSpinner.getSelectedItem());
            String subjectType = String.valueOf(subjectSpinner.getSelectedItem());
            String schooldId = school_code_et.getText().toString();
            String schoolName = school_name_et.getText().toString();
            String target = target_et.getText().toString();
            String enrolment = enrolment_et.getText().toString();
            String date = date_tv.getText().toString();

            // Wrapped because isValidSchoolCode and isValidSchoolName take an Editable.
            SpannableStringBuilder schoolCode = new SpannableStringBuilder(schooldId);
            SpannableStringBuilder schoolinsideName = new SpannableStringBuilder(schoolName);

            // First gate: text fields and workType must be filled, and the bucket and program-name
            // prompts are rejected. The comparison ignores case, so "Please choose Program bucket"
            // matches "Please Choose Program Bucket".
            if (!districtName.isEmpty() &&
                    !blockName.isEmpty() &&
                    !schooldId.isEmpty() &&
                    !schoolName.isEmpty() &&
                    !target.isEmpty() &&
                    !enrolment.isEmpty() &&
                    !date.isEmpty() &&
                    workType != null &&
                    !workType.isEmpty() &&
                    !projectType.equalsIgnoreCase("Please Choose Program Bucket") &&
                    !programName.equalsIgnoreCase("Please Choose Program Name") &&
                    !target.isEmpty()) {


                // The checks below run in order and the first that fails shows one toast and stops
                // the submit: subject, block, donor, standards, image, target against enrolment,
                // then code and name.
                if (programName.equalsIgnoreCase("Upper Primary") && subjectType.equalsIgnoreCase("Please Choose Subject Type")) {
                    Toast.makeText(getActivity(), "All fields need to be entered.", Toast.LENGTH_SHORT).show();
                } else if (!districtName.equalsIgnoreCase("")  && blockName.equalsIgnoreCase("Please Choose Block")) {
                    Toast.makeText(getActivity(), "All fields need to be entered.", Toast.LENGTH_SHORT).show();
                } else if (projectType.equalsIgnoreCase("Vertical") && donorName.equalsIgnoreCase("Please Choose Donor Name")) {
                    Toast.makeText(getActivity(), "All fields need to be entered.", Toast.LENGTH_SHORT).show();
                } else if (std1_2.equalsIgnoreCase("0") && std3_5.equalsIgnoreCase("0") && std6_8.equalsIgnoreCase("0")) {

                    Toast.makeText(getActivity(), "Please select standard", Toast.LENGTH_SHORT).show();
                } else if (resized == null || schoolImage.getDrawable() == null) {

                    Toast.makeText(getActivity(), "Please Select School Image", Toast.LENGTH_SHORT).show();

                } else if (Integer.valueOf(enrolment) < Integer.valueOf(target)) {

                    Toast.makeText(getActivity(), "Target should be equal to or less than Total Enrolled ("+enrolment_et.getText().toString()+") students.", Toast.LENGTH_SHORT).show();
                } else if (!isValidSchoolCode(schoolCode)) {

                    Toast.makeText(getActivity(), "School code should be a combination of 3 uppercase letters followed by 7 digits.", Toast.LENGTH_SHORT).show();


                } else if (!isValidSchoolName(schoolinsideName)) {

                    Toast.makeText(getActivity(), "School name should be between 5-100 characters long.", Toast.LENGTH_SHORT).show();


                } else {

                    // Hides the soft keyboard before the form is saved and the screen changes.
                    View view = this.getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }



                    //========================Info to be received from user start=========================
                    data.setSchoolCode(schooldId);
                    data.setSchoolName(schoolName);
                    data.setDistrict(districtName);
                    data.setBlock(blockName);
                    data.setWorkType(workType);
                    // Program type is always "0"; the chosen program travels in programName
                    // instead.
                    data.setProgramType("0");
                    data.setTarget(target);
                    data.setCheckBox1(std1_2);
                    data.setCheckBox2(std3_5);
                    data.setCheckBox3(std6_8);
                    data.setEnrolment(enrolment);
                    data.setDate(date);
                    // Sent as "0.0" when no location fix has been accepted.
                    data.setLatitude(String.valueOf(latitude));
                    data.setLongitude(String.valueOf(longitude));
                    // The database keeps the image as PNG bytes, while the upload uses the JPEG
                    // written by saveImage.
                    data.setSchoolImage(getBytes(resized));
                    // Every new row starts as "false".
                    data.setBoolSuccess("false");
                    data.setBucketType(projectType);
                    Log.d(TAG, "Setting program name into db : " + programName);
                    data.setProgramName(programName);

                    data.setDonorName(donorName);


                    // Donor is kept only for the "Vertical" bucket and otherwise becomes "0",
                    // matching the "donor" parameter rule in sendSchoolInfoToServer.
                    if (projectType.equalsIgnoreCase("Vertical")) {
                        data.setDonorName(donorName);
                    } else {
                        data.setDonorName("0");
                    }

                    // Subject is kept only for "Upper Primary" and otherwise becomes "0", matching
                    // the upload's "subject" parameter.
                    if (programName.equalsIgnoreCase("Upper Primary")) {
                        data.setSubjectType(subjectType);
                    } else {
                        data.setSubjectType("0");
                    }

                    //========================Info captured from user Ends=========================

                    Log.d(TAG, "Inserting School : " + data.getSchoolId());

                    // Must run before sendSchoolInfoToServer, because it sets the file field that
                    // the upload attaches as "img".
                    saveImage(resized);

                    // The row is inserted before any network check, so the school is kept locally
                    // even offline. The returned row id lets the server reply later update or
                    // delete this row.
                    long idOfSchool = db.addSchool(new SchoolData(data.getSchoolCode(),
                            data.getSchoolName(),
                            data.getDistrict(),
                            data.getBlock(),
                            data.getWorkType(),
                            data.getProgramType(),
                            data.getTarget(),
                            data.getCheckBox1(),
                            data.getCheckBox2(),
                            data.getCheckBox3(),
                            data.getCheckBox4(),
                            data.getEnrolment(),
                            data.getDate(),
                            data.getLatitude(),
                            data.getLongitude(),
                            data.getSchoolImage(),
                            data.getBoolSuccess(),
                            data.getSchoolId(),
                            data.getIsDeleted(),
                            data.getBucketType(),
                            data.getProgramName(),
                            data.getDonorName(),
                            data.getSubjectType()));

                    Log.d(TAG, "Value after inserting school into database : " + idOfSchool);

                    // When offline, checkInternetConenction shows a "please sync" snackbar and
                    // returns false, and the form moves on with only the local row saved.
                    if (checkInternetConenction()) {

                        Log.d(TAG, "Check Internet connection is true");

                        // This constructor takes the local row id first, which
                        // sendSchoolInfoToServer reads back with getID to update or delete the
                        // row.
                        sendSchoolInfoToServer(new SchoolData(idOfSchool,
                                data.getSchoolCode(),
                                data.getSchoolName(),
                                data.getDistrict(),
                                data.getBlock(),
                                data.getWorkType(),
                                data.getProgramType(),
                                data.getTarget(),
                                data.getCheckBox1(),
                                data.getCheckBox2(),
                                data.getCheckBox3(),
                                data.getCheckBox4(),
                                data.getEnrolment(),
                                data.getDate(),
                                data.getLatitude(),
                                data.getLongitude(),
                                data.getSchoolImage(),
                                data.getBoolSuccess(),
                                data.getSchoolId(),
                                data.getIsDeleted(),
                                data.getBucketType(),
                                data.getProgramName(),
                                data.getDonorName(),
                                data.getSubjectType(), ""));

                    } else {
                        moveToAddDayFragment();
                    }


                }
            } else {
                // Shown whenever the first gate fails, before any of the field-specific toasts.
                Toast.makeText(getActivity(), "Please Enter Details", Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.date_tv) {

            // Hides the keyboard so it does not cover the date picker.
            View view = this.getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            try {
                // The picker opens on today, and the maximum date set below keeps future dates
                // from being chosen.
                final Calendar c = Calendar.getInstance(Locale.UK);
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(getActivity(), datePickerListener, year, month, day);
                dialog.setCancelable(false);
                dialog.setTitle("Select the date");
                // setMaxDate on the dialog's DatePicker needs API 11 or later.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                }
                dialog.show();


            } catch (Exception e) {
                e.getMessage();
            }

        } else if (v.getId() == R.id.capture_image_bt) {

            Log.d(TAG, "Capture image is clicked");
            // The chooser's result comes back through onActivityResult.
            uploadOptions();

        } else if (v.getId() == R.id.school_image) {

            Log.d(TAG, "Capture image is clicked");
            uploadOptions();

        }


    }

    /**
     * Uploads one school as multipart form fields plus the saved JPEG and reacts to the server's
     * "msg". On "success" the server's school id is written onto the local row and the form moves
     * to MyClassesFragment. On a message containing "Error" the local row is deleted and a
     * snackbar names who already added the code. A JSON error or a failed request moves on and
     * leaves the row local. Each of these handled branches dismisses the progress dialog shown at
     * the start.
     */
    private void sendSchoolInfoToServer(final SchoolData schoolData) {

        showProgressDialog(); // PROGRESS DIALOg

        // Captured as final so the async callback can update or delete the right local row.
        final long rowId = schoolData.getID();

        Log.d(TAG, "Inside sendSchoolInfoToServer : " + schoolData);
        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);

        RequestParams params = new RequestParams();

        // User id and state come from preferences, not from schoolData.
        params.put("userid", pref.getUniqueid());
        params.put("schoolCode", schoolData.getSchoolCode());
        params.put("enrolment", schoolData.getEnrolment());
        params.put("startDate", schoolData.getDate());
        params.put("block", schoolData.getBlock());
        params.put("worktype", schoolData.getWorkType());
        params.put("programtype", schoolData.getProgramType());
        params.put("target", schoolData.getTarget());
        params.put("longitude", schoolData.getLongitude());
        params.put("latitude", schoolData.getLatitude());
        params.put("std1_2", schoolData.getCheckBox1());
        params.put("std3_5", schoolData.getCheckBox2());
        params.put("std6_8", schoolData.getCheckBox3());
        params.put("pre_school", schoolData.getCheckBox4());
        params.put("district", schoolData.getDistrict());
        params.put("boolSuccess", schoolData.getBoolSuccess());
        params.put("state", pref.getState());
        params.put("programBucket", schoolData.getBucketType());
        params.put("programName", schoolData.getProgramName());

        // The server gets "0" as donor for every bucket except "Vertical".
        if (schoolData.getBucketType().equalsIgnoreCase("Vertical")) {
            params.put("donor", schoolData.getDonorName());
        } else {
            params.put("donor", "0");
        }

        // Likewise the subject is sent only for "Upper Primary", otherwise "0".
        if (schoolData.getProgramName().equalsIgnoreCase("Upper Primary")) {
            params.put("subject", schoolData.getSubjectType());
        } else {
            params.put("subject", "0");
        }

        // file is the JPEG written by saveImage during this submit. If it cannot be found, the
        // exception is logged and the request is sent without an image.
        try {
            params.put("img", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "Sending parameters to add school : " + params.toString());
        // The reply is handled as a JSON array whose first element holds "msg" and, on success,
        // "schoolid".
        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d(TAG, "Success response: " + response);

                try {
                    // An empty array makes get(0) throw a JSONException, which ends in the catch
                    // below and moves on.
                    JSONObject Jresponse = (JSONObject) response.get(0);

                    Log.d(TAG, "Unique id : " + Jresponse.getString("msg"));
                    if (Jresponse.getString("msg").equalsIgnoreCase("success")) {

                        Log.d(TAG, "School added successfully" + Jresponse.getString("schoolid"));

                        Log.d(TAG, "Update school row id : " + rowId);
                        Log.d(TAG, "School data before updating school id : " + String.valueOf(schoolData));


                        // Links the server's school id to the row inserted before the upload.
                        db.updateSchoolId(Jresponse.getString("schoolid"), rowId);

                        Log.d(TAG, "School data after updating school id : " + schoolData.toString());

                        moveToAddDayFragment();
                        dismissProgressDialog();

                    } else if (Jresponse.getString("msg").contains("Error")) {


                        Log.d(TAG, "School already on server : " + Jresponse.getString("msg"));

                        String strResponse = Jresponse.getString("msg");

                        Log.d(TAG, "Error response : " + strResponse);

                        // the error message is split into error text, user name and contact number
                        String[] parts = strResponse.split("/");
                        // The message is split on "/", so a reply shaped like
                        // "Error/<user>/<number>" gives the error text, the user's name and a
                        // phone number in that order.
                        final String errorText = parts[0]; // Error
                        final String phoneName = parts[1]; // UserName
                        final String phoneUri = parts[2]; // contact number

                        Log.d(TAG, "Inside string response in parts : " + errorText + "\n" + phoneName + "\n" + phoneUri);


                        // The server already holds this school code, so the local copy is removed
                        // and the count is logged.
                        Log.d(TAG, "Deleted Schools Count : " + db.deleteSchool(schoolData));

                        // LENGTH_INDEFINITE keeps it up until CALL is tapped or the scroll-view
                        // touch handler dismisses it.
                        snackBar = Snackbar.make(scrollView, schoolData.getSchoolCode() + " already added by " + phoneName.toUpperCase() + "(" + phoneUri + ")", Snackbar.LENGTH_INDEFINITE);
                        snackBar.setAction("CALL", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number filled in; the call
                                // itself is left to the user.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneUri));
                                startActivity(intent);
                                snackBar.dismiss();
                            }
                        });

                        snackBar.setActionTextColor(Color.CYAN);
                        snackBar.show();

                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is treated like a finished upload: the form
                    // moves on and the row keeps no server id.
                    e.printStackTrace();
                    Log.d(TAG, "JSONException.");
                    moveToAddDayFragment();
                    dismissProgressDialog();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On network or server failure the row stays local only and the form still moves
                // on.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d(TAG, "Failed to reach server." + errorResponse);
                moveToAddDayFragment();
                dismissProgressDialog();

            }
        });

    }


    /**
     * Replaces the main container with MyClassesFragment. No back-stack entry is added, so Back
     * does not return to this form.
     */
    private void moveToAddDayFragment() {

        MyClassesFragment fragment = new MyClassesFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Offers gallery or camera. Gallery uses request code 1 and camera request code 0, the same
     * codes onActivityResult dispatches on.
     */
    private void uploadOptions() {

        final CharSequence[] items = {"Select From Gallery", "Open Camera"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Upload School Image");
        builder.setIcon(getResources().getDrawable(R.drawable.icon_capture));
        builder.setCancelable(false);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {

                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                } else if (item == 1) {

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full-size photo to the fixed temp file, which
                    // onActivityResult reads back from the same path.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile(getActivity())));
                    startActivityForResult(cameraIntent, 0);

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
     * Anything other than school_rb being checked counts as "Community".
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (school_rb.isChecked()) {
            workType = "School";
        } else {
            workType = "Community";
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The same temp path the camera was told to write to. This local shadows the file field,
        // which only saveImage sets.
        File file = getTempFile(getActivity());

        Log.d(TAG, "Inside onActivityResult : " + file + ", " + data);

        // when Image is Captured from camera
        if (requestCode == 0) {

            try {

                Bitmap capturedImage = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(file));

                Log.d(TAG, "Inside onActivityResult 2 : " + file + ", " + capturedImage);

                Log.d(TAG, "Inside onActivityResult 4 : " + file + ", " + data);

                // Scaled to the full screen width and a third of the screen height without keeping
                // the aspect ratio: a 1080 by 1920 display yields a 1080 by 640 bitmap.
                resized = Bitmap.createScaledBitmap(capturedImage, deviceDimensions().x, deviceDimensions().y / 3, true);

                Log.d(TAG, "Inside onActivityResult 8 : " + file + ", " + resized);

                setPostImageBitmap(resized);

                schoolImage.setImageBitmap(resized);
                schoolImage.setBackgroundDrawable(null);

            } catch (OutOfMemoryError e) {
                Log.d(TAG, "Inside out of memory");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 5;
                options.inPurgeable = true;
                options.inInputShareable = true;
                resized = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                setPostImageBitmap(resized);

                schoolImage.setImageBitmap(resized);
                schoolImage.setBackgroundDrawable(null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 1) // when image is selected from Gallery
        {

            try {
                // The gallery returns a content URI that setEventImageResource resolves to a file
                // path.
                Uri GalleryImageUri = data.getData();
                setEventImageResource(GalleryImageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Resolves the picked image's file path through the MediaStore DATA column, decodes that file
     * and scales it like the camera path. Any exception leaves resized and the image view as they
     * were.
     */
    private void setEventImageResource(Uri galleryImageUri) {

        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getActivity().getContentResolver().query(galleryImageUri,
                    filePathColumn, null, null, null);
            // Assumes the query returned at least one row; the path is read from the first row.
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            cursor.close();
            Bitmap bitmap = BitmapFactory.decodeFile(imgDecodableString);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

                // On API 13 and later the image gets screen width by a third of screen height;
                // older devices use the full display size from the deprecated getters.
                resized = Bitmap.createScaledBitmap(bitmap, deviceDimensions().x, deviceDimensions().y / 3, true);

            } else {

                Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

                resized = Bitmap.createScaledBitmap(bitmap, display.getWidth(), display.getHeight(), true);

            }

            setPostImageBitmap(resized);
            schoolImage.setImageBitmap(resized);
            schoolImage.setBackgroundDrawable(null);

        } catch (Exception e) {

            e.getMessage();


        }
    }


    public Bitmap getPostImageBitmap() {

        return schoolImageBitmap;
    }

    public void setPostImageBitmap(Bitmap schoolImageBitmap) {

        this.schoolImageBitmap = schoolImageBitmap;
    }


    /**
     * Below API 13 getSize is not called, so the returned point stays 0,0.
     */
    public Point deviceDimensions() {
        Display display = ((WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size = new Point();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        }
        return size;
    }

    /**
     * Uses a folder named after the package at the root of external storage. The file name is
     * fixed, so each capture overwrites the previous one.
     */
    private File getTempFile(Context context) {
        File imageFile = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (!imageFile.exists()) {
            imageFile.mkdir();
        }
        return new File(imageFile, "image.tmp");
    }

    /**
     * Maps each standard checkbox to its flag: checked gives "1", unchecked gives "0".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView.getId() == R.id.std_1_2) {
            if (isChecked) {
                std1_2 = "1";
            } else {
                std1_2 = "0";
            }
        } else if (buttonView.getId() == R.id.std_3_5) {
            if (isChecked) {
                std3_5 = "1";
            } else {
                std3_5 = "0";
            }
        } else if (buttonView.getId() == R.id.std_6_8) {
            if (isChecked) {
                std6_8 = "1";
            } else {
                std6_8 = "0";
            }
        }

    }

    // convert from bitmap to byte array
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }


    /**
     * Writes the bitmap as a JPEG at quality 90 into saved_images on external storage and points
     * the file field at it. The name uses a random number from 0 to 9999, so n = 42 gives
     * "School-42.jpg", and an existing file with that name is deleted first. A failed write is
     * only logged.
     */
    private void saveImage(Bitmap finalBitmap) {

        Log.d(TAG, "Inside SaveImage : " + finalBitmap);

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "School" + "-" + n + ".jpg";
        file = new File(myDir, fname);
        if (file.exists()) file.delete();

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
     * The dialog is built once and reused, and it cannot be cancelled by the user.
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
     * Dismisses only while the dialog is showing, so calling it twice is harmless.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Compiles the pattern on every call and requires the whole text to match, for example
     * "XYZ0000001".
     */
    public static boolean isValidSchoolCode(Editable target) {

        Pattern pattern = Pattern.compile(SCHOOL_CODE_PATTERNS);
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    /**
     * Letters and whitespace only, 5 to 100 characters in all; digits and punctuation fail.
     */
    public static boolean isValidSchoolName(Editable target) {

        Pattern pattern = Pattern.compile(SCHOOL_NAME_PATTERNS);
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }


    /**
     * Returns true when an active network is connected or connecting. Otherwise it tells the user
     * the school is stored locally, shows that in a snackbar and returns false.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Check for network connections i.e. network and internet
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {

            // A local snackbar with the same name as the field, so the scroll-view touch handler
            // never sees this one.
            final Snackbar snackBar = Snackbar.make(scrollView, "School has been added, please sync it with server", Snackbar.LENGTH_SHORT);
            // Call snackbar action

            snackBar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackBar.dismiss();
                }
            });

            // Change the text color
            snackBar.setActionTextColor(Color.CYAN);
            // Show the snackbar
            snackBar.show();
        }

        return false;
    }




    /**
     * True only when the target is non-empty, both strings parse as integers and the target does
     * not exceed enrolment. "25" against "30" gives true, "31" against "30" gives false, and "25"
     * against "" fails to parse and gives false.
     */
    public static boolean isValidTargetChildren(Editable value, String totalEnrolment) {

        Log.d(TAG, "Inside isValidTargetChildren : "+value);
        Log.d(TAG, "Inside totalenrolment : "+totalEnrolment);

        try{
            if(!value.toString().equalsIgnoreCase("")) {
                int x = Integer.parseInt(value.toString());
                int y = Integer.parseInt(totalEnrolment);
                Log.d(TAG, "Value x : "+x);
                Log.d(TAG, "Value y : "+y);
                if(y >= x){
                    return true;
                }
            }

        }catch (NumberFormatException nmfe){
            Log.d(TAG, "Number is empty");

        }
        return false;
    }

    /**
     * Scales any bitmap to 100 by 100 with a matrix, ignoring its aspect ratio: a 400 by 200
     * bitmap gets scale factors 0.25 and 0.5.
     */
    public static Bitmap getResizedBitmap(Bitmap bm) {

        int width = bm.getWidth();

        int height = bm.getHeight();

        int newWidth = 100, newHeight = 100;

        // calculate the scale

        float scaleWidth = ((float) newWidth) / width;

        float scaleHeight = ((float) newHeight) / height;

        // create matrix for the manipulation

        Matrix matrix = new Matrix();

        // resize the bit map

        matrix.postScale(scaleWidth, scaleHeight);

        // recreate the new Bitmap

        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,

                matrix, false);

        return resizedBitmap;

    }


    //Method to obtain the image

    public Uri getPhotoFileUri(String fileName) {

        // Only continue if the SD Card is mounted

        if (isExternalStorageAvailable()) {

            // Get safe storage directory for photos

            // Use `getExternalFilesDir` on Context to access package-specific directories.

            // This way, we don't need to request external read/write runtime permissions.

            File mediaStorageDir = new File(

                    getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "AddSchoolFragment");

            // Create the storage directory if it does not exist

            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {

                Log.d(TAG, "failed to create directory");

            }

            // Return the file target for the photo based on filename

            return Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator + fileName));

        }

        // Returns null when external storage is not mounted, so a caller must check before using
        // the URI.
        return null;

    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount returns false.
     */
    private boolean isExternalStorageAvailable() {

        String state = Environment.getExternalStorageState();

        return state.equals(Environment.MEDIA_MOUNTED);

    }

    /**
     * Set by getCurrentLocation. After a fix arrives and permission is held, the listener removes
     * itself and nulls these fields, so the next click builds new ones.
     */
    public LocationManager locationManager;
    public LocationListener locationListenerGPS;
    public LocationListener locationListenerNET;
    FallbackLocationTracker tracker;

    /**
     * Returns at once without location permission and warns when both providers are off. It builds
     * a one-shot listener for GPS if that provider is enabled, otherwise for the network provider.
     * The message at the end reads latitude and longitude as they are at that moment, and only a
     * listener callback ever sets them.
     */
    private void getCurrentLocation() {

        Log.i("Location", "Started Updates");
            // Either fine or coarse location permission is enough to continue; with neither,
            // nothing happens.
            if (ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }

        locationManager = (LocationManager)getContext().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) &&
                !locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER )) {
            Toast.makeText(getContext(), "Please turn on your GPS from settings and please click on Capture Location again.", Toast.LENGTH_LONG).show();
        }
        // Define a listener that responds to location updates
        if (locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
            Log.i("GPS AVAILABLE", "TRUE");

            locationListenerGPS = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    Log.e("GPS", "LT:"+ location.getLatitude() + " LN:"+ location.getLongitude() + " TI:"+location.getTime() +" AC:"+location.getAccuracy());
                    Toast.makeText(getContext(),"GPS LT:"+ location.getLatitude() + " LN:"+ location.getLongitude() + " TI:"+location.getTime()+" AC:"+location.getAccuracy() , Toast.LENGTH_LONG).show();

                    // Getting a Location's accuracy returns a value in metres. A fix at 650 leaves
                    // the stored coordinates unchanged, but the listener is still removed below
                    // when permission is held.
                    if(location.getAccuracy() < 500) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }

                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getContext(), "Please turn on your GPS from settings and please click on Capture Location again.", Toast.LENGTH_LONG).show();
                    }else{
                        // Removing the listener and nulling the fields makes GPS tracking one-shot
                        // per click.
                        locationManager.removeUpdates(locationListenerGPS);
                        locationManager = null;
                        locationListenerGPS = null;
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {}

                @Override
                public void onProviderEnabled(String provider) {}

                @Override
                public void onProviderDisabled(String provider) {}
            };
        } else {
            Log.i("GPS AVAILABLE","FALSE");
            locationListenerNET = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    Log.e("NET", "LT:"+ location.getLatitude() + " LN:"+ location.getLongitude() + " TI:"+location.getTime() +" AC:"+location.getAccuracy());
                    Toast.makeText(getContext(),"NET LT:"+ location.getLatitude() + " LN:"+ location.getLongitude() + " TI:"+location.getTime()+" AC:"+location.getAccuracy() , Toast.LENGTH_LONG).show();

                    // Same rule as the GPS listener: only a fix under 500 metres updates the
                    // stored coordinates.
                    if(location.getAccuracy() < 500) {
                        // Called when a new location is found by the network location provider.
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getContext(), "Please turn on your GPS from settings and please click on Capture Location again.", Toast.LENGTH_LONG).show();
                    }else{
                        // Makes the network listener one-shot in the same way.
                        locationManager.removeUpdates(locationListenerNET);
                        locationManager = null;
                        locationListenerNET = null;
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {}

                @Override
                public void onProviderEnabled(String provider) {}

                @Override
                public void onProviderDisabled(String provider) {}
            };
        }

            // String.valueOf(0.0) is "0.0", so this catches the untouched default. A real latitude
            // of exactly 0.0 would also be reported as missing.
            if(String.valueOf(latitude).equalsIgnoreCase("0.0")){
                Toast.makeText(getActivity(), "Please Click On Capture Location Again", Toast.LENGTH_LONG).show();
            }else {

                // Shows the coordinates currently stored, which submit will send.
                Snackbar.make(scrollView, "Your Location is, \nLatitude: " + latitude + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT).setActionTextColor(Color.CYAN).show();


            }

        }

    }
