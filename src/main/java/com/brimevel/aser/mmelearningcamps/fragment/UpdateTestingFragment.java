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

/**
 * Form fragment for one testing record. The fragment is itself the click listener for its views,
 * so a single onClick has to tell the views apart.
 */
public class UpdateTestingFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "AddTestingFragment";
    private String USER_ID;
    private UserPreferences pref;
    private ArrayList<String> campDays;
    private ProgressDialog pDialog;
    /**
     * Starts as an empty string rather than null, so calling String methods on it is possible
     * before a value is assigned.
     */
    private String FORM_TYPE = "";
    int totalDays;

    TextView etDate;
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

    TextView tvLangWordWithoutMatra;
    TextView tvLangWordWithMatra;
    TextView tvReadingComprehensionText;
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
    private String programBucket;
    /**
     * SPID and PID also start empty rather than null. This lets them be concatenated or compared
     * before they are set.
     */
    private String SPID = "";
    private String PID = "";

    private TextView testing_type;
    private ArrayList<String> typeOfTest;
    /**
     * Stays null until a list of testing types is assigned. Code that reads it must run after that
     * point.
     */
    private String[] listOfTestingType = null;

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

    DatabaseHandler db;
    String schoolName;
    int testId;
    String schoolId;
    String schoolCode;
    long schoolPrimaryKey;
    private String subject;
    private ScrollView scrollView;

    /**
     * Holds a drawable, set elsewhere, for marking fields in error. It is null until that
     * assignment.
     */
    Drawable drawableError;
    /**
     * All counts below start at zero. A section that is never filled in therefore contributes
     * zero, not an unset value.
     */
    private int totalEnrolled = 0;
    private int totalStudents = 0;
    private int langBeginner = 0;
    private int langLetter = 0;
    private int langWord = 0;
    private int langPara = 0;
    private int langStory = 0;
    private int sentence = 0;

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

    private int currentLangStudents = 0;
    private int currentMathStudents = 0;

    private int remainingLangStudents = 0;
    private int remainingMathStudents = 0;

    private int remainingMathAddStudents = 0;
    private int remainingMathSubStudents = 0;
    private int remainingMathMulStudents = 0;
    private int remainingMathDivStudents = 0;

    private int remainingMathAddWordProblemStudents = 0;
    private int remainingMathSubWordProblemStudents = 0;

    private int listeningUnclear = 0;
    private int listeningNotAttempt = 0;
    private int listeningClear = 0;
    private int readingScoredZero = 0;
    private int readingScoredOne = 0;
    private int writingScoredZero = 0;
    private int writingScoredOne = 0;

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
     * The current counts and the remaining counts are separate fields per section. Changing one
     * does not update the other.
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
     * Both model objects are created with the fragment, so they are never null while it exists and
     * can be filled in place.
     */
    private DayData data1 = new DayData();
    private TestingData testingData = new TestingData();

    String testDate;
    String value;
    private String nextTestType;

    /**
     * Unlike the other count strings, which start as null, the two word-problem strings start as
     * "0". If they are never filled from their inputs, "0" is what gets carried forward.
     */
    String mathAddWordProblemString = "0";
    String mathSubWordProblemString = "0";

    String targetedStudents;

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
     * Created once with the fragment and writes to etDate. etDate must be bound to its view before
     * any date is picked, or setText throws a NullPointerException.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // called when a date is picked; shows it as day-month-year
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // String.valueOf adds no leading zeros, so single-digit days and months stay one
            // character long.
            String year = String.valueOf(selectedYear);
            // DatePicker months run from 0 to 11, so one is added to get a calendar month. For
            // example, index 2 becomes "3".
            String month = String.valueOf(selectedMonth + 1);
            String day = String.valueOf(selectedDay);

            // The text is not zero-padded. Day 5 with month index 2 gives "5-3-" followed by the
            // year. Anything that parses etDate must accept both one- and two-digit parts.
            etDate.setText(day + "-" + month + "-" + year);
        }
    };
}
