/*
 * Shows a student's saved form as cards built at run time from question definitions, lets the user
 * switch to edit mode, and writes the whole form back to the local database. onCreate loads the
 * definitions and saved answers through DatabaseHandler and wires the header and save button;
 * initializeView then passes each question to generateView, which builds its CardView. A non-label
 * card starts visible only when a saved answer exists; choosing an answer shows the cards listed
 * in its option's dependent_question_id, and the removeView methods hide them again using
 * dependRadioData. Edit sets isEditClicked and rebuilds the cards so most inputs become enabled.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import android.widget.NumberPicker;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the ids from the launching intent, the two JSON sources that drive the form, and the two
 * maps that track which dependent cards each answer has shown.
 */
public class StudentViewActivity extends AppCompatActivity {

    Intent intent;
    /**
     * Copied from intent extras in onCreate; visitLocalID selects the saved answers and, together
     * with sync, the rows the save button deletes and rewrites.
     */
    private String unitCode, unitId, visitLocalID, sync, unitName, enrollmentNo;
    /**
     * refStudentID and refStudentServerID start as "0", but onCreate overwrites both with
     * getStringExtra, which yields null when the extra is absent; both are passed to
     * insertStudentForm on save.
     */
    private String category, programId, refStudentID = "0", refStudentServerID = "0";
    private CardView cv_date, cardviewTypeOfData;
    private Context context;
    /**
     * Question definitions keyed per question; each value carries question_id, value_type,
     * parameter_name, parent_id, min_val, max_val and, for choice types, an options array whose
     * entries hold option_id, option and dependent_question_id.
     */
    private JSONObject questionOption;
    private TextView tvDate, tvName, tvCode, tvToolbarTitle, tvPrimary;
    private Button btnSave;
    private EditText etDate;
    private ImageView ivDatePicker;
    private TextView textViewTitle,textViewOption,textViewWhenToSelect,textViewMessage;
    private ImageView ivPhoto;
    /**
     * editable picks which menu is inflated; isEditClicked decides whether generateView creates
     * inputs enabled, and it becomes true only through the edit menu action.
     */
    private boolean editable, validNumber = true, isEditClicked = false;
    private Menu menuEdit;
    /**
     * Error icon shown beside a mobile field whose number fails isValidMobile; its bounds are set
     * once in onCreate because the drawable form of setError draws with the bounds it is given.
     */
    private Drawable drawableError;
    private int contacts = 0;
    private String regexStr = "^[0-9]*$";
    /**
     * Saved answers keyed by question id; each entry has visit_param_value for typed values and
     * visit_param_val_id for chosen option ids, the latter comma-separated for checkbox questions.
     */
    private JSONObject valueOption;
    private DatabaseHandler dbHelper;
    private String combinationId, tola_name, applicableClass;
    private LinearLayout mainLinearLayout;

    private Spinner spinnerDataType;
    /**
     * Choices for the data-type spinner; which choices appear depends on programId.
     */
    private ArrayList<DataTypeModel> dataTypeModelArrayList;



    /**
     * One calendar shared by the header date field and every generated date field: each pick
     * stores the chosen day here, so the next date dialog of any field opens on the last date
     * picked anywhere on the form.
     */
    Calendar dateTime = Calendar.getInstance();
    /**
     * Maps a question id to the comma-separated ids of the questions its current answer has shown;
     * removeView and the related methods read it to know which cards to hide. Entries are added or
     * replaced but never removed in this class.
     */
    private HashMap<String, String> dependRadioData = new HashMap<>();
    /**
     * Maps a checkbox question id to the dependent ids of the box last ticked in it; it is written
     * each time an ordinary box with dependents is ticked.
     */
    private HashMap<String, String> dependCheckboxData = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_view);
        setTitle("View Student Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        // Created before any lookup below, since the question and answer loads and the save button
        // all go through this handler.
        dbHelper = new DatabaseHandler(context);
        intent = getIntent();
        // Every extra is read as given; programId and category are later compared with equals, so
        // onCreate expects both extras to be present.
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");
        category = intent.getStringExtra("category");
        visitLocalID = intent.getStringExtra("visitLocalID");
        // Defaults to false when the extra is missing, which makes onCreateOptionsMenu inflate
        // menu_default.
        editable = intent.getBooleanExtra("editable", false);
        sync = intent.getStringExtra("sync");
        enrollmentNo = intent.getStringExtra("enrollmentNo");
        refStudentID = intent.getStringExtra("refStudentId");
        refStudentServerID = intent.getStringExtra("refStudentServerId");

        tvDate = findViewById(R.id.tv_date);
        etDate = findViewById(R.id.form_date);
        ivDatePicker = findViewById(R.id.form_date_picker);

        mainLinearLayout = findViewById(R.id.mainLinearLayout);
        btnSave = findViewById(R.id.form_save);


        tvName = findViewById(R.id.tv_name);
        tvCode = findViewById(R.id.tv_code);

        tvPrimary = findViewById(R.id.tv_primary);

        spinnerDataType = findViewById(R.id.spinner_data_type);
        cardviewTypeOfData = findViewById(R.id.cardview_type_of_data);
        cv_date = findViewById(R.id.cv_date);
        // The header date card stays hidden; the save button takes the current date from the clock
        // instead of reading etDate.
        cv_date.setVisibility(View.GONE);

        // The drawable form of setError used by the mobile-number watcher needs bounds; the
        // intrinsic size keeps the icon at its natural dimensions.
        drawableError = ContextCompat.getDrawable(context, R.drawable.error);
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(),
                drawableError.getIntrinsicHeight());

        // Program 120 with category 7, or with category 6 when a visit id was passed, shows
        // tola_name and hides the unit code; every other case shows the unit name and code.
        if ((programId.equals("120") && category.equals("6") && visitLocalID != null) || (programId.equals("120") && category.equals("7"))) {
            tvName.setText(tola_name);
            tvCode.setVisibility(View.GONE);
        } else {
            tvName.setText(unitName);
            tvCode.setText(unitCode);
        }

        dataTypeModelArrayList = new ArrayList<>();

        // Program 92 gets a placeholder at position 0. For program 92 the adapter below grays
        // position 0 and it cannot be selected.
        if(programId.equals("92")) {
            dataTypeModelArrayList.add(new DataTypeModel("0", "Select One"));
            dataTypeModelArrayList.add(new DataTypeModel("1", "Dummy data"));
            dataTypeModelArrayList.add(new DataTypeModel("2", "Practice class data"));
            dataTypeModelArrayList.add(new DataTypeModel("3", "Intervention data"));
        } else {
            // Other programs get two choices and no placeholder, so position 0 is a real,
            // selectable entry here.
            dataTypeModelArrayList.add(new DataTypeModel("1", "Actual data"));
            dataTypeModelArrayList.add(new DataTypeModel("2", "Dummy data"));
        }

        // Both overrides repeat the program 92 test, so the graying and disabling of position 0
        // follow programId for the whole life of the adapter.
        ArrayAdapter<DataTypeModel> adapter = new ArrayAdapter<DataTypeModel>(context, android.R.layout.simple_spinner_item, dataTypeModelArrayList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // getView calls super.getDropDownView, so the closed spinner also uses the
                // dropdown row layout set below; the cast to TextView relies on that layout's root
                // being a TextView.
                View view = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) view;
                if (position == 0 && programId.equals("92")) {
                    // Set the gray font color for hint item.
                    tv.setTextColor(Color.GRAY);
                } else {
                    // Resetting to black is needed because rows are recycled, and a view that once
                    // showed the gray hint would otherwise keep that color.
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                // Returning false keeps the placeholder from being chosen in the dropdown list.
                if (position == 0 && programId.equals("92")) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        // This layout is what both the dropdown rows and, through getView above, the closed
        // spinner are built from.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerDataType.setAdapter(adapter);

        spinnerDataType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                DataTypeModel model = (DataTypeModel) adapterView.getItemAtPosition(index);
                // For program 92 in category 2 a new data-type choice clears focus from whichever
                // view holds it; for other programs selection has no effect here.
                if (programId.equals("92") && category.equals("2")) {

                    // Clear focus from the currently focused view, if any
                    View current = getCurrentFocus();
                    if (current != null) current.clearFocus();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Shared by etDate and ivDatePicker; writes the picked day into dateTime and into etDate
        // as dd-MM-yyyy.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                view.setMaxDate(System.currentTimeMillis());
                dateTime.set(Calendar.YEAR, year);
                dateTime.set(Calendar.MONTH, monthOfYear);
                dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // DatePicker months are zero-based, so one is added; month and day are padded to
                // two digits, e.g. monthOfYear 2 and dayOfMonth 5 give "05-03-" followed by the
                // year.
                int mon = monthOfYear + 1;
                String monthStr = (monthOfYear + 1 < 10) ? "0" + mon : mon + "";
                String dayStr = (dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth + "";

                 etDate.setText(dayStr + "-" + monthStr + "-" + year);

            }
        };

            // Both etDate and the picker icon open the same dialog, starting on the day held in
            // dateTime and capped at the current time.
            etDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog datePickerDialog;
                    // Program 134 also gets a fixed earliest selectable date; the dialog itself is
                    // built the same way in both branches.
                    if(programId.equals("134")){
                        //set minimum date
                        Calendar cld=Calendar.getInstance();
                        cld.set(2021,5,22);
                        datePickerDialog = new DatePickerDialog(context, date, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.getDatePicker().setMinDate(cld.getTimeInMillis());
                    } else {
                        datePickerDialog = new DatePickerDialog(context, date, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
                    }

                    // Applied after either branch so the cap on future dates holds for every
                    // program.
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog.show();

                }
            });

            ivDatePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DatePickerDialog datePickerDialog;
                    if(programId.equals("134")){
                        //set minimum date
                        Calendar cld=Calendar.getInstance();
                        cld.set(2021,5,22);
                        datePickerDialog = new DatePickerDialog(context, date, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.getDatePicker().setMinDate(cld.getTimeInMillis());
                    } else {
                        datePickerDialog = new DatePickerDialog(context, date, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
                    }
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog.show();

                }
            });

        // Both loads must finish before initializeView, called at the end of onCreate, reads them
        // to build and fill the cards.
        questionOption = dbHelper.getQuestionOptionData_level2(programId, category);
        valueOption = dbHelper.getStudentValueData(visitLocalID);

        // Rebuilds the stored form from the visible cards: inside one transaction it deletes the
        // old rows for this visit, inserts a new form row, then inserts one data row per answered
        // input, or one per ticked box for checkbox questions.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                RadioGroup rgChildEligible;

                // submittedAt is used for both timestamp arguments on every inserted row, so the
                // form and all its data rows share one time.
                String submittedAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());

                // The date is taken from the clock in dd-MM-yyyy form, not from etDate.
                String paramValInterview = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());

                if (paramValInterview.equals("")) {
                    Toast.makeText(context, "Date cannot be blank.", Toast.LENGTH_SHORT).show();
                } else if (!validNumber) {
                    Toast.makeText(context, "Please enter valid 10 digit phone number.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // setbeginTransaction, the deletes and inserts, then
                        // setTransactionCompleted run in this order; every return inside the loop
                        // leaves before setTransactionCompleted, while the finally block still
                        // calls TransactionComplete.
                        dbHelper.setbeginTransaction();
                        // Deleting first makes the save a full replace: answers held only in cards
                        // that are now hidden are not written back.
                        dbHelper.deleteStudentForm(visitLocalID, sync);
                        dbHelper.deleteStudentFormData(visitLocalID, sync);

                        // The returned row id links each data row to this form; it is passed as a
                        // string to every insertStudentFormData call below.
                        long insertedStudentFormId = dbHelper.insertStudentForm("", programId, unitId, category, "", refStudentID, refStudentServerID, submittedAt, submittedAt, "1", "0");

                        // Cards are walked in layout order, so a validation failure reports the
                        // first failing question on screen.
                        int childCount = mainLinearLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {

                            View child = mainLinearLayout.getChildAt(i);
                            // Only visible CardViews are read, so questions hidden by the
                            // dependency rules contribute nothing; label cards hold only a
                            // TextView and add nothing either.
                            if (child instanceof CardView) {
                                int cardViewVisibility = child.getVisibility();
                                if (cardViewVisibility == View.VISIBLE) {
                                    // Collects the option ids of ticked boxes for this one card;
                                    // it is rebuilt for every card.
                                    List<Integer> list = new ArrayList<>();
                                    CardView cv = (CardView) child;
                                    // generateView always gives a card one vertical LinearLayout
                                    // as its only child, holding the label and the input views.
                                    LinearLayout ll = (LinearLayout) cv.getChildAt(0);
                                    int childCountInCardView = ll.getChildCount();
                                    // Card ids are "11" followed by the question id, so cutting
                                    // the first two characters recovers it, e.g. card 11991 gives
                                    // "991".
                                    String questionId = String.valueOf(cv.getId());
                                    String id = questionId.substring(2);
                                    // Set when any checkbox row is seen, so after the row loop the
                                    // question is checked for at least one ticked box.
                                    boolean checkBoxFound = false;
                                    for (int j = 0; j < childCountInCardView; j++) {
                                        View viewInChildCard = ll.getChildAt(j);
                                        // Text, number, date and textarea inputs sit in a
                                        // RelativeLayout whose child 0 is a hidden TextView and
                                        // child 1 the TextInputLayout, hence index 1.
                                        if (viewInChildCard instanceof RelativeLayout) {
                                            viewInChildCard = ((RelativeLayout) viewInChildCard).getChildAt(1);
                                            if (viewInChildCard instanceof TextInputLayout) {
                                                EditText ed = ((TextInputLayout) viewInChildCard).getEditText();
                                                String inputParam = ed.getText().toString();
                                                int inputType = ed.getInputType();
                                                // Number and mobile fields were given the
                                                // TYPE_CLASS_NUMBER raw input type in generateView,
                                                // so only their text is trimmed before the checks.
                                                if (inputType == InputType.TYPE_CLASS_NUMBER) {
                                                    inputParam = inputParam.trim();
                                                }
                                                // An error left by the mobile-number watcher stops
                                                // the save and shows that same message.
                                                if (ed.getError() != null) {
                                                    Toast.makeText(getApplicationContext(), ed.getError().toString(), Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                // Some questions may be left blank
                                                if (inputParam.equals("") && !id.equals("959") && !id.equals("960") && !id.equals("971") && !id.equals("987") && !id.equals("1002") && !id.equals("1020")) {
                                                    // Reached for an empty field whose id is not one of
                                                    // the exempt ids in the test above; focus moves to
                                                    // it and the save stops.
                                                    ed.requestFocus();
                                                    Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }

                                                // Question 991 must hold 11 to 99 before it is
                                                // stored, e.g. 10 or 100 stop the save; a blank 991
                                                // was already rejected above because it is not
                                                // exempt. Both branches then insert the value the
                                                // same way.
                                                if (id.equals("991")) {

                                                    if (Integer.parseInt(inputParam)
                                                            < 11 || Integer.parseInt(inputParam) > 99) {
                                                        ed.requestFocus();
                                                        Toast.makeText(context, "Value must be between 11-99", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }

                                                    dbHelper.insertStudentFormData(String.valueOf(insertedStudentFormId), "", id, "", inputParam, submittedAt, submittedAt, "1", "0");
                                                } else {
                                                    dbHelper.insertStudentFormData(String.valueOf(insertedStudentFormId), "", id, "", inputParam, submittedAt, submittedAt, "1", "0");
                                                }
                                            }
                                        }
                                        if (viewInChildCard instanceof RadioGroup) {
                                            // A group's checked id is the option_id of the chosen
                                            // button, because generateView gives each RadioButton
                                            // that id; -1 means nothing is checked.
                                            rgChildEligible = (RadioGroup) viewInChildCard;
                                            String childEligible = String.valueOf(rgChildEligible.getCheckedRadioButtonId());
                                            if (childEligible.equals("-1")) {
                                                mainLinearLayout.requestChildFocus(cv, cv);
                                                Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                return;
                                            } else {
                                                // Radio answers go into the option-id argument with
                                                // an empty value, the reverse of text answers.
                                                dbHelper.insertStudentFormData(String.valueOf(insertedStudentFormId), "", id, childEligible, "", submittedAt, submittedAt, "1", "0");
                                            }
                                        }

                                        if (viewInChildCard instanceof Spinner) {
                                            // With an ArrayAdapter the item id equals the
                                            // position, so 0 is the "Select one" placeholder and
                                            // -1 means no selection.
                                            long itemSelected = ((Spinner) viewInChildCard).getSelectedItemId();
                                            Dropdown dd = ((Dropdown) ((Spinner) viewInChildCard).getSelectedItem());
                                            // For category 5 the chosen option is looked up with
                                            // question id 1021 and the student's id before the
                                            // placeholder test, and a match stops the save.
                                            if (category.equals("5")) {
                                                boolean isSameMonthAlreadyPresent = dbHelper.isSameMonthAlreadyPresentStudent(refStudentID, "1021", dd.getId());
                                                if (isSameMonthAlreadyPresent) {
                                                    Toast.makeText(getApplicationContext(), "You can't add more than two data on same month.", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            }
                                            if (itemSelected == -1 || itemSelected == 0) {
                                                mainLinearLayout.requestChildFocus(cv, cv);
                                                Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                return;
                                            } else {
                                                dbHelper.insertStudentFormData(String.valueOf(insertedStudentFormId), "", id, dd.getId(), "", submittedAt, submittedAt, "1", "0");
                                            }
                                        }

                                        if (viewInChildCard instanceof TableRow) {
                                            TableRow tr = (TableRow) viewInChildCard;
                                            // Each row holds one CheckBox at index 0 and carries
                                            // the option id as its own view id, so ticked rows add
                                            // that id to list.
                                            boolean isChecked = ((CheckBox) tr.getChildAt(0)).isChecked();
                                            if (isChecked) {
                                                list.add(tr.getId());
                                            }
                                            checkBoxFound = true;
                                        }

                                        if (viewInChildCard instanceof NumberPicker) {
                                            // A picker left at 0, the NumberPicker default
                                            // minimum, counts as unanswered.
                                            String selectedValue = String.valueOf(((NumberPicker) viewInChildCard).getValue());
                                            if (selectedValue.equals("0")) {
                                                mainLinearLayout.requestChildFocus(cv, cv);
                                                Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                return;
                                            } else {
                                                dbHelper.insertStudentFormData(String.valueOf(insertedStudentFormId), "", id, "", selectedValue, submittedAt, submittedAt, "1", "0");
                                            }
                                        }

                                    }
                                    // After all rows are seen, a checkbox question stores one data
                                    // row per ticked option, or stops the save if none is ticked.
                                    if (checkBoxFound) {

                                        if (list.size() > 0) {
                                            for (int k = 0; k < list.size(); k++) {
                                                dbHelper.insertStudentFormData(String.valueOf(insertedStudentFormId), "", id, list.get(k).toString(), "", submittedAt, submittedAt, "1", "0");
                                            }
                                        } else {
                                            mainLinearLayout.requestChildFocus(cv, cv);
                                            Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                }
                            }
                        }

                        // Reached only when every visible card passed; RESULT_OK tells the
                        // launching screen the form was saved before the activity closes.
                        dbHelper.setTransactionCompleted();
                        Toast.makeText(context, "Form has been submitted successfully.", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Form could not be saved. Please try again.", Toast.LENGTH_SHORT).show();
                    } finally {
                        // Runs on success, on each early return and after an exception.
                        dbHelper.TransactionComplete();
                    }
                }
            }
        });


        // Must run after questionOption and valueOption are loaded above, since generateView reads
        // both.
        initializeView();
    }

    /**
     * Builds the form by passing each top-level question object to generateView in key iteration
     * order, always with "0" as the parent id. It only appends to mainLinearLayout, so a rebuild
     * must clear that layout first, as the edit action does.
     */
    void initializeView() {

        Iterator iterator = questionOption.keys();
        while (iterator.hasNext()) {
            try {
                String key = (String) iterator.next();
                JSONObject parentObject = questionOption.getJSONObject(key);
                generateView("0", parentObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one CardView for a question object and appends it to mainLinearLayout; value_type
     * picks the widget: label or bluelabel, fdate, pdate, date or time, year, text, number or
     * mobile, textarea, checkbox, dropdown, and any other type becomes a radio group. Saved
     * answers from valueOption fill the widget and isEditClicked decides whether it is enabled.
     * Exceptions are caught here, so a malformed question is skipped while the others still build.
     */
    void generateView(String parentId, JSONObject object) {

        try {
            LinearLayout ll;
            CardView cv = new CardView(StudentViewActivity.this);
            LinearLayout.LayoutParams cvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cvParams.setMargins(convertDpToPixel(16), convertDpToPixel(8), convertDpToPixel(16), convertDpToPixel(8));
            cv.setLayoutParams(cvParams);

            ll = new LinearLayout(StudentViewActivity.this);
            ll.setOrientation(LinearLayout.VERTICAL);

            // Card id is "11" plus the question id parsed as an int, and the tag is the plain
            // question id; showCardView matches on the tag while removeView and the save button
            // use the id, e.g. question 962 gives id 11962 and tag "962".
            cv.setId(Integer.parseInt("11" + object.get("question_id").toString()));
            cv.setTag(object.get("question_id").toString());

            // value_type, parameter_name and parent_id must be present, or get throws and this
            // question is skipped.
            String type = object.get("value_type").toString();
            String parameterName = object.get("parameter_name").toString();
            String parentID = object.getString("parent_id");

            // Label cards hold a single colored TextView, get no visibility rule so they start
            // visible, and give the save button nothing to read.
            if (type.equals("label") || type.equals("bluelabel")) {

                TextView tv = new TextView(StudentViewActivity.this);
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(tvParams);
                tv.setTag(object.get("question_id").toString());
                tv.setText(parameterName);
                tv.setPadding(8, 8, 8, 8);
                tv.setTextColor(getResources().getColor(R.color.white));
                if (type.equals("bluelabel")) {
                    tv.setBackgroundColor(getResources().getColor(R.color.blue_color));
                } else {
                    tv.setBackgroundColor(getResources().getColor(R.color.black));
                }

                ll.addView(tv);
                cv.addView(ll);
                mainLinearLayout.addView(cv);

            } else if (type.equals("fdate") || type.equals("pdate") || type.equals("date") || type.equals("time")) {

                    // Date and time questions: a non-focusable EditText opens a date or time
                    // dialog instead of taking typed text.
                    TextView textView = new TextView(StudentViewActivity.this);
                    LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lpText.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                    textView.setLayoutParams(lpText);
                    textView.setTag(object.get("question_id").toString());
                    textView.setText(parameterName);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    ll.addView(textView);

                    // Child order matters: the hidden TextView is added first and the
                    // TextInputLayout second, which the save button and removeView rely on when
                    // they take child 1.
                    RelativeLayout relativeLayout = new RelativeLayout(StudentViewActivity.this);

                    RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(convertDpToPixel(40), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp4.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                    lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp4.addRule(RelativeLayout.ALIGN_PARENT_END);

                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp2.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));

                    TextInputLayout til = new TextInputLayout(StudentViewActivity.this);
                    til.setLayoutParams(lp2);
                    til.setBackgroundResource(R.drawable.custom_spinner);
                    til.setHintEnabled(false);

                LinearLayout.LayoutParams lpSpinner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));

                    TextView tv = new TextView(StudentViewActivity.this);
                    tv.setLayoutParams(lp4);
                    tv.setHeight(convertDpToPixel(34));
                    tv.setWidth(convertDpToPixel(60));
                    tv.setBackgroundColor(Color.parseColor("#8000838F"));
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setText("10");
                    tv.setGravity(17);
                    // The badge stays hidden; its place at index 0 keeps the TextInputLayout at
                    // index 1.
                    tv.setVisibility(View.GONE);
                    relativeLayout.addView(tv);

                EditText inputParamField = new EditText(StudentViewActivity.this);
                // Field id is "22" plus the question id, e.g. 22962, which lets other listeners
                // find it with findViewById.
                inputParamField.setId(Integer.parseInt("22" + object.getString("question_id")));
                inputParamField.setLayoutParams(lpSpinner);
                inputParamField.setHint(parameterName);
                inputParamField.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                inputParamField.setPadding(convertDpToPixel(8), 0, 0, 0);

                inputParamField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                inputParamField.setBackgroundResource(R.drawable.custom_edit_text_white);
                // Not focusable, so the value comes only from the dialogs or from saved data,
                // while clicks still reach the listener below.
                inputParamField.setFocusable(false);

                // Writes the pick into this field as dd-MM-yyyy and into the shared dateTime, then
                // updates fields that depend on questions 962 and 1035.
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dateOfMonth) {

                        datePicker.setMaxDate(System.currentTimeMillis());
                        Calendar today = Calendar.getInstance();
                        dateTime.set(Calendar.YEAR, year);
                        dateTime.set(Calendar.MONTH, month);
                        dateTime.set(Calendar.DAY_OF_MONTH, dateOfMonth);
                        int mon = month + 1;
                        // Same zero-based month and two-digit padding as the header date, so the
                        // year always sits at characters 6 to 10 of the text.
                        String monthStr = (month + 1 < 10) ? "0" + mon : mon + "";
                        String dayStr = (dateOfMonth < 10) ? "0" + dateOfMonth : dateOfMonth + "";
                        inputParamField.setText(dayStr + "-" + monthStr + "-" + year);

                        try {

                            // For question 962 the difference between the current year and the
                            // picked year is written into field 22963; only years are compared, so
                            // any day in a year ten years back yields 10.
                            if (object.getString("question_id").equals("962")) {
                                int yearBetween = today.get(Calendar.YEAR) - year;
                                EditText etAge = findViewById(Integer.parseInt("22963"));
                                etAge.setText(String.valueOf(yearBetween));
                            }else if (object.getString("question_id").equals("1035")) {
                                NumberPicker grade_1 = findViewById(22989);
                                NumberPicker grade_2 = findViewById(22990);

                                String minValueStr = inputParamField.getText().toString().substring(6,10);
                                String maxValueStr = grade_1.getTag().toString();

                                grade_1.setMinValue(Integer.parseInt(minValueStr));
                                grade_1.setMaxValue(Integer.parseInt(maxValueStr));

                                grade_2.setMinValue(Integer.parseInt(minValueStr));
                                grade_2.setMaxValue(Integer.parseInt(maxValueStr));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                };
                inputParamField.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // time questions open a 12-hour TimePickerDialog starting at the current
                        // time; every other type here opens a date dialog on the shared dateTime.
                        if (type.equals("time")) {

                            Calendar mcurrentTime = Calendar.getInstance();
                            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                            int minute = mcurrentTime.get(Calendar.MINUTE);
                            TimePickerDialog timePicker = new TimePickerDialog(StudentViewActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                    Calendar selectedTime = Calendar.getInstance();
                                    selectedTime.set(Calendar.HOUR_OF_DAY, selectedHour);
                                    selectedTime.set(Calendar.MINUTE, selectedMinute);

                                    // The text is built in 12-hour form: hour 0 shows as 12 and
                                    // the hour is not padded, e.g. 13:05 becomes "1:05 PM" and
                                    // 00:30 becomes "12:30 AM".
                                    String am_pm = (selectedTime.get(Calendar.AM_PM) == Calendar.AM) ? "AM" : (selectedTime.get(Calendar.AM_PM) == Calendar.PM) ? "PM" : "";
                                    String minuteStr = (selectedMinute < 10) ? "0" + selectedMinute : selectedMinute + "";
                                    String hourStr = (selectedTime.get(Calendar.HOUR) == 0) ? "12" : selectedTime.get(Calendar.HOUR) + "";

                                    inputParamField.setText(hourStr + ":" + minuteStr + " " + am_pm);
                                }

                            }, hour, minute, false);
                            timePicker.setTitle("Select Time");
                            timePicker.show();
                        } else {

                            try {
                                DatePickerDialog datePickerDialog = new DatePickerDialog(context, dateSetListener, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));

                                // fdate allows only today or later and pdate only today or
                                // earlier; date gets no type limit, though the question checks
                                // below may add one.
                                if (type.equals("fdate")) {
                                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                                } else if (type.equals("pdate")) {
                                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                                }

                                // Per-question limits are applied after the type limits and
                                // override them: question 981 gets a fixed earliest date and today
                                // as latest, and questions 962 and 1035 get a fixed latest date.
                                if (object.getString("question_id").equals("981")) {
                                    Calendar cld = Calendar.getInstance();
                                    cld.set(Calendar.YEAR, 2021);
                                    cld.set(Calendar.MONTH, 2);
                                    cld.set(Calendar.DAY_OF_MONTH, 1);
                                    datePickerDialog.getDatePicker().setMinDate(cld.getTimeInMillis());
                                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                                } else if (object.getString("question_id").equals("962") || object.getString("question_id").equals("1035")) {
                                    Calendar cld = Calendar.getInstance();
                                    cld.set(Calendar.YEAR, 2007);
                                    cld.set(Calendar.MONTH, 11);
                                    cld.set(Calendar.DAY_OF_MONTH, 31);
                                    datePickerDialog.getDatePicker().setMaxDate(cld.getTimeInMillis());
                                }

                                datePickerDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                // Enabled state follows isEditClicked; the edit action rebuilds the card, so this
                // test runs again with the new value.
                if (isEditClicked) {
                    inputParamField.setEnabled(true);
                } else {
                    inputParamField.setEnabled(false);
                }

                // The saved visit_param_value is shown as stored; later code that cuts the year at
                // characters 6 to 10 relies on it being in dd-MM-yyyy form.
                if (valueOption.has(object.get("question_id").toString())) {
                    inputParamField.setText(valueOption.getJSONObject(object.get("question_id").toString()).get("visit_param_value").toString());
                }

                til.addView(inputParamField);
                relativeLayout.addView(til);

                ll.addView(relativeLayout);
                cv.addView(ll);

                // A question without a saved answer stays hidden until a parent answer shows it
                // through showCardView.
                if (valueOption.has(object.get("question_id").toString())) {
                    cv.setVisibility(View.VISIBLE);
                } else {
                    cv.setVisibility(View.GONE);
                }

                mainLinearLayout.addView(cv);

            } else if (type.equals("year")) {

                // Year questions use a NumberPicker whose id is "22" plus the question id and
                // whose tag holds max_val, which the question 1035 date listener reads.
                TextView textView = new TextView(StudentViewActivity.this);
                LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpText.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                textView.setLayoutParams(lpText);
                textView.setTag(object.get("question_id").toString());
                textView.setText(parameterName);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ll.addView(textView);

                RelativeLayout.LayoutParams lpPicker = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lpPicker.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));

                NumberPicker numberPicker = new NumberPicker(StudentViewActivity.this);
                numberPicker.setId(Integer.parseInt("22" + object.getString("question_id")));
                numberPicker.setLayoutParams(lpPicker);
                numberPicker.setTag(object.getString("max_val"));
                // The lowest selectable year is the year of the saved date for question 1035, when one is saved
                if (valueOption.has("1035")) {
                    // Without a saved 1035 answer the picker keeps the NumberPicker default
                    // minimum of 0, which the save button treats as unanswered.
                    numberPicker.setMinValue(Integer.parseInt(valueOption.getJSONObject("1035").get("visit_param_value").toString().substring(6, 10)));
                }
                // The range is set before setValue, so the saved year is placed against the final
                // minimum and maximum; max_val must parse as an int.
                numberPicker.setMaxValue(Integer.parseInt(object.getString("max_val")));
                if (valueOption.has(object.get("question_id").toString())) {
                    numberPicker.setValue(Integer.parseInt(valueOption.getJSONObject(object.get("question_id").toString()).get("visit_param_value").toString()));
                }
                numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        try {
                            // Moving the question 990 picker writes the picked year minus the year
                            // in date field 221035 into field 22991, e.g. a year twelve after the
                            // date's year writes 12; field 22991 is disabled in generateView, so
                            // besides saved data this is how it gets a value.
                            if (object.getString("question_id").equals("990")) {
                                EditText dateField = findViewById(221035);
                                int yearBetween = picker.getValue() - Integer.parseInt(dateField.getText().toString().substring(6, 10));
                                EditText etYears = findViewById(Integer.parseInt("22991"));
                                etYears.setText(String.valueOf(yearBetween));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                if (isEditClicked) {
                    numberPicker.setEnabled(true);
                } else {
                    numberPicker.setEnabled(false);
                }

                ll.addView(numberPicker);
                cv.addView(ll);

                if (valueOption.has(object.get("question_id").toString())) {
                    cv.setVisibility(View.VISIBLE);
                } else {
                    cv.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cv);

            } else if (type.equals("text") || type.equals("number") || type.equals("mobile")) {

                // text, number and mobile share one layout; number and mobile differ only in key
                // handling, filters and the mobile check in the watcher.
                TextView textView = new TextView(StudentViewActivity.this);
                LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpText.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                textView.setLayoutParams(lpText);
                textView.setTag(object.get("question_id").toString());
                textView.setText(parameterName);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ll.addView(textView);

                RelativeLayout relativeLayout = new RelativeLayout(StudentViewActivity.this);

                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(convertDpToPixel(40), RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp4.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                lp4.addRule(RelativeLayout.ALIGN_PARENT_END);
                lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));

                TextInputLayout til = new TextInputLayout(StudentViewActivity.this);
                til.setLayoutParams(lp2);
                til.setBackgroundResource(R.drawable.custom_spinner);
                til.setHintEnabled(false);

                LinearLayout.LayoutParams lpSpinner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));

                // Hidden badge at index 0 keeping the TextInputLayout at index 1; the mobile
                // watcher sets it to GONE again on an invalid number.
                TextView tv = new TextView(StudentViewActivity.this);
                tv.setLayoutParams(lp4);
                tv.setHeight(convertDpToPixel(34));
                tv.setWidth(convertDpToPixel(60));
                tv.setBackgroundColor(Color.parseColor("#8000838F"));
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setGravity(17);
                tv.setVisibility(View.GONE);
                relativeLayout.addView(tv);

                EditText inputParamField = new EditText(StudentViewActivity.this);
                inputParamField.setId(Integer.parseInt("22" + object.getString("question_id")));
                // Questions 627 and 628 are prefilled from this visit's answers to questions 572
                // and 571 and disabled here; the enable test further down runs later and sets the
                // final enabled state.
                if (object.getString("question_id").equals("627")) {
                    String value = dbHelper.getVisitDataParamVal(visitLocalID, "572");
                    inputParamField.setText(value);
                    inputParamField.setEnabled(false);
                }
                if (object.getString("question_id").equals("628")) {
                    String value = dbHelper.getVisitDataParamVal(visitLocalID, "571");
                    inputParamField.setText(value);
                    inputParamField.setEnabled(false);
                }

                // Runs on every text change, including setText from saved data; only mobile fields
                // are checked, and a failing number sets an error that the save button reads back
                // and reports.
                inputParamField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        try {

                            // inputValue stays 0 for an empty field or one whose input type is not
                            // TYPE_CLASS_NUMBER, so an empty mobile field is marked invalid
                            // because "0" is not ten characters long.
                            long inputValue = 0;

                            if (!inputParamField.getText().toString().equals("")) {
                                String inputValueStr = inputParamField.getText().toString();

                                int inputType = inputParamField.getInputType();

                                if (inputType == InputType.TYPE_CLASS_NUMBER) {
                                    inputValueStr = inputValueStr.trim();
                                    // Parsing as long drops leading zeros, so "0987654321" becomes
                                    // the nine-digit 987654321 and fails the length test.
                                    inputValue = Long.parseLong(inputValueStr);
                                }
                            }

                            if (type.equals("mobile")) {
                                if (!isValidMobile(String.valueOf(inputValue))) {
                                    tv.setVisibility(View.GONE);
                                    inputParamField.setError("Oops! Please enter valid 10 digit phone number", drawableError);
                                } else {
                                    // Clearing the error lets the save button pass this field.
                                    inputParamField.setError(null);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                inputParamField.setLayoutParams(lpSpinner);

                if (type.equals("number") || type.equals("mobile")) {
                    // Number and mobile fields accept only the digits 0 to 9 from the keyboard.
                    inputParamField.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    inputParamField.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                } else {
                    inputParamField.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                if (valueOption.has(object.get("question_id").toString())) {
                    inputParamField.setText(valueOption.getJSONObject(object.get("question_id").toString()).get("visit_param_value").toString());
                }


                // Questions 757 and 891 keep their limits as "min,max" in the field tag instead of
                // a filter; other questions get an InputFilterMinMax unless both limits are "0".
                if (object.getString("question_id").equals("757") || object.getString("question_id").equals("891")) {
                    inputParamField.setTag(object.getString("min_val") + "," + object.getString("max_val"));
                } else {
                    if (!(object.getString("min_val").equals("0") && object.getString("max_val").equals("0"))) {
                        inputParamField.setFilters(new InputFilter[]{new InputFilterMinMax(object.getString("min_val"), object.getString("max_val"))});
                    }
                }

                // setFilters replaces the whole filter array, so a mobile field keeps only the
                // ten-character limit and drops any min/max filter set above.
                if (type.equals("mobile")) {
                    inputParamField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                }

                inputParamField.setHint(parameterName);
                inputParamField.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                inputParamField.setPadding(convertDpToPixel(8), 0, 0, 0);

                inputParamField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                inputParamField.setBackgroundResource(R.drawable.custom_edit_text_white);
                inputParamField.setMaxLines(1);

                // Edit mode enables the field except for the listed question ids, which stay
                // read-only.
                if (isEditClicked && !object.getString("question_id").equals("963") && !object.getString("question_id").equals("986") && !object.getString("question_id").equals("987") && !object.getString("question_id").equals("1001") && !object.getString("question_id").equals("1002") && !object.getString("question_id").equals("1019") && !object.getString("question_id").equals("1020")) {
                    inputParamField.setEnabled(true);
                } else {
                    inputParamField.setEnabled(false);
                }

                // Question 991 is disabled in every mode, since the question 990 picker fills it.
                if (object.getString("question_id").equals("991")) {
                    inputParamField.setEnabled(false);
                }

                til.addView(inputParamField);
                relativeLayout.addView(til);

                ll.addView(relativeLayout);
                cv.addView(ll);

                if (valueOption.has(object.get("question_id").toString())) {
                    cv.setVisibility(View.VISIBLE);
                } else {
                    cv.setVisibility(View.GONE);
                }
                // Program 80 fills question 961 with the enrollment number from the intent; this
                // runs after the saved value is set, so the intent value is what shows.
                if(programId.equals("80")) {
                    if (object.get("question_id").equals("961")) {
                        inputParamField.setText(enrollmentNo);
                    }
                }
                mainLinearLayout.addView(cv);

            } else if (type.equals("textarea")) {

                // Multi-line text whose max_val is a length limit rather than a value range.
                TextView textView = new TextView(StudentViewActivity.this);
                LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpText.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                textView.setLayoutParams(lpText);
                textView.setTag(object.get("question_id").toString());
                textView.setText(parameterName);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ll.addView(textView);

                RelativeLayout relativeLayout = new RelativeLayout(StudentViewActivity.this);

                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp4.setMargins(convertDpToPixel(16), convertDpToPixel(-8), convertDpToPixel(16), 0);

                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));

                TextInputLayout til = new TextInputLayout(StudentViewActivity.this);
                til.setLayoutParams(lp2);
                til.setBackgroundResource(R.drawable.custom_spinner);
                til.setHintEnabled(false);
                // The TextInputLayout needs an id so the badge can be placed BELOW it; the id is
                // "1" plus the question id plus "1", e.g. 500 gives 15001.
                til.setId(Integer.parseInt("1" + object.getString("question_id") + "1"));

                LinearLayout.LayoutParams lpSpinner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));

                lp4.addRule(RelativeLayout.BELOW, til.getId());

                TextView tv = new TextView(StudentViewActivity.this);
                tv.setLayoutParams(lp4);
                tv.setHeight(convertDpToPixel(34));
                tv.setWidth(convertDpToPixel(60));
                tv.setBackgroundColor(Color.parseColor("#8000838F"));
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setGravity(17);
                tv.setVisibility(View.GONE);
                relativeLayout.addView(tv);

                EditText inputParamField = new EditText(StudentViewActivity.this);
                inputParamField.setId(Integer.parseInt("22" + object.getString("question_id")));
                inputParamField.setLayoutParams(lpSpinner);

                // An empty max_val means no length limit; otherwise it must parse as an int.
                if (!object.getString("max_val").equals("")) {
                    inputParamField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(object.getString("max_val")))});
                }

                if (valueOption.has(object.get("question_id").toString())) {
                    inputParamField.setText(valueOption.getJSONObject(object.get("question_id").toString()).get("visit_param_value").toString());
                }

                inputParamField.setHint(parameterName);
                inputParamField.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                inputParamField.setPadding(convertDpToPixel(8), 0, 0, 0);

                inputParamField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                inputParamField.setBackgroundResource(R.drawable.custom_edit_text_white);

                if (isEditClicked) {
                    inputParamField.setEnabled(true);
                } else {
                    inputParamField.setEnabled(false);
                }

                til.addView(inputParamField);
                relativeLayout.addView(til);

                ll.addView(relativeLayout);
                cv.addView(ll);

                if (valueOption.has(object.get("question_id").toString())) {
                    cv.setVisibility(View.VISIBLE);
                } else {
                    cv.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cv);
            } else if (type.equals("checkbox")) {

                // Checkbox questions: one TableRow per option, each holding one CheckBox, all in
                // the same vertical LinearLayout as the label.
                TextView textView = new TextView(StudentViewActivity.this);
                LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpText.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                textView.setLayoutParams(lpText);
                textView.setTag(object.get("question_id").toString());
                textView.setText(parameterName);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                ll.addView(textView);

                JSONArray options = new JSONArray(object.get("options").toString());
                for (int c = 0; c < options.length(); c++) {
                    JSONObject tObj = new JSONObject(options.get(c).toString());

                    TableRow tr = new TableRow(StudentViewActivity.this);
                    LinearLayout.LayoutParams tableRowParams0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only the last row gets a bottom margin, leaving space before the card's
                    // edge.
                    if (c == options.length() - 1) {
                        tableRowParams0.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));
                    } else {
                        tableRowParams0.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                    }
                    tr.setLayoutParams(tableRowParams0);
                    // Row id is the option id, which the save button stores for each ticked box;
                    // the row tag is the question id as an Integer, read back with String.valueOf
                    // in the listener.
                    tr.setId(Integer.parseInt(tObj.get("option_id").toString()));
                    tr.setTag(Integer.parseInt(object.get("question_id").toString()));

                    final CheckBox newCB = new CheckBox(StudentViewActivity.this);
                    // The CheckBox id is "22" plus the option id and its tag is the
                    // dependent_question_id text, which is "null" when the option has no
                    // dependents.
                    newCB.setId(Integer.parseInt("22" + tObj.get("option_id").toString()));
                    newCB.setTag(tObj.get("dependent_question_id").toString());
                    newCB.setText(tObj.get("option").toString());
                    newCB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    newCB.setTextColor(getResources().getColor(R.color.radioColor));
                    if (isEditClicked) {
                        newCB.setEnabled(true);
                    } else {
                        newCB.setEnabled(false);
                    }

                    if (valueOption.has(object.get("question_id").toString())) {
                        // Saved checkbox answers are a comma-separated list of option ids; each
                        // box whose id is in the list starts ticked. This runs before the change
                        // listener is attached, so restoring a saved tick shows no dependents.
                        List<String> selectedRadioButtonIds = Arrays.asList(valueOption.getJSONObject(object.get("question_id").toString()).get("visit_param_val_id").toString().split(","));
                        for (int i1 = 0; i1 < selectedRadioButtonIds.size(); i1++) {
                            if (selectedRadioButtonIds.get(i1).equals(tObj.get("option_id").toString())) {
                                newCB.setChecked(true);
                            }
                        }
                    }
                    String option = tObj.get("option").toString();
                    String paramValueAnsId = tObj.get("parameter_value_answer_id").toString();
                    newCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                            // An option with one of the two listed labels, or with answer id 999,
                            // is exclusive: ticking it unticks and disables every other box of
                            // this question, and unticking it enables them all again. Its own box
                            // stays enabled because its id is skipped.
                            if (option.equalsIgnoreCase("None of the above") || option.equalsIgnoreCase("इनमे से कोई भी नहीं") || paramValueAnsId.equalsIgnoreCase("999")) {

                                int count = ll.getChildCount();
                                for (int j = 0; j < count; j++) {

                                    View child = ll.getChildAt(j);

                                    if (child instanceof TableRow) {
                                        CheckBox cb = (CheckBox) ((TableRow) child).getChildAt(0);
                                        if (b && cb.getId() != newCB.getId()) {
                                            if (cb.isChecked()) {
                                                cb.setChecked(false);
                                            }
                                            cb.setEnabled(false);
                                        } else {
                                            cb.setEnabled(true);
                                        }
                                    }
                                }
                            } else {
                                if (b) {
                                    try { 
                                        // A tag of "null" means the option shows nothing, so the
                                        // map and the cards are left alone.
                                        if (!compoundButton.getTag().equals("null")) {
                                            List<String> dependentQuestionId = Arrays.asList(compoundButton.getTag().toString().split(","));
                                            TableRow tr = (TableRow) compoundButton.getParent();
                                            String questionId = String.valueOf(tr.getTag());
                                            for (int i = 0; i < dependentQuestionId.size(); i++) {
                                                // The map update sits inside the per-dependent loop,
                                                // so it repeats once per id in the tag; after the
                                                // first pass the contains test stops further
                                                // appends.
                                                if (dependRadioData.containsKey(object.get("question_id").toString())) {
                                                    String dependentQuestionData = dependRadioData.get(object.get("question_id").toString());
                                                    if(!dependentQuestionData.contains(compoundButton.getTag().toString())){
                                                        dependentQuestionData += "," + compoundButton.getTag().toString();
                                                    }
                                                    dependRadioData.put(object.get("question_id").toString(), dependentQuestionData);
                                                } else {
                                                    dependRadioData.put(object.get("question_id").toString(), compoundButton.getTag().toString());
                                                }
                                                // Keyed by the row tag, so each tick replaces the
                                                // value left by the previous one.
                                                dependCheckboxData.put(questionId, compoundButton.getTag().toString());
                                                showCardView(dependentQuestionId.get(i));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Unticking hands the row's question id and this box's
                                    // dependent ids to removeViewCheckbox, which hides the cards.
                                    try {
                                        TableRow tr = (TableRow) compoundButton.getParent();
                                        String questionId = String.valueOf(tr.getTag());
                                        removeViewCheckbox(questionId, compoundButton.getTag().toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

                    tr.addView(newCB);
                    ll.addView(tr);
                }

                cv.addView(ll);

                if (valueOption.has(object.get("question_id").toString())) {
                    cv.setVisibility(View.VISIBLE);
                } else {
                    cv.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cv);
            } else if (type.equals("dropdown")) {

                // Dropdown questions: a dialog-mode Spinner whose first entry is a "Select one"
                // placeholder with id "0".
                final ArrayList<Dropdown> dropdownArrayList = new ArrayList();
                Spinner spinner = new Spinner(StudentViewActivity.this, Spinner.MODE_DIALOG);
                LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));
                spinnerParams.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16));
                spinner.setLayoutParams(spinnerParams);
                spinner.setBackgroundResource(R.drawable.custom_spinner);
                if (isEditClicked) {
                    spinner.setEnabled(true);
                } else {
                    spinner.setEnabled(false);
                }
                JSONArray options = new JSONArray(object.get("options").toString());
                TextView textView = new TextView(StudentViewActivity.this);
                LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpText.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), 0);
                textView.setLayoutParams(lpText);
                textView.setTag(object.get("question_id").toString());
                textView.setText(parameterName);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                ll.addView(textView);

                // Placeholder at position 0: grayed and disabled in the adapter, and rejected by
                // the save button because its item id is 0.
                dropdownArrayList.add(new Dropdown("0", "Select one", "0"));

                for (int c = 0; c < options.length(); c++) {
                    JSONObject tObj = new JSONObject(options.get(c).toString());
                    dropdownArrayList.add(new Dropdown(tObj.getString("option_id"), tObj.getString("option"), tObj.getString("dependent_question_id")));
                }

                ArrayAdapter<Dropdown> adapter = new ArrayAdapter<Dropdown>(this, android.R.layout.simple_spinner_dropdown_item, dropdownArrayList) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        // Rows are plain TextViews made with the application context and reused
                        // when convertView is given; each gets its option's tag, and
                        // setSingleLine(false) is posted to run after layout so long option text
                        // wraps.
                        TextView tv = (TextView) (convertView == null ? new TextView(getApplicationContext()) : convertView);

                        tv.setPadding(16, 16, 16, 16);
                        tv.setTextSize(16);
                        final TextView finaltv = tv;
                        tv.setTag(dropdownArrayList.get(position).getTag());
                        if (position == 0) {
                            tv.setTextColor(Color.GRAY);
                        } else {
                            tv.setTextColor(getResources().getColor(android.R.color.black));
                        }
                        tv.setText(dropdownArrayList.get(position).getName());
                        tv.post(new Runnable() {
                            @Override
                            public void run() {
                                finaltv.setSingleLine(false);
                            }
                        });

                        return tv;
                    }

                    @Override
                    public boolean isEnabled(int position) {
                        // Returning false keeps the placeholder from being picked in the dialog
                        // list.
                        if (position == 0) {
                            return false;
                        } else {
                            return true;
                        }
                    }

                };

                spinner.setAdapter(adapter);

                // The saved visit_param_val_id is compared with each option id and the matching
                // position is selected.
                for (int i = 0; i < dropdownArrayList.size(); i++) {
                    Dropdown dropdown = dropdownArrayList.get(i);
                    if (valueOption.has(object.get("question_id").toString())) {
                        if (valueOption.getJSONObject(object.get("question_id").toString()).get("visit_param_val_id").equals(dropdown.getId())) {
                            spinner.setSelection(i);
                        }
                    }
                }

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Choosing a real option first hides and clears the cards shown by the
                        // previous answer through removeView, then records the new option's
                        // dependents and shows them; removeView always returns true, so the
                        // showing always follows. Choosing the placeholder only grays the shown
                        // text.
                        Dropdown dd = (Dropdown) adapterView.getSelectedItem();
                        if (i == 0) {
                            ((TextView) adapterView.getChildAt(0)).setTextColor(Color.GRAY);
                        } else {
                            try {
                                if (removeView(object.get("question_id").toString())) {
                                    List<String> dependentQuestionId = Arrays.asList(dd.getTag().toString().split(","));
                                    for (int i1 = 0; i1 < dependentQuestionId.size(); i1++) {
                                        dependRadioData.put(object.get("question_id").toString(), dd.getTag().toString());
                                        showCardView(dependentQuestionId.get(i1));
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

                ll.addView(spinner);
                cv.addView(ll);

                if (valueOption.has(object.get("question_id").toString())) {
                    cv.setVisibility(View.VISIBLE);
                } else {
                    cv.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cv);

            } else {
                // Any other value_type becomes a single-choice radio group. A long press on the
                // label opens a dialog that loads parameter_description as an image, unless the
                // description is empty or the text "null".
                TextView textView = new TextView(StudentViewActivity.this);
                LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpText.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), 0);
                textView.setTag(object.get("question_id").toString());
                textView.setLayoutParams(lpText);
                textView.setText(parameterName);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                final String description = object.get("parameter_description").toString();
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        try {
                            if (!description.equals("") && !description.equals("null")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                LayoutInflater myLayout = getLayoutInflater();
                                View dialogView = myLayout.inflate(R.layout.dialog, null);

                                alertDialogBuilder.setView(dialogView).setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int id) {

                                                    }
                                                });

                                textViewTitle = dialogView.findViewById(R.id.tv_title);
                                textViewTitle.setText(parameterName);

                                textViewOption = dialogView.findViewById(R.id.tv_option);
                                textViewOption.setVisibility(View.GONE);

                                textViewWhenToSelect = dialogView.findViewById(R.id.tv_when_to_select);
                                textViewWhenToSelect.setVisibility(View.GONE);

                                ivPhoto = dialogView.findViewById(R.id.iv_photo);
                                ivPhoto.setVisibility(View.VISIBLE);
                                // The description text is handed to Picasso as the image location,
                                // and the image view is the only part of the dialog left visible
                                // besides the title.
                                Picasso.with(context).load(description).into(ivPhoto);

                                textViewMessage = dialogView.findViewById(R.id.tv_message);
                                textViewMessage.setVisibility(View.GONE);

                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return true;
                    }
                });
                ll.addView(textView);

                // The group tag is the question id as an Integer; each RadioButton uses its option
                // id as view id and its dependent_question_id text as tag.
                RadioGroup rg = new RadioGroup(StudentViewActivity.this);
                rg.setOrientation(RadioGroup.VERTICAL);
                LinearLayout.LayoutParams rgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rgParams.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
                rg.setLayoutParams(rgParams);
                rg.setTag(Integer.parseInt(object.get("question_id").toString()));
                JSONArray options = new JSONArray(object.get("options").toString());
                // On a new choice, the cards shown by the previous answer are hidden and cleared
                // through removeView, then the chosen option's dependents are recorded and shown.
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // The loop finds the button whose id is the checked id; clearCheck reports
                        // -1, which matches no option id, so clearing a group does nothing here.
                        for (int j = 0; j < radioGroup.getChildCount(); j++) {
                            RadioButton rb = (RadioButton) radioGroup.getChildAt(j);
                            if (rb.getId() == i) {
                                try {
                                    if (removeView(object.get("question_id").toString())) {
                                        List<String> dependentQuestionId = Arrays.asList(rb.getTag().toString().split(","));
                                        for (int k = 0; k < dependentQuestionId.size(); k++) {
                                            dependRadioData.put(object.get("question_id").toString(), rb.getTag().toString());
                                            Log.d("TAG", dependentQuestionId.get(k));
                                            showCardView(dependentQuestionId.get(k));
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

                for (int c = 0; c < options.length(); c++) {
                    JSONObject tObj = new JSONObject(options.get(c).toString());
                    RadioButton newRB = new RadioButton(StudentViewActivity.this);
                    newRB.setText(tObj.get("option").toString());
                    newRB.setTag(tObj.get("dependent_question_id").toString());
                    RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

                    rprms.setMargins(convertDpToPixel(8), 0, convertDpToPixel(8), 0);

                    newRB.setLayoutParams(rprms);
                    newRB.setId(Integer.parseInt(tObj.get("option_id").toString()));
                    newRB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    // These option ids get green or red text; all other options use radioColor.
                    if (tObj.get("option_id").equals("2113") || tObj.get("option_id").equals("2201") || tObj.get("option_id").equals("2027") || tObj.get("option_id").equals("2028")) {
                        newRB.setTextColor(getResources().getColor(R.color.googleGreen));
                    } else if (tObj.get("option_id").equals("2114") || tObj.get("option_id").equals("2115") || tObj.get("option_id").equals("2200")) {
                        newRB.setTextColor(getResources().getColor(R.color.googleRed));
                    } else {
                        newRB.setTextColor(getResources().getColor(R.color.radioColor));
                    }

                    if (isEditClicked) {
                        newRB.setEnabled(true);
                    } else {
                        newRB.setEnabled(false);
                    }

                    // A saved answer checks its button and, if this question has no entry yet,
                    // records that button's dependents in dependRadioData, so a later change can
                    // hide the cards the saved answer kept visible.
                    if (valueOption.has(object.get("question_id").toString())) {
                        if (valueOption.getJSONObject(object.get("question_id").toString()).get("visit_param_val_id").equals(tObj.get("option_id").toString())) {
                            newRB.setChecked(true);
                            if(!dependRadioData.containsKey(object.get("question_id").toString())) {
                                dependRadioData.put(object.get("question_id").toString(), newRB.getTag().toString());
                            }
                        }
                    }

                    rg.addView(newRB);
                }
                ll.addView(rg);
                cv.addView(ll);

                if (valueOption.has(object.get("question_id").toString())) {
                    cv.setVisibility(View.VISIBLE);
                } else {
                    cv.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cv);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides and clears every card recorded in dependRadioData for question tag, then recurses into
     * each hidden question so its own dependents go too. Inputs are emptied, radio groups cleared,
     * spinners set to no selection and boxes unticked, so hidden cards keep no answers. The map
     * entry itself is kept. It always returns true, which callers use as the go-ahead to show new
     * dependents.
     */
    public boolean removeView(String tag) {

        if (dependRadioData.containsKey(tag)) {

            List<String> dependQuestionId = Arrays.asList(dependRadioData.get(tag).split(","));
            // Both branches do the same work for one or several recorded ids; only the single-id
            // branch catches a missing card or a "null" entry, whose "11null" fails to parse,
            // while in the loop such a failure reaches the caller's catch.
            if (dependQuestionId.size() > 1) {
                for (int i = 0; i < dependQuestionId.size(); i++) {

                    String questionIds = dependQuestionId.get(i);
                    // Looks the card up by "11" plus the dependent id, e.g. 970 gives 11970.
                    CardView cv = (CardView) findViewById(Integer.parseInt("11" + dependQuestionId.get(i)));
                    Log.d("id", dependQuestionId.get(i));
                    LinearLayout ll = (LinearLayout) cv.getChildAt(0);
                    int childCountInCardView = ll.getChildCount();
                    for (int j = 0; j < childCountInCardView; j++) {
                        View viewInChildCard = ll.getChildAt(j);
                        if (viewInChildCard instanceof RelativeLayout) {
                            // Child 1 of the RelativeLayout is the TextInputLayout, as built in
                            // generateView.
                            viewInChildCard = ((RelativeLayout) viewInChildCard).getChildAt(1);
                            if (viewInChildCard instanceof TextInputLayout) {
                                EditText ed = ((TextInputLayout) viewInChildCard).getEditText();
                                if (ed != null) {
                                    ed.setText("");
                                }
                            }
                        }

                        if (viewInChildCard instanceof RadioGroup) {
                            ((RadioGroup) viewInChildCard).clearCheck();
                        }
                        if (viewInChildCard instanceof Spinner) {
                            ((Spinner) viewInChildCard).setSelection(-1);
                        }
                        if (viewInChildCard instanceof TableRow) {
                            CheckBox cb = (CheckBox) ((TableRow) viewInChildCard).getChildAt(0);
                            if (cb.isChecked()) {
                                cb.setChecked(false);
                            }
                        }
                    }
                    // The card is hidden after its inputs are cleared, so the save button skips
                    // it.
                    cv.setVisibility(View.GONE);
                    // Recursion ends at a question with no entry in dependRadioData, so the
                    // dependency chains must not lead back to a question already being hidden.
                    removeView(questionIds);
                }
            } else {
                try {

                    // A single recorded id is used whole to build the card id.
                    CardView cv = (CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(tag)));
                    LinearLayout ll = (LinearLayout) cv.getChildAt(0);
                    int childCountInCardView = ll.getChildCount();
                    for (int j = 0; j < childCountInCardView; j++) {
                        View viewInChildCard = ll.getChildAt(j);
                        if (viewInChildCard instanceof RelativeLayout) {
                            viewInChildCard = ((RelativeLayout) viewInChildCard).getChildAt(1);
                            if (viewInChildCard instanceof TextInputLayout) {
                                EditText ed = ((TextInputLayout) viewInChildCard).getEditText();
                                if (ed != null) {
                                    ed.setText("");
                                }
                            }
                        }

                        if (viewInChildCard instanceof RadioGroup) {
                            ((RadioGroup) viewInChildCard).clearCheck();
                        }
                        if (viewInChildCard instanceof Spinner) {
                            ((Spinner) viewInChildCard).setSelection(-1);
                        }
                        if (viewInChildCard instanceof TableRow) {
                            CheckBox cb = (CheckBox) ((TableRow) viewInChildCard).getChildAt(0);
                            if (cb.isChecked()) {
                                cb.setChecked(false);
                            }
                        }
                    }
                    cv.setVisibility(View.GONE);
                    removeView(dependRadioData.get(tag));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;

    }

    /**
     * Hides cards after a box in checkbox question questionId is unticked; tag holds that box's
     * own dependent ids. With several ids recorded for the question, only those also in tag are
     * hidden, and recorded ids with their own entry, apart from the last, have their dependents
     * hidden through removeView_. With a single recorded id that card is hidden and removeView
     * clears and hides its dependents. The values inside the unticked box's own dependent cards
     * are left as they are.
     */
    public boolean removeViewCheckbox(String questionId, String tag) {

        if (dependRadioData.containsKey(questionId)) {

            List<String> dependQuestionId = Arrays.asList(dependRadioData.get(questionId).split(","));
            List<String> dependCbId = Arrays.asList(tag.split(","));
            if (dependQuestionId.size() > 1) {
                for (int i = 0; i < dependQuestionId.size(); i++) {

                    for (int j = 0; j < dependCbId.size(); j++) {
                        try {
                            String dependQuestionIds = dependQuestionId.get(i);
                            // Example: recorded "970,971" and unticked tag "971" hide card 11971
                            // and leave 11970 showing.
                            if (dependCbId.get(j).equals(dependQuestionIds)) {
                                CardView cv = (CardView) findViewById(Integer.parseInt("11" + dependQuestionIds));
                                cv.setVisibility(View.GONE);
                            }
                            // Runs for every pair of indexes, so removeView_ may run once per tag
                            // entry for the same recorded id; hiding twice has no extra effect.
                            if (dependRadioData.containsKey(dependQuestionIds) && i < dependQuestionId.size() - 1) {
                                removeView_(dependQuestionIds);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                try {
                    // With a single recorded id the card is hidden without checking it against
                    // tag.
                    CardView cv = (CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(questionId)));
                    cv.setVisibility(View.GONE);
                    removeView(dependRadioData.get(questionId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return true;
    }

    /**
     * Hides, one level deep, the cards recorded for questionId without clearing their values or
     * following their own dependents. It always returns true.
     */
    public boolean removeView_(String questionId) {

        if (dependRadioData.containsKey(questionId)) {

            List<String> dependQuestionId = Arrays.asList(dependRadioData.get(questionId).split(","));

            if (dependQuestionId.size() > 1) {
                for (int i = 0; i < dependQuestionId.size(); i++) {

                    // Each recorded id maps to card "11" plus that id; a missing card makes this
                    // throw, and the exception reaches the caller's catch.
                    CardView cv = (CardView) findViewById(Integer.parseInt("11" + dependQuestionId.get(i)));
                    cv.setVisibility(View.GONE);
                }

            } else {
                CardView cv = (CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(questionId)));
                cv.setVisibility(View.GONE);
            }

        }
        return true;
    }

    /**
     * Makes visible every card whose tag equals one of the comma-separated ids; ids without a
     * matching card, including the text "null", change nothing. Cards are found by scanning
     * mainLinearLayout, so only cards already built are affected.
     */
    void showCardView(String cardViewTag) {

        int count = mainLinearLayout.getChildCount();

        List<String> dependQuestionId = Arrays.asList(cardViewTag.split(","));

        for (int i = 0; i < count; i++) {
            View child = mainLinearLayout.getChildAt(i);
            if (child instanceof CardView) {
                CardView tempCardView = (CardView) child;
                for (int j = 0; j < dependQuestionId.size(); j++) {
                    // Card tags are question-id strings set in generateView, so the comparison is
                    // plain string equality.
                    if (tempCardView.getTag().equals(dependQuestionId.get(j))) {
                        if (dependQuestionId.get(j).equals(tempCardView.getTag())) {
                            tempCardView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

    }

    /**
     * Converts density-independent pixels to pixels and truncates, e.g. 16 dp at density 2.0 gives
     * 32 and 1 dp at density 1.5 gives 1.
     */
    public int convertDpToPixel(int dp) {

        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return (int) px;
    }

    /**
     * A number passes when it is not all letters, has exactly ten characters and exceeds
     * 6000000000 as a long, e.g. "9876543210" passes and "5999999999" fails; text mixing digits
     * with other characters throws NumberFormatException from parseLong.
     */
    private boolean isValidMobile(String phone) {
        return !Pattern.matches("[a-zA-Z]+", phone) && phone.length() == 10 && Long.parseLong(phone) > Long.parseLong("6000000000");
    }


    /**
     * editable picks menu_edit or menu_default; the menu is kept in menuEdit so the edit action
     * can hide its own item later.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (editable == true) {
            inflater.inflate(R.menu.menu_edit, menu);
        } else {
            inflater.inflate(R.menu.menu_default, menu);
        }
        menuEdit = menu;
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_edit:
                isEditClicked = true;
                spinnerDataType.setEnabled(true);
                etDate.setEnabled(true);
                ivDatePicker.setEnabled(true);
                btnSave.setVisibility(View.VISIBLE);
                // menuEdit is null until onCreateOptionsMenu has run, and the edit item may be
                // missing from the inflated menu, hence both checks.
                if(menuEdit != null){
                    MenuItem menu_edit = menuEdit.findItem(R.id.action_edit);
                    if(menu_edit != null) {
                        menu_edit.setVisible(false);
                    }
                }
                    // initializeView only appends, so without removeAllViews every card would be
                    // added a second time next to the old one.
                    mainLinearLayout.removeAllViews();
                    initializeView();
                break;
        }

        // The super call runs after both cases and for any other item.
        return super.onOptionsItemSelected(item);
    }

}
