/*
 * Collects one assessment round for a school class group, checks that every breakdown adds up to
 * its tested total, saves it as a local database row and, when a network is reported, posts it to
 * a server. Checking a class radio button asks the database how many rounds that class already
 * has, and that count picks the next round label and the earliest allowed test date. Each total
 * field seeds shared remaining counters that the breakdown fields' text watchers recompute,
 * clearing any field that would push its group past the total. Submission re-verifies every sum
 * before saving, then either opens the test list or uploads and relaunches the activity.
 */
package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.R;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.model.RITestingData;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for both the date field and the submit button, telling them apart
 * by view id in onClick. All form state lives in instance fields that the anonymous listeners set
 * up in onCreateView write and that onClick reads back at submission. Those listeners and onClick
 * must therefore agree on what each field holds and when it is valid.
 */
public class AddRITestingFragment extends Fragment implements View.OnClickListener {
    /**
     * School code passed in under the values argument. It is shown in the header, stored as the
     * row's school code and handed to the next fragment under two keys.
     */
    String value;
    RadioButton radioButton;
    /**
     * Radio group of class groups. Its checked label becomes testClassString and drives both
     * database lookups in the selection listener.
     */
    RadioGroup testClass;
    /**
     * Text of the checked class button. It stays empty until one is picked, and the full
     * validation branch of onClick refuses to save while it is empty.
     */
    private String testClassString = "";
    /**
     * Round labels loaded from a string array resource. They are indexed by how many rounds the
     * class already has, so entry 0 is the first round.
     */
    private String[] listOfTestingType = null;
    /**
     * Shows the chosen next round label. onClick reads its text back as the test type to save and
     * to pass on.
     */
    private TextView testing_type;
    TextView school_code;
    /**
     * Holds the date picked in the dialog in d-M-yyyy form. onClick saves this text verbatim and
     * treats the text DATE OF TESTING as no date chosen.
     */
    TextView etDate;
    TextView school_name;
    /**
     * One-to-one total. Its text is parsed into totalStudents only when the field loses focus with
     * an accepted value, because every edit resets totalStudents to zero.
     */
    EditText etTotalStudents;
    /**
     * Pen-paper total. It is hidden for EL1 rounds and is parsed into totalPenPaperStudents only
     * on focus loss with an accepted value.
     */
    EditText etTotalPenPaperStudents;

    /**
     * Five reading level counts that together must equal totalStudents. They share one remaining
     * counter, so entering a value in one shrinks what the other four may hold.
     */
    EditText etBeginner;
    EditText etLetter;
    EditText etWord;
    EditText etPara;
    EditText etStory;

    /**
     * Subtraction and division counts. Suffix 0 is written as can and suffix 1 as cannot in the
     * JSON, and each pair must add up to totalStudents on its own.
     */
    EditText etSubtraction0;
    EditText etSubtraction1;
    EditText etDivision0;
    EditText etDivision1;

    /**
     * Language pen-paper answers: the 0-suffixed set covers the first question with three
     * outcomes, and the 1-suffixed set the second with four outcomes. Each set must sum to
     * totalPenPaperStudents.
     */
    EditText etLangNotAttempted0;
    EditText etLangIncorrect0;
    EditText etLangCorrect0;
    EditText etLangNotAttempted1;
    EditText etLangIncorrect1;
    EditText etLangPartlyCorrect1;
    EditText etLangFullyCorrect1;

    /**
     * Maths pen-paper answers for two questions with three outcomes each. The first question's
     * hints change with the class group.
     */
    EditText etMathNotAttempted0;
    EditText etMathIncorrect0;
    EditText etMathCorrect0;
    EditText etMathNotAttempted1;
    EditText etMathIncorrect1;
    EditText etMathCorrect1;

    RelativeLayout containerBeginner;
    RelativeLayout containerLetter;
    RelativeLayout containerWord;
    RelativeLayout containerPara;
    RelativeLayout containerStory;

    RelativeLayout containerSubtraction0;
    RelativeLayout containerSubtraction1;
    RelativeLayout containerDivision0;
    RelativeLayout containerDivision1;

    RelativeLayout containerLangNotAttempted0;
    RelativeLayout containerLangIncorrect0;
    RelativeLayout containerLangCorrect0;
    RelativeLayout containerLangNotAttempted1;
    RelativeLayout containerLangIncorrect1;
    RelativeLayout containerLangPartlyCorrect1;
    RelativeLayout containerLangFullyCorrect1;

    RelativeLayout containerMathNotAttempted0;
    RelativeLayout containerMathIncorrect0;
    RelativeLayout containerMathCorrect0;
    RelativeLayout containerMathNotAttempted1;
    RelativeLayout containerMathIncorrect1;
    RelativeLayout containerMathCorrect1;

    /**
     * Small labels beside each breakdown field. Each shows its group's remaining count while that
     * field has focus and is hidden otherwise.
     */
    TextView tvBeginner;
    TextView tvLetter;
    TextView tvWord;
    TextView tvPara;
    TextView tvStory;

    TextView tvSubtraction0;
    TextView tvSubtraction1;
    TextView tvDivision0;
    TextView tvDivision1;

    TextView tvLangNotAttempted0;
    TextView tvLangIncorrect0;
    TextView tvLangCorrect0;
    TextView tvLangNotAttempted1;
    TextView tvLangIncorrect1;
    TextView tvLangPartlyCorrect1;
    TextView tvLangFullyCorrect1;

    TextView tvMathNotAttempted0;
    TextView tvMathIncorrect0;
    TextView tvMathCorrect0;
    TextView tvMathNotAttempted1;
    TextView tvMathIncorrect1;
    TextView tvMathCorrect1;

    /**
     * Error icon passed to setError for count fields. Its bounds are set once in onCreateView,
     * because TextView.setError draws the drawable at its bounds.
     */
    Drawable drawableError;

    private Button submit_testing_bt;
    String schoolName;
    private DayData data1 = new DayData();
    private String SPID = "", PID = "", FORM_TYPE = "";
    /**
     * Reusable holder filled on submit. Its values are copied into fresh RITestingData objects for
     * the insert and for the upload, and the local id is set on it before the upload copy.
     */
    private RITestingData testingData = new RITestingData();
    /**
     * Supplies the user id sent with each upload.
     */
    private UserPreferences pref;
    /**
     * Progress dialog built lazily by showProgressDialog. It is nulled in onPause so that the next
     * show builds a new one.
     */
    private ProgressDialog pDialog;
    LinearLayout testDetails;
    /**
     * Assigned only inside the class selection listener. The submit path calls addRITesting on it,
     * and the upload callback calls updateRITestingId on it.
     */
    DatabaseHandler db;
    /**
     * Server-side school id. When it is null, lookups fall back to schoolPrimaryKey with the
     * schoolPrimaryKey column name.
     */
    String schoolId;
    String targetedStudents;
    int totalDays;
    private String programBucket;
    private String programName;
    /**
     * Local key of the school, read from the id argument. It is saved with every row and sent with
     * every upload.
     */
    long schoolPrimaryKey;
    /**
     * Class enrollment parsed from the targetedStudents argument. It is the ceiling for both
     * totals, and a value of zero blocks saving.
     */
    private int totalEnrolled = 0;
    /**
     * Accepted totals. Each is reset to zero whenever its field's text changes and is set again
     * only when the field loses focus with a valid value.
     */
    private int totalStudents = 0;
    private int totalPenPaperStudents = 0;
    private int totalOneToOneStudents = 0;
    private int totalOneToOneSubStudents = 0;
    private int totalOneToOneDivStudents = 0;
    private int totalLangPenPaper1 = 0;
    private int totalLangPenPaper2 = 0;
    private int totalMathPenPaper1 = 0;
    private int totalMathPenPaper2 = 0;

    /**
     * Running sums of each breakdown group. Every watcher in a group recomputes its group's sum
     * from the stored int values.
     */
    private int currentOneToOneStudents = 0;
    private int currentOneToOneSubStudents = 0;
    private int currentOneToOneDivStudents = 0;
    private int currentLangPenPaper1 = 0;
    private int currentLangPenPaper2 = 0;
    private int currentMathPenPaper1 = 0;
    private int currentMathPenPaper2 = 0;

    /**
     * Total minus the group's current sum. It is shown beside the focused field, and a negative
     * value makes the watcher clear the field that caused it.
     */
    private int remainingOneToOneStudents = 0;
    private int remainingOneToOneSubStudents = 0;
    private int remainingOneToOneDivStudents = 0;
    private int remainingLangPenPaper1 = 0;
    private int remainingLangPenPaper2 = 0;
    private int remainingMathPenPaper1 = 0;
    private int remainingMathPenPaper2 = 0;
    /**
     * Log tag for this fragment's debug output.
     */
    private static final String TAG = "AddTestingFragment";

    /**
     * Parsed values of the breakdown fields, zero when a field is empty. The watchers keep them in
     * step with the text, and onClick checks sums from these rather than from the text.
     */
    private int beginner = 0, letter = 0, word = 0, para = 0, story = 0, subtraction0 = 0, subtraction1 = 0,
            division0 = 0, division1 = 0,
            langNotAttempted0 = 0, langIncorrect0 = 0, langCorrect0 = 0,
            langNotAttempted1 = 0, langIncorrect1 = 0, langPartlyCorrect1 = 0, langFullyCorrect1 = 0,
            mathNotAttempted0 = 0, mathIncorrect0 = 0, mathCorrect0 = 0,
            mathNotAttempted1 = 0, mathIncorrect1 = 0, mathCorrect1 = 0;

    /**
     * Last saved date for the chosen class as returned by the database, or N/A when there is none.
     * Both the selection listener and the date-click branch of onClick branch on it.
     */
    private String testDate;
    TextInputLayout textInputLayoutMathNotAttempted1, textInputLayoutMathNotAttempted2;
    TextInputLayout textInputLayoutMathIncorrect1, textInputLayoutMathIncorrect2;
    TextInputLayout textInputLayoutMathCorrect1, textInputLayoutMathCorrect2;
    Calendar cal;
    /**
     * Year, zero-based month and day the date dialog opens at. They hold the day after the last
     * test, or today's date when the click branch finds no previous test.
     */
    int year;
    int month;
    int day;
    LinearLayout penPaperToolLangRecognition, penPaperToolMathsRecognition;
    /**
     * Label of the round to be added. EL1 hides the pen-paper section and lets submit skip the
     * pen-paper checks.
     */
    private String nextTestType;
    /**
     * Round labels already stored for the chosen class. Its size is the index of the next round in
     * listOfTestingType.
     */
    private ArrayList<String> typeOfTest;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {


        // Every argument is read before the view is built. targetedStudents must be a decimal
        // integer string, because Integer.parseInt throws NumberFormatException for null or
        // non-numeric text.
        value = getArguments().getString("values");
        schoolName = getArguments().getString("schoolName");
        schoolId = getArguments().getString("schoolId");
        totalEnrolled = Integer.parseInt(getArguments().getString("targetedStudents"));
        totalDays = getArguments().getInt("totalDays");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        schoolPrimaryKey = getArguments().getLong("id");
        Log.d(TAG, "Inside on create view : " + schoolId + "School Primary key : " + schoolPrimaryKey);
        Log.d(TAG, "Inside on create view values : " + value);
        Log.d(TAG, "Inside on create view targetedStudents : " + targetedStudents);
        Log.d(TAG, "Inside on create view totalDays : " + totalDays);

        // Title shown in the host activity while this form is open.
        getActivity().setTitle("Add Test");
        // Inflated root. The class listener below captures it to resolve the checked radio button
        // id.
        final View v = inflater.inflate(R.layout.fragment_ri_add_testing, container, false);
        school_code = v.findViewById(R.id.school_code);
        school_name = v.findViewById(R.id.school_name);

        testing_type = v.findViewById(R.id.testing_type);
        etDate = v.findViewById(R.id.test_date);
        etTotalStudents = v.findViewById(R.id.test_total_students);
        etTotalPenPaperStudents = v.findViewById(R.id.test_total_pen_paper_students);
        etBeginner = v.findViewById(R.id.test_one_to_one_beginner);
        etLetter = v.findViewById(R.id.test_one_to_one_letter);
        etWord = v.findViewById(R.id.test_one_to_one_word);
        etPara = v.findViewById(R.id.test_one_to_one_para);
        etStory = v.findViewById(R.id.test_one_to_one_story);
        etSubtraction0 = v.findViewById(R.id.test_one_to_one_subtraction_0);
        etSubtraction1 = v.findViewById(R.id.test_one_to_one_subtraction_1);
        etDivision0 = v.findViewById(R.id.test_one_to_one_division_0);
        etDivision1 = v.findViewById(R.id.test_one_to_one_division_1);
        // The 0-suffixed pen-paper fields bind to layout ids ending in _1 and the 1-suffixed ones
        // to ids ending in _2. etLangPartlyCorrect1 binds to lang_correct_2, and
        // etLangFullyCorrect1 to lang_fully_correct_2.
        etLangNotAttempted0 = v.findViewById(R.id.lang_not_attempted_1);
        etLangIncorrect0 = v.findViewById(R.id.lang_incorrect_1);
        etLangCorrect0 = v.findViewById(R.id.lang_correct_1);
        etLangNotAttempted1 = v.findViewById(R.id.lang_not_attempted_2);
        etLangIncorrect1 = v.findViewById(R.id.lang_incorrect_2);
        etLangPartlyCorrect1 = v.findViewById(R.id.lang_correct_2);
        etLangFullyCorrect1 = v.findViewById(R.id.lang_fully_correct_2);
        etMathNotAttempted0 = v.findViewById(R.id.maths_not_attempted_1);
        etMathIncorrect0 = v.findViewById(R.id.maths_incorrect_1);
        etMathCorrect0 = v.findViewById(R.id.maths_correct_1);
        etMathNotAttempted1 = v.findViewById(R.id.maths_not_attempted_2);
        etMathIncorrect1 = v.findViewById(R.id.maths_incorrect_2);
        etMathCorrect1 = v.findViewById(R.id.maths_correct_2);

        containerBeginner = v.findViewById(R.id.test_lang_beginner_container);
        containerLetter = v.findViewById(R.id.test_lang_letter_container);
        containerWord = v.findViewById(R.id.test_lang_word_container);
        containerPara = v.findViewById(R.id.test_lang_para_container);
        containerStory = v.findViewById(R.id.test_lang_story_container);
        containerSubtraction0 = v.findViewById(R.id.test_one_to_one_subtraction_0_container);
        containerSubtraction1 = v.findViewById(R.id.test_one_to_one_subtraction_1_container);
        containerDivision0 = v.findViewById(R.id.test_one_to_one_division_0_container);
        containerDivision1 = v.findViewById(R.id.test_one_to_one_division_1_container);
        containerLangNotAttempted0 = v.findViewById(R.id.lang_not_attempted_1_container);
        containerLangIncorrect0 = v.findViewById(R.id.lang_incorrect_1_container);
        containerLangCorrect0 = v.findViewById(R.id.lang_correct_1_container);
        containerLangNotAttempted1 = v.findViewById(R.id.lang_not_attempted_2_container);
        containerLangIncorrect1 = v.findViewById(R.id.lang_incorrect_2_container);
        containerLangPartlyCorrect1 = v.findViewById(R.id.lang_correct_2_container);
        containerLangFullyCorrect1 = v.findViewById(R.id.lang_fully_correct_2_container);
        containerMathNotAttempted0 = v.findViewById(R.id.maths_not_attempted_1_container);
        containerMathIncorrect0 = v.findViewById(R.id.maths_incorrect_1_container);
        containerMathCorrect0 = v.findViewById(R.id.maths_correct_1_container);
        containerMathNotAttempted1 = v.findViewById(R.id.maths_not_attempted_2_container);
        containerMathIncorrect1 = v.findViewById(R.id.maths_incorrect_2_container);
        containerMathCorrect1 = v.findViewById(R.id.maths_correct_2_container);

        // Remaining-count labels, paired one to one with the input fields bound above.
        tvBeginner = v.findViewById(R.id.test_one_to_one_beginner_text);
        tvLetter = v.findViewById(R.id.test_one_to_one_letter_text);
        tvWord = v.findViewById(R.id.test_one_to_one_word_text);
        tvPara = v.findViewById(R.id.test_one_to_one_para_text);
        tvStory = v.findViewById(R.id.test_one_to_one_story_text);
        tvSubtraction0 = v.findViewById(R.id.test_one_to_one_subtraction_0_text);
        tvSubtraction1 = v.findViewById(R.id.test_one_to_one_subtraction_1_text);
        tvDivision0 = v.findViewById(R.id.test_one_to_one_division_0_text);
        tvDivision1 = v.findViewById(R.id.test_one_to_one_division_1_text);
        tvLangNotAttempted0 = v.findViewById(R.id.lang_not_attempted_1_text);
        tvLangIncorrect0 = v.findViewById(R.id.lang_incorrect_1_text);
        tvLangCorrect0 = v.findViewById(R.id.lang_correct_1_text);
        tvLangNotAttempted1 = v.findViewById(R.id.lang_not_attempted_2_text);
        tvLangIncorrect1 = v.findViewById(R.id.lang_incorrect_2_text);
        tvLangPartlyCorrect1 = v.findViewById(R.id.lang_correct_2_text);
        tvLangFullyCorrect1 = v.findViewById(R.id.lang_fully_correct_2_text);
        tvMathNotAttempted0 = v.findViewById(R.id.maths_not_attempted_1_text);
        tvMathIncorrect0 = v.findViewById(R.id.maths_incorrect_1_text);
        tvMathCorrect0 = v.findViewById(R.id.maths_correct_1_text);
        tvMathNotAttempted1 = v.findViewById(R.id.maths_not_attempted_2_text);
        tvMathIncorrect1 = v.findViewById(R.id.maths_incorrect_2_text);
        tvMathCorrect1 = v.findViewById(R.id.maths_correct_2_text);

        // Whole pen-paper language and maths sections. The class listener hides both together for
        // EL1 rounds.
        penPaperToolLangRecognition = v.findViewById(R.id.pen_paper_tool_lang_recognition);
        penPaperToolMathsRecognition = v.findViewById(R.id.pen_paper_tool_maths_recognition);

        // Hint holders for the first maths question. The class listener rewrites their hints for
        // the two known class groups.
        textInputLayoutMathNotAttempted1 = v.findViewById(R.id.text_input_maths_not_attempted_1);
        textInputLayoutMathIncorrect1 = v.findViewById(R.id.text_input_maths_incorrect_1);
        textInputLayoutMathCorrect1 = v.findViewById(R.id.text_input_maths_correct_1);

        textInputLayoutMathNotAttempted2 = v.findViewById(R.id.text_input_maths_not_attempted_2);
        textInputLayoutMathIncorrect2 = v.findViewById(R.id.text_input_maths_incorrect_2);
        textInputLayoutMathCorrect2 = v.findViewById(R.id.text_input_maths_correct_2);

        // Block holding all test inputs. It is shown only while the chosen class has fewer than
        // three saved rounds.
        testDetails = v.findViewById(R.id.test_details);
        testClass = v.findViewById(R.id.test_class);

        // Runs each time a class button is checked. It looks up saved rounds, decides whether
        // another may be added, and then prepares the round label, pen-paper visibility and date
        // limits in that order.
        testClass.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                radioButton = v.findViewById(checkedId);
                testClassString = radioButton.getText().toString();
                // A new handler is created on each selection and kept in db for the save path in
                // onClick.
                db = new DatabaseHandler(getActivity());

                // Without a server school id the rows are matched by the local key, converted to a
                // string, under the schoolPrimaryKey column name.
                if (schoolId == null) {
                    typeOfTest = db.getTypeOfRITestingFromSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey", testClassString);
                } else {
                    typeOfTest = db.getTypeOfRITestingFromSchoolId(schoolId, "schoolId", testClassString);
                }

                // At most three rounds per class. With sizes 0, 1 and 2 the form opens for the
                // label at that index, and at size 3 or more the inputs are hidden. For example,
                // two saved rounds give nextTestType = listOfTestingType[2], so the array needs
                // entries for indexes 0 through 2.
                if (typeOfTest.size() < 3) {
                    testDetails.setVisibility(View.VISIBLE);
                    // Class labels are matched ignoring case. Any other label keeps whatever hints
                    // the holders already show.
                    if (testClassString.equalsIgnoreCase("STD 3 - 5")) {
                        textInputLayoutMathNotAttempted1.setHint("Q3(ii) Not Attempted");
                        textInputLayoutMathIncorrect1.setHint("Q3(ii) Incorrect Answer");
                        textInputLayoutMathCorrect1.setHint("Q3(ii) Correct Answer");
                    } else if (testClassString.equalsIgnoreCase("STD 6 - 8")) {
                        textInputLayoutMathNotAttempted1.setHint("Q4 Not Attempted");
                        textInputLayoutMathIncorrect1.setHint("Q4 Incorrect Answer");
                        textInputLayoutMathCorrect1.setHint("Q4 Correct Answer");
                    }
                    listOfTestingType = getResources().getStringArray(R.array.type_of_ri_testing_array);
                    // The count of saved rounds doubles as the array index, so the rounds must be
                    // stored in array order for this to pick the next one.
                    nextTestType = listOfTestingType[typeOfTest.size()];

                    try {

                        // Uses the same key choice as the round count, so both lookups cover the
                        // same rows for this class.
                        if (schoolId == null) {
                            testDate = db.getLastRITestingDateFromSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey", testClassString);
                        } else {
                            testDate = db.getLastRITestingDateFromSchoolId(schoolId, "schoolId", testClassString);
                        }

                        // EL1 rounds use only the one-to-one tool, so the pen-paper total and both
                        // pen-paper sections are hidden. Any other round shows them again, which
                        // matters when the user switches class after an EL1 selection.
                        if (nextTestType.equalsIgnoreCase("EL1")) {
                            etTotalPenPaperStudents.setVisibility(View.GONE);
                            penPaperToolLangRecognition.setVisibility(View.GONE);
                            penPaperToolMathsRecognition.setVisibility(View.GONE);

                        } else {
                            etTotalPenPaperStudents.setVisibility(View.VISIBLE);
                            penPaperToolLangRecognition.setVisibility(View.VISIBLE);
                            penPaperToolMathsRecognition.setVisibility(View.VISIBLE);

                        }

                        // the next test may only be dated after the last one
                        if (!testDate.equalsIgnoreCase("N/A")) {
                            Log.d("lastTestDate-", testDate);
                            // Stored dates use day-month-year order. The picker writes
                            // single-digit parts without padding, and SimpleDateFormat's default
                            // lenient numeric parsing accepts both padded and unpadded forms.
                            SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
                            Date dtd = fmt.parse(testDate);
                            Log.d("lastTestDate--", fmt.format(dtd));
                            // This local Calendar shadows the field cal. Only year, month and day
                            // leave this block for the date dialog.
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(dtd);
                            Log.d("lastTestDate---", cal.toString());
                            // Adding one day rolls across month and year ends; for example, the
                            // last day of a month becomes day 1 with MONTH advanced by one, still
                            // zero-based as Calendar keeps it.
                            cal.add(Calendar.DAY_OF_MONTH, 1);
                            year = cal.get(Calendar.YEAR);
                            month = cal.get(Calendar.MONTH);
                            day = cal.get(Calendar.DAY_OF_MONTH);
                            Log.d("lastTestDate", "" + year + " " + month + " " + day);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set after the try, so the label appears even if the date lookup or parse
                    // fails.
                    testing_type.setText(nextTestType);

                } else {
                    // Three or more rounds: the inputs stay hidden, and testing_type keeps
                    // whatever text it had before.
                    testDetails.setVisibility(View.GONE);
                }
            }
        });

        // Bounds must be set before the drawable is passed to setError, which draws it at those
        // bounds.
        drawableError = ContextCompat.getDrawable(getActivity(), R.drawable.error);
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());
        submit_testing_bt = v.findViewById(R.id.submit_testing_bt);

        // Header shows the code and school name passed in as arguments.
        school_code.setText(value);
        school_name.setText(schoolName);

        // Validates the one-to-one total when focus leaves the field. With enrollment 40, entering
        // 45 clears the field and shows the at-most-40 error, while entering 30 sets totalStudents
        // to 30 and all three remaining counters to 30. Empty text or 0 only shows an error,
        // leaving totalStudents at the zero the text watcher set.
        etTotalStudents.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!etTotalStudents.getText().toString().equals("") && !etTotalStudents.getText().toString().equals("0")) {
                        totalStudents = Integer.parseInt(etTotalStudents.getText().toString());
                        if (totalEnrolled < totalStudents) {
                            // Clearing the text also fires the text watcher below, which zeroes
                            // totalStudents, so a rejected value never stays as the total.
                            etTotalStudents.setText("");
                            // Zero enrollment gets its own message, because any positive entry
                            // exceeds it.
                            if (totalEnrolled == 0) {
                                etTotalStudents.setError("Class Enrollment for this school is 0.");
                            } else {
                                etTotalStudents.setError("Total Students should be less than or equal to " + totalEnrolled + " (Total Class Target).");
                            }
                            // Counters are zeroed before the fields are cleared, because each
                            // field's setText fires its own watcher, which sums every field in the
                            // group. Zeroing first keeps those sums at zero.
                            remainingOneToOneStudents = 0;
                            remainingOneToOneSubStudents = 0;
                            remainingOneToOneDivStudents = 0;
                            beginner = 0;
                            letter = 0;
                            word = 0;
                            para = 0;
                            story = 0;
                            subtraction0 = 0;
                            subtraction1 = 0;
                            division0 = 0;
                            division1 = 0;
                            etBeginner.setText("");
                            etLetter.setText("");
                            etWord.setText("");
                            etPara.setText("");
                            etStory.setText("");
                            etSubtraction0.setText("");
                            etSubtraction1.setText("");
                            etDivision0.setText("");
                            etDivision1.setText("");
                        } else {
                            // The level, subtraction and division breakdowns each draw from the
                            // same total independently, so all three start at the full count. The
                            // breakdown fields are emptied because they were entered against an
                            // earlier total.
                            remainingOneToOneStudents = totalStudents;
                            remainingOneToOneSubStudents = totalStudents;
                            remainingOneToOneDivStudents = totalStudents;
                            beginner = 0;
                            letter = 0;
                            word = 0;
                            para = 0;
                            story = 0;
                            subtraction0 = 0;
                            subtraction1 = 0;
                            division0 = 0;
                            division1 = 0;
                            etBeginner.setText("");
                            etLetter.setText("");
                            etWord.setText("");
                            etPara.setText("");
                            etStory.setText("");
                            etSubtraction0.setText("");
                            etSubtraction1.setText("");
                            etDivision0.setText("");
                            etDivision1.setText("");
                        }
                    } else {
                        etTotalStudents.setError("Oops! This value need to be more than 0.", drawableError);
                    }
                }
            }
        });


        // Any edit to the total invalidates the breakdown. totalStudents drops to zero until the
        // next focus loss, and every one-to-one field is emptied.
        etTotalStudents.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Values are zeroed first, so the watchers fired by the setText calls below
                // recompute every one-to-one remaining counter as zero.
                totalStudents = 0;
                remainingOneToOneStudents = 0;
                remainingOneToOneSubStudents = 0;
                remainingOneToOneDivStudents = 0;
                beginner = 0;
                letter = 0;
                word = 0;
                para = 0;
                story = 0;
                subtraction0 = 0;
                subtraction1 = 0;
                division0 = 0;
                division1 = 0;
                etBeginner.setText("");
                etLetter.setText("");
                etWord.setText("");
                etPara.setText("");
                etStory.setText("");
                etSubtraction0.setText("");
                etSubtraction1.setText("");
                etDivision0.setText("");
                etDivision1.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Same focus-loss validation as the one-to-one total, applied to the pen-paper total and
        // its four answer groups. A valid value seeds all four remaining counters with it; for
        // example, 20 makes each of the four start at 20.
        etTotalPenPaperStudents.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // code to execute when EditText loses focus
                    if (!etTotalPenPaperStudents.getText().toString().equals("") && !etTotalPenPaperStudents.getText().toString().equals("0")) {
                        totalPenPaperStudents = Integer.parseInt(etTotalPenPaperStudents.getText().toString());
                        if (totalEnrolled < totalPenPaperStudents) {
                            etTotalPenPaperStudents.setText("");
                            if (totalEnrolled == 0) {
                                etTotalPenPaperStudents.setError("Class Enrollment for this school is 0.");
                            } else {
                                etTotalPenPaperStudents.setError("Total Students should be less than or equal to " + totalEnrolled + " (Total Class Target).");
                            }
                            // Same ordering as the one-to-one reset: values first, then text,
                            // since each setText re-enters that field's watcher.
                            remainingLangPenPaper1 = 0;
                            remainingLangPenPaper2 = 0;
                            remainingMathPenPaper1 = 0;
                            remainingMathPenPaper2 = 0;
                            langNotAttempted0 = 0;
                            langNotAttempted1 = 0;
                            langIncorrect0 = 0;
                            langIncorrect1 = 0;
                            langCorrect0 = 0;
                            langPartlyCorrect1 = 0;
                            langFullyCorrect1 = 0;
                            mathNotAttempted0 = 0;
                            mathNotAttempted1 = 0;
                            mathIncorrect0 = 0;
                            mathIncorrect1 = 0;
                            mathCorrect0 = 0;
                            mathCorrect1 = 0;
                            etLangNotAttempted0.setText("");
                            etLangNotAttempted1.setText("");
                            etLangIncorrect0.setText("");
                            etLangIncorrect1.setText("");
                            etLangCorrect0.setText("");
                            etLangPartlyCorrect1.setText("");
                            etLangFullyCorrect1.setText("");
                            etMathNotAttempted0.setText("");
                            etMathNotAttempted1.setText("");
                            etMathIncorrect0.setText("");
                            etMathIncorrect1.setText("");
                            etMathCorrect0.setText("");
                            etMathCorrect1.setText("");
                        } else {
                            remainingLangPenPaper1 = totalPenPaperStudents;
                            remainingLangPenPaper2 = totalPenPaperStudents;
                            remainingMathPenPaper1 = totalPenPaperStudents;
                            remainingMathPenPaper2 = totalPenPaperStudents;
                            langNotAttempted0 = 0;
                            langNotAttempted1 = 0;
                            langIncorrect0 = 0;
                            langIncorrect1 = 0;
                            langCorrect0 = 0;
                            langPartlyCorrect1 = 0;
                            langFullyCorrect1 = 0;
                            mathNotAttempted0 = 0;
                            mathNotAttempted1 = 0;
                            mathIncorrect0 = 0;
                            mathIncorrect1 = 0;
                            mathCorrect0 = 0;
                            mathCorrect1 = 0;
                            etLangNotAttempted0.setText("");
                            etLangNotAttempted1.setText("");
                            etLangIncorrect0.setText("");
                            etLangIncorrect1.setText("");
                            etLangCorrect0.setText("");
                            etLangPartlyCorrect1.setText("");
                            etLangFullyCorrect1.setText("");
                            etMathNotAttempted0.setText("");
                            etMathNotAttempted1.setText("");
                            etMathIncorrect0.setText("");
                            etMathIncorrect1.setText("");
                            etMathCorrect0.setText("");
                            etMathCorrect1.setText("");
                        }
                    } else {
                        etTotalPenPaperStudents.setError("Oops! This value need to be more than 0.", drawableError);
                    }
                }
            }
        });

        // Edits to the pen-paper total drop it to zero and empty all thirteen pen-paper fields
        // until focus leaves the total again.
        etTotalPenPaperStudents.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                totalPenPaperStudents = 0;
                remainingLangPenPaper1 = 0;
                remainingLangPenPaper2 = 0;
                remainingMathPenPaper1 = 0;
                remainingMathPenPaper2 = 0;
                langNotAttempted0 = 0;
                langNotAttempted1 = 0;
                langIncorrect0 = 0;
                langIncorrect1 = 0;
                langCorrect0 = 0;
                langPartlyCorrect1 = 0;
                langFullyCorrect1 = 0;
                mathNotAttempted0 = 0;
                mathNotAttempted1 = 0;
                mathIncorrect0 = 0;
                mathIncorrect1 = 0;
                mathCorrect0 = 0;
                mathCorrect1 = 0;
                etLangNotAttempted0.setText("");
                etLangNotAttempted1.setText("");
                etLangIncorrect0.setText("");
                etLangIncorrect1.setText("");
                etLangCorrect0.setText("");
                etLangPartlyCorrect1.setText("");
                etLangFullyCorrect1.setText("");
                etMathNotAttempted0.setText("");
                etMathNotAttempted1.setText("");
                etMathIncorrect0.setText("");
                etMathIncorrect1.setText("");
                etMathCorrect0.setText("");
                etMathCorrect1.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Focusing a level field reveals the group's remaining count, and the watcher keeps that
        // label current while typing.
        etBeginner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvBeginner.setText(remainingOneToOneStudents + "");
                    tvBeginner.setVisibility(View.VISIBLE);
                } else {
                    tvBeginner.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the level group after each change. With totalStudents 30, letter 15 and word
        // 8, typing 10 here gives a sum of 33 and remaining -3, so the field is cleared. That
        // setText re-enters this method with empty text, beginner becomes 0 and remaining goes
        // back to 7 before the error is shown.
        etBeginner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etBeginner.getText().toString().equals("")) {
                    beginner = 0;

                } else {
                    // Non-empty text is parsed as a decimal int. Text beyond int range makes
                    // parseInt throw NumberFormatException.
                    beginner = Integer.parseInt(etBeginner.getText().toString());

                }
                // The group sum always uses all five stored values, so the other fields' earlier
                // entries count while this one changes.
                currentOneToOneStudents = beginner + letter + word + para + story;
                remainingOneToOneStudents = totalStudents - currentOneToOneStudents;
                tvBeginner.setText(remainingOneToOneStudents + "");
                if (remainingOneToOneStudents < 0) {
                    etBeginner.setText("");
                    etBeginner.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Letter, word, para and story repeat the beginner pattern with their own label, all
        // sharing currentOneToOneStudents and remainingOneToOneStudents.
        etLetter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvLetter.setText(remainingOneToOneStudents + "");
                    tvLetter.setVisibility(View.VISIBLE);
                } else {
                    tvLetter.setVisibility(View.GONE);
                }
            }
        });
        etLetter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etLetter.getText().toString().equals("")) {
                    letter = 0;
                } else {
                    letter = Integer.parseInt(etLetter.getText().toString());

                }
                currentOneToOneStudents = beginner + letter + word + para + story;
                remainingOneToOneStudents = totalStudents - currentOneToOneStudents;
                tvLetter.setText(remainingOneToOneStudents + "");
                if (remainingOneToOneStudents < 0) {
                    etLetter.setText("");
                    etLetter.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvWord.setText(remainingOneToOneStudents + "");
                    tvWord.setVisibility(View.VISIBLE);
                } else {
                    tvWord.setVisibility(View.GONE);
                }
            }
        });
        etWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etWord.getText().toString().equals("")) {
                    word = 0;
                } else {
                    word = Integer.parseInt(etWord.getText().toString());

                }
                currentOneToOneStudents = beginner + letter + word + para + story;
                remainingOneToOneStudents = totalStudents - currentOneToOneStudents;
                tvWord.setText(remainingOneToOneStudents + "");
                if (remainingOneToOneStudents < 0) {
                    etWord.setText("");
                    etWord.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etPara.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvPara.setText(remainingOneToOneStudents + "");
                    tvPara.setVisibility(View.VISIBLE);
                } else {
                    tvPara.setVisibility(View.GONE);
                }
            }
        });
        etPara.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etPara.getText().toString().equals("")) {
                    para = 0;
                } else {
                    para = Integer.parseInt(etPara.getText().toString());

                }
                currentOneToOneStudents = beginner + letter + word + para + story;
                remainingOneToOneStudents = totalStudents - currentOneToOneStudents;
                tvPara.setText(remainingOneToOneStudents + "");
                if (remainingOneToOneStudents < 0) {
                    etPara.setText("");
                    etPara.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etStory.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvStory.setText(remainingOneToOneStudents + "");
                    tvStory.setVisibility(View.VISIBLE);
                } else {
                    tvStory.setVisibility(View.GONE);
                }
            }
        });
        etStory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etStory.getText().toString().equals("")) {
                    story = 0;
                } else {
                    story = Integer.parseInt(etStory.getText().toString());

                }
                currentOneToOneStudents = beginner + letter + word + para + story;
                remainingOneToOneStudents = totalStudents - currentOneToOneStudents;
                tvStory.setText(remainingOneToOneStudents + "");
                if (remainingOneToOneStudents < 0) {
                    etStory.setText("");
                    etStory.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Division fields draw from their own counter, independent of the level and subtraction
        // groups but based on the same totalStudents.
        etDivision0.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvDivision0.setText(remainingOneToOneDivStudents + "");
                    tvDivision0.setVisibility(View.VISIBLE);
                } else {
                    tvDivision0.setVisibility(View.GONE);
                }
            }
        });
        etDivision0.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etDivision0.getText().toString().equals("")) {
                    division0 = 0;
                } else {
                    division0 = Integer.parseInt(etDivision0.getText().toString());

                }
                currentOneToOneDivStudents = division0 + division1;
                remainingOneToOneDivStudents = totalStudents - currentOneToOneDivStudents;
                tvDivision0.setText(remainingOneToOneDivStudents + "");
                if (remainingOneToOneDivStudents < 0) {
                    etDivision0.setText("");
                    etDivision0.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // The cannot half of division. Clearing it after an overflow leaves the can value
        // untouched.
        etDivision1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvDivision1.setText(remainingOneToOneDivStudents + "");
                    tvDivision1.setVisibility(View.VISIBLE);
                } else {
                    tvDivision1.setVisibility(View.GONE);
                }
            }
        });
        etDivision1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etDivision1.getText().toString().equals("")) {
                    division1 = 0;
                } else {
                    division1 = Integer.parseInt(etDivision1.getText().toString());

                }
                currentOneToOneDivStudents = division0 + division1;
                remainingOneToOneDivStudents = totalStudents - currentOneToOneDivStudents;
                tvDivision1.setText(remainingOneToOneDivStudents + "");
                if (remainingOneToOneDivStudents < 0) {
                    etDivision1.setText("");
                    etDivision1.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Subtraction pair works like division with its own counter. For example, with total 25
        // and can at 25, remaining is 0, and any nonzero cannot value is then cleared.
        etSubtraction0.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvSubtraction0.setText(remainingOneToOneSubStudents + "");
                    tvSubtraction0.setVisibility(View.VISIBLE);
                } else {
                    tvSubtraction0.setVisibility(View.GONE);
                }
            }
        });
        etSubtraction0.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etSubtraction0.getText().toString().equals("")) {
                    subtraction0 = 0;
                } else {
                    subtraction0 = Integer.parseInt(etSubtraction0.getText().toString());

                }
                currentOneToOneSubStudents = subtraction0 + subtraction1;
                remainingOneToOneSubStudents = totalStudents - currentOneToOneSubStudents;
                tvSubtraction0.setText(remainingOneToOneSubStudents + "");
                if (remainingOneToOneSubStudents < 0) {
                    etSubtraction0.setText("");
                    etSubtraction0.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etSubtraction1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvSubtraction1.setText(remainingOneToOneSubStudents + "");
                    tvSubtraction1.setVisibility(View.VISIBLE);
                } else {
                    tvSubtraction1.setVisibility(View.GONE);
                }
            }
        });
        etSubtraction1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etSubtraction1.getText().toString().equals("")) {
                    subtraction1 = 0;
                } else {
                    subtraction1 = Integer.parseInt(etSubtraction1.getText().toString());

                }
                currentOneToOneSubStudents = subtraction0 + subtraction1;
                remainingOneToOneSubStudents = totalStudents - currentOneToOneSubStudents;
                tvSubtraction1.setText(remainingOneToOneSubStudents + "");
                if (remainingOneToOneSubStudents < 0) {
                    etSubtraction1.setText("");
                    etSubtraction1.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Language first-question fields share remainingLangPenPaper1, which is seeded from
        // totalPenPaperStudents on focus loss of the pen-paper total.
        etLangNotAttempted0.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvLangNotAttempted0.setText(remainingLangPenPaper1 + "");
                    tvLangNotAttempted0.setVisibility(View.VISIBLE);
                } else {
                    tvLangNotAttempted0.setVisibility(View.GONE);
                }
            }
        });
        etLangNotAttempted0.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etLangNotAttempted0.getText().toString().equals("")) {
                    langNotAttempted0 = 0;
                } else {
                    langNotAttempted0 = Integer.parseInt(etLangNotAttempted0.getText().toString());

                }
                currentLangPenPaper1 = langNotAttempted0 + langIncorrect0 + langCorrect0;
                remainingLangPenPaper1 = totalPenPaperStudents - currentLangPenPaper1;
                tvLangNotAttempted0.setText(remainingLangPenPaper1 + "");
                if (remainingLangPenPaper1 < 0) {
                    etLangNotAttempted0.setText("");
                    etLangNotAttempted0.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Incorrect answers for the first language question count against the same three-way sum.
        etLangIncorrect0.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvLangIncorrect0.setText(remainingLangPenPaper1 + "");
                    tvLangIncorrect0.setVisibility(View.VISIBLE);
                } else {
                    tvLangIncorrect0.setVisibility(View.GONE);
                }
            }
        });
        etLangIncorrect0.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etLangIncorrect0.getText().toString().equals("")) {
                    langIncorrect0 = 0;
                } else {
                    langIncorrect0 = Integer.parseInt(etLangIncorrect0.getText().toString());

                }
                currentLangPenPaper1 = langNotAttempted0 + langIncorrect0 + langCorrect0;
                remainingLangPenPaper1 = totalPenPaperStudents - currentLangPenPaper1;
                tvLangIncorrect0.setText(remainingLangPenPaper1 + "");
                if (remainingLangPenPaper1 < 0) {
                    etLangIncorrect0.setText("");
                    etLangIncorrect0.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Correct answers complete the first language question's three outcomes.
        etLangCorrect0.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvLangCorrect0.setText(remainingLangPenPaper1 + "");
                    tvLangCorrect0.setVisibility(View.VISIBLE);
                } else {
                    tvLangCorrect0.setVisibility(View.GONE);
                }
            }
        });
        etLangCorrect0.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etLangCorrect0.getText().toString().equals("")) {
                    langCorrect0 = 0;
                } else {
                    langCorrect0 = Integer.parseInt(etLangCorrect0.getText().toString());

                }
                currentLangPenPaper1 = langNotAttempted0 + langIncorrect0 + langCorrect0;
                remainingLangPenPaper1 = totalPenPaperStudents - currentLangPenPaper1;
                tvLangCorrect0.setText(remainingLangPenPaper1 + "");
                if (remainingLangPenPaper1 < 0) {
                    etLangCorrect0.setText("");
                    etLangCorrect0.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // The second language question has four outcomes sharing remainingLangPenPaper2.
        etLangNotAttempted1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvLangNotAttempted1.setText(remainingLangPenPaper2 + "");
                    tvLangNotAttempted1.setVisibility(View.VISIBLE);
                } else {
                    tvLangNotAttempted1.setVisibility(View.GONE);
                }
            }
        });
        etLangNotAttempted1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etLangNotAttempted1.getText().toString().equals("")) {
                    langNotAttempted1 = 0;
                } else {
                    langNotAttempted1 = Integer.parseInt(etLangNotAttempted1.getText().toString());

                }
                currentLangPenPaper2 = langNotAttempted1 + langIncorrect1 + langPartlyCorrect1 + langFullyCorrect1;
                remainingLangPenPaper2 = totalPenPaperStudents - currentLangPenPaper2;
                tvLangNotAttempted1.setText(remainingLangPenPaper2 + "");
                if (remainingLangPenPaper2 < 0) {
                    etLangNotAttempted1.setText("");
                    etLangNotAttempted1.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etLangIncorrect1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvLangIncorrect1.setText(remainingLangPenPaper2 + "");
                    tvLangIncorrect1.setVisibility(View.VISIBLE);
                } else {
                    tvLangIncorrect1.setVisibility(View.GONE);
                }
            }
        });
        etLangIncorrect1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etLangIncorrect1.getText().toString().equals("")) {
                    langIncorrect1 = 0;
                } else {
                    langIncorrect1 = Integer.parseInt(etLangIncorrect1.getText().toString());

                }
                currentLangPenPaper2 = langNotAttempted1 + langIncorrect1 + langPartlyCorrect1 + langFullyCorrect1;
                remainingLangPenPaper2 = totalPenPaperStudents - currentLangPenPaper2;
                tvLangIncorrect1.setText(remainingLangPenPaper2 + "");
                if (remainingLangPenPaper2 < 0) {
                    etLangIncorrect1.setText("");
                    etLangIncorrect1.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Partly correct answers bind to the lang_correct_2 views and are written under
        // partly_correct_1 in the JSON.
        etLangPartlyCorrect1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvLangPartlyCorrect1.setText(remainingLangPenPaper2 + "");
                    tvLangPartlyCorrect1.setVisibility(View.VISIBLE);
                } else {
                    tvLangPartlyCorrect1.setVisibility(View.GONE);
                }
            }
        });
        etLangPartlyCorrect1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etLangPartlyCorrect1.getText().toString().equals("")) {
                    langPartlyCorrect1 = 0;
                } else {
                    langPartlyCorrect1 = Integer.parseInt(etLangPartlyCorrect1.getText().toString());

                }
                currentLangPenPaper2 = langNotAttempted1 + langIncorrect1 + langPartlyCorrect1 + langFullyCorrect1;
                remainingLangPenPaper2 = totalPenPaperStudents - currentLangPenPaper2;
                tvLangPartlyCorrect1.setText(remainingLangPenPaper2 + "");
                if (remainingLangPenPaper2 < 0) {
                    etLangPartlyCorrect1.setText("");
                    etLangPartlyCorrect1.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Fully correct answers are the fourth outcome of the second language question.
        etLangFullyCorrect1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvLangFullyCorrect1.setText(remainingLangPenPaper2 + "");
                    tvLangFullyCorrect1.setVisibility(View.VISIBLE);
                } else {
                    tvLangFullyCorrect1.setVisibility(View.GONE);
                }
            }
        });
        etLangFullyCorrect1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etLangFullyCorrect1.getText().toString().equals("")) {
                    langFullyCorrect1 = 0;
                } else {
                    langFullyCorrect1 = Integer.parseInt(etLangFullyCorrect1.getText().toString());

                }
                currentLangPenPaper2 = langNotAttempted1 + langIncorrect1 + langPartlyCorrect1 + langFullyCorrect1;
                remainingLangPenPaper2 = totalPenPaperStudents - currentLangPenPaper2;
                tvLangFullyCorrect1.setText(remainingLangPenPaper2 + "");
                if (remainingLangPenPaper2 < 0) {
                    etLangFullyCorrect1.setText("");
                    etLangFullyCorrect1.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Maths first question with three outcomes. The hints for this set read Q3(ii) or Q4
        // depending on the class group.
        etMathNotAttempted0.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvMathNotAttempted0.setText(remainingMathPenPaper1 + "");
                    tvMathNotAttempted0.setVisibility(View.VISIBLE);
                } else {
                    tvMathNotAttempted0.setVisibility(View.GONE);
                }
            }
        });
        etMathNotAttempted0.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etMathNotAttempted0.getText().toString().equals("")) {
                    mathNotAttempted0 = 0;
                } else {
                    mathNotAttempted0 = Integer.parseInt(etMathNotAttempted0.getText().toString());

                }
                currentMathPenPaper1 = mathNotAttempted0 + mathIncorrect0 + mathCorrect0;
                remainingMathPenPaper1 = totalPenPaperStudents - currentMathPenPaper1;
                tvMathNotAttempted0.setText(remainingMathPenPaper1 + "");
                if (remainingMathPenPaper1 < 0) {
                    etMathNotAttempted0.setText("");
                    etMathNotAttempted0.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etMathIncorrect0.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvMathIncorrect0.setText(remainingMathPenPaper1 + "");
                    tvMathIncorrect0.setVisibility(View.VISIBLE);
                } else {
                    tvMathIncorrect0.setVisibility(View.GONE);
                }
            }
        });
        etMathIncorrect0.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etMathIncorrect0.getText().toString().equals("")) {
                    mathIncorrect0 = 0;
                } else {
                    mathIncorrect0 = Integer.parseInt(etMathIncorrect0.getText().toString());
                }

                currentMathPenPaper1 = mathNotAttempted0 + mathIncorrect0 + mathCorrect0;
                remainingMathPenPaper1 = totalPenPaperStudents - currentMathPenPaper1;
                tvMathIncorrect0.setText(remainingMathPenPaper1 + "");
                if (remainingMathPenPaper1 < 0) {
                    etMathIncorrect0.setText("");
                    etMathIncorrect0.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etMathCorrect0.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvMathCorrect0.setText(remainingMathPenPaper1 + "");
                    tvMathCorrect0.setVisibility(View.VISIBLE);
                } else {
                    tvMathCorrect0.setVisibility(View.GONE);
                }
            }
        });
        etMathCorrect0.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etMathCorrect0.getText().toString().equals("")) {
                    mathCorrect0 = 0;
                } else {
                    mathCorrect0 = Integer.parseInt(etMathCorrect0.getText().toString());

                }
                currentMathPenPaper1 = mathNotAttempted0 + mathIncorrect0 + mathCorrect0;
                remainingMathPenPaper1 = totalPenPaperStudents - currentMathPenPaper1;
                tvMathCorrect0.setText(remainingMathPenPaper1 + "");
                if (remainingMathPenPaper1 < 0) {
                    etMathCorrect0.setText("");
                    etMathCorrect0.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Maths second question with its own three outcomes and remainingMathPenPaper2.
        etMathNotAttempted1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvMathNotAttempted1.setText(remainingMathPenPaper2 + "");
                    tvMathNotAttempted1.setVisibility(View.VISIBLE);
                } else {
                    tvMathNotAttempted1.setVisibility(View.GONE);
                }
            }
        });
        etMathNotAttempted1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etMathNotAttempted1.getText().toString().equals("")) {
                    mathNotAttempted1 = 0;
                } else {
                    mathNotAttempted1 = Integer.parseInt(etMathNotAttempted1.getText().toString());

                }
                currentMathPenPaper2 = mathNotAttempted1 + mathIncorrect1 + mathCorrect1;
                remainingMathPenPaper2 = totalPenPaperStudents - currentMathPenPaper2;
                tvMathNotAttempted1.setText(remainingMathPenPaper2 + "");
                if (remainingMathPenPaper2 < 0) {
                    etMathNotAttempted1.setText("");
                    etMathNotAttempted1.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etMathIncorrect1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvMathIncorrect1.setText(remainingMathPenPaper2 + "");
                    tvMathIncorrect1.setVisibility(View.VISIBLE);
                } else {
                    tvMathIncorrect1.setVisibility(View.GONE);
                }
            }
        });
        etMathIncorrect1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etMathIncorrect1.getText().toString().equals("")) {
                    mathIncorrect1 = 0;
                } else {
                    mathIncorrect1 = Integer.parseInt(etMathIncorrect1.getText().toString());

                }
                currentMathPenPaper2 = mathNotAttempted1 + mathIncorrect1 + mathCorrect1;
                remainingMathPenPaper2 = totalPenPaperStudents - currentMathPenPaper2;
                tvMathIncorrect1.setText(remainingMathPenPaper2 + "");
                if (remainingMathPenPaper2 < 0) {
                    etMathIncorrect1.setText("");
                    etMathIncorrect1.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etMathCorrect1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvMathCorrect1.setText(remainingMathPenPaper2 + "");
                    tvMathCorrect1.setVisibility(View.VISIBLE);
                } else {
                    tvMathCorrect1.setVisibility(View.GONE);
                }
            }
        });
        etMathCorrect1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etMathCorrect1.getText().toString().equals("")) {
                    mathCorrect1 = 0;
                } else {
                    mathCorrect1 = Integer.parseInt(etMathCorrect1.getText().toString());

                }
                currentMathPenPaper2 = mathNotAttempted1 + mathIncorrect1 + mathCorrect1;
                remainingMathPenPaper2 = totalPenPaperStudents - currentMathPenPaper2;
                tvMathCorrect1.setText(remainingMathPenPaper2 + "");
                if (remainingMathPenPaper2 < 0) {
                    etMathCorrect1.setText("");
                    etMathCorrect1.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Preferences are read during upload for the user id.
        pref = new UserPreferences(getActivity());

        // Both clicks route to onClick, which branches on view id.
        etDate.setOnClickListener(this);
        submit_testing_bt.setOnClickListener(this);


        return v;
    }

    /**
     * Writes the picked date as d-M-yyyy. DatePicker months are zero-based, so month index 2 is
     * written as 3, and no part is zero-padded; day 5 of month index 2 gives 5-3- followed by the
     * year.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // called when a date is picked in the dialog
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            int year_ = selectedYear;
            int month_ = selectedMonth + 1;
            int day_ = selectedDay;

            String sYear = String.valueOf(year_);
            String sMonth = String.valueOf(month_);
            String sDay = String.valueOf(day_);

            etDate.setText(sDay + "-" + sMonth + "-" + sYear);
        }
    };

    /**
     * Handles two views. The date field opens a bounded date dialog, and the submit button runs
     * nested checks, saves the row and then navigates or uploads.
     */
    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.test_date) {
            try {
                // When a previous round exists, the dialog opens at the day after it, as prepared
                // by the class listener, and that day becomes the minimum. Otherwise it opens
                // today and today is the maximum. Only one of the two bounds is applied in each
                // case.
                if (!testDate.equalsIgnoreCase("N/A")) {
                    Log.d("lastTestDate", "" + year + " " + month + " " + day);
                    cal = Calendar.getInstance();
                    Log.d("cal", cal.toString());
                    // cal.set changes only year, month and day, so the minimum bound keeps the
                    // current time of day.
                    cal.set(year, month, day);
                } else {
                    cal = Calendar.getInstance();
                    year = cal.get(Calendar.YEAR);
                    month = cal.get(Calendar.MONTH);
                    day = cal.get(Calendar.DAY_OF_MONTH);
                    Log.d("else", "else");
                }
                DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                        datePickerListener, year, month, day);

                dialog.setCancelable(true);

                // DatePicker min and max dates need API level 11 or higher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (!testDate.equalsIgnoreCase("N/A")) {
                        dialog.getDatePicker().setMinDate(cal.getTimeInMillis());
                    }else{
                        Date d = new Date();
                        long now = d.getTime();
                        dialog.getDatePicker().setMaxDate(now);
                    }

                }

                dialog.show();
            } catch (Exception ex) {

                ex.getMessage();
            }
        } else if (v.getId() == R.id.submit_testing_bt) {
            // Collects every field as text. The local names beginner through division1 shadow the
            // int fields of the same names, so the sum checks below use this-qualified fields.
            String date = etDate.getText().toString();

            String tesType = testing_type.getText().toString();

            String etTotalStudents_= etTotalStudents.getText().toString();
            String etTotalPenPaperStudents_ = etTotalPenPaperStudents.getText().toString();
            String beginner = etBeginner.getText().toString();
            String letter = etLetter.getText().toString();
            String word = etWord.getText().toString();
            String para = etPara.getText().toString();
            String story = etStory.getText().toString();
            String subtraction0 = etSubtraction0.getText().toString();
            String subtraction1 = etSubtraction1.getText().toString();
            String division0 = etDivision0.getText().toString();
            String division1 = etDivision1.getText().toString();
            String langNotAttempted00 = etLangNotAttempted0.getText().toString();
            String langIncorrect00 = etLangIncorrect0.getText().toString();
            String langCorrect00 = etLangCorrect0.getText().toString();
            String langNotAttempted11 = etLangNotAttempted1.getText().toString();
            String langIncorrect11 = etLangIncorrect1.getText().toString();
            String langPartlyCorrect11 = etLangPartlyCorrect1.getText().toString();
            String langFullyCorrect11 = etLangFullyCorrect1.getText().toString();
            String mathNotAttempted00 = etMathNotAttempted0.getText().toString();
            String mathIncorrect00 = etMathIncorrect0.getText().toString();
            String mathCorrect00 = etMathCorrect0.getText().toString();
            String mathNotAttempted11 = etMathNotAttempted1.getText().toString();
            String mathIncorrect11 = etMathIncorrect1.getText().toString();
            String mathCorrect11 = etMathCorrect1.getText().toString();

            Calendar calendar = Calendar.getInstance();

            // Creation timestamp in year-month-day hour:minute:second form, stored with the row.
            String createdDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());

            // Quick rejection when the date still reads DATE OF TESTING, or when the one-to-one
            // total, the round label or any one-to-one field is empty.
            if (date.equals("DATE OF TESTING") || etTotalStudents_.equals("") ||
                    tesType.equals("") || beginner.equals("") || letter.equals("") ||
                    word.equals("") || para.equals("") || story.equals("") ||
                    subtraction0.equals("") || subtraction1.equals("") || division0.equals("") || division1.equals("")) {

                Toast.makeText(getActivity(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
            } else if (!testClassString.equals("") && !tesType.equals("") && !etTotalStudents_.equals("") && !beginner.equals("") &&
                    !letter.equals("") && !word.equals("") && !para.equals("") && !story.equals("") && !subtraction0.equals("") &&
                    !subtraction1.equals("") && !division0.equals("") && !division1.equals("") &&
                    ((!langNotAttempted00.equals("") && !langIncorrect00.equals("") && !langCorrect00.equals("") &&
                            !langNotAttempted11.equals("") && !langIncorrect11.equals("") && !langPartlyCorrect11.equals("") && !langFullyCorrect11.equals("") &&
                            !mathNotAttempted00.equals("") && !mathIncorrect00.equals("") && !mathCorrect00.equals("") &&
                            !mathNotAttempted11.equals("") && !mathIncorrect11.equals("") && !mathCorrect11.equals("") &&
                            !etTotalPenPaperStudents_.equals("")) || nextTestType.equalsIgnoreCase("EL1") )) {

                // Checks the parsed totalStudents, which holds a value only after its field last
                // lost focus with valid text. It must be positive and no larger than enrollment.
                if (totalEnrolled != 0 && totalStudents != 0 && ((totalEnrolled - totalStudents) >= 0) ){

                    // Each one-to-one group must match the total exactly. For example, a total of
                    // 30 needs the levels to sum to 30, subtraction can plus cannot to equal 30,
                    // and division can plus cannot to equal 30.
                    if (totalStudents == (this.beginner + this.letter + this.word + this.para + this.story) &&
                            totalStudents == (this.division0 + this.division1) && totalStudents == (this.subtraction0 + this.subtraction1)) {
                        // && binds tighter than ||, so the four pen-paper equalities are checked
                        // together, and an EL1 round passes regardless of them.
                        if ((totalPenPaperStudents == (langNotAttempted0 + langIncorrect0 + langCorrect0)) &&
                                (totalPenPaperStudents == (langNotAttempted1 + langIncorrect1 + langPartlyCorrect1 + langFullyCorrect1)) &&
                                (totalPenPaperStudents == (mathNotAttempted0 + mathIncorrect0 + mathCorrect0)) &&
                                (totalPenPaperStudents == (mathNotAttempted1 + mathIncorrect1 + mathCorrect1)) || nextTestType.equalsIgnoreCase("EL1")) {
                            // Hides the soft keyboard from whichever view holds focus before
                            // leaving the form.
                            View view = getActivity().getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }

                            // programBucket is stored as the program id and later sent as
                            // program_bucket.
                            testingData.setProgramId(programBucket);
                            testingData.setProgramName(programName);
                            testingData.setSchoolId(schoolId);
                            testingData.setSchoolPrimaryKey(schoolPrimaryKey);
                            testingData.setSchoolCode(value);
                            testingData.setTestClass(testClassString);
                            testingData.setTestType(tesType);
                            testingData.setTestDate(date);
                            testingData.setTotalStudents(etTotalStudents_);
                            // The pen-paper total is kept as raw text, which stays empty for an
                            // EL1 round if the hidden field was never filled.
                            testingData.setTotalPenPaperStudents(etTotalPenPaperStudents_);

                            try {

                                JSONObject jsonObjectOneToOne = new JSONObject();
                                JSONObject jsonObjectPenPaper = new JSONObject();
                                JSONObject jsonObjectLanguage = new JSONObject();
                                JSONObject jsonObjectMaths = new JSONObject();
                                JSONObject jsonObjectSubtraction = new JSONObject();
                                JSONObject jsonObjectDivision = new JSONObject();
                                // Level counts go in as the local Strings, so the JSON holds them
                                // as strings, while subtraction, division and pen-paper counts
                                // come from the int fields and are written as numbers. Subtraction
                                // and division are nested objects holding can and cannot.
                                jsonObjectOneToOne.put("beginner", beginner);
                                jsonObjectOneToOne.put("letter", letter);
                                jsonObjectOneToOne.put("word", word);
                                jsonObjectOneToOne.put("para", para);
                                jsonObjectOneToOne.put("story", story);
                                jsonObjectSubtraction.put("can", this.subtraction0);
                                jsonObjectSubtraction.put("cannot", this.subtraction1);
                                jsonObjectOneToOne.put("subtraction", jsonObjectSubtraction);
                                jsonObjectDivision.put("can", this.division0);
                                jsonObjectDivision.put("cannot", this.division1);
                                jsonObjectOneToOne.put("division", jsonObjectDivision);

                                // Pen-paper values are written for every round, EL1 included,
                                // taking whatever the int fields hold.
                                jsonObjectLanguage.put("not_attempted_0", langNotAttempted0);
                                jsonObjectLanguage.put("incorrect_0", langIncorrect0);
                                jsonObjectLanguage.put("correct_0", langCorrect0);
                                jsonObjectLanguage.put("not_attempted_1", langNotAttempted1);
                                jsonObjectLanguage.put("incorrect_1", langIncorrect1);
                                jsonObjectLanguage.put("partly_correct_1", langPartlyCorrect1);
                                jsonObjectLanguage.put("fully_correct_1", langFullyCorrect1);
                                jsonObjectMaths.put("not_attempted_0", mathNotAttempted0);
                                jsonObjectMaths.put("incorrect_0", mathIncorrect0);
                                jsonObjectMaths.put("correct_0", mathCorrect0);
                                jsonObjectMaths.put("not_attempted_1", mathNotAttempted1);
                                jsonObjectMaths.put("incorrect_1", mathIncorrect1);
                                jsonObjectMaths.put("correct_1", mathCorrect1);
                                // The pen-paper JSON nests a language object and a maths object.
                                jsonObjectPenPaper.put("language", jsonObjectLanguage);
                                jsonObjectPenPaper.put("maths", jsonObjectMaths);

                                Log.d("jsonObjectOneToOne", jsonObjectOneToOne.toString());
                                Log.d("jsonObjectPenPaper", jsonObjectPenPaper.toString());


                                // Both tools are stored and uploaded as serialized JSON text.
                                testingData.setOneToOneTool(jsonObjectOneToOne.toString());
                                testingData.setPenPaperTool(jsonObjectPenPaper.toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            testingData.setCreatedDate(createdDate);
                            // A new row starts with sync status 0 and is not marked deleted. The
                            // server id is filled in only after a successful upload.
                            testingData.setSyncStatus(0);
                            testingData.setIsDeleted(0);


                            // The insert uses the constructor without a local id, and
                            // getTestServerId passes on whatever testingData holds.
                            long rowId = db.addRITesting(new RITestingData(testingData.getIsDeleted(), testingData.getSyncStatus(),
                                    testingData.getProgramId(), testingData.getProgramName(), testingData.getSchoolId(), testingData.getSchoolCode(),
                                    testingData.getTestType(), testingData.getTestDate(), testingData.getTotalStudents(),
                                    testingData.getTotalPenPaperStudents(), testingData.getOneToOneTool(), testingData.getPenPaperTool(),
                                    testingData.getCreatedDate(), testingData.getSchoolPrimaryKey(), testingData.getTestServerId(), testingData.getTestClass()));

                            // Branches on the insert result and connectivity. A zero rowId
                            // short-circuits both tests, so connectivity is not checked and the
                            // else path navigates. A nonzero rowId with no network shows the Not
                            // Connected toast from the first check and navigates. With a network,
                            // the first check returns true, the second is made and the row is
                            // uploaded.
                            if (rowId != 0 && !checkInternetConenction()) {
                                moveToMyTestingFragment(testingData.getTestType());
                            }

                            else if (rowId != 0 && checkInternetConenction()) {
                                // The local row id travels as test_id, and updateRITestingId later
                                // matches the server's reply to it.
                                testingData.set_id((int) rowId);
                                Log.d(TAG, "Check Internet connection is true");
                                sendTestingInfoToServer(new RITestingData(testingData.get_id(), testingData.getIsDeleted(), testingData.getSyncStatus(),
                                        testingData.getProgramId(), testingData.getProgramName(), testingData.getSchoolId(), testingData.getSchoolCode(),
                                        testingData.getTestType(), testingData.getTestDate(), testingData.getTotalStudents(),
                                        testingData.getTotalPenPaperStudents(), testingData.getOneToOneTool(), testingData.getPenPaperTool(),
                                        testingData.getCreatedDate(), testingData.getSchoolPrimaryKey(), testingData.getTestServerId(), testingData.getTestClass()));
                            } else {
                                moveToMyTestingFragment(testingData.getTestType());
                            }
                        } else {
                            // Reached when any pen-paper group sum differs from the pen-paper
                            // total on a non-EL1 round.
                            Toast.makeText(getActivity(), "Total Tested (Pen-Paper Tool) and Learning Levels allocation don't match.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Reached when levels, subtraction or division do not each add up to
                        // totalStudents.
                        Toast.makeText(getActivity(), "Total Tested (One to One Tool) and Learning Levels allocation don't match.", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // Picks which bound failed: zero enrollment, or a total that is zero or above
                    // enrollment.
                    if (totalEnrolled==0){
                        Toast.makeText(getActivity(), "Class Enrollment for this school is 0." +
                                " Please add Class Enrollment for this school before adding tests.", Toast.LENGTH_SHORT).show();

                    }else{
                        Toast.makeText(getActivity(), "Total Students Tested need to be more than 0 and less than " + totalEnrolled + " (Total Class Enrollment).", Toast.LENGTH_SHORT).show();

                    }

                }

            } else {
                // Reached when no class is chosen, or when any pen-paper field or the pen-paper
                // total is empty on a non-EL1 round.
                Toast.makeText(getActivity(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Builds the dialog once and reuses it until onPause drops it. The user cannot cancel it, so
     * only dismissProgressDialog or onPause closes it.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }

        pDialog.show();
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Restarts the host activity with its launching intent. It is skipped when getActivity returns
     * null.
     */
    private void refreshActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent refresh = activity.getIntent();
            activity.finish();
            activity.startActivity(refresh);
        }
    }

    /**
     * Reports true when the active network is connected or connecting. Otherwise it shows a Not
     * Connected toast before returning false, so each offline call produces a toast.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        FragmentActivity activity = getActivity();
        ConnectivityManager connec = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();

        // Check for network connections
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;

        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }

    }

    /**
     * Posts one saved round with its local id. Both failure callbacks, and the success callback
     * for the two status values it handles, dismiss the progress dialog and relaunch the activity.
     */
    private void sendTestingInfoToServer(final RITestingData data) {
        showProgressDialog();
        Log.d(TAG, "Inside sendTestingInfoToServer : " + data.toString());
        // Kept final so the response handler can tie the server id back to this local row.
        final long rowId = data.get_id();
        Log.d(TAG, "ROW ID Inside sendTestingInfoToServer : " + rowId);
        RequestParams params = new RequestParams();
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        // The local row id is sent as test_id.
        params.put("test_id", data.get_id());

        params.put("program_bucket", data.getProgramId());
        params.put("program_name", data.getProgramName());
        params.put("school_id", data.getSchoolId());
        params.put("school_code", data.getSchoolCode());
        params.put("class_group", data.getTestClass());
        params.put("test_type", data.getTestType());
        params.put("test_date", data.getTestDate());
        try {

            // Both totals are grouped as one JSON object under total_students_tested. The
            // one-to-one and pen-paper tool JSON are sent as the strings built in onClick.
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("one_to_one", data.getTotalStudents());
            jsonObject2.put("pen_paper", data.getTotalPenPaperStudents());

            params.put("total_students_tested", jsonObject2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("one_to_one", data.getOneToOneTool());
        params.put("pen_paper", data.getPenPaperTool());
        params.put("school_primary_key", data.getSchoolPrimaryKey());

        Log.d("addTesting Param", params.toString());
        // The request is asynchronous. This method returns right after posting, and the handler
        // callbacks finish the flow.
        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL_TEST, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success response: " + response);
                Log.d(TAG, "At create customer success response:header " + headers);
                try {
                    Log.d(TAG, "Unique id : " + response.getString("status"));

                    // Status is compared ignoring case. On success the server's test_id is written
                    // against the local row, linking the two records.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        Log.d(TAG, "Test added successfully" + response.getString("test_id"));
                        long testServerId = response.getLong("test_id");

                        db.updateRITestingId(rowId, testServerId);

                        dismissProgressDialog();
                        refreshActivity();

                    } else if (response.getString("status").equalsIgnoreCase("Error")) {
                        Log.d(TAG, "Test already on server : " + response.getString("status"));
                        response.getString("status");
                        dismissProgressDialog();
                        refreshActivity();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    refreshActivity();
                }
            }

            // Failure with a text body. The row keeps sync status 0 and no server id.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
                Log.d(TAG, "onFailure : " + statusCode + " " + responseBody);
                dismissProgressDialog();
                refreshActivity();
            }

            // Failure with a JSON body. The superclass handler runs first, then the same cleanup.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable e, JSONObject errResponse) {
                super.onFailure(statusCode, headers, e, errResponse);
                Log.d(TAG, "Failed to reach server." + errResponse);
                dismissProgressDialog();
                refreshActivity();
            }
        });
    }

    /**
     * Static check that a typed count does not exceed a total given as text. For example, 12
     * against 40 returns true, 45 against 40 returns false, and empty input returns false. Text in
     * either argument that is not an int makes parseInt throw.
     */
    public static boolean isValidAttendance(Editable editable, String totalenrolment) {
        Log.d(TAG, "Inside isValidAttendance : " + editable);
        Log.d(TAG, "Inside totalenrolment : " + totalenrolment);
        if (!editable.toString().equalsIgnoreCase("")) {
            int x = Integer.parseInt(editable.toString());
            int y = Integer.parseInt(totalenrolment);
            Log.d(TAG, "Value x : " + x);
            Log.d(TAG, "Value y : " + y);
            if (y >= x) {
                return true;
            } else return false;
        }
        return false;
    }

    //move on to my testing fragment
    public void moveToMyTestingFragment(String tesType) {
        Fragment nextFragment = new MyRITestingFragment();
        Bundle args = new Bundle();
        args.putString("values", value);
        args.putString("value", value);
        args.putString("testingType", tesType);
        nextFragment.setArguments(args);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.main_fragment_container, nextFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        Intent refresh = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(refresh);

    }

    /**
     * Closes a showing dialog and drops the reference, so a later showProgressDialog builds a new
     * one for the current activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        pDialog = null;
    }
}
