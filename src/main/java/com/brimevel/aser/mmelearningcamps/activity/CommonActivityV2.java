/*
 * Builds a question form at runtime from the definitions DatabaseHandler returns for the programId
 * and category in the launching Intent, then validates the answers and stores them inside one
 * database transaction. onCreate reads the extras, sets the title and date card, loads the
 * definitions and calls initializeView, which passes each one to generateView. Every question
 * becomes a CardView with id "11"+question id around an answer view with id "22"+question id.
 * Choice widgets carry dependent question ids in their tags: a choice shows those cards through
 * showCardView and records them in dependRadioData, which removeView and removeViewCheckbox use to
 * hide them. Saving walks the visible cards through one of four insert paths.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.Activity;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import android.widget.ScrollView;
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
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every listener created in this activity reads and writes the fields below. All of them run as
 * Android view callbacks on the main thread, so the fields are never touched from two places at
 * once.
 */
public class CommonActivityV2 extends AppCompatActivity {

    /**
     * Created once in onCreate and used for every query, insert and transaction call. The save
     * handler opens a transaction with setbeginTransaction and calls setTransactionCompleted only
     * after every visible card passes. It calls TransactionComplete in a finally block on every
     * path out of the try.
     */
    DatabaseHandler dbHelper;
    Context context;
    /**
     * Context values copied from Intent extras in onCreate. getStringExtra returns null for an
     * absent extra, so the defaults here survive only for refVisitServerID, enrollmentNo and
     * title, which are read behind hasExtra checks; the "0" of refVisitID is replaced
     * unconditionally. programId and category have equals called on them throughout, which throws
     * NullPointerException if either is null.
     */
    private String unitCode = "", unitName = "", unitId = "", programId = "", combinationId = "", category = "", visitLocalID = "", applicableClass = "", refVisitID = "0", refVisitServerID = "0", enrollmentNo = "", title = "",tola_name="";

    /**
     * Question definitions; each value is a JSON object with question_id, value_type,
     * parameter_name, parent_id, min_val, max_val and, for choice types, an options array.
     * initializeView turns every entry into a card, and an empty object hides the save button.
     */
    private JSONObject questionOption;
    /**
     * Holds every generated CardView as a direct child, in creation order. The save handler and
     * showCardView both scan only the direct children of this layout, so cards must be added
     * straight to it.
     */
    LinearLayout mainLinearLayout;
    Intent intent;
    private TextView tvDate,tvName,tvCode;
    private EditText etDate;
    private ImageView ivDatePicker;
    private Button btnSave, btnSaveAsDraft;
    private CardView cv_date;
    private ScrollView scrollView;
    /**
     * Icon passed to setError on invalid input. TextView.setError(CharSequence, Drawable) requires
     * the drawable to already have bounds, which onCreate sets from its intrinsic size.
     */
    private Drawable drawableError;
    /**
     * Allowed maximum for the field that last gained focus. onFocusChange loads it for a few
     * specific cards, and onTextChanged compares typed values against it and shows the remainder.
     * One field serves all inputs, so the value belongs to whichever matching card was focused
     * most recently.
     */
    private int contacts = 0;
    /**
     * Maps a question id to the comma-separated dependent question ids its current answer
     * revealed, for example "12" -> "34,56". Dropdown and radio listeners overwrite the entry on
     * each new choice, checkbox listeners append to it, and the three remove methods read it to
     * find cards to hide. Entries are never deleted.
     */
    private final HashMap<String, String> dependRadioData = new HashMap<>();
    private final HashMap<String, String> dependCheckboxData = new HashMap<>();
    private final boolean validNumber = true;
    /**
     * Digits-only pattern used by the session allocation check. It also matches an empty string,
     * so that code tests for emptiness separately before parsing.
     */
    private final String regexStr = "^[0-9]*$";
    private final int totalChildrenTested = 0;
    /**
     * One Calendar shared by the top date picker and every date question. Each dialog opens on its
     * current value and each date listener writes the picked day back, so the next dialog of any
     * field starts from the last date chosen anywhere on the form.
     */
    Calendar dateTime = Calendar.getInstance();


    /**
     * Views of the description dialog. They are looked up again from a freshly inflated layout on
     * every long-press, so they only ever point at the most recent dialog.
     */
    private TextView textViewTitle;
    private TextView textViewOption;
    private TextView textViewWhenToSelect;
    private TextView textViewMessage;
    private ImageView ivPhoto;

    private TextView tvPrimary;
    Spinner spinnerDataType;
    CardView cardviewTypeOfData;

    private TextView tvToolbarTitle;
    /**
     * Options of spinnerDataType. For program "92" position 0 is a placeholder with ID "0" that
     * the adapter disables; for every other program the list starts directly with a real entry.
     */
    ArrayList<DataTypeModel> dataTypeModelArrayList;

    /**
     * Reads the extras, configures the header, builds the form and wires the save button. The
     * order matters: questionOption must be loaded before initializeView, which needs
     * mainLinearLayout and dbHelper already assigned. The save listener reads the cards that
     * initializeView has already added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_v2);
        setTitle(R.string.AddRHHInfoTitle);
        // Shows the Up arrow; pressing it reaches onOptionsItemSelected, which treats it as Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Kept as a field because the anonymous listeners and dialogs below build Toasts and
        // DatePickerDialogs from it.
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
        // Overwrites the "0" default even when the extra is absent, leaving null in that case.
        refVisitID = intent.getStringExtra("refVisitID");
        applicableClass = intent.getStringExtra("class");
        tola_name=intent.getStringExtra("tola_name");
        // refVisitServerID keeps "0" when the extra is missing and is reset to "0" when it is
        // present but empty, so the inserts below never receive an empty string for it.
        if (intent.hasExtra("refVisitServerID")) {
            refVisitServerID = intent.getStringExtra("refVisitServerID");
            if (refVisitServerID.equals("")) {
                refVisitServerID = "0";
            }
        }
        if (intent.hasExtra("enrollmentNo")) {
            enrollmentNo = intent.getStringExtra("enrollmentNo");
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }

        tvDate = (TextView) findViewById(R.id.tv_date);
        etDate = (EditText) findViewById(R.id.form_date);
        ivDatePicker = (ImageView) findViewById(R.id.form_date_picker);
        mainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
        btnSave = (Button) findViewById(R.id.form_save);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvPrimary = (TextView) findViewById(R.id.tv_primary);

        spinnerDataType= (Spinner)findViewById(R.id.spinner_data_type);
        cardviewTypeOfData= (CardView) findViewById(R.id.cardview_type_of_data);
        cv_date = (CardView) findViewById(R.id.cv_date);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // Loaded once and bounded here so every later setError call can reuse the same drawable.
        drawableError = ContextCompat.getDrawable(context, R.drawable.error);
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());

        // For program "120", category "6" with a visitLocalID, or category "7", the header shows
        // tola_name and hides the code; every other case shows the unit name and code. Because &&
        // binds tighter than ||, the visitLocalID test applies only to the category "6" half.
        if((programId.equals("120")&& category.equals( "6")&&visitLocalID!=null)||programId.equals("120")&& category.equals( "7")){
            tvName.setText(tola_name);
            tvCode.setVisibility(View.GONE);
        }else {
            tvName.setText(unitName);
            tvCode.setText(unitCode);
        }

        // Runs after the default title set above, so category "7" of program "120" replaces it.
        if (programId.equals("120")&& category.equals( "7")){
            setTitle(R.string.AddFHHInfoTitle);
        }



        // Chooses the screen title per program and category, and the first matching branch wins.
        // Most branches hide cv_date. The save handler substitutes today's date for programs
        // "128", "129", "131", "80" and for "130" categories "2" and "3", and the "142" branches
        // prefill etDate. Program "134" and program "80" category "1" keep the date card visible.
        if ((programId.equals("128") || programId.equals("129") || programId.equals("131")) && category.equals("1")) {
            setTitle("Add Village & School Details");
            cv_date.setVisibility(View.GONE);
        } else if ((programId.equals("128") || programId.equals("129") || programId.equals("131")) && category.equals("2")) {
            setTitle("Add Hamlet Details");
            cv_date.setVisibility(View.GONE);
        } else if ((programId.equals("128") || programId.equals("129") || programId.equals("131")) && category.equals("3")) {
            setTitle("Add Child Details");
            cv_date.setVisibility(View.GONE);
        } else if (programId.equals("130") && category.equals("2")) {
            setTitle(R.string.common_badge_46);
            cv_date.setVisibility(View.GONE);
        } else if (programId.equals("130") && category.equals("3")) {
            setTitle(R.string.common_badge_45);
            cv_date.setVisibility(View.GONE);
        } else if (programId.equals("134")) {
            setTitle(R.string.common_badge_40);
        } else if (programId.equals("80") && category.equals("1")) {
            setTitle("Add Village Details");
        } else if (programId.equals("80") && category.equals("2")) {
            setTitle("Add Student Details");
            cv_date.setVisibility(View.GONE);
        } else if (programId.equals("80") && category.equals("3")) {
            setTitle("Add Student Information");
            cv_date.setVisibility(View.GONE);
        } else if (programId.equals("80") && category.equals("4")) {
            setTitle("Add Household Information");
            cv_date.setVisibility(View.GONE);
        } else if (programId.equals("80") && category.equals("5")) {
            setTitle("Add Student Attendance");
            cv_date.setVisibility(View.GONE);
        } else if (programId.equals("80") && category.equals("6")) {
            setTitle("Add Village Attendance");
            cv_date.setVisibility(View.GONE);
        } else if (programId.equals("80") && category.equals("7")) {
            setTitle("Add Board Registration");
            cv_date.setVisibility(View.GONE);
        } else if (programId.equals("80") && category.equals("8")) {
            setTitle("Add Main Course");
            cv_date.setVisibility(View.GONE);
        } else if (programId.equals("80") && category.equals("9")) {
            setTitle("Add Board Exam");
            cv_date.setVisibility(View.GONE);
        } else if (programId.equals("142") && category.equals("1")) {
            setTitle("Add Baseline Data");
            cv_date.setVisibility(View.GONE);
            // The date card is hidden for program "142", so etDate is filled with today's date in
            // the dd-MM-yyyy form the save handler reads. Without it the blank-date check would
            // reject the save.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            etDate.setText(sdf.format(new Date()));
        } else if (programId.equals("142") && category.equals("3")) {
            setTitle("Add Endline Data");
            cv_date.setVisibility(View.GONE);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            etDate.setText(sdf.format(new Date()));
        } else if (programId.equals("142") && !category.equals("1")) {
            setTitle("Add Weekly Calls - " + title);
            cv_date.setVisibility(View.GONE);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            etDate.setText(sdf.format(new Date()));
        }



        // Builds the type-of-data choices for spinnerDataType. Only program "87" categories "2"
        // and "3" later read the selected ID, in the save handler.
        dataTypeModelArrayList=new ArrayList<>();
        if(programId.equals("92")){
            dataTypeModelArrayList.add(new DataTypeModel("0","Select One"));
            dataTypeModelArrayList.add(new DataTypeModel("1","Dummy data"));
            dataTypeModelArrayList.add(new DataTypeModel("2","Practice class data"));
            dataTypeModelArrayList.add(new DataTypeModel("3","Intervention data"));
        }else{
            dataTypeModelArrayList.add(new DataTypeModel("1","Actual data"));
            dataTypeModelArrayList.add(new DataTypeModel("2","Dummy data"));
        }

        // isEnabled makes the placeholder unselectable only for program "92", the only list that
        // has one.
        ArrayAdapter<DataTypeModel> arrayAdapter =new ArrayAdapter<DataTypeModel>(context,android.R.layout.simple_spinner_item,dataTypeModelArrayList){
            @Override
            public boolean isEnabled(int position) {
                if (position == 0 && programId.equals("92")) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
            // The closed spinner reuses the dropdown row view through super.getDropDownView, so it
            // gets the dropdown layout set below. The placeholder is drawn gray so it reads as a
            // hint.
            @Override
            public View getView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0 && programId.equals("92")) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDataType.setAdapter(arrayAdapter);
        // The only effect of a selection is removing focus from whichever view holds it, and only
        // for program "92" category "2".
        spinnerDataType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DataTypeModel dataTypeModel = (DataTypeModel) parent.getItemAtPosition(position);


                if (programId.equals("92") && category.equals("2")  ) {
                    View current = getCurrentFocus();
                    if (current != null) current.clearFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shared by etDate and ivDatePicker. It stores the picked day in dateTime so the next
        // dialog reopens there, then writes it as dd-MM-yyyy. DatePicker months are zero-based,
        // hence the +1: month 0, day 5 of year Y gives "05-01-Y".
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int datePickerValue_year, int datePickerValue_month, int datePicker_value_date) {
                view.setMaxDate(System.currentTimeMillis());
                String day_str, month_str;
                dateTime.set(Calendar.YEAR, datePickerValue_year);
                dateTime.set(Calendar.MONTH, datePickerValue_month);
                dateTime.set(Calendar.DATE, datePicker_value_date);

                // display of date to user
                datePickerValue_month = datePickerValue_month + 1;
                month_str = datePickerValue_month < 10 ? "0" + datePickerValue_month : "" + datePickerValue_month;
                day_str = datePicker_value_date < 10 ? "0" + datePicker_value_date : "" + datePicker_value_date;
                etDate.setText(day_str + "-" + month_str + "-" + datePickerValue_year);
            }
        };

        // Opens a picker capped at the current time; for program "134" a fixed earliest day is
        // also set. ivDatePicker below repeats this logic, so both listeners must change together.
        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog;

                if (programId.equals("134")) {
                    Calendar calenderForSchoolOpen = Calendar.getInstance();
                    // Only year, month and day are changed; the time of day stays the present one,
                    // so the minimum is that day at the current clock time.
                    calenderForSchoolOpen.set(2021, 5, 22);
                    datePickerDialog = new DatePickerDialog(context, dateSetListener, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DATE));
                    datePickerDialog.getDatePicker().setMinDate(calenderForSchoolOpen.getTimeInMillis());

                } else {
                    datePickerDialog = new DatePickerDialog(context, dateSetListener, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DATE));
                }
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();

            }
        });

        ivDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog;

                if (programId.equals("134")) {
                    Calendar calenderForSchoolOpen = Calendar.getInstance();
                    calenderForSchoolOpen.set(2021, 5, 22);
                    datePickerDialog = new DatePickerDialog(context, dateSetListener, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DATE));
                    datePickerDialog.getDatePicker().setMinDate(calenderForSchoolOpen.getTimeInMillis());
                } else {
                    datePickerDialog = new DatePickerDialog(context, dateSetListener, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DATE));
                }
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        // Program "142" questions depend on combinationId as well, so they come from the level-3
        // query; all others are looked up by program and category alone.
        if (programId.equals("142")) {
            questionOption = dbHelper.getQuestionOptionData_level3(programId, category, combinationId);
        } else {
            questionOption = dbHelper.getQuestionOptionData_level2(programId, category);
        }
        // With no questions nothing could be saved, so the save button is hidden.
        if (questionOption.length() == 0) {
            btnSave.setVisibility(View.GONE);
        }

        // Needs questionOption loaded and mainLinearLayout found. It adds one card per definition
        // before the save listener can read them.
        initializeView();

        // Validates and stores the form. A first chain rejects a blank date or a duplicate visit
        // on the same date. Then a branch is picked by program and category: child-info rows for
        // "130" categories "2"/"3", visit rows for the fourth condition, student-form rows for
        // program "80", and child-info rows with promoted columns for everything else. Any failed
        // answer shows a Toast and returns, so later cards are not checked.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String date = etDate.getText().toString();
                Calendar calendar = Calendar.getInstance();
                // date_time stamps the created and updated columns of each row; current_date
                // stands in for the form date where the date card is hidden.
                String date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
                String current_date = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());

                // These programs and categories use today's date for the duplicate check and the
                // visit insert, whatever etDate holds. Program "80" is included even for category
                // "1", where the card is visible.
                if (programId.equals("128") || programId.equals("129") || programId.equals("131") || programId.equals("80") || (programId.equals("130") && (category.equals("2") || category.equals("3")))) {
                    date = current_date;
                }


                JSONObject answerData = new JSONObject();
                // The type sent to the duplicate check and to insertNewVisit is the category,
                // except for program "87" categories "2" and "3". There it is the ID picked in
                // spinnerDataType, for example "2" when "Dummy data" is chosen.
                String typeOfDataId=category;
                if(programId.equals("87")&& (category.equals("2")||category.equals("3"))){
                    typeOfDataId = ((DataTypeModel)spinnerDataType.getSelectedItem()).getID();
                }

                // A blank date stops the save. The programs given today's date above, and "142"
                // with its prefilled field, reach this test with a value.
                if (date.equals("")) {
                    Toast.makeText(context, "Date cannot be blank.", Toast.LENGTH_SHORT).show();
                } else if (dbHelper.isVisitAvailableOnDate_common(unitId, programId, date, category, applicableClass,refVisitID)
                        && !(((programId.equals("87") && category.equals("1")))
                        || category.equals("5")
                        || category.equals("6")
                        || programId.equals("91")
                        || programId.equals("92")
                        || programId.equals("128")
                        || programId.equals("129")
                        || programId.equals("131")
                        || programId.equals("134")
                        || programId.equals("80")
                        || programId.equals("130"))) {
                    // Reached when isVisitAvailableOnDate_common finds a visit for this unit,
                    // program, date, category, class and reference visit, and the form is not
                    // exempt. The negation covers the whole OR list: program "87" category "1",
                    // any category "5" or "6", and each listed program.
                    Toast.makeText(context, "You can't add multiple data on same date.", Toast.LENGTH_SHORT).show();
                }
                else if (dbHelper.isVisitAvailableOnDate_common(unitId, programId, date, typeOfDataId, applicableClass,refVisitID) && programId.equals("92") && category.equals("2")) {
                    // Program "92" category "2" is exempt above but gets its own same-date check
                    // here, using typeOfDataId, which equals the category for this program.
                    Toast.makeText(context, "You can't add multiple data on same date.", Toast.LENGTH_SHORT).show();
                } else if (programId.equals("130") && (category.equals("2") || category.equals("3"))) {

                    // Child-info path for program "130" categories "2" and "3". It writes one
                    // master row from insertNewChildInfo, passes the reference visit to
                    // updateCloaded, then writes one insertChildInfoData row per answer. This
                    // branch precedes the generic "130" test in the next condition, so these two
                    // categories never reach the visit path.
                    try {

                        // A failed check below returns before setTransactionCompleted runs, and
                        // the finally block then calls TransactionComplete without it.
                        dbHelper.setbeginTransaction();
                        long ch_local_id_master = dbHelper.insertNewChildInfo("", unitId, programId, "0", "", "", "", "", "", date_time, date_time, refVisitID, refVisitServerID, "", getSharedPreferences("USER_PREFS", 0).getString("uniqueid", ""), 1, 0);

                        // Called with the reference visit right after the master row, inside the
                        // same transaction.
                        dbHelper.updateCloaded(refVisitID);

                        // Walks only the direct children of mainLinearLayout that are visible
                        // CardViews, so hidden dependent questions are neither required nor saved.
                        int childCount = mainLinearLayout.getChildCount();
                        for (int j = 0; j < childCount; j++) {

                            HashMap<String, String> hashMapRadio = new HashMap<>();
                            View view = mainLinearLayout.getChildAt(j);

                            if (view instanceof CardView) {

                                if (view.getVisibility() == View.VISIBLE) {

                                    List<Integer> checkIds = new ArrayList<>();
                                    // CardView Layout
                                    CardView cardView = (CardView) view;
                                    LinearLayout linearLayout = (LinearLayout) cardView.getChildAt(0);
                                    int linearLayoutSize = linearLayout.getChildCount();
                                    // Card ids are "11"+question id, so dropping the first two
                                    // characters recovers the id; card 11689 gives "689".
                                    String question_id = String.valueOf(cardView.getId());
                                    question_id = question_id.substring(2);


                                    // Each card's LinearLayout holds the question label first,
                                    // then the answer widget. That widget is a RelativeLayout
                                    // wrapping the input, a Spinner, a RadioGroup, TableRows of
                                    // checkboxes or a NumberPicker, depending on the type.
                                    for (int i = 0; i < linearLayoutSize; i++) {

                                        View childView = linearLayout.getChildAt(i);

                                        // TextInputLayout answers
                                        if (childView instanceof RelativeLayout) {
                                            // In input cards the RelativeLayout's child 0 is the
                                            // small hint TextView and child 1 the TextInputLayout,
                                            // matching the order generateView adds them.
                                            childView = ((RelativeLayout) childView).getChildAt(1);
                                            if (childView instanceof TextInputLayout) {

                                                EditText tv = ((TextInputLayout) childView).getEditText();

                                                String editText_value = tv.getText().toString();

                                                // Only fields with input type TYPE_CLASS_NUMBER are
                                                // trimmed, which covers the number and mobile
                                                // questions; text answers keep their spaces.
                                                if (tv.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                                    editText_value = editText_value.trim();
                                                }

                                                // A non-null error was left by the TextWatcher, for
                                                // a value above its limit or an invalid mobile
                                                // number. Its message is shown and the save stops.
                                                if (tv.getError() != null) {
                                                    Toast.makeText(getApplicationContext(), "" + (tv.getError()), Toast.LENGTH_SHORT).show();
                                                    return;
                                                }

                                                if (editText_value.equals("")) {
                                                    tv.requestFocus();
                                                    Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                    return;
                                                } else {
                                                    dbHelper.insertChildInfoData("", "" + ch_local_id_master, question_id, "", editText_value, 1, 0);
                                                }
                                            }
                                        }


                                        // Spinner data store
                                        if (childView instanceof Spinner) {
                                            // ArrayAdapter uses the position as item id, so 0 is
                                            // the "Select one" placeholder. -1 (INVALID_ROW_ID)
                                            // means nothing is selected, and both count as
                                            // unanswered.
                                            long item = ((Spinner) childView).getSelectedItemId();
                                            Dropdown dropdown = ((Dropdown) ((Spinner) childView).getSelectedItem());

                                            if ((programId.equals("130") && category.equals("3"))) {
                                                // For category "3", a month already recorded under
                                                // this reference visit for question "1039" is
                                                // rejected, matched by the selected option's id.
                                                if (dbHelper.isSameMonthAlreadyPresentChild(refVisitID, "1039", dropdown.getId())) {
                                                    Toast.makeText(getApplicationContext(), "You can't add more than one data on same month.", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            }
                                            if ((item != -1 && item != 0)) {
                                                dbHelper.insertChildInfoData("", "" + ch_local_id_master, question_id, dropdown.getId(), "", 1, 0);
                                            } else {
                                                mainLinearLayout.requestChildFocus(cardView, cardView);
                                                Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                        }

                                        if (childView instanceof RadioGroup) {
                                            // The checked button's view id is its option_id, set
                                            // in generateView, so that id is stored as the answer;
                                            // -1 means nothing was chosen.
                                            int item = ((RadioGroup) childView).getCheckedRadioButtonId();
                                            String item_string = String.valueOf(item);
                                            if (item_string.equals("-1")) {
                                                mainLinearLayout.requestChildFocus(cardView, cardView);
                                                Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                return;
                                            } else {
                                                dbHelper.insertChildInfoData("", "" + ch_local_id_master, question_id, item_string, "", 1, 0);
                                            }

                                        }

                                    }

                                }

                            }


                        }

                        // Reached only when every visible card passed. The transaction is marked,
                        // a success result goes back to the caller and the screen closes.
                        dbHelper.setTransactionCompleted();
                        Toast.makeText(context, "Form has been submitted successfully.", Toast.LENGTH_SHORT).show();
                        setResult(Activity.RESULT_OK);
                        finish();


                    } catch (Exception ex) {
                        // Any exception is printed and the screen stays open; the finally block
                        // still ends the transaction.
                        ex.printStackTrace();
                    } finally {
                        dbHelper.TransactionComplete();
                    }

                } else if ((!((programId.equals("128") || programId.equals("129") || programId.equals("131")) && category.equals("3")) && (programId.equals("80") && (category.equals("1") || category.equals("6")))) || programId.equals("130") || ((programId.equals("131") && (category.equals("1") || category.equals("2")))) || (programId.equals("142") && (category.equals("2") || category.equals("3") || category.equals("4") || category.equals("5") || category.equals("6")))) {
                    // Visit path. The first group reduces to program "80" with category "1" or
                    // "6", since its negated part cannot hold for "80". The others are any
                    // remaining "130" category, "131" categories "1" and "2", and "142" categories
                    // "2" to "6". It stores one insertNewVisit master row and one insertVisitData
                    // row per answer or per checked box.
                    try {

                        dbHelper.setbeginTransaction();
                        // The master row carries the form date, typeOfDataId, class, both
                        // reference ids and the uniqueid from the USER_PREFS preferences, which is
                        // "" when not stored. Its returned local id links every answer row below.
                        long visitMasterID = dbHelper.insertNewVisit("", unitId, programId, date, typeOfDataId, applicableClass, date_time, date_time, refVisitID, refVisitServerID, getSharedPreferences("USER_PREFS", 0).getString("uniqueid", ""), 1, 0);


                        int childCount = mainLinearLayout.getChildCount();
                        for (int j = 0; j < childCount; j++) {

                            HashMap<String, String> hashMapRadio = new HashMap<>();
                            View view = mainLinearLayout.getChildAt(j);

                            if (view instanceof CardView) {

                                if (view.getVisibility() == View.VISIBLE) {

                                    List<Integer> checkIds = new ArrayList<>();
                                    // CardView Layout
                                    CardView cardView = (CardView) view;
                                    LinearLayout linearLayout = (LinearLayout) cardView.getChildAt(0);
                                    int linearLayoutSize = linearLayout.getChildCount();
                                    String question_id = String.valueOf(cardView.getId());
                                    question_id = question_id.substring(2);

                                    // Set when the card contains checkbox rows, so the
                                    // checkbox-required test after the loop applies only to
                                    // checkbox questions.
                                    boolean existsCheckbox = false;
                                    for (int i = 0; i < linearLayoutSize; i++) {

                                        View childView = linearLayout.getChildAt(i);

                                        if (childView instanceof RelativeLayout) {
                                            childView = ((RelativeLayout) childView).getChildAt(1);
                                            if (childView instanceof TextInputLayout) {

                                                EditText tv = ((TextInputLayout) childView).getEditText();

                                                String editText_value = tv.getText().toString();

                                                if (tv.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                                    editText_value = editText_value.trim();
                                                }

                                                if (tv.getError() != null) {
                                                    Toast.makeText(getApplicationContext(), "" + (tv.getError()), Toast.LENGTH_SHORT).show();
                                                    return;
                                                }

                                                // An empty answer focuses the field and stops the
                                                // save; on this path no question is exempt.
                                                if (editText_value.equals("")) {
                                                    tv.requestFocus();
                                                    Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                    return;

                                                }
                                                // Hamlet numbers may not repeat within the unit. The
                                                // value is rejected when the list returned for the
                                                // same question already contains it.
                                                if (programId.equals("128") && category.equals("2") && question_id.equals("689")) {
                                                    // contains compares exact strings, so "07" and "7"
                                                    // do not match each other.
                                                    List<String> getId_value = dbHelper.checkHamletNoIsExist(unitId, programId, category, "689");
                                                    if (getId_value.contains(editText_value)) {
                                                        Toast.makeText(getApplicationContext(), "Hamlet No. " + editText_value + " can not be repeated", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else {
                                                        dbHelper.insertVisitData("", "" + visitMasterID, question_id, "", editText_value, "", 1, 0);
                                                    }
                                                } else if (programId.equals("129") && category.equals("2") && question_id.equals("746")) {
                                                    List<String> getId_value = dbHelper.checkHamletNoIsExist(unitId, programId, category, "746");
                                                    if (getId_value.contains(editText_value)) {
                                                        Toast.makeText(getApplicationContext(), "Hamlet No. " + editText_value + " can not be repeated", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else {
                                                        dbHelper.insertVisitData("", "" + visitMasterID, question_id, "", editText_value, "", 1, 0);
                                                    }
                                                } else if (programId.equals("131") && category.equals("2") && question_id.equals("820")) {
                                                    // Same repeat rule as the two branches above, for
                                                    // program "131" and question "820".
                                                    List<String> getId_value = dbHelper.checkHamletNoIsExist(unitId, programId, category, "820");
                                                    if (getId_value.contains(editText_value)) {
                                                        Toast.makeText(getApplicationContext(), "Hamlet No. " + editText_value + " can not be repeated", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else {
                                                        dbHelper.insertVisitData("", "" + visitMasterID, question_id, "", editText_value, "", 1, 0);
                                                    }

                                                } else if (programId.equals("134") && question_id.equals("891")) {
                                                    // Program "134" question "891" must be 18 to 120
                                                    // inclusive: 17 is rejected and 18 stored. A
                                                    // non-numeric value throws NumberFormatException,
                                                    // which reaches the outer catch.
                                                    if (Integer.parseInt(editText_value) < 18 || Integer.parseInt(editText_value) > 120) {
                                                        tv.requestFocus();
                                                        Toast.makeText(context, "Age must be between 18-120", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else {
                                                        dbHelper.insertVisitData("", "" + visitMasterID, question_id, "", editText_value, "", 1, 0);
                                                    }
                                                } else if (question_id.equals("948")) {
                                                    // End-time question "948" is compared with
                                                    // start-time field "22887", both parsed as "hh:mm
                                                    // aa", the form the time picker writes. An end equal
                                                    // to or earlier than the start is rejected, for
                                                    // example start 10:00 AM and end 9:45 AM. A parse
                                                    // error is caught here, so this answer is skipped
                                                    // and the loop goes on.
                                                    try {
                                                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                                                        Date date_1 = sdf.parse(editText_value);
                                                        EditText et_time_start = (EditText) findViewById(Integer.parseInt("22" + "887"));
                                                        String getStartTime = et_time_start.getText().toString();
                                                        Date date_2 = sdf.parse(getStartTime);
                                                        if (date_1.before(date_2) || date_1.toString().equals(date_2.toString())) {
                                                            Toast.makeText(context, "End time should be greater than Start time", Toast.LENGTH_SHORT).show();
                                                            return;
                                                        } else {
                                                            dbHelper.insertVisitData("", "" + visitMasterID, question_id, "", editText_value, "", 1, 0);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if (question_id.equals("1032") || question_id.equals("1033") || question_id.equals("1517")) {

                                                    // Physical, remote and virtual-classroom counts in
                                                    // fields 1032, 1033 and 1517 must add up exactly to
                                                    // the total in field 1031, and a blank or non-digit
                                                    // field counts as 0. Total 20 with 12, 5 and 3
                                                    // passes; 12, 5 and 2 gives 19 and shows "Allocation
                                                    // doesn't match." The same check runs once for each
                                                    // of the three questions.
                                                    int present_remote_session = 0;
                                                    int present_physical_session = 0;
                                                    int present_virtual_classroom_session = 0;

                                                    EditText et_physical = (EditText) findViewById(Integer.parseInt("22" + "1032"));
                                                    String getPresentPhysicalSession = et_physical.getText().toString();
                                                    if (getPresentPhysicalSession.trim().matches(regexStr) && !(getPresentPhysicalSession.equals(""))) {
                                                        present_physical_session = Integer.parseInt(getPresentPhysicalSession);
                                                    }

                                                    EditText et_remote = (EditText) findViewById(Integer.parseInt("22" + "1033"));
                                                    String getPresentRemoteSession = et_remote.getText().toString();
                                                    if (getPresentRemoteSession.trim().matches(regexStr) && !(getPresentRemoteSession.equals(""))) {
                                                        present_remote_session = Integer.parseInt(getPresentRemoteSession);
                                                    }

                                                    EditText et_virtual_classroom = (EditText) findViewById(Integer.parseInt("22" + "1517"));
                                                    String getVirtualClassroomSession = et_virtual_classroom.getText().toString();
                                                    if (getVirtualClassroomSession.trim().matches(regexStr) && !(getVirtualClassroomSession.equals(""))) {
                                                        present_virtual_classroom_session = Integer.parseInt(getVirtualClassroomSession);
                                                    }

                                                    EditText et_total = (EditText) findViewById(Integer.parseInt("22" + "1031"));
                                                    String getTotalSession = et_total.getText().toString();
                                                    int total_session_all = 0;
                                                    if (getTotalSession.trim().matches(regexStr) && !(getTotalSession.equals(""))) {
                                                        total_session_all = Integer.parseInt(getTotalSession);
                                                    }
                                                    int allocation = present_remote_session + present_physical_session + present_virtual_classroom_session;

                                                    // A difference in either direction fails, so this is
                                                    // an equality test.
                                                    if ((allocation > total_session_all) || (allocation < total_session_all)) {
                                                        tv.requestFocus();
                                                        Toast.makeText(context, "Allocation doesn't match.", Toast.LENGTH_LONG).show();
                                                        return;
                                                    } else {
                                                        dbHelper.insertVisitData("", "" + visitMasterID, question_id, "", editText_value, "", 1, 0);
                                                    }
                                                } else {
                                                    dbHelper.insertVisitData("", "" + visitMasterID, question_id, "", editText_value, "", 1, 0);
                                                }

                                            }
                                        }

                                        // For Radio button
                                        if (childView instanceof RadioGroup) {
                                            int item = ((RadioGroup) childView).getCheckedRadioButtonId();
                                            String item_string = String.valueOf(item);

                                            // For village attendance, the ongoing-phase option
                                            // chosen here together with the month in spinner
                                            // "221030" must not already exist for this reference
                                            // visit. isSameOngoingPhaseVillage receives both
                                            // question ids as "1030,1034".
                                            if (programId.equals("80") && category.equals("6") && question_id.equals("1034")) {
                                                RadioButton radioButton = (RadioButton) findViewById(item);
                                                Spinner spinner = (Spinner) findViewById(Integer.parseInt("22" + 1030));
                                                // -1 means the month spinner has no selection. The
                                                // duplicate test is then skipped and the
                                                // required-answer check below decides.
                                                if (spinner.getSelectedItemId() != -1) {
                                                    Dropdown dropdown = ((Dropdown) spinner.getSelectedItem());
                                                    if (dbHelper.isSameOngoingPhaseVillage(refVisitID, "1030,1034", dropdown.getId(), item_string)) {
                                                        Toast.makeText(getApplicationContext(), "You can't add month & ongoing phase twice.", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                }
                                            }

                                            if (item_string.equals("-1")) {
                                                mainLinearLayout.requestChildFocus(cardView, cardView);
                                                Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                return;
                                            } else {
                                                dbHelper.insertVisitData("", "" + visitMasterID, question_id, item_string, "", "", 1, 0);
                                            }
                                        }

                                        //For spinner
                                        if (childView instanceof Spinner) {
                                            long item = ((Spinner) childView).getSelectedItemId();
                                            Dropdown dropdown = ((Dropdown) ((Spinner) childView).getSelectedItem());

                                            // For village attendance the chosen month is tested
                                            // against stored rows for question "1030" under this
                                            // reference visit, before the placeholder check.
                                            if (programId.equals("80") && category.equals("6")) {
                                                if (dbHelper.isSameMonthAlreadyPresentVillage(refVisitID, "1030", dropdown.getId())) {
                                                    Toast.makeText(getApplicationContext(), "You can't add more than two data on same month.", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            }

                                            if ((item != -1 && item != 0)) {
                                                dbHelper.insertVisitData("", "" + visitMasterID, question_id, dropdown.getId(), "", "", 1, 0);

                                            } else {
                                                mainLinearLayout.requestChildFocus(cardView, cardView);
                                                Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                return;
                                            }


                                        }

                                        //For Checkbox
                                        if (childView instanceof TableRow) {
                                            // Checkbox rows have the option_id as their view id,
                                            // so a checked row adds that id to checkIds. The
                                            // answers are written after all children of the card
                                            // are seen.
                                            TableRow tableRow = (TableRow) childView;
                                            CheckBox tableRowCheckbox = (CheckBox) tableRow.getChildAt(0);
                                            if (tableRowCheckbox.isChecked()) {
                                                checkIds.add(tableRow.getId());
                                            }
                                            existsCheckbox = true;
                                        }


                                    }

                                    // checkbox data save here

                                    if (existsCheckbox) {

                                        // A checkbox question needs at least one box checked. Each
                                        // checked option is stored as its own insertVisitData row
                                        // with the option id as value.
                                        if (checkIds.size() > 0) {
                                            for (int k = 0; k < checkIds.size(); k++) {
                                                dbHelper.insertVisitData("", "" + visitMasterID, question_id, "" + checkIds.get(k) + "", "", "", 1, 0);
                                            }
                                        } else {

                                            mainLinearLayout.requestChildFocus(cardView, cardView);
                                            Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                    }

                                }

                            }


                        }

                        dbHelper.setTransactionCompleted();
                        Toast.makeText(context, "Form has been submitted successfully.", Toast.LENGTH_SHORT).show();
                        setResult(Activity.RESULT_OK);
                        finish();


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        dbHelper.TransactionComplete();
                    }

                } else {
                    // Student-form path for program "80". Category "7" may be stored only once per
                    // unit and reference visit, and categories "2"-"5" and "7"-"9" save through
                    // insertStudentForm. Categories "1" and "6" went to the visit path, and any
                    // other category falls through with no save and no message.
                    if (programId.equals("80")) {
                        if (programId.equals("80") && category.equals("7") && dbHelper.isStudentFormDataExist(unitId, programId, category, refVisitID)) {
                            Toast.makeText(context, "You can't add multiple data", Toast.LENGTH_SHORT).show();
                        } else if (category.equals("2") || category.equals("3") || category.equals("4") || category.equals("5") || category.equals("7") || category.equals("8") || category.equals("9")) {
                            try {
                                dbHelper.setbeginTransaction();
                                // Master student-form row with enrollmentNo and both reference
                                // ids. The last two arguments are the strings "1" and "0" here,
                                // where the other inserts take the ints 1 and 0.
                                long ch_local_id_master = dbHelper.insertStudentForm("", programId, unitId, category, enrollmentNo, refVisitID, refVisitServerID, date_time, date_time, "1", "0");

                                int childCount = mainLinearLayout.getChildCount();
                                for (int j = 0; j < childCount; j++) {

                                    View view = mainLinearLayout.getChildAt(j);

                                    if (view instanceof CardView) {

                                        if (view.getVisibility() == View.VISIBLE) {

                                            List<Integer> checkIds = new ArrayList<>();
                                            // CardView Layout
                                            CardView cardView = (CardView) view;
                                            LinearLayout linearLayout = (LinearLayout) cardView.getChildAt(0);
                                            int linearLayoutSize = linearLayout.getChildCount();
                                            String question_id = String.valueOf(cardView.getId());
                                            question_id = question_id.substring(2);

                                            boolean existsCheckbox = false;
                                            for (int i = 0; i < linearLayoutSize; i++) {

                                                View childView = linearLayout.getChildAt(i);

                                                // TextInputLayout answers
                                                if (childView instanceof RelativeLayout) {
                                                    childView = ((RelativeLayout) childView).getChildAt(1);
                                                    if (childView instanceof TextInputLayout) {

                                                        String isDependent = "";
                                                        EditText editText_dependent = null;
                                                        JSONObject tagObject = null;


                                                        EditText tv = ((TextInputLayout) childView).getEditText();

                                                        // Outside program "142", generateView stores the
                                                        // question's JSON as the EditText tag, so it is
                                                        // parsed back to read value_type and is_dependent.
                                                        // An empty or missing tag leaves tagObject null.
                                                        if ((tv.getTag() != null) && (!tv.getTag().toString().equals(""))) {
                                                            tagObject = new JSONObject(tv.getTag().toString());
                                                        }

                                                        // Numeric answers may be capped by the value of another question
                                                        if ((tagObject != null) && ((tagObject.getString("value_type").equals("number")) && (!(tagObject.getString("is_dependent").equals("0"))))) {
                                                            // is_dependent holds another question id, and that
                                                            // question's field "22"+id supplies the cap as text.
                                                            // A missing field leaves isDependent empty, so no
                                                            // cap applies.
                                                            try {
                                                                editText_dependent = (EditText) findViewById(Integer.parseInt("22" + tagObject.getString("is_dependent")));
                                                            } catch (Exception ex) {
                                                                Log.d("check", ex.toString());
                                                            }
                                                            if (editText_dependent != null) {
                                                                isDependent = editText_dependent.getText().toString();

                                                            }
                                                        }


                                                        String editText_value = tv.getText().toString();

                                                        if (tv.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                                            editText_value = editText_value.trim();
                                                        }

                                                        if (tv.getError() != null) {
                                                            Toast.makeText(getApplicationContext(), "" + (tv.getError()), Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }

                                                        // Questions "959", "960" and "971" may be left
                                                        // empty; every other empty field stops the save.
                                                        if (editText_value.equals("") && (!question_id.equals("959") && !question_id.equals("960") && !question_id.equals("971"))) {
                                                            tv.requestFocus();
                                                            Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                            return;

                                                        }

                                                        if (question_id.equals("991")) {
                                                            // Field "991", filled by the year picker listener,
                                                            // must be 11 to 99 inclusive: 10 and 100 are
                                                            // rejected.
                                                            if (Integer.parseInt(editText_value) < 11 || Integer.parseInt(editText_value) > 99) {
                                                                tv.requestFocus();
                                                                Toast.makeText(context, "Value must be between 11-99", Toast.LENGTH_SHORT).show();
                                                                return;
                                                            } else {
                                                                dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, "", editText_value, date_time, date_time, "1", "0");
                                                            }


                                                        } else if (question_id.equals("1365")) {

                                                            // Reads the stored text answer of question "1366"
                                                            // for this unit, program, category and reference
                                                            // visit, where "N/A" means none and "1365" is then
                                                            // stored unchecked. Otherwise the entered value must
                                                            // be strictly below it: with 500 stored, 499 passes
                                                            // and 500 is rejected.
                                                            String dataValue = dbHelper.getStudentFormDataTextValue(unitId, programId, category, refVisitID, "1366");
                                                            if (!dataValue.equals("N/A")) {
                                                                int budgetTarget = Integer.parseInt(editText_value);
                                                                int budgetUsed = Integer.parseInt(dataValue);
                                                                if (budgetTarget >= budgetUsed) {
                                                                    tv.requestFocus();
                                                                    Toast.makeText(context, "Allocation mismatch value should be less than " + dataValue, Toast.LENGTH_SHORT).show();
                                                                    return;
                                                                }

                                                            }
                                                            dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, "", editText_value, date_time, date_time, "1", "0");

                                                        } else if (question_id.equals("1023")) {

                                                            // Student attendance totals. The month from spinner
                                                            // "221021" and the year option from radio group
                                                            // "221022" select the matching village record. Their
                                                            // display names are wrapped in single quotes and
                                                            // comma-joined, as in "'Name','Option'", for
                                                            // getVillageVisitDataByParamId.
                                                            Spinner spinnerMonth = (Spinner) findViewById(Integer.parseInt("22" + 1021));
                                                            RadioGroup radioGroupYear = (RadioGroup) findViewById(Integer.parseInt("22" + 1022));
                                                            // With no month selected (-1) nothing is stored for
                                                            // this question and the loop continues.
                                                            if (spinnerMonth.getSelectedItemId() != -1) {
                                                                Dropdown dropdown = ((Dropdown) spinnerMonth.getSelectedItem());
                                                                int radioGroupId = radioGroupYear.getCheckedRadioButtonId();
                                                                RadioButton radioButton = (RadioButton) findViewById(radioGroupId);
                                                                List<String> paramValueAnswerName = new ArrayList<>();
                                                                paramValueAnswerName.add("'" + dropdown.getName() + "'");
                                                                paramValueAnswerName.add("'" + radioButton.getText().toString() + "'");

                                                                // Village total for question "1031" in that month,
                                                                // or "N/A" when none is stored.
                                                                String dataValue_totalDays = dbHelper.getVillageVisitDataByParamId(unitId, "1031", TextUtils.join(",", paramValueAnswerName));

                                                                String dataValue_totalTeachingDays = ((EditText) findViewById(Integer.parseInt("22" + 1023))).getText().toString();
                                                                String dataValue_physicalDays = ((EditText) findViewById(Integer.parseInt("22" + 1024))).getText().toString();
                                                                String dataValue_remoteDays = ((EditText) findViewById(Integer.parseInt("22" + 1025))).getText().toString();
                                                                String dataValue_conferenceDays = ((EditText) findViewById(Integer.parseInt("22" + 1516))).getText().toString();

                                                                // When the village total exists and all four student
                                                                // fields (1023, 1024, 1025, 1516) are filled, their
                                                                // sum must equal it. For example 2 + 15 + 3 + 2 = 22
                                                                // against a total of 22 passes; otherwise the answer
                                                                // is stored without the check.
                                                                if (!dataValue_totalDays.equals("N/A") && (!dataValue_totalTeachingDays.equals("") && !dataValue_physicalDays.equals("") && !dataValue_remoteDays.equals("") && !dataValue_conferenceDays.equals(""))) {

                                                                    if ((Integer.parseInt(dataValue_totalTeachingDays) + Integer.parseInt(dataValue_physicalDays) + Integer.parseInt(dataValue_remoteDays) + Integer.parseInt(dataValue_conferenceDays)) != Integer.parseInt(dataValue_totalDays)) {
                                                                        tv.requestFocus();
                                                                        Toast.makeText(context, "Total Absent + Face to face classes + Video Call classes + Conference Call  should be equal to Total Teaching days in cluster!", Toast.LENGTH_SHORT).show();
                                                                        return;
                                                                    } else {
                                                                        dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, "", editText_value, date_time, date_time, "1", "0");
                                                                    }

                                                                } else {
                                                                    dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, "", editText_value, date_time, date_time, "1", "0");
                                                                }

                                                            }

                                                        } else if (question_id.equals("1024")) {

                                                            Spinner spinnerMonth = (Spinner) findViewById(Integer.parseInt("22" + 1021));
                                                            RadioGroup radioGroupYear = (RadioGroup) findViewById(Integer.parseInt("22" + 1022));
                                                            if (spinnerMonth.getSelectedItemId() != -1) {
                                                                Dropdown dropdown = ((Dropdown) spinnerMonth.getSelectedItem());
                                                                int radioGroupId = radioGroupYear.getCheckedRadioButtonId();
                                                                RadioButton radioButton = (RadioButton) findViewById(radioGroupId);
                                                                List<String> paramValueAnswerName = new ArrayList<>();
                                                                paramValueAnswerName.add("'" + dropdown.getName() + "'");
                                                                paramValueAnswerName.add("'" + radioButton.getText().toString() + "'");

                                                                String dataValue_physicalDays = dbHelper.getVillageVisitDataByParamId(unitId, "1032", TextUtils.join(",", paramValueAnswerName));

                                                                // Physical days attended may not exceed the village
                                                                // value for question "1032" in the same month, so
                                                                // village 15 and student 16 is rejected. A missing
                                                                // village value ("N/A") skips the test.
                                                                if (!dataValue_physicalDays.equals("N/A") && !editText_value.equals("")) {

                                                                    if (Integer.parseInt(dataValue_physicalDays) < Integer.parseInt(editText_value)) {
                                                                        tv.requestFocus();
                                                                        Toast.makeText(context, "total physical days attended is more than total physical days in village!", Toast.LENGTH_SHORT).show();
                                                                        return;
                                                                    } else {
                                                                        dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, "", editText_value, date_time, date_time, "1", "0");
                                                                    }
                                                                } else {
                                                                    dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, "", editText_value, date_time, date_time, "1", "0");
                                                                }


                                                            }


                                                        } else if (question_id.equals("1025")) {

                                                            Spinner spinnerMonth = (Spinner) findViewById(Integer.parseInt("22" + 1021));
                                                            RadioGroup radioGroupYear = (RadioGroup) findViewById(Integer.parseInt("22" + 1022));
                                                            if (spinnerMonth.getSelectedItemId() != -1) {
                                                                Dropdown dropdown = ((Dropdown) spinnerMonth.getSelectedItem());
                                                                int radioGroupId = radioGroupYear.getCheckedRadioButtonId();
                                                                RadioButton radioButton = (RadioButton) findViewById(radioGroupId);
                                                                List<String> paramValueAnswerName = new ArrayList<>();
                                                                paramValueAnswerName.add("'" + dropdown.getName() + "'");
                                                                paramValueAnswerName.add("'" + radioButton.getText().toString() + "'");

                                                                String dataValue_remoteDays = dbHelper.getVillageVisitDataByParamId(unitId, "1033", TextUtils.join(",", paramValueAnswerName));

                                                                String dataValue_conferenceDays = ((EditText) findViewById(Integer.parseInt("22" + 1516))).getText().toString();

                                                                // Remote days plus conference days from field 1516
                                                                // may not exceed the village remote value for
                                                                // "1033": village 5 with 4 + 2 = 6 is rejected. The
                                                                // test needs the village value and both fields
                                                                // filled.
                                                                if (!dataValue_remoteDays.equals("N/A") && (!dataValue_conferenceDays.equals("")) && (!editText_value.equals(""))) {

                                                                    if (Integer.parseInt(dataValue_remoteDays) < (Integer.parseInt(editText_value) + Integer.parseInt(dataValue_conferenceDays))) {
                                                                        tv.requestFocus();
                                                                        Toast.makeText(context, "total remote days attended is more than total remote days in village!", Toast.LENGTH_SHORT).show();
                                                                        return;
                                                                    } else {
                                                                        dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, "", editText_value, date_time, date_time, "1", "0");
                                                                    }
                                                                } else {
                                                                    dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, "", editText_value, date_time, date_time, "1", "0");
                                                                }

                                                            }
                                                        } else if (question_id.equals("1516")) {

                                                            Spinner spinnerMonth = (Spinner) findViewById(Integer.parseInt("22" + 1021));
                                                            RadioGroup radioGroupYear = (RadioGroup) findViewById(Integer.parseInt("22" + 1022));
                                                            if (spinnerMonth.getSelectedItemId() != -1) {

                                                                Dropdown dropdown = ((Dropdown) spinnerMonth.getSelectedItem());
                                                                int radioGroupId = radioGroupYear.getCheckedRadioButtonId();
                                                                RadioButton radioButton = (RadioButton) findViewById(radioGroupId);
                                                                List<String> paramValueAnswerName = new ArrayList<>();
                                                                paramValueAnswerName.add("'" + dropdown.getName() + "'");
                                                                paramValueAnswerName.add("'" + radioButton.getText().toString() + "'");

                                                                String dataValue_remoteDays_virtual = dbHelper.getVillageVisitDataByParamId(unitId, "1517", TextUtils.join(",", paramValueAnswerName));

                                                                String dataValue_remoteDays_conference = ((EditText) findViewById(Integer.parseInt("22" + 1516))).getText().toString();

                                                                // Conference days alone may not exceed the village
                                                                // value for question "1517".
                                                                if (!dataValue_remoteDays_virtual.equals("N/A") && (!dataValue_remoteDays_conference.equals("")) && (!editText_value.equals(""))) {

                                                                    if (Integer.parseInt(dataValue_remoteDays_virtual) < Integer.parseInt(editText_value)) {
                                                                        tv.requestFocus();
                                                                        Toast.makeText(context, "total remote days attended is more than total remote days in village!", Toast.LENGTH_SHORT).show();
                                                                        return;
                                                                    } else {
                                                                        dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, "", editText_value, date_time, date_time, "1", "0");
                                                                    }
                                                                } else {
                                                                    dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, "", editText_value, date_time, date_time, "1", "0");
                                                                }

                                                            }
                                                        } else {
                                                            // For other answers, a cap read from the
                                                            // is_dependent field rejects a larger value: cap 30
                                                            // and value 35 shows "Allocation mismatch", while
                                                            // equal values pass. Both sides are parsed as ints,
                                                            // so a non-numeric cap throws to the outer catch.
                                                            if (!isDependent.equals("")) {
                                                                if (Integer.parseInt(editText_value) > Integer.parseInt(isDependent)) {
                                                                    Toast.makeText(context, "Allocation mismatch", Toast.LENGTH_LONG).show();
                                                                    tv.requestFocus();
                                                                    return;
                                                                }
                                                            }
                                                            dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, "", editText_value, date_time, date_time, "1", "0");
                                                        }
                                                    }
                                                }


                                                // Spinner data store
                                                if (childView instanceof Spinner) {
                                                    // Same id rules as the other paths: 0 is the
                                                    // placeholder and -1 no selection.
                                                    long item = ((Spinner) childView).getSelectedItemId();
                                                    Dropdown dropdown = ((Dropdown) ((Spinner) childView).getSelectedItem());

                                                    // Month duplicate test for category "5" against
                                                    // question "1021" under this reference visit, and
                                                    // exam-type test for category "8" against "1090".
                                                    // Both run before the placeholder test.
                                                    if (category.equals("5")) {
                                                        if (dbHelper.isSameMonthAlreadyPresentStudent(refVisitID, "1021", dropdown.getId())) {
                                                            Toast.makeText(getApplicationContext(), "You can't add more than two data on same month.", Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }
                                                    } else if (programId.equals("80") && category.equals("8")) {
                                                        if (dbHelper.isSameMonthExamTypeAlreadyPresentStudent(refVisitID, "1090", dropdown.getId())) {
                                                            Toast.makeText(getApplicationContext(), "You can't add more than one data on same exam type.", Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }
                                                    }

                                                    if ((item == -1 || item == 0)) {
                                                        mainLinearLayout.requestChildFocus(cardView, cardView);
                                                        Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else {
                                                        // Stores the option id carried by the Dropdown, not
                                                        // the spinner position.
                                                        dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, dropdown.getId(), "", date_time, date_time, "1", "0");
                                                    }

                                                }

                                                // For Radio button
                                                if (childView instanceof RadioGroup) {
                                                    int item = ((RadioGroup) childView).getCheckedRadioButtonId();
                                                    String item_string = String.valueOf(item);

                                                    // For the ongoing-phase radio "1022" in category
                                                    // "5", the month and phase pair must be new for this
                                                    // reference visit. Village attendance for the same
                                                    // month name and phase text must also already exist
                                                    // for the unit, queried with village question ids
                                                    // "1030,1034".
                                                    if (category.equals("5") && question_id.equals("1022") && item != -1) {
                                                        RadioButton radioButton = (RadioButton) findViewById(item);
                                                        Spinner spinner = (Spinner) findViewById(Integer.parseInt("22" + 1021));
                                                        if ((spinner.getSelectedItemId() != -1)) {
                                                            Dropdown dropdown = ((Dropdown) spinner.getSelectedItem());
                                                            if (dbHelper.isSameOngoingPhaseStudent(refVisitID, "1021,1022", dropdown.getId(), item_string)) {

                                                                Toast.makeText(getApplicationContext(), "You can't add month & ongoing phase twice.", Toast.LENGTH_SHORT).show();
                                                                return;
                                                            } else if (!dbHelper.isVillageAttendanceFilled(unitId, "1030,1034", dropdown.getName(), radioButton.getText().toString())) {

                                                                Toast.makeText(getApplicationContext(), "Please first fill village attendance", Toast.LENGTH_SHORT).show();
                                                                return;
                                                            }
                                                        }
                                                    }
                                                    if (item_string.equals("-1")) {
                                                        mainLinearLayout.requestChildFocus(cardView, cardView);
                                                        Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else {
                                                        dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, item_string, "", date_time, date_time, "1", "0");
                                                    }
                                                }

                                                //For Checkbox
                                                if (childView instanceof TableRow) {
                                                    TableRow tableRow = (TableRow) childView;
                                                    CheckBox tableRowCheckbox = (CheckBox) tableRow.getChildAt(0);
                                                    if (tableRowCheckbox.isChecked()) {
                                                        checkIds.add(tableRow.getId());
                                                    }
                                                    existsCheckbox = true;
                                                }


                                                //For NumPicker
                                                if (childView instanceof NumberPicker) {
                                                    // A year picker still at 0 counts as unanswered. A
                                                    // NumberPicker starts with minimum and maximum 0,
                                                    // and pickers "22989" and "22990" get a real range
                                                    // only when question "1035"'s date is picked.
                                                    int item = ((NumberPicker) childView).getValue();
                                                    String item_string = String.valueOf(item);
                                                    if (item_string.equals("0")) {
                                                        mainLinearLayout.requestChildFocus(cardView, cardView);
                                                        Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else {
                                                        dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, "", item_string, date_time, date_time, "1", "0");
                                                    }
                                                }


                                            }

                                            // checkbox data save here

                                            if (existsCheckbox) {

                                                // Each checked option is stored as a separate
                                                // student-form row.
                                                if (checkIds.size() > 0) {
                                                    for (int k = 0; k < checkIds.size(); k++) {
                                                        dbHelper.insertStudentFormData(String.valueOf(ch_local_id_master), "", question_id, checkIds.get(k).toString(), "", date_time, date_time, "1", "0");
                                                    }
                                                } else {

                                                    mainLinearLayout.requestChildFocus(cardView, cardView);
                                                    Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }

                                            }

                                        }

                                    }


                                }

                                dbHelper.setTransactionCompleted();
                                Toast.makeText(context, "Form has been submitted successfully.", Toast.LENGTH_SHORT).show();
                                setResult(Activity.RESULT_OK);
                                finish();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                dbHelper.TransactionComplete();
                            }

                        }
                    } else {
                        // Child-info path for every program not handled above. One master child
                        // row is created with blank columns. Answers to certain questions then
                        // fill master columns through updateChildInfo, and the rest become
                        // insertChildInfoData rows.
                        try {
                            dbHelper.setbeginTransaction();
                            long ch_local_id_master = dbHelper.insertNewChildInfo("", unitId, programId, "", "", "", "", "", "", date_time, date_time, refVisitID, refVisitServerID, "", getSharedPreferences("USER_PREFS", 0).getString("uniqueid", ""), 1, 0);

                            dbHelper.updateCloaded(refVisitID);

                            int childCount = mainLinearLayout.getChildCount();
                            for (int j = 0; j < childCount; j++) {

                                HashMap<String, String> hashMapRadio = new HashMap<>();
                                View view = mainLinearLayout.getChildAt(j);

                                if (view instanceof CardView) {

                                    if (view.getVisibility() == View.VISIBLE) {

                                        List<Integer> checkIds = new ArrayList<>();
                                        // CardView Layout
                                        CardView cardView = (CardView) view;
                                        LinearLayout linearLayout = (LinearLayout) cardView.getChildAt(0);
                                        int linearLayoutSize = linearLayout.getChildCount();
                                        String question_id = String.valueOf(cardView.getId());
                                        question_id = question_id.substring(2);

                                        boolean existsCheckbox = false;
                                        for (int i = 0; i < linearLayoutSize; i++) {

                                            View childView = linearLayout.getChildAt(i);

                                            // TextInputLayout answers
                                            if (childView instanceof RelativeLayout) {
                                                childView = ((RelativeLayout) childView).getChildAt(1);
                                                if (childView instanceof TextInputLayout) {

                                                    EditText tv = ((TextInputLayout) childView).getEditText();

                                                    String editText_value = tv.getText().toString();

                                                    if (tv.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                                        editText_value = editText_value.trim();
                                                    }

                                                    if (tv.getError() != null) {
                                                        Toast.makeText(getApplicationContext(), "" + (tv.getError()), Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }

                                                    if (editText_value.equals("")) {
                                                        tv.requestFocus();
                                                        Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else {

                                                        // updateChildInfo takes seven column values and the
                                                        // master id; each call passes one answer in a fixed
                                                        // position and "" in the others. Questions "697",
                                                        // "755", "828" and "1459" go to position 1, "698",
                                                        // "756", "829" and "1460" to position 2, "699" and
                                                        // "831" to position 3.
                                                        if (question_id.equals("697") ||
                                                                question_id.equals("755") ||
                                                                question_id.equals("828") ||
                                                                question_id.equals("1459")) {
                                                            dbHelper.updateChildInfo(editText_value, "", "", "", "", "", "", String.valueOf(ch_local_id_master));
                                                        } else if (question_id.equals("698") ||
                                                                question_id.equals("756") ||
                                                                question_id.equals("829") ||
                                                                question_id.equals("1460")) {
                                                            dbHelper.updateChildInfo("", editText_value, "", "", "", "", "", String.valueOf(ch_local_id_master));
                                                        } else if (question_id.equals("699") ||
                                                                question_id.equals("831")) {
                                                            dbHelper.updateChildInfo("", "", editText_value, "", "", "", "", String.valueOf(ch_local_id_master));
                                                        } else if (question_id.equals("757") ||
                                                                question_id.equals("1463")) {

                                                            // The age range comes from the tag. Outside program
                                                            // "142" it is the question JSON with min_val and
                                                            // max_val, while for "142" it stays the "min,max"
                                                            // string set in generateView. A range of 5-14
                                                            // rejects 4 and 15 with "Age must be between 5-14";
                                                            // accepted ages go to position 3.
                                                            Object ageTag = tv.getTag();
                                                            String[] minMax = (ageTag instanceof JSONObject) ? new String[]{((JSONObject) ageTag).getString("min_val"), ((JSONObject) ageTag).getString("max_val")} : ageTag.toString().split(",");

                                                            if ((Integer.parseInt(editText_value) < Integer.parseInt(minMax[0])) || (Integer.parseInt(editText_value) > Integer.parseInt(minMax[1]))) {
                                                                Toast.makeText(getApplicationContext(), "Age must be between " + minMax[0] + "-" + minMax[1], Toast.LENGTH_SHORT).show();
                                                                return;
                                                            }

                                                            dbHelper.updateChildInfo("", "", editText_value, "", "", "", "", String.valueOf(ch_local_id_master));

                                                        } else {
                                                            dbHelper.insertChildInfoData("", "" + ch_local_id_master, question_id, "", editText_value, 1, 0);
                                                        }

                                                    }
                                                }
                                            }


                                            // For Radio button
                                            if (childView instanceof RadioGroup) {
                                                int item = ((RadioGroup) childView).getCheckedRadioButtonId();
                                                String item_string = String.valueOf(item);

                                                if (item_string.equals("-1")) {
                                                    mainLinearLayout.requestChildFocus(cardView, cardView);
                                                    Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                    return;
                                                } else {
                                                    dbHelper.insertChildInfoData("", "" + ch_local_id_master, question_id, item_string, "", 1, 0);
                                                }
                                            }

                                            // Spinner data store
                                            if (childView instanceof Spinner) {
                                                long item = ((Spinner) childView).getSelectedItemId();
                                                if ((item != -1 && item != 0)) {
                                                    Dropdown dropdown = ((Dropdown) ((Spinner) childView).getSelectedItem());


                                                    // Dropdown answers that feed master columns store
                                                    // the option id. "700", "758", "832" and "1462" go
                                                    // to position 4, "716", "774" and "850" to position
                                                    // 5, "719" and "840" to position 6, and "721" to
                                                    // position 7. Other dropdowns become data rows.
                                                    if (question_id.equals("700") ||
                                                            question_id.equals("758") ||
                                                            question_id.equals("832") ||
                                                            question_id.equals("1462")) {

                                                        dbHelper.updateChildInfo("", "", "", dropdown.getId(), "", "", "", String.valueOf(ch_local_id_master));
                                                    } else if (question_id.equals("716") ||
                                                            question_id.equals("774") ||
                                                            question_id.equals("850")) {
                                                        dbHelper.updateChildInfo("", "", "", "", dropdown.getId(), "", "", String.valueOf(ch_local_id_master));
                                                    } else if (question_id.equals("719") ||
                                                            question_id.equals("840")) {
                                                        dbHelper.updateChildInfo("", "", "", "", "", dropdown.getId(), "", String.valueOf(ch_local_id_master));
                                                    } else if (question_id.equals("721")) {
                                                        dbHelper.updateChildInfo("", "", "", "", "", "", dropdown.getId(), String.valueOf(ch_local_id_master));
                                                    } else {
                                                        dbHelper.insertChildInfoData("", "" + ch_local_id_master, question_id, dropdown.getId(), "", 1, 0);
                                                    }
                                                } else {
                                                    mainLinearLayout.requestChildFocus(cardView, cardView);
                                                    Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            }

                                            //For Checkbox
                                            if (childView instanceof TableRow) {
                                                TableRow tableRow = (TableRow) childView;
                                                CheckBox tableRowCheckbox = (CheckBox) tableRow.getChildAt(0);
                                                if (tableRowCheckbox.isChecked()) {
                                                    checkIds.add(tableRow.getId());
                                                }
                                                existsCheckbox = true;
                                            }


                                        }

                                        // checkbox data save here

                                        if (existsCheckbox) {

                                            // Each checked option becomes its own child-info data
                                            // row holding the option id; a checkbox card with none
                                            // checked stops the save.
                                            if (checkIds.size() > 0) {
                                                for (int k = 0; k < checkIds.size(); k++) {
                                                    dbHelper.insertChildInfoData("", "" + ch_local_id_master, question_id, checkIds.get(k).toString(), "", 1, 0);
                                                }
                                            } else {

                                                mainLinearLayout.requestChildFocus(cardView, cardView);
                                                Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                        }

                                    }

                                }


                            }

                            dbHelper.setTransactionCompleted();
                            Toast.makeText(context, "Form has been submitted successfully.", Toast.LENGTH_SHORT).show();
                            setResult(Activity.RESULT_OK);
                            finish();


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            dbHelper.TransactionComplete();
                        }
                    }
                }


            }
        });


    }


    /**
     * Passes every definition in questionOption to generateView with "0" as the visible parent, so
     * only questions whose parent_id is "0" start visible and the rest wait for showCardView. Each
     * iteration has its own try, so a definition that fails to read is skipped without stopping
     * the others. Cards appear in the order keys() returns.
     */
    void initializeView() {

        Iterator<String> parentQuestionsIds = questionOption.keys();
        while (parentQuestionsIds.hasNext()) {

            try {
                String parentQuestionId = parentQuestionsIds.next();
                generateView("0", questionOption.getJSONObject(parentQuestionId));
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }

    }


    /**
     * Builds one CardView for a question definition, choosing the widget from value_type: label,
     * date/time, year, text/number/mobile, textarea, dropdown, checkbox, or radio for any other
     * type. Each card is hidden unless parent_id equals selected_parrent_id, then appended to
     * mainLinearLayout. A JSON or parse error is caught at the end, leaving that card out of the
     * form.
     */
    void generateView(String selected_parrent_id, final JSONObject questionDetailJSONObject) {
        try {

            CardView cardView = new CardView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(convertDpToPixel(16), convertDpToPixel(8), convertDpToPixel(16), convertDpToPixel(8));
            cardView.setLayoutParams(lp);
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);

            // Card ids are "11" + question id, answer view ids are "22" + question id
            cardView.setId(Integer.parseInt("11" + questionDetailJSONObject.get("question_id").toString()));
            // The tag holds the plain question id; showCardView finds cards by comparing this tag
            // with dependent ids.
            cardView.setTag(questionDetailJSONObject.get("question_id").toString());
            String question_type = questionDetailJSONObject.get("value_type").toString();
            final String question_name = questionDetailJSONObject.get("parameter_name").toString();
            String parrent_id = questionDetailJSONObject.getString("parent_id");

            // Labels are display only. The save loop finds no answer widget in them, so they never
            // block a save.
            if (question_type.equals("label") || question_type.equals("bluelabel")) {

                TextView layoutTVNAme = new TextView(this);
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutTVNAme.setLayoutParams(tvParams);
                layoutTVNAme.setTag(questionDetailJSONObject.get("question_id").toString());
                layoutTVNAme.setText(question_name);
                layoutTVNAme.setPadding(8, 8, 8, 8);
                layoutTVNAme.setTextColor(getResources().getColor(R.color.white));
                if (question_type.equals("bluelabel")) {
                    layoutTVNAme.setBackgroundColor(getResources().getColor(R.color.blue_color));
                } else {
                    layoutTVNAme.setBackgroundColor(getResources().getColor(R.color.black));
                }

                ll.addView(layoutTVNAme);
                cardView.addView(ll);
                if (!parrent_id.equals(selected_parrent_id)) {
                    cardView.setVisibility(View.GONE);
                } else {
                    cardView.setVisibility(View.VISIBLE);
                }
                mainLinearLayout.addView(cardView);

            } else if (question_type.equals("fdate") || question_type.equals("pdate") || question_type.equals("date") || question_type.equals("time")) {


                // Date and time questions. The EditText can only be filled by the picker its click
                // listener opens.
                TextView layoutTVNAme = new TextView(this);
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvParams.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                layoutTVNAme.setLayoutParams(tvParams);
                layoutTVNAme.setTag(questionDetailJSONObject.get("question_id").toString());
                layoutTVNAme.setText(question_name);
                layoutTVNAme.setTextColor(getResources().getColor(R.color.black));
                layoutTVNAme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ll.addView(layoutTVNAme);

                // The layout mirrors the text-question cards: hint TextView as child 0 and
                // TextInputLayout as child 1, which is where the save loop looks.
                RelativeLayout inputLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams ll_textview = new RelativeLayout.LayoutParams(convertDpToPixel(40), LinearLayout.LayoutParams.WRAP_CONTENT);
                ll_textview.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                ll_textview.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ll_textview.addRule(RelativeLayout.ALIGN_PARENT_END);

                RelativeLayout.LayoutParams answerLLLP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                answerLLLP.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));

                TextInputLayout textInputLayout = new TextInputLayout(this);
                textInputLayout.setLayoutParams(answerLLLP);
                textInputLayout.setBackgroundResource(R.drawable.custom_spinner);
                textInputLayout.setHintEnabled(false);

                LinearLayout.LayoutParams answerLLLPEdit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));

                TextView tv = new TextView(this);
                tv.setLayoutParams(ll_textview);
                tv.setHeight(convertDpToPixel(34));
                tv.setWidth(convertDpToPixel(60));
                tv.setBackgroundColor(Color.parseColor("#8000838F"));
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setText("10");
                tv.setGravity(Gravity.CENTER);
                tv.setVisibility(View.GONE);
                inputLayout.addView(tv);

                EditText editText = new EditText(this);
                editText.setId(Integer.parseInt("22" + questionDetailJSONObject.getString("question_id")));
                editText.setLayoutParams(answerLLLPEdit);
                editText.setHint(question_name);
                editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                editText.setPadding(convertDpToPixel(8), 0, 0, 0);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                editText.setBackgroundResource(R.drawable.custom_edit_text_white);
                // Not focusable, so the keyboard never opens and a tap only triggers the click
                // listener.
                editText.setFocusable(false);

                final EditText finalEditText = editText;
                // Per-field date listener: writes dd-MM-yyyy into this field and updates the
                // shared dateTime, then fills fields that depend on the date.
                final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int datePickerValue_year, int datePickerValue_month, int datePicker_value_date) {
                        view.setMaxDate(System.currentTimeMillis());
                        Calendar calendar = Calendar.getInstance();
                        String day_str, month_str;
                        dateTime.set(Calendar.YEAR, datePickerValue_year);
                        dateTime.set(Calendar.MONTH, datePickerValue_month);
                        dateTime.set(Calendar.DATE, datePicker_value_date);

                        // display of date to user
                        datePickerValue_month = datePickerValue_month + 1;
                        month_str = datePickerValue_month < 10 ? "0" + datePickerValue_month : "" + datePickerValue_month;
                        day_str = datePicker_value_date < 10 ? "0" + datePicker_value_date : "" + datePicker_value_date;
                        finalEditText.setText(day_str + "-" + month_str + "-" + datePickerValue_year);

                        try {

                            // For question "962", field "22963" gets the current year minus the
                            // picked year, ignoring month and day. A date picked 12 calendar years
                            // back shows 12 even if that day has not yet come round this year.
                            if (questionDetailJSONObject.getString("question_id").equals("962")) {
                                int year = calendar.get(Calendar.YEAR) - datePickerValue_year;
                                EditText etAge = (EditText) findViewById(Integer.parseInt("22" + "963"));
                                etAge.setText(String.valueOf(year));
                            }

                            // For question "1035", the year is cut from characters 6-10 of the
                            // dd-MM-yyyy text and becomes the minimum of pickers "22989" and
                            // "22990". Both take as maximum the max_val stored in picker "22989"'s
                            // tag, so they end with the same range.
                            if (questionDetailJSONObject.getString("question_id").equals("1035")) {
                                NumberPicker numberPicker1 = (NumberPicker) findViewById(Integer.parseInt("22" + "989"));
                                NumberPicker numberPicker2 = (NumberPicker) findViewById(Integer.parseInt("22" + "990"));
                                String dateString = finalEditText.getText().toString();
                                String year_string = dateString.substring(6, 10);
                                String getMaxStudentAge = numberPicker1.getTag().toString();

                                numberPicker1.setMinValue(Integer.parseInt(year_string));
                                numberPicker1.setMaxValue(Integer.parseInt(getMaxStudentAge));

                                numberPicker2.setMinValue(Integer.parseInt(year_string));
                                numberPicker2.setMaxValue(Integer.parseInt(getMaxStudentAge));

                            }

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                };

                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Time questions use a 12-hour TimePickerDialog starting at the current
                        // time.
                        if (question_type.equals("time")) {


                            Calendar mcurrentTime = Calendar.getInstance();
                            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                            int minute = mcurrentTime.get(Calendar.MINUTE);
                            TimePickerDialog mTimePicker;
                            mTimePicker = new TimePickerDialog(CommonActivityV2.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                                    Calendar time = Calendar.getInstance();
                                    time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    time.set(Calendar.MINUTE, minuteOfHour);
                                    String amPM;
                                    // Formats as h:mm AM/PM with the hour unpadded and 0 shown as
                                    // 12: 13:05 gives "1:05 PM" and 00:30 gives "12:30 AM". The
                                    // end-time check parses this text with "hh:mm aa".
                                    if (time.get(Calendar.AM_PM) == Calendar.AM)
                                        amPM = "AM";
                                    else if (time.get(Calendar.AM_PM) == Calendar.PM)
                                        amPM = "PM";
                                    else
                                        amPM = "";

                                    String sMinute = minuteOfHour < 10 ? "0" + minuteOfHour : "" + minuteOfHour;
                                    String hour_str = time.get(Calendar.HOUR) == 0 ? "12" : time.get(Calendar.HOUR) + "";
                                    finalEditText.setText(hour_str + ":" + sMinute + " " + amPM);
                                }
                            }, hour, minute, false);
                            mTimePicker.setTitle("Select Time");

                            mTimePicker.show();
                        } else {
                            try {
                                DatePickerDialog datePickerDialog;

                                datePickerDialog = new DatePickerDialog(context, dateSetListener, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DATE));
                                // fdate allows today onward, its minimum being one second before
                                // now, and pdate allows up to now. Plain date and time have no
                                // bounds unless the question id matches below.
                                if (question_type.equals("fdate")) {
                                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                                } else if (question_type.equals("pdate")) {
                                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                                }

                                // Fixed bounds for specific questions are applied after the type
                                // bounds. "981", "1092" and "1229" get a fixed earliest day and
                                // now as latest, and "962" and "1035" get a fixed latest day.
                                if (questionDetailJSONObject.getString("question_id").equals("981")) {

                                    Calendar calenderForSchoolOpen = Calendar.getInstance();
                                    calenderForSchoolOpen.set(Calendar.YEAR, 2021);
                                    calenderForSchoolOpen.set(Calendar.MONTH, 2);
                                    calenderForSchoolOpen.set(Calendar.DAY_OF_MONTH, 1);

                                    datePickerDialog.getDatePicker().setMinDate(calenderForSchoolOpen.getTimeInMillis());
                                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                                } else if (questionDetailJSONObject.getString("question_id").equals("962") || questionDetailJSONObject.getString("question_id").equals("1035")) {

                                    Calendar calendar = Calendar.getInstance();
                                    calendar.set(Calendar.YEAR, 2007);
                                    calendar.set(Calendar.MONTH, 11);
                                    calendar.set(Calendar.DAY_OF_MONTH, 31);

                                    datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

                                } else if (questionDetailJSONObject.getString("question_id").equals("1092") || questionDetailJSONObject.getString("question_id").equals("1229")) {

                                    Calendar calenderForSchoolOpen = Calendar.getInstance();
                                    calenderForSchoolOpen.set(Calendar.YEAR, 2021);
                                    calenderForSchoolOpen.set(Calendar.MONTH, 0);
                                    calenderForSchoolOpen.set(Calendar.DAY_OF_MONTH, 1);

                                    datePickerDialog.getDatePicker().setMinDate(calenderForSchoolOpen.getTimeInMillis());
                                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                                }

                                datePickerDialog.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                textInputLayout.addView(editText);
                inputLayout.addView(textInputLayout);
                ll.addView(inputLayout);
                cardView.addView(ll);
                if (!parrent_id.equals(selected_parrent_id)) {
                    cardView.setVisibility(View.GONE);
                } else {
                    cardView.setVisibility(View.VISIBLE);
                }
                mainLinearLayout.addView(cardView);

            } else if (question_type.equals("year")) {

                // Year question rendered as a NumberPicker with id "22"+question id. Its tag keeps
                // max_val as a string for the "1035" date listener to read.
                TextView layoutTVNAme = new TextView(this);
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvParams.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                layoutTVNAme.setLayoutParams(tvParams);
                layoutTVNAme.setTag(questionDetailJSONObject.get("question_id").toString());
                layoutTVNAme.setText(question_name);
                layoutTVNAme.setTextColor(getResources().getColor(R.color.black));

                layoutTVNAme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ll.addView(layoutTVNAme);

                RelativeLayout.LayoutParams numberLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                numberLayoutParams.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));

                NumberPicker numberPicker = new NumberPicker(context);
                numberPicker.setId(Integer.parseInt("22" + questionDetailJSONObject.getString("question_id")));
                numberPicker.setLayoutParams(numberLayoutParams);
                numberPicker.setTag(questionDetailJSONObject.getString("max_val"));

                // For picker "990", field "22991" is set to the picked year minus the year in
                // characters 6-10 of field "221035". A picker value of Y+15 against a date ending
                // in Y gives 15.
                numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                        try {
                            if (questionDetailJSONObject.getString("question_id").equals("990")) {
                                EditText etDOB = (EditText) findViewById(Integer.parseInt("22" + "1035"));
                                String date = etDOB.getText().toString();
                                int student_reg_year = Integer.parseInt(date.substring(6, 10));
                                EditText etAge = (EditText) findViewById(Integer.parseInt("22" + "991"));
                                int age_passed = numberPicker.getValue() - student_reg_year;
                                etAge.setText(String.valueOf(age_passed));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

                ll.addView(numberPicker);

                cardView.addView(ll);
                if (!parrent_id.equals(selected_parrent_id)) {
                    cardView.setVisibility(View.GONE);
                } else {
                    cardView.setVisibility(View.VISIBLE);
                }
                mainLinearLayout.addView(cardView);

            } else if (question_type.equals("text") || question_type.equals("number") || question_type.equals("mobile")) {

                // Text, number and mobile questions: a label, then a RelativeLayout with a hint
                // TextView as child 0 placed below the TextInputLayout as child 1.
                TextView layoutTVNAme = new TextView(this);
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvParams.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                layoutTVNAme.setLayoutParams(tvParams);
                layoutTVNAme.setTag(questionDetailJSONObject.get("question_id").toString());
                layoutTVNAme.setText(question_name);
                layoutTVNAme.setTextColor(getResources().getColor(R.color.black));

                layoutTVNAme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ll.addView(layoutTVNAme);

                RelativeLayout inputLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams ll_textview = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll_textview.setMargins(convertDpToPixel(16), convertDpToPixel(-8), convertDpToPixel(16), 0);

                RelativeLayout.LayoutParams answerLLLP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                answerLLLP.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));

                TextInputLayout textInputLayout = new TextInputLayout(this);
                textInputLayout.setLayoutParams(answerLLLP);
                textInputLayout.setBackgroundResource(R.drawable.custom_spinner);
                textInputLayout.setHintEnabled(false);
                // The id "1"+question id+"1", such as 16891 for question 689, lets the hint
                // TextView be positioned BELOW the TextInputLayout.
                textInputLayout.setId(Integer.parseInt("1" + questionDetailJSONObject.getString("question_id") + "1"));

                LinearLayout.LayoutParams answerLLLPEdit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));

                ll_textview.addRule(RelativeLayout.BELOW, textInputLayout.getId());
                TextView tv = new TextView(this);
                tv.setLayoutParams(ll_textview);
                tv.setHeight(convertDpToPixel(34));
                tv.setWidth(convertDpToPixel(60));
                tv.setBackgroundColor(Color.parseColor("#8000838F"));
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setGravity(Gravity.CENTER);
                tv.setVisibility(View.GONE);
                inputLayout.addView(tv);

                EditText editText = new EditText(this);
                editText.setId(Integer.parseInt("22" + questionDetailJSONObject.getString("question_id")));

                // Prefilled, read-only answers. Some copy a stored answer of another question from
                // visit visitLocalID. "963" and "991" stay disabled because date and year
                // listeners fill them, six ids copy student answer "958", and six show
                // enrollmentNo.
                if (questionDetailJSONObject.getString("question_id").equals("627")) {
                    String dataValue = dbHelper.getVisitDataParamVal(visitLocalID, "572");
                    editText.setText(dataValue);
                    editText.setEnabled(false);
                } else if (questionDetailJSONObject.getString("question_id").equals("628")) {
                    String dataValue = dbHelper.getVisitDataParamVal(visitLocalID, "571");
                    editText.setText(dataValue);
                    editText.setEnabled(false);
                } else if (questionDetailJSONObject.getString("question_id").equals("697")) {
                    String dataValue = dbHelper.getVisitDataParamVal(visitLocalID, "689");
                    editText.setText(dataValue);
                    editText.setEnabled(false);
                } else if (questionDetailJSONObject.getString("question_id").equals("755")) {
                    String dataValue = dbHelper.getVisitDataParamVal(visitLocalID, "746");
                    editText.setText(dataValue);
                    editText.setEnabled(false);
                } else if (questionDetailJSONObject.getString("question_id").equals("828")) {
                    String dataValue = dbHelper.getVisitDataParamVal(visitLocalID, "820");
                    editText.setText(dataValue);
                    editText.setEnabled(false);
                } else if (questionDetailJSONObject.getString("question_id").equals("963") || questionDetailJSONObject.getString("question_id").equals("991")) {
                    editText.setEnabled(false);
                } else if (questionDetailJSONObject.getString("question_id").equals("986") || questionDetailJSONObject.getString("question_id").equals("1001") || questionDetailJSONObject.getString("question_id").equals("1019") || questionDetailJSONObject.getString("question_id").equals("1046") || questionDetailJSONObject.getString("question_id").equals("1088") || questionDetailJSONObject.getString("question_id").equals("1226")) {
                    String dataValue = dbHelper.getStudenttDataParamVal(visitLocalID, "958");
                    editText.setText(dataValue);
                    editText.setEnabled(false);
                } else if (questionDetailJSONObject.getString("question_id").equals("987") || questionDetailJSONObject.getString("question_id").equals("1002") || questionDetailJSONObject.getString("question_id").equals("1020") || questionDetailJSONObject.getString("question_id").equals("1047") || questionDetailJSONObject.getString("question_id").equals("1089") || questionDetailJSONObject.getString("question_id").equals("1227")) {

                    editText.setText(enrollmentNo);
                    editText.setEnabled(false);
                }

                final EditText editText_calculate = editText;

                // On focus, certain cards load their limit into contacts and show it in the hint
                // box; losing focus hides the box again.
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View view, boolean b) {

                        if (b) {
                            // Five getParent calls climb from the EditText to its CardView: the
                            // TextInputLayout's inner frame, the TextInputLayout, the
                            // RelativeLayout, the card's LinearLayout, then the card. Changing
                            // that nesting breaks this cast.
                            CardView card = (CardView) editText.getParent().getParent().getParent().getParent().getParent();
                            if (String.valueOf(card.getId()).equals("11689")) {

                                // Card 11689 takes its limit from the unit's stored answer to
                                // question "677", and "N/A" gives 0. Cards 11746 and 11820 do the
                                // same with "731" and "808".
                                String totalAspiring = dbHelper.getVisitDataParamVal(unitId, "677", "1", Integer.parseInt(programId));

                                if (totalAspiring.equals("N/A")) {
                                    contacts = 0;
                                } else contacts = Integer.parseInt(totalAspiring);

                                tv.setText("" + contacts);
                                tv.setVisibility(View.VISIBLE);
                            }

                            if (String.valueOf(card.getId()).equals("11746")) {

                                String totalAspiring = dbHelper.getVisitDataParamVal(unitId, "731", "1", Integer.parseInt(programId));

                                if (totalAspiring.equals("N/A")) {
                                    contacts = 0;
                                } else contacts = Integer.parseInt(totalAspiring);

                                tv.setText("" + contacts);
                                tv.setVisibility(View.VISIBLE);

                            } else if (String.valueOf(card.getId()).equals("11692") || String.valueOf(card.getId()).equals("11693")) {

                                // Cards 11692/11693 use the current text of field "22691", and
                                // 11823/11824 that of "22822". An empty field leaves contacts and
                                // the hint unchanged.
                                EditText totalAspiring = (EditText) findViewById(Integer.parseInt("22" + "691"));
                                String getTotal = totalAspiring.getText().toString();

                                if (!getTotal.equals("")) {
                                    contacts = Integer.parseInt(getTotal);
                                    tv.setText("" + contacts);
                                    tv.setVisibility(View.VISIBLE);
                                }
                            }

                            if (String.valueOf(card.getId()).equals("11820")) {

                                String totalAspiring = dbHelper.getVisitDataParamVal(unitId, "808", "1", Integer.parseInt(programId));

                                if (totalAspiring.equals("N/A")) {
                                    contacts = 0;
                                } else contacts = Integer.parseInt(totalAspiring);

                                tv.setText("" + contacts);
                                tv.setVisibility(View.VISIBLE);

                            } else if (String.valueOf(card.getId()).equals("11823") || String.valueOf(card.getId()).equals("11824")) {

                                EditText totalAspiring = (EditText) findViewById(Integer.parseInt("22" + "822"));
                                String getTotal = totalAspiring.getText().toString();

                                if (!getTotal.equals("")) {
                                    contacts = Integer.parseInt(getTotal);
                                    tv.setText("" + contacts);
                                    tv.setVisibility(View.VISIBLE);
                                }
                            }


                        } else {
                            tv.setVisibility(View.GONE);
                        }

                    }
                });
                // Runs on each edit. It enforces the contacts limit, shows remainders in the hint
                // box, links fields 853 and 854, and validates mobile numbers. Any exception is
                // printed and the edit kept.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        try {

                            long defaultValue = 0L;
                            // defaultValue stays 0 for empty or non-number fields. For number
                            // fields it is the parsed value, used by the 854 and mobile checks.
                            if (!editText_calculate.getText().toString().equals("")) {
                                String editTextData = editText_calculate.getText().toString();

                                if (editText_calculate.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                    editTextData = editTextData.trim();
                                    defaultValue = Long.parseLong(editTextData);
                                }

                                // For programs "128", "129" and "131" category "2", the listed
                                // questions may not exceed contacts: a larger value clears the
                                // field and sets an error, which blocks saving. The hint box shows
                                // contacts minus the typed value, so a limit of 10 and input 4
                                // shows 6.
                                if ((programId.equals("128") || programId.equals("129") || programId.equals("131")) && category.equals("2")) {
                                    if (Integer.parseInt(editTextData) > contacts && (questionDetailJSONObject.getString("question_id").equals("689") ||
                                            questionDetailJSONObject.getString("question_id").equals("746") ||
                                            questionDetailJSONObject.getString("question_id").equals("820"))) {
                                        // setText("") re-enters this watcher with an empty field,
                                        // which skips this block, so the error set right after
                                        // stays.
                                        editText_calculate.setText("");
                                        editText_calculate.setError("Oops! This should be less than or equal to allowed value.", drawableError);

                                    } else if (Integer.parseInt(editTextData) > contacts && (questionDetailJSONObject.getString("question_id").equals("692") || questionDetailJSONObject.getString("question_id").equals("823"))) {

                                        editText_calculate.setText("");
                                        editText_calculate.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                                    } else if (Integer.parseInt(editTextData) > contacts && (questionDetailJSONObject.getString("question_id").equals("693") || questionDetailJSONObject.getString("question_id").equals("824"))) {

                                        editText_calculate.setText("");
                                        editText_calculate.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                                    }

                                    int answer_by_substraction = contacts - Integer.parseInt(editTextData);
                                    tv.setText(String.valueOf(answer_by_substraction));
                                }
                            }

                            CardView card = (CardView) editText.getParent().getParent().getParent().getParent().getParent();
                            // Typing in card 11853 clears the answer in card 11854, so 854 is
                            // entered again against the new value of 853.
                            if (String.valueOf(card.getId()).equals("11853")) {

                                CardView otherCard = (CardView) findViewById(11854);
                                if (otherCard != null) {
                                    LinearLayout linearLayout_sleepingDisturbance = (LinearLayout) otherCard.getChildAt(0);
                                    EditText otherEditText = ((TextInputLayout) ((RelativeLayout) linearLayout_sleepingDisturbance.getChildAt(1)).getChildAt(1)).getEditText();

                                    if (!otherEditText.getText().toString().equals("")) {
                                        otherEditText.setText("");
                                    }
                                }
                            }

                            // Card 11854 may not exceed card 11853's value. A larger value is
                            // cleared with an error; otherwise the hint shows the difference, so
                            // 40 and 15 gives 25. With 853 empty the limit is 0.
                            if (String.valueOf(card.getId()).equals("11854")) {

                                CardView otherCard = (CardView) findViewById(11853);
                                long totalChildrenTested = 0;
                                if (otherCard != null) {
                                    LinearLayout linearLayout_sleepingDisturbance = (LinearLayout) otherCard.getChildAt(0);
                                    EditText otherEditText = ((TextInputLayout) ((RelativeLayout) linearLayout_sleepingDisturbance.getChildAt(1)).getChildAt(1)).getEditText();

                                    if (!otherEditText.getText().toString().equals("")) {
                                        totalChildrenTested = Integer.parseInt(otherEditText.getText().toString().trim());
                                    }
                                }

                                if (defaultValue > totalChildrenTested) {
                                    tv.setVisibility(View.GONE);
                                    editText_calculate.setText("");
                                    editText_calculate.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                                } else {
                                    float sleepingDisturbancePercentage = totalChildrenTested - defaultValue;
                                    if (!Float.isNaN(sleepingDisturbancePercentage)) {
                                        tv.setText("" + Math.round(sleepingDisturbancePercentage));
                                        tv.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            // Mobile questions are checked on every keystroke, and the error stays
                            // until the number is valid; a field with an error cannot be saved.
                            // The value goes through a long, so leading zeros are dropped before
                            // the length test.
                            if (question_type.equals("mobile")) {

                                if (!isValidMobile(String.valueOf(defaultValue))) {
                                    tv.setVisibility(View.GONE);
                                    editText_calculate.setError("Oops! Please enter valid 10 digit phone number", drawableError);
                                } else {
                                    editText_calculate.setError(null);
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
                editText.setLayoutParams(answerLLLPEdit);
                // Number and mobile fields accept only the digits 0-9 through DigitsKeyListener;
                // everything else is plain text.
                if (question_type.equals("number") || question_type.equals("mobile")) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                // For the four listed questions the range is kept as a "min,max" tag instead of a
                // filter, so out-of-range values can be typed and are rejected at save. Other
                // questions get InputFilterMinMax when min_val or max_val differs from "0".
                if (questionDetailJSONObject.getString("question_id").equals("757") || questionDetailJSONObject.getString("question_id").equals("891") || questionDetailJSONObject.getString("question_id").equals("991") || questionDetailJSONObject.getString("question_id").equals("1463")) {
                    editText.setTag(questionDetailJSONObject.getString("min_val") + "," + questionDetailJSONObject.getString("max_val"));
                } else if (!questionDetailJSONObject.getString("min_val").equals("0") || !questionDetailJSONObject.getString("max_val").equals("0")) {
                    editText.setFilters(new InputFilter[]{new InputFilterMinMax(questionDetailJSONObject.getString("min_val"), questionDetailJSONObject.getString("max_val"))});
                }
                // setFilters replaces the whole filter array, so a mobile field keeps only the
                // 10-character limit.
                if (question_type.equals("mobile")) {
                    editText.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(10)
                    });
                }
                editText.setHint(question_name);
                editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                editText.setPadding(convertDpToPixel(8), 0, 0, 0);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                editText.setBackgroundResource(R.drawable.custom_edit_text_white);

                editText.setMaxLines(1);
                // Outside program "142" the tag becomes the question JSON, replacing any "min,max"
                // string set above; the save handler reads both forms.
                if (!programId.equals("142"))
                    editText.setTag(questionDetailJSONObject);

                textInputLayout.addView(editText);
                inputLayout.addView(textInputLayout);
                ll.addView(inputLayout);
                cardView.addView(ll);
                if (!parrent_id.equals(selected_parrent_id)) {
                    cardView.setVisibility(View.GONE);
                } else {
                    cardView.setVisibility(View.VISIBLE);
                }

                // Question "961" is always hidden, and "1032"/"1033" are always shown, whatever
                // their parent_id.
                if (questionDetailJSONObject.getString("question_id").equals("961")) {
                    cardView.setVisibility(View.GONE);
                }

                if (questionDetailJSONObject.getString("question_id").equals("1032") || questionDetailJSONObject.getString("question_id").equals("1033")) {
                    cardView.setVisibility(View.VISIBLE);
                }
                mainLinearLayout.addView(cardView);

            } else if (question_type.equals("textarea")) {

                // Textarea uses the same card layout as text questions but has no input-type,
                // watcher or focus logic.
                TextView layoutTVNAme = new TextView(this);
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvParams.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                layoutTVNAme.setLayoutParams(tvParams);
                layoutTVNAme.setTag(questionDetailJSONObject.get("question_id").toString());
                layoutTVNAme.setText(question_name);
                layoutTVNAme.setTextColor(getResources().getColor(R.color.black));
                layoutTVNAme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ll.addView(layoutTVNAme);

                RelativeLayout inputLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams ll_textview = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll_textview.setMargins(convertDpToPixel(16), convertDpToPixel(-8), convertDpToPixel(16), 0);

                RelativeLayout.LayoutParams answerLLLP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                answerLLLP.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));

                TextInputLayout textInputLayout = new TextInputLayout(this);
                textInputLayout.setLayoutParams(answerLLLP);
                textInputLayout.setBackgroundResource(R.drawable.custom_spinner);
                textInputLayout.setHintEnabled(false);
                textInputLayout.setId(Integer.parseInt("1" + questionDetailJSONObject.getString("question_id") + "1"));

                LinearLayout.LayoutParams answerLLLPEdit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));

                ll_textview.addRule(RelativeLayout.BELOW, textInputLayout.getId());
                TextView tv = new TextView(this);
                tv.setLayoutParams(ll_textview);
                tv.setHeight(convertDpToPixel(34));
                tv.setWidth(convertDpToPixel(60));
                tv.setBackgroundColor(Color.parseColor("#8000838F"));
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setGravity(Gravity.CENTER);
                tv.setVisibility(View.GONE);
                inputLayout.addView(tv);

                EditText editText = new EditText(this);
                editText.setId(Integer.parseInt("22" + questionDetailJSONObject.getString("question_id")));
                editText.setLayoutParams(answerLLLPEdit);
                // A non-empty max_val is the length limit. A non-numeric value throws, and the
                // outer catch leaves this card out.
                if (!questionDetailJSONObject.getString("max_val").equals("")) {
                    editText.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(Integer.parseInt(questionDetailJSONObject.getString("max_val")))
                    });
                }
                editText.setHint(question_name);
                editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                editText.setPadding(convertDpToPixel(8), 0, 0, 0);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                editText.setBackgroundResource(R.drawable.custom_edit_text_white);

                textInputLayout.addView(editText);
                inputLayout.addView(textInputLayout);
                ll.addView(inputLayout);
                cardView.addView(ll);
                if (!parrent_id.equals(selected_parrent_id)) {
                    cardView.setVisibility(View.GONE);
                } else {
                    cardView.setVisibility(View.VISIBLE);
                }
                mainLinearLayout.addView(cardView);

            } else if (question_type.equals("dropdown")) {

                // The list always starts with the placeholder Dropdown("0", "Select one", "0"), so
                // option i sits at position i+1.
                ArrayList<Dropdown> dropdownArrayList = new ArrayList<>();


                // MODE_DIALOG shows the choices in a dialog rather than an anchored dropdown.
                final Spinner spinner = new Spinner(this, Spinner.MODE_DIALOG);
                LinearLayout.LayoutParams sppinerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));
                sppinerParam.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16));
                spinner.setLayoutParams(sppinerParam);
                spinner.setBackgroundResource(R.drawable.custom_spinner);
                spinner.setId(Integer.parseInt("22" + questionDetailJSONObject.getString("question_id")));
                JSONArray options = new JSONArray(questionDetailJSONObject.get("options").toString());

                TextView layoutTVNAme = new TextView(this);
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvParams.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), 0);
                layoutTVNAme.setLayoutParams(tvParams);
                layoutTVNAme.setTag(questionDetailJSONObject.get("question_id").toString());
                layoutTVNAme.setText(question_name);
                layoutTVNAme.setTextColor(getResources().getColor(R.color.black));
                layoutTVNAme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ll.addView(layoutTVNAme);
                dropdownArrayList.add(new Dropdown("0", "Select one", "0"));

                int autoSelectItem = -1;
                String prevValue = "";

                // For program "80" categories "8"/"9", questions "1091" and "1228" look up the
                // answer to "1048" stored in category "7" for this reference visit. The switches
                // below pair each of four option ids with one such answer value, and a match
                // pre-selects that option.
                if (programId.equals("80") && (category.equals("8") || category.equals("9")) && (questionDetailJSONObject.get("question_id").toString().equals("1091") || questionDetailJSONObject.get("question_id").toString().equals("1228"))) {

                    prevValue = dbHelper.getStudentFormDataValue(unitId, programId, "7", refVisitID, "1048");
                }

                for (int i = 0; i < options.length(); i++) {
                    JSONObject jsonObject2 = null;
                    jsonObject2 = new JSONObject(options.get(i).toString());

                    if (programId.equals("80") && category.equals("9") && questionDetailJSONObject.get("question_id").toString().equals("1228")) {

                        switch (jsonObject2.getString("option_id")) {
                            case "2615":
                                if (prevValue.equals("2402")) {
                                    // i+1 accounts for the placeholder at position 0.
                                    autoSelectItem = i + 1;
                                }
                                break;
                            case "2616":
                                if (prevValue.equals("2403")) {
                                    autoSelectItem = i + 1;
                                }
                                break;
                            case "2617":
                                if (prevValue.equals("2404")) {
                                    autoSelectItem = i + 1;
                                }
                                break;
                            case "2618":
                                if (prevValue.equals("2405")) {
                                    autoSelectItem = i + 1;
                                }
                                break;

                        }
                    }


                    if (programId.equals("80") && category.equals("8") && questionDetailJSONObject.get("question_id").toString().equals("1091")) {
                        switch (jsonObject2.getString("option_id")) {
                            case "2485":
                                if (prevValue.equals("2402")) {
                                    autoSelectItem = i + 1;
                                }
                                break;
                            case "2486":
                                if (prevValue.equals("2403")) {
                                    autoSelectItem = i + 1;
                                }
                                break;
                            case "2487":
                                if (prevValue.equals("2404")) {
                                    autoSelectItem = i + 1;
                                }
                                break;
                            case "2488":
                                if (prevValue.equals("2405")) {
                                    autoSelectItem = i + 1;
                                }
                                break;

                        }
                    }

                    // The third field holds the option's dependent question ids; it comes back
                    // through getTag and is passed to showCardView.
                    dropdownArrayList.add(new Dropdown(jsonObject2.getString("option_id"), jsonObject2.getString("option"), jsonObject2.getString("dependent_question_id")));
                }

                spinner.setAdapter(new ArrayAdapter<Dropdown>(this, android.R.layout.simple_spinner_dropdown_item, dropdownArrayList) {
                    @Override
                    public boolean isEnabled(int position) {
                        if (position == 0) {
                            // Disable the first item from Spinner
                            // First item will be use for hint
                            return false;
                        } else {
                            return true;
                        }
                    }


                    @Override
                    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {

                        // Reuses convertView when given. Every property is reset on each call
                        // because a recycled view may still hold another row's text and color.
                        TextView finaltv = (TextView) ((convertView == null) ? new TextView(getApplicationContext()) : convertView);

                        finaltv.setPadding(16, 16, 16, 16);
                        finaltv.setTextSize(16);
                        finaltv.setTag(dropdownArrayList.get(position).getTag());
                        if (position == 0) {
                            // Set the hint text color gray
                            finaltv.setTextColor(Color.GRAY);
                        } else {
                            finaltv.setTextColor(getResources().getColor(android.R.color.black));
                        }


                        finaltv.setText(dropdownArrayList.get(position).getName());

                        // To set singleLine to false
                        finaltv.post(new Runnable() {
                            @Override
                            public void run() {
                                // Posted to the view's message queue, so it runs after this method
                                // returns and lets long option names wrap.
                                finaltv.setSingleLine(false);
                            }
                        });

                        return finaltv;
                    }
                });

                // An auto-selected option is fixed: the spinner is disabled and set to that
                // position.
                if (autoSelectItem != -1) {
                    spinner.setEnabled(false);
                    spinner.setSelection(autoSelectItem);
                }

                // Choosing a real option first hides and clears whatever the previous choice
                // revealed, then records and shows the new option's dependents.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                        Dropdown dropdown = (Dropdown) adapterView.getSelectedItem();

                        if (position == 0) {
                            // Set the disable item text color
                            ((TextView) adapterView.getChildAt(0)).setTextColor(Color.GRAY);
                        } else {
                            try {
                                if (removeView(questionDetailJSONObject.get("question_id").toString())) {
                                    // Dependent ids come comma-separated in the option's tag, and
                                    // showCardView splits on commas too.
                                    List<String> checkedIds = Arrays.asList(dropdown.getTag().split(","));
                                    for (int i = 0; i < checkedIds.size(); i++) {
                                        dependRadioData.put(questionDetailJSONObject.get("question_id").toString(), dropdown.getTag());
                                        Log.d("TAG", checkedIds.get(i));
                                        showCardView(checkedIds.get(i));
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
                cardView.addView(ll);
                if (!parrent_id.equals(selected_parrent_id)) {
                    cardView.setVisibility(View.GONE);
                } else {
                    cardView.setVisibility(View.VISIBLE);
                }
                mainLinearLayout.addView(cardView);

            } else if (question_type.equals("checkbox")) {

                // Checkbox question: each option becomes a TableRow holding one CheckBox, added to
                // the card's LinearLayout after the label.
                TextView layoutTVNAme = new TextView(this);
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvParams.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                layoutTVNAme.setLayoutParams(tvParams);
                layoutTVNAme.setTag(questionDetailJSONObject.get("question_id").toString());
                layoutTVNAme.setText(question_name);
                layoutTVNAme.setTextColor(getResources().getColor(R.color.black));
                layoutTVNAme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ll.addView(layoutTVNAme);

                JSONObject jsonObject2 = null;
                JSONArray options = new JSONArray(questionDetailJSONObject.get("options").toString());

                for (int i = 0; i < options.length(); i++) {

                    jsonObject2 = new JSONObject(options.get(i).toString());

                    final String optionValue = jsonObject2.get("option").toString();
                    final String optionId2 = jsonObject2.get("parameter_value_answer_id").toString();

                    TableRow tableRow = new TableRow(this);
                    LinearLayout.LayoutParams tablerowLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    if (i == options.length() - 1) {
                        tablerowLP.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));
                    } else {
                        tablerowLP.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                    }

                    tableRow.setLayoutParams(tablerowLP);
                    // The row id is the option_id, which the save loops store, and the row tag is
                    // the question id, which the uncheck handler reads. The CheckBox id is
                    // "22"+option_id, which the switches below address.
                    tableRow.setId(Integer.parseInt(jsonObject2.get("option_id").toString()));
                    tableRow.setTag(Integer.parseInt(questionDetailJSONObject.get("question_id").toString()));
                    CheckBox op_CheckBox = new CheckBox(this);
                    op_CheckBox.setId(Integer.parseInt("22" + jsonObject2.get("option_id").toString()));

                    // The checkbox tag lists the option's dependent question ids. For program
                    // "120", an option whose dependent is "0" is tagged with its own option id
                    // instead.
                    if (programId.equals("120") && (jsonObject2.get("dependent_question_id").toString().equals("0"))) {
                        op_CheckBox.setTag(jsonObject2.get("option_id").toString());
                    } else {
                        op_CheckBox.setTag(jsonObject2.get("dependent_question_id").toString());
                    }

                    op_CheckBox.setText(jsonObject2.get("option").toString());
                    op_CheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    op_CheckBox.setTextColor(getResources().getColor(R.color.radioColor));

                    // Options of questions "695" and "826" start disabled; checking a matching
                    // option of question "694" or "825" enables its paired box.
                    if (questionDetailJSONObject.getString("question_id").equals("695") || questionDetailJSONObject.getString("question_id").equals("826")) {
                        op_CheckBox.setEnabled(false);
                    }


                    op_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // Options with either listed none-of-the-above label, or with
                            // parameter_value_answer_id "999", are exclusive and handled in the
                            // else branch.
                            if (!((optionValue.equalsIgnoreCase("None of the above")) || (optionValue.equalsIgnoreCase("इनमे से कोई भी नहीं")) || (optionId2.equalsIgnoreCase("999")))) {


                                if (isChecked) {

                                    try {
                                        // The string "null" marks an option without dependents.
                                        if (!compoundButton.getTag().equals("null")) {
                                            List<String> checkedIds = Arrays.asList(compoundButton.getTag().toString().split(","));


                                            TableRow parentRow2 = (TableRow) compoundButton.getParent();
                                            String parentId2 = String.valueOf(parentRow2.getTag());

                                            for (int i = 0; i < checkedIds.size(); i++) {

                                                // Appends the tag to this question's entry in
                                                // dependRadioData unless the stored string already
                                                // contains it, then shows each dependent card.
                                                if (dependRadioData.containsKey(questionDetailJSONObject.get("question_id").toString())) {
                                                    String dd = dependRadioData.get(questionDetailJSONObject.get("question_id").toString());
                                                    if (!dd.contains(compoundButton.getTag().toString())) {
                                                        dd = dd + "," + compoundButton.getTag().toString();
                                                    }
                                                    dependRadioData.put(questionDetailJSONObject.get("question_id").toString(), dd);
                                                } else {
                                                    dependRadioData.put(questionDetailJSONObject.get("question_id").toString(), compoundButton.getTag().toString());
                                                }


                                                showCardView(checkedIds.get(i));

                                            }

                                            // Checkbox ids here are "22"+option_id. Each checked
                                            // option of question "694" or "825" enables one paired
                                            // option of the dependent checkbox question, so
                                            // checkbox 221584 enables 221589.
                                            if (parentId2.equals("694") || parentId2.equals("825")) {

                                                switch (compoundButton.getId()) {
                                                    case 221584:
                                                        CheckBox checkBox = findViewById(221589);
                                                        checkBox.setEnabled(true);
                                                        break;
                                                    case 221585:
                                                        CheckBox checkBox2 = findViewById(221590);
                                                        checkBox2.setEnabled(true);
                                                        break;
                                                    case 221586:
                                                        CheckBox checkBox3 = findViewById(221591);
                                                        checkBox3.setEnabled(true);
                                                        break;
                                                    case 221587:
                                                        CheckBox checkBox4 = findViewById(221592);
                                                        checkBox4.setEnabled(true);
                                                        break;
                                                    case 221588:
                                                        CheckBox checkBox5 = findViewById(221593);
                                                        checkBox5.setEnabled(true);
                                                        break;
                                                    case 221855:
                                                        CheckBox checkBox1 = findViewById(221861);
                                                        checkBox1.setEnabled(true);
                                                        break;
                                                    case 221856:
                                                        CheckBox checkBox21 = findViewById(221862);
                                                        checkBox21.setEnabled(true);
                                                        break;
                                                    case 221857:
                                                        CheckBox checkBox31 = findViewById(221863);
                                                        checkBox31.setEnabled(true);
                                                        break;
                                                    case 221858:
                                                        CheckBox checkBox41 = findViewById(221864);
                                                        checkBox41.setEnabled(true);
                                                        break;
                                                    case 221859:
                                                        CheckBox checkBox51 = findViewById(221865);
                                                        checkBox51.setEnabled(true);
                                                        break;
                                                }

                                            }


                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                } else {

                                    // Unchecking hides the option's dependent cards through
                                    // removeViewCheckbox, using the question id kept in the row
                                    // tag.
                                    TableRow parentRow = (TableRow) compoundButton.getParent();
                                    String parentId = String.valueOf(parentRow.getTag());
                                    removeViewCheckbox(parentId, compoundButton.getTag().toString());

                                    // Unchecking a paired option also unchecks its partner when
                                    // checked and disables it again.
                                    if (parentId.equals("694") || parentId.equals("825")) {


                                        switch (compoundButton.getId()) {
                                            case 221584:
                                                CheckBox checkBox = findViewById(221589);
                                                if (checkBox.isChecked()) {
                                                    checkBox.setChecked(false);
                                                }
                                                checkBox.setEnabled(false);
                                                break;
                                            case 221585:
                                                CheckBox checkBox2 = findViewById(221590);
                                                if (checkBox2.isChecked()) {
                                                    checkBox2.setChecked(false);
                                                }
                                                checkBox2.setEnabled(false);
                                                break;
                                            case 221586:
                                                CheckBox checkBox3 = findViewById(221591);
                                                if (checkBox3.isChecked()) {
                                                    checkBox3.setChecked(false);
                                                }
                                                checkBox3.setEnabled(false);
                                                break;
                                            case 221587:
                                                CheckBox checkBox4 = findViewById(221592);
                                                if (checkBox4.isChecked()) {
                                                    checkBox4.setChecked(false);
                                                }
                                                checkBox4.setEnabled(false);
                                                break;
                                            case 221588:
                                                CheckBox checkBox5 = findViewById(221593);
                                                if (checkBox5.isChecked()) {
                                                    checkBox5.setChecked(false);
                                                }
                                                checkBox5.setEnabled(false);
                                                break;
                                            case 221855:
                                                CheckBox checkBox1 = findViewById(221861);
                                                if (checkBox1.isChecked()) {
                                                    checkBox1.setChecked(false);
                                                }
                                                checkBox1.setEnabled(false);
                                                break;
                                            case 221856:
                                                CheckBox checkBox21 = findViewById(221862);
                                                if (checkBox21.isChecked()) {
                                                    checkBox21.setChecked(false);
                                                }
                                                checkBox21.setEnabled(false);
                                                break;
                                            case 221857:
                                                CheckBox checkBox31 = findViewById(221863);
                                                if (checkBox31.isChecked()) {
                                                    checkBox31.setChecked(false);
                                                }
                                                checkBox31.setEnabled(false);
                                                break;
                                            case 221858:
                                                CheckBox checkBox41 = findViewById(221864);
                                                if (checkBox41.isChecked()) {
                                                    checkBox41.setChecked(false);
                                                }
                                                checkBox41.setEnabled(false);
                                                break;
                                            case 221859:
                                                CheckBox checkBox51 = findViewById(221865);
                                                if (checkBox51.isChecked()) {
                                                    checkBox51.setChecked(false);
                                                }
                                                checkBox51.setEnabled(false);
                                                break;
                                        }
                                    }


                                }
                            } else {
                                // An exclusive option disables every other option while checked
                                int count = ll.getChildCount();
                                // Checking the exclusive option unchecks and disables every other
                                // box in this card. Those unchecks fire their own listeners, which
                                // hide their dependents. Unchecking it enables every box again,
                                // including ones that began disabled.
                                for (int i = 0; i < count; i++) {
                                    final View v = ll.getChildAt(i);
                                    if (v instanceof TableRow) {
                                        TableRow tableRow = (TableRow) v;
                                        CheckBox checkBox = (CheckBox) tableRow.getChildAt(0);
                                        if (isChecked && (checkBox.getId() != op_CheckBox.getId())) {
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
                    });

                    // The CheckBox must be child 0 of its row, because the save loops and the
                    // exclusive handler read it there.
                    tableRow.addView(op_CheckBox);

                    ll.addView(tableRow);
                }


                cardView.addView(ll);
                if (!parrent_id.equals(selected_parrent_id)) {
                    cardView.setVisibility(View.GONE);
                } else {
                    cardView.setVisibility(View.VISIBLE);
                }
                mainLinearLayout.addView(cardView);

            } else {


                // Any other value_type is treated as a radio question with a long-pressable title.
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams sppinerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                sppinerParam.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), 0);
                textView.setTag(questionDetailJSONObject.get("question_id").toString());
                textView.setLayoutParams(sppinerParam);
                textView.setText(question_name);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                final String description = questionDetailJSONObject.get("parameter_description").toString();
                // Long-press opens a dialog whose image is loaded by Picasso from
                // parameter_description. An empty or "null" description shows nothing, and
                // returning true consumes the long-press.
                textView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View arg0) {
                        try {
                            if (!description.equals("") && !description.equals("null")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.dialog, null);

                                builder.setView(layout)
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        });

                                textViewTitle = layout.findViewById(R.id.tv_title);
                                textViewTitle.setText(question_name);

                                textViewOption = layout.findViewById(R.id.tv_option);
                                textViewOption.setVisibility(View.GONE);

                                textViewWhenToSelect = layout.findViewById(R.id.tv_when_to_select);
                                textViewWhenToSelect.setVisibility(View.GONE);

                                ivPhoto = layout.findViewById(R.id.iv_photo);
                                ivPhoto.setVisibility(View.VISIBLE);
                                // The description text is used as the image location passed to
                                // Picasso.
                                Picasso.with(context).load(description).into(ivPhoto);

                                textViewMessage = layout.findViewById(R.id.tv_message);
                                textViewMessage.setVisibility(View.GONE);

                                AlertDialog dialog = builder.create();
                                dialog.show();

                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        return true;
                    }
                });
                ll.addView(textView);

                // Radio button
                RadioGroup radioGroup = new RadioGroup(this);
                radioGroup.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams radio_groupLLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                radio_groupLLLP.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
                radioGroup.setLayoutParams(radio_groupLLLP);
                // The group tag is the question id as an Integer and the id is "22"+question id,
                // matching the lookups in the save handler.
                radioGroup.setTag(Integer.parseInt(questionDetailJSONObject.get("question_id").toString()));
                radioGroup.setId(Integer.parseInt("22" + questionDetailJSONObject.get("question_id").toString()));
                // On a new check, this hides and clears previously revealed cards, then records
                // and shows the selected button's dependents. clearCheck fires this with -1, which
                // matches no button, so nothing changes then.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroupView, int checkedId) {
                        for (int i = 0; i < radioGroupView.getChildCount(); i++) {
                            RadioButton radioButtonView = (RadioButton) radioGroupView.getChildAt(i);
                            if (radioButtonView.getId() == checkedId) {
                                try {
                                    if (removeView(questionDetailJSONObject.get("question_id").toString())) {
                                        List<String> checkedIds = Arrays.asList(radioButtonView.getTag().toString().split(","));
                                        for (int j = 0; j < checkedIds.size(); j++) {
                                            dependRadioData.put(questionDetailJSONObject.get("question_id").toString(), radioButtonView.getTag().toString());
                                            Log.d("TAG", checkedIds.get(j));
                                            showCardView(checkedIds.get(j));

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
                JSONArray options = new JSONArray(questionDetailJSONObject.get("options").toString());

                for (int i = 0; i < options.length(); i++) {
                    JSONObject jsonObject2 = null;
                    jsonObject2 = new JSONObject(options.get(i).toString());
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setText(jsonObject2.get("option").toString());
                    radioButton.setTag(jsonObject2.get("dependent_question_id").toString());
                    RadioGroup.LayoutParams radioButtonLP = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    radioButtonLP.setMargins(convertDpToPixel(8), 0, convertDpToPixel(8), 0);
                    radioButton.setLayoutParams(radioButtonLP);
                    // The button id is option_id, so getCheckedRadioButtonId directly yields the
                    // value the save handler stores.
                    radioButton.setId(Integer.parseInt(jsonObject2.get("option_id").toString()));
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    // Text color is chosen for specific option ids; other options use radioColor.
                    if (jsonObject2.get("option_id").equals("2113") || jsonObject2.get("option_id").equals("2201") || jsonObject2.get("option_id").equals("2027") || jsonObject2.get("option_id").equals("2028")) {
                        radioButton.setTextColor(getResources().getColor(R.color.googleGreen));
                    } else if (jsonObject2.get("option_id").equals("2114") || jsonObject2.get("option_id").equals("2115") || jsonObject2.get("option_id").equals("2200")) {
                        radioButton.setTextColor(getResources().getColor(R.color.googleRed));
                    } else {
                        radioButton.setTextColor(getResources().getColor(R.color.radioColor));
                    }
                    radioGroup.addView(radioButton);
                }

                ll.addView(radioGroup);
                cardView.addView(ll);
                if (!parrent_id.equals(selected_parrent_id)) {
                    cardView.setVisibility(View.GONE);
                } else {
                    cardView.setVisibility(View.VISIBLE);
                }

                mainLinearLayout.addView(cardView);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides every card that the last answer of questoin_id revealed, clears their answers and
     * recurses into each id so nested dependents are hidden too. The entry stays in
     * dependRadioData, so a later call repeats the work. The method always returns true, and
     * callers use it only as a guard.
     */
    public boolean removeView(String questoin_id) {
        if (dependRadioData.containsKey(questoin_id)) {
            String dd = dependRadioData.get(questoin_id);
            List<String> enable_dependent_ids_array = Arrays.asList(dd.split(","));

            // With several ids each card is cleared and hidden in turn outside any try, so a
            // missing card throws to the caller's catch; the single-id case below catches its own
            // errors.
            if (enable_dependent_ids_array.size() > 1) {

                for (int i = 0; i < enable_dependent_ids_array.size(); i++) {

                    String temp_string = enable_dependent_ids_array.get(i);

                    CardView cardView = (CardView) findViewById(Integer.parseInt("11" + enable_dependent_ids_array.get(i)));
                    Log.d("id", enable_dependent_ids_array.get(i));
                    LinearLayout linearLayout = (LinearLayout) cardView.getChildAt(0);
                    int linearLayoutSize = linearLayout.getChildCount();
                    String question_id = String.valueOf(cardView.getId());
                    question_id = question_id.substring(2);
                    for (int j = 0; j < linearLayoutSize; j++) {
                        View childView = linearLayout.getChildAt(j);
                        if (childView instanceof RelativeLayout) {
                            childView = ((RelativeLayout) childView).getChildAt(1);

                            if (childView instanceof TextInputLayout) {
                                EditText editText = ((TextInputLayout) childView).getEditText();
                                if (editText != null) {
                                    editText.setText("");
                                }
                            }
                        }
                        // Clearing a radio group or unchecking a box fires that widget's listener,
                        // so clearing can itself hide further cards.
                        if (childView instanceof RadioGroup) {
                            ((RadioGroup) childView).clearCheck();
                        }
                        if (childView instanceof Spinner) {
                            ((Spinner) childView).setSelection(-1);
                        }
                        if (childView instanceof TableRow) {
                            TableRow tableRow = (TableRow) childView;
                            CheckBox tableRowCheckbox = (CheckBox) tableRow.getChildAt(0);
                            if (tableRowCheckbox.isChecked()) {
                                tableRowCheckbox.setChecked(false);
                            }
                        }
                    }
                    // Hidden cards are skipped by the save loop, so their answers are neither
                    // required nor stored.
                    cardView.setVisibility(View.GONE);

                    // Recursion goes one level down per id, so a chain of dependents is unwound
                    // depth-first.
                    removeView(temp_string);

                }
            } else {

                try {
                    CardView cardView = (CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(questoin_id)));
                    LinearLayout linearLayout = (LinearLayout) cardView.getChildAt(0);
                    int linearLayoutSize = linearLayout.getChildCount();
                    String question_id = String.valueOf(cardView.getId());
                    question_id = question_id.substring(2);
                    for (int j = 0; j < linearLayoutSize; j++) {
                        View childView = linearLayout.getChildAt(j);
                        if (childView instanceof RelativeLayout) {
                            childView = ((RelativeLayout) childView).getChildAt(1);
                            if (childView instanceof TextInputLayout) {
                                EditText editText = ((TextInputLayout) childView).getEditText();
                                if (editText != null) {
                                    editText.setText("");
                                }
                            }
                        }
                        if (childView instanceof RadioGroup) {
                            ((RadioGroup) childView).clearCheck();
                        }
                        if (childView instanceof Spinner) {
                            ((Spinner) childView).setSelection(-1);
                        }
                        if (childView instanceof TableRow) {
                            TableRow tableRow = (TableRow) childView;
                            CheckBox tableRowCheckbox = (CheckBox) tableRow.getChildAt(0);
                            if (tableRowCheckbox.isChecked()) {
                                tableRowCheckbox.setChecked(false);
                            }
                        }
                    }

                    cardView.setVisibility(View.GONE);

                    removeView(dependRadioData.get(questoin_id));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return true;
    }


    /**
     * Called when a checkbox is unchecked, with the question id and the box's dependent ids. When
     * the question revealed several ids, only those matching the unchecked box's ids are hidden.
     * With a single recorded id that card is hidden, and removeView clears its own dependents.
     */
    public boolean removeViewCheckbox(String questoin_id, String corrct_answer_id) {
        if (dependRadioData.containsKey(questoin_id)) {
            String dd = dependRadioData.get(questoin_id);
            List<String> enable_dependent_ids_array = Arrays.asList(dd.split(","));
            List<String> correct_answer_ids = Arrays.asList(corrct_answer_id.split(","));
            if (enable_dependent_ids_array.size() > 1) {

                for (int i = 0; i < enable_dependent_ids_array.size(); i++) {


                    for (int j = 0; j < correct_answer_ids.size(); j++) {

                        try {

                            String temp_string = enable_dependent_ids_array.get(i);
                            String temp_string2 = correct_answer_ids.get(j);

                            if (temp_string2.equals(temp_string)) {

                                CardView cardView = (CardView) findViewById(Integer.parseInt("11" + enable_dependent_ids_array.get(i)));
                                cardView.setVisibility(View.GONE);
                            }
                            // For every recorded id that has its own entry, except the last in the
                            // list, removeView_ hides that id's dependents, whether or not it
                            // matched.
                            if ((dependRadioData.containsKey(enable_dependent_ids_array.get(i)) && (i < (enable_dependent_ids_array.size() - 1)))) {
                                removeView_(temp_string);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            } else {
                try {
                    // The single-id case acts on that card regardless of which box was unchecked.
                    CardView cardView = (CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(questoin_id)));
                    cardView.setVisibility(View.GONE);
                    removeView(dependRadioData.get(questoin_id));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return true;
    }


    /**
     * Hides the cards recorded for questoin_id, one level deep, without clearing answers and
     * without catching a missing card.
     */
    public boolean removeView_(String questoin_id) {
        if (dependRadioData.containsKey(questoin_id)) {
            String dd = dependRadioData.get(questoin_id);
            List<String> enable_dependent_ids_array = Arrays.asList(dd.split(","));

            if (enable_dependent_ids_array.size() > 1) {

                for (int i = 0; i < enable_dependent_ids_array.size(); i++) {

                    CardView cardView = (CardView) findViewById(Integer.parseInt("11" + enable_dependent_ids_array.get(i)));
                    cardView.setVisibility(View.GONE);

                }
            } else {
                CardView cardView = (CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(questoin_id)));
                cardView.setVisibility(View.GONE);
            }
        }

        return true;
    }

    /**
     * Shows every card whose tag equals one of the comma-separated ids; cards matching none keep
     * their state. Each call scans all of mainLinearLayout.
     */
    void showCardView(String questoin_id) {

        int childCount = mainLinearLayout.getChildCount();
        List<String> temp_list_string = Arrays.asList(questoin_id.split(","));

        for (int j = 0; j < childCount; j++) {

            HashMap<String, String> hashMapRadio = new HashMap<>();
            View view = mainLinearLayout.getChildAt(j);

            if (view instanceof CardView) {

                CardView cardView = (CardView) view;
                for (int i = 0; i < temp_list_string.size(); i++) {
                    if (cardView.getTag().equals(temp_list_string.get(i))) {
                        cardView.setVisibility(View.VISIBLE);

                        // Applies only when called with exactly "771": that card stays shown only
                        // if the unit's stored answer id for question "744" is "1709".
                        if (questoin_id.equals("771")) {

                            String getCookFuelValue = dbHelper.getVisitDataParamValId(unitId, "744", "1", programId);

                            if (getCookFuelValue.equals("1709")) {
                                cardView.setVisibility(View.VISIBLE);
                            } else {
                                cardView.setVisibility(View.GONE);
                            }


                        }

                    }
                }

            }
        }

    }

    /**
     * Called with the String of a parsed long, so letters never occur. "9876543210" passes and
     * "5876543210" fails, while "0987654321" becomes 987654321 and fails on length.
     */
    private boolean isValidMobile(String phone) {
        //check that the number does not contain alphabet.
        if (Pattern.matches("[a-zA-Z]+", phone))
            return false;

        //else, check that it has 10 digits and is greater than 6000000000.
        if (phone.length() == 10 && Long.parseLong(phone) > Long.parseLong("6000000000"))
            return true;
        else return false;
    }


    /**
     * Converts dp to pixels with the screen density and truncates, so 16 dp at density 2.0 gives
     * 32 px.
     */
    public int convertDpToPixel(int i) {
        float f = (float) i;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, getResources().getDisplayMetrics());
    }


    /**
     * The Up arrow acts as Back; super is still called afterwards and its result returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
