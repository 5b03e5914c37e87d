/*
 * Screen for recording one verification test. At start it loads two learning-level maps from
 * DatabaseHandler, sorts them by key, and builds matching rows of level buttons for verifier and
 * teacher. The user then adds children one at a time: each Add reads the four selected levels into
 * a CheckVerifyModal and appends it to allTableData. Save checks the header fields against that
 * list and the database, then scores rows where verifier and teacher levels agree as a percentage.
 * It stores everything as a VerificationTest and returns RESULT_OK. The two date pickers share one
 * Calendar, and each checks its date against the date already entered in the other field.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.CheckVerifyModal;
import com.brimevel.aser.mmelearningcamps.model.ChildModal;
import com.brimevel.aser.mmelearningcamps.model.Dropdown;
import com.brimevel.aser.mmelearningcamps.model.ParameterModal;
import com.brimevel.aser.mmelearningcamps.model.VerificationTest;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.FullScreenDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements OnDismissListener so that a dismissed dialog can refresh the child count field from
 * allTableData.
 */
public class AddVerificationActivity extends AppCompatActivity implements DialogInterface.OnDismissListener{

    private ImageView ivVerificationDate, ivTestingDate, ivTotalChildVerified;
    private EditText etTestingDate, etVerificationDate, etTotalChildVerified, etTotalDays;
    private RadioGroup rgTestingCycle, rg_1, rg_2, rg_3, rg_4, rg_5, rg_6;
    private AppCompatAutoCompleteTextView acTvChildId;
    private LinearLayout layout_table, layout_learning_header1, layout_learning_header2;
    private Button btnAdd;
    private Context context;
    /**
     * Filled from the launching Intent extras; programId and groupId select the learning levels,
     * and unitId, groupId and programId are stored with the saved test.
     */
    private String groupId, unitId, programId, unitName;
    /**
     * Shared by both date listeners and the picker: each picked date is written here before it is
     * validated, so the next picker opens on the last picked date, even one that was rejected.
     */
    private Calendar dateTime = Calendar.getInstance();
    private Intent intent;
    /**
     * Holds "R" and/or "A", one entry per level map that has data; its size sets the header weight
     * sums and is passed to the table dialog as headerCount.
     */
    List<String> learningHeaderList;
    private DatabaseHandler dbHelper;
    /**
     * Sorted copies keyed by level id; the key becomes the button tag and the value its visible
     * label.
     */
    private Map<Integer, String> readingData, operationData, arithData;
    private Spinner spinnerTypeOfData, spinnerReasonForSelection;
    private ArrayList<Dropdown> dataTypeModelArrayList, reasonArrayList;

    /**
     * Level labels in ascending key order, filled only by createTeacherRadioButton; at save, a
     * label's position in these lists is used to compare verifier and teacher answers.
     */
    private ArrayList arithList, readingList;

    /**
     * allTableData is the list of added children; its size must equal the typed total before save
     * is allowed.
     */
    private ArrayList<CheckVerifyModal> allTableData, singleTableData;
    private String pos = "";
    private ArrayAdapter<ChildModal> adapter = null;
    private ArrayList<ChildModal> childIdArray;
    /**
     * Size of the larger level map; used as the weight sum of all four level rows so buttons in
     * the reading and arithmetic rows have equal widths.
     */
    private int largest;
    private boolean isFailed = false;

    private int countReadingOneLevel, countReadingTwoLevel, countReadingThreeLevel, countReadingNoLevel, countArithOneLevel, countArithTwoLevel, countArithThreeLevel, countArithNoLevel, countCorrect;

    {
        // Explicit zero start for the tally fields; countCorrect is reset again before each save
        // count.
        countReadingOneLevel = 0;
        countReadingTwoLevel = 0;
        countReadingThreeLevel = 0;
        countReadingNoLevel = 0;
        countArithOneLevel = 0;
        countArithTwoLevel = 0;
        countArithThreeLevel = 0;
        countArithNoLevel = 0;
        countCorrect = 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_verification);
        setTitle(R.string.AddVerificationTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        dbHelper = new DatabaseHandler(context);
        intent = getIntent();

        ivVerificationDate = (ImageView) findViewById(R.id.img_verification_date);
        ivTestingDate = (ImageView) findViewById(R.id.img_assessment_date);
        ivTotalChildVerified = (ImageView) findViewById(R.id.img_total_verified);
        spinnerTypeOfData = (Spinner) findViewById(R.id.spinner_data_type);
        spinnerReasonForSelection = (Spinner) findViewById(R.id.spinner_reason);
        etTotalDays = (EditText) findViewById(R.id.text_total_days);
        acTvChildId = (AppCompatAutoCompleteTextView) findViewById(R.id.autotext_child_name);
        etTestingDate = (EditText) findViewById(R.id.text_assessment_date);
        etVerificationDate = (EditText) findViewById(R.id.text_verification_date);
        etTotalChildVerified = (EditText) findViewById(R.id.text_total_verified);
        rgTestingCycle = (RadioGroup) findViewById(R.id.rg_testing_cycle);
        rg_1 = (RadioGroup) findViewById(R.id.radio_group_1);
        rg_2 = (RadioGroup) findViewById(R.id.radio_group_2);
        rg_3 = (RadioGroup) findViewById(R.id.radio_group_3);
        rg_4 = (RadioGroup) findViewById(R.id.radio_group_4);
        rg_5 = (RadioGroup) findViewById(R.id.radio_group_5);
        rg_6 = (RadioGroup) findViewById(R.id.radio_group_6);
        layout_learning_header1 = (LinearLayout) findViewById(R.id.layout_learning_header1);
        layout_learning_header2 = (LinearLayout) findViewById(R.id.layout_learning_header2);
        btnAdd = (Button) findViewById(R.id.button_add);

        groupId = intent.getStringExtra("applicableGroups");
        unitId = intent.getStringExtra("unitId");
        unitName = intent.getStringExtra("unitName");
        programId = intent.getStringExtra("programId");

        learningHeaderList = new ArrayList();
        childIdArray = new ArrayList();
        allTableData = new ArrayList();
        singleTableData = new ArrayList<>();

        dataTypeModelArrayList = new ArrayList<>();
        dataTypeModelArrayList.add(new Dropdown("0","Select One"));
        dataTypeModelArrayList.add(new Dropdown("1","Dummy data"));
        dataTypeModelArrayList.add(new Dropdown("2","Verification data"));

        // Item 0, "Select One", acts as a hint: it cannot be chosen from the list, and save
        // rejects a selected id of "0".
        ArrayAdapter<Dropdown> dataAdapter = new ArrayAdapter<Dropdown>(context, android.R.layout.simple_spinner_item, dataTypeModelArrayList){
            @Override
            public boolean isEnabled(int position){
                if(position == 0)
                {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else
                {
                    return true;
                }
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Builds the closed spinner view from the drop-down row layout, so the grey colour
                // for the hint and black for real items also applies to the shown selection.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0){
                    // Set the disable item text color
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTypeOfData.setAdapter(dataAdapter);

        reasonArrayList = new ArrayList<>();
        reasonArrayList.add(new Dropdown("0","Select One"));
        reasonArrayList.add(new Dropdown("1","New BRG"));
        reasonArrayList.add(new Dropdown("2","Peformance during Training"));
        reasonArrayList.add(new Dropdown("3","Random Spot Check"));

        // Same hint pattern as the data-type spinner: index 0 is disabled and greyed, and its id
        // "0" fails the save check.
        ArrayAdapter<Dropdown> reasonAdapter = new ArrayAdapter<Dropdown>(context, android.R.layout.simple_spinner_item, reasonArrayList){
            @Override
            public boolean isEnabled(int position){
                if(position == 0)
                {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else
                {
                    return true;
                }
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0){
                    // Set the disable item text color
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReasonForSelection.setAdapter(reasonAdapter);

        // The text field and its icon both open the same picker, so either tap sets the assessment
        // date through dateSetListenerTesting.
        etTestingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(dateSetListenerTesting);
            }
        });

        ivTestingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(dateSetListenerTesting);
            }
        });

        // Verification date works the same way through dateSetListenerVerification.
        etVerificationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(dateSetListenerVerification);
            }
        });

        ivVerificationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(dateSetListenerVerification);
            }
        });

        // Both maps come from the same query, differing only in the last argument; either can be
        // empty, which hides its radio groups and header.
        readingData = dbHelper.getLearningLevels(programId, groupId, "1");
        arithData = dbHelper.getLearningLevels(programId, groupId, "7");

        // Copying into TreeMap fixes iteration to ascending key order, so button order and the
        // index order of readingList and arithList agree between the verifier and teacher rows.
        readingData = new TreeMap<>(readingData);
        arithData = new TreeMap<>(arithData);

        // For example, 5 reading levels and 4 arithmetic levels give largest 5, so the arithmetic
        // rows use 4 of 5 equal slots. This must run before the two create methods read it.
        largest = Collections.max(Arrays.asList(readingData.size(),arithData.size()));
        genrateReadingCycle();

        // The teacher method must run, because it is the only place that fills readingList and
        // arithList, which save needs for scoring.
        createTeacherRadioButton();
        createVerifierRadioButton();

        // Each level group restyles its buttons on change, so the chosen level shows as a coloured
        // cell; the same handler serves all six groups.
        rg_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setRadioButtonBackground(group, checkedId);
            }
        });

        rg_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setRadioButtonBackground(group, checkedId);
            }
        });

        rg_3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setRadioButtonBackground(group, checkedId);
            }
        });

        rg_4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setRadioButtonBackground(group, checkedId);
            }
        });


        rg_5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setRadioButtonBackground(group, checkedId);
            }
        });


        rg_6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setRadioButtonBackground(group, checkedId);
            }
        });

        // Opens the table of added children in a full-screen dialog, passing the header count so
        // it can size its columns along with the current list.
        ivTotalChildVerified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenDialog d = new FullScreenDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("headerCount",learningHeaderList.size());
                bundle.putSerializable("tableData",allTableData);
                d.setArguments(bundle);
                android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                d.show(ft, FullScreenDialog.TAG);
            }
        });
        // Add validates the child ID, then requires all four level groups to be selected. It
        // builds the row and resets the form so the next child can be entered.
        btnAdd.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 CheckVerifyModal cvModel;
                 ArrayList<ParameterModal> parameterArray = new ArrayList();
                 String childId = acTvChildId.getText().toString().trim();

                 // The ID is trimmed first, so an ID of only spaces counts as empty.
                 if (childId.equals("")) {
                     Toast.makeText(context, "Please enter Child ID", Toast.LENGTH_SHORT).show();
                     return;
                 }
                 // Only for programId "5": shorter than 4 characters is rejected, while longer IDs
                 // pass this check.
                 if (childId.length() < 4 && programId.equals("5")) {
                     Toast.makeText(context, "Child ID must be 4 digits only", Toast.LENGTH_SHORT).show();
                     return;
                 }

                 // Duplicate test ignores case and surrounding spaces, so "ab12" and " AB12" count
                 // as the same child.
                 for (int i = 0; i < allTableData.size(); i++){
                     if (allTableData.get(i).getChild_code().trim().equalsIgnoreCase(childId.trim())){
                         Toast.makeText(context, "Child ID already exist", Toast.LENGTH_SHORT).show();
                         return;
                     }
                 }

                 // Checks nest in the order rg_1, rg_3, rg_2, rg_4; the first group with no
                 // selection (-1) stops the add. parameterArray is local, so entries from a failed
                 // attempt are discarded.
                 int selectedId = rg_1.getCheckedRadioButtonId();
                 if (selectedId != -1) {
                     RadioButton rButton = findViewById(selectedId);
                     String verifierReadingValue = rButton.getText().toString();
                     // Type "1" marks the values from rg_1 and rg_3 and type "2" those from rg_2
                     // and rg_4; each value is the level key stored as the button tag.
                     parameterArray.add(new ParameterModal("1",rButton.getTag().toString()));
                     int arithmeticSelectedId = rg_3.getCheckedRadioButtonId();
                     if (arithmeticSelectedId != -1) {
                         RadioButton aButton = findViewById(arithmeticSelectedId);
                         String verifierArithmeticValue = aButton.getText().toString();
                         parameterArray.add(new ParameterModal("1",aButton.getTag().toString()));
                         int teacherReadingId = rg_2.getCheckedRadioButtonId();
                         if (teacherReadingId != -1) {
                             RadioButton tButton = findViewById(teacherReadingId);
                             String teacherReadingValue = tButton.getText().toString();
                             parameterArray.add(new ParameterModal("2",tButton.getTag().toString()));
                             int teacherArithmeticId = rg_4.getCheckedRadioButtonId();
                             if (teacherArithmeticId != -1) {
                                 RadioButton tArithmeticButton = findViewById(teacherArithmeticId);
                                 String teacherArithmeticValue = tArithmeticButton.getText().toString();
                                 parameterArray.add(new ParameterModal("2",tArithmeticButton.getTag().toString()));

                                 // Labels, not keys, go into the visible fields; save later
                                 // compares these labels by their position in readingList and
                                 // arithList.
                                 cvModel = new CheckVerifyModal(verifierReadingValue, verifierArithmeticValue, "", teacherReadingValue, teacherArithmeticValue, "",groupId,parameterArray,"",childId);
                                 allTableData.add(cvModel);

                                 // When pos is not empty it is parsed as an index into adapter,
                                 // the item at that index is removed, and pos is cleared for the
                                 // next add.
                                 if(!pos.equals("")){
                                     ChildModal tObject = adapter.getItem(Integer.parseInt(pos));
                                     adapter.remove(tObject);
                                     pos = "";
                                 }

                                 acTvChildId.setText("");
                                 // Clearing the groups also fires their change listeners with no
                                 // valid selected id, which setRadioButtonBackground skips because
                                 // it finds no button.
                                 rg_1.clearCheck();
                                 rg_2.clearCheck();
                                 rg_3.clearCheck();
                                 rg_4.clearCheck();
                                 rg_5.clearCheck();
                                 rg_6.clearCheck();
                                 // Keeps the total field equal to the list size after every add,
                                 // which is the condition save checks.
                                 etTotalChildVerified.setText(String.valueOf(allTableData.size()));
                                 Toast.makeText(context, "Added successfully", Toast.LENGTH_SHORT).show();
                             } else {
                                 Toast.makeText(context, "Please select learning levels", Toast.LENGTH_SHORT).show();
                                 return;
                             }
                         } else {
                             Toast.makeText(context, "Please select learning levels", Toast.LENGTH_SHORT).show();
                             return;
                         }
                     } else {
                         Toast.makeText(context, "Please select learning levels", Toast.LENGTH_SHORT).show();
                         return;
                     }
                 } else {
                     Toast.makeText(context, "Please select learning levels", Toast.LENGTH_SHORT).show();
                     return;
                 }
            }
        });
    }

    /**
     * Shows the verifier and teacher groups for each level map that has entries and adds its
     * letter to learningHeaderList. It then puts one header label per letter into both header
     * rows. With both maps filled, each row gets weight sum 2 and two labels of weight 1, so each
     * takes half the width.
     */
    public void genrateReadingCycle(){

        if (readingData.size() != 0) {
            learningHeaderList.add("R");
            rg_1.setVisibility(View.VISIBLE);
            rg_2.setVisibility(View.VISIBLE);
        }

        if (arithData.size() != 0) {
            learningHeaderList.add("A");
            rg_3.setVisibility(View.VISIBLE);
            rg_4.setVisibility(View.VISIBLE);
        }
        layout_learning_header1.setWeightSum(learningHeaderList.size());
        layout_learning_header2.setWeightSum(learningHeaderList.size());

        for (int i = 0; i < learningHeaderList.size(); i++) {
            TextView headerText = new TextView(this);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            headerText.setLayoutParams(buttonLayoutParams);
            headerText.setGravity(Gravity.CENTER_HORIZONTAL);
            headerText.setPadding(0, convertDpToPixel(8), 0, 0);
            headerText.setText(learningHeaderList.get(i));
            headerText.setTextSize(16);

            // A second TextView is needed because a view can belong to only one parent layout, and
            // both header rows need the same labels.
            TextView headerText1 = new TextView(this);
            LinearLayout.LayoutParams buttonLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            headerText1.setLayoutParams(buttonLayoutParams1);
            headerText1.setGravity(Gravity.CENTER_HORIZONTAL);
            headerText1.setPadding(0, convertDpToPixel(8), 0, 0);
            headerText1.setText(learningHeaderList.get(i));
            headerText1.setTextSize(16);

            layout_learning_header1.addView(headerText);
            layout_learning_header2.addView(headerText1);
        }
    }

    /**
     * Builds one button per level for rg_2 (reading) and rg_4 (arithmetic), in key order, and
     * records each label in readingList or arithList at the same index as its button.
     */
    public void createTeacherRadioButton(){

        String key;

        rg_2.setWeightSum(largest);
        rg_4.setWeightSum(largest);

        readingList = new ArrayList();
        arithList = new ArrayList();

        for(Map.Entry<Integer,String> entry : readingData.entrySet()){

            key = entry.getKey().toString();
            String value = entry.getValue();
            RadioButton radioButton = new RadioButton(this);
            // Zero width with weight 1 lets the weight sum set the width: each button gets
            // 1/largest of the row.
            RadioGroup.LayoutParams radioButtonLayoutParams = new RadioGroup.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            radioButton.setLayoutParams(radioButtonLayoutParams);
            // Hides the radio circle so each option looks like a text cell; the selection is shown
            // only by the background colour set in setRadioButtonBackground.
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setGravity(Gravity.CENTER_HORIZONTAL);
            radioButton.setText(value);
            // The tag keeps the level key as an Integer; the Add handler reads it back with
            // toString for ParameterModal.
            radioButton.setTag(Integer.parseInt(key));
            radioButton.setTextSize(16);
            rg_2.addView(radioButton);
            readingList.add(value);
        }

        for(Map.Entry<Integer,String> entry : arithData.entrySet()) {
            key = entry.getKey().toString();
            String value = entry.getValue();
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams radioButtonLayoutParams = new RadioGroup.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            radioButton.setLayoutParams(radioButtonLayoutParams);
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setGravity(Gravity.CENTER_HORIZONTAL);
            radioButton.setText(value);
            radioButton.setTag(Integer.parseInt(key));
            radioButton.setTextSize(16);
            rg_4.addView(radioButton);
            arithList.add(value);
        }
    }

    /**
     * Same button building as the teacher method, but for rg_1 and rg_3, and without filling the
     * label lists.
     */
    public void createVerifierRadioButton(){

        String key;

        rg_1.setWeightSum(largest);
        rg_3.setWeightSum(largest);

        for(Map.Entry<Integer,String> entry : readingData.entrySet()) {
            key = entry.getKey().toString();
            String value = entry.getValue();
                RadioButton radioButton = new RadioButton(this);
                RadioGroup.LayoutParams radioButtonLayoutParams = new RadioGroup.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                radioButton.setLayoutParams(radioButtonLayoutParams);
                radioButton.setButtonDrawable(android.R.color.transparent);
                radioButton.setGravity(Gravity.CENTER_HORIZONTAL);
                radioButton.setText(value);
                radioButton.setTag(Integer.parseInt(key));
                radioButton.setTextSize(16);
                rg_1.addView(radioButton);
        }

        for(Map.Entry<Integer,String> entry : arithData.entrySet()) {
            key = entry.getKey().toString();
            String value = entry.getValue();
                RadioButton radioButton = new RadioButton(this);
                RadioGroup.LayoutParams radioButtonLayoutParams = new RadioGroup.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                radioButton.setLayoutParams(radioButtonLayoutParams);
                radioButton.setButtonDrawable(android.R.color.transparent);
                radioButton.setGravity(Gravity.CENTER_HORIZONTAL);
                radioButton.setText(value);
                radioButton.setTag(Integer.parseInt(key));
                radioButton.setTextSize(16);
                rg_3.addView(radioButton);
        }
    }

    /**
     * Resets every child of the group to a transparent background with black text, then highlights
     * only the checked button in the primary colour with white text. The null check skips ids that
     * match no button in the group. The cast assumes every child is a RadioButton.
     */
    public void setRadioButtonBackground(RadioGroup radioGroup, int checkedId ){
        RadioButton currSelectedButton = (RadioButton) radioGroup.findViewById(checkedId);
        if (currSelectedButton != null) {
            boolean isChecked = currSelectedButton.isChecked();

            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                RadioButton btn = (RadioButton) radioGroup.getChildAt(i);
                btn.setBackgroundColor(Color.TRANSPARENT);
                btn.setTextColor(getResources().getColor(R.color.black));
            }
            if (isChecked) {
                currSelectedButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                currSelectedButton.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        }
    }

    /**
     * Formats the picked date as dd-MM-yyyy, with the zero-based month plus 1 and both parts
     * padded: dayOfMonth 5 and monthOfYear 2 give "05" and "03". If an assessment date exists, the
     * verification date is accepted only when it is strictly later. A rejected date leaves the
     * field unchanged.
     */
    final DatePickerDialog.OnDateSetListener dateSetListenerVerification = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            view.setMaxDate(System.currentTimeMillis());
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, monthOfYear);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String month = "",date = "";
            monthOfYear = monthOfYear+1;
            int cDate = dayOfMonth;
            date = cDate+"";
            if(cDate < 10){
                date = "0"+date;
            }
            month = monthOfYear+"";
            if(monthOfYear < 10){
                month = "0"+month;
            }

            Date verifcationDate = null;
            Date assesmentDate = null;
            String otherDate = etTestingDate.getText().toString();

            if (! otherDate.equals("")){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    assesmentDate = simpleDateFormat.parse(otherDate);
                    verifcationDate = simpleDateFormat.parse(date + "-" + month + "-" + year);

                    // Whole days between the two dates are found by dividing the millisecond gap
                    // by 86,400,000; for example, dates ten days apart give "10". The total is
                    // written only when assessment comes first.
                    long difference = Math.abs(verifcationDate.getTime() - assesmentDate.getTime());
                    long differenceDates = difference / (24 * 60 * 60 * 1000);
                    String daysBetween = Long.toString(differenceDates);
                    if (assesmentDate.before(verifcationDate)) {
                        etTotalDays.setText(daysBetween);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Equal dates also fail, because before() is false for the same instant.
                if(!assesmentDate.before(verifcationDate)){
                    Toast.makeText(context, "Assessment date should not be greater than verification date ", Toast.LENGTH_LONG).show();
                }
                else{
                    etVerificationDate.setText(date + "-" + month + "-" + year);
                }
            }else {
                etVerificationDate.setText(date + "-" + month + "-" + year);
            }
        }
    };

    /**
     * Mirror of the verification listener for the assessment field: the new date is the assessment
     * date, the other field gives the verification date, and the same strict-order and day-count
     * rules apply.
     */
    final DatePickerDialog.OnDateSetListener dateSetListenerTesting = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            view.setMaxDate(System.currentTimeMillis());
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, monthOfYear);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String month = "",date = "";
            monthOfYear = monthOfYear+1;
            int cDate = dayOfMonth;
            date = cDate+"";
            if(cDate < 10){
                date = "0"+date;
            }
            month = monthOfYear+"";
            if(monthOfYear < 10){
                month = "0"+month;
            }

            Date verificationDate = null;
            Date assessmentDate = null;
            String otherDate = etVerificationDate.getText().toString();

            if (! otherDate.equals("")){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    assessmentDate = simpleDateFormat.parse(date + "-" + month + "-" + year);
                    verificationDate = simpleDateFormat.parse(otherDate);

                    long difference = Math.abs(verificationDate.getTime() - assessmentDate.getTime());
                    long differenceDates = difference / (24 * 60 * 60 * 1000);
                    String daysBetween = Long.toString(differenceDates);
                    if (assessmentDate.before(verificationDate)) {
                        etTotalDays.setText(daysBetween);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(!assessmentDate.before(verificationDate)){
                    Toast.makeText(context, "Assessment date should not be greater than verification date ", Toast.LENGTH_LONG).show();
                } else {
                    etTestingDate.setText(date + "-" + month + "-" + year);
                }
            } else {
                etTestingDate.setText(date + "-" + month + "-" + year);
            }
        }
    };

    // This will show date picker
    public void showDatePickerDialog(DatePickerDialog.OnDateSetListener datelistener) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, datelistener, dateTime
                .get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_verification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            // Save disables the menu item first so repeated taps cannot insert twice; each failure
            // path, including the outer catch, enables it again.
            case R.id.action_save:
                try {
                    item.setEnabled(false);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String currentDateString1 = simpleDateFormat.format(new Date());
                    String testingDate = etTestingDate.getText().toString();
                    String verificationDate = etVerificationDate.getText().toString();
                    String dataType = ((Dropdown) spinnerTypeOfData.getSelectedItem()).getId();
                    String reason = ((Dropdown) spinnerReasonForSelection.getSelectedItem()).getId();
                    // The testing cycle value is the tag of the checked button in rgTestingCycle;
                    // it stays empty when none is checked, which the required-field check rejects.
                    int radioButtonId = rgTestingCycle.getCheckedRadioButtonId();
                    String assessmentCycle = "";
                    if (radioButtonId != -1)
                    {
                        RadioButton radioButton = (RadioButton) findViewById(radioButtonId);
                        assessmentCycle = radioButton.getTag().toString();
                    }
                    String totalChildVerified = etTotalChildVerified.getText().toString();
                    Date verifcationDate = null;
                    Date assesmentDate = null;
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
                    // A parse failure only prints the trace and leaves the dates null. An empty
                    // field hits the required-field check first, so the date comparison is not
                    // reached with empty text.
                    try {
                        assesmentDate = simpleDateFormat1.parse(testingDate);
                        verifcationDate = simpleDateFormat1.parse(verificationDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Checks run in order: required fields, count match, date order, then the two
                    // database lookups. The first failure shows its message and stops the save.
                    if(testingDate.equals("") || verificationDate.equals("") || radioButtonId == -1 || totalChildVerified.equals("") ||dataType.equals("0")|| reason.equals("0"))
                    {
                        Toast.makeText(context, "All fields are necessary", Toast.LENGTH_LONG).show();
                        item.setEnabled(true);
                    } else if(Integer.parseInt(totalChildVerified) != allTableData.size()) {
                        Toast.makeText(context, "Added Childrens should be equal to total children verified", Toast.LENGTH_LONG).show();
                        item.setEnabled(true);
                    } else if(!assesmentDate.before(verifcationDate)) {
                        Toast.makeText(context, "Assessment date should not be greater than verification date ", Toast.LENGTH_LONG).show();
                        item.setEnabled(true);
                    } else if(dbHelper.checkForDateVerification(unitId,verificationDate,dataType,groupId)){
                        Toast.makeText(context, "You can't add multiple tests on same date.", Toast.LENGTH_LONG).show();
                        item.setEnabled(true);
                    } else if(dbHelper.checkForAssessmentCycle(unitId,assessmentCycle,dataType,groupId)){
                        Toast.makeText(context, "You can't add same Test type.", Toast.LENGTH_LONG).show();
                        item.setEnabled(true);
                    } else
                    {
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDateString = simpleDateFormat2.format(new Date());
                        countCorrect = 0;
                        // A row counts as correct only when the verifier and teacher labels sit at
                        // the same index in readingList and in arithList.
                        for(int i = 0; i < allTableData.size(); i++){
                            CheckVerifyModal checkVerifyModal = allTableData.get(i);
                            if(readingList.indexOf(checkVerifyModal.getVerifier_reading()) == readingList.indexOf(checkVerifyModal.getTeacher_reading()) && arithList.indexOf(checkVerifyModal.getVerifier_arithmetic()) == arithList.indexOf(checkVerifyModal.getTeacher_arithmetic())){
                                countCorrect += 1;
                            }
                        }
                        String percentage = "";
                        try {
                            // The percentage is rounded; for example, 7 matches out of 9 give
                            // 77.78, stored as "78". With a total of 0, 0/0 is NaN and Math.round
                            // returns 0, so the result is "0".
                            percentage = String.valueOf(Math.round((double) countCorrect / (double) Integer.parseInt(totalChildVerified) * (double) 100));
                        } catch (Exception e){
                            percentage = "";
                        }
                        VerificationTest verificationTest = new VerificationTest(testingDate, verificationDate, assessmentCycle, totalChildVerified, allTableData, unitId, "", "", "", programId,percentage,dataType,reason,groupId,currentDateString,currentDateString);
                        // The insert result is cast to int, and -1 is treated as failure; any
                        // other value closes the screen with RESULT_OK.
                        int verifyPk = (int) dbHelper.insertVerificationData(verificationTest);
                        if (verifyPk != -1) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(context, "Unable to save verification data", Toast.LENGTH_LONG).show();
                            item.setEnabled(true);
                        }
                    }
                } catch(Exception ex){
                    item.setEnabled(true);
                    ex.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts a value in density independent pixels to pixels for this device's display.
     *
     * @param dp A value in dp (density independent pixels) unit
     * @return The equivalent value in pixels
     */
    public int convertDpToPixel(int dp) {
        // Scales by the display density and truncates: at density 2.0, 8 dp gives 16 px, and at
        // 1.5, 5 dp gives 7 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
        return px;
    }

    @Override
    public void onBackPressed() {
        // Leaving always asks for confirmation. The dialog cannot be cancelled from outside, so
        // the user must pick Yes to finish or No to stay.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit without saving?").setCancelable(false).setPositiveButton("Yes", new DialogInterface
                .OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //  Action for 'NO' Button
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resets the total field to the list size whenever a dialog reports dismissal here,
        // matching what Add writes after each child.
        etTotalChildVerified.setText(allTableData.size() + "");
    }
}
