/*
 * Collects a school's details on one form, saves them as a row in the local database, and then
 * posts them to the server if a network is available. onCreate binds the views and fills linked
 * spinners from DatabaseHandler and LocalSqlHelper: district feeds block, program bucket feeds
 * donor, and program name feeds subject. When launched with extras, it prefills the form from the
 * saved record and switches from Submit to Update. onClick validates the inputs, writes a
 * SchoolData row, and then either calls sendSchoolInfoToServer or returns to
 * NavigationDrawerActivity. The server reply either stores the server school id on the local row,
 * or deletes that row and shows who already registered the code; location, date and image handlers
 * fill the fields that the submit and update branches read.
 */
package com.brimevel.aser.mmelearningcamps.activity;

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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, the work-type radio group and the grade checkboxes,
 * and these are registered on views near the end of onCreate. The AdapterView callbacks it
 * implements are left empty, because each spinner gets its own anonymous listener instead.
 */
public class AddSchoolActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "AddSchoolActivity";
    /**
     * Row that opens directions to the saved coordinates; it is made visible only in edit mode.
     */
    LinearLayout goToLocation;
    /* regex constants */
    public static String SCHOOLCODE_PATTERNS = "[A-Z]{3}[0-9]{7}[A-Z]{1}";
    /**
     * Any 2 to 100 characters other than line terminators, because the dot does not match those by
     * default. A one-letter name fails, and so does a name that contains a newline.
     */
    public static String SCHOOL_NAME_PATTERNS = "^.{2,100}$";
    /**
     * Request code passed with the location permission request made from the capture location
     * button.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private Spinner districtSpinner, blockSpinner, subjectSpinner;
    private RadioGroup workType_rg;
    private RadioButton school_rb, community_rb;
    private CheckBox std_pre_school, std_1_2, std_3_5, std_6_8;
    /**
     * Grade and pre-school flags held as the strings "1" or "0" and uploaded as std1_2, std3_5,
     * std6_8 and pre_school. The add path depends on onCheckedChanged keeping them in step with
     * the checkboxes. The update path recomputes them from isChecked, because the prefilled checks
     * in onCreate happen before the listeners are attached.
     */
    private String pre_school = "0", std1_2 = "0", std3_5 = "0", std6_8 = "0";
    private EditText school_code_et, school_name_et, target_et, enrolment_et,
            enrolment_et_1_2, enrolment_et_3_5, enrolment_et_6_8;
    private Button location_bt, capture_image_bt, submit_bt, update_bt;
    private ProgressDialog pDialog;
    private GPSTracker gps;
    UserPreferences pref = null;

    private TextView date_tv;

    LocalSqlHelper localSqlHelper = null;

    List<String> listOfDistricts = null, listOfBlocks = null;

    DatabaseHandler db;
    /**
     * Values read from the launching intent in edit mode. Here worktype holds the saved value; it
     * is separate from workType below, which follows the radio group.
     */
    private String district, block, worktype, date, enrolment, target;
    /**
     * Saved program, donor and subject names used to restore and lock the spinners when editing.
     */
    private String programName = null, donorName = null, subjectType = null;
    /**
     * Last scaled bitmap from the camera or gallery. The submit and update branches turn it into
     * the stored PNG bytes and the uploaded JPEG file.
     */
    private Bitmap resized;

    private String schoolId, schoolCode, schoolName, checkbox1, checkbox2, checkbox3, checkbox4;
    /**
     * Set only by onCheckedChanged(RadioGroup), so it stays null until the radio selection changes
     * after onCreate attached that listener. The submit branch rejects a null or empty workType.
     */
    private String workType = null;

    /**
     * The default 0.0 stands for no fix: the location handler compares the text form of latitude
     * against "0.0". In edit mode both start from the parsed schoolLat and schoolLng extras.
     */
    private double latitude, longitude;

    /**
     * JPEG file written by saveImage. sendSchoolInfoToServer attaches it as img only when it is
     * non-null, so an upload carries an image only if saveImage ran earlier in this activity.
     */
    private File file;
    private Button schoolExistsButton;
    private TextView schoolExistsTextView;

    private BitmapFactory.Options options;

    /* For Image */
    private ImageView schoolImage;
    private String schoolimageUrl, schoolLat, schoolLng;
    /**
     * Copy of the last scaled bitmap, kept through setPostImageBitmap.
     */
    private Bitmap schoolImageBitmap;
    /**
     * Image bytes read from the local database in edit mode. The preview prefers these over
     * schoolimageUrl.
     */
    private byte[] schoolimage;

    /**
     * Local row id from the extras in edit mode. It is the _id passed to updateSchool and the row
     * that receives the server school id after an update.
     */
    private long rowId;
    /**
     * One SchoolData reused as a scratch record by both the submit and update branches. Its values
     * are copied into a fresh SchoolData for each database call and for the upload.
     */
    SchoolData data = new SchoolData();

    private LinearLayout schoolExistsLayout;

    FallbackLocationTracker tracker;

    public LocationManager locationManager;
    public LocationListener locationListenerGPS, locationListenerNET;

    private Spinner bucketSpinner, programTypeSpinner, donorSpinner, programNameSpinner;
    private String programbucket;

    List<String> listOfBucket = null, listOfProgram = null,
            listOfDonor = null, listOfSubject = null;

    private ScrollView scrollView;
    /**
     * Holds the duplicate-school snackbar, which is shown with indefinite length. The scroll view
     * touch listener set in onResume dismisses it and clears this field.
     */
    private Snackbar snackBar;
    /**
     * Guards the text watchers added in onResume. addTextChangedListener accumulates watchers, so
     * without this flag every resume would add another copy.
     */
    private boolean textWatchersAdded;

    /**
     * Builds the form in a fixed order: read the extras, bind the views, prefill when editing,
     * then fill the spinners and attach the listeners. Prefilled radio and checkbox states are set
     * before their listeners exist, so they leave workType and the flag strings untouched. Spinner
     * selections are restored when each spinner reports its selection through the anonymous
     * listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_school);

        Toolbar toolbar = findViewById(R.id.customToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Add School");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // A non-null bundle means edit mode. The edit path expects district, worktype, checkbox1
        // to checkbox4, programName, donorName, schoolLat and schoolLng to be present, because
        // these are logged, compared or parsed directly.
        Bundle extras = getIntent().getExtras();

        db = new DatabaseHandler(this);

        if (extras != null) {
            Log.d("district", extras.getString("district"));
            rowId = extras.getLong("rowId");
            district = extras.getString("district");
            block = extras.getString("block");
            worktype = extras.getString("worktype");

            Log.d("worktype", worktype);
            programbucket = extras.getString("programbucket");
            schoolId = extras.getString("schoolId");
            schoolCode = extras.getString("schoolcode");
            schoolName = extras.getString("schoolName");
            target = extras.getString("target");
            enrolment = extras.getString("enrolment");
            date = extras.getString("date");
            checkbox1 = extras.getString("checkbox1");
            checkbox2 = extras.getString("checkbox2");
            checkbox3 = extras.getString("checkbox3");
            checkbox4 = extras.getString("checkbox4");
            Log.d("checkbox4", checkbox4);
            // A record without a server id is looked up by its local rowId, and a synced one by
            // schoolId, to fetch the stored image bytes.
            if (schoolId == null) {
                schoolimage = db.getSchoolImage(String.valueOf(rowId), "rowId");
            } else {
                schoolimage = db.getSchoolImage(schoolId, "schoolId");
            }
            schoolimageUrl = extras.getString("schoolimageurl");
            schoolLat = extras.getString("schoolLat");
            schoolLng = extras.getString("schoolLng");
            programName = extras.getString("programName");
            donorName = extras.getString("donorName");
            subjectType = extras.getString("subjectType");
        }

        districtSpinner = (Spinner) findViewById(R.id.district_spinner);
        blockSpinner = (Spinner) findViewById(R.id.block_code_spinner);
        workType_rg = (RadioGroup) findViewById(R.id.workType_rg);
        school_rb = (RadioButton) findViewById(R.id.school_rb);
        community_rb = (RadioButton) findViewById(R.id.community_rb);
        bucketSpinner = (Spinner) findViewById(R.id.program_bucket_spinner);
        programNameSpinner = (Spinner) findViewById(R.id.program_name_spinner);
        donorSpinner = (Spinner) findViewById(R.id.donor_spinner);
        subjectSpinner = (Spinner) findViewById(R.id.subject_spinner);

        school_code_et = (EditText) findViewById(R.id.school_code_et);
        school_name_et = (EditText) findViewById(R.id.school_name_et);
        target_et = (EditText) findViewById(R.id.target_et);
        std_pre_school = (CheckBox) findViewById(R.id.std_pre_school);
        std_1_2 = (CheckBox) findViewById(R.id.std_1_2);
        std_3_5 = (CheckBox) findViewById(R.id.std_3_5);
        std_6_8 = (CheckBox) findViewById(R.id.std_6_8);
        enrolment_et_1_2 = (EditText) findViewById(R.id.enrolment_et_1_2);
        enrolment_et_3_5 = (EditText) findViewById(R.id.enrolment_et_3_5);
        enrolment_et_6_8 = (EditText) findViewById(R.id.enrolment_et_6_8);
        enrolment_et = (EditText) findViewById(R.id.enrolment_et);
        location_bt = (Button) findViewById(R.id.location_bt);
        submit_bt = (Button) findViewById(R.id.submit_bt);
        update_bt = (Button) findViewById(R.id.update_bt);
        date_tv = (TextView) findViewById(R.id.date_tv);
        goToLocation = (LinearLayout) findViewById(R.id.goToLocation);
        capture_image_bt = (Button) findViewById(R.id.capture_image_bt);
        schoolImage = (ImageView) findViewById(R.id.school_image);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // this code is when a field is updated with existing data
        if (extras != null) {
            school_name_et.setText(schoolName);
            school_code_et.setText(schoolCode);
            target_et.setText(target);
            // Enrolment is stored either as a plain count or, for the per-band case, as a JSON
            // object with the keys enroll_1_2, enroll_3_5 and enroll_6_8. A JSON value fills the
            // three band fields; anything else, such as "45", goes into the single total field.
            if (isJSONValid(enrolment)) {
                try {
                    JSONObject jsonObject = new JSONObject(enrolment);
                    enrolment_et_1_2.setText(jsonObject.get("enroll_1_2").toString());
                    enrolment_et_3_5.setText(jsonObject.get("enroll_3_5").toString());
                    enrolment_et_6_8.setText(jsonObject.get("enroll_6_8").toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                enrolment_et.setText(enrolment);
            }
            date_tv.setText(date);

            // Any saved work type other than exactly School checks the community button.
            if (worktype.equals("School")) {
                school_rb.setChecked(true);
            } else {
                community_rb.setChecked(true);
            }
            if (checkbox1.equalsIgnoreCase("1")) {
                std_1_2.setChecked(true);
            }
            // A band's enrolment field is shown only when that band is ticked and the saved record
            // has program Others and donor OPGC. This matches what onCheckedChanged does for a new
            // entry in that combination.
            if (checkbox1.equalsIgnoreCase("1")) {
                if (programName.equalsIgnoreCase("others")) {
                    if (donorName.equalsIgnoreCase("OPGC")) {
                        enrolment_et_1_2.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (checkbox2.equalsIgnoreCase("1")) {
                std_3_5.setChecked(true);
            }
            if (checkbox2.equalsIgnoreCase("1")) {
                if (programName.equalsIgnoreCase("others")) {
                    if (donorName.equalsIgnoreCase("OPGC")) {
                        enrolment_et_3_5.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (checkbox3.equalsIgnoreCase("1")) {
                std_6_8.setChecked(true);
            }
            if (checkbox3.equalsIgnoreCase("1")) {
                if (programName.equalsIgnoreCase("others")) {
                    if (donorName.equalsIgnoreCase("OPGC")) {
                        enrolment_et_6_8.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (checkbox4.equalsIgnoreCase("1")) {
                std_pre_school.setChecked(true);
            }
            // Preview order: local bytes first, then the remote URL loaded by Picasso, otherwise a
            // blank image.
            if (schoolimage != null) {
                Bitmap bmp = BitmapFactory.decodeByteArray(schoolimage, 0, schoolimage.length);
                schoolImage.setImageBitmap(bmp);
            } else if (schoolimageUrl != null) {
                Log.d(TAG, "Loading school image from url: " + schoolimageUrl);
                Toast.makeText(getApplicationContext(), "Loading image....", Toast.LENGTH_SHORT).show();
                Picasso.with(getApplicationContext()).load(schoolimageUrl).into(schoolImage);
            } else {
                schoolImage.setImageBitmap(null);
            }
            // Restores the saved coordinates so an update that does not recapture location resends
            // the same values. parseDouble throws if either extra is missing or not numeric.
            latitude = Double.parseDouble(schoolLat);
            longitude = Double.parseDouble(schoolLng);
            Snackbar.make(scrollView, "Your Location is, "
                    + "\nLatitude: " + latitude
                    + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT).setActionTextColor(Color.CYAN).show();
            // Edit mode makes the school code uneditable, replaces Submit with Update and shows
            // the directions row.
            school_code_et.setFocusable(false);
            submit_bt.setVisibility(View.GONE);
            update_bt.setVisibility(View.VISIBLE);
            goToLocation.setVisibility(View.VISIBLE);
        }

        pref = new UserPreferences(this);
        Log.d(TAG, "State : " + pref.getState());
        // Districts are limited to the state saved in UserPreferences, which is first resolved to
        // its id.
        String getStateId = db.getStateIdFromName(pref.getState());
        Log.d(TAG, "State id  : " + getStateId);
        listOfDistricts = db.getDistrictsWithinState(getStateId);
        // Index 0 holds a prompt, so when getSelectedValue cannot find the saved district it falls
        // back to 0 and the prompt stays selected. The list returned by the database must be
        // modifiable for this insert to work.
        listOfDistricts.add(0, "Please choose a district");
        localSqlHelper = new LocalSqlHelper(AddSchoolActivity.this);

        /* populate districts spinner */
        ArrayAdapter<String> districtsAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listOfDistricts);
        districtsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        districtsAdapter.notifyDataSetChanged();

        districtSpinner.setAdapter(districtsAdapter);
        if (extras != null) {
            districtSpinner.setSelection(getSelectedValue(listOfDistricts, district));
        }
        // initialize block spinner with a prompt message only.

        listOfBlocks = localSqlHelper.getBlocksWithinDistrictInitial("Block");

        // The block spinner starts disabled and holds the LocalSqlHelper placeholder list for the
        // key Block. It is enabled only after a real district is chosen.
        ArrayAdapter<String> blocksAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listOfBlocks);
        blocksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        blocksAdapter.notifyDataSetChanged();
        blockSpinner.setEnabled(false);
        blockSpinner.setAdapter(blocksAdapter);

        // listen for a district selection and then load the blocks of the selected district from the database.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the district prompt, so choosing it resets the block spinner to
                // the disabled placeholder list.
                if (districtSpinner.getSelectedItemPosition() == 0) {

                    listOfBlocks = localSqlHelper.getBlocksWithinDistrictInitial("Block");

                    ArrayAdapter<String> secondBlocksAdapter = new ArrayAdapter<String>(AddSchoolActivity.this,
                            android.R.layout.simple_spinner_item, listOfBlocks);
                    secondBlocksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    secondBlocksAdapter.notifyDataSetChanged();
                    blockSpinner.setEnabled(false);
                    blockSpinner.setAdapter(secondBlocksAdapter);
                } else {
                    // Turns the district name back into its id, loads that district's blocks, and
                    // adds at the front the block prompt that the submit checks compare against.
                    String getId = db.getDistrictIdFromName(String.valueOf(districtSpinner.getSelectedItem()));
                    listOfBlocks = db.getBlocksWithInDistrict(getId);
                    listOfBlocks.add(0, "Please Choose Block");

                    blockSpinner.setEnabled(true);

                    ArrayAdapter<String> secondBlocksAdapter = new ArrayAdapter<String>(AddSchoolActivity.this,
                            android.R.layout.simple_spinner_item, listOfBlocks);
                    secondBlocksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    secondBlocksAdapter.notifyDataSetChanged();
                    blockSpinner.setAdapter(secondBlocksAdapter);

                    // In edit mode, every district selection tries to restore the saved block. A
                    // block missing from the new list falls back to the prompt at 0.
                    if (extras != null) {
                        blockSpinner.setSelection(getSelectedValue(listOfBlocks, block));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listOfBlocks = localSqlHelper.getBlocksWithinDistrictInitial("Block");

                ArrayAdapter<String> secondBlocksAdapter = new ArrayAdapter<String>(AddSchoolActivity.this,
                        android.R.layout.simple_spinner_item, listOfBlocks);
                secondBlocksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                secondBlocksAdapter.notifyDataSetChanged();
                blockSpinner.setEnabled(false);
                blockSpinner.setAdapter(secondBlocksAdapter);
            }
        });

        // spinner for program bucket
        listOfBucket = db.getListOfProgramBucket();
        // Each lookup list gets a prompt at index 0. The validation in onClick recognises these
        // prompts by comparing without regard to case, so "Please choose Program bucket" matches
        // the check for "Please Choose Program Bucket".
        listOfBucket.add(0, "Please choose Program bucket");
        Log.d(TAG, "List of buckets : " + listOfBucket.toString());

        // spinner for donor list
        listOfDonor = db.getListOfDonor();
        listOfDonor.add(0, "Please choose Donor");
        Log.d(TAG, "List of Donor : " + listOfDonor.toString());

        // spinner for subject list
        listOfSubject = db.getListOfSubject();
        listOfSubject.add(0, "Please choose Subject");
        Log.d(TAG, "List of Subject : " + listOfSubject.toString());

        // spinner for program
        listOfProgram = db.getListOfProgramName();
        listOfProgram.add(0, "Please choose Program Name");
        Log.d(TAG, "List of Programs : " + listOfProgram.toString());

        ArrayAdapter<String> bucketAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listOfBucket);
        bucketAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bucketAdapter.notifyDataSetChanged();

        // populate program bucket spinner
        bucketSpinner.setAdapter(bucketAdapter);

        // When editing, bucket and program name are restored and then locked: the touch listener
        // returns true, so the spinner never opens.
        if (extras != null && extras.containsKey("programName")) {
            bucketSpinner.setSelection(getSelectedValue(listOfBucket, programbucket));
            bucketSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true; // Consume the touch event
                }
            });
        }

        ArrayAdapter<String> programNameAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listOfProgram);
        programNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        programNameAdapter.notifyDataSetChanged();

        // populate program name spinner
        programNameSpinner.setAdapter(programNameAdapter);

        if (extras != null && extras.containsKey("programName")) {
            programNameSpinner.setSelection(getSelectedValue(listOfProgram, programName));
            programNameSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true; // Consume the touch event
                }
            });
        }

        // Placeholder donor list captured as finalBlocks, so the bucket listener can put it back
        // whenever the donor spinner is disabled again.
        List<String> blocks = localSqlHelper.getBlocksWithinDistrictInitial("Donor");

        ArrayAdapter<String> donorAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, blocks);
        donorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        donorAdapter.notifyDataSetChanged();
        donorSpinner.setEnabled(false);
        donorSpinner.setAdapter(donorAdapter);
        donorSpinner.setClickable(false);
        final List<String> finalBlocks = blocks;
        bucketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                // Index 0 is the prompt added above, so position 2 is the second bucket returned
                // by getListOfProgramBucket, whatever its name. The validation and upload code
                // instead test the bucket by the name Vertical.
                if (bucketSpinner.getSelectedItemPosition() == 2) {
                    // the entry at position 2 enables the donor spinner
                    Log.d(TAG, "Second item is selected now show donor spinner");
                    ArrayAdapter<String> secondBlocksAdapter = new ArrayAdapter<String>(AddSchoolActivity.this,
                            android.R.layout.simple_spinner_item, listOfDonor);
                    secondBlocksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    secondBlocksAdapter.notifyDataSetChanged();
                    donorSpinner.setEnabled(true);
                    donorSpinner.setAdapter(secondBlocksAdapter);
                    donorSpinner.setClickable(true);

                    // Restores the saved donor each time the donor spinner is re-enabled in edit
                    // mode.
                    if (extras != null && extras.containsKey("donorName")) {
                        donorSpinner.setSelection(getSelectedValue(listOfDonor, donorName));
                    }

                } else {
                    // otherwise keep the donor spinner disabled
                    localSqlHelper.getBlocksWithinDistrictInitial("Donor");
                    // Resets the donor spinner to the placeholder list captured as finalBlocks,
                    // and disables it along with its clicks.
                    ArrayAdapter<String> secondBlocksAdapter = new ArrayAdapter<String>(AddSchoolActivity.this,
                            android.R.layout.simple_spinner_item, finalBlocks);
                    secondBlocksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    secondBlocksAdapter.notifyDataSetChanged();
                    donorSpinner.setEnabled(false);
                    donorSpinner.setAdapter(secondBlocksAdapter);
                    donorSpinner.setClickable(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                localSqlHelper.getBlocksWithinDistrictInitial("Donor");
                ArrayAdapter<String> secondBlocksAdapter = new ArrayAdapter<String>(AddSchoolActivity.this,
                        android.R.layout.simple_spinner_item, finalBlocks);
                secondBlocksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                secondBlocksAdapter.notifyDataSetChanged();
                donorSpinner.setEnabled(false);
                donorSpinner.setAdapter(secondBlocksAdapter);
            }
        });

        // Reacts only to donor selections. The fields it hides are then skipped by the submit and
        // update checks, because those checks require total enrolment and target only while the
        // fields are visible.
        donorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String onClickSelectedProgramName = programNameSpinner.getSelectedItem().toString();
                String onClickDonorSpinner = donorSpinner.getSelectedItem().toString();
                String onClickBucketSpinner = bucketSpinner.getSelectedItem().toString();

                // In the Vertical, Others and special-donor combination, the single enrolment,
                // target and pre-school fields are hidden. The per-band enrolment fields are used
                // instead. The else branch shows the total enrolment, target and pre-school fields
                // again.
                if (programNameSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")
                        && bucketSpinner.getSelectedItem().toString().equalsIgnoreCase("Vertical")
                        && donorSpinner.getSelectedItem().toString().equalsIgnoreCase("OPGC")) {

                    enrolment_et.setVisibility(View.GONE);
                    target_et.setVisibility(View.GONE);
                    std_pre_school.setVisibility(View.GONE);
                } else {
                    enrolment_et.setVisibility(View.VISIBLE);
                    target_et.setVisibility(View.VISIBLE);
                    std_pre_school.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // subject spinner
        List<String> subjecAlldList = localSqlHelper.getBlocksWithinDistrictInitial("Subject");

        // The subject spinner starts disabled and holds the placeholder list for the key Subject;
        // only Upper Primary enables it.
        ArrayAdapter<String> subjectTypeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, subjecAlldList);
        subjectTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectTypeAdapter.notifyDataSetChanged();
        subjectSpinner.setEnabled(false);
        subjectSpinner.setAdapter(subjectTypeAdapter);
        programNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                // Any program other than Others makes the total enrolment field visible again,
                // undoing what the donor listener may have hidden.
                if (!programNameSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
                    enrolment_et.setVisibility(View.VISIBLE);
                }
                if (programNameSpinner.getSelectedItem().toString().equalsIgnoreCase("Upper Primary")) {
                    // Upper Primary enables the subject spinner
                    Log.d(TAG, "Sixth item is selected now show subject spinner");
                    ArrayAdapter<String> secondBlocksAdapter = new ArrayAdapter<String>(AddSchoolActivity.this,
                            android.R.layout.simple_spinner_item, listOfSubject);
                    secondBlocksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    secondBlocksAdapter.notifyDataSetChanged();
                    subjectSpinner.setEnabled(true);
                    subjectSpinner.setAdapter(secondBlocksAdapter);

                    // In edit mode the saved subject is restored and the spinner is locked, like
                    // bucket and program name.
                    if (extras != null && extras.containsKey("subjectType")) {
                        subjectSpinner.setSelection(getSelectedValue(listOfSubject, subjectType));
                        subjectSpinner.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true; // Consume the touch event
                            }
                        });
                    }

                } else {
                    //else hide subject spinner
                    Log.d(TAG, "Hide subject spinner");
                    List<String> subjectList = localSqlHelper.getBlocksWithinDistrictInitial("Subject");
                    ArrayAdapter<String> secondBlocksAdapter = new ArrayAdapter<String>(AddSchoolActivity.this,
                            android.R.layout.simple_spinner_item, subjectList);
                    secondBlocksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    secondBlocksAdapter.notifyDataSetChanged();
                    subjectSpinner.setEnabled(false);
                    subjectSpinner.setAdapter(secondBlocksAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                List<String> subjectList = localSqlHelper.getBlocksWithinDistrictInitial("Subject");
                ArrayAdapter<String> secondBlocksAdapter = new ArrayAdapter<String>(AddSchoolActivity.this,
                        android.R.layout.simple_spinner_item, subjectList);
                secondBlocksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                secondBlocksAdapter.notifyDataSetChanged();
                subjectSpinner.setEnabled(false);
                subjectSpinner.setAdapter(secondBlocksAdapter);
            }
        });


        // Listeners are attached only after all prefilling, so the prefilled radio and checkbox
        // states trigger no callbacks.
        workType_rg.setOnCheckedChangeListener(this);
        location_bt.setOnClickListener(this);
        submit_bt.setOnClickListener(this);
        update_bt.setOnClickListener(this);
        date_tv.setOnClickListener(this);
        capture_image_bt.setOnClickListener(this);
        schoolImage.setOnClickListener(this);
        std_1_2.setOnCheckedChangeListener(this);
        std_3_5.setOnCheckedChangeListener(this);
        std_6_8.setOnCheckedChangeListener(this);
        std_pre_school.setOnCheckedChangeListener(this);


        // validate the target against the total enrolment
        target_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target_et.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null) {
                    if (!s.toString().equalsIgnoreCase("")) {

                        if (isValidTargetChildren(s, enrolment_et.getText().toString())) {
                            target_et.setError(null);
                        } else {
                            target_et.setError("Target should be equal to or less than Total Enrolled (" + enrolment_et.getText().toString() + ") students.");
                        }
                    }
                }
            }
        });

    }

    /**
     * Linear search by exact, case-sensitive text that returns the first matching index. It
     * returns 0, the prompt position in every list here, when the value is absent or null. For the
     * list "Please choose a district", "A", "B" and the value "B", it returns 2.
     */
    public int getSelectedValue(List<String> setString, String value) {
        for (int i = 0; i < setString.size(); i++) {
            if (setString.get(i).toString().equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Runs on every resume. The touch and click listeners below replace the earlier ones, whereas
     * text watchers would pile up, hence the textWatchersAdded guard.
     */
    @Override
    public void onResume() {
        super.onResume();

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.d(TAG, "Inside onTouch : " + scrollView + "\n" + snackBar);
                // While a snackbar is stored, a touch on the scroll view dismisses it and clears
                // the field; only that touch is consumed, so it does not scroll.
                if (snackBar != null) {
                    Log.d(TAG, "Inside onTouch dismiss progress dialog " + snackBar);
                    snackBar.dismiss();
                    snackBar = null;
                    return true;
                }
                return false;
            }
        });

        goToLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing, empty or "0.0" latitude means there is no saved location, so a
                // closable snackbar is shown instead of opening directions.
                if (schoolLat == null || schoolLat.equalsIgnoreCase("0.0") || schoolLat.equalsIgnoreCase("")) {
                    Log.d(TAG, "Location not found");
                    final Snackbar snackBar = Snackbar.make(scrollView, "Location not found for this school", Snackbar.LENGTH_LONG);

                    snackBar.setActionTextColor(Color.CYAN);
                    snackBar.setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            snackBar.dismiss();
                        }
                    });
                    snackBar.setActionTextColor(Color.CYAN).show();
                } else {
                    if (schoolLng == null || schoolLat.equalsIgnoreCase("0.0") || schoolLng.equalsIgnoreCase("")) {
                        return;
                    } else {
                        // Builds a directions request to the saved coordinates and addresses the
                        // Google Maps activity directly by its class name.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?daddr=" + schoolLat + "," + schoolLng));
                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        startActivity(intent);
                    }
                }
            }
        });

        if (textWatchersAdded) {
            return;
        }
        textWatchersAdded = true;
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
                school_code_et.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "Inside afterTextChanged : " + s);
                // Validates after every edit, so the error stays while a code is only partly
                // typed. For example, ABC12 shows it until all eleven characters are entered.
                if (isValidSchoolCode(s)) {
                    Log.d(TAG, "Inside afterTextChanged valid school : " + s);
                    school_code_et.setError(null);
                } else {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + s);
                    school_code_et.setError("School code should be a combination of 3 uppercase letters followed by 7 digits and single alphabet at last.");
                }
            }
        });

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
                // A single character shows the error; a second character clears it.
                if (isValidSchoolName(s)) {
                    Log.d(TAG, "Inside afterTextChanged valid school : " + s);
                    school_name_et.setError(null);
                } else {
                    Log.d(TAG, "Inside afterTextChanged invalid school : " + s);
                    school_name_et.setError("School name should be between 2-100 characters long.");
                }
            }
        });
    }

    /**
     * Returns true when the text parses as either a JSON object or a JSON array. "45" fails both
     * and returns false, while "[1]" passes on the array attempt. Only JSONException is caught.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Routes by view id to location capture, add, update, date picking and image selection. The
     * add and update branches run nearly the same chain of checks, and each stops at the first
     * failure with a toast.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.location_bt) {
            /* Hide Soft Keyboard */
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            gps = new GPSTracker(AddSchoolActivity.this);
            tracker = new FallbackLocationTracker(this);

            // On Android M and later the runtime permission is checked first. Asking for it
            // returns without reading a location, so the button has to be pressed again once
            // permission is granted.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // The location is read when either fine or coarse permission is granted. When both
                // are missing, only fine is requested.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted; request it, explaining first when a rationale should be shown
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ActivityCompat.requestPermissions(this, new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION},
                                PERMISSION_REQUEST_CODE);
                    } else {
                        Toast.makeText(this, "Location permission is needed to capture the school location", Toast.LENGTH_LONG).show();
                        ActivityCompat.requestPermissions(this, new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION},
                                PERMISSION_REQUEST_CODE);
                    }
                } else {
                    // Location preference order: a current fix from FallbackLocationTracker, then
                    // its possibly stale fix, then GPSTracker's coordinates. A latitude of exactly
                    // 0.0 counts as no fix and asks for another tap.
                    if (gps.canGetLocation()) {
                        if (tracker.hasLocation()) {
                            Location location = tracker.getLocation();
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        } else if (tracker.hasPossiblyStaleLocation()) {
                            Location location = tracker.getPossiblyStaleLocation();
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        } else {
                            latitude = gps.getLatitude();
                            longitude = gps.getLongitude();
                        }

                        if (String.valueOf(latitude).equalsIgnoreCase("0.0")) {
                            Toast.makeText(this, "Please Click On Capture Location Again", Toast.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(scrollView, "Your Location is, "
                                    + "\nLatitude: " + latitude
                                    + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT).setActionTextColor(Color.CYAN).show();
                        }
                    } else {
                        gps.showSettingsAlert();
                    }
                }
            } else {
                // Below Android M, permissions are granted at install, so the same selection runs
                // without a runtime check; only the no-fix message uses a snackbar instead of a
                // toast.
                if (gps.canGetLocation()) {
                    if (tracker.hasLocation()) {
                        Location location = tracker.getLocation();
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    } else if (tracker.hasPossiblyStaleLocation()) {
                        Location location = tracker.getPossiblyStaleLocation();
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    } else {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                    }

                    if (String.valueOf(latitude).equalsIgnoreCase("0.0")) {
                        Snackbar.make(scrollView, "Please Click On Capture Location Again", Snackbar.LENGTH_SHORT).setActionTextColor(Color.CYAN).show();
                    } else {
                        Snackbar.make(scrollView, "Your Location is, "
                                + "\nLatitude: " + latitude
                                + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT).setActionTextColor(Color.CYAN).show();
                    }
                } else {
                    gps.showSettingsAlert();
                }
            }

        } else if (v.getId() == R.id.submit_bt) {
            // Reads every input as text. String.valueOf turns a spinner with nothing selected into
            // "null", which is not empty and so gets past the emptiness checks.
            String _district = String.valueOf(districtSpinner.getSelectedItem());
            String _block = String.valueOf(blockSpinner.getSelectedItem());
            String _bucket = String.valueOf(bucketSpinner.getSelectedItem());
            String _program = String.valueOf(programNameSpinner.getSelectedItem());
            String _donor = String.valueOf(donorSpinner.getSelectedItem());
            String _subject = String.valueOf(subjectSpinner.getSelectedItem());
            String _school_code = school_code_et.getText().toString();
            String _school_name = school_name_et.getText().toString();
            String _target = target_et.getText().toString();
            String _enrolment = enrolment_et.getText().toString();
            String _date = date_tv.getText().toString();
            String _enrolment_1_2 = enrolment_et_1_2.getText().toString();
            String _enrolment_3_5 = enrolment_et_3_5.getText().toString();
            String _enrolment_6_8 = enrolment_et_6_8.getText().toString();

            SpannableStringBuilder _schoolCode = new SpannableStringBuilder(_school_code);
            SpannableStringBuilder _schoolName = new SpannableStringBuilder(_school_name);

            Log.d(TAG, "Details : " + _district);
            Log.d(TAG, "Details : " + _block);
            Log.d(TAG, "Details : " + _school_code);
            Log.d(TAG, "Details : " + _school_name);
            Log.d(TAG, "Details : " + _target);
            Log.d(TAG, "Details : " + _date);
            Log.d(TAG, "Details : " + workType);
            Log.d(TAG, "Details : " + latitude);
            Log.d(TAG, "Details : " + longitude);

            // In the add path workType can only come from the radio group callback. A form whose
            // radio buttons were never touched therefore stops here with "Please Enter Details".
            if (_district.isEmpty() || _block.isEmpty() || _school_code.isEmpty()
                    || _school_name.isEmpty() || _date.isEmpty() || workType == null || workType.isEmpty()
                    || _bucket.equalsIgnoreCase("Please Choose Program Bucket")
                    || _program.equalsIgnoreCase("Please Choose Program Name")) {
                Toast.makeText(this, "Please Enter Details", Toast.LENGTH_SHORT).show();
            } else if (_program.equalsIgnoreCase("Upper Primary") && (_subject.equalsIgnoreCase("Please Choose Subject Type")
                    || _subject.equalsIgnoreCase("Please choose Subject"))) {
                Toast.makeText(this, "All fields need to be entered.", Toast.LENGTH_SHORT).show();
            } else if (!_district.equalsIgnoreCase("") && _block.equalsIgnoreCase("Please Choose Block")) {
                Toast.makeText(this, "All fields need to be entered.", Toast.LENGTH_SHORT).show();
            } else if (_bucket.equalsIgnoreCase("Vertical") && (_donor.equalsIgnoreCase("Please Choose Donor Name")
                    || _donor.equalsIgnoreCase("Please choose Donor"))) {
                Toast.makeText(this, "All fields need to be entered.", Toast.LENGTH_SHORT).show();
            } else if (std1_2.equalsIgnoreCase("0") && std3_5.equalsIgnoreCase("0") && std6_8.equalsIgnoreCase("0") && pre_school.equalsIgnoreCase("0")) {
                // At least one of the four flag strings must be "1". They are set only by
                // onCheckedChanged.
                Toast.makeText(this, "Please select standard", Toast.LENGTH_SHORT).show();
            } else if (!isValidSchoolCode(_schoolCode)) {
                Toast.makeText(this, "School code should be a combination of 3 uppercase letters followed by 7 digits and single alphabet at last.", Toast.LENGTH_SHORT).show();
            } else if (!isValidSchoolName(_schoolName)) {
                Toast.makeText(this, "School name should be between 2-100 characters long.", Toast.LENGTH_SHORT).show();
            } else if (_bucket.equalsIgnoreCase("Vertical") && _program.equalsIgnoreCase("Others")
                    && _donor.equalsIgnoreCase("OPGC") && _enrolment_1_2.isEmpty() && _enrolment_3_5.isEmpty() && _enrolment_6_8.isEmpty()) {
                // For bucket Vertical, program Others and donor OPGC, at least one of the three
                // band fields must be filled; the others may stay empty.
                Toast.makeText(this, "Please add enrollment", Toast.LENGTH_SHORT).show();
            } else if (enrolment_et.getVisibility() == View.VISIBLE && _enrolment.isEmpty()) {
                // Total enrolment and target are required only while visible, because the donor
                // listener hides them for the combination checked just above.
                Toast.makeText(this, "Please add enrollment", Toast.LENGTH_SHORT).show();
            } else if (target_et.getVisibility() == View.VISIBLE && _target.isEmpty()) {
                Toast.makeText(this, "Please Add Children ", Toast.LENGTH_SHORT).show();
            } else if (!_enrolment.isEmpty() && !_target.isEmpty()
                    && Integer.valueOf(_enrolment) < Integer.valueOf(_target)) {
                // Reached when enrolment is lower than target as integers: enrolment 25 with
                // target 30 stops here, while 30 with 30 goes on to save.
                Toast.makeText(this, "Target should be equal to or less than Total Enrolled" +
                        " (" + enrolment_et.getText().toString() + ") students.", Toast.LENGTH_SHORT).show();
            } else {
                // hide soft keyboard
                View fview = this.getCurrentFocus();
                if (fview != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fview.getWindowToken(), 0);
                }

                // add school info to local database
                data.setSchoolCode(_school_code);
                // Fills the shared record. programType is always "0" here, and boolSuccess is set
                // to "false" below to mark the row as not yet confirmed by the server.
                data.setSchoolName(_school_name);
                data.setDistrict(_district);
                data.setBlock(_block);
                data.setWorkType(workType);
                data.setProgramType("0");
                data.setTarget(_target);
                data.setCheckBox1(std1_2);
                data.setCheckBox2(std3_5);
                data.setCheckBox3(std6_8);
                data.setCheckBox4(pre_school);
                // Create a JSON object using the entered values
                JSONObject jsonObject = null;
                // The band object is always built but is stored only for the Vertical, Others,
                // OPGC combination; otherwise the plain total is stored. For example, bands 12,
                // blank and 8 give an object with enroll_1_2 "12", enroll_3_5 "" and enroll_6_8
                // "8".
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("enroll_1_2", _enrolment_1_2);
                    jsonObject.put("enroll_3_5", _enrolment_3_5);
                    jsonObject.put("enroll_6_8", _enrolment_6_8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Get the JSON string
                if (_bucket.equalsIgnoreCase("Vertical") && _program.equalsIgnoreCase("Others") && _donor.equalsIgnoreCase("OPGC")) {
                    data.setEnrolment(jsonObject.toString());
                } else {
                    data.setEnrolment(_enrolment);
                }
                data.setDate(_date);
                data.setLatitude(String.valueOf(latitude));
                data.setLongitude(String.valueOf(longitude));
                // A displayed image is stored as PNG bytes in the row and also written as a JPEG
                // by saveImage. saveImage sets the file field that the upload attaches.
                if (schoolImage.getDrawable() == null) {
                    data.setSchoolImage(null);
                } else {
                    data.setSchoolImage(getBytes(resized));
                    saveImage(resized);
                }
                // The row is saved as unsynced; a successful upload then records the server id for
                // it through updateSchoolId.
                data.setBoolSuccess("false");
                data.setBucketType(_bucket);
                Log.d(TAG, "Setting program name into db : " + _program);
                data.setProgramName(_program);
                data.setDonorName(_donor);
                // Donor is kept only for the Vertical bucket and subject only for Upper Primary;
                // "0" is stored otherwise, which matches what sendSchoolInfoToServer sends.
                if (_bucket.equalsIgnoreCase("Vertical")) {
                    data.setDonorName(_donor);
                } else {
                    data.setDonorName("0");
                }

                if (_program.equalsIgnoreCase("Upper Primary")) {
                    data.setSubjectType(_subject);
                } else {
                    data.setSubjectType("0");
                }
                Log.d(TAG, "Inserting School : " + data.getSchoolId());

                // addSchool returns the new local row id. That id becomes the id of the copy sent
                // to the server, so the server's school id can be written back to this same row.
                long rowdata = db.addSchool(new SchoolData(data.getSchoolCode(), data.getSchoolName(),
                        data.getDistrict(), data.getBlock(), data.getWorkType(),
                        data.getProgramType(), data.getTarget(), data.getCheckBox1(),
                        data.getCheckBox2(), data.getCheckBox3(),
                        data.getCheckBox4(), data.getEnrolment(),
                        data.getDate(), data.getLatitude(), data.getLongitude(), data.getSchoolImage(),
                        data.getBoolSuccess(), data.getSchoolId(), data.getIsDeleted(),
                        data.getBucketType(), data.getProgramName(),
                        data.getDonorName(), data.getSubjectType()
                ));

                Log.d(TAG, "Value after inserting school into database : " + rowdata);

                // When offline, the helper also shows the pending-sync snackbar before the
                // activity closes.
                boolean checkConnection = checkInternetConenction();

                if (checkConnection == true) {
                    Log.d(TAG, "Check Internet connection is true");
                    SchoolData schoolData = new SchoolData(rowdata, data.getSchoolCode(), data.getSchoolName(),
                            data.getDistrict(), data.getBlock(), data.getWorkType(),
                            data.getProgramType(), data.getTarget(), data.getCheckBox1(),
                            data.getCheckBox2(), data.getCheckBox3(),
                            data.getCheckBox4(), data.getEnrolment(),
                            data.getDate(), data.getLatitude(), data.getLongitude(),
                            data.getSchoolImage(), data.getBoolSuccess(), data.getSchoolId(), data.getIsDeleted(),
                            data.getBucketType(), data.getProgramName(),
                            data.getDonorName(), data.getSubjectType(), "");
                    sendSchoolInfoToServer(schoolData, "add");
                } else {
                    // Without a network the row simply stays local with boolSuccess "false", and
                    // the activity closes to the navigation screen.
                    moveToAddDayFragment();
                }
            }

        } else if (v.getId() == R.id.update_bt) {
            // Edit path: the same reads as submit. workType and the four flags are recomputed from
            // the widgets, because the prefilled states triggered no listener callbacks.
            String _district = String.valueOf(districtSpinner.getSelectedItem());
            String _block = String.valueOf(blockSpinner.getSelectedItem());
            String _bucket = String.valueOf(bucketSpinner.getSelectedItem());
            String _program = String.valueOf(programNameSpinner.getSelectedItem());
            String _donor = String.valueOf(donorSpinner.getSelectedItem());
            String _subject = String.valueOf(subjectSpinner.getSelectedItem());
            String _school_code = school_code_et.getText().toString();
            String _school_name = school_name_et.getText().toString();
            String _target = target_et.getText().toString();
            String _enrolment = enrolment_et.getText().toString();
            String _enrolment_1_2;
            String _enrolment_3_5;
            String _enrolment_6_8;
            _enrolment_1_2 = enrolment_et_1_2.getText().toString();
            _enrolment_3_5 = enrolment_et_3_5.getText().toString();
            _enrolment_6_8 = enrolment_et_6_8.getText().toString();
            String _date = date_tv.getText().toString();
            SpannableStringBuilder _schoolCode = new SpannableStringBuilder(_school_code);
            SpannableStringBuilder _schoolName = new SpannableStringBuilder(_school_name);

            if (school_rb.isChecked()) {
                workType = "School";
            } else {
                workType = "Community";
            }

            /* check if our checkboxes are check uncheck on a new record and
             assign appropriately */
            if (std_pre_school.isChecked()) {
                pre_school = "1";
            } else {
                pre_school = "0";
            }
            if (std_1_2.isChecked()) {
                std1_2 = "1";
            } else {
                std1_2 = "0";
            }
            if (std_3_5.isChecked()) {
                std3_5 = "1";
            } else {
                std3_5 = "0";
            }
            if (std_6_8.isChecked()) {
                std6_8 = "1";
            } else {
                std6_8 = "0";
            }

            // The emptiness check uses the saved worktype extra, while the workType computed above
            // is what gets stored.
            if (_district.isEmpty() || _block.isEmpty() || _school_code.isEmpty()
                    || _school_name.isEmpty() || _date.isEmpty() || worktype.isEmpty()
                    || _bucket.equalsIgnoreCase("Please Choose Program Bucket")
                    || _program.equalsIgnoreCase("Please Choose Program Name")) {
                Toast.makeText(this, "Please Enter Details", Toast.LENGTH_SHORT).show();
            } else if (_program.equalsIgnoreCase("Upper Primary") && (_subject.equalsIgnoreCase("Please Choose Subject Type")
                    || _subject.equalsIgnoreCase("Please choose Subject"))) {
                Toast.makeText(this, "All fields need to be entered.", Toast.LENGTH_SHORT).show();
            } else if (!_district.equalsIgnoreCase("") && _block.equalsIgnoreCase("Please Choose Block")) {
                Toast.makeText(this, "All fields need to be entered.", Toast.LENGTH_SHORT).show();
            } else if (_bucket.equalsIgnoreCase("Vertical") && (_donor.equalsIgnoreCase("Please Choose Donor Name")
                    || _donor.equalsIgnoreCase("Please choose Donor"))) {
                Toast.makeText(this, "All fields need to be entered.", Toast.LENGTH_SHORT).show();
            } else if (std1_2.equalsIgnoreCase("0") && std3_5.equalsIgnoreCase("0") && std6_8.equalsIgnoreCase("0") && pre_school.equalsIgnoreCase("0")) {
                Toast.makeText(this, "Please select standard", Toast.LENGTH_SHORT).show();
            } else if (enrolment_et.getVisibility() == View.VISIBLE && !_enrolment.isEmpty() && !_target.isEmpty()
                    && Integer.valueOf(_enrolment) < Integer.valueOf(_target)) {
                // In the update path, the target comparison runs only while the total field is
                // visible, and it comes before the code and name checks.
                Toast.makeText(this, "Target should be equal to or less than Total Enrolled" +
                        " (" + enrolment_et.getText().toString() + ") students.", Toast.LENGTH_SHORT).show();
            } else if (!isValidSchoolCode(_schoolCode)) {
                Toast.makeText(this, "School code should be a combination of 3 uppercase letters followed by 7 digits.", Toast.LENGTH_SHORT).show();
            } else if (!isValidSchoolName(_schoolName)) {
                Toast.makeText(this, "School name should be between 3-100 characters long.", Toast.LENGTH_SHORT).show();
            } else if (_bucket.equalsIgnoreCase("Vertical") && _program.equalsIgnoreCase("Others") && _donor.equalsIgnoreCase("OPGC")
                    && _enrolment_1_2.isEmpty() && _enrolment_3_5.isEmpty() && _enrolment_6_8.isEmpty()) {
                Toast.makeText(this, "Please add enrollment", Toast.LENGTH_SHORT).show();
            } else if (enrolment_et.getVisibility() == View.VISIBLE && _enrolment.isEmpty()) {
                Toast.makeText(this, "Please add enrollment", Toast.LENGTH_SHORT).show();
            } else if (target_et.getVisibility() == View.VISIBLE && _target.isEmpty()) {
                Toast.makeText(this, "Please Add Children ", Toast.LENGTH_SHORT).show();
            } else {
                // hide soft keyboard
                View fview = this.getCurrentFocus();
                if (fview != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fview.getWindowToken(), 0);
                }

                // update school info in local database
                data.setSchoolCode(_school_code);
                data.setSchoolName(_school_name);
                // schoolId and rowId from the extras tie this update to the existing local row
                // and, once synced, to the server record.
                data.setSchoolId(schoolId);
                data.set_id(rowId);
                data.setDistrict(_district);
                data.setBlock(_block);
                data.setWorkType(workType);
                data.setProgramType("0");
                data.setTarget(_target);
                data.setCheckBox1(std1_2);
                data.setCheckBox2(std3_5);
                data.setCheckBox3(std6_8);
                data.setCheckBox4(pre_school);
                // Create a JSON object using the entered values
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("enroll_1_2", _enrolment_1_2);
                    jsonObject.put("enroll_3_5", _enrolment_3_5);
                    jsonObject.put("enroll_6_8", _enrolment_6_8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Get the JSON string
                if (_bucket.equalsIgnoreCase("Vertical") && _program.equalsIgnoreCase("Others") && _donor.equalsIgnoreCase("OPGC")) {
                    data.setEnrolment(jsonObject.toString());
                } else {
                    data.setEnrolment(_enrolment);
                }
                data.setDate(_date);
                data.setLatitude(String.valueOf(latitude));
                data.setLongitude(String.valueOf(longitude));
                if (schoolImage.getDrawable() == null) {
                    data.setSchoolImage(null);
                } else if (resized != null) {
                    data.setSchoolImage(getBytes(resized));
                    saveImage(resized);
                }
                data.setBoolSuccess("false");
                data.setBucketType(_bucket);
                Log.d(TAG, "Setting program name into db : " + _program);
                data.setProgramName(_program);
                data.setDonorName(_donor);
                if (_bucket.equalsIgnoreCase("Vertical")) {
                    data.setDonorName(_donor);
                } else {
                    data.setDonorName("0");
                }

                if (_program.equalsIgnoreCase("Upper Primary")) {
                    data.setSubjectType(_subject);
                } else {
                    data.setSubjectType("0");
                }
                Log.d(TAG, "Inserting School : " + data.getSchoolId());

                // The result of updateSchool is only logged.
                Log.d(TAG, "Value after updating school into database : "
                        + db.updateSchool(new SchoolData(data.getID(), data.getSchoolCode(), data.getSchoolName(),
                        data.getDistrict(), data.getBlock(), data.getWorkType(),
                        data.getProgramType(), data.getTarget(), data.getCheckBox1(),
                        data.getCheckBox2(), data.getCheckBox3(),
                        data.getCheckBox4(), data.getEnrolment(),
                        data.getDate(), data.getLatitude(), data.getLongitude(),
                        data.getSchoolImage(), data.getBoolSuccess(), data.getSchoolId(), data.getIsDeleted(),
                        data.getBucketType(), data.getProgramName(),
                        data.getDonorName(), data.getSubjectType())));

                boolean checkConnection = checkInternetConenction();

                if (checkConnection == true) {
                    Log.d(TAG, "Check Internet connection is true");
                    // Uses rowId from the extras as the id, so a success reply updates the school
                    // id on that same local row.
                    SchoolData schoolData = new SchoolData(rowId, data.getSchoolCode(), data.getSchoolName(),
                            data.getDistrict(), data.getBlock(), data.getWorkType(),
                            data.getProgramType(), data.getTarget(), data.getCheckBox1(),
                            data.getCheckBox2(), data.getCheckBox3(),
                            data.getCheckBox4(), data.getEnrolment(),
                            data.getDate(), data.getLatitude(), data.getLongitude(),
                            data.getSchoolImage(), data.getBoolSuccess(), data.getSchoolId(), data.getIsDeleted(),
                            data.getBucketType(), data.getProgramName(),
                            data.getDonorName(), data.getSubjectType(), "");
                    // The update action adds schoolId to the request and posts to UPDATE_SCHOOL
                    // instead of ADD_NEW_SCHOOL.
                    sendSchoolInfoToServer(schoolData, "update");
                } else {
                    moveToAddDayFragment();
                }
            }
        } else if (v.getId() == R.id.date_tv) {
            // hide soft keyboard
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            try {
                // The picker opens on today, and its maximum date is set to this moment, so no
                // future day can be chosen.
                Calendar cal = Calendar.getInstance(Locale.UK);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setCancelable(false);
                datePickerDialog.setTitle("Select the date");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
                }
                datePickerDialog.show();
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (v.getId() == R.id.capture_image_bt || v.getId() == R.id.school_image) {
            // Both the capture button and the image preview open the same source chooser.
            Log.d(TAG, "Capture image is clicked");
            uploadOptions();
        }
    }

    /**
     * Posts the record as form parameters, with the JPEG attached as img when saveImage produced
     * one. The action string picks both the endpoint and whether schoolId is sent. Every reply
     * dismisses the progress dialog, and all but the duplicate-school reply then close the
     * activity; that reply leaves the form open with a snackbar.
     */
    private void sendSchoolInfoToServer(final SchoolData schoolData, String action) {
        showProgressDialog();
        // This local shadows the rowId field. It is final so the response callbacks can read it.
        final long rowId = schoolData.getID();
        Log.d(TAG, "Inside sendSchoolInfoToServer : " + schoolData);
        Log.d(TAG, "ROW ID Inside sendSchoolInfoToServer : " + rowId);
        RequestParams requestParams = new RequestParams();
        // userid and state come from UserPreferences, not from the record.
        requestParams.put("userid", pref.getUniqueid());
        if (action.equals("update")) {
            requestParams.put("schoolId", schoolData.getSchoolId());
        }
        requestParams.put("schoolCode", schoolData.getSchoolCode());
        requestParams.put("schoolName", schoolData.getSchoolName());
        requestParams.put("enrolment", schoolData.getEnrolment());
        requestParams.put("startDate", schoolData.getDate());
        requestParams.put("block", schoolData.getBlock());
        requestParams.put("worktype", schoolData.getWorkType());
        requestParams.put("programtype", schoolData.getProgramType());
        requestParams.put("target", schoolData.getTarget());
        requestParams.put("longitude", schoolData.getLongitude());
        requestParams.put("latitude", schoolData.getLatitude());
        requestParams.put("std1_2", schoolData.getCheckBox1());
        requestParams.put("std3_5", schoolData.getCheckBox2());
        requestParams.put("std6_8", schoolData.getCheckBox3());
        requestParams.put("pre_school", schoolData.getCheckBox4());
        requestParams.put("district", schoolData.getDistrict());
        requestParams.put("boolSuccess", schoolData.getBoolSuccess());
        requestParams.put("state", pref.getState());
        requestParams.put("programBucket", schoolData.getBucketType());
        requestParams.put("programName", schoolData.getProgramName());

        // Sends donor only for the Vertical bucket and subject only for Upper Primary, and "0"
        // otherwise.
        if (schoolData.getBucketType().equalsIgnoreCase("Vertical")) {
            requestParams.put("donor", schoolData.getDonorName());
        } else {
            requestParams.put("donor", "0");
        }

        if (schoolData.getProgramName().equalsIgnoreCase("Upper Primary")) {
            requestParams.put("subject", schoolData.getSubjectType());
        } else {
            requestParams.put("subject", "0");
        }

        // RequestParams.put with a File throws FileNotFoundException when the file does not exist.
        // The request is then sent without an image.
        try {
            if (file != null) {
                requestParams.put("img", file);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Sending parameters to add school : " + requestParams.toString());

        // send our api call to API handler
        AsyncHttpService.post(action.equals("add") ? Constants.ADD_NEW_SCHOOL : Constants.UPDATE_SCHOOL,
                requestParams, new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray jsonArray) {
                        // The server replies with a JSON array whose first element carries msg
                        // and, on success, schoolid.
                        Log.d(TAG, "Success response: " + jsonArray);
                        try {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                            Log.d(TAG, "Unique id : " + jsonObject.getString("msg"));

                            // On success, the server id is written to the local row identified by
                            // rowId, linking that row to the server record.
                            if (jsonObject.getString("msg").equalsIgnoreCase("success")) {
                                // success.
                                Log.d(TAG, "School added successfully" + jsonObject.getString("schoolid"));
                                Log.d(TAG, "Update school row id : " + rowId);
                                Log.d(TAG, "School data before updating school id : " + schoolData);
                                db.updateSchoolId(jsonObject.getString("schoolid"), rowId);
                                Log.d(TAG, "School data after updating school id : " + schoolData.toString());
                                dismissProgressDialog();
                                moveToAddDayFragment();
                            } else if (jsonObject.getString("msg").contains("Error")) {
                                Log.d(TAG, "School already on server : " + jsonObject.getString("msg"));
                                String response = jsonObject.getString("msg");
                                Log.d(TAG, "Error response : " + response);
                                // An "Error" message is split on "/" and read as tag, owner name
                                // and phone, so it needs at least three parts. For example,
                                // "Error/owner/phone" gives parts[1] = "owner" and parts[2] =
                                // "phone". A reply with fewer parts is handled like a malformed reply.
                                String[] parts = response.split("/");

                                String errorTag = parts[0];
                                String schoolOwnerName = parts[1];
                                final String phoneNumber = parts[2];
                                Log.d(TAG, "Inside string response in parts : " + errorTag + "\n" + schoolOwnerName
                                        + "\n" + phoneNumber);

                                // Removes the local copy of the rejected record. The count
                                // returned by deleteSchool is only logged.
                                Log.d(TAG, "Deleted Schools Count : " + db.deleteSchool(schoolData));

                                // The indefinite snackbar is stored in the field so the scroll
                                // view's touch listener can dismiss it. Its CALL action opens the
                                // dialer with the reported phone number.
                                snackBar = Snackbar.make(scrollView, schoolData.getSchoolCode() + " already added by "
                                        + schoolOwnerName.toUpperCase() + "(" + phoneNumber + ")", Snackbar.LENGTH_INDEFINITE);

                                snackBar.setAction("CALL", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                        startActivity(intent);
                                        snackBar.dismiss();
                                    }
                                });
                                snackBar.setActionTextColor(Color.CYAN).show();
                                dismissProgressDialog();
                            } else {
                                // Any other msg closes the activity without storing a server id.
                                dismissProgressDialog();
                                moveToAddDayFragment();
                            }
                        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            Log.d(TAG, "JSONException.");
                            dismissProgressDialog();
                            moveToAddDayFragment();
                        }
                    }

                    // A network or server failure leaves the local row unsynced and still closes
                    // the form.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Log.d(TAG, "Failed to reach server." + errorResponse);
                        dismissProgressDialog();
                        moveToAddDayFragment();
                    }
                });
    }

    /**
     * Returns the file image.tmp inside a folder named after the package on external storage,
     * creating the folder first. The camera intent writes there and onActivityResult reads the
     * same path, so both calls must resolve to the same file.
     */
    private File getTempFile(Context context) {
        File imageFile = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (!imageFile.exists()) {
            imageFile.mkdir();
        }
        return new File(imageFile, "image.tmp");
    }

    /**
     * Keeps the flag strings in step with the checkboxes. For Others, Vertical and OPGC, each band
     * checkbox also shows or hides its own enrolment field, and the pre-school flag is not updated
     * while the donor listener hides that box. In any other combination only the flags change, so
     * band fields already shown stay visible.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // listen for checkmark and uncheck for our pre school and grade checkboxes
        if (programNameSpinner.getSelectedItem().toString().equalsIgnoreCase("Others") && bucketSpinner.getSelectedItem().toString().equalsIgnoreCase("Vertical")
                && donorSpinner.getSelectedItem().toString().equalsIgnoreCase("OPGC")) {
            if (buttonView.getId() == R.id.std_1_2) {
                if (isChecked) {
                    enrolment_et_1_2.setVisibility(View.VISIBLE);
                    std1_2 = "1";
                } else {
                    enrolment_et_1_2.setVisibility(View.GONE);
                    std1_2 = "0";
                }
            } else if (buttonView.getId() == R.id.std_3_5) {
                if (isChecked) {
                    enrolment_et_3_5.setVisibility(View.VISIBLE);
                    std3_5 = "1";
                } else {
                    enrolment_et_3_5.setVisibility(View.GONE);
                    std3_5 = "0";
                }
            } else if (buttonView.getId() == R.id.std_6_8) {
                if (isChecked) {
                    enrolment_et_6_8.setVisibility(View.VISIBLE);
                    std6_8 = "1";
                } else {
                    enrolment_et_6_8.setVisibility(View.GONE);
                    std6_8 = "0";
                }
            }
        } else {
            // listen for checkmark and uncheck for our pre school and grade checkboxes
            if (buttonView.getId() == R.id.std_pre_school) {
                if (isChecked) {
                    pre_school = "1";
                } else {
                    pre_school = "0";
                }
            }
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
    }

    /**
     * PNG compression is lossless, so the quality value 100 has no effect. The resulting bytes are
     * what the local database stores for the image.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Writes a JPEG at quality 90 into saved_images on external storage and leaves the result in
     * the file field for the upload. A write error is only printed, and the field still points at
     * the new path.
     */
    private void saveImage(Bitmap finalBitmap) {
        Log.d(TAG, "Inside SaveImage : " + finalBitmap);
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        Random generator = new Random();
        // nextInt(10000) draws 0 to 9999, giving names such as School-42.jpg. An existing file
        // with the drawn name is deleted before writing.
        int n = 10000;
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
            e.printStackTrace();
        }
    }

    /**
     * Showing progress dialog before making network request
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        // The dialog is created once and reused. Since it cannot be cancelled, only
        // dismissProgressDialog closes it.
        pDialog.show();
    }

    /**
     * Dismiss the progress dialog if it is showing
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Whole-string match against SCHOOLCODE_PATTERNS: three uppercase letters, seven digits and
     * one uppercase letter, eleven characters in all. ABC1234567D passes, while ABC1234567 and
     * abc1234567D fail. The pattern is compiled again on each call.
     */
    public static boolean isValidSchoolCode(final Editable s) {
        Pattern pattern = Pattern.compile(SCHOOLCODE_PATTERNS);

        return pattern.matcher(s).matches();
    }

    /**
     * matches() must cover the whole text, so a 101-character name fails even though its first 100
     * characters would fit.
     */
    public static boolean isValidSchoolName(final Editable s) {
        Pattern pattern = Pattern.compile(SCHOOL_NAME_PATTERNS);

        return pattern.matcher(s).matches();
    }

    /**
     * Returns true when an active network is connected or connecting. Otherwise it shows the
     * "School has been added, please sync" snackbar before returning false, so callers get that
     * message for both add and update.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            // connected to the internet
            return true;
        }

        final Snackbar snackBar = Snackbar.make(scrollView, "School has been added, please sync it with server", Snackbar.LENGTH_SHORT);

        snackBar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackBar.dismiss();
            }
        });
        snackBar.setActionTextColor(Color.CYAN).show();
        return false;
    }

    /**
     * True only when both texts parse as integers and the target x is at most the total y. For
     * example, x 20 with y 25 passes and x 30 with y 25 fails. An empty target, an empty total or
     * any non-numeric text returns false.
     */
    public static boolean isValidTargetChildren(final Editable s, String totalenrolment) {
        Log.d(TAG, "Inside isValidTargetChildren : " + s);
        Log.d(TAG, "Inside totalenrolment : " + totalenrolment);

        try {
            if (!s.toString().equalsIgnoreCase("")) {
                int x = Integer.parseInt(s.toString());
                int y = Integer.parseInt(totalenrolment);

                Log.d(TAG, "Value x : " + x);
                Log.d(TAG, "Value y : " + y);
                if (y < x) {
                    return false;
                }
                return true;
            }
        } catch (NumberFormatException e) {
            Log.d(TAG, "Number is empty");
        }
        return false;
    }

    /**
     * Scales to exactly 100 by 100 pixels regardless of aspect ratio. A 400 by 200 bitmap gets
     * scale factors 0.25 and 0.5.
     */
    public static Bitmap getResizedBitmap(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        int newWidth = 100;
        int newHeight = 100;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }


    /**
     * define DatePickerDialog listener for our date picker
     * listener.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // The month arrives zero-based, hence the +1, and nothing is zero-padded. Day 5 of
            // month index 2 therefore reads 5-3- followed by the year, and this text is what gets
            // stored as the start date.
            String year1 = String.valueOf(selectedYear);
            String month1 = String.valueOf(selectedMonth + 1);
            String day1 = String.valueOf(selectedDay);

            date_tv.setText(day1 + "-" + month1 + "-" + year1);
        }
    };

    /**
     * Returns a file URI in a subfolder named AddSchoolActivity under the app's own Pictures
     * directory, or null when external storage is not mounted. A failed mkdirs is only logged, and
     * the URI is still returned.
     */
    public Uri getPhotoFileUri(String fileName) {
        // Only continue if the SD Card is mounted
        if (isExternalStorageAvailable()) {
            // Get safe storage directory for photos
            // Use `getExternalFilesDir` on Context to access package-specific directories.
            File mediaStorageDir = new File(getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "AddSchoolActivity");

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                Log.d(TAG, "failed to create directory");
            }

            // Return the file target for the photo based on filename
            File file = new File(mediaStorageDir.getPath() + File.separator + fileName);

            return Uri.fromFile(file);
        }
        return null;
    }

    private boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Starts NavigationDrawerActivity and then finishes this form, so pressing back does not
     * return to the submitted form.
     */
    private void moveToAddDayFragment() {
        Intent intent = new Intent(AddSchoolActivity.this, NavigationDrawerActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Item 0 (gallery) uses request code 1 and item 1 (camera) uses request code 0, and
     * onActivityResult branches on these codes. The camera writes its full image into the file
     * from getTempFile rather than returning it in the result intent.
     */
    private void uploadOptions() {
        final CharSequence[] items = {"Select From Gallery", "Open Camera"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Upload School Image");
        builder.setIcon(getResources().getDrawable(R.drawable.icon_capture));
        builder.setCancelable(false);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (whichButton == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                } else if (whichButton == 1) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile(AddSchoolActivity.this)));
                    startActivityForResult(intent, 0);
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create().show();
    }

    /**
     * The Up button finishes the activity without saving anything entered.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The camera branch (0) requires RESULT_OK and reads the temp file. The gallery branch (1)
     * does not check resultCode, so a cancelled pick ends in the caught exception and leaves the
     * image unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File f = getTempFile(this);

        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bitmap b;
            try {
                b = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(f));

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
                    // Scales to the full screen width and a third of the screen height without
                    // keeping the aspect ratio. A 1080 by 2340 display gives 1080 by 780.
                    resized = Bitmap.createScaledBitmap(b, deviceDimensions().x, deviceDimensions().y / 3, true);
                } else {
                    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    @SuppressWarnings("deprecation")
                    int width = display.getWidth();
                    @SuppressWarnings("deprecation")
                    int height = display.getHeight();
                    resized = Bitmap.createScaledBitmap(b, width, height, true);
                }


                setPostImageBitmap(resized);
                schoolImage.setImageBitmap(resized);
                schoolImage.setBackgroundDrawable(null);

            } catch (OutOfMemoryError e) {
                Log.d(TAG, "Inside out of memory");
                // After an OutOfMemoryError the file is decoded again with inSampleSize 5, which
                // the decoder rounds down to 4, keeping a quarter of each dimension. That bitmap
                // is used without further scaling.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 5;
                options.inPurgeable = true;
                options.inInputShareable = true;
                resized = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                setPostImageBitmap(resized);
                schoolImage.setImageBitmap(resized);
                schoolImage.setBackgroundDrawable(null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1) {
            /* request code for select from gallery */
            try {
                setEventImageResource(data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves the picked content URI to a file path through the MediaStore DATA column, decodes
     * that file and scales it the same way as a camera result. Any failure, such as a URI with no
     * file path, is swallowed and the preview stays as it was.
     */
    private void setEventImageResource(Uri selectedImage) {
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            String picturePath;
            try {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
                resized = Bitmap.createScaledBitmap(bitmap, deviceDimensions().x, deviceDimensions().y / 3, true);
            } else {
                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                @SuppressWarnings("deprecation")
                int width = display.getWidth();
                @SuppressWarnings("deprecation")
                int height = display.getHeight();
                resized = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }

            setPostImageBitmap(resized);
            schoolImage.setImageBitmap(resized);
            schoolImage.setBackgroundDrawable(null);

        } catch (Exception error) {
            error.getMessage();
        }
    }

    public Bitmap getPostImageBitmap() {
        return schoolImageBitmap;
    }

    public void setPostImageBitmap(Bitmap postImageBitmap) {
        this.schoolImageBitmap = postImageBitmap;
    }

    /**
     * Screen size in pixels from the default display. Below HONEYCOMB_MR2 the point stays 0,0, but
     * both callers use it only on newer versions.
     */
    public Point deviceDimensions() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        }
        return size;
    }

    /**
     * Any state where school_rb is not checked sets Community, including when the group is
     * cleared.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (school_rb.isChecked()) {
            workType = "School";
        } else {
            workType = "Community";
        }
    }

    private void getCurrentLocation() {
        Log.i("Location", "Started Updates");
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // No location service is enabled
            Toast.makeText(getApplicationContext(), "Please turn on your GPS from settings and please click on Capture Location again.", Toast.LENGTH_LONG).show();
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Log.i("GPS AVAILABLE", "TRUE");

            locationListenerGPS = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    Log.e("GPS", "LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy());
                    Toast.makeText(getApplicationContext(), "GPS LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy(), Toast.LENGTH_LONG).show();

                    if (location.getAccuracy() < 500) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }

                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "Please turn on your GPS from settings and please click on Capture Location again.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    locationManager.removeUpdates(locationListenerGPS);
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
            Log.i("GPS AVAILABLE", "FALSE");

            locationListenerNET = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    Log.e("NET", "LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy());
                    Toast.makeText(getApplicationContext(), "NET LT:" + location.getLatitude() + " LN:" + location.getLongitude() + " TI:" + location.getTime() + " AC:" + location.getAccuracy(), Toast.LENGTH_LONG).show();

                    if (location.getAccuracy() < 500) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }

                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "Please turn on your GPS from settings and please click on Capture Location again.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    locationManager.removeUpdates(locationListenerNET);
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
            Toast.makeText(getApplicationContext(), "Please Click On Capture Location Again", Toast.LENGTH_LONG).show();
        } else {
            Snackbar.make(scrollView, "Your Location is, "
                    + "\nLatitude: " + latitude
                    + "\nLongitude: " + longitude, Snackbar.LENGTH_SHORT).setActionTextColor(Color.CYAN).show();
        }
    }
}
