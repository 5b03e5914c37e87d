/*
 * Builds a dialog that renders one numeric input card per number or numberWithLabel question in
 * questionOption, then saves the entered values as test data in the local database. onCreate adds
 * each card to mainLinearLayout, and the save handler later walks those same cards. The save code
 * depends on the nesting built here: a card holding a vertical layout, then a TextInputLayout,
 * then an EditText. On save, a test row for this unit, program, category and typeOfData is reused
 * if one exists and is inserted otherwise, and the values follow in one transaction. For program
 * "145", stored values prefill the inputs and a fixed heading is shown.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.brimevel.aser.mmelearningcamps.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONObject;

public class CustomDialogCommonTestClass extends Dialog {

public Activity c;
public Dialog d;
public TextView textQuestion;
public RadioGroup radioOptions;
public Button btnSave;
public DatabaseHandler dbHelper;
public String unitId,programId,category,action;
/**
 * A fixed type code passed to the test lookups on save; nothing in this class changes it.
 */
String typeOfData = "1";
public JSONObject questionOption;
/**
 * Read from UserPreferences in onCreate and stored with a newly inserted test.
 */
private String userID;
private UserPreferences pref;
/**
 * The container the cards are added to; the save handler reads answers only from its CardView
 * children.
 */
private LinearLayout mainLinearLayout;

/**
 * Stores the arguments and opens the database; there is no action flag, because insert or update
 * is decided on save by looking up an existing test.
 */
public CustomDialogCommonTestClass(Activity mactivity, String unitId, String programId, String category, JSONObject questionOption) {
        super(mactivity);
        this.c = mactivity;
        this.unitId = unitId;
        this.programId = programId;
        this.category = category;
        this.questionOption = questionOption;
        dbHelper = new DatabaseHandler(c.getApplicationContext());
        }

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_common_test_dialog);
        pref = new UserPreferences(c);
        userID = pref.getUniqueid();
        btnSave=(Button)findViewById(R.id.btn_save);
        textQuestion=findViewById(R.id.text_question);
        radioOptions=findViewById(R.id.radio_options);
        // For program "145" the heading comes from a string resource, though a later label or
        // bluelabel question still overwrites it.
        if(programId.equals("145")){
        textQuestion.setText(R.string.common_badge_62);
        }
        mainLinearLayout = (LinearLayout)findViewById(R.id.mainLinearLayout);

        Iterator<String> iter = questionOption.keys();
        while(iter.hasNext()) {
        // Each question is built inside its own try, so a bad entry is logged and the rest still
        // render. The card is built before the type is checked, and only the number types attach
        // it to the layout.
        try {

        String key = iter.next();
        JSONObject jObject = questionOption.getJSONObject(key);
        String value_type = jObject.get("value_type").toString();
        String parameter_name = jObject.getString("parameter_name");
        // Dynamic Numeric Field
        CardView cardView = new CardView(c);
        final LinearLayout.LayoutParams layoutCardParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutCardParams.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
        cardView.setLayoutParams(layoutCardParams);
        LinearLayout linearLayout = new LinearLayout(c);
        // The card id is "11" followed by question_id, parsed as an int; for example, question_id
        // 37 gives 1137, and the save handler drops the first two digits to get "37" back. A
        // question_id too long for an int makes parseInt throw, and the question is skipped.
        cardView.setId(Integer.parseInt("11"+jObject.get("question_id").toString()));
        cardView.setTag(jObject.get("question_id").toString());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout.LayoutParams lLayout = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
        lLayout.setMargins(convertDpToPixel(10), convertDpToPixel(15), convertDpToPixel(10), 0);
        linearLayout.setLayoutParams(lLayout);
        if (value_type.equals("number") || value_type.equals("numberWithLabel")){
        //create Label
        TextView label = new TextView(c);
        LinearLayout.LayoutParams layoutLabelParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutLabelParams.setMargins(convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8), convertDpToPixel(8));
        label.setLayoutParams(layoutLabelParams);
        label.setText(parameter_name);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        linearLayout.addView(label);
        //create TextBox
        RelativeLayout editText_and_TextView = new RelativeLayout(c);
        RelativeLayout.LayoutParams layoutEditTextParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutEditTextParams.setMargins(convertDpToPixel(8),0,convertDpToPixel(8), convertDpToPixel(8));
        TextInputLayout textInputLayout = new TextInputLayout(c);
        textInputLayout.setLayoutParams(layoutEditTextParams);
        textInputLayout.setBackgroundResource(R.drawable.custom_spinner);
        textInputLayout.setHintEnabled(false);
        // The TextInputLayout and its EditText both take question_id as their view id; saving
        // finds the fields by walking the view tree, not by id.
        textInputLayout.setId(Integer.parseInt(jObject.getString("question_id")));
        final LinearLayout.LayoutParams layoutParamsEditText = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        convertDpToPixel(48));
        final RelativeLayout.LayoutParams layoutParamsTextView = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParamsTextView.setMargins(convertDpToPixel(8), 0, convertDpToPixel(8), 0);
        layoutParamsTextView.addRule(RelativeLayout.BELOW, textInputLayout.getId());
        TextView min_text = new TextView(c);
        min_text.setLayoutParams(layoutParamsTextView);
        min_text.setHeight(convertDpToPixel(34));
        min_text.setWidth(convertDpToPixel(60));
        min_text.setBackgroundColor(Color.parseColor("#8000838F"));
        min_text.setTextColor(c.getResources().getColor(R.color.white));
        min_text.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        min_text.setText("10");
        min_text.setVisibility(View.GONE);
        editText_and_TextView.addView(min_text);
        EditText dynamicEditText = new EditText(c);
        dynamicEditText.setLayoutParams(layoutParamsEditText);
        // numberWithLabel restricts input to the digits 0 to 9, while plain number keeps the
        // default input type.
        if (value_type.equals("numberWithLabel")){
        dynamicEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        dynamicEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
        // This question_id tag, not the card id, is what the save handler stores as the parameter.
        dynamicEditText.setTag(jObject.getString("question_id"));
        dynamicEditText.setHint(parameter_name);
        dynamicEditText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        dynamicEditText.setPadding(convertDpToPixel(8), 0, 0, 0);
        dynamicEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        dynamicEditText.setBackgroundResource(R.drawable.custom_edit_text_white);
        dynamicEditText.setId(Integer.parseInt(jObject.getString("question_id")));
        dynamicEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

            if(programId.equals("145")){
                // Prefill happens only for program "145" and reads the stored value without
                // typeOfData.
                String val = dbHelper.getTestDataParamValWithoutTypeOfData(unitId,programId,jObject.getString("question_id"),category);
                dynamicEditText.setText(val);
            }

        // A min/max filter is added unless both bounds are "0": min "0" with max "100" adds one,
        // and min "0" with max "0" leaves the input unbounded. Both keys must exist, or getString
        // throws and the question is skipped.
        if (!jObject.getString("min_val").equals("0") || !jObject.getString("max_val").equals("0")){
        dynamicEditText.setFilters(new InputFilter[]{new InputFilterMinMax(jObject.getString("min_val"), jObject.getString("max_val"))});
        }
        textInputLayout.addView(dynamicEditText);
        linearLayout.addView(textInputLayout);
        cardView.addView(linearLayout);
        mainLinearLayout.addView(cardView);
        }else if (value_type.equals("label") || value_type.equals("bluelabel")){
            textQuestion.setText(jObject.getString("parameter_name"));
        }
        }catch (Exception e){
                e.printStackTrace();
                }
        }
        /*----------- Save Data --------------*/
        btnSave.setOnClickListener(v -> {
                // One instant supplies both the full date-time for the record timestamps and the
                // day-month-year test date.
                Calendar mcurrentTime = Calendar.getInstance();
                SimpleDateFormat sdf_F = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format_F = sdf_F.format(mcurrentTime.getTime());
                SimpleDateFormat sdf_F_Visit = new SimpleDateFormat("dd-MM-yyyy");
                String format_F_Visit = sdf_F_Visit.format(mcurrentTime.getTime());
                long testId = 0;
                try{
                // The existence check and the id lookup run before the transaction starts, and the
                // resulting flag then chooses update or insert for every field.
                boolean isTestAvailableOnDate = dbHelper.isTestAvailableOnDate_V4(unitId, programId, typeOfData, category);
                if (isTestAvailableOnDate) {
                testId = dbHelper.getTestId(unitId, programId, typeOfData, category);
                isTestAvailableOnDate = true;
                }else {
                        isTestAvailableOnDate = false;
                        }
                // All writes from here share one transaction. The returns for invalid input skip
                // setTransactionCompleted, but the finally block still calls TransactionComplete.
                dbHelper.setbeginTransaction();
                if (!isTestAvailableOnDate) {
                // A new test row is created only when none was found, and its id keys every
                // inserted value.
                testId = dbHelper.insertTestMohalla(unitId, programId, category, userID, format_F_Visit, "1", format_F, format_F, 1, 0);
                }
                        int count = mainLinearLayout.getChildCount();
                        // Cards are visited in the order they were added, and the first invalid
                        // field stops the save with a toast, leaving the dialog open.
                        for( int i = 0; i < count; i++) {
                        View listViewItem = mainLinearLayout.getChildAt(i);
                        if (listViewItem instanceof CardView) {
                        // Hidden cards are skipped entirely, so their fields are neither validated
                        // nor saved.
                        if (listViewItem.getVisibility() == View.VISIBLE)  {
                        CardView cardView = (CardView) listViewItem;
                        LinearLayout linearLayout = (LinearLayout) cardView.getChildAt(0);
                        int count2 = linearLayout.getChildCount();
                        // Recovers question_id by dropping the "11" prefix from the card id.
                        String  parameterId = String.valueOf(cardView.getId()).substring(2);

                        for( int j = 0; j < count2; j++) {
                        View textInputLayout_and_dynamicSpinner = linearLayout.getChildAt(j);
                        if(textInputLayout_and_dynamicSpinner instanceof TextInputLayout){
                        TextInputLayout textInputLayout = (TextInputLayout) textInputLayout_and_dynamicSpinner;
                        EditText dynamicEditText = textInputLayout.getEditText();
                            String minMaxValue = dynamicEditText.getText().toString();

                        // The trim applies only to an input type of exactly TYPE_CLASS_NUMBER. The
                        // emptiness check below trims anyway, so whitespace-only text is rejected
                        // for every field, but a stored value may keep surrounding spaces.
                        if(dynamicEditText.getInputType()==InputType.TYPE_CLASS_NUMBER) minMaxValue = minMaxValue.trim();
                        // Any error text already set on the field blocks saving and is shown as
                        // the toast.
                        if(dynamicEditText.getError() != null ) {
                        Toast.makeText(c.getApplicationContext(),dynamicEditText.getError().toString(),Toast.LENGTH_SHORT).show();
                        return;
                        }else if(minMaxValue.trim().equals("")){
                        dynamicEditText.requestFocus();
                        Toast.makeText(c.getApplicationContext(),"All fields are necessary.",Toast.LENGTH_SHORT).show();
                        return;
                        }else if(isTestAvailableOnDate){
                        // For an existing test, each value is updated by test id and question tag,
                        // and the test's sync status is set back to 0 after each one.
                        dbHelper.updateTestData(String.valueOf(testId), dynamicEditText.getTag().toString(), "", minMaxValue, 0);
                            dbHelper.updateTestSyncStatusByLocalId(String.valueOf(testId),0);
                        }else {
                        // For a new test, each value is inserted under the newly created test id.
                        dbHelper.insertTestData("", String.valueOf(testId), dynamicEditText.getTag().toString(), "", minMaxValue, "",1, 0);
                        }
                        }
                        }
                        }
                        }
                        }
                        // Reached only when every visible field passed, so the writes are marked
                        // complete and the dialog closes.
                        dbHelper.setTransactionCompleted();
                        dismiss();
                        }catch (Exception e){
                        e.printStackTrace();
                        }finally{
                        dbHelper.TransactionComplete();
                        }
                        });
        }

@Override
public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        }

@Override
public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        }

/**
 * Truncating dp-to-pixel conversion for this screen's density; for example, 10 dp at density 1.5
 * gives 15 px.
 */
public int convertDpToPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
        }
}
