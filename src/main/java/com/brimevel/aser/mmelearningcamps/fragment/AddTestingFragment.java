package com.brimevel.aser.mmelearningcamps.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.brimevel.aser.mmelearningcamps.model.DayData;
import com.brimevel.aser.mmelearningcamps.model.TestingData;
import com.brimevel.aser.mmelearningcamps.util.DatabaseHandler;
import com.brimevel.aser.mmelearningcamps.util.UserPreferences;
import java.util.ArrayList;
import java.util.Calendar;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import com.google.android.material.textfield.TextInputLayout;
import com.brimevel.aser.mmelearningcamps.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.app.Activity;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import org.json.JSONObject;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.fragment.app.FragmentTransaction;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import cz.msebera.android.httpclient.Header;
import org.json.JSONException;

/**
 * Declares the screen's views, their containers and the counters used to tally test
 * scores, and holds the listener that writes a picked date into the date field.
 */
public class AddTestingFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "AddTestingFragment";
    private String USER_ID ;

    /**
     * Created near the end of onCreateView; sendTestingInfoToServer reads the user's unique id
     * from it, so an upload can only start after the view has been built.
     */
    private UserPreferences pref;
    TextView school_name, school_code;
    EditText etTotalStudents;
    TextView etDate;
    private TextView testing_type;
    /**
     * schoolName and schoolId come from the fragment arguments; schoolId may be null, in which
     * case the test-type and last-date lookups key on schoolPrimaryKey instead.
     */
    String schoolName, schoolId, targetedStudents;
    /**
     * Local row key of the school, read from the "id" argument; it is stored on every saved record
     * and sent as school_primary_key, whether or not schoolId is set.
     */
    long schoolPrimaryKey;
    /**
     * Created in onCreateView and used afterwards by onClick for the insert and by the server
     * callback to mark the row as uploaded.
     */
    DatabaseHandler db;
    /**
     * Tests already recorded for this school; only the size of the list is used, as the index into
     * listOfTestingType that picks the next test type.
     */
    private ArrayList<String> campDays, typeOfTest;
    private Button submit_testing_bt;
    /**
     * Ordered test types for the current program and subject, loaded from a string-array resource;
     * entry i is the type of the (i+1)-th test.
     */
    private String[] listOfTestingType = null;
    /**
     * testDate holds the last recorded test date as "dd-MM-yyyy", or "N/A" when there is none, and
     * decides the date picker's bounds; subject and programName drive every branch that shows
     * fields, computes sums or shapes the upload.
     */
    private String testDate, subject, nextTestType, programName, programBucket;

    private ScrollView scrollView;

    /**
     * Whole sections of the form that onCreateView hides or reveals as a block, depending on
     * program and subject.
     */
    private LinearLayout learningLevels, divisionNumericalProblem, divisionWordProblem,
            representingFractions, mathNumberRecognition, mathOperations,
            readingComprehension, listeningComprehension, writingComprehension, wordMeaning, sentenceMeaning, storyReading;

    /**
     * Class enrollment for the school, parsed from the "targetedStudents" argument; the total
     * entered must not exceed it, and a value of 0 blocks both the total field and submit.
     */
    private int totalEnrolled = 0;

    /**
     * Total students tested; set only when the total field loses focus with a valid value, and
     * reset to 0 by every edit of that field, so submit sees 0 until the field has been left.
     */
    private int totalStudents = 0;
    /**
     * Language learning-level counts; which of them must add up to the total depends on the
     * program (word with/without matra for balvachan, sentence for Upper Primary English,
     * word/para/story otherwise).
     */
    private int langBeginner = 0;
    private int langLetter = 0;
    private int langWord = 0;
    private int langWordWithoutMatra = 0;
    private int langWordWithMatra = 0;
    private int langPara = 0;
    private int langStory = 0;
    private int sentence = 0;

    /**
     * Math counts: beginner, 1, 10 and 100 split the total between them, each operation is checked
     * alone against the total, and each word-problem count is bounded by its operation count.
     */
    private int mathBeginner = 0;
    private int math1 = 0;
    private int math10 = 0;
    private int math100 = 0;
    private int mathAddition = 0;
    private int mathSubtraction = 0;
    private int mathMultiplication = 0;
    private int mathDivision = 0;
    private int mathAddWordProblem = 0;
    private int mathSubWordProblem = 0;
    /**
     * Scratch sums recomputed by each watcher; currentMathStudents is reused both for the
     * number-recognition sum and for a single operation count.
     */
    private int currentLangStudents = 0;
    private int currentMathStudents = 0;
    /**
     * Remaining budgets, each the limit for one group minus what has been entered; focus listeners
     * show them as hints and a watcher clears its field when its budget goes below 0.
     */
    private int remainingLangStudents = 0;
    private int remainingMathStudents = 0;
    private int remainingMathAddStudents = 0;
    private int remainingMathSubStudents = 0;
    private int remainingMathMulStudents = 0;
    private int remainingMathDivStudents = 0;
    private int remainingMathAddWordProblemStudents = 0;
    private int remainingMathSubWordProblemStudents = 0;

    /**
     * Counts per band for listening (not attempted, unclear, clear), reading (score 0 or 1) and
     * writing (score 0 or 1); for Upper Primary language each group must add up to the total.
     */
    private int listeningNotAttempt = 0;
    private int listeningUnclear = 0;
    private int listeningClear = 0;
    private int readingScoredZero = 0;
    private int readingScoredOne = 0;
    private int writingScoredZero = 0;
    private int writingScoredOne = 0;

    /**
     * Budgets for listening, reading and writing; for Upper Primary English the reading budget is
     * based on story-reading bands two and three instead of the total.
     */
    private int remainingListeningStudents = 0;
    private int remainingReadingStudents = 0;
    private int remainingWritingStudents = 0;

    /**
     * These three budgets are seeded with 0 rather than the total; the word and sentence watchers
     * fill them from langWord and sentence.
     */
    private int remainingWordMeaningStudents = 0;
    private int remainingSentenceMeaningStudents = 0;
    private int remainingStoryReadingStudents = 0;

    /**
     * Budgets for the Upper Primary math skills, seeded with the total when the total field loses
     * focus.
     */
    private int remainingDivNumProblemStudents = 0;
    private int remainingDivWordProblemStudents = 0;
    private int remainingFractionsStudents = 0;

    /**
     * Scratch sums of the bands entered so far for each skill, recomputed by that skill's
     * watchers.
     */
    private int currentListeningStudents = 0;
    private int currentReadingStudents = 0;
    private int currentWritingStudents = 0;
    private int currentWordMeaningStudents = 0;
    private int currentSentenceMeaningStudents = 0;
    private int currentStoryReadingStudents = 0;
    private int currentDivNumProblemStudents = 0;
    private int currentDivWordProblemStudents = 0;
    private int currentFractionsStudents = 0;

    // word meaning containers
    RelativeLayout containerWordMeaningScoredZero, containerWordMeaningScoredOne;
    TextView tvWordMeaningScoredZero, tvWordMeaningScoredOne;
    EditText etWordMeaningScoredZero, etWordMeaningScoredOne;
    /**
     * Word-meaning counts; for Upper Primary English their sum must equal langWord at submit.
     */
    private int wordMeaningScoredZero = 0;
    private int wordMeaningScoredOne = 0;

    // sentence meaning containers
    RelativeLayout containerSentenceMeaningScoredZero, containerSentenceMeaningScoredOne;
    TextView tvSentenceMeaningScoredZero, tvSentenceMeaningScoredOne;
    EditText etSentenceMeaningScoredZero, etSentenceMeaningScoredOne;
    /**
     * Sentence-meaning counts; their sum must equal the sentence count at submit.
     */
    private int sentenceMeaningScoredZero = 0;
    private int sentenceMeaningScoredOne = 0;

    // story reading containers
    RelativeLayout containerStoryReadingScoredZero, containerStoryReadingScoredOne, containerStoryReadingScoredTwo, containerStoryReadingScoredThree;
    TextView tvStoryReadingScoredZero, tvStoryReadingScoredOne, tvStoryReadingScoredTwo, tvStoryReadingScoredThree;
    EditText etStoryReadingScoredZero, etStoryReadingScoredOne, etStoryReadingScoredTwo, etStoryReadingScoredThree;
    /**
     * Story-reading counts in four bands whose sum must equal the sentence count; bands two and
     * three together also set how many students the reading-comprehension fields must cover.
     */
    private int storyReadingScoredZero = 0;
    private int storyReadingScoredOne = 0;
    private int storyReadingScoredTwo = 0;
    private int storyReadingScoredThree = 0;

    // division numerical problem containers
    RelativeLayout containerDivisionNumProblemScoredZero, containerDivisionNumProblemScoredOne, containerDivisionNumProblemScoredTwo;
    TextView tvDivisionNumProblemScoredZero, tvDivisionNumProblemScoredOne, tvDivisionNumProblemScoredTwo;
    EditText etDivisionNumProblemScoredZero, etDivisionNumProblemScoredOne, etDivisionNumProblemScoredTwo;
    /**
     * Division numerical problem counts in three bands; for Upper Primary math their sum must
     * equal the total.
     */
    private int divisionNumProblemScoredZero = 0;
    private int divisionNumProblemScoredOne = 0;
    private int divisionNumProblemScoredTwo = 0;

    // division word problem containers
    RelativeLayout containerDivisionWordProblemScoredZero, containerDivisionWordProblemScoredOne, containerDivisionWordProblemScoredTwo;
    TextView tvDivisionWordProblemScoredZero, tvDivisionWordProblemScoredOne, tvDivisionWordProblemScoredTwo;
    EditText etDivisionWordProblemScoredZero, etDivisionWordProblemScoredOne, etDivisionWordProblemScoredTwo;
    /**
     * Division word problem counts in three bands; for Upper Primary math their sum must equal the
     * total.
     */
    private int divisionWordProblemScoredZero = 0;
    private int divisionWordProblemScoredOne = 0;
    private int divisionWordProblemScoredTwo = 0;

    // representing fractions containers
    RelativeLayout containerFractionsScoredZero, containerFractionsScoredOne, containerFractionsScoredTwo;
    TextView tvFractionsScoredZero, tvFractionsScoredOne, tvFractionsScoredTwo;
    EditText etFractionsScoredZero, etFractionsScoredOne, etFractionsScoredTwo;
    /**
     * Representing-fractions counts in three bands; for Upper Primary math their sum must equal
     * the total.
     */
    private int fractionsScoredZero = 0;
    private int fractionsScoredOne = 0;
    private int fractionsScoredTwo = 0;

    // reading containers
    RelativeLayout containerReadingScoredZero, containerReadingScoredOne;
    TextView tvReadingScoredZero, tvReadingScoredOne;
    EditText etReadingScoredZero, etReadingScoredOne;

    // writing containers
    RelativeLayout containerWritingScoredZero, containerWritingScoredOne;
    TextView tvWritingScoredZero, tvWritingScoredOne;
    EditText etWritingScoredZero, etWritingScoredOne;

    // listening containers
    RelativeLayout containerListeningNotAttempt, containerListeningUnclear, containerListeningClear;
    TextView tvListeningNotAttempt, tvListeningUnclear, tvListeningClear;
    EditText etListeningNotAttempt, etListeningUnclear, etListeningClear;

    // Language container elements
    RelativeLayout containerLangBeginner, containerLangLetter, containerLangWord, containerLangWordWithoutMatra, containerLangWordWithMatra, containerLangPara, containerLangStory;
    TextView tvLangBeginner, tvLangLetter, tvLangWord, tvLangWordWithoutMatra, tvLangWordWithMatra, tvLangPara, tvLangStory;
    EditText etLangBeginner, etLangLetter, etLangWord, etLangWordWithoutMatra, etLangWordWithMatra, etLangPara, etLangStory;
    RelativeLayout containerSentence;
    TextView tvSentence;
    EditText etSentence;

    // Math container elements
    RelativeLayout containerMathBeginner, containerMath1, containerMath10, containerMath100;
    RelativeLayout containerMathAddition, containerMathSubtraction, containerMathMultiplication, containerMathDivision, containerMathAddWordProblem, containerMathSubWordProblem;
    TextView tvMathBeginner, tvMath1, tvMath10, tvMath100;
    TextView tvMathAddition, tvMathSubtraction, tvMathMultiplication, tvMathDivision, tvMathAddWordProblem, tvMathSubWordProblem;
    EditText etMathBeginner, etMath1, etMath10, etMath100;
    EditText etMathAddition, etMathSubtraction, etMathMultiplication, etMathDivision, etMathAddWordProblem, etMathSubWordProblem;
    //math operation strings
    TextView tvMathOperationText;
    /**
     * Error icon passed to setError; onCreateView sets its bounds to the intrinsic size, which
     * TextView.setError needs before it can draw the icon.
     */
    Drawable drawableError;
    //reading comp string
    TextView tvReadingComprehensionText;
    private DayData data1 = new DayData();
    int totalDays;
    private String SPID = "";
    private String PID = "";
    /**
     * One instance filled on submit; the insert and the upload each get a new TestingData built
     * from its getters, the upload copy also carrying the new row id.
     */
    private TestingData testingData = new TestingData();
    /**
     * When equal to "1", the operation and word-problem fields show remainingMathStudents as their
     * hint instead of their own budgets.
     */
    private String FORM_TYPE = "";

    /**
     * Set on the DatePickerDialog built in onClick; only fills the date field and leaves
     * validation to submit.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // called when the user sets a date; shows it as day-month-year
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // DatePicker months are zero-based, hence the +1: selectedMonth 0 with selectedDay 5
            // and year Y becomes the text "5-1-Y".
            String year1 = String.valueOf(selectedYear);
            String month1 = String.valueOf(selectedMonth + 1);
            String day1 = String.valueOf(selectedDay);

            // Numbers are not zero-padded; submit only checks that the text is no longer the "DATE
            // OF TESTING" placeholder, so a date must be picked before saving.
            etDate.setText(day1 + "-" + month1 + "-" + year1);
        }
    };
    /**
     * Created lazily by showProgressDialog and set back to null in onPause, so a dialog is never
     * reused after the fragment pauses.
     */
    private ProgressDialog pDialog;
    /**
     * The "values" argument, shown as the school code and stored as the record's school code.
     */
    String value;


    /**
     * Seeded from the day after the last test in onCreateView, or from today in onClick when there
     * is no last test; month is zero-based as in Calendar.
     */
    int year,month,day;
    Calendar cal;









    /**
     * Reads the arguments, binds the views, wires every count field, picks the next test type and
     * the visible sections, and returns the inflated layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must be non-null; "targetedStudents" must hold a decimal integer,
        // otherwise Integer.parseInt throws NumberFormatException and the view is not created.
        value = getArguments().getString("values");
        schoolName = getArguments().getString("schoolName");
        schoolId = getArguments().getString("schoolId");
        totalEnrolled = Integer.parseInt(getArguments().getString("targetedStudents"));
        totalDays = getArguments().getInt("totalDays");
        programBucket = getArguments().getString("programbucket");
        programName = getArguments().getString("programName");
        subject = getArguments().getString("subject");
        schoolPrimaryKey = getArguments().getLong("id");

        getActivity().setTitle("Add Test");

        // Inflate the layout for this fragment
        View ll = inflater.inflate(R.layout.fragment_add_testing, container, false);

        // Header views and the two top-level inputs: the date text, which opens the picker, and
        // the total-students field, which seeds every budget.
        school_code = ll.findViewById(R.id.school_code);
        school_name = ll.findViewById(R.id.school_name);
        testing_type = ll.findViewById(R.id.testing_type);
        etDate = ll.findViewById(R.id.test_date);
        etTotalStudents = ll.findViewById(R.id.test_total_students);

        // One EditText per count; each gets a focus listener and a TextWatcher further down that
        // read and write the matching int field.
        etLangBeginner = ll.findViewById(R.id.test_lang_beginner);
        etLangLetter = ll.findViewById(R.id.test_lang_letter);
        etLangWord = ll.findViewById(R.id.test_lang_word);
        etLangWordWithoutMatra = ll.findViewById(R.id.test_lang_word_without_matra);
        etLangWordWithMatra = ll.findViewById(R.id.test_lang_word_with_matra);
        etLangPara = ll.findViewById(R.id.test_lang_para);
        etLangStory = ll.findViewById(R.id.test_lang_story);
        etSentence = ll.findViewById(R.id.test_sentence);
        etMathBeginner = ll.findViewById(R.id.test_math_beginner);
        etMath1 = ll.findViewById(R.id.test_math_1_9);
        etMath10 = ll.findViewById(R.id.test_math_10_99);
        etMath100 = ll.findViewById(R.id.test_math_100_999);
        etMathAddition = ll.findViewById(R.id.test_math_addition);
        etMathSubtraction = ll.findViewById(R.id.test_math_subtraction);
        etMathMultiplication = ll.findViewById(R.id.test_math_multiplication);
        etMathDivision = ll.findViewById(R.id.test_math_division);
        etMathAddWordProblem = ll.findViewById(R.id.test_math_add_word_problem);
        etMathSubWordProblem = ll.findViewById(R.id.test_math_sub_word_problem);
        etListeningNotAttempt = ll.findViewById(R.id.test_listening_not_attempt);
        etListeningUnclear = ll.findViewById(R.id.test_listening_unclear_summary);
        etListeningClear = ll.findViewById(R.id.test_listening_clear_summary);
        etReadingScoredZero = ll.findViewById(R.id.test_reading_score_zero);
        etReadingScoredOne = ll.findViewById(R.id.test_reading_score_one);
        etWritingScoredZero = ll.findViewById(R.id.test_writing_score_zero);
        etWritingScoredOne = ll.findViewById(R.id.test_writing_score_one);
        etWordMeaningScoredZero = ll.findViewById(R.id.test_word_meaning_score_zero);
        etWordMeaningScoredOne = ll.findViewById(R.id.test_word_meaning_score_one);
        etSentenceMeaningScoredZero = ll.findViewById(R.id.test_sentence_meaning_score_zero);
        etSentenceMeaningScoredOne = ll.findViewById(R.id.test_sentence_meaning_score_one);
        etStoryReadingScoredZero = ll.findViewById(R.id.test_story_reading_score_zero);
        etStoryReadingScoredOne = ll.findViewById(R.id.test_story_reading_score_one);
        etStoryReadingScoredTwo = ll.findViewById(R.id.test_story_reading_score_two);
        etStoryReadingScoredThree = ll.findViewById(R.id.test_story_reading_score_three);
        etDivisionNumProblemScoredZero = ll.findViewById(R.id.test_division_numerical_problem_score_zero);
        etDivisionNumProblemScoredOne = ll.findViewById(R.id.test_division_numerical_problem_score_one);
        etDivisionNumProblemScoredTwo = ll.findViewById(R.id.test_division_numerical_problem_score_two);
        etDivisionWordProblemScoredZero = ll.findViewById(R.id.test_division_word_problem_score_zero);
        etDivisionWordProblemScoredOne = ll.findViewById(R.id.test_division_word_problem_score_one);
        etDivisionWordProblemScoredTwo = ll.findViewById(R.id.test_division_word_problem_score_two);
        etFractionsScoredZero = ll.findViewById(R.id.test_representing_fractions_score_zero);
        etFractionsScoredOne = ll.findViewById(R.id.test_representing_fractions_score_one);
        etFractionsScoredTwo = ll.findViewById(R.id.test_representing_fractions_score_two);

        // Row containers, hidden or shown per program so that a form for one program never offers
        // another program's levels.
        containerLangBeginner = ll.findViewById(R.id.test_lang_beginner_container);
        containerLangLetter = ll.findViewById(R.id.test_lang_letter_container);
        containerLangWord = ll.findViewById(R.id.test_lang_word_container);
        containerLangWordWithoutMatra = ll.findViewById(R.id.test_lang_word_without_matra_container);
        containerLangWordWithMatra = ll.findViewById(R.id.test_lang_word_with_matra_container);
        containerLangPara = ll.findViewById(R.id.test_lang_para_container);
        containerLangStory = ll.findViewById(R.id.test_lang_story_container);
        containerSentence = ll.findViewById(R.id.test_sentence_container);
        containerMathBeginner = ll.findViewById(R.id.test_math_beginner_container);
        containerMath1 = ll.findViewById(R.id.test_math_1_9_container);
        containerMath10 = ll.findViewById(R.id.test_math_10_99_container);
        containerMath100 = ll.findViewById(R.id.test_math_100_999_container);
        containerMathAddition = ll.findViewById(R.id.test_math_addition_container);
        containerMathSubtraction = ll.findViewById(R.id.test_math_subtraction_container);
        containerMathMultiplication = ll.findViewById(R.id.test_math_multiplication_container);
        containerMathDivision = ll.findViewById(R.id.test_math_division_container);
        containerMathAddWordProblem = ll.findViewById(R.id.test_math_add_word_problem_container);
        containerMathSubWordProblem = ll.findViewById(R.id.test_math_sub_word_problem_container);
        containerListeningNotAttempt = ll.findViewById(R.id.test_listening_not_attempt_container);
        containerListeningUnclear = ll.findViewById(R.id.test_listening_unclear_summary_container);
        containerListeningClear = ll.findViewById(R.id.test_listening_clear_summary_container);
        containerReadingScoredZero = ll.findViewById(R.id.test_reading_score_zero_container);
        containerReadingScoredOne = ll.findViewById(R.id.test_reading_score_one_container);
        containerWritingScoredZero = ll.findViewById(R.id.test_writing_score_zero_container);
        containerWritingScoredOne = ll.findViewById(R.id.test_writing_score_one_container);
        containerWordMeaningScoredZero = ll.findViewById(R.id.test_word_meaning_score_zero_container);
        containerWordMeaningScoredOne = ll.findViewById(R.id.test_word_meaning_score_one_container);
        containerSentenceMeaningScoredZero = ll.findViewById(R.id.test_sentence_meaning_score_zero_container);
        containerSentenceMeaningScoredOne = ll.findViewById(R.id.test_sentence_meaning_score_one_container);
        containerStoryReadingScoredZero = ll.findViewById(R.id.test_story_reading_score_zero_container);
        containerStoryReadingScoredOne = ll.findViewById(R.id.test_story_reading_score_one_container);
        containerStoryReadingScoredTwo = ll.findViewById(R.id.test_story_reading_score_two_container);
        containerStoryReadingScoredThree = ll.findViewById(R.id.test_story_reading_score_three_container);
        containerDivisionNumProblemScoredZero = ll.findViewById(R.id.test_division_numerical_problem_score_zero_container);
        containerDivisionNumProblemScoredOne = ll.findViewById(R.id.test_division_numerical_problem_score_one_container);
        containerDivisionNumProblemScoredTwo = ll.findViewById(R.id.test_division_numerical_problem_score_two_container);
        containerDivisionWordProblemScoredZero = ll.findViewById(R.id.test_division_word_problem_score_zero_container);
        containerDivisionWordProblemScoredOne = ll.findViewById(R.id.test_division_word_problem_score_one_container);
        containerDivisionWordProblemScoredTwo = ll.findViewById(R.id.test_division_word_problem_score_two_container);
        containerFractionsScoredZero = ll.findViewById(R.id.test_representing_fractions_score_zero_container);
        containerFractionsScoredOne = ll.findViewById(R.id.test_representing_fractions_score_one_container);
        containerFractionsScoredTwo = ll.findViewById(R.id.test_representing_fractions_score_two_container);

        // Hint labels that show the remaining budget while the matching field has focus and are
        // hidden again when it loses focus.
        tvLangBeginner = ll.findViewById(R.id.test_lang_beginner_text);
        tvLangLetter = ll.findViewById(R.id.test_lang_letter_text);
        tvLangWord = ll.findViewById(R.id.test_lang_word_text);
        tvLangWordWithoutMatra = ll.findViewById(R.id.test_lang_word_without_matra_text);
        tvLangWordWithMatra = ll.findViewById(R.id.test_lang_word_with_matra_text);
        tvLangPara = ll.findViewById(R.id.test_lang_para_text);
        tvLangStory = ll.findViewById(R.id.test_lang_story_text);
        tvSentence = ll.findViewById(R.id.test_sentence_text);
        tvMathBeginner = ll.findViewById(R.id.test_math_beginner_text);
        tvMath1 = ll.findViewById(R.id.test_math_1_9_text);
        tvMath10 = ll.findViewById(R.id.test_math_10_99_text);
        tvMath100 = ll.findViewById(R.id.test_math_100_999_text);
        tvMathAddition = ll.findViewById(R.id.test_math_addition_text);
        tvMathSubtraction = ll.findViewById(R.id.test_math_subtraction_text);
        tvMathMultiplication = ll.findViewById(R.id.test_math_multiplication_text);
        tvMathDivision = ll.findViewById(R.id.test_math_division_text);
        tvMathOperationText = ll.findViewById(R.id.math_operation_text);
        tvMathAddWordProblem = ll.findViewById(R.id.test_math_add_word_problem_text);
        tvMathSubWordProblem = ll.findViewById(R.id.test_math_sub_word_problem_text);
        tvListeningNotAttempt = ll.findViewById(R.id.test_listening_not_attempt_text);
        tvListeningUnclear = ll.findViewById(R.id.test_listening_unclear_summary_text);
        tvListeningClear = ll.findViewById(R.id.test_listening_clear_summary_text);
        tvReadingScoredZero = ll.findViewById(R.id.test_reading_score_zero_text);
        tvReadingScoredOne = ll.findViewById(R.id.test_reading_score_one_text);
        tvWritingScoredZero = ll.findViewById(R.id.test_writing_score_zero_text);
        tvWritingScoredOne = ll.findViewById(R.id.test_writing_score_one_text);
        tvWordMeaningScoredZero = ll.findViewById(R.id.test_word_meaning_score_zero_text);
        tvWordMeaningScoredOne = ll.findViewById(R.id.test_word_meaning_score_one_text);
        tvSentenceMeaningScoredZero = ll.findViewById(R.id.test_sentence_meaning_score_zero_text);
        tvSentenceMeaningScoredOne = ll.findViewById(R.id.test_sentence_meaning_score_one_text);
        tvStoryReadingScoredZero = ll.findViewById(R.id.test_story_reading_score_zero_text);
        tvStoryReadingScoredOne = ll.findViewById(R.id.test_story_reading_score_one_text);
        tvStoryReadingScoredTwo = ll.findViewById(R.id.test_story_reading_score_two_text);
        tvStoryReadingScoredThree = ll.findViewById(R.id.test_story_reading_score_three_text);
        tvReadingComprehensionText = ll.findViewById(R.id.reading_comprehension_text);
        tvDivisionNumProblemScoredZero = ll.findViewById(R.id.test_division_numerical_problem_score_zero_text);
        tvDivisionNumProblemScoredOne = ll.findViewById(R.id.test_division_numerical_problem_score_one_text);
        tvDivisionNumProblemScoredTwo = ll.findViewById(R.id.test_division_numerical_problem_score_two_text);
        tvDivisionWordProblemScoredZero = ll.findViewById(R.id.test_division_word_problem_score_zero_text);
        tvDivisionWordProblemScoredOne = ll.findViewById(R.id.test_division_word_problem_score_one_text);
        tvDivisionWordProblemScoredTwo = ll.findViewById(R.id.test_division_word_problem_score_two_text);
        tvFractionsScoredZero = ll.findViewById(R.id.test_representing_fractions_score_zero_text);
        tvFractionsScoredOne = ll.findViewById(R.id.test_representing_fractions_score_one_text);
        tvFractionsScoredTwo = ll.findViewById(R.id.test_representing_fractions_score_two_text);

        // Loaded once and shared by every setError call that passes it.
        drawableError = ContextCompat.getDrawable(getActivity(), R.drawable.error);
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());

        submit_testing_bt = ll.findViewById(R.id.submit_testing_bt);

        // These four input layouts are used only to relabel hints for balvachan, so they stay
        // local variables.
        TextInputLayout tilMath10 = ll.findViewById(R.id.text_input_math_10);
        TextInputLayout tilMath100 = ll.findViewById(R.id.text_input_math_100);
        TextInputLayout tilMathAddition = ll.findViewById(R.id.text_input_math_addition);
        TextInputLayout tilMathSubtraction = ll.findViewById(R.id.text_input_math_subtraction);

        // Section containers toggled as a block by the program/subject branch near the end of this
        // method.
        mathNumberRecognition = ll.findViewById(R.id.math_number_recognition);
        mathOperations = ll.findViewById(R.id.math_operations);
        listeningComprehension = ll.findViewById(R.id.listening_comprehension);
        readingComprehension = ll.findViewById(R.id.reading_comprehension);
        writingComprehension = ll.findViewById(R.id.writing_comprehension);
        wordMeaning = ll.findViewById(R.id.word_meaning);
        sentenceMeaning = ll.findViewById(R.id.sentence_meaning);
        storyReading = ll.findViewById(R.id.story_reading);
        divisionNumericalProblem = ll.findViewById(R.id.division_numerical_problem);
        divisionWordProblem = ll.findViewById(R.id.division_word_problem);
        representingFractions = ll.findViewById(R.id.representing_fractions);
        learningLevels = ll.findViewById(R.id.learning_levels);

        // Hidden by default because only balvachan uses the with/without matra split; the
        // balvachan branch below shows them and hides the plain word row.
        containerLangWordWithoutMatra.setVisibility(View.GONE);
        containerLangWordWithMatra.setVisibility(View.GONE);

        school_code.setText(value);
        school_name.setText(schoolName);

        // On leaving the total field, checks the value against enrollment and either wipes
        // everything or seeds every budget with the new total; all later per-field limits depend
        // on this having run.
        etTotalStudents.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // An empty field or "0" gets an error and seeds nothing, so every budget stays
                    // at the 0 the text watcher left it at.
                    if(!etTotalStudents.getText().toString().equals("") && !etTotalStudents.getText().toString().equals("0")) {
                        totalStudents = Integer.parseInt(etTotalStudents.getText().toString());
                        // Example: enrollment 40 and 45 entered fails and clears the field; with
                        // enrollment 0, any positive total fails with the enrollment message.
                        if (totalEnrolled < totalStudents) {
                            // Clearing the text fires the TextWatcher below, which also sets
                            // totalStudents back to 0, so a rejected total is not kept.
                            etTotalStudents.setText("");
                            if (totalEnrolled == 0)
                                etTotalStudents.setError("Class Enrollment for this school is 0.");
                            else
                                etTotalStudents.setError("Total Students should be less than or equal to " + totalEnrolled + " (Total Class Target).");
                            // Budgets go to 0 so every focus hint shows 0 until a valid total is
                            // entered.
                            remainingLangStudents = 0;
                            remainingMathStudents = 0;
                            remainingMathAddStudents = 0;
                            remainingMathSubStudents = 0;
                            remainingMathMulStudents = 0;
                            remainingMathDivStudents = 0;
                            remainingMathAddWordProblemStudents = 0;
                            remainingMathSubWordProblemStudents = 0;
                            remainingListeningStudents = 0;
                            remainingReadingStudents = 0;
                            remainingWritingStudents = 0;
                            remainingWordMeaningStudents = 0;
                            remainingSentenceMeaningStudents = 0;
                            remainingStoryReadingStudents = 0;
                            remainingDivNumProblemStudents = 0;
                            remainingDivWordProblemStudents = 0;
                            remainingFractionsStudents = 0;

                            // Counters are zeroed to match the fields being cleared next;
                            // langWordWithoutMatra and langWordWithMatra are not in this list.
                            langBeginner = 0;
                            langLetter = 0;
                            langWord = 0;
                            langPara = 0;
                            langStory = 0;
                            sentence = 0;
                            mathBeginner = 0;
                            math1 = 0;
                            math10 = 0;
                            math100 = 0;
                            mathAddition = 0;
                            mathSubtraction = 0;
                            mathMultiplication = 0;
                            mathDivision = 0;
                            mathSubWordProblem = 0;
                            mathAddWordProblem = 0;
                            listeningNotAttempt = 0;
                            listeningUnclear = 0;
                            listeningClear = 0;
                            readingScoredZero = 0;
                            readingScoredOne = 0;
                            writingScoredZero = 0;
                            writingScoredOne = 0;
                            wordMeaningScoredZero = 0;
                            wordMeaningScoredOne = 0;
                            sentenceMeaningScoredZero = 0;
                            sentenceMeaningScoredOne = 0;
                            storyReadingScoredZero = 0;
                            storyReadingScoredOne = 0;
                            storyReadingScoredTwo = 0;
                            storyReadingScoredThree = 0;
                            divisionNumProblemScoredZero = 0;
                            divisionNumProblemScoredOne = 0;
                            divisionNumProblemScoredTwo = 0;
                            divisionWordProblemScoredZero = 0;
                            divisionWordProblemScoredOne = 0;
                            divisionWordProblemScoredTwo = 0;
                            fractionsScoredZero = 0;
                            fractionsScoredOne = 0;
                            fractionsScoredTwo = 0;

                            // Cleared so no count entered under an earlier total survives.
                            etLangBeginner.setText("");
                            etLangLetter.setText("");
                            etLangWord.setText("");
                            etLangPara.setText("");
                            etLangStory.setText("");
                            etSentence.setText("");
                            etMathBeginner.setText("");
                            etMath1.setText("");
                            etMath10.setText("");
                            etMath100.setText("");
                            etMathAddition.setText("");
                            etMathSubtraction.setText("");
                            etMathMultiplication.setText("");
                            etMathDivision.setText("");
                            etMathAddWordProblem.setText("");
                            etMathSubWordProblem.setText("");
                            etListeningNotAttempt.setText("");
                            etListeningUnclear.setText("");
                            etListeningClear.setText("");
                            etReadingScoredZero.setText("");
                            etReadingScoredOne.setText("");
                            etWritingScoredZero.setText("");
                            etWritingScoredOne.setText("");
                            etWordMeaningScoredZero.setText("");
                            etWordMeaningScoredOne.setText("");
                            etSentenceMeaningScoredZero.setText("");
                            etSentenceMeaningScoredOne.setText("");
                            etStoryReadingScoredZero.setText("");
                            etStoryReadingScoredOne.setText("");
                            etStoryReadingScoredTwo.setText("");
                            etStoryReadingScoredThree.setText("");
                            etDivisionNumProblemScoredZero.setText("");
                            etDivisionNumProblemScoredOne.setText("");
                            etDivisionNumProblemScoredTwo.setText("");
                            etDivisionWordProblemScoredZero.setText("");
                            etDivisionWordProblemScoredOne.setText("");
                            etDivisionWordProblemScoredTwo.setText("");
                            etFractionsScoredZero.setText("");
                            etFractionsScoredOne.setText("");
                            etFractionsScoredTwo.setText("");

                        } else {
                            // Example: a total of 30 sets each of these budgets to 30; the
                            // word-problem budgets are not seeded here, since the addition and
                            // subtraction watchers set them from their own counts.
                            remainingLangStudents = totalStudents;
                            remainingMathStudents = totalStudents;
                            remainingMathAddStudents = totalStudents;
                            remainingMathSubStudents = totalStudents;
                            remainingMathMulStudents = totalStudents;
                            remainingMathDivStudents = totalStudents;
                            remainingListeningStudents = totalStudents;
                            // For Upper Primary English the reading budget starts at 0, since
                            // those students come from story-reading bands two and three, whose
                            // watchers set it.
                            if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English"))
                                remainingReadingStudents = 0;
                            else
                                remainingReadingStudents = totalStudents;
                            remainingWritingStudents = totalStudents;
                            // Word-meaning, sentence-meaning and story-reading budgets start at 0
                            // and are filled by the word and sentence watchers.
                            remainingWordMeaningStudents = 0;
                            remainingSentenceMeaningStudents = 0;
                            remainingStoryReadingStudents = 0;
                            remainingDivNumProblemStudents = totalStudents;
                            remainingDivWordProblemStudents = totalStudents;
                            remainingFractionsStudents = totalStudents;

                            // Counters are zeroed before the fields are cleared so the sums the
                            // watchers recompute start from nothing.
                            langBeginner = 0;
                            langLetter = 0;
                            langWord = 0;
                            langPara = 0;
                            langStory = 0;
                            sentence = 0;
                            mathBeginner = 0;
                            math1 = 0;
                            math10 = 0;
                            math100 = 0;
                            mathAddition = 0;
                            mathSubtraction = 0;
                            mathMultiplication = 0;
                            mathDivision = 0;
                            mathAddWordProblem = 0;
                            mathSubWordProblem = 0;
                            listeningNotAttempt = 0;
                            listeningUnclear = 0;
                            listeningClear = 0;
                            readingScoredZero = 0;
                            readingScoredOne = 0;
                            writingScoredZero = 0;
                            writingScoredOne = 0;
                            wordMeaningScoredZero = 0;
                            wordMeaningScoredOne = 0;
                            sentenceMeaningScoredZero = 0;
                            sentenceMeaningScoredOne = 0;
                            storyReadingScoredZero = 0;
                            storyReadingScoredOne = 0;
                            storyReadingScoredTwo = 0;
                            storyReadingScoredThree = 0;
                            divisionNumProblemScoredZero = 0;
                            divisionNumProblemScoredOne = 0;
                            divisionNumProblemScoredTwo = 0;
                            divisionWordProblemScoredZero = 0;
                            divisionWordProblemScoredOne = 0;
                            divisionWordProblemScoredTwo = 0;
                            fractionsScoredZero = 0;
                            fractionsScoredOne = 0;
                            fractionsScoredTwo = 0;

                            // Clearing each count field means every change of the total starts the
                            // level entry over.
                            etLangBeginner.setText("");
                            etLangLetter.setText("");
                            etLangWord.setText("");
                            etLangPara.setText("");
                            etLangStory.setText("");
                            etSentence.setText("");
                            etMathBeginner.setText("");
                            etMath1.setText("");
                            etMath10.setText("");
                            etMath100.setText("");
                            etMathAddition.setText("");
                            etMathSubtraction.setText("");
                            etMathMultiplication.setText("");
                            etMathDivision.setText("");
                            etMathSubWordProblem.setText("");
                            etMathAddWordProblem.setText("");
                            etListeningNotAttempt.setText("");
                            etListeningUnclear.setText("");
                            etListeningClear.setText("");
                            etReadingScoredZero.setText("");
                            etReadingScoredOne.setText("");
                            etWritingScoredZero.setText("");
                            etWritingScoredOne.setText("");
                            etWordMeaningScoredZero.setText("");
                            etWordMeaningScoredOne.setText("");
                            etSentenceMeaningScoredZero.setText("");
                            etSentenceMeaningScoredOne.setText("");
                            etStoryReadingScoredZero.setText("");
                            etStoryReadingScoredOne.setText("");
                            etStoryReadingScoredTwo.setText("");
                            etStoryReadingScoredThree.setText("");
                            etDivisionNumProblemScoredZero.setText("");
                            etDivisionNumProblemScoredOne.setText("");
                            etDivisionNumProblemScoredTwo.setText("");
                            etDivisionWordProblemScoredZero.setText("");
                            etDivisionWordProblemScoredOne.setText("");
                            etDivisionWordProblemScoredTwo.setText("");
                            etFractionsScoredZero.setText("");
                            etFractionsScoredOne.setText("");
                            etFractionsScoredTwo.setText("");

                        }
                    }else
                        etTotalStudents.setError("Oops! This value need to be more than 0.", drawableError);
                }
            }
        });

        // Any edit of the total, even one digit, wipes every count, budget and field; budgets
        // become usable again only after the field loses focus with a valid value.
        etTotalStudents.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // totalStudents goes to 0 here and is parsed again only on focus loss, so the
                // field has to be left before submit for the new value to count.
                totalStudents = 0;
                langBeginner = 0;
                langLetter = 0;
                langWord = 0;
                langPara = 0;
                langStory = 0;
                sentence = 0;
                mathBeginner = 0;
                math1 = 0;
                math10 = 0;
                math100 = 0;
                mathAddition = 0;
                mathSubtraction = 0;
                mathMultiplication = 0;
                mathDivision = 0;
                mathAddWordProblem = 0;
                mathSubWordProblem = 0;
                listeningNotAttempt = 0;
                listeningUnclear = 0;
                listeningClear = 0;
                readingScoredZero = 0;
                readingScoredOne = 0;
                writingScoredZero = 0;
                writingScoredOne = 0;
                wordMeaningScoredZero = 0;
                wordMeaningScoredOne = 0;
                sentenceMeaningScoredZero = 0;
                sentenceMeaningScoredOne = 0;
                storyReadingScoredZero = 0;
                storyReadingScoredOne = 0;
                storyReadingScoredTwo = 0;
                storyReadingScoredThree = 0;
                divisionNumProblemScoredZero = 0;
                divisionNumProblemScoredOne = 0;
                divisionNumProblemScoredTwo = 0;
                divisionWordProblemScoredZero = 0;
                divisionWordProblemScoredOne = 0;
                divisionWordProblemScoredTwo = 0;
                fractionsScoredZero = 0;
                fractionsScoredOne = 0;
                fractionsScoredTwo = 0;

                // All budgets to 0, so hints read 0 while the total is being edited.
                remainingLangStudents = 0;
                remainingMathStudents = 0;
                remainingMathAddStudents = 0;
                remainingMathSubStudents = 0;
                remainingMathMulStudents = 0;
                remainingMathDivStudents = 0;
                remainingMathAddWordProblemStudents = 0;
                remainingMathSubWordProblemStudents = 0;
                remainingListeningStudents = 0;
                remainingReadingStudents = 0;
                remainingWritingStudents = 0;
                remainingWordMeaningStudents = 0;
                remainingSentenceMeaningStudents = 0;
                remainingStoryReadingStudents = 0;
                remainingDivNumProblemStudents = 0;
                remainingDivWordProblemStudents = 0;
                remainingFractionsStudents = 0;
                // Clearing fires each count field's own watcher, which sees "" and stores 0 for
                // that level.
                etLangBeginner.setText("");
                etLangLetter.setText("");
                etLangWord.setText("");
                etLangPara.setText("");
                etLangStory.setText("");
                etSentence.setText("");
                etMathBeginner.setText("");
                etMath1.setText("");
                etMath10.setText("");
                etMath100.setText("");
                etMathAddition.setText("");
                etMathSubtraction.setText("");
                etMathMultiplication.setText("");
                etMathDivision.setText("");
                etMathAddWordProblem.setText("");
                etMathSubWordProblem.setText("");
                etListeningNotAttempt.setText("");
                etListeningUnclear.setText("");
                etListeningClear.setText("");
                etReadingScoredZero.setText("");
                etReadingScoredOne.setText("");
                etWritingScoredZero.setText("");
                etWritingScoredOne.setText("");
                etWordMeaningScoredZero.setText("");
                etWordMeaningScoredOne.setText("");
                etSentenceMeaningScoredZero.setText("");
                etSentenceMeaningScoredOne.setText("");
                etStoryReadingScoredZero.setText("");
                etStoryReadingScoredOne.setText("");
                etStoryReadingScoredTwo.setText("");
                etStoryReadingScoredThree.setText("");
                etDivisionNumProblemScoredZero.setText("");
                etDivisionNumProblemScoredOne.setText("");
                etDivisionNumProblemScoredTwo.setText("");
                etDivisionWordProblemScoredZero.setText("");
                etDivisionWordProblemScoredOne.setText("");
                etDivisionWordProblemScoredTwo.setText("");
                etFractionsScoredZero.setText("");
                etFractionsScoredOne.setText("");
                etFractionsScoredTwo.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // While focused, the hint shows how many language students are still unassigned.
        etLangBeginner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvLangBeginner.setText("" + remainingLangStudents);
                    tvLangBeginner.setVisibility(View.VISIBLE);
                } else {
                    tvLangBeginner.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the language budget whenever the beginner count changes.
        etLangBeginner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text counts as 0; any other text must be a decimal integer or
                // Integer.parseInt throws NumberFormatException.
                if (etLangBeginner.getText().toString().equals(""))
                    langBeginner = 0;
                else
                    langBeginner = Integer.parseInt(etLangBeginner.getText().toString());
                // The levels summed depend on the program. Example for a general program with
                // total 30: beginner 5, letter 10, word 6 gives 21 allocated and a remaining of 9.
                if (programName.equalsIgnoreCase("balvachan"))
                    currentLangStudents = langBeginner + langLetter + langWordWithoutMatra + langWordWithMatra + langPara + langStory;
                else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English"))
                    currentLangStudents = langBeginner + langLetter + langWord + sentence;
                else
                    currentLangStudents = langBeginner + langLetter + langWord + langPara + langStory;
                // Can go negative when the entry pushes the sum past the total; the check below
                // handles that.
                remainingLangStudents = totalStudents - currentLangStudents;
                tvLangBeginner.setText("" + remainingLangStudents);
                // Example: total 30 with 25 already in other levels and 8 typed here gives -3; the
                // field is cleared, the watcher runs again with 0 here, and the hint goes back to
                // 5.
                if (remainingLangStudents < 0) {
                    etLangBeginner.setText("");
                    etLangBeginner.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shows the shared language budget while the letter field has focus.
        etLangLetter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvLangLetter.setText("" + remainingLangStudents);
                    tvLangLetter.setVisibility(View.VISIBLE);
                } else {
                    tvLangLetter.setVisibility(View.GONE);
                }
            }
        });

        // Same recomputation as the beginner watcher, driven by the letter count.
        etLangLetter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etLangLetter.getText().toString().equals(""))
                    langLetter = 0;
                else
                    langLetter = Integer.parseInt(etLangLetter.getText().toString());
                // Example for balvachan with total 20: beginner 2, letter 4, without matra 5, with
                // matra 3, para 2, story 1 is 17 allocated, leaving 3.
                if (programName.equalsIgnoreCase("balvachan"))
                    currentLangStudents = langBeginner + langLetter + langWordWithoutMatra + langWordWithMatra + langPara + langStory;
                else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English"))
                    currentLangStudents = langBeginner + langLetter + langWord + sentence;
                else
                    currentLangStudents = langBeginner + langLetter + langWord + langPara + langStory;
                remainingLangStudents = totalStudents - currentLangStudents;
                tvLangLetter.setText("" + remainingLangStudents);
                // A negative budget clears this field and marks it with the error icon, so a count
                // never stays above the total.
                if (remainingLangStudents < 0) {
                    etLangLetter.setText("");
                    etLangLetter.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shows the language budget while the word field has focus.
        etLangWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvLangWord.setText("" + remainingLangStudents);
                    tvLangWord.setVisibility(View.VISIBLE);
                } else {
                    tvLangWord.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the language budget and, for Upper Primary English, the word-meaning budget
        // from the word count.
        etLangWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etLangWord.getText().toString().equals(""))
                    langWord = 0;
                else
                    langWord = Integer.parseInt(etLangWord.getText().toString());
                // For Upper Primary English only, changing the word count also resets the
                // word-meaning budget. Example: word 12 with word-meaning bands 4 and 3 already
                // entered leaves 5.
                if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")) {
                    currentLangStudents = langBeginner + langLetter + langWord + sentence;
                    remainingWordMeaningStudents = langWord - (wordMeaningScoredZero + wordMeaningScoredOne);
                } else
                    currentLangStudents = langBeginner + langLetter + langWord + langPara + langStory;
                // Same budget that the other language fields read in their focus hints.
                remainingLangStudents = totalStudents - currentLangStudents;
                tvLangWord.setText("" + remainingLangStudents);
                // Clearing re-enters this watcher with the word count at 0, which for English also
                // resets the word-meaning budget from 0.
                if (remainingLangStudents < 0) {
                    etLangWord.setText("");
                    etLangWord.setError("Oops! This should be less than or equal to allowed value.", drawableError);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shown only for balvachan; the hint shows the shared language budget.
        etLangWordWithoutMatra.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvLangWordWithoutMatra.setText("" + remainingLangStudents);
                    tvLangWordWithoutMatra.setVisibility(View.VISIBLE);
                } else {
                    tvLangWordWithoutMatra.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the language budget from the balvachan split of word levels.
        etLangWordWithoutMatra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etLangWordWithoutMatra.getText().toString().equals(""))
                    langWordWithoutMatra = 0;
                else
                    langWordWithoutMatra = Integer.parseInt(etLangWordWithoutMatra.getText().toString());
                // Any program other than balvachan uses the word/para/story formula, in which this
                // count plays no part.
                if (programName.equalsIgnoreCase("balvachan"))
                    currentLangStudents = langBeginner + langLetter + langWordWithoutMatra + langWordWithMatra + langPara + langStory;
                else
                    currentLangStudents = langBeginner + langLetter + langWord + langPara + langStory;
                remainingLangStudents = totalStudents - currentLangStudents;
                tvLangWordWithoutMatra.setText("" + remainingLangStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingLangStudents < 0) {
                    etLangWordWithoutMatra.setText("");
                    etLangWordWithoutMatra.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shown only for balvachan, alongside the without-matra row.
        etLangWordWithMatra.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvLangWordWithMatra.setText("" + remainingLangStudents);
                    tvLangWordWithMatra.setVisibility(View.VISIBLE);
                } else {
                    tvLangWordWithMatra.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the language budget from the with-matra count.
        etLangWordWithMatra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etLangWordWithMatra.getText().toString().equals(""))
                    langWordWithMatra = 0;
                else
                    langWordWithMatra = Integer.parseInt(etLangWordWithMatra.getText().toString());
                // Example for balvachan with total 15: 3+3+4+2+2+1 gives 15, leaving 0, so any
                // further entry in any language field is rejected.
                if (programName.equalsIgnoreCase("balvachan"))
                    currentLangStudents = langBeginner + langLetter + langWordWithoutMatra + langWordWithMatra + langPara + langStory;
                else
                    currentLangStudents = langBeginner + langLetter + langWord + langPara + langStory;
                remainingLangStudents = totalStudents - currentLangStudents;
                tvLangWordWithMatra.setText("" + remainingLangStudents);
                // Clearing re-enters this watcher with 0, giving the count back to the budget.
                if (remainingLangStudents < 0) {
                    etLangWordWithMatra.setText("");
                    etLangWordWithMatra.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hidden for Upper Primary English and math; the hint shows the shared language budget.
        etLangPara.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvLangPara.setText("" + remainingLangStudents);
                    tvLangPara.setVisibility(View.VISIBLE);
                } else {
                    tvLangPara.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the language budget from the para count.
        etLangPara.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etLangPara.getText().toString().equals(""))
                    langPara = 0;
                else
                    langPara = Integer.parseInt(etLangPara.getText().toString());
                // Outside balvachan this uses the word/para/story formula, even for a program that
                // shows the sentence row instead of para.
                if (programName.equalsIgnoreCase("balvachan"))
                    currentLangStudents = langBeginner + langLetter + langWordWithoutMatra + langWordWithMatra + langPara + langStory;
                else
                    currentLangStudents = langBeginner + langLetter + langWord + langPara + langStory;
                remainingLangStudents = totalStudents - currentLangStudents;
                tvLangPara.setText("" + remainingLangStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingLangStudents < 0) {
                    etLangPara.setText("");
                    etLangPara.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hidden for Upper Primary English and math; the hint shows the shared language budget.
        etLangStory.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvLangStory.setText("" + remainingLangStudents);
                    tvLangStory.setVisibility(View.VISIBLE);
                } else {
                    tvLangStory.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the language budget from the story count.
        etLangStory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etLangStory.getText().toString().equals(""))
                    langStory = 0;
                else
                    langStory = Integer.parseInt(etLangStory.getText().toString());
                // Example for a general program with total 25: beginner 4, letter 6, word 5, para
                // 5, story 5 is 25, leaving 0.
                if (programName.equalsIgnoreCase("balvachan"))
                    currentLangStudents = langBeginner + langLetter + langWordWithoutMatra + langWordWithMatra + langPara + langStory;
                else
                    currentLangStudents = langBeginner + langLetter + langWord + langPara + langStory;
                remainingLangStudents = totalStudents - currentLangStudents;
                tvLangStory.setText("" + remainingLangStudents);
                // Clearing re-enters this watcher with 0 and restores the budget shown.
                if (remainingLangStudents < 0) {
                    etLangStory.setText("");
                    etLangStory.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shown for Upper Primary English and math; the hint shows the language budget.
        etSentence.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvSentence.setText("" + remainingLangStudents);
                    tvSentence.setVisibility(View.VISIBLE);
                } else {
                    tvSentence.setVisibility(View.GONE);
                }
            }
        });

        // The sentence count feeds three budgets: language, sentence meaning and story reading.
        etSentence.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etSentence.getText().toString().equals(""))
                    sentence = 0;
                else
                    sentence = Integer.parseInt(etSentence.getText().toString());
                // Uses the four-level Upper Primary English sum whatever the program.
                currentLangStudents = langBeginner + langLetter + langWord + sentence;
                // Example: sentence 10 with sentence-meaning bands 3 and 2 leaves 5; story bands
                // 1, 2, 3 and 0 leave 4.
                remainingSentenceMeaningStudents = sentence - (sentenceMeaningScoredZero + sentenceMeaningScoredOne);
                remainingStoryReadingStudents = sentence - (storyReadingScoredZero + storyReadingScoredOne + storyReadingScoredTwo + storyReadingScoredThree);
                // The language budget follows the same four-level sum that the English check in
                // onClick requires to equal the total.
                remainingLangStudents = totalStudents - currentLangStudents;
                tvSentence.setText("" + remainingLangStudents);
                // Clearing re-enters this watcher with 0, so the meaning and story budgets drop to
                // minus whatever has already been entered in those bands.
                if (remainingLangStudents < 0) {
                    etSentence.setText("");
                    etSentence.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // While focused, the hint shows the number-recognition budget.
        etMathBeginner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvMathBeginner.setText("" + remainingMathStudents);
                    tvMathBeginner.setVisibility(View.VISIBLE);
                } else {
                    tvMathBeginner.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the number-recognition budget from the beginner count.
        etMathBeginner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etMathBeginner.getText().toString().equals(""))
                    mathBeginner = 0;
                else
                    mathBeginner = Integer.parseInt(etMathBeginner.getText().toString());
                // Beginner, 1, 10 and 100 split the total. Example: total 30 with 4, 6, 10 and 8
                // leaves 2.
                currentMathStudents = mathBeginner + math1 + math10 + math100;
                remainingMathStudents = totalStudents - currentMathStudents;
                tvMathBeginner.setText("" + remainingMathStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingMathStudents < 0) {
                    etMathBeginner.setText("");
                    etMathBeginner.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows the shared number-recognition budget.
        etMath1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvMath1.setText("" + remainingMathStudents);
                    tvMath1.setVisibility(View.VISIBLE);
                } else {
                    tvMath1.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the number-recognition budget from the 1-9 count.
        etMath1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etMath1.getText().toString().equals(""))
                    math1 = 0;
                else
                    math1 = Integer.parseInt(etMath1.getText().toString());
                currentMathStudents = mathBeginner + math1 + math10 + math100;
                remainingMathStudents = totalStudents - currentMathStudents;
                tvMath1.setText("" + remainingMathStudents);
                // Clearing re-enters this watcher with 0 and restores the budget shown.
                if (remainingMathStudents < 0) {
                    etMath1.setText("");
                    etMath1.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // For balvachan this row is relabelled 10-50; the hint shows the number-recognition
        // budget.
        etMath10.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvMath10.setText("" + remainingMathStudents);
                    tvMath10.setVisibility(View.VISIBLE);
                } else {
                    tvMath10.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the number-recognition budget from the 10-99 (or 10-50) count.
        etMath10.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etMath10.getText().toString().equals(""))
                    math10 = 0;
                else
                    math10 = Integer.parseInt(etMath10.getText().toString());
                currentMathStudents = mathBeginner + math1 + math10 + math100;
                remainingMathStudents = totalStudents - currentMathStudents;
                tvMath10.setText("" + remainingMathStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingMathStudents < 0) {
                    etMath10.setText("");
                    etMath10.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // For balvachan this row is relabelled 51-99; the hint shows the number-recognition
        // budget.
        etMath100.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvMath100.setText("" + remainingMathStudents);
                    tvMath100.setVisibility(View.VISIBLE);
                } else {
                    tvMath100.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the number-recognition budget from the 100-999 (or 51-99) count.
        etMath100.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etMath100.getText().toString().equals(""))
                    math100 = 0;
                else
                    math100 = Integer.parseInt(etMath100.getText().toString());
                currentMathStudents = mathBeginner + math1 + math10 + math100;
                remainingMathStudents = totalStudents - currentMathStudents;
                tvMath100.setText("" + remainingMathStudents);
                // Clearing re-enters this watcher with 0 and restores the budget shown.
                if (remainingMathStudents < 0) {
                    etMath100.setText("");
                    etMath100.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // With FORM_TYPE "1" the hint shows the number-recognition budget; otherwise it shows the
        // addition budget.
        etMathAddition.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (FORM_TYPE.equals("1"))
                        tvMathAddition.setText("" + remainingMathStudents);
                    else
                        tvMathAddition.setText("" + remainingMathAddStudents);
                    tvMathAddition.setVisibility(View.VISIBLE);
                } else {
                    tvMathAddition.setVisibility(View.GONE);
                }
            }
        });

        // Addition is checked alone against the total, not summed with the other operations.
        etMathAddition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etMathAddition.getText().toString().equals(""))
                    mathAddition = 0;
                else
                    mathAddition = Integer.parseInt(etMathAddition.getText().toString());
                // Example: total 30 and addition 25 leave an addition budget of 5.
                currentMathStudents = mathAddition;
                remainingMathAddStudents = totalStudents - currentMathStudents;
                // The add word problem limit becomes the addition count itself, ignoring any
                // word-problem count already entered until that field is edited again.
                remainingMathAddWordProblemStudents = mathAddition;
                tvMathAddition.setText("" + remainingMathAddStudents);
                // A negative budget clears the field, which re-enters this watcher and sets the
                // word-problem limit to 0.
                if (remainingMathAddStudents < 0) {
                    etMathAddition.setText("");
                    etMathAddition.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // With FORM_TYPE "1" the hint shows the number-recognition budget; otherwise it shows the
        // subtraction budget.
        etMathSubtraction.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (FORM_TYPE.equals("1"))
                        tvMathSubtraction.setText("" + remainingMathStudents);
                    else
                        tvMathSubtraction.setText("" + remainingMathSubStudents);
                    tvMathSubtraction.setVisibility(View.VISIBLE);
                } else {
                    tvMathSubtraction.setVisibility(View.GONE);
                }
            }
        });

        // Subtraction is checked alone against the total.
        etMathSubtraction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etMathSubtraction.getText().toString().equals(""))
                    mathSubtraction = 0;
                else
                    mathSubtraction = Integer.parseInt(etMathSubtraction.getText().toString());
                // Example: total 30 and subtraction 12 leave 18.
                currentMathStudents = mathSubtraction;
                remainingMathSubStudents = totalStudents - currentMathStudents;
                // The subtract word problem limit becomes the subtraction count itself.
                remainingMathSubWordProblemStudents = mathSubtraction;
                tvMathSubtraction.setText("" + remainingMathSubStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingMathSubStudents < 0) {
                    etMathSubtraction.setText("");
                    etMathSubtraction.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // With FORM_TYPE "1" the hint shows the number-recognition budget; otherwise it shows the
        // multiplication budget.
        etMathMultiplication.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (FORM_TYPE.equals("1"))
                        tvMathMultiplication.setText("" + remainingMathStudents);
                    else
                        tvMathMultiplication.setText("" + remainingMathMulStudents);
                    tvMathMultiplication.setVisibility(View.VISIBLE);
                } else {
                    tvMathMultiplication.setVisibility(View.GONE);
                }
            }
        });

        // Multiplication is checked alone against the total.
        etMathMultiplication.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etMathMultiplication.getText().toString().equals(""))
                    mathMultiplication = 0;
                else
                    mathMultiplication = Integer.parseInt(etMathMultiplication.getText().toString());
                // Example: total 30 and multiplication 31 give -1, so the entry is cleared.
                currentMathStudents = mathMultiplication;
                remainingMathMulStudents = totalStudents - currentMathStudents;
                tvMathMultiplication.setText("" + remainingMathMulStudents);
                if (remainingMathMulStudents < 0) {
                    etMathMultiplication.setText("");
                    etMathMultiplication.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // With FORM_TYPE "1" the hint shows the number-recognition budget; otherwise it shows the
        // division budget.
        etMathDivision.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (FORM_TYPE.equals("1"))
                        tvMathDivision.setText("" + remainingMathStudents);
                    else
                        tvMathDivision.setText("" + remainingMathDivStudents);
                    tvMathDivision.setVisibility(View.VISIBLE);
                } else {
                    tvMathDivision.setVisibility(View.GONE);
                }
            }
        });

        // Division is checked alone against the total.
        etMathDivision.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etMathDivision.getText().toString().equals(""))
                    mathDivision = 0;
                else
                    mathDivision = Integer.parseInt(etMathDivision.getText().toString());
                // Example: total 30 and division 9 leave 21.
                currentMathStudents = mathDivision;
                remainingMathDivStudents = totalStudents - currentMathStudents;
                tvMathDivision.setText("" + remainingMathDivStudents);
                if (remainingMathDivStudents < 0) {
                    etMathDivision.setText("");
                    etMathDivision.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // With FORM_TYPE "1" the hint shows the number-recognition budget; otherwise it shows how
        // many addition students remain for word problems.
        etMathAddWordProblem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (FORM_TYPE.equals("1"))
                        tvMathAddWordProblem.setText("" + remainingMathStudents);
                    else
                        tvMathAddWordProblem.setText("" + remainingMathAddWordProblemStudents);
                    tvMathAddWordProblem.setVisibility(View.VISIBLE);
                } else {
                    tvMathAddWordProblem.setVisibility(View.GONE);
                }
            }
        });

        // Add word problems are bounded by the addition count, not by the total.
        etMathAddWordProblem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etMathAddWordProblem.getText().toString().equals(""))
                    mathAddWordProblem = 0;
                else
                    mathAddWordProblem = Integer.parseInt(etMathAddWordProblem.getText().toString());
                currentMathStudents = mathAddWordProblem;
                // Example: addition 20 and word problems 22 give -2; the field is cleared and the
                // error names the addition value.
                remainingMathAddWordProblemStudents = mathAddition - currentMathStudents;
                tvMathAddWordProblem.setText("" + remainingMathAddWordProblemStudents);
                if (remainingMathAddWordProblemStudents < 0) {
                    etMathAddWordProblem.setText("");
                    etMathAddWordProblem.setError("Oops! This should be less than or equal to addition value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // With FORM_TYPE "1" the hint shows the number-recognition budget; otherwise it shows how
        // many subtraction students remain for word problems.
        etMathSubWordProblem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (FORM_TYPE.equals("1"))
                        tvMathSubWordProblem.setText("" + remainingMathStudents);
                    else
                        tvMathSubWordProblem.setText("" + remainingMathSubWordProblemStudents);
                    tvMathSubWordProblem.setVisibility(View.VISIBLE);
                } else {
                    tvMathSubWordProblem.setVisibility(View.GONE);
                }
            }
        });

        // Subtract word problems are bounded by the subtraction count.
        etMathSubWordProblem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etMathSubWordProblem.getText().toString().equals(""))
                    mathSubWordProblem = 0;
                else
                    mathSubWordProblem = Integer.parseInt(etMathSubWordProblem.getText().toString());
                currentMathStudents = mathSubWordProblem;
                // Example: subtraction 12 and word problems 5 leave 7.
                remainingMathSubWordProblemStudents = mathSubtraction - currentMathStudents;
                tvMathSubWordProblem.setText("" + remainingMathSubWordProblemStudents);
                if (remainingMathSubWordProblemStudents < 0) {
                    etMathSubWordProblem.setText("");
                    etMathSubWordProblem.setError("Oops! This should be less than or equal to subtraction value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows the listening budget while focused.
        etListeningNotAttempt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvListeningNotAttempt.setText("" + remainingListeningStudents);
                    tvListeningNotAttempt.setVisibility(View.VISIBLE);
                } else {
                    tvListeningNotAttempt.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the listening budget from the not-attempted count.
        etListeningNotAttempt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etListeningNotAttempt.getText().toString().equals(""))
                    listeningNotAttempt = 0;
                else
                    listeningNotAttempt = Integer.parseInt(etListeningNotAttempt.getText().toString());
                // The three listening bands split the total. Example: total 30 with 5 not
                // attempted, 10 unclear and 12 clear leaves 3.
                currentListeningStudents = listeningNotAttempt + listeningUnclear + listeningClear;
                remainingListeningStudents = totalStudents - currentListeningStudents;
                tvListeningNotAttempt.setText("" + remainingListeningStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingListeningStudents < 0) {
                    etListeningNotAttempt.setText("");
                    etListeningNotAttempt.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows the shared listening budget.
        etListeningUnclear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvListeningUnclear.setText("" + remainingListeningStudents);
                    tvListeningUnclear.setVisibility(View.VISIBLE);
                } else {
                    tvListeningUnclear.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the listening budget from the unclear count.
        etListeningUnclear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etListeningUnclear.getText().toString().equals(""))
                    listeningUnclear = 0;
                else
                    listeningUnclear = Integer.parseInt(etListeningUnclear.getText().toString());
                currentListeningStudents = listeningNotAttempt + listeningUnclear + listeningClear;
                remainingListeningStudents = totalStudents - currentListeningStudents;
                tvListeningUnclear.setText("" + remainingListeningStudents);
                // Clearing re-enters this watcher with 0 and restores the budget shown.
                if (remainingListeningStudents < 0) {
                    etListeningUnclear.setText("");
                    etListeningUnclear.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The hint shows the shared listening budget.
        etListeningClear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvListeningClear.setText("" + remainingListeningStudents);
                    tvListeningClear.setVisibility(View.VISIBLE);
                } else {
                    tvListeningClear.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the listening budget from the clear count.
        etListeningClear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etListeningClear.getText().toString().equals(""))
                    listeningClear = 0;
                else
                    listeningClear = Integer.parseInt(etListeningClear.getText().toString());
                currentListeningStudents = listeningNotAttempt + listeningUnclear + listeningClear;
                remainingListeningStudents = totalStudents - currentListeningStudents;
                tvListeningClear.setText("" + remainingListeningStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingListeningStudents < 0) {
                    etListeningClear.setText("");
                    etListeningClear.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The hint shows the reading budget while focused.
        etReadingScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvReadingScoredZero.setText("" + remainingReadingStudents);
                    tvReadingScoredZero.setVisibility(View.VISIBLE);
                } else {
                    tvReadingScoredZero.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the reading budget from the score-0 count.
        etReadingScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etReadingScoredZero.getText().toString().equals(""))
                    readingScoredZero = 0;
                else
                    readingScoredZero = Integer.parseInt(etReadingScoredZero.getText().toString());
                currentReadingStudents = readingScoredZero + readingScoredOne;
                // For Upper Primary English the limit is story-reading bands two plus three.
                // Example: bands 6 and 4 give 10, and 3 scored zero leaves 7; elsewhere it is the
                // total minus both reading bands.
                if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English"))
                    remainingReadingStudents = (storyReadingScoredTwo + storyReadingScoredThree) - currentReadingStudents;
                else
                    remainingReadingStudents = totalStudents - currentReadingStudents;
                tvReadingScoredZero.setText("" + remainingReadingStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingReadingStudents < 0) {
                    etReadingScoredZero.setText("");
                    etReadingScoredZero.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows the shared reading budget.
        etReadingScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvReadingScoredOne.setText("" + remainingReadingStudents);
                    tvReadingScoredOne.setVisibility(View.VISIBLE);
                } else {
                    tvReadingScoredOne.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the reading budget from the score-1 count, using the same program-dependent
        // limit.
        etReadingScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etReadingScoredOne.getText().toString().equals(""))
                    readingScoredOne = 0;
                else
                    readingScoredOne = Integer.parseInt(etReadingScoredOne.getText().toString());
                currentReadingStudents = readingScoredZero + readingScoredOne;
                if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English"))
                    remainingReadingStudents = (storyReadingScoredTwo + storyReadingScoredThree) - currentReadingStudents;
                else
                    remainingReadingStudents = totalStudents - currentReadingStudents;
                tvReadingScoredOne.setText("" + remainingReadingStudents);
                // Clearing re-enters this watcher with 0 and restores the budget shown.
                if (remainingReadingStudents < 0) {
                    etReadingScoredOne.setText("");
                    etReadingScoredOne.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows the writing budget while focused.
        etWritingScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvWritingScoredZero.setText("" + remainingWritingStudents);
                    tvWritingScoredZero.setVisibility(View.VISIBLE);
                } else {
                    tvWritingScoredZero.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the writing budget from the score-0 count.
        etWritingScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etWritingScoredZero.getText().toString().equals(""))
                    writingScoredZero = 0;
                else
                    writingScoredZero = Integer.parseInt(etWritingScoredZero.getText().toString());
                // The two writing bands split the total. Example: total 30 with 18 scoring zero
                // leaves 12 for score one.
                currentWritingStudents = writingScoredZero + writingScoredOne;
                remainingWritingStudents = totalStudents - currentWritingStudents;
                tvWritingScoredZero.setText("" + remainingWritingStudents);
                if (remainingWritingStudents < 0) {
                    etWritingScoredZero.setText("");
                    etWritingScoredZero.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows the shared writing budget.
        etWritingScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvWritingScoredOne.setText("" + remainingWritingStudents);
                    tvWritingScoredOne.setVisibility(View.VISIBLE);
                } else {
                    tvWritingScoredOne.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the writing budget from the score-1 count.
        etWritingScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etWritingScoredOne.getText().toString().equals(""))
                    writingScoredOne = 0;
                else
                    writingScoredOne = Integer.parseInt(etWritingScoredOne.getText().toString());
                currentWritingStudents = writingScoredZero + writingScoredOne;
                remainingWritingStudents = totalStudents - currentWritingStudents;
                tvWritingScoredOne.setText("" + remainingWritingStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingWritingStudents < 0) {
                    etWritingScoredOne.setText("");
                    etWritingScoredOne.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows how many word-level students still need a word-meaning score.
        etWordMeaningScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvWordMeaningScoredZero.setText("" + remainingWordMeaningStudents);
                    tvWordMeaningScoredZero.setVisibility(View.VISIBLE);
                } else {
                    tvWordMeaningScoredZero.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the word-meaning budget from the score-0 count.
        etWordMeaningScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etWordMeaningScoredZero.getText().toString().equals(""))
                    wordMeaningScoredZero = 0;
                else
                    wordMeaningScoredZero = Integer.parseInt(etWordMeaningScoredZero.getText().toString());
                currentWordMeaningStudents = wordMeaningScoredZero + wordMeaningScoredOne;
                // Bounded by the word-level count, not the total. Example: word 12 with bands 7
                // and 5 leaves 0.
                remainingWordMeaningStudents = langWord - currentWordMeaningStudents;
                tvWordMeaningScoredZero.setText("" + remainingWordMeaningStudents);
                if (remainingWordMeaningStudents < 0) {
                    etWordMeaningScoredZero.setText("");
                    etWordMeaningScoredZero.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The hint shows the shared word-meaning budget.
        etWordMeaningScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvWordMeaningScoredOne.setText("" + remainingWordMeaningStudents);
                    tvWordMeaningScoredOne.setVisibility(View.VISIBLE);
                } else {
                    tvWordMeaningScoredOne.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the word-meaning budget from the score-1 count.
        etWordMeaningScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etWordMeaningScoredOne.getText().toString().equals(""))
                    wordMeaningScoredOne = 0;
                else
                    wordMeaningScoredOne = Integer.parseInt(etWordMeaningScoredOne.getText().toString());
                currentWordMeaningStudents = wordMeaningScoredZero + wordMeaningScoredOne;
                remainingWordMeaningStudents = langWord - currentWordMeaningStudents;
                tvWordMeaningScoredOne.setText("" + remainingWordMeaningStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingWordMeaningStudents < 0) {
                    etWordMeaningScoredOne.setText("");
                    etWordMeaningScoredOne.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows how many sentence-level students still need a sentence-meaning score.
        etSentenceMeaningScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvSentenceMeaningScoredZero.setText("" + remainingSentenceMeaningStudents);
                    tvSentenceMeaningScoredZero.setVisibility(View.VISIBLE);
                } else {
                    tvSentenceMeaningScoredZero.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the sentence-meaning budget from the score-0 count.
        etSentenceMeaningScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etSentenceMeaningScoredZero.getText().toString().equals(""))
                    sentenceMeaningScoredZero = 0;
                else
                    sentenceMeaningScoredZero = Integer.parseInt(etSentenceMeaningScoredZero.getText().toString());
                currentSentenceMeaningStudents = sentenceMeaningScoredZero + sentenceMeaningScoredOne;
                // Bounded by the sentence count. Example: sentence 10 with 4 scoring zero leaves
                // 6.
                remainingSentenceMeaningStudents = sentence - currentSentenceMeaningStudents;
                tvSentenceMeaningScoredZero.setText("" + remainingSentenceMeaningStudents);
                if (remainingSentenceMeaningStudents < 0) {
                    etSentenceMeaningScoredZero.setText("");
                    etSentenceMeaningScoredZero.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The hint shows the shared sentence-meaning budget.
        etSentenceMeaningScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvSentenceMeaningScoredOne.setText("" + remainingSentenceMeaningStudents);
                    tvSentenceMeaningScoredOne.setVisibility(View.VISIBLE);
                } else {
                    tvSentenceMeaningScoredOne.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the sentence-meaning budget from the score-1 count.
        etSentenceMeaningScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etSentenceMeaningScoredOne.getText().toString().equals(""))
                    sentenceMeaningScoredOne = 0;
                else
                    sentenceMeaningScoredOne = Integer.parseInt(etSentenceMeaningScoredOne.getText().toString());
                currentSentenceMeaningStudents = sentenceMeaningScoredZero + sentenceMeaningScoredOne;
                remainingSentenceMeaningStudents = sentence - currentSentenceMeaningStudents;
                tvSentenceMeaningScoredOne.setText("" + remainingSentenceMeaningStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingSentenceMeaningStudents < 0) {
                    etSentenceMeaningScoredOne.setText("");
                    etSentenceMeaningScoredOne.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows how many sentence-level students still need a story-reading score.
        etStoryReadingScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvStoryReadingScoredZero.setText("" + remainingStoryReadingStudents);
                    tvStoryReadingScoredZero.setVisibility(View.VISIBLE);
                } else {
                    tvStoryReadingScoredZero.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the story-reading budget from the score-0 count.
        etStoryReadingScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etStoryReadingScoredZero.getText().toString().equals(""))
                    storyReadingScoredZero = 0;
                else
                    storyReadingScoredZero = Integer.parseInt(etStoryReadingScoredZero.getText().toString());
                // The four bands split the sentence count. Example: sentence 10 with 1, 2, 4 and 3
                // leaves 0.
                currentStoryReadingStudents = storyReadingScoredZero + storyReadingScoredOne + storyReadingScoredTwo + storyReadingScoredThree;
                remainingStoryReadingStudents = sentence - currentStoryReadingStudents;
                tvStoryReadingScoredZero.setText("" + remainingStoryReadingStudents);
                if (remainingStoryReadingStudents < 0) {
                    etStoryReadingScoredZero.setText("");
                    etStoryReadingScoredZero.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The hint shows the shared story-reading budget.
        etStoryReadingScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvStoryReadingScoredOne.setText("" + remainingStoryReadingStudents);
                    tvStoryReadingScoredOne.setVisibility(View.VISIBLE);
                } else {
                    tvStoryReadingScoredOne.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the story-reading budget from the score-1 count.
        etStoryReadingScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etStoryReadingScoredOne.getText().toString().equals(""))
                    storyReadingScoredOne = 0;
                else
                    storyReadingScoredOne = Integer.parseInt(etStoryReadingScoredOne.getText().toString());
                currentStoryReadingStudents = storyReadingScoredZero + storyReadingScoredOne + storyReadingScoredTwo + storyReadingScoredThree;
                remainingStoryReadingStudents = sentence - currentStoryReadingStudents;
                tvStoryReadingScoredOne.setText("" + remainingStoryReadingStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingStoryReadingStudents < 0) {
                    etStoryReadingScoredOne.setText("");
                    etStoryReadingScoredOne.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows the shared story-reading budget.
        etStoryReadingScoredTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvStoryReadingScoredTwo.setText("" + remainingStoryReadingStudents);
                    tvStoryReadingScoredTwo.setVisibility(View.VISIBLE);
                } else {
                    tvStoryReadingScoredTwo.setVisibility(View.GONE);
                }
            }
        });

        // Band two feeds both the story-reading budget and, for Upper Primary English, the
        // reading-comprehension budget.
        etStoryReadingScoredTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etStoryReadingScoredTwo.getText().toString().equals(""))
                    storyReadingScoredTwo = 0;
                else
                    storyReadingScoredTwo = Integer.parseInt(etStoryReadingScoredTwo.getText().toString());
                currentStoryReadingStudents = storyReadingScoredZero + storyReadingScoredOne + storyReadingScoredTwo + storyReadingScoredThree;
                remainingStoryReadingStudents = sentence - currentStoryReadingStudents;
                // Example: bands two 6 and three 4 with reading counts 3 and 5 leave a reading
                // budget of 2.
                if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English"))
                    remainingReadingStudents = (storyReadingScoredTwo + storyReadingScoredThree) - (readingScoredZero + readingScoredOne);
                tvStoryReadingScoredTwo.setText("" + remainingStoryReadingStudents);
                // Clearing re-enters this watcher with 0, which also shrinks the reading budget.
                if (remainingStoryReadingStudents < 0) {
                    etStoryReadingScoredTwo.setText("");
                    etStoryReadingScoredTwo.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows the shared story-reading budget.
        etStoryReadingScoredThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvStoryReadingScoredThree.setText("" + remainingStoryReadingStudents);
                    tvStoryReadingScoredThree.setVisibility(View.VISIBLE);
                } else {
                    tvStoryReadingScoredThree.setVisibility(View.GONE);
                }
            }
        });

        // Band three feeds both the story-reading budget and, for Upper Primary English, the
        // reading-comprehension budget.
        etStoryReadingScoredThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etStoryReadingScoredThree.getText().toString().equals(""))
                    storyReadingScoredThree = 0;
                else
                    storyReadingScoredThree = Integer.parseInt(etStoryReadingScoredThree.getText().toString());
                currentStoryReadingStudents = storyReadingScoredZero + storyReadingScoredOne + storyReadingScoredTwo + storyReadingScoredThree;
                remainingStoryReadingStudents = sentence - currentStoryReadingStudents;
                // Same reading budget as in the band-two watcher, so whichever band was edited
                // last decides the value.
                if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English"))
                    remainingReadingStudents = (storyReadingScoredTwo + storyReadingScoredThree) - (readingScoredZero + readingScoredOne);
                tvStoryReadingScoredThree.setText("" + remainingStoryReadingStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingStoryReadingStudents < 0) {
                    etStoryReadingScoredThree.setText("");
                    etStoryReadingScoredThree.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows the division numerical budget while focused.
        etDivisionNumProblemScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvDivisionNumProblemScoredZero.setText("" + remainingDivNumProblemStudents);
                    tvDivisionNumProblemScoredZero.setVisibility(View.VISIBLE);
                } else {
                    tvDivisionNumProblemScoredZero.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the division numerical budget from the score-0 count.
        etDivisionNumProblemScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etDivisionNumProblemScoredZero.getText().toString().equals(""))
                    divisionNumProblemScoredZero = 0;
                else
                    divisionNumProblemScoredZero = Integer.parseInt(etDivisionNumProblemScoredZero.getText().toString());
                // The three bands split the total. Example: total 30 with 8, 12 and 10 leaves 0.
                currentDivNumProblemStudents = divisionNumProblemScoredZero + divisionNumProblemScoredOne + divisionNumProblemScoredTwo;
                remainingDivNumProblemStudents = totalStudents - currentDivNumProblemStudents;
                tvDivisionNumProblemScoredZero.setText("" + remainingDivNumProblemStudents);
                if (remainingDivNumProblemStudents < 0) {
                    etDivisionNumProblemScoredZero.setText("");
                    etDivisionNumProblemScoredZero.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The hint shows the shared division numerical budget.
        etDivisionNumProblemScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvDivisionNumProblemScoredOne.setText("" + remainingDivNumProblemStudents);
                    tvDivisionNumProblemScoredOne.setVisibility(View.VISIBLE);
                } else {
                    tvDivisionNumProblemScoredOne.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the division numerical budget from the score-1 count.
        etDivisionNumProblemScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etDivisionNumProblemScoredOne.getText().toString().equals(""))
                    divisionNumProblemScoredOne = 0;
                else
                    divisionNumProblemScoredOne = Integer.parseInt(etDivisionNumProblemScoredOne.getText().toString());
                currentDivNumProblemStudents = divisionNumProblemScoredZero + divisionNumProblemScoredOne + divisionNumProblemScoredTwo;
                remainingDivNumProblemStudents = totalStudents - currentDivNumProblemStudents;
                tvDivisionNumProblemScoredOne.setText("" + remainingDivNumProblemStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingDivNumProblemStudents < 0) {
                    etDivisionNumProblemScoredOne.setText("");
                    etDivisionNumProblemScoredOne.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows the shared division numerical budget.
        etDivisionNumProblemScoredTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvDivisionNumProblemScoredTwo.setText("" + remainingDivNumProblemStudents);
                    tvDivisionNumProblemScoredTwo.setVisibility(View.VISIBLE);
                } else {
                    tvDivisionNumProblemScoredTwo.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the division numerical budget from the score-2 count.
        etDivisionNumProblemScoredTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etDivisionNumProblemScoredTwo.getText().toString().equals(""))
                    divisionNumProblemScoredTwo = 0;
                else
                    divisionNumProblemScoredTwo = Integer.parseInt(etDivisionNumProblemScoredTwo.getText().toString());
                currentDivNumProblemStudents = divisionNumProblemScoredZero + divisionNumProblemScoredOne + divisionNumProblemScoredTwo;
                remainingDivNumProblemStudents = totalStudents - currentDivNumProblemStudents;
                tvDivisionNumProblemScoredTwo.setText("" + remainingDivNumProblemStudents);
                // Clearing re-enters this watcher with 0 and restores the budget shown.
                if (remainingDivNumProblemStudents < 0) {
                    etDivisionNumProblemScoredTwo.setText("");
                    etDivisionNumProblemScoredTwo.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows the division word-problem budget while focused.
        etDivisionWordProblemScoredTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvDivisionWordProblemScoredTwo.setText("" + remainingDivWordProblemStudents);
                    tvDivisionWordProblemScoredTwo.setVisibility(View.VISIBLE);
                } else {
                    tvDivisionWordProblemScoredTwo.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the division word-problem budget from the score-2 count.
        etDivisionWordProblemScoredTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etDivisionWordProblemScoredTwo.getText().toString().equals(""))
                    divisionWordProblemScoredTwo = 0;
                else
                    divisionWordProblemScoredTwo = Integer.parseInt(etDivisionWordProblemScoredTwo.getText().toString());
                // The three bands split the total. Example: total 30 with 9 scoring two leaves 21
                // for bands zero and one.
                currentDivWordProblemStudents = divisionWordProblemScoredZero + divisionWordProblemScoredOne + divisionWordProblemScoredTwo;
                remainingDivWordProblemStudents = totalStudents - currentDivWordProblemStudents;
                tvDivisionWordProblemScoredTwo.setText("" + remainingDivWordProblemStudents);
                if (remainingDivWordProblemStudents < 0) {
                    etDivisionWordProblemScoredTwo.setText("");
                    etDivisionWordProblemScoredTwo.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The hint shows the shared division word-problem budget.
        etDivisionWordProblemScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvDivisionWordProblemScoredOne.setText("" + remainingDivWordProblemStudents);
                    tvDivisionWordProblemScoredOne.setVisibility(View.VISIBLE);
                } else {
                    tvDivisionWordProblemScoredOne.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the division word-problem budget from the score-1 count.
        etDivisionWordProblemScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etDivisionWordProblemScoredOne.getText().toString().equals(""))
                    divisionWordProblemScoredOne = 0;
                else
                    divisionWordProblemScoredOne = Integer.parseInt(etDivisionWordProblemScoredOne.getText().toString());
                currentDivWordProblemStudents = divisionWordProblemScoredZero + divisionWordProblemScoredOne + divisionWordProblemScoredTwo;
                remainingDivWordProblemStudents = totalStudents - currentDivWordProblemStudents;
                tvDivisionWordProblemScoredOne.setText("" + remainingDivWordProblemStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingDivWordProblemStudents < 0) {
                    etDivisionWordProblemScoredOne.setText("");
                    etDivisionWordProblemScoredOne.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows the shared division word-problem budget.
        etDivisionWordProblemScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvDivisionWordProblemScoredZero.setText("" + remainingDivWordProblemStudents);
                    tvDivisionWordProblemScoredZero.setVisibility(View.VISIBLE);
                } else {
                    tvDivisionWordProblemScoredZero.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the division word-problem budget from the score-0 count.
        etDivisionWordProblemScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etDivisionWordProblemScoredZero.getText().toString().equals(""))
                    divisionWordProblemScoredZero = 0;
                else
                    divisionWordProblemScoredZero = Integer.parseInt(etDivisionWordProblemScoredZero.getText().toString());
                currentDivWordProblemStudents = divisionWordProblemScoredZero + divisionWordProblemScoredOne + divisionWordProblemScoredTwo;
                remainingDivWordProblemStudents = totalStudents - currentDivWordProblemStudents;
                tvDivisionWordProblemScoredZero.setText("" + remainingDivWordProblemStudents);
                // Clearing re-enters this watcher with 0 and restores the budget shown.
                if (remainingDivWordProblemStudents < 0) {
                    etDivisionWordProblemScoredZero.setText("");
                    etDivisionWordProblemScoredZero.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows the fractions budget while focused.
        etFractionsScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvFractionsScoredZero.setText("" + remainingFractionsStudents);
                    tvFractionsScoredZero.setVisibility(View.VISIBLE);
                } else {
                    tvFractionsScoredZero.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the fractions budget from the score-0 count.
        etFractionsScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etFractionsScoredZero.getText().toString().equals(""))
                    fractionsScoredZero = 0;
                else
                    fractionsScoredZero = Integer.parseInt(etFractionsScoredZero.getText().toString());
                // The three bands split the total. Example: total 30 with 11 and 11 entered leaves
                // 8.
                currentFractionsStudents = fractionsScoredZero + fractionsScoredOne + fractionsScoredTwo;
                remainingFractionsStudents = totalStudents - currentFractionsStudents;
                tvFractionsScoredZero.setText("" + remainingFractionsStudents);
                if (remainingFractionsStudents < 0) {
                    etFractionsScoredZero.setText("");
                    etFractionsScoredZero.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The hint shows the shared fractions budget.
        etFractionsScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvFractionsScoredOne.setText("" + remainingFractionsStudents);
                    tvFractionsScoredOne.setVisibility(View.VISIBLE);
                } else {
                    tvFractionsScoredOne.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the fractions budget from the score-1 count.
        etFractionsScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etFractionsScoredOne.getText().toString().equals(""))
                    fractionsScoredOne = 0;
                else
                    fractionsScoredOne = Integer.parseInt(etFractionsScoredOne.getText().toString());
                currentFractionsStudents = fractionsScoredZero + fractionsScoredOne + fractionsScoredTwo;
                remainingFractionsStudents = totalStudents - currentFractionsStudents;
                tvFractionsScoredOne.setText("" + remainingFractionsStudents);
                // A negative budget clears the field and shows the error icon.
                if (remainingFractionsStudents < 0) {
                    etFractionsScoredOne.setText("");
                    etFractionsScoredOne.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows the shared fractions budget.
        etFractionsScoredTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvFractionsScoredTwo.setText("" + remainingFractionsStudents);
                    tvFractionsScoredTwo.setVisibility(View.VISIBLE);
                } else {
                    tvFractionsScoredTwo.setVisibility(View.GONE);
                }
            }
        });

        // Recomputes the fractions budget from the score-2 count.
        etFractionsScoredTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etFractionsScoredTwo.getText().toString().equals(""))
                    fractionsScoredTwo = 0;
                else
                    fractionsScoredTwo = Integer.parseInt(etFractionsScoredTwo.getText().toString());
                currentFractionsStudents = fractionsScoredZero + fractionsScoredOne + fractionsScoredTwo;
                remainingFractionsStudents = totalStudents - currentFractionsStudents;
                tvFractionsScoredTwo.setText("" + remainingFractionsStudents);
                // Clearing re-enters this watcher with 0 and restores the budget shown.
                if (remainingFractionsStudents < 0) {
                    etFractionsScoredTwo.setText("");
                    etFractionsScoredTwo.setError("Oops! This should be less than or equal to allowed value.", drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Needed here for the test-type and last-date lookups, and kept for the insert in onClick.
        db = new DatabaseHandler(getActivity());
        // Schools not yet synced have no schoolId and are looked up by their local primary key
        if (schoolId == null)
            typeOfTest = db.getTypeOfTestingFromSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
        else
            typeOfTest = db.getTypeOfTestingFromSchoolId(schoolId, "schoolId");
        Log.d("typeOTestExists", typeOfTest.toString());
        // Upper Primary language and English share one array, math has its own, balvachan has its
        // own, and every other program uses the default array.
        if (programName.equalsIgnoreCase("balvachan"))
            listOfTestingType = getResources().getStringArray(R.array.type_of_balvachan_testing_array);
        else if (programName.equalsIgnoreCase("Upper Primary") && (subject.equalsIgnoreCase("language") || subject.equalsIgnoreCase("english")))
            listOfTestingType = getResources().getStringArray(R.array.type_of_upper_primary_testing_array);
        else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("math"))
            listOfTestingType = getResources().getStringArray(R.array.type_of_upper_primary_math_testing_array);
        else
            listOfTestingType = getResources().getStringArray(R.array.type_of_testing_array);

        // The count of earlier tests is the index. Example: two recorded tests pick the third
        // entry; when the count reaches the array length, the index throws
        // ArrayIndexOutOfBoundsException.
        nextTestType = listOfTestingType[typeOfTest.size()];
        Log.d("nextTestType", nextTestType);
        // Any failure in the lookup or in parsing is only printed, leaving year, month and day as
        // they were.
        try {
            if (schoolId == null)
                testDate = db.getLastTestingDateFromSchoolId(String.valueOf(schoolPrimaryKey), "schoolPrimaryKey");
            else
                testDate = db.getLastTestingDateFromSchoolId(schoolId, "schoolId");
            // "N/A" means no earlier test; then onClick opens the picker on today instead.
            if (!testDate.equalsIgnoreCase("N/A")) {
                Log.d("lastTestDate-", testDate);
                // The stored date is parsed in the same day-month-year order that the picker
                // listener writes.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date date = sdf.parse(testDate);
                Log.d("lastTestDate--", sdf.format(date));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                Log.d("lastTestDate---", calendar.toString());
                // Calendar.add carries over month and year, so a last test on the last day of a
                // month gives day 1 of the next month.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                Log.d("lastTestDate", year + " " + month + " " + day);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A BL test for a program other than balvachan or Upper Primary records number recognition
        // only, so the operations block and its heading are hidden.
        if (nextTestType.equalsIgnoreCase("BL") && !programName.equalsIgnoreCase("balvachan") && !programName.equalsIgnoreCase("Upper Primary")) {
            tvMathOperationText.setVisibility(View.GONE);
            containerMathAddition.setVisibility(View.GONE);
            containerMathSubtraction.setVisibility(View.GONE);
            containerMathMultiplication.setVisibility(View.GONE);
            containerMathDivision.setVisibility(View.GONE);
            containerMathAddWordProblem.setVisibility(View.GONE);
            containerMathSubWordProblem.setVisibility(View.GONE);
        } else if (programName.equalsIgnoreCase("balvachan")) {
            // Balvachan drops multiplication, division and word problems and swaps the plain word
            // row for the two matra rows.
            containerMathMultiplication.setVisibility(View.GONE);
            containerMathDivision.setVisibility(View.GONE);
            containerMathAddWordProblem.setVisibility(View.GONE);
            containerMathSubWordProblem.setVisibility(View.GONE);
            containerLangWord.setVisibility(View.GONE);
            containerLangWordWithoutMatra.setVisibility(View.VISIBLE);
            containerLangWordWithMatra.setVisibility(View.VISIBLE);
            // Only the labels change; the balvachan 10-50 and 51-99 bands are still held in math10
            // and math100.
            tilMath10.setHint("10-50");
            tilMath100.setHint("51-99");
            tilMathAddition.setHint("Addition 1 by 1");
            tilMathSubtraction.setHint("Subtraction 1 by 1");

        } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("language")) {
            // Upper Primary language swaps the math sections for the listening, reading and
            // writing comprehension sections.
            mathNumberRecognition.setVisibility(View.GONE);
            mathOperations.setVisibility(View.GONE);
            listeningComprehension.setVisibility(View.VISIBLE);
            readingComprehension.setVisibility(View.VISIBLE);
            writingComprehension.setVisibility(View.VISIBLE);
        } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("english")) {
            // Upper Primary English relabels reading comprehension and shows sentence, word
            // meaning, sentence meaning and story reading in place of para and story.
            tvReadingComprehensionText.setText("Reading Comprehension: Goal 5");
            mathNumberRecognition.setVisibility(View.GONE);
            mathOperations.setVisibility(View.GONE);
            containerLangPara.setVisibility(View.GONE);
            containerLangStory.setVisibility(View.GONE);
            containerSentence.setVisibility(View.VISIBLE);
            readingComprehension.setVisibility(View.VISIBLE);
            wordMeaning.setVisibility(View.VISIBLE);
            sentenceMeaning.setVisibility(View.VISIBLE);
            storyReading.setVisibility(View.VISIBLE);
        } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("math")) {
            // Upper Primary math hides the learning-level block and shows the three division and
            // fraction sections.
            mathNumberRecognition.setVisibility(View.GONE);
            mathOperations.setVisibility(View.GONE);
            containerLangPara.setVisibility(View.GONE);
            containerLangStory.setVisibility(View.GONE);
            learningLevels.setVisibility(View.GONE);
            containerSentence.setVisibility(View.VISIBLE);
            divisionNumericalProblem.setVisibility(View.VISIBLE);
            divisionWordProblem.setVisibility(View.VISIBLE);
            representingFractions.setVisibility(View.VISIBLE);
        }

        // Displayed and later read back from this view as the test type on submit.
        testing_type.setText(nextTestType);

        // Set before the view is returned, so pref exists before any submit can start an upload.
        pref = new UserPreferences(getActivity());

        // Both clicks go to onClick, which tells them apart by view id.
        etDate.setOnClickListener(this);
        submit_testing_bt.setOnClickListener(this);


        return ll;
    }



    /**
     * Opens the date picker for the test date, or validates the entered counts
     * and saves the test when the submit button is pressed.
     */
    @Override
    public void onClick(View v) {

        // The date field opens a picker bounded by the last test date.
        if (v.getId() == R.id.test_date) {

            try {
                // With an earlier test, the picker opens on the day after it and that day becomes
                // the minimum.
                if(!testDate.equalsIgnoreCase("N/A")) {
                    Log.d("lastTestDate", year + " " + month + " " + day);
                    cal = Calendar.getInstance();
                    Log.d("cal", cal.toString());
                    cal.set(year, month, day);
                }else {
                    // Without an earlier test, the picker opens on today.
                    cal = Calendar.getInstance();
                    year = cal.get(Calendar.YEAR);
                    month = cal.get(Calendar.MONTH);
                    day = cal.get(Calendar.DAY_OF_MONTH);
                    Log.d("else", "else");
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        datePickerListener, year, month, day);
                datePickerDialog.setCancelable(true);
                // setMinDate and setMaxDate exist only from Honeycomb on; below it the picker has
                // no bounds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // With an earlier test only a minimum is set; without one only a maximum of
                    // today is set, so a first test cannot be dated in the future.
                    if (!testDate.equalsIgnoreCase("N/A")) {
                        datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
                    } else {
                        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    }
                }
                datePickerDialog.show();
            }catch (Exception e) {
                // Any exception here is swallowed and the picker simply does not open.
                e.getMessage();
            }
        }else if (v.getId() == R.id.submit_testing_bt) {

            // Every count is read as text, because the record and the upload store strings; the
            // int counters are used only by the sum checks below.
            String testDateEntry = etDate.getText().toString();
            String testTypeEntry = testing_type.getText().toString();
            String totalStudentsEntry = etTotalStudents.getText().toString();
            String langBeginnerEntry = etLangBeginner.getText().toString();
            String langLetterEntry = etLangLetter.getText().toString();
            String langWordEntry = etLangWord.getText().toString();
            String langWordWithoutMatraEntry = etLangWordWithoutMatra.getText().toString();
            String langWordWithMatraEntry = etLangWordWithMatra.getText().toString();
            String langParaEntry = etLangPara.getText().toString();
            String langStoryEntry = etLangStory.getText().toString();
            String sentenceEntry = etSentence.getText().toString();
            String mathBeginnerEntry = etMathBeginner.getText().toString();
            String math1Entry = etMath1.getText().toString();
            String math10Entry = etMath10.getText().toString();
            String math100Entry = etMath100.getText().toString();
            String mathAdditionEntry = etMathAddition.getText().toString();
            String mathSubtractionEntry = etMathSubtraction.getText().toString();
            String mathMultiplicationEntry = etMathMultiplication.getText().toString();
            String mathDivisionEntry = etMathDivision.getText().toString();
            String mathAddWordProblemEntry = etMathAddWordProblem.getText().toString();
            String mathSubWordProblemEntry = etMathSubWordProblem.getText().toString();
            String listeningNotAttemptEntry = etListeningNotAttempt.getText().toString();
            String listeningUnclearEntry = etListeningUnclear.getText().toString();
            String listeningClearEntry = etListeningClear.getText().toString();
            String readingScoredZeroEntry = etReadingScoredZero.getText().toString();
            String readingScoredOneEntry = etReadingScoredOne.getText().toString();
            String writingScoredZeroEntry = etWritingScoredZero.getText().toString();
            String writingScoredOneEntry = etWritingScoredOne.getText().toString();
            String wordMeaningScoredZeroEntry = etWordMeaningScoredZero.getText().toString();
            String wordMeaningScoredOneEntry = etWordMeaningScoredOne.getText().toString();
            String sentenceMeaningScoredZeroEntry = etSentenceMeaningScoredZero.getText().toString();
            String sentenceMeaningScoredOneEntry = etSentenceMeaningScoredOne.getText().toString();
            String storyReadingScoredZeroEntry = etStoryReadingScoredZero.getText().toString();
            String storyReadingScoredOneEntry = etStoryReadingScoredOne.getText().toString();
            String storyReadingScoredTwoEntry = etStoryReadingScoredTwo.getText().toString();
            String storyReadingScoredThreeEntry = etStoryReadingScoredThree.getText().toString();
            String divisionNumProblemScoredZeroEntry = etDivisionNumProblemScoredZero.getText().toString();
            String divisionNumProblemScoredOneEntry = etDivisionNumProblemScoredOne.getText().toString();
            String divisionNumProblemScoredTwoEntry = etDivisionNumProblemScoredTwo.getText().toString();
            String divisionWordProblemScoredZeroEntry = etDivisionWordProblemScoredZero.getText().toString();
            String divisionWordProblemScoredOneEntry = etDivisionWordProblemScoredOne.getText().toString();
            String divisionWordProblemScoredTwoEntry = etDivisionWordProblemScoredTwo.getText().toString();
            String fractionsScoredZeroEntry = etFractionsScoredZero.getText().toString();
            String fractionsScoredOneEntry = etFractionsScoredOne.getText().toString();
            String fractionsScoredTwoEntry = etFractionsScoredTwo.getText().toString();

            // Creation time stamped in "yyyy-MM-dd HH:mm:ss", separate from the picked test date.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String createdDateTime = sdf.format(calendar.getTime());

            // Fields not used by the current program are forced to "0" so the all-fields check
            // passes and the record stores zeros; only the strings change, never the int counters
            // used by the sum checks.
            if (nextTestType.equalsIgnoreCase("BL") && !programName.equalsIgnoreCase("balvachan") &&
                    !programName.equalsIgnoreCase("Upper Primary")) {
                sentenceEntry = "0";
                mathAdditionEntry = "0";
                readingScoredOneEntry = "0";
                readingScoredZeroEntry = "0";
                listeningNotAttemptEntry = "0";
                listeningUnclearEntry = "0";
                listeningClearEntry = "0";
                langWordWithoutMatraEntry = "0";
                langWordWithMatraEntry = "0";
                mathSubWordProblemEntry = "0";
                mathAddWordProblemEntry = "0";
                mathDivisionEntry = "0";
                mathSubtractionEntry = "0";
                writingScoredZeroEntry = "0";
                writingScoredOneEntry = "0";
                wordMeaningScoredZeroEntry = "0";
                wordMeaningScoredOneEntry = "0";
                sentenceMeaningScoredZeroEntry = "0";
                sentenceMeaningScoredOneEntry = "0";
                storyReadingScoredZeroEntry = "0";
                storyReadingScoredOneEntry = "0";
                storyReadingScoredTwoEntry = "0";
                storyReadingScoredThreeEntry = "0";
                divisionNumProblemScoredZeroEntry = "0";
                divisionNumProblemScoredOneEntry = "0";
                divisionNumProblemScoredTwoEntry = "0";
                divisionWordProblemScoredZeroEntry = "0";
                divisionWordProblemScoredOneEntry = "0";
                divisionWordProblemScoredTwoEntry = "0";
                fractionsScoredZeroEntry = "0";
                fractionsScoredOneEntry = "0";
                fractionsScoredTwoEntry = "0";
                mathMultiplicationEntry = "0";
            } else if(programName.equalsIgnoreCase("balvachan")) {
                langWordEntry = "0";
                readingScoredOneEntry = "0";
                readingScoredZeroEntry = "0";
                listeningNotAttemptEntry = "0";
                listeningUnclearEntry = "0";
                listeningClearEntry = "0";
                mathSubWordProblemEntry = "0";
                mathAddWordProblemEntry = "0";
                mathDivisionEntry = "0";
                writingScoredZeroEntry = "0";
                writingScoredOneEntry = "0";
                wordMeaningScoredZeroEntry = "0";
                wordMeaningScoredOneEntry = "0";
                sentenceMeaningScoredZeroEntry = "0";
                sentenceMeaningScoredOneEntry = "0";
                storyReadingScoredZeroEntry = "0";
                storyReadingScoredOneEntry = "0";
                storyReadingScoredTwoEntry = "0";
                storyReadingScoredThreeEntry = "0";
                divisionNumProblemScoredZeroEntry = "0";
                divisionNumProblemScoredOneEntry = "0";
                divisionNumProblemScoredTwoEntry = "0";
                divisionWordProblemScoredZeroEntry = "0";
                divisionWordProblemScoredOneEntry = "0";
                divisionWordProblemScoredTwoEntry = "0";
                fractionsScoredZeroEntry = "0";
                fractionsScoredOneEntry = "0";
                fractionsScoredTwoEntry = "0";
                mathMultiplicationEntry = "0";
                sentenceEntry = "0";
            } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Language")) {
                // Upper Primary language keeps the language levels and the listening, reading and
                // writing bands, and zeroes every math and English-only skill.
                mathBeginnerEntry = "0";
                math100Entry = "0";
                sentenceEntry = "0";
                mathAdditionEntry = "0";
                math10Entry = "0";
                math1Entry = "0";
                langWordWithoutMatraEntry = "0";
                langWordWithMatraEntry = "0";
                mathSubWordProblemEntry = "0";
                mathAddWordProblemEntry = "0";
                mathDivisionEntry = "0";
                mathSubtractionEntry = "0";
                wordMeaningScoredZeroEntry = "0";
                wordMeaningScoredOneEntry = "0";
                sentenceMeaningScoredZeroEntry = "0";
                sentenceMeaningScoredOneEntry = "0";
                storyReadingScoredZeroEntry = "0";
                storyReadingScoredOneEntry = "0";
                storyReadingScoredTwoEntry = "0";
                storyReadingScoredThreeEntry = "0";
                divisionNumProblemScoredZeroEntry = "0";
                divisionNumProblemScoredOneEntry = "0";
                divisionNumProblemScoredTwoEntry = "0";
                divisionWordProblemScoredZeroEntry = "0";
                divisionWordProblemScoredOneEntry = "0";
                divisionWordProblemScoredTwoEntry = "0";
                fractionsScoredZeroEntry = "0";
                fractionsScoredOneEntry = "0";
                fractionsScoredTwoEntry = "0";
                mathMultiplicationEntry = "0";
            } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")) {
                // Upper Primary English keeps beginner, letter, word, sentence, reading, word
                // meaning, sentence meaning and story reading.
                mathBeginnerEntry = "0";
                math100Entry = "0";
                langParaEntry = "0";
                langStoryEntry = "0";
                mathAdditionEntry = "0";
                math10Entry = "0";
                math1Entry = "0";
                listeningNotAttemptEntry = "0";
                listeningUnclearEntry = "0";
                listeningClearEntry = "0";
                langWordWithoutMatraEntry = "0";
                langWordWithMatraEntry = "0";
                mathSubWordProblemEntry = "0";
                mathAddWordProblemEntry = "0";
                mathDivisionEntry = "0";
                mathSubtractionEntry = "0";
                writingScoredZeroEntry = "0";
                writingScoredOneEntry = "0";
                divisionNumProblemScoredZeroEntry = "0";
                divisionNumProblemScoredOneEntry = "0";
                divisionNumProblemScoredTwoEntry = "0";
                divisionWordProblemScoredZeroEntry = "0";
                divisionWordProblemScoredOneEntry = "0";
                divisionWordProblemScoredTwoEntry = "0";
                fractionsScoredZeroEntry = "0";
                fractionsScoredOneEntry = "0";
                fractionsScoredTwoEntry = "0";
                mathMultiplicationEntry = "0";
            } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Math")) {
                // Upper Primary math keeps only the division and fraction bands.
                langLetterEntry = "0";
                mathBeginnerEntry = "0";
                langBeginnerEntry = "0";
                math100Entry = "0";
                langParaEntry = "0";
                langStoryEntry = "0";
                sentenceEntry = "0";
                langWordEntry = "0";
                mathAdditionEntry = "0";
                math10Entry = "0";
                math1Entry = "0";
                readingScoredOneEntry = "0";
                readingScoredZeroEntry = "0";
                listeningNotAttemptEntry = "0";
                listeningUnclearEntry = "0";
                listeningClearEntry = "0";
                langWordWithoutMatraEntry = "0";
                langWordWithMatraEntry = "0";
                mathSubWordProblemEntry = "0";
                mathAddWordProblemEntry = "0";
                mathDivisionEntry = "0";
                mathSubtractionEntry = "0";
                writingScoredZeroEntry = "0";
                writingScoredOneEntry = "0";
                wordMeaningScoredZeroEntry = "0";
                wordMeaningScoredOneEntry = "0";
                sentenceMeaningScoredZeroEntry = "0";
                sentenceMeaningScoredOneEntry = "0";
                storyReadingScoredZeroEntry = "0";
                storyReadingScoredOneEntry = "0";
                storyReadingScoredTwoEntry = "0";
                storyReadingScoredThreeEntry = "0";
                mathMultiplicationEntry = "0";
            } else {
                // Any other program outside a BL test keeps the language levels and all math
                // operations.
                readingScoredOneEntry = "0";
                readingScoredZeroEntry = "0";
                listeningNotAttemptEntry = "0";
                listeningUnclearEntry = "0";
                listeningClearEntry = "0";
                langWordWithoutMatraEntry = "0";
                langWordWithMatraEntry = "0";
                writingScoredZeroEntry = "0";
                writingScoredOneEntry = "0";
                wordMeaningScoredZeroEntry = "0";
                wordMeaningScoredOneEntry = "0";
                sentenceMeaningScoredZeroEntry = "0";
                sentenceMeaningScoredOneEntry = "0";
                storyReadingScoredZeroEntry = "0";
                storyReadingScoredOneEntry = "0";
                storyReadingScoredTwoEntry = "0";
                storyReadingScoredThreeEntry = "0";
                divisionNumProblemScoredZeroEntry = "0";
                divisionNumProblemScoredOneEntry = "0";
                divisionNumProblemScoredTwoEntry = "0";
                divisionWordProblemScoredZeroEntry = "0";
                divisionWordProblemScoredOneEntry = "0";
                divisionWordProblemScoredTwoEntry = "0";
                fractionsScoredZeroEntry = "0";
                fractionsScoredOneEntry = "0";
                fractionsScoredTwoEntry = "0";
                sentenceEntry = "0";

            }

            // A missing required value, including an unpicked date left at its placeholder, stops
            // the submit with one generic message.
            if (!testDateEntry.equals("DATE OF TESTING") && !totalStudentsEntry.equals("") &&
                    !testTypeEntry.equals("") && !langBeginnerEntry.equals("") &&
                    !langLetterEntry.equals("") && !langWordEntry.equals("") &&
                    !langParaEntry.equals("") && !langStoryEntry.equals("") &&
                    !sentenceEntry.equals("") && !mathBeginnerEntry.equals("") &&
                    !math1Entry.equals("") && !math10Entry.equals("") &&
                    !math100Entry.equals("") && !mathAdditionEntry.equals("") &&
                    !mathSubtractionEntry.equals("") && !mathDivisionEntry.equals("") &&
                    !mathAddWordProblemEntry.equals("") && !mathSubWordProblemEntry.equals("") &&
                    !langWordWithoutMatraEntry.equals("") && !langWordWithMatraEntry.equals("") &&
                    !listeningNotAttemptEntry.equals("") && !listeningUnclearEntry.equals("") &&
                    !listeningClearEntry.equals("") && !readingScoredZeroEntry.equals("") &&
                    !readingScoredOneEntry.equals("") && !writingScoredZeroEntry.equals("") &&
                    !writingScoredOneEntry.equals("") && !wordMeaningScoredZeroEntry.equals("") &&
                    !wordMeaningScoredOneEntry.equals("") && !sentenceMeaningScoredZeroEntry.equals("") &&
                    !sentenceMeaningScoredOneEntry.equals("") && !storyReadingScoredZeroEntry.equals("") &&
                    !storyReadingScoredOneEntry.equals("") && !storyReadingScoredTwoEntry.equals("") &&
                    !storyReadingScoredThreeEntry.equals("") && !divisionNumProblemScoredZeroEntry.equals("") &&
                    !divisionNumProblemScoredOneEntry.equals("") && !divisionNumProblemScoredTwoEntry.equals("") &&
                    !divisionWordProblemScoredZeroEntry.equals("") && !divisionWordProblemScoredOneEntry.equals("") &&
                    !divisionWordProblemScoredTwoEntry.equals("") && !fractionsScoredZeroEntry.equals("") &&
                    !fractionsScoredOneEntry.equals("") && !fractionsScoredTwoEntry.equals("")) {


                // Example: enrollment 40 and total 45 shows the range message; enrollment 0 shows
                // the enrollment message first.
                if (this.totalEnrolled == 0 || this.totalStudents == 0 ||
                        this.totalEnrolled < this.totalStudents) {
                    if (totalEnrolled==0){
                        Toast.makeText(getActivity(), "Class Enrollment for this " +
                                "school is 0. Please add Class Enrollment for this school before adding " +
                                "tests.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(getActivity(), "Total Students Tested need to be more than " +
                            "0 and less than " + totalEnrolled + " (Total Class Enrollment)."
                            , Toast.LENGTH_SHORT).show();
                    return;
                } else if ((totalStudents == (langBeginner + langLetter + langWord +
                        langWordWithoutMatra + langWordWithMatra + langPara + langStory)
                        && totalStudents == (mathBeginner + math1 + math10 + math100)
                        && totalStudents >= mathAddition && totalStudents >= mathSubtraction
                        && totalStudents >= mathMultiplication && totalStudents >= mathDivision
                        && mathAddition >= mathAddWordProblem &&
                        mathSubtraction >= mathSubWordProblem)
                        || programName.equalsIgnoreCase("Upper Primary")) {

                    // For Upper Primary language, the language levels, listening bands, reading
                    // bands and writing bands must each add up to the total.
                    if (!(totalStudents == langBeginner + langLetter + langWord + langWordWithoutMatra
                            + langWordWithMatra + langPara + langStory) ||
                            !(totalStudents == listeningNotAttempt + listeningUnclear + listeningClear)
                            || !(totalStudents == readingScoredZero + readingScoredOne)
                            || !(totalStudents == writingScoredZero + writingScoredOne)) {
                        if (programName.equalsIgnoreCase("Upper Primary") && subject.equals("Language")) {
                            Toast.makeText(getActivity(), "Total Students and Learning Levels" +
                                    " allocation don't match.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }


                    // For Upper Primary English: four levels make the total, word meaning matches
                    // word, both sentence skills match sentence, and story bands two plus three
                    // match the reading bands. Example: total 30 with 5+5+10+10, story bands 1, 3,
                    // 4, 2 give reading 6.
                    if (!(totalStudents == (langBeginner + langLetter + langWord + sentence)
                                && langWord == (wordMeaningScoredZero + wordMeaningScoredOne)
                                && sentence == (sentenceMeaningScoredZero + sentenceMeaningScoredOne)
                                && sentence == (storyReadingScoredZero + storyReadingScoredOne +
                                storyReadingScoredTwo + storyReadingScoredThree)
                                && (storyReadingScoredTwo + storyReadingScoredThree) ==
                                (readingScoredZero + readingScoredOne))) {
                        if (programName.equalsIgnoreCase("Upper Primary") && subject.equals("English")) {
                            Toast.makeText(getActivity(), "Total Students and Learning Levels" +
                                    " allocation don't match.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                        // For Upper Primary math the three division and fraction band groups must
                        // each add up to the total.
                        if(!(totalStudents== (divisionNumProblemScoredZero+
                                divisionNumProblemScoredOne+ divisionNumProblemScoredTwo))
                                || !(totalStudents == divisionWordProblemScoredZero
                                +divisionWordProblemScoredOne+divisionWordProblemScoredTwo)
                                || !(totalStudents==fractionsScoredZero+fractionsScoredOne
                                +fractionsScoredTwo)) {
                        if (programName.equalsIgnoreCase("Upper Primary") && subject.equals("Math")) {
                            Toast.makeText(getActivity(), "Total Students and Learning Levels" +
                                    " allocation don't match.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Hides the soft keyboard before saving, if a view has focus.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // Copies every string entry and the school identity into the shared record;
                    // ownerId is stored empty.
                    testingData.setProgramId(programBucket);
                    testingData.setProgramName(programName);
                    testingData.setSchoolId(schoolId);
                    testingData.setSchoolPrimaryKey(schoolPrimaryKey);
                    testingData.setSchoolCode(value);
                    testingData.setOwnerId("");
                    testingData.setTestType(testTypeEntry);
                    testingData.setTestDate(testDateEntry);
                    testingData.setTotalStudents(totalStudentsEntry);
                    testingData.setLangBeginner(langBeginnerEntry);
                    testingData.setLangLetter(langLetterEntry);
                    testingData.setLangWord(langWordEntry);
                    testingData.setLangWordWithoutMatra(langWordWithoutMatraEntry);
                    testingData.setLangWordWithMatra(langWordWithMatraEntry);
                    testingData.setLangPara(langParaEntry);
                    testingData.setLangStory(langStoryEntry);
                    testingData.setSentence(sentenceEntry);
                    testingData.setMathBeginner(mathBeginnerEntry);
                    testingData.setMathOne(math1Entry);
                    testingData.setMathTen(math10Entry);
                    testingData.setMathHundred(math100Entry);
                    testingData.setMathAddition(mathAdditionEntry);
                    testingData.setMathSubtraction(mathSubtractionEntry);
                    testingData.setMathMultiplication(mathMultiplicationEntry);
                    testingData.setMathDivision(mathDivisionEntry);
                    testingData.setMathAddWordProblem(mathAddWordProblemEntry);
                    testingData.setMathSubWordProblem(mathSubWordProblemEntry);

                    // Per-skill band counts are kept as JSON strings, for example
                    // {"scored_zero":"3","scored_one":"7"}, only for the subject they belong to.
                    if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Language")) {
                        JSONObject listeningCompJsonObject = new JSONObject();
                        JSONObject readingCompJsonObject = new JSONObject();
                        JSONObject writingCompJsonObject = new JSONObject();
                        try {
                            listeningCompJsonObject.put("not_attempt", listeningNotAttemptEntry);
                            listeningCompJsonObject.put("unclear_summary", listeningUnclearEntry);
                            listeningCompJsonObject.put("clear_summary", listeningClearEntry);

                            readingCompJsonObject.put("scored_zero", readingScoredZeroEntry);
                            readingCompJsonObject.put("scored_one", readingScoredOneEntry);

                            writingCompJsonObject.put("scored_zero", writingScoredZeroEntry);
                            writingCompJsonObject.put("scored_one", writingScoredOneEntry);

                            testingData.setListeningComprehension(listeningCompJsonObject.toString());
                            testingData.setReadingComprehension(readingCompJsonObject.toString());
                            testingData.setWritingComprehension(writingCompJsonObject.toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
                        // English stores word meaning, sentence meaning, story reading and reading
                        // comprehension as JSON strings.
                        JSONObject wordMeaningJsonObject = new JSONObject();
                        JSONObject sentenceMeaningJsonObject = new JSONObject();
                        JSONObject storyReadingJsonObject = new JSONObject();
                        JSONObject readingCompJsonObject = new JSONObject();
                        try{
                            wordMeaningJsonObject.put("scored_zero", wordMeaningScoredZeroEntry);
                            wordMeaningJsonObject.put("scored_one", wordMeaningScoredOneEntry);
                            sentenceMeaningJsonObject.put("scored_zero", sentenceMeaningScoredZeroEntry);
                            sentenceMeaningJsonObject.put("scored_one", sentenceMeaningScoredOneEntry);
                            storyReadingJsonObject.put("scored_zero", storyReadingScoredZeroEntry);
                            storyReadingJsonObject.put("scored_one", storyReadingScoredOneEntry);
                            storyReadingJsonObject.put("scored_two", storyReadingScoredTwoEntry);
                            storyReadingJsonObject.put("scored_three", storyReadingScoredThreeEntry);
                            readingCompJsonObject.put("scored_zero", readingScoredZeroEntry);
                            readingCompJsonObject.put("scored_one", readingScoredOneEntry);

                            testingData.setWordMeaning(wordMeaningJsonObject.toString());
                            testingData.setSentenceMeaning(sentenceMeaningJsonObject.toString());
                            testingData.setStoryReading(storyReadingJsonObject.toString());
                            testingData.setReadingComprehension(readingCompJsonObject.toString());
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Math")) {
                        // Math stores the two division skills and fractions as JSON strings with
                        // three bands each.
                        JSONObject divisionNumJsonObject = new JSONObject();
                        JSONObject divisionWordJsonObject = new JSONObject();
                        JSONObject fractionsJsonObject = new JSONObject();
                        try {
                            divisionNumJsonObject.put("scored_zero", divisionNumProblemScoredZeroEntry);
                            divisionNumJsonObject.put("scored_one", divisionNumProblemScoredOneEntry);
                            divisionNumJsonObject.put("scored_two", divisionNumProblemScoredTwoEntry);
                            divisionWordJsonObject.put("scored_zero", divisionWordProblemScoredZeroEntry);
                            divisionWordJsonObject.put("scored_one", divisionWordProblemScoredOneEntry);
                            divisionWordJsonObject.put("scored_two", divisionWordProblemScoredTwoEntry);
                            fractionsJsonObject.put("scored_zero", fractionsScoredZeroEntry);
                            fractionsJsonObject.put("scored_one", fractionsScoredOneEntry);
                            fractionsJsonObject.put("scored_two", fractionsScoredTwoEntry);

                            testingData.setDivisionNumericalProblem(divisionNumJsonObject.toString());
                            testingData.setDivisionWordProblem(divisionWordJsonObject.toString());
                            testingData.setRepresentingFractions(fractionsJsonObject.toString());
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A sync status of 0 with isDeleted 0 marks a new local row that has not
                    // reached the server.
                    testingData.setCreatedDate(createdDateTime);
                    testingData.setSyncStatus(0);
                    testingData.setIsDeleted(0);

                    // Inserts a fresh copy of the record; the returned value is used below as the
                    // new row id.
                    long result = db.addTesting(new TestingData(testingData.getProgramId(), testingData.getProgramName(), testingData.getSchoolId(), testingData.getSchoolCode(),
                            testingData.getOwnerId(), testingData.getTestType(), testingData.getTestDate(), testingData.getTotalStudents(), testingData.getLangBeginner(),
                            testingData.getLangLetter(), testingData.getLangWord(), testingData.getLangWordWithoutMatra(), testingData.getLangWordWithMatra(),
                            testingData.getLangPara(), testingData.getLangStory(), testingData.getSentence(), testingData.getMathBeginner(), testingData.getMathOne(),
                            testingData.getMathTen(), testingData.getMathHundred(), testingData.getMathAddition(), testingData.getMathSubtraction(),
                            testingData.getMathMultiplication(), testingData.getMathDivision(),
                            testingData.getMathAddWordProblem(), testingData.getMathSubWordProblem(),
                            testingData.getListeningComprehension(), testingData.getReadingComprehension(), testingData.getWritingComprehension(),
                            testingData.getWordMeaning(), testingData.getSentenceMeaning(), testingData.getStoryReading(), testingData.getDivisionNumericalProblem(),
                            testingData.getDivisionWordProblem(), testingData.getRepresentingFractions(),
                            testingData.getSchoolPrimaryKey(), testingData.getCreatedDate(), testingData.getSyncStatus(), testingData.getIsDeleted()));
                    // A nonzero result without a connection goes straight to the testing list,
                    // leaving the row unsynced.
                    if (result!=0) {
                        if (!checkInternetConenction()) {
                            moveToMyTestingFragment(testingData.getTestType());
                            return;
                        }
                    }
                    // Reached only when the first connection check passed, so the check runs again
                    // here for a second time.
                    if (result != 0 && checkInternetConenction()) {
                        // The row id is stored so the server callback can mark this exact row as
                        // uploaded.
                        testingData.set_id((int) result);
                        Log.d("AddTestingFragment", "Check Internet connection is true");
                        // Builds a copy that includes the row id, which the upload sends as
                        // test_id.
                        TestingData testingData1 = new TestingData(testingData.get_id(), testingData.getProgramId(), testingData.getProgramName(), testingData.getSchoolId(),
                                testingData.getSchoolCode(), testingData.getOwnerId(), testingData.getTestType(), testingData.getTestDate(),
                                testingData.getTotalStudents(), testingData.getLangBeginner(), testingData.getLangLetter(), testingData.getLangWord(),
                                testingData.getLangWordWithoutMatra(), testingData.getLangWordWithMatra(), testingData.getLangPara(), testingData.getLangStory(),
                                testingData.getSentence(), testingData.getMathBeginner(), testingData.getMathOne(), testingData.getMathTen(), testingData.getMathHundred(),
                                testingData.getMathAddition(), testingData.getMathSubtraction(), testingData.getMathMultiplication(), testingData.getMathDivision(),
                                testingData.getMathAddWordProblem(), testingData.getMathSubWordProblem(), testingData.getListeningComprehension(), testingData.getReadingComprehension(),
                                testingData.getWritingComprehension(), testingData.getWordMeaning(), testingData.getSentenceMeaning(), testingData.getStoryReading(), testingData.getDivisionNumericalProblem(),
                                testingData.getDivisionWordProblem(), testingData.getRepresentingFractions(), testingData.getSchoolPrimaryKey(), testingData.getCreatedDate(),
                                testingData.getSyncStatus(), testingData.getIsDeleted());
                        sendTestingInfoToServer(testingData1);
                    } else {
                        // A result of 0 also lands on the testing list, without an upload.
                        moveToMyTestingFragment(testingData.getTestType());
                        return;
                    }


                } else {
                    // Shown when the general sum rules fail for a program outside Upper Primary.
                    Toast.makeText(getActivity(), "Total Students and Learning Levels" +
                                    " allocation don't match.", Toast.LENGTH_SHORT).show();
                }

            } else {
                // Shown when any required entry is empty.
                Toast.makeText(getActivity(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Shows a blocking progress dialog while a request to the server is running
     */
    private void showProgressDialog() {
        // Reuses the dialog if one exists; onPause clears it, so the next call after a pause
        // builds a new one on the current activity.
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }
    /**
     * Removes the progress dialog when the response is received
     */
    private void dismissProgressDialog() {
        // Safe to call when no dialog was ever shown.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * Checks whether application is Connected to Internet.
     * If not connected, shows a short notice to the user.
     */
    private boolean checkInternetConenction() {

        // Uses the active network only; a network that is still connecting also counts as
        // connected.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()){
            return true;
        }
        // Each failed check shows its own notice before returning false.
        Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Builds the form parameters for one record, with level counts nested as JSON per program and
     * subject, and posts them; every outcome closes the dialog and restarts the activity.
     */
    private void sendTestingInfoToServer(TestingData testingData){
        showProgressDialog();
        Log.d("AddTestingFragment", "Inside sendTestingInfoToServer : "+testingData.toString());
        // Kept final so the response callback can mark this row as uploaded after the request
        // returns.
        final long rowId= testingData.get_id();
        Log.d("AddTestingFragment", "ROW ID Inside sendTestingInfoToServer : "+rowId);
        RequestParams params = new RequestParams();
        params.put("action", "add");
        params.put("user_id", pref.getUniqueid());
        params.put("owner_id","0");
        // The local row id, sent so the server can tie its record to this row.
        params.put("test_id", testingData.get_id());
        params.put("program_bucket",testingData.getProgramId());
        params.put("program_name",testingData.getProgramName());
        params.put("school_id", testingData.getSchoolId());
        params.put("school_code", testingData.getSchoolCode());
        params.put("owner_id",testingData.getOwnerId());
        params.put("test_type",testingData.getTestType());
        params.put("test_date",testingData.getTestDate());
        params.put("total_students_tested", testingData.getTotalStudents());
        // Nested JSON objects: language levels, number recognition and operations, grouped under
        // math levels where the program uses them.
        JSONObject mathLevels= new JSONObject();
        JSONObject languageLevels = new JSONObject();
        JSONObject number_recoginition= new JSONObject();
        JSONObject operations= new JSONObject();
        try {
            languageLevels.put("beginner", testingData.getLangBeginner());
            languageLevels.put("letter", testingData.getLangLetter());
            // Balvachan sends the two matra word levels and only addition and subtraction.
            if(testingData.getProgramName().equalsIgnoreCase("balvachan")) {
                languageLevels.put("wordWithoutMatra", testingData.getLangWordWithoutMatra());
                languageLevels.put("wordWithMatra", testingData.getLangWordWithMatra());
                operations.put("addition", testingData.getMathAddition());
                operations.put("subtraction", testingData.getMathSubtraction());
            }
            else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English") ){
                // Upper Primary English sends only the word level here and no operations.
                languageLevels.put("word", testingData.getLangWord());

            }else{
                // Every other program sends the plain word level and all six operation counts.
                languageLevels.put("word", testingData.getLangWord());
                operations.put("addition", testingData.getMathAddition());
                operations.put("subtraction", testingData.getMathSubtraction());
                operations.put("multiplication", testingData.getMathMultiplication());
                operations.put("division", testingData.getMathDivision());
                operations.put("addtionWordProblem",testingData.getMathAddWordProblem());
                operations.put("subtractionWordProblem",testingData.getMathSubWordProblem());
            }
            if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English") ){
                languageLevels.put("sentence",testingData.getSentence());
            }else{
                // Outside Upper Primary English the language levels get para and story, and the
                // math levels are assembled.
                languageLevels.put("para", testingData.getLangPara());
                languageLevels.put("story", testingData.getLangStory());
                number_recoginition.put("beginner", testingData.getMathBeginner());
                number_recoginition.put("one", testingData.getMathOne());
                number_recoginition.put("ten", testingData.getMathTen());
                number_recoginition.put("hundred", testingData.getMathHundred());
                mathLevels.put("number_recognition", number_recoginition);
                mathLevels.put("operations", operations);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // English sends basic reading plus its skill JSON strings; math sends the division and
        // fraction strings; everything else sends language levels with either comprehension
        // strings for Upper Primary or math levels.
        if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
            params.put("basic_reading",languageLevels);
            params.put("word_meaning",testingData.getWordMeaning());
            params.put("sentence_meaning",testingData.getSentenceMeaning());
            params.put("story_reading",testingData.getStoryReading());
            params.put("reading_comprehension",testingData.getReadingComprehension());
        }else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Math")){
            params.put("division_numerical_problems",testingData.getDivisionNumericalProblem());
            params.put("division_word_problems",testingData.getDivisionWordProblem());
            params.put("representing_fractions",testingData.getRepresentingFractions());
        }
        else{
            // Upper Primary language reaches this branch and sends comprehension strings instead
            // of math levels.
            params.put("language_learning_levels",languageLevels);
            if(testingData.getProgramName().equalsIgnoreCase("Upper Primary")) {
                params.put("listening_comprehension", testingData.getListeningComprehension());
                params.put("reading_comprehension",testingData.getReadingComprehension());
                params.put("writing",testingData.getWritingComprehension());
            }else params.put("math_learning_levels", mathLevels);
        }
        // Sent in every case, so the server also receives the local school key.
        params.put("school_primary_key",testingData.getSchoolPrimaryKey());
        Log.d("addTesting Param",params.toString());
        // Asynchronous POST; the handler methods run later, after the local row already exists.
        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL_TEST, params, new JsonHttpResponseHandler() {

            // Parses the status field; "success" marks the row synced before the restart.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("AddTestingFragment", "Success response: " + response);
                Log.d("AddTestingFragment", "At create customer success response:header " + headers);
                try {
                    Log.d("AddTestingFragment", "Unique id : " + response.getString("status"));
                    if (response.getString("status").equalsIgnoreCase("success")){
                        Log.d("AddTestingFragment","Test added successfully"+response.getString("test_id"));
                        // Only a "success" status updates the local row, so the row stays unsynced
                        // for any other reply.
                        db.updateTestingId(rowId);
                        dismissProgressDialog();
                        // Restarting with the same intent rebuilds the screen from scratch.
                        Intent i = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(i);
                    }else if(response.getString("status").equalsIgnoreCase("Error")){
                        // An "Error" status also closes the dialog and restarts, without touching
                        // the local row.
                        Log.d("AddTestingFragment","Test already on server : "+response.getString("status"));
                        response.getString("status");
                        dismissProgressDialog();
                        Intent i = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(i);
                    }
                } catch (JSONException e) {
                    // A reply without a status field closes the dialog and restarts as well.
                    e.printStackTrace();
                    dismissProgressDialog();
                    Intent i = getActivity().getIntent();
                    getActivity().finish();
                    getActivity().startActivity(i);
                }
            }
            // Failure with a text body: the row stays unsynced and the screen restarts.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("AddTestingFragment", "onFailure : " + statusCode + " " + responseString);
                dismissProgressDialog();
                Intent i = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(i);
            }
            // Failure with a JSON body: same handling as the text-body case.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("AddTestingFragment", "Failed to reach server." + errorResponse);
                dismissProgressDialog();
                Intent i = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(i);
            }
        });
    }


    /**
     * Static check that a typed attendance does not exceed enrollment; empty text returns false.
     * Example: "30" against "40" returns true, "45" against "40" returns false. Either value that
     * isn't a decimal integer makes Integer.parseInt throw.
     */
    public static boolean isValidAttendance(Editable total_students_string,String total_students_enrolled){
        Log.d("AddTestingFragment","Inside isValidAttendance : "+total_students_string);
        Log.d("AddTestingFragment","Inside totalenrolment : "+total_students_enrolled);
        if(!total_students_string.toString().equalsIgnoreCase("")) {
            int x = Integer.parseInt(total_students_string.toString());
            int y = Integer.parseInt(total_students_enrolled);
            Log.d("AddTestingFragment", "Value x : " + x);
            Log.d("AddTestingFragment", "Value y : " + y);
            if (y >= x) {
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Puts the testing list in place of this fragment with the same arguments, then finishes and
     * restarts the host activity with its own intent.
     */
    public void moveToMyTestingFragment(String testingType){
        Fragment myTestingFragment = new MyTestingFragment();
        // Passing this fragment's arguments gives the list screen the same school and program.
        myTestingFragment.setArguments(this.getArguments());
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container,myTestingFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // The restart follows the commit, so the rebuilt activity shows its own start screen.
        Intent i = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(i);
    }
    /**
     * Dismisses the progress dialog and drops the reference, so a paused fragment never holds a
     * dialog for an activity that may be gone.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        pDialog = null;
    }
}
