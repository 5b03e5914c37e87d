/*
 * Builds a data-entry form at runtime from question definitions in the local database and saves
 * the answers as one visit plus answer rows. onCreate reads the launch extras, sets the title,
 * loads the question map and calls initializeView, which renders every question whose parent is
 * "0" through generateView. Picking a radio or dropdown option calls removeView to drop the
 * previous dependents, records the new ones in dependRadioData and renders them. Save walks the
 * CardView children, recovers each question id from the card id and writes inside a database
 * transaction. All date pickers share the dateTime calendar.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.brimevel.aser.mmelearningcamps.R;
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
import org.json.JSONObject;

/**
 * Screen whose form has no fixed layout: every question card is created in code and added to
 * mainLinearLayout, and the save handler later reads that same view tree back. The nesting built
 * in generateView (CardView, then a vertical LinearLayout, then the field views) is therefore a
 * contract that the builder, the save loop, removeView and the text watchers all depend on.
 */
public class CommonActivity extends AppCompatActivity {

    private Context context;
    private DatabaseHandler dbHelper;
    /**
     * Header date field. onDateSet fills it in dd-MM-yyyy form, and the save handler passes that
     * string unchanged to the duplicate-date checks and to insertNewVisit.
     */
    private EditText etDate;
    private ImageView ivDatePicker;
    /**
     * Container for every question card. Cards are appended in creation order, and dependent cards
     * are appended at the end when an option is picked, so they appear below all earlier cards
     * rather than next to their parent.
     */
    private LinearLayout mainLinearLayout;
    private Button btnSave;
    private TextView tvName, tvCode, tvPrimary, tvDate;
    /**
     * Shared by the header picker and every date question. Each onDateSet writes the picked day
     * into it and each dialog opens on its current value, so one picker's choice becomes the
     * starting date of the next one opened.
     */
    Calendar dateTime = Calendar.getInstance();
    /**
     * Icon passed to setError on inputs. onCreate sets its bounds to the intrinsic size because
     * TextView.setError(CharSequence, Drawable) expects an icon whose bounds are already set.
     */
    private Drawable drawableError;

    //View
    private TextView textViewTitle;
    private TextView textViewOption;
    private TextView textViewWhenToSelect;
    private ImageView ivPhoto;
    private TextView textViewMessage;

    /**
     * Launch parameters read from the Intent in onCreate. unitId, programId and category feed the
     * database queries and the title choice; combinationId stays empty unless that extra is
     * present.
     */
    private String unitCode = "";
    private String unitName = "";
    private String unitId = "";
    private String programId = "";
    private String combinationId = "";
    private String category = "";
    /**
     * Question definitions keyed by question id, as returned by
     * getCommonQuestionOptionData_level1. Each value is read for question_id, value_type,
     * parameter_name and parent_id and, depending on the type, options, min_val, max_val and
     * parameter_description. Dependent questions are looked up in it by the ids stored in option
     * tags.
     */
    private JSONObject questionOption;
    /**
     * Upper bound for cards 11541 and 11571, loaded in onCreate only for category 3 with program
     * 120 and for category 5 with any other program. Elsewhere it stays empty, Integer.parseInt on
     * it throws inside the text watcher, and that watcher's catch then skips the check for that
     * card.
     */
    private String hamlets = "";
    /**
     * Shown in tvPrimary as the child name only for category 7 under programs 123, 124 and 125; it
     * stays null when the extra is absent.
     */
    private String textPrimary;

    /**
     * Maps a question id to the comma-separated dependent question ids of its currently chosen
     * option, for example "519" to "530,531". removeView reads it to know which cards to drop when
     * that question's choice changes.
     */
    private HashMap<String, String> dependRadioData = new HashMap<>();
    Intent intent;
    /**
     * These default to an empty class and "0" references when the Intent lacks the extras. They
     * are passed as they stand to insertNewVisit, and applicableClass and refVisitID also go to
     * the duplicate-date check for program 120.
     */
    private String applicableClass = "";
    private String refVisitID = "0";
    private String refVisitServerID = "0";
    /**
     * Phone check result, written only by the watcher on card 11544. It starts true, so forms
     * without that card are never blocked by it, and the save handler refuses to save while it is
     * false.
     */
    private boolean validNumber = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        dbHelper = new DatabaseHandler(context);
        intent = getIntent();

        // Extras read without a hasExtra guard are expected to be present. category is switched on
        // below, and a switch on a null String throws NullPointerException; programId is compared
        // with equals and parsed with Integer.parseInt in several branches.
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");
        if (intent.hasExtra("combinationId")) {
            combinationId = intent.getStringExtra("combinationId");
        }
        category = intent.getStringExtra("category");
        if (intent.hasExtra("class")) {
            applicableClass = intent.getStringExtra("class");
        }
        if (intent.hasExtra("refVisitID")) {
            refVisitID = intent.getStringExtra("refVisitID");
        }
        if (intent.hasExtra("textPrimary")) {
            textPrimary = intent.getStringExtra("textPrimary");
        }
        if (intent.hasExtra("refVisitServerID")) {
            refVisitServerID = intent.getStringExtra("refVisitServerID");
        }


        etDate = findViewById(R.id.form_date);
        ivDatePicker = findViewById(R.id.form_date_picker);

        mainLinearLayout = findViewById(R.id.mainLinearLayout);
        btnSave = findViewById(R.id.form_save);
        tvName = findViewById(R.id.tv_name);
        tvCode = findViewById(R.id.tv_code);
        tvPrimary = findViewById(R.id.tv_primary);
        tvDate = findViewById(R.id.tvDate);

        drawableError = ContextCompat.getDrawable(context, R.drawable.error);
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());

        // Picks the title from category and programId; a category outside "1" to "7" leaves the
        // default title. Two branches also load hamlets, which later caps cards 11541 and 11571,
        // and program 141 relabels the date caption for categories 1 and 3.
        switch (category) {
            case "1":
                if (programId.equals("120")) {
                    setTitle(R.string.common_badge_9);
                } else if (programId.equals("118")) {
                    setTitle(R.string.common_badge_1);
                } else if (programId.equals("141")) {
                    setTitle("Add Child Profile Form");
                    tvDate.setText("Date of assessment");
                } else {
                    setTitle(R.string.common_ECE_badge_1);
                }
                break;
            case "2":
                if (programId.equals("141")) {
                    setTitle("Add Assessment - Baseline");
                } else {
                    setTitle(R.string.common_badge_2);
                }
                break;
            case "3":
                if (programId.equals("120")) {
                    setTitle(R.string.common_badge_10);
                    // Fetched with the unit, "569", "2" and the parsed program id; the returned
                    // string becomes the cap checked by the watchers of cards 11541 and 11571.
                    hamlets = dbHelper.getVisitDataParamVal(unitId, "569", "2", Integer.parseInt(programId));
                } else if (programId.equals("141")) {
                    setTitle("Add Assessment - Baseline");
                    tvDate.setText("Date of assessment");
                } else {
                    setTitle(R.string.common_badge_3);
                }
                break;
            case "4":
                if (programId.equals("120")) {
                    setTitle(R.string.common_badge_11);
                } else if (programId.equals("141")) {
                    setTitle("Add Assessment - Baseline");
                } else {
                    setTitle(R.string.common_badge_5);
                }
                break;
            case "5":
                if (programId.equals("120")) {
                    setTitle(R.string.common_badge_12);
                } else {
                    setTitle(R.string.common_badge_4);
                    hamlets = dbHelper.getVisitDataParamVal(unitId, "548", "4", Integer.parseInt(programId));
                }
                break;
            case "6":
                if (programId.equals("123") || programId.equals("124") || programId.equals("125")) {
                    setTitle(R.string.common_badge_8);
                } else {
                    setTitle(R.string.common_badge_6);
                }
                break;
            case "7":
                if (programId.equals("123") || programId.equals("124") || programId.equals("125")) {
                    tvPrimary.setVisibility(View.VISIBLE);
                    tvPrimary.setText("Child name: " + textPrimary);
                    setTitle(R.string.common_badge_14);
                } else {
                    setTitle(R.string.common_badge_7);
                }
                break;
        }

        tvName.setText(unitName);
        tvCode.setText(unitCode);
        // Formats the picked day as dd-MM-yyyy with zero padding and also stores it in dateTime.
        // DatePicker months are zero-based, hence month + 1: day 5 with month index 2 gives
        // "05-03-" followed by the year. The setMaxDate here runs after the pick, so the limit
        // that governs choice is the one set before show().
        DatePickerDialog.OnDateSetListener dob = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                view.setMaxDate(System.currentTimeMillis());
                dateTime.set(Calendar.YEAR, year);
                dateTime.set(Calendar.MONTH, month);
                dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                int myMonth = month + 1;
                String monthFormat = "";
                String dayFormat = "";
                if (myMonth < 10) {
                    monthFormat = "0" + myMonth;
                } else {
                    monthFormat = myMonth + "";
                }
                if (dayOfMonth < 10) {
                    dayFormat = "0" + dayOfMonth;
                } else {
                    dayFormat = dayOfMonth + "";
                }
                etDate.setText(dayFormat + "-" + monthFormat + "-" + year);
            }
        };
        // The text field and the icon open the same kind of dialog, started on dateTime and capped
        // at the current time so that a future date cannot be chosen.
        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, dob,
                        dateTime.get(Calendar.YEAR),
                        dateTime.get(Calendar.MONTH),
                        dateTime.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();

            }
        });

        ivDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, dob,
                        dateTime.get(Calendar.YEAR),
                        dateTime.get(Calendar.MONTH),
                        dateTime.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });
        // An empty definition map means there is nothing to answer, so the save button is hidden;
        // initializeView still runs and simply adds no cards.
        questionOption = dbHelper.getCommonQuestionOptionData_level1(programId, combinationId, category);
        if (questionOption.length() == 0) {
            btnSave.setVisibility(View.GONE);
        }
        initializeView();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // formattedDate is the wall-clock save time, used for both timestamp arguments of
                // insertNewVisit and kept apart from the visit date the user picked.
                String date = etDate.getText().toString();
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = df.format(calendar.getTime());

                // Checks run in this order, and the first failure shows a toast and stops: blank
                // date; an existing visit on that date for programs 118 and 119 unless category is
                // 5; an existing visit for program 120, matched also on class and refVisitID,
                // unless category is 3; then the phone flag set by card 11544.
                if (date.equals("")) {
                    Toast.makeText(context, "Date cannot be blank.", Toast.LENGTH_SHORT).show();
                } else if (dbHelper.isVisitAvailableOnDate(unitId, programId, date, category) && !category.equals("5") && (programId.equals("118") || programId.equals("119"))) {
                    Toast.makeText(context, "You can't add multiple data on same date.", Toast.LENGTH_SHORT).show();
                } else if (dbHelper.isVisitAvailableOnDate_common(unitId, programId, date, category, applicableClass, refVisitID) && !category.equals("3") && programId.equals("120")) {
                    Toast.makeText(context, "You can't add multiple data on same date.", Toast.LENGTH_SHORT).show();
                } else if (!validNumber) {
                    Toast.makeText(context, "Please enter valid 10 digit phone number.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        long visitID = 0;
                        // The visit row is inserted first so its id can tag every answer row. Each
                        // early return in the loop below leaves before setTransactionCompleted is
                        // reached, while the finally block still calls TransactionComplete on
                        // every path.
                        dbHelper.setbeginTransaction();
                        SharedPreferences sharedPreferences = getSharedPreferences("USER_PREFS", 0);
                        // The user id comes from the USER_PREFS preferences, with an empty string
                        // when "uniqueid" is missing.
                        visitID = dbHelper.insertNewVisit("", unitId, programId, date, category, applicableClass, formattedDate, formattedDate, refVisitID, refVisitServerID, sharedPreferences.getString("uniqueid", ""), 1, 0);
                        int childCount = mainLinearLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            HashMap<String, String> checkBoxResponse = new HashMap<String, String>();
                            View child = mainLinearLayout.getChildAt(i);
                            // Only CardView children are questions; any other view in
                            // mainLinearLayout is skipped.
                            if (child instanceof CardView) {
                                List<String> selectIDS = new ArrayList<>();
                                CardView cardView = (CardView) child;
                                LinearLayout linearLayout = (LinearLayout) cardView.getChildAt(0);
                                int linearLayoutSize = linearLayout.getChildCount();
                                // The card id is "11" followed by the question id, so dropping the
                                // first two characters recovers it: card 11519 yields question
                                // 519. Label cards pass through this loop but hold only a
                                // TextView, so they add no answer row.
                                String questionId = String.valueOf(cardView.getId());
                                questionId = questionId.substring(2, questionId.length());

                                boolean isCheckBox = false;
                                // Each card's inner LinearLayout holds a caption TextView followed
                                // by one input shape: a RelativeLayout with the warning badge at
                                // index 0 and the TextInputLayout at index 1, a RadioGroup, a
                                // Spinner, or one TableRow per checkbox option. Each shape writes
                                // its own kind of answer row below.
                                for (int j = 0; j < linearLayoutSize; j++) {
                                    View childView = linearLayout.getChildAt(j);
                                    if (childView instanceof RelativeLayout) {
                                        childView = ((RelativeLayout) childView).getChildAt(1);
                                        if (childView instanceof TextInputLayout) {
                                            EditText editText = ((TextInputLayout) childView).getEditText();
                                            String data = editText.getText().toString();
                                            // Number fields are trimmed before the blank check, so
                                            // a value of only spaces counts as empty. A field that
                                            // still shows an error set by its watcher blocks the
                                            // whole save and the toast repeats that error text.
                                            if (editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                                data = data.trim();
                                            }
                                            if (editText.getError() != null) {
                                                Toast.makeText(getApplicationContext(), editText.getError().toString(), Toast.LENGTH_SHORT).show();
                                                return;
                                            } else if (data.equals("")) {
                                                Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                                return;
                                            } else if ((questionId.equals("514") || questionId.equals("529")) && dbHelper.checkVisitDataParamValExist(unitId, questionId, category, data)) {
                                                Toast.makeText(context, "You can't add multiple data on same week.", Toast.LENGTH_SHORT).show();
                                                return;
                                            } else {
                                                // Text, number, mobile and date answers go in the
                                                // value argument with the option argument empty;
                                                // radio, dropdown and checkbox rows do the reverse
                                                // and store an option id.
                                                dbHelper.insertVisitData("", "" + visitID, questionId, "", data, "", 1, 0);
                                            }
                                        }
                                    }
                                    if (childView instanceof RadioGroup) {
                                        // The checked RadioButton's view id was set from its
                                        // option_id, so it is stored directly; -1 is what
                                        // RadioGroup returns when nothing is checked.
                                        String id = String.valueOf(((RadioGroup) childView).getCheckedRadioButtonId());
                                        if (id.equals("-1")) {
                                            Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            dbHelper.insertVisitData("", "" + visitID, questionId, id, "", "", 1, 0);
                                        }
                                    }

                                    if (childView instanceof Spinner) {
                                        // getSelectedItemId is the adapter position, -1 means
                                        // no row is selected and 0 is the placeholder.
                                        if (((Spinner) childView).getSelectedItemId() <= 0L) {
                                            Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            // The Dropdown model carries the option_id, so the
                                            // stored id comes from the model and not from the
                                            // adapter position.
                                            Dropdown spinnerModel = (Dropdown) ((Spinner) childView).getSelectedItem();
                                            dbHelper.insertVisitData("", "" + visitID, questionId, spinnerModel.getId(), "", "", 1, 0);
                                        }
                                    }

                                    // Checkbox rows are only collected here; the group is judged
                                    // after this loop, so all ticked option ids of a question are
                                    // known before any row is written.
                                    if (childView instanceof TableRow) {
                                        CheckBox checkBox = (CheckBox) ((TableRow) childView).getChildAt(0);
                                        if (checkBox.isChecked()) {
                                            selectIDS.add(checkBox.getTag().toString());
                                        }
                                        isCheckBox = true;
                                    }
                                }
                                // A checkbox question needs at least one tick and writes one
                                // answer row per ticked option, so ticking options 601 and 603
                                // writes two rows for the same question id.
                                if (isCheckBox) {
                                    if (selectIDS.size() > 0) {
                                        for (int k = 0; k < selectIDS.size(); k++) {
                                            dbHelper.insertVisitData("", "" + visitID, questionId, selectIDS.get(k).toString(), "", "", 1, 0);
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached only when every card passed its checks; the screen then returns
                        // RESULT_OK and closes.
                        dbHelper.setTransactionCompleted();
                        Toast.makeText(context, "Form has been submitted successfully.", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        // Any exception, such as a parse failure, is printed, no toast is shown
                        // and the screen stays open.
                        e.printStackTrace();
                    } finally {
                        dbHelper.TransactionComplete();
                    }
                }
            }
        });
    }

    /**
     * Walks questionOption in its key iteration order and offers every question with parent "0";
     * questions whose parent_id names another question are skipped here and appear only when that
     * parent's option is picked. A failure on one key is printed and the loop goes on to the next.
     */
    void initializeView() {
        Iterator<String> questionIds = questionOption.keys();
        while (questionIds.hasNext()) {
            try {
                String questionId = questionIds.next();
                JSONObject questionData = questionOption.getJSONObject(questionId);
                generateView("0", questionData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one question card when parent_id equals mainParentId, choosing the widgets by
     * value_type: label or bluelabel, checkbox, fdate, pdate or date, text, number or mobile,
     * dropdown, and any other value as a radio group. The card id is "11" + question_id (question
     * 537 gives 11537), which the save loop, removeView and the watcher pairs depend on. A
     * question_id long enough to overflow int makes parseInt throw, and the outer catch skips the
     * card; cards with a non-matching parent are created but never added.
     */
    void generateView(final String mainParentId, final JSONObject questionData) {
        try {
            CardView cardView = new CardView(this);
            LinearLayout.LayoutParams cardViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardViewLayoutParams.setMargins(convertDpToPixel(16), convertDpToPixel(8), convertDpToPixel(16), convertDpToPixel(8));
            cardView.setLayoutParams(cardViewLayoutParams);

            LinearLayout LinearLayout = new LinearLayout(this);
            LinearLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
            cardView.setId(Integer.parseInt("11" + questionData.get("question_id").toString()));

            final String value_type = questionData.get("value_type").toString();
            final String parameter_name = questionData.get("parameter_name").toString();
            final String parent_id = questionData.getString("parent_id");


            if (parent_id.equals(mainParentId)) {
                // Labels are headings only: the save loop finds no input in them, so they produce
                // no answer row.
                if (value_type.equals("label") || value_type.equals("bluelabel")) {
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(convertDpToPixel(15), convertDpToPixel(30), convertDpToPixel(15), convertDpToPixel(0));
                    textView.setLayoutParams(layoutParams);
                    textView.setTag(questionData.get("question_id").toString());
                    textView.setText(parameter_name);
                    if (value_type.equals("bluelabel")) {
                        textView.setBackgroundColor(getResources().getColor(R.color.blue_color));
                    } else {
                        textView.setBackgroundColor(getResources().getColor(R.color.black));
                    }

                    textView.setPadding(8, 8, 8, 8);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    LinearLayout.addView(textView);
                    cardView.addView(LinearLayout);
                    mainLinearLayout.addView(cardView);
                } else if (value_type.equals("checkbox")) {
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                    textView.setLayoutParams(layoutParams);
                    textView.setTag(questionData.get("question_id").toString());
                    textView.setText(parameter_name);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    LinearLayout.addView(textView);

                    // Options arrive as a JSON array string; each option becomes a TableRow
                    // holding a single CheckBox whose tag is the option_id read back on save. Only
                    // the last row gets a bottom margin, which pads the end of the card.
                    final JSONArray options = new JSONArray(questionData.get("options").toString());

                    for (int j = 0; j < options.length(); j++) {
                        final JSONObject optionsObj = new JSONObject(options.get(j).toString());
                        TableRow tableRow = new TableRow(this);
                        LinearLayout.LayoutParams tableRowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        if (j == options.length() - 1) {
                            tableRowLayoutParams.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));
                        } else {
                            tableRowLayoutParams.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                        }
                        tableRow.setLayoutParams(tableRowLayoutParams);
                        tableRow.setId(Integer.parseInt(optionsObj.get("option_id").toString()));

                        CheckBox checkBox = new CheckBox(this);
                        checkBox.setTag(optionsObj.get("option_id").toString());
                        checkBox.setText(optionsObj.get("option").toString());
                        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        checkBox.setTextColor(getResources().getColor(R.color.colorGrey));
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            }
                        });
                        tableRow.addView(checkBox);
                        LinearLayout.addView(tableRow);
                    }
                    cardView.addView(LinearLayout);
                    mainLinearLayout.addView(cardView);
                } else if (value_type.equals("fdate") || value_type.equals("pdate") || value_type.equals("date")) {
                    RelativeLayout relativeLayout = new RelativeLayout(this);
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(convertDpToPixel(40), ViewGroup.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams.setMargins(convertDpToPixel(15), convertDpToPixel(20), convertDpToPixel(15), convertDpToPixel(0));
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    relativeParams.setMargins(convertDpToPixel(15), convertDpToPixel(5), convertDpToPixel(15), convertDpToPixel(5));

                    TextInputLayout textInputLayout = new TextInputLayout(this);
                    textInputLayout.setLayoutParams(relativeParams);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView warning = new TextView(this);
                    warning.setLayoutParams(relativeLayoutParams);
                    warning.setHeight(convertDpToPixel(34));
                    warning.setWidth(convertDpToPixel(60));
                    warning.setBackgroundColor(Color.parseColor("#8000838F"));
                    warning.setTextColor(getResources().getColor(R.color.white));
                    warning.setText("10");
                    warning.setGravity(Gravity.CENTER);
                    warning.setVisibility(View.GONE);
                    relativeLayout.addView(warning);
                    final EditText editText = new EditText(this);
                    editText.setLayoutParams(params);
                    editText.setHint(parameter_name);
                    editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_edit_text_white));
                    editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                    editText.setTextSize(15);
                    // Not focusable, so the keyboard does not open and the text comes only from
                    // the picker.
                    editText.setFocusable(false);

                    // Same dd-MM-yyyy formatting as the header picker, but writing into this
                    // question's own field while still sharing dateTime.
                    DatePickerDialog.OnDateSetListener dob = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            view.setMaxDate(System.currentTimeMillis());
                            dateTime.set(Calendar.YEAR, year);
                            dateTime.set(Calendar.MONTH, month);
                            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            int myMonth = month + 1;
                            String monthFormat = "";
                            String dayFormat = "";
                            if (myMonth < 10) {
                                monthFormat = "0" + myMonth;
                            } else {
                                monthFormat = myMonth + "";
                            }
                            if (dayOfMonth < 10) {
                                dayFormat = "0" + dayOfMonth;
                            } else {
                                dayFormat = dayOfMonth + "";
                            }
                            editText.setText(dayFormat + "-" + monthFormat + "-" + year);
                        }

                    };

                    editText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            DatePickerDialog dialog = new DatePickerDialog(context, dob, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
                            // fdate allows today onward, with the minimum set one second before
                            // now so the current day stays selectable; pdate allows up to now;
                            // plain date sets no limit.
                            if (value_type.equals("fdate")) {
                                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            } else if (value_type.equals("pdate")) {
                                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            }
                            dialog.show();
                        }
                    });
                    textInputLayout.addView(editText);
                    relativeLayout.addView(textInputLayout);
                    LinearLayout.addView(relativeLayout);
                    // Like the other branches, this one adds the CardView to mainLinearLayout.
                    // The save loop reads only CardView children.
                    cardView.addView(LinearLayout);
                    mainLinearLayout.addView(cardView);
                } else if (value_type.equals("text") || value_type.equals("number") || value_type.equals("mobile")) {
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                    textView.setLayoutParams(layoutParams);
                    textView.setTag(questionData.get("question_id").toString());
                    textView.setText(parameter_name);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                    LinearLayout.addView(textView);

                    final RelativeLayout relativeLayout = new RelativeLayout(this);
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(convertDpToPixel(40), ViewGroup.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    relativeParams.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));

                    final TextInputLayout textInputLayout = new TextInputLayout(this);
                    textInputLayout.setLayoutParams(relativeParams);
                    textInputLayout.setBackgroundResource(R.drawable.custom_spinner);
                    textInputLayout.setHintEnabled(false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertDpToPixel(48));
                    final TextView warning = new TextView(this);
                    warning.setLayoutParams(relativeLayoutParams);
                    warning.setHeight(convertDpToPixel(34));
                    warning.setWidth(convertDpToPixel(60));
                    warning.setBackgroundColor(Color.parseColor("#8000838F"));
                    warning.setTextColor(getResources().getColor(R.color.white));
                    warning.setGravity(Gravity.CENTER);
                    warning.setVisibility(View.GONE);
                    relativeLayout.addView(warning);
                    final EditText editText = new EditText(this);

                    // An InputFilterMinMax is attached unless both min_val and max_val are "0";
                    // setFilters replaces any filters already on the field.
                    if (!questionData.getString("min_val").equals("0") || !questionData.getString("max_val").equals("0")) {
                        editText.setFilters(new InputFilter[]{new InputFilterMinMax(questionData.getString("min_val"), questionData.getString("max_val"))});
                    }

                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        // Runs on every change. unitsValue is the parsed number only when the
                        // field is non-empty and reports exactly TYPE_CLASS_NUMBER, otherwise 0.
                        // The rest compares this card's id with fixed card ids, so each rule
                        // applies only to the card built for that question id.
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            try {
                                long unitsValue = 0;
                                if (!editText.getText().toString().equals("") && editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                    unitsValue = Long.parseLong(editText.getText().toString().trim());
                                }
                                long currentEnroll = 0;
                                // Three getParent steps are expected to land on the RelativeLayout
                                // built for this field, then two more reach the card:
                                // RelativeLayout, inner LinearLayout, CardView.
                                RelativeLayout relativeLayout = (RelativeLayout) editText.getParent().getParent().getParent();
                                CardView cardView = (CardView) relativeLayout.getParent().getParent();
                                // Cards 11519 and 11522, 11521 and 11523, and 11537 and 11538 form
                                // pairs. Editing the first card of a pair empties the second, so a
                                // value accepted against the old first value does not remain after
                                // the first changes; the second card's watcher then checks against
                                // the new first value.
                                if (String.valueOf(cardView.getId()).equals("11519")) {
                                    CardView cardView1 = (CardView) findViewById(11522);
                                    if (cardView1 != null) {
                                        LinearLayout LinearLayout1 = (LinearLayout) cardView1.getChildAt(0);
                                        // Index 1 of the inner LinearLayout is the RelativeLayout,
                                        // since index 0 is the caption TextView; within it index 1
                                        // is the TextInputLayout, after the warning badge.
                                        relativeLayout = (RelativeLayout) LinearLayout1.getChildAt(1);
                                        TextInputLayout textInputLayout = (TextInputLayout) relativeLayout.getChildAt(1);
                                        if (!textInputLayout.getEditText().getText().toString().equals("")) {
                                            textInputLayout.getEditText().setText("");
                                        }
                                    }
                                }
                                if (String.valueOf(cardView.getId()).equals("11521")) {
                                    CardView cardView1 = (CardView) findViewById(11523);
                                    if (cardView1 != null) {
                                        LinearLayout LinearLayout1 = (LinearLayout) cardView1.getChildAt(0);
                                        relativeLayout = (RelativeLayout) LinearLayout1.getChildAt(1);
                                        TextInputLayout textInputLayout = (TextInputLayout) relativeLayout.getChildAt(1);
                                        if (!textInputLayout.getEditText().getText().toString().equals("")) {
                                            textInputLayout.getEditText().setText("");
                                        }
                                    }
                                }
                                if (String.valueOf(cardView.getId()).equals("11537")) {
                                    CardView cardView1 = (CardView) findViewById(11538);
                                    if (cardView1 != null) {
                                        LinearLayout LinearLayout1 = (LinearLayout) cardView1.getChildAt(0);
                                        relativeLayout = (RelativeLayout) LinearLayout1.getChildAt(1);
                                        TextInputLayout textInputLayout = (TextInputLayout) relativeLayout.getChildAt(1);
                                        if (!textInputLayout.getEditText().getText().toString().equals("")) {
                                            textInputLayout.getEditText().setText("");
                                        }
                                    }
                                }
                                // The second card of a pair is capped by the first. With the first
                                // at 40, typing 45 clears this field and sets the error; typing 30
                                // shows the badge with 30 minus 40, that is "-10%". An empty or
                                // absent first card leaves the cap at 0, so any positive entry is
                                // cleared.
                                if (String.valueOf(cardView.getId()).equals("11522")) {
                                    CardView cardView1 = (CardView) findViewById(11519);
                                    if (cardView1 != null) {
                                        LinearLayout LinearLayout1 = (LinearLayout) cardView1.getChildAt(0);
                                        relativeLayout = (RelativeLayout) LinearLayout1.getChildAt(1);
                                        TextInputLayout textInputLayout = (TextInputLayout) relativeLayout.getChildAt(1);
                                        if (!textInputLayout.getEditText().getText().toString().equals("")) {
                                            // Integer.parseInt accepts only int-range text; a
                                            // larger number throws and the catch at the end skips
                                            // the rest of this pass.
                                            currentEnroll = Integer.parseInt(textInputLayout.getEditText().getText().toString().trim());
                                        }
                                    }
                                    if (unitsValue > currentEnroll) {
                                        // setText("") re-enters this watcher at once with an empty
                                        // field. That nested pass sees unitsValue 0 and can show
                                        // the warning, so it is hidden after that call and the
                                        // error is set last.
                                        editText.setText("");
                                        warning.setVisibility(View.GONE);
                                        editText.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                                    } else {
                                        float per = ((float) unitsValue - (float) currentEnroll);
                                        if (!Float.isNaN(per)) {
                                            warning.setText(Math.round(per) + "%");
                                            warning.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                if (String.valueOf(cardView.getId()).equals("11523")) {
                                    CardView cardView1 = (CardView) findViewById(11521);
                                    if (cardView1 != null) {
                                        LinearLayout LinearLayout1 = (LinearLayout) cardView1.getChildAt(0);
                                        relativeLayout = (RelativeLayout) LinearLayout1.getChildAt(1);
                                        TextInputLayout textInputLayout = (TextInputLayout) relativeLayout.getChildAt(1);
                                        if (!textInputLayout.getEditText().getText().toString().equals("")) {
                                            currentEnroll = Integer.parseInt(textInputLayout.getEditText().getText().toString().trim());
                                        }
                                    }
                                    if (unitsValue > currentEnroll) {
                                        editText.setText("");
                                        warning.setVisibility(View.GONE);
                                        editText.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                                    } else {
                                        float per = ((float) unitsValue - (float) currentEnroll);
                                        if (!Float.isNaN(per)) {
                                            warning.setText(Math.round(per) + "%");
                                            warning.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                if (String.valueOf(cardView.getId()).equals("11538")) {
                                    CardView cardView1 = (CardView) findViewById(11537);
                                    if (cardView1 != null) {
                                        LinearLayout LinearLayout1 = (LinearLayout) cardView1.getChildAt(0);
                                        relativeLayout = (RelativeLayout) LinearLayout1.getChildAt(1);
                                        TextInputLayout textInputLayout = (TextInputLayout) relativeLayout.getChildAt(1);
                                        if (!textInputLayout.getEditText().getText().toString().equals("")) {
                                            currentEnroll = Integer.parseInt(textInputLayout.getEditText().getText().toString().trim());
                                        }
                                    }
                                    if (unitsValue > currentEnroll) {
                                        editText.setText("");
                                        warning.setVisibility(View.GONE);
                                        editText.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                                    } else {
                                        float per = ((float) unitsValue - (float) currentEnroll);
                                        if (!Float.isNaN(per)) {
                                            warning.setText(Math.round(per) + "%");
                                            warning.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                if (String.valueOf(cardView.getId()).equals("11541")) {
                                    // Cards 11541 and 11571 are capped by the hamlets value loaded
                                    // in onCreate, with the same clear-and-error or badge outcome
                                    // as the pairs; the error text names the cap.
                                    long val = Integer.parseInt(hamlets);
                                    if (unitsValue > val) {
                                        editText.setText("");
                                        warning.setVisibility(View.GONE);
                                        editText.setError("Oops! This should be less than or equal to " + hamlets + ".", drawableError);
                                    } else {
                                        float per = ((float) unitsValue - (float) val);
                                        if (!Float.isNaN(per)) {
                                            warning.setText(Math.round(per) + "%");
                                            warning.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                if (String.valueOf(cardView.getId()).equals("11571")) {
                                    long val = Integer.parseInt(hamlets);
                                    if (unitsValue > val) {
                                        editText.setText("");
                                        warning.setVisibility(View.GONE);
                                        editText.setError("Oops! This should be less than or equal to " + hamlets + ".", drawableError);
                                    } else {
                                        float per = ((float) unitsValue - (float) val);
                                        if (!Float.isNaN(per)) {
                                            warning.setText(Math.round(per) + "%");
                                            warning.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                // Only card 11544 updates validNumber, which the save button
                                // checks; other mobile fields rely on their field error, which the
                                // save loop also checks.
                                if (String.valueOf(cardView.getId()).equals("11544")) {
                                    // unitsValue passes through a long, so leading zeros are lost:
                                    // "0987654321" becomes "987654321", nine characters, and fails
                                    // isValidMobile, while an empty field becomes "0".
                                    if (!isValidMobile(String.valueOf(unitsValue))) {
                                        validNumber = false;
                                        warning.setVisibility(View.GONE);
                                        editText.setError("Oops! Please enter valid 10 digit phone number", drawableError);
                                    } else {
                                        validNumber = true;
                                    }
                                }
                                // For mobile-type fields the error is set while the parsed value
                                // is not 10 characters long and cleared when it is, which lets the
                                // save loop accept the field.
                                if (value_type.equals("mobile")) {
                                    if (!isValidMobile(String.valueOf(unitsValue))) {
                                        warning.setVisibility(View.GONE);
                                        editText.setError("Oops! Please enter valid 10 digit phone number", drawableError);
                                    } else {
                                        editText.setError(null);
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

                    editText.setLayoutParams(params);

                    // Number and mobile fields get a numeric keyboard and accept only the
                    // characters 0 to 9, so the watcher's Long.parseLong sees digits only.
                    if (value_type.equals("number") || value_type.equals("mobile")) {
                        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                    }
                    editText.setHint(parameter_name);
                    editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                    editText.setPadding(convertDpToPixel(8), 0, 0, 0);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    editText.setBackgroundResource(R.drawable.custom_edit_text_white);
                    textInputLayout.addView(editText);
                    relativeLayout.addView(textInputLayout);
                    LinearLayout.addView(relativeLayout);
                    cardView.addView(LinearLayout);
                    mainLinearLayout.addView(cardView);
                } else if (value_type.equals("dropdown")) {
                    final ArrayList<Dropdown> list = new ArrayList<Dropdown>();
                    final Spinner dynamicSpinner = new Spinner(this, Spinner.MODE_DIALOG);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertDpToPixel(48));
                    params.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16));
                    dynamicSpinner.setLayoutParams(params);
                    dynamicSpinner.setBackgroundResource(R.drawable.custom_spinner);
                    final JSONArray options = new JSONArray(questionData.get("options").toString());
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), 0);

                    textView.setLayoutParams(layoutParams);
                    textView.setTag(questionData.get("question_id").toString());
                    textView.setText(parameter_name);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    LinearLayout.addView(textView);


                    list.add(new Dropdown("0", "Select one", "0"));
                    for (int j = 0; j < options.length(); j++) {
                        final JSONObject optionsObj = new JSONObject(options.get(j).toString());
                        list.add(new Dropdown(optionsObj.getString("option_id"), optionsObj.getString("option"), optionsObj.getString("dependent_question_id")));
                    }

                    // Disabling position 0 keeps the placeholder from being picked in the list, so
                    // a real choice always sits at position 1 or higher, which is what the save
                    // loop tests.
                    ArrayAdapter a = new ArrayAdapter<Dropdown>(this, android.R.layout.simple_spinner_dropdown_item, list) {
                        @Override
                        public boolean isEnabled(int position) {
                            if (position == 0) {
                                return false;
                            } else {
                                return true;
                            }
                        }

                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            // Rows are reused when convertView is given; the placeholder is drawn
                            // grey and the others black, and setSingleLine(false) is posted so
                            // long option texts can wrap after layout.
                            final TextView finalItem = convertView == null ? new TextView(getApplicationContext()) : (TextView) convertView;
                            finalItem.setPadding(16, 16, 16, 16);
                            finalItem.setTextSize(16);
                            finalItem.setTag(list.get(position).getTag());
                            if (position == 0) {
                                finalItem.setTextColor(Color.GRAY);
                            } else {
                                finalItem.setTextColor(getResources().getColor(android.R.color.black));
                            }
                            finalItem.setText(list.get(position).getName());
                            finalItem.post(new Runnable() {
                                @Override
                                public void run() {
                                    finalItem.setSingleLine(false);
                                }
                            });
                            return finalItem;
                        }
                    };
                    dynamicSpinner.setAdapter(a);
                    // Fires for the initial placeholder selection too, where it only greys the
                    // shown text. Any other pick removes the cards of the previous choice's
                    // dependents, stores the new comma-separated list in dependRadioData and
                    // builds each dependent card with this question as parent.
                    dynamicSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Dropdown model = (Dropdown) parent.getSelectedItem();
                            if (position == 0) {
                                ((TextView) parent.getChildAt(0)).setTextColor(Color.GRAY);
                            } else {
                                try {
                                    if (removeView(questionData.get("question_id").toString())) {
                                        // Tags are split on commas, so "530,531" gives two
                                        // generateView calls. A tag that is not a key of
                                        // questionOption makes getJSONObject throw, and the catch
                                        // ends the loop for the remaining ids.
                                        List<String> tags = Arrays.asList(model.getTag().toString().split(","));
                                        for (int i = 0; i < tags.size(); i++) {
                                            dependRadioData.put(questionData.get("question_id").toString(), model.getTag().toString());
                                            generateView(questionData.get("question_id").toString(), questionOption.getJSONObject(tags.get(i)));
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
                    LinearLayout.addView(dynamicSpinner);
                    cardView.addView(LinearLayout);
                    mainLinearLayout.addView(cardView);
                } else {
                    // Any other value_type becomes a radio group. A long press on the caption
                    // opens a dialog that loads parameter_description as an image with Picasso,
                    // but only when the description is neither empty nor the text "null".
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), 0);
                    textView.setTag(questionData.get("question_id").toString());
                    textView.setLayoutParams(layoutParams);
                    textView.setText(parameter_name);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    final String description = questionData.get("parameter_description").toString();
                    textView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            try {
                                // A JSON null reads back through get().toString() as "null", so
                                // that text is handled like an empty description; returning true
                                // consumes the long press either way.
                                if (!description.equals("") && !description.equals("null")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    LayoutInflater inflater = CommonActivity.this.getLayoutInflater();
                                    final View dialogView = inflater.inflate(R.layout.dialog, null);
                                    builder.setView(dialogView)
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    textViewTitle = dialogView.findViewById(R.id.tv_title);
                                    textViewTitle.setText(parameter_name);
                                    textViewOption = dialogView.findViewById(R.id.tv_option);
                                    textViewOption.setVisibility(View.GONE);
                                    textViewWhenToSelect = dialogView.findViewById(R.id.tv_when_to_select);
                                    textViewWhenToSelect.setVisibility(View.GONE);
                                    ivPhoto = dialogView.findViewById(R.id.iv_photo);
                                    ivPhoto.setVisibility(View.VISIBLE);
                                    Picasso.with(context)
                                            .load(description)
                                            .into(ivPhoto);
                                    textViewMessage = dialogView.findViewById(R.id.tv_message);
                                    textViewMessage.setVisibility(View.GONE);
                                    AlertDialog alert11 = builder.create();
                                    alert11.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;

                        }
                    });
                    LinearLayout.addView(textView);
                    RadioGroup radioGroup = new RadioGroup(this);
                    radioGroup.setOrientation(RadioGroup.VERTICAL);

                    LinearLayout.LayoutParams radioButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    radioButtonLayoutParams.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
                    radioGroup.setLayoutParams(radioButtonLayoutParams);
                    // The group tag holds the question id; the save loop instead gets the id from
                    // the card.
                    radioGroup.setTag(Integer.parseInt(questionData.get("question_id").toString()));

                    final JSONArray options = new JSONArray(questionData.get("options").toString());

                    // On a change, the checked button is found by id and its tag lists the
                    // dependent question ids. The previous dependents are removed first, then each
                    // listed id is rendered with this question as parent, and the loop returns
                    // once the match is handled.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            for (int i = 0; i < group.getChildCount(); i++) {
                                RadioButton btn = (RadioButton) group.getChildAt(i);
                                if (btn.getId() == checkedId) {
                                    try {
                                        if (removeView(questionData.get("question_id").toString())) {
                                            List<String> tags = Arrays.asList(btn.getTag().toString().split(","));
                                            for (int j = 0; j < tags.size(); j++) {
                                                dependRadioData.put(questionData.get("question_id").toString(), btn.getTag().toString());
                                                generateView(questionData.get("question_id").toString(), questionOption.getJSONObject(tags.get(j)));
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

                    for (int i = 0; i < options.length(); i++) {
                        final JSONObject optionsObj = new JSONObject(options.get(i).toString());
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setText(optionsObj.get("option").toString());
                        // The tag holds the comma-separated dependent_question_id list, and the
                        // view id is the option_id, which the save loop stores as the answer.
                        radioButton.setTag(optionsObj.get("dependent_question_id").toString());

                        RadioGroup.LayoutParams radioButtonLayout = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        radioButtonLayout.setMargins(convertDpToPixel(8), 0, convertDpToPixel(8), 0);
                        radioButton.setLayoutParams(radioButtonLayout);
                        radioButton.setId(Integer.parseInt(optionsObj.get("option_id").toString()));
                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        radioButton.setTextColor(getResources().getColor(R.color.colorGrey));
                        radioGroup.addView(radioButton);
                    }
                    LinearLayout.addView(radioGroup);
                    cardView.addView(LinearLayout);
                    mainLinearLayout.addView(cardView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes, recursively, every card hanging off the current choice of questionId, using the ids
     * recorded in dependRadioData: a stored "530,531" removes cards 11530 and 11531 and then their
     * own dependents. A question with nothing recorded is left alone. The result is always true,
     * so both callers always go on to build the new dependents.
     */
    public boolean removeView(String questionId) {
        String previousQuestionId = "0";
        if (dependRadioData.containsKey(questionId)) {
            List<String> list = Arrays.asList(dependRadioData.get(questionId).toString().split(","));
            if (list.size() > 1) {
                for (int i = 0; i < list.size(); i++) {
                    previousQuestionId = list.get(i);
                    CardView cardView = findViewById(Integer.parseInt("11" + list.get(i).toString()));
                    mainLinearLayout.removeView(cardView);
                    // With several child ids, recursion follows each one in the list. With a
                    // single id, it follows that id.
                    removeView(previousQuestionId);
                }
            } else {
                // A single stored id is used whole: "530" removes card 11530 and then follows its
                // own recorded dependents.
                CardView cardView = findViewById(Integer.parseInt("11" + dependRadioData.get(questionId)));
                mainLinearLayout.removeView(cardView);
                removeView(dependRadioData.get(questionId));
            }
        }
        return true;
    }

    /**
     * Converts dp to pixels with the display density and truncates the fraction: at density 1.5,
     * 15 dp is 22.5 and becomes 22.
     */
    public int convertDpToPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
    }

    /**
     * True only for a string that is not made purely of letters and has exactly 10 characters,
     * more than 9 and at most 10. The caller passes the digits of a long, so "9876543210" passes
     * and "0" fails.
     */
    private boolean isValidMobile(String phone) {
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            return phone.length() > 9 && phone.length() <= 10;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen with RESULT_OK, the same code a successful save returns,
        // so the caller gets RESULT_OK whichever way the screen closes.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back also sets RESULT_OK before finishing, and the super call still runs after finish().
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }
}
