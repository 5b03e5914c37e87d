/*
 * Records one field visit for a unit: fixed header fields plus a questionnaire built at run time
 * from JSON question definitions loaded through DatabaseHandler. initializeView builds the
 * top-level questions with generateView. Each radio, grid, dropdown or checkbox answer builds the
 * follow-ups its option lists and records the parent-to-child ids in dependRadioData or
 * dependCheckboxData, which removeView and removeViewCheckbox use to tear them down. Every
 * question lives in a LinearLayout whose view id is its question id, and listeners, validation and
 * saving find answers that way. saveVisit checks the header, then in one database transaction
 * creates or reuses a visit row and writes answer rows for the visible questions.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.DetectedActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.hsalf.smilerating.SmileRating;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.Dropdown;
import com.brimevel.aser.mmelearningcamps.model.VisitDataNew;
import com.brimevel.aser.mmelearningcamps.util.CustomDialogClass;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.InputFilterMinMax;

import io.nlopez.smartlocation.OnActivityUpdatedListener;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.OnReverseGeocodingListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both SmartLocation listener interfaces so startLocation can pass this activity in as
 * the callback. Each location fix reaches showLocation through onLocationUpdated, and
 * detected-activity updates arrive in onActivityUpdated, which ignores them. The fields below are
 * shared by the many anonymous listeners created in onCreate and generateView, so any of those
 * listeners can read or change them.
 */
public class AddVisitActivity extends AppCompatActivity implements OnLocationUpdatedListener, OnActivityUpdatedListener {

    /**
     * Request code attached to the fine-location permission request made when the location icon is
     * tapped without the permission; a permission-result callback can tell this request apart by
     * it.
     */
    private static final int LOCATION_PERMISSION_ID = 1001;
    private LinearLayout mainLinearLayout;
    private LinearLayout visitSaveAddNewLinearLayout;
    private TextInputLayout textInputCampConductedMonth, textInputGroupsMade;
    private EditText etDate, etArrivalTime, etDepartureTime, etEnrolled, etEnrolledAttendance, etNotEnrolledAttendance, etCampConductedMonth, etGroupsMade;
    private Intent intent;
    private EditText visit_camp_number;
    private EditText visit_camp_day;
    private TextInputLayout textInputCampNumber;
    private TextInputLayout textInputCampDay;
    /**
     * Id of the entry picked in the data-type spinner, "0" while the placeholder is shown. The
     * spinner listener keeps it current. generateView passes it to the option lookups for
     * questions 216 and 217, and onBackPressed uses it to find a visit already stored for the
     * chosen date.
     */
    private String typeOfData = "0";
    /**
     * Filled from the launching intent's extras in onCreate. programId decides which header fields
     * show, which validation rules apply in saveVisit and how the visit row is found or created.
     * It is compared with equals right away, so that extra has to be present.
     */
    private String unitCode, unitName, unitId, programId, combinationId;
    private TextView tvUnitName, tvLatitude, tvLongitude, tvGpsAddress;
    private LocationGooglePlayServicesProvider provider;
    /**
     * Both stay empty until the first location fix arrives through showLocation. saveVisit adds
     * the "lat" and "long" keys only when both are non-empty, so a visit saved without a fix
     * stores the empty JSON object "{}".
     */
    private String latitude = "";
    private String longitude = "";
    private DatabaseHandler dbHelper;
    /**
     * Question definitions for this program and combination, keyed by question id as a string.
     * Each value carries value_type, parameter_name, question_id, parent_id and options, and text
     * or number questions also carry is_dependent and max_val. Every generateView call takes its
     * question object from here, and follow-up ids from option tags are used as keys into it.
     */
    private JSONObject questionOption;
    /**
     * Error icon shown beside blank header counts; onCreate gives it bounds before any watcher
     * passes it to setError.
     */
    private Drawable drawableError;
    /**
     * Maps a parent question id to the comma-separated ids of the follow-up questions last built
     * under it, for example "50" to "53,54". removeView reads it to know which containers to take
     * off screen. Entries are overwritten on each rebuild and never removed, so an entry can name
     * questions that are no longer shown.
     */
    private HashMap<String, String> dependRadioData = new HashMap<>();
    /**
     * Maps a parent id to the ids of the grid questions built under it, in the order they were
     * first built and without duplicates. A grid's listener walks this list to reset every grid
     * that comes after the one just answered.
     */
    private HashMap<String, ArrayList> groupGridData = new HashMap<>();
    /**
     * Maps a checkbox row id, which is the option id with "111" appended, to that option's
     * comma-separated dependent question ids. Unchecking the box passes the row id to
     * removeViewCheckbox, which removes the questions that this box added.
     */
    private HashMap<String, String> dependCheckboxData = new HashMap<>();
    private Context context;
    /**
     * captureImage is the image-question view tapped most recently. onActivityResult and
     * setEventImageResource draw the picked picture into it, so with several image questions a
     * result always lands in the one tapped last.
     */
    private ImageView ivDatePicker, ivGetLocation, captureImage;
    private Button btnSave, btnSaveExit;
    private List removeQuestionList;
    /**
     * Views of the help dialog opened by the latest long-press; each long-press inflates
     * R.layout.dialog afresh and reassigns these fields.
     */
    private TextView textViewTitle, textViewOption, textViewMessage, textViewWhenToSelect;
    /**
     * Last accepted total enrollment from etEnrolled, 0 until a value from 1 to 500 is typed. The
     * enrolled-attendance watcher uses it as the upper bound, so entering attendance before
     * enrollment clears every positive value.
     */
    private int enrollment = 0;
    /**
     * Scaled bitmap from the latest camera or gallery result; setPostImageBitmap stores the same
     * object in visitImageBitmap.
     */
    private Bitmap resized;
    private RadioGroup rgVisitType, rgCampConducted;
    private LinearLayout llVisitType, llCampConducted, llReasons;
    private boolean campConductBoolean = false;
    /**
     * Starts at 1. When the visit-type listener finds a stored visit for the date and type, it
     * becomes getGroupCount for that visit and question 53 plus one, so a result of 2 gives 3.
     * generateView prefills question 53 with it, and under program 8 saveVisit reuses the stored
     * visit instead of inserting when it is above 1.
     */
    private int groupCount = 1;
    /**
     * One calendar shared by every date dialog on the screen, the header date and generated fdate
     * or pdate fields alike. Each pick writes into it, so the next dialog of any field opens on
     * the day picked last.
     */
    Calendar dateTime = Calendar.getInstance();
    /**
     * Local id of the stored visit that the visit-type listener found; saveVisit parses it as the
     * visit id when adding a further group under program 8.
     */
    private String localID;
    /**
     * sectionID keeps the option id checked in question 216 with the "111" suffix removed, and
     * contentID keeps the one checked in question 217 while sectionID is "473". Both go back to ""
     * after an add-new-section save.
     */
    private String sectionID = "";
    private String contentID = "";

    private RelativeLayout relVisitArrivalTime, relVisitDepartureTime;
    private TextInputLayout textInputVisitEnrolled, textInputVisitEnrolledAttendance, textInputVisitNotEnrolledAttendance;
    /**
     * It only grows: removeAllViews and removeView leave it untouched. Both the live limit check
     * in the number watcher and the allocation check in saveVisit call findViewById for every
     * question id listed under a key.
     */
    private JSONObject jsonObjectParameter = new JSONObject();
    /**
     * Matches strings made only of ASCII digits, including the empty string, so each caller also
     * tests for "" before parsing; "12" passes while "1a" and "-3" do not.
     */
    private String regexStr = "^[0-9]*$";
    private LinearLayout activityVisitAddLayout;
    private Spinner spinnerTypeOfData, spinnerReasonForSelection;
    /**
     * Backing lists for the data-type and reason spinners. Spinner positions equal list indexes,
     * which is how a stored reason id is turned back into a spinner selection.
     */
    private ArrayList<Dropdown> dataTypeModelArrayList;
    private ArrayList<Dropdown> reasonArrayList;
    /**
     * Set only through setPostImageBitmap and holds the same bitmap as resized.
     */
    private Bitmap visitImageBitmap;

    /**
     * Wires the header views, shows or hides them per programId, fills both fixed spinners, loads
     * the question set and builds the top-level questions, then attaches the listeners.
     * initializeView runs while the date is still empty, so questions 216 and 217 start with every
     * option enabled. Under program 5 the date and data-type listeners rebuild the questions once
     * both values are known.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visit);
        setTitle(R.string.AddVisitTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        dbHelper = new DatabaseHandler(context);
        // Extras are read without null checks; unitName is shown as the header title, and unitId,
        // programId and combinationId key the database lookups made later.
        intent = getIntent();
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");
        combinationId = intent.getStringExtra("combinationId");
        etDate = (EditText) findViewById(R.id.visit_date);
        ivDatePicker = (ImageView) findViewById(R.id.visit_date_picker);
        ivGetLocation = (ImageView) findViewById(R.id.visit_get_location);
        tvGpsAddress = (TextView) findViewById(R.id.gpsaddress);
        etArrivalTime = (EditText) findViewById(R.id.visit_attendance_arrival_time);
        etDepartureTime = (EditText) findViewById(R.id.visit_departure_time);
        etEnrolled = (EditText) findViewById(R.id.visit_enrolled);
        etEnrolledAttendance = (EditText) findViewById(R.id.visit_enrolled_attendance);
        etNotEnrolledAttendance = (EditText) findViewById(R.id.visit_not_enrolled_attendance);
        etArrivalTime = (EditText) findViewById(R.id.visit_attendance_arrival_time);
        etDepartureTime = (EditText) findViewById(R.id.visit_departure_time);
        tvLatitude = (TextView) findViewById(R.id.visit_location_latitude);
        tvLongitude = (TextView) findViewById(R.id.visit_location_longitude);
        mainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
        visitSaveAddNewLinearLayout = (LinearLayout) findViewById(R.id.visit_save_add_new);
        btnSave = (Button) findViewById(R.id.visit_save);
        btnSaveExit = (Button) findViewById(R.id.visit_save_exit);
        tvUnitName = (TextView) findViewById(R.id.unit_name);
        rgVisitType = (RadioGroup) findViewById(R.id.rg_visit_type);
        rgCampConducted = (RadioGroup) findViewById(R.id.rg_camp_conducted);
        relVisitArrivalTime = (RelativeLayout) findViewById(R.id.rel_visit_arrival_time);
        relVisitDepartureTime = (RelativeLayout) findViewById(R.id.rel_visit_departure_time);
        textInputVisitEnrolled = (TextInputLayout) findViewById(R.id.text_input_visit_enrolled);
        textInputVisitEnrolledAttendance = (TextInputLayout) findViewById(R.id.text_input_visit_enrolled_attendance);
        textInputVisitNotEnrolledAttendance = (TextInputLayout) findViewById(R.id.text_input_visit_not_enrolled_attendance);
        llVisitType = (LinearLayout) findViewById(R.id.ll_visit_type);
        llCampConducted = (LinearLayout) findViewById(R.id.ll_camp_conducted);
        llReasons = (LinearLayout) findViewById(R.id.ll_reasons);
        textInputCampConductedMonth = (TextInputLayout) findViewById(R.id.text_input_camp_conducted_month);
        textInputGroupsMade = (TextInputLayout) findViewById(R.id.text_input_groups_made);
        etCampConductedMonth = (EditText) findViewById(R.id.camp_conducted_month);
        etGroupsMade = (EditText) findViewById(R.id.groups_made);
        spinnerTypeOfData = (Spinner) findViewById(R.id.spinner_data_type);
        spinnerReasonForSelection = (Spinner) findViewById(R.id.spinner_reason);
        textInputCampNumber = (TextInputLayout) findViewById(R.id.text_input_camp_number);
        textInputCampDay = (TextInputLayout) findViewById(R.id.text_input_camp_day);
        visit_camp_number = (EditText) findViewById(R.id.visit_camp_number);
        visit_camp_day = (EditText) findViewById(R.id.visit_camp_day);

        // setFilters replaces any input filters the layout declared; InputFilterMinMax is built
        // with the bounds "1" and "5" for camp number and "1" and "10" for camp day.
        visit_camp_number.setFilters(new InputFilter[]{new InputFilterMinMax("1", "5")});
        visit_camp_day.setFilters(new InputFilter[]{new InputFilterMinMax("1", "10")});
        tvUnitName.setText(unitName);

        // setError with a drawable draws the icon at its existing bounds, so the bounds are set
        // once here to the icon's own size before the watchers use it.
        drawableError = ContextCompat.getDrawable(context, R.drawable.error);
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());

        // programId adjusts the header, and ids not named here keep the visibility from the
        // layout. Programs 8 and 110 drop timing, attendance, data-type, reason and camp fields,
        // and program 8 also shows the visit-type row. Programs 16 and 6 drop the reason and camp
        // fields. Program 5 drops timing and attendance, shows data type, reason and camp fields,
        // and swaps the single save button for the visit_save_add_new row.
        if (programId.equals("8") || programId.equals("110")) {
            relVisitArrivalTime.setVisibility(View.GONE);
            relVisitDepartureTime.setVisibility(View.GONE);
            textInputVisitEnrolled.setVisibility(View.GONE);
            textInputVisitEnrolledAttendance.setVisibility(View.GONE);
            textInputVisitNotEnrolledAttendance.setVisibility(View.GONE);

            if (programId.equals("8")) {
                llVisitType.setVisibility(View.VISIBLE);
            }
            spinnerTypeOfData.setVisibility(View.GONE);
            llReasons.setVisibility(View.GONE);
            textInputCampNumber.setVisibility(View.GONE);
            textInputCampDay.setVisibility(View.GONE);
        } else if (programId.equals("16")) {
            llReasons.setVisibility(View.GONE);
            textInputCampNumber.setVisibility(View.GONE);
            textInputCampDay.setVisibility(View.GONE);
        } else if (programId.equals("5")) {
            relVisitArrivalTime.setVisibility(View.GONE);
            relVisitDepartureTime.setVisibility(View.GONE);
            textInputVisitEnrolled.setVisibility(View.GONE);
            textInputVisitEnrolledAttendance.setVisibility(View.GONE);
            textInputVisitNotEnrolledAttendance.setVisibility(View.GONE);
            spinnerTypeOfData.setVisibility(View.VISIBLE);
            llReasons.setVisibility(View.VISIBLE);
            textInputCampNumber.setVisibility(View.VISIBLE);
            textInputCampDay.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.GONE);
            visitSaveAddNewLinearLayout.setVisibility(View.VISIBLE);
        } else if (programId.equals("6")) {
            llReasons.setVisibility(View.GONE);
            textInputCampNumber.setVisibility(View.GONE);
            textInputCampDay.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            visitSaveAddNewLinearLayout.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);

        }

        // Entry ids are the data-type codes passed to the database; entry 0 is a placeholder that
        // isEnabled below keeps from being picked in the open list.
        dataTypeModelArrayList = new ArrayList<>();
        dataTypeModelArrayList.add(new Dropdown("0", "Select One"));
        dataTypeModelArrayList.add(new Dropdown("1", "Dummy data"));
        dataTypeModelArrayList.add(new Dropdown("2", "Intervention data"));

        // Disables position 0 in the open list and greys it when drawn. getView builds each
        // closed-spinner view through getDropDownView, so it uses the drop-down row layout set
        // just below.
        ArrayAdapter<Dropdown> adapter = new ArrayAdapter<Dropdown>(context, android.R.layout.simple_spinner_item, dataTypeModelArrayList) {
            @Override
            public boolean isEnabled(int position) {
                return position == 0 ? false : true;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTypeOfData.setAdapter(adapter);

        // Also fires when the spinner first lays out on the placeholder, which sets typeOfData to
        // "0". Under program 5 the lookup then waits until a date has been chosen.
        spinnerTypeOfData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Dropdown selectedAnswer = (Dropdown) parent.getSelectedItem();
                typeOfData = selectedAnswer.getId();

                if (programId.equals("5")) {
                    try {
                        if (!etDate.getText().toString().equals("")) {
                            // When a visit is stored for this unit, program, date and type, its
                            // camp number, camp day and reason are copied back and locked. Without
                            // one, the fields are cleared and unlocked.
                            VisitDataNew visitDataNew = dbHelper.getVisitData(unitId, programId, etDate.getText().toString(), typeOfData);
                            if (visitDataNew != null) {
                                textInputCampNumber.getEditText().setText(visitDataNew.getCampNumber());
                                textInputCampDay.getEditText().setText(visitDataNew.getCampDay());
                                // Selects the reason whose id equals the stored one; when none
                                // matches, the spinner keeps whatever it showed.
                                for (int i = 0; i < reasonArrayList.size(); i++) {
                                    if (reasonArrayList.get(i).getId().equals(visitDataNew.getReasonID())) {
                                        spinnerReasonForSelection.setSelection(i);
                                        break;
                                    }
                                }
                                spinnerReasonForSelection.setEnabled(false);
                                spinnerReasonForSelection.setClickable(false);
                                textInputCampDay.setEnabled(false);
                                textInputCampNumber.setEnabled(false);
                            } else {
                                textInputCampNumber.getEditText().setText("");
                                textInputCampDay.getEditText().setText("");
                                spinnerReasonForSelection.setSelection(0);
                                spinnerReasonForSelection.setEnabled(true);
                                spinnerReasonForSelection.setClickable(true);
                                textInputCampDay.setEnabled(true);
                                textInputCampNumber.setEnabled(true);
                            }
                            // Rebuilds every question because the enabled state of the options of
                            // questions 216 and 217 comes from database lookups on date and type
                            // in generateView. The follow-up maps are kept as they are.
                            mainLinearLayout.removeAllViews();
                            initializeView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Reason ids are passed to insertNewVisit; entry 0 is the placeholder and, as with the
        // data type, cannot be picked from the open list.
        reasonArrayList = new ArrayList<>();
        reasonArrayList.add(new Dropdown("0", "Select One"));
        reasonArrayList.add(new Dropdown("1", "New BRG"));
        reasonArrayList.add(new Dropdown("2", "Peformance during Training"));
        reasonArrayList.add(new Dropdown("3", "Random Spot Check"));

        // Same placeholder handling as the data-type adapter: position 0 is disabled and drawn
        // grey.
        ArrayAdapter<Dropdown> adapterReason = new ArrayAdapter<Dropdown>(context, android.R.layout.simple_spinner_item, reasonArrayList) {
            @Override
            public boolean isEnabled(int position) {
                return position == 0 ? false : true;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        adapterReason.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReasonForSelection.setAdapter(adapterReason);

        // An empty question set dims and disables btnSave and btnSaveExit.
        questionOption = dbHelper.getQuestionOptionData_level1(programId, combinationId);
        if (questionOption.length() == 0) {
            btnSave.setAlpha(.5f);
            btnSave.setEnabled(false);
            btnSave.setClickable(false);
            btnSaveExit.setAlpha(.5f);
            btnSaveExit.setEnabled(false);
            btnSaveExit.setClickable(false);
        }

        // Must run after questionOption is loaded; it passes parent id "0", so only questions
        // without a parent appear now.
        initializeView();
        // Pads day and month to two digits and turns the zero-based month into a calendar month,
        // so the sixth day of month index 0 in year Y is written "06-01-Y". This dd-MM-yyyy text
        // is what the database lookups and saveVisit receive.
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                view.setMaxDate(System.currentTimeMillis());
                dateTime.set(Calendar.YEAR, year);
                dateTime.set(Calendar.MONTH, monthOfYear);
                dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                monthOfYear = monthOfYear + 1;
                String month = monthOfYear < 10 ? "0" + monthOfYear : "" + monthOfYear;
                String date = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
                etDate.setText(date + "-" + month + "-" + year);

                // A new date invalidates the visit-type answer. clearCheck calls the visit-type
                // listener, which returns at once because no button is checked. The camp fields
                // are hidden, and every question container is removed until a visit type is
                // checked again.
                if (programId.equals("8")) {
                    try {
                        rgVisitType.clearCheck();
                        if (llCampConducted.getVisibility() == View.VISIBLE) {
                            llCampConducted.setVisibility(View.GONE);
                        }
                        if (textInputCampConductedMonth.getVisibility() == View.VISIBLE) {
                            textInputCampConductedMonth.setVisibility(View.GONE);
                        }
                        if (textInputGroupsMade.getVisibility() == View.VISIBLE) {
                            textInputGroupsMade.setVisibility(View.GONE);
                        }
                        mainLinearLayout.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (programId.equals("5")) {
                    try {
                        String typeOfData = ((Dropdown) spinnerTypeOfData.getSelectedItem()).getId();
                        if (!typeOfData.equals("0")) {
                            VisitDataNew visitDataNew = dbHelper.getVisitData(unitId, programId, etDate.getText().toString(), typeOfData);
                            if (visitDataNew != null) {
                                textInputCampNumber.getEditText().setText(visitDataNew.getCampNumber());
                                textInputCampDay.getEditText().setText(visitDataNew.getCampDay());
                                for (int i = 0; i < reasonArrayList.size(); i++) {
                                    if (reasonArrayList.get(i).getId().equals(visitDataNew.getReasonID())) {
                                        spinnerReasonForSelection.setSelection(i);
                                        break;
                                    }
                                }
                                spinnerReasonForSelection.setEnabled(false);
                                spinnerReasonForSelection.setClickable(false);
                                textInputCampDay.setEnabled(false);
                                textInputCampNumber.setEnabled(false);
                            } else {
                                textInputCampNumber.getEditText().setText("");
                                textInputCampDay.getEditText().setText("");
                                spinnerReasonForSelection.setSelection(0);
                                spinnerReasonForSelection.setEnabled(true);
                                spinnerReasonForSelection.setClickable(true);
                                textInputCampDay.setEnabled(true);
                                textInputCampNumber.setEnabled(true);
                            }
                            mainLinearLayout.removeAllViews();
                            initializeView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // The text field and the calendar icon open identical dialogs; a maximum date of now stops
        // future days from being picked.
        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        ivDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        // Opens on the current time in 24-hour mode. The text is built without zero padding, so
        // 14:30 reads "14:30" but 9:05 reads "9:5".
        etArrivalTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                final int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddVisitActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        etArrivalTime.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        // Same behaviour as the arrival picker, written into the departure field.
        etDepartureTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                final int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddVisitActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        etDepartureTime.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        // When fine location is not yet granted, this tap only asks for it; startLocation runs on
        // a tap made once the permission is held.
        ivGetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(AddVisitActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddVisitActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_ID);
                } else {
                    startLocation();
                }
            }
        });

        // Validates total enrollment on every keystroke and keeps the last good value in
        // enrollment for the attendance check.
        etEnrolled.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (etEnrolled.getText().toString().equals("")) {
                    etEnrolled.setError("Oops! This value cannot be blank.", drawableError);
                } else {
                    // Values above 500, and exactly "0", are rejected. setText("") runs this
                    // watcher again with empty text, which sets the blank error. The range message
                    // set afterwards replaces it, so typing 600 leaves an empty field showing the
                    // range message.
                    if (Integer.parseInt(etEnrolled.getText().toString()) > 500 || etEnrolled.getText().toString().equals("0")) {
                        etEnrolled.setText("");
                        etEnrolled.setError("Total Enrollment should be greater than 0 and less than or equal to 500.");
                    } else {
                        // Stored only when in range, so a rejected value keeps the previous
                        // enrollment.
                        enrollment = Integer.parseInt(etEnrolled.getText().toString());
                    }
                }
            }
        });

        // Enrolled attendance must be from 1 to the current enrollment value; with enrollment 40,
        // typing 45 clears the field and the message names 40.
        etEnrolledAttendance.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (etEnrolledAttendance.getText().toString().equals("")) {
                    etEnrolledAttendance.setError("Oops! This value cannot be blank.", drawableError);
                } else {
                    if (Integer.parseInt(etEnrolledAttendance.getText().toString()) > enrollment || etEnrolledAttendance.getText().toString().equals("0")) {
                        etEnrolledAttendance.setText("");
                        etEnrolledAttendance.setError("Total Number of children present(enrolled) should be greater than 0 and less than or equal to " + enrollment + " (Total Class Enrollment).");
                    }
                }
            }
        });

        // Accepts 0 to 50; typing 51 clears the field and shows the message, again after the
        // re-entrant blank check.
        etNotEnrolledAttendance.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (etNotEnrolledAttendance.getText().toString().equals("")) {
                    etNotEnrolledAttendance.setError("Oops! This value cannot be blank.", drawableError);
                } else {
                    if (Integer.parseInt(etNotEnrolledAttendance.getText().toString()) > 50 || Integer.parseInt(etNotEnrolledAttendance.getText().toString()) < 0) {
                        etNotEnrolledAttendance.setText("");
                        etNotEnrolledAttendance.setError("Total Number of children present(not enrolled) should be greater than 0 and less than or equal to 50.");
                    }
                }
            }
        });


        // Rebuilds the follow-ups of question 50 when a visit type is picked. Any visit already
        // stored for this unit, date and type decides the group number and which questions appear.
        rgVisitType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // clearCheck from the date listener calls this with no checked button; that case
                // is skipped.
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    RadioButton radioButton = (RadioButton) findViewById(i);
                    try {
                        // The button tag is the visit type passed to the lookup; an empty JSON
                        // object means no stored visit was found.
                        JSONObject jsonObject = dbHelper.getAvailableVisitDetails(unitId, etDate.getText().toString(), radioButton.getTag().toString());
                        if (jsonObject.length() > 0) {
                            String visitType = jsonObject.getString("visit_type");
                            localID = jsonObject.getString("local_id");
                            jsonObject.getString("visit_id");
                            // The new group number is getGroupCount for the stored visit and
                            // question 53, plus one.
                            groupCount = dbHelper.getGroupCount(localID, "53") + 1;
                            // The stored record's visit_type, not the tapped button, selects the
                            // follow-ups, and the camp-conducted fields are hidden.
                            if (visitType.equals("1")) {
                                // removeView returns true on every path, so this only takes down
                                // whatever was built under question 50 before the new follow-ups
                                // are added.
                                if (removeView("50")) {
                                    if (llCampConducted.getVisibility() == View.VISIBLE) {
                                        llCampConducted.setVisibility(View.GONE);
                                    }
                                    if (textInputCampConductedMonth.getVisibility() == View.VISIBLE) {
                                        textInputCampConductedMonth.setVisibility(View.GONE);
                                    }
                                    if (textInputGroupsMade.getVisibility() == View.VISIBLE) {
                                        textInputGroupsMade.setVisibility(View.GONE);
                                    }
                                    // The list is recorded before generating, so a later
                                    // removeView("50") finds exactly these containers.
                                    // generateView adds a question only when its parent_id is
                                    // "50".
                                    dependRadioData.put("50", "53,54");
                                    generateView("50", questionOption.getJSONObject("53"));
                                    generateView("50", questionOption.getJSONObject("54"));
                                }
                            } else if (visitType.equals("2")) {
                                if (removeView("50")) {
                                    if (llCampConducted.getVisibility() == View.VISIBLE) {
                                        llCampConducted.setVisibility(View.GONE);
                                    }
                                    if (textInputCampConductedMonth.getVisibility() == View.VISIBLE) {
                                        textInputCampConductedMonth.setVisibility(View.GONE);
                                    }
                                    if (textInputGroupsMade.getVisibility() == View.VISIBLE) {
                                        textInputGroupsMade.setVisibility(View.GONE);
                                    }
                                    // Type "2" records twelve follow-up ids for removeView; each
                                    // generate call below appends its question to the end of the
                                    // form in call order.
                                    dependRadioData.put("50", "53,67,68,69,70,71,165,166,167,168,169,73");
                                    generateView("50", questionOption.getJSONObject("53"));
                                    generateView("50", questionOption.getJSONObject("67"));
                                    generateView("50", questionOption.getJSONObject("68"));
                                    generateView("50", questionOption.getJSONObject("69"));
                                    generateView("50", questionOption.getJSONObject("70"));
                                    generateView("50", questionOption.getJSONObject("71"));

                                    generateView("50", questionOption.getJSONObject("165"));
                                    generateView("50", questionOption.getJSONObject("166"));
                                    generateView("50", questionOption.getJSONObject("167"));
                                    generateView("50", questionOption.getJSONObject("168"));
                                    generateView("50", questionOption.getJSONObject("169"));
                                    generateView("50", questionOption.getJSONObject("170"));

                                    generateView("50", questionOption.getJSONObject("73"));
                                }
                            }
                        } else {
                            // No stored visit: groupCount returns to 1 and the tapped button
                            // decides the follow-ups.
                            groupCount = 1;
                            if (removeView("50")) {
                                // Type "1" shows the camp-conducted question, whose answers
                                // saveVisit requires for a first group of type "1".
                                if (radioButton.getTag().toString().equals("1")) {
                                    llCampConducted.setVisibility(View.VISIBLE);

                                    dependRadioData.put("50", "53,54");
                                    generateView("50", questionOption.getJSONObject("53"));
                                    generateView("50", questionOption.getJSONObject("54"));

                                } else if (radioButton.getTag().toString().equals("2")) {
                                    // Type "2" clears and hides the camp-conducted inputs, so
                                    // saveVisit reads campConducted as "" for this type.
                                    rgCampConducted.clearCheck();
                                    llCampConducted.setVisibility(View.GONE);
                                    textInputCampConductedMonth.setVisibility(View.GONE);
                                    textInputGroupsMade.setVisibility(View.GONE);
                                    dependRadioData.put("50", "53,67,68,69,70,71,165,166,167,168,169,73");

                                    generateView("50", questionOption.getJSONObject("53"));
                                    generateView("50", questionOption.getJSONObject("67"));
                                    generateView("50", questionOption.getJSONObject("68"));
                                    generateView("50", questionOption.getJSONObject("69"));
                                    generateView("50", questionOption.getJSONObject("70"));
                                    generateView("50", questionOption.getJSONObject("71"));

                                    generateView("50", questionOption.getJSONObject("165"));
                                    generateView("50", questionOption.getJSONObject("166"));
                                    generateView("50", questionOption.getJSONObject("167"));
                                    generateView("50", questionOption.getJSONObject("168"));
                                    generateView("50", questionOption.getJSONObject("169"));
                                    generateView("50", questionOption.getJSONObject("170"));

                                    generateView("50", questionOption.getJSONObject("73"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Tag "0" shows the month field and tag "1" hides it; either answer shows the groups-made
        // field. saveVisit requires the month only when the tag is "0".
        rgCampConducted.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    RadioButton radioButton = (RadioButton) findViewById(i);
                    if (radioButton.getTag().toString().equals("0")) {
                        textInputCampConductedMonth.setVisibility(View.VISIBLE);
                    } else if (radioButton.getTag().toString().equals("1")) {
                        textInputCampConductedMonth.setVisibility(View.GONE);
                    }
                    textInputGroupsMade.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Called with the tapped save button, whose tag, "add_new_section", "save_visit" or anything
     * else, decides what follows a successful save. It first runs the header checks, then asks for
     * confirmation, and only the Yes button writes to the database.
     */
    public void saveVisit(final View view) {
        // Header values are read once here; the confirmation callback uses these copies, while the
        // question containers are read live when Yes is pressed.
        String date = etDate.getText().toString();
        Calendar c = Calendar.getInstance();
        // One timestamp in yyyy-MM-dd HH:mm:ss form, passed twice to insertNewVisit.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        String arrivalTimme = etArrivalTime.getText().toString();
        String departureTimme = etDepartureTime.getText().toString();
        String enrolled = etEnrolled.getText().toString();
        String enrolledAttendance = etEnrolledAttendance.getText().toString();
        String notEnrolledAttendance = etNotEnrolledAttendance.getText().toString();
        // Spinner entry ids; "0" is the placeholder of either spinner.
        String dataType = ((Dropdown) spinnerTypeOfData.getSelectedItem()).getId();
        final String reasonForSelection = ((Dropdown) spinnerReasonForSelection.getSelectedItem()).getId();
        String campNumber = textInputCampNumber.getEditText().getText().toString();
        String campDay = textInputCampDay.getEditText().getText().toString();

        // Checked buttons carry their value in the tag; an unchecked group gives "".
        int radioButtonID = rgVisitType.getCheckedRadioButtonId();
        String visitType;
        if (radioButtonID != -1) {
            RadioButton radioButton = (RadioButton) findViewById(radioButtonID);
            visitType = radioButton.getTag().toString();
        } else {
            visitType = "";
        }
        int selectedId = rgCampConducted.getCheckedRadioButtonId();
        String campConducted;
        if (selectedId != -1) {
            RadioButton radioButton = (RadioButton) findViewById(selectedId);
            campConducted = radioButton.getTag().toString();
        } else {
            campConducted = "";
        }
        String campConductedMonth = etCampConductedMonth.getText().toString();
        String groupsMade = etGroupsMade.getText().toString();

        // An empty JSON object is stored when no fix has arrived; with a fix it holds the
        // coordinates as text.
        final JSONObject jsonObject = new JSONObject();
        if (!longitude.equals("") && !latitude.equals("")) {
            try {
                jsonObject.put("long", longitude);
                jsonObject.put("lat", latitude);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Checks run in order and the first failure shows its message and stops: the date must be
        // set, then a real data type must be picked.
        if (date.equals("")) {
            Toast.makeText(context, "Visit date cannot be blank.", Toast.LENGTH_SHORT).show();
        } else if (dataType.equals("0")) {
            Toast.makeText(context, "All fields are necessary.", Toast.LENGTH_SHORT).show();
        } else if ((reasonForSelection.equals("") || campNumber.equals("") || campDay.equals("")) && programId.equals("5")) {
            Toast.makeText(context, "All fields are necessary.", Toast.LENGTH_SHORT).show();
        } else if ((arrivalTimme.equals("") || departureTimme.equals("") || enrolled.equals("") || enrolledAttendance.equals("") || notEnrolledAttendance.equals("")) && !programId.equals("8") && !programId.equals("110") && !programId.equals("5")) {
            Toast.makeText(context, "All fields are necessary.", Toast.LENGTH_SHORT).show();
        } else if (visitType.equals("") && programId.equals("8") && groupCount == 1) {
            Toast.makeText(context, "Visit type cannot be blank.", Toast.LENGTH_SHORT).show();
        } else if ((campConducted.equals("") || groupsMade.equals("")) && visitType.equals("1") && programId.equals("8") && groupCount == 1) {
            Toast.makeText(context, "All fields are necessary.", Toast.LENGTH_SHORT).show();
        } else if (campConducted.equals("0") && campConductedMonth.equals("") && visitType.equals("1") && programId.equals("8")) {
            Toast.makeText(context, "All fields are necessary.", Toast.LENGTH_SHORT).show();
        } else if (dbHelper.isVisitAvailableOnDate(unitId, programId, date, dataType) && !programId.equals("8") && !programId.equals("5")) {
            Toast.makeText(context, "You can't add multiple visits on same date.", Toast.LENGTH_SHORT).show();
        } else {
            // Nothing is written before the user confirms; No simply closes the dialog.
            new AlertDialog.Builder(context)
                    .setTitle("Add Visit")
                    .setMessage("Are you sure you want to lock and save this visit information?")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Stays 0 unless a branch below assigns it; every answer row is linked
                            // to this id.
                            long visitId = 0;
                            try {
                                // Every write below happens between this call and the finally
                                // block, which calls TransactionComplete on every exit.
                                // setTransactionCompleted is reached only when the whole walk
                                // finishes without returning early or throwing.
                                dbHelper.setbeginTransaction();
                                // Adding a later group under program 8 reuses the stored visit
                                // from localID and sets its status to 0 through updateVisitStatus
                                // instead of inserting a row.
                                if (groupCount > 1 && programId.equals("8")) {
                                    visitId = Integer.parseInt(localID);
                                    dbHelper.updateVisitStatus(visitId, 0);
                                } else {
                                    // A result of -1 leads to inserting a new row; any other id is
                                    // reused, so this section's answers join the stored visit.
                                    if (programId.equals("5")) {
                                        visitId = dbHelper.getVisitId(unitId, date, programId, dataType);
                                        if (visitId == -1)
                                            visitId = dbHelper.insertNewVisit("", unitId, programId, date, dataType, reasonForSelection, campNumber, campDay, jsonObject.toString(), arrivalTimme, departureTimme, enrolled, enrolledAttendance, notEnrolledAttendance, visitType, campConducted, campConductedMonth, groupsMade, "", getSharedPreferences("USER_PREFS", MODE_PRIVATE).getString("uniqueid", ""), formattedDate, formattedDate, 1, 0);
                                    } else {
                                        visitId = dbHelper.insertNewVisit("", unitId, programId, date, dataType, reasonForSelection, campNumber, campDay, jsonObject.toString(), arrivalTimme, departureTimme, enrolled, enrolledAttendance, notEnrolledAttendance, visitType, campConducted, campConductedMonth, groupsMade, "", getSharedPreferences("USER_PREFS", MODE_PRIVATE).getString("uniqueid", ""), formattedDate, formattedDate, 1, 0);
                                    }
                                }
                                // Walks the question containers in screen order; the container id
                                // is the question id written with each answer. A failed check
                                // returns from the callback, skipping setTransactionCompleted and
                                // the success message, while the finally block still runs.
                                int count = mainLinearLayout.getChildCount();
                                for (int i = 0; i < count; i++) {
                                    List<String> checkboxsTagList = new ArrayList<>();
                                    View v = mainLinearLayout.getChildAt(i);
                                    // Only visible LinearLayout children are read, so questions
                                    // hidden by the 38, 137, 271 and 274 rules are neither checked
                                    // nor saved. Label and image containers match no branch below
                                    // and store nothing.
                                    if (v instanceof LinearLayout) {
                                        LinearLayout linearLayout = (LinearLayout) v;
                                        if (linearLayout.getVisibility() == View.VISIBLE) {
                                            int count1 = linearLayout.getChildCount();
                                            String questionID = String.valueOf(linearLayout.getId());
                                            boolean isCheckbox = false;
                                            for (int j = 0; j < count1; j++) {
                                                View v1 = linearLayout.getChildAt(j);
                                                // Text, number and date questions wrap their input
                                                // in a RelativeLayout whose child 0 is the hidden
                                                // info view, so child 1 is the TextInputLayout.
                                                if (v1 instanceof RelativeLayout) {
                                                    v1 = ((RelativeLayout) v1).getChildAt(1);
                                                    if (v1 instanceof TextInputLayout) {
                                                        EditText editText = ((TextInputLayout) v1).getEditText();
                                                        String editTextText = editText.getText().toString();
                                                        // Only fields whose input type is exactly
                                                        // TYPE_CLASS_NUMBER, as set for "number" questions,
                                                        // have their text trimmed.
                                                        if (editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                                            editTextText = editText.getText().toString().trim();

                                                        }
                                                        // This question is the total for a group. The
                                                        // digit-only values of the group's fields are added
                                                        // up and must not exceed its own value. With a total
                                                        // of 30 and fields of 12 and 20, the sum 32 fails
                                                        // and focus moves to the total.
                                                        if (jsonObjectParameter.has(questionID)) {
                                                            JSONArray jsonArray = jsonObjectParameter.optJSONArray(questionID);
                                                            int totalSum = 0;
                                                            for (int k = 0; k < jsonArray.length(); k++) {
                                                                JSONObject jsonObject = jsonArray.getJSONObject(k);
                                                                LinearLayout linearLayoutSection = findViewById(Integer.parseInt(jsonObject.getString("question_id")));
                                                                RelativeLayout relativeLayout = (RelativeLayout) linearLayoutSection.getChildAt(0);
                                                                TextInputLayout textInputLayout = (TextInputLayout) relativeLayout.getChildAt(1);
                                                                String value = textInputLayout.getEditText().getText().toString();
                                                                if (value.trim().matches(regexStr) && !value.equals(""))
                                                                    totalSum += Integer.parseInt(value);
                                                            }
                                                            if (totalSum > Integer.parseInt(editTextText)) {
                                                                editText.requestFocus();
                                                                Toast.makeText(getApplicationContext(), "Allocation don't match..", Toast.LENGTH_SHORT).show();
                                                                return;
                                                            }
                                                        }
                                                        // Every text, number or date field must be filled;
                                                        // otherwise focus moves to it and the save stops.
                                                        if (editTextText.equals("")) {
                                                            editText.requestFocus();
                                                            Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                            return;
                                                        } else {
                                                            // Typed values go in the fifth argument, while
                                                            // option answers below go in the fourth.
                                                            dbHelper.insertVisitData("", String.valueOf(visitId), questionID, "", editTextText, "", 1, 0);
                                                        }
                                                    }
                                                }
                                                // A direct RadioGroup child is a single-choice
                                                // question; its background is reset before checking
                                                // so an earlier red highlight clears.
                                                if (v1 instanceof RadioGroup) {
                                                    ((RadioGroup) v1).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                                                    int radioButtonID = ((RadioGroup) v1).getCheckedRadioButtonId();

                                                    int countState = 0;
                                                    // For question 216 under program 5 the enabled
                                                    // buttons are counted, and an unanswered group then
                                                    // stops the save only when none of its buttons is
                                                    // enabled. Every other unanswered group stops it.
                                                    if (((RadioGroup) v1).getTag().toString().equals("216") && programId.equals("5")) {
                                                        int child = ((RadioGroup) v1).getChildCount();
                                                        for (int r = 0; r < child; r++) {
                                                            View radio = ((RadioGroup) v1).getChildAt(r);
                                                            if (radio instanceof RadioButton) {
                                                                if (((RadioButton) radio).isEnabled()) {
                                                                    countState++;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    String radioText = String.valueOf(radioButtonID);
                                                    if (radioText.equals("-1") && countState == 0) {
                                                        ((RadioGroup) v1).setBackgroundColor(getResources().getColor(R.color.red));
                                                        Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else if (!radioText.equals("-1")) {
                                                        // Button ids are option ids with "111" appended, so
                                                        // dropping the last three characters recovers the
                                                        // option: 57111 becomes "57".
                                                        radioText = radioText.substring(0, radioText.length() - 3);
                                                        dbHelper.insertVisitData("", String.valueOf(visitId), questionID, radioText, "", "", 1, 0);
                                                    }
                                                }
                                                // A LinearLayout child is a grid answer row, or the
                                                // category header row, which has no RadioGroup and
                                                // so stores nothing.
                                                if (v1 instanceof LinearLayout) {
                                                    LinearLayout linearLayout1 = (LinearLayout) v1;
                                                    linearLayout1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                                                    int countChild = linearLayout1.getChildCount();
                                                    for (int c = 0; c < countChild; c++) {
                                                        View child = linearLayout1.getChildAt(c);
                                                        if (child instanceof RadioGroup) {
                                                            int radioButtonID = ((RadioGroup) child).getCheckedRadioButtonId();
                                                            String radioText = String.valueOf(radioButtonID);
                                                            // An unanswered grid greys its row and stops the
                                                            // save.
                                                            if (radioText.equals("-1")) {
                                                                linearLayout1.setBackgroundColor(getResources().getColor(R.color.colorLighterGrey));
                                                                Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                                return;
                                                            } else if (!radioText.equals("-1")) {
                                                                radioText = radioText.substring(0, radioText.length() - 3);
                                                                dbHelper.insertVisitData("", String.valueOf(visitId), questionID, radioText, "", "", 1, 0);
                                                            }
                                                        }
                                                    }
                                                }
                                                // For an ArrayAdapter the selected item id is the
                                                // position, so this is -1 only when nothing is
                                                // selected; otherwise the entry's id is stored.
                                                if (v1 instanceof Spinner) {
                                                    ((Spinner) v1).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                                                    long spinnerID = ((Spinner) v1).getSelectedItemId();
                                                    if (spinnerID == -1) {
                                                        Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else {
                                                        ((Spinner) v1).setBackgroundColor(getResources().getColor(R.color.colorLighterGrey));
                                                        Dropdown selectedAnswer = (Dropdown) ((Spinner) v1).getSelectedItem();
                                                        dbHelper.insertVisitData("", String.valueOf(visitId), questionID, selectedAnswer.getId(), "", "", 1, 0);
                                                    }
                                                }
                                                // A rating of 0 is treated as unanswered; any other
                                                // rating is stored as text in the fifth argument.
                                                if (v1 instanceof SmileRating) {
                                                    ((SmileRating) v1).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                                                    String text = String.valueOf(((SmileRating) v1).getRating());
                                                    if (text.equals("0")) {
                                                        ((SmileRating) v1).setBackgroundColor(getResources().getColor(R.color.colorLighterGrey));
                                                        Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else
                                                        dbHelper.insertVisitData("", String.valueOf(visitId), questionID, "", text, "", 1, 0);
                                                }
                                                // Each option row of a checkbox question is a
                                                // TableRow whose tag is the option id; checked ones
                                                // are collected and saved after the row loop.
                                                if (v1 instanceof TableRow) {
                                                    TableRow tr = (TableRow) v1;
                                                    CheckBox checkbox = (CheckBox) tr.getChildAt(0);
                                                    if (checkbox.isChecked()) {
                                                        checkboxsTagList.add(tr.getTag().toString());
                                                    }
                                                    isCheckbox = true;
                                                }
                                            }
                                            // One row per checked option; a checkbox question with
                                            // nothing checked stops the save.
                                            if (isCheckbox) {
                                                if (checkboxsTagList.size() > 0) {
                                                    for (int m = 0; m < checkboxsTagList.size(); m++) {
                                                        dbHelper.insertVisitData("", String.valueOf(visitId), questionID, checkboxsTagList.get(m).toString(), "", "", 1, 0);
                                                    }
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Sets the visit's sync status to 0 once all answers are written,
                                // then setTransactionCompleted runs.
                                dbHelper.updateVisitSyncStatusByLID(String.valueOf(visitId), 0);
                                dbHelper.setTransactionCompleted();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            } finally {
                                // Runs on every exit from the try, including the early returns
                                // from failed checks.
                                dbHelper.TransactionComplete();
                            }
                            // The early returns above skip this message and the follow-up actions.
                            Toast.makeText(context, "Visit has been added successfully.", Toast.LENGTH_SHORT).show();
                            // add_new_section clears the form for the next section and locks date,
                            // type, reason and camp fields. The program-5 lookup in the next save
                            // then finds this visit by unit, date, program and type and adds the
                            // new answers to it.
                            if (view.getTag().toString().equals("add_new_section")) {
                                mainLinearLayout.removeAllViews();
                                sectionID = "";
                                contentID = "";
                                spinnerTypeOfData.setEnabled(false);
                                spinnerTypeOfData.setClickable(false);
                                spinnerReasonForSelection.setEnabled(false);
                                spinnerReasonForSelection.setClickable(false);
                                etDate.setEnabled(false);
                                ivDatePicker.setEnabled(false);
                                textInputCampDay.setEnabled(false);
                                textInputCampNumber.setEnabled(false);
                                initializeView();
                            } else if (view.getTag().toString().equals("save_visit")) {
                                CustomDialogClass cdc = new CustomDialogClass(AddVisitActivity.this, String.valueOf(visitId));
                                cdc.setCancelable(false);
                                cdc.setCanceledOnTouchOutside(false);
                                cdc.show();
                            } else {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();
        }
    }

    /**
     * Method to start location and activities
     * updates
     */

    private void startLocation() {
        // Creates a new provider on each call; setCheckLocationSettings(true) asks it to check the
        // device's location settings. Both location and activity updates report back to this
        // activity.
        provider = new LocationGooglePlayServicesProvider();
        provider.setCheckLocationSettings(true);
        SmartLocation smartLocation = new SmartLocation.Builder(this).logging(true).build();

        smartLocation.location(provider).start(this);
        smartLocation.activity().start(this);
    }

    /**
     * Adds top-level questions, those whose parent_id is "0", in the key order of questionOption,
     * which for Android's JSONObject is insertion order. A failing key is caught, so later
     * questions are still built.
     */
    void initializeView() {
        Iterator getKeys = questionOption.keys();
        while (getKeys.hasNext()) {
            try {
                String key = (String) getKeys.next();
                generateView("0", questionOption.getJSONObject(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one question's container and appends it to the end of mainLinearLayout, but only when
     * the question's parent_id equals dependentId; otherwise it does nothing. value_type picks the
     * widget: label, rating, date, text or number, checkbox, grid, dropdown, image, or a radio
     * list for any other value. Follow-ups therefore appear after everything already shown, and an
     * exception is printed and leaves the container unadded.
     */
    void generateView(final String dependentId, final JSONObject question) {
        try {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            final String valueType = question.get("value_type").toString();
            final String parameterName = question.get("parameter_name").toString();
            // The container id is the question id parsed as an int, and every findViewById by
            // question id relies on it, so question ids must be numeric and distinct from other
            // view ids on screen.
            linearLayout.setId(Integer.parseInt(question.get("question_id").toString()));
            // Compared as stored: get returns the JSON value itself, so a parent_id stored as a
            // number never equals the string dependentId.
            if (question.get("parent_id").equals(dependentId)) {
                // "label" draws a black heading and "bluelabel" a blue one; neither holds an
                // answer.
                if (valueType.equals("label") || valueType.equals("bluelabel")) {
                    TextView label = new TextView(this);
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    labelParams.setMargins(convertDpToPixel(15), convertDpToPixel(30), convertDpToPixel(15), 0);
                    label.setLayoutParams(labelParams);

                    label.setTextAppearance(this, R.style.HeaderTextStyle);
                    label.setText(question.get("parameter_name").toString());
                    label.setTag(question.get("question_id").toString());
                    if (valueType.equals("bluelabel")) {
                        label.setBackgroundColor(getResources().getColor(R.color.blue_color));
                    } else {
                        label.setBackgroundColor(getResources().getColor(R.color.black));
                    }
                    label.setPadding(8, 8, 8, 8);
                    label.setTextColor(getResources().getColor(R.color.white));
                    //adding views to linear layout
                    linearLayout.addView(label);
                    //adding linear layout to main linear layout
                    mainLinearLayout.addView(linearLayout);
                } else if (valueType.equals("rating")) {
                    // A heading plus a SmileRating, both tagged with the question id; saveVisit
                    // reads the rating from the container's direct SmileRating child.
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(convertDpToPixel(15), convertDpToPixel(30), convertDpToPixel(15), 0);
                    textView.setLayoutParams(params);
                    textView.setTextAppearance(this, R.style.HeaderTextStyle);
                    textView.setText(question.get("parameter_name").toString());
                    textView.setTag(question.get("question_id").toString());
                    textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    linearLayout.addView(textView);
                    SmileRating smileRating = new SmileRating(this);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params1.setMargins(convertDpToPixel(15), convertDpToPixel(15), convertDpToPixel(15), 0);
                    smileRating.setPadding(0, convertDpToPixel(15), 0, 0);
                    smileRating.setBackgroundColor(getResources().getColor(R.color.white));
                    smileRating.setLayoutParams(params1);
                    smileRating.setTag(question.get("question_id").toString());

                    linearLayout.addView(smileRating);
                    mainLinearLayout.addView(linearLayout);
                } else if (valueType.equals("fdate") || valueType.equals("pdate")) {
                    // Date questions use the same RelativeLayout arrangement as text fields,
                    // hidden info view first and input second, so saveVisit reads them the same
                    // way.
                    RelativeLayout relativeLayout = new RelativeLayout(this);
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(convertDpToPixel(40), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams.setMargins(convertDpToPixel(15), convertDpToPixel(20), convertDpToPixel(15), convertDpToPixel(0));
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    RelativeLayout.LayoutParams textInputLayoutParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textInputLayoutParam.setMargins(convertDpToPixel(15), convertDpToPixel(5), convertDpToPixel(15), convertDpToPixel(5));
                    TextInputLayout textInputLayout = new TextInputLayout(this);
                    textInputLayout.setLayoutParams(textInputLayoutParam);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The info view stays hidden; adding it first puts the text input at child
                    // index 1, where saveVisit and the limit check look for it.
                    final TextView relativeInfo = new TextView(this);
                    relativeInfo.setLayoutParams(relativeLayoutParams);
                    relativeInfo.setHeight(convertDpToPixel(34));
                    relativeInfo.setWidth(convertDpToPixel(60));
                    relativeInfo.setBackgroundColor(Color.parseColor("#8000838F"));
                    relativeInfo.setTextColor(this.getResources().getColor(R.color.white));
                    relativeInfo.setText("10");
                    relativeInfo.setGravity(Gravity.CENTER);
                    relativeInfo.setVisibility(View.GONE);
                    relativeLayout.addView(relativeInfo);
                    final EditText editText = new EditText(this);
                    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            view.setMaxDate(System.currentTimeMillis());
                            dateTime.set(Calendar.YEAR, year);
                            dateTime.set(Calendar.MONTH, monthOfYear);
                            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            monthOfYear = monthOfYear + 1;
                            String month = monthOfYear < 10 ? "0" + monthOfYear : "" + monthOfYear;
                            String date = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
                            editText.setText(date + "-" + month + "-" + year);
                        }
                    };
                    editText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
                            // "fdate" sets the minimum a second before now, so only today and
                            // later days can be picked; "pdate" sets the maximum to now.
                            if (valueType.equals("fdate")) {
                                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            } else if (valueType.equals("pdate")) {
                                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            }
                            dialog.show();
                        }
                    });

                    editText.setLayoutParams(params);
                    editText.setHint(question.get("parameter_name").toString());
                    editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_edit_text_general));
                    editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                    editText.setTextSize(15);
                    // Not focusable, so the keyboard does not open and a tap opens the date dialog
                    // instead.
                    editText.setFocusable(false);
                    textInputLayout.addView(editText);
                    relativeLayout.addView(textInputLayout);
                    linearLayout.addView(relativeLayout);
                    mainLinearLayout.addView(linearLayout);
                } else if (valueType.equals("text") || valueType.equals("number")) {
                    JSONArray jsonArray = new JSONArray();
                    // jsonObjectParameter groups text and number questions by their is_dependent
                    // value, which is the id of the question holding their total. All independent
                    // fields collect under key "0". The grouping drives both the live limit check
                    // below and the allocation check in saveVisit. A question is added to its
                    // group only once, however often it is built.
                    if (jsonObjectParameter.has(question.getString("is_dependent"))) {
                        jsonArray = jsonObjectParameter.getJSONArray(question.getString("is_dependent"));
                        boolean listed = false;
                        for (int k = 0; k < jsonArray.length(); k++) {
                            if (jsonArray.getJSONObject(k).getString("question_id").equals(question.getString("question_id"))) {
                                listed = true;
                            }
                        }
                        if (!listed) {
                            jsonArray.put(question);
                        }
                    } else {
                        jsonArray.put(question);
                    }
                    jsonObjectParameter.put(question.getString("is_dependent"), jsonArray);
                    // Same two-child RelativeLayout as date questions: hidden info view at index
                    // 0, TextInputLayout at index 1.
                    RelativeLayout relativeLayout = new RelativeLayout(this);
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(convertDpToPixel(40), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams.setMargins(convertDpToPixel(15), convertDpToPixel(20), convertDpToPixel(15), convertDpToPixel(0));
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    RelativeLayout.LayoutParams textInputLayoutParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textInputLayoutParam.setMargins(convertDpToPixel(15), convertDpToPixel(5), convertDpToPixel(15), convertDpToPixel(5));
                    TextInputLayout textInputLayout = new TextInputLayout(this);

                    textInputLayout.setLayoutParams(textInputLayoutParam);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    final TextView relativeInfo = new TextView(this);
                    relativeInfo.setLayoutParams(relativeLayoutParams);
                    relativeInfo.setHeight(convertDpToPixel(34));
                    relativeInfo.setWidth(convertDpToPixel(60));
                    relativeInfo.setBackgroundColor(Color.parseColor("#8000838F"));
                    relativeInfo.setTextColor(this.getResources().getColor(R.color.white));
                    relativeInfo.setText("10");
                    relativeInfo.setGravity(Gravity.CENTER);
                    relativeInfo.setVisibility(View.GONE);
                    relativeLayout.addView(relativeInfo);
                    final EditText editText = new EditText(this);
                    // Enforces a live upper limit on number fields as each character is typed;
                    // clearing the field calls the watcher again with empty text, which it skips.
                    editText.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                            try {
                                if (!editText.getText().toString().equals("")) {
                                    String valueText = editText.getText().toString();
                                    // Applies to fields whose input type is plain
                                    // TYPE_CLASS_NUMBER, as set for "number" questions; text
                                    // fields are not limited.
                                    if (editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                        long valueInt = Long.parseLong(valueText.replace(" ", ""));
                                        // max_val "0" means no limit; any other value turns the
                                        // check on, and for group members the total field's value
                                        // replaces it.
                                        if (!question.getString("max_val").equals("0")) {
                                            long maxValue = Long.parseLong(question.getString("max_val"));
                                            int totalSum = 0;
                                            // A group member's limit is the total field's current
                                            // value, 0 when blank, minus what the other members
                                            // hold. The total's container must be on screen for
                                            // findViewById to find it.
                                            if (!question.getString("is_dependent").equals("0")) {
                                                LinearLayout linearLayout = (LinearLayout) findViewById(Integer.parseInt(question.getString("is_dependent")));
                                                RelativeLayout relativeLayout = (RelativeLayout) linearLayout.getChildAt(0);
                                                TextInputLayout textInputLayout3 = (TextInputLayout) relativeLayout.getChildAt(1);
                                                String maxValueString = textInputLayout3.getEditText().getText().toString();
                                                maxValue = maxValueString.equals("") ? 0 : Long.parseLong(textInputLayout3.getEditText().getText().toString().replace(" ", ""));
                                                JSONArray jsonArray = jsonObjectParameter.getJSONArray(question.getString("is_dependent"));
                                                if (jsonArray.length() > 0) {
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                        if (!jsonObject.getString("question_id").equals(question.getString("question_id"))) {
                                                            LinearLayout linearLayoutSection = findViewById(Integer.parseInt(jsonObject.getString("question_id")));
                                                            RelativeLayout relativeLayoutTemp = (RelativeLayout) linearLayoutSection.getChildAt(0);
                                                            TextInputLayout textInputLayout2 = (TextInputLayout) relativeLayoutTemp.getChildAt(1);
                                                            String value = textInputLayout2.getEditText().getText().toString();
                                                            if (value.trim().matches(regexStr) && !value.equals(""))
                                                                totalSum += Integer.parseInt(value);
                                                        }
                                                    }
                                                }
                                            }
                                            // Example: total 20 and other members 5 and 8 give
                                            // totalSum 13; typing 9 makes 22, above 20, so the
                                            // field is cleared and the message names 7. A field
                                            // without a group compares with max_val directly.
                                            long value = (maxValue - totalSum);
                                            if (valueInt + totalSum > maxValue) {
                                                editText.setText("");
                                                editText.setError("Oops! This should be less than or equal to " + (value));
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // A non-empty parameter_description is shown in a help dialog on long-press;
                    // with an empty one the long-press does nothing but still consumes the event.
                    final String description = question.get("parameter_description").toString();
                    editText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (!description.equals("")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                LayoutInflater inflater = getLayoutInflater();
                                View dialogLayout = inflater.inflate(R.layout.dialog, null);
                                builder.setView(dialogLayout)
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                textViewTitle = (TextView) dialogLayout.findViewById(R.id.tv_title);
                                textViewTitle.setText(parameterName);
                                textViewOption = (TextView) dialogLayout.findViewById(R.id.tv_option);
                                textViewOption.setVisibility(View.GONE);
                                textViewWhenToSelect = (TextView) dialogLayout.findViewById(R.id.tv_when_to_select);
                                textViewWhenToSelect.setVisibility(View.GONE);
                                textViewMessage = (TextView) dialogLayout.findViewById(R.id.tv_message);
                                textViewMessage.setText(description);
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                            return true;
                        }
                    });
                    editText.setLayoutParams(params);
                    // Number questions get a number input type and a key listener that accepts
                    // only the ten digits.
                    if (valueType.equals("number")) {
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                    }
                    editText.setHint(question.get("parameter_name").toString());
                    editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_edit_text_general));
                    editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                    editText.setTextSize(15);
                    // Question 53 shows groupCount and is disabled, so the group number cannot be
                    // edited; it is still saved like any text field.
                    if (question.getString("question_id").equals("53")) {
                        editText.setText("" + groupCount);
                        editText.setEnabled(false);
                    }
                    textInputLayout.addView(editText);
                    relativeLayout.addView(textInputLayout);
                    linearLayout.addView(relativeLayout);
                    // Question 271 is shown only when question 269 has option 455 or 456 checked;
                    // button id 455111 becomes "455" once the suffix is dropped. The check runs
                    // once when 271 is built, and 269 must already be on screen.
                    if (question.getString("question_id").equals("271")) {
                        LinearLayout linearLayoutSection = (LinearLayout) findViewById(Integer.parseInt("269"));
                        int count = linearLayoutSection.getChildCount();
                        for (int l = 0; l < count; l++) {
                            View v = linearLayoutSection.getChildAt(l);
                            if (v instanceof RadioGroup) {
                                int radioButtonID = ((RadioGroup) v).getCheckedRadioButtonId();
                                String radioText = String.valueOf(radioButtonID);
                                radioText = radioText.substring(0, radioText.length() - 3);
                                if (radioText.equals("455") || radioText.equals("456")) {
                                    linearLayout.setVisibility(View.VISIBLE);
                                } else {
                                    linearLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // Same rule for question 274, shown only when question 272 has option 463 or
                    // 464 checked.
                    if (question.getString("question_id").equals("274")) {
                        LinearLayout linearLayoutSection = (LinearLayout) findViewById(Integer.parseInt("272"));
                        int count = linearLayoutSection.getChildCount();
                        for (int l = 0; l < count; l++) {
                            View v = linearLayoutSection.getChildAt(l);
                            if (v instanceof RadioGroup) {
                                int radioButtonID = ((RadioGroup) v).getCheckedRadioButtonId();
                                String radioText = String.valueOf(radioButtonID);
                                radioText = radioText.substring(0, radioText.length() - 3);
                                if (radioText.equals("463") || radioText.equals("464")) {
                                    linearLayout.setVisibility(View.VISIBLE);
                                } else {
                                    linearLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    mainLinearLayout.addView(linearLayout);
                } else if (valueType.equals("checkbox")) {
                    // A heading followed by one TableRow per option, each holding a single
                    // CheckBox at index 0.
                    TextView label = new TextView(this);
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    labelParams.setMargins(convertDpToPixel(15), convertDpToPixel(30), convertDpToPixel(15), convertDpToPixel(15));
                    label.setLayoutParams(labelParams);

                    label.setTextAppearance(this, R.style.HeaderTextStyle);
                    label.setText(question.get("parameter_name").toString());
                    label.setTag(question.get("question_id").toString());
                    label.setTextColor(getResources().getColor(R.color.colorPrimary));

                    //adding views to linear layout
                    linearLayout.addView(label);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(convertDpToPixel(30), 0, convertDpToPixel(5), 0);
                    JSONArray options = new JSONArray(question.get("options").toString());
                    for (int j = 0; j < options.length(); j++) {
                        JSONObject jsonOption = new JSONObject(options.get(j).toString());
                        TableRow tableRow = new TableRow(this);
                        // The row id is the option id with "111" appended, so option 12 gets id
                        // 12111; option ids above 2147483 would not fit an int. The tag keeps the
                        // plain option id that saveVisit stores.
                        tableRow.setId(Integer.parseInt(jsonOption.get("option_id").toString() + "111"));
                        tableRow.setTag(jsonOption.get("option_id").toString());
                        tableRow.setLayoutParams(layoutParams);
                        CheckBox checkBox = new CheckBox(this);
                        // Comma-separated follow-up question ids, or "null" when the option's
                        // dependent_question_id is JSON null.
                        checkBox.setTag(jsonOption.get("dependent_question_id").toString());
                        checkBox.setText(jsonOption.get("option").toString());
                        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        checkBox.setTextColor(getResources().getColor(R.color.radioColor));

                        final String description = jsonOption.get("option_description").toString();
                        final String optionText = jsonOption.get("option").toString();
                        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                Log.d("isChecked", isChecked + "");
                                // "None of the above", matched in English or Hindi, is exclusive.
                                // Checking it unchecks and disables every other box in the
                                // question, and unchecking it enables them again.
                                if (optionText.equalsIgnoreCase("None of the above") || optionText.equalsIgnoreCase("इनमे से कोई भी नहीं")) {
                                    // linearLayout is this question's container; only its TableRow
                                    // children are option boxes, so the heading is skipped.
                                    int count = linearLayout.getChildCount();
                                    for (int i = 0; i < count; i++) {
                                        View v = linearLayout.getChildAt(i);
                                        if (v instanceof TableRow) {
                                            CheckBox checkbox = (CheckBox) ((TableRow) v).getChildAt(0);
                                            if (isChecked && checkbox != checkBox) {
                                                if (checkbox.isChecked()) {
                                                    checkbox.setChecked(false);
                                                }
                                                checkbox.setEnabled(false);
                                            } else {
                                                checkbox.setEnabled(true);
                                            }
                                        }
                                    }
                                } else {
                                    try {
                                        if (isChecked) {
                                            // "null" means the option has no follow-ups.
                                            if (!buttonView.getTag().equals("null")) {
                                                List<String> itemList = Arrays.asList(buttonView.getTag().toString().split(","));
                                                TableRow tableRowView = (TableRow) buttonView.getParent();
                                                String tableRowID = String.valueOf(tableRowView.getId());
                                                for (int k = 0; k < itemList.size(); k++) {
                                                    // The question's entry in dependRadioData collects
                                                    // the tags of every box checked so far, so removing
                                                    // the question's follow-ups later covers all of
                                                    // them.
                                                    if (dependRadioData.containsKey(question.get("question_id").toString())) {
                                                        String s = dependRadioData.get(question.get("question_id").toString());
                                                        // Whole ids are compared, so a tag already in the
                                                        // stored list is not appended. For example, "12"
                                                        // does not match inside "112,7" and is added.
                                                        if (!("," + s + ",").contains("," + buttonView.getTag().toString() + ",")) {
                                                            s = s + "," + buttonView.getTag().toString();
                                                        }
                                                        dependRadioData.put(question.get("question_id").toString(), s);
                                                    } else {
                                                        dependRadioData.put(question.get("question_id").toString(), buttonView.getTag().toString());
                                                    }
                                                    // Keyed by the row, so unchecking this one box
                                                    // removes only its follow-ups.
                                                    dependCheckboxData.put(tableRowID, buttonView.getTag().toString());
                                                    generateView(question.get("question_id").toString(), questionOption.getJSONObject(itemList.get(k)));
                                                }
                                            }
                                        } else {
                                            // Unchecking removes the questions this box added,
                                            // through its row id.
                                            TableRow tableRowViewk = (TableRow) buttonView.getParent();
                                            String tableRowIDK = String.valueOf(tableRowViewk.getId());
                                            removeViewCheckbox(tableRowIDK);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        // Long-press shows the option's description, when it has one, with the
                        // question name and option text.
                        checkBox.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (!description.equals("")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    LayoutInflater inflater = getLayoutInflater();
                                    View dialogLayout = inflater.inflate(R.layout.dialog, null);
                                    builder.setView(dialogLayout)
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    textViewTitle = (TextView) dialogLayout.findViewById(R.id.tv_title);
                                    textViewTitle.setText(parameterName);
                                    textViewOption = (TextView) dialogLayout.findViewById(R.id.tv_option);
                                    textViewOption.setText("Option => " + optionText);
                                    textViewMessage = (TextView) dialogLayout.findViewById(R.id.tv_message);
                                    textViewMessage.setText(description);
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                                return true;
                            }
                        });
                        tableRow.addView(checkBox);
                        linearLayout.addView(tableRow);
                    }
                    mainLinearLayout.addView(linearLayout);
                } else if (valueType.equals("grid")) {
                    // A grid question is one row: a label with weight 2 and a RadioGroup with one
                    // weight unit per option, so consecutive grid questions line their buttons up
                    // in columns.
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    labelParams.setMargins(convertDpToPixel(15), convertDpToPixel(15), convertDpToPixel(15), 0);
                    JSONArray options = new JSONArray(question.get("options").toString());
                    // With is_category "1" a header row of option captions comes first; with three
                    // options the weight sum is 5, so the empty corner takes 2/5 and each caption
                    // 1/5.
                    if (question.getString("is_category").equals("1")) {
                        LinearLayout linearLayout1 = new LinearLayout(this);
                        linearLayout1.setLayoutParams(labelParams);
                        linearLayout1.setWeightSum(options.length() + 2);

                        TextView headLabel = new TextView(this);
                        headLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
                        headLabel.setTextAppearance(this, R.style.HeaderTextStyle);
                        headLabel.setText("");
                        headLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                        linearLayout1.addView(headLabel);
                        for (int h = 0; h < options.length(); h++) {
                            JSONObject jsonOption = new JSONObject(options.get(h).toString());
                            TextView textOption = new TextView(this);
                            textOption.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                            textOption.setTextAppearance(this, R.style.HeaderTextStyle);
                            textOption.setText(Html.fromHtml(jsonOption.getString("option")));
                            textOption.setGravity(Gravity.CENTER_HORIZONTAL);
                            textOption.setTextColor(getResources().getColor(R.color.colorPrimary));
                            linearLayout1.addView(textOption);
                        }
                        linearLayout.addView(linearLayout1);
                    }

                    // The answer row uses the same weights as the header, so each button sits
                    // under its caption.
                    LinearLayout linearLayoutGrid = new LinearLayout(this);
                    linearLayoutGrid.setLayoutParams(labelParams);
                    linearLayoutGrid.setWeightSum(options.length() + 2);
                    TextView label = new TextView(this);
                    LinearLayout.LayoutParams labelLLParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
                    String questionID = question.getString("question_id");
                    String dependentQuestionID = question.getString("parent_id");
                    // Records this grid under its parent in build order without duplicates; the
                    // listener below uses that order to find the grids after this one.
                    ArrayList<String> values = groupGridData.get(dependentQuestionID);
                    if (values == null) {
                        values = new ArrayList<String>();
                        values.add(questionID);
                        groupGridData.put(dependentQuestionID, values);
                    } else {
                        if (!values.contains(questionID)) {
                            values.add(questionID);
                            groupGridData.put(dependentQuestionID, values);
                        }
                    }
                    label.setLayoutParams(labelLLParams);
                    label.setTextAppearance(this, R.style.HeaderTextStyle);
                    label.setText(question.get("parameter_name").toString());
                    label.setTextColor(getResources().getColor(R.color.colorPrimary));
                    linearLayoutGrid.addView(label);
                    //RadioButton
                    RadioGroup radioGroup = new RadioGroup(this);
                    radioGroup.setOrientation(RadioGroup.VERTICAL);
                    LinearLayout.LayoutParams radioRadioGroupLLParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, options.length());
                    radioGroup.setLayoutParams(radioRadioGroupLLParams);
                    // The tag is the question id as an Integer; saveVisit compares its string
                    // form.
                    radioGroup.setTag(Integer.parseInt(question.get("question_id").toString()));
                    radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                    // Handles a new choice in this grid; the loop stops at the button whose id was
                    // checked.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                              public void onCheckedChanged(RadioGroup groups, int checkedId) {
                                                                  for (int i = 0; i < groups.getChildCount(); i++) {
                                                                      RadioButton radioButton = (RadioButton) groups.getChildAt(i);
                                                                      if (radioButton.getId() == checkedId) {
                                                                          try {
                                                                              // Changing the color of parent grid
                                                                              radioGroup.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                                                                              // Code to remove views from nextby child to last child in main linearlayout
                                                                              removeQuestionList = new ArrayList<>();
                                                                              // Every grid after this one in its parent's list is
                                                                              // cleared and has its follow-ups removed; with the
                                                                              // list 311, 312, 313, 314, answering 312 resets 313
                                                                              // and 314. clearCheck calls their listeners with -1,
                                                                              // which matches no button.
                                                                              ArrayList<String> values = groupGridData.get(dependentId);
                                                                              int index = values.indexOf(questionID);
                                                                              for (int h = index + 1; h < values.size(); h++) {
                                                                                  String questionIdTemp = values.get(h);
                                                                                  LinearLayout linearLayoutTemp = findViewById(Integer.parseInt(questionIdTemp));
                                                                                  // Child 0 of a later grid's container is its answer
                                                                                  // row only when it has no category header. A grid
                                                                                  // with a header keeps its answer, because child 1 of
                                                                                  // the header row is a caption rather than a
                                                                                  // RadioGroup.
                                                                                  LinearLayout linearLayoutTempChild = (LinearLayout) linearLayoutTemp.getChildAt(0);
                                                                                  View radioGroupsChild = linearLayoutTempChild.getChildAt(1);
                                                                                  if (radioGroupsChild instanceof RadioGroup) {
                                                                                      ((RadioGroup) radioGroupsChild).clearCheck();
                                                                                  }
                                                                                  removeView(questionIdTemp);
                                                                              }
                                                                              /**
                                                                               *  If question id is 311, 312, 313, 314
                                                                               */
                                                                              if (question.getString("question_id").equals("311") || question.getString("question_id").equals("312") || question.getString("question_id").equals("313") || question.getString("question_id").equals("314")) {
                                                                                  //If question id is 311, get radio button id of 312, 313 and 314
                                                                                  LinearLayout linearLayoutForDependent311 = findViewById(Integer.parseInt("311"));
                                                                                  // Reading child 1 for question 311 assumes it was
                                                                                  // built with a category header row at child 0; 312,
                                                                                  // 313 and 314 are read at child 0.
                                                                                  LinearLayout gridLayout311 = (LinearLayout) linearLayoutForDependent311.getChildAt(1);

                                                                                  String radioText311 = "";
                                                                                  View radioGroups311 = gridLayout311.getChildAt(1);
                                                                                  if (radioGroups311 instanceof RadioGroup) {
                                                                                      int radioButtonID311 = ((RadioGroup) radioGroups311).getCheckedRadioButtonId();
                                                                                      if (radioButtonID311 != -1) {
                                                                                          radioText311 = String.valueOf(radioButtonID311);
                                                                                          radioText311 = radioText311.substring(0, radioText311.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  //If question id is 312
                                                                                  LinearLayout linearLayoutForDependent312 = findViewById(Integer.parseInt("312"));
                                                                                  LinearLayout gridLayout312 = (LinearLayout) linearLayoutForDependent312.getChildAt(0);
                                                                                  String radioText312 = "";
                                                                                  View radioGroups312 = gridLayout312.getChildAt(1);
                                                                                  if (radioGroups312 instanceof RadioGroup) {
                                                                                      int radioButtonID312 = ((RadioGroup) radioGroups312).getCheckedRadioButtonId();
                                                                                      if (radioButtonID312 != -1) {
                                                                                          radioText312 = String.valueOf(radioButtonID312);
                                                                                          radioText312 = radioText312.substring(0, radioText312.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  //If question id is 313
                                                                                  LinearLayout linearLayoutForDependent313 = findViewById(Integer.parseInt("313"));
                                                                                  LinearLayout gridLayout313 = (LinearLayout) linearLayoutForDependent313.getChildAt(0);
                                                                                  String radioText313 = "";
                                                                                  View radioGroups313 = gridLayout313.getChildAt(1);
                                                                                  if (radioGroups313 instanceof RadioGroup) {
                                                                                      int radioButtonID313 = ((RadioGroup) radioGroups313).getCheckedRadioButtonId();
                                                                                      if (radioButtonID313 != -1) {
                                                                                          radioText313 = String.valueOf(radioButtonID313);
                                                                                          radioText313 = radioText313.substring(0, radioText313.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  //If question id is 314
                                                                                  LinearLayout linearLayoutForDependent314 = findViewById(Integer.parseInt("314"));
                                                                                  LinearLayout gridLayout314 = (LinearLayout) linearLayoutForDependent314.getChildAt(0);
                                                                                  String radioText314 = "";
                                                                                  View radioGroups314 = gridLayout314.getChildAt(1);
                                                                                  if (radioGroups314 instanceof RadioGroup) {
                                                                                      int radioButtonID314 = ((RadioGroup) radioGroups314).getCheckedRadioButtonId();
                                                                                      if (radioButtonID314 != -1) {
                                                                                          radioText314 = String.valueOf(radioButtonID314);
                                                                                          radioText314 = radioText314.substring(0, radioText314.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  // If option 546, 549, 552 or 555 is checked in 311
                                                                                  // to 314, all seven follow-ups are built under 314;
                                                                                  // otherwise only the last five, 335 to 339. Both
                                                                                  // paths remove the previous set first.
                                                                                  if (radioText311.equals("546") || radioText312.equals("549") || radioText313.equals("552") || radioText314.equals("555")) {
                                                                                      if (removeView("314")) {
                                                                                          List<String> itemList = Arrays.asList("315,316,335,336,337,338,339".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("314", "315,316,335,336,337,338,339");
                                                                                              generateView("314", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else {
                                                                                      if (removeView("314")) {
                                                                                          List<String> itemList = Arrays.asList("335,336,337,338,339".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("314", "335,336,337,338,339");
                                                                                              generateView("314", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  }
                                                                              }
                                                                              //If question id is 319, 320
                                                                              else if (question.getString("question_id").equals("319") || question.getString("question_id").equals("320")) {
                                                                                  //If question id is 319, get radio button id of 320
                                                                                  LinearLayout linearLayoutForDependent319 = findViewById(Integer.parseInt("319"));
                                                                                  // Same pattern for 319 and 320: 319 is read behind a
                                                                                  // header row, 320 without one.
                                                                                  LinearLayout gridLayout319 = (LinearLayout) linearLayoutForDependent319.getChildAt(1);

                                                                                  String radioText319 = "";
                                                                                  View radioGroups319 = gridLayout319.getChildAt(1);
                                                                                  if (radioGroups319 instanceof RadioGroup) {
                                                                                      int radioButtonID319 = ((RadioGroup) radioGroups319).getCheckedRadioButtonId();
                                                                                      if (radioButtonID319 != -1) {
                                                                                          radioText319 = String.valueOf(radioButtonID319);
                                                                                          radioText319 = radioText319.substring(0, radioText319.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  //If question id is 320
                                                                                  LinearLayout linearLayoutForDependent320 = findViewById(Integer.parseInt("320"));
                                                                                  LinearLayout gridLayout320 = (LinearLayout) linearLayoutForDependent320.getChildAt(0);
                                                                                  String radioText320 = "";
                                                                                  View radioGroups320 = gridLayout320.getChildAt(1);
                                                                                  if (radioGroups320 instanceof RadioGroup) {
                                                                                      int radioButtonID320 = ((RadioGroup) radioGroups320).getCheckedRadioButtonId();
                                                                                      if (radioButtonID320 != -1) {
                                                                                          radioText320 = String.valueOf(radioButtonID320);
                                                                                          radioText320 = radioText320.substring(0, radioText320.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  // Option 626 in 319 or 629 in 320 builds 494, 323
                                                                                  // and 324 under 320; otherwise the follow-ups under
                                                                                  // 320 are only removed.
                                                                                  if (radioText319.equals("626") || radioText320.equals("629")) {
                                                                                      if (removeView("320")) {
                                                                                          List<String> itemList = Arrays.asList("494,323,324".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("320", "494,323,324");
                                                                                              generateView("320", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else {
                                                                                      removeView("320");
                                                                                  }
                                                                              }
                                                                              /**
                                                                               * If question id is 396, 397, 398
                                                                               */
                                                                              else if (question.getString("question_id").equals("396") || question.getString("question_id").equals("397") || question.getString("question_id").equals("398")) {
                                                                                  //If question id is 396, get radio button id of 397 and 398
                                                                                  LinearLayout linearLayoutForDependent396 = findViewById(Integer.parseInt("396"));
                                                                                  // Same pattern for 396, 397 and 398, with 396 read
                                                                                  // behind a header row.
                                                                                  LinearLayout gridLayout396 = (LinearLayout) linearLayoutForDependent396.getChildAt(1);

                                                                                  String radioText396 = "";
                                                                                  View radioGroups396 = gridLayout396.getChildAt(1);
                                                                                  if (radioGroups396 instanceof RadioGroup) {
                                                                                      int radioButtonID396 = ((RadioGroup) radioGroups396).getCheckedRadioButtonId();
                                                                                      if (radioButtonID396 != -1) {
                                                                                          radioText396 = String.valueOf(radioButtonID396);
                                                                                          radioText396 = radioText396.substring(0, radioText396.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  //If question id is 397
                                                                                  LinearLayout linearLayoutForDependent397 = findViewById(Integer.parseInt("397"));
                                                                                  LinearLayout gridLayout397 = (LinearLayout) linearLayoutForDependent397.getChildAt(0);
                                                                                  String radioText397 = "";
                                                                                  View radioGroups397 = gridLayout397.getChildAt(1);
                                                                                  if (radioGroups397 instanceof RadioGroup) {
                                                                                      int radioButtonID397 = ((RadioGroup) radioGroups397).getCheckedRadioButtonId();
                                                                                      if (radioButtonID397 != -1) {
                                                                                          radioText397 = String.valueOf(radioButtonID397);
                                                                                          radioText397 = radioText397.substring(0, radioText397.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  //If question id is 398
                                                                                  LinearLayout linearLayoutForDependent398 = findViewById(Integer.parseInt("398"));
                                                                                  LinearLayout gridLayout398 = (LinearLayout) linearLayoutForDependent398.getChildAt(0);
                                                                                  String radioText398 = "";
                                                                                  View radioGroups398 = gridLayout398.getChildAt(1);
                                                                                  if (radioGroups398 instanceof RadioGroup) {
                                                                                      int radioButtonID398 = ((RadioGroup) radioGroups398).getCheckedRadioButtonId();
                                                                                      if (radioButtonID398 != -1) {
                                                                                          radioText398 = String.valueOf(radioButtonID398);
                                                                                          radioText398 = radioText398.substring(0, radioText398.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  // Option 732, 735 or 738 builds all eight follow-ups
                                                                                  // under 398; otherwise only 402 to 406 are built.
                                                                                  if (radioText396.equals("732") || radioText397.equals("735") || radioText398.equals("738")) {
                                                                                      if (removeView("398")) {
                                                                                          List<String> itemList = Arrays.asList("399,400,401,402,403,404,405,406".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("398", "399,400,401,402,403,404,405,406");
                                                                                              generateView("398", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else {
                                                                                      if (removeView("398")) {
                                                                                          List<String> itemList = Arrays.asList("402,403,404,405,406".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("398", "402,403,404,405,406");
                                                                                              generateView("398", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  }
                                                                              } else if (question.getString("question_id").equals("404") || question.getString("question_id").equals("405") || question.getString("question_id").equals("406")) {
                                                                                  //If question id is 404, get radio button id of 405 and 406
                                                                                  LinearLayout linearLayoutForDependent404 = findViewById(Integer.parseInt("404"));
                                                                                  // Same pattern for 404, 405 and 406, with 404 read
                                                                                  // behind a header row.
                                                                                  LinearLayout gridLayout404 = (LinearLayout) linearLayoutForDependent404.getChildAt(1);

                                                                                  String radioText404 = "";
                                                                                  View radioGroups404 = gridLayout404.getChildAt(1);
                                                                                  if (radioGroups404 instanceof RadioGroup) {
                                                                                      int radioButtonID404 = ((RadioGroup) radioGroups404).getCheckedRadioButtonId();
                                                                                      if (radioButtonID404 != -1) {
                                                                                          radioText404 = String.valueOf(radioButtonID404);
                                                                                          radioText404 = radioText404.substring(0, radioText404.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  //If question id is 405
                                                                                  LinearLayout linearLayoutForDependent405 = findViewById(Integer.parseInt("405"));
                                                                                  LinearLayout gridLayout405 = (LinearLayout) linearLayoutForDependent405.getChildAt(0);
                                                                                  String radioText405 = "";
                                                                                  View radioGroups405 = gridLayout405.getChildAt(1);
                                                                                  if (radioGroups405 instanceof RadioGroup) {
                                                                                      int radioButtonID405 = ((RadioGroup) radioGroups405).getCheckedRadioButtonId();
                                                                                      if (radioButtonID405 != -1) {
                                                                                          radioText405 = String.valueOf(radioButtonID405);
                                                                                          radioText405 = radioText405.substring(0, radioText405.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  //If question id is 406
                                                                                  LinearLayout linearLayoutForDependent406 = findViewById(Integer.parseInt("406"));
                                                                                  LinearLayout gridLayout406 = (LinearLayout) linearLayoutForDependent406.getChildAt(0);
                                                                                  String radioText406 = "";
                                                                                  View radioGroups406 = gridLayout406.getChildAt(1);
                                                                                  if (radioGroups406 instanceof RadioGroup) {
                                                                                      int radioButtonID406 = ((RadioGroup) radioGroups406).getCheckedRadioButtonId();
                                                                                      if (radioButtonID406 != -1) {
                                                                                          radioText406 = String.valueOf(radioButtonID406);
                                                                                          radioText406 = radioText406.substring(0, radioText406.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  // The first match wins. Option 746 or 747 in 404, or
                                                                                  // 749 or 750 in 405, with 406 unanswered or at 754,
                                                                                  // builds the six ids from 505 on. Option 752 or 753
                                                                                  // in 406 builds nine, adding 504, 407 and 408 in
                                                                                  // front. Anything else builds only 412 and 413. So
                                                                                  // 746 in 404 with 752 in 406 takes the second
                                                                                  // branch.
                                                                                  if ((radioText404.equals("746") || radioText405.equals("749") || radioText404.equals("747") || radioText405.equals("750")) && (radioText406.equals("") || radioText406.equals("754"))) {
                                                                                      if (removeView("406")) {
                                                                                          List<String> itemList = Arrays.asList("505,409,410,411,412,413".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("406", "505,409,410,411,412,413");
                                                                                              generateView("406", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else if (radioText406.equals("752") || radioText406.equals("753")) {
                                                                                      if (removeView("406")) {
                                                                                          List<String> itemList = Arrays.asList("504,407,408,505,409,410,411,412,413".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("406", "504,407,408,505,409,410,411,412,413");
                                                                                              generateView("406", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else {
                                                                                      if (removeView("406")) {
                                                                                          List<String> itemList = Arrays.asList("412,413".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("406", "412,413");
                                                                                              generateView("406", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  }
                                                                              } else if (question.getString("question_id").equals("337") || question.getString("question_id").equals("338") || question.getString("question_id").equals("339")) {
                                                                                  //If question id is 337, get radio button id of 338 and 339
                                                                                  LinearLayout linearLayoutForDependent337 = findViewById(Integer.parseInt("337"));
                                                                                  // Same pattern for 337, 338 and 339, with 337 read
                                                                                  // behind a header row.
                                                                                  LinearLayout gridLayout337 = (LinearLayout) linearLayoutForDependent337.getChildAt(1);

                                                                                  String radioText337 = "";
                                                                                  View radioGroups337 = gridLayout337.getChildAt(1);
                                                                                  if (radioGroups337 instanceof RadioGroup) {
                                                                                      int radioButtonID337 = ((RadioGroup) radioGroups337).getCheckedRadioButtonId();
                                                                                      if (radioButtonID337 != -1) {
                                                                                          radioText337 = String.valueOf(radioButtonID337);
                                                                                          radioText337 = radioText337.substring(0, radioText337.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  //If question id is 338
                                                                                  LinearLayout linearLayoutForDependent338 = findViewById(Integer.parseInt("338"));
                                                                                  LinearLayout gridLayout338 = (LinearLayout) linearLayoutForDependent338.getChildAt(0);
                                                                                  String radioText338 = "";
                                                                                  View radioGroups338 = gridLayout338.getChildAt(1);
                                                                                  if (radioGroups338 instanceof RadioGroup) {
                                                                                      int radioButtonID338 = ((RadioGroup) radioGroups338).getCheckedRadioButtonId();
                                                                                      if (radioButtonID338 != -1) {
                                                                                          radioText338 = String.valueOf(radioButtonID338);
                                                                                          radioText338 = radioText338.substring(0, radioText338.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  //If question id is 339
                                                                                  LinearLayout linearLayoutForDependent339 = findViewById(Integer.parseInt("339"));
                                                                                  LinearLayout gridLayout339 = (LinearLayout) linearLayoutForDependent339.getChildAt(0);
                                                                                  String radioText339 = "";
                                                                                  View radioGroups339 = gridLayout339.getChildAt(1);
                                                                                  if (radioGroups339 instanceof RadioGroup) {
                                                                                      int radioButtonID339 = ((RadioGroup) radioGroups339).getCheckedRadioButtonId();
                                                                                      if (radioButtonID339 != -1) {
                                                                                          radioText339 = String.valueOf(radioButtonID339);
                                                                                          radioText339 = radioText339.substring(0, radioText339.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  // Question 339 decides first: option 654 or 656
                                                                                  // builds six follow-ups. Otherwise 646 or 648 in
                                                                                  // 337, or 650 or 652 in 338, builds only 342 and
                                                                                  // 343. Failing both, the follow-ups under 339 are
                                                                                  // removed.
                                                                                  if (radioText339.equals("654") || radioText339.equals("656")) {
                                                                                      if (removeView("339")) {
                                                                                          List<String> itemList = Arrays.asList("497,340,341,498,342,343".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("339", "497,340,341,498,342,343");
                                                                                              generateView("339", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else if (radioText337.equals("646") || radioText337.equals("648") || radioText338.equals("650") || radioText338.equals("652")) {
                                                                                      if (removeView("339")) {
                                                                                          List<String> itemList = Arrays.asList("342,343".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("339", "342,343");
                                                                                              generateView("339", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else {
                                                                                      removeView("339");
                                                                                  }
                                                                              } else if (question.getString("question_id").equals("480") || question.getString("question_id").equals("481")) {
                                                                                  //If question id is 480, get radio button id of 481
                                                                                  LinearLayout linearLayoutForDependent480 = findViewById(Integer.parseInt("480"));
                                                                                  // Same pattern for 480 and 481, with 480 read behind
                                                                                  // a header row.
                                                                                  LinearLayout gridLayout480 = (LinearLayout) linearLayoutForDependent480.getChildAt(1);
                                                                                  String radioText480 = "";
                                                                                  View radioGroups480 = gridLayout480.getChildAt(1);
                                                                                  if (radioGroups480 instanceof RadioGroup) {
                                                                                      int radioButtonID480 = ((RadioGroup) radioGroups480).getCheckedRadioButtonId();
                                                                                      if (radioButtonID480 != -1) {
                                                                                          radioText480 = String.valueOf(radioButtonID480);
                                                                                          radioText480 = radioText480.substring(0, radioText480.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  //If question id is 481
                                                                                  LinearLayout linearLayoutForDependent481 = findViewById(Integer.parseInt("481"));
                                                                                  LinearLayout gridLayout481 = (LinearLayout) linearLayoutForDependent481.getChildAt(0);
                                                                                  String radioText481 = "";
                                                                                  View radioGroups481 = gridLayout481.getChildAt(1);
                                                                                  if (radioGroups481 instanceof RadioGroup) {
                                                                                      int radioButtonID481 = ((RadioGroup) radioGroups481).getCheckedRadioButtonId();
                                                                                      if (radioButtonID481 != -1) {
                                                                                          radioText481 = String.valueOf(radioButtonID481);
                                                                                          radioText481 = radioText481.substring(0, radioText481.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  // Branches are tried in order. 866 with 868 rebuilds
                                                                                  // both lists, and 868 alone rebuilds only 481's. 866
                                                                                  // with 869 builds the longer 480 list plus 369 and
                                                                                  // 370 under 481, while 867 with 869 builds just 369
                                                                                  // and 370. 866 with 481 unanswered builds the longer
                                                                                  // 480 list. Anything else removes 480's follow-ups
                                                                                  // and leaves 481's as they are.
                                                                                  if (radioText480.equals("866") && radioText481.equals("868")) {
                                                                                      if (removeView("480")) {
                                                                                          List<String> itemList = Arrays.asList("499,358,359,360,361,362".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("480", "499,358,359,360,361,362");
                                                                                              generateView("480", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                      if (removeView("481")) {
                                                                                          List<String> itemList = Arrays.asList("500,363,364,365,366,367,511,491,369,370".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("481", "500,363,364,365,366,367,511,491,369,370");
                                                                                              generateView("481", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else if (radioText481.equals("868")) {
                                                                                      if (removeView("481")) {
                                                                                          List<String> itemList = Arrays.asList("500,363,364,365,366,367,511,491,369,370".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("481", "500,363,364,365,366,367,511,491,369,370");
                                                                                              generateView("481", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else if (radioText480.equals("866") && radioText481.equals("869")) {
                                                                                      if (removeView("480")) {
                                                                                          List<String> itemList = Arrays.asList("499,358,359,360,361,362,501,368".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("480", "499,358,359,360,361,362,501,368");
                                                                                              generateView("480", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                      if (removeView("481")) {
                                                                                          List<String> itemList = Arrays.asList("369,370".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("481", "369,370");
                                                                                              generateView("481", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else if (radioText480.equals("867") && radioText481.equals("869")) {
                                                                                      if (removeView("481")) {
                                                                                          List<String> itemList = Arrays.asList("369,370".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("481", "369,370");
                                                                                              generateView("481", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else if (radioText480.equals("866")) {
                                                                                      if (removeView("480")) {
                                                                                          List<String> itemList = Arrays.asList("499,358,359,360,361,362,501,368".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("480", "499,358,359,360,361,362,501,368");
                                                                                              generateView("480", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else {
                                                                                      removeView("480");
                                                                                  }
                                                                              } else if (question.getString("question_id").equals("482") || question.getString("question_id").equals("483")) {
                                                                                  //If question id is 482, get radio button id of 483
                                                                                  LinearLayout linearLayoutForDependent482 = findViewById(Integer.parseInt("482"));
                                                                                  // Same pattern for 482 and 483, with 482 read behind
                                                                                  // a header row.
                                                                                  LinearLayout gridLayout482 = (LinearLayout) linearLayoutForDependent482.getChildAt(1);

                                                                                  String radioText482 = "";
                                                                                  View radioGroups482 = gridLayout482.getChildAt(1);
                                                                                  if (radioGroups482 instanceof RadioGroup) {
                                                                                      int radioButtonID482 = ((RadioGroup) radioGroups482).getCheckedRadioButtonId();
                                                                                      if (radioButtonID482 != -1) {
                                                                                          radioText482 = String.valueOf(radioButtonID482);
                                                                                          radioText482 = radioText482.substring(0, radioText482.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  //If question id is 483
                                                                                  LinearLayout linearLayoutForDependent483 = findViewById(Integer.parseInt("483"));
                                                                                  LinearLayout gridLayout483 = (LinearLayout) linearLayoutForDependent483.getChildAt(0);
                                                                                  String radioText483 = "";
                                                                                  View radioGroups483 = gridLayout483.getChildAt(1);
                                                                                  if (radioGroups483 instanceof RadioGroup) {
                                                                                      int radioButtonID483 = ((RadioGroup) radioGroups483).getCheckedRadioButtonId();
                                                                                      if (radioButtonID483 != -1) {
                                                                                          radioText483 = String.valueOf(radioButtonID483);
                                                                                          radioText483 = radioText483.substring(0, radioText483.length() - 3);
                                                                                      }
                                                                                  }
                                                                                  // Same order as the 480 block. 870 with 872 rebuilds
                                                                                  // both, and 872 alone rebuilds 483's. 870 with 873
                                                                                  // builds the longer 482 list plus 444 and 445, while
                                                                                  // 871 with 873 builds just 444 and 445. 870 alone
                                                                                  // builds the longer 482 list. Otherwise 482's
                                                                                  // follow-ups are removed.
                                                                                  if (radioText482.equals("870") && radioText483.equals("872")) {
                                                                                      if (removeView("482")) {
                                                                                          List<String> itemList = Arrays.asList("506,432,433,434,435,484,436".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("482", "506,432,433,434,435,484,436");
                                                                                              generateView("482", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                      if (removeView("483")) {
                                                                                          List<String> itemList = Arrays.asList("507,437,438,439,440,441,512,442,443,444,445".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("483", "507,437,438,439,440,441,512,442,443,444,445");
                                                                                              generateView("483", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else if (radioText483.equals("872")) {
                                                                                      if (removeView("483")) {
                                                                                          List<String> itemList = Arrays.asList("507,437,438,439,440,441,512,442,443,444,445".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("483", "507,437,438,439,440,441,512,442,443,444,445");
                                                                                              generateView("483", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else if (radioText482.equals("870") && radioText483.equals("873")) {
                                                                                      if (removeView("482")) {
                                                                                          List<String> itemList = Arrays.asList("506,432,433,434,435,484,436,508,492,493".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("482", "506,432,433,434,435,484,436,508,492,493");
                                                                                              generateView("482", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                      if (removeView("483")) {
                                                                                          List<String> itemList = Arrays.asList("444,445".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("483", "444,445");
                                                                                              generateView("483", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else if (radioText482.equals("871") && radioText483.equals("873")) {
                                                                                      if (removeView("483")) {
                                                                                          List<String> itemList = Arrays.asList("444,445".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("483", "444,445");
                                                                                              generateView("483", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else if (radioText482.equals("870")) {
                                                                                      if (removeView("482")) {
                                                                                          List<String> itemList = Arrays.asList("506,432,433,434,435,484,436,508,492,493".split(","));
                                                                                          for (int k = 0; k < itemList.size(); k++) {
                                                                                              dependRadioData.put("482", "506,432,433,434,435,484,436,508,492,493");
                                                                                              generateView("482", questionOption.getJSONObject(itemList.get(k)));
                                                                                          }
                                                                                      }
                                                                                  } else {
                                                                                      removeView("482");
                                                                                  }
                                                                              } else {
                                                                                  // Any other grid rebuilds its follow-ups from the
                                                                                  // checked button's tag; with a "null" tag the old
                                                                                  // ones are only removed.
                                                                                  if (removeView(question.get("question_id").toString()) && !radioButton.getTag().equals("null")) {
                                                                                      List<String> itemList = Arrays.asList(radioButton.getTag().toString().split(","));
                                                                                      for (int k = 0; k < itemList.size(); k++) {
                                                                                          dependRadioData.put(question.get("question_id").toString(), radioButton.getTag().toString());
                                                                                          generateView(question.get("question_id").toString(), questionOption.getJSONObject(itemList.get(k)));
                                                                                      }
                                                                                  }
                                                                              }
                                                                          } catch (Exception e) {
                                                                              e.printStackTrace();
                                                                          }
                                                                          // Stops after the checked button is handled.
                                                                          return;
                                                                      }
                                                                  }
                                                              }
                                                          }
                    );
                    // Grid buttons carry no text; the captions come from the header row.
                    for (int i = 0; i < options.length(); i++) {
                        JSONObject jsonOption = new JSONObject(options.get(i).toString());
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setTag(jsonOption.get("dependent_question_id").toString());
                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        layoutParams.setMargins(convertDpToPixel(15), 0, convertDpToPixel(5), 0);
                        radioButton.setLayoutParams(layoutParams);
                        // The id is the option id with "111" appended, which the listeners and
                        // saveVisit strip back off; the tag holds the follow-up ids.
                        radioButton.setId(Integer.parseInt(jsonOption.get("option_id").toString() + "111"));
                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        radioButton.setTextColor(getResources().getColor(R.color.radioColor));
                        final String description = jsonOption.get("option_description").toString();
                        final String optionText = jsonOption.get("option").toString();
                        radioButton.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (!description.equals("")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    LayoutInflater inflater = getLayoutInflater();
                                    View dialogLayout = inflater.inflate(R.layout.dialog, null);
                                    builder.setView(dialogLayout)
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    textViewTitle = (TextView) dialogLayout.findViewById(R.id.tv_title);
                                    textViewTitle.setText(parameterName);
                                    textViewOption = (TextView) dialogLayout.findViewById(R.id.tv_option);
                                    textViewOption.setText("Option => " + optionText);
                                    textViewMessage = (TextView) dialogLayout.findViewById(R.id.tv_message);
                                    textViewMessage.setText(description);
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                                return true;
                            }
                        });
                        radioGroup.addView(radioButton);
                    }
                    linearLayoutGrid.addView(radioGroup);
                    linearLayout.addView(linearLayoutGrid);
                    mainLinearLayout.addView(linearLayout);
                } else if (valueType.equals("dropdown")) {
                    // A labelled spinner in dialog mode whose first entry is a disabled "Select
                    // one" placeholder.
                    final ArrayList<Dropdown> dropdownArrayList = new ArrayList<>();
                    Spinner spinner = new Spinner(this, Spinner.MODE_DIALOG);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(convertDpToPixel(8), convertDpToPixel(0), convertDpToPixel(8), convertDpToPixel(0));
                    spinner.setLayoutParams(params);
                    JSONArray options = new JSONArray(question.get("options").toString());

                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams dropdownLabelparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    dropdownLabelparams.setMargins(convertDpToPixel(15), convertDpToPixel(15), convertDpToPixel(15), 0);
                    textView.setLayoutParams(dropdownLabelparams);
                    textView.setTag(question.get("question_id").toString());
                    textView.setTextAppearance(this, R.style.HeaderTextStyle);
                    textView.setText(question.get("parameter_name").toString());
                    textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    linearLayout.addView(textView);
                    dropdownArrayList.add(new Dropdown("0", "Select one", "0"));
                    for (int i = 0; i < options.length(); i++) {
                        JSONObject jsonOption = new JSONObject(options.get(i).toString());
                        // Entries are built from option_id, option and dependent_question_id; on
                        // selection the entry's tag is split on commas into follow-up question
                        // ids.
                        dropdownArrayList.add(new Dropdown(jsonOption.getString("option_id"), jsonOption.getString("option"), jsonOption.getString("dependent_question_id")));
                    }
                    // Draws open-list rows as plain TextViews, reused through convertView; the
                    // placeholder is grey and disabled.
                    spinner.setAdapter(new ArrayAdapter<Dropdown>(this, android.R.layout.simple_spinner_dropdown_item, dropdownArrayList) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {

                            final TextView item = (TextView) (convertView == null ? new TextView(getApplicationContext()) : convertView);
                            item.setPadding(8, 8, 8, 16);
                            item.setTextSize(16);
                            item.setTag(dropdownArrayList.get(position).getTag());
                            if (position == 0) {
                                item.setTextColor(Color.GRAY);
                            } else {
                                item.setTextColor(getResources().getColor(android.R.color.black));
                            }
                            item.setText(dropdownArrayList.get(position).getName());
                            // setSingleLine(false) is posted to a later pass of the UI thread so
                            // long option names wrap onto more lines.
                            item.post(new Runnable() {
                                @Override
                                public void run() {
                                    item.setSingleLine(false);
                                }
                            });
                            return item;
                        }

                        @Override
                        public boolean isEnabled(int position) {
                            return position == 0 ? false : true;
                        }
                    });
                    // Position 0, which the spinner also reports when first laid out, only greys
                    // the shown text. Any other pick removes this question's previous follow-ups
                    // and builds those listed in the entry's tag.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Dropdown selectedAnswer = (Dropdown) parent.getSelectedItem();
                            if (position == 0) {
                                TextView item = (TextView) parent.getChildAt(0);
                                item.setTextColor(Color.GRAY);
                            } else {
                                try {
                                    removeQuestionList = new ArrayList<String>();
                                    if (removeView(question.get("question_id").toString())) {
                                        List<String> itemList = Arrays.asList(selectedAnswer.getTag().toString().split(","));
                                        for (int k = 0; k < itemList.size(); k++) {
                                            dependRadioData.put(question.get("question_id").toString(), selectedAnswer.getTag().toString());
                                            generateView(question.get("question_id").toString(), questionOption.getJSONObject(itemList.get(k)));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    linearLayout.addView(spinner);
                    mainLinearLayout.addView(linearLayout);
                } else if (valueType.equals("image")) {
                    // Image question: tapping it remembers it in captureImage and opens the
                    // gallery-or-camera choice, and the picture arrives in onActivityResult.
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(150));
                    buttonLayoutParams.setMargins(convertDpToPixel(15), convertDpToPixel(30), convertDpToPixel(15), 0);
                    imageView.setLayoutParams(buttonLayoutParams);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        imageView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.image_background));
                    } else {
                        imageView.setBackground(getResources().getDrawable(R.mipmap.image_background));
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            captureImage = imageView;
                            uploadOptions();
                        }
                    });
                    linearLayout.addView(imageView);
                    mainLinearLayout.addView(linearLayout);
                } else {
                    // Any other value type is shown as a single-choice radio question
                    TextView label = new TextView(this);
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    labelParams.setMargins(convertDpToPixel(15), convertDpToPixel(30), convertDpToPixel(15), 0);
                    label.setTag(question.get("question_id").toString());
                    label.setLayoutParams(labelParams);
                    label.setTextAppearance(this, R.style.HeaderTextStyle);
                    label.setText(question.get("parameter_name").toString());
                    label.setTextColor(getResources().getColor(R.color.colorPrimary));
                    linearLayout.addView(label);
                    // Buttons stack vertically; the group tag is the question id as an Integer,
                    // which saveVisit compares in string form.
                    RadioGroup radioGroup = new RadioGroup(this);
                    radioGroup.setOrientation(RadioGroup.VERTICAL);
                    LinearLayout.LayoutParams radioGroupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    radioGroupParams.setMargins(convertDpToPixel(15), convertDpToPixel(10), convertDpToPixel(15), 0);
                    radioGroup.setLayoutParams(radioGroupParams);
                    radioGroup.setTag(Integer.parseInt(question.get("question_id").toString()));
                    JSONArray options = new JSONArray(question.get("options").toString());
                    // Handles a choice: it records the section or content id for questions 216 and
                    // 217, then replaces this question's follow-ups with those in the button's
                    // tag.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        public void onCheckedChanged(RadioGroup groups, int checkedId) {
                            for (int i = 0; i < groups.getChildCount(); i++) {
                                RadioButton radioButton = (RadioButton) groups.getChildAt(i);
                                if (radioButton.getId() == checkedId) {
                                    try {
                                        radioGroup.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                                        // Option id of question 216 with the suffix dropped;
                                        // 473111 becomes "473".
                                        if (question.get("question_id").toString().equals("216")) {
                                            sectionID = String.valueOf(radioButton.getId());
                                            sectionID = sectionID.substring(0, sectionID.length() - 3);
                                        }
                                        // contentID is only taken while question 216 has option
                                        // 473.
                                        if (sectionID.equals("473") && question.get("question_id").toString().equals("217")) {
                                            contentID = String.valueOf(radioButton.getId());
                                            contentID = contentID.substring(0, contentID.length() - 3);
                                        }
                                        removeQuestionList = new ArrayList<String>();
                                        // removeView always returns true, so the old follow-ups
                                        // are removed and, unless the tag is "null", each id in
                                        // the tag is built with this question as parent.
                                        if (removeView(question.get("question_id").toString()) && !radioButton.getTag().equals("null")) {
                                            List<String> itemList = Arrays.asList(radioButton.getTag().toString().split(","));
                                            for (int k = 0; k < itemList.size(); k++) {
                                                dependRadioData.put(question.get("question_id").toString(), radioButton.getTag().toString());
                                                generateView(question.get("question_id").toString(), questionOption.getJSONObject(itemList.get(k)));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                            }
                        }
                    });
                    // An option's enabled state comes from a database lookup only for questions
                    // 216 and 217 once a date is set. In every other case, and when the lookup
                    // throws, the option stays enabled.
                    for (int i = 0; i < options.length(); i++) {
                        JSONObject jsonOption = new JSONObject(options.get(i).toString());
                        boolean isOptionEnabled;
                        try {
                            if (!etDate.getText().toString().equals("")) {
                                // Option 473 of question 216 uses getVisitDataExist on question
                                // 217 with options 397 to 400; other options of 216 and all
                                // options of 217 use checkVisitDataExist for that question and
                                // option. Either result becomes the enabled flag.
                                if (question.get("question_id").toString().equals("216") && jsonOption.getString("option_id").equals("473")) {
                                    isOptionEnabled = dbHelper.getVisitDataExist(unitId, etDate.getText().toString(), typeOfData, programId, "217", "397,398,399,400");
                                } else if (question.get("question_id").toString().equals("216") || question.get("question_id").toString().equals("217")) {
                                    isOptionEnabled = dbHelper.checkVisitDataExist(unitId, etDate.getText().toString(), typeOfData, programId, question.get("question_id").toString(), jsonOption.get("option_id").toString());
                                } else {
                                    isOptionEnabled = true;
                                }
                            } else {
                                isOptionEnabled = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isOptionEnabled = true;
                        }
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setText(jsonOption.get("option").toString());
                        radioButton.setTag(jsonOption.get("dependent_question_id").toString());
                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(convertDpToPixel(15), 0, convertDpToPixel(5), 0);
                        radioButton.setLayoutParams(layoutParams);
                        radioButton.setId(Integer.parseInt(jsonOption.get("option_id").toString() + "111"));
                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        radioButton.setTextColor(getResources().getColor(R.color.radioColor));
                        radioButton.setEnabled(isOptionEnabled);
                        final String description = jsonOption.get("option_description").toString();
                        final String optionText = jsonOption.get("option").toString();
                        radioButton.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (!description.equals("")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    LayoutInflater inflater = getLayoutInflater();
                                    View dialogLayout = inflater.inflate(R.layout.dialog, null);
                                    builder.setView(dialogLayout)
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    textViewTitle = (TextView) dialogLayout.findViewById(R.id.tv_title);
                                    textViewTitle.setText(parameterName);
                                    textViewOption = (TextView) dialogLayout.findViewById(R.id.tv_option);
                                    textViewOption.setText("Option => " + optionText);
                                    textViewMessage = (TextView) dialogLayout.findViewById(R.id.tv_message);
                                    textViewMessage.setText(description);
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                                return true;
                            }
                        });
                        radioGroup.addView(radioButton);
                        // Under program 113 option 56, and under program 114 option 55, is added
                        // but hidden, so it cannot be picked.
                        if (programId.equals("113") && jsonOption.getString("option_id").equals("56")) {
                            radioButton.setVisibility(View.GONE);
                        } else if (programId.equals("114") && jsonOption.getString("option_id").equals("55")) {
                            radioButton.setVisibility(View.GONE);
                        }
                    }
                    linearLayout.addView(radioGroup);
                    // Question 38 shows only when question 33 has option 57 checked, judged once
                    // when 38 is built; 33's container must already be on screen.
                    if (question.getString("question_id").equals("38")) {
                        LinearLayout linearLayoutSection = (LinearLayout) findViewById(Integer.parseInt("33"));
                        int count = linearLayoutSection.getChildCount();
                        for (int l = 0; l < count; l++) {
                            View v = linearLayoutSection.getChildAt(l);
                            if (v instanceof RadioGroup) {
                                String radioText = String.valueOf(((RadioGroup) v).getCheckedRadioButtonId());
                                if (radioText.substring(0, radioText.length() - 3).equals("57")) {
                                    linearLayout.setVisibility(View.VISIBLE);
                                } else {
                                    linearLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // Question 137 is the reverse of 38: it is hidden when 33 has option 57
                    // checked. An unanswered 33 gives "-1", which fails the length test, so 137
                    // shows.
                    if (question.getString("question_id").equals("137")) {
                        LinearLayout linearLayoutSection = (LinearLayout) findViewById(Integer.parseInt("33"));
                        int count = linearLayoutSection.getChildCount();
                        for (int l = 0; l < count; l++) {
                            View v = linearLayoutSection.getChildAt(l);
                            if (v instanceof RadioGroup) {
                                String radioText = String.valueOf(((RadioGroup) v).getCheckedRadioButtonId());
                                if (radioText.length() > 3 && radioText.substring(0, radioText.length() - 3).equals("57")) {
                                    linearLayout.setVisibility(View.GONE);
                                } else {
                                    linearLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    mainLinearLayout.addView(linearLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first key whose value equals the given one, in the map's iteration order, or
     * null when none does; the value must not be null.
     */
    public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Returns every key whose value equals the given one, as strings in the map's iteration order;
     * the list is empty when none match.
     */
    public static <T, E> List<String> getKeysByValue(Map<T, E> map, E value) {
        List<String> keys = new ArrayList<String>();
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                keys.add(entry.getKey().toString());
            }
        }
        return keys;
    }

    /**
     * Gallery uses request code 1 and camera request code 0, which onActivityResult switches on;
     * both results go to captureImage.
     */
    private void uploadOptions() {
        String[] items = {"Select From Gallery", "Open Camera"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Upload Visit Image");
        builder.setIcon(getResources().getDrawable(R.drawable.capture_location));
        builder.setCancelable(false);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    // Picks from external image media; the result's data is the content Uri that
                    // setEventImageResource resolves.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                } else if (item == 1) {
                    // The camera writes to the temp file instead of returning data, and
                    // onActivityResult reads it back from the same path.
                    Intent chooserIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    chooserIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile(getApplicationContext())));
                    startActivityForResult(chooserIntent, 0);
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns "image.tmp" inside a folder named after the package on external storage, creating
     * the folder if needed; every capture reuses this one file.
     */
    private File getTempFile(Context context) {
        File f = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (!f.exists())
            f.mkdir();
        return new File(f, "image.tmp");
    }

    /**
     * Case 0 reads the camera photo from the temp file once the camera returned RESULT_OK. Case 1
     * resolves the gallery pick. Both
     * scale the image, keep it in visitImageBitmap and show it in the tapped view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Computed for both cases, though only the camera case reads it.
        File file = getTempFile(getApplicationContext());
        switch (requestCode) {
            case 0:
                // A cancelled or failed capture leaves the view unchanged.
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), Uri.fromFile(file));
                    // Scales to screen width and a third of screen height; a 1080 by 2340 screen
                    // gives 1080 by 780.
                    resized = Bitmap.createScaledBitmap(bitmap, deviceDimensions().x, deviceDimensions().y / 3, true);
                    setPostImageBitmap(resized);
                    captureImage.setImageBitmap(resized);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        captureImage.setBackgroundDrawable(null);
                    } else {
                        captureImage.setBackground(null);
                    }

                } catch (OutOfMemoryError e) {
                    // Runs when full-size decoding runs out of memory; the file is decoded again
                    // at a smaller size, without the screen-size scaling.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 5;        // shrink it down otherwise we will use stupid amounts of memory
                    options.inPurgeable = true;        // purge bitmap out of memory when not in use
                    options.inInputShareable = true; // copy of bitmap is made if it needs to be shared
                    resized = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    setPostImageBitmap(resized);
                    captureImage.setImageBitmap(resized);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        captureImage.setBackgroundDrawable(null);
                    } else {
                        captureImage.setBackground(null);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // If the result carries no intent, getData throws and the catch leaves the
                    // view as it was.
                    setEventImageResource(imageReturnedIntent.getData(), captureImage);
                } catch (Exception r) {
                    r.printStackTrace();
                }
                break;
        }
    }

    /**
     * Screen size in pixels from the default display; below Honeycomb MR2 the returned point stays
     * 0,0.
     */
    public Point deviceDimensions() {
        Display display = ((WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        }
        return size;
    }

    /**
     * Keeps the latest picture in visitImageBitmap.
     */
    public void setPostImageBitmap(Bitmap bitmap) {
        this.visitImageBitmap = bitmap;
    }

    /**
     * Resolves the Uri to a file path through the DATA column, decodes that file and scales it
     * like a camera shot before showing it.
     */
    private void setEventImageResource(Uri selectedImage, ImageView imageView) {
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getApplicationContext().getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Only the first row is read; a Uri with no row or no DATA path ends in the catch
            // below.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            Bitmap scaledBitmap;
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, deviceDimensions().x, deviceDimensions().y / 3, true);
            } else {
                Display display = ((WindowManager) getApplicationContext().getSystemService(
                        Context.WINDOW_SERVICE)).getDefaultDisplay();
                // Older releases scale to the full display size instead.
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, display.getWidth(), display.getHeight(), true);
            }
            resized = scaledBitmap;
            setPostImageBitmap(resized);
            imageView.setImageBitmap(scaledBitmap);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                imageView.setBackgroundDrawable(null);
            } else {
                imageView.setBackground(null);
            }
        } catch (Exception exception) {
            // Any exception ends the method with the view unchanged and nothing logged.
            exception.getMessage();
        }
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect; the array holds the full encoded
     * image.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Takes down the follow-ups recorded for dependentId. With several ids, each container is
     * removed, every id but the last that has follow-ups of its own is cleared one level deep
     * through removeView_, and the last id is handled recursively. With "50" mapped to "53,54" and
     * "53" to "60,61", removeView("50") removes 53 and 54, then 60 and 61, then looks up 54 and
     * finds nothing. Every path returns true.
     */
    public boolean removeView(String dependentId) {
        if (dependRadioData.containsKey(dependentId)) {
            List<String> itemList = Arrays.asList(dependRadioData.get(dependentId).split(","));
            if (itemList.size() > 1) {
                String questionID = "0";
                for (int i = 0; i < itemList.size(); i++) {
                    questionID = itemList.get(i);
                    LinearLayout linearLayout = findViewById(Integer.parseInt(questionID));
                    mainLinearLayout.removeView(linearLayout);
                    if (dependRadioData.containsKey(questionID)) {
                        if (i < itemList.size() - 1) {
                            removeView_(questionID);
                        }
                    }
                }
                removeView(questionID);
            } else {
                // A single follow-up is removed and then handled recursively the same way.
                LinearLayout linearLayout = findViewById(Integer.parseInt(dependRadioData.get(dependentId)));
                mainLinearLayout.removeView(linearLayout);
                removeView(dependRadioData.get(dependentId));
            }
        }
        return true;
    }

    /**
     * Same scheme as removeView, keyed by a checkbox row id in dependCheckboxData; the follow-ups'
     * own children are still looked up in dependRadioData.
     */
    public boolean removeViewCheckbox(String dependentId) {
        if (dependCheckboxData.containsKey(dependentId)) {
            List<String> itemList = Arrays.asList(dependCheckboxData.get(dependentId).split(","));
            if (itemList.size() > 1) {
                String questionID = "0";
                for (int i = 0; i < itemList.size(); i++) {
                    questionID = itemList.get(i);
                    LinearLayout linearLayout = findViewById(Integer.parseInt(questionID));
                    mainLinearLayout.removeView(linearLayout);
                    if (dependRadioData.containsKey(questionID)) {
                        if (i < itemList.size() - 1) {
                            removeView_(questionID);
                        }
                    }
                }
                removeView(questionID);
            } else {
                LinearLayout linearLayout = findViewById(Integer.parseInt(dependCheckboxData.get(dependentId)));
                mainLinearLayout.removeView(linearLayout);
                removeView(dependCheckboxData.get(dependentId));
            }
        }
        return true;
    }

    /**
     * Removes only the direct follow-ups of dependentId, without recursing; removeView uses it for
     * the ids before the last. Every path returns true.
     */
    public boolean removeView_(String dependentId) {
        if (dependRadioData.containsKey(dependentId)) {
            List<String> itemList = Arrays.asList(dependRadioData.get(dependentId).split(","));
            if (itemList.size() > 1) {
                for (int i = 0; i < itemList.size(); i++) {
                    LinearLayout linearLayout = findViewById(Integer.parseInt(itemList.get(i)));
                    mainLinearLayout.removeView(linearLayout);
                }
            } else {
                Log.d("questionId", dependentId);
                LinearLayout linearLayout = findViewById(Integer.parseInt(dependRadioData.get(dependentId)));
                mainLinearLayout.removeView(linearLayout);
            }
        }
        return true;
    }

    /**
     * Converts density-independent pixels to whole pixels, dropping the fraction: 15 dp at density
     * 1.5 gives 22.5, returned as 22.
     */
    public int convertDpToPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Multiplies by the scaled density, which includes the user's font scale; the result keeps its
     * fraction.
     */
    public static float convertSpToPixels(float sp, Context context) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * The up arrow goes through onBackPressed, so it asks the same exit question as Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the coordinates and keeps them as text for saveVisit, then asks for a reverse-geocoded
     * address. A null location only shows "Null location" and keeps any earlier coordinates.
     */
    private void showLocation(Location location) {
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            tvLatitude.setText("Latitude : " + latitude);
            tvLongitude.setText("Longitude : " + longitude);
            // Only the first address is used, its lines joined with ", "; with no results the
            // address text is left as it was.
            SmartLocation.with(this).geocoding().reverse(location, new OnReverseGeocodingListener() {
                @Override
                public void onAddressResolved(Location location, List<Address> results) {
                    if (results.size() > 0) {
                        Address address = results.get(0);
                        StringBuilder stringBuilder = new StringBuilder();
                        List<String> addresslines = new ArrayList<>();
                        // getMaxAddressLineIndex is -1 when the address has no lines, so the loop
                        // adds nothing and the shown text becomes empty.
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            addresslines.add(address.getAddressLine(i));
                        }
                        stringBuilder.append(TextUtils.join(", ", addresslines));
                        tvGpsAddress.setText(stringBuilder.toString());
                    }
                }
            });
        } else {
            tvLatitude.setText("Null location");
        }
    }

    /**
     * Called for each fix; every call overwrites the stored coordinates and the address text.
     */
    @Override
    public void onLocationUpdated(Location location) {
        showLocation(location);
    }

    /**
     * Activity updates arrive because startLocation starts them, but nothing is done with them.
     */
    @Override
    public void onActivityUpdated(DetectedActivity detectedActivity) {
    }

    /**
     * Replaces the default Back behaviour with a confirmation; super is not called, so Back alone
     * does not close the screen.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit without saving?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        String date = etDate.getText().toString();
                        // When getVisitId gives -1 for the date and current data type, the screen
                        // closes. Otherwise CustomDialogClass opens with that visit's id instead
                        // of finishing here.
                        long visitId = dbHelper.getVisitId(unitId, date, programId, typeOfData);
                        if (visitId == -1) {
                            finish();
                        } else {
                            CustomDialogClass cdc = new CustomDialogClass(AddVisitActivity.this, String.valueOf(visitId));
                            cdc.setCancelable(false);
                            cdc.setCanceledOnTouchOutside(false);
                            cdc.show();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
