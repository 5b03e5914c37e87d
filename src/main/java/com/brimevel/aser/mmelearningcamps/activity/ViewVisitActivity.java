/*
 * Rebuilds a saved visit as a dynamic form that is mostly locked for viewing. onCreate reads the
 * visit header, the question tree and the saved answer rows through DatabaseHandler. It folds the
 * answers into one JSON object keyed by question id, then builds every root question through
 * generateView. Each question becomes a LinearLayout whose view id is the question id, and each
 * option that leads to child questions carries the child ids as a comma list in its tag. Selecting
 * or prefilling an option records those ids in dependRadioData or dependCheckboxData and calls
 * generateView again; the removeView methods read the same maps to drop earlier children before
 * new ones are built.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.hsalf.smilerating.SmileRating;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DOVisitData;
import com.brimevel.aser.mmelearningcamps.model.Dropdown;
import com.brimevel.aser.mmelearningcamps.model.VisitDataNew;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements RadioGroup.OnCheckedChangeListener for a group whose tag holds its question id. The
 * radio groups built in generateView install their own anonymous listeners instead of this one.
 */
public class ViewVisitActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Receives every question layout, children included, as a direct child. The removeView methods
     * call removeView on this container only, so a question layout placed anywhere else would
     * never be removed.
     */
    private LinearLayout mainLinearLayout;
    /**
     * Question tree keyed by question id. Each value holds value_type, parent_id, options,
     * is_dependent and the other fields that generateView reads, and child questions are fetched
     * from it by the ids found in option tags.
     */
    private JSONObject questionOption;
    /**
     * Maps an is_dependent id to the array of text and number questions that share it, so the
     * limit check can find and sum the sibling fields.
     */
    private JSONObject jsonObjectParameter = new JSONObject();
    private Context context;
    private DatabaseHandler dbHelper;
    /**
     * Digits-only pattern used when summing sibling number fields. An empty string also matches
     * it, which is why the sum loop tests for emptiness separately.
     */
    private String regexStr = "^[0-9]*$";
    private ProgressDialog progressDialog;
    private Intent intent;
    private String visitId;
    private EditText etDate, visit_camp_number, visit_camp_day;
    private Spinner spinnerTypeOfData, spinnerReasonForSelection;
    private ArrayList<DOVisitData> visitAnswers;
    private VisitDataNew visitData;
    /**
     * Saved answers keyed by question id. Each value is an object with parameter_val_id (a single
     * option id, or a comma list for repeated rows) and parameter_val (the stored text or number).
     */
    private JSONObject jsonObjectAnswer;
    private String unitId, unitName, unitCode, programId, combinationId, localID;
    private TextView tvUnitName, tvTypeOfData, tvReason;
    private String typeOfData = "0";
    /**
     * Turns the stored type-of-data code into the label shown in the header; a code missing from
     * the map yields no label.
     */
    private HashMap<String, String> dataTypeModelHashMap;
    /**
     * Turns the stored reason code into the header label, in the same way as the type-of-data map.
     */
    private HashMap<String, String> reasonHashMap;
    /**
     * Indexed by a saved rating value to get the smile passed to SmileRating: values 0 and 1 both
     * give 0, and 2 to 5 give 1 to 4. Any other value is outside the list.
     */
    private ArrayList<Integer> ratingList;

    /**
     * Shared by every date field, so a picker opens on the last date chosen in any date question,
     * or on today before any choice.
     */
    Calendar dateTime = Calendar.getInstance();
    /**
     * Written into question 53. Nothing in this class changes it, so that field shows 1 unless a
     * saved answer replaces it.
     */
    private int groupCount = 1;
    /**
     * Question id to the comma list of child question ids last built under it. removeView reads
     * this to decide what to take off the screen. Entries stay after their views are removed, and
     * each is overwritten when new children are built under the same question.
     */
    private HashMap<String, String> dependRadioData = new HashMap<>();
    private List removeQuestionList;
    /**
     * Grid question ids per parent_id, kept in build order without duplicates. The last row of a
     * group walks this list to check the saved option of every row.
     */
    private HashMap<String, ArrayList> groupGridData = new HashMap<>();
    /**
     * Grid question id to the view id of its saved option, which is the option id followed by
     * "111".
     */
    private HashMap<String, Integer> paraValId = new HashMap<>();
    /**
     * Checkbox row view id to the dependent ids of that option, so unchecking one option removes
     * only the children that option built.
     */
    private HashMap<String, String> dependCheckboxData = new HashMap<>();
    private String sectionID = "", contentID = "";
    /**
     * Reused by every long-press dialog; each dialog looks these views up again in its own
     * inflated layout.
     */
    private TextView textViewTitle, textViewOption, textViewMessage, textViewWhenToSelect;

    /**
     * Reads the intent extras and database rows, fills the header fields and then builds the form.
     * The answer map must be complete before initializeView runs, because every question builder
     * reads it to prefill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_visit);
        setTitle(R.string.ViewVisitTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Kept for dialogs and pickers that are created later inside listeners, where "this" would
        // refer to the listener.
        context = this;
        dbHelper = new DatabaseHandler(this);
        intent = getIntent();
        // Every id arrives as a string extra. The question lookup uses programId and
        // combinationId, and the answer and header lookups use visitId.
        visitId = intent.getStringExtra("visitId");
        unitId = intent.getStringExtra("unitId");
        unitName = intent.getStringExtra("unitName");
        unitCode = intent.getStringExtra("unitCode");
        programId = intent.getStringExtra("programId");
        combinationId = intent.getStringExtra("combinationId");


        mainLinearLayout = findViewById(R.id.mainLinearLayout);
        tvUnitName = findViewById(R.id.unit_name);
        etDate = findViewById(R.id.visit_date);
        tvTypeOfData = findViewById(R.id.tv_type_of_data);
        tvReason = findViewById(R.id.tv_reason);
        visit_camp_number = findViewById(R.id.visit_camp_number);
        visit_camp_day = findViewById(R.id.visit_camp_day);
        //set Visit Data type
        dataTypeModelHashMap = new HashMap<>();
        dataTypeModelHashMap.put("1", "Dummy data");
        dataTypeModelHashMap.put("2", "Intervention data");
        //set reason For Selection
        reasonHashMap = new HashMap<>();
        reasonHashMap.put("1", "New BRG");
        reasonHashMap.put("2", "Peformance during Training");
        reasonHashMap.put("3", "Random Spot Check");

        // Filled in index order, so the saved value is the index: a saved "3" reads
        // ratingList.get(3), which is 2.
        ratingList = new ArrayList<>();
        ratingList.add(0);
        ratingList.add(0);
        ratingList.add(1);
        ratingList.add(2);
        ratingList.add(3);
        ratingList.add(4);
        tvUnitName.setText(unitName);


        //getting QuestionOptions from DB
        questionOption = dbHelper.getQuestionOptionData_level1(programId, combinationId);

        //getting Visit Answers from DB
        visitAnswers = dbHelper.getVisitAnswers(visitId);

        //getting Visit Data from DB
        visitData = dbHelper.getVisitData(visitId);

        //setting visit data
        try {
            //setting camp details
            visit_camp_number.setText(visitData.getCampNumber());
            visit_camp_day.setText(visitData.getCampDay());
            etDate.setText(visitData.getVisitDate());
            // Type and reason are stored as codes and shown through the two maps filled above.
            tvTypeOfData.setText(dataTypeModelHashMap.get(visitData.getTypeOfData()));
            tvReason.setText(reasonHashMap.get(visitData.getReasonID()));
        } catch (Exception e) {
            // A failure here, such as a missing visit row, skips only the remaining header fields;
            // the question form is still built.
            e.printStackTrace();
        }

        // Folds the answer rows into one object per question. Example: rows (10, "5", "a") then
        // (10, "7", "b") give {"parameter_val_id":"7,5","parameter_val":"b"}. Each later id goes
        // in front of the earlier ones, and the latest value replaces the earlier value.
        jsonObjectAnswer = new JSONObject();
        //reformatting jsonObject
        for (int i = 0; i < visitAnswers.size(); i++) {
            try {
                DOVisitData data = visitAnswers.get(i);
                String questionId = data.VisitParamID;
                String answerId = data.VisitParamValID;
                String answer = data.VisitParamValue;
                if (jsonObjectAnswer.has(questionId)) {
                    // A repeated row whose id is "0" carries no option, so it is skipped and the
                    // values already stored for that question stay.
                    if (!answerId.equals("0")) {
                        JSONObject object = jsonObjectAnswer.getJSONObject(questionId);
                        String existingAnswerStr = object.getString("parameter_val_id");
                        String newAnswerStr = answerId + ",";
                        object.put("parameter_val_id", newAnswerStr + existingAnswerStr);
                        object.put("parameter_val", answer);
                        jsonObjectAnswer.put(questionId, object);
                    }
                } else {
                    // The first row for a question is stored as it is, including one whose id is
                    // "0".
                    JSONObject object = new JSONObject();
                    object.put("parameter_val_id", answerId);
                    object.put("parameter_val", answer);
                    jsonObjectAnswer.put(questionId, object);
                }
            } catch (Exception e) {
                // A bad row is printed and skipped; the rows after it are still folded in.
                e.printStackTrace();
            }
        }

        // Runs last so that both questionOption and jsonObjectAnswer are ready for every builder.
        initializeView();
    }

    /**
     * Passes every question to generateView with the parent id "0", in the order in which
     * questionOption returns its keys. generateView builds only the questions whose parent_id
     * matches, so only root questions appear here; their children are built later by option
     * listeners and prefills.
     */
    void initializeView() {
        Iterator<String> offlineParamList = questionOption.keys();

        while (offlineParamList.hasNext()) {
            try {
                String questionId = offlineParamList.next();
                JSONObject paramObj = questionOption.getJSONObject(questionId);
                generateView("0", paramObj);
            } catch (Exception e) {
                // A failure on one key is printed and the loop moves on to the next question.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one question's layout and appends it to mainLinearLayout, but only when its parent_id
     * equals dependentId. The layout id is the question id, which is how findViewById, removeView
     * and the visibility checks find the question again. value_type selects the widgets, saved
     * answers prefill them, and options of choice questions that were not saved are disabled. Any
     * exception ends this build; most branches add the layout last, so the question is then not
     * shown.
     */
    void generateView(final String dependentId, final JSONObject question) {
        try {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            String type = question.get("value_type").toString();
            String questionDescription = question.get("parameter_name").toString();
            // Question ids must parse as int because they become view ids. A non-numeric id throws
            // here, and the question is not built.
            linearLayout.setId(Integer.parseInt(question.get("question_id").toString()));
            // get returns the stored object itself, so this matches only when parent_id is held as
            // a string equal to dependentId.
            if (question.get("parent_id").equals(dependentId)) {
                // A label is a black header bar with white text and has no input.
                if (type.equals("label")) {
                    TextView header = new TextView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(convertDpToPixel(15), convertDpToPixel(30), convertDpToPixel(15), 0);
                    header.setLayoutParams(params);
                    header.setTag(question.get("question_id").toString());
                    header.setTextAppearance(this, R.style.HeaderTextStyle);
                    header.setText(question.get("parameter_name").toString());
                    header.setBackgroundColor(getResources().getColor(R.color.black));
                    header.setPadding(8, 8, 8, 8);
                    header.setTextColor(getResources().getColor(R.color.white));
                    linearLayout.addView(header);
                    mainLinearLayout.addView(linearLayout);
                } else if (type.equals("rating")) {
                    TextView header = new TextView(this);
                    LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    headerParams.setMargins(convertDpToPixel(15), 0, convertDpToPixel(15), 0);
                    header.setLayoutParams(headerParams);
                    header.setTextAppearance(this, R.style.HeaderTextStyle);
                    header.setText(question.get("parameter_name").toString());
                    header.setTag(question.get("question_id").toString());
                    header.setTextColor(getResources().getColor(R.color.colorPrimary));
                    linearLayout.addView(header);
                    SmileRating smileRating = new SmileRating(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(convertDpToPixel(15), convertDpToPixel(15), convertDpToPixel(15), 0);
                    smileRating.setPadding(0, convertDpToPixel(15), 0, 0);
                    smileRating.setBackgroundColor(getResources().getColor(R.color.white));
                    smileRating.setLayoutParams(params);
                    smileRating.setTag(question.get("question_id").toString());
                    if (jsonObjectAnswer.has(question.getString("question_id"))) {
                        JSONObject answer = jsonObjectAnswer.getJSONObject(question.getString("question_id"));
                        // Example: a saved "5" selects smile 4 and a saved "1" selects smile 0. A
                        // value outside 0 to 5 throws, and this question is not added.
                        int selectedRating = ratingList.get(Integer.parseInt(answer.getString("parameter_val")));
                        smileRating.setSelectedSmile(selectedRating);
                    } else {

                        smileRating.setIndicator(false);
                    }
                    smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
                        @Override
                        public void onSmileySelected(int smiley, boolean reselected) {
                        }
                    });
                    smileRating.setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
                        @Override
                        public void onRatingSelected(int level, boolean reselected) {
                        }
                    });
                    linearLayout.addView(smileRating);
                    mainLinearLayout.addView(linearLayout);
                } else if (type.equals("fdate") || type.equals("pdate")) {
                    final EditText et_find = new EditText(this);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    et_find.setLayoutParams(params1);
                    et_find.setHint(question.get("parameter_name").toString());
                    et_find.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_edit_text_general));
                    et_find.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                    et_find.setTextSize(15);
                    // Not focusable, so a tap opens the picker below instead of the keyboard.
                    et_find.setFocusable(false);
                    if (jsonObjectAnswer.has(question.getString("question_id"))) {
                        et_find.setText(jsonObjectAnswer.getJSONObject(question.getString("question_id")).getString("parameter_val"));
                    }

                    // Writes the chosen date into the field as dd-MM-yyyy, padding day and month
                    // to two digits.
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                        public void onDateSet(DatePicker view1, int year,
                                              int monthOfYear, int dayOfMonth) {
                            view1.setMaxDate(System.currentTimeMillis());
                            // The choice is kept in the shared dateTime, so the next picker of any
                            // date field opens on it.
                            dateTime.set(Calendar.YEAR, year);
                            dateTime.set(Calendar.MONTH, monthOfYear);
                            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // monthOfYear is zero-based. For example, day 5 with monthOfYear 2
                            // becomes "05-03-" followed by the year.
                            int month = monthOfYear + 1;
                            String postMonth = "";
                            String postDay = "";
                            if (month < 10) {
                                postMonth = "0" + month;
                            } else {
                                postMonth = month + "";
                            }
                            if (dayOfMonth < 10) {
                                postDay = "0" + dayOfMonth;
                            } else {
                                postDay = dayOfMonth + "";
                            }
                            et_find.setText(postDay
                                    + "-" + postMonth + "-" + year);
                        }
                    };

                    et_find.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DatePickerDialog datepickerdialog = new DatePickerDialog(context, date, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
                            // fdate allows today onward, because the minimum is one second before
                            // now; pdate allows today and earlier. type is the enclosing local,
                            // captured when the listener is created.
                            if (type.equals("fdate")) {
                                datepickerdialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            } else if (type.equals("pdate")) {
                                datepickerdialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            }
                            datepickerdialog.show();
                        }
                    });

                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    p.setMargins(convertDpToPixel(15), convertDpToPixel(5), convertDpToPixel(15), convertDpToPixel(5));

                    TextInputLayout textInputLayout = new TextInputLayout(this);
                    textInputLayout.setLayoutParams(p);
                    LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout r = new RelativeLayout(this);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(convertDpToPixel(40), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    param.setMargins(convertDpToPixel(15), convertDpToPixel(20), convertDpToPixel(15), convertDpToPixel(0));
                    param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    param.addRule(RelativeLayout.ALIGN_PARENT_END);

                    // Hidden badge added to r before the TextInputLayout, which keeps the same
                    // child order as the text and number fields.
                    TextView message = new TextView(this);
                    message.setLayoutParams(param);
                    message.setHeight(convertDpToPixel(34));
                    message.setWidth(convertDpToPixel(60));
                    message.setBackgroundColor(Color.parseColor("#8000838F"));
                    message.setTextColor(getResources().getColor(R.color.white));
                    message.setText("10");
                    message.setGravity(Gravity.CENTER);
                    message.setVisibility(View.GONE);
                    r.addView(message);


                    // Nesting is question layout, then r, then textInputLayout, then et_find.
                    textInputLayout.addView(et_find);
                    r.addView(textInputLayout);

                    linearLayout.addView(r);
                    mainLinearLayout.addView(linearLayout);
                } else if (type.equals("text") || type.equals("number")) {
                    JSONArray jsonArray = new JSONArray();


                    // Groups text and number questions by the id in is_dependent, so the limit
                    // check can find every field that shares the same parent value. Questions with
                    // is_dependent "0" all land in the "0" group. A question is added to its group
                    // only once, however often it is built.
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
                    // Writes the array back under its key; this stores a new group, and for an
                    // existing key it puts back the same array.
                    jsonObjectParameter.put(question.getString("is_dependent"), jsonArray);

                    RelativeLayout r = new RelativeLayout(this);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(convertDpToPixel(40), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    param.setMargins(convertDpToPixel(15), convertDpToPixel(20), convertDpToPixel(15), convertDpToPixel(0));
                    param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    param.addRule(RelativeLayout.ALIGN_PARENT_END);

                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    p.setMargins(convertDpToPixel(15), convertDpToPixel(5), convertDpToPixel(15), convertDpToPixel(5));

                    TextInputLayout textInputLayout = new TextInputLayout(this);
                    textInputLayout.setLayoutParams(p);
                    LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // Hidden badge kept as child 0 of r. The limit check reaches another field's
                    // input through getChildAt(0).getChildAt(1) on that question's layout, so r
                    // must stay first in the layout and the TextInputLayout second in r.
                    TextView message = new TextView(this);
                    message.setLayoutParams(param);
                    message.setHeight(convertDpToPixel(34));
                    message.setWidth(convertDpToPixel(60));
                    message.setBackgroundColor(Color.parseColor("#8000838F"));
                    message.setTextColor(getResources().getColor(R.color.white));
                    message.setText("10");
                    message.setGravity(Gravity.CENTER);
                    message.setVisibility(View.GONE);
                    r.addView(message);


                    final EditText et_find = new EditText(this);
                    String description = question.get("parameter_description").toString();
                    final String title = questionDescription;
                    // A long press shows parameter_description in R.layout.dialog with the option
                    // and when-to-select lines hidden. An empty description shows nothing, and
                    // returning true consumes the long press either way.
                    et_find.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            if (!description.equals("")) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                                LayoutInflater inflater = getLayoutInflater();
                                final View viewDialog = inflater.inflate(R.layout.dialog, null);
                                dialog.setView(viewDialog)
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                textViewTitle = viewDialog.findViewById(R.id.tv_title);
                                textViewTitle.setText(title);
                                textViewOption = viewDialog.findViewById(R.id.tv_option);
                                textViewOption.setVisibility(View.GONE);
                                textViewWhenToSelect = viewDialog.findViewById(R.id.tv_when_to_select);
                                textViewWhenToSelect.setVisibility(View.GONE);
                                textViewMessage = viewDialog.findViewById(R.id.tv_message);
                                textViewMessage.setText(description);
                                dialog.create().show();
                            }

                            return true;
                        }
                    });
                    et_find.setLayoutParams(editParams);

                    // Numeric input with a digits-only key listener. The resulting input type
                    // equals TYPE_CLASS_NUMBER, which is the test the watcher uses to decide
                    // whether to run the limit check.
                    if (type.equals("number")) {
                        et_find.setInputType(InputType.TYPE_CLASS_NUMBER);
                        et_find.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                    }

                    et_find.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        // Runs the limit check on every change of a number field with a non-zero
                        // max_val. Text fields and empty input are skipped.
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            try {
                                if (!et_find.getText().toString().equals("")) {

                                    String valueText = et_find.getText().toString();
                                    if (et_find.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                        // Spaces are removed before parsing. A value outside the
                                        // long range throws, and the text is left as typed.
                                        long Value = Long.parseLong(valueText.replace(" ", ""));
                                        // A max_val of "0" turns the check off for this field.
                                        if (!question.getString("max_val").equals("0")) {
                                            long maxValue = Long.parseLong(question.getString("max_val"));
                                            int sum = 0;
                                            boolean dependent = false;
                                            if (!question.getString("is_dependent").equals("0")) {
                                                // the limit is the value entered in the question this one depends on, minus its siblings
                                                TextInputLayout tvInputLayout = (TextInputLayout) ((RelativeLayout) ((LinearLayout) findViewById(Integer.parseInt(question.getString("is_dependent")))).getChildAt(0)).getChildAt(1);
                                                // An empty parent field gives a limit of 0, so any
                                                // positive entry here is rejected.
                                                maxValue = tvInputLayout.getEditText().getText().toString().equals("") ? 0 : Long.parseLong(tvInputLayout.getEditText().getText().toString().replace(" ", ""));
                                                dependent = true;
                                                // Siblings are the fields listed under the same
                                                // is_dependent id. Only fields built so far are
                                                // listed there.
                                                JSONArray tempArray = jsonObjectParameter.getJSONArray(question.getString("is_dependent"));
                                                if (tempArray.length() > 0) {
                                                    for (int i = 0; i < tempArray.length(); i++) {
                                                        JSONObject paramObj = tempArray.getJSONObject(i);
                                                        // The field being edited is left out of the sum; its
                                                        // value is added in the comparison below.
                                                        if (!paramObj.getString("question_id").equals(question.getString("question_id"))) {
                                                            TextInputLayout r = (TextInputLayout) ((RelativeLayout) ((LinearLayout) findViewById(Integer.parseInt(paramObj.getString("question_id")))).getChildAt(0)).getChildAt(1);
                                                            String value = r.getEditText().getText().toString();
                                                            // Only non-empty, digits-only sibling values count.
                                                            // Integer.parseInt means a sibling value above the
                                                            // int range throws and ends the check.
                                                            if (value.trim().matches(regexStr) && !value.equals("")) {
                                                                int int_value = Integer.parseInt(value);
                                                                sum = sum + int_value;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Worked example: parent 20 and siblings 5 and 8 give
                                            // sum 13 and an allowed amount of 7. Typing 9 makes 9
                                            // + 13 = 22, which is over 20, so the field is cleared
                                            // with "less than or equal to 7". For a field without
                                            // a parent, sum is 0 and the message shows max_val.
                                            long eligibleMaxValue = maxValue - sum;
                                            if (dependent) {
                                                if (Value + sum > maxValue) {
                                                    // Clearing fires this watcher again with empty text,
                                                    // which the empty check passes over.
                                                    et_find.setText("");
                                                    et_find.setError("Oops! This should be less than or equal to " + eligibleMaxValue);
                                                }
                                            } else {
                                                if (Value > maxValue) {
                                                    et_find.setText("");
                                                    et_find.setError("Oops! This should be less than or equal to " + eligibleMaxValue);
                                                }
                                            }

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });

                    et_find.setHint(questionDescription);
                    et_find.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_edit_text_general));
                    et_find.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                    et_find.setTextSize(15);

                    // Question 53 is prefilled with groupCount and disabled; a saved answer below
                    // can still replace the text.
                    if (question.getString("question_id").equals("53")) {

                        et_find.setText("" + groupCount);
                        et_find.setEnabled(false);

                    }

                    // The saved value replaces any default, and the field is made non-focusable so
                    // it cannot be edited. setText runs after the watcher is attached, so the
                    // limit check also runs on the saved value.
                    if (jsonObjectAnswer.has(question.getString("question_id"))) {
                        JSONObject answer = jsonObjectAnswer.getJSONObject(question.getString("question_id"));
                        et_find.setText(answer.getString("parameter_val"));
                        et_find.setFocusable(false);

                    }
                    textInputLayout.addView(et_find);
                    r.addView(textInputLayout);

                    linearLayout.addView(r);


                    // Question 271 is shown only when option 455 or 456 is checked in question
                    // 269, read once at build time. The option id is the checked button id without
                    // its last three characters, for example 455111 gives "455". With nothing
                    // checked the id is "-1", the substring throws, and this layout is never
                    // added.
                    if (question.getString("question_id").equals("271")) {

                        LinearLayout layout = (LinearLayout) findViewById(Integer.parseInt("269"));
                        int Count = layout.getChildCount();
                        String viewDependQuestionID = String.valueOf(linearLayout.getId());

                        for (int i = 0; i < Count; i++) {
                            View view = layout.getChildAt(i);
                            if (view instanceof RadioGroup) {
                                String buttonId = String.valueOf(((RadioGroup) view).getCheckedRadioButtonId());
                                String optionId = buttonId.substring(0, buttonId.length() - 3);

                                if (!optionId.equals("455") && !optionId.equals("456")) {
                                    linearLayout.setVisibility(View.GONE);
                                } else {
                                    linearLayout.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }
                    // Same rule for question 274, which depends on option 463 or 464 in question
                    // 272.
                    if (question.getString("question_id").equals("274")) {

                        LinearLayout layout = (LinearLayout) findViewById(Integer.parseInt("272"));
                        int Count = layout.getChildCount();
                        String viewDependQuestionID = String.valueOf(linearLayout.getId());

                        for (int i = 0; i < Count; i++) {
                            View view = layout.getChildAt(i);
                            if (view instanceof RadioGroup) {
                                String buttonId = String.valueOf(((RadioGroup) view).getCheckedRadioButtonId());
                                String optionId = buttonId.substring(0, buttonId.length() - 3);

                                if (!optionId.equals("463") && !optionId.equals("464")) {
                                    linearLayout.setVisibility(View.GONE);
                                } else {
                                    linearLayout.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }

                    // Added after the visibility rule, so a layout hidden by that rule is still
                    // attached and can be found later.
                    mainLinearLayout.addView(linearLayout);

                } else if (type.equals("dropdown")) {
                    final ArrayList<Dropdown> dropdownArrayList = new ArrayList<>();
                    Spinner spinner = new Spinner(this, Spinner.MODE_DIALOG);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(convertDpToPixel(8), convertDpToPixel(0), convertDpToPixel(8), convertDpToPixel(0));
                    spinner.setLayoutParams(params);
                    final JSONArray optionList = new JSONArray(question.get("options").toString());


                    TextView header = new TextView(this);
                    LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    headerParams.setMargins(convertDpToPixel(15), convertDpToPixel(15), convertDpToPixel(15), 0);
                    header.setLayoutParams(headerParams);
                    header.setTag(question.get("question_id").toString());
                    header.setTextAppearance(this, R.style.HeaderTextStyle);
                    header.setText(question.get("parameter_name").toString());
                    header.setTextColor(getResources().getColor(R.color.colorPrimary));
                    linearLayout.addView(header);

                    // Placeholder at position 0 with id "0", so option i of the list sits at
                    // position i + 1.
                    dropdownArrayList.add(new Dropdown("0", "Select one", "0"));
                    for (int i = 0; i < optionList.length(); i++) {
                        JSONObject optionObj = new JSONObject(optionList.get(i).toString());
                        dropdownArrayList.add(new Dropdown(optionObj.getString("option_id"), optionObj.getString("option"), optionObj.getString("dependent_question_id")));
                    }

                    //fill data in spinner
                    ArrayAdapter<Dropdown> adapter = new ArrayAdapter<Dropdown>(this, android.R.layout.simple_spinner_dropdown_item, dropdownArrayList) {
                        @Override
                        public boolean isEnabled(int position) {
                            if (position == 0) {
                                // Disable the first item from Spinner, it is the hint item
                                return false;
                            } else {
                                return true;
                            }
                        }

                        @Override
                        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                            // Reuses a recycled row when there is one, otherwise creates a new
                            // TextView on the application context.
                            final TextView finalItem = (TextView) (convertView == null ? new TextView(getApplicationContext()) : convertView);
                            finalItem.setPadding(8, 8, 8, 16);
                            finalItem.setTextSize(16);
                            // Each row carries its option's dependent question ids as its tag.
                            finalItem.setTag(dropdownArrayList.get(position).getTag());
                            if (position == 0) {
                                // Set grey color
                                finalItem.setTextColor(Color.GRAY);
                            } else {
                                // Other items in spinner black color
                                finalItem.setTextColor(getResources().getColor(android.R.color.black));
                            }
                            finalItem.setText(dropdownArrayList.get(position).getName());
                            // Multi-line is switched on after the row has been posted, so long
                            // option text wraps in the dialog.
                            finalItem.post(new Runnable() {
                                @Override
                                public void run() {
                                    finalItem.setSingleLine(false);
                                }
                            });
                            return finalItem;
                        }
                    };

                    spinner.setAdapter(adapter);

                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Dropdown dropdown = (Dropdown) parent.getSelectedItem();
                            if (position == 0) {
                                // Set the hint text color gray
                                ((TextView) parent.getChildAt(0)).setTextColor(Color.GRAY);
                            } else {
                                try {
                                    removeQuestionList = new ArrayList();
                                    // Removes the children of the previous choice, then builds
                                    // each id from the chosen option's tag under this question.
                                    // dependRadioData is written before each build so that the
                                    // next change can remove them. removeView returns true
                                    // whenever it returns, so the build always follows the
                                    // removal.
                                    if (removeView(question.get("question_id").toString())) {
                                        List<String> itemList = Arrays.asList(dropdown.getTag().toString().split(","));
                                        for (int i = 0; i < itemList.size(); i++) {
                                            dependRadioData.put(question.get("question_id").toString(), dropdown.getTag().toString());
                                            generateView(question.get("question_id").toString(), questionOption.getJSONObject(itemList.get(i)));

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
                    // Compares the whole saved parameter_val_id with each option_id; position i +
                    // 1 skips the placeholder. When the spinner reports that selection, the
                    // listener above builds the chosen option's children.
                    if (jsonObjectAnswer.has(question.getString("question_id"))) {
                        String savedId = jsonObjectAnswer.getJSONObject(question.getString("question_id")).getString("parameter_val_id");
                        for (int i = 0; i < optionList.length(); i++) {
                            if (new JSONObject(optionList.get(i).toString()).getString("option_id").equals(savedId)) {
                                spinner.setSelection(i + 1);
                            }
                        }
                    }
                    linearLayout.addView(spinner);
                    mainLinearLayout.addView(linearLayout);
                } else if (type.equals("checkbox")) {
                    final List<String> parentIds = new ArrayList<>();

                    TextView header = new TextView(this);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(convertDpToPixel(15), convertDpToPixel(30), convertDpToPixel(15), convertDpToPixel(15));
                    header.setLayoutParams(params);
                    header.setTextAppearance(this, R.style.HeaderTextStyle);
                    header.setText(question.get("parameter_name").toString());
                    header.setTag(question.get("question_id").toString());
                    header.setTextColor(getResources().getColor(R.color.colorPrimary));
                    linearLayout.addView(header);

                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rowParams.setMargins(convertDpToPixel(30), 0, convertDpToPixel(5), 0);
                    final JSONArray optionList = new JSONArray(question.get("options").toString());
                    // Saved option ids for this question, split from the comma list; these options
                    // are enabled and checked after the layout is attached.
                    List<String> preFillValue = new ArrayList<>();
                    if (jsonObjectAnswer.has(question.getString("question_id"))) {
                        JSONObject answer = jsonObjectAnswer.getJSONObject(question.getString("question_id"));
                        String value = answer.getString("parameter_val_id");
                        preFillValue = Arrays.asList(value.split(","));
                    }
                    for (int i = 0; i < optionList.length(); i++) {
                        final JSONObject optionObj = new JSONObject(optionList.get(i).toString());

                        TableRow row = new TableRow(this);
                        // Row id is the option id followed by "111", so option 42 gets 42111. The
                        // unchecking path keys dependCheckboxData on this id.
                        row.setId(Integer.parseInt(optionObj.get("option_id").toString() + "111"));
                        row.setLayoutParams(rowParams);

                        final CheckBox checkbox = new CheckBox(this);
                        // The dependent ids as a string. The text "null" means the option has no
                        // child questions.
                        String value = optionObj.get("dependent_question_id").toString();
                        checkbox.setTag(value);
                        checkbox.setText(optionObj.get("option").toString());
                        checkbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        checkbox.setTextColor(getResources().getColor(R.color.radioColor));
                        final String description = optionObj.get("option_description").toString();
                        final String title = question.get("parameter_name").toString();
                        final String option = optionObj.get("option").toString();
                        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
                                // The "None of the above" option, with either its English or Hindi
                                // label, is exclusive. Checking it unchecks and disables every
                                // other option of this question, and unchecking it enables them
                                // all again, including those disabled for not being saved. This
                                // option never builds child questions.
                                if (option.equalsIgnoreCase("None of the above") || option.equalsIgnoreCase("इनमे से कोई भी नहीं")) {
                                    int length = linearLayout.getChildCount();
                                    for (int i = 0; i < length; i++) {
                                        View radio = linearLayout.getChildAt(i);
                                        if (radio instanceof TableRow) {
                                            CheckBox cb = (CheckBox) ((TableRow) radio).getChildAt(0);
                                            if (isChecked && cb != checkbox) {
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
                                    if (isChecked) {
                                        try {

                                            // Options whose tag is "null" build nothing.
                                            if (!checkbox.getTag().equals("null")) {
                                                List<String> itemList = Arrays.asList(checkbox.getTag().toString().split(","));
                                                // The parent of the checkbox is its TableRow, whose
                                                // id identifies this option in dependCheckboxData.
                                                String parentId = String.valueOf(((TableRow) checkbox.getParent()).getId());
                                                for (int i = 0; i < itemList.size(); i++) {
                                                    if (dependRadioData.containsKey(question.get("question_id").toString())) {

                                                        String item = dependRadioData.get(question.get("question_id").toString());
                                                        // Adds this option's ids to the question's list
                                                        // unless its text already appears in that list.
                                                        // Checking several options therefore builds one
                                                        // combined list for removeView. The test compares
                                                        // whole ids on the joined text.
                                                        if (!("," + item + ",").contains("," + checkbox.getTag().toString() + ",")) {
                                                            item = item + "," + checkbox.getTag().toString();
                                                        }

                                                        dependRadioData.put(question.get("question_id").toString(), item);
                                                    } else {
                                                        dependRadioData.put(question.get("question_id").toString(), checkbox.getTag().toString());
                                                    }
                                                    // Records the ids this option built under its row
                                                    // id, for removal when it is unchecked.
                                                    dependCheckboxData.put(parentId, checkbox.getTag().toString());
                                                    // Children are built with this question as their
                                                    // parent, so their parent_id must equal this
                                                    // question's id.
                                                    generateView(question.get("question_id").toString(), questionOption.getJSONObject(itemList.get(i)));
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        // Unchecking removes only the children recorded for this
                                        // option's row, together with their own recorded children.
                                        try {
                                            String parentId = String.valueOf(((TableRow) checkbox.getParent()).getId());
                                            removeViewCheckbox(parentId);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });

                        // A long press shows option_description with the question title and the
                        // option text. An empty description shows nothing.
                        checkbox.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                if (!description.equals("")) {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                                    LayoutInflater inflater = getLayoutInflater();
                                    final View viewDialog = inflater.inflate(R.layout.dialog, null);
                                    dialog.setView(viewDialog)
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    textViewTitle = viewDialog.findViewById(R.id.tv_title);
                                    textViewTitle.setText(title);
                                    textViewOption = viewDialog.findViewById(R.id.tv_option);
                                    textViewOption.setText("Option => " + option);
                                    textViewMessage = viewDialog.findViewById(R.id.tv_message);
                                    textViewMessage.setText(description);
                                    dialog.create().show();
                                }

                                return true;
                            }
                        });
                        row.addView(checkbox);
                        // Saved options stay enabled and are queued for checking; every other
                        // option is disabled, so the answer cannot be changed.
                        if (preFillValue.contains(optionObj.get("option_id").toString())) {
                            parentIds.add(optionObj.getString("option_id"));
                            checkbox.setEnabled(true);
                        } else {
                            checkbox.setEnabled(false);
                        }
                        linearLayout.addView(row);
                    }
                    // Attached before the saved options are checked, because the lookup below
                    // searches the activity's views.
                    mainLinearLayout.addView(linearLayout);

                    // Each setChecked fires the listener above, which builds that option's child
                    // questions in saved order.
                    if (parentIds.size() > 0) {
                        for (int x = 0; x < parentIds.size(); x++) {
                            TableRow row = (TableRow) findViewById(Integer.parseInt(parentIds.get(x) + "111"));
                            CheckBox cb = (CheckBox) row.getChildAt(0);
                            cb.setChecked(true);
                        }
                    }

                } else if (type.equals("grid")) {

                    // Grid: one question per row of radio buttons, with optional column headers.
                    // Consecutive grid questions with the same parent form one table.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(convertDpToPixel(15), convertDpToPixel(15), convertDpToPixel(15), 0);

                    final JSONArray optionList = new JSONArray(question.get("options").toString());

                    // is_category "1" marks the first row of a table. It gets an extra header row,
                    // so that row's radio row is child 1 of its layout, while later rows have
                    // theirs at child 0.
                    if (question.getString("is_category").equals("1")) {
                        LinearLayout layout = new LinearLayout(this);
                        layout.setLayoutParams(params);
                        // weightSum is the option count plus 2: a blank label cell of weight 2,
                        // then one header cell of weight 1 per option. With 3 options the sum is
                        // 5.
                        layout.setWeightSum(optionList.length() + 2);
                        TextView textView = new TextView(this);
                        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2F);
                        textView.setLayoutParams(textViewParams);
                        textView.setTextAppearance(this, R.style.HeaderTextStyle);
                        textView.setText("");
                        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                        layout.addView(textView);
                        for (int i = 0; i < optionList.length(); i++) {
                            final JSONObject optionObj = new JSONObject(optionList.get(i).toString());
                            TextView t1 = new TextView(this);
                            LinearLayout.LayoutParams catParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                            t1.setLayoutParams(catParam);
                            t1.setTextAppearance(this, R.style.HeaderTextStyle);
                            t1.setText(Html.fromHtml(optionObj.getString("option")));
                            t1.setGravity(Gravity.CENTER_HORIZONTAL);
                            t1.setTextColor(getResources().getColor(R.color.colorPrimary));
                            layout.addView(t1);
                        }
                        linearLayout.addView(layout);
                    }
                    LinearLayout layout = new LinearLayout(this);
                    layout.setLayoutParams(params);
                    layout.setWeightSum(optionList.length() + 2);
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2F);
                    String question_id = question.getString("question_id");
                    String parents_id = question.getString("parent_id");
                    // Collects grid rows under their shared parent_id without duplicates, in the
                    // order they are built.
                    ArrayList<String> mList = groupGridData.get(parents_id);
                    if (mList == null) {
                        mList = new ArrayList<>();
                        mList.add(question_id);
                        groupGridData.put(parents_id, mList);
                    } else {
                        if (!mList.contains(question_id)) {
                            mList.add(question_id);
                            groupGridData.put(parents_id, mList);
                        }
                    }

                    textView.setLayoutParams(textViewParams);
                    textView.setTextAppearance(this, R.style.HeaderTextStyle);
                    textView.setText(question.get("parameter_name").toString());
                    textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    layout.addView(textView);

                    RadioGroup radioGroup = new RadioGroup(this);
                    radioGroup.setOrientation(RadioGroup.VERTICAL);
                    // The group's weight equals the option count, so each button lines up under
                    // its header cell.
                    LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, optionList.length());
                    radioGroup.setLayoutParams(groupParams);
                    radioGroup.setTag(Integer.parseInt(question.get("question_id").toString()));
                    // The later HORIZONTAL call is the one that holds, laying the buttons side by
                    // side.
                    radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                    // A checked row rebuilds child questions. Most rows build their button's tag
                    // ids, while the listed row sets decide from the answers of several rows
                    // together.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            //get selected radio button from radioGroup
                            for (int i = 0; i < group.getChildCount(); i++) {
                                RadioButton button = (RadioButton) group.getChildAt(i);

                                int id = button.getId();

                                //now check the ID against the selected ID
                                if (id == checkedId) {
                                    try {
                                        removeQuestionList = new ArrayList();
                                        ArrayList<String> arrayList = groupGridData.get(dependentId);
                                        // Rows 311 to 314 form one table, and their children
                                        // always hang under 314. Each row's checked option is read
                                        // first, and an unchecked row gives an empty string.
                                        if (question.getString("question_id").equals("311") || question.getString("question_id").equals("312") || question.getString("question_id").equals("313") || question.getString("question_id").equals("314")) {
                                            // Row 311 is the first of its table, so its radio row
                                            // is child 1; the others use child 0. Inside a radio
                                            // row, child 1 is the RadioGroup.
                                            LinearLayout firstLayout = (LinearLayout) findViewById(Integer.parseInt("311"));
                                            View firstView = ((LinearLayout) firstLayout.getChildAt(1)).getChildAt(1);
                                            String firstButtonId = "";
                                            if (firstView instanceof RadioGroup) {
                                                // -1 means nothing is checked. Otherwise the "111"
                                                // suffix is removed, so 546111 becomes "546".
                                                int buttonId = ((RadioGroup) firstView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    firstButtonId = String.valueOf(buttonId);
                                                    firstButtonId = firstButtonId.substring(0, firstButtonId.length() - 3);
                                                }
                                            }
                                            LinearLayout secondLayout = (LinearLayout) findViewById(Integer.parseInt("312"));
                                            View secondView = ((LinearLayout) secondLayout.getChildAt(0)).getChildAt(1);
                                            String secondButtonId = "";
                                            if (secondView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) secondView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    secondButtonId = String.valueOf(buttonId);
                                                    secondButtonId = secondButtonId.substring(0, secondButtonId.length() - 3);
                                                }
                                            }
                                            LinearLayout thirdLayout = (LinearLayout) findViewById(Integer.parseInt("313"));
                                            View thirdView = ((LinearLayout) thirdLayout.getChildAt(0)).getChildAt(1);
                                            String thirdButtonId = "";
                                            if (thirdView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) thirdView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    thirdButtonId = String.valueOf(buttonId);
                                                    thirdButtonId = thirdButtonId.substring(0, thirdButtonId.length() - 3);
                                                }
                                            }
                                            LinearLayout fourthLayout = (LinearLayout) findViewById(Integer.parseInt("314"));
                                            View fourthView = ((LinearLayout) fourthLayout.getChildAt(0)).getChildAt(1);
                                            String fourthButtonId = "";
                                            if (fourthView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) fourthView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    fourthButtonId = String.valueOf(buttonId);
                                                    fourthButtonId = fourthButtonId.substring(0, fourthButtonId.length() - 3);
                                                }
                                            }

                                            // Example: option 549 checked in row 312 builds the
                                            // seven ids 315, 316 and 335 to 339 under 314. Without
                                            // any of the four listed options, only 335 to 339 are
                                            // built.
                                            if (firstButtonId.equals("546") || secondButtonId.equals("549") || thirdButtonId.equals("552") || fourthButtonId.equals("555")) {
                                                if (removeView("314")) {
                                                    List<String> itemList = Arrays.asList("315,316,335,336,337,338,339".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("314", "315,316,335,336,337,338,339");
                                                        generateView("314", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else {
                                                if (removeView("314")) {
                                                    List<String> itemList = Arrays.asList("335,336,337,338,339".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("314", "335,336,337,338,339");
                                                        generateView("314", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            }

                                        } else if (question.getString("question_id").equals("319") || question.getString("question_id").equals("320")) {
                                            // Rows 319 and 320: option 626 or 629 builds 323 and
                                            // 324 under 320; otherwise 320's children are only
                                            // removed.
                                            LinearLayout firstLayout = (LinearLayout) findViewById(Integer.parseInt("319"));
                                            View firstView = ((LinearLayout) firstLayout.getChildAt(1)).getChildAt(1);
                                            String firstButtonId = "";
                                            if (firstView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) firstView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    firstButtonId = String.valueOf(buttonId);
                                                    firstButtonId = firstButtonId.substring(0, firstButtonId.length() - 3);
                                                }
                                            }
                                            LinearLayout secondLayout = (LinearLayout) findViewById(Integer.parseInt("320"));
                                            View secondView = ((LinearLayout) secondLayout.getChildAt(0)).getChildAt(1);
                                            String secondButtonId = "";
                                            if (secondView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) secondView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    secondButtonId = String.valueOf(buttonId);
                                                    secondButtonId = secondButtonId.substring(0, secondButtonId.length() - 3);
                                                }
                                            }

                                            if (firstButtonId.equals("626") || secondButtonId.equals("629")) {
                                                if (removeView("320")) {
                                                    List<String> itemList = Arrays.asList("323,324".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("320", "323,324");
                                                        generateView("320", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else {
                                                removeView("320");
                                            }

                                        } else if (question.getString("question_id").equals("337") || question.getString("question_id").equals("338") || question.getString("question_id").equals("339")) {
                                            // Rows 337 to 339, whose children hang under 339.
                                            LinearLayout firstLayout = (LinearLayout) findViewById(Integer.parseInt("337"));
                                            View firstView = ((LinearLayout) firstLayout.getChildAt(1)).getChildAt(1);
                                            String firstButtonId = "";
                                            if (firstView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) firstView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    firstButtonId = String.valueOf(buttonId);
                                                    firstButtonId = firstButtonId.substring(0, firstButtonId.length() - 3);
                                                }
                                            }
                                            LinearLayout secondLayout = (LinearLayout) findViewById(Integer.parseInt("338"));
                                            View secondView = ((LinearLayout) secondLayout.getChildAt(0)).getChildAt(1);
                                            String secondButtonId = "";
                                            if (secondView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) secondView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    secondButtonId = String.valueOf(buttonId);
                                                    secondButtonId = secondButtonId.substring(0, secondButtonId.length() - 3);
                                                }
                                            }
                                            LinearLayout thirdLayout = (LinearLayout) findViewById(Integer.parseInt("339"));
                                            View thirdView = ((LinearLayout) thirdLayout.getChildAt(0)).getChildAt(1);
                                            String thirdButtonId = "";
                                            if (thirdView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) thirdView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    thirdButtonId = String.valueOf(buttonId);
                                                    thirdButtonId = thirdButtonId.substring(0, thirdButtonId.length() - 3);
                                                }
                                            }

                                            // Row 339's own answer is tested first: 654 or 656
                                            // build four children. Otherwise 646 or 648 on 337, or
                                            // 650 or 652 on 338, build only 342 and 343; with none
                                            // of these, the children are removed.
                                            if (thirdButtonId.equals("654") || thirdButtonId.equals("656")) {
                                                if (removeView("339")) {
                                                    List<String> itemList = Arrays.asList("340,341,342,343".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("339", "340,341,342,343");
                                                        generateView("339", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else if (firstButtonId.equals("646") || firstButtonId.equals("648") || secondButtonId.equals("650") || secondButtonId.equals("652")) {
                                                if (removeView("339")) {
                                                    List<String> itemList = Arrays.asList("342,343".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("339", "342,343");
                                                        generateView("339", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else {
                                                removeView("339");
                                            }
                                        } else if (question.getString("question_id").equals("396") || question.getString("question_id").equals("397") || question.getString("question_id").equals("398")) {
                                            // Rows 396 to 398: option 732, 735 or 738 in its own
                                            // row builds eight children under 398, and any other
                                            // answer builds the last five.
                                            LinearLayout firstLayout = (LinearLayout) findViewById(Integer.parseInt("396"));
                                            View firstView = ((LinearLayout) firstLayout.getChildAt(1)).getChildAt(1);
                                            String firstButtonId = "";
                                            if (firstView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) firstView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    firstButtonId = String.valueOf(buttonId);
                                                    firstButtonId = firstButtonId.substring(0, firstButtonId.length() - 3);
                                                }
                                            }
                                            LinearLayout secondLayout = (LinearLayout) findViewById(Integer.parseInt("397"));
                                            View secondView = ((LinearLayout) secondLayout.getChildAt(0)).getChildAt(1);
                                            String secondButtonId = "";
                                            if (secondView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) secondView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    secondButtonId = String.valueOf(buttonId);
                                                    secondButtonId = secondButtonId.substring(0, secondButtonId.length() - 3);
                                                }
                                            }
                                            LinearLayout thirdLayout = (LinearLayout) findViewById(Integer.parseInt("398"));
                                            View thirdView = ((LinearLayout) thirdLayout.getChildAt(0)).getChildAt(1);
                                            String thirdButtonId = "";
                                            if (thirdView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) thirdView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    thirdButtonId = String.valueOf(buttonId);
                                                    thirdButtonId = thirdButtonId.substring(0, thirdButtonId.length() - 3);
                                                }
                                            }

                                            if (firstButtonId.equals("732") || secondButtonId.equals("735") || thirdButtonId.equals("738")) {
                                                if (removeView("398")) {
                                                    List<String> itemList = Arrays.asList("399,400,401,402,403,404,405,406".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("398", "399,400,401,402,403,404,405,406");
                                                        generateView("398", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else {
                                                if (removeView("398")) {
                                                    List<String> itemList = Arrays.asList("402,403,404,405,406".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("398", "402,403,404,405,406");
                                                        generateView("398", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            }

                                        } else if (question.getString("question_id").equals("404") || question.getString("question_id").equals("405") || question.getString("question_id").equals("406")) {
                                            // Rows 404 to 406, whose children hang under 406.
                                            LinearLayout firstLayout = (LinearLayout) findViewById(Integer.parseInt("404"));
                                            View firstView = ((LinearLayout) firstLayout.getChildAt(1)).getChildAt(1);
                                            String firstButtonId = "";
                                            if (firstView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) firstView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    firstButtonId = String.valueOf(buttonId);
                                                    firstButtonId = firstButtonId.substring(0, firstButtonId.length() - 3);
                                                }
                                            }
                                            LinearLayout secondLayout = (LinearLayout) findViewById(Integer.parseInt("405"));
                                            View secondView = ((LinearLayout) secondLayout.getChildAt(0)).getChildAt(1);
                                            String secondButtonId = "";
                                            if (secondView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) secondView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    secondButtonId = String.valueOf(buttonId);
                                                    secondButtonId = secondButtonId.substring(0, secondButtonId.length() - 3);
                                                }
                                            }
                                            LinearLayout thirdLayout = (LinearLayout) findViewById(Integer.parseInt("406"));
                                            View thirdView = ((LinearLayout) thirdLayout.getChildAt(0)).getChildAt(1);
                                            String thirdButtonId = "";
                                            if (thirdView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) thirdView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    thirdButtonId = String.valueOf(buttonId);
                                                    thirdButtonId = thirdButtonId.substring(0, thirdButtonId.length() - 3);
                                                }
                                            }

                                            // 409 to 413 are built when row 404 has 746 or 747, or
                                            // row 405 has 749 or 750, and row 406 is unanswered or
                                            // has 754. Otherwise 752 or 753 on 406 build 407 to
                                            // 413, and anything else builds only 412 and 413.
                                            if (((firstButtonId.equals("746") || secondButtonId.equals("749") || (firstButtonId.equals("747")) || (secondButtonId.equals("750"))) && (thirdButtonId.equals("") || thirdButtonId.equals("754")))) {
                                                if (removeView("406")) {
                                                    List<String> itemList = Arrays.asList("409,410,411,412,413".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("406", "409,410,411,412,413");
                                                        generateView("406", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else if (thirdButtonId.equals("752") || thirdButtonId.equals("753")) {
                                                if (removeView("406")) {
                                                    List<String> itemList = Arrays.asList("407,408,409,410,411,412,413".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("406", "407,408,409,410,411,412,413");
                                                        generateView("406", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else {
                                                if (removeView("406")) {
                                                    List<String> itemList = Arrays.asList("412,413".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("406", "412,413");
                                                        generateView("406", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            }

                                        } else if (question.getString("question_id").equals("480") || question.getString("question_id").equals("481")) {
                                            // Rows 480 and 481 each keep their own children. The
                                            // cases are tested in order: 866 with 868 rebuilds
                                            // both; 868 alone rebuilds 481's list; 866 with 869
                                            // gives 480 a list ending in 368 and 481 only 369 and
                                            // 370; 867 with 869 gives 481 only 369 and 370; 866
                                            // alone rebuilds 480; anything else removes 480's
                                            // children.
                                            LinearLayout firstLayout = (LinearLayout) findViewById(Integer.parseInt("480"));
                                            View firstView = ((LinearLayout) firstLayout.getChildAt(1)).getChildAt(1);
                                            String firstButtonId = "";
                                            if (firstView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) firstView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    firstButtonId = String.valueOf(buttonId);
                                                    firstButtonId = firstButtonId.substring(0, firstButtonId.length() - 3);
                                                }
                                            }
                                            LinearLayout secondLayout = (LinearLayout) findViewById(Integer.parseInt("481"));
                                            View secondView = ((LinearLayout) secondLayout.getChildAt(0)).getChildAt(1);
                                            String secondButtonId = "";
                                            if (secondView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) secondView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    secondButtonId = String.valueOf(buttonId);
                                                    secondButtonId = secondButtonId.substring(0, secondButtonId.length() - 3);
                                                }
                                            }

                                            if (firstButtonId.equals("866") && secondButtonId.equals("868")) {
                                                if (removeView("480")) {
                                                    List<String> itemList = Arrays.asList("358,359,360,361,362".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("480", "358,359,360,361,362");
                                                        generateView("480", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                                if (removeView("481")) {
                                                    List<String> itemList = Arrays.asList("363,364,365,366,367,491,369,370".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("481", "363,364,365,366,367,491,369,370");
                                                        generateView("481", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else if (secondButtonId.equals("868")) {
                                                if (removeView("481")) {
                                                    List<String> itemList = Arrays.asList("363,364,365,366,367,491,369,370".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("481", "363,364,365,366,367,491,369,370");
                                                        generateView("481", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else if (firstButtonId.equals("866") && secondButtonId.equals("869")) {
                                                if (removeView("480")) {
                                                    List<String> itemList = Arrays.asList("358,359,360,361,362,368".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("480", "358,359,360,361,362,368");
                                                        generateView("480", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                                if (removeView("481")) {
                                                    List<String> itemList = Arrays.asList("369,370".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("481", "369,370");
                                                        generateView("481", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else if (firstButtonId.equals("867") && secondButtonId.equals("869")) {
                                                if (removeView("481")) {
                                                    List<String> itemList = Arrays.asList("369,370".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("481", "369,370");
                                                        generateView("481", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else if (firstButtonId.equals("866")) {
                                                if (removeView("480")) {
                                                    List<String> itemList = Arrays.asList("358,359,360,361,362,368".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("480", "358,359,360,361,362,368");
                                                        generateView("480", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else {
                                                removeView("480");
                                            }

                                        } else if (question.getString("question_id").equals("482") || question.getString("question_id").equals("483")) {

                                            // Rows 482 and 483 follow the same ordered cases, with
                                            // 870 or 871 on 482 and 872 or 873 on 483.
                                            LinearLayout firstLayout = (LinearLayout) findViewById(Integer.parseInt("482"));
                                            View firstView = ((LinearLayout) firstLayout.getChildAt(1)).getChildAt(1);
                                            String firstButtonId = "";
                                            if (firstView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) firstView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    firstButtonId = String.valueOf(buttonId);
                                                    firstButtonId = firstButtonId.substring(0, firstButtonId.length() - 3);
                                                }
                                            }
                                            LinearLayout secondLayout = (LinearLayout) findViewById(Integer.parseInt("483"));
                                            View secondView = ((LinearLayout) secondLayout.getChildAt(0)).getChildAt(1);
                                            String secondButtonId = "";
                                            if (secondView instanceof RadioGroup) {
                                                int buttonId = ((RadioGroup) secondView).getCheckedRadioButtonId();
                                                if (buttonId != -1) {
                                                    secondButtonId = String.valueOf(buttonId);
                                                    secondButtonId = secondButtonId.substring(0, secondButtonId.length() - 3);
                                                }
                                            }

                                            if (firstButtonId.equals("870") && secondButtonId.equals("872")) {
                                                if (removeView("482")) {
                                                    List<String> itemList = Arrays.asList("432,433,434,435,484,436".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("482", "432,433,434,435,484,436");
                                                        generateView("482", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                                if (removeView("483")) {
                                                    List<String> itemList = Arrays.asList("437,438,439,440,441,442,443,444,445".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("483", "437,438,439,440,441,442,443,444,445");
                                                        generateView("483", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else if (secondButtonId.equals("872")) {
                                                if (removeView("483")) {
                                                    List<String> itemList = Arrays.asList("437,438,439,440,441,442,443,444,445".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("483", "437,438,439,440,441,442,443,444,445");
                                                        generateView("483", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else if (firstButtonId.equals("870") && secondButtonId.equals("873")) {
                                                if (removeView("482")) {
                                                    List<String> itemList = Arrays.asList("432,433,434,435,484,436,492,493".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("482", "432,433,434,435,484,436,492,493");
                                                        generateView("482", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                                if (removeView("483")) {
                                                    List<String> itemList = Arrays.asList("444,445".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("483", "444,445");
                                                        generateView("483", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else if (firstButtonId.equals("871") && secondButtonId.equals("873")) {
                                                if (removeView("483")) {
                                                    List<String> itemList = Arrays.asList("444,445".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("483", "444,445");
                                                        generateView("483", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else if (firstButtonId.equals("870")) {
                                                if (removeView("482")) {
                                                    List<String> itemList = Arrays.asList("432,433,434,435,484,436,492,493".split(","));
                                                    for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                        dependRadioData.put("482", "432,433,434,435,484,436,492,493");
                                                        generateView("482", questionOption.getJSONObject(itemList.get(i1)));
                                                    }
                                                }
                                            } else {
                                                removeView("482");
                                            }

                                        } else {
                                            // Other rows rebuild from the checked button's tag,
                                            // unless the tag is "null".
                                            if (removeView(question.get("question_id").toString()) && !button.getTag().equals("null")) {
                                                List<String> itemList = Arrays.asList(button.getTag().toString().split(","));
                                                for (int i1 = 0; i1 < itemList.size(); i1++) {
                                                    dependRadioData.put(question.get("question_id").toString(), button.getTag().toString());
                                                    generateView(question.get("question_id").toString(), questionOption.getJSONObject(itemList.get(i1)));

                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Only one button can match checkedId, so the scan stops
                                    // there.
                                    break;
                                }
                            }
                        }

                    });

                    // The saved option id picks the button that is enabled and later checked; the
                    // other buttons are disabled.
                    List<String> preFillValue = new ArrayList<>();
                    if (jsonObjectAnswer.has(question.getString("question_id"))) {
                        JSONObject answer = jsonObjectAnswer.getJSONObject(question.getString("question_id"));
                        String value = answer.getString("parameter_val_id");
                        preFillValue = Arrays.asList(value.split(","));
                    }
                    for (int i = 0; i < optionList.length(); i++) {
                        JSONObject optionObj = new JSONObject(optionList.get(i).toString());
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setTag(optionObj.get("dependent_question_id").toString());
                        RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(0,
                                RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                        radioParams.setMargins(convertDpToPixel(15), 0, convertDpToPixel(5), 0);
                        radioButton.setLayoutParams(radioParams);

                        // The button id is the option id followed by "111", the form the row
                        // handlers above strip back to the option id.
                        radioButton.setId(Integer.parseInt(optionObj.get("option_id").toString() + "111"));
                        if (preFillValue.contains(optionObj.getString("option_id"))) {
                            radioButton.setEnabled(true);
                            int value = Integer.parseInt(optionObj.get("option_id").toString() + "111");
                            // Remembered per row because a row is checked only after its whole
                            // table is attached.
                            paraValId.put(question_id, value);
                        } else {
                            radioButton.setEnabled(false);
                        }
                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        radioButton.setTextColor(getResources().getColor(R.color.radioColor));
                        final String description = optionObj.get("option_description").toString();
                        final String title = question.get("parameter_name").toString();
                        final String option = optionObj.get("option").toString();
                        radioButton.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (!description.equals("")) {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                                    LayoutInflater inflater = getLayoutInflater();
                                    final View viewDialog = inflater.inflate(R.layout.dialog, null);
                                    dialog.setView(viewDialog)
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    textViewTitle = viewDialog.findViewById(R.id.tv_title);
                                    textViewTitle.setText(title);
                                    textViewOption = viewDialog.findViewById(R.id.tv_option);
                                    textViewOption.setText("Option => " + option);
                                    textViewMessage = viewDialog.findViewById(R.id.tv_message);
                                    textViewMessage.setText(description);
                                    dialog.create().show();
                                }

                                return true;
                            }
                        });
                        radioGroup.addView(radioButton);
                    }
                    layout.addView(radioGroup);
                    linearLayout.addView(layout);
                    mainLinearLayout.addView(linearLayout);
                    // The last row of a table has is_category equal to the table's size, for
                    // example "4" for a table of four rows. Only then are the saved options
                    // checked, for every row at once.
                    if (question.getString("is_category").equals(String.valueOf(mList.size()))) {
                        for (int i = 0; i < mList.size(); i++) {
                            LinearLayout subLinearLayout = (LinearLayout) findViewById(Integer.parseInt(mList.get(i)));
                            LinearLayout linearLayoutGroup;

                            // The first listed row holds the header row, so its radio row is child
                            // 1.
                            if (i == 0) {
                                linearLayoutGroup = (LinearLayout) subLinearLayout.getChildAt(1);
                            } else {

                                linearLayoutGroup = (LinearLayout) subLinearLayout.getChildAt(0);
                            }
                            View view = linearLayoutGroup.getChildAt(1);
                            if (view instanceof RadioGroup) {
                                // check fires each row's listener, which builds children with that
                                // row's parent id as dependentId.
                                int paraId = paraValId.get(mList.get(i));
                                ((RadioGroup) view).check(paraId);
                            }
                        }
                    }
                } else if (type.equals("image")) {
                    // Image: a fixed 150dp frame showing only the bundled background drawable.
                    ImageView showImage = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(150));
                    params.setMargins(convertDpToPixel(15), convertDpToPixel(30), convertDpToPixel(15), 0);

                    showImage.setLayoutParams(params);
                    // setBackground exists from Jelly Bean on; older releases use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        showImage.setBackgroundDrawable(getResources().getDrawable(R.mipmap.image_background));
                    } else {
                        showImage.setBackground(getResources().getDrawable(R.mipmap.image_background));
                    }
                    linearLayout.addView(showImage);
                    mainLinearLayout.addView(linearLayout);
                } else {
                    // Any other value_type is shown as a single-choice radio list under a header
                    // text.
                    TextView header = new TextView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(convertDpToPixel(15), convertDpToPixel(30), convertDpToPixel(15), 0);
                    header.setTag(question.get("question_id").toString());
                    header.setLayoutParams(params);
                    header.setTextAppearance(this, R.style.HeaderTextStyle);
                    header.setText(question.get("parameter_name").toString());
                    header.setTextColor(getResources().getColor(R.color.colorPrimary));
                    linearLayout.addView(header);

                    RadioGroup radioGroup = new RadioGroup(this);
                    radioGroup.setOrientation(RadioGroup.VERTICAL);
                    LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    groupParams.setMargins(convertDpToPixel(15), convertDpToPixel(10), convertDpToPixel(15), 0);
                    radioGroup.setLayoutParams(groupParams);
                    radioGroup.setTag(Integer.parseInt(question.get("question_id").toString()));
                    final JSONArray optionList = new JSONArray(question.get("options").toString());
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            try {
                                // The checked button is looked up across the whole activity, so
                                // button ids, which are option id plus "111", must not repeat
                                // anywhere on the screen.
                                RadioButton button = (RadioButton) findViewById(checkedId);
                                removeQuestionList = new ArrayList();
                                if (removeView(question.getString("question_id")) && !button.getTag().equals("null")) {
                                    List<String> itemList = Arrays.asList(button.getTag().toString().split(","));
                                    for (int i = 0; i < itemList.size(); i++) {
                                        // A tag of "0" builds nothing, in the same way as a tag of
                                        // "null".
                                        if (!button.getTag().toString().equals("0")) {
                                            dependRadioData.put(question.getString("question_id"), button.getTag().toString());
                                            generateView(question.getString("question_id"), questionOption.getJSONObject(itemList.get(i)));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    List<String> preFillValue = new ArrayList<>();
                    if (jsonObjectAnswer.has(question.getString("question_id"))) {
                        JSONObject answer = jsonObjectAnswer.getJSONObject(question.getString("question_id"));
                        String value = answer.getString("parameter_val_id");
                        preFillValue = Arrays.asList(value.split(","));
                    }
                    // Stays 0 when nothing was saved, and then no button is checked.
                    int checkedButtonId = 0;
                    for (int i = 0; i < optionList.length(); i++) {
                        JSONObject optionObj = new JSONObject(optionList.get(i).toString());
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setText(optionObj.get("option").toString());
                        radioButton.setTag(optionObj.get("dependent_question_id").toString());
                        RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                        radioParams.setMargins(convertDpToPixel(15), 0, convertDpToPixel(5), 0);
                        radioButton.setLayoutParams(radioParams);

                        // button ids are the option id followed by "111"
                        radioButton.setId(Integer.parseInt(optionObj.get("option_id").toString() + "111"));
                        // Only the saved option stays enabled, and its id is kept for checking
                        // once the group is attached.
                        if (preFillValue.contains(optionObj.getString("option_id"))) {
                            radioButton.setEnabled(true);
                            checkedButtonId = Integer.parseInt(optionObj.get("option_id").toString() + "111");
                        } else {
                            radioButton.setEnabled(false);
                        }
                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        radioButton.setTextColor(getResources().getColor(R.color.radioColor));
                        final String description = optionObj.get("option_description").toString();
                        final String title = questionDescription;
                        final String option = optionObj.get("option").toString();
                        radioButton.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (!description.equals("")) {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                                    LayoutInflater inflater = getLayoutInflater();
                                    final View viewDialog = inflater.inflate(R.layout.dialog, null);
                                    dialog.setView(viewDialog)
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    textViewTitle = viewDialog.findViewById(R.id.tv_title);
                                    textViewTitle.setText(title);
                                    textViewOption = viewDialog.findViewById(R.id.tv_option);
                                    textViewOption.setText("Option => " + option);
                                    textViewMessage = viewDialog.findViewById(R.id.tv_message);
                                    textViewMessage.setText(description);
                                    dialog.create().show();
                                }

                                return true;
                            }
                        });
                        radioGroup.addView(radioButton);
                        // Hides option 56 when programId is "113" and option 55 when it is "114".
                        if (programId.equals("113") && optionObj.getString("option_id").equals("56")) {
                            radioButton.setVisibility(View.GONE);
                        } else if (programId.equals("114") && optionObj.getString("option_id").equals("55")) {
                            radioButton.setVisibility(View.GONE);
                        }
                    }
                    linearLayout.addView(radioGroup);

                    // Question 38 is shown only when option 57 is checked in question 33, and
                    // question 137 only when it is not. Question 33's layout must already be
                    // attached. The state is read once, at build time. For question 38 nothing
                    // checked makes the substring below throw, which leaves it off the screen.
                    if (question.getString("question_id").equals("38")) {

                        LinearLayout layout = (LinearLayout) findViewById(Integer.parseInt("33"));
                        int Count = layout.getChildCount();
                        String viewDependQuestionID = String.valueOf(linearLayout.getId());

                        for (int i = 0; i < Count; i++) {
                            View view = layout.getChildAt(i);
                            if (view instanceof RadioGroup) {
                                String buttonId = String.valueOf(((RadioGroup) view).getCheckedRadioButtonId());
                                if (buttonId.substring(0, buttonId.length() - 3).equals("57")) {
                                    linearLayout.setVisibility(View.VISIBLE);
                                } else {
                                    linearLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    if (question.getString("question_id").equals("137")) {

                        LinearLayout layout = (LinearLayout) findViewById(Integer.parseInt("33"));
                        int Count = layout.getChildCount();
                        String viewDependQuestionID = String.valueOf(linearLayout.getId());

                        for (int i = 0; i < Count; i++) {
                            View view = layout.getChildAt(i);
                            if (view instanceof RadioGroup) {
                                String buttonId = String.valueOf(((RadioGroup) view).getCheckedRadioButtonId());
                                // The length test makes an unchecked question 33 count as "not
                                // 57", so question 137 stays visible.
                                if (buttonId.length() > 3 && buttonId.substring(0, buttonId.length() - 3).equals("57")) {
                                    linearLayout.setVisibility(View.GONE);
                                } else {
                                    linearLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    mainLinearLayout.addView(linearLayout);
                    // Checked only after the layout is attached: check fires the listener above,
                    // whose findViewById needs the button to be on screen.
                    if (checkedButtonId > 0) {
                        radioGroup.check(checkedButtonId);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a checked change for a group whose tag is its question id. It finds the checked
     * button, removes the question's earlier children and builds the ids in the button's tag.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            int id = button.getId();
            if (id == checkedId) {
                try {
                    removeQuestionList = new ArrayList();
                    if (removeView(group.getTag().toString())) {
                        if (!button.getTag().equals("null")) {
                            List<String> itemList = Arrays.asList(button.getTag().toString().split(","));
                            for (int i1 = 0; i1 < itemList.size(); i1++) {
                                dependRadioData.put(group.getTag().toString(), button.getTag().toString());
                                generateView(group.getTag().toString(), questionOption.getJSONObject(itemList.get(i1)));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Removes the layouts recorded under questionId, following chains of recorded children.
     * Example: with {"10":"11,12", "11":"13"}, removeView("10") removes 11, removes 13 through
     * removeView_("11"), removes 12, and finally calls removeView("12"), which finds no entry. It
     * returns true whenever it returns.
     */
    public boolean removeView(String questionId) {
        if (dependRadioData.containsKey(questionId)) {
            List<String> itemList = Arrays.asList(dependRadioData.get(questionId).split(","));
            if (itemList.size() > 1) {
                String keyValue = "0";
                for (int i = 0; i < itemList.size(); i++) {
                    keyValue = itemList.get(i);
                    LinearLayout linearLayout = (LinearLayout) findViewById(Integer.parseInt(keyValue));
                    mainLinearLayout.removeView(linearLayout);
                    if (dependRadioData.containsKey(keyValue)) {
                        // Children before the last have their recorded children removed one level
                        // deep; the last child is handled by the recursive call after the loop,
                        // which goes all the way down.
                        if (i < itemList.size() - 1) {
                            removeView_(keyValue);
                        }
                    }
                }
                removeView(keyValue);
            } else {
                // A single child is removed and its own recorded children are removed recursively.
                View empLayout = (LinearLayout) findViewById(Integer.parseInt(dependRadioData.get(questionId)));
                mainLinearLayout.removeView(empLayout);
                removeView(dependRadioData.get(questionId));
            }

        }
        return true;
    }

    /**
     * Removes exactly one level: the layouts listed under questionId. It does not recurse.
     */
    public boolean removeView_(String questionId) {

        if (dependRadioData.containsKey(questionId)) {
            List<String> itemList = Arrays.asList(dependRadioData.get(questionId).split(","));
            if (itemList.size() > 1) {
                for (int i_ = 0; i_ < itemList.size(); i_++) {
                    LinearLayout linearLayout_ = (LinearLayout) findViewById(Integer.parseInt(itemList.get(i_)));
                    mainLinearLayout.removeView(linearLayout_);
                }
            } else {
                Log.d("questionId", questionId);
                View empLayout = (LinearLayout) findViewById(Integer.parseInt(dependRadioData.get(questionId)));
                mainLinearLayout.removeView(empLayout);
            }
        }
        return true;
    }

    /**
     * Like removeView, but the first level comes from dependCheckboxData, keyed by a checkbox row
     * id; deeper levels come from dependRadioData.
     */
    public boolean removeViewCheckbox(String questionId) {
        if (dependCheckboxData.containsKey(questionId)) {
            List<String> itemList = Arrays.asList(dependCheckboxData.get(questionId).split(","));
            if (itemList.size() > 1) {
                String keyValue = "0";
                for (int i = 0; i < itemList.size(); i++) {
                    keyValue = itemList.get(i);
                    LinearLayout linearLayout = (LinearLayout) findViewById(Integer.parseInt(keyValue));
                    mainLinearLayout.removeView(linearLayout);
                    if (dependRadioData.containsKey(keyValue)) {
                        if (i < itemList.size() - 1) {
                            removeView_(keyValue);
                        }
                    }
                }
                removeView(keyValue);
            } else {
                View empLayout = (LinearLayout) findViewById(Integer.parseInt(dependCheckboxData.get(questionId)));
                mainLinearLayout.removeView(empLayout);
                removeView(dependCheckboxData.get(questionId));
            }

        }
        return true;
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result. For example, 15dp at
     * density 1.5 gives 22.
     */
    public int convertDpToPixel(int dp) {

        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                r.getDisplayMetrics()
        );
        return px;
    }

    /**
     * The action bar's up button closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a progress dialog while initializeView is scheduled to run on the UI thread after a
     * 2-second pause in a separate thread.
     */
    private class getParameters extends AsyncTask<String, String, String> {

        Context context;

        public getParameters(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                // doInBackground only starts this thread and returns at once, so the dialog is
                // dismissed before the 2-second pause ends and the views are built after that.
                Thread timer = new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(2000);
                        } catch (InterruptedException e) {
                            // do nothing
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initializeView();
                            }
                        });
                    }
                };
                timer.start();
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            } finally {
                progressDialog.dismiss();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
        }
    }
}
