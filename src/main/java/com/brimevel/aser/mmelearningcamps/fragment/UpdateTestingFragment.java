/*
 * Edits a previously saved school test record on screen. onCreateView reads the stored values from
 * the fragment arguments, pre-fills a form whose visible sections depend on the program name and
 * subject, and wires every count input to shared int counters through a focus listener and a
 * TextWatcher. The watchers keep "remaining students" values, clear any entry that would push a
 * remainder below zero, and changing the total tested resets the counts, so the total must be
 * settled before its breakdown. On submit, onClick sets inapplicable fields to "0", checks that
 * the sums match, updates the row through DatabaseHandler.updateTesting, and then uploads it when
 * a network is available or moves to MyTestingFragment. Both the upload handlers and that move end
 * by relaunching the hosting activity.
 */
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
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import com.google.android.material.textfield.TextInputLayout;
import com.brimevel.aser.mmelearningcamps.R;
import org.json.JSONObject;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import com.loopj.android.http.RequestParams;
import com.brimevel.aser.mmelearningcamps.model.JsonHttpResponseHandler;
import com.brimevel.aser.mmelearningcamps.service.AsyncHttpService;
import com.brimevel.aser.mmelearningcamps.util.Constants;
import cz.msebera.android.httpclient.Header;
import org.json.JSONException;

/**
 * Fragment that is also the click listener for the date field and the submit button. Most of its
 * state is plain int counters shared between the anonymous listeners created in onCreateView and
 * the checks in onClick, so any listener that changes one counter affects what every other hint
 * and the final validation see.
 */
public class UpdateTestingFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "AddTestingFragment";
    private String USER_ID;
    private UserPreferences pref;
    private ArrayList<String> campDays;
    private ProgressDialog pDialog;
    /**
     * Compared with "1" by the focus listeners of the four operation inputs and the two
     * word-problem inputs. When it equals "1" their hint shows remainingMathStudents; otherwise
     * each hint shows its own per-operation remainder. It starts as an empty string.
     */
    private String FORM_TYPE = "";
    int totalDays;

    /**
     * Holds the test date as plain text. The date picker writes "day-month-year" into it, and
     * onClick treats the text "DATE OF TESTING" as meaning that no date has been chosen.
     */
    TextView etDate;
    /**
     * Total students tested. Its focus listener zeroes the level and section counts below it, and
     * an accepted value becomes the starting remainder for most sections, so this input bounds
     * nearly every other count on the form.
     */
    EditText etTotalStudents;
    EditText etLangBeginner;
    EditText etLangLetter;
    EditText etLangWord;
    EditText etLangPara;
    EditText etLangStory;
    EditText etMath1;
    EditText etMath10;
    EditText etMath100;
    EditText etMathAddition;
    EditText etMathSubtraction;
    EditText etMathMultiplication;
    EditText etMathDivision;
    EditText etMathAddWordProblem;
    EditText etMathSubWordProblem;
    EditText etMathBeginner;
    TextView school_name;
    TextView school_code;

    /**
     * Row containers around the Upper Primary score inputs. onCreateView does not toggle them one
     * by one; they appear or disappear with the section LinearLayouts that hold them.
     */
    RelativeLayout containerListeningUnclear;
    RelativeLayout containerListeningNotAttempt;
    RelativeLayout containerListeningClear;
    RelativeLayout containerReadingScoredZero;
    RelativeLayout containerReadingScoredOne;
    RelativeLayout containerWritingScoredZero;
    RelativeLayout containerWritingScoredOne;
    RelativeLayout containerWordMeaningScoredZero;
    RelativeLayout containerWordMeaningScoredOne;
    RelativeLayout containerSentenceMeaningScoredZero;
    RelativeLayout containerSentenceMeaningScoredOne;
    RelativeLayout containerStoryReadingScoredZero;
    RelativeLayout containerStoryReadingScoredOne;
    RelativeLayout containerStoryReadingScoredTwo;
    RelativeLayout containerStoryReadingScoredThree;
    RelativeLayout containerLangWordWithoutMatra;
    RelativeLayout containerLangWordWithMatra;
    RelativeLayout containerDivisionNumProblemScoredZero;
    RelativeLayout containerDivisionNumProblemScoredOne;
    RelativeLayout containerDivisionNumProblemScoredTwo;
    RelativeLayout containerDivisionWordProblemScoredZero;
    RelativeLayout containerDivisionWordProblemScoredOne;
    RelativeLayout containerDivisionWordProblemScoredTwo;
    RelativeLayout containerFractionsScoredZero;
    RelativeLayout containerFractionsScoredOne;
    RelativeLayout containerFractionsScoredTwo;

    /**
     * Score inputs for the Upper Primary sections: listening, reading and writing comprehension
     * for Language; word meaning, sentence meaning, story reading and reading comprehension for
     * English; and division and fractions for Math.
     */
    EditText etListeningUnclear;
    EditText etListeningNotAttempt;
    EditText etListeningClear;
    EditText etReadingScoredZero;
    EditText etReadingScoredOne;
    EditText etWritingScoredZero;
    EditText etWritingScoredOne;
    EditText etWordMeaningScoredZero;
    EditText etWordMeaningScoredOne;
    EditText etSentenceMeaningScoredZero;
    EditText etSentenceMeaningScoredOne;
    EditText etStoryReadingScoredZero;
    EditText etStoryReadingScoredOne;
    EditText etStoryReadingScoredTwo;
    EditText etStoryReadingScoredThree;
    EditText etLangWordWithoutMatra;
    EditText etLangWordWithMatra;
    EditText etDivisionNumProblemScoredZero;
    EditText etDivisionNumProblemScoredOne;
    EditText etDivisionNumProblemScoredTwo;
    EditText etDivisionWordProblemScoredZero;
    EditText etDivisionWordProblemScoredOne;
    EditText etDivisionWordProblemScoredTwo;
    EditText etFractionsScoredZero;
    EditText etFractionsScoredOne;
    EditText etFractionsScoredTwo;

    /**
     * Hint labels that show a remaining count beside an input. Each one becomes visible when its
     * input gains focus, is refreshed by that input's TextWatcher, and is hidden again when focus
     * leaves.
     */
    TextView tvLangWordWithoutMatra;
    TextView tvLangWordWithMatra;
    /**
     * Section title for reading comprehension. onCreateView renames it for Upper Primary English,
     * where the same two score inputs are reused.
     */
    TextView tvReadingComprehensionText;
    /**
     * Label over the operations rows. It is hidden together with those rows for BL tests outside
     * balvachan and Upper Primary.
     */
    TextView tvMathOperationText;

    TextView tvLangLetter;
    TextView tvLangWord;
    TextView tvLangPara;
    TextView tvLangStory;
    TextView tvSentence;
    TextView tvLangBeginner;
    TextView tvMath1;
    TextView tvMath10;
    TextView tvMath100;
    TextView tvMathAddition;
    TextView tvMathSubtraction;
    TextView tvMathMultiplication;
    TextView tvMathDivision;
    TextView tvMathAddWordProblem;
    TextView tvMathSubWordProblem;
    TextView tvMathBeginner;
    TextView tvListeningUnclear;
    TextView tvListeningNotAttempt;
    TextView tvListeningClear;
    TextView tvReadingScoredZero;
    TextView tvReadingScoredOne;
    TextView tvWritingScoredZero;
    TextView tvWritingScoredOne;
    TextView tvWordMeaningScoredZero;
    TextView tvWordMeaningScoredOne;
    TextView tvSentenceMeaningScoredZero;
    TextView tvSentenceMeaningScoredOne;
    TextView tvStoryReadingScoredZero;
    TextView tvStoryReadingScoredOne;
    TextView tvStoryReadingScoredTwo;
    TextView tvStoryReadingScoredThree;
    TextView tvDivisionNumProblemScoredZero;
    TextView tvDivisionNumProblemScoredOne;
    TextView tvDivisionNumProblemScoredTwo;
    TextView tvDivisionWordProblemScoredZero;
    TextView tvDivisionWordProblemScoredOne;
    TextView tvDivisionWordProblemScoredTwo;
    TextView tvFractionsScoredZero;
    TextView tvFractionsScoredOne;
    TextView tvFractionsScoredTwo;

    private Button submit_testing_bt;

    /**
     * The stored test values as strings. They are first read from the fragment arguments and used
     * to pre-fill the form. onClick later overwrites them from the inputs and replaces hidden
     * sections with "0" before saving.
     */
    String ownerId;
    String testType;
    private String programName;
    String totalStudentsString;
    String langBeginnerString;
    String langLetterString;
    String langWordString;
    String langParaString;
    String langStoryString;
    String sentenceString;
    String mathBeginnerString;
    String math1String;
    String math10String;
    String math100String;
    String mathAdditionString;
    String mathSubtractionString;
    String mathMultiplicationString;
    String mathDivisionString;
    String listeningUnclearString;
    String listeningNotAttemptString;
    String listeningClearString;
    String readingScoredZeroString;
    String readingScoredOneString;
    String writingScoredZeroString;
    String writingScoredOneString;
    String wordMeaningScoredZeroString;
    String wordMeaningScoredOneString;
    String sentenceMeaningScoredZeroString;
    String sentenceMeaningScoredOneString;
    String storyReadingScoredZeroString;
    String storyReadingScoredOneString;
    String storyReadingScoredTwoString;
    String storyReadingScoredThreeString;
    String langWordWithoutMatraString;
    String langWordWithMatraString;
    String divisionNumProblemScoredZeroString;
    String divisionNumProblemScoredOneString;
    String divisionNumProblemScoredTwoString;
    String divisionWordProblemScoredZeroString;
    String divisionWordProblemScoredOneString;
    String divisionWordProblemScoredTwoString;
    String fractionsScoredZeroString;
    String fractionsScoredOneString;
    String fractionsScoredTwoString;
    /**
     * Program bucket from the arguments. It is stored as the record's program id and sent to the
     * server as "program_bucket".
     */
    private String programBucket;
    private String SPID = "";
    private String PID = "";

    private TextView testing_type;
    private ArrayList<String> typeOfTest;
    private String[] listOfTestingType = null;

    /**
     * Section layouts that onCreateView shows or hides as whole blocks. For example, the
     * number-recognition and operations blocks are hidden for each Upper Primary subject, and the
     * learning-levels block is hidden only for Upper Primary Math.
     */
    private LinearLayout learningLevels;
    private LinearLayout mathOperations;
    private LinearLayout mathNumberRecognition;
    private LinearLayout readingComprehension;
    private LinearLayout writingComprehension;
    private LinearLayout wordMeaning;
    private LinearLayout sentenceMeaning;
    private LinearLayout storyReading;
    private LinearLayout listeningComprehension;
    private LinearLayout divisionWordProblem;
    private LinearLayout divisionNumericalProblem;
    private LinearLayout representingFractions;

    /**
     * Database helper created near the end of onCreateView. onClick uses it to update the local
     * row, and the upload's success handler uses it to call updateTestingId on the same row.
     */
    DatabaseHandler db;
    String schoolName;
    /**
     * Local row id of the test being edited. It becomes the record id passed to updateTesting and
     * is sent to the server as "app_local_id".
     */
    int testId;
    String schoolId;
    String schoolCode;
    /**
     * Local key of the school row. It is copied into the record and sent to the server as
     * "school_primary_key".
     */
    long schoolPrimaryKey;
    private String subject;
    private ScrollView scrollView;

    /**
     * Error icon passed to setError. Its bounds are set once in onCreateView, because setError
     * with a drawable needs the drawable to have bounds before it can be drawn.
     */
    Drawable drawableError;
    /**
     * Class enrollment parsed from the "targetedStudents" argument. A total above it is rejected,
     * and a value of 0 blocks saving entirely with its own message.
     */
    private int totalEnrolled = 0;
    /**
     * Parsed total used by every watcher as the cap for most sections. onClick checks this int,
     * not the text in the input, so it reflects the last value accepted or rejected by the total's
     * focus listener.
     */
    private int totalStudents = 0;
    /**
     * Learning-level counts that the TextWatchers keep in step with their inputs. onClick sums
     * them to check that they match the total.
     */
    private int langBeginner = 0;
    private int langLetter = 0;
    private int langWord = 0;
    private int langPara = 0;
    private int langStory = 0;
    private int sentence = 0;

    /**
     * Math learning-level counts. The number-recognition four (beginner, 1, 10, 100) must share
     * the total, while each operation is capped by the total on its own.
     */
    private int mathBeginner = 0;
    private int math1 = 0;
    private int math10 = 0;
    private int math100 = 0;
    private int mathAddition = 0;
    private int mathSubtraction = 0;
    private int mathMultiplication = 0;
    private int mathDivision = 0;

    /**
     * Word-problem counts. They are bounded by the addition and subtraction counts rather than by
     * the total.
     */
    private int mathAddWordProblem = 0;
    private int mathSubWordProblem = 0;

    /**
     * Scratch sums that each watcher recomputes from the shared counts before deriving a
     * remainder. The operation watchers also reuse currentMathStudents to hold a single count.
     */
    private int currentLangStudents = 0;
    private int currentMathStudents = 0;

    /**
     * Students not yet placed in a level, shown in the hint labels. A watcher clears its input as
     * soon as a remainder goes negative, so a negative value exists only briefly.
     */
    private int remainingLangStudents = 0;
    private int remainingMathStudents = 0;

    /**
     * Per-operation remainders. Each operation is bounded by the total on its own, not by the sum
     * of the operations.
     */
    private int remainingMathAddStudents = 0;
    private int remainingMathSubStudents = 0;
    private int remainingMathMulStudents = 0;
    private int remainingMathDivStudents = 0;

    /**
     * Word-problem remainders, capped by the current addition and subtraction counts.
     */
    private int remainingMathAddWordProblemStudents = 0;
    private int remainingMathSubWordProblemStudents = 0;

    /**
     * Listening, reading and writing scores for Upper Primary Language. The two reading scores are
     * also used by Upper Primary English.
     */
    private int listeningUnclear = 0;
    private int listeningNotAttempt = 0;
    private int listeningClear = 0;
    private int readingScoredZero = 0;
    private int readingScoredOne = 0;
    private int writingScoredZero = 0;
    private int writingScoredOne = 0;

    /**
     * Remainders for the Upper Primary sections. Most are capped by the total, but word meaning is
     * capped by the word level, sentence meaning and story reading by the sentence level, and
     * English reading by story scores two and three.
     */
    private int remainingListeningStudents = 0;
    private int remainingReadingStudents = 0;
    private int remainingWritingStudents = 0;
    private int remainingWordMeaningStudents = 0;
    private int remainingSentenceMeaningStudents = 0;
    private int remainingStoryReadingStudents = 0;
    private int remainingDivNumProblemStudents = 0;
    private int remainingDivWordProblemStudents = 0;
    private int remainingFractionsStudents = 0;

    /**
     * Current sums of each section's scores, recomputed by the section's watchers before its
     * remainder is derived.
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

    /**
     * Scores for the Upper Primary English and Math sections. Each one is parsed from the
     * arguments and then kept in step by its input's watcher.
     */
    private int wordMeaningScoredZero = 0;
    private int wordMeaningScoredOne = 0;
    private int sentenceMeaningScoredZero = 0;
    private int sentenceMeaningScoredOne = 0;
    private int storyReadingScoredZero = 0;
    private int storyReadingScoredOne = 0;
    private int storyReadingScoredTwo = 0;
    private int storyReadingScoredThree = 0;
    private int langWordWithoutMatra = 0;
    private int langWordWithMatra = 0;
    private int divisionNumProblemScoredZero = 0;
    private int divisionNumProblemScoredOne = 0;
    private int divisionNumProblemScoredTwo = 0;
    private int divisionWordProblemScoredZero = 0;
    private int divisionWordProblemScoredOne = 0;
    private int divisionWordProblemScoredTwo = 0;
    private int fractionsScoredZero = 0;
    private int fractionsScoredOne = 0;
    private int fractionsScoredTwo = 0;

    /**
     * Record object reused across submits. onClick fills it, then builds a fresh TestingData from
     * its getters for the database update and another copy for the upload.
     */
    private DayData data1 = new DayData();
    private TestingData testingData = new TestingData();

    String testDate;
    /**
     * The "values" argument. It is passed back unchanged to MyTestingFragment under both the
     * "values" and "value" keys.
     */
    String value;
    private String nextTestType;

    /**
     * Word-problem strings start as "0", so the form shows 0 when the arguments do not carry the
     * word-problem keys.
     */
    String mathAddWordProblemString = "0";
    String mathSubWordProblemString = "0";

    String targetedStudents;

    /**
     * Rows of the learning-level inputs. containerLangWord is swapped for the two matra rows under
     * balvachan, and containerSentence is shown only for Upper Primary English and Math.
     */
    RelativeLayout containerLangStory;
    RelativeLayout containerLangPara;
    RelativeLayout containerLangWord;
    RelativeLayout containerLangLetter;
    RelativeLayout containerSentence;
    RelativeLayout containerLangBeginner;

    RelativeLayout containerMath100;
    RelativeLayout containerMath10;
    RelativeLayout containerMath1;
    RelativeLayout containerMathAddition;
    RelativeLayout containerMathSubtraction;
    RelativeLayout containerMathMultiplication;
    RelativeLayout containerMathDivision;
    RelativeLayout containerMathAddWordProblem;
    RelativeLayout containerMathSubWordProblem;
    RelativeLayout containerMathBeginner;

    /**
     * Receives the date chosen in the dialog that onClick opens for the date field, and writes it
     * into that field.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // called when a date is picked; shows it as day-month-year
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            String year = String.valueOf(selectedYear);
            // DatePicker months are zero-based, so 1 is added; month index 2 becomes "3". No zero
            // padding is applied, so day 5 of that month gives "5-3-" followed by the year.
            String month = String.valueOf(selectedMonth + 1);
            String day = String.valueOf(selectedDay);

            etDate.setText(day + "-" + month + "-" + year);
        }
    };






    /**
     * Sentence-level input, shown for Upper Primary English and Math. Besides updating the
     * language remainder, its watcher resets the caps for sentence meaning and story reading.
     */
    EditText etSentence;

    /**
     * Builds and wires the whole form in a fixed order: read arguments, inflate, look up views,
     * pre-fill, parse counts, attach listeners, then adjust the layout to the program. The
     * arguments bundle must be present, because getArguments() is used with no null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept only so that it can be handed back to MyTestingFragment after the save.
        value = getArguments().getString("values");
        subject = getArguments().getString("subject");
        schoolName = getArguments().getString("schoolName");
        String targetedStu = getArguments().getString("targetedStudents");
        // "targetedStudents" must hold a decimal integer; Integer.parseInt throws
        // NumberFormatException on null or non-numeric text.
        totalEnrolled = Integer.parseInt(targetedStu);
        totalDays = getArguments().getInt("totalDays");
        testId = getArguments().getInt("test_id");
        programBucket = getArguments().getString("program_bucket");
        programName = getArguments().getString("program_name");
        schoolPrimaryKey = getArguments().getLong("school_primary_key");
        schoolId = getArguments().getString("school_id");
        schoolCode = getArguments().getString("school_code");
        ownerId = getArguments().getString("owner_id");
        testDate = getArguments().getString("test_date");
        testType = getArguments().getString("test_type");
        totalStudentsString = getArguments().getString("total_students_tested");
        langBeginnerString = getArguments().getString("beginner");
        langLetterString = getArguments().getString("letter");
        langWordString = getArguments().getString("word");
        langParaString = getArguments().getString("para");
        langStoryString = getArguments().getString("story");
        sentenceString = getArguments().getString("sentence");
        mathBeginnerString = getArguments().getString("math_beginner");
        math1String = getArguments().getString("one");
        math10String = getArguments().getString("ten");
        math100String = getArguments().getString("hundred");
        mathAdditionString = getArguments().getString("addition");
        mathSubtractionString = getArguments().getString("subtraction");
        mathMultiplicationString = getArguments().getString("multiplication");
        mathDivisionString = getArguments().getString("division");
        // The stored word-problem counts are taken only when both keys are present. If either key
        // is missing, both strings keep their "0" default.
        if(getArguments().getString("additionWordProblem") != null
                && getArguments().getString("subtractionWordProblem") != null){
            mathAddWordProblemString = getArguments().getString("additionWordProblem");
            mathSubWordProblemString = getArguments().getString("subtractionWordProblem");
        }

        // The program name and subject decide which extra argument keys are read. balvachan reads
        // the two matra counts as plain strings, while each Upper Primary subject reads JSON
        // objects and unpacks their score fields.
        if(programName.equalsIgnoreCase("balvachan")){
            langWordWithoutMatraString = getArguments().getString("word_without_matra");
            langWordWithMatraString = getArguments().getString("word_with_matra");
        }else if(programName.equalsIgnoreCase("Upper Primary") && subject.equals("Language")){
            // Upper Primary Language stores three JSON strings. Listening uses the keys
            // not_attempt, unclear_summary and clear_summary; reading and writing use scored_zero
            // and scored_one. onClick writes the same keys back.
            String listeningComprehension = getArguments().getString("listeningComprehension");
            String readingComprehension = getArguments().getString("readingComprehension");
            String writingComprehension = getArguments().getString("writingComprehension");

            // If an object fails to parse or lacks a key, the catch leaves the strings not yet
            // assigned as null. The null checks further down then leave those counts at 0, and
            // setText(null) shows an empty input.
            try {
                JSONObject jsonListeningComprehension = new JSONObject(listeningComprehension);
                JSONObject jsonReadingComprehension = new JSONObject(readingComprehension);
                JSONObject jsonWritingComprehension = new JSONObject(writingComprehension);

                listeningNotAttemptString = jsonListeningComprehension.getString("not_attempt");
                listeningUnclearString = jsonListeningComprehension.getString("unclear_summary");
                listeningClearString = jsonListeningComprehension.getString("clear_summary");
                readingScoredZeroString = jsonReadingComprehension.getString("scored_zero");
                readingScoredOneString = jsonReadingComprehension.getString("scored_one");
                writingScoredZeroString = jsonWritingComprehension.getString("scored_zero");
                writingScoredOneString = jsonWritingComprehension.getString("scored_one");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
            // Upper Primary English reads word meaning, sentence meaning
            // ("readingSentenceMeaning"), story reading ("writingStoryReading") and reading
            // comprehension. Story reading carries four scores, zero to three; the others carry
            // two.
            String wordMeaning = getArguments().getString("wordMeaning");
            String sentenceMeaning = getArguments().getString("readingSentenceMeaning");
            String storyReading = getArguments().getString("writingStoryReading");
            String readingComprehension = getArguments().getString("readingComprehension");
            try {
                JSONObject jsonWordMeaning = new JSONObject(wordMeaning);
                JSONObject jsonSentenceMeaning = new JSONObject(sentenceMeaning);
                JSONObject jsonStoryReading = new JSONObject(storyReading);
                JSONObject jsonReadingComprehension = new JSONObject(readingComprehension);

                wordMeaningScoredZeroString = jsonWordMeaning.getString("scored_zero");
                wordMeaningScoredOneString = jsonWordMeaning.getString("scored_one");
                sentenceMeaningScoredZeroString = jsonSentenceMeaning.getString("scored_zero");
                sentenceMeaningScoredOneString = jsonSentenceMeaning.getString("scored_one");
                storyReadingScoredZeroString = jsonStoryReading.getString("scored_zero");
                storyReadingScoredOneString = jsonStoryReading.getString("scored_one");
                storyReadingScoredTwoString = jsonStoryReading.getString("scored_two");
                storyReadingScoredThreeString = jsonStoryReading.getString("scored_three");
                readingScoredZeroString = jsonReadingComprehension.getString("scored_zero");
                readingScoredOneString = jsonReadingComprehension.getString("scored_one");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Math")){
            // Upper Primary Math reads three JSON strings (division numerical problems, division
            // word problems and representing fractions), each with scores zero, one and two.
            String divisionNumProblem = getArguments().getString("divisionNumProblem");
            String divisionWordProblem = getArguments().getString("divisionWordProblem");
            String representingFractions = getArguments().getString("representingFractions");
            try {
                JSONObject jsonDivisionNumProblem = new JSONObject(divisionNumProblem);
                JSONObject jsonDivisionWordProblem = new JSONObject(divisionWordProblem);
                JSONObject jsonRepresentingFractions = new JSONObject(representingFractions);

                divisionNumProblemScoredZeroString = jsonDivisionNumProblem.getString("scored_zero");
                divisionNumProblemScoredOneString = jsonDivisionNumProblem.getString("scored_one");
                divisionNumProblemScoredTwoString = jsonDivisionNumProblem.getString("scored_two");
                divisionWordProblemScoredZeroString = jsonDivisionWordProblem.getString("scored_zero");
                divisionWordProblemScoredOneString = jsonDivisionWordProblem.getString("scored_one");
                divisionWordProblemScoredTwoString = jsonDivisionWordProblem.getString("scored_two");
                fractionsScoredZeroString = jsonRepresentingFractions.getString("scored_zero");
                fractionsScoredOneString = jsonRepresentingFractions.getString("scored_one");
                fractionsScoredTwoString = jsonRepresentingFractions.getString("scored_two");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Title of the hosting activity while this screen is shown.
        getActivity().setTitle("Update Test");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_update_testing, container, false);

        // All view lookups come before any setText or listener registration, so the fields the
        // listeners refer to are already set when the listeners first run.
        school_code = (TextView) v.findViewById(R.id.school_code);
        school_name = (TextView) v.findViewById(R.id.school_name);
        testing_type = (TextView) v.findViewById(R.id.testing_type);
        etDate = (TextView) v.findViewById(R.id.test_date);
        etTotalStudents = (EditText) v.findViewById(R.id.test_total_students);
        etLangBeginner = (EditText) v.findViewById(R.id.test_lang_beginner);
        etLangLetter = (EditText) v.findViewById(R.id.test_lang_letter);
        etLangWord = (EditText) v.findViewById(R.id.test_lang_word);
        etLangWordWithoutMatra = (EditText) v.findViewById(R.id.test_lang_word_without_matra);
        etLangWordWithMatra = (EditText) v.findViewById(R.id.test_lang_word_with_matra);
        etLangPara = (EditText) v.findViewById(R.id.test_lang_para);
        etLangStory = (EditText) v.findViewById(R.id.test_lang_story);
        etSentence = (EditText) v.findViewById(R.id.test_sentence);

        etMathBeginner = (EditText) v.findViewById(R.id.test_math_beginner);
        etMath1 = (EditText) v.findViewById(R.id.test_math_1_9);
        etMath10 = (EditText) v.findViewById(R.id.test_math_10_99);
        etMath100 = (EditText) v.findViewById(R.id.test_math_100_999);
        etMathAddition = (EditText) v.findViewById(R.id.test_math_addition);
        etMathSubtraction = (EditText) v.findViewById(R.id.test_math_subtraction);
        etMathMultiplication = (EditText) v.findViewById(R.id.test_math_multiplication);
        etMathDivision = (EditText) v.findViewById(R.id.test_math_division);
        etMathAddWordProblem = (EditText) v.findViewById(R.id.test_math_add_word_problem);
        etMathSubWordProblem = (EditText) v.findViewById(R.id.test_math_sub_word_problem);

        etListeningNotAttempt = (EditText) v.findViewById(R.id.test_listening_not_attempt);
        etListeningUnclear = (EditText) v.findViewById(R.id.test_listening_unclear_summary);
        etListeningClear = (EditText) v.findViewById(R.id.test_listening_clear_summary);
        etReadingScoredZero = (EditText) v.findViewById(R.id.test_reading_score_zero);
        etReadingScoredOne = (EditText) v.findViewById(R.id.test_reading_score_one);
        etWritingScoredZero = (EditText) v.findViewById(R.id.test_writing_score_zero);
        etWritingScoredOne = (EditText) v.findViewById(R.id.test_writing_score_one);

        etWordMeaningScoredZero = (EditText) v.findViewById(R.id.test_word_meaning_score_zero);
        etWordMeaningScoredOne = (EditText) v.findViewById(R.id.test_word_meaning_score_one);
        etSentenceMeaningScoredZero = (EditText) v.findViewById(R.id.test_sentence_meaning_score_zero);
        etSentenceMeaningScoredOne = (EditText) v.findViewById(R.id.test_sentence_meaning_score_one);
        etStoryReadingScoredZero = (EditText) v.findViewById(R.id.test_story_reading_score_zero);
        etStoryReadingScoredOne = (EditText) v.findViewById(R.id.test_story_reading_score_one);
        etStoryReadingScoredTwo = (EditText) v.findViewById(R.id.test_story_reading_score_two);
        etStoryReadingScoredThree = (EditText) v.findViewById(R.id.test_story_reading_score_three);

        etDivisionNumProblemScoredZero = (EditText) v.findViewById(R.id.test_division_numerical_problem_score_zero);
        etDivisionNumProblemScoredOne = (EditText) v.findViewById(R.id.test_division_numerical_problem_score_one);
        etDivisionNumProblemScoredTwo = (EditText) v.findViewById(R.id.test_division_numerical_problem_score_two);
        etDivisionWordProblemScoredZero = (EditText) v.findViewById(R.id.test_division_word_problem_score_zero);
        etDivisionWordProblemScoredOne = (EditText) v.findViewById(R.id.test_division_word_problem_score_one);
        etDivisionWordProblemScoredTwo = (EditText) v.findViewById(R.id.test_division_word_problem_score_two);
        etFractionsScoredZero = (EditText) v.findViewById(R.id.test_representing_fractions_score_zero);
        etFractionsScoredOne = (EditText) v.findViewById(R.id.test_representing_fractions_score_one);
        etFractionsScoredTwo = (EditText) v.findViewById(R.id.test_representing_fractions_score_two);

        //--Container ids
        containerLangBeginner = (RelativeLayout) v.findViewById(R.id.test_lang_beginner_container);
        containerLangLetter = (RelativeLayout) v.findViewById(R.id.test_lang_letter_container);
        containerLangWord = (RelativeLayout) v.findViewById(R.id.test_lang_word_container);
        containerLangWordWithoutMatra = (RelativeLayout) v.findViewById(R.id.test_lang_word_without_matra_container);
        containerLangWordWithMatra = (RelativeLayout) v.findViewById(R.id.test_lang_word_with_matra_container);
        containerLangPara = (RelativeLayout) v.findViewById(R.id.test_lang_para_container);
        containerLangStory = (RelativeLayout) v.findViewById(R.id.test_lang_story_container);
        containerSentence = (RelativeLayout) v.findViewById(R.id.test_sentence_container);
        containerMathBeginner = (RelativeLayout) v.findViewById(R.id.test_math_beginner_container);
        containerMath1 = (RelativeLayout) v.findViewById(R.id.test_math_1_9_container);
        containerMath10 = (RelativeLayout) v.findViewById(R.id.test_math_10_99_container);
        containerMath100 = (RelativeLayout) v.findViewById(R.id.test_math_100_999_container);
        containerMathAddition = (RelativeLayout) v.findViewById(R.id.test_math_addition_container);
        containerMathSubtraction = (RelativeLayout) v.findViewById(R.id.test_math_subtraction_container);
        containerMathMultiplication = (RelativeLayout) v.findViewById(R.id.test_math_multiplication_container);
        containerMathDivision = (RelativeLayout) v.findViewById(R.id.test_math_division_container);
        containerMathAddWordProblem = (RelativeLayout) v.findViewById(R.id.test_math_add_word_problem_container);
        containerMathSubWordProblem = (RelativeLayout) v.findViewById(R.id.test_math_sub_word_problem_container);

        containerListeningNotAttempt = (RelativeLayout) v.findViewById(R.id.test_listening_not_attempt_container);
        containerListeningUnclear = (RelativeLayout) v.findViewById(R.id.test_listening_unclear_summary_container);
        containerListeningClear = (RelativeLayout) v.findViewById(R.id.test_listening_clear_summary_container);
        containerReadingScoredZero = (RelativeLayout) v.findViewById(R.id.test_reading_score_zero_container);
        containerReadingScoredOne = (RelativeLayout) v.findViewById(R.id.test_reading_score_one_container);
        containerWritingScoredZero = (RelativeLayout) v.findViewById(R.id.test_writing_score_zero_container);
        containerWritingScoredOne = (RelativeLayout) v.findViewById(R.id.test_writing_score_one_container);

        containerWordMeaningScoredZero = (RelativeLayout) v.findViewById(R.id.test_word_meaning_score_zero_container);
        containerWordMeaningScoredOne = (RelativeLayout) v.findViewById(R.id.test_word_meaning_score_one_container);
        containerSentenceMeaningScoredZero = (RelativeLayout) v.findViewById(R.id.test_sentence_meaning_score_zero_container);
        containerSentenceMeaningScoredOne = (RelativeLayout) v.findViewById(R.id.test_sentence_meaning_score_one_container);
        containerStoryReadingScoredZero = (RelativeLayout) v.findViewById(R.id.test_story_reading_score_zero_container);
        containerStoryReadingScoredOne = (RelativeLayout) v.findViewById(R.id.test_story_reading_score_one_container);
        containerStoryReadingScoredTwo = (RelativeLayout) v.findViewById(R.id.test_story_reading_score_two_container);
        containerStoryReadingScoredThree = (RelativeLayout) v.findViewById(R.id.test_story_reading_score_three_container);

        containerDivisionNumProblemScoredZero = (RelativeLayout) v.findViewById(R.id.test_division_numerical_problem_score_zero_container);
        containerDivisionNumProblemScoredOne = (RelativeLayout) v.findViewById(R.id.test_division_numerical_problem_score_one_container);
        containerDivisionNumProblemScoredTwo = (RelativeLayout) v.findViewById(R.id.test_division_numerical_problem_score_two_container);
        containerDivisionWordProblemScoredZero = (RelativeLayout) v.findViewById(R.id.test_division_word_problem_score_zero_container);
        containerDivisionWordProblemScoredOne = (RelativeLayout) v.findViewById(R.id.test_division_word_problem_score_one_container);
        containerDivisionWordProblemScoredTwo = (RelativeLayout) v.findViewById(R.id.test_division_word_problem_score_two_container);
        containerFractionsScoredZero = (RelativeLayout) v.findViewById(R.id.test_representing_fractions_score_zero_container);
        containerFractionsScoredOne = (RelativeLayout) v.findViewById(R.id.test_representing_fractions_score_one_container);
        containerFractionsScoredTwo = (RelativeLayout) v.findViewById(R.id.test_representing_fractions_score_two_container);

        tvLangBeginner = (TextView) v.findViewById(R.id.test_lang_beginner_text);
        tvLangLetter = (TextView) v.findViewById(R.id.test_lang_letter_text);
        tvLangWord = (TextView) v.findViewById(R.id.test_lang_word_text);
        tvLangWordWithoutMatra = (TextView) v.findViewById(R.id.test_lang_word_without_matra_text);
        tvLangWordWithMatra = (TextView) v.findViewById(R.id.test_lang_word_with_matra_text);
        tvLangPara = (TextView) v.findViewById(R.id.test_lang_para_text);
        tvLangStory = (TextView) v.findViewById(R.id.test_lang_story_text);
        tvSentence = (TextView) v.findViewById(R.id.test_sentence_text);

        tvMathBeginner = (TextView) v.findViewById(R.id.test_math_beginner_text);
        tvMath1 = (TextView) v.findViewById(R.id.test_math_1_9_text);
        tvMath10 = (TextView) v.findViewById(R.id.test_math_10_99_text);
        tvMath100 = (TextView) v.findViewById(R.id.test_math_100_999_text);
        tvMathAddition = (TextView) v.findViewById(R.id.test_math_addition_text);
        tvMathSubtraction = (TextView) v.findViewById(R.id.test_math_subtraction_text);
        tvMathMultiplication = (TextView) v.findViewById(R.id.test_math_multiplication_text);
        tvMathDivision = (TextView) v.findViewById(R.id.test_math_division_text);
        tvMathOperationText = (TextView) v.findViewById(R.id.math_operation_text);

        tvMathAddWordProblem = (TextView) v.findViewById(R.id.test_math_add_word_problem_text);
        tvMathSubWordProblem = (TextView) v.findViewById(R.id.test_math_sub_word_problem_text);

        tvListeningNotAttempt = (TextView) v.findViewById(R.id.test_listening_not_attempt_text);
        tvListeningUnclear = (TextView) v.findViewById(R.id.test_listening_unclear_summary_text);
        tvListeningClear = (TextView) v.findViewById(R.id.test_listening_clear_summary_text);
        tvReadingScoredZero = (TextView) v.findViewById(R.id.test_reading_score_zero_text);
        tvReadingScoredOne = (TextView) v.findViewById(R.id.test_reading_score_one_text);
        tvWritingScoredZero = (TextView) v.findViewById(R.id.test_writing_score_zero_text);
        tvWritingScoredOne = (TextView) v.findViewById(R.id.test_writing_score_one_text);

        tvWordMeaningScoredZero = (TextView) v.findViewById(R.id.test_word_meaning_score_zero_text);
        tvWordMeaningScoredOne = (TextView) v.findViewById(R.id.test_word_meaning_score_one_text);
        tvSentenceMeaningScoredZero = (TextView) v.findViewById(R.id.test_sentence_meaning_score_zero_text);
        tvSentenceMeaningScoredOne = (TextView) v.findViewById(R.id.test_sentence_meaning_score_one_text);
        tvStoryReadingScoredZero = (TextView) v.findViewById(R.id.test_story_reading_score_zero_text);
        tvStoryReadingScoredOne = (TextView) v.findViewById(R.id.test_story_reading_score_one_text);
        tvStoryReadingScoredTwo = (TextView) v.findViewById(R.id.test_story_reading_score_two_text);
        tvStoryReadingScoredThree = (TextView) v.findViewById(R.id.test_story_reading_score_three_text);
        tvReadingComprehensionText = (TextView) v.findViewById(R.id.reading_comprehension_text);

        tvDivisionNumProblemScoredZero = (TextView) v.findViewById(R.id.test_division_numerical_problem_score_zero_text);
        tvDivisionNumProblemScoredOne = (TextView) v.findViewById(R.id.test_division_numerical_problem_score_one_text);
        tvDivisionNumProblemScoredTwo = (TextView) v.findViewById(R.id.test_division_numerical_problem_score_two_text);
        tvDivisionWordProblemScoredZero = (TextView) v.findViewById(R.id.test_division_word_problem_score_zero_text);
        tvDivisionWordProblemScoredOne = (TextView) v.findViewById(R.id.test_division_word_problem_score_one_text);
        tvDivisionWordProblemScoredTwo = (TextView) v.findViewById(R.id.test_division_word_problem_score_two_text);
        tvFractionsScoredZero = (TextView) v.findViewById(R.id.test_representing_fractions_score_zero_text);
        tvFractionsScoredOne = (TextView) v.findViewById(R.id.test_representing_fractions_score_one_text);
        tvFractionsScoredTwo = (TextView) v.findViewById(R.id.test_representing_fractions_score_two_text);

        // TextInputLayouts are kept local because only their hints change, and only in the
        // balvachan branch at the end.
        TextInputLayout math10Layout = (TextInputLayout) v.findViewById(R.id.text_input_math_10);
        TextInputLayout math100Layout = (TextInputLayout) v.findViewById(R.id.text_input_math_100);
        TextInputLayout mathAdditionLayout = (TextInputLayout) v.findViewById(R.id.text_input_math_addition);
        TextInputLayout mathSubtractionLayout = (TextInputLayout) v.findViewById(R.id.text_input_math_subtraction);

        mathNumberRecognition = (LinearLayout) v.findViewById(R.id.math_number_recognition);
        mathOperations = (LinearLayout) v.findViewById(R.id.math_operations);
        listeningComprehension = (LinearLayout) v.findViewById(R.id.listening_comprehension);
        readingComprehension = (LinearLayout) v.findViewById(R.id.reading_comprehension);
        writingComprehension = (LinearLayout) v.findViewById(R.id.writing_comprehension);
        wordMeaning = (LinearLayout) v.findViewById(R.id.word_meaning);
        sentenceMeaning = (LinearLayout) v.findViewById(R.id.sentence_meaning);
        storyReading = (LinearLayout) v.findViewById(R.id.story_reading);
        divisionNumericalProblem = (LinearLayout) v.findViewById(R.id.division_numerical_problem);
        divisionWordProblem = (LinearLayout) v.findViewById(R.id.division_word_problem);
        representingFractions = (LinearLayout) v.findViewById(R.id.representing_fractions);
        learningLevels = (LinearLayout) v.findViewById(R.id.learning_levels);

        // Both matra rows start hidden. Only the balvachan branch at the end of onCreateView shows
        // them again, while it hides the plain word row.
        containerLangWordWithoutMatra.setVisibility(View.GONE);
        containerLangWordWithMatra.setVisibility(View.GONE);

        // Pre-fill runs before any TextWatcher is attached, so these setText calls do not run the
        // remaining-count logic. The int counts are parsed separately below.
        school_name.setText(schoolName);
        testing_type.setText(testType);
        etDate.setText(testDate);
        etTotalStudents.setText(totalStudentsString);
        etLangBeginner.setText(langBeginnerString);
        etLangLetter.setText(langLetterString);
        etLangWord.setText(langWordString);
        etLangPara.setText(langParaString);
        etLangStory.setText(langStoryString);
        etSentence.setText(sentenceString);
        etMathBeginner.setText(mathBeginnerString);
        etMath1.setText(math1String);
        etMath10.setText(math10String);
        etMath100.setText(math100String);
        etMathAddition.setText(mathAdditionString);
        etMathSubtraction.setText(mathSubtractionString);
        etMathMultiplication.setText(mathMultiplicationString);
        etMathDivision.setText(mathDivisionString);
        etMathAddWordProblem.setText(mathAddWordProblemString);
        etMathSubWordProblem.setText(mathSubWordProblemString);

        // Only the section that matches the program receives its stored values; the other inputs
        // keep whatever the layout gave them.
        if(programName.equalsIgnoreCase("balvachan")){
            etLangWordWithoutMatra.setText(langWordWithoutMatraString);
            etLangWordWithMatra.setText(langWordWithMatraString);
        }
        else if(programName.equals("Upper Primary") && subject.equals("Language")){
            etListeningNotAttempt.setText(listeningNotAttemptString);
            etListeningUnclear.setText(listeningUnclearString);
            etListeningClear.setText(listeningClearString);
            etReadingScoredZero.setText(readingScoredZeroString);
            etReadingScoredOne.setText(readingScoredOneString);
            etWritingScoredZero.setText(writingScoredZeroString);
            etWritingScoredOne.setText(writingScoredOneString);
        }else if(programName.equals("Upper Primary") && subject.equals("English")){
            // For English, the reading comprehension block is retitled, and its two score inputs
            // are filled from the English reading object.
            tvReadingComprehensionText.setText("Reading Comprehension: Goal 5");
            etWordMeaningScoredZero.setText(wordMeaningScoredZeroString);
            etWordMeaningScoredOne.setText(wordMeaningScoredOneString);
            etSentenceMeaningScoredZero.setText(sentenceMeaningScoredZeroString);
            etSentenceMeaningScoredOne.setText(sentenceMeaningScoredOneString);
            etStoryReadingScoredZero.setText(storyReadingScoredZeroString);
            etStoryReadingScoredOne.setText(storyReadingScoredOneString);
            etStoryReadingScoredTwo.setText(storyReadingScoredTwoString);
            etStoryReadingScoredThree.setText(storyReadingScoredThreeString);
            etReadingScoredZero.setText(readingScoredZeroString);
            etReadingScoredOne.setText(readingScoredOneString);
        }else if(programName.equals("Upper Primary") && subject.equals("Math")){
            etDivisionNumProblemScoredZero.setText(divisionNumProblemScoredZeroString);
            etDivisionNumProblemScoredOne.setText(divisionNumProblemScoredOneString);
            etDivisionNumProblemScoredTwo.setText(divisionNumProblemScoredTwoString);
            etDivisionWordProblemScoredZero.setText(divisionWordProblemScoredZeroString);
            etDivisionWordProblemScoredOne.setText(divisionWordProblemScoredOneString);
            etDivisionWordProblemScoredTwo.setText(divisionWordProblemScoredTwoString);
            etFractionsScoredZero.setText(fractionsScoredZeroString);
            etFractionsScoredOne.setText(fractionsScoredOneString);
            etFractionsScoredTwo.setText(fractionsScoredTwoString);
        }

        // "total_students_tested" must be a numeric string; unlike the level counts, it has no
        // null guard.
        totalStudents = Integer.parseInt(totalStudentsString);

        // Each count is parsed only when its string is non-null, so a missing key leaves the field
        // at its declared 0. For example, a non-Upper Primary test has no listening JSON, so
        // listeningNotAttemptString is null and listeningNotAttempt stays 0.
        if(langBeginnerString != null) langBeginner = Integer.parseInt(langBeginnerString);
        if(langLetterString != null) langLetter = Integer.parseInt(langLetterString);
        if(langWordString != null) langWord = Integer.parseInt(langWordString);
        if(langParaString != null) langPara = Integer.parseInt(langParaString);
        if(langStoryString != null) langStory = Integer.parseInt(langStoryString);
        if(sentenceString != null) sentence = Integer.parseInt(sentenceString);

        if(mathBeginnerString != null) mathBeginner = Integer.parseInt(mathBeginnerString);
        if(math1String != null) math1 = Integer.parseInt(math1String);
        if(math10String != null)math10 = Integer.parseInt(math10String);
        if(math100String != null) math100 = Integer.parseInt(math100String);

        if(mathAdditionString != null) mathAddition = Integer.parseInt(mathAdditionString);
        if(mathSubtractionString != null) mathSubtraction = Integer.parseInt(mathSubtractionString);
        if(mathMultiplicationString != null) mathMultiplication = Integer.parseInt(mathMultiplicationString);
        if(mathDivisionString != null) mathDivision = Integer.parseInt(mathDivisionString);
        // The word-problem strings default to "0", so these two counts parse to 0 unless the
        // arguments carry both keys.
        if(mathAddWordProblemString != null) mathAddWordProblem = Integer.parseInt(mathAddWordProblemString);
        if(mathSubWordProblemString != null) mathSubWordProblem = Integer.parseInt(mathSubWordProblemString);

        if(langWordWithoutMatraString != null) langWordWithoutMatra = Integer.parseInt(langWordWithoutMatraString);
        if(langWordWithMatraString != null) langWordWithMatra = Integer.parseInt(langWordWithMatraString);

        //--Language
        if(listeningNotAttemptString != null) listeningNotAttempt = Integer.parseInt(listeningNotAttemptString);
        if(listeningUnclearString != null) listeningUnclear = Integer.parseInt(listeningUnclearString);
        if(listeningClearString != null) listeningClear = Integer.parseInt(listeningClearString);
        if(readingScoredZeroString != null) readingScoredZero = Integer.parseInt(readingScoredZeroString);
        if(readingScoredOneString != null) readingScoredOne = Integer.parseInt(readingScoredOneString);
        if(writingScoredZeroString != null) writingScoredZero = Integer.parseInt(writingScoredZeroString);
        if(writingScoredOneString != null) writingScoredOne = Integer.parseInt(writingScoredOneString);

        //--English
        if(wordMeaningScoredZeroString != null) wordMeaningScoredZero = Integer.parseInt(wordMeaningScoredZeroString);
        if(wordMeaningScoredOneString != null) wordMeaningScoredOne = Integer.parseInt(wordMeaningScoredOneString);
        if(sentenceMeaningScoredZeroString != null) sentenceMeaningScoredZero = Integer.parseInt(sentenceMeaningScoredZeroString);
        if(sentenceMeaningScoredOneString != null) sentenceMeaningScoredOne = Integer.parseInt(sentenceMeaningScoredOneString);
        if(storyReadingScoredZeroString != null) storyReadingScoredZero = Integer.parseInt(storyReadingScoredZeroString);
        if(storyReadingScoredOneString != null) storyReadingScoredOne = Integer.parseInt(storyReadingScoredOneString);
        if(storyReadingScoredTwoString != null) storyReadingScoredTwo = Integer.parseInt(storyReadingScoredTwoString);
        if(storyReadingScoredThreeString != null) storyReadingScoredThree = Integer.parseInt(storyReadingScoredThreeString);

        //--Math
        if(divisionNumProblemScoredZeroString != null) divisionNumProblemScoredZero = Integer.parseInt(divisionNumProblemScoredZeroString);
        if(divisionNumProblemScoredOneString != null) divisionNumProblemScoredOne = Integer.parseInt(divisionNumProblemScoredOneString);
        if(divisionNumProblemScoredTwoString != null) divisionNumProblemScoredTwo = Integer.parseInt(divisionNumProblemScoredTwoString);
        if(divisionWordProblemScoredZeroString != null) divisionWordProblemScoredZero = Integer.parseInt(divisionWordProblemScoredZeroString);
        if(divisionWordProblemScoredOneString != null) divisionWordProblemScoredOne = Integer.parseInt(divisionWordProblemScoredOneString);
        if(divisionWordProblemScoredTwoString != null) divisionWordProblemScoredTwo = Integer.parseInt(divisionWordProblemScoredTwoString);
        if(fractionsScoredZeroString != null) fractionsScoredZero = Integer.parseInt(fractionsScoredZeroString);
        if(fractionsScoredOneString != null) fractionsScoredOne = Integer.parseInt(fractionsScoredOneString);
        if(fractionsScoredTwoString != null) fractionsScoredTwo = Integer.parseInt(fractionsScoredTwoString);


        // Only the operation and word-problem remainders are derived from the stored values here.
        // The level and section remainders stay 0 until a watcher or the total's focus listener
        // sets them. For example, total 30 with addition 12 gives remainingMathAddStudents 18.
        remainingMathAddStudents = totalStudents - mathAddition;
        remainingMathSubStudents = totalStudents - mathSubtraction;
        remainingMathMulStudents = totalStudents - mathMultiplication;
        remainingMathDivStudents = totalStudents - mathDivision;
        remainingMathAddWordProblemStudents = totalStudents - mathAddWordProblem;
        remainingMathSubWordProblemStudents = totalStudents - mathSubWordProblem;

        // The error drawable is loaded once with the activity as context and reused for every
        // setError call below.
        drawableError = ContextCompat.getDrawable(getActivity(), R.drawable.error);
        drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());

        // Submit button; onClick handles it, and the balvachan branch hides it.
        submit_testing_bt = (Button) v.findViewById(R.id.submit_testing_bt);

        // School code and name come straight from the arguments and are display-only.
        school_code.setText(schoolCode);
        school_name.setText(schoolName);

        // Changing the total clears every count entered below it.
        etTotalStudents.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus empties the total and zeroes the counts and remainders listed
                // below. Each setText("") then runs that input's TextWatcher, which recomputes its
                // remainder from values already zeroed; because the ints are zeroed first, each
                // recomputed remainder comes out 0.
                if(hasFocus){
                    etTotalStudents.setText("");
                    totalStudents = 0;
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
                }else {

                    // Leaving the total empty or "0" only sets an error. totalStudents stays 0
                    // from the focus gain, so onClick later refuses to save with its own message.
                    if (etTotalStudents.getText().toString().equals("") || etTotalStudents.getText().toString().equals("0")) {
                        etTotalStudents.setError("Oops! This value need to be more than 0.", drawableError);
                    } else {
                        // Parses the typed total; the input is assumed to hold digits only.
                        totalStudents = Integer.parseInt(etTotalStudents.getText().toString());
                        // A total above enrollment is rejected. The input is emptied, the error
                        // names the enrollment (or says it is 0), and the counts are reset as on
                        // focus gain. totalStudents keeps the rejected value, so onClick's
                        // enrollment check also stops a save. Example: enrollment 25 with 30 typed
                        // gives "less than or equal to 25".
                        if (totalEnrolled < totalStudents) {
                            etTotalStudents.setText("");
                            if (totalEnrolled == 0) {
                                etTotalStudents.setError("Class Enrollment for this school is 0.");
                            } else {
                                etTotalStudents.setError("Total Students should be less than or equal to " + totalEnrolled + " (Total Class Enrollment).");
                            }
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
                            // An accepted total becomes the starting remainder for each section
                            // whose cap is the total: learning levels, each operation, listening,
                            // writing, division and fractions.
                            remainingLangStudents = totalStudents;
                            remainingMathStudents = totalStudents;
                            remainingMathAddStudents = totalStudents;
                            remainingMathSubStudents = totalStudents;
                            remainingMathMulStudents = totalStudents;
                            remainingMathDivStudents = totalStudents;
                            remainingMathAddWordProblemStudents = totalStudents;
                            remainingMathSubWordProblemStudents = totalStudents;
                            remainingListeningStudents = totalStudents;

                            // In Upper Primary English, reading comprehension is capped by story
                            // reading scores two and three rather than by the total. Its remainder
                            // therefore starts at 0, like the word meaning, sentence meaning and
                            // story reading remainders below, which are capped by the word and
                            // sentence levels.
                            if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
                                remainingReadingStudents = 0;
                            }else {
                                remainingReadingStudents = totalStudents;
                            }

                            remainingWritingStudents = totalStudents;
                            remainingWordMeaningStudents = 0;
                            remainingSentenceMeaningStudents = 0;
                            remainingStoryReadingStudents = 0;
                            remainingDivNumProblemStudents = totalStudents;
                            remainingDivWordProblemStudents = totalStudents;
                            remainingFractionsStudents = totalStudents;

                            // Counts already entered are discarded even when the total is valid,
                            // so the whole breakdown has to be entered again after any change of
                            // total.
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
                            // Clearing the inputs runs their watchers against the new total. The
                            // language watchers set remainingLangStudents back to totalStudents,
                            // while the addition watcher sets remainingMathAddWordProblemStudents
                            // to mathAddition, which is now 0.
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
                    }
                }
            }
        });

        // Focus shows the current language remainder beside the input and hides it when focus
        // leaves. The value shown is whatever the last language watcher or the total's listener
        // stored, so it can reflect a change made in another level's input.
        etLangBeginner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvLangBeginner.setText(remainingLangStudents+"");
                    tvLangBeginner.setVisibility(View.VISIBLE);
                }else{
                    tvLangBeginner.setVisibility(View.GONE);
                }
            }
        });

        // Each change recomputes the language sum from all the shared level counts, so the
        // remainder reflects every level, not just this input.
        etLangBeginner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty input counts as 0. The clearing below depends on this, because
                // setText("") re-enters this method with empty text.
                if(etLangBeginner.getText().toString().equals("")){
                    langBeginner = 0;
                }else{
                    langBeginner = Integer.parseInt(etLangBeginner.getText().toString());
                }
                // The language sum depends on the program: balvachan adds the two matra counts
                // instead of langWord, Upper Primary English adds beginner, letter, word and
                // sentence, and other programs add beginner, letter, word, para and story.
                if(programName.equalsIgnoreCase("balvachan")){
                    currentLangStudents = langBeginner + langLetter + langWordWithoutMatra +
                            langWordWithMatra+ langPara + langStory;
                }else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
                    currentLangStudents = langBeginner + langLetter + langWord + sentence;
                }else{
                    currentLangStudents = langBeginner + langLetter + langWord + langPara + langStory;
                }

                remainingLangStudents = totalStudents - currentLangStudents;
                tvLangBeginner.setText(remainingLangStudents+"");

                // A negative remainder clears the input. That setText("") runs this watcher again
                // at once, setting langBeginner to 0 and recomputing, so the hint ends
                // non-negative before the error is attached. Example: total 10 and letter 4, then
                // typing 7 gives -1; the input clears and the hint shows 6.
                if(remainingLangStudents < 0){
                    etLangBeginner.setText("");
                    etLangBeginner.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same focus behaviour as the beginner input: show the shared language remainder on focus
        // and hide it on blur.
        etLangLetter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvLangLetter.setText(remainingLangStudents+"");
                    tvLangLetter.setVisibility(View.VISIBLE);
                }else{
                    tvLangLetter.setVisibility(View.GONE);
                }
            }
        });

        etLangLetter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etLangLetter.getText().toString().equals("")){
                    langLetter = 0;
                }else{
                    langLetter = Integer.parseInt(etLangLetter.getText().toString());
                }

                // Uses the same three-way sum as the beginner watcher. The sums must stay
                // identical, because whichever watcher ran last sets the remainder that every
                // language hint shows.
                if(programName.equalsIgnoreCase("balvachan")){
                    currentLangStudents = langBeginner + langLetter + langWordWithoutMatra +
                            langWordWithMatra+ langPara + langStory;
                }else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
                    currentLangStudents = langBeginner + langLetter + langWord + sentence;
                }else{
                    currentLangStudents = langBeginner + langLetter + langWord + langPara + langStory;
                }

                remainingLangStudents = totalStudents - currentLangStudents;
                tvLangLetter.setText(remainingLangStudents+"");


                // Same clear-and-recompute step as the beginner watcher; the nested call resets
                // langLetter to 0.
                if(remainingLangStudents < 0){
                    etLangLetter.setText("");
                    etLangLetter.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The word row is hidden for balvachan, so this input is only reachable for the other
        // programs.
        etLangWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvLangWord.setText(remainingLangStudents+"");
                    tvLangWord.setVisibility(View.VISIBLE);
                }else{
                    tvLangWord.setVisibility(View.GONE);
                }
            }
        });

        etLangWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etLangWord.getText().toString().equals("")){
                    langWord = 0;
                }else{
                    langWord = Integer.parseInt(etLangWord.getText().toString());
                }

                // In Upper Primary English the word level also caps word meaning, so that
                // remainder is refreshed here. Example: word 6 with word-meaning scores 2 and 1
                // leaves 3. The other programs use the five-level sum.
                if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
                    currentLangStudents = langBeginner + langLetter + langWord + sentence;
                    remainingWordMeaningStudents = langWord - (wordMeaningScoredZero + wordMeaningScoredOne);
                }else {
                    currentLangStudents = langBeginner + langLetter + langWord + langPara + langStory;
                }

                remainingLangStudents = totalStudents - currentLangStudents;
                tvLangWord.setText(remainingLangStudents+"");

                if(remainingLangStudents < 0){
                    etLangWord.setText("");
                    etLangWord.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Matra rows are shown only under balvachan, where the inputs are also made unfocusable,
        // so this hint appears only if those settings change.
        etLangWordWithoutMatra.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvLangWordWithoutMatra.setText(remainingLangStudents+"");
                    tvLangWordWithoutMatra.setVisibility(View.VISIBLE);
                }else{
                    tvLangWordWithoutMatra.setVisibility(View.GONE);
                }
            }
        });

        etLangWordWithoutMatra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etLangWordWithoutMatra.getText().toString().equals("")){
                    langWordWithoutMatra = 0;
                }else{
                    langWordWithoutMatra = Integer.parseInt(etLangWordWithoutMatra.getText().toString());
                }

                // Under balvachan the two matra counts replace langWord in the sum. For other
                // programs it falls back to the five-level sum, which leaves this count out.
                if(programName.equalsIgnoreCase("balvachan")){
                    currentLangStudents = langBeginner + langLetter + langWordWithoutMatra +
                            langWordWithMatra+ langPara + langStory;
                }else{
                    currentLangStudents = langBeginner + langLetter + langWord + langPara + langStory;
                }

                remainingLangStudents = totalStudents - currentLangStudents;
                tvLangWordWithoutMatra.setText(remainingLangStudents+"");

                if(remainingLangStudents < 0){
                    etLangWordWithoutMatra.setText("");
                    etLangWordWithoutMatra.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etLangWordWithMatra.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvLangWordWithMatra.setText(remainingLangStudents+"");
                    tvLangWordWithMatra.setVisibility(View.VISIBLE);
                }else{
                    tvLangWordWithMatra.setVisibility(View.GONE);
                }
            }
        });

        etLangWordWithMatra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etLangWordWithMatra.getText().toString().equals("")){
                    langWordWithMatra = 0;
                }else{
                    langWordWithMatra = Integer.parseInt(etLangWordWithMatra.getText().toString());
                }

                // Same program choice as the word-without-matra watcher, so the two matra inputs
                // share one remainder.
                if(programName.equalsIgnoreCase("balvachan")){
                    currentLangStudents = langBeginner + langLetter + langWordWithoutMatra +
                            langWordWithMatra+ langPara + langStory;
                }else{
                    currentLangStudents = langBeginner + langLetter + langWord + langPara + langStory;
                }

                remainingLangStudents = totalStudents - currentLangStudents;
                tvLangWordWithMatra.setText(remainingLangStudents+"");

                if(remainingLangStudents < 0){
                    etLangWordWithMatra.setText("");
                    etLangWordWithMatra.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Para and story rows are hidden for Upper Primary English and Math, so these hints appear
        // only under balvachan and the other programs.
        etLangPara.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvLangPara.setText(remainingLangStudents+"");
                    tvLangPara.setVisibility(View.VISIBLE);
                }else{
                    tvLangPara.setVisibility(View.GONE);
                }
            }
        });

        etLangPara.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etLangPara.getText().toString().equals("")){
                    langPara = 0;
                }else{
                    langPara = Integer.parseInt(etLangPara.getText().toString());
                }

                // Only the balvachan and five-level sums apply here; the English four-level sum
                // has no para term.
                if(programName.equalsIgnoreCase("balvachan")){
                    currentLangStudents = langBeginner + langLetter + langWordWithoutMatra +
                            langWordWithMatra+ langPara + langStory;
                }else{
                    currentLangStudents = langBeginner + langLetter + langWord + langPara + langStory;
                }

                remainingLangStudents = totalStudents - currentLangStudents;
                tvLangPara.setText(remainingLangStudents+"");

                if(remainingLangStudents < 0){
                    etLangPara.setText("");
                    etLangPara.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etLangStory.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvLangStory.setText(remainingLangStudents+"");
                    tvLangStory.setVisibility(View.VISIBLE);
                }else{
                    tvLangStory.setVisibility(View.GONE);
                }
            }
        });

        etLangStory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etLangStory.getText().toString().equals("")){
                    langStory = 0;
                }else{
                    langStory = Integer.parseInt(etLangStory.getText().toString());
                }

                // Story completes the five-level sum. Example: total 20 with beginner 4, letter 5,
                // word 6 and para 3 leaves 2 for story.
                if(programName.equalsIgnoreCase("balvachan")){
                    currentLangStudents = langBeginner + langLetter + langWordWithoutMatra +
                            langWordWithMatra+ langPara + langStory;
                }else{
                    currentLangStudents = langBeginner + langLetter + langWord + langPara + langStory;
                }

                remainingLangStudents = totalStudents - currentLangStudents;
                tvLangStory.setText(remainingLangStudents+"");
                if(remainingLangStudents < 0){
                    etLangStory.setText("");
                    etLangStory.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The sentence row is visible only for Upper Primary English and Math, where it shares the
        // language remainder with the other levels.
        etSentence.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvSentence.setText(remainingLangStudents+"");
                    tvSentence.setVisibility(View.VISIBLE);
                }else{
                    tvSentence.setVisibility(View.GONE);
                }
            }
        });

        etSentence.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etSentence.getText().toString().equals("")){
                    sentence = 0;
                }else{
                    sentence = Integer.parseInt(etSentence.getText().toString());
                }
                // Uses the English four-level sum directly, with no program check.
                currentLangStudents = langBeginner + langLetter + langWord + sentence;
                // The sentence level caps both sentence meaning and story reading. Example:
                // sentence 5 with sentence-meaning scores 1 and 2 leaves 2, and story scores 1, 1,
                // 0 and 1 leave 2.
                remainingSentenceMeaningStudents = sentence - (sentenceMeaningScoredZero + sentenceMeaningScoredOne);
                remainingStoryReadingStudents = sentence - (storyReadingScoredZero + storyReadingScoredOne + storyReadingScoredTwo + storyReadingScoredThree);

                remainingLangStudents = totalStudents - currentLangStudents;
                tvSentence.setText(remainingLangStudents+"");

                if(remainingLangStudents < 0){
                    etSentence.setText("");
                    etSentence.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Math level inputs show remainingMathStudents, the share of the total not yet placed in a
        // number-recognition level.
        etMathBeginner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvMathBeginner.setText(remainingMathStudents+"");
                    tvMathBeginner.setVisibility(View.VISIBLE);
                }else{
                    tvMathBeginner.setVisibility(View.GONE);
                }
            }
        });

        etMathBeginner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etMathBeginner.getText().toString().equals("")){
                    mathBeginner = 0;
                }else{
                    mathBeginner = Integer.parseInt(etMathBeginner.getText().toString());
                }

                // The four number-recognition levels must share the total. Example: total 20 with
                // beginner 4, 1-level 6 and 10-level 5 leaves 5 for the 100 level.
                currentMathStudents = mathBeginner + math1 + math10 + math100;
                remainingMathStudents = totalStudents - currentMathStudents;
                tvMathBeginner.setText(remainingMathStudents+"");

                if(remainingMathStudents < 0){
                    etMathBeginner.setText("");
                    etMathBeginner.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same shared math remainder as the beginner input.
        etMath1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvMath1.setText(remainingMathStudents+"");
                    tvMath1.setVisibility(View.VISIBLE);
                }else{
                    tvMath1.setVisibility(View.GONE);
                }
            }
        });

        etMath1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etMath1.getText().toString().equals("")){
                    math1 = 0;
                }else{
                    math1 = Integer.parseInt(etMath1.getText().toString());
                }

                currentMathStudents = mathBeginner + math1 + math10 + math100;
                remainingMathStudents = totalStudents - currentMathStudents;
                tvMath1.setText(remainingMathStudents+"");

                // Clearing re-enters the watcher, which resets math1 to 0 and shows the corrected
                // remainder.
                if(remainingMathStudents < 0){
                    etMath1.setText("");
                    etMath1.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint for this level is renamed "10-50" under balvachan; the logic stays the same.
        etMath10.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvMath10.setText(remainingMathStudents+"");
                    tvMath10.setVisibility(View.VISIBLE);
                }else{
                    tvMath10.setVisibility(View.GONE);
                }
            }
        });

        etMath10.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etMath10.getText().toString().equals("")){
                    math10 = 0;
                }else{
                    math10 = Integer.parseInt(etMath10.getText().toString());
                }

                currentMathStudents = mathBeginner + math1 + math10 + math100;
                remainingMathStudents = totalStudents - currentMathStudents;
                tvMath10.setText(remainingMathStudents+"");

                if(remainingMathStudents < 0){
                    etMath10.setText("");
                    etMath10.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint for this level is renamed "51-99" under balvachan; the logic stays the same.
        etMath100.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvMath100.setText(remainingMathStudents+"");
                    tvMath100.setVisibility(View.VISIBLE);
                }else{
                    tvMath100.setVisibility(View.GONE);
                }
            }
        });

        etMath100.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etMath100.getText().toString().equals("")){
                    math100 = 0;
                }else{
                    math100 = Integer.parseInt(etMath100.getText().toString());
                }

                currentMathStudents = mathBeginner + math1 + math10 + math100;
                remainingMathStudents = totalStudents - currentMathStudents;
                tvMath100.setText(remainingMathStudents+"");

                if(remainingMathStudents < 0){
                    etMath100.setText("");
                    etMath100.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shows either the shared level remainder or the addition remainder, depending on
        // FORM_TYPE.
        etMathAddition.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if(FORM_TYPE.equals("1")){
                        tvMathAddition.setText(remainingMathStudents+"");
                    }else{
                        tvMathAddition.setText(remainingMathAddStudents+"");
                    }
                    tvMathAddition.setVisibility(View.VISIBLE);
                }else{
                    tvMathAddition.setVisibility(View.GONE);
                }
            }
        });

        etMathAddition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etMathAddition.getText().toString().equals("")){
                    mathAddition = 0;
                }else{
                    mathAddition = Integer.parseInt(etMathAddition.getText().toString());
                }

                // Each operation is checked on its own against the total. With total 20, addition
                // 12 and subtraction 15 are both accepted; currentMathStudents holds only this one
                // count here.
                currentMathStudents = mathAddition;
                remainingMathAddStudents = totalStudents - currentMathStudents;
                // The addition count becomes the cap for addition word problems. The word-problem
                // remainder is reset to the full addition count, without subtracting word problems
                // already entered.
                remainingMathAddWordProblemStudents = mathAddition;
                tvMathAddition.setText(remainingMathAddStudents+"");

                if(remainingMathAddStudents < 0){
                    etMathAddition.setText("");
                    etMathAddition.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shows either the shared level remainder or the subtraction remainder, depending on
        // FORM_TYPE.
        etMathSubtraction.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if(FORM_TYPE.equals("1")){
                        tvMathSubtraction.setText(remainingMathStudents+"");
                    }else {
                        tvMathSubtraction.setText(remainingMathSubStudents+"");
                    }
                    tvMathSubtraction.setVisibility(View.VISIBLE);
                }else{
                    tvMathSubtraction.setVisibility(View.GONE);
                }
            }
        });

        etMathSubtraction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etMathSubtraction.getText().toString().equals("")){
                    mathSubtraction = 0;
                }else{
                    mathSubtraction = Integer.parseInt(etMathSubtraction.getText().toString());
                }

                currentMathStudents = mathSubtraction;
                remainingMathSubStudents = totalStudents - currentMathStudents;
                // The subtraction count becomes the cap for subtraction word problems, in the same
                // way as addition.
                remainingMathSubWordProblemStudents = mathSubtraction;
                tvMathSubtraction.setText(remainingMathSubStudents+"");

                if(remainingMathSubStudents < 0){
                    etMathSubtraction.setText("");
                    etMathSubtraction.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Multiplication hint follows the same FORM_TYPE rule; multiplication has no word-problem
        // counterpart.
        etMathMultiplication.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if(FORM_TYPE.equals("1")){
                        tvMathMultiplication.setText(remainingMathStudents+"");
                    }else {
                        tvMathMultiplication.setText(remainingMathMulStudents+"");
                    }
                    tvMathMultiplication.setVisibility(View.VISIBLE);
                }else{
                    tvMathMultiplication.setVisibility(View.GONE);
                }
            }
        });

        etMathMultiplication.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etMathMultiplication.getText().toString().equals("")){
                    mathMultiplication = 0;
                }else{
                    mathMultiplication = Integer.parseInt(etMathMultiplication.getText().toString());
                }

                // Multiplication is capped by the total alone; it feeds no other remainder.
                currentMathStudents = mathMultiplication;
                remainingMathMulStudents = totalStudents - currentMathStudents;
                tvMathMultiplication.setText(remainingMathMulStudents+"");

                if(remainingMathMulStudents < 0){
                    etMathMultiplication.setText("");
                    etMathMultiplication.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Division hint follows the same FORM_TYPE rule as the other operations.
        etMathDivision.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if(FORM_TYPE.equals("1")){
                        tvMathDivision.setText(remainingMathStudents+"");
                    }else {
                        tvMathDivision.setText(remainingMathDivStudents+"");
                    }
                    tvMathDivision.setVisibility(View.VISIBLE);
                }else{
                    tvMathDivision.setVisibility(View.GONE);
                }
            }
        });

        etMathDivision.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etMathDivision.getText().toString().equals("")){
                    mathDivision = 0;
                }else{
                    mathDivision = Integer.parseInt(etMathDivision.getText().toString());
                }

                // Division is capped by the total alone. Example: total 20 with division 21 gives
                // -1, and the input clears.
                currentMathStudents = mathDivision;
                remainingMathDivStudents = totalStudents - currentMathStudents;
                tvMathDivision.setText(remainingMathDivStudents+"");

                if(remainingMathDivStudents < 0){
                    etMathDivision.setText("");
                    etMathDivision.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows how many of the addition students are not yet counted as solving word
        // problems.
        etMathAddWordProblem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if(FORM_TYPE.equals("1")){
                        tvMathAddWordProblem.setText(remainingMathStudents+"");
                    }else {
                        tvMathAddWordProblem.setText(remainingMathAddWordProblemStudents+"");
                    }
                    tvMathAddWordProblem.setVisibility(View.VISIBLE);
                }else{
                    tvMathAddWordProblem.setVisibility(View.GONE);
                }
            }
        });

        etMathAddWordProblem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etMathAddWordProblem.getText().toString().equals("")){
                    mathAddWordProblem = 0;
                }else{
                    mathAddWordProblem = Integer.parseInt(etMathAddWordProblem.getText().toString());
                }

                currentMathStudents = mathAddWordProblem;
                // The remainder is addition minus word problems. Example: addition 12 with 8 word
                // problems leaves 4, while 13 goes negative and the input is cleared with the
                // addition-specific message.
                remainingMathAddWordProblemStudents = mathAddition - currentMathStudents;
                tvMathAddWordProblem.setText(remainingMathAddWordProblemStudents+"");

                if(remainingMathAddWordProblemStudents < 0){
                    etMathAddWordProblem.setText("");
                    etMathAddWordProblem.setError("Oops! This should be less than or equal to addition value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint shows how many of the subtraction students are not yet counted as solving word
        // problems.
        etMathSubWordProblem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if(FORM_TYPE.equals("1")){
                        tvMathSubWordProblem.setText(remainingMathStudents+"");
                    }else {
                        tvMathSubWordProblem.setText(remainingMathSubWordProblemStudents+"");
                    }
                    tvMathSubWordProblem.setVisibility(View.VISIBLE);
                }else{
                    tvMathSubWordProblem.setVisibility(View.GONE);
                }
            }
        });

        etMathSubWordProblem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etMathSubWordProblem.getText().toString().equals("")){
                    mathSubWordProblem = 0;
                }else{
                    mathSubWordProblem = Integer.parseInt(etMathSubWordProblem.getText().toString());
                }

                currentMathStudents = mathSubWordProblem;
                // The remainder is subtraction minus word problems. Example: subtraction 10 with
                // 11 word problems goes negative and clears the input.
                remainingMathSubWordProblemStudents = mathSubtraction - currentMathStudents;
                tvMathSubWordProblem.setText(remainingMathSubWordProblemStudents+"");

                if(remainingMathSubWordProblemStudents < 0){
                    etMathSubWordProblem.setText("");
                    etMathSubWordProblem.setError("Oops! This should be less than or equal to subtraction value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Listening inputs share remainingListeningStudents, capped by the total.
        etListeningNotAttempt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvListeningNotAttempt.setText(remainingListeningStudents+"");
                    tvListeningNotAttempt.setVisibility(View.VISIBLE);
                }else{
                    tvListeningNotAttempt.setVisibility(View.GONE);
                }
            }
        });

        etListeningNotAttempt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etListeningNotAttempt.getText().toString().equals("")){
                    listeningNotAttempt = 0;
                }else{
                    listeningNotAttempt = Integer.parseInt(etListeningNotAttempt.getText().toString());
                }

                // The three listening outcomes must share the total. Example: total 20 with
                // not-attempt 3 and unclear 7 leaves 10 for clear.
                currentListeningStudents = listeningNotAttempt + listeningUnclear + listeningClear;
                remainingListeningStudents = totalStudents - currentListeningStudents;
                tvListeningNotAttempt.setText(remainingListeningStudents+"");

                if(remainingListeningStudents < 0){
                    etListeningNotAttempt.setText("");
                    etListeningNotAttempt.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etListeningUnclear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvListeningUnclear.setText(remainingListeningStudents+"");
                    tvListeningUnclear.setVisibility(View.VISIBLE);
                }else{
                    tvListeningUnclear.setVisibility(View.GONE);
                }
            }
        });

        // Same three-way sum as the not-attempt watcher, so each listening hint shows one shared
        // remainder.
        etListeningUnclear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etListeningUnclear.getText().toString().equals("")){
                    listeningUnclear = 0;
                }else{
                    listeningUnclear = Integer.parseInt(etListeningUnclear.getText().toString());
                }

                currentListeningStudents = listeningNotAttempt + listeningUnclear + listeningClear;
                remainingListeningStudents = totalStudents - currentListeningStudents;
                tvListeningUnclear.setText(remainingListeningStudents+"");

                if(remainingListeningStudents < 0){
                    etListeningUnclear.setText("");
                    etListeningUnclear.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etListeningClear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvListeningClear.setText(remainingListeningStudents+"");
                    tvListeningClear.setVisibility(View.VISIBLE);
                }else{
                    tvListeningClear.setVisibility(View.GONE);
                }
            }
        });

        // Completing listening: when the remainder reaches 0, the three outcomes account for all
        // students tested.
        etListeningClear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etListeningClear.getText().toString().equals("")){
                    listeningClear = 0;
                }else{
                    listeningClear = Integer.parseInt(etListeningClear.getText().toString());
                }

                currentListeningStudents = listeningNotAttempt + listeningUnclear + listeningClear;
                remainingListeningStudents = totalStudents - currentListeningStudents;
                tvListeningClear.setText(remainingListeningStudents+"");

                if(remainingListeningStudents < 0){
                    etListeningClear.setText("");
                    etListeningClear.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Reading hints show remainingReadingStudents, whose cap depends on the subject.
        etReadingScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvReadingScoredZero.setText(remainingReadingStudents+"");
                    tvReadingScoredZero.setVisibility(View.VISIBLE);
                }else{
                    tvReadingScoredZero.setVisibility(View.GONE);
                }
            }
        });

        etReadingScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etReadingScoredZero.getText().toString().equals("")){
                    readingScoredZero = 0;
                }else{
                    readingScoredZero = Integer.parseInt(etReadingScoredZero.getText().toString());
                }

                // Sums both reading scores before the remainder is derived.
                currentReadingStudents = readingScoredZero + readingScoredOne;
                // In Upper Primary English, only students with story reading scores two or three
                // are counted for reading comprehension, so their sum is the cap. Example: story
                // scores 2 and 1 with reading 1 leaves 2. Other programs cap reading by the total.
                if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
                    remainingReadingStudents = storyReadingScoredTwo + storyReadingScoredThree - currentReadingStudents;
                }else {
                    remainingReadingStudents = totalStudents - currentReadingStudents;
                }
                tvReadingScoredZero.setText(remainingReadingStudents+"");

                if(remainingReadingStudents < 0){
                    etReadingScoredZero.setText("");
                    etReadingScoredZero.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etReadingScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvReadingScoredOne.setText(remainingReadingStudents+"");
                    tvReadingScoredOne.setVisibility(View.VISIBLE);
                }else{
                    tvReadingScoredOne.setVisibility(View.GONE);
                }
            }
        });

        etReadingScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etReadingScoredOne.getText().toString().equals("")){
                    readingScoredOne = 0;
                }else{
                    readingScoredOne = Integer.parseInt(etReadingScoredOne.getText().toString());
                }

                currentReadingStudents = readingScoredZero + readingScoredOne;
                // Same subject-dependent cap as the scored-zero watcher, so both reading inputs
                // share one remainder.
                if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
                    remainingReadingStudents = storyReadingScoredTwo + storyReadingScoredThree - currentReadingStudents;
                }else {
                    remainingReadingStudents = totalStudents - currentReadingStudents;
                }
                tvReadingScoredOne.setText(remainingReadingStudents+"");

                if(remainingReadingStudents < 0){
                    etReadingScoredOne.setText("");
                    etReadingScoredOne.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Writing inputs are used by Upper Primary Language and are capped by the total.
        etWritingScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvWritingScoredZero.setText(remainingWritingStudents+"");
                    tvWritingScoredZero.setVisibility(View.VISIBLE);
                }else{
                    tvWritingScoredZero.setVisibility(View.GONE);
                }
            }
        });

        etWritingScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etWritingScoredZero.getText().toString().equals("")){
                    writingScoredZero = 0;
                }else{
                    writingScoredZero = Integer.parseInt(etWritingScoredZero.getText().toString());
                }

                // Both writing scores must share the total. Example: total 20 with scored-zero 9
                // leaves 11 for scored-one.
                currentWritingStudents = writingScoredZero + writingScoredOne;
                remainingWritingStudents = totalStudents - currentWritingStudents;
                tvWritingScoredZero.setText(remainingWritingStudents+"");

                if(remainingWritingStudents < 0){
                    etWritingScoredZero.setText("");
                    etWritingScoredZero.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etWritingScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvWritingScoredOne.setText(remainingWritingStudents+"");
                    tvWritingScoredOne.setVisibility(View.VISIBLE);
                }else{
                    tvWritingScoredOne.setVisibility(View.GONE);
                }
            }
        });

        etWritingScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etWritingScoredOne.getText().toString().equals("")){
                    writingScoredOne = 0;
                }else{
                    writingScoredOne = Integer.parseInt(etWritingScoredOne.getText().toString());
                }

                currentWritingStudents = writingScoredZero + writingScoredOne;
                remainingWritingStudents = totalStudents - currentWritingStudents;
                tvWritingScoredOne.setText(remainingWritingStudents+"");

                if(remainingWritingStudents < 0){
                    etWritingScoredOne.setText("");
                    etWritingScoredOne.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Word meaning hints show how many of the word-level students are still unscored.
        etWordMeaningScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvWordMeaningScoredZero.setText(remainingWordMeaningStudents+"");
                    tvWordMeaningScoredZero.setVisibility(View.VISIBLE);
                }else{
                    tvWordMeaningScoredZero.setVisibility(View.GONE);
                }
            }
        });

        etWordMeaningScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etWordMeaningScoredZero.getText().toString().equals("")){
                    wordMeaningScoredZero = 0;
                }else{
                    wordMeaningScoredZero = Integer.parseInt(etWordMeaningScoredZero.getText().toString());
                }

                // Word meaning is capped by the word level, not the total. Example: word 6 with
                // scored-zero 2 leaves 4.
                currentWordMeaningStudents = wordMeaningScoredZero + wordMeaningScoredOne;
                remainingWordMeaningStudents = langWord - currentWordMeaningStudents;
                tvWordMeaningScoredZero.setText(remainingWordMeaningStudents+"");

                if(remainingWordMeaningStudents < 0){
                    etWordMeaningScoredZero.setText("");
                    etWordMeaningScoredZero.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etWordMeaningScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvWordMeaningScoredOne.setText(remainingWordMeaningStudents+"");
                    tvWordMeaningScoredOne.setVisibility(View.VISIBLE);
                }else{
                    tvWordMeaningScoredOne.setVisibility(View.GONE);
                }
            }
        });

        etWordMeaningScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etWordMeaningScoredOne.getText().toString().equals("")){
                    wordMeaningScoredOne = 0;
                }else{
                    wordMeaningScoredOne = Integer.parseInt(etWordMeaningScoredOne.getText().toString());
                }

                currentWordMeaningStudents = wordMeaningScoredZero + wordMeaningScoredOne;
                remainingWordMeaningStudents = langWord - currentWordMeaningStudents;
                tvWordMeaningScoredOne.setText(remainingWordMeaningStudents+"");

                if(remainingWordMeaningStudents < 0){
                    etWordMeaningScoredOne.setText("");
                    etWordMeaningScoredOne.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sentence meaning hints show how many of the sentence-level students are still unscored.
        etSentenceMeaningScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvSentenceMeaningScoredZero.setText(remainingSentenceMeaningStudents+"");
                    tvSentenceMeaningScoredZero.setVisibility(View.VISIBLE);
                }else{
                    tvSentenceMeaningScoredZero.setVisibility(View.GONE);
                }
            }
        });

        etSentenceMeaningScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etSentenceMeaningScoredZero.getText().toString().equals("")){
                    sentenceMeaningScoredZero = 0;
                }else{
                    sentenceMeaningScoredZero = Integer.parseInt(etSentenceMeaningScoredZero.getText().toString());
                }

                // Sentence meaning is capped by the sentence level. Example: sentence 5 with
                // scored-zero 1 leaves 4.
                currentSentenceMeaningStudents = sentenceMeaningScoredZero + sentenceMeaningScoredOne;
                remainingSentenceMeaningStudents = sentence - currentSentenceMeaningStudents;
                tvSentenceMeaningScoredZero.setText(remainingSentenceMeaningStudents+"");

                if(remainingSentenceMeaningStudents < 0){
                    etSentenceMeaningScoredZero.setText("");
                    etSentenceMeaningScoredZero.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSentenceMeaningScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvSentenceMeaningScoredOne.setText(remainingSentenceMeaningStudents+"");
                    tvSentenceMeaningScoredOne.setVisibility(View.VISIBLE);
                }else{
                    tvSentenceMeaningScoredOne.setVisibility(View.GONE);
                }
            }
        });

        etSentenceMeaningScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etSentenceMeaningScoredOne.getText().toString().equals("")){
                    sentenceMeaningScoredOne = 0;
                }else{
                    sentenceMeaningScoredOne = Integer.parseInt(etSentenceMeaningScoredOne.getText().toString());
                }

                currentSentenceMeaningStudents = sentenceMeaningScoredZero + sentenceMeaningScoredOne;
                remainingSentenceMeaningStudents = sentence - currentSentenceMeaningStudents;
                tvSentenceMeaningScoredOne.setText(remainingSentenceMeaningStudents+"");

                if(remainingSentenceMeaningStudents < 0){
                    etSentenceMeaningScoredOne.setText("");
                    etSentenceMeaningScoredOne.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Story reading hints show how many of the sentence-level students still lack a story
        // score.
        etStoryReadingScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvStoryReadingScoredZero.setText(remainingStoryReadingStudents+"");
                    tvStoryReadingScoredZero.setVisibility(View.VISIBLE);
                }else{
                    tvStoryReadingScoredZero.setVisibility(View.GONE);
                }
            }
        });

        etStoryReadingScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etStoryReadingScoredZero.getText().toString().equals("")){
                    storyReadingScoredZero = 0;
                }else{
                    storyReadingScoredZero = Integer.parseInt(etStoryReadingScoredZero.getText().toString());
                }

                // The four story scores share the sentence level. Example: sentence 5 with scores
                // 1, 1 and 2 leaves 1 for the last score.
                currentStoryReadingStudents = storyReadingScoredZero + storyReadingScoredOne + storyReadingScoredTwo + storyReadingScoredThree;
                remainingStoryReadingStudents = sentence - currentStoryReadingStudents;
                tvStoryReadingScoredZero.setText(remainingStoryReadingStudents+"");

                if(remainingStoryReadingStudents < 0){
                    etStoryReadingScoredZero.setText("");
                    etStoryReadingScoredZero.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etStoryReadingScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvStoryReadingScoredOne.setText(remainingStoryReadingStudents+"");
                    tvStoryReadingScoredOne.setVisibility(View.VISIBLE);
                }else{
                    tvStoryReadingScoredOne.setVisibility(View.GONE);
                }
            }
        });

        etStoryReadingScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etStoryReadingScoredOne.getText().toString().equals("")){
                    storyReadingScoredOne = 0;
                }else{
                    storyReadingScoredOne = Integer.parseInt(etStoryReadingScoredOne.getText().toString());
                }

                currentStoryReadingStudents = storyReadingScoredZero + storyReadingScoredOne + storyReadingScoredTwo + storyReadingScoredThree;
                remainingStoryReadingStudents = sentence - currentStoryReadingStudents;
                tvStoryReadingScoredOne.setText(remainingStoryReadingStudents+"");

                if(remainingStoryReadingStudents < 0){
                    etStoryReadingScoredOne.setText("");
                    etStoryReadingScoredOne.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etStoryReadingScoredTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvStoryReadingScoredTwo.setText(remainingStoryReadingStudents+"");
                    tvStoryReadingScoredTwo.setVisibility(View.VISIBLE);
                }else{
                    tvStoryReadingScoredTwo.setVisibility(View.GONE);
                }
            }
        });

        etStoryReadingScoredTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etStoryReadingScoredTwo.getText().toString().equals("")){
                    storyReadingScoredTwo = 0;
                }else{
                    storyReadingScoredTwo = Integer.parseInt(etStoryReadingScoredTwo.getText().toString());
                }

                currentStoryReadingStudents = storyReadingScoredZero + storyReadingScoredOne + storyReadingScoredTwo + storyReadingScoredThree;
                remainingStoryReadingStudents = sentence - currentStoryReadingStudents;

                // In English, changing story score two or three also moves the reading
                // comprehension cap, since reading is bounded by their sum. Example: story two 2
                // and three 1 with reading scores 1 and 0 leaves 2.
                if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
                    remainingReadingStudents = storyReadingScoredTwo + storyReadingScoredThree - (readingScoredZero + readingScoredOne);
                }

                tvStoryReadingScoredTwo.setText(remainingStoryReadingStudents+"");

                if(remainingStoryReadingStudents < 0){
                    etStoryReadingScoredTwo.setText("");
                    etStoryReadingScoredTwo.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etStoryReadingScoredThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvStoryReadingScoredThree.setText(remainingStoryReadingStudents+"");
                    tvStoryReadingScoredThree.setVisibility(View.VISIBLE);
                }else{
                    tvStoryReadingScoredThree.setVisibility(View.GONE);
                }
            }
        });

        etStoryReadingScoredThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etStoryReadingScoredThree.getText().toString().equals("")){
                    storyReadingScoredThree = 0;
                }else{
                    storyReadingScoredThree = Integer.parseInt(etStoryReadingScoredThree.getText().toString());
                }

                currentStoryReadingStudents = storyReadingScoredZero + storyReadingScoredOne + storyReadingScoredTwo + storyReadingScoredThree;
                remainingStoryReadingStudents = sentence - currentStoryReadingStudents;

                // Same reading-cap refresh as the story score two watcher, so either input keeps
                // the cap current.
                if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")){
                    remainingReadingStudents = storyReadingScoredTwo + storyReadingScoredThree - (readingScoredZero + readingScoredOne);
                }

                tvStoryReadingScoredThree.setText(remainingStoryReadingStudents+"");

                if(remainingStoryReadingStudents < 0){
                    etStoryReadingScoredThree.setText("");
                    etStoryReadingScoredThree.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Division numerical inputs share remainingDivNumProblemStudents, capped by the total.
        etDivisionNumProblemScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvDivisionNumProblemScoredZero.setText(remainingDivNumProblemStudents+"");
                    tvDivisionNumProblemScoredZero.setVisibility(View.VISIBLE);
                }else{
                    tvDivisionNumProblemScoredZero.setVisibility(View.GONE);
                }
            }
        });

        etDivisionNumProblemScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etDivisionNumProblemScoredZero.getText().toString().equals("")){
                    divisionNumProblemScoredZero = 0;
                }else{
                    divisionNumProblemScoredZero = Integer.parseInt(etDivisionNumProblemScoredZero.getText().toString());
                }

                // The three division numerical scores must share the total. Example: total 20 with
                // 5 and 8 leaves 7.
                currentDivNumProblemStudents = divisionNumProblemScoredZero + divisionNumProblemScoredOne + divisionNumProblemScoredTwo;
                remainingDivNumProblemStudents = totalStudents - currentDivNumProblemStudents;
                tvDivisionNumProblemScoredZero.setText(remainingDivNumProblemStudents+"");

                if(remainingDivNumProblemStudents < 0){
                    etDivisionNumProblemScoredZero.setText("");
                    etDivisionNumProblemScoredZero.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etDivisionNumProblemScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvDivisionNumProblemScoredOne.setText(remainingDivNumProblemStudents+"");
                    tvDivisionNumProblemScoredOne.setVisibility(View.VISIBLE);
                }else{
                    tvDivisionNumProblemScoredOne.setVisibility(View.GONE);
                }
            }
        });

        etDivisionNumProblemScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etDivisionNumProblemScoredOne.getText().toString().equals("")){
                    divisionNumProblemScoredOne = 0;
                }else{
                    divisionNumProblemScoredOne = Integer.parseInt(etDivisionNumProblemScoredOne.getText().toString());
                }

                currentDivNumProblemStudents = divisionNumProblemScoredZero + divisionNumProblemScoredOne + divisionNumProblemScoredTwo;
                remainingDivNumProblemStudents = totalStudents - currentDivNumProblemStudents;
                tvDivisionNumProblemScoredOne.setText(remainingDivNumProblemStudents+"");

                if(remainingDivNumProblemStudents < 0){
                    etDivisionNumProblemScoredOne.setText("");
                    etDivisionNumProblemScoredOne.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etDivisionNumProblemScoredTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvDivisionNumProblemScoredTwo.setText(remainingDivNumProblemStudents+"");
                    tvDivisionNumProblemScoredTwo.setVisibility(View.VISIBLE);
                }else{
                    tvDivisionNumProblemScoredTwo.setVisibility(View.GONE);
                }
            }
        });

        etDivisionNumProblemScoredTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etDivisionNumProblemScoredTwo.getText().toString().equals("")){
                    divisionNumProblemScoredTwo = 0;
                }else{
                    divisionNumProblemScoredTwo = Integer.parseInt(etDivisionNumProblemScoredTwo.getText().toString());
                }

                currentDivNumProblemStudents = divisionNumProblemScoredZero + divisionNumProblemScoredOne + divisionNumProblemScoredTwo;
                remainingDivNumProblemStudents = totalStudents - currentDivNumProblemStudents;
                tvDivisionNumProblemScoredTwo.setText(remainingDivNumProblemStudents+"");

                if(remainingDivNumProblemStudents < 0){
                    etDivisionNumProblemScoredTwo.setText("");
                    etDivisionNumProblemScoredTwo.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Division word-problem listeners are registered from score two down to zero; the order
        // does not change behaviour, because each watcher recomputes the full three-score sum.
        etDivisionWordProblemScoredTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvDivisionWordProblemScoredTwo.setText(remainingDivWordProblemStudents+"");
                    tvDivisionWordProblemScoredTwo.setVisibility(View.VISIBLE);
                }else{
                    tvDivisionWordProblemScoredTwo.setVisibility(View.GONE);
                }
            }
        });

        etDivisionWordProblemScoredTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etDivisionWordProblemScoredTwo.getText().toString().equals("")){
                    divisionWordProblemScoredTwo = 0;
                }else{
                    divisionWordProblemScoredTwo = Integer.parseInt(etDivisionWordProblemScoredTwo.getText().toString());
                }

                // The three division word-problem scores must share the total.
                currentDivWordProblemStudents = divisionWordProblemScoredZero + divisionWordProblemScoredOne + divisionWordProblemScoredTwo;
                remainingDivWordProblemStudents = totalStudents - currentDivWordProblemStudents;
                tvDivisionWordProblemScoredTwo.setText(remainingDivWordProblemStudents+"");

                if(remainingDivWordProblemStudents < 0){
                    etDivisionWordProblemScoredTwo.setText("");
                    etDivisionWordProblemScoredTwo.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etDivisionWordProblemScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvDivisionWordProblemScoredOne.setText(remainingDivWordProblemStudents+"");
                    tvDivisionWordProblemScoredOne.setVisibility(View.VISIBLE);
                }else{
                    tvDivisionWordProblemScoredOne.setVisibility(View.GONE);
                }
            }
        });

        etDivisionWordProblemScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etDivisionWordProblemScoredOne.getText().toString().equals("")){
                    divisionWordProblemScoredOne = 0;
                }else{
                    divisionWordProblemScoredOne = Integer.parseInt(etDivisionWordProblemScoredOne.getText().toString());
                }

                currentDivWordProblemStudents = divisionWordProblemScoredZero + divisionWordProblemScoredOne + divisionWordProblemScoredTwo;
                remainingDivWordProblemStudents = totalStudents - currentDivWordProblemStudents;
                tvDivisionWordProblemScoredOne.setText(remainingDivWordProblemStudents+"");

                if(remainingDivWordProblemStudents < 0){
                    etDivisionWordProblemScoredOne.setText("");
                    etDivisionWordProblemScoredOne.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etDivisionWordProblemScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvDivisionWordProblemScoredZero.setText(remainingDivWordProblemStudents+"");
                    tvDivisionWordProblemScoredZero.setVisibility(View.VISIBLE);
                }else{
                    tvDivisionWordProblemScoredZero.setVisibility(View.GONE);
                }
            }
        });

        etDivisionWordProblemScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etDivisionWordProblemScoredZero.getText().toString().equals("")){
                    divisionWordProblemScoredZero = 0;
                }else{
                    divisionWordProblemScoredZero = Integer.parseInt(etDivisionWordProblemScoredZero.getText().toString());
                }

                currentDivWordProblemStudents = divisionWordProblemScoredZero + divisionWordProblemScoredOne + divisionWordProblemScoredTwo;
                remainingDivWordProblemStudents = totalStudents - currentDivWordProblemStudents;
                tvDivisionWordProblemScoredZero.setText(remainingDivWordProblemStudents+"");

                if(remainingDivWordProblemStudents < 0){
                    etDivisionWordProblemScoredZero.setText("");
                    etDivisionWordProblemScoredZero.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fractions inputs share remainingFractionsStudents, capped by the total.
        etFractionsScoredZero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvFractionsScoredZero.setText(remainingFractionsStudents+"");
                    tvFractionsScoredZero.setVisibility(View.VISIBLE);
                }else{
                    tvFractionsScoredZero.setVisibility(View.GONE);
                }
            }
        });

        etFractionsScoredZero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etFractionsScoredZero.getText().toString().equals("")){
                    fractionsScoredZero = 0;
                }else{
                    fractionsScoredZero = Integer.parseInt(etFractionsScoredZero.getText().toString());
                }

                // The three fractions scores must share the total. Example: total 20 with 6 and 6
                // leaves 8.
                currentFractionsStudents = fractionsScoredZero + fractionsScoredOne + fractionsScoredTwo;
                remainingFractionsStudents = totalStudents - currentFractionsStudents;
                tvFractionsScoredZero.setText(remainingFractionsStudents+"");

                if(remainingFractionsStudents < 0){
                    etFractionsScoredZero.setText("");
                    etFractionsScoredZero.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etFractionsScoredOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvFractionsScoredOne.setText(remainingFractionsStudents+"");
                    tvFractionsScoredOne.setVisibility(View.VISIBLE);
                }else{
                    tvFractionsScoredOne.setVisibility(View.GONE);
                }
            }
        });

        etFractionsScoredOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etFractionsScoredOne.getText().toString().equals("")){
                    fractionsScoredOne = 0;
                }else{
                    fractionsScoredOne = Integer.parseInt(etFractionsScoredOne.getText().toString());
                }

                currentFractionsStudents = fractionsScoredZero + fractionsScoredOne + fractionsScoredTwo;
                remainingFractionsStudents = totalStudents - currentFractionsStudents;
                tvFractionsScoredOne.setText(remainingFractionsStudents+"");

                if(remainingFractionsStudents < 0){
                    etFractionsScoredOne.setText("");
                    etFractionsScoredOne.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etFractionsScoredTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvFractionsScoredTwo.setText(remainingFractionsStudents+"");
                    tvFractionsScoredTwo.setVisibility(View.VISIBLE);
                }else{
                    tvFractionsScoredTwo.setVisibility(View.GONE);
                }
            }
        });

        etFractionsScoredTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(etFractionsScoredTwo.getText().toString().equals("")){
                    fractionsScoredTwo = 0;
                }else{
                    fractionsScoredTwo = Integer.parseInt(etFractionsScoredTwo.getText().toString());
                }

                currentFractionsStudents = fractionsScoredZero + fractionsScoredOne + fractionsScoredTwo;
                remainingFractionsStudents = totalStudents - currentFractionsStudents;
                tvFractionsScoredTwo.setText(remainingFractionsStudents+"");

                if(remainingFractionsStudents < 0){
                    etFractionsScoredTwo.setText("");
                    etFractionsScoredTwo.setError("Oops! This should be less than or equal to allowed value.",drawableError);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The database and preference helpers are created after the listeners. None of the
        // listeners use them; only onClick and the upload do.
        db = new DatabaseHandler(getActivity());
        pref = new UserPreferences(getActivity());

        // Both the date field and the submit button go to onClick. The balvachan branch below
        // removes the date listener again.
        etDate.setOnClickListener(this);
        submit_testing_bt.setOnClickListener(this);

        // BL tests outside balvachan and Upper Primary keep the number-recognition levels but hide
        // the whole operations block and its label.
        if(testType.equalsIgnoreCase("BL") && !programName.equalsIgnoreCase("balvachan")
                && !programName.equalsIgnoreCase("Upper Primary")){

            tvMathOperationText.setVisibility(View.GONE);
            containerMathAddition.setVisibility(View.GONE);
            containerMathSubtraction.setVisibility(View.GONE);
            containerMathMultiplication.setVisibility(View.GONE);
            containerMathDivision.setVisibility(View.GONE);
            containerMathAddWordProblem.setVisibility(View.GONE);
            containerMathSubWordProblem.setVisibility(View.GONE);

        }else if(programName.equalsIgnoreCase("balvachan")){
            containerMathMultiplication.setVisibility(View.GONE);
            containerMathDivision.setVisibility(View.GONE);
            containerMathAddWordProblem.setVisibility(View.GONE);
            containerMathSubWordProblem.setVisibility(View.GONE);
            containerLangWord.setVisibility(View.GONE);
            containerLangWordWithoutMatra.setVisibility(View.VISIBLE);
            containerLangWordWithMatra.setVisibility(View.VISIBLE);

            // Renames the number and operation hints for balvachan; the inputs and their counts
            // stay the same.
            math10Layout.setHint("10-50");
            math100Layout.setHint("51-99");
            mathAdditionLayout.setHint("Addition 1 by 1");
            mathSubtractionLayout.setHint("Subtraction 1 by 1");

            submit_testing_bt.setVisibility(View.GONE);
            etDate.setOnClickListener(null);
            etTotalStudents.setFocusable(false);
            etLangBeginner.setFocusable(false);
            etLangLetter.setFocusable(false);
            etLangWordWithoutMatra.setFocusable(false);
            etLangWordWithMatra.setFocusable(false);
            etLangPara.setFocusable(false);
            etLangStory.setFocusable(false);
            etMathBeginner.setFocusable(false);
            etMath1.setFocusable(false);
            etMath10.setFocusable(false);
            etMath100.setFocusable(false);
            etMathAddition.setFocusable(false);
            etMathSubtraction.setFocusable(false);
        }else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("language")){
            mathNumberRecognition.setVisibility(View.GONE);
            mathOperations.setVisibility(View.GONE);
            listeningComprehension.setVisibility(View.VISIBLE);
            readingComprehension.setVisibility(View.VISIBLE);
            writingComprehension.setVisibility(View.VISIBLE);
        }else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("english")){
            mathNumberRecognition.setVisibility(View.GONE);
            mathOperations.setVisibility(View.GONE);
            containerLangPara.setVisibility(View.GONE);
            containerLangStory.setVisibility(View.GONE);
            containerSentence.setVisibility(View.VISIBLE);
            readingComprehension.setVisibility(View.VISIBLE);
            wordMeaning.setVisibility(View.VISIBLE);
            sentenceMeaning.setVisibility(View.VISIBLE);
            storyReading.setVisibility(View.VISIBLE);
        }else if(programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("math")){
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


        return v;
    }









    // Opens the date picker, or validates the entered values and saves the updated test
    @Override
    public void onClick(View view) {
        // The date field and the submit button are told apart by view id; any other view does
        // nothing here.
        if (view.getId() == R.id.test_date) {
            int year;
            int month;
            int day;
            try {
                // The picker opens on today's date in the default time zone, and its maximum is
                // set to now so that future dates cannot be chosen. setMaxDate exists from
                // HONEYCOMB, hence the version check.
                Calendar c = Calendar.getInstance(TimeZone.getDefault());
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), datePickerListener, year, month, day);
                dpDialog.setCancelable(true);
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    dpDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                }
                dpDialog.setTitle("Select the date");
                dpDialog.show();
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (view.getId() == R.id.submit_testing_bt) {
            // Reads every input back into the string fields. testType is read from the displayed
            // label, which onCreateView set from the arguments.
            testDate = etDate.getText().toString();
            testType = testing_type.getText().toString();
            totalStudentsString = etTotalStudents.getText().toString();

            langBeginnerString = etLangBeginner.getText().toString();
            langLetterString = etLangLetter.getText().toString();
            langWordString = etLangWord.getText().toString();
            langParaString = etLangPara.getText().toString();
            langStoryString = etLangStory.getText().toString();
            sentenceString = etSentence.getText().toString();

            mathBeginnerString = etMathBeginner.getText().toString();
            math1String = etMath1.getText().toString();
            math10String = etMath10.getText().toString();
            math100String = etMath100.getText().toString();
            mathAdditionString = etMathAddition.getText().toString();
            mathSubtractionString = etMathSubtraction.getText().toString();
            mathMultiplicationString = etMathMultiplication.getText().toString();
            mathDivisionString = etMathDivision.getText().toString();
            mathAddWordProblemString = etMathAddWordProblem.getText().toString();
            mathSubWordProblemString = etMathSubWordProblem.getText().toString();

            listeningNotAttemptString = etListeningNotAttempt.getText().toString();
            listeningUnclearString = etListeningUnclear.getText().toString();
            listeningClearString = etListeningClear.getText().toString();

            readingScoredZeroString = etReadingScoredZero.getText().toString();
            readingScoredOneString = etReadingScoredOne.getText().toString();

            writingScoredZeroString = etWritingScoredZero.getText().toString();
            writingScoredOneString = etWritingScoredOne.getText().toString();

            // These Upper Primary score strings are locals that shadow the fields with the same
            // names. The field copies parsed in onCreateView are untouched, and only these locals
            // are used from here on.
            String wordMeaningScoredZeroString = etWordMeaningScoredZero.getText().toString();
            String wordMeaningScoredOneString = etWordMeaningScoredOne.getText().toString();
            String sentenceMeaningScoredZeroString = etSentenceMeaningScoredZero.getText().toString();
            String sentenceMeaningScoredOneString = etSentenceMeaningScoredOne.getText().toString();
            String storyReadingScoredZeroString = etStoryReadingScoredZero.getText().toString();
            String storyReadingScoredOneString = etStoryReadingScoredOne.getText().toString();
            String storyReadingScoredTwoString = etStoryReadingScoredTwo.getText().toString();
            String storyReadingScoredThreeString = etStoryReadingScoredThree.getText().toString();

            String divisionNumProblemScoredZeroString = etDivisionNumProblemScoredZero.getText().toString();
            String divisionNumProblemScoredOneString = etDivisionNumProblemScoredOne.getText().toString();
            String divisionNumProblemScoredTwoString = etDivisionNumProblemScoredTwo.getText().toString();
            String divisionWordProblemScoredZeroString = etDivisionWordProblemScoredZero.getText().toString();
            String divisionWordProblemScoredOneString = etDivisionWordProblemScoredOne.getText().toString();
            String divisionWordProblemScoredTwoString = etDivisionWordProblemScoredTwo.getText().toString();
            String fractionsScoredZeroString = etFractionsScoredZero.getText().toString();
            String fractionsScoredOneString = etFractionsScoredOne.getText().toString();
            String fractionsScoredTwoString = etFractionsScoredTwo.getText().toString();

            // createdDate records when the edit was saved, formatted "yyyy-MM-dd HH:mm:ss" in the
            // default time zone.
            Calendar calendar = Calendar.getInstance();
            String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());

            // Only the Upper Primary English and Math tests keep their detailed scores
            boolean keepDetailedScores = false;

            // Fields the program does not show are forced to "0", so they pass the empty check
            // below and are stored as zeros. BL tests outside balvachan and Upper Primary zero the
            // operations, matra, sentence and comprehension values.
            if (testType.equalsIgnoreCase("BL") && !programName.equalsIgnoreCase("balvachan") && !programName.equalsIgnoreCase("Upper Primary")) {
                mathAdditionString = "0";
                mathSubtractionString = "0";
                mathMultiplicationString = "0";
                mathDivisionString = "0";
                mathAddWordProblemString = "0";
                mathSubWordProblemString = "0";

                langWordWithoutMatraString = "0";
                langWordWithMatraString = "0";
                sentenceString = "0";

                listeningNotAttemptString = "0";
                listeningUnclearString = "0";
                listeningClearString = "0";
                readingScoredZeroString = "0";
                readingScoredOneString = "0";
                writingScoredZeroString = "0";
                writingScoredOneString = "0";

            } else if (programName.equalsIgnoreCase("balvachan")) {
                mathMultiplicationString = "0";
                mathDivisionString = "0";

                mathAddWordProblemString = "0";
                mathSubWordProblemString = "0";

                langWordString = "0";
                sentenceString = "0";

                listeningNotAttemptString = "0";
                listeningUnclearString = "0";
                listeningClearString = "0";

                readingScoredZeroString = "0";
                readingScoredOneString = "0";
                writingScoredZeroString = "0";
                writingScoredOneString = "0";
            } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Language")) {
                mathBeginnerString = "0";
                math1String = "0";
                math10String = "0";
                math100String = "0";
                mathAdditionString = "0";
                mathSubtractionString = "0";
                mathDivisionString = "0";
                mathMultiplicationString = "0";
                mathAddWordProblemString = "0";
                mathSubWordProblemString = "0";

                langWordWithoutMatraString = "0";
                langWordWithMatraString = "0";
                sentenceString = "0";
            } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")) {
                keepDetailedScores = true;

                mathBeginnerString = "0";
                math1String = "0";
                math10String = "0";
                math100String = "0";
                mathAdditionString = "0";
                mathSubtractionString = "0";
                mathDivisionString = "0";
                mathMultiplicationString = "0";
                mathAddWordProblemString = "0";
                mathSubWordProblemString = "0";

                langWordWithoutMatraString = "0";
                langWordWithMatraString = "0";
                langParaString = "0";
                langStoryString = "0";

                listeningNotAttemptString = "0";
                listeningUnclearString = "0";
                listeningClearString = "0";

                writingScoredZeroString = "0";
                writingScoredOneString = "0";

                divisionNumProblemScoredZeroString = "0";
                divisionNumProblemScoredOneString = "0";

                fractionsScoredTwoString = "0";
                divisionNumProblemScoredTwoString = "0";

                divisionWordProblemScoredZeroString = "0";
                divisionWordProblemScoredOneString = "0";
                divisionWordProblemScoredTwoString = "0";

                fractionsScoredZeroString = "0";
                fractionsScoredOneString = "0";
            } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Math")) {
                keepDetailedScores = true;

                mathBeginnerString = "0";
                math1String = "0";
                math10String = "0";
                math100String = "0";
                mathAdditionString = "0";
                mathSubtractionString = "0";
                mathDivisionString = "0";
                mathMultiplicationString = "0";
                mathAddWordProblemString = "0";
                mathSubWordProblemString = "0";

                langBeginnerString = "0";
                langLetterString = "0";
                langWordString = "0";
                langWordWithoutMatraString = "0";
                langWordWithMatraString = "0";
                langParaString = "0";
                langStoryString = "0";
                sentenceString = "0";

                listeningNotAttemptString = "0";
                listeningUnclearString = "0";
                listeningClearString = "0";

                readingScoredZeroString = "0";
                readingScoredOneString = "0";

                writingScoredZeroString = "0";
                writingScoredOneString = "0";

                wordMeaningScoredZeroString = "0";
                wordMeaningScoredOneString = "0";
                sentenceMeaningScoredZeroString = "0";
                storyReadingScoredZeroString = "0";
                storyReadingScoredOneString = "0";
                storyReadingScoredTwoString = "0";
                storyReadingScoredThreeString = "0";
                sentenceMeaningScoredOneString = "0";
            } else {

                langWordWithoutMatraString = "0";
                langWordWithMatraString = "0";

                listeningNotAttemptString = "0";
                listeningUnclearString = "0";
                listeningClearString = "0";

                readingScoredZeroString = "0";
                readingScoredOneString = "0";

                writingScoredZeroString = "0";
                writingScoredOneString = "0";
                sentenceString = "0";
            }

            // Every test outside Upper Primary English and Math has its English and Math detailed
            // scores reset here, so those locals are "0" for the check and for the save.
            if (!keepDetailedScores) {
                wordMeaningScoredZeroString = "0";
                divisionNumProblemScoredZeroString = "0";
                divisionNumProblemScoredOneString = "0";
                wordMeaningScoredOneString = "0";
                sentenceMeaningScoredZeroString = "0";
                sentenceMeaningScoredOneString = "0";
                storyReadingScoredZeroString = "0";
                storyReadingScoredOneString = "0";
                storyReadingScoredTwoString = "0";
                storyReadingScoredThreeString = "0";
                fractionsScoredTwoString = "0";
                fractionsScoredOneString = "0";
                divisionNumProblemScoredTwoString = "0";
                divisionWordProblemScoredZeroString = "0";
                divisionWordProblemScoredOneString = "0";
                divisionWordProblemScoredTwoString = "0";
                fractionsScoredZeroString = "0";
            }

            // Required-field check on the strings after zeroing, so an empty value here comes from
            // an input the program shows. The date must differ from the "DATE OF TESTING" label
            // text, and any failure gives one "All fields are necessary." Toast.
            if (!(testDate.equals("DATE OF TESTING")) && !totalStudentsString.equals("") && !testType.equals("")
                    && !langBeginnerString.equals("") && !langLetterString.equals("") && !langWordString.equals("") && !langParaString.equals("")
                    && !langStoryString.equals("") && !sentenceString.equals("")
                    && !mathBeginnerString.equals("") && !math1String.equals("") && !math10String.equals("")
                    && !mathAdditionString.equals("") && !mathSubtractionString.equals("") && !mathDivisionString.equals("")
                    && !mathAddWordProblemString.equals("") && !mathSubWordProblemString.equals("")
                    && !listeningNotAttemptString.equals("") && !listeningUnclearString.equals("") && !listeningClearString.equals("")
                    && !readingScoredZeroString.equals("") && !readingScoredOneString.equals("") && !writingScoredZeroString.equals("") && !writingScoredOneString.equals("")
                    && !wordMeaningScoredZeroString.equals("") && !wordMeaningScoredOneString.equals("")
                    && !sentenceMeaningScoredZeroString.equals("") && !sentenceMeaningScoredOneString.equals("") && !storyReadingScoredZeroString.equals("")
                    && !storyReadingScoredOneString.equals("") && !storyReadingScoredTwoString.equals("") && !storyReadingScoredThreeString.equals("")
            ) {
                // Enrollment and total are checked on the int fields. Enrollment 0, a total of 0,
                // or a total above enrollment shows a Toast and stops without saving.
                if (totalEnrolled == 0 || totalStudents == 0 || totalEnrolled < totalStudents) {
                    if (totalEnrolled == 0) {
                        Toast.makeText(getActivity(), "Class Enrollment for this school is 0. Please add Class Enrollment for this school before adding tests.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Total Students Tested need to be more than 0 and less than " + totalEnrolled + " (Total Class Enrollment).", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // These ints come from the watchers, not from the strings just read, so they
                    // match the inputs as last edited.
                    int totalMathTested = mathBeginner + math1 + math10 + math100;
                    Log.d("totalStudents", totalMathTested + "");

                    // The language total adds all seven levels, including both the plain word
                    // level and the two matra levels.
                    int totalLangTested = langBeginner + langLetter + langWord + langWordWithoutMatra + langWordWithMatra + langPara + langStory;

                    // Learning levels must add up to the students tested (not enforced for Upper Primary)
                    boolean levelsMatch = totalStudents == totalLangTested
                            && totalStudents == totalMathTested
                            && totalStudents >= mathAddition && totalStudents >= mathSubtraction
                            && totalStudents >= mathMultiplication && totalStudents >= mathDivision
                            && mathAddition >= mathAddWordProblem && mathSubtraction >= mathSubWordProblem;
                    // Example that passes: total 20 with language levels 5, 5, 4, 3 and 3, math
                    // levels 4, 6, 5 and 5, addition 12 with 8 addition word problems, and each
                    // other operation at most 20.
                    if (!levelsMatch && !programName.equalsIgnoreCase("Upper Primary")) {
                        Toast.makeText(getActivity(), "Total Students and Learning Levels allocation don't match.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Upper Primary Language: comprehension scores must add up to the students tested
                    boolean languageMatch = totalStudents == totalLangTested
                            && totalStudents == listeningNotAttempt + listeningUnclear + listeningClear
                            && totalStudents == readingScoredZero + readingScoredOne
                            && totalStudents == writingScoredZero + writingScoredOne;
                    // Example that passes: total 20 with language levels summing to 20, listening
                    // 3, 7 and 10, reading 8 and 12, and writing 9 and 11.
                    if (!languageMatch && programName.equalsIgnoreCase("Upper Primary") && subject.equals("Language")) {
                        Toast.makeText(getActivity(), "Total Students and Learning Levels allocation don't match.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Upper Primary English: detailed scores must add up to their levels
                    boolean englishMatch = totalStudents == langBeginner + langLetter + langWord + sentence
                            && langWord == wordMeaningScoredZero + wordMeaningScoredOne
                            && sentence == sentenceMeaningScoredZero + sentenceMeaningScoredOne
                            && sentence == storyReadingScoredZero + storyReadingScoredOne + storyReadingScoredTwo + storyReadingScoredThree
                            && storyReadingScoredTwo + storyReadingScoredThree == readingScoredZero + readingScoredOne;
                    // Example that passes: total 20 = beginner 4 + letter 5 + word 6 + sentence 5;
                    // word 6 = meaning 2 + 4; sentence 5 = meaning 1 + 4 and = story 1 + 1 + 2 +
                    // 1; story two and three (2 + 1) = reading 1 + 2.
                    if (!englishMatch && programName.equalsIgnoreCase("Upper Primary") && subject.equals("English")) {
                        Toast.makeText(getActivity(), "Total Students and Learning Levels allocation don't match.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Hides the soft keyboard before leaving the screen; skipped when nothing has
                    // focus, because getCurrentFocus can return null.
                    View currentFocus = getActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }

                    // The reused member record is overwritten field by field. ownerId is stored as
                    // an empty string whatever the "owner_id" argument held.
                    testingData.set_id(testId);
                    testingData.setProgramId(programBucket);
                    testingData.setProgramName(programName);
                    testingData.setSchoolId(schoolId);
                    testingData.setSchoolPrimaryKey(schoolPrimaryKey);
                    testingData.setSchoolCode(schoolCode);
                    testingData.setOwnerId("");
                    testingData.setTestType(testType);
                    testingData.setTestDate(testDate);
                    testingData.setTotalStudents(totalStudentsString);
                    testingData.setLangBeginner(langBeginnerString);
                    testingData.setLangLetter(langLetterString);
                    testingData.setLangWord(langWordString);
                    testingData.setLangPara(langParaString);
                    testingData.setLangStory(langStoryString);
                    testingData.setSentence(sentenceString);
                    testingData.setMathBeginner(mathBeginnerString);
                    testingData.setMathOne(math1String);
                    testingData.setMathTen(math10String);
                    testingData.setMathHundred(math100String);
                    testingData.setMathAddition(mathAdditionString);
                    testingData.setMathSubtraction(mathSubtractionString);
                    testingData.setMathMultiplication(mathMultiplicationString);
                    testingData.setMathDivision(mathDivisionString);
                    testingData.setMathAddWordProblem(mathAddWordProblemString);
                    testingData.setMathSubWordProblem(mathSubWordProblemString);

                    // Section scores are packed into JSON strings with the same keys onCreateView
                    // reads, so a saved test reopens with the same values. A JSONException is
                    // printed, and that section is left as the record held it.
                    if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Language")) {
                        JSONObject listeningJson = new JSONObject();
                        JSONObject readingJson = new JSONObject();
                        JSONObject writingJson = new JSONObject();
                        try {
                            listeningJson.put("not_attempt", listeningNotAttemptString);
                            listeningJson.put("unclear_summary", listeningUnclearString);
                            listeningJson.put("clear_summary", listeningClearString);

                            readingJson.put("scored_zero", readingScoredZeroString);
                            readingJson.put("scored_one", readingScoredOneString);

                            writingJson.put("scored_zero", writingScoredZeroString);
                            writingJson.put("scored_one", writingScoredOneString);

                            testingData.setListeningComprehension(listeningJson.toString());
                            testingData.setReadingComprehension(readingJson.toString());
                            testingData.setWritingComprehension(writingJson.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")) {
                        JSONObject wordMeaningJson = new JSONObject();
                        JSONObject sentenceMeaningJson = new JSONObject();
                        JSONObject storyReadingJson = new JSONObject();
                        JSONObject readingJson = new JSONObject();

                        try {
                            wordMeaningJson.put("scored_zero", wordMeaningScoredZeroString);
                            wordMeaningJson.put("scored_one", wordMeaningScoredOneString);

                            sentenceMeaningJson.put("scored_zero", sentenceMeaningScoredZeroString);
                            sentenceMeaningJson.put("scored_one", sentenceMeaningScoredOneString);

                            storyReadingJson.put("scored_zero", storyReadingScoredZeroString);
                            storyReadingJson.put("scored_one", storyReadingScoredOneString);
                            storyReadingJson.put("scored_two", storyReadingScoredTwoString);
                            storyReadingJson.put("scored_three", storyReadingScoredThreeString);

                            readingJson.put("scored_zero", readingScoredZeroString);
                            readingJson.put("scored_one", readingScoredOneString);

                            testingData.setWordMeaning(wordMeaningJson.toString());
                            testingData.setSentenceMeaning(sentenceMeaningJson.toString());
                            testingData.setStoryReading(storyReadingJson.toString());
                            testingData.setReadingComprehension(readingJson.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Math")) {
                        JSONObject divisionNumProblemJson = new JSONObject();
                        JSONObject divisionWordProblemJson = new JSONObject();
                        JSONObject fractionsJson = new JSONObject();

                        try {
                            divisionNumProblemJson.put("scored_zero", divisionNumProblemScoredZeroString);
                            divisionNumProblemJson.put("scored_one", divisionNumProblemScoredOneString);
                            divisionNumProblemJson.put("scored_two", divisionNumProblemScoredTwoString);

                            divisionWordProblemJson.put("scored_zero", divisionWordProblemScoredZeroString);
                            divisionWordProblemJson.put("scored_one", divisionWordProblemScoredOneString);
                            divisionWordProblemJson.put("scored_two", divisionWordProblemScoredTwoString);

                            fractionsJson.put("scored_zero", fractionsScoredZeroString);
                            fractionsJson.put("scored_one", fractionsScoredOneString);
                            fractionsJson.put("scored_two", fractionsScoredTwoString);

                            testingData.setDivisionNumericalProblem(divisionNumProblemJson.toString());
                            testingData.setDivisionWordProblem(divisionWordProblemJson.toString());
                            testingData.setRepresentingFractions(fractionsJson.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The created date is the save time, and sync status and deletion flag are set
                    // to 0 before the row is written.
                    testingData.setCreatedDate(currentDateTimeString);
                    testingData.setSyncStatus(0);
                    testingData.setIsDeleted(0);

                    // The update receives a new TestingData built from the getters, and the member
                    // record is left as it is. A result of 0 skips the upload but still goes on to
                    // MyTestingFragment.
                    long result = db.updateTesting(new TestingData(testingData.get_id(), testingData.getProgramId(),testingData.getProgramName(),
                            testingData.getSchoolId(), testingData.getSchoolCode(), testingData.getOwnerId(),
                            testingData.getTestType(), testingData.getTestDate(), testingData.getTotalStudents(), testingData.getLangBeginner(),
                            testingData.getLangLetter(), testingData.getLangWord(), testingData.getLangWordWithoutMatra(), testingData.getLangWordWithMatra(),
                            testingData.getLangPara(), testingData.getLangStory(), testingData.getSentence(), testingData.getMathBeginner(),
                            testingData.getMathOne(), testingData.getMathTen(), testingData.getMathHundred(), testingData.getMathAddition(),
                            testingData.getMathSubtraction(), testingData.getMathMultiplication(), testingData.getMathDivision(), testingData.getMathAddWordProblem(),
                            testingData.getMathSubWordProblem(), testingData.getListeningComprehension(), testingData.getReadingComprehension(),
                            testingData.getWritingComprehension(), testingData.getWordMeaning(), testingData.getSentenceMeaning(), testingData.getStoryReading(),
                            testingData.getDivisionNumericalProblem(), testingData.getDivisionWordProblem(), testingData.getRepresentingFractions(), testingData.getSchoolPrimaryKey(),
                            testingData.getCreatedDate(), testingData.getSyncStatus(), testingData.getIsDeleted()));

                    // When offline, the first connection check already shows a "Not Connected"
                    // Toast, and the screen moves on with the row saved only locally. When online,
                    // the record is uploaded, and the upload's handlers relaunch the activity
                    // instead.
                    if (result != 0 && !checkInternetConenction()) {
                        moveToMyTestingFragment(testingData.getTestType());
                    } else if (result != 0 && checkInternetConenction()) {
                        Log.d("AddTestingFragment", "Check Internet connection is true");
                        TestingData sendTestingData = new TestingData(testingData.get_id(), testingData.getProgramId(), testingData.getProgramName(), testingData.getSchoolId(), testingData.getSchoolCode(),
                                testingData.getOwnerId(), testingData.getTestType(), testingData.getTestDate(), testingData.getTotalStudents(), testingData.getLangBeginner(),
                                testingData.getLangLetter(), testingData.getLangWord(), testingData.getLangWordWithoutMatra(), testingData.getLangWordWithMatra(),
                                testingData.getLangPara(), testingData.getLangStory(), testingData.getSentence(), testingData.getMathBeginner(),
                                testingData.getMathOne(), testingData.getMathTen(), testingData.getMathHundred(), testingData.getMathAddition(),
                                testingData.getMathSubtraction(), testingData.getMathMultiplication(), testingData.getMathDivision(), testingData.getMathAddWordProblem(),
                                testingData.getMathSubWordProblem(), testingData.getListeningComprehension(), testingData.getReadingComprehension(),
                                testingData.getWritingComprehension(), testingData.getWordMeaning(), testingData.getSentenceMeaning(), testingData.getStoryReading(),
                                testingData.getDivisionNumericalProblem(), testingData.getDivisionWordProblem(), testingData.getRepresentingFractions(), testingData.getSchoolPrimaryKey(),
                                testingData.getCreatedDate(), testingData.getSyncStatus(), testingData.getIsDeleted());
                        sendTestingInfoToServer(sendTestingData);
                    } else {
                        moveToMyTestingFragment(testingData.getTestType());
                    }
                }
            } else {

                Toast.makeText(getActivity(), "All fields are necessary.", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Builds the dialog on first use and reuses it afterwards. onPause clears it, so the next call
     * builds one for the current activity. It is not cancelable, so it stays until
     * dismissProgressDialog runs.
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
     * Dismisses only a dialog that exists and is showing, so calling it without one does nothing.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    /**
     * Returns true when an active network is connected or connecting. Otherwise it shows a long
     * "Not Connected" Toast and returns false. "connectivity" is the value of
     * Context.CONNECTIVITY_SERVICE.
     */
    private boolean checkInternetConenction() {
        FragmentActivity activity = getActivity();
        getActivity().getApplicationContext();
        // get Connectivity Manager object to check connection
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService("connectivity"))
                .getActiveNetworkInfo();

        // Check for network connections
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            Toast.makeText(getActivity(), " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }

    }

    /**
     * Posts the edited test with action "update" and a payload shaped by program and subject. The
     * progress dialog stays up until one of the response handlers dismisses it and relaunches the
     * activity.
     */
    private void sendTestingInfoToServer(final TestingData testingData) {
        showProgressDialog();
        Log.d("AddTestingFragment", "Inside sendTestingInfoToServer : " + testingData.toString());
        // Captured as final so that the asynchronous success callback can pass the same local row
        // id to updateTestingId.
        final long rowId = testingData.get_id();

        Log.d("AddTestingFragment", "ROW ID Inside sendTestingInfoToServer : " + rowId);

        RequestParams params = new RequestParams();
        params.put("action", "update");
        params.put("user_id", pref.getUniqueid());
        params.put("app_local_id", testingData.get_id()); // offline testing row id
        params.put("program_bucket", testingData.getProgramId());
        params.put("program_name", testingData.getProgramName());
        params.put("school_id", testingData.getSchoolId());
        params.put("school_code", testingData.getSchoolCode());
        params.put("owner_id", testingData.getOwnerId());
        params.put("test_type", testingData.getTestType());
        params.put("test_date", testingData.getTestDate());
        params.put("total_students_tested", testingData.getTotalStudents());

        // Nested payload objects. Language levels go into langObj; the number levels and
        // operations go into mathObj and operationsObj, which are then nested under mathLevels.
        JSONObject langObj = new JSONObject();
        JSONObject mathObj = new JSONObject();
        JSONObject mathLevels = new JSONObject();
        JSONObject operationsObj = new JSONObject();

        try {

            langObj.put("beginner", testingData.getLangBeginner());
            langObj.put("letter", testingData.getLangLetter());

            // balvachan sends the two matra keys instead of "word", and only addition and
            // subtraction as operations.
            if (testingData.getProgramName().equalsIgnoreCase("balvachan")) {

                langObj.put("wordWithoutMatra", testingData.getLangWordWithoutMatra());
                langObj.put("wordWithMatra", testingData.getLangWordWithMatra());

                operationsObj.put("addition", testingData.getMathAddition());
                operationsObj.put("subtraction", testingData.getMathSubtraction());

            } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")) {

                // Upper Primary English sends word among its basic reading values and no
                // operations.
                langObj.put("word", testingData.getLangWord());

            } else {
                // Other programs send word and all six operations under the keys shown, including
                // "addtionWordProblem".
                langObj.put("word", testingData.getLangWord());

                operationsObj.put("addition", testingData.getMathAddition());
                operationsObj.put("subtraction", testingData.getMathSubtraction());
                operationsObj.put("multiplication", testingData.getMathMultiplication());
                operationsObj.put("division", testingData.getMathDivision());
                operationsObj.put("addtionWordProblem", testingData.getMathAddWordProblem());
                operationsObj.put("subtractionWordProblem", testingData.getMathSubWordProblem());


            }


            // For Upper Primary English, mathObj and mathLevels stay empty and are never sent.
            if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")) {

                langObj.put("sentence", testingData.getSentence());

            } else {

                langObj.put("para", testingData.getLangPara());
                langObj.put("story", testingData.getLangStory());

                mathObj.put("beginner", testingData.getMathBeginner());
                mathObj.put("one", testingData.getMathOne());
                mathObj.put("ten", testingData.getMathTen());
                mathObj.put("hundred", testingData.getMathHundred());

                mathLevels.put("number_recognition", mathObj);
                mathLevels.put("operations", operationsObj);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Upper Primary English sends "basic_reading" plus four JSON strings, and Upper Primary
        // Math sends only its three JSON strings. Upper Primary Language sends language levels
        // plus its three comprehension strings, and other programs send language and math levels.
        if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("English")) {
            params.put("basic_reading", langObj);
            params.put("word_meaning", testingData.getWordMeaning());
            params.put("sentence_meaning", testingData.getSentenceMeaning());
            params.put("story_reading", testingData.getStoryReading());
            params.put("reading_comprehension", testingData.getReadingComprehension());
        } else if (programName.equalsIgnoreCase("Upper Primary") && subject.equalsIgnoreCase("Math")) {

            params.put("division_numerical_problems", testingData.getDivisionNumericalProblem());
            params.put("division_word_problems", testingData.getDivisionWordProblem());
            params.put("representing_fractions", testingData.getRepresentingFractions());

        } else {

            params.put("language_learning_levels", langObj);

            if (testingData.getProgramName().equalsIgnoreCase("Upper Primary")) {
                params.put("listening_comprehension", testingData.getListeningComprehension());
                params.put("reading_comprehension", testingData.getReadingComprehension());
                params.put("writing", testingData.getWritingComprehension());
            } else {
                params.put("math_learning_levels", mathLevels);
            }
        }


        // The school's local key is added last, for every program.
        params.put("school_primary_key", testingData.getSchoolPrimaryKey());


        Log.d("addTesting Param", params.toString());

        // The handlers run after the request completes. The success, fail, JSON-error and both
        // failure paths each dismiss the dialog and relaunch the activity.
        AsyncHttpService.post(Constants.ADD_NEW_SCHOOL_TEST, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                Log.d("AddTestingFragment", "Success response: " + jsonObject);
                Log.d("AddTestingFragment", "At create customer success response:header " + headers);

                try {
                    Log.d("AddTestingFragment", "Unique id : " + jsonObject.getString("status"));


                    // On status "success" the response's test_id is logged, and then the local row
                    // is passed to updateTestingId. If "status" or "test_id" is missing, getString
                    // throws, and the catch relaunches without marking the row.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        Log.d("AddTestingFragment", "Test added successfully" + jsonObject.getString("test_id"));

                        db.updateTestingId(rowId);

                        dismissProgressDialog();

                        // Finishing and then starting the activity's own intent relaunches the
                        // host screen from scratch, dropping this fragment.
                        Intent intent = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(intent);

                    } else if (jsonObject.getString("status").contains("fail")) {

                        Log.d("AddTestingFragment", "Test already on server : " + jsonObject.getString("status"));
                        jsonObject.getString("status");
                        dismissProgressDialog();

                        Intent intent = getActivity().getIntent();
                        getActivity().finish();
                        getActivity().startActivity(intent);

                    }
                } catch (JSONException e) {
                    // A malformed response is treated like a failure: dismiss the dialog and
                    // relaunch, with the row unmarked.
                    e.printStackTrace();
                    dismissProgressDialog();

                    Intent intent = getActivity().getIntent();
                    getActivity().finish();
                    getActivity().startActivity(intent);

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                // Failure with a text body: dismiss the dialog and relaunch, with the row
                // unmarked.
                Log.d("AddTestingFragment", "onFailure : " + i + " " + s);

                dismissProgressDialog();

                Intent intent = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(intent);

            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                // Failure with a JSON body: the base handler runs first, then the dialog is
                // dismissed and the activity relaunched.
                super.onFailure(i, headers, throwable, jsonObject);
                Log.d("AddTestingFragment", "Failed to reach server." + jsonObject);
                dismissProgressDialog();

                Intent intent = getActivity().getIntent();
                getActivity().finish();
                getActivity().startActivity(intent);

            }


        });
    }

    /**
     * Returns true when x is non-empty and y is at least x as integers. Example: "25" with "30"
     * gives true, "31" with "30" gives false, and an empty x gives false without parsing y. Both
     * strings must hold decimal integers, or parseInt throws.
     */
    public static boolean isValidAttendance(Editable x, String y) {

        int a = 0;
        int b = 0;

        Log.d("AddTestingFragment", "Inside isValidAttendance : " + x);
        Log.d("AddTestingFragment", "Inside totalenrolment : " + y);

        if (!x.toString().equalsIgnoreCase("")) {
            a = Integer.parseInt(x.toString());
            b = Integer.parseInt(y);

            Log.d("AddTestingFragment", "Value x : " + a);
            Log.d("AddTestingFragment", "Value y : " + b);
            if (b >= a) {

                return true;
            } else {
                return false;
            }
        } else
            return false;
    }

    /**
     * Replaces the main container with MyTestingFragment and then relaunches the host activity
     * with its own intent. testingType is passed so that the list can open on the saved test's
     * type.
     */
    public void moveToMyTestingFragment(String testingType) {
        Fragment fragment;

        fragment = new MyTestingFragment();


        Bundle extras = new Bundle();
        // The same "values" string is passed under both "values" and "value".
        extras.putString("values", value);
        extras.putString("value", value);
        extras.putString("testingType", testingType);

        fragment.setArguments(extras);//send data to the destination fragment using arguments

        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
        // Replacing, rather than adding, removes this form from the container, and the back stack
        // entry lets Back return to it.
        trans.replace(R.id.main_fragment_container, fragment);

        /*
         * Add the fragment to the back stack so it can be returned to
         * by pressing back
         */
        trans.addToBackStack(null);

        trans.commit();

        // The activity is finished and restarted right after the transaction is committed.
        Intent intent = getActivity().getIntent();
        getActivity().finish();
        getActivity().startActivity(intent);

    }


    /**
     * Dismisses and drops the dialog when the fragment pauses, so a later showProgressDialog
     * creates a new one for the current activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
    }


}
