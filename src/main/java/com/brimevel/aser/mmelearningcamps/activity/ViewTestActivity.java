/*
 * Shows a form of saved answers for one unit, built at run time from question definitions and
 * stored values read through DatabaseHandler. onCreate reads the intent extras, picks the title
 * and hides fixed widgets by programId and category, fills classList with the class columns, and
 * loads questionOption and valueOption. It then has IterateQuestions or IterateQuestions1 pass
 * each chosen question to generateView_level1, which appends one row per question to
 * mainLinearLayout, with one input cell per classList entry, prefilled from valueOption. Choosing
 * a dropdown option calls removeView to drop the rows of the dependent questions recorded in
 * dependRadioData, then records the new option's dependents. For program 126 category 6 the form
 * is built instead by the testing-cycle radio listener, which the simulated button click near the
 * end of onCreate triggers.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

public class ViewTestActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 1 ;
    private DatabaseHandler dbHelper;
    private Context context;
    private ArrayList<DataTypeModel> dataTypeModelArrayList;
    private static int typeOfDataDefPos=2;
    private TextView tvSchoolName, tvVillageName ,type_of_data,toolbar_title,tvGpsAddress;
    private EditText etDate, etGovtOfficials, etPrathamPersonnel, etTeachersTrained, etNewEnrolment, etSpecialChildren;
    private TextInputLayout tilTeachersTrained;
    private ImageView ivDatePicker,ivGetLocation;
    private Button btnSave;
    private UserPreferences pref;
    private RadioGroup rgTestingCycle;
    /**
     * title, latitude and longitude start as empty strings so setTitle(title) has a non-null value
     * when no title extra is sent; type_of_class and supporting_class stay null unless their
     * extras are present.
     */
    private String unitCode,unitName,unitId,stateId,programId,category,supportingClasses,type_of_class,supporting_class,title="",latitude="",longitude="";
    /**
     * applicable_class starts at "0", but onCreate replaces it unconditionally with the extra,
     * which is null when that extra is absent; it selects the saved-value group for programs 127
     * and 132 in categories 2 and 6 and feeds the level 2 and level 3 question queries.
     */
    private String type_of_testing,applicable_class="0";
    /**
     * Collects the definition of every input question drawn, grouped by column index as a string:
     * drawing a number question with two class columns appends its object to the arrays under "0"
     * and "1". Only generateView_level1 writes it.
     */
    private JSONObject jsonObjectParameter=new JSONObject();
    private String userID, regexStr = "^[0-9]*$";
    private Drawable drawableError;
    private DatePickerDialog dpd;
    private Calendar dateTime = Calendar.getInstance();
    private LinearLayout llForTestTYpeML_EL,llForChildrenEnrollmentExtra,llSection,mainLinearLayout;
    private int totalChildrenTested=0;
    private ArrayList<String>parentIdList=new ArrayList<>();
    /**
     * questionOption maps a key to each question definition (value_type, parameter_name,
     * parent_id, question_id and, by type, min_val, max_val and options); valueOption holds the
     * saved answers, one object per class key mapping a question_id to its test_param_value and
     * test_param_value_id, plus the top-level test_date and type_of_data read at the end of
     * onCreate.
     */
    JSONObject questionOption,valueOption;
    private RadioButton test_ml,test_bl,test_el;
    private Spinner spinnerDataType,spinnerSection;
    private TextView tvDivision,tvTestingCycle,tv_date_label;
    private ArrayList<Dropdown> sectionArrayList;
    private RelativeLayout containerLocationProgress,layout_date;
    private TextView tvLatitude,tvLongitude;

    private List<String> stdGrades;
    private List<String> activities;

    private FallbackLocationTracker tracker;
    private LocationGooglePlayServicesProvider provider;

    private GPSTracker gps;
    /**
     * Column keys of the form: the comma-separated supporting_class values for program 126
     * category 6, otherwise the single key "0". Each key selects a group in valueOption and adds
     * one cell per question, and the list size is also the layout weight of every row.
     */
    ArrayList classList;
    /**
     * Both default to 0 when their extras are absent; local_id picks the saved values through
     * getTestValueData, and ref_test_id is used together with test_type in the testing-cycle
     * listener.
     */
    private int ref_test_id=0,local_id=0;
    /**
     * Testing cycle of the saved record: "0" or "1" leaves the test_bl button selected at the end
     * of onCreate and "2" selects test_el.
     */
    private String test_type="0";
    private ScrollView scrollView;
    private static final int LOCATION_PERMISSION_ID = 1001;
    /**
     * Maps a dropdown question's id to the comma-separated dependent_question_id tag of the option
     * last chosen in it, so removeView can delete those rows before a new choice is recorded.
     */
    private HashMap<String, String> dependRadioData = new HashMap<>();
    /**
     * Read by generateView_level1 to decide whether text, number, checkbox and dropdown inputs are
     * enabled; with its default false they are shown disabled.
     */
    boolean isEditClicked = false;
    /**
     * Passed through to the level 1 and level 2 question queries; stays empty when the extra is
     * absent.
     */
    private String programCombinationIDs = "";

    /**
     * The steps below run in an order the form depends on: classList, questionOption and
     * valueOption are set before any row is generated, and the cycle button click comes last so
     * that program 126 category 6 gets its form and its valueOption from the listener before
     * test_date is read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_test);

        // Shows the up arrow; pressing it is handled in onOptionsItemSelected, which finishes with
        // RESULT_OK.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        // One database helper serves every question, saved-value and activity lookup on this
        // screen.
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
        layout_date=(RelativeLayout)findViewById(R.id.layout_date);

        tv_date_label = (TextView) findViewById(R.id.tv_date_label);

        // Default hint; several program branches below replace it with a plainer one.
        etDate.setHint("Date of Test");

        drawableError = ContextCompat.getDrawable(context, R.drawable.error);
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());

        // getStringExtra returns null for a missing key, and programId and category are compared
        // with equals right below, so callers must always send both; the optional extras after
        // these are read behind hasExtra so their field defaults survive.
        Intent mIntent = getIntent();
        unitCode = mIntent.getStringExtra("unitCode");
        unitName = mIntent.getStringExtra("unitName");
        unitId = mIntent.getStringExtra("unitId");
        programId = mIntent.getStringExtra("programId");
        category = mIntent.getStringExtra("category");
        type_of_testing = mIntent.getStringExtra("type_of_testing");
        applicable_class = mIntent.getStringExtra("applicable_class");

        if(mIntent.hasExtra("type_of_class")){
            type_of_class=mIntent.getStringExtra("type_of_class");
        }
        if(mIntent.hasExtra("supporting_class")){
            supporting_class=mIntent.getStringExtra("supporting_class");
        }
        if(mIntent.hasExtra("title")){
            title=mIntent.getStringExtra("title");
        }
        if(mIntent.hasExtra("ref_test_id")){
            ref_test_id=mIntent.getIntExtra("ref_test_id",0);
        }
        if(mIntent.hasExtra("test_type")){
            test_type=mIntent.getStringExtra("test_type");
        }
        // local_id arrives as a String and is parsed to int; a non-numeric value throws
        // NumberFormatException out of onCreate.
        if(mIntent.hasExtra("local_id")){
            local_id=Integer.parseInt(mIntent.getStringExtra("local_id"));
        }

        if(mIntent.hasExtra("programCombinationIDs")){
            programCombinationIDs = mIntent.getStringExtra("programCombinationIDs");
        }


        // Title chain: the first matching program and category wins. For example program 137
        // category 1 skips the 137 branch that needs a category other than 1 and lands in the next
        // one, which hides the data type, section and cycle widgets but keeps the date row;
        // program 126 with an unlisted category such as 9 falls through to the final else and uses
        // the title extra.
        if (programId.equals("126") && category.equals("1")){
            setTitle("Village One Time Info");
        }else if (programId.equals("126") && category.equals("2")){
            setTitle("Village Details");
        }else if (programId.equals("126") && category.equals("3")){
            setTitle("Activity Details");
        }else if (programId.equals("126") && category.equals("4")){
            setTitle("Daily Home Activity");
        }else if (programId.equals("126") && category.equals("5")){
            // The date row is hidden and etDate is set to today's date as day-month-year with
            // hyphens, so the field still carries a value; the saved test_date read at the end of
            // onCreate can overwrite it.
            layout_date.setVisibility(View.GONE);
            String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            etDate.setText(date);
            setTitle("Class Information");
        }else if (programId.equals("126") && category.equals("6")){
            // The title extra is appended in parentheses, and the date label is made visible for
            // this category only.
            setTitle("Testing Information"+" ("+title+")");
            tv_date_label.setVisibility(View.VISIBLE);
        }else if (programId.equals("126") && category.equals("7")){
            setTitle("Mothers Groups");
        }else if (programId.equals("126") && category.equals("8")){
            setTitle("Children's Group Activities");
        }
        else if (programId.equals("127") && category.equals("1")){
            setTitle("Child Profile");
        }else if (programId.equals("127") && category.equals("2")){
            setTitle(title);
        }

        else if (programId.equals("130")){
            // Program 130 with a category other than 1 or 2 keeps the activity's current title.
            if (category.equals("1")){
                setTitle(R.string.common_badge_31);
            }else if (category.equals("2")){
                setTitle(R.string.common_badge_32);
            }
        }

        else if (programId.equals("132") && category.equals("1")){
            setTitle(R.string.common_badge_34);
        }else if (programId.equals("132") && (category.equals("2") || category.equals("3"))){
            setTitle(title);
        }else if (programId.equals("132") && category.equals("4")){
            setTitle(R.string.common_badge_37);
        }else if (programId.equals("132") && category.equals("5")){
            setTitle(R.string.common_badge_38);
        }else if (programId.equals("132") && category.equals("6")){
            setTitle(R.string.common_badge_35);
        }

        else if (programId.equals("133") && category.equals("1")){
            setTitle(R.string.common_badge_39);
        }

        else if (programId.equals("135") && category.equals("1")){
            setTitle(R.string.common_badge_1);
        }

        else if ((programId.equals("137") || programId.equals("139") || programId.equals("145")) && !category.equals("1")){
            // This branch has to stay ahead of the next one: the next condition also matches 137,
            // 139 and 145, so moving it would send their categories other than 1 there and keep
            // the date row visible.
            layout_date.setVisibility(View.GONE);
            type_of_data.setVisibility(View.GONE);
            spinnerDataType.setVisibility(View.GONE);
            llSection.setVisibility(View.GONE);
            tvTestingCycle.setVisibility(View.GONE);
            rgTestingCycle.setVisibility(View.GONE);
            tilTeachersTrained.setVisibility(View.GONE);
            setTitle(title);
        }

        else if ((programId.equals("137") || programId.equals("139") || programId.equals("138") || programId.equals("145"))){
            // Reached for program 138 in every category and for 137, 139 and 145 only in category
            // 1, since their other categories were caught by the branch above.
            type_of_data.setVisibility(View.GONE);
            spinnerDataType.setVisibility(View.GONE);
            llSection.setVisibility(View.GONE);
            tvTestingCycle.setVisibility(View.GONE);
            rgTestingCycle.setVisibility(View.GONE);
            tilTeachersTrained.setVisibility(View.GONE);
            setTitle(title);
        }

        else if (programId.equals("127") && category.equals("3")){
            // Reached only for program 127 category 3, because categories 1 and 2 of 127 match
            // earlier branches.
            setTitle(title);
            type_of_data.setVisibility(View.GONE);
            spinnerDataType.setVisibility(View.GONE);
        }

        else if (programId.equals("143") && category.equals("1")){
            setTitle("View Village Status");
        }

        else {
            setTitle(title);
        }

        pref = new UserPreferences(context);
        userID = pref.getUniqueid();

        supportingClasses = dbHelper.getSupportingClasses(programId);

        // Picks where questions come from. Program 126 category 6 loads none here: its questions
        // and values are loaded by the testing-cycle listener once a cycle button is checked, and
        // the tags "1" and "2" set on the two remaining buttons are the cycle value that listener
        // passes to the level 2 query.
        if (programId.equals("126") && category.equals("6")) {
            test_ml.setVisibility(View.GONE);
            test_bl.setTag("1");
            test_el.setTag("2");
        }else if (programId.equals("127") && category.equals("2")) {
            // Program 127 category 2 loads the level 3 questions for applicable_class; the saved
            // values come from the record named by local_id, as in the default branch.
            questionOption = dbHelper.getTestQuestionOptionData_level3(programId, category,applicable_class);
            valueOption = dbHelper.getTestValueData(String.valueOf(local_id));
        }else{
            questionOption = dbHelper.getTestQuestionOptionData_level1(programId, category,programCombinationIDs);
            valueOption = dbHelper.getTestValueData(String.valueOf(local_id));
        }


        // Rebuilds the form for program 126 category 6 whenever the checked testing-cycle button
        // changes; for other programs it only toggles llForTestTYpeML_EL by the button's tag.
        rgTestingCycle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                RadioButton rb=(RadioButton)findViewById(checkedId);
                // The checked button's tag decides the extra block: tag "1" hides
                // llForTestTYpeML_EL and any other tag shows it.
                if(rb.getTag().toString().equals("1")) {
                    llForTestTYpeML_EL.setVisibility(View.GONE);
                } else {
                    llForTestTYpeML_EL.setVisibility(View.VISIBLE);
                }

                if (programId.equals("126") && category.equals("6")) {
                    // Order matters here: the old rows are cleared and the Class heading row is
                    // drawn first, then the questions and saved values for the checked cycle are
                    // loaded and drawn under it. The extra block is hidden again for this case
                    // whatever the tag was.
                    questionOption = new JSONObject();
                    mainLinearLayout.removeAllViews();
                    llForTestTYpeML_EL.setVisibility(View.GONE);

                    try {
                        JSONObject jsonObjectHeading = new JSONObject();
                        jsonObjectHeading.put("value_type", "heading");
                        jsonObjectHeading.put("parameter_name", "Class");
                        jsonObjectHeading.put("parent_id", "0");
                        jsonObjectHeading.put("question_id", "0");
                        generateView_level1("0", jsonObjectHeading);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    questionOption = dbHelper.getTestQuestionOptionData_level2(programId, category,type_of_class,rb.getTag().toString(),applicable_class,programCombinationIDs);
                    // Saved values are looked up by ref_test_id and test_type rather than
                    // local_id, so they belong to the record the caller referenced.
                    valueOption = dbHelper.getTestValueDataWithRefTestId(String.valueOf(ref_test_id), test_type);
                    IterateQuestions();
                }
            }
        });

        // Data type choices keyed by id. Id "2" is added only outside programs 126 and 127, so
        // positions shift: for program 126 the list is 0, 1, 3 and id "3" sits at position 2,
        // which is why the saved type_of_data is matched by id at the end of onCreate.
        dataTypeModelArrayList = new ArrayList<>();

        dataTypeModelArrayList.add(new DataTypeModel("0", "Select One"));


        dataTypeModelArrayList.add(new DataTypeModel("1", "Dummy data"));

        if (!programId.equals("126") && !programId.equals("127")) {
            dataTypeModelArrayList.add(new DataTypeModel("2","Practice class data"));
        }

        dataTypeModelArrayList.add(new DataTypeModel("3" ,"Intervention data"));



        // Position 0 is a greyed placeholder that cannot be picked. The closed view is built
        // through getDropDownView, so it uses the drop-down resource set just below rather than
        // simple_spinner_item.
        ArrayAdapter<DataTypeModel> myArrayAdapter = new ArrayAdapter<DataTypeModel>(context, android.R.layout.simple_spinner_item, dataTypeModelArrayList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) view;
                if(position == 0){
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
            @Override
            public boolean isEnabled(int position){
                if(position == 0) {
                    return false;
                }
                else {
                    return true;
                }
            }

        };
        myArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDataType.setAdapter(myArrayAdapter);
        // The spinner only displays the stored type; it is disabled so the user cannot change it.
        spinnerDataType.setEnabled(false);
        // Program 126 category 6 preselects id "1" at position 1; the loop at the end of onCreate
        // replaces this when valueOption has a matching type_of_data.
        if (programId.equals("126") && category.equals("6")) {
            spinnerDataType.setSelection(1);
        }

        try {
            tvSchoolName.setText(unitName);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Fills the column keys. For program 126 category 6 the supporting_class extra is split on
        // commas, so "3,4,5" gives three columns keyed "3", "4" and "5"; that extra must then be
        // present, since split on the null default throws. Every other case gets one column keyed
        // "0".
        classList = new ArrayList<>();

        if (programId.equals("126") && category.equals("6")) {
            List<String> supportingClassList = Arrays.asList(supporting_class.split(","));
            for (int i = 0; i < supportingClassList.size(); i++)
            {
                classList.add(supportingClassList.get(i));
            }
        }else{
            classList.add("0");
        }

        // Second pass over the fixed widgets, run after the title chain. For programs 123, 124 and
        // 125 it also replaces the title: they fell through to the title chain's final else, so
        // setTitle(title) ran first and "Section " plus the category now overwrites it, for
        // example "Section 2".
        if(programId.equals("123") || programId.equals("124") || programId.equals("125")){
            tilTeachersTrained.setVisibility(View.GONE);
            tvTestingCycle.setVisibility(View.GONE);
            rgTestingCycle.setVisibility(View.GONE);
            llSection.setVisibility(View.GONE);
            etDate.setHint("Date");
            setTitle("Section "+category);
        }

        else if ((programId.equals("126") && !category.equals("6")) || programId.equals("127")) {
            // Program 127 in any category and program 126 in every category except 6 hide the
            // section and cycle widgets but keep the data type spinner visible.
            llSection.setVisibility(View.GONE);
            tvTestingCycle.setVisibility(View.GONE);
            rgTestingCycle.setVisibility(View.GONE);
            tilTeachersTrained.setVisibility(View.GONE);
            etDate.setHint("Date");
        }

        else if (programId.equals("126") && category.equals("6")) {
            // Program 126 category 6 keeps the testing-cycle buttons, since they drive the form
            // through the listener above.
            llSection.setVisibility(View.GONE);
            tilTeachersTrained.setVisibility(View.GONE);
            etDate.setHint("Date");
        }

        else if (programId.equals("130")) {
            type_of_data.setVisibility(View.GONE);
            spinnerDataType.setVisibility(View.GONE);
            llSection.setVisibility(View.GONE);
            tvTestingCycle.setVisibility(View.GONE);
            rgTestingCycle.setVisibility(View.GONE);
            tilTeachersTrained.setVisibility(View.GONE);
            etDate.setHint("Date");
        }

        else if (programId.equals("132")) {
            // Like program 126 category 5, program 132 hides the date row and fills etDate with
            // today's date.
            layout_date.setVisibility(View.GONE);
            String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            etDate.setText(date);
            type_of_data.setVisibility(View.GONE);
            spinnerDataType.setVisibility(View.GONE);
            llSection.setVisibility(View.GONE);
            tvTestingCycle.setVisibility(View.GONE);
            rgTestingCycle.setVisibility(View.GONE);
            tilTeachersTrained.setVisibility(View.GONE);
        }

        else if (programId.equals("133") || programId.equals("135")) {
            type_of_data.setVisibility(View.GONE);
            spinnerDataType.setVisibility(View.GONE);
            llSection.setVisibility(View.GONE);
            tvTestingCycle.setVisibility(View.GONE);
            rgTestingCycle.setVisibility(View.GONE);
            tilTeachersTrained.setVisibility(View.GONE);
        }

        else if (programId.equals("136")) {
            // Only category 4 of program 136 shows the date row; the other categories hide it and
            // fill in today's date.
            if (category.equals("4")){
                layout_date.setVisibility(View.VISIBLE);
            }else {
                layout_date.setVisibility(View.GONE);
                String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                etDate.setText(date);
            }
            type_of_data.setVisibility(View.GONE);
            spinnerDataType.setVisibility(View.GONE);
            llSection.setVisibility(View.GONE);
            tvTestingCycle.setVisibility(View.GONE);
            rgTestingCycle.setVisibility(View.GONE);
            tilTeachersTrained.setVisibility(View.GONE);
        }

        else if (programId.equals("143")) {
            type_of_data.setVisibility(View.GONE);
            spinnerDataType.setVisibility(View.GONE);
            llSection.setVisibility(View.GONE);
            tvTestingCycle.setVisibility(View.GONE);
            rgTestingCycle.setVisibility(View.GONE);
            tilTeachersTrained.setVisibility(View.GONE);

            // Categories 9 and 4 keep the date row and put a fixed prompt into etDate as text;
            // every other category of program 143 hides the row behind today's date. The saved
            // test_date at the end of onCreate replaces either when present.
            if (!category.equals("9") && !category.equals("4")){
                layout_date.setVisibility(View.GONE);
                String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                etDate.setText(date);
            }

            if (category.equals("9")) {
                etDate.setText("Date of visit");
            }else if (category.equals("4")){
                etDate.setText("Date of mela");
            }
        }

        else {
            // Programs not listed above, such as 137, 139 and 145, only lose the section row here;
            // their other fixed widgets were already hidden in the title chain.
            llSection.setVisibility(View.GONE);
        }

        // Fixed division list for spinnerSection, with a placeholder at position 0.
        sectionArrayList = new ArrayList<>();

        sectionArrayList.add(new Dropdown("0", "Select One"));
        sectionArrayList.add(new Dropdown("1", "Div A"));
        sectionArrayList.add(new Dropdown("2", "Div B"));
        sectionArrayList.add(new Dropdown("3", "Div C"));
        sectionArrayList.add(new Dropdown("4", "Div D"));
        sectionArrayList.add(new Dropdown("5", "Div E"));
        sectionArrayList.add(new Dropdown("6", "Div F"));



        // Same placeholder handling as the data type adapter: position 0 is grey and cannot be
        // selected.
        ArrayAdapter<Dropdown> arrayAdapter = new ArrayAdapter<Dropdown>(context, android.R.layout.simple_spinner_item, sectionArrayList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) view;
                if(position == 0){
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
            @Override
            public boolean isEnabled(int position){
                if(position == 0) {
                    return false;
                }
                else {
                    return true;
                }
            }
        };
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSection.setAdapter(arrayAdapter);

        // Synthetic rows ahead of the stored questions: a Class heading and the Total Enrolled and
        // Total Tested inputs with question ids 1 and 2. The two exclusion lists differ only by
        // 130, so program 130 passes the two totals without a heading, while programs such as 137,
        // 139, 143 and 145 pass all three to generateView_level1. Parent id "0" lets them pass the
        // section test there.
        try {
            JSONObject jsonObjectHeading = new JSONObject();
            jsonObjectHeading.put("value_type", "heading");
            jsonObjectHeading.put("parameter_name", "Class");
            jsonObjectHeading.put("parent_id", "0");
            jsonObjectHeading.put("question_id", "0");
            if(!(programId.equals("123") || programId.equals("124") || programId.equals("125") || programId.equals("126") || programId.equals("127") || programId.equals("130") || programId.equals("132") || programId.equals("133") || programId.equals("135") || programId.equals("136") || programId.equals("138"))) {
                generateView_level1("0", jsonObjectHeading);
            }


            JSONObject jsonObject = new JSONObject();
            jsonObject.put("value_type", "number");
            jsonObject.put("parameter_name", "Total Enrolled");
            jsonObject.put("question_id", "1");
            jsonObject.put("is_dependent", "0");
            jsonObject.put("parent_id", "0");

            if(!(programId.equals("123") || programId.equals("124") || programId.equals("125") || programId.equals("126") || programId.equals("127") || programId.equals("132") || programId.equals("133") || programId.equals("135") || programId.equals("136") || programId.equals("138"))) {
                generateView_level1("0", jsonObject);
            }



            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("value_type", "number");
            jsonObject2.put("parameter_name", "Total Tested");
            jsonObject2.put("question_id", "2");
            // is_dependent "1" with parent_id "1" links Total Tested to Total Enrolled's question
            // id; generateView_level1 itself reads only parent_id.
            jsonObject2.put("is_dependent", "1");
            jsonObject2.put("parent_id", "1");

            if(!(programId.equals("123") || programId.equals("124") || programId.equals("125") || programId.equals("126") || programId.equals("127") || programId.equals("132") || programId.equals("133") || programId.equals("135") || programId.equals("136") || programId.equals("138"))) {
                generateView_level1("0", jsonObject2);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Program 126 category 6 draws nothing here because the cycle click below builds its form;
        // program 136 categories 2 and 3 draw only the questions tied to the unit's selected
        // activities, looked up with "507"; everything else draws the stored question list.
        if(programId.equals("126") && category.equals("6")){
            /* Nothing */
        }

        else if (programId.equals("136") && (category.equals("2") || category.equals("3"))){
            List<String> selectedActivities = dbHelper.getSelectedActivities(unitId,"507");
            IterateQuestions1(selectedActivities);
        }

        else{
            IterateQuestions();
        }

        // Clicking test_bl checks it and fires the RadioGroup listener, which for program 126
        // category 6 builds the form and loads valueOption. A click on an already checked radio
        // button leaves it checked, so the repeat for test_type "0" or "1" does not fire the
        // listener again; for "2" test_bl is disabled and test_el is clicked, rebuilding the form
        // for that cycle.
        try {
            test_bl.performClick();
            if(test_type.equals("1") || test_type.equals("0")){
                test_bl.performClick();
                test_el.setEnabled(false);
            }else if(test_type.equals("2")){
                test_bl.setEnabled(false);
                test_el.performClick();
            }


            // The saved test date overwrites any date set above and the date controls are locked.
            // If valueOption has no test_date, get throws JSONException and the rest of this
            // block, including the data type selection, is skipped.
            etDate.setText(valueOption.get("test_date").toString());
            etDate.setEnabled(false);
            ivDatePicker.setEnabled(false);

            // Selects the data type by id, not position, because the list's positions depend on
            // the program; when no id matches, the current selection stays.
            for(int i=0;i<dataTypeModelArrayList.size();i++){
                if(dataTypeModelArrayList.get(i).getID().equals(valueOption.get("type_of_data").toString())){
                    spinnerDataType.setSelection(i);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the questions in questionOption in key order, passing each to generateView_level1.
     * Only program 137 category 3 filters them, by the unit's current grades and activities;
     * iteration ends once the question keyed "558" has been handled, so later keys are not drawn.
     */
    public void IterateQuestions(){

        // Both lists come from the unit's current activities under the codes "628" and "633" for
        // this program; they are fetched on every call but read only in the 137 category 3 branch.
        stdGrades = dbHelper.getCurrentlyWorkingActivitiesWithCategory("628",String.valueOf(programId),String.valueOf(unitId),"1");
        activities = dbHelper.getCurrentlyWorkingActivitiesWithCategory("633",String.valueOf(programId),String.valueOf(unitId),"1");


        // Android's JSONObject keeps insertion order, so rows follow the order in which the
        // database helper put the questions in.
        Iterator<?> keys = questionOption.keys();

        while (keys.hasNext()) {
            try {

                String key = (String) keys.next();
                JSONObject jsonObject1 = questionOption.getJSONObject(key);

                // Each stored grade value unlocks two question ids and each activity value one:
                // grade "553" shows 649 and 654, "554" shows 650 and 655, "555" 651 and 656, "556"
                // 652 and 657, and activities "561", "562" and "563" show 658, 659 and 660.
                // Questions 645 to 648 and 653 are always shown, and any other question in this
                // category is skipped. Each branch tests a different question id, so the else-if
                // order never hides a match.
                if (programId.equals("137") && category.equals("3")){
                    if (stdGrades.contains("553") && jsonObject1.getString("question_id").equals("649")){
                        generateView_level1("0", jsonObject1);

                    }else if (stdGrades.contains("554") && jsonObject1.getString("question_id").equals("650")){
                        generateView_level1("0", jsonObject1);
                    }else if (stdGrades.contains("555") && jsonObject1.getString("question_id").equals("651")){
                        generateView_level1("0", jsonObject1);
                    }else if (stdGrades.contains("556") && jsonObject1.getString("question_id").equals("652")){
                        generateView_level1("0", jsonObject1);
                    }

                    else if (stdGrades.contains("553") && jsonObject1.getString("question_id").equals("654")){
                        generateView_level1("0", jsonObject1);
                    }else if (stdGrades.contains("554") && jsonObject1.getString("question_id").equals("655")){
                        generateView_level1("0", jsonObject1);
                    }else if (stdGrades.contains("555") && jsonObject1.getString("question_id").equals("656")){
                        generateView_level1("0", jsonObject1);
                    }else if (stdGrades.contains("556") && jsonObject1.getString("question_id").equals("657")){
                        generateView_level1("0", jsonObject1);
                    }

                    else if (activities.contains("561") && jsonObject1.getString("question_id").equals("658")){
                        generateView_level1("0", jsonObject1);
                    }else if (activities.contains("562") && jsonObject1.getString("question_id").equals("659")){
                        generateView_level1("0", jsonObject1);
                    }else if (activities.contains("563") && jsonObject1.getString("question_id").equals("660")){
                        generateView_level1("0", jsonObject1);
                    }

                    else if (jsonObject1.getString("question_id").equals("645") || jsonObject1.getString("question_id").equals("646") ||jsonObject1.getString("question_id").equals("647") ||jsonObject1.getString("question_id").equals("648")||jsonObject1.getString("question_id").equals("653")){
                        generateView_level1("0", jsonObject1);
                    }




                }else {
                    generateView_level1("0", jsonObject1);
                }




                // The break comes after drawing, so the question keyed "558" is itself drawn
                // before the loop ends.
                if (key.equals("558")){
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows a fixed base set of questions plus extra groups chosen by the activities picked for
     * the unit (347, 348, 349). Category "2" uses one id range, and every other category uses the
     * second range.
     */
    public void IterateQuestions1(List<String> selectedActivities){

        // These ids are drawn whatever the activities are.
        List<String> questionIds = new ArrayList<>();
        questionIds.add("508");
        questionIds.add("509");
        questionIds.add("519");
        questionIds.add("528");
        questionIds.add("529");
        questionIds.add("539");

        // A repeated activity adds its ids again, but the membership test below still draws each
        // question once. For example category 2 with activities "347" and "349" gives the 6 base
        // ids plus 7 and 4 more, 17 ids in all; an activity other than the three adds nothing.
        for (int i=0;i<selectedActivities.size();i++) {
            if(selectedActivities.get(i).equals("347"))
            {
                if(category.equals("2")) {
                    questionIds.add("510");
                    questionIds.add("511");
                    questionIds.add("512");
                    questionIds.add("513");
                    questionIds.add("520");
                    questionIds.add("521");
                    questionIds.add("522");
                }else {
                    questionIds.add("530");
                    questionIds.add("531");
                    questionIds.add("532");
                    questionIds.add("533");
                    questionIds.add("540");
                    questionIds.add("541");
                    questionIds.add("542");
                }
            }

            else if(selectedActivities.get(i).equals("348"))
            {

                if(category.equals("2")) {
                    questionIds.add("514");
                    questionIds.add("515");
                    questionIds.add("516");
                    questionIds.add("523");
                    questionIds.add("524");
                    questionIds.add("525");
                }else {
                    questionIds.add("534");
                    questionIds.add("535");
                    questionIds.add("536");
                    questionIds.add("543");
                    questionIds.add("544");
                    questionIds.add("545");
                }

            }
            else if(selectedActivities.get(i).equals("349"))
            {
                if(category.equals("2")) {
                    questionIds.add("517");
                    questionIds.add("518");
                    questionIds.add("526");
                    questionIds.add("527");
                }
                else{
                    questionIds.add("537");
                    questionIds.add("538");
                    questionIds.add("546");
                    questionIds.add("547");
                }
            }
        }

        // Iterates questionOption, not questionIds, so rows appear in the stored question order
        // and ids with no stored question are ignored.
        Iterator<?> keys = questionOption.keys();

        while (keys.hasNext()) {
            try {

                String key = (String) keys.next();

                if(questionIds.contains(key)){
                    JSONObject jsonObject = questionOption.getJSONObject(key);
                    generateView_level1("0", jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds one row for a question definition and adds it to mainLinearLayout. The row's id is
     * "11" followed by question_id, which is how removeView finds it again; input types get one
     * cell per classList entry, labels get a single text and headings one text per column. The
     * callers shown pass section_id "0".
     */
    void generateView_level1(final String section_id, final JSONObject jsonObject) {
        try {
            final String value_type = jsonObject.getString("value_type");
            final String parameter_name = jsonObject.getString("parameter_name");
            String parent_id = jsonObject.getString("parent_id");


            LinearLayout ll = new LinearLayout(context);
            // For example question 649 gives row id 11649. The id must fit in an int, so a
            // question_id longer than eight digits makes parseInt throw and the outer catch drops
            // the row.
            int question_id=Integer.parseInt("11"+jsonObject.get("question_id").toString());
            ll.setId(question_id);
            // Label-plus-field types stack vertically; text, number, heading and label rows lay
            // out horizontally so the class columns sit side by side.
            if (value_type.equals("checkbox") || value_type.equals("dropdown") || value_type.equalsIgnoreCase("numberWithLabel") || value_type.equalsIgnoreCase("textWithLabel") || value_type.equalsIgnoreCase("numberWithBoldLabel") || value_type.equalsIgnoreCase("textWithBoldLabel") || value_type.equalsIgnoreCase("mobile") || value_type.equals("date") || value_type.equals("pdate")) {
                ll.setOrientation(LinearLayout.VERTICAL);
            } else {
                ll.setOrientation(LinearLayout.HORIZONTAL);
            }
            // The row weight is the number of columns, and each text or number cell below takes
            // weight 1 with zero width, so the columns share the width equally.
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, classList.size());
            params.setMargins(convertDpToPixel(10), convertDpToPixel(15),convertDpToPixel(10), 0);
            ll.setLayoutParams(params);

            // Drawing gate: a row is drawn when its parent_id equals section_id or the program is
            // in the listed set, with program 126 counted for every category except 5, and never
            // for program 127 category 1. For example a program 126 category 5 question with
            // parent_id "4" is skipped, while the same parent_id under program 130 is drawn.
            if ((parent_id.equals(section_id) || (programId.equals("126") && !category.equals("5")) || programId.equals("130") || programId.equals("132") || programId.equals("133") || programId.equals("136") || programId.equals("135") || programId.equals("137") || programId.equals("138") || programId.equals("139") || programId.equals("143") || programId.equals("145"))
                    && !(programId.equals("127") && category.equals("1"))) {

                if (value_type.equalsIgnoreCase("text") || value_type.equalsIgnoreCase("number") || (value_type.equalsIgnoreCase("checkbox")) || value_type.equalsIgnoreCase("dropdown") || value_type.equalsIgnoreCase("numberWithLabel") || value_type.equalsIgnoreCase("textWithLabel") || value_type.equalsIgnoreCase("numberWithBoldLabel") || value_type.equalsIgnoreCase("textWithBoldLabel") || value_type.equalsIgnoreCase("mobile") || value_type.equals("date") || value_type.equals("pdate")) {

                    for (int i = 0; i < classList.size(); i++)
                    {
                        JSONObject jsonObject1=new JSONObject();

                        // Programs 127 and 132 in categories 2 and 6 read saved answers from the
                        // applicable_class group for every column; other cases use the column's
                        // own key. getJSONObject throws when that group is absent, and the outer
                        // catch then skips the whole row.
                        if ((programId.equals("127") || programId.equals("132")) && (category.equals("2") || category.equals("6")) ){
                            jsonObject1 = valueOption.getJSONObject(applicable_class);
                        }else{
                            jsonObject1 = valueOption.getJSONObject(String.valueOf(classList.get(i)));
                        }

                        // Records this definition under the column index; the same JSONArray is
                        // appended to and put back, so the map keeps one growing array per column.
                        JSONArray jsonArray = new JSONArray();
                        if (jsonObjectParameter.has(String.valueOf(i))) {
                            jsonArray = jsonObjectParameter.getJSONArray(String.valueOf(i));
                            jsonArray.put(jsonObject);
                        } else {
                            jsonArray.put(jsonObject);
                        }
                        jsonObjectParameter.put((String.valueOf(i)), jsonArray);


                        // Text and number questions share one numeric cell type.
                        if (value_type.equalsIgnoreCase("text") || value_type.equalsIgnoreCase("number")  ) {

                            TextInputLayout textInputLayout = new TextInputLayout(context);
                            textInputLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                            textInputLayout.setPadding(convertDpToPixel(5), 0, convertDpToPixel(5), 0);


                            // A grey badge is added into the layout before the field; it stays
                            // GONE in this cell type.
                            final TextView tvlast = new TextView(this);
                            tvlast.setHeight(convertDpToPixel(34));
                            tvlast.setWidth(convertDpToPixel(60));
                            tvlast.setPadding(10, 0, 0, 0);
                            tvlast.setBackgroundColor(Color.parseColor("#8000838F"));
                            tvlast.setTextColor(getResources().getColor(R.color.colorWhite));
                            tvlast.setText("10");
                            tvlast.setGravity(Gravity.CENTER);
                            tvlast.setVisibility(View.GONE);

                            textInputLayout.addView(tvlast);

                            EditText editText = new EditText(this);
                            editText.setTag(jsonObject.getString("question_id"));

                            // Both settings limit input to the digits 0 to 9, so even a "text"
                            // question accepts only digits in this cell.
                            editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

                            editText.setTextSize(15);
                            editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_edit_text_general));
                            editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

                            editText.setHint(parameter_name);
                            // Cell id is the column index followed by question_id: column 0 of
                            // question 649 gives "0649", parsed as 649, and column 1 gives 1649.
                            String idAdd = i + jsonObject.getString("question_id");
                            Log.d("createEnrolledId-", "" + Integer.parseInt(idAdd));
                            editText.setId(Integer.parseInt(idAdd));

                            // A range filter is fitted only when min_val or max_val differs from
                            // "0": bounds "0" and "0" mean no filter, while "0" and "30" add an
                            // InputFilterMinMax. The definition must carry both keys, as getString
                            // throws otherwise and the row is dropped.
                            if (!jsonObject.getString("min_val").equals("0") || !jsonObject.getString("max_val").equals("0")) {
                                editText.setFilters(new InputFilter[]{new InputFilterMinMax(jsonObject.getString("min_val"), jsonObject.getString("max_val"))});
                            }
                            // Prefills the saved answer for this question from this column's value
                            // group; with no saved entry the field stays empty and shows its hint.
                            if (jsonObject1.has(jsonObject.get("question_id").toString())) {
                                JSONObject jsonObject2 = jsonObject1.getJSONObject(jsonObject.get("question_id").toString());
                                editText.setText(jsonObject2.get("test_param_value").toString());
                            }

                            if (isEditClicked){
                                editText.setEnabled(true);
                            }else{
                                editText.setEnabled(false);
                            }

                            textInputLayout.addView(editText);


                            ll.addView(textInputLayout);

                        }

                        else if (value_type.equalsIgnoreCase("numberWithLabel") || value_type.equalsIgnoreCase("textWithLabel") || value_type.equalsIgnoreCase("numberWithBoldLabel") || value_type.equalsIgnoreCase("textWithBoldLabel") || value_type.equalsIgnoreCase("mobile")) {

                            // Label-plus-field types: a label line above a bordered field held in
                            // a RelativeLayout.
                            TextView textView = new TextView(this);
                            final android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
                            textView.setLayoutParams(layoutParams);
                            textView.setText(parameter_name);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                            // Only the two Bold variants bold the label.
                            if (value_type.equals("numberWithBoldLabel") || value_type.equals("textWithBoldLabel") ){
                                textView.setTypeface(null, Typeface.BOLD);
                            }

                            ll.addView(textView);

                            final RelativeLayout rl = new RelativeLayout(this);
                            final android.widget.RelativeLayout.LayoutParams rlparams = new android.widget.RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            rlparams.setMargins(convertDpToPixel(8), 0, convertDpToPixel(8), convertDpToPixel(8));
                            TextInputLayout textInputLayout = new TextInputLayout(this);
                            textInputLayout.setLayoutParams(rlparams);
                            textInputLayout.setBackgroundResource(R.drawable.custom_spinner);
                            textInputLayout.setHintEnabled(false);

                            // The field container gets an id made of column, question_id and
                            // column again, for example "06490", parsed as 6490, for column 0 of
                            // question 649, so the badge can be placed BELOW it with a relative
                            // rule.
                            String hint_et_root=i+jsonObject.getString("question_id")+i;
                            textInputLayout.setId(Integer.parseInt(hint_et_root));

                            android.widget.LinearLayout.LayoutParams layoutParams1 = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));

                            final android.widget.RelativeLayout.LayoutParams minmaxparams = new android.widget.RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            minmaxparams.setMargins(convertDpToPixel(8), 0, convertDpToPixel(8), 0);
                            minmaxparams.addRule(RelativeLayout.BELOW,textInputLayout.getId());

                            final TextView tvlast = new TextView(this);
                            tvlast.setLayoutParams(minmaxparams);
                            tvlast.setHeight(convertDpToPixel(34));
                            tvlast.setWidth(convertDpToPixel(60));
                            tvlast.setBackgroundColor(Color.parseColor("#8000838F"));
                            tvlast.setTextColor(getResources().getColor(R.color.white));
                            tvlast.setGravity(Gravity.CENTER);
                            tvlast.setText("10");
                            tvlast.setVisibility(View.GONE);

                            rl.addView(tvlast);



                            EditText editText = new EditText(this);
                            editText.setLayoutParams(layoutParams1);
                            // Only the number and mobile variants restrict input to digits; the
                            // text variants accept any text.
                            if(value_type.equals("numberWithLabel") || value_type.equals("numberWithBoldLabel") || value_type.equals("mobile")){
                                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                                editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                            }
                            editText.setTag(jsonObject.getString("question_id"));

                            editText.setHint(parameter_name);
                            editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                            editText.setPadding(convertDpToPixel(8), 0, 0, 0);
                            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            editText.setBackgroundResource(R.drawable.custom_edit_text_white);
                            editText.setId(Integer.parseInt(i + jsonObject.getString("question_id")));

                            if (!jsonObject.getString("min_val").equals("0") || !jsonObject.getString("max_val").equals("0")) {
                                editText.setFilters(new InputFilter[]{new InputFilterMinMax(jsonObject.getString("min_val"), jsonObject.getString("max_val"))});
                            }
                            if (jsonObject1.has(jsonObject.get("question_id").toString())) {
                                JSONObject jsonObject2 = jsonObject1.getJSONObject(jsonObject.get("question_id").toString());
                                editText.setText(jsonObject2.get("test_param_value").toString());
                            }

                            if (isEditClicked){
                                editText.setEnabled(true);
                            }else{
                                editText.setEnabled(false);
                            }

                            textInputLayout.addView(editText);
                            rl.addView(textInputLayout);

                            ll.addView(rl);
                            }

                        else if (value_type.equals("checkbox")) {

                            // Checkbox questions: a label, then a vertical container with id
                            // column plus question_id holding one TableRow per option, where each
                            // row id and box tag is the option_id.
                            TextView textView = new TextView(this);
                            final android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8),convertDpToPixel(8));
                            textView.setLayoutParams(layoutParams);
                            textView.setTag(jsonObject.get("question_id").toString());
                            textView.setText(parameter_name);
                            textView.setPadding( convertDpToPixel(5), 0, convertDpToPixel(8), 0);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            ll.addView(textView);

                            final LinearLayout llParent = new LinearLayout(context);
                            final String idAdd=i+jsonObject.getString("question_id");
                            llParent.setId(Integer.parseInt(idAdd) );
                            llParent.setTag(jsonObject.getString("question_id"));
                            llParent.setOrientation(LinearLayout.VERTICAL);

                            llParent.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                            // options arrives as a JSON array string, and each element is parsed
                            // again into an object with option_id and option.
                            JSONArray jsonArrayOption = new JSONArray(jsonObject.get("options").toString());
                            for (int j = 0; j < jsonArrayOption.length(); j++) {
                                JSONObject jsonObjectOption = new JSONObject(jsonArrayOption.get(j).toString());

                                TableRow tableRow = new TableRow(this);
                                final android.widget.LinearLayout.LayoutParams layoutParams1 = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                // Only the last option gets a bottom margin, closing the group's
                                // spacing.
                                if (j == jsonArrayOption.length()-1){
                                    layoutParams1.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));
                                }else{
                                    layoutParams1.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                                }

                                tableRow.setLayoutParams(layoutParams1);
                                tableRow.setId(Integer.parseInt(jsonObjectOption.get("option_id").toString()));

                                final CheckBox checkBox = new CheckBox(this);
                                checkBox.setTag(jsonObjectOption.get("option_id").toString());
                                checkBox.setText(jsonObjectOption.get("option").toString());
                                checkBox.setTextColor(getResources().getColor(R.color.colorGrey));



                                if (isEditClicked){
                                    checkBox.setEnabled(true);
                                }else{
                                    checkBox.setEnabled(false);
                                }


                                // The saved test_param_value_id is a comma-separated list of
                                // chosen option ids, so "3,7" checks the boxes for options 3 and
                                // 7.
                                if (jsonObject1.has(jsonObject.get("question_id").toString())) {
                                    JSONObject jsonObjectLocalOption = jsonObject1.getJSONObject(jsonObject.get("question_id").toString());

                                    List<String> list = Arrays.asList(jsonObjectLocalOption.get("test_param_value_id").toString().split(","));
                                    for (int k=0;k<list.size();k++){
                                        if(list.get(k).equals(jsonObjectOption.get("option_id").toString())){
                                            checkBox.setChecked(true);
                                        }
                                    }

                                }

                                final String optionText  = jsonObjectOption.get("option").toString();



                                // Exclusive option: when the box whose text matches one of the two
                                // listed strings, ignoring case, is checked, every other box in
                                // this question's row, across all class columns, is unchecked and
                                // disabled; unchecking it enables them again. Other boxes do
                                // nothing on change. The listener is attached after prefilling, so
                                // restoring saved checks does not trigger it.
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {


                                        if (optionText.equalsIgnoreCase("None of the above") || optionText.equalsIgnoreCase("इनमे से कोई भी नहीं")) {

                                            int count = ll.getChildCount();

                                            for (int i = 0; i < count; i++) {
                                                View o = ll.getChildAt(i);
                                                if (o instanceof LinearLayout) {
                                                    // Walks the row: each LinearLayout child is a
                                                    // column's option container, each TableRow holds its
                                                    // CheckBox as the first child, and boxes are told
                                                    // apart by their option_id tag.
                                                    for (int childAt_tabel = 0; childAt_tabel < ((LinearLayout) o).getChildCount(); childAt_tabel++) {
                                                        View tab_layout = ((LinearLayout) o).getChildAt(childAt_tabel);
                                                        if (tab_layout instanceof TableRow) {
                                                            CheckBox ps = (CheckBox) ((TableRow) tab_layout).getChildAt(0);
                                                            if (!isChecked || ps.getTag().toString().equals(checkBox.getTag().toString())){
                                                                ps.setEnabled(true);
                                                            }else{

                                                                if(ps.isChecked())
                                                                    ps.setChecked(false);

                                                                ps.setEnabled(false);

                                                            }
                                                        }

                                                    }

                                                }
                                            }


                                        }


                                    }
                                });


                                tableRow.addView(checkBox);

                                llParent.addView(tableRow);
                            }

                            ll.addView(llParent);
                            }

                        else if (value_type.equals("dropdown")) {

                            // Dropdown questions: position 0 is a placeholder with dependent tag
                            // "0", and each option carries its dependent_question_id string as the
                            // tag used when it is chosen.
                            final ArrayList<Dropdown> dropdownArrayList  =new ArrayList<>();

                            final Spinner spinner = new Spinner(this, Spinner.MODE_DIALOG);
                            android.widget.LinearLayout.LayoutParams layoutParams1 = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));
                            layoutParams1.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8),convertDpToPixel(0));
                            spinner.setLayoutParams(layoutParams1);

                            String idAdd=i+jsonObject.getString("question_id");
                            spinner.setId(Integer.parseInt(idAdd) );
                            spinner.setTag(jsonObject.get("question_id").toString());
                            spinner.setBackgroundResource(R.drawable.custom_spinner);

                            if (isEditClicked){
                                spinner.setEnabled(true);
                            }else{
                                spinner.setEnabled(false);
                            }


                            JSONArray jsonArrayOption = new JSONArray(jsonObject.get("options").toString());

                            TextView textView = new TextView(this);
                            final android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            textView.setLayoutParams(layoutParams2);
                            textView.setTag(jsonObject.get("question_id").toString());
                            textView.setText(parameter_name);
                            textView.setPadding(convertDpToPixel(8), 0, convertDpToPixel(8), 0);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            ll.addView(textView);

                            int index = 0;

                            Dropdown dropDownObj = new Dropdown("0", "Select one", "0");
                            dropdownArrayList.add(dropDownObj);
                            for (int j = 0; j < jsonArrayOption.length(); j++) {
                                JSONObject jsonObjectOption = new JSONObject(jsonArrayOption.get(j).toString());

                                dropDownObj = new Dropdown(jsonObjectOption.getString("option_id"), jsonObjectOption.getString("option"), jsonObjectOption.getString("dependent_question_id"));
                                dropdownArrayList.add(dropDownObj);

                                // The saved option's position is j + 1 because the placeholder
                                // takes position 0: a match on the third option, j = 2, selects
                                // position 3. With no saved answer the index stays 0.
                                if (jsonObject1.has(jsonObject.get("question_id").toString())) {
                                    JSONObject jsonObjectLocalOption = jsonObject1.getJSONObject(jsonObject.get("question_id").toString());

                                     if (jsonObjectLocalOption.get("test_param_value_id").equals(jsonObjectOption.get("option_id").toString())){
                                        index=j+1;
                                    }
                                }
                            }

                            // Drop-down rows reuse convertView when given, tag each row with the
                            // option's dependent ids, grey the placeholder and, through isEnabled,
                            // keep it from being picked.
                            ArrayAdapter<Dropdown> arrayAdapter = new ArrayAdapter<Dropdown>(this, android.R.layout.simple_spinner_dropdown_item, dropdownArrayList){

                                @Override
                                public View getDropDownView(int position, View convertView,
                                                            ViewGroup parent) {
                                    final TextView finalItem;

                                    if (convertView == null) {
                                        finalItem = new TextView(getApplicationContext());
                                    } else {
                                        finalItem = (TextView) convertView;
                                    }
                                    finalItem.setPadding(16, 16, 16, 16);
                                    finalItem.setTextSize(16);
                                    finalItem.setTag(dropdownArrayList.get(position).getTag());
                                    switch (position) {
                                        case 0:
                                            finalItem.setTextColor(Color.GRAY);
                                            break;

                                        default:
                                            finalItem.setTextColor(getResources().getColor(android.R.color.black));
                                            break;
                                    }

                                    finalItem.setText(dropdownArrayList.get(position).getName());

                                    // Multi-line text is switched on in a posted task, after the
                                    // current pass, so long option labels wrap.
                                    finalItem.post(new Runnable() {
                                        public void run() {
                                            finalItem.setSingleLine(false);
                                        }
                                    });

                                    return finalItem;
                                }


                                @Override
                                public boolean isEnabled(int position){
                                    if(position == 0)
                                    {
                                        return false;
                                    }
                                    else
                                    {
                                        return true;
                                    }
                                }

                            };
                            spinner.setAdapter(arrayAdapter);
                            spinner.setSelection(index);

                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int spinnerPosition, long id) {

                                    // Position 0 only greys the shown text. Any other choice first
                                    // removes the rows listed for this question's previous choice
                                    // in dependRadioData, then stores the new option's tag so the
                                    // next change can remove its rows.
                                    Dropdown selectedOption = (Dropdown) parent.getSelectedItem();

                                    if (spinnerPosition == 0) {
                                        // The spinner's first child is the view showing the
                                        // current selection.
                                        TextView selectedText = (TextView) parent.getChildAt(0);
                                        selectedText.setTextColor(Color.GRAY);
                                    } else {

                                        try {


                                            boolean is_removed = removeView(jsonObject.get("question_id").toString());



                                            // removeView returns true in every path, so the new
                                            // tag is recorded whenever removal finishes without
                                            // throwing.
                                            if(is_removed){

                                                // The put repeats once per dependent id but stores
                                                // the same whole tag string each time, leaving one
                                                // entry for this question.
                                                List<String> dependOnId = Arrays.asList(selectedOption.getTag().toString().split(","));
                                                for (int k = 0; k < dependOnId.size(); k++) {

                                                    dependRadioData.put(jsonObject.get("question_id").toString(), selectedOption.getTag().toString());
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
                            ll.addView(spinner);

                            }

                        else if (value_type.equals("date") || value_type.equals("pdate")){


                            // Date and pdate questions: a black label, then a RelativeLayout
                            // holding a visible badge aligned to the right end and the prefilled
                            // field.
                            TextView textView = new TextView(this);
                            final android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16),convertDpToPixel(8));
                            textView.setLayoutParams(layoutParams);
                            textView.setTag(jsonObject.get("question_id").toString());
                            textView.setText(parameter_name);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            ll.addView(textView);

                            final RelativeLayout rl = new RelativeLayout(this);
                            final android.widget.RelativeLayout.LayoutParams rlparams = new android.widget.RelativeLayout.LayoutParams(convertDpToPixel(40), LinearLayout.LayoutParams.WRAP_CONTENT);
                            rlparams.setMargins(convertDpToPixel(16), 0,convertDpToPixel(16), 0);
                            rlparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rlparams.addRule(RelativeLayout.ALIGN_PARENT_END);
                            final android.widget.RelativeLayout.LayoutParams rlparams1 = new android.widget.RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            rlparams1.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16),convertDpToPixel(16));

                            TextInputLayout textInputLayout = new TextInputLayout(this);
                            textInputLayout.setLayoutParams(rlparams1);
                            textInputLayout.setBackgroundResource(R.drawable.custom_spinner);
                            textInputLayout.setHintEnabled(false);


                            android.widget.LinearLayout.LayoutParams layoutParams1 = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));

                            final TextView tvlast = new TextView(this);
                            tvlast.setLayoutParams(rlparams);
                            tvlast.setHeight(convertDpToPixel(34));
                            tvlast.setWidth(convertDpToPixel(60));
                            tvlast.setBackgroundColor(Color.parseColor("#8000838F"));
                            tvlast.setTextColor(getResources().getColor(R.color.black));
                            tvlast.setText("10");
                            tvlast.setGravity(Gravity.CENTER);
                            tvlast.setVisibility(View.VISIBLE);

                            rl.addView(tvlast);

                            final EditText editText = new EditText(this);
                            editText.setTag(jsonObject.getString("question_id"));

                            editText.setLayoutParams(layoutParams1);
                            editText.setHint(parameter_name);
                            editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                            editText.setPadding(convertDpToPixel(8), 0, 0, 0);
                            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            editText.setBackgroundResource(R.drawable.custom_edit_text_white);
                            // The field is not focusable, so it cannot be typed into; unlike the
                            // other input types its enabled state does not depend on
                            // isEditClicked.
                            editText.setFocusable(false);
                            editText.setVisibility(View.VISIBLE);
                            String idAdd = i + jsonObject.getString("question_id");
                            editText.setId(Integer.parseInt(idAdd));

                            if (jsonObject1.has(jsonObject.get("question_id").toString())) {
                                JSONObject jsonObject2 = jsonObject1.getJSONObject(jsonObject.get("question_id").toString());
                                editText.setText(jsonObject2.get("test_param_value").toString());
                            }

                            textInputLayout.addView(editText);

                            rl.addView(textInputLayout);

                            ll.addView(rl);
                            }

                    }
                }

                else if (value_type.equalsIgnoreCase("label") || value_type.equals("bluelabel")) {

                    // Labels are one bold text for the whole row, not one per column; bluelabel
                    // adds a blue background and white text.
                    TextView textView = new TextView(this);
                    android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (value_type.equals("bluelabel")){
                        textView.setBackgroundColor(getResources().getColor(R.color.blue_color));
                        textView.setTextColor(getResources().getColor(R.color.white));
                    }
                    textView.setLayoutParams(layoutParams);
                    textView.setText(parameter_name);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView.setTypeface(null, Typeface.BOLD);
                    textView.setPadding(convertDpToPixel(5), 0, convertDpToPixel(5), 0);


                    ll.addView(textView);

                }

                else if (value_type.equalsIgnoreCase("heading")) {

                    // One bold text per column. A column key that is a whole or decimal number is
                    // prefixed with parameter_name, so key "3" under the Class heading shows
                    // "Class 3" and the single default key "0" shows "Class 0"; any other key is
                    // shown alone.
                    for (int i = 0; i < classList.size(); i++) {
                        TextView textView = new TextView(this);
                        android.widget.LinearLayout.LayoutParams layoutParams1 = new android.widget.LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        textView.setLayoutParams(layoutParams1);
                        textView.setPadding(convertDpToPixel(5), 0, convertDpToPixel(5), 0);
                        if(classList.get(i).toString().matches("\\d+(?:\\.\\d+)?")){
                            textView.setText(parameter_name + " "+ classList.get(i));
                        }
                        else{
                            textView.setText(classList.get(i).toString());
                        }


                        textView.setTextSize(15);
                        textView.setTypeface(null, Typeface.BOLD);
                        ll.addView(textView);
                    }
                }

                // Every row that passed the gate is added, including an empty one for a value_type
                // none of the branches handles.
                mainLinearLayout.addView(ll);

                // In program 126 category 6 each label row is followed by a fresh Class heading
                // row, drawn by calling this method again with a synthetic heading definition.
                if (value_type.equalsIgnoreCase("label") && programId.equals("126") && category.equals("6")) {
                    try {
                        JSONObject jsonObjectHeading = new JSONObject();
                        jsonObjectHeading.put("value_type", "heading");
                        jsonObjectHeading.put("parameter_name", "Class");
                        jsonObjectHeading.put("parent_id", "0");
                        jsonObjectHeading.put("question_id", "0");
                        generateView_level1("0", jsonObjectHeading);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }
        }catch (Exception e){
            // A failure anywhere drops the rest of this row, including adding it to the layout,
            // though entries already appended to jsonObjectParameter stay.
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with the screen density and truncates: at density 1.5, 15 dp is 22.5
     * and returns 22; at density 2, 10 dp returns 20.
     */
    public int convertDpToPixel(int value) {
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, r.getDisplayMetrics());
        return px;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen with RESULT_OK; the item still goes on to the
        // superclass handler.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            this.finish();
        }
        return super.onOptionsItemSelected(item);    }

    /**
     * Only forwards to the superclass; this screen handles no results itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the rows of the questions that depend on question_id's current choice, depth first,
     * following each removed question's own recorded choice too. For example with {"700":
     * "701,702", "701": "705"}, removing for 700 drops row 11701, then 11705, then 11702.
     * dependRadioData itself is left unchanged here; the caller then overwrites the entry for
     * question_id.
     */
    public boolean removeView(String question_id) {
        Boolean isSuccess = true;
        if (dependRadioData.containsKey(question_id)) {
            List<String> dependOnId = Arrays.asList(dependRadioData.get(question_id).split(","));
            // A single id, including the placeholder's "0", takes the second path, where lookup
            // and removal errors are logged; in the multi-id path they propagate to the caller's
            // catch.
            if (dependOnId.size()>1){
                for (int i=0;i<dependOnId.size();i++){
                    LinearLayout rl11 = (LinearLayout) findViewById(Integer.parseInt("11" + dependOnId.get(i)));
                    mainLinearLayout.removeView(rl11);
                    removeView(dependOnId.get(i));
                }
            }else{
                try {
                    LinearLayout rl11 = (LinearLayout) findViewById(Integer.parseInt("11" + dependRadioData.get(question_id)));
                    mainLinearLayout.removeView(rl11);
                    removeView(dependRadioData.get(question_id));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

        }

        // isSuccess is only ever set to true, so the result is always true.
        return isSuccess;
    }



}
