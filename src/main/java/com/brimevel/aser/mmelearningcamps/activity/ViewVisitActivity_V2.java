/*
 * Shows a saved visit read-only: it loads the visit header and its answer rows from the local
 * database, merges the rows into one JSON answer per question, and then builds one view block per
 * question from the question/option JSON. Each block's view id is its question id. Unanswered
 * blocks are hidden, and answered ones show the stored value with input disabled or locked. Radio
 * groups tagged 216 or 217 load an option-specific question set: removeView first strips the
 * blocks added for the previous choice, using dependRadioData, and initializeView then generates
 * the new set. onCreate must fill jsonObjectAnswer before the first initializeView call, because
 * every branch of generateView reads it to decide what to show.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.hsalf.smilerating.SmileRating;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DOVisitData;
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
 * Keeps its working state in fields that onCreate, generateView, the removal helpers and the view
 * listeners created in generateView all share, so a listener that fires later sees whatever the
 * fields hold at that moment.
 */
public class ViewVisitActivity_V2 extends AppCompatActivity {
    /**
     * Source of the question/option JSON, the visit's answer rows and its header record, all keyed
     * by the ids received in the launching intent.
     */
    private DatabaseHandler dbHelper;
    private LinearLayout mainLinearLayout;
    private Context context;
    private VisitDataNew visitData;
    /**
     * One entry per stored answer row, so a question with several chosen options has several
     * entries with the same VisitParamID.
     */
    private ArrayList<DOVisitData> visitAnswers;
    private Intent intent;
    private String localID;
    private String visitId;
    private String unitId;
    private String unitName;
    private String unitCode;
    private String programId;
    private String combinationId;
    private String category;
    private TextView tvUnitName;
    private EditText etDate;
    private Spinner spinnerTypeOfData;
    private String typeOfData = "0";
    private TextView textViewTitle,textViewMessage;
    private TextView tvTypeOfData,textViewOption,textViewWhenToSelect;
    /**
     * Maps the stored type-of-data code to its display text. Any code other than "1" or "2" looks
     * up null.
     */
    private HashMap<String, String> dataTypeModelHashMap;
    private Spinner spinnerReasonForSelection;
    private TextView tvReason;
    /**
     * Maps the stored reason code to its display text. Codes outside "1" to "3" look up null.
     */
    private HashMap<String, String> reasonHashMap;
    /**
     * Indexed by the stored rating value, and each element is the smiley index passed to
     * setSelectedSmile. Stored "0" and "1" both give 0, and stored "5" gives 4. Any value outside
     * 0 to 5 throws when looked up.
     */
    private ArrayList<Integer> ratingList;
    private EditText visit_camp_number;
    private EditText visit_camp_day;
    /**
     * One calendar shared by every date question: each picker opens at the date last picked in any
     * of them, and each date set writes back into it.
     */
    Calendar dateTime = Calendar.getInstance();
    /**
     * Groups text and number question objects by their is_dependent value, and a JSON array is
     * appended to each time generateView builds such a question.
     */
    private JSONObject jsonObjectParameter = new JSONObject();
    /**
     * Answers keyed by question id. Each value holds parameter_val_id, a comma-joined list of
     * chosen option ids, and parameter_val, the value of the last row merged.
     */
    private JSONObject jsonObjectAnswer;
    private String regexStr = "^[0-9]*$";
    private int groupCount=1;
    /**
     * Question set that initializeView iterates. It starts as the top-level set and is replaced by
     * the set for the chosen option just before each initializeView call from a 216/217 radio
     * listener.
     */
    private JSONObject questionOption;
    /**
     * Maps a radio question id to the comma-joined ids of the questions generated when its option
     * was chosen. removeView reads it to know which blocks to take away.
     */
    private HashMap<String, String> dependRadioData = new HashMap<>();
    /**
     * Collects the question ids generated by one initializeView call. It is rebuilt on every call
     * and then joined into dependRadioData.
     */
    private List<String> removeQuestionList;
    /**
     * Maps a grid's parent_id to its grid question ids in the order they were generated, without
     * duplicates, so the group can be found again once its last row exists.
     */
    private HashMap<String, ArrayList> groupGridData = new HashMap<>();
    /**
     * Maps a grid question id to the view id of the radio button holding its saved option.
     */
    private HashMap<String, Integer>  paraValId = new HashMap<>();
    private HashMap<String, String> dependCheckboxData = new HashMap<>();
    private ProgressDialog progressDialog;
    private String sectionID="";
    private String contentID="";


    /**
     * Reads the visit ids from the intent, fills the header views, merges the answer rows into
     * jsonObjectAnswer and then builds the top-level questions. The merge must finish before
     * initializeView runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_visit);
        setTitle(R.string.ViewVisitTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        dbHelper = new DatabaseHandler(context);
        intent = getIntent();
        visitId = intent.getStringExtra("visitId");
        unitId = intent.getStringExtra("unitId");
        unitName = intent.getStringExtra("unitName");
        unitCode = intent.getStringExtra("unitCode");
        programId = intent.getStringExtra("programId");
        combinationId = intent.getStringExtra("combinationId");
        category = intent.getStringExtra("category");
        mainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
        tvUnitName = (TextView) findViewById(R.id.unit_name);
        etDate = (EditText) findViewById(R.id.visit_date);
        tvTypeOfData = (TextView) findViewById(R.id.tv_type_of_data);
        tvReason = (TextView) findViewById(R.id.tv_reason);
        visit_camp_number = (EditText) findViewById(R.id.visit_camp_number);
        visit_camp_day = (EditText) findViewById(R.id.visit_camp_day);
        dataTypeModelHashMap = new HashMap<>();
        dataTypeModelHashMap.put("1", "Dummy data");
        dataTypeModelHashMap.put("2", "Intervention data");
        reasonHashMap = new HashMap<>();
        reasonHashMap.put("1", "New BRG");
        reasonHashMap.put("2", "Peformance during Training");
        reasonHashMap.put("3", "Random Spot Check");
        ratingList = new ArrayList<>();
        ratingList.add(0);
        ratingList.add(0);
        ratingList.add(1);
        ratingList.add(2);
        ratingList.add(3);
        ratingList.add(4);
        tvUnitName.setText(unitName);
        // The "0" key loads the top-level question set. Option-specific sets are loaded later with
        // an option id in its place.
        questionOption = dbHelper.getQuestionOptionData_level1(programId,combinationId,"0");

        visitAnswers = dbHelper.getVisitAnswers(visitId);
        visitData = dbHelper.getVisitData(visitId);
        // An exception from any getter or view call here is caught, so the header may stay partly
        // empty but the answers below still load and render.
        try {

            visit_camp_number.setText(visitData.getCampNumber());
            visit_camp_day.setText(visitData.getCampDay());
            etDate.setText(visitData.getVisitDate());
            // When the code is unknown the lookup gives null, and the TextView then shows no text.
            tvTypeOfData.setText(dataTypeModelHashMap.get(visitData.getTypeOfData()));
            tvReason.setText(reasonHashMap.get(visitData.getReasonID()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Folds the answer rows into one JSON object per question. For example, rows (12, "5",
        // "a") and (12, "7", "b") for question 12 become
        // {"parameter_val_id":"7,5","parameter_val":"b"}.
        jsonObjectAnswer = new JSONObject();
        for (int i = 0; i < visitAnswers.size(); i++) {
            try {

                DOVisitData data = visitAnswers.get(i);
                String paramId = data.VisitParamID;
                String paramValId = data.VisitParamValID;
                String paramValue = data.VisitParamValue;
                // The first row seen for a question is stored as it is, even if its option id is
                // "0".
                if (jsonObjectAnswer.has(paramId)) {
                    // Later rows whose option id is "0" are skipped, so they change neither the id
                    // list nor the stored value.
                    if(!paramValId.equals("0")) {
                        JSONObject jsonObject = jsonObjectAnswer.getJSONObject(paramId);
                        // New ids are prepended, so the list runs from last row to first. Readers
                        // only split it and test membership, so the order does not matter to them.
                        jsonObject.put("parameter_val_id", paramValId + "," + jsonObject.getString("parameter_val_id"));
                        jsonObject.put("parameter_val", paramValue);
                        jsonObjectAnswer.put(paramId, jsonObject);
                    }
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("parameter_val_id", paramValId);
                    jsonObject.put("parameter_val", paramValue);
                    jsonObjectAnswer.put(paramId, jsonObject);
                }

            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        // Starts the build with the top-level set. The key "0" is never stored in dependRadioData,
        // so nothing is removed on this first pass.
        initializeView("0");


    }

    /**
     * Builds one block for each question in questionOption, after first removing the blocks that
     * an earlier choice on the same radio question produced. The ids it generates are recorded
     * against questionID so that the next choice can remove them in turn.
     */
    void initializeView(String questionID) {
        removeQuestionList = new ArrayList<>();
        // removeView always returns true, so the condition never blocks generation. The call is
        // made for its side effect of taking the old dependent blocks out of mainLinearLayout.
        if(removeView(questionID)) {
            Iterator<String> keys = questionOption.keys();
            while (keys.hasNext()) {
                // A question that fails to parse is skipped, and the loop goes on with the rest.
                try {
                    String key = keys.next();
                    JSONObject object = questionOption.getJSONObject(key);
                    removeQuestionList.add(object.getString("question_id"));
                    generateView("0", object);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // The top-level pass is not recorded, so only a radio question's dependent set can be
        // removed later. Writing the entry here replaces the list kept for that question's
        // previous choice.
        if(!questionID.equals("0"))
            dependRadioData.put(questionID, TextUtils.join(",", removeQuestionList));
    }

    /**
     * Builds and appends one block for a question, chosen by value_type: header labels, smiley
     * rating, date, text or number, checkbox list, grid row, and single-choice radio as the
     * fallback for any other type. Every input branch shows the saved answer from jsonObjectAnswer
     * and hides the block when there is none.
     */
    void generateView(String level, JSONObject object) {

        try {
            LinearLayout linearLayout1 = new LinearLayout(this);
            linearLayout1.setOrientation(LinearLayout.VERTICAL);
            String valueType = object.get("value_type").toString();
            String parameterName = object.get("parameter_name").toString();
            // The block's view id is the question id. removeView, removeView_ and the grid check
            // all find blocks again with findViewById, so a non-numeric id throws here and the
            // outer catch drops the whole question.
            linearLayout1.setId(Integer.parseInt(object.get("question_id").toString()));

            // Section headers have no answer, so they are always visible. Only the background
            // colour differs between the two label types.
            if (valueType.equals("label") || valueType.equals("bluelabel")) {

                TextView textView = new TextView(this);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.setMargins(convertDpToPixel(15), convertDpToPixel(30), convertDpToPixel(15), 0);
                textView.setLayoutParams(params1);
                textView.setTag(object.get("question_id").toString());
                textView.setTextAppearance(this, R.style.HeaderTextStyle);
                textView.setText(object.get("parameter_name").toString());
                if(valueType.equals("bluelabel")) {
                    textView.setBackgroundColor(getResources().getColor(R.color.blue_color));
                } else {
                    textView.setBackgroundColor(getResources().getColor(R.color.black));
                }
                textView.setPadding(8,8,8,8);
                textView.setTextColor(getResources().getColor(R.color.white));
                linearLayout1.addView(textView);
                mainLinearLayout.addView(linearLayout1);
            } else if (valueType.equals("rating")) {
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.setMargins(convertDpToPixel(15), convertDpToPixel(30), convertDpToPixel(15), 0);
                textView.setLayoutParams(params1);
                textView.setTextAppearance(this, R.style.HeaderTextStyle);
                textView.setText(object.get("parameter_name").toString());
                textView.setTag(object.get("question_id").toString());
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                linearLayout1.addView(textView);
                final SmileRating smileRating = new SmileRating(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(convertDpToPixel(15), convertDpToPixel(15), convertDpToPixel(15), 0);
                smileRating.setPadding(0, convertDpToPixel(15), 0, 0);
                smileRating.setBackgroundColor(getResources().getColor(R.color.white));
                smileRating.setLayoutParams(params);
                smileRating.setTag(object.get("question_id").toString());
                if(jsonObjectAnswer.has(object.getString("question_id"))) {
                    JSONObject jsonValues = jsonObjectAnswer.getJSONObject(object.getString("question_id"));
                    // The stored value is mapped through ratingList. For example, stored "3" is
                    // ratingList index 3, which selects smiley 2.
                    smileRating.setSelectedSmile(ratingList.get(Integer.parseInt(jsonValues.getString("parameter_val"))));
                } else {
                    // With no saved rating the indicator is turned off and the whole block is
                    // hidden.
                    smileRating.setIndicator(false);
                    linearLayout1.setVisibility(View.GONE);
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

                linearLayout1.addView(smileRating);
                mainLinearLayout.addView(linearLayout1);

            } else if(valueType.equals("fdate") || valueType.equals("pdate")) {

                RelativeLayout relativeLayout1 = new RelativeLayout(this);
                RelativeLayout.LayoutParams relativeDeleteTV = new RelativeLayout.LayoutParams(convertDpToPixel(40),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeDeleteTV.setMargins(convertDpToPixel(15), convertDpToPixel(20), convertDpToPixel(15), convertDpToPixel(0));
                relativeDeleteTV.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                relativeDeleteTV.addRule(RelativeLayout.ALIGN_PARENT_END);

                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                relativeParams.setMargins(convertDpToPixel(15), convertDpToPixel(5), convertDpToPixel(15), convertDpToPixel(5));

                TextInputLayout textInputLayoutDynamic = new TextInputLayout(this);
                textInputLayoutDynamic.setLayoutParams(relativeParams);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView rulesTxt = new TextView(this);
                rulesTxt.setLayoutParams(relativeDeleteTV);
                rulesTxt.setHeight(convertDpToPixel(34));
                rulesTxt.setWidth(convertDpToPixel(60));
                rulesTxt.setBackgroundColor(Color.parseColor("#8000838F"));
                rulesTxt.setTextColor(getResources().getColor(R.color.white));
                rulesTxt.setText("10");
                rulesTxt.setGravity(Gravity.CENTER);
                rulesTxt.setVisibility(View.GONE);
                relativeLayout1.addView(rulesTxt);

                final EditText editText = new EditText(this);
                editText.setLayoutParams(layoutParams);

                // Writes the picked date as dd-MM-yyyy with zero padding. For example, month index
                // 0 and day 5 give "05-01-" followed by the year.
                final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        datePicker.setMaxDate(System.currentTimeMillis());

                        dateTime.set(Calendar.YEAR, year);
                        dateTime.set(Calendar.MONTH, month);
                        dateTime.set(Calendar.DAY_OF_MONTH, day);

                        String monthTmp = "";
                        String dayTmp = "";
                        // DatePicker months run from 0 to 11, hence the +1 before padding.
                        if ((month+1) < 10) {
                            monthTmp = "0" + (month+1);
                        } else {
                            monthTmp = "" + (month+1);
                        }
                        if (day < 10) {
                            dayTmp = "0" + day;
                        } else {
                            dayTmp = "" + day;
                        }
                        editText.setText(dayTmp + "-" + monthTmp + "-" + year);
                    }
                };
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picker opens at the shared dateTime, so it starts on whatever date
                        // was last picked in any date question.
                        DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, dateTime
                                .get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                                dateTime.get(Calendar.DAY_OF_MONTH));
                        if(valueType.equals("fdate")) {
                            // fdate allows today onward, with one second taken off the current
                            // time, and pdate allows dates up to now.
                            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        } else if(valueType.equals("pdate")) {
                            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                        }
                        datePickerDialog.show();
                    }
                });
                editText.setHint(object.get("parameter_name").toString());
                editText.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.custom_edit_text_general));
                editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                editText.setTextSize(15);
                // Not focusable, so the keyboard never opens.
                editText.setFocusable(false);
                // A saved date is shown with the picker turned off. An unanswered date hides the
                // whole question.
                if(jsonObjectAnswer.has(object.getString("question_id"))) {
                    JSONObject jsonValues = jsonObjectAnswer.getJSONObject(object.getString("question_id"));
                    editText.setText(jsonValues.getString("parameter_val"));
                    editText.setOnClickListener(null);
                } else {
                    linearLayout1.setVisibility(View.GONE);
                }
                textInputLayoutDynamic.addView(editText);
                relativeLayout1.addView(textInputLayoutDynamic);
                linearLayout1.addView(relativeLayout1);
                mainLinearLayout.addView(linearLayout1);


            } else if (valueType.equals("text") || valueType.equals("number")) {

                final String title = parameterName;
                JSONArray jsonArray = new JSONArray();
                // Appends to the existing array for this is_dependent value, or starts a new one,
                // and stores the array back under the same key.
                if(jsonObjectParameter.has(object.getString("is_dependent"))) {
                    jsonArray = jsonObjectParameter.getJSONArray(object.getString("is_dependent"));
                    jsonArray.put(object);
                } else {
                    jsonArray.put(object);
                }
                jsonObjectParameter.put(object.getString("is_dependent"), jsonArray);

                RelativeLayout relativeLayout1 = new RelativeLayout(this);
                RelativeLayout.LayoutParams relativeDeleteTV = new RelativeLayout.LayoutParams(convertDpToPixel(40),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeDeleteTV.setMargins(convertDpToPixel(15), convertDpToPixel(20), convertDpToPixel(15), convertDpToPixel(0));
                relativeDeleteTV.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                relativeDeleteTV.addRule(RelativeLayout.ALIGN_PARENT_END);

                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                relativeParams.setMargins(convertDpToPixel(15), convertDpToPixel(5), convertDpToPixel(15), convertDpToPixel(5));

                TextInputLayout textInputLayoutDynamic = new TextInputLayout(this);
                textInputLayoutDynamic.setLayoutParams(relativeParams);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView examples = new TextView(this);
                examples.setLayoutParams(relativeDeleteTV);
                examples.setHeight(convertDpToPixel(34));
                examples.setWidth(convertDpToPixel(60));
                examples.setBackgroundColor(Color.parseColor("#8000838F"));
                examples.setTextColor(getResources().getColor(R.color.white));
                examples.setText("10");
                examples.setGravity(Gravity.CENTER);
                examples.setVisibility(View.GONE);
                relativeLayout1.addView(examples);

                final EditText editText = new EditText(this);
                final String description = object.get("parameter_description").toString();
                // A long press opens a dialog with the question's title and description. An empty
                // description shows nothing, but the press is still consumed by returning true.
                editText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (!description.equals("")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            LayoutInflater inflater = getLayoutInflater();
                            View dialoglayout = inflater.inflate(R.layout.dialog, null);
                            builder.setView(dialoglayout).setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    });

                            textViewTitle = (TextView)dialoglayout.findViewById(R.id.tv_title);
                            textViewTitle.setText(title);
                            textViewOption = (TextView)dialoglayout.findViewById(R.id.tv_option);
                            textViewOption.setVisibility(View.GONE);
                            textViewWhenToSelect = (TextView)dialoglayout.findViewById(R.id.tv_when_to_select);
                            textViewWhenToSelect.setVisibility(View.GONE);
                            textViewMessage = (TextView)dialoglayout.findViewById(R.id.tv_message);
                            textViewMessage.setText(description);

                            AlertDialog visitDialog = builder.create();
                            visitDialog.show();
                        }
                        return true;
                    }
                });
                editText.setLayoutParams(layoutParams);

                // Number questions take digits only, through both the input type and a key
                // listener limited to 0 to 9.
                if (valueType.equals("number")) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                }

                editText.setHint(object.get("parameter_name").toString());
                editText.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.custom_edit_text_general));
                editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                editText.setTextSize(15);

                // A saved value is shown and made unfocusable so it cannot be edited. With no
                // saved value the block is hidden.
                if(jsonObjectAnswer.has(object.getString("question_id"))) {
                    JSONObject jsonValues = jsonObjectAnswer.getJSONObject(object.getString("question_id"));
                    editText.setText(jsonValues.getString("parameter_val"));
                    editText.setFocusable(false);
                } else {
                    linearLayout1.setVisibility(View.GONE);
                }

                textInputLayoutDynamic.addView(editText);
                relativeLayout1.addView(textInputLayoutDynamic);
                linearLayout1.addView(relativeLayout1);
                mainLinearLayout.addView(linearLayout1);

            } else if (valueType.equals("checkbox")) {

                final List<String> checkedList = new ArrayList<>();
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.setMargins(convertDpToPixel(15), convertDpToPixel(30), convertDpToPixel(15), convertDpToPixel(15));
                textView.setLayoutParams(params1);
                textView.setTextAppearance(this, R.style.HeaderTextStyle);
                textView.setText(object.get("parameter_name").toString());
                textView.setTag(object.get("question_id").toString());
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                linearLayout1.addView(textView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(convertDpToPixel(30), 0, convertDpToPixel(5), 0);
                JSONArray jsonArray = new JSONArray(object.get("options").toString());
                List<String> checkedValues = new ArrayList<>();
                if(jsonObjectAnswer.has(object.getString("question_id"))) {
                    JSONObject jsonValues = jsonObjectAnswer.getJSONObject(object.getString("question_id"));
                    // The saved ids are split from the comma-joined list built in onCreate. With
                    // no saved answer the list stays empty.
                    checkedValues = Arrays.asList(jsonValues.getString("parameter_val_id").split(","));
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject exampleObject = new JSONObject(jsonArray.get(i).toString());
                    TableRow tableRow = new TableRow(this);
                    // The row id is the option id with "111" appended, so option 42 gives 42111.
                    // Option ids above 2147483 no longer fit an int and throw here.
                    tableRow.setId(Integer.parseInt(exampleObject.get("option_id").toString() + "111"));
                    tableRow.setLayoutParams(params);
                    CheckBox checkBox = new CheckBox(this);
                    // The tag carries the option's dependent_question_id. Only the radio branch's
                    // listener acts on dependents, so the tag is just stored here.
                    checkBox.setTag(exampleObject.get("dependent_question_id").toString());
                    checkBox.setText(exampleObject.get("option").toString());
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    checkBox.setTextColor(getResources().getColor(R.color.radioColor));
                    final String description = exampleObject.get("option_description").toString();
                    final String optionText = exampleObject.get("option").toString();
                    final String title = parameterName;
                    // A long press shows the question title, the option text and the option's
                    // description. An empty description shows nothing.
                    checkBox.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (!description.equals("")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                LayoutInflater inflater = getLayoutInflater();
                                View dialoglayout = inflater.inflate(R.layout.dialog, null);
                                builder.setView(dialoglayout).setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        });

                                textViewTitle = (TextView)dialoglayout.findViewById(R.id.tv_title);
                                textViewTitle.setText(title);
                                textViewOption = (TextView)dialoglayout.findViewById(R.id.tv_option);
                                textViewOption.setText("Option => "+optionText);
                                textViewMessage = (TextView)dialoglayout.findViewById(R.id.tv_message);
                                textViewMessage.setText(description);

                                AlertDialog visitDialog = builder.create();
                                visitDialog.show();
                            }
                            return true;
                        }
                    });
                    tableRow.addView(checkBox);
                    // A saved option stays enabled but cannot be cleared: the listener checks it
                    // again as soon as it is unchecked. Every other option is disabled.
                    if(checkedValues.contains(exampleObject.get("option_id").toString())) {
                        checkedList.add(exampleObject.getString("option_id").toString());
                        checkBox.setEnabled(true);
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (!isChecked)
                                    buttonView.setChecked(true);
                            }
                        });
                    } else
                        checkBox.setEnabled(false);
                    // With no saved options the block is hidden. The test runs for every option
                    // but gives the same result each time.
                    if(checkedValues.size() == 0)
                        linearLayout1.setVisibility(View.GONE);
                    linearLayout1.addView(tableRow);
                }
                mainLinearLayout.addView(linearLayout1);
                // Ticking happens only after the block is added to mainLinearLayout, because
                // findViewById searches the activity's attached view tree and would not find the
                // rows earlier.
                if(checkedList.size() > 0) {
                    for (int i = 0; i < checkedList.size(); i++) {
                        TableRow row = (TableRow) findViewById(Integer.parseInt(checkedList.get(i) + "111"));
                        CheckBox checkedBox = (CheckBox) row.getChildAt(0);
                        checkedBox.setChecked(true);
                    }
                }
            } else if (valueType.equals("grid")) {


                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.setMargins(convertDpToPixel(15), convertDpToPixel(15), convertDpToPixel(15), 0);
                JSONArray jsonArray = new JSONArray(object.get("options").toString());
                // An is_category of "1" marks the first row of a group, which also draws a header
                // row with one column title per option.
                if(object.getString("is_category").equals("1")) {
                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setLayoutParams(layoutParams1);
                    // The header row has weightSum options + 2: an empty cell of weight 2 above
                    // the row labels, then weight 1 per option. For example, 3 options give a
                    // weightSum of 5.
                    linearLayout.setWeightSum(jsonArray.length() + 2);
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                    textView.setLayoutParams(params1);
                    textView.setTextAppearance(this, R.style.HeaderTextStyle);
                    textView.setText("");
                    textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    linearLayout.addView(textView);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        TextView textView1 = new TextView(this);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        textView1.setLayoutParams(params2);
                        textView1.setTextAppearance(this, R.style.HeaderTextStyle);
                        textView1.setText(Html.fromHtml(jsonObject.getString("option")));
                        textView1.setGravity(Gravity.CENTER_HORIZONTAL);
                        textView1.setTextColor(getResources().getColor(R.color.colorPrimary));
                        linearLayout.addView(textView1);
                    }
                    linearLayout1.addView(linearLayout);
                }

                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(layoutParams1);
                linearLayout.setWeightSum(jsonArray.length() + 2);
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                String questionId = object.getString("question_id");
                String parentId = object.getString("parent_id");
                // Adds this question to its parent's list once, keeping the order in which the
                // rows are generated. The list is shared and used below to find every row of the
                // group.
                ArrayList<String> values = groupGridData.get(parentId);
                if(values == null) {
                    values = new ArrayList<>();
                    values.add(questionId);
                    groupGridData.put(parentId, values);
                } else if(!values.contains(questionId)) {
                    values.add(questionId);
                    groupGridData.put(parentId, values);
                }
                textView.setLayoutParams(params1);
                textView.setTextAppearance(this, R.style.HeaderTextStyle);
                textView.setText(object.get("parameter_name").toString());
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                linearLayout.addView(textView);
                RadioGroup radioGroup = new RadioGroup(this);
                radioGroup.setOrientation(RadioGroup.VERTICAL);
                // The RadioGroup takes weight equal to the option count beside the label's weight
                // 2, so each button, at weight 1, lines up under its header column.
                radioGroup.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, jsonArray.length()));
                radioGroup.setTag(Integer.parseInt(object.get("question_id").toString()));
                radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                List<String> gridValues = new ArrayList<>();
                if(jsonObjectAnswer.has(object.getString("question_id"))) {
                    JSONObject jsonValues = jsonObjectAnswer.getJSONObject(object.getString("question_id"));
                    gridValues = Arrays.asList(jsonValues.getString("parameter_val_id").split(","));
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject exampleObject = new JSONObject(jsonArray.get(i).toString());
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setTag(exampleObject.get("dependent_question_id").toString());
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    layoutParams.setMargins(convertDpToPixel(15), 0, convertDpToPixel(5), 0);
                    radioButton.setLayoutParams(layoutParams);
                    // Button ids use the same option id + "111" scheme as checkboxes, so the radio
                    // group can later be checked by that id.
                    radioButton.setId(Integer.parseInt(exampleObject.get("option_id").toString() + "111"));
                    if(gridValues.contains(exampleObject.getString("option_id"))) {
                        radioButton.setEnabled(true);
                        // Records the saved button for this row. The check is applied only after
                        // the whole group is on screen.
                        int getPosId = Integer.parseInt(exampleObject.get("option_id").toString() + "111");
                        paraValId.put(questionId, getPosId);
                    } else
                        radioButton.setEnabled(false);
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    radioButton.setTextColor(getResources().getColor(R.color.radioColor));
                    final String description = exampleObject.get("option_description").toString();
                    final String optionText = exampleObject.get("option").toString();
                    final String title = parameterName;
                    radioButton.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (!description.equals("")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                LayoutInflater inflater = getLayoutInflater();
                                View dialoglayout = inflater.inflate(R.layout.dialog, null);
                                builder.setView(dialoglayout).setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        });

                                textViewTitle = (TextView)dialoglayout.findViewById(R.id.tv_title);
                                textViewTitle.setText(title);
                                textViewOption = (TextView)dialoglayout.findViewById(R.id.tv_option);
                                textViewOption.setText("Option => "+optionText);
                                textViewMessage = (TextView)dialoglayout.findViewById(R.id.tv_message);
                                textViewMessage.setText(description);

                                AlertDialog visitDialog = builder.create();
                                visitDialog.show();
                            }
                            return true;
                        }
                    });
                    radioGroup.addView(radioButton);
                }
                // With no saved option the block is hidden, but it is still added so that the
                // group's later lookups find it.
                if(gridValues.size() == 0)
                    linearLayout1.setVisibility(View.GONE);
                linearLayout.addView(radioGroup);
                linearLayout1.addView(linearLayout);
                mainLinearLayout.addView(linearLayout1);

                // The group is complete when the number of rows collected for this parent equals
                // this row's is_category value. For example, with is_category "3" on the third
                // row, all three saved choices are applied at that point.
                if(object.getString("is_category").equals(String.valueOf(values.size()))) {
                    for (int i = 0; i < values.size(); i++) {
                        LinearLayout ll = (LinearLayout) findViewById(Integer.parseInt(values.get(i)));
                        LinearLayout linearLayout_ = null;
                        // The first row's block holds the header row at child 0, so its grid row
                        // is child 1. Later rows have the grid row at child 0.
                        if(i == 0) {
                            linearLayout_ = (LinearLayout) ll.getChildAt(1);
                        } else
                            linearLayout_ = (LinearLayout)ll.getChildAt(0);
                        // Inside a grid row, child 0 is the label and child 1 is the RadioGroup.
                        View view = linearLayout_.getChildAt(1);

                        // Rows without a saved option are left unchecked.
                        if (view instanceof RadioGroup && paraValId.get(values.get(i)) != null) {
                            RadioGroup radioGroup1 = (RadioGroup) view;
                            radioGroup1.check(paraValId.get(values.get(i)));
                        }
                    }
                }



            } else {
                // Single-choice radio question, used for any value_type not handled above. Buttons
                // show the option text, and the saved option is enabled and checked.
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.setMargins(convertDpToPixel(15), convertDpToPixel(30), convertDpToPixel(15), 0);
                textView.setTag(object.get("question_id").toString());
                textView.setLayoutParams(params1);
                textView.setTextAppearance(this, R.style.HeaderTextStyle);
                textView.setText(object.get("parameter_name").toString());
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                linearLayout1.addView(textView);
                final RadioGroup radioGroup = new RadioGroup(this);
                radioGroup.setOrientation(RadioGroup.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(convertDpToPixel(15), convertDpToPixel(10), convertDpToPixel(15), 0);
                radioGroup.setLayoutParams(layoutParams);
                radioGroup.setTag(Integer.parseInt(object.get("question_id").toString()));
                final JSONArray jsonArray = new JSONArray(object.get("options").toString());
                // Selecting a button in group 216 or 217 loads the question set for that option
                // and rebuilds the dependent blocks. Any other group ignores selections.
                radioGroup.setOnCheckedChangeListener(
                        new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId)
                            {
                                try {
                                    RadioButton radioBtn = (RadioButton) findViewById(checkedId);
                                    if(String.valueOf(radioGroup.getTag()).equals("216") || String.valueOf(radioGroup.getTag()).equals("217")) {
                                        // option id is the button id without the "111" suffix
                                        String optionId = String.valueOf(radioBtn.getId()).substring(0, String.valueOf(radioBtn.getId()).length() - 3);
                                        // Replaces the shared question set, so the initializeView
                                        // call that follows generates only the questions linked to
                                        // this option.
                                        questionOption = dbHelper.getQuestionOptionData_level1(programId,combinationId, optionId);
                                        // Passing this question's id removes the blocks from its
                                        // previous choice and records the new ones under the same
                                        // id.
                                        initializeView(object.getString("question_id"));
                                    }

                                } catch (Exception e) {
                                    // A failure while loading or rebuilding leaves the
                                    // already-built views as they are.
                                    e.printStackTrace();
                                }
                            }
                        });
                List<String> gridValues = new ArrayList<>();
                if(jsonObjectAnswer.has(object.getString("question_id"))) {
                    JSONObject jsonValues = jsonObjectAnswer.getJSONObject(object.getString("question_id"));
                    gridValues = Arrays.asList(jsonValues.getString("parameter_val_id").split(","));
                }
                // 0 means no saved option was found. Real ids always end in 111, so they are never
                // 0.
                int getPosId = 0;
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject exampleObject = new JSONObject(jsonArray.get(i).toString());
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setText(exampleObject.get("option").toString());
                    radioButton.setTag(exampleObject.get("dependent_question_id").toString());
                    RadioGroup.LayoutParams layoutParams1 = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams1.setMargins(convertDpToPixel(15), 0, convertDpToPixel(5), 0);
                    radioButton.setLayoutParams(layoutParams1);
                    radioButton.setId(Integer.parseInt(exampleObject.get("option_id").toString() + "111"));
                    if(gridValues.contains(exampleObject.getString("option_id"))) {
                        radioButton.setEnabled(true);
                        // If several saved ids match, the last matching button in option order is
                        // the one checked.
                        getPosId = Integer.parseInt(exampleObject.get("option_id").toString() + "111");
                    } else
                        radioButton.setEnabled(false);
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    radioButton.setTextColor(getResources().getColor(R.color.radioColor));
                    final String description = exampleObject.get("option_description").toString();
                    final String optionText = exampleObject.get("option").toString();
                    final String title = parameterName;
                    radioButton.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (!description.equals("")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                LayoutInflater inflater = getLayoutInflater();
                                View dialoglayout = inflater.inflate(R.layout.dialog, null);
                                builder.setView(dialoglayout).setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        });

                                textViewTitle = (TextView)dialoglayout.findViewById(R.id.tv_title);
                                textViewTitle.setText(title);;
                                textViewOption = (TextView)dialoglayout.findViewById(R.id.tv_option);
                                textViewOption.setText("Option => "+optionText);
                                textViewMessage = (TextView)dialoglayout.findViewById(R.id.tv_message);
                                textViewMessage.setText(description);

                                AlertDialog visitDialog = builder.create();
                                visitDialog.show();
                            }
                            return true;
                        }
                    });
                    radioGroup.addView(radioButton);
                }
                if(gridValues.size() == 0)
                    linearLayout1.setVisibility(View.GONE);
                linearLayout1.addView(radioGroup);
                mainLinearLayout.addView(linearLayout1);
                // check() fires the change listener. Leaving it out for 216 and 217 means their
                // dependent sets are not loaded while the screen is built, and they load only when
                // the enabled button is tapped.
                if(getPosId > 0){
                    if(!String.valueOf(radioGroup.getTag()).equals("216") && !String.valueOf(radioGroup.getTag()).equals("217"))
                        radioGroup.check(getPosId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursively removes the blocks generated for questionID's previous choice. For example, with
     * {"216":"300,301"} and 300 having its own entry, it removes 300, then 300's recorded children
     * through removeView_, then 301, and finally recurses on 301. It always returns true.
     */
    public boolean removeView(String questionID) {

        if (dependRadioData.containsKey(questionID)) {

            List<String> questionIdList = Arrays.asList(dependRadioData.get(questionID).split(","));
            // Several recorded ids are removed in turn, and rId ends as the last one, which the
            // recursive call below handles.
            if (questionIdList.size() > 1) {
                String rId = "0";
                for (int i = 0; i < questionIdList.size(); i++ ) {
                    rId = questionIdList.get(i);
                    LinearLayout linearLayout = (LinearLayout) findViewById(Integer.parseInt(rId));

                    mainLinearLayout.removeView(linearLayout);
                    // Each recorded id except the last has its own children removed one level
                    // deep. The last id is handled through full recursion on removeView instead.
                    if(dependRadioData.containsKey(rId) && i < (questionIdList.size() - 1))
                    {
                        removeView_(rId);
                    }
                }
                removeView(rId);
            } else {
                // A single recorded id is removed, and the recursion follows its chain of
                // dependents.
                LinearLayout linearLayout = (LinearLayout) findViewById(Integer.parseInt(dependRadioData.get(questionID)));
                mainLinearLayout.removeView(linearLayout);
                removeView(dependRadioData.get(questionID));
            }
        }
        return true;
    }

    /**
     * Removes the blocks recorded for questionID, one level only, without recursing into their own
     * dependents. It always returns true.
     */
    public boolean removeView_(String questionID) {

        if (dependRadioData.containsKey(questionID)) {

            List<String> questionIdList = Arrays.asList(dependRadioData.get(questionID).split(","));
            if (questionIdList.size() > 1) {
                for (int i = 0; i < questionIdList.size(); i++) {
                    LinearLayout linearLayout = (LinearLayout) findViewById(Integer.parseInt(questionIdList.get(i)));
                    mainLinearLayout.removeView(linearLayout);
                }
            } else {
                Log.d("questionId", questionID);
                LinearLayout linearLayout = (LinearLayout) findViewById(Integer.parseInt(dependRadioData.get(questionID)));
                mainLinearLayout.removeView(linearLayout);
            }
        }
        return true;
    }

    /**
     * Converts dp to whole pixels for the current screen density, truncating the result. For
     * example, 15 dp at density 2.0 gives 30 px.
     */
    public int convertDpToPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
    }


    /**
     * The toolbar's home arrow closes the screen. Other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }



}
