/*
 * Builds a dialog for one visit question group from a JSON map of questions and saves the answers
 * as a visit in the local database. onCreate walks every entry of questionOption. A number
 * question fills the shared editText, a label or bluelabel sets the heading, and any other type
 * adds one radio button per option to radioOptions. In update mode ("u") the stored answers are
 * read back to prefill both inputs, and the button reads UPDATE. The save handler writes the visit
 * and its answers inside one database transaction and dismisses the dialog only after its checks
 * pass.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.VisitDataNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomDialogCommonClass extends Dialog {

    /**
     * The owning activity. Its application context opens the database, and it is also the context
     * for the generated radio buttons and the toasts.
     */
    public Activity c;
    public Dialog d;
    public TextView textQuestion,textQuestion2;
    public RadioGroup radioOptions;
    public EditText editText;
    public Button btnSave;
    public DatabaseHandler dbHelper;
    /**
     * action "u" selects update mode and any other value inserts a new visit; existingVisitId is
     * filled only by the save handler in update mode.
     */
    public String unitId,programId,category,action,existingVisitId;
    public JSONObject questionOption;
    private ArrayList<VisitDataNew> visitList;

    /**
     * Only stores the arguments and opens the database helper; views are looked up in onCreate, so
     * nothing here touches the layout.
     */
    public CustomDialogCommonClass(Activity mactivity,String unitId,String programId,String category,JSONObject questionOption,String action) {
        super(mactivity);
        this.c = mactivity;
        this.unitId = unitId;
        this.programId = programId;
        this.category = category;
        this.questionOption = questionOption;
        this.action = action;
        dbHelper = new DatabaseHandler(c.getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_common_dialog);
        textQuestion=findViewById(R.id.text_question);
        radioOptions=findViewById(R.id.radio_options);
        textQuestion2=findViewById(R.id.text_question2);
        editText=findViewById(R.id.edittext);
        btnSave=findViewById(R.id.btn_save);

        if (action.equals("u")){
            btnSave.setText("UPDATE");
        }
        // Each key of questionOption is one question, and key order matters: later entries
        // overwrite the heading, the hint and the widget tags, while radio buttons from every
        // choice question are appended to the same group.
        Iterator<String> iter = questionOption.keys();
        while(iter.hasNext()) {
            // The try sits inside the loop, so a malformed entry is logged and skipped while the
            // remaining questions still render.
            try{
                String key = iter.next();
                JSONObject jObject = questionOption.getJSONObject(key);
                String value_type = jObject.get("value_type").toString();
                String optionLabel = "";
                if (value_type.equals("number")){

                    textQuestion2.setText(jObject.getString("parameter_name"));
                    editText.setHint(jObject.getString("parameter_name"));
                    // This question_id tag is what the save handler later stores as the answered
                    // parameter for the typed value.
                    editText.setTag(Integer.parseInt(jObject.get("question_id").toString()));

                    if(action.equals("u")){
                        // Update mode reads the stored value for this unit, question, category and
                        // program; programId is parsed to an int here but passed as text to the
                        // radio lookup below.
                        String val= dbHelper.getVisitDataParamVal(unitId,jObject.get("question_id").toString(),category,Integer.parseInt(programId));
                        editText.setText(val);
                    }
                }else if (value_type.equals("label") || value_type.equals("bluelabel")){
                    textQuestion.setText(jObject.getString("parameter_name"));
                }else {
                    textQuestion.setText(jObject.getString("parameter_name"));
                    // options is reparsed from its string form, so it works whether the field
                    // holds a JSON array or a string containing one.
                    JSONArray jsonArray = new JSONArray(jObject.get("options").toString());

                    radioOptions.setTag(Integer.parseInt(jObject.get("question_id").toString()));
                    if(action.equals("u")){
                        optionLabel= dbHelper.getVisitDataParamValId(unitId,jObject.get("question_id").toString(),category,programId);
                    }

                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject optionsJsonArray = new JSONObject(jsonArray.get(i).toString());
                        RadioButton radioButton = new RadioButton(c);
                        radioButton.setText(optionsJsonArray.get("option").toString());
                        radioButton.setTag(optionsJsonArray.get("dependent_question_id").toString());

                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(convertDpToPixel(8), 0, convertDpToPixel(8), 0);
                        radioButton.setLayoutParams(params);

                        // The option_id becomes the button's view id, and getCheckedRadioButtonId
                        // returns it on save, so option_id 12 is stored as "12". A non-numeric
                        // option_id throws, and the catch drops the rest of this question's
                        // options.
                        radioButton.setId(Integer.parseInt(optionsJsonArray.get("option_id").toString()));

                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        radioButton.setTextColor(c.getResources().getColor(R.color.colorGrey));

                        // This preselects the stored option in update mode. optionLabel stays ""
                        // on insert, so nothing starts checked. option_id is compared as text, so
                        // it matches whether it is a JSON string or a JSON number.
                        if(optionsJsonArray.get("option_id").toString().equals(optionLabel)){
                            radioButton.setChecked(true);
                        }
                        radioOptions.addView(radioButton);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Both strings come from the same instant: a full date-time for the record
                // timestamps and a day-month-year visit date.
                Calendar mcurrentTime = Calendar.getInstance();
                SimpleDateFormat sdf_F = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format_F = sdf_F.format(mcurrentTime.getTime());
                SimpleDateFormat sdf_F_Visit = new SimpleDateFormat("dd-MM-yyyy");
                String format_F_Visit = sdf_F_Visit.format(mcurrentTime.getTime());
                long VisitID = 0;
                try{
                    // Every write below shares one transaction. TransactionComplete in the finally
                    // block always runs, while setTransactionCompleted is called only on the path
                    // that dismisses the dialog.
                    dbHelper.setbeginTransaction();
                    if(action.equals("u")){
                        // Update mode reuses the visit found for this unit, program and category;
                        // a value that is not a whole number makes Long.parseLong throw, and the
                        // catch below logs it.
                        existingVisitId = dbHelper.getVisitId(unitId,programId,category);
                        VisitID = Long.parseLong(existingVisitId);
                    }else{
                        // Insert mode creates the visit first so its new id can key the answer
                        // rows; this happens before any input is validated.
                        VisitID = dbHelper.insertNewVisit("",unitId, programId, format_F_Visit, category, format_F,format_F, 1, 0);
                    }

                    // Only category "4" saves the radio answer; for other categories the radio
                    // group is ignored on save.
                    if(category.equals("4")){
                        String checkedBtn = String.valueOf(radioOptions.getCheckedRadioButtonId());
                        // -1 means no button is checked. The return skips setTransactionCompleted,
                        // but the finally block still runs.
                        if (checkedBtn.equals("-1")){
                            Toast.makeText(c,"All fields are necessary.",Toast.LENGTH_SHORT).show();
                            return;
                        }else {
                            if(action.equals("u")){
                                dbHelper.updateVisitData(VisitID+"",radioOptions.getTag().toString(),checkedBtn,"",0);
                            }else{
                                dbHelper.insertVisitData("", VisitID+"", radioOptions.getTag().toString(), checkedBtn, "", "", 1, 0);
                            }
                        }
                    }
                    // The trim applies only when the input type is exactly TYPE_CLASS_NUMBER, so
                    // for other types a whitespace-only entry counts as filled.
                    String txtNumber = editText.getText().toString();
                    if(editText.getInputType()==InputType.TYPE_CLASS_NUMBER) txtNumber = txtNumber.trim();
                    if (txtNumber.equals("")){
                        Toast.makeText(c,"All fields are necessary.",Toast.LENGTH_SHORT).show();
                    }else {
                        if(action.equals("u")){
                            dbHelper.updateVisitData(VisitID+"",editText.getTag().toString(),"",txtNumber,0);
                        }else{
                            dbHelper.insertVisitData("", VisitID+"", editText.getTag().toString(), "", txtNumber, "", 1, 0);
                        }
                        // In update mode the visit status is set to 0 after its answers change,
                        // the same value passed last to insertNewVisit for a new visit.
                        if(action.equals("u")){
                            dbHelper.updateVisitStatus(Long.parseLong(existingVisitId), 0);
                        }
                        dbHelper.setTransactionCompleted();
                        dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    dbHelper.TransactionComplete();
                }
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
     * Converts density-independent pixels to whole pixels for this screen, truncating the result;
     * for example, 8 dp at a density of 2.0 gives 16 px.
     */
    public int convertDpToPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }
}
