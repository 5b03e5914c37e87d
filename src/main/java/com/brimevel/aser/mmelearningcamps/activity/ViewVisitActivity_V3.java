/*
 * Shows one saved visit as a form of question cards and, once the user picks Edit, lets them
 * change it and save it again. onCreate reads the unit, program, category and visit from the
 * Intent, sets the titles and the header date, loads the question definitions and saved answers
 * through DatabaseHandler, and wires up Save. It then has initializeView call generateView to
 * build one card per question. Option choices reveal dependent cards through showCardView and hide
 * them through removeView and its checkbox variants, all tracked in dependRadioData. Save deletes
 * the stored visit and writes a new one from the visible cards inside one database transaction.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DataTypeModel;
import com.brimevel.aser.mmelearningcamps.model.Dropdown;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.InputFilterMinMax;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cards and inputs are found again by numeric view ids built by joining strings. A card is "11"
 * plus its question id. Date, time and textarea inputs are "22" plus the question id, checkboxes
 * are "22" plus the option id, and radio buttons and table rows use the bare option id. For
 * question 689 the card id is 11689, and Save gets "689" back by dropping the first two digits. An
 * id must stay within int range after its prefix is added, or Integer.parseInt throws and that
 * card is not built.
 */
public class ViewVisitActivity_V3 extends AppCompatActivity {

    /**
     * Shared by the header date picker and every per-question date picker. Each dialog opens on
     * this calendar and each pick writes back into it, so a new dialog starts on the last date
     * chosen anywhere on the screen, not on the value already in that field.
     */
    Calendar dateTime = Calendar.getInstance();
    private LinearLayout mainLinearLayout;
    private Context context;
    private DatabaseHandler dbHelper;
    private TextView textViewTitle, textViewWhenToSelect, textViewMessage, textViewOption;
    private ImageView ivPhoto;
    private String unitCode, unitName;
    private String programId, combinationId, category, visitLocalID, applicableClass;
    private EditText etDate;
    private ImageView ivDatePicker;
    /**
     * questionOption holds one JSON object per question, read for question_id, value_type,
     * parameter_name, parent_id, options, min_val, max_val and parameter_description. valueOption
     * holds the saved answers keyed by question id, each with visit_param_value for typed text and
     * visit_param_val_id for chosen option ids (comma separated for checkboxes), plus a visit_date
     * entry for the header date.
     */
    private JSONObject questionOption, valueOption;
    /**
     * Maps a question id to the comma-separated dependent question ids that its current choice has
     * revealed. removeView reads it to hide and clear those cards again. Nothing in the shown code
     * removes an entry, so the map keeps entries across choices and across the rebuild that Edit
     * triggers.
     */
    private HashMap<String, String> dependRadioData = new HashMap<>();
    /**
     * refVisitID starts as "0" but onCreate overwrites it with the Intent extra, which is null
     * when that extra is absent. refVisitServerID stays "0" and is only passed on to
     * insertNewVisit. title is used only in the weekly calls title of program 142.
     */
    private String refVisitID = "0", refVisitServerID = "0", title = "";
    /**
     * Keyed by a checkbox question's row tag. Each ticked option that has dependents overwrites
     * the entry with that option's dependent ids.
     */
    private HashMap<String, String> dependCheckboxData = new HashMap<>();
    /**
     * Backs the data type spinner. The ids differ by program: id 1 is Actual data outside program
     * 92 but Dummy data inside it, so a stored id means nothing without its program.
     */
    private ArrayList<DataTypeModel> dataTypeModelArrayList;
    private boolean validNumber = true;
    private CardView cv_date, cardviewTypeOfData;
    private TextView tvName, tvCode;
    private TextView tvDate;
    private String sync;
    private Button btnSave, btnSaveAsDraft;
    private Spinner spinnerDataType;
    private int contacts = 0;
    Intent intent;
    /**
     * Error icon for the mobile field. onCreate sets its bounds because TextView.setError with a
     * drawable expects bounds that are already set.
     */
    private Drawable drawableError;
    private String regexStr = "^[0-9]*$";
    private String unitId;
    /**
     * Kept from onCreateOptionsMenu so the Edit item can be hidden once edit mode has begun.
     */
    private Menu menuEdit;
    /**
     * editable comes from the Intent and only decides whether the Edit menu is inflated.
     * isEditClicked turns true when Edit is chosen, and generateView reads it to enable each input
     * it builds, so it must be set before the cards are rebuilt.
     */
    private boolean isEditClicked = false, editable;
    private TextView tvPrimary;
    private String tola_name;
    private TextView tvToolbarTitle;

    /**
     * Order matters here. programId and category are compared with equals in many branches, so
     * both extras must be present or a NullPointerException follows. questionOption and
     * valueOption must be loaded before initializeView, which is called last and reads both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_visit__v3);
        setTitle(R.string.ViewRHHInfoTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        context = this;
        dbHelper = new DatabaseHandler(context);
        intent = getIntent();
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");
        combinationId = intent.getStringExtra("combinationId");
        category = intent.getStringExtra("category");
        visitLocalID = intent.getStringExtra("visitLocalID");
        sync = intent.getStringExtra("sync");
        refVisitID = intent.getStringExtra("refVisitID");
        applicableClass = intent.getStringExtra("class");
        tola_name = intent.getStringExtra("tola_name");
        editable = intent.getBooleanExtra("editable", false);
        // title is optional; without the extra it stays empty, which only matters for the program
        // 142 weekly calls title.
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        tvDate = findViewById(R.id.tv_date);
        etDate = findViewById(R.id.form_date);
        ivDatePicker = findViewById(R.id.form_date_picker);
        mainLinearLayout = findViewById(R.id.mainLinearLayout);
        btnSave = findViewById(R.id.form_save);
        tvName = findViewById(R.id.tv_name);
        tvCode = findViewById(R.id.tv_code);
        tvPrimary = findViewById(R.id.tv_primary);
        spinnerDataType = (Spinner) findViewById(R.id.spinner_data_type);
        cardviewTypeOfData = (CardView) findViewById(R.id.cardview_type_of_data);
        cv_date = findViewById(R.id.cv_date);

        // The icon is fetched once and reused for every mobile field's error.
        drawableError = ContextCompat.getDrawable(context, R.drawable.error);
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());


        // For program 120 the header shows tola_name instead of the unit name and hides the code.
        // This always happens in category 7, and in category 6 only when a visitLocalID came with
        // the Intent.
        if ((programId.equals("120") && category.equals("6") && visitLocalID != null) || (programId.equals("120") && category.equals("7"))) {

            tvName.setText(tola_name);
            tvCode.setVisibility(View.GONE);

        } else {

            tvName.setText(unitName);
            tvCode.setText(unitCode);

        }

        // Replaces the default title for program 120 category 7. No branch of the chain below
        // matches program 120, so this title stays.
        if (programId.equals("120") && category.equals("7")) {
            setTitle(R.string.ViewFHHInfoTitle);
        }

        // Only the first matching branch applies, and any program and category not listed keep the
        // title set earlier. For 128, 129 and 131 the date card is hidden and Save substitutes
        // today's date. For program 80 category 6 and the listed 142 categories the card is also
        // hidden, but Save still takes the date from etDate, which was filled from the saved
        // visit.
        if ((programId.equals("128") || programId.equals("129") || programId.equals("131")) && category.equals("1")) {
            setTitle("View Village & School Details");
            cv_date.setVisibility(View.GONE);
        } else if ((programId.equals("128") || programId.equals("129") || programId.equals("131")) && category.equals("2")) {
            setTitle("View Hamlet Details");
            cv_date.setVisibility(View.GONE);
        } else if ((programId.equals("128") || programId.equals("129") || programId.equals("131")) && category.equals("3")) {
            setTitle("View Child Details");
            cv_date.setVisibility(View.GONE);
        } else if (programId.equals("134")) {
            setTitle(R.string.common_badge_40);
        } else if (programId.equals("80") && category.equals("1")) {
            setTitle("View Village Details");
        } else if (programId.equals("80") && category.equals("6")) {
            setTitle("View Village Attendance");
            cv_date.setVisibility(View.GONE);
        } else if (programId.equals("130")) {
            setTitle(R.string.common_badge_33);
        } else if (programId.equals("141") && category.equals("1")) {
            setTitle("View Assessment");
        } else if (programId.equals("141") && (category.equals("2") || category.equals("3") || category.equals("4"))) {
            setTitle("View Assessment - Baseline");
        }  else if (programId.equals("142") && category.equals("3")) {
            cv_date.setVisibility(View.GONE);
            setTitle("View Endline Data");
        } else if (programId.equals("142") && !category.equals("1")) {
            cv_date.setVisibility(View.GONE);
            setTitle("View Weekly Calls - " + title);
        }

        // Program 92 gets a "Select one" placeholder at position 0. For program 92 position 0 can
        // never be picked from the list and is drawn grey.
        dataTypeModelArrayList = new ArrayList<>();
        // Save reads the chosen id only for program 87 categories 2 and 3, where it replaces the
        // category as the stored intervention. For every other program the spinner has no effect
        // on what is saved.
        if(programId.equals("92")){
            dataTypeModelArrayList.add(new DataTypeModel("0", "Select One"));
            dataTypeModelArrayList.add(new DataTypeModel("1", "Dummy data"));
            dataTypeModelArrayList.add(new DataTypeModel("2", "Practice class data"));
            dataTypeModelArrayList.add(new DataTypeModel("3", "Intervention data"));
        }else {
            dataTypeModelArrayList.add(new DataTypeModel("1", "Actual data"));
            dataTypeModelArrayList.add(new DataTypeModel("2", "Dummy data"));
        }

        // The placeholder rule for program 92 is applied twice: isEnabled stops position 0 from
        // being picked, and getView draws it grey.
        ArrayAdapter<DataTypeModel> adapterDateType = new ArrayAdapter<DataTypeModel>
                (context, android.R.layout.simple_spinner_item, dataTypeModelArrayList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View spinnerItemView = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) spinnerItemView;
                if (position == 0 && programId.equals("92")) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return spinnerItemView;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0 && programId.equals("92")) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        adapterDateType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDataType.setAdapter(adapterDateType);
        // Save reads the chosen item later through getSelectedItem. This listener only drops the
        // current focus for program 92 category 2, so a text field being edited loses focus once a
        // data type is picked.
        spinnerDataType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DataTypeModel selectBatchList = (DataTypeModel) parent.getItemAtPosition(position);
                if (programId.equals("92") && category.equals("2")) {
                    View v = getCurrentFocus();
                    if (v != null) {
                        v.clearFocus();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Formats the pick as dd-MM-yyyy with zero padding, the same pattern Save uses for today's
        // date. monthOfYear is zero based, so 1 is added: day 7 with monthOfYear 0 becomes 07-01
        // followed by the year. The pick is also written into the shared dateTime calendar.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                view.setMaxDate(System.currentTimeMillis());
                dateTime.set(Calendar.YEAR, year);
                dateTime.set(Calendar.MONTH, monthOfYear);
                dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String updateYear, updateMonth, updateDay;

                updateYear = year + "";
                if ((monthOfYear + 1) < 10) {
                    updateMonth = "0" + (monthOfYear + 1);
                } else {
                    updateMonth = "" + (monthOfYear + 1);
                }
                if (dayOfMonth < 10) {
                    updateDay = "0" + dayOfMonth;
                } else {
                    updateDay = "" + dayOfMonth;
                }
                etDate.setText(updateDay + "-" + updateMonth + "-" + updateYear);
            }
        };

        // Each tap builds a new dialog that starts from dateTime and is capped at the current
        // time. Program 134 also gets a fixed earliest date. The field and its icon stay disabled
        // until Edit whenever a saved visit_date was loaded.
        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = null;

                if (programId.equals("134")) {// Earliest selectable date for program 134
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(2021, 05, 22);
                    datePickerDialog = new DatePickerDialog(context, date,
                            dateTime.get(Calendar.YEAR),
                            dateTime.get(Calendar.MONTH),
                            dateTime.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                } else {
                    datePickerDialog = new DatePickerDialog(context, date,
                            dateTime.get(Calendar.YEAR),
                            dateTime.get(Calendar.MONTH),
                            dateTime.get(Calendar.DAY_OF_MONTH));
                }

                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        // Same dialog setup as the etDate click listener, so any change to the date limits has to
        // be made in both places.
        ivDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = null;

                if (programId.equals("134")) {// Earliest selectable date for program 134
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(2021, 05, 22);
                    datePickerDialog = new DatePickerDialog(context, date,
                            dateTime.get(Calendar.YEAR),
                            dateTime.get(Calendar.MONTH),
                            dateTime.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                } else {
                    datePickerDialog = new DatePickerDialog(context, date,
                            dateTime.get(Calendar.YEAR),
                            dateTime.get(Calendar.MONTH),
                            dateTime.get(Calendar.DAY_OF_MONTH));
                }
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        // Loads the question definitions for this program and category, then the answers stored
        // for this visit. generateView starts a card visible only when its question id appears in
        // valueOption.
        questionOption = dbHelper.getQuestionOptionData_level2(programId, category);
        valueOption = dbHelper.getVisitValueData(visitLocalID);

        // JSONObject.get throws JSONException when visit_date is missing. The catch then leaves
        // the date field and icon enabled, so they are locked only for visits that have a saved
        // date.
        try {
            etDate.setText(valueOption.get("visit_date").toString());
            etDate.setEnabled(false);
            ivDatePicker.setEnabled(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The checks run in a fixed order: blank date, duplicate date, the phone flag, and then
        // per-card checks made while writing. Only the per-card checks run inside the transaction,
        // after the old visit rows are already deleted.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String visitDate = etDate.getText().toString();

                //Date
                Calendar calendar = Calendar.getInstance();
                // The same created_DateTime is passed as both timestamps to insertNewVisit.
                // currentDate uses dd-MM-yyyy, the pattern the pickers produce, so a substituted
                // date has the same shape as a picked one.
                SimpleDateFormat sdfCreatedDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String created_DateTime = sdfCreatedDateTime.format(calendar.getTime());
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                String currentDate = sdf.format(calendar.getTime());
                // These programs hide the date card, so today's date is stored instead of whatever
                // etDate holds.
                if (programId.equals("128") || programId.equals("129") ||  programId.equals("131")) {
                    visitDate = currentDate;
                }

                JSONObject dataTypeData = new JSONObject();
                // intervention is what gets stored as the visit's category. It is the data type
                // spinner id for program 87 categories 2 and 3, and the category itself otherwise.
                // For example, program 87 category 3 with Actual data chosen stores 1, not 3.
                String intervention= category;
                    if (programId.equals("87") && (category.equals("2") || category.equals("3"))) {
                    DataTypeModel selectModel = (DataTypeModel) spinnerDataType.getSelectedItem();
                    String dataTypeId = selectModel.getID();
                        intervention = dataTypeId;
                }
                else {
                    intervention = category;
                }

                // Only the first failing check shows a message. The first duplicate-date check
                // compares by category and is skipped for program 87 category 1, for categories 5
                // and 6, and for programs 91, 92, 128, 129, 131, 134 and 80. The second check
                // covers program 92 category 2 and compares by intervention.
                if (visitDate.equals("")) {
                    Toast.makeText(context, "Date cannot be blank.", Toast.LENGTH_SHORT).show();
                }

                else if (dbHelper.isVisitAvailableOnDate_common(unitId, programId, visitDate, category, applicableClass, refVisitID)
                        && !(programId.equals("87") && (category.equals("1"))) && !(category.equals("5") || category.equals("6"))
                        && !(programId.equals("91")) && !(programId.equals("92")) && !(programId.equals("128")) && !(programId.equals("129"))
                        && !(programId.equals("131")) && !(programId.equals("134")) && !(programId.equals("80"))
                ) {
                    Toast.makeText(context, "You can't add multiple data on same date.", Toast.LENGTH_SHORT).show();
                } else if (dbHelper.isVisitAvailableOnDate_common(unitId, programId, visitDate, intervention, applicableClass, refVisitID)
                    && (programId.equals("92")) && (category.equals("2"))
                ) {
                    Toast.makeText(context, "You can't add multiple data on same date.", Toast.LENGTH_SHORT).show();
                }
                else if (!validNumber) {
                    Toast.makeText(context, "Please enter valid 10 digit phone number.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // setbeginTransaction opens the transaction, and the finally block always
                        // calls TransactionComplete: after success, after an exception, and after
                        // any early return from a failed field check. setTransactionCompleted is
                        // reached only once every visible card has been written.
                        dbHelper.setbeginTransaction();
                        //Step #1 insert field data into visitTable.
                        dbHelper.deleteVisit(visitLocalID, sync);
                        dbHelper.deleteVisitData(visitLocalID, sync);
                        long ID = dbHelper.insertNewVisit("", unitId, programId, visitDate, intervention, applicableClass, created_DateTime, created_DateTime, refVisitID, refVisitServerID, getSharedPreferences("USER_PREFS", MODE_PRIVATE).getString("uniqueid", ""), 1, 0);
                        //step #2 Insert respective field data into VisitDataTable (local).
                        int size = mainLinearLayout.getChildCount();
                        // Only visible CardViews are read, so cards still hidden because no choice
                        // revealed them are neither checked nor saved. The map holds at most the
                        // single card of the current child. Label cards contain only a TextView
                        // and add nothing.
                        for (int count = 0; count < size; count++) {
                            Map<String, CardView> map = new HashMap<>();
                            View child = mainLinearLayout.getChildAt(count);
                            CardView innerView;
                            if (child instanceof CardView && child.getVisibility() == View.VISIBLE) {
                                innerView = (CardView) child;
                                map.put(innerView.getTag().toString(), innerView);
                            }
                            for (String key : map.keySet()) {
                                CardView cardView = map.get(key);
                                LinearLayout layout = (LinearLayout) cardView.getChildAt(0);
                                int childCount = layout.getChildCount();
                                // Card ids are "11" plus the question id, so dropping two
                                // characters gives the question id back: 11689 becomes 689.
                                String questionID = String.valueOf(cardView.getId()).substring(2);
                                boolean isCheckBox = false;
                                // Every checkbox row of the card sets isCheckBox, and list gathers
                                // the option ids of the ticked rows, which are written once the
                                // whole card has been scanned.
                                List<Integer> list = new ArrayList<>();
                                for (int i = 0; i < childCount; i++) {
                                    String answer = "";
                                    View view = layout.getChildAt(i);

                                    // Text, number, mobile, date, time and textarea inputs all sit
                                    // in a RelativeLayout whose child 0 is the hidden counter
                                    // TextView added first. Child 1 is therefore the
                                    // TextInputLayout that holds the EditText.
                                    if ((view instanceof RelativeLayout)) {
                                        view = ((RelativeLayout) view).getChildAt(1);
                                        if (view instanceof TextInputLayout) {
                                            EditText editText = ((TextInputLayout) view).getEditText();
                                            answer = editText.getText().toString();

                                            // Numeric answers are trimmed before the blank test
                                            // and before they are stored; text answers are kept as
                                            // typed.
                                            if (editText.getInputType() == InputType.TYPE_CLASS_NUMBER)//Numeric input
                                            {
                                                answer = answer.trim();
                                            }
                                            // An error set by the mobile TextWatcher stops the
                                            // save and shows its own message. An empty answer also
                                            // stops it and moves focus to the field, so every
                                            // visible text input must be filled.
                                            if (editText.getError() != null) {
                                                Toast.makeText(getApplicationContext(), editText.getError().toString(), Toast.LENGTH_SHORT).show();
                                                return;
                                            } else if (answer.equals("")) {
                                                editText.requestFocus();
                                                Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            // Each program-specific check below applies to one
                                            // question only. Any text answer that matches none of
                                            // them is written as typed by the final else.
                                            if (programId.equals("128") && category.equals("2") && questionID.equals("689")) {
                                                List<String> stringValue = dbHelper.checkHamletNoIsExist(unitId, programId, category, "689");
                                                // Hamlet numbers must be unique for the unit. The
                                                // answer is rejected when it appears in the list
                                                // returned for earlier answers to the same question.
                                                if (stringValue.contains(answer)) {
                                                    Toast.makeText(getApplicationContext(), "Hamlet No. " +answer+ " can not be repeated", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                dbHelper.insertVisitData("", ID + "", questionID, "", answer, "", 1, 0);
                                            } else if (programId.equals("129") && category.equals("2") && questionID.equals("746")) {
                                                List<String> stringValue = dbHelper.checkHamletNoIsExist(unitId, programId, category, "746");
                                                if (stringValue.contains(answer)) {
                                                    Toast.makeText(getApplicationContext(), "Hamlet No. " +answer+ " can not be repeated", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                dbHelper.insertVisitData("", ID + "", questionID, "", answer, "", 1, 0);
                                            } else if (programId.equals("131") && category.equals("2") && questionID.equals("820")) {
                                                List<String> stringValue = dbHelper.checkHamletNoIsExist(unitId, programId, category, "820");
                                                if (stringValue.contains(answer)) {
                                                    Toast.makeText(getApplicationContext(), "Hamlet No. " +answer+ " can not be repeated", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                dbHelper.insertVisitData("", ID + "", questionID, "", answer, "", 1, 0);
                                            } else if (programId.equals("134") && questionID.equals("891")) {
                                                // Age must lie between 18 and 120 inclusive: 17 and
                                                // 121 are rejected, 18 and 120 are accepted.
                                                // Integer.parseInt throws on non-digit text, which
                                                // reaches the outer catch and shows the
                                                // could-not-be-saved message.
                                                if (Integer.parseInt(answer) < 18 || Integer.parseInt(answer) > 120) {
                                                    editText.requestFocus();
                                                    Toast.makeText(context, "Age must be between 18-120", Toast.LENGTH_SHORT).show();
                                                    return;
                                                } else {
                                                    dbHelper.insertVisitData("", ID + "", questionID, "", answer, "", 1, 0);
                                                }
                                            } else if (questionID.equals("948")) {
                                                try {
                                                    SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
                                                    Date _endTime = format.parse(answer);
                                                    editText = findViewById(Integer.parseInt("22" + "887"));
                                                    Date _startTime = format.parse(editText.getText().toString());
                                                    if (_endTime.before(_startTime) || _endTime.toString().equals(_startTime.toString()))//startTime endTime validation
                                                    {
                                                        Toast.makeText(context, "End time should be greater than Start time", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else {
                                                        dbHelper.insertVisitData("", ID + "", questionID, "", answer, "", 1, 0);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    dbHelper.insertVisitData("", ID + "", questionID, "", answer, "", 1, 0);
                                                }
                                            } else {
                                                dbHelper.insertVisitData("", ID + "", questionID, "", answer, "", 1, 0);
                                            }
                                        }
                                    }

                                    // Radio button ids are the option ids, so the checked id is
                                    // stored directly. getCheckedRadioButtonId returns -1 when
                                    // nothing is checked.
                                    if (view instanceof RadioGroup) {
                                        int radioId = ((RadioGroup) view).getCheckedRadioButtonId();
                                        answer = String.valueOf(radioId);
                                        if (answer.equals("-1")) {
                                            mainLinearLayout.requestChildFocus(cardView, cardView);
                                            Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                            return;
                                        } else if (!answer.equals("-1")) {
                                            dbHelper.insertVisitData("", ID + "", questionID, answer, "", "", 1, 0);
                                        }
                                    }
                                    // For an ArrayAdapter-backed spinner, getSelectedItemId is the
                                    // selected position, so id 0 means the Select one placeholder
                                    // is still chosen.
                                    if (view instanceof Spinner) {
                                        long id = ((Spinner) view).getSelectedItemId();
                                        Dropdown selectedDropdown = ((Dropdown) ((Spinner) view).getSelectedItem());

                                        //Only one entry per month is allowed for program 80, category 6.
                                        if (programId.equals("80") && category.equals("6") && selectedDropdown != null && (dbHelper.isSameMonthAlreadyPresentVillage(refVisitID, "1030", selectedDropdown.getId()))) {
                                            Toast.makeText(getApplicationContext(), "You can't add more than two data on same month.", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // The month check above runs first, so it also runs while
                                        // the placeholder is selected, using that placeholder's
                                        // option id 0.
                                        if (selectedDropdown == null || id == -1 || id == 0) {
                                            mainLinearLayout.requestChildFocus(cardView, cardView);
                                            Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            dbHelper.insertVisitData("", ID + "", questionID, selectedDropdown.getId(), "", "", 1, 0);
                                        }
                                    }
                                    // Each checkbox sits alone in a TableRow whose id is its
                                    // option id, so the row id is what gets stored.
                                    if (view instanceof TableRow) {
                                        isCheckBox = true;
                                        TableRow tableRow = (TableRow) view;
                                        CheckBox checkBox = (CheckBox) (tableRow.getChildAt(0));
                                        if (checkBox.isChecked()) {
                                            list.add(tableRow.getId());
                                        }
                                    }
                                }
                                // A checkbox question writes one row per ticked option, all with
                                // the same question id. If no box is ticked the whole save stops
                                // here.
                                if (isCheckBox) {
                                    if (list.size() > 0) {
                                        for (int j = 0; j < list.size(); j++) {
                                            dbHelper.insertVisitData("", ID + "", questionID, list.get(j).toString(), "", "", 1, 0);
                                        }
                                    } else {
                                        mainLinearLayout.requestChildFocus(cardView, cardView);
                                        Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();

                                        return;
                                    }
                                }
                            }
                        }

                        // Reached only when every visible card passed its checks. RESULT_OK tells
                        // the calling screen that the visit was rewritten.
                        dbHelper.setTransactionCompleted();
                        Toast.makeText(context, "Form has been submitted successfully.", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();

                    } catch (Exception e) {
                        // Any exception thrown while writing, including a parse failure in a field
                        // check, ends here. The finally block still closes the transaction.
                        e.printStackTrace();
                        Toast.makeText(context, "Form could not be saved. Please try again.", Toast.LENGTH_SHORT).show();
                    } finally {
                        dbHelper.TransactionComplete();
                    }
                }
            }
        });
        initializeView();
    }

    /**
     * Builds every card from questionOption in the order its keys iterate, always with parent id
     * 0. Each question is built inside its own try, so a malformed entry is skipped and the rest
     * still appear. Called from onCreate and again after Edit, which removes the old cards first
     * so they are not duplicated.
     */
    void initializeView() {
        for (Iterator<?> iterator = questionOption.keys(); iterator.hasNext(); ) {
            try {
                String key = (String) iterator.next();
                JSONObject questionOptionData = questionOption.getJSONObject(key);
                generateView("0", questionOptionData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends one card to mainLinearLayout for a question, choosing the widget by value_type. The
     * types are label or bluelabel; fdate, pdate, date or time; text, number or mobile; textarea;
     * checkbox; dropdown; and, for any other value, a radio group. Apart from labels, a card
     * starts visible only when valueOption holds an answer for it, and otherwise showCardView
     * reveals it later. Inputs are enabled only when isEditClicked is true. An exception such as a
     * missing key or a non-numeric id abandons only this card.
     */
    void generateView(String parentID, JSONObject questionOptionData) {
        try {
            // Builds one card per question, according to its value type.
            CardView cardView = new CardView(this);
            LinearLayout.LayoutParams parentViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            parentViewParam.setMargins(convertDpToPixel(16), convertDpToPixel(8), convertDpToPixel(16), convertDpToPixel(8));
            cardView.setLayoutParams(parentViewParam);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // The numeric id lets removeView find the card with findViewById. The string tag is
            // what Save's map and showCardView match against.
            cardView.setId(Integer.parseInt("11" + questionOptionData.get("question_id").toString()));
            cardView.setTag(questionOptionData.get("question_id").toString());
            final String valueType = questionOptionData.get("value_type").toString();
            final String parameterName = questionOptionData.get("parameter_name").toString();
            String parentID_dependent = questionOptionData.getString("parent_id");
            // Label cards are never hidden and hold no input, so Save passes over them.
            if (valueType.equals("label") || valueType.equals("bluelabel")) {
                TextView label = new TextView(this);
                LinearLayout.LayoutParams label_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                label.setLayoutParams(label_param);
                label.setTag(questionOptionData.get("question_id").toString());
                label.setText(parameterName);
                label.setPadding(8, 8, 8, 8);
                label.setTextColor(getResources().getColor(R.color.white));
                if (valueType.equals("bluelabel")) {
                    label.setBackgroundColor(getResources().getColor(R.color.blue_color));
                } else {
                    label.setBackgroundColor(getResources().getColor(R.color.black));
                }

                linearLayout.addView(label);
                cardView.addView(linearLayout);
                mainLinearLayout.addView(cardView);
            }
            else if (valueType.equals("fdate") || valueType.equals("pdate") || valueType.equals("date") || valueType.equals("time")) {
                TextView label = new TextView(this);
                LinearLayout.LayoutParams label_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                label_param.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                label.setLayoutParams(label_param);
                label.setTag(questionOptionData.get("question_id").toString());
                label.setText(parameterName);
                label.setTextColor(getResources().getColor(R.color.black));
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                linearLayout.addView(label);

                RelativeLayout relativeLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams editText_Param = new RelativeLayout.LayoutParams(convertDpToPixel(40), LinearLayout.LayoutParams.WRAP_CONTENT);
                editText_Param.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                editText_Param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                editText_Param.addRule(RelativeLayout.ALIGN_PARENT_END);

                RelativeLayout.LayoutParams editText1_param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                editText1_param.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));
                TextInputLayout textInputLayout = new TextInputLayout(this);
                textInputLayout.setLayoutParams(editText1_param);
                textInputLayout.setBackgroundResource(R.drawable.custom_spinner);
                textInputLayout.setHintEnabled(false);
                LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));

                // Never shown, but it must be added first so that the TextInputLayout becomes
                // child 1 of the RelativeLayout, the position Save and removeView read.
                final TextView tvMobileMax = new TextView(this);
                tvMobileMax.setLayoutParams(editText_Param);
                tvMobileMax.setHeight(convertDpToPixel(34));
                tvMobileMax.setWidth(convertDpToPixel(60));
                tvMobileMax.setBackgroundColor(Color.parseColor("#8000838F"));
                tvMobileMax.setTextColor(getResources().getColor(R.color.white));
                tvMobileMax.setText("10");
                tvMobileMax.setGravity(Gravity.CENTER);
                tvMobileMax.setVisibility(View.GONE);
                relativeLayout.addView(tvMobileMax);

                final EditText editTextFilter = new EditText(this);
                editTextFilter.setId(Integer.parseInt("22" + questionOptionData.getString("question_id")));// ID is "22" + question_id
                editTextFilter.setLayoutParams(editTextParam);
                editTextFilter.setHint(parameterName);
                editTextFilter.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                editTextFilter.setPadding(convertDpToPixel(8), 0, 0, 0);
                editTextFilter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                editTextFilter.setBackgroundResource(R.drawable.custom_edit_text_white);
                editTextFilter.setFocusable(false);

                // Same dd-MM-yyyy formatting as the header picker. It writes into this card's
                // field and also into the shared dateTime calendar.
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        datePicker.setMaxDate(System.currentTimeMillis());
                        dateTime.set(Calendar.YEAR, year);
                        dateTime.set(Calendar.MONTH, monthOfYear);
                        dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String updateMonth, updateDay;
                        if ((monthOfYear + 1) < 10) {
                            updateMonth = "0" + (monthOfYear + 1);
                        } else {
                            updateMonth = "" + (monthOfYear + 1);
                        }
                        if (dayOfMonth < 10) {
                            updateDay = "0" + dayOfMonth;
                        } else {
                            updateDay = "" + dayOfMonth;
                        }
                        editTextFilter.setText(updateDay + "-" + updateMonth + "-" + year);
                    }
                };

                editTextFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Time fields open a 12-hour TimePickerDialog that starts at the current
                        // time rather than at the field's value.
                        if (valueType.equals("time")) {
                            Calendar currentTime = Calendar.getInstance();
                            int hour = currentTime.get(Calendar.HOUR_OF_DAY);
                            int minute = currentTime.get(Calendar.MINUTE);
                            TimePickerDialog timePickerDialog = new TimePickerDialog(ViewVisitActivity_V3.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                    Calendar selectedTime = Calendar.getInstance();
                                    selectedTime.set(Calendar.HOUR_OF_DAY, selectedHour);
                                    selectedTime.set(Calendar.MINUTE, selectedMinute);
                                    // Converts the 24-hour pick to h:mm AM or PM. Hour 14 with
                                    // minute 5 gives 2:05 PM, and hour 0 gives 12:05 AM because
                                    // Calendar.HOUR reports 0 for midnight and noon. Minutes are
                                    // zero padded but hours are not.
                                    String amPm = selectedTime.get(Calendar.AM_PM) == Calendar.AM ? "AM" : selectedTime.get(Calendar.AM_PM) == Calendar.PM ? "PM" : "";
                                    String minuteText = selectedMinute < 10 ? "0" + selectedMinute : "" + selectedMinute;
                                    String hourText = selectedTime.get(Calendar.HOUR) == 0 ? "12" : "" + selectedTime.get(Calendar.HOUR);
                                    editTextFilter.setText(hourText + ":" + minuteText + " " + amPm);
                                }
                            }, hour, minute, false);
                            timePickerDialog.setTitle("Select Time");
                            timePickerDialog.show();
                        } else {
                            DatePickerDialog datePickerDialog = new DatePickerDialog(context, dateSetListener,
                                    dateTime.get(Calendar.YEAR),
                                    dateTime.get(Calendar.MONTH),
                                    dateTime.get(Calendar.DAY_OF_MONTH));
                            // fdate allows only today onward; the minimum is set one second in the
                            // past so that today itself stays selectable. pdate allows dates only
                            // up to now. A plain date has no limits.
                            if (valueType.equals("fdate")) {
                                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            } else if (valueType.equals("pdate")) {
                                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            }
                            datePickerDialog.show();
                        }
                    }
                });

                if (isEditClicked) {
                    editTextFilter.setEnabled(true);
                } else {
                    editTextFilter.setEnabled(false);
                }
                // A saved answer is shown exactly as stored; for date and time fields this is the
                // text the picker produced earlier.
                if (valueOption.has(questionOptionData.get("question_id").toString())) {
                    JSONObject answerJson = valueOption.getJSONObject(questionOptionData.get("question_id").toString());
                    editTextFilter.setText(answerJson.get("visit_param_value").toString());
                }
                textInputLayout.addView(editTextFilter);
                relativeLayout.addView(textInputLayout);
                linearLayout.addView(relativeLayout);
                cardView.addView(linearLayout);
                if (valueOption.has(questionOptionData.get("question_id").toString())) {
                    cardView.setVisibility(View.VISIBLE);
                } else {
                    cardView.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cardView);
            } else if (valueType.equals("text") || valueType.equals("number") || valueType.equals("mobile")) {
                TextView label = new TextView(this);
                LinearLayout.LayoutParams label_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                label_param.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                label.setLayoutParams(label_param);
                label.setTag(questionOptionData.get("question_id").toString());
                label.setText(parameterName);
                label.setTextColor(getResources().getColor(R.color.black));
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                linearLayout.addView(label);

                RelativeLayout relativeLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams editText_Param = new RelativeLayout.LayoutParams(convertDpToPixel(40), LinearLayout.LayoutParams.WRAP_CONTENT);
                editText_Param.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                editText_Param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                editText_Param.addRule(RelativeLayout.ALIGN_PARENT_END);// For RTL

                RelativeLayout.LayoutParams editText1_param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                editText1_param.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));
                TextInputLayout textInputLayout = new TextInputLayout(this);
                textInputLayout.setLayoutParams(editText1_param);
                textInputLayout.setBackgroundResource(R.drawable.custom_spinner);
                textInputLayout.setHintEnabled(false);
                LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));

                final TextView tvMobileMax = new TextView(this);
                tvMobileMax.setLayoutParams(editText_Param);
                tvMobileMax.setHeight(convertDpToPixel(34));
                tvMobileMax.setWidth(convertDpToPixel(60));
                tvMobileMax.setBackgroundColor(Color.parseColor("#8000838F"));
                tvMobileMax.setTextColor(getResources().getColor(R.color.white));
                tvMobileMax.setGravity(Gravity.CENTER);
                tvMobileMax.setVisibility(View.GONE);
                relativeLayout.addView(tvMobileMax);


                final EditText editTextFilter = new EditText(this);

                // Questions 627 and 628 are pre-filled from the answers this same visit stored for
                // questions 572 and 571.
                if (questionOptionData.getString("question_id").equals("627")) {// Copy the value of question 572 from this visit.
                    String LMP_Value = dbHelper.getVisitDataParamVal(visitLocalID, "572");

                    editTextFilter.setText(LMP_Value);
                    editTextFilter.setEnabled(false);
                }

                if (questionOptionData.getString("question_id").equals("628")) {// Copy the value of question 571 from this visit.
                    String LMP_Method = dbHelper.getVisitDataParamVal(visitLocalID, "571");

                    editTextFilter.setText(LMP_Method);
                    editTextFilter.setEnabled(false);

                }


                // Runs on every change, including the setText call further down that loads a saved
                // answer. Only mobile fields act. The text becomes a long when the field reports
                // TYPE_CLASS_NUMBER and counts as 0 otherwise, then isValidMobile decides whether
                // the error icon is set. Clearing a mobile field gives 0, which fails the length
                // test and sets the error that Save reports.
                editTextFilter.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        try {
                            long mobileNumber = 0;
                            if (!editTextFilter.getText().toString().equals("")) {
                                String answer = editTextFilter.getText().toString();
                                if (editTextFilter.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                    mobileNumber = Long.parseLong(answer.trim());
                                }
                            }
                            if (valueType.equals("mobile")) {
                                if (!isValidMobile(String.valueOf(mobileNumber))) {
                                    tvMobileMax.setVisibility(View.GONE);
                                    editTextFilter.setError("Oops! Please enter valid 10 digit phone number", drawableError);//required number
                                } else {
                                    editTextFilter.setError(null);//Hide error.
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                editTextFilter.setLayoutParams(editTextParam);

                // Number and mobile fields accept only the characters 0 to 9 through the key
                // listener. Every other field here is plain text.
                if (valueType.equals("number") || valueType.equals("mobile"))//Numeric Value
                {
                    editTextFilter.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    editTextFilter.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                } else {
                    editTextFilter.setInputType(InputType.TYPE_CLASS_TEXT);//Text Default
                }

                if (valueOption.has(questionOptionData.get("question_id").toString())) {
                    JSONObject answerJSON = valueOption.getJSONObject(questionOptionData.get("question_id").toString());
                    if (answerJSON != null) {
                        editTextFilter.setText(answerJSON.get("visit_param_value").toString());
                    }
                }

                // Questions 757 and 891 keep their limits in the tag as min_val and max_val joined
                // by a comma, so min_val 1 and max_val 5 give the tag 1,5. No filter is set for
                // them, and 891 is range-checked at Save. Any other question gets an
                // InputFilterMinMax unless both limits are 0.
                if (questionOptionData.getString("question_id").equals("757") || questionOptionData.getString("question_id").equals("891")) {// Keep the min/max range in the tag
                    editTextFilter.setTag(questionOptionData.getString("min_val") + "," + questionOptionData.getString("max_val"));
                } else if ((!questionOptionData.getString("min_val").equals("0") || !questionOptionData.getString("max_val").equals("0"))) {// Restrict input to the min/max range
                    editTextFilter.setFilters(new InputFilter[]{new InputFilterMinMax(questionOptionData.getString("min_val"), questionOptionData.getString("max_val"))});
                }

                // setFilters replaces the whole filter array, so a mobile field is left with only
                // the ten-character cap even when a range filter was set just before.
                if (valueType.equals("mobile")) {
                    editTextFilter.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                } //Set max validation to 10.

                editTextFilter.setHint(parameterName);
                editTextFilter.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                editTextFilter.setPadding(convertDpToPixel(8), 0, 0, 0);
                editTextFilter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                editTextFilter.setBackgroundResource(R.drawable.custom_edit_text_white);
                editTextFilter.setMaxLines(1);
                if (isEditClicked) {
                    editTextFilter.setEnabled(true);
                } else {
                    editTextFilter.setEnabled(false);
                }
                textInputLayout.addView(editTextFilter);
                relativeLayout.addView(textInputLayout);
                linearLayout.addView(relativeLayout);
                cardView.addView(linearLayout);
                if (valueOption.has(questionOptionData.get("question_id").toString())) {

                    cardView.setVisibility(View.VISIBLE);
                } else {
                    cardView.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cardView);
            }
            //Text Area For Long String.
            else if (valueType.equals("textarea")) {
                TextView label = new TextView(this);
                LinearLayout.LayoutParams label_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                label_param.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                label.setLayoutParams(label_param);
                label.setTag(questionOptionData.get("question_id").toString());
                label.setText(parameterName);
                label.setTextColor(getResources().getColor(R.color.black));
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                linearLayout.addView(label);


                RelativeLayout relativeLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams editText_Param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                editText_Param.setMargins(convertDpToPixel(16), convertDpToPixel(-8), convertDpToPixel(16), 0);

                RelativeLayout.LayoutParams editText1_param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                editText1_param.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));
                TextInputLayout textInputLayout = new TextInputLayout(this);
                textInputLayout.setLayoutParams(editText1_param);
                textInputLayout.setBackgroundResource(R.drawable.custom_spinner);
                textInputLayout.setHintEnabled(false);
                // The TextInputLayout id is "1" plus the question id plus "1" (question 45 gives
                // 1451), so that the counter view can be placed below it with
                // RelativeLayout.BELOW.
                textInputLayout.setId(Integer.parseInt("1" + questionOptionData.getString("question_id") + "1"));
                LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));

                final TextView tvMobileMax = new TextView(this);
                editText_Param.addRule(RelativeLayout.BELOW, textInputLayout.getId());
                tvMobileMax.setLayoutParams(editText_Param);
                tvMobileMax.setHeight(convertDpToPixel(34));
                tvMobileMax.setWidth(convertDpToPixel(60));
                tvMobileMax.setBackgroundColor(Color.parseColor("#8000838F"));
                tvMobileMax.setTextColor(getResources().getColor(R.color.white));
                tvMobileMax.setGravity(Gravity.CENTER);
                tvMobileMax.setVisibility(View.GONE);
                relativeLayout.addView(tvMobileMax);

                final EditText editTextFilter = new EditText(this);
                editTextFilter.setId(Integer.parseInt("22" + questionOptionData.getString("question_id")));// ID is "22" + question_id
                editTextFilter.setLayoutParams(editTextParam);
                // Here max_val caps the number of characters rather than a numeric range, and an
                // empty max_val means no cap. A non-numeric max_val makes parseInt throw, and the
                // whole card is dropped.
                if (!questionOptionData.getString("max_val").equals("")) {
                    editTextFilter.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(questionOptionData.getString("max_val")))});
                }
                if (valueOption.has(questionOptionData.get("question_id").toString())) {
                    JSONObject answerJson = valueOption.getJSONObject(questionOptionData.get("question_id").toString());
                    editTextFilter.setText(answerJson.get("visit_param_value").toString());
                }
                editTextFilter.setHint(parameterName);
                editTextFilter.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                editTextFilter.setPadding(convertDpToPixel(8), 0, 0, 0);
                editTextFilter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                editTextFilter.setBackgroundResource(R.drawable.custom_edit_text_white);
                if (isEditClicked) {
                    editTextFilter.setEnabled(true);
                } else {
                    editTextFilter.setEnabled(false);
                }
                textInputLayout.addView(editTextFilter);
                relativeLayout.addView(textInputLayout);
                linearLayout.addView(relativeLayout);
                cardView.addView(linearLayout);

                if (valueOption.has(questionOptionData.get("question_id").toString())) {
                    cardView.setVisibility(View.VISIBLE);
                } else {
                    cardView.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cardView);
            } else if (valueType.equals("checkbox")) {
                TextView label = new TextView(this);
                LinearLayout.LayoutParams label_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                label_param.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                label.setLayoutParams(label_param);
                label.setTag(questionOptionData.get("question_id").toString());
                label.setText(parameterName);
                label.setTextColor(getResources().getColor(R.color.black));
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                linearLayout.addView(label);

                // Each option is an object read for option_id, option, dependent_question_id and
                // parameter_value_answer_id; a missing key drops the card.
                JSONArray optionArray = new JSONArray(questionOptionData.get("options").toString());
                for (int index = 0; index < optionArray.length(); index++) {

                    JSONObject optionJSON = new JSONObject(optionArray.get(index).toString());

                    TableRow tableRow = new TableRow(this);
                    LinearLayout.LayoutParams checkbox_Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // Bottom margin only on the last option
                    if (index == optionArray.length() - 1)
                        checkbox_Param.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));
                    else
                        checkbox_Param.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                    tableRow.setLayoutParams(checkbox_Param);
                    // The row id is the option id, and the row tag is the question id as an
                    // Integer. Save reads the row id, while the change listener reads the row tag.
                    tableRow.setId(Integer.parseInt(optionJSON.get("option_id").toString()));
                    tableRow.setTag(Integer.parseInt(questionOptionData.get("question_id").toString()));

                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setId(Integer.parseInt("22" + optionJSON.get("option_id").toString()));// ID is "22" + option_id
                    // The checkbox tag is the option's dependent_question_id as text, a comma list
                    // of questions to reveal. A JSON null becomes the string null, which the
                    // listener treats as having no dependents.
                    checkBox.setTag(optionJSON.get("dependent_question_id").toString());
                    checkBox.setText(optionJSON.get("option").toString());
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    checkBox.setTextColor(getResources().getColor(R.color.radioColor));
                    if (isEditClicked) {
                        checkBox.setEnabled(true);
                    } else {
                        checkBox.setEnabled(false);
                    }
                    // Saved choices are a comma list in visit_param_val_id, and this box is ticked
                    // when its option id is in that list. Ticking happens before the change
                    // listener is attached, so loading saved answers neither reveals nor hides any
                    // cards.
                    if (valueOption.has(questionOptionData.get("question_id").toString())) {
                        JSONObject answerJSON = valueOption.getJSONObject(questionOptionData.get("question_id").toString());
                        List<String> checkbox_SelectedAnswer = Arrays.asList(answerJSON.get("visit_param_val_id").toString().split(","));
                        for (int optionItem = 0; optionItem < checkbox_SelectedAnswer.size(); optionItem++) {
                            if (checkbox_SelectedAnswer.get(optionItem).equals(optionJSON.get("option_id").toString())) {
                                checkBox.setChecked(true);
                            }
                        }
                    }

                    String option = optionJSON.get("option").toString();
                    String parameter_value_answer_id = optionJSON.get("parameter_value_answer_id").toString();
                    LinearLayout finalLinearLayout = linearLayout;
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // An option named None of the above, in English or Hindi, or an option
                            // with answer id 999, is exclusive. Ticking it unticks and disables
                            // every other box in the card, and unticking it enables them all
                            // again. Its own dependents are never shown.
                            if (option.equalsIgnoreCase("None of the above") || option.equalsIgnoreCase("इनमे से कोई भी नहीं") || parameter_value_answer_id.equalsIgnoreCase("999"))//if NONE OF THE ABOVE is checked then uncheck other options.
                            {
                                int getChildCount = finalLinearLayout.getChildCount();
                                for (int index = 0; index < getChildCount; index++) {
                                    View childView = finalLinearLayout.getChildAt(index);
                                    if ((childView instanceof TableRow)) {
                                        CheckBox checkBox1 = (CheckBox) ((TableRow) childView).getChildAt(0);
                                        if (b && checkBox1.getId() != checkBox.getId())//Uncheck other checkbox option if NONE is checked.
                                        {
                                            if (checkBox1.isChecked()) {
                                                checkBox1.setChecked(false);
                                            }
                                            checkBox1.setEnabled(false);
                                        } else {
                                            checkBox1.setEnabled(true);
                                        }
                                    }
                                }
                            } else {
                                if (b) {
                                    try {
                                        // Options whose tag is the text null have nothing to
                                        // reveal and skip this block.
                                        if (!compoundButton.getTag().equals("null")) {
                                            final TableRow childView = (TableRow) compoundButton.getParent();
                                            String questionId = String.valueOf(childView.getTag());

                                            String dependQuestionID[] = compoundButton.getTag().toString().split(",");
                                            for (int index = 0; index < dependQuestionID.length; index++) {
                                                // dependRadioData maps a question id to a
                                                // comma-separated list of the question ids it has
                                                // revealed. For checkboxes, each ticked option
                                                // appends its dependents unless those ids are already
                                                // present.
                                                if (dependRadioData.containsKey(questionOptionData.get("question_id").toString())) {
                                                    String value = dependRadioData.get(questionOptionData.get("question_id").toString());
                                                    if (Arrays.asList(value.split(",")).containsAll(Arrays.asList(compoundButton.getTag().toString().split(",")))) {
                                                        // already recorded
                                                    } else {
                                                        value = value + "," + compoundButton.getTag().toString();
                                                    }
                                                    dependRadioData.put(questionOptionData.get("question_id").toString(), value);
                                                } else {
                                                    dependRadioData.put(questionOptionData.get("question_id").toString(), compoundButton.getTag().toString());
                                                }
                                                // Both maps get the option's full tag on each loop
                                                // pass, and showCardView then reveals one dependent
                                                // id per pass.
                                                dependCheckboxData.put(questionId, compoundButton.getTag().toString());
                                                showCardView(dependQuestionID[index]);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Unticking hides the cards named by this option's tag. It
                                    // uses the row tag, which holds the same question id as the
                                    // card.
                                    try {
                                        final TableRow childView = (TableRow) compoundButton.getParent();
                                        String questionId = String.valueOf(childView.getTag());
                                        removeViewCheckbox(questionId, compoundButton.getTag().toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                    tableRow.addView(checkBox);
                    linearLayout.addView(tableRow);
                }
                cardView.addView(linearLayout);
                if (valueOption.has(questionOptionData.get("question_id").toString())) {
                    cardView.setVisibility(View.VISIBLE);
                } else {
                    cardView.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cardView);
            } else if (valueType.equals("dropdown")) {
                // Position 0 is a Select one placeholder with id 0 and no dependents. isEnabled
                // keeps it from being chosen in the dialog, and Save rejects it if it is still
                // selected.
                ArrayList<Dropdown> arrayList = new ArrayList<>();
                Spinner spinner = new Spinner(this, Spinner.MODE_DIALOG);
                LinearLayout.LayoutParams spinner_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));
                spinner_param.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16));
                spinner.setLayoutParams(spinner_param);
                spinner.setBackgroundResource(R.drawable.custom_spinner);

                if (isEditClicked) {
                    spinner.setEnabled(true);
                } else {
                    spinner.setEnabled(false);
                }

                JSONArray optionArray = new JSONArray(questionOptionData.get("options").toString());
                TextView label = new TextView(this);
                LinearLayout.LayoutParams label_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                label_param.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), 0);
                label.setLayoutParams(label_param);
                label.setTag(questionOptionData.get("question_id").toString());
                label.setText(parameterName);
                label.setTextColor(getResources().getColor(R.color.black));
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                linearLayout.addView(label);
                arrayList.add(new Dropdown("0", "Select one", "0"));

                for (int index = 0; index < optionArray.length(); index++) {
                    JSONObject optionJSON = new JSONObject(optionArray.get(index).toString());
                    arrayList.add(new Dropdown(optionJSON.getString("option_id"), optionJSON.getString("option"), optionJSON.getString("dependent_question_id")));
                }
                ArrayAdapter arrayAdapter = new ArrayAdapter<Dropdown>(this, android.R.layout.simple_spinner_dropdown_item, arrayList) {

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        // Rows reuse convertView or a new TextView. The row's tag holds the
                        // option's dependent ids, and setSingleLine(false) is posted so that long
                        // option names can wrap once the row has been laid out.
                        final TextView finalItem = (TextView) (convertView != null ? convertView : new TextView(getApplicationContext()));
                        finalItem.setPadding(16, 16, 16, 16);
                        finalItem.setTextSize(16);
                        finalItem.setTag(arrayList.get(position).getTag());
                        if (position == 0) {
                            finalItem.setTextColor(Color.GRAY);
                        } else {
                            finalItem.setTextColor(getResources().getColor(android.R.color.black));
                        }
                        finalItem.setText(arrayList.get(position).getName());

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
                        if (position == 0) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                };
                spinner.setAdapter(arrayAdapter);

                // Selects the option whose id equals the saved visit_param_val_id. With no saved
                // answer, or no match, the placeholder at 0 stays selected.
                for (int i = 0; i < arrayList.size(); i++) {
                    Dropdown dropdown = arrayList.get(i);
                    if (valueOption.has(questionOptionData.get("question_id").toString()) && (valueOption.getJSONObject(questionOptionData.get("question_id").toString()).get("visit_param_val_id")).equals(dropdown.getId())) {
                        spinner.setSelection(i);
                    }
                }
                // Choosing a real option first hides and clears whatever the previous choice
                // revealed, through removeView, and then records and shows the new option's
                // dependents. A tag of 12,13 reveals the cards tagged 12 and 13. Choosing the
                // placeholder only turns the shown text grey.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Dropdown dropdown = (Dropdown) adapterView.getSelectedItem();
                        if (i == 0) {
                            // Child 0 of the spinner is the view showing the current selection, so
                            // this greys the placeholder in the closed spinner too.
                            TextView textView = (TextView) adapterView.getChildAt(0);
                            textView.setTextColor(Color.GRAY);
                        } else {
                            try {
                                if (removeView(questionOptionData.get("question_id").toString())) {
                                    String dependQuestionID[] = dropdown.getTag().toString().split(",");
                                    for (int index = 0; index < dependQuestionID.length; index++) {
                                        dependRadioData.put(questionOptionData.get("question_id").toString(), dropdown.getTag().toString());
                                        showCardView(dependQuestionID[index]);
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
                cardView.addView(linearLayout);
                if (valueOption.has(questionOptionData.get("question_id").toString())) {
                    cardView.setVisibility(View.VISIBLE);
                } else {
                    cardView.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cardView);
            } else {
                // Any value_type not matched above becomes a single-choice radio group. Its label
                // can also show a picture on a long press.
                TextView label = new TextView(this);
                LinearLayout.LayoutParams label_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                label_param.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), 0);
                label.setTag(questionOptionData.get("question_id").toString());
                label.setLayoutParams(label_param);
                label.setText(parameterName);
                label.setTextColor(getResources().getColor(R.color.black));
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                // A long press shows a dialog whose image Picasso loads from
                // parameter_description. An empty value, or the text null, shows nothing.
                final String description = questionOptionData.get("parameter_description").toString();
                label.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            if (!description.equals("") && !description.equals("null")) {
                                AlertDialog alertDialog = null;
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                View dialog = getLayoutInflater().inflate(R.layout.dialog, null);
                                alertDialogBuilder.setView(dialog)
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                textViewTitle = (TextView) dialog.findViewById(R.id.tv_title);
                                textViewTitle.setText(parameterName);

                                textViewOption = (TextView) dialog.findViewById(R.id.tv_option);
                                textViewOption.setVisibility(View.GONE);

                                textViewWhenToSelect = (TextView) dialog.findViewById(R.id.tv_when_to_select);
                                textViewWhenToSelect.setVisibility(View.GONE);

                                ivPhoto = (ImageView) dialog.findViewById(R.id.iv_photo);
                                ivPhoto.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(description).into(ivPhoto);

                                textViewMessage = (TextView) dialog.findViewById(R.id.tv_message);
                                textViewMessage.setVisibility(View.GONE);

                                alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });

                linearLayout.addView(label);

                RadioGroup radioGroup = new RadioGroup(this);
                radioGroup.setOrientation(RadioGroup.VERTICAL);
                LinearLayout.LayoutParams radioGroup_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                radioGroup_param.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
                radioGroup.setLayoutParams(radioGroup_param);
                radioGroup.setTag(Integer.parseInt(questionOptionData.get("question_id").toString()));

                final JSONArray optionArray = new JSONArray(questionOptionData.get("options").toString());
                // On a new check, the cards revealed by the previous choice are hidden and
                // cleared, and then the checked button's dependents are recorded under this
                // question and shown. The loop finds the button by its id, which is its option id.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        for (int index = 0; index < radioGroup.getChildCount(); index++) {
                            RadioButton button = (RadioButton) radioGroup.getChildAt(index);
                            if (button.getId() == i) {
                                try {
                                    if (removeView(questionOptionData.get("question_id").toString())) {
                                        String dependQuestionID[] = button.getTag().toString().split(",");
                                        for (int index_ = 0; index_ < dependQuestionID.length; index_++) {
                                            dependRadioData.put(questionOptionData.get("question_id").toString(), button.getTag().toString());
                                            Log.d("TAG", dependQuestionID[index_]);
                                            showCardView(dependQuestionID[index_]);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                });
                for (int index = 0; index < optionArray.length(); index++) {

                    JSONObject optionJSON = new JSONObject(optionArray.get(index).toString());
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setText(optionJSON.get("option").toString());
                    radioButton.setTag(optionJSON.get("dependent_question_id").toString());
                    RadioGroup.LayoutParams radioButton_param = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    radioButton_param.setMargins(convertDpToPixel(8), 0, convertDpToPixel(8), 0);
                    radioButton.setLayoutParams(radioButton_param);
                    radioButton.setId(Integer.parseInt(optionJSON.get("option_id").toString()));
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    // The listed option ids get green or red text; every other option uses the
                    // normal radio colour.
                    if (optionJSON.get("option_id").equals("2113") || optionJSON.get("option_id").equals("2201") ||
                            optionJSON.get("option_id").equals("2027") || optionJSON.get("option_id").equals("2028")) {
                        radioButton.setTextColor(getResources().getColor(R.color.googleGreen));
                    } else if (optionJSON.get("option_id").equals("2114") || optionJSON.get("option_id").equals("2115") || optionJSON.get("option_id").equals("2200")) {
                        radioButton.setTextColor(getResources().getColor(R.color.googleRed));
                    } else {
                        radioButton.setTextColor(getResources().getColor(R.color.radioColor));
                    }


                    if (isEditClicked) {
                        radioButton.setEnabled(true);
                    } else {
                        radioButton.setEnabled(false);
                    }

                    // When the saved answer matches this option, the button starts checked and its
                    // dependents are recorded, so that a later different choice can hide them
                    // through removeView. The entry is added only when missing, so after the Edit
                    // rebuild the map keeps whatever value it already had.
                    if (valueOption.has(questionOptionData.get("question_id").toString()) && (valueOption.getJSONObject(questionOptionData.get("question_id").toString()).get("visit_param_val_id")).equals(optionJSON.get("option_id").toString())) {
                        radioButton.setChecked(true);
                        if (!dependRadioData.containsKey(questionOptionData.get("question_id").toString()))
                            dependRadioData.put(questionOptionData.get("question_id").toString(), radioButton.getTag().toString());
                    }

                    radioGroup.addView(radioButton);
                }
                linearLayout.addView(radioGroup);
                cardView.addView(linearLayout);
                if (valueOption.has(questionOptionData.get("question_id").toString())) {
                    cardView.setVisibility(View.VISIBLE);
                } else {
                    cardView.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cardView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every card recorded as revealed by questionId, after blanking its text fields, radio
     * groups, spinners and checkboxes. It then repeats for each hidden card's own entry, so whole
     * chains collapse. With entries 10 mapped to 20,21 and 20 mapped to 30, removeView of 10
     * clears and hides cards 11020 and 11021, then card 11030. Entries are left in the map, and
     * the result is always true, so callers' if checks always pass.
     */
    public boolean removeView(String questionId) {
        if (dependRadioData.containsKey(questionId)) {
            List<String> questionIdList = Arrays.asList(dependRadioData.get(questionId).split(","));
            if (questionIdList.size() > 1) {
                for (int index = 0; index < questionIdList.size(); index++) {
                    String tag = questionIdList.get(index);
                    CardView cardView = (CardView) findViewById(Integer.parseInt("11" + questionIdList.get(index)));
                    Log.d("id", questionIdList.get(index));
                    LinearLayout layout = (LinearLayout) cardView.getChildAt(0);
                    int childCount = layout.getChildCount();
                    String questionID = String.valueOf(cardView.getId()).substring(2);
                    for (int i = 0; i < childCount; i++) {
                        View view1 = layout.getChildAt(i);
                        if ((view1 instanceof RelativeLayout)) {
                            view1 = ((RelativeLayout) view1).getChildAt(1);
                            if (view1 instanceof TextInputLayout) {
                                EditText editText = ((TextInputLayout) view1).getEditText();
                                if (editText != null) {
                                    editText.setText("");
                                }
                            }
                        }
                        if (view1 instanceof RadioGroup) {
                            ((RadioGroup) view1).clearCheck();
                        }
                        if (view1 instanceof Spinner) {
                            ((Spinner) view1).setSelection(-1);
                        }
                        if (view1 instanceof TableRow) {
                            TableRow row = (TableRow) view1;
                            CheckBox checkBox = (CheckBox) (row.getChildAt(0));
                            if (checkBox.isChecked()) {
                                checkBox.setChecked(false);
                            }
                        }
                    }
                    cardView.setVisibility(View.GONE);
                    removeView(tag);
                }
            } else {
                // A single stored id is handled here. If it is the text null, parsing 11null
                // throws and the catch ends the walk without hiding anything.
                try {
                    CardView cardView = (CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(questionId)));
                    LinearLayout layout = (LinearLayout) cardView.getChildAt(0);
                    int childCount = layout.getChildCount();
                    String questionID = String.valueOf(cardView.getId()).substring(2);
                    for (int i = 0; i < childCount; i++) {
                        View view1 = layout.getChildAt(i);
                        if ((view1 instanceof RelativeLayout)) {
                            view1 = ((RelativeLayout) view1).getChildAt(1);
                            if (view1 instanceof TextInputLayout) {
                                EditText editText = ((TextInputLayout) view1).getEditText();
                                if (editText != null) {
                                    editText.setText("");
                                }
                            }
                        }
                        if (view1 instanceof RadioGroup) {
                            ((RadioGroup) view1).clearCheck();
                        }
                        if (view1 instanceof Spinner) {
                            ((Spinner) view1).setSelection(-1);
                        }
                        if (view1 instanceof TableRow) {
                            TableRow row = (TableRow) view1;
                            CheckBox checkBox = (CheckBox) (row.getChildAt(0));
                            if (checkBox.isChecked()) {
                                checkBox.setChecked(false);
                            }
                        }
                    }
                    cardView.setVisibility(View.GONE);
                    removeView(dependRadioData.get(questionId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Hides only the cards named by the unticked option, so cards revealed by other ticked options
     * of the same question stay visible. With several recorded dependents, each match is hidden,
     * and if it has its own entry and is not last in the list, its children are hidden one level
     * through removeView_ without clearing their inputs. The unticked ids stay in the question's
     * entry.
     */
    public boolean removeViewCheckbox(String questionId, String dependentQuestionID) {
        if (dependRadioData.containsKey(questionId)) {
            List<String> questionIdList = Arrays.asList(dependRadioData.get(questionId).split(","));
            List<String> checkbox = Arrays.asList(dependentQuestionID.split(","));
            if (questionIdList.size() > 1) {
                for (int index = 0; index < questionIdList.size(); index++) {
                    for (int index_ = 0; index_ < checkbox.size(); index_++) {
                        try {
                            String tag = questionIdList.get(index);
                            if (checkbox.get(index_).equals(tag)) {
                                CardView cardView = (CardView) findViewById(Integer.parseInt("11" + tag));
                                cardView.setVisibility(View.GONE);
                            }
                            if (checkbox.get(index_).equals(tag) && dependRadioData.containsKey(tag) && index < questionIdList.size() - 1) {
                                removeView_(tag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            } else {
                // With a single recorded dependent, that card is hidden and removeView clears and
                // hides its own chain.
                try {
                    CardView cardView = (CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(questionId)));
                    cardView.setVisibility(View.GONE);
                    removeView(dependRadioData.get(questionId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Hides every card recorded under questionId. It neither clears inputs nor follows those
     * cards' own entries further.
     */
    public boolean removeView_(String questionId) {
        if (dependRadioData.containsKey(questionId)) {
            List<String> questionIdList = Arrays.asList(dependRadioData.get(questionId).split(","));
            if (questionIdList.size() > 1) {
                for (int index = 0; index < questionIdList.size(); index++) {
                    CardView cardView = (CardView) findViewById(Integer.parseInt("11" + questionIdList.get(index)));
                    cardView.setVisibility(View.GONE);
                }
            } else {
                CardView cardView = (CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(questionId)));
                cardView.setVisibility(View.GONE);
            }
        }
        return true;
    }

    /**
     * Makes visible every top-level card whose tag is one of the comma-separated ids, for example
     * 12,13. It never hides a card, and ids with no matching card are ignored. Cards are matched
     * by tag, not by the 11-prefixed ids that removeView uses.
     */
    void showCardView(String dependQuestionID) {
        int size = mainLinearLayout.getChildCount();
        List<String> questionID = Arrays.asList(dependQuestionID.split(","));
        for (int count = 0; count < size; count++) {
            Map<String, CardView> map = new HashMap<>();
            View v = mainLinearLayout.getChildAt(count);
            CardView innerView;
            if (v instanceof CardView) {
                innerView = (CardView) v;
                for (int index = 0; index < questionID.size(); index++) {
                    if (innerView.getTag().equals(questionID.get(index)))
                    {
                        //Dependent Question Visible.
                        innerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Scales dp by the screen density and truncates the result: 16 dp is 32 px at density 2.0, and
     * 8 dp at density 1.33 is 10.64, returned as 10.
     */
    public int convertDpToPixel(int dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return (int) px;
    }

    /**
     * Accepts exactly ten characters that are not all letters and whose value is above 6000000000.
     * 6000000001 passes, 6000000000 fails, and 0 fails the length test. The watcher passes the
     * digits of an already parsed long, so leading zeros are gone before the length is counted.
     */
    private boolean isValidMobile(String mobile) {
        boolean check = (!Pattern.matches("[a-zA-Z]+", mobile)) && ((mobile.length() == 10));
        if (check)//For proper range of phone number.
        {
            if (Long.parseLong(mobile) > (Long.parseLong("6000000000")))
            {
                check = true;
            } else {
                check = false;
            }
        }
        return check;
    }

    /**
     * editable decides which menu is inflated, and the menu is kept in menuEdit so the Edit item
     * can be hidden after use.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        if (editable) {
            menuInflater.inflate(R.menu.menu_edit, menu);
        } else {
            menuInflater.inflate(R.menu.menu_default, menu);
        }
        menuEdit = menu;
        return true;
    }

    /**
     * Every path returns the result of the superclass call; home simply goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_edit) {
            isEditClicked = true;
            spinnerDataType.setEnabled(true);
            etDate.setEnabled(true);
            ivDatePicker.setEnabled(true);
            btnSave.setVisibility(View.VISIBLE);
            if (menuEdit != null) {
                MenuItem menuItem = menuEdit.findItem(R.id.action_edit);
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
            }
            // Edit puts the screen into edit mode. The header controls are enabled and Save is
            // shown, the Edit item is hidden so it cannot run twice, and then all cards are
            // discarded and rebuilt so each new input is built enabled. The rebuilt cards are
            // refilled from valueOption, while dependRadioData keeps its earlier entries.
            mainLinearLayout.removeAllViews();
            initializeView();
        }
        return super.onOptionsItemSelected(item);
    }
}
