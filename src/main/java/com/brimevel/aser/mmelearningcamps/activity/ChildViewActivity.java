/*
 * Shows a visit's saved answers for one unit as a form of cards. onCreate reads the unit and visit
 * identifiers from the launching Intent and loads the question definitions and saved values
 * through DatabaseHandler. initializeView then calls generateView once per question, which appends
 * one CardView to mainLinearLayout with a widget chosen by the question's value_type. Cards start
 * hidden unless a saved value, or a prefilled value for certain question ids, exists. Choosing an
 * option shows the cards named in its dependent_question_id through showCardView and records them
 * in dependRadioData; removeView, removeViewCheckbox and removeView_ read that map to hide those
 * cards again, and removeView also clears them.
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
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.Dropdown;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.squareup.picasso.Picasso;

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
 * Card lookup relies on two encodings set in generateView: each card's view id is the number
 * formed by putting 11 before its question id, and its tag is the question id string; dependency
 * lists are comma-separated question id strings.
 */
public class ChildViewActivity extends AppCompatActivity {

    private Context context;
    /**
     * Question definitions keyed by question id; each entry supplies value_type, parameter_name
     * and parent_id, and for choice types an options array whose items carry option_id, option and
     * dependent_question_id.
     */
    private JSONObject questionOption;
    /**
     * Saved answers for this visit: per-question objects keyed by question id holding
     * visit_param_value (text and dates) or visit_param_val_id (chosen option ids, comma-separated
     * for checkboxes), plus flat keys such as hamlet_no, child_full_name, age and gender that
     * prefilled questions read.
     */
    private JSONObject valueOption;
    private DatabaseHandler dbHelper;
    private LinearLayout mainLinearLayout;
    /**
     * Icon passed to EditText.setError; its bounds are set in onCreate because setError with a
     * Drawable draws it using the bounds it already has.
     */
    private Drawable drawableError;
    Intent intent;
    private TextView tvName;
    private TextView tvCode;
    private String unitId;
    private String visitLocalID;
    /**
     * programId and category together pick both the screen title and which question set is loaded.
     */
    private String programId;
    private String category;
    private String unitCode;
    private String unitName;
    private TextView textViewOption;
    private TextView textViewWhenToSelect;
    private TextView textViewMessage;
    private TextView textViewTitle;
    private ImageView ivPhoto;
    private EditText etDate;
    private ImageView ivDatePicker;


    /**
     * Shared by every date field: onDateSet writes the picked day into it and each date picker
     * opens on it, so a second date field starts at the date last picked in any field.
     */
    Calendar dateTime = Calendar.getInstance();
    /**
     * Maps a question id to the comma-separated ids of the cards its current answer opened, e.g.
     * 512 to 600,601; removeView follows these entries recursively to hide and clear cards.
     */
    private HashMap<String, String> dependRadioData = new HashMap<>();
    /**
     * Maps a checkbox question id to the dependent ids of the box most recently checked in it;
     * written each time a box with dependents is checked.
     */
    private HashMap<String, String> dependCheckboxData = new HashMap<>();
    private boolean validNumber = true;
    /**
     * Decides whether generated text fields, spinners, checkboxes and radio buttons are enabled;
     * it is read only while cards are built, so changing it later does not affect widgets already
     * created.
     */
    private boolean isEditClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_view);
        // The up arrow shown here is handled in onOptionsItemSelected, which treats it as Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        // Supplies the question definitions, the saved visit values and, for questions 627 and
        // 628, stored values of other parameters of the same visit.
        dbHelper = new DatabaseHandler(context);

        intent = getIntent();
        // All extras are read as strings; programId and category are compared with equals below,
        // so both must be present.
        unitCode = intent.getStringExtra("unitCode");
        unitName = intent.getStringExtra("unitName");
        unitId = intent.getStringExtra("unitId");
        programId = intent.getStringExtra("programId");
        category = intent.getStringExtra("category");
        visitLocalID = intent.getStringExtra("visitLocalID");

        // Title choice: program 130 with category 3, program 142 with category 1, and every other
        // combination falls back to the generic title.
        if (programId.equals("130") && category.equals("3")) {
            setTitle("View Child Attendance Data");
        } else if (programId.equals("142") && category.equals("1")) {
            setTitle("View Baseline Data");
        }else{
            setTitle("View Child Data");

        }

        mainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCode = (TextView) findViewById(R.id.tv_code);

        // Loaded once and shared by every mobile field's error display.
        drawableError = ContextCompat.getDrawable(context, R.drawable.error);
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());

        tvName.setText(unitName);
        tvCode.setText(unitCode);

        // For program 142, categories 2 and 3 reuse the category 1 question set; every other case
        // loads the set for its own category.
        if (programId.equals("142")&& (category.equals("2") || category.equals("3"))){
            questionOption = dbHelper.getQuestionOptionData_level2(programId, "1");

        }else{
            questionOption = dbHelper.getQuestionOptionData_level2(programId, category);

        }
        // Saved values are looked up by the visit's local id, not by the unit id.
        valueOption = dbHelper.getChildValueData(visitLocalID);

        // Must run after questionOption and valueOption are loaded, since generateView reads both
        // for every card.
        initializeView();
    }

    /**
     * Builds the cards in the iteration order of questionOption's keys; each card is appended to
     * mainLinearLayout, so that order is the on-screen order. A failure on one question is logged
     * and the loop moves on to the next key.
     */
    void initializeView()
    {
        Iterator<String> keys = questionOption.keys();
        while( keys.hasNext() ) {
            try {
                String key = keys.next();//question_id
                generateView("0", questionOption.getJSONObject(key));

             } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one card for a question and appends it to mainLinearLayout. label and bluelabel give
     * a coloured heading, the date types and time give a picker field, text, number and mobile an
     * edit field, dropdown a spinner, checkbox a list of boxes, and any other type a radio group.
     * Any exception, such as a missing JSON key, is caught at the end; because each branch adds
     * the card as its last step, such a question gets no card.
     */
    void generateView(final String parentId, JSONObject question){

        try {
            CardView cardView = new CardView(this);
            LinearLayout.LayoutParams layoutParamsCardView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsCardView.setMargins(convertDpToPixel(16), convertDpToPixel(8), convertDpToPixel(16), convertDpToPixel(8));
            cardView.setLayoutParams(layoutParamsCardView);
            final LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // The card id is the digits 11 followed by the question id, so question 627 gives
            // 11627; the remove methods find cards this way. parseInt throws for non-numeric ids
            // or results beyond Integer.MAX_VALUE, which skips the question.
            cardView.setId(Integer.parseInt("11" + question.get("question_id").toString()));
            // The tag holds the plain question id so showCardView can match it against
            // dependent_question_id lists.
            cardView.setTag(question.get("question_id").toString());

            final String tParameterType = question.get("value_type").toString();
            final String tTitle = question.get("parameter_name").toString();
            // The value is discarded, but getString throws JSONException when parent_id is absent,
            // so such a question ends in the outer catch with no card.
            question.getString("parent_id");

            // Label cards get no visibility setting, so they stay visible; only the background
            // colour differs between the two label types.
            if (tParameterType.equals("label") || tParameterType.equals("bluelabel")) {
                final TextView tvTitle = new TextView(this);
                LinearLayout.LayoutParams layoutParamsTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvTitle.setLayoutParams(layoutParamsTv);
                tvTitle.setTag(question.get("question_id").toString());
                tvTitle.setText(tTitle);
                tvTitle.setPadding(8, 8, 8, 8);
                tvTitle.setTextColor(getResources().getColor(R.color.white));
                if (tParameterType.equals("bluelabel")) {
                    tvTitle.setBackgroundColor(getResources().getColor(R.color.blue_color));
                } else {
                    tvTitle.setBackgroundColor(getResources().getColor(R.color.black));
                }
                linearLayout.addView(tvTitle);
                cardView.addView(linearLayout);
                mainLinearLayout.addView(cardView);
            } else if (tParameterType.equals("fdate") || tParameterType.equals("pdate") || tParameterType.equals("date") || tParameterType.equals("time")) {
                TextView tvTitle = new TextView(this);
                LinearLayout.LayoutParams layoutParamsTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsTv.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                tvTitle.setLayoutParams(layoutParamsTv);
                tvTitle.setTag(question.get("question_id").toString());
                tvTitle.setText(tTitle);
                tvTitle.setTextColor(getResources().getColor(R.color.black));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                linearLayout.addView(tvTitle);

                RelativeLayout rlEditText = new RelativeLayout(this);
                RelativeLayout.LayoutParams layoutParamsTv1 = new RelativeLayout.LayoutParams(convertDpToPixel(40), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsTv1.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                layoutParamsTv1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParamsTv1.addRule(RelativeLayout.ALIGN_PARENT_END);

                RelativeLayout.LayoutParams layoutParamsTil = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsTil.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));

                TextInputLayout tilUserId = new TextInputLayout(this);
                tilUserId.setLayoutParams(layoutParamsTil);
                tilUserId.setBackgroundResource(R.drawable.custom_spinner);
                tilUserId.setHintEnabled(false);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));

                // Created hidden at child index 0 of rlEditText, so the TextInputLayout added
                // later sits at index 1, the position removeView reads when clearing text.
                TextView tvCounter = new TextView(this);
                tvCounter.setLayoutParams(layoutParamsTv1);
                tvCounter.setHeight(convertDpToPixel(34));
                tvCounter.setWidth(convertDpToPixel(60));
                tvCounter.setBackgroundColor(Color.parseColor("#8000838F"));
                tvCounter.setTextColor(getResources().getColor(R.color.white));
                tvCounter.setText("10");
                tvCounter.setGravity(Gravity.CENTER);
                tvCounter.setVisibility(View.GONE);

                rlEditText.addView(tvCounter);

                final EditText editText = new EditText(this);
                editText.setLayoutParams(layoutParams);

                editText.setHint(tTitle);
                editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                editText.setPadding(convertDpToPixel(8), 0, 0, 0);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                editText.setBackgroundResource(R.drawable.custom_edit_text_white);

                // Not focusable, so a tap reaches the click listener and opens a picker instead of
                // the keyboard.
                editText.setFocusable(false);
                // The date callback stores the picked day in dateTime and writes it as
                // day-month-year with zero-padded day and month; with day 5 and monthOfYear 2 the
                // text starts 05-03 and ends with the year.
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        view.setMaxDate(System.currentTimeMillis());
                        dateTime.set(Calendar.YEAR, year);
                        dateTime.set(Calendar.MONTH, monthOfYear);
                        dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        String monthPrefix = "";
                        // Calendar months start at 0, so one is added for display.
                        int month = monthOfYear + 1;
                        String dayPrefix = "";

                        if (month < 10) {
                            monthPrefix = "0" + month;
                        } else {
                            monthPrefix = month + "";
                        }

                        if (dayOfMonth < 10) {
                            dayPrefix = "0" + dayOfMonth;
                        } else {
                            dayPrefix = dayOfMonth + "";
                        }
                        editText.setText(dayPrefix + "-" + monthPrefix + "-" + year);
                    }
                };

                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Time fields open a 24-hour picker at the current time; the result is
                        // written without zero padding, so 9 hours and 5 minutes becomes 9:5.
                        if (tParameterType.equals("time")) {
                            Calendar mcurrentTime = Calendar.getInstance();
                            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                            int minute = mcurrentTime.get(Calendar.MINUTE);
                            TimePickerDialog mTimePicker;
                            mTimePicker = new TimePickerDialog(ChildViewActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                    editText.setText(selectedHour + ":" + selectedMinute);
                                }
                            }, hour, minute, true);//Yes 24 hour time
                            mTimePicker.setTitle("Select Time");
                            mTimePicker.show();
                        } else {
                            // The picker opens on the shared dateTime, not on the text already in
                            // the field.
                            DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
                            if (tParameterType.equals("fdate")) {
                                // The minimum is one second before now, so today stays selectable
                                // while earlier days are blocked.
                                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            } else if (tParameterType.equals("pdate")) {
                                // pdate allows dates up to now; plain date gets neither limit.
                                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            }
                            datePickerDialog.show();
                        }
                    }
                });

                // Nesting order matters: the TextInputLayout becomes child 1 of rlEditText, after
                // the counter at child 0.
                tilUserId.addView(editText);
                rlEditText.addView(tilUserId);
                linearLayout.addView(rlEditText);
                cardView.addView(linearLayout);

                // Date cards start hidden unless a saved answer exists. The field then shows the
                // saved value from valueOption.
                if (valueOption.has(question.get("question_id").toString())) {
                    // The saved text is shown as stored, without reformatting it to the picker's
                    // format.
                    editText.setText(valueOption.getJSONObject(question.get("question_id").toString()).get("visit_param_value").toString());
                    cardView.setVisibility(View.VISIBLE);
                } else {
                    cardView.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cardView);
            } else if(tParameterType.equals("text") || tParameterType.equals("number") || tParameterType.equals("mobile")){
                TextView tvTitle = new TextView(this);
                LinearLayout.LayoutParams layoutParamsTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsTv.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                tvTitle.setLayoutParams(layoutParamsTv);
                tvTitle.setTag(question.get("question_id").toString());
                tvTitle.setText(tTitle);
                tvTitle.setTextColor(getResources().getColor(R.color.black));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                linearLayout.addView(tvTitle);

                RelativeLayout rlEditText = new RelativeLayout(this);
                RelativeLayout.LayoutParams layoutParamsTv1 = new RelativeLayout.LayoutParams(convertDpToPixel(40), LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsTv1.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                layoutParamsTv1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParamsTv1.addRule(RelativeLayout.ALIGN_PARENT_END);

                RelativeLayout.LayoutParams layoutParamsTil = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsTil.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));

                TextInputLayout tilUserId = new TextInputLayout(this);
                tilUserId.setLayoutParams(layoutParamsTil);
                tilUserId.setBackgroundResource(R.drawable.custom_spinner);
                tilUserId.setHintEnabled(false);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));
                // Error badge created hidden; like the date counter it is child 0, leaving the
                // TextInputLayout at index 1.
                final TextView tvError = new TextView(this);
                tvError.setLayoutParams(layoutParamsTv1);
                tvError.setHeight(convertDpToPixel(34));
                tvError.setWidth(convertDpToPixel(60));
                tvError.setBackgroundColor(Color.parseColor("#8000838F"));
                tvError.setTextColor(getResources().getColor(R.color.white));
                tvError.setGravity(Gravity.CENTER);
                tvError.setVisibility(View.GONE);

                rlEditText.addView(tvError);

                final EditText editText = new EditText(this);

                // Questions 627 and 628 copy the visit's stored values of parameters 572 and 571;
                // a saved answer for the question itself, set further down, replaces this text.
                if (question.getString("question_id").equals("627")){
                    editText.setText(dbHelper.getVisitDataParamVal(visitLocalID,"572"));
                    editText.setEnabled(false);
                }
                if (question.getString("question_id").equals("628")){
                    editText.setText(dbHelper.getVisitDataParamVal(visitLocalID,"571"));
                    editText.setEnabled(false);
                }
                // Checks mobile fields on every change; for the other types the watcher has no
                // visible effect.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }



                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            // Text is parsed only when the input type is plain numeric, which
                            // setRawInputType below gives to number and mobile fields; otherwise
                            // the value stays 0. Leading zeros are lost in parsing: 0123456789
                            // becomes 123456789.
                            long inputValue = 0;
                            if (!(editText.getText().toString()).equals("")) {
                                String inputText = editText.getText().toString();
                                if (editText.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                    inputValue = Long.parseLong(inputText.trim());
                                }
                            }

                            if (tParameterType.equals("mobile")) {
                                // The check runs on the parsed number's string form: 1234567890
                                // has ten characters and passes, while empty text gives 0, one
                                // character, and shows the error.
                                if (!isValidMobile(String.valueOf(inputValue))) {
                                    tvError.setVisibility(View.GONE);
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
                    public void afterTextChanged(Editable s) {

                    }
                });

                editText.setLayoutParams(layoutParams);


                // Number and mobile fields accept digits only.
                if (tParameterType.equals("number") || tParameterType.equals("mobile")) {
                    editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                }

                // A saved answer replaces any text set above for 627 or 628.
                if (valueOption.has(question.get("question_id").toString())) {
                    editText.setText(valueOption.getJSONObject(question.get("question_id").toString()).get("visit_param_value").toString());
                }

                // These question ids take their text from flat keys of valueOption rather than a
                // per-question entry; getString throws when the key is missing, which drops the
                // whole card through the outer catch.
                if (question.getString("question_id").equals("697") || question.getString("question_id").equals("755") || question.getString("question_id").equals("828")|| question.getString("question_id").equals("1459")) {
                    editText.setText(valueOption.getString("hamlet_no"));
                    editText.setEnabled(false);
                }
                if (question.getString("question_id").equals("698") || question.getString("question_id").equals("756") || question.getString("question_id").equals("829") || question.getString("question_id").equals("1460")) {
                    editText.setText(valueOption.getString("child_full_name"));
                    editText.setEnabled(false);
                }
                if (question.getString("question_id").equals("699") || question.getString("question_id").equals("757") || question.getString("question_id").equals("831") || question.getString("question_id").equals("1463")) {
                    editText.setText(valueOption.getString("age"));
                    editText.setEnabled(false);
                }
                editText.setHint(tTitle);
                editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                editText.setPadding(convertDpToPixel(8), 0, 0, 0);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                editText.setBackgroundResource(R.drawable.custom_edit_text_white);

                // Decides the final enabled state, overriding the setEnabled(false) calls above
                // for prefilled questions.
                if (isEditClicked) {
                    editText.setEnabled(true);
                } else
                {
                    editText.setEnabled(false);
                }

                tilUserId.addView(editText);
                rlEditText.addView(tilUserId);
                linearLayout.addView(rlEditText);
                cardView.addView(linearLayout);

                // The card shows when there is a saved answer or the question is one of the listed
                // prefilled ids; otherwise it stays hidden until a parent answer opens it through
                // showCardView.
                if (valueOption.has(question.get("question_id").toString()) || question.getString("question_id").equals("697") || question.getString("question_id").equals("698")
                        || question.getString("question_id").equals("699") || question.getString("question_id").equals("755") || question.getString("question_id").equals("756")
                        || question.getString("question_id").equals("757") || question.getString("question_id").equals("828") || question.getString("question_id").equals("829")
                        || question.getString("question_id").equals("831") || question.getString("question_id").equals("1460") || question.getString("question_id").equals("1463")
                        || question.getString("question_id").equals("1459")) {
                    cardView.setVisibility(View.VISIBLE);
                } else {
                    cardView.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cardView);
            }
            else if (tParameterType.equals("dropdown")) {
                final ArrayList<Dropdown> dropdownArrayList = new ArrayList<>();

                // Dialog mode presents the options in a popup dialog rather than a dropdown list.
                final Spinner sp = new Spinner(this, Spinner.MODE_DIALOG);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPixel(48));
                layoutParams.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16));
                sp.setLayoutParams(layoutParams);

                sp.setBackgroundResource(R.drawable.custom_spinner);

                if (isEditClicked) {
                    sp.setEnabled(true);
                } else
                {
                    sp.setEnabled(false);
                }

                final JSONArray optionJSONArray = new JSONArray(question.get("options").toString());

                TextView tvTitle = new TextView(this);
                LinearLayout.LayoutParams layoutParamsTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsTv.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), 0);
                tvTitle.setLayoutParams(layoutParamsTv);
                tvTitle.setTag(question.get("question_id").toString());
                tvTitle.setText(tTitle);
                tvTitle.setTextColor(getResources().getColor(R.color.black));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                linearLayout.addView(tvTitle);

                // Placeholder at position 0 with id 0; the adapter greys it and makes it
                // unselectable, and picking it opens nothing.
                dropdownArrayList.add(new Dropdown("0", "Select one", "0"));
                for (int i = 0; i < optionJSONArray.length(); i++) {
                    final JSONObject optionJsonObject = new JSONObject(optionJSONArray.get(i).toString());
                    // Option id, option text and dependent_question_id are passed in that order;
                    // getId, getName and getTag read them back below.
                    Dropdown info = new Dropdown(optionJsonObject.getString("option_id"), optionJsonObject.getString("option"), optionJsonObject.getString("dependent_question_id"));
                    dropdownArrayList.add(info);
                }
                // Custom drop-down rows let long option text wrap and mark the placeholder grey
                // and unselectable.
                ArrayAdapter<Dropdown> adapter = new ArrayAdapter<Dropdown>(this, android.R.layout.simple_spinner_dropdown_item, dropdownArrayList) {

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v = null;
                        // Reuses convertView when one is given; otherwise builds a plain TextView
                        // on the application context.
                        if (convertView == null) {
                            final TextView tv = new TextView(getApplicationContext());
                            v = tv;
                        } else {
                            v = convertView;
                        }
                        final TextView finalTextItem = (TextView) v;
                        finalTextItem.setPadding(16, 16, 16, 16);
                        finalTextItem.setTextSize(16);
                        finalTextItem.setTag(dropdownArrayList.get(position).getTag());

                        if (position == 0) {
                            finalTextItem.setTextColor(Color.GRAY);
                        } else {
                            finalTextItem.setTextColor(getResources().getColor(android.R.color.black));
                        }
                        finalTextItem.setText(dropdownArrayList.get(position).getName());
                        // Multi-line wrapping is applied in a posted task, so it runs after this
                        // method has returned the view.
                        finalTextItem.post(new Runnable() {
                            @Override
                            public void run() {
                                finalTextItem.setSingleLine(false);
                            }
                        });
                        return finalTextItem;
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

                sp.setAdapter(adapter);

                // Preselects the saved option; the loop does not stop at a match, so with
                // duplicate ids the last match wins. Without a saved answer, some question ids
                // fall back to flat valueOption fields such as gender, compared with each option
                // id.
                for (int i=0; i<dropdownArrayList.size(); i++)
                {
                    Dropdown dropdown = dropdownArrayList.get(i);
                    if (valueOption.has(question.get("question_id").toString())) {
                        // get returns an Object, so this matches only when the stored value is a
                        // String equal to the option id, e.g. "2", and not the number 2.
                        if (valueOption.getJSONObject(question.get("question_id").toString()).get("visit_param_val_id").equals(dropdown.getId())) {
                            sp.setSelection(i);
                        }

                    }else {

                        // getString throws if the flat key is absent, which drops the card through
                        // the outer catch.
                        if (question.getString("question_id").equals("700") || question.getString("question_id").equals("758") || question.getString("question_id").equals("832") || question.getString("question_id").equals("1462")) {
                            if (valueOption.getString("gender").equals(dropdown.getId())) {
                                sp.setSelection(i);
                            }
                        }

                        else if (question.getString("question_id").equals("716") || question.getString("question_id").equals("774") || question.getString("question_id").equals("850")) {
                            if (valueOption.getString("child_tested").equals(dropdown.getId())) {
                                sp.setSelection(i);
                            }
                        }

                        else if (question.getString("question_id").equals("719") || question.getString("question_id").equals("840")) {
                            if (valueOption.getString("covered_lc_19_20").equals(dropdown.getId())) {
                                sp.setSelection(i);
                            }
                        } else if (question.getString("question_id").equals("721")) {
                            if (valueOption.getString("is_available_19_20").equals(dropdown.getId())) {
                                sp.setSelection(i);
                            }

                        }
                    }
                }

                // Attached after preselection. Picking a real option first clears and hides the
                // cards opened by the previous answer through removeView, then records and shows
                // the new option's dependents.
                sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                        Dropdown selectedDropdown = (Dropdown) parent.getSelectedItem();

                        // Placeholder picked: only the shown text is greyed; cards opened by the
                        // previous answer stay as they are.
                        if (pos == 0) {
                            TextView selectedTextView = (TextView) parent.getChildAt(0);
                            selectedTextView.setTextColor(Color.GRAY);
                        }else{
                            try {
                                // removeView returns true on every return path, so the new
                                // dependents are shown unless it throws.
                                if (removeView(question.get("question_id").toString())) {
                                    // A tag of the text null yields a one-element list that
                                    // matches no numeric question id, so nothing opens.
                                    final List<String> myList = Arrays.asList(selectedDropdown.getTag().toString().split(","));
                                    for (int i = 0; i < myList.size(); i++) {
                                        // The map entry is the option's whole tag, written once
                                        // per element with the same value.
                                        dependRadioData.put(question.get("question_id").toString(), selectedDropdown.getTag().toString());
                                        showCardView(myList.get(i));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

                linearLayout.addView(sp);
                cardView.addView(linearLayout);

                // Visible for a saved answer or the listed prefilled ids; 719 and 840 show only
                // when covered_lc_19_20 is non-empty.
                if (valueOption.has(question.get("question_id").toString()) || question.getString("question_id").equals("700") || question.getString("question_id").equals("716")
                        || ((question.getString("question_id").equals("719") || question.getString("question_id").equals("840")) && !valueOption.getString("covered_lc_19_20").equals(""))
                        || question.getString("question_id").equals("758") || question.getString("question_id").equals("774") || question.getString("question_id").equals("832")
                        || question.getString("question_id").equals("850") || question.getString("question_id").equals("1462")) {

                    cardView.setVisibility(View.VISIBLE);
                } else {
                    cardView.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cardView);
            }
            else if (tParameterType.equals("checkbox")) {

                TextView tvTitle = new TextView(this);
                LinearLayout.LayoutParams layoutParamsTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsTv.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(8));
                tvTitle.setLayoutParams(layoutParamsTv);
                tvTitle.setTag(question.get("question_id").toString());
                tvTitle.setText(tTitle);
                tvTitle.setTextColor(getResources().getColor(R.color.black));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                linearLayout.addView(tvTitle);

                final JSONArray optionJSONArray = new JSONArray(question.get("options").toString());

                for (int i = 0; i < optionJSONArray.length(); i++) {
                    final JSONObject optionJsonObject = new JSONObject(optionJSONArray.get(i).toString());
                    TableRow tableRow = new TableRow(this);
                    LinearLayout.LayoutParams layoutParamsTableRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only the last row gets a bottom margin, spacing the list from the card's
                    // lower edge.
                    if (i == optionJSONArray.length() - 1) {
                        layoutParamsTableRow.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), convertDpToPixel(16));
                    } else {
                        layoutParamsTableRow.setMargins(convertDpToPixel(16), 0, convertDpToPixel(16), 0);
                    }
                    tableRow.setLayoutParams(layoutParamsTableRow);
                    // Row id is the option id and row tag the question id as an Integer; the
                    // checkbox listener reads this tag back as the question key for
                    // dependCheckboxData and removeViewCheckbox.
                    tableRow.setId(Integer.parseInt(optionJsonObject.get("option_id").toString()));
                    tableRow.setTag(Integer.parseInt(question.get("question_id").toString()));

                    final CheckBox cb = new CheckBox(this);
                    // The checkbox tag carries the option's dependent question ids; the text null
                    // marks an option without dependents.
                    cb.setTag(optionJsonObject.get("dependent_question_id").toString());
                    cb.setText(optionJsonObject.get("option").toString());
                    cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    cb.setTextColor(getResources().getColor(R.color.radioColor));

                    if (isEditClicked) {
                        cb.setEnabled(true);
                    } else
                    {
                        cb.setEnabled(false);
                    }

                    if (valueOption.has(question.get("question_id").toString())) {
                        // Saved checkbox answers are a comma-separated list of option ids, and
                        // each box whose id appears is checked. This happens before the listener
                        // is attached below, so restoring saved boxes opens no dependents.
                        final List<String> myList = Arrays.asList(valueOption.getJSONObject(question.get("question_id").toString()).get("visit_param_val_id").toString().split(","));

                        for (int j = 0; j < myList.size(); j++) {
                            if (myList.get(j).equals(optionJsonObject.get("option_id").toString())) {
                                cb.setChecked(true);
                            }
                        }
                    }
                    final String optionText = optionJsonObject.get("option").toString();
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // Matched by option text in English or Hindi. Checking it unchecks and
                            // disables every other box; unchecking it re-enables
                            // all boxes. Its own dependents are neither opened nor closed.
                            if (optionText.equalsIgnoreCase("None of the above") || optionText.equalsIgnoreCase("इनमे से कोई भी नहीं")) {
                                // Walks every child of the card's layout, skipping the title
                                // TextView, and treats each TableRow's first child as its
                                // checkbox.
                                int count = linearLayout.getChildCount();
                                for (int j = 0; j < count; j++) {
                                    View child = linearLayout.getChildAt(j);

                                    if (child instanceof TableRow) {
                                        CheckBox otherCheckBox = ((CheckBox) ((TableRow) child).getChildAt(0));
                                        // Unchecking the other boxes fires their listeners, so
                                        // their dependents are hidden through removeViewCheckbox;
                                        // the else branch also runs for this box itself, so it
                                        // stays enabled.
                                        if (isChecked && otherCheckBox != cb) {
                                            if (otherCheckBox.isChecked()) {
                                                otherCheckBox.setChecked(false);
                                            }
                                            otherCheckBox.setEnabled(false);
                                        } else {
                                            otherCheckBox.setEnabled(true);
                                        }
                                    }
                                }
                            }else{
                                if (isChecked) {
                                    try {
                                        // Boxes whose tag is the text null have no dependents and
                                        // open nothing.
                                        if (!(cb.getTag()).equals("null")) {
                                            final List<String> myList = Arrays.asList(cb.getTag().toString().split(","));
                                            // The row tag is the question id as an Integer; its
                                            // string form equals question_id, e.g. 512 gives
                                            // "512".
                                            final String value = String.valueOf(((TableRow) cb.getParent()).getTag());
                                            for (int j = 0; j < myList.size(); j++) {
                                                if (dependRadioData.containsKey(question.get("question_id").toString())) {
                                                    final String a = dependRadioData.get(question.get("question_id").toString());
                                                    // Merges this box's dependents into the question's
                                                    // list: with 12,15 stored and tag 15, the padded
                                                    // text ,12,15, contains ,15, so the entry is
                                                    // unchanged; tag 20 makes it 12,15,20. A multi-id
                                                    // tag such as 20,21 is matched as one piece.
                                                    if (("," + a + ",").contains("," + cb.getTag().toString() + ",")) {
                                                        dependRadioData.put(question.get("question_id").toString(), a);
                                                    } else {
                                                        dependRadioData.put(question.get("question_id").toString(), a + "," + cb.getTag().toString());
                                                    }
                                                } else {
                                                    dependRadioData.put(question.get("question_id").toString(), cb.getTag().toString());
                                                }
                                                dependCheckboxData.put(value, cb.getTag().toString());
                                                // showCardView receives one id per element of the
                                                // split tag.
                                                showCardView(myList.get(j));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        // Unchecking hides this box's dependents through
                                        // removeViewCheckbox with the question id and this box's
                                        // tag; the merged entry in dependRadioData is left as it
                                        // was.
                                        final String value = String.valueOf(((TableRow) cb.getParent()).getTag());
                                        removeViewCheckbox(value, cb.getTag().toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    });
                    tableRow.addView(cb);
                    linearLayout.addView(tableRow);
                }
                cardView.addView(linearLayout);

                // Checkbox cards show only when a saved answer exists; otherwise a parent answer
                // must open them.
                if (valueOption.has(question.get("question_id").toString())) {
                    cardView.setVisibility(View.VISIBLE);
                } else {
                    cardView.setVisibility(View.GONE);
                }
                mainLinearLayout.addView(cardView);
            }
            else
            {
                // Any other value_type is built as a single-choice radio group.
                TextView tvTitle = new TextView(this);
                LinearLayout.LayoutParams layoutParamsTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsTv.setMargins(convertDpToPixel(16), convertDpToPixel(16), convertDpToPixel(16), 0);
                tvTitle.setTag(question.get("question_id").toString());
                tvTitle.setLayoutParams(layoutParamsTv);
                tvTitle.setText(tTitle);
                tvTitle.setTextColor(getResources().getColor(R.color.black));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                // parameter_description is used as an image location for Picasso; long-pressing
                // the title opens a dialog with that image, unless the description is empty or the
                // text null.
                final String longPress = question.get("parameter_description").toString();
                tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            if (!longPress.equals("") && !longPress.equals("null")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                LayoutInflater layoutInflater = getLayoutInflater();
                                View popupInputDialogView = layoutInflater.inflate(R.layout.dialog, null);
                                // OK only closes the dialog; setCancelable(false) stops Back or
                                // outside taps from closing it.
                                alertDialogBuilder.setView(popupInputDialogView).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int id) {
                                    }
                                });
                                textViewTitle = (TextView) popupInputDialogView.findViewById(R.id.tv_title);
                                textViewTitle.setText(tTitle);
                                textViewOption = (TextView) popupInputDialogView.findViewById(R.id.tv_option);
                                textViewOption.setVisibility(View.GONE);
                                textViewWhenToSelect = (TextView) popupInputDialogView.findViewById(R.id.tv_when_to_select);
                                textViewWhenToSelect.setVisibility(View.GONE);
                                ivPhoto = (ImageView) popupInputDialogView.findViewById(R.id.iv_photo);
                                ivPhoto.setVisibility(View.VISIBLE);

                                Picasso.with(context).load(longPress).into(ivPhoto);
                                textViewMessage = (TextView) popupInputDialogView.findViewById(R.id.tv_message);
                                textViewMessage.setVisibility(View.GONE);

                                final AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });

                linearLayout.addView(tvTitle);
                RadioGroup radioGroup = new RadioGroup(this);
                radioGroup.setOrientation(RadioGroup.VERTICAL);
                LinearLayout.LayoutParams rprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rprms.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
                radioGroup.setLayoutParams(rprms);
                // Group tag is the question id as an Integer.
                radioGroup.setTag(Integer.parseInt(question.get("question_id").toString()));

                final JSONArray optionJSONArray = new JSONArray(question.get("options").toString());

                // Set before any buttons are added. It finds the button whose id equals the
                // checked id; clearCheck passes -1, which matches no option id, so clearing opens
                // nothing. On a match it clears the previous answer's dependents and then shows
                // the new ones.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {

                        // Find the radio button that is now checked
                        for (int c = 0; c < radioGroup.getChildCount(); c++) {
                            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(c);


                            if (radioButton.getId() == i) {
                                try {

                                    if (removeView(question.get("question_id").toString())) {

                                        final List<String> myList = Arrays.asList(radioButton.getTag().toString().split(","));
                                        for (int k = 0; k < myList.size(); k++) {
                                            dependRadioData.put(question.get("question_id").toString(), radioButton.getTag().toString());
                                            Log.d("TAG", myList.get(k));
                                            showCardView(myList.get(k));
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // Only one button can carry the checked id, so the scan stops at
                                // the first match.
                                break;
                            }
                        }
                    }

                });

                for (int i = 0; i < optionJSONArray.length(); i++) {
                    final JSONObject optionJsonObject = new JSONObject(optionJSONArray.get(i).toString());
                    final RadioButton radioButton = new RadioButton(this);

                    radioButton.setText(optionJsonObject.get("option").toString());

                    // The tag carries the option's dependent question ids for the group listener.
                    radioButton.setTag(optionJsonObject.get("dependent_question_id").toString());
                    LinearLayout.LayoutParams rprmsInside = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rprmsInside.setMargins(convertDpToPixel(8), 0, convertDpToPixel(8), 0);

                    radioButton.setLayoutParams(rprmsInside);
                    // Button id is the option id, so the checked id passed to the group listener
                    // is the option id.
                    radioButton.setId(Integer.parseInt(optionJsonObject.get("option_id").toString()));


                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    radioButton.setTextColor(getResources().getColor(R.color.radioColor));

                    if (isEditClicked) {
                        radioButton.setEnabled(true);
                    } else
                    {
                        radioButton.setEnabled(false);
                    }


                    if (valueOption.has(question.get("question_id").toString())) {

                        // Saved option id and this option's id are compared as strings; a match
                        // checks the button before it joins the group.
                        if (valueOption.getJSONObject(question.get("question_id").toString()).get("visit_param_val_id").equals(optionJsonObject.get("option_id").toString())) {
                            radioButton.setChecked(true);
                        }

                    }

                    radioGroup.addView(radioButton);

                }

                linearLayout.addView(radioGroup);
                cardView.addView(linearLayout);
                // Radio cards show only when a saved answer exists; otherwise a parent answer must
                // open them.
                if (valueOption.has(question.get("question_id").toString())) {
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
     * Hides and clears every card opened by the current answer to question value, then recurses
     * into each such card's own recorded dependents. Clearing empties text, clears radio groups,
     * resets spinners to the placeholder and unchecks boxes, and these resets fire those widgets'
     * listeners. The dependRadioData entry for value is left in place. Returns true on every
     * return path.
     */
    public boolean removeView(String value) {

        if (dependRadioData.containsKey(value)) {
            final String a = dependRadioData.get(value);

            final List<String> myList = Arrays.asList(a.split(","));
            // Several dependents: each is handled in turn without a try, so a missing card throws
            // out to the caller's catch and skips the remaining ones.
            if (myList.size() > 1) {
                for (int i = 0; i < myList.size(); i++) {
                    final String a2 = myList.get(i);
                    final CardView cardView = (CardView) findViewById(Integer.parseInt("11" + myList.get(i)));
                    Log.d("id", String.valueOf(myList.get(i)));
                    final LinearLayout ll = (LinearLayout) cardView.getChildAt(0);
                    int childCount = ll.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View child = ll.getChildAt(j);
                        if (child instanceof RelativeLayout) {
                            // Inside a card the RelativeLayout's child 1 is the TextInputLayout,
                            // since child 0 is the hidden counter or error badge.
                            child = ((RelativeLayout) child).getChildAt(1);
                            if (child instanceof TextInputLayout) {
                                EditText editText = ((TextInputLayout) child).getEditText();
                                if (editText != null) {
                                    editText.setText("");
                                }
                            }

                        }
                        if (child instanceof RadioGroup) {
                            ((RadioGroup) child).clearCheck();
                        }
                        if (child instanceof Spinner) {
                            ((Spinner) child).setSelection(0);
                        }
                        if (child instanceof TableRow) {
                            CheckBox cb = ((CheckBox) ((TableRow) child).getChildAt(0));
                            if (cb.isChecked()) {
                                cb.setChecked(false);
                            }
                        }
                    }
                    cardView.setVisibility(View.GONE);
                    // Recursion stops at a dependent that has no entry in dependRadioData.
                    removeView(a2);
                }
            } else {
                // Single dependent: the try also absorbs the NumberFormatException for a tag such
                // as null and the failure when no card has that id.
                try {
                    final CardView cardView = (CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(value)));
                    final LinearLayout ll = (LinearLayout) cardView.getChildAt(0);
                    int childCount = ll.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View child = ll.getChildAt(j);
                        if (child instanceof RelativeLayout) {
                            child = ((RelativeLayout) child).getChildAt(1);
                            if (child instanceof TextInputLayout) {
                                EditText editText = ((TextInputLayout) child).getEditText();
                                if (editText != null) {
                                    editText.setText("");
                                }
                            }

                        }
                        if (child instanceof RadioGroup) {
                            ((RadioGroup) child).clearCheck();
                        }
                        if (child instanceof Spinner) {
                            ((Spinner) child).setSelection(0);
                        }

                        if (child instanceof TableRow) {
                            CheckBox cb = ((CheckBox) ((TableRow) child).getChildAt(0));
                            if (cb.isChecked()) {
                                cb.setChecked(false);
                            }
                        }

                    }

                    cardView.setVisibility(View.GONE);
                    removeView(dependRadioData.get(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;

    }

    /**
     * Called when a checkbox is unchecked; tag is its question id and value that box's dependent
     * ids. With several recorded dependents it hides only the cards named in value, and for
     * recorded dependents with entries of their own, apart from the last recorded one, it hides
     * their direct dependents through removeView_, clearing nothing. With one recorded dependent
     * it hides that card and clears its subtree with removeView. dependRadioData is not updated.
     * Returns true.
     */
    public boolean removeViewCheckbox(String tag, String value) {

        if (dependRadioData.containsKey(tag)) {
            final String a = dependRadioData.get(tag);
            final List<String> myList = Arrays.asList(a.split(","));
            final List<String> myList1 = Arrays.asList(value.split(","));

            if (myList.size() > 1) {
                for (int i = 0; i < myList.size(); i++) {
                    for (int k = 0; k < myList1.size(); k++) {
                        try {

                            final String a2 = myList.get(i);
                            // Example: with 12,15,20 recorded and value 15, only card 1115 is
                            // hidden.
                            if (myList1.get(k).equals(a2)) {
                                final CardView cardView = (CardView) findViewById(Integer.parseInt("11" + a2));
                                cardView.setVisibility(View.GONE);
                            }

                            if (dependRadioData.containsKey(a2)) {
                                if (i < myList.size() - 1) {
                                    removeView_(a2);
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // A single recorded dependent is hidden whatever value holds.
                try {
                    final CardView cardView = (CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(tag)));
                    cardView.setVisibility(View.GONE);
                    removeView(dependRadioData.get(tag));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;

    }

    /**
     * Hides the direct dependents recorded for value without clearing their inputs and without
     * recursing further. A missing card or non-numeric id throws to the caller. Returns true.
     */
    public boolean removeView_(String value) {

        if (dependRadioData.containsKey(value)) {
            final String a = dependRadioData.get(value);
            final List<String> myList = Arrays.asList(a.split(","));
            if (myList.size() > 1) {
                for (int i = 0; i < myList.size(); i++) {
                    final CardView cardView = (CardView) findViewById(Integer.parseInt("11" + myList.get(i)));
                    cardView.setVisibility(View.GONE);
                }
            } else {
                final CardView cardView = (CardView) findViewById(Integer.parseInt("11" + dependRadioData.get(value)));
                cardView.setVisibility(View.GONE);
            }
        }
        return true;
    }


    /**
     * Makes visible every top-level card of mainLinearLayout whose tag equals one of the
     * comma-separated ids; ids with no matching card are ignored. Only the named cards open, not
     * their own dependents, and a card opened this way keeps whatever inputs it had.
     */
    void showCardView(String cardViewTag)
    {
        int count = mainLinearLayout.getChildCount();
        //Loop for the dependent question_id
        final List<String> myList = Arrays.asList(cardViewTag.split(","));
        for (int i = 0; i < count; i++) {

            View child = mainLinearLayout.getChildAt(i);
            if (child instanceof CardView)
            {
                final CardView cardView = (CardView) child;
                for(int k=0; k< myList.size(); k++) {
                   if (cardView.getTag().equals(myList.get(k))) {
                        cardView.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }


    /**
     * The cast drops the fraction: at density 2.0, 16 dp gives 32 px; at density 1.5, 8 dp gives
     * 12 px and 3 dp gives 4 (4.5 cut down).
     */
    public int convertDpToPixel(int sizeInDp) {
        int valInPx;
        Resources resources = getResources();
        valInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp, resources.getDisplayMetrics());
        return valInPx;
    }

    /**
     * Valid only for exactly ten characters that are not all letters; callers pass digit strings,
     * so in practice this is a length check.
     */
    private boolean isValidMobile(String phone) {
        return !Pattern.matches("[a-zA-Z]+", phone) && phone.length() > 9 && phone.length() <= 10;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves as Back; the super call still runs and its result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
