/*
 * Makes the test form drawn by ViewTestActivity editable and saves what is entered. isEditClicked
 * is set before the parent's onCreate draws the form. During drawing, generateView_level1 passes
 * each question to keep, which records it in questions and gives every class key an answer entry.
 * Once drawing is done, edit enables the header inputs, attaches date pickers and wires the submit
 * and draft buttons to save. save validates the input, reads the answers of every class column
 * from views whose ids are built from the question id, and writes them in one database
 * transaction. The static helpers take the activity as a parameter and read all their state from
 * its intent and views.
 */
package com.brimevel.aser.mmelearningcamps.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DataTypeModel;
import com.brimevel.aser.mmelearningcamps.model.Dropdown;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a test record of a unit, or goes on with one saved as a draft ("local_id"), on the form
 * ViewTestActivity shows, with its inputs enabled. Saves it as a draft or submits it.
 */
public class TestAdd_level1 extends ViewTestActivity {

    /** Every question drawn on the form, by question_id. */
    private final JSONObject questions = new JSONObject();

    /**
     * The field initializer fills questions before onCreate, so it already exists when the
     * parent's onCreate calls generateView_level1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the parent's onCreate runs, so the value is in place while the form is drawn.
        isEditClicked = true;
        super.onCreate(savedInstanceState);
        // Runs after the form is built, when every question view exists and questions is complete.
        edit(this, questions, keys());
    }

    @Override
    void generateView_level1(String section_id, JSONObject jsonObject) {
        // Runs before the parent draws the question, so valueOption already holds an entry for
        // every key.
        keep(jsonObject, questions, valueOption, keys());
        super.generateView_level1(section_id, jsonObject);
    }

    /** The applicable_class of each class column, as ViewTestActivity keys the saved answers. */
    private List<String> keys() {
        Intent in = getIntent();
        String programId = in.getStringExtra("programId"), category = in.getStringExtra("category");
        List<String> keys = new ArrayList<>();
        // Gives one key per entry in classList. For programs 127 and 132 with category 2 or 6,
        // every column takes the applicable_class extra; for example, three classes give three
        // identical keys.
        for (Object c : classList) {
            keys.add((programId.equals("127") || programId.equals("132")) && (category.equals("2") || category.equals("6"))
                    ? in.getStringExtra("applicable_class") : c.toString());
        }
        return keys;
    }

    /** Notes a question being drawn; a new record gets empty saved answers, so the viewer draws its questions. */
    static void keep(JSONObject question, JSONObject questions, JSONObject valueOption, List<String> keys) {
        try {
            // A question without question_id is not recorded, so it gets no date picker and none
            // of its answers is saved.
            if (question.has("question_id")) questions.put(question.getString("question_id"), question);
            for (String key : keys) {
                // Only missing keys are added, so a draft's answers already in valueOption are
                // kept. A null valueOption is skipped.
                if (valueOption != null && !valueOption.has(key)) valueOption.put(key, new JSONObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the form for input: a new record gets the date, data type (TestPage's default) and
     * testing cycle enabled; a draft keeps its own. Date pickers, then save as draft (programs
     * whose drafts TestPage reopens: 137, 139, 145) and submit.
     */
    static void edit(final AppCompatActivity a, final JSONObject questions, final List<String> keys) {
        Intent in = a.getIntent();
        String programId = in.getStringExtra("programId");
        EditText etDate = a.findViewById(R.id.visit_date);
        if (!in.hasExtra("local_id")) {
            // Clears the date only when its layout is visible.
            if (a.findViewById(R.id.layout_date).getVisibility() == View.VISIBLE) etDate.setText("");
            etDate.setEnabled(true);
            a.findViewById(R.id.visit_date_picker).setEnabled(true);
            Spinner spinnerDataType = a.findViewById(R.id.spinner_data_type);
            spinnerDataType.setEnabled(true);
            // Program 132 defaults to data type id "1" and every other program to "3". If no item
            // matches, the selection stays as it was; if several match, the last one is selected.
            String typeOfData = programId.equals("132") ? "1" : "3";
            for (int i = 0; i < spinnerDataType.getCount(); i++) {
                if (((DataTypeModel) spinnerDataType.getItemAtPosition(i)).getID().equals(typeOfData)) spinnerDataType.setSelection(i);
            }
            RadioGroup rgTestingCycle = a.findViewById(R.id.rd_testing_cycle);
            for (int i = 0; i < rgTestingCycle.getChildCount(); i++) rgTestingCycle.getChildAt(i).setEnabled(true);
        }
        // The date field and its picker icon open the same dialog, which writes into the field.
        etDate.setOnClickListener(pickDate(a, etDate));
        a.findViewById(R.id.visit_date_picker).setOnClickListener(pickDate(a, etDate));
        Iterator<String> ids = questions.keys();
        while (ids.hasNext()) {
            String id = ids.next();
            String type = questions.optJSONObject(id).optString("value_type");
            // Builds view ids from strings. For question 25 the box id is 1125, and the column-i
            // input id is i followed by 25: column 0 gives "025", which parses to 25, and column 2
            // gives 225.
            View box = a.findViewById(Integer.parseInt("11" + id));
            // The loop runs only for "date" and "pdate" questions whose box exists, and adds one
            // picker per class column.
            for (int i = 0; box != null && i < keys.size() && (type.equals("date") || type.equals("pdate")); i++) {
                View date = box.findViewById(Integer.parseInt(i + id));
                if (date instanceof EditText) date.setOnClickListener(pickDate(a, (EditText) date));
            }
        }
        // Submit is shown for every program; the draft button is shown only for the three programs
        // listed below.
        View submit = a.findViewById(R.id.visit_save), draft = a.findViewById(R.id.visit_save_draft);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(a, questions, keys, true);
            }
        });
        if (programId.equals("137") || programId.equals("139") || programId.equals("145")) {
            draft.setVisibility(View.VISIBLE);
            draft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save(a, questions, keys, false);
                }
            });
        }
    }

    private static View.OnClickListener pickDate(final AppCompatActivity a, final EditText target) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(a, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months start at 0, so day 5 of month index 2 becomes "05-03-"
                        // followed by the year.
                        target.setText(String.format("%02d-%02d-%d", day, month + 1, year));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Stops a future date from being picked.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        };
    }

    /**
     * Reads the shown questions of every class column and writes the record: a new one (one
     * testings row per column, refused on a date or testing cycle already recorded) or the draft's
     * answers. A submit needs every shown question answered.
     */
    static void save(AppCompatActivity a, JSONObject questions, List<String> keys, boolean submit) {
        Intent in = a.getIntent();
        String programId = in.getStringExtra("programId"), unitId = in.getStringExtra("unitId"), category = in.getStringExtra("category");
        String localId = in.getStringExtra("local_id");
        // When there is no reference test, both reference ids default to "0"; they are parsed as
        // ints at insert time.
        String refTestId = in.hasExtra("ref_test_id") ? in.getStringExtra("ref_test_id") : "0";
        String refTestServerId = in.hasExtra("ref_test_server_id") ? in.getStringExtra("ref_test_server_id") : "0";
        // Used as both timestamps of a new testings row.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        boolean dateShown = a.findViewById(R.id.layout_date).getVisibility() == View.VISIBLE;
        String date = ((EditText) a.findViewById(R.id.visit_date)).getText().toString();
        // A hidden, empty date becomes today's date, in the same dd-MM-yyyy form the picker
        // writes.
        if (!dateShown && date.equals("")) date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        String typeOfData = ((DataTypeModel) ((Spinner) a.findViewById(R.id.spinner_data_type)).getSelectedItem()).getID();
        RadioGroup rgTestingCycle = a.findViewById(R.id.rd_testing_cycle);
        boolean cycleShown = rgTestingCycle.getVisibility() == View.VISIBLE;
        // The test type is taken from test_type, else from a non-null type_of_testing, else "0". A
        // checked testing-cycle button's tag overrides it when the group is shown.
        String testType = in.hasExtra("test_type") ? in.getStringExtra("test_type") : in.hasExtra("type_of_testing") && in.getStringExtra("type_of_testing") != null ? in.getStringExtra("type_of_testing") : "0";
        if (cycleShown && rgTestingCycle.getCheckedRadioButtonId() != -1) {
            testType = ((RadioButton) a.findViewById(rgTestingCycle.getCheckedRadioButtonId())).getTag().toString();
        }
        DatabaseHandler dbHelper = new DatabaseHandler(a);
        // Joins the class keys into one string, for example "3,4,5", for the duplicate checks.
        String classes = TextUtils.join(",", keys);
        if (date.equals("")) {
            Toast.makeText(a, "Date cannot be blank.", Toast.LENGTH_SHORT).show();
            return;
        } else if (typeOfData.equals("0")) {
            Toast.makeText(a, "All fields are necessary.", Toast.LENGTH_SHORT).show();
            return;
        } else if (localId == null && dateShown && dbHelper.isTestAvailableOnDate_V3(programId, unitId, date, typeOfData, category, classes, refTestId)) {
            Toast.makeText(a, "You can't add multiple tests on same date.", Toast.LENGTH_LONG).show();
            return;
        } else if (localId == null && cycleShown && dbHelper.isTestAvailableOnTestType_V3(testType, programId, typeOfData, unitId, category, refTestId, classes)) {
            Toast.makeText(a, "You can't add same Test type.", Toast.LENGTH_LONG).show();
            return;
        }
        // answers[i]: {question_id, tpvalue_id, tpvalue_text} of column i
        List<List<String[]>> answers = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            List<String[]> column = new ArrayList<>();
            answers.add(column);
            Iterator<String> ids = questions.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                View box = a.findViewById(Integer.parseInt("11" + id));
                // A missing or hidden box gives a null input, which falls through to continue, so
                // that question is neither read nor required.
                View input = box == null || box.getVisibility() != View.VISIBLE ? null : box.findViewById(Integer.parseInt(i + id));
                int before = column.size();
                if (input instanceof EditText) {
                    String text = ((EditText) input).getText().toString().trim();
                    // The text is trimmed, so an answer of only spaces counts as empty.
                    if (!text.equals("")) column.add(new String[]{id, "", text});
                } else if (input instanceof Spinner) {
                    String option = ((Dropdown) ((Spinner) input).getSelectedItem()).getId();
                    // Option id "0" means nothing was chosen and is not saved.
                    if (!option.equals("0")) column.add(new String[]{id, option, ""});
                } else if (input instanceof ViewGroup) {
                    for (int j = 0; j < ((ViewGroup) input).getChildCount(); j++) {
                        View row = ((ViewGroup) input).getChildAt(j);
                        // In a checkbox group, each TableRow's first child is the CheckBox. Each
                        // checked row is saved with the row's view id as its value id.
                        if (row instanceof TableRow && ((CheckBox) ((TableRow) row).getChildAt(0)).isChecked()) {
                            column.add(new String[]{id, String.valueOf(row.getId()), ""});
                        }
                    }
                } else {
                    continue;
                }
                // On submit, a shown question that added no answer in this column stops the save
                // before any database write. Draft saves skip this check.
                if (submit && column.size() == before) {
                    input.requestFocus();
                    Toast.makeText(a, "All fields are necessary.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        try {
            // setTransactionCompleted is reached only if every write below runs without throwing;
            // TransactionComplete runs in finally either way.
            dbHelper.setbeginTransaction();
            for (int i = 0; i < keys.size(); i++) {
                String testId = localId;
                if (localId == null) {
                    // The text answers to questions "1" and "2" also go into the testings row; for
                    // example, answers "40" and "35" fill enrolled and tested.
                    String enrolled = "", tested = "";
                    for (String[] answer : answers.get(i)) {
                        if (answer[0].equals("1")) enrolled = answer[2];
                        if (answer[0].equals("2")) tested = answer[2];
                    }
                    // A submit inserts through insertNewTest_v2 and a draft through
                    // insertNewTestWithSaveDraft. The returned row id becomes testId for this
                    // column's answers.
                    testId = String.valueOf(submit
                            ? dbHelper.insertNewTest_v2("", unitId, programId, new UserPreferences(a).getUniqueid(), date, testType, keys.get(i), enrolled, tested, typeOfData, "", "", now, now, category, Integer.parseInt(refTestId), Integer.parseInt(refTestServerId), 1, 0)
                            : dbHelper.insertNewTestWithSaveDraft("", unitId, programId, new UserPreferences(a).getUniqueid(), date, testType, keys.get(i), enrolled, tested, typeOfData, "", "", now, now, category, Integer.parseInt(refTestId), Integer.parseInt(refTestServerId), 1, 0, 0));
                } else {
                    // For an existing draft, the stored answers of every drawn question are
                    // removed before the new ones are inserted.
                    Iterator<String> ids = questions.keys();
                    while (ids.hasNext()) dbHelper.removeTestData(localId, ids.next());
                    // Submitting a draft also updates its status for this unit and program.
                    if (submit) dbHelper.updateTestStatusIsSubmit(unitId, programId, localId);
                }
                for (String[] answer : answers.get(i)) {
                    // Each answer row is tied to testId; a text answer carries an empty value id,
                    // and an option or checkbox answer carries empty text.
                    dbHelper.insertTestData("", testId, answer[0], answer[1], answer[2], "", 1, 0);
                }
            }
            dbHelper.setTransactionCompleted();
        } finally {
            dbHelper.TransactionComplete();
        }
        if (submit) Toast.makeText(a, "Form has been submitted successfully.", Toast.LENGTH_SHORT).show();
        // RESULT_OK is returned after a draft save as well as after a submit.
        a.setResult(RESULT_OK);
        a.finish();
    }
}
