/*
 * Displays a saved test or survey record, building its form at run time from question definitions
 * and stored answers loaded through DatabaseHandler. onCreate reads the record's identifiers from
 * the launching Intent. From the programId and category pair it picks the title, the fixed widgets
 * shown and the question query to run. It then passes each question object to generateView_level1,
 * which appends CardViews to mainLinearLayout and fills them from valueOption. For program 126
 * category 6 the build waits until a testing-cycle radio button is checked, and the form then has
 * one column per supporting class. Checkbox and dropdown answers reveal or hide dependent question
 * cards: dependRadioData records the dependents each question has shown, and removeView,
 * removeViewCheckbox, removeView_ and showCardView find cards by the ids and tags
 * generateView_level1 gave them.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DataTypeModel;
import com.brimevel.aser.mmelearningcamps.model.Dropdown;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.FallbackLocationTracker;
import com.brimevel.aser.mmelearningcamps.util.GPSTracker;
import com.brimevel.aser.mmelearningcamps.util.InputFilterMinMax;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the widgets inflated from activity_view_test, every question card on this screen is
 * created in code and found later only by the computed ids and tags set in generateView_level1.
 */
public class ViewTestActivityV2 extends AppCompatActivity {


    private static final int PERMISSION_REQUEST_CODE = 1;
    private static int typeOfDataDefPos = 2;

    private EditText etDate, etGovtOfficials, etPrathamPersonnel, etTeachersTrained, etNewEnrolment, etSpecialChildren;
    private TextInputLayout tilTeachersTrained;
    private ImageView ivDatePicker;
    private Spinner spinnerDataType, spinnerSection;
    private RadioGroup rgTestingCycle;
    private DatePickerDialog dpd;
    private Calendar dateTime = Calendar.getInstance();

    /**
     * Class key used to pick question definitions and saved answers for the program 127 and 132
     * forms. onCreate overwrites it with the Intent extra, which makes it null when that extra is
     * absent.
     */
    private String applicable_class = "0";

    // Save button
    private Button btnSave;

    // View for Location getting
    private ImageView ivGetLocation;
    private LinearLayout llForTestTYpeML_EL, llForChildrenEnrollmentExtra, llSection, mainLinearLayout;
    private RelativeLayout containerLocationProgress, layout_date;
    private TextView tvLatitude, tvLongitude;
    private UserPreferences pref;
    private DatabaseHandler dbHelper;
    private Context context;

    /**
     * programCombinationIDs and title keep their empty defaults when the Intent lacks those
     * extras, because onCreate overwrites them only under hasExtra.
     */
    private String unitId, userID, unitCode, unitName, programId, category, programCombinationIDs = "", supportingClasses, title = "", stateId;
    private GPSTracker gps;
    private TextView tvSchoolName, tvTestingCycle, tvVillageName, tvDivision, tvGpsAddress, type_of_data, tv_date_label;
    private Drawable drawableError;
    private String latitude = "", longitude = "", type_of_class, supporting_class;
    /**
     * questionOption maps question keys to question definitions. valueOption maps a class key to
     * saved answers keyed by question id. jsonObjectParameter maps a column index such as "0" to
     * the JSONArray of question objects built in that column, and removeView prunes it.
     */
    JSONObject questionOption, valueOption, jsonObjectParameter = new JSONObject();
    private String regexStr = "^[0-9]*$";
    private int totalChildrenTested = 0;
    private ArrayList<String> parentIdList = new ArrayList<>();
    /**
     * Column keys of the form: the comma-separated supporting classes for program 126 category 6,
     * otherwise the single key "0". Its size is the column count and also the weight of each
     * question row.
     */
    ArrayList classList;
    private RadioButton test_ml, test_bl, test_el;
    /**
     * ref_test_id and local_id select which saved answers DatabaseHandler returns; both stay 0
     * when the extras are missing.
     */
    private int ref_test_id = 0, local_id = 0;
    private ArrayList<DataTypeModel> dataTypeModelArrayList;
    /**
     * Saved testing cycle. "0" or "1" leaves the first cycle checked and locks the second; "2"
     * checks the second and locks the first.
     */
    private String test_type = "0";
    private ScrollView scrollView;
    /**
     * Maps a question id to the comma-separated ids of the dependent questions its current answer
     * has revealed, for example key "30" holding "31,32".
     */
    private HashMap<String, String> dependRadioData = new HashMap<>();
    /**
     * Gates every generated input: while false, generated text fields, checkboxes and spinners are
     * created disabled.
     */
    boolean isEditClicked = false;
    private ArrayList<Dropdown> sectionArrayList;
    private FallbackLocationTracker tracker;
    private LocationGooglePlayServicesProvider provider;
    private static final int LOCATION_PERMISSION_ID = 1001;
    private TextView toolbar_title;
    private String type_of_testing;

    /**
     * Builds the screen in a fixed order: bind views, read extras, set the title, load question
     * and answer JSON, configure the spinners and fixed widgets, generate question cards, and
     * finally apply the saved cycle, date and data type. That last step clicks radio buttons, so
     * for program 126 category 6 it is also what triggers the card build.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_test);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        context = this;

        dbHelper = new DatabaseHandler(context);
        tvSchoolName = (TextView) findViewById(R.id.visit_school_name);
        tvVillageName = (TextView) findViewById(R.id.visit_village_name);
        etDate = (EditText) findViewById(R.id.visit_date);
        rgTestingCycle = (RadioGroup) findViewById(R.id.rd_testing_cycle);
        etGovtOfficials = (EditText) findViewById(R.id.et_govt_officials);
        etPrathamPersonnel = (EditText) findViewById(R.id.et_pratham_personnel);
        etTeachersTrained = (EditText) findViewById(R.id.et_teachers_trained);
        etNewEnrolment = (EditText) findViewById(R.id.et_new_enrolled);
        etSpecialChildren = (EditText) findViewById(R.id.et_special_students);
        tilTeachersTrained = (TextInputLayout) findViewById(R.id.til_teachers_trained);
        ivDatePicker = (ImageView) findViewById(R.id.visit_date_picker);
        btnSave = (Button) findViewById(R.id.visit_save);
        ivGetLocation = (ImageView) findViewById(R.id.visit_get_location);
        containerLocationProgress = (RelativeLayout) findViewById(R.id.visit_location_progress_container);
        tvLatitude = (TextView) findViewById(R.id.visit_location_latitude);
        tvLongitude = (TextView) findViewById(R.id.visit_location_longitude);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        llForTestTYpeML_EL = (LinearLayout) findViewById(R.id.ll_for_test_type_ml_el);
        llForChildrenEnrollmentExtra = (LinearLayout) findViewById(R.id.ll_for_children_enrollment_extra);

        llSection = (LinearLayout) findViewById(R.id.ll_section);
        mainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
        spinnerDataType = (Spinner) findViewById(R.id.spinner_data_type);
        spinnerSection = (Spinner) findViewById(R.id.spinner_section);
        tvDivision = (TextView) findViewById(R.id.tv_division);
        tvTestingCycle = (TextView) findViewById(R.id.tv_testing_cycle);
        tvGpsAddress = (TextView) findViewById(R.id.gpsaddress);

        type_of_data = (TextView) findViewById(R.id.type_of_data);
        test_ml = (RadioButton) findViewById(R.id.test_ml);
        test_bl = (RadioButton) findViewById(R.id.test_bl);
        test_el = (RadioButton) findViewById(R.id.test_el);
        layout_date = (RelativeLayout) findViewById(R.id.layout_date);
        tv_date_label = (TextView) findViewById(R.id.tv_date_label);

        etDate.setHint("Date of Test");

        // Bounds are set from the intrinsic size so the drawable can be drawn where no layout
        // gives it a size.
        drawableError = ContextCompat.getDrawable(context, R.drawable.error);
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());

        // programId and category must be present, since the title chain below calls equals on
        // them. If local_id is present it must be a String extra holding an integer, because it is
        // parsed with Integer.parseInt.
        Intent in = getIntent();
        unitCode = in.getStringExtra("unitCode");
        unitName = in.getStringExtra("unitName");
        unitId = in.getStringExtra("unitId");
        programId = in.getStringExtra("programId");
        category = in.getStringExtra("category");
        type_of_testing = in.getStringExtra("type_of_testing");
        applicable_class = in.getStringExtra("applicable_class");

        if (in.hasExtra("type_of_class")) {
            type_of_class = in.getStringExtra("type_of_class");
        }
        if (in.hasExtra("supporting_class")) {
            supporting_class = in.getStringExtra("supporting_class");
        }
        if (in.hasExtra("title")) {
            title = in.getStringExtra("title");
        }
        if (in.hasExtra("ref_test_id")) {
            ref_test_id = in.getIntExtra("ref_test_id", 0);
        }
        if (in.hasExtra("test_type")) {
            test_type = in.getStringExtra("test_type");
        }
        if (in.hasExtra("local_id")) {
            local_id = Integer.parseInt(in.getStringExtra("local_id"));
        }
        if (in.hasExtra("programCombinationIDs")) {
            programCombinationIDs = in.getStringExtra("programCombinationIDs");
        }

        // Title per programId and category pair. 126/5 also hides the date row and fills today's
        // date as dd-MM-yyyy, and 127/4 hides the data-type picker. Later branches in onCreate can
        // still replace the title.
        if (programId.equals("126") && category.equals("1")) {
            setTitle("Village One Time Info");
        } else if (programId.equals("126") && category.equals("2")) {
            setTitle("Village Details");
        } else if (programId.equals("126") && category.equals("3")) {
            setTitle("Activity Details");
        } else if (programId.equals("126") && category.equals("4")) {
            setTitle("Daily Home Activity");
        } else if (programId.equals("126") && category.equals("5")) {
            layout_date.setVisibility(View.GONE);
            String formattedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            etDate.setText(formattedDate);
            setTitle("Class Information");
        } else if (programId.equals("126") && category.equals("6")) {
            // The title extra is embedded, e.g. title "Baseline" gives "Testing Information
            // (Baseline)"; the date label is shown only for this pair.
            setTitle("Testing Information (" + title + ")");
            tv_date_label.setVisibility(View.VISIBLE);
        } else if (programId.equals("126") && category.equals("7")) {
            setTitle("Mothers Groups");
        } else if (programId.equals("126") && category.equals("8")) {
            setTitle("Children's Group Activities");
        } else if (programId.equals("127") && category.equals("1")) {
            setTitle("Child Profile");
        } else if (programId.equals("127") && category.equals("2")) {
            setTitle(title);
        } else if (programId.equals("132") && category.equals("5")) {
            setTitle(R.string.common_badge_38);
        } else if (programId.equals("132") && category.equals("6")) {
            setTitle(title);
        } else if (programId.equals("132") && category.equals("7")) {
            setTitle(R.string.common_badge_31);
        } else if (programId.equals("127") && category.equals("4")) {
            setTitle(title);
            type_of_data.setVisibility(View.GONE);
            spinnerDataType.setVisibility(View.GONE);
        } else {
            setTitle(title);
        }

        pref = new UserPreferences(context);


        userID = pref.getUniqueid();
        // Read once per screen from the database by programId; the shown code does not use it
        // further.
        supportingClasses = dbHelper.getSupportingClasses(programId);

        // Chooses where question definitions come from. For 126/6 nothing is loaded here; the
        // second and third cycle buttons get tags "1" and "2", which the listener passes to the
        // level-2 query. Program 127 categories 2 and 4 query by applicable_class, the rest by
        // programCombinationIDs, and both look up answers by local_id.
        if (programId.equals("126") && category.equals("6")) {
            test_ml.setVisibility(View.GONE);
            test_bl.setTag("1");
            test_el.setTag("2");
        } else if (programId.equals("127") && (category.equals("2") || category.equals("4"))) {
            questionOption = dbHelper.getTestQuestionOptionData_level3(programId, category, applicable_class);
            valueOption = dbHelper.getTestValueData(String.valueOf(local_id));
        } else {
            questionOption = dbHelper.getTestQuestionOptionData_level1(programId, category, programCombinationIDs);
            valueOption = dbHelper.getTestValueData(String.valueOf(local_id));
        }

        // Runs whenever the checked cycle changes, including the programmatic clicks at the end of
        // onCreate.
        rgTestingCycle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Assumes every button in the group carries a tag; getTag().toString() is called
                // on it without a null check.
                RadioButton checkedRadioButton = (RadioButton) findViewById(checkedId);
                if (checkedRadioButton.getTag().toString().equals("1")) { //BASELINE
                    llForTestTYpeML_EL.setVisibility(View.GONE);
                } else { //ENDLINE or MIDLINE
                    llForTestTYpeML_EL.setVisibility(View.VISIBLE);
                }

                // For 126/6 each cycle change rebuilds the form: old cards are removed, a class
                // heading row is added first, then level-2 questions for type_of_class and the
                // cycle tag are loaded. The ML/EL block is hidden again here even when the tag
                // check above made it visible.
                if (programId.equals("126") && category.equals("6")) {

                    questionOption = new JSONObject();
                    mainLinearLayout.removeAllViews();
                    llForTestTYpeML_EL.setVisibility(View.GONE);

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("value_type", "heading");
                        jsonObject.put("parameter_name", "Class");
                        jsonObject.put("parent_id", "0");
                        jsonObject.put("question_id", "0");
                        generateView_level1("0", jsonObject);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    questionOption = dbHelper.getTestQuestionOptionData_level2(programId, category,
                            type_of_class, checkedRadioButton.getTag().toString(), applicable_class, programCombinationIDs);

                    // Answers for this pair come from ref_test_id and test_type rather than
                    // local_id, so they are the same whichever cycle is checked.
                    valueOption = dbHelper.getTestValueDataWithRefTestId(String.valueOf(ref_test_id), test_type);

                    // Must follow the heading so the class column titles sit above the questions.
                    IterateQuestions();
                }
            }
        });


        // Data-type choices with a placeholder at index 0. Id "2" is left out for programs 126 and
        // 127, which moves id "3" from index 3 to index 2, so the saved value is later matched by
        // id rather than by position.
        dataTypeModelArrayList = new ArrayList<>();
        dataTypeModelArrayList.add(new DataTypeModel("0", "Select One"));
        dataTypeModelArrayList.add(new DataTypeModel("1", "Dummy data"));
        if (!(programId.equals("126") || programId.equals("127"))) {
            dataTypeModelArrayList.add(new DataTypeModel("2", "Practice class data"));
        }
        dataTypeModelArrayList.add(new DataTypeModel("3", "Intervention data"));

        // The closed spinner is drawn through super.getDropDownView, with the placeholder grey and
        // real choices black; isEnabled keeps the placeholder from being picked in the list.
        ArrayAdapter<DataTypeModel> dataTypeAdapter = new ArrayAdapter<DataTypeModel>(context, android.R.layout.simple_spinner_item, dataTypeModelArrayList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        dataTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDataType.setAdapter(dataTypeAdapter);
        // Disabled: the data type is only displayed, and is set from the saved record at the end
        // of onCreate.
        spinnerDataType.setEnabled(false);

        // 126/6 starts on the first real choice, id "1"; the saved value can still replace it
        // later.
        if (programId.equals("126") && category.equals("6")) {
            spinnerDataType.setSelection(1);
        }

        try {
            tvSchoolName.setText(unitName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Column keys, e.g. supporting_class "3,4,5" gives the three columns "3", "4" and "5". For
        // 126/6 supporting_class must be present, as split is called on it.
        classList = new ArrayList<>();
        if (programId.equals("126") && category.equals("6")) {
            List<String> supportingClassList = Arrays.asList(supporting_class.split(","));
            for (int i = 0; i < supportingClassList.size(); i++) {
                classList.add(supportingClassList.get(i));
            }
        } else {
            classList.add("0");
        }

        // Hides fixed widgets per program. It runs after the title chain, so programs 123 to 125
        // end up titled "Section " plus the category; 132 and 136 hide the date row and prefill
        // today's date instead.
        if (programId.equals("123") || programId.equals("124") || programId.equals("125")) {
            tilTeachersTrained.setVisibility(View.GONE);
            tvTestingCycle.setVisibility(View.GONE);
            rgTestingCycle.setVisibility(View.GONE);
            llSection.setVisibility(View.GONE);
            etDate.setHint("Date");
            setTitle("Section " + category);
        } else if ((programId.equals("126") && !category.equals("6")) || programId.equals("127")) {
            llSection.setVisibility(View.GONE);
            tvTestingCycle.setVisibility(View.GONE);
            rgTestingCycle.setVisibility(View.GONE);
            tilTeachersTrained.setVisibility(View.GONE);
            etDate.setHint("Date");
        } else if (programId.equals("126") && category.equals("6")) {
            llSection.setVisibility(View.GONE);
            tilTeachersTrained.setVisibility(View.GONE);
            etDate.setHint("Date");
        } else if (programId.equals("132") || programId.equals("136")) {
            layout_date.setVisibility(View.GONE);
            String formattedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            etDate.setText(formattedDate);
            type_of_data.setVisibility(View.GONE);
            spinnerDataType.setVisibility(View.GONE);
            llSection.setVisibility(View.GONE);
            tvTestingCycle.setVisibility(View.GONE);
            rgTestingCycle.setVisibility(View.GONE);
            tilTeachersTrained.setVisibility(View.GONE);
        } else {
            llSection.setVisibility(View.GONE);
        }


        // Section choices with an unselectable placeholder at 0. Every branch above hides
        // llSection, the row holding this spinner.
        sectionArrayList = new ArrayList<>();
        sectionArrayList.add(new Dropdown("0", "Select One"));
        sectionArrayList.add(new Dropdown("1", "Div A"));
        sectionArrayList.add(new Dropdown("2", "Div B"));
        sectionArrayList.add(new Dropdown("3", "Div C"));
        sectionArrayList.add(new Dropdown("4", "Div D"));
        sectionArrayList.add(new Dropdown("5", "Div E"));
        sectionArrayList.add(new Dropdown("6", "Div F"));
        ArrayAdapter<Dropdown> sectionAdapter = new ArrayAdapter<Dropdown>(context, android.R.layout.simple_spinner_item, sectionArrayList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSection.setAdapter(sectionAdapter);

        // Three fixed question objects: a class heading, Total Enrolled (id 1) and Total Tested
        // (id 2, parent 1). They are generated only for programs outside 123 to 127 and 132.
        try {

            // Creating the view as per question set
            JSONObject subobj = new JSONObject();
            subobj.put("value_type", "heading");
            subobj.put("parameter_name", "Class");
            subobj.put("parent_id", "0");
            subobj.put("question_id", "0");
            if (!(programId.equals("123") || programId.equals("124") || programId.equals("125") || programId.equals("126") || programId.equals("127") || programId.equals("132"))) {
                generateView_level1("0", subobj);
            }

            JSONObject subobj2 = new JSONObject();
            subobj2.put("value_type", "number");
            subobj2.put("parameter_name", "Total Enrolled");
            subobj2.put("question_id", "1");
            subobj2.put("is_dependent", "0");
            subobj2.put("parent_id", "0");
            if (!(programId.equals("123") || programId.equals("124") || programId.equals("125") || programId.equals("126") || programId.equals("127") || programId.equals("132"))) {
                generateView_level1("0", subobj2);
            }

            JSONObject subobj3 = new JSONObject();
            subobj3.put("value_type", "number");
            subobj3.put("parameter_name", "Total Tested");
            subobj3.put("question_id", "2");
            subobj3.put("is_dependent", "1");
            subobj3.put("parent_id", "1");
            if (!(programId.equals("123") || programId.equals("124") || programId.equals("125") || programId.equals("126") || programId.equals("127") || programId.equals("132"))) {
                generateView_level1("0", subobj3);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 126/6 is skipped here because its questions are built by the radio listener once a cycle
        // is clicked below.
        if (!(programId.equals("126") && category.equals("6"))) {
            IterateQuestions();
        }

        try {
            // The first click checks the first cycle button and, for 126/6, fires the listener
            // that builds the cards. Clicking a radio button that is already checked leaves it
            // checked, so the second click below does not fire the listener again.
            test_bl.performClick();
            if (test_type.equals("1") || test_type.equals("0")) {
                test_bl.performClick();
                test_el.setEnabled(false);

            } else if (test_type.equals("2")) {
                test_bl.setEnabled(false);
                test_el.performClick();
            }
            // valueOption must hold test_date and type_of_data. A missing key throws
            // JSONException, caught below, which skips the remaining locking and selection steps.
            etDate.setText(valueOption.get("test_date").toString());
            etDate.setEnabled(false);
            ivDatePicker.setEnabled(false);

            // Selection by id, e.g. saved type "3" lands on index 2 when "2" was omitted and on
            // index 3 otherwise.
            for (int i = 0; i < dataTypeModelArrayList.size(); i++) {
                if (dataTypeModelArrayList.get(i).getID().equals(valueOption.get("type_of_data").toString())) {
                    spinnerDataType.setSelection(i);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds cards for every entry of questionOption in the key order the JSONObject yields,
     * passing "0" as the visible parent so only top-level questions start shown. Each key has its
     * own try, so one bad entry does not stop the rest.
     */
    public void IterateQuestions() {
        Iterator<String> iter = questionOption.keys();
        while (iter.hasNext()) {
            try {
                String key = iter.next();
                JSONObject value = questionOption.getJSONObject(key);
                generateView_level1("0", value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the view for one question object and appends it to mainLinearLayout. parentIdDynamic
     * is the question whose answer led here, and a card starts visible only when its parent_id
     * equals it. Input types get one input per class column, while label and heading are handled
     * separately. Each built input question is recorded in jsonObjectParameter per column. Any
     * JSON or number-parse failure is caught at the end and ends the build of this question.
     */
    void generateView_level1(String parentIdDynamic, JSONObject jsonObjectSubset) {
        try {
            String value_type = jsonObjectSubset.getString("value_type");
            String parameter_name = jsonObjectSubset.getString("parameter_name");
            String parent_id = jsonObjectSubset.getString("parent_id");
            LinearLayout.LayoutParams layoutparam;

            final CardView cardView = new CardView(this);

            LinearLayout.LayoutParams cardViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cardViewParam.setMargins(convertDpToPixel(16), convertDpToPixel(8), convertDpToPixel(16), convertDpToPixel(8));
            cardView.setLayoutParams(cardViewParam);

            final LinearLayout linearLayout = new LinearLayout(context);
            // The card and its inner layout both get id "11" plus question_id, e.g. question 45
            // gives 1145, so question_id must be numeric. findViewById checks a parent before its
            // children, so a lookup by that id returns the CardView.
            linearLayout.setId(Integer.parseInt("11" + jsonObjectSubset.get("question_id").toString()));

            // Stacked types place a label above the input; text, number and heading lay their
            // columns side by side.
            if (value_type.equals("checkbox") || value_type.equals("dropdown")
                    || value_type.equalsIgnoreCase("numberWithLabel") || value_type.equalsIgnoreCase("textWithLabel")
                    || value_type.equalsIgnoreCase("numberWithBoldLabel") || value_type.equalsIgnoreCase("textWithBoldLabel")
                    || value_type.equalsIgnoreCase("mobile")) {
                linearLayout.setOrientation(LinearLayout.VERTICAL);
            } else {
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            }


            cardView.setId(Integer.parseInt("11" + jsonObjectSubset.get("question_id").toString()));
            // The tag holds the bare question_id, which showCardView matches against.
            cardView.setTag(jsonObjectSubset.get("question_id").toString());

            // Weight equals the column count, e.g. 3 for three classes.
            layoutparam = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, classList.size());
            layoutparam.setMargins(convertDpToPixel(10), convertDpToPixel(15), convertDpToPixel(10), 0);

            linearLayout.setLayoutParams(layoutparam);
            // Questions of other parents are still built (hidden) for these program/category combinations
            if (parent_id.equals(parentIdDynamic) || (programId.equals("126") && !category.equals("5")) || programId.equals("132")
                    || (programId.equals("127") && category.equals("4"))) {
                if (programId.equals("127") && !parent_id.equals(parentIdDynamic) && category.equals("1"))
                    return;
                // These input types run once per class column; label and heading are built further
                // down.
                if (value_type.equalsIgnoreCase("text") || value_type.equalsIgnoreCase("number") ||
                        value_type.equalsIgnoreCase("checkbox") || value_type.equalsIgnoreCase("dropdown")
                        || value_type.equalsIgnoreCase("numberWithLabel") || value_type.equalsIgnoreCase("textWithLabel")
                        || value_type.equalsIgnoreCase("numberWithBoldLabel") || value_type.equalsIgnoreCase("textWithBoldLabel")
                        || value_type.equalsIgnoreCase("mobile")) {

                    for (int i = 0; i < classList.size(); i++) {
                        JSONObject studentJSONObject = new JSONObject();
                        // Saved answers for this column: program 127 or 132 with category 2 or 6
                        // uses applicable_class, 127/4 uses key "4", and the rest use the column's
                        // class key such as "0". The key must exist, or getJSONObject throws and
                        // the question is dropped.
                        if ((programId.equals("127") || programId.equals("132")) && (category.equals("2") || category.equals("6"))) {
                            studentJSONObject = valueOption.getJSONObject(applicable_class);
                        } else if (programId.equals("127") && category.equals("4")) {
                            studentJSONObject = valueOption.getJSONObject("4");
                        } else {
                            studentJSONObject = valueOption.getJSONObject(String.valueOf(classList.get(i)));
                        }

                        JSONArray jsonArray = new JSONArray();
                        // The array fetched from jsonObjectParameter is the same instance, so put
                        // appends in place and the put after the branch stores it back under the
                        // column index.
                        if (jsonObjectParameter.has(String.valueOf(i))) {
                            jsonArray = jsonObjectParameter.getJSONArray(String.valueOf(i));
                            jsonArray.put(jsonObjectSubset);
                        } else {
                            jsonArray.put(jsonObjectSubset);
                        }

                        jsonObjectParameter.put(String.valueOf(i), jsonArray);
                        // Text and number both become a digits-only EditText with the question
                        // name as hint; each column adds one field to the same horizontal row.
                        if (value_type.equalsIgnoreCase("text") || value_type.equalsIgnoreCase("number")) {

                            TextInputLayout textInputLayout = new TextInputLayout(context);

                            LinearLayout.LayoutParams textInputLayoutParam = new LinearLayout.LayoutParams
                                    (0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                            textInputLayout.setLayoutParams(textInputLayoutParam);
                            textInputLayout.setPadding(convertDpToPixel(5), 0, convertDpToPixel(5), 0);

                            TextView hintErrorTextView = new TextView(this);
                            final int textColorCode = Color.parseColor("#8000838F");
                            hintErrorTextView.setHeight(convertDpToPixel(34));
                            hintErrorTextView.setWidth(convertDpToPixel(60));
                            hintErrorTextView.setPadding(10, 0, 0, 0);
                            hintErrorTextView.setBackgroundColor(textColorCode);
                            hintErrorTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            hintErrorTextView.setText("10");
                            hintErrorTextView.setGravity(Gravity.CENTER);
                            hintErrorTextView.setVisibility(View.GONE);
                            textInputLayout.addView(hintErrorTextView);

                            EditText editTextDynamic = new EditText(this);
                            // The tag holds the question_id so code reading this field can tell
                            // which question it answers.
                            editTextDynamic.setTag(jsonObjectSubset.getString("question_id"));
                            editTextDynamic.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            editTextDynamic.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

                            editTextDynamic.setTextSize(15);
                            editTextDynamic.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_edit_text_general));
                            editTextDynamic.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                            editTextDynamic.setHint(parameter_name);

                            // The id is the column index followed by question_id, e.g. column 1 of
                            // question 45 gives "145". In column 0 parseInt drops the leading
                            // zero, so the id equals the question id.
                            String createEnrolledId = String.valueOf(i) + jsonObjectSubset.getString("question_id");
                            Log.d("createEnrolledId-", "" + Integer.parseInt(createEnrolledId));
                            editTextDynamic.setId(Integer.parseInt(createEnrolledId));

                            // min_val and max_val must be present or getString throws. When both
                            // are "0" no range filter is set; otherwise InputFilterMinMax receives
                            // them.
                            if (!(jsonObjectSubset.getString("min_val").equals("0") && jsonObjectSubset.getString("max_val").equals("0"))) {
                                editTextDynamic.setFilters(new InputFilter[]{new InputFilterMinMax(jsonObjectSubset.getString("min_val"), jsonObjectSubset.getString("max_val"))});
                            }

                            // Prefills from test_param_value of the saved answer with the same
                            // question id; absent answers leave the field empty.
                            if (studentJSONObject.has(jsonObjectSubset.get("question_id").toString())) {
                                editTextDynamic.setText(studentJSONObject.getJSONObject(jsonObjectSubset.get("question_id").toString()).get("test_param_value").toString());
                            }
                            if (isEditClicked) {
                                editTextDynamic.setEnabled(true);
                            } else {
                                editTextDynamic.setEnabled(false);
                            }

                            textInputLayout.addView(editTextDynamic);
                            linearLayout.addView(textInputLayout);
                            // Columns share one row and one card, so the row and the card are
                            // attached only on the first column.
                            if (linearLayout.getParent() == null) {
                                cardView.addView(linearLayout);
                            }
                            // Hidden unless the question's parent matches parentIdDynamic; these
                            // hidden cards are what showCardView can later reveal.
                            if (!parent_id.equals(parentIdDynamic)) {
                                cardView.setVisibility(View.GONE);
                            } else {
                                cardView.setVisibility(View.VISIBLE);
                            }

                            if (cardView.getParent() == null) {
                                mainLinearLayout.addView(cardView);
                            }

                        } else if (value_type.equalsIgnoreCase("numberWithLabel") || value_type.equalsIgnoreCase("textWithLabel") ||
                                value_type.equalsIgnoreCase("numberWithBoldLabel") || value_type.equalsIgnoreCase("textWithBoldLabel")
                                || value_type.equalsIgnoreCase("mobile")) {

                            // Labelled types stack a text label above an input held in a
                            // RelativeLayout; the bold variants differ only in the label typeface.
                            TextView textView = new TextView(this);
                            LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            textViewParam.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
                            textView.setLayoutParams(textViewParam);
                            textView.setText(parameter_name);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                            if(value_type.equals("numberWithBoldLabel") || value_type.equals("textWithBoldLabel")){
                                textView.setTypeface(null, Typeface.BOLD);
                            }

                            linearLayout.addView(textView);

                            RelativeLayout relativeLayout = new RelativeLayout(this);
                            RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            relativeParam.setMargins(convertDpToPixel(8), 0, convertDpToPixel(8), convertDpToPixel(8));

                            TextInputLayout textInputLayout = new TextInputLayout(this);
                            textInputLayout.setLayoutParams(relativeParam);
                            textInputLayout.setBackgroundResource(R.drawable.custom_spinner);
                            textInputLayout.setHintEnabled(false);
                            // The id is column, question id, column, e.g. "0450" gives 450 for
                            // column 0 of question 45. The hidden hint view below is positioned
                            // BELOW this id.
                            textInputLayout.setId(Integer.parseInt(String.valueOf(i) + jsonObjectSubset.getString("question_id") + String.valueOf(i)));
                            LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));
                            RelativeLayout.LayoutParams relativeParam1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            relativeParam1.setMargins(convertDpToPixel(8), 0, convertDpToPixel(8), 0);
                            relativeParam1.addRule(RelativeLayout.BELOW, textInputLayout.getId());
                            TextView hintErrorTextView = new TextView(this);
                            hintErrorTextView.setLayoutParams(relativeParam1);
                            hintErrorTextView.setHeight(convertDpToPixel(34));
                            hintErrorTextView.setWidth(convertDpToPixel(60));
                            hintErrorTextView.setBackgroundColor(Color.parseColor("#8000838F"));
                            hintErrorTextView.setTextColor(getResources().getColor(R.color.white));
                            hintErrorTextView.setGravity(Gravity.CENTER);
                            hintErrorTextView.setText("10");
                            hintErrorTextView.setVisibility(View.GONE);
                            relativeLayout.addView(hintErrorTextView);


                            EditText editTextDynamic = new EditText(this);
                            editTextDynamic.setLayoutParams(linearParam);
                            // numberWithLabel and mobile are digits-only, while the text variants
                            // take any text; the numberWithLabel test here is case-sensitive.
                            if(value_type.equals("numberWithLabel") || value_type.equalsIgnoreCase("mobile")) {
                                editTextDynamic.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                                editTextDynamic.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                            }

                            editTextDynamic.setTag(jsonObjectSubset.getString("question_id"));
                            editTextDynamic.setHint(parameter_name);
                            editTextDynamic.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                            editTextDynamic.setPadding(convertDpToPixel(8), 0, 0, 0);
                            editTextDynamic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            editTextDynamic.setBackgroundResource(R.drawable.custom_edit_text_white);
                            // Same column-plus-question id scheme as the plain text field.
                            editTextDynamic.setId(Integer.parseInt(String.valueOf(i) + jsonObjectSubset.getString("question_id")));

                            if (!(jsonObjectSubset.getString("min_val").equals("0") && jsonObjectSubset.getString("max_val").equals("0"))) {
                                editTextDynamic.setFilters(new InputFilter[]{new InputFilterMinMax(jsonObjectSubset.getString("min_val"), jsonObjectSubset.getString("max_val"))});
                            }

                            // Prefill works as for plain fields, from test_param_value.
                            if (studentJSONObject.has(jsonObjectSubset.get("question_id").toString())) {
                                editTextDynamic.setText(studentJSONObject.getJSONObject(jsonObjectSubset.get("question_id").toString()).get("test_param_value").toString());
                            }
                            if (isEditClicked) {
                                editTextDynamic.setEnabled(true);
                            } else {
                                editTextDynamic.setEnabled(false);
                            }

                            textInputLayout.addView(editTextDynamic);
                            relativeLayout.addView(textInputLayout);

                            linearLayout.addView(relativeLayout);
                            cardView.addView(linearLayout);
                            if (!parent_id.equals(parentIdDynamic)) {
                                cardView.setVisibility(View.GONE);
                            } else {
                                cardView.setVisibility(View.VISIBLE);
                            }

                            // These questions are always shown
                            if (jsonObjectSubset.getString("question_id").equals("454") || jsonObjectSubset.getString("question_id").equals("408")) {
                                cardView.setVisibility(View.VISIBLE);
                            }
                            mainLinearLayout.addView(cardView);
                        } else if (value_type.equals("checkbox")) {
                            // Checkbox question: a label, then a vertical layout with one TableRow
                            // per option, each holding a single CheckBox at child 0. The listener
                            // and the restore loop below rely on that position.
                            List<String> preDataID_list = new ArrayList<>();

                            TextView textView = new TextView(context);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            param.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
                            textView.setLayoutParams(param);
                            textView.setTag(jsonObjectSubset.get("question_id").toString());
                            textView.setText(parameter_name);
                            textView.setPadding(convertDpToPixel(5), 0, convertDpToPixel(8), 0);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            linearLayout.addView(textView);

                            LinearLayout outerLayout = new LinearLayout(context);
                            // Id uses the column-plus-question scheme; the tag holds the
                            // question_id.
                            outerLayout.setId(Integer.parseInt(String.valueOf(i) + jsonObjectSubset.getString("question_id")));

                            outerLayout.setTag(jsonObjectSubset.getString("question_id"));
                            outerLayout.setOrientation(LinearLayout.VERTICAL);

                            LinearLayout.LayoutParams outerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            outerLayout.setLayoutParams(outerLayoutParam);

                            // options is parsed from its string form, so it may be stored either
                            // as a JSON array or as text holding one.
                            JSONArray optionsArray = new JSONArray(jsonObjectSubset.get("options").toString());
                            for (int j = 0; j < optionsArray.length(); j++) { // iterating the options of checkbox

                                JSONObject jsonObject = new JSONObject(optionsArray.get(j).toString());
                                TableRow tbRow = new TableRow(this);

                                LinearLayout.LayoutParams tableRowParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Only the last row gets a bottom margin, separating the options
                                // from the card edge.
                                if (j == optionsArray.length() - 1) {
                                    tableRowParams.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));
                                } else {
                                    tableRowParams.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                                }
                                tbRow.setLayoutParams(tableRowParams);

                                // Row id is the option_id and row tag the question_id; the tag is
                                // read back as the parent question when an option is unchecked.
                                tbRow.setId(Integer.parseInt(jsonObject.get("option_id").toString()));
                                tbRow.setTag(jsonObjectSubset.getString("question_id"));

                                CheckBox cb = new CheckBox(this);

                                // The CheckBox tag is the option's dependent question ids when it
                                // has any, else its option_id; the listener splits it on commas.
                                if (jsonObject.get("dependent_question_id").toString().equals("0")) {
                                    cb.setTag(jsonObject.get("option_id").toString());
                                } else {
                                    cb.setTag(jsonObject.get("dependent_question_id").toString());
                                }

                                cb.setText(jsonObject.get("option").toString());
                                cb.setTextColor(getResources().getColor(R.color.colorGrey));

                                // Id is "22" plus option_id, e.g. option 7 gives 227; restoring
                                // saved answers compares against this.
                                cb.setId(Integer.parseInt("22" + jsonObject.get("option_id").toString()));

                                // Copied into final locals so the anonymous listener can read them
                                // after this loop moves on.
                                final String optionText = jsonObject.get("option").toString();
                                final String parameter_value_answer_id = jsonObject.get("parameter_value_answer_id").toString();
                                final String dependentQuestionId = jsonObject.get("dependent_question_id").toString();
                                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        Log.d("test", "");
                                        // An option counts as exclusive by either of the two
                                        // option texts or by answer id 999. Unchecking it
                                        // re-enables every box, and each box it unchecks fires
                                        // that box's own listener, so the dependents of those
                                        // options are hidden too.
                                        if (optionText.equalsIgnoreCase("None of the above") || optionText.equalsIgnoreCase("इनमे से कोई भी नहीं") ||
                                                parameter_value_answer_id.equalsIgnoreCase("999")) {
                                            int childCount = linearLayout.getChildCount();

                                            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                                                View childView = linearLayout.getChildAt(childIndex);

                                                // Walks this card's row: its LinearLayout child is
                                                // the options layout, whose TableRows each hold one
                                                // CheckBox.
                                                if (childView instanceof LinearLayout) { // checking if the view is instance of linear Layout
                                                    LinearLayout innerLayout = (LinearLayout) childView;
                                                    int rowCount = innerLayout.getChildCount();

                                                    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                                                        View rowView = innerLayout.getChildAt(rowIndex);

                                                        if (rowView instanceof TableRow) {
                                                            TableRow checkboxRow = (TableRow) rowView;
                                                            CheckBox checkBox = (CheckBox) checkboxRow.getChildAt(0);

                                                            // An exclusive option unchecks and locks all the others
                                                            if (isChecked && !checkBox.getTag().toString().equals(cb.getTag().toString())) {
                                                                if (checkBox.isChecked()) {
                                                                    checkBox.setChecked(false);
                                                                }
                                                                checkBox.setEnabled(false);
                                                            } else {
                                                                checkBox.setEnabled(true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            if (isChecked) {
                                                try {
                                                    // Runs only for options with dependents; a tag of
                                                    // "null", as JSON null in dependent_question_id
                                                    // turns into, is skipped.
                                                    if (!buttonView.getTag().equals("null") && !dependentQuestionId.equals("0")) {

                                                        List<String> ids = Arrays.asList(buttonView.getTag().toString().split(","));
                                                        TableRow tableRow = (TableRow) buttonView.getParent();
                                                        for (int k = 0; k < ids.size(); k++) {

                                                            // Merges each id into the question's entry without
                                                            // duplicates. A new entry stores the whole tag, e.g.
                                                            // "12,13", so the later ids of the same tag are
                                                            // already present.
                                                            if (dependRadioData.containsKey(jsonObjectSubset.get("question_id").toString())) {
                                                                String val = dependRadioData.get(jsonObjectSubset.get("question_id").toString());
                                                                if (!Arrays.asList(val.split(",")).contains(ids.get(k))) {
                                                                    val += "," + ids.get(k);
                                                                }
                                                                dependRadioData.put(jsonObjectSubset.get("question_id").toString(), val);
                                                            } else {
                                                                dependRadioData.put(jsonObjectSubset.get("question_id").toString(), buttonView.getTag().toString());
                                                            }

                                                            // Builds the dependent card with this question as
                                                            // parentIdDynamic, so it starts visible, and appends
                                                            // it at the end of mainLinearLayout rather than
                                                            // beside its parent. Each id must be a key of
                                                            // questionOption, or getJSONObject throws and the
                                                            // catch skips the remaining ids.
                                                            generateView_level1(jsonObjectSubset.get("question_id").toString(), questionOption.getJSONObject(ids.get(k)));
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (!dependentQuestionId.equals("0")) {
                                                String depClickedIds = String.valueOf(((TableRow) buttonView.getParent()).getTag());
                                                removeViewCheckbox(depClickedIds, buttonView.getTag().toString());
                                            }
                                        }
                                    }
                                });

                                // The saved test_param_value_id lists the chosen options, e.g.
                                // "5,9"; entries equal to this option_id are kept to be checked
                                // later.
                                List<String> dataIds = new ArrayList<>();
                                if (studentJSONObject.has(jsonObjectSubset.get("question_id").toString())) {
                                    dataIds = Arrays.asList(studentJSONObject.getJSONObject(jsonObjectSubset.get("question_id").toString()).get("test_param_value_id").toString().split(","));

                                    for (int k = 0; k < dataIds.size(); k++) {
                                        if (dataIds.get(k).equals(jsonObject.get("option_id").toString())) {
                                            preDataID_list.add(dataIds.get(k));
                                        }
                                    }
                                }

                                // The CheckBox must be the row's first child, as both the listener
                                // and the restore loop read getChildAt(0).
                                tbRow.addView(cb);

                                outerLayout.addView(tbRow);
                            }

                            linearLayout.addView(outerLayout);
                            cardView.addView(linearLayout);

                            if (!parent_id.equals(parentIdDynamic)) {
                                cardView.setVisibility(View.GONE);
                            } else {
                                cardView.setVisibility(View.VISIBLE);
                            }
                            mainLinearLayout.addView(cardView);

                            // Enabling and restoring checks happen after the card is attached and
                            // the listeners are set, so each restored check fires its listener and
                            // builds that option's dependent cards.
                            for (int count = 0; count < linearLayout.getChildCount(); count++) {
                                if (linearLayout.getChildAt(count) instanceof LinearLayout) {
                                    LinearLayout checkboxOuterLayout = (LinearLayout) linearLayout.getChildAt(count);

                                    for (int j = 0; j < checkboxOuterLayout.getChildCount(); j++) {
                                        // outerLayout is the only LinearLayout child of
                                        // linearLayout, so it is the same layout as
                                        // checkboxOuterLayout.
                                        CheckBox checkBox = (CheckBox) ((TableRow) outerLayout.getChildAt(j)).getChildAt(0);

                                        if (isEditClicked) {
                                            checkBox.setEnabled(true);
                                        } else {
                                            checkBox.setEnabled(false);
                                        }
                                        // A box is checked when its id equals "22" plus a saved
                                        // option id, e.g. saved 9 matches id 229.
                                        for (int k = 0; k < preDataID_list.size(); k++) {
                                            if (String.valueOf(checkBox.getId()).equals("22" + preDataID_list.get(k))) {
                                                checkBox.setChecked(true);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (value_type.equals("dropdown")) {

                            // Dropdown: a dialog-mode Spinner whose list starts with a "Select
                            // one" placeholder; it uses the same id scheme and question_id tag as
                            // the other input types.
                            ArrayList<Dropdown> dropdownArrayList = new ArrayList<>();
                            Spinner spinner = new Spinner(this, Spinner.MODE_DIALOG);
                            LinearLayout.LayoutParams spinnerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));
                            spinnerParam.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(0));
                            spinner.setLayoutParams(spinnerParam);
                            spinner.setId(Integer.parseInt(String.valueOf(i) + jsonObjectSubset.getString("question_id")));
                            spinner.setTag(jsonObjectSubset.get("question_id").toString());
                            spinner.setBackgroundResource(R.drawable.custom_spinner);

                            if (!isEditClicked) {
                                spinner.setEnabled(false);
                            } else {
                                spinner.setEnabled(true);
                            }

                            JSONArray optionsArray = new JSONArray(jsonObjectSubset.get("options").toString());
                            TextView textView = new TextView(this);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            textView.setLayoutParams(param);
                            textView.setTag(jsonObjectSubset.get("question_id").toString());
                            textView.setText(parameter_name);
                            textView.setPadding(convertDpToPixel(8), 0, convertDpToPixel(8), 0);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            linearLayout.addView(textView);

                            // Placeholder entry at position 0 with tag "0", so option positions
                            // are one higher than their index in options.
                            dropdownArrayList.add(new Dropdown("0", "Select one", "0"));
                            int initial = 0;
                            for (int k = 0; k < optionsArray.length(); k++) {
                                JSONObject subOption = new JSONObject(optionsArray.get(k).toString());
                                dropdownArrayList.add(new Dropdown(subOption.getString("option_id"), subOption.getString("option"), subOption.getString("dependent_question_id")));
                                // initial becomes the saved option's position, e.g. a match at k =
                                // 2 selects position 3; with no match it stays on the placeholder.
                                // The saved value is compared with equals against a String
                                // option_id.
                                if (studentJSONObject.has(jsonObjectSubset.get("question_id").toString())) {

                                    if (studentJSONObject.getJSONObject(jsonObjectSubset.get("question_id").toString()).get("test_param_value_id").equals(subOption.get("option_id").toString())) {
                                        initial = k + 1;
                                    }
                                }
                            }
                            // Effectively final copy so the anonymous adapter can read the list.
                            ArrayList<Dropdown> finalDropdownArrayList = dropdownArrayList;
                            spinner.setAdapter(new ArrayAdapter<Dropdown>(this, android.R.layout.simple_spinner_dropdown_item, dropdownArrayList) {
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    TextView finalItem;
                                    if (convertView == null) {
                                        finalItem = new TextView(getApplicationContext());
                                    } else {
                                        finalItem = (TextView) convertView;
                                    }
                                    finalItem.setPadding(16, 16, 16, 16);
                                    finalItem.setTextSize(16);
                                    finalItem.setTag(finalDropdownArrayList.get(position).getTag());

                                    if (position == 0) {
                                        // Set the hint text color gray
                                        finalItem.setTextColor(Color.GRAY);
                                    } else {
                                        finalItem.setTextColor(getResources().getColor(android.R.color.black));
                                    }
                                    finalItem.setText(finalDropdownArrayList.get(position).getName());
                                    finalItem.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            finalItem.setSingleLine(false);
                                        }
                                    });
                                    return finalItem;
                                }

                                @Override
                                public boolean isEnabled(int position) {
                                    return position != 0;
                                }
                            });

                            // The initial selection is applied before the listener below is
                            // attached.
                            spinner.setSelection(initial);

                            // Column index captured for the listener and used as the
                            // jsonObjectParameter key when pruning.
                            int finalI = i;
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    // Position 0 greys the shown placeholder text. Any other
                                    // choice first hides the dependents recorded for this question
                                    // through removeView, which returns true on every path, then
                                    // reveals the cards of the new choice. Dependents are only
                                    // shown here, not built, so their cards must already be in
                                    // mainLinearLayout.
                                    Dropdown subOption = (Dropdown) parent.getSelectedItem();
                                    if (position == 0) {
                                        TextView textView1 = (TextView) parent.getChildAt(0);
                                        textView1.setTextColor(Color.GRAY);
                                    } else {
                                        try {
                                            if (removeView(jsonObjectSubset.get("question_id").toString(), String.valueOf(finalI))) {
                                                List<String> ids = Arrays.asList(subOption.getTag().toString().split(","));

                                                for (int k = 0; k < ids.size(); k++) {
                                                    // The whole tag is stored on each pass, replacing
                                                    // the previous choice's ids for this question.
                                                    dependRadioData.put(jsonObjectSubset.get("question_id").toString(), subOption.getTag().toString());
                                                    showCardView(ids.get(k));
                                                }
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
                            linearLayout.addView(spinner);
                            cardView.addView(linearLayout);

                            if (!parent_id.equals(parentIdDynamic)) {
                                cardView.setVisibility(View.GONE);
                            } else {
                                cardView.setVisibility(View.VISIBLE);
                            }
                            mainLinearLayout.addView(cardView);

                        }
                    }
                } else if (value_type.equalsIgnoreCase("label")) {
                    // Label: a single bold text card with no input and no per-column repetition.
                    TextView textView = new TextView(context);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView.setText(parameter_name);
                    textView.setTextSize(15);
                    textView.setTypeface(null, Typeface.BOLD);
                    textView.setPadding(convertDpToPixel(5), 0, convertDpToPixel(5), 0);
                    linearLayout.addView(textView);
                    cardView.addView(linearLayout);
                    if (!parent_id.equals(parentIdDynamic)) {
                        cardView.setVisibility(View.GONE);
                    } else {
                        cardView.setVisibility(View.VISIBLE);
                    }
                    mainLinearLayout.addView(cardView);
                } else if (value_type.equalsIgnoreCase("heading")) {
                    // Heading: one bold title per class column in a single row; e.g. class "3"
                    // shows "Class 3", while a non-numeric key such as "KG" is shown as it is.
                    for (int i = 0; i < classList.size(); i++) {
                        TextView textView = new TextView(context);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                        textView.setPadding(convertDpToPixel(5), 0, convertDpToPixel(5), 0);
                        // Numeric class names are prefixed with the heading text
                        if (classList.get(i).toString().matches("\\d+(?:\\.\\d+)?")) {
                            textView.setText(parameter_name + " " + classList.get(i));
                        } else {
                            textView.setText(classList.get(i).toString());
                        }
                        textView.setTextSize(15);
                        textView.setTypeface(null, Typeface.BOLD);
                        linearLayout.addView(textView);
                        // Row and card are attached only once, on the first column.
                        if (linearLayout.getParent() == null) {
                            cardView.addView(linearLayout);
                        }
                        if (!parent_id.equals(parentIdDynamic)) {
                            cardView.setVisibility(View.GONE);
                        } else {
                            cardView.setVisibility(View.VISIBLE);
                        }
                        if (cardView.getParent() == null) {
                            mainLinearLayout.addView(cardView);
                        }
                    }
                }
                // In 126/6 each label is followed by a fresh class heading row, so every section
                // starts with its own column titles.
                if (value_type.equalsIgnoreCase("label") && programId.equals("126") && category.equals("6")) {//for heading of table
                    JSONObject subobj = new JSONObject();
                    subobj.put("value_type", "heading");
                    subobj.put("parameter_name", "Class");
                    subobj.put("parent_id", "0");
                    subobj.put("question_id", "0");
                    generateView_level1("0", subobj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates, e.g. 16 dp at density 2.0
     * gives 32 px and 15 dp at 1.5 gives 22 px.
     */
    public int convertDpToPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The toolbar up arrow finishes with RESULT_OK; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides every dependent card recorded for tagToRemove, deletes their question objects from
     * jsonObjectParameter under the column key tag, then recurses on each dependent with key "0"
     * to hide deeper levels. The dependRadioData entry itself is kept, and a key with no entry
     * does nothing. It returns true on every path, including after a caught exception, so the
     * dropdown listener always goes on to show the new choice.
     */
    public boolean removeView(String tagToRemove, String tag) {
        try {
            if (dependRadioData.containsKey(tagToRemove)) {
                List<String> ids = Arrays.asList(dependRadioData.get(tagToRemove).split(","));
                if (ids.size() > 1) {
                    for (int i = 0; i < ids.size(); i++) {
                        // The card is found by "11" plus the id, as set in generateView_level1. A
                        // missing card makes setVisibility throw, and the outer catch then stops
                        // the remaining ids.
                        CardView cardView = ((CardView) findViewById(Integer.parseInt("11" + ids.get(i))));
                        cardView.setVisibility(View.GONE);
                        try {
                            if (jsonObjectParameter.has(tag)) {
                                JSONArray jsonArray = jsonObjectParameter.getJSONArray(tag);
                                // k-- compensates for remove shifting later items left, so
                                // adjacent duplicates are all removed.
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    if (jsonArray.getJSONObject(k).getString("question_id").equals(ids.get(i))) {
                                        jsonArray.remove(k);
                                        k--;
                                    }
                                }
                                jsonObjectParameter.put(tag, jsonArray);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Deeper levels are pruned under column key "0", whatever column this call
                        // used.
                        removeView(ids.get(i), "0");
                    }
                } else {
                    // With a single dependent, the whole stored value is that one id.
                    CardView cardView = ((CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(tagToRemove))));
                    cardView.setVisibility(View.GONE);
                    if (jsonObjectParameter.has(tag)) {
                        JSONArray jsonArray = jsonObjectParameter.getJSONArray(tag);
                        for (int k = 0; k < jsonArray.length(); k++) {
                            if (jsonArray.getJSONObject(k).getString("question_id").equals(dependRadioData.get(tagToRemove))) {
                                jsonArray.remove(k);
                                k--;
                            }
                        }
                        jsonObjectParameter.put(String.valueOf(tag), jsonArray);
                    }
                    // Recursion ends at a question with no dependRadioData entry.
                    removeView(dependRadioData.get(tagToRemove), "0");
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Makes visible each direct child card of mainLinearLayout whose tag equals one of the
     * comma-separated ids, e.g. "31,32" reveals the cards tagged 31 and 32. Cards nested elsewhere
     * and ids with no card are ignored, and this method only ever sets cards to VISIBLE.
     */
    void showCardView(String tagToShow) {
        int count = mainLinearLayout.getChildCount();
        List<String> ids = Arrays.asList(tagToShow.split(","));
        for (int i = 0; i < count; i++) {
            View view = mainLinearLayout.getChildAt(i);

            if (view instanceof CardView) {
                CardView cardView = (CardView) view;

                for (int k = 0; k < ids.size(); k++) {
                    if (cardView.getTag().toString().equals(ids.get(k).toString())) {

                        cardView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Called when an option with dependents is unchecked: depClickedIds is the parent question and
     * modelId holds the option's dependent ids. With several recorded dependents, only the cards
     * listed in modelId are hidden, so dependents shown by other checked options stay visible.
     * With one recorded dependent it is hidden and its subtree is cleared through removeView. The
     * entry in dependRadioData is not trimmed, and the result is always true.
     */
    public boolean removeViewCheckbox(String depClickedIds, String modelId/*option tag to be unchecked*/) {
        if (dependRadioData.containsKey(depClickedIds)) {
            List<String> dynamicQuestionIds = Arrays.asList(dependRadioData.get(depClickedIds).split(","));
            List<String> ids = Arrays.asList(modelId.split(","));
            if (dynamicQuestionIds.size() > 1) {
                for (int i = 0; i < dynamicQuestionIds.size(); i++) {
                    for (int j = 0; j < ids.size(); j++) {
                        try {
                            String questionId = dynamicQuestionIds.get(i);
                            // Each recorded dependent is compared with each unchecked id, e.g.
                            // recorded "12,13,14" and unchecked "13" hides only card 1113.
                            if (ids.get(j).equals(questionId)) {
                                CardView cardView =
                                        ((CardView) findViewById(Integer.parseInt("11" + questionId)));
                                cardView.setVisibility(View.GONE);
                            }
                            // Every entry of the list is passed to removeView_.
                            if (dependRadioData.containsKey(questionId)) {
                                removeView_(questionId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // With a single dependent it is hidden and its subtree cleared through removeView
                // with column key "0".
                try {
                    CardView cardView = ((CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(depClickedIds))));
                    cardView.setVisibility(View.GONE);
                    removeView(dependRadioData.get(depClickedIds), "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Hides the cards of the dependents recorded for tagToRemove, one level only: it neither
     * recurses nor changes jsonObjectParameter or dependRadioData. A missing card throws
     * NullPointerException, which the try in removeViewCheckbox catches.
     */
    public boolean removeView_(String tagToRemove) {
        if (dependRadioData.containsKey(tagToRemove)) {
            List<String> ids = Arrays.asList(dependRadioData.get(tagToRemove).split(","));
            if (ids.size() > 1) {
                for (int i = 0; i < ids.size(); i++) {
                    CardView cardView = ((CardView) findViewById(Integer.parseInt("11" + ids.get(i))));
                    cardView.setVisibility(View.GONE);
                }
            } else {
                CardView cardView = ((CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(tagToRemove))));
                cardView.setVisibility(View.GONE);
            }
        }
        return true;
    }

}
